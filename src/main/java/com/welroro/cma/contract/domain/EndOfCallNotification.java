/*
 * Holds a read-only end-of-call notification record with an id and long and short descriptions,
 * and inherits business-unit and default handling from its base class. Only getters are declared,
 * so values arrive through the protected fields. The entity name reported to the base class is the
 * hard-coded class name.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;
import com.welroro.cma.contract.dao.toplink.PEndOfCallNotification;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Represents an End of Call notification.
 */
@SuppressWarnings("serial")
public class EndOfCallNotification extends BusinessUnitAwareMultiDefault implements ReferenceDataObject,
                                   ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/EndOfCallNotification.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /** for simplified access to this class and stringtable */
    public static final String CLASS_NAME = "com.welroro.cma.contract.domain.EndOfCallNotification";

    protected long _id;
    protected String _description;
    protected String _shortDescription;
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Delegates to the inherited descriptor lookup, keyed by the persistence class.
        return lookupDescriptor(PEndOfCallNotification.class);
    }

    @Override
    public long getId() {
        return _id;
    }

    @Override
    public long getIDI() {
        return _id;
    }

    public String getDescription() {
        return _description;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    @Override
    public String getEntityName() {
        // Returns the literal CLASS_NAME, which is not derived from getClass(), so it must be
        // updated by hand if the class is moved or renamed.
        return CLASS_NAME;
    }
}
