/*
 * Tests the business partner commands against seeded reference data and against customers made per
 * test through newCustomer. ok returns the output object and error the expected error code, while
 * run, command and transaction serve calls that must share one transaction or whose error code is
 * read directly. Read commands are checked for their listed entries and defaults, and write
 * commands by reading back what they stored. Several tests run once per command version through a
 * value source, so each listed version must answer alike. Customers with fixed ids come from the
 * seeded data; all others are new and named with unique, which keeps the tests independent.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.chr;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.command;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.flt;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.list;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.run;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.transaction;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLTransaction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The commands of BusinessPartnerServiceAdapter: addresses, customer states, tax exemptions and
 * histories, large account members and the address reference data of db/50-jbp.sql.
 */
class BusinessPartnerServiceAdapterCommandsTest {

    @Test
    void addressCheckProposesTheValidatedAddress() throws Exception {
        // The input is padded and in lower case on purpose: the proposed address shows the street
        // trimmed, the zip code upper-cased and a sort criterion of fixed length 40.
        SVLObject lChecked = ok("ADDRESS.CHECK", "CMD_1_0", str("ADR_STREET", " Main street ") + str("ADR_ZIP", "ab-1")
                + str("ADR_CITY", "Berlin"));
        assertEquals(1, lChecked.getIntValue("RESULT"));
        SVLObject lProposed = lChecked.getSVLObjectList("LIST_OF_PROPOSED_ADDRESSES").get(0);
        assertEquals("Main street", lProposed.getStringValue("ADR_STREET"));
        assertEquals("AB-1", lProposed.getStringValue("ADR_ZIP"));
        assertEquals(40, lProposed.getStringValue("ADR_SORTCRITERION").length());
        // an address without street is not valid: no proposal
        SVLObject lInvalid = ok("ADDRESS.CHECK", "CMD_1_0", str("ADR_ZIP", "10115") + str("ADR_CITY", "Berlin"));
        assertEquals(0, lInvalid.getIntValue("RESULT"));
        assertTrue(lInvalid.getSVLObjectList("LIST_OF_PROPOSED_ADDRESSES").isEmpty());
        // Country id 29999 is absent from the data and fails with its own code instead of
        // answering a result.
        assertEquals("CMS.RC6725", error("ADDRESS.CHECK", "CMD_1_0", lng("COUNTRY_ID", 29999)));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void addressReadAnswersTheAddress(String pVersion) throws Exception {
        String lName = unique("Addressed");
        long lCustomer = newCustomer(lName);
        // The customer made by newCustomer has one address that carries the given name as last
        // name and has roles BE, so a read without ADR_TYPE answers that address.
        SVLObject lAddress = ok("ADDRESS.READ", pVersion, lng("CS_ID", lCustomer));
        assertEquals(lName, lAddress.getStringValue("ADR_LNAME"));
        assertEquals("Main street", lAddress.getStringValue("ADR_STREET"));
        assertEquals("10115", lAddress.getStringValue("ADR_ZIP"));
        assertEquals("BE", lAddress.getStringValue("ADR_ROLES"));
        // the address is selected by role: the temporary bill address is the same, an unknown role none
        assertEquals(lName, ok("ADDRESS.READ", pVersion, lng("CS_ID", lCustomer) + chr("ADR_TYPE", 'E')).getStringValue("ADR_LNAME"));
        assertEquals("CMS.RC2002-001", error("ADDRESS.READ", pVersion, lng("CS_ID", lCustomer) + chr("ADR_TYPE", 'Z')));
    }

    @Test
    void addressReadsAnswerTheBillAddressOfTheActiveCustomerWithItsBillingAccount() throws Exception {
        // customer 10001 of 50-jc.sql (Carl Active) and the first version of its billing account 10001
        assertEquals("Active", ok("ADDRESS.READ", "CMD_2_0", lng("CS_ID", 10001)).getStringValue("ADR_LNAME"));
        // ADDRESSES.READ answers the first name of the same seeded address, so both reads resolve
        // to the seeded customer's bill address.
        assertEquals("Carl", ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", 10001)).getSVLObjectList("LIST_OF_ALL_ADDRESSES").get(0)
                .getStringValue("ADR_FNAME"));
    }

    @Test
    void addressesReadListsTheAddressesOfTheCustomer() throws Exception {
        long lCustomer = newCustomer(unique("Listed"));
        // A new customer has exactly one address, and customer id 29999 is absent from the data,
        // giving the not-found code.
        SVLObject lAddresses = ok("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        assertEquals(lCustomer, lAddresses.getLongValue("CS_ID"));
        SVLObjectList lList = lAddresses.getSVLObjectList("LIST_OF_ALL_ADDRESSES");
        assertEquals(1, lList.size());
        assertEquals("Berlin", lList.get(0).getStringValue("ADR_CITY"));
        assertEquals("CMS.RC6701", error("ADDRESSES.READ", "CMD_1_0", lng("CS_ID", 29999)));
    }

    @Test
    void customerStatesRead1ListsTheStatesWithTheirReasons() throws Exception {
        SVLObject lStates = ok("CUSTOMER_STATES.READ", "CMD_1_0", "");
        // find also matches char values, here the initial state 'i'. In version 1 the reasons hang
        // off the state itself, while the follow-up states only name the next state.
        assertEquals('i', lStates.getCharValue("CS_INITIAL_STATUS"));
        SVLObject lInterested = find(lStates.getSVLObjectList("LIST_OF_CUSTOMER_STATES"), "CS_STATUS", 'i');
        assertEquals("Interested", find(lInterested.getSVLObjectList("LIST_OF_REASONS_FOR_STATE"), "RS_CODE", 20000L)
                .getStringValue("RS_DES"));
        assertNotNull(find(lInterested.getSVLObjectList("LIST_OF_FOLLOW_UP_STATES"), "CS_NEXT_STATUS", 'a'));
    }

    @Test
    void customerStatesRead2ListsTheFollowUpStatesWithTheirReasons() throws Exception {
        // In version 2 the reasons move under each follow-up transition, here from 'i' to 'a'.
        // State 'd' has no follow-up, so its list is present but empty.
        SVLObject lStates = ok("CUSTOMER_STATES.READ", "CMD_2_0", "");
        SVLObject lInterested = find(lStates.getSVLObjectList("LIST_OF_CUSTOMER_STATES"), "CS_STATUS", 'i');
        SVLObject lToActive = find(lInterested.getSVLObjectList("LIST_OF_FOLLOW_UP_STATES"), "CS_NEXT_STATUS", 'a');
        assertNotNull(find(lToActive.getSVLObjectList("LIST_OF_REASONS_FOR_STATE"), "RS_CODE", 2L));
        SVLObject lDeactive = find(lStates.getSVLObjectList("LIST_OF_CUSTOMER_STATES"), "CS_STATUS", 'd');
        assertTrue(lDeactive.getSVLObjectList("LIST_OF_FOLLOW_UP_STATES").isEmpty());
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_1_0", "CMD_2_0" })
    void customerTaxExemptionsReadListsTheExemptions(String pVersion) throws Exception {
        long lCustomer = newCustomer(unique("Exempt"));
        // The read runs in the parameterized version, while the write always uses CMD_2_0, so each
        // read version must show what that write stored.
        assertTrue(ok("CUSTOMER_TAX_EXEMPTIONS.READ", pVersion, lng("CS_ID", lCustomer)).getSVLObjectList("LIST_OF_TAX_EXEMPTIONS")
                .isEmpty());
        // CST_SEQNO 0 with type P and rate 0.25 adds one exemption, which reads back with status A
        // and the modifying user.
        ok("CUSTOMER_TAX_EXEMPTIONS.WRITE", "CMD_2_0", lng("CS_ID", lCustomer) + list("LIST_OF_TAX_EXEMPTIONS",
                lng("CST_SEQNO", 0) + chr("CST_TAX_EXEMPTION_TYPE", 'P') + flt("CST_RATE", 0.25)));
        SVLObject lExemption = ok("CUSTOMER_TAX_EXEMPTIONS.READ", pVersion, lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0);
        assertEquals(0.25, lExemption.getFloatValue("CST_RATE"));
        assertEquals("A", lExemption.getStringValue("CST_STATUS"));
        assertEquals("CMSADM", lExemption.getStringValue("CST_MODIFY_USER"));
    }

    @Test
    void custRateplanHistoryReadListsTheOccRatePlans() throws Exception {
        long lCustomer = newCustomer(unique("Planned"));
        // The history starts empty and gets its first entry when CUSTOMER.WRITE sets rate plan
        // 40001 on the customer.
        assertTrue(ok("CUST_RATEPLAN_HISTORY.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_OCC_RATEPLAN_HISTORY").isEmpty());
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("RPCODE", 40001));
        SVLObject lEntry = ok("CUST_RATEPLAN_HISTORY.READ", "CMD_1_0", lng("CS_ID", lCustomer))
                .getSVLObjectList("LIST_OF_OCC_RATEPLAN_HISTORY").get(0);
        assertEquals("Basic rate plan", lEntry.getStringValue("DES"));
        assertEquals("CMSADM", lEntry.getStringValue("USERLASTMOD"));
    }

    @Test
    void individualTaxationHistoryReadListsTheTaxations() throws Exception {
        long lCustomer = newCustomer(unique("Taxed"));
        SVLObject lHistory = ok("INDIVIDUAL_TAXATION_HISTORY.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        // A new customer starts with one taxation entry that is not incorporated.
        assertFalse(lHistory.getBooleanValue("CURRENT_INCORPORATED_IND"));
        assertEquals(1, lHistory.getSVLObjectList("LIST_OF_INDIVIDUAL_TAXATION").size());
        // a new customer category replaces the taxation of the same day
        ok("CUSTOMER.WRITE", "CMD_5_0", lng("CS_ID", lCustomer) + lng("CUSTCAT_CODE", 20001)
                + "<boolean name=\"CS_INCORPORATED_IND\">true</boolean>");
        // After the category change the current taxation is incorporated, yet the list still holds
        // one entry.
        lHistory = ok("INDIVIDUAL_TAXATION_HISTORY.READ", "CMD_1_0", lng("CS_ID", lCustomer));
        assertTrue(lHistory.getBooleanValue("CURRENT_INCORPORATED_IND"));
        assertEquals(1, lHistory.getSVLObjectList("LIST_OF_INDIVIDUAL_TAXATION").size());
        assertEquals("CMS.RC6701", error("INDIVIDUAL_TAXATION_HISTORY.READ", "CMD_1_0", lng("CS_ID", 29999)));
    }

    @Test
    void individualTaxationHistoryReadAnswersTheTaxationOfTheActiveCustomer() throws Exception {
        // customer 10001 of 50-jc.sql, taxed from its entry on
        SVLObject lHistory = ok("INDIVIDUAL_TAXATION_HISTORY.READ", "CMD_1_0", lng("CS_ID", 10001));
        // toString of the date value gives the ISO form, which is compared with the seeded
        // valid-from of the customer.
        assertEquals("2020-01-01", lHistory.getDateValue("CURRENT_VALID_FROM").toString());
        assertEquals(1, lHistory.getSVLObjectList("LIST_OF_INDIVIDUAL_TAXATION").size());
    }

    @Test
    void dealersReadListsTheDealersWithTheirBillingAddressNames() throws Exception {
        SVLObjectList lDealers = ok("DEALERS.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_DEALERS");
        // Dealer 20000 is picked by a plain loop over the whole list; if several entries matched,
        // the last one would win.
        SVLObject lCologne = null;
        for (SVLObject lDealer : lDealers) {
            if (lDealer.getLongValue("CS_ID") == 20000) {
                lCologne = lDealer;
            }
        }
        assertEquals("Phone Shop Cologne", lCologne.getStringValue("ADR_NAME"));
        assertEquals("BP20000", lCologne.getStringValue("CS_ID_PUB"));
        // by customer id, descending
        assertTrue(lDealers.get(0).getLongValue("CS_ID") > lDealers.get(lDealers.size() - 1).getLongValue("CS_ID"));
    }

    @Test
    void dealersReadListsADealerWithoutBillingAddress() throws Exception {
        // dealer 70001 of 50-jother.sql has no address
        SVLObject lDealer = find(ok("DEALERS.READ", "CMD_1_0", "").getSVLObjectList("LIST_OF_DEALERS"), "CS_ID", 70001L);
        assertNotNull(lDealer);
        assertEquals("JO70001", lDealer.getStringValue("CS_ID_PUB"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_2_0", "CMD_4_0", "CMD_5_0" })
    void laMemberNewCreatesAMemberCodedAfterItsLargeAccount(String pVersion) throws Exception {
        // The root customer becomes a large account through CUSTOMER_HIERARCHY.WRITE. Its CS_CODE
        // is found by searching its unique last name, because the member codes are built from it.
        String lName = unique("Root");
        long lRoot = newCustomer(lName);
        ok("CUSTOMER_HIERARCHY.WRITE", "CMD_3_0", lng("CS_ID", lRoot));
        String lRootCode = ok("CUSTOMERS.SEARCH", "CMD_5_0", str("ADR_LNAME", lName)).getSVLObjectList("SEARCH_RESULT").get(0)
                .getStringValue("CS_CODE");
        for (int i = 1; i <= 2; i++) {
            // Each member is created in one transaction together with an ADDRESS.WRITE, so the new
            // member gets its address in the same call. The error code must stay null, with the
            // error message as failure text.
            XMLTransaction lTransaction = transaction(command("LA_MEMBER.NEW", pVersion, lng("CS_ID_HIGH", lRoot)),
                    command("ADDRESS.WRITE", "CMD_2_0", lng("ADR_SEQ", 1) + "<boolean name=\"ADR_WRITE_ON_REQ\">true</boolean>"
                            + str("ADR_NAME", "Branch") + str("ADR_CITY", "Bonn")));
            assertEquals(null, lTransaction.getErrorCode(), lTransaction.getErrorMessage());
            SVLObject lMember = lTransaction.getCommands().get(0).getOutput();
            assertEquals(lRoot, lMember.getLongValue("CS_ID_HIGH"));
            // Members sit one level below the root, so each answers level code 2 and the root as
            // CS_ID_HIGH.
            assertEquals("2", lMember.getStringValue("CS_LEVEL_CODE"));
        }
        // the members are numbered after the large account's code
        SVLObjectList lMembers = ok("CUSTOMERS.SEARCH", "CMD_5_0", lng("CS_ID_HIGH", lRoot)).getSVLObjectList("SEARCH_RESULT");
        assertEquals(2, lMembers.size());
        // Two rounds give the suffixes .1 and .2; a root coded X thus has the members X.1 and X.2.
        assertNotNull(find(lMembers, "CS_CODE", lRootCode + ".1"));
        assertNotNull(find(lMembers, "CS_CODE", lRootCode + ".2"));
        // Level code 3 given without any CS_ID_HIGH fails. run answers the command itself so that
        // its error code can be read.
        assertEquals("CMS.RC2014", run("LA_MEMBER.NEW", pVersion, "<string name=\"CS_LEVEL_CODE\">3</string>").getErrorCode());
    }

    @Test
    void laMemberNewCreatesAMemberOfAShippedLargeAccountInItsCurrency() throws Exception {
        // the large account 20011 of 50-jbp.sql; its member takes over its home currency
        XMLTransaction lTransaction = transaction(command("LA_MEMBER.NEW", "CMD_5_0", lng("CS_ID_HIGH", 20011)),
                command("ADDRESS.WRITE", "CMD_2_0", lng("ADR_SEQ", 1) + "<boolean name=\"ADR_WRITE_ON_REQ\">true</boolean>"
                        + str("ADR_NAME", "Branch") + str("ADR_CITY", "Bonn")));
        assertEquals(null, lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // The member is the output of the first command of the transaction, LA_MEMBER.NEW, and
        // carries the refund currency EUR of its large account.
        SVLObject lMember = lTransaction.getCommands().get(0).getOutput();
        assertEquals(20011, lMember.getLongValue("CS_ID_HIGH"));
        assertEquals("EUR", lMember.getStringValue("REFUND_CURRENCY_ID_PUB"));
    }

    @Test
    void identificationDocumentTypeReadListsTheTypes() throws Exception {
        // Each reference read answers both a list and a default: here type 20001 is checked by
        // name and 20000 is the default id.
        SVLObject lTypes = ok("IDENTIFICATION_DOCUMENT_TYPE.READ", "CMD_1_0", "");
        assertEquals("Identity card", find(lTypes.getSVLObjectList("LIST_OF_IDENTIFICATION_DOCUMENT_TYPE"), "IDTYPE_CODE", 20001L)
                .getStringValue("IDTYPE_NAME"));
        assertEquals(20000, lTypes.getLongValue("IDTYPE_DEF"));
    }

    @Test
    void maritalStatusReadListsTheStates() throws Exception {
        // Marital states are matched by their internal code 20001 and answer public codes; the
        // default is given by its public code only.
        SVLObject lStates = ok("MARITAL_STATUS.READ", "CMD_1_0", "");
        assertEquals("MAR", find(lStates.getSVLObjectList("LIST_OF_MARITAL_STATUS"), "MAS_CODE", 20001L)
                .getStringValue("MAS_CODE_PUB"));
        assertEquals("SGL", lStates.getStringValue("MAS_CODE_DEF_PUB"));
    }

    @Test
    void titlesReadListsTheTitlesWithGender() throws Exception {
        // Title 20001 answers its description and gender char, and the default title is named by
        // its public code.
        SVLObject lTitles = ok("TITLES.READ", "CMD_1_0", "");
        SVLObject lMs = find(lTitles.getSVLObjectList("LIST_OF_TITLES"), "TTL_ID", 20001L);
        assertEquals("Ms.", lMs.getStringValue("TTL_DES"));
        assertEquals('F', lMs.getCharValue("TTL_GENDER"));
        assertEquals("MR", lTitles.getStringValue("TTL_DEF_PUB"));
    }
}
