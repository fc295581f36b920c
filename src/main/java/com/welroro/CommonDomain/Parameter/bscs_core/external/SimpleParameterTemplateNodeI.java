package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * This interface represents all types of simple parameter template nodes.
 * Thus, parameter values for those nodes always have simple parameters
 * associated.
 */

public interface SimpleParameterTemplateNodeI extends com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI
{
/**
 * getValuesI returns the values in order, so callers may rely on index positions.
 * isMultiValueNodeI tells whether more than one value is meant to be held.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/SimpleParameterTemplateNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the vector of ordered parameter values of a parameter template
     * node.
     */
    java.util.Vector<ParameterValueI> getValuesI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Tells whether this node holds multiple values.
     */
    boolean isMultiValueNodeI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
