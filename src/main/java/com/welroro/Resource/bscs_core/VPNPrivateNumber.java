package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PVPNPrivateNumber;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *	Entity to describe a Virtual private number.
 */
public class VPNPrivateNumber extends DirectoryNumber implements VPNPrivateNumberI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNPrivateNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Link to the virtual private network, held in a value holder instead of a direct reference.
	 */
	protected	ValueHolderInterface _virtualPrivateNetwork;

//	======================== STATIC METHODS ========================

	/**
	 *	Get the descriptor.
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		return lookupDescriptor(PVPNPrivateNumber.class);
	}


	// ====================== PUBLIC METHODS =========================

	/**
	 *	Constructor.
	 */
	public VPNPrivateNumber()
	{
		super();
		// Starts with an empty holder so the getter and setter never meet a null holder on a newly
		// built object.
		_virtualPrivateNetwork = new ValueHolder();

	}

	/**
	 *	Get the virtual private network for this number.
	 *	@return Returns the virtual private network.
	 */
	public VirtualPrivateNetworkI getVirtualPrivateNetworkI()
	{
		return (VirtualPrivateNetworkI)FWValueHolder.getValue(_virtualPrivateNetwork);
	}

	/**
	 *	Set the virtual private network for this number.
	 *	@param pVPN The virtual private network to set.
	 */
	public void setVirtualPrivateNetworkI(VirtualPrivateNetworkI pVPN)
		throws	ComponentException
	{
		// Written through FWValueHolder with this object as owner, so the existing holder is kept
		// and only its value changes.
		FWValueHolder.setValue(_virtualPrivateNetwork, pVPN, this);
	}

	/**
	 *	Gets the resource type for this resource.
	 *
	 *	@return Returns the resource type.
	 */
	public ResourceTypeI getResourceTypeI()
	{
		// Reports vpn_private_number, unlike VPNNumberTemplate, which reports vpn_number.
		return ResourceTypeI.vpn_private_number;
	}

}
