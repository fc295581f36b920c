/*
 * Maps ExchangeRate objects onto CURRENCY_EXCHANGE, where a rate is identified by base currency,
 * target currency, rate type and the date it became valid. The three id columns are mapped as
 * read-only numbers and also exposed as query keys, while the matching one-to-one relationships
 * load the Currency and ExchangeRateType objects. Queries can therefore filter by id without
 * joining, and inserts take the column values from the related objects.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRate;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class is the persistence definition for class ExchangeRate.
 */
public class PExchangeRate extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PExchangeRate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PExchangeRate() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(ExchangeRate.class));
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();

		// addTableName adds to the descriptor's table list; this one table is the only one added,
		// and every field below is qualified by it or resolves to it.
		d.addTableName("CURRENCY_EXCHANGE");

		// A four-column composite key: the same currency pair and rate type can hold one rate for
		// each VALID_FROM date, which keeps the rate history.
		d.addPrimaryKeyFieldName("BASE_CURRENCY");
		d.addPrimaryKeyFieldName("TARGET_CURRENCY");
		d.addPrimaryKeyFieldName("CONVRATETYPE_ID");
		d.addPrimaryKeyFieldName("VALID_FROM");
		d.addDirectMapping("_validSinceDate", "CURRENCY_EXCHANGE.VALID_FROM");
		// Registers VALID_FROM as a query key under the attribute's own name, so expressions on
		// _validSinceDate resolve to this column.
		d.addDirectQueryKey("_validSinceDate", "CURRENCY_EXCHANGE.VALID_FROM");

		DirectToFieldMapping directToFieldMapping = null;
		OneToOneMapping oneToOneMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_baseCurrencyID");
		directToFieldMapping.setFieldName("CURRENCY_EXCHANGE.BASE_CURRENCY");
		// Read-only because the _baseCurrency relationship below writes BASE_CURRENCY, and only
		// one mapping may write a column.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		// Lets expressions filter on the base currency id directly, e.g. all rates with
		// BASE_CURRENCY 5, without joining FORCURR.
		d.addDirectQueryKey("_baseCurrencyID", "CURRENCY_EXCHANGE.BASE_CURRENCY");

		directToFieldMapping.setAttributeName("_targetCurrencyID");
		directToFieldMapping.setFieldName("CURRENCY_EXCHANGE.TARGET_CURRENCY");
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		d.addDirectQueryKey("_targetCurrencyID", "CURRENCY_EXCHANGE.TARGET_CURRENCY");
		
		directToFieldMapping.setAttributeName("_exchangeRateTypeID");
		directToFieldMapping.setFieldName("CURRENCY_EXCHANGE.CONVRATETYPE_ID");
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_rate");
		directToFieldMapping.setFieldName("CONVERSION_RATE");
		// A NULL CONVERSION_RATE is read as the NullConversion replacement for double, which keeps
		// a NULL column from failing the assignment to a primitive field.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_baseCurrency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// Pairs this table's BASE_CURRENCY with FC_ID on FORCURR, since the column names differ
		// between the two tables.
		oneToOneMapping.addForeignKeyFieldName("BASE_CURRENCY", "FC_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_targetCurrency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// Same pairing for the target side, so both relationships point at Currency but through
		// different columns.
		oneToOneMapping.addForeignKeyFieldName("TARGET_CURRENCY", "FC_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_exchangeRateType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ExchangeRateType.class));
		// The column has the same name on both tables, but the pair is still given explicitly.
		oneToOneMapping.addForeignKeyFieldName("CONVRATETYPE_ID", "CONVRATETYPE_ID");
		d.addMapping(oneToOneMapping);

		return d;
	}

}
