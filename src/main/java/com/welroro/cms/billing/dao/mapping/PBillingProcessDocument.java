/*
 * Maps BillingProcessDocument onto IMB_DOCUMENT and ties each document to its
 * BillingProcessCustomer row through a three-column join.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingProcessCustomer;
import com.welroro.cms.billing.domain.BillingProcessDocument;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBillingProcessDocument extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("IMB_DOCUMENT", BillingProcessDocument.class);
		// Isolation keeps these objects out of EclipseLink's shared session cache, so each client
		// session works with its own copies.
		descriptor.setIsIsolated(true);
		// The key is the document reference number plus the three key columns of the customer row.
		// The same DOC_REFNUM can therefore appear under different billing sequences or customers.
		descriptor.setPrimaryKeyFieldName("DOC_REFNUM");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_SET_ID");
		descriptor.addPrimaryKeyFieldName("BILLSEQNO");
		descriptor.addPrimaryKeyFieldName("CUSTOMER_ID");

		descriptor.addDirectMapping("_docRefNum", "DOC_REFNUM");
		descriptor.addDirectMapping("_status", "STATUS");
		descriptor.addDirectMapping("_modifyDate", "MODIFY_DATE");
		descriptor.addMapping(createDirectToFieldMapping("_ageOutDate", "AGE_OUT_DATE", Date.class));

		OneToOneMapping oneToOneMapping;

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_billingProcessCustomer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillingProcessCustomer.class));
		// All three columns are needed because BillingProcessCustomer is keyed by (BILLSEQNO,
		// CUSTOMER_SET_ID, CUSTOMER_ID). They are also part of this table's key, so pointing a
		// document at another customer row changes the document's identity.
		oneToOneMapping.addForeignKeyFieldName("BILLSEQNO", "BILLSEQNO");
		oneToOneMapping.addForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
		oneToOneMapping.addForeignKeyFieldName("CUSTOMER_SET_ID", "CUSTOMER_SET_ID");
		descriptor.addMapping(oneToOneMapping);

		return descriptor;
	}

}
