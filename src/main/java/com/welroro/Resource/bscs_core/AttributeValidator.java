package com.welroro.Resource.bscs_core;

import java.util.Map;

/**
 * Interface to declare Attribute Validations.
 *
 */
public interface AttributeValidator {
	/**
	 * Returns if depending on the attributes the Attribute is mandatory or not.
	 *
	 * @param attributes
	 *            Map<String,Object> where the Attributes might be retrieved from.
	 * @return boolean true if the Attribute is mandatory; false otherwise.
	 */
	public boolean isMandatory(Map<String, Object> attributes);
}
