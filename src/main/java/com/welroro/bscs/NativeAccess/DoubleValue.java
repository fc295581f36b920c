package com.welroro.bscs.NativeAccess;

/**
 * Holder for a double value passed to native code.
 */
public class DoubleValue
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/DoubleValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Public and mutable so the native call can write its result here; starts as 0.0 until set.
	 */
	public double _value = 0.0;

    /** 
     * Creates an instance of DoubleValue
     */
	public DoubleValue()
	{
		super();
	}

    /** 
     * Creates an instance of DoubleValue initialized with the parameter values.
     * @param pValue The double value of DoubleValue. 
     */
	public DoubleValue(double pValue)
	{
		super();
		_value = pValue;
	}

}
