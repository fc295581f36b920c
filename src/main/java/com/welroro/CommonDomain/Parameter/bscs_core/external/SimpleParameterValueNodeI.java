package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * This interface represents all types of simple parameter value nodes.
 */

public interface SimpleParameterValueNodeI extends com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI
{
/**
 * Each value node is tied to one SimpleParameterI, which supplies the data type and the value
 * check.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/SimpleParameterValueNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Gets simple parameter represented by this parameter value node.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI getSimpleParameterI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
