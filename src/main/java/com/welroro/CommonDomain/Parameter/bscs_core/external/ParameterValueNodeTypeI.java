/*
 * Hand-built enumeration of value-node kinds. Each constant is an instance holding an int, and a
 * static array maps each int back to its instance. from_int indexes that array directly, so any
 * int outside 0 to 3 throws ArrayIndexOutOfBoundsException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

public class ParameterValueNodeTypeI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodeTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// Return the value associated with the symbol
	public int value()
		{ return __value; }

	// Return the symbol for the value provided
	public static ParameterValueNodeTypeI from_int(int value)
	{ return __array[value]; }

	// Constructor
	protected ParameterValueNodeTypeI (int value)
	{
		__value = value;
		// Registers the new instance in __array at its own value, which lets from_int find it.
		// This works because __size and __array are declared above the constants, and static
		// initializers run in textual order. A subclass calling this constructor with an existing
		// value would replace that slot.
		__array[__value] = this;
	}

	// Data members

	private int __value;
	/**
	 * Must stay above the largest constant value (3 here), or class initialization fails with an
	 * array index error.
	 */
	private static int __size = 4;
	private static ParameterValueNodeTypeI[] __array = new ParameterValueNodeTypeI [__size];

	// Define each member of the enumeration

	public static final int _CompositeType = 0;
	/**
	 * For example, from_int(2) returns MultipleEntryType, and MultipleEntryType.value() returns 2.
	 */
	public static final ParameterValueNodeTypeI CompositeType = new ParameterValueNodeTypeI (_CompositeType);
	public static final int _SingleEntryType = 1;
	public static final ParameterValueNodeTypeI SingleEntryType = new ParameterValueNodeTypeI (_SingleEntryType);
	public static final int _MultipleEntryType = 2;
	public static final ParameterValueNodeTypeI MultipleEntryType = new ParameterValueNodeTypeI (_MultipleEntryType);
	public static final int _Unset_NodeType = 3;
	public static final ParameterValueNodeTypeI Unset_NodeType = new ParameterValueNodeTypeI (_Unset_NodeType);
}
