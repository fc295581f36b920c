package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractedPromotionPlan;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Links a contract to a promotion plan for an active period. The pending fields hold a
 * future-dated assignment next to the active one.
 */
public class ContractedPromotionPlan extends AbstractDomainObject {
	
	// related PromotionPlan
	private ValueHolderInterface _promotionPlan = new ValueHolder();
	
	// related Contract
	private ValueHolderInterface _contract = new ValueHolder();

	// System ID
	private long _id = Long.MIN_VALUE;
	
	// Valid from date
	private Date _activeFromDate = NullConversion.DATE_NULL_VALUE;
	
	// Valid to date
	private Date _activeUntilDate = NullConversion.DATE_NULL_VALUE;
	
	// Sdp provisioned or not
	private boolean _sdpProvisioned = false;
	
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
	
	// temporary variable, provisioning request
	private ValueHolderInterface _request = new ValueHolder();
	
	// temporary variable, delete flag
	private boolean _isDeletedFlag = false;
	
	/**
	 * used as pending attribute for future valued assignment
	 */
	private ValueHolderInterface _pendingPromotionPlan = new ValueHolder();
	
	/**
	 * used as pending attribute for future valued assignment
	 */
	private Date _pendingValidFromDate = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * used as pending attribute for future valued assignment
	 */
	private Date _pendingValidToDate = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * used as pending attribute for future valued assignment
	 */
	private boolean _isPendingDeletedFlag = false;
	
	/**
	 * @return Returns the id.
	 */
	public long getIDI() {
		
		return _id;
	}
	
	public PromotionPlan getPromotionPlan() {
		
		return (PromotionPlan) _promotionPlan.getValue();
	}

	public void setPromotionPlan(PromotionPlan pPromotionPlan) {
		
		// Unlike setPendingPromotionPlan, this goes through FWValueHolder with this object passed
		// as owner.
		FWValueHolder.setValue(_promotionPlan, pPromotionPlan, this);
	}
	
	public Contract getContract() {
		
		return (Contract) _contract.getValue();
	}

	public void setContract(Contract pContract) {
		
		FWValueHolder.setValue(_contract, pContract, this);
	}
	
	/**
	 * @return Returns the _activeFromDate.
	 */
	public Date getActiveFromDate() {
		
		return _activeFromDate;
	}
	
	/**
	 * @param pActiveFromDate The _activeFromDate to set.
	 */
	public void setActiveFromDate(Date pActiveFromDate) {
		
		this._activeFromDate = pActiveFromDate;
	}
	
	/**
	 * @return Returns the _activeUntilDate.
	 */
	public Date getActiveUntilDate() {
		
		return _activeUntilDate;
	}
	
	/**
	 * @param pActiveUntilDate The _activeUntilDate to set.
	 */
	public void setActiveUntilDate(Date pActiveUntilDate) {
		
		this._activeUntilDate = pActiveUntilDate;
	}
	
	/**
	 * @return Returns the _sdpProvisioned.
	 */
	public boolean isSdpProvisioned() {
		
		return _sdpProvisioned;
	}
	
	/**
	 * @param pSdpProvisioned The _sdpProvisioned to set.
	 */
	public void setSdpProvisioned(Boolean pSdpProvisioned) {
		
		// Unboxing a null argument throws NullPointerException.
		this._sdpProvisioned = pSdpProvisioned.booleanValue();
	}

	/**
	 * @return the class descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException{
		return lookupDescriptor(PContractedPromotionPlan.class);
	}

	public ProvisioningRequestI getRequest() {
		return (ProvisioningRequestI) _request.getValue();
	}

	public void setRequest(ProvisioningRequestI pRequest) {
		_request.setValue(pRequest);
	}

	public boolean isDeletedFlagSet() {
		return _isDeletedFlag;
	}
	
	public PromotionPlan getPendingPromotionPlan() {
		
		return (PromotionPlan) _pendingPromotionPlan.getValue();
	}

	public void setPendingPromotionPlan(PromotionPlan pPendingPromotionPlan) {
		
		_pendingPromotionPlan.setValue(pPendingPromotionPlan);
	}
	
	/**
	 * @return Returns the _pendingValidFromDate.
	 */
	public Date getPendingValidFromDate() {
		
		return _pendingValidFromDate;
	}
	
	/**
	 * @param pPendingValidFromDate The _pendingValidFromDate to set.
	 */
	public void setPendingValidFromDate(Date pPendingValidFromDate) {
		
		this._pendingValidFromDate = pPendingValidFromDate;
	}
	
	/**
	 * @return Returns the _pendingValidToDate.
	 */
	public Date getPendingValidToDate() {
		
		return _pendingValidToDate;
	}
	
	/**
	 * @param pPendingValidToDate The _pendingValidToDate to set.
	 */
	public void setPendingValidToDate(Date pPendingValidToDate) {
		
		this._pendingValidToDate = pPendingValidToDate;
	}
	
	public boolean isPendingDeletedFlagSet() {
		
		return _isPendingDeletedFlag;
	}

	/**
	 * Only sets the flag; nothing here clears it again.
	 */
	public void setPendingDeletedFlag() {
		
		_isPendingDeletedFlag = true;
	}
	
	/**
	 * Indicates, if this contractedpromotionplan belongs to the active or the pending structure
	 * 
	 * @return true, if the contracted promotion plan has pending data assigned to
	 */
	public boolean hasPendingStatus() {
		
		// Any one pending attribute is enough, including a pending deletion with no other pending
		// data.
		return (_isPendingDeletedFlag || !NullConversion.isNull(_pendingValidFromDate)
				|| !NullConversion.isNull(_pendingValidToDate) || getPendingPromotionPlan() != null);
	}
	
	/**
	 * Indicates, if this contracted promotion plan belongs to the active or the pending structure
	 *  
	 * @return true, if only a pending promotion plan and no active one is assigned
	 */
	public boolean isPendingAssignment() {
		
		// True only when nothing is active yet and a pending plan is assigned.
		return (getPromotionPlan() == null && getPendingPromotionPlan() != null);
	}

	/**
	 * Create a system generated id for new CoPromotionPlans
	 */
	protected void createUniqueId() {
		// The new id is drawn from the "MAX_CO_PRO_ID" key counter and registered as this object's
		// primary key.
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		_id = pFactory.getNewPKeyValue("MAX_CO_PRO_ID");
		registerPrimaryKeyValues(new Serializable[] { Long.valueOf(_id) });
	}
	
	/**
	 * If an ContractedPromotionPlan is created for the first time, a unique id is created
	 * for this object.
	 */
	public void postBuild() throws ComponentException, ValidationException {
		// Only new objects get an id; loaded objects keep the one they have.
		if (isNew()) {
			createUniqueId();
		}
	}
	
	/**
	 * Returns true if the current server date lies within the active period.
	 */
	public boolean isActive() {
		Date today= ServerTime.getCurrentDate();
		// Both bounds are inclusive: a current date equal to the from or until date still counts
		// as active.
		if (today.before(_activeFromDate) || today.after(_activeUntilDate)) {
			return false;
		}
		
		return true;
	}
}
