package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Represents parameter value nodes which contain exactly one value.
 */

public interface SingleEntryParameterValueNodeI extends com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterValueNodeI
{
/**
 * Holds exactly one value, read and replaced through a getter and setter pair, unlike a template
 * node, which returns a vector of values.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/SingleEntryParameterValueNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Gets parameter value represented by this parameter value node.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI getParameterValueI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Sets parameter value represented by this parameter value node.
     */
    void setParameterValueI( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI parameterValue ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
