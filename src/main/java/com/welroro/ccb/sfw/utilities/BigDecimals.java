package com.welroro.ccb.sfw.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding of amounts.
 */
public final class BigDecimals {

    private BigDecimals() {
    }

    /**
     * Rounds an amount half up to a number of decimals, e.g. 2.345 to 2 decimals gives 2.35.
     *
     * @param pValue the amount
     * @param pDecimals the number of decimals
     * @return the rounded amount
     */
    public static double getRoundedDouble(double pValue, int pDecimals) {
        return BigDecimal.valueOf(pValue).setScale(pDecimals, RoundingMode.HALF_UP).doubleValue();
    }
}
