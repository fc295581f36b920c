package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Extends a <code>FinancialInstitute</code> to a location where a bank account can be held. A bank institute offers
 * predefined routing information (swift code, bank control key, ...) compared to regular <code>FinancialInstitute</code>
 * objects.
 */
public interface BankInstituteI extends FinancialInstitutionI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/BankInstituteI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Routing data beyond FinancialInstitutionI. The swift code and control key are read and written
   * as plain strings, and both can fail with either checked exception.
   */
  String getSwiftCodeI() throws ComponentException, ValidationException;

  String getControlKeyI() throws ComponentException, ValidationException;

  void setSwiftCodeI(String swiftCode) throws ComponentException, ValidationException;

  void setControlKeyI(String controlKey) throws ComponentException, ValidationException;
}
