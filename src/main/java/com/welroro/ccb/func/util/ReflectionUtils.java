package com.welroro.ccb.func.util;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {

    /** Error code of a class that cannot be instantiated. */
    public static final String RC_CREATE_FAILED = "Reflection.CreateObjectFailed";

    private ReflectionUtils() {
    }

    /**
     * Creates an object with the class's no-argument constructor.
     *
     * @param pClass the class
     * @return the new object
     * @throws ComponentException (code {@value #RC_CREATE_FAILED}, argument: class name) if the
     *         class cannot be instantiated
     */
    public static <T> T createObject(Class<T> pClass) {
        try {
            return pClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ComponentException(RC_CREATE_FAILED, e, pClass.getName());
        }
    }
}
