/*
 * Declares a rule with a name, a type, a module and two parameter strings, one from
 * getDefaultParametersI and one from getParametersI. All are read-only and none declares a checked
 * exception.
 */
package com.welroro.Contract.bscs_core.external;

public interface RoamingAgmntRuleI extends RuleI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/RoamingAgmntRuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getNameI();
    public String getTypeI();
    public String getModuleI();
    public String getDefaultParametersI();
    public String getParametersI();

}
