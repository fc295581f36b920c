/*
 * Holds a read-only set of configuration strings, one per payment detail such as account number,
 * bank address parts, swift code, ceiling amount, valid-thru date or order number. descriptor()
 * resolves the persistence mapping, and each getter returns its string as stored. Callers pass
 * such a string to isMandatoryI or isUniqueI, which search it for the letters 'M' and 'U'.
 * validateConfiguration separately checks that a string is exactly one 'M' or 'O'.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodConfigurationProfileI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentMethodConfigurationProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * @asm.persistable Value object
 */
public class PaymentMethodConfigurationProfile extends AbstractDomainObject
    implements PaymentMethodConfigurationProfileI, ReferenceDataObject, ReadOnlyObject {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "PaymentMethodConfigurationProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  ///	members:
  protected String _bankStreetNoConfiguration = "";
  /**
   * Every configuration field starts as an empty string, so a getter returns "" rather than null
   * until persistence fills it. With "", isMandatoryI and isUniqueI return false, and
   * validateConfiguration also returns false.
   */
  protected String _ceilingAmountConfiguration = "";
  protected String _creditCardCompanyConfiguration = "";
  protected String _swiftCodeConfiguration = "";
  protected String _bankCountyConfiguration = "";
  protected String _bankCountryConfiguration = "";
  protected String _bankStateConfiguration = "";
  protected String _validThruDateConfiguration = "";
  protected String _bankCityConfiguration = "";
  protected String _bankZipConfiguration = "";
  protected String _bankStreetConfiguration = "";
  protected String _bankNameConfiguration = "";
  protected String _subaccountNoConfiguration = "";
  protected String _accountNoConfiguration = "";
  protected String _accountOwnerConfiguration = "";
  protected String _orderNumberConfiguration = "";

  public static RelationalDescriptor descriptor() throws ComponentException {
    // The mapping is looked up through the persistence class PPaymentMethodConfigurationProfile,
    // not through this class itself.
    return lookupDescriptor(PPaymentMethodConfigurationProfile.class);
  }

  // -----------------------------------------------------------------------------------------------------
  public String getAccountNoConfigurationI() {
    return _accountNoConfiguration;
  }

  public String getAccountOwnerConfigurationI() {
    return _accountOwnerConfiguration;
  }

  public String getBankCityConfigurationI() {
    return _bankCityConfiguration;
  }

  public String getBankCountryConfigurationI() {
    return _bankCountryConfiguration;
  }

  public String getBankCountyConfigurationI() {
    return _bankCountyConfiguration;
  }

  public String getBankNameConfigurationI() {
    return _bankNameConfiguration;
  }

  public String getBankStateConfigurationI() {
    return _bankStateConfiguration;
  }

  public String getBankStreetConfigurationI() {
    return _bankStreetConfiguration;
  }

  public String getBankStreetNoConfigurationI() {
    return _bankStreetNoConfiguration;
  }

  public String getBankZipConfigurationI() {
    return _bankZipConfiguration;
  }

  public String getCeilingAmountConfigurationI() {
    return _ceilingAmountConfiguration;
  }

  public String getCreditCardCompanyConfigurationI() {
    return _creditCardCompanyConfiguration;
  }

  public String getOrderNumberConfigurationI() {
    return _orderNumberConfiguration;
  }

  public String getSubaccountNoConfigurationI() {
    return _subaccountNoConfiguration;
  }

  /**
   * Unlike the other getters, this one keeps ComponentException in its signature, as the interface
   * declares; the body itself just returns the field.
   */
  public String getSwiftCodeConfigurationI() throws ComponentException {
    return _swiftCodeConfiguration;
  }

  public String getValidThruDateConfigurationI() {
    return _validThruDateConfiguration;
  }

  // -----------------------------------------------------------------------------------------------------
  public boolean isMandatoryI(String pConfigurationProfile) {
    // Scans the whole string, so an 'M' at any position counts: "M" and "UM" return true, while
    // "O", "" and null return false. The check is case-sensitive, so "m" is false.
    if ((pConfigurationProfile != null) && pConfigurationProfile.indexOf('M') >= 0) {
      return true;
    } else {
      return false;
    }
  }

  // -----------------------------------------------------------------------------------------------------
  public boolean isUniqueI(String pConfigurationProfile) {
    // Looks only for 'U', anywhere in the string, and does not also require an 'M': "U" and "MU"
    // return true, while "M" and null return false.
    if ((pConfigurationProfile != null) && pConfigurationProfile.indexOf('U') >= 0) {
      return true;
    } else {
      return false;
    }
  }

  // -----------------------------------------------------------------------------------------------------
  /**
   * Reports all configuration attributes as valid; no check is performed.
   * @return always <code>true</code>.
   */
  public boolean validateAllConfigurations() {
    return true;
  }

  /**
   * Checks the <em>structural</em> integrity of a single configuration attribute: The attribute must consist of
   * exactly one character, either 'M' or 'O'.
   */
  public boolean validateConfiguration(String pConfiguration) {
    // Stricter than isMandatoryI. "M" and "O" pass, while "MU", "U", "" and null fail the
    // length-one or letter test. The null test comes first, so length() is never called on null.
    return (pConfiguration != null) && (pConfiguration.length() == 1)
        && ((pConfiguration.charAt(0) == 'M') || (pConfiguration.charAt(0) == 'O'));
  }
}
