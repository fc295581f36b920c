package com.welroro.ccb.sfw.utilities;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Converts between dates and CAAS dates. A CAAS date is an int counting the days since
 * 1970-01-01 in the server's time zone (1970-01-02 is 1), so consecutive days have consecutive
 * values; the time of day is dropped. {@link Integer#MIN_VALUE} is the null CAAS date and
 * corresponds to the NullConversion null dates.
 */
public final class CAASDateConverter {

    private CAASDateConverter() {
    }

    /**
     * Returns the CAAS date of a date; {@link Integer#MIN_VALUE} for null or a null date.
     *
     * @param pDate the date (a Timestamp too)
     * @return the CAAS date
     */
    public static int toCAASDate(Date pDate) {
        if (NullConversion.isNull(pDate)) {
            return Integer.MIN_VALUE;
        }
        return toCAASDate(pDate.getTime());
    }

    /**
     * Returns the CAAS date of a CAAS time (milliseconds since 1970-01-01 UTC);
     * {@link Integer#MIN_VALUE} for the null time or the null date's milliseconds.
     *
     * @param pMilliSeconds the time in milliseconds
     * @return the CAAS date
     */
    public static int toCAASDate(long pMilliSeconds) {
        if (NullConversion.isNull(pMilliSeconds) || pMilliSeconds == NullConversion.NULL_DATE_MILLIS) {
            return Integer.MIN_VALUE;
        }
        return (int) Instant.ofEpochMilli(pMilliSeconds).atZone(zone()).toLocalDate().toEpochDay();
    }

    /**
     * Returns a value that already is a CAAS date unchanged.
     *
     * @param pCAASDate the CAAS date
     * @return the same CAAS date
     */
    public static int toCAASDate(int pCAASDate) {
        return pCAASDate;
    }

    /**
     * Returns the start (00:00 server time) of a CAAS date in milliseconds; {@link Long#MIN_VALUE}
     * for the null CAAS date.
     *
     * @param pCAASDate the CAAS date
     * @return the milliseconds since 1970-01-01 UTC
     */
    public static long toMilliSeconds(int pCAASDate) {
        if (NullConversion.isNull(pCAASDate)) {
            return Long.MIN_VALUE;
        }
        return LocalDate.ofEpochDay(pCAASDate).atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    /**
     * Returns the start (00:00 server time) of a CAAS date; {@link NullConversion#DATE_NULL_VALUE}
     * for the null CAAS date.
     *
     * @param pCAASDate the CAAS date
     * @return the date
     */
    public static Date toDate(int pCAASDate) {
        if (NullConversion.isNull(pCAASDate)) {
            return NullConversion.DATE_NULL_VALUE;
        }
        return new Date(toMilliSeconds(pCAASDate));
    }

    /**
     * Returns the start (00:00 server time) of a CAAS date as Timestamp;
     * {@link NullConversion#TIMESTAMP_NULL_VALUE} for the null CAAS date.
     *
     * @param pCAASDate the CAAS date
     * @return the timestamp
     */
    public static Timestamp toTimestamp(int pCAASDate) {
        if (NullConversion.isNull(pCAASDate)) {
            return NullConversion.TIMESTAMP_NULL_VALUE;
        }
        return new Timestamp(toMilliSeconds(pCAASDate));
    }

    /**
     * Returns the start (00:00 server time) of the day of a date as a plain java.util.Date;
     * null and null dates are returned unchanged.
     *
     * @param pDate the date
     * @return the day's start
     */
    public static Date trimDate(Date pDate) {
        if (NullConversion.isNull(pDate)) {
            return pDate;
        }
        return toDate(toCAASDate(pDate));
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }
}
