/*
 * Drives the billing commands through their XML interface and checks their answers, their error
 * codes and, where a command writes, the rows it leaves in the database. Tests create their own
 * customers and accounts under codes made unique by unique(), so repeated runs do not clash. The
 * reference contracts 50001 and 50002 are shared, so assignments made to them are found by account
 * code, never by position. newAccount creates an account through the write command, readAccount
 * only builds a read command's text, and explicitAssignments reads a contract's assignments with
 * the ALL flag.
 */
package com.welroro.Billing.bscs_core.services;

import static com.welroro.test.JcomSupport.assignContractToNewAccount;
import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.newAccountOfSubscriber;
import static com.welroro.test.JcomSupport.newCustomer;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.unique;
import static com.welroro.test.JotherSupport.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The billing commands: bill cycle history and change reasons, billing accounts and their
 * assignments to contracts (contracts 50001 and 50002 of subscriber 50001, 50-jcom) and payment
 * arrangement assignments. Customers and billing accounts are created through the commands.
 */
class BillingCommandsTest {

    /**
     * Writes with CREATE true through version 3, names the account "Account " plus the code, and
     * returns the BILLING_ACCOUNT_ID the write answers. pInvoicing is sent as the char invoicing
     * indicator; the tests pass "R", or "C" when the account must differ from another.
     */
    private static long newAccount(long pCustomer, String pCode, String pInvoicing) throws Exception {
        return ok("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + pCustomer
                + "</long><boolean name=\"CREATE\">true</boolean><char name=\"INVOICING_IND\">" + pInvoicing + "</char>"
                + "<string name=\"BILLING_ACCOUNT_NAME\">Account " + pCode + "</string>"
                + "<string name=\"BILLING_ACCOUNT_CODE\">" + pCode + "</string></input></command>").getLongValue("BILLING_ACCOUNT_ID");
    }

    /**
     * Returns the command text instead of sending it, so a test can hand it to ok for an answer or
     * to error for a failure code. pMode is sent as a char; the tests use 'L' for a read by code
     * and 'X' for a mode that is refused.
     */
    private static String readAccount(String pCode, char pMode) {
        return "<command name=\"BILLING_ACCOUNT.READ\" version=\"CMD_3_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + pCode
                + "</string><char name=\"MODE\">" + pMode + "</char></input></command>";
    }

    /**
     * With ALL set, the answer holds both the explicit assignments and the primary account's
     * implicit one, as the tests on contracts 50001 and 50002 show. The list comes from the
     * RESULT_LIST key.
     */
    private static SVLObjectList explicitAssignments(long pContract) throws Exception {
        return ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input><long name=\"CO_ID\">" + pContract
                + "</long><boolean name=\"ALL\">true</boolean></input></command>").getSVLObjectList("RESULT_LIST");
    }

    @Test
    void billCycleAssignmentHistoryReadAnswersTheInitialAssignmentOfANewCustomer() throws Exception {
        // A fresh customer has exactly one history entry, made by CMSADM. Its bill cycle must
        // equal the cycle PROPOSED_BILL_CYCLE.READ answers for the same customer.
        long lCustomer = newCustomer().getLongValue("CS_ID");
        SVLObjectList lAssignments = ok("<command name=\"BILLCYCLE_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomer + "</long></input></command>").getSVLObjectList("ASSIGNMENTS");
        assertEquals(1, lAssignments.size());
        assertEquals("CMSADM", lAssignments.get(0).getStringValue("USER"));
        assertEquals(ok("<command name=\"PROPOSED_BILL_CYCLE.READ\" version=\"CMD_2_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long></input></command>").getStringValue("BILLCYCLE"), lAssignments.get(0).getStringValue("BILLCYCLE"));
        // Leaving out CS_ID fails with CMS.RC2000, the code the other commands in this class
        // answer when their mandatory input is missing.
        assertEquals("CMS.RC2000", error("<command name=\"BILLCYCLE_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void billCycleAssignmentHistoryReadAnswersTheInitialAssignmentsOfTheReferenceSubscribers() throws Exception {
        // Both reference customers must hold an initial assignment to bill cycle 20. The entry is
        // found by its reason, so later entries in their history do not disturb the check.
        for (long lCustomer : new long[] { 50001, 98001 }) {
            SVLObject lInitial = find(ok("<command name=\"BILLCYCLE_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                    + lCustomer + "</long></input></command>").getSVLObjectList("ASSIGNMENTS"), "REASON", "Initial assignment");
            assertEquals("20", lInitial.getStringValue("BILLCYCLE"));
            assertEquals("CMSADM", lInitial.getStringValue("USER"));
        }
    }

    @Test
    void billCycleChangeReasonsReadListsTheReasonOfTheInitialAssignment() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        // The reason of a new customer's only history entry must be one of those the reasons read
        // lists. The reason text is taken from the server, not written into the test.
        String lReason = ok("<command name=\"BILLCYCLE_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomer + "</long></input></command>").getSVLObjectList("ASSIGNMENTS").get(0).getStringValue("REASON");
        SVLObjectList lReasons = ok("<command name=\"BILLCYCLE_CHANGE_REASONS.READ\" version=\"CMD_1_0\"><input/></command>").getSVLObjectList("REASONS");
        assertTrue(contains(lReasons, "REASON", lReason), lReasons.toString());
    }

    @Test
    void billingAccountWriteVersion3CreatesAnAccountOfTheCustomer() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        // The "JCBA" prefix plus unique() gives each run a fresh code, so the write never meets an
        // existing account.
        String lCode = "JCBA" + unique();
        long lId = newAccount(lCustomer, lCode, "R");
        SVLObject lAccount = ok(readAccount(lCode, 'L'));
        assertEquals(lCustomer, lAccount.getLongValue("CS_ID"));
        assertEquals("Account " + lCode, lAccount.getStringValue("BILLING_ACCOUNT_NAME"));
        // The indicator sent as the one-letter string "R" reads back as the char 'R'.
        assertEquals('R', lAccount.getCharValue("INVOICING_IND"));
        // newAccount sends neither a currency, a version status nor a tax exemption indicator. The
        // write fills them in as currency 1, status 'I' and indicator 'C' on the first version.
        assertEquals(1L, lAccount.getLongValue("PRIMARY_DOCUMENT_CURRENCY_ID"));
        SVLObject lVersion = lAccount.getSVLObjectList("LIST_OF_BILLING_ACCOUNT_VERSIONS").get(0);
        assertEquals('I', lVersion.getCharValue("STATUS"));
        assertEquals('C', lVersion.getCharValue("TAX_EXEMPTION_FROM_IND"));
        // Reading the id that the write returned, with mode 'A', answers the same code, so the id
        // and the code name one account.
        assertEquals(lCode, ok("<command name=\"BILLING_ACCOUNT.READ\" version=\"CMD_3_0\"><input><long name=\"BILLING_ACCOUNT_ID\">" + lId
                + "</long><char name=\"MODE\">A</char></input></command>").getStringValue("BILLING_ACCOUNT_CODE"));

        // Without invoicing indicator, with an invalid one, a primary account not invoicing.
        String lCreate = "<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long><boolean name=\"CREATE\">true</boolean>%s</input></command>";
        assertEquals("CMS.RC2000", error(String.format(lCreate, "")));
        // An indicator letter outside those accepted, here 'X', is refused with
        // InvalidInvoicingIndicator.
        assertEquals("CMS.BillingAccount.InvalidInvoicingIndicator", error(String.format(lCreate, "<char name=\"INVOICING_IND\">X</char>")));
        // 'R' alone is accepted, as newAccount shows. Combined with PRIMARY_FLAG true it is
        // refused with the same code as 'X'.
        assertEquals("CMS.BillingAccount.InvalidInvoicingIndicator",
                error(String.format(lCreate, "<char name=\"INVOICING_IND\">R</char><boolean name=\"PRIMARY_FLAG\">true</boolean>")));
        // A valid indicator does not save a foreign currency level of 3, which fails with its own
        // code.
        assertEquals("CMS.BillingAccount.InvalidForrCurrLevel",
                error(String.format(lCreate, "<char name=\"INVOICING_IND\">R</char><long name=\"FOREIGN_CURCY_LVL\">3</long>")));
    }

    @Test
    void billingAccountWriteVersion4ChangesAnAccount() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        String lCode = "JCBA" + unique();
        // Version 4 finds the account by its code with CREATE false. Only the name and the number
        // of copies are sent, and both read back changed.
        newAccount(lCustomer, lCode, "C");
        String lUpdate = "<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_4_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + lCode
                + "</string><boolean name=\"CREATE\">false</boolean>%s</input></command>";
        ok(String.format(lUpdate, "<string name=\"BILLING_ACCOUNT_NAME\">Renamed</string><long name=\"NUMBER_COPIES\">3</long>"));
        SVLObject lAccount = ok(readAccount(lCode, 'L'));
        assertEquals("Renamed", lAccount.getStringValue("BILLING_ACCOUNT_NAME"));
        assertEquals(3L, lAccount.getLongValue("NUMBER_COPIES"));
        // The invoicing indicator of an account does not change.
        assertEquals("CMS.BillingAccount.InvalidConditions", error(String.format(lUpdate, "<char name=\"INVOICING_IND\">I</char>")));
        // With CREATE false an unknown code fails with NotFound instead of creating an account.
        assertEquals("CMS.BillingAccount.NotFound", error("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_4_0\"><input>"
                + "<string name=\"BILLING_ACCOUNT_CODE\">JCNONE" + unique() + "</string><boolean name=\"CREATE\">false</boolean></input></command>"));
    }

    @Test
    void billingAccountWriteNotesTheValuesOfTheNewVersion() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        String lCode = "JCBA" + unique();
        newAccount(lCustomer, lCode, "C");
        // the version's note, headed by the account's name, lists the version's values
        Object lNote = query("SELECT LONG_DESCRIPTION FROM TICKLER_RECORDS WHERE CUSTOMER_ID = ? AND SHORT_DESCRIPTION = 'BA UPDATE'"
                + " AND LONG_DESCRIPTION LIKE ?", lCustomer, "%nlsName:  Account " + lCode + "%").get(0).get(0);
        // The note is found by its short description and by the account name inside its long text,
        // so the check picks this account's note among the customer's. A new account's version is
        // inactive, matching the status 'I' in the version 3 test.
        assertTrue(lNote.toString().contains("nlsStatus:  Inactive"), lNote.toString());
    }

    @Test
    void billingAccountReadVersion3ChecksModeAndKeys() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        String lCode = "JCBA" + unique();
        long lId = newAccount(lCustomer, lCode, "R");
        // The mode is also accepted in lower case: 'a' reads by id exactly as 'A' does.
        assertEquals(lCode, ok("<command name=\"BILLING_ACCOUNT.READ\" version=\"CMD_3_0\"><input><long name=\"BILLING_ACCOUNT_ID\">" + lId
                + "</long><char name=\"MODE\">a</char></input></command>").getStringValue("BILLING_ACCOUNT_CODE"));
        // Each failing input gets its own code: an unknown mode letter gives InvalidConditions, a
        // missing MODE gives RC2000, and a mode with neither code nor id gives NoKeysSpecified.
        assertEquals("CMS.BillingAccount.InvalidConditions", error(readAccount(lCode, 'X')));
        assertEquals("CMS.RC2000", error("<command name=\"BILLING_ACCOUNT.READ\" version=\"CMD_3_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">"
                + lCode + "</string></input></command>"));
        assertEquals("CMS.BillingAccount.NoKeysSpecified", error("<command name=\"BILLING_ACCOUNT.READ\" version=\"CMD_3_0\"><input>"
                + "<char name=\"MODE\">A</char></input></command>"));
    }

    @Test
    void billingAccountSearchVersion3ListsTheOwnedAccounts() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        String lFirst = "JCBA" + unique();
        String lSecond = "JCBA" + unique();
        newAccount(lCustomer, lFirst, "R");
        newAccount(lCustomer, lSecond, "C");
        // Mode 'O' asks for the accounts the customer owns, and %s takes optional filters for the
        // three searches below.
        String lSearch = "<command name=\"BILLING_ACCOUNT.SEARCH\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long><char name=\"MODE\">O</char>%s</input></command>";
        SVLObject lOutput = ok(String.format(lSearch, ""));
        // Both new accounts are listed, and with no count limit the search reports itself
        // complete.
        assertEquals(2, lOutput.getSVLObjectList("RESULT_LIST").size());
        assertEquals('C', find(lOutput.getSVLObjectList("RESULT_LIST"), "BILLING_ACCOUNT_CODE", lSecond).getCharValue("INVOICING_IND"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // The filter is sent here as a string, while the write sends the indicator as a char. Only
        // the 'R' account matches, so exactly the first code comes back.
        SVLObjectList lInvoicing = ok(String.format(lSearch, "<string name=\"INVOICING_IND\">R</string>")).getSVLObjectList("RESULT_LIST");
        assertEquals(1, lInvoicing.size());
        assertEquals(lFirst, lInvoicing.get(0).getStringValue("BILLING_ACCOUNT_CODE"));
        // SRCH_COUNT 1 caps the answer below the customer's two accounts, so the search reports
        // itself incomplete.
        assertFalse(ok(String.format(lSearch, "<int name=\"SRCH_COUNT\">1</int>")).getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void billingAccountSearchVersion4ChecksTheModeAndReadsTheHierarchyWithConnectBy() throws Exception {
        long lCustomer = newCustomer().getLongValue("CS_ID");
        String lSearch = "<command name=\"BILLING_ACCOUNT.SEARCH\" version=\"CMD_4_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long><char name=\"MODE\">%s</char></input></command>";
        SVLObject lOutput = ok(String.format(lSearch, "O"));
        // A customer without accounts gets no list at all, null rather than an empty one, and the
        // search still counts as complete.
        assertNull(lOutput.getSVLObjectList("RESULT_LIST"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // 'L' needs a large account member
        assertEquals("CMS.BillingAccount.InvalidConditions", error(String.format(lSearch, "L")));
        // 'Z' is no mode the search knows, so it fails with the same code as 'L' without its
        // member.
        assertEquals("CMS.BillingAccount.InvalidConditions", error(String.format(lSearch, "Z")));
        // 'U': the accounts of the customer's whole hierarchy
        String lCode = "JCBA" + unique();
        // Unlike newAccount, this write sets invoicing indicator 'I' and status 'A' and uses the
        // code as the name. The 'U' search then answers this one account alone, because the new
        // customer has no other.
        ok("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long><boolean name=\"CREATE\">true</boolean><char name=\"INVOICING_IND\">I</char><char name=\"STATUS\">A</char>"
                + "<string name=\"BILLING_ACCOUNT_NAME\">" + lCode + "</string><string name=\"BILLING_ACCOUNT_CODE\">" + lCode
                + "</string></input></command>");
        SVLObjectList lAll = ok(String.format(lSearch, "U")).getSVLObjectList("RESULT_LIST");
        assertEquals(1, lAll.size());
        assertEquals(lCode, lAll.get(0).getStringValue("BILLING_ACCOUNT_CODE"));
    }

    @Test
    void billingAccountAssignmentReadVersion1AnswersExplicitAndImplicitAssignments() throws Exception {
        // The returned code is looked up among contract 50001's assignments, where it must appear
        // as explicit, for service 50000 and profile 0.
        String lCode = assignContractToNewAccount();
        SVLObjectList lAll = explicitAssignments(50001);
        SVLObject lExplicit = find(lAll, "BILLING_ACCOUNT_CODE", lCode);
        assertEquals('E', lExplicit.getCharValue("ASSIGNMENT_TYPE"));
        assertEquals(50000L, lExplicit.getLongValue("SNCODE"));
        assertEquals(0L, lExplicit.getLongValue("PROFILE_ID"));
        // The contract's primary account JCPRIMARY is listed beside the explicit entry as the
        // implicit assignment 'I'.
        assertEquals('I', find(lAll, "BILLING_ACCOUNT_CODE", "JCPRIMARY").getCharValue("ASSIGNMENT_TYPE"));
        // Contract 50002 has no explicit assignment: the primary account only.
        SVLObjectList lImplicit = explicitAssignments(50002);
        // Exactly one entry is expected for contract 50002, so this test relies on 50002 holding
        // no explicit assignment when it runs.
        assertEquals(1, lImplicit.size());
        assertEquals("JCPRIMARY", lImplicit.get(0).getStringValue("BILLING_ACCOUNT_CODE"));
        // Sending CO_ID with SNCODE but without ALL is refused with AssignmentDataSpecification.
        assertEquals("CMS.BillingAccount.AssignmentDataSpecification", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input>"
                + "<long name=\"CO_ID\">50001</long><long name=\"SNCODE\">50000</long></input></command>"));
    }

    @Test
    void billingAccountAssignmentWriteVersion1AssignsTheContractToAnAccountOfTheHolder() throws Exception {
        String lCode = "JCBA" + unique();
        // The account's id is kept so the written assignment can be found in
        // BILLING_ACCOUNT_ASSIGNMENT by contract and account.
        long lAccount = newAccountOfSubscriber(lCode);
        // the applicable accounts of the contract holder are those of its hierarchy
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input>"
                + "<long name=\"CO_ID\">50002</long><string name=\"BILLING_ACCOUNT_CODE\">" + lCode + "</string></input></command>");
        // Exactly one open row, with VALID_TO null, must exist for the new pair.
        assertEquals(1, query("SELECT * FROM BILLING_ACCOUNT_ASSIGNMENT WHERE CONTRACT_ID = 50002 AND BILLING_ACCOUNT_ID = ? AND VALID_TO IS NULL",
                lAccount).size());
        // read back at once: the assignment's template version holds its rule (no service)
        assertEquals('E', find(explicitAssignments(50002), "BILLING_ACCOUNT_CODE", lCode).getCharValue("ASSIGNMENT_TYPE"));
        // The version 2 history read, given a start, lists the new assignment as well.
        assertTrue(contains(ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ\" version=\"CMD_2_0\"><input><long name=\"CO_ID\">50002</long>"
                + "<datetime name=\"VALID_FROM\">2020-01-01T00:00:00</datetime></input></command>").getSVLObjectList("RESULT_LIST"),
                "BILLING_ACCOUNT_CODE", lCode));
        // an account written for the same rule (no profile, no service) takes the assignment over
        String lSecond = "JCBA" + unique();
        newAccountOfSubscriber(lSecond);
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input>"
                + "<long name=\"CO_ID\">50002</long><string name=\"BILLING_ACCOUNT_CODE\">" + lSecond + "</string></input></command>");
        // Writing the second account for the same contract replaces the first in the explicit list
        // instead of adding beside it.
        assertTrue(contains(explicitAssignments(50002), "BILLING_ACCOUNT_CODE", lSecond));
        assertFalse(contains(explicitAssignments(50002), "BILLING_ACCOUNT_CODE", lCode));
        // Both accounts are finished in turn, so contract 50002 is left as the previous tests need
        // it.
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.FINISH\" version=\"CMD_1_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + lSecond
                + "</string></input></command>");
        // ended again, contract 50002 keeps the primary account only
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.FINISH\" version=\"CMD_1_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + lCode
                + "</string></input></command>");
        assertFalse(contains(explicitAssignments(50002), "BILLING_ACCOUNT_CODE", lCode));
        // A charge type and a service sent with this contract and account make the write fail with
        // CMS.RC2014.
        assertEquals("CMS.RC2014", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input>"
                + "<long name=\"CO_ID\">50002</long><string name=\"BILLING_ACCOUNT_CODE\">" + lCode + "</string>"
                + "<long name=\"CHARGE_TYPE_ID\">4</long><long name=\"SERVICE_ID\">50000</long></input></command>"));
        // A contract without an account code is refused with NoKeysSpecified.
        assertEquals("CMS.BillingAccount.NoKeysSpecified", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input>"
                + "<long name=\"CO_ID\">50002</long></input></command>"));
    }

    @Test
    void billingAccountAssignmentFinishEndsTheExplicitAssignmentsOfTheAccount() throws Exception {
        String lCode = assignContractToNewAccount();
        assertTrue(contains(explicitAssignments(50001), "BILLING_ACCOUNT_CODE", lCode));
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.FINISH\" version=\"CMD_1_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + lCode
                + "</string></input></command>");
        assertFalse(contains(explicitAssignments(50001), "BILLING_ACCOUNT_CODE", lCode));
        // FINISH without any account code is refused with NoKeysSpecified as well.
        assertEquals("CMS.BillingAccount.NoKeysSpecified", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.FINISH\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void billingAccountAssignmentHistoryReadVersion1AnswersTheAssignmentsOfThePeriod() throws Exception {
        String lCode = assignContractToNewAccount();
        String lHistory = "<command name=\"BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input><long name=\"CO_ID\">50001</long>"
                + "<datetime name=\"VALID_FROM\">2020-01-01T00:00:00</datetime>%s</input></command>";
        // The version 1 entry carries the contract, service 50000 and template version 1 of the
        // assignment.
        SVLObject lEntry = find(ok(String.format(lHistory, "")).getSVLObjectList("RESULT_LIST"), "BILLING_ACCOUNT_CODE", lCode);
        assertEquals(50001L, lEntry.getLongValue("CO_ID"));
        assertEquals(50000L, lEntry.getLongValue("SNCODE"));
        assertEquals(1L, lEntry.getLongValue("BAA_TEMPL_VERSION"));
        // A period closed by VALID_TO that the new assignment does not fall into answers no list,
        // null rather than empty.
        assertNull(ok(String.format(lHistory, "<datetime name=\"VALID_TO\">2020-02-01T00:00:00</datetime>")).getSVLObjectList("RESULT_LIST"));
    }

    @Test
    void billingAccountAssignmentHistoryReadVersion2NeedsContractAndPeriod() throws Exception {
        String lCode = assignContractToNewAccount();
        assertTrue(contains(ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ\" version=\"CMD_2_0\"><input><long name=\"CO_ID\">50001</long>"
                + "<datetime name=\"VALID_FROM\">2020-01-01T00:00:00</datetime></input></command>").getSVLObjectList("RESULT_LIST"),
                "BILLING_ACCOUNT_CODE", lCode));
        // Version 2 needs both the contract and VALID_FROM; leaving out either one fails with
        // RC2000.
        assertEquals("CMS.RC2000", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CO_ID\">50001</long></input></command>"));
        assertEquals("CMS.RC2000", error("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_HISTORY.READ\" version=\"CMD_2_0\"><input>"
                + "<datetime name=\"VALID_FROM\">2020-01-01T00:00:00</datetime></input></command>"));
    }

    @Test
    void paymentArrangementAssignmentWriteAssignsThePaymentToABillingAccount() throws Exception {
        // The new customer's CSP_ID is sent as PAYMENT_ID, so the arrangement written at creation
        // is the one assigned to the account.
        SVLObject lCustomer = newCustomer();
        long lAccount = newAccount(lCustomer.getLongValue("CS_ID"), "JCBA" + unique(), "R");
        String lWrite = "<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_ID\">"
                + lCustomer.getLongValue("CSP_ID") + "</long><long name=\"BILLING_ACCOUNT_ID\">" + lAccount + "</long>"
                + "<date name=\"VALID_FROM\">2099-02-01T00:00:00</date>%s</input></command>";
        // The write is given document type 50000 and answers the new assignment's PAY_ARR_ID,
        // which the read below looks the entry up by.
        long lAssignment = ok(String.format(lWrite, "<long name=\"DOCUMENT_TYPE\">50000</long>")).getLongValue("PAY_ARR_ID");

        SVLObject lOutput = ok("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomer.getLongValue("CS_ID") + "</long><long name=\"BILLING_ACCOUNT_ID\">" + lAccount + "</long></input></command>");
        SVLObject lEntry = find(lOutput.getSVLObjectList("PAYMENT_ARRANGEMENT_LIST"), "PAY_ARR_ID", lAssignment);
        assertEquals(50000L, lEntry.getLongValue("DOCUMENT_TYPE"));
        assertEquals(lAccount, lEntry.getLongValue("BILLING_ACCOUNT_ID"));
        assertEquals("2099-02-01", lEntry.getDateValue("VALID_FROM").toString());
        // The assignment is not yet valid at its VALID_FROM, so CURRENT reads false.
        assertFalse(lEntry.getBooleanValue("CURRENT"));
        // An unknown document type, an unknown payment arrangement, no input.
        assertEquals("CMS.Accounting.DocumentTypeNotFound", error(String.format(lWrite, "<long name=\"DOCUMENT_TYPE\">59999</long>")));
        // A payment id with no arrangement fails with CMS.RC6719, and an empty input fails with
        // RC2000.
        assertEquals("CMS.RC6719", error("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_ID\">59999</long>"
                + "<date name=\"VALID_FROM\">2099-02-01T00:00:00</date></input></command>"));
        assertEquals("CMS.RC2000", error("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void paymentArrangementAssignmentWriteKeepsTheDocumentTypeAssignmentsApartFromTheCustomerDefault() throws Exception {
        SVLObject lCustomer = newCustomer();
        String lWrite = "<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_ID\">"
                + lCustomer.getLongValue("CSP_ID") + "</long><date name=\"VALID_FROM\">2099-04-01T00:00:00</date>%s</input></command>";
        // Both writes share the payment and the start day and differ only in the document type;
        // neither may fail.
        ok(String.format(lWrite, "<long name=\"DOCUMENT_TYPE\">50000</long>"));
        // the customer's default from the same day is no duplicate of the document type's
        ok(String.format(lWrite, ""));
    }

    @Test
    void paymentArrangementAssignmentReadListsCustomerAndAccountAssignments() throws Exception {
        SVLObject lCustomer = newCustomer();
        long lCustomerId = lCustomer.getLongValue("CS_ID");
        long lAccount = newAccount(lCustomerId, "JCBA" + unique(), "R");
        ok("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE\" version=\"CMD_1_0\"><input><long name=\"PAYMENT_ID\">" + lCustomer.getLongValue("CSP_ID")
                + "</long><long name=\"BILLING_ACCOUNT_ID\">" + lAccount + "</long><date name=\"VALID_FROM\">2099-03-01T00:00:00</date></input></command>");
        SVLObject lOutput = ok("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomerId + "</long></input></command>");
        assertEquals(lCustomerId, lOutput.getLongValue("CS_ID"));
        SVLObjectList lList = lOutput.getSVLObjectList("PAYMENT_ARRANGEMENT_LIST");
        // The customer's arrangement and the account's assignment written just before make two
        // entries.
        assertEquals(2, lList.size());
        // The customer's own arrangement (current, no account) comes first, then the account's.
        assertTrue(lList.get(0).getBooleanValue("CURRENT"));
        assertFalse(lList.get(0).isAttributeSet("BILLING_ACCOUNT_ID"));
        assertEquals(lAccount, lList.get(1).getLongValue("BILLING_ACCOUNT_ID"));
        SVLObject lUnassigned = ok("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomerId + "</long><char name=\"LEVEL\">U</char></input></command>");
        // LEVEL 'U' narrows the same customer's list to one of the two entries.
        assertEquals(1, lUnassigned.getSVLObjectList("PAYMENT_ARRANGEMENT_LIST").size());
        // Without CS_ID the read fails with RC2000.
        assertEquals("CMS.RC2000", error("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void paymentArrangementAssignmentReadListsTheCashArrangementOfTheReferenceSubscribers() throws Exception {
        // The reference customers' arrangement ids equal their customer ids, which is why each
        // entry is looked up by PAY_ARR_ID set to the customer id. Both use payment mode 20000 and
        // term 20000.
        for (long lCustomer : new long[] { 50001, 98001 }) {
            SVLObject lEntry = find(ok("<command name=\"PAYMENT_ARRANGEMENT_ASSIGNMENT.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                    + lCustomer + "</long></input></command>").getSVLObjectList("PAYMENT_ARRANGEMENT_LIST"), "PAY_ARR_ID", lCustomer);
            assertEquals(lCustomer, lEntry.getLongValue("PAYMENT_ID"));
            assertEquals(20000L, lEntry.getLongValue("PAYMENT_MODE"));
            assertEquals(20000L, lEntry.getLongValue("TERM_CODE"));
        }
    }
}
