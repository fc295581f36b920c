/*
 * Maps Jurisdiction objects onto the JURISDICTION table with EclipseLink, keyed by
 * JURISDICTION_ID. descriptor() adds direct mappings for the scalar columns and two one-to-one
 * references. The first is a self-reference through PARENT_JURISDICTION_ID, which lets
 * jurisdictions form a parent chain. The second links to JurisdictionType through
 * JURISDICTION_TYPE_ID, whose table is described by PJurisdictionType. Both references resolve
 * against the target descriptor's primary key, so those descriptors have to be in the same
 * EclipseLink project.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PJurisdiction extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PJurisdiction.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Jurisdiction.class));
		d.setTableName("JURISDICTION");
		d.setPrimaryKeyFieldName("JURISDICTION_ID");
		// Reassigned because the remaining calls must configure the instance that the default step
		// returns.
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("JURISDICTION_ID");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_code");
		directToFieldMapping.setFieldName("JURISDICTION_CODE");
		d.addMapping(directToFieldMapping);
		// Marks _code as the descriptor's publicKey property, while object identity stays on
		// JURISDICTION_ID.
		d.setProperty("publicKey", "_code");
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_activeInd");
		directToFieldMapping.setFieldName("ACTIVE_IND");
		// A NULL ACTIVE_IND becomes NullConversion's null String object rather than a plain null.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_parentJurisdiction");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Jurisdiction.class));
		// The foreign key sits in this row. A row with PARENT_JURISDICTION_ID 7 gets the
		// jurisdiction whose JURISDICTION_ID is 7 as its parent, and a NULL there leaves the
		// parent null.
		oneToOneMapping.setForeignKeyFieldName("PARENT_JURISDICTION_ID");
		d.addMapping(oneToOneMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("JURISDICTION_NAME");
		d.addMapping(directToFieldMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_jurisdictionType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JurisdictionType.class));
		// JURISDICTION_TYPE_ID here must match a JURISDICTION_TYPE_ID key in the JURISDICTION_TYPE
		// table.
		oneToOneMapping.setForeignKeyFieldName("JURISDICTION_TYPE_ID");
		d.addMapping(oneToOneMapping);

		return d;
	}

}
