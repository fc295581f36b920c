/*
 * Represents a customer family that belongs to one family group and holds a list of family
 * assignments, each linking one customer to the family. Member queries walk the assignments,
 * optionally drop those whose completion status is not 0, then drop customers in the deactive
 * state. Names are checked for presence and uniqueness against FAMILY_ALL both when setName is
 * called and again in preValidate. postBuild draws a new id only for new objects, and the family
 * group can be set only while the family is still new, so setFamilyGroup must come before the
 * family is persisted.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CostControl.bscs_core.persistence.PFamily;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * Purpose: represents a customers family<br/>
 */
public class Family extends AbstractDomainObject {

	public static final String		WHAT_ID							= "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/Family.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	//
	public long						_id								= Long.MIN_VALUE;
	/**
	 * Starts empty, so a family whose name is never set fails preValidate with FamilyNameNotSet,
	 * because the trimmed length is 0.
	 */
	public String					_name							= "";
	public String					_description					= "";
	/**
	 * Holds the owning family group; getFamilyGroup casts its content, and setFamilyGroup writes
	 * it only while the family is new.
	 */
	public ValueHolderInterface		_familyGroup					= new ValueHolder();
	/**
	 * Character.MAX_VALUE means not deleted and 'X' means deleted; any other stored character also
	 * reads as not deleted in getIsDeleted.
	 */
	public char						_deleted						= Character.MAX_VALUE;

	// List of FamilyAssignments
	public ValueHolderInterface		_currentAssignments;

	public Family() {
		// Starts with an empty vector, so getCurrentAssignments on a new family returns an empty
		// list rather than null.
		_currentAssignments = new ValueHolder(new Vector<>());
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFamily.class);
	}


	@Override
	public long getId() {
		return _id;
	}

	@Override
	public long getIDI() {
		return getId();
	}

	public String getName() {
		return _name;
	}

	public void setName(String pName) throws ComponentException, ValidationException {
		// The check runs before the assignment, so a rejected name leaves _name unchanged.
		checkFamilyName(pName);
		_name = pName;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String pDescription) {
		_description = pDescription;
	}

	public boolean getIsDeleted() {
		return _deleted == 'X' ? true : false;
	}

	public void setIsDeleted(boolean pIsDeleted) {
		_deleted = pIsDeleted ? 'X' : Character.MAX_VALUE;
	}


	//
	// -------------------------------------------------------------------
	// Assignment related functionality
	// -------------------------------------------------------------------
	//


	@SuppressWarnings("unchecked")
	public Vector<FamilyAssignment> getCurrentAssignments() {
		// Unchecked cast: the holder is expected to contain only FamilyAssignment objects.
		return (Vector<FamilyAssignment>) _currentAssignments.getValue();
	}

	public Vector<OrgNode> getCurrentMembers(boolean inclPendingAssignments) {
		Vector<FamilyAssignment> assignmentsVec = getCurrentAssignments();
		Iterator<FamilyAssignment> assignmentsEnum = assignmentsVec.iterator();
		Vector<OrgNode> members = new Vector<>(assignmentsVec.size());

		while (assignmentsEnum.hasNext()) {
			FamilyAssignment assignment = assignmentsEnum.next();
			if (inclPendingAssignments) {
				members.add(assignment.getCustomer());
			} else {
				// Without pending assignments only status 0 counts; for example, an assignment
				// with status -1 is skipped here but is included when inclPendingAssignments is
				// true.
				if (assignment.getCompletionStatus() == 0) {
					members.add(assignment.getCustomer());
				}
			}
		}
		return members;
	}

	public Vector<OrgNode> getCurrentActiveMembers() throws ComponentException {
		// Only assignments with completion status 0 are kept before deactive customers are
		// removed.
		Vector<OrgNode> members = getCurrentMembers(false);
		return filterDeactiveMembers(members);
	}

	public Vector<OrgNode> getAllActiveMembers() throws ComponentException {
		// Assignments of any completion status are kept before deactive customers are removed.
		Vector<OrgNode> members = getCurrentMembers(true);
		return filterDeactiveMembers(members);
	}

	/**
	 * Takes a list of OrgNodes and filters the deactive Customers.
	 * 
	 * @param members
	 *            List of OrgNodes.
	 * @return List of OrgNodes only containing active Customers
	 * @throws ComponentException
	 */
	private Vector<OrgNode> filterDeactiveMembers(List<OrgNode> members) throws ComponentException {
		int lSize = members.size();
		Vector<OrgNode> activeMembers = new Vector<>(lSize);
		// The index loop keeps the input order in the result, and the result is presized to the
		// input size.
		for (int i = 0; i < lSize; i++) {
			OrgNode orgNode = members.get(i);
			// state 4 marks a deactivated customer
			if (orgNode.getStatusI().getStateI() != OrgNodeStatusI.Deactive) {
				activeMembers.add(orgNode);
			}
		}
		return activeMembers;
	}

	//
	// -------------------------------------------------------------------
	// Utility Methods
	// -------------------------------------------------------------------
	//
	public Family getDefaultFamily() throws ComponentException {
		FamilyGroup familyGroup = getFamilyGroup();
		if (familyGroup == null) {
			return null;
		}
		// The group stores the default family as an id, so it is compared with this family's id
		// rather than by object.
		long defFamilyId = familyGroup.getDefaultFamily();
		if (defFamilyId == getId()) {
			// Returning this avoids a lookup through the factory when this family is itself the
			// default.
			return this;
		}
		return (Family) AbstractFactory.getObjectFromID(Family.class, new Serializable[] { defFamilyId });
	}

	public boolean isDefaultFamily() {
		FamilyGroup familyGroup = getFamilyGroup();
		if (familyGroup == null) {
			return false;
		}
		long defFamilyId = familyGroup.getDefaultFamily();
		if (defFamilyId == getId()) {
			return true;
		}
		return false;
	}

	public boolean hasPendingAssignments() {
		Iterator<FamilyAssignment> enumeration = getCurrentAssignments().iterator();
		while (enumeration.hasNext()) {
			FamilyAssignment assignment = enumeration.next();
			// -1 marks a pending assignment
			if (assignment.getCompletionStatus() == -1L) {
				return true;
			}
		}
		return false;
	}

	//
	// -------------------------------------------------------------------
	// POST BUILD
	// -------------------------------------------------------------------
	//

	public void createUniqueID() throws ComponentException {
		FWPrimaryKeyFactory pkFact = FWPrimaryKeyFactory.instance();
		// The id comes from the key factory under the MAX_FAMILY_ID key and overwrites whatever
		// _id held.
		_id = pkFact.getNewPKeyValue("MAX_FAMILY_ID");
	}

	@Override
	public void postBuild() throws ComponentException {
		// Only new objects get an id, so a loaded family keeps its persisted id.
		if (isNew()) {
			createUniqueID();
		}
	}


	//
	// -------------------------------------------------------------------
	// Checks
	// -------------------------------------------------------------------
	//
	/**
	 * Checks whether the given family name is not yet used by another family.
	 * 
	 * @param pName
	 *            the name of the searched family
	 * @param pFamilyId
	 *            id of family to exclude from search. If set (not null) family with this id will be ignored.
	 * 
	 * @return true if no other family with the same name exists
	 */
	public static boolean isUniqueFamilyName(String pName, long pFamilyId) {
		ValueReadQuery lQuery = new ValueReadQuery();
		String sqlStr = "select count(*) from FAMILY_ALL where NAME=#NAME";
		ArrayList<Serializable> lValues;
		if (!NullConversion.isNull(pFamilyId)) {
			// The extra clause excludes the given family, so a persisted family does not clash
			// with its own current name.
			sqlStr += " and FAMILY_ID!=#FAM_ID ";
			// FAM_ID is registered and its value added before NAME in both the argument list and
			// the value list, so names and values stay in the same order.
			lQuery.addArgument("FAM_ID");
			lValues = new ArrayList<>(2);
			lValues.add(Long.valueOf(pFamilyId));
		} else {
			lValues = new ArrayList<>(1);
		}
		lQuery.addArgument("NAME");
		lValues.add(pName);
		lQuery.setSQLString(sqlStr);
		Number result = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lValues);
		// A count of 0 means no other family uses the name; the query runs in the current
		// transaction's unit of work.
		return result.intValue() == 0;
	}

	protected void checkFamilyName(String pName) throws ComponentException, ValidationException {
		// Blank or whitespace-only names, such as "  ", fail here before any database query.
		if (pName == null || pName.trim().length() == 0) {
			throw new ValidationException("FamilyNameNotSet");
		}
		// A new family has no stored row, so Long.MIN_VALUE is passed; a persisted family passes
		// its own id, so keeping its current name is accepted.
		long lId = Long.MIN_VALUE;
		if (!isNew()) {
			lId = getId();
		}
		if (!isUniqueFamilyName(pName, lId)) {
			throw new ValidationException("FamilyNameNotUnique", new Object[] { pName });
		}
	}

	@Override
	public void preValidate() throws ComponentException, ValidationException {
		// Repeats the name check at validation time, which also covers a name that was never set
		// through setName.
		checkFamilyName(_name);
	}


	//
	// -------------------------------------------------------------------
	// FamilyGroup related methods
	// -------------------------------------------------------------------
	//
	/**
	 * Sets the <code>FamilyGroup</code> of this family.
	 * 
	 * @param pFamilyGroup
	 * @exception ComponentException
	 *                thrown if the family has already been persisted. In this case the <code>FamilyGroup</code> can't be
	 *                set.
	 */
	public void setFamilyGroup(FamilyGroup pFamilyGroup) throws ComponentException {
		// Once the family is persisted, its group link is fixed and any change is rejected.
		if (!isNew()) {
			throw new ComponentException("CMS.CostControl.FamilyGroupCannotBeChanged");
		}
		_familyGroup.setValue(pFamilyGroup);
	}

	public FamilyGroup getFamilyGroup() {
		return (FamilyGroup) _familyGroup.getValue();
	}
}
