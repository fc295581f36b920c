/*
 * Converts amounts between currencies by multiplying them with a rate from ExchangeRateCache. The
 * shorter convert overloads fill in the cache's default rate type and the current server time, and
 * every path that converts ends in the five-argument method. The class is a singleton and holds no
 * state of its own.
 */
package com.welroro.ccb.common.currency;

import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;

/**
 * Converts amounts between currencies with the rates of the {@link ExchangeRateCache}. Amounts
 * are not rounded; the NullConversion null amount and amounts between equal currencies are
 * returned unchanged.
 */
public final class CurrencyConverter implements ICurrencyConverter {

    private static final CurrencyConverter _instance = new CurrencyConverter();

    private CurrencyConverter() {
    }

    /** Returns the converter. */
    public static CurrencyConverter getInstance() {
        return _instance;
    }

    @Override
    public double convert(double pAmount, ICurrency pFrom, ICurrency pTo) {
        // This check runs here as well, so the default rate type is not fetched for an amount that
        // comes back unchanged.
        if (isUnchanged(pAmount, pFrom, pTo)) {
            return pAmount;
        }
        return convert(pAmount, pFrom, pTo, ExchangeRateCache.getInstance().getDefaultConversionRateType());
    }

    @Override
    public double convert(double pAmount, ICurrency pFrom, ICurrency pTo, long pConversionRateType) {
        // Uses the rate in force at the current server time.
        return convert(pAmount, pFrom, pTo, ServerTime.getCurrentTime(), pConversionRateType);
    }

    @Override
    public double convert(double pAmount, ICurrency pFrom, ICurrency pTo, Date pDate, long pConversionRateType) {
        if (isUnchanged(pAmount, pFrom, pTo)) {
            return pAmount;
        }
        // Example: 100 at a rate of 0.9 gives 90; the result keeps every fraction digit.
        return pAmount * ExchangeRateCache.getInstance().getExchangeRate(pFrom.getId(), pTo.getId(), pDate,
                                                                        pConversionRateType);
    }

    private static boolean isUnchanged(double pAmount, ICurrency pFrom, ICurrency pTo) {
        // Currencies are compared by id, so two currency objects with the same id count as equal.
        return NullConversion.isNull(pAmount) || pFrom.getId() == pTo.getId();
    }
}
