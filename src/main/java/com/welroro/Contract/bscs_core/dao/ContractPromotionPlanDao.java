/*
 * Looks up a contract's promotion plan assignment id by contract, plan and dates.
 */
package com.welroro.Contract.bscs_core.dao;

import java.util.Date;

public interface ContractPromotionPlanDao {
	
	public long getId(Long pContractId, Long pPromotionPlanId, Date pStartDate, Date pEndDate);

}
