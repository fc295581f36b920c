/*
 * One entry of an action set, linking a LifecycleAction through a value holder and carrying a
 * sequence number, both mapped through the PLifecycleActionSetActions descriptor.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleActionSetActions;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleActionSetActions extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleActionSetActions.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * These fields are public, unlike in the sibling classes, so other code can read or assign
     * them directly without the getters.
     */
    public long _id = Long.MIN_VALUE;
    public long _seqno = Long.MIN_VALUE;
    public ValueHolderInterface _lifeCycleActions = new ValueHolder();
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleActionSetActions.class);
    }

    public long getSeqNo() {
        return _seqno;
    }
    
    /**
     * Returns the holder's content cast to LifecycleAction; for a new object the empty ValueHolder
     * gives null.
     */
    public LifecycleAction getLifecycleAction(){
		return (LifecycleAction) _lifeCycleActions.getValue();
    }
}
