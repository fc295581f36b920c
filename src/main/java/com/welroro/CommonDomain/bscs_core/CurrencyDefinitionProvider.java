/*
 * Answers currency lookups through ICurrencyDefinitionProvider by passing each request on to the
 * CurrencyAdministrator singleton. Dates are converted to the administrator's int form on the way.
 * Callers share one instance, which getInstance creates lazily and then reuses.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.common.currency.ICurrency;
import com.welroro.ccb.common.currency.ICurrencyDefinitionProvider;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import java.util.Date;
import java.util.List;

/**
 * Provides the currency definitions held by the CurrencyAdministrator.
 */
public class CurrencyDefinitionProvider extends AbstractDomainObject
        implements Singleton, TransientObject, ICurrencyDefinitionProvider {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CurrencyDefinitionProvider.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Volatile so the unlocked read in getInstance sees an instance fully set up by newInstance on
     * another thread.
     */
    protected static volatile CurrencyDefinitionProvider _instance;

    /**
     * This method returns the reference to the CurrencyDefinitionProvider.
     * @return the CurrencyDefinitionProvider.
     * @exception ComponentException.
     */
    public static CurrencyDefinitionProvider getInstance() throws ComponentException {
        // Fast path without locking; only the first callers, while the field is still null, enter
        // the synchronized newInstance.
        if (_instance == null) {
            _instance = newInstance();
        }

        return _instance;
    }

    /**
     * This method returns a new instance of this type.
     */
    private static synchronized CurrencyDefinitionProvider newInstance()
            throws ComponentException {
        // Checked again under the class lock so that threads racing past the first check still
        // create only one instance.
        if (_instance == null) {
            _instance = (CurrencyDefinitionProvider) AbstractFactory.createSingleton(
                    CurrencyDefinitionProvider.class.getName(), 
                    CurrencyDefinitionProvider.class);

            // If the factory yields nothing, the class builds its own instance so getInstance
            // never returns null.
            if (_instance == null) {
                CurrencyDefinitionProvider lInstance = new CurrencyDefinitionProvider();
                _instance = lInstance;
            }
        }

        return _instance;
    }

    /**
     * Protected, so outside the package and subclasses instances come through getInstance.
     */
    protected CurrencyDefinitionProvider() {

    }

    /**
     * @see com.welroro.ccb.common.currency.ICurrencyDefinitionProvider#getCurrencies()
     */
    public List<ICurrency> getCurrencies() {
        // The double cast through a raw List returns the administrator's list as List<ICurrency>
        // without copying it; element types are not checked here.
        return (List<ICurrency>) (List) CurrencyAdministrator.getInstance().getAllCurrencies();
    }

    /**
     * @see com.welroro.ccb.common.currency.ICurrencyDefinitionProvider#getCurrencies(java.util.Date)
     */
    public List<ICurrency> getCurrencies(Date pDate) {

        if (pDate == null) {
            throw new IllegalArgumentException("Currency: date must be non null.");
        }

        // The Date is turned into the int date form before the administrator picks the currencies
        // valid on that day.
        return (List<ICurrency>) (List) CurrencyAdministrator.getInstance().getValidCurrenciesI(
                CAASDateConverter.toCAASDate(pDate));
    }

    /**
     * @see com.welroro.ccb.common.currency.ICurrencyDefinitionProvider#getCurrency(long)
     */
    public ICurrency getCurrency(long pCurrencyId) {
        return CurrencyAdministrator.getInstance().getCurrencyI(pCurrencyId);
    }

    /**
     * @see com.welroro.ccb.common.currency.ICurrencyDefinitionProvider#getCurrency(String)
     */
    public ICurrency getCurrency(String pLetterCode) {

        // A null code fails here with IllegalArgumentException instead of reaching the
        // administrator.
        if (pLetterCode == null) {
            throw new IllegalArgumentException("Currency: letter code must be non null.");
        }

        return CurrencyAdministrator.getInstance().getCurrencyFromCodeI(pLetterCode);
    }

}
