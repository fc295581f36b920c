/*
 * Builds the EclipseLink descriptor that links a billing account to a payment arrangement in
 * PAYMENT_ARRANGEMENT_BILLACC, keyed by PAY_ARR_BA_ID and locked optimistically on REC_VERSION.
 * Unlike the other two definitions here, it does not extend PersistenceDefinitionBase or apply
 * default descriptor options; the abstract class only offers the static descriptor() method.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public abstract class PBillingAccountPaymentArrangement {
	// SCCS <<What>> identifier
	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingAccountPaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor descriptor = new RelationalDescriptor();

		descriptor.setJavaClass(
				AbstractDomainObject.lookupClass(
						BillingAccountPaymentArrangement.class));

		descriptor.
		setTableName("PAYMENT_ARRANGEMENT_BILLACC");
		descriptor.setPrimaryKeyFieldName(
				"PAY_ARR_BA_ID");

		descriptor.addDirectMapping("_id",
				"PAY_ARR_BA_ID");
		descriptor.addDirectMapping("_validFrom",
				"VALID_FROM");
		// _recVersion must stay mapped because the locking set up below keeps the version in the
		// object rather than the cache (second argument false).
		descriptor.addDirectMapping("_recVersion",
				"REC_VERSION");
		// The foreign key columns are also exposed as query keys, so queries can compare raw ids,
		// such as _billingAccountId equal to 42, without joining the referenced tables.
		descriptor
		.addDirectQueryKey("_billingAccountId",
				"BILLING_ACCOUNT_ID");
		descriptor.
		addDirectQueryKey("_paymentId",
				"PAYMENT_ID");
		descriptor
		.addDirectQueryKey("_documentTypeId",
				"DOCTYPE_ID");

		descriptor.
		useVersionLocking("REC_VERSION",
				false);
		DirectToFieldMapping directToField = new DirectToFieldMapping();
		directToField.setAttributeName("_validUntil");
		directToField.
		setFieldName("VALID_TO");
		// A database NULL in VALID_TO becomes the Date null object from NullConversion, and that
		// object is written as NULL; _validFrom, added as a plain direct mapping, has no null
		// value set.
		directToField
		.setNullValue(NullConversion.getNullObject(Date.class));
		descriptor.addMapping(directToField);

		OneToOneMapping oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_billingAccount");
		oneToOne.
		setReferenceClass(AbstractDomainObject
				.lookupClass(BillingAccount.class));
		// Each reference matches its source column to the same-named column of the target, for
		// example DOCTYPE_ID to DOCTYPE_ID for the document type below.
		oneToOne.
		addForeignKeyFieldName("BILLING_ACCOUNT_ID",
				"BILLING_ACCOUNT_ID");
		descriptor.addMapping(oneToOne);

		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_payment");
		oneToOne.
		setReferenceClass(
				AbstractDomainObject
				.lookupClass(PaymentArrangement.class));
		oneToOne.
		addForeignKeyFieldName("PAYMENT_ID",
				"PAYMENT_ID");
		descriptor.addMapping(oneToOne);

		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_paymentCondition");
		oneToOne.
		setReferenceClass(
				AbstractDomainObject
				.lookupClass(PaymentCondition.class));
		oneToOne.
		addForeignKeyFieldName("PAYMENT_CONDITION_ID",
				"PAYMENT_CONDITION_ID");
		descriptor.addMapping(oneToOne);

		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_documentType");
		oneToOne.
		setReferenceClass(
				AbstractDomainObject.lookupClass(DocumentType.class));
		oneToOne.
		addForeignKeyFieldName("DOCTYPE_ID",
				"DOCTYPE_ID");
		descriptor.addMapping(oneToOne);

		return descriptor;
	}

}
