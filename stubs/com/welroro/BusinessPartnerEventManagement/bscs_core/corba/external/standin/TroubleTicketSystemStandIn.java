/* Stand-in for the external trouble-ticket system: a plain in-process trouble ticket system
 * peer keeping its tickets in memory. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.standin;

import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.EventMessageInfoI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketExceptionI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoIHolder;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketSystemI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.omg.CORBA.LocalObject;

/**
 * Trouble ticket system peer. A ticket is opened with id "TT" and a running number and status
 * {@link #OPEN}; closing sets status {@link #CLOSED}. An event message needs a short description.
 * <p>Register it in the naming context under {@link #NAME} and set registry entry
 * "/CMS Settings/BusinessPartnerEventManagement/ExternalTroubleTicketSystemName" to that name (and
 * ".../ExternalTroubleTicketSystemSupported" to true) to use it.</p>
 */
public class TroubleTicketSystemStandIn extends LocalObject implements TroubleTicketSystemI {

  private static final long serialVersionUID = 1L;

  /** Name under which this peer is meant to be bound. */
  public static final String NAME = "TroubleTicketSystem";

  /** Status of an open ticket. */
  public static final String OPEN = "OPEN";

  /** Status of a closed ticket. */
  public static final String CLOSED = "CLOSED";

  /** Tickets by id. */
  private final Map<String, TroubleTicketInfoI> _tickets = new ConcurrentHashMap<String, TroubleTicketInfoI>();

  /** Source of ticket numbers. */
  private final AtomicLong _sequence = new AtomicLong();

  @Override
  public void createTroubleTicketI(EventMessageInfoI pEventMessage, TroubleTicketInfoIHolder pTicket)
      throws TroubleTicketExceptionI {
    if (pEventMessage.ShortDescription == null || pEventMessage.ShortDescription.trim().isEmpty()) {
      throw new TroubleTicketExceptionI("MISSING_DESCRIPTION", "The event message has no short description");
    }
    TroubleTicketInfoI lTicket = new TroubleTicketInfoI();
    lTicket.Id = "TT" + _sequence.incrementAndGet();
    lTicket.Status = OPEN;
    _tickets.put(lTicket.Id, lTicket);
    pTicket.value = copy(lTicket);
  }

  @Override
  public void queryTroubleTicketI(String pTroubleTicketId, TroubleTicketInfoIHolder pTicket)
      throws TroubleTicketExceptionI {
    pTicket.value = copy(find(pTroubleTicketId));
  }

  @Override
  public void closeTroubleTicketI(String pTroubleTicketId) throws TroubleTicketExceptionI {
    TroubleTicketInfoI lTicket = find(pTroubleTicketId);
    synchronized (lTicket) {
      if (CLOSED.equals(lTicket.Status)) {
        throw new TroubleTicketExceptionI("TICKET_CLOSED", "Trouble ticket " + pTroubleTicketId + " is already closed");
      }
      lTicket.Status = CLOSED;
    }
  }

  private TroubleTicketInfoI find(String pTroubleTicketId) throws TroubleTicketExceptionI {
    TroubleTicketInfoI lTicket = pTroubleTicketId == null ? null : _tickets.get(pTroubleTicketId);
    if (lTicket == null) {
      throw new TroubleTicketExceptionI("UNKNOWN_TICKET", "Trouble ticket " + pTroubleTicketId + " is unknown");
    }
    return lTicket;
  }

  private static TroubleTicketInfoI copy(TroubleTicketInfoI pTicket) {
    TroubleTicketInfoI lCopy = new TroubleTicketInfoI();
    lCopy.Id = pTicket.Id;
    lCopy.Status = pTicket.Status;
    return lCopy;
  }
}
