package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PBundleInstanceHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BundleInstanceHistory extends AbstractDomainObject {

	/** Key word substitution - do not edit */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/BundleInstanceHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _profileId = Long.MIN_VALUE;

	protected long _contractId = Long.MIN_VALUE;

	protected long _serviceCode = Long.MIN_VALUE;

	protected long _seqNo = Long.MIN_VALUE;

	protected long _historySeqNo = Long.MIN_VALUE;

	protected Timestamp _purchasedDate;

	protected long _bundleVersion = Long.MIN_VALUE;

	protected Timestamp _validFromDate;

	protected Timestamp _validToDate;

	protected Timestamp _entryDate;

	protected char _status = 0xffff;

	protected Timestamp _termination;

	protected String _bundlePurchaseId;

	protected ValueHolderInterface _contract = new ValueHolder();

	/**
	 * Looks up the persistence descriptor of this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBundleInstanceHistory.class);
	}
	
	/**
	 * @return Returns the _profileId.
	 */
	public long getProfileId() {
		return _profileId;
	}

	/**
	 * @param pProfileId
	 *            The _profileId to set.
	 */
	public void setProfileId(long pProfileId) {
		_profileId = pProfileId;
	}

	/**
	 * @return Returns the _contractId.
	 */
	public long getContractId() {
		return _contractId;
	}

	/**
	 * @param pContractId
	 *            The _contractId to set.
	 */
	public void setContractId(long pContractId) {
		this._contractId = pContractId;
	}

	/**
	 * @return Returns the _serviceCode.
	 */
	public long getServiceCode() {
		return _serviceCode;
	}

	/**
	 * @param pServiceCode
	 *            The _serviceCode to set.
	 */
	public void setServiceCode(long pServiceCode) {
		this._serviceCode = pServiceCode;
	}

	/**
	 * @return Returns the _seqNo.
	 */
	public long getSeqNo() {
		return _seqNo;
	}

	/**
	 * @param pSeqNo
	 *            The _seqNo to set.
	 */
	public void setSeqNo(long pSeqNo) {
		this._seqNo = pSeqNo;
	}

	/**
	 * @return Returns the _historySeqNo.
	 */
	public long getHistorySeqNo() {
		return _historySeqNo;
	}

	/**
	 * @param pHistorySeqNo
	 *            The _historySeqNo to set.
	 */
	public void setHistorySeqNo(long pHistorySeqNo) {
		this._historySeqNo = pHistorySeqNo;
	}

	/**
	 * @return Returns the _purchasedDate.
	 */
	public Timestamp getPurchasedDate() {
		return _purchasedDate;
	}

	/**
	 * @param pPurchasedDate
	 *            The _purchasedDate to set.
	 */
	public void setPurchasedDate(Timestamp pPurchasedDate) {
		this._purchasedDate = pPurchasedDate;
	}

	/**
	 * @return Returns the _bundleVersion.
	 */
	public long getBundleVersion() {
		return _bundleVersion;
	}

	/**
	 * @param pBundleVersion
	 *            The _bundleVersion to set.
	 */
	public void setBundleVersion(long pBundleVersion) {
		this._bundleVersion = pBundleVersion;
	}

	/**
	 * @return Returns the _validFromDate.
	 */
	public Timestamp getValidFromDate() {
		return _validFromDate;
	}

	/**
	 * @param pValidFromDate
	 *            The _validFromDate to set.
	 */
	public void setValidFromDate(Timestamp pValidFromDate) {
		this._validFromDate = pValidFromDate;
	}

	/**
	 * @return Returns the _validToDate.
	 */
	public Timestamp getValidToDate() {
		return _validToDate;
	}

	/**
	 * @param pValidToDate
	 *            The _validToDate to set.
	 */
	public void setValidToDate(Timestamp pValidToDate) {
		this._validToDate = pValidToDate;
	}

	/**
	 * @return Returns the _entryDate.
	 */
	public Timestamp getEntryDate() {
		return _entryDate;
	}

	/**
	 * @param pEntryDate
	 *            The _entryDate to set.
	 */
	public void setEntryDate(Timestamp pEntryDate) {
		this._entryDate = pEntryDate;
	}

	/**
	 * @return Returns the _status.
	 */
	public char getStatus() {
		return _status;
	}

	/**
	 * @param pStatus
	 *            The _status to set.
	 */
	public void setStatus(char pStatus) {
		this._status = pStatus;
	}

	/**
	 * @return Returns the _termination.
	 */
	public Timestamp getTermination() {
		return _termination;
	}

	/**
	 * @param pTermination
	 *            The _termination to set.
	 */
	public void setTermination(Timestamp pTermination) {
		this._termination = pTermination;
	}

	/**
	 * @return Returns the _bundlePurchaseId.
	 */
	public String getBundlePurchaseId() {
		return _bundlePurchaseId;
	}

	/**
	 * @param pBundlePurchaseId
	 *            The _bundlePurchaseId to set.
	 */
	public void setBundlePurchaseId(String pBundlePurchaseId) {
		this._bundlePurchaseId = pBundlePurchaseId;
	}

	/**
	 * @return Returns the _contract.
	 */
	public ValueHolderInterface getContract() {
		return _contract;
	}

	/**
	 * @param pContract
	 *            The _contract to set.
	 */
	public void setContract(ValueHolderInterface pContract) {
		this._contract = pContract;
	}

}
