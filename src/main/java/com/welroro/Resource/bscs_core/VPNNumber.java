/*
 * Directory number bound to a virtual private network, reporting resource type vpn_number. The
 * network link sits in a value holder that is read and written through FWValueHolder. Mapping
 * comes from PVPNNumber.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PVPNNumber;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class VPNNumber extends DirectoryNumber implements VPNNumberI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Lazily resolved link to the owning virtual private network.
	 */
	public ValueHolderInterface _virtualPrivateNetwork = new ValueHolder();

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PVPNNumber.class);
	}

	@Override
	public VirtualPrivateNetworkI getVirtualPrivateNetworkI() {
		return (VirtualPrivateNetworkI) FWValueHolder.getValue(_virtualPrivateNetwork);
	}

	/**
	 * Passes this object to FWValueHolder as the owner of the change, together with the new
	 * network.
	 */
	public void setVirtualPrivateNetworkI(VirtualPrivateNetworkI pVPN) throws ComponentException {
		FWValueHolder.setValue(_virtualPrivateNetwork, pVPN, this);
	}

	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.vpn_number;
	}

}
