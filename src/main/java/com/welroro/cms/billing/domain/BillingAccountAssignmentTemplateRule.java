package com.welroro.cms.billing.domain;

import com.welroro.Product.bscs_core.Service;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Billing Account Assignment Template Rule
 */
public class BillingAccountAssignmentTemplateRule extends AbstractDomainObject {
	
	/**
	 * The owning version is held in a value holder, as are service and usage type.
	 */
	protected ValueHolderInterface _billingAccountAssignmentTemplateVersion = new ValueHolder();
	/**
	 * A lower value ranks higher when the version picks its highest priority rule. Long.MIN_VALUE
	 * is only the initial value.
	 */
	protected long _priority = Long.MIN_VALUE;
	/**
	 * Profile, charge type and complex condition are kept as nullable ids, not as loaded objects.
	 */
	protected Long _profileId;
	protected ValueHolderInterface _service = new ValueHolder();
	protected Long _chargeTypeId;
	protected ValueHolderInterface _usageType = new ValueHolder();
	protected Long _complexConditionId;
	
	/**
	 * Gets _billingAccountAssignmentTemplateVersion
	 * 
	 * @return _billingAccountAssignmentTemplateVersion
	 */
	public BillingAccountAssignmentTemplateVersion getBillingAccountAssignmentTemplateVersion() {
		return (BillingAccountAssignmentTemplateVersion) FWValueHolder.getValue(_billingAccountAssignmentTemplateVersion);
	}
	
	/**
	 * Sets new _billingAccountAssignmentTemplateVersion
	 * 
	 * @param pBillingAccountAssignmentTemplateVersion - new _billingAccountAssignmentTemplateVersion
	 */
	public void setBillingAccountAssignmentTemplateVersion(BillingAccountAssignmentTemplateVersion pBillingAccountAssignmentTemplateVersion) {
		FWValueHolder.setValue(_billingAccountAssignmentTemplateVersion, pBillingAccountAssignmentTemplateVersion, this);
	}
	
	/**
	 * Gets _priority
	 * 
	 * @return _priority
	 */
	public long getPriority() {
		return _priority;
	}
	
	/**
	 * Sets new _priority
	 * 
	 * @param pPriority - new _priority
	 */
	public void setPriority(long pPriority) {
		_priority = pPriority;
	}
	
	/**
	 * Gets _profileId
	 * 
	 * @return _profileId
	 */
	public Long getProfileId() {
		return _profileId;
	}
	
	/**
	 * Sets new _profileId
	 * 
	 * @param pProfileId - new _profileId
	 */
	public void setProfileId(Long pProfileId) {
		_profileId = pProfileId;
	}
	
	/**
	 * Gets _service
	 * 
	 * @return _service
	 */
	public Service getService() {
		return (Service) FWValueHolder.getValue(_service);
	}
	
	/**
	 * Sets new _service
	 * 
	 * @param pService - new _service
	 * @throws ComponentException
	 */
	public void setService(Service pService) throws ComponentException {
		// setService and setUsageType declare ComponentException; the other setters do not.
		FWValueHolder.setValue(_service, pService, this);
	}
	
	/**
	 * Gets _chargeTypeId
	 * 
	 * @return _chargeTypeId
	 */
	public Long getChargeTypeId() {
		return _chargeTypeId;
	}
	
	/**
	 * Sets new _chargeTypeId
	 * 
	 * @param pChargeTypeId - new _chargeTypeId
	 */
	public void setChargeTypeId(Long pChargeTypeId) {
		_chargeTypeId = pChargeTypeId;
	}
	
	/**
	 * Gets _usageType
	 * 
	 * @return _usageType
	 */
	public UsageType getUsageType() {
		return (UsageType) FWValueHolder.getValue(_usageType);
	}
	
	/**
	 * Sets new _usageType
	 * 
	 * @param pUsageType - new _usageType
	 * @throws ComponentException
	 */
	public void setUsageType(UsageType pUsageType) throws ComponentException {
		FWValueHolder.setValue(_usageType, pUsageType, this);
	}
	
	/**
	 * Gets _complexConditionId
	 * 
	 * @return _complexConditionId
	 */
	public Long getComplexConditionId() {
		return _complexConditionId;
	}
	
	/**
	 * Sets new _complexConditionId
	 * 
	 * @param pComplexConditionId - new _complexConditionId
	 */
	public void setComplexConditionId(Long pComplexConditionId) {
		_complexConditionId = pComplexConditionId;
	}
}
