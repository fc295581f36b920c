package com.welroro.ccb.sfw.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners when the cached objects of a domain class were refreshed, e.g. by
 * {@link AbstractFactory#readAllObjects(Class, boolean)}, so that data derived from them (indexes,
 * lookup tables) can be rebuilt.
 */
public final class RefreshManager {

    private static final Map<Class<?>, CopyOnWriteArrayList<RefreshObjectEventListener>> LISTENERS =
        new ConcurrentHashMap<Class<?>, CopyOnWriteArrayList<RefreshObjectEventListener>>();

    private RefreshManager() {
    }

    /**
     * Registers a listener for the refreshes of a class (and its subclasses).
     *
     * @param pListener the listener
     * @param pClass the domain class
     */
    public static void registerRefreshEventListener(RefreshObjectEventListener pListener, Class<?> pClass) {
        LISTENERS.computeIfAbsent(pClass, c -> new CopyOnWriteArrayList<RefreshObjectEventListener>()).addIfAbsent(pListener);
    }

    /**
     * Tells the listeners of a class and of its superclasses that its objects were refreshed.
     *
     * @param pClass the refreshed class
     */
    public static void objectsRefreshed(Class<?> pClass) {
        for (Map.Entry<Class<?>, CopyOnWriteArrayList<RefreshObjectEventListener>> lEntry : LISTENERS.entrySet()) {
            if (lEntry.getKey().isAssignableFrom(pClass)) {
                for (RefreshObjectEventListener lListener : lEntry.getValue()) {
                    lListener.objectRefreshed(lEntry.getKey());
                }
            }
        }
    }
}
