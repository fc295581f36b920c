/* Stand-in for the external address authentication system: its CORBA user exception
 * AuthenticationExceptionI. */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Raised by an external address authenticator when an address cannot be validated.
 */
public final class AuthenticationExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public AuthenticationExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public AuthenticationExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
