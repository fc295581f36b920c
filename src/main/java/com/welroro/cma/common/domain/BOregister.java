package com.welroro.cma.common.domain;

import java.util.Vector;

public abstract class BOregister {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/common/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * register business objects
     *
     * @param pClassNames vector in which the objects need to be registered
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Adds the fully qualified name of Warning to the caller's vector; a null vector throws
        // NullPointerException.
        pClassNames.add(Warning.class.getName());
    }
}
