/*
 * Action codes for benefit history entries, each mapped to a three-letter code returned by
 * getValue.
 */
package com.welroro.Contract.bscs_core;

public enum ContractedBenefitHistoryItem {

	BENEFIT_ACTIVATION_SUCCESS("BAS"), BENEFIT_ACTIVATION_ERROR("BAE"), BENEFIT_DEACTIVATION_SUCCESS(
			"BDS"), BENEFIT_DEACTIVAION_ERROR("BDE");

	private String _value;

	private ContractedBenefitHistoryItem(String pValue) {
		_value = pValue;
	}

	public String getValue() {
		return _value;
	}

}
