/*
 * Implements an int-backed enumeration of six chargeable event scopes as singleton constants. Each
 * constant registers itself in a static array at the index of its value, so from_int maps an int
 * back to its constant.
 */
package com.welroro.Product.bscs_core.external;

public class ChargeableEventScopeI 
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ChargeableEventScopeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public int value ()
	{
		return __value;
	}
	
	public static ChargeableEventScopeI from_int (int value)
	{
		// For example, from_int(3) returns SubscriberAll; any value outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return __array[value];
	}
		
	protected ChargeableEventScopeI (int value)
	{
		__value = value;
		__array[__value] = this;
	}
	
	private int __value;
	/**
	 * Static fields initialize in textual order, so __size and __array must stay above the
	 * constants. If the constants came first, the constructor would store into a null array.
	 */
	private static int __size = 6;
	private static ChargeableEventScopeI[] __array = new ChargeableEventScopeI [__size];
	
	public static final int _ContractOnly = 0;
	public static final ChargeableEventScopeI ContractOnly = new ChargeableEventScopeI (_ContractOnly);
	public static final int _ContractAll = 1;
	public static final ChargeableEventScopeI ContractAll = new ChargeableEventScopeI (_ContractAll);
	public static final int _SubscriberOnly = 2;
	public static final ChargeableEventScopeI SubscriberOnly = new ChargeableEventScopeI (_SubscriberOnly);
	public static final int _SubscriberAll = 3;
	public static final ChargeableEventScopeI SubscriberAll = new ChargeableEventScopeI (_SubscriberAll);
	public static final int _ContractAndSubscriber = 4;
	public static final ChargeableEventScopeI ContractAndSubscriber = new ChargeableEventScopeI (_ContractAndSubscriber);
	public static final int _FreeUnits = 5;
	public static final ChargeableEventScopeI FreeUnits = new ChargeableEventScopeI (_FreeUnits);
}
