/*
 * Builds the EclipseLink descriptor mapping CallDetailStatementDocument onto CDS_DOCUMENT: direct
 * columns for request id, reference number, status and modify date, a Date-typed age-out column,
 * and one-to-one links to an OrgNode customer and a Contract.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CallDetailStatementDocument;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * class that defines persistence for CallDetailStatementDocument
 */
public class PCallDetailStatementDocument
	extends PersistenceDefinitionBase {	
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor rd =
			createRelationalDescriptorWithLock("CDS_DOCUMENT", CallDetailStatementDocument.class);
		// Isolated, so these objects stay out of the shared session cache.
		rd.setIsIsolated(true);
		// The key is REQUEST_ID plus CO_ID; setPrimaryKeyFieldName replaces the key list, so it
		// must run before the add or CO_ID would be lost. CO_ID has no direct mapping, so its
		// value comes from _contract.
		rd.setPrimaryKeyFieldName("REQUEST_ID");
		rd.addPrimaryKeyFieldName("CO_ID");
		
		rd.addDirectMapping("_requestId", "REQUEST_ID");
		rd.addDirectMapping("_docRefNum", "DOC_REFNUM");
		rd.addDirectMapping("_status", "STATUS");	
		rd.addDirectMapping("_modifyDate", "MODIFY_DATE");	 
		rd.addMapping(createDirectToFieldMapping("_ageOutDate", "AGE_OUT_DATE", Date.class));	
		rd.addMapping(createOneToOneMapping("_customer", "CUSTOMER_ID", OrgNode.class));	
		rd.addMapping(createOneToOneMapping("_contract", "CO_ID", Contract.class));	
		return rd;
	}
}
