/*
 * Defines the common state of every booking request: currency, owning customer and contract,
 * ledger and job cost assignments, pricing category, fee type and fee class, amounts, validity and
 * period counters, and links to a product element, chargeable event and billing account. Credit
 * and debit subtypes add their source-specific fields on top of it. Most accessors declare
 * ComponentException and ValidationException. The group ID, original period and locale accessors
 * declare no checked exceptions.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Locale;

/*
*	Booking requests are used to update the accumulators
*/
public interface BookingRequestI extends AbstractDomainObjectI
{
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/BookingRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	CurrencyI getCurrencyI()throws ComponentException, ValidationException;
	void setCurrencyI(CurrencyI currency)throws ComponentException, ValidationException;
	/**
	 * Read-only here: there is no setter for the customer account, so it can only come from the
	 * implementation.
	 */
	CustomerAccountI getCustomerAccountI()throws ComponentException, ValidationException;
	/**
	 * The getter returns a CustomerOrgNodeI while the setter accepts any OrgNodeI, so the types
	 * read back and written differ.
	 */
	CustomerOrgNodeI getAccountOwnerI()throws ComponentException, ValidationException;
	void setAccountOwnerI(OrgNodeI accountOwnerI)throws ComponentException, ValidationException;
	ContractI getCustomerContractI()throws ComponentException, ValidationException;
	void setCustomerContractI(ContractI customerContractI)throws ComponentException, ValidationException;
	GeneralLedgerAccountI getGeneralLedgerAccountI()throws ComponentException, ValidationException;
	void setGeneralLedgerAccountI(GeneralLedgerAccountI generalLedgerAccountI)throws ComponentException, ValidationException;
	PricingElementCategoryI getPricingElementCategoryI()throws ComponentException, ValidationException;
	void setPricingElementCategoryI(PricingElementCategoryI pricingElementCategoryI)throws ComponentException, ValidationException;
	/**
	 * Write-only: the interface offers no getter for the task.
	 */
	void setTask(TaskI task)throws ComponentException, ValidationException;
	/**
	 * The sequence number, entry date and user name have getters only, so callers cannot assign
	 * them through this interface.
	 */
	long getSequenceNumberI()throws ComponentException, ValidationException;
	String getFeeTypeI()throws ComponentException, ValidationException;
	void setFeeTypeI(String feeTypeI)throws ComponentException, ValidationException;
	/**
	 * These two setters mark the fee type without the caller passing a string. setFeeTypeI takes
	 * the raw string instead.
	 */
	void setFeeTypeRecurringI()throws ComponentException, ValidationException;
	void setFeeTypeNonRecurringI()throws ComponentException, ValidationException;
	double getAmountForDefinedPricingTypeI()throws ComponentException, ValidationException;
	void setAmountForDefinedPricingTypeI(double amountForDefinedPricingTypeI)throws ComponentException, ValidationException;
	/**
	 * The entry date is returned as an int, while the valid-from and end-of-period dates are
	 * returned as longs.
	 */
	int getEntryDateI()throws ComponentException, ValidationException;
	long getValidFromDateI()throws ComponentException, ValidationException;
	/**
	 * The valid-from date has long and int overloads. Java picks the overload by the argument's
	 * static type: an int variable or int literal goes to the int version, and a long variable or
	 * a literal with an L suffix goes to the long version.
	 */
	void setValidFromDateI(long validFromDateI)throws ComponentException, ValidationException;
	void setValidFromDateI(int validFromDateI)throws ComponentException, ValidationException;
	long getPayerCustomerId()throws ComponentException, ValidationException;
	void setPayerCustomerId(long CustomerId)throws ComponentException, ValidationException;
	/**
	 * Three period counters are kept: the current number of periods, the initial number and the
	 * number already charged.
	 */
	int getNumberOfPeriodsI()throws ComponentException, ValidationException;
	void setNumberOfPeriodsI(int numberOfPeriodsI)throws ComponentException, ValidationException;
	int getInitialNumberOfPeriodsI()throws ComponentException, ValidationException;
	void setInitialNumberOfPeriodsI(int initialNumberOfPeriodsI)throws ComponentException, ValidationException;
	int getNumberOfChargedPeriodsI()throws ComponentException, ValidationException;
	void setNumberOfChargedPeriodsI(int numberOfChargedPeriodsI)throws ComponentException, ValidationException;
	long getEndDatePeriodI()throws ComponentException, ValidationException;
	void setEndDatePeriodI(long endDatePeriodI)throws ComponentException, ValidationException;
	/**
	 * Same long and int overloading as the valid-from date, resolved the same way by the argument
	 * type.
	 */
	void setEndDatePeriodI(int endDatePeriodI)throws ComponentException, ValidationException;
	/**
	 * The same proration flag is passed as firstPeriodProrate to the administrator's call record
	 * factory.
	 */
	boolean getFirstPeriodProrateI()throws ComponentException, ValidationException;
	void setFirstPeriodProrateI(boolean firstPeriodProrateI)throws ComponentException, ValidationException;
	String getRemarkI()throws ComponentException, ValidationException;
	void setRemarkI(String remarkI)throws ComponentException, ValidationException;
	String getUserNameI()throws ComponentException, ValidationException;
	String getBillFormatI()throws ComponentException, ValidationException;
	void setBillFormatI(String billFormatI)throws ComponentException, ValidationException;
	 long getGroupId() ;
	 void setGroupId(long groupId);
	 int getOriginalPeriod() ;
	 void setOriginalPeriod(int originalPeriod) ;
	/**
	 * Three ledger account and job cost pairs exist. There is an unsuffixed pair and pairs
	 * suffixed MinCom and Disc, each with its own getter and setter.
	 */
	JobCostI getJobCostI()throws ComponentException, ValidationException;
	void setJobCostI(JobCostI jobCostI)throws ComponentException, ValidationException;
	GeneralLedgerAccountI getGeneralLedgerAccountMinComI()throws ComponentException, ValidationException;
	void setGeneralLedgerAccountMinComI(GeneralLedgerAccountI generalLedgerAccountMinCom)throws ComponentException, ValidationException;
	GeneralLedgerAccountI getGeneralLedgerAccountDiscI()throws ComponentException, ValidationException;
	void setGeneralLedgerAccountDiscI(GeneralLedgerAccountI generalLedgerAccountDisc)throws ComponentException, ValidationException;
	JobCostI getJobCostMinComI()throws ComponentException, ValidationException;
	void setJobCostMinComI(JobCostI jobCostMinCom)throws ComponentException, ValidationException;
	JobCostI getJobCostDiscI()throws ComponentException, ValidationException;
	void setJobCostDiscI(JobCostI jobCostDisc)throws ComponentException, ValidationException;
	/**
	 * The gross amount is a separate property from the amount for the defined pricing type. The
	 * call record factory passes it in as grossAmount.
	 */
	double getGrossAmountI()throws ComponentException, ValidationException;
	void setGrossAmountI(double grossAmountI)throws ComponentException, ValidationException;
	/**
	 * Holds one of the FeeClassI constants, such as credit_request_invoice or booking_request_fu.
	 */
	FeeClassI getFeeClassI()throws ComponentException, ValidationException;
	void setFeeClassI(FeeClassI feeClassI)throws ComponentException, ValidationException;
	/**
	 * The product element and chargeable event are usually given to the administrator's factories,
	 * and these setters can replace them afterwards.
	 */
	void setProductElementI(ProductElementI productElementI)throws ComponentException, ValidationException;
	void setChargeableEventI(ChargeableEventI chargeableEventI)throws ComponentException, ValidationException;
	ChargeableEventI getChargeableEventI()throws ComponentException, ValidationException;
	ProductElementI getProductElementI()throws ComponentException, ValidationException;
	BillingAccountI getBillingAccountI()throws ComponentException, ValidationException;
	void setBillingAccountI(BillingAccountI billingAccountI)throws ComponentException, ValidationException;
	/**
	 * deleteI declares both checked exceptions, so callers must be ready for a validation failure
	 * when deleting.
	 */
	void deleteI()throws ComponentException, ValidationException;
	/**
	 * getLocale declares no checked exceptions, unlike the other accessors around it.
	 */
	Locale getLocale();
}
