/*
 * Sends raw XML commands for usage data and reference reads, and checks the answers.
 * JcomSupport.ok answers the output object of a command that succeeds, and error answers the error
 * code of one that fails. find picks a list entry by a key attribute, and update runs SQL so that
 * one test has rows of its own. Most tests pair a matching read with a filter that matches
 * nothing. Depending on the command, no match answers an empty list or a null list, and each test
 * pins down which one. The record reads fill RECORDS_OF_98001 with a command name and a version
 * through String.format.
 */
package com.welroro.UsageData.bscs_core.services;

import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JotherSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The usage data commands: the reference reads of rating and roaming (50-jcom), the units of
 * measurement of the annotated service, and the usage data records (of customer 98001 of
 * 55-jnative), which the native UDR access library (stand-in) reads and whose export needs a licence
 * (not installed).
 */
class UsageDataCommandsTest {

    /**
     * Template with two %s placeholders, one for the command name and one for the version; the
     * input always asks for customer 98001 with a SEARCH_LIMIT of 10.
     */
    private static final String RECORDS_OF_98001 = "<command name=\"%s\" version=\"%s\"><input><long name=\"CS_ID\">98001</long>"
            + "<int name=\"SEARCH_LIMIT\">10</int></input></command>";

    @Test
    void businessScenariosReadListsAllOrOneScenario() throws Exception {
        // Without an input filter every scenario is listed, and find takes scenario 50000 out of
        // the list.
        assertEquals("Jcom roaming", find(ok("<command name=\"BUSINESS_SCENARIOS.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("LIST_OF_BS"), "BS_ID", 50000L).getStringValue("BS_DES"));
        // An unknown BS_ID answers an empty list, whereas several other reads in this class answer
        // a null list when nothing matches.
        assertTrue(ok("<command name=\"BUSINESS_SCENARIOS.READ\" version=\"CMD_1_0\"><input><long name=\"BS_ID\">59999</long></input></command>")
                .getSVLObjectList("LIST_OF_BS").isEmpty());
    }

    @Test
    void ciberValidationRulesReadFiltersByReleaseAndRule() throws Exception {
        // Release 50000 together with version 50000 narrows the rules to exactly one, rule 50000.
        SVLObjectList lRules = ok("<command name=\"CIBER_VALIDATION_RULES.READ\" version=\"CMD_1_0\"><input><long name=\"RELEASE_ID\">50000</long>"
                + "<long name=\"VERSION_ID\">50000</long></input></command>").getSVLObjectList("RULES");
        assertEquals(1, lRules.size());
        assertEquals(50000L, lRules.get(0).getLongValue("RULE_ID"));
        assertEquals("Jcom CIBER check", lRules.get(0).getStringValue("RULE_NAME"));
        // An unknown RULE_ID answers no RULES list at all (null), not an empty one.
        assertNull(ok("<command name=\"CIBER_VALIDATION_RULES.READ\" version=\"CMD_1_0\"><input><long name=\"RULE_ID\">59999</long></input></command>")
                .getSVLObjectList("RULES"));
    }

    @Test
    void chargeRecordsReadAnswersTheChargeRecordsOfTheCustomer() throws Exception {
        // The same customer without a SEARCH_LIMIT is rejected with CMS.RC2000, so the limit must
        // be given.
        assertEquals("CMS.RC2000", error("<command name=\"CHARGE_RECORDS.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">98001</long></input></command>"));
        // the monthly charge of db/55-jnative.sql, read by the native UDR access library (stand-in)
        SVLObjectList lRecords = ok(String.format(RECORDS_OF_98001, "CHARGE_RECORDS.READ", "CMD_1_0")).getSVLObjectList("UDRs");
        assertEquals(1, lRecords.size());
        SVLObject lCharge = lRecords.get(0);
        assertEquals(98003L, lCharge.getLongValue("CDR_ID"));
        assertEquals(98001L, lCharge.getLongValue("CO_ID"));
        assertEquals(50001L, lCharge.getLongValue("SNCODE"));
        // The charge type is read as a char, so the check compares it with the char 'A', not a
        // string.
        assertEquals('A', lCharge.getCharValue("SRV_CHARGE_TYPE"));
        assertEquals(4.99, lCharge.getMoneyValue("RATED_FLAT_AMOUNT").getAmount());
        // the charge has no free unit part: no effective discounted amount
        assertFalse(lCharge.isAttributeSet("EFF_DISCOUNTED_AMOUNT"));
    }

    @Test
    void dataExchangeFormatsReadVersion1AnswersVersionReleasesAndConfigurations() throws Exception {
        // The TAP type filter answers the versions of that format type; each version nests its
        // releases and its market configurations.
        SVLObject lVersion = find(ok("<command name=\"DATA_EXCHANGE_FORMATS.READ\" version=\"CMD_1_0\"><input>"
                + "<string name=\"DATA_EXCHANGE_FORMAT_TYPE\">TAP</string></input></command>")
                .getSVLObjectList("DATA_EXCHANGE_FORMAT_VERSIONS"), "VERSION_ID", 50000L);
        assertEquals("Jcom TAP 3", lVersion.getStringValue("DESCRIPTION"));
        assertEquals("3.11", find(lVersion.getSVLObjectList("DATA_EXCHANGE_FORMAT_RELEASES"), "RELEASE_ID", 50000L).getStringValue("CODE"));
        // The configuration ties the version to market 50000 (published as JCM) and to the
        // contract type published as NOS.
        SVLObject lConfiguration = lVersion.getSVLObjectList("DATA_EXCHANGE_FORMAT_CONFIGURATIONS").get(0);
        assertEquals(50000L, lConfiguration.getLongValue("SCCODE"));
        assertEquals("JCM", lConfiguration.getStringValue("SCCODE_PUB"));
        assertEquals("NOS", lConfiguration.getStringValue("CONTRACT_TYPE_ID_PUB"));
    }

    @Test
    void dataExchangeFormatsReadVersion2FiltersByMarketAndChecksTheContractType() throws Exception {
        // Version 2 of the command also filters by the market's public code and by contract type
        // 1, which leaves version 50000 alone.
        SVLObjectList lVersions = ok("<command name=\"DATA_EXCHANGE_FORMATS.READ\" version=\"CMD_2_0\"><input>"
                + "<string name=\"SCCODE_PUB\">JCM</string><long name=\"CONTRACT_TYPE_ID\">1</long></input></command>")
                .getSVLObjectList("DATA_EXCHANGE_FORMAT_VERSIONS");
        assertEquals(1, lVersions.size());
        assertEquals(50000L, lVersions.get(0).getLongValue("VERSION_ID"));
        // CIBER formats in market 50000 match nothing, which answers a null list.
        assertNull(ok("<command name=\"DATA_EXCHANGE_FORMATS.READ\" version=\"CMD_2_0\"><input>"
                + "<string name=\"DATA_EXCHANGE_FORMAT_TYPE\">CIBER</string><long name=\"SCCODE\">50000</long></input></command>")
                .getSVLObjectList("DATA_EXCHANGE_FORMAT_VERSIONS"));
        // A contract type that does not exist, 59999, is answered with an error rather than an
        // empty result.
        assertEquals("CMS.Contract.ContractTypeNotFound", error("<command name=\"DATA_EXCHANGE_FORMATS.READ\" version=\"CMD_2_0\"><input>"
                + "<long name=\"CONTRACT_TYPE_ID\">59999</long></input></command>"));
    }

    @Test
    void dataExchangeFormatsReadListsEachConfigurationOfAVersionOnceWhateverItsReleases() throws Exception {
        // a version with two releases, configured for the markets 40001 and 70000
        update("INSERT INTO EXCHANGE_FORMAT (EXCHANGE_FORMAT_ID, EXCHANGE_FORMAT_TYPE, DESCRIPTION, VERSION) VALUES (59001, 'TAP', 'Two releases', 3)");
        // Version 59001 gets two releases, 3.11 and 3.12.
        update("INSERT INTO EXCHANGE_FORMAT_RELEASE (EXCHANGE_FORMAT_ID, RELEASE_ID, RELEASE_CODE) VALUES (59001, 59001, '3.11'), (59001, 59002, '3.12')");
        // Two markets, 40001 and 70000, configure version 59001, so two configurations are
        // expected.
        update("INSERT INTO MPDTVTAB (SCCODE, TVCODE, DES, CONTRACT_TYPE_ID) VALUES (40001, 59001, 'Two releases', 1), (70000, 59001, 'Two releases', 1)");
        SVLObject lVersion = ok("<command name=\"DATA_EXCHANGE_FORMATS.READ\" version=\"CMD_1_0\"><input><long name=\"VERSION_ID\">59001</long></input></command>")
                .getSVLObjectList("DATA_EXCHANGE_FORMAT_VERSIONS").get(0);
        assertEquals(2, lVersion.getSVLObjectList("DATA_EXCHANGE_FORMAT_RELEASES").size());
        // Two configurations, not 4 (2 releases × 2 markets), shows that configurations are not
        // repeated once per release.
        assertEquals(2, lVersion.getSVLObjectList("DATA_EXCHANGE_FORMAT_CONFIGURATIONS").size());
    }

    @Test
    void tapRecordTypesReadAnswersTheTypesOfAFormatRelease() throws Exception {
        // The NAME filter finds type 50000, and the first release it is valid for belongs to
        // exchange format 50000.
        SVLObject lType = find(ok("<command name=\"TAP_RECORD_TYPES.READ\" version=\"CMD_1_0\"><input><string name=\"NAME\">JCMOC</string></input></command>")
                .getSVLObjectList("TYPES"), "TAP_RECORD_TYPE_ID", 50000L);
        assertEquals(50000L, lType.getSVLObjectList("DATA_EXCHANGE_FORMAT_RELEASES").get(0).getLongValue("EXCHANGE_FORMAT_ID"));
        // Filtering by format 50000 and release 50000 lists the same type JCMOC from the release
        // side.
        SVLObjectList lOfRelease = ok("<command name=\"TAP_RECORD_TYPES.READ\" version=\"CMD_1_0\"><input><long name=\"EXCHANGE_FORMAT_ID\">50000</long>"
                + "<long name=\"RELEASE_ID\">50000</long></input></command>").getSVLObjectList("TYPES");
        assertEquals("JCMOC", find(lOfRelease, "TAP_RECORD_TYPE_ID", 50000L).getStringValue("NAME"));
        // An unknown RELEASE_ID answers a null list.
        assertNull(ok("<command name=\"TAP_RECORD_TYPES.READ\" version=\"CMD_1_0\"><input><long name=\"RELEASE_ID\">59999</long></input></command>")
                .getSVLObjectList("TYPES"));
        // An unknown NAME, unlike an unknown release, is rejected with an error.
        assertEquals("CMS.UsageData.TAPRecordTypeNotFound",
                error("<command name=\"TAP_RECORD_TYPES.READ\" version=\"CMD_1_0\"><input><string name=\"NAME\">NOSUCH</string></input></command>"));
    }

    @Test
    void tapValidationRulesReadFiltersByModuleAndType() throws Exception {
        // Module JCTAP with rule type F leaves one rule, whose default parameters are x=1.
        SVLObjectList lRules = ok("<command name=\"TAP_VALIDATION_RULES.READ\" version=\"CMD_1_0\"><input><string name=\"MODULE_NAME\">JCTAP</string>"
                + "<string name=\"RULE_TYPE\">F</string></input></command>").getSVLObjectList("RULES");
        assertEquals(1, lRules.size());
        assertEquals("Jcom TAP check", lRules.get(0).getStringValue("RULE_NAME"));
        assertEquals("x=1", lRules.get(0).getStringValue("DEFAULT_PARAMS"));
        // Rule type X matches nothing for this module, which answers a null list.
        assertNull(ok("<command name=\"TAP_VALIDATION_RULES.READ\" version=\"CMD_1_0\"><input><string name=\"MODULE_NAME\">JCTAP</string>"
                + "<string name=\"RULE_TYPE\">X</string></input></command>").getSVLObjectList("RULES"));
    }

    @Test
    void udcLogicalQuantityReadListsTheQuantities() throws Exception {
        // The read has no input filter; find selects logical quantity 50000 from all the
        // quantities.
        SVLObject lQuantity = find(ok("<command name=\"UDC_LOGICAL_QUANTITY.READ\" version=\"CMD_1_0\"><input/></command>")
                .getSVLObjectList("UDCLogicalQuantitiy"), "LOGICAL_QUANTITY_CODE", 50000L);
        assertEquals("JCDUR", lQuantity.getStringValue("LOGICAL_QUANTITY_SHDES"));
        assertEquals("Jcom duration", lQuantity.getStringValue("LOGICAL_QUANTITY_DES"));
    }

    @Test
    void udsMembersReadFiltersByTypeNameAndCode() throws Exception {
        // Type JcomCharge has exactly two members, and member 50001 is jcomCurrency.
        SVLObjectList lMembers = ok("<command name=\"UDS_MEMBERS.READ\" version=\"CMD_1_0\"><input><string name=\"UDS_TYPE_NAME\">JcomCharge</string></input></command>")
                .getSVLObjectList("UDS_MEMBERS");
        assertEquals(2, lMembers.size());
        assertEquals("jcomCurrency", find(lMembers, "UDS_MEMBER_CODE", 50001L).getStringValue("UDS_MEMBER_NAME"));
        // Adding UDS_MEMBER_CODE 50000 narrows the list to one member, and each member carries its
        // type name again.
        SVLObjectList lOne = ok("<command name=\"UDS_MEMBERS.READ\" version=\"CMD_1_0\"><input><string name=\"UDS_TYPE_NAME\">JcomCharge</string>"
                + "<long name=\"UDS_MEMBER_CODE\">50000</long></input></command>").getSVLObjectList("UDS_MEMBERS");
        assertEquals(1, lOne.size());
        assertEquals("Jcom charged amount", lOne.get(0).getStringValue("UDS_MEMBER_DES"));
        assertEquals("JcomCharge", lOne.get(0).getStringValue("UDS_TYPE_NAME"));
    }

    @Test
    void usageDataRecordsExportNeedsItsLicence() throws Exception {
        // The export of customer 50001 is refused with LicenseNotAvailable.
        assertEquals("CMS.UsageData.Export.LicenseNotAvailable",
                error("<command name=\"USAGE_DATA_RECORDS.EXPORT\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">50001</long></input></command>"));
    }

    @Test
    void usageDataRecordsReadSelectsTheRecordsOfTheContractWithTheirItems() throws Exception {
        // Like CHARGE_RECORDS.READ, a customer id without a search limit is rejected with
        // CMS.RC2000.
        assertEquals("CMS.RC2000", error("<command name=\"USAGE_DATA_RECORDS.READ\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">98001</long></input></command>"));
        // no call of contract 98001 went to this number
        for (String lVersion : new String[] {"CMD_3_0", "CMD_4_0", "CMD_4_0_WAT_1", "CMD_5_0"}) {
            // All four versions take the same input; passing lVersion as the assertion message
            // names the version that fails.
            assertTrue(ok("<command name=\"USAGE_DATA_RECORDS.READ\" version=\"" + lVersion + "\"><input><long name=\"CO_ID\">98001</long>"
                    + "<string name=\"CALLEDPARTY\">4999999999</string><int name=\"SEARCH_LIMIT\">10</int></input></command>")
                    .getSVLObjectList("OUTPUT").isEmpty(), lVersion);
        }
        // the two calls of contract 98001 in db/55-jnative.sql, in CDR order, with the items of the
        // settings' CDR template
        for (String lVersion : new String[] {"CMD_3_0", "CMD_4_0", "CMD_4_0_WAT_1", "CMD_5_0"}) {
            // With a limit of 10 and two matching records, the search is reported as complete.
            SVLObject lOutput = ok("<command name=\"USAGE_DATA_RECORDS.READ\" version=\"" + lVersion + "\"><input><long name=\"CO_ID\">98001</long>"
                    + "<int name=\"SEARCH_LIMIT\">10</int></input></command>");
            assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"), lVersion);
            SVLObjectList lRecords = lOutput.getSVLObjectList("OUTPUT");
            assertEquals(2, lRecords.size(), lVersion);
            assertEquals(98001L, lRecords.get(0).getLongValue("CDR_ID"));
            assertEquals("4922812345", lRecords.get(0).getStringValue("CALLEDPARTY"));
            assertEquals(0.25, lRecords.get(0).getFloatValue("RFA"));
            assertEquals(98002L, lRecords.get(1).getLongValue("CDR_ID"));
            assertEquals("Berlin", lRecords.get(1).getStringValue("DESTINATION"));
            assertEquals(98001L, lRecords.get(1).getLongValue("CO_ID"));
            assertEquals(1, lRecords.get(1).getIntValue("UDR_ID"));
        }
    }

    @Test
    void usageTypeReadFiltersByShortName() throws Exception {
        // The short name JCVOICE matches only type 50000, whose default cashflow direction is 'O'
        // and whose rating is not skipped.
        SVLObjectList lTypes = ok("<command name=\"USAGE_TYPE.READ\" version=\"CMD_1_0\"><input><string name=\"USAGE_TYPE_SHNAME\">JCVOICE</string></input></command>")
                .getSVLObjectList("LIST_OF_USAGE_TYPES");
        assertEquals(1, lTypes.size());
        assertEquals(50000L, lTypes.get(0).getLongValue("USAGE_TYPE_ID"));
        assertEquals('O', lTypes.get(0).getCharValue("DEF_CASHFLOW_DIRECTION"));
        assertFalse(lTypes.get(0).getBooleanValue("IS_RATING_SKIPPED"));
        // The code answered here has no CMS.Contract prefix, unlike the ContractTypeNotFound
        // answered by DATA_EXCHANGE_FORMATS.READ.
        assertEquals("ContractTypeNotFound", error("<command name=\"USAGE_TYPE.READ\" version=\"CMD_1_0\"><input><long name=\"CONTRACT_TYPE_ID\">59999</long></input></command>"));
    }

    @Test
    void usageTypeReadOfAContractTypeLeavesOutTheTypesNotConfiguredForIt() throws Exception {
        // JCVOICE has no configuration for any contract type
        assertTrue(ok("<command name=\"USAGE_TYPE.READ\" version=\"CMD_1_0\"><input><long name=\"CONTRACT_TYPE_ID\">1</long>"
                + "<string name=\"USAGE_TYPE_SHNAME\">JCVOICE</string></input></command>").getSVLObjectList("LIST_OF_USAGE_TYPES").isEmpty());
    }

    @Test
    void unitOfMeasurementsReadVersion1Wat1AnswersTheUnitsAsBeans() throws Exception {
        // Version CMD_1_WAT_1 answers the units under RESULT with camel-case bean attributes such
        // as umcode and umcodePub.
        SVLObject lUnit = find(ok("<command name=\"UNIT_OF_MEASUREMENTS.READ\" version=\"CMD_1_WAT_1\"><input/></command>")
                .getSVLObjectList("RESULT"), "umcode", 50000L);
        assertEquals("JCSEC", lUnit.getStringValue("umcodePub"));
        assertTrue(lUnit.getBooleanValue("isInternal"));
        assertEquals(50000L, lUnit.getLongValue("logicalQuantityCode"));
    }

    @Test
    void unitOfMeasurementsReadVersion2AnswersTheUnitsAsBeans() throws Exception {
        // CMD_2_0 answers the same unit 50000, but as description and shortDescription.
        SVLObject lUnit = find(ok("<command name=\"UNIT_OF_MEASUREMENTS.READ\" version=\"CMD_2_0\"><input/></command>")
                .getSVLObjectList("RESULT"), "umcode", 50000L);
        assertEquals("Jcom seconds", lUnit.getStringValue("description"));
        assertEquals("JCSEC", lUnit.getStringValue("shortDescription"));
    }
}
