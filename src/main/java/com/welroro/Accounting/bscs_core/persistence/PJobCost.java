/*
 * Builds the EclipseLink descriptor that maps the JobCost domain class to the JOBCOST table, keyed
 * on JOBCOST_ID. descriptor() sets the table and key and applies the shared defaults. It then adds
 * four direct column mappings and a publicKey property naming _code, and each call builds a new
 * descriptor.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * JobCost persistence definition
 * 
 */
public class PJobCost extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PJobCost.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(JobCost.class));
		d.setTableName("JOBCOST");
		d.setPrimaryKeyFieldName("JOBCOST_ID");
		// The returned descriptor replaces d, so the mappings below are added to it.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

		// A full identity map keeps every JobCost read in the session cache without eviction, so
		// one row yields one object.
		d.useFullIdentityMap();

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("JOBCOST_ID");
		// A NULL JOBCOST_ID reads as this Long null object, and an attribute equal to it is
		// written back as NULL; the string mappings below do the same with the String null object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_code");
		directToFieldMapping.setFieldName("JOBCOST_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		// Stores the attribute name _code under the descriptor property publicKey, for code that
		// reads that property.
		d.setProperty("publicKey", "_code");		

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_type");
		directToFieldMapping.setFieldName("JOBCOST_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("JOBCOST_NAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}

}
