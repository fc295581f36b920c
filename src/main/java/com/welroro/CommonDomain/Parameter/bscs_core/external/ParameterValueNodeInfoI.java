/*
 * Mutable holder for a generic value-node description in one public field, built empty or from a
 * node and an int.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage.GenericParameterValueNodeInfoI;

public final class ParameterValueNodeInfoI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodeInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public ParameterValueNodeInfoI() {}
	/**
	 * Assigns valueNode only. The no-argument constructor leaves valueNode null.
	 */
	public ParameterValueNodeInfoI(GenericParameterValueNodeInfoI _valueNode, int _parameterType)
	{
		valueNode = _valueNode;
	}

	// Instance fields
	public GenericParameterValueNodeInfoI valueNode;
}
