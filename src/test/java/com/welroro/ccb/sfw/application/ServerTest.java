package com.welroro.ccb.sfw.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The start: typed commands in, executed commands out; registration, login and error answers.
 */
class ServerTest {

    @Test
    void typedCommandIsExecutedAndPrintedWithItsOutput() throws Exception {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        Server.run(ServerFixture.accessor(), new BufferedReader(new StringReader(
                "<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\">\n<input/>\n</command>\n")),
                new PrintStream(lOut, true, StandardCharsets.UTF_8));
        String lPrinted = lOut.toString(StandardCharsets.UTF_8);
        assertTrue(lPrinted.contains("<output>"), lPrinted);
        assertTrue(lPrinted.contains(">Cheque<"), lPrinted);
    }

    @Test
    void paymentMethodsReadAnswersTheStandardMethodsOfTheReferenceData() throws Exception {
        XMLCommand lCommand = ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\"><input/></command>");
        SVLObjectList lMethods = lCommand.getOutput().getSVLObjectList("paymentmethods");
        assertEquals(4, lMethods.size());
        SVLObject lCash = lMethods.get(0);
        assertEquals("CA", lCash.getStringValue("PAYMETH_CODE"));
        assertEquals('Y', lCash.getCharValue("PAYMETH_PAYMENT_DEFAULT"));

        lCommand = ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_2_0\"><input>"
                + "<boolean name=\"PAYMETH_STANDARD_ONLY\">false</boolean></input></command>");
        assertEquals(5, lCommand.getOutput().getSVLObjectList("paymentmethods").size());
    }

    @Test
    void missingMandatoryAttributeAnswersItsErrorCode() throws Exception {
        XMLCommand lCommand = ServerFixture.run("<command name=\"BANK.READ\" version=\"CMD_1_0\"><input/></command>");
        assertEquals("CMS.RC2000", lCommand.getErrorCode());
        assertTrue(lCommand.getErrorMessage().contains("BANK_ID"), lCommand.getErrorMessage());
    }

    @Test
    void unknownVersionAndUnknownCommandAnswerTheirErrors() throws Exception {
        assertEquals(CommandVersionNotSupportedException.RC_VERSION_NOT_SUPPORTED,
                ServerFixture.run("<command name=\"PAYMENT_METHODS.READ\" version=\"CMD_9_0\"><input/></command>").getErrorCode());
        assertEquals(ImplementationRegistry.RC_UNKNOWN_COMMAND,
                ServerFixture.run("<command name=\"NO_SUCH.READ\" version=\"CMD_1_0\"><input/></command>").getErrorCode());
    }
}
