package com.welroro.Product.bscs_core.external;

/** This is Enum type for the composite product. */
public enum CompositeProductTemplateType {
	/**
	 * Codes must stay distinct: "C" already belongs to CONTENT, so CHARGING_SYSTEM uses "E".
	 */
	CONTENT("C"), BSCS("B"), MAPPING("M"), GENERIC("G"), CHARGING_SYSTEM("E");
	private String _type;

	private CompositeProductTemplateType(String pType) {
		_type = pType;
	}

	public String getValue() {
		return _type;
	}
}
