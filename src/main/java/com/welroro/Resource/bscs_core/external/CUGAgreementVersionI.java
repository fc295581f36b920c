/*
 * Declares a subtype of CUGAgreementI that adds no methods, so an agreement-version object can be
 * passed wherever a CUGAgreementI is expected.
 */
package com.welroro.Resource.bscs_core.external;

public interface CUGAgreementVersionI extends CUGAgreementI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/CUGAgreementVersionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
