/*
 * Maps DocTypeConfig onto the DOC_TYPES table, keyed on TYPE_ID, including the short description
 * and module columns that DocTypeConfigDaoImpl filters on.
 */
package com.welroro.cms.commondomain.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.commondomain.domain.DocTypeConfig;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PDocTypeConfig extends PersistenceDefinitionBase {

  public static RelationalDescriptor descriptor()
  {
      RelationalDescriptor d = createRelationalDescriptorWithLock("DOC_TYPES", DocTypeConfig.class);
      d.addPrimaryKeyFieldName("TYPE_ID");
      d.addDirectMapping("_id", "TYPE_ID");
      d.addDirectMapping("_shortDescription", "TYPE_SHDES");
      d.addDirectMapping("_description", "TYPE_DES");
      d.addDirectMapping("_module", "TYPE_MODULE");
      d.addMapping(createDirectToFieldMapping("_directory", "DIRECTORY", String.class));
      // GEN_THIS_MSG is read through the inherited X-to-boolean converter, so the field holds a
      // boolean rather than the column's raw value.
      d.addMapping(createDirectToFieldMapping("_generateThisMessage", "GEN_THIS_MSG", getXToBooleanConverter()));
      return d;
  }
}
