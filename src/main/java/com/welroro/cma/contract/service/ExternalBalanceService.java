/*
 * Declares a remote command interface with one versioned command, ALLOWED_REFILL_OPTIONS.READ,
 * which returns the refill options allowed for a contract and refill type.
 */
package com.welroro.cma.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.common.RefillOptionDTO;

import java.util.List;

/**
 * Uses the common ReferenceDTO, a different type from the remoting ReferenceDTO held inside the
 * contract BalanceDTO.
 */
@SOICommandAdapter
public interface ExternalBalanceService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/ExternalBalanceService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Command(v1.0):<br/>
	 * <code>"ALLOWED_REFILL_OPTIONS.READ"</code><br/>
	 * Read allowed Refill Options.
	 * 
	 * @param pContract
	 * @param pRefillType
	 * 
	 * @return List RefillOptionDTO
	 */
	@SOICommand(name = "ALLOWED_REFILL_OPTIONS.READ", version = "CMD_1_0")
	List<RefillOptionDTO> getAllowedRefillOptions(
			ReferenceDTO pContract, String pRefillType);
	
}
