package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Specialization of the "ParameterI" interface that represents the common
 * functionality of any "non-list" parameters.
 */

public interface SimpleParameterI extends com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI
{
/**
 * A non-list parameter: each of its values has the single data type given by
 * getParameterValueTypeI. createParameterValueI takes a number, a string, a date-time long and a
 * domain value key in one call. isAssignableParameterValueI only answers yes or no.
 * checkParameterValueI returns nothing, so it can report a failed check only by throwing, and it
 * needs the owning ReadWriteParameterizableI.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/SimpleParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Used for getting parameter's data type.
     *
     * @return ParameterValueTypeI - enum which represents available types
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI getParameterValueTypeI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * This is nothing but the factory method for creating a parameter value
     * from given parameter value helper dto.
     * @param parameterValueInfo
     * 			Is the helper dto the parameter value is created from.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI createParameterValueFromInfoI( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI parameterValueInfo ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * This is nothing but the factory method for creating a parameter value
     * from given parameter value data.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI createParameterValueI( double numValue, java.lang.String stringValue, long dateTimeValue, java.lang.String domainValueObjectKey ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * This operation gets the default value of a parameter
     *
     * @return default value 
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI getDefaultParameterValueI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Compares values types and checks if parameter value can be assigned to
     * parameterValue's parameter node.
     * 
     * @param parameterValue [in] - parameter value to compare to
     */
    boolean isAssignableParameterValueI( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI parameterValue ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Invoked to verify if supplied parameter value object is of well-defined state.
     *
     * @param parameterValue [in] - parameter value object
     * @param parameterizable [in] - owner of the parameter value
     */
    void checkParameterValueI( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI parameterValue , com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI parameterizable ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
