package com.welroro.Resource.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * The class provides all attributes used for creation
 * of a resource.
 * <br>
 * Concrete attributes class must have method instance
 * which returns instance of the class with initialized
 * defaults.
 *
 */
public abstract class CreationAttributes extends Attributes {

    /**
     * Identifies the class based on CMX SCCS string.
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/CreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the attributes for creation of the resource.
     * The base implementation returns null.
     * @return instance of the object
     */
    static public CreationAttributes getInstance() {
       // The base returns null, so callers need a subclass. getInstance(Class) instead calls the
       // static no-argument method instance on the class found by lookupClass, and any reflection
       // failure propagates as Exception.
       return null;
    }

    /**
     * Returns initialized instance of the creation attributes
     * for given class.
     * <br>
     * The method uses lookup class to get class for given class.
     *
     * @param pClass class for which instance
     *               to be returned
     * @return instance of the attributes
     * @throws Exception when the instance can not be returned
     */
    protected static CreationAttributes getInstance(Class<?> pClass)
            throws Exception {
        // get desired class
        Class<?> toBeCreatedClass  = AbstractDomainObject.lookupClass(pClass);
        // get instance method of the class
        return (CreationAttributes) (toBeCreatedClass.getMethod(
                "instance", new Class[0])).invoke(null, new Object[0]);
    } // getInstance(Class)
}
