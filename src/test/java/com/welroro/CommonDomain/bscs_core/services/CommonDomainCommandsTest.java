/*
 * Checks the common domain commands by sending command XML and reading the output: most go through
 * ok and error on the default session, while the user-bound reads and the session changes log in a
 * second user and run on that accessor through okAs and run. find picks a list entry by a key
 * field, so the tests assert on known reference rows without relying on their position in the
 * list. The currency history test checks how the date bounds filter the rates, and the search
 * tests check the filters, the result limit and the completeness flag.
 */
package com.welroro.CommonDomain.bscs_core.services;

import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.loginSecondUser;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.xml.XMLCommand;

import org.junit.jupiter.api.Test;

/**
 * The common domain commands: reference reads (50-jcom, 40-reference-data), the settings of the
 * system and the user, the session change and the generic entity search.
 */
class CommonDomainCommandsTest {

    /**
     * Runs the command on the given accessor instead of the default session; a set error code
     * fails the test with the server's error message, otherwise the command output is answered.
     */
    private static SVLObject okAs(ServiceAccessor pAccessor, String pXml) {
        XMLCommand lCommand = run(pAccessor, pXml);
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    /**
     * Builds a SESSION.CHANGE whose values list holds a single KEY and VALUE pair; both are
     * inserted into the XML as they are, so they must not contain markup characters.
     */
    private static String change(String pKey, String pValue) {
        return "<command name=\"SESSION.CHANGE\" version=\"CMD_1_0\"><input><list name=\"values\"><object><string name=\"KEY\">"
                + pKey + "</string><string name=\"VALUE\">" + pValue + "</string></object></list></input></command>";
    }

    @Test
    void amountFunctionReadVersion1ListsTheFunctions() throws Exception {
        SVLObject lFunction = find(ok("<command name=\"AMOUNT_FUNCTION.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("AMOUNT_FUNC_LIST"), "AF_ID", 50000L);
        assertEquals("JCSUM", lFunction.getStringValue("AF_SHDES"));
        assertEquals("sum", lFunction.getStringValue("AF_ID_PUB"));
        assertEquals("Jcom sum of amounts", lFunction.getStringValue("DES"));
    }

    @Test
    void amountFunctionReadVersion2ListsTheFunctions() throws Exception {
        // Version 2 answers the same list name and the same public id sum for function 50000 as
        // version 1.
        assertEquals("sum", find(ok("<command name=\"AMOUNT_FUNCTION.READ\" version=\"CMD_2_0\"><input/></command>")
                .getSVLObjectList("AMOUNT_FUNC_LIST"), "AF_ID", 50000L).getStringValue("AF_ID_PUB"));
    }

    @Test
    void balanceAdjustmentReasonReadListsTheReasons() throws Exception {
        SVLObject lReason = find(ok("<command name=\"BALANCE_ADJUSTMENT_REASON.READ\" version=\"CMD_2_0\"><input/></command>")
                .getSVLObjectList("balance adjustment reasons"), "REASON_ID", 50000L);
        assertEquals("Jcom goodwill", lReason.getStringValue("REASON_DESC"));
        assertTrue(lReason.getBooleanValue("DEFAULT"));
    }

    @Test
    void businessUnitReadWithReadAllListsTheDefaultUnit() throws Exception {
        // Unit 1 is the row whose description the cache invalidation test renames and then
        // restores, so this DES check depends on that restore having run.
        SVLObject lMain = find(ok("<command name=\"BUSINESS_UNIT.READ\" version=\"CMD_1_0\"><input><boolean name=\"READ_ALL\">true</boolean></input></command>")
                .getSVLObjectList("business_units"), "BU_ID", 1L);
        assertEquals("MAIN", lMain.getStringValue("BU_SHDES"));
        assertEquals("Main business unit", lMain.getStringValue("DES"));
        assertTrue(lMain.getBooleanValue("DEFAULT"));
    }

    @Test
    void currenciesReadListsTheCurrencies() throws Exception {
        SVLObjectList lCurrencies = ok("<command name=\"CURRENCIES.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("currencies");
        // Currency 1 is checked only by its FC_CODE; currency 50000 is the US dollar used as the
        // target of the rate history below.
        assertEquals("EUR", find(lCurrencies, "CURRENCY_ID", 1L).getStringValue("FC_CODE"));
        SVLObject lDollar = find(lCurrencies, "CURRENCY_ID", 50000L);
        assertEquals("USD", lDollar.getStringValue("CURRENCY_ID_PUB"));
        assertEquals("US dollar", lDollar.getStringValue("FC_DESC"));
        assertEquals(2L, lDollar.getLongValue("POST_DIGITS"));
    }

    @Test
    void currencyHistoryReadAnswersTheRatesPerTargetAndType() throws Exception {
        // Base currency 1 with target 50000 answers one base entry, whose rates are nested by
        // target currency in NUM_TC, then by rate type in NUM_CRT, then as the rates in NUM_CR,
        // here 1.1 followed by 1.2.
        SVLObjectList lBases = ok("<command name=\"CURRENCY_HISTORY.READ\" version=\"CMD_2_0\"><input><long name=\"CURRENCY_ID\">1</long>"
                + "<long name=\"TARGET_CURRENCY_ID\">50000</long></input></command>").getSVLObjectList("foreign_currencies");
        assertEquals(1, lBases.size());
        assertEquals("EUR", lBases.get(0).getStringValue("FC_CODE"));
        SVLObject lTarget = find(lBases.get(0).getSVLObjectList("NUM_TC"), "CURRENCY_ID", 50000L);
        SVLObject lType = find(lTarget.getSVLObjectList("NUM_CRT"), "CONVRATETYPE_ID", 1L);
        SVLObjectList lRates = lType.getSVLObjectList("NUM_CR");
        assertEquals(2, lRates.size());
        assertEquals(1.1, lRates.get(0).getFloatValue("CONV_RATE"), 1e-9);
        assertEquals(1.2, lRates.get(1).getFloatValue("CONV_RATE"), 1e-9);

        // An unknown base currency answers CMS.RC6702 rather than an empty list.
        assertEquals("CMS.RC6702", error("<command name=\"CURRENCY_HISTORY.READ\" version=\"CMD_2_0\"><input><long name=\"CURRENCY_ID\">59999</long></input></command>"));
        // up to a date: the rates valid then
        lBases = ok("<command name=\"CURRENCY_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CURRENCY_ID\">1</long><date name=\"VALID_TO\">2020-06-01T00:00:00</date></input></command>").getSVLObjectList("foreign_currencies");
        // With VALID_TO 2020-06-01 only the rate 1.1 is left, so the 1.2 rate must start after
        // that date; the same nested lookup is repeated on the new output.
        lRates = find(find(lBases.get(0).getSVLObjectList("NUM_TC"), "CURRENCY_ID", 50000L).getSVLObjectList("NUM_CRT"), "CONVRATETYPE_ID", 1L)
                .getSVLObjectList("NUM_CR");
        assertEquals(1, lRates.size());
        assertEquals(1.1, lRates.get(0).getFloatValue("CONV_RATE"), 1e-9);
        // of a period: the rate valid at its start and those after
        lBases = ok("<command name=\"CURRENCY_HISTORY.READ\" version=\"CMD_2_0\"><input><long name=\"CURRENCY_ID\">1</long>"
                + "<date name=\"VALID_FROM\">2021-03-01T00:00:00</date><date name=\"VALID_TO\">2022-01-01T00:00:00</date></input></command>")
                .getSVLObjectList("foreign_currencies");
        // For the period from 2021-03-01 to 2022-01-01 only 1.2 is answered, so the 1.1 rate is
        // not the one valid at the period start and is left out.
        lRates = find(find(lBases.get(0).getSVLObjectList("NUM_TC"), "CURRENCY_ID", 50000L).getSVLObjectList("NUM_CRT"), "CONVRATETYPE_ID", 1L)
                .getSVLObjectList("NUM_CR");
        assertEquals(1, lRates.size());
        assertEquals(1.2, lRates.get(0).getFloatValue("CONV_RATE"), 1e-9);
    }

    @Test
    void rateplanMassChangeVersion1AnswersASequenceIdFromTheServerTime() throws Exception {
        long lBefore = System.currentTimeMillis();
        long lSeqId = ok("<command name=\"RATEPLAN_MASS.CHANGE\" version=\"CMD_1_0\"><input/></command>").getLongValue("SEQ_ID");
        // SEQ_ID is compared with the test's own clock in milliseconds, with one second of slack
        // on either side; a start reading of 1000000 accepts any SEQ_ID from 999000 up to the end
        // reading plus 1000.
        assertTrue(lSeqId >= lBefore - 1000 && lSeqId <= System.currentTimeMillis() + 1000, String.valueOf(lSeqId));
    }

    @Test
    void rateplanMassChangeVersion2AnswersASequenceIdFromTheServerTime() throws Exception {
        long lBefore = System.currentTimeMillis();
        long lSeqId = ok("<command name=\"RATEPLAN_MASS.CHANGE\" version=\"CMD_2_0\"><input/></command>").getLongValue("SEQ_ID");
        // Version 2 is held to the same window as version 1.
        assertTrue(lSeqId >= lBefore - 1000 && lSeqId <= System.currentTimeMillis() + 1000, String.valueOf(lSeqId));
    }

    @Test
    void reasonsReadListsTheContractStatusReasons() throws Exception {
        SVLObject lActivation = find(ok("<command name=\"REASONS.READ\" version=\"CMD_2_0\"><input/></command>").getSVLObjectList("reasons"), "RS_CODE", 2L);
        assertEquals("ACT", lActivation.getStringValue("RS_SHDES"));
        // The state is read as the single char a, compared as a char and not as a string.
        assertEquals('a', lActivation.getCharValue("RS_STATE"));
        assertTrue(lActivation.getBooleanValue("RS_DEFAULT"));
    }

    @Test
    void reratingReasonsReadListsTheReasons() throws Exception {
        SVLObject lReason = find(ok("<command name=\"RERATING_REASONS.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("reasons"), "REASON_ID", 50000L);
        assertEquals("JCTARIFF", lReason.getStringValue("SHDES"));
        assertEquals("Jcom tariff correction", lReason.getStringValue("DESCRIPTION"));
    }

    @Test
    void sessionChangeSwitchesTheUserOfTheSession() throws Exception {
        ServiceAccessor lSession = loginSecondUser();
        String lRead = "<command name=\"USER_SETTING.READ\" version=\"CMD_2_0\"><input/></command>";
        assertEquals("JCOMUSR", okAs(lSession, lRead).getSVLObjectList("USER_SETTINGS").get(0).getStringValue("USER_NAME"));
        // The session starts as JCOMUSR and after the change the same accessor reads its settings
        // as CMSADM; only the second user's session is switched, not the default one the other
        // tests use.
        okAs(lSession, change("USER", "CMSADM"));
        assertEquals("CMSADM", okAs(lSession, lRead).getSVLObjectList("USER_SETTINGS").get(0).getStringValue("USER_NAME"));
    }

    @Test
    void sessionChangeRejectsInvalidValues() throws Exception {
        ServiceAccessor lSession = loginSecondUser();
        // Each bad value answers its own code: an INITIATOR of 9, a non-numeric BU_ID (the one
        // code here without the CMS. prefix), an unknown DEALER_ID 59999, and an input with no
        // values list.
        assertEquals("CMS.CommonDomain.InvalidInitiator", run(lSession, change("INITIATOR", "9")).getErrorCode());
        assertEquals("CommonDomain.Parameter.Invalid", run(lSession, change("BU_ID", "x")).getErrorCode());
        assertEquals("CMS.RC6701", run(lSession, change("DEALER_ID", "59999")).getErrorCode());
        assertEquals("CMS.RC2000", run(lSession, "<command name=\"SESSION.CHANGE\" version=\"CMD_1_0\"><input/></command>").getErrorCode());
    }

    @Test
    void systemSettingReadAnswersTheInstallationSettings() throws Exception {
        SVLObjectList lValues = ok("<command name=\"SYSTEM_SETTING.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("values");
        // BSCSPROJECT of 40-reference-data.
        assertEquals("S", find(lValues, "KEY", "MultiOrSingleCompany").getStringValue("VALUE"));
        assertEquals("G", find(lValues, "KEY", "PricingType").getStringValue("VALUE"));
        assertEquals("A", find(lValues, "KEY", "BankDataHandling").getStringValue("VALUE"));
        assertEquals("I", find(lValues, "KEY", "TaxationType").getStringValue("VALUE"));
    }

    @Test
    void timeZonesReadListsTheZones() throws Exception {
        // HOURS_FROM_GMT comes back as a string while MINUTES_FROM_GMT is a long; zone 50000 is 5
        // hours 30 minutes from GMT.
        SVLObject lZone = find(ok("<command name=\"TIMEZONES.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("timezones"), "TIMEZONE_ID", 50000L);
        assertEquals("IST", lZone.getStringValue("TIMEZONE_ABBR"));
        assertEquals("5", lZone.getStringValue("HOURS_FROM_GMT"));
        assertEquals(30L, lZone.getLongValue("MINUTES_FROM_GMT"));
    }

    @Test
    void userContentProvidersReadAnswersTheContractsOfTheUsersRoles() throws Exception {
        // Run as the second user, whose roles give exactly one content provider, contract 50000 of
        // the dealer.
        SVLObject lOutput = okAs(loginSecondUser(), "<command name=\"USER_CONTENTPROVIDERS.READ\" version=\"CMD_1_0\"><input/></command>");
        SVLObjectList lProviders = lOutput.getSVLObjectList("ContentProviders");
        assertEquals(1, lProviders.size());
        assertEquals(50000L, lProviders.get(0).getLongValue("CO_ID"));
        assertEquals("JC.50000", lProviders.get(0).getStringValue("CO_ID_PUB"));
        assertEquals("Dealer Jcom", lProviders.get(0).getStringValue("NAME"));
    }

    @Test
    void userSettingReadAnswersTheInvoiceAmountValuesOfTheUsersRoles() throws Exception {
        // Read as the second user, so the amount values and party role configurations are those of
        // its roles.
        SVLObject lSettings = okAs(loginSecondUser(), "<command name=\"USER_SETTING.READ\" version=\"CMD_2_0\"><input/></command>")
                .getSVLObjectList("USER_SETTINGS").get(0);
        assertEquals("JCOMUSR", lSettings.getStringValue("USER_NAME"));
        SVLObjectList lValues = lSettings.getSVLObjectList("AMOUNT_VAL_LIST");
        // Value 50001 is not calculated on the invoice.
        assertEquals(1, lValues.size());
        assertEquals(50000L, lValues.get(0).getLongValue("AF_ID"));
        assertEquals(100.0, lValues.get(0).getFloatValue("THRESHOLD"), 1e-9);
        assertEquals(50000L, lValues.get(0).getLongValue("UMCODE"));
        // Party role 1 is looked up by id among the role configurations and must have PARTY_TYPE
        // C.
        assertEquals("C", find(lSettings.getSVLObjectList("PARTY_ROLE_CONFIGS"), "PARTY_ROLE_ID", 1L).getStringValue("PARTY_TYPE"));
    }

    @Test
    void genericEntitySearchVersion1AnswersTheContractibleCommunities() throws Exception {
        // Version 1 takes only the searcher name; community 50000 is found with its id as code,
        // 50002 is absent, and the result is flagged complete.
        SVLObject lOutput = ok("<command name=\"GENERIC_ENTITY.SEARCH\" version=\"CMD_1_0\"><input>"
                + "<string name=\"searcher\">SearchContractibleCommunity</string></input></command>");
        SVLObjectList lEntities = lOutput.getSVLObjectList("RESULT");
        assertEquals("Jcom football club", find(lEntities, "id", 50000L).getStringValue("description"));
        assertEquals("50000", find(lEntities, "id", 50000L).getStringValue("code"));
        assertFalse(contains(lEntities, "id", 50002L));
        assertTrue(lOutput.getBooleanValue("isResultComplete"));
    }

    @Test
    void genericEntitySearchVersion2FiltersAndLimits() throws Exception {
        String lSearch = "<command name=\"GENERIC_ENTITY.SEARCH\" version=\"CMD_2_0\"><input><string name=\"searcher\">SearchContractibleCommunity</string>%s</input></command>";
        // The pattern Jcom c* ending in a star matches exactly one community, 50001.
        SVLObjectList lEntities = ok(String.format(lSearch, "<string name=\"description\">Jcom c*</string>")).getSVLObjectList("RESULT");
        assertEquals(1, lEntities.size());
        assertEquals(50001L, lEntities.get(0).getLongValue("id"));
        // The code pattern 5000* matches more than one community, so maxSearchResult 1 cuts the
        // result to one entry and isResultComplete turns false.
        SVLObject lLimited = ok(String.format(lSearch, "<string name=\"code\">5000*</string><int name=\"maxSearchResult\">1</int>"));
        assertEquals(1, lLimited.getSVLObjectList("RESULT").size());
        assertFalse(lLimited.getBooleanValue("isResultComplete"));
        // A search without any searcher answers FUNC_FRMWK_CMN.id0216, while an unknown searcher
        // name answers CommonDomain.Search.InvalidConfiguration.
        assertEquals("FUNC_FRMWK_CMN.id0216", error("<command name=\"GENERIC_ENTITY.SEARCH\" version=\"CMD_2_0\"><input/></command>"));
        assertEquals("CommonDomain.Search.InvalidConfiguration", error("<command name=\"GENERIC_ENTITY.SEARCH\" version=\"CMD_2_0\"><input>"
                + "<string name=\"searcher\">NoSuchSearcher</string></input></command>"));
    }
}
