/*
 * Builds an unsaved billing account assignment. It creates the object through AbstractFactory,
 * then links it to update-ready instances of the contract, billing account and template version,
 * with the validity dates and optional priority set along the way. The billing account also
 * records the assignment, so the link exists from both sides.
 */
package com.welroro.cms.billing.manager.impl;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;
import com.welroro.cms.billing.manager.BillingAccountAssignmentManager;

import java.sql.Timestamp;

import org.springframework.stereotype.Component;

@Component("billingAccountAssignmentManager")
public class BillingAccountAssignmentManagerImpl implements
    BillingAccountAssignmentManager {

  @Override
  public BillingAccountAssignment createBillingAccountAssignment(Contract pContract,
                                                                 BillingAccount pBillingAccount,
                                                                 long pPriority,
                                                                 BillingAccountAssignmentTemplateVersion pBillingAccountAssignmentTemplateVersion,
                                                                 Timestamp pValidFromDate,
                                                                 Timestamp pValidToDate){

      // The object comes from the framework factory rather than a constructor.
      BillingAccountAssignment newBillingAccountAssignment = (BillingAccountAssignment) AbstractFactory
          .createObject(BillingAccountAssignment.class);

      // Each linked entity is first replaced by the instance from getInstanceForUpdate unless it
      // already is a clone for update, so the setters below receive that instance and not the
      // caller's read-only one.
      if (!pContract.isCloneForUpdate()) {
        pContract = (Contract) pContract.getInstanceForUpdate();
      }

      newBillingAccountAssignment.setContractI(pContract);

      // assign validFromDate and validToDate
      newBillingAccountAssignment.setValidFromDateI(pValidFromDate);
      newBillingAccountAssignment.setValidToDateI(pValidToDate);

      // Priority is set only when NullConversion.isNull reports the long as not null; otherwise
      // the factory's default priority stays.
      if (!NullConversion.isNull(pPriority)) {
        newBillingAccountAssignment.setPriority(pPriority);
      }

      // This check runs after the contract and dates are set, so a missing account throws with the
      // half-built object never returned.
      if (pBillingAccount == null) {
        throw new ValidationException("CMS.BillingAccount.AssignmentNoBA");
      }

      if (!pBillingAccount.isCloneForUpdate()) {
        pBillingAccount = (BillingAccount) pBillingAccount
            .getInstanceForUpdate();
      }

      newBillingAccountAssignment.setBillingAccountI(pBillingAccount);

      // The account receives the assignment as well, so both ends of the relation point at each
      // other.
      pBillingAccount.addAssignment(newBillingAccountAssignment);

      // Same update-instance swap as for the contract and account, applied to the template version
      // before linking it.
      if (!pBillingAccountAssignmentTemplateVersion
              .isCloneForUpdate()) {
        pBillingAccountAssignmentTemplateVersion = (BillingAccountAssignmentTemplateVersion) pBillingAccountAssignmentTemplateVersion
            .getInstanceForUpdate();
      }
      newBillingAccountAssignment
          .setBillingAccAssignTemplateVersion(pBillingAccountAssignmentTemplateVersion);

    return newBillingAccountAssignment;
  }

}
