/*
 * Singleton query-attribute set for instance identifiers, built when the class loads. It adds
 * nothing to DirectoryNumberQueryAttributes and is what the factory's getQueryAttributes returns.
 */
package com.welroro.Resource.bscs_core;

public class InstanceIdentifierQueryAttributes extends DirectoryNumberQueryAttributes
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/InstanceIdentifierQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static InstanceIdentifierQueryAttributes _instanceIdentifierQueryAttributes;
	static
	{
		_instanceIdentifierQueryAttributes = new InstanceIdentifierQueryAttributes();
	}	
		
	public static QueryAttributes getInstance()
	{
		return _instanceIdentifierQueryAttributes;
	}
}
