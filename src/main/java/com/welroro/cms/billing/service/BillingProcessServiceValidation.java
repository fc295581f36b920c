/*
 * Validates inputs of the bill process create and write commands and of the document receipt
 * status write.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.common.soi.SVLObject;

import java.util.Date;

public interface BillingProcessServiceValidation {
  
    void validateBillingProcessCreateInput(SVLObject pInput);

    /**
     * Takes a bill cycle and a period end date to compare with that cycle's last billed date.
     */
    void checkForPeriodEndDateBeforeLastBilledDate(String pBillCycle,
        Date pPeriodEndDate);

    void validateDocumentReceiptStatusWriteInput(SVLObject pInput);

    void validateBillingProcessWriteInput(SVLObject pInput);

}
