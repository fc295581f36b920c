/*
 * Declares a base rule type with no members; RoamingAgmntRuleI extends it, so rules share one
 * domain object type.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface RuleI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/RuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
