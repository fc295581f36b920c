/*
 * Invoice is a business transaction whose document-currency total, open and discount amounts are
 * not held on the invoice itself. Each getter reads them from the header booking returned by
 * getHeaderBookingI, cast to HeaderOrderBookingI. The static descriptor() hands back the
 * descriptor that the inherited lookupDescriptor finds for PInvoice.class.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.HeaderOrderBookingI;
import com.welroro.Accounting.bscs_core.external.InvoiceI;
import com.welroro.Accounting.bscs_core.persistence.PInvoice;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Invoice
extends BusinessTransaction
implements InvoiceI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/Invoice.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	@Override
	public double getTotalAmountDocI()
	throws ComponentException, ValidationException
	{
		// A header booking that is not a HeaderOrderBookingI throws ClassCastException here. A
		// null header booking casts to null, so the method call throws NullPointerException; the
		// two getters below share both cases.
		return ((HeaderOrderBookingI)getHeaderBookingI())
			.getHeaderBookingTotalAmountDocI();
	}

	@Override
	public double getOpenAmountDocI()
	throws ComponentException, ValidationException
	{
		return ((HeaderOrderBookingI)getHeaderBookingI())
			.getHeaderBookingOpenAmountDocI();
	}

	@Override
	public double getDiscountAmountDocI()
	throws ComponentException, ValidationException
	{
		return ((HeaderOrderBookingI)getHeaderBookingI())
			.getHeaderBookingDiscountAmountDocI();
	}

	/**
	 * Nothing is built here: the inherited lookupDescriptor is called with PInvoice.class as its
	 * key.
	 */
	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		return lookupDescriptor( PInvoice.class); 
	}


// End class Invoice.
}
