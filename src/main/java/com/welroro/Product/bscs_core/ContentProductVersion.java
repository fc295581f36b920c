package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PContentProductVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.RefillProfile;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Representation of a ContentProduct version.
 * 
 * @see com.welroro.Product.bscs_core.ContentProduct
 */
public class ContentProductVersion
	extends AbstractDomainObject
	implements ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContentProductVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // $NON-NLS-1$

	/** Initial database value of <code>_id</code> attribute. */
    protected long _id = Long.MIN_VALUE;

    /** Initial database value of <code>_version</code> attribute. */
	protected long _version = Long.MIN_VALUE;
    
	/** Initial database value of <code>_name</code> attribute. */
    protected String _name = null;
    
    /** Initial database value of <code>_description</code> attribute. */
    public String _description = null;
    
    /** Initial database value of <code>_consumptionPeriod</code> attribute. */
    protected int _consumptionPeriod = Integer.MIN_VALUE;
    
    /** Initial database value of <code>_consumptionPeriodUnit</code> attribute. */
    protected char _consumptionPeriodUnit = Character.MAX_VALUE;
    
    /** Value holder of <code>_contentProduct</code> attribute. */
	protected ValueHolderInterface _contentProduct = new ValueHolder();
	
    /** Initial database value of <code>_chargingIndicator</code> attribute. */
    protected ValueHolderInterface _chargingIndicator = new ValueHolder();

    /** Initial database value of <code>_expirationDate</code> attribute. */
    protected Timestamp _expirationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Initial database value of <code>_isRenewal</code> attribute. */
    protected boolean _isRenewal = false;
    
    /** Initial database value of <code>_refillProfile</code> attribute. */
    protected ValueHolderInterface _refillProfile = new ValueHolder();

    /** Initial database value of <code>_isSMSOnRenewal</code> attribute. */
    protected boolean _isSMSOnRenewal = false;

    /**
     * Get the ContentProductVersion descriptor.
     * 
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Mapping metadata comes from the persistence class PContentProductVersion.
        return lookupDescriptor(PContentProductVersion.class);
    }

	/**
	 * Getter of <code>_id</code> attribute.
	 * @return Returns the id.
	 */
    @Override
    public long getId() {
        return _id;
    }

	/**
	 * Getter of <code>_version</code> attribute.
	 * @return Returns the version.
	 */
    public long getVersion() {
        // This is the version number within the content product, separate from the row id returned
        // by getId.
        return _version;
    }
    
	/**
	 * Getter of <code>_name</code> attribute.
	 * @return Returns the name.
	 */
    public String getName() {
        return _name;
    }

	/**
	 * Getter of <code>_description</code> attribute.
	 * @return Returns the description.
	 */
    public String getDescription() {
        return _description;
    }

	/**
	 * Getter of <code>_contentProduct</code> attribute.
	 * @return Returns the content product.
	 */
    public ContentProduct getContentProduct() {
    	 // The owning content product is resolved through the value holder on first access.
    	 Object lObjectI = FWValueHolder.getValue(_contentProduct);
         return (ContentProduct)lObjectI;
    }

    /**
     * @return internal charging indicator of this content product version
     */
    public ChargingIndicator getChargingIndicator() {
        return (ChargingIndicator)FWValueHolder.getValue(_chargingIndicator);
    }

    /**
	 * @return Returns the consumptionPeriod.
	 */
    public int getConsumptionPeriod() {
        // Integer.MIN_VALUE means no period was read; check it before using the value in date
        // arithmetic.
        return _consumptionPeriod;
    }

	/**
	 * @return Returns the consumptionPeriodUnit.
	 */
    public char getConsumptionPeriodUnit() {
        return _consumptionPeriodUnit;
    }
    
	/**
	 * @return expiration date of version in CAAS time
	 */
    public long getExpirationDate() {
        // Returns the expiration date converted to a long CAAS time, not the Timestamp field
        // itself.
        return CAASTimeConverter.toCAASTime(_expirationDate);
    }
    
    /**
	 * Compares the given time with the expiration date of the version and returns true if the
	 * content product version is already expired.
	 * 
	 * @param pTime timestamp to compare
	 * @return true, if the bundle version has expired
	 */
	public boolean isExpired(Timestamp pTime)
	{
	    // A version is expired only when an expiration date is set and pTime is strictly after it;
	    // a time equal to the expiration is not expired. When an expiration date is set, pTime
	    // must not be null, because after() is called on it.
	    if((!NullConversion.isNull(getExpirationDate())) &&
	       (pTime.after(new Timestamp(getExpirationDate()))))
	        return true;
	    return false;
	}
	
	/**
     * @return <code>true</code> if this content product version is a renewal
     */
    public boolean isRenewal() {
        return _isRenewal;
    }

    /**
     * @return the refill profile of this content product version.
     */
    public RefillProfile getRefillProfile() {
        return (RefillProfile)FWValueHolder.getValue(_refillProfile);
    }

    /**
     * @return <code>true</code> if SMS report must be sent on a renewal
     */
    public boolean isSMSOnRenewal() {
        return _isSMSOnRenewal;
    }
}
