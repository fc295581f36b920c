/*
 * Read-only reference record for a schedule with id, description and external key.
 * getPamScheduleId and getIDI both return the same field, and descriptor() looks up its
 * persistence mapping.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PPamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PPamSchedule

/**
 * Immutable class
 */
public class PamSchedule extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PamSchedule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static final String PAM_SCHEDULE_SHDES = "PAM_SCHED";

    /**
     * Backs both getPamScheduleId and getIDI; initialised to Long.MIN_VALUE.
     */
    protected long _pamScheduleId = Long.MIN_VALUE;

    protected String _description = "";

    /**
     * Primitive, so with no value set it reads as Long.MIN_VALUE, never null.
     */
    protected long _externalKey = Long.MIN_VALUE;

    /**
     * Return the PaM Schedule Id
     */
    public long getPamScheduleId() {
        return _pamScheduleId;
    }

    /**
     * Return the identifier
     */
    public long getIDI() {
        return _pamScheduleId;
    }

    /**
     * Return the description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Return the external key
     */
    public long getExternalKey() {
        // Returns a long, unlike the boxed external key used for PaM indicators.
        return _externalKey;
    }

    /**
     * Return the descriptor associated with this object
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPamSchedule.class);
    }

}
