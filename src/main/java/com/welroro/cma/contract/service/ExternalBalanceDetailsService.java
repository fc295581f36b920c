package com.welroro.cma.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.input.DeleteBalanceInputDTO;
import com.welroro.cma.contract.service.dto.input.UpdateBalanceDetailsInputDTO;
import com.welroro.cma.contract.service.dto.output.GetBalanceDetailsOutputDTO;
import com.welroro.cma.contract.service.dto.output.UpdateBalanceDetailsOutputDTO;

import java.util.List;

/**
 * Exposes three SOI commands on dedicated-account balances. Read and delete use version CMD_CMA_1,
 * the write uses CMD_1_WAT_1; callers address each command by exact name and version. The write
 * takes one input DTO and returns a list of outputs.
 */
@SOICommandAdapter
public interface ExternalBalanceDetailsService {

	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/ExternalBalanceDetailsService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Command(v1):<br/>
	 * <code>"BALANCE_DETAILS.READ"</code><br/>
	 * Read Balance Details.
	 * 
	 * @param pContract
	 * @param pServiceCharacteristic
	 * 
	 * @return GetBalanceDetailsOutputDTO
	 */
	@SOICommand(name = "BALANCE_DETAILS.READ", version = "CMD_CMA_1")
	GetBalanceDetailsOutputDTO getContractBalanceDetails(
			ReferenceDTO pContract, ReferenceDTO pServiceCharacteristic);
	
	/**
	 * Command(v1):<br/>
	 * <code>"BALANCE_DETAILS.WRITE"</code><br/>
	 * 
	 * @param pUpdateBalanceDetailsInput
	 */
	@SOICommand(name = "BALANCE_DETAILS.WRITE",  version = "CMD_1_WAT_1")
	List<UpdateBalanceDetailsOutputDTO> modifySubDedicatedAccounts(
			UpdateBalanceDetailsInputDTO pUpdateBalanceDetailsInput);

	/**
	 * Command(v1):<br/>
	 * <code>"BALANCES.DELETE"</code><br/>
	 * Deletes Dedicated Accounts for a Contract and for time interval specified in Input parameters.
	 * 
	 * @param pDeleteBalanceInputDTO
	 * 
	 * @return void
	 */
	@SOICommand(name = "BALANCES.DELETE", version = "CMD_CMA_1")
	void deleteDedicatedAccounts(DeleteBalanceInputDTO pDeleteBalanceInputDTO);
	
}
