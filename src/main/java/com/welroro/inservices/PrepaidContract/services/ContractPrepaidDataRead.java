/*
 * Answers the CONTRACT_PREPAID_DATA.READ command by resolving the contract named in the input,
 * looking up its contracted prepaid profile and copying profile, IVR language, barring date and
 * lifecycle attributes into the output object. Construction calls initialize, which registers the
 * instance as handler for two command versions, and execute then runs once per command. The
 * current lifecycle fields come from the profile's current history entry, or from live account
 * details for charging-system contracts. The live lookup uses the ContractManager field, so
 * setContractManager has to be called before execute reaches that branch. The pending fields
 * always come from the pending history entry.
 */
package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * Reads the prepaid profile and lifecycle data of a contract.
 */
@Service
public class ContractPrepaidDataRead extends CMSManagementService implements DomainServiceAdapter
{
  public static final String WHAT_ID =
    "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/ser" +
    "vices/ContractPrepaidDataRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-20" +
    "21 \"";

  /**
   * Holds the instance created by getInstance; volatile makes the write visible to threads that
   * read it later.
   */
  protected static volatile ContractPrepaidDataRead _instance = null;
  
  /**
   * Command key registered in initialize under two version strings.
   */
  protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA.READ";

  // ---------------------------------------------------------------------------
  // Define command field names.
  // ---------------------------------------------------------------------------

  protected static final String CDF_CO_ID_PUB                         = "CO_ID_PUB";
  /**
   * Each CDF_ constant is an output field key that execute writes into pOutput.
   */
  protected static final String CDF_PREPAID_PROFILE_ID                = "PREPAID_PROFILE_ID";
  protected static final String CDF_IVR_LANG_ID                       = "IVR_LANG_ID"; 
  protected static final String CDF_IVR_LANG_ID_PUB                   = "IVR_LANG_ID_PUB";
  protected static final String CDF_IVR_BARRING_DATE                  = "IVR_BARRING_DATE";
  protected static final String CDF_PREPAID_LC_STATE                  = "PREPAID_LC_STATE";
  protected static final String CDF_EVENT_ID                          = "EVENT_ID";
  protected static final String CDF_EVENT_DATE                        = "EVENT_DATE";   
  protected static final String CDF_TRANSACTION_ID                    = "TRANSACTION_ID";
  protected static final String CDF_TR_USERLASTMOD                    = "TR_USERLASTMOD";
  protected static final String CDF_STATE_TR_ID                       = "STATE_TR_ID";
  protected static final String CDF_ACTIVE_EXP_DATE                   = "ACTIVE_EXP_DATE";
  protected static final String CDF_PASSIVE_EXP_DATE                  = "PASSIVE_EXP_DATE";
  protected static final String CDF_INACTIVE_EXP_DATE                 = "INACTIVE_EXP_DATE";
  protected static final String CDF_CLEARANCE_EXP_DATE                = "CLEARANCE_EXP_DATE";
  protected static final String CDF_WRNG_BEFORE_ACTIVE_EXP            = "WRNG_BEFORE_ACTIVE_EXP";
  protected static final String CDF_WRNG_BEFORE_PASSIVE_EXP           = "WRNG_BEFORE_PASSIVE_EXP";

  //Pending
  protected static final String CDF_PENDING_PREPAID_LC_STATE          = "PENDING_PREPAID_LC_STATE";
  /**
   * Pending counterparts of the fields above, filled only from the pending history entry.
   */
  protected static final String CDF_PENDING_TR_EVENT_ID               = "PENDING_TR_EVENT_ID";
  protected static final String CDF_PENDING_TR_EVENT_DATE             = "PENDING_TR_EVENT_DATE";   
  protected static final String CDF_PENDING_TRANSACTION_ID            = "PENDING_TRANSACTION_ID";
  protected static final String CDF_PENDING_TR_USERLASTMOD            = "PENDING_TR_USERLASTMOD";
  protected static final String CDF_PENDING_STATE_TR_ID               = "PENDING_STATE_TR_ID";
  protected static final String CDF_PENDING_ACTIVE_EXP_DATE           = "PENDING_ACTIVE_EXP_DATE";
  protected static final String CDF_PENDING_PASSIVE_EXP_DATE          = "PENDING_PASSIVE_EXP_DATE";
  protected static final String CDF_PENDING_INACTIVE_EXP_DATE         = "PENDING_INACTIVE_EXP_DATE";
  protected static final String CDF_PENDING_CLEARANCE_EXP_DATE        = "PENDING_CLEARANCE_EXP_DATE";
  protected static final String CDF_PENDING_WRNG_BEFORE_ACTIVE_EXP   = "PENDING_WRNG_BEFORE_ACTIVE_EXP";
  protected static final String CDF_PENDING_WRNG_BEFORE_PASSIVE_EXP  = "PENDING_WRNG_BEFORE_PASSIVE_EXP";
 
  /**
   * Used only in the charging-system branch of execute, to get the MSISDN, fetch account details
   * and derive the lifecycle state.
   */
  protected ContractManager _contractManager = null;
  
  public void setContractManager(ContractManager pContractManager)
  {
	  this._contractManager = pContractManager;
  }

  // ---------------------------------------------------------------------------
  // Class constructor.
  // ---------------------------------------------------------------------------
  public ContractPrepaidDataRead()
  {
    // Any superclass setup runs first, so it is in place before initialize registers this object.
    super();

    // Each construction registers the new object as the command handler, whether it was made by
    // Spring or by getInstance.
    initialize();
  }

  // ---------------------------------------------------------------------------
  // Method to process the command.
  // ---------------------------------------------------------------------------
  
  public void execute(ServiceContext pContext,
      String        pCommandName,
      String        pCommandVersion,
      SVLObject     pInput,
      SVLObject     pOutput) throws ComponentException
  {
    ContractI            lContractI;
    Contract             lContract;

    // Get the CO_ID and CO_ID_PUB from the command and translate them into
    // a Contract

    lContractI  = this.getCustomerContract(pContext, pInput);
    // The cast assumes the resolved ContractI is a Contract; any other implementation throws
    // ClassCastException here.
    lContract = (Contract) lContractI;

    PrepaidContractAdministrator lPcAdmin =
        PrepaidContractAdministrator.getInstance();
    ContractedPrepaidProfile lCPP =
        lPcAdmin.getContractedPrepaidProfile(lContract);
    // A contract with no prepaid profile returns with pOutput untouched, so the caller gets an
    // empty result rather than an exception.
    if (lCPP == null) return;

    // CO_ID is written with a literal key, and it comes from the resolved contract rather than
    // from the input.
    pOutput.setValue("CO_ID", lContract.getIDI() );
    pOutput.setValue(CDF_CO_ID_PUB, lContract.getPublicKey());
    pOutput.setValue(CDF_PREPAID_PROFILE_ID, lCPP.getPrepaidProfile().getPrepaidProfileId());

    // The general section supplies both the current and the pending IVR language, and each pair of
    // fields is written only when that language exists.
    GeneralContractSection generalContractSection = lContract.getCompositeContractSection()
            .getGeneralContractSection();
    IvrLanguage lLanguage = generalContractSection.getIvrLanguageI();
    if(lLanguage != null) {
		pOutput.setValue(CDF_IVR_LANG_ID, lLanguage.getIDI());
		pOutput.setValue(CDF_IVR_LANG_ID_PUB, lLanguage.getLanguage().getISOCodeI());
	}

	IvrLanguage lPendingIvrLanguage = generalContractSection.getPendingIvrLanguage();
	if(lPendingIvrLanguage != null) {
		pOutput.setValue("PENDING_IVR_LANG_ID", lPendingIvrLanguage.getIDI());
		pOutput.setValue("PENDING_IVR_LANG_ID_PUB", lPendingIvrLanguage.getLanguage().getISOCodeI());
	}

	long lIvrBarringDate = lCPP.getIvrBarringDate();
	// Long.MIN_VALUE means no barring date, so in that case the field is left out.
	if (lIvrBarringDate != Long.MIN_VALUE) {
		pOutput.setValue(CDF_IVR_BARRING_DATE,  xfactory.createSVLDateTime( lIvrBarringDate ));
	}
    
	//print prepaid lc related attributes
    PrepaidLifecycleAttributeHistory lHistory =
        lCPP.getCurrentPrepaidLCAttrHistoryEntry();
	// A current history entry gives the full set of current lifecycle fields; without one, the
	// else branch writes only the initial state of the profile's lifecycle.
	if (lHistory != null) {
		pOutput.setValue(CDF_PREPAID_LC_STATE, lHistory.getLifecycleState()
				.getId());

		LifecycleTransaction lLCTransaction = lHistory.getLifecycleTransaction();
		// The transition definition ID and the transaction ID are written together, and only when
		// the entry carries a transaction.
		if (lLCTransaction != null) {
			pOutput.setValue(CDF_STATE_TR_ID, lLCTransaction
					.getLifecycleStateTransitionDefinition().getId());
			pOutput.setValue(CDF_TRANSACTION_ID, lHistory.getTransactionID());
		}
		LifecycleEvent lEvent = lHistory.getLifecycleEvent();
		if (lEvent != null) {
			pOutput.setValue(CDF_EVENT_ID, lEvent.getId());
		}
		
		// Uses the inherited setCAASTimeValue to store the entry date in its own time format.
		setCAASTimeValue(CDF_EVENT_DATE,pOutput,  lHistory.getEntryDate());
		
		String lUserLastMod = lHistory.getUserLastMod();
	    // Written whatever value it has, unlike the optional IDs above, which are skipped when
	    // absent.
	    pOutput.setValue(CDF_TR_USERLASTMOD, lUserLastMod);

	    // Charging-system contracts take their expiry dates and state from live account details,
	    // and the history entry's expiry dates are ignored. The warning dates further down still
	    // come from the history entry.
	    if (lContract.isChargingSystemContract() == true) {
	        GetAccountDetailsOutput accountInformation = null;
	        // Account details are fetched only when the current status is Active or Suspended. In
	        // any other status accountInformation stays null, no expiry dates or flags are
	        // written, and PREPAID_LC_STATE keeps the value taken from history.
	        if (lContract.getCurrentStatusI().getStateI()
	                == ContractStatusI.Active
	                || lContract.getCurrentStatusI().getStateI()
	                == ContractStatusI.Suspended) {
	            String msisdn = null;
	            // If a deactivation is pending, the number is taken from the last deactivated
	            // MSISDN; otherwise the manager supplies the current MSISDN.
	            if (lContract.getPendingStatusI() != null && lContract
	                    .getPendingStatusI().getStateI()
	                    == ContractStatusI.Deactive) {
	                msisdn = lContract.getLastDeactivatedMSISDN();

	            } else {
	                msisdn = this._contractManager.getMSISDN(lContract);
	            }
	            accountInformation = this._contractManager
	                    .getAccountDetails(msisdn);
	        }
	        // A null result from getAccountDetails also skips every live field.
	        if (accountInformation != null) {
	            pOutput.setValue(CDF_ACTIVE_EXP_DATE,
	                    xfactory.createSVLDateTime(accountInformation
	                            .getSupervisionExpiryDate()));
	            pOutput.setValue(CDF_PASSIVE_EXP_DATE,
	                    xfactory.createSVLDateTime(accountInformation
	                            .getServiceFeeExpiryDate()));
	            pOutput.setValue(CDF_INACTIVE_EXP_DATE,
	                    xfactory.createSVLDateTime(accountInformation
	                            .getCreditClearanceDate()));
	            pOutput.setValue(CDF_CLEARANCE_EXP_DATE,
	                    xfactory.createSVLDateTime(accountInformation
	                            .getServiceRemovalDate()));
	            // Without account flags the four dates are still written, but the flag fields are
	            // left out and the history-based state is kept.
	            if(accountInformation.getAccountFlags() != null) {
	                // Overwrites the state written from the history entry with one that the
	                // manager derives from the account flags and the four expiry dates.
	                pOutput.setValue(CDF_PREPAID_LC_STATE,
	                        this._contractManager.determineAccountState(accountInformation
	                                .getAccountFlags(),
	                                accountInformation
	                                .getSupervisionExpiryDate(),
	                                accountInformation
	                                        .getServiceFeeExpiryDate(),
	                                accountInformation.getCreditClearanceDate(),
	                                accountInformation
	                                        .getServiceRemovalDate()));
	                pOutput.setValue(
	                        "ACTIVATION_STATUS_FLAG", accountInformation
	                                .getAccountFlags()
	                                .getActivationStatusFlag());
	                pOutput.setValue(
	                        "NEGATIVE_BARRING_FLAG", accountInformation
	                                .getAccountFlags()
	                                .getNegativeBarringStatusFlag());
	                pOutput.setValue(
	                        "SUPERVISION_PERIOD_WARNING_ACTIVE_FLAG",
	                        accountInformation.getAccountFlags()
	                                .getSupervisionPeriodWarningActiveFlag());
	                pOutput.setValue(
	                        "SERVICE_FEE_PERIOD_WARNING_ACTIVE_FLAG",
	                        accountInformation.getAccountFlags()
	                                .getServiceFeePeriodWarningActiveFlag());
	                pOutput.setValue(
	                        "SUPERVISION_PERIOD_EXPIRY_FLAG",
	                        accountInformation.getAccountFlags()
	                                .getSupervisionPeriodExpiryFlag());
	                pOutput.setValue(
	                        "SERVICE_FEE_PERIOD_EXPIRY_FLAG",
	                        accountInformation.getAccountFlags()
	                                .getServiceFeePeriodExpiryFlag());
	            }
	        }
	    } else {
	        // Each history expiry date is written only if the getter does not return
	        // NullConversion.DATE_NULL_VALUE. The test uses reference comparison, so only that
	        // exact object counts as empty.
	        Date lExpiryDate = lHistory.getActiveExpiryDate();
	        if (lExpiryDate != NullConversion.DATE_NULL_VALUE) {
	            pOutput.setValue(CDF_ACTIVE_EXP_DATE, xfactory.createSVLDateTime(lExpiryDate));
	        }
	        lExpiryDate = lHistory.getPassiveExpiryDate();
	        if (lExpiryDate != NullConversion.DATE_NULL_VALUE) {
	            pOutput.setValue(CDF_PASSIVE_EXP_DATE, xfactory.createSVLDateTime(lExpiryDate));
	        }
	        lExpiryDate = lHistory.getInactiveExpiryDate();
	        if (lExpiryDate != NullConversion.DATE_NULL_VALUE) {
	            pOutput.setValue(CDF_INACTIVE_EXP_DATE, xfactory.createSVLDateTime(lExpiryDate));
	        }
	        lExpiryDate = lHistory.getClearanceExpiryDate();
	        if (lExpiryDate != NullConversion.DATE_NULL_VALUE) {
	            pOutput.setValue(CDF_CLEARANCE_EXP_DATE, xfactory.createSVLDateTime(lExpiryDate));
	        }
	    }
	    // Both warning dates are written in either branch, with no check for the null date value.
	    pOutput.setValue(CDF_WRNG_BEFORE_ACTIVE_EXP, xfactory.createSVLDateTime(lHistory.
				getWarningBeforeActivateExpiryDate()));
		pOutput.setValue(CDF_WRNG_BEFORE_PASSIVE_EXP, xfactory.createSVLDateTime(lHistory.
				getWarningBeforePassiveExpiryDate()));
    } else {
    	// With no current history entry, the reported state falls back to the initial state of the
    	// profile's lifecycle definition.
    	pOutput.setValue(CDF_PREPAID_LC_STATE, lCPP.getPrepaidProfile().getLifecycleDefinition().
    			getLifecycleInitialState().getId());
    }
		
    //print pending prepaid lc related attributes
    PrepaidLifecycleAttributeHistory lPendingHistory =
        lCPP.getPendingPrepaidLCAttrHistoryEntry();
    
	// The pending entry is handled on its own, whatever the current entry held. It follows the
	// same pattern, but it never makes a live account lookup and it writes PENDING_ keys.
	if (lPendingHistory != null) {
		pOutput.setValue(CDF_PENDING_PREPAID_LC_STATE, lPendingHistory.
				getLifecycleState().getId());

		LifecycleTransaction lLCTransaction = lPendingHistory.getLifecycleTransaction();
		if (lLCTransaction != null) {
			pOutput.setValue(CDF_PENDING_STATE_TR_ID, lLCTransaction
					.getLifecycleStateTransitionDefinition().getId());
			pOutput.setValue(CDF_PENDING_TRANSACTION_ID, lPendingHistory.getTransactionID());
		}
		LifecycleEvent lEvent = lPendingHistory.getLifecycleEvent();
		if (lEvent != null) {
			pOutput.setValue(CDF_PENDING_TR_EVENT_ID, lEvent.getId());
		}
		
		setCAASTimeValue(CDF_PENDING_TR_EVENT_DATE,pOutput,  lPendingHistory.getEntryDate());
		
		String lUserLastMod = lPendingHistory.getUserLastMod();
	    pOutput.setValue(CDF_PENDING_TR_USERLASTMOD, lUserLastMod);
		
		Date lExpiryDate = lPendingHistory.getActiveExpiryDate();
		// The same reference test against DATE_NULL_VALUE decides whether each pending expiry date
		// is written.
		if (lExpiryDate != NullConversion.DATE_NULL_VALUE){
			pOutput.setValue(CDF_PENDING_ACTIVE_EXP_DATE, xfactory.createSVLDateTime(lExpiryDate));
		}
		lExpiryDate = lPendingHistory.getPassiveExpiryDate();
		if (lExpiryDate != NullConversion.DATE_NULL_VALUE){
			pOutput.setValue(CDF_PENDING_PASSIVE_EXP_DATE,xfactory.createSVLDateTime(lExpiryDate));
		}
		lExpiryDate = lPendingHistory.getInactiveExpiryDate();
		if (lExpiryDate != NullConversion.DATE_NULL_VALUE){
			pOutput.setValue(CDF_PENDING_INACTIVE_EXP_DATE,xfactory.createSVLDateTime(lExpiryDate));
		}
		lExpiryDate = lPendingHistory.getClearanceExpiryDate();
		if (lExpiryDate != NullConversion.DATE_NULL_VALUE){
			pOutput.setValue(CDF_PENDING_CLEARANCE_EXP_DATE,xfactory.createSVLDateTime(lExpiryDate));
		}
		
 		// As for the current entry, the pending warning dates are written without a null-value
 		// check.
 		pOutput.setValue(CDF_PENDING_WRNG_BEFORE_ACTIVE_EXP, xfactory.createSVLDateTime(lPendingHistory.
				getWarningBeforeActivateExpiryDate()));
		pOutput.setValue(CDF_PENDING_WRNG_BEFORE_PASSIVE_EXP, xfactory.createSVLDateTime(lPendingHistory.
				getWarningBeforePassiveExpiryDate()));
	}
		
  }

  // ---------------------------------------------------------------------------
  // This method performs any additional initialization required for the
  // command.
  // ---------------------------------------------------------------------------

  public  void  initialize()
  {
    // Register this implementation for both command versions.
    registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    // One instance serves both versions; execute never reads pCommandVersion, so both versions
    // return the same fields.
    registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
  }

  // ---------------------------------------------------------------------------
  // This method returns the singleton instance of the class.
  // ---------------------------------------------------------------------------

  public static ContractPrepaidDataRead getInstance()
  {
    // Creates the instance on the first call, and its constructor registers it. A Spring-created
    // bean is not stored here, because the constructor never assigns _instance.
    if (_instance == null)
    {
      _instance = new ContractPrepaidDataRead();
    }

    return(_instance);
  }
}
