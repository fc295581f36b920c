package com.welroro.ccb.common.currency;

import java.util.Date;

/**
 * Converts amounts between currencies. Amounts are not rounded; a NullConversion null amount
 * (-Double.MAX_VALUE) is returned unchanged.
 */
public interface ICurrencyConverter {

    /**
     * Converts an amount at today's rate of the default conversion rate type.
     *
     * @param pAmount the amount in the source currency
     * @param pFrom the source currency
     * @param pTo the target currency
     * @return the amount in the target currency
     */
    double convert(double pAmount, ICurrency pFrom, ICurrency pTo);

    /**
     * Converts an amount at today's rate of a conversion rate type.
     *
     * @param pAmount the amount in the source currency
     * @param pFrom the source currency
     * @param pTo the target currency
     * @param pConversionRateType id of the conversion rate type
     * @return the amount in the target currency
     */
    double convert(double pAmount, ICurrency pFrom, ICurrency pTo, long pConversionRateType);

    /**
     * Converts an amount at the rate valid on a date.
     *
     * @param pAmount the amount in the source currency
     * @param pFrom the source currency
     * @param pTo the target currency
     * @param pDate the date whose rate is used
     * @param pConversionRateType id of the conversion rate type
     * @return the amount in the target currency
     */
    double convert(double pAmount, ICurrency pFrom, ICurrency pTo, Date pDate, long pConversionRateType);
}
