package com.welroro.BusinessPartner.bscs_core.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.test.JcomSupport;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The business partner commands: customers (created with their bill address and payment
 * arrangement in one transaction), addresses, payment arrangements, dealers and the customer
 * reference data. Dealer 20000 (Cologne), dealer 20003 (Aachen), the subscriber template 20001 and
 * the reference rows come from db/50-jbp.sql; rate plan 40001 (BASIC) from db/50-jprod.sql.
 */
public class BusinessPartnerCommandsTest {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    // ------------------------------------------------------------------ helpers shared by the tests

    /**
     * @param pPrefix the start of the name
     * @return a name no other test uses
     */
    public static String unique(String pPrefix) {
        return pPrefix + (System.nanoTime() % 100000000L) + "x" + COUNTER.incrementAndGet();
    }

    /**
     * @return the XML of a command
     */
    public static String command(String pName, String pVersion, String pInput) {
        return "<command name=\"" + pName + "\" version=\"" + pVersion + "\"><input>" + pInput + "</input></command>";
    }

    /**
     * Runs a command as typed.
     */
    public static XMLCommand run(String pName, String pVersion, String pInput) throws Exception {
        return ServerFixture.run(command(pName, pVersion, pInput));
    }

    /**
     * Runs a command that must succeed.
     *
     * @return its output
     */
    public static SVLObject ok(String pName, String pVersion, String pInput) throws Exception {
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertNull(lCommand.getErrorCode(), pName + " " + pVersion + ": " + lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    /**
     * Runs a command that must fail.
     *
     * @return its error code
     */
    public static String error(String pName, String pVersion, String pInput) throws Exception {
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertNotNull(lCommand.getErrorCode(), pName + " " + pVersion + " succeeded: " + lCommand.getOutput());
        return lCommand.getErrorCode();
    }

    /**
     * Runs commands in one transaction.
     *
     * @param pCommands the commands, see {@link #command}
     * @return the transaction with its commands' outputs, or its error
     */
    public static XMLTransaction transaction(String... pCommands) throws Exception {
        return (XMLTransaction) ServerFixture.run("<transaction>" + String.join("", pCommands) + "</transaction>");
    }

    public static String lng(String pName, long pValue) {
        return "<long name=\"" + pName + "\">" + pValue + "</long>";
    }

    public static String str(String pName, String pValue) {
        return "<string name=\"" + pName + "\">" + pValue + "</string>";
    }

    public static String chr(String pName, char pValue) {
        return "<char name=\"" + pName + "\">" + pValue + "</char>";
    }

    public static String bool(String pName, boolean pValue) {
        return "<boolean name=\"" + pName + "\">" + pValue + "</boolean>";
    }

    public static String flt(String pName, double pValue) {
        return "<float name=\"" + pName + "\">" + pValue + "</float>";
    }

    public static String date(String pName, String pDay) {
        return "<date name=\"" + pName + "\">" + pDay + "T00:00:00</date>";
    }

    public static String list(String pName, String... pObjects) {
        StringBuilder lList = new StringBuilder("<list name=\"" + pName + "\">");
        for (String lObject : pObjects) {
            lList.append("<object>").append(lObject).append("</object>");
        }
        return lList.append("</list>").toString();
    }

    /**
     * The commands creating a customer: CUSTOMER.NEW (bill cycle 20 and the given attributes),
     * its bill address and, with a payment method, its payment arrangement.
     */
    public static List<String> customerCommands(String pVersion, String pCustomer, String pLastName, long pPaymentMethod) {
        List<String> lCommands = new ArrayList<String>();
        lCommands.add(command("CUSTOMER.NEW", pVersion, str("CS_BILLCYCLE", "20") + pCustomer));
        lCommands.add(command("ADDRESS.WRITE", "CMD_2_0", lng("ADR_SEQ", 1) + bool("ADR_WRITE_ON_REQ", true)
                + str("ADR_LNAME", pLastName) + str("ADR_FNAME", "Anna") + str("ADR_STREET", "Main street")
                + str("ADR_ZIP", "10115") + str("ADR_CITY", "Berlin") + lng("COUNTRY_ID", 20000)));
        if (pPaymentMethod > 0) {
            lCommands.add(command("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CSP_PMNT_ID", pPaymentMethod)));
        }
        return lCommands;
    }

    /**
     * Creates a customer of business unit 2 in state interested, with its bill address (last name
     * given, first name Anna, Main street, 10115 Berlin) and a cash payment arrangement.
     *
     * @return its id
     */
    public static long newCustomer(String pLastName) throws Exception {
        XMLTransaction lTransaction = transaction(customerCommands("CMD_5_0", "", pLastName, 1).toArray(new String[0]));
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        return lTransaction.getCommands().get(0).getOutput().getLongValue("CS_ID");
    }

    /**
     * Creates a customer and activates it (OCC rate plan 40001, reason 2 ACT).
     *
     * @return its id
     */
    public static long newActiveCustomer(String pLastName) throws Exception {
        long lCustomer = newCustomer(pLastName);
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("RPCODE", 40001) + chr("CS_STATUS", 'a')
                + lng("RS_CODE", 2));
        return lCustomer;
    }

    /**
     * @return CUSTOMER.READ CMD_5_0 of the customer
     */
    public static SVLObject readCustomer(long pCustomer) throws Exception {
        return ok("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", pCustomer));
    }

    /**
     * @return the first entry of the list whose attribute equals the value, or null
     */
    public static SVLObject find(SVLObjectList pList, String pAttribute, Object pValue) {
        for (SVLObject lEntry : pList) {
            if (pValue.equals(lEntry.get(pAttribute))) {
                return lEntry;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ customers

    @Test
    void customerNew3CreatesTheCustomerWithItsAddressInOneTransaction() throws Exception {
        String lName = unique("Miller");
        XMLTransaction lTransaction = transaction(customerCommands("CMD_3_0", str("CS_REMARK1", "new"), lName, 1)
                .toArray(new String[0]));
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        SVLObject lNew = lTransaction.getCommands().get(0).getOutput();
        assertEquals('i', lNew.getCharValue("CS_STATUS"));
        assertEquals(20000, lNew.getLongValue("FAMILY_ID"));
        assertEquals("20", lNew.getStringValue("CS_BILLCYCLE"));
        assertEquals("EUR", lNew.getStringValue("CS_FC_ID_PUB"));

        SVLObject lRead = readCustomer(lNew.getLongValue("CS_ID"));
        assertEquals("new", lRead.getStringValue("CS_REMARK1"));
        assertTrue(lRead.getStringValue("CS_CODE").startsWith("1."), lRead.getStringValue("CS_CODE"));
        assertEquals("CMSADM", lRead.getStringValue("CREATED_BY_USER"));
    }

    @Test
    void customerNew4TakesPartyTypeRolesAndReferencesAndChecksThem() throws Exception {
        XMLTransaction lTransaction = transaction(customerCommands("CMD_4_0", str("PARTY_TYPE", "c")
                + list("PARTY_ROLE_ASSIGNMENTS", lng("PARTY_ROLE_ID", 1)) + str("TRADE_CODE", "T21")
                + lng("AREA_CODE", 20001) + str("PRG_CODE", "P20"), unique("Miller"), 0).toArray(new String[0]));
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        SVLObject lNew = lTransaction.getCommands().get(0).getOutput();
        assertEquals("C", lNew.getStringValue("PARTY_TYPE"));
        assertEquals("Subscriber", lNew.getSVLObjectList("PARTY_ROLE_ASSIGNMENTS").get(0).getStringValue("PARTY_ROLE_SHNAME"));
        SVLObject lRead = readCustomer(lNew.getLongValue("CS_ID"));
        assertEquals("T21", lRead.getStringValue("TRADE_CODE"));
        assertEquals(20001, lRead.getLongValue("AREA_CODE"));
        assertEquals("P20", lRead.getStringValue("PRG_CODE"));

        // unknown references, invalid values, and a customer without address
        assertEquals("CMS.RC6729", transaction(customerCommands("CMD_4_0", str("TRADE_CODE", "T99"), "X", 0)
                .toArray(new String[0])).getErrorCode());
        // the family of an unknown bill cycle is looked up first
        assertEquals("CMS.CostControl.NoFamilyGroupsAvailableWithCustomerSet",
                transaction(command("CUSTOMER.NEW", "CMD_4_0", str("CS_BILLCYCLE", "99"))).getErrorCode());
        assertEquals("CMS.RC2018", transaction(command("CUSTOMER.NEW", "CMD_4_0", str("TB_MODE", "XX")))
                .getErrorCode());
        XMLTransaction lFailed = transaction(command("CUSTOMER.NEW", "CMD_4_0", ""));
        assertEquals("BusinessPartner.Attribute.IsNull", lFailed.getErrorCode());
        // nothing of a failed transaction is kept
        assertEquals("CMS.RC6701", error("CUSTOMER.READ", "CMD_4_0", lng("CS_ID",
                lFailed.getCommands().get(0).getOutput().getLongValue("CS_ID"))));
    }

    @Test
    void customerNew5TypedAsOneTransactionIsPrintedWithTheOutputOfEachCommand() throws Exception {
        String lName = unique("Typed");
        StringBuilder lTyped = new StringBuilder("<transaction>\n");
        for (String lCommand : customerCommands("CMD_5_0", "", lName, 1)) {
            lTyped.append(lCommand).append('\n');
        }
        lTyped.append("</transaction>\n");
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        Server.run(ServerFixture.accessor(), new BufferedReader(new StringReader(lTyped.toString())),
                new PrintStream(lOut, true, StandardCharsets.UTF_8));
        String lPrinted = lOut.toString(StandardCharsets.UTF_8);
        assertTrue(lPrinted.startsWith("<?xml") && lPrinted.contains("<transaction>"), lPrinted);
        assertFalse(lPrinted.contains("<error"), lPrinted);
        assertEquals(1, ok("CUSTOMERS.SEARCH", "CMD_5_0", str("ADR_LNAME", lName)).getSVLObjectList("SEARCH_RESULT").size());
    }

    @Test
    void customerNew5AloneFailsAtCommitForWantOfAnAddress() throws Exception {
        XMLCommand lCommand = run("CUSTOMER.NEW", "CMD_5_0", str("CS_REMARK1", "alone"));
        assertEquals("BusinessPartner.Attribute.IsNull", lCommand.getErrorCode());
        assertTrue(lCommand.getErrorMessage().contains("Parties"), lCommand.getErrorMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0", "CMD_5_0" })
    void customerReadAnswersTheStoredCustomer(String pVersion) throws Exception {
        long lCustomer = newCustomer(unique("Reader"));
        SVLObject lRead = ok("CUSTOMER.READ", pVersion, lng("CS_ID", lCustomer));
        assertEquals(lCustomer, lRead.getLongValue("CS_ID"));
        assertEquals(String.valueOf(lCustomer), lRead.getStringValue("CS_ID_PUB"));
        assertEquals('i', lRead.getCharValue("CS_STATUS"));
        assertEquals("CC20", lRead.getStringValue("COST_CODE_PUB"));
        assertEquals(20000, lRead.getLongValue("WP_CODE"));
        assertTrue(lRead.getBooleanValue("PAYMENT_RESP"));
        assertEquals("CMS.RC6701", error("CUSTOMER.READ", pVersion, lng("CS_ID", 29999)));
    }

    @Test
    void customerWrite3ChangesTheCustomerData() throws Exception {
        long lCustomer = newCustomer(unique("Writer"));
        ok("CUSTOMER.WRITE", "CMD_3_0", lng("CS_ID", lCustomer) + str("CS_REMARK1", "VIP") + str("TRADE_CODE", "T21")
                + lng("CS_LIMIT_TR1", 20001) + str("CS_PASSWORD", "secret"));
        SVLObject lRead = readCustomer(lCustomer);
        assertEquals("VIP", lRead.getStringValue("CS_REMARK1"));
        assertEquals("T21", lRead.getStringValue("TRADE_CODE"));
        assertEquals("secret", lRead.getStringValue("CS_PASSWORD"));
        assertEquals("CMS.RC6730", error("CUSTOMER.WRITE", "CMD_3_0", lng("CS_ID", lCustomer) + lng("AREA_CODE", 29999)));
        assertEquals("CMS.RC2014", error("CUSTOMER.WRITE", "CMD_3_0", lng("CS_ID", lCustomer) + chr("CS_STATUS", 'x')));
    }

    @Test
    void customerWrite4ActivatesTheCustomerWithRatePlanAndReason() throws Exception {
        long lCustomer = newCustomer(unique("Active"));
        // activation needs the OCC rate plan and a reason
        assertEquals("CMS.RC2000", error("CUSTOMER.WRITE", "CMD_4_0", lng("CS_ID", lCustomer) + chr("CS_STATUS", 'a')
                + lng("RS_CODE", 2)));
        ok("CUSTOMER.WRITE", "CMD_4_0", lng("CS_ID", lCustomer) + lng("RPCODE", 40001));
        assertEquals("CMS.CommonDomain.NoReasonFoundForStateTransition",
                error("CUSTOMER.WRITE", "CMD_4_0", lng("CS_ID", lCustomer) + chr("CS_STATUS", 'a')));
        ok("CUSTOMER.WRITE", "CMD_4_0", lng("CS_ID", lCustomer) + chr("CS_STATUS", 'a') + lng("RS_CODE", 2));
        SVLObject lRead = readCustomer(lCustomer);
        assertEquals('a', lRead.getCharValue("CS_STATUS"));
        assertEquals(2, lRead.getLongValue("RS_CODE"));
        assertEquals("BASIC", lRead.getStringValue("RPCODE_PUB"));
        assertNotNull(lRead.getDateTimeValue("CS_ACTIVATION_DATE"));
    }

    @Test
    void customerWrite5AssignsTheDealerAndAnInterestedCustomerCannotBeSuspended() throws Exception {
        long lCustomer = newCustomer(unique("Dealt"));
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("CS_DEALERID", 20000));
        assertEquals(20000, readCustomer(lCustomer).getLongValue("CS_DEALERID"));
        assertEquals("CMS.RC0096-002", error("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("CS_DEALERID", 29999)));
        assertEquals("CMS.RC6407", error("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + chr("CS_STATUS", 's')
                + lng("RS_CODE", 3)));
    }

    @Test
    void customerReadAnswersTheCreditScoringFlagApartFromTheManualOne() throws Exception {
        long lCustomer = newCustomer(unique("Scored"));
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + bool("PERFORM_CREDIT_SCORING", true)
                + bool("CSCREDIT_ENTERED_MANUALLY", false));
        assertTrue(readCustomer(lCustomer).getBooleanValue("PERFORM_CREDIT_SCORING"));
    }

    @Test
    void customerCancelDeletesAnInterestedCustomerOnly() throws Exception {
        long lCustomer = newCustomer(unique("Cancelled"));
        ok("CUSTOMER.CANCEL", "CMD_1_0", lng("CS_ID", lCustomer));
        assertEquals("CMS.RC6701", error("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", lCustomer)));
        assertEquals("CMS.BusinessPartner.CancelOrgNode.WrongStatus",
                error("CUSTOMER.CANCEL", "CMD_1_0", lng("CS_ID", newActiveCustomer(unique("Kept")))));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void customerDuplicateCheckFindsTheCustomersOfTheSameName(String pVersion) throws Exception {
        String lName = unique("Twin");
        long lCustomer = newCustomer(lName);
        SVLObject lOutput = ok("CUSTOMER_DUPLICATE.CHECK", pVersion, str("ADR_LNAME", lName) + str("ADR_FNAME", "Anna"));
        SVLObjectList lDuplicates = lOutput.getSVLObjectList("DUPLICATE_CUSTOMERS_LIST");
        assertEquals(1, lDuplicates.size());
        assertEquals(lCustomer, lDuplicates.get(0).getLongValue("CS_ID"));
        assertEquals("DEU", lDuplicates.get(0).getStringValue("COUNTRY_ID_PUB"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // the shipped subscriber 10001 (50-jc)
        assertEquals(10001L, ok("CUSTOMER_DUPLICATE.CHECK", pVersion, str("ADR_LNAME", "Active") + str("ADR_FNAME", "Carl"))
                .getSVLObjectList("DUPLICATE_CUSTOMERS_LIST").get(0).getLongValue("CS_ID"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0", "CMD_5_0" })
    void customersSearchFindsCustomersByAddressAndState(String pVersion) throws Exception {
        String lName = unique("Searched");
        long lCustomer = newCustomer(lName);
        SVLObject lFound = ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", lName));
        SVLObjectList lResult = lFound.getSVLObjectList("SEARCH_RESULT");
        assertEquals(1, lResult.size());
        assertEquals(lCustomer, lResult.get(0).getLongValue("CS_ID"));
        assertEquals("Berlin", lResult.get(0).getStringValue("ADR_CITY"));
        assertEquals("C", lResult.get(0).get("PARTY_TYPE"));
        assertEquals(2, lResult.get(0).getLongValue("BU_ID"));
        assertTrue(lFound.getBooleanValue("SEARCH_IS_COMPLETE"));

        assertEquals(1, ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", lName.toUpperCase()) + bool("FLAG_CASE", false)
                + chr("CS_STATUS", 'i')).getSVLObjectList("SEARCH_RESULT").size());
        assertEquals(0, ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", lName) + chr("CS_STATUS", 'a'))
                .getSVLObjectList("SEARCH_RESULT").size());
        // below a root customer (a hierarchical query): the root itself
        assertEquals(lCustomer, ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", lName) + lng("ROOT_CS_ID", lCustomer))
                .getSVLObjectList("SEARCH_RESULT").get(0).getLongValue("CS_ID"));
        // the shipped large account 70010 and its accounts 70011 to 70013 (50-jother), of the party
        // role Subscriber (1)
        SVLObjectList lLargeAccount = ok("CUSTOMERS.SEARCH", pVersion, lng("ROOT_CS_ID", 70010) + lng("PARTY_ROLE_ID", 1))
                .getSVLObjectList("SEARCH_RESULT");
        for (long lMember = 70010; lMember <= 70013; lMember++) {
            assertNotNull(find(lLargeAccount, "CS_ID", lMember));
        }
        // by the match code of the last name (its consonants, nls/NLS): the shipped subscriber 10001 (50-jc)
        assertNotNull(find(ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", "Activ") + bool("FLAG_MATCHCODE", true))
                .getSVLObjectList("SEARCH_RESULT"), "CS_ID", 10001L));
        assertNotNull(find(ok("CUSTOMERS.SEARCH", pVersion, str("ADR_LNAME", "Kredit") + bool("FLAG_MATCHCODE", true))
                .getSVLObjectList("SEARCH_RESULT"), "CS_ID", 98001L));
        // the shipped large account 80010 and its accounts 80011 and 80012 (50-jcx)
        assertEquals(3, ok("CUSTOMERS.SEARCH", pVersion, lng("ROOT_CS_ID", 80010)).getSVLObjectList("SEARCH_RESULT").size());
        assertEquals("CMS.RC2002-001", error("CUSTOMERS.SEARCH", pVersion, str("ADR_ROLES", "X")));
    }

    @Test
    void businessUnitCheckAnswersForCustomerOrContract() throws Exception {
        long lCustomer = newCustomer(unique("Unit"));
        assertEquals(lCustomer, ok("BUSINESS_UNIT.CHECK", "CMD_1_0", lng("CS_ID", lCustomer) + lng("BU_ID", 2))
                .getLongValue("CS_ID"));
        assertEquals("CMS.RC2000", error("BUSINESS_UNIT.CHECK", "CMD_1_0", lng("CS_ID", lCustomer)));
        // the dealer 50000 (50-jcom): its contract JC.50000 has its status, so the Jcom market is checked
        assertEquals("CMS.BusinessPartner.BUChangeTechnologyNotSupported", error("BUSINESS_UNIT.CHECK", "CMD_1_0",
                lng("CS_ID", 50000) + lng("BU_ID", 2)));
    }

    @Test
    void businessUnitChangeSetsGroupAndRatePlanAndKeepsTheFirstDedicatedUnit() throws Exception {
        long lCustomer = newCustomer(unique("Unit"));
        ok("BUSINESS_UNIT.CHANGE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("BU_ID", 2) + str("PRG_CODE", "P20")
                + lng("RPCODE", 40001));
        SVLObject lRead = readCustomer(lCustomer);
        assertEquals("P20", lRead.getStringValue("PRG_CODE"));
        assertEquals(40001, lRead.getLongValue("RPCODE"));
        assertEquals("RC6727", error("BUSINESS_UNIT.CHANGE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("BU_ID", 2)
                + str("PRG_CODE", "P99")));
        // without the MVNO licence a customer cannot leave the first dedicated unit
        assertEquals("CMA.CommonDomain.MVNONotSupported",
                error("BUSINESS_UNIT.CHANGE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("BU_ID", 1)));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void customerHierarchyWriteMakesALargeAccountRootThatReadsItsLevels(String pVersion) throws Exception {
        long lRoot = newCustomer(unique("Root"));
        ok("CUSTOMER_HIERARCHY.WRITE", pVersion, lng("CS_ID", lRoot));
        // reading a root selects the deepest level below it (a hierarchical query)
        SVLObject lRead = readCustomer(lRoot);
        assertEquals(lRoot, lRead.getLongValue("CS_ID"));
        assertFalse(lRead.isAttributeSet("CS_ID_HIGH"));
        assertEquals("CMS.RC6701", error("CUSTOMER_HIERARCHY.WRITE", pVersion, lng("CS_ID", lRoot)
                + lng("CS_ID_HIGH", 29999)));
    }

    @Test
    void customerHierarchyWriteMovesACustomerBetweenLargeAccounts() throws Exception {
        long lFirst = newCustomer(unique("Root"));
        long lSecond = newCustomer(unique("Root"));
        long lCustomer = newCustomer(unique("Moved"));
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lFirst));
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lSecond));
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lCustomer) + lng("CS_ID_HIGH", lFirst));
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lCustomer) + lng("CS_ID_HIGH", lSecond));
        assertEquals(lSecond, readCustomer(lCustomer).getLongValue("CS_ID_HIGH"));
        // its bill cycle assignment gives the reason MOV_BTW_LA
        SVLObjectList lAssignments = ok("BILLCYCLE_ASSIGNMENT_HISTORY.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("ASSIGNMENTS");
        assertNotNull(find(lAssignments, "REASON", "Moved between large accounts"));
    }

    @Test
    void customerHierarchyWriteMovesACustomerIntoTheShippedLargeAccount() throws Exception {
        // below the root 70010 (level 1, customer set 20000, 50-jother) in a transaction that the read
        // of a missing customer (CMS.RC6701) at its end rolls back, so the large account stays as it is
        long lCustomer = newCustomer(unique("Joiner"));
        XMLTransaction lTransaction = transaction(command("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lCustomer)
                + lng("CS_ID_HIGH", 70010)), command("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", 29999)));
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // the shipped subscriber 10001 (50-jc: customer set 20000, bill cycle 20)
        lTransaction = transaction(command("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", 10001) + lng("CS_ID_HIGH", 70010)),
                command("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", 29999)));
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void customerHierarchyWriteTakesTheShippedFlatCustomersOnTheirLevel(String pVersion) throws Exception {
        // the flat subscriber 98001 (level 0, 55-jnative) below the large account 80010 (level 1,
        // 50-jcx), rolled back by the read of a missing customer (CMS.RC6701) at its end
        XMLTransaction lTransaction = transaction(command("CUSTOMER_HIERARCHY.WRITE", pVersion, lng("CS_ID", 98001)
                + lng("CS_ID_HIGH", 80010)), command("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", 29999)));
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // a flat customer is no parent
        assertEquals("CMS.RC2014", error("CUSTOMER_HIERARCHY.WRITE", pVersion, lng("CS_ID", 70013) + lng("CS_ID_HIGH", 98001)));
        assertNotNull(find(ok("CUSTOMERS.SEARCH", "CMD_5_0", str("CS_LEVEL_CODE", "0") + str("ADR_LNAME", "Kredit"))
                .getSVLObjectList("SEARCH_RESULT"), "CS_ID", 98001L));
    }

    @ParameterizedTest
    @ValueSource(longs = { 70005, 80001 })
    void customerHierarchyWriteMovesTheShippedFlatSubscribersWithTheirPaymentAndBillCycle(long pCustomer) throws Exception {
        // 70005 (50-jother) pays for itself, 80001 (50-jcx) has its bill cycle 20 (55-jnative); rolled back
        XMLTransaction lTransaction = transaction(command("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", pCustomer)
                + lng("CS_ID_HIGH", 70010)), command("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", 29999)));
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void customerFlatWriteTurnsALargeAccountRootIntoAFlatCustomer(String pVersion) throws Exception {
        long lCustomer = newCustomer(unique("Flat"));
        assertEquals("BusinessPartner.OpNotAllowed", error("CUSTOMER_FLAT.WRITE", pVersion, lng("CS_ID", lCustomer)));
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lCustomer));
        ok("CUSTOMER_FLAT.WRITE", pVersion, lng("CS_ID", lCustomer));
        SVLObject lRead = readCustomer(lCustomer);
        assertEquals("0", lRead.getStringValue("CS_LEVEL_CODE"));
        assertFalse(lRead.isAttributeSet("CS_ID_HIGH"));
    }

    @Test
    void customerFlatWriteConvertsTheShippedCustomers() throws Exception {
        // each in a transaction that the read of a missing customer (CMS.RC6701) at its end rolls back,
        // so the shipped rows stay as they are: subscriber 10001 with its primary billing account
        // (50-jc) and the account 70013 of the large account 70010 (50-jother), which pays for it
        String lRollback = command("CUSTOMER.READ", "CMD_5_0", lng("CS_ID", 29999));
        XMLTransaction lTransaction = transaction(command("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", 10001)),
                command("CUSTOMER_FLAT.WRITE", "CMD_2_0", lng("CS_ID", 10001)), lRollback);
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        lTransaction = transaction(command("CUSTOMER_FLAT.WRITE", "CMD_1_0", lng("CS_ID", 70013)), lRollback);
        assertEquals("CMS.RC6701", lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        assertEquals(70011L, readCustomer(70013).getLongValue("CS_ID_HIGH"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void customerTaxExemptionsWriteAddsExemptionsAndChecksRateAndLicence(String pVersion) throws Exception {
        long lCustomer = newCustomer(unique("Exempt"));
        SVLObject lWritten = ok("CUSTOMER_TAX_EXEMPTIONS.WRITE", pVersion, lng("CS_ID", lCustomer)
                + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0) + chr("CST_TAX_EXEMPTION_TYPE", 'P')
                        + flt("CST_RATE", 0.5) + str("CST_REASON", "Charity")));
        long lSeqNo = lWritten.getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0).getLongValue("CST_SEQNO");
        SVLObject lExemption = ok("CUSTOMER_TAX_EXEMPTIONS.READ", pVersion, lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0);
        assertEquals(lSeqNo, lExemption.getLongValue("CST_SEQNO"));
        assertEquals(0.5, lExemption.getFloatValue("CST_RATE"));
        assertEquals("Charity", lExemption.getStringValue("CST_REASON"));

        assertEquals("BusinessPartner.exemptRateIsNotValid", error("CUSTOMER_TAX_EXEMPTIONS.WRITE", pVersion,
                lng("CS_ID", lCustomer) + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0)
                        + chr("CST_TAX_EXEMPTION_TYPE", 'P') + date("CST_VALID_FROM", "2031-01-01") + flt("CST_RATE", 1.5))));
        assertEquals("CMS.RC6416", error("CUSTOMER_TAX_EXEMPTIONS.WRITE", pVersion, lng("CS_ID", lCustomer)
                + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0) + chr("CST_TAX_EXEMPTION_TYPE", 'P'))));
        // full exemptions need the North American taxation licence
        assertEquals("CMS.TaxExemption.CustomAndFullRequiresNATLicense", error("CUSTOMER_TAX_EXEMPTIONS.WRITE", pVersion,
                lng("CS_ID", lCustomer) + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0)
                        + chr("CST_TAX_EXEMPTION_TYPE", 'F'))));
        assertEquals("CMS.RC2000", error("CUSTOMER_TAX_EXEMPTIONS.WRITE", pVersion, lng("CS_ID", lCustomer)
                + list("LIST_OF_TAX_EXEMPTIONS", flt("CST_RATE", 0.5))));
    }

    @Test
    void customerTaxExemptionsReadValidOnGivesOnlyTheExemptionsValidThatDay() throws Exception {
        long lCustomer = newCustomer(unique("Exempt"));
        ok("CUSTOMER_TAX_EXEMPTIONS.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)
                + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0) + chr("CST_TAX_EXEMPTION_TYPE", 'P')
                        + date("CST_VALID_FROM", "2031-01-01") + flt("CST_RATE", 0.5) + str("CST_REASON", "Open")));
        ok("CUSTOMER_TAX_EXEMPTIONS.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)
                + list("LIST_OF_TAX_EXEMPTIONS", lng("CST_SEQNO", 0) + chr("CST_TAX_EXEMPTION_TYPE", 'P')
                        + date("CST_VALID_FROM", "2031-02-01") + date("CST_EXPIRATION", "2031-12-31") + flt("CST_RATE", 0.2)
                        + str("CST_REASON", "One year")));
        // in 2031 both apply; later only the one without end date
        assertEquals(2, ok("CUSTOMER_TAX_EXEMPTIONS.READ", "CMD_2_0", lng("CS_ID", lCustomer) + date("VALID_ON", "2031-06-01"))
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").size());
        SVLObjectList lLater = ok("CUSTOMER_TAX_EXEMPTIONS.READ", "CMD_2_0", lng("CS_ID", lCustomer) + date("VALID_ON", "2033-01-01"))
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS");
        assertEquals(1, lLater.size());
        assertEquals("Open", lLater.get(0).getStringValue("CST_REASON"));
        assertTrue(ok("CUSTOMER_TAX_EXEMPTIONS.READ", "CMD_2_0", lng("CS_ID", lCustomer) + date("VALID_ON", "2030-06-01"))
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").isEmpty());
    }

    // ------------------------------------------------------------------ addresses and payment

    @Test
    void addressWrite1ChangesAnAddressAndChecksItsSequence() throws Exception {
        long lCustomer = newCustomer(unique("Moved"));
        ok("ADDRESS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 1) + str("ADR_STREET", "Side street")
                + str("ADR_STREETNO", "5") + lng("TTL_ID", 20001));
        SVLObject lAddress = ok("ADDRESS.READ", "CMD_2_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 1));
        assertEquals("Side street", lAddress.getStringValue("ADR_STREET"));
        assertEquals("5", lAddress.getStringValue("ADR_STREETNO"));
        assertEquals("Berlin", lAddress.getStringValue("ADR_CITY"));
        assertEquals("CMS.RC2014", error("ADDRESS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 7)));
        assertEquals("CMS.RC6415", error("ADDRESS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", -3)));
        assertEquals("CMS.RC6721", error("ADDRESS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 1)
                + lng("TTL_ID", 29999)));
    }

    @Test
    void addressWrite2AddsAnAddressOnRequest() throws Exception {
        long lCustomer = newCustomer(unique("Second"));
        long lSeq = ok("ADDRESS.WRITE", "CMD_2_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 2) + bool("ADR_WRITE_ON_REQ", true)
                + str("ADR_LNAME", "Shipping") + str("ADR_CITY", "Hamburg")).getLongValue("ADR_SEQ");
        SVLObjectList lAddresses = ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", lCustomer)).getSVLObjectList("LIST_OF_ALL_ADDRESSES");
        assertEquals(2, lAddresses.size());
        assertEquals("Hamburg", find(lAddresses, "ADR_SEQ", lSeq).getStringValue("ADR_CITY"));
        assertEquals("BE", find(lAddresses, "ADR_SEQ", 1L).getStringValue("ADR_ROLES"));
        assertEquals("CMS.RC2018", error("ADDRESS.WRITE", "CMD_2_0", lng("CS_ID", lCustomer) + lng("ADR_SEQ", 3)
                + bool("ADR_WRITE_ON_REQ", true) + str("ADR_ROLES", "Z")));
    }

    @Test
    void addressConvertFormatsTheLinesOfTheCountry() throws Exception {
        SVLObject lLines = ok("ADDRESS.CONVERT", "CMD_1_0", lng("COUNTRY_ID", 20000) + str("ADR_LNAME", "Miller")
                + str("ADR_CITY", "Berlin"));
        assertEquals("Miller", lLines.getStringValue("LINE1"));
        assertEquals("Berlin", lLines.getStringValue("LINE2"));
        assertEquals("GERMANY", lLines.getStringValue("LINE3"));
        assertEquals("CMS.RC2000", error("ADDRESS.CONVERT", "CMD_1_0", str("ADR_LNAME", "Miller")));
        assertEquals("CMS.Address.Country.NotFound", error("ADDRESS.CONVERT", "CMD_1_0", lng("COUNTRY_ID", 29999)));
    }

    @Test
    void paymentArrangementWrite2AddsADirectDebitArrangementAndChecksTheMethod() throws Exception {
        long lCustomer = newCustomer(unique("Payer"));
        long lArrangement = ok("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer) + lng("CSP_PMNT_ID", 3)
                + str("CSP_ACCOWNER", "Anna Payer") + str("CSP_ACCNO", "DE89370400440532013000")
                + lng("CSP_CCAG_CODE", 20000)).getLongValue("CSP_ID");
        SVLObject lRead = find(ok("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_PAYMENT_ARRANGEMENTS"), "CSP_ID", lArrangement);
        assertEquals("R", lRead.getStringValue("CSP_PMNT_ID_PUB"));
        assertEquals("DE89370400440532013000", lRead.getStringValue("CSP_ACCNO"));
        assertEquals(2, lRead.getLongValue("CSP_SEQNO"));
        assertEquals("CMS.RC2000", error("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)));
        assertEquals("CMS.RC6404", error("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)
                + lng("CSP_PMNT_ID", 3) + str("CSP_ACCOWNER", "Anna Payer") + str("CSP_ACCNO", "DE89370400440532013000")));
        assertEquals("CMS.RC6720", error("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)
                + lng("CSP_PMNT_ID", 29999)));
        assertEquals("CMS.RC6719", error("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer)
                + lng("CSP_ID", 29999)));
    }

    @Test
    void paymentArrangementWrite2NotesTheDateTheNewArrangementIsValidFrom() throws Exception {
        long lCustomer = newCustomer(unique("Noted"));
        ok("PAYMENT_ARRANGEMENT.WRITE", "CMD_2_0", lng("CS_ID", lCustomer) + lng("CSP_PMNT_ID", 1)
                + date("CSP_VALID_FROM", "2031-03-15"));
        SVLObjectList lNotes = ok("TICKLERS.SEARCH", "CMD_4_0", lng("CS_ID", lCustomer) + str("TICK_SHDES", "CC PAYMENT"))
                .getSVLObjectList("RESULT");
        assertEquals(1, lNotes.size());
        assertTrue(lNotes.get(0).getStringValue("TICK_LDES").contains("2031"), lNotes.get(0).getStringValue("TICK_LDES"));
    }

    @Test
    void paymentArrangementsRead2ListsTheArrangementsOfTheCustomer() throws Exception {
        long lCustomer = newCustomer(unique("Listed"));
        SVLObjectList lArrangements = ok("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_PAYMENT_ARRANGEMENTS");
        assertEquals(1, lArrangements.size());
        assertEquals("CA", lArrangements.get(0).getStringValue("CSP_PMNT_ID_PUB"));
        assertTrue(lArrangements.get(0).getBooleanValue("CSP_ACT_USED"));
        assertEquals(lCustomer, lArrangements.get(0).getLongValue("CS_ID"));
        assertEquals("CMS.RC2000", error("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", ""));
    }

    // ------------------------------------------------------------------ mail items

    @Test
    void customerMailItemWriteAssignsMailItems() throws Exception {
        long lCustomer = newCustomer(unique("Mailed"));
        ok("CUSTOMER_MAIL_ITEM.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + list("MAIL_ITEM_LIST",
                lng("MAIL_ITEM_ID", 20000) + "<int name=\"NUM_OF_COPIES\">2</int>"));
        SVLObject lItem = ok("CUSTOMER_MAIL_ITEM.READ", "CMD_1_0", lng("CS_ID", lCustomer)).getSVLObjectList("MAIL_ITEM_LIST").get(0);
        assertEquals(20000, lItem.getLongValue("MAIL_ITEM_ID"));
        assertEquals("Price list", lItem.getStringValue("MAIL_ITEM_DES"));
        assertEquals(2, lItem.getIntValue("NUM_OF_COPIES"));
        assertEquals("CMS.MarketSegment.NoMailItemFound", error("CUSTOMER_MAIL_ITEM.WRITE", "CMD_1_0", lng("CS_ID", lCustomer)
                + list("MAIL_ITEM_LIST", lng("MAIL_ITEM_ID", 29999))));
    }

    @Test
    void customerMailItemReadAnswersNothingWithoutMailItems() throws Exception {
        assertFalse(ok("CUSTOMER_MAIL_ITEM.READ", "CMD_1_0", lng("CS_ID", newCustomer(unique("Unmailed"))))
                .isAttributeSet("MAIL_ITEM_LIST"));
    }

    @Test
    void customerMailItemDeleteRemovesAnAssignedMailItemOnly() throws Exception {
        long lCustomer = newCustomer(unique("Unsubscribed"));
        ok("CUSTOMER_MAIL_ITEM.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + list("MAIL_ITEM_LIST", lng("MAIL_ITEM_ID", 20001)));
        ok("CUSTOMER_MAIL_ITEM.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + list("MAIL_ITEM_LIST", lng("MAIL_ITEM_ID", 20001)));
        assertFalse(ok("CUSTOMER_MAIL_ITEM.READ", "CMD_1_0", lng("CS_ID", lCustomer)).isAttributeSet("MAIL_ITEM_LIST"));
        assertEquals("MarketSegment.MailItemNotAssignedToCustomer", error("CUSTOMER_MAIL_ITEM.DELETE", "CMD_1_0",
                lng("CS_ID", lCustomer) + list("MAIL_ITEM_LIST", lng("MAIL_ITEM_ID", 20001))));
    }

    // ------------------------------------------------------------------ dealers and dummy customers

    @Test
    void dealersSearchFindsTheDealersByAddress() throws Exception {
        SVLObjectList lResult = ok("DEALERS.SEARCH", "CMD_1_0", str("ADR_CITY", "Cologne")).getSVLObjectList("SEARCH_RESULT");
        assertEquals(1, lResult.size());
        assertEquals(20000, lResult.get(0).getLongValue("CS_ID"));
        assertEquals("Phone Shop Cologne", lResult.get(0).getStringValue("ADR_NAME"));
        assertEquals("1.20003", ok("DEALERS.SEARCH", "CMD_1_0", str("CS_CODE", "1.20003")).getSVLObjectList("SEARCH_RESULT")
                .get(0).getStringValue("CS_CODE"));
        // by the match code of the last name (its consonants): the shops 20000 and 20003 (50-jbp)
        lResult = ok("DEALERS.SEARCH", "CMD_1_0", str("ADR_LNAME", "Shop") + bool("FLAG_MATCHCODE", true))
                .getSVLObjectList("SEARCH_RESULT");
        assertEquals(2, lResult.size());
        assertNotNull(find(lResult, "CS_ID", 20003L));
        assertEquals("CMS.BusinessPartner.NotADealerServiceProvider", error("DEALERS.SEARCH", "CMD_1_0",
                lng("PARTY_ROLE_ID", 1)));
    }

    @Test
    void customerNewDrawsTheNumbersOfBusinessPartnersAndCustomersFromTheirOwnRanges() throws Exception {
        XMLTransaction lPartner = transaction(customerCommands("CMD_5_0", str("PARTY_TYPE", "B"), unique("Partner"), 0).toArray(new String[0]));
        assertNull(lPartner.getErrorCode(), lPartner.getErrorMessage());
        long lPartnerId = lPartner.getCommands().get(0).getOutput().getLongValue("CS_ID");
        long lCustomer = newCustomer(unique("Numbered"));
        String lPartnerNumber = (String) JotherSupport.value("SELECT CUSTNUM FROM CUSTOMER_ALL WHERE CUSTOMER_ID = ?", lPartnerId);
        // the business partner numbers (MAX_DEALER_NUM) start at 500000, above the customer numbers
        assertTrue(Long.parseLong(lPartnerNumber) >= 500000, lPartnerNumber);
        assertTrue(Long.parseLong((String) JotherSupport.value("SELECT CUSTNUM FROM CUSTOMER_ALL WHERE CUSTOMER_ID = ?", lCustomer)) < 500000);
        assertEquals(1, ((Number) JotherSupport.value("SELECT COUNT(*) FROM CUSTOMER_ALL WHERE CUSTNUM = ?", lPartnerNumber)).intValue());
    }

    @Test
    void assignedResourcesCheckAnswersForDealersOnly() throws Exception {
        assertFalse(ok("ASSIGNED_RESOURCES.CHECK", "CMD_1_0", lng("CS_ID", 20000)).getBooleanValue("HAS_RESOURCES"));
        assertEquals("CMS.BusinessPartner.NotADealerServiceProvider", error("ASSIGNED_RESOURCES.CHECK", "CMD_1_0",
                lng("CS_ID", newCustomer(unique("NoDealer")))));
    }

    @Test
    void dealerDataMoveMovesTheCustomersToTheTargetDealer() throws Exception {
        long lCustomer = newCustomer(unique("Moved"));
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("CS_DEALERID", 20000));
        SVLObject lMoved = ok("DEALER_DATA.MOVE", "CMD_1_0", lng("INIT_DEALER_ID", 20000) + lng("TARGET_DEALER_ID", 20003)
                + chr("MODE", 'U') + list("LIST_OF_CUSTOMERS", lng("CS_ID", lCustomer))).getSVLObjectList("LIST_OF_CUSTOMERS").get(0);
        assertTrue(lMoved.getBooleanValue("MOVED"));
        assertEquals(20003, readCustomer(lCustomer).getLongValue("CS_DEALERID"));
        assertEquals("CMS.BusinessPartner.NoCorrectDealer", error("DEALER_DATA.MOVE", "CMD_1_0",
                lng("TARGET_DEALER_ID", 20001) + chr("MODE", 'U')));
        assertEquals("CMS.RC2018", error("DEALER_DATA.MOVE", "CMD_1_0", lng("TARGET_DEALER_ID", 20003) + chr("MODE", 'Q')));
    }

    @Test
    void dealerDataMoveWithoutInitialDealerMovesForAUserOfDealers() throws Exception {
        // JCOMUSR (50-jcom) works for dealer 50000; the new customer has no dealer
        long lCustomer = newCustomer(unique("Undealt"));
        XMLCommand lMove = JcomSupport.run(JcomSupport.loginSecondUser(), command("DEALER_DATA.MOVE", "CMD_1_0",
                lng("TARGET_DEALER_ID", 50000) + chr("MODE", 'U') + list("LIST_OF_CUSTOMERS", lng("CS_ID", lCustomer))));
        assertNull(lMove.getErrorCode(), lMove.getErrorMessage());
        assertEquals(50000, readCustomer(lCustomer).getLongValue("CS_DEALERID"));
    }

    @Test
    void dummyCustomerNewAnswersTheTemplateOfTheOwner() throws Exception {
        assertEquals(20001, ok("DUMMY_CUSTOMER.NEW", "CMD_1_0", lng("DUMMY_OWNER_ID", 20001)).getLongValue("CS_ID"));
        // the home operator 20002 carries no template role
        assertEquals("CMS.BusinessPartner.NotADummy", error("DUMMY_CUSTOMER.NEW", "CMD_1_0", ""));
    }

    @Test
    void dummyCustomerReadListsTheTemplatesOfTheBusinessUnit() throws Exception {
        SVLObject lTemplate = find(ok("DUMMY_CUSTOMER.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_DUMMY_CUSTOMER"),
                "CS_ID", 20001L);
        assertEquals("1.20001", lTemplate.getStringValue("CS_CODE"));
        assertEquals(1, ok("DUMMY_CUSTOMER.READ", "CMD_1_0", lng("DUMMY_OWNER_ID", 20001))
                .getSVLObjectList("LIST_OF_DUMMY_CUSTOMER").size());
    }

    @Test
    void imsiBusinessPartnerAgreementDeleteDeletesTheFoundAgreements() throws Exception {
        SVLObject lOutput = ok("IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE", "CMD_1_0", list("pImsiBusinessPartnerAgreementDeleteInputDTO",
                lng("id", 20000), lng("id", 29999)));
        SVLObjectList lDeleted = lOutput.getSVLObjectList("RESULT");
        assertEquals(1, lDeleted.size());
        assertEquals(20000, lDeleted.get(0).getLongValue("id"));
        assertEquals(0, ok("IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE", "CMD_1_0", list("pImsiBusinessPartnerAgreementDeleteInputDTO",
                lng("id", 20000))).getSVLObjectList("RESULT").size());
        assertEquals("FUNC_FRMWK_CMN.id0216", error("IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE", "CMD_1_0",
                list("pImsiBusinessPartnerAgreementDeleteInputDTO", "")));
    }

    // ------------------------------------------------------------------ reference data

    @Test
    void addressRolesReadListsTheEnabledRoles() throws Exception {
        SVLObject lRoles = ok("ADDRESSROLES.READ", "CMD_1_0", "");
        assertEquals("BillAddressRole", find(lRoles.getSVLObjectList("LIST_OF_ADDRESS_ROLES"), "ADR_TYPE", 'B')
                .getStringValue("ADR_TYPE_DESCRIPTION"));
        assertNotNull(find(lRoles.getSVLObjectList("LIST_OF_ADDRESS_ROLES"), "ADR_TYPE", 'E'));
        assertEquals("B", lRoles.getStringValue("ADR_TYPE_DEF"));
    }

    @Test
    void areasReadListsTheAreasWithTheDefault() throws Exception {
        SVLObject lAreas = ok("AREAS.READ", "CMD_1_0", "");
        assertEquals("South", find(lAreas.getSVLObjectList("LIST_OF_AREAS"), "AREA_CODE", 20001L).getStringValue("AREA_DES"));
        assertEquals(20000, lAreas.getLongValue("AREA_CODE_DEF"));
    }

    @Test
    void costcentersReadListsTheCostCentersOfTheBusinessUnit() throws Exception {
        SVLObject lCenter = find(ok("COSTCENTERS.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_COSTCENTERS"), "COST_ID", 20000L);
        assertEquals("CC20", lCenter.getStringValue("COST_CODE_PUB"));
        assertEquals("Sales", lCenter.getStringValue("COST_DES"));
        assertTrue(lCenter.getBooleanValue("COST_DEF_IND"));
    }

    @Test
    void custcatcodeReadListsTheCustomerCategories() throws Exception {
        SVLObject lCategories = ok("CUSTCATCODE.READ", "CMD_1_0", "");
        assertEquals("Business", find(lCategories.getSVLObjectList("LIST_OF_CUSTOMER_CATEGORIES"), "CUSTCAT_CODE", 20001L)
                .getStringValue("CUSTCAT_DES"));
        assertEquals(20000, lCategories.getLongValue("CUSTCAT_CODE_DEF"));
    }

    @Test
    void customerGroupsRead1ListsTheGroupsOfTheBusinessUnit() throws Exception {
        SVLObject lGroup = find(ok("CUSTOMER_GROUPS.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_CUSTOMER_GROUPS"),
                "PRG_CODE", "P20");
        assertEquals("Standard customers", lGroup.getStringValue("PRG_DES"));
        assertFalse(lGroup.isAttributeSet("BILLCYCLE_LIST"));
    }

    @Test
    void customerGroupsRead2GivesTheBillCyclesAndFamilyGroupsOfEachGroup() throws Exception {
        SVLObject lGroup = find(ok("CUSTOMER_GROUPS.READ", "CMD_2_0", "").getSVLObjectList("LIST_OF_CUSTOMER_GROUPS"), "PRG_CODE", "P20");
        assertEquals("Standard customers", lGroup.getStringValue("PRG_DES"));
        assertEquals("20", String.valueOf(lGroup.getSVLObjectList("BillCycles").get(0).get("BILLCYCLE")));
        assertEquals(2, lGroup.getSVLObjectList("BillCycles").size());
        assertEquals(20000, lGroup.getSVLObjectList("FamilyGroups").get(0).getLongValue("FAMILY_GROUP_ID"));
    }

    @Test
    void languagesReadListsTheLanguages() throws Exception {
        SVLObject lGerman = find(ok("LANGUAGES.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_LANGUAGES"), "LNG_CODE", 20000L);
        assertEquals("de", lGerman.getStringValue("LNG_CODE_PUB"));
        assertEquals("German", lGerman.getStringValue("LNG_DES"));
    }

    @Test
    void outboundDialedDigitsReadAnswersAnEmptyList() throws Exception {
        assertTrue(ok("OUTBOUND_DIALED_DIGITS.READ", "CMD_1_0", "").getSVLObjectList("DIGITS").isEmpty());
    }

    @Test
    void trunksReadAnswersAnEmptyList() throws Exception {
        assertTrue(ok("TRUNKS.READ", "CMD_1_0", "").getSVLObjectList("DIGITS").isEmpty());
    }

    @Test
    void partyRoleConfigurationReadListsTheRolesPerPartyType() throws Exception {
        SVLObjectList lAssignments = ok("PARTY_ROLE_CONFIGURATION.READ", "CMD_1_0", "").getSVLObjectList("PARTY_ROLE_TYPE_ASSIGNMENTS");
        assertEquals("C", find(lAssignments, "PARTY_ROLE_SHNAME", "Subscriber").getStringValue("PARTY_TYPE"));
        assertEquals("B", find(lAssignments, "PARTY_ROLE_SHNAME", "SubscriberTemplate").getStringValue("PARTY_TYPE"));
    }

    @Test
    void posconnectReadListsTheConnectionTypes() throws Exception {
        SVLObject lOnline = find(ok("POSCONNECT.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_CONNECTION_TYPE"),
                "POS_COMM_TYPE", 20000L);
        assertEquals("Online", lOnline.getStringValue("POS_DES"));
        assertTrue(lOnline.getBooleanValue("POS_COMM_TYPE_DEFAULT"));
        assertFalse(lOnline.getBooleanValue("POS_FILE_FLAG"));
    }

    @Test
    void tradesReadListsTheTradesWithTheDefault() throws Exception {
        SVLObject lTrades = ok("TRADES.READ", "CMD_1_0", "");
        assertEquals("IT services", find(lTrades.getSVLObjectList("LIST_OF_TRADES"), "TRADE_CODE", "T21").getStringValue("TRADE_DES"));
        assertEquals("T20", lTrades.getStringValue("TRADE_CODE_DEF"));
    }
}
