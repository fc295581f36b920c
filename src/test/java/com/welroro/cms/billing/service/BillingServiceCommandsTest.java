/*
 * Sends XML commands of the billing services to the test server through ok, whose output the tests
 * read, and error, whose error code they compare, then checks outputs, database rows and generated
 * documents. Bill process commands are built from the CREATE, REPORT and RECEIPT templates by
 * String.format, so each test writes only the input fields it varies. Several tests first change
 * reference data with update, and the collection report test reads the generated documents back
 * from the temporary directory through collectionReport. The stop and restart test uses a bill
 * cycle run made by createBillCycleRun and addressed by writeBillProcess.
 */
package com.welroro.cms.billing.service;

import static com.welroro.test.JcomSupport.assignContractToNewAccount;
import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.newAccountOfSubscriber;
import static com.welroro.test.JcomSupport.newAssignmentTemplate;
import static com.welroro.test.JcomSupport.newCustomer;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.unique;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The billing services of cms: bill processes and document receipts (adapter
 * {@link BillingProcessServiceAdapter}), and the annotated services of billing account assignments
 * and their templates, unbilled amounts and tax exemption templates.
 */
class BillingServiceCommandsTest {

    /**
     * %s takes the whole input body, so a test can leave out any field to provoke a validation
     * error.
     */
    private static final String CREATE = "<command name=\"BILLPROCESS.CREATE\" version=\"CMD_1_0\"><input>%s</input></command>";

    /**
     * A collection report request (REQUEST_TYPE R, REQUEST_SUB_TYPE C) for one contract: %s takes
     * optional period dates, %d the contract id.
     */
    private static final String REPORT = "<command name=\"BILLPROCESS.CREATE\" version=\"CMD_1_0\"><input><char name=\"REQUEST_TYPE\">R</char>"
            + "<char name=\"REQUEST_SUB_TYPE\">C</char>%s<list name=\"CONTRACT_KEY_COLLECTION\"><object><long name=\"CO_ID\">%d</long></object></list></input></command>";

    /**
     * The three %s are the request type, the document reference number and the new status.
     */
    private static final String RECEIPT = "<command name=\"DOCUMENTRECEIPT_STATUS.WRITE\" version=\"CMD_1_0\"><input><char name=\"REQUEST_TYPE\">%s</char>"
            + "<string name=\"DOCUMENT_REF_NUM\">%s</string><char name=\"STATUS\">%s</char></input></command>";

    private static long createBillCycleRun() throws Exception {
        SVLObject lOutput = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">B</char>"
                + "<string name=\"BILL_CYCLE\">20</string><boolean name=\"SIMULATION\">true</boolean>"));
        // STATUS 2 is expected of every bill cycle run created here, and its request number is
        // what the stop and restart commands address.
        assertEquals(2L, lOutput.getLongValue("STATUS"));
        return lOutput.getLongValue("BILLING_REQUEST_NUMBER");
    }

    /**
     * STOP true stops the run, false restarts it.
     */
    private static String writeBillProcess(long pRequest, boolean pStop) {
        return "<command name=\"BILLPROCESS.WRITE\" version=\"CMD_1_0\"><input><char name=\"REQUEST_TYPE\">B</char><long name=\"BILLING_REQUEST_NUMBER\">"
                + pRequest + "</long><boolean name=\"STOP\">" + pStop + "</boolean></input></command>";
    }

    @Test
    void billProcessCreateCreatesABillCycleRunAndChecksItsInput() throws Exception {
        long lFirst = createBillCycleRun();
        // Request numbers grow: a second run answers a larger number than the first.
        assertTrue(createBillCycleRun() > lFirst);
        // Across these cases a missing required field (REQUEST_TYPE, then BILL_CYCLE) answers
        // CMS.RC2000 and an invalid value (sub-type N, bill cycle ZZ) answers CMS.RC2014.
        assertEquals("CMS.RC2000", error(String.format(CREATE, "<char name=\"REQUEST_SUB_TYPE\">B</char>")));
        assertEquals("CMS.RC2014", error(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">N</char>")));
        assertEquals("CMS.RC2000", error(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">B</char>")));
        assertEquals("CMS.RC2014", error(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">B</char>"
                + "<string name=\"BILL_CYCLE\">ZZ</string>")));
        // SIMULATION and INFORMATION together are refused even with otherwise valid input.
        assertEquals("CMS.InvalidParameterCombination", error(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">B</char>"
                + "<string name=\"BILL_CYCLE\">20</string><boolean name=\"SIMULATION\">true</boolean><boolean name=\"INFORMATION\">true</boolean>")));
        // a run for listed customers, and one of call detail statements for listed contracts
        SVLObject lCustomers = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char>"
                + "<char name=\"REQUEST_SUB_TYPE\">I</char><list name=\"CUSTOMER_KEY_COLLECTION\"><object><long name=\"CS_ID\">50001"
                + "</long></object></list>"));
        // A run for listed customers answers STATUS 2, as the bill cycle run does.
        assertEquals(2L, lCustomers.getLongValue("STATUS"));
        // The result list holds one entry per listed customer, with its CS_ID and a SUCCESS flag.
        assertTrue(lCustomers.getSVLObjectList("RESULT_LIST").get(0).getBooleanValue("SUCCESS"));
        assertEquals(50001, lCustomers.getSVLObjectList("RESULT_LIST").get(0).getLongValue("CS_ID"));
        // Marks contract 50002 for call detail statements; 50001 is left unmarked, so of the two
        // listed contracts only 50002 succeeds.
        update("UPDATE CONTRACT_ALL SET CDS_GENERATION = 'X' WHERE CO_ID = 50002");
        SVLObject lContracts = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">C</char>"
                + "<char name=\"REQUEST_SUB_TYPE\">I</char><datetime name=\"PERIOD_START_DATE\">2026-01-01T00:00:00</datetime>"
                + "<list name=\"CUSTOMER_KEY_COLLECTION\"/><list name=\"CONTRACT_KEY_COLLECTION\"><object><long name=\"CO_ID\">50001</long></object>"
                + "<object><long name=\"CO_ID\">50002</long></object></list>"));
        // only the contract with the flag of call detail statements
        SVLObjectList lResults = lContracts.getSVLObjectList("RESULT_LIST");
        // Results follow the order of the key list: entry 0 is contract 50001, entry 1 is 50002.
        assertFalse(lResults.get(0).getBooleanValue("SUCCESS"));
        assertEquals(50002, lResults.get(1).getLongValue("CO_ID"));
        assertTrue(lResults.get(1).getBooleanValue("SUCCESS"));
        // A request number is answered even though one of the listed contracts failed.
        assertTrue(lContracts.getLongValue("BILLING_REQUEST_NUMBER") > 0);
        // the request may name only one of the two key lists
        assertTrue(ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">C</char>"
                + "<char name=\"REQUEST_SUB_TYPE\">I</char><datetime name=\"PERIOD_START_DATE\">2026-02-01T00:00:00</datetime>"
                + "<list name=\"CONTRACT_KEY_COLLECTION\"><object><long name=\"CO_ID\">50002</long></object></list>"))
                .getLongValue("BILLING_REQUEST_NUMBER") > 0);
        // of a listed customer: the contracts of it and the customers below it (a hierarchical query)
        lResults = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">C</char>"
                + "<char name=\"REQUEST_SUB_TYPE\">I</char><datetime name=\"PERIOD_START_DATE\">2026-03-01T00:00:00</datetime>"
                + "<list name=\"CUSTOMER_KEY_COLLECTION\"><object><long name=\"CS_ID\">50001</long></object></list>")).getSVLObjectList("RESULT_LIST");
        // its two contracts only, not those of the other customers of the reference data
        assertEquals(2, lResults.size());
        // Entry 1 of customer 50001's results is contract 50002, marked above, and it succeeds.
        assertEquals(50002, lResults.get(1).getLongValue("CO_ID"));
        assertTrue(lResults.get(1).getBooleanValue("SUCCESS"));
    }

    @Test
    void billProcessCreatePutsNoMoreContractsIntoAPackageOfCallDetailStatementsThanConfigured() throws Exception {
        // one contract per package at most (billing parameter CDH_TA_MAX_CONTRACTS), charge parts plenty
        update("INSERT INTO BILLING_CONFIG (BILLING_CONFIG_ID, BILLING_CONFIG_TYPE, PARAM_NAME, PARAMETER, PARAM_DESC, REC_VERSION) VALUES "
                + "(50090, 'C', 'CDH_TA_MAX_CONTRACTS', '1', 'Contracts per package', 1), "
                + "(50091, 'C', 'CDH_TA_MAX_CHARGEPARTS', '1000', 'Charge parts per package', 1)");
        // Both contracts are flagged; the finally block resets only contract 98001's flag.
        update("UPDATE CONTRACT_ALL SET CDS_GENERATION = 'X' WHERE CO_ID IN (50002, 98001)");
        try {
            // two flagged contracts of the same customer set: a package each
            long lRequest = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">C</char><char name=\"REQUEST_SUB_TYPE\">I</char>"
                    + "<datetime name=\"PERIOD_START_DATE\">2026-04-01T00:00:00</datetime><list name=\"CONTRACT_KEY_COLLECTION\">"
                    + "<object><long name=\"CO_ID\">50002</long></object><object><long name=\"CO_ID\">98001</long></object></list>"))
                    .getLongValue("BILLING_REQUEST_NUMBER");
            // query answers numeric columns as BigDecimal; ordering by CONTRACT_ID pairs package 1
            // with 50002 and package 2 with 98001.
            assertEquals(List.of(List.of(BigDecimal.ONE, BigDecimal.valueOf(50002)), List.of(BigDecimal.valueOf(2), BigDecimal.valueOf(98001))),
                    query("SELECT PACKAGE_ID, CONTRACT_ID FROM CDH_PROCESS_CONTR WHERE REQUEST_ID = ? ORDER BY CONTRACT_ID", lRequest));
        } finally {
            // Runs even when an assertion fails, so contract 98001 is not left flagged for other
            // tests.
            update("UPDATE CONTRACT_ALL SET CDS_GENERATION = NULL WHERE CO_ID = 98001");
        }
    }

    @Test
    void billProcessCreateTakesASubscriberOfTheReferenceDataIntoARun() throws Exception {
        // subscriber 98001 of 55-jnative.sql (bill cycle 20) in the default customer set and its business unit
        SVLObject lResult = ok(String.format(CREATE, "<char name=\"REQUEST_TYPE\">B</char><char name=\"REQUEST_SUB_TYPE\">I</char>"
                + "<boolean name=\"SIMULATION\">true</boolean><list name=\"CUSTOMER_KEY_COLLECTION\"><object><long name=\"CS_ID\">98001"
                + "</long></object></list>")).getSVLObjectList("RESULT_LIST").get(0);
        // The single result entry is the listed subscriber, taken into the run successfully.
        assertEquals(98001, lResult.getLongValue("CS_ID"));
        assertTrue(lResult.getBooleanValue("SUCCESS"));
    }

    @Test
    void billProcessCreateWritesTheCollectionReportOfAnAgreement() throws Exception {
        // the report of the roaming agreement 80002 (no invoice): its request, its contract and the
        // document (document type CRP, sub directory crp) with zero amounts in the home currency
        SVLObject lReport = ok(String.format(REPORT, "", 80002));
        // A report request answers STATUS 0, where a bill cycle run answers 2.
        long lRequest = lReport.getLongValue("BILLING_REQUEST_NUMBER");
        assertEquals(0L, lReport.getLongValue("STATUS"));
        SVLObject lResult = lReport.getSVLObjectList("RESULT_LIST").get(0);
        assertEquals("JCX.80002", lResult.getStringValue("CO_ID_PUB"));
        assertTrue(lResult.getBooleanValue("SUCCESS"));
        assertEquals("Report to be created", lResult.getStringValue("RESPONSE"));
        // The report's contract is recorded in CRP_CONTRACT under the request number.
        assertEquals(List.of(List.of(BigDecimal.valueOf(80002))), query("SELECT CO_ID FROM CRP_CONTRACT WHERE REQUEST_ID = ?", lRequest));
        // The document is found by its RequestId; its header must carry the agreement's public
        // contract and customer ids and a zero open charge in EUR.
        String lDocument = collectionReport(lRequest);
        assertTrue(lDocument.contains("BillMedium=\"BPCRP\""), lDocument);
        assertTrue(lDocument.contains("<CollectionDataPerCo CoId=\"JCX.80002\" CustId=\"JCX80002\">"), lDocument);
        assertTrue(lDocument.contains("<Charge Id=\"OPEN\" Type=\"9\" Amount=\"0.0\" CurrCode=\"EUR\"/>"), lDocument);
        // a second report is a new request
        assertTrue(ok(String.format(REPORT, "", 80002)).getLongValue("BILLING_REQUEST_NUMBER") > lRequest);
        // the invoices of the period only (its end excluded): per article, and the contract's sums;
        // the fee's paid share is that of its invoice (open 50 of 200), the in-advance roaming is paid
        update("INSERT INTO ORDERHDR_ALL (OHXACT, OHENTDATE, OHINVAMT_DOC, OHOPNAMT_DOC, DOCUMENT_CURRENCY) VALUES (80081, TIMESTAMP '2025-03-05 00:00:00', 200, 50, 1)");
        // Invoice 80082 is dated 2025-04-01, the period end, so it and its fee of 20 stay out of
        // the report.
        update("INSERT INTO ORDERHDR_ALL (OHXACT, OHENTDATE, OHINVAMT_DOC, OHOPNAMT_DOC, DOCUMENT_CURRENCY) VALUES (80082, TIMESTAMP '2025-04-01 00:00:00', 20, 20, 1)");
        // Roaming rows 1 and 2 bill 40 + 60 = 100 with payment option A; the fee row bills 10 from
        // OTMERCH_GROSS_DOC since OTCURAMT_GROSS_DOC is NULL. Invoice 80081 has 50 of 200 open, a
        // paid share of 150 / 200 = 0.75, so the fee's paid amount is 10 × 0.75 = 7.5 and its open
        // amount 2.5.
        update("INSERT INTO ORDERTRAILER (OTXACT, OTSEQ, BP_CO_ID, SNCODE, OTNAME, OTCURAMT_GROSS_DOC, OTMERCH_GROSS_DOC, PAYMENT_OPTION) VALUES "
                + "(80081, 1, 80008, 10001, 'Roaming', 40, NULL, 'A'), (80081, 2, 80008, 10001, 'Roaming', 60, NULL, 'A'), "
                + "(80081, 3, 80008, NULL, 'Fee', NULL, 10, 'V'), (80082, 1, 80008, NULL, 'Fee', 20, NULL, 'V')");
        // Report of agreement contract 80008 for March 2025, the end date excluded.
        lDocument = collectionReport(ok(String.format(REPORT, "<datetime name=\"PERIOD_START_DATE\">2025-03-01T00:00:00</datetime>"
                + "<datetime name=\"PERIOD_END_DATE\">2025-04-01T00:00:00</datetime>", 80008)).getLongValue("BILLING_REQUEST_NUMBER"));
        // The match includes the document's line breaks and indentation, so any change in how the
        // document is laid out fails these checks.
        assertTrue(lDocument.contains("<CollectionDataPerSN SN=\"JCTEL\" AS=\"Roaming\">\n"
                + "                        <Charge Id=\"BILLED\" Type=\"9\" Amount=\"100.0\" CurrCode=\"EUR\" PT=\"A\"/>\n"
                + "                        <Charge Id=\"PAID\" Type=\"9\" Amount=\"100.0\" CurrCode=\"EUR\" PT=\"A\"/>\n"
                + "                        <Charge Id=\"OPEN\" Type=\"9\" Amount=\"0.0\" CurrCode=\"EUR\" PT=\"A\"/>"), lDocument);
        assertTrue(lDocument.contains("<CollectionDataPerSN SN=\"\" AS=\"Fee\">\n"
                + "                        <Charge Id=\"BILLED\" Type=\"9\" Amount=\"10.0\" CurrCode=\"EUR\" PT=\"V\"/>\n"
                + "                        <Charge Id=\"PAID\" Type=\"9\" Amount=\"7.5\" CurrCode=\"EUR\" PT=\"V\"/>\n"
                + "                        <Charge Id=\"OPEN\" Type=\"9\" Amount=\"2.5\" CurrCode=\"EUR\" PT=\"V\"/>"), lDocument);
        // The contract's sums: billed 100 + 10 = 110, paid 100 + 7.5 = 107.5.
        assertTrue(lDocument.contains("<Charge Id=\"BILLED\" Type=\"9\" Amount=\"110.0\""), lDocument);
        assertTrue(lDocument.contains("<Charge Id=\"PAID\" Type=\"9\" Amount=\"107.5\""), lDocument);
        // collection reports are made of agreement contracts only: the subscriber contract 50001
        // passes no validity check
        XMLCommand lSubscriber = ServerFixture.run(String.format(REPORT, "", 50001));
        assertEquals("CMS.Billing.NoNewRequestCreated", lSubscriber.getErrorCode());
        assertTrue(lSubscriber.getErrorMessage().contains("None of specified list members has passed validity checks"), lSubscriber.getErrorMessage());
    }

    /**
     * @return the collection report document of the request, written by the document generator
     *         stand-in to java.io.tmpdir/cms-documents/crp/CRP_&lt;reference number&gt;.xml
     */
    private static String collectionReport(long pRequest) throws Exception {
        // Files.list holds the directory open, so the stream is closed by the try block; it is
        // collected into a list before the files are read.
        try (Stream<Path> lFiles = Files.list(Path.of(System.getProperty("java.io.tmpdir"), "cms-documents", "crp"))) {
            for (Path lFile : lFiles.collect(Collectors.toList())) {
                String lDocument = Files.readString(lFile);
                // pRequest is a long, so the pattern built from it has no special characters;
                // group 1 captures the reference number up to the next quote.
                Matcher lHead = Pattern.compile("RequestId=\"" + pRequest + "\" ReferenceNumber=\"([^\"]+)\"").matcher(lDocument);
                if (lHead.find()) {
                    // The first document naming the request is returned, after checking that its
                    // file name is CRP_ followed by that reference number.
                    assertEquals("CRP_" + lHead.group(1) + ".xml", lFile.getFileName().toString());
                    return lDocument;
                }
            }
        }
        // Reached when no file in the directory names the request, which fails the test.
        throw new AssertionError("no document of collection report request " + pRequest);
    }

    @Test
    void billProcessWriteStopsAndRestartsARun() throws Exception {
        long lRequest = createBillCycleRun();
        // Stopping a running request succeeds once; stopping it again answers
        // CMS.Billing.RequestIsStopped, and after a restart with STOP false it can be stopped
        // again.
        ok(writeBillProcess(lRequest, true));
        assertEquals("CMS.Billing.RequestIsStopped", error(writeBillProcess(lRequest, true)));
        ok(writeBillProcess(lRequest, false));
        ok(writeBillProcess(lRequest, true));
        // An unknown request number answers BillRequestNotFound, a missing STOP answers
        // CMS.RC2000, and REQUEST_TYPE R answers CMS.RC2014.
        assertEquals("CMS.Billing.BillRequestNotFound", error(writeBillProcess(59999, true)));
        assertEquals("CMS.RC2000", error("<command name=\"BILLPROCESS.WRITE\" version=\"CMD_1_0\"><input><char name=\"REQUEST_TYPE\">B</char>"
                + "<long name=\"BILLING_REQUEST_NUMBER\">" + lRequest + "</long></input></command>"));
        assertEquals("CMS.RC2014", error("<command name=\"BILLPROCESS.WRITE\" version=\"CMD_1_0\"><input><char name=\"REQUEST_TYPE\">R</char>"
                + "<long name=\"BILLING_REQUEST_NUMBER\">" + lRequest + "</long><boolean name=\"STOP\">true</boolean></input></command>"));
    }

    @Test
    void documentReceiptStatusWriteMovesTheDocumentsThroughTheirStates() throws Exception {
        // Bill documents JCDOC1 and JCDOC2 and the call detail statement JCCDS1 are initial (50-jcom).
        ok(String.format(RECEIPT, "B", "JCDOC1", "R"));
        ok(String.format(RECEIPT, "B", "JCDOC1", "A"));
        ok(String.format(RECEIPT, "B", "JCDOC1", "A"));
        // JCDOC2 of the same customer and bill run is still initial: it cannot be acknowledged.
        assertEquals("CMS.Billing.StateTransitionNotAllowed", error(String.format(RECEIPT, "B", "JCDOC2", "A")));
        // An acknowledged document cannot go back to R.
        assertEquals("CMS.Billing.StateTransitionNotAllowed", error(String.format(RECEIPT, "B", "JCDOC1", "R")));
        // Request type C addresses call detail statements, which pass through R and then A like
        // bill documents.
        ok(String.format(RECEIPT, "C", "JCCDS1", "R"));
        ok(String.format(RECEIPT, "C", "JCCDS1", "A"));
        // An unknown reference answers InputDocRefNumNotFound; an invalid request type (R) or
        // status (X) answers CMS.RC2014.
        assertEquals("CMS.Billing.InputDocRefNumNotFound", error(String.format(RECEIPT, "B", "JCNODOC", "R")));
        assertEquals("CMS.RC2014", error(String.format(RECEIPT, "R", "JCDOC2", "R")));
        assertEquals("CMS.RC2014", error(String.format(RECEIPT, "B", "JCDOC2", "X")));
    }

    @Test
    void billingAccountAssignmentReadVersion2AnswersExplicitAndImplicitAssignments() throws Exception {
        // The code answered names the new account, which the read then finds as an explicit
        // assignment of contract 50001.
        String lCode = assignContractToNewAccount();
        SVLObjectList lResult = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input><long name=\"contractId\">50001</long>"
                + "</input></command>").getSVLObjectList("RESULT");
        // find picks the entry of the result list whose billingAccountIdPub is the new code.
        SVLObject lExplicit = find(lResult, "billingAccountIdPub", lCode);
        // E marks an explicit assignment; the primary account JCPRIMARY is answered as implicit,
        // I.
        assertEquals('E', lExplicit.getCharValue("assignmentType"));
        assertEquals("JC.50001", lExplicit.getStringValue("contractIdPub"));
        assertEquals(1L, lExplicit.getLongValue("billingAccountAssignmentTemplateVersion"));
        SVLObject lImplicit = find(lResult, "billingAccountIdPub", "JCPRIMARY");
        assertEquals('I', lImplicit.getCharValue("assignmentType"));
        assertEquals("Jcom", lImplicit.getStringValue("customerLastName"));
        assertEquals(50001L, lImplicit.getLongValue("paymentResponsibleCustomerId"));
        // by the account's public key alone: the contract assigned to it
        SVLObject lOfAccount = find(ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input><string name=\"billingAccountIdPub\">"
                + lCode + "</string></input></command>").getSVLObjectList("RESULT"), "contractIdPub", "JC.50001");
        // Read by billingAccountIdPub alone, the same assignment comes back explicit.
        assertEquals('E', lOfAccount.getCharValue("assignmentType"));
        // of the customer's whole structure (hierarchical queries)
        SVLObjectList lOfStructure = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"customerId\">50001</long><boolean name=\"includeSubNodes\">true</boolean></input></command>")
                .getSVLObjectList("RESULT");
        assertEquals('E', find(lOfStructure, "billingAccountIdPub", lCode).getCharValue("assignmentType"));
        // With no contract, account or customer criterion the read is refused.
        assertEquals("CMS.BAAR.ExclusiveCriteriaMissing", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input/></command>"));
    }

    @Test
    void billingAccountAssignmentReadVersion2AnswersThePrimaryAccountOfAShippedContract() throws Exception {
        // contract 50002 of db/50-jcom.sql has no explicit assignment: the primary account of its holder
        SVLObject lImplicit = find(ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"contractId\">50002</long></input></command>").getSVLObjectList("RESULT"), "billingAccountIdPub", "JCPRIMARY");
        assertEquals('I', lImplicit.getCharValue("assignmentType"));
        assertEquals(50001L, lImplicit.getLongValue("billingAccountId"));
    }

    @Test
    void billingAccountAssignmentWriteVersion2AssignsAndEndsAnAssignment() throws Exception {
        String lCode = "JCBA" + unique();
        newAccountOfSubscriber(lCode);
        // %s takes the optional template id or end date of the write.
        String lWrite = "<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_2_0\"><input><long name=\"contractId\">50001</long>"
                + "<string name=\"billingAccountIdPub\">" + lCode + "</string>%s</input></command>";
        String lRead = "<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_2_0\"><input><long name=\"contractId\">50001</long></input></command>";
        // The first write names no template and is refused; the second names a fresh template and
        // creates the assignment.
        assertEquals("CMS.CannotAssignWithoutBAATemplate", error(String.format(lWrite, "")));
        ok(String.format(lWrite, "<long name=\"billingAccountAssignmentTemplateId\">" + newAssignmentTemplate() + "</long>"));
        // The seqNo of the new assignment addresses it in the next write, which only sets its end
        // date.
        long lSeqNo = find(ok(lRead).getSVLObjectList("RESULT"), "billingAccountIdPub", lCode).getLongValue("seqNo");
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_2_0\"><input><long name=\"contractId\">50001</long>"
                + "<long name=\"seqNo\">" + lSeqNo + "</long><datetime name=\"validToDate\">2099-01-01T00:00:00</datetime></input></command>");
        assertEquals("2099-01-01 00:00:00.0", find(ok(lRead).getSVLObjectList("RESULT"), "seqNo", lSeqNo).getDateTimeValue("validToDate").toString());
        // The assignments of a contract are deleted only while it is not active.
        assertEquals("CMS.BillingAccount.InvalidConditions.ContractStatus", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_2_0\">"
                + "<input><long name=\"contractId\">50001</long><boolean name=\"delete\">true</boolean></input></command>"));
        // A validToDate in the past (2000-01-01) answers TimestampNullOrFuture.
        assertEquals("CMS.BillingAccount.TimestampNullOrFuture", error(String.format(lWrite, "<datetime name=\"validToDate\">2000-01-01T00:00:00</datetime>")));
    }

    @Test
    void billingAccountAssignmentTemplateNewCreatesATemplate() throws Exception {
        String lCode = "JCT" + unique();
        // The rule names service and usage type by their internal ids, 50000 each; the read below
        // answers their public codes JCPAR and JCVOICE.
        SVLObject lNew = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.NEW\" version=\"CMD_1_0\"><input><string name=\"baatCode\">" + lCode
                + "</string><string name=\"description\">Template " + lCode + "</string><list name=\"rules\"><object><long name=\"priority\">2</long>"
                + "<long name=\"profileId\">0</long><long name=\"sncode\">50000</long><long name=\"usageTypeId\">50000</long></object></list></input></command>");
        // The answer echoes the code and starts the template at version 1; the read by id answers
        // it with status A.
        assertEquals(lCode, lNew.getStringValue("baatCode"));
        assertEquals(1L, lNew.getLongValue("version"));
        SVLObject lRead = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATES.READ\" version=\"CMD_1_0\"><input><long name=\"id\">"
                + lNew.getLongValue("id") + "</long></input></command>").getSVLObjectList("RESULT").get(0);
        assertEquals("Template " + lCode, lRead.getStringValue("description"));
        assertEquals('A', lRead.getCharValue("status"));
        SVLObject lRule = lRead.getSVLObjectList("rules").get(0);
        assertEquals("JCPAR", lRule.getStringValue("serviceIdPub"));
        assertEquals("JCVOICE", lRule.getStringValue("usageTypeIdPub"));
        assertEquals(2L, lRule.getLongValue("priority"));
    }

    @Test
    void billingAccountAssignmentTemplateWriteCreatesANewVersion() throws Exception {
        long lId = newAssignmentTemplate();
        String lWrite = "<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.WRITE\" version=\"CMD_1_0\"><input><long name=\"id\">" + lId + "</long>%s</input></command>";
        // Writing a future validFrom and a new rules list creates version 2; the read answers the
        // new description and the new rule's priority 3.
        SVLObject lOutput = ok(String.format(lWrite, "<string name=\"description\">Renamed " + lId + "</string>"
                + "<datetime name=\"validFrom\">2099-01-01T00:00:00</datetime><list name=\"rules\"><object><long name=\"priority\">3</long></object></list>"));
        assertEquals(2L, lOutput.getLongValue("version"));
        SVLObject lRead = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATES.READ\" version=\"CMD_1_0\"><input><long name=\"id\">" + lId
                + "</long></input></command>").getSVLObjectList("RESULT").get(0);
        assertEquals("Renamed " + lId, lRead.getStringValue("description"));
        assertEquals(2L, lRead.getLongValue("version"));
        assertEquals(3L, lRead.getSVLObjectList("rules").get(0).getLongValue("priority"));
        // A validFrom in the past is refused, and an unknown id answers
        // BillingAccountAssignmentTemplateNotFound.
        assertEquals("CMS.ValidFromCannotBeInThePast", error(String.format(lWrite, "<datetime name=\"validFrom\">2000-01-01T00:00:00</datetime>")));
        assertEquals("CMS.BillingAccountAssignmentTemplateNotFound", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.WRITE\" version=\"CMD_1_0\">"
                + "<input><long name=\"id\">59999</long></input></command>"));
    }

    @Test
    void billingAccountAssignmentTemplateDeleteRemovesAnUnusedTemplate() throws Exception {
        long lId = newAssignmentTemplate();
        String lDelete = "<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.DELETE\" version=\"CMD_1_0\"><input><long name=\"id\">" + lId + "</long></input></command>";
        // After deletion both a read and a second delete of the id answer
        // BillingAccountAssignmentTemplateNotFound.
        ok(lDelete);
        assertEquals("CMS.BillingAccountAssignmentTemplateNotFound", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATES.READ\" version=\"CMD_1_0\">"
                + "<input><long name=\"id\">" + lId + "</long></input></command>"));
        assertEquals("CMS.BillingAccountAssignmentTemplateNotFound", error(lDelete));
    }

    @Test
    void billingAccountAssignmentTemplatesReadListsTheActiveTemplates() throws Exception {
        long lActive = newAssignmentTemplate();
        long lDeleted = newAssignmentTemplate();
        // The deleted template must be absent from the list read without input, while the active
        // one is there at version 1.
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.DELETE\" version=\"CMD_1_0\"><input><long name=\"id\">" + lDeleted + "</long></input></command>");
        SVLObjectList lTemplates = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATES.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("RESULT");
        assertEquals(1L, find(lTemplates, "id", lActive).getLongValue("version"));
        assertFalse(contains(lTemplates, "id", lDeleted));
    }

    @Test
    void billingAccountUnbilledAmountReadAnswersTheAccountsOfThePaymentResponsible() throws Exception {
        SVLObject lCustomer = newCustomer();
        long lId = lCustomer.getLongValue("CS_ID");
        // A new billing account for the new customer, so exactly one account belongs to it and the
        // unbilled amount is zero.
        ok("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + lId + "</long>"
                + "<boolean name=\"CREATE\">true</boolean><char name=\"INVOICING_IND\">I</char><string name=\"BILLING_ACCOUNT_CODE\">JCBA" + unique()
                + "</string></input></command>");
        String lRead = "<command name=\"BILLING_ACCOUNT_UNBILLED_AMOUNT.READ\" version=\"CMD_1_0\"><input><object name=\"customer\"><long name=\"id\">"
                + lId + "</long></object><object name=\"currency\">%s</object></input></command>";
        // An empty currency object answers the amount in EUR, as does leaving the object out.
        SVLObject lOutput = ok(String.format(lRead, ""));
        assertEquals(1, lOutput.getSVLObjectList("billingAccounts").size());
        // A delta of 1e-9 compares the double amount with zero.
        assertEquals(0.0, lOutput.getMoneyValue("unbilledAmount").getAmount(), 1e-9);
        assertEquals("EUR", lOutput.getMoneyValue("unbilledAmount").getCurrencyCode());
        // without the currency object (an empty one to the command): the customer account's currency too
        assertEquals("EUR", ok(lRead.replace("<object name=\"currency\">%s</object>", "")).getMoneyValue("unbilledAmount").getCurrencyCode());
        // another target currency: converted with the exchange rate of the day
        lOutput = ok(String.format(lRead, "<long name=\"id\">50000</long>"));
        // Currency id 50000 answers USD; the amount stays 0 since there is nothing to convert.
        assertEquals(0.0, lOutput.getMoneyValue("unbilledAmount").getAmount(), 1e-9);
        assertEquals("USD", lOutput.getMoneyValue("unbilledAmount").getCurrencyCode());
        // An unknown currency id, 59999, answers CMS.RC6762.
        assertEquals("CMS.RC6762", error(String.format(lRead, "<long name=\"id\">59999</long>")));
    }

    @Test
    void taxExemptionTemplateAssignNeedsTheNorthAmericanTaxationLicence() throws Exception {
        // With both ids the assignment answers FUNC_FRMWK_SRV.id1103; without the template id it
        // answers FUNC_FRMWK_CMN.id0216 instead.
        assertEquals("FUNC_FRMWK_SRV.id1103", error("<command name=\"TAX_EXEMPTION_TEMPLATE.ASSIGN\" version=\"CMD_1_0\"><input>"
                + "<long name=\"customerId\">50001</long><long name=\"taxExemptionTemplateId\">1</long></input></command>"));
        assertEquals("FUNC_FRMWK_CMN.id0216", error("<command name=\"TAX_EXEMPTION_TEMPLATE.ASSIGN\" version=\"CMD_1_0\"><input>"
                + "<long name=\"customerId\">50001</long></input></command>"));
    }
}
