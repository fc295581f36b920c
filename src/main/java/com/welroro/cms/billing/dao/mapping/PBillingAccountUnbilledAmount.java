/*
 * Maps BillingAccountUnbilledAmount onto BILL_ACC_UNBILLED_AMT_VIEW through the shared
 * createRelationalDescriptor helper, with direct columns only and no relationship mappings.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingAccountUnbilledAmount;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBillingAccountUnbilledAmount extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {

		RelationalDescriptor descriptor = createRelationalDescriptor("BILL_ACC_UNBILLED_AMT_VIEW",
				BillingAccountUnbilledAmount.class);

		// No single column identifies a row, so the key combines contract, billing account,
		// complex condition and currency. Two rows that differ only in currency, such as one
		// contract and account in two currencies, stay separate objects. Each key column is also
		// mapped directly so its value can be read on the object.
		descriptor.addPrimaryKeyFieldName("CO_ID");
		descriptor.addPrimaryKeyFieldName("BILLING_ACCOUNT_ID");
		descriptor.addPrimaryKeyFieldName("COMPLEX_COND_ID");
		descriptor.addPrimaryKeyFieldName("UNBILLED_AMOUNT_CURRENCY");

		descriptor.addDirectMapping("_contractId", "CO_ID");
		descriptor.addDirectMapping("_billingAccountId", "BILLING_ACCOUNT_ID");
		descriptor.addDirectMapping("_complexConditionId", "COMPLEX_COND_ID");
		descriptor.addDirectMapping("_currencyId", "UNBILLED_AMOUNT_CURRENCY");
		descriptor.addDirectMapping("_unbilledAmount", "UNBILLED_AMOUNT");

		return descriptor;
	}
}
