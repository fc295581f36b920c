/*
 * Ties one contract to a call detail statement request, and also holds the contract holder's org
 * node and an age-out date. The org node is not passed in but is read from the contract during
 * construction. All three links sit in value holders and have no setters.
 */
package com.welroro.cms.billing.domain;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CallDetailStatementContract extends AbstractDomainObject {


	private ValueHolderInterface _cdsRequest = new ValueHolder();
	private ValueHolderInterface _orgNode = new ValueHolder();
	private ValueHolderInterface _contract = new ValueHolder();
	/**
	 * Starts at NullConversion.DATE_NULL_VALUE and keeps it until setAgeOutDate assigns a date.
	 */
	private Date _ageOutDate = NullConversion.DATE_NULL_VALUE;
	
	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	
	protected CallDetailStatementContract() {
		super();
	}
	
	public CallDetailStatementContract(CallDetailStatementRequest pCdsRequest, Contract pContract) {
		super();
		_cdsRequest.setValue(pCdsRequest);
		_contract.setValue(pContract);
		// pContract must not be null, because its holder is read here. A null contract throws
		// NullPointerException after the request and the contract have already been stored.
		_orgNode.setValue(pContract.getContractHolderI());
	}


	public CallDetailStatementRequest getCallDetailStatementRequest() {
		return (CallDetailStatementRequest) _cdsRequest.getValue();
	}


	public Date getAgeOutDate() {
		return _ageOutDate;
	}

	public void setAgeOutDate(Date ageOutDate) {
		this._ageOutDate = ageOutDate;
	}

	public OrgNode getOrgNode() {
		return (OrgNode) _orgNode.getValue();
	}

	public Contract getContract() {
		return (Contract) _contract.getValue();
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
