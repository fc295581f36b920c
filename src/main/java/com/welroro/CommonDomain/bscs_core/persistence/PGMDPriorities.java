/*
 * Builds the EclipseLink descriptor that maps GMDPriorities objects onto the USERS table, one
 * object per USERNAME, and reads five priority columns for that user. Each priority mapping
 * carries its own fixed fallback, so a user row with a NULL priority column still yields a number.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.GMDPriorities;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
    Describes which CCB Food handles the persistence of the GMDPriorities.

    @see GMDPriorities

 */
public class PGMDPriorities extends PersistenceDefinitionBase {
      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PGMDPriorities.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // record id's
    private final static String TABLE_NAME    = "USERS";
    /**
     * USERNAME is both the primary key and the column behind _username, so each object's identity
     * is its user name.
     */
    private final static String PRIMARY_KEY   = "USERNAME";

    /**

        @see GMDPriorities

    */
    public static RelationalDescriptor descriptor()
    throws ComponentException
    {
        RelationalDescriptor  relDesc = new RelationalDescriptor();

        //The Class to which the descriptor is mapped to.
      relDesc.setJavaClass(AbstractDomainObject.lookupClass(GMDPriorities.class));
        // The name of the table used by the descriptor
        relDesc.setTableName(TABLE_NAME);

        // Here the primary key is set after the shared defaults are applied, on the descriptor
        // that call returns, while class and table are set before it.
        relDesc = applyDefaultDescriptorOptions(relDesc);
        // A full identity map keeps every object that has been read, so reads by user name can be
        // answered from the cache and the same priorities object is shared.
        relDesc.useFullIdentityMap();

        relDesc.setPrimaryKeyFieldName(PRIMARY_KEY);      
        
        // options                
        DirectToFieldMapping directToFieldMapping;              
        // username                
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_username");
      directToFieldMapping.setFieldName("USERNAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        relDesc.addMapping(directToFieldMapping);         
        
        // activate subscription priority        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_activateSubscriptionPriority");
      directToFieldMapping.setFieldName("GMD_PRIO_REG");
        // The literal 9 is boxed to an Integer. A NULL GMD_PRIO_REG reads as 9, and an attribute
        // of 9 is written back as NULL rather than as 9.
        directToFieldMapping.setNullValue(9);
        relDesc.addMapping(directToFieldMapping);
        
        // deactivate subscription priority        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_deactivateSubscriptionPriority");
      directToFieldMapping.setFieldName("GMD_PRIO_ERASE");
        // The same rule applies with 5 for GMD_PRIO_ERASE. The fallback differs per column, so
        // changing one value changes both what NULL reads as and which value is stored as NULL.
        directToFieldMapping.setNullValue(5);
        relDesc.addMapping(directToFieldMapping);    
        
        // service control priority                 
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_serviceControlPriority");
      directToFieldMapping.setFieldName("GMD_PRIO_SERVCTRL");
        // GMD_PRIO_SERVCTRL falls back to 8, GMD_PRIO_REPL below falls back to 7 and GMD_PRIO_REQU
        // to 2, each under the same read and write rule.
        directToFieldMapping.setNullValue(8);
        relDesc.addMapping(directToFieldMapping);  
        
        // change mobile subscription priority                 
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_changeMobileSubscriptionPriority");
      directToFieldMapping.setFieldName("GMD_PRIO_REPL");
        directToFieldMapping.setNullValue(7);
        relDesc.addMapping(directToFieldMapping);             
        
        // transparent priority
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_transparentModePriority");
      directToFieldMapping.setFieldName("GMD_PRIO_REQU");
        directToFieldMapping.setNullValue(2); 
        relDesc.addMapping(directToFieldMapping);        
        
        return relDesc;
    }
}
