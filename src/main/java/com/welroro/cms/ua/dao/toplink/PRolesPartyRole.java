package com.welroro.cms.ua.dao.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.ua.domain.RolesPartyRole;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * In order to map object {@link com.welroro.cms.ua.domain.RolesPartyRole} to database, a
 * description for the object has to be defined.
 */
public class PRolesPartyRole extends PersistenceDefinitionBase {

  /** Constant, which can be used with the SCCS command "what". */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/dao/toplink/PRolesPartyRole.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /**
   * The method descriptor defines the mapping between class
   * {@link com.welroro.cms.ua.domain.RolesPartyRole} and the database.
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor()
  {
    // Each row links a role id to a party role id and a party type id. The table has no date or
    // user columns, only the version.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(RolesPartyRole.class));
    d.setTableName("ROLES_PARTY_ROLE");
    d.setPrimaryKeyFieldName("ROLE_ID");
    d.setPrimaryKeyFieldName("PARTY_ROLE_ID");
    d.setPrimaryKeyFieldName("PARTY_TYPE_ID");

    d.addDirectMapping("_roleId", "ROLE_ID");
    d.addDirectMapping("_partyRoleId", "PARTY_ROLE_ID");
    d.addDirectMapping("_partyTypeId", "PARTY_TYPE_ID");
    d.addDirectMapping("_recordVersion", "REC_VERSION");
    // REC_VERSION drives optimistic locking, with the value kept in _recordVersion; an update
    // carrying a stale version is rejected.
    d.useVersionLocking("REC_VERSION", false);

    return d;
  }
}
