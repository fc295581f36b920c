package com.welroro.ccb.sfw.argmap;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps between the public keys (e.g. a short code) and the private keys (the numeric ids) of
 * domain objects. Domain classes are registered under key names such as "BANK" or "LANGUAGE".
 */
public final class KeyMapper {

    /** Mapping direction: public key to private key (id). */
    public static final int PUBLIC_TO_PRIVATE = 1;

    /** Mapping direction: private key (id) to public key. */
    public static final int PRIVATE_TO_PUBLIC = 2;

    /** Error code of a key name without registered class; argument: the key name. */
    public static final String RC_UNKNOWN_KEY_NAME = "KeyMapper.UnknownKeyName";

    private static final KeyMapper _instance = new KeyMapper();

    private final Map<String, Class<?>> _classes = new ConcurrentHashMap<String, Class<?>>();

    private KeyMapper() {
    }

    /** Returns the key mapper. */
    public static KeyMapper getInstance() {
        return _instance;
    }

    /**
     * Registers a domain class under a key name; several names may share a class.
     *
     * @param pKeyName the key name
     * @param pClass the domain class
     */
    public void registerClassMapping(String pKeyName, Class<?> pClass) {
        _classes.put(pKeyName, pClass);
    }

    /**
     * Maps a key of the domain class registered under a key name.
     *
     * @param pMode {@link #PUBLIC_TO_PRIVATE} or {@link #PRIVATE_TO_PUBLIC}
     * @param pKeyName the key name
     * @param pValue the key to map
     * @return the mapped key, or null if no object has the given key
     * @throws ComponentException (code {@value #RC_UNKNOWN_KEY_NAME}) if no class is registered
     *         under the key name
     */
    public static Object doMappingForClass(int pMode, String pKeyName, Object pValue) {
        Class<?> lClass = _instance._classes.get(pKeyName);
        if (lClass == null) {
            throw new ComponentException(RC_UNKNOWN_KEY_NAME, pKeyName);
        }
        return doMappingForClass(pMode, lClass, pValue);
    }

    /**
     * Maps a key of a domain class: the public key to the id (a Long), or the id (a number or its
     * text) to the public key.
     *
     * @param pMode {@link #PUBLIC_TO_PRIVATE} or {@link #PRIVATE_TO_PUBLIC}
     * @param pClass the domain class
     * @param pValue the key to map
     * @return the mapped key, or null if no object has the given key
     */
    public static Object doMappingForClass(int pMode, Class<?> pClass, Object pValue) {
        if (pValue == null) {
            return null;
        }
        if (pMode == PUBLIC_TO_PRIVATE) {
            AbstractDomainObject lObject = (AbstractDomainObject) AbstractFactory.getObjectFromPublicKey(pClass, pValue);
            return lObject == null ? null : Long.valueOf(lObject.getIDI());
        }
        if (pMode == PRIVATE_TO_PUBLIC) {
            Long lId = pValue instanceof Number ? Long.valueOf(((Number) pValue).longValue())
                                                : Long.valueOf(pValue.toString().trim());
            AbstractDomainObject lObject = (AbstractDomainObject) AbstractFactory.getObjectFromID(pClass,
                                                                                                 new Serializable[] { lId });
            return lObject == null ? null : lObject.getPublicKey();
        }
        throw new IllegalArgumentException("Unknown key mapping mode " + pMode);
    }
}
