/*
 * Read-only reference data for one version of an aggregation package, mapped through the
 * descriptor of PAggregationPackageVersion. Its owning package sits behind a value holder and is
 * resolved through FWValueHolder when it is requested. Numeric and timestamp fields start at
 * NullConversion markers, while the two flags start at Character.MAX_VALUE.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PAggregationPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p/>
 * This is a ReadOnlyDomainObject.<br/>
 */

public class AggregationPackageVersion extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/AggregationPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Back reference to the owning package; getAggregationPackage unwraps it and casts the result
	 * to AggregationPackage.
	 */
	private ValueHolderInterface _aggregationPackage = INIT_REF_DATA_VALUE_HOLDER;
	private Integer				 _version			 = NullConversion.OBJECT_INT_NULL_VALUE;
	private Timestamp			 _validFrom			 = NullConversion.TIMESTAMP_NULL_VALUE;
	private Integer				 _timeSlice			 = NullConversion.OBJECT_INT_NULL_VALUE;
	private Integer				 _retentionPeriod	 = NullConversion.OBJECT_INT_NULL_VALUE;
	/**
	 * The flags default to Character.MAX_VALUE rather than a NullConversion marker, so an unloaded
	 * flag reads as that value.
	 */
	private Character			 _notAggregationPackFlag		 = Character.MAX_VALUE;
	private Character			 _aggregationPrintedFlag	 = Character.MAX_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PAggregationPackageVersion.class);
	}

	public AggregationPackage getAggregationPackage()
	{
		return (AggregationPackage)FWValueHolder.getValue(_aggregationPackage);
	}

	public Integer getVersion()
	{
		return _version;
	}

	public Timestamp getValidFrom()
	{
		return _validFrom;
	}

	public Integer getTimeSlice()
	{
		return _timeSlice;
	}

	public Integer getRetentionPeriod()
	{
		return _retentionPeriod;
	}

	/**
	 * Returns _notAggregationPackFlag exactly as stored, with no negation or conversion.
	 */
	public Character getAggregationPackFlag()
	{
		return _notAggregationPackFlag;
	}

	/**
	 * Returns the printed flag as stored, which is Character.MAX_VALUE when no value is loaded.
	 */
	public Character getAggregationPrintedFlag(){return _aggregationPrintedFlag; }
	

}
