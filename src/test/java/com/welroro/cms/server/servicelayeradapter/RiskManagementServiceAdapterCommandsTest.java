/*
 * Tests the risk management commands end to end: command strings built by the shared business
 * partner helpers go through one transaction each, and the test checks the returned SVLObject
 * outputs, the customer data those commands change and, by direct SQL, the control tables they
 * fill. Most tests make their own customer under a unique name, so runs and tests do not see each
 * other's rows. The blacklist, threshold and shipped-subscriber tests instead depend on rows the
 * database already holds. Credit scoring is run in both command versions, and the first test
 * depends on call order: a call without MODE fails until a MODE 'S' call has scored the customer.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.chr;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.command;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.customerCommands;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.readCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.transaction;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLTransaction;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The commands of RiskManagementServiceAdapter: credit scoring and payment authorization with the
 * outside peers' stand-ins, the blacklist (BLACKLIST rows of db/55-jnative.sql) and the thresholds
 * (20000 LOW, the default, and 20001 HIGH of db/50-jbp.sql).
 */
class RiskManagementServiceAdapterCommandsTest {

    /** A customer paying by direct debit from an account of bank 20000. */
    private static long newDirectDebitCustomer(String pName, String pAccount) throws Exception {
        // customerCommands must hand back a mutable list, since the payment arrangement command is
        // appended to it before the transaction is built.
        List<String> lCommands = customerCommands("CMD_5_0", "", pName, 0);
        // Payment method 3 with an owner, an account number and bank 20000 makes the direct debit
        // arrangement. The owner is what lets authorization succeed, as the refused plain customer
        // in the authorization test shows.
        lCommands.add(command("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CSP_PMNT_ID", 3) + str("CSP_ACCOWNER", "Anna " + pName)
                + str("CSP_ACCNO", pAccount) + lng("CSP_CCAG_CODE", 20000)));
        // Both commands run in one transaction, so the customer and its arrangement are written
        // together. A null error code means all of them passed; otherwise the error message
        // becomes the assertion's text.
        XMLTransaction lTransaction = transaction(lCommands.toArray(new String[0]));
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // The id is read from the first command's output, the customer write, and not from the
        // arrangement write.
        return lTransaction.getCommands().get(0).getOutput().getLongValue("CS_ID");
    }

    /**
     * Order matters here: before any scoring the plain read has nothing to return and must fail
     * with the external scoring error. After a version 1 call with MODE 'S', the same read without
     * MODE returns the stored result.
     */
    @Test
    void customerCreditScore1PullsTheLastScoreOfTheScorer() throws Exception {
        long lCustomer = newCustomer(unique("Scored"));
        assertEquals("RiskManagement.ExternalCreditScoringFailure", error("CUSTOMER.CREDITSCORE", "CMD_1_0", lng("CS_ID", lCustomer)));
        ok("CUSTOMER.CREDITSCORE", "CMD_1_0", lng("CS_ID", lCustomer) + chr("MODE", 'S'));
        SVLObject lPulled = ok("CUSTOMER.CREDITSCORE", "CMD_1_0", lng("CS_ID", lCustomer));
        // name 10 and complete address 15 of 100
        assertEquals("25", lPulled.getStringValue("CSC_CREDITSCORE"));
        // The stored score of 25 is reported with status POOR.
        assertEquals("POOR", lPulled.getStringValue("CSC_STATUS"));
    }

    /**
     * Scoring returns score, status and a deposit of 500.0, and also writes score and status into
     * the customer, so a later customer read sees them.
     */
    @Test
    void customerCreditScore2ScoresTheCustomerAndKeepsTheResult() throws Exception {
        long lCustomer = newCustomer(unique("Scored"));
        SVLObject lScore = ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", lCustomer) + chr("MODE", 'S'));
        assertEquals(lCustomer, lScore.getLongValue("CS_ID"));
        assertEquals("25", lScore.getStringValue("CSC_CREDITSCORE"));
        assertEquals("POOR", lScore.getStringValue("CSC_STATUS"));
        assertEquals(500.0, lScore.getMoneyValue("CSC_DEPOSIT").getAmount());
        SVLObject lCustomerRead = readCustomer(lCustomer);
        assertEquals("25", lCustomerRead.getStringValue("CS_CREDITSCORE"));
        assertEquals("POOR", lCustomerRead.getStringValue("CS_CSCREDIT_STATUS"));
        // For customer id 29999 version 2 must answer CMS.RC6701 and not a scoring failure.
        assertEquals("CMS.RC6701", error("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", 29999)));
    }

    @Test
    void customerCreditScore2NumbersTheScoreEventsOfTheCustomersInvoicesInCollectionInTurn() throws Exception {
        long lCustomer = newCustomer(unique("Collected"));
        // Two collectible rows for the customer, with OHXACT 1 and 2, give the scoring two
        // invoices to record events for.
        update("INSERT INTO DCH_COLLECTIBLE_CTRL (CUSTOMER_ID, OHXACT, STATUS) VALUES (?, 1, 'G'), (?, 2, 'S')", lCustomer, lCustomer);
        ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", lCustomer) + chr("MODE", 'S'));
        // The second scoring must carry on the per-customer numbering, so SEQ reads 1 to 4 and not
        // 1, 2, 1, 2.
        ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", lCustomer) + chr("MODE", 'S'));
        // an event for each invoice and score, numbered per customer
        assertEquals(List.of(List.of(1), List.of(2), List.of(3), List.of(4)),
                query("SELECT CAST(SEQ AS INT) FROM DCH_CSC_EVENT_CTRL WHERE CUSTOMER_ID = ? ORDER BY SEQ", lCustomer));
    }

    @Test
    void customerCreditScore2OfTheCreditScoreProviderClosesItsConnection() throws Exception {
        long lCustomer = newCustomer(unique("Provided"));
        // The session count is taken before the call and compared after it. A provider connection
        // left open would leave the count one higher.
        List<List<Object>> lSessions = query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        // With provider 'C' and no MODE, version 2 still has to answer the customer's id.
        assertEquals(lCustomer, ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", lCustomer) + str("CREDIT_SCORE_PROVIDER", "C"))
                .getLongValue("CS_ID"));
        assertEquals(lSessions, query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
    }

    @Test
    void paymentArrangementAuthorizeAsksTheAuthenticatorForTheCurrentArrangement() throws Exception {
        long lCash = newCustomer(unique("Cash"));
        // A customer made by newCustomer has an arrangement without an account owner. The command
        // itself succeeds, but it answers AUTH_OK false with the remark.
        SVLObject lRefused = ok("PAYMENT_ARRANGEMENT.AUTHORIZE", "CMD_1_0", lng("CS_ID", lCash));
        assertFalse(lRefused.getBooleanValue("AUTH_OK"));
        assertEquals("The account owner is missing", lRefused.getStringValue("AUTH_REMARK"));

        long lCustomer = newDirectDebitCustomer(unique("Debit"), "DE89370400440532013000");
        SVLObject lAuthorized = ok("PAYMENT_ARRANGEMENT.AUTHORIZE", "CMD_1_0", lng("CS_ID", lCustomer));
        assertTrue(lAuthorized.getBooleanValue("AUTH_OK"), lAuthorized.toString());
        // The authorization result is kept on the arrangement. Reading the arrangements back and
        // taking the one whose public payment id is R must show AUTH_OK and the same AUTH_NO.
        SVLObject lStored = find(ok("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_PAYMENT_ARRANGEMENTS"), "CSP_PMNT_ID_PUB", "R");
        assertTrue(lStored.getBooleanValue("AUTH_OK"));
        assertEquals(lAuthorized.getStringValue("AUTH_NO"), lStored.getStringValue("AUTH_NO"));
    }

    @Test
    void paymentArrangementAuthorizeAndCreditScoreReadTheCurrentArrangementOfTheShippedSubscriber() throws Exception {
        // the cash arrangement 50001 of the subscriber 50001 of db/50-jcom.sql is its current one
        SVLObject lRefused = ok("PAYMENT_ARRANGEMENT.AUTHORIZE", "CMD_1_0", lng("CS_ID", 50001));
        assertFalse(lRefused.getBooleanValue("AUTH_OK"));
        assertEquals("The account owner is missing", lRefused.getStringValue("AUTH_REMARK"));
        // Version 2 scoring also reads the current arrangement, and for this subscriber it only
        // has to answer the subscriber's id.
        assertEquals(50001, ok("CUSTOMER.CREDITSCORE", "CMD_2_0", lng("CS_ID", 50001) + chr("MODE", 'S')).getLongValue("CS_ID"));
    }

    @Test
    void blacklistEntriesSearchFindsTheBlacklistedNameInTheBlacklist() throws Exception {
        // 98001 of db/55-jnative.sql; the name matches ignoring case
        long lStart = LocalDate.of(2024, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SVLObject lFound = ok("BLACKLIST_ENTRIES.SEARCH", "CMD_1_0", str("name", "MALLORY DEBTOR"));
        SVLObjectList lList = lFound.getSVLObjectList("blackList");
        // Exactly one entry carries this name.
        assertEquals(1, lList.size());
        assertEquals("Nirgendwo", lList.get(0).getStringValue("city"));
        assertEquals(3, lList.get(0).getLongValue("noOfLines"));
        // the day of the start date; an entry without stop date has none
        assertEquals(lStart, lList.get(0).getDateValue("startDate").getTime());
        assertFalse(lList.get(0).isAttributeSet("stopDate"));
        assertTrue(lFound.getBooleanValue("search_is_complete"));
        // A search by bank account number alone also finds an entry, here by its name.
        assertEquals("Shady Trading Ltd", ok("BLACKLIST_ENTRIES.SEARCH", "CMD_1_0", str("bankAccountNo", "DE02120300000000202051"))
                .getSVLObjectList("blackList").get(0).getStringValue("name"));
        // A unique name matches nothing, and then the output has no blackList attribute at all
        // rather than an empty list.
        assertFalse(ok("BLACKLIST_ENTRIES.SEARCH", "CMD_1_0", str("name", unique("Honest"))).isAttributeSet("blackList"));
    }

    @Test
    void thresholdsReadListsTheThresholds() throws Exception {
        // Version 1 takes empty input. Of the two thresholds, only 20000 is flagged as the
        // default.
        SVLObjectList lThresholds = ok("THRESHOLDS.READ", "CMD_1_0", "").getSVLObjectList("thresholdsRead");
        SVLObject lLow = find(lThresholds, "TR_ID", 20000L);
        assertEquals("Low credit limit", lLow.getStringValue("TRTEXT"));
        assertTrue(lLow.getBooleanValue("TR_DEF"));
        assertFalse(find(lThresholds, "TR_ID", 20001L).getBooleanValue("TR_DEF"));
    }
}
