package com.welroro.Pricing.bscs_core;

/**
 * Price function for usage; returns the amount unchanged.
 */
public class UsagePriceFunction extends PriceFunction
{
	public static final String WHAT_ID = "@(#)"+"lhsj_main/" +
			"bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/UsagePriceFunction.java," +
			" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 *
	 * @param pRule  Rating information
	 * @param pAmount amount
	 * @return pAmount unchanged
	 */
	public double calculatePrice(String pRule, double pAmount) {
		// pRule is ignored; an amount of 2.5 yields 2.5.
		return pAmount;
	}

}
