/*
 * Runs each common domain command as a raw XML command string through the JcomSupport helpers. ok
 * answers the output object, while run, given the session of loginSecondUser, answers the command
 * itself so that its error can be checked. The reads return reference data from the seeded
 * database, so the tests assert chosen entries and defaults rather than whole lists.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.loginSecondUser;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;

import org.junit.jupiter.api.Test;

/**
 * The commands of {@link CommonDomainServiceAdapter}: cash collectors, conversion rate types,
 * countries, currency roles, request priorities and the dealers of the user.
 */
class CommonDomainServiceAdapterTest {

    @Test
    void cashCollectorsReadListsTheUsersOfRolesWithAnAxModule() throws Exception {
        // Every listed collector is checked: JCOMUSR must appear with its description, and CMSADM
        // must not be any entry's name.
        SVLObjectList lCollectors = ok("<command name=\"CASH_COLLECTORS.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("cashcollectors");
        assertEquals("Jcom collector", find(lCollectors, "NAME", "JCOMUSR").getStringValue("DESCRIPTION"));
        for (SVLObject lCollector : lCollectors) {
            assertTrue(!"CMSADM".equals(lCollector.getStringValue("NAME")), "CMSADM has no AX module");
        }
    }

    @Test
    void conversionRateTypesReadListsTheStandardType() throws Exception {
        SVLObject lType = find(ok("<command name=\"CONVERSION_RATE_TYPES.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("conversion_rates"), "CONVRATETYPE_ID", 1L);
        assertEquals("STD", lType.getStringValue("CRT_SHDES"));
        assertEquals("Standard", lType.getStringValue("CRT_DES"));
        assertTrue(lType.getBooleanValue("CRT_DEF"));
    }

    @Test
    void countriesReadListsTheCountriesAndNamesTheDefaultOne() throws Exception {
        SVLObject lOutput = ok("<command name=\"COUNTRIES.READ\" version=\"CMD_1_0\"><input/></command>");
        // The default country is looked up by the COUNTRY_ID the output names. Its ISO code must
        // equal both the output's public country id and the entry's own public id.
        SVLObject lDefault = find(lOutput.getSVLObjectList("countries"), "COUNTRY_ID", lOutput.getLongValue("COUNTRY_ID"));
        assertEquals(lDefault.getStringValue("ISO"), lOutput.getStringValue("COUNTRY_ID_PUB"));
        assertEquals(lDefault.getStringValue("COUNTRY_ID_PUB"), lDefault.getStringValue("ISO"));
    }

    @Test
    void currencyRolesReadVersion1AnswersTheRolesOfTheHomeCurrency() throws Exception {
        SVLObjectList lRoles = ok("<command name=\"CURRENCY_ROLES.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("roles");
        // Version 1 answers one entry per currency role; each of these four roles uses currency 1
        // and conversion rate type 1.
        for (String lRole : new String[] { "HO", "PG", "RF", "TX" }) {
            SVLObject lEntry = find(lRoles, "CURRENCY_TYPE", lRole);
            assertEquals(1L, lEntry.getLongValue("CURRENCY_ID"));
            assertEquals(1L, lEntry.getLongValue("CONVRATETYPE_ID"));
        }
    }

    @Test
    void currencyRolesReadVersion2AnswersTheGlobalRoles() throws Exception {
        // Version 2 takes a GLOBAL flag and also answers a VERSION for each role; the home
        // currency role HO reads currency 1 in version 1.
        SVLObjectList lRoles = ok("<command name=\"CURRENCY_ROLES.READ\" version=\"CMD_2_0\"><input><boolean name=\"GLOBAL\">true</boolean></input></command>")
                .getSVLObjectList("roles");
        assertEquals(1L, find(lRoles, "CURRENCY_TYPE", "HO").getLongValue("CURRENCY_ID"));
        assertEquals(1L, find(lRoles, "CURRENCY_TYPE", "HO").getLongValue("VERSION"));
    }

    @Test
    void requestPrioritiesReadAnswersTheFixedPriorityOfEachAction() throws Exception {
        SVLObject lOutput = ok("<command name=\"REQUEST_PRIORITIES.READ\" version=\"CMD_1_0\"><input/></command>");
        // Each action answers the fixed priority 10. The action name is passed as the failure
        // message, so a failure names the action.
        for (String lAction : new String[] { "RPR_CO_ACTIVATE", "RPR_CO_DEACTIVATE", "RPR_REPLACEMENT", "RPR_SERVCTRL", "RPR_HLR_REQUEST" }) {
            assertEquals(10, lOutput.getIntValue(lAction), lAction);
        }
    }

    @Test
    void userDealersReadAnswersTheDealersOfTheUsersRoles() throws Exception {
        // run with the second user's login answers the whole command, so its null error code is
        // asserted before the output is read. That user's roles lead to exactly one dealer, 50000.
        XMLCommand lCommand = run(loginSecondUser(), "<command name=\"USER_DEALERS.READ\" version=\"CMD_2_0\"><input/></command>");
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        SVLObjectList lDealers = lCommand.getOutput().getSVLObjectList("dealers");
        assertEquals(1, lDealers.size());
        SVLObject lDealer = lDealers.get(0);
        assertEquals(50000L, lDealer.getLongValue("CS_ID"));
        assertEquals("JC.50000", lDealer.getStringValue("CS_CODE"));
        assertEquals(2L, lDealer.getLongValue("PARTY_ROLE_ID"));
        assertEquals("Dealer Jcom", lDealer.getStringValue("ADR_NAME"));
    }
}
