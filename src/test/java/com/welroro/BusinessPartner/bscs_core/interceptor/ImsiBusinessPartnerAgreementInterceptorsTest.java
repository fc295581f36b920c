package com.welroro.BusinessPartner.bscs_core.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementCreateInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementSearchInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementWriteInputDTO;
import com.welroro.test.ServerFixture;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The interceptors of the IMSI to business partner agreement commands, as the annotated command
 * dispatch calls the interceptors the context configures for the command (bean
 * soiCommandInterceptors) before the command method. The commands themselves are not served.
 */
class ImsiBusinessPartnerAgreementInterceptorsTest {

    /** Runs the configured interceptors of a command on the argument, in a service context. */
    @SuppressWarnings("unchecked")
    private static Object[] intercept(String pCommand, Object pArgument) throws Exception {
        ServerFixture.accessor();
        List<SimpleServiceCommandExecutionInterceptor> lInterceptors = (List<SimpleServiceCommandExecutionInterceptor>)
                ApplicationContextHolder.getApplicationContext().getBean("soiCommandInterceptors", Map.class).get(pCommand);
        assertEquals(1, lInterceptors.size());
        ServiceContext.setCurrent(ServiceContext.createNew());
        try {
            return lInterceptors.get(0).preCommandExecution(pArgument);
        } finally {
            ServiceContext.unsetCurrent();
        }
    }

    private static Date date(String pTimestamp) {
        return Timestamp.valueOf(pTimestamp);
    }

    private static String code(Exception pError) {
        return ((ValidationException) pError).getErrorCode();
    }

    @Test
    void createAcceptsOnlyRoamingOutcollectTapContractsAndAnIntervalEndingAfterItsStart() throws Exception {
        ImsiBusinessPartnerAgreementCreateInputDTO lInput = new ImsiBusinessPartnerAgreementCreateInputDTO();
        lInput.setContract(70002L);
        lInput.setValidFromDate(date("2025-03-01 00:00:00"));
        lInput.setValidToDate(date("2025-03-01 08:30:00"));
        Object[] lArguments = intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE", lInput);
        assertSame(lInput, lArguments[0]);
        // the end includes its whole day
        assertEquals(date("2025-03-01 23:59:59").getTime(), lInput.getValidToDate().getTime());

        lInput.setValidToDate(date("2025-02-28 10:00:00"));
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval",
                code(assertThrows(ValidationException.class, () -> intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE", lInput))));
        // contract JO.70001 is a customer contract (NOS)
        lInput.setValidToDate(date("2025-03-31 00:00:00"));
        lInput.setContract(70001L);
        assertEquals("CMS.BusinessPartner.IMSI.ContractTypeNotAllowed",
                code(assertThrows(ValidationException.class, () -> intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE", lInput))));
        // without contract only the interval is checked
        lInput.setContract(Long.MIN_VALUE);
        intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE", lInput);
    }

    @Test
    void searchExtendsTheEndOfTheIntervalToTheEndOfItsDay() throws Exception {
        ImsiBusinessPartnerAgreementSearchInputDTO lInput = new ImsiBusinessPartnerAgreementSearchInputDTO();
        lInput.setValidFromDate(date("2025-03-02 00:00:00"));
        lInput.setValidToDate(date("2025-03-01 12:00:00"));
        intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.SEARCH", lInput);
        // no interval check in a search
        assertEquals(date("2025-03-01 23:59:59").getTime(), lInput.getValidToDate().getTime());
        lInput.setValidToDate(null);
        intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.SEARCH", lInput);
        assertEquals(null, lInput.getValidToDate());
    }

    @Test
    void writeChecksTheIntervalCompletedFromTheStoredAgreement() throws Exception {
        // agreement 70001 is valid in 2024
        ImsiBusinessPartnerAgreementWriteInputDTO lInput = new ImsiBusinessPartnerAgreementWriteInputDTO();
        lInput.setId(70001L);
        lInput.setValidToDate(date("2025-06-30 10:00:00"));
        intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE", lInput);
        assertEquals(date("2025-06-30 23:59:59").getTime(), lInput.getValidToDate().getTime());
        assertEquals(null, lInput.getValidFromDate());

        lInput.setValidToDate(date("2023-12-31 10:00:00"));
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval",
                code(assertThrows(ValidationException.class, () -> intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE", lInput))));
        lInput.setValidToDate(null);
        lInput.setValidFromDate(date("2025-01-01 00:00:00"));
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval",
                code(assertThrows(ValidationException.class, () -> intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE", lInput))));
        // an agreement that does not exist leaves the check to the command
        lInput.setId(79999L);
        intercept("IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE", lInput);
    }
}
