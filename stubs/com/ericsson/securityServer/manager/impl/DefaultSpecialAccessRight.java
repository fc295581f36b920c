/* Stand-in for the security server (sign-in and security services are not rebuilt): its default
 * SpecialAccessRight implementation. */
package com.ericsson.securityServer.manager.impl;

import com.ericsson.securityServer.manager.SpecialAccessRight;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A special access right holding a copy of the given values.
 */
public class DefaultSpecialAccessRight implements SpecialAccessRight {

  private final String _type;

  private final Map<String, Object> _values;

  /**
   * Creates a right.
   *
   * @param pType type of the right
   * @param pValues values of the right by key
   */
  public DefaultSpecialAccessRight(String pType, Map<String, Object> pValues) {
    _type = pType;
    _values = Collections.unmodifiableMap(new HashMap<String, Object>(pValues));
  }

  @Override
  public String getType() {
    return _type;
  }

  @Override
  public Map<String, Object> getValues() {
    return _values;
  }
}
