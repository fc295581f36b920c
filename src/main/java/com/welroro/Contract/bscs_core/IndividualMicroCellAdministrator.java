/*
 * Manages individual micro cells of three kinds: normal cells kept in a contract's composite
 * product (category 3, capped per contract), one contract-level cell on that product (category 2),
 * and a customer-level cell found by a database query on customer ID (category 1). Creation
 * methods check the contract state or subscriber role, build the cell through AbstractFactory and
 * link it to the contract's product where one applies. Removal methods either delete a cell at
 * once when it has no members or register a MICROCELL_DELETION provisioning task on each affected
 * contract. The class is a lazily created process-wide singleton reached through getInstance.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellAdministratorI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class IndividualMicroCellAdministrator extends
		AbstractDomainObject implements IndividualMicroCellAdministratorI, Singleton {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/IndividualMicroCellAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared singleton; it is set only inside the synchronized newInstance and read without
	 * locking by getInstance, which calls newInstance while it is still null.
	 */
	private static IndividualMicroCellAdministrator _instance;

	@Override
	public boolean checkForDuplicatedMembersI(
			IndividualMicroCellsI pIMC1, IndividualMicroCellsI pIMC2)
			throws ComponentException, ValidationException {

		// Each member's origin, destination and both resource regulations are passed to the second
		// cell's checkDuplicatesI; the loop keeps no result of its own, so anything that check
		// raises propagates to the caller.
		Vector<IndividualMicroCellMembersI> iMCMembers = pIMC1
				.getMembersI();

		Iterator<IndividualMicroCellMembersI> memberIterator = iMCMembers
				.iterator();

		while (memberIterator.hasNext()) {
			IndividualMicroCellMembersI iMCMember = memberIterator
					.next();

			// Check each member of the first micro cell against the second one
			pIMC2.checkDuplicatesI(iMCMember.getOriginI(),
					iMCMember.getDestinationI(), iMCMember
							.getOriginResourceRegulationI(), iMCMember
							.getDestResourceRegulationI());
		}
		// False is returned on every path that completes, whatever the members were.
		return false;
	}

	@Override
	public IndividualMicroCellsI createContractLevelIMCI(
			ContractI pContract) throws ComponentException,
			ValidationException {

		if (pContract == null) {
			throw new ValidationException("Contract.MissingContract");
		}

		// Only the Deactive state is rejected here, so any other state, for example Onhold,
		// passes; createIndividualMicroCellI is stricter and admits only Active and Onhold.
		if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Deactive) {
			throw new ValidationException(
					"Contract.IndividualMicroCellAdministrator.ContractNotActive");
		}

		IndividualMicroCellsI vIMC = (IndividualMicroCellsI) AbstractFactory
				.createObject(IndividualMicroCells.class);

		vIMC.setContractI(pContract);
		vIMC.setCustomerIDI(pContract.getContractHolderI().getIDI());
		// Category 2 marks the contract-level cell; the customer-level lookup filters on 1 and
		// normal cells use 3, so these values keep the three kinds apart.
		vIMC.setBNumberCategoryI(2);
		vIMC.setScaleFactorTypeI('C');
		// The new cell becomes the product's contract-level cell, which getContractLevelIMCI and
		// removeContractLevelIMCI later read back.
		pContract.getContractedCompositeProductI().setContractIMCI(vIMC);
		return vIMC;
	}

	@Override
	public IndividualMicroCellsI createCustomerLevelIMCI(
			OrgNodeI pCustomer) throws ComponentException,
			ValidationException {
		// Allowed callers are customers, or business partners holding the Subscriber role; any
		// other node is rejected before the database is queried.
		if (!pCustomer.isCustomer()
				&& !(pCustomer.isBusinessPartner() && pCustomer
						.hasRole("Subscriber"))) {
			throw new ValidationException(
					"CMS.BusinessPartner.OpNotAllowedForNonSubsribers");
		}

		IndividualMicroCellsI vIMC = null;

		// At most one customer-level cell per node: if the query in getCustomerLevelIMCI finds
		// one, nothing is built and null is returned instead of an exception. The new cell is tied
		// only to the customer ID, not to any contract.
		if (isNewCustomerLevelIMCAllowed(pCustomer)) {
			vIMC = (IndividualMicroCellsI) AbstractFactory
					.createObject(IndividualMicroCells.class);
			vIMC.setCustomerIDI(pCustomer.getIDI());
			vIMC.setBNumberCategoryI(1);
			vIMC.setScaleFactorTypeI('C');
		}
		return vIMC;
	}

	@Override
	public IndividualMicroCellsI createIndividualMicroCellI(
			ContractI pContract) throws ComponentException,
			ValidationException {

		if (pContract == null) {
			throw new ValidationException("Contract.MissingContract");
		}

		// A contract that is neither Active nor Onhold fails, with its ID passed as the message
		// argument.
		if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active
				&& pContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
			throw new ValidationException(
					"Contract.IndividualMicroCellAdministrator.ContractNotActive",
					new Object[] { Long.valueOf(pContract.getIDI()) });
		}

		IndividualMicroCellsI vIMC = null;

		// The cap counts only the normal cells in the product's list, not the contract- or
		// customer-level ones; with a limit of 5 and five existing cells, 5 < 5 is false and the
		// else branch throws.
		if (isNewMicroCellAllowedI(pContract)) {
			vIMC = (IndividualMicroCellsI) AbstractFactory
					.createObject(IndividualMicroCells.class);
			vIMC.setContractI(pContract);
			vIMC.setCustomerIDI(pContract.getContractHolderI().getIDI());
			vIMC.setBNumberCategoryI(3);
			vIMC.setScaleFactorTypeI('C');

			Vector<IndividualMicroCellsI> vIMCs = pContract
					.getContractedCompositeProductI().getIMCsI();
			// The vector is changed in place and then passed back through setIMCsI, the same
			// read-modify-write pattern used when a normal cell is removed.
			vIMCs.add(vIMC);
			pContract.getContractedCompositeProductI().setIMCsI(vIMCs);

		} else {

			throw new ValidationException(
					"Contract.IndividualMicroCell.NoMoreIndividualMicroCellsAllowed",
					new Object[] { Long.valueOf(pContract.getIDI()) });

		}
		return vIMC;
	}

	/**
	 * Collects the cells related to pIMC's owner in a fixed order: the contract's normal cells,
	 * then its contract-level cell, then the customer-level cell. A contract with two normal
	 * cells, a contract-level cell and a customer cell yields four entries; a cell with no
	 * contract yields at most the customer-level cell.
	 */
	public Vector<IndividualMicroCellsI> getAllIMCsI(
			IndividualMicroCellsI pIMC) throws ComponentException,
			ValidationException {
		Vector<IndividualMicroCellsI> vResult = new Vector<IndividualMicroCellsI>();
		ContractI vCustContract = pIMC.getContractI();
		if (vCustContract != null) {
			Iterator<IndividualMicroCellsI> vIter = vCustContract
					.getContractedCompositeProductI().getIMCsI()
					.iterator();
			while (vIter.hasNext()) {
				IndividualMicroCellsI vIMC = vIter
						.next();
				vResult.add(vIMC);
			}

			IndividualMicroCellsI vIMC = vCustContract
					.getContractedCompositeProductI().getContractIMCI();
			if (vIMC != null) {
				vResult.add(vIMC);
			}
		}

		OrgNodeI vCust;

		if (vCustContract != null) {
			vCust = vCustContract.getContractHolderI();
		} else {
			// Without a contract, the customer is loaded by the cell's stored customer ID.
			vCust = (OrgNodeI) AbstractFactory.getObjectFromID(
					CustomerOrgNode.class,
					new Serializable[] { pIMC.getCustomerIDI() });
		}

		// Unlike the other two kinds, the customer-level cell comes from a database query rather
		// than from the contract's product.
		IndividualMicroCellsI vIMC = getCustomerLevelIMCI(vCust);

		if (vIMC != null) {
			vResult.add(vIMC);
		}

		return vResult;
	}

	@Override
	public IndividualMicroCellsI getContractLevelIMCI(
			ContractI pContractI) throws ComponentException,
			ValidationException {
		return pContractI.getContractedCompositeProductI()
				.getContractIMCI();
	}

	@Override
	public IndividualMicroCellsI getCustomerLevelIMCI(OrgNodeI pOrgNode)
			throws ComponentException, ValidationException {

		// Looks up the customer level micro cell of the given node
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// The query matches the raw CUSTOMER_ID column against the node ID and the mapped
		// _bNumberCategory attribute against 1, the customer-level category.
		long vCS_ID = pOrgNode.getIDI();

		Expression vImcExpression = expressionBuilder.getField("CUSTOMER_ID")
				.equal(vCS_ID)
				.and(
						expressionBuilder.get("_bNumberCategory").equal(
								1));

		Vector<IndividualMicroCells> imcs = AbstractFactory
				.readQueryObjects(IndividualMicroCells.class,
						vImcExpression, true);

		// If several rows match, only the first is returned; no match gives null.
		if (!imcs.isEmpty()) {
			return imcs.firstElement();
		}

		return null;
	}

	@Override
	public Vector<IndividualMicroCellsI> getIndividualMicroCellsI(
			ContractI pContractI) throws ComponentException,
			ValidationException {
		return pContractI.getContractedCompositeProductI().getIMCsI();
	}

	/**
	 * Returns an instance of the IndividualMicroCellAdministrator class.
	 * 
	 * @return an instance of the IndividualMicroCellAdministrator class.
	 * @exception ComponentException
	 *                will be thrown if an error occurs.
	 */
	public static IndividualMicroCellAdministrator getInstance()
			throws ComponentException {
		// Unsynchronized fast path; the null re-check inside the synchronized newInstance stops
		// two threads that both see null from creating two instances.
		if (_instance == null) {
			newInstance();
		}
		return _instance;
	}

	public boolean isNewCustomerLevelIMCAllowed(OrgNodeI pCust)
			throws ComponentException, ValidationException {
		// True only when no customer-level cell exists yet, which limits each node to one.
		return (getCustomerLevelIMCI(pCust) == null);
	}

	public boolean isNewMicroCellAllowedI(ContractI pContract)
			throws ComponentException, ValidationException {

		/**
		 * The validation: is allowed to create a new Individual Micro Cell?
		 * Checks the maximum number of Individual Micro Cells.
		 */

		Vector<IndividualMicroCellsI> vMicroCellList = getIndividualMicroCellsI(pContract);
		// This is the number of normal cells on the contract, not of members.
		int vNoOfMembers = vMicroCellList.size();

		return vNoOfMembers < ContractSettings.MAXINDIVIDUALMICROCELLS;
	}

	/**
	 * Instantiates the IndividualMicroCellAdministrator class.
	 * 
	 * @exception ComponentException
	 *                thrown if an error occurs creating the Singleton
	 *                IndividualMicroCellAdministrator.
	 */
	private static synchronized void newInstance()
			throws ComponentException {
		if (_instance != null) {
			// Someone else has already instantiated it
			return;
		}

		IndividualMicroCellAdministrator lInstance = (IndividualMicroCellAdministrator) AbstractFactory
				.createSingleton(
						IndividualMicroCellAdministrator.class.getName(),
						IndividualMicroCellAdministrator.class);

		// When the factory yields no singleton, a plain instance is constructed, so getInstance
		// returns a non-null instance unless an exception is thrown.
		if (lInstance == null) {
			lInstance = new IndividualMicroCellAdministrator();
		}

		_instance = lInstance;
	}

	@Override
	public boolean removeContractLevelIMCI(ContractI pContractI)
			throws ComponentException, ValidationException {

		ContractedCompositeProductI lContractedCompositeProductI = pContractI
				.getContractedCompositeProductI();
		IndividualMicroCellsI vIMC = lContractedCompositeProductI
				.getContractIMCI();

		if (vIMC != null) {
			// The cell is detached from the product before deletion is decided, so the contract no
			// longer refers to it even while a deletion task is pending.
			lContractedCompositeProductI.setContractIMCI(null);

			Vector<IndividualMicroCellMembersI> vImcMembersList = vIMC
					.getMembersI();

			// If the micro cell has members, a deletion task is scheduled
			// instead of deleting it directly.
			if (!vImcMembersList.isEmpty()) {

				// The task handler is reached through the concrete Contract class, so pContractI
				// must be that class or the cast fails.
				Contract theContract = (Contract) pContractI;

				ContractTaskHandler vContractTaskHandler = theContract
						.getContractTaskHandler();
				long vTime = ServerTime.getCurrentTimeAsLong();
				short vPriority = ContractAdministrator.getInstance()
						.getCommonDomainAdministrator().getUserPriorityI(
								GMDActionI.ChangeMobileSubscription);

				// The task carries the contract and the cell, the current server time, the user
				// priority for ChangeMobileSubscription, type Provisioning and the flags N and Y.
				vContractTaskHandler
						.registerAction(
								ContractSettings.MICROCELL_DELETION,
								new AbstractDomainObjectI[] { pContractI,
										vIMC }, vTime, vPriority,
								TaskTypeI.Provisioning, "N", "Y");
			}

			else {
				vIMC.delete();
			}
		}

		// Returns true whether or not a contract-level cell existed.
		return true;
	}

	@Override
	public boolean removeCustomerLevelIMCI(OrgNodeI pCust)
			throws ComponentException, ValidationException {
		// Unlike the contract-level case, nothing is detached first; the cell stays until it is
		// deleted directly or handled by the tasks.
		IndividualMicroCellsI vIMC = getCustomerLevelIMCI(pCust);

		if (vIMC != null) {

			Vector<IndividualMicroCellMembersI> vImcMembersList = vIMC
					.getMembersI();

			// If the micro cell has members, a deletion task is scheduled
			// for each contract instead of deleting it directly.
			if (!vImcMembersList.isEmpty()) {

				// Create tasks for all the contracts of the given customer
				Vector<ContractI> listOfContracts = pCust
						.getContractsI();

				// One deletion task is registered per contract, each naming the same cell. If the
				// customer has no contracts, no task is registered and the cell is left in place.
				Iterator<ContractI> iterator = listOfContracts.iterator();

				while (iterator.hasNext()) {

					Contract contract = (Contract) iterator.next();

					// Tasks are registered on an update instance, so a contract that is not
					// already a clone for update is swapped for one before its handler is used.
					if (!contract.isCloneForUpdate()) {
						contract = (Contract) contract
								.getInstanceForUpdate();
					}

					ContractTaskHandler vContractTaskHandler = contract
							.getContractTaskHandler();
					// Time and priority are fetched per contract inside the loop, so tasks on
					// different contracts may carry different timestamps.
					long vTime = ServerTime.getCurrentTimeAsLong();
					short vPriority = ContractAdministrator.getInstance()
							.getCommonDomainAdministrator().getUserPriorityI(
									GMDActionI.ChangeMobileSubscription);
					String provFlag = "N";
					String ratingFlag = "Y";

					vContractTaskHandler
							.registerAction(
									ContractSettings.MICROCELL_DELETION,
									new AbstractDomainObjectI[] {
											contract, vIMC }, vTime,
									vPriority, TaskTypeI.Provisioning,
									provFlag, ratingFlag);

				}
			}

			else {
				vIMC.delete();
			}

		}
		return true;
	}

	@Override
	public boolean removeIndividualMicroCellsI(
			List<IndividualMicroCellsI> pIMCList)
			throws ComponentException, ValidationException {
		// An empty list returns true without doing anything. Each cell is dispatched by kind, and
		// one matching none of the three checks is skipped.
		if (!pIMCList.isEmpty()) {

			Iterator<IndividualMicroCellsI> vIterator = pIMCList
					.iterator();
			while (vIterator.hasNext()) {
				IndividualMicroCellsI vTmpIMC = vIterator
						.next();

				if (vTmpIMC.isNormalIMCI()) {
					ContractI vCustContract = vTmpIMC.getContractI();
					// Updating the Composite product.
					ContractedCompositeProductI lContractedCompositeProductI = vCustContract
							.getContractedCompositeProductI();
					Vector<IndividualMicroCellsI> vIMCs = lContractedCompositeProductI
							.getIMCsI();
					// The normal cell is removed from its contract's list and the list is set back
					// before deletion is decided, mirroring how createIndividualMicroCellI added
					// it.
					vIMCs.remove(vTmpIMC);
					lContractedCompositeProductI.setIMCsI(vIMCs);

					Vector<IndividualMicroCellMembersI> vImcMembersList = vTmpIMC
							.getMembersI();

					// If the micro cell has members, a deletion task is
					// scheduled instead of deleting it directly.
					if (!vImcMembersList.isEmpty()) {
						Contract theContract = (Contract) vCustContract;

						ContractTaskHandler vContractTaskHandler = theContract
								.getContractTaskHandler();
						long vTime = ServerTime.getCurrentTimeAsLong();
						short vPriority = ContractAdministrator
								.getInstance().getCommonDomainAdministrator()
								.getUserPriorityI(
										GMDActionI.ChangeMobileSubscription);

						vContractTaskHandler
								.registerAction(
										ContractSettings.MICROCELL_DELETION,
										new AbstractDomainObjectI[] {
												vCustContract, vTmpIMC },
										vTime, vPriority,
										TaskTypeI.Provisioning,
										"N",
										"Y");
					}

					else {

						vTmpIMC.delete();
					}

				}

				else if (vTmpIMC.isContractLevelIMCI()) {

					// Delegates to the contract-level path, which removes the product's current
					// contract-level cell rather than using vTmpIMC itself.
					removeContractLevelIMCI(vTmpIMC
							.getContractI());

				}

				else if (vTmpIMC.isCustomerLevelIMCI()) {

					// The customer is reloaded from the cell's stored ID, and
					// removeCustomerLevelIMCI then queries the cell again by that customer.
					CustomerOrgNodeI vCust = (CustomerOrgNodeI) AbstractFactory
							.getObjectFromID(CustomerOrgNode.class,
									new Serializable[] { vTmpIMC
											.getCustomerIDI() });
					removeCustomerLevelIMCI(vCust);

				}

			}// while

		} // if

		return true;

	}// method

}
