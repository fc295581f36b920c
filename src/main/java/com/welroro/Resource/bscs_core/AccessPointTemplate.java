package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.AccessPointTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PAccessPointTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This objects represents the resource template for a access point resource. The
 * behavior and the specific attribute set depends on the Technology and the regulation for the
 * network technology. The Resource Administrator
 * (ResourceAdministrator) will manage these templates for the resource types
 * (ResourceTypeI) and use the factories to create, validate and query the resource.
 *
 */
public class AccessPointTemplate extends DirectoryNumberTemplate implements AccessPointTemplateI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AccessPointTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return db RelationalDescriptor, lazy loading it if necessary.
	 *
	 * @return RelationalDescriptor for database access
	 * @throws ComponentException Technical problems occurred
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The lookup goes through the persistence class, not this domain class.
		return lookupDescriptor(PAccessPointTemplate.class);
	}

	/**
	 * Reads all AccessPointTemplates belonging to a given technology.
	 *
	 * @param pTech
	 *            technology used to get the templates
	 * @return a collection of AccessPointTemplates belonging to a given technology, or
	 *         an empty collection
	 * @throws ComponentException .
	 * @throws ValidationException .
	 */
	public static Vector<AccessPointTemplate> getAll(TechnologyI pTech)
			throws ComponentException, ValidationException {
		// Returns an empty collection, not null, when the technology has no templates.
		return PAccessPointTemplate.readAll(pTech);
	}

	/**
	 * Reads one AccessPointTemplate belonging to a given technology regulation and resource
	 * structure.
	 *
	 * @param pTechnologyI
	 *            Technology used to get the template
	 * @param pResRegulationI
	 *            ResourceRegulationI used to get the template
	 * @param pResStructure
	 *            ResourceStructureI used to get the template
	 * @return One AccessPointTemplate belonging to a given technology regulation
	 *         and resource structure, or null
	 * @throws ComponentException .
	 * @throws ValidationException .
	 */
	public static DirectoryNumberTemplateI readOne(
			TechnologyI pTechnologyI,
			ResourceRegulationI pResRegulationI,
			ResourceStructureI pResStructure)
			throws ComponentException, ValidationException {
		// Returns null when no template matches all three keys. Callers must check before use.
		return (DirectoryNumberTemplateI) PAccessPointTemplate.readOne(pTechnologyI, pResRegulationI, pResStructure);
	}

	/**
	 * Returns the Resource type handled by this template.
	 *
	 * @return resource type of this template
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		// Always access_point, the same type the factory reports.
		return ResourceTypeI.access_point;
	}
} //end AccessPointTemplate
