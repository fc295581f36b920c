/*
 * Read-only reference record for a tariff zone, built like the tariff time record: a numeric code,
 * a name and a short name exposed through the TariffZoneI accessors, with getIDI returning the
 * zone code as the record's identifier.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.external.TariffZoneI;
import com.welroro.UsageData.bscs_core.persistence.PTariffZone;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TariffZone extends AbstractDomainObject implements TariffZoneI, ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/TariffZone.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the structural descriptor of this persistent object.
     *
     * @return the structural descriptor of this object.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The relational mapping is resolved through the inherited lookupDescriptor, using the
        // PTariffZone class as the key.
        return lookupDescriptor(PTariffZone.class);
    }

    /* the tariff zone code */
    protected long _tarifZoneCode;

    /* the tariff zone name */
    protected String _name;

    /* the tariff zone short name */
    protected String _shortName;

    /*
     * -------------------------------------------------------------------------
     *                          attribute access methods
     * -------------------------------------------------------------------------
     */

    public String getNameI() {
        // Name and short name have no initializer, so both are null on an instance whose fields
        // were never set.
        return _name;
    }

    public String getShortNameI() {
        return _shortName;
    }

    public long getTZCodeI() {
        // The zone code is 0 by default, since the field has no initializer.
        return _tarifZoneCode;
    }

    /*
     * -------------------------------------------------------------------------
     *                              interface methods
     * -------------------------------------------------------------------------
     */

    public long getIDI() {
        // Routing through getTZCodeI keeps the identifier and the zone code the same value, so a
        // change to one getter changes both.
        return getTZCodeI();
    }
}
