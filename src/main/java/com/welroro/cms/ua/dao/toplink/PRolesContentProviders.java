package com.welroro.cms.ua.dao.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.ua.domain.RolesContentProviders;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * In order to map object {@link com.welroro.cms.ua.domain.RolesContentProviders} to database,
 * a description for the object has to be defined.
 */
public class PRolesContentProviders extends PersistenceDefinitionBase {

  /** Constant, which can be used with the SCCS command "what". */
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/dao/toplink/PRolesContentProviders.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /**
   * The method descriptor defines the mapping between class {@link com.welroro.cms.ua.domain.RolesContentProviders}
   * and the database.
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor()
  {
    // Each row links a role id to a CO_ID value. The date columns are named ENTRY_DATE and
    // MOD_DATE here, unlike ENTDATE and MODDATE in the sibling tables.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(RolesContentProviders.class));
    d.setTableName("ROLES_CONTENT_PROVIDERS");
    d.setPrimaryKeyFieldName("ROLE_ID");
    d.setPrimaryKeyFieldName("CO_ID");

    d.addDirectMapping("_roleId", "ROLE_ID");
    d.addDirectMapping("_coId", "CO_ID");
    d.addDirectMapping("_entryDate", "ENTRY_DATE");
    d.addDirectMapping("_modifyDate", "MOD_DATE");
    d.addDirectMapping("_recordVersion", "REC_VERSION");
    // Version locking on REC_VERSION, with the value held in _recordVersion. Updating a row that
    // was changed elsewhere since it was read fails.
    d.useVersionLocking("REC_VERSION", false);

    return d;
  }
}
