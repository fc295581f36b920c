/*
 * Handles a UDR whose change code is 3 and applies a prepaid lifecycle change to the contract
 * found by its MSISDN. The UDR must carry the MSISDN and at least one of these: a lifecycle event
 * id or one of four expiry dates. An optional old state must match the contract's last lifecycle
 * history entry. After checking for a pending rate plan request, the listener sets the session
 * attributes with SESSION.CHANGE. It then builds one SVL input and, for an event mapped to "ACT",
 * first runs PREPAID_SUBSCRIPTION.ACTIVATE. Next it runs LIFE_CYCLE_EVENT.WRITE when an event id
 * is given, or CONTRACT_PREPAID_DATA.WRITE for dates alone, and commits through the service
 * object. Failures go to handleException in a new ServiceContext, and the service accessor is
 * disposed on every path.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.udr.UDR;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

public class LifecycleChangeUdrMessageListener implements IUDRMessageListener
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/LifecycleChangeUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static final Logger _log = Logger.getLogger( "SystemLog" );
    
    protected TypeConversionHelper _typeConversionHelper;
    private static final Short REQ_LIFECYCLE_CHANGE = 3;
    /**
     * Each FIELD_ and ATTR_ pair selects one UDR member; all four date fields share ATTR_TIMESTAMP
     * as their member id.
     */
    private static final long FIELD_S_P_NUMBER = 10;
    private static final long FIELD_CONTR_MODIFICATION = 479;
    private static final long FIELD_SVISION_EXPIRY_DATE = 481;
    private static final long FIELD_SERV_FEE_EXPIRY_DATE = 482;
    private static final long FIELD_BAL_CLEARANCE_DATE = 483;
    private static final long FIELD_SERV_REMOVAL_DATE = 484;
    private static final long ATTR_CHANGE_CODE = 835;
    private static final long ATTR_ADDRESS = 9;
    private static final long ATTR_TIMESTAMP = 1;
    private static final long ATTR_LIFECYCLE_EVENT = 770;
    private static final long ATTR_OLD_STATE = 771;
    private ContractManager _contractManager;
    private UdrListenerCommonOperations _udrListenerCommonOperations;
    private static final String ERR_LC_EVENT_AND_DATES_MISSING = "CONTR_MODIFICATION.LIFECYCLE_EVENT and LC dates are all missing";
    private static final String ERR_PENDING_CONTRACT_REQUEST = "Pending contract request for rate plan";
    private static final String ERR_NO_MAPPING_FOR_LIFECYCLE_EVENT_ID = "No internal lifecycle event mapped to provided lifecycle event Id";
    private static final String ERR_LC_STATE_NOT_MATCH = "Lifecycle OLD_STATE in UDR does not match with the last contract lifecycle state";
    private static final String CMD_PREPAID_SUBSCRIPTION_ACTIVATE = "PREPAID_SUBSCRIPTION.ACTIVATE";
    private static final String CMD_LIFE_CYCLE_EVENT_WRITE = "LIFE_CYCLE_EVENT.WRITE";
    private static final String CMD_CONTRACT_PREPAID_DATA_WRITE = "CONTRACT_PREPAID_DATA.WRITE";

    public LifecycleChangeUdrMessageListener()
    {
        _contractManager = null;
        _udrListenerCommonOperations = null;
    }

    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager)
    {
        _contractManager = pContractManager;
    }

    @Resource
    @Mandatory
    public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper)
    {
        _typeConversionHelper = pTypeConversionHelper;
    }

    @Resource
    @Mandatory
    public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations)
    {
        _udrListenerCommonOperations = pUdrListenerCommonOperations;
    }

    public void udrReceived(UDR pUDR)
    {
        // Short.equals below matches only a Short holding 3.
        Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);
        _log.info("LifeCycleChange UDR Received");
        _log.fine((new StringBuilder()).append("UDR Details").append(pUDR.toString()).toString());
        if(changeCode != null && REQ_LIFECYCLE_CHANGE.equals(changeCode))
        {
            // The UDR is flagged before validation, so permanent rejects and handled exceptions
            // also leave it flagged.
            pUDR.setProcessedFlag();
            // Every command below runs through this accessor, which is obtained outside the try so
            // that the finally block can always dispose it.
            ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
            try
            {
                // The casts assume String, Short and Date values; a member of another type throws
                // ClassCastException, which the catch block handles.
                String msisdn = (String)pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
                Short lifecycleEventId = (Short)pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_LIFECYCLE_EVENT);
                Date supervisionExpiryDate = (Date)pUDR.getAttributeValue(FIELD_SVISION_EXPIRY_DATE, ATTR_TIMESTAMP);
                Date serviceFeeExpiryDate = (Date)pUDR.getAttributeValue(FIELD_SERV_FEE_EXPIRY_DATE, ATTR_TIMESTAMP);
                Date balanceClearanceDate = (Date)pUDR.getAttributeValue(FIELD_BAL_CLEARANCE_DATE, ATTR_TIMESTAMP);
                Date serviceRemovalDate = (Date)pUDR.getAttributeValue(FIELD_SERV_REMOVAL_DATE, ATTR_TIMESTAMP);
                Short oldState = (Short)pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_STATE);
                if(msisdn == null)
                {
                    _log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
                    String error = "MSISDN is missing";
                    _udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                    return;
                }
                // Any single member is enough: for example, a UDR with only a service removal date
                // passes this check and leads to CONTRACT_PREPAID_DATA.WRITE.
                if(lifecycleEventId == null && supervisionExpiryDate == null && serviceFeeExpiryDate == null && balanceClearanceDate == null && serviceRemovalDate == null)
                {
                    _log.info("The received UDR is missing field.member CONTR_MODIFICATION.LIFECYCLE_EVENT and all LC dates. At least one has to be provided.");
                    String error = "CONTR_MODIFICATION.LIFECYCLE_EVENT and LC dates are all missing";
                    _udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                    return;
                }
                Contract contract = _contractManager.getContract(msisdn);
                // This exception is not a permanent reject here; it is routed through
                // handleException in the catch block.
                if(contract.getContractedCompositeProduct().getPendingCompositeProductI() != null)
                    throw new ComponentException("Pending contract request for rate plan", new Object[] {
                        (new StringBuilder()).append("Contract ").append(contract.getIDI()).append(" has a pending request for rate plan. Record will be rejected temporarily.").toString()
                    });
                // The state check runs only when OLD_STATE is present, and it throws on a
                // mismatch.
                if(oldState != null)
                    checkLifecycleState(contract, oldState.intValue(), pUDR);
                // SESSION.CHANGE runs before the activate and write commands, so they execute with
                // the session's BU_ID, INITIATOR and PROCESS values.
                setSessionAttributes(contract, serviceObject);
                // One input object is shared: CO_ID is set first, so it reaches both the optional
                // activate call and the final write command.
                SVLObject svlInput = ExchangeFormatFactory.instance().createSVLObject();
                svlInput.setValue("CO_ID", contract.getIDI());
                String cmdName = "PREPAID_SUBSCRIPTION.ACTIVATE";
                if(lifecycleEventId != null)
                {
                    // The event id needs both a name mapping (here) and a numeric id mapping
                    // (below); a missing mapping returns without serviceObject.commit, after
                    // SESSION.CHANGE has already run.
                    String lInternalLifecycleEventName = PrepaidContractSettings.getInternalLifecycleEventName(lifecycleEventId.intValue());
                    if(lInternalLifecycleEventName == null)
                    {
                        _log.info((new StringBuilder()).append("Lifecycle Event ").append(lifecycleEventId).append(" for Contract ").append(contract.getIDI()).append(" cannot be mapped to an internal lifecycle event. Record will be rejected.").toString());
                        String error = "No internal lifecycle event mapped to provided lifecycle event Id";
                        _udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                        return;
                    }
                    // An activation event first activates the prepaid subscription
                    if("ACT".equals(lInternalLifecycleEventName))
                        serviceObject.execute(cmdName, svlInput);
                }
                if(lifecycleEventId != null)
                {
                    // On this path an "ACT" event has already run PREPAID_SUBSCRIPTION.ACTIVATE
                    // before the numeric id lookup.
                    Long lInternalLifecycleEventId = PrepaidContractSettings.getInternalLifecycleEventId(lifecycleEventId.intValue());
                    if(lInternalLifecycleEventId == null)
                    {
                        _log.info((new StringBuilder()).append("Lifecycle Event ").append(lifecycleEventId).append(" for Contract ").append(contract.getIDI()).append(" cannot be mapped to an internal lifecycle event Id. Record will be rejected.").toString());
                        String error = "No internal lifecycle event mapped to provided lifecycle event Id";
                        _udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                        return;
                    }
                    // The write command gets eventId plus a nested "contract" object whose
                    // privateKey is the contract id, while CO_ID remains set as well.
                    svlInput.setValue("eventId", lInternalLifecycleEventId);
                    svlInput.setValue("contract", ExchangeFormatFactory.instance().createSVLObject());
                    svlInput.getSVLObject("contract").setValue("privateKey", contract.getIDI());
                }
                // Each date is sent only when present. The mapping is supervision to
                // ACTIVE_EXP_DATE, service fee to PASSIVE_EXP_DATE, balance clearance to
                // INACTIVE_EXP_DATE and service removal to CLEARANCE_EXP_DATE, or with an event
                // to the properties activeExpiryDate ... clearanceExpiryDate.
                if(supervisionExpiryDate != null)
                {
                    SVLDateTime svlSupervisionExpiryDate = ExchangeFormatFactory.instance().createSVLDateTime(supervisionExpiryDate);
                    // For example, a supervision date with event id present is stored as
                    // activeExpiryDate; without an event id it is stored as ACTIVE_EXP_DATE.
                    svlInput.setValue(lifecycleEventId == null ? "ACTIVE_EXP_DATE" : "activeExpiryDate", svlSupervisionExpiryDate);
                }
                if(serviceFeeExpiryDate != null)
                {
                    SVLDateTime svlServiceFeeExpiryDate = ExchangeFormatFactory.instance().createSVLDateTime(serviceFeeExpiryDate);
                    svlInput.setValue(lifecycleEventId == null ? "PASSIVE_EXP_DATE" : "passiveExpiryDate", svlServiceFeeExpiryDate);
                }
                if(balanceClearanceDate != null)
                {
                    SVLDateTime svlBalanceClearanceDate = ExchangeFormatFactory.instance().createSVLDateTime(balanceClearanceDate);
                    svlInput.setValue(lifecycleEventId == null ? "INACTIVE_EXP_DATE" : "inactiveExpiryDate", svlBalanceClearanceDate);
                }
                if(serviceRemovalDate != null)
                {
                    SVLDateTime svlServiceRemovalDate = ExchangeFormatFactory.instance().createSVLDateTime(serviceRemovalDate);
                    svlInput.setValue(lifecycleEventId == null ? "CLEARANCE_EXP_DATE" : "clearanceExpiryDate", svlServiceRemovalDate);
                }
                // With an event id, LIFE_CYCLE_EVENT.WRITE carries eventId plus any dates.
                // Without one, CONTRACT_PREPAID_DATA.WRITE carries the dates alone.
                cmdName = "CONTRACT_PREPAID_DATA.WRITE";
                // cmdName is reassigned here, so the activate command name set earlier is no
                // longer used.
                if(lifecycleEventId != null)
                    cmdName = "LIFE_CYCLE_EVENT.WRITE";
                _log.log(Level.FINE, (new StringBuilder()).append("Executing Command").append(cmdName).append("from LifeCyleChangeUDRMessageListener").toString());
                serviceObject.execute(cmdName, svlInput);
                // Commit is reached only after the final command succeeds; every early return and
                // every exception skips it.
                serviceObject.commit();
            }
            catch(Exception e)
            {
                // A new ServiceContext replaces the current one before handleException runs, so
                // the error handling does not use the context of the failed commands.
                ServiceContext.setCurrent(ServiceContext.createNew());
                _udrListenerCommonOperations.handleException(e, pUDR, _log);
            }
            finally
            {
            	_udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
            }
        }
    }

    /**
     * Builds {"values": [{KEY BU_ID, VALUE bu id as a string}, {KEY INITIATOR, VALUE 0}, {KEY
     * PROCESS, VALUE "Prepaid life cycle"}]} and runs SESSION.CHANGE with it; for example,
     * business unit 5 gives VALUE "5".
     */
    private void setSessionAttributes(Contract pContract, ServiceAccessor pServiceAccessor)
    {
        long lBuId = pContract.getBusinessUnitId();
        SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
        SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();
        SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
        lInput.setValue("values", lInputList);
        lInputList.add(lInputObject);
        lInputObject.setValue("KEY", "BU_ID");
        lInputObject.setValue("VALUE", String.valueOf(lBuId));
        // Each entry needs a new object, because reusing the previous one would overwrite the KEY
        // and VALUE already added to the list.
        lInputObject = ExchangeFormatFactory.instance().createSVLObject();
        lInputList.add(lInputObject);
        lInputObject.setValue("KEY", "INITIATOR");
        lInputObject.setValue("VALUE", 0);
        lInputObject = ExchangeFormatFactory.instance().createSVLObject();
        lInputList.add(lInputObject);
        lInputObject.setValue("KEY", "PROCESS");
        lInputObject.setValue("VALUE", "Prepaid life cycle");
        _log.log(Level.FINE, "Executing Command SESSION.CHANGE from LifeCyleChangeUDRMessageListener");
        pServiceAccessor.execute("SESSION.CHANGE", lInput);
    }

    /**
     * Passes silently when the contract has no prepaid profile or no history entry. Otherwise it
     * maps pOldState to an internal state name and throws ComponentException unless that name
     * equals the last history entry's state name.
     */
    private void checkLifecycleState(Contract pContract, int pOldState, UDR pUDR)
    {
        PrepaidContractAdministrator pcAdmin = PrepaidContractAdministrator.getInstance();
        ContractedPrepaidProfile cpp = pcAdmin.getContractedPrepaidProfile(pContract);
        if(cpp != null)
        {
            PrepaidLifecycleAttributeHistory histEntry = cpp.getLastPrepaidLCAttrHistoryEntry();
            if(histEntry != null)
            {
                String oldStateInternalName = PrepaidContractSettings.getInternalLifecycleStateName(pOldState);
                if(!histEntry.getLifecycleState().getName().equals(oldStateInternalName))
                    throw new ComponentException("Lifecycle OLD_STATE in UDR does not match with the last contract lifecycle state", new Object[] {
                        (new StringBuilder()).append("Lifecycle old state ").append(pOldState).append(" in UDR (mapped to CMS LC state ").append(oldStateInternalName).append(") for Contract ").append(pContract.getIDI()).append(" does not match with the last contract lifecycle state ").append(histEntry.getLifecycleState().getName()).append(". Record will be rejected.").toString()
                    });
            }
        }
    }
}
