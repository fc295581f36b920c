/*
 * Records one benefit event for a contract: the contract and benefit ids, an action code, a detail
 * text, the event time and one of three target identifiers. A new record gets its primary key in
 * postBuild from the key factory's MAX_BENEFIT_HISTORY_ID counter. fillContractedBenefitHistory
 * copies the ids from the given contract and offering and stamps the current server time.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;

public class ContractedBenefitHistory extends AbstractDomainObject {
	
	/**
	 * Long.MIN_VALUE here and in the id fields below is the initial value; only fields that are
	 * explicitly set change from it.
	 */
	private long _id = Long.MIN_VALUE;
	
	private long _contractId = Long.MIN_VALUE;
	
	private long _benefitId = Long.MIN_VALUE;
	
	private long _sncode = Long.MIN_VALUE;
	
	private String _individualMicroCellShortDescription = "";
	
	private long _freeUnitPackageId = Long.MIN_VALUE;
	
	private String _action = "";
	
	private Timestamp _eventDate = NullConversion.TIMESTAMP_NULL_VALUE;
	
	private String _detail = "";

	@Override
	public long getId() {
		return _id;
	}

	public void setId(long pId) {
		_id = pId;
	}

	public long getContractId() {
		return _contractId;
	}

	public void setContractId(long pContractId) {
		_contractId = pContractId;
	}

	public long getBenefitId() {
		return _benefitId;
	}

	public void setBenefitId(long pBenefitId) {
		_benefitId = pBenefitId;
	}

	public long getSncode() {
		return _sncode;
	}

	public void setSncode(long pSncode) {
		_sncode = pSncode;
	}

	public String getIndividualMicroCellShortDescription() {
		return _individualMicroCellShortDescription;
	}

	public void setIndividualMicroCellShortDescription(String pIndividualMicroCellShortDescription) {
		_individualMicroCellShortDescription = pIndividualMicroCellShortDescription;
	}

	public long getFreeUnitPackageId() {
		return _freeUnitPackageId;
	}

	public void setFreeUnitPackageId(long pFreeUnitPackageId) {
		_freeUnitPackageId = pFreeUnitPackageId;
	}

	public String getAction() {
		return _action;
	}

	public void setAction(String pAction) {
		_action = pAction;
	}

	public Timestamp getEventDate() {
		return _eventDate;
	}

	public void setEventDate(Timestamp pEventDate) {
		_eventDate = pEventDate;
	}

	public String getDetail() {
		return _detail;
	}

	public void setDetail(String pDetail) {
		_detail = pDetail;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.DomainObject#postBuild()
	 */
	@Override
	public void postBuild() throws ComponentException, ValidationException {
		super.postBuild();
		// Only new objects draw a key, so records that are not new keep their existing id.
		if (isNew()) {
			setId(FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_BENEFIT_HISTORY_ID"));
			registerPrimaryKeyValues(new Serializable[] { getId() });
		}
	}

	/**
	 * Fills this history entry. Only one of micro cell description, free unit
	 * package id or service code is stored, in this order of precedence.
	 */
	public void fillContractedBenefitHistory(Contract pContract, BenefitOffering pBenefitOffering, long pSNCode,
			String pImcShortDescription, long pFuPackId, String pAction, String pDetail) {
		// pContract and pBenefitOffering are dereferenced directly, so a null for either throws a
		// NullPointerException before any field is set.
		setContractId(pContract.getIDI());
		setBenefitId(pBenefitOffering.getIDI());
		setAction(pAction);
		// The event time comes from the server clock, not from the caller.
		setEventDate(ServerTime.getCurrentTime());
		setDetail(pDetail);

		// Example: if the description counts as null and pFuPackId does not, only the package id
		// is stored; the service code keeps its Long.MIN_VALUE initial value even when pSNCode is
		// given.
		if (!NullConversion.isNull(pImcShortDescription)) {
			setIndividualMicroCellShortDescription(pImcShortDescription);
		} else if (!NullConversion.isNull(pFuPackId)) {
			setFreeUnitPackageId(pFuPackId);
		} else {
			setSncode(pSNCode);
		}
	}
	
}
