/*
 * Exposes assigning a tax exemption template as one remote command at version CMD_1_0.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.taxExemptionTemplate.dto.TaxExemptionTemplateAssignInputDTO;

@SOICommandAdapter
public interface TaxExemptionTemplateService {
  
  /**
   * Returns nothing, so the caller learns only whether the call completed or threw.
   */
  @SOICommand(name = "TAX_EXEMPTION_TEMPLATE.ASSIGN", version = "CMD_1_0")
  void assignTaxExemptionTemplate(TaxExemptionTemplateAssignInputDTO pInput);
  
}
