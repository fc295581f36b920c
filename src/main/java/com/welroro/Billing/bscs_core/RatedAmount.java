/*
 * Persistent domain object, mapped through the PRatedAmount descriptor, that pairs an org node,
 * held in a lazy value holder, with a rated amount. It stores no id of its own: getIDI reads it
 * from the org node.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.RatedAmountI;
import com.welroro.Billing.bscs_core.persistence.PRatedAmount;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RatedAmount extends AbstractDomainObject implements RatedAmountI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/RatedAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected ValueHolderInterface _orgNode = new ValueHolder();
	/**
	 * Starts at zero, and no setter is declared here.
	 */
	protected double _amount = 0;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PRatedAmount.class);
	}

	@Override
	public long getIDI() {
		// Resolves the org node on every call, so with no org node set this throws
		// NullPointerException.
		return getOrgNode().getIDI();
	}

	@Override
	public OrgNodeI getOrgNode() {
		return (OrgNodeI) FWValueHolder.getValue(_orgNode);
	}

	@Override
	public void setOrgNode(OrgNodeI pOrgNode) throws ComponentException {
		// No separate id field is updated, because getIDI always reads through the org node.
		FWValueHolder.setValue(_orgNode, pOrgNode, this);
	}

	@Override
	public double getAmount() {
		return _amount;
	}
}
