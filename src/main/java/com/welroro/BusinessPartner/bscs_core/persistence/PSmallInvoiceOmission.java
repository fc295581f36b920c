/*
 * Builds the relational mapping for SmallInvoiceOmission from the SMALL_INVOICE_OMISSION table,
 * with one row per customer. Scalar columns map straight to fields, while the customer and the
 * threshold currency are mapped as references resolved through their foreign key columns.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.SmallInvoiceOmission;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PSmallInvoiceOmission extends PersistenceDefinitionBase {

	/**
	 * Get the relational descriptor for SmallInvoiceOmission instances.
	 * @return the relational descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
	    RelationalDescriptor desc = createRelationalDescriptor
	    	("SMALL_INVOICE_OMISSION", SmallInvoiceOmission.class);
	    // CUSTOMER_ID is both the whole key and the foreign key of _customer below, so a customer
	    // can hold at most one omission row, and the key value is that of the referenced OrgNode's
	    // key.
	    desc.setPrimaryKeyFieldName( "CUSTOMER_ID" );
	    desc.addMapping( createOneToOneMapping( "_customer", "CUSTOMER_ID", OrgNode.class ) );
		desc.addMapping( createDirectToFieldMapping( "_sioActionType", "ACTION_TYPE", String.class ) );
		desc.addMapping( createDirectToFieldMapping( "_sioThresholdAmt", "THRESHOLD_AMT", double.class ) );
		desc.addMapping( createOneToOneMapping( "_sioThresholdCurrency", "THRESHOLD_CURRENCY", Currency.class ) );
		desc.addMapping( createDirectToFieldMapping( "_maxCarryOverLenght", "MAX_CARRY_OVER_LENGTH", long.class ) );
		desc.addMapping( createDirectToFieldMapping( "_maxCarryOverPeriodType", "MAX_CARRY_OVER_PERIOD_TYPE", char.class ) );
	   	return desc;
	}
}
