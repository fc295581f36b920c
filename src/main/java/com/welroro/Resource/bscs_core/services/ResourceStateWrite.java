/*
 * Changes the state of one network resource between reserved and ordered, and carries the same new
 * state onto the resources linked to it. execute finds the resource by id, or by number plus a
 * qualifying code. It then checks the current state against the requested one and calls
 * modifyResourceState for the main resource and for up to two linked resources. With the CRM
 * integration license, reserving is allowed from more states: a free resource takes on the current
 * user's dealer, a deactivated one must have passed a quarantine period, and a reserve period can
 * lock the resource. Closed user groups follow a separate path with no linked resources.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.VPNNumber;
import com.welroro.Resource.bscs_core.VPNPrivateNumber;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.ResetStormedConfig;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service registered under RESOURCE_STATE.WRITE. It declares no instance fields of its own, so the
 * single instance from getInstance holds nothing from one call to the next.
 */
public class ResourceStateWrite 
	extends DomainService
	implements DomainServiceAdapter
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/ResourceStateWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	//------------------------------------------------------------------------
	/** the singleton instance of this class */
	protected static volatile ResourceStateWrite _instance;
	
	
	
	/** this service's name */
	protected static final String
		COMMAND_NAME = "RESOURCE_STATE.WRITE";
	/** used parameter codes */
	protected static final String
		CDF_RESOURCE_TYPE = "RESOURCE_TYPE",	
		CDF_RESOURCE_STATE = "RESOURCE_STATE",
		CDF_RESOURCE_ID = "RESOURCE_ID",
		CDF_RESOURCE_NUMBER = "RESOURCE_NUMBER",
		CDF_NPCODE = "NPCODE",
		CDF_SCCODE = "SCCODE",
		CDF_PLCODE = "PLCODE",
		CDF_VPN_ID = "VPN_ID",
		CDF_RESERVE_PERIOD = "RESERVE_PERIOD",
		CDF_RESERVE_PERIOD_DOMAIN = "RESERVE_PERIOD_DOMAIN";
	/** the error codes */
	protected static final String
		RC_PARAMETER_IS_MISSING = "CMS.RC2013",
		RC_PARAMETER_IS_INVALID = "CMS.RC2014",
		RC_INVALID_RESOURCE_STATE = "CMS.Resource.InvalidResourceState",
		RC_TYPE_IS_UNKNOWN = "CMS.Resource.UnknownResourceType",
		RC_RESOURCE_NOT_FOUND = "CMS.Resource.ResourceNotFound",
		RC_PARAM_DEALER_NOT_FOUND ="CMS.RC0096-002",
		PARAM_VALUE_NOT_FOUND ="CMS.RC6740",
		QUARANTINE_PERIOD ="CMS.Resource.QuarantinePeriod",
		RC_INVALID_DEALER="CMS.RC0096-003";
	/** error code for a missing dealer */
		protected static final String RC_DEALER_MISSING = "CMS.Resource.MissingDealer";

	/** states from which a resource may be moved to the reserved state */
	private static final Set<ResourceStateI>  VALID_SM_TRANSITION_STATE_SET = new HashSet<ResourceStateI>(Arrays.asList(
				new ResourceStateI[] {
								ResourceStateI.rs_free, ResourceStateI.rs_deactive, ResourceStateI.rs_ordered, ResourceStateI.rs_reserved
								}
			));
	
	/**
	 * Each construction calls initialize, which registers this instance for both command versions.
	 */
	public ResourceStateWrite() 
	{
		initialize();
	}
	
	/**
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion,
			SVLObject pInput, SVLObject pOutput) 
		throws ComponentException
	{

		// A resource id of Long.MIN_VALUE counts as not given; the lookups below then use the
		// number together with its qualifying code.
		long
			lResourceId = pInput.getLongValue(CDF_RESOURCE_ID),
			lDealer;
		String
			lResourceNumber = pInput.getStringValue(CDF_RESOURCE_NUMBER);
		int lReservePeriod = pInput.getIntValue(CDF_RESERVE_PERIOD);
		char lReservePeriodDomain = pInput.getCharValue(CDF_RESERVE_PERIOD_DOMAIN);

			// The current user's dealer is read here but is used only when a free resource is
			// reserved under the CRM integration license.
			lDealer=CMSUser.getCMSUser().getCurrentDealer();

		// A reserve period and its domain are accepted only with the CRM integration license; the
		// attribute name is passed so the license message can name the input that needs it.
		if(!NullConversion.isNull(lReservePeriod)) {
			validateBSCSCRMIntegrationLicense(CDF_RESERVE_PERIOD);
		}

		if(!NullConversion.isNull(lReservePeriodDomain)) {
			validateBSCSCRMIntegrationLicense(CDF_RESERVE_PERIOD_DOMAIN);
		}

		if (
			lResourceId == Long.MIN_VALUE						// no resource id
			&& lResourceNumber == null			// no resource number
		) {	// not able to identfy resource
			throw new ComponentException(
				RC_PARAMETER_IS_MISSING,
				new Object[] {CDF_RESOURCE_ID + " " + NLSAdministrator.getInstance ().translate ("nlsOr") + " " + CDF_RESOURCE_NUMBER}
			);
		}

		// 'w' requests the ordered state, 'r' the reserved state
		char lResourceState = getMandatoryCharValue(CDF_RESOURCE_STATE, pInput);
		// Any other state code is rejected before the resource type is read, so input with both a
		// bad state and a bad type reports the state.
		if (lResourceState != 'w'
			&& lResourceState != 'r'
		) {
			throw new ComponentException(
				RC_PARAMETER_IS_INVALID,
				new Object[] {CDF_RESOURCE_STATE, Character.valueOf(lResourceState)}
			);
		}
				
		char lResourceType = getMandatoryCharValue(CDF_RESOURCE_TYPE, pInput);

		
		// for directory number fetch, probably np code is available
		long lNpcode = pInput.getLongValue(CDF_NPCODE);

		// Only mainResource has its current state checked; linkedResource1 and linkedResource2 are
		// the resources attached to it and get the same new state without a check of their own.
		ContractResourceI
			mainResource = null,
			linkedResource1 = null,
			linkedResource2 = null;	
		DirectoryNumber directoryNumber;
		// Each branch builds a query on persistence attribute names; a lookup by number pairs the
		// number with its qualifier, e.g. port number plus NPCODE.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = null;
		if(lResourceType == 'S') {				// storage medium found
			if (lResourceId == Long.MIN_VALUE) {	// no resource id available
				long lPlcode = pInput.getLongValue(CDF_PLCODE);
				// The PLCODE check applies only when a serial number is given.
				if (lResourceNumber != null && lPlcode == Long.MIN_VALUE) {
					throw new ComponentException(
						RC_PARAMETER_IS_MISSING,
						new Object[] {CDF_PLCODE}
					);
				}
				expression = eb.get("_serialNumber").equal(lResourceNumber);
				expression = expression.and(eb.get(CDF_PLCODE).equal(lPlcode));
				
			}  else {
				expression = eb.get("_id").equal(lResourceId);
			}
			// From a storage medium the links are its port and then that port's directory number;
			// the second link can only be reached through the port.
			StorageMedium storageMedium = (StorageMedium)AbstractFactory.readQueryObject(StorageMedium.class, expression, true);
			mainResource = storageMedium;
			if(storageMedium != null) {
				linkedResource1 = storageMedium.getPortI();
			}
			if(storageMedium != null && storageMedium.getPortI()!= null) {
				linkedResource2 = storageMedium.getPortI().getDirectoryNumberI();
			}
		}
		else if(lResourceType == 'P') {		// port found
			if (lResourceId == Long.MIN_VALUE) {	// no resource id available
				if (lResourceNumber != null && lNpcode == Long.MIN_VALUE) {
					// resource type is "port" but no np code available > error
					throw new ComponentException(
						RC_PARAMETER_IS_MISSING,
						new Object[] {CDF_NPCODE}
					);
				}
				expression = eb.get("_portNumber").equal(lResourceNumber);
				expression = expression.and(eb.get(CDF_NPCODE).equal(lNpcode));
			} else {
				expression = eb.get("_id").equal(lResourceId);
			}
			Port port = (Port) AbstractFactory.readQueryObject(Port.class, expression, true);
			mainResource = port;
			if(port != null) {
				// A port links to its storage medium and its directory number directly.
				linkedResource1 = port.getStorageMediumI();
				linkedResource2 = port.getDirectoryNumberI();
			}
		} 
		else if(lResourceType == 'D') {		// directory number found
			directoryNumber=null;
			if (lResourceId == Long.MIN_VALUE) {	// no resource id available
				if (lResourceNumber != null && lNpcode == Long.MIN_VALUE) {
					// resource type is "directory number" but no np code available > error
					throw new ComponentException(
						RC_PARAMETER_IS_MISSING,
						new Object[] {CDF_NPCODE}
					);
				}
				// The NPCODE is read as a ResourceRegulation, with CMS.RC6709 passed as the error
				// code for a failed lookup. Its regulation class picks the entity the number is
				// read from: 4 or 6 reads a PDPAddress, O a VPNNumber, U a VPNPrivateNumber, and
				// any other class a DirectoryNumber.
				ResourceRegulation rr=getAbstractDomainObjectIByID(ResourceRegulation.class, lNpcode, "CMS.RC6709");				
				expression = eb.get("_number").equal(lResourceNumber);
				expression = expression.and(eb.get(CDF_NPCODE).equal(lNpcode));
				// The VPN id narrows only the PDPAddress, VPNNumber and VPNPrivateNumber queries,
				// through their _virtualPrivateNetwork id; the plain directory number query
				// ignores it.
				long lVPNid=pInput.getLongValue(CDF_VPN_ID);
				if (("4".equals(rr.getResourceRegulationClassI())) || "6".equals(rr.getResourceRegulationClassI())){ //PDPAddress
					if (lVPNid != Long.MIN_VALUE) {
						expression = expression.and(eb.get("_virtualPrivateNetwork").get("_id").equal(lVPNid));
					}

					// These three branches set no linked resources, so only the found entity
					// changes state.
					PDPAddress pdpAddress =
					(PDPAddress)AbstractFactory.readQueryObject(PDPAddress.class, expression, true);
					mainResource = pdpAddress;
				} else if("O".equals(rr.getResourceRegulationClassI())){ // VPNNumber
					if (lVPNid != Long.MIN_VALUE) {
						expression = expression.and(eb.get("_virtualPrivateNetwork").get("_id").equal(lVPNid));
					}
					
					VPNNumber vpnNumber = (VPNNumber)AbstractFactory.readQueryObject(VPNNumber.class, expression, true);
					mainResource = vpnNumber;
				} else if("U".equals(rr.getResourceRegulationClassI())){ // VPNPrivateNumber
					if (lVPNid != Long.MIN_VALUE) {
						expression = expression.and(eb.get("_virtualPrivateNetwork").get("_id").equal(lVPNid));
					}
					VPNPrivateNumber vpnPrivateNumber =
					(VPNPrivateNumber)AbstractFactory.readQueryObject(VPNPrivateNumber.class, expression, true);
					mainResource = vpnPrivateNumber;
				} else {//DirectoryNumber
					directoryNumber =
					(DirectoryNumber)AbstractFactory.readQueryObject(DirectoryNumber.class, expression, true);
					mainResource = directoryNumber;
					if(directoryNumber != null) {
						linkedResource1 = directoryNumber.getPortI();
					}
					if(directoryNumber != null && directoryNumber.getPortI()!= null) {
						linkedResource2 = directoryNumber.getPortI().getStorageMediumI();
					}
				}
			} else {//directory Number
				// A lookup by id always reads a DirectoryNumber, whatever regulation class the
				// number belongs to.
				expression = eb.get("_id").equal(lResourceId);
				directoryNumber = (DirectoryNumber) AbstractFactory.readQueryObject(DirectoryNumber.class, expression, true);
				mainResource = directoryNumber;
				if(directoryNumber != null) {
					linkedResource1 = directoryNumber.getPortI();
				}
				if(directoryNumber != null && directoryNumber.getPortI()!= null) {
					linkedResource2 = directoryNumber.getPortI().getStorageMediumI();
				}
			}
		}
		else if(lResourceType == 'C') {		// closed user group found
			if (lResourceId == Long.MIN_VALUE) {	// no resource id available
				long lSccode = pInput.getLongValue(CDF_SCCODE);
				if (lResourceNumber != null && lSccode == Long.MIN_VALUE) {
					throw new ComponentException(
						RC_PARAMETER_IS_MISSING,
						new Object[] {CDF_SCCODE}
					);
				}
				expression = eb.get("_code").equal(lResourceNumber);
				expression = expression.and(eb.get("_technology").get("_id").equal(lSccode));
			} else {
				expression = eb.get("_id").equal(lResourceId);
			}
			// Closed user groups switch only between reserved and ordered, whether or not the
			// license is present: 'w' requires the reserved state and 'r' requires the ordered
			// state.
			ClosedUserGroup closedUserGroup = (ClosedUserGroup) AbstractFactory.readQueryObject(ClosedUserGroup.class, expression);
			if(closedUserGroup == null) {			
				throw new ComponentException(RC_RESOURCE_NOT_FOUND);
			}
			else {
				if (lResourceState == 'w') {
					if (!closedUserGroup.getStateI().equals(ResourceStateI.rs_reserved)) {
						throw new ComponentException(
							RC_INVALID_RESOURCE_STATE,
							new Object[] {Character.valueOf(closedUserGroup.getStateI().getResourceStateDesc())}
						);
					}
					// The new state is set on the object returned by getInstanceForUpdate, not on
					// the object that was read.
					closedUserGroup= (ClosedUserGroup) closedUserGroup.getInstanceForUpdate();
					closedUserGroup.setState(ResourceStateI.rs_ordered);
				} else {
					if (!closedUserGroup.getStateI().equals(ResourceStateI.rs_ordered)) {
						throw new ComponentException(
							RC_INVALID_RESOURCE_STATE,
							new Object[] {Character.valueOf(closedUserGroup.getStateI().getResourceStateDesc())}
						);
					}
					closedUserGroup= (ClosedUserGroup) closedUserGroup.getInstanceForUpdate();
					closedUserGroup.setState(ResourceStateI.rs_reserved);
				}
				// Returning here means the dealer, quarantine and reserve period handling below
				// never applies to closed user groups.
				return;
			}
		}
		else {
			throw new ComponentException(
				RC_TYPE_IS_UNKNOWN,
				new Object[] {Character.valueOf(lResourceType)}
			);
		}

		// Reached only for types S, P and D; every other type has already returned or thrown
		// above.
		if(mainResource == null)
		{			
			throw new ComponentException(RC_RESOURCE_NOT_FOUND);
		}
		else
		{
			OrgNodeI dealerOrgNode = null;
			ResourceStateI lResourceStateI = null;
			// Ordering requires the main resource to be reserved.
			if (lResourceState == 'w') {
					if (!mainResource.getStateI().equals(ResourceStateI.rs_reserved)) {
						throw new ComponentException(RC_INVALID_RESOURCE_STATE,
											  new Object[] {Character.valueOf(mainResource.getStateI().getResourceStateDesc())}
											 );
					}
					lResourceStateI = ResourceStateI.rs_ordered;
			} else {

				// With the license, reserving is allowed from free, deactive, ordered or reserved
				// (the states in VALID_SM_TRANSITION_STATE_SET); without it, only from ordered.
				if(isBSCSCRMIntegrationLicenseAvailable()) {
					checkReservedStatusTransition(mainResource.getStateI());
					if(mainResource.getStateI().equals(ResourceStateI.rs_free)){
						// Only a free resource gets a dealer. The id must be present and, for a
						// user tied to dealers, must be one of that user's dealers; the org node
						// is loaded once and shared by every resource changed below.
						checkDealer(lDealer);
						dealerOrgNode = getClonedAbstractDomainObjectIByID(OrgNode.class, lDealer, RC_PARAM_DEALER_NOT_FOUND);
					} else if(mainResource.getStateI().equals(ResourceStateI.rs_deactive)){
						// A deactive resource can be reserved only after its quarantine period,
						// counted from its last modification, has run out.
						verifyQuarantinePeriod(mainResource,lResourceType);
					}
				} 
				else if (!mainResource.getStateI().equals(ResourceStateI.rs_ordered)) {
					throw new ComponentException(RC_INVALID_RESOURCE_STATE,
										  new Object[] {Character.valueOf(mainResource.getStateI().getResourceStateDesc())}
										 );
				}
				lResourceStateI = ResourceStateI.rs_reserved;
			}
			// The main resource and each linked resource receive the same new state, dealer and
			// reserve period.
			modifyResourceState(mainResource, lResourceStateI, dealerOrgNode, lReservePeriod, lReservePeriodDomain);
			if(linkedResource1 != null) {
				modifyResourceState(linkedResource1, lResourceStateI, dealerOrgNode, lReservePeriod, lReservePeriodDomain);
			}
			if(linkedResource2 != null) {
				modifyResourceState(linkedResource2, lResourceStateI, dealerOrgNode, lReservePeriod, lReservePeriodDomain);
			}
			return;
		}
	}

	/**
	 * The state is set on the update instance; reassigning the parameter leaves the caller's
	 * reference unchanged. The dealer and the lock are written only with the license, and
	 * dealerOrgNode is non-null only when a free main resource is being reserved.
	 */
	private void modifyResourceState(ContractResourceI pResource, ResourceStateI lResourceStateI, OrgNodeI dealerOrgNode, int lReservePeriod, char lReservePeriodDomain) {

		pResource = (ContractResourceI) pResource.getInstanceForUpdate();
		pResource.setStateI(lResourceStateI);
		if(isBSCSCRMIntegrationLicenseAvailable())
		{
			// The reserve period is validated here, for each resource in turn, after the new state
			// has already been set on that resource.
			lockResource(lReservePeriod, lReservePeriodDomain, pResource, lResourceStateI);
			if(dealerOrgNode!=null) {
				pResource.setDealerI(dealerOrgNode);
			}
		}
	}

	/**
	 * Validates period and domain as a pair, then locks only when the new state is reserved and
	 * both values are given; ordering never locks, but an invalid pair still throws.
	 */
	private void lockResource(int lReservePeriod, char lReservePeriodDomain, ContractResourceI pResource, ResourceStateI lResourceStateI) {
			checkReservePeriod(lReservePeriod, lReservePeriodDomain);

			if(isReserveStatus(lResourceStateI) && !NullConversion.isNull(lReservePeriod) && !NullConversion.isNull(lReservePeriodDomain)) {
				pResource.lockResource(lReservePeriod, lReservePeriodDomain);
			}
	}

	/**
	 * Registers this service for its command.
	 */
	public void initialize() {

		// Register command implementation for all service layer versions registered.
		// So this allows a client to call this service layer version independently
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);

	} // of initialize


	
	//------------------------------------------------------------------------
	/**
	 * Get the singleton instance of this class.
	 */
	public static ResourceStateWrite getInstance()
	{
		// Double-checked locking: the second null test under the lock stops two threads that both
		// saw null from each building an instance.
		if(_instance == null) {
			synchronized (ResourceStateWrite.class) {
				if(_instance == null) {
					_instance = new ResourceStateWrite();
				}
			}
		}
		return _instance;
	}

	/**
	 * Picks the reset period by resource type. Storage media use the ResetStormedConfig keyed by
	 * the resource's network id; directory numbers and ports use the numbering plan of their
	 * network for their template's resource regulation. Other types skip the check. The reference
	 * date is the resource's last modification date.
	 */
	private void verifyQuarantinePeriod(ContractResourceI pResource, char pResourceType){
		Date pResouceDate=CAASTimeConverter.toDate(pResource.getLastModificationDateI());
		Network network=(Network)pResource.getNetworkI();
		DirectoryNumberTemplateI directoryNumberTemplateI;
		ResourceRegulation resourceRegulation;
		PortTemplateI portTemplateI;
		ResetStormedConfig resetStormedConfig;
		NetworkNumberingPlan networkNumberingPlan;
		if(pResourceType == 'S'){
			resetStormedConfig=getAbstractDomainObjectIByID(ResetStormedConfig.class,pResource.getNetworkI().getIDI(),PARAM_VALUE_NOT_FOUND);
			checkQuarantinePeriod(pResouceDate,(int)resetStormedConfig.getResetStormedConfig());			
		}else if (pResourceType == 'D'){
			directoryNumberTemplateI = (DirectoryNumberTemplateI)pResource.getResourceTemplateI();
			resourceRegulation = (ResourceRegulation)directoryNumberTemplateI.getResourceRegulationI();
			networkNumberingPlan =network.getNetworkNumberingPlan(resourceRegulation);
			checkQuarantinePeriod(pResouceDate, networkNumberingPlan.getResetPeriod());
		}else if (pResourceType == 'P'){
			portTemplateI = (PortTemplateI)pResource.getResourceTemplateI();
			resourceRegulation = (ResourceRegulation)portTemplateI.getResourceRegulationI();
			networkNumberingPlan = network.getNetworkNumberingPlan(resourceRegulation);
			checkQuarantinePeriod(pResouceDate, networkNumberingPlan.getResetPeriod());
		}
	}

	/**
	 * Throws if the quarantine period of the given number of days after the
	 * resource date has not yet passed. A period of -1 days is never checked.
	 * @param pResouceDate
	 * @param days
	 * @throws ComponentException
	 */
	protected void checkQuarantinePeriod(Date pResouceDate, int days) {
		// Example: a resource last modified on the 1st with a period of 30 days gives the 31st.
		// Reserving on the 20th throws; reserving on the 31st or later passes, because equal times
		// compare as 0.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pResouceDate);
		calendar.add(Calendar.DAY_OF_YEAR, days);
		if (days !=-1 && calendar.getTime().compareTo(ServerTime.getCurrentTime()) > 0) {
			throw new ComponentException(QUARANTINE_PERIOD);
		}
	}

	/**
	 * Throws with the state's description unless the state is in VALID_SM_TRANSITION_STATE_SET.
	 */
	protected void checkReservedStatusTransition(ResourceStateI status){

		if(!VALID_SM_TRANSITION_STATE_SET.contains(status))
		{
				throw new ComponentException(RC_INVALID_RESOURCE_STATE, new Object[] {String.valueOf(status.getResourceStateDesc())});
		}
	}

	/**
	 * License check that raises no error; it is called again for each resource that
	 * modifyResourceState changes.
	 */
	protected boolean isBSCSCRMIntegrationLicenseAvailable(){
		return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName());
	}

	/**
	 * Passes a message code, together with the attribute name and the feature name as its
	 * arguments, to the license check.
	 */
	protected boolean validateBSCSCRMIntegrationLicense(String pAttribute) {
		return LicenseUtilsFacade.checkLicense(
					LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName(),
					"FUNC_FRMWK_SRV.id1104",
					new Object[] {pAttribute, LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName()});
	}

	/**
	 * A user not tied to any dealer may use any dealer id; a user tied to dealers may use only
	 * their own.
	 */
	protected void checkDealer(long pDealerId){
		if(NullConversion.isNull(pDealerId)){
			throw new ComponentException(RC_DEALER_MISSING);
		}
		CMSUserI user = CMSUser.getCMSUser();
		if (user.isAssignedToDealer() && !user.isAssignedToDealer(pDealerId)) {
			throw new ComponentException(RC_INVALID_DEALER, new Object[] {user.getNameForChecks(),  Long.valueOf(pDealerId)});
		}
	}

	private boolean isReserveStatus(ResourceStateI lResourceStateI) {
		return ResourceStateI.rs_reserved.equals(lResourceStateI);
	}

	/**
	 * Period and domain must be given together, and a negative period is rejected. Example: period
	 * 5 with no domain reports RESERVE_PERIOD_DOMAIN as missing; a domain with no period reports
	 * RESERVE_PERIOD as missing; neither given passes.
	 */
	protected void checkReservePeriod(int pReservePeriod, char pReservePeriodDomain){
		if(!NullConversion.isNull(pReservePeriod) && pReservePeriod<0){
			throw new ComponentException(RC_PARAMETER_IS_INVALID, new Object[] {CDF_RESERVE_PERIOD,Integer.valueOf(pReservePeriod)});
		}
		if(!NullConversion.isNull(pReservePeriod) && NullConversion.isNull(pReservePeriodDomain) ){
			throw new ComponentException(RC_PARAMETER_IS_MISSING, new Object[] {CDF_RESERVE_PERIOD_DOMAIN});
		}
		if (NullConversion.isNull(pReservePeriod) && !NullConversion.isNull(pReservePeriodDomain)) {
			throw new ComponentException(RC_PARAMETER_IS_MISSING, new Object[] {CDF_RESERVE_PERIOD});
		}
	}
}
