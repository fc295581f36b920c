/*
 * Builds the EclipseLink descriptor that maps Action objects onto rows of MKT_PARAMETER_ACTION.
 * The static descriptor() method creates the descriptor, passes it through the inherited default
 * options and turns on a full identity map. It then declares a three-column primary key and adds
 * one direct mapping per key column, each with a long null value.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Action;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence Definition for the Action class.
 *
 */
public class PAction extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

    /**
     * Initialize the descriptor.
     *
     * @return  The descriptor
     * @throws ComponentException  If an error occurs.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d;

        // Instantiate the new descriptor, set the class, and handle default
        // settings.

        d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(Action.class));
        // The result of the inherited default step is kept, so every later setting lands on the
        // instance it returns, which is the one handed back to the caller.
        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();

        // Configure the descriptor's table and primary key.

        d.setTableName("MKT_PARAMETER_ACTION");
        // The key is composite: an Action is identified by ACTION, SCCODE and PARAMETER_ID
        // together, and each of these columns is mapped to an attribute below.
        d.addPrimaryKeyFieldName("ACTION");
        d.addPrimaryKeyFieldName("SCCODE");
        d.addPrimaryKeyFieldName("PARAMETER_ID");

        // Map all the attributes.
        
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("ACTION");
		// A database NULL in ACTION is read into _id as the null object for long, and an attribute
		// holding that value is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);	    
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sccode");
		directToFieldMapping.setFieldName("SCCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);	    
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterId");
		directToFieldMapping.setFieldName("PARAMETER_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);  				
		
        return d;
    }
}
