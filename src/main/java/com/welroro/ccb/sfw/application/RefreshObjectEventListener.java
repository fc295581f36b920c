package com.welroro.ccb.sfw.application;

/**
 * Told when the cached objects of a domain class were read again from the database
 * ({@link RefreshManager}).
 */
public interface RefreshObjectEventListener {

    /**
     * @param pClass the domain class whose objects were refreshed
     */
    void objectRefreshed(Class pClass);
}
