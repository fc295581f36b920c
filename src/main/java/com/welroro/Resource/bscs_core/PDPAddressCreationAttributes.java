/*
 * Supplies the creation attributes for PDP addresses: the directory-number set from the superclass
 * plus "VirtualPrivateNetworkId", shared through one lazily built instance.
 */
package com.welroro.Resource.bscs_core;

public class PDPAddressCreationAttributes extends DirectoryNumberCreationAttributes{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PDPAddressCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static PDPAddressCreationAttributes _pdpAddressCreationAttributes;
	
	protected PDPAddressCreationAttributes() {
		super();
		this.addAttribute(new Attribute("VirtualPrivateNetworkId", false, false));
	} 	
	
	public static CreationAttributes getInstance() {
		return PDPAddressCreationAttributes.instance();
	}

	public static DirectoryNumberCreationAttributes instance() {
		// The first call builds the instance, and later calls, including those through
		// getInstance, return that same object.
		if(_pdpAddressCreationAttributes == null) { 
			_pdpAddressCreationAttributes = new PDPAddressCreationAttributes();
		}
		return _pdpAddressCreationAttributes;
	}
}
