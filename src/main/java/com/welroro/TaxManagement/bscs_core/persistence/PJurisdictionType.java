/*
 * Maps JurisdictionType onto the JURISDICTION_TYPE table, keyed by JURISDICTION_TYPE_ID, using two
 * plain direct mappings and no null-value conversions.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PJurisdictionType extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PJurisdictionType.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(JurisdictionType.class));
		d.setTableName("JURISDICTION_TYPE");
		d.setPrimaryKeyFieldName("JURISDICTION_TYPE_ID");
		// Unlike the other descriptors here, no useFullIdentityMap call follows, so caching is
		// whatever the default step leaves in place.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		// JURISDICTION_TYPE_ID is both the key and _id. Jurisdiction and Tax rows point here
		// through their own JURISDICTION_TYPE_ID foreign key.
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("JURISDICTION_TYPE_ID");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("JURISDICTION_TYPE_DESC");
		d.addMapping(directToFieldMapping);

		return d;
	}

}
