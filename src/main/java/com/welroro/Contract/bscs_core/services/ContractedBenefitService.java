/*
 * Declares the remote command interface for contracted benefits, with read, write and create
 * operations that each take an input DTO. SOICommand binds each method to a command name at
 * version CMD_1_0. Read and create return lists of output DTOs, and write returns nothing.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractBenefit.dto.ContractBenefitCreateInputDTO;
import com.welroro.cms.service.contractBenefit.dto.ContractBenefitCreateOutputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractBenefitsWriteInputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractedBenefitReadInputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractedBenefitReadOutputDTO;

import java.util.List;

@SOICommandAdapter
public interface ContractedBenefitService {

	@SOICommand(name="CONTRACT_BENEFITS.READ", version = "CMD_1_0")
	List<ContractedBenefitReadOutputDTO> readContractBenefits(ContractedBenefitReadInputDTO input);

	@SOICommand(name="CONTRACT_BENEFITS.WRITE", version = "CMD_1_0")
	void writeContractBenefit(ContractBenefitsWriteInputDTO input);

	/**
	 * This command name is singular, while the read and write names are plural, so callers must
	 * use each name exactly as given.
	 */
	@SOICommand(name="CONTRACT_BENEFIT.CREATE", version = "CMD_1_0")
	List<ContractBenefitCreateOutputDTO> createContractBenefit(ContractBenefitCreateInputDTO input);
}
