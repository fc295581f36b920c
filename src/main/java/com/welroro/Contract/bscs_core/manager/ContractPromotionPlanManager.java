package com.welroro.Contract.bscs_core.manager;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedPromotionPlan;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionPlansOutput;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Promotion plan operations scoped to one contract, which every method takes as its first
 * argument.
 */
public interface ContractPromotionPlanManager
{
	void assignPromotionPlan(final Contract contract,
			final PromotionPlan promotionPlan, final Date startDate,
			final Date endDate);


	/**
	 * Takes both the existing contracted plan and a promotion plan with dates, so the assignment
	 * to change is named explicitly rather than looked up from the plan.
	 */
	void modifyPromotionPlan(final Contract contract, final ContractedPromotionPlan contractedPromotionPlan,
		 final PromotionPlan promotionPlan, final Date startDate, final Date endDate);


	/**
	 * Deletes by the contracted assignment; the overload below takes the catalogue promotion plan
	 * instead.
	 */
	void deletePromotionPlan(final Contract contract,
			final ContractedPromotionPlan contractedPromotionPlan);


	void deletePromotionPlan(final Contract contract, final PromotionPlan promotionPlan);

	/**
	 * Find Unprovisioned Contract Promotion Plans as delta of Contract Promotion Plans and asPromotionPlanInformation
	 *
	 * @param contract
	 * @param promotionPlanInfoList
	 * @return List<ContractedPromotionPlan>
	 */
	List<ContractedPromotionPlan> getUnprovisionedContractPromotionPlans(final Contract contract,
			final List<PromotionPlanInformation> promotionPlanInfoList);

	/**
	 * Contract, plan and both validity dates together select the contracted plan whose id is
	 * returned.
	 */
	long getContractedPromotionPlanId(final Contract contract,
			final PromotionPlan promotionPlan, final Date validFrom, final Date validTo);

	/**
	 * Queries the ConvergentSystem and returns the operation output structure with the contracted promotion plans.
	 * The result differs from the one in the method
	 * {@link ContractServiceManager#getContactedPromotionplans(Contract)} because the method for a subscriber may
	 * retrieve the promotion plans of the main service.
	 * The following cases may occur:
	 * <ul>
	 * <li>Contract has a contract service, the contract service has a {@link ContractService}, then the operation
	 * output is returned with the contracted promotion plans.
	 * <li>Contract has no contract service, contract service has a {@link ContractService}, then an exception is
	 * thrown.
	 * <li>Contract service has no {@link ContractService} and is no subscriber, so it is the main service, the operation
	 * output is returned with the contracted promotion plans.
	 * <li>Contract has no {@link ContractService} and is a subscriber, then the values provided by the contractId in
	 * real time parameters are returned.
	 * </ul>
	 * @param contract
	 * @return GetPromotionPlansOutput
	 */
	GetPromotionPlansOutput getContactedPromotionPlansFromCS(final Contract contract);

	/**
	 * find Promotion Plan by Code
	 *
	 * @param code
	 * @return PromotionPlan
	 */
	PromotionPlan getPromotionPlan(final String code);

	/**
	 * find Promotion Plan by Id
	 *
	 * @param id
	 * @param validDate
	 * @return PromotionPlan
	 */
	PromotionPlan getPromotionPlan(final long id, final String validDate);

	void checkPendingPromotionPlans(final Contract contract);

	/**
	 * Declared as Vector rather than List, unlike the other list results here; changing the type
	 * affects every caller.
	 */
	Vector<ContractedPromotionPlan> getRefreshedContractedPromotionPlans(final Contract contract);
}
