/*
 * Runs PAYMENT_DATA.VALIDATE through the shared BusinessPartner helpers and checks the IS_VALID
 * flag it returns. Without BANK_ID the account number is checked as an IBAN. With BANK_ID 20001 it
 * is checked as a card of that company. An unknown BANK_ID fails the command instead of giving a
 * flag.
 */
package com.welroro.RiskManagement.bscs_core.services;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * PAYMENT_DATA.VALIDATE: bank accounts and credit cards checked by the payment authenticator's
 * stand-in; credit card company 20001 comes from db/50-jbp.sql.
 */
class RiskManagementCommandsTest {

    /**
     * Builds the command with ok, so any error code fails the test, then reads the IS_VALID flag
     * from the output.
     */
    private static boolean valid(String pInput) throws Exception {
        return ok("PAYMENT_DATA.VALIDATE", "CMD_1_0", pInput).getBooleanValue("IS_VALID");
    }

    @Test
    void paymentDataValidateChecksBankAccountsAndCreditCards() throws Exception {
        // Spaces inside the IBAN are accepted, so the value is compared without them.
        assertTrue(valid(str("CSP_ACCOWNER", "Anna Miller") + str("CSP_ACCNO", "DE89 3704 0044 0532 0130 00")));
        // wrong IBAN check digits, or no owner
        assertFalse(valid(str("CSP_ACCOWNER", "Anna Miller") + str("CSP_ACCNO", "DE88370400440532013000")));
        // The IBAN here is the same valid one as above, so the missing CSP_ACCOWNER alone makes
        // the data invalid.
        assertFalse(valid(str("CSP_ACCNO", "DE89370400440532013000")));
        // a card of company 20001: Luhn check and validity MMYY
        assertTrue(valid(lng("BANK_ID", 20001) + str("CSP_ACCOWNER", "Anna Miller") + str("CSP_ACCNO", "4111 1111 1111 1111")
                + str("CSP_CCVALIDDT", "1239")));
        // Only the last digit differs from the card accepted above, which breaks the Luhn sum.
        assertFalse(valid(lng("BANK_ID", 20001) + str("CSP_ACCOWNER", "Anna Miller") + str("CSP_ACCNO", "4111111111111112")
                + str("CSP_CCVALIDDT", "1239")));
        // The number passes Luhn, so the refusal comes from a validity month that has already
        // passed.
        assertFalse(valid(lng("BANK_ID", 20001) + str("CSP_ACCOWNER", "Anna Miller") + str("CSP_ACCNO", "4111111111111111")
                + str("CSP_CCVALIDDT", "0120")));
        // Company 29999 has no reference data, and the command answers with an error code rather
        // than IS_VALID false.
        assertEquals("RC6724", error("PAYMENT_DATA.VALIDATE", "CMD_1_0", lng("BANK_ID", 29999)));
    }
}
