/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * SpecialAccessRightManager, which stores the special access rights of one type for roles. */
package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;

import java.util.List;

/**
 * Stores the special access rights of one type for roles.
 */
public interface SpecialAccessRightManager {

  /**
   * Grants a right to a role.
   *
   * @param pRole the role
   * @param pAccessRight the right
   */
  void addSpecialAccessRight(Role pRole, SpecialAccessRight pAccessRight);

  /**
   * Withdraws a right from a role.
   *
   * @param pRole the role
   * @param pAccessRight the right
   */
  void removeSpecialAccessRight(Role pRole, SpecialAccessRight pAccessRight);

  /**
   * @param pRole the role
   * @return the rights of this manager's type granted to the role
   */
  List<SpecialAccessRight> getAccessRights(Role pRole);

  /**
   * @return the type of rights this manager handles
   */
  String getType();
}
