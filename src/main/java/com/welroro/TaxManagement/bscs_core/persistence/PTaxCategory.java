/*
 * Maps TaxCategory objects onto the TAX_CATEGORY table, keyed by TAXCAT_ID. descriptor() adds
 * direct mappings for the identifying, accounting, rate and amount columns. The rate, flag, date
 * and amount columns get explicit null values. It then links the fixed amount to its Currency
 * through a one-to-one on TAX_AMOUNT_CURRENCY. TaxVersion rows reference a category through their
 * own TAXCAT_ID column, as set up in PTaxVersion.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.TaxManagement.bscs_core.TaxCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PTaxCategory extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PTaxCategory.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(TaxCategory.class));
		d.setTableName("TAX_CATEGORY");
		d.setPrimaryKeyFieldName("TAXCAT_ID");
		// Reassigned because the later mappings must go onto the instance the default step
		// returns.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		// Every category read stays cached for the session without eviction.
		d.useFullIdentityMap();
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("TAXCAT_ID");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDes");
		directToFieldMapping.setFieldName("SHDES");
		// SHDES, TAXCAT_NAME and GLACODE have no null value set, unlike the columns that follow.
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("TAXCAT_NAME");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_glAccount");
		directToFieldMapping.setFieldName("GLACODE");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_taxRate");
		directToFieldMapping.setFieldName("TAXRATE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(Double.TYPE));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_zeroTax");
		directToFieldMapping.setFieldName("ZERO_TAX_DEFAULT");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_disabledFrom");
		directToFieldMapping.setFieldName("DISABLED_FROM");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_taxAmount");
		directToFieldMapping.setFieldName("TAX_AMOUNT");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(Double.TYPE));
		d.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = null;
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_taxAmountCurrency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// TAX_AMOUNT_CURRENCY in this row holds the Currency key, and a NULL there leaves
		// _taxAmountCurrency null.
		oneToOneMapping.setForeignKeyFieldName("TAX_AMOUNT_CURRENCY");
		d.addMapping(oneToOneMapping);

		return d;
	}

}
