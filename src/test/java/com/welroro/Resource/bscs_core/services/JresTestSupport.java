package com.welroro.Resource.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Commands and resources the resource and topology tests share. The reference data (db/50-jres.sql):
 * technology JR (30000) with the flavours JGSM (30000, external resources) and JGSMI (30001,
 * internal), network JRNET (30000) with HLR 30000 and logical HLR 30000, the regulations 30000
 * (ports), 30001 (directory numbers, E.164, country code 49, NDC 170) and 30002 (VPN private
 * numbers), the storage medium classes 30000 and 30001 and the active customer 30000. Numbers the
 * tests create are unique within the run.
 */
public final class JresTestSupport {

    /** Technology JR. */
    public static final long SCCODE = 30000;

    /** Flavour JGSM, whose storage media, ports and directory numbers are external. */
    public static final long SUBM_EXTERNAL = 30000;

    /** Flavour JGSMI, whose resources are internal (held in the repository). */
    public static final long SUBM_INTERNAL = 30001;

    /** Network JRNET. */
    public static final long PLCODE = 30000;

    /** HLR of JRNET. */
    public static final long HLCODE = 30000;

    /** Logical HLR of JRNET. */
    public static final long HMCODE = 30000;

    /** Port regulation. */
    public static final long NP_PORT = 30000;

    /** Directory number regulation (E.164). */
    public static final long NP_DN = 30001;

    /** VPN private number regulation. */
    public static final long NP_VPN = 30002;

    /** The active customer of the reference data. */
    public static final long CUSTOMER = 30000;

    private static final AtomicInteger COUNTER = new AtomicInteger(1000);

    private JresTestSupport() {
    }

    /**
     * @return a number unique within the run, from 1001 on
     */
    public static int next() {
        return COUNTER.incrementAndGet();
    }

    /**
     * @return a new directory number of regulation 30001: 49 170 and a six digit subscriber number
     */
    public static String newDirNum() {
        return "49170" + (400000 + next());
    }

    /**
     * Runs a command that must fail.
     *
     * @return its error code
     */
    public static String error(String pName, String pVersion, String pInput) throws Exception {
        return run(pName, pVersion, pInput).getErrorCode();
    }

    /**
     * Asserts that a command fails with the given error code.
     */
    public static void assertError(String pCode, String pName, String pVersion, String pInput) throws Exception {
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertEquals(pCode, lCommand.getErrorCode(), pName + ": " + lCommand.getErrorMessage());
    }

    /** @return an XML long attribute */
    public static String lng(String pName, long pValue) {
        return "<long name=\"" + pName + "\">" + pValue + "</long>";
    }

    /** @return an XML string attribute */
    public static String str(String pName, String pValue) {
        return "<string name=\"" + pName + "\">" + pValue + "</string>";
    }

    /** @return an XML char attribute */
    public static String chr(String pName, char pValue) {
        return "<char name=\"" + pName + "\">" + pValue + "</char>";
    }

    /** @return an XML boolean attribute */
    public static String bool(String pName, boolean pValue) {
        return "<boolean name=\"" + pName + "\">" + pValue + "</boolean>";
    }

    /**
     * @return the entries of a list whose attribute has the value
     */
    public static List<SVLObject> entries(SVLObjectList pList, String pAttribute, long pValue) {
        List<SVLObject> lFound = new ArrayList<SVLObject>();
        for (int i = 0; pList != null && i < pList.size(); i++) {
            if (pList.get(i).isAttributeSet(pAttribute) && pList.get(i).getLongValue(pAttribute) == pValue) {
                lFound.add(pList.get(i));
            }
        }
        return lFound;
    }

    /**
     * @return the single entry of a list whose attribute has the value
     */
    public static SVLObject entry(SVLObjectList pList, String pAttribute, long pValue) {
        List<SVLObject> lFound = entries(pList, pAttribute, pValue);
        assertEquals(1, lFound.size(), pAttribute + "=" + pValue + " in " + pList);
        return lFound.get(0);
    }

    /**
     * Creates an external storage medium of flavour JGSM, class 30000, on JRNET.
     *
     * @return its serial number
     */
    public static String createStorageMedium() throws Exception {
        String lSerial = "89493" + (10000000000000L + next());
        ok("STORAGE_MEDIUM.CREATE", "CMD_2_0", lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE)
                + lng("SMC_ID", 30000) + str("SM_SERIALNUM", lSerial));
        return lSerial;
    }

    /**
     * Creates an external port of flavour JGSM on JRNET, its number determined by the system.
     *
     * @return the output (PORT_ID, PORT_NUM)
     */
    public static SVLObject createPort() throws Exception {
        return ok("PORT.CREATE", "CMD_1_0", lng("SUBM_ID", SUBM_EXTERNAL) + lng("NPCODE", NP_PORT) + lng("PLCODE", PLCODE)
                + lng("HLCODE", HLCODE));
    }

    /**
     * Creates an external directory number of regulation 30001 on JRNET (free).
     *
     * @return its id
     */
    public static long createDirectoryNumber(String pDirNum) throws Exception {
        return ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lng("NPCODE", NP_DN) + lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + lng("HMCODE", HMCODE) + str("DIRNUM", pDirNum)).getLongValue("DN_ID");
    }

    /**
     * Creates a CUG interlock of technology JR (reserved).
     *
     * @return its code
     */
    public static String createCugInterlock() throws Exception {
        String lCode = String.valueOf(5000 + next() % 5000);
        ok("CUG_INTERLOCK.CREATE", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE));
        return lCode;
    }

    /**
     * Adds the agreement of a CUG interlock: charged with rate plan JRCUG and service package
     * JRCUGSP, administered and paid by customer 30000.
     *
     * @return the output (CUG_ID, CUG_SEQNO)
     */
    public static SVLObject addCugAgreement(String pCode, char pType, String pName) throws Exception {
        return ok("CUG_AGREEMENT.WRITE", "CMD_1_0", str("CUG_ACTION", "a") + lng("SCCODE", SCCODE) + str("CUG_INTERLOCKCODE", pCode)
                + str("CUG_NAME", pName) + lng("RPCODE", 30000) + lng("SPCODE", 30000) + str("CUG_TYPE", String.valueOf(pType))
                + lng("ADMIN_CUSTOMER_ID", CUSTOMER) + lng("PAYMENT_CUSTOMER_ID", CUSTOMER));
    }
}
