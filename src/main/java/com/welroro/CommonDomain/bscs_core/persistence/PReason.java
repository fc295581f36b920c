/*
 * Builds the EclipseLink descriptor that maps Reason objects onto REASONSTATUS_ALL, keyed by
 * RS_ID, with direct mappings for the descriptive columns. Most columns pass through as strings or
 * numbers, but RS_DEFAULT goes through a converter so that _default holds a Boolean.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 Describes which CCB Food handles the persistence of the Reason.
	
 @see Reason
 */
public class PReason extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor  relDesc = new RelationalDescriptor();
		
		//The Class to which the descriptor is mapped to.
		relDesc.setJavaClass( AbstractDomainObject.lookupClass(Reason.class));
		
		// The name of the table used by the descriptor
		relDesc.setTableName("REASONSTATUS_ALL");
		
		// Default options are applied before the cache and key are set, and the returned
		// descriptor replaces relDesc.
		relDesc = applyDefaultDescriptorOptions(relDesc);
		
		relDesc.useFullIdentityMap();
		// RS_ID is also mapped to _id below, so an object's identity is its _id value.
		relDesc.setPrimaryKeyFieldName("RS_ID");
		
		DirectToFieldMapping directToFieldMapping;

		// ID
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("RS_ID");
		// A NULL RS_ID reads as the value getNullObject gives for long. The string columns follow
		// the same rule with the value for String.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		relDesc.addMapping(directToFieldMapping);

		// _showWarning
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_showWarning");
		directToFieldMapping.setFieldName("RS_WARNING");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		relDesc.addMapping(directToFieldMapping);

		// _description
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("RS_DESC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		relDesc.addMapping(directToFieldMapping);
		
		// _domain
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_domain");
		directToFieldMapping.setFieldName("RS_STATUS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		relDesc.addMapping(directToFieldMapping);
		
		// _shortDescription
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortDescription");
		directToFieldMapping.setFieldName("RS_SDES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		relDesc.addMapping(directToFieldMapping);
		// Stores _shortDescription as the descriptor's publicKey property, where other code can
		// read it.
		relDesc.setProperty("publicKey", "_shortDescription");
		
		// _default
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_default");
		directToFieldMapping.setFieldName("RS_DEFAULT");
		// A NULL RS_DEFAULT reads as Boolean.FALSE, and a FALSE attribute is written as NULL, so
		// false and NULL are one state for this column.
		directToFieldMapping.setNullValue(Boolean.FALSE);
		// getXToBooleanConverter comes from PersistenceDefinitionBase, so which RS_DEFAULT values
		// become TRUE is decided there.
		directToFieldMapping.setConverter(getXToBooleanConverter());

		relDesc.addMapping(directToFieldMapping);

		// _scope
	 	directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_scope");
		directToFieldMapping.setFieldName("SCOPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		relDesc.addMapping(directToFieldMapping);

		return relDesc;
	}
}//PReason
