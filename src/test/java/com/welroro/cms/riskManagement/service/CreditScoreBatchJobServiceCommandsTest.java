/*
 * Creates a customer and scores it through `CUSTOMER.CREDITSCORE`, then checks three things about
 * the batch job search. It lists the customer for the score range 25 to 25, counts it in
 * count-only mode, and leaves it out of the range 26 to 100. Together these pin the customer's
 * score at exactly 25. Finally it checks the errors for string bounds and for a lower bound above
 * the upper one.
 */
package com.welroro.cms.riskManagement.service;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.bool;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.chr;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;

import org.junit.jupiter.api.Test;

/**
 * BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH: the customers a credit score batch job would score, from
 * the searcher settings SEARCH_FOR_CREDITSCORE_BATCH_JOB_SAMPLES and COUNT_CREDITSCORE_BATCH_JOB_ITEMS;
 * the numeric score scheme (0 to 100) comes from db/50-jbp.sql.
 */
class CreditScoreBatchJobServiceCommandsTest {

    @Test
    void batchJobCustomerCreditscoreSearchFindsAndCountsTheScoredCustomers() throws Exception {
        String lName = unique("Sampled");
        long lCustomer = newCustomer(lName);
        // Scores the new customer in `MODE` `S`; the searches below depend on the score this
        // produces.
        ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", lCustomer) + chr("MODE", 'S'));

        SVLObject lFound = ok("BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", "CMD_1_0", bool("hasScore", true)
                + chr("customerStatus", 'i') + lng("numScoreFrom", 25) + lng("numScoreTo", 25) + lng("maxResult", 1000));
        // `find` picks the sample whose `customerId` equals the new customer; the whole search
        // output serves as the failure message.
        SVLObject lSample = find(lFound.getSVLObjectList("samples"), "customerId", lCustomer);
        assertNotNull(lSample, lFound.toString());
        assertEquals(lName, lSample.getStringValue("lastName"));
        assertEquals("Berlin", lSample.getStringValue("city"));
        assertEquals("OPER", lSample.getStringValue("buIdPub"));
        assertTrue(lFound.getBooleanValue("isComplete"));

        // With `countOnly` the search answers `samplesCount` instead of samples.
        SVLObject lCount = ok("BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", "CMD_1_0", bool("countOnly", true) + bool("hasScore", true)
                + lng("numScoreFrom", 25) + lng("numScoreTo", 25));
        // The check is `>= 1` rather than an exact count, because other customers may hold the
        // same score.
        assertTrue(lCount.getLongValue("samplesCount") >= 1);
        // The range 26 to 100 must not contain the customer, so together with the hit at 25 to 25
        // the score is exactly 25.
        assertNull(find(ok("BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", "CMD_1_0", bool("hasScore", true) + lng("numScoreFrom", 26)
                + lng("numScoreTo", 100) + lng("maxResult", 1000)).getSVLObjectList("samples"), "customerId", lCustomer));

        // the scheme is numeric: no string bounds, and the lower bound may not exceed the upper one
        assertEquals("CMS.StringScoringValuesNotSupported", error("BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", "CMD_1_0",
                str("strScoreFrom", "A") + str("strScoreTo", "B")));
        // A lower bound of 50 over an upper bound of 10 is expected to give
        // `StringScoringHigherValidFrom`.
        assertEquals("CMS.StringScoringHigherValidFrom", error("BATCH_JOB_CUSTOMER_CREDITSCORE.SEARCH", "CMD_1_0",
                lng("numScoreFrom", 50) + lng("numScoreTo", 10)));
    }
}
