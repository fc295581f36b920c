/*
 * Maps PhoneNumberTemplate as the DirectoryNumberTemplate subclass for rows whose NPCODE_CLASS is
 * "T", matching the filter on PhoneNumber, and exposes two static reads. Both reads hand
 * PhoneNumberTemplate.class to PDirectoryNumberTemplate. The shared query then returns only phone
 * number templates, never PDP address templates, which use other class values.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.PhoneNumberTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PPhoneNumberTemplate extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPhoneNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PhoneNumberTemplate.class));
		// Inherits the parent's table and mappings, so no mappings are added here.
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
		
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d); 
		// Templates that are read are kept in the full identity cache rather than in a cache that
		// evicts by size.
		d.useFullIdentityMap();

		ExpressionBuilder builder = new ExpressionBuilder();
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("T"));	
		
		return d; 
	} 	
	

	/**
	 * readAll
	 * @param pTechnologyI
	 * @return
	 * @throws ComponentException
	 */
	public static Vector<PhoneNumberTemplate> readAll(TechnologyI pTechnologyI) throws ComponentException {
		// Returns all phone number templates for the technology as a Vector of
		// PhoneNumberTemplate.
		return PDirectoryNumberTemplate.readAll(PhoneNumberTemplate.class, pTechnologyI);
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
		// Combines technology, regulation and structure to find a single template. The result is
		// typed as AbstractDomainObject, so callers cast it.
		return PDirectoryNumberTemplate.readOne(PhoneNumberTemplate.class, pTechnologyI, pResRegulationI, pResStructure);
	}
	
}
