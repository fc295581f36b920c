/*
 * Trunk-group variant of the directory-number template: it maps through PTrunkGroupTemplate and
 * reports resource type trunk_group. TrunkGroupFactory reads it to check numbers and to learn
 * whether network restriction applies. The static read methods pass straight through to the
 * persistence class.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.TrunkGroupTemplateI;
import com.welroro.Resource.bscs_core.persistence.PTrunkGroupTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TrunkGroupTemplate extends DirectoryNumberTemplate implements TrunkGroupTemplateI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TrunkGroupTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Mapping descriptor taken from PTrunkGroupTemplate, which also serves the reads below.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTrunkGroupTemplate.class);
	}

	/**
	 * Every trunk-group template stored for the given technology, as read by PTrunkGroupTemplate.
	 */
	public static Vector<ResourceTemplateI> getAll(TechnologyI pTech) throws ComponentException, ValidationException {
		return PTrunkGroupTemplate.readAll(pTech);
	}

	/**
	 * Template for one technology, regulation and structure combination, cast to
	 * DirectoryNumberTemplateI for callers that work at that level.
	 */
	public static DirectoryNumberTemplateI readOne(TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI,
			ResourceStructureI pResStructure) throws ComponentException, ValidationException {
		return (DirectoryNumberTemplateI) PTrunkGroupTemplate.readOne(pTechnologyI, pResRegulationI, pResStructure);
	}

	/**
	 * This type distinguishes trunk-group templates from plain directory-number templates.
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.trunk_group;
	}

}
