/* Stand-in for the security server (sign-in and security services are not rebuilt): its
 * SpecialAccessRight, a typed set of key values granted to a role. */
package com.ericsson.securityServer.manager;

import java.util.Map;

/**
 * A special access right: the values (by key) of one right of a given type.
 */
public interface SpecialAccessRight {

  /**
   * @return the type of the right, the type of the manager handling it
   */
  String getType();

  /**
   * @return the values of the right by key
   */
  Map<String, Object> getValues();
}
