/*
 * Hand-written enumeration of five actions. Each constant is created once during class
 * initialisation and registers itself in a static array at the slot of its int code. from_int maps
 * a code back to that shared instance, and value() maps the other way.
 */
package com.welroro.CommonDomain.bscs_core.external;

public class GMDActionI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/GMDActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private int __value;

	/**
	 * Must be at least the highest code plus one. Adding a sixth action with code 5 needs 6 here,
	 * or its constructor throws ArrayIndexOutOfBoundsException during class initialisation.
	 */
	private static int __size = 5;

	/**
	 * Must stay above the constants: static fields initialise in textual order, and each
	 * constructor call writes into this array, which would otherwise still be null.
	 */
	private static GMDActionI[] __array = new GMDActionI[__size];

	public static final int _ActivateSubscription = 0;

	public static final GMDActionI ActivateSubscription = new GMDActionI(_ActivateSubscription);

	public static final int _DeactivateSubscription = 1;

	public static final GMDActionI DeactivateSubscription = new GMDActionI(_DeactivateSubscription);

	public static final int _ServiceControl = 2;

	public static final GMDActionI ServiceControl = new GMDActionI(_ServiceControl);

	public static final int _ChangeMobileSubscription = 3;

	public static final GMDActionI ChangeMobileSubscription = new GMDActionI(_ChangeMobileSubscription);

	public static final int _TransparentMode = 4;

	public static final GMDActionI TransparentMode = new GMDActionI(_TransparentMode);

	public int value() {
		return __value;
	}

	/**
	 * Looks the code up directly; for example, from_int(3) returns ChangeMobileSubscription. A
	 * code outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	public static GMDActionI from_int(int value) {
		return __array[value];
	}

	protected GMDActionI(int value) {
		__value = value;
		__array[__value] = this;
	}
}
