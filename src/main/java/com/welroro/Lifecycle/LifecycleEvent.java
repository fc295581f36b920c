/*
 * Reference data naming one lifecycle event, mapped through the PLifecycleEvent descriptor and
 * exposing only id, name and description; it is the type that LifecycleManaged.setLifecycleEvent
 * accepts.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleEvent;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class LifecycleEvent extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleEvent.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * An object built in code reports Long.MIN_VALUE and empty strings rather than nulls.
     */
    protected long _id = Long.MIN_VALUE;
    protected String _name = "";
    protected String _description = "";
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleEvent.class);
    }


    /**
     * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getId()
     */
    @Override
    public long getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

}
