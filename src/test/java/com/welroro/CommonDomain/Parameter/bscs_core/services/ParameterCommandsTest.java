/*
 * Reads and writes contract service parameters by sending raw command XML through ok and error.
 * command() fixes the contract to 50001 and lets a test vary the command, version, service and
 * extra input, while tests on other contracts (96003, 70001, 96004) spell out their XML in full.
 * Reads check the service and its NUM_PARAMS entries; error cases check the code answered for an
 * unknown service, an unknown contract, a missing input and a contract without a CUG service. The
 * CUG write test changes shared data but writes back the index value 5 that the other tests rely
 * on.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.services;

import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The service parameters of contract 50001 (50-jcom: rate plan 50000, service package 50000 with
 * the value-added services 50000 JCPAR and 50001 JCVAS, no parameters configured). Closed user
 * group parameters belong to CUG network services, of which contract 50001 has none.
 */
class ParameterCommandsTest {

    /**
     * Wraps CO_ID 50001 and the given SNCODE into a command element; pMore is appended inside
     * input as it is, so it must already be well-formed XML, and an empty string adds nothing.
     */
    private static String command(String pName, String pVersion, long pService, String pMore) {
        return "<command name=\"" + pName + "\" version=\"" + pVersion + "\"><input><long name=\"CO_ID\">50001</long><long name=\"SNCODE\">"
                + pService + "</long>" + pMore + "</input></command>";
    }

    @Test
    void contractServiceParametersHistoryReadAnswersTheServiceOfTheContract() throws Exception {
        // Service 50001 is the JCVAS service of package 50000; with no parameters configured
        // NUM_PARAMS still comes back as a list, empty, and PROFILE_ID answers 0.
        SVLObject lOutput = ok(command("CONTRACT_SERVICE_PARAMETERS_HISTORY.READ", "CMD_2_0", 50001, ""));
        assertEquals(50001L, lOutput.getLongValue("CO_ID"));
        assertEquals(0L, lOutput.getLongValue("PROFILE_ID"));
        assertEquals(50000L, lOutput.getLongValue("SPCODE"));
        assertEquals("JCVAS", lOutput.getStringValue("SNCODE_PUB"));
        assertTrue(lOutput.getSVLObjectList("NUM_PARAMS").isEmpty());
        // An unknown service on the known contract answers CMS.RC6608-004, the known service 50000
        // on unknown contract 59999 answers CMS.RC6700, and a read without SNCODE answers
        // CMS.RC2000, so each missing piece has its own code.
        assertEquals("CMS.RC6608-004", error(command("CONTRACT_SERVICE_PARAMETERS_HISTORY.READ", "CMD_2_0", 59999, "")));
        assertEquals("CMS.RC6700", error("<command name=\"CONTRACT_SERVICE_PARAMETERS_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CO_ID\">59999</long><long name=\"SNCODE\">50000</long></input></command>"));
        assertEquals("CMS.RC2000", error("<command name=\"CONTRACT_SERVICE_PARAMETERS_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CO_ID\">50001</long></input></command>"));
    }

    @Test
    void contractServiceParametersHistoryReadGivesTheValuesOfTheService() throws Exception {
        // the service 40001 TEL of contract 96003 (50-jcms.sql) with its language and credit limit
        String lRead = "<command name=\"CONTRACT_SERVICE_PARAMETERS_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CO_ID\">96003</long><long name=\"SNCODE\">40001</long></input></command>";
        // its two values as stored (sequence 1); a credit limit written since (the parameter write
        // of ParameterServiceAdapterCommandsTest) is listed as one more entry of sequence 2
        SVLObjectList lParameters = ok(lRead).getSVLObjectList("NUM_PARAMS");
        // Keeping only entries of PRM_SEQNO 1 makes the count of 2 hold however many later writes
        // from other tests have added entries of a higher sequence.
        List<SVLObject> lStored = new ArrayList<>();
        for (SVLObject lParameter : lParameters) {
            if (lParameter.getLongValue("PRM_SEQNO") == 1) {
                lStored.add(lParameter);
            }
        }
        assertEquals(2, lStored.size());
        // The checks assume LANG is listed before CLIMIT within sequence 1, and compare the first
        // of each parameter's MULT_VALUES as text.
        assertEquals("LANG", lStored.get(0).getStringValue("PRM_ID_PUB"));
        assertEquals("2", lStored.get(0).getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        assertEquals("CLIMIT", lStored.get(1).getStringValue("PRM_ID_PUB"));
        assertEquals("250", lStored.get(1).getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        // and again, with the values' predecessors read
        assertEquals(lParameters.size(), ok(lRead).getSVLObjectList("NUM_PARAMS").size());
    }

    @Test
    void contractServiceParametersHistoryReadGivesTheFreeUnitPackageOfTheJobsContract() throws Exception {
        // the service 70001 JOFU of contract 70001 (50-jother.sql): its parameter 40 FUPACK holds the package 70001
        SVLObject lOutput = ok("<command name=\"CONTRACT_SERVICE_PARAMETERS_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CO_ID\">70001</long><long name=\"SNCODE\">70001</long></input></command>");
        assertEquals("JOFU", lOutput.getStringValue("SNCODE_PUB"));
        // The first NUM_PARAMS entry is taken as FUPACK, so the service must list that parameter
        // first; its first value is the package number as a string.
        SVLObject lParameter = lOutput.getSVLObjectList("NUM_PARAMS").get(0);
        assertEquals("FUPACK", lParameter.getStringValue("PRM_ID_PUB"));
        assertEquals("70001", lParameter.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
    }

    @Test
    void contractServiceParametersWriteAppliesTheActionsOfTheService() throws Exception {
        // An empty PARAM_VALUES list is accepted as a write with nothing to apply; the read after
        // it only checks that service 50000 is still answered as JCPAR.
        ok(command("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", 50000, "<list name=\"PARAM_VALUES\"/>"));
        assertEquals("JCPAR", ok(command("CONTRACT_SERVICE_PARAMETERS_HISTORY.READ", "CMD_2_0", 50000, "")).getStringValue("SNCODE_PUB"));
        // COS_ACTION z is refused with CMS.RC2018, while leaving PARAM_VALUES out entirely answers
        // CMS.RC2000, unlike the empty list accepted above.
        assertEquals("CMS.RC2018", error(command("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", 50000,
                "<list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">z</char></object></list>")));
        assertEquals("CMS.RC2000", error(command("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", 50000, "")));
        assertEquals("CMS.RC6608-004", error(command("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", 59999, "<list name=\"PARAM_VALUES\"/>")));
    }

    @Test
    void contractServiceCugParametersHistoryReadNeedsACugService() throws Exception {
        // Contract 50001 has no CUG service, so even the read fails with CMS.RC6772-011; an
        // unknown service still answers CMS.RC6608-004 as in the plain parameter read.
        assertEquals("CMS.RC6772-011", error(command("CONTRACT_SERVICE_CUG_PARAMETERS_HISTORY.READ", "CMD_1_0", 50001, "")));
        assertEquals("CMS.RC6608-004", error(command("CONTRACT_SERVICE_CUG_PARAMETERS_HISTORY.READ", "CMD_1_0", 59999, "")));
    }

    @Test
    void contractServiceCugParametersWriteNeedsAGroupAndACugService() throws Exception {
        // Without CUG_ID the missing input is reported as CMS.RC2000 rather than the missing CUG
        // service; once a group is given the write gets as far as the service check and answers
        // CMS.RC6772-011.
        assertEquals("CMS.RC2000", error(command("CONTRACT_SERVICE_CUG_PARAMETERS.WRITE", "CMD_1_0", 50001, "<list name=\"PARAM_VALUES\"/>")));
        assertEquals("CMS.RC6772-011", error(command("CONTRACT_SERVICE_CUG_PARAMETERS.WRITE", "CMD_1_0", 50001,
                "<long name=\"CUG_ID\">1</long><list name=\"PARAM_VALUES\"/>")));
    }

    @Test
    void contractServiceCugParametersWriteChangesTheCugIndexOfAMember() throws Exception {
        // the active contract 96004 of 50-jcms (with its SIM, which the provisioning request of the
        // change addresses), member of the group 96001 with the CUG index 5; the index stays 5 for
        // the other tests, only its description is new
        String lContract = "<long name=\"CO_ID\">96004</long><long name=\"SNCODE\">96001</long>";
        // The value 5 does not change, so the unique description is what lets the read below prove
        // that this run's write took effect.
        String lDescription = "Index " + unique();
        // The single COS_ACTION m entry addresses parameter 1 with complex, level, sibling and
        // parent numbers all 1, and carries the new value and its description in
        // TARGET_PARAM_VALUES.
        ok("<command name=\"CONTRACT_SERVICE_CUG_PARAMETERS.WRITE\" version=\"CMD_1_0\"><input>" + lContract
                + "<long name=\"CUG_ID\">96001</long><list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">m</char>"
                + "<long name=\"PRM_NO\">1</long><long name=\"COMPLEX_NO\">1</long><long name=\"COMPLEX_LEVEL\">1</long>"
                + "<long name=\"SIBLING_NO\">1</long><long name=\"PARENT_NO\">1</long><list name=\"TARGET_PARAM_VALUES\"><object>"
                + "<list name=\"MULT_VALUES\"><object><string name=\"VALUE\">5</string><string name=\"VALUE_DES\">" + lDescription
                + "</string></object></list></object></list></object></list></input></command>");
        // The current CUG read is used, not the history read, and the first value of its first
        // parameter is taken as the CUG index.
        SVLObject lIndex = ok("<command name=\"CONTRACT_SERVICE_CUG_PARAMETERS.READ\" version=\"CMD_1_0\"><input>" + lContract
                + "</input></command>").getSVLObjectList("NUM_PARAMS").get(0).getSVLObjectList("MULT_VALUES").get(0);
        assertEquals("5", lIndex.getStringValue("VALUE"));
        assertEquals(lDescription, lIndex.getStringValue("VALUE_DES"));
    }
}
