package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Representation of a special kind of payment for the purpose to settle open payables or receivables. A Payment Method
 * is used to determine the process for settlement.
 */
public interface PaymentMethodI extends AbstractDomainObjectI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/PaymentMethodI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The code and the name are separate values. The administrator's isValidPaymentMethodI is
   * described as rejecting an empty name.
   */
  String getCodeI() throws ComponentException, ValidationException;

  /**
   * Dates are long values, as in PaymentTermsI and FinancialInstitutionI.
   */
  long getCreationDateI() throws ComponentException, ValidationException;

  long getModificationDateI() throws ComponentException, ValidationException;

  String getNameI() throws ComponentException, ValidationException;

  /**
   * This profile states for each payment detail field whether it is mandatory or unique, via
   * isMandatoryI and isUniqueI on the returned object.
   */
  PaymentMethodConfigurationProfileI getPaymentMethodConfigurationProfileI() throws ComponentException, ValidationException;

  String getPaymentMethodUsageI() throws ComponentException, ValidationException;

  /**
   * Returns <code>true</code> if an authorization is required. An authorization should be assigned
   * when <code>true</code>.
   */
  boolean isAuthorizationNeededI() throws ComponentException, ValidationException;

  /**
   * Returns <code>true</code> if the Payment Method is by default used for the administration of a payment agreement.
   */
  boolean isDefaultPaymentI() throws ComponentException, ValidationException;

  /**
   * This flag indicates if a payment method requires maintenance of the payment information. The return value decides
   * inside payment agreement administration if payment information tabs should be visible.
   */
  boolean isPaymentInfoAvailableI() throws ComponentException, ValidationException;

  /**
   * This flag indicates if the information whether a payment method requires further information has to be maintained
   * for the specified Payment Method.
   */
  boolean isPaymentInfoRequiredI() throws ComponentException, ValidationException;

  /**
   * Returns <code>true</code> if the Payment Method is by default used for a prepayment arrangement.
   */
  boolean isPrepaymentDefaultI() throws ComponentException, ValidationException;

  /**
   * Returns <code>true</code> if the Payment Method contains limited (yet meaningful) data to process an authorization.
   */
  boolean isValidationProvidedI() throws ComponentException, ValidationException;
}
