package com.welroro.ccb.sfw.utilities;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

/**
 * The server's clock and calendar helpers. "Date" results are the start (00:00) of a day,
 * "time" results keep the time of day; all in the server's time zone.
 */
public final class ServerTime {

    private ServerTime() {
    }

    /** Returns the current time. */
    public static Timestamp getCurrentTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** Returns the current time as CAAS time (milliseconds since 1970-01-01 UTC). */
    public static long getCurrentTimeAsLong() {
        return System.currentTimeMillis();
    }

    /** Returns the start (00:00) of today. */
    public static Timestamp getCurrentDate() {
        return new Timestamp(startOf(LocalDate.now(zone())));
    }

    /** Returns today as CAAS date. */
    public static int getCurrentDateAsInt() {
        return (int) LocalDate.now(zone()).toEpochDay();
    }

    /** Returns the current time to the minute as text, e.g. "2021-06-17 14:05". */
    public static String getCurrentDateMinuteAsString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Returns the start (00:00) of tomorrow. */
    public static Timestamp getNextDayDate() {
        return new Timestamp(getStartNextDay());
    }

    /**
     * Returns the start (00:00) of the day after a date.
     *
     * @param pDate the date
     * @return the next day's start
     */
    public static Timestamp getNextDayDate(Date pDate) {
        return new Timestamp(startOf(toLocalDate(pDate).plusDays(1)));
    }

    /** Returns the start (00:00) of tomorrow in milliseconds. */
    public static long getStartNextDay() {
        return startOf(LocalDate.now(zone()).plusDays(1));
    }

    /**
     * Returns the Timestamp of a CAAS time; the null Timestamp for the null time.
     *
     * @param pCAASTime milliseconds since 1970-01-01 UTC
     * @return the timestamp
     */
    public static Timestamp getDate(long pCAASTime) {
        return CAASTimeConverter.toTimestamp(pCAASTime);
    }

    /**
     * Returns a date as Timestamp; the null Timestamp for null or a null date.
     *
     * @param pDate the date
     * @return the timestamp
     */
    public static Timestamp getDate(Date pDate) {
        return CAASTimeConverter.toTimestamp(CAASTimeConverter.toCAASTime(pDate));
    }

    /**
     * Returns the start (00:00) of the day a period after today.
     *
     * @param pPeriod the length of the period
     * @param pUnit the unit: 'D' days, 'W' weeks, 'M' months, 'Y' years, 'H' hours (either case)
     * @return the day's start
     */
    public static Date getDate(int pPeriod, char pUnit) {
        LocalDateTime lEnd = LocalDateTime.now(zone()).plus(pPeriod, toUnit(pUnit));
        return new Date(startOf(lEnd.toLocalDate()));
    }

    /**
     * Returns the current time plus a period.
     *
     * @param pPeriod the length of the period
     * @param pUnit the unit: 'D' days, 'W' weeks, 'M' months, 'Y' years, 'H' hours (either case)
     * @return the time
     */
    public static Date getDateWithTime(int pPeriod, char pUnit) {
        ZonedDateTime lEnd = ZonedDateTime.now(zone()).plus(pPeriod, toUnit(pUnit));
        return Date.from(lEnd.toInstant());
    }

    /**
     * Returns a time plus an offset, with seconds and milliseconds set to 0.
     *
     * @param pTime the time
     * @param pOffset the offset in milliseconds
     * @return the timestamp, cut to the minute
     */
    public static Timestamp getZeroSecondsTimestamp(Timestamp pTime, long pOffset) {
        long lTime = pTime.getTime() + pOffset;
        return new Timestamp(lTime - Math.floorMod(lTime, 60000L));
    }

    /**
     * Returns the start (00:00) of the day of a date; null and null dates are returned unchanged.
     *
     * @param pDate the date
     * @return the day's start
     */
    public static Date trim(Date pDate) {
        if (NullConversion.isNull(pDate)) {
            return pDate;
        }
        return new Date(startOf(toLocalDate(pDate)));
    }

    /**
     * Converts a server local time into the same wall-clock time in UTC.
     *
     * @param pDate the local time
     * @return the UTC time
     */
    public static Date convertToUTC(Date pDate) {
        return new Date(pDate.getTime() - offset(pDate.getTime()));
    }

    /**
     * Converts a server local time into the same wall-clock time in UTC.
     *
     * @param pTime the local time
     * @return the UTC time
     */
    public static Timestamp convertToUTC(Timestamp pTime) {
        return new Timestamp(pTime.getTime() - offset(pTime.getTime()));
    }

    /**
     * Converts a UTC time into the same wall-clock time of the server's time zone.
     *
     * @param pDate the UTC time
     * @return the local time
     */
    public static Date convertToLocalTime(Date pDate) {
        return new Date(pDate.getTime() + offset(pDate.getTime()));
    }

    private static ChronoUnit toUnit(char pUnit) {
        switch (Character.toUpperCase(pUnit)) {
            case 'D':
                return ChronoUnit.DAYS;
            case 'W':
                return ChronoUnit.WEEKS;
            case 'M':
                return ChronoUnit.MONTHS;
            case 'Y':
                return ChronoUnit.YEARS;
            case 'H':
                return ChronoUnit.HOURS;
            default:
                throw new IllegalArgumentException("Unknown period unit '" + pUnit + "'");
        }
    }

    private static long offset(long pTime) {
        return TimeZone.getDefault().getOffset(pTime);
    }

    private static LocalDate toLocalDate(Date pDate) {
        return Instant.ofEpochMilli(pDate.getTime()).atZone(zone()).toLocalDate();
    }

    private static long startOf(LocalDate pDay) {
        return pDay.atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }
}
