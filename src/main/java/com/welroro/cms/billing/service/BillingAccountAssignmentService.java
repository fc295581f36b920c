/*
 * Exposes billing account assignment read and write as remote commands, both at version CMD_2_0.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentReadInputDTO;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentReadOutputDTO;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentWriteInputDTO;

import java.util.List;

@SOICommandAdapter
public interface BillingAccountAssignmentService {

  /**
   * The read returns a list of output entries for the given input.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT.READ", version = "CMD_2_0")
  List<BillingAccountAssignmentReadOutputDTO> readBillingAccountAssignment(BillingAccountAssignmentReadInputDTO pInput);
  
  /**
   * The write returns nothing, so callers see only success or an exception.
   */
  @SOICommand(name = "BILLING_ACCOUNT_ASSIGNMENT.WRITE", version = "CMD_2_0")
  void writeBillingAccountAssignment(BillingAccountAssignmentWriteInputDTO pInput);
  
}
