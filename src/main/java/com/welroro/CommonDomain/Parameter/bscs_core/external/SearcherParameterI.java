/*
 * Declares a simple parameter used to search range parameters, with the same shape as the range
 * contract: a factory from a typed value, mask and format strings, and min and max bounds, each
 * call able to throw ComponentException or ValidationException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Searcher parameter for range parameter search
 */

public interface SearcherParameterI extends com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI
{
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/SearcherParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * A TypedParameterValueI that was never given a value keeps the Unset_ValueType discriminator,
     * and every typed getter on it then throws ClassCastException.
     */
    ParameterValueI createSearcherParameterValueI( TypedParameterValueI typedValue ) throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    java.lang.String getMaskStringI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    java.lang.String getFormatStringI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    TypedParameterValueI getMaxI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    TypedParameterValueI getMinI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
