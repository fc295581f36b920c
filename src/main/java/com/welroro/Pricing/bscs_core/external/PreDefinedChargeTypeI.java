package com.welroro.Pricing.bscs_core.external;

/**
 * Pre-defined charge types. <br/>
	Classifiers of pre-defined charge types are defined by Java-Code<br/>
	If PreDefinedChargeType is {@link PreDefinedChargeTypeI "other fees"}, then the other field is needed.
*/
public class PreDefinedChargeTypeI {
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/external/PreDefinedChargeTypeI.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	private int __value;
	/**
	 * Fixes the size of the lookup table, so valid values run from 0 to 6; a constant with a value
	 * of 7 or more would throw during class initialization.
	 */
	private static int __size = 7;
	/**
	 * Static fields initialize in textual order: __size and __array must stay above the constants,
	 * or the constructor would store into a null array during class initialization.
	 */
	private static PreDefinedChargeTypeI[] __array = new PreDefinedChargeTypeI [__size];

	/**
	  * <code>PreDefinedChargeTypeI._unknown_fee</code>:That means it was not defined.
	  */
	public static final int _unknown_fee = 0;
	/**
	  * @see #_unknown_fee
	  */
	public static final PreDefinedChargeTypeI unknown_fee = new PreDefinedChargeTypeI(_unknown_fee);

	/**
	  * <code>PreDefinedChargeTypeI._subscription_fee</code>: periodic
	  */
	public static final int _subscription_fee = 1;

	/**
	  * @see #_subscription_fee
	  */

	public static final PreDefinedChargeTypeI subscription_fee = new PreDefinedChargeTypeI(_subscription_fee);

	/**
	  * <code>PreDefinedChargeTypeI._usage_fee</code>:The rates for the different services offered.
	  */
	public static final int _usage_fee = 2;
	/**
	  * @see #_usage_fee
	  */
	public static final PreDefinedChargeTypeI usage_fee = new PreDefinedChargeTypeI(_usage_fee);

	/**
	  * <code>PreDefinedChargeTypeI._access_fee</code>:It is charged at the time of sending
	  * a message. For example, telephone meter-charge.
	  */
	public static final int _access_fee = 3;
	/**
	  * @see #_access_fee
	  */
	public static final PreDefinedChargeTypeI access_fee = new PreDefinedChargeTypeI(_access_fee);

	/**
	  * <code>PreDefinedChargeTypeI._other_fees</code>:It is fees of other types.
	  * 	For a detailed explanation See the "Other" field.
	  */
	public static final int _other_fees = 4;
	/**
	  * @see #_other_fees
	  */
	public static final PreDefinedChargeTypeI other_fees = new PreDefinedChargeTypeI(_other_fees);
	  
	/**
	  * <code>PreDefinedChargeTypeI._event_fee</code>:It is charged at the time of non-usage-related
	  * events. For example:fees when service is activated.
	  */
	public static final int _event_fee = 5;
	/**
	  * @see #_event_fee
	  */
	public static final PreDefinedChargeTypeI event_fee = new PreDefinedChargeTypeI(_event_fee);
	  
	/**
	  * <code>PreDefinedChargeTypeI._advance_access_fee</code>:It is charged in advance.
	  */
	public static final int _advance_access_fee = 6;
	  
	/**
	  * @see #_advance_access_fee
	  */
	public static final PreDefinedChargeTypeI advance_access_fee = new PreDefinedChargeTypeI(_advance_access_fee);
	  
	public int value() {
		return __value;
	}
	
	public static PreDefinedChargeTypeI from_int(int value) {
		// Returns the shared registered instance, so from_int(2) is usage_fee; a negative value or
		// one of 7 or more throws ArrayIndexOutOfBoundsException.
		return __array[value];
	}
	
	/**
	 * Creates the charge type and registers it under its value.
	 */
	protected PreDefinedChargeTypeI(int value) {
		// A second instance with the same value replaces the earlier one in the table, so from_int
		// then returns the later one.
		__value = value;
		__array[__value] = this;
	}
	
	/**
	 * @return readable name of the charge type
	 */
	public String toString() {
		String image = "";

		// _unknown_fee has no case of its own and, like any value without a case, falls through to
		// the default.
		switch (__value) {
		case _subscription_fee :
			image =  "subscription fee"; break;
		case _usage_fee :
			image =  "usage fee"; break;
		case _access_fee  :
			image =  "access fee"; break;
		case _other_fees :
			image =  "other fee"; break;
		case _event_fee :
			image =  "event fee"; break;
		case _advance_access_fee :
			image =  "advance access fee"; break;
		default: image = "unknown fee";
		}
		return image;
	}
}
