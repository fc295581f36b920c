/*
 * Package record that belongs to one call detail statement request and one customer set. It is
 * identified by a package id supplied by the caller and carries a process status, a
 * zero-charge-part-number flag and an optional business unit. The constructor fixes the request
 * and the customer set, while the business unit is added later through setBusinessUnit.
 * CallDetailHandlerProcessContract objects point back to a package of this type.
 */
package com.welroro.cms.billing.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import java.io.Serializable;
import java.math.BigDecimal;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CallDetailHandlerProcessPackage extends AbstractDomainObject {

	private Long _packageId = Long.MIN_VALUE; //PACKAGE_ID
	private Character _processStatus = Character.MAX_VALUE; //PROCESS_STATUS
	
	private boolean _zeroChargePartNumber = false;//ZERO_CHARGE_PARTNUM
	private ValueHolderInterface _cdsRequest = new ValueHolder();
	private ValueHolderInterface _customerSet = new ValueHolder();
	/**
	 * No constructor fills this link, so getBusinessUnit returns null until setBusinessUnit is
	 * called.
	 */
	private ValueHolderInterface _businessUnit = new ValueHolder();
	
	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	protected CallDetailHandlerProcessPackage() {
		super();
	}
	
	public CallDetailHandlerProcessPackage(CallDetailStatementRequest pCdsRequest, Long pPackageId, CustomerSet customerSet) {
		super();
		_cdsRequest.setValue(pCdsRequest);
		// The id comes straight from the caller. Passing null stores null in place of the
		// Long.MIN_VALUE default, and nothing here checks for duplicates.
		_packageId = pPackageId;
		_customerSet.setValue(customerSet);
	}

	public CallDetailStatementRequest getCallDetailStatementRequest() {
		return (CallDetailStatementRequest) _cdsRequest.getValue();
	}

	public Long getPackageId() {
		return _packageId;
	}

	public Character getProcessStatus() {
		return _processStatus;
	}

	public void setProcessStatus(Character processStatus) {
		this._processStatus = processStatus;
	}

	public CustomerSet getCustomerSet() {
		return (CustomerSet) _customerSet.getValue();
	}

	public BusinessUnit getBusinessUnit() {
		return (BusinessUnit) _businessUnit.getValue();
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this._businessUnit.setValue(businessUnit);
	}

	public boolean isZeroChargePartNumber() {
		return _zeroChargePartNumber;
	}

	public void setZeroChargePartNumber(boolean zeroChargePartNumber) {
		this._zeroChargePartNumber = zeroChargePartNumber;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() {
		// New objects register an empty key array even though a package id is held, so the id is
		// not passed as a key here.
		if (isNew()) {
			registerPrimaryKeyValues(new Serializable[0]);
		}
	}

	
}
