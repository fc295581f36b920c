/*
 * Maps CallDetailStatementContract onto CDS_CONTRACT, keyed by REQUEST_ID and CO_ID. One request
 * can cover many contracts, but each contract only once per request.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CallDetailStatementContract;
import com.welroro.cms.billing.domain.CallDetailStatementRequest;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCallDetailStatementContract extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("CDS_CONTRACT", CallDetailStatementContract.class);
		descriptor.addPrimaryKeyFieldName("REQUEST_ID");
		descriptor.addPrimaryKeyFieldName("CO_ID");

		// REQUEST_ID and CO_ID are key columns also used as foreign keys. CUSTOMER_ID is outside
		// the key, so the org node link has no effect on identity.
		descriptor.addMapping(createOneToOneMapping("_cdsRequest", "REQUEST_ID", CallDetailStatementRequest.class));
		descriptor.addMapping(createOneToOneMapping("_orgNode", "CUSTOMER_ID", OrgNode.class));
		descriptor.addMapping(createOneToOneMapping("_contract", "CO_ID", Contract.class));
		
		// AGE_OUT_DATE is given Date as its field type explicitly.
		descriptor.addMapping(createDirectToFieldMapping("_ageOutDate", "AGE_OUT_DATE", Date.class));

		return descriptor;
	}
}
