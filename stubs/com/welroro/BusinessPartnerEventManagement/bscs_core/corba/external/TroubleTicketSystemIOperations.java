/* Stand-in for the external trouble-ticket system: the operations of its CORBA
 * TroubleTicketSystemI interface. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Operations of an external trouble ticket system, reached through the naming service under the
 * name in registry entry "/CMS Settings/BusinessPartnerEventManagement/ExternalTroubleTicketSystemName".
 */
public interface TroubleTicketSystemIOperations {

  /**
   * Opens a trouble ticket for an event message.
   *
   * @param pEventMessage the event message
   * @param pTicket receives the new ticket
   * @throws TroubleTicketExceptionI the ticket could not be opened
   */
  void createTroubleTicketI(EventMessageInfoI pEventMessage, TroubleTicketInfoIHolder pTicket)
      throws TroubleTicketExceptionI;

  /**
   * Reads a trouble ticket.
   *
   * @param pTroubleTicketId the ticket id
   * @param pTicket receives the ticket
   * @throws TroubleTicketExceptionI the ticket is unknown
   */
  void queryTroubleTicketI(String pTroubleTicketId, TroubleTicketInfoIHolder pTicket) throws TroubleTicketExceptionI;

  /**
   * Closes a trouble ticket.
   *
   * @param pTroubleTicketId the ticket id
   * @throws TroubleTicketExceptionI the ticket is unknown or already closed
   */
  void closeTroubleTicketI(String pTroubleTicketId) throws TroubleTicketExceptionI;
}
