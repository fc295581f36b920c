/*
 * Tests the topology read commands against topology rows already in the database. Each command is
 * sent through the shared server fixture, and output rows are picked by key with entry and
 * entries. Successful reads are checked field by field, and unknown keys are checked with
 * assertError against the expected return codes. Both MARKETS.READ versions go through
 * assertMarketJR, so both must answer the same fields for market 30000.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entries;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entry;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The commands of the topology service adapter on the topology of technology JR
 * (db/50-jres.sql).
 */
class TopologyServiceAdapterCommandsTest {

    @Test
    void hlrReadAnswersTheVirtualHlrsOfTheHlr() throws Exception {
        // HLR 30000 has exactly two virtual HLRs, one for each of the resource regulations 30001
        // and 30002.
        SVLObjectList lHlrs = ok("HLR.READ", "CMD_1_0", lng("HLCODE", 30000)).getSVLObjectList("virtualHLRs");
        assertEquals(2, lHlrs.size());
        SVLObject lMsisdn = entry(lHlrs, "RES_REGULATION", 30001);
        assertEquals("JRHLR", lMsisdn.getStringValue("HLCODE_PUB"));
        assertTrue(lMsisdn.getBooleanValue("ASSIGN_MODE"));
        // The virtual HLR of regulation 30001 carries its logical HLR list, whose first HM_CODE is
        // 30000.
        assertEquals(30000, lMsisdn.getSVLObjectList("NUM_HM").get(0).getLongValue("HM_CODE"));
        // the virtual HLR of the VPN regulation has no logical HLR: no NUM_HM
        assertFalse(entry(lHlrs, "RES_REGULATION", 30002).isAttributeSet("NUM_HM"));
        // without HLCODE all virtual HLRs
        assertEquals(2, entries(ok("HLR.READ", "CMD_1_0", "").getSVLObjectList("virtualHLRs"), "HLCODE", 30000).size());
        // An unknown HLCODE is expected to give RC6712, the same code SWITCH_REQUEST_DEF.READ
        // gives for it.
        assertError("RC6712", "HLR.READ", "CMD_1_0", lng("HLCODE", 999999));
    }

    @Test
    void marketsReadVersion1AnswersTheTechnologiesOfTheBusinessUnit() throws Exception {
        assertMarketJR(ok("MARKETS.READ", "CMD_1_0", ""));
    }

    @Test
    void marketsReadVersion2AnswersTheTechnologiesOfTheBusinessUnit() throws Exception {
        assertMarketJR(ok("MARKETS.READ", "CMD_2_0", ""));
    }

    @Test
    void marketsReadAnswersNumberPortabilityForAMarketWhoseHomeNetworkPorts() throws Exception {
        SVLObjectList lMarkets = ok("MARKETS.READ", "CMD_2_0", "").getSVLObjectList("markets");
        // the home networks of JP (40001) and JR (30000) are FROM_PLMN of RES_PORTABLE_NETWORK, JC's (10000) is not
        assertTrue(entry(lMarkets, "SCCODE", 40001).getBooleanValue("NUMBERPORTABILITY_SUPP"));
        assertTrue(entry(lMarkets, "SCCODE", 30000).getBooleanValue("NUMBERPORTABILITY_SUPP"));
        assertFalse(entry(lMarkets, "SCCODE", 10000).getBooleanValue("NUMBERPORTABILITY_SUPP"));
    }

    /**
     * Both MARKETS.READ tests call this helper, so a field that either version drops or renames
     * fails. The NUM_S list must hold exactly the submarkets 30000 and 30001.
     */
    private static void assertMarketJR(SVLObject pOutput) {
        SVLObject lMarket = entry(pOutput.getSVLObjectList("markets"), "SCCODE", 30000);
        assertEquals("JR", lMarket.getStringValue("MRKT_PREFIX"));
        assertEquals("GSM JR", lMarket.getStringValue("MRKT_DES"));
        assertEquals('S', lMarket.getCharValue("MRKT_TYPE"));
        assertTrue(lMarket.getBooleanValue("MRKT_CUG_ALLOWED"));
        assertEquals(5, lMarket.getLongValue("MRKT_MAX_CUG_MEMBERS"));
        assertEquals(30, lMarket.getLongValue("CUG_RESET"));
        assertEquals('Z', lMarket.getCharValue("MICROCELL"));
        assertTrue(lMarket.getBooleanValue("MRKT_STORMED_ACTIVE"));
        SVLObjectList lFlavours = lMarket.getSVLObjectList("NUM_S");
        assertEquals(2, lFlavours.size());
        assertEquals("JGSM", entry(lFlavours, "SUBM_ID", 30000).getStringValue("SUBM_SHDES"));
        assertEquals("JGSMI", entry(lFlavours, "SUBM_ID", 30001).getStringValue("SUBM_ID_PUB"));
    }

    @Test
    void profilesReadVersion1AnswersTheProfilesOfTheNetwork() throws Exception {
        SVLObjectList lProfiles = ok("PROFILES.READ", "CMD_1_0", lng("PLCODE", 30000)).getSVLObjectList("profiles");
        // Network 30000 has exactly one profile.
        assertEquals(1, lProfiles.size());
        assertEquals(30000, lProfiles.get(0).getLongValue("PROFILE_ID"));
        assertEquals("JRSTD", lProfiles.get(0).getStringValue("SHORT_DESCRIPTION"));
        assertEquals("JR standard profile", lProfiles.get(0).getStringValue("PROFILE_DES"));
        // a network without profiles, and an unknown network
        assertEquals(0, ok("PROFILES.READ", "CMD_1_0", lng("PLCODE", 30001)).getSVLObjectList("profiles").size());
        // An unknown network gives RC6711, while an unknown HLR gives RC6712.
        assertError("RC6711", "PROFILES.READ", "CMD_1_0", lng("PLCODE", 999999));
    }

    @Test
    void profilesReadVersion2WithoutNetworkAnswersTheProfilesOfAllNetworks() throws Exception {
        // Version 2 without PLCODE lists profiles across networks, so each row carries its own
        // PLCODE. The description comes in DESCRIPTION, with a different text from version 1's
        // PROFILE_DES.
        SVLObject lProfile = entry(ok("PROFILES.READ", "CMD_2_0", "").getSVLObjectList("profiles"), "PROFILE_ID", 30000);
        assertEquals(30000, lProfile.getLongValue("PLCODE"));
        assertEquals("JR standard", lProfile.getStringValue("DESCRIPTION"));
    }

    @Test
    void subMarketsReadPairsPortAndDirectoryNumberGenerationsOfTheFlavours() throws Exception {
        SVLObjectList lRows = ok("SUB_MARKETS.READ", "CMD_1_0", "").getSVLObjectList("sub_markets");
        // JGSM: one port generation, two directory number generations: two rows
        List<SVLObject> lExternal = entries(lRows, "SUBM_ID", 30000);
        assertEquals(2, lExternal.size());
        // The test relies on row order: the first row carries the port generation, and the second
        // has no SUBM_PORT_NPCODE.
        SVLObject lFirst = lExternal.get(0);
        assertEquals("JR", lFirst.getStringValue("SCCODE_PUB"));
        assertTrue(lFirst.getBooleanValue("SUBM_SM_PI"));
        assertFalse(lFirst.getBooleanValue("SUBM_SM_DET"));
        assertEquals(30000, lFirst.getLongValue("SUBM_PORT_NPCODE"));
        assertTrue(lFirst.getBooleanValue("SUBM_PORT_PI"));
        assertTrue(lFirst.getBooleanValue("SUBM_PORT_DET"));
        assertFalse(lExternal.get(1).isAttributeSet("SUBM_PORT_NPCODE"));
        // The directory number regulations of both rows go into a set, so this part of the check
        // holds in either row order.
        Set<Long> lRegulations = new HashSet<Long>();
        for (SVLObject lRow : lExternal) {
            assertTrue(lRow.getBooleanValue("SUBM_DN_PI"));
            assertFalse(lRow.getBooleanValue("SUBM_DN_DET"));
            lRegulations.add(lRow.getLongValue("SUBM_DIRNUM_NPCODE"));
        }
        assertEquals(Set.of(30001L, 30002L), lRegulations);
        // JGSMI: internal resources, one row
        SVLObject lInternal = entry(lRows, "SUBM_ID", 30001);
        assertFalse(lInternal.getBooleanValue("SUBM_SM_PI"));
        assertFalse(lInternal.getBooleanValue("SUBM_PORT_PI"));
        // The internal flavour has no SIM or port resources of its own, but it still names its
        // directory number regulation.
        assertEquals("E164J", lInternal.getStringValue("SUBM_DIRNUM_NPCODE_PUB"));
    }

    @Test
    void switchRequestDefinitionsReadAnswersTheNonBatchRequestsOfTheHlrsSwitchType() throws Exception {
        // HLR 30000's switch type has exactly one non-batch request definition.
        SVLObjectList lDefinitions = ok("SWITCH_REQUEST_DEF.READ", "CMD_1_0", lng("HLCODE", 30000)).getSVLObjectList("switchReqDefList");
        assertEquals(1, lDefinitions.size());
        SVLObject lDefinition = lDefinitions.get(0);
        assertEquals(30000, lDefinition.getLongValue("SW_REQ_DEF_ID"));
        assertEquals("CRSUB", lDefinition.getStringValue("SW_REQ_CMD"));
        assertEquals("CRSUB:%1", lDefinition.getStringValue("SW_REQ_CMD_FMT"));
        assertFalse(lDefinition.getBooleanValue("BATCH_USAGE"));
        assertEquals("JRSW", lDefinition.getStringValue("SW_TYPE_SHORTDES"));
        // Without HLCODE the command fails with CMS.RC2000, and with an unknown HLCODE it fails
        // with RC6712.
        assertError("CMS.RC2000", "SWITCH_REQUEST_DEF.READ", "CMD_1_0", "");
        assertError("RC6712", "SWITCH_REQUEST_DEF.READ", "CMD_1_0", lng("HLCODE", 999999));
    }
}
