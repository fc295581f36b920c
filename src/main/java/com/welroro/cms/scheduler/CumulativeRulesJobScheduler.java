/*
 * Decides whether a contract needs a scheduled job whose command is CUMULATIVE_RULES.EXECUTE and,
 * if so, has the base builder create it. The command input is the contract id with a false
 * simulation flag, and the execution date is six seconds after the current server time.
 * scheduleJob guards against duplicates twice: first with a count query over stored rows for the
 * same job type, contract and business unit, then with a scan of objects newly created in the
 * current unit of work. The count query is built once and cached on the instance.
 */
package com.welroro.cms.scheduler;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.commondomain.bscs_core.ScheduledJob;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.springframework.stereotype.Component;

/**
 * Schedule jobs for Cumulative Rules Execution
 *
 */
@Component
public class CumulativeRulesJobScheduler extends ScheduledJobBuilder {

	/**
	 * Delay for triggering executes (in milliseconds) after a defined delay,
	 * the sessions' executions get triggered
	 */
	protected static final long DELAYED_EXECUTION_TIME = 6000;

	/**
	 * Written into the job's command list by buildCommandList in the base class.
	 */
	protected static final String COMMAND_NAME = "CUMULATIVE_RULES.EXECUTE";

	private static final String CDF_INPUT_CO_ID = "CO_ID";

	private static final String CDF_INPUT_SIMULATION = "SIMULATION";

	/**
	 * Built lazily by getCounterQuery and reused for every later duplicate check on this instance.
	 */
	protected ValueReadQuery _counterQuery;

	/**
	 * schedules the execution of the rules for a contract in state 2, if the
	 * promotions license is present and no such job exists yet
	 */
	public ScheduledJob scheduleJob(ContractI pContract) {
		// The checks run in order and short-circuit, so the license is checked only for state 2
		// contracts, and the database count and unit-of-work scan run only when the license is
		// present; any failing check returns null, so callers must handle a null job.
		if (2 == pContract.getState()
				&& LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC})
				&& !hasScheduledJob(pContract) && !isScheduledJobObjCreated(pContract)) {
			return super.scheduleJob(pContract.getIDI(), pContract.getBusinessUnitId());
		}
		return null;
	}

	protected boolean hasScheduledJob(ContractI pContract) {
		List<Object> param = new ArrayList<Object>();
		param.add(getScheduledJobType().getIDI());
		param.add(pContract.getIDI());
		param.add(pContract.getBusinessUnitId());
		// Arguments are bound by position to the names added in getCounterQuery, so this order
		// (job type, contract, business unit) must stay in step with it.
		Number counter = (Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(getCounterQuery(), param);
		// Any count of one or more matching rows counts as a duplicate.
		return (counter.longValue()>0);
	}

	protected boolean isScheduledJobObjCreated(ContractI pContract) {
		TransactionContext lCurrent = TransactionContext.getCurrent();
		// Objects newly registered in this unit of work can include a job built earlier in the
		// same transaction that the count query may not see yet, so they are checked here as well.
		Map <AbstractDomainObject, AbstractDomainObject> maps = ((UnitOfWorkImpl)lCurrent.getUnitOfWork()).getNewObjectsCloneToOriginal();
		if (!NullConversion.isNull(maps)) { 
			Set<AbstractDomainObject> keys = maps.keySet();
			for (AbstractDomainObject ado : keys) {
				if (ado instanceof ScheduledJob) {
					ScheduledJob sj = (ScheduledJob)ado;
					// A match needs the same contract id, job type id and business unit id that
					// the count query filters on.
					if (sj.getContractId() == pContract.getIDI() && sj.getJobType().getIDI() == getScheduledJobType().getIDI() && sj.getBusinessUnitId() == pContract.getBusinessUnitId()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected SVLObject buildCommandInput(Long pContractId) {
		SVLObject commandInput = xfactory.createSVLObject();
		commandInput.setValue(CDF_INPUT_CO_ID, pContractId);
		// Simulation is always false, so the scheduled run is a real execution.
		commandInput.setValue(CDF_INPUT_SIMULATION, false);
		return commandInput;
	}

	protected String getScheduledJobTypeName() {
		return "CRE";
	}

	protected Timestamp getExecutionDate() {
		// Example: a server time of 1,000,000 ms gives an execution timestamp of 1,006,000 ms, six
		// seconds later.
		return new Timestamp(ServerTime.getCurrentTimeAsLong() + DELAYED_EXECUTION_TIME);
	}

	public String getCommandName() {
		return COMMAND_NAME;
	}

	public ValueReadQuery getCounterQuery() {
		if(_counterQuery==null) {
			_counterQuery = new ValueReadQuery();
			// Only rows with status 'a' are counted; the #-prefixed names are placeholders filled
			// from the argument list that hasScheduledJob passes.
			_counterQuery.setSQLString("SELECT COUNT(JOB_ID) FROM SCHEDULED_JOB WHERE JOB_STATUS = 'a'" + 
					"AND JOB_TYPE_ID=#JOB_TYPE_ID AND CONTRACT_ID=#CONTRACT_ID AND BUSINESS_UNIT_ID=#BUSINESS_UNIT_ID ");
			_counterQuery.addArgument("JOB_TYPE_ID");
			_counterQuery.addArgument("CONTRACT_ID");
			_counterQuery.addArgument("BUSINESS_UNIT_ID");
		}
		return _counterQuery;
	}
}
