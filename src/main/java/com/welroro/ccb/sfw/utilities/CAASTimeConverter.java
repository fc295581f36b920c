package com.welroro.ccb.sfw.utilities;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Converts between dates and CAAS times. A CAAS time is a long holding the milliseconds since
 * 1970-01-01 UTC (as {@link Date#getTime()}). {@link Long#MIN_VALUE} is the null CAAS time and
 * corresponds to the NullConversion null dates; the null date's own milliseconds
 * ({@link NullConversion#NULL_DATE_MILLIS}) convert back to a null date as well.
 */
public final class CAASTimeConverter {

    private CAASTimeConverter() {
    }

    /**
     * Returns the CAAS time of a date; {@link Long#MIN_VALUE} for null or a null date.
     *
     * @param pDate the date (a Timestamp too)
     * @return the CAAS time
     */
    public static long toCAASTime(Date pDate) {
        if (NullConversion.isNull(pDate)) {
            return Long.MIN_VALUE;
        }
        return pDate.getTime();
    }

    /**
     * Returns the date of a CAAS time; {@link NullConversion#DATE_NULL_VALUE} for the null time.
     *
     * @param pCAASTime the CAAS time
     * @return the date
     */
    public static Date toDate(long pCAASTime) {
        if (isNullTime(pCAASTime)) {
            return NullConversion.DATE_NULL_VALUE;
        }
        return new Date(pCAASTime);
    }

    /**
     * Returns the Timestamp of a CAAS time; {@link NullConversion#TIMESTAMP_NULL_VALUE} for the
     * null time.
     *
     * @param pCAASTime the CAAS time
     * @return the timestamp
     */
    public static Timestamp toTimestamp(long pCAASTime) {
        if (isNullTime(pCAASTime)) {
            return NullConversion.TIMESTAMP_NULL_VALUE;
        }
        return new Timestamp(pCAASTime);
    }

    private static boolean isNullTime(long pCAASTime) {
        return NullConversion.isNull(pCAASTime) || pCAASTime == NullConversion.NULL_DATE_MILLIS;
    }
}
