/*
 * Runs the PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE command, which creates, updates or deletes the
 * link between a payment arrangement and either a customer or a billing account. execute first
 * calls updateDefaultPaymentAssignment; if that returns an id, the id is written out and nothing
 * else happens. Otherwise, the presence of PAY_ARR_ID selects an update or delete of an existing
 * cloned assignment, and its absence selects creation of a new one, with payment terms defaulted
 * from the payment method when none are given. The update and create paths both end with
 * PaymentArrangementManager.updateValidUntil and write PAY_ARR_ID to the output. getInstance
 * builds the singleton, whose constructor registers it for the command.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementManager;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.List;

/**
 * Implementation of PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE CMD_1_0
 */
@SuppressWarnings("serial")
public class PaymentArrangementAssignmentWrite extends CMSManagementService implements DomainServiceAdapter {
  
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/PaymentArrangementAssignmentWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";



/**
 * Set lazily by getInstance and then shared by every caller of getInstance.
 */
private static volatile PaymentArrangementAssignmentWrite _instance = null;

  /**
   * Name and version pair under which initialize registers this object as the implementation.
   */
  private static final String COMMAND_NAME = "PAYMENT_ARRANGEMENT_ASSIGNMENT.WRITE";
  private static final String COMMAND_VERSION = "CMD_1_0";
  
  /**
   * Attribute names read from pInput; CDF_PAY_ARR_ID is also the attribute written to pOutput.
   */
  protected static final String CDF_PAY_ARR_ID = "PAY_ARR_ID";
  protected static final String CDF_PAYMENT_ID = "PAYMENT_ID";
  protected static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";
  protected static final String CDF_TERM_CODE = "TERM_CODE";
  protected static final String CDF_DOCUMENT_TYPE = "DOCUMENT_TYPE";
  protected static final String CDF_VALID_FROM = "VALID_FROM";
  protected static final String CDF_VALID_UNTIL = "VALID_UNTIL";
  protected static final String CDF_DELETED = "DELETED";


 /**
  * Default PaymentArrangementAssignmentWrite constructor
  */
  public PaymentArrangementAssignmentWrite() {
    // Registration happens on construction, so every new instance registers itself for the
    // command.
    initialize();
  }

/**
 * Applies one write request: the shortcut for a new arrangement, an update or delete of an
 * existing assignment, or a new assignment. Validation failures are thrown as ComponentException
 * or ValidationException before updateValidUntil runs.
 */
@Override
  public void execute(ServiceContext pContext, String pCommandName,
                      String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {

	  boolean isDeleted = false;
	  boolean isUpdate = false;
    PaymentArrangementAssignment assignPaymentArrangement;
    // Long.MIN_VALUE is what updateDefaultPaymentAssignment returns when it changes nothing;
    // execute continues past the shortcut only when NullConversion.isNull reports the value as
    // null.
    long payArrId = Long.MIN_VALUE;

    // The shortcut runs before PAY_ARR_ID is looked at, so a request carrying PAYMENT_ID and
    // TERM_CODE for a new arrangement ends here. Any DELETED, VALID_UNTIL or BILLING_ACCOUNT_ID it
    // carries is then ignored.
    payArrId = updateDefaultPaymentAssignment(pInput);
    if (!NullConversion.isNull(payArrId)) {
      pOutput.setValue(CDF_PAY_ARR_ID, payArrId);
      return;
    }

    // PAY_ARR_ID present means update or delete; absent means create.
    if (pInput.isAttributeSet(CDF_PAY_ARR_ID)) {
      /****************  Update existed payment arrangement assignment ***************/
      isUpdate = true;
      payArrId = getMandatoryLongValue (CDF_PAY_ARR_ID, pInput);
      
      // BILLING_ACCOUNT_ID decides which assignment class the id is loaded as. The billing account
      // is only checked to exist; it is not compared with the account the assignment belongs to.
      if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID) ) {
        // Only checks that the billing account exists
        getAbstractDomainObjectIByID(BillingAccount.class,
          getMandatoryLongValue(CDF_BILLING_ACCOUNT_ID, pInput), "CMS.BillingAccount.NotFound");
        assignPaymentArrangement = getClonedAbstractDomainObjectIByID(BillingAccountPaymentArrangement.class,
            payArrId, "CMS.Accounting.PaymentArrangementNotFound");
      }
     else {
      assignPaymentArrangement = getClonedAbstractDomainObjectIByID(CustomerPaymentArrangement.class,
                                                                                    payArrId, "CMS.Accounting.PaymentArrangementNotFound");
    }

    // A delete skips every other check and change in this branch; isDeleted is passed on to
    // updateValidUntil.
    if (getBooleanValue(CDF_DELETED, pInput)) {
        isDeleted =true;
        assignPaymentArrangement.delete();
      }
      else {

      // Only customer assignments whose payment method belongs to a customer node with role
      // "CustomerTemplate" skip the active-assignment check; billing account assignments are
      // always checked.
      if (!((assignPaymentArrangement instanceof CustomerPaymentArrangement) && assignPaymentArrangement.getPaymentMethod().getCustomerOrgNodeI().hasRole("CustomerTemplate"))) {
         checkPaymentArrangement(assignPaymentArrangement, pInput);
       }

      // Valid from can only be moved on an assignment that has not started. The new date must not
      // lie before now, and the stored date must lie strictly after now; a stored valid from equal
      // to the current date is rejected.
      if (pInput.isAttributeSet(CDF_VALID_FROM)) {
        SVLDate validFrom = getMandatoryDateValue(CDF_VALID_FROM, pInput);
        if (validFrom.getDate().before(ServerTime.getCurrentDate())) {
            throw new ComponentException("CMS.NoFutureDated", new Object[] {validFrom.getDate()});
        }
        if(!assignPaymentArrangement.getValidFrom().after(ServerTime.getCurrentDate())) {
            throw new ComponentException("CMS.ValidFromUntilInThePast", new Object[] {assignPaymentArrangement.getValidFrom()});
        }
        assignPaymentArrangement.setValidFrom(validFrom.getDate());
      }
    // VALID_UNTIL present but null clears the end date with DATE_NULL_VALUE; a non-null value must
    // lie strictly after the current date.
    if (pInput.isAttributeSet(CDF_VALID_UNTIL)) {
      SVLDate validUntil = getDateValue(CDF_VALID_UNTIL, pInput);
      if (validUntil != null) {
    	Date lValidUntil = validUntil.getDate();  
        if(!lValidUntil.after(ServerTime.getCurrentDate())) {
          throw new ComponentException("CMS.NoFutureDated", new Object[] {lValidUntil});
        }  
        assignPaymentArrangement.setValidUntil(lValidUntil);
      }
      else {
        assignPaymentArrangement.setValidUntil(NullConversion.DATE_NULL_VALUE);
      }
    }
    
    // The condition is derived from the assignment's payment method plus the given terms, and is
    // replaced only when its id differs from the current one.
    if (pInput.isAttributeSet(CDF_TERM_CODE)) {
      long paymentTermId = getLongValue(CDF_TERM_CODE, pInput);
      PaymentTerms paymentTerm = getAbstractDomainObjectIByID(PaymentTerms.class,
        paymentTermId, "CMS.Accounting.PaymentTermsNotFound");
      PaymentArrangementI payment = assignPaymentArrangement.getPaymentMethod();
      PaymentCondition condition = PaymentConfigurationAdministrator.getInstance().getPaymentMode( payment.getPaymentMethodI(), paymentTerm);
      if (assignPaymentArrangement.getPaymentCondition().getIDI() != condition.getIDI()) {
        assignPaymentArrangement.setPaymentCondition(condition);
      }
    }

      if (pInput.isAttributeSet(CDF_PAYMENT_ID)) {
        long paymentId = getMandatoryLongValue(CDF_PAYMENT_ID, pInput);
        if (paymentId != assignPaymentArrangement.getPaymentMethod().getIDI()) {
          PaymentArrangement payment = getClonedAbstractDomainObjectIByID(PaymentArrangement.class,
                                                  paymentId, "CMS.RC6719");

          if (payment.getValidFrom().after(assignPaymentArrangement.getValidFrom())) {
            throw new ComponentException("CMS.Accounting.PaymentArrangementFutureDated",
                                             new Object[] {Long.valueOf(payment.getPaymentId())});
          }
          if (!payment.getCustomerOrgNodeI().equals(assignPaymentArrangement.getPaymentMethod().getCustomerOrgNodeI())) {
            throw new ValidationException("BusinessPartner.AlreadyAssigned", new Object[] {"PaymentArrangement"});
          }
          assignPaymentArrangement.setPaymentMethod(payment);
        }
      }
    }
    }
    else {
      /****************  Create new payment method assignment **************/
      
      long paymentId = getMandatoryLongValue(CDF_PAYMENT_ID, pInput);
      // On creation PAYMENT_ID and VALID_FROM are mandatory; BILLING_ACCOUNT_ID, TERM_CODE,
      // DOCUMENT_TYPE and VALID_UNTIL are optional.
      SVLDate validFrom = getMandatoryDateValue(CDF_VALID_FROM, pInput);
      PaymentArrangement payment = getClonedAbstractDomainObjectIByID(PaymentArrangement.class,
        paymentId, "CMS.RC6719");
      long paymentMethodId = payment.getPaymentMethodI().getIDI();
     
      // The payment arrangement itself must already be valid now, not future dated.
      if (payment.getValidFrom().after(ServerTime.getCurrentDate())) {
        throw new ComponentException("CMS.Accounting.PaymentArrangementFutureDated",
                                         new Object[] {Long.valueOf(payment.getPaymentId())});
      }

      CustomerAccountI customerAccount = payment.getCustomerOrgNodeI().getCustomerAccountI();
      // A valid from in the past is refused only when the customer account already has an actual
      // payment arrangement. For example, the first assignment of an account with none in use may
      // be backdated.
      boolean actualUsedPaymentArrangementExist = customerAccount.getActualPaymentArrangementI() != null;
      
      if (validFrom.getDate().before(ServerTime.getCurrentDate()) && actualUsedPaymentArrangementExist) {
          throw new ComponentException("CMS.NoFutureDated", new Object[] {validFrom.getDate()});
      }

      // Without TERM_CODE the default payment terms of the arrangement's payment method are used.
      long paymentTermId = getLongValue(CDF_TERM_CODE, pInput);
      PaymentTerms paymentTerm = null;
      if (NullConversion.isNull(paymentTermId)) {
        paymentTerm = PaymentConfigurationAdministrator.getInstance().getDefaultPaymentTerms(paymentMethodId);
      }
      else {
          paymentTerm = getAbstractDomainObjectIByID(PaymentTerms.class,
            paymentTermId, "CMS.Accounting.PaymentTermsNotFound");
      }
      PaymentCondition condition = PaymentConfigurationAdministrator.getInstance().getPaymentMode( payment.getPaymentMethodI(), paymentTerm);

      //Create BillingAccount or Customer dependent Assignment
      if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID) ) {
        BillingAccount lBillingAccount = getClonedAbstractDomainObjectIByID(BillingAccount.class,
          getMandatoryLongValue(CDF_BILLING_ACCOUNT_ID, pInput), "CMS.BillingAccount.NotFound");
        BillingAccountPaymentArrangement lBillingAccountAssignPaymentArrangement = (BillingAccountPaymentArrangement)AbstractFactory.createObject(BillingAccountPaymentArrangement.class);
        lBillingAccountAssignPaymentArrangement.setBillingAccount(lBillingAccount);
        lBillingAccount.addPaymentArrangement(lBillingAccountAssignPaymentArrangement);
        payment.addPaymentArrangement(lBillingAccountAssignPaymentArrangement);
        assignPaymentArrangement = lBillingAccountAssignPaymentArrangement;
      }
      else {
        CustomerPaymentArrangement lCustomerAssignPaymentArrangement = (CustomerPaymentArrangement)AbstractFactory.createObject(CustomerPaymentArrangement.class);
        payment.addPaymentArrangement(lCustomerAssignPaymentArrangement);
        assignPaymentArrangement = lCustomerAssignPaymentArrangement;
      }
      // The returned id is taken from the object as created by AbstractFactory, before any of its
      // fields are set.
      payArrId = assignPaymentArrangement.getIDI();
      assignPaymentArrangement.setPaymentMethod(payment);
      assignPaymentArrangement.setPaymentCondition(condition);
      assignPaymentArrangement.setValidFrom(validFrom.getDate());
      // The document type is accepted only after the payment condition's checkDocumentType has
      // accepted it; this is possible only on creation.
      if (pInput.isAttributeSet(CDF_DOCUMENT_TYPE) ) {
        long documentTypeId = getLongValue(CDF_DOCUMENT_TYPE, pInput);
        DocumentType documentType = getAbstractDomainObjectIByID(DocumentType.class,
          documentTypeId, "CMS.Accounting.DocumentTypeNotFound");
        condition.checkDocumentType(documentType);
        assignPaymentArrangement.setDocumentType(documentType);
      }
      // The same rule as in the update branch: a non-null end date must lie strictly after the
      // current date.
      if (pInput.isAttributeSet(CDF_VALID_UNTIL)) {
        SVLDate validUntil = getMandatoryDateValue(CDF_VALID_UNTIL, pInput);
        if (validUntil != null) {
           Date lValidUntil = validUntil.getDate();
          if(!lValidUntil.after(ServerTime.getCurrentDate())) {
            throw new ComponentException("CMS.NoFutureDated", new Object[] {lValidUntil});
          }
          assignPaymentArrangement.setValidUntil(lValidUntil);
        }
        else {
          assignPaymentArrangement.setValidUntil(NullConversion.DATE_NULL_VALUE);
        }
      }
    }

    //Check doublets from ValidUntil Date and update current PaymentArrangement
    PaymentArrangementManager.getInstance().updateValidUntil(assignPaymentArrangement,isDeleted,isUpdate);
    // On update or delete this is the id from the input; on creation it is the new assignment's
    // id. It is written only after updateValidUntil has returned.
    pOutput.setValue(CDF_PAY_ARR_ID, payArrId);
  }


  /**
   * Rejects a change of valid from, payment terms or payment arrangement if the assignment
   * is currently active. An assignment without valid until counts as ending today.
   * @param pPaymentArrangementAssignment PaymentArrangement assignment
   * @param pInput SVLObject containing operation and update values.
   */
  protected void checkPaymentArrangement(PaymentArrangementAssignment pPaymentArrangementAssignment, SVLObject pInput) {
    // The check runs only when VALID_FROM, TERM_CODE or PAYMENT_ID is given, so a change that
    // touches only VALID_UNTIL is never blocked here.
    if (pInput.isAttributeSet(CDF_VALID_FROM) || pInput.isAttributeSet(CDF_TERM_CODE) || pInput.isAttributeSet(CDF_PAYMENT_ID)) {
      Date today = ServerTime.getCurrentDate();
      Date validFrom = pPaymentArrangementAssignment.getValidFrom();
      Date validUntil = pPaymentArrangementAssignment.getValidUntil();
      if (NullConversion.isNull(validUntil)) {
        validUntil = today;
      }
      // Both ends are inclusive. For example, with valid from 1 Jan, no valid until, and today 10
      // Jan, valid until becomes 10 Jan, so the assignment is current and the change is refused.
      // An assignment starting tomorrow, or one that ended yesterday, passes.
      boolean isCurrent = !today.before(validFrom) && !today.after(validUntil);
      if (isCurrent) {
        throw new ComponentException("CMS.Accounting.PaymentArrangement.Current.ModificationNotAllowed");
      }
    }
  }

  /**
   * If payment terms are given and the payment arrangement is new with exactly one customer
   * assignment, sets the payment condition of that assignment from the given payment terms
   * and updates its valid from.
   * @param pInput SVLObject containing operation and update values.
   * @return pay arrangement id or Long.MIN_VALUE
   * @throws ComponentException if a referenced object is not found
   */
  protected long updateDefaultPaymentAssignment(SVLObject pInput) throws ComponentException {
    // Acts only when both PAYMENT_ID and TERM_CODE are given, the arrangement is new and it has
    // exactly one customer assignment; in every other case Long.MIN_VALUE is returned.
    long payArrId = Long.MIN_VALUE;
    if (pInput.isAttributeSet(CDF_PAYMENT_ID)) {
      long paymentId = getLongValue(CDF_PAYMENT_ID, pInput);
      long paymentTermId = getLongValue(CDF_TERM_CODE, pInput);
      if (!NullConversion.isNull(paymentTermId)) {
        PaymentArrangement payment = getClonedAbstractDomainObjectIByID(PaymentArrangement.class, paymentId,
                                                                          "CMS.RC6719");
        if (payment.isNew()) {
          List<CustomerPaymentArrangement> customerPaymentArrangements = payment.getCustomerPaymentArrangement();
          if (customerPaymentArrangements.size() == 1) {
             CustomerPaymentArrangement custPaymentArrangent = customerPaymentArrangements.get(0);
            PaymentTerms paymentTerm = getAbstractDomainObjectIByID(PaymentTerms.class,
                                              paymentTermId, "CMS.Accounting.PaymentTermsNotFound");
            // The payment method comes from the assignment's existing condition, so only the terms
            // part of the condition changes.
            PaymentCondition paymentMode = PaymentConfigurationAdministrator.getInstance().
                                             getPaymentMode(custPaymentArrangent.getPaymentCondition().getPaymentMethod(), paymentTerm);
            custPaymentArrangent.setPaymentCondition(paymentMode);
            // VALID_FROM is mandatory on this path as well.
            SVLDate validFrom = getMandatoryDateValue(CDF_VALID_FROM, pInput);
            if (validFrom != null) {
              custPaymentArrangent.setValidFrom(validFrom.getDate());
            }
            // This id makes execute return at once, skipping updateValidUntil.
            payArrId = custPaymentArrangent.getId();
          }
        }
      }
    }
    return payArrId;
  }
  
  /**
  * registerCommandImplementation in the CommandRepository
  */
  public void initialize() {
    // Links the command name and version to this object so that the framework dispatches those
    // requests to execute.
    registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
  }

 /**
  * Gets the instance of the PaymentArrangementAssignmentWrite implementation
  * @return PaymentArrangementAssignmentWrite instance
  */
  public static PaymentArrangementAssignmentWrite getInstance() {
    // The first call constructs the instance, which also registers it; later calls return that
    // same object.
    if (_instance == null) {
      _instance = new PaymentArrangementAssignmentWrite();
    }
    return _instance;
  }

}
