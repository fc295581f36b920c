/*
 * Builds the EclipseLink descriptor that maps BusinessScenario objects to rows of
 * BUSINESS_SCENARIO, keyed by BUSINESS_SCENARIO_ID, with id, description and short name as direct
 * column mappings.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.BusinessScenario;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition class for the business scenario.
 *
 */
public class PBusinessScenario extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PBusinessScenario.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/** Builds the descriptor with the field mappings. */
	public static RelationalDescriptor descriptor() throws Throwable
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(BusinessScenario.class));
		// applyDefaultDescriptorOptions returns the descriptor that the later table and mapping
		// calls configure, so its result replaces d.
		d = applyDefaultDescriptorOptions(d);

		d.setTableName("BUSINESS_SCENARIO");
		d.setPrimaryKeyFieldName("BUSINESS_SCENARIO_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("BUSINESS_SCENARIO_ID");
		// A NULL key column is read as the object NullConversion supplies for long, not as null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("BUSINESS_SCENARIO_DES");
		// A NULL description reads as the empty string, and an empty description is written back
		// as NULL, so callers never get null here; the short name below follows the same rule.
		directToFieldMapping.setNullValue("");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortName");
		directToFieldMapping.setFieldName("BUSINESS_SCENARIO_SHDES");
		directToFieldMapping.setNullValue("");
		d.addMapping(directToFieldMapping);

		return d;
	}
}
