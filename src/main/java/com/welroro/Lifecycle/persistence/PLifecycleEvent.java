/*
 * Builds the EclipseLink descriptor that maps LifecycleEvent objects to table LC_EVENT. EVENT_ID
 * is the primary key, and NAME and DESCRIPTION are plain columns. Transition definitions refer to
 * these rows through a link table.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PLifecycleEvent extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleEvent.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("LC_EVENT", LifecycleEvent.class);

    // EVENT_ID is also the column that the many-to-many mapping in
    // PLifecycleStateTransitionDefinition matches against the link table's EVENT_ID.
    d.addPrimaryKeyFieldName("EVENT_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    // This must name the field _id exactly as declared in LifecycleEvent; the mapping reaches
    // fields by name.
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("EVENT_ID");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_name");
    lDirectToFieldMapping.setFieldName("NAME");
    d.addMapping(lDirectToFieldMapping);

    lDirectToFieldMapping = new DirectToFieldMapping();
    lDirectToFieldMapping.setAttributeName("_description");
    lDirectToFieldMapping.setFieldName("DESCRIPTION");
    d.addMapping(lDirectToFieldMapping);

    return d;
  }//descriptor

}//PLifecycleEvent
