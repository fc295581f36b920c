/*
 * Maps LifecycleActionSet to table LC_ACTION_SET, keyed by ACTION_SET_ID, with plain NAME and
 * DESCRIPTION columns. It adds a read-only collection of LifecycleActionSetActions link rows
 * sorted by sequence number, which gives each set its ordered list of actions.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleActionSet;
import com.welroro.Lifecycle.LifecycleActionSetActions;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PLifecycleActionSet extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleActionSet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // The descriptor is assembled by hand instead of through createRelationalDescriptor: identity
    // map, default options, class and then table are set in that order.
    RelationalDescriptor d = new RelationalDescriptor();

    // BSCS Session creation code:
    d.useFullIdentityMap();

    // Set caching policy, change tracking policy and read-only policy if
    // necessary.
    d = applyDefaultDescriptorOptions(d);

    // BSCS Session creation code:
    d.setJavaClass(AbstractDomainObject.lookupClass(LifecycleActionSet.class));
    d.addTableName("LC_ACTION_SET");
    d.addPrimaryKeyFieldName("ACTION_SET_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("ACTION_SET_ID");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_name");
    lDirectToFieldMapping.setFieldName("NAME");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_description");
    lDirectToFieldMapping.setFieldName("DESCRIPTION");
    d.addMapping(lDirectToFieldMapping);
    
    OneToManyMapping lOneToManyMapping = new OneToManyMapping();
    // Being read-only, the collection is loaded, but saving an action set never inserts, updates
    // or deletes link rows through this mapping.
    lOneToManyMapping.readOnly();
    lOneToManyMapping.setAttributeName("_lifecycleActionsSetActions");
    lOneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleActionSetActions.class));
    // The collection holds every LC_ACTION_SET_LNK_ACTION row whose ACTION_SET_ID equals this
    // set's ACTION_SET_ID; the first argument names the target column, the second the source key.
    lOneToManyMapping.addTargetForeignKeyFieldName("ACTION_SET_ID", "ACTION_SET_ID");
    // This sorts on _seqno, the attribute mapped to SEQNO in PLifecycleActionSetActions, so link
    // rows with SEQNO 3, 1, 2 come back as 1, 2, 3.
    lOneToManyMapping.addAscendingOrdering("_seqno");
    d.addMapping(lOneToManyMapping);
    
    return d;
  }//descriptor

}//PLifecycleActionSet
