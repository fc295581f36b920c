package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.Product.bscs_core.persistence.PContentProduct;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Calendar;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * ContentProduct domain object
 */
public class ContentProduct
	extends AbstractDomainObject
	implements ReadOnlyObject, ReferenceDataObject, ContentProductI {

    /**
     * Identification string for this source file; no method in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContentProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // $NON-NLS-1$

	/** Initial database value of <code>_id</code> attribute. */
	protected long _id = Long.MIN_VALUE;
	
	/** Initial database value of <code>_type</code> attribute. */
	protected char _type = Character.MAX_VALUE;
    
    /** Initial database value of <code>_externalKey</code> attribute. */
    protected String _externalKey = null;
    
    /** Initial database value of <code>_contentProviderPKey</code> attribute. */
    protected String _contentProviderPKey = null;
    
    /** Initial database value of <code>_interrogationPeriod</code> attribute. */
    protected int _interrogationPeriod = Integer.MIN_VALUE;
    
    /** Initial database value of <code>_interrogationPeriodUnit</code> attribute. */
    protected char _interrogationPeriodUnit = Character.MAX_VALUE;

    /** Initial database value of <code>_name</code> attribute. */
	protected String _name = null;
	
	/** Initial database value of <code>_subtype</code> attribute. */
	protected char _subtype = Character.MAX_VALUE;

    /** Initial database value of <code>_startMode</code> attribute. */
    protected char _startMode = Character.MAX_VALUE;
    
    /** Initial database value of <code>_endMode</code> attribute. */
    protected char _endMode = Character.MAX_VALUE;
    
    /** Initial database value of <code>_isPurchaseViaBSCS</code> attribute. */
    protected boolean _isPurchaseViaBSCS = false;
    
    /** Initial database value of <code>_validFrom</code> attribute. */
    protected Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
    
    /** Initial database value of <code>_assignmentStartDate</code> attribute. */
    protected Timestamp _assignmentStartDate = NullConversion.TIMESTAMP_NULL_VALUE;
        
    /** Initial database value of <code>_assignmentEndDate</code> attribute. */
    protected Timestamp _assignmentEndDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Initial database value of <code>_offer</code> attribute. */
    protected ValueHolderInterface _offer = new ValueHolder();
    
    /** Initial database value of <code>_currentVersion</code> attribute. */
    public ValueHolderInterface _currentVersion = new ValueHolder();

    /** Initial database value of <code>_publishedDate</code> attribute. */
	protected Timestamp _publishedDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Initial database value of <code>_rateplanRestrictionFlag</code> attribute. */
    protected char _rateplanRestrictionFlag = Character.MAX_VALUE;

    /** Initial database value of <code>_assignmentMethod</code> attribute. */
   protected char _assignmentMethod = Character.MAX_VALUE;

   /** Assignment methods */
   private static final Character ASSIGNMENT_METHOD_PURCHASED = 'P';
   private static final Character ASSIGNMENT_METHOD_CONTRACTED = 'C';

    /**
     * Get the ContentProduct descriptor.
     * 
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Mapping metadata comes from the persistence class PContentProduct, not from this domain
        // class.
        return lookupDescriptor(PContentProduct.class);
    }

    @Override
    public long getIDI() {
        return _id;
    }

    public char getTypeI() {
        return _type;
    }

    @Override
    public String getExternalKeyI() {
        return _externalKey;
    }
    
    public String getContentProviderPKey() {
        return _contentProviderPKey;
    }

    /**
     * @return the interrogation period unit.
     */
    public char getInterrogationPeriodUnit() {
        return _interrogationPeriodUnit;
    }

    /**
     * @return the interrogation period.
     */
    public int getInterrogationPeriod() {
        return _interrogationPeriod;
    }

    @Override
    public String getNameI() {
        return _name;
    }

    public boolean isBundle() {
    	return ('B' == _type);
    }

    public char getSubtype() {
    	return _subtype;
    }

	/**
	 * @return <code>boolean</code> if this bundle is a BSCS bundle
	 */
	public boolean isBSCSBundle() {
		// Only the subtype is checked here, not the type, so a product that is not a bundle can
		// still answer true.
		return ('B' == _subtype);
	}

	/**
	 * @return <code>boolean</code> if this bundle is a CS bundle
	 */
	public boolean isCSBundle() {
		return ('C' == _subtype);
	}

    /**
     * @return start mode.
     */
    public char getStartMode() {
        return _startMode;
    }
    
    /**
     * Allows for query the start mode 
     */
    public boolean isStartOnPurchase() {
    	// Start mode 'P' and 'E' exclude each other; any other start mode answers false to both
    	// checks.
    	return ('P' == _startMode); 
    }

    /**
     * Allows for query the start mode 
     */
    public boolean isStartOnExpiration() {
    	return ('E' == _startMode); 
    }

    /**
     * @return end mode.
     */
    public char getEndMode() {
        return _endMode;
    }
    
    /**
     * @return true if end mode is 'M'
     */
    public boolean isEndOfDay() {
        return ('M' == _endMode);
    }

    /**
     * @return true if end mode is 'C' (<i>Given by Consumption Period</i>)
     */
    public boolean isGivenByConsumptionPeriod() {
        return ('C' == _endMode);
    }

    /**
     * @return boolean
     */
    public boolean isPurchaseViaBSCS() {
        return _isPurchaseViaBSCS;
    }

    /**
     * @return the valid from timestamp
     */
    public Timestamp getValidFrom() {
        return _validFrom;
    }

    /**
     * @return assignment start date of this ContentProduct Bundle
     */
    public Timestamp getAssignmentStartDate() {
        return _assignmentStartDate;
    }

    /**
     * @return assignment end date of this ContentProduct Bundle
     */
    public Timestamp getAssignmentEndDate() {
        return _assignmentEndDate;
    }

    /**
     * @return offer of this ContentProduct Bundle
     */
    @Override
    public Offer getOffer() {
		// The offer relation is resolved through the value holder on first access.
		return (Offer) FWValueHolder.getValue(_offer);
    }

    /**
     * @return current version of this ContentProduct Bundle
     */
    public ContentProductVersion getCurrentVersion() {
    	return (ContentProductVersion)FWValueHolder.getValue(_currentVersion);
    }

    /**
     * Compares the given time with the assignment start and end dates of the
     * object and returns true, if between. The end date is compared with the day of the given time.
     *
     * @param pTime time to compare with
     * @return true, if assignable
     */
    public boolean isAssignable(Timestamp pTime) {
        // The end date is checked against midnight of pTime's day in the default time zone. For
        // example, with an end date at 00:00 of day D, pTime 23:59 on day D truncates to 00:00 of
        // D, which is not after the end, so pTime is still assignable.
        Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(pTime.getTime());
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);

	    Timestamp dateWithoutTime = new Timestamp(cal.getTimeInMillis());

	    if (NullConversion.isNull(pTime))
	    	return false;

	    // A start date that still holds the initial null value does not limit. The start is
	    // compared with the full time, not the truncated one.
	    if((_assignmentStartDate != NullConversion.TIMESTAMP_NULL_VALUE) &&
              (pTime.before(_assignmentStartDate)))
	         return false;

	    // An end date that still holds the initial null value does not limit. The end date is
	    // inclusive for the whole day of pTime.
	    if((_assignmentEndDate != NullConversion.TIMESTAMP_NULL_VALUE) &&
	      (dateWithoutTime.after(_assignmentEndDate)))
	        return false;

	    return true;
    }
    
	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.ContentProductI#getPublishedDate()
	 */
	@Override
	public Timestamp getPublishedDate() {
		return _publishedDate;
	}

	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.ContentProductI#isPublished(Timestamp pTime)
	 */
	@Override
	public boolean isPublished(Timestamp pTime) {
	    // A time must be strictly after the published date, so a time equal to it is not yet
	    // published. Without a published date the product is never published.
	    if((!NullConversion.isNull(getPublishedDate())) &&
	       (pTime.after(getPublishedDate())))
	        return true;
	    return false;
	}

    /* (non-Javadoc)
     * @see com.welroro.Product.bscs_core.external.ContentProductI#isRateplanRestricted()
     */
    @Override
    public boolean isRateplanRestricted() {
        return (_rateplanRestrictionFlag == 'Y');
    }

    /**
     * @return An indicator defining the contracting behaviour of the Compsite product and Network Service
     */
    public char getAssignmentMethod() {
        return _assignmentMethod;
    }

   /**
     * @return true if bundle is contracted on service assignment, false if Purcahsed
     */
    public boolean isContractedBundle() {
        return ASSIGNMENT_METHOD_CONTRACTED.equals(_assignmentMethod);
    }

    /**
     * @return true if bundle is Purchased, false if called on service assignment
     */
    public boolean isPurchasedBundle() {
        return ASSIGNMENT_METHOD_PURCHASED.equals(_assignmentMethod);
    }
}
