package com.welroro.inservices.PrepaidContract;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Lifecycle.LifecycleDefinition;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleManaged;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Lifecycle.LifecycleTransactionAction;
import com.welroro.Lifecycle.LifecycleTransactionActionRequests;
import com.welroro.Lifecycle.LifecycleTransactionHistory;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestStatus;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.persistence.PPrepaidLifecycleAttributeHistory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Protocol class of the prepaid lifecycle attribute data.
 * It inherits from a domain object class.
 */
public class PrepaidLifecycleAttributeHistory
    extends AbstractDomainObject
    implements LifecycleManaged {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/PrepaidLifecycleAttributeHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Starts unset; preInsert assigns a number only while NullConversion.isNull reports this value,
   * and copy() carries it over.
   */
  protected long _seqNo = Long.MIN_VALUE;
  protected ValueHolderInterface _contractedPrepaidProfile =
      new ValueHolder();
  protected ValueHolderInterface _lcState =
      new ValueHolder();
  protected ValueHolderInterface _lcEvent =
      new ValueHolder();
  protected ValueHolderInterface _request =
      new ValueHolder();
  protected Timestamp _entryDate =
      NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _userLastMod = "";
  protected Date _validFromDate =
      NullConversion.DATE_NULL_VALUE;
  protected Date _activeExpiryDate =
      NullConversion.DATE_NULL_VALUE;
  protected Date _passiveExpiryDate =
      NullConversion.DATE_NULL_VALUE;
  protected Date _inactiveExpiryDate =
      NullConversion.DATE_NULL_VALUE;
  protected Date _clearanceExpiryDate =
      NullConversion.DATE_NULL_VALUE;
  /**
   * Kept in step with _lifecycleTransaction by setLifecycleTransaction, so the history lookup
   * needs only this ID.
   */
  protected long _transactionID = Long.MIN_VALUE;
  protected ValueHolderInterface _lifecycleTransaction =
      new ValueHolder();
  protected Date _warningBeforeActivateExpiryDate =
      NullConversion.DATE_NULL_VALUE;
  protected Date _warningBeforePassiveExpiryDate =
      NullConversion.DATE_NULL_VALUE;

  /**
   * Constructor.
   */
  public PrepaidLifecycleAttributeHistory() {
  }

  /**
   * Returns the descriptor of the persistence object.
   */
  public static RelationalDescriptor descriptor() throws
      ComponentException {
    // The mapping is defined by the persistence class, not here.
    return lookupDescriptor(
        PPrepaidLifecycleAttributeHistory.class);
  }

  /**
   * Returns the contracted prepaid profile.
   */
  @Override
  public ContractedPrepaidProfile getContractedPrepaidProfile() {
    // The ValueHolder fields are indirection holders, so the related object is read on first
    // getValue.
    return (ContractedPrepaidProfile)_contractedPrepaidProfile.
        getValue();
  }

  /**
   * Sets the contracted prepaid profile.
   * @param pContractedPrepaidProfile Contracted Prepaid Profile
   */
  public void setContractedPrepaidProfile(ContractedPrepaidProfile
                                          pContractedPrepaidProfile) {
    FWValueHolder.setValue(_contractedPrepaidProfile, pContractedPrepaidProfile, this);
  }

  /**
   * Returns the contract
   */
  public Contract getContract() {
    // Throws NullPointerException if no contracted prepaid profile has been set.
    return getContractedPrepaidProfile().getContract();
  }

  /**
   * Returns the Active Expiry Date
   */
  public Date getActiveExpiryDate() {
    return _activeExpiryDate;
  }

  /**
   * Sets the Active Expiry Date.
   * @param pDate Active Expiry Date
   */
  public void setActiveExpiryDate(Date pDate) {
    _activeExpiryDate = pDate;
  }

  /**
   * Returns the Passive Expiry Date.
   */
  public Date getPassiveExpiryDate() {
    return _passiveExpiryDate;
  }

  /**
   * Sets the Passive Expiry Date.
   * @param pDate Passive Expiry Date
   */
  public void setPassiveExpiryDate(Date pDate) {
    _passiveExpiryDate = pDate;
  }

  /**
   * Returns the expiry date to inactive state.
   */
  public Date getInactiveExpiryDate() {
    return _inactiveExpiryDate;
  }

  /**
   * Sets the expiry date to inactive state.
   * @param pDate The inactive expiry date
   */
  public void setInactiveExpiryDate(Date pDate) {
    _inactiveExpiryDate = pDate;
  }

  /**
   * Returns the Clearance Expiry Date.
   */
  public Date getClearanceExpiryDate() {
    return _clearanceExpiryDate;
  }

  /**
   * Sets the Clearance Expiry Date.
   * @param pDate Clearance Expiry Date
   */
  public void setClearanceExpiryDate(Date pDate) {
    _clearanceExpiryDate = pDate;
  }

  /**
   * Returns the Entry Date as CAAS time.
   */
  public long getEntryDate() {
    // Stored as a Timestamp but exposed as a CAAS long; setEntryDate converts back the other way.
    return CAASTimeConverter.toCAASTime(_entryDate);
  }

  /**
   * Sets the Entry Date.
   * @param pDate Entry Date
   */
  public void setEntryDate(long pDate) {
    _entryDate = CAASTimeConverter.toTimestamp(pDate);
  }

  /**
   * Returns the Valid From Date
   */
  public Date getValidFromDate() {
    return _validFromDate;
  }

  /**
   * Sets the Valid From Date.
   * @param pDate Valid From Date
   */
  @Override
  public void setValidFromDate(Date pDate) {
    _validFromDate = pDate;
  }

  /**
   * Returns the Lifecycle Event.
   */
  public LifecycleEvent getLifecycleEvent() {
    return (LifecycleEvent)_lcEvent.getValue();
  }

  /**
   * Returns the Lifecycle State.
   */
  @Override
  public LifecycleState getLifecycleState() {
    return (LifecycleState)_lcState.getValue();
  }

  /**
   * Returns the Lifecycle Transaction.
   */
  @Override
  public LifecycleTransaction getLifecycleTransaction() {
    return (LifecycleTransaction)_lifecycleTransaction.
        getValue();
  }

  /**
   * Returns the lifecycle transaction history of this entry's transaction.
   * @return the transaction history, or null if no transaction ID is set
   * @throws ComponentException
   */
  public LifecycleTransactionHistory getLifecycleTransactionHistory() throws
      ComponentException {
    // Without a transaction ID no query is run and the caller must handle null.
    if (NullConversion.isNull(getTransactionID())) {
      return null;
    }
    else {
      ExpressionBuilder builder = new ExpressionBuilder();
      // Matches the history row whose "_id" equals this entry's transaction ID.
      Expression expression = builder.get("_id").
          equal(getTransactionID());
      return (
          LifecycleTransactionHistory)AbstractFactory.
          readQueryObject(
          LifecycleTransactionHistory.class, expression);
    }

  }

  /**
   * Returns the sequence number.
   */
  public long getSeqNo() {
    return _seqNo;
  }

  /**
   * Sets the Sequence Number.
   * @param pSeqNo Sequence Number
   */
  protected void setSeqNo(long pSeqNo) {
    _seqNo = pSeqNo;
  }

  /**
   * Sets the Lifecycle Event.
   * @param pLcEvent Lifecycle Event
   */
  @Override
  public void setLifecycleEvent(LifecycleEvent pLcEvent) {
    FWValueHolder.setValue(_lcEvent, pLcEvent, this);
  }

  /**
   * Sets the Lifecycle State
   * @param pLcState Lifecycle State
   */
  @Override
  public void setLifecycleState(LifecycleState pLcState) {
    FWValueHolder.setValue(_lcState, pLcState, this);
  }

  /**
   * Sets the LifecycleTransaction
   * @param pTransaction Lifecycle Transaction
   */
  @Override
  public void setLifecycleTransaction(LifecycleTransaction
                                      pTransaction) {
    // The ID is taken before the holder is changed, so a null pTransaction throws and leaves both
    // fields unchanged.
    _transactionID = pTransaction.getId();
    FWValueHolder.setValue(_lifecycleTransaction, pTransaction, this);
  }

  /**
   * Returns the Lifecycle Definition.
   */
  @Override
  public LifecycleDefinition getLifecycleDefinition() {
    // Needs both the contracted profile and its prepaid profile; a missing one throws
    // NullPointerException.
    return getContractedPrepaidProfile().getPrepaidProfile().
        getLifecycleDefinition();
  }

  /**
   * Returns the Username.
   */
  public String getUserLastMod() {
    return _userLastMod;
  }

  /**
   * Sets the Username.
   * @param pUsername Username
   */
  protected void setUserLastMod(String pUsername) {
    _userLastMod = pUsername;
  }

  /**
   * Sets the user, the sequence number (if not yet set) and the entry date
   * before the entry is inserted.
   * @throws ComponentException
   * @throws ValidationException
   */
  @Override
  public void preInsert() throws ComponentException,
      ValidationException {
    // The user is overwritten on every insert, so copies get the inserting user, not the original
    // one.
    setUserLastMod(
        ServiceContext.getCurrent().getUser().
        getName());
    // A number already set is kept, so a copy inserted with its source's sequence number is not
    // renumbered.
    if (NullConversion.isNull(getSeqNo())) {
      PrepaidLifecycleAttributeHistory lCurrentEntry =
          getContractedPrepaidProfile()
          .getCurrentPrepaidLCAttrHistoryEntry();
      // Numbers continue from the profile's current entry. For example, a current entry with
      // sequence 4 gives 5. With no current entry, or one without a number, numbering restarts at
      // 1.
      if (lCurrentEntry != null &&
          !NullConversion.isNull(lCurrentEntry.getSeqNo())) {
        setSeqNo(lCurrentEntry.getSeqNo() + 1);
      }
      else {
        setSeqNo(1);
      }
    }
    // Always the server time of this insert, overwriting any earlier value.
    setEntryDate(ServerTime.getCurrentTimeAsLong());
  }

  /**
   * Returns TRUE if the reservation is still pending.
   * Entries without a valid from date are pending if they are new or if
   * one of their transaction's action requests is still open.
   */
  public boolean isPending() {
    // An entry with a valid from date is never pending, whatever its transaction's requests say.
    if (!NullConversion.isNull(getValidFromDate())) {
      return false;
    }

    // A new entry has no requests that could be checked yet, so it counts as pending.
    if (isNew()) {
      return true;
    }

    LifecycleTransaction lLifecycleTransaction =
        getLifecycleTransaction();

    // A stored entry without a transaction has nothing open and is not pending.
    if (lLifecycleTransaction == null) {
      return false;
    }

    Vector<LifecycleTransactionAction> actions = lLifecycleTransaction.
        getAllLifecycleTransactionActions();
    for (LifecycleTransactionAction action : actions) {
      Vector<LifecycleTransactionActionRequests> actionRequests =
          action.getAllLifecycleTransactionActionRequests();
      for (LifecycleTransactionActionRequests actionRequest :
           actionRequests) {
        long concurrReqId = actionRequest.getConcurrentRequestId();
        // Each concurrent request is read by its ID; one that cannot be found does not keep the
        // entry pending.
        ConcurrentRequest concurrReq = (ConcurrentRequest)
            AbstractFactory.getObjectFromID(ConcurrentRequest.class,
                                             new Serializable[] {
                                             concurrReqId});
        // status 1 with provisioning flag set, or status 0, keeps the entry pending
        if (concurrReq != null &&
            ( (concurrReq.getStatusI() == ConcurrentRequestStatus.EXECUTED) &&
             concurrReq.isProvisioned() ||
             concurrReq.getStatusI() == ConcurrentRequestStatus.UNEXECUTED)) {
          // The first open request found is enough; the remaining actions are not checked.
          return true;
        }
      }
    }

    // Reached when every request found is in neither open state, or when there are no requests.
    return false;
  }

  /**
   * Returns the transaction id.
   */
  public long getTransactionID() {
    return _transactionID;
  }

  /**
   * Sets the Transaction Id.
   * @param pTransactionId Transaction Id
   */
  protected void setTransactionID(long pTransactionId) {
    _transactionID = pTransactionId;
  }

  /**
   * Returns the request.
   */
  public TaskI getRequest() {
    return (TaskI)_request.getValue();
  }

  /**
   * Sets the request.
   * @param pRequest the request
   */
  public void setRequest(TaskI pRequest) {
    FWValueHolder.setValue(_request, pRequest, this);
  }

  /**
   * Returns the warning before activate expiry date.
   * @return warning before activate expiry date.
   */
  public Date getWarningBeforeActivateExpiryDate() {
    return _warningBeforeActivateExpiryDate;
  }

  /**
   * Sets the warning before activate expiry date.
   * @param pWarningBeforeActivateExpiryDate warning before activate expiry date
   */
  public void setWarningBeforeActivateExpiryDate(Date
      pWarningBeforeActivateExpiryDate) {
    _warningBeforeActivateExpiryDate =
        pWarningBeforeActivateExpiryDate;
  }

  /**
   * Returns the warning before passive expiry date.
   * @return warning before passive expiry date.
   */
  public Date getWarningBeforePassiveExpiryDate() {
    return _warningBeforePassiveExpiryDate;
  }

  /**
   * Sets the warning before passive expiry date.
   * @param pWarningBeforePassiveExpiryDate warning before passive expiry date
   */
  public void setWarningBeforePassiveExpiryDate(Date
      pWarningBeforePassiveExpiryDate) {
    _warningBeforePassiveExpiryDate =
        pWarningBeforePassiveExpiryDate;
  }

  /**
   * Creates a copy of this entry attached to the given profile.
   * Request, user and entry date are not copied.
   */
  PrepaidLifecycleAttributeHistory copy(ContractedPrepaidProfile
                                        pNewParent) throws
      ComponentException {
    // Created through the factory from the runtime class, so a subclass copy keeps its type.
    PrepaidLifecycleAttributeHistory lNewPrepaidLifecycleAttributeHistory = (
        PrepaidLifecycleAttributeHistory)AbstractFactory.createObject(this.
        getClass());
    lNewPrepaidLifecycleAttributeHistory.
        setContractedPrepaidProfile(pNewParent);
    // Copied so that preInsert keeps the source's position in the new profile's history.
    lNewPrepaidLifecycleAttributeHistory.setSeqNo(getSeqNo());
    lNewPrepaidLifecycleAttributeHistory.
        setActiveExpiryDate(getActiveExpiryDate());
    lNewPrepaidLifecycleAttributeHistory.
        setClearanceExpiryDate(getClearanceExpiryDate());
    lNewPrepaidLifecycleAttributeHistory.
        setInactiveExpiryDate(getInactiveExpiryDate());
    lNewPrepaidLifecycleAttributeHistory
        .setLifecycleEvent(getLifecycleEvent());
    lNewPrepaidLifecycleAttributeHistory
        .setLifecycleState(getLifecycleState());
    // Only the transaction ID is copied, not the transaction holder;
    // getLifecycleTransactionHistory works from the ID.
    lNewPrepaidLifecycleAttributeHistory
        .setTransactionID(getTransactionID());
    lNewPrepaidLifecycleAttributeHistory
        .setPassiveExpiryDate(getPassiveExpiryDate());
    lNewPrepaidLifecycleAttributeHistory.
        setWarningBeforeActivateExpiryDate(getWarningBeforeActivateExpiryDate
                                           ());
    lNewPrepaidLifecycleAttributeHistory.
        setWarningBeforePassiveExpiryDate(getWarningBeforePassiveExpiryDate
                                          ());
    // The valid from date is copied, so isPending gives the same answer for the copy as for a
    // dated source.
    lNewPrepaidLifecycleAttributeHistory.
        setValidFromDate(getValidFromDate());
    return lNewPrepaidLifecycleAttributeHistory;
  }


}
