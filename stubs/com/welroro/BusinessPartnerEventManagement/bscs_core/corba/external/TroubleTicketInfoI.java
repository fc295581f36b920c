/* Stand-in for the external trouble-ticket system: its CORBA struct TroubleTicketInfoI (a trouble
 * ticket as the system reports it). */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Trouble ticket of an external trouble ticket system.
 */
public final class TroubleTicketInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Id of the ticket. */
  public String Id = "";
  /** Status of the ticket. */
  public String Status = "";
}
