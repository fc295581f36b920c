package com.welroro.ccb.common.soi;

import java.io.Serializable;
import java.util.Date;

/**
 * A date value of an {@link SVLObject}. An empty date holds
 * {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE}.
 */
public class SVLDate implements Serializable, Comparable<SVLDate> {

    private static final long serialVersionUID = 1L;

    private final long _time;

    /**
     * @param pTime milliseconds since the epoch, or {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE}
     */
    protected SVLDate(long pTime) {
        _time = pTime;
    }

    /**
     * @return the date, or <code>null</code> for an empty date
     */
    public Date getDate() {
        return isNull() ? null : new Date(_time);
    }

    /**
     * @return the milliseconds since the epoch, {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE} for an empty date
     */
    public long getTime() {
        return _time;
    }

    /**
     * @return <code>true</code> for an empty date
     */
    public boolean isNull() {
        return _time == SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE;
    }

    /**
     * @param pOther another date
     * @return <code>true</code> if this date lies before the other one
     */
    public boolean before(SVLDate pOther) {
        return _time < pOther._time;
    }

    @Override
    public int compareTo(SVLDate pOther) {
        return Long.compare(_time, pOther._time);
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof SVLDate && ((SVLDate) pOther)._time == _time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(_time);
    }

    @Override
    public String toString() {
        return isNull() ? "" : new java.sql.Date(_time).toString();
    }
}
