package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Product.bscs_core.ServiceParameterRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Descriptor for the ServiceParameterRelationship class.
 *
 */
public class PServiceParameterRelationship extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PServiceParameterRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

/**
 * Creates the descriptor.
 */
public static RelationalDescriptor descriptor() throws ComponentException
{

    // Create descriptor.
    RelationalDescriptor d = new RelationalDescriptor();

    // Set descriptor default properties
    d = applyDefaultDescriptorOptions(d);

    // The use a full identity map option is set for this descriptor
    d.useFullIdentityMap();

    // Set the class and table names
    d.setJavaClass(AbstractDomainObject.lookupClass(ServiceParameterRelationship.class));
    d.setTableName("SERVICE_PARAMETER");

    // Add the primary key fields to the descriptor
    d.setPrimaryKeyFieldName("SVCODE");
    // The key is SVCODE, SCCODE and PARAMETER_ID. PRM_NO is not part of it, so two rows for the
    // same parameter cannot differ only by sequence number.
    d.addPrimaryKeyFieldName("SCCODE");
    d.addPrimaryKeyFieldName("PARAMETER_ID");
    
    // Add the mappings
    d.addDirectMapping("_svcode","SVCODE");
    d.addDirectMapping("_sccode","SCCODE");
    d.addDirectMapping("_parameterID","PARAMETER_ID");  
    d.addDirectMapping("_seqNo","PRM_NO");
    
    // The query key seqNo lets queries filter or order by PRM_NO using a name other than the
    // attribute _seqNo.
    d.addDirectQueryKey("seqNo","PRM_NO");
    
    // Predecessor dependent       -   PREDECESSOR_DEPENDENT
    DirectToFieldMapping objectTypeMapping = new DirectToFieldMapping();
    objectTypeMapping.setAttributeName("_predecessorDependent");
    objectTypeMapping.setFieldName("PREDECESSOR_DEPENDENT");
    objectTypeMapping.setConverter(getXToBooleanConverter());
    // This mapping is writable. A NULL PREDECESSOR_DEPENDENT reads as NullConversion's Boolean
    // value, and that value is written back as NULL.
    objectTypeMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(objectTypeMapping);
        
    // Parameter
    /*
    Source Key  PARAMETER_ID , SCCODE
    Target Key  PARAMETER_ID , SCCODE
    */
	OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_parameter");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
	// Parameter is found by both SCCODE and PARAMETER_ID. Each source column pairs with the target
	// column of the same name, so both must be set to resolve it.
	oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
    oneToOneMapping.addForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");	
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);    
    
    // ServiceDefinition
    /*
    Source Key  SVCODE
    Target Key  SVCODE
    */
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_serviceDefinition");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
	// SVCODE is also a key column mapped to _svcode. Because this mapping is read-only, only
	// _svcode writes the column.
	oneToOneMapping.addForeignKeyFieldName("SVCODE","SVCODE");
	oneToOneMapping.readOnly();
	d.addMapping(oneToOneMapping);    

    return d;

}
}
