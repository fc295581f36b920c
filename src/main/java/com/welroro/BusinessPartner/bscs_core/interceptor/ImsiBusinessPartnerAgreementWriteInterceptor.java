/*
 * Validates the interval of an IMSI business partner agreement write command before it runs. A
 * given valid-to date is moved to the end of its day and written back into the DTO; a missing
 * bound is taken from the stored RoamingPortNumber with the input id, and the merged pair must
 * pass checkDates.
 */
package com.welroro.BusinessPartner.bscs_core.interceptor;

import com.welroro.BusinessPartner.bscs_core.RoamingPortNumber;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementWriteInputDTO;

import java.io.Serializable;
import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * Interceptor for writing an imsi to business partner contract.
 */
@Component
public class ImsiBusinessPartnerAgreementWriteInterceptor
        extends ImsiBusinessPartnerAgreementCommonInterceptor {

    public Object[] preCommandExecution(Object... pInput) {
        if (pInput.length < 1 || !(pInput[0] instanceof ImsiBusinessPartnerAgreementWriteInputDTO)) {
            return pInput;
        }
        ImsiBusinessPartnerAgreementWriteInputDTO input =
            (ImsiBusinessPartnerAgreementWriteInputDTO) pInput[0];
        Date validFromDate = input.getValidFromDate();
        Date validToDate = input.getValidToDate();
        if (validToDate != null) {
            validToDate = adjustTimeStamp(validToDate);
            input.setValidToDate(validToDate);
        }
        // Filled-in dates serve only the check: the DTO keeps its null bounds, and a valid-to date
        // taken from storage is not moved to the end of its day.
        if (validFromDate == null || validToDate == null) {
            // fill the missing dates from the stored agreement
            RoamingPortNumber roamingPortNumber = (RoamingPortNumber)
                AbstractFactory.getObjectFromID(RoamingPortNumber.class, new Serializable[] { input.getId() });
            // No stored agreement exists for this id, so the interval cannot be completed and the
            // input is returned without a date check.
            if (roamingPortNumber == null) {
                return pInput;
            }
            if (validFromDate == null) {
                validFromDate = roamingPortNumber.getValidFromDate();
            }
            if (validToDate == null) {
                validToDate = roamingPortNumber.getValidToDate();
            }
        }
        checkDates(validFromDate, validToDate);
        return pInput;
    }

    public Object postCommandExecution(Object pOutput, Object... pInput) {
        return pOutput;
    }

}
