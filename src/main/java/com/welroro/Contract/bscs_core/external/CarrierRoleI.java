package com.welroro.Contract.bscs_core.external;

/**
 * Fixed set of instances indexed by value. size and array are declared before the constants so
 * they already exist when the constant constructors run.
 */
public class CarrierRoleI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CarrierRoleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private int value;

	/** size of array to hold all instances of this enumeration */
	private static int size = 2;


	/** set of all instances */
	private static CarrierRoleI[] array = new CarrierRoleI[size];


	/**
	 * Carrier operating the resources on the distance between 
	 * two communication nodes.
	 */
	public final static int _LongDistanceCarrier = 0 ;
	public final static CarrierRoleI LongDistanceCarrier =
	new CarrierRoleI(_LongDistanceCarrier);
	/**
	 * Carrier operating the resources close to the customer-
	 * premises 
	 */
	public final static int _LocalExchangeCarrier = 1 ;
	public final static CarrierRoleI LocalExchangeCarrier =
	new CarrierRoleI(_LocalExchangeCarrier);

	public int value ()
	{
		return value;
	}

	/**
	 * Values outside 0 to 1 throw ArrayIndexOutOfBoundsException.
	 */
	public static CarrierRoleI from_int (int value)
	{
		return array[value];
	}

	/** protected constructor to prevent outside creation */
	protected CarrierRoleI (int value)
	{
		this.value = value;
		// A later instance with the same value replaces the earlier one here.
		array[this.value] = this;
	}

}
