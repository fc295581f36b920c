/* Stand-in for the external trouble-ticket system: the IDL-generated holder of TroubleTicketInfoI
 * (an inout parameter). */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Parameter holding one {@link TroubleTicketInfoI}.
 */
public final class TroubleTicketInfoIHolder {

  /** The held ticket, null until set. */
  public TroubleTicketInfoI value = null;

  /** Creates an empty holder. */
  public TroubleTicketInfoIHolder() {
  }

  /**
   * Creates a holder with the given ticket.
   *
   * @param pValue the ticket to hold
   */
  public TroubleTicketInfoIHolder(TroubleTicketInfoI pValue) {
    value = pValue;
  }
}
