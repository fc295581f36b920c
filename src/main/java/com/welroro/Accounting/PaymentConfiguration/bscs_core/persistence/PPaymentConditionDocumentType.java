/*
 * Maps each PAYMENT_ARRANGEMENT_CONFIG row, which ties one payment condition to one document type,
 * as a PaymentConditionDocumentType that holds both ids as plain values rather than object
 * references.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConditionDocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The persistence definition for the PaymentConditionDocumentType
 * 
 */

public abstract class PPaymentConditionDocumentType {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/"
			+ "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
			+ "persistence/PPaymentConditionDocumentType.java, , "
			+ "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return the descriptor for a document type assigned to a Payment Condition.
	 * 
	 * @return the corresponding descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		final RelationalDescriptor descriptor = new RelationalDescriptor();

		descriptor.setJavaClass(AbstractDomainObject.lookupClass(PaymentConditionDocumentType.class));
		descriptor.setTableName("PAYMENT_ARRANGEMENT_CONFIG");

		// setPrimaryKeyFieldName replaces the key list and addPrimaryKeyFieldName appends to it,
		// so this order gives the two-column key. Swapping the two calls would leave
		// PAYMENT_CONDITION_ID as the only key.
		descriptor.setPrimaryKeyFieldName("PAYMENT_CONDITION_ID");
		descriptor.addPrimaryKeyFieldName("DOCTYPE_ID");
		descriptor.addDirectMapping("_paymentConditionId", "PAYMENT_CONDITION_ID");
		descriptor.addDirectMapping("_documentTypeId", "DOCTYPE_ID");

		return descriptor;
	}

}
