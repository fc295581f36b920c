/*
 * Maps PDPAddressTemplate as a subclass of DirectoryNumberTemplate, limited to rows whose
 * NPCODE_CLASS is "4" or "6", and offers two static reads. Both reads pass
 * PDPAddressTemplate.class to PDirectoryNumberTemplate. The shared queries therefore return only
 * rows that this descriptor's class filter admits, using the same two values that PDPAddress
 * applies to directory numbers.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.PDPAddressTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PPDPAddressTemplate extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPDPAddressTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PDPAddressTemplate.class));
		// Inherits the table and mappings of DirectoryNumberTemplate, so no mappings need to be
		// added here.
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
		
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d); 
		// Templates that are read are kept in the full identity cache rather than in a cache that
		// evicts by size.
		d.useFullIdentityMap();		

		ExpressionBuilder builder = new ExpressionBuilder();
		// Uses the same two class values as PDPAddress, so address templates and addresses are
		// filtered alike.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("4").or(builder.getField("NPCODE_CLASS").equal("6")));		
		
		return d; 
	} 	
	

	/**
	 * readAll
	 * @param pTechnologyI
	 * @return
	 * @throws ComponentException
	 */
	public static Vector<PDPAddressTemplate> readAll(TechnologyI pTechnologyI) throws ComponentException {
		// Returns every PDP address template for the given technology, as selected by the shared
		// query.
		return PDirectoryNumberTemplate.readAll(PDPAddressTemplate.class, pTechnologyI);
	}	

	
	/**
	 * readOne
	 * @param pTechnologyI
	 * @param pResRegulationI
	 * @param pResStructure
	 * @return
	 * @throws ComponentException
	 */
	public static AbstractDomainObject readOne(TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI, ResourceStructureI pResStructure) throws ComponentException {
		// Finds one template by technology, regulation and structure together. The result is typed
		// as AbstractDomainObject, so callers cast it to PDPAddressTemplate.
		return PDirectoryNumberTemplate.readOne(PDPAddressTemplate.class, pTechnologyI, pResRegulationI, pResStructure);
	}	
}
