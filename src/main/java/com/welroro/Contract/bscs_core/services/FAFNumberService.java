package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.services.dto.FAFNumberDTO;
import com.welroro.Contract.bscs_core.services.dto.input.FAFNumberWriteInputDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

/**
 * Domain Service to read and write FAF Numbers
 */
@SOICommandAdapter
public interface FAFNumberService {
	 
	/**
	 * Read FAF Number
	 */
	@SOICommand(name="FAF_NUMBER.READ", version = "CMD_1_0")
	public FAFNumberDTO getFAFNumber(Long branchId, String bankAccNo, Long contractId, String validFrom);
	
	/**
	 * Write FAF Number
	 */
	@SOICommand(name="FAF_NUMBER.WRITE", version = "CMD_1_0")
	public void writeFAFNumber(FAFNumberWriteInputDTO pWriteDTO);

}
