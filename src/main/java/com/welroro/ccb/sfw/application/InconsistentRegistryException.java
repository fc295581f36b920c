package com.welroro.ccb.sfw.application;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when a command version is registered a second time with another implementation.
 */
public class InconsistentRegistryException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code: arguments are the command name and version. */
    public static final String RC_ALREADY_REGISTERED = "FUNC_FRMWK_SRV.CommandAlreadyRegistered";

    /**
     * @param pCommandName the command
     * @param pCommandVersion the version
     */
    public InconsistentRegistryException(String pCommandName, String pCommandVersion) {
        super(RC_ALREADY_REGISTERED, new Object[] { pCommandName, pCommandVersion });
    }
}
