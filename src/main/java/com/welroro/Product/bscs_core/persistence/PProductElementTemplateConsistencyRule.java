package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductElementTemplateConsistencyRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Descriptor for ProductElementTemplateConsistencyRule.
 * 
 */
public class PProductElementTemplateConsistencyRule extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PProductElementTemplateConsistencyRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

/**
 * Creates the descriptor.
 *
 * @throws ComponentException
 */
public static RelationalDescriptor descriptor() throws ComponentException
{
    // Create descriptor.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(ProductElementTemplateConsistencyRule.class));
    // The key is SNCODE plus DEPENDENT_SNCODE, so there is one row per template and
    // dependent-template pair.
    d.setTableName("SRV_SERVICE_CONSISTENCY");

    // Set descriptor default properties
    d = applyDefaultDescriptorOptions(d);

    // Set the primary key
    d.addPrimaryKeyFieldName("SNCODE");

    // Add the primary key field names
    d.addPrimaryKeyFieldName("DEPENDENT_SNCODE");

    // Set the mappings
    d.addDirectMapping("_id", "SNCODE");

    /* Dependency type
    Database Field Name - DEPENDENCY_TYPE
 */
 DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
 directToFieldMapping.setAttributeName("_dependencyType");
 directToFieldMapping.setFieldName("DEPENDENCY_TYPE");
 // The dependency type is only read, never written, through this descriptor.
 directToFieldMapping.readOnly();
 d.addMapping(directToFieldMapping);
 
    /* Dependent SNCODE
    Database Field Name - DEPENDENT_SNCODE
 */
 directToFieldMapping = new DirectToFieldMapping();
 directToFieldMapping.setAttributeName("_dependsOn");
 // DEPENDENT_SNCODE is part of the key and is writable here. The one-to-one below reads the same
 // column read-only, so only _dependsOn writes it.
 directToFieldMapping.setFieldName("DEPENDENT_SNCODE");
 d.addMapping(directToFieldMapping);
    
 /*Dependency
 Source Key    DEPENDENT_SNCODE
 Target Key    SNCODE		 [ ProductElementTemplate ]
	*/   
    
 OneToOneMapping oneToOneMapping = new OneToOneMapping();
 oneToOneMapping.setAttributeName("_dependsOnProductElementTemplate");
 oneToOneMapping.readOnly();
 oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
 // This row's DEPENDENT_SNCODE is joined to the SNCODE key of the template it depends on.
 oneToOneMapping.addForeignKeyFieldName("DEPENDENT_SNCODE","SNCODE");
 
 d.addMapping(oneToOneMapping);
    

    // Query key for the SNCODE column
    d.addDirectQueryKey("SNCODE","SNCODE");

    // The SNCODE query key added above lets expressions select rules by owning template by column
    // name, not only through _id.
    return d;
}
}
