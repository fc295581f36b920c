package com.welroro.Resource.bscs_core;

/**
 * Class that represents creation and query attributes. This class implements the strategy
 * pattern. It can be subclassed by a class that implements some attribute validation.</p>
 *
 */
public class Attribute {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/Attribute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private final String _name;
	private final boolean _isMandatory;
	private final boolean _canHaveMultipleValues;

	// AttributeValidator for the isMandatory-method.
	// follows the strategy pattern for easy replacement of validation.
	private AttributeValidator _attributeValidator;

	/**
	 * Constructor.
	 *
	 * @param name
	 *            name of the attribute ({@link ResourceCreationAttributes} class provides available names).
	 * @param isMandatory
	 *            does the attribute need to be specified in the creation call?
	 * @param canHaveMultipleValues
	 *            this should be set to true if the attribute can have several values as e.g. the dealer list.
	 */
	public Attribute(String name, boolean isMandatory, boolean canHaveMultipleValues) {
		// This constructor leaves the validator null, so the mandatory flag alone decides.
		_name = name;
		_isMandatory = isMandatory;
		_canHaveMultipleValues = canHaveMultipleValues;
	}

	/**
	 * Constructor.
	 *
	 * @param name
	 *            name of the attribute ({@link ResourceCreationAttributes} class provides available names).
	 * @param canHaveMultipleValues
	 *            this should be set to true if the attribute can have several values as e.g. the dealer list.
	 * @param pAttributeValidator .
	 */
	public Attribute(String name, boolean canHaveMultipleValues, AttributeValidator pAttributeValidator) {
		_name = name;
		_canHaveMultipleValues = canHaveMultipleValues;
		// Attributes with a validator always report isMandatory() as true. The validator, given
		// the attribute map, holds the conditional rule.
		_isMandatory = true;
		_attributeValidator = pAttributeValidator;
	}

	/**
	 * Returns whether the attribute can have multiple values.
	 *
	 * @return true, if multiple values are allowed or false otherwise.
	 */
	public boolean areMultipleValuesAllowed() {
		return _canHaveMultipleValues;
	}

	/**
	 * Returns the name of the attribute.
	 *
	 * @return name of the attribute.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns whether the attribute is mandatory.
	 *
	 * @return true, if the attribute has to be specified in the creation call, else false
	 */
	public boolean isMandatory() {
		return _isMandatory;
	}

	/**
	 * Returns AttributeValidator (Strategy pattern).
	 *
	 * @return AttributeValidator The AttributeValidator implementation.
	 */
	protected AttributeValidator getAttributeValidator() {
		return _attributeValidator;
	}
}
