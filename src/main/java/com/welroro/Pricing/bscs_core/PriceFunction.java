package com.welroro.Pricing.bscs_core;

/**
 * Basic interface for Price Functions which modify the price amount of pricing elements.
 */
public abstract class PriceFunction
{
    /**
     * One instance is shared by every pricing element, so implementations must not keep per-call
     * state.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PriceFunction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * This method modifies the given amount according to a rule. The rule is defined at charge type level.
     * @return the new modified price.
     */
    public abstract double calculatePrice(String pRule, double pAmount);

}
