/*
 * Benefit status values, each mapped to the single character returned by getValue.
 */
package com.welroro.Contract.bscs_core;

public enum ContractedBenefitStatus {
	DEACTIVE('D'), ACTIVE('A');

	private char _value;

	private ContractedBenefitStatus(char pValue) {
		_value = pValue;
	}

	public char getValue() {
		return _value;
	}

}
