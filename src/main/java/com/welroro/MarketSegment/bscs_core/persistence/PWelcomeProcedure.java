/*
 * Tells EclipseLink how WelcomeProcedure objects map onto the WELCOME_PROC table, and offers a
 * lookup for the procedure flagged as default. descriptor() builds the mapping: the table, a
 * session cache, optimistic locking on REC_VERSION, the WPID key, four string columns, and a query
 * key over DEF. readDefault() builds its expression on that query key, so the descriptor must be
 * registered with the session before readDefault runs.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.MarketSegment.bscs_core.WelcomeProcedure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

//- CLASS IMPLEMENTATION ----------------------------------------------------2-
/**
 * This class implements the persistence definition for the
 * <code>WelcomeProcedure</code> class. It provides all information for
 * a correct mapping between this class and the database table WELCOME_PROC.<br>
 *
 */
public class PWelcomeProcedure extends PersistenceDefinitionBase {
  
  public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PWelcomeProcedure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  //--------------------------------------------------------------------------
  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(WelcomeProcedure.class));
    descriptor.setTableName("WELCOME_PROC");
    // applyDefaultDescriptorOptions returns the descriptor that later steps must configure, so its
    // result is reassigned rather than discarded.
    descriptor = applyDefaultDescriptorOptions(descriptor);
    // A full identity map keeps every WelcomeProcedure read in the session cache without eviction,
    // so repeated reads of one WPID resolve to the same object.
    descriptor.useFullIdentityMap();
  
    // The false flag keeps the version value in the object rather than only in the cache, which is
    // why _recordVersion is mapped to REC_VERSION next. An update whose version no longer matches
    // the row is then rejected as an optimistic lock conflict.
    descriptor.useVersionLocking("REC_VERSION", false);
    descriptor.addDirectMapping("_recordVersion", "REC_VERSION");
  
    
    // definition and mapping of the primary key
    descriptor.setPrimaryKeyFieldName("WPID");
    // WPID is both the primary key column and the _id attribute, so identity map lookups use the
    // value held in _id.
    descriptor.addDirectMapping("_id", "WPID");
    
    // Mapping of all single value attributes
    //----------------------------------------
    
    // General attributes
    //--------------------
    DirectToFieldMapping directToFieldMapping;
    
    // 01) Description
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_des");
    directToFieldMapping.setFieldName("DES");
    // A NULL in DES is read as whatever NullConversion gives for String. An attribute equal to
    // that value is written back as NULL, so the null value must stay the same on read and write.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directToFieldMapping);
    
    // 02) Default
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_default");
    directToFieldMapping.setFieldName("DEF");
    // DEF uses the same null handling as DES. It also holds the flag that readDefault compares
    // against.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directToFieldMapping);
    
    // 03) Letter
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_letter");
    directToFieldMapping.setFieldName("LETTER");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directToFieldMapping);
    
    // 04) Tickler
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_tickler");
    directToFieldMapping.setFieldName("TICKLER");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directToFieldMapping);
    
    // This query key names DEF a second time so that expressions can select on
    // _defaultWelcomeProcedure. It adds no attribute to the object; _default still carries the
    // column value.
    descriptor.addDirectQueryKey("_defaultWelcomeProcedure","DEF");
    return descriptor;
  }
  
  //--------------------------------------------------------------------------
  
  /**
   * Reads the welcome procedure that is flagged as default.
   */
  public static WelcomeProcedure readDefault()
  throws ComponentException, ValidationException
  {
    ExpressionBuilder builder = new ExpressionBuilder();
    // Matches rows whose DEF column equals CustadminGlobal.stringifiedTRUE, through the query key
    // defined in descriptor().
    Expression searchExpression =  builder.get("_defaultWelcomeProcedure").equal(CustadminGlobal.stringifiedTRUE);
    // The read goes through AbstractFactory for the WelcomeProcedure class, so it uses the
    // descriptor and identity map built above.
    return (WelcomeProcedure) AbstractFactory.readQueryObject(WelcomeProcedure.class, searchExpression);
  }
}
