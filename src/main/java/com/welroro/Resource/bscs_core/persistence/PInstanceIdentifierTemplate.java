/*
 * Describes to EclipseLink how InstanceIdentifierTemplate objects are stored, as a subclass of
 * DirectoryNumberTemplate. It sets no table of its own, so it shares its parent's rows and is told
 * apart by the NPCODE_CLASS column. descriptor() builds the mapping, while readAll and readOne
 * hand InstanceIdentifierTemplate.class to the matching PDirectoryNumberTemplate reads so that the
 * shared read code works on this subtype.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.InstanceIdentifierTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PInstanceIdentifierTemplate extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PInstanceIdentifierTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Build an RelationalDescriptor for the InstanceIdentifierTemplate
	 *	
	 * 
	 */
	public static RelationalDescriptor descriptor () throws ComponentException
	{	
		RelationalDescriptor  d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(InstanceIdentifierTemplate.class));

		// setup inheritance 
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
		// The defaults are applied after the parent class is set, and the returned descriptor
		// replaces d, so every later setting goes onto whatever descriptor comes back.
		d = applyDefaultDescriptorOptions( d );
			
		d.useFullIdentityMap();


		// define only instances query
		ExpressionBuilder builder = new ExpressionBuilder( );
		// Reads of this class keep only rows whose NPCODE_CLASS equals "C"; rows with any other
		// value in the shared table are not built as InstanceIdentifierTemplate.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(
				builder.getField( "NPCODE_CLASS" ).equal( "C" ));

		return d;
	}

 
	/**
	 * delegates to readAll of DirectoryNumberTemplate
	 * 
	 * @param pTechnologyI
	 * @throws ComponentException
	 */
	public static Vector<InstanceIdentifierTemplate> readAll ( TechnologyI pTechnologyI) throws ComponentException
	{
		// The class argument is what makes the shared read return this subtype rather than plain
		// DirectoryNumberTemplate objects.
		return PDirectoryNumberTemplate.readAll( InstanceIdentifierTemplate.class, pTechnologyI );
	}

	/**
	 * delegates to readOne of DirectoryNumberTemplate
	 * 
	 * @param pTechnologyI
	 * @param pResRegulationI
	 * @param pResStructure
	 * @throws ComponentException
	 */
	public static AbstractDomainObject readOne ( TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI, ResourceStructureI pResStructure ) throws ComponentException
	{
		return  PDirectoryNumberTemplate.readOne( InstanceIdentifierTemplate.class, pTechnologyI, pResRegulationI, pResStructure );
	}
}
