/* Stand-in for the external risk management systems: the CORBA struct AuthorizationOutputI (the
 * answer of an external payment authenticator). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the answer of an external payment authenticator.
 */
public final class AuthorizationOutputI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Whether the authorization succeeded. */
  public boolean AuthorizationOk = false;
  /** Time of the authorization in milliseconds. */
  public long AuthorizationDate = 0;
  /** Authorization code. */
  public String AuthorizationCode = "";
  /** Credit limit. */
  public double CreditLimit = 0.0;
  /** Phone number of the authorizing service. */
  public String AuthorizationPhoneNumber = "";
  /** Remark of the authenticator. */
  public String Remark = "";
}
