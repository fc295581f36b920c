/*
 * Tests the read and check commands of the product catalogue against the seeded rate plans,
 * packages and services. Commands are sent with ServerFixture.ok and run, and the public helpers
 * error, find, newCustomer and lng here are also used by other catalogue tests. Several commands
 * are tested in more than one version (CMD_1_0 to CMD_5_0 and CMD_4_WAT_1), because each version
 * takes different inputs or filters differently. For example, RPCODE 40003 gives an empty list in
 * RATEPLANS.READ CMD_3_0 but a WrongAccess error in ALLOWED_RATEPLANS.READ CMD_4_0. A few tests
 * add rows through JotherSupport, and the last one builds contracts with ContractTestSupport.
 */
package com.welroro.Product.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.Contract.bscs_core.services.ContractTestSupport;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.common.xml.XMLTransaction;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The product catalogue commands of the Product module, on the catalogue of 50-jprod.sql: rate
 * plans 40001 BASIC (versions 1 and 2, network 40001), 40002 SILVER (home network) and 40003
 * OTHERBU (kept to another business unit), service packages 40001 CORE and 40002 DATA, services
 * 40001 TEL to 40007 MWALLET. Its helpers serve the other command tests of the catalogue.
 */
public class ProductCommandsTest {

    /** Runs a command that must fail and returns its error code. */
    public static String error(String pName, String pVersion, String pInput) throws Exception {
        // run returns the command whether or not it failed; the assertion fails, naming the
        // command, when no error code was set.
        XMLCommand lCommand = run(pName, pVersion, pInput);
        assertNotNull(lCommand.getErrorCode(), "no error from " + pName);
        return lCommand.getErrorCode();
    }

    /** The entry of the list whose long attribute has the value, or null. */
    public static SVLObject find(SVLObjectList pList, String pName, long pValue) {
        for (SVLObject lEntry : pList) {
            // isAttributeSet is checked first, so entries lacking the attribute are skipped
            // instead of being read; the first match wins.
            if (lEntry.isAttributeSet(pName) && lEntry.getLongValue(pName) == pValue) {
                return lEntry;
            }
        }
        return null;
    }

    /** Creates a customer (CUSTOMER.NEW with its bill address) and returns its id. */
    public static long newCustomer(String pLastName) throws Exception {
        // CUSTOMER.NEW and ADDRESS.WRITE are sent as one transaction, in that order. The address
        // input names no customer id, only ADR_SEQ 1, and pLastName is pasted into the XML
        // unescaped, so it must not contain markup characters.
        XMLCommand lTransaction = ServerFixture.run("<transaction>"
                + "<command name=\"CUSTOMER.NEW\" version=\"CMD_5_0\"><input/></command>"
                + "<command name=\"ADDRESS.WRITE\" version=\"CMD_2_0\"><input>" + lng("ADR_SEQ", 1)
                + "<boolean name=\"ADR_WRITE_ON_REQ\">true</boolean><string name=\"ADR_LNAME\">" + pLastName
                + "</string><string name=\"ADR_CITY\">Berlin</string><string name=\"ADR_ZIP\">10115</string></input></command>"
                + "</transaction>");
        assertNull(lTransaction.getErrorCode(), lTransaction.getErrorMessage());
        // A transaction envelope comes back as an XMLTransaction; command 0 is CUSTOMER.NEW, whose
        // output carries the new CS_ID.
        return ((XMLTransaction) lTransaction).getCommands().get(0).getOutput().getLongValue("CS_ID");
    }

    /** A long attribute of an input. */
    public static String lng(String pName, long pValue) {
        // For example, lng("CS_ID", 5) gives <long name="CS_ID">5</long>.
        return "<long name=\"" + pName + "\">" + pValue + "</long>";
    }

    @Test
    void rateplansReadV2ReadsTheCurrentVersionOfOneRatePlan() throws Exception {
        // Reading BASIC by id answers only its current version, 2, even though version 1 also
        // exists.
        SVLObjectList lPlans = ok("RATEPLANS.READ", "CMD_2_0", lng("RPCODE", 40001)).getSVLObjectList("NUM_RP");
        assertEquals(1, lPlans.size());
        SVLObject lBasic = lPlans.get(0);
        assertEquals("BASIC", lBasic.getStringValue("RPCODE_PUB"));
        assertEquals(2, lBasic.getLongValue("RP_VSCODE"));
        assertEquals("Basic rate plan", lBasic.getStringValue("RP_DES"));
        assertEquals('P', lBasic.getCharValue("PAYMENT_METHOD_IND"));
        // Only the first ten characters of the date's text, the day, are compared.
        assertEquals("2000-01-01", lBasic.getDateValue("AV_FROM").toString().substring(0, 10));
        // An unknown rate plan id gives CMS.RC6705.
        assertEquals("CMS.RC6705", error("RATEPLANS.READ", "CMD_2_0", lng("RPCODE", 49999)));
    }

    @Test
    void rateplansReadV3LeavesOutRatePlansOfOtherBusinessUnits() throws Exception {
        // OTHERBU belongs to another business unit; version 3 answers it with an empty list, not
        // an error.
        assertTrue(ok("RATEPLANS.READ", "CMD_3_0", lng("RPCODE", 40003)).getSVLObjectList("NUM_RP").isEmpty());
    }

    @Test
    void rateplansReadV4ReadsAllReleasedRatePlans() throws Exception {
        SVLObjectList lPlans = ok("RATEPLANS.READ", "CMD_4_0", "").getSVLObjectList("NUM_RP");
        // Each rate plan appears once with its own current version: SILVER at 1, BASIC at 2;
        // OTHERBU is absent.
        assertEquals(1, find(lPlans, "RPCODE", 40002).getLongValue("RP_VSCODE"));
        assertEquals(2, find(lPlans, "RPCODE", 40001).getLongValue("RP_VSCODE"));
        assertNull(find(lPlans, "RPCODE", 40003));
    }

    @Test
    void allowedRateplansReadV3FiltersByNetwork() throws Exception {
        // PLCODE 40001 is BASIC's network, so SILVER, which is on the home network, must not be
        // listed.
        SVLObjectList lPlans = ok("ALLOWED_RATEPLANS.READ", "CMD_3_0", lng("PLCODE", 40001)).getSVLObjectList("NUM_RP");
        assertEquals("BASIC", find(lPlans, "RPCODE", 40001).getStringValue("RPCODE_PUB"));
        assertNull(find(lPlans, "RPCODE", 40002));
        // An unknown network gives CMS.RC6711, and the value X for FU_SERVICE_RELATED is rejected
        // as invalid input with CMS.RC2002-001.
        assertEquals("CMS.RC6711", error("ALLOWED_RATEPLANS.READ", "CMD_3_0", lng("PLCODE", 49999)));
        assertEquals("CMS.RC2002-001", error("ALLOWED_RATEPLANS.READ", "CMD_3_0",
                "<string name=\"FU_SERVICE_RELATED\">X</string>"));
    }

    @Test
    void allowedRateplansReadV4OffersTheRatePlansWithAllServicesOfTheGivenOne() throws Exception {
        // SILVER has telephony and SMS; BASIC (version 2) has both and more.
        SVLObjectList lPlans = ok("ALLOWED_RATEPLANS.READ", "CMD_4_0", lng("RPCODE", 40002)).getSVLObjectList("NUM_RP");
        // Only BASIC contains every service of SILVER, so exactly one rate plan is offered.
        assertEquals(1, lPlans.size());
        assertEquals(40001, lPlans.get(0).getLongValue("RPCODE"));
        assertEquals("CMS.CommonDomain.WrongAccess", error("ALLOWED_RATEPLANS.READ", "CMD_4_0", lng("RPCODE", 40003)));
    }

    @Test
    void allowedRateplansReadV5ReadsAllAllowedRatePlans() throws Exception {
        SVLObjectList lPlans = ok("ALLOWED_RATEPLANS.READ", "CMD_5_0", "").getSVLObjectList("NUM_RP");
        assertEquals("Silver rate plan", find(lPlans, "RPCODE", 40002).getStringValue("RP_DES"));
        assertEquals(2, find(lPlans, "RPCODE", 40001).getLongValue("RP_VSCODE"));
    }

    @Test
    void alternateRateplansReadReadsContractibleOrAllAlternatives() throws Exception {
        // SILVER's one alternative is BASIC, flagged as preferred and to be printed.
        SVLObjectList lAlternatives = ok("ALTERNATE_RATEPLANS.READ", "CMD_1_0", lng("RPCODE", 40002))
                .getSVLObjectList("altRateplanList");
        assertEquals(1, lAlternatives.size());
        assertEquals(40001, lAlternatives.get(0).getLongValue("ALT_RPCODE"));
        assertTrue(lAlternatives.get(0).getBooleanValue("PREF_ALT_RATEPLAN_FLAG"));
        assertEquals("Y", lAlternatives.get(0).getStringValue("PRINT_FLAG"));
        // BASIC's alternative SILVER is not contractible: read only when asked for all.
        assertTrue(ok("ALTERNATE_RATEPLANS.READ", "CMD_1_0", lng("RPCODE", 40001)).getSVLObjectList("altRateplanList")
                .isEmpty());
        // With CONTRACTIBLEANDNOTCONTRACTIBLE true, the non-contractible alternative SILVER is
        // read and its contract flag is false.
        lAlternatives = ok("ALTERNATE_RATEPLANS.READ", "CMD_1_0", lng("RPCODE", 40001)
                + "<boolean name=\"CONTRACTIBLEANDNOTCONTRACTIBLE\">true</boolean>").getSVLObjectList("altRateplanList");
        assertEquals(40002, lAlternatives.get(0).getLongValue("ALT_RPCODE"));
        assertFalse(lAlternatives.get(0).getBooleanValue("ALT_RATEPLAN_CONTRACT_FLAG"));
        // A negative id is invalid input, while OTHERBU is refused as an access of another
        // business unit.
        assertEquals("CMS.RC2002-001", error("ALTERNATE_RATEPLANS.READ", "CMD_1_0", lng("RPCODE", -1)));
        assertEquals("CMS.CommonDomain.WrongAccess", error("ALTERNATE_RATEPLANS.READ", "CMD_1_0", lng("RPCODE", 40003)));
    }

    @Test
    void bopModesReadReadsTheModes() throws Exception {
        // The mode is looked up in the full list by id 40001.
        SVLObject lMode = find(ok("BOP_MODES.READ", "CMD_1_0", "").getSVLObjectList("BOP_MODES"), "BOP_MODE_ID", 40001);
        assertEquals("MONTHLY", lMode.getStringValue("SHORT_DESC"));
        assertEquals("Monthly billing on purpose", lMode.getStringValue("LONG_DESC"));
    }

    @Test
    void bopPurposesReadReadsThePurposes() throws Exception {
        SVLObject lPurpose = find(ok("BOP_PURPOSES.READ", "CMD_1_0", "").getSVLObjectList("BOP_PURPOSES"),
                "BOP_PURPOSE_ID", 40001);
        assertNotNull(lPurpose);
        // The purpose's text form must mention BUDGET, and the object itself is printed as the
        // message when it does not.
        assertTrue(lPurpose.toString().contains("BUDGET"), lPurpose.toString());
    }

    @Test
    void bopPackagesReadReadsTheActivePackagesOfARatePlan() throws Exception {
        // TMCODE is the rate plan; package 40001 is read as rate plan level with BASIC as its
        // alternative tariff.
        SVLObjectList lPackages = ok("BOP_PACKAGES.READ", "CMD_1_0", lng("TMCODE", 40001)).getSVLObjectList("BOP_PACKAGES");
        SVLObject lPackage = find(lPackages, "BOP_PKG_ID", 40001);
        assertEquals("BOPRP", lPackage.getStringValue("SH_DES"));
        assertEquals(1, lPackage.getLongValue("BOP_PKG_VERS_ID"));
        assertTrue(lPackage.getBooleanValue("IS_RP_LEVEL"));
        assertEquals(10.0, lPackage.getFloatValue("CREDIT_CHECK_UPLIFT"));
        assertEquals(40001, lPackage.getSVLObjectList("ALT_TARIFFS").get(0).getLongValue("TMCODE"));
        // the deactivated package is never read; SILVER is no alternative rate plan of BOPRP
        assertNull(find(lPackages, "BOP_PKG_ID", 40002));
        // Asking with SILVER (40002) excludes package 40001, and filtering on IS_RP_LEVEL false
        // excludes it too.
        assertNull(find(ok("BOP_PACKAGES.READ", "CMD_1_0", lng("TMCODE", 40002)).getSVLObjectList("BOP_PACKAGES"),
                "BOP_PKG_ID", 40001));
        assertNull(find(ok("BOP_PACKAGES.READ", "CMD_1_0", "<boolean name=\"IS_RP_LEVEL\">false</boolean>")
                .getSVLObjectList("BOP_PACKAGES"), "BOP_PKG_ID", 40001));
    }

    @Test
    void bopPackagesReadAnswersTheLatestDatedVersionWhateverItsId() throws Exception {
        // Package 40091 gets versions 1, 3 and 2 dated 2000, 2001 and 2002. The answer 2 has the
        // latest date but not the highest number, so the read picks by VERSION_DATE, not by
        // version id.
        JotherSupport.update("INSERT INTO BOP_PACK (BOP_PACK_ID, BOP_PACK_SHDES, BOP_PACK_TYPE, BOP_MODE_ID) VALUES (40091, 'BOPVERS', 'R', 40001)");
        for (String lVersion : new String[] { "1, TIMESTAMP '2000-01-01 00:00:00'", "3, TIMESTAMP '2001-01-01 00:00:00'",
                "2, TIMESTAMP '2002-01-01 00:00:00'" }) {
            JotherSupport.update("INSERT INTO BOP_PACK_VERSION (BOP_PACK_ID, BOP_PACK_VERSION, VERSION_DATE, BOP_PURPOSE_ID) VALUES (40091, "
                    + lVersion + ", 40001)");
        }
        SVLObject lPackage = find(ok("BOP_PACKAGES.READ", "CMD_1_0", "").getSVLObjectList("BOP_PACKAGES"), "BOP_PKG_ID", 40091);
        assertEquals(2, lPackage.getLongValue("BOP_PKG_VERS_ID"));
    }

    @Test
    void bopPackageAssignmentCheckAcceptsExactlyOneBopService() throws Exception {
        // The rate plan and package prefix is reused by the first two checks.
        String lPackage = lng("TMCODE", 40001) + lng("BOP_PKG_ID", 40001);
        // Service 40005 is the BOP service of package CORE, so it passes the check; telephony
        // 40001 in its place fails with CMS.BOP_CONFIG_ERROR.
        ok("BOP_PACKAGE_ASSIGNMENT.CHECK", "CMD_1_0", lPackage + "<list name=\"SERVICES\"><object>" + lng("SPCODE", 40001)
                + lng("SNCODE", 40005) + "</object></list>");
        assertEquals("CMS.BOP_CONFIG_ERROR", error("BOP_PACKAGE_ASSIGNMENT.CHECK", "CMD_1_0", lPackage
                + "<list name=\"SERVICES\"><object>" + lng("SPCODE", 40001) + lng("SNCODE", 40001) + "</object></list>"));
        // An unknown package id fails with CMS.BOP_PKG_NOT_FOUND even when the service list is
        // empty.
        assertEquals("CMS.BOP_PKG_NOT_FOUND", error("BOP_PACKAGE_ASSIGNMENT.CHECK", "CMD_1_0",
                lng("TMCODE", 40001) + lng("BOP_PKG_ID", 49999) + "<list name=\"SERVICES\"/>"));
        // Package 40001 offered with SILVER fails with CMS.RC6704-002.
        assertEquals("CMS.RC6704-002", error("BOP_PACKAGE_ASSIGNMENT.CHECK", "CMD_1_0", lng("TMCODE", 40002)
                + lng("BOP_PKG_ID", 40001) + "<list name=\"SERVICES\"><object>" + lng("SPCODE", 40002)
                + lng("SNCODE", 40004) + "</object></list>"));
    }

    @Test
    void bearerCapabilitiesReadReadsTheCapabilitiesOfEachHlrWithTheirServices() throws Exception {
        // Capabilities are listed under NUM_HL and keyed by BCCODE, each with its HLR and service.
        SVLObject lCapability = find(ok("BEARER_CAPABILITIES.READ", "CMD_2_0", "").getSVLObjectList("NUM_HL"), "BCCODE",
                40001);
        assertEquals(40001, lCapability.getLongValue("HLCODE"));
        assertEquals("JPHLR", lCapability.getStringValue("HLCODE_PUB"));
        assertEquals(40004, lCapability.getLongValue("SNCODE"));
        assertEquals("Packet data capability", lCapability.getStringValue("BCAP_DES"));
    }

    @Test
    void contentProductItemDetailReadReadsTheItem() throws Exception {
        SVLObject lItem = ok("CONTENT_PRODUCT_ITEM_DETAIL.READ", "CMD_1_0", lng("CE_ID", 40001));
        assertEquals("Ringtone", lItem.getStringValue("NAME"));
        assertEquals("RT-001", lItem.getStringValue("CE_EXT_KEY"));
        // An unknown content item id gives a module-specific error code rather than a numbered
        // one.
        assertEquals("CMS.Product.ContentProductItemNotFound",
                error("CONTENT_PRODUCT_ITEM_DETAIL.READ", "CMD_1_0", lng("CE_ID", 49999)));
    }

    @Test
    void freeUnitPackageElementsReadV1ReadsAllReleasedPackages() throws Exception {
        // Version 1 lists released packages only, so 40002, which has no released version, is
        // absent.
        SVLObject lPackage = find(ok("FREE_UNIT_PACKAGE_ELEMENTS.READ", "CMD_1_0", "").getSVLObjectList("FUP_LIST"),
                "FU_PACK_ID", 40001);
        assertEquals("FREEMIN", lPackage.getStringValue("FU_PACK_ID_PUB"));
        assertNull(find(ok("FREE_UNIT_PACKAGE_ELEMENTS.READ", "CMD_1_0", "").getSVLObjectList("FUP_LIST"), "FU_PACK_ID",
                40002));
    }

    @Test
    void freeUnitPackageElementsReadV2ReadsTheElementsOfOnePackage() throws Exception {
        // Version 2 reads one package; its elements and their definitions are nested two list
        // levels deep.
        SVLObjectList lPackages = ok("FREE_UNIT_PACKAGE_ELEMENTS.READ", "CMD_2_0", lng("FU_PACK_ID", 40001))
                .getSVLObjectList("FUP_LIST");
        assertEquals(1, lPackages.size());
        SVLObject lElement = lPackages.get(0).getSVLObjectList("ELEM_LIST").get(0);
        assertEquals(1, lElement.getLongValue("ELEM_SEQNUM"));
        SVLObject lDefinition = lElement.getSVLObjectList("ELEMDEF_LIST").get(0);
        assertEquals(100.0, lDefinition.getFloatValue("ELEM_FREEUNITSVOLUME"));
        assertEquals("MIN", lDefinition.getStringValue("UOM_SHDES"));
        assertEquals(40001, lDefinition.getLongValue("CHARGE_PLAN_ID"));
        // An unknown package id gives CMS.RC6746 in both free unit commands.
        assertEquals("CMS.RC6746", error("FREE_UNIT_PACKAGE_ELEMENTS.READ", "CMD_2_0", lng("FU_PACK_ID", 49999)));
    }

    @Test
    void freeUnitPackagesReadFiltersByAssignmentLevel() throws Exception {
        SVLObject lPackage = find(ok("FREE_UNIT_PACKAGES.READ", "CMD_1_0", "").getSVLObjectList("FUP_LIST"), "FU_PACK_ID",
                40001);
        assertEquals("Free minutes", lPackage.getStringValue("FUP_DES"));
        // Package 40001 has assignment level O, so filtering on level P leaves it out.
        assertEquals('O', lPackage.getCharValue("FUP_ASS_LEVEL"));
        assertEquals(1, lPackage.getIntValue("FUP_APPL_PERIOD_LENGTH"));
        assertNull(find(ok("FREE_UNIT_PACKAGES.READ", "CMD_1_0", "<char name=\"FUP_ASS_LEVEL\">P</char>")
                .getSVLObjectList("FUP_LIST"), "FU_PACK_ID", 40001));
        // a package without a released version reads nothing
        assertTrue(ok("FREE_UNIT_PACKAGES.READ", "CMD_1_0", lng("FU_PACK_ID", 40002)).getSVLObjectList("FUP_LIST").isEmpty());
        assertEquals("CMS.RC6746", error("FREE_UNIT_PACKAGES.READ", "CMD_1_0", lng("FU_PACK_ID", 49999)));
        // An assignment level outside the known codes is rejected as invalid input.
        assertEquals("CMS.RC2002-001", error("FREE_UNIT_PACKAGES.READ", "CMD_1_0", "<char name=\"FUP_ASS_LEVEL\">X</char>"));
    }

    @Test
    void occRateplansReadReadsTheRatePlansWithOneTimeChargesOfTheScope() throws Exception {
        // Three of the four scope flags are set false here; each call appends OCC_CONTRACT, and
        // the second call switches OCC_CUSTOMER to true by replacing the text.
        String lScopes = "<boolean name=\"OCC_CUSTOMER\">false</boolean><boolean name=\"OCC_CONTRACTAndCUSTOMER\">false</boolean>"
                + "<boolean name=\"OCC_FREEUNITS\">false</boolean>";
        SVLObjectList lPlans = ok("OCC_RATEPLANS.READ", "CMD_1_0", lScopes + "<boolean name=\"OCC_CONTRACT\">true</boolean>")
                .getSVLObjectList("NUM_RP");
        SVLObject lBasic = find(lPlans, "RPCODE", 40001);
        assertTrue(lBasic.getBooleanValue("OCC_CONTRACT"));
        assertFalse(lBasic.getBooleanValue("OCC_CUSTOMER"));
        assertNull(find(lPlans, "RPCODE", 40002));
        // the one-time charge event of BASIC has contract scope only
        assertNull(find(ok("OCC_RATEPLANS.READ", "CMD_1_0", lScopes.replace("OCC_CUSTOMER\">false", "OCC_CUSTOMER\">true")
                + "<boolean name=\"OCC_CONTRACT\">false</boolean>").getSVLObjectList("NUM_RP"), "RPCODE", 40001));
        // Sending only OCC_CUSTOMER, without the other scope flags, fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("OCC_RATEPLANS.READ", "CMD_1_0", "<boolean name=\"OCC_CUSTOMER\">true</boolean>"));
    }

    @Test
    void prepaidTimepackagesReadReadsThePackagesInProduction() throws Exception {
        // Package 40002 is not listed; only packages in production are read.
        SVLObjectList lPackages = ok("PREPAID_TIMEPACKAGES.READ", "CMD_1_0", "").getSVLObjectList("PrepaidTimePackages");
        assertEquals("Peak time package", find(lPackages, "TP_ID", 40001).getStringValue("TP_DESC"));
        assertNull(find(lPackages, "TP_ID", 40002));
    }

    @Test
    void rateplanHistoryReadReadsAllVersionsNewestFirst() throws Exception {
        // BASIC's versions come newest first: index 0 is version 2 with status P, index 1 the
        // version dated 2000-01-01.
        SVLObjectList lVersions = find(ok("RATEPLAN_HISTORY.READ", "CMD_1_0", "").getSVLObjectList("NUM_RP"), "RPCODE",
                40001).getSVLObjectList("NUM_RPVS");
        assertEquals(2, lVersions.size());
        assertEquals(2, lVersions.get(0).getLongValue("RP_VSCODE"));
        assertEquals('P', lVersions.get(0).getCharValue("RP_STATUS"));
        assertEquals("2000-01-01", lVersions.get(1).getDateValue("RP_VSDATE").toString().substring(0, 10));
    }

    @Test
    void servicePackagesReadV1ReadsThePackagesOfARatePlan() throws Exception {
        // Version 1 answers the rate plan's public code next to its single package CORE.
        SVLObject lOutput = ok("SERVICE_PACKAGES.READ", "CMD_1_0", lng("RPCODE", 40002));
        assertEquals("SILVER", lOutput.getStringValue("RPCODE_PUB"));
        SVLObjectList lPackages = lOutput.getSVLObjectList("NUM_SP");
        assertEquals(1, lPackages.size());
        assertEquals("CORE", lPackages.get(0).getStringValue("SP_SHDES"));
        assertEquals("CMS.RC6705", error("SERVICE_PACKAGES.READ", "CMD_1_0", lng("RPCODE", 49999)));
    }

    @Test
    void servicePackagesReadV2ReadsThePackagesOfTheCurrentVersion() throws Exception {
        // BASIC's current version has both packages; CORE is marked with usage indicator B.
        SVLObjectList lPackages = ok("SERVICE_PACKAGES.READ", "CMD_2_0", lng("RPCODE", 40001)).getSVLObjectList("NUM_SP");
        assertEquals(2, lPackages.size());
        assertEquals("Data services", find(lPackages, "SPCODE", 40002).getStringValue("SP_DES"));
        assertEquals('B', find(lPackages, "SPCODE", 40001).getCharValue("SPECIAL_USAGE_IND"));
    }

    @Test
    void servicesReadV5WithoutInputReadsEveryServiceWithItsMarket() throws Exception {
        // Without input every service of every data file is read, each with the market (SC_SCCODE)
        // it belongs to.
        SVLObjectList lServices = ok("SERVICES.READ", "CMD_5_0").getSVLObjectList("NUM_SV");
        assertEquals(50000, find(lServices, "SNCODE", 50001).getLongValue("SC_SCCODE"));
        assertEquals("JBBUNDLE", find(lServices, "SNCODE", 92001).getStringValue("SNCODE_PUB"));
        assertEquals(60001, find(lServices, "SNCODE", 88001).getLongValue("SC_SCCODE"));
        // by package: JCVAS of the package 50000 with its market
        assertEquals(50000, find(ok("SERVICES.READ", "CMD_3_0", lng("RPCODE", 50000) + lng("SPCODE", 50000)).getSVLObjectList("NUM_SV"),
                "SNCODE", 50001).getLongValue("SC_SCCODE"));
        // the packet data service is of the data group (BS20) of its market, alone or in the package DATA
        assertEquals(40003, ok("SERVICES.READ", "CMD_4_0", lng("SNCODE", 40004)).getSVLObjectList("NUM_SV").get(0).getLongValue("BSG_ID"));
        // The service group BSG_ID is the same whether the service is read alone (v4) or through
        // package DATA of BASIC (v3).
        assertEquals(40003, find(ok("SERVICES.READ", "CMD_3_0", lng("RPCODE", 40001) + lng("SPCODE", 40002)).getSVLObjectList("NUM_SV"),
                "SNCODE", 40004).getLongValue("BSG_ID"));
    }

    @Test
    void servicesReadV4ReadsOneServiceTemplate() throws Exception {
        // Version 4 reads one service by SNCODE, with its group, market and parameter template.
        SVLObjectList lServices = ok("SERVICES.READ", "CMD_4_0", lng("SNCODE", 40001)).getSVLObjectList("NUM_SV");
        SVLObject lTel = lServices.get(0);
        assertEquals("TEL", lTel.getStringValue("SNCODE_PUB"));
        assertEquals(40001, lTel.getLongValue("BSG_ID"));
        assertEquals(40001, lTel.getLongValue("SC_SCCODE"));
        assertTrue(lTel.getBooleanValue("SERVICE_PARAMERTER_IND"));
        assertEquals(40001, lTel.getLongValue("TEMPL_ID"));
        // An unknown service gives CMS.RC6703, and a rate plan without a service gives CMS.RC2013.
        assertEquals("CMS.RC6703", error("SERVICES.READ", "CMD_4_0", lng("SNCODE", 49999)));
        assertEquals("CMS.RC2013", error("SERVICES.READ", "CMD_4_0", lng("RPCODE", 40001)));
    }

    @Test
    void servicesReadV4Wat1ReadsAServiceOfAPackageWithItsCharges() throws Exception {
        // This version needs the rate plan, the package and the service, and answers the current
        // rate plan version 2.
        SVLObject lOutput = ok("SERVICES.READ", "CMD_4_WAT_1", lng("RPCODE", 40001) + lng("SPCODE", 40001)
                + lng("SNCODE", 40001));
        assertEquals(2, lOutput.getLongValue("RP_VSCODE"));
        SVLObject lTel = lOutput.getSVLObjectList("NUM_SV").get(0);
        assertFalse(lTel.getBooleanValue("PAM_REC_CHARGE_IND"));
        // Charge type 1 of telephony is looked up among its charges; its amount is 10 EUR.
        SVLObject lSubscription = find(lTel.getSVLObjectList("CHARGES"), "CHARGE_TYPE_ID", 1);
        assertEquals(10.0, lSubscription.getMoneyValue("CHARGE_AMOUNT").getAmount());
        assertEquals("EUR", lSubscription.getMoneyValue("CHARGE_AMOUNT").getCurrencyCode());
        // Service 40004 is in package DATA, not CORE, so asking for it under CORE fails with
        // CMS.RC6703-001.
        assertEquals("CMS.RC6703-001", error("SERVICES.READ", "CMD_4_WAT_1", lng("RPCODE", 40001) + lng("SPCODE", 40001)
                + lng("SNCODE", 40004)));
    }

    @Test
    void servicesReadV5ReadsTheServicesOfAPackage() throws Exception {
        SVLObjectList lServices = ok("SERVICES.READ", "CMD_5_0", lng("RPCODE", 40001) + lng("SPCODE", 40001))
                .getSVLObjectList("NUM_SV");
        // Package CORE of BASIC holds six services; the test checks the indicators of telephony,
        // the BOP service and the money wallet.
        assertEquals(6, lServices.size());
        assertEquals('P', find(lServices, "SNCODE", 40001).getCharValue("SRVIND"));
        assertEquals('B', find(lServices, "SNCODE", 40005).getCharValue("SRV_SUBTYPE"));
        assertEquals(40001, find(lServices, "SNCODE", 40005).getLongValue("BOP_MODE_ID"));
        SVLObject lWallet = find(lServices, "SNCODE", 40007);
        assertEquals(40001, lWallet.getLongValue("ACCOUNT_TYPE_ID"));
        assertTrue(lWallet.getBooleanValue("MONEY_WALLET"));
    }

    @Test
    void serviceParameterChargesReadReadsTheChargesPerParameterSet() throws Exception {
        // Inputs of this command are nested objects carrying an id, not flat long attributes.
        String lRatePlanAndPackage = "<object name=\"ratePlan\">" + lng("id", 40001) + "</object><object name=\"servicePack\">"
                + lng("id", 40001) + "</object>";
        SVLObject lOutput = ok("SERVICE_PARAMETER_CHARGES.READ", "CMD_1_0", lRatePlanAndPackage + "<object name=\"service\">"
                + lng("id", 40001) + "</object>");
        assertEquals("BASIC", lOutput.getSVLObject("ratePlan").getStringValue("publicKey"));
        assertEquals("TEL", lOutput.getSVLObject("service").getStringValue("publicKey"));
        // The market is not part of the input but is answered with its public key.
        assertEquals("JPG", lOutput.getSVLObject("market").getStringValue("publicKey"));
        SVLObject lCharge = lOutput.getSVLObjectList("charges").get(0);
        assertEquals(1, lCharge.getLongValue("setId"));
        assertEquals(5.0, lCharge.getMoneyValue("oneTimeCharge").getAmount());
        assertEquals(3.0, lCharge.getMoneyValue("recurringCharge").getAmount());
        assertEquals("EN", lCharge.getSVLObjectList("values").get(0).getStringValue("value"));
        // Service 40004 is not in package 40001, so the lookup fails with CMS.RC6703-001.
        assertEquals("CMS.RC6703-001", error("SERVICE_PARAMETER_CHARGES.READ", "CMD_1_0", lRatePlanAndPackage
                + "<object name=\"service\">" + lng("id", 40004) + "</object>"));
        // Empty servicePack and service objects count as missing input and give CMS.RC2000.
        assertEquals("CMS.RC2000", error("SERVICE_PARAMETER_CHARGES.READ", "CMD_1_0",
                "<object name=\"ratePlan\">" + lng("id", 40001) + "</object><object name=\"servicePack\"/><object name=\"service\"/>"));
    }

    @Test
    void endOfCallNotificationReadReadsAllOrOneNotification() throws Exception {
        SVLObjectList lAll = ok("ENDOFCALLNOTIFICATION.READ", "CMD_1_0", "").getSVLObjectList("RESULT");
        SVLObject lSms = null;
        for (SVLObject lEntry : lAll) {
            // The id sits inside the nested eocNotification object, so find cannot be used and the
            // list is scanned here.
            if (lEntry.getSVLObject("eocNotification").getLongValue("id") == 40001) {
                lSms = lEntry;
            }
        }
        assertEquals("Notify by short message", lSms.getStringValue("description"));
        // Filtering by privateKey returns a one-entry list whose public key is the text 1.
        SVLObjectList lOne = ok("ENDOFCALLNOTIFICATION.READ", "CMD_1_0", lng("privateKey", 40001)).getSVLObjectList("RESULT");
        assertEquals(1, lOne.size());
        assertEquals("1", lOne.get(0).getSVLObject("eocNotification").getStringValue("publicKey"));
        assertEquals("CMS.Product.EoCNotificationNotFound", error("ENDOFCALLNOTIFICATION.READ", "CMD_1_0",
                lng("privateKey", 49999)));
    }

    @Test
    void serviceOfferingReadReadsAllOrOneOffering() throws Exception {
        // Offerings are keyed by a plain id attribute, so find works on them directly.
        SVLObject lVoice = find(ok("SERVICE_OFFERING.READ", "CMD_1_0", "").getSVLObjectList("RESULT"), "id", 40001);
        assertEquals("Voice offering", lVoice.getStringValue("description"));
        assertEquals(1, lVoice.getLongValue("value"));
        assertEquals(1, ok("SERVICE_OFFERING.READ", "CMD_1_0", lng("id", 40001)).getSVLObjectList("RESULT").size());
        assertEquals("CMS.Product.ServiceOfferingNotFound", error("SERVICE_OFFERING.READ", "CMD_1_0", lng("id", 49999)));
    }

    @Test
    void productChangeServicesReadListsTheServicesToDropToChooseAndToAdd() throws Exception {
        // a JCPLAN contract of 50-jc with telephony, short messages and voice mail
        long lContract = ContractTestSupport.newContract();
        // The new contract gets short messages (10002) and voice mail (10003) in package 10001.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lContract) + "<list name=\"services\"><object>" + lng("SPCODE", 10001)
                + lng("SNCODE", 10002) + "</object><object>" + lng("SPCODE", 10001) + lng("SNCODE", 10003) + "</object></list>");
        // JCPLUS has no voice mail: it is dropped from its package, nothing is to be chosen or added
        SVLObject lPlus = ok("PRODUCT_CHANGE_SERVICES.READ", "CMD_2_0", lng("CO_ID", lContract) + lng("NEW_RPCODE", 10002));
        // LIST_1 holds the services to drop, grouped by package: only voice mail in JCCORE.
        SVLObject lDropped = lPlus.getSVLObjectList("LIST_1").get(0);
        assertEquals("JCCORE", lDropped.getStringValue("SPCODE_PUB"));
        assertEquals(1, lDropped.getSVLObjectList("LIST_SN_CODE").size());
        assertEquals("JCVM", lDropped.getSVLObjectList("LIST_SN_CODE").get(0).getStringValue("SNCODE_PUB"));
        // With nothing to choose or add, LIST_2 and LIST_3 come back as empty lists, not unset.
        assertTrue(lPlus.getSVLObjectList("LIST_2").isEmpty());
        assertTrue(lPlus.getSVLObjectList("LIST_3").isEmpty());

        // JCMSPLAN (50-jcms) offers short messages in both its packages and has voice mail as core
        // service of the second one; without voice mail the contract must add it
        long lWithoutVoiceMail = ContractTestSupport.newContract();
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lWithoutVoiceMail) + "<list name=\"services\"><object>"
                + lng("SPCODE", 10001) + lng("SNCODE", 10002) + "</object></list>");
        // Version 1 of the command answers with the same three lists as version 2.
        SVLObject lTwoPackages = ok("PRODUCT_CHANGE_SERVICES.READ", "CMD_1_0", lng("CO_ID", lWithoutVoiceMail) + lng("NEW_RPCODE", 96001));
        assertTrue(lTwoPackages.getSVLObjectList("LIST_1").isEmpty());
        // LIST_2 holds services offered in more than one package; short messages may go to either
        // of the two packages.
        SVLObject lConflict = lTwoPackages.getSVLObjectList("LIST_2").get(0);
        assertEquals(10002, lConflict.getLongValue("SNCODE"));
        SVLObjectList lChoices = lConflict.getSVLObjectList("LIST_SP_CODE");
        assertEquals(2, lChoices.size());
        assertEquals("JCMSB", find(lChoices, "SPCODE", 96002).getStringValue("SPCODE_PUB"));
        // LIST_3 holds the services to add: voice mail, a core service of package 96002, is its
        // only entry.
        SVLObject lAdded = lTwoPackages.getSVLObjectList("LIST_3").get(0);
        assertEquals(96002, lAdded.getLongValue("SPCODE"));
        SVLObject lVoiceMail = lAdded.getSVLObjectList("LIST_SN_CODE").get(0);
        assertEquals(10003, lVoiceMail.getLongValue("SNCODE"));
        assertTrue(lVoiceMail.getBooleanValue("CORE_IND"));
        assertEquals(1, lAdded.getSVLObjectList("LIST_SN_CODE").size());

        // An unknown new rate plan gives CMS.RC6705, and a missing contract id gives CMS.RC2000.
        assertEquals("CMS.RC6705", error("PRODUCT_CHANGE_SERVICES.READ", "CMD_2_0", lng("CO_ID", lContract) + lng("NEW_RPCODE", 49999)));
        assertEquals("CMS.RC2000", error("PRODUCT_CHANGE_SERVICES.READ", "CMD_2_0", lng("NEW_RPCODE", 10002)));
    }
}
