/*
 * Tracks one billing run as a request status, with a link to the run's BillingProcessInformation,
 * a status character, a stop flag and a start time. Through BillingProcessMode it turns a mode
 * string into a GSR purpose and a restart decision. The constructor stores only the link to the
 * information object, so the reverse link has to be set on BillingProcessInformation separately.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.service.BillingProcessMode;
import com.welroro.cms.billing.service.GsrPurpose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingProcess extends AbstractRequestStatus {

	private ValueHolderInterface _billingProcessInformation = new ValueHolder();
	private char _status = Character.MAX_VALUE;
	private Date _startTime = NullConversion.TIMESTAMP_NULL_VALUE;
	private boolean _stop = false;
	private BigDecimal _recordVersion = INIT_REC_VERSION;

	/**
	 * The no-argument constructor is protected, so other callers must use the constructor that
	 * takes the information object.
	 */
	protected BillingProcess() {
		super();
	}

	public BillingProcess(BillingProcessInformation pBillingProcessInformation) {
		super();
		_billingProcessInformation.setValue(pBillingProcessInformation);
	}

	public BillingProcessInformation getBillingProcessInformation() {
		return (BillingProcessInformation) _billingProcessInformation.getValue();
	}

	/**
	 * Declaration of {@link #setStatus(char)}.
	 * 
	 * @see com.welroro.cms.billing.domain.RequestStatus#setStatus(char)
	 */
	public void setStatus(char pStatus) {
		_status = pStatus;
	}

	/**
	 * Declaration of {@link #getStatus()} .
	 * 
	 * @see com.welroro.cms.billing.domain.RequestStatus#getStatus()
	 */
	public char getStatus() {
		return _status;
	}

	/**
	 * Declaration of {@link #isStop()} .
	 * 
	 * @see com.welroro.cms.billing.domain.RequestStatus#isStop()
	 */
	public boolean isStop() {
		return _stop;
	}

	/**
	 * Declaration of {@link #setStop(boolean)} .
	 * 
	 * @see com.welroro.cms.billing.domain.RequestStatus#setStop(boolean)
	 */
	public void setStop(boolean pStop) {
		_stop = pStop;
	}

	public void setStartTime(Date stPrcStartDt) {
		this._startTime = stPrcStartDt;
	}

	public Date getStartTime() {
		return this._startTime;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() {
		// Only objects not yet stored register keys here, and they register an empty array, so
		// this method supplies no key values.
		if (isNew()) {
			registerPrimaryKeyValues(new Serializable[0]);
		}
	}

	@Override
	public GsrPurpose getGsrPurpose(String pMode) {
		// The lookup has two steps: BillingProcessMode.get resolves the string, and its result is
		// then passed to GsrPurpose.getGsrPurpose.
		return GsrPurpose.getGsrPurpose(BillingProcessMode.get(pMode));
	}

	@Override
	public boolean isRestartable(String pMode) {
		// Returns true exactly when BillingProcessMode.get returns a mode for the string. Any
		// string for which it returns null makes the process not restartable.
		return (BillingProcessMode.get(pMode)) != null;
	}

}
