package com.welroro.cms.riskManagement.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.riskManagement.service.dto.input.CreditScoreBatchJobSearchInputDTO;
import com.welroro.cms.riskManagement.service.dto.output.CreditScoreBatchJobSearchOutputDTO;

/**
 * Interface for credit score batch job service
 */
@SOICommandAdapter
public interface ICreditScoreBatchJobService {

	/**
	 * Retrieves customer details for credit score batch processing
	 * 
	 */
	@SOICommand(name = "BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", version = "CMD_1_0")
	CreditScoreBatchJobSearchOutputDTO searchBatchJobCustomerCreditscore(CreditScoreBatchJobSearchInputDTO inputDTO);
}
