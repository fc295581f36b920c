/*
 * Maps BillingProcessInformation, a row keyed by BILLSEQNO, using the WithLock helper. Y/N
 * indicator columns become booleans through getYNToBooleanConverter, and dates and strings get
 * explicit field types. The row links to its bill cycle and, read-only, to the BillingProcess row
 * with the same BILLSEQNO.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.BillingProcess;
import com.welroro.cms.billing.domain.BillingProcessInformation;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBillingProcessInformation extends PersistenceDefinitionBase {
	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptorWithLock("MPULKIXD", BillingProcessInformation.class);

		descriptor.addPrimaryKeyFieldName("BILLSEQNO");
		// BILLSEQNO is both the key and the _sequenceNumber attribute. It is also the column
		// behind the _billingProcess reference further down.
		descriptor.addDirectMapping("_sequenceNumber", "BILLSEQNO");
		descriptor.addDirectMapping("_billingMode", "BILLING_MODE");
		descriptor.addDirectMapping("_periodEndDate", "BILL_PERIOD_END_DATE");
		descriptor.addDirectMapping("_entryDate", "ENTRY_DATE");

		// This line and the four indicator mappings after it, plus POST_PROCESSED further down,
		// all use getYNToBooleanConverter, so six columns are read as booleans.
		descriptor.addMapping(createDirectToFieldMapping("_twoPhaseBilling", "TWO_PHASE_BILLING", getYNToBooleanConverter()));
		descriptor.addMapping(createDirectToFieldMapping("_forceInvoiceGeneration", "FORCE_INVOICE_GENERATION_IND",
				getYNToBooleanConverter()));
		descriptor.addMapping(createDirectToFieldMapping("_acknowledgement", "SOI_ACKNOWLEDGE", getYNToBooleanConverter()));
		descriptor.addMapping(createDirectToFieldMapping("_simulation", "BILL_SIMULATION_IND", getYNToBooleanConverter()));
		descriptor.addMapping(createDirectToFieldMapping("_information", "BILL_INFORMATION_IND", getYNToBooleanConverter()));

		descriptor.addMapping(createDirectToFieldMapping("_dueDate", "DUE_DATE", Date.class));
		descriptor.addMapping(createDirectToFieldMapping("_postingPeriod", "POSTING_PERIOD", String.class));
		descriptor.addMapping(createDirectToFieldMapping("_referenceDate", "REF_DATE", Date.class));

		descriptor.addMapping(createOneToOneMapping("_billCycle", "BILLCYCLE", "BILLCYCLE", BillCycle.class));

		OneToOneMapping otom = createOneToOneMapping("_billingProcess", "BILLSEQNO", "BILLSEQNO", BillingProcess.class);
		// The _sequenceNumber mapping already writes BILLSEQNO. Making this reference read-only
		// stops it from being a second writable mapping of the same column. The link is still
		// written from the BillingProcess side through _billingProcessInformation.
		otom.readOnly();
		descriptor.addMapping(otom);

		descriptor.addMapping(createDirectToFieldMapping("_process", "PROCESS", String.class));
		descriptor.addMapping(createDirectToFieldMapping("_postProcessed", "POST_PROCESSED", getYNToBooleanConverter()));

		return descriptor;
	}

}
