/*
 * Maps CurrencyRole objects onto MAJOR_CURRENCY, whose rows are identified by currency type,
 * version and business unit together. Besides a valid-from date, each role links to one Currency
 * through FC_ID and to one ExchangeRateType through CONVRATETYPE_ID, both resolved through their
 * own descriptors.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyRole;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class is the persistence definition for class CurrencyRole.
 */
public class PCurrencyRole extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PCurrencyRole.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PCurrencyRole() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(CurrencyRole.class));
		d.setTableName("MAJOR_CURRENCY");
		// The key is composite: two rows may share a CURRENCY_TYPE as long as VERSION or
		// BUSINESS_UNIT_ID differs, and all three values are needed to find one role.
		d.addPrimaryKeyFieldName("MAJOR_CURRENCY.CURRENCY_TYPE");
		d.addPrimaryKeyFieldName("MAJOR_CURRENCY.VERSION");
		d.addPrimaryKeyFieldName("MAJOR_CURRENCY.BUSINESS_UNIT_ID");
		// addDirectMapping sets no null value, so a NULL in these key columns reaches the
		// attribute as null.
		d.addDirectMapping("_type", "MAJOR_CURRENCY.CURRENCY_TYPE");
		d.addDirectMapping("_version", "MAJOR_CURRENCY.VERSION");
		d.addDirectMapping("_businessUnitId", "BUSINESS_UNIT_ID");

		DirectToFieldMapping directToFieldMapping = null;
		OneToOneMapping oneToOneMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFromDate");
		directToFieldMapping.setFieldName("MAJOR_CURRENCY.VALID_FROM");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
		d.addMapping(directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// The single foreign key column is matched against the primary key of the Currency
		// descriptor, FC_ID, so the role loads the FORCURR row with the same FC_ID.
		oneToOneMapping.setForeignKeyFieldName("MAJOR_CURRENCY.FC_ID");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_exchangeRateType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ExchangeRateType.class));
		// Resolved the same way against the primary key of the ExchangeRateType descriptor.
		oneToOneMapping.setForeignKeyFieldName("MAJOR_CURRENCY.CONVRATETYPE_ID");
		d.addMapping(oneToOneMapping);
		
		return d;
	}

}
