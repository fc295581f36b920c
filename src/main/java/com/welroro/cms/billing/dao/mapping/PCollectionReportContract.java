/*
 * Maps CollectionReportContract onto CRP_CONTRACT as a row linking a CollectionReportRequest to a
 * Contract, keyed by both of their id columns.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CollectionReportContract;
import com.welroro.cms.billing.domain.CollectionReportRequest;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for collection report contract
 */
public class PCollectionReportContract extends PersistenceDefinitionBase {
	/**
	 * Returns the relational descriptor for CollectionReportContract.
	 * 
	 * @return The relational descriptor.
	 */
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor rd = createRelationalDescriptorWithLock("CRP_CONTRACT", CollectionReportContract.class);

		rd.addPrimaryKeyFieldName("REQUEST_ID");
		rd.addPrimaryKeyFieldName("CO_ID");

		// Neither key column has a direct mapping, so REQUEST_ID and CO_ID get their values only
		// from these two references.
		rd.addMapping(createOneToOneMapping("_collectionReportRequest", "REQUEST_ID", CollectionReportRequest.class));

		rd.addMapping(createOneToOneMapping("_contract", "CO_ID", Contract.class));

		return rd;
	}
}
