/*
 * Maps DirectoryNumberBlock objects onto the DIRECTORY_NUMBER_BLOCK table for EclipseLink. Rows
 * are keyed by DN_BLOCK_ID together with DN_ID and carry block size, extension bounds, status
 * fields and an optimistic-lock version. Each row also links to the DirectoryNumber identified by
 * its DN_ID.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PDirectoryNumberBlock extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDirectoryNumberBlock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(DirectoryNumberBlock.class));
		descriptor.setTableName("DIRECTORY_NUMBER_BLOCK");

		// Because the key is composite, one DN_BLOCK_ID can appear on several rows that differ in
		// DN_ID. _id below holds only the block part; the DN_ID part is written through
		// _directoryNumber.
		descriptor.addPrimaryKeyFieldName("DN_BLOCK_ID");
		descriptor.addPrimaryKeyFieldName("DN_ID");
		descriptor.useFullIdentityMap();
		// Options are applied after the key and identity map are set, and the returned descriptor
		// replaces the local one before the remaining mappings are added.
		descriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(descriptor);
		
		// Existence checks consult only the identity map, so an object that is not already cached
		// is treated as new when written.
		descriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_id");
		dtf.setFieldName("DN_BLOCK_ID");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(dtf);		

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_blockSize");
		dtf.setFieldName("BLOCK_SIZE");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(dtf);		
		

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_lowerExtension");
		dtf.setFieldName("LOWER_EXTENSION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtf);		
		

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_upperExtension");
		dtf.setFieldName("UPPER_EXTENSION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtf);		
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_lastStateModificationDate");
		dtf.setFieldName("STATUS_MOD_DATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		descriptor.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_state");
		dtf.setFieldName("DNB_STATUS");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName( "_requestedStateChange" );
		dtf.setFieldName( "DNB_REQUESTED_STATUS" );
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName( "_request" );
		dtf.setFieldName( "DNB_REQUEST" );
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(dtf);
		

		// allow version locking
		descriptor.useVersionLocking("REC_VERSION", false );
		descriptor.addDirectMapping( "_recVersion", "REC_VERSION" );

		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_directoryNumber");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));
		// DN_ID here refers to DirectoryNumber's primary key DN_ID, so the block row's DN_ID both
		// completes this row's key and selects the number.
		oneToOneMapping.setForeignKeyFieldName("DN_ID");
		descriptor.addMapping(oneToOneMapping);
		// The query key lets callers filter blocks by DN_ID directly, without joining to the
		// directory number.
		descriptor.addDirectQueryKey( "DN_ID", "DN_ID" );
		
		return descriptor;
	}

}
