/*
 * Maps CustomerCollection onto CUSTOMER_COLLECTION with one row per customer id, using only plain
 * direct mappings and no references.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CustomerCollection;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCustomerCollection extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {

		RelationalDescriptor rd = createRelationalDescriptorWithLock(
				"CUSTOMER_COLLECTION", CustomerCollection.class);
		rd.addPrimaryKeyFieldName("CUSTOMER_ID");

		// CUSTOMER_ID is both the sole key and a plain field, so the key value comes from
		// _customerId itself; none of the date columns here gets an explicit type.
		rd.addDirectMapping("_customerId", "CUSTOMER_ID");
		rd.addDirectMapping("_requestMode", "REQUEST_MODE");
		rd.addDirectMapping("_requestPurpose", "REQUEST_PURPOSE");
		rd.addDirectMapping("_periodEndDate", "PERIOD_END_DATE");
		rd.addDirectMapping("_referenceDate", "REFERENCE_DATE");
		rd.addDirectMapping("_entryDate", "ENTRY_DATE");
		rd.addDirectMapping("_ageOutDate", "AGE_OUT_DATE");

		return rd;
	}
}
