/*
 * Extends a credit request with a link to the invoice it belongs to.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

import com.welroro.Accounting.bscs_core.external.InvoiceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * a credit request for an invoice is created (internally) by reversing an invoice
 *
 */
public interface CreditRequestForInvoiceI extends CreditRequestI
{
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/CreditRequestForInvoiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Exposed as an InvoiceI, while the administrator's createBookingRequestForInvoiceI receives
	 * only a numeric invoice ID.
	 */
	InvoiceI getInvoiceI()throws ComponentException, ValidationException;
	void setInvoiceI(InvoiceI invoiceI)throws ComponentException, ValidationException;
}
