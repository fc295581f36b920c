/*
 * Updates the resources tied to a contract, either moving them to another dealer or setting a new
 * requested resource state. Each public operation loads the contract through the contract manager
 * and validates its input and the calling user. It then walks the contract's composite product and
 * passes each storage medium, port and directory number to a private helper, which writes through
 * an update instance. The dealer change covers the directory numbers of all product elements. The
 * state request covers only one service's directory numbers that are not deactivated.
 */
package com.welroro.cms.contract.service.impl;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.businesspartner.manager.OrgNodeManager;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.contract.service.ContractedResourceService;
import com.welroro.cms.service.contractResourcesDealer.dto.ContractResourcesDealerWriteInputDTO;
import com.welroro.cms.service.contractResourcesStatusRequ.dto.ContractResourcesStatusRequWriteInputDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("cmsContractedResourceService")
public class ContractedResourceServiceImpl extends ServiceSupport implements ContractedResourceService {

    /**
     * Codes passed as the first argument of the exceptions thrown below; RC_INVALID_DEALER is
     * filled with the user name and a dealer id, RC_NO_DEALER_FOUND with the requested dealer id.
     */
    protected static final String RC_NO_DEALER_FOUND = "CMS.RC0096-002";
    protected static final String RC_INVALID_DEALER = "CMS.RC0096-003";
    protected static final String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED =
        "CMS.RC6020-008";
    
    protected static final String RC_PARAMETER_IS_INVALID = "CMS.RC2014";
    protected static final String RC_INVALID_RESOURCE_STATE_REQ = "CMS.RC6230";
    protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";

    protected static final String RC_INVALID_CONTRACT_STATE = "CMS.RC6005-001";
    protected static final String RC_NO_SERVICE_DN_FOUND = "CMS.Resource.NoServiceResourceFound";
    /**
     * Managers injected through the mandatory setters below and used without null checks.
     */
    private ContractManager _contractManager;
    private OrgNodeManager _orgNodeManager;

    /**
     * @param pContractManager the _contractManager to set
     */
    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager) {
        _contractManager = pContractManager;
    }

    /**
     * @param pOrgNodeManager the _orgNodeManager to set
     */
    @Resource
    @Mandatory
    public void setOrgNodeManager(OrgNodeManager pOrgNodeManager) {
        _orgNodeManager = pOrgNodeManager;
    }
    
    /**
     * Moves one resource to newDealer, ignoring a null resource such as an absent port. When a
     * user is given and the resource already has a dealer, the user must be assigned to that
     * current dealer, else RC_INVALID_DEALER is thrown with the user name and old dealer id. A
     * resource with no dealer is reassigned without this check.
     */
    private void replaceDealerOnContractedResource(ContractResourceI resourceI, BusinessPartnerOrgNode newDealer, CMSUserI user) {
        if (resourceI == null) {
            return;
        }
        if (null != user && resourceI.getDealerI() != null && !user.isAssignedToDealer(resourceI.getDealerI().getIDI())) {
            throw new ComponentException(RC_INVALID_DEALER,
                new Object[] {
                    user.getNameForChecks(),
                    Long.valueOf(resourceI.getDealerI().getIDI())});
        }
        // An instance already cloned for update is used as is, otherwise getInstanceForUpdate
        // supplies one, so the setter always acts on an instance meant for updating.
        ContractResource resource = (ContractResource)(resourceI.isCloneForUpdate() ? resourceI : resourceI.getInstanceForUpdate());
        resource.setDealerI(newDealer);
    }
    
    /**
     * Applies the dealer change to the storage medium and port of each resources-properties entry,
     * then to the directory number of each DN-properties entry of every product element; a null
     * user skips the per-resource dealer check.
     */
    private void replaceDealerOnContractedResources(Contract contract, BusinessPartnerOrgNode newDealer, CMSUserI user) {
        ContractedCompositeProductI ccp = contract.getContractedCompositeProductI();
        for (ContractedResourcesPropertiesI crp : ccp.getContractedResourcesPropertiesI()) {
            replaceDealerOnContractedResource(crp.getStorageMediumI(), newDealer, user);
            replaceDealerOnContractedResource(crp.getPortI(), newDealer, user);
        }
        for (ContractedProductElementI cpe : ccp.getContractedProductElementsI()) {
            for (ContractedDNPropertiesI cdnp : cpe.getContractedDNPropertiesI()) {
                replaceDealerOnContractedResource(cdnp.getDirectoryNumberI(), newDealer, user);
            }
        }
    }

    /**
     * Checks run in this order before anything changes: the dealer id must resolve to a business
     * partner org node (else RC_NO_DEALER_FOUND), the contract must not be Deactive (else a
     * validation error), and a dealer-bound user must be assigned to the new dealer.
     */
    @Override
    public void contractResourcesDealerWrite(ContractResourcesDealerWriteInputDTO input) {
        Contract contract = _contractManager.getContract(input.getCoId());
        OrgNode newDealerOrgNode = _orgNodeManager.getOrgNode(input.getDealerId());
        if (newDealerOrgNode instanceof BusinessPartnerOrgNode) {
            // The new dealer is taken as its update instance before being linked to the resources.
            BusinessPartnerOrgNode newDealer = (BusinessPartnerOrgNode)newDealerOrgNode.getInstanceForUpdate();
            if (ContractStatusI.Deactive == contract.getCurrentStatusI().getStateI()) {
                throw new ValidationException(RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED);
            }
            // Users not bound to any dealer pass null below and may move resources regardless of
            // their current dealer; dealer-bound users are checked here against the new dealer and
            // in the helper against each old dealer.
            CMSUserI user = CMSUser.getCMSUser();
            if (user.isAssignedToDealer()) {
                if (!user.isAssignedToDealer(newDealer.getIDI())) {
                    throw new ComponentException(RC_INVALID_DEALER,
                        new Object[] {
                            user.getNameForChecks(),
                            Long.valueOf(newDealer.getIDI())});
                }
                replaceDealerOnContractedResources(contract, newDealer, user);
            } else {
                replaceDealerOnContractedResources(contract, newDealer, null);
            }
        } else {
            throw new ComponentException(RC_NO_DEALER_FOUND,
                new Object[] {
                    Long.valueOf(input.getDealerId().longValue())});
        }
    }

    /**
     * Sets the requested state of the contract's storage media and ports and of the given
     * service's directory numbers that are not deactivated. Input is validated first, and any
     * touched resource whose current requested state is not reserved or deactive stops the run
     * with RC_INVALID_RESOURCE_STATE_REQ.
     */
    @Override
    public void contractResourcesStatusRequWrite(ContractResourcesStatusRequWriteInputDTO pInputDTO) {
        checkIntputAttributes(pInputDTO);
       // The contract is fetched as a clone by its private key, unlike the plain getContract used
       // by the dealer change.
       Contract contract = _contractManager.getClonedContract(pInputDTO.getContract().getPrivateKey());
       // The status character was already limited by checkIntputAttributes to member of pool or
       // deactive.
       ResourceStateI newStatusRequ = ResourceStateI.getState(pInputDTO.getStatus().charValue());
       ContractedCompositeProductI ccp = contract.getContractedCompositeProductI();
        for (ContractedResourcesPropertiesI crp : ccp.getContractedResourcesPropertiesI()) {
            setNewStatusRequOnContracedResource(crp.getStorageMediumI(), newStatusRequ);
            setNewStatusRequOnContracedResource(crp.getPortI(), newStatusRequ);
        }
        // A service absent from the contract throws inside the lookup; an empty list here means
        // the service exists but has no directory numbers.
        List<ContractedDNProperties> serviceDNProp = getContractedDNProperties(contract, pInputDTO.getService().getPrivateKey());

        if (serviceDNProp.isEmpty()) {
            throw new ComponentException(RC_NO_SERVICE_DN_FOUND,
                    new Object[] {pInputDTO.getService().getPrivateKey()});
        }
        // only directory numbers that are not deactivated
        for (ContractedDNProperties cdnp : serviceDNProp) {
            // Long.MIN_VALUE is the value compared against to recognise a directory number without
            // a deactivation date.
            if (cdnp.getDeactivationDateI() == Long.MIN_VALUE) {
                setNewStatusRequOnContracedResource(cdnp.getDirectoryNumberI(), newStatusRequ);
            }
        }
    }
    
    /**
     * Requires a service with a private key (CMS.RC2000 naming SNCODE) and a status of member of
     * pool or deactive; any other status throws RC_PARAMETER_IS_INVALID with its state
     * description.
     */
    private void checkIntputAttributes(ContractResourcesStatusRequWriteInputDTO input) {
        if (null == input.getService() || null == input.getService().getPrivateKey()) {
            throw new ComponentException("CMS.RC2000", new Object[] {"SNCODE"});
        }
        ResourceStateI status = ResourceStateI.getState(input.getStatus().charValue());
        if (! ( status == ResourceStateI.rs_member_of_pool || 
                status == ResourceStateI.rs_deactive)) {
            throw new ComponentException(RC_PARAMETER_IS_INVALID, new Object[] {"STATUS", status.getResourceStateDesc()});
        }
    }
    
    /**
     * Accepts only a current requested state of reserved or deactive; null or anything else
     * throws. For example, a resource already requesting member of pool makes a second request
     * fail here.
     */
    private void checkResourceStatus(ResourceStateI status) {
        if (null == status || 
            !(status == ResourceStateI.rs_reserved || status == ResourceStateI.rs_deactive)) {
            throw new ComponentException(RC_INVALID_RESOURCE_STATE_REQ);
        }
    }
    
    /**
     * Skips null resources, checks the current requested state, then writes the new one through
     * the update instance, following the same pattern as the dealer helper.
     */
    private void setNewStatusRequOnContracedResource(ContractResourceI resourceI, ResourceStateI resourceStateI) {
        if (resourceI == null) {
            return;
        }
        checkResourceStatus(resourceI.getRequestedStateI());
        ContractResource resource = (ContractResource)(resourceI.isCloneForUpdate() ? resourceI : resourceI.getInstanceForUpdate());
        resource.setRequestedStateI(resourceStateI);
    }
    
    /**
     * Collects the DN properties of the product element whose id matches sncode. If no element
     * matches, RC_SERVICE_NOT_FOUND_IN_CONTRACT is thrown with the code and the contract public
     * key, so this method never returns null.
     */
    private List<ContractedDNProperties> getContractedDNProperties(Contract contract, Long sncode) {
        List<ContractedDNProperties> serviceDNProperties = null;
        for (ContractedProductElement cpe : contract.getContractedCompositeProduct()
                .getContractedProductElements()) {
            if (cpe.getProductElementID() == sncode) {
                serviceDNProperties = new ArrayList<ContractedDNProperties>();
                for (ContractedDNProperties cdnp : cpe.getContractedDNProperties()) {
                    serviceDNProperties.add(cdnp);
                }
            }
        }
        if(serviceDNProperties == null) {
            throw new ComponentException(RC_SERVICE_NOT_FOUND_IN_CONTRACT,
            new Object[] {
                sncode,
                contract.getPublicKey()});
        }
        return serviceDNProperties;
    }
    
}
