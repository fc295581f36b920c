/*
 * Contract for org-node work: fetching a node, creating one from a customer template, filling a
 * contract-creation DTO, and computing a free value for large accounts.
 */
package com.welroro.cma.businesspartner.manager;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;

public interface OrgNodeManager {

    /**
     * Same signature as OrgNodeDao.getOrgNode, so a failed lookup surfaces as ComponentException.
     */
    public OrgNode getOrgNode( Long pOrgNodeId )
        throws ComponentException;

    /**
     * Called by OrgNodeServiceImpl with the customer template id and the input's default-family
     * and provisioning flags. It declares no checked exception.
     */
    public OrgNode createOrgNodeFromTemplate( Long pCustomerTemplateId,
                                              Boolean pDefaultFamily,
                                              boolean pProvisioning );

    /**
     * Fill inputInstallSubscriber DTO
     */
    public CreateContractInput fillInputInstallSubscriber( String pDirectoryNum,
                                                           String pStorageMediumNum,
                                                           Boolean pProvisioning,
                                                           Contract pContractTemplate );

    /**
     * The range start is a long but the range end is passed as a String.
     */
    public long getNextFreeValueForLargeAccount( long pInterval,
                                                 int pTime,
                                                 long pReservedRangeBegin,
                                                 String pReservedRangeEnd )
        throws ComponentException;

}
