/*
 * Checks the job parameters before the step and, for each item, sends one ORDER.CREATE service
 * call that moves a contract from its old rate plan to a new one. After the step it records the
 * write count in a shared results map. beforeStep stores the parameters and the job execution id,
 * and process reuses them in every order, so beforeStep must run first.
 */
package com.welroro.Batch.job.rateplanChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;
import com.welroro.cms.batch.job.util.BatchJobsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;

public class RateplanChangeItemProcessor extends SOIServerPropagatingItemHandler<RateplanChangeItem, RateplanChangeItem> {

	/**
	 * Captured in beforeStep and passed unchanged into the order part of every item.
	 */
	Map<String, JobParameter> parameters;
	private Long jobExecutionId;
	/**
	 * Injected through the setter and written by afterStep, which fails with a
	 * NullPointerException if it was never set.
	 */
	private Map<String, Object> batchJobResults;

	private static final String MODE = "MODE";
	private static final String BU_ID = "BU_ID";
	
	@DontObfuscate
	public void setBatchJobResults(final Map<String, Object> pBatchJobResults) {
		this.batchJobResults = pBatchJobResults;
	}

	@Override
	public void beforeStep(StepExecution pStepExecution) {

		JobParameters jobParameters = pStepExecution.getJobParameters();
		parameters = jobParameters.getParameters();
		jobExecutionId = pStepExecution.getJobExecutionId();

		// parameters validation

		List<String> mandatoryParams = new ArrayList<>();

		// Without MODE, mandatoryParams stays empty and nothing is checked. MODE "1" needs four
		// parameters, a null mode also needs CS_ID, and any other value, such as "2", is rejected.
		if (parameters.containsKey(MODE)) {
			Object modeParam = parameters.get(MODE).getValue();
			if ("1".equals(modeParam)) {
				mandatoryParams = Arrays.asList(BU_ID, "SCCODE", "OLD_RPCODE", "NEW_RPCODE");
			} else if (NullConversion.isNull(modeParam)) {
				mandatoryParams = Arrays.asList(BU_ID, "SCCODE", "OLD_RPCODE", "NEW_RPCODE", "CS_ID");
			} else {
				throw new ValidationException("Value " + modeParam + " is not supported for parameter " + MODE + " ");
			}
		}

		// Only the presence of each key is checked, not its value.
		for (String parName : mandatoryParams) {
			if (!parameters.containsKey(parName)) {
				throw new ValidationException("Missing mandatory job parameter '" + parName + "' ");
			}
		}

	}

	@Override
	protected RateplanChangeItem process(final ServiceAccessor pAcessor, final RateplanChangeItem pItem) throws Throwable {

		logger.finest("processing item (" + pItem + ").");

		ExchangeFormatFactory xFactory = getExchangeFormatFactory();

		SVLObjectList svlPartList = xFactory.createSVLObjectList();

		// Names and values pair by index: RPCODE takes the new rate plan, OLD_RPCODE the old one
		// and CO_ID the contract id.
		String[] attrContractAttrName = new String[] { "RPCODE", "OLD_RPCODE", "CO_ID" };
		Object[] attrContractAttrValue = new Object[] { pItem.getNewRateplan(), pItem.getOldRateplan(), pItem.getContractId() };

		SVLObject svlContractPart = BatchJobsUtil.createSVLObjectForOrder(xFactory, "CONTRACT", attrContractAttrName, attrContractAttrValue);

		svlPartList.add(svlContractPart);

		// The second part is built from the parameters and execution id stored by beforeStep.
		SVLObject svlOrderParamPart = BatchJobsUtil.createOrderPart(xFactory, parameters, jobExecutionId);

		svlPartList.add(svlOrderParamPart);

		

		// The order carries both parts under PARTS_LIST and its order type under OT_ID_PUB.
		SVLObject part = xFactory.createSVLObject();
		part.setValue("PARTS_LIST", svlPartList);
		part.setValue("OT_ID_PUB", "MASS_RATE_PLAN_EXCHANGING");
		logger.finest("Executing ORDER.CREATE for rateplan change");

		// A failure in the service call propagates out of process, and the item is returned
		// unchanged only on success.
		pAcessor.execute("ORDER.CREATE", part);

		

		return pItem;
	}

	public ExitStatus afterStep(StepExecution pStepExecution) {
		// The step's write count is stored under ITEM_COUNT, where any other holder of the shared
		// map can read it.
		batchJobResults.put("ITEM_COUNT", pStepExecution.getWriteCount());
		return pStepExecution.getExitStatus();
	}

}
