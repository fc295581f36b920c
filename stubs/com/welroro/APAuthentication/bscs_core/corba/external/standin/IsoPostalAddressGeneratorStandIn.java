/* Stand-in for the external ISO postal address generator: a plain in-process generator that
 * lays out the address parts it is given in six lines. */
package com.welroro.APAuthentication.bscs_core.corba.external.standin;

import com.welroro.APAuthentication.bscs_core.corba.external.InputIsoPostalAddressInfoI;
import com.welroro.APAuthentication.bscs_core.corba.external.IsoPostalAddressGenerationExceptionI;
import com.welroro.APAuthentication.bscs_core.corba.external.IsoPostalAddressGeneratorIOperations;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputIsoPostalAddressInfoI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ISO postal address generator. The lines are, skipping empty ones: title; first and last name (or
 * the name when both are empty); the name when the first line holds a person; street and street
 * number; postal code and city; country in capitals. Unused lines are empty strings.
 * <p>Set registry entry "/CMS Settings/ExternalIsoPostalAddressGeneratorName" to the name of this
 * class to use it.</p>
 */
public class IsoPostalAddressGeneratorStandIn implements IsoPostalAddressGeneratorIOperations {

  /** Number of address lines. */
  private static final int LINES = 6;

  /** Creates the generator. */
  public IsoPostalAddressGeneratorStandIn() {
  }

  /**
   * Formats the address; a recipient (name or last name) and a city are required.
   */
  @Override
  public OutputIsoPostalAddressInfoI generateISOPostalAddressI(InputIsoPostalAddressInfoI pInput)
      throws IsoPostalAddressGenerationExceptionI {
    String lPerson = join(pInput.firstname, pInput.lastname);
    if ((lPerson.isEmpty() && join(pInput.name).isEmpty()) || join(pInput.city).isEmpty()) {
      throw new IsoPostalAddressGenerationExceptionI("INCOMPLETE_ADDRESS", "A recipient and a city are required");
    }
    List<String> lLines = new ArrayList<String>();
    add(lLines, join(pInput.title));
    add(lLines, lPerson.isEmpty() ? join(pInput.name) : lPerson);
    add(lLines, lPerson.isEmpty() ? "" : join(pInput.name));
    add(lLines, join(pInput.street, pInput.streetNumber));
    add(lLines, join(pInput.zip, pInput.city));
    add(lLines, join(pInput.country).toUpperCase(Locale.ENGLISH));
    while (lLines.size() < LINES) {
      lLines.add("");
    }
    OutputIsoPostalAddressInfoI lOut = new OutputIsoPostalAddressInfoI();
    lOut.ccline1 = lLines.get(0);
    lOut.ccline2 = lLines.get(1);
    lOut.ccline3 = lLines.get(2);
    lOut.ccline4 = lLines.get(3);
    lOut.ccline5 = lLines.get(4);
    lOut.ccline6 = lLines.get(5);
    return lOut;
  }

  private static void add(List<String> pLines, String pLine) {
    if (!pLine.isEmpty()) {
      pLines.add(pLine);
    }
  }

  /**
   * Joins the non-empty trimmed parts with single blanks.
   */
  private static String join(String... pParts) {
    StringBuilder lResult = new StringBuilder();
    for (String lPart : pParts) {
      if (lPart != null && !lPart.trim().isEmpty()) {
        lResult.append(lResult.length() > 0 ? " " : "").append(lPart.trim());
      }
    }
    return lResult.toString();
  }
}
