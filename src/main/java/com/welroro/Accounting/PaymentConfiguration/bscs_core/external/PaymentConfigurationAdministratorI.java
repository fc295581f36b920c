package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.CreditCardCompany;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.sessions.Record;

/**
 * @asm.foundation
 */
public interface PaymentConfigurationAdministratorI extends AbstractDomainObjectI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/PaymentConfigurationAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * <i>Technically </i>checks if the specified Payment Term is valid for usage. This means that some compound element
   * within the Payment Terms might be invalid (e.g. a payment term item may have no type). The method will pass, if the
   * Payment Terms can be involved in actions (e.g. to grant billing discounts).
   */
  boolean isValidPaymentTermsI(PaymentTermsI terms) throws ComponentException, ValidationException;

  /**
   * <i>Technically </i>checks if the specified FinancialInstitution is valid for usage. This means that some compound
   * element within it is invalid (e.g. a bank might have no name). The method will pass, if the FinancialInstitution
   * can be securely involved in actions (e.g. to proceed a payment).
   */
  boolean isValidFinancialInstitutionI(FinancialInstitutionI institution)
      throws ComponentException, ValidationException;

  /**
   * <i>Technically </i>checks if the specified PaymentMethod is valid for usage. This means that some compound element
   * within it is invalid (e.g. a payment method's name might be empty). The method will pass, if the payment method is
   * operable (e.g. to avoid runtime exceptions caused by missing information).
   */
  boolean isValidPaymentMethodI(PaymentMethodI paymentMethod) throws ComponentException, ValidationException;

  /**
   * Checks if the specified PaymentArrangement for the specified party is valid.
   */
  boolean validatePaymentArrangementI(PartyI party, PaymentArrangementI paymentArrangement)
      throws ComponentException, ValidationException;

  /**
   * Provides the authorization for a payment arrangement by means of the authorization result in a payment type
   * authorization as answer to the payment arranegment
   */
  PaymentTypeAuthorizationI authorizePaymentArrangementI(PartyI party, PaymentArrangementI paymentArrangement)
      throws ComponentException, ValidationException;

  /**
   * Get a simple implementation of a payment method.
   */
  PaymentMethodI getSimplePaymentMethodI() throws ComponentException, ValidationException;

  /**
   * Returns the bank institutes matching the given code and name.
   *
   * @return Vector of BankInstitutes.
   */
  Vector<Record> getBankInstitutesByCodeAndNameI(String code, String name)
      throws ComponentException, ValidationException;

  /**
   * Returns the concrete CreditCardCompany class, not CreditCardCompanyI, so this interface
   * depends on the core implementation. Unlike the methods above, this one and
   * getCreditCardCompanyI declare only ComponentException.
   */
  List<CreditCardCompany> getAllCreditCardCompaniesI() throws ComponentException;

  /**
   * The id is a long, matching the long identifiers exposed by the domain objects, such as
   * PaymentTerms.getIDI.
   */
  CreditCardCompany getCreditCardCompanyI(long id) throws ComponentException;
}
