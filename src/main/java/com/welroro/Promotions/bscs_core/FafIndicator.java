package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.persistence.PFafIndicator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only FAF indicator reference data.
 * <p/>
 * Package: bscs_core (Promotions)
 */
public class FafIndicator extends BusinessUnitAwareMultiDefault implements ReadOnlyObject, ReferenceDataObject {
    /**
     * WHAT_ID
     */
    public final static String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/FafIndicator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Class name
     */
    public final static String CLASS_NAME = "com.welroro.Promotions.bscs_core.FafIndicator";

    /**
     * Persistence identifier
     */
    protected long _id;

    /**
     * Descriptive value
     */
    protected String _description;

    /**
     * External key
     */
    protected int _externalKey;

    /**
     * empty default constructor needed by the reflection routines
     */
    public FafIndicator() {
        // nothing to do here
    }

    /**
     * @return RelationalDescriptor the descriptor that describes the mapping between this entity and the database
     * @throws ComponentException something went wrong
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // The mapping comes from PFafIndicator, not from this class, so column changes belong
        // there.
        return lookupDescriptor(PFafIndicator.class);
    }

    /**
     * @return long the ID for persistence purposes
     */
    @Override
    public long getId() {
        // The fields have no initializers, so the id is 0 and the description null until loaded.
        // This differs from the marker defaults used by sibling classes.
        return _id;
    }

    /**
     * @return String textual meaning of the object
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @return int the external key
     */
    public int getExternalKey() {
        return _externalKey;
    }

    /**
     * @return String the name of the entity to which this ID refers
     */
    @Override
    public String getEntityName() {
        // CLASS_NAME is a literal rather than getName(). If the class is moved or renamed, it must
        // be updated by hand.
        return CLASS_NAME;
    }

}
