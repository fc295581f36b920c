package com.welroro.Batch.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This component provides static transformation methods. The datatype
 * <code>BigDecimal</code> value represented by a constant, should not be passed
 * to this compontent, because of its non guaranteed mapping to a corresponding
 * <code>String</code> format.
 */
public class ValueTransformer {

	// General ------------------------------------------------------------

	private static final DateFormat _dateFormatter = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * Returns the given <code>String</code>.
	 * 
	 * @param obj
	 *            the <code>String</code> to be transformed
	 * @return String
	 */
	public static String get(String obj) {
		// This overload and the Integer, Long, Double and Date overloads all map null to "", so
		// null and an empty string cannot be told apart in the output.
		if (obj == null) {
			return "";
		}
		return obj;
	}

	/**
	 * Returns a <code>String</code> representation of the given
	 * <code>Integer</code> value.
	 * 
	 * @param obj
	 *            the <code>Integer</code> value to be transformed
	 * @return String
	 */
	public static String get(Integer obj) {
		if (obj == null) {
			return "";
		}
		return String.valueOf(obj.intValue());
	}

	/**
	 * Returns a <code>String</code> representation of the given
	 * <code>Boolean</code> value.
	 * 
	 * @param obj
	 *            the <code>Boolean</code> value to be transformed
	 * @return String
	 */
	public static String get(Boolean obj) {
		// Null and false both give "CLEAR"; only true gives "SET".
		if (obj == null || obj.booleanValue() == false) {
			return "CLEAR";
		}
		return "SET";
	}

	/**
	 * Returns a <code>String</code> representation of the given
	 * <code>Long</code> value.
	 * 
	 * @param obj
	 *            the <code>Long</code> value to be transformed
	 * @return String
	 */
	public static String get(Long obj) {
		if (obj == null) {
			return "";
		}
		return String.valueOf(obj.longValue());
	}

	/**
	 * Returns a <code>String</code> representation of the given
	 * <code>Double</code> value.
	 * 
	 * @param obj
	 *            the <code>Double</code> value to be transformed
	 * @return String
	 */
	public static String get(Double obj) {
		if (obj == null) {
			return "";
		}
		// String.valueOf(double) always keeps a fraction and may use exponent form. For example, 5
		// becomes "5.0" and 10000000 becomes "1.0E7".
		return String.valueOf(obj.doubleValue());
	}

	/**
	 * Returns a <code>String</code> representation of the given
	 * <code>Date</code> value.
	 * 
	 * @param obj
	 *            the <code>Date</code> value to be transformed
	 * @return String formatted as "yyyyMMdd", or an empty string if the
	 *         date is null
	 */
	public static String get(Date obj) {
		if (obj == null) {
			return "";
		}
		// SimpleDateFormat is not thread-safe, and one static instance is shared by all callers.
		// Each call therefore locks it. The output is eight digits, year then month then day with
		// no separators, in the JVM default time zone.
		synchronized (_dateFormatter) {
			return _dateFormatter.format(obj);
		}

	}
}
