/*
 * Data access for benefits contracted on contracts, found by contract, by active state or by
 * contract and benefit offering.
 */
package com.welroro.Contract.bscs_core.dao;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBenefit;
import com.welroro.Promotions.bscs_core.BenefitOffering;

import java.sql.Timestamp;
import java.util.List;

public interface ContractedBenefitDao {

	List<ContractedBenefit> getContractedBenefits(Contract pContract);

	/**
	 * The first variant tests activity at the given timestamp; the second takes no date.
	 */
	List<ContractedBenefit> getActiveContractedBenefits(Timestamp pDate);

	List<ContractedBenefit> getActiveContractedBenefits();

	ContractedBenefit getContractedBenefit(Contract pContract, BenefitOffering pBenefitOffering);

}
