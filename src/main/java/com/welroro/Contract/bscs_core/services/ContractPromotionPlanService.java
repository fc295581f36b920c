/*
 * Declares the remote command interface for contract promotion plans, with a READ and a WRITE
 * command, both at version CMD_1_0. Reading takes a ReferenceDTO and returns a list of output
 * DTOs. Writing takes an input DTO and returns nothing.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractPromotionPlan.dto.ContractPromotionPlanReadOutputDTO;
import com.welroro.cms.service.contractPromotionPlan.dto.ContractPromotionPlanWriteInputDTO;

import java.util.List;

@SOICommandAdapter
public interface ContractPromotionPlanService {

  @SOICommand(name = "CONTRACT_PROMOTION_PLAN.READ", version = "CMD_1_0")
  List<ContractPromotionPlanReadOutputDTO> readContractPromotionPlans(ReferenceDTO input);

  /**
   * Returns nothing, so a caller sees a problem only as an exception.
   */
  @SOICommand(name = "CONTRACT_PROMOTION_PLAN.WRITE", version = "CMD_1_0")
  void updateContractPromotionPlan(ContractPromotionPlanWriteInputDTO input);
}
