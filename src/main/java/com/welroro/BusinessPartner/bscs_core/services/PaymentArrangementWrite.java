/*
 * Handles PAYMENT_ARRANGEMENT.WRITE for one customer. It creates a new arrangement when no CSP_ID
 * is given, and deletes one when CSP_DELETED is set. For any other change it either edits the
 * arrangement in place or, when an assignment is already in effect or the dates do not match, adds
 * a copy with a new sequence number. execute then loads the input through BusinessPartnerService
 * and settles validFrom. After that it assigns a default payment mode to the first arrangement,
 * authorizes on request, validates, updates billing accounts for changes, and returns the CSP_ID
 * of the arrangement it wrote.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementManager;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.List;

/**
 * PaymentArrangementWrite This class manages commands related to CMS payment
 * arrangement (customer payment). This service is used for creating and
 * modifying payment arrangements for a given customer. The service can delete
 * payment arrangements, if they are not used.
 */
public class PaymentArrangementWrite extends CMSManagementService implements
		DomainServiceAdapter {

	// ID String of the class
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/PaymentArrangementWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Holds the instance that getInstance creates on first use.
	 */
	protected static volatile PaymentArrangementWrite _instance;
	
	// Command name
	protected static final String COMMAND_NAME = "PAYMENT_ARRANGEMENT.WRITE";
	
	// In-Command data field names
	protected static final String CDF_CSP_ID = "CSP_ID";
	protected static final String CDF_CSP_ACT_USED = "CSP_ACT_USED";
	protected static final String CDF_CSP_DELETED = "CSP_DELETED";
	protected static final String CDF_AUTH_IND = "AUTH_IND";
	protected static final String CDF_CSP_VALID_FROM = "CSP_VALID_FROM";
	protected static final String CDF_CSP_PMNT_ID = "CSP_PMNT_ID";

	// Service references
	protected BusinessPartnerService _businessPartnerService;

	public static PaymentArrangementWrite getInstance() {
		if(_instance == null) {
			_instance = new PaymentArrangementWrite();
		}
		return _instance;
	}

	/**
	 * Registers the command first and then keeps a BusinessPartnerService reference for
	 * checkCustomer and for loading the SVL data.
	 */
	public PaymentArrangementWrite() {
		initialize();
		_businessPartnerService = BusinessPartnerService.getInstance(); 
	}

	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		
		// Works on a clone of the customer node. The node is then passed to the context through
		// setADO.
		OrgNodeI orgNode = getCustomerClone(pContext, pInput);
		pContext.setADO((AbstractDomainObject)orgNode);
		
		// Verify the customer against the input
		_businessPartnerService.checkCustomer(pInput, orgNode);
			
		// This start value is always replaced by the getLongValue result on the next statement.
		long paymentId = Long.MIN_VALUE;
		boolean newPaymentMethod = true;
		
		// newPaymentMethod only turns false when NullConversion.isNull does not treat the returned
		// CSP_ID as null.
		paymentId = getLongValue(CDF_CSP_ID, pInput);  
		
		// an ID is only passed when an existing payment arrangement is changed
		if (!NullConversion.isNull(paymentId)) {
			newPaymentMethod = false;
		}

		CustomerAccount l_customerAccount = (CustomerAccount)orgNode.getCustomerAccountI();
		boolean isDeleted = getBooleanValue(CDF_CSP_DELETED, pInput);
		PaymentArrangementI l_paymentArrangement = null;
		PaymentArrangementI currentPaymentArrangement = null;
		boolean paymentMethodDataToBeModified = false;

		// Read the payment method with the passed ID
		if (!newPaymentMethod) {
			// Passes CMS.RC6719 as the error code for this lookup by ID.
			currentPaymentArrangement = getClonedAbstractDomainObjectIByID(PaymentArrangement.class, paymentId, "CMS.RC6719");
			// Deletions, and arrangements for which isNew is true, are always worked on directly,
			// with no copy.
			if (isDeleted || currentPaymentArrangement.isNew()) {
				l_paymentArrangement = currentPaymentArrangement;
			} else {
				boolean updateAllowed = true;
				// change only valid from date and payment method
				long paymentMethodId = getLongValue(CDF_CSP_PMNT_ID, pInput); 
				// Editing in place needs four things: an unchanged payment method ID, a
				// CSP_VALID_FROM input, every customer and billing-account assignment starting
				// strictly after today, and one of those start dates equal to the input. For
				// example, with today the 10th and assignments from the 15th and 20th, an input of
				// the 20th is allowed. An assignment starting on the 10th blocks the edit.
				if (paymentMethodId == currentPaymentArrangement.getPaymentMethodI().getIDI() && pInput.isAttributeSet(CDF_CSP_VALID_FROM)) {
					Date inputValidFrom = getDateValue(CDF_CSP_VALID_FROM, pInput).getDate();
					boolean foundValidFrom = false;
					Date currentDate = ServerTime.getCurrentDate();
					List<CustomerPaymentArrangement> custPaymentArrangements = ((PaymentArrangement)currentPaymentArrangement).getCustomerPaymentArrangement();
					for (CustomerPaymentArrangement customerPaymentArrangement: custPaymentArrangements) {
						Date validFrom = customerPaymentArrangement.getValidFrom();
						// !after also matches a start date equal to the current date, so an
						// assignment that begins today counts as in effect.
						if (!validFrom.after(currentDate)) {
							updateAllowed = false;
							break;
						}
						if (inputValidFrom.equals(validFrom)) {
							foundValidFrom = true;
						}
					}
					// Billing-account assignments are only checked if no customer assignment has
					// already blocked the edit.
					if (updateAllowed) {
						List<PaymentArrangementAssignment> billAccPaymentArrangements = ((PaymentArrangement)currentPaymentArrangement).getBillingAccountPaymentArrangement();
						for (PaymentArrangementAssignment billAccPaymentArrangement: billAccPaymentArrangements) {
							Date validFrom = billAccPaymentArrangement.getValidFrom();
							if (!validFrom.after(currentDate)) {
								updateAllowed = false;
								break;
							}
							if (inputValidFrom.equals(validFrom)) {
								foundValidFrom = true;
							}
						}
					}
					updateAllowed = updateAllowed && foundValidFrom;
				} else {
					updateAllowed = false;
				}
				// When the edit is blocked, the current arrangement stays unchanged and the change
				// is applied to a copy of it.
				if (updateAllowed) {
					// No assignment is in effect yet, so the existing arrangement is modified
					l_paymentArrangement = currentPaymentArrangement;
					paymentMethodDataToBeModified = true;
				} else {
					// Create the payment method
					l_paymentArrangement = (PaymentArrangementI)AbstractFactory.createObject(PaymentArrangement.class);
					((PaymentArrangement)l_paymentArrangement).copy(currentPaymentArrangement);
					((PaymentArrangement)l_paymentArrangement).setCustomerOrgNode(currentPaymentArrangement.getCustomerOrgNodeI());
					// The copy keeps the customer org node of the current arrangement, receives
					// its own sequence number and is added to the account next to the original.
					l_paymentArrangement.setNextSequenceNumberI();
						
					l_customerAccount.addPaymentArrangementI(l_paymentArrangement);
				}
			}
		}
		
		// Reached only when CSP_ID was absent, since every branch for an existing ID assigns
		// l_paymentArrangement.
		if (l_paymentArrangement == null) {
			l_paymentArrangement = (PaymentArrangementI)AbstractFactory.createObject(PaymentArrangement.class);
			l_customerAccount.addPaymentArrangementI(l_paymentArrangement);
			l_paymentArrangement.setNextSequenceNumberI();
		}
		
		PaymentArrangement paymentArrangementImpl = (PaymentArrangement) l_paymentArrangement;

		// A used arrangement cannot be deleted and fails with CMS.RC6414. Otherwise it is flagged
		// as deleted and removed from the account, and execution goes on to load the SVL data.
		if (isDeleted) {
			if (((PaymentArrangement)l_paymentArrangement).isUsed()) {
				throw new ComponentException("CMS.RC6414"); // PAYMENT_ARRANGEMENT is used and cannot be marked for deletion                                                  
			}	    				
			paymentArrangementImpl.setIsDeleted();
			l_customerAccount.removePaymentArrangement(paymentArrangementImpl);
		}
		
		// Populate attributes of the business object by using the corresponding SVL-object
		_businessPartnerService.setPaymentArrangementBySVLObject(l_paymentArrangement, pInput, pCommandVersion);

		// validate validFrom
		if (pInput.isAttributeSet(CDF_CSP_VALID_FROM)) {
			// An in-place edit already matched validFrom against the existing assignments, so the
			// arrangement's own validFrom is left unchanged.
			if (!paymentMethodDataToBeModified) {
				// update the validFrom attribute only when no assignment created yet
				SVLDate validFrom = getDateValue(CDF_CSP_VALID_FROM, pInput);
				// Only changes reject a date before today. A new arrangement accepts any
				// validFrom, including one in the past.
				if (!newPaymentMethod && validFrom.getDate().before(ServerTime.getCurrentDate())) {
					throw new ComponentException("CMS.NoFutureDated", new Object[] {validFrom.getDate()}); 
				}
				paymentArrangementImpl.setValidFrom(validFrom.getDate());
			}
		} else if (!isDeleted) {
			// validFrom is set to today before the mandatory check, so for a change the check that
			// follows still ends the command.
			paymentArrangementImpl.setValidFrom(ServerTime.getCurrentDate());
			if (!newPaymentMethod) {
				// if valid from not set and this is a change in payment arrangement, then mandatory exception must be thrown
				getMandatoryDateValue(CDF_CSP_VALID_FROM, pInput);
			}
		}
		
		// Applies to a new arrangement whose ID is 1. The default mode assignment takes over the
		// arrangement's validFrom when one is set.
		if (newPaymentMethod && paymentArrangementImpl.getIDI() == 1) {
			// Assign default payment mode for the first payment arrangement
			CustomerPaymentArrangement customerPaymentAssignment = (CustomerPaymentArrangement) PaymentConfigurationAdministrator.getInstance().assignDefaultPaymentMode(paymentArrangementImpl);
			if (!NullConversion.isNull(paymentArrangementImpl.getValidFrom())) {
				customerPaymentAssignment.setValidFrom(paymentArrangementImpl.getValidFrom());
			}
		}
		
		// Authorization runs only when AUTH_IND is true, and it comes after all fields are
		// populated.
		if (getBooleanValue(CDF_AUTH_IND, pInput)) {
			checkAuthorization(l_paymentArrangement);
		}

		try {
			// Arrangements that are being deleted, or are already marked deleted, skip
			// casValidate.
			if (!isDeleted && !l_paymentArrangement.isDeletedI()) {
				paymentArrangementImpl.casValidate();
			}
		} catch (ValidationException e) {
			// CMS.RC6404 is passed through unchanged. Every other validation failure is wrapped as
			// CMS.RC6403, with the original kept as the cause.
			if ("CMS.RC6404".equals(e.getErrorCode())) {
				// rethrow that error
				throw e;
			} else {
				throw new ComponentException("CMS.RC6403", e, new Object[0]); // Invalid Payment Information 
			}
		}

		// update payment arrangements of billing accounts in the event of payment method change
		boolean updatePaymentArrangements = !newPaymentMethod && !isDeleted;
		// Billing accounts are updated for changes that are not deletions and not in-place edits.
		if (updatePaymentArrangements && !paymentMethodDataToBeModified) {
			PaymentArrangementManager pam = PaymentArrangementManager.getInstance();
			pam.updatePaymentArrangements(paymentArrangementImpl);
		}
		
		// Returns the payment ID of the arrangement actually written. When a copy was made, this
		// is the copy's ID and not the CSP_ID that was passed in.
		pOutput.setValue(CDF_CSP_ID, ((PaymentArrangement)l_paymentArrangement).getPaymentId());
	}

	/**
	 * Calls the administrator with null as the first argument. Six fields of the result are then
	 * copied onto the arrangement's own authorization object, which keeps the outcome with the
	 * arrangement.
	 */
	private void checkAuthorization(PaymentArrangementI l_paymentArrangement) {
		PaymentConfigurationAdministrator admin = PaymentConfigurationAdministrator.getInstance();
		PaymentTypeAuthorizationI pa = l_paymentArrangement.getPaymentTypeAuthorizationI();
		PaymentTypeAuthorizationI output = admin.authorizePaymentArrangementI(null, l_paymentArrangement);
		pa.setIsOkI(output.isOkI());
		pa.setDateOfAuthorizationI(output.getDateOfAuthorizationI());
		pa.setCodeI(output.getCodeI());
		pa.setCreditI(output.getCreditI());
		pa.setPhoneNoI(output.getPhoneNoI());
		pa.setRemarkI(output.getRemarkI());
	}

	public void initialize() {
		// Registers version CMD_2_0. execute passes the requested version on to
		// setPaymentArrangementBySVLObject.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0" , this );
		
	}
}
