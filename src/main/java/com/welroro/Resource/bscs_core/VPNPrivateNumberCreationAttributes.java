/*
 * Lazily builds one shared set of creation attributes for VPN private numbers, extending the
 * directory-number creation attributes with VirtualPrivateNetworkId and Prefix.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

/** 
 * Creation attributes for VPN private numbers.
 */
public class VPNPrivateNumberCreationAttributes extends DirectoryNumberCreationAttributes implements Singleton, TransientObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNPrivateNumberCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private	static	volatile	VPNPrivateNumberCreationAttributes	_instance;

	/**
	 *	Singleton constructor.
	 */
	protected VPNPrivateNumberCreationAttributes()
	{
		addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
		addAttribute(new Attribute("Prefix", false, false));
	}


	/**
	 *	Get the VPNPrivateNumberCreationAttributes instance.
	 *	@return Returns the instance.
	 */
	public	static	synchronized	CreationAttributes getInstance()
	{
		// Because getInstance is synchronized, the null check and construction happen atomically,
		// so concurrent first calls create exactly one instance and every later call returns that
		// same object.
		if (_instance == null)
		{
			_instance = new VPNPrivateNumberCreationAttributes();
		}

		return _instance;
	}
}
