package com.welroro.cms.ua.dao.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.ua.domain.RolesDealers;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * In order to map object {@link com.welroro.cms.ua.domain.RolesDealers} to database,
 * a description for the object has to be defined.
 */
public class PRolesDealers extends PersistenceDefinitionBase {

  /** Constant, which can be used with the SCCS command "what". */
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/dao/toplink/PRolesDealers.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /**
   * The method descriptor defines the mapping between class {@link com.welroro.cms.ua.domain.RolesDealers}
   * and the database.
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor()
  {
    // Each row links a role id to a customer id. Besides the plain mapping, a named SQL query is
    // registered below.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(RolesDealers.class));
    d.setTableName("ROLES_DEALERS");
    d.setPrimaryKeyFieldName("ROLE_ID");
    d.setPrimaryKeyFieldName("CUSTOMER_ID");

    d.addDirectMapping("_roleId", "ROLE_ID");
    d.addDirectMapping("_customerId", "CUSTOMER_ID");
    d.addDirectMapping("_entryDate", "ENTDATE");
    d.addDirectMapping("_modifyDate", "MODDATE");
    d.addDirectMapping("_recordVersion", "REC_VERSION");
    d.useVersionLocking("REC_VERSION", false);

    
    
    ReadAllQuery query = new ReadAllQuery();
    query.setReferenceClass(AbstractDomainObject.lookupClass(RolesDealers.class));
    // Finds a role's dealer rows whose customer holds the party role with short name
    // PARTY_ROLE_IDENTIFIER, joining through CUSTOMER_ROLE and PARTY_ROLE.
    query.setSQLString("SELECT * FROM ROLES_DEALERS UD, CUSTOMER_ROLE CR, PARTY_ROLE PR"
    + " WHERE UD.ROLE_ID = #ROLE_ID"
    + " AND UD.CUSTOMER_ID = CR.CUSTOMER_ID"
    + " AND CR.PARTY_ROLE_ID = PR.PARTY_ROLE_ID"
    + " AND PR.SHNAME = #PARTY_ROLE_IDENTIFIER");
    // Argument order fixes positional binding: callers pass the role id first, then the party role
    // short name.
    query.addArgument("ROLE_ID");
    query.addArgument("PARTY_ROLE_IDENTIFIER");
    // Callers must use exactly this name to run the query.
    d.getDescriptorQueryManager().addQuery("readRolesDealersByPartyRole",query);      

    
    
    
    return d;
  }
}
