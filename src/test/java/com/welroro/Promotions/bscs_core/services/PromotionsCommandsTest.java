/*
 * Drives the promotion commands through the server fixture for new customers. The first test
 * writes an assignment of package 40001 and checks how LA_PROMOTION_ASSIGNMENTS.SEARCH filters it
 * by period, scope and level, then deletes it and searches again. The second test runs
 * PREPAID_PROMOTION_ASSIGNMENT.CHECK with and without a package. Inputs are XML attribute strings
 * built with lng; ok answers the command's output, and error answers a string compared with the
 * expected error code.
 */
package com.welroro.Promotions.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.newCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The promotion checks and searches, on the promotion packages of 50-jprod.sql (40001 JPPROMO:
 * usage scope PR, level CU).
 */
class PromotionsCommandsTest {

    @Test
    void laPromotionAssignmentsSearchReadsTheAssignmentsOfTheCustomersHierarchy() throws Exception {
        long lCustomer = newCustomer("Large");
        // The assignment is valid from 2030 with status a. Its CP_ASEQ sequence is kept because
        // the delete further down names this assignment by it.
        long lSequence = ok("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001)
                + "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>")
                .getLongValue("CP_ASEQ");
        // The search takes a list of customers. This one holds only the new customer, so the
        // single hit below can only be the assignment just written.
        String lCustomers = "<list name=\"CUSTOMERS\"><object>" + lng("CS_ID", lCustomer) + "</object></list>";
        SVLObject lOutput = ok("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers);
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        SVLObjectList lAssignments = lOutput.getSVLObjectList("PROMOTION_ASSIGNMENTS");
        assertEquals(1, lAssignments.size());
        SVLObject lAssignment = lAssignments.get(0);
        // The assignment is the customer's own: the customer it was found in and its owner are the
        // same, and so are their public ids.
        assertEquals(lCustomer, lAssignment.getLongValue("IN_CS_ID"));
        assertEquals(lCustomer, lAssignment.getLongValue("OWNER_CS_ID"));
        assertEquals(lAssignment.getStringValue("IN_CS_ID_PUB"), lAssignment.getStringValue("OWNER_CS_ID_PUB"));
        assertEquals(40001, lAssignment.getLongValue("PROMOTION_PACKAGE_ID"));
        assertEquals("Welcome promotion", lAssignment.getStringValue("DESCRIPTION"));
        assertEquals("PR", lAssignment.getStringValue("SCOPE"));
        assertEquals("CU", lAssignment.getStringValue("LEVEL"));
        // within a period, by scope and level
        assertEquals(1, ok("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers
                + "<datetime name=\"START_DATE\">2031-01-01T00:00:00</datetime><datetime name=\"END_DATE\">2032-01-01T00:00:00</datetime>"
                + "<string name=\"SCOPE\">PR</string><string name=\"LEVEL\">CU</string>").getSVLObjectList("PROMOTION_ASSIGNMENTS").size());
        // An END_DATE in 2029 ends the period before the assignment's valid date in 2030, so
        // nothing is found. The 2031 to 2032 period above lies after that date and finds it.
        assertTrue(ok("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers
                + "<datetime name=\"END_DATE\">2029-01-01T00:00:00</datetime>").getSVLObjectList("PROMOTION_ASSIGNMENTS").isEmpty());
        // Scope PA is not the package's scope PR, so the filter drops the only assignment.
        assertTrue(ok("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers + "<string name=\"SCOPE\">PA</string>")
                .getSVLObjectList("PROMOTION_ASSIGNMENTS").isEmpty());
        // deleted before the period: not found
        ok("PROMOTION_PACKAGE.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001) + lng("PP_ASSIGN_SEQ", lSequence));
        // The same search that found one assignment at the start now answers an empty list rather
        // than an error.
        assertTrue(ok("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers).getSVLObjectList("PROMOTION_ASSIGNMENTS")
                .isEmpty());
        // An empty customer list answers RC2000. An unreadable LEVEL value, XX, answers RC2018.
        assertEquals("CMS.RC2000", error("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", "<list name=\"CUSTOMERS\"/>"));
        assertEquals("CMS.RC2018", error("LA_PROMOTION_ASSIGNMENTS.SEARCH", "CMD_1_0", lCustomers
                + "<string name=\"LEVEL\">XX</string>"));
    }

    @Test
    void prepaidPromotionAssignmentCheckNeedsOneContractOrAPackage() throws Exception {
        long lCustomer = newCustomer("Prepaid");
        // JPPROMO carries no prepaid credit: nothing to check
        assertFalse(ok("PREPAID_PROMOTION_ASSIGNMENT.CHECK", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001))
                .isAttributeSet("Failed credit packages"));
        // With only CS_ID the input names neither a package nor a contract, and the check fails
        // with WrongContractList.
        assertEquals("CMS.Promotion.WrongContractList", error("PREPAID_PROMOTION_ASSIGNMENT.CHECK", "CMD_1_0",
                lng("CS_ID", lCustomer)));
        // With package id 49999 in place of 40001 the check fails with RC2018 instead.
        assertEquals("CMS.RC2018", error("PREPAID_PROMOTION_ASSIGNMENT.CHECK", "CMD_1_0", lng("CS_ID", lCustomer)
                + lng("PP_ID", 49999)));
    }
}
