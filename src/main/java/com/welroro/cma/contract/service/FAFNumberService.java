/*
 * Declares two versioned commands, FAF_NUMBER.READ and FAF_NUMBER.WRITE, for reading and writing a
 * contract's FAF number.
 */
package com.welroro.cma.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.contract.service.dto.FAFNumberDTO;
import com.welroro.cma.contract.service.dto.input.FAFNumberWriteInputDTO;

@SOICommandAdapter
public interface FAFNumberService {

	/**
	 * The read is keyed by a raw contract id and a FAF type string rather than by a reference DTO.
	 */
	@SOICommand(name = "FAF_NUMBER.READ", version = "CMD_CMA_1")
	FAFNumberDTO getFAFNumber(Long pContractId, String pFafType);

	@SOICommand(name = "FAF_NUMBER.WRITE", version = "CMD_CMA_1")
	void writeFAFNumber(FAFNumberWriteInputDTO pFAFNumber);

}
