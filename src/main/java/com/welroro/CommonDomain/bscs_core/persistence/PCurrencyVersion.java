/*
 * Maps CurrencyVersion objects onto CURRENCY_VERSION, where one currency can have several rows
 * told apart by VERSION. Each version carries its decimal count, a valid-from date and two flag
 * columns turned into Booleans. It links back to its Currency through FC_ID, which is mapped
 * twice: once as a read-only number and once through the Currency relationship.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyVersion;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class is the persistence definition for class CurrencyVersion.
 */
public class PCurrencyVersion extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PCurrencyVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PCurrencyVersion() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws Throwable {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(CurrencyVersion.class));
		d.setTableName("CURRENCY_VERSION");
		// FC_ID and VERSION together identify a row; for example, FC_ID 5 with versions 1 and 2
		// are two separate CurrencyVersion objects.
		d.addPrimaryKeyFieldName("CURRENCY_VERSION.FC_ID");
		d.addPrimaryKeyFieldName("CURRENCY_VERSION.VERSION");
		d.addDirectMapping("_version", "CURRENCY_VERSION.VERSION");

		DirectToFieldMapping directToFieldMapping = null;
		OneToOneMapping oneToOneMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("CURRENCY_VERSION.FC_ID");
		// Read-only because FC_ID is also written by the _currency relationship below. EclipseLink
		// allows a column to have only one writable mapping, so the relationship is what sets this
		// value on insert.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_numberOfDecimals");
		directToFieldMapping.setFieldName("CURRENCY_VERSION.FCDECI");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFromDate");
		directToFieldMapping.setFieldName("CURRENCY_VERSION.VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isGLCurrency");
		directToFieldMapping.setFieldName("CURRENCY_VERSION.GL_CURR");
		// Same flag conversion as in PCurrency. Here, though, a NULL column reads as the
		// NullConversion replacement for Boolean, not as false.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isEMUCurrency");
		directToFieldMapping.setFieldName("CURRENCY_VERSION.EMU_CURR");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// FC_ID on this table is matched against the Currency primary key, so _currency resolves
		// to the FORCURR row with the same id as _id.
		oneToOneMapping.setForeignKeyFieldName("FC_ID");
		d.addMapping(oneToOneMapping);

		// Lets expressions filter versions by the currency id under the name CurrencyID without
		// going through the _currency relationship.
		d.addDirectQueryKey("CurrencyID", "FC_ID");

		return d;
	}

}
