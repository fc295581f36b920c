/*
 * Declares a simple parameter whose values are bounded by a minimum and maximum and described by
 * mask and format strings, and which builds parameter values from a typed union value. Every
 * operation may throw ComponentException or ValidationException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

public interface RangeParameterI extends com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI
{
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/RangeParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    ParameterValueI createRangeParameterValueI( com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI typedValue ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    java.lang.String getMaskStringI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    java.lang.String getFormatStringI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * The bounds come back as a tagged union, so read discriminator() first: calling doubleValue()
     * on a string-typed bound throws ClassCastException.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI getMaxI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI getMinI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
