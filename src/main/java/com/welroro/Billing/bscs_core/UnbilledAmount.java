/*
 * Persistent domain object, mapped through the PUnbilledAmount descriptor, that holds an unbilled
 * amount for a customer org node. The node sits in a lazy value holder that is read through
 * FWValueHolder.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.UnbilledAmountI;
import com.welroro.Billing.bscs_core.persistence.PUnbilledAmount;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class UnbilledAmount extends AbstractDomainObject implements UnbilledAmountI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/UnbilledAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Starts at -Double.MAX_VALUE rather than zero, so a stored zero can be told apart from the
	 * initial value. No setter is declared here.
	 */
	protected double _unbilledAmount = -Double.MAX_VALUE;
	protected ValueHolderInterface _customerOrgNode = new ValueHolder();

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PUnbilledAmount.class);
	}

	@Override
	public OrgNodeI getCustomerOrgNodeI() throws ComponentException {
		// The return type is OrgNodeI, but the value is cast to CustomerOrgNodeI, so a holder that
		// contains any other kind of org node raises ClassCastException.
		return (CustomerOrgNodeI) FWValueHolder.getValue(_customerOrgNode);
	}

	@Override
	public double getUnbilledAmountI() {
		return _unbilledAmount;
	}
}
