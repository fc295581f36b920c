package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.Resource.bscs_core.external.ClosureTypeI;
import com.welroro.Resource.bscs_core.external.DestinationI;
import com.welroro.Resource.bscs_core.external.MicrocellAdministratorI;
import com.welroro.Resource.bscs_core.external.MicrocellAssignmentI;
import com.welroro.Resource.bscs_core.external.MicrocellDiscountI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellMemberI;
import com.welroro.Resource.bscs_core.external.MicrocellTypeI;
import com.welroro.Resource.bscs_core.external.OriginI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.persistence.PDestination;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Singleton administrator that creates, reads and deletes microcells and their assignments,
 * discounts and members. It keeps no state of its own besides the shared instance.
 */
public class MicrocellAdministrator extends AbstractDomainObject implements MicrocellAdministratorI,
		Singleton, TransientObject {

	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/MicrocellAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Set on the first call to getInstance() through newInstance(), then reused by every later
	 * call.
	 */
	private static MicrocellAdministrator _instance;

	/**
	 * Adds a specific assignment for each group in pGroupList that has no specific assignment on
	 * the microcell yet. An empty list changes nothing. The microcell must not hold a global
	 * assignment.
	 */
	public void addMicrocellGroupAssignments(MicrocellI pMicroCell, List<CustomerGroupI> pGroupList)
	throws ComponentException
	{
		// getMicrocellType() also returns specific when there are no assignments, so a microcell
		// without assignments accepts groups.
		if (getMicrocellType(pMicroCell) != MicrocellTypeI.specific)
		{
			// groups cannot be added to a microcell with a global assignment
			throw new ComponentException(
					"CMS.Resource.WrongMicrocellAssignment");
		}
		
		Vector<MicrocellAssignmentI> lAssignments = pMicroCell.getMicrocellAssignmentsI();
		
		int lSize = pGroupList.size();
		
		for (int i=0; i<lSize; i++)
		{
			CustomerGroupI lCrtCustGroupI = pGroupList.get(i);
			boolean alreadyAssigned=false;
			
			for (int j = 0; j < lAssignments.size(); j++)
			{
				MicrocellAssignmentI lCrtAssignI = lAssignments.get(j);
				CustomerGroupI lAssignedGroupI = lCrtAssignI.getCustomerGroupI();
				// Only specific assignments with a non-null group count as a match, and groups are
				// compared with equals(). A global assignment never blocks adding a group.
				if ((lCrtAssignI.getTypeI() == MicrocellTypeI.specific) &&
					(lAssignedGroupI != null) && lAssignedGroupI.equals(lCrtCustGroupI))				
				{
					alreadyAssigned=true;
					break;
				}
			}
			
			if (!alreadyAssigned)
				createMicrocellAssignment(pMicroCell, lCrtCustGroupI);
		}
	}

	/**
	 * The member is added to an update clone of the microcell, and the member list is written back
	 * to that clone. When pMicrocell is not already a clone, pMicrocell itself is not changed. A
	 * missing discount makes the closure ct_unknown.
	 */
	public void addMicrocellMember(MicrocellI pMicrocell, OriginI pOrigin,
			DestinationI pDestination, String pDigits,
			ResourceRegulationI pResReg)
			throws ComponentException
	{
		Microcell microcell = (Microcell) pMicrocell;
		if (!microcell.isCloneForUpdate()) {
			microcell = (Microcell) microcell.getInstanceForUpdate();
		}

		Vector<MicrocellMemberI> lcrtMembers = microcell.getMicrocellMembersI();
		ClosureTypeI lClosure = ClosureTypeI.ct_unknown;
		if (microcell.getMicrocellDiscountI() != null) {
			lClosure = microcell.getMicrocellDiscountI().getClosureI();
		}
		// A null origin adds no member. The update clone has already been obtained at this point.
		if (pOrigin == null) {
			return;
		}
		
		MicrocellMemberI lMemberI = createMicrocellMemberI();
		// The member joins the list before its fields are set. The list is handed back to the
		// microcell only at the end.
		lcrtMembers.add(lMemberI);
		lMemberI.setMicrocellI(microcell);
		lMemberI.setOriginI(pOrigin);
		
		// If the closure is not ultraweak, a destination takes precedence, and the regulation is
		// kept only alongside it. Digits are used only when there is no destination and both a
		// regulation and non-null digits are given. Otherwise the member carries only its origin.
		// A null closure is treated as not ultraweak.
		if (lClosure != ClosureTypeI.ct_ultraweak) {
			if (pDestination != null) {
				lMemberI.setDestinationI(pDestination);
				if (pResReg != null) {
					lMemberI.setResourceRegulationI(pResReg);
				}
			}
			else if ((pResReg != null) && (!NullConversion.isNull(pDigits))) {
				lMemberI.setResourceRegulationI(pResReg);
				lMemberI.setDigitsI(pDigits);
			}
		}
		else {
			// Under ultraweak closure the regulation is always set, even when null. Without a
			// destination the digits fall back to "*".
			lMemberI.setResourceRegulationI(pResReg);
			if (pDestination != null) {
				lMemberI.setDestinationI(pDestination);
			}
			else {
				lMemberI.setDigitsI("*");
			}
		}
		
		microcell.setMicrocellMembersI(lcrtMembers);
	}

	/**
	 * Creates a MicrocellAssignment object within the class
	 * <code>MicrocellAdministrator</code>.
	 * 
	 * @return A class <code>MicrocellAssignmentI</code> new MicrocellAssignment
	 *         object.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 415211E000EA
	 */
	@Override
	public MicrocellAssignmentI createMicrocellAssignmentI()
			throws ComponentException, ValidationException {
		return (MicrocellAssignmentI) AbstractFactory
				.createObject(MicrocellAssignment.class);
	}

	/**
	 * Creates a MicrocellAssignment as a child of a Microcell, from a parent
	 * Customer Group.
	 * <p>
	 * The <code>MicrocellAssignmentI</code> instance may be global or specific,
	 * depending on the customer group that was used in creation. A
	 * null group value (pCustGroup = null) should be used for the global
	 * scope instance.
	 * <p>
	 * NOTE:
	 * <p> - <b>If only a global scope is created, only one MicrocellAssignmentI
	 * child of this type must exist. If after a MicrocellAssignmentI
	 * global has been added to the MicrocellI, at least one
	 * MicrocellAssignmentI 
	 * specific is therefore supposed to be added, the one exixting global must be deleted before.
	 * <p> - Method does not have the power to delete MicrocellAssignmentI :
	 * methods to be called beforehand.
	 * 
	 * @param pMicrocell
	 *            A class <code>MicrocellI</code> the parent of the
	 *            MicrocellAssignmentI.
	 * @param pCustGroup
	 *            A class <code>CustomerGroupI</code> the parent of the
	 *            MicrocellAssignmentI.
	 * @return A <code>MicrocellAssignmentI</code> new persistent instance as a
	 *         child of a Microcell object according to given parameters, or
	 *         null if the microcell already has assignments and no group is given.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request
	 * @see com.welroro.Resource.bscs_core.external.MicrocellI
	 * @see com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI
	 * @roseuid 4152123A02EA
	 *  
	 */
	public MicrocellAssignmentI createMicrocellAssignment(
			MicrocellI pMicrocell, CustomerGroupI pCustGroup)
			throws ComponentException {
		// Results by input: a group given makes a specific assignment. A null group with no
		// assignments makes a global assignment with the default customer group. A null group when
		// assignments exist returns null and creates nothing. Neither duplicate groups nor an
		// existing global assignment are checked here.
		Vector<MicrocellAssignmentI> lCrtAssignmentsList = pMicrocell
		.getMicrocellAssignmentsI();

		/* 
		 * avoid creation of a microcellAssignment with a not specified CustomerGroup, if Microcell already have assignments
		 * 
		 */
		if (lCrtAssignmentsList.size() != 0) {
			if (pCustGroup == null) {
				return null;
			}
		}
		MicrocellAssignment assignment = (MicrocellAssignment) AbstractFactory
				.createObject(MicrocellAssignment.class);

		assignment.setMicrocellI(pMicrocell);

		if (pCustGroup != null) {
			/* specific customers */
			assignment.setCustomerGroupI(pCustGroup);
			assignment.setTypeI(MicrocellTypeI.specific);
		} else {
			// This branch is reached only when the list is empty, because the non-empty case with
			// a null group returned earlier.
			if (lCrtAssignmentsList.size() == 0) {
				/* global customer */
				assignment.setCustomerGroupI(CustomerGroup.getDefault());
				assignment.setTypeI(MicrocellTypeI.global);
			}
		}
		lCrtAssignmentsList.add(assignment);
		pMicrocell.setMicrocellAssignmentsI(lCrtAssignmentsList);
		return assignment;
	}

	/**
	 * Creates a <code>MicrocellDiscountI</code> persistent instance.
	 * 
	 * @return A <code>MicrocellDiscountI</code> newly created persistent
	 *         instance.
	 * @throws ComponentException
	 *             Thrown if the component has a problem with attribute creation
	 *             (relation between both classes).
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 4161EA340316
	 */
	@Override
	public MicrocellDiscountI createMicrocellDiscountI()
			throws ComponentException, ValidationException {
		return (MicrocellDiscountI) AbstractFactory
				.createObject(MicrocellDiscount.class);
	}

	/**
	 * This operation creates a new MicrocellI object in the persistent area and is meant
	 * to be used as a factory by other MicrocellI-related objects.
	 *@return A <code>MicrocellI</code> newly created persistent instance
	 * @throws ComponentException
	 *             Thrown if the component has a problem with attribute creation
	 *             (relation between both classes).
	 *  
	 */
	@Override
	public MicrocellI createMicrocellI() throws ComponentException,
			ValidationException {
		return (MicrocellI) AbstractFactory.createObject(Microcell.class);
	}

	/**
	 * This operation creates a new MicrocellMemberI persistent object and returns it.
	 * 
	 * @return A <code>MicrocellMemberI</code> class object
	 * @throws ComponentException
	 *             Thrown if the component has a problem with attribute creation
	 *             (relation between both classes).
	 *  
	 */
	@Override
	public MicrocellMemberI createMicrocellMemberI()
			throws ComponentException, ValidationException {
		return (MicrocellMemberI) AbstractFactory
				.createObject(MicrocellMember.class);
	}

	/**
	 * This method deletes a persistent instance of the
	 * {@link com.welroro.Resource.bscs_core.external.MicrocellAssignmentI}class.
	 * 
	 * @param pMicrocellAssignment
	 *            Indicates the persistent instance of the
	 *            {@link com.welroro.Resource.bscs_core.external.MicrocellAssignmentI}class
	 *            to be deleted.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 41621505000F
	 */
	@Override
	public void deleteMicrocellAssignmentI(
			MicrocellAssignmentI pMicrocellAssignment)
			throws ComponentException, ValidationException {
		// The assignment is detached from its parent's list before it is deleted. If it has no
		// parent, it is only deleted.
		MicrocellI parentMicrocell = pMicrocellAssignment.getMicrocellI();
		if (parentMicrocell != null) {
			Vector<MicrocellAssignmentI> assignments = parentMicrocell
					.getMicrocellAssignmentsI();
			assignments.remove(pMicrocellAssignment);
			parentMicrocell.setMicrocellAssignmentsI(assignments);
		}
		pMicrocellAssignment.delete();
	}

	/**
	 * This method deletes a persistent instance of the
	 * {@link com.welroro.Resource.bscs_core.external.MicrocellDiscountI}class.
	 * 
	 * @param pMicrocellDiscount
	 *            Indicates the persistent instance of the
	 *            {@link com.welroro.Resource.bscs_core.external.MicrocellDiscountI}class
	 *            to be deleted.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 41626C0C00D8
	 */
	@Override
	public void deleteMicrocellDiscountI(MicrocellDiscountI pMicrocellDiscount)
			throws ComponentException, ValidationException {
		MicrocellI parentMicrocell = pMicrocellDiscount.getMicrocellI();
		if (parentMicrocell != null) {
			parentMicrocell.setMicrocellDiscountI(null);
		}
		pMicrocellDiscount.delete();
	}

	@Override
	public void deleteMicrocellI(MicrocellI pMicrocell)
			throws ComponentException, ValidationException {
		// Children are deleted before the microcell itself: assignments first, then the discount,
		// then the members.
		Vector<MicrocellAssignmentI> assignmentList = new Vector<MicrocellAssignmentI>(pMicrocell.getMicrocellAssignmentsI());
		
		if (!assignmentList.isEmpty()) {
			for (int i = 0; i < assignmentList.size(); i++) {
				MicrocellAssignmentI microcellAssignment = assignmentList.get(i);
				deleteMicrocellAssignmentI(microcellAssignment);
			}
		}
		
		MicrocellAdministrator admin = getInstance();
		MicrocellDiscountI discount = pMicrocell.getMicrocellDiscountI();
		if (discount != null) {
			admin.deleteMicrocellDiscountI(discount);
		}
		
		Vector<MicrocellMemberI> memberList = new Vector<MicrocellMemberI>(pMicrocell.getMicrocellMembersI());
		if (!memberList.isEmpty()) {
			Iterator<MicrocellMemberI> iterator = memberList.iterator();
			while (iterator.hasNext()) {
				MicrocellMemberI member = iterator.next();
				// Null entries in the member list are skipped.
				if (member != null) {
					admin.deleteMicrocellMemberI(member);
				}
			}
		}
		
		pMicrocell.delete();
	}

	
	/**
	 * Does the same work as deleteMicrocellMemberI, but declares only ComponentException.
	 */
	public void deleteMicrocellMember(MicrocellMemberI pMicrocellMember)
			throws ComponentException {
		MicrocellI parentMicrocell = pMicrocellMember.getMicrocellI();
		if (parentMicrocell != null) {
			Vector<MicrocellMemberI> members = parentMicrocell
					.getMicrocellMembersI();
			members.remove(pMicrocellMember);
			parentMicrocell.setMicrocellMembersI(members);
		}
		pMicrocellMember.delete();
	}

	@Override
	public void deleteMicrocellMemberI(MicrocellMemberI pMicrocellMember)
			throws ComponentException, ValidationException {
		MicrocellI parentMicrocell = pMicrocellMember.getMicrocellI();
		if (parentMicrocell != null) {
			Vector<MicrocellMemberI> members = parentMicrocell
					.getMicrocellMembersI();
			members.remove(pMicrocellMember);
			parentMicrocell.setMicrocellMembersI(members);
		}
		pMicrocellMember.delete();
	}

	/**
	 * Returns the one instance of the class <code>MicrocellAdministrator</code>
	 * .
	 * 
	 * @return Returns the only instance of
	 *         <code>MicrocellAdministratorI</code> .
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 41247AA601A4
	 */
	public static MicrocellAdministrator getInstance()
			throws ComponentException {
		// The null check is not synchronized. newInstance() is synchronized and assigns _instance
		// itself.
		if (_instance == null) {
			_instance = newInstance();
		}
		return _instance;
	}

	/**
	 * This method returns all persistent instances of the
	 * {@link com.welroro.Resource.bscs_core.external.MicrocellAssignmentI}class.
	 * 
	 * @return A vector filled with persistent instance(s) of the
	 *         {@link com.welroro.Resource.bscs_core.external.MicrocellAssignmentI}class
	 *         or empty if no instance could be found.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 416216870325
	 */
	@Override
	public Vector<MicrocellAssignmentI> getMicrocellAssignmentsI()
			throws ComponentException, ValidationException {
		return AbstractFactory.readAllObjects(MicrocellAssignment.class);
	}

	/**
	 * This method returns the persistent instance of the
	 * {@link com.welroro.Resource.bscs_core.external.MicrocellDiscountI}class
	 * belonging to the given Microcell.
	 * 
	 * @return A persistent instance of the
	 *         {@link com.welroro.Resource.bscs_core.external.MicrocellDiscountI}class
	 *         or null if no instance could be found.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 41626BFF0162
	 */
	@Override
	public MicrocellDiscountI getMicrocellDiscountI(long pMicrocellId)
			throws ComponentException, ValidationException {
			MicrocellI microcell = getMicrocellI(pMicrocellId);
			return (microcell == null) ? null : microcell.getMicrocellDiscountI();
	}

	/**
	 * This operation loads the MicrocellI object, identified by the ID passed
	 * as argument, from the persistent storage and returns it to the underlying
	 * layer.
	 *@param pMicrocellId Indicates the ID of the microcell to load
	 * @return A <code>MicrocellI</code> loaded persistent instance
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 */
	public MicrocellI getMicrocellI(long pMicrocellId)
			throws ComponentException, ValidationException {
		
		// Matches on the mapped attribute "_id", not on a column name.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expr = eb.get("_id").equal(pMicrocellId);
		return (MicrocellI) AbstractFactory.readQueryObject(Microcell.class, expr);
	}


	/**
	 * Returns global as soon as any assignment is global. Otherwise, including when there are no
	 * assignments, it returns specific.
	 */
	public MicrocellTypeI getMicrocellType(MicrocellI pMc) throws ComponentException
	{
		MicrocellTypeI lMcType = MicrocellTypeI.specific;
		
		Vector<MicrocellAssignmentI> lAssignments = pMc.getMicrocellAssignmentsI();
		if (!(lAssignments.isEmpty())) {
			int lSize = lAssignments.size();
			for (int i=0;i<lSize;i++) {
				MicrocellAssignmentI lFirstAssign = lAssignments.get(i);
				if (lFirstAssign.getTypeI()  == MicrocellTypeI.global) {
					lMcType = MicrocellTypeI.global;
					break;
				}
			}
		}
		return lMcType;
	}

	@Override
	public Vector<MicrocellMemberI> getMicrocellMembersI(long pMicrocellId)
			throws ComponentException, ValidationException {
		return getMicrocellI(pMicrocellId).getMicrocellMembersI();
	}

	/**
	 * This method returns all persistent instances of the
	 * {@link com.welroro.Resource.bscs_core.external.MicrocellI}class.
	 * 
	 * @return A vector filled with persistent instance(s) of the
	 *         {@link com.welroro.Resource.bscs_core.external.MicrocellI}class or
	 *         empty if no instance could be found.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 41621699007B
	 */
	@Override
	public Vector<MicrocellI> getMicrocellsI() throws ComponentException,
			ValidationException {
		return AbstractFactory.readAllObjects(Microcell.class);
	}

	/**
	 * Creates a new <code>MicrocellAdministrator</code> instance if none exist.
	 * 
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 41DD3ED7022E
	 */
	private static synchronized MicrocellAdministrator newInstance()
			throws ComponentException {
		// Uses the factory's registered singleton under the class name. If the factory returns
		// null, it falls back to a plain instance.
		MicrocellAdministrator tmp = (MicrocellAdministrator) AbstractFactory
				.createSingleton(
						MicrocellAdministrator.class.getName(),
						MicrocellAdministrator.class);
		if (tmp == null) {
			tmp = new MicrocellAdministrator();
		}
		_instance = tmp;
		return _instance;
	}

	/**
	 * Returns the destination with the digits "*", or the last destination
	 * read if there is none.
	 */
	public Destination getAnyDialledDigitsDestination() throws ComponentException {
	
		// The scan stops at the first destination whose digits are "*". If none matches, the
		// variable holds the last destination read, and an empty list gives null. Example: digits
		// "12", "*", "34" give the "*" entry; digits "12", "34" give the "34" entry.
		Vector<Destination> listDestinations = PDestination.readDestinations();
		Destination destination = null;
		if (!listDestinations.isEmpty()) {
			Iterator<Destination> iterator = listDestinations.iterator();
			while (iterator.hasNext()) {
				destination = iterator.next();
				if ("*".equals(destination.getDigitsI())) {
					break;
				}
	
			}	
		}
		return destination;
	}

	/**
	 * Deletes the specific assignments whose group is in pGroupList. Global assignments and an
	 * empty pGroupList delete nothing.
	 */
	public void deleteMicrocellGroupAssignments(MicrocellI pMicroCell, List<CustomerGroupI> pGroupList)
	throws ComponentException
	{	
		Vector<MicrocellAssignmentI> lAssignments = pMicroCell.getMicrocellAssignmentsI();
		
		// Deletion waits until the scan is done, because deleteMicrocellAssignmentI removes each
		// entry from the parent's assignment list.
		ArrayList<MicrocellAssignmentI> lAssignmentsToDelete = new ArrayList<MicrocellAssignmentI>();
				
		int lSize = lAssignments.size();
		for (int i=0; i<lSize; i++)
		{
			MicrocellAssignmentI lCrtAssignI = lAssignments.get(i);
			CustomerGroupI lAssignedGroupI = lCrtAssignI.getCustomerGroupI();
			if ((lCrtAssignI.getTypeI() == MicrocellTypeI.specific) && (lAssignedGroupI != null))
			{
				for (int j=0; j<pGroupList.size(); j++)
				{
					if (pGroupList.contains(lAssignedGroupI))
					{
						lAssignmentsToDelete.add(lCrtAssignI);
						break;
					}
						
				}
			}
		}
		
		if (!lAssignmentsToDelete.isEmpty())
		{
			for (int i=0;i<lAssignmentsToDelete.size();i++)
			{
				deleteMicrocellAssignmentI(lAssignmentsToDelete.get(i));
			}
		}
		
	}

}
