/*
 * Specializes contract creation for a sub-contract derived from an existing main contract. Where
 * the base visitor asks for an HLR, a SIM template or an on-hold reason, this one takes each from
 * the old contract and its composite product. If the old contract has no on-hold status, it falls
 * back to the first configured on-hold reason. After each contract section is visited, it links
 * the new contract back to the old one as its main contract.
 */
package com.welroro.cma.contract.domain;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;

public class SubContractCreationVisitor extends ContractCreationVisitor {

    public SubContractCreationVisitor() {
    }

    @Override
    public void visitContract(Contract pContract) throws ComponentException {
        super.visitContract(pContract);
    }

    @Override
    protected HLRI getHLRI() {
        return getOldContractedCompositeProduct().getCurrentContractedResourcesProperties()
                                                 .getHLRI();
    }

    @Override
    protected StorageMediumTemplateI getStorageMediumTemplate() {
        return (StorageMediumTemplateI)getOldContractedCompositeProduct()
                                           .getCurrentContractedResourcesProperties()
                                           .getStorageMediumI()
                                           .getResourceTemplateI();
    }

    @Override
    protected ReasonI getOnholdReason() {
        List<ContractStatus> lContractStati = getOldContract().getContractStati();
        // Scans the status history in list order and returns the reason of the first on-hold
        // entry, so the earlier entry wins when there are several.
        for (int i = 0, lSize = lContractStati.size(); i < lSize; i++) {
            ContractStatus lContractStatus = lContractStati.get(i);
            // use the reason with which the main contract was put on hold
            if (ContractStatusI.Onhold == lContractStatus.getStateI()) {
                return lContractStatus.getReasonI();
            }
        }
        List<Reason> lReadAllReasonsForTargetState =
            Reason.readAllReasonsForTargetState('o');
        // With no on-hold status and no configured reason, there is no reason to use, so creation
        // stops with a ComponentException.
        if (lReadAllReasonsForTargetState.isEmpty()) {
            _log.warning("No reason codes setup for status 'o'. " +
                         "Please check setup of table REASONSTATUS_ALL.");
            throw new ComponentException("CMA.DatabaseInconsistent");
        }
        // otherwise take the first configured reason
        return lReadAllReasonsForTargetState.get(0);
    }

    @Override
    public void visitContractSection(ProductSection pSection) throws ComponentException,
                                                                     ValidationException {
        // Base processing runs first, and the main-contract link is then set on the new contract's
        // general section.
        super.visitContractSection(pSection);
        // link the new contract to its main contract
        getNewContract().getCompositeContractSection().getGeneralContractSection().setMainContract(getOldContract());
    }

}
