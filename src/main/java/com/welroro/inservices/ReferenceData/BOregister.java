/*
 * Appends the fully qualified names of three reference data classes to the caller's vector in a
 * fixed order, without checking for names already present.
 */
package com.welroro.inservices.ReferenceData;

import java.util.Vector;

public abstract class BOregister
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * registerBOs
     * 
     * @param pClassNames
     *        Vector
     */
    public static void registerBOs (Vector<String> pClassNames)
    {
        pClassNames.add(IvrLanguage.class.getName());
        pClassNames.add(PrepaidProfile.class.getName());
        pClassNames.add(PrepaidProfileVersion.class.getName());

    }

}
