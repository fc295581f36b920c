/*
 * Read-only reference data for one lifecycle action, mapped through the PLifecycleAction
 * descriptor; it exposes id, name and description and decides from the name alone whether running
 * the action needs a lifecycle transaction.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class LifecycleAction extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Starts at Long.MIN_VALUE, so an object whose id was never set reports that value from getId.
     */
    protected long _id = Long.MIN_VALUE;
    protected String _name = "";
    protected String _description = "";
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleAction.class);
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
    
    /**
     * Only the exact names CalcExpD and UpdExpD give false; any other name, including the empty
     * default, gives true, and because the match is case-sensitive, calcexpd also gives true.
     */
    public boolean requiresLifeCycleTransaction(){
        return !"CalcExpD".equals(this.getName()) && !"UpdExpD".equals(this.getName()); 
    }
}
