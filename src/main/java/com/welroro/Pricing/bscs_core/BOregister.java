package com.welroro.Pricing.bscs_core;

import java.util.Vector;

/**
 * Lists the domain classes of this package for registration; the order of the adds below is the
 * order they appear in the vector.
 */
public abstract class BOregister
{
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Adds the class names of the domain classes of this package to the given vector.
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
        // Appends without checking, so a second call puts the same names in again.
        pClassNames.add(PricingScheme.class.getName());
        pClassNames.add(PricingElement.class.getName());
        pClassNames.add(ChargeType.class.getName());
        pClassNames.add(PricingElementCategory.class.getName());
        pClassNames.add(PricingAmount.class.getName());
        pClassNames.add(PricingParameterValue.class.getName());
    }
}
