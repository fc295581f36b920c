/*
 * Builds the relational descriptor that binds the fields of TransactionCategory to the
 * TRANSACTION_CATEGORY table, with TRANSACTION_CATEGORY_ID as the primary key.
 */
package com.welroro.cma.crs.domain.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cma.crs.domain.TransactionCategory;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence mapping of TransactionCategory.
 */
public abstract class PTransactionCategory extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() {
	RelationalDescriptor d = new RelationalDescriptor();
	d.setJavaClass(AbstractDomainObject.lookupClass(TransactionCategory.class));
	d.setTableName("TRANSACTION_CATEGORY");

	d.setPrimaryKeyFieldName("TRANSACTION_CATEGORY_ID");

	// Attribute names are TransactionCategory's protected field names given as strings, so they
	// must match those fields exactly.
	d.addDirectMapping("_txCategoryId", "TRANSACTION_CATEGORY_ID");
	d.addDirectMapping("_txCategoryCode", "TRANSACTION_CATEGORY_CODE");
	d.addDirectMapping("_description", "DESCRIPTION");

	DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_txCategoryReadOnlyFlag");
	directToFieldMapping.setFieldName("TC_READONLY_FLAG");
	// A null database value maps to false rather than null, which the primitive boolean field
	// needs.
	directToFieldMapping.setNullValue(Boolean.FALSE);
	directToFieldMapping.setConverter(getXToBooleanConverter());
	
	
	// Records _txCategoryCode under the publicKey property, which matches the code being the
	// lookup key used elsewhere.
	d.setProperty("publicKey","_txCategoryCode");

	// The flag mapping is added only after its field, null value and converter are all set.
	d.addMapping(directToFieldMapping);

	return d;
    }

}
