/* Stand-in for the external trouble-ticket system: its CORBA user exception
 * TroubleTicketExceptionI. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Raised by a trouble ticket operation that cannot be carried out.
 */
public final class TroubleTicketExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public TroubleTicketExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public TroubleTicketExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
