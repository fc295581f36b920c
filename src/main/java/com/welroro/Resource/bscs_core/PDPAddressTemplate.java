/*
 * PDP address template: a directory number template whose resource type is pdp_address. Its static
 * helpers pass descriptor lookup and reads to the PPDPAddressTemplate persistence class.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.PDPAddressTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PPDPAddressTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PDPAddressTemplate extends DirectoryNumberTemplate implements PDPAddressTemplateI {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PDPAddressTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public PDPAddressTemplate()
	{
		super();
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		// The descriptor is looked up for the persistence class PPDPAddressTemplate, not for this
		// class.
		return lookupDescriptor(PPDPAddressTemplate.class);
	}

	public static Vector<PDPAddressTemplate> getAll(TechnologyI pTech) throws ComponentException, ValidationException{
		return PPDPAddressTemplate.readAll(pTech);
	}
	
	/**
	 * Reads the single template for a technology, regulation and structure, and returns it cast to
	 * DirectoryNumberTemplateI.
	 */
	public static DirectoryNumberTemplateI readOne(TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI, ResourceStructureI pResStructure) 
		throws ComponentException, ValidationException {
	    return (DirectoryNumberTemplateI)PPDPAddressTemplate.readOne(pTechnologyI, pResRegulationI, pResStructure);
	}
	/**
	 * Matches ResourceTypeI.pdp_address, the type PDPAddressFactory passes when it reads
	 * templates.
	 */
	public ResourceTypeI getResourceTypeI()
	{
		return ResourceTypeI.pdp_address;
	}
}
