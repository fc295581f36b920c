/*
 * Declares a remote command interface with one versioned command, REFILL_BARRING.WRITE, which
 * writes a contract's refill barring indicator.
 */
package com.welroro.cma.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.common.RefillBarringDTO;

import java.util.Date;

@SOICommandAdapter
public interface ContractService {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/ContractService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Command(v1.0):<br/>
	 * <code>"REFILL_BARRING.WRITE"</code><br/>
	 * Write refill barring indicator for contract.
	 * 
	 * @param pContract
	 * 
	 * @return RefillBarringDTO
	 */
	@SOICommand(name = "REFILL_BARRING.WRITE", version = "CMD_1_0")
	public RefillBarringDTO writeRefillBarring(
			ReferenceDTO pContract, String activityCode, Date effectiveDate);
		
	
}
