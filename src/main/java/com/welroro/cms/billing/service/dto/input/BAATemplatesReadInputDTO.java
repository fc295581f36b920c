package com.welroro.cms.billing.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;
import java.util.Date;

/**
 * DTO input for BA Ad Templates
 */
@DTO
public class BAATemplatesReadInputDTO implements Serializable {
	/** BAAT element ID
	 * PK: BAAT Element
	 */
	private Long _id;

	/** BATC Element pub id
	 * LOOKUP: BA Ad Type
	 */
	private String _baatCode;

	/** BAPV element ID */
	private Long _version;

	/** Valid from date */
	private Date _validFrom;

	public Date getValidFrom() {
		return _validFrom;
	}

	/**
	 * Sets <code>_validFrom</code>
	 * @param  pValue	valid from date
	 */
	public void setValidFrom(Date pValue) { _validFrom=  pValue;}

	/**
	 * Gets element id
	 * @return element id
	 */
	public Long getId() { return _id; }

	/**
	 * Sets <code>_id</code>
	 * @param	pValue	element id
	 */
	public void setId(Long pValue) {	_id = pValue;}

	/**
	 * Gets public baat code
	 * @return public baat code
	 */
	public String getBaatCode() {
		// Returned as stored, without trimming or case change.
		return _baatCode;
	}

	/**
	 * Sets <code>_baatCode</code>
	 * @param pBaatCode public code
	 */
	public void setBaatCode(String pBaatCode) {
		// Stored as given. Null leaves the code unset.
		this._baatCode = pBaatCode;
	}

	/**
	 * Gets BAPV ID
	 * @return baapt version ID
	 */
	public Long getVersion() { return _version; }

		/**
		 * Sets <code>_version</code>
		 * @param    pValue   bapt version id
		 */
		public void setVersion(Long pValue) {    _version = pValue; }
}
