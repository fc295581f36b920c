/*
 * Turns each large-account item into an order that changes one service parameter on one contract,
 * and submits it through the service accessor. beforeStep captures the job parameters and
 * execution id, and process depends on both being set. For each item, process builds a contract
 * part and a service part, then the parameter parts, then an order part. It then sends them all in
 * one ORDER.CREATE call. When no old values come from the job parameters, the current values are
 * first read from the contract. afterStep publishes the step's write count into the injected
 * results map.
 */
package com.welroro.cms.batch.job.largeAccountServiceParameterChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;
import com.welroro.cms.batch.job.util.BatchJobsUtil;

import java.util.List;
import java.util.Map;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;

public class LargeAccountServiceParameterChangeItemProcessor extends SOIServerPropagatingItemHandler<LargeAccountServiceParameterChangeItem, LargeAccountServiceParameterChangeItem >
{

/**
 * Holds the job parameters captured in beforeStep. process reads PRM_OLD, PRM_NEW,
 * MULTIPLE_VALUES_IND and PRM_ID from this map, so it stays null and process fails if beforeStep
 * has not run first.
 */
Map<String,JobParameter> parameters;
private Long jobExecutionId;

    /**
     * Receives ITEM_COUNT in afterStep, so the setter must be called before the step ends.
     */
    private Map<String, Object> batchJobResults;

    @DontObfuscate
    public void setBatchJobResults(final Map<String, Object> pBatchJobResults)
    {
        batchJobResults = pBatchJobResults;
    }

    
        /**
     * {@inheritDoc}
     */
    @Override
    public void beforeStep(final StepExecution pStepExecution) {
        JobParameters jobParameters = pStepExecution.getJobParameters();
        parameters = jobParameters.getParameters();
        jobExecutionId = pStepExecution.getJobExecutionId();
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected LargeAccountServiceParameterChangeItem process(ServiceAccessor pAcessor, LargeAccountServiceParameterChangeItem pItem) throws Throwable 
    {
        logger.finest("processing item ("+ pItem + ").");

        // ORDER.CREATE - prepare SOI object

        Long sncode = Long.valueOf(pItem.getServiceId());

        // Create order for the service

        final ExchangeFormatFactory xFactory = this.getExchangeFormatFactory();
        SVLObjectList svlPartList = xFactory.createSVLObjectList();

        // Create contract part of the order
        
        final String[] attrContractAttrName = 
            new String[] { "CO_ID",
                           "CO_ID_PUB",
                           "RPCODE",
                           "SCCODE"
                         };
        // Paired by position with the name array above, so both arrays must keep the same length
        // and order. For example, index 2 sends the item's tmcode as RPCODE.
        final Object[] attrContractAttrValue =
            new Object[] { Integer.parseInt(pItem.getContractId()),
                           pItem.getContractCode(),
                           Integer.parseInt(pItem.getTmcode()),
                           Integer.parseInt(pItem.getSccode())
                         };
        SVLObject svlContractPart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                             "CONTRACT",
                                                             attrContractAttrName,
                                                             attrContractAttrValue);
        svlPartList.add(svlContractPart);

        // Create service part of the order
        final String[] attrServiceAttrName = 
          new String[] {
                        "SNCODE",
                        "PROFILE_ID",
                        "SPCODE"
                       };

        final Object[] attrServiceAttrValue =
            new Object[] {
                          sncode,
                          Integer.parseInt(pItem.getProfileId()),
                          Integer.parseInt(pItem.getSpcode())
                          };
        SVLObject svlServicePart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                             "SERVICE",
                                                             attrServiceAttrName,
                                                             attrServiceAttrValue);

        // Parts are added in a fixed order: contract, service, parameter parts, then order part.
        svlPartList.add(svlServicePart);
        
        
        // The old-value list is also the target of the contract read below, so it must be a
        // modifiable list when it is empty.
        List<String> oldParameterValues = BatchJobsUtil.getInstance().buildValuesList("PRM_OLD", parameters);
        List<String> newParameterValues = BatchJobsUtil.getInstance().buildValuesList("PRM_NEW", parameters);
        List<String> newParameterDes = BatchJobsUtil.getInstance().buildValuesList("PRM_NEW", parameters, "_DES_");

        // Both MULTIPLE_VALUES_IND and PRM_ID must be present as job parameters, because getValue
        // is called on the map lookup without a null check.
        String isMultiParam =parameters.get("MULTIPLE_VALUES_IND").getValue().toString();
        Long prmId = Long.valueOf(parameters.get("PRM_ID").getValue().toString());       


        // Old values are fetched from the contract only when the list exists but is empty. A null
        // list skips the read, and a non-empty list is used as given.
        if(oldParameterValues != null && oldParameterValues.size() == 0){
        
            SVLObject svlCtrServicesParametersReadInput = xFactory.createSVLObject();
            svlCtrServicesParametersReadInput.setValue("CO_ID", Long.valueOf(pItem.getContractId()));
            svlCtrServicesParametersReadInput.setValue("PROFILE_ID", Long.valueOf(pItem.getProfileId()));
            svlCtrServicesParametersReadInput.setValue("SNCODE", Long.valueOf(pItem.getServiceId()));
            svlCtrServicesParametersReadInput.setValue("SPCODE", Long.valueOf(pItem.getSpcode()));

            SVLObject svlCtrServicesParametersReadOutput = pAcessor.execute("CONTRACT_SERVICE_PARAMETERS.READ", svlCtrServicesParametersReadInput);
            
            // Each NUM_PARAMS entry is one parameter of the contract service. The loop keeps only
            // the entries whose PRM_ID matches the job's PRM_ID.
            SVLObjectList numParams = svlCtrServicesParametersReadOutput.getSVLObjectList("NUM_PARAMS");
            
            for (int i=0; i<numParams.size(); i++)
            {
                SVLObject param = numParams.get(i);
                // Long.equals matches only when the read PRM_ID is itself a Long with the same
                // value. A different numeric type never matches.
                if (prmId.equals(param.get("PRM_ID")))
                {
                    SVLObjectList multValues = param.getSVLObjectList("MULT_VALUES");
                    // Only the first MULT_VALUES entry of each matching parameter is taken.
                    oldParameterValues.add(multValues.get(0).getStringValue("VALUE"));
                    // With "N" the scan stops at the first match. Any other value, including "Y",
                    // collects one value from every matching entry.
                    if (isMultiParam != null && isMultiParam.equals("N"))
                    {
                        break;
                    }
                }
            }

        }
        
        // For a multi-value parameter, the old values are added with "d" and no descriptions, and
        // then the new values with their descriptions under "a". Both sets end up in the same
        // parts list.
        if ("Y".equals(isMultiParam)) 
        {
            BatchJobsUtil.getInstance().addServiceParameterToSVLObjectList(xFactory, svlPartList, sncode, oldParameterValues, null, "d",null, null, null, prmId);

            BatchJobsUtil.getInstance().addServiceParameterToSVLObjectList(xFactory, svlPartList, sncode, newParameterValues, newParameterDes, "a",null,null,null, prmId);                                                               
            
        } 
        else // non mult param. replacement 
        {
            // Otherwise a single "m" call carries the new values and descriptions, and the old
            // values are not passed.
            BatchJobsUtil.getInstance().addServiceParameterToSVLObjectList(xFactory, svlPartList, sncode, newParameterValues, newParameterDes, "m",null, null, null, prmId);                                                               
        }
        
        // The order part is built from the job parameters and this execution id, and is appended
        // after all parameter parts.
        SVLObject svlOrderParamPart = BatchJobsUtil.createOrderPart(xFactory, parameters, jobExecutionId);
        svlPartList.add(svlOrderParamPart);

        SVLObject part = xFactory.createSVLObject();
        part.setValue("PARTS_LIST", svlPartList);
        part.setValue("OT_ID_PUB", "MASS_SERVICE_PARAM_CHANGE");

        logger.finest("Executing ORDER.CREATE for service parameter change");
        // The result of ORDER.CREATE is not read. Any exception it throws leaves process without
        // returning the item.
        pAcessor.execute("ORDER.CREATE", part);
        
        return pItem;
        
    }
    
    /**
     * Stores the written item count in the batch job results and returns
     * the exit status of the step.
     */


     public ExitStatus afterStep(final StepExecution pStepExecution)
     {
       // The value stored is the step's write count, not the number of orders sent.
       batchJobResults.put("ITEM_COUNT",pStepExecution.getWriteCount());
       return pStepExecution.getExitStatus();
     }

    

}
