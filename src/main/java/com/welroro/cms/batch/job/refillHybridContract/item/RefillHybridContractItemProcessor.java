/*
 * Turns each item into one prepaid-balance refill followed by one audit row. process parses the
 * item's strings into a service-layer input object, sets the item's business unit on the accessor
 * and reads the job's SCHEDULED_JOB_ID. It then executes PREPAID_BALANCE.REFILL and calls
 * createHistoryEnty. That method calls createUniqueId to load a new key into the shared _id field,
 * binds it and the item's values to an insert into REFILL_CONTRACT_JOB_HISTORY, and commits. A bad
 * field or job id throws before the refill is sent, while a failed insert comes after the refill
 * has run.
 */
package com.welroro.cms.batch.job.refillHybridContract.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.batch.common.soi.BusinessUnitSettingServiceAccessorInitializer;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import org.eclipse.persistence.queries.DataModifyQuery;

/**
 * Refills the prepaid balance of a hybrid contract and records the refill in the job history.
 * 
 */
public class RefillHybridContractItemProcessor extends SOIServerPropagatingItemHandler<RefillHybridContractItem, RefillHybridContractItem> {
	/**
	 * Holds the most recent history key: createUniqueId overwrites it just before
	 * createHistoryEnty binds it. It stays Long.MIN_VALUE until the first insert.
	 */
	private long _id = Long.MIN_VALUE;
	
	private static final String COMMAND = "PREPAID_BALANCE.REFILL";
	/**
	 * SimpleDateFormat keeps mutable state while parsing, so this shared static instance is used
	 * only inside the synchronized block in process.
	 */
	private static final DateFormat _dateFormatter = new SimpleDateFormat("yyyyMMdd");
	private static final String CO_ID = "CO_ID";
	private static final String REFILL_PROFILE_ID = "REFILL_PROFILE_ID";
	private static final String REFILL_OPTION_ID = "REFILL_OPTION_ID";
	private static final String ACTIVE_EXP_DATE = "ACTIVE_EXP_DATE";
	private static final String ACTIVE_PERIOD = "ACTIVE_PERIOD";
	private static final String ACTIVE_PERIOD_TYPE = "ACTIVE_PERIOD_TYPE";
	private static final String CURRENCY_ID = "CURRENCY_ID";
	private static final String VALUE = "VALUE";
	private static final String TRIGGER_LC_FLAG = "TRIGGER_LC_FLAG";
	private static final String PASSIVE_PERIOD = "PASSIVE_PERIOD";
	private static final String PASSIVE_PERIOD_TYPE = "PASSIVE_PERIOD_TYPE";
	private static final String SNCODE = "SNCODE";
	private static final String PROFILE_ID = "PROFILE_ID";
	private static final String REASON_ID = "REASON_ID";
	private static final String TX_CODE_ID = "TX_CODE_ID";
	/**
	 * The # markers are bound by position in the order createHistoryEnty registers its arguments.
	 * VERSION is always written as 1.
	 */
	private static final String UPDATE_QUERY = 
		"Insert into REFILL_CONTRACT_JOB_HISTORY " +
		"(REFILL_HISTORY_ID, VERSION, CO_ID, JOB_ID, VALUE, REFILL_DATE) "+
		"values (#refill_history_id, 1, #co_id,#job_id,#value,#refill_date)";
	
	/**
	 * Every item field used here must be non-null and well formed, or a parse or charAt call
	 * throws and the item fails before the refill is sent.
	 */
	@Override
	protected RefillHybridContractItem process(final ServiceAccessor pAcessor, final RefillHybridContractItem pItem) throws Throwable {
	
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest ("processing item (" + pItem + ").");
		}
		
		ExchangeFormatFactory xFactory = getExchangeFormatFactory();
	
			SVLObject input = xFactory.createSVLObject();
	
			// The refill reason is stored as a public code and is translated to its private key
			// through KeyMapper.
			input.setValue(REASON_ID, KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "BALANCE_ADJUSTMENT_REASON", "CREDPRVDD"));
			input.setValue(CO_ID, Long.valueOf(pItem.getContractId()));
			input.setValue(REFILL_PROFILE_ID, Long.valueOf(pItem.getRefillProfileId()));
			input.setValue(REFILL_OPTION_ID, Long.valueOf(pItem.getRefillOptionId()));

			Date activeExpDate = null;
			// Parsing holds the formatter's lock so that concurrent items do not corrupt its
			// state.
			synchronized (_dateFormatter) {
				activeExpDate = _dateFormatter.parse(pItem.getActiveExpiryDate());
			}

			input.setValue(ACTIVE_EXP_DATE, xFactory.createSVLDateTime(activeExpDate));

			input.setValue(ACTIVE_PERIOD, Integer.valueOf(pItem.getActivePeriod()));
			// The command takes a single Character, so a value such as "D" is sent as 'D' and any
			// characters after the first are dropped.
			input.setValue(ACTIVE_PERIOD_TYPE, Character.valueOf(pItem.getActivePeriodType().charAt(0)));
			input.setValue(CURRENCY_ID, Long.valueOf(pItem.getCurrencyId()));
			input.setValue(VALUE, Double.valueOf(pItem.getCreditValue()));
			input.setValue(TRIGGER_LC_FLAG, Integer.valueOf(pItem.getTriggerLCFlag()));
			input.setValue(PASSIVE_PERIOD, Integer.valueOf(pItem.getPassivePeriod()));
			input.setValue(PASSIVE_PERIOD_TYPE, Character.valueOf(pItem.getPassivePeriodType().charAt(0)));
			input.setValue(SNCODE, Long.valueOf(pItem.getSncode()));
			input.setValue(PROFILE_ID, Long.valueOf(pItem.getProfileId()));
			input.setValue(TX_CODE_ID, KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "PREPAID_TRANSACT_TYPE", "PC14817"));

			// set the item's business unit on the accessor
			BusinessUnitSettingServiceAccessorInitializer.setBusinessUnit(pAcessor, getExchangeFormatFactory(), Long.valueOf(pItem.getBusinessUnitId()));
			
			// The history row needs a numeric SCHEDULED_JOB_ID job parameter; parse it before the refill.
			final Long lJobId = Long.valueOf(this.getJobParameters().getString("SCHEDULED_JOB_ID"));

			// Despatch
			pAcessor.execute(COMMAND, input);
			// Runs only if execute returns without throwing, so a history row is written only
			// after the refill has been sent.
			createHistoryEnty(pItem, lJobId);

		return pItem;
	}

	/**
	 * Argument names and list entries must stay in the same order, because the values are matched
	 * to the names by position. The capacity of 4 is only an initial size, and the list grows to
	 * take all five values.
	 */
	private void createHistoryEnty(RefillHybridContractItem pItem, Long pJobId) {
		
		// Must run before the list is built, because _id is copied into the list on the next
		// lines.
		this.createUniqueId();
		DataModifyQuery modifyQuery = new DataModifyQuery();
		modifyQuery.setSQLString(UPDATE_QUERY);
		modifyQuery.addArgument("refill_history_id");
		modifyQuery.addArgument("co_id");
		modifyQuery.addArgument("job_id");
		modifyQuery.addArgument("value");
		modifyQuery.addArgument("refill_date");
		ArrayList<Serializable> lParam = new ArrayList<Serializable>(4);
		lParam.add(_id);
		lParam.add(pItem.getContractId());
		// the SCHEDULED_JOB_ID job parameter, parsed before the refill
		lParam.add(pJobId);
		lParam.add(Double.valueOf(pItem.getCreditValue()));
		lParam.add(ServerTime.getCurrentTime());
		
		// Installs a new ServiceContext before the insert, so the query and commit use the
		// transaction context reached through that new context.
		ServiceContext.setCurrent(ServiceContext.createNew());
		TransactionContext.getCurrent().getUnitOfWork().executeQuery(modifyQuery,lParam );
		TransactionContext.getCurrent().commit();
		
	}
	
	/**
	 * Gets the next value from the key sequence named MAX_REFILL_HISTORY_ID and stores it in _id
	 * instead of returning it.
	 */
	private void createUniqueId() throws ComponentException {
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		_id = pFactory.getNewPKeyValue("MAX_REFILL_HISTORY_ID");
	}
}
