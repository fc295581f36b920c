/*
 * Maps Currency objects onto the FORCURR table for EclipseLink, keyed by FC_ID. The
 * three-letter-style code is registered as the public key, and the CS_PRIM_CURR flag column is
 * turned into a Boolean through the base class converter.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class is the persistence definition for class Currency.
 */
public class PCurrency extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PCurrency.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PCurrency() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(Currency.class));
		d.setTableName("FORCURR");
		// FC_ID is the key that the currency links in PCurrencyRole, PCurrencyVersion and
		// PExchangeRate point at. Changing this column name means changing those foreign key
		// mappings too.
		d.setPrimaryKeyFieldName("FC_ID");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();

		DirectToFieldMapping directToFieldMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ID");
		directToFieldMapping.setFieldName("FC_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_letterCode");
		directToFieldMapping.setFieldName("FCCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		// The letter code is stored under the "publicKey" descriptor property, the same way
		// PCountry registers its ISO code.
		d.setProperty("publicKey", "_letterCode");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("FCDESC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_digitCode");
		directToFieldMapping.setFieldName("FCCODE_NUM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_invalidFromDate");
		directToFieldMapping.setFieldName("INVALID_FROM");
		// A NULL INVALID_FROM is read as the NullConversion replacement date instead of null, so
		// callers checking validity see that object and not null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isPrimary");
		directToFieldMapping.setFieldName("CS_PRIM_CURR");
		// The converter from the base class translates between the flag column and the Boolean
		// attribute.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		// A NULL column reads as false rather than null, so a currency without the flag is treated
		// as not primary.
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);

		return d;
	}

}
