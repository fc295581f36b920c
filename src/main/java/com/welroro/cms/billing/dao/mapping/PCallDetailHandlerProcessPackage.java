/*
 * Maps CallDetailHandlerProcessPackage onto CDH_PROCESS_PACKAGE, keyed by request, package and
 * customer set. PCallDetailHandlerProcessContract refers to it through that same triple.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CallDetailHandlerProcessPackage;
import com.welroro.cms.billing.domain.CallDetailStatementRequest;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCallDetailHandlerProcessPackage extends PersistenceDefinitionBase {	
	
	public static RelationalDescriptor descriptor () {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("CDH_PROCESS_PACKAGE", CallDetailHandlerProcessPackage.class);
		descriptor.addPrimaryKeyFieldName("REQUEST_ID");
		descriptor.addPrimaryKeyFieldName("PACKAGE_ID");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_SET_ID");
	
		// Only PACKAGE_ID is a direct attribute. REQUEST_ID and CUSTOMER_SET_ID reach the object
		// through the request and customer-set references, which use them as foreign keys.
		descriptor.addDirectMapping("_packageId", "PACKAGE_ID");
		descriptor.addDirectMapping("_processStatus", "PACKAGE_PROCESS_STATUS");

		descriptor.addMapping(createOneToOneMapping("_cdsRequest", "REQUEST_ID", CallDetailStatementRequest.class));
		descriptor.addMapping(createOneToOneMapping("_customerSet", "CUSTOMER_SET_ID", CustomerSet.class));
		// BUSINESS_UNIT_ID is a foreign key outside the primary key, so changing the business unit
		// does not change the package's identity.
		descriptor.addMapping(createOneToOneMapping("_businessUnit", "BUSINESS_UNIT_ID", BusinessUnit.class));

		return descriptor;
	}


}
