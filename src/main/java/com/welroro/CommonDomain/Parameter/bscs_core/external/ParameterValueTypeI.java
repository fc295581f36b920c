/*
 * Hand-built enumeration of value data types: string, boolean, date-time, numeric and unset. Each
 * constant holds an int and is registered in a static array, so from_int can map an int back to
 * its instance. An int outside 0 to 4 makes from_int throw ArrayIndexOutOfBoundsException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

public class ParameterValueTypeI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// Return the value associated with the symbol
	public int value()
		{ return __value; }

	// Return the symbol for the value provided
	public static ParameterValueTypeI from_int(int value)
		{ return __array[value]; }

	// Constructor
	protected ParameterValueTypeI (int value)
	{
		__value = value;
		// Fills this instance's slot in __array. __array already exists because static fields are
		// initialized in textual order, before the constants below.
		__array[__value] = this;
	}

	// Data members

	private int __value;
	/**
	 * Sized to five slots, for values 0 to 4. Adding a constant with value 5 without raising this
	 * would make class initialization fail.
	 */
	private static int __size = 5;
	private static ParameterValueTypeI[] __array = new ParameterValueTypeI [__size];

	// Define each member of the enumeration

	public static final int _StringValueType = 0;
	/**
	 * For example, from_int(3) returns NumericValueType, and Unset_ValueType.value() returns 4.
	 */
	public static final ParameterValueTypeI StringValueType = new ParameterValueTypeI (_StringValueType);
	public static final int _BooleanValueType = 1;
	public static final ParameterValueTypeI BooleanValueType = new ParameterValueTypeI (_BooleanValueType);
	public static final int _DateTimeValueType = 2;
	public static final ParameterValueTypeI DateTimeValueType = new ParameterValueTypeI (_DateTimeValueType);
	public static final int _NumericValueType = 3;
	public static final ParameterValueTypeI NumericValueType = new ParameterValueTypeI (_NumericValueType);
	public static final int _Unset_ValueType = 4;
	public static final ParameterValueTypeI Unset_ValueType = new ParameterValueTypeI (_Unset_ValueType);
}
