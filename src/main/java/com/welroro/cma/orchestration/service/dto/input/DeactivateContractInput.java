/*
 * Holds the input for deactivating a contract. To the inherited MSISDN and compensation flag it
 * adds the identifiers, delete reason code and option flags a deactivation needs. Setters store
 * the values unchanged and getters return them, with no validation.
 */
package com.welroro.cma.orchestration.service.dto.input;

public class DeactivateContractInput extends CommonOLInput {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/input/DeactivateContractInput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _originOperatorID;
	private String _imsi;
	/**
	 * The flags here are boxed Booleans and the reason code is a boxed Integer, so each stays null
	 * until set; consumers must check for null before unboxing.
	 */
	private Boolean _emaProvisioned;
	private Integer _deleteReasonCode;
	private Boolean _requestSubordinateDedicatedAccountDetailsFlag;

	private Boolean _barring;

	private String _shadowMsisdn;
	
	public String getImsi() {
		return this._imsi;
	}

	public void setImsi(String pImsi) {
		this._imsi = pImsi;
	}

	public String getOriginOperatorID() {
		return this._originOperatorID;
	}

	public void setOriginOperatorID(String pOriginOperatorID) {
		this._originOperatorID = pOriginOperatorID;
	}

	/**
	 * Named with is but returning Boolean. The JavaBeans convention allows the is prefix only for
	 * primitive boolean, so tools that follow it may not treat this as the property's getter.
	 */
	public Boolean isEmaProvisioned() {
		return this._emaProvisioned;
	}

	public void setEmaProvisioned(Boolean pEmaProvisioned) {
		this._emaProvisioned = pEmaProvisioned;
	}

	public Integer getDeleteReasonCode() {
		return this._deleteReasonCode;
	}

	public void setDeleteReasonCode(Integer pDeleteReasonCode) {
		this._deleteReasonCode = pDeleteReasonCode;
	}

	public String getShadowMsisdn() {
		return this._shadowMsisdn;
	}

	public void setShadowMsisdn(String pShadowMsisdn) {
		this._shadowMsisdn = pShadowMsisdn;
	}

	public Boolean getRequestSubordinateDedicatedAccountDetailsFlag() {
		return this._requestSubordinateDedicatedAccountDetailsFlag;
	}

	public void setRequestSubordinateDedicatedAccountDetailsFlag(
			Boolean pRequestSubordinateDedicatedAccountDetailsFlag) {
		this._requestSubordinateDedicatedAccountDetailsFlag = pRequestSubordinateDedicatedAccountDetailsFlag;
	}

	public Boolean getBarring() {
		return this._barring;
	}

	public void setBarring(Boolean pBarring) {
		this._barring = pBarring;
	}

}
