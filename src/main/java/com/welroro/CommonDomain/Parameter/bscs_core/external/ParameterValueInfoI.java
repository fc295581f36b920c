/*
 * Mutable holder with public fields for a typed parameter value, its description and a second
 * typed value field. It can be built empty or from a value and a description.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

public final class ParameterValueInfoI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public ParameterValueInfoI() {}
	/**
	 * Sets typedValue and description only, so typedValuePub stays null until assigned. The
	 * no-argument constructor leaves all three fields null.
	 */
	public ParameterValueInfoI(TypedParameterValueI _typedValue, String _description)
	{
	  typedValue = _typedValue;
	  description = _description;
	}

	// Instance fields
	public TypedParameterValueI typedValue;
	public String description;
	public TypedParameterValueI typedValuePub;
}
