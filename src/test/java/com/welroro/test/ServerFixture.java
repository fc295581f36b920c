package com.welroro.test;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.ccb.sfw.application.ServiceRootImpl;

import java.io.InputStream;
import java.math.BigDecimal;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Locale;

/**
 * Starts the server once per test run, as {@link Server#main} does, on the shipped settings with
 * the database in memory, and runs commands written in the server's XML command format as the
 * shipped reference user.
 */
public final class ServerFixture {

    /** The user of the shipped reference data. */
    public static final String USER = "CMSADM";

    /** Its password. */
    public static final String PASSWORD = "cmsadm";

    private static ServiceAccessor _accessor;

    private ServerFixture() {
    }

    /**
     * @return the accessor of the logged-in reference user, starting the server on first call
     */
    public static synchronized ServiceAccessor accessor() throws Exception {
        if (_accessor == null) {
            String lSettings;
            try (InputStream lIn = ServerFixture.class.getResourceAsStream("/cms-settings.xml")) {
                lSettings = new String(lIn.readAllBytes(), StandardCharsets.UTF_8);
            }
            Path lFile = Files.createTempFile("cms-settings", ".xml");
            int lPort;
            int lBrokerPort;
            try (ServerSocket lSocket = new ServerSocket(0); ServerSocket lBrokerSocket = new ServerSocket(0)) {
                lPort = lSocket.getLocalPort();
                lBrokerPort = lBrokerSocket.getLocalPort();
            }
            // The database in memory, the charging system stand-in and the JMS broker's TCP
            // transport on free ports; a voucher waits up to 20 s (not 1 s) for the balance system
            // stand-in's answer, which takes longer on a loaded machine.
            Files.writeString(lFile, lSettings.replace("jdbc:oracle-h2:./data/cms;", "jdbc:oracle-h2:mem:cms;DB_CLOSE_DELAY=-1;")
                    .replace("127.0.0.1:10010", "127.0.0.1:" + lPort).replace("127.0.0.1:61616", "127.0.0.1:" + lBrokerPort)
                    .replace("\"VoucherRequestBlockTimeout\" value=\"1000\"", "\"VoucherRequestBlockTimeout\" value=\"20000\""));
            System.setProperty("cms.settings", lFile.toString());
            // The item logs of the jobs (<job>-<execution id>.log in java.io.tmpdir) in a directory
            // of this run: execution ids start at 1 in every run, also in runs side by side.
            System.setProperty("java.io.tmpdir", Files.createTempDirectory("cms-test").toString());
            Server.start();
            _accessor = ServiceRootImpl.instance().login(USER, PASSWORD, null).getServiceAccessor("CMS", "1");
        }
        return _accessor;
    }

    /**
     * Executes a command given as <code>&lt;command name="…" version="…"&gt;&lt;input&gt;…&lt;/input&gt;&lt;/command&gt;</code>.
     *
     * @param pXml the command
     * @return the command with its output, or its error code and message
     */
    public static XMLCommand run(String pXml) throws Exception {
        XMLCommand lCommand = new XMLCommandTraceReader(Server.DATE_FORMAT).readCommands(new StringReader(pXml)).get(0);
        lCommand.execute(accessor(), Locale.ENGLISH);
        return lCommand;
    }

    /**
     * Executes a command given by name, version and the attribute elements of its input.
     *
     * @param pName the command name
     * @param pVersion its version
     * @param pInput the attribute elements of its input, joined
     * @return the command with its output, or its error code and message
     */
    public static XMLCommand run(String pName, String pVersion, String... pInput) throws Exception {
        return run("<command name=\"" + pName + "\" version=\"" + pVersion + "\"><input>" + String.join("", pInput)
                + "</input></command>");
    }

    /**
     * Executes a command that must succeed.
     *
     * @param pName the command name
     * @param pVersion its version
     * @param pInput the attribute elements of its input, joined
     * @return its output
     */
    public static SVLObject ok(String pName, String pVersion, String... pInput) throws Exception {
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertNull(lCommand.getErrorCode(), () -> pName + " " + pVersion + ": " + lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    /**
     * A subscriber of the charging system as the tests start one: service class 7, 12.50 EUR on its
     * main account, active since now. The caller sets what else it needs and puts it
     * (<code>ChargingSystem.getInstance().putSubscriber</code>).
     *
     * @param pNumber its number
     * @return the subscriber, not yet put
     */
    public static ChargingSystem.Subscriber chargingSystemSubscriber(String pNumber) throws Exception {
        // the charging system lives in the server's database
        accessor();
        ChargingSystem.Subscriber lSubscriber = new ChargingSystem.Subscriber();
        lSubscriber.number = pNumber;
        lSubscriber.serviceClassOriginal = 7;
        lSubscriber.currency = "EUR";
        lSubscriber.mainBalance = new BigDecimal("1250");
        lSubscriber.activationDate = new Date();
        return lSubscriber;
    }
}
