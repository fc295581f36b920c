package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Product element of a contract. It keeps its parameter value nodes in a value holder and keeps
 * the id of the first node in _parameterValueId, where Long.MIN_VALUE marks that no id is set.
 */
public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
		ContractedElement, ExtendedReadWriteParameterizable {
	/** current contracted DN properties */
	protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;

	/** current contracted port properties */
	protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;

	/** set of ParameterValueNodes contained within the ContractedProductElement */
	protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(3));

	/** id of ParameterValueNode */
	protected long _parameterValueId = Long.MIN_VALUE;

	/**
	 * Not supported; use the overload taking instance, effective date and request code.
	 * 
	 * @param pChangedNode
	 *            ParameterValueNode
	 * @throws UnsupportedOperationException
	 *             always
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pChangedNode) throws ComponentException,
			ValidationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Registers a parameter change without a forced initiator.
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode) throws ComponentException, ValidationException {
		// Integer.MIN_VALUE is passed as the force initiator to mean that no initiator is forced.
		registerParameterChange(pValueNode, pInstance, pEffectiveDate, pRequestCode, Integer.MIN_VALUE);
	}

	/**
	 * Registers the provisioning tasks for a changed parameter value of an active product element.
	 */
	public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode, int pForceInitiator) throws ComponentException, ValidationException {
		/*
		 * active product element
		 */
		int vCurrentState = getStateI();
		// Tasks are registered only in state 2 with requested state 0. In every other case only
		// the valid-from date is defaulted.
		if (vCurrentState == 2 && getRequestedStateI() == 0) {
			String provFlag = "";
			String ratingFlag = "";

			// register a task unless the parameter is neither rating relevant nor a contract parameter
			if (!pValueNode.getParameterI().isRatingRelevantI()) {
				ratingFlag = "N";
			}
			if (!pValueNode.getParameterI().isContractParamI()) {
				provFlag = "N";
			}

			// A task is registered unless the parameter is neither rating relevant nor a contract
			// parameter. An "N" flag switches off provisioning or rating for that task.
			if (!("N".equals(ratingFlag) && "N".equals(provFlag))) {
				ContractTaskHandler vTaskHandler = getCustomerContract().getContractTaskHandler();
				long vCurrentTime = ServerTime.getCurrentTimeAsLong();
				short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ChangeMobileSubscription);

				// if provisioning of service parameter changes is on then create
				// ProductElementDeletion and ProductElementAddition tasks
				// else create ProductElementParameterChange task
				if (ContractSettings.PROVISION_CHANGE_SERVICE_PARAMETERS) {
					int vTime = ServerTime.getCurrentDateAsInt();
					// The deletion task is registered while a successor status 4 is in place. The
					// status is set back to 2 before the addition is registered. Both successors
					// share the same vTime.
					createStatusSuccessor(4, 1, vTime, Long.MIN_VALUE);
					final ActionDetailsI actDetail = vTaskHandler.registerAction(
							ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE,
							new AbstractDomainObjectI[] { pValueNode, this }, vCurrentTime, vPriority,
							TaskTypeI.Provisioning, provFlag, "", pInstance, pEffectiveDate, pRequestCode,
							pForceInitiator);
					createStatusSuccessor(2, 1, vTime, Long.MIN_VALUE);
					if (pValueNode.getParameterI().getPurposeI() == 'C') {

						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_ADDITION, new AbstractDomainObjectI[] {
								pValueNode, this }, vCurrentTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag,
								pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					} else {
						/*
						 * the addition is linked to the negated parent request of the deletion
						 */
						final long parReq = -1L * actDetail.ParentRequest;

						// For a purpose other than 'C', the addition is tied to the deletion
						// through the negated parent request. For example, a parent request of
						// 1500 gives -1500.
						vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_ADDITION, new AbstractDomainObjectI[] {
								pValueNode, this }, vCurrentTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag,
								parReq, "", pInstance, pEffectiveDate, pRequestCode, pForceInitiator);
					}
				} else {
					vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE, this, vCurrentTime,
							vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pValueNode, pInstance, pEffectiveDate,
							pRequestCode, pForceInitiator);
				}

				// The task path returns early and leaves the node's valid-from date as it is.
				return;
			}
		}

		// no task registered: set valid from date to current time if not yet set
		if (NullConversion.isNull(pValueNode.getValidFromDate())) {
			// A valid-from date that is already set is kept.
			pValueNode.setValidFromDate(ServerTime.getCurrentTime());
		}
	}

	/**
	 * Removes the specified ContractedDNPropertiesI object from the current list.
	 * 
	 * @param pProperties
	 *            ContractedDNPropertiesI
	 */
	protected void removeContractedDNProperties(ContractedDNPropertiesI pProperties) {
		final Vector<ContractedDNPropertiesI> vCurrentList = _currentContractedDNProperties;

		// This expects the current DN list to be loaded. Unlike the port variant, there is no
		// fallback here.
		vCurrentList.remove(pProperties);
	}

	/**
	 * Removes the specified ContractedPortPropertiesI object from the current list.
	 * 
	 * @param pProperties
	 *            ContractedPortPropertiesI
	 */
	protected void removeContractedPortProperties(ContractedPortPropertiesI pProperties) {
		Vector<ContractedPortPropertiesI> vCurrentList = _currentContractedPortProperties;

		// A transient list is null after deserialisation or before loading, so the properties are
		// fetched instead.
		if (vCurrentList == null) {
			vCurrentList = getContractedPortPropertiesI();
		}
		vCurrentList.remove(pProperties);
	}

	/**
	 * Removes the ContractedResource from the ContractAggregate structure
	 */
	protected void removeContractedResourcesProperties(ContractedResourceI pProperties) throws ComponentException,
			ValidationException {
		final ResourceTypeI vType = pProperties.getResourceI().getResourceTypeI();

		// The directory number check runs before the type switch. Resource types other than
		// directory number, port and cug leave the lists unchanged.
		if (isDirectoryNumberType(pProperties.getResourceI())) {
			removeContractedDNProperties((ContractedDNPropertiesI) pProperties);
		} else {
			if (vType == ResourceTypeI.port) {
				removeContractedPortProperties((ContractedPortPropertiesI) pProperties);
			} else if (vType == ResourceTypeI.cug) {
				removeContractedCUGProperties((ContractedCUGPropertiesI) pProperties);
			}
		}
	}

	/**
	 * removes a ParameterValueNodeI object from  
	 * list of ParameterValueNodes.
	 * 
	 * @param pParameterValueNode
	 *            ParameterValueNodeI
	 * @throws ValidationException
	 *             if the parameter value is not within the list of service parameters
	 */
	@Override
	public void removeParameterValueNode(final ParameterValueNodeI pParameterValueNode)
			throws ComponentException, ValidationException {
		final Vector<ParameterValueNode> vCurrentList = getCurrentParameterValueNodes();

		// validate presence
		if (!(vCurrentList.contains(pParameterValueNode))) {
			throw new ValidationException("Contract.ParameterValueIsNotInTheCurrentParameterValueList");
		}

		// Removing the last node goes through replaceParameterValueNodes(null) so that the stored
		// node id is also reset to Long.MIN_VALUE. This path throws if the node id was never
		// initialised.
		if (vCurrentList.size() == 1) {
			replaceParameterValueNodes(null);
		} else {
			vCurrentList.remove(pParameterValueNode);
			// The shortened list is written back into the value holder.
			FWValueHolder.setValue(_parameterValueNodes, vCurrentList, this);
		}
	}

	/**
	 * Removes the ResourceI from the ProductElement
	 * 
	 * @param pResource
	 *            ResourceI
	 * @param pProperties
	 *            KeyValueI[]
	 * @throws ComponentException
	 *             in case of an internal error
	 * @throws ValidationException
	 *             if resource not contained within the list of contracted resourceI
	 */
	@Override
	public void removeResourceI(final ResourceI pResource, final KeyValueI[] pProperties, final Instance pInstance,
			final Timestamp pEffectiveDate, final String pRequestCode) throws ComponentException, ValidationException {

		if (pResource == null) {
			throw new ValidationException("Contract.MissingResource");
		}

		final Contract vCustomerContract = getCustomerContract();

		// check if there are any pending requests
		if (vCustomerContract.getPendingStatusI() != null || hasPendingStatus()) {
			// A pending request on the contract or on this element blocks any removal.
			throw new ValidationException("Contract.PendingRequests", new Object[] { new Long(vCustomerContract.getIDI()),
					vCustomerContract.getPublicKey() });
		}

		// check if the removal of the resource is valid
		final ContractedResourceI vConPropertiesI = getContractedResourceByResource(pResource);

		if (vConPropertiesI == null) {
			throw new ValidationException("Contract.BusinessRuleViolated");
		}
		// A resource that already has a deactivation date cannot be removed again.
		if (!(NullConversion.isNull(vConPropertiesI.getDeactivationDateI()))) {
			throw new ComponentException("CMS.Contract.ResourceNotRemovableFromContract");
		}

		final int lState = getStateI();

		// check whether the directory number could be removed.
		if (isDirectoryNumberType(pResource) && lState != 1) {
			// handle mandatory directory numbers
			if (getProductElementI().isResourceMandatoryI(ResourceTypeI.directory_number)) {
				// Outside state 1, when the directory number is mandatory, a newly added
				// additional number may not be removed.
				if (((ContractedDNProperties) vConPropertiesI).isNewAdditionalDirectoryNumber()) {
					throw new ValidationException("CMS.Contract.ProvisioningActionNotAllowed", new Object[] {
							new Long(getContract().getIDI()), getContract().getPublicKey(),
							((ContractedDNProperties) vConPropertiesI).getDirectoryNumberI().getDescriptionI() });
				} else {
					final TelecomTechnologyI lTechnologyI = (TelecomTechnologyI) getTechnology();

					// The HLR checks apply only to technologies that are not service driven.
					if (!(lTechnologyI.isServiceDrivenI())) {
						final ContractedDNProperties conDNProperties = (ContractedDNProperties) vConPropertiesI;
						final HLRI hlr = conDNProperties.getHLR();
						final DirectoryNumberI vDN = conDNProperties.getDirectoryNumberI();
						final Vector<ContractedDNPropertiesI> vContrDnProp = getContractedDNPropertiesI();
						// The HLR's MSISDN assignment method for this number's regulation decides
						// the removal. With 0 it is never allowed. With 1 the contract needs at
						// least two directory numbers. With 2 the rules depend on the main number,
						// the contract type and the list size. With 3 there is no restriction.
						// With 4 only a non-main number may go. Any other value adds no
						// restriction.
						final int methmsisdn = hlr.getMSISDNAssignmentMethodI(vDN.getResourceRegulationI());

						// check whether the HLR's MSISDN assignment method allows the removal
						if (0 == methmsisdn) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (1 == methmsisdn
								&& vContrDnProp.size() < 2) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (2 == methmsisdn
								&& (conDNProperties.isMainDirectoryNumberI()
										&& !(getContract().getContractType().isCSCustomerContractType()) || vContrDnProp
										.size() < 1)) {
							throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
						} else if (3 == methmsisdn) {
							// no restriction
						} else if (4 == methmsisdn) {
							if (conDNProperties.isMainDirectoryNumberI()) {
								throw new ValidationException("CMS.Contract.MarketDoesNotSupportDNDeactivation");
							}
						}
					}
				}
			}

			// a directory number can only be removed from an active product element
			if (lState != 2) {
				// Directory numbers can therefore be removed only in state 1 or state 2.
				throw new ComponentException("CMS.RC6615", new Object[] { new Long(getProductElementID()),
						getProductElementI().getProductElementTemplateI().getShortNameI() });
			}
		}

		// if not specified explicitly in the call of this method, take the retention type of the contracted resource
		ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance()
				.getProductElementRetentionTypeI(pResource.getResourceTypeI(), pProperties);

		// When no retention type is derived from the properties, the retention type of the
		// contracted resource is used.
		if (vRetentionType == null) {
			vRetentionType = vConPropertiesI.getResourceRetentionTypeI();
		}

		// perform deassignment of resources
		if (pResource instanceof ContractResourceI) {
			// provisioning only for contracts not in state 1 whose contract type supports GMD
			boolean vProvisioning = vCustomerContract.getCurrentStatusI().getStateI() != 1
					&& vCustomerContract.getContractType().isGmdSupported();

			// Ports are never provisioned on deassignment.
			if (pResource.getResourceTypeI() == ResourceTypeI.port) {
				// for port - no provisioning
				vProvisioning = false;
			}
			final ContractResourceI vOldResource = (ContractResourceI) pResource;

			// A failed deassignment throws before the contracted properties are touched, so the
			// aggregate stays unchanged.
			if (!vOldResource.removeFromContractI(vCustomerContract.getIDI(), vRetentionType, vProvisioning)) {
				throw new ComponentException("Contract.ResourceNotRemovableFromContract", new Object[] { "Failed to deassign old resource from contract!" });
			}
		}

		// The properties are taken out of the current lists before they are deleted or a deletion
		// task is registered.
		removeContractedResourcesProperties(vConPropertiesI);

		// for product elements in state 1 the ContractedResourceI is deleted directly
		if (lState == 1) {
			// In state 1 the contracted resource is deleted at once and no task is registered.
			vConPropertiesI.delete();
			if (isDirectoryNumberType(pResource)) {
				final Vector<ContractedDNProperties> lConDNProperties = getContractedDNProperties();

				// The number is also dropped from the DN list and the list is stored back.
				lConDNProperties.remove(vConPropertiesI);
				setContractedDNProperties(lConDNProperties);
			}
		} else {
			if (isDirectoryNumberType(pResource)) {
				// remove links to a public directory number of a VPN user contract
				if (isPublicDirectoryNumberType(pResource) && vCustomerContract.isVPNUserContractI()) {
					// On a VPN user contract, links from other resources to this public number are
					// removed before the deletion task.
					final ContractRemoveLinkedResourceVisitor vRemoveVisitor = new ContractRemoveLinkedResourceVisitor();

					vRemoveVisitor.setLinkedResource(pResource);
					vRemoveVisitor.setProperties(pProperties);
					vCustomerContract.accept(vRemoveVisitor);
				}

				// register action
				final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
				final long vValidFromDate = ServerTime.getCurrentTimeAsLong();
				final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ServiceControl);
				String provFlag = "";

				// forego provisioning for old additional directory numbers
				if (((ContractedDNProperties) vConPropertiesI).isOldAdditionalDirectoryNumber()) {
					// Old additional numbers are deleted without provisioning.
					provFlag = "N";
				}
				vTaskHandler.registerAction(ContractSettings.PRODUCTELEMENT_DN_DELETION, new AbstractDomainObjectI[] {
						getContractI(), vConPropertiesI }, vValidFromDate, vPriority, TaskTypeI.Provisioning, provFlag, "",
						pInstance, pEffectiveDate, pRequestCode);
			} else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
				final ContractedPortProperties contrPortProperties = (ContractedPortProperties) vConPropertiesI;

				// Ports get state 6 instead of a task.
				contrPortProperties.setState(6);
			}
		}
	}

	/**
	 * Replace an existing linked phone number of a private number in the context of a VPN user.
	 * 
	 * @param pPrivateNumber
	 *            ResourceI
	 * @param pNewLinkedPublicDN
	 *            ResourceI
	 * @throws ValidationException
	 *             if contract status is not valid and if it the linked resource is not assigned to the contract.
	 */
	@Override
	public void replaceLinkedResourceI(ResourceI pPrivateNumber, ResourceI pNewLinkedPublicDN)
			throws ComponentException, ValidationException {
		// Both resources must be directory number types. Any other combination raises
		// IllegalArgumentException.
		if (isDirectoryNumberType(pPrivateNumber) && isDirectoryNumberType(pNewLinkedPublicDN)) {
			final Contract vCustomerContract = getCustomerContract();

			// check if there are any pending requests
			if (vCustomerContract.getPendingStatusI() != null || hasPendingStatus()) {
				throw new ValidationException("Contract.PendingRequests", new Object[] {
						new Long(vCustomerContract.getIDI()), vCustomerContract.getPublicKey() });
			}

			// check if the contract status is valid
			if (vCustomerContract.getCurrentStatusI().getStateI() != 2 && vCustomerContract.getCurrentStatusI().getStateI() != 1) {
				// Only contract states 1 and 2 are accepted.
				throw new ValidationException("Contract.ContractStatusActiveOrOnholdRequired");
			}

			// check if the Private number is assigned to this contract.
			ContractedDNPropertiesI vConResPropI = (ContractedDNPropertiesI) getContractedResourceByResource(pPrivateNumber);

			if (vConResPropI == null) {
				throw new ValidationException("Contract.ResourceNotAssignedToContract");
			}

			// check if the new public number is assigned to this contract.
			boolean vFound = isResourceAssignedToContract(pNewLinkedPublicDN);

			if (!vFound) {
				throw new ValidationException("Contract.ResourceNotAssignedToContract");
			}

			// check which of both public numbers is currently linked with the private number.
			if (pNewLinkedPublicDN == vConResPropI.getLinkedResourceI()) {
				// The check compares references. Passing the already linked object returns without
				// any change.
				return; // the new linked resource is the one which is already linked.
			}

			// The new properties succeed the old ones. They keep the old product element
			// properties and role, start with resource state 0 and link the new public number.
			final ContractedResource vNewConProperties = createContractedResourcesProperties(pPrivateNumber);

			vNewConProperties.setPredecessor(vConResPropI);

			final ContractedDNProperties vProperties = (ContractedDNProperties) vNewConProperties;

			vProperties.setRequestedProductElementProperties(vConResPropI.getProductElementPropertiesI());
			vProperties.setResourceState(0);

			final ResourceI lToBeReplaceResource = vConResPropI.getLinkedResourceI();

			vNewConProperties.setRoleI(vConResPropI.getResourceRoleI());
			vNewConProperties.setLinkedResourceI(pNewLinkedPublicDN);

			// the new properties take the VPN of the private number
			final VPNPrivateNumberI vPrivDN = (VPNPrivateNumberI) pPrivateNumber;

			vNewConProperties.setVPNI(vPrivDN.getVirtualPrivateNetworkI());

			// The old properties leave the current lists. The new properties carry the change.
			removeContractedResourcesProperties(vConResPropI);

			// register action
			final ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			final long pValidFromDate = ServerTime.getCurrentTimeAsLong();
			final int vActionID = ContractSettings.PRODUCT_DN_CHANGE;
			final short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
					GMDActionI.ChangeMobileSubscription);
			final String provFlag = "Y";
			final String ratingFlag = "Y";

			// The action receives both the old and the new linked number, with provisioning and
			// rating both set to "Y".
			vTaskHandler.registerAction(vActionID, new AbstractDomainObjectI[] { getContractI(), vNewConProperties,
					lToBeReplaceResource, pNewLinkedPublicDN }, pValidFromDate, vPriority, TaskTypeI.Provisioning,
					provFlag, ratingFlag);
		} else {
			throw new IllegalArgumentException("Replacement for linked resources is not supported for Ports.");
		}
	}

	/**
	 * replaces an existing ParameterValueNode with another
	 * 
	 * @param pOldParameterValueNodeI
	 *            ParameterValueNodeI
	 * @param pNewParameterValueNodeI
	 *            ParameterValueNodeI
	 */
	@Override
	public void replaceParameterValueNodeByNewVersion(final ParameterValueNodeI pOldParameterValueNodeI,
			final ParameterValueNodeI pNewParameterValueNodeI) throws ComponentException, ValidationException {
		// Removal runs first so that an unknown old node throws before the new one is added.
		removeParameterValueNode(pOldParameterValueNodeI);
		addParameterValueNode(pNewParameterValueNodeI);
	}

	/**
	 * Replaces the ParameterValueId by a new one
	 * 
	 * @param pParameterValueId
	 *            long
	 */
	public void replaceParameterValueNodeId(final long pParameterValueId) {
		_parameterValueId = pParameterValueId;
	}

	/**
	 * Sets all service ParameterValueNodes on a ProductElement.
	 * 
	 * @param pParameterValueNodes
	 *            Vector with ParameterValueNodes
	 * @throws ValidationException
	 *             if the parameter value is not initialised
	 */
	@Override
	public void replaceParameterValueNodes(final Vector<ParameterValueNodeI> pParameterValueNodes)
			throws ComponentException, ValidationException {
		// This fails before any change when the node id is not initialised, and that includes
		// clearing the list.
		if (NullConversion.isNull(getParameterValueNodeId())) {
			throw new ValidationException("Contract.ParameterNotInitialized");
		}


		// store new value
		FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);

		// store id of new value
		if (pParameterValueNodes != null && pParameterValueNodes.size() > 0) {
			// The stored id follows the first element. For example, nodes with ids 17 and 42 give
			// 17, and an empty or null list gives Long.MIN_VALUE.
			replaceParameterValueNodeId(((AbstractDomainObject) pParameterValueNodes.firstElement()).getIDI());
		} else {
			replaceParameterValueNodeId(Long.MIN_VALUE);
		}
	}
}
