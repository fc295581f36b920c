package com.welroro.ccb.common.conversion;

/**
 * The conversion of a unit into the internal unit of its quantity: a value of the source unit
 * times the conversion value gives the value in the target unit.
 */
public interface UoMConversionI {

    /** Returns the code of the source unit. */
    long getUmcodeFrom();

    /** Returns the factor from the source unit to the target unit. */
    long getConversionValue();

    /** Returns the target (internal) unit. */
    UoMI getTargetInternalUoM();
}
