package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.SystemException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Properties read from the getters of an object: property "periodEndDate" is the result of
 * <code>getPeriodEndDate()</code> (or <code>isPeriodEndDate()</code>). The object may be of a
 * non-public (e.g. anonymous) class.
 */
public class BeanPropertyProvider implements PropertyProvider {

    /** Error code: a getter failed; arguments: property, class, reason. */
    public static final String RC_PROPERTY_FAILED = "FUNC_FRMWK_SRV.PropertyNotReadable";

    private final Object _bean;

    /**
     * @param pBean the object whose getters supply the properties
     */
    public BeanPropertyProvider(Object pBean) {
        _bean = pBean;
    }

    @Override
    public Object getPropertyValue(String pName) {
        if (pName == null || pName.isEmpty()) {
            return null;
        }
        String lSuffix = Character.toUpperCase(pName.charAt(0)) + pName.substring(1);
        Method lGetter = findGetter("get" + lSuffix);
        if (lGetter == null) {
            lGetter = findGetter("is" + lSuffix);
        }
        if (lGetter == null) {
            return null;
        }
        try {
            lGetter.setAccessible(true);
            return lGetter.invoke(_bean);
        } catch (InvocationTargetException e) {
            throw new SystemException(RC_PROPERTY_FAILED, e.getTargetException(), pName,
                                      _bean.getClass().getName(), e.getTargetException().toString());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new SystemException(RC_PROPERTY_FAILED, e, pName, _bean.getClass().getName(), e.toString());
        }
    }

    private Method findGetter(String pName) {
        for (Class<?> lClass = _bean.getClass(); lClass != null; lClass = lClass.getSuperclass()) {
            try {
                return lClass.getDeclaredMethod(pName);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
