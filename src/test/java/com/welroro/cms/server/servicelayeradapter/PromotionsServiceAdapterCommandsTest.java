/*
 * Exercises the promotion commands by pairing each write with a read that checks its effect.
 * Customer promotion tests work on customers just made by newCustomer, so they start with no
 * assignments. Contract tests write to the shipped customer 96001 and its contracts instead, so
 * they change that data. An assignment is identified by customer, package and the sequence CP_ASEQ
 * that the creating write returns. The state changes and deletes in these tests send it back as
 * PP_ASSIGN_SEQ, and each status change adds a state numbered by PS_ASSIGN_SEQ.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.newContract;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.newCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of PromotionsServiceAdapter, on the promotion packages of 50-jprod.sql: 40001
 * JPPROMO (purpose 1, explicit assignment), 40002 JPLOYAL (purpose 2), 40003 JPMASS (mass
 * assignment only); subscription fee reduction 40001 HALF. The contract promotions work on the
 * active contracts 96001 (JCPLAN) and 96003 (BASIC) of customer 96001 in 50-jcms.sql, both active
 * since 2020-01-02.
 */
class PromotionsServiceAdapterCommandsTest {

    /** Assigns JPPROMO to the customer from the date (yyyy-MM-dd) and returns the assignment sequence. */
    static long assign(long pCustomer, String pDate) throws Exception {
        // No PP_ASSIGN_SEQ is sent, so the write creates an assignment; the deactivations below
        // send one and change an existing assignment instead. Status a with a midnight date makes
        // the new assignment active from that day.
        return ok("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", pCustomer) + lng("PP_ID", 40001)
                + "<date name=\"CP_VALID_DATE\">" + pDate + "T00:00:00</date><string name=\"CP_STATUS\">a</string>")
                .getLongValue("CP_ASEQ");
    }

    /** CONTRACT_PROMOTIONS.WRITE of JPPROMO for customer 96001 and the contracts (objects with CO_ID). */
    static String contractPromotion(String pContracts, String pMore) {
        // The contract objects are wrapped in a list named contracts. pMore carries the date, the
        // status and, for changes, the assignment sequence.
        return lng("CS_ID", 96001) + "<list name=\"contracts\">" + pContracts + "</list>" + lng("PP_ID", 40001) + pMore;
    }

    static String contract(long pContract) {
        // Yields one element for the contracts list that contractPromotion wraps.
        return "<object>" + lng("CO_ID", pContract) + "</object>";
    }

    @Test
    void promotionPackagesReadFiltersByPurpose() throws Exception {
        // Without PP_PURPOSE the list includes JPPROMO. PP_PURPOSE 2 then narrows it to JPLOYAL
        // and drops 40001.
        SVLObjectList lPackages = ok("PROMOTION_PACKAGES.READ", "CMD_1_0", "").getSVLObjectList("promotion packages");
        SVLObject lWelcome = find(lPackages, "PP_ID", 40001);
        assertEquals("JPPROMO", lWelcome.getStringValue("PP_SHDES"));
        assertEquals("Welcome promotion", lWelcome.getStringValue("PP_DES"));
        // E is the assignment method code of JPPROMO, and 12 is its assignment period.
        assertEquals("E", lWelcome.getStringValue("PP_ASSG_METHOD_CODE"));
        assertEquals(12, lWelcome.getLongValue("PP_ASSGN_PERIOD"));
        assertEquals("PR", lWelcome.getStringValue("PP_SCOPE"));
        lPackages = ok("PROMOTION_PACKAGES.READ", "CMD_1_0", lng("PP_PURPOSE", 2)).getSVLObjectList("promotion packages");
        assertEquals("JPLOYAL", find(lPackages, "PP_ID", 40002).getStringValue("PP_SHDES"));
        assertNull(find(lPackages, "PP_ID", 40001));
    }

    @Test
    void subscriptionFeeReductionsReadReadsTheReductions() throws Exception {
        // The reductions list is searched by SR_CODE for 40001 (HALF).
        SVLObject lHalf = find(ok("SUBSCRIPTIONFEE_REDUCTIONS.READ", "CMD_1_0", "")
                .getSVLObjectList("subscription_fee_reductions"), "SR_CODE", 40001);
        assertEquals("HALF", lHalf.getStringValue("SR_SHDES"));
        assertEquals("Half subscription fee", lHalf.getStringValue("SR_DES"));
    }

    @Test
    void customerPromotionsWriteAssignsAndDeactivatesAPackage() throws Exception {
        long lCustomer = newCustomer("Promo");
        // The package is assigned from 2030-01-01, then deactivated from 2031-01-01 with status i.
        // The read shows state 1 as A and state 2 as I: lower-case input statuses come back upper
        // case, and the change adds a state rather than overwriting the first.
        long lSequence = assign(lCustomer, "2030-01-01");
        ok("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001) + lng("PP_ASSIGN_SEQ", lSequence)
                + "<date name=\"CP_VALID_DATE\">2031-01-01T00:00:00</date><string name=\"CP_STATUS\">i</string>");
        SVLObjectList lStates = ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("promotion packages").get(0).getSVLObjectList("promotion assignment state");
        assertEquals("A", find(lStates, "PS_ASSIGN_SEQ", 1).getStringValue("PS_STATUS"));
        assertEquals("I", find(lStates, "PS_ASSIGN_SEQ", 2).getStringValue("PS_STATUS"));
        // Shared customer-and-date prefix for the failing writes below.
        String lCustomerAndDate = lng("CS_ID", lCustomer) + "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date>";
        // Status x is rejected. JPLOYAL fails on purpose and JPMASS on assignment method, which
        // fits purpose 2 and mass-only assignment. A deactivation that names sequence 1, which is
        // not an assignment of this new customer, fails as not found.
        assertEquals("CMS.RC2018", error("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lCustomerAndDate + lng("PP_ID", 40001)
                + "<string name=\"CP_STATUS\">x</string>"));
        assertEquals("CMS.Promotion.WrongPurpose", error("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lCustomerAndDate
                + lng("PP_ID", 40002) + "<string name=\"CP_STATUS\">a</string>"));
        assertEquals("CMS.Promotion.WrongAssignmentMethod", error("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lCustomerAndDate
                + lng("PP_ID", 40003) + "<string name=\"CP_STATUS\">a</string>"));
        assertEquals("CMS.Promotion.AssignmentNotFound", error("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lCustomerAndDate
                + lng("PP_ID", 40001) + lng("PP_ASSIGN_SEQ", 1) + "<string name=\"CP_STATUS\">i</string>"));
        // Unknown customer 49999 fails with CMS.RC6701; the read test expects the same code.
        assertEquals("CMS.RC6701", error("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", 49999) + lng("PP_ID", 40001)
                + "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>"));
    }

    @Test
    void customerPromotionsReadV1FiltersByPurposeAndDate() throws Exception {
        long lCustomer = newCustomer("Reader");
        long lSequence = assign(lCustomer, "2030-06-01");
        // The read echoes the returned sequence, the customer and the assignment date. The date's
        // toString is cut to ten characters, so the assertion depends on it starting with the
        // yyyy-MM-dd day.
        SVLObject lAssignment = ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("promotion packages").get(0);
        assertEquals(lSequence, lAssignment.getLongValue("PP_ASSIGN_SEQ"));
        assertEquals(lCustomer, lAssignment.getLongValue("ASSIGNED_CS_ID"));
        assertEquals("2030-06-01", lAssignment.getDateValue("PP_ASSIGN_DATE").toString().substring(0, 10));
        // Filtering by purpose 2, or by VALID_FROM a year after the assignment, leaves no package.
        // The list attribute is then left unset rather than empty.
        assertFalse(ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_PURPOSE", 2))
                .isAttributeSet("promotion packages"));
        assertFalse(ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer)
                + "<date name=\"VALID_FROM\">2031-01-01T00:00:00</date>").isAttributeSet("promotion packages"));
        assertEquals("CMS.RC6701", error("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", 49999)));
    }

    @Test
    void promotionStateDeleteDeletesAFutureState() throws Exception {
        long lCustomer = newCustomer("State");
        long lSequence = assign(lCustomer, "2030-01-01");
        // Identifies the single assignment; each call below adds only the state sequence or the
        // new state.
        String lAssignment = lng("CS_ID", lCustomer) + lng("PP_ID", 40001) + lng("PP_ASSIGN_SEQ", lSequence);
        // the only state of an assignment cannot be deleted
        assertEquals("CMS.RC2018", error("PROMOTION_STATE.DELETE", "CMD_1_0", lAssignment + lng("CP_SSEQ", 1)));
        // The deactivation creates state 2, which, unlike the only state, can be deleted. Deleting
        // it leaves state 1 as the single state, still A.
        ok("CUSTOMER_PROMOTIONS.WRITE", "CMD_1_0", lAssignment
                + "<date name=\"CP_VALID_DATE\">2031-01-01T00:00:00</date><string name=\"CP_STATUS\">i</string>");
        ok("PROMOTION_STATE.DELETE", "CMD_1_0", lAssignment + lng("CP_SSEQ", 2));
        SVLObjectList lStates = ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("promotion packages").get(0).getSVLObjectList("promotion assignment state");
        assertEquals(1, lStates.size());
        assertEquals("A", lStates.get(0).getStringValue("PS_STATUS"));
        // Without CP_SSEQ the delete fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("PROMOTION_STATE.DELETE", "CMD_1_0", lAssignment));
    }

    @Test
    void promotionPackageDeleteRemovesAnAssignmentThatHasNotStarted() throws Exception {
        long lCustomer = newCustomer("Delete");
        long lSequence = assign(lCustomer, "2030-01-01");
        // The assignment starts in 2030, so it can still be removed, after which the customer has
        // no packages. Removing it a second time fails with CMS.RC2018, and leaving out the
        // sequence fails with CMS.RC2000.
        ok("PROMOTION_PACKAGE.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001) + lng("PP_ASSIGN_SEQ", lSequence));
        assertFalse(ok("CUSTOMER_PROMOTIONS.READ", "CMD_1_0", lng("CS_ID", lCustomer)).isAttributeSet("promotion packages"));
        assertEquals("CMS.RC2018", error("PROMOTION_PACKAGE.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001)
                + lng("PP_ASSIGN_SEQ", lSequence)));
        assertTrue(error("PROMOTION_PACKAGE.DELETE", "CMD_1_0", lng("CS_ID", lCustomer) + lng("PP_ID", 40001))
                .equals("CMS.RC2000"));
    }

    @Test
    void contractPromotionsWriteRestrictsAnAssignmentToTheContractsAndChangesItsState() throws Exception {
        // Creates an assignment for contract 96003 only, active from 2030-01-01, and keeps its
        // sequence for the changes below.
        long lSequence = ok("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", contractPromotion(contract(96003),
                "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>")).getLongValue("CP_ASEQ");
        // an assignment of the customer itself belongs to none of its contracts
        assign(96001, "2030-01-01");
        // Contract 96001 shows no packages, neither the assignment restricted to 96003 nor the
        // customer-level one just made.
        assertFalse(ok("CONTRACT_PROMOTIONS.READ", "CMD_1_0", lng("CO_ID", 96001)).isAttributeSet("promotion_packages"));

        // Deactivating through the contract, with the kept sequence, adds state 2 with status I.
        ok("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", contractPromotion(contract(96003), lng("PP_ASSIGN_SEQ", lSequence)
                + "<date name=\"CP_VALID_DATE\">2031-01-01T00:00:00</date><string name=\"CP_STATUS\">i</string>"));
        SVLObject lAssignment = find(ok("CONTRACT_PROMOTIONS.READ", "CMD_1_0", lng("CO_ID", 96003)).getSVLObjectList("promotion_packages"),
                "PP_ASSIGN_SEQ", lSequence);
        // The assignment read through contract 96003 still names package 40001, customer 96001 and
        // the 2030-01-01 start.
        assertEquals(40001, lAssignment.getLongValue("PP_ID"));
        assertEquals(96001, lAssignment.getLongValue("ASSIGNED_CS_ID"));
        assertEquals("2030-01-01", lAssignment.getDateValue("PP_ASSIGN_DATE").toString().substring(0, 10));
        SVLObjectList lStates = lAssignment.getSVLObjectList("promotion assignment state");
        assertEquals("A", find(lStates, "PS_ASSIGN_SEQ", 1).getStringValue("PS_STATUS"));
        assertEquals("I", find(lStates, "PS_ASSIGN_SEQ", 2).getStringValue("PS_STATUS"));

        // reactivated for the contract 96001, the assignment moves from 96003 to 96001
        ok("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", contractPromotion(contract(96001), lng("PP_ASSIGN_SEQ", lSequence)
                + "<date name=\"CP_VALID_DATE\">2032-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>"));
        // After reactivation from 2032 the same sequence has a third state, A, under 96001, and
        // 96003 shows no packages any more.
        lStates = find(ok("CONTRACT_PROMOTIONS.READ", "CMD_1_0", lng("CO_ID", 96001)).getSVLObjectList("promotion_packages"),
                "PP_ASSIGN_SEQ", lSequence).getSVLObjectList("promotion assignment state");
        assertEquals("A", find(lStates, "PS_ASSIGN_SEQ", 3).getStringValue("PS_STATUS"));
        assertFalse(ok("CONTRACT_PROMOTIONS.READ", "CMD_1_0", lng("CO_ID", 96003)).isAttributeSet("promotion_packages"));
    }

    @Test
    void contractPromotionsWriteChecksTheContractsPackageAndStatus() throws Exception {
        String lActivation = "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>";
        // The contract from newContract is refused with InvalidContractState.
        long lOnHold = newContract();
        assertEquals("CMS.Promotions.InvalidContractState", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0",
                contractPromotion(contract(lOnHold), lActivation)));
        // 40001 is active, but of customer 40001
        assertEquals("CMS.Contract.ContractHolderMatchNotInputCustomer", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0",
                contractPromotion(contract(96003) + contract(40001), lActivation)));
        // An effective date of 2020-01-01 is refused; it lies a day before the contracts'
        // activation on 2020-01-02.
        assertEquals("CMS.Promotion.InvalidPromotionEffectiveDate", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0",
                contractPromotion(contract(96003), "<date name=\"CP_VALID_DATE\">2020-01-01T00:00:00</date><string name=\"CP_STATUS\">a</string>")));
        // An unknown status x is rejected with CMS.RC2018.
        assertEquals("CMS.RC2018", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", contractPromotion(contract(96003),
                "<date name=\"CP_VALID_DATE\">2030-01-01T00:00:00</date><string name=\"CP_STATUS\">x</string>")));
        // Sequence 99999 names no assignment, and the write fails with CMS.RC2018 rather than
        // creating one.
        assertEquals("CMS.RC2018", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", contractPromotion(contract(96003),
                lng("PP_ASSIGN_SEQ", 99999) + lActivation)));
        // Leaving out the contracts list fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("CONTRACT_PROMOTIONS.WRITE", "CMD_1_0", lng("CS_ID", 96001) + lng("PP_ID", 40001) + lActivation));
    }
}
