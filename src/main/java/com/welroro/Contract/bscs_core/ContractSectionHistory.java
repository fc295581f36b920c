/*
 * One dated version of a contract section, holding a version ID, valid-from date, audit fields for
 * the last modifier and a lazily held link to the contract. The version ID is assigned when the
 * contract is set, as one above the highest ID among the owning section's versions. The insert and
 * update hooks fill the audit fields, and on insert also a missing valid-from date. Subclasses
 * supply copying of their data and the owning section.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public abstract class ContractSectionHistory extends AbstractDomainObject {
    
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts at Long.MIN_VALUE. setContract assigns a real number while NullConversion.isNull
	 * reports this value as null.
	 */
	protected long _versionId = Long.MIN_VALUE;
	protected Date _validFrom;
	protected String _lastModUser;
	/**
	 * Holds a null placeholder until preInsert records the insert time.
	 */
	protected Timestamp _lastModDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected ValueHolderInterface _contract = new ValueHolder();


	public long getVersionId() {
		return this._versionId;
	}
	
	public void setVersionId(long pVersionId) {
		this._versionId = pVersionId;
	}
	
	public Date getValidFrom() {
		return _validFrom;
	}
		
	public void setValidFrom(Date pValidFrom) {
		this._validFrom = pValidFrom;
	}

	
	public long getNextFreeVersionId() throws ComponentException {
		// Starting from 0 means versions without a positive ID are ignored. Example: IDs 1, 2 and
		// 5 give 6, and an empty history gives 1.
		long maxVersionId = 0;
		ContractSection section = getContractSection();
		// The owning section's history must already contain its versions for the maximum to be
		// correct.
		List<ContractSectionHistory> historyList = section.getHistory();
		Iterator<ContractSectionHistory> historyIter = historyList.iterator();
		while (historyIter.hasNext()) {
			ContractSectionHistory history = historyIter.next();
			if (maxVersionId < history.getVersionId()) {
				maxVersionId = history.getVersionId();
			}
		}
		return maxVersionId + 1;
	}

	public abstract void copyInto(ContractSectionHistory pTarget) throws ComponentException;
	
	public String getLastModUser() {
		return _lastModUser;
	}
	
	public void setLastModUser(String pLastModUser) {
		this._lastModUser = pLastModUser;
	}
	
	public abstract ContractSection getContractSection() throws ComponentException;

	/**
	 * Same check as on the section, but it takes the contract type from this version's own
	 * contract link.
	 */
	public void checkSubsectionUsed(String pSectionName, String pSubsectionName) throws ComponentException,
			ValidationException {
		ContractType contractType = getContract().getContractType();
		ContractSectionType contractSectionType = contractType.getContractSectionTypeByName(pSectionName);
		boolean isUsed = contractSectionType != null
				&& contractSectionType.isSubsectionUsed(contractType, pSubsectionName);
		if (!isUsed) {
			throw new ValidationException("CMS.Contract.Section.Subsection.NotAllowed", new Object[] {pSectionName, pSubsectionName, contractType.getShortName(), getContract().getPublicKey()});
		}
	}
	

	@Override
	public void preInsert() {
		// set the user who creates this entry
		this._lastModUser = ServiceContext.getCurrent().getUser().getName();
		this._lastModDate = ServerTime.getCurrentTime();
		// A version stored without a valid-from date becomes valid from its insert time.
		if (_validFrom == null) {
			_validFrom = _lastModDate;
		}
	}

	@Override
	public void preUpdate() {
		// Audit fields change only when the object is marked modified, so unchanged versions keep
		// their last modifier.
		if (getModified()) {
			// set the user who updates this entry
			this._lastModUser = ServiceContext.getCurrent().getUser().getName();
			this._lastModDate = ServerTime.getCurrentTime();
		}
	}
	
	protected Contract getContract() {
		return (Contract) FWValueHolder.getValue(_contract);
	}

	protected void setContract(Contract pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract, this);
		// Only a version without an ID gets numbered, so setting the contract again keeps the
		// existing ID.
		if(NullConversion.isNull(getVersionId())) {
			this.setVersionId(this.getNextFreeVersionId());
		}
	}

}
