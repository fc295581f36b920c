/*
 * Tests the three tax reference-data read commands. Each command goes in as a raw XML document
 * with empty input through the shared ok helper, and find picks rows out of the answer by id. Each
 * check relies on rows with id 50000 or 50001 already in the database.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of {@link TaxManagementServiceAdapter}: tax types, tax codes and jurisdiction types
 * of 50-jcom.
 */
class TaxManagementServiceAdapterTest {

    @Test
    void jurisdictionTypesReadListsTheTypes() throws Exception {
        assertEquals("Jcom federal", find(ok("<command name=\"JURISDICTION_TYPES.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("jurisdictiontypes"), "JURISDICTION_TYPE_ID", 50000L).getStringValue("JURISDICTION_TYPE_DESC"));
    }

    @Test
    void taxCodesReadListsTheCodesWithTheirTypeJurisdictionAndEnd() throws Exception {
        // Code 50000 carries its tax type and jurisdiction type and no end. Code 50001 carries a
        // disabled-from date and no jurisdiction type, so these optional fields show up only when
        // they are set.
        SVLObjectList lCodes = ok("<command name=\"TAXCODES.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("TaxCodes");
        SVLObject lVat = find(lCodes, "TAXCODE", 50000L);
        assertEquals("JCVAT19", lVat.getStringValue("TAXCODE_NAME"));
        assertEquals(50000L, lVat.getLongValue("TAXTYPE_ID"));
        assertEquals(50000L, lVat.getLongValue("JURISDICTION_TYPE_ID"));
        assertFalse(lVat.isAttributeSet("DISABLED_FROM"));
        SVLObject lOld = find(lCodes, "TAXCODE", 50001L);
        // Only the first ten characters of the date's string form are compared, so any time part
        // after the day is ignored.
        assertEquals("2020-01-01", lOld.getDateValue("DISABLED_FROM").toString().substring(0, 10));
        assertFalse(lOld.isAttributeSet("JURISDICTION_TYPE_ID"));
    }

    @Test
    void taxTypesReadListsTheTypes() throws Exception {
        assertEquals("Jcom value added tax", find(ok("<command name=\"TAXTYPES.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("taxtypes"), "TAXTYPE_ID", 50000L).getStringValue("DESCRIPTION"));
    }
}
