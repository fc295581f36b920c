package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.security.UserI;

import java.util.List;
import java.util.Vector;

/**
 * A customer account holds information about the payment status of a customer.
 * It is a hub for payment history and payment methods. It handles the billing
 * specification and the balance. Moreover it has references to the customer
 * address and the cash desk to which the customer's payments shall be sent.
 * It is mainly used to manage transactions within the FI module (finance and
 * invoicing). 
 */
public interface CustomerAccountI extends AbstractDomainObjectI
{
    /**
     * Most accessors declare ComponentException and ValidationException. The collection-process
     * flag and setCurrentBalanceI near the end declare none.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CustomerAccountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    
    public void removeAccountRequestI(BookingRequestI invoiceRequest)
        throws ComponentException, ValidationException;
    
	public void addTaxExemptionI(TaxExemptionI taxExemption)
	    throws ComponentException, ValidationException;
	
    /**
     * Returns a single arrangement, while getPaymentArrangementsI returns all of them.
     */
    public PaymentArrangementI getActualPaymentArrangementI()
        throws ComponentException, ValidationException;

    public Vector<PaymentArrangementI> getPaymentArrangementsI()
        throws ComponentException, ValidationException;

    public Vector<TaxExemptionI> getTaxExemptionsI()
        throws ComponentException, ValidationException;

    /**
     * The status is a single char code. This interface does not list the accepted values.
     */
    public Vector<TaxExemptionI> getTaxExemptionsByStatusI(char taxExemptionStatus)
        throws ComponentException, ValidationException;

    public void deleteTaxExemptionI(TaxExemptionI taxExemption)
        throws ComponentException, ValidationException;

    public void deactivateTaxExemptionI(TaxExemptionI taxExemption)
        throws ComponentException, ValidationException;

    public void addPaymentArrangementI(PaymentArrangementI paymentArrangement)
        throws ComponentException, ValidationException;
    
    public void deletePaymentArrangementI(PaymentArrangementI paymentArrangement)
        throws ComponentException, ValidationException;

    public RiskAnalysisProfileI getRiskAnalysisProfileI()
        throws ComponentException, ValidationException;


    public PaymentAttitudeI getPaymentAttitudeI()
        throws ComponentException, ValidationException;

    public boolean isPaymentResponsibleI()
        throws ComponentException, ValidationException;

    /**
     * Named setIsPaymentResponsibleI, while its getter is isPaymentResponsibleI.
     */
    public void setIsPaymentResponsibleI(boolean paymentResponsible)
        throws ComponentException, ValidationException;

    /**
     * Upper bound for the index passed to getThresholdI and setThresholdI. This interface does not
     * fix whether indexes start at 0 or 1.
     */
    public short getMaxNumberOfThresholdsI();
    
    public ThresholdI getThresholdI(int thresholdIndex)
        throws ComponentException, ValidationException;
    
    /**
     * The threshold comes first and the index second.
     */
    public void setThresholdI(ThresholdI threshold, int thresholdIndex)
        throws ComponentException, ValidationException;

    /**
     * Billing data lives on the BillSpecificationI. For the cycle to bill with, use
     * getProposedBillCycleI below.
     */
    public BillSpecificationI getBillSpecificationI()
        throws ComponentException, ValidationException;

    /**
     * Get the customer data information object - that is the org node
     * describing who owns this customer account.
     * 
     * @return the org node describing who is the owner of this customer account
     * 
     * @throws ComponentException if there is an error in sfw or bscs
     * @throws ValidationException if there is an error determining the entity
     */
    public OrgNode getCustomerOrgNodeI()
        throws ComponentException, ValidationException;

    /**
     * Get the bill cycle that should be used next.
     * This should, in most cases, be the function that is used
     * instead of getBillCycleI to get the billing cycle to be
     * used in the billing process.
     * 
     * @return the bill cycle of this contract
     * @throws ComponentException if there is an error in sfw or bscs
     * @throws ValidationException if there is an error determining the entity
     */
    public BillCycleI getProposedBillCycleI()
        throws ComponentException, ValidationException;
    
	/**
	 * Returns a raw Vector, so elements need a cast. For the single cycle to use next, use
	 * getProposedBillCycleI.
	 */
	public Vector getValidBillCyclesI()
		throws ComponentException, ValidationException;

    /**
     * Returned as double. The matching setter setCurrentBalanceI, further down, declares no
     * exceptions, unlike this getter.
     */
    public double getCurrentBalanceI()
        throws ComponentException, ValidationException;
    
    /**
     * Only a getter exists for the previous balance here.
     */
    public double getPreviousBalanceI()
        throws ComponentException, ValidationException;
    
    public CurrencyI getCurrencyI()
        throws ComponentException, ValidationException;
    
    public void setCurrency(CurrencyI currency)
        throws ComponentException, ValidationException;

    public UserI getCashCollectorI()
        throws ComponentException, ValidationException;

    public void setCashCollectorI(UserI cashCollector)
        throws ComponentException, ValidationException;

    /**
     * Returns the requests for a customer account.
     * 
     * @return the requests for a customer account.
     * @throws ComponentException if there is an error in sfw or bscs
     */
    public List<BookingRequestI> getAccountRequestsI()
    	throws ComponentException, ValidationException;

    public void addAccountRequestI(BookingRequestI requestIn)
    	throws ComponentException, ValidationException;

    public PaymentMethodI getPaymentMethodI()
        throws ComponentException, ValidationException;

    public void setPaymentMethodI(PaymentMethodI method)
        throws ComponentException, ValidationException;

    /**
     * Returns the currency of the customer's credit entry account.
     * @return reference to the CurrencyI instance.
     * @throws ComponentException
     * @throws ValidationException
     */
    public CurrencyI getCreditEntryCurrencyI()
        throws ComponentException, ValidationException;

    public CurrencyI getRefundCurrencyI()
        throws ComponentException, ValidationException;

    /**
     * The credit entry and refund sides each carry their own currency and exchange rate type, set
     * apart from getCurrencyI.
     */
    public ExchangeRateTypeI getCreditEntryConvRateTypeI()
        throws ComponentException, ValidationException;
    
    public ExchangeRateTypeI getRefundConvRateTypeI()
        throws ComponentException, ValidationException;
    
    public void setCreditEntryCurrencyI(CurrencyI anOrgCurrency)
        throws ComponentException, ValidationException;

    public void setRefundCurrencyI(CurrencyI anOrgCurrency)
        throws ComponentException, ValidationException;

    public void setCreditEntryConvRateTypeI(ExchangeRateTypeI anOrgExchangeRateType)
        throws ComponentException, ValidationException;

    public void setRefundConvRateTypeI(ExchangeRateTypeI anOrgExchangeRateType)
        throws ComponentException, ValidationException;

    public void usePaymentArrangementI(PaymentArrangementI paymentArrangement)
        throws ComponentException, ValidationException;

    // IndividualTaxation Methods - Start
    /**
     * Sets the requested individual taxation to this customer account.
     * The individual taxation is independent from any contracts in this 
     * customer account, and it should override the tax settings of any and all 
     * contracts in this customer account.  
     * The individual taxation is created in the current customer account.<br> 
     * If the given individualTaxationToBeAdded is dated to a previous month,
     * the before individual taxations are invalidated with respect to a given past amountAdjustment date 
     * and the new added individualTaxationToBeAdded is validated in the current month.
     * If the given individualTaxationToBeAdded is dated to the current or future month,
     * the before valid individual taxations are invalidated exactly from the starting date of given individualTaxationToBeAdded.<br>
     * And while invalidating the before stored individual taxations,
     * if there is any collision with one of the already stored individual taxation records,
     * then one of such records is either deleted (if the invalidated validTo < validFrom) or 
     * the validTo of this record is updated to the previous month of the given 
     * individualTaxationToBeAdded. 
     * If there is no collision for this record, a new individual taxation is just created with the invalidated From and To values.
     * But in each case the new given individual taxation is validated from its starting date. 
     * @param individualTaxationToBeAdded IndividualTaxationI to be added to this customer account
     * note: this method does not do the amountAdjustmentI for any past month. 
     * Instead the respective calling methods should do it if needed.
     * Here individualTaxationToBeAdded should only be created and added to the customer account.
     * Incase of duplicate individual tax instances for the same customer account - for a valid month
     * it would be first validated and then a validTo of 1 day earlier is set to the newly added record. 
     */
    public void addIndividualTaxationI(IndividualTaxationI individualTaxationToBeAdded)
        throws ComponentException, ValidationException;
    
    /**
     * Creates an individual taxation instance with validFrom of current month 
     * other parameter set to default - like source node, source version, created and creator fields.
     * Validation and invalidation of any existing records should be taken care within. 
     * And just add this new individual taxation to this customer account, assigns and returns the object produced.
     * @return the individual taxation which was created
     */
    public IndividualTaxationI createAndAddIndividualTaxationI() 
        throws ComponentException, ValidationException;
    
    /**
     * Retrieves and returns all the individual taxations - in descending order of valid From, configured for the current customer account.
     * @return descending order of individual taxations data - valid From ranked 
     */
    public Vector<IndividualTaxationI> getAllIndividualTaxationsI()
        throws ComponentException, ValidationException;
    
    /**
     * Retrieves the individual taxation with the validTo - as null - (or -1 in other words)
     * in the current customer account's individual taxations and returns that object.
     * @return individual taxation valid for the current running month - for the current customer account
     */
    public IndividualTaxationI getCurrentIndividualTaxationI()
        throws ComponentException, ValidationException;

    /**
     * Retrieves the individual taxation whose valid From <= the passed int date and
     * valid To >= the passed int date and returns that object.
     * It ensures the uniqueness of the individual taxation for any given date.
     * @param date - customer data date, from which the individual taxation is retrieved.
     * @return individual taxation having the validTo - as null - (or -1 in other words)
     *         in the individualTaxations vector in the customer initialized 
     * 		   and returns that object. 
     */
    public IndividualTaxationI getIndividualTaxationForDateI(int date)
        throws ComponentException, ValidationException;

    // IndividualTaxation Methods - Stop
    
    public long getContractCountI()
        throws ComponentException, ValidationException;

	/**
	 * @return true iff this account is currently treated in a collection process 
	 */
	public boolean isInCollectionProcessI();

	/**
	 * Set to true iff this account is currently treated in a collection process 
	 * 
	 * @param isInCollectionProcess
	 */
	public void setInCollectionProcessI(boolean isInCollectionProcess);

	/**
	 * @param currentBalance The current balance to set.
	 */
	public void setCurrentBalanceI(double currentBalance);

}
