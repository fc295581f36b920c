/*
 * Runs the resource commands for technology JR through ok and assertError, which takes the
 * expected error code, then the command, version and input. Tests that write build their own
 * resources through helpers such as createPort, createCugInterlock, addCugAgreement and newDirNum,
 * or vary serial numbers with next(). Read-only history tests instead rely on the shipped contract
 * JO.70001 and its number, medium and port 70001. Storage media and ports are searched only in the
 * internal submarket, and the external submarket is used to create them. CUG agreements are always
 * added to a freshly created interlock before they are changed, read or given members.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.CUSTOMER;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.HLCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_DN;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_PORT;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.PLCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SCCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SUBM_EXTERNAL;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SUBM_INTERNAL;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.addCugAgreement;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createCugInterlock;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createDirectoryNumber;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createPort;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createStorageMedium;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.entry;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.newDirNum;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.next;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.str;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of the resource service adapter: storage media, ports, CUGs and the contract
 * histories of resources, on technology JR (db/50-jres.sql). Resources are created through the
 * commands; the repository stock (storage medium 30000, port 30000) serves the searches of
 * internal resources.
 */
class ResourceServiceAdapterCommandsTest {

    /**
     * Internal submarket on network PLCODE, the shared prefix of both storage medium search
     * versions.
     */
    private static final String SM_SEARCH_INTERNAL = lng("SUBM_ID", SUBM_INTERNAL) + lng("PLCODE", PLCODE);

    @Test
    void storageMediumCreateCreatesTheMediumOnceForItsSerialNumber() throws Exception {
        // Five fixed digits followed by a 14-digit number. 20000000000000 + next() keeps 14 digits
        // while next() is below 80000000000000, giving the 19 digits the serial structure needs.
        // For example, next() = 7 yields 8949320000000000007.
        String lSerial = "89493" + (20000000000000L + next());
        // Shared create input: external submarket, network, HLR and class 30000. Only the serial
        // varies per call.
        String lInput = lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + lng("SMC_ID", 30000);
        // The created medium echoes the serial it was given.
        SVLObject lCreated = ok("STORAGE_MEDIUM.CREATE", "CMD_2_0", lInput + str("SM_SERIALNUM", lSerial));
        assertEquals(lSerial, lCreated.getStringValue("SM_SERIALNUM"));
        // the medium exists: a second create answers it again
        assertEquals(lCreated.getLongValue("SM_ID"),
                ok("STORAGE_MEDIUM.CREATE", "CMD_2_0", lInput + str("SM_SERIALNUM", lSerial)).getLongValue("SM_ID"));
        // the serial number structure (19 digits), the HLR, the flavour
        assertError("CMS.Resource.ResourceTooShort", "STORAGE_MEDIUM.CREATE", "CMD_2_0", lInput + str("SM_SERIALNUM", "8949"));
        // Leaving out HLCODE, with a fresh serial, fails with NullInputParameter.
        assertError("Resource.ResourceAdministrator.NullInputParameter", "STORAGE_MEDIUM.CREATE", "CMD_2_0",
                lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE) + str("SM_SERIALNUM", "89493" + (20000000000000L + next())));
        // An unknown submarket, 999999, fails with CMS.RC6714 even for the serial that already
        // exists.
        assertError("CMS.RC6714", "STORAGE_MEDIUM.CREATE", "CMD_2_0", lng("SUBM_ID", 999999) + lng("PLCODE", PLCODE)
                + str("SM_SERIALNUM", lSerial));
    }

    @Test
    void storageMediumSearchVersion1FindsInternalMediaBySerialNumber() throws Exception {
        // Version 1 searches by STMEDNO and finds the shipped internal medium 30000 of class 30001
        // in status r, with the search reported complete.
        SVLObject lOutput = ok("STORAGE_MEDIUM.SEARCH", "CMD_1_0", SM_SEARCH_INTERNAL + str("STMEDNO", "8949300000000000001"));
        SVLObject lMedium = lOutput.getSVLObjectList("ALL STORAGEMEDIUMs").get(0);
        assertEquals(30000, lMedium.getLongValue("SM_ID"));
        assertEquals(30001, lMedium.getLongValue("SMC_ID"));
        assertEquals('r', lMedium.getCharValue("SM_STATUS"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // external media are not searched; the network is mandatory
        assertError("CMS.RC4111", "STORAGE_MEDIUM.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE));
        // Only the submarket is given here, without PLCODE.
        assertError("CMS.RC2000", "STORAGE_MEDIUM.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_INTERNAL));
    }

    @Test
    void storageMediumSearchVersion2FindsInternalMediaByClass() throws Exception {
        // without serial number only reserved media in a port are found
        SVLObjectList lMedia = ok("STORAGE_MEDIUM.SEARCH", "CMD_2_0", SM_SEARCH_INTERNAL + lng("SMC_ID", 30001))
                .getSVLObjectList("ALL STORAGEMEDIUMs");
        // entry picks medium 30000 by SM_ID. Its linked port number and that port's regulation
        // code come with it.
        SVLObject lMedium = entry(lMedia, "SM_ID", 30000);
        assertEquals("8949300000000000001", lMedium.getStringValue("STMEDNO"));
        assertEquals("262070530000001", lMedium.getStringValue("LINKED_PORT_NUM"));
        // PORT_NPCODE is the regulation of the linked port, 30000 here.
        assertEquals(30000, lMedium.getLongValue("PORT_NPCODE"));
        // no medium of class 30000 is internal
        assertFalse(ok("STORAGE_MEDIUM.SEARCH", "CMD_2_0", SM_SEARCH_INTERNAL + lng("SMC_ID", 30000))
                .isAttributeSet("ALL STORAGEMEDIUMs"));
    }

    @Test
    void storageMediumClassReadAnswersTheClassesOfTheFlavours() throws Exception {
        SVLObjectList lClasses = ok("STORAGE_MEDIUM_CLASS.READ", "CMD_1_0", "").getSVLObjectList("SM Classes");
        // Class 30000 is JR SIM 64K of market JR and submarket JGSM. Class 30001 belongs to
        // submarket 30001.
        SVLObject lClass = entry(lClasses, "SMC_ID", 30000);
        assertEquals("JR SIM 64K", lClass.getStringValue("SMC_DES"));
        assertEquals("JR", lClass.getStringValue("SCCODE_PUB"));
        assertEquals("JGSM", lClass.getStringValue("SUBM_ID_PUB"));
        assertEquals(30001, entry(lClasses, "SMC_ID", 30001).getLongValue("SUBM_ID"));
    }

    @Test
    void portCreateDeterminesThePortNumberFromTheNetworkAndHlr() throws Exception {
        // Two ports created in a row, whose sequence parts must be consecutive.
        SVLObject lFirst = createPort();
        SVLObject lSecond = createPort();
        // MCC 262, MNC 07, physical HLR 05, then the sequence part of 8 digits
        String lNumber = lFirst.getStringValue("PORT_NUM");
        // Seven prefix digits plus eight sequence digits make fifteen. substring(7) parses the
        // sequence part: for a number ending 30000001, the next port must end 30000002.
        assertEquals(15, lNumber.length());
        assertTrue(lNumber.startsWith("2620705"), lNumber);
        assertEquals(Long.parseLong(lNumber.substring(7)) + 1, Long.parseLong(lSecond.getStringValue("PORT_NUM").substring(7)));
        // Consecutive numbers come with distinct PORT_IDs.
        assertNotEquals(lFirst.getLongValue("PORT_ID"), lSecond.getLongValue("PORT_ID"));
        // the flavour has no external port generation of the directory number regulation, and
        // internal ports need the repository licence; an unknown HLR
        assertError("CMS.Resource.ResourceAdministrator.CreateOfInternalRessourcesNotSupported", "PORT.CREATE", "CMD_1_0", lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("NPCODE", NP_DN) + lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE));
        // HLR 999999 fails in the port factory with NoPhysicalHLRAddress.
        assertError("Resource.PortFactory.NoPhysicalHLRAddress", "PORT.CREATE", "CMD_1_0", lng("SUBM_ID", SUBM_EXTERNAL)
                + lng("NPCODE", NP_PORT) + lng("PLCODE", PLCODE) + lng("HLCODE", 999999));
    }

    @Test
    void portsSearchFindsInternalPortsByNumber() throws Exception {
        // Network, HLR and port regulation NP_PORT, shared by the port searches.
        String lInput = lng("PLCODE", PLCODE) + lng("HLCODE", HLCODE) + lng("PORT_NP", NP_PORT);
        // The shipped port 262070530000001 is port 30000, in status f, and the search reports
        // complete.
        SVLObject lOutput = ok("PORTS.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_INTERNAL) + lInput + str("PORTNUM", "262070530000001"));
        SVLObject lPort = lOutput.getSVLObjectList("Returned PORTs").get(0);
        assertEquals(30000, lPort.getLongValue("PORT_ID"));
        assertEquals('f', lPort.getCharValue("PORT_STATUS"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // an unknown number finds nothing; external ports are not searched; a network id of 0
        assertFalse(ok("PORTS.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_INTERNAL) + lInput + str("PORTNUM", "262070599999999"))
                .isAttributeSet("Returned PORTs"));
        // The external submarket is refused with CMS.RC4111, as in the storage medium search.
        assertError("CMS.RC4111", "PORTS.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_EXTERNAL) + lInput);
        assertError("CMS.RC2002-001", "PORTS.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_INTERNAL) + lng("PLCODE", 0)
                + lng("HLCODE", HLCODE) + lng("PORT_NP", NP_PORT));
    }

    @Test
    void poolIssuerReadAnswersTheIssuersWithTheirFlavours() throws Exception {
        // Issuer 30000 (JRPI) lists the submarkets it serves; the first is 30000.
        SVLObject lIssuer = entry(ok("POOL_ISSUER.READ", "CMD_1_0", "").getSVLObjectList("Pool Issuers"), "PI_ID", 30000);
        assertEquals("JRPI", lIssuer.getStringValue("PI_CODE"));
        assertEquals("JR pool issuer", lIssuer.getStringValue("PI_DES"));
        assertEquals(30000, lIssuer.getSVLObjectList("Submarkets").get(0).getLongValue("SUBM_ID"));
    }

    @Test
    void vanityNumberConvertConvertsTheLettersOfRegulation1() throws Exception {
        // Letters map to keypad digits: J=5, R=7, C=2, A=2, L=5, L=5, so 49170JRCALL becomes
        // 49170572255, and CONV_IND is true.
        SVLObject lConverted = ok("VANITY_NUMBER.CONVERT", "CMD_1_0", lng("NPCODE", 1) + str("VANITY_NUM", "49170JRCALL"));
        assertEquals("49170572255", lConverted.getStringValue("PHONE_NUM"));
        assertTrue(lConverted.getBooleanValue("CONV_IND"));
        // conversion is available for regulation 1 only
        assertError("CMS.Resource.VanityNumberNotSupported", "VANITY_NUMBER.CONVERT", "CMD_1_0", lng("NPCODE", NP_DN)
                + str("VANITY_NUM", "49170JRCALL"));
        // Unknown regulation 999999 fails with CMS.RC2014 before the vanity number is looked at.
        assertError("CMS.RC2014", "VANITY_NUMBER.CONVERT", "CMD_1_0", lng("NPCODE", 999999) + str("VANITY_NUM", "1"));
        // A missing VANITY_NUM fails with CMS.RC2000.
        assertError("CMS.RC2000", "VANITY_NUMBER.CONVERT", "CMD_1_0", lng("NPCODE", NP_DN));
    }

    @Test
    void cugInterlocksSearchFindsInterlocksByCodeAndStatus() throws Exception {
        String lCode = createCugInterlock();
        // A fresh interlock is found by market and code with status r, and the search reports
        // complete.
        SVLObject lOutput = ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", lng("SCCODE", SCCODE) + str("CUG_INTERLOCKCODE", lCode));
        SVLObject lInterlock = lOutput.getSVLObjectList("CUGInterlocks").get(0);
        assertEquals("r", lInterlock.getStringValue("CUG_STATUS"));
        assertEquals(SCCODE, lInterlock.getLongValue("SCCODE"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // by wildcard; a reserved interlock is not active; an unknown status
        entry(ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode.substring(0, 3) + "?") + str("CUG_STATUS", "r"))
                .getSVLObjectList("CUGInterlocks"), "CUG_ID", lInterlock.getLongValue("CUG_ID"));
        // Asked for status a, the same reserved code finds nothing, and the list is left unset.
        assertFalse(ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + str("CUG_STATUS", "a"))
                .isAttributeSet("CUGInterlocks"));
        // An unknown status x is refused with CMS.RC2002-001.
        assertError("CMS.RC2002-001", "CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_STATUS", "x"));
    }

    @Test
    void cugAgreementWriteAddsAndActivatesTheAgreementOfAnInterlock() throws Exception {
        String lCode = createCugInterlock();
        // The first agreement of an interlock gets CUG_SEQNO 1. Action m then renames it and sets
        // status a, and the read by CUG_ID shows both changes.
        SVLObject lAdded = addCugAgreement(lCode, 's', "JR shared");
        assertEquals(1, lAdded.getLongValue("CUG_SEQNO"));
        ok("CUG_AGREEMENT.WRITE", "CMD_1_0", str("CUG_ACTION", "m") + lng("SCCODE", SCCODE) + str("CUG_INTERLOCKCODE", lCode)
                + str("CUG_NAME", "JR renamed") + str("CUG_STATUS", "a"));
        SVLObject lRead = ok("CUG_AGREEMENT.READ", "CMD_1_0", lng("CUG_ID", lAdded.getLongValue("CUG_ID")));
        assertEquals("a", lRead.getStringValue("CUG_STATUS"));
        assertEquals("JR renamed", lRead.getStringValue("CUG_NAME"));
        // an interlock in use takes no second agreement; the type cannot change; RPCODE on add
        assertError("CMS.RC6772-001", "CUG_AGREEMENT.WRITE", "CMD_1_0", str("CUG_ACTION", "a") + lng("SCCODE", SCCODE)
                + str("CUG_INTERLOCKCODE", lCode) + lng("RPCODE", 30000) + lng("SPCODE", 30000) + str("CUG_TYPE", "s")
                + lng("ADMIN_CUSTOMER_ID", CUSTOMER) + lng("PAYMENT_CUSTOMER_ID", CUSTOMER));
        // The modification asks for type o on the agreement added with type s and is refused with
        // CMS.RC6772-003.
        assertError("CMS.RC6772-003", "CUG_AGREEMENT.WRITE", "CMD_1_0", str("CUG_ACTION", "m")
                + lng("SCCODE", SCCODE) + str("CUG_INTERLOCKCODE", lCode) + str("CUG_TYPE", "o"));
        // The interlock is fresh, so no agreement exists, yet the add fails with CMS.RC2000
        // without rate plan, package, type and customers.
        assertError("CMS.RC2000", "CUG_AGREEMENT.WRITE", "CMD_1_0", str("CUG_ACTION", "a") + lng("SCCODE", SCCODE)
                + str("CUG_INTERLOCKCODE", createCugInterlock()));
    }

    @Test
    void cugAgreementReadAnswersTheShippedSharedAgreement() throws Exception {
        // the group 96001 (interlock 9601) of db/50-jcms.sql
        SVLObject lRead = ok("CUG_AGREEMENT.READ", "CMD_1_0", lng("CUG_ID", 96001));
        // The shipped agreement is of type S, on package 96002, administered by customer 96001.
        assertEquals("9601", lRead.getStringValue("CUG_INTERLOCKCODE"));
        assertEquals("S", lRead.getStringValue("CUG_TYPE"));
        assertEquals(96002, lRead.getLongValue("SPCODE"));
        assertEquals(96001, lRead.getLongValue("ADMIN_CUSTOMER_ID"));
    }

    @Test
    void cugAgreementReadAnswersTheAgreementOfAnInterlock() throws Exception {
        String lCode = createCugInterlock();
        // The agreement is added with type o. The read answers it in upper case, O, with rate plan
        // and package 30000 and payment customer CUSTOMER.
        long lCugId = addCugAgreement(lCode, 'o', "JR open").getLongValue("CUG_ID");
        SVLObject lRead = ok("CUG_AGREEMENT.READ", "CMD_1_0", lng("CUG_ID", lCugId));
        assertEquals(lCode, lRead.getStringValue("CUG_INTERLOCKCODE"));
        assertEquals("JR open", lRead.getStringValue("CUG_NAME"));
        assertEquals("O", lRead.getStringValue("CUG_TYPE"));
        assertEquals(30000, lRead.getLongValue("RPCODE"));
        assertEquals(30000, lRead.getLongValue("SPCODE"));
        // The same customer pays for the agreement.
        assertEquals(CUSTOMER, lRead.getLongValue("PAYMENT_CUSTOMER_ID"));
        // on hold until activated
        assertEquals("", lRead.getStringValue("CUG_STATUS"));
        // an interlock without agreement
        assertError("CMS.Resource.CUGAgreement.NoCugAgreementConfigured", "CUG_AGREEMENT.READ", "CMD_1_0",
                lng("CUG_ID", ok("CUG_INTERLOCKS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", createCugInterlock()))
                        .getSVLObjectList("CUGInterlocks").get(0).getLongValue("CUG_ID")));
    }

    @Test
    void cugAgreementsSearchFindsAgreementsByCodeAndType() throws Exception {
        String lCode = createCugInterlock();
        long lCugId = addCugAgreement(lCode, 's', "JR search").getLongValue("CUG_ID");
        // The agreement is found by market and code under its CUG_ID with type S.
        SVLObject lFound = entry(ok("CUG_AGREEMENTS.SEARCH", "CMD_1_0", lng("SCCODE", SCCODE) + str("CUG_INTERLOCKCODE", lCode))
                .getSVLObjectList("CUGAgreements"), "CUG_ID", lCugId);
        assertEquals("JR search", lFound.getStringValue("CUG_NAME"));
        assertEquals("S", lFound.getStringValue("CUG_TYPE"));
        // Asking for type p on the same code returns an empty list rather than an unset one.
        assertEquals(0, ok("CUG_AGREEMENTS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + str("CUG_TYPE", "p"))
                .getSVLObjectList("CUGAgreements").size());
    }

    @Test
    void cugExternalMemberWriteAddsAndDeletesMembersOfAnOpenCug() throws Exception {
        // An open agreement takes external members: action a adds the directory number under
        // NP_DN, and action d removes it, leaving an empty list.
        String lCode = createCugInterlock();
        addCugAgreement(lCode, 'o', "JR open members");
        String lMember = newDirNum();
        String lCug = str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE);
        // The member is a fresh directory number from newDirNum.
        ok("CUG_EXTERNAL_MEMBER.WRITE", "CMD_1_0", str("ACTION", "a") + lCug + str("DIRECTORY_NUMBER", lMember) + lng("NPCODE", NP_DN));
        assertEquals(lMember, ok("CUG_EXTERNAL_MEMBERS.READ", "CMD_1_0", lCug).getSVLObjectList("CUGExternalMembers").get(0)
                .getStringValue("DIRECTORY_NUMBER"));
        ok("CUG_EXTERNAL_MEMBER.WRITE", "CMD_1_0", str("ACTION", "d") + lCug + str("DIRECTORY_NUMBER", lMember) + lng("NPCODE", NP_DN));
        assertEquals(0, ok("CUG_EXTERNAL_MEMBERS.READ", "CMD_1_0", lCug).getSVLObjectList("CUGExternalMembers").size());
        // a shared CUG has no external members
        String lShared = createCugInterlock();
        addCugAgreement(lShared, 's', "JR shared members");
        // The same directory number is refused on a shared agreement with CMS.RC6772-006.
        assertError("CMS.RC6772-006", "CUG_EXTERNAL_MEMBER.WRITE", "CMD_1_0", str("ACTION", "a") + str("CUG_INTERLOCKCODE", lShared)
                + lng("SCCODE", SCCODE) + str("DIRECTORY_NUMBER", lMember) + lng("NPCODE", NP_DN));
    }

    @Test
    void cugExternalMembersReadAnswersTheMembersOfAnOpenCug() throws Exception {
        String lCode = createCugInterlock();
        // Each external member read back carries its regulation and the CUG_ID of the agreement it
        // belongs to.
        long lCugId = addCugAgreement(lCode, 'o', "JR open read").getLongValue("CUG_ID");
        String lCug = str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE);
        String lMember = newDirNum();
        ok("CUG_EXTERNAL_MEMBER.WRITE", "CMD_1_0", str("ACTION", "a") + lCug + str("DIRECTORY_NUMBER", lMember) + lng("NPCODE", NP_DN));
        SVLObject lRead = ok("CUG_EXTERNAL_MEMBERS.READ", "CMD_1_0", lCug).getSVLObjectList("CUGExternalMembers").get(0);
        assertEquals(NP_DN, lRead.getLongValue("NPCODE"));
        assertEquals(lCugId, lRead.getLongValue("CUG_ID"));
        // an interlock without agreement
        assertError("CMS.RC6772-007", "CUG_EXTERNAL_MEMBERS.READ", "CMD_1_0", str("CUG_INTERLOCKCODE", createCugInterlock())
                + lng("SCCODE", SCCODE));
    }

    @Test
    void cugInternalMembersSearchAnswersNoMembersOfACugWithoutContracts() throws Exception {
        String lCode = createCugInterlock();
        addCugAgreement(lCode, 's', "JR internal");
        // A shared agreement with no contracts answers an empty member list and reports the search
        // complete.
        SVLObject lOutput = ok("CUG_INTERNAL_MEMBERS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE));
        assertEquals(0, lOutput.getSVLObjectList("CUGInternalMembers").size());
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        // activated on a day (the dates compared truncated)
        assertEquals(0, ok("CUG_INTERNAL_MEMBERS.SEARCH", "CMD_1_0", str("CUG_INTERLOCKCODE", lCode) + lng("SCCODE", SCCODE)
                + "<date name=\"VALID_FROM\">2020-01-01T00:00:00</date>").getSVLObjectList("CUGInternalMembers").size());
        // Without CUG_INTERLOCKCODE the search fails with CMS.RC2000.
        assertError("CMS.RC2000", "CUG_INTERNAL_MEMBERS.SEARCH", "CMD_1_0", lng("SCCODE", SCCODE));
    }

    @Test
    void dnContractHistoryReadAnswersNoContractsOfANewNumber() throws Exception {
        // A number just created has no contracts, so Contracts is left unset.
        long lDnId = createDirectoryNumber(newDirNum());
        assertFalse(ok("DN_CONTRACT_HISTORY.READ", "CMD_1_0", lng("DIRECTORY_NUMBER_ID", lDnId)).isAttributeSet("Contracts"));
        // Id 0 is refused with CMS.RC2002-001, like the zero or negative ids of the other history
        // reads below.
        assertError("CMS.RC2002-001", "DN_CONTRACT_HISTORY.READ", "CMD_1_0", lng("DIRECTORY_NUMBER_ID", 0));
    }

    @Test
    void dnContractHistoryReadAnswersTheContractOfTheShippedNumber() throws Exception {
        // the number 70001 of the contract JO.70001 of db/50-jother.sql, its service active
        SVLObject lContract = ok("DN_CONTRACT_HISTORY.READ", "CMD_1_0", lng("DIRECTORY_NUMBER_ID", 70001))
                .getSVLObjectList("Contracts").get(0);
        // Contract 70001 belongs to customer 70005, and the number's service is 70001.
        assertEquals(70001, lContract.getLongValue("CO_ID"));
        assertEquals(70005, lContract.getLongValue("CS_ID"));
        assertEquals(70001, lContract.getLongValue("SNCODE"));
    }

    @Test
    void dnAndSmHistoriesReadTheResourcesOfTheShippedJobsContract() throws Exception {
        // JO.70001 of db/50-jother.sql: number 4917070001 and SIM 8949070001 of the network 70000
        SVLObject lNumber = ok("DN_HISTORY.READ", "CMD_2_0", lng("CO_ID", 70001)).getSVLObjectList("DirectoryNumbers").get(0);
        // Version 2 of DN_HISTORY.READ answers the number with its regulation 70001.
        assertEquals("4917070001", lNumber.getStringValue("DIRNUM"));
        assertEquals(70001, lNumber.getLongValue("NPCODE"));
        // The same contract answers its medium through SM_HISTORY.READ.
        assertEquals("8949070001", ok("SM_HISTORY.READ", "CMD_1_0", lng("CO_ID", 70001)).getSVLObjectList("ALL STORAGEMEDIUMs").get(0)
                .getStringValue("STMEDNO"));
        // Medium 70001 leads back to contract 70001.
        assertEquals(70001, ok("SM_CONTRACT_HISTORY.READ", "CMD_1_0", lng("STORAGE_MEDIUM_ID", 70001)).getSVLObjectList("Contracts").get(0)
                .getLongValue("CO_ID"));
    }

    @Test
    void dnHistoryReadAnswersNoNumbersOfAnUnknownContract() throws Exception {
        assertFalse(ok("DN_HISTORY.READ", "CMD_2_0", lng("CO_ID", 999999)).isAttributeSet("DirectoryNumbers"));
        assertError("CMS.RC2002-001", "DN_HISTORY.READ", "CMD_2_0", lng("CO_ID", 0));
    }

    @Test
    void portContractHistoryReadAnswersTheContractsOfAPort() throws Exception {
        // port 262017070001 of contract JO.70001 (50-jother.sql) in the market JOM
        SVLObject lContract = ok("PORT_CONTRACT_HISTORY.READ", "CMD_1_0", lng("PORT_ID", 70001)).getSVLObjectList("Contracts").get(0);
        // The contract is answered by its public codes for contract, market and rate plan.
        assertEquals("JO.70001", lContract.getStringValue("CO_ID_PUB"));
        assertEquals("JOM", lContract.getStringValue("SCCODE_PUB"));
        assertEquals("JORP1", lContract.getStringValue("RPCODE_PUB"));
    }

    @Test
    void portContractHistoryReadAnswersNoContractsOfANewPort() throws Exception {
        // A port just made by createPort has no contract history; id -1 is refused.
        long lPortId = createPort().getLongValue("PORT_ID");
        assertFalse(ok("PORT_CONTRACT_HISTORY.READ", "CMD_1_0", lng("PORT_ID", lPortId)).isAttributeSet("Contracts"));
        assertError("CMS.RC2002-001", "PORT_CONTRACT_HISTORY.READ", "CMD_1_0", lng("PORT_ID", -1));
    }

    @Test
    void portHistoryReadAnswersNoPortsOfAnUnknownContract() throws Exception {
        // An unknown contract yields no ports, while 0 is refused outright.
        assertFalse(ok("PORT_HISTORY.READ", "CMD_1_0", lng("CO_ID", 999999)).isAttributeSet("Returned PORTs"));
        assertError("CMS.RC2002-001", "PORT_HISTORY.READ", "CMD_1_0", lng("CO_ID", 0));
    }

    @Test
    void smContractHistoryReadAnswersNoContractsOfANewMedium() throws Exception {
        // A repeated create answers the existing SM_ID, as the first test shows, so the create
        // call here yields the medium for this serial whether or not createStorageMedium already
        // made it.
        String lSerial = createStorageMedium();
        long lSmId = ok("STORAGE_MEDIUM.CREATE", "CMD_2_0", lng("SUBM_ID", SUBM_EXTERNAL) + lng("PLCODE", PLCODE)
                + lng("HLCODE", HLCODE) + lng("SMC_ID", 30000) + str("SM_SERIALNUM", lSerial)).getLongValue("SM_ID");
        // The medium has no contracts, so Contracts is left unset.
        assertFalse(ok("SM_CONTRACT_HISTORY.READ", "CMD_1_0", lng("STORAGE_MEDIUM_ID", lSmId)).isAttributeSet("Contracts"));
        assertError("CMS.RC2002-001", "SM_CONTRACT_HISTORY.READ", "CMD_1_0", lng("STORAGE_MEDIUM_ID", 0));
    }

    @Test
    void smHistoryReadNeedsAnExistingContract() throws Exception {
        // Contract 999999 makes SM_HISTORY.READ fail with CMS.RC6700, whereas DN_HISTORY.READ
        // answers it with nothing.
        assertError("CMS.RC6700", "SM_HISTORY.READ", "CMD_1_0", lng("CO_ID", 999999));
    }
}
