/*
 * Executes a provisioning request by finding the contracted product element that the request's
 * product element template and profile name inside the contract's composite product, and moving it
 * to the active state. The state change runs under the request's creating user, and the caller's
 * user is restored in a finally block even when it fails. Afterwards the request is tied to a
 * provisioning request id taken from the contract's action details, registered as a task
 * generation listener, and its process is handed to those details.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PServiceActivation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Specific action to track the activation of a service
 * 
 * 
 */
public class ServiceActivation extends ProvisioningRequestAction
{
    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ServiceActivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Return the descriptor
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PServiceActivation.class);
    }

    /**
     * Activate the service of the request
     * 
     * @param pRequest
     *            ConcurrentRequest
     * 
     * @throws ComponentException
     *             Thrown if the execution of the action fails
     */
    @Override
    public void execute(ConcurrentRequest pRequest) throws ComponentException
    {
        // With assertions disabled a null request is not caught here and fails with a
        // NullPointerException on the next call instead.
        assert (pRequest != null);

        // Try to get the ContractedCompositeProduct
        ContractedCompositeProduct contrCompProd = (ContractedCompositeProduct) pRequest
                .getContract().getContractedCompositeProductI();

        // A contract without a composite product cannot hold the element, so it is reported as
        // CMS.RC6221.
        if (contrCompProd == null)
        {
            throw new ComponentException("CMS.RC6221");
        } // end if

        // Try to get the ContractedProductElement
        ContractedProductElement contrProdElem = contrCompProd
                .getContractedProductElement(
                        pRequest.getProductElementTemplate().getIDI(),
                        pRequest.getProfile());

        if (contrProdElem == null)
        {
            // The arguments are the contract, template and profile ids, in that order, identifying
            // which element lookup failed.
            throw new ComponentException(
                    "CMS.RC6608-003", new Object[]
                    {
                        Long.valueOf(pRequest.getContract().getIDI()),
                        Long.valueOf(pRequest.getProductElementTemplate().getIDI()),
                        Long.valueOf(pRequest.getProfile().getIDI()) });

        } // end if

        // Change the state
        UserI currentUser = ServiceContext.getCurrent().getUser();
        // The user read just above is kept so that the finally block can switch back to it by
        // name.
        ServiceContext.getCurrent().switchUserEnforced(
                pRequest.getCreationUser());

        try
        {
            contrProdElem.checkStatusPendingInTransaction();
            // The valid-from date is converted to a CAAS date, and the reason id is narrowed from
            // long to int by the cast.
            contrProdElem
                    .changeStateI(
                            ContractedProductElementI.Active,
                            CAASDateConverter.toCAASDate(pRequest
                                    .getValidFromDate()),
                            (int) pRequest.getReasonId(),
                            pRequest.getUserReasonId(), pRequest.getInstance(),
                            pRequest.getEffectiveDate(),
                            pRequest.getRequestCode());

            ActionDetailsI actionDetails = pRequest.getContract()
                    .getContractTaskHandler()
                    .getActionDetails(pRequest.getActionIDI());

            if (actionDetails != null)
            {
                long requestId = actionDetails.ParentRequest;

                // Zero means no parent request exists yet; a new id is fetched and stored negated,
                // so for a new id 42 ParentRequest becomes -42.
                if (requestId == 0)
                {
                    requestId = actionDetails.ParentRequest = -TaskManagementAdministrator
                            .getInstance().getNewRequestIdI();
                } // end if

                // Negative stored values are flipped before use, so -42 yields 42, and a later
                // execute on the same details reuses 42 without fetching another id; positive
                // values pass through unchanged.
                if (requestId < 0)
                {
                    requestId *= -1;
                } // end if

                pRequest.setProvisioningRequestId(requestId);

                pRequest.getContract().getContractTaskHandler()
                        .registerContractTaskGenerationListener(pRequest);

                actionDetails.setProcess(pRequest.getProcess());
            }
        } finally
        {
            ServiceContext.getCurrent().switchUserEnforced(
                    currentUser.getName());
        }

    } // end execute

} // end class ServiceActivation
