/*
 * Runs the contract commands end to end against a server. Each test sends commands through
 * ServerFixture.ok, which answers the command's output SVLObject, or through fails, which is given
 * the error code the command is expected to answer and returns text that some tests search for a
 * parameter name. Most tests build their own customer and on-hold contract with the
 * ContractTestSupport helpers (newCustomer, activate, newContract, attachStorageMedium,
 * newDirectoryNumber). Others read or change contracts already in the seed data, and the tests
 * that change them put them back where they can. Writes are checked by reading back with the
 * matching READ command, often in a different command version than the write. The charging-system
 * tests place subscribers in the ChargingSystem singleton, so that state is shared across tests.
 */
package com.welroro.Contract.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The contract commands of the Contract module (DomainServiceAdapters under
 * Contract/bscs_core/services): creation, reads and writes of customer contracts on the rate plans
 * of 50-jc.sql.
 */
class ContractCommandsTest {

    /** @return the service entry of a service code in the output of CONTRACT_SERVICES.READ */
    static SVLObject service(SVLObject pOutput, long pServiceCode) {
        // Scans the services list in order and answers the first entry whose SNCODE matches, so if
        // a service code occurs twice only its first entry is seen.
        for (SVLObject lService : pOutput.getSVLObjectList("services")) {
            if (lService.getLongValue("SNCODE") == pServiceCode) {
                return lService;
            }
        }
        // Null when no entry matches. The termination test relies on this to show a service is
        // gone. Callers that chain a getter on the result get a NullPointerException instead of an
        // assertion failure.
        return null;
    }

    // ------------------------------------------------------------------ creation and reads

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0" })
    void contractNewCreatesAnOnHoldContractWithItsCoreService(String pVersion) throws Exception {
        // Each parameter run creates its own customer, so the two command versions each produce a
        // separate contract.
        long lCustomer = newCustomer();
        // AUTO_ASSIGN_CORE_SERV true makes the command return the core services it attached in
        // AssignedCoreServices, which the next line checks.
        SVLObject lNew = ok("CONTRACT.NEW", pVersion, lng("CS_ID", lCustomer), lng("RPCODE", RATEPLAN), lng("PLCODE", NETWORK),
                            lng("SUBM_ID", FLAVOUR), lng("SCCODE", MARKET), bool("AUTO_ASSIGN_CORE_SERV", true),
                            str("DESCRIPTION", "Mobile line"));
        // Index 0: SN_TEL must be the first entry of AssignedCoreServices, so a change in the
        // order of assignment would fail this check.
        assertEquals(SN_TEL, lNew.getSVLObjectList("AssignedCoreServices").get(0).getLongValue("SNCODE"));

        // The read uses CMD_5_0 whichever version created the contract, so both creation versions
        // are checked against the same read layout.
        SVLObject lContract = ok("CONTRACT.READ", "CMD_5_0", co(lNew.getLongValue("CO_ID")));
        assertEquals(lCustomer, lContract.getLongValue("CS_ID"));
        // A freshly created contract reads with status 1. The activation tests further down move
        // it to 2 only after a request is finished.
        assertEquals(1, lContract.getIntValue("CO_STATUS"));
        assertEquals("JCPLAN", lContract.getStringValue("RPCODE_PUB"));
        assertEquals("JCG", lContract.getStringValue("SCCODE_PUB"));
        assertEquals("Mobile line", lContract.getStringValue("DESCRIPTION"));
        // BM_ID and NOTIFICATION_MEDIUM_ID are not passed to CONTRACT.NEW, yet the contract must
        // read with these fixed values.
        assertEquals(10001, lContract.getLongValue("BM_ID"));
        assertEquals(10002, lContract.getLongValue("NOTIFICATION_MEDIUM_ID"));
    }

    @Test
    void contractNewChecksRatePlanAndTopology() throws Exception {
        long lCustomer = newCustomer();
        // Only CS_ID is sent, so the text that fails returns must name the missing RPCODE.
        assertTrue(fails("CMS.RC2000", "CONTRACT.NEW", "CMD_4_0", lng("CS_ID", lCustomer)).contains("RPCODE"));
        // Each later call makes one more parameter valid and sets the next to 99999, the value
        // these tests use for an unknown id. This ties each error code to one parameter: RPCODE
        // here, then PLCODE, then SCCODE.
        fails("CMS.RC6705", "CONTRACT.NEW", "CMD_4_0", lng("CS_ID", lCustomer), lng("RPCODE", 99999));
        // RPCODE, SUBM_ID and SCCODE are valid here, so PLCODE is the only wrong value and RC6711
        // belongs to it.
        fails("CMS.RC6711", "CONTRACT.NEW", "CMD_4_0", lng("CS_ID", lCustomer), lng("RPCODE", RATEPLAN), lng("PLCODE", 99999),
              lng("SUBM_ID", FLAVOUR), lng("SCCODE", MARKET));
        // Every parameter but SCCODE is valid, so RC6706 is the answer to an unknown market.
        fails("CMS.RC6706", "CONTRACT.NEW", "CMD_4_0", lng("CS_ID", lCustomer), lng("RPCODE", RATEPLAN), lng("PLCODE", NETWORK),
              lng("SUBM_ID", FLAVOUR), lng("SCCODE", 99999));
    }

    @Test
    void contractReadAnswersAChargingSystemContractWithItsMainAccount() throws Exception {
        // contract 84025 (50-jcb.sql) of the prepaid flavour, its subscriber 4918484025 on the charging system
        ChargingSystem.Subscriber lSubscriber = new ChargingSystem.Subscriber();
        // putSubscriber below keys the subscriber by this number, which is the number the
        // preceding comment gives for contract 84025.
        lSubscriber.number = "4918484025";
        lSubscriber.currency = "EUR";
        // The balance of 1250 is never asserted. The test checks only that MAIN_ACCOUNT1 is
        // present in the output.
        lSubscriber.mainBalance = new BigDecimal("1250");
        lSubscriber.activationDate = new Date();
        // The subscriber goes into the ChargingSystem singleton, whose state is shared with other
        // tests. Nothing in this test removes it.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        SVLObject lRead = ok("CONTRACT.READ", "CMD_5_0", co(84025));
        // SUBM_ID and RPCODE come from the contract row, not from the charging-system subscriber.
        assertEquals(60001, lRead.getLongValue("SUBM_ID"));
        assertEquals(84001, lRead.getLongValue("RPCODE"));
        assertTrue(lRead.isAttributeSet("MAIN_ACCOUNT1"));
    }

    @ParameterizedTest
    @ValueSource(longs = { 84001, 60001 })
    void contractNewCreatesAContractOnAChargingSystemRatePlan(long pRatePlan) throws Exception {
        // JCBPRE 84001 (50-jcb.sql) and JTPRE 60001 (50-jtask.sql) of the prepaid flavour 60001,
        // each with its one prepaid profile
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", newCustomer()), lng("RPCODE", pRatePlan), lng("PLCODE", 60001),
                            lng("SUBM_ID", 60001), lng("SCCODE", 60001)).getLongValue("CO_ID");
        // RPCODE must read back as the parameter, so both rate plans accept the same network,
        // flavour and market 60001.
        assertEquals(pRatePlan, ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("RPCODE"));
    }

    @ParameterizedTest
    @ValueSource(longs = { 60001, 88001 })
    void contractReadAnswersASeededChargingSystemContractWithItsMainAccount(long pContract) throws Exception {
        // the customer contract 60001 (50-jtask.sql) and the contract 88001 (50-jsa.sql) on JTPRE,
        // their subscribers with 12.50 EUR on the charging system (60-charging-system.sql)
        SVLObject lRead = ok("CONTRACT.READ", "CMD_5_0", co(pContract));
        assertEquals(60001, lRead.getLongValue("SUBM_ID"));
        assertEquals(60001, lRead.getLongValue("RPCODE"));
        // Index 0: the service 60001 must be the first entry of the services list.
        assertEquals(60001, lRead.getSVLObjectList("services").get(0).getLongValue("SNCODE"));
        // No putSubscriber is called here, so the 12.50 balance has to come from the seeded
        // charging-system data. The amount is compared as a double within 0.001.
        assertEquals(12.5, lRead.getMoneyValue("MAIN_ACCOUNT1").getAmount(), 0.001);
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0", "CMD_5_0" })
    void contractReadAnswersTheContractAndItsServices(String pVersion) throws Exception {
        long lContract = newContract();
        SVLObject lRead = ok("CONTRACT.READ", pVersion, co(lContract));
        // The same newContract shape is read in three versions. Each version must answer the same
        // CO_ID, RPCODE, PLCODE, CONTRACT_TYPE_ID 1 and SN_TEL as the first service.
        assertEquals(lContract, lRead.getLongValue("CO_ID"));
        assertEquals(RATEPLAN, lRead.getLongValue("RPCODE"));
        assertEquals(NETWORK, lRead.getLongValue("PLCODE"));
        assertEquals(1, lRead.getLongValue("CONTRACT_TYPE_ID"));
        assertEquals(SN_TEL, lRead.getSVLObjectList("services").get(0).getLongValue("SNCODE"));
        // 999999999L serves as a contract id that does not exist, and each of the three versions
        // must answer RC6700 for it.
        fails("CMS.RC6700", "CONTRACT.READ", pVersion, co(999999999L));
    }

    @ParameterizedTest
    @ValueSource(strings = { "50001:50000:2", "98001:50000:2", "70092:70000:4", "80012:10000:4" })
    void contractReadAnswersTheFlavourAndStatusOfTheSeededContracts(String pCase) throws Exception {
        // contracts of 50-jcom.sql, 55-jnative.sql, 50-jother.sql and 50-jcx.sql (80012 deactivated)
        String[] lCase = pCase.split(":");
        // Each case is contract:flavour:status. For example, "80012:10000:4" reads contract 80012
        // and expects SUBM_ID 10000 and CO_STATUS 4.
        SVLObject lRead = ok("CONTRACT.READ", "CMD_5_0", co(Long.parseLong(lCase[0])));
        assertEquals(Long.parseLong(lCase[1]), lRead.getLongValue("SUBM_ID"));
        // The status is compared as an int parsed from the third field, so a case string needs
        // exactly three colon-separated parts.
        assertEquals(Integer.parseInt(lCase[2]), lRead.getIntValue("CO_STATUS"));
    }

    /**
     * All four seeded contracts must read PLCODE 60001 in CMD_5_0, whichever data set they come
     * from.
     */
    @ParameterizedTest
    @ValueSource(longs = { 60001, 60012, 60036, 88002 })
    void contractReadAnswersTheNetworkOfTheSeededPrepaidContracts(long pContract) throws Exception {
        // the contracts of 50-jtask.sql and 50-jsa.sql in the network JTNET of their market (a
        // rate plan change checks the network's market), in currency 1
        assertEquals(60001, ok("CONTRACT.READ", "CMD_5_0", co(pContract)).getLongValue("PLCODE"));
    }

    @Test
    void contractReadVersion4AnswersAChargingSystemContractWithItsAccount() throws Exception {
        // the subscriber of the charging-system contract 40002 (50-jprod.sql) with 12.50 EUR
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4917140002");
        // The subscriber from chargingSystemSubscriber is changed before putSubscriber, so the
        // read sees service class 8 and expiry dates 30 and 60 days ahead.
        lSubscriber.serviceClassOriginal = 8;
        // 30L keeps the product in long arithmetic. As an int, 30 * 86400000 = 2592000000 would
        // overflow past Integer.MAX_VALUE.
        lSubscriber.supervisionExpiryDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
        lSubscriber.serviceFeeExpiryDate = new Date(System.currentTimeMillis() + 60L * 86400000L);
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        // Read in CMD_4_0 rather than CMD_5_0, to check that this version also fills MAIN_ACCOUNT1
        // with both amount and currency.
        SVLObject lRead = ok("CONTRACT.READ", "CMD_4_0", co(40002));
        assertEquals(40002, lRead.getLongValue("CO_ID"));
        assertEquals("JPCS", lRead.getStringValue("RPCODE_PUB"));
        assertEquals(12.5, lRead.getMoneyValue("MAIN_ACCOUNT1").getAmount(), 0.001);
        assertEquals("EUR", lRead.getMoneyValue("MAIN_ACCOUNT1").getCurrencyCode());
    }

    @Test
    void contractTypesReadAnswersTheCustomerContractTypeWithItsSections() throws Exception {
        // Type 1 is the CONTRACT_TYPE_ID that newContract contracts read with. Only the first
        // TYPES entry is checked.
        SVLObject lType = ok("CONTRACT_TYPES.READ", "CMD_2_0", lng("CONTRACT_TYPE_ID", 1)).getSVLObjectList("TYPES").get(0);
        assertEquals("NOS", lType.getStringValue("SHNAME"));
        assertEquals(1, lType.getLongValue("SECOND_PARTY_ROLE_ID"));
        // Index 1: the product section is expected as the second entry of SECTIONS, and its first
        // subsection is the composite product.
        SVLObject lProductSection = lType.getSVLObjectList("SECTIONS").get(1);
        assertEquals("Product Section", lProductSection.getStringValue("NAME"));
        assertEquals("Contracted composite product", lProductSection.getSVLObjectList("SUBSECTIONS").get(0).getStringValue("NAME"));
        fails("CMS.Contract.ContractTypeNotFound", "CONTRACT_TYPES.READ", "CMD_2_0", lng("CONTRACT_TYPE_ID", 99999));
    }

    @Test
    void contractSectionsReadFindsASectionByName() throws Exception {
        // A lookup by NAME must answer exactly one section, id 10002. That is the section the
        // subsection tests pair with subsection 10022.
        SVLObjectList lSections = ok("CONTRACT_SECTIONS.READ", "CMD_1_0", str("NAME", "Product Section")).getSVLObjectList("SECTIONS");
        assertEquals(1, lSections.size());
        assertEquals(10002, lSections.get(0).getLongValue("CONTRACT_SECTION_ID"));
        fails("CMS.Contract.ContractSectionNotFound", "CONTRACT_SECTIONS.READ", "CMD_1_0", str("NAME", "No Section"));
    }

    @Test
    void contractSubsectionsReadFindsASubsectionByNameOrBothIds() throws Exception {
        // A subsection can be found by NAME alone or by both ids. The two lookups below must agree
        // on section 10002 and subsection 10022.
        SVLObject lSubsection = ok("CONTRACT_SUBSECTIONS.READ", "CMD_1_0", str("NAME", "Technology")).getSVLObjectList("SUBSECTIONS").get(0);
        assertEquals(10002, lSubsection.getLongValue("CONTRACT_SECTION_ID"));
        assertEquals(10022, lSubsection.getLongValue("CONTRACT_SUBSECTION_ID"));
        assertEquals("Technology", ok("CONTRACT_SUBSECTIONS.READ", "CMD_1_0", lng("CONTRACT_SECTION_ID", 10002),
                                      lng("CONTRACT_SUBSECTION_ID", 10022)).getSVLObjectList("SUBSECTIONS").get(0).getStringValue("NAME"));
        // Sending only CONTRACT_SECTION_ID is rejected with RC2000, and the text names the missing
        // CONTRACT_SUBSECTION_ID.
        assertTrue(fails("CMS.RC2000", "CONTRACT_SUBSECTIONS.READ", "CMD_1_0", lng("CONTRACT_SECTION_ID", 10002))
                   .contains("CONTRACT_SUBSECTION_ID"));
    }

    @Test
    void contractSubsectionsReadRejectsASubsectionOfAnotherSection() throws Exception {
        // 10022 (Technology) belongs to section 10002, not to 10001
        fails("CMS.Contract.ContractSubsectionNotFound", "CONTRACT_SUBSECTIONS.READ", "CMD_1_0", lng("CONTRACT_SECTION_ID", 10001),
              lng("CONTRACT_SUBSECTION_ID", 10022));
    }

    @Test
    void roamingAgreementGroupsReadAnswersTheGroupOfAnId() throws Exception {
        // The first entry of ROAMING_AGREEMENT_GROUPS is the group of the requested id.
        SVLObject lGroup = ok("ROAMING_AGREEMENT_GROUPS.READ", "CMD_1_0", lng("ROAMAGMT_GROUP_ID", 10001))
                .getSVLObjectList("ROAMING_AGREEMENT_GROUPS").get(0);
        assertEquals("EUROPE", lGroup.getStringValue("NAME"));
        // An unknown group id is not an error. The command succeeds and leaves
        // ROAMING_AGREEMENT_GROUPS unset, which isAttributeSet reports as false.
        assertFalse(ok("ROAMING_AGREEMENT_GROUPS.READ", "CMD_1_0", lng("ROAMAGMT_GROUP_ID", 99999)).isAttributeSet("ROAMING_AGREEMENT_GROUPS"));
    }

    @Test
    void contractStatesReadAnswersTheStatusTransitionsOfTheContractType() throws Exception {
        SVLObject lStates = ok("CONTRACT_STATES.READ", "CMD_2_0", co(newContract()));
        // A new contract's type starts in state 1. The first transition listed from that state
        // leads to 2, the status that CONTRACT.WRITE later requests.
        assertEquals(1, lStates.getIntValue("INITIAL_STATE"));
        SVLObject lOnHold = lStates.getSVLObjectList("contract states").get(0);
        assertEquals(1, lOnHold.getIntValue("CO_STATUS"));
        assertEquals(2, lOnHold.getSVLObjectList("next states").get(0).getIntValue("CO_NEXT_STATUS"));
    }

    @Test
    void contractHistoryReadAnswersTheStatusChanges() throws Exception {
        long lContract = newContract();
        SVLObject lEntry = ok("CONTRACT_HISTORY.READ", "CMD_2_0", co(lContract)).getSVLObjectList("contract_history").get(0);
        // The history stores the status as the character 'o', while CONTRACT.READ answers the
        // numeric CO_STATUS 1 for the same new contract.
        assertEquals('o', lEntry.getCharValue("CONTRACT_STATUS"));
        assertEquals(1, lEntry.getLongValue("CONTRACT_REASON"));
        // A contract created through these commands must carry CMSADM as the user of its last
        // change.
        assertEquals("CMSADM", lEntry.getStringValue("CONTRACT_USER_LAST_MOD"));
    }

    @Test
    void theReadsOfTheJobsContractAnswerItsResourcesDevicesAndServices() throws Exception {
        // JO.70001 of the jobs market 70000 (50-jother.sql): port and number of JONET, the device on the HLR 70000, the service JOFU
        SVLObject lResources = ok("CONTRACT_RESOURCES.READ", "CMD_1_0", co(70001));
        assertEquals(70000, lResources.getLongValue("PORT_NPCODE"));
        // Index 0 at both levels: the number is expected on the first service and as its first
        // directory number.
        assertEquals("4917070001", lResources.getSVLObjectList("LIST_OF_SERVICES").get(0).getSVLObjectList("LIST_OF_DIRECTORY_NUMBERS").get(0)
                .getStringValue("DIRNUM"));
        // The device history of the same contract must name HLR 70000 in its first entry.
        assertEquals(70000, ok("CONTRACT_HISTORY.READ", "CMD_2_0", co(70001)).getSVLObjectList("contract_device_history").get(0).getLongValue("HLCODE"));
        // service() finds SNCODE 70001 by code, so this check does not depend on the order of the
        // services list.
        assertEquals("JOFU", service(ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(70001)), 70001).getStringValue("SNCODE_PUB"));
        // CONTRACT_SERVICE_HISTORY.READ answers SNCODE_PUB at the top level of its output, not
        // inside a list.
        assertEquals("JOFU", ok("CONTRACT_SERVICE_HISTORY.READ", "CMD_1_0", co(70001), lng("SNCODE", 70001)).getStringValue("SNCODE_PUB"));
    }

    // ------------------------------------------------------------------ sections

    @Test
    void contractInfoWriteStoresTheFieldsContractInfoReadAnswers() throws Exception {
        long lContract = newContract();
        // Only TEXT01, CHECK02 and COMBO03 are written. CHECK01 must read false because it was
        // never set.
        ok("CONTRACT_INFO.WRITE", "CMD_1_0", co(lContract), str("TEXT01", "note"), bool("CHECK02", true), str("COMBO03", "blue"));
        SVLObject lInfo = ok("CONTRACT_INFO.READ", "CMD_1_0", co(lContract));
        assertEquals("note", lInfo.getStringValue("TEXT01"));
        assertTrue(lInfo.getBooleanValue("CHECK02"));
        assertFalse(lInfo.getBooleanValue("CHECK01"));
        assertEquals("blue", lInfo.getStringValue("COMBO03"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void contractProductWriteStoresWhatContractProductReadAnswers(String pVersion) throws Exception {
        long lContract = newContract();
        // The flag reads false before the write, so reading true afterwards shows the write took
        // effect and not a default.
        assertFalse(ok("CONTRACT_PRODUCT.READ", pVersion, co(lContract)).getBooleanValue("ALLOW_FU_CARRY_OVER"));
        // The write and both reads use the same version, so each version is checked against its
        // own read.
        ok("CONTRACT_PRODUCT.WRITE", pVersion, co(lContract), bool("ALLOW_FU_CARRY_OVER", true), str("COMM_NO", "4711"));
        SVLObject lProduct = ok("CONTRACT_PRODUCT.READ", pVersion, co(lContract));
        assertTrue(lProduct.getBooleanValue("ALLOW_FU_CARRY_OVER"));
        assertEquals("4711", lProduct.getStringValue("COMM_NO"));
    }

    @Test
    void contractServicesAddAddsAnOptionalServiceOfAChargingSystemRatePlan() throws Exception {
        // the data account service 84020 of JCBPRE (50-jcb.sql), charged with the rate plan's schedule
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(84023), list("services", lng("SPCODE", 84001) + lng("SNCODE", 84020)));
        // SPCODE 84001 must be the package the read answers for service 84020, found by code
        // rather than by position.
        assertEquals(84001, service(ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(84023)), 84020).getLongValue("SPCODE"));
    }

    @ParameterizedTest
    @ValueSource(longs = { 84022, 88009 })
    void contractProductWriteStoresTheCommunicationNumberOfASeededContractHolder(long pContract) throws Exception {
        // the holders 84001 (50-jcb.sql) and 88001 (50-jsa.sql) keep the number in their connection configuration
        ok("CONTRACT_PRODUCT.WRITE", "CMD_2_0", co(pContract), str("COMM_NO", "0301234" + pContract));
        assertEquals("0301234" + pContract, ok("CONTRACT_PRODUCT.READ", "CMD_2_0", co(pContract)).getStringValue("COMM_NO"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void contractRatingInvoiceWriteStoresWhatContractRatingInvoiceReadAnswers(String pVersion) throws Exception {
        long lContract = newContract();
        assertFalse(ok("CONTRACT_RATING_INVOICE.READ", pVersion, co(lContract)).getBooleanValue("HIGH_VOL_CDR_EXPECTED"));
        // Same pattern as the product test: false before the write and true after it, in one
        // version throughout.
        ok("CONTRACT_RATING_INVOICE.WRITE", pVersion, co(lContract), bool("HIGH_VOL_CDR_EXPECTED", true));
        assertTrue(ok("CONTRACT_RATING_INVOICE.READ", pVersion, co(lContract)).getBooleanValue("HIGH_VOL_CDR_EXPECTED"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void contractRatingInvoiceHistoryReadAnswersNoEntriesForANewContract(String pVersion) throws Exception {
        SVLObject lHistory = ok("CONTRACT_RATING_INVOICE_HISTORY.READ", pVersion, co(newContract()));
        // A new contract has no history versions yet. isEmpty() is called directly, so the HISTORY
        // list must be present even when it is empty.
        assertTrue(lHistory.getSVLObjectList("HISTORY").isEmpty());
    }

    @Test
    void contractRatingInvoiceWriteGivesAVersionItsAggregationPackageTheHistoryReads() throws Exception {
        // NOS uses the time slice for aggregation; JCAGGB (10004) is a billing package
        long lContract = newContract();
        // VALID_FROM in 2030 creates a version that the history read answers as its first entry,
        // with the package id and its public code.
        ok("CONTRACT_RATING_INVOICE.WRITE", "CMD_3_0", co(lContract), lng("AGGREGATION_PACKAGE_ID", 10004),
           dateTime("VALID_FROM", "2030-01-01"));
        SVLObject lVersion = ok("CONTRACT_RATING_INVOICE_HISTORY.READ", "CMD_3_0", co(lContract)).getSVLObjectList("HISTORY").get(0);
        assertEquals(10004, lVersion.getLongValue("AGGREGATION_PACKAGE_ID"));
        assertEquals("JCAGGB", lVersion.getStringValue("AGGREGATION_PACKAGE_ID_PUB"));
        // the rating package JCAGGR does not match the NOS contract type
        fails("CMS.AggregationPackage.AggregationPackagePurposeDoesNotMatchContractType", "CONTRACT_RATING_INVOICE.WRITE", "CMD_3_0",
              co(lContract), lng("AGGREGATION_PACKAGE_ID", 10002), dateTime("VALID_FROM", "2030-01-01"));
    }

    @Test
    void contractRatingOptionWriteCreatesAnOptionContractRatingOptionReadAnswers() throws Exception {
        // the active contract 10004 of 50-jc.sql: the option is sent with a provisioning request
        assertTrue(fails("CMS.RC2000", "CONTRACT_RATING_OPTION.WRITE", "CMD_1_0", co(ACTIVE_RATING_OPTION)).contains("RPCODE"));
        // The first call sent no RPCODE and failed with RC2000. This call pairs RATEPLAN with
        // SP_PLUS and is refused with RC6704-001, while RATEPLAN_PLUS with SP_PLUS below is
        // accepted.
        fails("CMS.RC6704-001", "CONTRACT_RATING_OPTION.WRITE", "CMD_1_0", co(ACTIVE_RATING_OPTION), lng("RPCODE", RATEPLAN),
              lng("SPCODE", SP_PLUS));
        // The dates go in as raw datetime elements with full timestamps. The read answers them
        // back for the comparison of the two versions below.
        SVLObject lOption = ok("CONTRACT_RATING_OPTION.WRITE", "CMD_1_0", co(ACTIVE_RATING_OPTION), lng("RPCODE", RATEPLAN_PLUS),
                               lng("SPCODE", SP_PLUS), lng("PRIORITY", 1), "<datetime name=\"VALID_FROM\">2030-01-01T00:00:00</datetime>",
                               "<datetime name=\"VALID_TO\">2030-12-31T00:00:00</datetime>");
        // Index 0 is the first version of the option. The priority change below adds a second
        // version at index 1.
        SVLObject lRead = ok("CONTRACT_RATING_OPTION.READ", "CMD_1_0", co(ACTIVE_RATING_OPTION)).getSVLObjectList("LIST_OF_RATING_OPTIONS").get(0);
        assertEquals(lOption.getLongValue("OPTION_ID"), lRead.getLongValue("OPTION_ID"));
        assertEquals(RATEPLAN_PLUS, lRead.getLongValue("RPCODE"));
        assertEquals(SP_PLUS, lRead.getLongValue("SPCODE"));
        // IS_PENDING true and a positive REQUEST_ID show that the option waits on a request raised
        // for the active contract.
        assertTrue(lRead.getBooleanValue("IS_PENDING"));
        assertTrue(lRead.getLongValue("REQUEST_ID") > 0);

        // a change of the priority alone: a new version with the dates of the first
        SVLObject lChanged = ok("CONTRACT_RATING_OPTION.WRITE", "CMD_1_0", co(ACTIVE_RATING_OPTION),
                                lng("OPTION_ID", lOption.getLongValue("OPTION_ID")), lng("PRIORITY", 2));
        // Sending OPTION_ID with only PRIORITY adds a second version. Its VALID_FROM and VALID_TO
        // must equal those of the first, compared as millisecond times.
        SVLObject lVersion2 = ok("CONTRACT_RATING_OPTION.READ", "CMD_1_0", co(ACTIVE_RATING_OPTION))
                .getSVLObjectList("LIST_OF_RATING_OPTIONS").get(1);
        assertEquals(lChanged.getLongValue("VERSION_ID"), lVersion2.getLongValue("VERSION_ID"));
        assertEquals(2, lVersion2.getLongValue("PRIORITY"));
        assertEquals(lRead.getDateTimeValue("VALID_FROM").getTime(), lVersion2.getDateTimeValue("VALID_FROM").getTime());
        assertEquals(lRead.getDateTimeValue("VALID_TO").getTime(), lVersion2.getDateTimeValue("VALID_TO").getTime());
    }

    // ------------------------------------------------------------------ services

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0", "CMD_4_0", "CMD_5_0", "CMD_2_0_WAT_1" })
    void contractServicesAddAddsAServiceOfTheRatePlan(String pVersion) throws Exception {
        // Runs in five versions, including CMD_2_0_WAT_1, but always reads back with CMD_4_0 so
        // the checked layout stays the same.
        long lContract = newContract();
        ok("CONTRACT_SERVICES.ADD", pVersion, co(lContract),
           list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_VOICEMAIL)));
        SVLObject lVoiceMail = service(ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(lContract)), SN_VOICEMAIL);
        assertEquals("JCVM", lVoiceMail.getStringValue("SNCODE_PUB"));
        // A service just added to a new contract must read with COS_STATUS 1 and its public code
        // JCVM.
        assertEquals(1, lVoiceMail.getIntValue("COS_STATUS"));
    }

    @Test
    void contractServicesAddRejectsServicesOutsideTheRatePlan() throws Exception {
        long lContract = newContract();
        // SP_PLUS is a package of RATEPLAN_PLUS, not of the contract's RATEPLAN, so the pair is
        // refused with RC6704-002. The second call leaves out SPCODE, and the text must name it.
        fails("CMS.RC6704-002", "CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract),
              list("services", lng("SPCODE", SP_PLUS) + lng("SNCODE", SN_SMS)));
        assertTrue(fails("CMS.RC2000", "CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract),
                         list("services", lng("SNCODE", SN_SMS))).contains("SPCODE"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0", "CMD_4_0" })
    void contractServicesWriteTerminatesAServiceOfAnOnHoldContract(String pVersion) throws Exception {
        long lContract = newContract();
        // The service is added first so there is one to terminate. The add always uses CMD_4_0 and
        // only the write version varies.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract), list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_VOICEMAIL)));
        // COS_PENDING_STATUS 4 on an on-hold contract removes the service at once. The read no
        // longer lists it, and service() answers null.
        ok("CONTRACT_SERVICES.WRITE", pVersion, co(lContract), list("services", lng("SNCODE", SN_VOICEMAIL) + num("COS_PENDING_STATUS", 4)));
        SVLObject lServices = ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(lContract));
        assertEquals(null, service(lServices, SN_VOICEMAIL));
        // SN_SMS was never added to this contract, so a write for it fails with RC6608-004.
        fails("CMS.RC6608-004", "CONTRACT_SERVICES.WRITE", pVersion, co(lContract),
              list("services", lng("SNCODE", SN_SMS) + num("COS_PENDING_STATUS", 2)));
    }

    @Test
    void contractServiceHistoryReadAnswersTheStatusAndPackageHistoryOfAService() throws Exception {
        long lContract = newContract();
        SVLObject lHistory = ok("CONTRACT_SERVICE_HISTORY.READ", "CMD_1_0", co(lContract), lng("SNCODE", SN_TEL));
        // The status history of the core service starts with status 1, and its package history
        // with SP_CORE, the package it was given at creation.
        assertEquals(1, lHistory.getSVLObjectList("COS_STATUS_HIST_LIST").get(0).getIntValue("COS_STATUS"));
        assertEquals(SP_CORE, lHistory.getSVLObjectList("COS_SPCODE_HIST_LIST").get(0).getLongValue("SPCODE"));
        // Without SNCODE the command fails with RC2000, and the text names SNCODE.
        assertTrue(fails("CMS.RC2000", "CONTRACT_SERVICE_HISTORY.READ", "CMD_1_0", co(lContract)).contains("SNCODE"));
    }

    @Test
    void contractServiceAccessFeeHistoryReadAnswersNoOverwrittenFeesForANewService() throws Exception {
        long lContract = newContract();
        // PROFILE_ID 0 is sent explicitly. The last call leaves it out and fails with RC2000
        // naming PROFILE_ID.
        SVLObject lFees = ok("CONTRACT_SERVICE_ACCESS_FEE_HISTORY.READ", "CMD_1_0", co(lContract), lng("SNCODE", SN_TEL),
                             lng("PROFILE_ID", 0));
        assertEquals(SN_TEL, lFees.getLongValue("SNCODE"));
        assertTrue(lFees.getSVLObjectList("LIST_OF_OVW_ACCESS_FEES").isEmpty());
        assertTrue(fails("CMS.RC2000", "CONTRACT_SERVICE_ACCESS_FEE_HISTORY.READ", "CMD_1_0", co(lContract), lng("SNCODE", SN_TEL))
                   .contains("PROFILE_ID"));
    }

    @Test
    void allowedServicePackagesReadAnswersThePackagesOfTheTargetRatePlan() throws Exception {
        long lContract = newContract();
        // For the services of the contract, the read lists the packages each may take in the
        // target rate plan. SN_TEL is first and may move to SP_PLUS.
        SVLObject lTelephony = ok("ALLOWED_SERVICE_PACKAGES.READ", "CMD_1_0", co(lContract), lng("RPCODE", RATEPLAN_PLUS))
                .getSVLObjectList("SNCODES").get(0);
        assertEquals(SN_TEL, lTelephony.getLongValue("SNCODE"));
        assertEquals(SP_PLUS, lTelephony.getSVLObjectList("ALLOWED_SPCODES").get(0).getLongValue("SPCODE"));

        // the voice mail has no package in JCPLUS
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract), list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_VOICEMAIL)));
        // Once voice mail is on the contract, the whole read fails with RC6855, and the text names
        // the voice mail service code.
        assertTrue(fails("RC6855", "ALLOWED_SERVICE_PACKAGES.READ", "CMD_1_0", co(lContract), lng("RPCODE", RATEPLAN_PLUS))
                   .contains(String.valueOf(SN_VOICEMAIL)));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void productChangeMovesTheContractAndItsServicesToTheNewRatePlan(String pVersion) throws Exception {
        long lCustomer = newCustomer();
        // The contract is created for a customer activated first, unlike the plain newContract()
        // used elsewhere.
        activate(lCustomer);
        long lContract = newContract(lCustomer);
        ok("PRODUCT.CHANGE", pVersion, co(lContract), lng("NEW_RPCODE", RATEPLAN_PLUS));
        assertEquals(RATEPLAN_PLUS, ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("RPCODE"));
        // SN_TEL moves from SP_CORE to SP_PLUS, the package ALLOWED_SERVICE_PACKAGES.READ offers
        // for it in RATEPLAN_PLUS.
        assertEquals(SP_PLUS, service(ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(lContract)), SN_TEL).getLongValue("SPCODE"));
        // A second change to the rate plan the contract already has fails with RC6003-002.
        fails("CMS.RC6003-002", "PRODUCT.CHANGE", pVersion, co(lContract), lng("NEW_RPCODE", RATEPLAN_PLUS));
    }

    // ------------------------------------------------------------------ resources

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void contractResourcesReadAnswersTheSimAndTheDirectoryNumbersOfTheServices(String pVersion) throws Exception {
        long lContract = newContract();
        // A SIM and a free number are created first. The number is tied to SN_TEL with a CMD_2_0
        // write before the read in the tested version.
        SVLObject lSim = attachStorageMedium(lContract);
        SVLObject lNumber = newDirectoryNumber();
        ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           list("directory numbers", lng("DN_ID", lNumber.getLongValue("DN_ID"))));
        SVLObject lResources = ok("CONTRACT_RESOURCES.READ", pVersion, co(lContract));
        // The SIM serial number appears at the top level of the resources output, and the number
        // under the first service.
        assertEquals(lSim.getStringValue("SM_SERIALNUM"), lResources.getStringValue("SM_SERIALNUM"));
        SVLObject lTelephony = lResources.getSVLObjectList("LIST_OF_SERVICES").get(0);
        assertEquals(SN_TEL, lTelephony.getLongValue("SNCODE"));
        assertEquals(lNumber.getStringValue("DIRNUM"), lTelephony.getSVLObjectList("LIST_OF_DIRECTORY_NUMBERS").get(0).getStringValue("DIRNUM"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "60001:4917097001:60001", "60012:4917060012:60001", "88001:4917088001:88001" })
    void contractResourcesReadAnswersTheNumberAndNumberingPlanOfASeededPrepaidContract(String pCase) throws Exception {
        // the contracts of 50-jtask.sql and 50-jsa.sql, their numbers on the HLR 60001 of JTNET
        String[] lCase = pCase.split(":");
        // Each case is contract:number:plan. For example, "88001:4917088001:88001" expects DIRNUM
        // 4917088001 and DN_NPCODE 88001 on the first number of the first service.
        SVLObject lNumber = ok("CONTRACT_RESOURCES.READ", "CMD_2_0", co(Long.parseLong(lCase[0]))).getSVLObjectList("LIST_OF_SERVICES").get(0)
                .getSVLObjectList("LIST_OF_DIRECTORY_NUMBERS").get(0);
        assertEquals(lCase[1], lNumber.getStringValue("DIRNUM"));
        assertEquals(Long.parseLong(lCase[2]), lNumber.getLongValue("DN_NPCODE"));
    }

    @Test
    void contractServiceResourcesWriteAssignsANumberOnlyToAServiceThatTakesNumbers() throws Exception {
        long lContract = newContract();
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract), list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_VOICEMAIL)));
        long lNumber = newDirectoryNumber().getLongValue("DN_ID");
        // Voice mail takes no directory number, so assigning one fails with RC6137. The same
        // number is then accepted on SN_TEL, which shows the failed call left it free.
        fails("CMS.RC6137", "CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_VOICEMAIL),
              lng("PROFILE_ID", 0), list("directory numbers", lng("DN_ID", lNumber)));
        ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           list("directory numbers", lng("DN_ID", lNumber)));
        SVLObject lTelephony = service(ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(lContract)), SN_TEL);
        // The assigned number reads back in the services list with COSC_DN_STATUS 'a'.
        assertEquals('a', lTelephony.getSVLObjectList("directory numbers").get(0).getCharValue("COSC_DN_STATUS"));
    }

    @Test
    void contractDeviceDeleteAnswersTheMultiSimLicenceError() throws Exception {
        long lContract = newContract();
        long lSim = attachStorageMedium(lContract).getLongValue("SM_ID");
        // Deleting the only SIM of a new contract answers the multi-SIM error rather than removing
        // it.
        fails("CMS.MultiSIM.MultiSIMNotSupported", "CONTRACT_DEVICE.DELETE", "CMD_1_0", co(lContract), lng("SM_ID", lSim));
    }

    @Test
    void exchangeCarrierHistoryReadAnswersAnEntryThatStartsInTheFutureAsNotCurrent() throws Exception {
        // a new contract whose only entry, the exchange carrier 80091 (50-jcx.sql), starts in 2040
        long lContract = newContract();
        // A VALID_FROM far in the future makes the only entry not current. The unfiltered read
        // lists it with CURRENT false, and the read filtered on CURRENT true answers an empty
        // list.
        ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.WRITE", "CMD_2_0", co(lContract), lng("LEC_CO_ID", 80091), bool("CO_LEC_IND", false),
           date("VALID_FROM", "2040-01-01"));
        SVLObjectList lHistory = ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.READ", "CMD_2_0", co(lContract)).getSVLObjectList("exchange carriers");
        assertEquals(1, lHistory.size());
        assertEquals(80091, lHistory.get(0).getLongValue("LEC_CO_ID"));
        assertFalse(lHistory.get(0).getBooleanValue("CURRENT"));
        assertTrue(ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.READ", "CMD_2_0", co(lContract), bool("CURRENT", true))
                .getSVLObjectList("exchange carriers").isEmpty());
    }

    // ------------------------------------------------------------------ contract writes

    @Test
    void contractWriteChangesAnActiveSeededContractOnItsHlr() throws Exception {
        // the active contract 80011 of 50-jcx.sql with its SIM on JCHLR; the change goes to the HLR
        ok("CONTRACT.WRITE", "CMD_4_0", co(80011), str("DESCRIPTION", "Large account line"));
        // The write in CMD_4_0 on the active seeded contract must be visible to a CMD_5_0 read.
        assertEquals("Large account line", ok("CONTRACT.READ", "CMD_5_0", co(80011)).getStringValue("DESCRIPTION"));
    }

    @Test
    void contractWriteChangesTheSeededContract50001OnItsHlr() throws Exception {
        // the active contract 50001 of 50-jcom.sql with its SIM on JCOMHLR; its call detail goes
        // back to none, as shipped
        ok("CONTRACT.WRITE", "CMD_4_0", co(50001), chr("CALL_DETAIL", 'R'));
        // 'R' must read back. The next write puts 'N' back on the seeded contract.
        assertEquals('R', ok("CONTRACT.READ", "CMD_5_0", co(50001)).getCharValue("CALL_DETAIL"));
        ok("CONTRACT.WRITE", "CMD_4_0", co(50001), chr("CALL_DETAIL", 'N'));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0" })
    void contractWriteChangesTheContractAndRequestsItsActivation(String pVersion) throws Exception {
        long lCustomer = newCustomer();
        activate(lCustomer);
        long lContract = newContract(lCustomer);
        // A change of the description alone needs no SIM and takes effect at once.
        ok("CONTRACT.WRITE", pVersion, co(lContract), str("DESCRIPTION", "Changed"));
        assertEquals("Changed", ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getStringValue("DESCRIPTION"));

        // without a SIM the contract has no HLR to send the activation to
        assertTrue(fails("CMS.RC2013", "CONTRACT.WRITE", pVersion, co(lContract), lng("REASON", 2)).contains("CO_STATUS"));
        attachStorageMedium(lContract);
        // After the RC2013 failure, a SIM is attached and CO_STATUS 2 is sent with REASON 2, and
        // the write is accepted.
        ok("CONTRACT.WRITE", pVersion, co(lContract), num("CO_STATUS", 2), lng("REASON", 2));
        SVLObject lRead = ok("CONTRACT.READ", "CMD_5_0", co(lContract));
        // The write does not change the status at once. CO_STATUS stays 1, CO_PENDING_STATUS is 2,
        // and a CONTRACT_REQUEST is set until the request is finished.
        assertEquals(1, lRead.getIntValue("CO_STATUS"));
        assertEquals(2, lRead.getIntValue("CO_PENDING_STATUS"));
        assertTrue(lRead.isAttributeSet("CONTRACT_REQUEST"));
    }

    @Test
    void requestFinishActivatesAContractWhoseActivationWasRequested() throws Exception {
        long lCustomer = newCustomer();
        activate(lCustomer);
        long lContract = newContract(lCustomer);
        attachStorageMedium(lContract);
        ok("CONTRACT.WRITE", "CMD_4_0", co(lContract), num("CO_STATUS", 2), lng("REASON", 2));
        // The request id read here must be the one REQUEST.FINISH reports as its first finished
        // request.
        long lRequest = ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("CONTRACT_REQUEST");
        assertEquals(lRequest, ok("REQUEST.FINISH", "CMD_1_0", co(lContract)).getSVLObjectList("requestsfinished").get(0)
                .getLongValue("REQUEST_ID"));
        SVLObject lRead = ok("CONTRACT.READ", "CMD_5_0", co(lContract));
        // After the finish, status 2 is current and CO_PENDING_STATUS is no longer set.
        assertEquals(2, lRead.getIntValue("CO_STATUS"));
        assertFalse(lRead.isAttributeSet("CO_PENDING_STATUS"));
    }

    @Test
    void requestFinishActivatesAContractOfAMarketWhoseProvisioningIsBypassed() throws Exception {
        // the market JPG 40001 (50-jprod.sql) bypasses the network elements: its requests hold a
        // response from their start, which the finish follows
        long lCustomer = newCustomer();
        activate(lCustomer);
        // No attachStorageMedium call here: in this market the activation below is accepted
        // without a SIM, unlike the contract of the previous activation test.
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", lCustomer), lng("RPCODE", 40001), lng("PLCODE", 40001),
                            lng("SUBM_ID", 40001), lng("SCCODE", 40001), bool("AUTO_ASSIGN_CORE_SERV", true)).getLongValue("CO_ID");
        ok("CONTRACT.WRITE", "CMD_4_0", co(lContract), num("CO_STATUS", 2), lng("REASON", 2));
        long lRequest = ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("CONTRACT_REQUEST");
        assertEquals(lRequest, ok("REQUEST.FINISH", "CMD_1_0", co(lContract)).getSVLObjectList("requestsfinished").get(0)
                .getLongValue("REQUEST_ID"));
        assertEquals(2, ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getIntValue("CO_STATUS"));
    }

    @Test
    void requestFinishSuspendsAndReactivatesAChargingSystemContractReadBefore() throws Exception {
        // 40002 of the customer 40001 in the bill cycle 20 (50-jprod.sql); it ends active, as shipped.
        // Its market bypasses provisioning: the requests other tests may have left on it (the UDR
        // listeners' service and friends-and-family changes) are finished first, as a suspension
        // waits for them.
        ok("REQUEST.FINISH", "CMD_1_0", co(40002));
        // Status 2 must hold before the suspension, once leftover requests are finished.
        assertEquals(2, ok("CONTRACT.READ", "CMD_4_0", co(40002)).getIntValue("CO_STATUS"));
        // Each write is followed by REQUEST.FINISH so the next change does not wait on it. The
        // status goes from 2 to 3 with REASON 3, then back to 2 with REASON 5.
        ok("CONTRACT.WRITE", "CMD_4_0", co(40002), num("CO_STATUS", 3), lng("REASON", 3));
        ok("REQUEST.FINISH", "CMD_1_0", co(40002));
        assertEquals(3, ok("CONTRACT.READ", "CMD_4_0", co(40002)).getIntValue("CO_STATUS"));
        ok("CONTRACT.WRITE", "CMD_4_0", co(40002), num("CO_STATUS", 2), lng("REASON", 5));
        ok("REQUEST.FINISH", "CMD_1_0", co(40002));
        // The contract ends at status 2, the status it had at the start.
        assertEquals(2, ok("CONTRACT.READ", "CMD_4_0", co(40002)).getIntValue("CO_STATUS"));
    }

    @Test
    void contractCancelDeletesAnOnHoldContract() throws Exception {
        long lContract = newContract();
        ok("CONTRACT.CANCEL", "CMD_1_0", co(lContract));
        // After CONTRACT.CANCEL the contract no longer exists, and the read answers the same
        // RC6700 as for an unknown id.
        fails("CMS.RC6700", "CONTRACT.READ", "CMD_5_0", co(lContract));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void contractTakeoverMovesAnActiveContractToANewCustomer(String pVersion) throws Exception {
        // Each version gets its own seeded active contract, because a takeover leaves the old
        // contract with pending status 4.
        long lOld = "CMD_2_0".equals(pVersion) ? ACTIVE_TAKEOVER_V2 : ACTIVE_TAKEOVER_V3;
        long lCustomer = newCustomer();
        // The new customer is not yet active, so the takeover fails with RC6006-005. After
        // activate, it proceeds.
        fails("CMS.RC6006-005", "CONTRACT.TAKEOVER", pVersion, co(lOld), lng("NEW_CS_ID", lCustomer), lng("REASON", 4));
        activate(lCustomer);
        // Handing the contract to ACTIVE_CUSTOMER fails with RC6061 before the valid takeover
        // below.
        fails("CMS.RC6061", "CONTRACT.TAKEOVER", pVersion, co(lOld), lng("NEW_CS_ID", ACTIVE_CUSTOMER), lng("REASON", 4));

        // The takeover answers NEW_CO_ID, a second contract. The old one waits for status 4, and
        // the new one, on the same RATEPLAN for the new customer, waits for status 2.
        long lNew = ok("CONTRACT.TAKEOVER", pVersion, co(lOld), lng("NEW_CS_ID", lCustomer), lng("REASON", 4)).getLongValue("NEW_CO_ID");
        SVLObject lOldRead = ok("CONTRACT.READ", "CMD_5_0", co(lOld));
        assertEquals(4, lOldRead.getIntValue("CO_PENDING_STATUS"));
        SVLObject lNewRead = ok("CONTRACT.READ", "CMD_5_0", co(lNew));
        assertEquals(lCustomer, lNewRead.getLongValue("CS_ID"));
        assertEquals(RATEPLAN, lNewRead.getLongValue("RPCODE"));
        assertEquals(2, lNewRead.getIntValue("CO_PENDING_STATUS"));
    }

    @Test
    void candidateForReratingMarkMarksAnActiveContractOnly() throws Exception {
        // A call with no parameters is refused with ParameterListIsEmpty.
        fails("CMS.CommonDomain.ParameterListIsEmpty", "CANDIDATE_FOR_RERATING.MARK", "CMD_1_0");
        // A new contract is not active, so marking it fails with the status error.
        fails("CMS.Contract.MarkCandidateForRerating.Status.Invalid", "CANDIDATE_FOR_RERATING.MARK", "CMD_1_0",
              list("contracts", co(newContract())));
        ok("CANDIDATE_FOR_RERATING.MARK", "CMD_1_0", list("contracts", co(ACTIVE_RERATING)));
        assertTrue(ok("CONTRACT.READ", "CMD_5_0", co(ACTIVE_RERATING)).getBooleanValue("MARKED_FOR_RERATING"));
        // Sending MARKED_FOR_RERATING false in the same list entry clears the mark, so
        // ACTIVE_RERATING ends unmarked.
        ok("CANDIDATE_FOR_RERATING.MARK", "CMD_1_0", list("contracts", co(ACTIVE_RERATING) + bool("MARKED_FOR_RERATING", false)));
        assertFalse(ok("CONTRACT.READ", "CMD_5_0", co(ACTIVE_RERATING)).getBooleanValue("MARKED_FOR_RERATING"));
    }
}
