package com.welroro.ccb.common.soi;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when an attribute of an {@link SVLObject} is read with a getter that does not match the
 * type of its value, or when a value of no SVL type is stored.
 */
public class InvalidParameterTypeException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code: arguments are the attribute (or value class) and the type asked for. */
    public static final String RC_INVALID_PARAMETER_TYPE = "FUNC_FRMWK_SRV.InvalidParameterType";

    /**
     * @param pAttributeName the attribute read, or the class of the rejected value
     * @param pExpectedType the type the caller asked for
     */
    public InvalidParameterTypeException(String pAttributeName, String pExpectedType) {
        super(RC_INVALID_PARAMETER_TYPE, new Object[] { pAttributeName, pExpectedType });
    }
}
