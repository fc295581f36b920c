/* Stand-in for the external risk management systems: the CORBA user exception
 * CreditScoreExceptionI, raised by an external credit scorer when a score cannot be computed or
 * found. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Raised by an external credit scorer when a score cannot be computed or found.
 */
public final class CreditScoreExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public CreditScoreExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public CreditScoreExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
