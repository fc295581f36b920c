/*
 * Defines the EclipseLink descriptor for NotifyCancelConcurrentRequestCall, whose only mapped
 * attribute _seqNo goes to the stored procedure LCM.NotifyCancelConcurrentRequest when an instance
 * is inserted. The table name and the SEQNO key complete the descriptor, but inserts run the
 * procedure rather than writing to that table.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.NotifyCancelConcurrentRequestCall;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.StoredProcedureCall;

public class PNotifyCancelConcurrentRequestCall extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PNotifyCancelConcurrentRequestCall.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() {

		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(NotifyCancelConcurrentRequestCall.class));
		descriptor.addTableName("TABLE_NOT_NEEDED");
		descriptor.setPrimaryKeyFieldName("SEQNO");
		// _seqNo is the only mapped attribute, and its SEQNO field is also the source of the
		// procedure argument below.
		descriptor.addDirectMapping("_seqNo", "SEQNO");

		StoredProcedureCall call = null;

		//insert
		DescriptorQueryManager queryManager = descriptor.getDescriptorQueryManager();

		call = new StoredProcedureCall();
		call.setProcedureName("LCM.NotifyCancelConcurrentRequest");
		// The SEQNO value of the object being inserted is bound by name to the procedure argument
		// pionSeqNo.
		call.addNamedArgument("pionSeqNo", "SEQNO");
		// Only the insert call is replaced, so inserting a new instance runs the procedure instead
		// of an INSERT statement.
		queryManager.setInsertCall(call);

		return descriptor;
	}

}
