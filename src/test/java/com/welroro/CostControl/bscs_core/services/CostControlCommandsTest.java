/*
 * Tests the cost control commands by name and version, from CMD_1_0 to CMD_3_0. Each test builds
 * its XML parameter fragment inline, then checks either attributes of the returned SVLObject or
 * the error code string for bad input. The seeded ids, such as package, family, group and voucher
 * action set 40001 and request 92001, must already exist. The id 49999 is used throughout as one
 * that exists nowhere. Family tests create their own families through newFamily, so they don't
 * disturb the default family. Member reads after a move wait past a second boundary before
 * reading.
 */
package com.welroro.CostControl.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.newCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The cost control commands: cost control packages (package 40001 MONEY of 50-jprod.sql),
 * families (the locked family group 40001 JPGROUP of customers with its default family 40001),
 * prepaid transaction types, pricing alternatives, vouchers.
 */
class CostControlCommandsTest {

    /** Creates a family of the group JPGROUP and returns its id. */
    static long newFamily(String pName) throws Exception {
        // Passes only NAME and group 40001 and sends no PARTY_TYPE, so the family takes the
        // group's party type "C". FAMILY_ID is taken from the result so that callers can address
        // the new family by id.
        return ok("FAMILY.NEW", "CMD_2_0", "<string name=\"NAME\">" + pName + "</string>" + lng("FAMILY_GROUP_ID", 40001))
                .getLongValue("FAMILY_ID");
    }

    @Test
    void costControlPackageReadV1ReadsThePackageWithItsParameters() throws Exception {
        // Version 1 returns the package attributes and its parameter list, but no package type.
        SVLObject lPackage = ok("COST_CONTROL_PACKAGE.READ", "CMD_1_0", lng("CC_PACKAGE_ID", 40001));
        assertEquals("MONEY", lPackage.getStringValue("SH_NAME"));
        assertEquals(40001, lPackage.getLongValue("SCCODE"));
        assertEquals(1, lPackage.getLongValue("CURRENCY_ID"));
        assertTrue(lPackage.getBooleanValue("CREDITABLE"));
        assertFalse(lPackage.getBooleanValue("SELF_MONITORING"));
        // Only the first parameter is checked: its PRM_ID must be 40003.
        assertEquals(40003, lPackage.getSVLObjectList("PARAMETER_LIST").get(0).getLongValue("PRM_ID"));
        // The type attribute is absent from the CMD_1_0 reply and appears only from CMD_2_0 on, as
        // the next test checks.
        assertFalse(lPackage.isAttributeSet("CC_PACKAGE_TYPE"));
        // An unknown package id gives RC2018, not a missing-parameter code.
        assertEquals("CMS.RC2018", error("COST_CONTROL_PACKAGE.READ", "CMD_1_0", lng("CC_PACKAGE_ID", 49999)));
    }

    @Test
    void costControlPackageReadV2AddsThePackageType() throws Exception {
        // The same package read with CMD_2_0 adds CC_PACKAGE_TYPE "M" and the display unit 40002.
        SVLObject lPackage = ok("COST_CONTROL_PACKAGE.READ", "CMD_2_0", lng("CC_PACKAGE_ID", 40001));
        assertEquals("M", lPackage.getStringValue("CC_PACKAGE_TYPE"));
        assertEquals(40002, lPackage.getLongValue("DISPLAY_UMCODE"));
    }

    @Test
    void costControlPackageSearchV1ReadsAllPackages() throws Exception {
        // An empty parameter fragment searches all packages, so the MONEY package 40001 has to be
        // picked out of the whole list.
        SVLObject lMoney = find(ok("COST_CONTROL_PACKAGE.SEARCH", "CMD_1_0", "").getSVLObjectList("COST_CONTROL_PACKAGE_LIST"),
                "CC_PACKAGE_ID", 40001);
        assertEquals("Money wallet", lMoney.getStringValue("NAME"));
        assertTrue(lMoney.getBooleanValue("CONTRACT_BALANCE"));
        // The search returns the package type as a char, 'M', while the version 2 read returns it
        // as the string "M".
        assertEquals('M', lMoney.getCharValue("CC_PACKAGE_TYPE"));
        // Asking for content-provider-restricted packages without naming a content provider is
        // refused.
        assertEquals("CMS.CommonDomain.NoContentProviderSet", error("COST_CONTROL_PACKAGE.SEARCH", "CMD_1_0",
                "<boolean name=\"CP_RESTRICTED\">true</boolean>"));
    }

    @Test
    void costControlPackageSearchV2FiltersByShortNameAndBalanceType() throws Exception {
        // The short name MONEY and balance type 1 together match exactly one package, whose UMCODE
        // is 40002.
        SVLObjectList lPackages = ok("COST_CONTROL_PACKAGE.SEARCH", "CMD_2_0", "<string name=\"SH_NAME\">MONEY</string>"
                + "<int name=\"BALANCE_TYPE\">1</int>").getSVLObjectList("COST_CONTROL_PACKAGE_LIST");
        assertEquals(1, lPackages.size());
        assertEquals(40002, lPackages.get(0).getLongValue("UMCODE"));
        // The same short name with balance type 2 matches nothing, and an empty result comes back
        // with no list attribute at all rather than an empty list.
        assertNull(ok("COST_CONTROL_PACKAGE.SEARCH", "CMD_2_0", "<string name=\"SH_NAME\">MONEY</string>"
                + "<int name=\"BALANCE_TYPE\">2</int>").getSVLObjectList("COST_CONTROL_PACKAGE_LIST"));
    }

    @Test
    void familiesSearchV2FindsTheFamiliesOfLockedGroupsByName() throws Exception {
        // The nanoTime suffix gives a name that no other family carries, so the exact size
        // assertion of 1 below holds however many families earlier runs created.
        String lName = "JPS" + System.nanoTime();
        long lFamily = newFamily(lName);
        SVLObjectList lFamilies = ok("FAMILIES.SEARCH", "CMD_2_0", "<string name=\"NAME\">" + lName + "</string>"
                + "<boolean name=\"LOCKED\">true</boolean>").getSVLObjectList("LIST_OF_FAMILIES");
        assertEquals(1, lFamilies.size());
        assertEquals(lFamily, lFamilies.get(0).getLongValue("FAMILY_ID"));
        // PARTY_TYPE comes back as "C" even though newFamily sent none, since it is taken over
        // from the group.
        assertEquals("C", lFamilies.get(0).getStringValue("PARTY_TYPE"));
        assertEquals(40001, lFamilies.get(0).getLongValue("FAMILY_GROUP_ID"));
        // JPGROUP is locked: without LOCKED its families are not searched
        assertNull(ok("FAMILIES.SEARCH", "CMD_2_0", "<string name=\"NAME\">" + lName + "</string>")
                .getSVLObjectList("LIST_OF_FAMILIES"));
        // "Q" is not an accepted party type indicator; the tests use "C" and "B" as valid ones.
        assertEquals("CMS.CostControl.InvalidPartyTypeIndicator", error("FAMILIES.SEARCH", "CMD_2_0",
                "<string name=\"PARTY_TYPE\">Q</string>"));
    }

    @Test
    void familiesSearchV3FiltersByPartyTypeAndDeletion() throws Exception {
        // CMD_3_0 can filter by party type alone and returns the DELETED flag of each family.
        SVLObjectList lFamilies = ok("FAMILIES.SEARCH", "CMD_3_0", "<string name=\"PARTY_TYPE\">C</string>"
                + "<boolean name=\"LOCKED\">true</boolean>").getSVLObjectList("LIST_OF_FAMILIES");
        assertEquals("JPDEFAULT", find(lFamilies, "FAMILY_ID", 40001).getStringValue("NAME"));
        assertFalse(find(lFamilies, "FAMILY_ID", 40001).getBooleanValue("DELETED"));
        // JPDEFAULT has party type C, so the same name searched with party type B finds nothing
        // and again returns no list.
        assertNull(ok("FAMILIES.SEARCH", "CMD_3_0", "<string name=\"PARTY_TYPE\">B</string><boolean name=\"LOCKED\">true</boolean>"
                + "<string name=\"NAME\">JPDEFAULT</string>").getSVLObjectList("LIST_OF_FAMILIES"));
    }

    @Test
    void familyNewCreatesAFamilyInTheGivenGroup() throws Exception {
        // Here NAME, DESCRIPTION and PARTY_TYPE are all sent. The party type C matches the group's
        // type, which the last assertion shows is required.
        SVLObject lFamily = ok("FAMILY.NEW", "CMD_2_0", "<string name=\"NAME\">JPNEW</string><string name=\"DESCRIPTION\">New one"
                + "</string><string name=\"PARTY_TYPE\">C</string>" + lng("FAMILY_GROUP_ID", 40001));
        assertEquals("New one", lFamily.getStringValue("DESCRIPTION"));
        assertFalse(lFamily.getBooleanValue("DELETED"));
        // A read by the returned FAMILY_ID confirms that the family was stored, not just echoed
        // back.
        assertEquals("JPNEW", ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lFamily.getLongValue("FAMILY_ID")))
                .getStringValue("NAME"));
        // Leaving out NAME gives the missing-parameter code RC2000.
        assertEquals("CMS.RC2000", error("FAMILY.NEW", "CMD_2_0", lng("FAMILY_GROUP_ID", 40001)));
        assertEquals("CMS.CostControl.InvalidPartyTypeIndicator", error("FAMILY.NEW", "CMD_2_0",
                "<string name=\"NAME\">X</string><string name=\"PARTY_TYPE\">O</string>"));
        // Group 49999 doesn't exist, and this is checked after the name is present.
        assertEquals("CMS.CostControl.FamilyGroupDoesNotExist", error("FAMILY.NEW", "CMD_2_0",
                "<string name=\"NAME\">X</string>" + lng("FAMILY_GROUP_ID", 49999)));
        // Party type B clashes with group 40001, whose party type is C.
        assertEquals("CMS.CostControl.WrongPartyTypeForFamilyGroup", error("FAMILY.NEW", "CMD_2_0",
                "<string name=\"NAME\">X</string><string name=\"PARTY_TYPE\">B</string>" + lng("FAMILY_GROUP_ID", 40001)));
    }

    @Test
    void familyReadReadsAFamilyWithItsMembers() throws Exception {
        // Family 40001 is the default of its group, so DEFAULT reads true.
        SVLObject lDefault = ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", 40001));
        assertTrue(lDefault.getBooleanValue("DEFAULT"));
        assertEquals(40001, lDefault.getLongValue("FAMILY_GROUP_ID"));
        // A family that doesn't exist gives RC7100 on read.
        assertEquals("CMS.RC7100", error("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", 49999)));
    }

    @Test
    void familyWriteRenamesAndDeletesAFamily() throws Exception {
        long lFamily = newFamily("JPW");
        // FAMILY.WRITE changes only the attributes it is given; FAMILY_ID names the family to
        // update.
        ok("FAMILY.WRITE", "CMD_1_0", lng("FAMILY_ID", lFamily) + "<string name=\"NAME\">JPW2</string>"
                + "<string name=\"DESCRIPTION\">Renamed</string>");
        SVLObject lRead = ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lFamily));
        assertEquals("JPW2", lRead.getStringValue("NAME"));
        assertEquals("Renamed", lRead.getStringValue("DESCRIPTION"));
        // Deleting is a write with DELETED true, and the family row stays readable afterwards.
        ok("FAMILY.WRITE", "CMD_1_0", lng("FAMILY_ID", lFamily) + "<boolean name=\"DELETED\">true</boolean>");
        lRead = ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lFamily));
        assertTrue(lRead.getBooleanValue("DELETED"));
        // Deletion renames the family to "DelFam" followed by its id, so family 40123 would read
        // back as "DelFam40123".
        assertEquals("DelFam" + lFamily, lRead.getStringValue("NAME"));
        // The group's default family 40001 cannot be deleted.
        assertEquals("CMS.CostControl.CannotDeleteDefaultFamily", error("FAMILY.WRITE", "CMD_1_0", lng("FAMILY_ID", 40001)
                + "<boolean name=\"DELETED\">true</boolean>"));
        assertEquals("RC7100", error("FAMILY.WRITE", "CMD_1_0", lng("FAMILY_ID", 49999)));
    }

    @Test
    void familyDefaultReadReadsTheDefaultFamilyOfTheGroup() throws Exception {
        // A family created by newFamily belongs to group 40001, so its default family is the group
        // default 40001.
        assertEquals(40001, ok("FAMILY_DEFAULT.READ", "CMD_1_0", lng("FAMILY_ID", newFamily("JPD")))
                .getLongValue("DEF_FAMILY_ID"));
        // The default family reports itself as its own default.
        assertEquals(40001, ok("FAMILY_DEFAULT.READ", "CMD_1_0", lng("FAMILY_ID", 40001)).getLongValue("DEF_FAMILY_ID"));
        assertEquals("RC7100", error("FAMILY_DEFAULT.READ", "CMD_1_0", lng("FAMILY_ID", 49999)));
    }

    @Test
    void familyGroupReadReadsTheGroups() throws Exception {
        // FAMILY_GROUP.READ takes no parameters and lists all groups, so group 40001 is picked out
        // of the list.
        SVLObject lGroup = find(ok("FAMILY_GROUP.READ", "CMD_1_0", "").getSVLObjectList("FAMILY_GROUP_LIST"),
                "FAMILY_GROUP_ID", 40001);
        assertEquals("JPGROUP", lGroup.getStringValue("NAME"));
        // The count of 10 members depends on the seeded customers of the group.
        assertEquals(10, lGroup.getLongValue("NUMBER_OF_MEMBERS"));
        assertEquals(40001, lGroup.getLongValue("DEFAULT_FAMILY_ID"));
        assertEquals("C", lGroup.getStringValue("PARTY_TYPE"));
    }

    @Test
    void familyMemberMoveMovesACustomerIntoAnotherFamily() throws Exception {
        long lCustomer = newCustomer("Mover");
        // A new customer's FAMILY_ID at this point is the family it was placed in on creation,
        // which becomes the source of the move.
        long lSource = ok("CUSTOMER.READ", "CMD_4_0", lng("CS_ID", lCustomer)).getLongValue("FAMILY_ID");
        long lTarget = newFamily("JPM");
        String lMembers = "<list name=\"LIST_OF_MEMBERS\"><object>" + lng("CS_ID", lCustomer) + "</object></list>";
        // The source family must be the customer's current family; the second move below shows the
        // check.
        ok("FAMILY_MEMBER.MOVE", "CMD_1_0", lng("SOURCE_FAMILY_ID", lSource) + lng("TARGET_FAMILY_ID", lTarget) + lMembers);
        // An assignment is current from its VALID_FROM on, compared with SYSDATE, which counts whole
        // seconds: read the members in the next second.
        Thread.sleep(1100);
        // LIST_OF_MEMBERS is only returned when INCLUDE_MEMBERS is true.
        SVLObjectList lRead = ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lTarget)
                + "<boolean name=\"INCLUDE_MEMBERS\">true</boolean>").getSVLObjectList("LIST_OF_MEMBERS");
        assertEquals(1, lRead.size());
        assertEquals(lCustomer, lRead.get(0).getLongValue("CS_ID"));
        // Each member entry also carries the customer's address last name, which newCustomer set
        // to "Mover".
        assertEquals("Mover", lRead.get(0).getStringValue("ADR_LNAME"));
        // the customer is no member of the source family any more
        assertEquals("CMS.CostControl.WrongSourceFamily", error("FAMILY_MEMBER.MOVE", "CMD_1_0", lng("SOURCE_FAMILY_ID",
                lSource) + lng("TARGET_FAMILY_ID", lTarget) + lMembers));
    }

    @Test
    void familiesMergeDeletesTheSourceAndRefusesDefaultFamiliesAndPendingAssignments() throws Exception {
        long lSource = newFamily("JPMS");
        long lTarget = newFamily("JPMT");
        // Merging two fresh families that have no members succeeds and marks the source as
        // deleted.
        ok("FAMILIES.MERGE", "CMD_1_0", lng("SOURCE_FAMILY_ID", lSource) + lng("TARGET_FAMILY_ID", lTarget));
        assertTrue(ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lSource)).getBooleanValue("DELETED"));
        // Swapping the roles makes the deleted family the target, which is refused.
        assertEquals("CMS.CostControl.TargetFamilyDeleted", error("FAMILIES.MERGE", "CMD_1_0",
                lng("SOURCE_FAMILY_ID", lTarget) + lng("TARGET_FAMILY_ID", lSource)));
        // Family 40001 is refused when it is the merge target, because it is a default family.
        assertEquals("CMS.CostControl.CannotMergeDefaultFamily", error("FAMILIES.MERGE", "CMD_1_0",
                lng("SOURCE_FAMILY_ID", lTarget) + lng("TARGET_FAMILY_ID", 40001)));
        // a new customer's family assignment is pending until the customer is activated
        long lCustomer = newCustomer("Pending");
        // The customer starts out in its default family, which is the source of the move.
        long lDefault = ok("CUSTOMER.READ", "CMD_4_0", lng("CS_ID", lCustomer)).getLongValue("FAMILY_ID");
        ok("FAMILY_MEMBER.MOVE", "CMD_1_0", lng("SOURCE_FAMILY_ID", lDefault) + lng("TARGET_FAMILY_ID", lTarget)
                + "<list name=\"LIST_OF_MEMBERS\"><object>" + lng("CS_ID", lCustomer) + "</object></list>");
        // The wait is needed for the same whole-second reason as in the move test, before the
        // members are counted.
        Thread.sleep(1100);
        assertEquals(1, ok("FAMILY.READ", "CMD_2_0", lng("FAMILY_ID", lTarget) + "<boolean name=\"INCLUDE_MEMBERS\">true</boolean>")
                .getSVLObjectList("LIST_OF_MEMBERS").size());
        // The customer is not activated, so its assignment to lTarget is still pending and lTarget
        // cannot be merged into a new family.
        assertEquals("CMS.CostControl.FamilyHasPendingAssignment", error("FAMILIES.MERGE", "CMD_1_0",
                lng("SOURCE_FAMILY_ID", lTarget) + lng("TARGET_FAMILY_ID", newFamily("JPMU"))));
        // Leaving out TARGET_FAMILY_ID gives the missing-parameter code RC2000.
        assertEquals("CMS.RC2000", error("FAMILIES.MERGE", "CMD_1_0", lng("SOURCE_FAMILY_ID", lTarget)));
    }

    @Test
    void prepaidTransactionTypesReadReadsTheTypes() throws Exception {
        SVLObjectList lTypes = ok("PREPAID_TRANSACTION_TYPES.READ", "CMD_1_0", "").getSVLObjectList("TX_TYPES");
        // Transaction type 40002 is the PENALTY type.
        SVLObject lPenalty = find(lTypes, "TX_TYPE_ID", 40002);
        assertEquals("PENALTY", lPenalty.getStringValue("TX_TYPE_PUB"));
        // PURPOSE and ACTION are single characters, read here with getCharValue.
        assertEquals('A', lPenalty.getCharValue("PURPOSE"));
        assertEquals('D', lPenalty.getCharValue("ACTION"));
    }

    @Test
    void pricingAlternativeReadReadsTheAlternatives() throws Exception {
        // Only the description of pricing alternative 40001 is checked.
        assertEquals("Peak pricing alternative", find(ok("PRICING_ALTERNATIVE.READ", "CMD_1_0", "")
                .getSVLObjectList("LIST_OF_PRICING_ALTERNATIVES"), "PRICING_ALTERNATIVE_ID", 40001).getStringValue("DES"));
    }

    @Test
    void voucherTypeReadReadsTheTypes() throws Exception {
        SVLObject lType = find(ok("VOUCHER_TYPE.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_VOUCHER_TYPES"),
                "VOUCHER_TYPE_ID", 40001);
        // The public type id STD10 is the one the voucher read below expects for its voucher.
        assertEquals("STD10", lType.getStringValue("VOUCHER_TYPE_ID_PUB"));
        assertEquals("Standard voucher 10 EUR", lType.getStringValue("DES"));
    }

    @Test
    void voucherActionTypeReadReadsTheTypes() throws Exception {
        // Action type 40001 is the refill type whose description the voucher action read also
        // returns.
        assertEquals("Refill the main account", find(ok("VOUCHER_ACTION_TYPE.READ", "CMD_1_0", "")
                .getSVLObjectList("LIST_OF_ACTION_TYPES"), "ACTION_TYPE_ID", 40001).getStringValue("DES"));
    }

    @Test
    void voucherReadGivesTheVoucherWithItsActions() throws Exception {
        // the request 92001 of 50-jbal.sql; its action names no service and no rate plan (outer joins)
        SVLObject lVoucher = ok("VOUCHER.READ", "CMD_1_0", lng("REQUEST_ID", 92001) + lng("REQUESTER_ID", 1))
                .getSVLObjectList("LIST_OF_VOUCHERS").get(0);
        // The voucher id and type come from request 92001, asked for by REQUESTER_ID 1.
        assertEquals("JBV92001", lVoucher.getStringValue("VOUCHER_ID"));
        assertEquals("STD10", lVoucher.getStringValue("VOUCHER_TYPE_ID_PUB"));
        // Each voucher holds action sets, and each set holds its actions; the test checks the
        // first of each.
        SVLObject lSet = lVoucher.getSVLObjectList("LIST_OF_ACTION_SETS").get(0);
        assertEquals("STDSET", lSet.getStringValue("ACTION_SET_ID_PUB"));
        assertEquals("REFILL", lSet.getSVLObjectList("LIST_OF_ACTIONS").get(0).getStringValue("ACTION_TYPE_ID_PUB"));
        // Request 40001 without a REQUESTER_ID gives RC2000.
        assertEquals("CMS.RC2000", error("VOUCHER.READ", "CMD_1_0", lng("REQUEST_ID", 40001)));
    }

    @Test
    void voucherActionReadGivesTheActionsOfTheRequest() throws Exception {
        SVLObject lSet = ok("VOUCHER_ACTION.READ", "CMD_1_0", lng("REQUEST_ID", 92001) + lng("REQUESTER_ID", 1))
                .getSVLObjectList("LIST_OF_ACTION_SETS").get(0);
        // The action set of request 92001 is set 40001.
        assertEquals(40001, lSet.getLongValue("ACTION_SET_ID"));
        SVLObject lAction = lSet.getSVLObjectList("LIST_OF_ACTIONS").get(0);
        // REQUEST_SUB_ID numbers the actions within the request; the first one is 1.
        assertEquals(1, lAction.getLongValue("REQUEST_SUB_ID"));
        assertEquals("Refill the main account", lAction.getStringValue("ACTION_TYPE_DES"));
        // Omitting REQUEST_ID gives RC2000.
        assertEquals("CMS.RC2000", error("VOUCHER_ACTION.READ", "CMD_1_0", lng("REQUESTER_ID", 1)));
    }
}
