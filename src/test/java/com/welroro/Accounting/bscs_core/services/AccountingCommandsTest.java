/*
 * Reads GL account package 50000 with two command versions and reads the job cost list. Version 1
 * answers the package's current version with its GL codes and job cost but no purpose. Version 2
 * adds the purpose and the minimum GL code. readPackage builds the command for a given version and
 * finds the package, so both package tests share one lookup.
 */
package com.welroro.Accounting.bscs_core.services;

import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welroro.ccb.common.soi.SVLObject;

import org.junit.jupiter.api.Test;

/**
 * The accounting reads: GL account packages with their current version (50-jcom) and job costs
 * (40-reference-data).
 */
class AccountingCommandsTest {

    /**
     * The version string goes straight into the command's version attribute, and package 50000 is
     * then found by GLAP_ID in the GL_ACC_PKG list.
     */
    private static SVLObject readPackage(String pVersion) throws Exception {
        return find(ok("<command name=\"GLACCOUNT_PACKAGE.READ\" version=\"" + pVersion + "\"><input/></command>")
                .getSVLObjectList("GL_ACC_PKG"), "GLAP_ID", 50000L);
    }

    @Test
    void glAccountPackageReadVersion1AnswersTheCurrentVersionWithoutPurpose() throws Exception {
        SVLObject lPackage = readPackage("CMD_1_0");
        assertEquals("JCGLP", lPackage.getStringValue("SHDES"));
        assertEquals('S', lPackage.getCharValue("TYPE"));
        // Version 2 (from 2010) is current; version 3 starts in 2999.
        assertEquals("40000", lPackage.getStringValue("GLCODE"));
        assertEquals("40100", lPackage.getStringValue("GLCODENEGREV"));
        assertEquals("2010-01-01", lPackage.getDateValue("VALID_FROM").toString());
        assertEquals(1L, lPackage.getLongValue("JOBCOST"));
        // The version 1 answer leaves the job cost discount and the purpose unset, so they are
        // checked with isAttributeSet rather than by value.
        assertFalse(lPackage.isAttributeSet("JOBCOSTDISC"));
        assertFalse(lPackage.isAttributeSet("PURPOSE"));
    }

    @Test
    void glAccountPackageReadVersion2AddsThePurpose() throws Exception {
        SVLObject lPackage = readPackage("CMD_2_0");
        assertEquals("R", lPackage.getStringValue("PURPOSE"));
        assertEquals("40200", lPackage.getStringValue("GLCODEMIN"));
    }

    @Test
    void jobCostsReadListsTheJobCosts() throws Exception {
        // Job cost 1 is found by its JC_ID in the JOBCOSTS list, and its public id, name and type
        // are checked.
        SVLObject lJobCost = find(ok("<command name=\"JOBCOSTS.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("JOBCOSTS"), "JC_ID", 1L);
        assertEquals("GEN", lJobCost.getStringValue("JC_ID_PUB"));
        assertEquals("General", lJobCost.getStringValue("NAME"));
        assertEquals('G', lJobCost.getCharValue("TYPE"));
    }
}
