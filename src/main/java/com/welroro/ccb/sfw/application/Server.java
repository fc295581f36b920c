package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLCommandTraceReader;
import com.welroro.ccb.common.xml.XMLCommandTraceWriter;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.remoting.soi.SOICommandRegistrar;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamResult;

import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.converter.DefaultJobParametersConverter;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.util.StringUtils;

/**
 * Starts the server and takes typed commands.
 * <p>
 * The start reads the settings file (<code>cms-settings.xml</code> from the class path, or the
 * file given with <code>-settings</code>), creates the Spring context (<code>cms-context.xml</code>),
 * creates the schema and reference data (<code>db/*.sql</code>) when the database is empty, logs
 * in to the database with every descriptor, registers every command and opens the service layer,
 * calling the start-up listener's hooks on the way.
 * <p>
 * Then a user logs in with the user name and password given on the command line, and each
 * command read from standard input, in the XML that {@link XMLCommandTraceWriter} writes
 * (<code>&lt;command name="…" version="…"&gt;&lt;input&gt;…&lt;/input&gt;&lt;/command&gt;</code>),
 * is executed and printed with its output or its error.
 * <p>
 * Usage: <code>Server [-settings file] user password</code>
 * <p>
 * With <code>Server [-settings file] -job name [parameter=value ...]</code> the server starts and
 * runs the batch job of that name (see {@link #runJob}) instead of taking commands; it prints the
 * job's exit status and ends with 0 if the job completed, else with 1.
 */
public final class Server {

    /** The date format of the typed and printed commands. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static final Logger _log = Logger.getLogger("SystemLog");

    private static boolean _started;

    private Server() {
    }

    /**
     * @param pArgs <code>[-settings file] user password</code>
     */
    public static void main(String[] pArgs) throws Exception {
        int lNext = 0;
        if (pArgs.length > 1 && "-settings".equals(pArgs[0])) {
            System.setProperty("cms.settings", pArgs[1]);
            lNext = 2;
        }
        if (pArgs.length > lNext + 1 && "-job".equals(pArgs[lNext])) {
            start();
            JobExecution lExecution;
            try {
                lExecution = runJob(pArgs[lNext + 1], Arrays.copyOfRange(pArgs, lNext + 2, pArgs.length));
            } catch (Exception lException) {
                // a job not run (e.g. its instance already complete): the server's listener
                // threads would keep the process waiting
                lException.printStackTrace();
                System.exit(1);
                return;
            }
            System.out.println(pArgs[lNext + 1] + ": " + lExecution.getExitStatus());
            System.exit(lExecution.getStatus() == BatchStatus.COMPLETED ? 0 : 1);
        }
        if (pArgs.length != lNext + 2) {
            System.err.println("usage: Server [-settings file] user password | Server [-settings file] -job name [parameter=value ...]");
            System.exit(2);
        }
        start();
        AccessorFactory lSession = ServiceRootImpl.instance().login(pArgs[lNext], pArgs[lNext + 1], null);
        run(lSession.getServiceAccessor("CMS", "1"), new BufferedReader(new InputStreamReader(System.in,
                StandardCharsets.UTF_8)), System.out);
        lSession.dispose();
        System.exit(0);
    }

    /**
     * Starts the server once per process; later calls do nothing.
     */
    public static synchronized void start() throws Exception {
        if (_started) {
            return;
        }
        Registry lSettings = Registry.getInstance();
        GenericXmlApplicationContext lContext = new GenericXmlApplicationContext("classpath:cms-context.xml");
        new ApplicationContextHolder().setApplicationContext(lContext);
        ServerStartupListener lListener = (ServerStartupListener) Class.forName(
                lSettings.getEntry("/Server Settings/StartupListener").getValue().trim()).getConstructor().newInstance();
        // The hooks run in a context of their own, as the commands do.
        ServiceContext.setCurrent(ServiceContext.createNew());
        lListener.beforeDatabaseConnect();
        createDatabase(lSettings);
        AbstractFactory.connect();
        lListener.afterDatabaseConnect();
        int lAdapters = ImplementationRegistry.registerAdapters("com.welroro");
        SOICommandRegistrar.registerAll(lContext);
        ServiceRootImpl.initialize();
        lListener.afterSoiInitialization();
        TransactionContext.getCurrent().commit();
        ServiceContext.unsetCurrent();
        _log.info("Server started: " + lAdapters + " service adapters, "
                + ImplementationRegistry.getCommandNames().size() + " commands");
        _started = true;
    }

    /**
     * Runs a batch job of <code>batch-jobs.xml</code> with the server's job launcher. The job's beans
     * are created for this run only, in a context below a {@link JobParameterAwareApplicationContext}
     * that knows the run's parameters, and the job runs in a service context of its own.
     *
     * @param pName the bean name of the job
     * @param pParameters the job parameters as Spring Batch's command line takes them:
     *            <code>name=value</code> (a string) or <code>name(long|double|date)=value</code>
     * @return the finished job execution
     */
    public static JobExecution runJob(String pName, String... pParameters) throws Exception {
        ApplicationContext lServer = ApplicationContextHolder.getApplicationContext();
        JobParameters lParameters = new DefaultJobParametersConverter().getJobParameters(
                StringUtils.splitArrayElementsIntoProperties(pParameters, "="));
        try (JobParameterAwareApplicationContext lRun = new JobParameterAwareApplicationContext(lServer, lParameters);
                GenericXmlApplicationContext lJobs = new GenericXmlApplicationContext()) {
            lRun.refresh();
            lJobs.setParent(lRun);
            lJobs.load("classpath:batch-jobs.xml");
            lJobs.refresh();
            ServiceContext.setCurrent(ServiceContext.createNew());
            try {
                return lServer.getBean(JobLauncher.class).run(lJobs.getBean(pName, Job.class), lParameters);
            } finally {
                ServiceContext.unsetCurrent();
            }
        }
    }

    /**
     * Creates the schema and loads the reference data, from the scripts <code>db/*.sql</code> in
     * the order of their names, when the database holds no table yet.
     */
    static void createDatabase(Registry pSettings) throws Exception {
        String lNode = "/Server Settings/Database/";
        try (Connection lConnection = DriverManager.getConnection(pSettings.getEntry(lNode + "URL").getValue(),
                pSettings.getEntry(lNode + "User").getValue(), pSettings.getEntry(lNode + "Password").getValue())) {
            if (hasTables(lConnection)) {
                return;
            }
            Resource[] lScripts = new PathMatchingResourcePatternResolver().getResources("classpath:db/*.sql");
            Arrays.sort(lScripts, Comparator.comparing(Resource::getFilename));
            for (Resource lScript : lScripts) {
                ScriptUtils.executeSqlScript(lConnection, lScript);
            }
            _log.info("Database created from " + lScripts.length + " scripts");
        }
    }

    private static boolean hasTables(Connection pConnection) throws SQLException {
        try (ResultSet lTables = pConnection.getMetaData().getTables(null, pConnection.getSchema(), "%",
                new String[] { "TABLE" })) {
            return lTables.next();
        }
    }

    /**
     * Executes each command read from <code>pInput</code> and prints it with its output or error.
     * A command ends with the line that closes its <code>command</code> element, commands executed
     * in one transaction ({@link XMLTransaction}) with the line that closes their
     * <code>transaction</code> element.
     *
     * @param pAccessor the accessor of the logged-in user
     * @param pInput the typed commands
     * @param pOutput where the executed commands are printed
     */
    public static void run(ServiceAccessor pAccessor, BufferedReader pInput, PrintStream pOutput) throws Exception {
        XMLCommandTraceReader lReader = new XMLCommandTraceReader(DATE_FORMAT);
        XMLCommandTraceWriter lWriter = new XMLCommandTraceWriter(new StreamResult(pOutput), DATE_FORMAT);
        StringBuilder lText = new StringBuilder();
        String lLine;
        boolean lInTransaction = false;
        while ((lLine = pInput.readLine()) != null) {
            lText.append(lLine).append('\n');
            String lTrimmed = lLine.trim();
            if (lTrimmed.startsWith("<transaction")) {
                lInTransaction = true;
            }
            if (lInTransaction ? !lTrimmed.endsWith("</transaction>")
                : !lTrimmed.endsWith("</command>") && !(lTrimmed.startsWith("<command") && lTrimmed.endsWith("/>"))) {
                continue;
            }
            lInTransaction = false;
            try {
                for (XMLCommand lCommand : lReader.readCommands(new StringReader(lText.toString()))) {
                    lCommand.execute(pAccessor, Locale.getDefault());
                    lWriter.writeCommand(lCommand);
                    pOutput.println();
                }
            } catch (RuntimeException | Error e) {
                pOutput.println("<error>" + e.getMessage() + "</error>");
            }
            pOutput.flush();
            lText.setLength(0);
        }
    }
}
