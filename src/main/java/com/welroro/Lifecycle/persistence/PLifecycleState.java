/*
 * Builds the EclipseLink descriptor that maps LifecycleState objects to table LC_STATE. STATE_ID
 * is the primary key, and NAME and DESCRIPTION are plain columns. Definitions and transitions
 * point to these rows through their INIT_STATE_ID and END_STATE_ID columns.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleState;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PLifecycleState extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleState.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("LC_STATE", LifecycleState.class);

    // The one-to-one mappings elsewhere resolve INIT_STATE_ID and END_STATE_ID against this key,
    // so it must stay STATE_ID.
    d.addPrimaryKeyFieldName("STATE_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    // The field name must match the declaration in LifecycleState exactly, underscore included.
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("STATE_ID");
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

}//PLifecycleState
