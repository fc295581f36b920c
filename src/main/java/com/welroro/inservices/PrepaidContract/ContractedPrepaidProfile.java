/*
 * Holds the prepaid side of one contract: the assigned prepaid profile, a history of prepaid
 * lifecycle attribute entries, and audit data, persisted through the descriptor from
 * PContractedPrepaidProfile. The IVR barring date and language are not stored here; they are read
 * from and written to the owning contract's general contract section, so the contract must be set
 * before they are used. The history queries skip pending entries and choose entries by sequence
 * number, returning Long.MIN_VALUE when nothing matches. As a task generation listener it links
 * new tasks to history entries, and copy rebuilds the whole structure on another contract.
 */
package com.welroro.inservices.PrepaidContract;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractTaskGenerationListener;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.persistence.PContractedPrepaidProfile;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedPrepaidProfile extends AbstractDomainObject implements ContractTaskGenerationListener{
	/**
	 * Owning contract; its ID also serves as this object's primary key (see setContract).
	 */
	protected ValueHolderInterface _contract = new ValueHolder(); // 1:1 Contract. Bidirectional

	/**
	 * History entries in list order, which is not necessarily sequence number order; the queries
	 * below depend on that difference.
	 */
	protected ValueHolderInterface _prepaidLifecycleAttributeHistory = new ValueHolder(new Vector(2)); // 1:M PrepaidLifecycleAttributeHistory. Bidirectional

	// Other associations:
	protected ValueHolderInterface _prepaidProfile = new ValueHolder(); // 1:1, Unidirectional, indirection.

	/**
	 * Audit stamps are written by postValidate, not by callers; the public setters take long times
	 * and convert them to Timestamp.
	 */
	protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE; // Data
	protected Timestamp _lastModDate = NullConversion.TIMESTAMP_NULL_VALUE; // Data
	protected String _userLastMod = ""; // Data
	protected boolean _isDeleted = false; // Data
	protected BigDecimal _recordVersion = INIT_REC_VERSION;// Data
	/**
	 * Only "P" is written (setPassedLifeCycleProcessingStatus) and only "E" is tested
	 * (hasErrorLifeCycleProcessingStatus), so the initial "" matches neither.
	 */
	private String _lifeCycleProcessingStatus = ""; // Data
	/**
	 * Long.MIN_VALUE is the unset default here, the same value the history queries return when
	 * they find nothing.
	 */
	protected long _lifeCycleTransactionNumber = Long.MIN_VALUE; // Data

	public static RelationalDescriptor descriptor() throws ComponentException {
		return PContractedPrepaidProfile.descriptor();
	}

	public void setContract(Contract pContract) {
		FWValueHolder.setValue(_contract, pContract, this);
		// Registers the contract's ID as this object's key, so the profile is identified by its
		// contract; pContract must not be null, because getIDI is called on it.
		registerPrimaryKeyValues(new java.io.Serializable[] { pContract.getIDI() });
	}
	public Contract getContract() {
		return (Contract) _contract.getValue();
	}

	public long getEntryDate() {
		return CAASTimeConverter.toCAASTime(_entryDate);
	}
	public void setEntryDate(long pDate) {
		_entryDate = CAASTimeConverter.toTimestamp(pDate);
	}

	public long getLastModDate() {
		return CAASTimeConverter.toCAASTime(_lastModDate);
	}
	public void setLastModDate(long pDate) {
		_lastModDate = CAASTimeConverter.toTimestamp(pDate);
	}
	
	/**
	 * @return Ivr barring date of this contract, taken from its general contract section.
	 */
	public long getIvrBarringDate() {
		// Delegates to the contract's general section, so this throws if no contract is set yet.
		GeneralContractSection contract = getContract().getCompositeContractSection().getGeneralContractSection();
		return CAASTimeConverter.toCAASTime(contract.getIvrBarringDate());
	}
	/**
	 * @param pDate Ivr barring date of this contract, stored in its general contract section.
	 */
	public void setIvrBarringDate(long pDate) {
		GeneralContractSection contract = getContract().getCompositeContractSection().getGeneralContractSection();
		contract.setIvrBarringDate(CAASTimeConverter.toTimestamp(pDate));
	}

	public IvrLanguage getIvrLanguage() {
		return  getContract().getCompositeContractSection().getGeneralContractSection().getIvrLanguageI();
	}
	public void setIvrLanguage(IvrLanguage pIvrLanguage) throws ComponentException {
		getContract().getCompositeContractSection().getGeneralContractSection().setIvrLanguageI(pIvrLanguage);
   	}

	public PrepaidProfile getPrepaidProfile() {
		return (PrepaidProfile) _prepaidProfile.getValue();
	}
	public void setPrepaidProfile(PrepaidProfile pNewProfile) {
		FWValueHolder.setValue(_prepaidProfile, pNewProfile, this);
	}

	public boolean getIsDeleted() {
		return _isDeleted;
	}
	public void setDeleted(boolean pDeleted) {
		_isDeleted = pDeleted;
	}

	@Override
	public void postValidate() {
		// Stamps only modified objects. A new object gets an entry date equal to the same server
		// time as its last modification date, and the current service context user is recorded as
		// the last modifier.
		if (getModified()) {
			_lastModDate = ServerTime.getCurrentTime();
			if (isNew()) {
				_entryDate = _lastModDate;
			}
			_userLastMod = ServiceContext.getCurrent().getUser().getName();
		}
	}

	/**
	 * Verifies that the prepaid profile has a current version
	 * and that the composite product is compatible with the prepaid profile.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void validate() throws ComponentException, ValidationException {
		// Deleted profiles skip both checks.
		if (getIsDeleted()) {
			return;
		}
		ContractedCompositeProduct lCpp = (ContractedCompositeProduct) getContract().getContractedCompositeProductI();
		CompositeProductI cp = lCpp.getCurrentCompositeProduct(); 
		// Without a current profile version, validation fails with IN.id0025 and the profile ID.
		PrepaidProfileVersion lPpVer = getPrepaidProfile().getCurrentVersion(true);
		if (lPpVer == null) {
			throw new ValidationException("IN.id0025", new Object[] { Long.valueOf(getPrepaidProfile().getPrepaidProfileId()) });
		}
			
		// Verify compatibility between the prepaid profile and the composite product
		List<CompositeProductHandleI> lCompatCcp = getPrepaidProfile().getCompositeProductHandle();
		// The handle of the contract's current composite product must be in the profile's
		// compatible list, otherwise IN.id0024 reports the product ID, its short name and the
		// profile ID.
		if (!lCompatCcp.contains(cp.getCompositeProductHandleI())) {
			throw new ValidationException("IN.id0024", new Object[] { 
				Long.valueOf(cp.getIDI()),
				lCpp.getCompositeProductI().getShortNameI(),
				Long.valueOf(getPrepaidProfile().getPrepaidProfileId()) });
		}
	}

	public Vector<PrepaidLifecycleAttributeHistory> getPrepaidLifecycleAttributeHistory() {
		return (Vector) _prepaidLifecycleAttributeHistory.getValue();
	}

	/**
	 * @return The last history entry, whether it is pending or not,
	 *         or null if the history is empty.
	 */
	public PrepaidLifecycleAttributeHistory getLastPrepaidLCAttrHistoryEntry() {
		Vector<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		if (lHistory.isEmpty()) {
			return null;
		}
		// "Last" means last by list position, not highest sequence number.
		return lHistory.lastElement();
	}

	/**
	 * @return The most recent pending prepaid lifecycle attribute entry,
	 *         or null if there is no pending entry.
	 */
	public PrepaidLifecycleAttributeHistory getPendingPrepaidLCAttrHistoryEntry() {
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		int i = lHistory.size();
		// Scans from the end, so the pending entry nearest the end of the list wins; for [done,
		// pending, pending] it returns the third entry.
		while (--i >= 0) {
			PrepaidLifecycleAttributeHistory lCrtHistEntry = lHistory.get(i);
			if (lCrtHistEntry.isPending()) {
				return lCrtHistEntry;
			}
		}
		return null;
	}

	/**
	 * Indicates if there is a pending history entry.
	 */
	public boolean hasPendingPrepaidLCAttrHistoryEntry() {
		return null != getPendingPrepaidLCAttrHistoryEntry();
	}
	
	/**
	 * @return The non-pending prepaid lifecycle attribute entry with the highest
	 *         sequence number, or null if there is none.
	 */
	public PrepaidLifecycleAttributeHistory getCurrentPrepaidLCAttrHistoryEntry() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				// Last state saved, but not approved yet
				continue;
			}
			
			// Selects by sequence number rather than position, and the strict comparison keeps the
			// earlier entry on ties. Example: seqNos 3, 5 (pending), 4 give the entry with seqNo
			// 4.
			if (lCurrentEntry == null ||
				lCurrentEntry.getSeqNo() < lCrtHistEntry.getSeqNo()) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		return lCurrentEntry;
	}

	/**
	 * Adds a history entry; fails if a pending entry already exists.
	 */
	public void addPrepaidLCAttrHistoryEntry(PrepaidLifecycleAttributeHistory pNewHist) throws ComponentException, ValidationException {
		// At most one pending entry may exist at a time when adding through this method; otherwise
		// IN.id0018 reports the contract ID and public key.
		if (hasPendingPrepaidLCAttrHistoryEntry()) {
			throw new ValidationException("IN.id0018", new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey() });
		}
		addPrepaidLifecycleAttributeHistory(pNewHist);
	}

	
	/**
	 * Unguarded add, used by copy so that pending entries are carried over without tripping the
	 * IN.id0018 check.
	 */
	protected void addPrepaidLifecycleAttributeHistory(PrepaidLifecycleAttributeHistory pNewHist) throws ComponentException, ValidationException {
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		lHistory.add(pNewHist);
		// The list is changed in place and then handed back to the value holder through
		// FWValueHolder.setDirectValue.
		FWValueHolder.setDirectValue(_prepaidLifecycleAttributeHistory, lHistory, this);
	}

	public long getLastActiveDateModificationTimestamp() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				continue;
			}
			
			// Because && binds tighter than ||, a later entry replaces the chosen one only when
			// its seqNo is higher and its active expiry date differs from the chosen entry's. The
			// result is the entry date of that entry, or Long.MIN_VALUE when there is no
			// non-pending entry.
			if (lCurrentEntry == null ||
				lCurrentEntry.getSeqNo() < lCrtHistEntry.getSeqNo() &&
				!lCurrentEntry.getActiveExpiryDate().equals(lCrtHistEntry.getActiveExpiryDate())) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		if (lCurrentEntry == null) {
			return Long.MIN_VALUE;
		}
		return lCurrentEntry.getEntryDate();
	}

	public long getLastPassiveDateModificationTimestamp() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				continue;
			}
			
			// Same selection as getLastActiveDateModificationTimestamp, but comparing passive
			// expiry dates.
			if (lCurrentEntry == null ||
				lCurrentEntry.getSeqNo() < lCrtHistEntry.getSeqNo() &&
				!lCurrentEntry.getPassiveExpiryDate().equals(lCrtHistEntry.getPassiveExpiryDate())) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		if (lCurrentEntry == null) {
			return Long.MIN_VALUE;
		}
		return lCurrentEntry.getEntryDate();
	}

	public long getFirstActivationTimestamp() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				continue;
			}
			
			// Keeps the lowest seqNo among non-pending entries whose lifecycle state name is "A",
			// so it returns the earliest such entry's entry date.
			if ((lCurrentEntry == null || 
				lCurrentEntry.getSeqNo() > lCrtHistEntry.getSeqNo()) &&
				"A".equals(lCrtHistEntry.getLifecycleState().getName())) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		if (lCurrentEntry == null) {
			return Long.MIN_VALUE;
		}
		return lCurrentEntry.getEntryDate();
	}

	public long getLastRefillTimestamp() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				continue;
			}
			
			// Keeps the highest seqNo among non-pending entries whose lifecycle event is "REF";
			// entries without an event are skipped.
			if ((lCurrentEntry == null || 
				lCurrentEntry.getSeqNo() < lCrtHistEntry.getSeqNo()) &&
				lCrtHistEntry.getLifecycleEvent() != null &&
				"REF".equals(lCrtHistEntry.getLifecycleEvent().getName())) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		if (lCurrentEntry == null) {
			return Long.MIN_VALUE;
		}
		return lCurrentEntry.getEntryDate();
	}

	public long getFirstInstallationTimestamp() {
		PrepaidLifecycleAttributeHistory lCurrentEntry = null;
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lCrtHistEntry : lHistory) {
			if (lCrtHistEntry.isPending()) {
				continue;
			}
			
			// Keeps the lowest seqNo among non-pending entries whose lifecycle event is "INS",
			// mirroring getLastRefillTimestamp but taking the earliest entry.
			if ((lCurrentEntry == null ||
				lCurrentEntry.getSeqNo() > lCrtHistEntry.getSeqNo()) &&
				lCrtHistEntry.getLifecycleEvent() != null &&
				"INS".equals(lCrtHistEntry.getLifecycleEvent().getName())) {
				lCurrentEntry = lCrtHistEntry;
			}
		}
		if (lCurrentEntry == null) {
			return Long.MIN_VALUE;
		}
		return lCurrentEntry.getEntryDate();
	}

	@Override
	public void afterPostTaskGeneration(List<ActionDetailsI> pActionList) {
		// do nothing
	}

	@Override
	public void afterTaskGeneration(List<ActionDetailsI> pActionList) {
		// Only the first matching action is handled. An activation or lifecycle change action
		// stops the loop only when a pending entry exists to receive its new task; otherwise
		// scanning continues.
		int lSize = pActionList.size();
		for (int i = 0; i < lSize; i++) {
			ActionDetailsI lActionDetailsI = pActionList.get(i);
			if (lActionDetailsI.ActionId == ContractSettings.CONTRACT_ACTIVATION ||
				lActionDetailsI.ActionId == TaskManagementSettings.CONTRACT_LIFE_CYCLE_CHANGE) {
				PrepaidLifecycleAttributeHistory lHistoryEntry = getPendingPrepaidLCAttrHistoryEntry();
				if (lHistoryEntry != null) {
					lHistoryEntry.setRequest(lActionDetailsI.NewTask);
					return;
				}
			}
			else if (lActionDetailsI.ActionId == TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION) {
				// Entries are left untouched when the current lifecycle state is "D"
				PrepaidLifecycleAttributeHistory lCurrentEntry = getCurrentPrepaidLCAttrHistoryEntry();
				// If the current non-pending entry is in state "D", the takeover leaves every
				// entry untouched. Otherwise every entry, pending or not, gets the takeover's new
				// task.
				if (lCurrentEntry != null &&
					"D".equals(lCurrentEntry.getLifecycleState().getName())) {
					return;
				}
				
				List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
				for (PrepaidLifecycleAttributeHistory lHistoryEntry : lHistory) {
					lHistoryEntry.setRequest(lActionDetailsI.NewTask);
				}
				return;
			}
		}
	}

	@Override
	public void beforeTaskGeneration(List<ActionDetailsI> pActionList) {
		// do nothing
	}
	
	public ContractedPrepaidProfile copy(Contract pTarget) throws ComponentException {
		// Created through AbstractFactory with the runtime class, so subclasses copy as their own
		// type.
		ContractedPrepaidProfile lNewContractedPrepaidProfile = (ContractedPrepaidProfile) AbstractFactory.createObject(getClass());
		// The contract must be set first, because setIvrBarringDate writes into pTarget's general
		// contract section. The IVR language is not copied here.
		lNewContractedPrepaidProfile.setContract(pTarget);
		lNewContractedPrepaidProfile.setIvrBarringDate(getIvrBarringDate());
		// The prepaid profile reference is shared, while history entries are rebuilt with the new
		// object as owner.
		lNewContractedPrepaidProfile.setPrepaidProfile(getPrepaidProfile());
		List<PrepaidLifecycleAttributeHistory> lHistory = getPrepaidLifecycleAttributeHistory();
		for (PrepaidLifecycleAttributeHistory lHistoryEntry : lHistory) {
			lNewContractedPrepaidProfile.addPrepaidLifecycleAttributeHistory(lHistoryEntry.copy(lNewContractedPrepaidProfile));
		}
		return lNewContractedPrepaidProfile;
	}
	public void setPassedLifeCycleProcessingStatus() {
		// Marks lifecycle processing as passed; nothing in this class sets "E".
		_lifeCycleProcessingStatus = "P";
	}
	public boolean hasErrorLifeCycleProcessingStatus() {
		return "E".equals(_lifeCycleProcessingStatus);
	}
}
