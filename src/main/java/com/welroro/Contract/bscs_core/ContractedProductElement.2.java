package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.persistence.PContractedDNProperties;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Contracted product element of a customer contract. It assigns resources to the element and keeps
 * a lazily loaded list of the element's directory number properties that are not disconnected.
 */
public class ContractedProductElement extends AbstractDomainObject
		implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable {

	/**
	 * List of the contracted directory number properties of the product element
	 * that are not disconnected.
	 */
	protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;

	/**
	 * Indicates that lazy initialization of history is complete.
	 */
	protected transient boolean _historyOfParameterValueNodesInitialized;

	@Override
	public ContractedResourceI addResourceI(ResourceI pResource, Instance pInstance, Timestamp pEffectiveDate,
			String pRequestCode) throws ComponentException, ValidationException {
		ContractResourceI vResource;
		Contract vCustomerContract = getCustomerContract();

		// If the contract has an started request and the state of the request is
		// different of new, then can't add a resource.
		ContractStatusI lPendingStatus = vCustomerContract.getPendingStatusI();
		// A pending request blocks the addition unless it is still new. No pending status allows
		// it.
		if (lPendingStatus != null && !lPendingStatus.isNew()) {
			throw new ValidationException("Contract.PendingRequests",
					new Object[] { Long.valueOf(vCustomerContract.getIDI()), vCustomerContract.getPublicKeyI() });
		}

		// This is filled on first use so that later checks see the current directory number
		// properties.
		if (_currentContractedDNProperties == null) {
			// Initialize currently assigned and non-disconnected DNProperties.
			retrieveCurrentContractedDNProperties();
		}

		ResourceTypeI vType = pResource.getResourceTypeI();

		if (!getProductElementI().isResourceAssignableI(vType)) {
			throw new ValidationException("Contract.ResourceNotAssignableToProductElement");
		}
		vResource = (ContractResourceI) pResource;

		this.checkResourceHLR(pResource);

		if (isDirectoryNumberType(pResource)) {
			ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct) vCustomerContract
					.getContractedCompositeProductI();
			ContractedResourcesProperties vConProperties = vConCompositeProduct.getCurrentContractedResourcesProperties();

			if (vCustomerContract.isChargingSystemContract()) {
				ResourceRegulationI resRegulation = ((ContractResource) pResource).getResourceRegulationI();
				// On charging system contracts, a regulation used for Sii allows one directory
				// number per regulation across all product elements of the composite product, not
				// just this one.
				if (isResourceRegulationUsedForSii(resRegulation)) {
					Vector<ContractedProductElement> lContractedProductElements = vConCompositeProduct
							.getContractedProductElements();
					DirectoryNumberI lDirectoryNumber = null;
					for (ContractedProductElement lContractedProductElement : lContractedProductElements) {
						Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
								.getContractedDNPropertiesI();
						if (!lContractedDNPropertiesI.isEmpty()) {
							for (ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
								lDirectoryNumber = dnProperty.getDirectoryNumberI();
								if (lDirectoryNumber.getResourceRegulationI().equals(resRegulation)) {
									throw new ValidationException("CMS.Contract.OnlyOneDirectoryNumberAllowed");
								}
							}
						}
					}
				}
			}

			HLRI vHLR = null;
			// A number reserved for porting takes its HLR from the porting information's current
			// logical HLR instead of from the resource itself.
			if (pResource instanceof PhoneNumber && ((PhoneNumber) pResource).isReservedForPorting()) {
				vHLR = ((PhoneNumber) pResource).getPortingInformation().getCurrentLogicalHLR().getHLRI();
			} else {
				vHLR = getHLRofResource(pResource);
			}
			DirectoryNumberI vDN = (DirectoryNumberI) getAssignableResource(pResource);
			if (!vCustomerContract.isAgreementContract()) {
				NetworkServiceI vNetworkService = getNetworkService();

				// The MSISDN assignment method is read per resource regulation of the directory
				// number. Values 0 and 1 have their own branches, and every other value falls to
				// the last branch.
				int vMethMsisdn = vHLR.getMSISDNAssignmentMethodI(vDN.getResourceRegulationI());
				if (vMethMsisdn == 0) {
					if (!vNetworkService.isStandardForHLRM0I()) {
						TelecomTechnologyI vTechnology = vNetworkService.getTelecomTechnologyI();
						// This throws when the service has no technology, or when the technology
						// has a standard network service for this method. It passes only when a
						// technology is set and has no such standard.
						if (vTechnology == null || ContractAdministrator.getInstance().getNetworkServiceAdministrator().getStandardForHLRM0I(vTechnology) != null) {
							throw new ValidationException("Contract.StandardNetworkServiceRequired");
						}
					}
					// Verify if in this contract exist another directory number.
					ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
					vCustomerContract.accept(vVisitor);
					if (vVisitor.isDone()) {
						throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
					}
					// Port owner 0 takes the port linked to the directory number, which must
					// exist. Port owner 1 registers a port that is not linked, using the service's
					// port numbering plan or else the technology's default. Any other owner sets
					// no port.
					if (vHLR.getPortOwnerI() == 0 || vHLR.getPortOwnerI() == 1) {
						this.checkContractedResourcesForNull(vConProperties);
						if (vConProperties != null) {
							if (vHLR.getPortOwnerI() == 0) {
								PortI vPort = vDN.getPortI();

								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! vConProperties != null
					}
				} else if (vMethMsisdn == 1) {
					// It is only possible to have one DN.
					// Verify if in this contract exist another directory number.

					if (hasActiveDirectoryNumber()) {
						throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
					}

					// With method 1, the port is handled only when the network service's SVL code
					// is the service subscriber identifier.
					if ((vHLR.getPortOwnerI() == 0 || vHLR.getPortOwnerI() == 1)
							&& vNetworkService.getSVLCodeI().equals(
									ContractSettings.SERVICE_SUBSCRIBER_IDENTIFIER)) {
						this.checkContractedResourcesForNull(vConProperties);
						if (vConProperties != null) {
							if (vHLR.getPortOwnerI() == 0) {
								PortI vPort = vDN.getPortI();

								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! vConProperties != null
					}
				} else {
					// Directory number blocks, and HLRs that allow more than one bearer capability
					// for the regulation, skip the one-number check.
					if (pResource instanceof DirectoryNumberBlockI
							|| vHLR.areMoreThanOneBearerCapabilityAllowedI(vDN.getResourceRegulationI())) {
						// ignore check
					} else {
						if (hasActiveDirectoryNumber()) {
							throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
						}
					}
					if (vHLR.areMoreThanOneBearerCapabilityAllowedI(vDN.getResourceRegulationI())) {
						Vector<BearerCapabilitiesI> vBearerCap = vNetworkService.getBearerCapabilitiesI();
						TelecomTechnologyI market = vNetworkService.getTelecomTechnologyI();
						// Even when several bearer capabilities are allowed, a second active
						// number is refused in these cases: the service has no bearer
						// capabilities, the technology is GSM-like and storage medium driven, the
						// resource is not a block, and the contract type is not a CS customer
						// type.
						if (vBearerCap.isEmpty() && market.isGSMLikeTechnologyI() && market.isStorageMediumDrivenI() && 
								!(pResource instanceof DirectoryNumberBlock) && hasActiveDirectoryNumber()
								&& !getContract().getContractType().isCSCustomerContractType()) {
							throw new ValidationException("Contract.HLRAllowsOnlyOneDirectoryNumber");
						}
					}

					if (vHLR.getPortOwnerI() == 0
							|| vHLR.getPortOwnerI() == 1) {
						this.checkContractedResourcesForNull(vConProperties);
						// Unlike the branches for methods 0 and 1, an existing port on the
						// properties is kept here.
						if (vConProperties != null && vConProperties.getPortI() == null) {
							if (vHLR.getPortOwnerI() == 0) {
								PortI vPort = vDN.getPortI();
								if (vPort == null) {
									throw new ValidationException("Contract.PortNotLinkedToDirectoryNumber",
											new Object[] { Long.valueOf(pResource.getIDI()) });
								}
								vConProperties.setPortI(vPort);
							} else {
								ResourceRegulationI lPortNP = vNetworkService.getPortNumberingPlanI();

								if (null == lPortNP) { // Get the default
														// RegNP from TechnologyResConfig
									TechnologyResourceConfigurationI lTechnConfI = vNetworkService
											.getTelecomTechnologyI().getResourceConfigurationI();
									TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) lTechnConfI;

									lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);
								}
								if (null == lPortNP)
									throw new ValidationException("Resource.NoNPForPortAndMarket");
								vConProperties.setNotLinkedResource(vHLR, ResourceTypeI.port, lPortNP, null);
							}
						} // ! (vConProperties != null && vConProperties.getPortI() == null)
					}
				}
			} // ! vCustomerContract.isAgreementContract()

			// Verify if the number has been already assigned to the Customer
			// contract
			// or another customer contract
			boolean vDuplicateCheckMode = true;
			// The duplicate check is relaxed only for an active directory number whose technology
			// flavour has resource sharing mode 2. In that case the number must already be found
			// on this contract. Otherwise finding it there is an error, and not finding it leads
			// to the multiple assignment check.
			if (vDN.getStateI() == ResourceStateI.rs_active) {
				TelecomTechnologyFlavourI vTechnologyFlavour = (TelecomTechnologyFlavourI) vConCompositeProduct
						.getTechnologyFlavourI();
				int vSharingMode = vTechnologyFlavour.getResourceSharingModeI(vDN.getResourceTypeI());
				if (vSharingMode == 2) {
					vDuplicateCheckMode = false;
				}
			}
			ContractCheckMSISDNVisitor vVisitor = new ContractCheckMSISDNVisitor();
			vVisitor.setCheckMode(101);
			vVisitor.setInitiator(this);
			vVisitor.setDirectoryNumberToBeChecked(pResource);
			vCustomerContract.accept(vVisitor);
			if (vVisitor.isDone()) {
				if (vDuplicateCheckMode) {
					throw new ValidationException("Contract.DirectoryNumberAlreadyAssignedToSameContract");
				}
			} else {
				// Not found
				if (!vDuplicateCheckMode) {
					throw new ValidationException("Contract.InstanceIdentifierCanNotBeAssignedToMultipleContracts");
				} else {
					if (!this.checkMultipleResourceAssignment(vDN)) {
						throw new ValidationException("CMS.Contract.DirectoryNumber.MultipleAssignmentNotAllowed");
					}
				}
			}
		}

		// Assignment to the contract happens only after every validation above has passed. If it
		// is refused, nothing is created and no task is registered.
		if (!vResource.assignToContractI(vCustomerContract.getIDI())) {
			throw new ValidationException("Contract.ResourceCouldNotBeAssigned", new Object[] {
					vResource.getPublicKey(), vResource.getResourceTypeI().toString() });
		}
		ContractedResource vConResource = createContractedResourcesProperties(pResource);
		// Limits are checked after the resource is assigned and its contracted resource is
		// created.
		vCustomerContract.checkAssignResourceLimits();

		/*
		 * Event handling: check if resource is a directory number if yes then
		 * check its associated charging event and run it.
		 */
		if (pResource instanceof DirectoryNumberI) {
			DirectoryNumberI dirNum = (DirectoryNumberI) pResource;
			ChargeableEventI eventI = dirNum.getChargeableEventI();
			if (eventI != null) {
				// The event is looked up by its description in the contract holder's locale. If
				// there is no description, no event is fired.
				String eventDes = eventI.getDescriptionI(getContract().getContractHolderI().getLocale());
				if (eventDes != null) {
					EventHandler.getInstance().activateEvent(vCustomerContract, eventDes);
				}
			}
		}

		int vState = getStateI();
		// In state 1 no provisioning task is registered, though the resource stays assigned.
		if (vState != 1) {
			String provFlag = "Y";
			String ratingFlag = "Y";

			ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator()
					.getUserPriorityI(GMDActionI.ServiceControl);

			// CUG resources register group membership instead of a product element addition.
			if (pResource.getResourceTypeI() != ResourceTypeI.cug) {
				// A type that is not a directory number, storage medium or port is registered with
				// Integer.MIN_VALUE as its action.
				int vActionID = Integer.MIN_VALUE;
				if (isDirectoryNumberType(pResource)) {
					vActionID = ContractSettings.PRODUCTELEMENT_DN_ADDITION;
				} else if (pResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
					vActionID = ContractSettings.PRODUCTELEMENT_SM_ADDITION;
				} else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
					vActionID = ContractSettings.PRODUCTELEMENT_PORT_ADDITION;
				}
				vTaskHandler.registerAction(vActionID,
						new AbstractDomainObjectI[] { vCustomerContract, vConResource }, vTime, vPriority,
						TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			} else {
				vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_REGISTER,
						new AbstractDomainObjectI[] { vCustomerContract, vConResource }, vTime, vPriority,
						TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			}
		}
		return vConResource;
	}

	/**
	 * Check if the product element has some directory number active.
	 * 
	 * @return true if the product element has some directory number active.
	 */
	protected boolean hasActiveDirectoryNumber() {
		Vector<ContractedDNPropertiesI> vList = getContractedDNPropertiesI();
		if (!vList.isEmpty()) {
			for (int i = 0; i < vList.size(); i++) {
				// A directory number counts as active while its deactivation date is null. An
				// empty list gives false.
				if (NullConversion.isNull(vList.get(i).getDeactivationDateI())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if multiple assignment of a directory number can be assigned to
	 * this contract and product element.
	 * 
	 * @return <code>true</code> in case that multiple assignment is allowed.
	 */
	protected boolean checkMultipleResourceAssignment(DirectoryNumberI pDN) {
		// Without a template, multiple assignment is always allowed.
		DirectoryNumberTemplate resTemplate = (DirectoryNumberTemplate) pDN.getResourceTemplateI();
		if (resTemplate == null) {
			return true;
		}

		boolean isMultipleContractsAllowed = resTemplate.isReusableI();
		boolean isNetworkRestricted = resTemplate.isNetworkRestricted();
		boolean isOneContractPerNetworkRestricted = resTemplate.isOneContractPerNetworkRestricted();

		// A template that is not reusable, or that is both network restricted and limited to one
		// contract per network, also allows it.
		if (!isMultipleContractsAllowed || (isOneContractPerNetworkRestricted && isNetworkRestricted)) {
			return true;
		}

		boolean isNotContractRestricted = resTemplate.isNotContractRestricted();
		boolean isDifferentContactTypesRestricted = resTemplate.isDifferentContractTypeRestricted();

		if (isNetworkRestricted) {
			Vector<ContractedDNProperties> allCoDnPropsList = PContractedDNProperties.readObjects(pDN.getIDI(),
					getContractId());
			Collection<Contract> contractList = filterContracts(allCoDnPropsList);
			if (contractList.isEmpty()) {
				return true;
			} else if (isNotContractRestricted) {
				// This is allowed only when every other contract holding the number is on this
				// contract's network.
				boolean contractWithDiffNetworkExists = checkNetwork(contractList, true);
				return !contractWithDiffNetworkExists;
			} else if (isDifferentContactTypesRestricted) {

				// check if contract - contract Type or contracts with default
				// identification methods exists for the same Network

				Contract contract2 = contractList.iterator().next();
				boolean contractWithSameContractTypeExists = checkSameContractType(contractList);
				boolean contractWithDiffNetworkExists = checkNetwork(contractList, true);

				Contract contract = getContract();
				boolean defIdent = contract.getContractType().isForDefaultIdentification();
				boolean defIdent2 = contract2.getContractType().isForDefaultIdentification();

				// This is allowed only when no other contract has the same type and none is on
				// another network. It is also refused when this contract and contract2 are both
				// for default identification.
				return !contractWithSameContractTypeExists && !contractWithDiffNetworkExists
						&& !(defIdent && defIdent2);
			}
			// A network restricted template with neither restriction flag refuses assignment once
			// another contract holds the number.
			return false;
		} else if (isNotContractRestricted) {
			return true;
		} else {
			Vector<ContractedDNProperties> allCoDnPropsList = PContractedDNProperties.readObjects(pDN.getIDI(),
					getContractId());
			Collection<Contract> contractList = filterContracts(allCoDnPropsList);
			if (contractList.isEmpty()) {
				return true;
			} else if (isDifferentContactTypesRestricted) {
				// For example, take this contract with type 7 on network 3. Another contract on
				// network 3 with type 7 refuses assignment, and so does one with type 9 when both
				// types are for default identification. A contract on network 4 never refuses it.
				return checkContractTypeAndNetwork(contractList);
			}
			return false;
		}
	}

	/**
	 * Filter contractedDnProperties to get the contracts.
	 * 
	 * @param pCoDnPropsList the contracted directory number properties
	 * @return the distinct customer contracts of the given properties
	 */
	protected Collection<Contract> filterContracts(List<ContractedDNProperties> pCoDnPropsList) {
		// Duplicates collapse through Contract equality. An empty list gives an empty set, which
		// callers treat as allowed.
		Set<Contract> contractMap = new HashSet<Contract>();

		Iterator<ContractedDNProperties> iter = pCoDnPropsList.iterator();
		while (iter.hasNext()) {
			Contract contract = iter.next().getCustomerContract();
			contractMap.add(contract);
		}
		return contractMap;
	}

	/**
	 * Check if any contract has the same type.
	 * 
	 * @param pContractList the contracts to check
	 * @return true if a contract has the same contract type as the current contract
	 */
	protected boolean checkSameContractType(Collection<Contract> pContractList) {
		ContractType coType = getContract().getContractType();
		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			// Contract types are compared by reference, not by ID.
			if (iter.next().getContractType() == coType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if a contract has a different Network. Method also used to check if
	 * it hasn't a different network than current contract
	 * 
	 * @param pContractList the contracts to check
	 * @param pIsDifferentNetwork true to look for a different network, false to look for the same network
	 * @return true if a matching contract was found
	 */
	protected boolean checkNetwork(Collection<Contract> pContractList, boolean pIsDifferentNetwork) {
		NetworkI network = getContract().getContractedCompositeProduct().getNetworkI();
		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			NetworkI lOtherNetwork = iter.next().getContractedCompositeProduct().getNetworkI();
			// Networks are compared by reference. With pIsDifferentNetwork true, one contract on
			// another network is enough to return true.
			if ((pIsDifferentNetwork && lOtherNetwork != network) || (!pIsDifferentNetwork && lOtherNetwork == network)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if a contract has the same Contract Type and the same network.
	 * 
	 * @param pContractList the contracts to check
	 * @return false if such a contract exists, true otherwise
	 */
	protected boolean checkContractTypeAndNetwork(Collection<Contract> pContractList) {
		long coTypeId = getContract().getContractType().getIDI();
		boolean isForDefaultIdentification = getContract().getContractType().isForDefaultIdentification();
		long networkId = getContract().getContractedCompositeProduct().getNetworkI().getIDI();

		Iterator<Contract> iter = pContractList.iterator();
		while (iter.hasNext()) {
			Contract contract = iter.next();
			// This method compares by IDs, unlike the reference checks above.
			if (contract.getContractedCompositeProduct().getNetworkI().getIDI() == networkId
					&& (contract.getContractType().getIDI() == coTypeId
							|| (isForDefaultIdentification && contract.getContractType().isForDefaultIdentification()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Create a contracted resource for private number of virtual private
	 * network (VPN).
	 * 
	 * @param pPrivateDN
	 *            Private directory number
	 * @param pPublicDN
	 *            Assigned for this private DN
	 */
	@Override
	public ContractedResourceI addVPNResourceI(ResourceI pPrivateDN, ResourceI pPublicDN, Instance pInstance,
			Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		// The public number must already be assigned to this contract before the private number is
		// added.
		boolean vFound = isResourceAssignedToContract(pPublicDN);

		if (!vFound) {
			throw new ValidationException("Contract.ResourceNotAssignedToContract");
		}

		// addResourceI also checks if Resource can be assigned to product element
		ContractedResourceI vPrivResource = this.addResourceI(pPrivateDN, pInstance, pEffectiveDate, pRequestCode);
		// retrieve last added DnProperty (highest ID),
		Vector<ContractedDNPropertiesI> vCDNPList = getContractedDNPropertiesI();
		Iterator<ContractedDNPropertiesI> vCDNPIter = vCDNPList.iterator();
		// The properties created by addResourceI are taken to be those with the highest ID. For
		// example, IDs 9, 12 and 15 select 15. Entries with an ID of 0 or less are never selected.
		long vMax = 0;
		ContractedDNPropertiesI vProperties = null;
		ContractedDNPropertiesI vPrivateDNProperties = null;
		while (vCDNPIter.hasNext()) {
			vProperties = (ContractedDNPropertiesI) vCDNPIter.next();
			long vIDI = vProperties.getIDI();
			if (vIDI > vMax) {
				vMax = vIDI;
				vPrivateDNProperties = vProperties;
			}
		}
		// and set its linkedResource (=which public DN has to be associated)
		vPrivateDNProperties.setLinkedResourceI(pPublicDN);
		// and the VPN to be used for this private directory number
		VPNPrivateNumberI vPrivDN = (VPNPrivateNumberI) pPrivateDN;
		vPrivateDNProperties.setVPNI(vPrivDN.getVirtualPrivateNetworkI());
		return vPrivResource;
	}
	
	@Override
	public boolean arePredecessorParameterValueNodesInitialized() {
		// This stays false until the parameter value history has been loaded lazily.
		return _historyOfParameterValueNodesInitialized;
	}

}
