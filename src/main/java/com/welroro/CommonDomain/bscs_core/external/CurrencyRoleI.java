/*
 * Holds the two-letter codes of the currency roles as interface constants.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CurrencyRoleI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CurrencyRoleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Interface fields are implicitly public, static and final, and String literals are
	 * compile-time constants, so callers compile these codes in and must be recompiled if one
	 * changes.
	 */
	String HomeCurrency = "HO";
	String TaxCurrency = "TX";
	String ReferenceCurrency = "RF";
	String PrimaryGLCurrency = "PG";
}
