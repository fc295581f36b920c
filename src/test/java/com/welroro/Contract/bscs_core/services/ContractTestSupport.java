package com.welroro.Contract.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.test.ServerFixture;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Commands and the customers, contracts and resources the contract tests work on, made through
 * the commands, on the reference data of 50-jc.sql: the market JCG (10000) with its flavour JCM
 * (10000), the network JCNET (10000) and its HLR (10000); the rate plans JCPLAN (10001: service
 * package 10001 with telephony 10001, short messages 10002 and voice mail 10003) and JCPLUS
 * (10002: service package 10002 with telephony and short messages).
 */
public final class ContractTestSupport {

    public static final long RATEPLAN = 10001;
    public static final long RATEPLAN_PLUS = 10002;
    public static final long MARKET = 10000;
    public static final long FLAVOUR = 10000;
    public static final long NETWORK = 10000;
    public static final long HLR = 10000;
    public static final long LOGICAL_HLR = 10000;
    public static final long SM_CLASS = 10000;
    public static final long DN_PLAN = 10001;
    public static final long PORT_PLAN = 10000;
    public static final long SP_CORE = 10001;
    public static final long SP_PLUS = 10002;
    public static final long SN_TEL = 10001;
    public static final long SN_SMS = 10002;
    public static final long SN_VOICEMAIL = 10003;

    /** The active customer of 50-jc.sql. */
    public static final long ACTIVE_CUSTOMER = 10001;
    /** Its active contracts, one for each test that needs one. */
    public static final long ACTIVE_TAKEOVER_V2 = 10001;
    public static final long ACTIVE_TAKEOVER_V3 = 10002;
    public static final long ACTIVE_RERATING = 10003;
    public static final long ACTIVE_RATING_OPTION = 10004;
    public static final long ACTIVE_SERVICES = 10005;

    private static final AtomicLong COUNTER = new AtomicLong(System.nanoTime() % 100000L);

    private ContractTestSupport() {
    }

    /** @return a number not handed out before in this run */
    public static long next() {
        return COUNTER.incrementAndGet();
    }

    public static String lng(String pName, long pValue) {
        return "<long name=\"" + pName + "\">" + pValue + "</long>";
    }

    public static String num(String pName, int pValue) {
        return "<int name=\"" + pName + "\">" + pValue + "</int>";
    }

    public static String str(String pName, String pValue) {
        return "<string name=\"" + pName + "\">" + pValue + "</string>";
    }

    public static String bool(String pName, boolean pValue) {
        return "<boolean name=\"" + pName + "\">" + pValue + "</boolean>";
    }

    public static String chr(String pName, char pValue) {
        return "<char name=\"" + pName + "\">" + pValue + "</char>";
    }

    /** A date attribute of a day given as yyyy-MM-dd. */
    public static String date(String pName, String pDay) {
        return "<date name=\"" + pName + "\">" + pDay + "T00:00:00</date>";
    }

    /** A date-time attribute of a day given as yyyy-MM-dd, at midnight. */
    public static String dateTime(String pName, String pDay) {
        return "<datetime name=\"" + pName + "\">" + pDay + "T00:00:00</datetime>";
    }

    public static String money(String pName, String pAmount) {
        return "<money name=\"" + pName + "\" currency=\"EUR\">" + pAmount + "</money>";
    }

    public static String list(String pName, String... pObjects) {
        StringBuilder lList = new StringBuilder("<list name=\"" + pName + "\">");
        for (String lObject : pObjects) {
            lList.append("<object>").append(lObject).append("</object>");
        }
        return lList.append("</list>").toString();
    }

    public static String co(long pContractId) {
        return lng("CO_ID", pContractId);
    }

    /** Runs a command that must fail with the given error code and returns its message. */
    public static String fails(String pErrorCode, String pName, String pVersion, String... pInput) throws Exception {
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertEquals(pErrorCode, lCommand.getErrorCode(), () -> pName + " " + pVersion + ": " + lCommand.getErrorMessage());
        return lCommand.getErrorMessage();
    }

    /** Creates a customer (CUSTOMER.NEW with its bill address, in one transaction). */
    public static long newCustomer() throws Exception {
        XMLCommand lTransaction = ServerFixture.run("<transaction>"
                + "<command name=\"CUSTOMER.NEW\" version=\"CMD_5_0\"><input/></command>"
                + "<command name=\"ADDRESS.WRITE\" version=\"CMD_2_0\"><input>" + lng("ADR_SEQ", 1)
                + bool("ADR_WRITE_ON_REQ", true) + str("ADR_LNAME", "Holder" + next()) + str("ADR_FNAME", "Anna")
                + str("ADR_CITY", "Berlin") + str("ADR_ZIP", "10115") + str("ADR_STREET", "Main street")
                + "</input></command></transaction>");
        assertNull(lTransaction.getErrorCode(), lTransaction::getErrorMessage);
        return ((XMLTransaction) lTransaction).getCommands().get(0).getOutput().getLongValue("CS_ID");
    }

    /** Activates a customer (CUSTOMER.WRITE to state a, with its one-time charge rate plan). */
    public static void activate(long pCustomerId) throws Exception {
        ok("CUSTOMER.WRITE", "CMD_4_0", lng("CS_ID", pCustomerId), chr("CS_STATUS", 'a'), lng("RS_CODE", 2), lng("RPCODE", RATEPLAN));
    }

    /** Creates an on-hold contract on JCPLAN with its core service (telephony) for a customer. */
    public static long newContract(long pCustomerId) throws Exception {
        return ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", pCustomerId), lng("RPCODE", RATEPLAN), lng("PLCODE", NETWORK),
                  lng("SUBM_ID", FLAVOUR), lng("SCCODE", MARKET), bool("AUTO_ASSIGN_CORE_SERV", true)).getLongValue("CO_ID");
    }

    /** Creates a customer with an on-hold contract on JCPLAN. */
    public static long newContract() throws Exception {
        return newContract(newCustomer());
    }

    /** Creates an external SIM of the flavour JCM on the HLR of JCNET; returns its output (SM_ID, SM_SERIALNUM). */
    public static SVLObject newStorageMedium() throws Exception {
        return ok("STORAGE_MEDIUM.CREATE", "CMD_2_0", lng("SUBM_ID", FLAVOUR), lng("PLCODE", NETWORK), lng("HLCODE", HLR),
                  lng("SMC_ID", SM_CLASS), str("SM_SERIALNUM", String.valueOf(8949100000000000000L + next())));
    }

    /** Creates a SIM and assigns it to a contract; returns the SIM's output (SM_ID, SM_SERIALNUM). */
    public static SVLObject attachStorageMedium(long pContractId) throws Exception {
        SVLObject lSim = newStorageMedium();
        ok("CONTRACT_DEVICE.ADD", "CMD_2_0", co(pContractId), num("RES_TYPE", 2), lng("RES_ID", lSim.getLongValue("SM_ID")),
           lng("HLCODE", HLR));
        return lSim;
    }

    /** Creates an external directory number of JCNET; returns its output (DN_ID, DIRNUM). */
    public static SVLObject newDirectoryNumber() throws Exception {
        return ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lng("NPCODE", DN_PLAN), lng("SUBM_ID", FLAVOUR),
                  lng("PLCODE", NETWORK), lng("HLCODE", HLR), lng("HMCODE", LOGICAL_HLR),
                  str("DIRNUM", String.format("49171%06d", next() % 1000000L)));
    }
}
