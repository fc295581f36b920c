package com.welroro.cma.contract.domain;

import java.util.Vector;

/**
 * Registers domain objects.
 */
public abstract class BOregister
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Registers domain classes that should be considered as Business Objects
     * with the respective role by class name.
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
        // domain object
        pClassNames.add(Community.class.getName());
        //references
        pClassNames.add(EndOfCallNotification.class.getName());
        // A domain class is registered only if its name is appended here. The list is appended to
        // without checking, so calling this twice on the same vector adds every name again.
        pClassNames.add(AccountHomeRegion.class.getName());
        //Balance Transfer Reference Data set
        pClassNames.add(TransactionCode.class.getName());
        // The caller's vector is filled in the order of these calls.
        pClassNames.add(TransactionType.class.getName());
        pClassNames.add(RefillOption.class.getName());
        pClassNames.add(RefillProfile.class.getName());
    }

}
