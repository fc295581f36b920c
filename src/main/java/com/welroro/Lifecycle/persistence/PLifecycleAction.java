/*
 * Builds the EclipseLink descriptor that maps LifecycleAction objects to rows of table LC_ACTION.
 * ACTION_ID is the primary key, and NAME and DESCRIPTION are copied one to one into the object's
 * fields. Each call to the static descriptor method builds a new descriptor.
 */
package com.welroro.Lifecycle.persistence;

import com.welroro.Lifecycle.LifecycleAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PLifecycleAction extends PersistenceDefinitionBase
{
  /**
   * The WHAT id.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/persistence/PLifecycleAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor d = createRelationalDescriptor("LC_ACTION", LifecycleAction.class);

    // ACTION_ID is both the key and the column behind _id below, so an object's _id is the value
    // that identifies its row.
    d.addPrimaryKeyFieldName("ACTION_ID");

    DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
    // Attribute names are the exact field names of LifecycleAction, including the underscore, so
    // renaming a field there breaks this mapping.
    lDirectToFieldMapping.setAttributeName("_id");
    lDirectToFieldMapping.setFieldName("ACTION_ID");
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

}//PLifecycleAction
