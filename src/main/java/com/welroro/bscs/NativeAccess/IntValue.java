package com.welroro.bscs.NativeAccess;

/** 
 * Holder for an int value passed to native code.
 */
public class IntValue
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/IntValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Public and mutable so the native call can write its result here; starts as 0 until set.
	 */
	public int _value = 0;

    /** 
     * Creates an instance of IntValue.
     */
	public IntValue()
	{
		super();
	}

    /** 
     * Creates an instance of IntValue initialized with the parameter values.
     * @param pValue The int value of IntValue. 
     */
	public IntValue(int pValue)
	{
		super();
		_value = pValue;
	}

}
