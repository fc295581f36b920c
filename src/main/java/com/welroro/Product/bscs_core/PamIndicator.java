/*
 * Read-only reference record holding an id, an optional external key and a description, with
 * getters only; descriptor() looks up its persistence mapping.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PPamIndicator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PPamIndicator

/**
 * Immutable class
 */
public class PamIndicator extends AbstractDomainObject implements
        ReadOnlyObject, ReferenceDataObject {
    /**
     * Initialised to Long.MIN_VALUE, which getIDI returns unchanged if no id is assigned.
     */
    protected long _id = Long.MIN_VALUE;

    /**
     * Boxed rather than primitive, so it can stay null, and getExternalKey then returns null.
     */
    protected Integer _externalKey = null;

    private String _description = null;

    /**
     * Return the descriptor associated with this object
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPamIndicator.class);
    }

    /**
     * Return the identifier
     */
    public long getIDI() {
        return _id;
    }

    /**
     * Return the external key
     */
    public Integer getExternalKey() {
        return _externalKey;
    }

    /**
     * Return the description
     */
    public String getDescription() {
        return _description;
    }

}
