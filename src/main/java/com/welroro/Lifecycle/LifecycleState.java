package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleState;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Reference data loaded through the PLifecycleState descriptor. LifecycleManager matches states by
 * name, so the name identifies a state there.
 */
public class LifecycleState extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleState.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //members
    public long            _id          = Long.MIN_VALUE;
    /**
     * The name defaults to empty, and an unloaded state only matches a transition whose initial
     * state is also unnamed.
     */
    public String          _name        = "";
    public String          _description = "";

    /**
     * @return DB descriptor.
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleState.class);
    }

    //access methods
    /**
     * Returns id.
     *
     * @return The id of this instance.
     */
    @Override
    public long getId() {
        return _id;
    }

    /**
     * Returns the name of this instance.
     *
     * @return the name of this instance.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the description of this instance.
     *
     * @return the description of this instance.
     */
    public String getDescription() {
        return _description;
    }

}
