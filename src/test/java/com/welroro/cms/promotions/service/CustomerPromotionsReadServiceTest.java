/*
 * Tests `CUSTOMER_PROMOTIONS.READ` version `CMD_2_0` by first writing an assignment with
 * `CUSTOMER_PROMOTIONS.WRITE` `CMD_1_0` and then reading it back through a customer reference.
 * Further reads add filters that must exclude the assignment. Unknown customers and empty input
 * must give an empty result and not an error.
 */
package com.welroro.cms.promotions.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.newCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * CUSTOMER_PROMOTIONS.READ CMD_2_0 (CustomerPromotionsReadService), on the promotion package 40001
 * JPPROMO of 50-jprod.sql.
 */
class CustomerPromotionsReadServiceTest {

    @Test
    void customerPromotionsReadV2ReadsTheAssignmentsOfACustomer() throws Exception {
        long lCustomer = newCustomer("Dto");
        // The assignment is valid from 2030-01-01 with status `a`, and its `CP_ASEQ` is kept to
        // identify it in the read.
        long lSequence = ok("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001)
                + "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>")
                .getLongValue("CP_ASEQ");
        // Version 2 takes the customer as an `object` reference with an `id`, not as `CS_ID`.
        String lReference = "<object name=\"customer\">" + lng("id", lCustomer) + "</object>";
        SVLObjectList lAssignments = ok("CUSTOMER_PROMOTIONS.READ", "CMD_2_0", lReference).getSVLObjectList("RESULT");
        assertEquals(1, lAssignments.size());
        SVLObject lAssignment = lAssignments.get(0);
        assertEquals(lSequence, lAssignment.getLongValue("assignedSequence"));
        assertEquals("JPPROMO", lAssignment.getSVLObject("promoPack").getStringValue("publicKey"));
        // The written status `a` is read back as the work state `A`.
        assertEquals("A", lAssignment.getSVLObjectList("promotionAssignmentState").get(0).getStringValue("workState"));
        // other purposes and later assignments give nothing
        assertTrue(ok("CUSTOMER_PROMOTIONS.READ", "CMD_2_0", lReference + lng("ppPurpose", 2)).getSVLObjectList("RESULT").isEmpty());
        // A `dateTo` of 2029-01-01 ends before the assignment's valid date of 2030-01-01, so the
        // result is empty.
        assertTrue(ok("CUSTOMER_PROMOTIONS.READ", "CMD_2_0", lReference + "<datetime name=\"dateTo\">2029-01-01T00:00:00</datetime>")
                .getSVLObjectList("RESULT").isEmpty());
    }

    @Test
    void customerPromotionsReadV2GivesAnEmptyListForAnUnknownOrNoCustomer() throws Exception {
        // Customer 29999 does not exist, and the read answers with an empty `RESULT` instead of
        // failing.
        assertTrue(ok("CUSTOMER_PROMOTIONS.READ", "CMD_2_0", "<object name=\"customer\">" + lng("id", 29999) + "</object>")
                .getSVLObjectList("RESULT").isEmpty());
        // With no customer reference at all the result is also empty.
        assertTrue(ok("CUSTOMER_PROMOTIONS.READ", "CMD_2_0", "").getSVLObjectList("RESULT").isEmpty());
    }
}
