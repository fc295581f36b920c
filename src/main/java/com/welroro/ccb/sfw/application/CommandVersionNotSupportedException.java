package com.welroro.ccb.sfw.application;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when a command is asked for in a version that has no implementation.
 */
public class CommandVersionNotSupportedException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code: arguments are the command name and version. */
    public static final String RC_VERSION_NOT_SUPPORTED = "FUNC_FRMWK_SRV.CommandVersionNotSupported";

    /**
     * @param pCommandName the command
     * @param pCommandVersion the version asked for
     */
    public CommandVersionNotSupportedException(String pCommandName, String pCommandVersion) {
        super(RC_VERSION_NOT_SUPPORTED, new Object[] { pCommandName, pCommandVersion });
    }
}
