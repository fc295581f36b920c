/*
 * Represents a one-time credit booked against a single customer invoice, built on the shared
 * credit request behavior. initialize links the request to the customer, contract and account
 * currency, to an invoice that must belong to that customer, and to the pricing element category
 * flagged as the credit definition. During postValidate the inherited checks run first, then the
 * invoice presence check. Only after that is the default remark composed from the invoice number,
 * entry date and credit amount. The invoice is kept in a value holder, so its id can be read from
 * the stored row without loading the invoice.
 */
package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForInvoiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PCreditRequestForInvoice;
import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.Accounting.bscs_core.external.InvoiceI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.SettingsFactory;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.Record;

/**
 * OCCs for invoices.
 *
 */

public class CreditRequestForInvoice
    extends CreditRequest
    implements CreditRequestForInvoiceI{
    /** WHAT string */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/CreditRequestForInvoice.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Holds the credited invoice. It starts as an in-memory holder. When it is a
     * DatabaseValueHolder that has not been instantiated, getInvoideId reads the id from the
     * database row instead of loading the invoice.
     */
    protected  ValueHolderInterface _invoice = new ValueHolder();
    /**
     * NLS keys in the same order as the seven "%s: " labels written by
     * composeCreditLongDescription: user, creation date, remark, invoice number, invoice date,
     * credit amount and period. Adding or reordering a label there needs the same change here.
     */
    private static final String[] NLS_CREDIT_TICKLER = new String[]{"nlsUserName"    // %s
                                                                   ,"nlsCreationDate", "nlsRemark", "nlsInvoiceNo", "nlsInvoiceDate", "nlsCreditAmount", "nlsPeriod"};
    /**
     * Every instance starts with the invoice credit fee class, so callers do not set it.
     */
    public CreditRequestForInvoice(){
        super();
        setFeeClassI(FeeClassI.credit_request_invoice);
    }


    public static RelationalDescriptor descriptor() throws ComponentException{

        return lookupDescriptor(PCreditRequestForInvoice.class);
    }

    /**
     * Builds "<invoice number label>: <reference> <invoice date label>: <date>, <credit label>:
     * <amount>" from the accounting settings labels. It needs a linked invoice, which
     * validateInvoice ensures before postValidate calls setDefaultRemark.
     */
    public String getDefaultRemark() throws ComponentException,
                                            ValidationException{
        StringBuilder defaultRemark = new StringBuilder(500);
        AccountingSettingsI _accountingSettings = SettingsFactory.getInstance().getAccountingSettings();
        defaultRemark.append(_accountingSettings.getNlsInvoiceNumber()).append(": "); // Invoice number
        defaultRemark.append(getInvoiceReferenceNumber()).append(' ');
        defaultRemark.append(_accountingSettings.getNlsInvoiceDate()).append(": "); // Invoice date
        defaultRemark.append(getInvoiceEntryDate()).append(", ");
        defaultRemark.append(_accountingSettings.getNlsCredit()).append(": "); // Credit
        // When the amount getter returns -Double.MAX_VALUE, 0.0 is printed instead.
        defaultRemark.append((getAmountForDefinedPricingTypeI() == -Double.MAX_VALUE) ? 0.0 : getAmountForDefinedPricingTypeI());
        // A remark present at call time is kept after ", " behind the generated prefix; an empty
        // remark adds nothing.
        if(getRemarkI().length()>0)
            defaultRemark.append(", ").append(getRemarkI());
        return defaultRemark.toString();
    }

    public String getInvoiceEntryDate() throws ComponentException,
                                               ValidationException{
        // Requires a linked invoice. Its int entry date is turned into a Date by CAASDateConverter
        // and formatted by the inherited getFormatedDate.
        long date = ((long)getInvoiceI().getEntryDateI());
        return getFormatedDate(CAASDateConverter.toDate((int)date));
    }

    @Override
    public InvoiceI getInvoiceI(){

        return (InvoiceI)_invoice.getValue();
    }
    /**
     * @featureRole Setter
     * @param pInvoice
     */
    public void setInvoice(InvoiceI pInvoice){

        _invoice.setValue(pInvoice);
    }

    /**
     * Returns the internal id of the invoice wrapped by this class.
     * @return id of the invoice.
     */
    public long getInvoideId(){
        // This branch is taken only for a database holder that is not yet instantiated. The id
        // comes from the OHXACT column of the fetched row, so no invoice object is read. Without a
        // row, Long.MIN_VALUE is returned.
        if((_invoice instanceof DatabaseValueHolder) && !_invoice.isInstantiated()){
            Record lRow = ((DatabaseValueHolder)_invoice).getRow();
            if(lRow != null){
                Number lInvoiceId = (Number)lRow.get("OHXACT");
                return lInvoiceId.longValue();
            }
            return Long.MIN_VALUE;
        }
        // For a loaded or in-memory invoice its own id is used, or Long.MIN_VALUE when none is
        // set.
        InvoiceI inv = getInvoiceI();
        if(inv != null)
            return inv.getIDI();
        else
            return Long.MIN_VALUE;
    }

    /**
     * Returns the remaining open amount of the invoice
     * @return amount of the invoice wrapped by this credit request
     */
    public double getInvoiceOpenAmount() throws ValidationException{
        // Without an invoice, -Double.MAX_VALUE is returned in place of an amount.
        InvoiceI invoice = getInvoiceI();
        if(invoice != null)
            return invoice.getOpenAmountDocI();
        else
            return -Double.MAX_VALUE;
    }

    public String getInvoiceReferenceNumber() throws ValidationException{
        return getInvoiceI().getReferenceNumberI();
    }

    /**
     * Order matters. validateMyself throws CMS.RC2017 when no invoice is linked, so the remark
     * builder, which dereferences the invoice, runs only when an invoice exists.
     */
    @Override
    public void postValidate() throws ComponentException{
        super.postValidate();
        validateMyself();
        setDefaultRemark();
    }

    public void setDefaultRemark() throws ValidationException{
        setRemarkI(getDefaultRemark());
    }

    @Override
    public void setInvoiceI(InvoiceI pInvoice){

        _invoice.setValue(pInvoice);
    }

    /**
     * Logs the fee sequence number of the request before throwing, so the record without an
     * invoice can be found.
     */
    public boolean validateInvoice() throws ValidationException{
        if(getInvoiceI() == null){
            _log.warning("Database inconsistency. The credit an invoice OCC with FEE_ID= " +
                         getSequenceNumberI() + " is missing the invoice number!");
            throw new ValidationException("CMS.RC2017");
        }

        return true;
    }

    @Override
    public boolean validateMyself() throws ComponentException,
                                           ValidationException{
        super.validateMyself();
        validateInvoice();
        return true;
    }

    /**
     * Limits the credit to a percentage of the invoice's open amount. The defined amount is
     * negated before the comparison. For example, an open amount of 200 with a threshold of 50
     * gives a limit of 200 * 50 / 100 = 100. An amount of -150 is then compared as 150, exceeds
     * the limit and throws.
     */
    public boolean validateThresholdAmount() throws ValidationException{
        super.validateAmount();
        double invoiceAmount = getInvoiceOpenAmount();
        double amount = -getAmountForDefinedPricingTypeI();
        if(amount > invoiceAmount * getThresholdAmount(ThresholdAmountFunctionsI.InvoiceCredit) / 100){
            throw new ValidationException("Accounting.Attribute.NoValidMessage",
                                          new Object[]{"amount of credit request is greater than the invoice amount"});
        }
        return true;
    }

    @Override
    protected PreDefinedChargeTypeI getEventFeeChargeType(){
        return PreDefinedChargeTypeI.event_fee;
    }

    /*
	initialize the credit request for an invoice:
	- accounting data, account owner and contract
	- currency of the customer account
	- invoice, which must belong to the customer
	- pricing element category marked as credit definition

		@param pProductElement product element
		@param pCustomerOrgNode business partner
		@param pCustomerContract contract
		@param pNumberOfPeriods number of occurrence of cycle fees associated with this credit
		@param pInvoice invoice for credit
		@throws ComponentException

	 */
    protected void initialize(ProductElementI pProductElement, OrgNodeI pCustomerOrgNode,
                              ContractI pCustomerContract, int pNumberOfPeriods,
                              InvoiceI pInvoice) throws ComponentException,
                                                        ValidationException{
        initAccountingData();
        setAccountOwnerI(pCustomerOrgNode);
        setCustomerContractI(pCustomerContract);

        // The currency comes from the customer's account. A missing one throws
        // Contract.MissingCurrency after the accounting data, owner and contract are already set.
        CurrencyI currency = pCustomerOrgNode.getCustomerAccountI().getCurrencyI();
        if(currency == null){
            throw new ValidationException("Contract.MissingCurrency");
        }
        setCurrencyI(currency);
        setNumberOfPeriodsI(pNumberOfPeriods);

        // The invoice is taken as an instance for update. It is linked only when its customer
        // account's org node id equals the given customer's id; otherwise the error message names
        // both ids.
        InvoiceI inv = (InvoiceI)pInvoice.getInstanceForUpdate();
        if(pCustomerOrgNode.getIDI() !=
           inv.getCustomerAccountI().getCustomerOrgNodeI().getIDI()){
            throw new ValidationException("Invoice " + pInvoice.getIDI() +
                                          " does not belong to Customer " +
                                          pCustomerOrgNode.getIDI(),
                                          new Object[]{"but to Customer with ID " +
                                          inv.getCustomerAccountI().getCustomerOrgNodeI().getIDI()});
        }
        setInvoiceI(inv);

        // Reads one pricing element category whose _creditDef attribute equals "X" and uses it as
        // the credit's category.
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression e = eb.get("_creditDef").equal("X");
        PricingElementCategoryI pricing =
            (PricingElementCategoryI)AbstractFactory.readQueryObject(PricingElementCategory.class,
                                                                     e);
        setPricingElementCategoryI(pricing);
        setProductElementI(pProductElement);
        setValidFromDateI(Long.MIN_VALUE);
    }

    /**
	Compose long description for follow up as tickler for user.
	@param pslongDescription long description as output parameter
	@param pDefinition message definition receiving the NLS keys
	@param psAddOnText text that precedes the long description
	@throws ComponentException
	 
     */
    @Override
    protected void composeCreditLongDescription(StringBuilder pslongDescription,
                                                NLSSystemEventMessageDefinitionI pDefinition,
                                                String psAddOnText) throws ComponentException{
        // The definition receives the key array that labels the placeholders below, so each "%s: "
        // pairs with the key at the same position.
        pDefinition.NLSKeys = NLS_CREDIT_TICKLER;

        pslongDescription.append("%s: ");
        pslongDescription.append(pDefinition.FollowUpUser);

        pslongDescription.append("\r\n%s: ");
        pslongDescription.append(ServerTime.getCurrentDateMinuteAsString());

        pslongDescription.append("\r\n%s: ");
        pslongDescription.append(psAddOnText);

        pslongDescription.append("\r\n%s: ");
        pslongDescription.append(getInvoiceI().getReferenceNumberI());

        pslongDescription.append("\r\n%s: ");
        int lEntryDate = getInvoiceI().getEntryDateI();

        // A null entry date leaves the invoice date label without a value; otherwise the Date's
        // default string form is appended.
        if(!NullConversion.isNull(lEntryDate)){
            Date dtDate = CAASDateConverter.toDate(lEntryDate);
            pslongDescription.append(dtDate);
        }

        pslongDescription.append("\r\n%s: ");
        double lAmount = getAmountForDefinedPricingTypeI();
        // With a currency, the text shows the absolute value, the currency letter code and then
        // the signed value, so -25.5 gives "25.5 CODE -> -25.5". Without a currency only the
        // signed value is written.
        double lNonFractional = Math.abs(lAmount);

        CurrencyI lCurrency = getCurrencyI();

        if(null != lCurrency){
            pslongDescription.append(lNonFractional).append(' ').append(lCurrency.getLetterCodeI()).append(" -> ").append(lAmount);
        }else{
            pslongDescription.append(lAmount);
        }

        pslongDescription.append("\r\n%s: ");
        pslongDescription.append(getNumberOfPeriodsI());
    }

    /**
     * Copies a booking request.
     * @return copy of this booking request
     */
    @Override
    public BookingRequest copyBookingRequest(){
        // The inherited copy is cast back to this class, and the same invoice instance is attached
        // to it through setInvoice.
        CreditRequestForInvoice newRequestI = (CreditRequestForInvoice)super.copyBookingRequest();
        newRequestI.setInvoice(getInvoiceI());
        return newRequestI;

    }

}
