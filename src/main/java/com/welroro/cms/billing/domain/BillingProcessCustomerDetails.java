/*
 * Plain data carrier for one customer's billing-process details, made of getter and setter pairs
 * with no persistence base class and no validation. Every field is a boxed Long or a String, so
 * each reads null until it is set.
 */
package com.welroro.cms.billing.domain;

public class BillingProcessCustomerDetails {

	private Long _customerId;
	private Long _customerIdHigh;
	private String _custNum;
	private String _customerCode;
	private Long _level;
	/**
	 * Kept as a String rather than a Date, so no date parsing or formatting happens here.
	 */
	private String _lbcDate;
	private Long _customerSetId;
	private Long _businessUnitId;
	/**
	 * The related customer is held only as an optional id and number pair, with no link to a
	 * customer object.
	 */
	private Long _relatedCustomerId;
	private String _relatedCustNum;

	public Long getCustomerId() {
		return _customerId;
	}

	public void setCustomerId(Long pCustomerId) {
		this._customerId = pCustomerId;
	}

	
	public Long getCustomerIdHigh() {
		return _customerIdHigh;
	}

	public void setCustomerIdHigh(Long pCustomerIdHigh) {
		_customerIdHigh = pCustomerIdHigh;
	}

	public String getCustNum() {
		return _custNum;
	}

	public void setCustNum(String pCustNum) {
		this._custNum = pCustNum;
	}

	public String getCustomerCode() {
		return _customerCode;
	}

	public void setCustomerCode(String pCustomerCode) {
		this._customerCode = pCustomerCode;
	}

	public Long getLevel() {
		return _level;
	}

	public void setLevel(Long pLevel) {
		this._level = pLevel;
	}

	public String getLbcDate() {
		return _lbcDate;
	}

	public void setLbcDate(String pLbcDate) {
		this._lbcDate = pLbcDate;
	}

	public Long getCustomerSetId() {
		return _customerSetId;
	}

	public void setCustomerSetId(Long pCustomerSetId) {
		this._customerSetId = pCustomerSetId;
	}

	public Long getBusinessUnitId() {
		return _businessUnitId;
	}

	public void setBusinessUnitId(Long pBusinessUnitId) {
		this._businessUnitId = pBusinessUnitId;
	}

    public Long getRelatedCustomerId() {
		return _relatedCustomerId;
	}

	public void setRelatedCustomerId(Long pRelatedCustomerId) {
		this._relatedCustomerId = pRelatedCustomerId;
	}

	public String getRelatedCustNum() {
		return _relatedCustNum;
	}

	public void setRelatedCustNum(String pRelatedCustNum) {
		this._relatedCustNum = pRelatedCustNum;
	}	

    
    
    @Override
	public String toString() {
		// Prints only the customer id and customer number and leaves out the other eight fields.
		// Two instances can therefore print the same text while differing elsewhere.
		return "BillingProcessCustomerDetails [_customerId=" + _customerId + ", _custNum="
				+ _custNum + "]";
	}

}
