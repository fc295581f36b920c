/*
 * Reference data for a named set of lifecycle actions, mapped through the PLifecycleActionSet
 * descriptor; besides id, name and description it holds an indirect reference to its member
 * entries, each a LifecycleActionSetActions that pairs an action with a sequence number.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleActionSet;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleActionSet extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleActionSet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id = Long.MIN_VALUE;
    protected String _name = "";
    protected String _description = "";
	/**
	 * Defaults to the shared INIT_REF_DATA_VALUE_HOLDER inherited from AbstractDomainObject rather
	 * than a fresh holder per object.
	 */
	protected ValueHolderInterface _lifecycleActionsSetActions = INIT_REF_DATA_VALUE_HOLDER;
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleActionSet.class);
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
     * The holder's value is cast to a vector without checking element types, so wrong content
     * fails only when elements are used; no sorting by getSeqNo is done here.
     */
    public Vector<LifecycleActionSetActions> getAllLifecycleActionsSetActions(){
    	return (Vector<LifecycleActionSetActions>)_lifecycleActionsSetActions.getValue();
    }
}
