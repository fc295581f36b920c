/*
 * Holds the input for linking a subordinate account to a master account. Besides the inherited
 * MSISDN and compensation flag, it carries the origin operator, the master account number with its
 * SDP id, and the subordinate's SDP id and MSISDN. All values are plain strings that the setters
 * store and the getters return unchanged.
 */
package com.welroro.cma.orchestration.service.dto.input;

public class CreateSubContractLinkInput extends CommonOLInput {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/input/CreateSubContractLinkInput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _originOperatorID;

	// Contract Information - master account
	private String _masterAccountNumber;
	/**
	 * Unlike the underscore-prefixed fields, this field and the subordinate SDP id have bare
	 * names; their accessors use the SdpIdMA and SdpIdSubordinate forms.
	 */
	private String sdpIdMA;

	// Contract Information - subordinate account
	private String sdpIdSubordinate;
	//this is the Subordinate MSISDN
	private String _shadowMsisdn;

	public String getOriginOperatorID() {
		return this._originOperatorID;
	}

	public void setOriginOperatorID(String pOriginOperatorID) {
		this._originOperatorID = pOriginOperatorID;
	}

	public String getMasterAccountNumber() {
		return this._masterAccountNumber;
	}

	public void setMasterAccountNumber(String pMasterAccountNumber) {
		this._masterAccountNumber = pMasterAccountNumber;
	}

	public String getSdpIdMA() {
		return this.sdpIdMA;
	}

	public void setSdpIdMA(String pSdpIdMA) {
		this.sdpIdMA = pSdpIdMA;
	}

	public String getSdpIdSubordinate() {
		return this.sdpIdSubordinate;
	}

	public void setSdpIdSubordinate(String pSdpIdSubordinate) {
		this.sdpIdSubordinate = pSdpIdSubordinate;
	}

	public String getShadowMsisdn() {
		return this._shadowMsisdn;
	}

	public void setShadowMsisdn(String pShadowMsisdn) {
		this._shadowMsisdn = pShadowMsisdn;
	}

}
