/*
 * Maps InvoiceSectionHistory objects to CONTRACT_INVOICE, where each row is one version of a
 * contract's invoice settings, keyed by contract and version. Each row links back to its Contract
 * and to an AggregationPackage through foreign key columns, and the validity and last-change
 * columns are mapped directly. InvoiceSection reads these rows as its _history collection by
 * CO_ID.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.InvoiceSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PInvoiceSectionHistory extends PersistenceDefinitionBase {
	

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PInvoiceSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(InvoiceSectionHistory.class));
		d.setTableName("CONTRACT_INVOICE");
		// The key is composite. For example, contract 7 with versions 1 and 2 gives two rows, (7,
		// 1) and (7, 2), and two separate objects in the full identity map.
		d.addPrimaryKeyFieldName("CO_ID");
		d.addPrimaryKeyFieldName("VERSION");
		d = applyDefaultDescriptorOptions(d);

		d.useFullIdentityMap();
		
		OneToOneMapping oneToOneMapping;
		
		oneToOneMapping = new OneToOneMapping();
		// CO_ID is part of the key but has no direct mapping. Its value is read and written
		// through this one-to-one, so the key depends on _contract being set.
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		d.addMapping(oneToOneMapping);
		
		DirectToFieldMapping directToFieldMapping;
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionId");
		directToFieldMapping.setFieldName("VERSION");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("VALID_FROM_DATE");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastModUser");
		directToFieldMapping.setFieldName("LAST_MOD_USER");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastModDate");
		directToFieldMapping.setFieldName("LAST_MOD_DATE");
		d.addMapping(directToFieldMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_aggregationPackage");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(AggregationPackage.class));
		// AGGREGATION_PACKAGE_ID in CONTRACT_INVOICE holds the referenced AggregationPackage's
		// primary key.
		oneToOneMapping.setForeignKeyFieldName("AGGREGATION_PACKAGE_ID");
		d.addMapping(oneToOneMapping);
	
		return d;
	}
}
