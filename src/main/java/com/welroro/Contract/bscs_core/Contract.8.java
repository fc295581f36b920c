package com.welroro.Contract.bscs_core;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class Contract extends AbstractDomainObject implements ContractI
{

	/**
	 * Starts at Long.MIN_VALUE until assigned. It is passed as the query parameter when free
	 * schemes are reloaded.
	 */
	public long _id = Long.MIN_VALUE;

	private long _transactionId = Long.MIN_VALUE;

	protected ValueHolderInterface _pamSchemes = new ValueHolder(new Vector<ContractPamScheme>());

	/**
	 * Pool of unassigned schemes that getFreePamScheme reuses before creating new ones.
	 */
	protected ValueHolderInterface _pamSchemesFree = new ValueHolder(new Vector<ContractPamScheme>());

	protected ValueHolderInterface _sharedAccountPackageAssignments = new ValueHolder(new Vector<SharedAccountPackageAssignment>());

	protected String _extractionTag = "";

	protected Timestamp _extractionTagModifiedDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Register action for the date and activation mode provided.
	 * 
	 * @param pIsTakeover Indication if the contract takeover is running.
	 * @param pEffectiveDate The effective date when the actions should become active.
	 */
	private void registerActionForBillCycleChange(boolean pIsTakeover, Timestamp pEffectiveDate)
	{

		if (pIsTakeover)
		{
			//Get the related preallocated request id for the takeover
			// activation
			ActionDetailsI details =
					getContractTaskHandler().getActionDetails(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);

			// The parent request id is read before details is reassigned by the registration
			// below.
			long parentRequestId = details.PreallocatedRequestId;

			//Register PSC with parent request id
			details =
					getContractTaskHandler().registerAction(TaskManagementSettings.PAM_SCHEME_CHANGE, new AbstractDomainObjectI [] { this },
							pEffectiveDate.getTime(), details.Priority, TaskTypeI.Provisioning, "Y", null, parentRequestId);

			// After registering, a new request id is preallocated on the returned details.
			details.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();

		}
		else
		{

			// Outside a takeover there is no parent request (0) and the priority is taken from the
			// subscription activation action.
			getContractTaskHandler().registerAction(

					TaskManagementSettings.PAM_SCHEME_CHANGE,
					new AbstractDomainObjectI [] { this },
					pEffectiveDate.getTime(),
					// user priority of the subscription activation action
					ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription),
					TaskTypeI.Provisioning,
					"Y",
					null,
					0L,
					null,
					pEffectiveDate,
					null

			);
		}
	}

	/**
	 * @param pTransactionId TransactionId
	 */
	public void setTransactionId(long pTransactionId)
	{
		this._transactionId = pTransactionId;
	}

	/**
	 * @return TransactionId
	 */
	public long getTransactionId()
	{
		return _transactionId;
	}

	/**
	 * Get a reference to the collection of personal account modules (PAMs) assigned to the contract.
	 * 
	 * @return Vector of ContractPamScheme.
	 */
	public Vector<ContractPamScheme> getPamSchemes()
	{
		return (Vector<ContractPamScheme>) FWValueHolder.getValue(_pamSchemes);
	}

	/**
	 * Get a reference to the collection of free personal account modules (PAMs) assigned to the
	 * contract.
	 * 
	 * @return Vector of ContractPamScheme.
	 */
	public Vector<ContractPamScheme> getPamSchemesFree()
	{
		return (Vector<ContractPamScheme>) FWValueHolder.getValue(_pamSchemesFree);
	}

	/**
	 * Returns PamScheme linked to the pamServiceId.
	 *
	 * @param pPamServiceId ID of the PamService
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamScheme(long pPamServiceId)
	{
		// An id that NullConversion treats as null matches no scheme.
		if (NullConversion.isNull(pPamServiceId))
		{
			return null;
		}

		List<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			if (pamScheme.getPamServiceId() == pPamServiceId)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Returns Pam scheme linked to the given Pam class and schedule parameters. <br />
	 * The returned Pam scheme will be determined as follow:<br />
	 * - If Pam schedule parameter is null then a Pam scheme with null schedule will be returned if
	 * existing.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamScheme(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		long pamClassId = pPamClass.getIDI();

		// Long.MIN_VALUE stands for no schedule here. When the schedule is null, the id branches
		// below are compared against this value.
		long pamScheduleId = Long.MIN_VALUE;
		if (pPamSchedule != null)
		{
			pamScheduleId = pPamSchedule.getIDI();
		}

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			// PAM class equal to PAM class for update, if existing, or
			// PAM class equal to PAM class current
			if (
					(pamScheme.getPamClassPending() != null && pamScheme.getPamClassPending().getIDI() == pamClassId)
							||
							(pamScheme.getPamClass() != null && pamScheme.getPamClassPending() == null && pamScheme.getPamClass().getIDI() == pamClassId)
				)
			{
				// PAM schedule parameter is null and PAM schedule for update
				// and PAM schedule is null
				if (
						(
								pamScheme.getPamSchedulePending() == null
										&&
										pamScheme.getPamSchedule() == null
										&&
										pPamSchedule == null
							)
								||
								// Pam schedule equal to Pam schedule for update,
								// if existing, or
								(pamScheme.getPamSchedulePending() != null && pamScheme.getPamSchedulePending().getIDI() == pamScheduleId)
								||
								// Pam schedule equal to Pam schedule current
								(pamScheme.getPamSchedule() != null && pamScheme.getPamSchedulePending() == null && pamScheme.getPamSchedule().getIDI() == pamScheduleId)
					)
				{
					return pamScheme;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the PAM Scheme currently active for the Pam class and Pam schedule given.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return The matching PAM scheme or null.
	 */
	public ContractPamScheme getPamSchemeCurrent(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes)
		{
			// Only current class and schedule are compared and pending values are ignored. A null
			// schedule matches only a scheme with no current schedule.
			if (pamScheme.getPamClass() != null &&
					pamScheme.getPamClass().getIDI() == pPamClass.getIDI() &&
					(
							(pamScheme.getPamSchedule() == null && pPamSchedule == null) ||
									(pamScheme.getPamSchedule() != null && pPamSchedule != null && pamScheme.getPamSchedule().getIDI() == pPamSchedule.getIDI())
					)
				)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Returns the PAM Scheme linked to the Pam class and schedule given by using the PAM class and
	 * schedule for update set on the entity.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return The matching PAM scheme or null.
	 */
	public ContractPamScheme getPamSchemePending(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes)
		{

			// Only the pending class and schedule are compared, so schemes without a pending class
			// never match.
			if (
					pamScheme.getPamClassPending() != null &&
							pamScheme.getPamClassPending().getIDI() == pPamClass.getIDI() &&
							(
									(pamScheme.getPamSchedulePending() == null && pPamSchedule == null)
											||
											(pamScheme.getPamSchedulePending() != null && pPamSchedule != null
													&&
													pamScheme.getPamSchedulePending().getIDI() == pPamSchedule.getIDI())
							)
				)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Get a free PAM scheme instance <br />
	 * - Check if limit is reached, then generate error.<br />
	 * - If free PAM scheme are existing, then retrieve first free existing PAM scheme.<br />
	 * - Else create a new one. <br />
	 * - Add the PAM scheme to the collection of all PAM schemes.
	 * 
	 * @return new ContractPamScheme.
	 */
	protected ContractPamScheme getFreePamScheme()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		int size = pamSchemes.size();
		// Once 100 schemes are assigned, no further scheme is allocated and the error carries the
		// contract id and public key.
		if (size == 100)
		{
			throw new ComponentException("CMS.Contract.NoFreePAMServiceIdAwailable", new Object[] { getIDI(), getPublicKeyI() });
		}

		ContractPamScheme newPamScheme = null;
		Vector<ContractPamScheme> pamSchemesFree = getPamSchemesFree();
		int sizeFree = pamSchemesFree.size();
		// Manage one or more free PAM scheme
		if (sizeFree == 0)
		{
			// Only a brand-new scheme gets a freshly computed service id. A reused free scheme
			// keeps the id it already has.
			newPamScheme = (ContractPamScheme) AbstractFactory.createObject(ContractPamScheme.class);
			newPamScheme.setContract(this);

			//get the next PAMServiceId to assign from the PAMSchemes available
			newPamScheme.setPamServiceId(getNextPamServiceId());

		}
		else
		{
			// add PAM scheme from existing ones
			newPamScheme = pamSchemesFree.remove(0);
			FWValueHolder.setValue(_pamSchemesFree, pamSchemesFree, this);
		}

		// add PAM scheme to all PAM scheme collection
		pamSchemes.add(newPamScheme);
		// The scheme is added to the assigned collection last, after its service id was chosen, so
		// getNextPamServiceId never sees it.
		FWValueHolder.setValue(_pamSchemes, pamSchemes, this);

		return newPamScheme;
	}

	/**
	 * Determines the next pamServiceId from the PAMScheme collection. If the collection is empty or
	 * its last pamServiceId equals its size minus one, the size of the collection is returned,
	 * otherwise the lowest unused pamServiceId.
	 * 
	 * @return pamSchemeId
	 */
	private long getNextPamServiceId()
	{
		long nextPamServiceId = 0;

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		// When the last id equals size minus one, the ids are taken to run densely from 0 upward,
		// so the size is the next id. For example, ids 0, 1, 2 give 3, and an empty collection
		// gives 0.
		if (!pamSchemes.isEmpty() && pamSchemes.lastElement().getPamServiceId() != pamSchemes.size() - 1)
		{
			List<Long> existingPAMServiceIds = new ArrayList<>();

			for (ContractPamScheme pamScheme : pamSchemes)
			{
				existingPAMServiceIds.add(pamScheme.getPamServiceId());
			}

			// Only ids 0 to size minus one are scanned. For example, ids 0, 1, 3 have size 3 and
			// last id 3, so i runs over 0, 1, 2 and returns 2, the first missing id.
			for (long i = 0; i < existingPAMServiceIds.size(); i++)
			{
				if (!existingPAMServiceIds.contains(i))
				{
					nextPamServiceId = i;
					break;
				}
			}
			return nextPamServiceId;
		}
		else
		{
			return pamSchemes.size();
		}

	}

	/**
	 * Register any PAM scheme for update changes.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The Pam schedule.
	 * @param pDelete Indication if the pam scheme must be deleted or not.
	 * @return The modified or created PamScheme.
	 */
	public ContractPamScheme registerPamScheme(PamClass pPamClass, PamSchedule pPamSchedule, boolean pDelete)
	{
		// Counter delta applied to the pending counter: one more use of the scheme, or one less
		// when deleting.
		int number = pDelete ? -1 : 1;
		// A missing schedule defaults to the one from the customer's bill cycle, so lookups and
		// registration use that schedule.
		if (null == pPamSchedule)
		{
			pPamSchedule = getPamScheduleFromBillCycle();
		}
		ContractPamScheme pamScheme = getPamScheme(pPamClass, pPamSchedule);

		// If nothing matches, a delete has nothing to decrement and returns null, while an add
		// takes a free or new scheme.
		if (pamScheme == null)
		{
			if (pDelete)
			{
				return null;
			}
			pamScheme = getFreePamScheme();
		}
		else if (!pamScheme.isCloneForUpdate())
		{
			// Changes are applied to the update instance, never to the read-only scheme, and an
			// existing update clone is reused.
			pamScheme = (ContractPamScheme) pamScheme.getInstanceForUpdate();

		}

		// Register pending pam scheme
		pamScheme.setPamClassPending(pPamClass);
		pamScheme.setPamSchedulePending(pPamSchedule);
		int counter = pamScheme.getCounter();
		int counterPending = pamScheme.getCounterPending();

		// The delta builds on the pending counter first, then the current counter, and otherwise
		// starts from the delta alone. For example, with counter 3 and no pending counter, an add
		// gives 4 and a delete gives 2.
		if (!NullConversion.isNull(counterPending))
		{
			pamScheme.setCounterPending(counterPending + number);
		}
		else if (!NullConversion.isNull(counter))
		{
			pamScheme.setCounterPending(counter + number);
		}
		else
		{
			pamScheme.setCounterPending(number);
		}

		// Reset the task of the PAM scheme
		pamScheme.setTaskI(null);

		return pamScheme;
	}

	/**
	 * Register any pam scheme bill cycle changes
	 *
	 * @param pPamClass pam class, optional
	 * @param pPamSchedule optional
	 * @param pDelete deletion allowed
	 * @return the current or new registered pam scheme
	 */
	private ContractPamScheme registerPamSchemeBillCycle(PamClass pPamClass, PamSchedule pPamSchedule, boolean pDelete)
	{
		boolean isChanged = false;
		ContractPamScheme pamScheme = getPamSchemeBillCycle();

		if (pamScheme == null)
		{
			// no bill cycle PAM scheme yet: create one unless deleting
			if (!pDelete)
			{
				pamScheme = getFreePamScheme();
				// A new bill cycle scheme always starts with exactly one pending use.
				pamScheme.setCounterPending(1);
				// Register pending pam scheme //nearly the same with
				// registerPamScheme
				pamScheme.setPamClassPending(pPamClass);
				pamScheme.setPamSchedulePending(pPamSchedule);
				isChanged = true;
			}
		}
		else
		{

			// pDelete is tested first, so the null class passed by the delete path never reaches
			// the getIDI comparison below.
			if (pDelete)
			{
				isChanged = true;
			}
			else if (
					null == pamScheme.getPamClass() || pamScheme.getPamClass().getIDI() != pPamClass.getIDI()
							|| (pPamSchedule == null && pamScheme.getPamSchedule() != null)
							|| (pPamSchedule != null
									&& (pamScheme.getPamSchedule() == null
											|| pamScheme.getPamSchedule().getIDI() != pPamSchedule.getIDI()
									)
							)
				)
			{
				isChanged = true;
			}

			if (isChanged)
			{
				if (!pamScheme.isCloneForUpdate())
				{
					pamScheme = (ContractPamScheme) pamScheme.getInstanceForUpdate();

				}
				pamScheme.setPamClassPending(pamScheme.getPamClassPending());
				pamScheme.setPamSchedulePending(pPamSchedule);
				// Unlike registerPamScheme, the bill cycle counter is set outright rather than
				// adjusted: 0 on delete and 1 otherwise.
				pamScheme.setCounterPending(pDelete ? 0 : 1);
			}
		}

		if (isChanged)
		{
			pamScheme.setTaskI(null);
			return pamScheme;
		}
		// Null means nothing changed. The caller adds a scheme to the provisionable children only
		// when it is not null.
		return null;
	}

	/**
	 * Switch all pending PAM scheme to new schedule.
	 * 
	 * @param pNewPamSchedule
	 */
	protected void registerPamScheduleChanges(PamSchedule pNewPamSchedule, ContractedProductElement pCpe)
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			int pendingCounter = pamScheme.getCounterPending();

			int currentCounter = pamScheme.getCounter();

			if (pamScheme.getPamClassPending() != null)
			{
				// A pending counter of 0 means the scheme is released. It is moved to the new
				// schedule with its current count, unless a current scheme for that class and
				// schedule already exists.
				if (pendingCounter == 0)
				{
					// check if we already have a current PAM scheme with the
					// PAM scheme and PAM class parameter
					ContractPamScheme existingPamScheme = getPamSchemeCurrent(pamScheme.getPamClass(), pNewPamSchedule);

					if (null == existingPamScheme)
					{
						pamScheme.setCounterPending(currentCounter);
						pamScheme.setPamSchedulePending(pNewPamSchedule);
					}
				}
				else if (pendingCounter < currentCounter)
				{
					// register as new allocation of Pam scheme
					ContractPamScheme newPamScheme = registerPamScheme(pamScheme.getPamClass(), pNewPamSchedule, false);

					int newPendingCounter = newPamScheme.getCounterPending();
					// if we have new PAM scheme free and no PAM scheme for update we can use it
					if (newPendingCounter == 0)
					{
						newPamScheme.setCounterPending(currentCounter - pendingCounter);
					}

					pCpe.getProvisionableChildrenList().add(newPamScheme);
				}

				pamScheme.setTaskI(null);
			}
		}
	}

	/**
	 * Check if we have a pam schedule change and count this .
	 * 
	 * @param pPamClass
	 * @param pOldPamSchedule
	 * @param pNewPamSchedule
	 */
	protected void countPamScheduleChange(PamClass pPamClass, PamSchedule pOldPamSchedule, PamSchedule pNewPamSchedule, ContractedProductElement pCpe)
	{
		// if we have different Pam schedule -> switch pending and current Pam schemes
		if (
				((pOldPamSchedule != null) && (pNewPamSchedule == null))
						|| ((pOldPamSchedule == null) && (pNewPamSchedule != null))
						|| ((pOldPamSchedule != null) && (pNewPamSchedule != null)
								&& (pOldPamSchedule.getIDI() != pNewPamSchedule.getIDI()))
			)
		{
			ContractPamScheme pamOldScheme = getPamSchemeCurrent(pPamClass, pOldPamSchedule);

			// current Pam scheme should exist.
			if (pamOldScheme == null)
			{
				throw new ComponentException("CMS.Contract.PAMSchemeFailedToRegisterOnBillcycleChange", new Object[] { getPublicKey() });
			}

			pamOldScheme.setPamClassPending(pPamClass);
			pamOldScheme.setPamSchedulePending(pOldPamSchedule);
			int counterPending = pamOldScheme.getCounterPending();
			if (NullConversion.isNull(counterPending))
			{
				counterPending = pamOldScheme.getCounter();
			}
			// The count moves from the old scheme to the new one. For example, with current
			// counters 2 and 4 and no pending values, the old scheme gets 1 and the new one gets
			// 5.
			counterPending--;
			pamOldScheme.setCounterPending(counterPending);
			pCpe.getProvisionableChildrenList().add(pamOldScheme);

		}

		// This part runs whether or not the schedule changed.
		ContractPamScheme pamNewScheme = getPamSchemeCurrent(pPamClass, pNewPamSchedule);

		if (pamNewScheme != null)
		{
			pamNewScheme.setPamClassPending(pPamClass);
			pamNewScheme.setPamSchedulePending(pNewPamSchedule);
			int newCounterPending = pamNewScheme.getCounterPending();

			if (NullConversion.isNull(newCounterPending))
			{
				// A scheme without a current class has no current use to build on, so its pending
				// count starts at 0.
				if (pamNewScheme.getPamClass() == null)
				{
					newCounterPending = 0;
				}
				else
				{
					newCounterPending = pamNewScheme.getCounter();
				}
			}

			newCounterPending++;
			pamNewScheme.setCounterPending(newCounterPending);
			pCpe.getProvisionableChildrenList().add(pamNewScheme);
		}
	}

	/**
	 * Registers or removes the PAM Scheme of BILL CYCLE or RECURRING CHARGE <br />
	 * If pPamClass is set then its added. If not deleted if there is an equal one already
	 * 
	 * 
	 * @param pPamClass pam class, optional
	 * @param pPamSchedule Pam schedule, optional
	 * @param pCpe Needed to add the returned pamScheme as provisionable child to PCE
	 */
	protected void registerPamSchemeBillCycle(PamClass pPamClass, PamSchedule pPamSchedule, ContractedProductElement pCpe)
	{
		ContractPamScheme pamScheme = null;

		// just set delete flag -> PamSCheme will be determined from list of
		// schemas
		if (pPamClass == null)
		{
			pamScheme = registerPamSchemeBillCycle(null, null, true);
		}
		else
		{
			pamScheme = registerPamSchemeBillCycle(pPamClass, pPamSchedule, false);
		}

		if (pamScheme != null)
		{
			pCpe.getProvisionableChildrenList().add(pamScheme);
		}
	}

	/**
	 * Returns the BILL CYCLE or RECURRING CHARGE PAM Scheme
	 * 
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamSchemeBillCycle()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{

			// The current class is preferred and the pending class is the fallback, so a bill
			// cycle scheme registered but not yet active is still found. The first match is
			// returned.
			PamClass pamClass = pamScheme.getPamClass() != null ? pamScheme.getPamClass() : pamScheme.getPamClassPending();

			if (pamClass != null && (pamClass.getPamPurpose().isBillCycle() || pamClass.getPamPurpose().isRecurringCharge()))
			{
				return pamScheme;
			}

		}

		return null;
	}

	/**
	 * Refreshes the assigned PAM schemes and reloads the free PAM schemes of the contract.
	 */
	protected void refreshPamSchemes()
	{
		List<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pam : pamSchemes)
		{
			pam.refreshObject();
		}

		ArrayList<Long> lParams = new ArrayList<>(1);
		lParams.add(_id);

		// The free list is replaced with a fresh read for this contract id, so schemes taken from
		// the in-memory free list are no longer reflected in it.
		Vector<ContractPamScheme> pamSchemesFree = AbstractFactory.readObjectsByQueryI(ContractPamScheme.class,
				"readContractPamSchemesFree", lParams);

		_pamSchemesFree.setValue(pamSchemesFree);
	}

	/**
	 * Check if we have pending PAM scheme counter.
	 * 
	 * @return true/false
	 */
	protected boolean hasPendingPamScheme()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			if (pamScheme.isPending())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Retrieve PAMSchedule specified in bill cycle.
	 * 
	 * @return The PamSchedule or null.
	 */
	public PamSchedule getPamScheduleFromBillCycle()
	{

		return getContractHolderI().getCustomerAccountI().getBillSpecificationI().getBillCycleI().getPamSchedule();
	}

	/**
	 * Retrieve PAMSchedule specified in PAM scheme bill cycle: Check first the current PAM schedule
	 * and then check the PAM schedule for update.
	 * 
	 * @return The PamSchedule or null.
	 */
	private PamSchedule getPamScheduleFromBillCycleScheme()
	{
		PamSchedule pamSchedule = null;

		ContractPamScheme pamSchemeBillCycle = getPamSchemeBillCycle();

		if (pamSchemeBillCycle != null)
		{
			pamSchedule = pamSchemeBillCycle.getPamSchedule();

			if (null == pamSchedule)
			{
				pamSchedule = pamSchemeBillCycle.getPamSchedulePending();
			}
		}

		return pamSchedule;
	}

	public List<SharedAccountPackageAssignment> getSharedAccountPackageAssignments()
	{
		return (List<SharedAccountPackageAssignment>) FWValueHolder.getValue(_sharedAccountPackageAssignments);
	}

	public List<SharedAccountPackageAssignment> getActiveSharedAccountPackageAssignments()
	{
		return getActiveSharedAccountPackageAssignmentsFiltered(null);
	}

	public List<SharedAccountPackageAssignment> getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role pFilter)
	{
		List<SharedAccountPackageAssignment> lActiveSharedAccountPackageAssignments = new ArrayList<SharedAccountPackageAssignment>();
		List<SharedAccountPackageAssignment> lSharedAccountPackageAssignments = getSharedAccountPackageAssignments();
		for (SharedAccountPackageAssignment sharedAccountAssignment : lSharedAccountPackageAssignments)
		{
			// Expired assignments are always skipped, and a null filter returns all unexpired
			// ones.
			if (sharedAccountAssignment.isExpired())
			{
				continue;
			}

			if (pFilter != null)
			{
				if (pFilter.isOwner() && !sharedAccountAssignment.isOwner())
				{
					continue;
				}

				if (pFilter.isParticipant() && !sharedAccountAssignment.isParticipation())
				{
					continue;
				}
			}

			lActiveSharedAccountPackageAssignments.add(sharedAccountAssignment);
		}

		return lActiveSharedAccountPackageAssignments;
	}

	public void setSharedAccountPackageAssignments(List<SharedAccountPackageAssignment> pSharedAccountPackageAssignments)
	{
		FWValueHolder.setValue(_sharedAccountPackageAssignments, pSharedAccountPackageAssignments, this);
	}

	public boolean isSharedAccountPackageOwner()
	{
		List<SharedAccountPackageAssignment> lSharedAccountPackageAssignments =
				getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role.OWNER);
		return !lSharedAccountPackageAssignments.isEmpty();
	}

	/**
	 * Checks the shared account assignments of the current contract if necessary for deactivation
	 * of the contract.
	 */
	private void checkSharedAccountPackageAssignmentsForContractDeactivation()
	{
		// handling for contract deactivation of shared account package owners
		// if there are still participants assigned the owner contract can't be deactivated
		List<SharedAccountPackageAssignment> sharedAccountPackageAssignments =
				getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role.OWNER);
		for (SharedAccountPackageAssignment assignment : sharedAccountPackageAssignments)
		{
			// One owner assignment with participants blocks deactivation of the whole contract.
			if (assignment.hasParticipants())
			{
				throw new ComponentException("CMS.Contract.DeactivationOfSharedAccountOwner", new Object[] { assignment
						.getSharedAccountPackage().getShdes() });
			}
		}
	}

	/**
	 * Returns the value of the dynamic extraction tag.
	 *
	 * @return Dynamic extraction tag value
	 */
	public String getExtractionTag()
	{
		return _extractionTag;
	}

	/**
	 * Set the dynamic extraction tag of the contract together with its modification date. The
	 * value is only set if the dynamic configuration license is available.
	 *
	 * @param pExtractionTag Tag to be set
	 */
	public void setExtractionTag(String pExtractionTag)
	{
		// Without the license the call has no effect, and the modification date is left unchanged
		// as well.
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_DYNAMIC_CONFIGURATION_IN_TEH.getName()))
		{
			_extractionTag = pExtractionTag;
			_extractionTagModifiedDate = ServerTime.getCurrentTime();
		}
	}

	/**
	 * Returns the protection classification of the contract holder, which the contract always
	 * inherits.
	 */
	@Override
	public ProtectionClassification getProtectionClassification()
	{
		OrgNodeI customer = getContractHolderI();

		return customer.getProtectionClassification();
	}

	/**
	 * Does nothing: the protection classification is inherited from the contract holder.
	 *
	 * @param pProtectionClassification - ignored.
	 */
	@Override
	public void setProtectionClassification(ProtectionClassification pProtectionClassification)
	{
	}

	@Override
	public Protectable getParentNode()
	{
		return getContractHolderI();
	}

	@Override
	public String getResourceIdentifier()
	{
		// The first active directory number flagged as main is used. With none found, the result
		// is an empty string.
		List<ContractedDNPropertiesI> contractedDNProperties = getActiveDNProperties();

		for (ContractedDNPropertiesI dnProperties : contractedDNProperties)
		{
			if (dnProperties.isMainDirectoryNumberI())
			{
				DirectoryNumberI directoryNumber = dnProperties.getDirectoryNumberI();

				return directoryNumber.getNumberI();
			}
		}

		return "";
	}

	@Override
	public String getExternalIdentifier()
	{
		return getExternalContractIdentifer();
	}

	/**
	 * Get the identifier that has to be sent externally to other parties. It should be the directory
	 * number of the contract if existing, otherwise the publicKey.
	 *
	 * @return identifier
	 */
	private String getExternalContractIdentifer()
	{
		String directoryNumber = getResourceIdentifier();
		// The directory number is preferred. The public key is used when NullConversion reports
		// the number as null.
		if (!NullConversion.isNull(directoryNumber))
		{
			return directoryNumber;
		}

		return getObjectIdentifer();
	}

	@Override
	public String getObjectIdentifer()
	{
		return getPublicKey();
	}
}
