package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition class for the data exchange format release object.
 *
 */
public class PDataExchangeFormatRelease extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PDataExchangeFormatRelease.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Builds the descriptor with the field mappings. */
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		RelationalDescriptor d = createRelationalDescriptor("EXCHANGE_FORMAT_RELEASE", DataExchangeFormatRelease.class);
		d.addPrimaryKeyFieldName("EXCHANGE_FORMAT_ID");
		d.addPrimaryKeyFieldName("RELEASE_ID");
		// This query key lets queries filter releases by EXCHANGE_FORMAT_ID, even though no
		// attribute holds it directly. The version's release list also matches on this column.
		d.addDirectQueryKey("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
		
		// _id holds only RELEASE_ID. A release is unique only together with its
		// EXCHANGE_FORMAT_ID.
		d.addDirectMapping("_id", "RELEASE_ID");
		d.addDirectMapping("_code", "RELEASE_CODE");
		
		// Back-reference to the data exchange format version
		d.addMapping(createOneToOneMapping("_dataExchangeFormatVersion", "EXCHANGE_FORMAT_ID", DataExchangeFormatVersion.class));
		
		return d;
	}
}
