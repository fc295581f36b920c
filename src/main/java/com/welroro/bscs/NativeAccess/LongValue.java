package com.welroro.bscs.NativeAccess;

/** Holder for a long value passed to native code.
 */
public class LongValue
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/LongValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Public and mutable so the native call can write its result here; starts as 0 until set.
	 */
	public long _value = 0;

    /** 
     * Creates an instance of LongValue.
     */
	public LongValue()
	{
		super();
	}

    /** 
     * Creates an instance of LongValue initialized with the parameter values.
     * @param pValue The long value of LongValue. 
     */
	public LongValue(long pValue)
	{
		super();
		_value = pValue;
	}

}
