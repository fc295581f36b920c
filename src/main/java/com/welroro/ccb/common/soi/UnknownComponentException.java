package com.welroro.ccb.common.soi;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when a service accessor is asked for an SOI name or version the service layer does not
 * offer.
 */
public class UnknownComponentException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code: arguments are the SOI name and version. */
    public static final String RC_UNKNOWN_COMPONENT = "FUNC_FRMWK_SRV.UnknownComponent";

    /**
     * @param pSoiName the SOI name asked for
     * @param pSoiVersion the SOI version asked for
     */
    public UnknownComponentException(String pSoiName, String pSoiVersion) {
        super(RC_UNKNOWN_COMPONENT, new Object[] { pSoiName, pSoiVersion });
    }
}
