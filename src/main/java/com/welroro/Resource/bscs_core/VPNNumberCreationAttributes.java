/*
 * Creation attribute set for VPN numbers, built once on first request. It adds
 * VirtualPrivateNetworkId and Prefix to the inherited directory-number attributes.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

public class VPNNumberCreationAttributes extends DirectoryNumberCreationAttributes implements Singleton, TransientObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNNumberCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	private static VPNNumberCreationAttributes _instance = null;

	protected VPNNumberCreationAttributes() {
		addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
		addAttribute(new Attribute("Prefix", false, false));
	}

	/**
	 * The first call builds the instance; later calls return that same object.
	 */
	public static CreationAttributes getInstance() {
		if (_instance == null) {
			_instance = new VPNNumberCreationAttributes();
		}
		return _instance;
	}

}
