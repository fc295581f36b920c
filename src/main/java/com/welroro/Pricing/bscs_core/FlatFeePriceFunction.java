package com.welroro.Pricing.bscs_core;

/**
 * Implementation of a Price Function just returning the given amount.
 */

public class FlatFeePriceFunction extends PriceFunction
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/FlatFeePriceFunction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Implementation that just returns the given amount
     */
    public double calculatePrice(String pRule, double pAmount)
    {
        // The rule is ignored, so an amount of 12.5 comes back as 12.5.
        return pAmount;
    }
}
