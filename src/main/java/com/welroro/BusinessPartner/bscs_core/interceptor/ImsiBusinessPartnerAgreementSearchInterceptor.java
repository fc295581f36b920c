/*
 * Normalises a search for IMSI business partner agreements: when the first argument is the search
 * DTO and a valid-to date is given, that date is moved to 23:59:59 of its day so the search covers
 * the whole day; no interval check is made.
 */
package com.welroro.BusinessPartner.bscs_core.interceptor;

import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementSearchInputDTO;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * Interceptor for searching an imsi to business partner contract.
 */
@Component
public class ImsiBusinessPartnerAgreementSearchInterceptor
        extends ImsiBusinessPartnerAgreementCommonInterceptor {

    public Object[] preCommandExecution(Object... pInput) {
        if (pInput.length > 0 && pInput[0] instanceof ImsiBusinessPartnerAgreementSearchInputDTO) {
            ImsiBusinessPartnerAgreementSearchInputDTO input =
                (ImsiBusinessPartnerAgreementSearchInputDTO) pInput[0];

            Date validTo = input.getValidToDate();
            if (validTo != null) {
                input.setValidToDate(adjustTimeStamp(input.getValidToDate()));
            }
        }
        return pInput;
    }

    public Object postCommandExecution(Object pOutput, Object... pInput) {
        return pOutput;
    }

}
