/*
 * Declares a domain object type with no members of its own, which gives such objects a distinct
 * type.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface RoamingAgreementGroupI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/RoamingAgreementGroupI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
