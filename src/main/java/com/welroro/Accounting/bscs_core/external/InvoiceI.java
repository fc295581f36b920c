/*
 * Invoice contract that adds total, open and discount amounts to the business transaction
 * contract. Invoice answers each getter by reading the matching amount from its header booking,
 * cast to HeaderOrderBookingI.
 */
package com.welroro.Accounting.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface InvoiceI
extends BusinessTransactionI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/InvoiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	double getTotalAmountDocI() throws ComponentException, ValidationException;
	double getOpenAmountDocI() throws ComponentException, ValidationException;
	double getDiscountAmountDocI() throws ComponentException, ValidationException;

//	 End interface InvoiceI.
}
