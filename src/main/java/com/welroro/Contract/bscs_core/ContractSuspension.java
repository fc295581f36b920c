/*
 * Suspends the request's contract while running as the request's creating user, then passes a
 * provisioning request id and the process to the contract's action details. execute switches the
 * service-context user and restores the previous user in finally, even if changeStatusI throws.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PContractSuspension;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Provisioning action implementation performing suspension of a contract.
 * The status change is executed as the user who created the
 * ConcurrentRequest; a provisioning request ID is assigned to the request.
 */
public class ContractSuspension extends ProvisioningRequestAction
{
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSuspension.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns a <code>RelationalDescriptor</code> that describes the
   * repository-relevant properties of this
   * <code>ContractSuspension</code>.
   */
  @SuppressWarnings("unchecked")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PContractSuspension.class);
  }

  @Override
  public void execute(ConcurrentRequest pRequest)
      throws ComponentException
  {
    // Kept so the finally block can switch back by this user's name.
    UserI currentUser = ServiceContext.getCurrent().getUser();
    try
    {
      ServiceContext.getCurrent().switchUserEnforced(
          pRequest.getCreationUser());
      // 3 = suspended
      pRequest.getContract().changeStatusI(
          ContractStatusI.Suspended,
          pRequest.getReason(),
          CAASTimeConverter.toCAASTime(pRequest.getValidFromDate()),
          pRequest.getRetentionModes(), pRequest.getInstance(),
          pRequest.getEffectiveDate(), pRequest.getRequestCode());
      ActionDetailsI actionDetails =
          pRequest.getContract().getContractTaskHandler().getActionDetails(
              pRequest.getActionIDI());
      // When no action details exist for the request's action id, no provisioning id is set and
      // the process is not passed on.
      if (actionDetails != null)
      {
        long requestId = actionDetails.ParentRequest;
        // A ParentRequest of 0 means none has been assigned; a new id is stored in negated form,
        // so new id 57 is saved as -57.
        if (requestId == 0)
        {
          requestId = actionDetails.ParentRequest =
              -TaskManagementAdministrator.getInstance()
                  .getNewRequestIdI();
        }
        // A negative stored id is flipped for the request, so -57 becomes 57; a positive
        // ParentRequest passes through unchanged.
        if (requestId < 0)
        {
          requestId *= (-1);
        }

        pRequest.setProvisioningRequestId(requestId);
        actionDetails.setProcess(pRequest.getProcess());
      }
    }
    finally
    {
      ServiceContext.getCurrent().switchUserEnforced(
          currentUser.getName());
    }
  }
}
