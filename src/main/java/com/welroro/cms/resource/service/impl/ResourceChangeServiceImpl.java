/*
 * Serves three remote write commands, one each for directory numbers, ports and storage media,
 * each first resolving its resource for update by internal id or by number plus plan code and
 * rejecting lookups that are missing or do not match. Each command then copies an external state
 * onto the resource and its linked resources when a state is given and the resource-management
 * license is active. For directory numbers and ports, a given HLR code also moves the resource to
 * that HLR under the CRM-integration license, after state, network, logical-HLR and
 * physical-address checks. Each command ends by unlocking the resource when the unlock flag is
 * TRUE.
 */
package com.welroro.cms.resource.service.impl;

import com.welroro.Resource.bscs_core.AccessPointHLRLink;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.dao.toplink.ResourceDao;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.VPNAssignedI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.PhysicalHLRAddress;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.resource.dao.DirectoryNumberDao;
import com.welroro.cms.resource.service.ResourceChangeService;
import com.welroro.cms.service.genericDirectoryNumber.dto.GenericDirectoryNumberWriteInputDTO;
import com.welroro.cms.service.port.dto.PortWriteInputDTO;
import com.welroro.cms.service.storageMedium.dto.StorageMediumWriteInputDTO;
import com.welroro.cms.topology.dao.NetworkDestinationDao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Resource change SOI Service implementation <br>
 */
@Service
public class ResourceChangeServiceImpl extends ServiceSupport implements ResourceChangeService {

	/**
	 * Message keys passed to ComponentException or ValidationException; the RC-numbered ones cover
	 * not-found, invalid-state and missing-parameter errors.
	 */
	protected static final String RESOURCE_NO_NETWORK_DESTINATION = "CMS.Resource.NoNetworkDestination";
	protected static final String LOGICAL_HLR_REQUIRED = "CMS.Resource.LogicalHLRRequired";
	protected static final String VIRTUAL_HLR_NOT_SUPPORTED = "CMS.Topology.VirtualHLRNotSupported";
	protected static final String LOGICAL_HLR_NOT_COMPATIBLE = "CMS.Contract.LogicalHlrNotCompatibleWithHlr";
	protected static final String INCOMPATIBLE_NETWORK = "CMS.Resource.IncompatibleNetwork";
	protected static final String RESOURCE_STATE_INVALID = "CMS.RC4102";
	protected static final String PORT_NOT_FOUND = "CMS.RC6745-001";
	protected static final String HLR_NOT_FOUND = "CMS.RC6712";
	protected static final String APN_HLR_LINK_NOT_FOUND = "CMS.Resource.APNHLRLinkNotFound";
	protected static final String DIRECTORY_NUMBER_NOT_FOUND = "CMS.RC6745-000";
	protected static final String STORAGEMEDIUM_NOT_FOUND = "CMS.RC6745-002";
	protected static final String MISSING_MANDATORY_PARAMETER = "CMS.RC2000";
	protected static final String RESOURCE_NOT_SUPPORTED = "CMS.Resource.ResouceNotSupported";
	protected static final String RESOURCE_ALREADY_UNLOCKED = "CMS.Resource.ResouceNotLocked";
	/**
	 * Parameter names placed into the MISSING_MANDATORY_PARAMETER message so the caller learns
	 * which input was absent.
	 */
	private final static String DN_ID_PARAMETER = "DN_ID";
	private final static String PORT_ID_PARAMETER = "PORT_ID";
	private final static String NPCODE_PARAMETER = "NPCODE";
	private final static String SM_ID_PARAMETER = "SM_ID";
	private final static String PLCODE_PARAMETER = "PLCODE";

	private DirectoryNumberDao _directoryNumberDao;
	private ResourceDao _resourceDAO;
	private NetworkDestinationDao _networkDestinationDao;

	@Override
	public void genericDirectoryNumberWrite(GenericDirectoryNumberWriteInputDTO pGenericDirectoryNumberInputDTO) {
		// The HLR step reads hlCode, hmCode and ndCode from the same DTO, so all of them are used
		// only when hlCode is non-null.
		Long dnId = pGenericDirectoryNumberInputDTO.getDnId();
		String dnNum = pGenericDirectoryNumberInputDTO.getDnNum();
		Long npCode = pGenericDirectoryNumberInputDTO.getNpCode();
		Long vpnId = pGenericDirectoryNumberInputDTO.getVpnId();
		DirectoryNumberI directoryNumber = getMandatoryDirectoryNumberForUpdate(dnId, dnNum, npCode, vpnId);

		// External state is applied before any HLR change or unlock, so a later validation failure
		// is thrown after the state has already been set on the objects.
		applyExternalState(directoryNumber, pGenericDirectoryNumberInputDTO.getExternalState());
		if (!NullConversion.isNull(pGenericDirectoryNumberInputDTO.getHlCode()) && isCrmSolutionIntegrationSupported()) {
			updateDirectoryNumberAndLinkedResourcesHlr(pGenericDirectoryNumberInputDTO, directoryNumber);
		}

		Boolean isResourceUnlocking = pGenericDirectoryNumberInputDTO.getResourceUnlock();
		if (Boolean.TRUE.equals(isResourceUnlocking)) {
			unlockResource((ContractResource) directoryNumber);
		}
	}

	/**
	 * Moves a directory number and every Port among its linked resources to the HLR given by
	 * hlCode; other linked resource types keep their HLR.
	 */
	private void updateDirectoryNumberAndLinkedResourcesHlr(
	        GenericDirectoryNumberWriteInputDTO pGenericDirectoryNumberInputDTO, DirectoryNumberI pDirectoryNumber) {
		HLR sourceHlr = (HLR) pDirectoryNumber.getHLRI();
		// A missing HLR surfaces as HLR_NOT_FOUND from getById.
		HLR targetHrl = getById(HLR.class, HLR_NOT_FOUND,
		        new Serializable[] { pGenericDirectoryNumberInputDTO.getHlCode() });

		// Source and target HLR must share a network; this check runs once for the number and is
		// not repeated for each port.
		validateHlr(sourceHlr, targetHrl);

		updateDirectoryNumberHlr(pDirectoryNumber, targetHrl, pGenericDirectoryNumberInputDTO.getHmCode(),
		        pGenericDirectoryNumberInputDTO.getNdCode());

		List<ContractResource> linkedResources = ((DirectoryNumber) pDirectoryNumber).getLinkedResources();
		// Each port is validated against the target HLR only after the number itself has been
		// updated, so a port failure is thrown after the number's HLR changes.
		for (ContractResource contractResource : linkedResources) {

			if (contractResource instanceof Port) {
				Port port = (Port) contractResource;

				validatePort(targetHrl, port);
				port.setHLRI(targetHrl);
			}
		}
	}

	/**
	 * Order matters here: the number's state and virtual-HLR support are checked first, then its
	 * logical HLR and area code are set, then the access-point link is checked, and only then is
	 * the HLR itself assigned.
	 */
	private void updateDirectoryNumberHlr(DirectoryNumberI pDirectoryNumber, HLR pTargetHrl, Long pHmCode,
	        String pNdCode) {
		validateDirectoryNumber(pDirectoryNumber, pTargetHrl);

		updateDirectoryNumberLogicalHlr(pHmCode, pTargetHrl, pNdCode, pDirectoryNumber);

		updateAccessPointHLRLink(pDirectoryNumber, pTargetHrl);

		pDirectoryNumber.setHLRI(pTargetHrl);
	}

	@Override
	public void portWrite(PortWriteInputDTO pPortInputDTO) {
		Long portId = pPortInputDTO.getPortId();
		Long npCode = pPortInputDTO.getNpCode();
		String portNum = pPortInputDTO.getPortNum();
		PortI port = getPortForUpdate(portId, portNum, npCode);

		applyExternalState(port, pPortInputDTO.getExternalState());
		if (!NullConversion.isNull(pPortInputDTO.getHlCode()) && isCrmSolutionIntegrationSupported()) {
			updatePortHlr(pPortInputDTO, port);
		}

		Boolean isResourceUnlocking = pPortInputDTO.getResourceUnlock();
		if (Boolean.TRUE.equals(isResourceUnlocking)) {
			unlockResource((ContractResource) port);
		}
	}

	/**
	 * When the port has a directory number, that number is moved to the target HLR first with the
	 * full number checks; the port's own network check and port validation follow.
	 */
	private void updatePortHlr(PortWriteInputDTO pPortInputDTO, PortI pPort) {
		HLR targetHlr = getById(HLR.class, HLR_NOT_FOUND, new Serializable[] { pPortInputDTO.getHlCode() });
		DirectoryNumber directoryNumber = (DirectoryNumber) pPort.getDirectoryNumberI();
		if (null != directoryNumber) {
			updateDirectoryNumberHlr(directoryNumber, targetHlr, pPortInputDTO.getHmCode(), pPortInputDTO.getNdCode());
		}

		validateHlr(pPort.getHLRI(), targetHlr);
		validatePort(targetHlr, pPort);

		pPort.setHLRI(targetHlr);
	}

	/**
	 * With a logical HLR id, the logical HLR must belong to the target HLR; for example a logical
	 * HLR whose HLR is 7 fails against target HLR 8 with both ids in the message.
	 */
	private void updateDirectoryNumberLogicalHlr(Long pLogicalHrlId, HLRI pTargetHlr, String pNationalDestinationCode,
	        DirectoryNumberI pDirectoryNumber) {
		if (null != pLogicalHrlId) {
			LogicalHLR targetLogicalHlr = getById(LogicalHLR.class, HLR_NOT_FOUND,
			        new Serializable[] { pLogicalHrlId });
			if (!targetLogicalHlr.getHLRI().equals(pTargetHlr)) {
				throw new ValidationException(LOGICAL_HLR_NOT_COMPATIBLE,
				        new Object[] { targetLogicalHlr.getIDI(), pTargetHlr.getIDI() });
			}
			pDirectoryNumber.setLogicalHLRI(targetLogicalHlr);

			// Access points and PDP addresses take no area code; every other type must resolve a
			// network destination from the logical HLR and the given national destination code.
			if (pDirectoryNumber.getResourceTypeI() != ResourceTypeI.access_point
			        && pDirectoryNumber.getResourceTypeI() != ResourceTypeI.pdp_address) {

				NetworkDestination networkDestination = _networkDestinationDao.getNetworkDestination(targetLogicalHlr,
				        pNationalDestinationCode);
				if (null == networkDestination) {
					throw new ValidationException(RESOURCE_NO_NETWORK_DESTINATION);
				}
				pDirectoryNumber.setAreaCodeI(networkDestination.getNationalDestinationCodeI());
			}
		} else {
			// Without a logical HLR id, only an external number is accepted, and its logical HLR
			// is cleared.
			if (pDirectoryNumber.isExternalI() == false) {
				throw new ValidationException(LOGICAL_HLR_REQUIRED);
			}
			pDirectoryNumber.setLogicalHLRI(null);
		}
	}

	/**
	 * pNPCode is unboxed from a Long at the call site, which is safe there only because
	 * getPortForUpdate rejects a null plan code first.
	 */
	private Port getMandatoryPortByPortNumForUpdate(String pPortNum, long pNPCode) {
		PortI port = _resourceDAO.getPort(pPortNum, pNPCode);
		if (null == port) {
			throw new ComponentException(PORT_NOT_FOUND);
		}

		return (Port) port.getInstanceForUpdate();
	}

	/**
	 * The physical HLR address lookup is an existence check keyed by target HLR id and the port's
	 * resource regulation id; its result is discarded and a miss throws HLR_NOT_FOUND.
	 */
	private void validatePort(HLR pTargetHrl, PortI pPort) {
		if (!isValidResourceState(pPort.getStateI())) {
			throw new ValidationException(RESOURCE_STATE_INVALID);
		}
		getById(PhysicalHLRAddress.class, HLR_NOT_FOUND,
		        new Serializable[] { pTargetHrl.getIDI(), pPort.getResourceRegulationI().getIDI() });
	}

	private void validateHlr(HLRI pSourceHlr, HLRI pTargetHrl) {
		if (!pTargetHrl.getNetworkI().equals(pSourceHlr.getNetworkI())) {
			throw new ValidationException(INCOMPATIBLE_NETWORK);
		}
	}

	/**
	 * For access points only, an AccessPointHLRLink keyed by number id and target HLR id must
	 * exist; nothing is written here and other types skip the check.
	 */
	private void updateAccessPointHLRLink(DirectoryNumberI pDirectoryNumber, HLR pTargetHrl) {
		if (pDirectoryNumber.getResourceTypeI() == ResourceTypeI.access_point) {
			getById(AccessPointHLRLink.class, APN_HLR_LINK_NOT_FOUND,
			        new Serializable[] { pDirectoryNumber.getIDI(), pTargetHrl.getIDI() });
		}
	}

	/**
	 * Besides the free or reserved state, the target HLR must support virtual HLR for the number's
	 * resource regulation.
	 */
	private void validateDirectoryNumber(DirectoryNumberI pDirectoryNumber, HLR pTargetHrl) {
		if (!isValidResourceState(pDirectoryNumber.getStateI())) {
			throw new ValidationException(RESOURCE_STATE_INVALID);
		}
		ResourceRegulationI resourceRegulationI = pDirectoryNumber.getResourceRegulationI();
		if (!pTargetHrl.isVirtualHLRSupported(resourceRegulationI)) {
			throw new ValidationException(VIRTUAL_HLR_NOT_SUPPORTED,
			        new Object[] { pTargetHrl.getIDI(), resourceRegulationI.getIDI() });
		}
	}

	/**
	 * Only free and reserved resources may change HLR; any other state, including null, fails.
	 */
	protected boolean isValidResourceState(ResourceStateI pStateI) {
		return pStateI == ResourceStateI.rs_free || pStateI == ResourceStateI.rs_reserved;
	}

	protected boolean isCrmSolutionIntegrationSupported() {
		return LicenseUtilsFacade
		        .checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName());
	}

	@Mandatory
	@Resource(name = "dirnumDao")
	public void setDirectoryNumberDao(DirectoryNumberDao pDirectoryNumberDao) {
		_directoryNumberDao = pDirectoryNumberDao;
	}

	@Resource
	@Mandatory
	public void setResourceDAO(ResourceDao pResourceDAO) {
		this._resourceDAO = pResourceDAO;
	}

	@Resource
	@Mandatory
	public void setNetworkDestinationDao(NetworkDestinationDao pNetworkDestinationDao) {
		_networkDestinationDao = pNetworkDestinationDao;
	}

	/**
	 * Without an id, both the number and the plan code are required; a missing number is reported
	 * as DN_ID because either the id or the number would do.
	 */
	private DirectoryNumberI getMandatoryDirectoryNumberForUpdate(Long pDnId, String pDnNum, Long pNpCode, Long pVpnId) {
		DirectoryNumberI directoryNumber;
		if (NullConversion.isNull(pDnId)) {
			if (NullConversion.isNull(pDnNum)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { DN_ID_PARAMETER });
			}
			if (NullConversion.isNull(pNpCode)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { NPCODE_PARAMETER });
			}
			directoryNumber = getDirectoryNumberByDNNumForUpdate(pDnNum, pNpCode, pVpnId);
		} else {
			directoryNumber = getByIdForUpdate(DirectoryNumber.class, DIRECTORY_NUMBER_NOT_FOUND,
			        new Serializable[] { pDnId });
			// With an id, an optional VPN id and plan code must match the loaded number, and a
			// mismatch is reported as not found; for example id 5 with plan code 1 on a number
			// whose regulation id is 2 throws DIRECTORY_NUMBER_NOT_FOUND.
			if ((!NullConversion.isNull(pVpnId) && !pVpnId.equals(getVirtualPrivateNetworkId(directoryNumber)))
			        || (!NullConversion.isNull(pNpCode)
			                && getResourceRegulation(directoryNumber).getIDI() != pNpCode.longValue())) {
				throw new ComponentException(DIRECTORY_NUMBER_NOT_FOUND);
			}
		}
		return directoryNumber;
	}

	/**
	 * Returns null for numbers not assigned to a VPN, so any non-null VPN id given with a dnId
	 * fails the match above.
	 */
	private Long getVirtualPrivateNetworkId(DirectoryNumberI pDirectoryNumber) {
		if (pDirectoryNumber instanceof VPNAssignedI) {
			return ((VPNAssignedI) pDirectoryNumber).getVirtualPrivateNetworkI().getIDI();
		}
		return null;
	}

	@Override
	public void storageMediumWrite(StorageMediumWriteInputDTO pStorageMediumInputDTO) {
		Long storageMediumId = pStorageMediumInputDTO.getSmId();
		String storageMediumNum = pStorageMediumInputDTO.getSmNum();
		Long plCode = pStorageMediumInputDTO.getPlCode();
		StorageMediumI storageMedium = getStorageMediumForUpdate(storageMediumId, storageMediumNum, plCode);

		applyExternalState(storageMedium, pStorageMediumInputDTO.getExternalState());

		Boolean isResourceUnlocking = pStorageMediumInputDTO.getResourceUnlock();
		if (Boolean.TRUE.equals(isResourceUnlocking)) {
			unlockResource((ContractResource) storageMedium);
		}
	}

	private void applyExternalState(ContractResourceI pResource, Character pExternalState) {
		if (null != pExternalState && LicenseUtilsFacade.checkLicense(
		        LicenseInitializer.LicenseFeature.LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION.getName())) {
			// Linked resources receive the state before the resource itself, so port, number and
			// storage medium linked to one another end with the same external state.
			Set<ContractResourceI> linkedResources = getLinkedResources(pResource);
			for (ContractResourceI resource : linkedResources) {
				resource.setExternalState(pExternalState);
			}
			pResource.setExternalState(pExternalState);
		}
	}

	/**
	 * Collects the resources reachable through the port: a port yields its number and medium, a
	 * medium yields its port and that port's number, a number yields its port and that port's
	 * medium; null links are skipped and other types throw RESOURCE_NOT_SUPPORTED.
	 */
	private Set<ContractResourceI> getLinkedResources(ContractResourceI pResource) {
		Set<ContractResourceI> linkedResources = new HashSet<ContractResourceI>();
		PortI port;
		if (pResource.getResourceTypeI() == ResourceTypeI.port) {
			addLinkedResource(linkedResources, ((PortI) pResource).getDirectoryNumberI());
			addLinkedResource(linkedResources, ((PortI) pResource).getStorageMediumI());
		} else if (pResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
			port = ((StorageMediumI) pResource).getPortI();
			addLinkedResource(linkedResources, port);
			if (!NullConversion.isNull(port)) {
				addLinkedResource(linkedResources, port.getDirectoryNumberI());
			}
		} else if (pResource.getResourceTypeI() == ResourceTypeI.directory_number) {
			port = ((DirectoryNumberI) pResource).getPortI();
			addLinkedResource(linkedResources, port);
			if (!NullConversion.isNull(port)) {
				addLinkedResource(linkedResources, port.getStorageMediumI());
			}
		} else {
			throw new ComponentException(RESOURCE_NOT_SUPPORTED,
			        new Object[] { pResource.getResourceTypeI().getDescription() });
		}

		return linkedResources;
	}

	private void addLinkedResource(Set<ContractResourceI> linkedResources, ContractResourceI pResource) {
		if (!NullConversion.isNull(pResource)) {
			linkedResources.add(pResource);
		}
	}

	private DirectoryNumber getDirectoryNumberByDNNumForUpdate(String pDIRNum, Long pNPCode, Long pVPNId) {
		// The VPN id may be null and is passed through unchanged; the plan code was checked
		// non-null by the caller before unboxing.
		DirectoryNumberI directoryNumber = _directoryNumberDao.getDirectoryNumber(pDIRNum, pNPCode.longValue(),
		        pVPNId);
		if (null == directoryNumber) {
			throw new ComponentException(DIRECTORY_NUMBER_NOT_FOUND);
		}

		return (DirectoryNumber) directoryNumber.getInstanceForUpdate();
	}

	private StorageMedium getMandatoryStorageMediumBySMSerialNumForUpdate(String pStorageMediumSerialNum,
	        Long pPlCode) {
		StorageMediumI storageMedium = _resourceDAO.getStorageMedium(pStorageMediumSerialNum, pPlCode);
		if (null == storageMedium) {
			throw new ComponentException(STORAGEMEDIUM_NOT_FOUND);
		}

		return (StorageMedium) storageMedium.getInstanceForUpdate();
	}

	private PortI getPortForUpdate(Long pPortId, String pPortNum, Long pNpCode) {
		PortI port;
		if (NullConversion.isNull(pPortId)) {
			if (NullConversion.isNull(pPortNum)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { PORT_ID_PARAMETER });
			}
			if (NullConversion.isNull(pNpCode)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { NPCODE_PARAMETER });
			}
			port = getMandatoryPortByPortNumForUpdate(pPortNum, pNpCode);
		} else {
			port = getByIdForUpdate(Port.class, PORT_NOT_FOUND, new Serializable[] { pPortId });
			// With a port id only the plan code is compared, since ports carry no VPN.
			if (!NullConversion.isNull(pNpCode) && getResourceRegulation(port).getIDI() != pNpCode.longValue()) {
				throw new ComponentException(PORT_NOT_FOUND);
			}
		}
		return port;
	}

	private StorageMediumI getStorageMediumForUpdate(Long pStorageMediumId, String pStorageMediumNum, Long pPlCode) {
		StorageMediumI storageMedium;
		if (NullConversion.isNull(pStorageMediumId)) {
			if (NullConversion.isNull(pStorageMediumNum)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { SM_ID_PARAMETER });
			}
			if (NullConversion.isNull(pPlCode)) {
				throw new ValidationException(MISSING_MANDATORY_PARAMETER, new Object[] { PLCODE_PARAMETER });
			}
			storageMedium = getMandatoryStorageMediumBySMSerialNumForUpdate(pStorageMediumNum, pPlCode);
		} else {
			// When looked up by id, the plan code is not compared against the loaded storage
			// medium.
			storageMedium = getByIdForUpdate(StorageMedium.class, STORAGEMEDIUM_NOT_FOUND,
			        new Serializable[] { pStorageMediumId });
		}
		return storageMedium;
	}

	/**
	 * Resolves the regulation through the network's numbering plan for the template's regulation
	 * and returns the plan's regulation, which is what caller plan codes are compared against;
	 * only numbers and ports are supported.
	 */
	private ResourceRegulationI getResourceRegulation(ContractResourceI pResource) {
		NetworkNumberingPlan networkNumberingPlan;
		Network network = (Network) pResource.getNetworkI();
		ResourceRegulation resourceRegulation;
		if (pResource.getResourceTypeI() == ResourceTypeI.directory_number) {
			DirectoryNumberTemplateI directoryNumberTemplate = (DirectoryNumberTemplateI) pResource
			        .getResourceTemplateI();
			resourceRegulation = (ResourceRegulation) directoryNumberTemplate.getResourceRegulationI();
			networkNumberingPlan = network.getNetworkNumberingPlan(resourceRegulation);
		} else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
			PortTemplateI portTemplate = (PortTemplateI) pResource.getResourceTemplateI();
			resourceRegulation = (ResourceRegulation) portTemplate.getResourceRegulationI();
			networkNumberingPlan = network.getNetworkNumberingPlan(resourceRegulation);
		} else {
			throw new ComponentException(RESOURCE_NOT_SUPPORTED,
			        new Object[] { pResource.getResourceTypeI().getDescription() });
		}
		return networkNumberingPlan.getResourceRegulationI();
	}

	/**
	 * Unlocking resets the modification date to the current server time; a resource whose date is
	 * already at or before now is reported as not locked, for example a date one minute ahead
	 * becomes now while a date one minute ago throws.
	 */
	private void unlockResource(ContractResource pResource) {
		// a locked resource carries a modification date in the future
		if (pResource.getLastModificationDateI() <= ServerTime.getCurrentTime().getTime()) {
			throw new ComponentException(RESOURCE_ALREADY_UNLOCKED);
		}
		pResource.setModificationDateI(ServerTime.getCurrentTime());
	}
}
