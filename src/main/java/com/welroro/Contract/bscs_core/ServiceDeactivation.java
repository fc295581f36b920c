/*
 * Executes a provisioning request by finding the contracted product element named by the request's
 * template and profile in the contract's composite product and moving it to the deactivated state.
 * The state change runs under the request's creating user, and the previous user is restored in a
 * finally block. The request then takes its provisioning request id from the action details'
 * parent request, is registered as a task generation listener, and passes its process to those
 * details. Unlike activation, no new request id is ever allocated here.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PServiceDeactivation;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Specific action to track the deactivation of a service
 * 
 * 
 */
public class ServiceDeactivation extends ProvisioningRequestAction
{
    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ServiceDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Return the descriptor
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PServiceDeactivation.class);
    }

    /**
     * Deactivate the service of the request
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
        assert (pRequest != null);

        // Try to get the ContractedCompositeProduct
        ContractedCompositeProduct contrCompProd = (ContractedCompositeProduct) pRequest
                .getContract().getContractedCompositeProductI();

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
            // The arguments are the contract, template and profile ids, in that order.
            throw new ComponentException(
                    "CMS.RC6608-003", new Object[]
                    {
                        Long.valueOf(pRequest.getContract().getIDI()),
                        Long.valueOf(pRequest.getProductElementTemplate().getIDI()),
                        Long.valueOf(pRequest.getProfile().getIDI()) });

        } // end if

        // Change the state
        UserI currentUser = ServiceContext.getCurrent().getUser();
        // The caller's user captured above is switched back by name in the finally block, whether
        // or not the state change succeeds.
        ServiceContext.getCurrent().switchUserEnforced(
                pRequest.getCreationUser());

        try
        {
            contrProdElem.checkStatusPendingInTransaction();
            contrProdElem
                    .changeStateI(
                            ContractedProductElementI.Deactive,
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

                // Parent request -42 yields 42, and a positive value such as 17 is used as is.
                if (requestId < 0)
                {
                    requestId *= -1;
                } // end if
                else if (requestId == 0)
                {
                    requestId = Long.MIN_VALUE;
                } // end else if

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

} // end class
