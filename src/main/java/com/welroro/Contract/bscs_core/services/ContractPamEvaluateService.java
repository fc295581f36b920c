/*
 * Declares the CONTRACT_PAM.EVALUATE command, which evaluates a contract's PAM indicator for a
 * reference and a directory number under versions CMD_1_0 and CMD_WAT_2.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.services.dto.PamIndicatorDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

@SOICommandAdapter
public interface  ContractPamEvaluateService {

  @SOICommand(name = "CONTRACT_PAM.EVALUATE",
          version = "CMD_1_0,CMD_WAT_2")
  void evaluateContractPam(ReferenceDTO reference, PamIndicatorDTO pamIndicator, Long directoryNumber);
  
}
