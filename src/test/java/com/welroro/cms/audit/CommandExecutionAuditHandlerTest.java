package com.welroro.cms.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.test.JotherSupport.LogCapture;
import com.welroro.test.ServerFixture;

import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

/**
 * The command audit: in audit mode PROTECTED the server writes the executions of the commands
 * configured with level INFO (CUSTOMER.READ in the settings) on employee and VIP customers to the
 * log AuditLog, with the information the handler adds. User JOAUDIT may see employee (70020) and
 * VIP (70021) customers; customer 70005 is not protected.
 */
class CommandExecutionAuditHandlerTest {

    private static XMLCommand run(AccessorFactory pSession, String pCommand, String pInput) throws Exception {
        XMLCommand lCommand = new XMLCommandTraceReader(Server.DATE_FORMAT).readCommands(new StringReader(
                "<command name=\"" + pCommand + "\"><input>" + pInput + "</input></command>")).get(0);
        lCommand.execute(pSession.getServiceAccessor("CMS", "1"), Locale.ENGLISH);
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        return lCommand;
    }

    private static String readCustomer(long pCustomer) {
        return "<long name=\"CS_ID\">" + pCustomer + "</long>";
    }

    @Test
    void commandsOnProtectedCustomersAreAuditedWithTheirProtectionMode() throws Exception {
        ServerFixture.accessor();
        AccessorFactory lSession = ServiceRootImpl.instance().login("JOAUDIT", "joaudit", null);
        try (LogCapture lAudit = new LogCapture("AuditLog")) {
            run(lSession, "CUSTOMER.READ\" version=\"CMD_3_0", readCustomer(70020));
            run(lSession, "CUSTOMER.READ\" version=\"CMD_3_0", readCustomer(70021));
            List<LogRecord> lRecords = lAudit.containing("CUSTOMER.READ");
            assertEquals(2, lRecords.size());
            String lRecord = lRecords.get(0).getMessage();
            assertTrue(lRecord.startsWith("CUSTOMER.READ CMD_3_0 user=JOAUDIT"), lRecord);
            assertTrue(lRecord.contains("PROTECTION_MODE=E"), lRecord);
            assertTrue(lRecord.contains("CATEGORY_IDENTIFIER=JO70020"), lRecord);
            assertTrue(lRecords.get(1).getMessage().contains("PROTECTION_MODE=V"), lRecords.get(1).getMessage());

            // not protected customers, and commands without audit level, are not audited
            run(lSession, "CUSTOMER.READ\" version=\"CMD_3_0", readCustomer(70005));
            run(lSession, "PAYMENT_METHODS.READ\" version=\"CMD_2_0", "");
            assertEquals(2, lAudit.containing("user=").size());
        } finally {
            lSession.dispose();
        }
    }
}
