/*
 * Provisioning action that reactivates a contract from a concurrent request, mapped through the
 * PContractReactivation descriptor. execute switches the service context to the user who created
 * the request. It then sets the contract to Active using the request's reason, dates, retention
 * modes, instance and request code, and ties the action details to a provisioning request id. The
 * previous user is restored in a finally block, even when the status change throws.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PContractReactivation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

@SuppressWarnings("serial")
public class ContractReactivation
		extends ProvisioningRequestAction {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractReactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
			throws ComponentException {
		return lookupDescriptor(PContractReactivation.class);
	}

	@Override
	public void execute(ConcurrentRequest pRequest)
			throws ComponentException {
		UserI currentUser = ServiceContext.getCurrent().getUser();
		// run the status change as the user who created the request
		ServiceContext.getCurrent().switchUserEnforced(pRequest.getCreationUser());
		try {
			pRequest.getContract().changeStatusI(ContractStatusI.Active, pRequest.getReason(),
							 CAASTimeConverter.toCAASTime(pRequest.getValidFromDate()), pRequest.getRetentionModes(),
							 pRequest.getInstance(), pRequest.getEffectiveDate(), pRequest.getRequestCode());
			ActionDetailsI actionDetails = pRequest.getContract().getContractTaskHandler().getActionDetails(pRequest.getActionIDI());
			if (actionDetails != null) {
				long requestId = actionDetails.ParentRequest;
				if (requestId == 0) {
					// A zero parent request gets a fresh id from the task administrator, stored
					// negated in the action details. The sign is then stripped, so the
					// provisioning request id is always positive. Example: a new id of 42 is
					// stored as -42 and set as 42.
					requestId = actionDetails.ParentRequest = -TaskManagementAdministrator.getInstance().getNewRequestIdI();
				}
				if (requestId < 0)
					requestId *= -1;
				pRequest.setProvisioningRequestId(requestId);
				actionDetails.setProcess(pRequest.getProcess());
			}
		} finally {
			ServiceContext.getCurrent().switchUserEnforced(currentUser.getName());
		}
	}
}
