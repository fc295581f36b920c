/*
 * Holds one unbilled amount for a combination of contract, billing account, complex condition and
 * currency. It has getters only, so values reach it through the protected fields, and each id
 * reads Long.MIN_VALUE until one is assigned.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;

public class BillingAccountUnbilledAmount extends AbstractDomainObject{

	protected long _contractId = Long.MIN_VALUE;
	protected long _billingAccountId = Long.MIN_VALUE;
	protected long _complexConditionId = Long.MIN_VALUE;
	protected long _currencyId = Long.MIN_VALUE;
	/**
	 * Has no sentinel default, unlike the ids, so it stays null until assigned.
	 */
	protected BigDecimal _unbilledAmount;
	
	/**
	 *Default constructor for BillingAccountUnbilledAmount 
	 */
	public BillingAccountUnbilledAmount(){
		super();
	}

	public long getContractId() {
		return _contractId;
	}

	public long getBillingAccountId() {
		return _billingAccountId;
	}

	public long getComplexConditionId() {
		return _complexConditionId;
	}

	public BigDecimal getUnbilledAmount() {
		return _unbilledAmount;
	}

	/**
	 * Returns the raw currency id, not a currency object.
	 */
	public long getCurrency() {
		return _currencyId;
	}
	
	
}
