/*
 * Parameter record for one billing run. It holds the mode, period end, due and reference dates,
 * posting period, a process string and several flags such as simulation, two-phase billing and
 * forced invoice generation, plus links to a BillCycle and to a BillingProcess. When a new
 * instance is built, postBuild draws a sequence number from FWPrimaryKeyFactory and registers it
 * as the primary key; no setter touches that number. The link to BillingProcess is set only
 * through setBillingProcess, because the BillingProcess constructor stores only its own link back
 * to this object.
 */
package com.welroro.cms.billing.domain;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingProcessInformation extends AbstractDomainObject {

	/**
	 * Stays Long.MIN_VALUE until postBuild runs on a new instance; createNewSequenceNumber is the
	 * only place in this class that assigns it.
	 */
	private long _sequenceNumber = Long.MIN_VALUE;
	private String _billingMode = "";
	private Date _periodEndDate = NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 * Evaluated for each instance at construction, so a new object records the server time at
	 * which it was created, unless setEntryDate later replaces it.
	 */
	private Date _entryDate = ServerTime.getCurrentTime();
	private boolean _twoPhaseBilling = false;
	private boolean _forceInvoiceGeneration = false;
	/**
	 * Boolean.FALSE is unboxed into the primitive field, so this flag starts false like the
	 * others.
	 */
	private boolean _acknowledgement = Boolean.FALSE;
	private boolean _simulation = false;
	private boolean _information = false;
	private Date _dueDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private String _postingPeriod = "";
	private Date _referenceDate = NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 * Both links are held in EclipseLink value holders, which the persistence layer can fill
	 * lazily. The getters cast the held value and return null while nothing has been set.
	 */
	private ValueHolderInterface _billCycle = new ValueHolder();
	private ValueHolderInterface _billingProcess = new ValueHolder();
	private String _process = "";
	private boolean _postProcessed = false;

	private BigDecimal _recordVersion = INIT_REC_VERSION;

	public long getSequenceNumber() {
		return _sequenceNumber;
	}

	public void setBillingMode(String pBillingMode) {
		_billingMode = pBillingMode;
	}

	public String getBillingMode() {
		return _billingMode;
	}

	public void setPeriodEndDate(Date pPeriodEndDate) {
		_periodEndDate = pPeriodEndDate;
	}

	public Date getPeriodEndDate() {
		return _periodEndDate;
	}

	public void setTwoPhaseBilling(boolean pTwoPhaseBilling) {
		_twoPhaseBilling = pTwoPhaseBilling;
	}

	public boolean getTwoPhaseBilling() {
		return _twoPhaseBilling;
	}

	public void setForceInvoiceGeneration(boolean pForceInvoiceGeneration) {
		_forceInvoiceGeneration = pForceInvoiceGeneration;
	}

	public boolean getForceInvoiceGeneration() {
		return _forceInvoiceGeneration;
	}

	public void setAcknowledgement(boolean pAcknowledgement) {
		_acknowledgement = pAcknowledgement;
	}

	public boolean getAcknowledgement() {
		return _acknowledgement;
	}

	public void setSimulation(boolean pSimulation) {
		_simulation = pSimulation;
	}

	public boolean getSimulation() {
		return _simulation;
	}

	public void setInformation(boolean pInformation) {
		_information = pInformation;
	}

	public boolean getInformation() {
		return _information;
	}

	public void setDueDate(Date pDueDate) {
		_dueDate = pDueDate;
	}

	public Date getDueDate() {
		return _dueDate;
	}

	public void setPostingPeriod(String pPostingPeriod) {
		_postingPeriod = pPostingPeriod;
	}

	public String getPostingPeriod() {
		return _postingPeriod;
	}

	public void setReferenceDate(Date pReferenceDate) {
		_referenceDate = pReferenceDate;
	}

	public Date getReferenceDate() {
		return _referenceDate;
	}

	public void setBillCycle(BillCycle pBillCycle) {
		_billCycle.setValue(pBillCycle);
	}

	public BillCycle getBillCycle() {
		return (BillCycle) _billCycle.getValue();
	}

	public BillingProcess getBillingProcess() {
		return (BillingProcess) _billingProcess.getValue();
	}

	public void setBillingProcess(BillingProcess pBillingProcess) {
		this._billingProcess.setValue(pBillingProcess);
	}

	/**
	 * Creates SequenceNumber for BillingProcessInformation
	 */
	private void createNewSequenceNumber() {
		// Takes the next value that the framework key factory gives for the "MAX_BILLRUN_SEQNO"
		// key; the number is not derived from any field of this object.
		this._sequenceNumber = FWPrimaryKeyFactory.instance().getNewPKeyValue(
				"MAX_BILLRUN_SEQNO");
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() {
		// Only new objects get a number, so calling postBuild on an object that already exists
		// leaves its sequence number unchanged.
		if (isNew()) {
			// The number must be drawn before it is registered; in the reverse order the primary
			// key would be registered as Long.MIN_VALUE.
			createNewSequenceNumber();
			registerPrimaryKeyValues(_sequenceNumber);
		}
	}

	public void setPostProcessed(boolean pPostProcessed) {
		_postProcessed = pPostProcessed;
	}

	public boolean getPostProcessed() {
		return _postProcessed;
	}

	public void setEntryDate(Date pEntryDate) {
		_entryDate = pEntryDate;
	}

	public Date getEntryDate() {
		return _entryDate;
	}

	public String getProcess() {
		return _process;
	}

	public void setProcess(String pProcess) {
		_process = pProcess;
	}

}
