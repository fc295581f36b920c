/*
 * Links one customer to one family with a per-customer history number, a valid-from timestamp and
 * a completion status, and acts as a provisionable element whose task is its provisioning request.
 * setCustomer is allowed only while the assignment is new and immediately derives the history
 * number from the CUSTOMER_FAMILY table, so the customer is set once, before persisting. setFamily
 * and setCustomer keep the id fields in step with the related objects. The pending state is status
 * -1 combined with either being new or having a provisioning request id, which getTaskID reads
 * without loading the request when it can.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.CostControl.bscs_core.persistence.PFamilyAssignment;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.Record;

public class FamilyAssignment extends AbstractDomainObject implements ProvisionableElementI {

	/**
	 * Shared empty list returned by getProvisionableChildrenI, since an assignment has no
	 * provisionable children.
	 */
	private static final Vector<ProvisionableElementI> EMPTY_LIST					= UnmodifiableVector.EMPTY_VECTOR;

	public static final String							WHAT_ID						= "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilyAssignment.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	//
	public long											_customerId					= Long.MIN_VALUE;
	/**
	 * Copied from the family in setFamily; stays Long.MIN_VALUE until a family is set.
	 */
	public long											_familyId					= Long.MIN_VALUE;
	/**
	 * Set by createUniqueID when a customer is assigned.
	 */
	public long											_histNo						= Long.MIN_VALUE;
	public Timestamp									_validFrom					= NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 * Compared with -1 by isPending; Family counts only status 0 as a current member when pending
	 * assignments are excluded.
	 */
	public long											_completionStatus			= Long.MIN_VALUE;
	public ValueHolderInterface							_family						= new ValueHolder();

	public ValueHolderInterface							_customer					= new ValueHolder();
	public ValueHolderInterface							_provisioningRequest		= new ValueHolder();


	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFamilyAssignment.class);
	}

	//
	// -------------------------------------------------------------------
	// GETTER
	// -------------------------------------------------------------------
	//

	public long getCustomerId() {
		return _customerId;
	}

	public long getFamilyId() {
		return _familyId;
	}


	public long getHistoryNumber() {
		return _histNo;
	}

	public Timestamp getValidFrom() {
		return _validFrom;
	}

	public void setValidFrom(Timestamp pValidFrom) {
		_validFrom = pValidFrom;
	}

	public long getCompletionStatus() {
		return _completionStatus;
	}

	/**
	 * A loaded assignment with status -1 but no request id is not pending, while a new assignment
	 * with status -1 is pending even before a request exists.
	 */
	public boolean isPending() {
		// -1 marks a pending assignment
		return (_completionStatus == -1L && (isNew() || !NullConversion.isNull(getTaskID())));
	}

	public void setCompletionStatus(int pStatus) {
		_completionStatus = pStatus;
	}

	public Family getFamily() {
		return (Family) _family.getValue();
	}

	public void setFamily(Family pFamily) {
		_family.setValue(pFamily);
		// pFamily must not be null, since its id is read right after the holder is set.
		_familyId = pFamily.getId();
	}


	//
	// -------------------------------------------------------------------
	// PROVISIONING
	// -------------------------------------------------------------------
	//

	public OrgNode getCustomer() {
		return (OrgNode) _customer.getValue();
	}

	public void setCustomer(OrgNode pCustomer) throws ComponentException {
		// Only a new assignment may take a customer; the history number is then derived from that
		// customer's existing rows.
		if (isNew()) {
			_customer.setValue(pCustomer);
			_customerId = pCustomer.getIDI();
			createUniqueID();
		} else {
			// The error carries the current customer's id and the history number to identify the
			// assignment.
			throw new ComponentException("CostControl.CannotChangeCustomerOfExistingFamilyAssignment",
					new Object[] { Long.valueOf(getCustomer().getIDI()), Long.valueOf(getHistoryNumber()) });
		}
	}

	public ProvisioningRequest getProvisioningRequest() {
		return (ProvisioningRequest) _provisioningRequest.getValue();
	}

	public void setProvisioningRequest(TaskI pRequest) {
		_provisioningRequest.setValue(pRequest);
	}

	/**
	 * Returns the current provisioning request.
	 */
	@Override
	public TaskI getTaskI() {
		return getProvisioningRequest();
	}

	protected long getTaskID() throws ComponentException {
		// A database holder keeps the source row, so REQUEST_ID is taken from it without reading
		// the request object.
		if (_provisioningRequest instanceof DatabaseValueHolder) {
			Record lRow = ((DatabaseValueHolder) _provisioningRequest).getRow();
			if (lRow != null) {
				Number lTaskID = (Number) lRow.get("REQUEST_ID");
				// Long.MIN_VALUE is returned when there is no request id, here and in the branches
				// below.
				return lTaskID != null ? lTaskID.longValue() : Long.MIN_VALUE;
			}
			return Long.MIN_VALUE;

		} else {
			// Otherwise the request held in the holder, if any, supplies its own id.
			TaskI lTask = getTaskI();
			if (lTask != null) {
				return lTask.getIDI();
			}
			return Long.MIN_VALUE;
		}
	}

	/**
	 * Sets the current provisioning request.
	 */
	@Override
	public void setTaskI(TaskI pTaskI) {
		setProvisioningRequest(pTaskI);
	}

	/**
	 * Returns the dependent provisionable children of this provisionable element. If this domain object has no
	 * dependent children, the method returns an immutable empty list.
	 * 
	 * @return the dependent provisionable children
	 * @exception ComponentException
	 *                exception within the used services
	 */
	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException, ValidationException {
		return EMPTY_LIST;
	}

	//
	// -------------------------------------------------------------------
	// POST BUILD
	// -------------------------------------------------------------------
	//

	/**
	 * Calculates the new history number by querying for the largest number for a given anchor.
	 */
	public long getMaxHistoryNumber(OrgNode pOrgNode) {
		// A customer that is not yet persisted has no CUSTOMER_FAMILY rows, so the history starts
		// at 1 without a query.
		if (pOrgNode.isNew()) {
			return 1L;
		}
		// NVL turns a customer with no rows into 0; the query and the customer id go to the key
		// factory, which returns the new number.
		String sqlStr = "select NVL(MAX(HISTNO),0) from CUSTOMER_FAMILY where CUSTOMER_ID=#ANCHOR";
		return FWPrimaryKeyFactory.instance().getNewSequenceByAnchorQuery(sqlStr, pOrgNode.getIDI());
	}

	public void createUniqueID() {
		OrgNode orgNode = getCustomer();
		// With no customer set, the history number keeps its previous value.
		if (orgNode != null) {
			_histNo = getMaxHistoryNumber(orgNode);
		}
	}

	//
	// -------------------------------------------------------------------
	// Checks
	// -------------------------------------------------------------------
	//

	@Override
	public void preValidate() throws ComponentException, ValidationException {
		// Both the customer and the family must be linked before the assignment passes validation.
		if (getCustomer() == null) {
			throw new ValidationException("NoCustomerAssignedToFamilyAssignment");
		}
		if (getFamily() == null) {
			throw new ValidationException("NoFamilyAssignedToFamilyAssignment");
		}
	}
}
