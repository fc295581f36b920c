package com.welroro.cms.contract.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.*;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.JcomSupport;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The annotated commands of {@link ContractedResourceService} (the dealer and the requested state
 * of a contract's resources) and CUMULATIVE_RULES.EXECUTE, on contracts made through the commands
 * and the contracts 96001 (active, SIM 96001 requested to be reserved, telephony with number 96001
 * requested to be deactivated and number 96002 deactivated in 2021, short messages without number)
 * of 50-jcms.sql; the contract 70092 of 50-jother.sql, deactivated ten days before the database
 * was created (within the quarantine, so the job removeDeactivatedContracts keeps it); dealer 10002
 * of 50-jc, 20000 of 50-jbp, 50000 of 50-jcom (the dealer of the user JCOMUSR).
 */
class ContractedResourceAndCumulativeRuleCommandsTest {

    private static String reference(String pName, long pId) {
        return "<object name=\"" + pName + "\">" + lng("id", pId) + "</object>";
    }

    private static String dealerWrite(long pContract, long pDealer) {
        return "<command name=\"CONTRACT_RESOURCES_DEALER.WRITE\" version=\"CMD_1_0\"><input>" + lng("coId", pContract)
                + lng("dealerId", pDealer) + "</input></command>";
    }

    /** @return the dealers of the SIM and of the directory number */
    private static List<Long> dealers(long pSim, long pNumber) throws Exception {
        return List.of(((Number) value("SELECT DEALER_ID FROM STORAGE_MEDIUM WHERE SM_ID = ?", pSim)).longValue(),
                       ((Number) value("SELECT DEALER_ID FROM DIRECTORY_NUMBER_VIEW WHERE DN_ID = ?", pNumber)).longValue());
    }

    /** Creates a contract with a SIM and a directory number on telephony; returns CO_ID, SM_ID, DN_ID. */
    private static long[] newContractWithResources() throws Exception {
        long lContract = newContract();
        long lSim = attachStorageMedium(lContract).getLongValue("SM_ID");
        long lNumber = newDirectoryNumber().getLongValue("DN_ID");
        ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", co(lContract), lng("SNCODE", SN_TEL), lng("PROFILE_ID", 0),
           list("directory numbers", lng("DN_ID", lNumber)));
        return new long[] { lContract, lSim, lNumber };
    }

    @Test
    void contractResourcesDealerWriteHandsTheSimAndTheNumbersToTheDealer() throws Exception {
        long[] lContract = newContractWithResources();
        ok("CONTRACT_RESOURCES_DEALER.WRITE", "CMD_1_0", lng("coId", lContract[0]), lng("dealerId", 10002));
        assertEquals(List.of(10002L, 10002L), dealers(lContract[1], lContract[2]));
    }

    @Test
    void contractResourcesDealerWriteKeepsDealerUsersToTheirDealers() throws Exception {
        long[] lOwn = newContractWithResources();
        long[] lOther = newContractWithResources();
        ok("CONTRACT_RESOURCES_DEALER.WRITE", "CMD_1_0", lng("coId", lOther[0]), lng("dealerId", 10002));
        ServiceAccessor lDealerUser = JcomSupport.loginSecondUser();
        // the user of dealer 50000 may hand resources without dealer to 50000, but not to another dealer,
        // and not take resources of another dealer
        XMLCommand lCommand = JcomSupport.run(lDealerUser, dealerWrite(lOwn[0], 50000));
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        assertEquals(List.of(50000L, 50000L), dealers(lOwn[1], lOwn[2]));
        lCommand = JcomSupport.run(lDealerUser, dealerWrite(lOwn[0], 20000));
        assertEquals("CMS.RC0096-003 [JCOMUSR, 20000]", lCommand.getErrorMessage());
        lCommand = JcomSupport.run(lDealerUser, dealerWrite(lOther[0], 50000));
        assertEquals("CMS.RC0096-003 [JCOMUSR, 10002]", lCommand.getErrorMessage());
        assertEquals(List.of(10002L, 10002L), dealers(lOther[1], lOther[2]));

        // a subscriber is no dealer; a deactivated contract keeps its resources' dealers
        fails("CMS.RC0096-002", "CONTRACT_RESOURCES_DEALER.WRITE", "CMD_1_0", lng("coId", lOwn[0]), lng("dealerId", newCustomer()));
        fails("CMS.RC6020-008", "CONTRACT_RESOURCES_DEALER.WRITE", "CMD_1_0", lng("coId", 70092), lng("dealerId", 10002));
    }

    @Test
    void contractResourcesStatusRequWriteRequestsTheStateOfTheSimAndTheCurrentNumbers() throws Exception {
        String lContract = reference("contract", 96001);
        // only member of pool (x) and deactive (d) may be requested
        fails("CMS.RC2014", "CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract, reference("service", SN_TEL), chr("status", 'a'));
        fails("CMS.RC2000", "CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract, chr("status", 'x'));
        fails("CMS.RC6608-004", "CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract, reference("service", SN_VOICEMAIL),
              chr("status", 'x'));
        fails("CMS.Resource.NoServiceResourceFound", "CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract,
              reference("service", SN_SMS), chr("status", 'x'));

        ok("CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract, reference("service", SN_TEL), chr("status", 'x'));
        assertEquals(List.of(List.of("x")), query("SELECT SM_STATUS_REQU FROM STORAGE_MEDIUM WHERE SM_ID = 96001"));
        // the number deactivated in 2021 keeps its request
        assertEquals(List.of(List.of("x"), List.of("a")),
                     query("SELECT DN_STATUS_REQU FROM DIRECTORY_NUMBER_VIEW WHERE DN_ID IN (96001, 96002) ORDER BY DN_ID"));
        // a resource may be requested again only while it is requested to be reserved or deactivated
        fails("CMS.RC6230", "CONTRACT_RESOURCES_STATUS_REQU.WRITE", "CMD_1_0", lContract, reference("service", SN_TEL), chr("status", 'd'));
    }

    @Test
    void cumulativeRulesExecuteIsRefusedWithoutThePromotionsLicence() throws Exception {
        assertTrue(fails("FUNC_FRMWK_SRV.id1103", "CUMULATIVE_RULES.EXECUTE", "CMD_1_0", lng("contractId", 96001),
                         bool("simulation", true)).contains("LHS_BSCS_PROMOTIONS_LOGIC"));
    }
}
