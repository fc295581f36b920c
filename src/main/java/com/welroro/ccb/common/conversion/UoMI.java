package com.welroro.ccb.common.conversion;

import java.util.List;

/**
 * A unit of measurement, as seen by unit conversions.
 */
public interface UoMI {

    /** Returns the unit's code. */
    long getUMCode();

    /** Returns the unit's description. */
    String getDescription();

    /** Returns true for the internal unit of its quantity, to which the other units convert. */
    boolean isInternalUoM();

    /** Returns true if the unit measures money. */
    boolean isMonetary();

    /** Returns the conversions that have this unit as target. */
    List<UoMConversionI> getConversionListFrom();
}
