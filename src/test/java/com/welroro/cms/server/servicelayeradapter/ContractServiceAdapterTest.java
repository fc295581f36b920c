/*
 * Checks the contract commands through the ContractTestSupport helpers and ServerFixture.ok. Most
 * tests create a fresh contract with newContract, optionally for a new or given customer, and call
 * a command whose input is passed as separate fragments such as co, lng, str and list. They then
 * read the result back, while fails asserts an expected error code and answers its message. Other
 * tests use contracts and customers seeded in the database, such as ACTIVE_SERVICES,
 * ACTIVE_CUSTOMER, 10006 and 40010. Parameterized tests run one body per command version, so every
 * listed version must answer alike.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The commands of the ContractServiceAdapter, on contracts made through CONTRACT.NEW and on the
 * active contracts of 50-jc.sql.
 */
class ContractServiceAdapterTest {

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0", "CMD_4_0" })
    void contractServicesReadAnswersTheServicesWithPackageAndStatus(String pVersion) throws Exception {
        long lContract = newContract();
        // The first service of a new contract is telephony SN_TEL in package SP_CORE with status
        // 1. Contract id 999999999 is absent and fails.
        SVLObject lRead = ok("CONTRACT_SERVICES.READ", pVersion, co(lContract));
        assertEquals(lContract, lRead.getLongValue("CO_ID"));
        SVLObject lTelephony = lRead.getSVLObjectList("services").get(0);
        assertEquals(SN_TEL, lTelephony.getLongValue("SNCODE"));
        assertEquals(SP_CORE, lTelephony.getLongValue("SPCODE"));
        assertEquals(1, lTelephony.getIntValue("COS_STATUS"));
        fails("CMS.RC6700", "CONTRACT_SERVICES.READ", pVersion, co(999999999L));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0", "CMD_5_0" })
    void contractsSearchFindsTheContractsOfACustomerAndOfASim(String pVersion) throws Exception {
        long lCustomer = newCustomer();
        long lContract = newContract(lCustomer);
        // attachStorageMedium gives the contract a SIM, and the SIM's serial number is then used
        // as a search key.
        String lSim = attachStorageMedium(lContract).getStringValue("SM_SERIALNUM");

        // Searching by customer finds the new contract with status 1, RATEPLAN and the city of the
        // customer's address.
        SVLObject lFound = ok("CONTRACTS.SEARCH", pVersion, lng("CS_ID", lCustomer)).getSVLObjectList("contracts").get(0);
        assertEquals(lContract, lFound.getLongValue("CO_ID"));
        assertEquals(1, lFound.getIntValue("CO_STATUS"));
        assertEquals(RATEPLAN, lFound.getLongValue("RPCODE"));
        assertEquals("Berlin", lFound.getStringValue("ADR_CITY"));
        SVLObjectList lBySim = ok("CONTRACTS.SEARCH", pVersion, str("SM_NUM", lSim)).getSVLObjectList("contracts");
        assertEquals(1, lBySim.size());
        assertEquals(lContract, lBySim.get(0).getLongValue("CO_ID"));
        // Combining the contract with CO_STATUS 2 finds nothing, since the new contract has status
        // 1.
        assertTrue(ok("CONTRACTS.SEARCH", pVersion, co(lContract), num("CO_STATUS", 2)).getSVLObjectList("contracts").isEmpty());
    }

    @Test
    void contractsSearchFindsTheContractOfADirectoryNumber() throws Exception {
        long lContract = newContract();
        SVLObject lNumber = newDirectoryNumber();
        // The directory number is attached to telephony on profile 0 through
        // CONTRACT_SERVICE_RESOURCES.WRITE, and only then can the search by DIRNUM find the
        // contract.
        ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           list("directory numbers", lng("DN_ID", lNumber.getLongValue("DN_ID"))));
        SVLObjectList lFound = ok("CONTRACTS.SEARCH", "CMD_3_0", str("DIRNUM", lNumber.getStringValue("DIRNUM"))).getSVLObjectList("contracts");
        assertEquals(1, lFound.size());
        assertEquals(lContract, lFound.get(0).getLongValue("CO_ID"));
        // as the jobs search, in all business units of the user
        assertEquals(1, ok("CONTRACTS.SEARCH", "CMD_3_0", str("DIRNUM", lNumber.getStringValue("DIRNUM")), bool("IGNORE_BU_IND", true))
                .getSVLObjectList("contracts").size());
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void contractDeviceAddAssignsASimContractDevicesReadAnswers(String pVersion) throws Exception {
        long lContract = newContract();
        SVLObject lSim = newStorageMedium();
        // RES_TYPE 2 assigns the SIM made by newStorageMedium on HLR. The devices read, always in
        // CMD_2_0, answers the SIM's serial number and HLR with its public code.
        ok("CONTRACT_DEVICE.ADD", pVersion, co(lContract), num("RES_TYPE", 2), lng("RES_ID", lSim.getLongValue("SM_ID")), lng("HLCODE", HLR));
        SVLObject lDevices = ok("CONTRACT_DEVICES.READ", "CMD_2_0", co(lContract));
        assertEquals(lSim.getStringValue("SM_SERIALNUM"), lDevices.getStringValue("CO_STMEDNO"));
        assertEquals(HLR, lDevices.getLongValue("HLCODE"));
        assertEquals("JCHLR", lDevices.getStringValue("HLCODE_PUB"));

        // a contract takes one SIM only, and the port comes with the product, not as a device
        fails("Contract.TooManyResources", "CONTRACT_DEVICE.ADD", pVersion, co(lContract), num("RES_TYPE", 2),
              lng("RES_ID", newStorageMedium().getLongValue("SM_ID")));
        // Resource id 999999999 does not exist. It is tried on a second fresh contract, so the
        // one-SIM limit of the first contract plays no part.
        fails("CMS.RC6745-002", "CONTRACT_DEVICE.ADD", pVersion, co(newContract()), num("RES_TYPE", 2), lng("RES_ID", 999999999L));
    }

    @Test
    void contractDevicesReadAnswersTheActiveSimOfAnActiveContract() throws Exception {
        // The seeded active contract answers its SIM serial number and device status A.
        SVLObject lDevices = ok("CONTRACT_DEVICES.READ", "CMD_2_0", co(ACTIVE_SERVICES));
        assertEquals("8949100000000010005", lDevices.getStringValue("CO_STMEDNO"));
        assertEquals("A", lDevices.getStringValue("DEVICE_STATUS"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void contractMoveMovesAnOnHoldContractToAnotherCustomer(String pVersion) throws Exception {
        long lContract = newContract();
        long lOther = newCustomer();
        // The move first fails because the target customer is not yet active. After activate it
        // succeeds, and moving again to the same customer fails with another code.
        fails("CMS.RC6006-005", "CONTRACT.MOVE", pVersion, co(lContract), lng("NEW_CS_ID", lOther));
        activate(lOther);
        ok("CONTRACT.MOVE", pVersion, co(lContract), lng("NEW_CS_ID", lOther));
        assertEquals(lOther, ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("CS_ID"));
        fails("CMS.RC6061", "CONTRACT.MOVE", pVersion, co(lContract), lng("NEW_CS_ID", lOther));
    }

    @Test
    void contractMoveMovesAContractOfTheActiveCustomer() throws Exception {
        // customer 10001 of 50-jc.sql is in the default family, as every customer
        long lContract = newContract(ACTIVE_CUSTOMER);
        long lOther = newCustomer();
        activate(lOther);
        // The move of a contract of the seeded customer works in the same way once the target is
        // active.
        ok("CONTRACT.MOVE", "CMD_2_0", co(lContract), lng("NEW_CS_ID", lOther));
        assertEquals(lOther, ok("CONTRACT.READ", "CMD_5_0", co(lContract)).getLongValue("CS_ID"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void contractRatePlanHistoryReadAnswersTheRatePlansOfAnActiveContract(String pVersion) throws Exception {
        // The first history entry of the seeded contract names RATEPLAN, its public code and the
        // user who last changed it.
        SVLObject lEntry = ok("CONTRACT_RATEPLAN_HISTORY.READ", pVersion, co(ACTIVE_SERVICES))
                .getSVLObjectList("contracted composite product history").get(0);
        assertEquals(RATEPLAN, lEntry.getLongValue("RPCODE"));
        assertEquals("JCPLAN", lEntry.getStringValue("RPCODE_PUB"));
        assertEquals("CMSADM", lEntry.getStringValue("RP_USERLASTMOD"));
    }

    @Test
    void creditLimitWriteStoresTheCheckCreditLimitReadAndItsHistoryAnswer() throws Exception {
        long lContract = newContract();
        // A new contract reads its credit limit check as disabled.
        assertFalse(ok("CREDIT_LIMIT.READ", "CMD_2_0", co(lContract)).getBooleanValue("ENABLED"));
        // A start date in the past is refused, while the later one in the next call is accepted
        // together with amounts, thresholds and a valid-from.
        fails("CMS.RC6401-001", "CREDIT_LIMIT.WRITE", "CMD_2_0", co(lContract), bool("ENABLED", true), date("START_DATE", "2001-01-01"));
        ok("CREDIT_LIMIT.WRITE", "CMD_2_0", co(lContract), bool("ENABLED", true), date("START_DATE", "2030-01-01"),
           "<float name=\"DAILY_CH_AMOUNT\">50.0</float>", "<float name=\"PERIOD_CH_AMOUNT\">400.0</float>",
           num("CREDIT_LIMIT_DAYS", 10), lng("DAILY_THRESHOLD1", 10001), lng("PERIOD_THRESHOLD1", 10002),
           "<float name=\"DLY_SDR_LIMIT\">20.0</float>", date("VALID_FROM", "2030-02-01"));
        // The read answers the amounts, the day count and threshold 10001 resolved to its public
        // code, while DLY_SDR_LIMIT and the modifying user are checked in the first history entry.
        SVLObject lLimit = ok("CREDIT_LIMIT.READ", "CMD_2_0", co(lContract));
        assertTrue(lLimit.getBooleanValue("ENABLED"));
        assertEquals(50.0, lLimit.getFloatValue("DAILY_CH_AMOUNT"));
        assertEquals(400.0, lLimit.getFloatValue("PERIOD_CH_AMOUNT"));
        assertEquals(10, lLimit.getIntValue("CREDIT_LIMIT_DAYS"));
        assertEquals("JCDAY", lLimit.getStringValue("DAILY_THRESHOLD1_PUB"));
        SVLObject lHistory = ok("CREDIT_LIMIT_HISTORY.READ", "CMD_1_0", co(lContract)).getSVLObjectList("HISTORY").get(0);
        assertEquals(20.0, lHistory.getFloatValue("DLY_SDR_LIMIT"));
        assertEquals("CMSADM", lHistory.getStringValue("LAST_MOD_USER"));
    }

    @Test
    void installationAddressWriteAddsAnAddressInstallationAddressReadAnswers() throws Exception {
        long lContract = newContract();
        // On a fresh contract the read leaves the list unset rather than empty, hence
        // isAttributeSet.
        assertFalse(ok("INSTALLATION_ADDRESS.READ", "CMD_1_0", co(lContract)).isAttributeSet("installation addresses"));
        // ACTION a adds the address given in the list entry.
        ok("INSTALLATION_ADDRESS.WRITE", "CMD_1_0", co(lContract), list("installation addresses",
           str("ACTION", "a") + str("ADR_LNAME", "Install") + str("ADR_STREET", "Elm street") + str("ADR_CITY", "Hamburg")
           + str("ADR_ZIP", "20095")));
        SVLObject lAddress = ok("INSTALLATION_ADDRESS.READ", "CMD_1_0", co(lContract)).getSVLObjectList("installation addresses").get(0);
        assertEquals("Install", lAddress.getStringValue("ADR_LNAME"));
        assertEquals("Hamburg", lAddress.getStringValue("ADR_CITY"));
    }

    @Test
    void anonymousDirectoryNumbersWriteAddsAndRemovesTheNumbersTheReadAnswers() throws Exception {
        long lContract = newContract();
        // lNumber is reused for the add and the later removal, so both requests name the same
        // number and numbering plan.
        String lNumber = str("DIRNUM", "49171000001") + lng("NPCODE", DN_PLAN);
        ok("ANONYMOUS_DIRECTORY_NUMBERS.WRITE", "CMD_1_0", co(lContract),
           list("new anonymous directory numbers", lNumber + lng("AN_PACKAGE_ID", 10001)));
        SVLObject lRead = ok("ANONYMOUS_DIRECTORY_NUMBERS.READ", "CMD_1_0", co(lContract))
                .getSVLObjectList("anonymous directory number").get(0);
        assertEquals("49171000001", lRead.getStringValue("DIRNUM"));
        assertEquals("E164C", lRead.getStringValue("NPCODE_PUB"));
        assertEquals(10001, lRead.getLongValue("AN_PACKAGE_ID"));

        // Removing a number that was never added fails, while removing lNumber succeeds and leaves
        // the list unset.
        fails("CMS.RC6021-002", "ANONYMOUS_DIRECTORY_NUMBERS.WRITE", "CMD_1_0", co(lContract),
              list("anonymous directory numbers to be removed", str("DIRNUM", "49171000002") + lng("NPCODE", DN_PLAN)));
        ok("ANONYMOUS_DIRECTORY_NUMBERS.WRITE", "CMD_1_0", co(lContract), list("anonymous directory numbers to be removed", lNumber));
        assertFalse(ok("ANONYMOUS_DIRECTORY_NUMBERS.READ", "CMD_1_0", co(lContract)).isAttributeSet("anonymous directory number"));
    }

    @Test
    void microCellsWriteCreatesAContractMicroCellMicroCellsReadAnswers() throws Exception {
        long lContract = newContract();
        // The missing IMC_CLOSURE gives a general input error code, and the message that fails
        // answers names the field.
        assertTrue(fails("CMS.RC2000", "MICRO_CELLS.WRITE", "CMD_1_0", co(lContract),
                         list("individual micro cells", num("B_NUMBER_CATEGORY", 2))).contains("IMC_CLOSURE"));
        ok("MICRO_CELLS.WRITE", "CMD_1_0", co(lContract), list("individual micro cells",
           num("B_NUMBER_CATEGORY", 2) + str("IMC_DES", "Home zone") + str("IMC_SHDES", "HOME") + chr("IMC_CLOSURE", 'U')));
        SVLObject lCell = ok("MICRO_CELLS.READ", "CMD_1_0", co(lContract)).getSVLObjectList("individual micro cells").get(0);
        assertEquals("HOME", lCell.getStringValue("IMC_SHDES"));
        assertEquals(2, lCell.getIntValue("B_NUMBER_CATEGORY"));
        assertEquals('U', lCell.getCharValue("IMC_CLOSURE"));
        // No scale factor was written, so 1.0 is filled in by the command.
        assertEquals(1.0, lCell.getFloatValue("IMC_SCALEFACTOR"));
    }

    @Test
    void microCellsWriteCreatesTheMicroCellOfTheCustomerOfTheContext() throws Exception {
        long lCustomer = newCustomer();
        // The CUSTOMER.READ runs first in the same transaction, so MICRO_CELLS.WRITE without co
        // attaches the micro cell to that customer, which is then read back by CS_ID.
        XMLCommand lTransaction = ServerFixture.run("<transaction>"
                + "<command name=\"CUSTOMER.READ\" version=\"CMD_5_0\"><input>" + lng("CS_ID", lCustomer) + "</input></command>"
                + "<command name=\"MICRO_CELLS.WRITE\" version=\"CMD_1_0\"><input>" + list("individual micro cells",
                  num("B_NUMBER_CATEGORY", 1) + str("IMC_DES", "Home zone") + str("IMC_SHDES", "HOME") + chr("IMC_CLOSURE", 'U'))
                + "</input></command></transaction>");
        // The message is passed as a supplier, so it is only fetched when the assertion fails.
        assertNull(lTransaction.getErrorCode(), lTransaction::getErrorMessage);
        SVLObject lCell = ok("MICRO_CELLS.READ", "CMD_1_0", lng("CS_ID", lCustomer)).getSVLObjectList("individual micro cells").get(0);
        assertEquals("HOME", lCell.getStringValue("IMC_SHDES"));
        assertEquals(1, lCell.getIntValue("B_NUMBER_CATEGORY"));
    }

    @Test
    void microCellsReadAnswersTheContractMicroCellOnceOnEveryRead() throws Exception {
        long lContract = newContract();
        ok("MICRO_CELLS.WRITE", "CMD_1_0", co(lContract), list("individual micro cells",
           num("B_NUMBER_CATEGORY", 2) + str("IMC_DES", "Office") + str("IMC_SHDES", "OFFICE") + chr("IMC_CLOSURE", 'U')));
        // The result of the first read is discarded. The second read must still answer exactly one
        // cell, so a read must not add entries.
        ok("MICRO_CELLS.READ", "CMD_1_0", co(lContract));
        assertEquals(1, ok("MICRO_CELLS.READ", "CMD_1_0", co(lContract)).getSVLObjectList("individual micro cells").size());
    }

    @Test
    void profileServicesChangeMovesAServiceToAnotherProfile() throws Exception {
        long lContract = newContract();
        // SMS is added in SP_CORE so that there is a service that may be moved.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", co(lContract), list("services", lng("SPCODE", SP_CORE) + lng("SNCODE", SN_SMS)));
        // telephony is kept to profile 0
        fails("CMS.RC6256", "PROFILE_SERVICES.CHANGE", "CMD_1_0", co(lContract), lng("OLD_PROFILE_ID", 0),
              lng("NEW_PROFILE_ID", 10001), list("services", lng("SNCODE", SN_TEL)));
        ok("PROFILE_SERVICES.CHANGE", "CMD_1_0", co(lContract), lng("OLD_PROFILE_ID", 0), lng("NEW_PROFILE_ID", 10001),
           list("services", lng("SNCODE", SN_SMS)));
        for (SVLObject lService : ok("CONTRACT_SERVICES.READ", "CMD_4_0", co(lContract)).getSVLObjectList("services")) {
            // After the change only SMS sits on profile 10001; every other service stays on 0.
            assertEquals(lService.getLongValue("SNCODE") == SN_SMS ? 10001 : 0, lService.getLongValue("PROFILE_ID"));
        }
    }

    @Test
    void exchangeCarrierHistoryWriteMakesTheLocalExchangeCarrierTheBillingAgency() throws Exception {
        // contract 10006 of the LEC billing flavour JCM: its local exchange carrier 80091 is its
        // invoice agency since 2020, not billing; from 2040 on it bills
        ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.WRITE", "CMD_2_0", co(10006), lng("LEC_CO_ID", 80091), bool("CO_LEC_IND", true),
           date("VALID_FROM", "2040-01-01"));
        // The write adds a second entry with sequence 2 that bills from its valid-from on. It is
        // not current yet, while the first entry still is.
        SVLObjectList lHistory = ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.READ", "CMD_1_0", co(10006)).getSVLObjectList("exchange carriers");
        assertEquals(2, lHistory.size());
        SVLObject lBilling = lHistory.get(1);
        assertEquals(2, lBilling.getLongValue("CO_LEC_SEQNO"));
        assertTrue(lBilling.getBooleanValue("CO_LEC_IND"));
        assertEquals("JCX.LEC", lBilling.getStringValue("LEC_CO_ID_PUB"));
        assertFalse(lBilling.getBooleanValue("CURRENT"));
        assertTrue(lHistory.get(0).getBooleanValue("CURRENT"));
        // a contract without an invoice agency history reads none
        assertFalse(ok("CONTRACT_EXCHANGE_CARRIER_HISTORY.READ", "CMD_2_0", co(newContract())).isAttributeSet("exchange carriers"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_3_0" })
    void externalCarriersReadFiltersTheCarrierContracts(String pVersion) throws Exception {
        // the interconnect carrier 80090 (NOICI) and the exchange carrier 80091 (NOECI) of JCNET
        SVLObjectList lCarriers = ok("EXTERNAL_CARRIERS.READ", pVersion).getSVLObjectList("carriers");
        // Without filters only the interconnect carrier is answered. IS_IC false with network
        // NETWORK gives the exchange carrier 80091 instead.
        assertEquals(1, lCarriers.size());
        assertEquals("JCX.CARRIER", lCarriers.get(0).getStringValue("CO_ID_PUB"));
        assertTrue(lCarriers.get(0).getBooleanValue("IS_IC"));
        lCarriers = ok("EXTERNAL_CARRIERS.READ", pVersion, bool("IS_IC", false), lng("PLCODE", NETWORK)).getSVLObjectList("carriers");
        assertEquals(1, lCarriers.size());
        assertEquals(80091, lCarriers.get(0).getLongValue("CO_ID"));
        // An existing contract type id with no carriers answers an empty list, while unknown type
        // and network ids each fail with their own code.
        assertTrue(ok("EXTERNAL_CARRIERS.READ", pVersion, lng("CONTRACT_TYPE_ID", 80091)).getSVLObjectList("carriers").isEmpty());
        fails("CMS.Contract.ContractTypeNotFound", "EXTERNAL_CARRIERS.READ", pVersion, lng("CONTRACT_TYPE_ID", 99999));
        fails("CMS.RC6711", "EXTERNAL_CARRIERS.READ", pVersion, lng("PLCODE", 99999));
    }

    @Test
    void contractXfupAddChecksItsInputAndTheFreeUnitPackage() throws Exception {
        long lContract = newContract();
        // The first call lacks FU_PACK_ID, and its message names the field. The second call is
        // complete, but package 99999 fails with its own code.
        assertTrue(fails("CMS.RC2000", "CONTRACT_XFUP.ADD", "CMD_1_0", co(lContract)).contains("FU_PACK_ID"));
        fails("CMS.RC2002-001", "CONTRACT_XFUP.ADD", "CMD_1_0", co(lContract), lng("FU_PACK_ID", 99999), lng("SNCODE", SN_TEL),
              dateTime("EF_DATE", "2030-01-01"), str("ASSIGNMENT_LEVEL", "C"), num("NUM_PERIODS", 1), lng("SPCODE", SP_CORE));
    }

    @Test
    void contractXfupAddGrantsTheFreeUnitsThroughTheCreditService() throws Exception {
        // contract 40010 (50-jprod.sql) with the free unit credit service 40010 of package 40004
        ok("CONTRACT_XFUP.ADD", "CMD_1_0", co(40010), lng("FU_PACK_ID", 40001), lng("SNCODE", 40010), lng("SPCODE", 40004),
           dateTime("EF_DATE", "2035-01-01"), str("ASSIGNMENT_LEVEL", "O"), num("NUM_PERIODS", 1),
           "<list name=\"xfup_data\"><object>" + lng("FUP_SEQ", 1) + "<list name=\"el_versions\"><object>" + lng("ELEM_VERSION", 1)
           + "<float name=\"FREE_UNITS_AMOUNT\">30</float></object></list></object></list>");
        // The booking requests of customer 40010 are scanned for one that carries FU_PACK_ID, the
        // last match winning. It must show package 40001, the 30 free units and event code 40002.
        SVLObject lGranted = null;
        for (SVLObject lRequest : ok("BOOKING_REQUESTS.SEARCH", "CMD_4_0", lng("CS_ID", 40010)).getSVLObjectList("bookingrequests")) {
            if (lRequest.isAttributeSet("FU_PACK_ID")) {
                lGranted = lRequest;
            }
        }
        assertEquals(40001, lGranted.getIntValue("FU_PACK_ID"));
        assertEquals(30.0, lGranted.getFloatValue("FU_NUM"));
        assertEquals(40002, lGranted.getLongValue("EVENT_CODE"));
    }

    @Test
    void vpnContractReadAnswersTheVpnOfAMember() throws Exception {
        // Seeded contract 40010 is a member of VPN 40001, while a new contract answers an empty
        // vpn_data list.
        SVLObject lVpn = ok("VPN_CONTRACT.READ", "CMD_1_0", co(40010)).getSVLObjectList("vpn_data").get(0);
        assertEquals(40001, lVpn.getLongValue("VPN_ID"));
        assertEquals("JPVPN", lVpn.getStringValue("VPN_NAME"));
        assertTrue(ok("VPN_CONTRACT.READ", "CMD_1_0", co(newContract())).getSVLObjectList("vpn_data").isEmpty());
    }

    @Test
    void contractInReadAnswersAnEmptyOutput() throws Exception {
        // CONTRACT.IN_READ answers an output without any attributes, which isEmpty checks.
        assertTrue(ok("CONTRACT.IN_READ", "CMD_1_0", co(ACTIVE_SERVICES)).isEmpty());
    }
}
