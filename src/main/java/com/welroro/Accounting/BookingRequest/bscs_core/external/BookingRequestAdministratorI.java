/*
 * Declares the service that creates, looks up and relocates booking requests. Each of the four
 * factory methods takes a product element, org node, contract and period, plus the fields that
 * identify where the request comes from. Those fields are a fee class, an invoice ID, a call
 * record's keys and amount, or a free-unit package reference, and each factory returns the
 * matching subtype. The query methods find requests by contract, by call record, by billing
 * accounts or by customer. The move and transfer methods send requests to a target org node.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
*
*	Booking requests are used to update the accumulators
* BookingRequest Administrator provides over a dozen methods that assists in the handling of booking requests.
*/
public interface BookingRequestAdministratorI extends AbstractDomainObjectI
{
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/BookingRequestAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Only this factory takes a FeeClassI. FeeClassI provides two service debit values for it:
	 * debit_request_service_user and debit_request_service_internal.
	 */
	DebitRequestForServiceI createDebitRequestForServiceI(ProductElementI productElement, OrgNodeI orgNode,
			ContractI contract, int period, ChargeableEventI chargeableEvent, FeeClassI feeClass)
			throws ComponentException, ValidationException;
	/**
	 * Returns a credit request, although the name says booking request. The invoice is passed as a
	 * numeric ID, while CreditRequestForInvoiceI exposes it as an InvoiceI.
	 */
	CreditRequestForInvoiceI createBookingRequestForInvoiceI(ProductElementI productElement, OrgNodeI orgNode,
			ContractI contract, int period, long invoiceID)
			throws ComponentException, ValidationException;
	/**
	 * The record ID, sub ID, base part ID and charge part ID passed here are the same four keys
	 * that getCreditRequestsForCallRecordI searches on. The summary ID and sequence number are
	 * stored as well but are not part of that lookup.
	 */
	CreditRequestForCallRecordI createBookingRequestForCallRecordI(ProductElementI productElement, OrgNodeI orgNode,
			ContractI contract, int period, long recordID, int recordSubID, int basePartID, long recordSummaryID,
			int recordSeqNo, int chargePartID, double grossAmount, CurrencyI currency, boolean firstPeriodProrate)
			throws ComponentException, ValidationException;
	/**
	 * The four package arguments correspond to the ID, version, element sequence and element
	 * version properties of BookingRequestForFreeUnitI. The number of free units is not passed
	 * here; it has its own setter.
	 */
	BookingRequestForFreeUnitI createBookingRequestForFreeUnitI(ProductElementI productElement, OrgNodeI orgNode,
			ContractI contract, int period, ChargeableEventI chargeableEvent, int freeUnitsPackageID,
			int freeUnitsPackageVersion, int freeUnitsPackageElementSequence, int freeUnitsPackageElementVersion)
			throws ComponentException, ValidationException;
	Vector<BookingRequestI> getBookingRequestsForContractI(ContractI contract)throws ComponentException, ValidationException;
	Vector<CreditRequestForCallRecordI> getCreditRequestsForCallRecordI(long recordID, int recordSubID, int basePartID, int chargePartID)throws ComponentException, ValidationException;
	/**
	 * Search criteria are passed as one array of attribute names and one array of values, not as
	 * typed parameters.
	 */
	double getAllFreeUnitsAssignedI(String[] criterion_attribute, Object[] criterion_value)throws ComponentException, ValidationException;
	void moveBookingRequests(OrgNodeI fromOrgNode, OrgNodeI toOrgNode, ContractI contract, boolean moveAll)throws ComponentException, ValidationException;
	 /**
	  * The group ID and original period accessors declare no checked exceptions, unlike most
	  * members here. BookingRequestI declares the same four accessors.
	  */
	 long getGroupId() ;
	 void setGroupId(long groupId);
	 int getOriginalPeriod() ;
	 void setOriginalPeriod(int originalPeriod) ;
	 List<BookingRequestI> getBookingRequestsFromBillingAccountsI(List<BillingAccountI> billingAccounts) throws ComponentException, ValidationException;
	 List<BookingRequestI> getBookingRequestsFromCustomerAndBillingAccountI(OrgNodeI orgNode, BillingAccountI billingAccount) throws ComponentException, ValidationException;
	 /**
	  * Declares only ComponentException, so callers of this method do not have to handle
	  * ValidationException.
	  */
	 void transferBookingRequestsI(List<BookingRequestI> bookingrequestsFrom, OrgNodeI transferTo) throws ComponentException;
}
