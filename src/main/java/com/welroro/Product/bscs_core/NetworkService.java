package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ServiceOfferingI;
import com.welroro.Product.bscs_core.persistence.PNetworkService;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Rulez.bscs_core.ruletab.SVLCode;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * A NetworkService is a single provisionable service for a customer and a functionality of the
 * telecom switch.<br>
 * In most cases, a NetworkService has only one BasicServiceDefinition and therefore only one
 * BasicService.<br>
 * But it is also possiable to combine the bearer and supplementary services of switch to a unit
 * that may not be bought or sold without the other one.<br>
 * Here, usually the TariffModel decides about the pricing.
 * 
 */
public class NetworkService extends Service implements NetworkServiceI {

	/** @lhs.standard @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/NetworkService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/NetworkService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** flag: indicates WIN-VAS-mapping */
	public boolean _vasMapping = false;

	protected char _provisioningRequired = Character.MAX_VALUE;

	/** the servicelogiccode for this service at the switch */
	public String _serviceLogicCode = "";

	/**
	 * All references start as the shared INIT_REF_DATA_VALUE_HOLDER and are read through
	 * FWValueHolder.getValue.
	 */
	public ValueHolderInterface _teleServiceDefinition = INIT_REF_DATA_VALUE_HOLDER;

	public ValueHolderInterface _bearerServiceDefinition = INIT_REF_DATA_VALUE_HOLDER;

	/** supplementary service attached to this network service */
	public ValueHolderInterface _supplementaryServiceDefinition = INIT_REF_DATA_VALUE_HOLDER;

	public ValueHolderInterface _functionalities = INIT_REF_DATA_VALUE_HOLDER;

	public ValueHolderInterface _costControlPackage = INIT_REF_DATA_VALUE_HOLDER;

	/** flag: is prepaid supported (OMT) */
	public boolean _isPrepaidSupported = false;

	/**
	 * Transient and built from _serviceLogicCode in postBuild, so it is rebuilt rather than
	 * persisted.
	 */
	private transient ServiceLogicCode _svlcodeObj;

	/**
	 * Null until isStandardForHLRM0I first runs.
	 */
	private transient Boolean _isStandardForHLRM0;

	/**
	 * Cache for getMainNetworkServiceDefinition; null means not resolved yet.
	 */
	protected transient NetworkServiceDefinition _mainServiceDefinition;

	protected boolean _ratingIndicator;

	/**
	 * the corresponding SVL code object
	 */
	protected transient SVLCode _svlCode;

	/**
	 * the balance type for wallet, spending control and other balance managed in tbs subsystem.
	 * (-9223372036854775808 means not a wallet/balance service)
	 */
	public long _balanceType = Long.MIN_VALUE;

	public char _associatePort = Character.MAX_VALUE;

	/**
	 * 'M' makes the directory-number family of resource types mandatory.
	 */
	public char _associateDirectoryNumber = Character.MAX_VALUE;

	/**
	 * 'M' makes the CUG resource mandatory.
	 */
	public char _associateCUG = Character.MAX_VALUE;

	public ValueHolderInterface _defaultParameterTemplate = INIT_REF_DATA_VALUE_HOLDER;

	public ValueHolderInterface _parameterTemplates = INIT_REF_DATA_VALUE_HOLDER;

	/** the service subtype */
	public char _serviceSubType = Character.MAX_VALUE;

	/** The numbering plan for determing the service number */
	public ValueHolderInterface _directoryNumberNP = INIT_REF_DATA_VALUE_HOLDER;

	/** The numbering plan for determing the port for a contract */
	public ValueHolderInterface _portNP = INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * the service type flag, e.g. C(CUG), G(GPRS), V(VAS)
	 */
	public char _serviceTypeFlag = Character.MAX_VALUE;

	/* the resource structure of the service */
	protected ValueHolderInterface _resourceStructure = INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * default constructor for persistence Constructor
	 */
	public NetworkService() {
		super();
	}

	/**
	 * loads and returns the main backend service definition
	 * 
	 * @return the main backend service definition
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public NetworkServiceDefinition getMainNetworkServiceDefinition() throws ComponentException, ValidationException {
		// The main definition is resolved once and cached in a transient field. Supplementary wins
		// unless it is insensitive, then bearer, then tele. Tele is taken even when it is
		// insensitive too, so the result is never null as long as the holders resolve.
		if (_mainServiceDefinition == null) {
			NetworkServiceDefinitionI l_NWSDef = this.getSupplNetworkServiceDefinitionI();
			if (l_NWSDef.isInsensitiveI()) {
				l_NWSDef = this.getBearerNetworkServiceDefinitionI();
				if (l_NWSDef.isInsensitiveI()) {
					l_NWSDef = this.getTeleNetworkServiceDefinitionI();
				}
			}
			// The cast requires each holder to contain the concrete NetworkServiceDefinition, not
			// just some implementation of the interface.
			_mainServiceDefinition = (NetworkServiceDefinition) l_NWSDef;
		}
		return _mainServiceDefinition; // kind of cache
	}

	/**
	 * returns the descriptor for persistenceObject.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PNetworkService.class);
	}

	public boolean isVasMapping() {
		return _vasMapping;
	}

	/**
	 * @return true, if this service is not effective and the given service implements its basic svlcode
	 */
	@Override
	public boolean dependsOnI(NetworkServiceI pNWService) throws ComponentException, ValidationException {
		// Only a non-effective service can depend on another one, and only if the other implements
		// this service's basic code.
		return !isEffectiveI() && pNWService.implementsBasicSVLCodeI(getBasicSVLCodeI());
	}

	/**
	 * @return array of BasicServiceGroups that are necessary for the service.
	 * 
	 * @precond -
	 * @postcond Bei Bundlingservices sind die Vector Bereiche bei gleicher Teleservice definition
	 *           angeordnent, wobei der Vector-Index mit dem Index der Bearercapabilities
	 *           uebereinstimmt. d.h. wo im Vector 9.1-12.1 steht muessen bei den Bearer 9.1-12.1
	 *           stehen, wo im Vector 9.1-12.4 steht, muessen auch 9.1-12.4 in den Bearercapabilities
	 *           stehen; bei Verweis auf unterschiedliche TeleServiceDefinition startet eine neue
	 */
	@Override
	public Vector<BasicServiceGroupI> getBasicServiceGroupsI() throws ComponentException, ValidationException {
		// Tele group first, then bearer. Null groups are skipped, so the result holds 0 to 2
		// entries and indexes can shift.
		Vector<BasicServiceGroupI> allBSG = new Vector<BasicServiceGroupI>(2);

		NetworkServiceDefinitionI nsdefI = getTeleNetworkServiceDefinitionI();
		BasicServiceGroupI teleBSG = nsdefI.getBasicServiceGroupI();

		nsdefI = getBearerNetworkServiceDefinitionI();
		BasicServiceGroupI bearerBSG = nsdefI.getBasicServiceGroupI();

		if (teleBSG != null) {
			allBSG.add(teleBSG);
		}
		if (bearerBSG != null) {
			allBSG.add(bearerBSG);
		}
		return (allBSG);
	} // fkt:getBasicServiceGroupI

	/**
	 * @return basic svlcode
	 */
	@Override
	public String getBasicSVLCodeI() {
		return _svlcodeObj.getBasicSVLCode();
	}

	/**
	 * @return native bearercapabilities
	 */
	@Override
	public Vector<BearerCapabilitiesI> getBearerCapabilitiesI() throws ComponentException, ValidationException {
		Vector<BearerCapabilitiesI> caps;
		// Supplementary services always get an empty vector. Otherwise tele capabilities come
		// first, then bearer ones, copied into a new vector.
		if (!isSupplementaryI()) {
			Vector<BearerCapabilitiesI> teleBC = getTeleNetworkServiceDefinitionI().getBearerCapabilitiesI();
			caps = new Vector<BearerCapabilitiesI>(teleBC);
			Vector<BearerCapabilitiesI> bearerBC = getBearerNetworkServiceDefinitionI().getBearerCapabilitiesI();
			caps.addAll(bearerBC);
		} else {
			caps = new Vector<BearerCapabilitiesI>(0);
		}
		return caps;
	} // fkt:getBearerCapabilitiesI

	/**
	 * @return the bearercode
	 */
	@Override
	public String getBearerCodeI() {
		return _svlcodeObj.getBearerCode();
	}

	/**
	 * @return a bearer network service definition entry
	 */
	@Override
	public NetworkServiceDefinitionI getBearerNetworkServiceDefinitionI() {
		return (NetworkServiceDefinitionI) FWValueHolder.getValue(_bearerServiceDefinition);
	}

	/**
	 * @return the functionality class parameters
	 */
	@Override
	public Vector<ClassFunctionalityParameterI> getFunctionalitiesI() {
		return (Vector<ClassFunctionalityParameterI>) FWValueHolder.getValue(_functionalities);
	}

	/**
	 * @return the main network service definition
	 */
	@Override
	public NetworkServiceDefinitionI getMainNetworkServiceDefinitionI() throws ComponentException, ValidationException {
		// Called only to fill the cache; the field is then read directly.
		this.getMainNetworkServiceDefinition();
		return _mainServiceDefinition;
	}

	/**
	 * @return a vector with all attached network service definitions
	 */
	@Override
	public Vector<NetworkServiceDefinitionI> getNetworkServiceDefinitionsI() {
		// Fixed order tele, bearer, supplementary. Entries are added as the holders return them,
		// without filtering.
		Vector<NetworkServiceDefinitionI> nwsDefs = new Vector<NetworkServiceDefinitionI>(3);
		nwsDefs.add(getTeleNetworkServiceDefinitionI());
		nwsDefs.add(getBearerNetworkServiceDefinitionI());
		nwsDefs.add(getSupplNetworkServiceDefinitionI());
		return (nwsDefs);
	} // fkt:getNetworkServiceDefinitionsI

	/**
	 * @return array of parameters
	 */
	@Override
	public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().getParametersI());
	} // fkt:getParametersI

	/**
	 * @return the supplementary code
	 */
	@Override
	public String getSupplementaryCodeI() {
		return _svlcodeObj.getSupplementaryCode();
	}

	/**
	 * @return true =>service is parameterized
	 */
	@Override
	public boolean hasParametersI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().hasParametersI());
	} // fkt:hasParametersI

	/**
	 * @return a supplementary network service definition entry
	 */
	@Override
	public NetworkServiceDefinitionI getSupplNetworkServiceDefinitionI() {
		return (NetworkServiceDefinitionI) FWValueHolder.getValue(_supplementaryServiceDefinition);
	}

	/**
	 * @return the svl code
	 */
	@Override
	public String getSVLCodeI() {
		return _serviceLogicCode;
	}

	/**
	 * @return the telecode
	 */
	@Override
	public String getTeleCodeI() {
		return _svlcodeObj.getTeleCode();
	}

	/**
	 * @return a technology object containing all technology relevant data
	 */
	@Override
	public TelecomTechnologyI getTelecomTechnologyI() throws ComponentException, ValidationException {
		return (TelecomTechnologyI) getMainNetworkServiceDefinition().getTechnologyI();
	}

	/**
	 * @return a tele network service definition entry
	 */
	@Override
	public NetworkServiceDefinitionI getTeleNetworkServiceDefinitionI() {
		return (NetworkServiceDefinitionI) FWValueHolder.getValue(_teleServiceDefinition);
	}

	/**
	 * @return true, if this service implements this svlcode
	 */
	@Override
	public boolean implementsBasicSVLCodeI(String svlcode) {
		return _svlcodeObj.matchesBasicSVLCode(svlcode);
	}

	/**
	 * @return true => matches
	 */
	@Override
	public boolean implementsI(String pCode) {
		return _svlcodeObj.matchesElementaryCode(pCode);
	}

	/**
	 * @return true => matches
	 */
	@Override
	public boolean implementsSVLCodeI(String pCode) {
		return (_svlcodeObj.matchesSVLCode(pCode));
	}

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedForALContractI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedForALContract());
	} // fkt:isAllowedForALContractI

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedForMainContractI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedForMainContract());
	} // fkt:isAllowedForMainContractI

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedForProfilesI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedForProfiles());
	} // fkt:isAllowedForProfilesI

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedForRegularContractI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedForRegularContract());
	} // fkt:isAllowedForRegularContractI

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedInVPNAdministratorContractI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedInVPNAdministratorContract());
	} // fkt:isAllowedInVPNAdministratorContractI

	/**
	 * @return true => allowed
	 */
	@Override
	public boolean isAllowedInVPNUserContractI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isAllowedInVPNUserContract());
	} // fkt:isAllowedInVPNUserContractI

	/**
	 * @return true => basic service
	 */
	@Override
	public boolean isBasicI() {
		return _svlcodeObj.isBasic();

	}

	/**
	 * @return true => bearer
	 */
	@Override
	public boolean isBearerI() {
		return _svlcodeObj.isBearer();
	}

	/**
	 * @return true => effective
	 */
	@Override
	public boolean isEffectiveI() {
		return _svlcodeObj.isEffective();
	}

	public boolean isPrepaidSupported() {
		return _isPrepaidSupported;
	}

	/**
	 * @return true => provisioning required
	 */
	@Override
	public boolean isProvisioningRequiredI() {
		return 'Y' == _provisioningRequired;
	}

	/**
	 * @return true => standard service
	 */
	@Override
	public boolean isStandardForHLRM0I() throws ComponentException, ValidationException {
		// Boolean null means not yet determined. The administrator is asked only once per instance
		// and the answer is cached.
		if (this._isStandardForHLRM0 == null) {
			if (com.welroro.Product.bscs_core.NetworkServiceAdministrator.getInstance().isStandardForHLRM0(this)) {
				this._isStandardForHLRM0 = true;
			} else {
				this._isStandardForHLRM0 = false;
			}
		}
		return this._isStandardForHLRM0;
	} // fkt:isStandardForHLRM0I

	/**
	 * @return true => supplementary
	 */
	@Override
	public boolean isSupplementaryI() {
		return _svlcodeObj.isSupplementary();
	}

	/**
	 * @return true => tele
	 */
	@Override
	public boolean isTeleI() {
		return _svlcodeObj.isTele();
	}

	/**
	 * @return true => is VPN administrator
	 */
	@Override
	public boolean isVPNAdministratorI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isVPNAdministrator());
	} // fkt:isVPNAdministratorI

	/**
	 * @return true =>is VPN external access service
	 */
	@Override
	public boolean isVPNExternalAccessServiceI() throws ComponentException, ValidationException {
		// Only the exact service code "V2" counts; a null code gives false.
		return "V2".equals(getMainNetworkServiceDefinition().getServiceCodeI());
	}

	/**
	 * @return true => VPN service
	 */
	@Override
	public boolean isVPNI() throws ComponentException, ValidationException {
		// VPN is decided by service type 'P' of the main definition, not by this service's own
		// type flag.
		return ('P' == getMainNetworkServiceDefinition().getServiceTypeI());
	}

	/**
	 * @return true => is VPN internal access service
	 */
	@Override
	public boolean isVPNInternalAccessServiceI() throws ComponentException, ValidationException {
		// Only the exact service code "V1" counts; a null code gives false.
		return "V1".equals(getMainNetworkServiceDefinition().getServiceCodeI());
	}

	/**
	 * @return true == VPN user
	 */
	@Override
	public boolean isVPNUserI() throws ComponentException, ValidationException {
		return (getMainNetworkServiceDefinition().isVPNUser());
	} // fkt:isVPNUserI

	/**
	 * when all references are available, the service logic code object is set.
	 * 
	 * @precondition -
	 * @postcondition -
	 */
	@Override
	public void postBuild() throws ComponentException, ValidationException {
		super.postBuild();
		// Every method that delegates to _svlcodeObj depends on this line, so none of them may be
		// called on an instance that has not been through postBuild.
		this._svlcodeObj = new ServiceLogicCode(this._serviceLogicCode);
		// Column values are interned only when the networks reference is still a lazy database
		// holder with a row; otherwise this step is skipped.
		if (_networks instanceof DatabaseValueHolder) {
			DatabaseRecord dbRecord = (DatabaseRecord) ((DatabaseValueHolder) _networks).getRow();
			if (dbRecord != null) {
				this.internColumnValues(dbRecord);
			}
		}
		// Only a plain ValueHolder is swapped for the shared initial reference holder, so these
		// references are resolved through FWValueHolder later. A lazy DatabaseValueHolder fails
		// this check and is kept.
		if (_portNP instanceof ValueHolder) {
			_portNP = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (_directoryNumberNP instanceof ValueHolder) {
			_directoryNumberNP = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (_costControlPackage instanceof ValueHolder) {
			_costControlPackage = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (_defaultParameterTemplate instanceof ValueHolder) {
			_defaultParameterTemplate = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (_resourceStructure instanceof ValueHolder) {
			_resourceStructure = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (_serviceOffering instanceof ValueHolder) {
			_serviceOffering = INIT_REF_DATA_VALUE_HOLDER;
		}

		// Interning lets the many services that carry the same code share one String instance. The
		// code object above was already built from the same value.
		_serviceLogicCode = _serviceLogicCode.intern();
	}

	@Override
	public CostControlPackageI getCostControlPackageI() {
		return (CostControlPackageI) FWValueHolder.getValue(_costControlPackage);
	}

	/**
	 * @return array of BasicServiceGroups that are necessary for the service.
	 * 
	 * @precond -
	 * @postcond Bei Bundlingservices sind die Vector Bereiche bei gleicher Teleservice definition
	 *           angeordnent, wobei der Vector-Index mit dem Index der Bearercapabilities
	 *           uebereinstimmt. d.h. wo im Vector 9.1-12.1 steht muessen bei den Bearer 9.1-12.1
	 *           stehen, wo im Vector 9.1-12.4 steht, muessen auch 9.1-12.4 in den Bearercapabilities
	 *           stehen; bei Verweis auf unterschiedliche TeleServiceDefinition startet eine neue
	 */
	@Override
	public Vector<BasicServiceGroupI> getBasicServiceGroupsForResourceI(HLRI pHLR, ResourceTypeI pType) throws ComponentException, ValidationException {
		// For CUG only the groups assignable to a CUG are kept, with tele before bearer as in
		// getBasicServiceGroupsI. Every other type gets all groups. pHLR is not used.
		if (pType == ResourceTypeI.cug) {
			Vector<BasicServiceGroupI> bsgs = getBasicServiceGroupsI();
			int lSize = bsgs.size();
			Vector<BasicServiceGroupI> bsgsForResource = new Vector<BasicServiceGroupI>(lSize);
			BasicServiceGroupI current;
			for (int i = 0; i < lSize; i++) {
				current = bsgs.get(i);
				if (current.isAssignableToCUGI()) {
					bsgsForResource.add(current);
				}
			}
			return bsgsForResource;
		} else {
			return getBasicServiceGroupsI();
		}
	}

	@Override
	public ResourceRegulationI getDirectoryNumberNumberingPlanI() {
		return (ResourceRegulationI) FWValueHolder.getValue(_directoryNumberNP);
	}

	@Override
	public Vector<ParameterTemplateI> getParameterTemplatesI() {
		return (Vector<ParameterTemplateI>) FWValueHolder.getValue(_parameterTemplates);
	}

	@Override
	public ResourceRegulationI getPortNumberingPlanI() {
		return (ResourceRegulationI) FWValueHolder.getValue(_portNP);
	}

	@Override
	public ParameterTemplateI getStandardParameterTemplateI() {
		return (ParameterTemplateI) FWValueHolder.getValue(_defaultParameterTemplate);
	}

	@Override
	public char getSubtypeI() {
		return _serviceSubType;
	}

	/**
	 * @return true=> network cug service
	 */
	@Override
	public boolean isCUGServiceI() {
		return 'C' == _serviceTypeFlag;
	}

	/**
	 * @return true=> network gprs service
	 */
	@Override
	public boolean isGPRSServiceI() {
		return 'G' == _serviceTypeFlag;
	}

	/**
	 * @return true=> network value added service
	 */
	@Override
	public boolean isNetworkVASI() {
		return 'V' == _serviceTypeFlag;
	}

	/**
	 * @return true => assignable
	 */
	@Override
	public boolean isResourceAssignableI(ResourceTypeI pResourceType) {
		// Matches by identity against the array built in initializeResourceTypes, so that must
		// have run before this is called.
		for (int i = 0; i < _assignableResources.length; i++) {
			if (_assignableResources[i] == pResourceType) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isResourceAssignmentAllowed(ContractType pContractType) {
		// Interconnect partner and carrier contracts always allow assignment, whatever the
		// superclass decides.
		if (pContractType.isInterconnectPartnerType() || pContractType.isCarrierType())
			return true;
		else
			return super.isResourceAssignmentAllowed(pContractType);
	}

	/**
	 * Return true if a ccb resource of type pResourceType is mandatory for this product.
	 * 
	 * @param pResourceType
	 *            type to be tested
	 * @return true if resource is mandatory
	 */
	@Override
	public boolean isResourceMandatoryI(ResourceTypeI pResourceType) {
		switch (pResourceType.value()) {
		case ResourceTypeI._port:
			return 'M' == _associatePort;
		case ResourceTypeI._directory_number:
		case ResourceTypeI._dn_block:
		case ResourceTypeI._access_point:
		case ResourceTypeI._pdp_address:
		case ResourceTypeI._vpn_number:
		case ResourceTypeI._vpn_private_number:
		case ResourceTypeI._instance_identifier:
		case ResourceTypeI._trunk_group:
			return 'M' == _associateDirectoryNumber;
		case ResourceTypeI._cug:
			return 'M' == _associateCUG;
		default:
			return false;
		}
	}

	@Override
	public char getServiceType() {
		return _serviceTypeFlag;
	}

	/**
	 * The method can be used to determine free unit types. Additionally, all relevant free unit
	 * types for the serviceGroup determination/localization are automatically treated as
	 * freeunittypes also.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isFreeUnitTypeI() {
		// Subtypes C, L and P are free unit types; every other subtype, including unset, is not.
		switch (getSubtypeI()) {
		case NetworkServiceI.FREE_UNIT_TYPE_COFU:
		case NetworkServiceI.FREE_UNIT_TYPE_POFUL:
		case NetworkServiceI.FREE_UNIT_TYPE_POFU:
			return true;
		}
		return false;
	}

	/**
	 * @return rating indicator (= onload-indicator)
	 */
	public boolean isRatingRelevant() {
		return this._ratingIndicator;
	}

	/**
	 * @param pTech the technology to check
	 * @return true if the telecom technology's network usage indicator is not 'N'
	 */
	@Override
	public boolean isRatingRequestRequiredI(TechnologyI pTech) {
		// Only TelecomTechnology carries the usage indicator; any other technology, and null,
		// gives false.
		if (pTech instanceof TelecomTechnology) {
			return ((TelecomTechnology) pTech).getNetworkUsageIndicator() != 'N';
		} else {
			return false;
		}
	}

	/**
	 * Initialize array of assignable resouce types.
	 * 
	 * @exception ComponentException
	 */
	@Override
	protected synchronized void initializeResourceTypes() throws ComponentException {
		// Synchronized together with the null check, so the array is built at most once per
		// instance. Order of entries is directory-number type, dn_block, port, cug.
		if (this._assignableResources == null) {
			ArrayList<ResourceTypeI> lList = new ArrayList<ResourceTypeI>(3);

			// Prepare directory numbers
			ResourceRegulationI lNumberingPlan = getDirectoryNumberNumberingPlanI();
			if (lNumberingPlan != null) {
				ResourceTypeI lType = DirectoryNumber.getDNResourceType(lNumberingPlan);
				if (lType != null) {
					lList.add(lType);
					// dn_block is added only alongside the plain directory_number type and only
					// for service-driven technology; other numbering plan types never get it.
					if (lType == ResourceTypeI.directory_number) {
						TelecomTechnologyI telecomTechnology = getTelecomTechnologyI();
						if (telecomTechnology.isServiceDrivenI()) {
							lList.add(ResourceTypeI.dn_block);
						}
					}
				}
			}

			// Prepare ports
			lNumberingPlan = getPortNumberingPlanI();
			if (lNumberingPlan != null) {
				lList.add(ResourceTypeI.port);
			}

			// Determine if ccb resource 'cug' should be added
			if (isCUGServiceI()) {
				lList.add(ResourceTypeI.cug);
			}

			// Store assignable resource types in an array
			if (lList.size() > 0) {
				// An empty list stores the shared EMPTY_RESOURCE_TYPES rather than a new empty
				// array.
				this._assignableResources = lList.toArray(new ResourceTypeI[lList.size()]);

			} else {
				this._assignableResources = EMPTY_RESOURCE_TYPES;
			}
		}
	}

	/**
	 * sets the corresponding SVL code object. <br>
	 * 
	 * @precondition -
	 * @postcondition -
	 */

	public void setSVLCode(SVLCode pSvlcode) {
		this._svlCode = pSvlcode;
	}

	/**
	 * Fetches the corresponding SVL code object.
	 */

	public SVLCode getSVLCode() {
		return this._svlCode;
	}

	/**
	 * @return is the service a balance service such as wallet, spending control
	 * 				and any service which needs to interact with a TBS external system
	 */
	@Override
	public boolean isMoneyWalletBalanceI() {
		// Long.MIN_VALUE, the default, matches none of the balance checks; 1, 2 and 3 each select
		// exactly one of them.
		return this._balanceType == 1L;
	}
	
	
	/**
	 * @return is the service a balance service, this one is for spending control services which
	 * 			which may be created with the help of MPS wizard
	 */
	public boolean isSpendingControlBalance() {
		return this._balanceType == 2L;		
	}
	
	
	/**
	 * @return is the service a balance service, this one is for discount services which
	 * 			which may be created with the help of MPS wizard
	 */
	public boolean isSimpleDiscountBalance() {
		return this._balanceType == 3L;
	}

  /**
   * @param pContractType service contract
   * @param pParameter parameter to be tested
   * @return true => may be used in contract context
   */
  @Override
  public boolean isParameterAssignmentAllowed(ContractType pContractType, Parameter pParameter) {
    boolean lRc;
    // agreement contracts additionally allow parameters of subtype 'C' and simple discount services
    lRc = pContractType.isContractAgreementType() && (getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_COFU || isSimpleDiscountBalance());
    // The superclass is asked only when the agreement rule above did not already allow the
    // parameter.
    if (!lRc) lRc = super.isParameterAssignmentAllowed(pContractType, pParameter);
    return lRc;
  }

	@Override
	public ResourceStructureI getResourceStructure() throws ComponentException {
		// A directly configured structure takes precedence. Null is returned when neither it, nor
		// a numbering plan, nor a default template exists.
		Object object = FWValueHolder.getValue(_resourceStructure);
		if (object != null)
			return (ResourceStructureI) object;
		// fall back to the structure of the default directory number template
		ResourceRegulationI resRegulation = getDirectoryNumberNumberingPlanI();
		if (resRegulation == null) {
			return null;
		}
		// The default template is looked up per technology and numbering plan, so this also
		// resolves the main network service definition.
		DirectoryNumberTemplateI template = DirectoryNumberTemplate.getDefault(getTelecomTechnologyI(), resRegulation);
		if (template == null) {
			return null;
		}
		return template.getResourceStructureI();
	}

	/**
	 * Integer.MIN_VALUE is the initial value of the bit until it is set.
	 */
	protected int _serviceOfferingBit = Integer.MIN_VALUE;

	public int getServiceOfferingBit() {
		return _serviceOfferingBit;
	}

	/**
	 * Service is dependent on parameters.
	 * 
	 * @return true if Service is dependent on parameters
	 */
	public boolean isDefinedByServiceParameter() throws ValidationException, ComponentException {
		NetworkServiceDefinition lBasicService = this.getMainNetworkServiceDefinition();
		// True only if a bit other than bit 0 is set and the OR stays positive. Masks 0 and 1 give
		// 1, so false; mask 4 gives 5, so true. A mask with the sign bit set gives a negative
		// result, so false.
		return (lBasicService.getServiceOfferingBitMask() | 1) > 1;
	}

	public boolean isDedicatedAccount() {
		// Cost control services are expected to have a package; the package is not null-checked
		// here, unlike in the CS variants below.
		if (isCostControlServiceI()) {
			CostControlPackageI costControlPackageI = getCostControlPackageI();
			CostControlPackage costControlPackage = (CostControlPackage) costControlPackageI;
			return costControlPackage.getAccountType().isDedicatedAccount();
		}
		return false;
	}

	private ValueHolderInterface _serviceOffering = INIT_REF_DATA_VALUE_HOLDER;

	public boolean isAccumulator() {
		if (isCostControlServiceI()) {
			CostControlPackageI costControlPackageI = getCostControlPackageI();
			CostControlPackage costControlPackage = (CostControlPackage) costControlPackageI;
			return costControlPackage.getAccountType().isAccumulator();
		}
		return false;
	}

	public boolean isMainAccount() {
		if (isCostControlServiceI()) {
			CostControlPackageI costControlPackageI = getCostControlPackageI();
			CostControlPackage costControlPackage = (CostControlPackage) costControlPackageI;
			return costControlPackage.getAccountType().isMainAccount();
		}
		return false;
	}

	public ServiceOfferingI getServiceOffering() {
		return (ServiceOfferingI) FWValueHolder.getValue(_serviceOffering);
	}

  public boolean isCSMainAccount()
  {
    // Null package gives false here without asking isCostControlServiceI.
    CostControlPackage ccp = (CostControlPackage) getCostControlPackageI();
    if (ccp != null)
    {
      return ccp.getAccountType().isMainAccount();
    }
    return false;
  }

  public boolean isCSDedicatedAccount()
  {
    CostControlPackage ccp = (CostControlPackage) getCostControlPackageI();
    if (ccp != null)
    {
      return ccp.getAccountType().isDedicatedAccount();
    }
    return false;
  }

  public boolean isCSAccumulator()
  {
    CostControlPackage ccp = (CostControlPackage) getCostControlPackageI();
    if (ccp != null)
    {
      return ccp.getAccountType().isAccumulator();
    }
    return false;
  }

  public boolean isCSUsageCounter()
  {
    CostControlPackage ccp = (CostControlPackage) getCostControlPackageI();
    if (ccp != null)
    {
      return ccp.getAccountType().isUsageCounter();
    }
    return false;
  }

  public boolean isPamInfoService()
  {
    return (_serviceSubType == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE);
  }

  public boolean isPamSpecialService()
  {
    return (_serviceSubType == NetworkServiceI.PAM_SPECIAL_SERVICE_SUBTYPE);
  }

  public boolean isEndOfCallNotification()
  {
    return (_serviceSubType == NetworkServiceI.EOCN_SERVICE_SUBTYPE);
  }
	

}
