/* Stand-in for the external ISO postal address generator: its CORBA user exception
 * IsoPostalAddressGenerationExceptionI. */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Raised by an ISO postal address generator when an address cannot be formatted.
 */
public final class IsoPostalAddressGenerationExceptionI extends org.omg.CORBA.UserException {

  private static final long serialVersionUID = 1L;

  /** Code of the reason. */
  public String reasonCode = "";

  /** Text of the reason. */
  public String reasonMessage = "";

  /** Creates an exception without reason. */
  public IsoPostalAddressGenerationExceptionI() {
  }

  /**
   * Creates an exception with the given reason.
   *
   * @param pReasonCode code of the reason
   * @param pReasonMessage text of the reason
   */
  public IsoPostalAddressGenerationExceptionI(String pReasonCode, String pReasonMessage) {
    super(pReasonCode + ": " + pReasonMessage);
    reasonCode = pReasonCode;
    reasonMessage = pReasonMessage;
  }
}
