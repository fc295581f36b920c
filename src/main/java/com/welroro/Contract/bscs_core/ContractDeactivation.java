/*
 * Deactivates a contract as a provisioning request action. The status change runs under the
 * identity of the user who created the request, and the request is then tied to a parent
 * provisioning request ID. execute saves the current user, switches to the creator, changes the
 * contract status, finds or creates the parent ID, and restores the saved user in a finally block.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PContractDeactivation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ContractDeactivation extends ProvisioningRequestAction
{
	/**
	* contains a String representation of the version as well as
	* keyword part of cmz and sccs
	*/
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Looks up the persistence mapping for PContractDeactivation.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PContractDeactivation.class);
	}
    
	@Override
	public void execute(ConcurrentRequest request) throws ComponentException
	{
		// Captured before the switch so the finally block can switch back to it.
		UserI switchUser = ServiceContext.getCurrent().getUser();

		// run the status change as the user who created the request
        ServiceContext.getCurrent().switchUserEnforced(request.getCreationUser());
        // The try starts right after the switch, so the original user is restored even if
        // changeStatusI or the request ID lookup throws.
        try
        {
            // status 4: deactivated
            request.getContract().changeStatusI(ContractStatusI.Deactive, request.getReason(), 
            	CAASTimeConverter.toCAASTime(request.getValidFromDate()),
                request.getRetentionModes(),request.getInstance(),request.getEffectiveDate(),request.getRequestCode());

            //simulate a provisioning request
            ActionDetailsI actionDetails = request.getContract().getContractTaskHandler().getActionDetails(request.getActionIDI());
            long parentRequest = actionDetails.ParentRequest;
            // A ParentRequest of 0 means none is set. A new request ID is then stored negated: for
            // example, a new ID of 42 is stored as -42.
            if(parentRequest == 0)
            {
                actionDetails.ParentRequest = -TaskManagementAdministrator.getInstance().getNewRequestIdI();
                parentRequest = actionDetails.ParentRequest;
            }
            // The ID passed to the request is always positive. A stored -42 or 42 both give 42,
            // while the value kept in actionDetails keeps its sign.
            if(parentRequest < 0)
            {
                parentRequest *= -1;
            }
            request.setProvisioningRequestId(parentRequest);
            actionDetails.setProcess(request.getProcess());

        }
        finally
        {
            // Switches back by name to the user captured on entry.
            ServiceContext.getCurrent().switchUserEnforced(switchUser.getName());
        }
	}
}
