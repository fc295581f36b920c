/*
 * Turns each selected contract row into one ORDER.CREATE call that replaces the free unit package
 * on the contract's service. beforeStep has to run before process, since it captures the job
 * parameters and execution id that every order reuses. afterStep writes the step's write count
 * into the results map, which must already have been injected through setBatchJobResults. process
 * puts contract, service, service parameter and order parameter parts into one list, wraps them in
 * an order object and sends it through the accessor supplied by the base handler.
 */
package com.welroro.cms.batch.job.largeAccountFreeUnitChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;
import com.welroro.cms.batch.job.util.BatchJobsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;

/**
 * 
 * Description: Item processor.
 * Create ORDER.CREATE to mass update free unit package for each contract.
 */
public class LargeAccountFreeUnitChangeItemProcessor extends
		SOIServerPropagatingItemHandler<LargeAccountFreeUnitChangeItem, LargeAccountFreeUnitChangeItem> 
{
	Map<String, JobParameter> parameters;
	private Long jobExecutionId;
	private Map<String, Object> batchJobResults;

	@DontObfuscate
	public void setBatchJobResults(Map<String, Object> pBatchJobResults) 
	{	
		batchJobResults = pBatchJobResults;
	}
	
	@Override
    public void beforeStep(StepExecution pStepExecution)
	{
		JobParameters jobParameters = pStepExecution.getJobParameters();
		parameters = jobParameters.getParameters();
		jobExecutionId = pStepExecution.getJobExecutionId();
    }

	@Override
	protected LargeAccountFreeUnitChangeItem process(
			ServiceAccessor pAcessor, LargeAccountFreeUnitChangeItem pItem)	throws Throwable 
	{	
		logger.finest("processing item ("+pItem+").");
		// The service code is kept as a Long and reused for both the SERVICE part and the service
		// parameter part.
		Long sncode = Long.valueOf(pItem.getServiceId());
		
		ExchangeFormatFactory xFactory = getExchangeFormatFactory();
		SVLObjectList svlPartList = xFactory.createSVLObjectList();

		//CONTRACT information part		
		String[] attrContractAttrName  = {
				"CO_ID",
				"CO_ID_PUB",
				"RPCODE",
				"SCCODE"
		};
		
		// The item's tmcode is sent under RPCODE. Integer.parseInt throws NumberFormatException
		// for non-numeric text or for values above Integer.MAX_VALUE, so such a row fails here
		// before any order is sent.
		Object[] attrContractAttrValue = {
				Integer.parseInt(pItem.getContractId()),
				pItem.getContractCode(),
				Integer.parseInt(pItem.getTmcode()),
				Integer.parseInt(pItem.getSccode())
		};
		
		SVLObject svlContractPart = BatchJobsUtil.createSVLObjectForOrder( xFactory, "CONTRACT",attrContractAttrName, attrContractAttrValue);
		svlPartList.add(svlContractPart);
		
		//SERVICE information part
		String[] attrServiceAttrName  = {
				"SNCODE",
				"PROFILE_ID",
				"SPCODE"
		};
		
		Object[] attrServiceAttrValue = {
				sncode,
				Integer.parseInt(pItem.getProfileId()),
				Integer.parseInt(pItem.getSpcode())
		};
		
		SVLObject svlServicePart = BatchJobsUtil.createSVLObjectForOrder( xFactory, "SERVICE", attrServiceAttrName, attrServiceAttrValue);
		svlPartList.add(svlServicePart);
		
		// SERVICE_PARAMETER part with new values
		Long prmId = Long.valueOf(parameters.get("PRM_ID").getValue().toString());
		
		// Single-element lists carry the new package id and its description into the service
		// parameter part.
		List<String> newFUValue = new ArrayList<String>();
		newFUValue.add(pItem.getNewFreeUnitPackageId());
		
		List<String> newFUValueDes = new ArrayList<String>();
		newFUValueDes.add(pItem.getNewFreeUnitPackageDes());
		
		BatchJobsUtil.getInstance().addServiceParameterToSVLObjectList(xFactory,svlPartList, sncode, newFUValue, newFUValueDes, "m", null, null, null, prmId);

		// ORDER_PARAMETER part
		SVLObject svlOrderParamPart = BatchJobsUtil.createOrderPart(xFactory, parameters, jobExecutionId);
		svlPartList.add(svlOrderParamPart);

		// order object holding the list of parts
		SVLObject part = xFactory.createSVLObject();
		part.setValue("PARTS_LIST", svlPartList);
		part.setValue("OT_ID_PUB", "MASS_FREE_UNITS_CHANGING");
		
		logger.finest("Executing ORDER.CREATE for free unit change");
		pAcessor.execute("ORDER.CREATE", part);
		
		// The item is returned unchanged, so what is written downstream reflects the query row,
		// not the result of the order.
		return pItem;
	}
	
	public ExitStatus afterStep(StepExecution pStepExecution)
	{
		// The number of items the writer accepted in this step is stored under ITEM_COUNT.
		batchJobResults.put("ITEM_COUNT",pStepExecution.getWriteCount());
		return pStepExecution.getExitStatus();
	}
}
