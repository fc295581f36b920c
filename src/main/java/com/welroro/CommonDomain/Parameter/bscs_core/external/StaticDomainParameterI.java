package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Simple parameter used to assign domain values.
 */

public interface StaticDomainParameterI extends com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI
{
/**
 * Unlike the other operations here, getDomainParameterValuesI declares no checked exceptions.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/StaticDomainParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the domain values belonging to this parameter.
     */
    java.util.Vector<DomainValueI> getDomainParameterValuesI();
}
