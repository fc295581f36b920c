/*
 * Builds the EclipseLink mapping for OriginTemplate objects stored in RES_ORIGIN_STRUCTURE and
 * offers static reads over them. descriptor() keys each row by SCCODE and ORIGIN_NPCODE, links a
 * Technology through SCCODE and a ResourceRegulation through ORIGIN_NPCODE, and maps the default
 * flag. readAll and readDefault pass OriginTemplate.class to the shared PDirectoryNumberTemplate
 * queries. readOne builds its own criteria and relies on the NPCODE query key that descriptor()
 * registers.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class POriginTemplate extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/POriginTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates a fresh descriptor on each call, so every mapping below is added to a new object
	 * each time.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor templateDescriptor = new RelationalDescriptor();
		templateDescriptor.setJavaClass(AbstractDomainObject.lookupClass(OriginTemplate.class));  		
		templateDescriptor.setTableName("RES_ORIGIN_STRUCTURE");  		

		// The returned descriptor replaces the local one. The key, cache and mapping settings come
		// after the defaults, so they are the ones in force.
		templateDescriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(templateDescriptor); 

		// The key is composite: two rows may share SCCODE as long as ORIGIN_NPCODE differs.
		templateDescriptor.addPrimaryKeyFieldName("SCCODE"); 
		templateDescriptor.addPrimaryKeyFieldName("ORIGIN_NPCODE");
		// Every OriginTemplate that is read stays in the full identity cache, and existence checks
		// consult that cache instead of querying the table.
		templateDescriptor.useFullIdentityMap();		
		templateDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		// Technology
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_technology");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		// SCCODE is both part of the primary key and the foreign key to the Technology row with
		// the same SCCODE.
		oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");  		 
		templateDescriptor.addMapping(oneToOneMapping);  
		
		// Resource Regulation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_resourceRegulation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// The local column ORIGIN_NPCODE refers to the NPCODE column on the ResourceRegulation
		// side, so the column names differ between the two tables.
		oneToOneMapping.addForeignKeyFieldName("ORIGIN_NPCODE", "NPCODE");  		
		templateDescriptor.addMapping(oneToOneMapping);		

		DirectToFieldMapping objectTypeMapping = new DirectToFieldMapping();
		objectTypeMapping.setAttributeName("_isDefault");
		objectTypeMapping.setFieldName("ORIGIN_STRUCTURE_DEF");
		// The shared converter turns the column into a Boolean. A NULL column is read as the
		// Boolean null object from NullConversion, and EclipseLink writes that object back as
		// NULL.
		objectTypeMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
		objectTypeMapping.setNullValue(NullConversion.getNullObject(Boolean.class));  		
		templateDescriptor.addMapping(objectTypeMapping);
		
		// Lets queries name NPCODE while the SQL uses ORIGIN_NPCODE. readOne's criteria depend on
		// this alias.
		templateDescriptor.addDirectQueryKey("NPCODE", "ORIGIN_NPCODE");
		
		return templateDescriptor; 
	}


	/**
	 * readAll
	 * @param pTechnologyI
	 * @return
	 * @throws ComponentException
	 */
	public static Vector<OriginTemplate> readAll(TechnologyI pTechnologyI) throws ComponentException {
		// The shared logic in PDirectoryNumberTemplate does the selection by technology. The class
		// argument picks the descriptor, and so the rows, that are read.
		return PDirectoryNumberTemplate.readAll(OriginTemplate.class, pTechnologyI);
	}	

	
	/**
	 * readDefault
	 * @param pTechnologyI
	 * @return
	 * @throws ComponentException
	 */
	public static AbstractDomainObject readDefault(TechnologyI pTechnologyI) throws ComponentException {
		// Choosing the default entry is done by PDirectoryNumberTemplate. The result is typed only
		// as AbstractDomainObject, so callers cast it.
		return PDirectoryNumberTemplate.readDefault(OriginTemplate.class, pTechnologyI);
	}	

	
	/**
	 * readOne
	 * @param pTechnologyI
	 * @param pResRegulationI
	 * @return
	 * @throws ComponentException
	 */
	public static OriginTemplate readOne(TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI) throws ComponentException {
		ExpressionBuilder builder = new ExpressionBuilder();		
		// Compares the SCCODE column with the technology ID and the NPCODE query key with the
		// regulation ID. For example, IDs 5 and 12 give SCCODE = 5 AND ORIGIN_NPCODE = 12. A null
		// argument fails here with a NullPointerException.
		Expression expression = builder.getField("SCCODE").equal(pTechnologyI.getIDI()).and(builder.get("NPCODE").equal(pResRegulationI.getIDI()));
		return (OriginTemplate)AbstractFactory.readQueryObject(OriginTemplate.class, expression);
	}	

}
