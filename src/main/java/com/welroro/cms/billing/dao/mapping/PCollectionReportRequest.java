/*
 * Maps CollectionReportRequest onto CRP_REQUEST, keyed by REQUEST_ID: request id and entry date as
 * plain columns, the FROM_DATE and TO_DATE range as Date-typed fields, and one-to-one references
 * to a ContractType and a BusinessUnit through their id columns.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CollectionReportRequest;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for collection report request
 */
public class PCollectionReportRequest extends PersistenceDefinitionBase {
	/**
	 * Returns the relational descriptor for CollectionReportRequest.
	 * 
	 * @return The relational descriptor.
	 */
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor rd = createRelationalDescriptorWithLock("CRP_REQUEST", CollectionReportRequest.class);

		rd.addPrimaryKeyFieldName("REQUEST_ID");

		rd.addDirectMapping("_requestId", "REQUEST_ID");
		 
		rd.addDirectMapping("_entryDate", "ENTRY_DATE");

		// The range's start and end go through createDirectToFieldMapping with Date.class, unlike
		// entry date, which uses the untyped direct mapping.
		rd.addMapping(createDirectToFieldMapping("_startDate", "FROM_DATE", Date.class));

		rd.addMapping(createDirectToFieldMapping("_endDate", "TO_DATE", Date.class));

		rd.addMapping(createOneToOneMapping("_contractType", "CONTRACT_TYPE_ID", ContractType.class));
 
		rd.addMapping(createOneToOneMapping("_businessUnit", "BUSINESS_UNIT_ID", BusinessUnit.class));

		return rd;
	}
}
