/*
 * Associates one contract with a call detail handler process package and carries that contract's
 * process status and its effective start and end dates. The public constructor sets both
 * associations, which are held in EclipseLink value holders and have no setters. New instances
 * register an empty primary key array in postBuild.
 */
package com.welroro.cms.billing.domain;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CallDetailHandlerProcessContract extends AbstractDomainObject {


	private ValueHolderInterface _cdhProcessPackage = new ValueHolder();
	private ValueHolderInterface _contract = new ValueHolder();
	/**
	 * A boxed Character that starts at Character.MAX_VALUE. The setter also accepts null, so
	 * callers of getProcessStatus should expect either value.
	 */
	private Character _processStatus = Character.MAX_VALUE; 
	/**
	 * Both effective dates start at NullConversion.DATE_NULL_VALUE rather than null and keep it
	 * until their setters run.
	 */
	private Date _effectiveStartDate = NullConversion.DATE_NULL_VALUE;
	private Date _effectiveEndDate = NullConversion.DATE_NULL_VALUE;
	
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
	
	/**
	 * The protected no-argument constructor leaves both links empty, so other callers have only
	 * the two-argument constructor.
	 */
	protected CallDetailHandlerProcessContract() {
		super();
	}
	
	public CallDetailHandlerProcessContract(CallDetailHandlerProcessPackage pCdhProcessPackage, Contract pContract) {
		super();
		_cdhProcessPackage.setValue(pCdhProcessPackage);
		_contract.setValue(pContract);
	}

	public CallDetailHandlerProcessPackage getCallDetailHandlerProcessPackage() {
		return (CallDetailHandlerProcessPackage) _cdhProcessPackage.getValue();
	}

	public Contract getContract() {
		return (Contract) _contract.getValue();
	}
	
	public Character getProcessStatus() {
		return _processStatus;
	}


	public void setProcessStatus(Character pProcessStatus) {
		_processStatus = pProcessStatus;
	}

	public Date getEffectiveStartDate() {
		return _effectiveStartDate;
	}

	public void setEffectiveStartDate(Date pEffectiveStartDate) {
		_effectiveStartDate = pEffectiveStartDate;
	}

	public Date getEffectiveEndDate() {
		return _effectiveEndDate;
	}

	public void setEffectiveEndDate(Date pEffectiveEndDate) {
		_effectiveEndDate = pEffectiveEndDate;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() {
		if (isNew()) {
			registerPrimaryKeyValues(new Serializable[0]);
		}
	}

	
}
