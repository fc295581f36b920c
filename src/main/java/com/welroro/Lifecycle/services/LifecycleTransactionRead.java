/*
 * Serves the LIFECYCLE_TRANSACTION.READ command by reading lifecycle transactions, optionally
 * filtered by LC_TRANS_ID, and writing each as an entry of LIST_OF_TRANSACTIONS. Each entry holds
 * the transaction's actions, and below each action the requests of that action. Active
 * transactions come from LifecycleTransaction; history records come from
 * LifecycleTransactionHistory and are appended to the same list when no id is given or the given
 * id matched no active transaction. Two parallel methods convert an active and a history
 * transaction into the same entry layout. As in the other read services, construction registers
 * the command and getInstance keeps one shared instance.
 */
package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Lifecycle.LifecycleTransactionAction;
import com.welroro.Lifecycle.LifecycleTransactionActionHistory;
import com.welroro.Lifecycle.LifecycleTransactionActionRequests;
import com.welroro.Lifecycle.LifecycleTransactionActionRequestsHistory;
import com.welroro.Lifecycle.LifecycleTransactionHistory;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * ----------------------------------------------------------------------------
 * Kurzbeschreibung : ![CDATA[ Read Lifecycle Transactions
 * from the
 * database. ]]
 * ----------------------------------------------------------------------------
 */

public class LifecycleTransactionRead extends DomainService implements DomainServiceAdapter {
    /**
    Kennung der Version der Klasse.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleTransactionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Singleton instance.
     */
    protected static volatile LifecycleTransactionRead _instance;

    /** 
     * basic service identifier.
     */
    protected static final String COMMAND_NAME = "LIFECYCLE_TRANSACTION.READ";

    /**
     * command version
     */
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /**
     * CDF names for input and output CDFs
     */
    protected static final String CDF_LC_TRANS_ID = "LC_TRANS_ID";

    /**
     * Id of the state transition definition the transaction belongs to.
     */
    protected static final String CDF_LC_TRANS_DEF_ID = "LC_TRANS_DEF_ID";

    /**
     * List under each transaction entry, one element per transaction action.
     */
    protected static final String CDF_LC_TRANSACTION_ACTIONS = "LC_TRANSACTION_ACTIONS";

    /**
     * Holds the action's sequence number, not a separate priority value.
     */
    protected static final String CDF_PRIORITY = "PRIORITY";

    protected static final String CDF_LC_ACTION_STATE = "LC_ACTION_STATE";

    protected static final String CDF_REQUEST_TYPE = "REQUEST_TYPE";

    protected static final String CDF_REQUEST_ID = "REQUEST_ID";

    protected static final String CDF_LC_ACTION_ID = "LC_ACTION_ID";

    protected static final String CDF_LC_TRANS_STATE = "LC_TRANS_STATE";

    protected static final String CDF_LC_TRANS_ENTRYDATE = "LC_TRANS_ENTRYDATE";

    /**
     * List under each action entry, one element per request, each with REQUEST_ID and
     * REQUEST_TYPE.
     */
    protected static final String CDF_LC_TRANSACT_ACT_REQ = "LC_TRANSACT_ACT_REQ";

    protected static final String CDF_LIST_OF_TRANSACTIONS = "LIST_OF_TRANSACTIONS";

    /**
     * Default constructor to initialize service in all necessary contexts.
     */
    public LifecycleTransactionRead() {
        // Registers the new instance as the command implementation at construction.
        initialize();
    }

    /* 
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext ,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(final ServiceContext pContext, final String pCommandName, final String pServiceLayerVersion,
            final SVLObject pInput, final SVLObject pOutput) throws ComponentException {

        // A null expression also serves as the flag meaning "no id given"; it later selects the
        // query and decides whether history is read.
        Expression lExpression = null;

        if (pInput.isAttributeSet(CDF_LC_TRANS_ID)) {
            long lId = getMandatoryLongValue(CDF_LC_TRANS_ID, pInput);

            ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();

            lExpression = lExpressionBuilder.get("_id").equal(lId);
        } // if
        Vector<LifecycleTransaction> lList;

        // Without an id, every active transaction is read; with an id, only those whose "_id"
        // matches are read.
        if (lExpression == null) {
            lList = AbstractFactory.readAllObjects(LifecycleTransaction.class);
        } else {
            lList = AbstractFactory.readQueryObjects(LifecycleTransaction.class, lExpression);
        } // if

        // Declared outside the block so the history branch can append to the list created for
        // active rows instead of replacing it.
        SVLObjectList lListOut = null;
        if (!lList.isEmpty()) {
            Iterator<LifecycleTransaction> lIteratorI = lList.iterator();
            // Output CDF by DBObjects -> output- CDF
            lListOut = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_LIST_OF_TRANSACTIONS, lListOut);
            while (lIteratorI.hasNext()) {
                // The entry is added to the list while still empty, and
                // evalLifecycleTransactionEntry then fills it in place.
                SVLObject lListOutEntry = xfactory.createSVLObject();
                lListOut.add(lListOutEntry);

                LifecycleTransaction lAbstractDomainObject = lIteratorI.next();

                evalLifecycleTransactionEntry(lAbstractDomainObject, lListOutEntry);
            } // while (lIteratorI.hasNext())
        } // if (!lList.isEmpty())

        // Also read the history when all are requested or the requested transaction is not active
        if (null == lExpression || lList.isEmpty()) {
            // Example: for id 7 with an active transaction 7, history is skipped; for id 7 with no
            // active match, history is queried with the same expression; with no id, both tables
            // are read and active entries come before history entries.
            Vector<LifecycleTransactionHistory> lHistoryEntries;

            // The id expression built for the active class is reused against the history class,
            // which is also filtered on "_id".
            if (lExpression == null) {
                lHistoryEntries = AbstractFactory.readAllObjects(LifecycleTransactionHistory.class);
            } else {
                lHistoryEntries = AbstractFactory.readQueryObjects(LifecycleTransactionHistory.class, lExpression);
            }

            if (!lHistoryEntries.isEmpty()) {
                // A new list is created only when the active branch produced none; otherwise
                // history entries follow the active ones in the same list.
                if (lListOut == null) {
                    lListOut = xfactory.createSVLObjectList();
                    pOutput.setValue(CDF_LIST_OF_TRANSACTIONS, lListOut);
                } // if

                Iterator<LifecycleTransactionHistory> lIteratorI = lHistoryEntries.iterator();
                pOutput.setValue(CDF_LIST_OF_TRANSACTIONS, lListOut);
                while (lIteratorI.hasNext()) {
                    SVLObject lListOutEntry = xfactory.createSVLObject();
                    lListOut.add(lListOutEntry);

                    LifecycleTransactionHistory lAbstractDomainObject = lIteratorI.next();

                    evalLifecycleTransactionHistoryEntry(lAbstractDomainObject, lListOutEntry);
                } // while
            } // if
        } // if

    } // execute( ... )

    /**
     * Fills a caller-supplied entry that is already in the output list: id, definition id, entry
     * date from the transaction base object, status as an int, then the nested actions.
     */
    protected void evalLifecycleTransactionEntry(LifecycleTransaction pLifecycleTransaction, SVLObject pListOutEntry)
            throws ComponentException {
        pListOutEntry.setValue(CDF_LC_TRANS_ID, pLifecycleTransaction.getId());
        pListOutEntry.setValue(CDF_LC_TRANS_DEF_ID, pLifecycleTransaction.getLifecycleStateTransitionDefinition()
                .getId());

        // Evaluate Data out of the LifecycleTransactionBase Object
        SVLDate lDate = xfactory.createSVLDate(pLifecycleTransaction.getLifecycleTransactionBase().getEntryDate());
        pListOutEntry.setValue(CDF_LC_TRANS_ENTRYDATE, lDate);
        // The status is written as an int value.
        pListOutEntry.setValue(CDF_LC_TRANS_STATE, (int) pLifecycleTransaction.getTransactionStatus());

        // Evaluate the TxActionVector
        Vector<LifecycleTransactionAction> lVector = pLifecycleTransaction.getAllLifecycleTransactionActions();

        // With no actions, LC_TRANSACTION_ACTIONS is never set on the entry, so consumers must
        // handle the attribute being missing.
        if (!lVector.isEmpty()) {
            SVLObjectList lLcTransactionActionsOut = xfactory.createSVLObjectList();
            Iterator<LifecycleTransactionAction> lIterator = lVector.iterator();

            // Evaluate the transaction action entries
            while (lIterator.hasNext()) {
                SVLObject lLcTransactionActionsOutEntry = xfactory.createSVLObject();
                lLcTransactionActionsOut.add(lLcTransactionActionsOutEntry);
                // Sets the same list object on every pass; the first pass attaches it, and later
                // passes only repeat the assignment.
                pListOutEntry.setValue(CDF_LC_TRANSACTION_ACTIONS, lLcTransactionActionsOut);

                LifecycleTransactionAction lLCTransactionAction = lIterator.next();

                lLcTransactionActionsOutEntry.setValue(CDF_LC_ACTION_ID, lLCTransactionAction.getLifecycleAction()
                        .getId());

                // The action's sequence number is written under PRIORITY.
                lLcTransactionActionsOutEntry.setValue(CDF_PRIORITY, lLCTransactionAction.getSeqNo());
                lLcTransactionActionsOutEntry.setValue(CDF_LC_ACTION_STATE, (int) lLCTransactionAction.getActionStatus());

                Vector<LifecycleTransactionActionRequests> lVectorRequests =
                        lLCTransactionAction.getAllLifecycleTransactionActionRequests();

                // As with actions, LC_TRANSACT_ACT_REQ is set only when the action has at least
                // one request.
                if (!lVectorRequests.isEmpty()) {
                    SVLObjectList lLcTransactionActionsRequestsOut = xfactory.createSVLObjectList();
                    Iterator<LifecycleTransactionActionRequests> lIteratorRequests = lVectorRequests.iterator();

                    // Evaluate the out transaction action requests
                    while (lIteratorRequests.hasNext()) {
                        SVLObject lLcTransactionActionsRequestsOutEntry = xfactory.createSVLObject();
                        lLcTransactionActionsRequestsOut.add(lLcTransactionActionsRequestsOutEntry);
                        lLcTransactionActionsOutEntry.setValue(CDF_LC_TRANSACT_ACT_REQ,
                                lLcTransactionActionsRequestsOut);

                        LifecycleTransactionActionRequests lLCTransactionActionRequests = lIteratorRequests.next();

                        lLcTransactionActionsRequestsOutEntry.setValue(CDF_REQUEST_ID,
                                lLCTransactionActionRequests.getRequestId());
                        lLcTransactionActionsRequestsOutEntry.setValue(CDF_REQUEST_TYPE,
                                lLCTransactionActionRequests.getRequestType());
                    } // while
                } // if
            } // while
        } // if

    } // evalLifecycleTransactionEntry

    /**
     * Mirrors evalLifecycleTransactionEntry for history records, using the history action and
     * history request collections while writing the same field names, so active and history
     * entries have identical layouts.
     */
    protected void evalLifecycleTransactionHistoryEntry(LifecycleTransactionHistory pLifecycleTransaction,
            SVLObject pListOutEntry) throws ComponentException {
        pListOutEntry.setValue(CDF_LC_TRANS_ID, pLifecycleTransaction.getId());
        pListOutEntry.setValue(CDF_LC_TRANS_DEF_ID, pLifecycleTransaction.getLifecycleStateTransitionDefinition()
                .getId());

        // Evaluate Data out of the LifecycleTransactionBase Object
        SVLDate lDate = xfactory.createSVLDate(pLifecycleTransaction.getLifecycleTransactionBase().getEntryDate());
        pListOutEntry.setValue(CDF_LC_TRANS_ENTRYDATE, lDate);
        pListOutEntry.setValue(CDF_LC_TRANS_STATE, (int) pLifecycleTransaction.getTransactionStatus());

        // Evaluate the TxActionVector
        Vector<LifecycleTransactionActionHistory> lVector = pLifecycleTransaction.getAllLifecycleTransactionActions();

        if (!lVector.isEmpty()) {
            SVLObjectList lLcTransactionActionsOut = xfactory.createSVLObjectList();
            Iterator<LifecycleTransactionActionHistory> lIterator = lVector.iterator();

            // Evaluate the transaction action entries
            while (lIterator.hasNext()) {
                SVLObject lLcTransactionActionsOutEntry = xfactory.createSVLObject();
                lLcTransactionActionsOut.add(lLcTransactionActionsOutEntry);
                pListOutEntry.setValue(CDF_LC_TRANSACTION_ACTIONS, lLcTransactionActionsOut);

                LifecycleTransactionActionHistory lLCTransactionAction = lIterator.next();

                lLcTransactionActionsOutEntry.setValue(CDF_LC_ACTION_ID, lLCTransactionAction.getLifecycleAction()
                        .getId());

                lLcTransactionActionsOutEntry.setValue(CDF_PRIORITY, lLCTransactionAction.getSeqNo());
                lLcTransactionActionsOutEntry.setValue(CDF_LC_ACTION_STATE, (int) lLCTransactionAction.getActionStatus());

                // History actions expose their requests through a separately named accessor, which
                // returns history request objects.
                Vector<LifecycleTransactionActionRequestsHistory> lVectorRequests =
                        lLCTransactionAction.getAllLifecycleTransactionActionRequestsHistory();

                if (!lVectorRequests.isEmpty()) {
                    SVLObjectList lLcTransactionActionsRequestsOut = xfactory.createSVLObjectList();
                    Iterator<LifecycleTransactionActionRequestsHistory> lIteratorRequests = lVectorRequests.iterator();

                    // Evaluate the out transaction action requests
                    while (lIteratorRequests.hasNext()) {
                        SVLObject lLcTransactionActionsRequestsOutEntry = xfactory.createSVLObject();
                        lLcTransactionActionsRequestsOut.add(lLcTransactionActionsRequestsOutEntry);
                        lLcTransactionActionsOutEntry.setValue(CDF_LC_TRANSACT_ACT_REQ,
                                lLcTransactionActionsRequestsOut);

                        LifecycleTransactionActionRequestsHistory lLCTransactionActionRequests =
                                lIteratorRequests.next();

                        lLcTransactionActionsRequestsOutEntry.setValue(CDF_REQUEST_ID,
                                lLCTransactionActionRequests.getRequestId());
                        lLcTransactionActionsRequestsOutEntry.setValue(CDF_REQUEST_TYPE,
                                lLCTransactionActionRequests.getRequestType());
                    } // while
                } // if
            } // while
        } // if

    } // evalLifecycleTransactionHistoryEntry

    /**
     * Registers this service as implementation of its command.
     */
    public void initialize() {
        // Registers under the command name with the CMD_1_0 version constant.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * Get the instance of this set of services. This construct is
     * used to provide a global access facility in order to force use of a common
     * single instance of this class for sake of the overall application.
     * 
     * @return a reference to the instance
     */
    public static LifecycleTransactionRead getInstance() {
        // Double-checked locking on the volatile field: the outer check avoids locking once the
        // instance exists, and the inner check stops two threads that both saw null from each
        // creating one.
        if (_instance == null) {
            synchronized (LifecycleTransactionRead.class) {
                if (_instance == null) {
                    _instance = new LifecycleTransactionRead();
                }
            }
        }

        return _instance;
    }

} // LifecycleTransactionRead
