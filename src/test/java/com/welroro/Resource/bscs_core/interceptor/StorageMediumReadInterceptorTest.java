package com.welroro.Resource.bscs_core.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.test.ServerFixture;

import java.io.StringReader;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * STORAGE_MEDIUM.READ with the interceptor the context configures for it (bean
 * soiCommandInterceptors): a user working for dealers reads only the media of his dealers. User
 * JODEALER works for dealer 70002, whose medium 16001 sits in port 16001; medium 16002 is of dealer
 * 70001.
 */
class StorageMediumReadInterceptorTest {

    /** Reads the storage medium in a session of the user. */
    private static XMLCommand read(String pUser, String pPassword, long pId) throws Exception {
        ServerFixture.accessor();
        XMLCommand lCommand = new XMLCommandTraceReader(Server.DATE_FORMAT).readCommands(new StringReader(
                "<command name=\"STORAGE_MEDIUM.READ\" version=\"CMD_1_0\"><input><long name=\"id\">" + pId
                        + "</long></input></command>")).get(0);
        AccessorFactory lSession = ServiceRootImpl.instance().login(pUser, pPassword, null);
        try {
            lCommand.execute(lSession.getServiceAccessor("CMS", "1"), Locale.ENGLISH);
        } finally {
            lSession.dispose();
        }
        return lCommand;
    }

    @Test
    void aStorageMediumIsReadWithItsPort() throws Exception {
        XMLCommand lCommand = read("JODEALER", "jodealer", 16001);
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        SVLObject lMedium = lCommand.getOutput();
        assertEquals("8949160000000016001", lMedium.getStringValue("serialNumber"));
        assertEquals(70002, lMedium.getLongValue("dealer"));
        assertEquals(30001, lMedium.getLongValue("myTemplate"));
        assertEquals('f', lMedium.getCharValue("state"));
        assertEquals("1601", lMedium.getStringValue("pin"));
        assertEquals("262070516001001", lMedium.getStringValue("portNumber"));
        assertEquals(30000, lMedium.getLongValue("hlCode"));
        assertEquals(30000, lMedium.getLongValue("npCode"));
        // no external state; the port's id and status need the CRM integration licence
        assertFalse(lMedium.isAttributeSet("externalState"));
        assertFalse(lMedium.isAttributeSet("portId"));
        assertEquals("CMS.RC6745-002", read(ServerFixture.USER, ServerFixture.PASSWORD, 16999).getErrorCode());
    }

    @Test
    void aDealersUserReadsOnlyTheMediaOfItsDealersOtherUsersReadAll() throws Exception {
        assertEquals("CMS.RC0096-003", read("JODEALER", "jodealer", 16002).getErrorCode());
        // the reference user works for no dealer
        XMLCommand lCommand = read(ServerFixture.USER, ServerFixture.PASSWORD, 16002);
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        assertEquals(70001, lCommand.getOutput().getLongValue("dealer"));
    }
}
