/*
 * Builds the EclipseLink descriptor that maps ReratingReason objects onto RR_REQUESTS_REASONS,
 * keyed by REASON_ID, with the id and two description columns.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.ReratingReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 @see ReratingReason
 */
public class PReratingReason extends PersistenceDefinitionBase {    
      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PReratingReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
    /**   
     * Constructor for PReratingReason 
     */
    public PReratingReason() {
        // The constructor only calls the base constructor. descriptor() is static and needs no
        // instance.
        super();
    }
    
    /**
     * Creates the Descriptor for ReratingReason
     */
    public static RelationalDescriptor descriptor() 
          throws ComponentException { 

        RelationalDescriptor relDesc = new RelationalDescriptor();
        //The Class to which the descriptor is mapped to.
        relDesc.setJavaClass(AbstractDomainObject.lookupClass(ReratingReason.class));
        
        // The name of the table used by the descriptor
        relDesc.setTableName("RR_REQUESTS_REASONS");
        // The shared defaults are applied after the class and table are set, and the descriptor
        // they return is the one configured below.
        relDesc = applyDefaultDescriptorOptions(relDesc);
        relDesc.useFullIdentityMap();

        relDesc.setPrimaryKeyFieldName("REASON_ID");
        // addDirectMapping sets no null value, so unlike the columns below, a NULL REASON_ID is
        // not replaced by a fallback.
        relDesc.addDirectMapping("_id", "REASON_ID");

        DirectToFieldMapping dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_shortDescription");
        dfm.setFieldName("SHDES"); //Column Name. 
        // A NULL SHDES or DESCRIPTION reads as the value getNullObject gives for String, and that
        // value is written back as NULL.
        dfm.setNullValue(NullConversion.getNullObject(String.class));
        relDesc.addMapping(dfm);        
        
        dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_description");
        dfm.setFieldName("DESCRIPTION"); //Column Name. 
        dfm.setNullValue(NullConversion.getNullObject(String.class));
        relDesc.addMapping(dfm);             
        
        return relDesc;
    }
}
