package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PBookingRequest;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.SettingsFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

public abstract class BookingRequest extends AbstractDomainObject implements BookingRequestI
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/BookingRequest.java, "
            + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * New format for display amount and the period by charge.
     */
    private static final String[] NLS_CHARGE_MESSAGE =
    { 
            "nlsUserName", 
            "nlsCreationDate", 
            "nlsRemarkCharge", 
            "nlsChargeAmount", 
            "nlsPeriod" 
    };

    /**
     * New format for display amount and the period by credit.
     */
    private static final String[] NLS_NEW_CREDIT_MESSAGE =
    { 
            "nlsUserName", 
            "nlsCreationDate", 
            "nlsRemark", 
            "nlsCreditAmount", 
            "nlsPeriod" 
    };

    /**
     * Changed format for display amount and number of period by charge.
     */
    private static final String[] NLS_REMARK_CHARGE_MESSAGE =
    { 
            "nlsUserName", 
            "nlsCreationDate", 
            "nlsRemarkCharge", 
            "nlsAmount", 
            "nlsPeriod" 
    };

    /**
     * Changed format for display amount and number of period by credit.
     */
    private static final String[] NLS_REMARK_MESSAGE =
    { 
            "nlsUserName", 
            "nlsCreationDate", 
            "nlsRemark", 
            "nlsAmount", 
            "nlsPeriod" 
    };

    /**
     * The owner of the fee. The BookingRequest will be shown only in the Detail
     * of this account.
     */
    protected ValueHolderInterface _accountOwner = new ValueHolder();

    /**
     * The GeneralLedgerAccount that shall be used for this bookingRequest
     */
    protected ValueHolderInterface _generalLedgerAccount = new ValueHolder();

    /**
     * The CategoryCode for this PricingFee.
     */
    protected ValueHolderInterface _pricingElementCategory = new ValueHolder();

    /**
     * The Contract of the fee. If the contract is cancelled or actually expired
     * the fee will be not be processed.
     */
    protected ValueHolderInterface _customerContract = new ValueHolder();

    /**
     * The customer id of the payment responsible.
     */
    protected long _payerCustomerId = Long.MIN_VALUE;

    /**
     * The unique number associated with the BookingRequest.
     */
    protected long _sequenceNumber = Long.MIN_VALUE;

    /**
     * The Version of the BookingRequest instance.
     */
    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Indicates if the BookingRequest is recurring or non recurring.
     */
    protected String _feeType = "";

    /**
     * The net amount calculated for the BookingRequest, 0 for non recurring fee
     * type.
     */
    protected double _amount = -Double.MAX_VALUE;

    /**
     * The date the BookingRequest entry was created.
     */
    protected Date _entryDate = NullConversion.DATE_NULL_VALUE;

    /**
     * The BookingRequest will be applicable from this date. In case of
     * discounts the fees have to be applied in a rebilling session, to provide
     * all fees for which the validFromDate is at maximum the current date. If
     * the date is not set at creation time a new date, valid for the next
     * rebilling session, will be calculated.
     */
    protected Date _validFromDate = NullConversion.DATE_NULL_VALUE;

    /**
     * The number of times the amount of the BookingRequestGenerator is
     * generated.
     */
    protected int _numberOfPeriods = 1;

    /**
     * The initial number of times the amount of the BookingRequestGenerator is
     * generated.
     */
    protected int _initialNumberOfPeriods = 1;

    /**
     * The number of times the amount of this fee are charged.
     */
    protected int _numberOfChargedPeriods = 0;

    /**
     * The date of the last period parameter.
     */
    protected Date _endDatePeriod = NullConversion.DATE_NULL_VALUE;

    /**
     * Calculate the first charging period according therefor valid from
     */
    protected boolean _firstPeriodProrate = false;

    /**
     * Optional remark. If fee is created through BookingRequestGenerator this
     * remark must be not empty.
     */
    protected String _remark = "";

    /**
     * The system user that created the BookingRequest.
     */
    protected String _userName = "";

    /**
     * Optional Bill format.
     */
    protected String _billFormat = "";

    /**
     * JobCost for GeneralLedgerAccount
     */
    protected ValueHolderInterface _jobCost = new ValueHolder();

    /**
     * Optional Billing Account for rerating.
     */
    protected ValueHolderInterface _billing_account = new ValueHolder();

    /**
     * The gross amount calculated for the BookingRequest, 0 for non recurring
     * fee type.
     */
    protected double _grossAmount = -Double.MAX_VALUE;

    /**
     * The base currency of the organization
     */
    protected ValueHolderInterface _currency = new ValueHolder();

    /**
     * The GeneralLedgerAccount for discounts
     */
    protected ValueHolderInterface _generalLedgerAccountDisc = new ValueHolder();

    /**
     * The GeneralLedgerAccount for Minimum commitment
     */
    protected ValueHolderInterface _generalLedgerAccountMinCom = new ValueHolder();

    /**
     * JobCost for GeneralLedgerAccount Discounts
     */
    protected ValueHolderInterface _jobCostDisc = new ValueHolder();

    /**
     * JobCost for GeneralLedgerAccount Minimum Commitment
     */
    protected ValueHolderInterface _jobCostMinCom = new ValueHolder();

    /**
     * BookingRequest should be assigned to the ChargeableEvent with which the
     * BookingRequest was created. If no chargeable event (e.g the BookingRequest is
     * a recurring charge or a manual or simple credit) is assigned then it
     * should be null.
     */
    protected ValueHolderInterface _chargeableEvent = new ValueHolder();

    /**
     * BookingRequest should be assigned to the ProductElement with which the
     * BookingRequest was created. If no ProductElement (e.g the BookingRequest is
     * a recurring charge or a manual or simple credit request) is assigned then
     * it should be null.
     */
    protected ValueHolderInterface _productElement = new ValueHolder();

    /**
     * Primary key of the corresponding composite product (null, if no
     * corresponding product could be found)
     */
    protected long _compositeProductID = Long.MIN_VALUE;

    /**
     * The Task which has created this BookingRequest
     */
    public ValueHolderInterface _feesRequest = new ValueHolder();

    /**
     * Primary key of the corresponding product element template (null, if no
     * corresponding product could be found)
     */
    protected long _productElementTemplateID = Long.MIN_VALUE;

    /**
     * Primary key of the corresponding simple product template (null, if no
     * corresponding product could be found)
     */
    protected long _simpleProductTemplateID = Long.MIN_VALUE;

    /**
     * Primary version code of the product element template (null, if no
     * corresponding product could be found)
     */
    protected long _versionCode = Long.MIN_VALUE;

    /**
     * The FeeClass classifies the BookingRequest.
     */
    protected int _feeClass;

    /**
     * Group identification
     */
    private long _groupId = Long.MIN_VALUE;

    /**
     * The itemNumber in a group, or the number of periods already created,
     * whichever is greater.
     */
    private int _originalPeriod = Integer.MIN_VALUE;

    /**
     * Flag indicating that the current booking request is a copy of a existing
     * booking request.
     */
    private transient boolean _isBookingRequestCopied;

    /**
     * 
     * General date formatter without the time information. We use it for date
     * display
     */
    protected static final SimpleDateFormat FORMATTER = new SimpleDateFormat(
            "dd/MM/yyyy");

    /**
     * 
     * General date formatter with the time information. We use it for date time
     * display
     */
    protected static final SimpleDateFormat FORMATER_DATETIME = new SimpleDateFormat(
            "dd/MM/yyyy HH:mm:ss");

    protected static final String PK_KEY = "MAX_FEES";

    /**
     * This place holder should be inserted when a text item must be wrapped to
     * the next line (e.g. in the system tickler).
     */
    protected static final String PLACE_HOLDER_TEXT_ON_WRAPPED_LINE = "\r\n%s: ";

    public BookingRequest copyBookingRequest() throws ComponentException
    {
        // Creates the copy for the same runtime subclass, so the fee-class-specific behaviour is
        // kept.
        BookingRequest newRequest = (BookingRequest) AbstractFactory
                .createObject(this.getClass());

        // Copies business data only. Sequence number, entry date, account owner, payer, task,
        // billing account, group id and original period are not copied. The caller must set at
        // least the account owner before validateMyself passes. Only the amount for the current
        // price setting is carried over.
        newRequest.setAmountForDefinedPricingTypeI(getAmountForDefinedPricingTypeI());
        newRequest.setCurrencyI(getCurrencyI());
        newRequest.setBillFormatI(getBillFormatI());
        newRequest.setCustomerContractI(getCustomerContractI());
        newRequest.setFeeTypeI(getFeeTypeI());
        // Uses the protected setters, so the GL override check does not apply to copies.
        newRequest.setGeneralLedgerAccount(getGeneralLedgerAccountI());
        newRequest.setGeneralLedgerAccountDisc(getGeneralLedgerAccountDiscI());
        newRequest.setGeneralLedgerAccountMinCom(getGeneralLedgerAccountMinComI());
        newRequest.setJobCostI(getJobCostI());
        newRequest.setJobCostDisc(getJobCostDiscI());
        newRequest.setJobCostMinCom(getJobCostMinComI());
        newRequest.setNumberOfPeriodsI(getNumberOfPeriodsI());
        newRequest.setInitialNumberOfPeriodsI(getInitialNumberOfPeriodsI());
        newRequest.setNumberOfChargedPeriodsI(getNumberOfChargedPeriodsI());
        newRequest.setEndDatePeriodI(getEndDatePeriodI());
        newRequest.setFirstPeriodProrateI(getFirstPeriodProrateI());
        newRequest.setPricingElementCategoryI(getPricingElementCategoryI());
        newRequest.setUserName(getUserNameI());
        newRequest.setValidFromDateI(getValidFromDateI());
        // Marks the copy so that validateMyself skips the valid-from date check.
        newRequest.setCopyFlagOfBookingRequest(true);
        newRequest.setFeeClassI(getFeeClassI());
        newRequest.setRemarkI(getRemarkI());
        newRequest.setProductElementI(this.getProductElementI());
        newRequest.setChargeableEventI(getChargeableEventI());
        return newRequest;
    }

    /**
     * Create a system tickler for this BookingRequest
     * 
     * @param pRemark
     *            remark of the BookingRequest
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    public void createSystemTickler(String pRemark) throws ComponentException
    {
        // initialize the memory heap for the longDescription
        StringBuilder longDescription = new StringBuilder(2000);

        BusinessPartnerEventManagementAdministrator bpemAdmin = BusinessPartnerEventManagementAdministrator
                .getInstance();

        // definition of the NLSSystemEventMessage
        NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
        definition.OrgNode = getAccountOwnerI();
        definition.Contract = getCustomerContractI();
        definition.Status = "NOTE";
        definition.Priority = 4;
        // The same user is written as the first value of the description by initMessage.
        definition.FollowUpUser = ServiceContext.getCurrent().getUser()
                .getUsername();

        // in case of charge or credit show a different short description
        if (getAmountForDefinedPricingTypeI() >= 0.0)
        {
            definition.ShortDescription = "CC CHARGE";

            // compose the long description for a charge
            composeChargeLongDescription(longDescription, definition, pRemark);
        }
        else
        {
            definition.ShortDescription = "CC CREDIT";
            // compose the long description for a credit
            composeCreditLongDescription(longDescription, definition, pRemark);
        }

        definition.LongDescription = longDescription.toString();
        bpemAdmin.createNLSSystemEventMessageI(definition);
    }

    /**
     * Create the unique Id.
     * 
     * @throws ComponentException
     *             if retrieval of primary key fails.
     */
    public void createUniqueId() throws ComponentException
    {

        // Create an instance of the Persistence Primary Factory
        FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();

        // get the recent primary key for the particular primary key type from the database
        setSequenceNumber(pFactory.getNewPKeyValue(PK_KEY));

    }

    /**
     * Returns the database primary key Id of the BookingRequest, which is its
     * sequence number.
     * 
     * @return The BookingRequestI id long value.
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    @Override
    public long getIDI() throws ComponentException
    {

        // Stays Long.MIN_VALUE until createUniqueId has run.
        return getSequenceNumberI();
    }

    /**
     * Create a system tickler for a non recurring fee when this is about to be
     * deleted.
     * 
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    public void createDeletionSystemTickler() throws ComponentException
    {
        // initialize the memory heap for the longDescription
        StringBuilder longDescription = new StringBuilder(2000);

        BusinessPartnerEventManagementAdministrator bpemAdmin = BusinessPartnerEventManagementAdministrator
                .getInstance();

        // definition of the NLSSystemEventMessage
        NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
        definition.OrgNode = getAccountOwnerI();
        definition.Contract = getCustomerContractI();
        definition.Status = "NOTE";
        definition.Priority = 4;
        definition.FollowUpUser = ServiceContext.getCurrent().getUser()
                .getUsername();

        if (getAmountForDefinedPricingTypeI() >= 0.0)
        {
            definition.ShortDescription = "CC CHARGE DELETE";
        }
        else
        {
            definition.ShortDescription = "CC CREDIT DELETE";
        }

        // compose the long description for the deletion
        composeOCCDeleteLongDescription(longDescription, definition,
                getRemarkI());
        definition.LongDescription = longDescription.toString();

        bpemAdmin.createNLSSystemEventMessageI(definition);
    }

    /**
     * Compose the long description for the system tickler about the deletion of
     * a charge/credit non recurring fee
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the NLS definition for the SystemEventMessage
     * @param psAddOnText
     *            the remark of the fee
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    protected void composeOCCDeleteLongDescription(
            StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition, String psAddOnText)
            throws ComponentException
    {

        // start the message composition, initializing the buffer
        initMessage(pslongDescription, pDefinition, psAddOnText);

        // append the old and the reversed amount
        appendDeletionRemark(pslongDescription, pDefinition);

        // end the message
        endMessage(pslongDescription);
    }

    /**
     * Appends the deletion remark
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the definition with one template string and a placeholder for
     *            the parameters
     */
    protected void appendDeletionRemark(StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition)
    {

        // the amount is the 4th item in the message definition and is moved
        // to the next line
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);

        // get the charge amount and set the right key for the NLS string
        double dAmount = getAmountForDefinedPricingTypeI();
        // The deletion text shows the stored amount and then the reversed amount. For example, a
        // charge of 12.5 gives "12.5 -> -12.5" and a credit of -7.0 gives "-7.0 -> 7.0". A zero
        // amount counts as a charge and gives "0.0 -> -0.0".
        double dAbsAmount;
        if (dAmount >= 0.0)
        {
            // in case of a charge display the negated amount
            dAbsAmount = -dAmount;
            pDefinition.NLSKeys = NLS_REMARK_MESSAGE;
        }
        else
        {
            // in case of a credit display the amount without - prefix
            dAbsAmount = Math.abs(dAmount);
            pDefinition.NLSKeys = NLS_REMARK_CHARGE_MESSAGE;
        }

        CurrencyI cCurrency = getCurrencyI();

        if (null != cCurrency)
        {
            // With a currency, each amount is followed by its letter code; without one, only the
            // numbers are shown.
            pslongDescription.append(dAmount).append(' ')
                    .append(cCurrency.getLetterCodeI()).append(" -> ")
                    .append(dAbsAmount).append(' ')
                    .append(cCurrency.getLetterCodeI());
        }
        else
        {
            pslongDescription.append(dAmount).append(" -> ").append(dAbsAmount);
        }
    }

    /**
     * Compose the long description for the system tickler about the creation of
     * a credit non recurring fee
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the NLS definition for the SystemEventMessage
     * @param psAddOnText
     *            the remark of the fee
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    protected void composeCreditLongDescription(StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition, String psAddOnText)
            throws ComponentException
    {

        // start the message composition, initializing the buffer
        initMessage(pslongDescription, pDefinition, psAddOnText);

        // append the amount
        appendCreditTicklerMessage(pslongDescription, pDefinition);

        // end the message
        endMessage(pslongDescription);
    }

    /**
     * Appends the credit text to the long description.
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the definition with one template string and a placeholder for
     *            the parameters
     */
    protected void appendCreditTicklerMessage(
            StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition)
    {

        // the amount is the 4th item in the message definition and is moved
        // to the next line
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);

        // get the new amount and set the right key for the NLS string
        pDefinition.NLSKeys = NLS_NEW_CREDIT_MESSAGE;
        double dAmount = getAmountForDefinedPricingTypeI();

        CurrencyI cCurrency = getCurrencyI();

        // Without a currency the letter code is left out.
        if (null != cCurrency)
        {
            pslongDescription.append(dAmount).append(' ')
                    .append(cCurrency.getLetterCodeI());
        }
        else
        {
            pslongDescription.append(dAmount);
        }
    }

    /**
     * Compose the long description for the given charge event.
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the NLS definition for the SystemEventMessage
     * @param psAddOnText
     *            the remark of the fee
     * @throws ComponentException
     *             in case of unexpected technical problems
     */
    protected void composeChargeLongDescription(StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition, String psAddOnText)
            throws ComponentException
    {

        // start the message composition, initializing the buffer
        initMessage(pslongDescription, pDefinition, psAddOnText);

        // append the amount
        appendChargeRemark(pslongDescription, pDefinition);

        // end the message
        endMessage(pslongDescription);

    }

    /**
     * Writes the last feed back parameter of the message, the number of
     * periods.
     * 
     * @param pslongDescription
     *            the buffer for the long description
     */
    protected void endMessage(StringBuilder pslongDescription)
    {
        // treat the 5th item,
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);
        // The fifth marker carries the number of periods for both charges and credits.
        pslongDescription.append(getNumberOfPeriodsI());
    }

    /**
     * Appends the charge text to the long description.
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the definition with one template string and a placeholder for
     *            the parameters
     */
    protected void appendChargeRemark(StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition)
    {

        // set the right key for the NLS string
        pDefinition.NLSKeys = NLS_CHARGE_MESSAGE;

        // the amount is the 4th item in the message definition, the
        // placeholder means move the text to the next line
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);

        // get the charge amount
        double dAmount = getAmountForDefinedPricingTypeI();

        CurrencyI cCurrency = getCurrencyI();

        // Without a currency the letter code is left out.
        if (null != cCurrency)
        {
            pslongDescription.append(dAmount).append(' ')
                    .append(cCurrency.getLetterCodeI());
        }
        else
        {
            pslongDescription.append(dAmount);
        }
    }

    /**
     * Initialize the message composition, initializing the buffer.
     * 
     * @param pslongDescription
     *            the buffer for the long description
     * @param pDefinition
     *            the NLS definition for the SystemEventMessage
     * @param psAddOnText
     *            the remark of the fee
     */
    protected void initMessage(StringBuilder pslongDescription,
            NLSSystemEventMessageDefinitionI pDefinition, String psAddOnText)
    {

        // The long description is a template of five "%s: " markers, one per entry of
        // pDefinition.NLSKeys. Their order is user, creation date, remark, amount, periods.
        // initMessage writes the first three, the append methods the fourth and endMessage the
        // fifth. Count and order must stay in step with the key arrays, or labels and values no
        // longer line up.
        pslongDescription.append("%s: ");
        pslongDescription.append(pDefinition.FollowUpUser);
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);
        pslongDescription.append(ServerTime.getCurrentDateMinuteAsString());
        pslongDescription.append(PLACE_HOLDER_TEXT_ON_WRAPPED_LINE);
        // The remark is appended as given; a null remark appears as the text "null".
        pslongDescription.append(psAddOnText);
    }

    /**
     * This method is called by the persistence framework to obtain an initialized
     * RelationalDescriptor to wrap an instance.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        return lookupDescriptor(PBookingRequest.class);
    }

    /**
     * This method checks the type of the row and computes on that base the leaf
     * object type.
     * 
     * @param pRow
     *            The current Record as read from the database.
     * @return The Class to which the current record is mapped.
     */
    public static Class<?> determineClass(Record pRow)
            throws ComponentException
    {

        Number lFeeClass = (Number) pRow.get("FEE_CLASS");

        Class<? extends BookingRequest> lClass;

        // Maps the FEE_CLASS column to the concrete subclass the row is loaded as: 1 is a credit
        // request for an invoice, 2 is a credit request for a call record, 3 and 4 are both a
        // debit request for a service, and 5 is a free unit booking request. The column must be
        // present and numeric. Any other value is logged and stops the load with an
        // IllegalArgumentException.
        switch (lFeeClass.intValue())
        {
            case FeeClassI._credit_request_invoice:
                lClass = CreditRequestForInvoice.class;
                break;

            case FeeClassI._credit_request_callrecord:
                lClass = CreditRequestForCallRecord.class;
                break;

            // Falls through on purpose, so that classes 3 and 4 share one subclass.
            case FeeClassI._debit_request_service_user:

            case FeeClassI._debit_request_service_internal:
                lClass = DebitRequestForService.class;
                break;

            case FeeClassI._booking_request_fu:
                lClass = BookingRequestForFreeUnit.class;
                break;

            default: // should not happen
                _log.warning("Unknown FEE_CLASS=" + lFeeClass
                        + " found in the database! Check your database!");
                throw new IllegalArgumentException("FEES.FEE_CLASS="
                        + lFeeClass + " is invalid!");
        }

        return lookupClass(lClass);
    }

    @Override
    public CustomerOrgNodeI getAccountOwnerI()
    {
        return (CustomerOrgNodeI) FWValueHolder.getValue(_accountOwner);
    }

    @Override
    public double getAmountForDefinedPricingTypeI()
    {
        // Which field holds the amount depends on the net-price setting, which is read on every
        // call. If the setting changes between setting and reading, the other field is returned.
        if (useNetPrices())
        {
            return this._amount;
        }
        return this._grossAmount;
    }

    @Override
    public String getBillFormatI()
    {
        return _billFormat;
    }

    protected CompositeProductI getCompositeProduct()
            throws ComponentException, ValidationException
    {
        CompositeProductI composite = null;

        // Uses the same numeric fee class values as determineClass.
        int feeType = getFeeClassI().value();

        // credit requests for invoices and free unit booking requests use the OCC product
        if (feeType == FeeClassI._credit_request_invoice || feeType == FeeClassI._booking_request_fu)
        {
            composite = this.getAccountOwnerI().getOCCProductI();
        }
        else
        {
            // Without a contract or a contracted composite product the result is null.
            if (this.getContractedCompositeProduct() != null)
            {
                composite = this.getContractedCompositeProduct()
                        .getCompositeProductI();
            }
        }

        return composite;
    }

    protected ContractedCompositeProductI getContractedCompositeProduct()
            throws ComponentException, ValidationException
    {

        ContractI contract = this.getCustomerContractI();

        if (contract != null)
        {
            return contract.getContractedCompositeProductI();
        }

        return null;

    }

    @Override
    public CurrencyI getCurrencyI()
    {
        return (CurrencyI) FWValueHolder.getValue(_currency);
    }

    @Override
    public CustomerAccountI getCustomerAccountI()
            throws ComponentException, ValidationException
    {

        return this.getAccountOwnerI().getCustomerAccountI();
    }

    @Override
    public ContractI getCustomerContractI()
    {
        return (ContractI) FWValueHolder.getValue(_customerContract);
    }

    @Override
    public int getEntryDateI()
    {
        return CAASDateConverter.toCAASDate(_entryDate);
    }

    @Override
    public String getFeeTypeI()
    {
        return _feeType;
    }

    public String getFormatedDate(Date pDate)
    {
        if (pDate != null)
        {
            // SimpleDateFormat is not thread-safe, so the shared static instance is locked for
            // each format call. A null date gives an empty string.
            synchronized (FORMATTER)
            {
                return FORMATTER.format(pDate);
            }
        }
        return "";
    }

    public String getFormatedDateTime(Date pDate)
    {
        if (pDate != null)
        {
            // Same locking as for FORMATTER, for the date-time formatter.
            synchronized (FORMATER_DATETIME)
            {
                return FORMATER_DATETIME.format(pDate);
            }
        }
        return "";
    }

    @Override
    public GeneralLedgerAccountI getGeneralLedgerAccountI()
    {
        return (GeneralLedgerAccountI) FWValueHolder
                .getValue(_generalLedgerAccount);
    }

    @Override
    public JobCostI getJobCostI()
    {
        return (JobCostI) FWValueHolder.getValue(_jobCost);
    }

    @Override
    public int getNumberOfPeriodsI()
    {
        return _numberOfPeriods;
    }

    @Override
    public int getInitialNumberOfPeriodsI()
    {
        return _initialNumberOfPeriods;
    }

    @Override
    public void setInitialNumberOfPeriodsI(int pInitialNumberOfPeriods)
    {
        _initialNumberOfPeriods = pInitialNumberOfPeriods;
    }

    @Override
    public int getNumberOfChargedPeriodsI()
    {
        return _numberOfChargedPeriods;
    }

    @Override
    public void setNumberOfChargedPeriodsI(int pNumberOfChargedPeriods)
    {
        _numberOfChargedPeriods = pNumberOfChargedPeriods;
    }

    @Override
    public long getEndDatePeriodI()
    {
        return CAASTimeConverter.toCAASTime(_endDatePeriod);
    }

    @Override
    public void setEndDatePeriodI(long pEndDatePeriod)
    {
        // The long overload takes a CAAS time and the int overload a CAAS date. Both store the
        // current server time for a null value instead of clearing the date.
        if (!NullConversion.isNull(pEndDatePeriod))
        {
            _endDatePeriod = CAASTimeConverter.toTimestamp(pEndDatePeriod);
        }
        else
        {
            // write the current value because a reset is not allowed
            _endDatePeriod = ServerTime.getCurrentTime();
        }
    }

    @Override
    public void setEndDatePeriodI(int pEndDatePeriod)
    {
        if (!NullConversion.isNull(pEndDatePeriod))
        {
            _endDatePeriod = CAASDateConverter.toDate(pEndDatePeriod);
        }
        else
        {
            // write the current value because a reset is not allowed
            _endDatePeriod = ServerTime.getCurrentTime();
        }
    }

    @Override
    public boolean getFirstPeriodProrateI()
    {
        return _firstPeriodProrate;
    }

    @Override
    public void setFirstPeriodProrateI(boolean pFirstPeriodProrate)
    {
        _firstPeriodProrate = pFirstPeriodProrate;
    }

    @Override
    public PricingElementCategoryI getPricingElementCategoryI()
    {
        return (PricingElementCategoryI) FWValueHolder
                .getValue(_pricingElementCategory);
    }

    @Override
    public String getRemarkI()
    {
        return _remark;
    }

    @Override
    public long getSequenceNumberI()
    {
        return _sequenceNumber;
    }

    protected SimpleProductI getSimpleProduct(ProductElementI pProductElement)
            throws ComponentException, ValidationException
    {
        if (pProductElement != null)
        {
            return pProductElement.getSimpleProductI();
        }
        return null;
    }

    protected TechnologyI getTechnology()
            throws ComponentException, ValidationException
    {
        ContractedCompositeProductI product = this
                .getContractedCompositeProduct();

        if (product != null)
        {
            return product.getTechnologyI();
        }

        return null;
    }

    protected double getThresholdAmount(short pFunction)
            throws ComponentException, ValidationException
    {

        return AdministratorFactory.getInstance()
                .getCommonDomainAdministrator()
                .getThresholdAmountI(pFunction);
    }

    @Override
    public String getUserNameI()
    {
        return _userName;
    }

    @Override
    public long getValidFromDateI()
    {

        return CAASTimeConverter.toCAASTime(_validFromDate);
    }

    @Override
    public void postValidate() throws com.welroro.ccb.func.ect.ComponentException
    {

        // get current user and set to BookingRequest
        setUserName(ServiceContext.getCurrent().getUser().getUsername());

        // The user name is replaced with the current user on every post validation, also for
        // stored requests. The id, entry date and tickler are created only for new ones.
        if (this.isNew())
        {
            postValidateForNewObject();
        }
    }

    public void postValidateForNewObject() throws ComponentException
    {
        // number of the objects is generated for a new object
        createUniqueId();
        // The entry date is set only here, so it records the first save.
        setEntryDate(); // set the date of creation

        // event message for the calling task
        createSystemTickler(getRemarkI());
    }

    @Override
    public void setAccountOwnerI(OrgNodeI pCustomerOrgNode)
            throws com.welroro.ccb.func.ect.ComponentException
    {

        // The owner is stored before the payer is derived from it.
        FWValueHolder.setValue(_accountOwner, pCustomerOrgNode, this);

        // Set the payment responsible, if necessary
        if (NullConversion.isNull(_payerCustomerId))
        {
            // The payer is fixed on the first owner assignment only. Once a payer id is set, later
            // owner changes do not move it. If the owner is not itself payment responsible, the
            // customer id of its payment responsible node is used.
            setPayerCustomerId(pCustomerOrgNode.isPaymentResponsibleI()
                    ? pCustomerOrgNode.getCustomerIdI()
                    : pCustomerOrgNode.getPaymentResponsibleI().getCustomerIdI());
        }

    }

    @Override
    public void setAmountForDefinedPricingTypeI(double pAmount)
    {
        // Writes only the field for the current setting and leaves the other amount unchanged.
        if (useNetPrices())
        {
            setAmountI(pAmount);
        }
        else
        {
            setGrossAmountI(pAmount);
        }
    }

    public void setAmountI(double pAmount)
    {
        _amount = pAmount;
    }

    public double getAmountI()
    {
        return _amount;
    }

    @Override
    public void setBillFormatI(String pBillFormat)
    {
        this._billFormat = pBillFormat;
    }

    @Override
    public void setCurrencyI(CurrencyI pCurrency) throws ComponentException
    {
        FWValueHolder.setValue(_currency, pCurrency, this);
    }

    @Override
    public void setCustomerContractI(ContractI pCustomerContract)
            throws ComponentException
    {
        FWValueHolder.setValue(_customerContract, pCustomerContract, this);
    }

    private void setEntryDate()

    {
        _entryDate = ServerTime.getCurrentTime();
    }

    @Override
    public void setFeeTypeI(String pFeeType)
    {
        this._feeType = pFeeType;
    }

    @Override
    public void setFeeTypeNonRecurringI()
    {
        this._feeType = "N";
    }

    @Override
    public void setFeeTypeRecurringI()
    {
        this._feeType = "R";
    }

    @Override
    public void setGeneralLedgerAccountI(
            GeneralLedgerAccountI pGeneralLedgerAccount)
            throws ComponentException
    {
        AccountingSettingsI _accountingSettings = SettingsFactory.getInstance()
                .getAccountingSettings();
        // When overriding is not allowed, only the GL account whose code equals the configured
        // code is accepted. The protected setter skips this check; copies and initialization from
        // settings or product elements use it.
        if (!_accountingSettings.isGLAccountsOverrideAllowed() && !pGeneralLedgerAccount
                .getCodeI().equals(_accountingSettings.getGLCode()))
        {
            throw new ComponentException(
                    "CMS.Accounting.GLAccountCannotBeChanged");
        }
        setGeneralLedgerAccount(pGeneralLedgerAccount);
    }

    protected void setGeneralLedgerAccount(
            GeneralLedgerAccountI pGeneralLedgerAccount)
            throws ComponentException
    {
        FWValueHolder.setValue(_generalLedgerAccount, pGeneralLedgerAccount,
                this);
    }

    @Override
    public void setGrossAmountI(double pGrossAmount)
    {
        this._grossAmount = pGrossAmount;
    }

    @Override
    public void setJobCostI(JobCostI pJobCost) throws ComponentException
    {
        // When job cost usage is disabled the value is ignored without an error, and the previous
        // job cost stays.
        if (SystemConfiguration.isJobCostUsageEnabled())
        {
            setJobCost(pJobCost);
        }
    }

    protected void setJobCost(JobCostI pJobCost) throws ComponentException
    {
        FWValueHolder.setValue(_jobCost, pJobCost, this);
    }

    @Override
    public void setNumberOfPeriodsI(int pNumberOfPeriods)
    {
        this._numberOfPeriods = pNumberOfPeriods;
    }

    @Override
    public void setPricingElementCategoryI(
            PricingElementCategoryI pPricingElementCategory)
            throws ComponentException
    {
        FWValueHolder.setValue(_pricingElementCategory, pPricingElementCategory,
                this);
    }

    @Override
    public void setRemarkI(String pRemark)
    {
        this._remark = pRemark;
    }

    @Override
    public long getPayerCustomerId()
    {
        return _payerCustomerId;
    }

    @Override
    public void setPayerCustomerId(long pPayerCustomerId)
    {
        _payerCustomerId = pPayerCustomerId;
    }

    /**
     * Sets the sequence number.
     * 
     * @param pSequenceNumber
     *            The _sequenceNumber to set.
     */
    private void setSequenceNumber(long pSequenceNumber)
    {
        this._sequenceNumber = pSequenceNumber;
    }

    private void setUserName(String pUser)
    {
        setUserNameI(pUser);
    }

    public void setUserNameI(String pUserName)
    {
        this._userName = pUserName;
    }

    @Override
    public void setValidFromDateI(int pValidFromDate)
    {
        // Takes a CAAS date; a null value stores the current server time.
        if (!NullConversion.isNull(pValidFromDate))
        {
            _validFromDate = CAASDateConverter.toDate(pValidFromDate);
        }
        else
        {
            // write the current value, because a reset is not allowed
            _validFromDate = ServerTime.getCurrentTime();
        }
    }

    /**
     * This method is used to create an association to a task. So the relation
     * can be used direction task to BookingRequest.
     * 
     * @param pTask
     *            The task object that needs to be added to the "feesRequest"
     *            attribute of the current BookingRequest-object.
     */

    @Override
    public void setTask(TaskI pTask)
    {
        FWValueHolder.setValue(_feesRequest, pTask, this);
    }

    @Override
    public void setValidFromDateI(long pValidFromDate)
    {
        // Takes a CAAS time; a null value stores the current server time.
        if (!NullConversion.isNull(pValidFromDate))
        {
            _validFromDate = CAASTimeConverter.toTimestamp(pValidFromDate);
        }
        else
        {
            // write the current value, because a reset is not allowed
            _validFromDate = ServerTime.getCurrentTime();
        }
    }

    protected boolean useNetPrices()
    {
        // Read from the settings on every call, with no caching in this object.
        return SettingsFactory.getInstance().getAccountingSettings()
                .useNetPrices();
    }

    public boolean validateAccountOwner() throws ValidationException
    {
        if (this.getAccountOwnerI() == null)
        {
            throw new ValidationException(
                    "Accounting.Attribute.AttributeIsNull");
        }

        return true;
    }

    public boolean validateDate() throws ComponentException,
            com.welroro.ccb.func.ect.ValidationException

    {

        // calculate the API valid from date
        int lValidFrom = CAASDateConverter.toCAASDate(getValidFromDateI());

        // check if the validFrom date is null
        if (NullConversion.isNull(lValidFrom))
        {
            throw new ValidationException(
                    "Accounting.Attribute.AttributeIsNull");
        }

        // check if the validFrom date is in the past
        int sysDate = ServerTime.getCurrentDateAsInt();

        // Compares whole days: a valid-from date of today passes, and only earlier days are
        // rejected.
        if (lValidFrom < (sysDate))
        {
            throw new ValidationException(
                    "Accounting.Attribute.DateValidation",
                    new Object[]
                    { CAASDateConverter.toDate(sysDate) });
        }

        return true;
    }

    public boolean validateFeeType() throws ComponentException,

            com.welroro.ccb.func.ect.ValidationException
    {

        String feeType = getFeeTypeI();

        // Only "N", "R" and "P" are accepted. An empty type fails as well.
        if ((feeType.length() == 0) ||

                !(("N".equals(feeType)) || ("R".equals(feeType))
                        || ("P".equals(feeType))))
        {
            throw new ValidationException("Accounting.Attribute.NoValid");
        }

        return true;
    }

    public boolean validateFeeTypeAndPeriods()
            throws ComponentException, ValidationException
    {
        String feeType = this.getFeeTypeI();
        int periods = this.getNumberOfPeriodsI();

        // Period rules per fee type: "N" allows at most one period, "R" allows -1 or any positive
        // count, and "P" requires exactly 0 periods.
        if ("N".equals(feeType) && (periods > 1))
        {
            throw new ValidationException("Accounting.Attribute.FeeTypeN");
        }

        if ("R".equals(feeType) && (periods == 0 || periods < -1))
        {
            throw new ValidationException("Accounting.Attribute.FeeTypeR");
        }

        if ("P".equals(feeType) && (periods != 0))
        {
            throw new ValidationException("Accounting.Attribute.FeeTypeP");
        }

        return true;
    }

    public boolean validateMyself() throws ComponentException,
            com.welroro.ccb.func.ect.ValidationException
    {
        validateFeeType();
        validateAccountOwner();
        validatePricingElementCategory();

        // Copies and already stored requests skip the date check, so they may keep a valid-from
        // date that already lies in the past.
        if (getCopyFlagOfBookingRequest() == false)
        {
            if (this.isNew())
            {
                validateDate();
            }
        }

        validateFeeClass();

        return true;
    }

    public boolean validatePricingElementCategory() throws ComponentException,
            ValidationException
    {
        if (getPricingElementCategoryI() == null)
        {
            throw new ValidationException(
                    "CMS.BookingRequest.ServiceCategoryNotFound");
        }

        return true;

    }

    public boolean validateService() throws ComponentException,
            com.welroro.ccb.func.ect.ValidationException
    {

        // A request without a product element passes.
        ProductElementI peI = getProductElementI();

        if (peI != null)
        {
            char chargeType = peI.getEventChargeIndicatorI();

            // only amount based event charges are allowed
            if ('A' != chargeType)
            {
                throw new ValidationException(
                        "Accounting.Attribute.NoValid");
            }
        }

        return true;
    }

    @Override
    public GeneralLedgerAccountI getGeneralLedgerAccountDiscI()
    {
        return (GeneralLedgerAccountI) FWValueHolder
                .getValue(_generalLedgerAccountDisc);
    }

    @Override
    public GeneralLedgerAccountI getGeneralLedgerAccountMinComI()
    {
        return (GeneralLedgerAccountI) FWValueHolder
                .getValue(_generalLedgerAccountMinCom);
    }

    @Override
    public void setGeneralLedgerAccountDiscI(
            GeneralLedgerAccountI pGeneralLedgerAccountDisc)
            throws ComponentException
    {
        AccountingSettingsI _accountingSettings = SettingsFactory.getInstance()
                .getAccountingSettings();
        // Same rule as for the main GL account, checked against the configured discount GL code.
        if (!_accountingSettings.isGLAccountsOverrideAllowed()
                && !pGeneralLedgerAccountDisc.getCodeI()
                        .equals(_accountingSettings.getDiscountGLCode()))
        {
            throw new ComponentException(
                    "CMS.Accounting.GLAccountCannotBeChanged");
        }
        setGeneralLedgerAccountDisc(pGeneralLedgerAccountDisc);
    }

    protected void setGeneralLedgerAccountDisc(
            GeneralLedgerAccountI pGeneralLedgerAccountDisc)
            throws ComponentException
    {
        FWValueHolder.setValue(_generalLedgerAccountDisc,
                pGeneralLedgerAccountDisc, this);
    }

    @Override
    public void setGeneralLedgerAccountMinComI(
            GeneralLedgerAccountI pGeneralLedgerAccountMinCom)
            throws ComponentException
    {
        AccountingSettingsI _accountingSettings = SettingsFactory.getInstance()
                .getAccountingSettings();
        // Same rule as for the main GL account, checked against the configured minimum commitment
        // GL code.
        if (!_accountingSettings.isGLAccountsOverrideAllowed() && !pGeneralLedgerAccountMinCom
                .getCodeI().equals(_accountingSettings.getMinimumCommitmentGLCode()))
        {
            throw new ComponentException(
                    "CMS.Accounting.GLAccountCannotBeChanged");
        }
        setGeneralLedgerAccountMinCom(pGeneralLedgerAccountMinCom);
    }

    protected void setGeneralLedgerAccountMinCom(
            GeneralLedgerAccountI pGeneralLedgerAccountMinCom)
            throws ComponentException
    {
        FWValueHolder.setValue(_generalLedgerAccountMinCom,
                pGeneralLedgerAccountMinCom, this);
    }

    @Override
    public double getGrossAmountI()
    {
        return _grossAmount;
    }

    @Override
    public JobCostI getJobCostDiscI()
    {
        return (JobCostI) FWValueHolder.getValue(_jobCostDisc);
    }

    @Override
    public JobCostI getJobCostMinComI()
    {
        return (JobCostI) FWValueHolder.getValue(_jobCostMinCom);
    }

    @Override
    public void setJobCostDiscI(JobCostI pJobCostDisc)
            throws ComponentException
    {
        if (SystemConfiguration.isJobCostUsageEnabled())
        {
            setJobCostDisc(pJobCostDisc);
        }
    }

    protected void setJobCostDisc(JobCostI pJobCostDisc)
            throws ComponentException
    {
        FWValueHolder.setValue(_jobCostDisc, pJobCostDisc, this);
    }

    @Override
    public void setJobCostMinComI(JobCostI pJobCostMinCom)
            throws ComponentException
    {
        if (SystemConfiguration.isJobCostUsageEnabled())
        {
            setJobCostMinCom(pJobCostMinCom);
        }
    }

    protected void setJobCostMinCom(JobCostI pJobCostMinCom)
            throws ComponentException
    {
        FWValueHolder.setValue(_jobCostMinCom, pJobCostMinCom, this);

    }

    @Override
    public ChargeableEventI getChargeableEventI()
    {
        return (ChargeableEventI) FWValueHolder.getValue(_chargeableEvent);
    }

    @Override
    public FeeClassI getFeeClassI()
    {
        return FeeClassI.from_int(_feeClass);
    }

    @Override
    public ProductElementI getProductElementI()
    {
        return (ProductElementI) FWValueHolder.getValue(_productElement);
    }

    @Override
    public void setChargeableEventI(ChargeableEventI pChargeableEvent)
            throws ComponentException
    {
        FWValueHolder.setValue(_chargeableEvent, pChargeableEvent, this);
    }

    @Override
    public void setFeeClassI(FeeClassI pFeeClass)

    {
        // Only the numeric value is kept; getFeeClassI rebuilds the FeeClassI from it.
        _feeClass = pFeeClass.value();
    }

    @Override
    public void setProductElementI(ProductElementI pProductElement)
            throws ComponentException
    {
        FWValueHolder.setValue(_productElement, pProductElement, this);

        // With a null product element the value holder is cleared, but the cached product IDs and
        // version code keep their previous values.
        if (pProductElement != null)
        {
            // Set the ID of the product element and the ID of the simple and
            // composite product in order to ease, that e.g. the Billing can
            // determine the name of the product and the corresponding product
            // element.
            _versionCode = pProductElement.getVersionCodeI();

            SimpleProductI lSimpleProductI = pProductElement
                    .getSimpleProductI();
            // Needs the simple product and its parent. The parent's ID is stored as the composite
            // product ID.
            _compositeProductID = lSimpleProductI.getParentI().getIDI();
            _productElementTemplateID = pProductElement.getIDI();
            _simpleProductTemplateID = lSimpleProductI.getIDI();
        }
    }

    /************************************************************************************/
    /*************** validate functions *************************************************/

    public boolean validateFeeClass() throws ComponentException,
            com.welroro.ccb.func.ect.ValidationException
    {
        // _feeClass stays 0 until setFeeClassI is called, so a request without a fee class fails
        // here.
        if (_feeClass <= 0)
        {
            throw new ValidationException("Accounting.Attribute.NoValid");
        }

        return true;
    }

    public GeneralLedgerAccountI getGeneralLedgerAccountIFromAccountingSetting(
            String pGeneralLedgerAccountId) throws ComponentException
    {

        // A null setting means nothing is configured; null is returned and clears the matching
        // attribute. A configured code that is not in the database is logged and raises a
        // ComponentException.
        if (!NullConversion.isNull(pGeneralLedgerAccountId))
        {

            ExpressionBuilder exprBuilder = new ExpressionBuilder();

            Expression exprGl = exprBuilder.get("_code")
                    .equal(pGeneralLedgerAccountId);

            GeneralLedgerAccount lGlAccount = (GeneralLedgerAccount) AbstractFactory
                    .readQueryObject(GeneralLedgerAccount.class, exprGl);

            if (lGlAccount != null)
            {

                return lGlAccount;
            }
            else
            {
                _log.warning("Please check Registry (path '/CMS Settings/Accounting Settings')"
                        + ", the configured GLAccount "
                        + pGeneralLedgerAccountId
                        + " does not exist in the database!");
                throw new ComponentException(
                        "CMS.BookingRequest.GlAccountNotFound",
                        new Object[]
                        { pGeneralLedgerAccountId });
            }
        }
        return null;
    }

    public JobCostI getJobCostIFromAccountingSetting(int pJobCostId)
            throws ComponentException
    {
        // A null id returns null. A configured id that is not in the database is logged and raises
        // a ComponentException.
        if (!NullConversion.isNull(pJobCostId))
        {
            ExpressionBuilder exprBuilder = new ExpressionBuilder();

            Expression exprGl = exprBuilder.get("_id").equal(pJobCostId);

            JobCost lJobCost = (JobCost) AbstractFactory
                    .readQueryObject(JobCost.class, exprGl);

            if (lJobCost != null)
            {
                return lJobCost;
            }
            else
            {
                _log.warning("Please check Registry (path '/CMS Settings/Accounting Settings')"
                        + ", the configured Jobcost " + pJobCostId
                        + " does not exist in the database!");
                throw new ComponentException(
                        "CMS.BookingRequest.JobCostNotFound",
                        new Object[]
                        { Integer.valueOf(pJobCostId) });
            }
        }
        return null;
    }

    /**
     * Returns the flag indicating if the current booking request is a copy of a existing booking request.
     * 
     * @return the flag indicating if the current booking request is a copy of an existing booking request.
     */
    public boolean getCopyFlagOfBookingRequest()
    {
        return this._isBookingRequestCopied;
    }

    /**
     * Sets if the current booking request is a copy of an existing booking request.
     * 
     * @param pIsBookingRequestCopied if the current booking request is a copy of an existing booking request.
     */
    public void setCopyFlagOfBookingRequest(boolean pIsBookingRequestCopied)
    {
        this._isBookingRequestCopied = pIsBookingRequestCopied;
    }

    @Override
    public BillingAccountI getBillingAccountI()
    {
        return (BillingAccountI) FWValueHolder.getValue(_billing_account);
    }

    @Override
    public void setBillingAccountI(BillingAccountI p_ba)
            throws ComponentException, ValidationException
    {
        FWValueHolder.setValue(_billing_account, p_ba, this);
    }


    @Override
    public void deleteI()
            throws ComponentException, ValidationException
    {
        // The tickler is built after delete() from the state still held in memory. Amount, remark,
        // owner and contract therefore come from this instance.
        delete();
        createDeletionSystemTickler();
    }

    /**
     * Get ID of the corresponding composite product
     * 
     * @return ID of the corresponding composite product
     */
    public long getCompositeProductID()
    {
        return _compositeProductID;
    }

    /**
     * Get ID of the corresponding product element template
     * 
     * @return ID of the corresponding product element template
     */
    public long getProductElementTemplateID()
    {
        return _productElementTemplateID;
    }

    /**
     * Get ID of the corresponding simple product template
     * 
     * @return ID of the corresponding simple product template
     */
    public long getSimpleProductTemplateID()
    {
        return _simpleProductTemplateID;
    }

    public long getVersionCode()
    {
        return _versionCode;
    }

    /**
     * Initializes the accounting data (GL-Accounts, job costs) of a booking
     * request.
     */
    protected void initAccountingData()
    {
        AccountingSettingsI _accountingSettings = SettingsFactory.getInstance()
                .getAccountingSettings();

        // Job costs are read from the settings only when job cost usage is enabled. The GL
        // accounts are always read, and a configured but missing account aborts the
        // initialization.
        if (SystemConfiguration.isJobCostUsageEnabled())
        {
            this.setJobCost(getJobCostIFromAccountingSetting(
                    _accountingSettings.getJobCostId()));
            this.setJobCostDisc(getJobCostIFromAccountingSetting(
                    _accountingSettings.getDiscountJobCostId()));
            this.setJobCostMinCom(getJobCostIFromAccountingSetting(
                    _accountingSettings.getMinimumCommitmentJobCostId()));
        }

        this.setGeneralLedgerAccount(getGeneralLedgerAccountIFromAccountingSetting(
                _accountingSettings.getGLCode()));
        this.setGeneralLedgerAccountDisc(getGeneralLedgerAccountIFromAccountingSetting(
                _accountingSettings.getDiscountGLCode()));
        this.setGeneralLedgerAccountMinCom(getGeneralLedgerAccountIFromAccountingSetting(
                _accountingSettings.getMinimumCommitmentGLCode()));
    }

    /**
     * Initializes the accounting data (GL-Accounts, job costs) of a booking
     * request from the product element it is assigned to or the accounting
     * settings if no product element is assigned.
     *
     * @param pProductElement
     *            the product element for the corresponding service of the
     *            booking request
     */
    protected void initAccountingDataFromService(ProductElementI pProductElement)
    {
        // Without a product element the accounting settings are used, and the pricing element
        // category is left unchanged.
        if (pProductElement == null)
        {
            initAccountingData();
        }
        else
        {
            // The subclass's charge type selects the category, GL accounts and job costs from the
            // product element.
            PreDefinedChargeTypeI lEventFeeChargeType = getEventFeeChargeType();

            setPricingElementCategoryI(pProductElement
                    .getPricingElementCategoryForI(lEventFeeChargeType));
            setGeneralLedgerAccount(pProductElement
                    .getGeneralLedgerAccountForI(lEventFeeChargeType));
            setGeneralLedgerAccountDisc(pProductElement
                    .getGeneralLedgerAccountDiscountForI(lEventFeeChargeType));
            setGeneralLedgerAccountMinCom(pProductElement
                    .getGeneralLedgerAccountCommitmentsForI(
                            lEventFeeChargeType));
            if (SystemConfiguration.isJobCostUsageEnabled())
            {
                setJobCost(pProductElement
                        .getJobCostForI(lEventFeeChargeType));
                setJobCostDisc(pProductElement
                        .getJobCostDiscountForI(lEventFeeChargeType));
                setJobCostMinCom(pProductElement
                        .getJobCostCommitmentsForI(lEventFeeChargeType));
            }
        }
    }

    /**
     * Returns the charge type of the pre defined event that caused the booking
     * request that needs to be considered to get the correct GL account and job
     * cost from the provided product element.
     *
     * @return the charge type of the pre defined event that caused the booking
     *         request
     */
    protected abstract PreDefinedChargeTypeI getEventFeeChargeType();

    @Override
    public long getGroupId()
    {
        return _groupId;
    }

    @Override
    public void setGroupId(long pGroupId)
    {
        this._groupId = pGroupId;
    }

    @Override
    public int getOriginalPeriod()
    {
        return this._originalPeriod;
    }

    @Override
    public void setOriginalPeriod(int pOriginalPeriod)
    {
        this._originalPeriod = pOriginalPeriod;
    }

    /**
     *  @see  BookingRequestI#getLocale()
     */
    @Override
    public Locale getLocale()
    {
        // Needs an account owner with a language on its billing address. The locale carries only
        // the lowercased ISO language code and no country.
        LanguageI lang = getAccountOwnerI().getLanguageFromBillingAddress();
        return new Locale(lang.getISOCodeI().toLowerCase());
    }

}
