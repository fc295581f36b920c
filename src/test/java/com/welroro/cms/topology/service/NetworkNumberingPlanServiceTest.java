/*
 * Checks the NETWORK_NUMBERING_PLAN.READ command through the server fixture. Reading by network
 * 30000 alone gives two plans, and adding a resource regulation narrows them to one plan, whose
 * country code, national access code and first destination are checked. An empty input is answered
 * with an error.
 */
package com.welroro.cms.topology.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * NETWORK_NUMBERING_PLAN.READ on the numbering plans of network JRNET (db/50-jres.sql).
 */
class NetworkNumberingPlanServiceTest {

    @Test
    void networkNumberingPlanReadAnswersThePlansOfTheNetwork() throws Exception {
        assertEquals(2, ok("NETWORK_NUMBERING_PLAN.READ", "CMD_1_0", lng("networkId", 30000)).getSVLObjectList("RESULT").size());
        // The resource regulation id is appended to the network id in one input string, so both
        // filters apply together and the two plans of network 30000 shrink to one.
        SVLObjectList lPlans = ok("NETWORK_NUMBERING_PLAN.READ", "CMD_1_0", lng("networkId", 30000)
                + lng("resourceRegulationId", 30001)).getSVLObjectList("RESULT");
        assertEquals(1, lPlans.size());
        SVLObject lPlan = lPlans.get(0);
        assertEquals("49", lPlan.getStringValue("countryCodeI"));
        assertEquals("0", lPlan.getStringValue("nationalAccessCodeI"));
        SVLObject lDestination = lPlan.getSVLObjectList("networkDestinations").get(0);
        assertEquals("170", lDestination.getStringValue("nationalDestinationCodeI"));
        assertTrue(lDestination.getBooleanValue("primaryNDCI"));
        // With an empty input no networkId is sent, and the command answers error
        // FUNC_FRMWK_CMN.id0216 instead of a result.
        assertError("FUNC_FRMWK_CMN.id0216", "NETWORK_NUMBERING_PLAN.READ", "CMD_1_0", "");
    }
}
