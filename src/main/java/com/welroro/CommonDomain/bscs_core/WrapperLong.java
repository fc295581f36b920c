/*
 * Wraps a single long as a domain object whose getIDI returns that value unchanged.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

public class WrapperLong extends AbstractDomainObject {

	private long _value;

	public WrapperLong(long pValue) {
		_value = pValue;
	}

	@Override
	public long getIDI() {
		return _value;
	}}
