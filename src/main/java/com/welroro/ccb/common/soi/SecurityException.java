package com.welroro.ccb.common.soi;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when a login is refused: unknown user or wrong password.
 */
public class SecurityException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code: the argument is the user name. */
    public static final String RC_LOGIN_REFUSED = "FUNC_FRMWK_SRV.LoginRefused";

    /**
     * @param pUserName the user whose login was refused
     */
    public SecurityException(String pUserName) {
        super(RC_LOGIN_REFUSED, new Object[] { pUserName });
    }
}
