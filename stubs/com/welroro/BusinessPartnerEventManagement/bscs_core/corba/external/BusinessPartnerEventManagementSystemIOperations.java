/* Stand-in for the external trouble-ticket system's interface towards this server: the
 * operations of the CORBA BusinessPartnerEventManagementSystemI interface, which the external
 * system calls. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Operations that an external trouble ticket system calls on this server.
 */
public interface BusinessPartnerEventManagementSystemIOperations {

  /**
   * Closes the event message related to the given trouble ticket.
   *
   * @param pTroubleTicketId the id of the trouble ticket in the external system
   * @throws TroubleTicketExceptionI the event message could not be closed
   */
  void closeEventMessageI(String pTroubleTicketId) throws TroubleTicketExceptionI;
}
