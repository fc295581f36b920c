/* Stand-in for the security server (sign-in and security services are not rebuilt): its static
 * ProtectionManagerFacade over the ProtectionManager rules. */
package com.ericsson.securityServer.protectionmode.manager;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;

import java.util.List;

/**
 * Static access to the protection rules of {@link ProtectionManager}.
 */
public final class ProtectionManagerFacade {

  private static final ProtectionManager MANAGER = new ProtectionManager();

  private ProtectionManagerFacade() {
  }

  /**
   * @param pFinancial whether financial data is to be read
   * @return the codes of the classifications the current user may read
   */
  public static List<Character> getCurrentUserReadableProtectionModes(boolean pFinancial) {
    return MANAGER.getReadableProtectionModes(ServiceContext.getCurrent().getUser(), pFinancial);
  }

  /**
   * @param pResource the protected object
   * @param pNewClassification the classification the object is to get
   * @param pUser the user
   * @return whether the user may change the object to the new classification
   */
  public static boolean isModifiableBy(Protectable pResource, ProtectionClassification pNewClassification,
      UserI pUser) {
    return MANAGER.isModifiableBy(pResource, pNewClassification, pUser);
  }

  /**
   * @param pCustomer the customer
   * @param pUser the user
   * @return whether the user may see the customer
   */
  public static boolean isVisible(OrgNodeI pCustomer, UserI pUser) {
    return MANAGER.isVisible(pCustomer, pUser);
  }
}
