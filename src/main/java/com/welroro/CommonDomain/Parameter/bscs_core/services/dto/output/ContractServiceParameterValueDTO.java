package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * The specification of a possible value for a parameter in a contract .
 * 
 * @see ContractServiceParameterDTO
 */
@DTO
public class ContractServiceParameterValueDTO {

    private String _value; // The value string

    /**
     * The public key is held separately from the value string, and both may be null, because no
     * defaults are assigned.
     */
    private String _publicKey; // The public key string

    private String _description; // The description of the value
    
    /**
     * The sequence number is present only in the contract variant. TemplateParameterValueDTO has
     * no such field, so code mapping one into the other must supply it or drop it.
     */
    private Long _sequenceNumber; // The count of this value in the valuelist
    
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
		_description = description;
	}
	/**
	 * Gets the {@link #_sequenceNumber}
	 *
	 * @return The sequence number.
	 */
	public Long getSequenceNumber() {
		return _sequenceNumber;
	}
	/**
	 * Sets the {@link #_sequenceNumber}.
	 *
	 * @param sequenceNumber The sequence number.
	 */
	public void setSequenceNumber(Long sequenceNumber) {
		// Uses the Long wrapper, so an unset sequence number is null rather than 0.
		_sequenceNumber = sequenceNumber;
	}
	
	
}
