/*
 * Runs the contract data commands end to end against fixed reference rows and asserts their
 * outputs and their error codes. Each test sends a command name, a command version and attributes
 * built by the static helpers. It then reads the returned SVLObject or checks the error code that
 * fails expects. The constants here name reference rows by id, and the small helpers build request
 * fragments, flatten list results into comparable values, create template contracts and count
 * database rows. Many tests write and then read the same contract, so a write and its matching
 * read must agree on attribute names and on the order of the returned lists.
 */
package com.welroro.Contract.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.test.JotherSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The contract data commands of the Contract module: bonus over package history, free unit
 * accounts and assignments, the data exchange section of roaming agreements, the resource
 * properties of contract templates and the replacement of contract resources, on the reference
 * data of 50-jcx.sql (and the market, rate plans and resources of 50-jc.sql).
 */
class ContractDataCommandsTest {

    /** Customer 80001 with its BOP statistics and contract 80001 with its free unit accounts. */
    static final long CUSTOMER = 80001;
    /**
     * Has the same value as CUSTOMER but names a contract, not a customer. It serves as a
     * BOP_HISTORY.READ criterion and as the contract that is not a roaming agreement in the
     * Section.NotAllowed checks.
     */
    static final long FUA_CONTRACT = 80001;
    /** The roaming agreements: incollect TAP (NORPITAP) 80002 and 80006 active, 80003 and 80008 on hold; outcollect (NORPOTAP) 80004, 80007. */
    static final long INCOLLECT = 80002;
    /**
     * Its read tests expect no data exchange version, file, mapping or history at all, so no test
     * writes to it.
     */
    static final long INCOLLECT_ON_HOLD = 80003;
    /**
     * Takes the file and mapping write, so that INCOLLECT_ON_HOLD keeps the empty section its read
     * tests expect.
     */
    static final long INCOLLECT_ON_HOLD_WRITE = 80008;
    /**
     * Receives the rejected and the future-dated writes, so that INCOLLECT keeps its single
     * version 1 for the read tests.
     */
    static final long INCOLLECT_WRITE = 80006;
    /**
     * Read at command versions 3 and 4 to compare the tax fields, and used for the
     * TAX_VALIDATION_FLAG check of CHECK.
     */
    static final long OUTCOLLECT = 80004;
    /**
     * Receives the version 3 write with tax validation, kept apart from OUTCOLLECT, whose read
     * expects TAX_VALIDATION_FLAG true.
     */
    static final long OUTCOLLECT_WRITE = 80007;
    /** The exchange formats TAP 3 (release 3.11) and TAP 3.12 (release 3.12), both TRAC version 3. */
    static final long TAP3 = 80001;
    /**
     * Paired with release id 80002 in the accepted write, while TAP3 pairs with release 80001;
     * TAP3 with release 80002 is rejected by CHECK.
     */
    static final long TAP312 = 80002;
    /** The dummy customer holding the templates, and the template type NOST. */
    static final long TEMPLATE_HOLDER = 80005;
    /**
     * Passed as CONTRACT_TYPE_ID by newTemplate; the value equals TAP3 only by number.
     */
    static final long NOST = 80001;

    /**
     * Appends midnight to a plain day, so pDay must be a yyyy-mm-dd string:
     * dateTimeOf("START_DATE", "2023-01-01") gives <datetime
     * name="START_DATE">2023-01-01T00:00:00</datetime>. Neither argument is escaped.
     */
    static String dateTimeOf(String pName, String pDay) {
        return "<datetime name=\"" + pName + "\">" + pDay + "T00:00:00</datetime>";
    }

    /**
     * Wraps each id in its own CS_ID object and keeps the given order, which the level search
     * relies on when it expects IN_CS_ID 80011 before 80010. With no ids it passes an empty array
     * to list.
     */
    static String customers(long... pCustomers) {
        String[] lObjects = new String[pCustomers.length];
        for (int i = 0; i < pCustomers.length; i++) {
            lObjects[i] = lng("CS_ID", pCustomers[i]);
        }
        return list("CUSTOMERS", lObjects);
    }

    /** @return the values of one attribute of the objects of a list, as text */
    static List<String> values(SVLObjectList pList, String pAttribute) {
        // Keeps the order of the command's list, so comparing with List.of also checks that order.
        // String.valueOf turns a float grant into text such as "101.0" and a missing value into
        // "null".
        List<String> lValues = new ArrayList<String>();
        for (SVLObject lObject : pList) {
            lValues.add(String.valueOf(lObject.getValue(pAttribute)));
        }
        return lValues;
    }

    /** Creates a customer contract template on JCPLAN with telephony and voice mail. */
    static long newTemplate() throws Exception {
        // Builds the template under TEMPLATE_HOLDER with contract type NOST and the shared rate
        // plan, network, flavour and market, and takes its id from the CO_ID of the output.
        long lTemplate = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", TEMPLATE_HOLDER), lng("CONTRACT_TYPE_ID", NOST), lng("RPCODE", RATEPLAN),
                            lng("PLCODE", NETWORK), lng("SUBM_ID", FLAVOUR), lng("SCCODE", MARKET), bool("AUTO_ASSIGN_CORE_SERV", true),
                            str("DESCRIPTION", "Template")).getLongValue("CO_ID");
        // Adds voice mail from the core service package. The service resource test relies on voice
        // mail being on the template when it checks that voice mail takes no directory numbers.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(lTemplate), list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_VOICEMAIL)));
        return lTemplate;
    }

    /**
     * Binds the contract as the only parameter of a one-value query. Going through Number accepts
     * whatever numeric type the query returns; a non-numeric result would fail the cast.
     */
    static int count(String pSql, long pContract) throws Exception {
        return ((Number) JotherSupport.value(pSql, pContract)).intValue();
    }

    // ------------------------------------------------------------------ bonus over package history

    /** @return the billing account and bill run of each entry of BOP_HISTORY, as "account/run" */
    static Set<String> accountsAndRuns(SVLObject pOutput) {
        // A set drops duplicates and ignores order, so callers compare only which account and run
        // pairs occur; entry account 80001 of run 80002 becomes "80001/80002".
        Set<String> lKeys = new HashSet<String>();
        for (SVLObject lEntry : pOutput.getSVLObjectList("BOP_HISTORY")) {
            lKeys.add(lEntry.getLongValue("BILLING_ACCOUNT_ID") + "/" + lEntry.getLongValue("BILL_SEQNO"));
        }
        return lKeys;
    }

    @Test
    void bopHistoryReadAnswersTheTariffCalculationsPerAccountBillRunAndPackage() throws Exception {
        // The customer alone as criterion yields three entries across two billing accounts.
        SVLObject lRead = ok("BOP_HISTORY.READ", "CMD_1_0", lng("CS_ID", CUSTOMER));
        assertEquals(Set.of("80001/80001", "80001/80002", "80002/80001"), accountsAndRuns(lRead));
        // Scans for the 80001/80001 entry because neither the set check nor the command fixes the
        // list order; the set assertion above ensures the scan finds it before lFirst is used.
        SVLObject lFirst = null;
        for (SVLObject lEntry : lRead.getSVLObjectList("BOP_HISTORY")) {
            if (lEntry.getLongValue("BILLING_ACCOUNT_ID") == 80001 && lEntry.getLongValue("BILL_SEQNO") == 80001) {
                lFirst = lEntry;
            }
        }
        assertEquals("2024-01-31", lFirst.getDateValue("BILL_RUN_DATE").toString());
        assertEquals("JCX.80001", lFirst.getStringValue("BILLING_ACCOUNT_CODE"));
        assertEquals(80001, lFirst.getLongValue("BOP_PKG_ID"));
        // the rate plan and the service package entry of the same run and package, the version 2
        // entry (its package version holds no rate plan) left out
        SVLObjectList lCalculations = lFirst.getSVLObjectList("TARIFF_CALCULATIONS");
        // SEQNO order is asserted, so the rate plan entry must come first and the service package
        // entry second.
        assertEquals(List.of("80001", "80002"), values(lCalculations, "SEQNO"));
        assertEquals(RATEPLAN, lCalculations.get(0).getLongValue("RPCODE"));
        // Reads the amount from the money value of the rate plan calculation; only the first
        // calculation is checked as invoiced.
        assertEquals(5.0, lCalculations.get(0).getMoneyValue("AMOUNT").getAmount());
        assertTrue(lCalculations.get(0).getBooleanValue("IS_INVOICED"));
        assertEquals(SP_CORE, lCalculations.get(1).getLongValue("SPCODE"));
        assertFalse(lCalculations.get(1).getBooleanValue("IS_INVOICED"));
    }

    @Test
    void bopHistoryReadTakesExactlyOneCriterionAndTheBillPeriod() throws Exception {
        // A single BILLING_ACCOUNT_CODE criterion is enough; it returns only account 80002 and its
        // run 80001.
        assertEquals(Set.of("80002/80001"), accountsAndRuns(ok("BOP_HISTORY.READ", "CMD_1_0", str("BILLING_ACCOUNT_CODE", "JCX.80002"))));
        // TO_DATE 2024-01-31 keeps run 80001 of account 80001, whose bill run date is exactly
        // 2024-01-31, so the bound includes that day. It drops run 80002, which FROM_DATE
        // 2024-02-01 below then keeps on its own.
        assertEquals(Set.of("80001/80001", "80002/80001"),
                     accountsAndRuns(ok("BOP_HISTORY.READ", "CMD_1_0", co(FUA_CONTRACT), date("TO_DATE", "2024-01-31"))));
        assertEquals(Set.of("80001/80002"),
                     accountsAndRuns(ok("BOP_HISTORY.READ", "CMD_1_0", lng("BILLING_ACCOUNT_ID", 80001), date("FROM_DATE", "2024-02-01"))));
        // No criterion at all and two criteria together both fail with the same code, so exactly
        // one of the identifying attributes must be given; the dates do not count as criteria.
        fails("CMS.BOP_HISTORY_INVALID_CRITERIA", "BOP_HISTORY.READ", "CMD_1_0");
        fails("CMS.BOP_HISTORY_INVALID_CRITERIA", "BOP_HISTORY.READ", "CMD_1_0", lng("CS_ID", CUSTOMER), co(FUA_CONTRACT));
    }

    // ------------------------------------------------------------------ free units

    @Test
    void contractFuaReadShowsOnlyFreeUnitsNotExpiredOrUsedUpAtTheLastBill() throws Exception {
        // last bill 2024-06-01: 101 current, 102 expired with its carry-over, 103 carry-over (50 - 20)
        // still valid, 104 used up, final 105 withdrawn as its interim entry is used up, interim
        // 116 current; the price plan element's 201 is no free unit
        SVLObject lRead = ok("CONTRACT_FUA.READ", "CMD_1_0", co(FUA_CONTRACT));
        // The public contract id comes back next to the free unit list.
        assertEquals("JCX.80001", lRead.getStringValue("CO_ID_PUB"));
        SVLObjectList lAll = lRead.getSVLObjectList("fua_data");
        assertEquals(List.of("101.0", "103.0", "116.0"), values(lAll, "FU_GRANT_INT"));
        assertEquals("Free minutes", lAll.get(0).getStringValue("FU_PACK_NAME"));
        assertEquals("2024-06-30", lAll.get(0).getDateValue("PERIOD_TO").toString());
        // The applied and carry-over amounts are read as floats, unlike the grant, which values
        // turns into text.
        assertEquals(40.0, lAll.get(0).getFloatValue("FU_APPL_INT"));
        assertEquals(30.0, lAll.get(1).getFloatValue("FU_CARRYOVER"));
        // Without a BALANCE_TYPE filter both kinds are returned, two final balances before the
        // interim one.
        assertEquals(List.of("F", "F", "I"), values(lAll, "BALANCE_TYPE"));
        SVLObjectList lInterim = ok("CONTRACT_FUA.READ", "CMD_1_0", co(FUA_CONTRACT), str("BALANCE_TYPE", "I")).getSVLObjectList("fua_data");
        assertEquals(List.of("116.0"), values(lInterim, "FU_GRANT_INT"));
        // An unknown balance type is rejected with RC2018, and the message names the attribute.
        assertTrue(fails("CMS.RC2018", "CONTRACT_FUA.READ", "CMD_1_0", co(FUA_CONTRACT), str("BALANCE_TYPE", "X")).contains("BALANCE_TYPE"));
        // A fresh contract without free unit accounts gives an empty fua_data list, not an error.
        assertTrue(ok("CONTRACT_FUA.READ", "CMD_1_0", co(newContract())).getSVLObjectList("fua_data").isEmpty());
    }

    @Test
    void laFreeUnitAssignmentsSearchAnswersThePackagesOfTheCustomerHierarchy() throws Exception {
        // Searched for customer 80012 only, yet the packages found belong to other customers.
        SVLObject lSearch = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80012));
        SVLObjectList lAssignments = lSearch.getSVLObjectList("FREE_UNIT_ASSIGNMENTS");
        // the large account's package and the current package of the account above; 80012's own
        // contract is deactivated
        assertEquals(List.of("80002", "80004"), values(lAssignments, "FREE_UNITS_PACKAGE_ID"));
        // The owners 80010 and 80011 differ from the requested customer, which shows that the
        // search walks up the hierarchy.
        assertEquals(List.of("80010", "80011"), values(lAssignments, "OWNER_CS_ID"));
        assertEquals("JCX80010", lAssignments.get(0).getStringValue("OWNER_CS_ID_PUB"));
        assertEquals("1.80010.00001.00001", lAssignments.get(0).getStringValue("IN_CUSTCODE"));
        assertEquals("L", lAssignments.get(0).getStringValue("ASSIGNMENT_LEVEL"));
        assertEquals("R", lAssignments.get(0).getStringValue("APPLICATION_METHOD"));
        // The single page holds all results, so the command reports the search as complete.
        assertTrue(lSearch.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void laFreeUnitAssignmentsSearchRestrictsByPeriodLevelAndMethod() throws Exception {
        // up to 2024-06-30 80011 still held 80003; from 2023 on the contract deactivated 2023-06-01 counts
        SVLObjectList lPeriod = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80012), dateTimeOf("START_DATE", "2023-01-01"),
                                   dateTimeOf("END_DATE", "2024-06-30")).getSVLObjectList("FREE_UNIT_ASSIGNMENTS");
        // With both bounds the result grows from two packages to three.
        assertEquals(List.of("80002", "80003", "80005"), values(lPeriod, "FREE_UNITS_PACKAGE_ID"));
        SVLObjectList lUntil = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80012), dateTimeOf("END_DATE", "2024-06-30"))
                .getSVLObjectList("FREE_UNIT_ASSIGNMENTS");
        // Without START_DATE the package 80005 is not returned, so only the 2023 start bound
        // brings it in.
        assertEquals(List.of("80002", "80003"), values(lUntil, "FREE_UNITS_PACKAGE_ID"));
        // the customers one after the other, each with its levels L or P
        SVLObjectList lLevels = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80011, 80010), str("FUP_ASS_LEVEL", "LP"))
                .getSVLObjectList("FREE_UNIT_ASSIGNMENTS");
        // Results follow the order of the CUSTOMERS list, 80011 before 80010, not the order of the
        // ids.
        assertEquals(List.of("80011", "80010"), values(lLevels, "IN_CS_ID"));
        // Levels L and P together give the same package 80002 once for each customer.
        assertEquals(List.of("80002", "80002"), values(lLevels, "FREE_UNITS_PACKAGE_ID"));
        SVLObjectList lMethods = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80011), str("FUP_APP_METHOD", "MB"))
                .getSVLObjectList("FREE_UNIT_ASSIGNMENTS");
        // Method filter MB keeps only package 80004 for customer 80011.
        assertEquals(List.of("80004"), values(lMethods, "FREE_UNITS_PACKAGE_ID"));

        // Each letter of the level string is checked: PX fails on the X although P is valid, and
        // the message names the Assignment Level.
        assertTrue(fails("CMS.RC2018", "LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80011), str("FUP_ASS_LEVEL", "PX"))
                   .contains("Assignment Level"));
        // The same letter check applies to the application method: B1 fails because of the 1.
        assertTrue(fails("CMS.RC2018", "LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80011), str("FUP_APP_METHOD", "B1"))
                   .contains("Application Method"));
        // An empty CUSTOMERS list fails with RC2000 naming CUSTOMERS, unlike the search with a
        // valid customer and no filters.
        assertTrue(fails("CMS.RC2000", "LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", list("CUSTOMERS")).contains("CUSTOMERS"));
        // A start after the end is not rejected; it finds nothing and still reports the search as
        // complete.
        SVLObject lReversed = ok("LA_FREE_UNIT_ASSIGNMENTS.SEARCH", "CMD_1_0", customers(80011), dateTimeOf("START_DATE", "2024-06-30"),
                                 dateTimeOf("END_DATE", "2024-01-01"));
        assertTrue(lReversed.getSVLObjectList("FREE_UNIT_ASSIGNMENTS").isEmpty());
        assertTrue(lReversed.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    // ------------------------------------------------------------------ data exchange

    @Test
    void contractDataExchangeReadAnswersTheCurrentVersionFileAndServiceMapping() throws Exception {
        SVLObject lRead = ok("CONTRACT_DATA_EXCHANGE.READ", "CMD_4_0", co(INCOLLECT));
        // The active agreement is at its first and only version.
        assertEquals(1, lRead.getLongValue("VERSION_ID"));
        assertEquals(TAP3, lRead.getLongValue("EXCHANGE_FORMAT_ID"));
        assertEquals(80001, lRead.getLongValue("EXCHANGE_FORMAT_RLS_ID"));
        assertTrue(lRead.getBooleanValue("EMPTY_FILES_FLAG"));
        assertEquals("JCXIN", lRead.getStringValue("FILE_ID"));
        // Only the first mapping is checked; it maps the external code TEL to telephony.
        SVLObject lMapping = lRead.getSVLObjectList("EXTERNAL_INTERNAL_SERVICE_MAPPING").get(0);
        assertEquals("TEL", lMapping.getStringValue("SERVICE_EXTERNAL_CODE"));
        assertEquals(SN_TEL, lMapping.getLongValue("SNCODE"));
        assertFalse(lRead.getBooleanValue("ONLINE_EXCHANGE_IND"));
    }

    @Test
    void contractDataExchangeReadDropsTheTaxValidationOfOutcollectAgreementsFromVersion4() throws Exception {
        // Command version 3 still answers TAX_VALIDATION_FLAG for the outcollect agreement.
        SVLObject lVersion3 = ok("CONTRACT_DATA_EXCHANGE.READ", "CMD_3_0", co(OUTCOLLECT));
        assertEquals('N', lVersion3.getCharValue("TAX_CALCULATION_TYPE"));
        assertTrue(lVersion3.getBooleanValue("TAX_VALIDATION_FLAG"));
        SVLObject lVersion4 = ok("CONTRACT_DATA_EXCHANGE.READ", "CMD_4_0", co(OUTCOLLECT));
        assertEquals('N', lVersion4.getCharValue("TAX_CALCULATION_TYPE"));
        // Version 4 leaves the attribute unset, not false, so isAttributeSet is the check.
        assertFalse(lVersion4.isAttributeSet("TAX_VALIDATION_FLAG"));
        // no version, file or mapping yet: only the online indicator
        SVLObject lEmpty = ok("CONTRACT_DATA_EXCHANGE.READ", "CMD_4_0", co(INCOLLECT_ON_HOLD));
        // Compares the full list of attribute names, so any further attribute answered for an
        // empty section breaks this check.
        assertEquals(List.of("ONLINE_EXCHANGE_IND"), List.of(lEmpty.getAttributeNames()));
        // A contract that is not a roaming agreement has no data exchange section and is rejected.
        fails("CMS.Contract.Section.NotAllowed", "CONTRACT_DATA_EXCHANGE.READ", "CMD_4_0", co(FUA_CONTRACT));
    }

    @Test
    void contractDataExchangeHistoryReadAnswersTheVersions() throws Exception {
        // The history is read at command version 3, and its first entry is the current version 1.
        SVLObject lVersion = ok("CONTRACT_DATA_EXCHANGE_HISTORY.READ", "CMD_3_0", co(INCOLLECT)).getSVLObjectList("HISTORY").get(0);
        assertEquals(1, lVersion.getLongValue("VERSION_ID"));
        assertEquals("2020-01-01", lVersion.getDateValue("VALID_FROM").toString());
        assertEquals("CMSADM", lVersion.getStringValue("LAST_MOD_USER"));
        assertEquals(TAP3, lVersion.getLongValue("EXCHANGE_FORMAT_ID"));
        // An agreement without versions has no HISTORY attribute at all rather than an empty list.
        assertFalse(ok("CONTRACT_DATA_EXCHANGE_HISTORY.READ", "CMD_3_0", co(INCOLLECT_ON_HOLD)).isAttributeSet("HISTORY"));
    }

    @Test
    void contractDataExchangeWriteStoresTheFileAndTheServiceMapping() throws Exception {
        // Writes a file and two mappings without VALID_FROM or any versioned attribute.
        ok("CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_ON_HOLD_WRITE), str("FILE_ID", "JCXNEW"),
           list("EXTERNAL_INTERNAL_SERVICE_MAPPING", lng("SNCODE", SN_TEL) + str("SERVICE_EXTERNAL_CODE", "TEL"),
                lng("SNCODE", SN_SMS) + str("SERVICE_EXTERNAL_CODE", "SMS")));
        SVLObject lRead = ok("CONTRACT_DATA_EXCHANGE.READ", "CMD_4_0", co(INCOLLECT_ON_HOLD_WRITE));
        assertEquals("JCXNEW", lRead.getStringValue("FILE_ID"));
        // Set.copyOf ignores the order in which the mappings come back.
        assertEquals(Set.of("TEL", "SMS"), Set.copyOf(values(lRead.getSVLObjectList("EXTERNAL_INTERNAL_SERVICE_MAPPING"), "SERVICE_EXTERNAL_CODE")));
        // no versioned attribute given: no version written
        assertFalse(lRead.isAttributeSet("VERSION_ID"));
    }

    @Test
    void contractDataExchangeWriteRejectsVersionsWithoutAFutureDateOrAMatchingFormat() throws Exception {
        // A versioned flag without VALID_FROM fails with RC2000, and with a past VALID_FROM of
        // 2020-06-01 it fails on the date instead.
        fails("CMS.RC2000", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE), bool("EMPTY_FILES_FLAG", false));
        fails("Contract.ContractSection.ValidFromDateMustBeInFuture", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE),
              dateTimeOf("VALID_FROM", "2020-06-01"), bool("EMPTY_FILES_FLAG", false));
        // A future date passes, but a release without its exchange format id does not.
        fails("CMS.Contract.MissingDataExchangeFormatId", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE),
              dateTimeOf("VALID_FROM", "2099-01-01"), lng("EXCHANGE_FORMAT_RLS_ID", 80001));
        // record type 80002 belongs to release 3.12, not 3.11
        fails("CMS.Contract.NoMatchingReleaseTAPRecordType", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE),
              dateTimeOf("VALID_FROM", "2099-01-01"), lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001),
              list("TAP_RECORD_TYPES", lng("TAP_RECORD_TYPE_ID", 80002)));
        // Two internal services mapped to the one external code TEL are rejected as duplicates.
        fails("CMS.Contract.DuplicateMappingForExternalServiceCode", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE),
              list("EXTERNAL_INTERNAL_SERVICE_MAPPING", lng("SNCODE", SN_TEL) + str("SERVICE_EXTERNAL_CODE", "TEL"),
                   lng("SNCODE", SN_SMS) + str("SERVICE_EXTERNAL_CODE", "TEL")));
        // the file of an active agreement stays as it is
        fails("CMS.Contract.DataExchangeSection.ServiceProviderFileIdCannotBeChanged", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0",
              co(INCOLLECT_WRITE), str("FILE_ID", "OTHER"));
        // The future date is valid here, so the rejection comes from COMPLEX_COND_ID alone.
        fails("FUNC_FRMWK_SRV.id1104", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE), dateTimeOf("VALID_FROM", "2099-01-01"),
              lng("COMPLEX_COND_ID", 1));
    }

    @Test
    void contractDataExchangeWriteStoresVersionedDataValidFromAFutureDate() throws Exception {
        // FILE_ID repeats the stored JCXIN, because changing the file of an active agreement
        // fails. Format TAP312, release 80002 and record type 80002 match, unlike the rejected
        // TAP3 write.
        ok("CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE), str("FILE_ID", "JCXIN"), dateTimeOf("VALID_FROM", "2099-01-01"),
           lng("EXCHANGE_FORMAT_ID", TAP312), lng("EXCHANGE_FORMAT_RLS_ID", 80002), list("TAP_RECORD_TYPES", lng("TAP_RECORD_TYPE_ID", 80002)),
           str("RULE_PARAMS", "P1"), bool("INCLUDE_TAX_FLAG", true));
        // History is read at command version 2; index 0 is the current version and index 1 the new
        // one, so the list is expected in version order.
        SVLObjectList lHistory = ok("CONTRACT_DATA_EXCHANGE_HISTORY.READ", "CMD_2_0", co(INCOLLECT_WRITE)).getSVLObjectList("HISTORY");
        SVLObject lNew = lHistory.get(1);
        assertEquals(2, lNew.getLongValue("VERSION_ID"));
        assertEquals("2099-01-01", lNew.getDateValue("VALID_FROM").toString());
        assertEquals(TAP312, lNew.getLongValue("EXCHANGE_FORMAT_ID"));
        assertEquals(80002, lNew.getSVLObjectList("TAP_RECORD_TYPES").get(0).getLongValue("TAP_RECORD_TYPE_ID"));
        assertEquals("P1", lNew.getStringValue("RULE_PARAMS"));
        // copied from the current version, changed where given
        assertTrue(lNew.getBooleanValue("EMPTY_FILES_FLAG"));
        assertTrue(lNew.getBooleanValue("INCLUDE_TAX_FLAG"));
        // The new INCLUDE_TAX_FLAG does not change version 1, which keeps false.
        assertFalse(lHistory.get(0).getBooleanValue("INCLUDE_TAX_FLAG"));

        // online exchange drops the exchange format of the version
        ok("CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(INCOLLECT_WRITE), dateTimeOf("VALID_FROM", "2099-01-01"), bool("ONLINE_EXCHANGE_IND", true),
           lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001));
        lNew = ok("CONTRACT_DATA_EXCHANGE_HISTORY.READ", "CMD_2_0", co(INCOLLECT_WRITE)).getSVLObjectList("HISTORY").get(1);
        assertTrue(lNew.getBooleanValue("ONLINE_EXCHANGE_IND"));
        // The exchange format given in the request is not stored because online exchange is on.
        assertFalse(lNew.isAttributeSet("EXCHANGE_FORMAT_ID"));
    }

    @Test
    void contractDataExchangeWriteTakesTheTaxValidationOfOutcollectAgreementsBeforeVersion4Only() throws Exception {
        // At command version 4 the outcollect tax validation flag is refused as a parameter of the
        // wrong version.
        fails("CMS.BusinessPartner.WrongUseCommandVersionAndParameter", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(OUTCOLLECT_WRITE),
              dateTimeOf("VALID_FROM", "2099-01-01"), lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001),
              bool("TAX_VALIDATION_FLAG", false));
        // RULE_ID_TAP is refused at version 4 with the same code.
        fails("CMS.BusinessPartner.WrongUseCommandVersionAndParameter", "CONTRACT_DATA_EXCHANGE.WRITE", "CMD_4_0", co(OUTCOLLECT_WRITE),
              dateTimeOf("VALID_FROM", "2099-01-01"), lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001), lng("RULE_ID_TAP", 1));
        // The same flag is accepted at command version 3, together with tax calculation type G.
        ok("CONTRACT_DATA_EXCHANGE.WRITE", "CMD_3_0", co(OUTCOLLECT_WRITE), dateTimeOf("VALID_FROM", "2099-01-01"), lng("EXCHANGE_FORMAT_ID", TAP3),
           lng("EXCHANGE_FORMAT_RLS_ID", 80001), bool("TAX_VALIDATION_FLAG", false), chr("TAX_CALCULATION_TYPE", 'G'));
        // Index 1 holds the version just written, after the current one.
        SVLObject lNew = ok("CONTRACT_DATA_EXCHANGE_HISTORY.READ", "CMD_3_0", co(OUTCOLLECT_WRITE)).getSVLObjectList("HISTORY").get(1);
        assertEquals('G', lNew.getCharValue("TAX_CALCULATION_TYPE"));
        assertFalse(lNew.getBooleanValue("TAX_VALIDATION_FLAG"));
    }

    @Test
    void contractDataExchangeCheckAcceptsAValidExchangeFormat() throws Exception {
        // EMPTY_FILES_FLAG true is needed here: the same format and release without it fail below
        // with EmptyFilesFlag.WrongValue.
        ok("CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT), lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001),
           bool("EMPTY_FILES_FLAG", true));
    }

    @Test
    void contractDataExchangeCheckRejectsMissingFormatsAndFlagsTap3CannotCarry() throws Exception {
        // Neither format nor release given fails on the missing release first.
        fails("CMS.Contract.DataExchangeSection.ExchangeFormatRelease.Missing", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT));
        fails("CMS.Contract.MissingDataExchangeFormatId", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT), lng("EXCHANGE_FORMAT_RLS_ID", 80001));
        // An unknown format id fails with the plain code Error.
        fails("Error", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT), lng("EXCHANGE_FORMAT_ID", 99999), lng("EXCHANGE_FORMAT_RLS_ID", 80001));
        // TAP3 with release 80002, which belongs to TAP312, is rejected.
        fails("FUNC_FRMWK_SRV.id0041", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT), lng("EXCHANGE_FORMAT_ID", TAP3),
              lng("EXCHANGE_FORMAT_RLS_ID", 80002));
        // TRAC below version 4: empty files, no tax included (general handling), no tax validation (tax handling)
        fails("CMS.Contract.DataExchangeSection.EmptyFilesFlag.WrongValue", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT),
              lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001));
        // Include tax true is rejected for this format even with empty files set correctly.
        fails("CMS.Contract.DataExchangeSection.IncludeTaxFlag.WrongValue", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(INCOLLECT),
              lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001), bool("EMPTY_FILES_FLAG", true), bool("INCLUDE_TAX_FLAG", true));
        // Tax validation true is rejected on the outcollect agreement.
        fails("CMS.Contract.DataExchangeSection.TaxValidationFlag.WrongValue", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(OUTCOLLECT),
              lng("EXCHANGE_FORMAT_ID", TAP3), lng("EXCHANGE_FORMAT_RLS_ID", 80001), bool("TAX_VALIDATION_FLAG", true));
        // Contracts that are not roaming agreements are refused by CHECK as well as by READ.
        fails("CMS.Contract.Section.NotAllowed", "CONTRACT_DATA_EXCHANGE.CHECK", "CMD_1_0", co(FUA_CONTRACT));
    }

    // ------------------------------------------------------------------ contract templates

    @Test
    void contractTemplateResourceWriteStoresWhatContractTemplateResourceReadAnswers() throws Exception {
        long lTemplate = newTemplate();
        // Before any write the read answers only CO_ID.
        assertEquals(List.of("CO_ID"), List.of(ok("CONTRACT_TEMPLATE_RESOURCE.READ", "CMD_2", co(lTemplate)).getAttributeNames()));
        // Writes at command version 2 and reads at version 1 below, so both versions use the same
        // attribute names for these fields.
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_2", co(lTemplate), lng("HLCODE", HLR), lng("SMC_ID", SM_CLASS), lng("PORT_NPCODE", PORT_PLAN),
           date("CO_AV_FROM", "2099-01-01"), date("CO_AV_TO", "2099-12-31"));
        SVLObject lRead = ok("CONTRACT_TEMPLATE_RESOURCE.READ", "CMD_1", co(lTemplate));
        assertEquals(HLR, lRead.getLongValue("HLCODE"));
        assertEquals(SM_CLASS, lRead.getLongValue("SMC_ID"));
        assertEquals(PORT_PLAN, lRead.getLongValue("PORT_NPCODE"));
        assertEquals("2099-01-01", lRead.getDateValue("CO_AV_FROM").toString());
        assertEquals("2099-12-31", lRead.getDateValue("CO_AV_TO").toString());
    }

    @Test
    void contractTemplateResourceWriteChecksTheNetworkAndTheAvailabilityPeriod() throws Exception {
        long lContract = newContract();
        // A plain contract is no template, so both read and write fail with TemplateNotFound.
        fails("CMS.Contract.TemplateNotFound", "CONTRACT_TEMPLATE_RESOURCE.READ", "CMD_1", co(lContract));
        fails("CMS.Contract.TemplateNotFound", "CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lContract), lng("HLCODE", HLR));
        long lTemplate = newTemplate();
        // the HLR of the prepaid network 60001
        fails("CMS.RC6101", "CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), lng("HLCODE", 60001));
        // A start after the end is rejected.
        fails("CMS.Contract.AvailabilityPeriod.Invalid", "CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate),
              date("CO_AV_FROM", "2099-12-31"), date("CO_AV_TO", "2099-01-01"));
        // A period ending in 2021, already past, fails on its end date.
        fails("CMS.Contract.AvailabilityPeriod.InvalidEndDate", "CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate),
              date("CO_AV_FROM", "2021-01-01"), date("CO_AV_TO", "2021-12-31"));
        // JCPLAN is available from 2000
        fails("CMS.Contract.AvailabilityPeriod.RateplanNotAvailable", "CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate),
              date("CO_AV_FROM", "1999-01-01"));

        // changing a start that has passed notes it on the template
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), lng("HLCODE", HLR), date("CO_AV_FROM", "2020-01-01"));
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), date("CO_AV_FROM", "2021-01-01"));
        // Exactly one note records the change from 2020-01-01 to 2021-01-01.
        assertEquals(1, count("SELECT COUNT(*) FROM TICKLER_RECORDS WHERE CO_ID = ? AND LONG_DESCRIPTION = 'Past sales period has been changed.'",
                              lTemplate));
        // a write without resources or period removes them
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate));
        // The template row is gone entirely, not just emptied.
        assertEquals(0, count("SELECT COUNT(*) FROM CONTRACT_TEMPLATE WHERE CO_ID = ?", lTemplate));
    }

    @Test
    void contractTemplateResourceWriteNotesNoPastSalesPeriodWhenNoStartWasStored() throws Exception {
        long lTemplate = newTemplate();
        // Stores only the HLR, leaving no start date.
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), lng("HLCODE", HLR));
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), date("CO_AV_FROM", "2099-01-01"));
        // Setting a first start when none was stored writes no note, unlike changing a stored past
        // start.
        assertEquals(0, count("SELECT COUNT(*) FROM TICKLER_RECORDS WHERE CO_ID = ? AND LONG_DESCRIPTION = 'Past sales period has been changed.'",
                              lTemplate));
    }

    @Test
    void contractTemplateServiceResourcesWriteStoresWhatContractTemplateServiceResourcesReadAnswers() throws Exception {
        long lTemplate = newTemplate();
        // PROFILE_ID 0 is the profile that both write and read address.
        ok("CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           lng("HMCODE", LOGICAL_HLR), bool("AUTOASSIGN_BLOCKNUMBERS", true));
        SVLObject lRead = ok("CONTRACT_TEMPLATE_SERVICE_RESOURCES.READ", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0));
        assertEquals(LOGICAL_HLR, lRead.getLongValue("HMCODE"));
        assertTrue(lRead.getBooleanValue("AUTOASSIGN_BLOCKNUMBERS"));
        // MAIN_DIRNUM reads false once a service record exists; without one it is not set at all,
        // as the next test shows.
        assertFalse(lRead.getBooleanValue("MAIN_DIRNUM"));
    }

    @Test
    void contractTemplateServiceResourcesWriteChecksTheServiceAndItsResources() throws Exception {
        long lTemplate = newTemplate();
        SVLObject lNone = ok("CONTRACT_TEMPLATE_SERVICE_RESOURCES.READ", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0));
        assertFalse(lNone.isAttributeSet("MAIN_DIRNUM"));
        // SMS with a main number fails with RC6608-004, while the same request for telephony is
        // accepted later in this test.
        fails("CMS.RC6608-004", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_SMS), lng("PROFILE_ID", 0),
              bool("MAIN_DIRNUM", true));
        // voice mail takes no directory numbers
        fails("CMS.RC6137", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_VOICEMAIL),
              lng("PROFILE_ID", 0), bool("MAIN_DIRNUM", true));
        // An unknown logical HLR code fails with RC6713.
        fails("CMS.RC6713", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
              lng("HMCODE", 99999));
        // An unknown directory number type fails with its own not-found code.
        fails("CMS.Resource.DirectoryNumberType.NotFound", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate),
              lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0), lng("DN_CODE", 99999));
        // An unknown BCCODE fails with RC3007.
        fails("CMS.RC3007", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
              lng("BCCODE", 99999));
        // a write without number properties removes them
        ok("CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0), bool("MAIN_DIRNUM", true));
        // The main number write leaves one resource row for the template.
        assertEquals(1, count("SELECT COUNT(*) FROM PR_SERV_TEMPL_RES_DEF WHERE CO_ID = ?", lTemplate));
        ok("CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           bool("AUTOASSIGN_BLOCKNUMBERS", true));
        // The count drops from 1 to 0, so AUTOASSIGN_BLOCKNUMBERS alone keeps no row there.
        assertEquals(0, count("SELECT COUNT(*) FROM PR_SERV_TEMPL_RES_DEF WHERE CO_ID = ?", lTemplate));
        // a main number needs an HLR that assigns numbers by method 2 or 4; JCHLR uses 1
        ok("CONTRACT_TEMPLATE_RESOURCE.WRITE", "CMD_1", co(lTemplate), lng("HLCODE", HLR));
        fails("CMS.RC6067", "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE", "CMD_1", co(lTemplate), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
              bool("MAIN_DIRNUM", true));
    }

    // ------------------------------------------------------------------ resource replacement

    @Test
    void contractResourcesReplaceReplacesTheSim() throws Exception {
        long lContract = newContract();
        // Attaches a storage medium and keeps its serial number as the one to replace.
        String lOld = attachStorageMedium(lContract).getStringValue("SM_SERIALNUM");
        SVLObject lNew = newStorageMedium();
        // RES_TYPE 2 with the old serial number as OLD_RES_NUM and the new medium's SM_ID as
        // RES_ID.
        SVLObject lReplace = ok("CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), num("RES_TYPE", 2), str("OLD_RES_NUM", lOld),
                                lng("RES_ID", lNew.getLongValue("SM_ID")), lng("HLCODE", HLR));
        assertEquals(lNew.getStringValue("SM_SERIALNUM"), lReplace.getStringValue("RES_NUM"));
        // A later read of the contract answers the new serial number, so the replacement is
        // stored.
        assertEquals(lNew.getStringValue("SM_SERIALNUM"), ok("CONTRACT_RESOURCES.READ", "CMD_2_0", co(lContract)).getStringValue("SM_SERIALNUM"));
    }

    @Test
    void contractResourcesReplaceReplacesAndReleasesDirectoryNumbers() throws Exception {
        long lContract = newContract();
        // A storage medium is attached before numbers are assigned to the telephony service.
        attachStorageMedium(lContract);
        SVLObject lOld = newDirectoryNumber();
        // Assigns lOld to telephony on profile 0, so it becomes the number to replace.
        ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           list("directory numbers", lng("DN_ID", lOld.getLongValue("DN_ID"))));
        // An old number not on the contract fails with RC3026.
        fails("CMS.RC3026", "CONTRACT_RESOURCES.REPLACE", "CMD_2_0", co(lContract),
              list("directory numbers", str("OLD_DIRNUM", "49171999999") + lng("DN_ID", newDirectoryNumber().getLongValue("DN_ID"))));
        // numbers of the flavour JCM are entered by the user, not determined by the system
        fails("CMS.RC6249", "CONTRACT_RESOURCES.REPLACE", "CMD_2_0", co(lContract), list("directory numbers", str("OLD_DIRNUM", lOld.getStringValue("DIRNUM"))));
        // An unknown MODE letter fails with RC2018.
        fails("CMS.RC2018", "CONTRACT_RESOURCES.REPLACE", "CMD_2_0", co(lContract),
              list("directory numbers", str("OLD_DIRNUM", lOld.getStringValue("DIRNUM")) + chr("MODE", 'X')));

        // located by the old number itself
        SVLObject lNew = newDirectoryNumber();
        // No CO_ID is given; the contract is found through the DIRNUM of the old number.
        SVLObject lReplaced = ok("CONTRACT_RESOURCES.REPLACE", "CMD_2_0", str("DIRNUM", lOld.getStringValue("DIRNUM")),
                                 list("directory numbers", str("OLD_DIRNUM", lOld.getStringValue("DIRNUM")) + lng("DN_ID", lNew.getLongValue("DN_ID"))))
                .getSVLObjectList("directory numbers").get(0);
        assertEquals(lNew.getStringValue("DIRNUM"), lReplaced.getStringValue("DIRNUM"));
        // The output names the contract that was found, the one lOld was assigned to.
        assertEquals(lContract, lReplaced.getLongValue("CO_ID"));
        SVLObject lTelephony = ok("CONTRACT_RESOURCES.READ", "CMD_2_0", co(lContract)).getSVLObjectList("LIST_OF_SERVICES").get(0);
        // The first number of the first service now is the substitute.
        assertEquals(lNew.getStringValue("DIRNUM"), lTelephony.getSVLObjectList("LIST_OF_DIRECTORY_NUMBERS").get(0).getStringValue("DIRNUM"));

        // mode D releases the number without a substitute
        ok("CONTRACT_RESOURCES.REPLACE", "CMD_2_0", co(lContract), list("directory numbers", str("OLD_DIRNUM", lNew.getStringValue("DIRNUM")) + chr("MODE", 'D')));
        // With its only number released, the contract answers no LIST_OF_SERVICES.
        assertFalse(ok("CONTRACT_RESOURCES.READ", "CMD_2_0", co(lContract)).isAttributeSet("LIST_OF_SERVICES"));
    }

    @Test
    void contractResourcesReplaceRejectsRequestsWithoutAValidReplacement() throws Exception {
        long lContract = newContract();
        attachStorageMedium(lContract);
        // A request without any replacement fails with RC2012 naming OLD_RES_NUM.
        assertTrue(fails("RC2012", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract)).contains("OLD_RES_NUM"));
        // An empty directory number list counts as no replacement as well.
        fails("RC2012", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), list("directory numbers"));
        // A past ACTIV_DATE fails with RC6401-001, before the made-up old number x is looked up.
        fails("CMS.RC6401-001", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), dateTimeOf("ACTIV_DATE", "2020-01-01"),
              num("RES_TYPE", 2), str("OLD_RES_NUM", "x"));
        // RES_TYPE 3 fails with RC2002-001.
        fails("CMS.RC2002-001", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), num("RES_TYPE", 3), str("OLD_RES_NUM", "x"));
        // RES_TYPE 2 with x and no HLCODE fails with RC2000, and the message names NPCODE.
        assertTrue(fails("CMS.RC2000", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), num("RES_TYPE", 2), str("OLD_RES_NUM", "x"))
                   .contains("NPCODE"));
        // A port not on the contract fails with RC3026, like an unknown directory number.
        fails("CMS.RC3026", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(lContract), list("ports", str("OLD_PORT_NUM", "262000000000000")));
        // the roaming agreement has no resources
        fails("CMS.Contract.ResourceNotAllowed", "CONTRACT_RESOURCES.REPLACE", "CMD_3_0", co(INCOLLECT), num("RES_TYPE", 2), str("OLD_RES_NUM", "x"));
    }
}
