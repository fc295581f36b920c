/*
 * Maps access point templates as the 'A' class of directory number templates. Reading is delegated
 * to PDirectoryNumberTemplate with AccessPointTemplate as the class to return. descriptor() sets
 * up the inheritance; readAll and readOne are the query entry points.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.AccessPointTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PAccessPointTemplate extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PAccessPointTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass((Class<AccessPointTemplate>) AbstractDomainObject.lookupClass(AccessPointTemplate.class));
		d.getDescriptorInheritancePolicy().setParentClass((Class<DirectoryNumberTemplate>) AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		ExpressionBuilder builder = new ExpressionBuilder();
		// Restricts rows read for this class to those with NPCODE_CLASS 'A', the same marker
		// PAccessPoint uses for access points.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("A"));
		return d;
	}

	public static Vector<AccessPointTemplate> readAll(TechnologyI pTech) throws ComponentException {
		// Passing AccessPointTemplate.class makes the shared template reader work on this subclass
		// for the given technology.
		return PDirectoryNumberTemplate.readAll(AccessPointTemplate.class, pTech);
	}

	/**
	 * The result is typed only as AbstractDomainObject. Callers cast it, and the concrete type
	 * comes from the class passed to PDirectoryNumberTemplate.readOne.
	 */
	public static AbstractDomainObject readOne(TechnologyI pTechnologyI,
                                                                   ResourceRegulationI pResRegulationI,
                                                                   ResourceStructureI pResStructure) throws ComponentException, ValidationException {
		return PDirectoryNumberTemplate.readOne(AccessPointTemplate.class, pTechnologyI, pResRegulationI, pResStructure);
	}

}
