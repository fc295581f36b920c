package com.welroro.test;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.udr.UDR;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.jms.ObjectMessage;

import org.springframework.batch.core.JobExecution;
import org.springframework.jms.core.JmsTemplate;

/**
 * Shared steps of the tests of the batch jobs, listeners and other entry points: running a job with
 * an item log, plain SQL on the server's database, sending UDRs to the server's incoming queue and
 * finding the UDRs it sent, and catching log records.
 */
public final class JotherSupport {

    private static final AtomicLong _counter = new AtomicLong(System.nanoTime() % 1000000);

    private JotherSupport() {
    }

    /**
     * @return a number not returned before in this run
     */
    public static long unique() {
        return _counter.incrementAndGet();
    }

    /**
     * Runs a job of the server (as <code>Server -job</code>).
     *
     * @param pName the job
     * @param pParameters its parameters <code>name=value</code>
     * @return the execution; the lines of its item log are {@link #itemLog(JobExecution)}
     */
    public static JobExecution runJob(String pName, String... pParameters) throws Exception {
        ServerFixture.accessor();
        return Server.runJob(pName, pParameters);
    }

    /**
     * @param pExecution an execution of a job that orders through ORDER.CREATE
     * @return the orders the order server (stand-in) recorded for it (its execution id is their
     *         MASS_SET_ID), each as "order type,contract,part names", by order id
     */
    public static List<String> orders(JobExecution pExecution) throws Exception {
        List<String> lOrders = new ArrayList<String>();
        for (List<Object> lOrder : query("SELECT O.ORDER_ID, O.OT_ID_PUB, O.CO_ID FROM OS_ORDER O, OS_ORDER_ATTRIBUTE A"
                + " WHERE A.ORDER_ID = O.ORDER_ID AND A.WF_ATTRIBUTE_ID_PUB = 'MASS_SET_ID' AND A.VALUE = ? ORDER BY O.ORDER_ID",
                String.valueOf(pExecution.getId()))) {
            StringBuilder lParts = new StringBuilder();
            for (List<Object> lPart : query("SELECT DISTINCT PART_NO, WF_PART_NAME FROM OS_ORDER_ATTRIBUTE WHERE ORDER_ID = ?"
                    + " ORDER BY PART_NO", lOrder.get(0))) {
                lParts.append(lParts.length() == 0 ? "" : " ").append(lPart.get(1));
            }
            lOrders.add(lOrder.get(1) + "," + lOrder.get(2) + "," + lParts);
        }
        return lOrders;
    }

    /**
     * @param pExecution an execution
     * @return the lines of its item log (<code>&lt;java.io.tmpdir&gt;/&lt;job&gt;-&lt;execution id&gt;.log</code>),
     *         empty if none was written
     */
    public static List<String> itemLog(JobExecution pExecution) throws IOException {
        Path lLog = Path.of(System.getProperty("java.io.tmpdir"),
                pExecution.getJobInstance().getJobName() + "-" + pExecution.getId() + ".log");
        return Files.exists(lLog) ? Files.readAllLines(lLog, StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    /**
     * @param pLines lines written to a new temporary file
     * @return the file
     */
    public static Path file(String... pLines) throws IOException {
        Path lFile = Files.createTempFile("input", ".txt");
        Files.write(lFile, Arrays.asList(pLines), StandardCharsets.UTF_8);
        return lFile;
    }

    /**
     * @return a new connection to the server's database
     */
    public static Connection connection() throws Exception {
        ServerFixture.accessor();
        Registry lSettings = Registry.getInstance();
        return DriverManager.getConnection(lSettings.getEntry("/Server Settings/Database/URL").getValue(),
                lSettings.getEntry("/Server Settings/Database/User").getValue(),
                lSettings.getEntry("/Server Settings/Database/Password").getValue());
    }

    /**
     * Executes an update with bind parameters.
     *
     * @return the number of rows changed
     */
    public static int update(String pSql, Object... pParameters) throws Exception {
        try (Connection lConnection = connection(); PreparedStatement lStatement = lConnection.prepareStatement(pSql)) {
            bind(lStatement, pParameters);
            return lStatement.executeUpdate();
        }
    }

    /**
     * @return the rows of a query, each as its column values
     */
    public static List<List<Object>> query(String pSql, Object... pParameters) throws Exception {
        try (Connection lConnection = connection(); PreparedStatement lStatement = lConnection.prepareStatement(pSql)) {
            bind(lStatement, pParameters);
            List<List<Object>> lRows = new ArrayList<List<Object>>();
            try (ResultSet lResult = lStatement.executeQuery()) {
                while (lResult.next()) {
                    List<Object> lRow = new ArrayList<Object>();
                    for (int i = 1; i <= lResult.getMetaData().getColumnCount(); i++) {
                        lRow.add(lResult.getObject(i));
                    }
                    lRows.add(lRow);
                }
            }
            return lRows;
        }
    }

    /**
     * @return the first column of the only row of a query, null if there is no row
     */
    public static Object value(String pSql, Object... pParameters) throws Exception {
        List<List<Object>> lRows = query(pSql, pParameters);
        return lRows.isEmpty() ? null : lRows.get(0).get(0);
    }

    private static void bind(PreparedStatement pStatement, Object[] pParameters) throws SQLException {
        for (int i = 0; i < pParameters.length; i++) {
            pStatement.setObject(i + 1, pParameters[i]);
        }
    }

    /**
     * Sends a UDR to the server's incoming queue cms.udr.in, as the data exchange layer does.
     */
    public static void sendUdr(UDR pUdr) throws Exception {
        ServerFixture.accessor();
        jms().send("cms.udr.in", pSession -> pSession.createObjectMessage(pUdr));
    }

    /**
     * Sends a text message to a queue of the server's broker.
     */
    public static void sendText(String pQueue, String pText) throws Exception {
        ServerFixture.accessor();
        jms().convertAndSend(pQueue, pText);
    }

    /**
     * Waits up to 20 s for a UDR the server sent to cms.udr.out (the queue is browsed, not
     * consumed).
     *
     * @param pMatch the UDR looked for
     * @return the UDR, null if none came
     */
    public static UDR sentUdr(Predicate<UDR> pMatch) throws Exception {
        return waitFor(() -> jms().browse("cms.udr.out", (pSession, pBrowser) -> {
            for (Object lMessage : Collections.list(pBrowser.getEnumeration())) {
                UDR lUdr = (UDR) ((ObjectMessage) lMessage).getObject();
                if (pMatch.test(lUdr)) {
                    return lUdr;
                }
            }
            return null;
        }));
    }

    /**
     * Calls a supplier every 100 ms for up to 20 s until it answers non-null.
     *
     * @return its first non-null answer, null if there was none
     */
    public static <T> T waitFor(Supplier<T> pValue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T lValue = pValue.get();
            if (lValue != null) {
                return lValue;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static JmsTemplate jms() {
        return ApplicationContextHolder.getApplicationContext().getBean("cmsJmsTemplate", JmsTemplate.class);
    }

    /**
     * Collects the records of a logger until closed.
     */
    public static final class LogCapture extends Handler implements AutoCloseable {

        private final Logger _logger;

        private final List<LogRecord> _records = Collections.synchronizedList(new ArrayList<LogRecord>());

        /**
         * @param pLogger the logger's name
         */
        public LogCapture(String pLogger) {
            _logger = Logger.getLogger(pLogger);
            _logger.addHandler(this);
        }

        /**
         * @return the records published so far whose message contains the text
         */
        public List<LogRecord> containing(String pText) {
            synchronized (_records) {
                List<LogRecord> lResult = new ArrayList<LogRecord>();
                for (LogRecord lRecord : _records) {
                    if (lRecord.getMessage() != null && lRecord.getMessage().contains(pText)) {
                        lResult.add(lRecord);
                    }
                }
                return lResult;
            }
        }

        @Override
        public void publish(LogRecord pRecord) {
            _records.add(pRecord);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
            _logger.removeHandler(this);
        }
    }
}
