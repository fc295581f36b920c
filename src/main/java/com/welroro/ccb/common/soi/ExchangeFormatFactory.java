package com.welroro.ccb.common.soi;

import java.util.Date;

/**
 * Creates the values of the service layer's exchange format: {@link SVLObject}s, their lists,
 * dates, date-times and amounts.
 */
public final class ExchangeFormatFactory {

    private static final ExchangeFormatFactory INSTANCE = new ExchangeFormatFactory();

    private ExchangeFormatFactory() {
    }

    /**
     * @return the factory
     */
    public static ExchangeFormatFactory instance() {
        return INSTANCE;
    }

    /**
     * @return a new empty object
     */
    public SVLObject createSVLObject() {
        return new SVLObject();
    }

    /**
     * @param pCapacity expected number of attributes
     * @return a new empty object
     */
    public SVLObject createSVLObject(int pCapacity) {
        return new SVLObject(pCapacity);
    }

    /**
     * @return a new empty list
     */
    public SVLObjectList createSVLObjectList() {
        return new SVLObjectList();
    }

    /**
     * @param pCapacity expected number of entries
     * @return a new empty list
     */
    public SVLObjectList createSVLObjectList(int pCapacity) {
        return new SVLObjectList(pCapacity);
    }

    /**
     * @return an empty date
     */
    public SVLDate createSVLDate() {
        return new SVLDate(SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE);
    }

    /**
     * @param pDate the date, <code>null</code> gives an empty date
     * @return the date value
     */
    public SVLDate createSVLDate(Date pDate) {
        return new SVLDate(pDate == null ? SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE : pDate.getTime());
    }

    /**
     * @param pTime milliseconds since the epoch
     * @return the date value
     */
    public SVLDate createSVLDate(long pTime) {
        return new SVLDate(pTime);
    }

    /**
     * @return an empty date-time
     */
    public SVLDateTime createSVLDateTime() {
        return new SVLDateTime(SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE);
    }

    /**
     * @param pDate the point in time (also a {@link java.sql.Timestamp}), <code>null</code> gives an empty value
     * @return the date-time value
     */
    public SVLDateTime createSVLDateTime(Date pDate) {
        return new SVLDateTime(pDate == null ? SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE : pDate.getTime());
    }

    /**
     * @param pTime milliseconds since the epoch
     * @return the date-time value
     */
    public SVLDateTime createSVLDateTime(long pTime) {
        return new SVLDateTime(pTime);
    }

    /**
     * @param pAmount the amount
     * @param pCurrencyCode the currency letter code, may be <code>null</code>
     * @return the amount value
     */
    public SVLMoney createSVLMoney(double pAmount, String pCurrencyCode) {
        return new SVLMoney(pAmount, pCurrencyCode);
    }
}
