/*
 * Implements the CONTRACT_PREPAID_DATA_HISTORY.READ command for versions CMD_2_0 and CMD_3_0,
 * reporting a contract's prepaid profile together with its lifecycle attribute history. execute
 * fetches the contract and its profile through PrepaidContractAdministrator and leaves the output
 * empty when there is no profile. Profile fields are written first, and the history part is added
 * only when at least one history entry exists. For that part, readTxTransitionMap runs one SQL
 * query mapping transaction ids to transition ids. setSvlObject then turns each history entry into
 * one output object, enriched from that map.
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

public class ContractPrepaidDataHistoryRead extends CMSManagementService implements DomainServiceAdapter{
    
    // The singleton instance
	protected static volatile ContractPrepaidDataHistoryRead _instance;

	protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA_HISTORY.READ";
	/**
	 * These names are the keys used in the output SVLObject and in each history list entry.
	 */
	protected static final String CDF_PREPAID_PROFILE_ID = "PREPAID_PROFILE_ID";
	protected static final String CDF_IVR_LANG_ID = "IVR_LANG_ID";
	protected static final String CDF_IVR_LANG_ID_PUB = "IVR_LANG_ID_PUB";
	protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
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
	protected static final String CDF_INSTALL_DATE = "INSTALL_DATE";
	protected static final String CDF_LAST_REFIL_DATE = "LAST_REFIL_DATE";
	protected static final String CDF_FIRST_ACTIVATION_DATE = "FIRST_ACTIVATION_DATE";
	protected static final String CDF_LAST_ACTIVE_DATE_MODIFICATION = "LAST_ACTIVE_DATE_MODIFICATION";
	protected static final String CDF_LAST_PASSIVE_DATE_MODIFICATION = "LAST_PASSIVE_DATE_MODIFICATION";
	protected static final String CDF_WRNG_BEFORE_ACTIVE_EXP = "WRNG_BEFORE_ACTIVE_EXP";
	protected static final String CDF_WRNG_BEFORE_PASSIVE_EXP = "WRNG_BEFORE_PASSIVE_EXP";
	protected static final String CDF_TR_USERLASTMOD = "TR_USERLASTMOD";

    public ContractPrepaidDataHistoryRead(){
        initialize();
    }

    public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
        
        // Retrieve the customer contract
		ContractI lContractI = getCustomerContract(pContext, pInput);
		
		PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
		
		// No prepaid profile: nothing to return, no error
		ContractedPrepaidProfile lCpp = lPcAdmin.getContractedPrepaidProfileForHistoryOnly(lContractI);		
		// A contract without a prepaid profile yields an untouched output rather than an error.
		if(lCpp == null) {
			return;
		}
		
		// Ready to go: build output
		pOutput.setValue("CO_ID", lContractI.getIDI());
		pOutput.setValue(CDF_CO_ID_PUB, lContractI.getPublicKeyI());
		pOutput.setValue(CDF_PREPAID_PROFILE_ID, lCpp.getPrepaidProfile().getPrepaidProfileId());

		IvrLanguage lIvrLanguage = lCpp.getIvrLanguage();
		if (lIvrLanguage != null) {
			pOutput.setValue(CDF_IVR_LANG_ID, lIvrLanguage.getIvrLangId());
			pOutput.setValue(CDF_IVR_LANG_ID_PUB, lIvrLanguage.getIvrLangShortDes());
		}

		long lIvrBarringDate = lCpp.getIvrBarringDate();
		// The barring date is sent only when it is not the null marker. CMD_2_0 receives a
		// date-only value, and the other registered version, CMD_3_0, receives a date-time.
		if (!NullConversion.isNull(lIvrBarringDate)) {
			if("CMD_2_0".equals(pCommandVersion) ) {
				pOutput.setValue(CDF_IVR_BARRING_DATE, xfactory.createSVLDate(lIvrBarringDate));
			}
			else {
				pOutput.setValue(CDF_IVR_BARRING_DATE, xfactory.createSVLDateTime(lIvrBarringDate));
			}
		}

		Vector<PrepaidLifecycleAttributeHistory> lHistory = lCpp.getPrepaidLifecycleAttributeHistory();
		
		// No history entries: no error, only the profile data is returned
		if (lHistory.isEmpty()) { 
			return;
		}
		
		long lFirstInstallationTimestamp = lCpp.getFirstInstallationTimestamp();
		// Each profile timestamp below is written only when NullConversion does not treat it as
		// the null marker.
		if (!NullConversion.isNull(lFirstInstallationTimestamp)) {
			pOutput.setValue(CDF_INSTALL_DATE, xfactory.createSVLDateTime(lFirstInstallationTimestamp));
		}
		
		long lLastRefillDateTimestamp = lCpp.getLastRefillTimestamp();
		if (!NullConversion.isNull(lLastRefillDateTimestamp)) {
			pOutput.setValue(CDF_LAST_REFIL_DATE, xfactory.createSVLDateTime(lLastRefillDateTimestamp));
		}

		long lFirstActivationTimestamp = lCpp.getFirstActivationTimestamp();
		if (!NullConversion.isNull(lFirstActivationTimestamp)) {
			pOutput.setValue(CDF_FIRST_ACTIVATION_DATE, xfactory.createSVLDateTime(lFirstActivationTimestamp));
		}
		
		long lLastActiveDateModificationTimestamp = lCpp.getLastActiveDateModificationTimestamp();
		if (!NullConversion.isNull(lLastActiveDateModificationTimestamp)) {
			pOutput.setValue(CDF_LAST_ACTIVE_DATE_MODIFICATION, xfactory.createSVLDateTime(lLastActiveDateModificationTimestamp));
		}
		
		long lLastPassiveDateModificationTimestamp = lCpp.getLastPassiveDateModificationTimestamp();
		if (!NullConversion.isNull(lLastPassiveDateModificationTimestamp)) {
			pOutput.setValue(CDF_LAST_PASSIVE_DATE_MODIFICATION, xfactory.createSVLDateTime(lLastPassiveDateModificationTimestamp));
		}
			
		SVLObjectList lLifecycleDataHistoryOut = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_LIFECYCLE_DATA_HISTORY, lLifecycleDataHistoryOut);

		// The transition map is read once for the whole contract, so each entry needs only a map
		// lookup rather than its own query.
		HashMap<Long, Number> lTxTransitionMap = readTxTransitionMap(lContractI);

		Iterator<PrepaidLifecycleAttributeHistory> lIter = lHistory.iterator();
		// Entries are emitted in the order the profile's history vector returns them.
		while (lIter.hasNext()) {
			PrepaidLifecycleAttributeHistory lCrtHistEntry = lIter.next();
			SVLObject lLifecycleDataHistoryOutEntry = setSvlObject(pCommandVersion, lTxTransitionMap, lCrtHistEntry);
			lLifecycleDataHistoryOut.add(lLifecycleDataHistoryOutEntry);
		}
    }

	/**
	 * Give the values in context to a SVLObject result
	 * 
	 * @param pCommandVersion word command version
	 * @param lTxTransitionMap hashtable key / value
	 * @param lCrtHistEntry PrepaidLifecycleAttributeHistory
	 * @return SVLObject result
	 */
	protected SVLObject setSvlObject(String pCommandVersion, HashMap<Long, Number> lTxTransitionMap,
			PrepaidLifecycleAttributeHistory lCrtHistEntry) {
		// EVENT_ID is set only when the entry has an event. The lifecycle state is read without a
		// check, so every entry is expected to carry one.
		SVLObject lLifecycleDataHistoryOutEntry = xfactory.createSVLObject();
		if(lCrtHistEntry.getLifecycleEvent() != null) {
			lLifecycleDataHistoryOutEntry.setValue(CDF_EVENT_ID, lCrtHistEntry.getLifecycleEvent().getId());
		}
		setCAASTimeValue(CDF_EVENT_DATE, lLifecycleDataHistoryOutEntry, lCrtHistEntry.getEntryDate());
		lLifecycleDataHistoryOutEntry.setValue(CDF_PREPAID_LC_STATE, lCrtHistEntry.getLifecycleState().getId());
		lLifecycleDataHistoryOutEntry.setValue(CDF_IS_PENDING, lCrtHistEntry.isPending());
		// The entry's transaction id is the lookup key. If no LC_TRANSACTION or
		// LC_TRANSACTION_HIST row joined to it, both STATE_TR_ID and TR_INST_ID are left out. For
		// example, a map entry 100 -> 7 gives STATE_TR_ID 7 and TR_INST_ID 100.
		Number lTransition = lTxTransitionMap.get(lCrtHistEntry.getTransactionID());
		if (lTransition != null) {
			lLifecycleDataHistoryOutEntry.setValue(CDF_STATE_TR_ID, lTransition.longValue());
			lLifecycleDataHistoryOutEntry.setValue(CDF_TR_INST_ID, lCrtHistEntry.getTransactionID());
		}
		// The six expiry and warning dates are always passed to createSVLDateTime, without the
		// null-marker check used for the profile timestamps.
		lLifecycleDataHistoryOutEntry.setValue(CDF_ACTIVE_EXP_DATE, xfactory.createSVLDateTime(lCrtHistEntry.getActiveExpiryDate()));
		lLifecycleDataHistoryOutEntry.setValue(CDF_PASSIVE_EXP_DATE, xfactory.createSVLDateTime(lCrtHistEntry.getPassiveExpiryDate()));
		lLifecycleDataHistoryOutEntry.setValue(CDF_CLEARANCE_EXP_DATE, xfactory.createSVLDateTime(lCrtHistEntry.getClearanceExpiryDate()));
		lLifecycleDataHistoryOutEntry.setValue(CDF_INACTIVE_EXP_DATE, xfactory.createSVLDateTime(lCrtHistEntry.getInactiveExpiryDate()));
		lLifecycleDataHistoryOutEntry.setValue(CDF_WRNG_BEFORE_ACTIVE_EXP, xfactory.createSVLDateTime(lCrtHistEntry.getWarningBeforeActivateExpiryDate()));
		lLifecycleDataHistoryOutEntry.setValue(CDF_WRNG_BEFORE_PASSIVE_EXP, xfactory.createSVLDateTime(lCrtHistEntry.getWarningBeforePassiveExpiryDate()));
		
		String lUserLastMod = lCrtHistEntry.getUserLastMod();

		lLifecycleDataHistoryOutEntry.setValue(CDF_TR_USERLASTMOD, lUserLastMod);
		return lLifecycleDataHistoryOutEntry;
	}
	
	/**
	 * Add Transactions in HashMap structure TransactionId / TransitionId
	 * 
	 * @param lContract a contract object
	 * @return a new hashMap TxTransitionMap
	 */
	protected HashMap<Long, Number> readTxTransitionMap(ContractI lContract) {
		// The query joins the contract's history rows with both the current and the historical
		// transaction table and combines the two results with UNION ALL. A transaction is
		// therefore found whichever of the two tables holds it.
		DataReadQuery lQuery = new DataReadQuery();
		lQuery.setSQLString("SELECT t0.TRANSITION_ID, t0.TRANSACTION_ID" + 
								" FROM LC_TRANSACTION t0, PREPAID_LC_ATTR_HIST t1" + 
								" WHERE ((t0.TRANSACTION_ID = t1.TRANSACTION_ID)" + 
								" AND (t1.CO_ID = #" +
								"CO_ID" +
								"))" + 
								" UNION ALL" +
								" SELECT t0.TRANSITION_ID," +
								" t0.TRANSACTION_ID FROM" + 
								" LC_TRANSACTION_HIST t0, PREPAID_LC_ATTR_HIST" + 
								" t1 WHERE ((t0.TRANSACTION_ID = t1.TRANSACTION_ID) AND" + 
								" (t1.CO_ID = #" +
								"CO_ID" +
								"))");
		// #CO_ID in the SQL is the EclipseLink argument marker bound to this single CO_ID
		// argument; its value is the contract id placed in lParameters.
		lQuery.addArgument("CO_ID");
		ArrayList<Long> lParameters = new ArrayList<Long>(1);
		lParameters.add(Long.valueOf(lContract.getIDI()));

		// The query runs in the unit of work of the current transaction context.
		List<DatabaseRecord> results = (List<DatabaseRecord>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lParameters);
		int lSize = results.size();
		HashMap<Long, Number> lTxTransitionMap = new HashMap<Long, Number>();
		// Each row maps its transaction id to its transition id. If the same transaction id comes
		// back more than once, for example from several history rows sharing it, the later row
		// overwrites the earlier one.
		for(int i = 0; i<lSize; i++) {
			DatabaseRecord row = results.get(i);
			long lTransactionId = ((Number) row.get("t0.TRANSACTION_ID")).longValue();
			lTxTransitionMap.put(Long.valueOf(lTransactionId), (Number) row.get("t0.TRANSITION_ID"));
		}
		return lTxTransitionMap;	
	}

    /**
     * Both CMD_2_0 and CMD_3_0 are served by this object, and execute tells them apart only for
     * the format of the IVR barring date.
     */
    public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static ContractPrepaidDataHistoryRead getInstance(){
        if(null == _instance){
            _instance = new ContractPrepaidDataHistoryRead();
        }

        return _instance;
    }

}
