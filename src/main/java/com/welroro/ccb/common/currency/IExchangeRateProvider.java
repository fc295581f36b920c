package com.welroro.ccb.common.currency;

import java.util.Date;
import java.util.Map;

/**
 * Supplies exchange rates.
 */
public interface IExchangeRateProvider {

    /** Returns the id of the default conversion rate type. */
    long getDefaultConversionRateType();

    /**
     * Returns the rates of a currency pair in a date range, keyed by day of month: a rate keyed
     * with day d holds from that day on, the rate in force before the range is keyed with day 1.
     * The range is meant to lie within one month.
     *
     * @param pBaseCurrency id of the currency converted from
     * @param pTargetCurrency id of the currency converted to
     * @param pFromDate first day of the range
     * @param pUntilDate last day of the range
     * @param pConversionRateType id of the conversion rate type
     * @return the rates by day of month; empty if there is none
     */
    Map<Integer, Double> readExchangeRates(long pBaseCurrency, long pTargetCurrency, Date pFromDate,
                                           Date pUntilDate, long pConversionRateType);
}
