/*
 * Checks that customer info field values can be written and read back, that the info field, combo
 * value, contract field and welcome procedure lists come back with their seeded attributes, and
 * that some retired reads answer an empty output. Each test builds its input by joining XML
 * fragments from lng, str and bool. It sends the input with ok where success is expected, or with
 * error where it expects a failure code, and picks rows out of the returned lists with find. Only
 * the write test creates data, a customer of its own; every other test reads seeded rows.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.bool;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The commands of MarketSegmentServiceAdapter: customer info fields and their values, welcome
 * procedures, and the retired reads. Info fields TEXT01, COMBO01 (Gold, Silver) and CHECK01, the
 * contract info fields of market 20000 and welcome procedure 20000 come from db/50-jbp.sql.
 */
class MarketSegmentServiceAdapterCommandsTest {

    @Test
    void customerInfoWriteStoresTheInfoFieldValues() throws Exception {
        // A new customer keeps these writes away from any seeded customer, so the values read
        // below can only come from this test.
        long lCustomer = newCustomer(unique("Informed"));
        // One write carries all three field kinds: a text value, a combo value given by its text,
        // and a check field sent as a boolean.
        ok("CUSTOMER_INFO.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + str("TEXT01", "REF-1") + str("COMBO01", "Gold")
                + bool("CHECK01", true));
        SVLObject lInfo = ok("CUSTOMER_INFO.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        assertEquals("REF-1", lInfo.getStringValue("TEXT01"));
        assertEquals("Gold", lInfo.getStringValue("COMBO01"));
        assertTrue(lInfo.getBooleanValue("CHECK01"));
        // only the given fields change
        ok("CUSTOMER_INFO.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + str("COMBO01", "Silver"));
        lInfo = ok("CUSTOMER_INFO.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        assertEquals("Silver", lInfo.getStringValue("COMBO01"));
        // TEXT01 still reads REF-1 after a write that sent only COMBO01, so fields left out of the
        // input keep their stored values.
        assertEquals("REF-1", lInfo.getStringValue("TEXT01"));
        // The test expects CS_ID 29999 to belong to no customer; writing info for it fails with
        // CMS.RC6701.
        assertEquals("CMS.RC6701", error("CUSTOMER_INFO.WRITE", "CMD_1_0", lng("CS_ID", 29999)));
    }

    @Test
    void infoFieldsReadListsTextComboAndCheckFields() throws Exception {
        // The command takes an empty input and answers its rows under the list attribute
        // infofields.
        SVLObjectList lFields = ok("INFO_FIELDS.READ", "CMD_1_0", "").getSVLObjectList("infofields");
        SVLObject lText = find(lFields, "IF_NAME", "TEXT01");
        assertEquals("TEXT", lText.getStringValue("DOMAIN_TYPE"));
        assertEquals("X(20)", lText.getStringValue("IF_PIC"));
        assertEquals("COMBO", find(lFields, "IF_NAME", "COMBO01").getStringValue("DOMAIN_TYPE"));
        assertEquals("Newsletter", find(lFields, "IF_NAME", "CHECK01").getStringValue("IF_LABEL"));
    }

    @Test
    void infoComboValuesReadListsTheValuesOfTheComboFields() throws Exception {
        SVLObject lSilver = find(ok("INFO_COMBO_VALUES.READ", "CMD_1_0", "").getSVLObjectList("infocombo"), "IFC_VALUE", "Silver");
        assertEquals("COMBO01", lSilver.getStringValue("IFC_NAME"));
        // Silver is the second combo value listed for COMBO01, so IFC_NO is 2.
        assertEquals(2, lSilver.getLongValue("IFC_NO"));
    }

    @Test
    void infoFieldsContrReadListsTheContractFieldsOfTheMarket() throws Exception {
        SVLObjectList lFields = ok("INFO_FIELDS_CONTR.READ", "CMD_1_0", lng("SCCODE", 20000)).getSVLObjectList("infofieldscontr");
        // Market 20000 has exactly two contract info fields.
        assertEquals(2, lFields.size());
        assertEquals("Installation site", find(lFields, "IF_NAME", "TEXT01").getStringValue("IF_LABEL"));
        // A market with no contract fields still succeeds, but the infofieldscontr attribute is
        // left unset instead of holding an empty list.
        assertFalse(ok("INFO_FIELDS_CONTR.READ", "CMD_1_0", lng("SCCODE", 29999)).isAttributeSet("infofieldscontr"));
        // A missing SCCODE gives CMS.RC2000; a negative one gives a different code,
        // CMS.RC2002-001.
        assertEquals("CMS.RC2000", error("INFO_FIELDS_CONTR.READ", "CMD_1_0", ""));
        assertEquals("CMS.RC2002-001", error("INFO_FIELDS_CONTR.READ", "CMD_1_0", lng("SCCODE", -1)));
    }

    @Test
    void infoComboValuesContrReadListsTheContractValuesOfTheMarket() throws Exception {
        SVLObjectList lValues = ok("INFO_COMBO_VALUES_CONTR.READ", "CMD_1_0", lng("SCCODE", 20000)).getSVLObjectList("infocombocontr");
        // IFC_NO is read here with getIntValue, where the customer combo test reads it with
        // getLongValue.
        assertEquals(2, find(lValues, "IFC_VALUE", "Business").getIntValue("IFC_NO"));
        assertEquals("CMS.RC2000", error("INFO_COMBO_VALUES_CONTR.READ", "CMD_1_0", ""));
    }

    @Test
    void welcomeprocsReadListsTheWelcomeProcedures() throws Exception {
        // WP_CODE is matched with the long 20000L, and the row's description is checked.
        assertEquals("Welcome letter", find(ok("WELCOMEPROCS.READ", "CMD_1_0", "").getSVLObjectList("welcomeprocs"),
                "WP_CODE", 20000L).getStringValue("WP_DES"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "INFO_CHANNELS.READ", "JOBTITLES.READ", "NUMBER_OF_EMPLOYEES.READ", "PHONE_TYPES.READ",
        "PHONE_USAGE.READ" })
    void retiredReadsAnswerNothing(String pCommand) throws Exception {
        // Each command succeeds on an empty input, and its output has no attributes at all.
        assertEquals(0, ok(pCommand, "CMD_1_0", "").getAttributeNames().length);
    }
}
