/*
 * Holds one read-only instance row with id, code, description and an enabler flag, and exposes
 * that flag both directly and inverted. It also publishes the result code used when an instance
 * cannot be found.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Instance extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/Instance.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private long _id = Long.MIN_VALUE;

	private String _code = "";

	private String _description = "";

	private boolean _isMobileVirtualNetworkEnabler = false;

	public static final String RC_INSTANCE_NOT_FOUND = "CMS.Contract.InstanceNotFound";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PInstance.class);
	}

	/**
	 * getId and getIDI return the same field. Both give Long.MIN_VALUE before the row is loaded.
	 */
	public long getId()
	{
		return _id;
	}

	public long getIDI()
	{
		return _id;
	}

	public String getCode()
	{
		return _code;
	}

	public String getDescription()
	{
		return _description;
	}

	public boolean isMobileVirtualNetworkEnabler()
	{
		return _isMobileVirtualNetworkEnabler;
	}

	/**
	 * Derived as the negation of the enabler flag, so every instance is exactly one of the two
	 * kinds; no operator column is stored.
	 */
	public boolean isMobileVirtualNetworkOperator()
	{
		return !_isMobileVirtualNetworkEnabler;
	}
}
