/*
 * Maps LifecycleDefinition to table LC_DEFINITION, with key DEFINITION_ID, a code, a description
 * and a read-only charging engine code. It also loads two read-only relations: all transition
 * definitions that belong to the definition, and its initial state. Neither relation is written
 * back when a definition is saved.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleDefinition;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Lifecycle.LifecycleStateTransitionDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PLifecycleDefinition extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("LC_DEFINITION", LifecycleDefinition.class);

    d.addPrimaryKeyFieldName("DEFINITION_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("DEFINITION_ID");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_code");
    lDirectToFieldMapping.setFieldName("DEFINITION_CODE");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_description");
    lDirectToFieldMapping.setFieldName("DESCRIPTION");
    d.addMapping(lDirectToFieldMapping);

    // This is a read-only collection of every LC_STATE_TRANSITION_DEF row whose DEFINITION_ID
    // matches; no ordering is set, so this mapping does not fix the list order.
    OneToManyMapping lOneToManyMapping = new OneToManyMapping();
    lOneToManyMapping.readOnly();
    lOneToManyMapping.setAttributeName("_lifecycleStateTransitionDefinition");
    lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleStateTransitionDefinition.class));
    lOneToManyMapping.addTargetForeignKeyFieldName("DEFINITION_ID", "DEFINITION_ID");
    d.addMapping(lOneToManyMapping);
    
    OneToOneMapping lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.readOnly();
    lOneToOneMapping.setAttributeName("_lifecycleInitialState");
    lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleState.class));
    // Here the foreign key INIT_STATE_ID sits in this table and points to STATE_ID of LC_STATE,
    // the reverse of the one-to-many above, where the key lives in the target table.
    lOneToOneMapping.addForeignKeyFieldName("INIT_STATE_ID", "STATE_ID");
    d.addMapping(lOneToOneMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_chargingEngineCode");
    lDirectToFieldMapping.setFieldName("CHARGING_ENGINE_CODE");
    // A database NULL in CHARGING_ENGINE_CODE is read into the primitive long as the value
    // NullConversion.getNullObject(long.class) returns, since a long cannot hold null.
    lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    // Being read-only, the column is loaded but never included in inserts or updates made through
    // this descriptor.
    lDirectToFieldMapping.readOnly();
    d.addMapping(lDirectToFieldMapping);
    
    return d;
  }//descriptor

}//PLifecycleDefinition
