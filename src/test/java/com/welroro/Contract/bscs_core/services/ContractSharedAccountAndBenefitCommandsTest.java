package com.welroro.Contract.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The shared account package and contracted benefit commands of a contract, on the reference data
 * of 50-jsa.sql: the charging-system contracts 88001 to 88010 (main number 49170880nn; 88010
 * suspended), the shared account package 88001 JSASHARE of their rate plan (shared offer 88001,
 * provider offer 88002; threshold 7 of account 1001, 60 minutes by default, stored in seconds), the
 * package 88002 of no rate plan, an expired owner assignment of 88009 in the history (assignment
 * sequence 88001), the benefit offerings 88001 to 88005 and the benefits of contract 88009.
 */
class ContractSharedAccountAndBenefitCommandsTest {

    private static final String WRITE = "CONTRACT_SHARED_ACCOUNT_PACKAGE.WRITE";
    private static final String READ = "CONTRACT_SHARED_ACCOUNT_PACKAGE.READ";
    private static final String HISTORY = "CONTRACT_SHARED_ACCOUNT_PACKAGE_HISTORY.READ";
    private static final String V1 = "CMD_1_0";
    private static final long SHARED = 88001;
    private static final long OTHER = 88002;

    /** Installs the subscriber of a contract in the charging system and returns it. */
    private static ChargingSystem.Subscriber install(long pCoId) throws Exception {
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("49170" + pCoId);
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    private static ChargingSystem.Subscriber subscriber(long pCoId) {
        return ChargingSystem.getInstance().getSubscriber("49170" + pCoId);
    }

    private static OfferInformation offer(long pCoId, int pOfferId) {
        for (OfferInformation lOffer : subscriber(pCoId).offers) {
            if (lOffer.getOfferID() == pOfferId) {
                return lOffer;
            }
        }
        return null;
    }

    private static String threshold(long pCoId, int pThresholdId) {
        return subscriber(pCoId).usageThresholds.stream().filter(t -> t.getUsageThresholdID() == pThresholdId).findFirst()
                .map(t -> t.getUsageThresholdValueNew()).orElse(null);
    }

    private static String ref(String pName, long pId) {
        return "<object name=\"" + pName + "\">" + lng("id", pId) + "</object>";
    }

    private static String modification(long pContract, String pRole, String... pMore) {
        return "<object name=\"pModification\">" + ref("contract", pContract) + str("role", pRole) + String.join("", pMore) + "</object>";
    }

    private static String details(String... pDetails) {
        return list("details", pDetails);
    }

    private static String detail(long pAccount, int pThreshold, String pMinutes) {
        return lng("accountId", pAccount) + num("thresholdId", pThreshold) + "<float name=\"thresholdValue\">" + pMinutes + "</float>";
    }

    /** Runs the write command for a package, action and modification; pOwner is the current owner or null. */
    private static XMLCommand write(String pAction, long pPackage, Long pOwner, String pModification) throws Exception {
        return run(WRITE, V1, ref("pSharedAccountPackageDTO", pPackage), str("pActionStr", pAction),
                   pOwner == null ? "<object name=\"pCurrentOwnerDTO\"/>" : ref("pCurrentOwnerDTO", pOwner), pModification);
    }

    private static void written(XMLCommand pCommand) {
        assertEquals(null, pCommand.getErrorCode(), pCommand::getErrorMessage);
    }

    private static SVLObjectList read(long pCoId, String pRole, String... pFlags) throws Exception {
        StringBuilder lFilter = new StringBuilder("<object name=\"filter\">");
        for (String lFlag : pFlags) {
            lFilter.append(bool(lFlag, true));
        }
        SVLObject lOutput = ok(READ, V1, ref("contract", pCoId), str("role", pRole), lFilter.append("</object>").toString());
        assertEquals(pCoId, lOutput.getLongValue("coId"));
        return lOutput.getSVLObjectList("outputList");
    }

    private static SVLObject history(long pCoId, long pAssignSeq) throws Exception {
        return ok(HISTORY, V1, ref("contract", pCoId), ref("sharedAccountPackage", SHARED), lng("assignmentSeqNo", pAssignSeq));
    }

    @Test
    void sharedAccountPackageWriteAssignsOwnerAndParticipantInTheChargingSystem() throws Exception {
        install(88002);
        install(88003);
        // the owner takes part itself (B) and sets the threshold to 30 minutes
        written(write("A", SHARED, null, modification(88002, "B", details(detail(1001, 7, "30")))));
        assertNotNull(offer(88002, 88001));
        assertEquals(OfferInformation.OfferType.PROVIDER_ACCOUNT_OFFER.getValue(), offer(88002, 88002).getOfferType());
        assertEquals("4917088002", offer(88002, 88002).getOfferProviderID());
        assertEquals("1800", threshold(88002, 7));

        written(write("A", SHARED, 88002L, modification(88003, "P", details())));
        assertEquals("4917088002", offer(88003, 88002).getOfferProviderID());
        assertNull(offer(88003, 88001));
        assertTrue(subscriber(88003).usageThresholds.isEmpty());

        SVLObject lOwner = read(88002, "O", "fetchCurrentValid").get(0);
        assertTrue(lOwner.getBooleanValue("selfParticipationFlag"));
        assertEquals(30.0, lOwner.getSVLObjectList("details").get(0).getFloatValue("thresholdValue"));
        SVLObject lParticipant = read(88003, "P", "fetchCurrentValid").get(0);
        assertEquals(88002, lParticipant.getLongValue("ownerCoId"));
        assertFalse(lParticipant.isAttributeSet("details"));
    }

    @Test
    void sharedAccountPackageWriteRefusesAssignmentsAgainstTheRules() throws Exception {
        install(88004);
        install(88005);
        // without input the modification is an empty one, and its role is missing
        assertEquals("FUNC_FRMWK_CMN.id0216", run(WRITE, V1).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.WrongAction", write("X", SHARED, null, modification(88005, "O", details())).getErrorCode());
        assertEquals("CMS.RC2014", write("A", SHARED, null, modification(88005, "Q", details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.CurrentOwnerNotSpecified",
                     write("A", SHARED, null, modification(88005, "P", details())).getErrorCode());
        assertEquals("CMS.Contract.ChargingSystemContract", write("A", SHARED, null, modification(ACTIVE_CUSTOMER, "O", details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.ContractNotActive", write("A", SHARED, null, modification(88010, "O", details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.PackageNotAssignedRateplan",
                     write("A", OTHER, null, modification(88005, "O", details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.WrongAccountId",
                     write("A", SHARED, null, modification(88005, "O", details(detail(1002, 7, "30")))).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.WrongThresholdId",
                     write("A", SHARED, null, modification(88005, "O", details(detail(1001, 8, "30")))).getErrorCode());
        assertEquals("CMS.RC2014", write("A", SHARED, null, modification(88005, "O", details(detail(1001, 7, "-1")))).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.ValidFromInThePast",
                     write("A", SHARED, null, modification(88005, "O", dateTime("validFrom", "2020-01-01"), details())).getErrorCode());

        written(write("A", SHARED, null, modification(88004, "O", details())));
        assertEquals("CMS.Contract.SharedPackageAssignment.MultipleAssignments", write("A", SHARED, null, modification(88004, "O", details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.ReassignOwnerNotAllowed",
                     write("A", SHARED, 88004L, modification(88005, "O", details())).getErrorCode());
    }

    @Test
    void sharedAccountPackageUpdateAndDeleteFollowTheOwnerAndKeepTheHistory() throws Exception {
        install(88006);
        install(88007);
        // no threshold given: the package's default of 60 minutes, sent in seconds
        written(write("A", SHARED, null, modification(88006, "O", details())));
        assertEquals("3600", threshold(88006, 7));
        written(write("A", SHARED, 88006L, modification(88007, "P", details())));

        written(write("U", SHARED, null, modification(88006, "O", details(detail(1001, 7, "45")))));
        assertEquals("2700", threshold(88006, 7));
        // the owner may not end before its open-ended participant, nor the participant after the owner
        assertEquals("CMS.Contract.SharedPackageAssignment.OwnerValidToBeforeParticipant",
                     write("U", SHARED, null, modification(88006, "O", dateTime("validTo", "2099-01-01"), details())).getErrorCode());
        written(write("U", SHARED, 88006L, modification(88007, "P", dateTime("validTo", "2098-01-01"))));
        written(write("U", SHARED, null, modification(88006, "O", dateTime("validTo", "2099-01-01"), details())));
        assertEquals("CMS.Contract.SharedPackageAssignment.ParticipantValidToAfterOwner",
                     write("U", SHARED, 88006L, modification(88007, "P", dateTime("validTo", "2100-01-01"))).getErrorCode());
        assertEquals(read(88006, "O", "fetchCurrentValid").get(0).getDateTimeValue("validTo").getTime(),
                     offer(88006, 88001).getExpiryDateTime().getTime());
        assertEquals("CMS.Contract.SharedPackageAssignment.ValidFromChangeNotAllowed",
                     write("U", SHARED, null, modification(88006, "O", dateTime("validFrom", "2099-01-01"), details())).getErrorCode());
        assertEquals("CMS.Contract.SharedPackageAssignment.ThresholdModificationOnParticipant",
                     write("U", SHARED, 88006L, modification(88007, "P", details(detail(1001, 7, "10")))).getErrorCode());

        long lSeq = read(88006, "O", "fetchCurrentValid").get(0).getLongValue("assignSeq");
        SVLObject lHistory = history(88006, lSeq);
        assertEquals('V', lHistory.getCharValue("status"));
        assertEquals(2, lHistory.getSVLObjectList("validityPeriodHistory").size());
        assertEquals(1, lHistory.getSVLObjectList("ownerParticipationHistory").size());
        SVLObjectList lThresholds = lHistory.getSVLObjectList("thresholdValueHistory");
        assertEquals(2, lThresholds.size());
        assertEquals(60.0, lThresholds.get(0).getFloatValue("value"));
        assertEquals(45.0, lThresholds.get(1).getFloatValue("value"));
        assertEquals("JSAMIN", lThresholds.get(0).getSVLObject("unitOfMeasure").getStringValue("publicKey"));

        // the owner goes only when no participant is left
        assertEquals("CMS.Contract.SharedPackageAssignment.DeleteNotAllowForSharingOwner",
                     write("D", SHARED, null, modification(88006, "O", details())).getErrorCode());
        written(write("D", SHARED, 88006L, modification(88007, "P", details())));
        assertNull(offer(88007, 88002));
        written(write("D", SHARED, null, modification(88006, "O", details())));
        assertNull(offer(88006, 88001));

        assertTrue(read(88006, "O", "fetchCurrentValid", "fetchFutureValid").isEmpty());
        assertEquals("D", read(88006, "O", "fetchNoLongerValid").get(0).getStringValue("modType"));
        lHistory = history(88006, lSeq);
        assertEquals('R', lHistory.getCharValue("status"));
        assertNotNull(lHistory.getDateTimeValue("removedDateTime"));
    }

    @Test
    void sharedAccountPackageWriteRefusesAParticipantStartingAfterTheOwnersEnd() throws Exception {
        install(88001);
        written(write("A", SHARED, null, modification(88001, "O", dateTime("validTo", "2098-01-01"), details())));
        // without its own end the participant would end with the owner, before it starts
        assertEquals("CMS.Contract.SharedPackageAssignment.ValidToMustBeAfterValidFrom",
                     write("A", SHARED, 88001L, modification(88009, "P", dateTime("validFrom", "2099-01-01"))).getErrorCode());
    }

    @Test
    void sharedAccountPackageReadListsAssignmentsByRoleAndValidity() throws Exception {
        install(88008);
        written(write("A", SHARED, null, modification(88008, "O", dateTime("validFrom", "2098-01-01"), details())));
        assertTrue(read(88008, "O", "fetchCurrentValid").isEmpty());
        SVLObject lFuture = read(88008, "O", "fetchFutureValid").get(0);
        assertEquals(SHARED, lFuture.getLongValue("sharedAccountPackageId"));
        assertEquals('F', history(88008, lFuture.getLongValue("assignSeq")).getCharValue("status"));

        // the expired owner assignment of 88009 is only in the history
        assertTrue(read(88009, "O", "fetchCurrentValid", "fetchFutureValid").isEmpty());
        SVLObjectList lExpired = read(88009, "O", "fetchNoLongerValid");
        assertEquals(1, lExpired.size());
        assertEquals("V", lExpired.get(0).getStringValue("modType"));
        assertEquals(88001, lExpired.get(0).getLongValue("assignSeq"));
        assertTrue(read(88009, "P", "fetchNoLongerValid").isEmpty());

        assertEquals("FUNC_FRMWK_CMN.id0216", run(READ, V1).getErrorCode());
        assertEquals("CMS.RC2014", run(READ, V1, ref("contract", 88009), str("role", "B")).getErrorCode());
    }

    @Test
    void sharedAccountPackageReadListsAnOwnerAssignmentOfAPackageWithNoVersionInForceToday() throws Exception {
        // the package 88003 has only a version from 2099; the suspended 88010 owns it since 2020
        JotherSupport.update("INSERT INTO SHARED_ACCOUNT_PACKAGE (SHARED_ACCOUNT_PACKAGE_ID, SHDES, DESCRIPTION, SHARED_ACCOUNT_OFFER_ID, PROVIDER_ACCOUNT_OFFER_ID) "
                + "VALUES (88003, 'JSALATER', 'Shared account of a later version', 88001, 88002)");
        JotherSupport.update("INSERT INTO SHARED_ACCOUNT_PACKAGE_VERSION (SHARED_ACCOUNT_PACKAGE_ID, VERSION, VALID_FROM) VALUES (88003, 1, TIMESTAMP '2099-01-01 00:00:00')");
        JotherSupport.update("INSERT INTO SHARED_ACCOUNT_PACK_ASSIGNMENT (CO_ID, OWNER_CO_ID, SHARED_ACCOUNT_PACKAGE_ID, ASSIGN_SEQ, VALID_FROM, SELF_PARTICIPATION_FLAG, REC_VERSION) "
                + "VALUES (88010, 88010, 88003, 88003, TIMESTAMP '2020-01-01 00:00:00', 'N', 1)");
        SVLObject lOwner = read(88010, "O", "fetchCurrentValid").get(0);
        assertEquals(88003, lOwner.getLongValue("sharedAccountPackageId"));
        assertTrue(lOwner.getSVLObjectList("details").isEmpty());
    }

    @Test
    void sharedAccountPackageHistoryReadGivesTheStateOfAnAssignment() throws Exception {
        SVLObject lHistory = history(88009, 88001);
        assertEquals('E', lHistory.getCharValue("status"));
        assertEquals("2021-01-01 00:00:00.0", lHistory.getDateTimeValue("expiredDateTime").toString());
        assertEquals("2020-01-01 00:00:00.0", lHistory.getDateTimeValue("createdDateTime").toString());
        assertEquals(2, lHistory.getSVLObjectList("validityPeriodHistory").size());
        assertFalse(lHistory.isAttributeSet("thresholdValueHistory"));
        assertFalse(history(88009, 88002).isAttributeSet("status"));

        assertEquals("FUNC_FRMWK_CMN.id0216", run(HISTORY, V1).getErrorCode());
        assertTrue(fails("CMS.RC2000", HISTORY, V1, ref("sharedAccountPackage", SHARED), lng("assignmentSeqNo", 88001)).contains("CO_ID"));
        assertTrue(fails("CMS.RC2000", HISTORY, V1, ref("contract", 88009), lng("assignmentSeqNo", 88001)).contains("SHARED_ACCOUNT_PACKAGE_ID"));
    }

    private static XMLCommand create(long pCoId, long pBenefit, char pStatus) throws Exception {
        return run("CONTRACT_BENEFIT.CREATE", V1, lng("contractId", pCoId), lng("benefitOfferingId", pBenefit), chr("status", pStatus));
    }

    /** The benefit of a contract with the given id, as CONTRACT_BENEFITS.READ lists it. */
    private static SVLObject benefit(long pCoId, long pBenefitId) throws Exception {
        for (SVLObject lBenefit : ok("CONTRACT_BENEFITS.READ", V1, lng("contractId", pCoId)).getSVLObjectList("RESULT")) {
            if (lBenefit.getLongValue("IDI") == pBenefitId) {
                return lBenefit;
            }
        }
        return null;
    }

    @Test
    void contractBenefitsReadListsTheBenefitsOfAContract() throws Exception {
        assertEquals(2, ok("CONTRACT_BENEFITS.READ", V1, lng("contractId", 88009)).getSVLObjectList("RESULT").size());
        SVLObject lActive = benefit(88009, 88001);
        assertEquals('A', lActive.getCharValue("status"));
        assertEquals("JSAVOICE", lActive.getSVLObject("benefitOffering").getStringValue("publicKey"));
        assertEquals("2099-01-01 00:00:00.0", lActive.getDateTimeValue("endDate").toString());
        assertTrue(ok("CONTRACT_BENEFITS.READ", V1, lng("contractId", 88010)).getSVLObjectList("RESULT").isEmpty());

        assertEquals("FUNC_FRMWK_CMN.id0216", run("CONTRACT_BENEFITS.READ", V1).getErrorCode());
        assertEquals("CMS.RC6700", run("CONTRACT_BENEFITS.READ", V1, lng("contractId", 88999)).getErrorCode());
    }

    @Test
    void contractBenefitCreateChecksTheOfferingAndIsStoppedByThePromotionsLicence() throws Exception {
        // the cumulative rules need the promotions licence; their refusal ends the creation
        assertEquals("CMS.ContractedBenefit.ActivationDeactivationFailed", create(88010, 88001, 'A').getErrorCode());
        assertTrue(ok("CONTRACT_BENEFITS.READ", V1, lng("contractId", 88010)).getSVLObjectList("RESULT").isEmpty());

        assertEquals("FUNC_FRMWK_CMN.id0216", run("CONTRACT_BENEFIT.CREATE", V1).getErrorCode());
        assertEquals("CMS.ContractedBenefit.InvalidContractBenefitStatus", create(88010, 88001, 'D').getErrorCode());
        assertEquals("CMS.ContractedBenefit.BenefitOfferinfNotFound", create(88010, 88999, 'A').getErrorCode());
        assertEquals("CMS.ContractedBenefit.BenefitNotAvailable", create(88010, 88003, 'A').getErrorCode());
        assertEquals("CMS.ContractedBenefit.ContractedBenefitAlreadyAssigned", create(88009, 88001, 'A').getErrorCode());
        assertEquals("CMS.ContractedBenefit.ReassignmentNotAllowed", create(88009, 88005, 'A').getErrorCode());
        assertEquals("CMS.ContractedBenefit.FreeUnitPackageNotFound", create(88010, 88002, 'A').getErrorCode());
        assertEquals("CMS.ContractedBenefit.ServiceCodeNotFound", create(88010, 88004, 'A').getErrorCode());
    }

    @Test
    void contractBenefitsWriteIsRefusedWithoutThePromotionsLicence() throws Exception {
        assertEquals("FUNC_FRMWK_SRV.id1103", run("CONTRACT_BENEFITS.WRITE", V1, chr("action", 'D'), lng("contractBenefitId", 88001)).getErrorCode());
        assertEquals('A', benefit(88009, 88001).getCharValue("status"));
        assertEquals("FUNC_FRMWK_CMN.id0216", run("CONTRACT_BENEFITS.WRITE", V1).getErrorCode());
    }
}
