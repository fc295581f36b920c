package com.welroro.ccb.common.conversion;

import java.util.List;

/**
 * Supplies the units of measurement.
 */
public interface UoMProviderI {

    /** Returns all units of measurement. */
    List<UoMI> getUnitOfMeasurements();
}
