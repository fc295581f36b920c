/*
 * Builds the EclipseLink mapping of DestinationTemplate onto the RES_DEST_STRUCTURE table and
 * offers three static readers over it. descriptor() keys each row by SCCODE and NPCODE, links
 * those two columns to the Technology and ResourceRegulation objects, and converts the default
 * flag to a Boolean. It also registers an NPCODE query key, which readOne uses in its own
 * expression. readAll and readDefault pass DestinationTemplate to the shared readers in
 * PDirectoryNumberTemplate.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DestinationTemplate;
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

public class PDestinationTemplate extends PersistenceDefinitionBase
{
	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDestinationTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		OneToOneMapping oneToOneMapping;
		DirectToFieldMapping objectTypeMapping;

		RelationalDescriptor templateDescriptor = new RelationalDescriptor();
		templateDescriptor.setJavaClass(AbstractDomainObject.lookupClass(DestinationTemplate.class));
		templateDescriptor.setTableName("RES_DEST_STRUCTURE");
		// The descriptor returned by applyDefaultDescriptorOptions replaces the local one, so
		// every key and mapping below is added to whatever that call returns.
		templateDescriptor = applyDefaultDescriptorOptions(templateDescriptor);

		// The key is composite: a row is identified by the technology code together with the
		// resource regulation code. The two one-to-one mappings below reuse these same columns as
		// their foreign keys.
		templateDescriptor.addPrimaryKeyFieldName("SCCODE");
		templateDescriptor.addPrimaryKeyFieldName("NPCODE");
		templateDescriptor.useFullIdentityMap();
		// With checkCacheForDoesExist, whether an object already exists is decided from the full
		// identity map rather than by a database query.
		templateDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		// technology
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_technology");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
		templateDescriptor.addMapping(oneToOneMapping);

		// resource regulation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_resourceRegulation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
		templateDescriptor.addMapping(oneToOneMapping);

		// default flag
		objectTypeMapping = new DirectToFieldMapping();
		objectTypeMapping.setAttributeName("_isDefault");
		objectTypeMapping.setFieldName("DESTINATION_STRUCTURE_DEF");
		objectTypeMapping.setConverter(getXToBooleanConverter());
		objectTypeMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		templateDescriptor.addMapping(objectTypeMapping);

		// query by npcode
		templateDescriptor.addDirectQueryKey("NPCODE", "NPCODE");

		return templateDescriptor;
	}

	public static Vector readAll(final TechnologyI pTechnologyI) throws ComponentException
	{
		return PDirectoryNumberTemplate.readAll(DestinationTemplate.class, pTechnologyI);
	}
	
	public static AbstractDomainObject readDefault(final TechnologyI pTechnologyI) throws ComponentException
	{
		return PDirectoryNumberTemplate.readDefault(DestinationTemplate.class, pTechnologyI);
	}
	
	public static AbstractDomainObject readOne(final TechnologyI pTechnologyI, final ResourceRegulationI pResRegulationI) throws ComponentException 
	{
		ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
		// SCCODE is matched as a raw field and NPCODE through the query key from descriptor().
		// Both arguments must be non-null, because getIDI() is called on each.
		Expression expressionI = expressionBuilderI.getField("SCCODE").equal(pTechnologyI.getIDI()).and(expressionBuilderI.get("NPCODE").equal(pResRegulationI.getIDI()));
		return (AbstractFactory.readQueryObject(DestinationTemplate.class, expressionI));
	}

}
