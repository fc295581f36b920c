/*
 * Maps LifecycleStateTransitionDefinition to table LC_STATE_TRANSITION_DEF. Each transition leads
 * from an initial state to an end state, names one action set to run, and is triggered by the
 * events linked to it in LC_TRANSITION_LNK_EVENT. Every relation here is read-only, so saving a
 * transition writes only its own plain columns. Loading a transition's action set then gives,
 * through PLifecycleActionSet, its ordered actions.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleActionSet;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PLifecycleStateTransitionDefinition extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleStateTransitionDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // The descriptor is assembled by hand, like in PLifecycleActionSet: identity map, default
    // options, class and table are set in that order.
    RelationalDescriptor d = new RelationalDescriptor();

    // BSCS Session creation code:
    d.useFullIdentityMap();

    // Set caching policy, change tracking policy and read-only policy if
    // necessary.
    d = applyDefaultDescriptorOptions(d);

    // BSCS Session creation code:
    d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleStateTransitionDefinition.class));
    d.addTableName("LC_STATE_TRANSITION_DEF");
    d.addPrimaryKeyFieldName("TRANSITION_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("TRANSITION_ID");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_description");
    lDirectToFieldMapping.setFieldName("DESCRIPTION");
    d.addMapping(lDirectToFieldMapping);
    
    OneToOneMapping lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.readOnly();
    lOneToOneMapping.setAttributeName("_lifecycleInitialState");
    lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleState.class));
    // Both states refer to LC_STATE through different columns, so they need two separate mappings;
    // a row with INIT_STATE_ID 1 and END_STATE_ID 2 yields two distinct LifecycleState objects.
    lOneToOneMapping.addForeignKeyFieldName("INIT_STATE_ID", "STATE_ID");
    d.addMapping(lOneToOneMapping);
    
    lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.readOnly();
    lOneToOneMapping.setAttributeName("_lifecycleEndState");
    lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleState.class));
    lOneToOneMapping.addForeignKeyFieldName("END_STATE_ID", "STATE_ID");
    d.addMapping(lOneToOneMapping);    
    
    lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.readOnly();
    lOneToOneMapping.setAttributeName("_lifecycleActionSet");
    lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleActionSet.class));
    // ACTION_SET_ID points to LC_ACTION_SET, whose own mapping then loads the set's link rows in
    // SEQNO order.
    lOneToOneMapping.addForeignKeyFieldName("ACTION_SET_ID", "ACTION_SET_ID");
    d.addMapping(lOneToOneMapping);  
    
    
    ManyToManyMapping lManyToManyMapping = new ManyToManyMapping();
    // Being read-only, the relation is loaded but no rows are ever inserted into or deleted from
    // LC_TRANSITION_LNK_EVENT through it.
    lManyToManyMapping.readOnly();
    lManyToManyMapping.setAttributeName("_lifecycleEvents");
    lManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleEvent.class));
    lManyToManyMapping.setRelationTableName("LC_TRANSITION_LNK_EVENT");
    // Link rows whose TRANSITION_ID equals this row's key belong to this transition; for example,
    // rows (7, 3) and (7, 5) give transition 7 the events 3 and 5.
    lManyToManyMapping.addSourceRelationKeyFieldName("TRANSITION_ID", "TRANSITION_ID");
    // The EVENT_ID of each link row is matched against the EVENT_ID key of LC_EVENT to find the
    // event object.
    lManyToManyMapping.addTargetRelationKeyFieldName("EVENT_ID", "EVENT_ID");
    d.addMapping(lManyToManyMapping);    
    
    
    return d;
  }//descriptor

}//PLifecycleStateTransitionDefinition
