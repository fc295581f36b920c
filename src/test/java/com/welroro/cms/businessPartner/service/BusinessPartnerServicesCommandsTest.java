/*
 * Tests business partner commands by sending each command name and version with an input fragment
 * built by the statically imported helpers `lng`, `str` and `bool`. `ok` runs a command that must
 * succeed and returns its result, whose lists and values are then checked. `error` runs a command
 * that must fail and returns the error code, which is compared with the expected code. Most tests
 * create fresh customers under `unique` names, while others work on customers shipped in the test
 * databases. A few results are also checked directly in the tables through `query`.
 */
package com.welroro.cms.businessPartner.service;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.bool;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.readCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static com.welroro.test.JotherSupport.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The annotated business partner commands: address copy, hierarchy refresh, customer levels and
 * payment authorization information. Their input attributes are the DTO properties.
 */
class BusinessPartnerServicesCommandsTest {

    @Test
    void addressCopyGivesTheTargetTheSourceAddressInItsRoles() throws Exception {
        // The source gets address sequence 1 with a known city, so the copy can be recognised by
        // that city.
        long lSource = newCustomer(unique("Source"));
        ok("ADDRESS.WRITE", "CMD_1_0", lng("CS_ID", lSource) + lng("ADR_SEQ", 1) + str("ADR_CITY", "Potsdam"));
        String lTargetName = unique("Target");
        long lTarget = newCustomer(lTargetName);
        // The copy is addressed by source customer, source sequence and target customer, which are
        // the DTO property names and not the `CS_ID` style names.
        ok("ADDRESS.COPY", "CMD_1_0", lng("sourceCustomerId", lSource) + lng("sourceAdrSeq", 1) + lng("targetCustomerId", lTarget));
        SVLObjectList lAddresses = ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", lTarget)).getSVLObjectList("LIST_OF_ALL_ADDRESSES");
        // After the copy the target is expected to hold exactly two addresses, and the one whose
        // `ADR_ROLES` is `BE` is taken as the copy.
        assertEquals(2, lAddresses.size());
        SVLObject lCopy = find(lAddresses, "ADR_ROLES", "BE");
        assertEquals("Potsdam", lCopy.getStringValue("ADR_CITY"));
        // The copy takes the city from the source but the last name from the target customer.
        assertEquals(lTargetName, lCopy.getStringValue("ADR_LNAME"));
        // Sequence 9 does not exist on the source, so the copy fails with `CMS.RC6701` instead of
        // creating an address.
        assertEquals("CMS.RC6701", error("ADDRESS.COPY", "CMD_1_0", lng("sourceCustomerId", lSource) + lng("sourceAdrSeq", 9)
                + lng("targetCustomerId", lTarget)));
    }

    /**
     * Each row gives a shipped customer id, the street of its address 1 and the city expected on
     * the copy.
     */
    @Test
    void addressCopyCopiesTheBillAddressesOfShippedCustomers() throws Exception {
        // the bill addresses (1) of the subscriber 50001 and the dealer 50000 of db/50-jcom.sql, of
        // the subscriber 70005 of db/50-jother.sql, 40010 of db/50-jprod.sql and the carrier 80090
        // of db/50-jcx.sql
        for (Object[] lSource : new Object[][] { { 50001, "Jcom street 1", "Berlin" }, { 50000, "Jcom street 2", "Berlin" },
                { 70005, "Jobs Street 5", "Bonn" }, { 40010, "Network street 1", "Berlin" }, { 80090, "Carrier street 1", "Berlin" } }) {
            long lTarget = newCustomer(unique("Target"));
            // The entries are `Object`, so the id is cast to `Integer` before it is passed to
            // `lng`.
            ok("ADDRESS.COPY", "CMD_1_0", lng("sourceCustomerId", (Integer) lSource[0]) + lng("sourceAdrSeq", 1)
                    + lng("targetCustomerId", lTarget));
            // The copy is found by the source's street, because the target also holds its own
            // address.
            SVLObject lCopy = find(ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", lTarget)).getSVLObjectList("LIST_OF_ALL_ADDRESSES"),
                    "ADR_STREET", lSource[1]);
            assertEquals(lSource[2], lCopy.getStringValue("ADR_CITY"));
            // The copied address must carry a role containing `B`, which keeps the bill role.
            assertTrue(lCopy.getStringValue("ADR_ROLES").contains("B"));
        }
        // shipped customers as targets (the dealer, the subscribers 84001 of db/50-jcb.sql and 60002
        // of db/50-jtask.sql): the bill address moves to a copy of itself, name and city kept
        for (Object[] lTarget : new Object[][] { { 50000, "Dealer Jcom", "Berlin" }, { 84001, "Bundle subscriber", "Berlin" },
                { 60002, "Prepaid subscriber", "Cologne" } }) {
            // Source and target are the same customer here, so the address is copied onto its own
            // owner.
            ok("ADDRESS.COPY", "CMD_1_0", lng("sourceCustomerId", (Integer) lTarget[0]) + lng("sourceAdrSeq", 1)
                    + lng("targetCustomerId", (Integer) lTarget[0]));
            // The current bill address is looked up by role, and its city must match the one the
            // original address had.
            SVLObject lBill = find(ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", (Integer) lTarget[0])).getSVLObjectList("LIST_OF_ALL_ADDRESSES"),
                    "ADR_ROLES", "B");
            assertEquals(lTarget[2], lBill.getStringValue("ADR_CITY"));
        }
    }

    @Test
    void addressCopyWithoutTargetAnswersTheMandatoryAttributeAndChangesNothing() throws Exception {
        long lSource = newCustomer(unique("Source"));
        // The address count of customer 20000 is taken before the failing command and compared
        // after it, so a partial write would show up as a changed size.
        int lBefore = ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", 20000)).getSVLObjectList("LIST_OF_ALL_ADDRESSES").size();
        // Without `targetCustomerId` the command fails with the mandatory attribute code
        // `CMS.RC2000`.
        assertEquals("CMS.RC2000", error("ADDRESS.COPY", "CMD_1_0", lng("sourceCustomerId", lSource) + lng("sourceAdrSeq", 1)));
        assertEquals(lBefore, ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", 20000)).getSVLObjectList("LIST_OF_ALL_ADDRESSES").size());
        // a customer reference without key names no customer
        assertEquals("CMS.RC6701", error("CUSTOMER_HIERARCHY.REFRESH", "CMD_1_0", ""));
    }

    @Test
    void customerHierarchyRefreshReadsTheCustomerAgain() throws Exception {
        long lCustomer = newCustomer(unique("Refreshed"));
        // The customer is referenced only by `id`.
        ok("CUSTOMER_HIERARCHY.REFRESH", "CMD_1_0", lng("id", lCustomer));
        // Reading the refreshed customer must still give the same `CS_ID`.
        assertEquals(lCustomer, readCustomer(lCustomer).getLongValue("CS_ID"));
        // Id 29999 names no customer, so the refresh fails with `CMS.RC6701`.
        assertEquals("CMS.RC6701", error("CUSTOMER_HIERARCHY.REFRESH", "CMD_1_0", lng("id", 29999)));
    }

    @Test
    void customerLevelsReadListsTheLevelsOfThePartyType() throws Exception {
        // Version `CMD_3_0` needs no input and returns the levels under `RESULT`.
        SVLObjectList lLevels = ok("CUSTOMER_LEVELS.READ", "CMD_3_0", "").getSVLObjectList("RESULT");
        // Level code `0` is expected to have the flat structure type `F`.
        SVLObject lFlat = find(lLevels, "csLevelCode", "0");
        assertEquals("F", lFlat.getStringValue("structureType"));
        SVLObject lRoot = find(lLevels, "csLevelCode", "1");
        assertEquals("R", lRoot.getStringValue("nodeType"));
        // Level `1` is a root node whose first sublevel is level `2`.
        assertEquals("2", lRoot.getSVLObjectList("listOfSublevels").get(0).getStringValue("csLevelCode"));
        // An attribute that the command does not know, here `input`, is refused with `CMS.RC2018`.
        assertEquals("CMS.RC2018", error("CUSTOMER_LEVELS.READ", "CMD_3_0", str("input", "X")));
    }

    @Test
    void paymentAuthorizationInfoWriteStoresTheAuthorizationInANewArrangement() throws Exception {
        long lCustomer = newCustomer(unique("Authorized"));
        // A new customer is expected to have a payment arrangement, and the `CSP_ID` of the first
        // one is the arrangement to authorize.
        long lArrangement = ok("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_PAYMENT_ARRANGEMENTS").get(0).getLongValue("CSP_ID");
        // The date is written as a raw `datetime` element, because none of the imported helpers
        // builds one.
        ok("PAYMENT_AUTHORIZATION_INFO.WRITE", "CMD_1_0", lng("paymentId", lArrangement)
                + "<datetime name=\"dateOfAuthorization\">2024-05-01T10:00:00</datetime>" + str("code", "AUTH1")
                + bool("ok", true) + str("remark", "by phone"));
        // The authorization is not stored on the arrangement itself but on a new one with sequence
        // number 2.
        SVLObject lNew = find(ok("PAYMENT_ARRANGEMENTS.READ", "CMD_2_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_PAYMENT_ARRANGEMENTS"), "CSP_SEQNO", 2L);
        assertTrue(lNew.getBooleanValue("AUTH_OK"));
        assertEquals("AUTH1", lNew.getStringValue("AUTH_NO"));
        assertEquals("by phone", lNew.getStringValue("AUTH_REMARK"));
        // `customerId` without `id` is incomplete, so the command fails with `CMS.RC2000`.
        assertEquals("CMS.RC2000", error("PAYMENT_AUTHORIZATION_INFO.WRITE", "CMD_1_0", lng("customerId", lCustomer)
                + "<datetime name=\"dateOfAuthorization\">2024-05-01T10:00:00</datetime>"));
        // Without any arrangement reference the command fails with `CMS.RC2012`.
        assertEquals("CMS.RC2012", error("PAYMENT_AUTHORIZATION_INFO.WRITE", "CMD_1_0",
                "<datetime name=\"dateOfAuthorization\">2024-05-01T10:00:00</datetime>"));
        // A reference without `dateOfAuthorization` fails in the framework with
        // `FUNC_FRMWK_CMN.id0216`.
        assertEquals("FUNC_FRMWK_CMN.id0216", error("PAYMENT_AUTHORIZATION_INFO.WRITE", "CMD_1_0", lng("paymentId", lArrangement)));
    }

    @Test
    void paymentAuthorizationInfoWriteReplacesTheArrangementFromTheNextDay() throws Exception {
        long lCustomer = newCustomer(unique("Reauthorized"));
        // Here the arrangement is addressed by `customerId` together with `id` 1 instead of
        // `paymentId`.
        ok("PAYMENT_AUTHORIZATION_INFO.WRITE", "CMD_1_0", lng("customerId", lCustomer) + lng("id", 1)
                + "<datetime name=\"dateOfAuthorization\">2024-05-01T10:00:00</datetime>" + str("code", "AUTH2"));
        // The server's next day is used, so the expected date follows the server clock rather than
        // the test machine's clock.
        Timestamp lTomorrow = ServerTime.getNextDayDate();
        // the copy is valid from tomorrow, and the customer's payment assignment moves to it then
        assertEquals(List.of(List.of(lTomorrow)), query("SELECT VALID_FROM FROM PAYMENT_ALL WHERE CUSTOMER_ID = ? AND SEQ_ID = 2", lCustomer));
        assertEquals(List.of(List.of(lTomorrow)), query("SELECT C.VALID_FROM FROM PAYMENT_ARRANGEMENT_CUSTOMER C JOIN PAYMENT_ALL P "
                + "ON P.PAYMENT_ID = C.PAYMENT_ID WHERE P.CUSTOMER_ID = ? AND P.SEQ_ID = 2", lCustomer));
    }
}
