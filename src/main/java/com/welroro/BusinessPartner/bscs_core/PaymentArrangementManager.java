package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * This component will process updates on payment arrangements which are used as
 * payment method.
 */
public class PaymentArrangementManager extends AbstractDomainObject implements
		Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PaymentArrangementManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Volatile is required by the double-checked locking in getInstance, so no thread sees a
	 * partly built instance.
	 */
	private static volatile PaymentArrangementManager _instance;

	private PaymentArrangementManager() {
		super();
	}

	/**
	 * Update all customer, "DocumentType", "BillingAccount" and
	 * "BillingAccount/DocumentType" payment arrangements in case of the
	 * "DefaultPaymentMethod" is updated.
	 * 
	 * @param pNewPaymentMethod
	 * @throws ComponentException
	 */
	public void updatePaymentArrangements(PaymentArrangementI pNewPaymentMethod)
			throws ComponentException {
		// Each step runs its own query and creates assignments only when it finds a currently
		// valid arrangement of its kind. A step that finds none changes nothing.
		updatePaymentArrangementForCustomer(pNewPaymentMethod);
		updatePaymentArrangementForCustomerDocumentType(pNewPaymentMethod);
		updatePaymentArrangementForBillingAccount(pNewPaymentMethod);
		updatePaymentArrangementForBillingAccountDocumentType(pNewPaymentMethod);
	}

	/**
	 * Create a "CustomerPaymentArrangement" in case of the payment type
	 * is used for the "DefaultPaymentMethod". The "validFrom" of the
	 * "DefaultPaymentMethod" will be used.
	 * 
	 * @param pNewPaymentMethod
	 *            , not null
	 * @throws ComponentException
	 */
	protected void updatePaymentArrangementForCustomer(
			PaymentArrangementI pNewPaymentMethod) throws ComponentException {

		PaymentArrangement newPaymentMethod = (PaymentArrangement) pNewPaymentMethod;

		// Only arrangements without a document type are returned, ordered by ascending validFrom.
		// Index 0 is therefore the earliest-starting one still valid, and its payment condition is
		// carried over.
		List<CustomerPaymentArrangement> arrangements = getValidPaymentArrangement(
				newPaymentMethod, CustomerPaymentArrangement.class, false);
		// With no valid default arrangement, the customer gets no new one.
		if (arrangements.isEmpty())
			return;

		PaymentArrangementAssignment actualUsed = arrangements
				.get(0);

		// create a new assignment
		CustomerPaymentArrangement newPaymentArrangement = (CustomerPaymentArrangement) AbstractFactory
				.createObject(CustomerPaymentArrangement.class);
		newPaymentArrangement.setPaymentMethod(pNewPaymentMethod);
		newPaymentMethod.addPaymentArrangement(newPaymentArrangement);
		newPaymentArrangement.setValidFrom(newPaymentMethod.getValidFrom());
		newPaymentArrangement.setPaymentCondition(actualUsed
				.getPaymentCondition());
		// Passing pIsDeleted false and pPaymentMethodUpdated true means the duplicate-start and
		// overlap checks never throw. The current arrangement is then closed one second before the
		// new validFrom.
		updateValidUntil(newPaymentArrangement, false, true);
	}

	/**
	 * Create a "CustomerPaymentArrangement" in case of the payment type
	 * is used as "DocumentType" payment arrangement. This will be done
	 * for all document types. The "validFrom" of the "DefaultPaymentMethod"
	 * will be used.
	 * 
	 * @param pNewPaymentMethod
	 *            , not null
	 * @throws ComponentException
	 */
	protected void updatePaymentArrangementForCustomerDocumentType(
			PaymentArrangementI pNewPaymentMethod) throws ComponentException {

		PaymentArrangement newPaymentMethod = (PaymentArrangement) pNewPaymentMethod;

		List<CustomerPaymentArrangement> arrangements = getValidPaymentArrangement(
				newPaymentMethod, CustomerPaymentArrangement.class, true);
		if (arrangements.isEmpty())
			return;

		// create a new assignment for each valid payment arrangement
		for (PaymentArrangementAssignment entry : arrangements) {

			CustomerPaymentArrangement newPaymentArrangement = (CustomerPaymentArrangement) AbstractFactory
					.createObject(CustomerPaymentArrangement.class);
			newPaymentArrangement.setPaymentMethod(pNewPaymentMethod);
			newPaymentMethod.addPaymentArrangement(newPaymentArrangement);
			newPaymentArrangement.setValidFrom(newPaymentMethod.getValidFrom());
			newPaymentArrangement.setPaymentCondition(entry
					.getPaymentCondition());
			newPaymentArrangement.setDocumentType(entry.getDocumentType());

			updateValidUntil(newPaymentArrangement, false, true);
		}
	}

	/**
	 * Create a new "BillingAccountPaymentArrangement" in case of the payment
	 * type is used for the "DefaultPaymentMethod" of a dedicated billing
	 * account. The "validFrom" of the "DefaultPaymentMethod" will be used.
	 * 
	 * @param pNewPaymentMethod
	 *            , not null
	 * @throws ComponentException
	 */
	protected void updatePaymentArrangementForBillingAccount(
			PaymentArrangementI pNewPaymentMethod) throws ComponentException {

		PaymentArrangement newPaymentMethod = (PaymentArrangement) pNewPaymentMethod;

		List<BillingAccountPaymentArrangement> arrangements = getValidPaymentArrangement(
				newPaymentMethod, BillingAccountPaymentArrangement.class, false);
		if (arrangements.isEmpty())
			return;

		PaymentArrangementAssignment actualUsed = arrangements
				.get(0);
		// Reuses the row if it is already an update clone; otherwise it works on its update
		// instance.
		actualUsed = actualUsed.isCloneForUpdate() ? actualUsed
				: (PaymentArrangementAssignment) actualUsed
						.getInstanceForUpdate();

		// create a new assignment
		BillingAccountPaymentArrangement newPaymentArrangement = (BillingAccountPaymentArrangement) AbstractFactory
				.createObject(BillingAccountPaymentArrangement.class);
		newPaymentArrangement.setPaymentMethod(pNewPaymentMethod);
		newPaymentMethod.addPaymentArrangement(newPaymentArrangement);
		newPaymentArrangement.setValidFrom(newPaymentMethod.getValidFrom());
		newPaymentArrangement.setPaymentCondition(actualUsed
				.getPaymentCondition());
		// The query filters by customer only, so just the billing account of the earliest-starting
		// valid arrangement gets a new assignment.
		newPaymentArrangement.setBillingAccount(actualUsed.getBillingAccount());
		updateValidUntil(newPaymentArrangement, false, true);
	}

	/**
	 * Create all "billing account"/"document type" payment arrangements
	 * in case of the payment type is used as "DocumentType" payment arrangement
	 * related to a billing account. This will be done for all document
	 * types and billing accounts. The "validFrom" of the "DefaultPaymentMethod"
	 * will be used.
	 * 
	 * @param pNewPaymentMethod
	 *            , not null
	 * @throws ComponentException
	 */
	protected void updatePaymentArrangementForBillingAccountDocumentType(
			PaymentArrangementI pNewPaymentMethod) throws ComponentException {

		PaymentArrangement newPaymentMethod = (PaymentArrangement) pNewPaymentMethod;

		List<BillingAccountPaymentArrangement> arrangements = getValidPaymentArrangement(
				newPaymentMethod, BillingAccountPaymentArrangement.class, true);
		if (arrangements.isEmpty())
			return;

		// create a new assignment for each valid payment arrangement
		for (PaymentArrangementAssignment entry : arrangements) {
			entry = entry.isCloneForUpdate() ? entry
					: (PaymentArrangementAssignment) entry
							.getInstanceForUpdate();

			BillingAccountPaymentArrangement newPaymentArrangement = (BillingAccountPaymentArrangement) AbstractFactory
					.createObject(BillingAccountPaymentArrangement.class);
			newPaymentArrangement.setPaymentMethod(pNewPaymentMethod);
			newPaymentMethod.addPaymentArrangement(newPaymentArrangement);
			newPaymentArrangement.setValidFrom(newPaymentMethod.getValidFrom());
			newPaymentArrangement.setPaymentCondition(entry
					.getPaymentCondition());
			// Both document type and billing account are copied, so the new assignment falls into
			// the same filter scope as its source in updateValidUntil.
			newPaymentArrangement.setDocumentType(entry.getDocumentType());
			newPaymentArrangement.setBillingAccount(entry.getBillingAccount());

			updateValidUntil(newPaymentArrangement, false, true);
		}
	}

	/**
	 * This method will load all valid payment arrangement relative to the
	 * payment method.
	 * 
	 * @param pPaymentMethod
	 * @param pAssignmentClass
	 * @param pDocTypeOnly
	 * @return
	 * @throws ComponentException
	 */
	protected <T extends PaymentArrangementAssignment> List<T> getValidPaymentArrangement(
			PaymentArrangement pPaymentMethod, Class<T> pAssignmentClass,
			boolean pDocTypeOnly) throws ComponentException {

		ExpressionBuilder paymentArrangement = new ExpressionBuilder();

		// Restricts the query to arrangements of this customer, matched through the payment
		// method's customer id.
		Expression expPayArr1 = paymentArrangement.get("_payment").get("_custId")
				.equal(pPaymentMethod.getCustomerOrgNode().getIDI());

		Timestamp lCurrentDate = ServerTime.getCurrentDate();
		// Valid now means validFrom <= server time < validUntil.
		Expression expPayArr2 = paymentArrangement.get("_validFrom").lessThanEqual(lCurrentDate)
				.and(paymentArrangement.get("_validUntil").greaterThan(lCurrentDate));
		// Rows with no validUntil match regardless of validFrom, so an open-ended future-dated
		// arrangement also counts as valid.
		Expression expPayArr3 = paymentArrangement.get("_validUntil").isNull();

		Expression expPayArr = expPayArr1.and(expPayArr2.or(expPayArr3));

		ExpressionBuilder ordering = new ExpressionBuilder();
		// Callers that take get(0) rely on this ascending validFrom order.
		Expression[] expOrder = { ordering.get("_validFrom").ascending() };

		// True keeps only rows with a document type; false keeps only rows without one.
		if (pDocTypeOnly) {
			expPayArr = expPayArr.and(paymentArrangement.get(
					"_documentType").notNull());
		} else {
			expPayArr = expPayArr.and(paymentArrangement.get(
					"_documentTypeId").isNull());
		}

		// The unchecked cast holds as long as readQueryObjects returns instances of
		// pAssignmentClass.
		@SuppressWarnings("unchecked")
		List<T> arrangements = (List<T>) AbstractFactory.readQueryObjects(
				pAssignmentClass, expPayArr, expOrder);
		return arrangements;
	}

	/**
	 * Check/Update effected to payment arrangements and update valid until date
	 * 
	 * @param pPaymentArrangementAssignment
	 */
	public void updateValidUntil(
			PaymentArrangementAssignment pPaymentArrangementAssignment,
			boolean pIsDeleted, boolean pPaymentMethodUpdated)
			throws ComponentException {

		// The scope decides the sibling list. It is the billing account's own arrangements, or
		// else the customer arrangements of every payment method of the customer account.
		final boolean isBillingAccount = pPaymentArrangementAssignment
				.getBillingAccount() != null;
		final boolean isDocumentType = pPaymentArrangementAssignment
				.getDocumentType() != null;

		List<? extends PaymentArrangementAssignment> assignments;
		if (isBillingAccount) {
			BillingAccountI billAccount = pPaymentArrangementAssignment
					.getBillingAccount();
			assignments = ((BillingAccount) billAccount)
					.getPaymentArrangements();
		} else {
			CustomerAccount custAccount = ((PaymentArrangement) pPaymentArrangementAssignment
					.getPaymentMethod()).getCustomerOrgNode()
					.getCustomerAccount();
			Vector<PaymentArrangementI> payments = custAccount
					.getPaymentArrangements();
			if (!payments.isEmpty()) {
				List<CustomerPaymentArrangement> lAssignments = new ArrayList<CustomerPaymentArrangement>();
				int size = payments.size();
				for (int i = 0; i < size; i++) {
					PaymentArrangement payment = (PaymentArrangement)payments.get(i);
					lAssignments.addAll(payment.getCustomerPaymentArrangement());
				}
				assignments = lAssignments;
			} else {
				assignments = Collections.emptyList();
			}
		}

		// Narrows siblings to the same billing account and document type. The assignment itself
		// may remain in the list and is skipped later by IDI.
		List<PaymentArrangementAssignment> lFilteredAssignments = filterPaymentArrangement(
				assignments, pPaymentArrangementAssignment);

		// Deletions skip the checks; only the predecessor is adjusted.
		if (!pIsDeleted) {

			// check payment arrangements
			checkPaymentArrangement(pPaymentArrangementAssignment,
					lFilteredAssignments, pPaymentMethodUpdated);

		}

		// get effected payment arrangement
		PaymentArrangementAssignment predecessor = getEffectedPaymentArrangement(
				pPaymentArrangementAssignment, lFilteredAssignments, pIsDeleted);
		if (predecessor != null) {
			predecessor = predecessor.isCloneForUpdate() ? predecessor
					: (PaymentArrangementAssignment) predecessor
							.getInstanceForUpdate();

			// On delete, only a customer-level default arrangement passes its validUntil to the
			// predecessor, closing the gap. Scoped predecessors keep their end.
			if (pIsDeleted) {

				if (isDocumentType || isBillingAccount) {
					// don't do anything
				} else {
					predecessor.setValidUntil(pPaymentArrangementAssignment
							.getValidUntil());
				}

			} else {

				// The predecessor ends one second before the new validFrom. For example, a
				// validFrom of 00:00:00 gives 23:59:59 of the previous day, as the lenient
				// Calendar rolls the negative second over.
				Calendar calendar = Calendar.getInstance();
				if (!pIsDeleted) {
					calendar.setTime(pPaymentArrangementAssignment
							.getValidFrom());
				}
				calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) - 1);
				Date calculatedNewValidTo = calendar.getTime();
				// Clamped so the predecessor never ends before it starts, for example when both
				// start at the same moment.
				if (calculatedNewValidTo.before(predecessor.getValidFrom())) {
					calculatedNewValidTo = predecessor.getValidFrom();
				}

				Date predecessorValidTo = predecessor.getValidUntil();
				// For billing account or document type scope, only an open predecessor is closed.
				// A new open-ended assignment then inherits the predecessor's former end.
				if (isDocumentType || isBillingAccount) {
					if (NullConversion.isNull(predecessorValidTo)) {
						predecessor.setValidUntil(calculatedNewValidTo);
					}

					if (pPaymentArrangementAssignment.isNew()
							&& NullConversion
									.isNull(pPaymentArrangementAssignment
											.getValidUntil())) {
						pPaymentArrangementAssignment
								.setValidUntil(predecessorValidTo);
					}

				} else {
					// Customer-level predecessors are always cut. A new assignment takes over the
					// predecessor's former validUntil, which may be open.
					predecessor.setValidUntil(calculatedNewValidTo);

					if (pPaymentArrangementAssignment.isNew()) {
						pPaymentArrangementAssignment
								.setValidUntil(predecessorValidTo);
					}
				}

			}
		}
	}

	/**
	 * Filtered assignments.
	 * 
	 * @param pAssignments
	 * @param pPaymentArrangementAssignment
	 * @return
	 */
	public List<PaymentArrangementAssignment> filterPaymentArrangement(
			List<? extends PaymentArrangementAssignment> pAssignments,
			PaymentArrangementAssignment pPaymentArrangementAssignment) {

		// filter the corresponding payment arrangement
		List<PaymentArrangementAssignment> filtered = new ArrayList<PaymentArrangementAssignment>();
		final boolean isBillingAccount = pPaymentArrangementAssignment
				.getBillingAccount() != null;
		final boolean isDocumentType = pPaymentArrangementAssignment
				.getDocumentType() != null;

		// Billing account scope needs an equal billing account and, if set, an equal document
		// type. Document type scope alone compares only the document type. With neither set, only
		// entries without a document type pass.
		for (PaymentArrangementAssignment entry : pAssignments) {

			if (isBillingAccount) {
				if (entry.getBillingAccount().equals(
						pPaymentArrangementAssignment.getBillingAccount())) {
					if (isDocumentType) {
						if (pPaymentArrangementAssignment.getDocumentType()
								.equals(entry.getDocumentType())) {
							filtered.add(entry);
						}
					} else {
						filtered.add(entry);
					}
				}
			} else {
				if (isDocumentType) {
					if (pPaymentArrangementAssignment.getDocumentType()
							.equals(entry.getDocumentType())) {
						filtered.add(entry);
					}
				} else if (entry.getDocumentType() == null) {
					filtered.add(entry);
				}
			}
		}

		return filtered;
	}

	/**
	 * Check payment arrangements according to the overlapping of "valid from"
	 * and "valid until". This overlapping is only allowed for payment
	 * arrangements which assigned to a dedicated billing account/document type.
	 * 
	 * @param pPaymentArrangementAssignment
	 * @param pAssignments
	 * @param pPaymentMethodUpdated
	 * @throws ComponentException
	 */
	public void checkPaymentArrangement(
			PaymentArrangementAssignment pPaymentArrangementAssignment,
			List<? extends PaymentArrangementAssignment> pAssignments,
			boolean pPaymentMethodUpdated) throws ComponentException {

		Date newValidFrom = pPaymentArrangementAssignment.getValidFrom();
		Date newValidUntil = pPaymentArrangementAssignment.getValidUntil();

		final boolean isBillingAccount = pPaymentArrangementAssignment
				.getBillingAccount() != null;
		final boolean isDocumentType = pPaymentArrangementAssignment
				.getDocumentType() != null;

		for (PaymentArrangementAssignment entry : pAssignments) {

			// ignore the change assignment.
			if (entry.getIDI() == pPaymentArrangementAssignment.getIDI()) {
				continue;
			}

			// Check if this payment arrangement already exists.
			if (newValidFrom.equals(entry.getValidFrom())
					&& !pPaymentMethodUpdated) {
				throw new ComponentException(
						"CMS.PaymentArrangementValidFromAlreadyExist",
						new Object[] { newValidFrom });
			}

			// Customer-level default arrangements are checked only for a duplicate start.
			// Overlapping ranges are enforced only for billing account or document type scope.
			if (!isDocumentType && !isBillingAccount) {
				continue;
			}

			// A later-starting sibling requires the new one to have a validUntil strictly before
			// that start.
			if (entry.getValidFrom().after(newValidFrom)) {
				if (!pPaymentMethodUpdated) {
					if (NullConversion.isNull(newValidUntil)) {
						throw new ComponentException(
								"CMS.FutureDatedPaymentArrangementExistValidUntilIsNull",
								new Object[] { entry.getValidFrom() });
					}
					if (!(newValidUntil.before(entry.getValidFrom()))) {
						throw new ComponentException(
								"CMS.FutureDatedPaymentArrangementExistValidUntilBefore",
								new Object[] { entry.getValidFrom() });
					}
				}
			} else if (!newValidFrom.after(entry.getValidUntil())
					&& !pPaymentMethodUpdated) {
				throw new ComponentException(
						"CMS.PaymentArrangementExistValidFromAfter",
						new Object[] { entry.getValidUntil() });
			}
		}
	}


	/**
	 * Returns singleton instance.
	 * 
	 * @return
	 * @throws ComponentException
	 */
	public static PaymentArrangementManager getInstance()
			throws ComponentException {
		// The unsynchronized read avoids locking once the instance exists; the second check inside
		// the lock stops two threads from both creating it.
		if (_instance == null) {
			synchronized (PaymentArrangementManager.class) {
				// check one more time
				if (_instance == null) {
					// The factory may supply a registered implementation; a null result falls back
					// to this class.
					_instance = (PaymentArrangementManager) AbstractFactory
							.createSingleton(
									PaymentArrangementManager.class.getName(),
									PaymentArrangementManager.class);
					if (_instance == null) {
						_instance = new PaymentArrangementManager();
					}
				}
			}
		}
		return _instance;
	}

	/**
	 * @param pPaymentArrangementAssignment
	 * @param pFilteredAssignments
	 * @param pIsDeleted
	 * @return
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public PaymentArrangementAssignment getEffectedPaymentArrangement(
			PaymentArrangementAssignment pPaymentArrangementAssignment,
			List<PaymentArrangementAssignment> pFilteredAssignments,
			boolean pIsDeleted) throws ComponentException, ValidationException {

		// No siblings means there is no predecessor to adjust.
		if (pFilteredAssignments.isEmpty()) {
			return null;
		}

		int size = pFilteredAssignments.size();
		Date lEffectedDate = pPaymentArrangementAssignment.getValidFrom();

		PaymentArrangementAssignment lCurrentPPA = null;
		PaymentArrangementAssignment tempPPA = null;

		for (int i = 0; i < size; i++) {
			PaymentArrangementAssignment ppa = pFilteredAssignments.get(i);

			if (pIsDeleted) {
				/*
				 * In delete mode search the record whose valid until is the
				 * day before the effective date of the deleted one.
				 */

				int previousCAASDate = 0;
				// Open-ended entries keep 0 here instead of converting the null marker.
				if (!ppa.getValidUntil().equals(NullConversion.DATE_NULL_VALUE)) {
					previousCAASDate = CAASDateConverter.toCAASDate(ppa
							.getValidUntil());
				}
				int effectedCAASDate = CAASDateConverter.toCAASDate(lEffectedDate);

				// A match requires consecutive CAAS date values, for example a validUntil
				// converting to 100 and a deleted validFrom converting to 101.
				if (pPaymentArrangementAssignment.getIDI() != ppa.getIDI()
						&& (previousCAASDate + 1) == effectedCAASDate) {
					lCurrentPPA = ppa;
					break;
				}
			} else {

				/*
				 * If we are in update mode then no need to update for the same
				 * payment arr.
				 */
				if (pPaymentArrangementAssignment.getIDI() != ppa.getIDI()) {
					/*
					 * If we are in non-delete mode we search after which record
					 * we want to insert our new record.
					 */

					if (lEffectedDate.before(ppa.getValidFrom())) {
						// Entries starting after the effective date cannot precede it.
						continue;
					}

					// The first entry covering the effective date, either open-ended or ending on
					// or after it, is taken at once in list order.
					if (ppa.getValidUntil()
							.equals(NullConversion.DATE_NULL_VALUE)
							|| !(lEffectedDate.after(ppa.getValidUntil()))) {
						lCurrentPPA = ppa;
						break;
					}

					// Otherwise the earlier entry with the latest validUntil is remembered as a
					// fallback.
					if (tempPPA == null) {
						tempPPA = ppa;
					} else if (ppa == tempPPA) {
						tempPPA = ppa;
					} else if (ppa.getValidUntil().after(tempPPA.getValidUntil())) {
						tempPPA = ppa;
					}
				}
			}
		}

		// With no covering entry, the latest-ending earlier entry becomes the predecessor.
		if (lCurrentPPA == null && tempPPA != null) {
			lCurrentPPA = tempPPA;
		}

		if (lCurrentPPA != null) {
			/*
			 * if the PaymentArrangementAssignment is not in New State and its
			 * cloneforupdate mode is true i.e user want update the effective
			 * date that time we fetch the original effectivefrom date.
			 */
			if (!pPaymentArrangementAssignment.isNew()) {
				if (pPaymentArrangementAssignment.isCloneForUpdate()) {
					// When its validFrom is being edited, the stored original validFrom is
					// compared, not the new one.
					lEffectedDate = ((PaymentArrangementAssignment) pPaymentArrangementAssignment
							.getOriginalObject()).getValidFrom();
				}
				int previousCAASDate = CAASDateConverter.toCAASDate(lCurrentPPA
						.getValidUntil());
				int effectedCAASDate = CAASDateConverter.toCAASDate(lEffectedDate);

				if ((previousCAASDate + 1) != effectedCAASDate) {
					throw new ComponentException(
							"CMS.PaymentArrangementExistValidFromAfter",
							new Object[] { lCurrentPPA.getValidUntil() });
				}
			}
			return lCurrentPPA;
		} else {
			return null;
		}
	}
	
}
