/*
 * Moves prepaid contracts whose lifecycle state has expired on to the next state, in four batch
 * variants: active, passive, inactive and clearance. Each public entry point builds a fresh
 * BatchProcess subclass and calls execute(), which logs in with this object as callback and runs
 * two passes. Each pass reserves a chunk of contract rows with a SQL update stamped with a new
 * transaction id, reads those rows back by that id, and switches the session business unit per
 * contract. It then triggers the lifecycle manager and marks the row as passed, or as failed ('E')
 * on error.
 */
package com.welroro.inservices.PrepaidContract;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.UnknownComponentException;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.ccb.soi.ClientCallbackI;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.queries.DataModifyQuery;

/**
 * This Class executes the process for reading the Valid to date defined for each of the Prepaid Life Cycle states
 * If any of this dates is < System date then triggers the corresponding Prepaid LC Manager to change the state
 * of the Contract to Expired on the subscription Object
 */
public class BatchEventSender extends AbstractDomainObject implements Singleton {

	/**
	 * SCCS Identification of this class.
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/BatchEventSender.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Singleton
	 */
	protected final static BatchEventSender _instance = new BatchEventSender();

	/**
	 * Lazily filled from PrepaidContractSettings by getSoiName(); executeSessionChange() reads
	 * this field directly rather than through the getter.
	 */
	transient static String _soiName;

	transient static String _soiVersion;

	/**
	 * Caches the configured batch service interface version on first call; later changes to the
	 * setting are not picked up once cached.
	 */
	protected static String getSoiVersion() {
		if (_soiVersion == null) {
			_soiVersion = PrepaidContractSettings.BATCH_SOI_VERSION;
		}

		return _soiVersion;
	}

	/**
	 * Caches the configured batch service interface server name on first call, in the same way as
	 * getSoiVersion().
	 */
	protected static String getSoiName() {
		if (_soiName == null) {
			_soiName = PrepaidContractSettings.BATCH_SOI_SERVER;
		}

		return _soiName;
	}

	/**
	 * A new process object is built per call, so each run starts with a fresh reservation query,
	 * business unit 0 and an empty failed-marking query.
	 */
	public static void processActiveExpired() throws ComponentException, ValidationException {
		new ProcessActiveExpired().execute();
	}

	public static void processPassiveExpired() throws ComponentException, ValidationException {
		new ProcessPassiveExpired().execute();
	}

	public static void processInactiveExpired() throws ComponentException, ValidationException {
		new ProcessInactiveExpired().execute();
	}

	public static void processClearanceExpired() throws ComponentException, ValidationException {
		new ProcessClearanceExpired().execute();
	}

	/**
	 * Returns the singleton instance of this class.
	 *
	 * @return the singleton instance of this class.
	 */
	public static BatchEventSender getInstance() {
		// Eagerly created instance; the batch entry points are static and do not use it.
		return _instance;
	}

	/**
	 * Template for one expiry batch: subclasses supply the event code, log name, the expiry-date
	 * condition and the lifecycle state name. Implements the client callback so the login can
	 * report liveness through areYouAliveI().
	 */
	protected static abstract class BatchProcess implements ClientCallbackI {

		private static final long serialVersionUID = -6917793774924324883L;

		static final Logger LOG = Logger.getLogger("SystemLog");

		/**
		 * Common part of the reservation update; each process appends its own
		 * expiry condition.
		 */
		protected static final String COMMON_RESERVATION_QUERY_PART =
				 "UPDATE CONTR_PREPAID_LC_PROFILE CPLCP"
                 + " SET CPLCP.LCM_TRANSACTION_ID= #TX_ID, CPLCP.LAST_MODDATE = #NEW_MOD_DATE"
                 + " WHERE EXISTS (SELECT NULL FROM PREPAID_LC_ATTR_HIST PH, CONTRACT_ALL CO, LC_STATE LCST, RATEPLAN RP, CHARGING_ENGINE CE"
                 + " WHERE CPLCP.CO_ID = PH.CO_ID"
                 + " AND CPLCP.LAST_MODDATE< #DATE"
                 + " AND NVL(CPLCP.LCM_STATUS,'P') = #STATUS"
                 + " AND CPLCP.DELETED_IND IS NULL"
                 + " AND PH.SEQNO IN (SELECT MAX(PH1.SEQNO) FROM PREPAID_LC_ATTR_HIST PH1 WHERE PH.CO_ID = PH1.CO_ID)"
                 + " AND CO.CO_ID = PH.CO_ID"
                 + " AND CO.CH_STATUS = 'a'"
                 + " AND PH.STATE_ID = LCST.STATE_ID"
                 + " AND RP.TMCODE= CO.TMCODE"
                 + " AND  RP.CHARGING_ENGINE_CODE= CE.CHARGING_ENGINE_CODE"
                 + " AND CE.SHDES='BSCS'"
                 + " AND PH.VALID_FROM IS NOT NULL"
                 + " AND LCST.NAME = #LCSTATE_NAME ";

		/**
		 * Business unit the session was last switched to; 0 until the first switch, and
		 * Long.MIN_VALUE after execute() finishes, which makes areYouAliveI() return false.
		 */
		long _currentBusinessUnit;

		private DataModifyQuery _reservationQuery;

		private DataModifyQuery _markAsFailedQuery;

		/**
		 * Event code handed to the lifecycle manager, e.g. "EXA" for active expiry.
		 */
		abstract String getEvent();

		abstract String getProcessName();

		/**
		 * Must close the EXISTS sub-select opened by COMMON_RESERVATION_QUERY_PART and append the
		 * ROWNUM chunk limit. It is called from the superclass constructor, so overrides must not
		 * depend on subclass instance fields.
		 */
		abstract String getSpecificQueryPart();

		/**
		 * Value bound to #LCSTATE_NAME and compared with LC_STATE.NAME.
		 */
		abstract String getLifecycleState();

		public BatchProcess() {
			_currentBusinessUnit = 0l;
			createReservationQuery();
		}

		/**
		 * The argument names are registered in the same order that execute(String, Timestamp)
		 * fills its parameter list; reordering either side binds values to the wrong placeholders.
		 * #DATE is declared once but used twice, for LAST_MODDATE and for the expiry date.
		 */
		protected void createReservationQuery() {
			this.setReservationQuery(new DataModifyQuery());
			getReservationQuery().setSQLString(COMMON_RESERVATION_QUERY_PART + getSpecificQueryPart());

			getReservationQuery().addArgument("TX_ID");
			getReservationQuery().addArgument("NEW_MOD_DATE");
			getReservationQuery().addArgument("STATUS");
			getReservationQuery().addArgument("DATE");
			getReservationQuery().addArgument("LCSTATE_NAME");
			getReservationQuery().addArgument("ROWNUM");
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.welroro.ccb.soi.ClientCallbackI#areYouAliveI()
		 */
		public boolean areYouAliveI() {
			// Alive from construction (0) through the run; execute() sets the unit to
			// Long.MIN_VALUE in its finally block, so the callback reports dead once the batch is
			// over.
			return _currentBusinessUnit >= 0l;
		}

		/**
		 * Object reference operations required by the callback interface; the stubs below return
		 * null, 0 or false, or do nothing.
		 */
		public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context pCtx, String pOperation, org.omg.CORBA.NVList pArgList,
				org.omg.CORBA.NamedValue pResult, org.omg.CORBA.ExceptionList pExclist,
				org.omg.CORBA.ContextList pCtxlist) {
			return null;
		}

		public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context pCtx, String pOperation, org.omg.CORBA.NVList pArgList,
				org.omg.CORBA.NamedValue pResult) {
			return null;
		}

		public org.omg.CORBA.Object _duplicate() {
			return null;
		}

		public org.omg.CORBA.DomainManager[] _get_domain_managers() {
			return null;
		}

		public org.omg.CORBA.Object _get_interface_def() {
			return null;
		}

		public org.omg.CORBA.Policy _get_policy(int pPolicyType) {
			return null;
		}

		public int _hash(int pMaximum) {
			return 0;
		}

		public boolean _is_a(String pRepositoryIdentifier) {
			return false;
		}

		public boolean _is_equivalent(org.omg.CORBA.Object pOther) {
			return false;
		}

		public boolean _non_existent() {
			return false;
		}

		public void _release() {
		}

		public org.omg.CORBA.Request _request(String pOperation) {
			return null;
		}

		public org.omg.CORBA.Object _set_policy_override(org.omg.CORBA.Policy[] pPolicies, org.omg.CORBA.SetOverrideType pSetAdd) {
			return null;
		}

		/**
		 * Logs in with the configured prepaid lifecycle user and passes this object as the
		 * callback. It then obtains the accessor for the configured batch server and version, with
		 * the environment set to null.
		 */
		protected ServiceObjectImpl initServiceAccessor() throws com.welroro.ccb.common.soi.SecurityException,
				UnknownComponentException {

			ServiceRootImpl lServiceRoot = ServiceRootImpl.instance();
			com.welroro.ccb.common.soi.AccessorFactory lAccessorFactory = lServiceRoot.loginWithCallBack(
					PrepaidContractSettings.PREPAID_LC_USER, PrepaidContractSettings.PREPAID_LC_PASSWORD, null, this);
			ServiceObjectImpl lServiceObjectImp = (ServiceObjectImpl) lAccessorFactory.getServiceAccessor(getSoiName(),
					getSoiVersion());
			lServiceObjectImp.setEnvironment(null);
			return lServiceObjectImp;
		}

		/**
		 * Switches only when the contract's business unit differs from the cached one, so
		 * contracts of one unit processed in a row cost one SESSION.CHANGE call. A contract in
		 * unit 0 before any switch causes no call. The unit is cached before the command runs, so
		 * if the command throws, later contracts of that unit skip the switch.
		 */
		protected void executeSessionChange(Contract pContract) throws CommandVersionNotSupportedException,
				ComponentException {
			// Switch the session to the business unit of the contract
			if (_currentBusinessUnit == pContract.getBusinessUnitId()) {
				return;
			}

			// Remember BU
			_currentBusinessUnit = pContract.getBusinessUnitId();

			// Change BU
			String lCommand = "SESSION.CHANGE";
			// Uses the cached static fields directly; they are filled when initServiceAccessor()
			// calls the getters before any session change.
			String lCommandVersion = ImplementationRegistry.lookupCommandVersionForSOI(lCommand, _soiName, _soiVersion);
			com.welroro.CommonDomain.bscs_core.services.SessionChange lSessionChange = com.welroro.CommonDomain.bscs_core.services.SessionChange
					.getInstance();

			// Prepare
			SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
			SVLObject lOutput = ExchangeFormatFactory.instance().createSVLObject();
			SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();

			final SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
			lInput.setValue("values", lInputList);
			lInputList.add(lInputObject);
			lInputObject.setValue("KEY", "BU_ID");
			lInputObject.setValue("VALUE",
					String.valueOf(_currentBusinessUnit));

			final SVLObject lInputObjectBU = ExchangeFormatFactory.instance().createSVLObject();
			lInputList.add(lInputObjectBU);
			lInputObjectBU.setValue("KEY", "PROCESS");
			lInputObjectBU.setValue("VALUE", "Prepaid life cycle");

			// execute
			lSessionChange.execute(ServiceContext.getCurrent(), lCommand, lCommandVersion, lInput, lOutput);
		}

		/**
		 * Runs two passes. Pass "P" picks rows whose LCM_STATUS is null or 'P', comparing against
		 * the current time of each chunk. Pass "E" retries rows marked failed, comparing against
		 * the run's start time. The retry pass runs even when the first pass throws.
		 */
		void execute() throws ComponentException {

			ServiceObjectImpl lServiceObjectImp = initServiceAccessor();

			try {
				Timestamp lStartTime = ServerTime.getCurrentTime();
				try {
					execute("P", null);
				} finally {
					// Rows that fail in this run get LAST_MODDATE = a time taken after lStartTime.
					// The strict LAST_MODDATE < start-time test therefore keeps them out of this
					// retry pass; only failures from earlier runs are retried.
					execute("E", lStartTime);
				}
			} finally {
				if (lServiceObjectImp != null) {
					// Reset before disposing so the callback reports the client as no longer
					// alive.
					_currentBusinessUnit = Long.MIN_VALUE;
					lServiceObjectImp.unsetEnvironment();
					lServiceObjectImp.getParentFactory().dispose();
				}
			}

		}

		/**
		 * Adds the configured reservation time in milliseconds, narrowed to int, then zeroes the
		 * millisecond field. Example: 10:00:00.750 plus 5000 ms gives 10:00:05.750, returned as
		 * 10:00:05.000.
		 */
		protected Timestamp getReservedUntilDate(Timestamp pDateTime) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(pDateTime.getTime());

			// Add the configured reservation time
			cal.add(
					Calendar.MILLISECOND,
					(int)PrepaidContractSettings.LIFE_CYCLE_PROCESSOR_RESERVATION_TIME);
			cal.set(Calendar.MILLISECOND, 0);
			return new Timestamp(cal.getTimeInMillis());
		}


		/**
		 * Loops over chunks: each chunk is reserved under a fresh transaction id, read back by
		 * that id and reservation date, and processed contract by contract, each in its own nested
		 * transaction. The error counter is not reset between chunks, so once the limit is reached
		 * every later error ends its chunk at once.
		 */
		protected void execute(String lStatus, Timestamp pLifeCycleActionDate) {

			FWPrimaryKeyFactory vPKFactory = FWPrimaryKeyFactory.instance();
			long lErrorCounter = 0;
			ArrayList<Serializable> lParam = new ArrayList<Serializable>(6);
			lParam.add(null); // 1
			lParam.add(null); // 2
			lParam.add(lStatus); // 3
			lParam.add(pLifeCycleActionDate); // 4
			lParam.add(getLifecycleState()); // 5
			lParam.add(PrepaidContractSettings.BATCH_CHUNK_SIZE); // 6
			ArrayList<Serializable> lReservationParams = new ArrayList<Serializable>(2);
			lReservationParams.add(null);
			lReservationParams.add(null);
			do {
				// A new id per chunk keeps the read-back query from returning rows reserved by an
				// earlier chunk.
				Long transactionId = vPKFactory.getNewPKeyValue("MAX_TRANSACTION_ID");
				lParam.set(0, transactionId);

				Timestamp lDateTemp = ServerTime.getCurrentTime();
				Timestamp lReservedUntilDate = ServerTime.getZeroSecondsTimestamp(lDateTemp,
						PrepaidContractSettings.LIFE_CYCLE_PROCESSOR_RESERVATION_TIME);
				// Written to LAST_MODDATE of the reserved rows and used again below to read
				// exactly those rows.
				lParam.set(1, lReservedUntilDate);

				// Without an action date the entries are compared to the current date
				if (pLifeCycleActionDate == null) {
					lParam.set(3, lDateTemp);
				}

				// Returns the number of updated rows, at most BATCH_CHUNK_SIZE because of the
				// ROWNUM condition.
				Number lNumberOfAffectedEntries = (Number) TransactionContext.getCurrent().getSessionForQuery()
						.executeQuery(getReservationQuery(), lParam);

				boolean lLoggable = LOG.isLoggable(Level.FINEST);

				if (lNumberOfAffectedEntries.longValue() == 0) {
					if (lLoggable)
						LOG.finest("Reservation query found no further contracts to process " + getProcessName()
								+ " expired.");

					// Leaves the chunk loop; this is the normal end of a pass.
					break;
				}

				if (lLoggable)
					LOG.finest("Reservation query marked " + lNumberOfAffectedEntries + " contracts.");

				TransactionContext lTc = TransactionContext.getCurrent().createNestedTx();

				lReservationParams.set(0, transactionId);
				lReservationParams.set(1, lReservedUntilDate);
				List<ContractedPrepaidProfile> lReservedContractedPrepaidProfiles = AbstractFactory
						.readObjectsByQueryI(ContractedPrepaidProfile.class,
								"readReservedContractedPrepaidProfile",
								lReservationParams);

				if (lReservedContractedPrepaidProfiles.isEmpty()) {
					LOG.warning("Unable to find reservered contracts. "
							+ "Read query for transaction id " + transactionId
							+ " and reservation date " + lReservedUntilDate
							+ " returned empty result set.");
					lTc.destroy();
					// Rows were updated but none could be read back, so the pass stops instead of
					// reserving more.
					break;
				}

				Iterator<ContractedPrepaidProfile> lIterator = lReservedContractedPrepaidProfiles
						.iterator();
				while (lIterator.hasNext()) {
					ContractedPrepaidProfile lCpp = lIterator
							.next();
					executeSessionChange(lCpp.getContract());

					// The nested transaction is destroyed after each contract, so a new one is
					// opened for every contract after the first.
					if (!lTc.isActive()) {
						lTc = TransactionContext.getCurrent().createNestedTx();
					}

					try {
						// The time of the current chunk is passed as the event time, so every
						// contract in a chunk shares one timestamp.
						PrepaidContractAdministrator.getInstance()
								.triggerLifecycleManager(getEvent(), lCpp, lDateTemp.getTime(), null, true);

						// Mark the entry as processed
						ContractedPrepaidProfile lWorkingCppBO = (ContractedPrepaidProfile) lCpp.getInstanceForUpdate();
						lWorkingCppBO.setPassedLifeCycleProcessingStatus();
						// The lifecycle change and the 'passed' status are committed together; if
						// either throws, neither is committed.
						lTc.commit();

					} catch (Throwable t) {

						// Component errors are logged at INFO without a stack trace; system and
						// other errors are logged at WARNING with the throwable.
						if (t instanceof ComponentException) {
							String lErrorMessage = ErrorDictionary.getInstance().formatException((ComponentException) t,
									Locale.getDefault());

							LOG.info("Error when processing LC managed object for " + getProcessName()
									+ " expired. Contract ID: " + lCpp.getContract().getIDI() + ":"
									+ lErrorMessage);
						} else if (t instanceof SystemException) {
							String lErrorMessage = ErrorDictionary.getInstance().formatException((SystemException) t,
									Locale.getDefault());

							LOG.log(Level.WARNING,
									"Error when processing LC managed object for " + getProcessName()
											+ " expired. Contract ID: " + lCpp.getContract().getIDI() + ":"
											+ lErrorMessage, t);
						} else {
							LOG.log(Level.WARNING,
									"Error when processing LC managed object for " + getProcessName()
											+ " expired. Contract ID: " + lCpp.getContract().getIDI() + ":"
											+ t.getLocalizedMessage(), t);
						}

						// Adds 1 when the failed mark succeeds and 10 when marking itself fails,
						// so failed marks reach the error limit ten times faster.
						lErrorCounter += markAsFailed(lCpp, lDateTemp);

						// Too many errors: stop processing this chunk
						if (lErrorCounter >= PrepaidContractSettings.LIFE_CYCLE_PROCESSOR_ERROR_COUNTER) {
							// Exits only the contract loop; the chunk loop still continues while
							// BATCH_CHUNK_ITERATION is true.
							break;
						}

					} finally {
						try {
							// Destroy errors are swallowed so they neither hide an exception from
							// the try block nor stop the loop.
							lTc.destroy();
						} catch (Throwable t) {
							// Ignored.
						}
					}


				}

			} while (PrepaidContractSettings.BATCH_CHUNK_ITERATION);

		}

		/**
		 * Sets LCM_STATUS to 'E' so the row leaves the 'P' pass and becomes eligible for the next
		 * run's retry pass. The statement is built once per process object on first failure.
		 * Returns the weight that execute() adds to its error counter.
		 */
		public int markAsFailed(ContractedPrepaidProfile pCpp, Timestamp pModDate) {
			try {
				if (_markAsFailedQuery == null) {
					_markAsFailedQuery = new DataModifyQuery();
				
					_markAsFailedQuery.setSQLString("UPDATE CONTR_PREPAID_LC_PROFILE CPLCP"
						+ " SET CPLCP.LCM_STATUS='E', CPLCP.LAST_MODDATE = #MOD_DATE"
						+ " WHERE  CPLCP.CO_ID = #CO_ID "
	                	);

					_markAsFailedQuery.addArgument("MOD_DATE");
					_markAsFailedQuery.addArgument("CO_ID");
				}
				Vector<Serializable> lParams = new Vector<Serializable>(2);
				lParams.add(pModDate);
				lParams.add(pCpp.getContract().getIDI());

				TransactionContext.getCurrent().getSessionForQuery()
						.executeQuery(_markAsFailedQuery, lParams);
				return 1;
			} catch (Throwable t) {
				LOG.log(Level.WARNING,
						"Error when marking LC managed object for " + getProcessName()
								+ " as failed. Contract ID: " + pCpp.getContract().getIDI() + ":"
								+ t.getLocalizedMessage(), t);
				// Never throws; the larger weight makes repeated marking failures stop the chunk
				// sooner.
				return 10;
			}

		}

		protected DataModifyQuery getReservationQuery() {
			return _reservationQuery;
		}

		public void setReservationQuery(DataModifyQuery reservationQuery) {
			_reservationQuery = reservationQuery;
		}

	}

	/**
	 * Active expiry: matches rows in lifecycle state "A" whose ACTIVE_EXP_DATE is before the
	 * comparison date and sends event "EXA".
	 */
	protected static class ProcessActiveExpired extends BatchProcess {

		private static final long serialVersionUID = 4326236562420242290L;

		@Override
		String getEvent() {
			return "EXA";
		}

		@Override
		String getProcessName() {
			return "Active";
		}

		@Override
		String getSpecificQueryPart() {
			return "AND PH.ACTIVE_EXP_DATE < #DATE)"
					+ " AND ROWNUM <= #ROWNUM";
		}

		@Override
		String getLifecycleState() {
			return "A";
		}
	}

	/**
	 * Passive expiry: matches rows in lifecycle state "P" whose PASSIVE_EXP_DATE is before the
	 * comparison date and sends event "EXP".
	 */
	protected static class ProcessPassiveExpired extends BatchProcess {

		private static final long serialVersionUID = -3458244408742478472L;

		@Override
		String getEvent() {
			return "EXP";
		}

		@Override
		String getProcessName() {
			return "Passive";
		}

		@Override
		String getSpecificQueryPart() {
			return "AND PH.PASSIVE_EXP_DATE < #DATE)"
					+ "AND ROWNUM <= #ROWNUM";
		}

		@Override
		String getLifecycleState() {
			return "P";
		}
	}

	/**
	 * Inactive expiry: matches rows in lifecycle state "I" whose INACTIVE_EXP_DATE is before the
	 * comparison date and sends event "EXI".
	 */
	protected static class ProcessInactiveExpired extends BatchProcess {

		private static final long serialVersionUID = 8487464803537448735L;

		@Override
		String getEvent() {
			return "EXI";
		}

		@Override
		String getProcessName() {
			return "Inactive";
		}

		@Override
		String getSpecificQueryPart() {
			return "AND PH.INACTIVE_EXP_DATE < #DATE)" + "AND ROWNUM <= #ROWNUM";
		}

		@Override
		String getLifecycleState() {
			return "I";
		}
	}

	/**
	 * Clearance expiry: matches rows in lifecycle state "C" whose BALCLEAR_EXP_DATE is before the
	 * comparison date and sends event "EXS".
	 */
	protected static class ProcessClearanceExpired extends BatchProcess {

		private static final long serialVersionUID = -8305634183330268703L;

		@Override
		String getEvent() {
			return "EXS";
		}

		@Override
		String getProcessName() {
			return "Clearance";
		}

		@Override
		String getSpecificQueryPart() {
			return "AND PH.BALCLEAR_EXP_DATE < #DATE)"
					+ " AND ROWNUM <= #ROWNUM";
		}

		@Override
		String getLifecycleState() {
			return "C";
		}
	}

}
