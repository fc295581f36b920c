/*
 * Persistent domain object, mapped through the POpenAmountLimit descriptor, that links an org node
 * to a risk threshold and a threshold date. The org node and the threshold sit in lazy value
 * holders that are read and written through FWValueHolder. Its identity is the org node id, kept
 * in a separate long field that setOrgNode keeps in line with the holder.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.OpenAmountLimitI;
import com.welroro.Billing.bscs_core.persistence.POpenAmountLimit;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class OpenAmountLimit extends AbstractDomainObject implements OpenAmountLimitI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/OpenAmountLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds Long.MIN_VALUE until an org node id is stored, so getIDI returns that value for an
	 * object with no org node set.
	 */
	protected long _orgNodeId = Long.MIN_VALUE;
	protected ValueHolderInterface _orgNode = new ValueHolder();
	protected ValueHolderInterface _threshold = new ValueHolder();
	/**
	 * Starts as the NullConversion null timestamp rather than Java null, and no setter is declared
	 * here.
	 */
	protected Timestamp _thresholdDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(POpenAmountLimit.class);
	}

	@Override
	public long getIDI() {
		return _orgNodeId;
	}

	@Override
	public OrgNodeI getOrgNode() {
		return (OrgNodeI) FWValueHolder.getValue(_orgNode);
	}

	@Override
	public void setOrgNode(OrgNodeI pOrgNode) throws ComponentException {
		FWValueHolder.setValue(_orgNode, pOrgNode, this);
		_orgNodeId = pOrgNode.getIDI();
	}

	@Override
	public ThresholdI getThreshold() {
		return (ThresholdI) FWValueHolder.getValue(_threshold);
	}

	@Override
	public Timestamp getThresholdDate() {
		return _thresholdDate;
	}
}
