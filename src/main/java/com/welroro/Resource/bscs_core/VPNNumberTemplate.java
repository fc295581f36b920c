package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PVPNNumberTemplate;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 *	Class to hold specific VPN Number validation.
 */
public class VPNNumberTemplate extends DirectoryNumberTemplate
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//	======================== STATIC METHODS ========================

	/**
	 *	Get the descriptor.
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		// The persistence mapping comes from PVPNNumberTemplate.
		return lookupDescriptor(PVPNNumberTemplate.class);
	}

// ======================== PUBLIC METHODS ========================

	/**
	 *	Provides the type for this resource.
	 *
	 *	@return Returns the resource type.
	 */
	public ResourceTypeI getResourceTypeI()
	{
		// The factory reads the template by this type and casts the result to VPNNumberTemplate,
		// so the two must agree.
		return ResourceTypeI.vpn_number;
	}
}
