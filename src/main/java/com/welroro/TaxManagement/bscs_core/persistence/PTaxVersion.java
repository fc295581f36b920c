/*
 * Maps TaxVersion objects onto TAX_CODE_VERSION, whose rows are identified by the pair TAXCODE and
 * TAX_SEQNO. descriptor() adds direct mappings for the key parts, the validity date and the texts.
 * It then adds a read-only back-reference to the owning Tax and a link to TaxCategory. PTax loads
 * these rows as its _versions collection through the same TAXCODE column and orders them by the
 * _validFrom attribute mapped here.
 */
package com.welroro.TaxManagement.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxCategory;
import com.welroro.TaxManagement.bscs_core.TaxVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PTaxVersion extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
		+ "com/welroro/TaxManagement/bscs_core/persistence/"
		+ "PTaxVersion.java, "
		+ ", 4.31.37, 4.31.37, @@4.31.37"
		+ ", 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(TaxVersion.class));
		d.setTableName("TAX_CODE_VERSION");
		d.setPrimaryKeyFieldName("TAXCODE");
		// Adds the second key column. Tax 12 with TAX_SEQNO 1 and tax 12 with TAX_SEQNO 2 are
		// separate versions, and both columns are needed to find one in the cache.
		d.addPrimaryKeyFieldName("TAX_SEQNO");
		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// This is the writable mapping of TAXCODE; the _tax reference below reads the same column.
		d.addDirectMapping("_taxcode", "TAXCODE");
		DirectToFieldMapping directToFieldMapping = null;
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sequenceNumber");
		directToFieldMapping.setFieldName("TAX_SEQNO");
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("VALID_FROM");
		// VALID_FROM has no null value set; PTax sorts the version list on this attribute.
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_legalCode");
		directToFieldMapping.setFieldName("LEGALCODE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("TAXCODE_VERSION_DES");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_default");
		directToFieldMapping.setFieldName("TAXCODE_DEFAULT");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		// LEGALCODE, TAXCODE_VERSION_DES and TAXCODE_DEFAULT all read a NULL as NullConversion's
		// null String object.
		d.addMapping(directToFieldMapping);
		OneToOneMapping oneToOneMapping = null;
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_tax");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Tax.class));
		oneToOneMapping.setForeignKeyFieldName("TAXCODE");
		// Read-only because TAXCODE is already written through _taxcode, and EclipseLink rejects
		// two writable mappings on one field. As a result, changing _tax alone does not move a
		// version to another tax.
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_taxCategory");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TaxCategory.class));
		// TAXCAT_ID in this row points at the TaxCategory primary key.
		oneToOneMapping.setForeignKeyFieldName("TAXCAT_ID");
		d.addMapping(oneToOneMapping);

		return d;
	}

}
