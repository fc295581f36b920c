/*
 * Sends the payment configuration read commands as XML and checks their answers against reference
 * rows. It covers the document type list unfiltered, filtered by a payment mode and for an unknown
 * mode, then the payment mode list, then the payment terms with their items. Each test picks its
 * entry out of the returned list by id, so other rows in the list do not disturb the checks.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.services;

import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The payment configuration reads: document types (all, or those of a payment mode), payment modes
 * and payment terms of 50-jcom. PAYMENT_METHODS.READ is tested by ServerTest.
 */
class PaymentConfigurationCommandsTest {

    @Test
    void documentTypeReadListsAllTypesOrThoseOfAPaymentMode() throws Exception {
        // Without input the read answers the whole document type list, so the customer-level type
        // 50001 can be looked up in it.
        SVLObjectList lAll = ok("<command name=\"DOCUMENT_TYPE.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("DOCUMENT_TYPE_LIST");
        SVLObject lDunning = find(lAll, "DOCTYPE_ID", 50001L);
        assertEquals("JCDUN", lDunning.getStringValue("SHDES"));
        assertTrue(lDunning.getBooleanValue("CUSTOMER_LEVEL"));
        assertFalse(lDunning.getBooleanValue("BILLACC_LEVEL"));

        // Filtering by mode 50000 narrows the list to exactly one account-level type, and type
        // 50001 from the unfiltered list drops out.
        SVLObjectList lOfMode = ok("<command name=\"DOCUMENT_TYPE.READ\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_MODE_ID\">50000</long></input></command>")
                .getSVLObjectList("DOCUMENT_TYPE_LIST");
        assertEquals(1, lOfMode.size());
        assertEquals("Jcom invoice", lOfMode.get(0).getStringValue("DES"));
        assertTrue(lOfMode.get(0).getBooleanValue("BILLACC_LEVEL"));
        assertFalse(contains(lOfMode, "DOCTYPE_ID", 50001L));

        // A mode id with no row makes the read fail with an error code instead of answering an
        // empty list.
        assertEquals("CMS.Accounting.PaymentConditionIdNotFound",
                error("<command name=\"DOCUMENT_TYPE.READ\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_MODE_ID\">59999</long></input></command>"));
    }

    @Test
    void paymentModeReadListsTheModesWithMethodAndTerms() throws Exception {
        // Mode 50000 joins payment method 2 and term 50000, and the read answers the term's name
        // along with its code.
        SVLObject lMode = find(ok("<command name=\"PAYMENT_MODE.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("PAYMENT_MODES_LIST"), "PAYMENT_MODE_ID", 50000L);
        assertEquals("JCCH30", lMode.getStringValue("SHDES"));
        assertEquals("Jcom cheque, 30 days", lMode.getStringValue("DES"));
        assertEquals(2L, lMode.getLongValue("PAYMETH_ID"));
        assertEquals(50000L, lMode.getLongValue("TERMCODE"));
        assertEquals("Jcom 30 days net", lMode.getStringValue("TERM_NAME"));
        assertFalse(lMode.getBooleanValue("DEFAULT"));
    }

    @Test
    void paymentTermsReadListsTheTermsWithTheirItems() throws Exception {
        // The version 2 read answers its list under the lower-case key "paymentterms".
        SVLObject lTerms = find(ok("<command name=\"PAYMENT_TERMS.READ\" version=\"CMD_2_0\"><input/></command>")
                .getSVLObjectList("paymentterms"), "TERM_CODE", 50000L);
        assertEquals("Jcom 30 days net", lTerms.getStringValue("TERM_NAME"));
        assertEquals("N", lTerms.getStringValue("TERM_TYPE"));
        assertEquals(30, lTerms.getIntValue("TERM_NET"));
        // Term 50000 has two items, and item 50000 is checked for its target days, discount and
        // grace period. The discount is compared with a tolerance because it is read as a float.
        SVLObject lDiscount = find(lTerms.getSVLObjectList("PAYMENT_TERM_ITEM_LIST"), "PAYMTERM_ITEM_ID", 50000L);
        assertEquals(10, lDiscount.getIntValue("TARGET_DAYS"));
        assertEquals(2.0, lDiscount.getFloatValue("DISCOUNT"), 1e-9);
        assertEquals(3, lDiscount.getIntValue("GRACE_PERIOD"));
        assertEquals(2, lTerms.getSVLObjectList("PAYMENT_TERM_ITEM_LIST").size());
    }
}
