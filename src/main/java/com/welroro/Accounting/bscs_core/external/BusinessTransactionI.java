/*
 * Read contract for a business transaction as a domain object, covering its customer account,
 * reference number, header booking and entry date. Every getter is declared to throw
 * ComponentException or ValidationException. InvoiceI extends this contract.
 */
package com.welroro.Accounting.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface BusinessTransactionI extends AbstractDomainObjectI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/BusinessTransactionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	CustomerAccountI getCustomerAccountI() 
		throws ComponentException, ValidationException;
	String getReferenceNumberI()
		throws ComponentException, ValidationException;
	/**
	 * Invoice casts this result to HeaderOrderBookingI to answer its amount getters.
	 */
	HeaderBookingI getHeaderBookingI()
		throws ComponentException, ValidationException;
	/**
	 * The entry date here is an int, while GeneralLedgerAccountI returns its entry date as a long.
	 */
	int getEntryDateI() 
		throws ComponentException, ValidationException;


//	 End interface BusinessTransactionI.
}
