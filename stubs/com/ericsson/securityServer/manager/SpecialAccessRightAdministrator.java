/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * administration of the special access rights of roles, which hands each right to the manager of
 * the right's type, in a session of the administrating user on the server. */
package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;
import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;

import java.util.List;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Grants, withdraws and lists the special access rights of roles through the
 * {@link SpecialAccessRightManager} beans, each for the type it returns. Every call runs logged in
 * as the given user, in a transaction that is committed when the manager returns.
 */
@Component("specialAccessRightAdministrator")
public class SpecialAccessRightAdministrator {

  /** The managers of the server. */
  @Autowired
  private List<SpecialAccessRightManager> _managers;

  /**
   * Grants a right to a role.
   *
   * @param pUser the administrating user
   * @param pPassword its password
   * @param pRole the role
   * @param pRight the right
   */
  public void addSpecialAccessRight(String pUser, String pPassword, Role pRole, SpecialAccessRight pRight) {
    execute(pUser, pPassword, pRight.getType(), pManager -> {
      pManager.addSpecialAccessRight(pRole, pRight);
      return null;
    });
  }

  /**
   * Withdraws a right from a role.
   *
   * @param pUser the administrating user
   * @param pPassword its password
   * @param pRole the role
   * @param pRight the right
   */
  public void removeSpecialAccessRight(String pUser, String pPassword, Role pRole, SpecialAccessRight pRight) {
    execute(pUser, pPassword, pRight.getType(), pManager -> {
      pManager.removeSpecialAccessRight(pRole, pRight);
      return null;
    });
  }

  /**
   * @param pUser the administrating user
   * @param pPassword its password
   * @param pRole the role
   * @param pType the type of the rights
   * @return the rights of the type granted to the role
   */
  public List<SpecialAccessRight> getAccessRights(String pUser, String pPassword, Role pRole, String pType) {
    return execute(pUser, pPassword, pType, pManager -> pManager.getAccessRights(pRole));
  }

  private <T> T execute(String pUser, String pPassword, String pType, Function<SpecialAccessRightManager, T> pCall) {
    SpecialAccessRightManager lManager = _managers.stream().filter(pManager -> pManager.getType().equals(pType))
        .findFirst().orElseThrow(() -> new IllegalArgumentException("No manager for special access rights of type " + pType));
    AccessorFactory lSession = ServiceRootImpl.instance().login(pUser, pPassword, null);
    String lSoi = ServiceLayerIntrospector.getSOINames(true)[0];
    ServiceObjectImpl lAccessor = (ServiceObjectImpl) lSession.getServiceAccessor(lSoi,
        ServiceLayerIntrospector.getSOIVersions(lSoi, true)[0]);
    lAccessor.setEnvironment(null);
    try {
      T lResult = pCall.apply(lManager);
      lAccessor.commit();
      return lResult;
    } finally {
      lAccessor.unsetEnvironment();
      lSession.dispose();
    }
  }
}
