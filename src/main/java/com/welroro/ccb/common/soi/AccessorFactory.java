package com.welroro.ccb.common.soi;

/**
 * The session of a login: hands out {@link ServiceAccessor}s that execute commands as the user
 * who logged in.
 */
public interface AccessorFactory {

    /**
     * @param pSoiName the SOI name
     * @param pSoiVersion the SOI version
     * @return an accessor for that SOI version
     * @throws UnknownComponentException the SOI version is not offered
     */
    ServiceAccessor getServiceAccessor(String pSoiName, String pSoiVersion) throws UnknownComponentException;

    /**
     * Ends the session; its accessors are not used afterwards.
     */
    void dispose();
}
