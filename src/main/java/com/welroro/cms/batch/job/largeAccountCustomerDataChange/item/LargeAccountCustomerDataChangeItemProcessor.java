/*
 * Applies job-wide changes to each customer item through service commands. beforeStep saves the
 * job parameters, so it must run before process; process then runs ADDRESS.COPY when ADR_SEQ is
 * set and CUSTOMER.WRITE when RPCODE or PRG_CODE is set, and returns the item.
 */
package com.welroro.cms.batch.job.largeAccountCustomerDataChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

import java.util.Map;

import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;

public class LargeAccountCustomerDataChangeItemProcessor
		extends
		SOIServerPropagatingItemHandler<LargeAccountCustomerDataChangeItem, LargeAccountCustomerDataChangeItem> {

	/**
	 * Filled by beforeStep; it is null until then, so process would throw a NullPointerException.
	 */
	Map<String, JobParameter> parameters;

	@Override
	public void beforeStep(StepExecution pStepExecution) {
		final JobParameters jobParameters = pStepExecution.getJobParameters();
		parameters = jobParameters.getParameters();
	}

	@Override
	protected LargeAccountCustomerDataChangeItem process(
			ServiceAccessor pAcessor,
			LargeAccountCustomerDataChangeItem pItem) throws Throwable {

		final ExchangeFormatFactory xFactory = getExchangeFormatFactory();

		// if ADR_SEQ is given then ADDRESS.COPY is executed
		Long adrSeq = null;
		if (parameters.get("ADR_SEQ") != null) {
			final SVLObject addressCopyInput = xFactory.createSVLObject();
			// The value goes through String.valueOf so a stored string or number both parse; a
			// non-numeric value throws NumberFormatException and fails the item.
			adrSeq = Long.parseLong(String.valueOf(parameters.get("ADR_SEQ")
					.getValue()));
			addressCopyInput.setValue("sourceAdrSeq", adrSeq);
			addressCopyInput.setValue("sourceCustomerId",
					Long.parseLong(String.valueOf(parameters.get("CS_ID"))));
			addressCopyInput.setValue("targetCustomerId",
					Long.parseLong(pItem.getCustomerId()));
			logger.finest("Executing ADDRESS.COPY for customer data change");
			pAcessor.execute("ADDRESS.COPY", addressCopyInput);
		}
		// Becomes true only when RPCODE or PRG_CODE is present, so CUSTOMER.WRITE is skipped when
		// neither is given.
		boolean executeCustomerWrite = false;
		final SVLObject svlCustInput = xFactory.createSVLObject();
		if (parameters.get("RPCODE") != null) {
			executeCustomerWrite = true;
			svlCustInput.setValue("RPCODE",
					Long.parseLong(parameters.get("RPCODE").getValue()
							.toString()));
		}
		if (parameters.get("PRG_CODE") != null) {
			executeCustomerWrite = true;
			svlCustInput.setValue("PRG_CODE",
					Long.parseLong(parameters.get("PRG_CODE").getValue()
							.toString()));
		}

		// Create - CUSTOMER.WRITE;
		if (executeCustomerWrite) {
			// The customer key is added only once a write is certain, so an input with just CS_ID
			// is never sent.
			svlCustInput.setValue("CS_ID", Long.parseLong(pItem.getCustomerId()));
			logger.finest("Executing CUSTOMER.WRITE for customer data change");
			pAcessor.execute("CUSTOMER.WRITE", svlCustInput);
		}
		
		// The item is not modified here and is passed on unchanged as the step output.
		return pItem;
	}

}
