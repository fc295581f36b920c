/*
 * Runs product-catalogue commands end to end through ok and error. Both take a command name, a
 * version and input built by concatenating named-value fragments from lng or literal markup; ok
 * gives the output object and error gives the returned error code string. Every command here is a
 * READ or SEARCH against the shipped catalogue, so no test depends on what another one did. Lists
 * in the output are checked through find, which picks the entry with a given long attribute and
 * gives null when none matches, so assertNull proves that a filter left an entry out.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of ProductServiceAdapter, on the product catalogue of 50-jprod.sql (see
 * ProductCommandsTest).
 */
class ProductServiceAdapterCommandsTest {

    @Test
    void allowedServicesReadReadsTheServicesAllowedInAPackage() throws Exception {
        // Version 2 takes a rate plan and a package, and answers the rate plan version with a list
        // of packages that each hold their services. Here the version is 2 and the first package
        // is CORE.
        SVLObject lOutput = ok("ALLOWED_SERVICES.READ", "CMD_2_0", lng("RPCODE", 40001) + lng("SPCODE", 40001));
        assertEquals(2, lOutput.getLongValue("RP_VSCODE"));
        SVLObject lCore = lOutput.getSVLObjectList("LIST_SP_CODE").get(0);
        assertEquals("CORE", lCore.getStringValue("SPCODE_PUB"));
        SVLObjectList lServices = lCore.getSVLObjectList("LIST_SN_CODE");
        // Within CORE, service 40001 carries the parameter indicator and service 40003 does not.
        // Both are picked from the same nested list by SNCODE.
        assertTrue(find(lServices, "SNCODE", 40001).getBooleanValue("SERVICE_PARAMERTER_IND"));
        assertFalse(find(lServices, "SNCODE", 40003).getBooleanValue("SERVICE_PARAMERTER_IND"));
        // no service of BASIC may be used in alternate line contracts
        assertTrue(ok("ALLOWED_SERVICES.READ", "CMD_2_0", lng("RPCODE", 40001) + "<char name=\"CONTRACT_TYPE\">A</char>")
                .getSVLObjectList("LIST_SP_CODE").isEmpty());
        // BASIC is not offered in the home network: nothing is read
        assertFalse(ok("ALLOWED_SERVICES.READ", "CMD_2_0", lng("RPCODE", 40001) + lng("PLCODE", 1)).isAttributeSet("RPCODE"));
        // Rate plan 40003 is refused with a WrongAccess code rather than answered empty. An input
        // with no rate plan at all fails with CMS.RC2000.
        assertEquals("CMS.CommonDomain.WrongAccess", error("ALLOWED_SERVICES.READ", "CMD_2_0", lng("RPCODE", 40003)));
        assertEquals("CMS.RC2000", error("ALLOWED_SERVICES.READ", "CMD_2_0", ""));
    }

    @Test
    void anonymizationPackagesReadFiltersByApplicability() throws Exception {
        // Only packages flagged as applicable to contracts are listed: ANCO (40001) is present and
        // 40002 is absent. The second call asks for directory-number applicability instead, and
        // the result flips with it.
        SVLObjectList lPackages = ok("ANONYMIZATION_PACKAGES.READ", "CMD_1_0",
                "<boolean name=\"CONTRACT_APPLICABLE\">true</boolean>").getSVLObjectList("ANONYMIZATION_PACKAGE_LIST");
        assertEquals("ANCO", find(lPackages, "AN_PACKAGE_ID", 40001).getStringValue("AN_PACKAGE_ID_PUB"));
        assertNull(find(lPackages, "AN_PACKAGE_ID", 40002));
        lPackages = ok("ANONYMIZATION_PACKAGES.READ", "CMD_1_0", "<boolean name=\"DIRNUM_APPLICABLE\">true</boolean>")
                .getSVLObjectList("ANONYMIZATION_PACKAGE_LIST");
        assertEquals("Invisible number anonymization", find(lPackages, "AN_PACKAGE_ID", 40002)
                .getStringValue("ANONYMIZATION_DESCRIPTION"));
        assertNull(find(lPackages, "AN_PACKAGE_ID", 40001));
    }

    @Test
    void basicServiceGroupReadReadsTheGroup() throws Exception {
        // Group 40001 answers its description, service code, market 40001 and a CUG indicator of
        // Y.
        SVLObject lGroup = ok("BASIC_SERVICE_GROUP.READ", "CMD_1_0", lng("BSG_ID", 40001));
        assertEquals("Speech", lGroup.getStringValue("DESCRIPTION"));
        assertEquals("TS10", lGroup.getStringValue("SRV_CODE"));
        assertEquals(40001, lGroup.getLongValue("SCCODE"));
        assertEquals("Y", lGroup.getStringValue("CUG_IND"));
        // An unknown id (49999) and a negative id fail with different codes. CMS.RC2002-001 is
        // also the code for the invalid CUG indicator Q in the search test below.
        assertEquals("CMS.RC6772-008", error("BASIC_SERVICE_GROUP.READ", "CMD_1_0", lng("BSG_ID", 49999)));
        assertEquals("CMS.RC2002-001", error("BASIC_SERVICE_GROUP.READ", "CMD_1_0", lng("BSG_ID", -1)));
    }

    @Test
    void basicServiceGroupsSearchFiltersByMarketDescriptionAndCugIndicator() throws Exception {
        // Market 40001 alone yields three groups. The completeness test further down relies on
        // this count.
        SVLObjectList lGroups = ok("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", lng("SCCODE", 40001))
                .getSVLObjectList("BasicServiceGroups");
        assertEquals(3, lGroups.size());
        // DESCRIPTION takes a trailing * as a wildcard: Short* matches SHORTMSG (40002) but not
        // group 40001, whose description is Speech.
        lGroups = ok("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", "<string name=\"DESCRIPTION\">Short*</string>")
                .getSVLObjectList("BasicServiceGroups");
        assertEquals("SHORTMSG", find(lGroups, "BSG_ID", 40002).getStringValue("BSG_NAME"));
        assertNull(find(lGroups, "BSG_ID", 40001));
        // The indicator is sent as lower-case y but matches the group stored with Y. Of the three
        // groups in market 40001, only 40001 is left.
        lGroups = ok("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", lng("SCCODE", 40001) + "<string name=\"CUG_IND\">y</string>")
                .getSVLObjectList("BasicServiceGroups");
        assertEquals(1, lGroups.size());
        assertEquals(40001, lGroups.get(0).getLongValue("BSG_ID"));
        // An indicator of Q is refused as an input error rather than matching nothing.
        assertEquals("CMS.RC2002-001", error("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", "<string name=\"CUG_IND\">Q</string>"));
    }

    @Test
    void basicServiceGroupsSearchIsCompleteWhenTheCountEqualsTheMatches() throws Exception {
        // market 40001 has three groups
        SVLObject lOutput = ok("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", lng("SCCODE", 40001) + "<int name=\"SRCH_COUNT\">3</int>");
        // With SRCH_COUNT 3, equal to the three matches, all are returned and SEARCH_IS_COMPLETE
        // is true. With 2, two are returned and the flag is false. So the flag reports whether the
        // limit cut matches off, not whether anything was found.
        assertEquals(3, lOutput.getSVLObjectList("BasicServiceGroups").size());
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
        lOutput = ok("BASIC_SERVICE_GROUPS.SEARCH", "CMD_1_0", lng("SCCODE", 40001) + "<int name=\"SRCH_COUNT\">2</int>");
        assertEquals(2, lOutput.getSVLObjectList("BasicServiceGroups").size());
        assertFalse(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void dependenciesReadReadsTheDependenciesOfOneOrAllServices() throws Exception {
        // Service 40002 yields one dependency entry. Its first owner dependency points at service
        // 40001 with type R.
        SVLObjectList lDependencies = ok("DEPENDENCIES.READ", "CMD_1_0", lng("SNCODE", 40002)).getSVLObjectList("DEPENDENCIES");
        assertEquals(1, lDependencies.size());
        SVLObject lDependency = lDependencies.get(0).getSVLObjectList("OWNER_DEPENDENCIES").get(0);
        assertEquals(40001, lDependency.getLongValue("DEP_SNCODE"));
        assertEquals('R', lDependency.getCharValue("DEPENDENCY_TYPE"));
        // Service 40001 has no dependencies, and its list is present but empty. An empty input
        // reads dependencies without restriction, so the list includes the entry owned by 40003.
        assertTrue(ok("DEPENDENCIES.READ", "CMD_1_0", lng("SNCODE", 40001)).getSVLObjectList("DEPENDENCIES").isEmpty());
        assertNotNull(find(ok("DEPENDENCIES.READ", "CMD_1_0", "").getSVLObjectList("DEPENDENCIES"), "OWNER_SNCODE", 40003));
    }

    @Test
    void eventDrivenVasReadV1FiltersByEventScope() throws Exception {
        // Rate plan 40001 has no event-driven service of scope S but one of scope C. An unknown
        // scope X is rejected, and so is an input without a rate plan.
        assertTrue(ok("EVENT_DRIVEN_VAS.READ", "CMD_1_0", lng("RPCODE", 40001) + "<char name=\"EV_SCOPE\">S</char>")
                .getSVLObjectList("EVAS_LIST").isEmpty());
        assertEquals(1, ok("EVENT_DRIVEN_VAS.READ", "CMD_1_0", lng("RPCODE", 40001) + "<char name=\"EV_SCOPE\">C</char>")
                .getSVLObjectList("EVAS_LIST").size());
        assertEquals("CMS.RC2002-001", error("EVENT_DRIVEN_VAS.READ", "CMD_1_0", lng("RPCODE", 40001)
                + "<char name=\"EV_SCOPE\">X</char>"));
        assertEquals("CMS.RC2000", error("EVENT_DRIVEN_VAS.READ", "CMD_1_0", ""));
    }

    @Test
    void eventDrivenVasReadV2ReadsTheEventChargedServicesOfARatePlan() throws Exception {
        // Version 2 echoes the rate plan and lists each event-charged service with its amount,
        // service category and triggering event. The first entry is service 40006 with an
        // activation fee.
        SVLObject lOutput = ok("EVENT_DRIVEN_VAS.READ", "CMD_2_0", lng("RPCODE", 40001));
        assertEquals(40001, lOutput.getLongValue("RPCODE"));
        SVLObject lOcc = lOutput.getSVLObjectList("EVAS_LIST").get(0);
        assertEquals(40006, lOcc.getLongValue("SNCODE"));
        // The float is compared exactly; 25.0 is exactly representable, so no tolerance is needed.
        assertEquals(25.0, lOcc.getFloatValue("AMOUNT"));
        assertEquals("JPCAT", lOcc.getStringValue("SERVCAT_CODE"));
        assertEquals(40001, lOcc.getLongValue("EVCODE"));
        assertEquals("Activation fee", lOcc.getStringValue("EV_DES"));
        // the one-time charge is charged on activation (A), not on request (R)
        assertTrue(ok("EVENT_DRIVEN_VAS.READ", "CMD_2_0", lng("RPCODE", 40001) + "<char name=\"ECHIND\">R</char>")
                .getSVLObjectList("EVAS_LIST").isEmpty());
    }

    @Test
    void rateplanAvailabilityPeriodsReadReadsThePeriodsOfARatePlan() throws Exception {
        // Periods come nested per rate plan: one entry for 40001, holding its periods in LIST_PER.
        SVLObjectList lPlans = ok("RATEPLAN_AVAILABILITY_PERIODS.READ", "CMD_1_0", lng("RPCODE", 40001))
                .getSVLObjectList("LIST_RP");
        assertEquals(1, lPlans.size());
        SVLObject lPeriod = lPlans.get(0).getSVLObjectList("LIST_PER").get(0);
        assertEquals(40001, lPeriod.getLongValue("AV_PERIOD_ID"));
        assertEquals("Always", lPeriod.getStringValue("PERIOD_DES"));
        assertEquals("CMSADM", lPeriod.getStringValue("USERNAME"));
        // The open-ended period leaves AV_TO unset altogether.
        assertFalse(lPeriod.isAttributeSet("AV_TO"));
        // As with ALLOWED_SERVICES.READ, rate plan 40003 is refused with WrongAccess.
        assertEquals("CMS.CommonDomain.WrongAccess", error("RATEPLAN_AVAILABILITY_PERIODS.READ", "CMD_1_0",
                lng("RPCODE", 40003)));
    }

    @Test
    void servicesReadV3ReadsTheServicesOfAPackageOfAnotherRatePlan() throws Exception {
        // Package 40001 is read under rate plan 40002 (SILVER) rather than 40001, and it holds two
        // services there.
        SVLObject lOutput = ok("SERVICES.READ", "CMD_3_0", lng("RPCODE", 40002) + lng("SPCODE", 40001));
        assertEquals("SILVER", lOutput.getStringValue("RPCODE_PUB"));
        SVLObjectList lServices = lOutput.getSVLObjectList("NUM_SV");
        assertEquals(2, lServices.size());
        assertEquals("Short messages", find(lServices, "SNCODE", 40002).getStringValue("SV_DES"));
        // Sending the package without a rate plan fails with CMS.RC2013, so version 3 needs
        // RPCODE.
        assertEquals("CMS.RC2013", error("SERVICES.READ", "CMD_3_0", lng("SPCODE", 40001)));
    }

    @Test
    void serviceFunctionalitiesReadReadsTheFunctionalitiesOfTheNetworkServices() throws Exception {
        // An empty input yields the services list from which service 40004 is picked. Its first
        // functionality is a data session whose parameter APN has the value internet.
        SVLObject lData = find(ok("SERVICE_FUNCTIONALITIES.READ", "CMD_1_0", "").getSVLObjectList("SERVICES_LIST"), "SNCODE",
                40004);
        SVLObject lFunctionality = lData.getSVLObjectList("FUNC_LIST").get(0);
        assertEquals("Data session", lFunctionality.getStringValue("CF_DES"));
        assertEquals("APN", lFunctionality.getStringValue("CFP_NAME"));
        assertEquals("internet", lFunctionality.getStringValue("CFP_VALUE"));
    }

    @Test
    void servicePackagesHistoryReadReadsThePackagesOfEachVersion() throws Exception {
        // History is nested three deep: rate plans, their versions, then the packages of each
        // version.
        SVLObjectList lVersions = find(ok("SERVICE_PACKAGES_HISTORY.READ", "CMD_1_0", "").getSVLObjectList("NUM_RP"),
                "RPCODE", 40001).getSVLObjectList("NUM_RPVS");
        // Version 2 of rate plan 40001 has two packages, while the first package of version 1 is
        // CORE.
        assertEquals(2, find(lVersions, "RP_VSCODE", 2).getSVLObjectList("NUM_SP").size());
        assertEquals("CORE", find(lVersions, "RP_VSCODE", 1).getSVLObjectList("NUM_SP").get(0).getStringValue("SP_SHDES"));
    }

    @Test
    void thresholdDefaultsReadReadsTheThresholdsOfCostControlServices() throws Exception {
        // SV_LIST is written by hand as a list of objects, each holding one SNCODE (40007, then
        // 40001). The first defaults entry is for 40007 in currency 1.
        SVLObject lWallet = ok("THRESHOLD_DEFAULTS.READ", "CMD_2_0", "<list name=\"SV_LIST\"><object>" + lng("SNCODE", 40007)
                + "</object><object>" + lng("SNCODE", 40001) + "</object></list>").getSVLObjectList("DEFAULTS_LIST").get(0);
        assertEquals(40007, lWallet.getLongValue("SNCODE"));
        assertEquals(1, lWallet.getLongValue("CURR_ID"));
        SVLObject lThreshold = lWallet.getSVLObjectList("TH_LIST").get(0);
        // The first threshold of that service is named LOW at 5.0, with its PR_ID, function type A
        // and alert code.
        assertEquals("LOW", lThreshold.getStringValue("NAME"));
        assertEquals(5.0, lThreshold.getFloatValue("VALUE"));
        assertEquals(40003, lThreshold.getLongValue("PR_ID"));
        assertEquals('A', lThreshold.getCharValue("FCT_TYPE"));
        assertEquals(40001, lThreshold.getIntValue("ALERT_CODE"));
        // Adding BP_ID 1 to an otherwise valid request makes it fail with CMS.RC2018.
        assertEquals("CMS.RC2018", error("THRESHOLD_DEFAULTS.READ", "CMD_2_0", "<list name=\"SV_LIST\"><object>"
                + lng("SNCODE", 40007) + "</object></list>" + lng("BP_ID", 1)));
    }
}
