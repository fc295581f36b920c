/*
 * Tests the parameter commands against seeded markets, services and contracts. Parameter
 * definitions are read by public key in version 1, and by market and id in version 2, with static
 * and procedure-based domain values. Services are read with their parameters and templates, a
 * resource-like parameter with its pool values by state, and the parameter values of contracted
 * services and closed user group memberships are read and written. Read tests use seeded rows.
 * Write tests either write a seeded value again unchanged, or first create a contract with
 * CONTRACT.NEW and CONTRACT_SERVICES.ADD. Stored values are checked by SQL through
 * JotherSupport.value.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.newCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
 * The commands of ParameterServiceAdapter, on the parameters of the market 40001 in 50-jprod.sql:
 * 40001 LANG (static domain EN, DE), 40002 APN (pool managed apn1 free, apn2 assigned), 40003
 * CLIMIT (range 0 to 1000); telephony carries LANG and CLIMIT and has the template 40001. The
 * contract 96003 of 50-jcms.sql has telephony with LANG German and CLIMIT 250; the rate plan 96001
 * JCMSPLAN of 50-jcms.sql offers the closed user group service 96001 in its package 96002.
 */
class ParameterServiceAdapterCommandsTest {

    @Test
    void parameterReadV1ReadsAParameterByItsPublicKey() throws Exception {
        // Version 1 finds the parameter by its public key string alone, without a market.
        SVLObject lLimit = ok("PARAMETER.READ", "CMD_1_0", "<string name=\"PRM_ID_PUB\">CLIMIT</string>");
        assertEquals(40003, lLimit.getLongValue("PRM_ID"));
        assertEquals("DF", lLimit.getStringValue("TYPE"));
        assertEquals("NU", lLimit.getStringValue("DATA_TYPE"));
        // Version 1 answers no N_VALUES list.
        assertFalse(lLimit.isAttributeSet("N_VALUES"));
        // An empty input has no key and fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("PARAMETER.READ", "CMD_1_0", ""));
    }

    @Test
    void parameterReadV2ReadsAParameterWithItsValues() throws Exception {
        // Version 2 takes the market and the numeric parameter id; GET_VALUES true asks for the
        // domain values under N_VALUES.
        SVLObject lLanguage = ok("PARAMETER.READ", "CMD_2_0", lng("SCCODE", 40001) + lng("PRM_ID", 40001)
                + "<boolean name=\"GET_VALUES\">true</boolean>");
        assertEquals("LANG", lLanguage.getStringValue("PRM_ID_PUB"));
        assertEquals("LB", lLanguage.getStringValue("TYPE"));
        SVLObjectList lValues = lLanguage.getSVLObjectList("N_VALUES");
        // Rows are found by VALUE_SEQNO: seqno 1 holds the code EN in VALUE and seqno 2 the text
        // German in VALUE_DES.
        assertEquals("German", find(lValues, "VALUE_SEQNO", 2).getStringValue("VALUE_DES"));
        assertEquals("EN", find(lValues, "VALUE_SEQNO", 1).getStringValue("VALUE"));
        // The same PRM_ID without SCCODE fails with CMS.RC2000, so version 2 needs the market.
        assertEquals("CMS.RC2000", error("PARAMETER.READ", "CMD_2_0", lng("PRM_ID", 40001)));
    }

    @Test
    void parameterReadV2ReadsTheValuesOfADynamicDomainParameterFromItsProcedure() throws Exception {
        // NOTCHN of 50-jprod.sql: PARAMETER_DOMAIN.DATA_CLASS_VALUES lists the data class 40001
        SVLObject lChannel = ok("PARAMETER.READ", "CMD_2_0", lng("SCCODE", 40001) + lng("PRM_ID", 40006)
                + "<boolean name=\"GET_VALUES\">true</boolean>");
        // The parameter reports type DB and names, in DATA_ENTITY_NAME, the procedure its values
        // come from.
        assertEquals("DB", lChannel.getStringValue("TYPE"));
        assertEquals("PARAMETER_DOMAIN.DATA_CLASS_VALUES", lChannel.getStringValue("DATA_ENTITY_NAME"));
        // in the order of their values
        SVLObjectList lValues = lChannel.getSVLObjectList("N_VALUES");
        assertEquals(3, lValues.size());
        // Each row carries the value code in VALUE, its text in VALUE_DES and its public form in
        // VALUE_PUB.
        assertEquals("EMAIL", lValues.get(0).getStringValue("VALUE"));
        assertEquals("E-mail", lValues.get(0).getStringValue("VALUE_DES"));
        assertEquals("SMS", lValues.get(1).getStringValue("VALUE_PUB"));
        assertEquals("USSD message", lValues.get(2).getStringValue("VALUE_DES"));
        // The default value SMS is answered on the parameter itself, not on a value row.
        assertEquals("SMS", lChannel.getStringValue("DEF_VALUE"));
    }

    @Test
    void serviceParametersReadV1ReadsTheParametersOfAServiceInAMarket() throws Exception {
        // Service 40004 is read in market 40001, and the output lists it as the first row of
        // NUM_SERV.
        SVLObject lData = ok("SERVICE_PARAMETERS.READ", "CMD_1_0", lng("SNCODE", 40004) + lng("SCCODE", 40001))
                .getSVLObjectList("NUM_SERV").get(0);
        assertEquals("JPG", lData.getStringValue("SCCODE_PUB"));
        // TEMPL_IND is false for this service, while telephony, which has a template, reads true
        // below.
        assertFalse(lData.getBooleanValue("TEMPL_IND"));
        SVLObject lApn = lData.getSVLObjectList("NUM_PARAM").get(0);
        assertEquals(40002, lApn.getLongValue("PRM_ID"));
        // The first parameter of the service is APN, flagged Y as resource-like, which matches its
        // pool values read further down.
        assertEquals("Y", lApn.getStringValue("RESOURCELIKE"));
        // An input holding only ACTION_ID fails with CMS.RC4125.
        assertEquals("CMS.RC4125", error("SERVICE_PARAMETERS.READ", "CMD_1_0", lng("ACTION_ID", 1)));
    }

    @Test
    void serviceParametersReadWithoutInputReadsEveryServiceOfItsMarket() throws Exception {
        // ok is called here with no input at all, and the list then holds services of more than
        // one market.
        SVLObjectList lServices = ok("SERVICE_PARAMETERS.READ", "CMD_1_0").getSVLObjectList("NUM_SERV");
        assertEquals("JTM", find(lServices, "SNCODE", 88001).getStringValue("SCCODE_PUB"));
        // SCCODE comes back as the number 40001, while the first test of service 40004 read the
        // public code JPG.
        assertEquals(40001, find(lServices, "SNCODE", 40004).getLongValue("SCCODE"));
    }

    @Test
    void serviceParametersReadV2ReadsTheParametersInTheirOrder() throws Exception {
        // Version 2 is asked with SNCODE alone, without SCCODE.
        SVLObject lTel = ok("SERVICE_PARAMETERS.READ", "CMD_2_0", lng("SNCODE", 40001)).getSVLObjectList("NUM_SERV").get(0);
        assertTrue(lTel.getBooleanValue("TEMPL_IND"));
        SVLObjectList lParameters = lTel.getSVLObjectList("NUM_PARAM");
        // Parameters are found by their position PRM_NO: 1 is LANG and 2 is CLIMIT.
        assertEquals("LANG", find(lParameters, "PRM_NO", 1).getStringValue("PRM_ID_PUB"));
        SVLObjectList lRange = find(lParameters, "PRM_NO", 2).getSVLObjectList("N_VALUES");
        // The range parameter CLIMIT answers its bounds as value rows: the first row holds the
        // lower bound 0, and the second row carries the description Max value.
        assertEquals("0", lRange.get(0).getStringValue("VALUE"));
        assertEquals("Max value", lRange.get(1).getStringValue("VALUE_DES"));
    }

    @Test
    void serviceParameterResourcesReadReadsThePoolValuesByState() throws Exception {
        // This command keys the market as MARKET, not as SCCODE, and the same input is reused
        // below with a state filter.
        String lApn = lng("MARKET", 40001) + lng("PRM_ID", 40002);
        SVLObject lOutput = ok("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lApn);
        // Without PRM_STATUS both pool values come back, the free apn1 and the assigned apn2.
        assertEquals(2, lOutput.getSVLObjectList("NUM").size());
        // RESULT_IND false: every matching value was returned; the LIMIT test below shows it true
        // when rows are left out.
        assertFalse(lOutput.getBooleanValue("RESULT_IND"));
        // PRM_STATUS f keeps only the free value, apn1.
        SVLObjectList lFree = ok("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lApn + "<char name=\"PRM_STATUS\">f</char>")
                .getSVLObjectList("NUM");
        assertEquals(1, lFree.size());
        assertEquals("apn1", lFree.get(0).getStringValue("PRM_VALUE"));
        assertEquals("Internet", lFree.get(0).getStringValue("PRM_VALUE_DESCRIPTION"));
        // An unknown parameter id in the same market fails with CMS.RC6700.
        assertEquals("CMS.RC6700", error("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lng("MARKET", 40001)
                + lng("PRM_ID", 49999)));
    }

    @Test
    void serviceParameterResourcesReadGivesAtMostLimitValues() throws Exception {
        // APN holds two values; a LIMIT of 1 lists one of them and tells that there are more
        SVLObject lOutput = ok("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lng("MARKET", 40001) + lng("PRM_ID", 40002)
                + "<int name=\"LIMIT\">1</int>");
        // With LIMIT 1 only one of the two values is listed.
        assertEquals(1, lOutput.getSVLObjectList("NUM").size());
        assertTrue(lOutput.getBooleanValue("RESULT_IND"));
    }

    @Test
    void serviceParameterTemplatesReadReadsTheTemplatesWithTheirValues() throws Exception {
        // The template output nests four lists: NUM_SERV, then NUM_TEMPL, then NUM_PARAMS, then
        // MULT_VALUES.
        SVLObject lTel = ok("SERVICE_PARAMETER_TEMPLATES.READ", "CMD_1_0", lng("SNCODE", 40001)).getSVLObjectList("NUM_SERV")
                .get(0);
        SVLObject lTemplate = lTel.getSVLObjectList("NUM_TEMPL").get(0);
        assertEquals(40001, lTemplate.getLongValue("TEMPL_ID"));
        assertEquals("Telephony defaults", lTemplate.getStringValue("TEMPL_DES"));
        SVLObject lLanguage = lTemplate.getSVLObjectList("NUM_PARAMS").get(0);
        assertEquals("LANG", lLanguage.getStringValue("PRM_ID_PUB"));
        // The template's LANG value is given by its code EN, with the domain text English in
        // VALUE_DES.
        assertEquals("EN", lLanguage.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        assertEquals("English", lLanguage.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE_DES"));
        // SMS has no template
        assertTrue(ok("SERVICE_PARAMETER_TEMPLATES.READ", "CMD_1_0", lng("SNCODE", 40002)).getSVLObjectList("NUM_SERV").isEmpty());
    }

    @Test
    void contractServiceParametersReadReadsTheValuesOfTheContractedService() throws Exception {
        // PROFILE_ID is needed together with CO_ID and SNCODE; a later test shows that leaving it
        // out fails with CMS.RC2000.
        SVLObject lTel = ok("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", 96003) + lng("SNCODE", 40001)
                + lng("PROFILE_ID", 0));
        // The service's package is answered both as the public code CORE and as the number 40001.
        assertEquals("CORE", lTel.getStringValue("SPCODE_PUB"));
        assertEquals(40001, lTel.getLongValue("SPCODE"));
        assertEquals("TEL", lTel.getStringValue("SNCODE_PUB"));
        SVLObjectList lParameters = lTel.getSVLObjectList("NUM_PARAMS");
        assertEquals(2, lParameters.size());
        // a static domain value is answered by its sequence number, with the text of the domain
        SVLObject lLanguage = find(lParameters, "PRM_NO", 1).getSVLObjectList("MULT_VALUES").get(0);
        assertEquals("2", lLanguage.getStringValue("VALUE"));
        assertEquals("German", lLanguage.getStringValue("VALUE_DES"));
        assertEquals("LANG", find(lParameters, "PRM_NO", 1).getStringValue("PRM_ID_PUB"));
        SVLObject lLimit = find(lParameters, "PRM_NO", 2);
        assertEquals(40003, lLimit.getLongValue("PRM_ID"));
        // The range parameter CLIMIT answers its value literally as 250, unlike LANG, which
        // answers its sequence number.
        assertEquals("250", lLimit.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        // PRM_SEQNO is left unset on this parameter.
        assertFalse(lLimit.isAttributeSet("PRM_SEQNO"));
    }

    @Test
    void contractServiceParametersWriteModifiesAValueOfTheContractedService() throws Exception {
        // the credit limit of 96003 is written anew (its value stays 250 for the other tests); the
        // parent set defaults to 1, as the stored values have it, and the change is provisioned
        ok("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", lng("CO_ID", 96003) + lng("SNCODE", 40001)
                + "<list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">m</char>" + lng("PRM_NO", 2) + lng("COMPLEX_NO", 2)
                + "<list name=\"TARGET_PARAM_VALUES\"><object><list name=\"MULT_VALUES\"><object><string name=\"VALUE_DES\">limit</string>"
                + "<string name=\"VALUE\">250</string></object></list></object></list></object></list>");
        // The written entry sent PRM_NO 2 and COMPLEX_NO 2 but no PARENT_NO, so the PARENT_NO read
        // here comes from the default.
        SVLObject lLimit = find(ok("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", 96003) + lng("SNCODE", 40001)
                + lng("PROFILE_ID", 0)).getSVLObjectList("NUM_PARAMS"), "PRM_NO", 2);
        assertEquals(1, lLimit.getLongValue("PARENT_NO"));
        assertEquals("250", lLimit.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        // A positive REQUEST_ID on the parameter is how this test sees that the change was
        // provisioned.
        assertTrue(lLimit.getLongValue("REQUEST_ID") > 0);
    }

    @Test
    void contractServiceParametersWriteDeletingAllValuesOfNoMultipleEntryFails() throws Exception {
        // telephony of 96003 has no node at complex level 3; deleting all its values (no
        // VALUE_SEQNO) fails as deleting a numbered value does
        String lDelete = lng("CO_ID", 96003) + lng("SNCODE", 40001) + "<list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">d"
                + "</char>" + lng("PRM_NO", 1) + lng("COMPLEX_LEVEL", 3) + "<list name=\"TARGET_PARAM_VALUES\"><object>"
                + "<list name=\"MULT_VALUES\"><object>%s<string name=\"VALUE\">EN</string></object></list></object></list></object></list>";
        // The %s is first filled with VALUE_SEQNO 1, which deletes one numbered value.
        assertEquals("CommonDomain.Parameter.IsNull", error("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0",
                String.format(lDelete, lng("VALUE_SEQNO", 1))));
        // Formatted with no text, the input carries no VALUE_SEQNO and asks to delete all values;
        // it gets the same error code.
        assertEquals("CommonDomain.Parameter.IsNull", error("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", String.format(lDelete, "")));
    }

    @Test
    void contractServiceParametersWriteAddsOnlyValuesOfTheDynamicDomainToAPooledFreeUnitService() throws Exception {
        // POOLFU (parameter 2) of the pooled free unit service JCMSPOFU of 50-jcms.sql lists the
        // package 80005 only; the check asks for the contract holder's customer group and SIM
        XMLCommand lCustomer = ServerFixture.run("<transaction><command name=\"CUSTOMER.NEW\" version=\"CMD_5_0\"><input>"
                + "<string name=\"PRG_CODE\">P20</string></input></command><command name=\"ADDRESS.WRITE\" version=\"CMD_2_0\"><input>"
                + lng("ADR_SEQ", 1) + "<boolean name=\"ADR_WRITE_ON_REQ\">true</boolean><string name=\"ADR_LNAME\">Pool</string>"
                + "<string name=\"ADR_CITY\">Berlin</string><string name=\"ADR_ZIP\">10115</string></input></command></transaction>");
        // The customer id is taken from the output of the first command of the transaction, which
        // is why the result is cast to XMLTransaction.
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", ((XMLTransaction) lCustomer).getCommands().get(0).getOutput()
                .getLongValue("CS_ID")) + lng("RPCODE", 96001) + lng("PLCODE", 10000) + lng("SUBM_ID", 10000) + lng("SCCODE", 10000)
                + "<boolean name=\"AUTO_ASSIGN_CORE_SERV\">true</boolean>").getLongValue("CO_ID");
        // The new contract gets a storage medium before any value is written.
        ContractTestSupport.attachStorageMedium(lContract);
        // Service 96002 is added in package 96001 of the rate plan.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lContract) + "<list name=\"services\"><object>" + lng("SPCODE", 96001)
                + lng("SNCODE", 96002) + "</object></list>");
        // COS_ACTION a adds a value to parameter 2; %s takes the candidate value.
        String lAdd = lng("CO_ID", lContract) + lng("SNCODE", 96002) + "<list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">a"
                + "</char>" + lng("PRM_NO", 2) + "<list name=\"TARGET_PARAM_VALUES\"><object><list name=\"MULT_VALUES\"><object>"
                + "<string name=\"VALUE_DES\">pool</string><string name=\"VALUE\">%s</string></object></list></object></list></object></list>";
        // 80001 is not among the values the dynamic domain lists, so the write fails with
        // CommonDomain.Parameter.Invalid.
        assertEquals("CommonDomain.Parameter.Invalid", error("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", String.format(lAdd, "80001")));
        ok("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", String.format(lAdd, "80005"));
        // The stored value is read straight from PROFILE_SERVICE and PARAMETER_VALUE, to confirm
        // that the accepted 80005 was written.
        assertEquals(80005, ((Number) JotherSupport.value("SELECT V.PRM_VALUE_NUMBER FROM PROFILE_SERVICE S JOIN PARAMETER_VALUE V "
                + "ON V.PRM_VALUE_ID = S.PRM_VALUE_ID WHERE S.CO_ID = ? AND S.SNCODE = 96002 AND V.PARAMETER_ID = 96002", lContract))
                .intValue());
    }

    @Test
    void contractServiceParametersReadChecksServicePackageProfileAndExternalService() throws Exception {
        String lContract = lng("CO_ID", 96003);
        // telephony is contracted in CORE only, under profile 0
        assertEquals("CMS.RC6608-004", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lContract + lng("SNCODE", 40001)
                + lng("SPCODE", 40002) + lng("PROFILE_ID", 0)));
        // Asking for profile 1 fails with the same CMS.RC6608-004 as asking in the wrong package.
        assertEquals("CMS.RC6608-004", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lContract + lng("SNCODE", 40001)
                + lng("PROFILE_ID", 1)));
        // Without PROFILE_ID, or without any service key, the read fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lContract + lng("SNCODE", 40001)));
        assertEquals("CMS.RC2000", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lContract + lng("PROFILE_ID", 0)));
        // an external service needs an external product assigned to the contract
        assertEquals("CMS.RC8004", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lContract + lng("EXT_SERVICE_ID", 1)
                + lng("PROFILE_ID", 0)));
        // Without CO_ID the code is RC6500, with no CMS prefix.
        assertEquals("RC6500", error("CONTRACT_SERVICE_PARAMETERS.READ", "CMD_1_0", lng("SNCODE", 40001)));
    }

    @Test
    void contractServiceCugParametersWriteInitializesTheParametersOfAGroupTheContractJoined() throws Exception {
        // a contract on JCMSPLAN joins the closed user group 96001 (interlock 9601 of market 10000)
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", newCustomer("Cug")) + lng("RPCODE", 96001) + lng("PLCODE", 10000)
                + lng("SUBM_ID", 10000) + lng("SCCODE", 10000) + "<boolean name=\"AUTO_ASSIGN_CORE_SERV\">true</boolean>").getLongValue("CO_ID");
        // The CUG_memberships entry with CUG_ID 96001 makes the new contract join the group as its
        // service is added.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lContract) + "<list name=\"services\"><object>" + lng("SPCODE", 96002)
                + lng("SNCODE", 96001) + "<list name=\"CUG_memberships\"><object>" + lng("CUG_ID", 96001) + "</object></list></object></list>");
        // The search is narrowed by interlock code, market and contract, so it should list only
        // this contract's membership.
        SVLObjectList lMembers = ok("CUG_INTERNAL_MEMBERS.SEARCH", "CMD_1_0", "<string name=\"CUG_INTERLOCKCODE\">9601</string>"
                + lng("SCCODE", 10000) + lng("CO_ID", lContract)).getSVLObjectList("CUGInternalMembers");
        assertEquals(1, lMembers.size());
        assertEquals(96001, lMembers.get(0).getLongValue("CUG_ID"));
        // its membership gets the CUG index CUGIDX with its default 0
        ok("CONTRACT_SERVICE_CUG_PARAMETERS.WRITE", "CMD_1_0", lng("CO_ID", lContract) + lng("SNCODE", 96001) + lng("CUG_ID", 96001)
                + "<list name=\"PARAM_VALUES\"><object><char name=\"COS_ACTION\">i</char></object></list>");
        // The CUG index is stored on the membership row in CONTR_SERVICES_CUG, through
        // INTRA_CUG_PRM_VALUE_ID, and not in PROFILE_SERVICE.
        assertEquals(0, ((Number) JotherSupport.value("SELECT V.PRM_VALUE_NUMBER FROM CONTR_SERVICES_CUG C JOIN PARAMETER_VALUE V "
                + "ON V.PRM_VALUE_ID = C.INTRA_CUG_PRM_VALUE_ID WHERE C.CO_ID = ? AND V.PARAMETER_ID = 96001", lContract)).intValue());
    }

    @Test
    void contractServiceParametersWriteInitializingAgainGivesTheServiceItsValuesAnew() throws Exception {
        // the closed user group service of a new contract on JCMSPLAN, initialized twice in one
        // request: the second initialization replaces the new values of the first by CUGIDX 0
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", newCustomer("Init")) + lng("RPCODE", 96001) + lng("PLCODE", 10000)
                + lng("SUBM_ID", 10000) + lng("SCCODE", 10000) + "<boolean name=\"AUTO_ASSIGN_CORE_SERV\">true</boolean>").getLongValue("CO_ID");
        // An empty CUG_memberships list adds the service without joining any group.
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lContract) + "<list name=\"services\"><object>" + lng("SPCODE", 96002)
                + lng("SNCODE", 96001) + "<list name=\"CUG_memberships\"/></object></list>");
        // The same initialize entry, with no PRM_NO or values, is sent twice in one PARAM_VALUES
        // list.
        String lInitialize = "<object><char name=\"COS_ACTION\">i</char></object>";
        ok("CONTRACT_SERVICE_PARAMETERS.WRITE", "CMD_1_0", lng("CO_ID", lContract) + lng("SNCODE", 96001)
                + "<list name=\"PARAM_VALUES\">" + lInitialize + lInitialize + "</list>");
        // Here the value is read from PROFILE_SERVICE, because no group membership exists to hold
        // it.
        assertEquals(0, ((Number) JotherSupport.value("SELECT V.PRM_VALUE_NUMBER FROM PROFILE_SERVICE S JOIN PARAMETER_VALUE V "
                + "ON V.PRM_VALUE_ID = S.PRM_VALUE_ID WHERE S.CO_ID = ? AND S.SNCODE = 96001 AND V.PARAMETER_ID = 96001", lContract))
                .intValue());
    }

    @Test
    void contractServiceCugParametersReadAnswersTheCugIndexOfTheGroupsOfTheContract() throws Exception {
        // contract 96004 of 50-jcms.sql is a member of the group 96001 with the CUG index 5
        SVLObject lIndex = ok("CONTRACT_SERVICE_CUG_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", 96004) + lng("SNCODE", 96001))
                .getSVLObjectList("NUM_PARAMS").get(0);
        assertEquals(96001, lIndex.getLongValue("CUG_ID"));
        // CUG_ID and PRM_ID are separate attributes that both hold 96001 in this data.
        assertEquals(96001, lIndex.getLongValue("PRM_ID"));
        assertEquals("5", lIndex.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
    }

    @Test
    void contractServiceCugParametersReadNeedsAContractedCugService() throws Exception {
        long lContract = ok("CONTRACT.NEW", "CMD_4_0", lng("CS_ID", newCustomer("Cug")) + lng("RPCODE", 96001) + lng("PLCODE", 10000)
                + lng("SUBM_ID", 10000) + lng("SCCODE", 10000) + "<boolean name=\"AUTO_ASSIGN_CORE_SERV\">true</boolean>").getLongValue("CO_ID");
        ok("CONTRACT_SERVICES.ADD", "CMD_4_0", lng("CO_ID", lContract) + "<list name=\"services\"><object>" + lng("SPCODE", 96002)
                + lng("SNCODE", 96001) + "<list name=\"CUG_memberships\"/></object></list>");
        SVLObject lCug = ok("CONTRACT_SERVICE_CUG_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", lContract) + lng("SNCODE", 96001));
        // the profile defaults to 0; no group is assigned yet
        assertEquals(0, lCug.getLongValue("PROFILE_ID"));
        assertTrue(lCug.getSVLObjectList("NUM_PARAMS").isEmpty());
        // telephony is no closed user group service; the group service has no profile 1
        assertEquals("CMS.RC6772-011", error("CONTRACT_SERVICE_CUG_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", lContract)
                + lng("SNCODE", 10001)));
        // A profile the service is not contracted under gives CMS.RC6608-004, just as for the
        // plain parameter read.
        assertEquals("CMS.RC6608-004", error("CONTRACT_SERVICE_CUG_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", lContract)
                + lng("SNCODE", 96001) + lng("PROFILE_ID", 1)));
        // Without SNCODE the CUG read fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("CONTRACT_SERVICE_CUG_PARAMETERS.READ", "CMD_1_0", lng("CO_ID", lContract)));
    }
}
