/*
 * Covers Server.run, which reads typed commands and transactions from a reader and prints each one
 * it executes with its output or its error, and the command execution behind ServerFixture. Some
 * tests register their own implementations through ImplementationRegistry.replaceImplementation,
 * to raise an Error or to watch the context that commands share. Others check that null values are
 * printed as empty elements and read back through XMLCommandTraceReader as unset. The rest check
 * the error codes for a missing mandatory attribute, an unknown version and an unknown command.
 */
package com.welroro.ccb.sfw.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.test.ServerFixture;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The start: typed commands in, executed commands out; registration, login and error answers.
 */
class ServerTest {

    @Test
    void typedCommandIsExecutedAndPrintedWithItsOutput() throws Exception {
        // The output is captured in memory through an autoflushing UTF-8 PrintStream, and it is
        // decoded with the same charset.
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        // A typed command may span several lines; this one covers three lines and ends with a
        // newline.
        Server.run(ServerFixture.accessor(), new BufferedReader(new StringReader(
                "<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\">\n<input/>\n</command>\n")),
                new PrintStream(lOut, true, StandardCharsets.UTF_8));
        String lPrinted = lOut.toString(StandardCharsets.UTF_8);
        // The printed text must hold the output element and the method Cheque from the reference
        // data.
        assertTrue(lPrinted.contains("<output>"), lPrinted);
        assertTrue(lPrinted.contains(">Cheque<"), lPrinted);
    }

    /** Executes the typed commands as the start does and answers what it prints. */
    private static String session(String pTyped) throws Exception {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        Server.run(ServerFixture.accessor(), new BufferedReader(new StringReader(pTyped)), new PrintStream(lOut, true, StandardCharsets.UTF_8));
        // Decoded as UTF-8 to match the encoding the PrintStream writes.
        return lOut.toString(StandardCharsets.UTF_8);
    }

    @Test
    void errorThrownByACommandIsAnsweredAndTheNextCommandStillRuns() throws Exception {
        // The implementation throws a StackOverflowError, an Error rather than an Exception, under
        // a command name of its own.
        ImplementationRegistry.replaceImplementation("SERVER_TEST.OVERFLOW", "CMD_1_0", (pContext, pName, pVersion, pInput, pOutput) -> {
            throw new StackOverflowError();
        });
        // A plain command, a transaction holding the same command, then an ordinary read; the
        // error code is expected three times, counted by splitting with limit -1 so that an
        // occurrence at the very end still counts.
        String lPrinted = session("<command name=\"SERVER_TEST.OVERFLOW\" version=\"CMD_1_0\">\n<input/>\n</command>\n"
                + "<transaction>\n<command name=\"SERVER_TEST.OVERFLOW\" version=\"CMD_1_0\"><input/></command>\n</transaction>\n"
                + "<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\">\n<input/>\n</command>\n");
        // the command, and the transaction's command and the transaction
        assertEquals(3, lPrinted.split("<error code=\"java.lang.StackOverflowError\">", -1).length - 1, lPrinted);
        // Cheque in the output shows that the read after the failures still ran.
        assertTrue(lPrinted.contains(">Cheque<"), lPrinted);
    }

    @Test
    void nullValuesArePrintedAndReadBackAsNull() throws Exception {
        // Three reads whose outputs each leave one attribute without a value.
        String lPrinted = session("<command name=\"DUMMY_CUSTOMER.READ\" version=\"CMD_1_0\"><input/></command>\n"
                + "<command name=\"CONTRACT.READ\" version=\"CMD_5_0\"><input><long name=\"CO_ID\">40001</long></input></command>\n"
                + "<command name=\"CONTRACT_FUA.READ\" version=\"CMD_1_0\"><input><long name=\"CO_ID\">80001</long></input></command>\n");
        // no owner of the dummy customer 20001, no call detail of 40001, no charge reduction of 80001
        assertTrue(lPrinted.contains("<long name=\"DUMMY_OWNER_ID\"/>"), lPrinted);
        assertTrue(lPrinted.contains("<char name=\"CALL_DETAIL\"/>"), lPrinted);
        assertTrue(lPrinted.contains("<float name=\"CH_RED\"/>"), lPrinted);
        // None of the extreme values of long, int, double and char may show up, so a missing value
        // is printed as an empty element, not as such a value.
        for (String lMarker : new String[] { "-9223372036854775808", "-2147483648", "E308", "\uffff" }) {
            assertFalse(lPrinted.contains(lMarker), lMarker);
        }
        // Each printed command can carry its own XML declaration, so these are stripped before
        // everything is wrapped in one commands root; Server.DATE_FORMAT lets dates parse as they
        // were printed.
        List<XMLCommand> lRead = new XMLCommandTraceReader(Server.DATE_FORMAT).readCommands(
                new StringReader("<commands>" + lPrinted.replaceAll("<\\?xml[^>]*>", "") + "</commands>"));
        SVLObject lDummy = lRead.get(0).getOutput().getSVLObjectList("LIST_OF_DUMMY_CUSTOMER").get(0);
        assertTrue(lDummy.isAttributeSet("DUMMY_OWNER_ID"));
        // The attribute is present but has no value, which is how a printed empty element reads
        // back.
        assertFalse(lDummy.hasValue("DUMMY_OWNER_ID"));
        assertFalse(lRead.get(1).getOutput().hasValue("CALL_DETAIL"));
        // Only CALL_DETAIL is missing; the other attributes of the contract read back with their
        // values.
        assertEquals(40001, lRead.get(1).getOutput().getLongValue("CO_ID"));
    }

    @Test
    void valuesACommandLeavesInItsContextReachTheNextCommandsOfTheSession() throws Exception {
        // the command counts its calls in its context and tells whether it starts in a new
        // transaction
        ImplementationRegistry.replaceImplementation("SERVER_TEST.COUNT", "CMD_1_0", (pContext, pName, pVersion, pInput, pOutput) -> {
            // The context map outlives a single command, so the first call finds null and answers
            // 1.
            Integer lCount = (Integer) pContext.getMap().get("SERVER_TEST.COUNT");
            pOutput.setValue("COUNT", lCount == null ? 1 : lCount + 1);
            // FRESH is true when the transaction context differs from the one the previous call
            // stored.
            pOutput.setValue("FRESH", pContext.getTransactionContext() != pContext.getMap().get("SERVER_TEST.TX"));
            pContext.getMap().put("SERVER_TEST.COUNT", pOutput.getIntValue("COUNT"));
            pContext.getMap().put("SERVER_TEST.TX", pContext.getTransactionContext());
        });
        // The count is compared with lFirst rather than assumed to be 1, because the context map
        // keeps what earlier commands stored in it.
        int lFirst = ServerFixture.ok("SERVER_TEST.COUNT", "CMD_1_0").getIntValue("COUNT");
        SVLObject lSecond = ServerFixture.ok("SERVER_TEST.COUNT", "CMD_1_0");
        assertEquals(lFirst + 1, lSecond.getIntValue("COUNT"));
        // Each standalone command runs in a transaction of its own, so the second call is fresh as
        // well.
        assertTrue(lSecond.getBooleanValue("FRESH"));
        // the commands of a transaction, in its one transaction
        XMLTransaction lTransaction = (XMLTransaction) ServerFixture.run("<transaction>"
                + "<command name=\"SERVER_TEST.COUNT\" version=\"CMD_1_0\"><input/></command>"
                + "<command name=\"SERVER_TEST.COUNT\" version=\"CMD_1_0\"><input/></command></transaction>");
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // Inside the transaction the count goes on at lFirst + 2 and lFirst + 3; only the first
        // command sees a new transaction context.
        assertEquals(lFirst + 2, lTransaction.getCommands().get(0).getOutput().getIntValue("COUNT"));
        assertTrue(lTransaction.getCommands().get(0).getOutput().getBooleanValue("FRESH"));
        assertEquals(lFirst + 3, lTransaction.getCommands().get(1).getOutput().getIntValue("COUNT"));
        assertFalse(lTransaction.getCommands().get(1).getOutput().getBooleanValue("FRESH"));
    }

    @Test
    void paymentMethodsReadAnswersTheStandardMethodsOfTheReferenceData() throws Exception {
        // By default only the standard methods are answered, 4 of them, with cash (CA) first and
        // marked as the payment default.
        XMLCommand lCommand = ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\"><input/></command>");
        SVLObjectList lMethods = lCommand.getOutput().getSVLObjectList("paymentmethods");
        assertEquals(4, lMethods.size());
        SVLObject lCash = lMethods.get(0);
        assertEquals("CA", lCash.getStringValue("PAYMETH_CODE"));
        assertEquals('Y', lCash.getCharValue("PAYMETH_PAYMENT_DEFAULT"));

        // Setting PAYMETH_STANDARD_ONLY to false adds a non-standard method, for 5 in all.
        lCommand = ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\"><input>"
                + "<boolean name=\"PAYMETH_STANDARD_ONLY\">false</boolean></input></command>");
        assertEquals(5, lCommand.getOutput().getSVLObjectList("paymentmethods").size());
    }

    @Test
    void missingMandatoryAttributeAnswersItsErrorCode() throws Exception {
        // BANK_ID is mandatory: without it the command answers CMS.RC2000, and the message names
        // the missing attribute.
        XMLCommand lCommand = ServerFixture.run("<command name=\"BANK.READ\" version=\"CMD_1_0\"><input/></command>");
        assertEquals("CMS.RC2000", lCommand.getErrorCode());
        assertTrue(lCommand.getErrorMessage().contains("BANK_ID"), lCommand.getErrorMessage());
    }

    @Test
    void unknownVersionAndUnknownCommandAnswerTheirErrors() throws Exception {
        // A known command asked for in an unsupported version and an unknown command name answer
        // two distinct codes.
        assertEquals(CommandVersionNotSupportedException.RC_VERSION_NOT_SUPPORTED,
                ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_9_0\"><input/></command>").getErrorCode());
        assertEquals(ImplementationRegistry.RC_UNKNOWN_COMMAND,
                ServerFixture.run("<command name=\"NO_SUCH.READ\" version=\"CMD_1_0\"><input/></command>").getErrorCode());
    }
}
