package com.welroro.ccb.sfw.application;

/**
 * Access to the {@link ServiceContext} of the calling thread for code outside the service layer.
 */
public final class ServiceContextHolder {

    private ServiceContextHolder() {
    }

    /**
     * @return the current service context
     * @throws com.welroro.ccb.func.ect.SystemException if the thread has none
     */
    public static ServiceContext currentServiceContext() {
        return ServiceContext.getCurrent();
    }
}
