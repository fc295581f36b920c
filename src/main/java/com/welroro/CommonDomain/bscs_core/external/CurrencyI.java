/*
 * Contract for a currency domain object, combining the domain interface with the shared ICurrency
 * type. Besides the letter code, digit code and name, each property check has a current form and a
 * form taking an int date. These cover the number of decimals, the home, primary GL, tax,
 * reference, GL and EMU status, and rounding. getInvalidFromDateI also returns its date as an int.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.common.currency.ICurrency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CurrencyI extends AbstractDomainObjectI, ICurrency {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CurrencyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getLetterCodeI() throws ComponentException, ValidationException;

	String getNameI() throws ComponentException, ValidationException;

	String getDigitCodeI() throws ComponentException, ValidationException;

	short getCurrentNumberOfDecimalsI() throws ComponentException, ValidationException;

	boolean isCurrentHomeCurrencyI() throws ComponentException, ValidationException;

	/**
	 * Counterpart of roundToPrecisionI without the date argument; both take and return a double
	 * amount.
	 */
	double roundToCurrentPrecisionI(double amount) throws ComponentException, ValidationException;

	short getNumberOfDecimalsI(int date) throws ComponentException, ValidationException;

	boolean isHomeCurrencyI(int date) throws ComponentException, ValidationException;

	boolean isCurrentPrimaryGLCurrencyI() throws ComponentException, ValidationException;

	boolean isPrimaryGLCurrencyI(int date) throws ComponentException, ValidationException;

	boolean isCurrentTaxCurrencyI() throws ComponentException, ValidationException;

	boolean isTaxCurrencyI(int date) throws ComponentException, ValidationException;

	boolean isCurrentReferenceCurrencyI() throws ComponentException, ValidationException;

	boolean isReferenceCurrencyI(int date) throws ComponentException, ValidationException;

	/**
	 * The naming varies: isCurrentPrimaryGLCurrencyI and isCurrentTaxCurrencyI, but
	 * isCurrentlyGLCurrencyI and isCurrentlyEMUCurrencyI, so check the exact name when calling.
	 */
	boolean isCurrentlyGLCurrencyI() throws ComponentException, ValidationException;

	boolean isGLCurrencyI(int date) throws ComponentException, ValidationException;

	boolean isCurrentlyEMUCurrencyI() throws ComponentException, ValidationException;

	boolean isEMUCurrencyI(int date) throws ComponentException, ValidationException;

	double roundToPrecisionI(int date, double amount) throws ComponentException, ValidationException;

	int getInvalidFromDateI() throws ComponentException, ValidationException;

}
