/*
 * Builds the EclipseLink descriptor for DataExchangeFormatVersion on table EXCHANGE_FORMAT, keyed
 * by EXCHANGE_FORMAT_ID, with type, description and version code as direct mappings. Its releases
 * are read as a collection of DataExchangeFormatRelease rows carrying the same EXCHANGE_FORMAT_ID,
 * the column each release also uses for its back-reference to this version.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Persistence definition class of the data exchange format version.
 *
 */
public class PDataExchangeFormatVersion extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PDataExchangeFormatVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Builds the descriptor with the field mappings. */
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DataExchangeFormatVersion.class));
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every version read in the cache without eviction, so repeated
		// lookups by EXCHANGE_FORMAT_ID return the same instance.
		d.useFullIdentityMap();

		d.setTableName("EXCHANGE_FORMAT");
		d.setPrimaryKeyFieldName("EXCHANGE_FORMAT_ID");
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping .setAttributeName("_id");
		directToFieldMapping .setFieldName("EXCHANGE_FORMAT_ID");
		d.addMapping(directToFieldMapping );

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping .setAttributeName("_type");
		directToFieldMapping .setFieldName("EXCHANGE_FORMAT_TYPE");
		d.addMapping(directToFieldMapping );
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping .setAttributeName("_description");
		directToFieldMapping .setFieldName("DESCRIPTION");
		d.addMapping(directToFieldMapping );
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping .setAttributeName("_versionCode");
		directToFieldMapping .setFieldName("VERSION");
		d.addMapping(directToFieldMapping );
		
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_releases");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatRelease.class));
		// The release table's EXCHANGE_FORMAT_ID column is the link; for version 7, every release
		// row with EXCHANGE_FORMAT_ID 7 joins the collection.
		oneToManyMapping.setTargetForeignKeyFieldName("EXCHANGE_FORMAT_ID");
		// Read-only, so changing the _releases collection writes nothing; release rows are stored
		// through their own descriptor, which owns that column.
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);
		
		return d;
	}
}
