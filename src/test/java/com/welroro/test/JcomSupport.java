package com.welroro.test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.ccb.sfw.application.ServiceRootImpl;

import java.io.StringReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared steps of the tests of the common domain, accounting, billing, tax and usage data commands:
 * running a command and taking its output or its error, creating a customer through the commands,
 * logging in the second reference user and finding list entries.
 */
public final class JcomSupport {

    /** The second user of 50-jcom.sql (cash collector, assigned to dealer and content provider 50000). */
    public static final String USER = "JCOMUSR";

    private static final AtomicLong _counter = new AtomicLong(System.nanoTime() % 1000000);

    private JcomSupport() {
    }

    /**
     * @return a number not returned before in this run
     */
    public static long unique() {
        return _counter.incrementAndGet();
    }

    /**
     * Runs a command that must succeed.
     *
     * @param pXml the command in the server's XML format
     * @return its output
     */
    public static SVLObject ok(String pXml) throws Exception {
        XMLCommand lCommand = ServerFixture.run(pXml);
        assertNull(lCommand.getErrorCode(), () -> lCommand.getErrorCode() + ": " + lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    /**
     * Runs a command that must fail.
     *
     * @param pXml the command in the server's XML format
     * @return its error code
     */
    public static String error(String pXml) throws Exception {
        XMLCommand lCommand = ServerFixture.run(pXml);
        if (lCommand.getErrorCode() == null) {
            fail("no error, output " + lCommand.getOutput());
        }
        return lCommand.getErrorCode();
    }

    /**
     * Runs a command with a given accessor.
     *
     * @param pAccessor the accessor of a session
     * @param pXml the command in the server's XML format
     * @return the command with its output or error
     */
    public static XMLCommand run(ServiceAccessor pAccessor, String pXml) {
        XMLCommand lCommand = new XMLCommandTraceReader(Server.DATE_FORMAT).readCommands(new StringReader(pXml)).get(0);
        lCommand.execute(pAccessor, Locale.ENGLISH);
        return lCommand;
    }

    /**
     * @return the accessor of a new session of the second reference user {@link #USER}
     */
    public static ServiceAccessor loginSecondUser() throws Exception {
        ServerFixture.accessor();
        return ServiceRootImpl.instance().login(USER, "jcom", null).getServiceAccessor("CMS", "1");
    }

    /**
     * Creates a customer as a user does: CUSTOMER.NEW, its bill address and a cash payment
     * arrangement in one transaction.
     *
     * @return the output of CUSTOMER.NEW (CS_ID, CS_BILLCYCLE, ...) with the attribute CSP_ID of the
     *         payment arrangement
     */
    public static SVLObject newCustomer() throws Exception {
        XMLCommand lTransaction = ServerFixture.run("<transaction>"
                + "<command name=\"CUSTOMER.NEW\" version=\"CMD_5_0\"><input/></command>"
                + "<command name=\"ADDRESS.WRITE\" version=\"CMD_2_0\"><input><long name=\"ADR_SEQ\">1</long>"
                + "<boolean name=\"ADR_WRITE_ON_REQ\">true</boolean><string name=\"ADR_LNAME\">Jcom</string>"
                + "<string name=\"ADR_FNAME\">Test</string><string name=\"ADR_CITY\">Berlin</string>"
                + "<string name=\"ADR_ZIP\">10115</string><string name=\"ADR_STREET\">Main street</string></input></command>"
                + "<command name=\"PAYMENT_ARRANGEMENT.WRITE\" version=\"CMD_2_0\"><input><long name=\"CSP_PMNT_ID\">1</long></input></command>"
                + "</transaction>");
        assertNull(lTransaction.getErrorCode(), () -> lTransaction.getErrorCode() + ": " + lTransaction.getErrorMessage());
        SVLObject lCustomer = ((XMLTransaction) lTransaction).getCommands().get(0).getOutput();
        lCustomer.setValue("CSP_ID", ((XMLTransaction) lTransaction).getCommands().get(2).getOutput().getLongValue("CSP_ID"));
        return lCustomer;
    }

    /**
     * Creates an active billing account of subscriber 50001 (the holder of contracts 50001 and
     * 50002 of 50-jcom, with its active primary account JCPRIMARY).
     *
     * @param pCode the account code
     * @return the account id
     */
    public static long newAccountOfSubscriber(String pCode) throws Exception {
        return ok("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">50001</long>"
                + "<boolean name=\"CREATE\">true</boolean><char name=\"INVOICING_IND\">R</char>"
                + "<char name=\"STATUS\">A</char><string name=\"BILLING_ACCOUNT_NAME\">" + pCode + "</string>"
                + "<string name=\"BILLING_ACCOUNT_CODE\">" + pCode + "</string></input></command>").getLongValue("BILLING_ACCOUNT_ID");
    }

    /**
     * Creates a billing account assignment template with one rule for service 50000 (profile 0).
     *
     * @return the template id
     */
    public static long newAssignmentTemplate() throws Exception {
        long lUnique = unique();
        long lId = ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT_TEMPLATE.NEW\" version=\"CMD_1_0\"><input>"
                + "<string name=\"baatCode\">JCT" + lUnique + "</string><string name=\"description\">Jcom template " + lUnique + "</string>"
                + "<list name=\"rules\"><object><long name=\"priority\">1</long><long name=\"profileId\">0</long>"
                + "<long name=\"sncode\">50000</long></object></list></input></command>").getLongValue("id");
        // Its version is valid from its creation on, for times strictly after it: wait for the
        // clock to pass the creation (an assignment written in the same millisecond finds none).
        long lCreated = System.currentTimeMillis();
        while (System.currentTimeMillis() <= lCreated) {
            Thread.sleep(1);
        }
        return lId;
    }

    /**
     * Assigns contract 50001 explicitly (service 50000) to a new billing account of subscriber 50001.
     *
     * @return the code of the account
     */
    public static String assignContractToNewAccount() throws Exception {
        String lCode = "JCBA" + unique();
        newAccountOfSubscriber(lCode);
        ok("<command name=\"BILLING_ACCOUNT_ASSIGNMENT.WRITE\" version=\"CMD_2_0\"><input><long name=\"contractId\">50001</long>"
                + "<string name=\"billingAccountIdPub\">" + lCode + "</string><long name=\"billingAccountAssignmentTemplateId\">"
                + newAssignmentTemplate() + "</long></input></command>");
        return lCode;
    }

    /**
     * @param pList a list of the output
     * @param pName an attribute of its entries
     * @param pValue the value looked for
     * @return the first entry whose attribute has the value
     */
    public static SVLObject find(SVLObjectList pList, String pName, Object pValue) {
        assertTrue(pList != null, "no list");
        for (SVLObject lEntry : pList) {
            if (pValue.equals(lEntry.getValue(pName))) {
                return lEntry;
            }
        }
        fail("no entry with " + pName + "=" + pValue + " in " + pList);
        return null;
    }

    /**
     * @param pList a list of the output, may be null
     * @param pName an attribute of its entries
     * @param pValue the value looked for
     * @return <code>true</code> if an entry's attribute has the value
     */
    public static boolean contains(SVLObjectList pList, String pName, Object pValue) {
        if (pList != null) {
            for (SVLObject lEntry : pList) {
                if (pValue.equals(lEntry.getValue(pName))) {
                    return true;
                }
            }
        }
        return false;
    }
}
