/*
 * Tests the customer info, mail item and payment option commands, reusing the static helpers of
 * BusinessPartnerCommandsTest to build inputs and to run commands that must succeed or fail. The
 * customer info test creates its own customer, so its empty-then-written reads start from a known
 * state. The mail item tests read the seeded items, and one of them first inserts an item and an
 * attachment through JotherSupport.
 */
package com.welroro.MarketSegment.bscs_core.services;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.test.JotherSupport;

import org.junit.jupiter.api.Test;

/**
 * The market segment commands: customer info, mail items and payment options. Mail items 20000 and
 * 20001 with their attachments come from db/50-jbp.sql.
 */
class MarketSegmentCommandsTest {

    @Test
    void customerInfoReadAnswersTheInfoFieldsOfTheCustomer() throws Exception {
        long lCustomer = newCustomer(unique("Info"));
        // A brand-new customer is read before any info has been written, to see which fields start
        // out unset.
        SVLObject lEmpty = ok("CUSTOMER_INFO.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        // The public id in the info output must equal the one CUSTOMER.READ (CMD_4_0) gives for
        // the same customer.
        assertEquals(ok("CUSTOMER.READ", "CMD_4_0", lng("CS_ID", lCustomer)).getStringValue("CS_ID_PUB"), lEmpty.getStringValue("CS_ID_PUB"));
        assertFalse(lEmpty.isAttributeSet("TEXT01"));
        // Only TEXT30 is written; the later read shows that an untouched check field such as
        // CHECK20 reads false.
        ok("CUSTOMER_INFO.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + str("TEXT30", "last"));
        SVLObject lInfo = ok("CUSTOMER_INFO.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        assertEquals("last", lInfo.getStringValue("TEXT30"));
        assertFalse(lInfo.getBooleanValue("CHECK20"));
        // A customer id absent from the data gives error CMS.RC6701 instead of an empty answer.
        assertEquals("CMS.RC6701", error("CUSTOMER_INFO.READ", "CMD_1_0", lng("CS_ID", 29999)));
    }

    @Test
    void mailItemReadListsTheMailItemsWithTheirAttachments() throws Exception {
        SVLObjectList lItems = ok("MAIL_ITEM.READ", "CMD_1_0", "").getSVLObjectList("MAIL_ITEM_LIST");
        // Item 20000 and its attachment 20001 come from the seeded data; the attachments are
        // nested per item in MAIL_ATTACHMENT_LIST.
        SVLObject lPriceList = find(lItems, "MAIL_ITEM_ID", 20000L);
        assertEquals("Price list", lPriceList.getStringValue("MAIL_ITEM_DES"));
        assertEquals("Conditions", find(lPriceList.getSVLObjectList("MAIL_ATTACHMENT_LIST"), "MAIL_ATTACHMENT_ID", 20001L)
                .getStringValue("MAIL_ATTACHMENT_DES"));
    }

    @Test
    void mailItemReadReadsAnAttachmentWithoutDescription() throws Exception {
        // The attachment row gets no description column, so the read must still list the item with
        // exactly one attachment.
        JotherSupport.update("INSERT INTO MAIL_ITEM (MLG_ID, MLG_DES) VALUES (20091, 'Undescribed')");
        JotherSupport.update("INSERT INTO MAIL_ATTACHMENT (MLGA_ID, MLG_ID) VALUES (20091, 20091)");
        SVLObject lItem = find(ok("MAIL_ITEM.READ", "CMD_1_0", "").getSVLObjectList("MAIL_ITEM_LIST"), "MAIL_ITEM_ID", 20091L);
        assertEquals(1, lItem.getSVLObjectList("MAIL_ATTACHMENT_LIST").size());
    }

    @Test
    void marketSegmentPaymentOptionReadListsThePaymentOptions() throws Exception {
        SVLObjectList lOptions = ok("MARKET_SEGMENT_PAYMENT_OPTION.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_PAYMENT_OPTIONS");
        // Exactly three payment options exist in the data; two of them are found by their char
        // PO_CODE.
        assertEquals(3, lOptions.size());
        assertEquals("Prepaid payment option", find(lOptions, "PO_CODE", 'A').getStringValue("PO_DES"));
        assertEquals("Postpaid payment option", find(lOptions, "PO_CODE", 'P').getStringValue("PO_DES"));
    }
}
