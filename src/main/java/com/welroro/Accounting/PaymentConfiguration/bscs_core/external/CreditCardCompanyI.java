package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

/**
 * A <code>Financial Institute</code> holding the credit card company information.
 */
public interface CreditCardCompanyI extends FinancialInstitutionI {
  /**
   * Adds no members to FinancialInstitutionI. It exists as a type distinct from BankInstituteI.
   */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/CreditCardCompanyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
