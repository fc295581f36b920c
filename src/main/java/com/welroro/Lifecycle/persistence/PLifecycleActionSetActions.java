/*
 * Maps the link table LC_ACTION_SET_LNK_ACTION to LifecycleActionSetActions. Each row ties one
 * action set to one action and carries a sequence number. The action itself is reached through a
 * reference to LC_ACTION rather than stored as a plain number.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.Lifecycle.LifecycleActionSetActions;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PLifecycleActionSetActions extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleActionSetActions.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("LC_ACTION_SET_LNK_ACTION",
        LifecycleActionSetActions.class);
    // The key has two parts, so one action may belong to many sets but appears at most once within
    // the same set.
    d.addPrimaryKeyFieldName("ACTION_SET_ID");
    d.addPrimaryKeyFieldName("ACTION_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    // _id holds the owning set's ACTION_SET_ID, not an id of its own; PLifecycleActionSet joins on
    // this column.
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("ACTION_SET_ID");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_seqno");
    lDirectToFieldMapping.setFieldName("SEQNO");
    d.addMapping(lDirectToFieldMapping);

    OneToOneMapping lOneToOneMapping = new OneToOneMapping();
    lOneToOneMapping.setAttributeName("_lifeCycleActions");
    lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LifecycleAction.class));
    // ACTION_ID, the second key part, has no direct mapping; its value comes from the referenced
    // LifecycleAction's STATE of LC_ACTION key through this one-to-one link.
    lOneToOneMapping.addForeignKeyFieldName("ACTION_ID", "ACTION_ID");
    d.addMapping(lOneToOneMapping);

    return d;
  }//descriptor

}//PLifecycleActionSetActions
