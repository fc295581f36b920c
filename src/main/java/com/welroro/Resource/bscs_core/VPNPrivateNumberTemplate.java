/*
 * Resource template for VPN private numbers: it reuses the directory number template and reports
 * the vpn_private_number type, which matches the type VPNPrivateNumberFactory passes when it reads
 * its template.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberTemplateI;
import com.welroro.Resource.bscs_core.persistence.PVPNPrivateNumberTemplate;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class VPNPrivateNumberTemplate extends DirectoryNumberTemplate
implements VPNPrivateNumberTemplateI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNPrivateNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Gets the RelationalDescriptor for class VPNPrivateNumberTemplate (returned descriptor is already initialized)
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// The descriptor is looked up through the persistence class PVPNPrivateNumberTemplate
		// rather than through this class.
		return lookupDescriptor(PVPNPrivateNumberTemplate.class);
	}
	
	@Override
	public ResourceTypeI getResourceTypeI()
	{
		return ResourceTypeI.vpn_private_number;
		
	}
}
