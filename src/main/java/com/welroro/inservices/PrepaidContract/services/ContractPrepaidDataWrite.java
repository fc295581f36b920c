package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.input.GetBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetBalanceAndDateOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ContractPrepaidDataWrite extends CMSManagementService implements DomainServiceAdapter{
	public static final String WHAT_ID =  "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/services/ContractPrepaidDataWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	
    /** Caching the singleton instance */
	protected static volatile ContractPrepaidDataWrite _instance;
    /** The name of this command */
    protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA.WRITE";
    //command dataformat for the newer command version
    protected static final String CDF_PREPAID_PROFILE_ID = "PREPAID_PROFILE_ID";
    protected static final String CDF_INACTIVE_EXP_DATE = "INACTIVE_EXP_DATE";
    protected static final String CDF_PASSIVE_EXP_DATE = "PASSIVE_EXP_DATE";
    protected static final String CDF_IVR_LANG_ID = "IVR_LANG_ID";
    protected static final String CDF_IVR_BARRING_DATE = "IVR_BARRING_DATE";
    protected static final String CDF_CLEARANCE_EXP_DATE ="CLEARANCE_EXP_DATE";
    protected static final String CDF_ACTIVE_EXP_DATE = "ACTIVE_EXP_DATE";
    protected static final String CDF_ACTIVATE_PREPAID_PROFILE = "ACTIVATE_PREPAID_PROFILE";
    
    protected OLAdapterFacade _olAdapterFacade;

    /** Message logger instance */
    protected static final Logger _log = Logger.getLogger("SystemLog");

    /** helper reference to contract manager */
    protected ContractManager _contractManager;

    /** helper reference to bean converter */
    protected XmlRpcBeanConverter _xmlRpcBeanConverter;
    
    public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade) {
		_olAdapterFacade = pOlAdapterFacade;		
	}
    /**
     * Needed to inject dependency through Spring IoC
     */
    @Resource @Mandatory
    public void setContractManager(final ContractManager pContractManager) {
        _contractManager = pContractManager;
    }

    /**
     * Needed to inject dependency through Spring IoC
     */
    @Resource @Mandatory
    public void setXmlRpcBeanConverter(final XmlRpcBeanConverter pXmlRpcBeanConverter) {
        _xmlRpcBeanConverter = pXmlRpcBeanConverter;
    }


	/**
     * Constructor registering the command implementations
     */
    public ContractPrepaidDataWrite() {
        initialize();
    }
    
    /**
     * method to calculate the expiration date
     */
    private Date calculateExpirationDate(int pExpiryPeriod, char periodType) {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date());
    	if(periodType=='D'){
       	 calendar.add(Calendar.DAY_OF_YEAR,pExpiryPeriod);
    	}else if(periodType=='M'){
       	 calendar.add(Calendar.MONTH,pExpiryPeriod);
    	}
    		
    	return calendar.getTime();
    }

    /**
     * Method to execute the command
     * @param pContext is the actual context which is needed to access domain
     * objects and core services
     * @param pCommandName is the name of the command to support command names
     * independent API's
     * @param pCommandVersion supports other versions of this command
     * @param pInput input data SVL representation
     * @param pOutput output data SVL representation
     * @throws ComponentException
     */
    @Override
    public void execute(final ServiceContext pContext, final String pCommandName, final String pCommandVersion, final SVLObject pInput,
    					final  SVLObject pOutput) throws ComponentException {

        //------------------------------START of logic-------------------------------------

        //get physical contract
    	final Contract lContract = (Contract)getCustomerContractClone(pContext, pInput);
    	
    	//get the "anchor" objects by using local reference to PrepaidContractAdministrator
    	final PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
    	final ContractedPrepaidProfile lCpp = lPcAdmin.getClonedContractedPrepaidProfile(lContract); 
    	//there must be a Contracted PP for the contract
    	if (lCpp == null){
    		throw new ComponentException("IN.id0026", new Object[]{new Long(lContract.getIDI()), lContract.getPublicKey()});
    	}
    	
    	if (pInput.isAttributeSet(CDF_PREPAID_PROFILE_ID)) {
		    //update the prepaid profile link (if necessary)
		    final long lPrepaidProfileId = pInput.getLongValue(CDF_PREPAID_PROFILE_ID);
		    final PrepaidProfile lCrtPp = lCpp.getPrepaidProfile();
		    // The profile is only re-linked when the ID differs, so resending the current ID
		    // causes no lookup and no version check.
		    if (lCrtPp.getPrepaidProfileId() != lPrepaidProfileId) {
		    	//get the prepaid profile
		    	final PrepaidProfile lPp = getAbstractDomainObjectIByID(PrepaidProfile.class, lPrepaidProfileId, "IN.id0012");
		    	//there must be existing a valid version of the prepaid profile
		    	if (lPp.getCurrentVersion(false) == null ){
		    		throw new ComponentException("IN.id0025", new Object[]{new  Long(lPp.getPrepaidProfileId())});
		    	}
		    	lCpp.setPrepaidProfile(lPp);
		    }
    	}
    	//manage the language (if necessary)
    	if (pInput.isAttributeSet(CDF_IVR_LANG_ID)) {
    		final long lIvrLangId = pInput.getLongValue(CDF_IVR_LANG_ID);
		    final IvrLanguage lIvrLanguage = getAbstractDomainObjectIByID(IvrLanguage.class, lIvrLangId, "IN.id0013");
		    lCpp.setIvrLanguage(lIvrLanguage);
    	}
    	
    	//manage the barring date (if necessary)
    	if (pInput.isAttributeSet(CDF_IVR_BARRING_DATE)){
    		final SVLDateTime lIvrBarringDate = pInput.getDateTimeValue(CDF_IVR_BARRING_DATE);
    		if (lIvrBarringDate == null){
    			// An explicit null barring date is stored as this fixed sentinel value, not as
    			// null. An absent attribute leaves the barring date untouched.
    			lCpp.setIvrBarringDate(NullConversion.NULL_DATE_MILLIS);
    		} else {
		    	lCpp.setIvrBarringDate(lIvrBarringDate.getTime());
    		}
		}

    	// Charging System contracts keep their expiration dates in the Charging System, while
    	// other contracts keep them in the local lifecycle history. So the two paths read and
    	// write different stores.
    	if (lContract.isChargingSystemContract()) {
    		manageExpirationDatesCS(pInput, lCpp, lContract);
    	} else {
    		manageExpirationDatesBSCS(pInput, lCpp, lContract);
    	}
    }
    
	/**
     * Check old expiration date -> error if it is before actual date.
     * <p>If the expiration date is empty, the old expiration date will be set.
     */
    protected Date getExpirationDateBSCS(final SVLObject pInput, final Date pOldExpDate, final String pParameter) {
        final SVLDateTime lDateTimeValue = pInput.getDateTimeValue(pParameter);
        Date lNewExpDate;
        if (lDateTimeValue != null) {
            // UI-XMLRPC converted from SVLDateTime to Date
            lNewExpDate = lDateTimeValue.getDateTime();
            checkExpirationDate(lNewExpDate, pOldExpDate, pParameter);
            //limit the expiration date to the maximal date threshold
            lNewExpDate = _xmlRpcBeanConverter.ensureMaxDateThreshold(lNewExpDate);
        } else {
            lNewExpDate = pOldExpDate;
        }
        return lNewExpDate;
    }

    /**
     * Check old expiration date -> error if it is before actual date.
     * <p>If the expiration date is empty, the old expiration date will be set.
     */
    protected Date getExpirationDateCS(final SVLObject pInput, final Date pOldExpDate, final String pParameter, Contract pContract) {
        final SVLDateTime lDateTimeValue = pInput.getDateTimeValue(pParameter);
        Date lNewExpDate;
        if (lDateTimeValue != null) {
            // UI-XMLRPC converted from SVLDateTime to Date
            lNewExpDate = lDateTimeValue.getDateTime();
            // Past-date checks only apply once tasks have been generated for the contract.
            if(pContract.areTasksGenerated()) {
                checkExpirationDate(lNewExpDate, pOldExpDate, pParameter);
            }
            if(XmlRpcBeanConverter.THRESHOLD_FOR_MAX_DATE.before(lNewExpDate)) {
            	lNewExpDate = XmlRpcBeanConverter.DATE_NULL_VALUE; //null value
            }
        } else { // new expiration date was not specified
            if(pInput.isAttributeSet(pParameter)) { // null was used for the specified parameter
               return NullConversion.DATE_NULL_VALUE;
            }
            lNewExpDate = pOldExpDate;
        }
        return lNewExpDate;
    }
    
    
    

    /**
     * Inactive and clearance dates that already lie in the past cannot be edited at all. Active
     * and passive dates are exempt from that rule, but every new date must still not be before the
     * reference time.
     */
    protected void checkExpirationDate(final Date pNewExpDate, final Date pOldExpDate, final String pParameter) {
        // check if just editing of already expired date is possible
    	
    	Date lCurrentDate = ServerTime.getCurrentTime();
    	
        if (!pParameter.equals(CDF_PASSIVE_EXP_DATE) &&
            !pParameter.equals(CDF_ACTIVE_EXP_DATE)) {
        	// if old inactive or clearance date is in the past, editing is disabled
	        if (!NullConversion.isNull(pOldExpDate) && pOldExpDate.before(lCurrentDate)) {
	            throw new ComponentException("IN.id0031", new Object[]{pParameter});
	        }
        }
        // new expiration date cannot be in the past
        if (!ChargingSystemSettings.IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES) {
            lCurrentDate = ServerTime.trim(lCurrentDate);
        }
        if (pNewExpDate.before(lCurrentDate)) { // here we set the trimmed date
            throw new ComponentException("IN.id0032", new Object[]{pNewExpDate});
        }
    }
    

    /**
     * Registers this implementation for the supported command versions.
     */
    public void initialize() {
        // Both command versions map to this same instance, so they run identical logic.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }
    
    /**
     * Returns with the instance of the class, which has to be a singleton
     */
    public static ContractPrepaidDataWrite getInstance() {
        if(_instance == null) {
            _instance = new ContractPrepaidDataWrite(); // non-synchronized
        }
        return _instance;
    }
    
    protected void provisionPrepaidDataToCS(final Contract pContract, final Date pActiveExpiryDate, final Date pPassiveExpiryDate,
    						final Integer pCreditClearancePeriod, final Integer pServiceRemovalPeriod) {
    	final UpdateBalanceAndDateInput olInput = new UpdateBalanceAndDateInput();
    	// Compensation is only requested for contracts that already exist.
    	olInput.setCompensationable(!pContract.isNew());
    	
    	boolean isChanged = false;
    	if (pActiveExpiryDate != null) {
    		olInput.setSupervisionExpiryDate(pActiveExpiryDate);
    		isChanged = true;
	    }
	    if (pPassiveExpiryDate != null) {
	    	olInput.setServiceFeeExpiryDate(pPassiveExpiryDate);
    		isChanged = true;
	    }
	    if (!NullConversion.isNull(pCreditClearancePeriod)) {
	    	olInput.setCreditClearancePeriod(pCreditClearancePeriod);
    		isChanged = true;
	    }
	    if (!NullConversion.isNull(pServiceRemovalPeriod)) {
	    	olInput.setServiceRemovalPeriod(pServiceRemovalPeriod);
    		isChanged = true;
	    }
	    // The Charging System is only called when at least one value is present. With all inputs
	    // null, no request is sent.
	    if (isChanged) {
	    	final String msisdn = _contractManager.getMSISDN(pContract);
	        olInput.setOriginOperatorID(CustadminGlobal.APPLICATION);
	        olInput.setSubscriberNumber(msisdn);
	        _olAdapterFacade.modifyBalance(olInput);
	    }
    }
    
	private void manageExpirationDatesCS(final SVLObject pInput, final ContractedPrepaidProfile pCpp, final Contract pContract) {
		Date lNewActExpDate = null;
        Date lNewPassiveExpDate = null;
        Date lNewInactiveExpDate = null;
        Date lNewClearanceExpDate = null;
        // This is read up front, so a pending entry or an NP/D lifecycle state rejects the command
        // even when no dates are given.
        final PrepaidLifecycleAttributeHistory lLcAttrHist = readLastHistoryEntry(pCpp, pContract);
        
		// Profile activation and explicit expiration dates are mutually exclusive (IN.id0042).
		if (pInput.isAttributeSet(CDF_ACTIVATE_PREPAID_PROFILE)){
			//if this parameter is specified no other expiration date parameter may be given
	        if (pInput.isAttributeSet(CDF_ACTIVE_EXP_DATE) 
	        		|| pInput.isAttributeSet(CDF_PASSIVE_EXP_DATE)
	        		|| pInput.isAttributeSet(CDF_INACTIVE_EXP_DATE)
	        		|| pInput.isAttributeSet(CDF_CLEARANCE_EXP_DATE)){
	        	throw new ComponentException("IN.id0042");
	        }
			//provisioning of expiration dates are initiated on activating the prepaid profile on the contract
	    	final PrepaidProfile lCrtPp = pCpp.getPrepaidProfile();
		    final PrepaidProfileVersion lVersion = lCrtPp.getCurrentVersionEnabledOrDisabled();
		    // Without an enabled or disabled current version, both dates stay null and nothing is
		    // provisioned below.
		    if (lVersion != null) {
		    	// write expiration dates of ProDev
		    	lNewActExpDate = calculateExpirationDate(lVersion.getInitActivePeriod(), lVersion.getInitActivePeriodType());
		    	lNewPassiveExpDate = calculateExpirationDate(lVersion.getInitPassivePeriod(), lVersion.getInitPassivePeriodType());
		    }
		}else if (pInput.isAttributeSet(CDF_ACTIVE_EXP_DATE) 
        		|| pInput.isAttributeSet(CDF_PASSIVE_EXP_DATE)
        		|| pInput.isAttributeSet(CDF_INACTIVE_EXP_DATE)
        		|| pInput.isAttributeSet(CDF_CLEARANCE_EXP_DATE)){
			// The current Charging System dates are read first, so any parameter not given keeps
			// its present value.
			final GetBalanceAndDateInput readBalancesInput = new GetBalanceAndDateInput();
			readBalancesInput.setSubscriberNumber(_contractManager.getMSISDN(pContract));
			final GetBalanceAndDateOutput currentBalance = _olAdapterFacade.getBalance(readBalancesInput);
			lNewActExpDate = getExpirationDateCS(pInput, currentBalance.getSupervisionExpiryDate(), CDF_ACTIVE_EXP_DATE, pContract);
	        lNewPassiveExpDate = getExpirationDateCS(pInput, currentBalance.getServiceFeeExpiryDate(), CDF_PASSIVE_EXP_DATE, pContract);
	        lNewInactiveExpDate = getExpirationDateCS(pInput, currentBalance.getCreditClearanceDate(), CDF_INACTIVE_EXP_DATE, pContract);
	        lNewClearanceExpDate = getExpirationDateCS(pInput, currentBalance.getServiceRemovalDate(), CDF_CLEARANCE_EXP_DATE, pContract);
		}
		
		if (pInput.isAttributeSet(CDF_INACTIVE_EXP_DATE) 
        		|| pInput.isAttributeSet(CDF_CLEARANCE_EXP_DATE)){
			_log.warning("Input parameter "+CDF_INACTIVE_EXP_DATE+" or "+CDF_CLEARANCE_EXP_DATE+
					"should not be set for Charging System contract. They will be ignored.");
		}
		Integer lNewCreditClearancePeriod = null;
		Integer lNewServiceRemovalPeriod = null;
		
		// When INITIATOR is exactly 0, only a new history entry is written. When it is absent or
		// any other value, the dates are sent to the Charging System instead.
		final Object commandInitiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
		
		if (commandInitiator != null && ((Integer)commandInitiator).intValue() == 0) { // INITIATOR = 0
			//update the history
			PrepaidLifecycleAttributeHistory lNewHistEntry = createNewHistoryEntry(pCpp, lLcAttrHist, lNewActExpDate, lNewPassiveExpDate, 
					lNewInactiveExpDate, lNewClearanceExpDate);
			lNewHistEntry.setValidFromDate(ServerTime.getCurrentTime());
		} else {
			// provision data to Charging System
			provisionPrepaidDataToCS(pContract, lNewActExpDate, lNewPassiveExpDate, lNewCreditClearancePeriod, lNewServiceRemovalPeriod);
		}
	}
    
    private void manageExpirationDatesBSCS(final SVLObject pInput, final ContractedPrepaidProfile pCpp, final Contract pContract) {
    	// Activating the prepaid profile is not supported for contracts outside the Charging
    	// System (IN.id0043).
    	if (pInput.isAttributeSet(CDF_ACTIVATE_PREPAID_PROFILE)){
    		throw new ComponentException("IN.id0043");
    	}
    	PrepaidLifecycleAttributeHistory lLcAttrHist = null;
    	if (pInput.isAttributeSet(CDF_ACTIVE_EXP_DATE) 
        		|| pInput.isAttributeSet(CDF_PASSIVE_EXP_DATE)
        		|| pInput.isAttributeSet(CDF_INACTIVE_EXP_DATE)
        		|| pInput.isAttributeSet(CDF_CLEARANCE_EXP_DATE)){
        	// delay (push to TM queue) phase for editing expiration dates
	        lLcAttrHist = readLastHistoryEntry(pCpp, pContract);
	        
	        // check input expiration dates
	        final Date lNewActExpDate = getExpirationDateBSCS(pInput, lLcAttrHist.getActiveExpiryDate(), CDF_ACTIVE_EXP_DATE);
	        final Date lNewPassiveExpDate = getExpirationDateBSCS(pInput, lLcAttrHist.getPassiveExpiryDate(), CDF_PASSIVE_EXP_DATE);
	        final Date lNewInactiveExpDate = getExpirationDateBSCS(pInput, lLcAttrHist.getInactiveExpiryDate(), CDF_INACTIVE_EXP_DATE);
	        final Date lNewClearanceExpDate = getExpirationDateBSCS(pInput, lLcAttrHist.getClearanceExpiryDate(), CDF_CLEARANCE_EXP_DATE);
	        //check of expiration date order
	        if (!lNewActExpDate.before(lNewPassiveExpDate)
	    	|| !lNewPassiveExpDate.before(lNewInactiveExpDate)
	    	|| !lNewInactiveExpDate.before(lNewClearanceExpDate)) { // throws error if expiration dates are not in proper order
	    		throw new ComponentException("IN.id0030", new Object[]{lNewActExpDate, lNewPassiveExpDate, 
	    				lNewInactiveExpDate, lNewClearanceExpDate});
	    	}
	        
	        // update history entry
	        createNewHistoryEntry(pCpp, lLcAttrHist, lNewActExpDate, lNewPassiveExpDate, 
					lNewInactiveExpDate, lNewClearanceExpDate);
	        
	        // The task is queued with the user priority configured for changing a mobile
	        // subscription.
	        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
	        			.getUserPriorityI(GMDActionI.ChangeMobileSubscription);
	        // The lifecycle change is deferred to task management rather than applied directly.
	        pCpp
	        	.getContract()
	        	.getContractTaskHandler()
	        		.registerAction(TaskManagementSettings.CONTRACT_LIFE_CYCLE_CHANGE, 
	        						new AbstractDomainObjectI[]{pCpp.getContract()}, 
	        						ServerTime.getCurrentTimeAsLong(),
	        						vPriority, 
	        						TaskTypeI.Provisioning, 
	        						"N", // TM supplies 
	        						"Y"); //self-orchestration
	         
	        // The contracted profile is registered as a listener so it is notified when the
	        // contract tasks are generated.
	        pCpp.getContract().getContractTaskHandler()
	        	.registerContractTaskGenerationListener(pCpp);
     	
    	}
    }
    
    private PrepaidLifecycleAttributeHistory readLastHistoryEntry(final ContractedPrepaidProfile pCpp, final Contract pContract) {
    	//there must NOT be any pending entry added to the Prepaid LC Attr History for this version
		if (pCpp.hasPendingPrepaidLCAttrHistoryEntry()){
			throw new ComponentException("IN.id0018", new Object[]{new Long(pContract.getIDI()), pContract.getPublicKey()});
		}
		//read the last entry from the history
		final PrepaidLifecycleAttributeHistory lLcAttrHist = pCpp.getCurrentPrepaidLCAttrHistoryEntry();
		//if lifecycle state is "NP" or "D", prepaid lifecycle cannot be edited
		if (lLcAttrHist == null 
				|| lLcAttrHist.getLifecycleState().getName().equals("NP") 
				|| "D".equals(lLcAttrHist.getLifecycleState().getName())){
			throw new ComponentException("IN.id0029");
		}
		return lLcAttrHist;
    }
    
    private PrepaidLifecycleAttributeHistory createNewHistoryEntry(final ContractedPrepaidProfile pCpp,
    		final PrepaidLifecycleAttributeHistory pLcAttrHist, final Date pNewActExpDate, final Date pNewPassiveExpDate, 
    		final Date pNewInactiveExpDate, final Date pNewClearanceExpDate) {
    	PrepaidLifecycleAttributeHistory lNewHistEntry = null;
        
        //create the new attribute history for this contracted prepaid profile
        lNewHistEntry = (PrepaidLifecycleAttributeHistory)AbstractFactory.createObject(PrepaidLifecycleAttributeHistory.class);
        //assign contracted prepaid profile
        lNewHistEntry.setContractedPrepaidProfile(pCpp);
        // The lifecycle state is carried over unchanged; only dates change.
        lNewHistEntry.setLifecycleState(pLcAttrHist.getLifecycleState());
	    lNewHistEntry.setActiveExpiryDate(pNewActExpDate);
	    lNewHistEntry.setPassiveExpiryDate(pNewPassiveExpDate);
	    lNewHistEntry.setInactiveExpiryDate(pNewInactiveExpDate);
	    lNewHistEntry.setClearanceExpiryDate(pNewClearanceExpDate);
	    
	    //set warning notification dates
	    final PrepaidProfile lPrepaidProfile = pCpp.getPrepaidProfile();
	    final PrepaidProfileVersion lCurrentVersion = lPrepaidProfile.getCurrentVersion(false);
	    Date lExpDate;
	    // A warning date is only set when both the warning period and the expiry date are
	    // non-null. The period is negated before it is passed on, so 5 becomes -5 relative to the
	    // expiry date.
	    if (!NullConversion.isNull(lCurrentVersion.getWarningBeforeActiveExpiration()) 
		&& !NullConversion.isNull(lNewHistEntry.getActiveExpiryDate())){
	    	lExpDate =  PrepaidContractAdministrator.increaseDate(lNewHistEntry.getActiveExpiryDate(), 
	    			-1 * lCurrentVersion.getWarningBeforeActiveExpiration(), lCurrentVersion.getWarningBeforeActiveExpirationType());
	    	lNewHistEntry.setWarningBeforeActivateExpiryDate(lExpDate);
	    }
	    
	    if (!NullConversion.isNull(lCurrentVersion.getWarningBeforePassiveExpiration()) 
		&& !NullConversion.isNull(lNewHistEntry.getPassiveExpiryDate())){
	    	lExpDate = PrepaidContractAdministrator.increaseDate(lNewHistEntry.getPassiveExpiryDate(), 
	    			-1 * lCurrentVersion.getWarningBeforePassiveExpiration(), lCurrentVersion.getWarningBeforePassiveExpirationType());		
	    	lNewHistEntry.setWarningBeforePassiveExpiryDate(lExpDate);
	    }
	    
	    //assign new attribute history to contracted prepaid profile
	    pCpp.addPrepaidLCAttrHistoryEntry(lNewHistEntry);
	    
	    return lNewHistEntry;
    }

}
