/*
 * Read-only contract for a payment method's configuration profile: one string getter per payment
 * detail, plus two checks that each take such a string as an argument. PaymentMethodI returns it
 * from getPaymentMethodConfigurationProfileI, and PaymentMethodConfigurationProfile implements it.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Configuration of data required for payment methods.
 */
public interface PaymentMethodConfigurationProfileI extends AbstractDomainObjectI {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "external/PaymentMethodConfigurationProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * In PaymentMethodConfigurationProfile, each getter returns its stored string, which is empty by
   * default. All of them drop the declared exceptions except getSwiftCodeConfigurationI, which
   * keeps ComponentException.
   */
  String getAccountNoConfigurationI() throws ComponentException, ValidationException;

  String getAccountOwnerConfigurationI() throws ComponentException, ValidationException;

  String getBankCityConfigurationI() throws ComponentException, ValidationException;

  String getBankCountryConfigurationI() throws ComponentException, ValidationException;

  String getBankCountyConfigurationI() throws ComponentException, ValidationException;

  String getBankNameConfigurationI() throws ComponentException, ValidationException;

  String getBankStateConfigurationI() throws ComponentException, ValidationException;

  String getBankStreetConfigurationI() throws ComponentException, ValidationException;

  String getBankStreetNoConfigurationI() throws ComponentException, ValidationException;

  String getBankZipConfigurationI() throws ComponentException, ValidationException;

  /**
   * Ceiling amount and valid-thru date come back as configuration strings like the others, not as
   * a number or a date.
   */
  String getCeilingAmountConfigurationI() throws ComponentException, ValidationException;

  String getCreditCardCompanyConfigurationI() throws ComponentException, ValidationException;

  String getSubaccountNoConfigurationI() throws ComponentException, ValidationException;

  /**
   * Declares both exceptions like every getter here, so callers must handle them through the
   * interface even when the implementation cannot throw.
   */
  String getSwiftCodeConfigurationI() throws ComponentException, ValidationException;

  String getValidThruDateConfigurationI() throws ComponentException, ValidationException;

  String getOrderNumberConfigurationI() throws ComponentException, ValidationException;

  /**
   * Parses the specified configuration for mandatory fields.
   */
  boolean isMandatoryI(String configurationProfile) throws ComponentException, ValidationException;

  /**
   * Parses the specified configuration for unique &amp; mandatory fields.
   */
  boolean isUniqueI(String configurationProfile) throws ComponentException, ValidationException;
}
