/*
 * Links one customer org node to a billing run's information record, together with that customer's
 * customer set, and carries an entry date and an age-out date. The public constructor takes the
 * customer set from the given customer, so through that constructor both links come from the same
 * CustomerOrgNode. The related objects sit in EclipseLink value holders, and each getter casts the
 * held value back to its type.
 */
package com.welroro.cms.billing.domain;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingProcessCustomer extends AbstractDomainObject {

	private ValueHolderInterface _billingProcessInformation = new ValueHolder();
	private ValueHolderInterface _customerSet = new ValueHolder();
	private ValueHolderInterface _orgNode = new ValueHolder();

	/**
	 * Both dates start at NullConversion.TIMESTAMP_NULL_VALUE rather than null and keep it until a
	 * setter assigns them.
	 */
	private Date _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private Date _ageOutDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private BigDecimal _recordVersion = INIT_REC_VERSION;

	protected BillingProcessCustomer() {
		super();
	}

	public BillingProcessCustomer(BillingProcessInformation pBillingProcessInformation,
			CustomerOrgNode pCustomer) {
		super();
		_billingProcessInformation.setValue(pBillingProcessInformation);
		// pCustomer must not be null, because its customer set is read here before the node itself
		// is stored; a null throws NullPointerException.
		_customerSet.setValue(pCustomer.getCustomerSet());
		_orgNode.setValue(pCustomer);
	}

	public BillingProcessInformation getBillingProcessInformation() {
		return (BillingProcessInformation) _billingProcessInformation.getValue();
	}

	public CustomerSet getCustomerSet() {
		return (CustomerSet) _customerSet.getValue();
	}

	public OrgNode getOrgNode() {
		return (OrgNode) _orgNode.getValue();
	}

	public void setEntryDate(Date pEntryDate) {
		_entryDate = pEntryDate;
	}

	public Date getEntryDate() {
		return _entryDate;
	}

	public void setAgeOutDate(Date pAgeOutDate) {
		_ageOutDate = pAgeOutDate;
	}

	public Date getAgeOutDate() {
		return _ageOutDate;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() {
		// Only new objects register primary key values, and they pass an empty array.
		if (isNew()) {
			registerPrimaryKeyValues(new Serializable[0]);
		}
	}

}
