package com.welroro.cms.riskManagement.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * Output DTO for credit score batch job samples
 */
@DTO
public class CreditScoreBatchJobSampleOutputDTO implements Serializable {
	
	/**
	 * Keep this value fixed while the serialized form stays compatible. Changing it makes
	 * instances written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 4595645009444932805L;
	
	/**
	 * This is filled from the BigDecimal column CUSTOMER_ID via longValue, so any fraction is
	 * dropped; for example, 12.9 becomes 12.
	 */
	private Long _customerId;
	
	/**
	 * This is filled from the CUSTNUM column.
	 */
	private String _customerIdPub;
	
	private String _customerCode;
	
	private String _firstName;
	
	private String _lastName;
	
	private String _streetName;
	
	private String _streetNumber;
	
	private String _city;
	
	/**
	 * This holds only the first character of the CSTYPE column; for example, "ab" yields 'a'.
	 */
	private Character _customerStatus;
	
	/**
	 * This is filled from BUSINESS_UNIT_ID the same way as _customerId, and _buIdPub comes from
	 * BUSINESS_UNIT_SHDES.
	 */
	private Long _buId;
	
	private String _buIdPub;

	/**
	 * Returns customer ID
	 */
	public Long getCustomerId() {
		return _customerId;
	}

	/**
	 * Sets customer ID
	 */
	public void setCustomerId(Long pValue) {
		this._customerId = pValue;
	}

	/**
	 * Returns customer ID (public format)
	 */
	public String getCustomerIdPub() {
		return _customerIdPub;
	}

	/**
	 * Sets customer ID (public format)
	 */
	public void setCustomerIdPub(String pValue) {
		this._customerIdPub = pValue;
	}

	/**
	 * Returns customer code
	 */
	public String getCustomerCode() {
		return _customerCode;
	}

	/**
	 * Sets customer code
	 */
	public void setCustomerCode(String pValue) {
		this._customerCode = pValue;
	}

	/**
	 * Returns first name
	 */
	public String getFirstName() {
		return _firstName;
	}

	/**
	 * Sets first name
	 */
	public void setFirstName(String pValue) {
		this._firstName = pValue;
	}

	/**
	 * Returns last name
	 */
	public String getLastName() {
		return _lastName;
	}

	/**
	 * Sets last name
	 */
	public void setLastName(String pValue) {
		this._lastName = pValue;
	}

	/**
	 * Returns street name
	 */
	public String getStreetName() {
		return _streetName;
	}

	/**
	 * Sets street name
	 */
	public void setStreetName(String pValue) {
		this._streetName = pValue;
	}

	/**
	 * Returns street number
	 */
	public String getStreetNumber() {
		return _streetNumber;
	}

	/**
	 * Sets street number
	 */
	public void setStreetNumber(String pValue) {
		this._streetNumber = pValue;
	}

	/**
	 * Returns city
	 */
	public String getCity() {
		return _city;
	}

	/**
	 * Sets city
	 */
	public void setCity(String pValue) {
		this._city = pValue;
	}

	/**
	 * Returns customer status
	 */
	public Character getCustomerStatus() {
		return _customerStatus;
	}

	/**
	 * Sets customer status
	 */
	public void setCustomerStatus(Character pValue) {
		this._customerStatus = pValue;
	}

	/**
	 * Returns BU ID
	 */
	public Long getBuId() {
		return _buId;
	}

	/**
	 * Sets BU ID
	 */
	public void setBuId(Long pValue) {
		this._buId = pValue;
	}

	/**
	 * Returns BU ID (public format)
	 */
	public String getBuIdPub() {
		return _buIdPub;
	}

	/**
	 * Sets BU ID (public format)
	 */
	public void setBuIdPub(String pValue) {
		this._buIdPub = pValue;
	}
}
