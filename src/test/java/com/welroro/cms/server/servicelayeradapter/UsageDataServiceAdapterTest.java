package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The commands of {@link UsageDataServiceAdapter}: units of measurement, and the display items of
 * usage data records, which need the native UDR library (not installed: the library's loading
 * error is the command's error).
 */
class UsageDataServiceAdapterTest {

    @Test
    void udrDisplayItemReadNeedsTheNativeUdrLibrary() throws Exception {
        XMLCommand lCommand = ServerFixture.run("<command name=\"UDR_DISP_ITEM.READ\" version=\"CMD_1_0\"><input/></command>");
        assertEquals("java.lang.UnsatisfiedLinkError", lCommand.getErrorCode());
        assertTrue(lCommand.getErrorMessage().contains("NativeAccessJNI"), lCommand.getErrorMessage());
    }

    @Test
    void udrDisplayItemDetailsReadChecksItsInputThenNeedsTheNativeUdrLibrary() throws Exception {
        assertEquals("CMS.RC2000", error("<command name=\"UDR_DISP_ITEM_DETAILS.READ\" version=\"CMD_1_0\"><input>"
                + "<int name=\"SERVICE_CALL_ID\">1</int><int name=\"UDR_ID\">1</int><int name=\"SEARCH_LIMIT\">10</int></input></command>"));
        assertEquals("java.lang.UnsatisfiedLinkError", error("<command name=\"UDR_DISP_ITEM_DETAILS.READ\" version=\"CMD_1_0\"><input>"
                + "<int name=\"SERVICE_CALL_ID\">1</int><int name=\"UDR_ID\">1</int><int name=\"SEARCH_LIMIT\">10</int>"
                + "<int name=\"NAV_POINT\">0</int></input></command>"));
    }

    @Test
    void unitOfMeasurementsReadListsTheUnitsWithTheirLogicalQuantity() throws Exception {
        SVLObject lUnit = find(ok("<command name=\"UNIT_OF_MEASUREMENTS.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("UnitOfMeasurements"), "UMCODE", 50000L);
        assertEquals("JCSEC", lUnit.getStringValue("UMCODE_PUB"));
        assertEquals("Jcom seconds", lUnit.getStringValue("DES"));
        assertEquals(50000L, lUnit.getLongValue("LOGICAL_QUANTITY_CODE"));
    }
}
