/* Stand-in for the external risk management systems: the CORBA user exception
 * ExternalBlackListSearcherExceptionI, raised by an external blacklist searcher when the search
 * fails. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Raised by an external blacklist searcher when the search fails.
 */
public final class ExternalBlackListSearcherExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public ExternalBlackListSearcherExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public ExternalBlackListSearcherExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
