package com.welroro.ccb.common.currency;

import java.util.Date;
import java.util.List;

/**
 * Supplies the currency definitions.
 */
public interface ICurrencyDefinitionProvider {

    /** Returns all currencies. */
    List<ICurrency> getCurrencies();

    /**
     * Returns the currencies valid on a date.
     *
     * @param pDate the date
     */
    List<ICurrency> getCurrencies(Date pDate);

    /**
     * Returns a currency by id.
     *
     * @param pCurrencyId the id
     */
    ICurrency getCurrency(long pCurrencyId);

    /**
     * Returns a currency by letter code.
     *
     * @param pLetterCode the letter code
     */
    ICurrency getCurrency(String pLetterCode);
}
