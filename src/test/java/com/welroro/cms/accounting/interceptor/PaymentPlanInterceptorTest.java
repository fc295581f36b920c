package com.welroro.cms.accounting.interceptor;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.test.JotherSupport;

import org.junit.jupiter.api.Test;

/**
 * The customer payment plan commands with the interceptor the context configures for them (bean
 * soiCommandInterceptors), on customer 1.70005: the collectible type 'B' (billing account) needs
 * its licence, which is not installed.
 */
class PaymentPlanInterceptorTest {

    private static final String CREATE = "CUSTOMER_PAYMENT_PLAN.CREATE";

    private static final String SEARCH = "CUSTOMER_PAYMENT_PLAN.SEARCH";

    /**
     * Builds the plan fields. The customer is given as the internal id 70005, while the search
     * below uses the public id 1.70005.
     */
    private static String plan(char pCollectibleType, long pPlanId, char pStatus) {
        return "<long name=\"customerId\">70005</long><char name=\"collectibleType\">" + pCollectibleType
                + "</char><long name=\"paymentPlanId\">" + pPlanId + "</long><string name=\"paymentPlanDes\">Instalments "
                + pPlanId + "</string><char name=\"paymentPlanStatus\">" + pStatus + "</char>";
    }

    @Test
    void aPaymentPlanIsCreatedAndFound() throws Exception {
        // A unique plan id per run also makes the external reference EXT plus the id unique, so
        // the search must return exactly one plan.
        long lPlanId = JotherSupport.unique();
        ok(CREATE, "CMD_1_0", plan('I', lPlanId, 'A'), "<string name=\"refExtValue\">EXT" + lPlanId + "</string>");
        SVLObjectList lPlans = ok(SEARCH, "CMD_1_0", "<string name=\"customerIdPub\">1.70005</string>",
                "<string name=\"refExtValue\">EXT" + lPlanId + "</string>").getSVLObjectList("RESULT");
        assertEquals(1, lPlans.size());
        SVLObject lPlan = lPlans.get(0);
        assertEquals(lPlanId, lPlan.getLongValue("paymentPlanId"));
        assertEquals(70005, lPlan.getLongValue("customerId"));
        assertEquals('I', lPlan.getCharValue("collectibleType"));
        assertEquals("Instalments " + lPlanId, lPlan.getStringValue("paymentPlanDes"));
        assertEquals('A', lPlan.getCharValue("paymentPlanStatus"));
        assertFalse(lPlan.isAttributeSet("billingAccountId"));
    }

    @Test
    void theCollectibleBillingAccountTypeNeedsItsLicenceAndThePlanAValidStatus() throws Exception {
        long lPlanId = JotherSupport.unique();
        // Type B is refused before any plan is written, and the same error comes from the search.
        assertEquals("CMS.Customer.PaymentPlan.CollectibleTypeNotAllowed", run(CREATE, "CMD_1_0", plan('B', lPlanId, 'A')).getErrorCode());
        assertEquals("CMS.Customer.PaymentPlan.CollectibleTypeNotAllowed",
                run(SEARCH, "CMD_1_0", "<char name=\"collectibleType\">B</char>").getErrorCode());
        // Type C gets past the interceptor, so the status '0' fails with CMS.RC6616, and the
        // unknown customer 79999 fails with CMS.RC6701.
        assertEquals("CMS.RC6616", run(CREATE, "CMD_1_0", plan('C', lPlanId, '0')).getErrorCode());
        assertEquals("CMS.RC6701", run(CREATE, "CMD_1_0", plan('C', lPlanId, 'A').replace(">70005<", ">79999<")).getErrorCode());
    }
}
