package com.welroro.CostControl.bscs_core;

import com.welroro.CostControl.bscs_core.persistence.PCostControlBalanceProcessInfo;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The meaning of this domain object is to keep the values used during process
 * changes on balances and rollback donations.
 */
public class CostControlBalanceProcessInfo extends AbstractDomainObject
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/CostControlBalanceProcessInfo.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    
    /**
     * Contract Id to which this information is related
     */
    public long _contractId = Long.MIN_VALUE;
    
    /**
     * Profile Id which is used in the same way as contractId
     */
    public long _profileId = Long.MIN_VALUE;
    
    /**
     * Service code related to the related cost control rollover information
     */
    public long _serviceCode = Long.MIN_VALUE;
    
    /**
     * Function Package id if exists.
     */
    public long _functionPackageId = Long.MIN_VALUE;
    
    /**
     * Function id if exists
     */
    public long _functionId = Long.MIN_VALUE;
    
    /**
     * Function sequence number if exists.
     */
    public long _functionSeqNo = Long.MIN_VALUE;
    
    /**
     * Rollover value
     */
    public double _rolloverValue = -Double.MAX_VALUE;
    
    /**
     * Purchase date in seconds
     */
    public long _purchasedDate = Long.MIN_VALUE;

    /**
     * Used like a flag to show what kind is it? Service or bundle.
     */
    public long _bundledProductId = Long.MIN_VALUE;
    
    /**
     * Get the descriptor
     * 
     * @return the descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
    	// Persistence mapping comes from PCostControlBalanceProcessInfo.
    	return lookupDescriptor(PCostControlBalanceProcessInfo.class);
    }


    /**
     * Returns the contractId
     * 
     * @return The balance Contract Id
     */
    public long getContractId()
    {
        // Long.MIN_VALUE marks an unset long field in this class. The rollover value uses
        // -Double.MAX_VALUE instead.
        return _contractId;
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
     * Returns the rolloverValue
     * 
     * @return The balance rollover value
     */
    public double getRolloverValue()
    {
        return _rolloverValue;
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
     * Returns the purchasedDate
     * 
     * @return The balance purchase date in milliseconds
     */
    public long getPurchasedDate()
    {
        // Stored in seconds, returned in milliseconds; for example, 1,500 s gives 1,500,000 ms. An
        // unset Long.MIN_VALUE wraps in the multiplication and comes back as 0.
        return _purchasedDate * 1000;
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

}
