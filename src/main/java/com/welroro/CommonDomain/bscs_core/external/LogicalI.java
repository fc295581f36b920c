/*
 * Three-valued logic as a hand-written enumeration of false, true and unknown. Each value is
 * created once and registered in a static array under its code 0, 1 or 2, so from_int(2) returns
 * _Unknown.
 */
package com.welroro.CommonDomain.bscs_core.external;

public class LogicalI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/LogicalI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private int __value;

	private static int __size = 3;

	/**
	 * Declared before the constants because they store themselves here during static
	 * initialisation. from_int with a code outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	private static LogicalI[] __array = new LogicalI[__size];

	public static final int __False = 0;
	public static final LogicalI _False = new LogicalI(__False);

	public static final int __True = 1;
	public static final LogicalI _True = new LogicalI(__True);

	public static final int __Unknown = 2;
	public static final LogicalI _Unknown = new LogicalI(__Unknown);

	public int value() {
		return __value;
	}

	public static LogicalI from_int(int value) {
		return __array[value];
	}

	protected LogicalI(int value) {
		__value = value;
		__array[__value] = this;
	}
}
