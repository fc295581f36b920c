/*
 * JobCost is a read-only reference data object that holds a job cost's id, code, type and name and
 * exposes them only through interface getters. Nothing in the class assigns the fields. The static
 * descriptor() returns what AbstractDomainObject.lookupDescriptor yields for PJobCost.class.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Accounting.bscs_core.persistence.PJobCost;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class JobCost
extends			AbstractDomainObject
implements		JobCostI, ReadOnlyObject, ReferenceDataObject
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/JobCost.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts at Long.MIN_VALUE, so getIDI returns that value for any object whose id was never
	 * assigned.
	 */
	protected long		_id			= Long.MIN_VALUE;
	/**
	 * The string fields start as empty strings rather than null, so their getters return "" until
	 * assigned.
	 */
	protected String	_code		="";
	protected String	_type		="";
	protected String	_name		="";

	@Override
	public String getCodeI()
	{
		return _code;
	}

	@Override
	public long getIDI()
	{
		return _id;
	}

	@Override
	public String getNameI()
	{
		return _name;
	}

	@Override
	public String getTypeI()
	{
		return _type;
	}

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		return AbstractDomainObject.lookupDescriptor( PJobCost.class); 
	}


// End class JobCost.
}
