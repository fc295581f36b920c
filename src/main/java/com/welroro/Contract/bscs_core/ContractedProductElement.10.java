package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is used to store all information references regarding the
 * <code>SimpleProduct</code> and its <code>ProductElement</code>s that have
 * been contracted with a customer.
 */
public class ContractedProductElement extends AbstractDomainObject
        implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable {

    protected transient ContractedSimpleProduct _contractedSimpleProduct;
    protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;

    private DebitRequestForServiceI debitRequest;

    /**
     * Replaces a resource with another resource of the same type for this contracted product element.
     * If it is not possible to replace the resource, an exception is thrown.
     * In this case we create an event message indicating the replacement.
     *
     * @param pOldResource Old resource
     * @param pNewResource New resource
     * @param pProperties Additional properties
     * @param pValidFromDate Valid from date
     * @param pobSetPendingBCCode set the pending business code
     * @throws ValidationException Error occurred
     * @throws ComponentException Error occurred
     */
    @Override
    public void replaceResourceI(ResourceI pOldResource, ResourceI pNewResource,
            KeyValueI[] pProperties, long pValidFromDate,
            boolean pobSetPendingBCCode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ValidationException, ComponentException {

	    // Types are compared with !=, so both resources must carry the same ResourceTypeI
	    // instance. A null resource is rejected before anything else is read.
	    if (pOldResource == null || pNewResource == null || pOldResource.getResourceTypeI() != pNewResource.getResourceTypeI()) {
            throw new ValidationException("Contract.InvalidResourceType");
        }

        // VPN numbers are never replaced here. The owning VPN's ID and name go into the message.
        if (pOldResource.getResourceTypeI() == ResourceTypeI.vpn_number) {
            VirtualPrivateNetworkI cVirtNetw = getContractI().getVPNOwnershipI();
            throw new ValidationException("Contract.VPNNUMBERReplacementNotAllowed", new Object[]{cVirtNetw.getIDI(), cVirtNetw.getNameI()});
        }

        // check if contract type allows DN replacement
        Contract vCustomerContract = getCustomerContract();
        if (!vCustomerContract.getContractType().isDirectoryNumberReplacementSupported()) {
            throw new ValidationException("Contract.DirectoryNumberNotReplaceable",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKey()});
        }
        if (vCustomerContract.getPendingStatusI() != null ||
                hasPendingStatus()) {
            // A pending status change blocks the replacement.
            throw new ValidationException("Contract.PendingRequests",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKey()});
        }

        // Only contract states 2 and 1 are accepted. Every other state is rejected before any
        // resource changes.
        if ((vCustomerContract.getCurrentStatusI().getStateI() != 2) &&
		    (vCustomerContract.getCurrentStatusI().getStateI() != 1)) {
            throw new ValidationException("Contract.ContractStatusActiveOrOnholdRequired");
        }

        // The old resource must already be attached to this element.
        ContractedResourceI vConPropertiesI = getContractedResourceByResource(pOldResource);

        if (vConPropertiesI == null) {
            throw new ValidationException("Contract.ResourceNotAssignedToContract");
        }
        //Sharing account owner is not allowed to change MSISDN.
        if ((((ContractResource) pOldResource).getResourceRegulationI().isE164ResourceRegulation()) &&
		    vCustomerContract.isSharedAccountPackageOwner()) {
            throw new ComponentException("CMS.Contract.MSISDNChangeNotAllowedForSharedAccountOwner",
                    new Object[]{vCustomerContract.getIDI(), vCustomerContract.getPublicKeyI()});
        }

        // The new resource must implement ContractResourceI; any other resource fails with a
        // ClassCastException here.
        ContractResourceI vNewResource = (ContractResourceI)pNewResource;

        if ((vNewResource.getResourceTypeI() == ResourceTypeI.instance_identifier) &&
			(vNewResource.getStateI() == ResourceStateI.rs_active)) {
            ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();
            TelecomTechnologyFlavourI vTechnologyFlavour = (TelecomTechnologyFlavourI) vConCompositeProductI.getTechnologyFlavourI();
            int vSharingMode = vTechnologyFlavour.getResourceSharingModeI(vNewResource.getResourceTypeI());
            // The contract visitor checks with mode 101 only when the flavour reports sharing mode
            // 2 for an active instance identifier.
            if (vSharingMode == 2) {
                ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
                vVisitor.setCheckMode(101);
                vVisitor.setInitiator(this);
                vVisitor.setDirectoryNumberToBeChecked(vNewResource);
                vCustomerContract.accept(vVisitor);
                if (!vVisitor.isDone()) {
                    throw new ValidationException("Contract.InstanceIdentifierCanNotBeAssignedToMultipleContracts");
                }
            }
        }

        // First step is to assign new resource to contract, 
        // because assign method could involve some resource specific checks.
        if (!vNewResource.assignToContractI(vCustomerContract.getIDI())) {
            throw new ValidationException("Contract.ResourceNotAssignableToContract");
        }

        // Check the retention type to be applied during de-assignment
        // of old resource. It can be either taken from the current resource
        // state or from the given resource properties.
        ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductElementRetentionTypeI(pOldResource.getResourceTypeI(),
                pProperties);

        // Falls back to the retention type stored on the current contracted resource when the
        // properties name none.
        if (vRetentionType == null) {
            vRetentionType = vConPropertiesI.getResourceRetentionTypeI();
        }

        // Old resource may get removed effectively when provisioning
        // task is successfully done. Otherwise old and new resource
        // remain assigned to the contract.
        boolean vProvisioning = ((vCustomerContract.getCurrentStatusI().getStateI() != 1) &&
                vCustomerContract.getContractType().isGmdSupported());
		ContractResourceI vOldResource = (ContractResourceI)pOldResource;

        // Port handling for a directory number runs before the old number is removed from the
        // contract.
        if (isDirectoryNumberType(pNewResource)) {
            ContractedDNProperties vConProperties = (ContractedDNProperties) vConPropertiesI;
            if (vConProperties.isAdditionalDirectoryNumber()) {
                throw new ValidationException("CMS.Contract.PendingRequests",
                        new Object[]{pOldResource.getDescriptionI()});
            }

            // check if port has to be released
            HLRI vHLR = vConProperties.getHLR();

            // Port release is considered only when the HLR's port owner is 0. With no HLR the port
            // step is skipped.
            if ((vHLR != null) && (vHLR.getPortOwnerI() == 0)) {

                PortI vOldPort = ((DirectoryNumberI)vOldResource).getPortI();
                if (vOldPort != null) {
                    ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();

                    ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct)vConCompositeProductI;

                    ContractedResourcesProperties vConResourcesProperties =
                            vConCompositeProduct.getCurrentContractedResourcesProperties();

                    PortI vContractPort = vConResourcesProperties.getPortI();

                    // The contract port is replaced only when it is the old number's port and the
                    // new number has a different, non-null port.
                    if ((vContractPort != null) && vContractPort.equals(vOldPort)) {

                        PortI vNewPort = ((DirectoryNumberI)vNewResource).getPortI();

                        if ((vNewPort != null) && !vOldPort.equals(vNewPort)) {
                            // replace the contract's port by the port of the new number
                            ReasonI vReason = null;
                            Vector<ReasonI> vReasonList = vConResourcesProperties.getAllReasonsForReplacementI();
                            // Uses the first replacement reason if one exists, otherwise null.
                            if (vReasonList != null && !vReasonList.isEmpty())
                                vReason = vReasonList.firstElement();

                            KeyValueI[] portRetentionPropsI;
                            // Only the value of the first property is carried, as
                            // PRODUCT_PORT_RETENTION_MODE, and its key is not read. pProperties
                            // must not be null here.
                            if (pProperties.length > 0)
                                portRetentionPropsI = new KeyValueI[]{new KeyValueI("PRODUCT_PORT_RETENTION_MODE",
                                        pProperties[0].getValue())};
                            else // no retention mode given
                                portRetentionPropsI = KeyValueI.EMPTY_ARRAY_KEY_VALUEI;

                            // reason for port replacement
                            vConCompositeProduct.replaceResourceI(vOldPort, vNewPort, portRetentionPropsI,
                                                                  pValidFromDate, vReason, pInstance, pEffectiveDate, pRequestCode);
                        }
                    }
                }
                else {
                    // Old number has no port: set the not linked port resource
                    // to the HLR of the new number
                    if (vHLR.getPortOwnerI() == 0) {
                        ContractedCompositeProductI vConCompositeProductI = vCustomerContract.getContractedCompositeProductI();

                        ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct)vConCompositeProductI;

                        ContractedResourcesProperties vConResourcesProperties =
                                vConCompositeProduct.getCurrentContractedResourcesProperties();

                        PortI vContractPort = vConResourcesProperties.getPortI();

                        HLRI vNewNumbersHLRI = ((DirectoryNumberI)vNewResource).getHLRI();
                        // When the contract has no port, nothing is set. The new number's HLR is
                        // used only when it differs from the contract port's HLR.
                        if ((vContractPort != null) && !vContractPort.getHLRI().equals(vNewNumbersHLRI)) {
                            NetworkServiceI vNetworkService = getNetworkService();
                            vConResourcesProperties.setNotLinkedResource(vNewNumbersHLRI, ResourceTypeI.port,
                                    vNetworkService.getPortNumberingPlanI(), pProperties);
                        }
                    }
                }
            }
        }

        // State 1 reuses the existing contracted resource by swapping its resource. No new
        // properties object is created and no provisioning action is registered.
        if (getStateI() == 1) {
            // The existing contract resource properties
            // simply get the new resource.
            if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                    vRetentionType, vProvisioning)) {
                throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                        new Object[]{"Failed to deassign old resource from contract!"});
            }

            vConPropertiesI.setResourceI(pNewResource);
            // For VPN user contracts, references linked to a replaced public directory number are
            // moved to the new one.
            if (isPublicDirectoryNumberType(pOldResource) && vCustomerContract.isVPNUserContractI()) {
                ContractReplaceLinkedResourceVisitor vReplaceVisitor = new ContractReplaceLinkedResourceVisitor();
                vReplaceVisitor.set_oldResource(pOldResource);
                vReplaceVisitor.set_newResource(pNewResource);
                vCustomerContract.accept(vReplaceVisitor);
            }
        }
        else {
            // We create a "NEW" contract resource properties object
            // with an extra link to the old one by setting the
            // predecessor object.
            ContractedResource vNewConProperties = createContractedResourcesProperties(pNewResource);
            // Integer.MIN_VALUE means no action. Only a directory number change or a port
            // replacement registers a provisioning task. Other resource types get new properties
            // without an action.
            int vActionID = Integer.MIN_VALUE;
            String provFlag = "";
            if (isDirectoryNumberType(pNewResource)) {

                ContractedDNProperties vProperties = (ContractedDNProperties)vNewConProperties;
                ContractedDNProperties vOldPropertiesI = (ContractedDNProperties) vConPropertiesI;

                if (pobSetPendingBCCode) {
                    // With a pending business code, the old element properties become the
                    // requested properties of the new number.
                    vProperties.setRequestedProductElementProperties(vOldPropertiesI.getProductElementPropertiesI());
                }

                vProperties.setResourceState(0);
                // When changing Private Number, change also the VPN connection.
                if (pNewResource.getResourceTypeI() == ResourceTypeI.vpn_private_number) {
                    vProperties.setVPNI(((VPNPrivateNumberI)pNewResource).getVirtualPrivateNetworkI());
                }
                else {
                    vProperties.setVPNI(vOldPropertiesI.getVPNI());
                }

                // Keep the linked resource of the old number.
                vProperties.setLinkedResourceI(vOldPropertiesI.getLinkedResourceI());

                // Number/renumbering on-line
                if (SystemConfiguration.isCSRoutingResponsible() ||
                        (SystemConfiguration.isBSCSRoutingResponsible() && getContract().isChargingSystemContract())) {
                    // This runs before the old number is removed, so a refused change throws while
                    // the old number is still assigned.
                    msisdnOnlineChangeAllowed(vOldPropertiesI);
                }

                if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                        vRetentionType, vProvisioning)) {
                    throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                            new Object[]{"Failed to deassign old resource from contract!"});
                }

                // The main role is only kept for assignment methods 2 and 4,
                // any other role is always taken from the old DN properties.
                ContractedResourceRoleI vRole = vConPropertiesI.getResourceRoleI();
                if (vRole == ContractedResourceRoleI.Main) {

                    HLRI vHLR = vProperties.getHLR();
                    int lAssignmentMethod = vHLR.getMSISDNAssignmentMethodI(vProperties.getDirectoryNumberI().getResourceRegulationI());
                    if ((lAssignmentMethod == 2) ||
                            (lAssignmentMethod == 4)) {
                        vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                    } else {
                        vNewConProperties.setRoleI(ContractedResourceRoleI.NoRole);
                    }

                } else {
                    vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                }
                // The predecessor is linked before the old properties are removed.
                vNewConProperties.setPredecessor(vConPropertiesI);

                // Replacement charges are raised before the old properties are removed.
                createDirectoryNumberReplacementCharges(pNewResource);
                removeContractedResourcesProperties(vConPropertiesI);
                vActionID = ContractSettings.PRODUCT_DN_CHANGE;
            }
            else {
                if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(),
                        vRetentionType, vProvisioning)) {
                    throw new ComponentException("Contract.ResourceNotRemovableFromContract",
                            new Object[]{"Failed to deassign old resource from contract!"});
                }
                vNewConProperties.setPredecessor(vConPropertiesI);
                vNewConProperties.setRoleI(vConPropertiesI.getResourceRoleI());
                if (pNewResource.getResourceTypeI() == ResourceTypeI.port) {
                    // debitRequest is an instance field, so later action registrations on this
                    // element also pass the value stored here.
                    debitRequest = EventHandler.getInstance().activateEvent(vCustomerContract, "Replacement of a resource");
                    vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
                }
                removeContractedResourcesProperties(vConPropertiesI);
            }

            if (vActionID != Integer.MIN_VALUE) {
                ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();

                // A null valid-from date is replaced by the current server time.
                if (NullConversion.isNull(pValidFromDate)){
                    pValidFromDate = ServerTime.getCurrentTimeAsLong();
                }
                // Both number and port changes use the user priority of ChangeMobileSubscription.
                short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);

                ActionDetailsI lPortChangeActionDetails = null;
                if (isDirectoryNumberType(pNewResource)) {
                    HLRI vHLR = ((ContractedDNProperties)vConPropertiesI).getHLR();
                    // A number change cannot be provisioned without an HLR on the old properties.
                    if (vHLR == null) {
                        throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
                    }

                    // For port owners 0, 1 and 2 the change is linked
                    // to an active port change action, if there is one.
                    if ((vHLR.getPortOwnerI() == 0) ||
                            (vHLR.getPortOwnerI() == 1) ||
                            (vHLR.getPortOwnerI() == 2)) {
                        // look for active PRODUCT_PORT_CHANGE action and set as parent.
                        lPortChangeActionDetails = vTaskHandler.getActionDetails(ContractSettings.PRODUCT_PORT_CHANGE);
                        // When an active port change action exists, the number change is
                        // registered as its parent and the port change records the parent's
                        // preallocated request ID.
                        if (lPortChangeActionDetails != null) {
                            ActionDetailsI vParAct = vTaskHandler.registerParentAction(vActionID,
                                    new AbstractDomainObjectI[]{getContractI(), vNewConProperties, pOldResource, pNewResource, debitRequest},
                                    pValidFromDate,
                                    vPriority,
                                    TaskTypeI.Provisioning,
                                    provFlag,
                                    "", pInstance, pEffectiveDate, pRequestCode);
                            // update PRODUCT_PORT_CHANGE info with parent
                            //
                            lPortChangeActionDetails.ParentRequest = vParAct.PreallocatedRequestId;
                        } else {
                            // register the change action without a parent
                            //
                            vTaskHandler.registerAction(vActionID,
                                    new AbstractDomainObjectI[]{getContractI(), vNewConProperties, pOldResource, pOldResource, debitRequest},
                                    pValidFromDate,
                                    vPriority,
                                    TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                        }
                    } else {
                        // For port owners other than 0, 1 and 2, the assignable resources of both
                        // numbers are passed instead of the numbers themselves.
                        vTaskHandler.registerAction(vActionID,
                                new AbstractDomainObjectI[]{getContractI(), vNewConProperties,
                                    getAssignableResource(pOldResource), getAssignableResource(pNewResource), debitRequest},
                                pValidFromDate,
                                vPriority,
                                TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                    }
                } else {
                    vTaskHandler.registerAction(vActionID,
                            new AbstractDomainObjectI[]
                            {getContractI(), vNewConProperties, getAssignableResource(pOldResource), getAssignableResource(pNewResource), debitRequest},
                            pValidFromDate, vPriority, TaskTypeI.Provisioning, provFlag, "", 0L, pInstance, pEffectiveDate, pRequestCode);
                }
            }
        }

        // Reached on every path that completes without throwing, whether the old resource was
        // swapped in place or a provisioning action was registered.
        createResourceReplacementEventMessage(pOldResource, pNewResource);
    }

    // Number/renumbering on-line: a replaced E.164 number may only be changed
    // again once the CDR maximum age has passed since its activation.
    private void msisdnOnlineChangeAllowed(ContractedDNProperties pOldDNProperties) {

        int vCdrMaxAgeDays = SystemConfiguration.getCdrMaxAge();

        Calendar nextChangeDate = Calendar.getInstance();
        nextChangeDate.setTimeInMillis(pOldDNProperties.getActivationDateI());
        nextChangeDate.add(Calendar.DATE, vCdrMaxAgeDays);
        // Rounds a time that is not exactly midnight up to the next midnight. With a maximum age
        // of 3 days and activation on day D at 10:30, D+3 10:30 becomes D+4 00:00. An activation
        // at D 00:00 gives D+3 00:00 unchanged.
        if (0 != nextChangeDate.get(Calendar.HOUR_OF_DAY) ||
                0 != nextChangeDate.get(Calendar.MINUTE) ||
                0 != nextChangeDate.get(Calendar.SECOND) ||
                0 != nextChangeDate.get(Calendar.MILLISECOND)) {
            nextChangeDate.set(Calendar.HOUR_OF_DAY, 0);
            nextChangeDate.set(Calendar.MINUTE, 0);
            nextChangeDate.set(Calendar.SECOND, 0);
            nextChangeDate.set(Calendar.MILLISECOND, 0);
            nextChangeDate.add(Calendar.DATE, 1);
        }

        // Refused only when the old number is not an original resource, is E.164-regulated and the
        // computed date is still in the future. The message carries that date.
        if (!pOldDNProperties.isOriginalResourceI() &&
                Calendar.getInstance().before(nextChangeDate) &&
                pOldDNProperties.getDirectoryNumberI().getResourceRegulationI().isE164ResourceRegulation()) {
            Date vEndDate = CAASTimeConverter.toDate(nextChangeDate.getTimeInMillis());
            throw new ValidationException("CMS.Contract.InvalidResourceChange",
                                          new Object[]{vEndDate});
        }
    }

    protected void createDirectoryNumberReplacementCharges(ResourceI pNewResource){
        // Resource type value 11 raises the private number charge. Any other type raises the
        // general number charge.
        if (pNewResource.getResourceTypeI().value() == 11){
            EventHandler.getInstance().activateEvent(getContract(), "Replacement of a Private Directory Number");
        }else{
            EventHandler.getInstance().activateEvent(getContract(), "Replacement of a directory number");
        }

		DirectoryNumberI dirNum = (DirectoryNumberI) getAssignableResource(pNewResource);
		if (dirNum != null) {
			// A second event is raised from the new number's chargeable event, described in the
			// contract holder's locale, when both the event and its description exist.
			ChargeableEventI eventI = dirNum.getChargeableEventI();
			if (eventI != null) {
				String eventDes = eventI.getDescriptionI(getContract().getContractHolderI().getLocale());
				if (eventDes != null) {
					EventHandler.getInstance().activateEvent(getContract(), eventDes);
				}
			}
		}
    }

    protected void retrieveContractedSimpleProduct()
            throws ComponentException, ValidationException {
        // Looked up once and cached. A contract without a contracted composite product is
        // rejected.
        if (_contractedSimpleProduct == null) {
            Contract contract = getCustomerContract();
            ContractedCompositeProductI contractedCompositeProduct =
                    contract.getContractedCompositeProductI();

            if (contractedCompositeProduct == null) {
                throw new ValidationException("Contract.MissingContractedCompositeProduct");
            }

            SimpleProductI simpleProduct = getSimpleProduct();

            // The result must be a ContractedSimpleProduct, or the cast fails.
            _contractedSimpleProduct = (ContractedSimpleProduct) contractedCompositeProduct.getContractedSimpleProductI(simpleProduct);
        }
    }

    protected void retrieveCurrentContractedDNProperties()
            throws ComponentException {
        // Computed once and cached in the field. Later calls reuse the cached list until the field
        // is reset to null.
        if (_currentContractedDNProperties == null) {
            NetworkServiceI vService = getNetworkService();
            if ((vService == null) ||
                    (vService.getAssignableResourcesI().length == 0)) {

                // No contractable directory number,
                // immediately return empty result.
                _currentContractedDNProperties =
                        UnmodifiableVector.EMPTY_VECTOR;
                return;
            }

            Vector<ContractedDNProperties> vList = getContractedDNProperties();
            Object[] vObject = null;

            if (vList.isEmpty()) {
                vObject = _nullObjectField;
            } else {

                long lolMax = 0L;
                Iterator<ContractedDNProperties> vIter = vList.iterator();
                while (vIter.hasNext()) {
                    ContractedDNPropertiesI locPropertyI = vIter.next();
                    if (lolMax < locPropertyI.getIDI()) {
                        lolMax = locPropertyI.getIDI();
                    }
                }
                lolMax++;

                // The slot for a properties object is its ID minus one, so IDs are taken as
                // positive sequence numbers that fit in an int. With IDs 1, 2 and 3 the array has
                // length 4.
                vObject = new Object[(int) lolMax];

                vIter = vList.iterator();
                boolean lMarkedForDeletion = false;
                if (isCloneForUpdate()) {
                    ContractedProductElement origCPE = (ContractedProductElement) getOriginalObject();
                    lMarkedForDeletion = origCPE.isMarkedForDeletionI();
                }
                while (vIter.hasNext()) {
                    ContractedDNProperties vPropertyI = vIter.next();
                    // While the original element is marked for deletion, only entries without a
                    // deactivation date are kept. An entry left out here cannot clear its
                    // predecessor below.
                    if (lMarkedForDeletion) {
                        if (NullConversion.isNull(vPropertyI.getDeactivationDateI())) {
                            vObject[(int) vPropertyI.getIDI() - 1] = vPropertyI;
                        }
                    } else {
                        vObject[(int) vPropertyI.getIDI() - 1] = vPropertyI;
                    }
                }
                // drop all properties that have been replaced by a successor
                for (int i = 0; i < vObject.length; i++) {
                    ContractedDNProperties vPropertyI = (ContractedDNProperties) vObject[i];
                    if (vPropertyI != null) {
                        long vPredecessor = vPropertyI.getPredecessorSeqNoI();
                        if (!NullConversion.isNull(vPredecessor)) {
                            // A surviving entry clears the slot of its predecessor, so only the
                            // newest entry of a replacement chain remains. With IDs 1, 2 and 3,
                            // where 2 succeeds 1 and 3 succeeds 2, the ascending loop clears slot
                            // 0 at i=1 and slot 1 at i=2, leaving only ID 3.
                            vObject[(int) vPredecessor - 1] = null;
                        }
                    }
                }
            }
            // The result holds the remaining entries in ascending ID order.
            Vector vPropertiesList = new Vector(vObject.length + 1);
            for (int i = 0; i < vObject.length; i++) {
                Object vPropertyI = vObject[i];
                if (vPropertyI != null) {
                    vPropertiesList.add(vPropertyI);
                }
            }
            _currentContractedDNProperties = vPropertiesList;
        }
    }

}
