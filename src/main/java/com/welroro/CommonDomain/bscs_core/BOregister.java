/*
 * Supplies the fully qualified names of the core domain classes in this package as one list that a
 * caller can pass on for registration.
 */
package com.welroro.CommonDomain.bscs_core;

import java.util.Vector;

public abstract class BOregister {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Appends one entry per listed class, in the order written, without checking what the vector
	 * already holds, so calling it twice with the same vector adds every name twice.
	 */
	public static void registerBOs(Vector<String> bvec) {
		bvec.add(BusinessUnit.class.getName());
		bvec.add(AmountFunction.class.getName());
		bvec.add(AmountValue.class.getName());
		bvec.add(Country.class.getName());
		bvec.add(Currency.class.getName());
		bvec.add(ExchangeRate.class.getName());
		bvec.add(ExchangeRateType.class.getName());
		bvec.add(MoneyRoundingRule.class.getName());
		bvec.add(Reason.class.getName());
		bvec.add(GMDPriorities.class.getName());
		bvec.add(BalanceAdjustmentReason.class.getName());
		bvec.add(DataDomain.class.getName());
		bvec.add(CurrencyRole.class.getName());
		bvec.add(CurrencyVersion.class.getName());
		bvec.add(BusinessEntityDefinition.class.getName());
		bvec.add(SystemConfiguration.class.getName());
		bvec.add(TimeZones.class.getName());
		bvec.add(ReratingReason.class.getName());
	}
}
