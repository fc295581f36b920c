/*
 * Builds the EclipseLink descriptor that maps ServiceTechnologyRelationship objects to MPULKNXC,
 * keyed by SNCODE and SCCODE, with two further read-only columns. PService reaches these objects
 * through their SNCODE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ServiceTechnologyRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition for {@link ServiceTechnologyRelationship}
 * objects.
 *
 */
public class PServiceTechnologyRelationship extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PServiceTechnologyRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Generate and return a TopLink descriptor configured to
	 * persist {@link ServiceTechnologyRelationship} objects.
	 * 
	 * @return the TopLink descriptor
	 * @throws ComponentException
	 **/
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = createRelationalDescriptor(
				"MPULKNXC",ServiceTechnologyRelationship.class);

		// Add the primary key fields to the descriptor
		d.setPrimaryKeyFieldName("SNCODE");
		// The key is composite, so one SNCODE may appear with several SCCODE values, and an
		// object's identity depends on both.
		d.addPrimaryKeyFieldName("SCCODE");		
		// Add mappings
		d.addDirectMapping("_sncode","SNCODE");
		d.addDirectMapping("_sccode","SCCODE");
		
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_snind");
		directToFieldMapping.setFieldName("SNIND");
		// When SNIND is NULL, the attribute receives the char value supplied by NullConversion
		// instead. Because the mapping is read-only, the column is never written from it.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lcm_service_type");
		directToFieldMapping.setFieldName("LCM_SERVICE_TYPE");
		// LCM_SERVICE_TYPE gets the same NULL handling, using the Long value that NullConversion
		// supplies.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		return d;
	}

}
