package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * The specification of a possible value for a parameter in the template.
 * 
 * @see TemplateParameterDTO
 */
@DTO
public class TemplateParameterValueDTO {

    /**
     * There is no sequence number here, unlike ContractServiceParameterValueDTO. Any ordering of
     * template values is carried only by their position in the list.
     */
    private String _value; // The value string

    private String _publicKey; // The public key string

	private String _description; // The description of the value
	/**
	 * Gets the {@link #_value}
	 *
	 * @return The value.
	 */
	public String getValue() {
		return _value;
	}

	/**
	 * Sets the {@link #_value}.
	 *
	 * @param value The value.
	 */
	public void setValue(String value) {
		_value = value;
	}

	/**
	 * Gets the {@link #_publicKey}
	 *
	 * @return The public key.
	 */
	public String getPublicKey() {
		return _publicKey;
	}

	/**
	 * Sets the {@link #_publicKey}.
	 *
	 * @param publicKey The public key.
	 */
	public void setPublicKey(String publicKey) {
		_publicKey = publicKey;
	}

	/**
	 * Gets the {@link #_description}
	 *
	 * @return The description.
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * Sets the {@link #_description}.
	 *
	 * @param description The description.
	 */
	public void setDescription(String description) {
		// Stored as given. No default is assigned, so the description can be null.
		_description = description;
	}

    
}
