package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestForFreeUnitI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PBookingRequestForFreeUnit;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Classname:  BookingRequestForFreeUnit.
 * Purpose:    Concrete class to represent a request to make a free units booking on a contract (service).
 */
public class BookingRequestForFreeUnit extends BookingRequest implements BookingRequestForFreeUnitI
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/BookingRequestForFreeUnit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/** 
	 * The field to hold the database id (occ) of the free units package this booking request is belonging to.
	 * Initialized with invalid value. 
	 */
	protected int       _fuPackId     = Integer.MIN_VALUE;

	/** 
	 * The field to hold the version (occ) of the free units package this booking request is belonging to.
	 * Initialized with invalid value. 
	 */
	protected int       _fupVersion     = Integer.MIN_VALUE;

	/** 
	 * The field to hold the sequence (occ) of the free units package element this booking request is belonging to.
	 * Initialized with invalid value. 
	 */
	protected int       _fupSeq     = Integer.MIN_VALUE;

	/** 
	 * The field to hold the version number of the free units package element this booking request is belonging to.
	 * Initialized with invalid value. 
	 */
	protected int       _version     = Integer.MIN_VALUE;
	
	/** 
	 * The field to count the number of free units this booking request represents.
	 * Initialized with invalid value. 
	 */
	protected double    _freeUnitsNumber     = -Double.MAX_VALUE;

	
	/**
	 * Constructor
	 */
	public BookingRequestForFreeUnit()
	{
		// set the fee class
		this.setFeeClassI(FeeClassI.booking_request_fu);
	}
	
	@Override
	public BookingRequest copyBookingRequest()
	{
		// The cast holds only if the base copy returns an object of this runtime class. The
		// free-unit fields are carried over here, so any new field of this class has to be added
		// to this list as well.
		BookingRequestForFreeUnit newRequestForFU = (BookingRequestForFreeUnit) super.copyBookingRequest();   
	   
	    newRequestForFU.setNumberOfFreeUnitsI(this.getNumberOfFreeUnitsI());
	    newRequestForFU.setFreeUnitsPackageIDI(this.getFreeUnitsPackageIDI());
	    newRequestForFU.setFreeUnitsPackageElementSequenceI(this.getFreeUnitsPackageElementSequenceI());
	    newRequestForFU.setFreeUnitsPackageElementVersionI(this.getFreeUnitsPackageElementVersionI());
	    newRequestForFU.setFreeUnitsPackageVersionI(this.getFreeUnitsPackageVersionI());
	    
	    return newRequestForFU;
	}	

	/**
	 * identifies the free unit package by giving the package id.
     * <p><b>Note:</b>This relation is not set automatically.</p>
	 * @return id of the free unit package
	 */
	@Override
	public int getFreeUnitsPackageIDI()
	{
		return _fuPackId;
	}

	/**
	 * identifies the free unit package by giving the package id.
	 * <p><b>Note:</b>This relation is not set automatically.</p>
	 * @param pId package id
	 */
	@Override
	public void setFreeUnitsPackageIDI(int pId)
	{
		_fuPackId = pId;
	}
            
	/**
	 * identifies the free unit package by giving the package version
	 * <p><b>Note:</b>This relation is not set automatically.</p>
	 * @return version of the free unit package
	 */
	@Override
	public int getFreeUnitsPackageVersionI()
	{
		return _fupVersion;
	}

	/**
	 * set version of the package for which the number of free units is applied
	 * <p><b>Note:</b>This relation is not set automatically.</p>
	 * @param pFreeUnitsPackageVersion version of the package
	 */
	@Override
	public void setFreeUnitsPackageVersionI(int pFreeUnitsPackageVersion)
	{
		_fupVersion = pFreeUnitsPackageVersion;
	}
	
	/**
	 * identifies the free unit package element by giving the sequence number.
	 * <p><b>Note:</b>This relation is not set automatically.</p>
     * @return sequence number of the free unit package element
     */
    @Override
    public int getFreeUnitsPackageElementSequenceI()
    {
        return _fupSeq;
    }

    /**
     * set sequence number of the free unit package element
     * <p><b>Note:</b>This relation is not set automatically.</p>
     * @param pFreeUnitsPackageElementSequence sequence of the package element
     */
    @Override
    public void setFreeUnitsPackageElementSequenceI(int pFreeUnitsPackageElementSequence)
    {
        _fupSeq = pFreeUnitsPackageElementSequence;
    }
	
	/**
	 * identifies the free unit package element by giving the version number.
	 * <p><b>Note:</b>This relation is not set automatically.</p>
	 * @return version number of the free unit package element
	 */
	@Override
	public int getFreeUnitsPackageElementVersionI()
	{
		return _version;
	}
	
    /**
     * set version number of the free unit package element
     * <p><b>Note:</b>This relation is not set automatically.</p>
     * @param pFreeUnitsPackageElementVersion version number of the package element
     */
    @Override
    public void setFreeUnitsPackageElementVersionI(int pFreeUnitsPackageElementVersion)
    {
        _version = pFreeUnitsPackageElementVersion;
    }

	/**
	 * This static method hides the base class lookup, so each booking request subclass resolves
	 * its own persistence descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
    {
    	return lookupDescriptor(PBookingRequestForFreeUnit.class);
    }
    
    /**
     * Returns the matching pre-defined charge type from the product element for the booking
     * request type.
     * @return matching pre-defined charge type
     */
    @Override
    protected PreDefinedChargeTypeI getEventFeeChargeType()
    {
        // initialize uses this to choose the pricing element whose amount becomes the booking
        // amount. Call record credits use usage_fee instead.
        return PreDefinedChargeTypeI.event_fee;
    }

    /**
     * Initialize the newly created instance.
     * <p>Saving the passed values, resetting the validFrom date, and setting the amount 
     * by searching for the defined pricing type in the passed product element.</p>
     * @param pProductElement product element
     * @param pCustomerOrgNode organizational node of the customer
     * @param pCustomerContract customer contract
     * @param pNumberOfPeriods number of fee periods
     * @param pChargeableEvent related chargeable event
     * @param pFuSeq sequence number of the free units package element
     * @param pFuPkVers version of the free unit package
     * @param pFuVers version number of the free units package element
     * @param pFuPkId id of the free unit package
     * @throws ComponentException
     * @throws ValidationException
     **/
    protected void initialize(ProductElementI pProductElement, OrgNodeI pCustomerOrgNode, ContractI pCustomerContract,
    		                  int pNumberOfPeriods, ChargeableEventI pChargeableEvent, int pFuSeq, int pFuPkVers, int pFuVers, int pFuPkId)
    throws ComponentException, ValidationException
    {
    	// This runs before the null check, so it is also called with a null product element.
    	// Without a product element, the product element, amount and bill format are never set.
    	initAccountingDataFromService(pProductElement);
    	if (pProductElement != null)
        {
            this.setProductElementI(pProductElement);
            PricingElementI pricing = pProductElement.getPricingElementI(this.getEventFeeChargeType());
            if (pricing != null)
            {
            	// If the product element has no event fee pricing, the amount keeps whatever value
            	// it already had.
            	this.setAmountForDefinedPricingTypeI(pricing.getAmountI());
            }
            this.setBillFormatI(pProductElement.getBillFormatI());
        }
        // The valid-from date is reset on every initialize, whatever it was before.
        this.setValidFromDateI(Long.MIN_VALUE);
        // The org node and its customer account must be non-null. A missing currency aborts here,
        // after the product data is set but before the free-unit ids, periods, owner and contract
        // are set.
        CurrencyI currency = pCustomerOrgNode.getCustomerAccountI().getCurrencyI();
        if (currency == null)
        {
            throw new ValidationException("Contract.MissingCurrency");
        }
        this.setCurrencyI(currency);
        this.setChargeableEventI(pChargeableEvent);
        // The int parameters arrive as sequence, package version, element version, package id.
        // That order differs from the field order, and a swapped argument still compiles.
        this.setFreeUnitsPackageElementSequenceI(pFuSeq);
        this.setFreeUnitsPackageVersionI(pFuPkVers);
        this.setFreeUnitsPackageElementVersionI(pFuVers);
        this.setFreeUnitsPackageIDI(pFuPkId);
        this.setNumberOfPeriodsI(pNumberOfPeriods);
        this.setAccountOwnerI(pCustomerOrgNode);
        this.setCustomerContractI(pCustomerContract);
    }
    
    /**
	 * identifies number of free units applied to this booking request
	 * @return number of free units applied to this booking request
	 */
	@Override
	public double getNumberOfFreeUnitsI()
	{
		return _freeUnitsNumber;
	}

	/**
	 * set number of free units applied to this booking request
	 * @param pNumberOfFreeUnits number of free units
	 */
	@Override
	public void setNumberOfFreeUnitsI(double pNumberOfFreeUnits)
	{
		_freeUnitsNumber = pNumberOfFreeUnits;
	}

    /**
     * Supplies the keys of the localizable elements of the remark for the deletion event.
     * @param pslongDescription the StringBuilder holding information about
     *                          the booking that should be removed
     * @param pDefinition system event definition to which the remark keys are supplied
     */
    @Override
    protected void appendDeletionRemark( StringBuilder pslongDescription, NLSSystemEventMessageDefinitionI pDefinition)
    {
    	// Only the key set is assigned. The remark and tickler messages share one static array, so
    	// a caller must not change its elements.
    	pDefinition.NLSKeys = NLS_FU_REMARK_MESSAGE;
    }
    
    /**
     * Supplies the keys of the localizable elements of the tickler message.
     * @param pslongDescription the StringBuilder holding information about
     *                          the booking that should be removed
     * @param pDefinition system event definition to which the remark keys are supplied
     */
    @Override
    protected void appendCreditTicklerMessage( StringBuilder pslongDescription, NLSSystemEventMessageDefinitionI pDefinition)
    {
    	// This is the same key array as the deletion remark, so both messages expose the same
    	// localizable elements.
    	pDefinition.NLSKeys = NLS_FU_REMARK_MESSAGE;
    }

    /**
     * Supplies the keys of the localizable elements of the remark for the chargeable event (FU booking created).
     * @param pslongDescription the StringBuilder holding information about
     *                          the chargeable event created for the booking
     * @param pDefinition system event definition to which the remark keys are supplied
     */
    @Override
    protected void appendChargeRemark( StringBuilder pslongDescription, NLSSystemEventMessageDefinitionI pDefinition)
    {
    	// This differs from the remark keys only in its third element, nlsRemarkCharge.
    	pDefinition.NLSKeys = NLS_FU_CHARGE_MESSAGE;
    }

    /** contains the keys for localizable elements of remark */
	private static final String[] NLS_FU_REMARK_MESSAGE = new String[4];
	
	/** contains the keys for localizable elements of charge remark */
	private static final String[] NLS_FU_CHARGE_MESSAGE = new String[4];
	
	static
	{
		// Pre-increment fills indices 0 to 3, matching the array length of 4. Adding a key means
		// enlarging the array.
		int i = 0;
		NLS_FU_REMARK_MESSAGE[i] = "nlsUserName";
		NLS_FU_REMARK_MESSAGE[++i] = "nlsCreationDate";
		NLS_FU_REMARK_MESSAGE[++i] = "nlsRemark";
		NLS_FU_REMARK_MESSAGE[++i] = "nlsPeriod";
		// i is reset so the charge keys also start at index 0.
		i = 0;
		NLS_FU_CHARGE_MESSAGE[i] = "nlsUserName";
		NLS_FU_CHARGE_MESSAGE[++i] = "nlsCreationDate";
		NLS_FU_CHARGE_MESSAGE[++i] = "nlsRemarkCharge";
		NLS_FU_CHARGE_MESSAGE[++i] = "nlsPeriod";
	}
}
