/*
 * Runs the resource commands of technology JR and their error codes against the server fixture.
 * Each test builds its input by joining XML attribute strings from the JresTestSupport helpers,
 * then checks either the output of ok or the code assertError expects. Many tests first create
 * what they read, such as a directory number, microcell, VPN or CUG interlock, from a value drawn
 * with next(). Others read fixed rows of the reference scripts, such as destination 30000, plan
 * 40001 or batch process 30000. Two tests change the database directly with update: one drops a
 * stored procedure alias and restores it, and one inserts number ranges.
 */
package com.welroro.Resource.bscs_core.services;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.test.JotherSupport.update;
import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.CUSTOMER;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.HLCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.HMCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_DN;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_VPN;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.PLCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SCCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SUBM_EXTERNAL;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SUBM_INTERNAL;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.bool;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.chr;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createCugInterlock;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createDirectoryNumber;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entries;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entry;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.newDirNum;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.next;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.str;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The resource commands: directory numbers, number portability, microcells, VPNs, CUG interlocks,
 * resource states and the resource reference data of technology JR (db/50-jres.sql).
 */
class ResourceCommandsTest {

    /**
     * These attributes place an external number of regulation 30001 on JRNET, with HLR and logical
     * HLR 30000. Callers append DIRNUM. The logical HLR given here is the one the NDC of a created
     * number is checked against.
     */
    private static final String DN_OF_JRNET = lng("NPCODE", NP_DN) + lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE)
            + lng("HLCODE", HLCODE) + lng("HMCODE", HMCODE);

    /**
     * These are all the attributes of a JR microcell for MICROCELLS_GLOBAL.WRITE except the public
     * key HRCODE_PUB, which each caller adds so that every cell gets its own key. The cell has
     * closure W, type G and an empty groupAssignments list, because a global microcell takes no
     * customer group.
     */
    private static final String JR_CELL = lng("SCCODE", SCCODE) + str("DESC", "JR cell") + "<float name=\"AIR_FACTOR\">0.5</float>"
            + chr("CLOSURE", 'W') + chr("TYPE", 'G') + "<list name=\"groupAssignments\"/>";

    @Test
    void cugInterlockCreateCreatesAReservedInterlock() throws Exception {
        // The code lies between 1000 and 4999, since next() % 4000 runs from 0 to 3999.
        // createCugInterlock picks from 5000 to 9999 (5000 + next() % 5000), so the two ranges
        // never meet.
        String lCode = String.valueOf(1000 + next() % 4000);
        long lCugId = ok("CUG_INTERLOCK.CREATE", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE)).getLongValue("CUG_ID");
        SVLObject lFound = ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode)).getSVLObjectList("CUGInterlocks").get(0);
        assertEquals(lCugId, lFound.getLongValue("CUG_ID"));
        // A newly created interlock is reserved, status r, as RESOURCE_STATE.WRITE further down
        // relies on.
        assertEquals("r", lFound.getStringValue("CUG_STATUS"));
        // Technology 999999 is refused with RC6706. An input without CUG_INTERLOCKCODE is
        // incomplete and gets RC2000.
        assertError("CMS.RC6706", "CUG_INTERLOCK.CREATE", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", 999999));
        assertError("CMS.RC2000", "CUG_INTERLOCK.CREATE", "CMD_1_0", lng("SCCODE", SCCODE));
    }

    @Test
    void destinationsReadAnswersTheInternalDestinations() throws Exception {
        // The read is filtered by plan NP_DN. entry asserts that exactly one row has DEST_CODE
        // 30000 and answers that row.
        SVLObject lDestination = entry(ok("DESTINATIONS.READ", "CMD_1_0", lng("NPCODE", NP_DN)).getSVLObjectList("destinations"),
                "DEST_CODE", 30000);
        assertEquals("JR mobile", lDestination.getStringValue("DEST_DESC"));
        assertEquals("49170", lDestination.getStringValue("DEST_NUMBER"));
        // A destination code with no row answers an empty list, not an error.
        assertEquals(0, ok("DESTINATIONS.READ", "CMD_1_0", lng("DEST_CODE", 999999)).getSVLObjectList("destinations").size());
    }

    @Test
    void directoryNumberTypesReadGroupsTheTypesByNetwork() throws Exception {
        // The read takes no input and nests its answer: one entry per network, each with its own
        // list of directory number types.
        SVLObject lNetwork = entry(ok("DIRECTORY_NUMBER_TYPES.READ", "CMD_2_0", "").getSVLObjectList("DN Types for Network"),
                "PLCODE", PLCODE);
        SVLObject lType = entry(lNetwork.getSVLObjectList("Directory Number Types"), "DN_CODE", 30000);
        assertEquals("JR standard number", lType.getStringValue("DN_DES"));
        assertEquals(NP_DN, lType.getLongValue("NPCODE"));
        assertTrue(lType.getBooleanValue("IS_CA_DEFAULT"));
    }

    @Test
    void equipmentDeleteAnswersThatTheCustomerHasNoSuchEquipment() throws Exception {
        // Equipment 999999 is not held by the reference customer and answers RC4121. Without EQ_ID
        // the input is incomplete and answers RC2000.
        assertError("CMS.RC4121", "EQUIPMENT.DELETE", "CMD_1_0", lng("CS_ID", CUSTOMER) + lng("EQ_ID", 999999));
        assertError("CMS.RC2000", "EQUIPMENT.DELETE", "CMD_1_0", lng("CS_ID", CUSTOMER));
    }

    @Test
    void equipmentWriteStoresTheImeiWithItsCheckDigitAndTheReadAndDeleteFindIt() throws Exception {
        long lCustomer = newCustomer("Equipment");
        // The number has 14 digits: the 6-digit prefix 356938 and 8 digits from 10000000 + next().
        // For counter value 1001 that is 35693810001001.
        String lNumber = "356938" + (10000000 + next());
        // The write answers the number with a 15th digit, the check digit, which is why the length
        // and prefix are asserted below.
        String lImei = ok("EQUIPMENT.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + str("EQ_NUM", lNumber)).getStringValue("EQ_NUM");
        assertEquals(15, lImei.length());
        assertTrue(lImei.startsWith(lNumber), lImei);
        SVLObject lRead = ok("EQUIPMENTS.READ", "CMD_1_0", lng("CS_ID", lCustomer)).getSVLObjectList("LIST_OF_EQUIPMENTS").get(0);
        assertEquals(lImei, lRead.getStringValue("EQ_NUM"));
        // the 14 digits are stored: the number with its check digit is the same equipment
        assertError("CMS.RC4123", "EQUIPMENT.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + str("EQ_NUM", lImei));
        // The delete names the equipment by the EQ_ID the read answered, not by its number.
        // Afterwards the customer has none, and the read omits LIST_OF_EQUIPMENTS altogether.
        ok("EQUIPMENT.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("EQ_ID", lRead.getLongValue("EQ_ID")));
        assertFalse(ok("EQUIPMENTS.READ", "CMD_1_0", lng("CS_ID", lCustomer)).isAttributeSet("LIST_OF_EQUIPMENTS"));
    }

    @Test
    void equipmentWriteRefusesANumberThatIsNoImei() throws Exception {
        // A number of only 8 digits answers RC4122. This differs from the InvalidIMEI answered
        // both for a wrong check digit and for the non-digit A below.
        assertError("CMS.RC4122", "EQUIPMENT.WRITE", "CMD_1_0", lng("CS_ID", CUSTOMER) + str("EQ_NUM", "35693803"));
        // 490154203237518 is an IMEI; its check digit is 8, not 9
        assertError("CMS.Resource.InvalidIMEI", "EQUIPMENT.WRITE", "CMD_1_0", lng("CS_ID", CUSTOMER) + str("EQ_NUM", "490154203237519"));
        assertError("CMS.Resource.InvalidIMEI", "EQUIPMENT.WRITE", "CMD_1_0", lng("CS_ID", CUSTOMER) + str("EQ_NUM", "4901542032375A"));
    }

    @Test
    void equipmentsReadAnswersNoEquipmentOfACustomerWithout() throws Exception {
        // A customer without equipment gets no LIST_OF_EQUIPMENTS attribute at all rather than an
        // empty list. An empty input answers RC2000.
        assertFalse(ok("EQUIPMENTS.READ", "CMD_1_0", lng("CS_ID", CUSTOMER)).isAttributeSet("LIST_OF_EQUIPMENTS"));
        assertError("CMS.RC2000", "EQUIPMENTS.READ", "CMD_1_0", "");
    }

    @Test
    void genericDirectoryNumberCreateCreatesAnExternalNumber() throws Exception {
        String lNumber = newDirNum();
        // newDirNum gives 49170 followed by 400000 + next(). For counter value 1001 that is
        // 49170401001: country code 49, NDC 170 and six subscriber digits, 11 digits in all.
        SVLObject lCreated = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JRNET + str("DIRNUM", lNumber));
        assertEquals(lNumber, lCreated.getStringValue("DIRNUM"));
        assertEquals(NP_DN, lCreated.getLongValue("NPCODE"));
        SVLObject lRead = ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lCreated.getLongValue("DN_ID")));
        // A created external number starts free, status f, and keeps the logical HLR of the input.
        assertEquals("f", lRead.getStringValue("DN_STATUS"));
        assertEquals(HMCODE, lRead.getLongValue("HMCODE"));
        // the structure: country code, NDC and six digits
        assertError("CMS.Resource.ResourceTooShort", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JRNET + str("DIRNUM", "491701"));
        // In 491701, 49 and 170 leave one subscriber digit of the six, so it is too short. Leaving
        // DIRNUM out altogether is RC2000 instead.
        assertError("CMS.RC2000", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JRNET);
    }

    @Test
    void genericDirectoryNumberCreateRefusesANumberItsLogicalHlrDoesNotServe() throws Exception {
        // NDC 175 of JRNET is not served by the logical HLR 30000; 172 is no NDC of JRNET
        String lNumber = "49175" + (400000 + next());
        // The two refused numbers differ only in the NDC. 175 fails the match with the logical
        // HLR; 172 is not found as an NDC in the number.
        assertError("Resource.DirectoryNumberFactory.NdcLogHlrDoNotFit", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0",
                DN_OF_JRNET + str("DIRNUM", lNumber));
        assertError("Resource.DirectoryNumberFactory.NoNdcInNumber", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0",
                DN_OF_JRNET + str("DIRNUM", "49172" + (400000 + next())));
        // The refused number was never written, so reading it by number and plan answers
        // RC6745-000.
        assertError("RC6745-000", "GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", str("DIRNUM", lNumber) + lng("NPCODE", NP_DN));
    }

    @Test
    void genericDirectoryNumberCreateRefusesANumberWhoseLogicalHlrCheckFails() throws Exception {
        // the procedure of the check is missing, as when it is invalid
        String lProcedure = "VALIDATE_NDC_LHLR.NDC_LHLR_DIRNUM_VALIDATION";
        // Dropping the alias makes the database call of the NDC check fail. The create then
        // surfaces CommonDomain.InternalError instead of a validation code.
        update("DROP ALIAS " + lProcedure);
        try {
            assertError("CMS.CommonDomain.InternalError", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JRNET + str("DIRNUM", newDirNum()));
        } finally {
            // The finally block recreates the alias, pointing at the Java method behind it, so a
            // failed assertion cannot leave the procedure missing for the tests that run after.
            update("CREATE ALIAS " + lProcedure + " FOR 'com.welroro.db.ValidateNdcLhlr.ndcLhlrDirnumValidation'");
        }
    }

    /** Flavour 60002 JTME of the service-driven market JTM (50-jtask.sql): external numbers of plan 60001 on JTNET. */
    private static final String DN_OF_JTNET = lng("NPCODE", 60001) + lng("SUBM_ID", 60002) + lng("PLCODE", 60001) + lng("HLCODE", 60001);

    /**
     * @return a new block number of plan 60001 (49 170 and four digits of the five of the subscriber number), whose numbers have one
     *         extension digit more
     */
    private static String newJtBlockNum() {
        // The block number is the fixed 491707 plus three digits from next() % 1000, zero-padded
        // by %03d. For counter value 1005 it is 491707005, and numbers of the block add one
        // extension digit.
        return "491707" + String.format("%03d", next() % 1000);
    }

    @Test
    void genericDirectoryNumberCreateOfAServiceDrivenMarketRefusesANumberABlockCovers() throws Exception {
        String lBlockNum = newJtBlockNum();
        // The block covers extension digits 0 to 4, that is the block number followed by 0, 1, 2,
        // 3 or 4.
        ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JTNET + str("DIRNUM", lBlockNum) + str("LOWER_EXT", "0")
                + str("UPPER_EXT", "4"));
        // a free number is created, one of the block is taken (RESOURCELIB.ValidateExternalDN)
        SVLObject lCreated = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JTNET + str("DIRNUM", lBlockNum + "7"));
        assertEquals("f", ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lCreated.getLongValue("DN_ID"))).getStringValue("DN_STATUS"));
        // Extension 3 lies inside the block's 0 to 4 and is refused as an invalid structure part.
        // The bare 491707 lacks the block digits and is not formatted correctly.
        assertError("CMS.Resource.ResourceStructurePart.Invalid", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0",
                DN_OF_JTNET + str("DIRNUM", lBlockNum + "3"));
        assertError("CMS.Resource.ResourceStructurePart.NotFormattedCorrectly", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0",
                DN_OF_JTNET + str("DIRNUM", "491707"));
    }

    @Test
    void genericDirectoryNumberCreateOfABlockAnswersTheNumbersItsExtensionsCover() throws Exception {
        String lBlockNum = newJtBlockNum();
        String lBlock = DN_OF_JTNET + str("DIRNUM", lBlockNum);
        // The DN_ID of the block is kept, because the last create of this test extends the same
        // block and must answer it again.
        long lBlockDnId = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lBlock + str("LOWER_EXT", "0") + str("UPPER_EXT", "2"))
                .getLongValue("DN_ID");
        // A single number with extension 6, outside the block's 0 to 2.
        long lDnId = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JTNET + str("DIRNUM", lBlockNum + "6")).getLongValue("DN_ID");
        // extensions 5 to 7 of the block number cover the number: no block, the number answered
        SVLObject lRefused = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lBlock + str("LOWER_EXT", "5") + str("UPPER_EXT", "7"));
        // The overlapping create still succeeds under ok, but it answers no DN_ID. OVERLAP_DIRNUMS
        // lists the number that stands in the way, exactly one.
        assertFalse(lRefused.isAttributeSet("DN_ID"));
        SVLObject lOverlap = entry(lRefused.getSVLObjectList("OVERLAP_DIRNUMS"), "DN_ID", lDnId);
        assertEquals(lBlockNum + "6", lOverlap.getStringValue("DIRNUM"));
        assertEquals(1, lRefused.getSVLObjectList("OVERLAP_DIRNUMS").size());
        // extensions 8 and 9 are free: the block number gets them
        assertEquals(lBlockDnId, ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lBlock + str("LOWER_EXT", "8")
                + str("UPPER_EXT", "9")).getLongValue("DN_ID"));
    }

    @Test
    void genericDirectoryNumberCreateOfAServiceDrivenMarketRefusesABlockOverMoreThanTenNumbers() throws Exception {
        // Creates eleven single numbers, 4917069800 to 4917069810: i runs from 0 to 10 and is
        // padded to two digits by %02d.
        for (int i = 0; i <= 10; i++) {
            ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", DN_OF_JTNET + str("DIRNUM", "49170698" + String.format("%02d", i)));
        }
        // A block 49170698 with extensions 00 to 99 would cover those eleven numbers. Unlike the
        // overlap with one number above, it is refused as an invalid structure part rather than
        // answered with an overlap list.
        assertError("CMS.Resource.ResourceStructurePart.Invalid", "GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0",
                DN_OF_JTNET + str("DIRNUM", "49170698") + str("LOWER_EXT", "00") + str("UPPER_EXT", "99"));
    }

    @Test
    void genericDirectoryNumberReadReadsByIdOrNumber() throws Exception {
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        // Reading by number needs the plan as well as DIRNUM. The answer carries the id from the
        // create and structure 30001.
        SVLObject lRead = ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", str("DIRNUM", lNumber) + lng("NPCODE", NP_DN));
        assertEquals(lDnId, lRead.getLongValue("DN_ID"));
        assertEquals(PLCODE, lRead.getLongValue("PLCODE"));
        assertEquals(30001, lRead.getLongValue("RSCODE"));
        // A number expected to have no row, 49170999998, answers RC6745-000.
        assertError("RC6745-000", "GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", str("DIRNUM", "49170999998") + lng("NPCODE", NP_DN));
        // a shipped number of a contract (50-jprod): its plan's resource structure
        SVLObject lShipped = ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", str("DIRNUM", "4917140002") + lng("NPCODE", 40001));
        assertEquals(40002, lShipped.getLongValue("DN_ID"));
        assertEquals(40001, lShipped.getLongValue("RSCODE"));
    }

    @Test
    void genericDirectoryNumberReadAnswersTheResourceStructureOfTheShippedContractNumbers() throws Exception {
        // the numbers of 50-jtask.sql and 50-jsa.sql (plans 60001 and 88001 of the structure 60001) and 50-jother.sql (plan 70001 of 40001)
        long[][] lCases = { { 60011, 60001 }, { 60035, 60001 }, { 97001, 60001 }, { 88001, 60001 }, { 70001, 40001 } };
        // Each pair is a DN_ID and the RSCODE expected for it. Since assertEquals throws, the loop
        // stops at the first mismatching pair.
        for (long[] lCase : lCases) {
            assertEquals(lCase[1], ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lCase[0])).getLongValue("RSCODE"));
        }
    }

    @Test
    void genericDirectoryNumberSearchFindsNumbersOfTheFlavour() throws Exception {
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        String lSearch = lng("NPCODE", NP_DN) + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE);
        // entry asserts that the new number appears exactly once among the results of flavour
        // JGSM.
        SVLObject lFound = entry(ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + lng("SUBM_ID", SUBM_EXTERNAL)
                + str("DIRNUM", lNumber)).getSVLObjectList("DirectoryNumbers"), "DN_ID", lDnId);
        assertEquals("f", lFound.getStringValue("DN_STATUS"));
        // internal numbers: the repository stock
        entry(ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + lng("SUBM_ID", SUBM_INTERNAL) + str("DIRNUM", "49170300001"))
                .getSVLObjectList("DirectoryNumbers"), "DN_ID", 30000);
        // The same number searched under the internal flavour is not found, because it was created
        // with SUBM_EXTERNAL.
        assertEquals(0, ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + lng("SUBM_ID", SUBM_INTERNAL)
                + str("DIRNUM", lNumber)).getSVLObjectList("DirectoryNumbers").size());
    }

    @Test
    void genericDirectoryNumberSearchIsCompleteWhenSearchCountMatchesTheNumbersFound() throws Exception {
        String lNumber = newDirNum();
        createDirectoryNumber(lNumber);
        // SEARCH_COUNT is 1 and exactly one number matches, so the search reports itself complete.
        SVLObject lOut = ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lng("NPCODE", NP_DN) + lng("PLCODE", PLCODE)
                + lng("HLCODE", HLCODE) + lng("SUBM_ID", SUBM_EXTERNAL) + str("DIRNUM", lNumber) + "<int name=\"SEARCH_COUNT\">1</int>");
        assertEquals(1, lOut.getSVLObjectList("DirectoryNumbers").size());
        assertTrue(lOut.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void genericDirectoryNumberSearchListsThePrivateNumbersAPublicNumberMapsTo() throws Exception {
        // JRVPN 30000: its public numbers are 49 17099 followed by the private number (db/50-jres.sql)
        String lExtension = String.valueOf(1000 + next() % 9000);
        // The private number has four digits, 1000 + next() % 9000, so it runs from 1000 to 9999.
        // It is created in the reference VPN 30000 under regulation NP_VPN.
        long lDnId = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lng("NPCODE", NP_VPN) + lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + str("DIRNUM", lExtension) + lng("VPN_ID", 30000)).getLongValue("DN_ID");
        // The search input shared by the mapping queries: REQUIRED_MAPPING_RULE together with
        // PUBLIC_NPCODE NP_DN, service 40009 and customer 30000. Each query appends only the
        // PUBLIC_DN_NUM and, for the long extension, the structure.
        String lSearch = lng("NPCODE", NP_VPN) + lng("PLCODE", PLCODE) + lng("SUBM_ID", SUBM_EXTERNAL) + lng("VPN_ID", 30000)
                + bool("REQUIRED_MAPPING_RULE", true) + lng("PUBLIC_NPCODE", NP_DN) + lng("SNCODE", 40009) + lng("CS_ID", CUSTOMER);
        // The public number is 4917099 followed by the extension; for extension 2001 that is
        // 49170992001. It maps back to this one private number.
        SVLObjectList lFound = ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + str("PUBLIC_DN_NUM", "4917099" + lExtension))
                .getSVLObjectList("DirectoryNumbers");
        assertEquals(1, lFound.size());
        assertEquals(lDnId, lFound.get(0).getLongValue("DN_ID"));
        assertEquals(lExtension, lFound.get(0).getStringValue("DIRNUM"));
        assertEquals(30000, lFound.get(0).getLongValue("VPN_ID"));
        // a public number beyond the VPN's address maps to none, nor does a reserved private number
        assertEquals(0, ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + str("PUBLIC_DN_NUM", "4917098" + lExtension))
                .getSVLObjectList("DirectoryNumbers").size());
        // The status write names the number by plcode and dnNum, lower-case attribute names unlike
        // the other commands here, and sets it to r.
        ok("DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lng("plcode", PLCODE) + str("dnNum", lExtension) + chr("status", 'r'));
        assertEquals(0, ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + str("PUBLIC_DN_NUM", "4917099" + lExtension))
                .getSVLObjectList("DirectoryNumbers").size());
        // a long extension (structure 30005) is listed for its structure; the reference number 0001 is none of it
        String lLong = String.valueOf(10000 + next());
        // A five-digit private number, 10000 + next(), created with structure 30005 given
        // explicitly.
        long lLongId = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lng("NPCODE", NP_VPN) + lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + str("DIRNUM", lLong) + lng("VPN_ID", 30000) + lng("RSCODE", 30005))
                .getLongValue("DN_ID");
        // The public number is 491709 followed by the five digits; for 11001 that is 49170911001.
        // It is found when the search names structure 30005.
        entry(ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + str("PUBLIC_DN_NUM", "491709" + lLong) + lng("RSCODE", 30005))
                .getSVLObjectList("DirectoryNumbers"), "DN_ID", lLongId);
        assertEquals(0, ok("GENERIC_DIRECTORY_NUMBER.SEARCH", "CMD_2_0", lSearch + str("PUBLIC_DN_NUM", "49170990001")
                + lng("RSCODE", 30005)).getSVLObjectList("DirectoryNumbers").size());
    }

    @Test
    void microcellMembersReadAnswersTheMembersOfAMicrocell() throws Exception {
        // A new global microcell with public key JRM plus the counter. The write answers its
        // internal HRCODE, which all later commands of the test use.
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRM" + next()) + JR_CELL)
                .getLongValue("HRCODE");
        addMember(lHrcode);
        SVLObject lRead = ok("MICROCELL_MEMBERS.READ", "CMD_1_0", lng("HRCODE", lHrcode));
        SVLObject lMember = lRead.getSVLObjectList("microcellMembers").get(0);
        assertEquals("JR home zone", lMember.getStringValue("ORIG_DESC"));
        assertEquals("JR mobile", lMember.getStringValue("DEST_DESC"));
        assertEquals("49170", lMember.getStringValue("DEST_NUMBER"));
        // HRCODE 999999 answers RC6773 from the member read, the same code the microcell read
        // gives for it.
        assertError("RC6773", "MICROCELL_MEMBERS.READ", "CMD_1_0", lng("HRCODE", 999999));
    }

    /**
     * Adds one member with origin 30000 and destination 30000 by action A. Both codes are
     * reference rows, also read by the origin and destination tests.
     */
    private static void addMember(long pHrcode) throws Exception {
        ok("MICROCELL_MEMBERS.WRITE", "CMD_1_0", chr("ACTION", 'A') + lng("HRCODE", pHrcode) + "<list name=\"microcellMembers\"><object>"
                + lng("ORIG_CODE", 30000) + lng("DEST_CODE", 30000) + "</object></list>");
    }

    @Test
    void microcellMembersWriteAddsAndDeletesMembers() throws Exception {
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRM" + next()) + JR_CELL)
                .getLongValue("HRCODE");
        addMember(lHrcode);
        // The member's MM_ID is read back because the delete with action D names members by MM_ID,
        // not by origin and destination.
        long lMemberId = ok("MICROCELL_MEMBERS.READ", "CMD_1_0", lng("HRCODE", lHrcode)).getSVLObjectList("microcellMembers").get(0)
                .getLongValue("MM_ID");
        ok("MICROCELL_MEMBERS.WRITE", "CMD_1_0", chr("ACTION", 'D') + lng("HRCODE", lHrcode) + "<list name=\"microcellMembers\"><object>"
                + lng("MM_ID", lMemberId) + "</object></list>");
        // Once its only member is deleted, the read answers no member list at all.
        assertFalse(ok("MICROCELL_MEMBERS.READ", "CMD_1_0", lng("HRCODE", lHrcode)).isAttributeSet("microcellMembers"));
        // a weak microcell member needs a destination; no members; an unknown origin
        assertError("CMS.RC2018", "MICROCELL_MEMBERS.WRITE", "CMD_1_0", chr("ACTION", 'A') + lng("HRCODE", lHrcode)
                + "<list name=\"microcellMembers\"><object>" + lng("ORIG_CODE", 30000) + "</object></list>");
        // An empty member list under action A is an error, NoMembersAdded, not a successful write
        // of nothing.
        assertError("CMS.Resource.NoMembersAdded", "MICROCELL_MEMBERS.WRITE", "CMD_1_0", chr("ACTION", 'A') + lng("HRCODE", lHrcode)
                + "<list name=\"microcellMembers\"/>");
        assertError("CMS.Resource.OriginNotFound", "MICROCELL_MEMBERS.WRITE", "CMD_1_0", chr("ACTION", 'A') + lng("HRCODE", lHrcode)
                + "<list name=\"microcellMembers\"><object>" + lng("ORIG_CODE", 999999) + "</object></list>");
    }

    @Test
    void microcellsGlobalReadAnswersTheMicrocells() throws Exception {
        String lPublic = "JRM" + next();
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", lPublic) + JR_CELL)
                .getLongValue("HRCODE");
        // The read without input lists the microcells, and entry picks the new one by HRCODE.
        // SH_DESC carries the public key given as HRCODE_PUB.
        SVLObject lCell = entry(ok("MICROCELLS_GLOBAL.READ", "CMD_1_0", "").getSVLObjectList("microcells"), "HRCODE", lHrcode);
        assertEquals(lPublic, lCell.getStringValue("SH_DESC"));
        assertEquals('W', lCell.getCharValue("CLOSURE"));
        assertEquals('G', lCell.getCharValue("TYPE"));
        // Read by HRCODE, the matching microcell is the first entry of the list.
        assertEquals("JR cell", ok("MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lHrcode)).getSVLObjectList("microcells").get(0)
                .getStringValue("DESC"));
        assertError("RC6773", "MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", 999999));
    }

    @Test
    void microcellsGlobalWriteAddsModifiesAndDeletesMicrocells() throws Exception {
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRM" + next()) + JR_CELL)
                .getLongValue("HRCODE");
        // Action M names the microcell by HRCODE and changes only description and air factor. It
        // sends an empty group list, as a global microcell requires.
        ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'M') + lng("HRCODE", lHrcode) + str("DESC", "JR cell renamed")
                + "<float name=\"AIR_FACTOR\">0.25</float><list name=\"groupAssignments\"/>");
        SVLObject lCell = ok("MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lHrcode)).getSVLObjectList("microcells").get(0);
        assertEquals("JR cell renamed", lCell.getStringValue("DESC"));
        assertEquals(0.25, lCell.getFloatValue("AIR_FACTOR"), 0.0001);
        // a microcell of customer group JR1, deleted with its assignment
        long lSpecific = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRS" + next())
                + lng("SCCODE", SCCODE) + str("DESC", "JR group cell") + "<float name=\"AIR_FACTOR\">0.5</float>" + chr("CLOSURE", 'U')
                + chr("TYPE", 'C') + "<list name=\"groupAssignments\"><object>" + str("PRGCODE", "JR1") + "</object></list>")
                .getLongValue("HRCODE");
        // A microcell with customer group JR1 is written with type C and closure U, unlike the
        // global cells of type G.
        assertEquals('C', ok("MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lSpecific)).getSVLObjectList("microcells").get(0)
                .getCharValue("TYPE"));
        // The delete with action D takes only the HRCODE. Its group assignment goes with it, and
        // the read then answers RC6773.
        ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'D') + lng("HRCODE", lSpecific));
        assertError("RC6773", "MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lSpecific));
        // the technology of a microcell does not change; a public key is needed; a global
        // microcell has no customer groups
        assertError("RC6773-012", "MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'M') + lng("HRCODE", lHrcode) + lng("SCCODE", 1)
                + "<list name=\"groupAssignments\"/>");
        assertError("RC6773-013", "MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + JR_CELL);
        // replace swaps only the empty groupAssignments element of JR_CELL, so type G and closure
        // W stay. The group JR1 is the only change, and it is what makes the add fail with
        // RC6773-010.
        assertError("RC6773-010", "MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRM" + next())
                + JR_CELL.replace("<list name=\"groupAssignments\"/>", "<list name=\"groupAssignments\"><object>" + str("PRGCODE", "JR1")
                + "</object></list>"));
    }

    @Test
    void microcellsGlobalWriteDeletesAMicrocellWithMembersAndTwoAssignments() throws Exception {
        // Two group assignments, JR1 and P20, and a member added next. The delete below therefore
        // has to remove the members and both assignments along with the microcell.
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", "JRS" + next())
                + lng("SCCODE", SCCODE) + str("DESC", "JR group cell") + "<float name=\"AIR_FACTOR\">0.5</float>" + chr("CLOSURE", 'U')
                + chr("TYPE", 'C') + "<list name=\"groupAssignments\"><object>" + str("PRGCODE", "JR1") + "</object><object>"
                + str("PRGCODE", "P20") + "</object></list>").getLongValue("HRCODE");
        addMember(lHrcode);
        ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'D') + lng("HRCODE", lHrcode));
        assertError("RC6773", "MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lHrcode));
    }

    @Test
    void microcellsGlobalWriteModifiesWithoutGroupAssignments() throws Exception {
        String lPublic = "JRM" + next();
        long lHrcode = ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'A') + str("HRCODE_PUB", lPublic) + JR_CELL)
                .getLongValue("HRCODE");
        // The first modify names the microcell by HRCODE, the second by its public key HRCODE_PUB.
        // Neither sends groupAssignments, and the read shows that both changes landed on the same
        // microcell.
        ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'M') + lng("HRCODE", lHrcode) + str("DESC", "JR cell moved"));
        ok("MICROCELLS_GLOBAL.WRITE", "CMD_1_0", chr("ACTION", 'M') + str("HRCODE_PUB", lPublic) + "<float name=\"AIR_FACTOR\">0.25</float>");
        SVLObject lCell = ok("MICROCELLS_GLOBAL.READ", "CMD_1_0", lng("HRCODE", lHrcode)).getSVLObjectList("microcells").get(0);
        assertEquals("JR cell moved", lCell.getStringValue("DESC"));
        assertEquals(0.25, lCell.getFloatValue("AIR_FACTOR"), 0.0001);
    }

    @Test
    void numberingPlansSearchAnswersThePlansWithTheirLabels() throws Exception {
        // Searching by short name E212J answers plan 30000, the port regulation, with subtype P
        // and label IMSI for technology JR.
        SVLObject lPorts = entry(ok("NUMBERING_PLANS.SEARCH", "CMD_2_0", str("NP_SHDES", "E212J")).getSVLObjectList("NumberingPlans"),
                "NPCODE", 30000);
        assertEquals("P", lPorts.getStringValue("NP_SUBTYPE"));
        assertEquals("IMSI", entry(lPorts.getSVLObjectList("resource_labels"), "SCCODE", SCCODE).getStringValue("LABEL"));
        // E164J with class T answers NP_DN, with subtype D and structure MSISDN.
        SVLObject lNumbers = entry(ok("NUMBERING_PLANS.SEARCH", "CMD_2_0", str("NP_SHDES", "E164J") + str("NP_CLASS", "T"))
                .getSVLObjectList("NumberingPlans"), "NPCODE", NP_DN);
        assertEquals("D", lNumbers.getStringValue("NP_SUBTYPE"));
        assertEquals("T", lNumbers.getStringValue("NP_CLASS"));
        assertEquals("MSISDN", lNumbers.getStringValue("RSCODE_PUB"));
    }

    @Test
    void originsReadAnswersTheOriginsOfTheTechnology() throws Exception {
        // Origin 30000 of JR carries its cell global id and the plan of its numbers.
        SVLObject lOrigin = entry(ok("ORIGINS.READ", "CMD_1_0", lng("SCCODE", SCCODE)).getSVLObjectList("origins"), "ORIG_CODE", 30000);
        assertEquals("JR home zone", lOrigin.getStringValue("ORIG_DESC"));
        assertEquals("262-07-1", lOrigin.getStringValue("ORIG_CGI"));
        assertEquals(NP_DN, lOrigin.getLongValue("ORIG_NPCODE"));
        // An origin code with no row answers no origins attribute, where DESTINATIONS.READ answers
        // an empty list.
        assertFalse(ok("ORIGINS.READ", "CMD_1_0", lng("ORIG_CODE", 999999)).isAttributeSet("origins"));
    }

    @Test
    void numberingPlansSearchByClassAnswersEveryPlanWithItsStructure() throws Exception {
        // Class T alone also answers plans of other scripts: 70001 and 88001 appear alongside the
        // JR plans.
        SVLObjectList lPlans = ok("NUMBERING_PLANS.SEARCH", "CMD_2_0", str("NP_CLASS", "T")).getSVLObjectList("NumberingPlans");
        assertEquals("JPMSISDN", entry(lPlans, "NPCODE", 70001).getStringValue("RSCODE_PUB"));
        assertEquals(60001, entry(lPlans, "NPCODE", 88001).getLongValue("RSCODE"));
    }

    @Test
    void phoneNumberExportOfAContractedNumberBlocksItsReimportUntilDone() throws Exception {
        // number 4917140002 of the charging-system contract 40002, ported out from JPNET to JPFOR
        SVLObject lExport = ok("PHONE_NUMBER.EXPORT", "CMD_2_0", str("PHONE_NUMBER", "4917140002") + lng("NPCODE", 40001)
                + "<date name=\"PORTING_DATE\">2035-01-01T00:00:00</date>" + lng("DEST_PLCODE", 40002));
        // The export is accepted with a porting request in status i. Because the request stays
        // pending, the reimport that follows is refused.
        assertTrue(lExport.isAttributeSet("PORTING_REQUEST_ID"));
        assertEquals('i', lExport.getCharValue("STATUS"));
        // its reimport is checked against the pending export
        assertError("CMS.TaskManagement.FailedPortingRequest", "PHONE_NUMBER.REIMPORT", "CMD_2_0", str("PHONE_NUMBER", "4917140002")
                + lng("NPCODE", 40001) + "<date name=\"PORTING_DATE\">2035-02-01T00:00:00</date>" + lng("SRC_PLCODE", 40002));
    }

    @Test
    void phoneNumberReimportBringsBackANumberPortedOut() throws Exception {
        // number 4917140011, ported out from JPNET to JPFOR
        SVLObject lReimport = ok("PHONE_NUMBER.REIMPORT", "CMD_2_0", str("PHONE_NUMBER", "4917140011") + lng("NPCODE", 40001)
                + "<date name=\"PORTING_DATE\">2035-02-01T00:00:00</date>" + lng("SRC_PLCODE", 40002));
        // The reimport comes from network 40002 and is accepted with a porting request in status
        // i.
        assertTrue(lReimport.isAttributeSet("PORTING_REQUEST_ID"));
        assertEquals('i', lReimport.getCharValue("STATUS"));
    }

    @Test
    void phoneNumberExportSearchFindsTheNumbersOfAContract() throws Exception {
        // Contract 40002 holds number 4917140002 on HLR 40001.
        SVLObject lFound = ok("PHONE_NUMBER_EXPORT.SEARCH", "CMD_1_0", lng("CO_ID", 40002)).getSVLObjectList("DirectoryNumbers").get(0);
        assertEquals("4917140002", lFound.getStringValue("DIRNUM"));
        assertEquals(40001, lFound.getLongValue("HLCODE"));
    }

    @Test
    void phoneNumberExportIsRefusedForANumberNeverContracted() throws Exception {
        String lNumber = newDirNum();
        createDirectoryNumber(lNumber);
        // the porting request is written as failed; its reason is the answer
        assertError("CMS.TaskManagement.FailedPortingRequest", "PHONE_NUMBER.EXPORT", "CMD_2_0", str("PHONE_NUMBER", lNumber)
                + lng("NPCODE", NP_DN) + "<date name=\"PORTING_DATE\">2035-01-01T00:00:00</date>" + lng("DEST_PLCODE", 30001));
        // Without PHONE_NUMBER, PORTING_DATE and DEST_PLCODE the export input is incomplete and
        // answers RC2000.
        assertError("CMS.RC2000", "PHONE_NUMBER.EXPORT", "CMD_2_0", lng("NPCODE", NP_DN));
    }

    @Test
    void phoneNumberExportSearchFindsNumbersByNumberAndStatus() throws Exception {
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        SVLObject lFound = entry(ok("PHONE_NUMBER_EXPORT.SEARCH", "CMD_1_0", lng("NPCODE", NP_DN) + str("DIRNUM", lNumber))
                .getSVLObjectList("DirectoryNumbers"), "DN_ID", lDnId);
        // DN_STATUS is read with getValue and compared by the first character of its text. The
        // assertion holds for f whether the value comes as a char or a string.
        assertEquals('f', String.valueOf(lFound.getValue("DN_STATUS")).charAt(0));
        assertEquals(PLCODE, lFound.getLongValue("PLCODE"));
        // the STATUSES filter keeps the numbers in one of the states
        assertEquals(0, entries(ok("PHONE_NUMBER_EXPORT.SEARCH", "CMD_1_0", lng("NPCODE", NP_DN) + str("DIRNUM", lNumber)
                + "<list name=\"STATUSES\"><object>" + chr("DN_STATUS", 'a') + "</object></list>").getSVLObjectList("DirectoryNumbers"),
                "DN_ID", lDnId).size());
        // With both a and f in STATUSES the free number is kept, once. With only a, above, it is
        // filtered out.
        assertEquals(1, entries(ok("PHONE_NUMBER_EXPORT.SEARCH", "CMD_1_0", lng("NPCODE", NP_DN) + str("DIRNUM", lNumber)
                + "<list name=\"STATUSES\"><object>" + chr("DN_STATUS", 'a') + "</object><object>" + chr("DN_STATUS", 'f')
                + "</object></list>").getSVLObjectList("DirectoryNumbers"), "DN_ID", lDnId).size());
        // An empty input answers RC2012 here, unlike the RC2000 of the incomplete inputs to other
        // commands above.
        assertError("RC2012", "PHONE_NUMBER_EXPORT.SEARCH", "CMD_1_0", "");
    }

    @Test
    void phoneNumberImportCreatesThePortedInNumberWithItsPortingRequest() throws Exception {
        // The subscriber digits come from 600000 + next(), which keeps them apart from the 400000
        // + next() that newDirNum uses.
        String lSubscriber = String.valueOf(600000 + next());
        SVLObject lImported = ok("PHONE_NUMBER.IMPORT", "CMD_2_0", str("LOCAL_PREFIX", "49170") + str("SUFFIX", lSubscriber)
                + "<date name=\"PORTING_DATE\">2035-01-01T00:00:00</date>" + lng("NPCODE", NP_DN) + lng("HMCODE", HMCODE)
                + lng("SRC_PLCODE", 30001) + lng("DEST_PLCODE", PLCODE));
        // The created number is LOCAL_PREFIX and SUFFIX joined; 49170 and 601001 give 49170601001.
        assertEquals("49170" + lSubscriber, lImported.getStringValue("DIRNUM"));
        assertTrue(lImported.isAttributeSet("PORTING_REQUEST_ID"));
        SVLObject lRead = ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lImported.getLongValue("DN_ID")));
        // The ported-in number waits in status i, and the read answers its NDC 170 separately.
        assertEquals("i", lRead.getStringValue("DN_STATUS"));
        assertEquals("170", lRead.getStringValue("NDC"));
        // a porting date in the past: the porting request is written as failed
        assertError("CMS.TaskManagement.FailedPortingRequest", "PHONE_NUMBER.IMPORT", "CMD_2_0", str("LOCAL_PREFIX", "49170")
                + str("SUFFIX", String.valueOf(600000 + next())) + "<date name=\"PORTING_DATE\">2001-01-01T00:00:00</date>"
                + lng("NPCODE", NP_DN) + lng("HMCODE", HMCODE) + lng("SRC_PLCODE", 30001) + lng("DEST_PLCODE", PLCODE));
    }

    @Test
    void phoneNumberReimportIsRefusedForANumberWithoutPortingInformation() throws Exception {
        String lNumber = newDirNum();
        createDirectoryNumber(lNumber);
        assertError("CMS.TaskManagement.FailedPortingRequest", "PHONE_NUMBER.REIMPORT", "CMD_2_0", str("PHONE_NUMBER", lNumber)
                + lng("NPCODE", NP_DN) + "<date name=\"PORTING_DATE\">2035-01-01T00:00:00</date>" + lng("SRC_PLCODE", 30001));
    }

    @Test
    void phoneNumberValidateChecksCountryCodeAndNationalDestinationCode() throws Exception {
        String lValidate = lng("NPCODE", NP_DN) + lng("PLCODE", PLCODE);
        // The number may come whole in SUFFIX or split into LOCAL_PREFIX and SUFFIX; 49170123456
        // passes both ways.
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("SUFFIX", "49170123456"));
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("LOCAL_PREFIX", "49170") + str("SUFFIX", "123456"));
        // Country code 48 instead of 49 answers InvalidPrefix. NDC 171 is not found. 49170 with
        // seven digits makes 12 digits, one over the 11 of structure 30001.
        assertError("CMS.Resource.InvalidPrefix", "PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("SUFFIX", "48170123456"));
        assertError("CMA.NDCNotFoundInDatabase", "PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("LOCAL_PREFIX", "49171")
                + str("SUFFIX", "123456"));
        assertError("CMS.Resource.ResourceTooLong", "PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("LOCAL_PREFIX", "49170")
                + str("SUFFIX", "1234567"));
    }

    @Test
    void phoneNumberValidateChecksTheNumbersOfThePlansOfJpnetJtnetAndJonet() throws Exception {
        // the plan 40001 on JPNET 40001 (50-jprod.sql): country code 49, NDC 171 and five digits
        String lValidate = lng("NPCODE", 40001) + lng("PLCODE", 40001);
        // 4917140002 splits into 49, 171 and the five digits 40002.
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("SUFFIX", "4917140002"));
        // The same five digits after NDC 170 fail, because 170 is not found as an NDC of plan
        // 40001.
        assertError("CMA.NDCNotFoundInDatabase", "PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("LOCAL_PREFIX", "49170")
                + str("SUFFIX", "40002"));
        // the plans 60001 on JTNET 60001 (50-jtask.sql) and 70001 on JONET 70000 (50-jother.sql): NDC 170
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lng("NPCODE", 60001) + lng("PLCODE", 60001) + str("LOCAL_PREFIX", "49170") + str("SUFFIX", "60011"));
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lng("NPCODE", 70001) + lng("PLCODE", 70000) + str("LOCAL_PREFIX", "49170") + str("SUFFIX", "70001"));
    }

    @Test
    void phoneNumberValidateDeniesANumberOnlyForARangeOfItsOwnPlanOfAnotherBusinessUnit() throws Exception {
        // ranges of business unit 1, not the user's unit 2: one of the plan 30001, one of the E.164 plan 70001
        String lRange = "INSERT INTO DIRECTORY_NO_RANGE_BUSUNIT (START_NUMBER, END_NUMBER, BUSINESS_UNIT_ID, NPCODE, REC_VERSION)"
                + " VALUES (?, ?, 1, ?, 1)";
        // The range 4917070990 to 4917070999 is inserted under plan 30001, not the plan validated
        // below, so 4917070995 still passes.
        update(lRange, "4917070990", "4917070999", NP_DN);
        // The range 4917070980 to 4917070989 is inserted under plan 70001 itself, so 4917070985 is
        // refused with MVNO.InvalidEntity.
        update(lRange, "4917070980", "4917070989", 70001);
        String lValidate = lng("NPCODE", 70001) + lng("PLCODE", 70000);
        ok("PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("SUFFIX", "4917070995"));
        assertError("CMA.MVNO.InvalidEntity", "PHONE_NUMBER.VALIDATE", "CMD_1_0", lValidate + str("SUFFIX", "4917070985"));
    }

    @Test
    void resourceStateWriteVersion1OrdersAReservedNumber() throws Exception {
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        // Reserving the number first is what lets the write to w below succeed. The repeat of w
        // right after fails because the number is then no longer reserved.
        ok("DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lng("plcode", PLCODE) + str("dnNum", lNumber) + chr("status", 'r'));
        // Version 1 names the number by type D, its digits and its plan rather than by id.
        String lResource = chr("RESOURCE_TYPE", 'D') + str("RESOURCE_NUMBER", lNumber) + lng("NPCODE", NP_DN);
        ok("RESOURCE_STATE.WRITE", "CMD_1_0", lResource + chr("RESOURCE_STATE", 'w'));
        assertEquals("w", ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lDnId)).getStringValue("DN_STATUS"));
        // only a reserved resource is ordered; states, types; the reserve period needs a licence
        assertError("CMS.Resource.InvalidResourceState", "RESOURCE_STATE.WRITE", "CMD_1_0", lResource + chr("RESOURCE_STATE", 'w'));
        // State a answers RC2014. Type Q answers UnknownResourceType. Neither number nor id gives
        // RC2013, and adding RESERVE_PERIOD to r answers id1104.
        assertError("CMS.RC2014", "RESOURCE_STATE.WRITE", "CMD_1_0", lResource + chr("RESOURCE_STATE", 'a'));
        assertError("CMS.Resource.UnknownResourceType", "RESOURCE_STATE.WRITE", "CMD_1_0", chr("RESOURCE_TYPE", 'Q')
                + lng("RESOURCE_ID", lDnId) + chr("RESOURCE_STATE", 'w'));
        assertError("CMS.RC2013", "RESOURCE_STATE.WRITE", "CMD_1_0", chr("RESOURCE_TYPE", 'D') + chr("RESOURCE_STATE", 'w'));
        assertError("FUNC_FRMWK_SRV.id1104", "RESOURCE_STATE.WRITE", "CMD_1_0", lResource + chr("RESOURCE_STATE", 'r')
                + "<int name=\"RESERVE_PERIOD\">5</int>");
    }

    @Test
    void resourceStateWriteVersion2OrdersAndReservesACugInterlock() throws Exception {
        String lCode = createCugInterlock();
        // The interlock is looked up by code to get its CUG_ID, which version 2 takes as
        // RESOURCE_ID.
        long lCugId = ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode)).getSVLObjectList("CUGInterlocks").get(0)
                .getLongValue("CUG_ID");
        String lCug = chr("RESOURCE_TYPE", 'C') + lng("RESOURCE_ID", lCugId);
        // reserved: ordered, then reserved again
        ok("RESOURCE_STATE.WRITE", "CMD_2_0", lCug + chr("RESOURCE_STATE", 'w'));
        assertError("CMS.Resource.InvalidResourceState", "RESOURCE_STATE.WRITE", "CMD_2_0", lCug + chr("RESOURCE_STATE", 'w'));
        // The second write names the interlock by code and technology instead of id and sets it
        // back to r, as the search then shows.
        ok("RESOURCE_STATE.WRITE", "CMD_2_0", chr("RESOURCE_TYPE", 'C') + str("RESOURCE_NUMBER", lCode) + lng("SCCODE", SCCODE)
                + chr("RESOURCE_STATE", 'r'));
        assertEquals("r", ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode)).getSVLObjectList("CUGInterlocks")
                .get(0).getStringValue("CUG_STATUS"));
        // A RESOURCE_ID with no interlock behind it answers ResourceNotFound.
        assertError("CMS.Resource.ResourceNotFound", "RESOURCE_STATE.WRITE", "CMD_2_0", chr("RESOURCE_TYPE", 'C')
                + lng("RESOURCE_ID", 999999) + chr("RESOURCE_STATE", 'w'));
    }

    @Test
    void resourceStructureReadAnswersTheStructureWithItsParts() throws Exception {
        // Structure 30001, MSISDN, has at most 11 digits. Part 2 is the NDC of at most 3 digits,
        // which fits 49, 170 and six digits: 2 + 3 + 6 = 11.
        SVLObject lStructure = ok("RESOURCE_STRUCTURE.READ", "CMD_1_0", lng("RSCODE", 30001)).getSVLObjectList("ResourceStructures").get(0);
        assertEquals("MSISDN", lStructure.getStringValue("RSCODE_PUB"));
        assertEquals(11, lStructure.getLongValue("RESOURCE_LEN_MAX"));
        SVLObject lNdc = entry(lStructure.getSVLObjectList("ResourceStructureParts"), "PART_SEQ", 2);
        assertEquals("NDC", lNdc.getStringValue("PART_LABEL"));
        assertEquals(3, lNdc.getLongValue("PART_LENGTH_MAX"));
        // With an empty input the read lists structures, 30004 among them.
        entry(ok("RESOURCE_STRUCTURE.READ", "CMD_1_0", "").getSVLObjectList("ResourceStructures"), "RSCODE", 30004);
        assertError("CMS.Resource.ResourceStructure.NotFoundOrInvalid", "RESOURCE_STRUCTURE.READ", "CMD_1_0", lng("RSCODE", 999999));
    }

    @Test
    void resourceBatchProcessesReadFiltersByStatusAndAssignedResources() throws Exception {
        // the input attributes are named like the parameters of the implementation
        String lCompleted = "<list name=\"pStates\"><object>" + chr("VALUE", 'c') + "</object></list>";
        // Process 30000 has 100 resources and 40 free ones. A minimum of 60 available keeps it and
        // 61 drops it, so the threshold sits exactly at 100 minus 40.
        SVLObject lProcess = entry(ok("RESOURCE_BATCH_PROCESSES.READ", "CMD_1_0", lCompleted + lng("pMinimumAvailableResources", 60))
                .getSVLObjectList("RESULT"), "id", 30000);
        assertEquals(100, lProcess.getLongValue("counterMaxResources"));
        assertEquals(40, lProcess.getLongValue("counterFreeResources"));
        assertEquals(0, entries(ok("RESOURCE_BATCH_PROCESSES.READ", "CMD_1_0", lCompleted + lng("pMinimumAvailableResources", 61))
                .getSVLObjectList("RESULT"), "id", 30000).size());
        // The state value z is refused with RC2018.
        assertError("CMS.RC2018", "RESOURCE_BATCH_PROCESSES.READ", "CMD_1_0", "<list name=\"pStates\"><object>" + chr("VALUE", 'z')
                + "</object></list>");
    }

    @Test
    void vpnPrivateNumberReadAnswersTheNumberWithItsVpn() throws Exception {
        String lVpnName = "JRVPN" + next();
        // The test creates a VPN of its own, named JRVPN plus the counter, so the read can check
        // the name it was given.
        long lVpnId = ok("VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", SCCODE)).getLongValue("VPN_ID");
        String lExtension = String.valueOf(1000 + next() % 9000);
        long lDnId = ok("GENERIC_DIRECTORY_NUMBER.CREATE", "CMD_2_0", lng("NPCODE", NP_VPN) + lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + str("DIRNUM", lExtension) + lng("VPN_ID", lVpnId)).getLongValue("DN_ID");
        // The private number is read back by DN_ID with its VPN, and the regulation is answered as
        // NP_ID.
        SVLObject lRead = ok("VPN_PRIVATE_NUMBER.READ", "CMD_1_0", lng("DN_ID", lDnId));
        assertEquals(lExtension, lRead.getStringValue("VPN_PRIVATE_NUMBER"));
        assertEquals(lVpnId, lRead.getLongValue("VPN_ID"));
        assertEquals(lVpnName, lRead.getStringValue("VPN_NAME"));
        assertEquals(NP_VPN, lRead.getLongValue("NP_ID"));
        // a telephony number is no VPN private number
        assertError("RC4002-002", "VPN_PRIVATE_NUMBER.READ", "CMD_1_0", lng("DN_ID", 30000));
    }

    @Test
    void virtualPrivateNetworkCreateCreatesTheVpnOfATechnology() throws Exception {
        String lVpnName = "JRVPN" + next();
        long lVpnId = ok("VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", SCCODE)).getLongValue("VPN_ID");
        SVLObject lRead = ok("VIRTUAL_PRIVATE_NETWORKS.READ", "CMD_2_0", lng("VPN_ID", lVpnId)).getSVLObjectList("RETURNED_VPNS").get(0);
        assertEquals(lVpnName, lRead.getStringValue("VPN_NAME"));
        assertEquals(SCCODE, lRead.getLongValue("SCCODE"));
        // Technology 999999 answers RC6706, as it does for CUG interlocks. Without VPN_NAME the
        // input is incomplete and answers RC2000.
        assertError("CMS.RC6706", "VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", 999999));
        assertError("CMS.RC2000", "VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", lng("SCCODE", SCCODE));
    }

    @Test
    void virtualPrivateNetworkSearchFindsVpnsByNameAndTechnology() throws Exception {
        String lVpnName = "JRVPN" + next();
        long lVpnId = ok("VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", SCCODE)).getLongValue("VPN_ID");
        // The search by name answers VPN_ID_PUB equal to the name and SCCODE_PUB JR, the short
        // name of technology 30000.
        SVLObject lOutput = ok("VIRTUAL_PRIVATE_NETWORK.SEARCH", "CMD_1_0", str("VPN_NAME", lVpnName));
        SVLObject lFound = entry(lOutput.getSVLObjectList("vpns"), "VPN_ID", lVpnId);
        assertEquals(lVpnName, lFound.getStringValue("VPN_ID_PUB"));
        assertEquals("JR", lFound.getStringValue("SCCODE_PUB"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // Searching by technology alone finds the VPN too. Its name combined with technology 1
        // does not.
        entry(ok("VIRTUAL_PRIVATE_NETWORK.SEARCH", "CMD_1_0", lng("SCCODE", SCCODE)).getSVLObjectList("vpns"), "VPN_ID", lVpnId);
        assertEquals(0, entries(ok("VIRTUAL_PRIVATE_NETWORK.SEARCH", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", 1))
                .getSVLObjectList("vpns"), "VPN_ID", lVpnId).size());
    }

    @Test
    void virtualPrivateNetworksReadVersion2ReadsByNameAndCount() throws Exception {
        String lVpnName = "JRVPN" + next();
        long lVpnId = ok("VIRTUAL_PRIVATE_NETWORK.CREATE", "CMD_1_0", str("VPN_NAME", lVpnName) + lng("SCCODE", SCCODE)).getLongValue("VPN_ID");
        // Version 2 reads by name, and exactly one VPN carries this name.
        SVLObjectList lVpns = ok("VIRTUAL_PRIVATE_NETWORKS.READ", "CMD_2_0", str("VPN_NAME", lVpnName)).getSVLObjectList("RETURNED_VPNS");
        assertEquals(1, lVpns.size());
        assertEquals(lVpnId, lVpns.get(0).getLongValue("VPN_ID"));
        // VPN_COUNT limits the answer; an unknown name answers nothing
        assertEquals(0, ok("VIRTUAL_PRIVATE_NETWORKS.READ", "CMD_2_0", str("VPN_NAME", lVpnName) + "<int name=\"VPN_COUNT\">0</int>")
                .getSVLObjectList("RETURNED_VPNS").size());
        // A name with no VPN answers no RETURNED_VPNS attribute at all, whereas VPN_COUNT 0 above
        // answers an empty list.
        assertFalse(ok("VIRTUAL_PRIVATE_NETWORKS.READ", "CMD_2_0", str("VPN_NAME", "JRNOVPN")).isAttributeSet("RETURNED_VPNS"));
    }
}
