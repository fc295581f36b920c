/*
 * Builds the EclipseLink descriptor for CIBERRAgmntRule, whose objects span two tables: each
 * EXCHANGE_FORMAT_RLS_VALIDRULE row supplies the key and ids, and the joined
 * EXCHANGE_FORMAT_VALIDRULE row supplies the description. The same id columns also feed read-only
 * references to the owning DataExchangeFormat and DataExchangeFormatRelease, whose descriptors are
 * built by the sibling persistence classes.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
import com.welroro.UsageData.bscs_core.DataExchangeFormat;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * CIBERR Agreement rule object mapping
 *
 */
public class PCIBERRAgmntRule extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PCIBERRAgmntRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Builds the descriptor with the field mappings. */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(CIBERRAgmntRule.class));
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);

		d.addTableName("EXCHANGE_FORMAT_RLS_VALIDRULE");
		d.addTableName("EXCHANGE_FORMAT_VALIDRULE");

		// Identity is the three columns together, so two objects with the same _id but a different
		// format or release are distinct objects in the cache.
		d.addPrimaryKeyFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.EXCHANGE_FORMAT_ID");
		d.addPrimaryKeyFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.VALIDRULE_ID");
		d.addPrimaryKeyFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.RELEASE_ID");

		// Both join columns are needed: the secondary row is matched on rule id and format id
		// together, so rules with the same id in different formats read their own description.
		d.addForeignKeyFieldNameForMultipleTable("EXCHANGE_FORMAT_RLS_VALIDRULE.VALIDRULE_ID","EXCHANGE_FORMAT_VALIDRULE.VALIDRULE_ID");
		d.addForeignKeyFieldNameForMultipleTable("EXCHANGE_FORMAT_RLS_VALIDRULE.EXCHANGE_FORMAT_ID","EXCHANGE_FORMAT_VALIDRULE.EXCHANGE_FORMAT_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.VALIDRULE_ID");
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_exchangeFormatId");
		directToFieldMapping.setFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.EXCHANGE_FORMAT_ID");
		directToFieldMapping.isReadOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("EXCHANGE_FORMAT_VALIDRULE.VALIDRULE_DESC");
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_exchangeFormatReleaseId");
		directToFieldMapping.setFieldName("EXCHANGE_FORMAT_RLS_VALIDRULE.RELEASE_ID");
		directToFieldMapping.isReadOnly();
		d.addMapping(directToFieldMapping);

		// The one-to-one references are read-only because their source columns are already written
		// by the direct mappings of _exchangeFormatId and _exchangeFormatReleaseId; EclipseLink
		// allows only one writable mapping per column.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_exchangeFormat");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormat.class));
		oneToOneMapping.addForeignKeyFieldName(
				"EXCHANGE_FORMAT_RLS_VALIDRULE.EXCHANGE_FORMAT_ID",
				"TVCODE");
		oneToOneMapping.setIsReadOnly(true);
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_exchangeFormatRelease");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatRelease.class));
		// The release reference matches on format id and release id, the two primary key columns
		// of EXCHANGE_FORMAT_RELEASE, so a rule resolves to exactly one release of its own format.
		oneToOneMapping.addForeignKeyFieldName(
				"EXCHANGE_FORMAT_RLS_VALIDRULE.EXCHANGE_FORMAT_ID",
				"EXCHANGE_FORMAT_ID");
		oneToOneMapping.addForeignKeyFieldName(
				"EXCHANGE_FORMAT_RLS_VALIDRULE.RELEASE_ID",
				"RELEASE_ID");
		oneToOneMapping.setIsReadOnly(true);
		d.addMapping(oneToOneMapping);
		
		return d;
	}
}
