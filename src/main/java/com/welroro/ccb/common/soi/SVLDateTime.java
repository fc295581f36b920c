package com.welroro.ccb.common.soi;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * A date and time value of an {@link SVLObject}. An empty value holds
 * {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE}. The value can be changed, so an instance
 * should not be shared between objects.
 */
public class SVLDateTime implements Serializable, Comparable<SVLDateTime> {

    private static final long serialVersionUID = 1L;

    private long _time;

    /**
     * @param pTime milliseconds since the epoch, or {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE}
     */
    protected SVLDateTime(long pTime) {
        _time = pTime;
    }

    /**
     * @return the date and time, or <code>null</code> for an empty value
     */
    public Date getDateTime() {
        return isNull() ? null : new Date(_time);
    }

    /**
     * @return the milliseconds since the epoch, {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE} for an empty value
     */
    public long getTime() {
        return _time;
    }

    /**
     * @param pTime milliseconds since the epoch, or {@link SVLNullConversion#TIMESTAMP_LONG_NULL_VALUE}
     */
    public void setDateTime(long pTime) {
        _time = pTime;
    }

    /**
     * @return <code>true</code> for an empty value
     */
    public boolean isNull() {
        return _time == SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE;
    }

    /**
     * @param pOther another value
     * @return <code>true</code> if this point in time lies before the other one
     */
    public boolean before(SVLDateTime pOther) {
        return _time < pOther._time;
    }

    @Override
    public int compareTo(SVLDateTime pOther) {
        return Long.compare(_time, pOther._time);
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof SVLDateTime && ((SVLDateTime) pOther)._time == _time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(_time);
    }

    @Override
    public String toString() {
        return isNull() ? "" : new Timestamp(_time).toString();
    }
}
