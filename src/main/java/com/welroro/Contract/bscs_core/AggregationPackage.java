/*
 * Read-only reference data for an aggregation package, mapped through the descriptor looked up for
 * PAggregationPackage. Scalar fields start at NullConversion null markers or empty strings, so a
 * getter returns the marker instead of null when no value is loaded. The list of versions sits
 * behind a value holder and is resolved through FWValueHolder only when it is requested.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PAggregationPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p/>
 * This is a ReadOnlyDomainObject.<br/>
 */

public class AggregationPackage extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/AggregationPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts as INIT_REF_DATA_VALUE_HOLDER; getAggregationPackageVersions unwraps it on each call.
	 */
	private ValueHolderInterface _aggregationPackageVersions = INIT_REF_DATA_VALUE_HOLDER;
	private Long				 _aggregationPackageId		 = NullConversion.OBJECT_LONG_NULL_VALUE;
	private Integer				 _aggCycle					 = NullConversion.OBJECT_INT_NULL_VALUE;
	private Integer				 _aggregationBundleId		 = NullConversion.OBJECT_INT_NULL_VALUE;
	private String				 _description				 = "";
	private String				 _shortDescription			 = "";
	private Character			 _purpose					 = NullConversion.OBJECT_CHAR_NULL_VALUE;

	public static final String AGGREGATION_PACKAGE_NOT_FOUND = "CMS.AggregationPackage.NotFound";

	/**
	 * Returns the persistence mapping registered for PAggregationPackage rather than for this
	 * class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PAggregationPackage.class);
	}

	/**
	 * The cast is unchecked, so the holder must contain a Vector of AggregationPackageVersion, or
	 * callers fail when they read its elements.
	 */
	public Vector<AggregationPackageVersion> getAggregationPackageVersions()
	{
		return (Vector<AggregationPackageVersion>)FWValueHolder
				.getValue(_aggregationPackageVersions);
	}

	public Long getAggregationPackageId()
	{
		return _aggregationPackageId;
	}

	public Integer getAggCycle()
	{
		return _aggCycle;
	}

	public Integer getAggregationBundleId()
	{
		return _aggregationBundleId;
	}

	public String getDescription()
	{
		return _description;
	}

	public String getShortDescription()
	{
		return _shortDescription;
	}

	public Character getPurpose()
	{
		return _purpose;
	}
}
