/*
 * Tests two pricing reference reads, CHARGE_TYPE.READ and SERVICE_CATEGORIES.READ, each run with
 * empty input through the local ok helper. ok asserts that no error came back and returns the
 * output. Each test then scans the returned list for one known entry (charge type 5, category
 * JPCAT) and checks its fields.
 */
package com.welroro.Pricing.bscs_core.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The pricing reference data commands, on the charge types and the service category JPCAT of
 * 50-jprod.sql.
 */
class PricingCommandsTest {

    /**
     * The version is fixed to CMD_1_0 and the input is always an empty element, so only
     * no-argument reads can use this helper.
     */
    static SVLObject ok(String pName) throws Exception {
        XMLCommand lCommand = ServerFixture.run("<command name=\"" + pName + "\" version=\"CMD_1_0\"><input/></command>");
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    @Test
    void chargeTypeReadReadsThePredefinedChargeTypes() throws Exception {
        SVLObject lEvent = null;
        // The loop keeps the last entry with id 5; if none matches, lEvent stays null and the
        // first assertion throws a NullPointerException.
        for (SVLObject lType : ok("CHARGE_TYPE.READ").getSVLObjectList("CHARGE_TYPE_DATA")) {
            if (lType.getLongValue("CHARGE_TYPE_ID") == 5) {
                lEvent = lType;
            }
        }
        assertEquals("EVT", lEvent.getStringValue("CHARGE_TYPE_SHDES"));
        assertEquals("Event fee", lEvent.getStringValue("CHARGE_TYPE_NAME"));
    }

    @Test
    void serviceCategoriesReadReadsTheCategories() throws Exception {
        SVLObject lCategory = null;
        for (SVLObject lEntry : ok("SERVICE_CATEGORIES.READ").getSVLObjectList("SERVICE_CATEGORIES")) {
            // The category is matched by its public code JPCAT; its service code, type and public
            // id are then checked.
            if ("JPCAT".equals(lEntry.getStringValue("SERVCAT_CODE"))) {
                lCategory = lEntry;
            }
        }
        assertEquals("JPOCC", lCategory.getStringValue("SERV_CODE"));
        assertEquals("A", lCategory.getStringValue("SERV_TYPE"));
        assertEquals("OCC", lCategory.getStringValue("SERVCAT_ID_PUB"));
        assertFalse(lCategory.getBooleanValue("USED_FOR_CREDIT"));
    }
}
