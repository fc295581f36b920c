package com.welroro.CostControl.bscs_core;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CostControl.bscs_core.persistence.PCostControlBalanceValue;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A cost control balance entry.
 */
public class CostControlBalanceValue extends AbstractDomainObject
{
	/** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/CostControlBalanceValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Contract Id to which this information is related
     */
    protected long _contractId = Long.MIN_VALUE;
    
    /**
     * Profile Id which is used in the same way as contractId
     */
    protected long _profileId = Long.MIN_VALUE;
    
    /**
     * Service code related to the related cost control balance information
     */
    protected long _serviceCode = Long.MIN_VALUE;
    
    /**
     * Actual location information holding the balance debited value
     */
    protected double _actualValue = -Double.MAX_VALUE;
    
    /**
     * Credit location holding the balance credit value
     */
    protected double _creditValue = -Double.MAX_VALUE;
    
    /**
     * Pro Rate Factor to be used for booking usage
     */
    protected double _prorateFactor = -Double.MAX_VALUE;
    
    /**
     * Related Unit of measure id if any
     */
    protected ValueHolderInterface _unitOfMeasure = new ValueHolder();
    
    /**
     * Related Currency id if any
     */
    protected ValueHolderInterface _currency = new ValueHolder();
    
    /**
     * Next reset date in seconds
     */
    protected long _nextResetDate = Long.MIN_VALUE;

    /**
     * Balance snapshot date in seconds
     */
    protected long _balanceSnapshotDate = Long.MIN_VALUE;

    /**
     * Balance sequence number
     */
    protected long _seqNo = Long.MIN_VALUE;

    /**
     * Used like a flag to show what kind is it? Service or bundle.
     */
    protected long _bundledProductId = Long.MIN_VALUE;

    /**
     * Color flag: RED, GREEN or NO_COLOR
     */
    protected char _color = NO_COLOR;
    
    /**
     * State flag: ACTIVE, INACTIVE or NO_STATE
     */
    protected char _state = NO_STATE;
    
    /**
    * This is the valid from attribute for a lifecycle history actual
    * value.
    */
    private Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
    * This is the valid to attribute for a lifecycle history actual
    * value.
    */
    private Timestamp _validTo = NullConversion.TIMESTAMP_NULL_VALUE;    
	
	/**
	 * Pricing alternative this balance is related to, if any.
	 */
    private ValueHolderInterface _pricingAlternative = new ValueHolder();
    
    /**
	 * This constants are used for defining a color or a state since those are flags
	 * 
	 */
    public final static char ACTIVE = 'A';
    /**
     * State and color each use their own char field. NO_STATE and NO_COLOR share 'N', so the
     * character alone cannot tell which flag it came from.
     */
    public final static char INACTIVE = 'I';
    public final static char NO_STATE = 'N';
    public final static char RED = 'R';
    public final static char GREEN = 'G';
    public final static char NO_COLOR = 'N';
	
    /**
     * Get the descriptor
     * 
     * @return the descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
    	// Persistence mapping comes from PCostControlBalanceValue.
    	return lookupDescriptor(PCostControlBalanceValue.class);
    }
    
    /**
     * Returns the actualValue
     * 
     * @return The balance value
     */
    public double getActualValue()
    {
        // -Double.MAX_VALUE marks an unset value for this and the other double fields;
        // Long.MIN_VALUE does so for the long fields.
        return _actualValue;
    }

    /**
     * Returns the contractId
     * 
     * @return The balance Contract Id
     */
    public long getContractId()
    {
        return _contractId;
    }

    /**
     * Returns the creditValue
     * 
     * @return The balance Credit Value
     */
    public double getCreditValue()
    {
        return _creditValue;
    }
     
    /**
     * Returns the prorateFactor
     * 
     * @return The balance Prorate Factor
     */
    public double getProrateFactor()
    {
        return _prorateFactor;
    }
    
    /**
     * Returns the profileId
     * 
     * @return The balance Profile Id
     */
    public long getProfileId()
    {
        return _profileId;
    }

    /**
     * Returns the serviceCode
     * 
     * @return The Balance Service Code
     */
    public long getServiceCode()
    {
        return _serviceCode;
    }
    
    /**
     * Returns the unit of measure
     * 
     * @return the unit of measure
     */
    public UnitOfMeasure getUnitOfMeasure()
    {
        // Resolved through the value holder, so the related unit is loaded only when asked for.
        return (UnitOfMeasure)FWValueHolder.getValue(_unitOfMeasure);
    }
    
    /**
     * Returns the currency
     * 
     * @return the currency
     */
    public Currency getCurrency()
    {
        // Loaded through the value holder on first access, like the unit of measure.
        return (Currency)FWValueHolder.getValue(_currency);
    }
    
    /**
     * Returns the color
     * 
     * @return the color
     */
    public char getColor()
    {
        return _color;
    }
    
    /**
     * Returns the state
     * 
     * @return the state
     */
    public char getState()
    {
        return _state;
    }
    
    /**
     * Returns the nextResetDate
     * 
     * @return The balance nextResetDate date in milliseconds
     */
    public long getNextResetDate()
    {
        // Stored in seconds, returned in milliseconds; for example, 86,400 s gives 86,400,000 ms.
        // An unset Long.MIN_VALUE wraps to 0.
        return _nextResetDate * 1000;
    }
    
    /**
     * Returns the balanceSnapshotDate
     * 
     * @return The balance snapshot date in milliseconds
     */
    public long getBalanceSnapshotDate()
    {
        // Same seconds-to-milliseconds scaling as getNextResetDate, and an unset value also comes
        // back as 0.
        return _balanceSnapshotDate * 1000;
    }

    /**
     * Returns the seqNo
     * 
     * @return The balance sequence number
     */
    public long getSeqNo()
    {
        return _seqNo;
    }

    /**
     * Returns the bundledProductId
     * 
     * @return The balance bundle id. 
     */
    public long getBundledProductId()
    {
        return _bundledProductId;
    }
    
    /**
	 * Gets the validFrom.
	 * 
	 * @return Returns a Timestamp
	 */
	public Timestamp getValidFrom()
	{
	    // An unset value is NullConversion.TIMESTAMP_NULL_VALUE, the field's initial value, not a
	    // real date.
	    return _validFrom;
	}

	/**
	 * Gets the validTo.
	 * 
	 * @return Returns a Timestamp
	 */
	public Timestamp getValidTo()
	{
	    return _validTo;
	}
	
	/**
	 * Returns the pricingAlternative
	 * 
	 * @return the pricingAlternative
	 */
	public PricingAlternative getPricingAlternative()
	{
		// Resolved through the value holder, so the pricing alternative is loaded on first access.
		return (PricingAlternative)FWValueHolder.getValue(_pricingAlternative);
	}
    
    
}
