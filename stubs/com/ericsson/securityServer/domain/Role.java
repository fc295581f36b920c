/* Stand-in for the security server (sign-in and security services are not rebuilt): its domain
 * class Role, a role that users are assigned to. */
package com.ericsson.securityServer.domain;

/**
 * A role of the security server, identified by its id.
 */
public class Role {

  /** Id of the role. */
  private final Long _id;

  /**
   * Creates a role.
   *
   * @param pId id of the role
   */
  public Role(Long pId) {
    _id = pId;
  }

  /**
   * @return the id of the role
   */
  public Long getId() {
    return _id;
  }
}
