/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * ProtectionManager, which decides from a user's protection modes what the user may see and
 * change. */
package com.ericsson.securityServer.protectionmode.manager;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.security.UserI;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Protection rules. {@link ProtectionClassification#NORMAL} is open to everyone. A protected
 * classification is readable by a user whose protection modes contain its code; in a financial
 * search only the financially protected classifications need that mode. A user may give an object
 * a classification only when the user can see the object and may read the new classification.
 */
@Component("protectionManager")
public class ProtectionManager {

  /**
   * @param pUser the user
   * @param pFinancial whether financial data is to be read
   * @return the codes of the classifications the user may read
   */
  public List<Character> getReadableProtectionModes(UserI pUser, boolean pFinancial) {
    List<Character> lModes = new ArrayList<Character>();
    for (ProtectionClassification lClassification : ProtectionClassification.values()) {
      if (isReadable(lClassification, pUser, pFinancial)) {
        lModes.add(lClassification.getCode());
      }
    }
    return lModes;
  }

  /**
   * @param pResource the protected object
   * @param pUser the user
   * @return whether the user may see the object
   */
  public boolean isVisible(Protectable pResource, UserI pUser) {
    return isReadable(pResource.getProtectionClassification(), pUser, false);
  }

  /**
   * @param pResource the protected object
   * @param pNewClassification the classification the object is to get, null to keep it
   * @param pUser the user
   * @return whether the user may change the object to the new classification
   */
  public boolean isModifiableBy(Protectable pResource, ProtectionClassification pNewClassification, UserI pUser) {
    return isVisible(pResource, pUser) && isReadable(pNewClassification, pUser, false);
  }

  /**
   * Sets the classification with the given code on a customer.
   *
   * @param pCustomer the customer
   * @param pMode the code of the classification
   * @param pAttributeName the input attribute the code came from, named in the error
   * @throws ValidationException the code is unknown
   */
  public void setCustomerProtectionClassification(OrgNodeI pCustomer, char pMode, String pAttributeName) {
    ProtectionClassification lClassification = ProtectionClassification.fromCode(pMode);
    if (lClassification == null) {
      throw new ValidationException("BusinessPartner.Attribute.Invalid", new Object[] {pAttributeName});
    }
    pCustomer.setProtectionClassification(lClassification);
  }

  private static boolean isReadable(ProtectionClassification pClassification, UserI pUser, boolean pFinancial) {
    if (pClassification == null || pClassification == ProtectionClassification.NORMAL
        || (pFinancial && !pClassification.isFinancialProtected())) {
      return true;
    }
    List<Character> lUserModes = pUser == null ? null : pUser.getProtectionModes();
    return lUserModes != null && lUserModes.contains(pClassification.getCode());
  }
}
