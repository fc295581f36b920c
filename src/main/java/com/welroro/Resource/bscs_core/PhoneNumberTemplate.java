/*
 * Domain class for phone-number templates. Its static methods hand reads to the persistence class
 * PPhoneNumberTemplate and look up that class's descriptor. Instances report the directory_number
 * resource type.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.PhoneNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PPhoneNumberTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PhoneNumberTemplate extends DirectoryNumberTemplate implements PhoneNumberTemplateI  {

	/**
	 * Revision Control ID
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Domain Object Utility: Returns the descriptor for the PhoneNumberTemplate domain class
	 *
	 * @return RelationalDescriptor
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPhoneNumberTemplate.class);
	}

	/**
	 * Returns the templates belonging to the given technology, as read by PPhoneNumberTemplate.
	 */
	public static Vector<PhoneNumberTemplate> getAll(TechnologyI pTech) throws
	ComponentException, ValidationException {
		return PPhoneNumberTemplate.readAll(pTech);
	}

	public static DirectoryNumberTemplateI readOne(TechnologyI pTechnologyI,
			ResourceRegulationI pResRegulationI,
			ResourceStructureI pResStructure)
	throws ComponentException, ValidationException {
		// Finds one template by technology, resource regulation and structure; a result that is
		// not a DirectoryNumberTemplateI fails the cast.
		return (DirectoryNumberTemplateI) PPhoneNumberTemplate.readOne(pTechnologyI, pResRegulationI,
				pResStructure);
	}

	/**
	 * Reports the general directory_number type, not a phone-specific one.
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.directory_number;
	}

}
