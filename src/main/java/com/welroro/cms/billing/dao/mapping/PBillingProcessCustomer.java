/*
 * Maps BillingProcessCustomer onto IMB_CUSTOMER, where each row combines one billing sequence, one
 * customer set and one customer. Each of the three key columns BILLSEQNO, CUSTOMER_SET_ID and
 * CUSTOMER_ID is reused as a single-column foreign key, pointing to the billing process
 * information, the customer set and the org node respectively.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingProcessCustomer;
import com.welroro.cms.billing.domain.BillingProcessInformation;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBillingProcessCustomer extends PersistenceDefinitionBase {
	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("IMB_CUSTOMER", BillingProcessCustomer.class);

		descriptor.addPrimaryKeyFieldName("BILLSEQNO");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_SET_ID");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_ID");

		// Every foreign key here is part of the primary key, so these references also fix the
		// row's identity. PBillingProcessDocument joins to this table on the same three columns.
		descriptor.addMapping(createOneToOneMapping("_billingProcessInformation", "BILLSEQNO", BillingProcessInformation.class));
		descriptor.addMapping(createOneToOneMapping("_orgNode", "CUSTOMER_ID", OrgNode.class));
		descriptor.addMapping(createOneToOneMapping("_customerSet", "CUSTOMER_SET_ID", CustomerSet.class));

		// ENTRY_DATE and AGE_OUT_DATE are given Date as their field type explicitly.
		descriptor.addMapping(createDirectToFieldMapping("_entryDate", "ENTRY_DATE", Date.class));
		descriptor.addMapping(createDirectToFieldMapping("_ageOutDate", "AGE_OUT_DATE", Date.class));

		return descriptor;
	}

}
