package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Looks for pending deactivation-type requests on ported-in directory numbers of network services.
 * At most one such request may exist; a second one raises a ValidationException.
 */
public class CheckContractActivationVisitor extends AbstractContractVisitor {
    // ~ Static fields/initializers -----------------------------------------------------------------------------------

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CheckContractActivationVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
;

    // ~ Instance fields ----------------------------------------------------------------------------------------------

    // store value of a pending deactivation request
    private TaskI _provisioningRequest = null;

    // ~ Constructors -------------------------------------------------------------------------------------------------

    /**
     * creates a new CheckContractActivationVisitor object.
     * @throws ComponentException if a checked exceptios happened
     * @throws ValidationException business error
     */
    public CheckContractActivationVisitor() throws ComponentException, ValidationException {
        super();
    }

    // ~ Methods ------------------------------------------------------------------------------------------------------

    private void checkPortInDirectoryNumbers(ContractedProductElement pConProductElement)
                                                                                         throws ComponentException,
                                                                                                ValidationException {
        // state 2 is skipped
        if (pConProductElement.getStateI() == ContractedProductElementI.Active) {
            // Elements in state 2 are not checked at all.
            return;

        }
        ResourceTypeI[] lResources = pConProductElement.getProductElementI().getAssignableResourcesI();
        // Product elements without assignable resources have no DNs to check.
        if (lResources.length > 0) {

            // get all contracted DN properties
            Vector<ContractedDNPropertiesI> vContractedDNProperties = pConProductElement.getContractedDNPropertiesI();
            Iterator<ContractedDNPropertiesI> vIter = vContractedDNProperties.iterator();
            while (vIter.hasNext()) {
                ContractedDNPropertiesI vContractedDNProperty = vIter.next();
                DirectoryNumberI vDirNumber = vContractedDNProperty.getDirectoryNumberI();
                // DN properties with no directory number assigned are skipped.
                if (vDirNumber != null) {
                    // contracted directory number property has assigned portedin directory number
                    // OR portedin directory number, which is assigned to contracted dn property, has state ported_in
                    if (vDirNumber.getStateI() == ResourceStateI.rs_ported_in_and_contracted) {
                        // check if pending 'delete contr prod elmnt' or 'deactivation' request
                        // for such DN exists
                        TaskI vPendingTask = getPendingDeactivationRequestI(vDirNumber);
                        if (vPendingTask != null) {
                            // The found request is kept in a field and never reset, so this check
                            // spans every element visited by the same visitor instance, not only
                            // the current one.
                            if (getFoundPendingDeactivationRequest() != null) {
                                throw new ValidationException("Contract.PendingRequests",
                                                              new Object[] {
                                                                  String.valueOf(pConProductElement.getCustomerContract()
                                                                                                   .getIDI()),
                                                                  pConProductElement.getCustomerContract().getPublicKey(),
                                                                  "More than one pending deactivation request found for this contracted product element "
                                                              });
                            }
                            // Remembered so that callers can read it through
                            // getFoundPendingDeactivationRequest after the visit.
                            setFoundDeactivationRequest(vPendingTask);
                        }
                    }
                }
            }
        }
    }

    /**
     * returns 'delete contracted product element' request for port ouf/deactivation request found by contracted product element.
     * @return TaskI object
     */
    public TaskI getFoundPendingDeactivationRequest() {
        // Stays null while no pending deactivation request was found.
        return _provisioningRequest;
    }

    /**
     * returns the pending deactivation request for the directory number.
     * @param pDirectoryNumber directory number
     * @return TaskI object
     * @throws ComponentException if a checked exceptios happened
     * @throws ValidationException business error
     */
    private TaskI getPendingDeactivationRequestI(DirectoryNumberI pDirectoryNumber)
                                                                                   throws ComponentException,
                                                                                          ValidationException {
        ProvisioningRequestI vResult = ContractAdministrator.getInstance().getPendingRequestForDN(pDirectoryNumber);
        if (vResult != null) {
            long actionID = vResult.getRequestActionI().getIDI();
            // Only these five request actions count as deactivation; any other pending request on
            // the DN is treated as none.
            if ((actionID == ContractSettings.CONTRACT_DEACTIVATION)
                || (actionID == ContractSettings.CONTRACT_TRANSITION)
                || (actionID == ContractSettings.PRODUCTELEMENT_DELETION)
                || (actionID == ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE)
                || (actionID == ContractSettings.PRODUCTELEMENT_DN_DELETION)) {
                return vResult;
            }
        }
        return null;
    }

    private void setFoundDeactivationRequest(TaskI pTask) {
        _provisioningRequest = pTask;
    }

    /**
     * Operation is invoked by {@link com.welroro.Contract.bscs_core.ContractedProductElement#accept}.
     * @param pConProductElement an instance of type {@link com.welroro.Contract.bscs_core.ContractedProductElement}
     * @throws ComponentException if a checked exceptios happened
     * @throws ValidationException business error
     */
    @Override
    public void visitContractedProductElement(ContractedProductElement pConProductElement)
                                                                                         throws ComponentException,
                                                                                                ValidationException {
        // check network service
        if (pConProductElement.isNetworkService()) {
            // search direclty and indirectly for DNs to be ported
            // check DN of all port-in REs
            checkPortInDirectoryNumbers(pConProductElement);
        }
    }

}
