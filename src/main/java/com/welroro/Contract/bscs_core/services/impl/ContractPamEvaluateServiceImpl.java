/*
 * Runs an on-demand PAM evaluation for a single charging-system contract and records it as a memo.
 * evaluateContractPam first checks the request: the PAM indicator, the contract's PAM scheme for
 * the given service id, the caller's permission, the contract state, and the activation flag of
 * the charging-system account. Each check throws ComponentException, so nothing reaches the
 * adapter facade until all have passed. The memo is written only after evaluatePamPackage returns
 * without throwing. getAccountDetails turns a subscriber-not-found AIR error into a
 * StaleDataException when the contract's state changed underneath the request.
 */
package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractPamScheme;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.services.ContractPamEvaluateService;
import com.welroro.Contract.bscs_core.services.dto.PamIndicatorDTO;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamIndicator;
import com.welroro.Product.bscs_core.PamPurpose;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.StaleDataException;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.RunPeriodicAccountManagementInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.ResponseCode;
import com.welroro.cma.orchestration.service.OLAdapterFacade;

import java.io.Serializable;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("ContractPamEvaluateService")
public class ContractPamEvaluateServiceImpl extends ServiceSupport implements ContractPamEvaluateService
{
	/**
	 * Supplies the cloned contract, the MSISDN lookup and the by-MSISDN lookup used in the
	 * subscriber-not-found recovery.
	 */
	protected ContractManager _contractManager;
	/**
	 * Gateway for both charging-system calls: the account-details query and the PAM evaluation
	 * request.
	 */
	protected OLAdapterFacade _olAdapterFacade;
	protected static final String RC_CONTRACT_NOT_ACTIVE_NOR_SUSPENDED="RC6020-007";
	protected static final String RC_MANDATORY_PARAMETER_MISSING="RC2000";
	protected static final String RC_PAM_EVALUATION_INVALID_PURPOSE = "CMS.Contract.PamEvaluation.InvalidPurpose";
	protected static final String RC_INVALID_PAM_SERVICE_ID = "CMS.Contract.InvalidPamServiceId";
	protected static final String RC_NO_PAM_SCHEDULE = "CMS.Contract.NoPAMScheduleAvailable";
	protected static final String RC_PAM_SCHEME_PENDING = "CMS.Contract.PamSchemePending";
	/**
	 * Permission the current user must hold; also passed as the argument of the refusal message.
	 */
	private static final String PERM_ON_DEMAND_PAM_EVALUATION = "PermOnDemandPAMEvaluation";
	
	@Resource(name="olAdapterFacade")
	@Mandatory
	public void setOLAdapterFacade(OLAdapterFacade pAdapterFacade)
	{
		_olAdapterFacade = pAdapterFacade;
	}
	
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager)
	{
		_contractManager = pContractManager;
	}
	
	/**
	 * The checks run in a fixed order, so the first failing one decides the error. A null
	 * indicator key is reported before any scheme or contract problem, and the permission check
	 * comes after both. The MSISDN is read only after checkContract has passed.
	 */
	@Override
	public void evaluateContractPam(ReferenceDTO pContractReference, PamIndicatorDTO pPamIndicatorReference, Long pPamServiceId)
	{
		// get clone contract, ensure that return value is clone object
		Contract contract = _contractManager.getClonedContract(pContractReference.getPrivateKey());
		// check PAM indicator
		PamIndicator pamIndicator = checkPamIndicator(pPamIndicatorReference);
		// check PAM service id
		ContractPamScheme pamScheme = checkPamServiceId(contract, pPamServiceId);
		// check if current user is allowed to run evaluation
		checkPermission();
		// check contract
		checkContract(contract);
		// get MSISDN
		String msisdn = _contractManager.getMSISDN(contract);
		// check CS account
		checkCSAccount(pContractReference, contract, msisdn);
		// delegate evaluation to the adapter facade
		_olAdapterFacade.evaluatePamPackage(createInputDto(pamIndicator, msisdn, contract, pPamServiceId));
		// create memo after evaluation was triggered
		createMemo(contract, pamIndicator, pamScheme);
	}

	/**
	 * Checks in order: the contract must be a charging-system contract, its state must be exactly
	 * Active, and no status change may be pending.
	 */
	protected void checkContract(Contract pContract)
	{
		if(!pContract.isChargingSystemContract())
		{
			throw new ComponentException("CMS.Contract.WrongBSCSorCSContractType", new Object[] { Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI() });
		}
		// check contract state, must be active
		if(pContract.getState() != ContractStatusI.Active)
		{
			throw new ComponentException("CMS.Contract.CSAccountNotActive", new Object[] { Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI() });
		}
		// check pending status change
		if(pContract.getPendingStatusI() != null)
		{
			throw new ComponentException("CMS.Contract.PendingStatusChange", new Object[] { Long.valueOf(pContract.getIDI()), pContract.getPublicKey() });
		}
	}
	
	/**
	 * Checks the scheme in order: the id is present, the scheme exists and is used, it has a
	 * schedule, it is not pending, and its class purpose is one of three allowed kinds. The scheme
	 * is returned for createMemo.
	 */
	protected ContractPamScheme checkPamServiceId(Contract pContract, Long pPamServiceId)
	{
		if(NullConversion.isNull(pPamServiceId))
		{
			// A null id is rejected with the generic mandatory-parameter code, naming
			// PAM_SERVICE_ID.
			throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { "PAM_SERVICE_ID" });
		}
		// get pam scheme for given pam service id
		ContractPamScheme pamScheme = pContract.getPamScheme(pPamServiceId.longValue());
		if(pamScheme == null || !pamScheme.isUsed())
		{
			throw new ComponentException(RC_INVALID_PAM_SERVICE_ID, new Object[] { Long.valueOf(pContract.getIDI()), 
				pContract.getPublicKeyI(), pPamServiceId });
		}
		// assert that schedule is available
		if(pamScheme.getPamSchedule() == null)
		{
			throw new ComponentException(RC_NO_PAM_SCHEDULE, new Object[] { Long.valueOf(pamScheme.getPamClass().getIDI()), 
				Long.valueOf(pamScheme.getPamClass().getExternalKey()), Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI() });
		}
		// assert that evaluation is not pending any more; shows the 'pending' pam data where present
		if(pamScheme.isPending())
		{
			// For a pending scheme, the message prefers the pending class and schedule and falls
			// back to the current ones separately. For example, a pending class with no pending
			// schedule reports the pending class together with the current schedule.
			PamClass pamClass = pamScheme.getPamClassPending() == null ? pamScheme.getPamClass() : pamScheme.getPamClassPending();
			PamSchedule pamSchedule = pamScheme.getPamSchedulePending() == null ? pamScheme.getPamSchedule() : pamScheme.getPamSchedulePending(); 
			throw new ComponentException(RC_PAM_SCHEME_PENDING, new Object[] { Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI(), 
				Long.valueOf(pamClass.getIDI()), Long.valueOf(pamClass.getExternalKey()), Long.valueOf(pamSchedule.getIDI()), Long.valueOf(pamSchedule.getExternalKey()) });
		}
		// Purpose of pam class must be suitable for evaluation of contract, either
		// balance action or special or contracted bundle
		PamPurpose purpose = pamScheme.getPamClass().getPamPurpose();
		// Any purpose that is none of balance action, special or contracted bundle is refused, and
		// its id and description are quoted in the error.
		if(!purpose.isBalanceAction() && !purpose.isSpecial() && !purpose.isContractedBundle())
		{
			throw new ComponentException(RC_PAM_EVALUATION_INVALID_PURPOSE, new Object[] { Long.valueOf(pamScheme.getPamClass().getIDI()), 
				Long.valueOf(pamScheme.getPamClass().getExternalKey()), Long.valueOf(purpose.getIDI()), purpose.getDescription() });
		}
		return pamScheme;
	}
	
	/**
	 * Only the indicator's external key, the MSISDN and the service id go into the request. The
	 * Long id is narrowed with intValue, so a value such as 2147483648 would arrive as
	 * -2147483648.
	 */
	protected RunPeriodicAccountManagementInput createInputDto(PamIndicator pPamIndicator, String pMsisdn, Contract pContract, Long pPamSchemeId)
	{
		RunPeriodicAccountManagementInput pamEvaluationInput = new RunPeriodicAccountManagementInput();
		pamEvaluationInput.setPamIndicator(pPamIndicator.getExternalKey());
		pamEvaluationInput.setSubscriberNumber(pMsisdn);
		pamEvaluationInput.setPamServiceID(pPamSchemeId.intValue());
		return pamEvaluationInput;
	}
	
	/**
	 * Builds a NOTE system event with priority 4, attached to the contract and to its holder's org
	 * node.
	 */
	protected void createMemo(Contract pContract, PamIndicator pPamIndicator, ContractPamScheme pPamScheme)
	{
		// create & fill system event message definition for memo
		SystemEventMessageDefinitionI lMemoDefinition = new SystemEventMessageDefinitionI();
		lMemoDefinition.ShortDescription = "CO PAM evaluation";
		// set contract holder as org node
		OrgNodeI lContractHolderI = pContract.getContractHolderI();
		lMemoDefinition.OrgNode = lContractHolderI;
		lMemoDefinition.Status = "NOTE";
		// Priority: 4
		lMemoDefinition.Priority = 4;
		lMemoDefinition.Contract = pContract;
		// build text with NLS under key 'CO_PAM_evaluation'
		PamClass lPamClass = pPamScheme.getPamClass();
		PamSchedule lPamSchedule = pPamScheme.getPamSchedule();
		// The NLS text takes six arguments in this order: class key, class description, schedule
		// key, schedule description, indicator key, indicator description.
		lMemoDefinition.LongDescription = NLSAdministrator.getInstance().translate("CO_PAM_evaluation", 
			lPamClass.getExternalKey(), lPamClass.getDescription(), lPamSchedule.getExternalKey(), 
			lPamSchedule.getDescription(), pPamIndicator.getExternalKey(), pPamIndicator.getDescription()); 
		// Initialize memo
		BusinessPartnerEventManagementAdministrator.getInstance().createSystemEventMessageI(lMemoDefinition);
	}
	
	/**
	 * A null private key is refused before any lookup. Otherwise getById loads the indicator, with
	 * "CMS.Product.PamIndicatorNotFound" as the code used when it is not found.
	 */
	protected PamIndicator checkPamIndicator(PamIndicatorDTO pPamIndicatorReference) throws ComponentException
	{
		// check mandatory fields
		if (NullConversion.isNull(pPamIndicatorReference.getPrivateKey())) 
		{
			throw new ComponentException("FUNC_FRMWK_CMN.id0216", new Object[] { "PAM_INDICATOR_ID" });
		}
		
		return getById(PamIndicator.class, "CMS.Product.PamIndicatorNotFound", new Serializable[] { pPamIndicatorReference.getPrivateKey() });
	}	
	
	/**
	 * Missing account flags are treated the same as an inactive account. Both raise the same code
	 * as checkContract's state check, but here the arguments come from the reference's private
	 * key.
	 */
	protected GetAccountDetailsOutput checkCSAccount(ReferenceDTO pContractReference, Contract lContract, String lMsisdn)
	{
		GetAccountDetailsOutput accountDetails = getAccountDetails(lMsisdn);
		// check if account flags are set
		if(accountDetails.getAccountFlags() == null || !accountDetails.getAccountFlags().getActivationStatusFlag())
		{
			throw new ComponentException("CMS.Contract.CSAccountNotActive", new Object[] { pContractReference.getPrivateKey(), lContract.getPublicKeyI() });
		}
		return accountDetails;
	}
	
	protected void checkPermission()
	{
		// The user comes from the ServiceContext bound to the current call, not from any
		// parameter.
		if(!ServiceContext.getCurrent().getUser().hasPermission(PERM_ON_DEMAND_PAM_EVALUATION))
		{
			throw new ComponentException("CMS.Contract.NoPermissionGranted.PAMEvaluation", new Object[] { PERM_ON_DEMAND_PAM_EVALUATION });
		}
	}
	
	/**
	 * Queries the account with caching disabled, so the activation flag reflects a fresh
	 * charging-system read. PAM information is also requested.
	 */
	public GetAccountDetailsOutput getAccountDetails(String pMsisdn)
	{
		try
		{
			GetAccountDetailsInput lInput = new GetAccountDetailsInput();
			lInput.setSubscriberNumber(pMsisdn);
			lInput.setCacheUse(false);
			lInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());
			lInput.setRequestPamInformationFlag(Boolean.TRUE);
						
			return _olAdapterFacade.getSubscription(lInput);
		}
		catch(AirException lAE)
		{
			// if subscriber was not found, check if contract state has changed meanwhile
			if(ResponseCode.SubscriberNotFound.getErrorKey().equals(lAE.getErrorCode()))
			{
				Contract lContract = _contractManager.getContract(pMsisdn);
				// The state is captured before refreshing so that a change made meanwhile can be
				// detected.
				int lPreviousState = lContract.getState();
				// When the looked-up contract is a clone for update, its original object is
				// refreshed and compared instead.
				if(lContract.isCloneForUpdate())
				{
					lContract = (Contract) lContract.getOriginalObject();										
				}
				lContract.refreshObject();
				if (lContract.getState() != lPreviousState)
				{
					// A changed state is reported as stale data, with the AIR error kept as the
					// cause. An unchanged state falls through to rethrow the AIR error.
					throw new StaleDataException("FUNC_FRMWK_SRV.id0042", lAE, new Object[] { "contract", Long.valueOf(lContract.getIDI()) });
				}
			}
			throw lAE;
		}
	}
	
	  /**
	   * Protected so subclasses can supply another nature-of-address indicator; this
	   * implementation always returns International_Number.
	   */
	  protected CommonAIRInput.NatureOfAddressIndicator getNatureOfAddressIndicator()
	  {
	    return CommonAIRInput.NatureOfAddressIndicator.International_Number;
	  }
}
