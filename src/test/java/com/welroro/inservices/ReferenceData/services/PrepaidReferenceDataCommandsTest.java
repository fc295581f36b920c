/*
 * Tests the IVR language and prepaid profile reads by running them as XML commands through the
 * server fixture and looking up list entries by id. The first command run starts the shared server
 * with its reference data, so every test reads the same rows. find gives null when no entry has
 * the id, which the tests use to prove a row is left out. profiles fails the test on any error
 * code before taking the list.
 */
package com.welroro.inservices.ReferenceData.services;

import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;

import org.junit.jupiter.api.Test;

/**
 * The prepaid reference data reads: IVR languages (60001 Dutch, the default; 60002 Portuguese;
 * 60003 artificial) and prepaid lifecycle profiles (60001 current, 60002 disabled, 60003 only
 * valid in the future).
 */
class PrepaidReferenceDataCommandsTest {

    /**
     * Scans in list order and returns the first entry whose long attribute equals the id.
     */
    private static SVLObject find(SVLObjectList pList, String pKey, long pId) {
        for (SVLObject lEntry : pList) {
            if (lEntry.getLongValue(pKey) == pId) {
                return lEntry;
            }
        }
        return null;
    }

    private static SVLObjectList profiles(String pVersion, String pInput) throws Exception {
        XMLCommand lCommand = run("PREPAID_PROFILES.READ", pVersion, pInput);
        // The error message becomes the assertion's failure text, so a failing read shows its
        // cause.
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        return lCommand.getOutput().getSVLObjectList("PREPAID_PROFILES");
    }

    @Test
    void ivrLanguagesReadLeavesOutArtificialLanguages() throws Exception {
        XMLCommand lCommand = run("IVR_LANGUAGES.READ", "CMD_1_0", "");
        SVLObjectList lLanguages = lCommand.getOutput().getSVLObjectList("IVR_LANGUAGES");
        SVLObject lDutch = find(lLanguages, "IVR_LANG_CODE", 60001);
        assertEquals("Dutch", lDutch.getStringValue("IVR_LANG_DES"));
        assertEquals("nl", lDutch.getStringValue("IVR_LANG_SHDES"));
        assertTrue(lDutch.getBooleanValue("DEF_IVR_LANG"));
        assertFalse(find(lLanguages, "IVR_LANG_CODE", 60002).getBooleanValue("DEF_IVR_LANG"));
        // The artificial language must be absent from the list, not merely marked as not the
        // default.
        assertNull(find(lLanguages, "IVR_LANG_CODE", 60003));
    }

    @Test
    void prepaidProfilesReadVersion1GivesTheCurrentVersionsPeriods() throws Exception {
        // Empty input reads every profile without a filter.
        SVLObjectList lProfiles = profiles("CMD_1_0", "");
        SVLObject lStandard = find(lProfiles, "PREPAID_PROFILE_ID", 60001);
        assertEquals("Standard prepaid", lStandard.getStringValue("PREPAID_PROFILE_DESC"));
        assertEquals(30, lStandard.getLongValue("INITIAL_ACTIVE_PERIOD"));
        assertEquals('D', lStandard.getCharValue("INITIAL_ACTIVE_PERIOD_TYPE"));
        assertEquals(6, lStandard.getLongValue("REFILL_ACTIVE_PERIOD"));
        assertEquals('M', lStandard.getCharValue("REFILL_ACTIVE_PERIOD_TYPE"));
        assertEquals(120, lStandard.getLongValue("SERVICE_REMOVAL_PERIOD"));
        assertEquals(5, lStandard.getLongValue("WRNG_BEFORE_ACTIVE_EXP_PERIOD"));
        // no passive warning period configured: only its type is given
        assertFalse(lStandard.isAttributeSet("WRNG_BEFORE_PASSIVE_EXP_PERIOD"));
        // The current profile is not marked deleted, unlike the disabled profile 60002 in version
        // 2.
        assertFalse(lStandard.getBooleanValue("DELETE_IND"));
        // a profile whose only version starts in the future is not offered
        assertNull(find(lProfiles, "PREPAID_PROFILE_ID", 60003));
    }

    @Test
    void prepaidProfilesReadVersion2GivesADisabledProfileAsDeleted() throws Exception {
        // Version 2 still lists the disabled profile and sets DELETE_IND instead of dropping it;
        // its period values stay readable.
        SVLObject lWithdrawn = find(profiles("CMD_2_0", ""), "PREPAID_PROFILE_ID", 60002);
        assertTrue(lWithdrawn.getBooleanValue("DELETE_IND"));
        assertEquals(10, lWithdrawn.getLongValue("INITIAL_ACTIVE_PERIOD"));
    }

    @Test
    void prepaidProfilesReadVersion3ReadsOneProfileById() throws Exception {
        // Version 3 takes a filter in its input, and PREPAID_PROFILE_ID narrows the list to
        // exactly one entry.
        SVLObjectList lProfiles = profiles("CMD_3_0", "<long name=\"PREPAID_PROFILE_ID\">60001</long>");
        assertEquals(1, lProfiles.size());
        assertEquals(90, lProfiles.get(0).getLongValue("BALANCE_CLEARANCE_PERIOD"));
        // an unknown profile gives no list; an unknown service class its error
        assertFalse(run("PREPAID_PROFILES.READ", "CMD_3_0", "<long name=\"PREPAID_PROFILE_ID\">69999</long>").getOutput()
                .isAttributeSet("PREPAID_PROFILES"));
        // The two filters fail differently: an unknown profile id gives output without the list,
        // while an unknown SERVICE_CLASS_ID gives an error code.
        assertEquals("CMS.ServiceClassNotFound", run("PREPAID_PROFILES.READ", "CMD_3_0",
                "<long name=\"SERVICE_CLASS_ID\">69999</long>").getErrorCode());
    }
}
