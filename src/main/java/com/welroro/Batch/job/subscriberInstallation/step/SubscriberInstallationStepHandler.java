package com.welroro.Batch.job.subscriberInstallation.step;

import com.welroro.Batch.job.subscriberInstallation.item.InstallSubriberItem;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

import org.springframework.batch.core.StepExecution;

/**
 * Batch item handler that calls the SUBSCRIBER.INSTALL service once per item. It copies the
 * returned contract id and public contract code back onto the same item, which is then passed on.
 */
public class SubscriberInstallationStepHandler 
									extends SOIServerPropagatingItemHandler<InstallSubriberItem, InstallSubriberItem>{
	
	/** Service to be invoked */
	private static final String SUBSCRIBER_INSTALL = "SUBSCRIBER.INSTALL";

	/** SVL Constants */
	private static final String STMEDNO = "storageMediumNum";
	private static final String DIRNUM = "directoryNum";	
	private static final String PORTNUM = "portNum";
	private static final String CS_ID_PUB = "customerTemplateId";
	private static final String CO_ID = "privateKey";
	private static final String CO_ID_PUB = "publicKey";
	private static final String USE_DEFAULT_FAMILY = "USE_DEFAULT_FAMILY";
	private static final String BULK_PROVISIONING = "BULK_PROVISIONING";
	private static final String PROVISIONING = "provisioning";
	private static final String TRANSACTION_ID = "transactionId";
		
	
	/** Job id, passed to the service as transactionId */
	public Long _jobId = Long.MIN_VALUE;

	/*-------------------------------------------------------------
	 * Public Methods
	-------------------------------------------------------------*/	

	@Override
	public void beforeStep(StepExecution pStepExecution) {
		// The parent setup runs first. Only after it is the job id taken from the job execution.
		super.beforeStep(pStepExecution);

		// _jobId stays Long.MIN_VALUE until this runs, so it must happen before process() builds
		// any request. The same id is also stored in the job execution context under
		// "transactionID".
		_jobId = pStepExecution.getJobExecution().getJobId();	
		pStepExecution.getJobExecution().getExecutionContext().putLong("transactionID", _jobId);
	}
	
	/*-------------------------------------------------------------
	 * Protected/Private Methods
	-------------------------------------------------------------*/	
	@Override
	protected InstallSubriberItem process(ServiceAccessor pAcessor, InstallSubriberItem item)
			throws Throwable {
		
		 // Create a SVL Object 
		ExchangeFormatFactory xFactory = getExchangeFormatFactory();
		SVLObject input = xFactory.createSVLObject();
		
		// SET Values for SVL Object 
		input.setValue(DIRNUM, item.getMsisdnNumber());
		input.setValue(PORTNUM, item.getImsiNumber());
		input.setValue(STMEDNO, item.getSimNumber());
		input.setValue(CS_ID_PUB, KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "CUSTOMER", item.getCustomerTemplatePubKey()));
		input.setValue("contractTemplateId", KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "CONTRACT_TEMPLATE", item.getContractTemplatePubKey()));
		input.setValue(TRANSACTION_ID, _jobId);
		
		// The key is only added when the parameter is "true". Otherwise defaultFamily is left
		// out of the request rather than sent as false.
		if(getBooleanParameter(USE_DEFAULT_FAMILY))
		{
			input.setValue("defaultFamily", true);
		}
		
		// Set True if user doesn't choose the BULK PROVISIONING Parameter
		if(!getBooleanParameter(BULK_PROVISIONING))
		{
			// provisioning is sent when BULK_PROVISIONING is missing or is anything other than
			// "true" (ignoring case).
			input.setValue(PROVISIONING, true);	
		}
		
		// Call your (SUBSCRIBER.INSTALL) Service With your values.	
		SVLObject result = pAcessor.execute(SUBSCRIBER_INSTALL,input);

		// Update Other Values..
		item.setContractId(result.getLongValue(CO_ID));
		// The item is changed in place and returned, so the writer sees the contract keys as the
		// service returned them.
		item.setContractCode(result.getStringValue(CO_ID_PUB));
		
		return item;
	}

	private boolean getBooleanParameter(String pParamName) {

		// A missing parameter counts as "false". Case is ignored, so "TRUE" enables the flag, but
		// "yes" or "1" do not.
		String flag = _jobParameters.getString(pParamName, "false");
 		return flag.equalsIgnoreCase("true") ? true : false;
 	}

}
