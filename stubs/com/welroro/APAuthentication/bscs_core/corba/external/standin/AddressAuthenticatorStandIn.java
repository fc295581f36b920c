/* Stand-in for the external address authentication system: a plain in-process address
 * authenticator peer that checks the address fields it is given. */
package com.welroro.APAuthentication.bscs_core.corba.external.standin;

import com.welroro.APAuthentication.bscs_core.corba.external.AddressAuthenticatorI;
import com.welroro.APAuthentication.bscs_core.corba.external.AuthenticationExceptionI;
import com.welroro.APAuthentication.bscs_core.corba.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoIHolder;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoISeqHolder;

import org.omg.CORBA.LocalObject;

/**
 * Address authenticator peer. An address is valid when street, postal code and city are given and
 * the postal code consists of letters, digits, blanks and hyphens only. The validated address is
 * returned trimmed, with the postal code upper-cased and a sort criteria of the postal code
 * left-padded with zeros to 40 characters.
 * <p>Register it in the naming context under {@link #NAME} and set registry entry
 * "/CMS Settings/ExternalAddressAuthenticatorName" to that name to use it.</p>
 */
public class AddressAuthenticatorStandIn extends LocalObject implements AddressAuthenticatorI {

  private static final long serialVersionUID = 1L;

  /** Name under which this peer is meant to be bound. */
  public static final String NAME = "AddressAuthenticator";

  /** Length of the sort criteria. */
  private static final int SORT_CRITERIA_LENGTH = 40;

  /**
   * Validates the address and returns its normalized form.
   */
  @Override
  public void authenticateI(InputAddressInfoI pInput, OutputAddressInfoIHolder pOutput)
      throws AuthenticationExceptionI {
    pOutput.value = normalize(check(pInput));
  }

  /**
   * Returns the normalized address as single match when it is valid, and no match otherwise.
   */
  @Override
  public int searchI(InputAddressInfoI pInput, OutputAddressInfoISeqHolder pOutput) {
    try {
      pOutput.value = new OutputAddressInfoI[] {normalize(check(pInput))};
    } catch (AuthenticationExceptionI e) {
      pOutput.value = new OutputAddressInfoI[0];
    }
    return pOutput.value.length;
  }

  /**
   * Checks the mandatory fields and the postal code.
   */
  private InputAddressInfoI check(InputAddressInfoI pInput) throws AuthenticationExceptionI {
    if (isBlank(pInput.street) || isBlank(pInput.zip) || isBlank(pInput.city)) {
      throw new AuthenticationExceptionI("MISSING_FIELD", "Street, zip and city are required");
    }
    if (!pInput.zip.trim().matches("[A-Za-z0-9 \\-]+")) {
      throw new AuthenticationExceptionI("INVALID_ZIP", "Zip '" + pInput.zip + "' contains invalid characters");
    }
    return pInput;
  }

  private OutputAddressInfoI normalize(InputAddressInfoI pInput) {
    OutputAddressInfoI lOut = new OutputAddressInfoI();
    lOut.streetNo = trim(pInput.streetNo);
    lOut.street = trim(pInput.street);
    lOut.zip = trim(pInput.zip).toUpperCase();
    lOut.city = trim(pInput.city);
    lOut.state = trim(pInput.state);
    lOut.countryCode = trim(pInput.countryCode);
    StringBuilder lSort = new StringBuilder();
    while (lSort.length() + lOut.zip.length() < SORT_CRITERIA_LENGTH) {
      lSort.append('0');
    }
    lOut.sortCriteria = lSort.append(lOut.zip).substring(0, SORT_CRITERIA_LENGTH);
    lOut.lastValidationTimestamp = System.currentTimeMillis();
    return lOut;
  }

  private static boolean isBlank(String pValue) {
    return pValue == null || pValue.trim().isEmpty();
  }

  private static String trim(String pValue) {
    return pValue == null ? "" : pValue.trim();
  }
}
