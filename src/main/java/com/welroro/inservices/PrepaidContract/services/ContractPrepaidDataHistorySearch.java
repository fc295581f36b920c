/*
 * Serves a command that returns a contract's prepaid profile data together with its lifecycle
 * attribute history. execute first fetches the contracted prepaid profile for the contract named
 * in the input and writes profile-level fields. When the history is not empty, it also writes
 * summary dates and a list of history entries. That list can be limited to the newest N entries
 * and filtered by event name. Each entry is built by setSvlObject, which uses a
 * transaction-to-transition map that readTxTransitionMap loads once per call with a native SQL
 * query in the current unit of work. The service registers itself for command version CMD_2_0 when
 * constructed and is reached through a lazily created shared instance.
 */
package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class ContractPrepaidDataHistorySearch extends CMSManagementService implements DomainServiceAdapter {

    /**
     * Holds the object handed out by getInstance; it stays null until the first call.
     */
    protected static volatile ContractPrepaidDataHistorySearch _instance;

    /**
     * Each construction registers the new object as the command handler through initialize.
     */
    public ContractPrepaidDataHistorySearch() {
        initialize();
    }

    protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA_HISTORY.SEARCH";

    /**
     * CDF_ constants are attribute names read from the input or written to the output SVL objects.
     */
    protected static final String CDF_PREPAID_PROFILE_ID = "PREPAID_PROFILE_ID";

    protected static final String CDF_IVR_LANG_ID = "IVR_LANG_ID";

    protected static final String CDF_IVR_BARRING_DATE = "IVR_BARRING_DATE";

    protected static final String CDF_LIFECYCLE_DATA_HISTORY = "LIFECYCLE_DATA_HISTORY";

    protected static final String CDF_STATE_TR_ID = "STATE_TR_ID";

    protected static final String CDF_EVENT_DATE = "EVENT_DATE";

    protected static final String CDF_ACTIVE_EXP_DATE = "ACTIVE_EXP_DATE";

    protected static final String CDF_INACTIVE_EXP_DATE = "INACTIVE_EXP_DATE";

    protected static final String CDF_IS_PENDING = "IS_PENDING";

    protected static final String CDF_TR_INST_ID = "TR_INST_ID";

    protected static final String CDF_PASSIVE_EXP_DATE = "PASSIVE_EXP_DATE";

    protected static final String CDF_CLEARANCE_EXP_DATE = "CLEARANCE_EXP_DATE";

    protected static final String CDF_PREPAID_LC_STATE = "PREPAID_LC_STATE";

    protected static final String CDF_EVENT_ID = "EVENT_ID";

    /**
     * Input attribute limiting how many entries from the tail of the history are returned; a value
     * of Integer.MIN_VALUE is treated as not given.
     */
    protected static final String CDF_LIFECYCLE_DATA_HISTORY_COUNT = "LIFECYCLE_DATA_HISTORY_COUNT";

    /**
     * Input attribute compared with each history entry's lifecycle event name to filter the
     * returned list.
     */
    protected static final String CDF_EVENT_ID_PUB = "EVENT_ID_PUB";

    protected static final String CDF_FIRST_ACTIVATION_DATE = "FIRST_ACTIVATION_DATE";

    protected static final String CDF_LAST_ACTIVE_DATE_MODIFICATION = "LAST_ACTIVE_DATE_MODIFICATION";

    protected static final String CDF_LAST_PASSIVE_DATE_MODIFICATION = "LAST_PASSIVE_DATE_MODIFICATION";

    protected static final String CDF_INSTALL_DATE = "INSTALL_DATE";

    protected static final String CDF_LAST_REFIL_DATE = "LAST_REFIL_DATE";

    protected static final String CDF_TR_USERLASTMOD = "TR_USERLASTMOD";

    /**
     * Service execute method implementation.
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException {

        ContractI lContractI = getCustomerContract(pContext, pInput);

        PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator
                .getInstance();
        ContractedPrepaidProfile lCpp = lPcAdmin
                .getContractedPrepaidProfileForHistoryOnly(lContractI);
        // Without a contracted prepaid profile nothing is written, not even CO_ID, and no error is
        // raised.
        if (null != lCpp) {
            pOutput.setValue("CO_ID", lContractI.getIDI());
            pOutput.setValue(CDF_PREPAID_PROFILE_ID, lCpp.getPrepaidProfile()
                    .getPrepaidProfileId());
            IvrLanguage lIvrLanguage = lCpp.getIvrLanguage();
            if (lIvrLanguage != null) {
                pOutput.setValue(CDF_IVR_LANG_ID, lIvrLanguage
                        .getIvrLangId());
            }
            long lIvrBarringDate = lCpp.getIvrBarringDate();
            // The barring date is written only when it is not the NullConversion null marker.
            if (!NullConversion.isNull(lIvrBarringDate)) {
                pOutput.setValue(CDF_IVR_BARRING_DATE, xfactory
                        .createSVLDateTime(lIvrBarringDate));
            }

            Vector<PrepaidLifecycleAttributeHistory> lHistory = lCpp
                    .getPrepaidLifecycleAttributeHistory();

            // Summary dates and the history list are written only for a non-empty history, so an
            // empty history yields no LIFECYCLE_DATA_HISTORY attribute at all.
            if (!lHistory.isEmpty()) {
                long firstActivationTimestamp = lCpp.getFirstActivationTimestamp();
                // These three timestamps use Long.MIN_VALUE as their unset marker, while the
                // install and refill dates below are checked through NullConversion instead.
                if (firstActivationTimestamp != Long.MIN_VALUE) {
                    pOutput.setValue(CDF_FIRST_ACTIVATION_DATE, xfactory
                            .createSVLDateTime(firstActivationTimestamp));
                }
                long lastActiveDateModification = lCpp
                        .getLastActiveDateModificationTimestamp();
                if (lastActiveDateModification != Long.MIN_VALUE) {
                    pOutput.setValue(CDF_LAST_ACTIVE_DATE_MODIFICATION, xfactory
                            .createSVLDateTime(lastActiveDateModification));
                }
                long lastPassiveDateModification = lCpp
                        .getLastPassiveDateModificationTimestamp();
                if (lastPassiveDateModification != Long.MIN_VALUE) {
                    pOutput.setValue(CDF_LAST_PASSIVE_DATE_MODIFICATION, xfactory
                            .createSVLDateTime(lastPassiveDateModification));
                }
                long lFirstInstallationTimestamp = lCpp.getFirstInstallationTimestamp();
                if (!NullConversion.isNull(lFirstInstallationTimestamp)) {
                    pOutput.setValue(CDF_INSTALL_DATE, xfactory.createSVLDateTime(lFirstInstallationTimestamp));
                }
                long lLastRefilDateTimestamp = lCpp.getLastRefillTimestamp();
                if (!NullConversion.isNull(lLastRefilDateTimestamp)) {
                    pOutput.setValue(CDF_LAST_REFIL_DATE, xfactory.createSVLDateTime(lLastRefilDateTimestamp));
                }
                // A null event name disables filtering, so every selected entry is returned.
                String lEvent = getStringValue(CDF_EVENT_ID_PUB, pInput);
                // The list is attached even if no entry passes the filter, in which case an empty
                // list is returned.
                SVLObjectList lLifecycleDataHistoryOut = xfactory
                        .createSVLObjectList();
                pOutput
                        .setValue(CDF_LIFECYCLE_DATA_HISTORY,
                                lLifecycleDataHistoryOut);

                Iterator<PrepaidLifecycleAttributeHistory> lIter;

                int lCounter = getIntValue(CDF_LIFECYCLE_DATA_HISTORY_COUNT, pInput);
                // if this value is specified, only that many newest entries are
                // read, otherwise all of the history is read
                if (lCounter != Integer.MIN_VALUE) {
                    // Example: with 10 entries and a count of 3, subList(7, 10) yields the last
                    // three; a count of 15 is clamped to 10 and yields all; a count of 0 yields
                    // none; a negative count makes the start index exceed the end, and subList
                    // throws.
                    int lSize = lHistory.size();
                    if (lCounter > lSize) {
                        lCounter = lSize;
                    }
                    List<PrepaidLifecycleAttributeHistory> lList = lHistory
                            .subList(lSize - lCounter, lSize);
                    lIter = lList.iterator();
                } else {
                    lIter = lHistory.iterator();
                }

                // make a look up table with all TransitionIDs
                // key = Transaction.getId(); value = Transaction.getTransitionID();
                HashMap<Long, Number> lTxTransitionMap = readTxTransitionMap(lContractI);

                while (lIter.hasNext()) {
                    PrepaidLifecycleAttributeHistory lCrtHistEntry = lIter.next();
                    // With a filter, entries that have no lifecycle event are skipped; without a
                    // filter, every entry in the iterator is added.
                    if ((lEvent != null && lCrtHistEntry.getLifecycleEvent() != null
                            && lEvent.equals(lCrtHistEntry.getLifecycleEvent().getName()))
                            || lEvent == null) {
                        SVLObject lLifecycleDataHistoryOutEntry = setSvlObject(pCommandVersion, lTxTransitionMap,
                                lCrtHistEntry);
                        lLifecycleDataHistoryOut.add(lLifecycleDataHistoryOutEntry);
                    }
                }

                /*
				 * es werden alle entries vom prepaidprofile geholt. es muessen nur diejenigen ausgegeben werden, dessen event id pub mit input event id pub zusammen stimmt.
				 * falls event pub angegeben ist, wird den filter benutzt, sonst geben es alles aus.
                 */
            }

        }
    }

    /**
     * Builds one output entry. EVENT_ID is set only when the entry has a lifecycle event, and the
     * two transaction fields only when its transaction appears in the map; the state, pending
     * flag, four expiry dates and last-modifying user are always written.
     */
    protected SVLObject setSvlObject(String pCommandVersion, HashMap<Long, Number> lTxTransitionMap,
            PrepaidLifecycleAttributeHistory lCrtHistEntry) {
        SVLObject lLifecycleHistoryOutEntry = xfactory.createSVLObject();
        if (lCrtHistEntry.getLifecycleEvent() != null) {
            lLifecycleHistoryOutEntry.setValue(CDF_EVENT_ID, lCrtHistEntry
                    .getLifecycleEvent().getId());
        }

        setCAASTimeValue(CDF_EVENT_DATE, lLifecycleHistoryOutEntry,
                lCrtHistEntry.getEntryDate());

        // The lifecycle state is dereferenced without a check, unlike the lifecycle event above.
        lLifecycleHistoryOutEntry.setValue(CDF_PREPAID_LC_STATE, lCrtHistEntry
                .getLifecycleState().getId());

        lLifecycleHistoryOutEntry.setValue(CDF_IS_PENDING, lCrtHistEntry
                .isPending());

        // entries whose transaction is not found are left unset
        Number lTransition = lTxTransitionMap.get(lCrtHistEntry.getTransactionID());
        if (lTransition != null) {
            // longValue converts whatever Number subtype the query row held.
            lLifecycleHistoryOutEntry.setValue(CDF_STATE_TR_ID, lTransition.longValue());
            // tr_inst_id also sure to take the transactionId from data history
            lLifecycleHistoryOutEntry.setValue(CDF_TR_INST_ID, lCrtHistEntry.getTransactionID());
        }

        // The expiry dates are converted without the null-marker checks applied to the
        // profile-level dates.
        lLifecycleHistoryOutEntry.setValue(CDF_ACTIVE_EXP_DATE, xfactory
                .createSVLDateTime(lCrtHistEntry.getActiveExpiryDate()));
        lLifecycleHistoryOutEntry.setValue(CDF_PASSIVE_EXP_DATE, xfactory
                .createSVLDateTime(lCrtHistEntry.getPassiveExpiryDate()));
        lLifecycleHistoryOutEntry.setValue(CDF_CLEARANCE_EXP_DATE, xfactory
                .createSVLDateTime(lCrtHistEntry.getClearanceExpiryDate()));
        lLifecycleHistoryOutEntry.setValue(CDF_INACTIVE_EXP_DATE, xfactory
                .createSVLDateTime(lCrtHistEntry.getInactiveExpiryDate()));

        String lUserLastMod = lCrtHistEntry.getUserLastMod();
        lLifecycleHistoryOutEntry.setValue(CDF_TR_USERLASTMOD, lUserLastMod);
        return lLifecycleHistoryOutEntry;
    }

    /**
     * Creates SQL statements to retrieve TransitionIDs and TransactionIDs from LC_Transaction tables and builds a HashMap with the result
     *
     * @param lContract - the contract we have to search the TransitionIDs for
     */
    protected HashMap<Long, Number> readTxTransitionMap(ContractI lContract) {
        DataReadQuery lQuery = new DataReadQuery();
        // UNION ALL reads both the current and the history transaction table. A transaction joined
        // to several history rows, or present in both tables, produces repeated rows, and the
        // later put overwrites the earlier value for that key.
        lQuery
                .setSQLString("SELECT t0.TRANSITION_ID, t0.TRANSACTION_ID FROM LC_TRANSACTION t0, PREPAID_LC_ATTR_HIST t1 WHERE ((t0.TRANSACTION_ID = t1.TRANSACTION_ID) AND (t1.CO_ID = #CO_ID)) UNION ALL SELECT t0.TRANSITION_ID, t0.TRANSACTION_ID FROM LC_TRANSACTION_HIST t0, PREPAID_LC_ATTR_HIST t1 WHERE ((t0.TRANSACTION_ID = t1.TRANSACTION_ID) AND (t1.CO_ID = #CO_ID))");
        // #CO_ID appears twice in the SQL but is one named argument, bound from the single value
        // in lParameters.
        lQuery.addArgument("CO_ID");
        ArrayList<Long> lParameters = new ArrayList<Long>(1);
        lParameters.add(Long.valueOf(lContract.getIDI()));
        @SuppressWarnings("unchecked")
        List<DatabaseRecord> results = (List<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork()
                .executeQuery(lQuery, lParameters);

        int lSize = results.size();
        HashMap<Long, Number> lTxTransitionMap = new HashMap<Long, Number>();
        // Each row maps its transaction ID, as a long key, to its transition ID.
        for (int i = 0; i < lSize; i++) {
            DatabaseRecord row = results.get(i);
            long lTransactionId = ((Number) row.get("t0.TRANSACTION_ID")).longValue();
            lTxTransitionMap.put(lTransactionId, (Number) row.get("t0.TRANSITION_ID"));
        }
        return lTxTransitionMap;
    }

    /**
     * Initialization method (invoked from constructors).
     */
    public void initialize() {

        // Binds COMMAND_NAME at version CMD_2_0 to this object.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);

    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static ContractPrepaidDataHistorySearch getInstance() {
        if (_instance == null) {
            _instance = new ContractPrepaidDataHistorySearch();
        }
        return _instance;
    }
}
