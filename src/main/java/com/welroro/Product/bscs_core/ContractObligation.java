package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ContractObligationI;
import com.welroro.Product.bscs_core.persistence.PContractObligation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * ContractObligation domain object
 */
public class ContractObligation extends AbstractDomainObject implements
		ContractObligationI, ReadOnlyObject, ReferenceDataObject

{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContractObligation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // $NON-NLS-1$

    /**
     * The tmcode is also the identifier returned by getIDI; this class has no separate id field.
     */
    protected long _tmcode = Long.MIN_VALUE; 
    
    protected long _version = Long.MIN_VALUE; 

    protected Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
    
    /**
     * Each duration part stays Integer.MIN_VALUE until read, so callers must treat that value as
     * unset, not as a negative duration.
     */
    protected int _durationYears = Integer.MIN_VALUE;
    
    protected int _durationMonths = Integer.MIN_VALUE;

    protected int _durationWeeks = Integer.MIN_VALUE;
    
    protected int _durationDays = Integer.MIN_VALUE;
    
	/**
	 * Get the ContractObligation descriptor.
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PContractObligation.class);
	}
	
	/**
	 * Getter of <code>_tmcode</code> attribute.
	 * @return Returns the tmcode.
	 */
	@Override
	public long getIDI() {
	    // Returns the tmcode as the identifier, so obligations of the same tmcode are told apart
	    // by getVersion.
	    return _tmcode;
	}

	/**
	 * Getter of <code>_version</code> attribute.
	 * @return Returns the version.
	 */
	@Override
	public long getVersion() {
	    return _version;
	}
	
	/**
	 * Getter of <code>_validFrom</code> attribute.
	 * @return Returns the validFrom date.
	 */
	@Override
	public Timestamp getValidFrom() {
	    return _validFrom;
	}

	/**
	 * Getter of <code>_durationYears</code> attribute.
	 * @return Returns the duration in years.
	 */
	@Override
	public int getDurationYears() {
	    return _durationYears;
	}
	
	/**
	 * Getter of <code>_durationMonths</code> attribute.
	 * @return Returns the duration in months.
	 */
	@Override
	public int getDurationMonths() {
	    return _durationMonths;
	}

	/**
	 * Getter of <code>_durationWeeks</code> attribute.
	 * @return Returns the duration in weeks.
	 */
	@Override
	public int getDurationWeeks() {
	    return _durationWeeks;
	}

	/**
	 * Getter of <code>_durationDays</code> attribute.
	 * @return Returns the duration in days.
	 */
	@Override
	public int getDurationDays() {
	    return _durationDays;
	}
}
