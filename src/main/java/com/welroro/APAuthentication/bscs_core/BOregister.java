package com.welroro.APAuthentication.bscs_core;

import java.util.Vector;

/**
 * The <code>BOregister</code> is managing the domain object names. 
 * 
 */
public abstract class BOregister {

    public static final String WHAT_ID
        = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Register all represented address authentication domain objects. 
     * 
     * @param pClassNames the vector to which the domain object class names are appended.
     * 
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Appends the classes AddressAuthenticator queries through AbstractFactory. The vector is
        // only appended to, so existing entries are kept.
        pClassNames.add(City.class.getName());
        pClassNames.add(Street.class.getName());
    }
}
