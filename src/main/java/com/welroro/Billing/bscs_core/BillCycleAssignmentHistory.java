package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.persistence.PBillCycleAssignmentHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * One bill cycle assignment entry for a customer. Entries are numbered per customer by SEQNO, and
 * the user name is filled in at insert.
 */
public class BillCycleAssignmentHistory extends AbstractDomainObject {

    /**
     * Class fingerprint.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillCycleAssignmentHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//~ Instance/static variables ==================================================================================================

    protected long _customerId = Long.MIN_VALUE; //  NUMBER 10 not null

    /**
     * Stays Integer.MIN_VALUE until set. preInsert assigns the next number only while it is still
     * unset.
     */
    protected int _seqNo = Integer.MIN_VALUE; // BILLCYCLE_ASSIGNMENT_HISTORY.SEQNO NUMBER 10 not null

    protected String _comments = ""; // VARCHAR2(500)

    protected String _userName = ""; // BILLCYCLE_ASSIGNMENT_HISTORY.USERNAME VARCHAR2(32) not null

    /**
     * Null until setBillCycle or setValidFromDate is called.
     */
    protected Timestamp _validFromDate; // BILLCYCLE_ASSIGNMENT_HISTORY.VALID_FROM

    protected ValueHolderInterface _reason = new ValueHolder();

    protected ValueHolderInterface _billCycle = new ValueHolder();

    public BillCycleAssignmentHistory() {
        super();
    }

//~ Methods ====================================================================================================================

    /**
     * Creates the descriptor template (no db connection yet). All the configuration that should be done only once regarding
     * storing the BusinessObject into db should be done here (My Construction). Before using the descriptor internally (from
     * parent's constructor only), DescriptorInitializer.lookupDescriptor should be called.
     *
     * @return RelationalDescriptor
     *
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
                                           throws ComponentException {
        return lookupDescriptor(PBillCycleAssignmentHistory.class);
    } // end descriptor

    /**
     * Returns customer id.
     *
     * @return The customer id as <code>long</code>.
     */
    public long getCustomerId() {
        return _customerId;
    } // end getCustomerId

    /**
     * Returns the bill cycle change reason of this history entry.
     *
     * @return bill cycle change reason.
     */
    public BillCycleChangeReason getBillCycleChangeReason() {
        return (BillCycleChangeReason)_reason.getValue();
    }

    /**
     * Returns Bill Cycle.
     *
     * @return The Bill Cycle
     */
    public BillCycle getBillCycle() {
        return (BillCycle)_billCycle.getValue();
    }

    /**
     * Sets Bill Cycle.
     *
     * @param pBillCycle Bill Cycle
     */
    public void setBillCycle(BillCycle pBillCycle) {
        _billCycle.setValue(pBillCycle);
        // Setting the cycle always restamps valid-from with the current server time, including the
        // time of day. To keep a different date, call setValidFromDate after this.
        setValidFromDate(ServerTime.getCurrentTime()); // current time, not 00:00:00
    }

    /**
     * @return The Comments as <code>String</code>.
     */
    public String getComments() {
        return _comments;
    } // end getComments

    /**
     * Sets the Comments.
     *
     * @param pComments The Comments.
     */
    public void setComments(String pComments) {
        this._comments = pComments;
    } // end setComments

    /**
     * @return Sequence Number as <code>int</code>.
     */
    public int getSeqNo() {
        return _seqNo;
    } // end getSeqNo

    /**
     * setter for sequenceNumber
     *
     * @param pSeqNo the sequence number
     */
    public void setSeqNo(int pSeqNo) {
        this._seqNo = pSeqNo;
    } // end setSeqNo

    /**
     * @return userName as <code>String</code>.
     */
    public String getUserName() {
        return _userName;
    } // end getUserName

    /**
     * @param pUserName the user name
     */
    public void setUserName(String pUserName) {
        this._userName = pUserName;
    } // end setUserName

    /**
     * @return Valid from date
     */
    public Timestamp getValidFromDate() {
        return _validFromDate;
    }

    public void setValidFromDate(Timestamp pValidFromDate) {
        _validFromDate = pValidFromDate;
    }

    /**
     * @param pCustomerId the customer id
     */
    public void setCustomerId(long pCustomerId) {
        this._customerId = pCustomerId;
    } // end setCustomerId

    /**
     * sets reason
     *
     * @param pReason the bill cycle change reason
     */
    public void setBillCycleChangeReason(BillCycleChangeReason pReason) {
        this._reason.setValue(pReason);
    } // end setBillCycleChangeReason

    /**
     * Overrides to set default value for the user name and the sequence number property.
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public void preInsert()
                   throws ComponentException, ValidationException {
        // The user name is always overwritten from the service context at insert, so an earlier
        // setUserName does not reach the inserted row.
        setUserName(ServiceContext.getCurrent().getUser().getName());
        // An explicitly set sequence number is kept. Both the user name and the sequence number
        // are filled before the parent preInsert runs.
        if (NullConversion.isNull(getSeqNo())) { // just check for insert is needed
            setSeqNo(getNextMaxSequenceNumber());
        }
        super.preInsert();
    }

    /**
     * Determines the next sequence number for the customer of this entry.
     *
     * @return the next sequence number
     */
    public int getNextMaxSequenceNumber() {
        // The query yields the highest SEQNO for this customer, or 0 when there is none. The
        // customer id is bound as #ANCHOR, so it must be set before insert. The long result is
        // cast to int.
        String lQuery =
            "SELECT NVL(MAX(SEQNO),0) FROM BILLCYCLE_ASSIGNMENT_HISTORY WHERE CUSTOMER_ID = #ANCHOR";
        return (int)FWPrimaryKeyFactory.instance().getNewSequenceByAnchorQuery(lQuery, this.getCustomerId());
    }
}
