package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetails;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetailsHistory;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentHistory;
import com.welroro.Contract.bscs_core.dao.SharedAccountPackageDao;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.services.ContractSharedAccountPackageService;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.Offer;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.SharedAccountPackageConfig;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThreshold;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThresholdUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteUsageThresholdsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateUsageThresholdsAndCountersInput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractAssignmentDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractSharedAccountReadInputDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractSharedAccountReadOutputDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractSharedAccountReadOutputListDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.FilterDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.SharedAccountPackageAssignmentDetailDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Implementation of the ContractSharedAccountPackageService.
 */
@Service("ContractSharedAccountPackage")
public class ContractSharedAccountPackageServiceImpl extends ServiceSupport implements ContractSharedAccountPackageService {

	/** What string */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/impl/ContractSharedAccountPackageServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	// The object for writing to the logger.
	protected final static Logger _log = Logger.getLogger("SystemLog");

	// Return code constants
	protected static final String RC_INVALID_PARAMETER = "CMS.RC2014";

	// Return code constants
	private static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

	/** The maximum value for monetary values. */
	public static final Long MAX_MONETARY_VALUE = 999999999999L;

	/** The maximum value for non monetary values. */
	public static final Long MAX_NON_MONETARY_VALUE = Long.MAX_VALUE;

	private ContractManager _contractManager;
	private OLAdapterFacade _olAdapterFacade; // to Offer Layer
	private TypeConversionHelper _conversionHelper;
	private SharedAccountPackageDao _sharedAccountPackageDao;

	enum Action {
		ASSIGN,
		UPDATE,
		DELETE;

		public boolean isAssign() {
			return ASSIGN == this;
		}

		public boolean isUpdate() {
			return UPDATE == this;
		}

		public boolean isDelete() {
			return DELETE == this;
		}
		
		/**
		 * Codes are case-sensitive single letters. Any other string, including null, yields null.
		 */
		public static Action fromString(String action) {
			if ("A".equals(action)) {
				return ASSIGN;
			}
			else if ("U".equals(action)) {
				return UPDATE;
			}
			else if ("D".equals(action)) {
				return DELETE;
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Gets the assignment details for a shared account package assignment (participant or owner).
	 */
	private List<SharedAccountPackageAssignmentDetailDTO> getAssignmentDetails(SharedAccountPackageAssignment pAssignment) {
		// Uses the version active now, not at the assignment's start, so the listed accounts
		// follow the package as it is configured today.
		SharedAccountPackageVersion activeSapVersion = pAssignment.getSharedAccountPackage().getActiveVersionByDate(new Date());
		// With no version active today the package configures no account, so none is listed.
		if (activeSapVersion == null) {
			return new ArrayList<SharedAccountPackageAssignmentDetailDTO>();
		}
		List<SharedAccountPackageAssignmentDetails> sapDetails = pAssignment.getDetails();

		Map<Long, SharedAccountPackageAssignmentDetailDTO> tempDetailMap = new HashMap<Long, SharedAccountPackageAssignmentDetailDTO>();
		
		for(SharedAccountPackageAssignmentDetails sapDetail:sapDetails) {
			SharedAccountPackageAssignmentDetailDTO newDetailDTO = new SharedAccountPackageAssignmentDetailDTO();
			newDetailDTO.setAccountId(sapDetail.getAccountId());
			newDetailDTO.setThresholdId(sapDetail.getThresholdId());
			
			double value = sapDetail.getThresholdValue();
			SharedAccountPackageConfig sapConfig = activeSapVersion.findThresholdConfiguration(sapDetail.getAccountId());
			// Without a configuration in the active version, the stored internal value is returned
			// unconverted.
			if(sapConfig != null) {
				value = convertToDisplayUom(sapConfig,sapDetail.getThresholdValue());
			}
			newDetailDTO.setThresholdValue(value);
			// Keyed by account ID, so if two stored details share an account the later one wins.
			tempDetailMap.put(newDetailDTO.getAccountId(), newDetailDTO);
		}
		
		List<SharedAccountPackageAssignmentDetailDTO> sapDetailDTOList = new ArrayList<SharedAccountPackageAssignmentDetailDTO>();
		
		List<SharedAccountPackageConfig> sapConfigs = activeSapVersion.getConfigs();
		for(SharedAccountPackageConfig sapConfig:sapConfigs) {
			if(AccountType.AccountTypeValue.USAGE_COUNTER.getValue().equals(sapConfig.getAccountType())) {
				
				// Only usage counter accounts of the active version are returned, in configuration
				// order. A stored detail whose account has no such configuration is dropped, and
				// an account with no stored detail falls back to the configured default.
				SharedAccountPackageAssignmentDetailDTO newDetailDTO = tempDetailMap.get(sapConfig.getAccountId());
				if(newDetailDTO == null) {
					newDetailDTO = new SharedAccountPackageAssignmentDetailDTO();
					newDetailDTO.setAccountId(sapConfig.getAccountId());
					newDetailDTO.setThresholdId(sapConfig.getThresholdId());
					// The configured default is returned as it stands because configuration values
					// are held in display units. createAssignmentDetailsForDefaultThresholdValues
					// converts the same value to internal units before storing it.
					newDetailDTO.setThresholdValue(sapConfig.getThresholdValue());
				}
				sapDetailDTOList.add(newDetailDTO);
			}
		}
		return sapDetailDTOList;
	}

	@Override
	public void adjustAssignment(ReferenceDTO pSharedAccountPackageDTO, String pActionStr, ReferenceDTO pCurrentOwnerDTO, ContractAssignmentDTO pModification) {
		if (pActionStr == null ) {
			throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { "ACTION" } );
		}

		Action action = Action.fromString(pActionStr);
		if (action == null) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.WrongAction", new Object[] { pActionStr } );
		}
		
		// Checked before the package ID, so an invalid role is reported first. Every role except
		// INVALID passes, including UNSPECIFIED.
		checkRole(pModification.getRole());
		
		if (pSharedAccountPackageDTO == null || pSharedAccountPackageDTO.getId() == null) {
			throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { "SHARED_ACCOUNT_PACKAGE_ID" } );
		}

		SharedAccountPackage sharedAccountPackage = getById(SharedAccountPackage.class,
				"CMS.Product.SharedAccountPackageNotFound",
				new Serializable[] { pSharedAccountPackageDTO.getId() });
		// The DTO itself is always dereferenced, so callers must pass one even when there is no
		// owner. A null ID means there is no current owner.
		Contract currentOwner = (pCurrentOwnerDTO.getId() != null) ? _contractManager.getContract(pCurrentOwnerDTO.getId()) : null;
		
		// validate input parameters
		validateInputParameters(sharedAccountPackage, action, currentOwner, pModification);
		
		switch (action) {
		case ASSIGN:
			createSharedAccountPackageAssignment(sharedAccountPackage, currentOwner, pModification);
			break;

		case UPDATE:
			modifySharedAccountPackageAssignment(sharedAccountPackage, currentOwner, pModification);
			break;

		case DELETE:
			removeSharedAccountPackageAssignment(sharedAccountPackage, currentOwner, pModification);
			break;
			
		default:
			// Not reachable: fromString yields only the three handled values or null, and null is
			// rejected above.
			throw new IllegalArgumentException("Action " + action + " is not supported");
		}
		
	}

	/**
	 * Assigns the shared account package to a BSCS contract.
	 * 
	 * @param pSharedAccountPackage the package to be assigned
	 * @param pOwner the owner of the package, may be <code>null</code> if DTO contain valid role
	 * @param pModification the data object that contains all other data required for the assignment.
	 */
	void createSharedAccountPackageAssignment(SharedAccountPackage pSharedAccountPackage, Contract pOwner, ContractAssignmentDTO pModification) {

		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pModification.getRole());
		Contract contract = _contractManager.getClonedContract(pModification.getContract().getId());
		
		Contract owner = (role.isOwner()) ? contract : pOwner;
		SharedAccountPackageAssignment assignment;
		// for owner
		if (role.isOwner()) {
			// search for previous expired assignment with the same owner
			assignment = getById(SharedAccountPackageAssignment.class,
					new Serializable[] { contract.getIDI(), pSharedAccountPackage.getIDI(), contract.getIDI() });

			// create or reuse an assignment
			if (assignment != null) {
				if (!assignment.isExpired()) {
					throw new ComponentException("CMS.Contract.SharedPackageAssignment.MultipleAssignments",
							new Object[] { contract.getPublicKey(), pSharedAccountPackage.getShdes() });
				}
				
				assignment = (SharedAccountPackageAssignment) assignment.getInstanceForUpdate();
				assignment.reuse();
			} 
			else {
				assignment = createObject(SharedAccountPackageAssignment.class);
			}
			
			assignment.setSharedAccountPackage(pSharedAccountPackage);
		}
		else {
			// A participant can only join through the owner's own assignment, which must exist and
			// must not be expired.
			assignment = getByIdForUpdate(SharedAccountPackageAssignment.class,
					"CMS.Contract.SharedPackageAssignment.OwnerAssignmentNotFound",
					new Serializable[] { owner.getIDI(), pSharedAccountPackage.getIDI(), owner.getIDI() });
			if (assignment.isExpired()) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.OwnerAssignmentNotFound",
						new Object[] { owner.getIDI(), pSharedAccountPackage.getIDI(), owner.getIDI() });
			}
		}
		
		// assign
		assignment = assignment.assignContract(contract, pModification.getValidFrom(),
				pModification.getValidTo(), role);

		// remove thresholds of a previous owner assignment that are no longer requested
		if (assignment.getChangeType() == SharedAccountPackageAssignment.ChangeType.ASSIGNMENT && assignment.isOwner()) {
			// Runs before processAssignmentDetails, so thresholds of the previous owner period are
			// reset on the charging system before the new values are sent.
			deleteOldThresholds(assignment, pModification);
		}
		
		// communicate with OL
		if (role.isOwner()) {
			// The owner gets the shared offer; a participant gets the provider offer tied to the
			// owner's number.
			sendAssignmentOffer(assignment, true, Action.ASSIGN);
		}
		
		if(role.isParticipant()) {
			sendAssignmentOffer(assignment, false, Action.ASSIGN);
		}

		// Registered before the threshold details are processed, so their threshold actions can
		// attach to it as children.
		sendGMDRequest(assignment, Action.ASSIGN);

		if (role.isOwner()) {
			// Only owners carry thresholds. History details are written after processing so they
			// include the new thresholds.
			processAssignmentDetails(assignment, pModification, Action.ASSIGN);
			
			assignment.createHistoryDetails();
		}
		
		// Completed last, after the offer, GMD and threshold steps have run.
		assignment.complete();
	}

	/** Sends information about the assignment to OLAdapter to create the offer 
	 *  If the assignment change the offer start date might need to be adjusted. 
	 *   For example in case of participation assignment offer shall be activated immediately. 
	 * */
	void sendAssignmentOffer(SharedAccountPackageAssignment pAssignment, boolean forOwner, Action pAction) {
		String contractMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getContract());
		long offerPK = (forOwner) ? pAssignment.getSharedAccountPackage().getSharedOfferId() : pAssignment.getSharedAccountPackage().getProviderOfferId();
		
		Offer offer = (Offer) AbstractFactory
				.getObjectFromID(
                        Offer.class,
                        new Serializable[] {
                            offerPK
                        });
				
		OfferInformation.OfferType offerType = (forOwner) ? OfferInformation.OfferType.SHARED_ACCOUNT_OFFER : OfferInformation.OfferType.PROVIDER_ACCOUNT_OFFER;
		
		UpdateOfferInput updateOfferInput = new UpdateOfferInput();
		updateOfferInput.setOfferType(offerType.getValue());
		updateOfferInput.setSubscriberNumber(contractMSISDN);
		updateOfferInput.setOfferID(Integer.valueOf(offer.getPublicKeyI()));	
		
		if(!forOwner) {
			String providedMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getOwner());
			// The provider is identified by the owner's number, converted to SDP number format.
			updateOfferInput.setOfferProviderID(_conversionHelper.convertInternationalToSDPNumberFormat(providedMSISDN));
		}
		
		updateOfferInputStartDate(updateOfferInput,pAssignment.getValidFrom(), forOwner, pAction);
		
		updateOfferInputExpiryDate(updateOfferInput,pAssignment.getValidTo());

		_olAdapterFacade.modifyOffer(updateOfferInput); 
	}
	
	private void updateOfferInputStartDate(UpdateOfferInput pUpdateOfferInput, Date pStartDate, boolean pIsforOwner, Action pAction) {
		Date startDate = pStartDate;
		Date now = new Date();
		
		if (Action.ASSIGN == pAction) {
			// A participant's offer cannot start in the past, so a validFrom of yesterday is sent
			// as now. The owner's shared offer keeps its past start date. pStartDate must not be
			// null.
			if(!pIsforOwner && startDate.before(now)) {
				startDate = now;
			}
			
			pUpdateOfferInput.setStartDateTime(startDate);
		}
		else {
			// On update or delete the start date is sent only while it still lies in the future. A
			// start already reached is left out of the request.
			if (startDate.after(now)) {
				pUpdateOfferInput.setStartDateTime(startDate);	
			}
		}		
	}
	
	private void updateOfferInputExpiryDate(UpdateOfferInput pUpdateOfferInput, Date pExpiryDate) {
		Date expiryDate = pExpiryDate;
		if (NullConversion.isNull(expiryDate)) {
			// A missing end date is sent as the infinite date so the offer stays open-ended.
			expiryDate = XmlRpcBeanConverter.INFINITE_DATE;
		}
		
		pUpdateOfferInput.setExpiryDateTime(expiryDate);
	}
	
	private void sendDeleteOffer (SharedAccountPackageAssignment pAssignment , boolean forOwner) {

		DeleteOfferInput deleteOfferInput = new DeleteOfferInput();
		String contractMSISDN = null;
		Long offerId = null;
		// The owner uses the owner's number with the shared offer. A participant uses the
		// contract's number with the provider offer.
		if (forOwner) {
			contractMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getOwner());
			offerId = pAssignment.getSharedAccountPackage().getSharedOfferId();
		}
		else {
			contractMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getContract());	
			offerId = pAssignment.getSharedAccountPackage().getProviderOfferId();
		}
		
		deleteOfferInput.setSubscriberNumber(contractMSISDN);
		Offer offer = getById(Offer.class, new Serializable[] { offerId } );
		deleteOfferInput.setOfferID(Integer.valueOf(offer.getPublicKeyI()));	
		_olAdapterFacade.deleteOffer(deleteOfferInput);
	}
	

	private void sendThresholdUpdate(SharedAccountPackageAssignment pAssignment, SharedAccountPackageVersion activeSapVersion) {
		String contractMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getContract());
		
		UpdateUsageThresholdsAndCountersInput airInput = new UpdateUsageThresholdsAndCountersInput();
		airInput.setSubscriberNumber(contractMSISDN);
		
		List<UsageThresholdUpdateInformation> utInfosList = new ArrayList<UsageThresholdUpdateInformation>();
		airInput.setUsageThresholdUpdateInformation(utInfosList);
		
		SharedAccountPackageConfig sapConfig;
		UsageThresholdUpdateInformation utInfo;
		for (SharedAccountPackageAssignmentDetails pNewDetails : pAssignment.getDetails()) {
			if(pNewDetails.isThresholdChanged()) {
				utInfo = new UsageThresholdUpdateInformation();
				utInfosList.add(utInfo);
				
				utInfo.setUsageThresholdID(pNewDetails.getThresholdId());
	
				// Changed details were created against the active version, so a configuration is
				// expected for each of their accounts.
				sapConfig = activeSapVersion.findThresholdConfiguration(pNewDetails.getAccountId());
				Double value = pNewDetails.getThresholdValue();
				CostControlPackage ccp = sapConfig.getCostControlPackage();
	
				if (ccp != null && ccp.getUnitOfMeasure() != null
						&& ((UnitOfMeasure) ccp.getUnitOfMeasure()).getLogicalQuantity().isMonetary()) {
					Currency currency = (Currency) ccp.getCurrencyI ();
					long valueLong = _conversionHelper.getMonetaryAmountAsLong(value, currency);
					utInfo.setUsageThresholdMonetaryValueNew(String.valueOf(valueLong));
	
					// The limit applies to the converted amount. A value over it aborts the whole
					// request, so no threshold is sent.
					if (valueLong > MAX_MONETARY_VALUE) {
						throw new ComponentException(
								"CMS.Contract.SharedPackageAssignment.MaxMonetaryValueExceeded",
								new Object[] { valueLong, value, MAX_MONETARY_VALUE });
					}
	
					// The currency is set once per monetary detail, so with several monetary
					// thresholds the last one's currency is sent.
					airInput.setTransactionCurrency(currency.getLetterCode());
				}
				else {
					if (value > MAX_NON_MONETARY_VALUE.longValue()) {
						throw new ComponentException(
								"CMS.Contract.SharedPackageAssignment.MaxNonMonetaryValueExceeded",
								new Object[] { value, MAX_NON_MONETARY_VALUE });
					}
					// The fraction is dropped; for example, 10.7 becomes 10.
					long valueLong = value.longValue();
					utInfo.setUsageThresholdValueNew(String.valueOf(valueLong));
				}
			}
		}

		// No request is sent when no detail changed.
		if (!utInfosList.isEmpty()) {
			_olAdapterFacade.modifyUsageThresholdsAndCounters(airInput);
		}
	}
	
	private double convertToInternalUom(SharedAccountPackageConfig sapConfig, double pValue) {
		double value = pValue;
	    CostControlPackage ccp = sapConfig.getCostControlPackage();
	    if (ccp != null) {
	        UnitOfMeasureI uom = ccp.getUnitOfMeasure();
	        UnitOfMeasureI displayUoM = ccp.getValueDisplayUoMI();	
	       
	        // Conversion happens only when a display unit is set and differs from the internal
	        // unit; otherwise the value passes through unchanged.
	        if (displayUoM != null && ! displayUoM.equals(uom)) {
	        	// convert to internal UoM   
	            value = displayUoM.getConvertedValueI(pValue);
	        }
	    }
	    
		return value;		
	}

	/** There is a display uom (for usages) in compositedefinition, this method adjust to this value. 
	 *  if there is no displayUom the value is what get from internal.
	 */
	private double convertToDisplayUom(SharedAccountPackageConfig sapConfig, double pValue) {
		double value = pValue;
	    CostControlPackage ccp = sapConfig.getCostControlPackage();
	    if (ccp != null) {
	        UnitOfMeasureI uom = ccp.getUnitOfMeasure();
	        UnitOfMeasureI displayUoM = ccp.getValueDisplayUoMI();	
	       
	        // The reverse of convertToInternalUom, under the same condition.
	        if (displayUoM != null && ! displayUoM.equals(uom)) {
	        	// convert to display UoM   
	            value = displayUoM.getConvertedValueForDisplayI(pValue);
	        }
	    }
	    
		return value;		
	}

	/**
	 * Sends the GMD request for the Shared Account Assignment.
	 * 
	 * @param pAssignment the assignment to analyze
	 * @param pAction the action to be performed
	 */
	void sendGMDRequest(SharedAccountPackageAssignment pAssignment, Action pAction) {
		int gmdActionId;

		switch (pAction) {
		case ASSIGN:
			// Assigning or deleting a self participation counts as a change of the owner's
			// assignment, not a create or delete.
			gmdActionId = (pAssignment.getChangeType()== SharedAccountPackageAssignment.ChangeType.OWN_PARTICIPATION) 
							? TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CHANGE
							: TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CREATE;
			break;
		case UPDATE:
			gmdActionId = TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CHANGE;
			break;

		case DELETE:
			gmdActionId = (pAssignment.getChangeType()== SharedAccountPackageAssignment.ChangeType.OWN_PARTICIPATION) 
							? TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CHANGE
							: TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_DELETE;
			break;
			
		default:
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.WrongGMDAction", new Object[] { pAction });
		}
		
		ActionDetailsI registerAction = registerAssignmentAction(gmdActionId, (Contract)pAssignment.getContract());
		// Stored on the assignment so read results can report the request ID.
		pAssignment.setGmdRequest(registerAction.PreallocatedRequestId);
	}
	
	ActionDetailsI registerAssignmentAction(int pActionId, Contract pContract) {
		ContractTaskHandler handler = pContract.getContractTaskHandler();
		
	    ActionDetailsI lRegisterAction = handler.registerAction(pActionId, new AbstractDomainObjectI[] { pContract }, ServerTime.getCurrentTimeAsLong(),
	            ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription), TaskTypeI.Provisioning,
	            null, null, null, null, null);

	    // A fresh request ID is allocated for every registered assignment action.
	    lRegisterAction.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();

	    return lRegisterAction;
	}

	private void sendGMDRequestThreshold(Contract pContract, SharedAccountPackageAssignmentDetails pAssignmentDetails, Action pAction) {
		
		// Unchanged details get no GMD request and keep their previous request ID.
		if(!pAssignmentDetails.isThresholdChanged()) {
			return;
		}
		
		ContractTaskHandler handler = pContract.getContractTaskHandler();
		
		//if create threshold
		int gmdActionId = TaskManagementSettings.SHARED_ACCOUNT_THRESHOLD_CREATE;
		// A threshold action hangs under the assignment action of the same kind when
		// sendGMDRequest registered one first. In an update that only changes thresholds no change
		// action exists, so the threshold action is registered at top level.
		ActionDetailsI parentAction = handler.getActionDetails(TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CREATE);
		
		//if update threshold
		if (Action.UPDATE == pAction) {
			gmdActionId = TaskManagementSettings.SHARED_ACCOUNT_THRESHOLD_CHANGE;
			parentAction = handler.getActionDetails(TaskManagementSettings.SHARED_ACCOUNT_ASSIGNMENT_CHANGE);
		}

		// Only one threshold action of each type is registered per contract. Once it exists, every
		// further detail reuses its request ID instead of registering another.
		ActionDetailsI action = handler.getActionDetails(gmdActionId);
		if (action == null) {
			// Register and queue the GMD actions.
			if (parentAction == null) {
				action = handler.registerAction(gmdActionId, new AbstractDomainObjectI[] { pContract },
						ServerTime.getCurrentTimeAsLong(),
						ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription), TaskTypeI.Provisioning,
						null, null, null, null, null);

			} 
			else {
				action = handler.registerChildrenAction(gmdActionId, new AbstractDomainObjectI[] { pContract },
						ServerTime.getCurrentTimeAsLong(),
						ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription), TaskTypeI.Provisioning,
						null, null, parentAction.PreallocatedRequestId, null, null, null, null);
			}

			action.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
		}
		
		pAssignmentDetails.setGmdRequest(action.PreallocatedRequestId);		
	}

	/**
	 * Analyzes the modification and creates/reuses assignment details for the
	 * assignment. This is done using pModification - each DTO contain:
	 * <ul>
	 * <li>Account identification</li>
	 * <li>Threshold identification</li>
	 * <li>Threshold value - new or old value</li>
	 * </ul>
	 */
	void processAssignmentDetails(SharedAccountPackageAssignment pAssignment, ContractAssignmentDTO pModification, Action pAction) {
		SharedAccountPackageVersion activeSapVersion = pAssignment.getSharedAccountPackage().getActiveVersionByDate(ServerTime.getCurrentTime());
		
		if (activeSapVersion == null)	{
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.CannotFindValidSharedAccountPackageVersion",
					new Object[] {pAssignment.getSharedAccountPackage().getShdes(), pAssignment.getValidFrom()});
		}
		
		List<SharedAccountPackageAssignmentDetails> detailsList = new ArrayList<SharedAccountPackageAssignmentDetails>();
		
		// The detail list is iterated without a null check, so callers must supply one, possibly
		// empty.
		for (SharedAccountPackageAssignmentDetailDTO d : pModification.getDetails()) {
			SharedAccountPackageAssignmentDetails details = createAssignmentDetails(pAssignment, pAction, activeSapVersion, d);
			detailsList.add(details);
		}
		
		// Defaults are added only on assignment; an update leaves thresholds that were not named
		// untouched.
		if(pAction == Action.ASSIGN) {
			createAssignmentDetailsForDefaultThresholdValues(pAssignment, activeSapVersion, detailsList);
		}

		// Sent once, after all details, both requested and default, are in place.
		sendThresholdUpdate(pAssignment,activeSapVersion);
	}

	/**
	 * Creates or updates assignment details for the assignment details specified in pSharedAccountPackageAssignmentDetailDTO.
	 * 
	 * This method also sends GMD request for threshold.
	 * 
	 * @param pAssignment the assignment to be used for creating/updating details
	 * @param pAction the action performed
	 * @param pActiveSharedAccountPackageVersion the active shared account package version
	 * @param pSharedAccountPackageAssignmentDetailDTO the new assignment detail
	 * @return the new assignment detail
	 */
	private SharedAccountPackageAssignmentDetails createAssignmentDetails(SharedAccountPackageAssignment pAssignment, Action pAction,
			SharedAccountPackageVersion pActiveSharedAccountPackageVersion, 
			SharedAccountPackageAssignmentDetailDTO pSharedAccountPackageAssignmentDetailDTO) {
		long accountId = pSharedAccountPackageAssignmentDetailDTO.getAccountId();
		int thresholdId = pSharedAccountPackageAssignmentDetailDTO.getThresholdId();
		
		SharedAccountPackageConfig sapConfig = pActiveSharedAccountPackageVersion.findThresholdConfiguration(accountId);
		if (sapConfig == null) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.WrongAccountId",
					new Object[] {accountId, pAssignment.getSharedAccountPackage().getShdes(), pActiveSharedAccountPackageVersion.getVersion() });
		}
		
		// The threshold ID must be exactly the one configured for the account.
		if(sapConfig.getThresholdId() != thresholdId) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.WrongThresholdId",
					new Object[] {thresholdId, accountId, pAssignment.getSharedAccountPackage().getShdes(), pActiveSharedAccountPackageVersion.getVersion() });
		}
		
		if (NullConversion.isNull(pSharedAccountPackageAssignmentDetailDTO.getThresholdValue())) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.ThresholdValueMissing",
					new Object[] {thresholdId, accountId });
		}
		
		double value = pSharedAccountPackageAssignmentDetailDTO.getThresholdValue();
		// Zero is allowed; only negative values are rejected. The value arrives in display units
		// and is stored in internal units.
		if(value < 0) {
			throw new ComponentException(RC_INVALID_PARAMETER, new Object[] { "THRESHOLD_VALUE", value});
		}

		value = convertToInternalUom(sapConfig,value);
		
		// create or update
		SharedAccountPackageAssignmentDetails newDetails = null;
		if (Action.UPDATE == pAction) {
			List<SharedAccountPackageAssignmentDetails> sapDetails = pAssignment.getDetails();
			for(SharedAccountPackageAssignmentDetails details: sapDetails) {
				// On update, an existing detail is matched on both account and threshold. An
				// unmatched pair is added as a new detail, and its GMD action is a threshold
				// create.
				if (details.getAccountId() == accountId && details.getThresholdId() == thresholdId) {
					newDetails = details;
					break;
				}
			}
		}
		// On assign, every DTO entry adds a detail, so an account given twice yields two details.
		if (newDetails == null) {
			newDetails = pAssignment.addDetails(accountId, thresholdId, value);

			sendGMDRequestThreshold((Contract)pAssignment.getContract(), newDetails, Action.ASSIGN);
		}
		else {
			newDetails.setThresholdValue(value);
			
			sendGMDRequestThreshold((Contract)pAssignment.getContract(), newDetails, Action.UPDATE);
		}
		
		return newDetails;
	}

	/**
	 * First assignment cycle adds the default threshold values for assignment details.
	 * 
	 * @param pAssignment the assignment to be used for creating the default thresholds 
	 * @param pActiveSharedAccountPackageVersion the active shared account package version to find default thresholds
	 * @param pAssignmentDetailsList current list of assignment details
	 */
	private void createAssignmentDetailsForDefaultThresholdValues(SharedAccountPackageAssignment pAssignment,
			SharedAccountPackageVersion pActiveSharedAccountPackageVersion, List<SharedAccountPackageAssignmentDetails> pAssignmentDetailsList) {

		List<SharedAccountPackageConfig> thresholdConfigs = pActiveSharedAccountPackageVersion.getThresholdConfigurations();
		
		for (SharedAccountPackageConfig config : thresholdConfigs) {
			// Matched on threshold ID only. A configured threshold the caller did not name gets
			// its default value.
			if (!isDefaultThresholdValueOverriden(pAssignmentDetailsList, config.getThresholdId())) {
				// Configuration values are in display units and are converted to internal units
				// like caller values.
				double value = convertToInternalUom(config,config.getThresholdValue());
				SharedAccountPackageAssignmentDetails newDetails = pAssignment.addDetails(config.getAccountId(), config.getThresholdId(), value);
				
				sendGMDRequestThreshold((Contract)pAssignment.getContract(), newDetails, Action.ASSIGN);
			}
		}
	}

	boolean isDefaultThresholdValueOverriden(List<SharedAccountPackageAssignmentDetails> pAssignmentDetailsList, int pConfigurationThresholdId) {
		for (SharedAccountPackageAssignmentDetails details : pAssignmentDetailsList) {
			if (pConfigurationThresholdId == details.getThresholdId()) {
				return true;
			}
		}
		return false;
	}
	
	void deleteOldThresholds(SharedAccountPackageAssignment pAssignment, ContractAssignmentDTO pModification) {
		
		SharedAccountPackageAssignmentHistory previousAssignment = _sharedAccountPackageDao.findPreviousAssignemntInHistory(pAssignment);
		
		// Without a previous assignment in history, or with no details recorded for it, there is
		// nothing to reset.
		if(previousAssignment == null) {
			return;
		}
		List<SharedAccountPackageAssignmentDetailsHistory> assignmentDetailsHistory = _sharedAccountPackageDao.findAssignmentHistoryDetails(previousAssignment);

		if(assignmentDetailsHistory.isEmpty()) {
			return;
		}
		
		Set<Integer> oldThresholdToBeRemoved = new HashSet<Integer>();

		for(SharedAccountPackageAssignmentDetailsHistory detailsHistoryEntity: assignmentDetailsHistory) {
			oldThresholdToBeRemoved.add(detailsHistoryEntity.getThresholdId());
		}

		// Thresholds named again in the request are kept. Only those of the previous period that
		// are no longer requested are reset, each ID once.
		for (SharedAccountPackageAssignmentDetailDTO d : pModification.getDetails()) {
			oldThresholdToBeRemoved.remove(d.getThresholdId());
		}

		if(oldThresholdToBeRemoved.isEmpty()) { 
			return; // nothing to remove
		}
 
		String contractMSISDN = _contractManager.getMSISDN((Contract) pAssignment.getContract());
		DeleteUsageThresholdsInput airInput = new DeleteUsageThresholdsInput();
		airInput.setOriginOperatorID(CustadminGlobal.APPLICATION);
		airInput.setUsageThresholds(new ArrayList<UsageThreshold>());
		airInput.setSubscriberNumber(contractMSISDN);
		airInput.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);
		
		for (Integer oldId : oldThresholdToBeRemoved) {
			UsageThreshold usageThreshold = new UsageThreshold();
			usageThreshold.setUsageThresholdID(oldId);
			airInput.getUsageThresholds().add(usageThreshold);
		}
		
		_olAdapterFacade.resetUsageThresholds(airInput);
		

	}

	/**
	 * Checks the business rules.
	 * 
	 * @param pSharedAccountPackage the shared account package being assigned
	 * @param pAction the action to be performed (add, modify, remove)
	 * @param pCurrentOwner the owner of the assignment for update/delete actions
	 * @param pModification the modification to be added to the shared account package assignment
	 */
	private void validateInputParameters(SharedAccountPackage pSharedAccountPackage, Action pAction, Contract pCurrentOwner, ContractAssignmentDTO pModification) {

		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pModification.getRole());
		// Every role other than owner, including an unspecified one, needs the current owner.
		if (pCurrentOwner == null && !role.isOwner()) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.CurrentOwnerNotSpecified", new Object[] {pAction} );
		}
		
		Contract contract = _contractManager.getContract(pModification.getContract().getId());
		
		validateCSContractState(contract);

		// action specific rules
		if (pAction.isAssign()) {

			// current owner should be null if new role is owner
			if (pCurrentOwner != null && role.isOwner()) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.ReassignOwnerNotAllowed",
						new Object[] {pCurrentOwner.getPublicKey()});
			}

			// check if the shared account package is assigned to the rateplan
			long sharedAccountPackageID = pSharedAccountPackage.getIDI();
			CompositeProduct lCompositeProduct = (CompositeProduct) contract.getContractedCompositeProduct().getCompositeProductI();
			CompositeProductTemplate rateplan = lCompositeProduct.getCompositeProductTemplate();			
			// Only on assign must the package belong to the contract's rate plan; updates and
			// deletes skip this check.
			if (!rateplan.isSharedAccountPackageAssigned(sharedAccountPackageID)) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.PackageNotAssignedRateplan",
						new Object[] {pSharedAccountPackage.getShdes(), rateplan.getShortNameI()});
				
			}
		}
		else if (pAction.isDelete() && pCurrentOwner != null && role.isOwner()) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.WrongRoleForAction",
					new Object[] { pModification.getRole(), pAction});
		}
	}
	
	/**
	 * Validate the CS contract:</br>
	 * - It must be a charging system contract. </br>
	 * - Make sure the contract is not prepaid. </br>
	 * - Check the current state, it must be ACTIVE.
	 * 
	 * @param pContract the contract to validate
	 */
	private void validateCSContractState(Contract pContract) {
		if (!pContract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.ChargingSystemContract", new Object[] {pContract.getIDI()});
		}
		
		if (pContract.isPrepaidContractTemplateI()) {
			throw new ComponentException("CMS.RC6600");
		}

		// 2 is the active contract state
		if (pContract.getState() != ContractStatusI.Active) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.ContractNotActive", new Object[] {pContract.getPublicKey()});
		}
	}

	private void modifySharedAccountPackageAssignment(SharedAccountPackage pSharedAccountPackage, Contract pOwner,
			ContractAssignmentDTO pModification) {

		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pModification.getRole());
		Contract contract = _contractManager.getClonedContract(pModification.getContract().getId());
		Contract owner = (role.isOwner()) ? contract : pOwner;
		
		// The key is contract, package and owner. For the owner role the owner is the contract
		// itself.
		SharedAccountPackageAssignment assignment = getById(SharedAccountPackageAssignment.class,
				new Serializable[] { contract.getIDI(), pSharedAccountPackage.getIDI(), owner.getIDI() });
		
		if (assignment == null) {
			throw new ComponentException("CMS.Contract.SharedPackageAssignment.OwnerAssignmentNotFound",
					new Object[] { contract.getPublicKey(), pSharedAccountPackage.getShdes() });
		}
		
		assignment.checkIsExpired();

		// A participant may only change its validity period. It cannot act on an owner's own
		// assignment and cannot send thresholds.
		if (!role.isOwner()) {
			if (assignment.isOwner()) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.SelfParticipationModification");
			}
			
			if( pModification.getDetails() !=null && !pModification.getDetails().isEmpty()) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.ThresholdModificationOnParticipant",
						new Object[] { contract.getPublicKey(), pSharedAccountPackage.getShdes() });
			}
		}
		
		// An assignment already cloned for update is used as is.
		if(!assignment.isCloneForUpdate()) {
			assignment = (SharedAccountPackageAssignment) assignment.getInstanceForUpdate();
		}
		
		// With neither dates nor details, the update changes nothing.
		if (pModification.getValidFrom() != null || pModification.getValidTo() != null) {
			assignment.modifyValidityPeriod(pModification.getValidFrom(), pModification.getValidTo());
			
			sendAssignmentOffer(assignment, role.isOwner(), Action.UPDATE);
			
			// An owner who also participates gets the provider offer dates updated as well.
			if (role.isOwner() && assignment.isParticipation()) {
				sendAssignmentOffer(assignment, false, Action.UPDATE);
			}
			
			sendGMDRequest(assignment, Action.UPDATE);
			
			assignment.complete();
		}
		
		// Thresholds are processed only for the owner role and only when details are given.
		if (role.isOwner() && pModification.getDetails() != null && !pModification.getDetails().isEmpty()) {
			processAssignmentDetails(assignment, pModification, Action.UPDATE);
			
			assignment.createHistoryDetails();
		}

	}


	private void removeSharedAccountPackageAssignment(SharedAccountPackage pSharedAccountPackage, Contract pOwner,
			ContractAssignmentDTO pModification) {
		
		Contract contract = _contractManager.getClonedContract(pModification.getContract().getId());
		SharedAccountPackageAssignment saPackageAssignment;
		// With an owner given, the participant assignment under that owner is deleted. Otherwise
		// the contract's own owner assignment is deleted.
		if (pOwner != null) {
			// participant assignment of the given owner
			saPackageAssignment = getById(SharedAccountPackageAssignment.class, 
					new Serializable[] { contract.getIDI(), pSharedAccountPackage.getIDI(), pOwner.getIDI() });
			if (saPackageAssignment == null) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.InvalidSharedAccountAssignment",
						new Object[] { contract.getPublicKey(), pSharedAccountPackage.getShdes(), pOwner.getPublicKey() });
			}
		}
		else {
			// own assignment of the owner
			saPackageAssignment = getById(SharedAccountPackageAssignment.class, 
					new Serializable[] { contract.getIDI(), pSharedAccountPackage.getIDI(), contract.getIDI() });
			if (saPackageAssignment == null) {
				throw new ComponentException("CMS.Contract.SharedPackageAssignment.OwnerAssignmentNotFound",
						new Object[] { contract.getPublicKey(), pSharedAccountPackage.getShdes() });
			}
		}
		
		saPackageAssignment = (SharedAccountPackageAssignment) saPackageAssignment.getInstanceForUpdate();
		if (pOwner != null) {
			saPackageAssignment.deleteParticipant();
			sendDeleteOffer(saPackageAssignment, false);
		}
		else {
			saPackageAssignment.deleteOwner();
			// A self-participating owner also loses the provider offer, which is deleted before
			// the shared offer.
			if(saPackageAssignment.getSelfParticipating()) {
				sendDeleteOffer(saPackageAssignment, false);	
			}
			sendDeleteOffer(saPackageAssignment, true);	
		}
		
		// Sent after the offers are deleted. Deleting a self participation counts as a change.
		sendGMDRequest(saPackageAssignment, Action.DELETE);

		saPackageAssignment.complete();
	}

	/**
	 * Returns the shared account package assignments of a BSCS contract for the given role
	 * (O for owner, P for participant), filtered by the no longer, current and future valid flags.
	 */
	@Override
	public ContractSharedAccountReadOutputListDTO read(ContractSharedAccountReadInputDTO pInput) {
		Contract contract = _contractManager.getContract(pInput.getContract().getId());

		// role validation
		checkOwnerAndParticipantRole(pInput.getRole());
		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pInput.getRole());
		FilterDTO filter = pInput.getFilter();
		
		List<ContractSharedAccountReadOutputDTO> noLongerValidList = new ArrayList<ContractSharedAccountReadOutputDTO>();
		// A missing filter is an empty one, which fetches nothing. Entries that are no longer valid
		// are appended after the current and future ones.
		if (filter != null && Boolean.TRUE.equals(filter.isFetchNoLongerValid())) {
			noLongerValidList = getAssignmentsNoLongerValid(contract, role);
		}
		
		List<ContractSharedAccountReadOutputDTO> outputList = new ArrayList<ContractSharedAccountReadOutputDTO>();
		if (filter != null && (Boolean.TRUE.equals(filter.isFetchCurrentValid()) || Boolean.TRUE.equals(filter.isFetchFutureValid()))) {
			outputList = getAssignmentsCurrentAndFutureValid(contract, role, filter);
		}
		
		outputList.addAll(noLongerValidList);
	        ContractSharedAccountReadOutputListDTO contractSharedAccountReadOutputListDTO = new ContractSharedAccountReadOutputListDTO();
	        contractSharedAccountReadOutputListDTO.setCoId(contract.getIDI());
	        contractSharedAccountReadOutputListDTO.setOutputList(outputList);
		return contractSharedAccountReadOutputListDTO;
	}
	
	private void checkOwnerAndParticipantRole(String pRole) {
		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pRole);
		// Reading requires owner or participant. A missing role and any other role give different
		// error codes.
		if (role == SharedAccountPackageAssignment.Role.UNSPECIFIED) {
			throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { "ROLE" });
		}
		if (role != SharedAccountPackageAssignment.Role.OWNER && role != SharedAccountPackageAssignment.Role.PARTICIPANT) {
			throw new ComponentException(RC_INVALID_PARAMETER, new Object[] {"ROLE", pRole});
		}
	}
	
	private void checkRole(String pRole) {
		SharedAccountPackageAssignment.Role role = SharedAccountPackageAssignment.Role.fromString(pRole);
		if (role == SharedAccountPackageAssignment.Role.INVALID) {
			throw new ComponentException(RC_INVALID_PARAMETER, new Object[] {"ROLE", pRole});
		}
	}
	

	/**
	 * Returns the current and/or future valid assignments of a contract for the given role.
	 * 
	 * @param pContract the contract to search the assignment for.
	 * @param pRole the role (owner or participant) of the contract
	 * @param pFilter flags to filter the type of information which should be returned.
	 * @return a list of matching assignments of the contract or an empty list.
	 */
	public List<ContractSharedAccountReadOutputDTO> getAssignmentsCurrentAndFutureValid(Contract pContract, SharedAccountPackageAssignment.Role pRole, FilterDTO pFilter) {
		Date currentDateTime = new Date();
		List<SharedAccountPackageAssignment> sharedAccountPackageAssignments = pContract.getActiveSharedAccountPackageAssignmentsFiltered(pRole);

		List<ContractSharedAccountReadOutputDTO> outputList = new ArrayList<ContractSharedAccountReadOutputDTO>();
		for (SharedAccountPackageAssignment assignment : sharedAccountPackageAssignments) {
			// By operator precedence this reads as (OWNER and not owner) or (PARTICIPANT and
			// owner). Owner queries keep only owner assignments; participant queries drop them.
			if (SharedAccountPackageAssignment.Role.OWNER.equals(pRole) && !assignment.isOwner() || (SharedAccountPackageAssignment.Role.PARTICIPANT.equals(pRole) && assignment.isOwner())) { 
				continue;
			}
			
			Date validFromDateTime = assignment.getValidFrom();
			
			// Both comparisons are strict, so an assignment starting exactly now is neither
			// current nor future. The end date is not checked here.
			if ((Boolean.TRUE.equals(pFilter.isFetchCurrentValid())) && currentDateTime.after(validFromDateTime)
					|| ((Boolean.TRUE.equals(pFilter.isFetchFutureValid())) && currentDateTime.before(validFromDateTime))) {
				
				outputList.add(setContractSharedAccountReadOutputDTO(assignment));
			} 
		}
		
		return outputList;
	}
	
	protected ContractSharedAccountReadOutputDTO setContractSharedAccountReadOutputDTO(SharedAccountPackageAssignment pEntry) {
		
		ContractSharedAccountReadOutputDTO outputDTO = new ContractSharedAccountReadOutputDTO();
		outputDTO.setOwnerCoId(pEntry.getOwner().getIDI());
		outputDTO.setSelfParticipationFlag(pEntry.getSelfParticipating());
		outputDTO.setSharedAccountPackageId(pEntry.getSharedAccountPackage().getSharedAccountPackageId());
		outputDTO.setValidFrom(pEntry.getValidFrom());
		outputDTO.setValidTo(pEntry.getValidTo());
		outputDTO.setAssignSeq(pEntry.getAssignSeq());
		outputDTO.setModDate(pEntry.getModDate());
		outputDTO.setModUser(pEntry.getModUser());
		outputDTO.setGmdRequestId(pEntry.getGmdRequest());
		
		// Threshold details are listed only for owner assignments.
		if(pEntry.isOwner()) {
			outputDTO.setDetails(getAssignmentDetails(pEntry));
		}
		
		return outputDTO;
	}
	

	/**
	 * Returns no longer valid assignment for a contract with the given role.
	 * 
	 * @param pContract the contract to search the assignment for.
	 * @param pRole the role (owner or participant) of the contract
	 * @return a list of no longer assignments of the contract or an empty list.
	 */
	public List<ContractSharedAccountReadOutputDTO> getAssignmentsNoLongerValid(Contract pContract, SharedAccountPackageAssignment.Role pRole) {
		List<SharedAccountPackageAssignmentHistory> sharedAccountPackageAssignmentHistory = null;
		if (SharedAccountPackageAssignment.Role.OWNER == pRole) {
			sharedAccountPackageAssignmentHistory = _sharedAccountPackageDao.getOwnerSharedAccountPackageAssignmentHistory(pContract.getIDI());
		}
		else if (SharedAccountPackageAssignment.Role.PARTICIPANT == pRole) {
			sharedAccountPackageAssignmentHistory = _sharedAccountPackageDao.getParticipantSharedAccountPackageAssignmentHistory(pContract.getIDI());
		}
		else return Collections.emptyList();
		
		Date currentDateTime = new Date();		
		List<ContractSharedAccountReadOutputDTO> outputList = new ArrayList<ContractSharedAccountReadOutputDTO>();
		for (SharedAccountPackageAssignmentHistory assignmentHistory: sharedAccountPackageAssignmentHistory) {
			// A history entry is listed when its end date has passed or it records a deletion. An
			// open-ended entry that was not deleted is left out.
			boolean isExpired = (!NullConversion.isNull(assignmentHistory.getValidTo())) && currentDateTime.after(assignmentHistory.getValidTo());			
			boolean isDeleted = (SharedAccountPackageAssignment.ChangeType.DELETION.equals(assignmentHistory.getModType()));
			if (isExpired || isDeleted) { // if this assignment is not the current one
				outputList.add(setContractSharedAccountReadOutputDTO(assignmentHistory));
			}
		}
		
		return outputList;
	}


	protected ContractSharedAccountReadOutputDTO setContractSharedAccountReadOutputDTO(SharedAccountPackageAssignmentHistory pEntry) {
		
		ContractSharedAccountReadOutputDTO outputDTO = new ContractSharedAccountReadOutputDTO();
		outputDTO.setOwnerCoId(pEntry.getOwner().getIDI());
		outputDTO.setSelfParticipationFlag(pEntry.getSelfParticipating());
		outputDTO.setSharedAccountPackageId(pEntry.getSharedAccountPackage().getSharedAccountPackageId());
		outputDTO.setValidFrom(pEntry.getValidFrom());
		outputDTO.setValidTo(pEntry.getValidTo());
		outputDTO.setAssignSeq(pEntry.getAssignSeq());
		// Unlike the current-assignment form, the history form carries the modification type and
		// no threshold details.
		outputDTO.setModType(pEntry.getModType().getAbbreviation());
		outputDTO.setModDate(pEntry.getModDate());
		outputDTO.setModUser(pEntry.getModUser());
		outputDTO.setGmdRequestId(pEntry.getGmdRequest());

		return outputDTO;
	}

	/**
	 * Setter method for dependency injection.
	 * 
	 * @param pContractManager
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}
	
	/**
	 * Setter method for dependency injection.
	 * 
	 * @param pOlAdapterFacade
	 */
	@Resource
	@Mandatory
	public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade) {
		_olAdapterFacade = pOlAdapterFacade;
	}
	
	/**
	 * Setter method for dependency injection.
	 * 
	 * @param pConversionHelper
	 */
	@Resource
	@Mandatory
	public void setConversionHelper(TypeConversionHelper pConversionHelper) {
		_conversionHelper = pConversionHelper;
	}
	
	/**
	 * Setter method for dependency injection.
	 * 
	 * @param pSharedAccountPackageDao
	 */
	@Resource
	@Mandatory
	public void setSharedAccountPackageDao(SharedAccountPackageDao pSharedAccountPackageDao) {
		_sharedAccountPackageDao = pSharedAccountPackageDao;
	}
}
