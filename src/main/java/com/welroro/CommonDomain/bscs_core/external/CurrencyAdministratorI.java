/*
 * Contract for looking up currencies and exchange-rate types. Most role lookups come in pairs: a
 * getCurrent...I method with no argument, and a variant taking an int date. These pairs exist for
 * the home, primary GL, tax and reference currencies and for exchange-rate type by role. Home
 * currency also accepts a java.util.Date.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.CurrencyRole;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Date;
import java.util.List;
import java.util.Vector;

public interface CurrencyAdministratorI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CurrencyAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	ExchangeRateTypeI getDefaultExchangeRateTypeI() throws ComponentException, ValidationException;

	CurrencyI getCurrencyI(long currencyId) throws ComponentException;

	/**
	 * Has the same shape as getCurrencyI: it takes a long currency id and declares only
	 * ComponentException, not ValidationException.
	 */
	CurrencyI checkCurrencyI(long currencyId) throws ComponentException;

	CurrencyI getCurrentHomeCurrencyI() throws ComponentException, ValidationException;

	CurrencyI getCurrencyFromCodeI(String code) throws ComponentException, ValidationException;

	CurrencyI getHomeCurrencyI(int date) throws ComponentException, ValidationException;

	CurrencyI getHomeCurrencyI(Date date) throws ComponentException, ValidationException;

	CurrencyI getCurrentPrimaryGLCurrencyI() throws ComponentException, ValidationException;

	CurrencyI getPrimaryGLCurrencyI(int date) throws ComponentException, ValidationException;

	CurrencyI getCurrentTaxCurrencyI() throws ComponentException, ValidationException;

	CurrencyI getTaxCurrencyI(int date) throws ComponentException, ValidationException;

	CurrencyI getCurrentReferenceCurrencyI() throws ComponentException, ValidationException;

	CurrencyI getReferenceCurrencyI(int date) throws ComponentException, ValidationException;

	/**
	 * Returns a Vector rather than a List, so callers receive the synchronized legacy collection
	 * type.
	 */
	Vector<CurrencyI> getValidCurrenciesI(int date) throws ComponentException, ValidationException;

	ExchangeRateTypeI getExchangeRateTypeByRoleI(String role, int date) throws ComponentException, ValidationException;

	ExchangeRateTypeI getCurrentExchangeRateTypeByRoleI(String role) throws ComponentException, ValidationException;

	/**
	 * Currency roles can be read globally without arguments, or for one business unit given by its
	 * long id.
	 */
	List<CurrencyRole> getGlobalCurrencyRoles();

	List<CurrencyRole> getBusinessUnitCurrencyRoles(long businessUnitId);
}
