/*
 * Keeps, for one transaction, each contract's explicit billing account assignments in priority
 * order and renumbers them when an assignment is added. The constructor registers the instance
 * with the current transaction, and getExplicitBillingAccountAssignments loads a contract's
 * assignments on first use and caches them in newAssignments. addBillingAccountAssignment and
 * removeBillingAccountAssignment both change that cached set, so later calls in the same
 * transaction see earlier changes. On commit or abort, clean() empties the cache and removes the
 * entry stored under the listener's name from the service context map.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListener;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;
import com.welroro.cms.billing.manager.BillingAccountAssignmentManager;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class BAAWriteTransactionSynchronizationListener implements TransactionSynchronizationListener {
	/**
	 * Key of the service context map entry that clean() removes once the transaction ends.
	 */
	public static final String BAA_WRITE_TRANSACTION_SYNCHRONIZATION_LISTENER = "BAAWriteTransactionSynchronizationListener";
	private BillingAccountAssignmentManager _billingAccountAssignmentManager;
	/**
	 * Cache of assignment sets keyed by contract id, filled lazily and emptied only by clean().
	 */
	protected Map<Long, SortedSet<BillingAccountAssignment>> newAssignments = new HashMap<Long, SortedSet<BillingAccountAssignment>>();
	/**
	 * Fixed when the listener is created; serves as the lookup date for explicit assignments and
	 * as the cut-over time when a stored assignment is closed and replaced.
	 */
	protected Timestamp currentTime = ServerTime.getCurrentTime();

	public BAAWriteTransactionSynchronizationListener() {
		// registers this listener with the current transaction to receive its synchronization events
		TransactionContext.getCurrent().addTransactionSynchronizationListener(this);
	}

	protected SortedSet<BillingAccountAssignment> getExplicitBillingAccountAssignments(final ContractI pContract) {
		// read the explicit assignments of the contract once and cache them per contract
		final Long contractId = pContract.getIDI();
		SortedSet<BillingAccountAssignment> billingAccountAssignments = newAssignments.get(contractId);
		if (billingAccountAssignments == null) {
			final BillingAdministratorI billingAdministrator = AdministratorFactory.getInstance().getBillingAdministrator();
			final List<BillingAccountAssignment> explicitAssignmentsList = billingAdministrator.getExplicitBillAccAssignments(contractId, currentTime);
			// Two assignments whose compare() result is zero (same priority and same sequence
			// number) are held once by the TreeSet.
			billingAccountAssignments = new TreeSet<BillingAccountAssignment>(new Comparator<BillingAccountAssignment>() {
				@Override
				public int compare(final BillingAccountAssignment pBillingAccountAssignment1, final BillingAccountAssignment pBillingAccountAssignment2) {
					// smaller priority value before larger priority value
					long result = pBillingAccountAssignment1.getPriority() - pBillingAccountAssignment2.getPriority();
					if (result == 0) {
						// larger sequence number before lower sequence number
						result = pBillingAccountAssignment2.getSeqnoI() - pBillingAccountAssignment1.getSeqnoI();
					}
					// Example: priorities 1 and 2 give -1, so priority 1 sorts first; equal
					// priority 3 with sequence numbers 5 and 7 gives 7 - 5 = 2, so sequence number
					// 7 sorts first.
					return (int) result;
				}
			});
			
			billingAccountAssignments.addAll(explicitAssignmentsList);
			newAssignments.put(contractId, billingAccountAssignments);
		}
		return billingAccountAssignments;
	}

	public Timestamp getCurrentTime() {
		return currentTime;
	}

	public void removeBillingAccountAssignment(final BillingAccountAssignment pBillingAccountAssignment) {
		final SortedSet<BillingAccountAssignment> billingAccountAssignments = getExplicitBillingAccountAssignments(pBillingAccountAssignment.getContractI());
		billingAccountAssignments.remove(pBillingAccountAssignment);
	}

	public void addBillingAccountAssignment(final BillingAccountAssignment pBillingAccountAssignment) {
		final SortedSet<BillingAccountAssignment> billingAccountAssignments = getExplicitBillingAccountAssignments(pBillingAccountAssignment.getContractI());
		// without a priority the new assignment is placed after the last existing one
		if (NullConversion.isNull(pBillingAccountAssignment.getPriority())) {
			BillingAccountAssignment lowestPriorityAssignment = null;
			if (!billingAccountAssignments.isEmpty()) {
				// The set is ascending by priority, so last() holds the largest priority value;
				// with priorities 1, 2 and 4 present the new assignment gets 5, and an empty set
				// gives 1.
				lowestPriorityAssignment = billingAccountAssignments.last();
			}
			long lowestPriority = 1;
			if (lowestPriorityAssignment != null) {
				lowestPriority = lowestPriorityAssignment.getPriority() + 1;
			}
			pBillingAccountAssignment.setPriority(lowestPriority);
		}
		// add the new assignment to the list so that it is taken in to consideration
		billingAccountAssignments.add(pBillingAccountAssignment);
		/*
		 * 1. validate there isn't already a valid BAA with the same BAAT and version 2. adjust the priorities so that there are no 2 BAA's having same
		 * priorities.
		 */
		long currentPriority = 0;
		// Walks the set in priority order while currentPriority tracks the highest priority seen
		// so far. Any assignment whose priority is not above it is moved to currentPriority + 1.
		// Example: priorities 1, 2, 2, 3 become 1, 2, 3, 4, because the second 2 is raised to 3
		// and the following 3 is then raised to 4.
		for (BillingAccountAssignment billingAccountAssignment : billingAccountAssignments) {
			/*
			 * A given contract can only be assigned once to billing account template version
			 */
			validateTemplateVersion(billingAccountAssignment, pBillingAccountAssignment);

			if (currentPriority < billingAccountAssignment.getPriority()) {
				currentPriority = billingAccountAssignment.getPriority();
			} else {
				currentPriority++;
				// An assignment that is still new is only renumbered. A stored assignment is not
				// renumbered in place; it is closed and replaced.
				if (billingAccountAssignment.isNew()) {
					billingAccountAssignment.setPriority(currentPriority);
				} else {
					/*
					 * An existing assignment is replaced by a new one with the adjusted priority, valid from now until the old valid-to date, and the
					 * existing assignment is closed.
					 */
					Timestamp validToDate = billingAccountAssignment.getValidToDateI();
					ContractI contractI = billingAccountAssignment.getContractI();
					BillingAccountI billingAccountI = billingAccountAssignment.getBillingAccountI();
					BillingAccountAssignmentTemplateVersion templateVersion = billingAccountAssignment.getBillingAccAssignTemplateVersion();
					// The replacement keeps the contract, billing account, template version and
					// old valid-to date. It is valid from currentTime and carries the shifted
					// priority.
					_billingAccountAssignmentManager.createBillingAccountAssignment((Contract) (contractI),
							(BillingAccount) (billingAccountI), currentPriority, templateVersion, currentTime, validToDate);

					// The valid-to date is set on an update instance; if the object held in the
					// set is not one, an instance is first obtained through getInstanceForUpdate.
					if (!billingAccountAssignment.isCloneForUpdate()) {
						billingAccountAssignment = (BillingAccountAssignment) billingAccountAssignment.getInstanceForUpdate();
					}
					billingAccountAssignment.setValidToDateI(currentTime);
				}
			}
		}
	}

	protected void validateTemplateVersion(final BillingAccountAssignment pExistingbillingAccountAssignment, final BillingAccountAssignment pNewBillingAccountAssignment) {
		BillingAccountAssignmentTemplateVersion billingAccAssignTemplateVersion = pExistingbillingAccountAssignment.getBillingAccAssignTemplateVersion();
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = billingAccAssignTemplateVersion.getBillingAccountAssignmentTemplate();
		BillingAccountAssignmentTemplateVersion newBillingAccAssignTemplateVersion = pNewBillingAccountAssignment.getBillingAccAssignTemplateVersion();
		BillingAccountAssignmentTemplate newBillingAccountAssignmentTemplate = newBillingAccAssignTemplateVersion.getBillingAccountAssignmentTemplate();

		// Fails only when the two assignments are not equal and their templates have the same id
		// and the same version number. The error reports the contract's public key, the template
		// description and the version.
		if (!((Object) pNewBillingAccountAssignment).equals(pExistingbillingAccountAssignment)
				&& newBillingAccountAssignmentTemplate.getId() == billingAccountAssignmentTemplate.getId()
				&& newBillingAccAssignTemplateVersion.getVersion() == billingAccAssignTemplateVersion.getVersion()) {
			ContractI contractI = pNewBillingAccountAssignment.getContractI();
			throw new ComponentException("CMS.ValidAssignmentOfContractAndTemplateAlreadyExists",
					new Object[] { contractI.getPublicKeyI(), billingAccAssignTemplateVersion.getBillingAccountAssignmentTemplate().getDescription(),
							billingAccAssignTemplateVersion.getVersion() });
		}
	}

	/**
	 * No work is done before changes are written, before commit or before rollback.
	 */
	@Override
	public void preWriteChanges(final TransactionSynchronizationEvent pE) {
		
	}

	@Override
	public void beforeCommit(final TransactionSynchronizationEvent pE) throws SystemException, ComponentException,
	ValidationException {
	}

	@Override
	public void beforeRollback(final TransactionSynchronizationEvent pE) {
	}

	
	/**
	 * Clears the cache on abort so that assignments read in the failed transaction are not reused.
	 */
	@Override
	public void transactionAborted(final TransactionSynchronizationEvent pE) {
		clean();
	}

	/**
	 * Commit clears the cache in the same way.
	 */
	@Override
	public void transactionCommitted(final TransactionSynchronizationEvent pE) {
		clean();

	}

	/**
	 * When a transaction is committed and continues, the cache is kept, so cached sets stay in use
	 * afterwards.
	 */
	@Override
	public void transactionCommittedAndContinued(final TransactionSynchronizationEvent pE) {
	}

	/**
	 * Besides emptying the cache, removes this listener's key from the current service context's
	 * internal map.
	 */
	protected void clean() {
		newAssignments.clear();
		EventMap map = ServiceContext.getCurrent().getMap();
		map.getInternalMap().remove(BAA_WRITE_TRANSACTION_SYNCHRONIZATION_LISTENER);
	}

	@Override
	public int getPriority() {
		return 1;
	}

	@Mandatory
	public void setBillingAccountAssignmentManager(final BillingAccountAssignmentManager pBillingAccountAssignmentManager) {
		_billingAccountAssignmentManager = pBillingAccountAssignmentManager;
	}
}
