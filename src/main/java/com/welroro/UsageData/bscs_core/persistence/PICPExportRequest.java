/*
 * Builds the EclipseLink descriptor that maps ICPExportRequest objects to ICP_EXPORT_REQUEST,
 * keyed by EXPORT_ID, with format and scope as direct columns. The _childRequests collection
 * gathers the ICPExportRequestDetails rows carrying the same EXPORT_ID and, unlike _releases of
 * the exchange format version, is not marked read-only.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.ICPExportRequest;
import com.welroro.UsageData.bscs_core.ICPExportRequestDetails;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Persistence definition class of the ICP export request.
 *
 */
public class PICPExportRequest extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PICPExportRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/** Builds the descriptor with the field mappings. */
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ICPExportRequest.class));
		d.setTableName("ICP_EXPORT_REQUEST");
		// Here the table name is set before applyDefaultDescriptorOptions; its returned descriptor
		// replaces d, so later settings go onto that instance.
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		
		d.setPrimaryKeyFieldName("EXPORT_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("EXPORT_ID");
		// Each direct mapping declares a null value from NullConversion for its attribute type: a
		// NULL column reads as that object, and an attribute equal to it is written as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_exportFormat");
		directToFieldMapping.setFieldName("EXPORT_FORMAT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_exportScope");
		directToFieldMapping.setFieldName("EXPORT_TYPE");
		// EXPORT_TYPE is stored under the attribute _exportScope, so expression queries on it must
		// use the attribute name, not the column name.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(directToFieldMapping);
		
		OneToManyMapping oneToManyMapping = new OneToManyMapping();		
		oneToManyMapping.setAttributeName("_childRequests");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ICPExportRequestDetails.class));
		// The first name is the detail table's column and the second this table's key, so request
		// 42 owns every detail row whose EXPORT_ID is 42.
		oneToManyMapping.addTargetForeignKeyFieldName("EXPORT_ID", "EXPORT_ID");
		d.addMapping(oneToManyMapping);
		
		return d;
	}	
}
