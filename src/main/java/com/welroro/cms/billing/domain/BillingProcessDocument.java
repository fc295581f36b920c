/*
 * Billing document record tied to one BillingProcessCustomer through a value holder, adding a
 * status, a modification date and an age-out date to what AbstractBillingDocument provides. The
 * document reference number has a getter but no setter, so it is assigned outside the public
 * setters.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingProcessDocument extends AbstractBillingDocument {

	private String _docRefNum;
	/**
	 * A plain int, so the status reads 0 until setStatus is called; _modifyDate likewise stays
	 * null until it is set.
	 */
	private int _status;
	private Date _modifyDate;
	private ValueHolderInterface _billingProcessCustomer = new ValueHolder();
	/**
	 * Starts at NullConversion.DATE_NULL_VALUE, whereas BillingProcessCustomer starts its age-out
	 * date at TIMESTAMP_NULL_VALUE.
	 */
	private Date _ageOutDate = NullConversion.DATE_NULL_VALUE;

	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	/**
	 * Default constructor for BillingProcessDocument
	 */
	public BillingProcessDocument() {
		super();
	}

	public void setStatus(int pStatus) {
		_status = pStatus;
	}

	public int getStatus() {
		return _status;
	}

	public String getDocRefNum() {
		return _docRefNum;
	}

	public void setModifyDate(Date pModifyDate) {
		_modifyDate = pModifyDate;
	}

	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setBillingProcessCustomer(BillingProcessCustomer pBillingProcessCustomer) {
		_billingProcessCustomer.setValue(pBillingProcessCustomer);
	}

	public BillingProcessCustomer getBillingProcessCustomer() {
		return (BillingProcessCustomer) _billingProcessCustomer.getValue();
	}

	public void setAgeOutDate(Date pAgeOutDate) {
		_ageOutDate = pAgeOutDate;
	}

	public Date getAgeOutDate() {
		return _ageOutDate;
	}

}
