/*
 * Turns each contract row into an order that activates or deactivates one service, and submits it
 * through the service accessor. beforeStep captures the job parameters and execution id, and picks
 * the order type from STATUS. process then builds contract and service parts, and for activation
 * it adds one SERVICE_PARAM part per configured parameter value. It appends an order part and
 * submits everything in one ORDER.CREATE call. afterStep publishes the step's write count into the
 * injected results map.
 */
package com.welroro.cms.batch.job.largeAccountServiceStatusChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;
import com.welroro.cms.batch.job.util.BatchJobsUtil;

import java.util.Map;
import java.util.logging.Level;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;

public class LargeAccountServiceStatusChangeItemProcessor extends SOIServerPropagatingItemHandler<LargeAccountServiceStatusChangeItem, LargeAccountServiceStatusChangeItem >
{

/**
 * Set in beforeStep and read in process both as the order type and to decide whether parameter
 * parts are added, so process fails if beforeStep has not run.
 */
private String _orderType = null;

private static final String SERVICE_ACTIVATION_JOB = "MASS_SERVICE_ACTIVATION";
private static final String SERVICE_DEACTIVATION_JOB = "MASS_SERVICE_DEACTIVATION";
private static final String[] CONTRACT_ATTR_NAME =
   new String[] { "CO_ID",
                  "CO_ID_PUB",
                  "RPCODE"
                };

private static final String[] SERVICE_ATTR_NAME =
     new String[] {
                   "SNCODE",
                   "PROFILE_ID",
                   "SPCODE"
                  };

/**
 * Names paired by position with the six values built for each parameter part: value, description,
 * sncode, sibling and complex numbers of one, and the parameter index.
 */
private static final String[] SERVICE_PARAM_ATTR_NAME =
    new String[] {
                  "VALUE",
                  "VALUE_DES",
                  "SNCODE",
                  "SIBLING_NO",
                  "COMPLEX_NO",
                  "PRM_NO"
                 };

private static final Long ONE = Long.valueOf(1);
        

private Map<String,JobParameter> parameters;
private Long jobExecutionId;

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
    public void beforeStep(final StepExecution pStepExecution)
    {
        JobParameters jobParameters = pStepExecution.getJobParameters();
        parameters = jobParameters.getParameters();
        jobExecutionId = pStepExecution.getJobExecutionId();
        // Compares the string form of the STATUS parameter with "4". A match selects the
        // deactivation order type, and every other value selects activation. A missing STATUS
        // parameter throws NullPointerException here.
        String status = parameters.get("STATUS").toString();
        if (status.equals("4"))
            {
                _orderType = SERVICE_DEACTIVATION_JOB;
            }
            else
            {
                _orderType = SERVICE_ACTIVATION_JOB;
            }

    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected LargeAccountServiceStatusChangeItem process(ServiceAccessor pAcessor, LargeAccountServiceStatusChangeItem pItem) throws Throwable 
    {
        if (logger.isLoggable(Level.FINEST)) logger.finest("processing item ("+ pItem + ").");

        // Create order for the service
        final ExchangeFormatFactory xFactory = getExchangeFormatFactory(); 

        SVLObjectList svlPartList = xFactory.createSVLObjectList();

        // Create contract part of the order
        final Object[] attrContractAttrValue =
            new Object[] { Long.valueOf(pItem.getContractId()),
                           pItem.getContractCode(),
                           Integer.valueOf(pItem.getTmcode())
                         };
        SVLObject svlContractPart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                             "CONTRACT",
                                                             CONTRACT_ATTR_NAME,
                                                             attrContractAttrValue);
        svlPartList.add(svlContractPart);

        // Create service part of the order

        Long spcode = parameters.get("SPCODE") == null ? null : Long.valueOf((String) parameters.get("SPCODE").getValue());
        Long sncode = Long.valueOf((String) parameters.get("SNCODE").getValue());
        final Object[] attrServiceAttrValue =
            new Object[] {
                          sncode,
                          Long.valueOf(pItem.getProfileId()),
                          spcode
                             
                          };
        SVLObject svlServicePart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                             "SERVICE",
                                                             SERVICE_ATTR_NAME,
                                                             attrServiceAttrValue);

        svlPartList.add(svlServicePart);
        // Only activation orders carry service parameters; deactivation goes straight to the order
        // part.
        if (_orderType.equals(SERVICE_ACTIVATION_JOB))
        {
            int i = 1;
            while (true)
            {
                // Parameters are numbered from 1, and the loop ends at the first index with no
                // PRM_i_ID. A gap, such as PRM_1 and PRM_3 without PRM_2, hides every parameter
                // after the gap.
                Object paramId = parameters.get("PRM_" + i + "_ID");
                Object paramValue = parameters.get("PRM_" + i + "_VALUE") ;
                Object paramValueDes = parameters.get("PRM_" + i + "_VALUE_DES") ;
                if (paramId == null)
                {
                    break;
                }
                SVLObject svlServiceParamPart = null;
                // Without a single PRM_i_VALUE, the values are read from PRM_i_VALUE_1,
                // PRM_i_VALUE_2 and so on, until the first missing index.
                if (paramValue == null)
                {
                  int j = 1;
                  while (true)
                  {
                    if (parameters.containsKey("PRM_" + i + "_VALUE_" + j))
                    {
                        paramValue = parameters.get("PRM_" + i + "_VALUE_" + j) ;
                        // Each value needs its matching description parameter, since toString is
                        // called on both. A missing description throws NullPointerException.
                        paramValueDes = parameters.get("PRM_" + i + "_VALUE_DES_" + j) ;
                        final Object[] attrServiceParamAttrValue =
                              new Object [] {
                                             paramValue.toString(),
                                             paramValueDes.toString(),
                                             sncode,
                                             ONE,
                                             ONE,
                                             i
                                          };
                        svlServiceParamPart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                             "SERVICE_PARAM",
                                                             SERVICE_PARAM_ATTR_NAME,
                                                             attrServiceParamAttrValue);

                        svlPartList.add(svlServiceParamPart);
                        j++;
                    }
                    else
                    {
                      break;
                    }
                  }
                }
                else
                {
                    final Object[] attrServiceParamAttrValue =
                      new Object [] {
                                     paramValue.toString(),
                                     paramValueDes.toString(),
                                     sncode,
                                     ONE,
                                     ONE,
                                     i
                                   };

                    svlServiceParamPart = BatchJobsUtil.createSVLObjectForOrder(xFactory,
                                                         "SERVICE_PARAM",
                                                         SERVICE_PARAM_ATTR_NAME,
                                                         attrServiceParamAttrValue);

                    svlPartList.add(svlServiceParamPart);
                }

                i++ ;
            }

        }


        // The order part is always added last, after any parameter parts.
        SVLObject svlOrderParamPart = BatchJobsUtil.createOrderPart(xFactory, parameters, jobExecutionId);
        svlPartList.add(svlOrderParamPart);

        SVLObject part = xFactory.createSVLObject();
        part.setValue("PARTS_LIST", svlPartList);
        part.setValue("OT_ID_PUB", _orderType);

        if (logger.isLoggable(Level.FINEST)) logger.finest("Executing ORDER.CREATE for service status change");
        // The result is not read. An exception from execute ends process without returning the
        // item.
        pAcessor.execute("ORDER.CREATE", part);

        return pItem;
    }

    
    /**
     * Stores the written item count in the batch job results and returns
     * the exit status of the step.
     */
    public ExitStatus afterStep(final StepExecution pStepExecution)
    {
      // The value stored is the step's write count, not the number of ORDER.CREATE calls.
      batchJobResults.put("ITEM_COUNT",pStepExecution.getWriteCount());
      return pStepExecution.getExitStatus();
    }

}
