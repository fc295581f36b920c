/*
 * Maps Tax objects onto TAX_CODE, keyed by TAXCODE, and wires them to the related tax classes.
 * descriptor() adds direct mappings for the name and the disable date. It also adds a one-to-many
 * to TaxVersion rows in TAX_CODE_VERSION and one-to-one links to JurisdictionType and TaxType. The
 * version collection and PTaxVersion's own back-reference both use the TAXCODE column, so this one
 * column ties a tax to its versions.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.TaxManagement.bscs_core.TaxVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PTax extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PTax.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Tax.class));
		d.setTableName("TAX_CODE");
		d.setPrimaryKeyFieldName("TAXCODE");
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		// Keeps every Tax read in the session cache without eviction.
		d.useFullIdentityMap();
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_taxcode");
		directToFieldMapping.setFieldName("TAXCODE");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("TAXCODE_NAME");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		OneToManyMapping om = new OneToManyMapping();
		om.setAttributeName("_versions");
		om.setReferenceClass(AbstractDomainObject.lookupClass(TaxVersion.class));
		// The key lives in the target table: every TAX_CODE_VERSION row whose TAXCODE equals this
		// row's TAXCODE joins _versions. For example, tax 12 collects the version rows with
		// TAXCODE 12.
		om.setTargetForeignKeyFieldName("TAXCODE");
		// Sorts by TaxVersion._validFrom in descending order, so the version that takes effect
		// latest comes first and the earliest one comes last.
		om.addDescendingOrdering("_validFrom");
		d.addMapping(om);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_disabledFrom");
		directToFieldMapping.setFieldName("DISABLED_FROM");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = null;
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_jurisdictionType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(JurisdictionType.class));
		oneToOneMapping.setForeignKeyFieldName("JURISDICTION_TYPE_ID");
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_taxType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TaxType.class));
		// TAXTYPE_ID in this row refers to the TAXTYPE key described by PTaxType.
		oneToOneMapping.setForeignKeyFieldName("TAXTYPE_ID");
		d.addMapping(oneToOneMapping);

		return d;
	}

}
