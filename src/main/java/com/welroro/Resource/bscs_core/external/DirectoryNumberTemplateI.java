/*
 * Declares a ResourceTemplateI for directory numbers that exposes a regulation, label, format,
 * local prefix type and VPN relation type string, together with several boolean flags. None of its
 * methods declares a checked exception.
 */
package com.welroro.Resource.bscs_core.external;

public interface DirectoryNumberTemplateI extends ResourceTemplateI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DirectoryNumberTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------------ Resource -----------------------------
    //---------------------------------------------------------------------

    ResourceRegulationI getResourceRegulationI();

    String getLabelI();

    String getFormatI();

    String getLocalPrefixTypeI();

    boolean isReusableI();

    boolean subpartHasNoACI();

    boolean isNDCThePartOfDNI();

    boolean supportVPNMappingRuleI();

    String getVPNRelationTypeI();

    boolean isDefaultForMarketAndNumberingPlan();

    boolean isNetworkRestricted();
}
