package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The commands of ParameterServiceAdapter, on the parameters of the market 40001 in 50-jprod.sql:
 * 40001 LANG (static domain EN, DE), 40002 APN (pool managed apn1 free, apn2 assigned), 40003
 * CLIMIT (range 0 to 1000); telephony carries LANG and CLIMIT and has the template 40001.
 */
class ParameterServiceAdapterCommandsTest {

    @Test
    void parameterReadV1ReadsAParameterByItsPublicKey() throws Exception {
        SVLObject lLimit = ok("PARAMETER.READ", "CMD_1_0", "<string name=\"PRM_ID_PUB\">CLIMIT</string>");
        assertEquals(40003, lLimit.getLongValue("PRM_ID"));
        assertEquals("DF", lLimit.getStringValue("TYPE"));
        assertEquals("NU", lLimit.getStringValue("DATA_TYPE"));
        assertFalse(lLimit.isAttributeSet("N_VALUES"));
        assertEquals("CMS.RC2000", error("PARAMETER.READ", "CMD_1_0", ""));
    }

    @Test
    void parameterReadV2ReadsAParameterWithItsValues() throws Exception {
        SVLObject lLanguage = ok("PARAMETER.READ", "CMD_2_0", lng("SCCODE", 40001) + lng("PRM_ID", 40001)
                + "<boolean name=\"GET_VALUES\">true</boolean>");
        assertEquals("LANG", lLanguage.getStringValue("PRM_ID_PUB"));
        assertEquals("LB", lLanguage.getStringValue("TYPE"));
        SVLObjectList lValues = lLanguage.getSVLObjectList("N_VALUES");
        assertEquals("German", find(lValues, "VALUE_SEQNO", 2).getStringValue("VALUE_DES"));
        assertEquals("EN", find(lValues, "VALUE_SEQNO", 1).getStringValue("VALUE"));
        assertEquals("CMS.RC2000", error("PARAMETER.READ", "CMD_2_0", lng("PRM_ID", 40001)));
    }

    @Test
    void serviceParametersReadV1ReadsTheParametersOfAServiceInAMarket() throws Exception {
        SVLObject lData = ok("SERVICE_PARAMETERS.READ", "CMD_1_0", lng("SNCODE", 40004) + lng("SCCODE", 40001))
                .getSVLObjectList("NUM_SERV").get(0);
        assertEquals("JPG", lData.getStringValue("SCCODE_PUB"));
        assertFalse(lData.getBooleanValue("TEMPL_IND"));
        SVLObject lApn = lData.getSVLObjectList("NUM_PARAM").get(0);
        assertEquals(40002, lApn.getLongValue("PRM_ID"));
        assertEquals("Y", lApn.getStringValue("RESOURCELIKE"));
        assertEquals("CMS.RC4125", error("SERVICE_PARAMETERS.READ", "CMD_1_0", lng("ACTION_ID", 1)));
    }

    @Test
    void serviceParametersReadV2ReadsTheParametersInTheirOrder() throws Exception {
        SVLObject lTel = ok("SERVICE_PARAMETERS.READ", "CMD_2_0", lng("SNCODE", 40001)).getSVLObjectList("NUM_SERV").get(0);
        assertTrue(lTel.getBooleanValue("TEMPL_IND"));
        SVLObjectList lParameters = lTel.getSVLObjectList("NUM_PARAM");
        assertEquals("LANG", find(lParameters, "PRM_NO", 1).getStringValue("PRM_ID_PUB"));
        SVLObjectList lRange = find(lParameters, "PRM_NO", 2).getSVLObjectList("N_VALUES");
        assertEquals("0", lRange.get(0).getStringValue("VALUE"));
        assertEquals("Max value", lRange.get(1).getStringValue("VALUE_DES"));
    }

    @Test
    void serviceParameterResourcesReadReadsThePoolValuesByState() throws Exception {
        String lApn = lng("MARKET", 40001) + lng("PRM_ID", 40002);
        SVLObject lOutput = ok("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lApn);
        assertEquals(2, lOutput.getSVLObjectList("NUM").size());
        assertFalse(lOutput.getBooleanValue("RESULT_IND"));
        SVLObjectList lFree = ok("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lApn + "<char name=\"PRM_STATUS\">f</char>")
                .getSVLObjectList("NUM");
        assertEquals(1, lFree.size());
        assertEquals("apn1", lFree.get(0).getStringValue("PRM_VALUE"));
        assertEquals("Internet", lFree.get(0).getStringValue("PRM_VALUE_DESCRIPTION"));
        assertEquals("CMS.RC6700", error("SERVICE_PARAMETER_RESOURCES.READ", "CMD_1_0", lng("MARKET", 40001)
                + lng("PRM_ID", 49999)));
    }

    @Test
    void serviceParameterTemplatesReadReadsTheTemplatesWithTheirValues() throws Exception {
        SVLObject lTel = ok("SERVICE_PARAMETER_TEMPLATES.READ", "CMD_1_0", lng("SNCODE", 40001)).getSVLObjectList("NUM_SERV")
                .get(0);
        SVLObject lTemplate = lTel.getSVLObjectList("NUM_TEMPL").get(0);
        assertEquals(40001, lTemplate.getLongValue("TEMPL_ID"));
        assertEquals("Telephony defaults", lTemplate.getStringValue("TEMPL_DES"));
        SVLObject lLanguage = lTemplate.getSVLObjectList("NUM_PARAMS").get(0);
        assertEquals("LANG", lLanguage.getStringValue("PRM_ID_PUB"));
        assertEquals("EN", lLanguage.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));
        assertEquals("English", lLanguage.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE_DES"));
        // SMS has no template
        assertTrue(ok("SERVICE_PARAMETER_TEMPLATES.READ", "CMD_1_0", lng("SNCODE", 40002)).getSVLObjectList("NUM_SERV").isEmpty());
    }
}
