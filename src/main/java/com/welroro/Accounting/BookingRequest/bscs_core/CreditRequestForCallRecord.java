package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForCallRecordI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PCreditRequestForCallRecord;
import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.SettingsFactory;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Classname:  CreditRequestForCallRecord.
 * Purpose:    Concrete class to represent a credit request on a contract (service).
 */
public class CreditRequestForCallRecord extends CreditRequest implements CreditRequestForCallRecordI
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/CreditRequestForCallRecord.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** field to hold the relative flag of credit request record */
	protected boolean           _relative;
	
	/** Directory number of Service in which Call-Record was produced */
	protected transient String _dirNum     = "";
	
	/**
	 * PortNumber of service in which Call-Record was produced if directory number is not filled
	 */
	protected transient String _deviceNum  = "";
	
	/** Date of Call. */
	protected transient Date _callDate;
	
	/* <p>field to hold the base part id (occ) that references also the call record id (occ)
	 * Initialized with invalid value. */
	protected int       _basePartId     = Integer.MIN_VALUE;
	/**
	 * The field to hold the charge part id (occ) of the call record.
	 * Initialized with invalid value.
	 */
	protected int       _chargePartId     = Integer.MIN_VALUE;
	/** 
	 * The field to hold the record id (occ) of the call record that can reference multiple charge part ids.
	 * Initialized with invalid value. */
	protected long       _recordId     = Long.MIN_VALUE;
	/** 
	 * The field to hold the record sub id (occ).
	 * Initialized with invalid value. 
	 */
	protected int       _recordSubId     = Integer.MIN_VALUE;
	
	/** 
	 * The field to hold the record sequence number (occ), that is related to the date information of the record and defines 
	 * a descending sequence number according this order.
	 * Initialized with invalid value. 
	 */
	protected int       _recordSeqNo     = Integer.MIN_VALUE;
	
	/** 
	 * The field to hold the record summary id (occ), with that it is possible to assign bookings to summaries of records coming from external brokers
	 * Initialized with invalid value. 
	 */
	protected long       _recordSummaryId     = Long.MIN_VALUE;


	/** Constructor */
	public CreditRequestForCallRecord()
	{
		super();
		// set the fee class
		this.setFeeClassI(FeeClassI.credit_request_callrecord);
	}
	
	public static RelationalDescriptor descriptor() throws ComponentException
    {
    	return lookupDescriptor(PCreditRequestForCallRecord.class);
    }

	/**
	 * Make a copy of this booking request.
	 * @return a copy of this booking request
	 */
	@Override
	public BookingRequest copyBookingRequest()
	{
		// The cast relies on the base copy returning this runtime class. The call date is passed
		// by reference, so the copy shares the same Date object.
		CreditRequestForCallRecord newRequestCR = (CreditRequestForCallRecord) super.copyBookingRequest();   
	   
	    newRequestCR.setBasePartIdI(this.getBasePartIdI());
	    newRequestCR.setChargePartIdI(this.getChargePartIdI());
	    newRequestCR.setRecordIdI(this.getRecordIdI());
	    newRequestCR.setRecordSubIdI(this.getRecordSubIdI());
	    newRequestCR.setDirectoryNumber(this.getDirectoryNumber());
	    newRequestCR.setDeviceNumber(this.getDeviceNumber());
	    newRequestCR.setCallDate(this.getCallDate());
	    newRequestCR.setIsRelative(this.isRelative());
	    return newRequestCR;
	}
	
	/**
	 * Create a default remark for the request.
	 * @return default remark when request creation dialog is starting
	 * @throws ComponentException will be propagated
	 * @throws ValidationException will be propagated 
	 */
	public String getDefaultRemark()
	throws ComponentException, ValidationException
	{
		// The result looks like "<directory label>: <number>, <call date label>: <date>, <credit
		// label>: -12.5<letter code>, <old remark>". The currency letter code follows the amount
		// with no separator.
		StringBuilder defaultRemark = new StringBuilder(100);
		// A directory number takes precedence. The device number is used only when there is no
		// directory number and the technology is storage-medium driven.
		if (!NullConversion.isNull(this.getDirectoryNumber()))
		{
			defaultRemark.append(NLSAdministrator.getInstance().translate("nlsDirectoryNumber"));
			defaultRemark.append(": ");
			defaultRemark.append(this.getDirectoryNumber());
			defaultRemark.append(", ");
		}
		else if (isPortNumberUsedForRemark())
		{
			// The technology is non-null here, because isPortNumberUsedForRemark returns true only
			// for a non-null technology.
			defaultRemark.append(this.getTechnology().getNameI());
			defaultRemark.append(": ");
			defaultRemark.append(this.getDeviceNumber());
			defaultRemark.append(", ");
		}
		// Call date and credit labels come from the accounting settings, while the directory label
		// is translated through NLSAdministrator.
		AccountingSettingsI _accountingSettings = SettingsFactory.getInstance().getAccountingSettings();

		defaultRemark.append(_accountingSettings.getNlsCallDate()).append(": ");
		defaultRemark.append(getFormatedDateTime(this.getCallDate()));
		defaultRemark.append(", ").append(_accountingSettings.getNlsCredit()).append(": ");
		// -Double.MAX_VALUE marks an unset amount and is shown as 0.0 rather than as the marker.
		defaultRemark.append( (-Double.MAX_VALUE == this.getAmountForDefinedPricingTypeI()) 
                      		  ? 0.0 : this.getAmountForDefinedPricingTypeI());
		CurrencyI lCurrency = getCurrencyI();
		if (lCurrency != null)
		{
			defaultRemark.append(lCurrency.getLetterCodeI());
		}
		// getRemarkI must not return null here. The existing remark is kept at the end of the
		// generated text.
		if (this.getRemarkI().length() > 0)
		{
		    defaultRemark.append(", ").append(this.getRemarkI());
		}
		return defaultRemark.toString();
	}

	/**
	 * Checks if the technology is driven by storage medium.
	 * @return true, if the technology is driven by storage medium, false if it is not or there is no technology
	 * @throws ComponentException will be propagated
	 * @throws ValidationException will be propagated
	 */
	protected boolean isPortNumberUsedForRemark()
	throws ComponentException, ValidationException
	{
		// The technology must be a TelecomTechnologyI. Any other non-null type throws
		// ClassCastException.
		TelecomTechnologyI technology = (TelecomTechnologyI) this.getTechnology();
		if (technology != null)
		{
			return technology.isStorageMediumDrivenI();
		}
		return false;
	}
	
	/**
	 * Modify the internal state of the booking request during the save() operation.
	 * <p>Places an initial remark as default remark to show in the request creation dialog.</p>
	 */
	@Override
	public void postValidate()
	throws ComponentException
	{
		// The remark is built before the base postValidate runs, so the base step already sees the
		// generated remark.
		this.setDefaultRemark();
		super.postValidate();
	}
	
	/**
	 * Put the default remark into the remark
	 * @throws ComponentException will be propagated
	 * @throws ValidationException will be propagated
	 */
	public void setDefaultRemark()
	throws ComponentException, ValidationException
	{
		this.setRemarkI(getDefaultRemark());
	}
	
	/**
	 * Validate the contract.
	 * @return true if the contract is set
	 * @throws ComponentException will be propagated
	 * @throws ValidationException if the contract is null 
	 */
	public boolean validateCustomerContract()
	throws ComponentException, ValidationException
	{
		// A credit for a call record cannot exist without a contract, so a null contract is
		// rejected with the attribute name "Contract".
		if (this.getCustomerContractI() == null)
		{
			throw new ValidationException("Accounting.Attribute.AttributeIsNull", new Object[]{"Contract"});
		}
		return true;
	}

	/**
	 * Validate the amount of the BR.
	 * @return true if the operator has the rights for the amount
	 * @throws ComponentException will be propagated
	 * @throws ValidationException if the operator has no rights for this amount
	 */
	public boolean validateThresholdAmount()
	throws ComponentException, ValidationException
	{
		// Credits are stored as negative amounts, so the sign is flipped to check the user's
		// rights on the magnitude. For example, -25.0 is checked as 25.0.
		double amount = -this.getAmountForDefinedPricingTypeI();
		CurrencyI currency = this.getCurrencyI();
		CMSUser.getCMSUser().checkMaximumAmountRights(amount, ThresholdAmountFunctionsI.CallCredit, currency);
		return true;
	}
	
	/**
	 * Set the field holding the id (occ) of the source call record.
	 * @param pBasePartId database occ to set
	 */
	@Override
	public void setBasePartIdI(int pBasePartId)
	{
		_basePartId = pBasePartId;
	}
	
	/**
	 * Set the field holding the charge part id (occ) of the source call record.
	 * @param pChargePartId database occ to set
	 */
	@Override
	public void setChargePartIdI(int pChargePartId)
	{
		_chargePartId = pChargePartId;
	}
	
	/**
	 * Set the field holding the record id (occ) of the source call record.
	 * @param pRecordId database occ to set
	 */
	@Override
	public void setRecordIdI(long pRecordId)
	{
		_recordId = pRecordId;
	}
	
	/**
	 * Set the field holding the record sub id (occ) of the source call record.
	 * @param pRecordSubId database occ to set
	 */
	@Override
	public void setRecordSubIdI(int pRecordSubId)
	{
		_recordSubId = pRecordSubId;
	}

	/**
	 * Get the field holding the id (occ) of the source call record.
	 * @return database occ
     */
	@Override
	public int getBasePartIdI()
	{
		return _basePartId;
	}
	
	/**
	 * Get the field holding the charge part id (occ) of the source call record.
	 * @return database occ
     */
	@Override
	public int getChargePartIdI()
	{
		return _chargePartId;
	}
	
	/**
	 * Get the field holding the record id (occ) of the source call record.
	 * @return database occ
     */
	@Override
	public long getRecordIdI()
	{
		return _recordId;
	}
	
	/**
	 * Get the field holding the record sub id (occ) of the source call record.
	 * @return database occ
     */
	@Override
	public int getRecordSubIdI()
	{
		return _recordSubId;
	}
	
    /**
     * Returns the matching pre-defined charge type from the product element for the booking
     * request type.
     * @return matching pre-defined charge type
     */
    @Override
    protected PreDefinedChargeTypeI getEventFeeChargeType()
    {
        // The pricing lookup in initialize uses the usage fee, unlike the event fee used for
        // free-unit bookings.
        return PreDefinedChargeTypeI.usage_fee;
    }

    /**
     * Saving the passed values, resetting the validFrom date, and setting the amount using 
     * by searching for the defined pricing type in the passed product element.
     *
     * @param pProductElement product element
     * @param pCustomerOrgNode organizational node of the customer
     * @param pCustomerContract customer contract
     * @param pNumberOfPeriods number of fee periods
     * @param pRecordId record id (occ)
     * @param pRecordSubId record sub id (occ)
     * @param pRecordSeqNo record sequence number
     * @param pSummaryId record summary id
     * @param pBasePartId base part id (occ)
     * @param pChargePartId charge part id (occ)
     * @param pAmount Amount of the call record
     * @param pCurrency assigned currency
     * @param pIsRelative flag to indicate that this is a relative credit record 
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void initialize(ProductElementI pProductElement, OrgNodeI pCustomerOrgNode, ContractI pCustomerContract,
    		                  int pNumberOfPeriods,	long pRecordId, int pRecordSubId, int pRecordSeqNo, long pSummaryId,
    		                  int pBasePartId, int pChargePartId, double pAmount, Currency pCurrency, boolean pIsRelative)
    throws ComponentException, ValidationException
    {
    	// This runs even for a null product element. In that case the amount, currency, bill
    	// format and relative flag stay untouched, and only the ids, owner, contract and periods
    	// below are set.
    	initAccountingDataFromService(pProductElement);
        if (pProductElement != null)
        {
            this.setProductElementI(pProductElement);
            PricingElementI pricing = pProductElement.getPricingElementI(this.getEventFeeChargeType());
            this.setBillFormatI(pProductElement.getBillFormatI());
            this.setIsRelative(pIsRelative);

            // If this is not a relative credit booking and no amount is passed, we use the defined
            // amount from the product element, otherwise we take the passed value
            if (!pIsRelative)
            {
                if (pCurrency == null)
                {
                    throw new ValidationException("Contract.MissingCurrency");
                }
                this.setCurrencyI(pCurrency);
                // A null amount falls back to the product price. If there is no pricing either,
                // the null amount is stored, and validateAmount rejects it later.
                if (NullConversion.isNull(pAmount) && pricing != null)
                {
                    this.setAmountForDefinedPricingTypeI(pricing.getAmountI());
                }
                else
                {
                    this.setAmountForDefinedPricingTypeI(pAmount);
                }
            }
            else
            {
                // In case of a relative credit, we do not change the given amount
                this.setAmountForDefinedPricingTypeI(pAmount);
            }
        }
    	// These assignments run whether or not a product element was given.
    	this.setAccountOwnerI(pCustomerOrgNode);
        this.setCustomerContractI(pCustomerContract);
    	this.setBasePartIdI(pBasePartId);
    	this.setChargePartIdI(pChargePartId);
    	this.setRecordIdI(pRecordId);
    	this.setRecordSubIdI(pRecordSubId);
    	this.setRecordSeqNo(pRecordSeqNo);
    	this.setRecordSummaryId(pSummaryId);
    	this.setNumberOfPeriodsI(pNumberOfPeriods);
        // The valid-from date is reset on every initialize, whatever it was before.
        this.setValidFromDateI(Long.MIN_VALUE);
    }
    
    /**
     * Is this booking request intended to create a relative credit event?
     * @return true if relative credit is intended
     */
    public boolean isRelative()
    {
    	return _relative;
    }
    
    /**
     * Set the flag that this credit request is intended to create an relative credit event.
     * @param pValue the value of the flag to set
     */
    public void setIsRelative(boolean pValue)
    {
    	_relative = pValue;
    }
    
    /**
     * Get Directory Number
     * @return Directory Number
     */
    public String getDirectoryNumber()
    {
    	return _dirNum;
    }
    
    /**
     * Get Device Number 
     * @return Device Number 
     */
    public String getDeviceNumber()
    {
    	return _deviceNum;
    }
    
    /**
     * Get Call Date
     * @return Call Date
     */
    public Date getCallDate()
    {
    	return _callDate;
    }
    
    /**
     * Set Directory Number
     * @param pDirNum Directory Number
     */
    public void setDirectoryNumber(String pDirNum)
    {
    	_dirNum = pDirNum;
    }
    
    /**
     * Set Device Number
     * @param pDeviceNum Device Number
     */
    public void setDeviceNumber(String pDeviceNum)
    {
    	_deviceNum = pDeviceNum;
    }
    
    /**
     * Set Call Date
     * @param pCallDate Call Date
     */
    public void setCallDate(Date pCallDate)
    {
    	_callDate = pCallDate;
    }

    /**
     * Get record sequence number
     * @return record sequence number
     */
    @Override
    public int getRecordSeqNo()
    {
    	return _recordSeqNo;
    }
    
    /**
     * Set record sequence number
     * @param pSeqNo record sequence number to set
     */
    @Override
    public void setRecordSeqNo(int pSeqNo)
    {
    	_recordSeqNo = pSeqNo;
    }

    /**
     * Get record summary id
     * @return record summary id
     */
    @Override
    public long getRecordSummaryId()
    {
    	return _recordSummaryId;
    }
    
    /**
     * Set record summary id
     * @param pSummaryId record summary id to set
     */
    @Override
    public void setRecordSummaryId(long pSummaryId)
    {
    	_recordSummaryId = pSummaryId;
    }

    /**
     * The amount must not be null. It has to be positive if the isRelative flag is true,
     * in other cases the amount has to be a negative amount.
     * @throws ValidationException if the amount is null, or not positive in a relative credit request,
     *                             or not negative in a non relative credit request
     * @return true, if the amount is valid
     */
    @Override
    public boolean validateAmount()
    throws ValidationException
    {
    	double amount = this.getAmountForDefinedPricingTypeI();
    	
    	// This uses a different message key from the base class check, and it names the attribute.
    	if (NullConversion.isNull(amount))
    	{
    		throw new ValidationException("CMS.BookingRequest.AttributeIsNull", new Object[] { "amount" });
    	}
    	// A relative credit must be strictly positive and an absolute credit strictly negative, so
    	// zero is rejected in both cases. For example, a relative 5.0 passes, an absolute -5.0
    	// passes, and an absolute 5.0 fails.
    	if (this.isRelative() && amount <= 0.0)
    	{
    		throw new ValidationException("Accounting.Attribute.NoValidMessage", new Object[]{"a relative amount cannot be zero or negative."});
    	}
    	if (!this.isRelative() && amount >= 0.0)
    	{
    		throw new ValidationException("Accounting.Attribute.NoValidMessage", new Object[]{"amount of credit request is greater than or equals 0."});
    	}
    	return true;
    }
}
