package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**ContractedInvoiceAgencyI defines the behavior of a contracted invoice agency.
 * Objects of this type represent the assignment of a carrier as contracted 
 * invoice agency for a contracted composite product for a certain date.
 */
public interface ContractedInvoiceAgencyI extends AbstractDomainObjectI {
	
	/**
	 * isBilledByLocalExchangeCarrierI declares no checked exceptions, unlike the other methods
	 * here, so callers need no handler for it. WHAT_ID is a compile-time constant that is copied
	 * into each reading class.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedInvoiceAgencyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**This method returns true if the carrier which defines this contracted invoice
	 * agency is the home network operator; false otherwise.
	 */ 
	boolean isHomeNetworkI() throws ComponentException,ValidationException;

	/**
	 * This method indicates whether it is billed by localExchange carrier.
	 */
	boolean isBilledByLocalExchangeCarrierI();

	/**
	 * This method returns the localExchange carrier to which the contract is assigned 
	 * as invoice agency.
	 */
	ContractI getLocalExchangeCarrierI() throws ComponentException,ValidationException;

	/**
	 * This method returns the date from which this contracted invoice
	 * agency has been assigned to a contracted composite product.
	 */
	int getValidFromDateI() throws ComponentException,ValidationException;	
}
