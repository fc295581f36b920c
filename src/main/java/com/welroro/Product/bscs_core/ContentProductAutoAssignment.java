package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ContentProductAutoAssignmentI;
import com.welroro.Product.bscs_core.persistence.PContentProductAutoAssignment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data that links a composite product template to a content product, valid
 * between a start date and an end date.
 */
public class ContentProductAutoAssignment
	extends AbstractDomainObject
	implements ReadOnlyObject, ReferenceDataObject, ContentProductAutoAssignmentI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContentProductAutoAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // $NON-NLS-1$
	
    /** Initial database value of <code>_sncode</code> attribute. */
    protected long _sncode = Long.MIN_VALUE;

    /** Initial database value of <code>_tmcode</code> attribute. */
    protected long _tmcode = Long.MIN_VALUE;

	/** Value holder of <code>_compositeProductTemplate</code> attribute. */
	protected ValueHolderInterface _compositeProductTemplate = new ValueHolder();

	/** Value holder of <code>_contentProduct</code> attribute. */
	protected ValueHolderInterface _contentProduct = new ValueHolder();

	/** Initial database value of <code>_startDate</code> attribute. */
	protected Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
	
	/** Initial database value of <code>_endDate</code> attribute. */
	protected Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
		
	/** Initial database value of <code>_recVersion</code> attribute. */
	protected BigDecimal _recVersion = INIT_REC_VERSION;

    /**
     * Get the ContentProductAutoAssignment descriptor.
     * 
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Mapping metadata comes from the persistence class PContentProductAutoAssignment.
        return lookupDescriptor(PContentProductAutoAssignment.class);
    }

	/** Gets the timestamp from which this auto assignment is valid;
	 * inclusively this date.
	 * @return Timestamp when this auto assignment is valid.
	 */
	@Override
	public Timestamp getStartDate()
	{
		return _startDate;
	}

	/** Gets the timestamp until this content product auto assignments shall apply
	 * .
	 * If null this never expires.
	 * @return endDate until this bundle shall apply
	 */
	@Override
	public Timestamp getEndDate()
	{
		return _endDate;
	}

	 /**
     * @return the content product.
     */
	@Override
	public ContentProduct getContentProduct()
	{
		// The content product is resolved through the value holder on first access.
		return (ContentProduct)FWValueHolder.getValue(_contentProduct);
	}

	/**
	 * @return The composite product template
	 */
	@Override
	public CompositeProductTemplate getCompositeProductTemplate()
	{
		return (CompositeProductTemplate)FWValueHolder.getValue(_compositeProductTemplate);
	}

    /**
     * Compares the given time with the startDate and endDate of the validity attributes of the
     * object and returns true, if between. A missing start or end date does not limit.
     *
     * @param pTime time to compare with
     * @return true, if assignable
     */
    @Override
    public boolean isAssignable(Timestamp pTime) {
	    // A null time is never assignable.
	    if (NullConversion.isNull(pTime))
	    	return false;

	    // Both bounds are inclusive: a time equal to the start date or the end date is assignable.
	    // The end date is compared with the full time, not the day. For example, with an end date
	    // at 10:00, 10:00:01 is rejected.
	    if((!NullConversion.isNull(_startDate)) &&
              (pTime.before(_startDate)))
	         return false;

	    if((!NullConversion.isNull(_endDate)) &&
	      (pTime.after(_endDate)))
	        return false;

	    return true;
    }

}
