/*
 * Contract for one exchange rate between a base currency and a target currency: a double rate, its
 * exchange-rate type, and the int date it is valid since.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ExchangeRateI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/ExchangeRateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	int getValidSinceDateI() throws ComponentException, ValidationException;

	double getRateI() throws ComponentException, ValidationException;

	ExchangeRateTypeI getExchangeRateTypeI() throws ComponentException, ValidationException;

	/**
	 * The two currency getters declare no checked exceptions, unlike the other accessors here.
	 */
	CurrencyI getBaseCurrencyI();

	CurrencyI getTargetCurrencyI();
}
