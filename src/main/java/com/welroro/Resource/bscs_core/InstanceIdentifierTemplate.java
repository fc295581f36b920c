/*
 * Directory-number template specialised for instance identifiers. Its static methods hand reads to
 * PInstanceIdentifierTemplate: the descriptor mapping, every template of a technology, or the one
 * template for a technology, regulation and structure. getResourceTypeI reports
 * instance_identifier, the same type the factory uses when it reads a template.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.InstanceIdentifierTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PInstanceIdentifierTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class InstanceIdentifierTemplate extends DirectoryNumberTemplate implements InstanceIdentifierTemplateI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/InstanceIdentifierTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() 
	throws ComponentException 
	{
		return lookupDescriptor(PInstanceIdentifierTemplate.class);
	}
	
	public static Vector<InstanceIdentifierTemplate> getAll(TechnologyI pTech) throws ComponentException, ValidationException
	{
		return PInstanceIdentifierTemplate.readAll(pTech);
	}
	
	/**
	 * Selects by technology, regulation and structure together, the same three keys the factory
	 * uses, and returns the result under the DirectoryNumberTemplateI interface.
	 */
	public static DirectoryNumberTemplateI readOne(
		TechnologyI pTechnologyI,
		ResourceRegulationI pResRegulationI,
		ResourceStructureI pResStructure)
	throws ComponentException, ValidationException  
	{
		return (DirectoryNumberTemplateI) PInstanceIdentifierTemplate.readOne(pTechnologyI, pResRegulationI, pResStructure);
	}


	@Override
	public ResourceTypeI getResourceTypeI() 
	{
		return ResourceTypeI.instance_identifier;
	}

}
