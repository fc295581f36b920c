/*
 * Immutable key/value pair with a non-null key, plus static helpers that treat a KeyValueI array
 * as a small property list searched linearly by key. getValue reads the first matching entry.
 * setOrReplaceKeyValueI replaces a match in place, or returns a longer copy with the new pair
 * appended.
 */
package com.welroro.CommonDomain.bscs_core.external;

import java.util.Objects;

public final class KeyValueI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/KeyValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static final KeyValueI[] EMPTY_ARRAY_KEY_VALUEI = new KeyValueI[0];

	private final String _key;

	private final String _value;

	public KeyValueI(String pKey, String pValue) {
		Objects.requireNonNull(pKey, "Key for KeyValueI structure must be not null");
		_key = pKey;
		_value = pValue;
	}

	/**
	 * A null array yields null, and null elements are skipped. A null key never matches, because
	 * _key.equals(null) is false, so it also yields null. With duplicate keys, the first one wins.
	 */
	public static String getValue(String pKey, KeyValueI... pProperties) {
		if (pProperties == null) {
			return null;
		}
		for (var i = 0; i < pProperties.length; i++) {
			if (pProperties[i] != null && pProperties[i]._key.equals(pKey)) {
				return pProperties[i]._value;
			}
		}
		return null;
	}

	/**
	 * When the key exists, the same array is modified and returned; for example, [a=1, b=2] with
	 * b,3 becomes [a=1, b=3], and only the first match is replaced. Otherwise a new array comes
	 * back, so [a=1, b=2] with c,4 gives [a=1, b=2, c=4]. A null array throws NullPointerException
	 * at length, and a null key fails in the constructor.
	 */
	public static KeyValueI[] setOrReplaceKeyValueI(String pKey, String pValue, KeyValueI... pProperties) {
		for (var i = 0; i < pProperties.length; i++) {
			if (pProperties[i] != null && pProperties[i]._key.equals(pKey)) {
				pProperties[i] = new KeyValueI(pKey, pValue);
				return pProperties;
			}
		}
		// key not present: append to a copy of the array
		var newProperties = new KeyValueI[pProperties.length + 1];
		System.arraycopy(pProperties, 0, newProperties, 0, pProperties.length);
		var newKeyValue = new KeyValueI(pKey, pValue);
		newProperties[pProperties.length] = newKeyValue;
		return newProperties;
	}

	@Override
	public final String toString() {
		// A null value prints as key=null.
		return _key + '=' + _value;
	}

	public String getKey() {
		return _key;
	}

	public String getValue() {
		return _value;
	}
}
