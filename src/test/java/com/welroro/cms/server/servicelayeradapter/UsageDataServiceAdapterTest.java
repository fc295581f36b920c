package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of {@link UsageDataServiceAdapter}: units of measurement, and the display items of
 * usage data records (db/55-jnative.sql), read by the native UDR access library (stand-in).
 */
class UsageDataServiceAdapterTest {

    @Test
    void udrDisplayItemReadListsTheItemsOfTheDetailsDialog() throws Exception {
        SVLObjectList lItems = ok("<command name=\"UDR_DISP_ITEM.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("attributes");
        assertEquals(6, lItems.size());
        SVLObject lCalled = find(lItems, "ITEM_POSITION", 2);
        assertEquals(17, lCalled.getIntValue("UDS_MEMBER_CODE"));
        assertEquals(9, lCalled.getIntValue("UDS_ELEMENT_CODE"));
        assertEquals("Called number", lCalled.getStringValue("ITEM_LABEL"));
    }

    @Test
    void udrDisplayItemDetailsReadAnswersTheItemsOfARecordReadBeforeInTheSession() throws Exception {
        assertEquals("CMS.RC2000", error("<command name=\"UDR_DISP_ITEM_DETAILS.READ\" version=\"CMD_1_0\"><input>"
                + "<int name=\"SERVICE_CALL_ID\">1</int><int name=\"UDR_ID\">1</int><int name=\"SEARCH_LIMIT\">10</int></input></command>"));
        // the usage data records of contract 98001 read, then the details of the first asked, as the
        // commands of a session; the read answers its id, which it left in the session's context
        SVLObject lRead = ok("<command name=\"USAGE_DATA_RECORDS.READ\" version=\"CMD_5_0\"><input><long name=\"CO_ID\">98001</long>"
                + "<int name=\"SEARCH_LIMIT\">10</int></input></command>").getSVLObjectList("OUTPUT").get(0);
        assertEquals(98001L, lRead.getLongValue("CDR_ID"));
        int lCall = lRead.getIntValue("SERVICE_CALL_ID");
        // the charge part is the record's third part: navigation point 2
        SVLObjectList lDetails = ok(String.format(DETAILS, lCall, 2)).getSVLObjectList("Configurable_data_values");
        assertEquals("0.25", find(lDetails, "X_Y", "45_5").getStringValue("ITEM_VALUE"));
        assertEquals("98001", find(lDetails, "X_Y", "41_36").getStringValue("ITEM_VALUE"));
        assertEquals("Amount", find(lDetails, "X_Y", "45_5").getStringValue("ITEM_DES"));
        assertEquals("4917098001", find(lDetails, "X_Y", "10_9").getStringValue("ITEM_VALUE"));
        // the id of another read is refused
        assertEquals("RC9011", error(String.format(DETAILS, lCall + 1, 2)));
    }

    private static final String DETAILS = "<command name=\"UDR_DISP_ITEM_DETAILS.READ\" version=\"CMD_1_0\"><input>"
            + "<int name=\"SERVICE_CALL_ID\">%s</int><int name=\"UDR_ID\">0</int><int name=\"SEARCH_LIMIT\">10</int>"
            + "<int name=\"NAV_POINT\">%s</int></input></command>";

    @Test
    void unitOfMeasurementsReadListsTheUnitsWithTheirLogicalQuantity() throws Exception {
        SVLObject lUnit = find(ok("<command name=\"UNIT_OF_MEASUREMENTS.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("UnitOfMeasurements"), "UMCODE", 50000L);
        assertEquals("JCSEC", lUnit.getStringValue("UMCODE_PUB"));
        assertEquals("Jcom seconds", lUnit.getStringValue("DES"));
        assertEquals(50000L, lUnit.getLongValue("LOGICAL_QUANTITY_CODE"));
    }
}
