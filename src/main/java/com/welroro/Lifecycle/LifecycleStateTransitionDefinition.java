package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleStateTransitionDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Reference data that maps an initial state and a set of events to an end state and an action set.
 */
public class LifecycleStateTransitionDefinition extends AbstractDomainObject implements ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleStateTransitionDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //members
    protected long _id = Long.MIN_VALUE;
    protected String _description = "";

    /**
     * Value holders resolve their targets on first getValue(). Until then they hold the shared
     * reference-data placeholder.
     */
    protected ValueHolderInterface _lifecycleInitialState = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _lifecycleEndState = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _lifecycleActionSet = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _lifecycleEvents = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Null means not yet computed. Transient keeps the cache out of serialization, and volatile
     * publishes the result to other threads. Two threads may both compute it, and both store the
     * same value while the reference data is unchanged.
     */
    protected transient volatile Boolean _requiresLifeCycleTransaction = null;

    /**
     * @return DB descriptor.
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLifecycleStateTransitionDefinition.class);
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
     * Returns id.
     *
     * @return The id of this instance.
     * @throws ComponentException
     */
    @Override
    public long getIDI() throws ComponentException {
        return getId();
    }

    /**
     * Returns the description of this instance.
     *
     * @return the description of this instance.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Returns initial state.
     *
     * @return initial state.
     */
    public LifecycleState getLifecycleInitialState() {
        return (LifecycleState) _lifecycleInitialState.getValue();
    }

    /**
     * Returns end state.
     *
     * @return end state.
     */
    public LifecycleState getLifecycleEndState() {
        return (LifecycleState) _lifecycleEndState.getValue();
    }

    /**
     * Returns set of actions for this definition.
     *
     * @return set of actions for this definition.
     */
    public LifecycleActionSet getLifecycleActionSet() {
        return (LifecycleActionSet) _lifecycleActionSet.getValue();
    }

    /**
     * Returns events for this state transition.
     *
     * @return events for this state transition.
     */
    public Vector<LifecycleEvent> getAllLifecycleEvents() {
        return (Vector<LifecycleEvent>) _lifecycleEvents.getValue();
    }

    /**
     * Returns <i>true</i> if this state transition changes the state or any action of its action set requires a
     * lifecycle transaction. The result is cached.
     *
     * @return <i>true</i> if a lifecycle transaction is required.
     */
    public boolean requiresLifeCycleTransaction() {
        if (_requiresLifeCycleTransaction == null) {
            // Compares object identity, not names, so a self-transition is detected only when both
            // holders yield the same LifecycleState instance.
            if (getLifecycleInitialState() == getLifecycleEndState()) {
                final LifecycleActionSet lActionSet = getLifecycleActionSet();
                final Vector<LifecycleActionSetActions> lAllLifecycleActionsSetActions =
                    lActionSet.getAllLifecycleActionsSetActions();
                final int lSize = lAllLifecycleActionsSetActions.size();

                // The first action requiring a transaction decides the result and is cached at
                // once.
                for (int i = 0; i < lSize; i++) {
                    final LifecycleActionSetActions lLifecycleActionSetActions = lAllLifecycleActionsSetActions.get(i);

                    if (lLifecycleActionSetActions.getLifecycleAction().requiresLifeCycleTransaction()) {
                        _requiresLifeCycleTransaction = Boolean.TRUE;

                        return _requiresLifeCycleTransaction.booleanValue();
                    }
                }

                // An empty action set, or one whose actions need no transaction, yields false.
                _requiresLifeCycleTransaction = Boolean.FALSE;
            }
            else {
                // Any transition that changes the state always requires a lifecycle transaction.
                _requiresLifeCycleTransaction = Boolean.TRUE;
            }
        }

        return _requiresLifeCycleTransaction.booleanValue();
    }

}
