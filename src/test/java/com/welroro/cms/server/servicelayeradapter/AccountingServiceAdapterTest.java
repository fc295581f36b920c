/*
 * Sends raw XML command strings through `ok`, which returns the output object, and through
 * `error`, which returns the error code. The returned lists are then compared with the reference
 * data. Banks and credit card companies are both addressed by `BANK_ID`: 50000 and 50001 are
 * checked as banks, and 50002 as a card company. Each reader is expected to answer only its own
 * kind. An id with no match gives a null list rather than an error, while a missing required id
 * gives `CMS.RC2000`.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The accounting commands of {@link AccountingServiceAdapter}: banks, credit card companies, GL
 * accounts and payment methods of the reference data (40-reference-data, 50-jcom).
 */
class AccountingServiceAdapterTest {

    @Test
    void bankReadAnswersTheBankAndNotACardCompany() throws Exception {
        // The bank arrives as the first entry of the list named `bank`.
        SVLObject lBank = ok("<command name=\"BANK.READ\" version=\"CMD_1_0\"><input><long name=\"BANK_ID\">50000</long></input></command>")
                .getSVLObjectList("bank").get(0);
        assertEquals("JC500", lBank.getStringValue("BANK_CODE"));
        assertEquals("Jcom Savings Bank", lBank.getStringValue("BANK_NAME"));
        assertEquals('Y', lBank.getCharValue("BANK_DEF"));
        assertEquals("JCSBDEBB", lBank.getStringValue("BANK_SWIFTCODE"));
        assertEquals("07", lBank.getStringValue("BANK_CONTROLKEY"));
        // The credit card company 50002 is no bank; an unknown id gives no entry either.
        assertNull(ok("<command name=\"BANK.READ\" version=\"CMD_1_0\"><input><long name=\"BANK_ID\">50002</long></input></command>").getSVLObjectList("bank"));
        assertNull(ok("<command name=\"BANK.READ\" version=\"CMD_1_0\"><input><long name=\"BANK_ID\">59999</long></input></command>").getSVLObjectList("bank"));
    }

    @Test
    void banksReadListsTheBanksOnly() throws Exception {
        SVLObjectList lBanks = ok("<command name=\"BANKS.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("banks");
        // `find` selects the entry by `BANK_ID`; bank 50001 is the non-default bank, unlike
        // default bank 50000.
        assertEquals('N', find(lBanks, "BANK_ID", 50001L).getCharValue("BANK_DEF"));
        assertEquals("Hamburg", find(lBanks, "BANK_ID", 50001L).getStringValue("BANK_CITY"));
        // `contains` confirms that card company 50002 is absent from the bank list.
        assertFalse(contains(lBanks, "BANK_ID", 50002L));
    }

    @Test
    void banksSearchMatchesCodeAndNameAndHonoursTheLimit() throws Exception {
        // An exact `BANK_CODE` yields one bank, and the search reports itself complete.
        SVLObject lOutput = ok("<command name=\"BANKS.SEARCH\" version=\"CMD_1_0\"><input><string name=\"BANK_CODE\">JC501</string></input></command>");
        assertEquals(1, lOutput.getSVLObjectList("banks").size());
        assertEquals("Jcom Cooperative Bank", lOutput.getSVLObjectList("banks").get(0).getStringValue("BANK_NAME"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));

        // The pattern matches at least the two Jcom banks, so a `SRCH_COUNT` of 1 cuts the result
        // to one entry and `SEARCH_IS_COMPLETE` turns false.
        lOutput = ok("<command name=\"BANKS.SEARCH\" version=\"CMD_1_0\"><input><string name=\"BANK_NAME\">Jcom*</string>"
                + "<int name=\"SRCH_COUNT\">1</int></input></command>");
        assertEquals(1, lOutput.getSVLObjectList("banks").size());
        assertFalse(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));

        // With no match the list is null, yet the search still counts as complete.
        lOutput = ok("<command name=\"BANKS.SEARCH\" version=\"CMD_1_0\"><input><string name=\"BANK_NAME\">No such bank</string></input></command>");
        assertNull(lOutput.getSVLObjectList("banks"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void creditCardCompaniesReadListsTheCardCompaniesOnly() throws Exception {
        SVLObjectList lCompanies = ok("<command name=\"CREDITCARD_COMPANIES.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("creditcardcompanies");
        assertEquals("Jcom Card Company", find(lCompanies, "BANK_ID", 50002L).getStringValue("BANK_NAME"));
        // Bank 50000 must not appear among the card companies.
        assertFalse(contains(lCompanies, "BANK_ID", 50000L));
    }

    @Test
    void creditCardCompanyReadAnswersTheCompany() throws Exception {
        SVLObject lCompany = ok("<command name=\"CREDITCARD_COMPANY.READ\" version=\"CMD_1_0\"><input><long name=\"BANK_ID\">50002</long></input></command>")
                .getSVLObjectList("creditcardcompany").get(0);
        assertEquals("Munich", lCompany.getStringValue("BANK_CITY"));
        assertEquals('Y', lCompany.getCharValue("BANK_DEF"));
        // Without `BANK_ID` the read fails with `CMS.RC2000` instead of answering an empty list.
        assertEquals("CMS.RC2000", error("<command name=\"CREDITCARD_COMPANY.READ\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void glAccountsReadListsTheAccountsWithTheirTypesAndTheDefaults() throws Exception {
        // A single output carries both the account list and the default codes checked below.
        SVLObject lOutput = ok("<command name=\"GLACCOUNTS.READ\" version=\"CMD_1_0\"><input/></command>");
        SVLObjectList lAccounts = lOutput.getSVLObjectList("glaccounts");
        // GL codes are matched as strings, so `find` is given `"40000"` and not a number.
        assertEquals("I", find(lAccounts, "GLACODE", "40000").getStringValue("GLATYPE"));
        assertEquals("A", find(lAccounts, "GLACODE", "50000").getStringValue("GLATYPE"));
        assertEquals("Receivables", find(lAccounts, "GLACODE", "50000").getStringValue("GLADESC"));
        // The defaults of /CMS Settings/Accounting Settings.
        assertEquals("40000", lOutput.getStringValue("GLACODE_DEF"));
        assertEquals("40100", lOutput.getStringValue("DISCOUNT_GLACODE_DEF"));
        assertEquals("40200", lOutput.getStringValue("MIN_COM_GLACODE_DEF"));
    }

    @Test
    void paymentMethodReadAnswersTheMethodOrNothing() throws Exception {
        // `PAYMETH_ID` 3 is expected to be the direct debit method, code `R`.
        SVLObject lMethod = ok("<command name=\"PAYMENT_METHOD.READ\" version=\"CMD_1_0\"><input><long name=\"PAYMETH_ID\">3</long></input></command>")
                .getSVLObjectList("paymentmethod").get(0);
        assertEquals("R", lMethod.getStringValue("PAYMETH_CODE"));
        assertEquals("Direct debit", lMethod.getStringValue("PAYMETH_DESC"));
        assertEquals('N', lMethod.getCharValue("PAYMETH_PREPAY_DEF"));
        // An unknown payment method id gives a null list, while a missing id gives `CMS.RC2000`.
        assertNull(ok("<command name=\"PAYMENT_METHOD.READ\" version=\"CMD_1_0\"><input><long name=\"PAYMETH_ID\">59999</long></input></command>")
                .getSVLObjectList("paymentmethod"));
        assertEquals("CMS.RC2000", error("<command name=\"PAYMENT_METHOD.READ\" version=\"CMD_1_0\"><input/></command>"));
    }
}
