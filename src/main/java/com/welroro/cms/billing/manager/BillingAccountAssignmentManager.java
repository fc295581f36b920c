/*
 * Declares the operation that builds a new billing account assignment linking a contract, a
 * billing account and a template version, with a priority and a validity period.
 */
package com.welroro.cms.billing.manager;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import java.sql.Timestamp;

public interface BillingAccountAssignmentManager {

  /**
   * The implementation throws ValidationException when pBillingAccount is null.
   */
  BillingAccountAssignment createBillingAccountAssignment(Contract pContract,
    BillingAccount pBillingAccount, long pPriority,
    BillingAccountAssignmentTemplateVersion pBillingAccountAssignmentTemplateVersion,
    Timestamp pValidFromDate, Timestamp pValidToDate);

}
