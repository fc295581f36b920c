package com.welroro.bscs.NativeAccess;

/** 
 * Holder for a char value passed to native code.
 */
public class CharValue
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/CharValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Public and mutable so the native call can write its result here; starts as NUL until set.
	 */
	public char _value = '\0';

    /** 
     * Creates an instance of CharValue.
     */
	public CharValue()
	{
		super();
	}
	
    /** 
     * Creates an instance of CharValue initialized with the
	 * parameter values.
     * @param pValue The character value of CharValue. 
     */
	public CharValue(char pValue)
	{
		super();
		_value = pValue;
	}
}
