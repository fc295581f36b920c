package com.welroro.Accounting.BookingRequest.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForInvoice;
import com.welroro.Accounting.bscs_core.Invoice;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <b>Purpose:</b>
 * <p>
 * PCreditRequestForInvoice is responsible for the persistence of the
 * corresponding CreditRequestForInvoice class. For this class the following
 * methods has to be implemented:
 * <ul>
 * <li>descriptor()
 * </ul>
 *
 */
public class PCreditRequestForInvoice extends PersistenceDefinitionBase {

	/** Version identification string */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/persistence/PCreditRequestForInvoice.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Definition of the relational database descriptor for the corresponding
	 * domain class.
	 *
	 * @return descriptor for the mapping between the corresponding domain class
	 *         and the database
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Rows of the shared booking request data are told apart by fee class. This descriptor
		// claims fee class 1; PDebitRequestForService claims fee classes 3 and 4.
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(CreditRequestForInvoice.class));

		d.getDescriptorInheritancePolicy().setParentClass(
						AbstractDomainObject.lookupClass(CreditRequest.class));
		d.useFullIdentityMap();

		// The default options return the descriptor that is used from here on, so the join
		// expression and the mapping below are added to that descriptor.
		d = applyDefaultDescriptorOptions(d);

		// only booking requests with fee class 1 belong to this class
		ExpressionBuilder builder = new ExpressionBuilder();
		// This condition is joined into every query through this descriptor. Without it, rows of
		// the other fee classes would load as credit requests for an invoice.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(
						builder.getField("FEES.FEE_CLASS").equal(1));

		// OneToOneMapping to get the invoice object
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_invoice");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Invoice.class));
		// The invoice is resolved through the OHXACT column of the request row.
		oneToOneMapping.setForeignKeyFieldName("OHXACT");
		d.addMapping(oneToOneMapping);

		// Lets queries filter on "invoice_id" by reading the same OHXACT column as the mapping
		// above, without building the invoice.
		d.addDirectQueryKey("invoice_id", "OHXACT");

		return d;
	}
}
