/*
 * Maps CallDetailHandlerProcessContract onto CDH_PROCESS_CONTR, where each row adds one contract
 * to a process package. The first three key columns form a composite foreign key to
 * CallDetailHandlerProcessPackage, whose own key is that same triple. CONTRACT_ID, the fourth key
 * column, points to the contract.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CallDetailHandlerProcessContract;
import com.welroro.cms.billing.domain.CallDetailHandlerProcessPackage;

import java.util.Arrays;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCallDetailHandlerProcessContract extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("CDH_PROCESS_CONTR",
				CallDetailHandlerProcessContract.class);
		descriptor.addPrimaryKeyFieldName("REQUEST_ID");
		descriptor.addPrimaryKeyFieldName("PACKAGE_ID");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_SET_ID");
		descriptor.addPrimaryKeyFieldName("CONTRACT_ID");

		// The order REQUEST_ID, PACKAGE_ID, CUSTOMER_SET_ID matches the key order declared in
		// PCallDetailHandlerProcessPackage. Leaving out any of the three would no longer pick out
		// a single package.
		String[] foreignKeyFieldNames = { "REQUEST_ID", "PACKAGE_ID", "CUSTOMER_SET_ID" };
		descriptor.addMapping(createOneToOneMapping("_cdhProcessPackage", Arrays.asList(foreignKeyFieldNames),
				CallDetailHandlerProcessPackage.class));
		descriptor.addMapping(createOneToOneMapping("_contract", "CONTRACT_ID", Contract.class));
		// The status and effective-period columns are mapped directly, with no explicit field
		// type.
		descriptor.addDirectMapping("_processStatus", "STATUS");
		descriptor.addDirectMapping("_effectiveStartDate", "PERIOD_START_EFF");
		descriptor.addDirectMapping("_effectiveEndDate", "PERIOD_END_EFF");

		return descriptor;
	}

}
