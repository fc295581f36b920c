package com.welroro.Contract.bscs_core.dao.toplink;

import com.welroro.Contract.bscs_core.dao.ContractPromotionPlanDao;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.Date;

import org.eclipse.persistence.queries.ValueReadQuery;
import org.springframework.stereotype.Repository;

/**
 * This is a DAO class for ContractPromotionPlan
 * 
 */
@Repository("contractPromotionPlanDao")
public class AbstractFactoryContractPromotionPlanDao implements ContractPromotionPlanDao {

	/**
	 * Get the contract promotion plan id based on unique keys. Returns zero if
	 * not found.
	 * @param pCoID	The contract.
	 * @param pPromotionPlanID	The promotion plan.
	 * @param pPromotionStartDate The start date.
	 * @param pPromotionEndDate The end date.
	 * @return	The contract promotion plan id.
	 */
	@Override
	public long getId(Long pCoID, Long pPromotionPlanID, Date pPromotionStartDate,
			Date pPromotionEndDate) {
		
		// Dates are compared through TRUNC, so only the calendar day of ACTIVE_FROM and
		// ACTIVE_UNTIL has to match and the time of day is ignored. Rows with DELETED_FLAG set are
		// skipped. MAX returns a single id even when several live rows match the same keys.
		ValueReadQuery lQuery = new ValueReadQuery();
		lQuery
				.setSQLString("SELECT MAX(CO_PRO_ID) FROM CONTRACT_PROMOTION_PLAN " 
						+ " WHERE CO_ID = #CO_ID AND PROMOTION_PLAN_ID = #PROMOTION_PLAN_ID "
						+ "AND TRUNC(ACTIVE_FROM) = TRUNC(#ACTIVE_FROM) " 
						+ " AND TRUNC(ACTIVE_UNTIL) = TRUNC(#ACTIVE_UNTIL) "
						+ "AND DELETED_FLAG IS NULL");
		// Arguments bind by position, so this order must match the order in which values are added
		// to lParameters below.
		lQuery.addArgument("CO_ID");
		lQuery.addArgument("PROMOTION_PLAN_ID");
		lQuery.addArgument("ACTIVE_FROM");
		lQuery.addArgument("ACTIVE_UNTIL");
		
		ArrayList<Object> lParameters = new ArrayList<Object>();
		lParameters.add(pCoID);
		lParameters.add(pPromotionPlanID);
		lParameters.add(pPromotionStartDate);
		lParameters.add(pPromotionEndDate);
		Number lResult = (Number) TransactionContext.getCurrent()
				.getUnitOfWork().executeQuery(lQuery, lParameters);
		
		// MAX over no matching rows returns one SQL NULL, which maps to the documented 0 result.
		if (lResult != null) {
			return lResult.longValue();
		}
		return 0L;
	}
	

}
