package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * A directory number used inside a virtual private network. Unlike VPNNumberI, which adds nothing,
 * this type can be tied to a specific network.
 */
public interface VPNPrivateNumberI extends DirectoryNumberI, VPNAssignedI {
	/** The source management identifier of this component. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VPNPrivateNumberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Associates this VPN private number with a <code>VirtualPrivateNetwork</code>.
	 * 
	 * @param pVirtualPrivateNetworkI the <code>VirtualPrivateNetwork</code> to apply
	 * @throws ComponentException if a lower level exception occurs
	 * @throws ValidationException if <code>pVirtualPrivateNetworkI</code> is not valid
	 */
	void setVirtualPrivateNetworkI(VirtualPrivateNetworkI pVirtualPrivateNetworkI)
			throws ComponentException, ValidationException;

}
