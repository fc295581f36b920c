/*
 * Exposes creating, updating, deleting and listing billing account assignment templates as remote
 * commands, all registered at version CMD_1_0.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.billing.service.dto.input.BAATemplateDeleteInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplateNewInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplateWriteInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplatesReadInputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplateNewOutputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplateWriteOutputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplatesReadOutputListEntryDTO;

import java.util.List;

@SOICommandAdapter
public interface BillingAccountAssignmentTemplateService {
  
  /**
   * Creation returns its own output object, separate from the write output.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.NEW", version = "CMD_1_0")
  BAATemplateNewOutputDTO newBillingAccountAssignmentTemplate(
    BAATemplateNewInputDTO pInput);
  
  /**
   * The update also returns an output object, unlike delete.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.WRITE", version = "CMD_1_0")
  BAATemplateWriteOutputDTO writeBillingAccountAssignmentTemplate(
    BAATemplateWriteInputDTO pInput);
  
  /**
   * Delete has no result beyond completing or throwing.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.DELETE", version = "CMD_1_0")
  void deleteBillingAccountAssignmentTemplate(BAATemplateDeleteInputDTO pInput);
  
  /**
   * The command name uses the plural TEMPLATES, unlike the other three, and the call returns one
   * list entry per template.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT_TEMPLATES.READ", version = "CMD_1_0")
  List<BAATemplatesReadOutputListEntryDTO> readBillingAccountAssignmentTemplates(
    BAATemplatesReadInputDTO pInput);

}
