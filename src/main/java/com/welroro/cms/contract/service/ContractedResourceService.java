package com.welroro.cms.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractResourcesDealer.dto.ContractResourcesDealerWriteInputDTO;
import com.welroro.cms.service.contractResourcesStatusRequ.dto.ContractResourcesStatusRequWriteInputDTO;

/**
 * Service Layer for Contracted Resource Entity
 */
@SOICommandAdapter
public interface ContractedResourceService
{
  /**
   * Writes the dealer of contract resources.
   */
  @SOICommand(name = "CONTRACT_RESOURCES_DEALER.WRITE", version = "CMD_1_0")
  void contractResourcesDealerWrite(ContractResourcesDealerWriteInputDTO pContractResourcesDealerInput);

  /**
   * Writes the status request of contract resources.
   */
  @SOICommand(name = "CONTRACT_RESOURCES_STATUS_REQU.WRITE", version = "CMD_1_0")
  void contractResourcesStatusRequWrite(ContractResourcesStatusRequWriteInputDTO pContractResourcesStatusRequInput);
}
