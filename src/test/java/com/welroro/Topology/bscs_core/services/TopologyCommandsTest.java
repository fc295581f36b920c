/*
 * Runs the topology read commands through ServerFixture.ok and compares their answers with the JR
 * reference rows. Each test sends a command name, a version and input attributes, then takes one
 * entry out of the answered list by a key attribute and checks its fields. Filters are tested by
 * combining attributes that match nothing and expecting an empty list. Rejected inputs are tested
 * through assertError with the expected return code.
 */
package com.welroro.Topology.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.bool;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entry;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.str;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The topology commands on the topology of technology JR (db/50-jres.sql): network JRNET (30000)
 * with HLR 30000 and logical HLR 30000 serving NDC 170, the foreign network JRFOR (30001).
 */
class TopologyCommandsTest {

    @Test
    void bidGroupsReadFiltersByNetworkAndId() throws Exception {
        // entry picks the group with BID_GROUP_ID 30000 out of the groups of network 30000, so
        // other groups of that network cannot affect the checks.
        SVLObject lGroup = entry(ok("BID_GROUPS.READ", "CMD_1_0", lng("PLCODE", 30000)).getSVLObjectList("BID_GROUPS"),
                "BID_GROUP_ID", 30000);
        assertEquals("JR billing identifiers", lGroup.getStringValue("DESCRIPTION"));
        assertEquals(30000, lGroup.getLongValue("PLCODE"));
        // Group 30000 belongs to network 30000, so also asking for PLCODE 30001 must answer an
        // empty list; the two filters apply together, not as alternatives.
        assertEquals(0, ok("BID_GROUPS.READ", "CMD_1_0", lng("BID_GROUP_ID", 30000) + lng("PLCODE", 30001))
                .getSVLObjectList("BID_GROUPS").size());
    }

    @Test
    void instanceReadAnswersTheInstances() throws Exception {
        // The read has no filter and answers every instance; entry selects instance 30000 by its
        // INSTANCE_ID.
        SVLObject lInstance = entry(ok("INSTANCE.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_INSTANCES"), "INSTANCE_ID", 30000);
        assertEquals("JRINST", lInstance.getStringValue("INSTANCE_ID_PUB"));
        assertEquals("JR instance", lInstance.getStringValue("DES"));
        assertTrue(lInstance.getBooleanValue("IS_MVNE"));
    }

    @Test
    void ndcLogicalHlrReadPairsNationalDestinationCodesWithLogicalHlrs() throws Exception {
        // The lookup is by NDC 170, and the pair is picked by its logical HLR 30000.
        SVLObject lPair = entry(ok("NDC_LOGICALHLR.READ", "CMD_2_0", str("NDC", "170")).getSVLObjectList("NDCxHMCODE"),
                "HMCODE", 30000);
        assertEquals(30001, lPair.getLongValue("NDC_ID"));
        assertEquals("JRHM", lPair.getStringValue("HMCODE_PUB"));
        // RSCODE 30001 is the structure of this pair, which is why the RSCODE 30000 filter below
        // drops it.
        assertEquals(30001, lPair.getLongValue("RSCODE"));
        assertEquals(6, lPair.getLongValue("LEN_MIN"));
        // by logical HLR; the structure filter drops the pair of another structure
        assertEquals("170", ok("NDC_LOGICALHLR.READ", "CMD_2_0", lng("LHLR", 30000)).getSVLObjectList("NDCxHMCODE").get(0)
                .getStringValue("NDC"));
        // LHLR 30000 alone finds the pair, but adding RSCODE 30000 answers zero pairs, because the
        // pair's RSCODE is 30001.
        assertEquals(0, ok("NDC_LOGICALHLR.READ", "CMD_2_0", lng("LHLR", 30000) + lng("RSCODE", 30000))
                .getSVLObjectList("NDCxHMCODE").size());
        // An input with neither an NDC nor an LHLR is rejected with RC2012 instead of answering
        // every pair.
        assertError("RC2012", "NDC_LOGICALHLR.READ", "CMD_2_0", "");
    }

    @Test
    void networksReadAnswersNetworksWithNumberingPlansAndHlrs() throws Exception {
        // With PLCODE set, the read answers the home network alone, so get(0) is network 30000.
        SVLObject lHome = ok("NETWORKS.READ", "CMD_2_0", lng("PLCODE", 30000)).getSVLObjectList("networks").get(0);
        assertEquals("JRNET", lHome.getStringValue("PLCODE_PUB"));
        assertEquals("JRNET", lHome.getStringValue("NTWK_SHDES"));
        assertEquals("JR", lHome.getStringValue("SCCODE_PUB"));
        assertEquals("H", lHome.getStringValue("PMN_TYPE"));
        // The NPCODEs are collected into a set so the check does not depend on the order of the
        // plans.
        Set<Long> lPlans = new HashSet<Long>();
        for (int i = 0; i < lHome.getSVLObjectList("NUMBERING_PLANS").size(); i++) {
            lPlans.add(lHome.getSVLObjectList("NUMBERING_PLANS").get(i).getLongValue("NPCODE"));
        }
        assertEquals(Set.of(30000L, 30001L), lPlans);
        // Each HLR entry nests its own NUM_HM list of logical HLRs, here the single code JRHM.
        SVLObject lHlr = lHome.getSVLObjectList("NUM_HL").get(0);
        assertEquals(30000, lHlr.getLongValue("HLCODE"));
        assertEquals("NW", lHlr.getStringValue("PORT_OWNER"));
        assertEquals("JRHM", lHlr.getSVLObjectList("NUM_HM").get(0).getStringValue("HM_CODE_PUB"));
        // no HLR information on request; a foreign network has no numbering plans
        assertFalse(ok("NETWORKS.READ", "CMD_2_0", lng("PLCODE", 30000) + bool("HLR_IND", true)).getSVLObjectList("networks")
                .get(0).isAttributeSet("NUM_HL"));
        assertFalse(ok("NETWORKS.READ", "CMD_2_0", lng("PLCODE", 30001)).getSVLObjectList("networks").get(0)
                .isAttributeSet("NUMBERING_PLANS"));
        // without PLCODE the networks of the user's technologies
        entry(ok("NETWORKS.READ", "CMD_2_0", "").getSVLObjectList("networks"), "PLCODE", 30001);
        // An unknown PLCODE such as 999999 is rejected with RC6711 instead of answering an empty
        // list.
        assertError("RC6711", "NETWORKS.READ", "CMD_2_0", lng("PLCODE", 999999));
    }

    @Test
    void portingNetworkReadAnswersTheNetworksNumbersArePortedFrom() throws Exception {
        // The answer holds the requested network 30000, and under it the networks that numbers are
        // ported from.
        SVLObject lNetwork = ok("PORTING_NETWORK.READ", "CMD_2_0", lng("PLCODE", 30000)).getSVLObjectList("networks").get(0);
        assertEquals(30000, lNetwork.getLongValue("PLCODE"));
        SVLObject lSource = entry(lNetwork.getSVLObjectList("PORTING_NETWORKS"), "PLCODE", 30001);
        assertEquals(30001, lSource.getLongValue("NPCODE"));
        assertEquals("JR foreign network", lSource.getStringValue("NTWK_DES"));
        // PORTING_NETWORK.READ rejects an unknown network with the same RC6711 as NETWORKS.READ.
        assertError("RC6711", "PORTING_NETWORK.READ", "CMD_2_0", lng("PLCODE", 999999));
    }

    @Test
    void networkElementsReadAnswersTheElementsUsedForLec() throws Exception {
        // the input attribute is named like the parameter of the implementation
        SVLObjectList lElements = ok("NETWORK_ELEMENTS.READ", "CMD_1_0", bool("pUsedForLec", true)).getSVLObjectList("RESULT");
        // The output uses lower-case bean names such as id and description, unlike the upper-case
        // attributes of the other topology commands.
        assertEquals("JR MSC", entry(lElements, "id", 30000).getStringValue("description"));
    }
}
