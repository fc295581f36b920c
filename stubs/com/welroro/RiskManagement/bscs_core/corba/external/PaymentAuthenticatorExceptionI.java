/* Stand-in for the external risk management systems: the CORBA user exception
 * PaymentAuthenticatorExceptionI, raised by an external payment authenticator when a request
 * cannot be processed. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Raised by an external payment authenticator when a request cannot be processed.
 */
public final class PaymentAuthenticatorExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public PaymentAuthenticatorExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public PaymentAuthenticatorExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
