package com.welroro.Lifecycle;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestBase;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.Request;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;

/**
 * Manager for lifecycle operations.
 * <p>
 * Handles (lifecycle) events for {@link LifecycleManaged} using related {@link LifecycleDefinition} object.
 *
 */
public class LifecycleManager extends AbstractDomainObject implements Singleton {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Singleton instance of this class. */
    protected final static LifecycleManager _instance = new LifecycleManager();

    /** Error reference code */
    protected static final String RC_LCDEFINITION_NOT_SET = "IN.id0004";

    /** Error reference code */
    protected static final String RC_LCSTATE_NOT_SET = "IN.id0005";

    /** Error reference code */
    protected static final String RC_REQUEST_IS_NOT_VALID = "IN.id0006";

    /**
     * Action status codes. INITIAL marks the first action that produced requests, ONHOLD marks
     * later ones, and SUCCESSFULL marks an action that produced no request.
     */
    static final long ACTION_STATUS_INITIAL = 2;
    static final long ACTION_STATUS_ONHOLD = 0;
    static final long ACTION_STATUS_SUCCESSFULL = 8;

    /**
     * Transaction status codes. They share their values with the action codes, and CommonRequest
     * status is set from these too.
     */
    static final long TRANSACTION_STATUS_INITIAL = 2;
    static final long TRANSACTION_STATUS_ONHOLD = 0;
    public static final long TRANSACTION_STATUS_SUCCESSFULL = 8;

    /**
     * Request status codes. INITIAL_BYPASS replaces INITIAL when market bypass is active for the
     * contract's technology, as decided in getInitalProvisioningRequestStatus.
     */
    static final int REQUEST_STATUS_INITIAL_BYPASS = 15;
    static final int REQUEST_STATUS_INITIAL = 2;
    static final int REQUEST_STATUS_ONHOLD = 0;

    /**
     * Handles events based on {@link LifecycleStateTransitionDefinition}.
     * <p>
     * Searches for proper {@link LifecycleStateTransitionDefinition} based on given interface (current lifecycle
     * definition and current state). If set of actions determined (by <code>pEventName</code> and
     * <i>LifecycleDefinition</i>) requires lifecycle transaction, lifecycle transaction will be created here and
     * prepared to be saved (in the end of current notebook transaction).
     *
     * @param pLCEventName
     *            name of event which needs to be fired on lifecycle interface
     * @param pInterface
     *            lifecycle instance and related lifecycle definition (where event should be find)
     * @param pTimestamp
     *            timestamp on which event should be processed
     * @param pParameters
     *            key/value pairs needed to execute lifecycle actions
     * @param pStartTransaction
     *            true - event processed as 'part' of current notebook transaction, else event
     *            processed on 'hold' as paralel BSCS (provisioning) request
     * @param pIsProvisioning
     *            <i>true</i> - provision on the interface level (as current pareamter did on lifecycle attributes
     *            level)
     *
     * @return lifecycle transaction if actions (or request if pIsProvisioning is set to <i>true</i>) performed
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public static LifecycleTransaction handleEvent(
            final String pLCEventName,
            final LifecycleManaged pInterface,
            long pTimestamp,
            final SVLObject pParameters,
            final boolean pStartTransaction,
            boolean pIsProvisioning) throws ComponentException, ValidationException {

        final LifecycleDefinition lLCDefinition = pInterface.getLifecycleDefinition();
        if (lLCDefinition == null) {
            throw new ComponentException(RC_LCDEFINITION_NOT_SET);
        }

        final LifecycleState lLCState = pInterface.getLifecycleState();
        if (lLCState == null) {
            throw new ComponentException(RC_LCSTATE_NOT_SET);
        }

        LifecycleTransaction lLCTrans = null;
        LifecycleStateTransitionDefinition lLCStateTransitionDef = null;
        LifecycleEvent lLCEvent = null;
        boolean lIsNewEventOk = false;

        // find statetransition
        final Vector<LifecycleStateTransitionDefinition> lLCStateTransDefVector =
                lLCDefinition.getAllLifecycleStateTransitionDefinition();

        // The first transition whose initial state has the same name as the current state and
        // lists pLCEventName wins. Matching is by name, not object identity. Both loops stop at
        // that match, so lLCStateTransitionDef and lLCEvent keep the matched values.
        if (!lLCStateTransDefVector.isEmpty()) {
            final Iterator<LifecycleStateTransitionDefinition> lLCStateTransDefIterator = lLCStateTransDefVector.iterator();
            while (lLCStateTransDefIterator.hasNext() && !lIsNewEventOk) {

                lLCStateTransitionDef = lLCStateTransDefIterator.next();
                if (lLCStateTransitionDef.getLifecycleInitialState().getName().equals(lLCState.getName())) {

                    final Vector<LifecycleEvent> lLCEventsVector = lLCStateTransitionDef.getAllLifecycleEvents();
                    if (!lLCEventsVector.isEmpty()) {

                        final Iterator<LifecycleEvent> lLCEventsIterator = lLCEventsVector.iterator();
                        while (lLCEventsIterator.hasNext() && !lIsNewEventOk) {
                            lLCEvent = lLCEventsIterator.next();
                            if (lLCEvent.getName().equals(pLCEventName)) {
                                lIsNewEventOk = true;
                            }
                        }
                    }
                }
            }
        }

        // No matching transition is only logged. The method then returns null and leaves the
        // interface's state, event and transaction untouched.
        if (!lIsNewEventOk) {
            final ContractedPrepaidProfile cpp = pInterface.getContractedPrepaidProfile();

            final long coId = cpp.getContract().getIDI();
            _log.warning("Transition not defined on LC_STATE_TRANSITION_DEF for event " + pLCEventName + " for contract " + coId + " at state " + lLCState);
        }
        else {
            assert lLCStateTransitionDef != null;

            // we found an action because lIsNewEventOk is true;
            final Vector<LifecycleActionSetActions> lLCActionsVector = lLCStateTransitionDef
                    .getLifecycleActionSet().getAllLifecycleActionsSetActions();

            final boolean lRequiresLCTransaction = lLCStateTransitionDef.requiresLifeCycleTransaction();
            // Without pStartTransaction this starts true, so every action that produces requests
            // is ONHOLD. With it, only the first such action becomes INITIAL and the rest ONHOLD.
            // Example with actions A (no request), B (2 requests), C (1 request) and
            // pStartTransaction true: A is SUCCESSFULL, B and both its requests are INITIAL, C is
            // ONHOLD.
            boolean lOnholdRequestState = !pStartTransaction;

            boolean lReqGen = false;

            final String lUsername = ServiceContext.getCurrent().getUser().getName();

            // create instance of CMS Action executor
            final ActionExecutor lActionExecutor = AbstractFactory.createObject(ActionExecutor.class);

            //First create the LifeCycle Transaction base
            LifecycleTransactionBase lLCTransBase = null;
            // When no transaction is required, lLCTransBase stays null. It is only read after the
            // dummy check below.
            if (lRequiresLCTransaction) {
                lLCTransBase = AbstractFactory.createObject(LifecycleTransactionBase.class);
                lLCTransBase.setEntryDate();
            }

            // Create outside action loop because as precondition we already have lifecycle transaction base //
            if (lRequiresLCTransaction) {

                lLCTrans = AbstractFactory.createObject(LifecycleTransaction.class);
                lLCTrans.setLifecycleTransactionBase(lLCTransBase);

                lLCTrans.setLifecycleStateTransitionDefinition(lLCStateTransitionDef);
                lLCTrans.setLastmodDate();

                lLCTrans.setActionDate(pTimestamp);
                lLCTrans.setUserName(lUsername);

                // This is the starting status only. If no action produces a request, it is
                // overwritten with SUCCESSFULL after the loop.
                if (pStartTransaction) {
                    lLCTrans.setTransactionStatus(TRANSACTION_STATUS_INITIAL);
                }
                else {
                    // Check if provisioning is needed or should be processed ONHOLD //
                    if (pIsProvisioning) {
                        lLCTrans.setTransactionStatus(TRANSACTION_STATUS_ONHOLD);
                    }
                    else {
                        // Trans = done if nothing needs to be done by Action //
                        lLCTrans.setTransactionStatus(TRANSACTION_STATUS_SUCCESSFULL);
                    }
                }

                // Set LIFECYCLE TRANSATION on the interface
                pInterface.setLifecycleTransaction(lLCTrans);
            }
            // If no LCTR required create 'dummy' LCTR //
            else {
                // This is a shared placeholder and is never set on the interface. Actions still
                // execute for it, but no action or request records are kept.
                lLCTrans = getNullLifecycleTransaction();
            }

            // with Lifecycle transaction Base object we store all Lifecycle Actions and Lifecycle action Requests //
            final Iterator<LifecycleActionSetActions> lLCActionsIterator = lLCActionsVector.iterator();
            while (lLCActionsIterator.hasNext()) {
                final LifecycleActionSetActions lLCActionSetActions = lLCActionsIterator.next();

                List<Object> lRequestList = null;
                // Actions execute only when provisioning. Otherwise lRequestList stays null, every
                // action is SUCCESSFULL, and the transaction ends SUCCESSFULL.
                if (pIsProvisioning) {
                    lRequestList = lActionExecutor.execute(
                            lLCActionSetActions.getLifecycleAction().getName(),
                            pInterface, pTimestamp, pParameters);
                }

                /* Note
                * No LCTA is stored when we do not require a LCTR.
                */
                if (lLCTrans.isDummyLifecycleTransaction()) {
                    // Skips record keeping after the action has already executed, so requests it
                    // created stay untracked and lReqGen stays false.
                    continue;
                }

                final LifecycleTransactionAction lLCTransAction = AbstractFactory.createObject(LifecycleTransactionAction.class);
                lLCTransAction.setLifecycleTransactionBase(lLCTransBase);
                lLCTransAction.setLifecycleAction(lLCActionSetActions.getLifecycleAction());
                // The sequence number comes from the action set, so action order in the
                // transaction follows its configuration.
                lLCTransAction.setSeqNo(lLCActionSetActions.getSeqNo());
                lLCTransAction.setLastmodDate();

                if (lRequestList != null && lRequestList.size() > 0) {
                    // request has been generated //
                    lReqGen = true;

                    // serialize actions , ontop -> is initial
                    if (!lOnholdRequestState) {
                        lOnholdRequestState = true;
                        lLCTransAction.setActionStatus(ACTION_STATUS_INITIAL);

                    } else {
                        // rest is ONHOLD
                        lLCTransAction.setActionStatus(ACTION_STATUS_ONHOLD);
                    }

                    // Captured once per action, so every request of this action gets the same
                    // INITIAL or ONHOLD status.
                    final long lActionStatus = lLCTransAction.getActionStatus();

                    for (int j = 0; j < lRequestList.size(); j++) {

                        // create provisioning request
                        // add transaction to request

                        final LifecycleTransactionActionRequests lLCTransActionRequest =
                                AbstractFactory.createObject(LifecycleTransactionActionRequests.class);

                        // Add LifeCycleTransactionActionRequests as child of LCtransactionBase
                        lLCTransActionRequest.setLifecycleTransactionBase(lLCTransBase);

                        // Set Lifecycle Action for differenciating the Provisioning Requests //
                        lLCTransActionRequest.setLifecycleAction(lLCActionSetActions.getLifecycleAction());

                        final Object lObject = lRequestList.get(j);

                        // Used Mainly for GMD //
                        if (lObject instanceof ConcurrentRequest) {

                            final ConcurrentRequest lConcurrRequest = (ConcurrentRequest) lObject;
                            lLCTransActionRequest.setRequestId(Long.MIN_VALUE);

                            lLCTransActionRequest.setConcurrentRequestId(lConcurrRequest.getIDI());

                            // 'G' and 'C' record which table the stored request id points to. 'C'
                            // is used only for CommonRequest.
                            lLCTransActionRequest.setRequestType('G');

                            // We will store ProvisiongRequest ID in LCTArequest //
                            lLCTransActionRequest.setRequestId(lConcurrRequest.getProvisioningRequestId());

                            // Add status for GMD request //
                            if (lActionStatus == ACTION_STATUS_INITIAL) {
                                // Narrowed to short. Both possible values, 15 and 2, fit.
                                lConcurrRequest.setProvisioningRequestStatus((short) getInitalProvisioningRequestStatus(lConcurrRequest.getContractI()));
                            }
                            else {
                                lConcurrRequest.setProvisioningRequestStatus((short) REQUEST_STATUS_ONHOLD);

                                // Also set linked TM Request on ONHOLD //
                                if (lConcurrRequest.getProvisioningRequestId() != Long.MIN_VALUE) {
                                    // Only objects registered as new in the current unit of work
                                    // are searched. The first ProvisioningRequest whose Request id
                                    // matches is set ONHOLD, then the search stops.
                                    final Iterator<AbstractDomainObject> keys = ((UnitOfWorkImpl) TransactionContext.getCurrent().getUnitOfWork()).getNewObjectsCloneToOriginal().keySet().iterator();
                                    while (keys.hasNext()) {
                                        final AbstractDomainObject ado = keys.next();
                                        if (ado != null && ado instanceof ProvisioningRequest) {
                                            final ProvisioningRequest request = (ProvisioningRequest) ado;
                                            if (request.getRequest() != null) {
                                                if (request.getRequest().getIDI() == lConcurrRequest.getProvisioningRequestId()) {
                                                    request.setStatus(REQUEST_STATUS_ONHOLD);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (lObject instanceof Request) {
                            //Currently for all actions except GMD.
                            final Request lGMDRequest = (Request) lObject;
                            lLCTransActionRequest.setRequestId(lGMDRequest.getIDI());

                            lLCTransActionRequest.setRequestType('G');

                            // Add status for Provisioning Request
                            if (lActionStatus == ACTION_STATUS_INITIAL) {
                                lGMDRequest.setStatus(getInitalProvisioningRequestStatus(lGMDRequest.getContractI()));

                            } else {
                                lGMDRequest.setStatus(REQUEST_STATUS_ONHOLD);
                            }

                            // Created only to draw a fresh sequence number. Each request gets its
                            // own concurrent request id.
                            final ConcurrentRequestBase concurrentRequestBase =
                                    AbstractFactory.createObject(ConcurrentRequestBase.class);

                            lLCTransActionRequest.setConcurrentRequestId(concurrentRequestBase.getSeqNo());

                        }
                        else if (lObject instanceof CommonRequest)
                        {
                            final CommonRequest lCRHRequest = (CommonRequest) lObject;
                            lLCTransActionRequest.setRequestId(lCRHRequest.getIDI());

                            // indication to which table in DB the ID of Provisioning request is pointing //
                            lLCTransActionRequest.setRequestType('C');

                            // Add status for Provisioning Request
                            if (lActionStatus == ACTION_STATUS_INITIAL) {
                                // CommonRequest takes the transaction status codes (2 or 0) and
                                // never the market bypass status.
                                lCRHRequest.setStatus(TRANSACTION_STATUS_INITIAL);
                            }
                            else {
                                lCRHRequest.setStatus(TRANSACTION_STATUS_ONHOLD);
                            }

                            final ConcurrentRequestBase concurrentRequestBase =
                                    AbstractFactory.createObject(ConcurrentRequestBase.class);
                            lLCTransActionRequest.setConcurrentRequestId(concurrentRequestBase.getSeqNo());

                            // The action name is compared ignoring case. For this action, the
                            // request's contract becomes the primary key of a late request action,
                            // and that action is registered for task generation.
                            if (lLCTransActionRequest.getLifecycleAction() != null
                                    && "EmptyBal".equalsIgnoreCase(lLCTransActionRequest.getLifecycleAction().getName()))
                            {
                                // Lifecycle transaction generates provisioning activation
                                final ActionDetailsI lateReqAction = new ActionDetailsI();
                                lateReqAction.PKObjects = new AbstractDomainObject[1];
                                lateReqAction.PKObjects[0] = lCRHRequest.getContract();
                                lLCTransActionRequest.setRequestAction(lateReqAction);
                                CMSFacade.registerTaskGenerationListener(lLCTransActionRequest, lateReqAction);
                            }
                        }
                        // TODO check if we need this code for contract save! //
                        else if (lObject instanceof ActionDetailsI) {
                            final ActionDetailsI lateReqAction = (ActionDetailsI) lObject;

                            // request type 'G'
                            lLCTransActionRequest.setRequestType('G');
                            lLCTransActionRequest.setRequestAction(lateReqAction);
                            lLCTransActionRequest.setRequestActionDate(pTimestamp);

                            // Add status for Provisioning Request
                            if (lActionStatus == ACTION_STATUS_INITIAL) {
                                ContractI lContract = null;
                                // The contract is used only if the first primary key object is a
                                // ContractI. Otherwise lContract stays null and the status falls
                                // back to REQUEST_STATUS_INITIAL.
                                if (lateReqAction.PKObjects.length > 0 && lateReqAction.PKObjects[0] instanceof ContractI) {
                                    lContract = (ContractI) lateReqAction.PKObjects[0];
                                }

                                lLCTransActionRequest.setRequestStatus(getInitalProvisioningRequestStatus(lContract));
                            }
                            else {
                                lLCTransActionRequest.setRequestStatus(REQUEST_STATUS_ONHOLD);
                            }

                            // register the lifecycle transaction action request as request generation listener
                            lLCTransActionRequest.registerAsRequestGenListener();

                            // generate concurrent request base
                            ConcurrentRequestBase concurrentRequestBase =
                                    AbstractFactory.createObject(ConcurrentRequestBase.class);
                            lLCTransActionRequest.setConcurrentRequestId(concurrentRequestBase.getSeqNo());
                        }

                        // Throw exception because we do not know what to do with the object we got from the generate method above. //
                        else {
                            // Any other result type aborts the event, and the exception carries
                            // the class name of the unexpected object.
                            throw new ComponentException(RC_REQUEST_IS_NOT_VALID, new Object[] {lObject.getClass().getName()});
                        }

                        // Registered under the action, while the request also points to the shared
                        // transaction base set above.
                        lLCTransAction.addLifecycleTransactionActionRequest(lLCTransActionRequest);
                    }
                }
                else {
                    // no request has been generated //
                    lLCTransAction.setActionStatus(ACTION_STATUS_SUCCESSFULL);
                }
                lLCTrans.addLifecycleTransactionAction(lLCTransAction);
            }

            if (!lReqGen) {
                // Without any request there is nothing left to process, so the transaction is
                // marked done regardless of its starting status.
                lLCTrans.setTransactionStatus(TRANSACTION_STATUS_SUCCESSFULL);
            }

            // The state and event change on every matched transition, including those using the
            // dummy transaction.
            pInterface.setLifecycleState(lLCStateTransitionDef.getLifecycleEndState());
            pInterface.setLifecycleEvent(lLCEvent);

            if (!lLCTrans.isDummyLifecycleTransaction()) {
                pInterface.setLifecycleTransaction(lLCTrans);
            }
        }
        return lLCTrans;
    }

    /**
     * Returns status for provisioning request , which is planned to generate
     *
     * @param pContractI
     *            contract of the request, may be null
     *
     * @return bypass initial status if market bypass is active for the contract's technology, else initial status
     */
    protected static int getInitalProvisioningRequestStatus(final ContractI pContractI) {
        // Bypass applies only with a known contract whose technology has market bypass active. A
        // null contract always yields REQUEST_STATUS_INITIAL.
        if (pContractI != null) {
            if (TaskManagementAdministrator.getInstance().isMarketBypassActive(
                    pContractI.getContractedCompositeProductI().getTechnologyI())) {
                return REQUEST_STATUS_INITIAL_BYPASS;
            }
        }

        return REQUEST_STATUS_INITIAL;
    }

    /**
     * @return dummy LifecycleTransaction
     */
    private static LifecycleTransaction getNullLifecycleTransaction() {
        // Every call returns the same instance, recognised through isDummyLifecycleTransaction().
        return LifecycleTransaction.DUMMY_LIFECYLCE_TRANSACTION;
    }

    /**
     * Handles events based on {@link LifecycleStateTransitionDefinition}.<br>
     * Searches for proper {@link LifecycleStateTransitionDefinition}
     * and sets new state and event.
     *
     * @return boolean, true - changed, false - not changed
     * @exception ComponentException
     *                Low level error happened
     * @exception ValidationException
     *                Other reasons
     */
    public static boolean handleEventNoAction(final String pLCEventName, final LifecycleManaged pInterface, final long pTimestamp) throws ComponentException,
            ValidationException {
        // Same lookup rules as handleEvent, first match by state name and event name. It creates
        // no transaction and executes no actions.
        final LifecycleDefinition lLCDefinition = pInterface.getLifecycleDefinition();
        if (lLCDefinition == null) {
            throw new ComponentException(RC_LCDEFINITION_NOT_SET);
        }

        final LifecycleState lLCState = pInterface.getLifecycleState();
        if (lLCState == null) {
            throw new ComponentException(RC_LCSTATE_NOT_SET);
        }

        // find statetransition
        final Vector<LifecycleStateTransitionDefinition> lLCStateTransDefVector =
                lLCDefinition.getAllLifecycleStateTransitionDefinition();
        Vector<LifecycleEvent> lLCEventsVector = null;

        if (!lLCStateTransDefVector.isEmpty()) {
            final Iterator<LifecycleStateTransitionDefinition> lLCStateTransDefIterator = lLCStateTransDefVector.iterator();
            while (lLCStateTransDefIterator.hasNext()) {
                final LifecycleStateTransitionDefinition lLCStateTransitionDef = lLCStateTransDefIterator.next();
                if (lLCStateTransitionDef.getLifecycleInitialState().getName().equals(lLCState.getName())) {
                    lLCEventsVector = lLCStateTransitionDef.getAllLifecycleEvents();
                    if (!lLCEventsVector.isEmpty()) {
                        final Iterator<LifecycleEvent> lLCEventsIterator = lLCEventsVector.iterator();
                        while (lLCEventsIterator.hasNext()) {
                            final LifecycleEvent lLCEvent = lLCEventsIterator.next();
                            if (lLCEvent.getName().equals(pLCEventName)) {
                                // Only the state and event are changed. The first matching event
                                // ends the search.
                                pInterface.setLifecycleState(lLCStateTransitionDef.getLifecycleEndState());
                                pInterface.setLifecycleEvent(lLCEvent);
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // No match changes nothing and, unlike handleEvent, logs nothing.
        return false;
    }

    /**
     * Returns singleton instance of this class.
     *
     * @return singleton instance.
     */
    public static LifecycleManager getInstance() {
        return _instance;
    }
}
