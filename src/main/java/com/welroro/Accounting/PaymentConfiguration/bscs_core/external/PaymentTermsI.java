package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Default terms when a payment is done, including time grace periods prior to due date for discounting and time grace
 * period after due date for dunning instruments or interest. The <em>effective date</em> is the date, from when is
 * started to calculate the discount payment amount.
 */
public interface PaymentTermsI extends AbstractDomainObjectI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/PaymentTermsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * PaymentTerms returns Integer.MIN_VALUE when no value was set, so check the result before
   * adding it to a date.
   */
  int getDaysUntilDueI() throws ComponentException, ValidationException;

  long getCreationDateI() throws ComponentException, ValidationException;

  long getModificationDateI() throws ComponentException, ValidationException;

  String getNameI() throws ComponentException, ValidationException;

  /**
   * The type is a free string. No set of values is fixed here.
   */
  String getTypeI() throws ComponentException, ValidationException;
}
