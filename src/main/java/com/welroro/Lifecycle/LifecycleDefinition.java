/*
 * Reference data for one lifecycle definition, mapped through PLifecycleDefinition: a code that
 * LifecycleAdministrator looks definitions up by, a description, the initial state and the
 * collection of state transitions, the last two held in value holders and read through getters.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleDefinition extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id = Long.MIN_VALUE;
    protected String _code = "";
    protected String _description = "";
	/**
	 * Preset to a holder around an empty Vector of capacity 1, so an object built in code returns
	 * an empty vector, not null, from getAllLifecycleStateTransitionDefinition.
	 */
	protected ValueHolderInterface _lifecycleStateTransitionDefinition = new ValueHolder(new Vector(1));
	/**
	 * An empty ValueHolder, so getLifecycleInitialState returns null until a state is set.
	 */
	protected ValueHolderInterface _lifecycleInitialState = new ValueHolder();
	/**
	 * Defaults to Long.MIN_VALUE; none of the getters shown here expose it.
	 */
	protected long _chargingEngineCode = Long.MIN_VALUE;
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleDefinition.class);
    }

    /**
     * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getId()
     */
    @Override
    public long getId() {
        return _id;
    }

    public String getCode() {
        return _code;
    }
    
    public String getDescription() {
        return _description;
    }
    
    public Vector<LifecycleStateTransitionDefinition> getAllLifecycleStateTransitionDefinition(){
    	return (Vector<LifecycleStateTransitionDefinition>)_lifecycleStateTransitionDefinition.getValue();
    }
    
    public LifecycleState getLifecycleInitialState(){
    	return (LifecycleState)_lifecycleInitialState.getValue();
    }
}
