package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Billing account assignment template version
 */
public class BillingAccountAssignmentTemplateVersion extends AbstractDomainObject {
	
	protected ValueHolderInterface _billingAccountAssignmentTemplate = new ValueHolder();
	/**
	 * The template treats the highest number as its last version. Starts at Long.MIN_VALUE.
	 */
	protected long _version = Long.MIN_VALUE;
	/**
	 * The template's date lookup compares this value with before().
	 */
	protected Timestamp _validFrom;
	protected ValueHolderInterface _rules = new ValueHolder();
	
	/**
	 * Gets _billingAccountAssignmentTemplate
	 * 
	 * @return _billingAccountAssignmentTemplate
	 */
	public BillingAccountAssignmentTemplate getBillingAccountAssignmentTemplate() {
		return (BillingAccountAssignmentTemplate) FWValueHolder.getValue(_billingAccountAssignmentTemplate);
	}
	
	/**
	 * Sets new _billingAccountAssignmentTemplate
	 * 
	 * @param pBillingAccountAssignmentTemplate - new _billingAccountAssignmentTemplate
	 */
	public void setBillingAccountAssignmentTemplate(BillingAccountAssignmentTemplate pBillingAccountAssignmentTemplate) {
		FWValueHolder.setValue(_billingAccountAssignmentTemplate, pBillingAccountAssignmentTemplate, this);
	}
	
	/**
	 * Gets _version
	 * 
	 * @return _version
	 */
	public long getVersion() {
		return _version;
	}
	
	/**
	 * Sets new _version
	 * 
	 * @param pVersion - new _version
	 */
	public void setVersion(long pVersion) {
		_version = pVersion;
	}
	
	/**
	 * Gets _validFrom
	 * 
	 * @return _validFrom
	 */
	public Timestamp getValidFrom() {
		return _validFrom;
	}
	
	/**
	 * Sets new _validFrom
	 * 
	 * @param pValidFrom - new _validFrom
	 */
	public void setValidFrom(Timestamp pValidFrom) {
		_validFrom = pValidFrom;
	}
	
	/**
	 * Gets _rules
	 * 
	 * @return _rules
	 */
	@SuppressWarnings("unchecked")
	public List<BillingAccountAssignmentTemplateRule> getBillingAccountAssignmentTemplateRules() {
		return (List<BillingAccountAssignmentTemplateRule>) FWValueHolder.getValue(_rules);
	}
	
	/**
	 * Sets new _rules
	 * 
	 * @param pRules - new _rules
	 */
	public void setRules(List<BillingAccountAssignmentTemplateRule> pRules) {
		// The setter name differs from the getter getBillingAccountAssignmentTemplateRules.
		FWValueHolder.setValue(_rules, pRules, this);
	}	
	
	/**
	 * Returns highest priority rule
	 * @return highest piority rule
	 */
	public BillingAccountAssignmentTemplateRule getHighestPriorityBillingAccountAssignmentTemplateRule() {
		// The lowest priority number is the highest priority, and ties keep the earlier rule. For
		// priorities 5, 2, 2 it returns the first rule with 2. Returns null when there are no
		// rules.
		List<BillingAccountAssignmentTemplateRule> rules = this.getBillingAccountAssignmentTemplateRules();
		BillingAccountAssignmentTemplateRule minPriorityRule = null;
		for (BillingAccountAssignmentTemplateRule rule : rules) {
	        if (minPriorityRule == null || rule.getPriority() < minPriorityRule.getPriority()) {
	        	minPriorityRule = rule;
	        }
	    }
		return minPriorityRule;
	}
	
}
