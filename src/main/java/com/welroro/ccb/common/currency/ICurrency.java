package com.welroro.ccb.common.currency;

/**
 * A currency, as seen by currency conversion.
 */
public interface ICurrency {

    /** Returns the currency's id. */
    long getId();

    /** Returns the letter code, e.g. "EUR". */
    String getLetterCode();

    /** Returns the number of decimals valid today. */
    short getNumberOfDecimals();
}
