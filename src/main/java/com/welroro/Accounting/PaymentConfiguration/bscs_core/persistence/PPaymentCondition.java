/*
 * Maps PaymentCondition onto PAYMENT_CONDITION and links it to its payment method, its payment
 * terms and the document types allowed for it. The two references share their columns with query
 * keys, so queries can filter on the raw ids while the objects are loaded through read-only
 * mappings. Document types come from the PAYMENT_ARRANGEMENT_CONFIG rows described in
 * PPaymentConditionDocumentType, whose PAYMENT_CONDITION_ID points back here.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConditionDocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * The persistence definition for the PaymentCondition
 * 
 */

public abstract class PPaymentCondition {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/" + "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
			+ "persistence/PPaymentCondition.java, , " + "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return the descriptor for a Payment Condition.
	 * 
	 * @return the corresponding descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		final RelationalDescriptor descriptor = new RelationalDescriptor();

		descriptor.setJavaClass(AbstractDomainObject.lookupClass(PaymentCondition.class));
		descriptor.setTableName("PAYMENT_CONDITION");

		descriptor.setPrimaryKeyFieldName("PAYMENT_CONDITION_ID");
		descriptor.addDirectMapping("_id", "PAYMENT_CONDITION_ID");
		descriptor.addDirectMapping("_shortDes", "SHDES");
		descriptor.setProperty("publicKey", "_shortDes");
		descriptor.addDirectMapping("_description", "DESCRIPTION");
		// Query keys add no attribute; they let a query compare PAYMENT_TYPE_ID or TERMCODE
		// directly, without joining to the referenced tables.
		descriptor.addDirectQueryKey("_paymentMethodId", "PAYMENT_TYPE_ID");
		descriptor.addDirectQueryKey("_paymentTermId", "TERMCODE");

		DirectToFieldMapping directToField = new DirectToFieldMapping();
		directToField.setAttributeName("_default");
		directToField.setFieldName("DEFAULT_FLAG");
		directToField.setNullValue(NullConversion.getNullObject(char.class));
		descriptor.addMapping(directToField);

		OneToOneMapping oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_paymentMethod");
		oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(PaymentMethod.class));
		// PAYMENT_TYPE_ID in this row is matched against PAYMENT_ID, the key of the payment method
		// table.
		oneToOne.addForeignKeyFieldName("PAYMENT_TYPE_ID", "PAYMENT_ID");
		// Because the mapping is read-only, it only loads _paymentMethod, and assigning another
		// method to the attribute writes nothing to PAYMENT_TYPE_ID. The terms mapping below
		// follows the same rule.
		oneToOne.readOnly();
		descriptor.addMapping(oneToOne);

		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_paymentTerm");
		oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(PaymentTerms.class));
		oneToOne.addForeignKeyFieldName("TERMCODE", "TERMCODE");
		oneToOne.readOnly();
		descriptor.addMapping(oneToOne);

		OneToManyMapping oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_documentTypes");
		oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(PaymentConditionDocumentType.class));
		// Each PAYMENT_ARRANGEMENT_CONFIG row whose PAYMENT_CONDITION_ID equals this condition's
		// key joins _documentTypes. Because the mapping is read-only, adding or removing entries
		// writes no rows.
		oneToMany.addTargetForeignKeyFieldName("PAYMENT_CONDITION_ID", "PAYMENT_CONDITION_ID");
		oneToMany.readOnly();
		descriptor.addMapping(oneToMany);

		return descriptor;

	}

}
