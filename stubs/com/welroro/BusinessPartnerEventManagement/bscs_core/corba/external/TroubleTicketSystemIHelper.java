/* Stand-in for the external trouble-ticket system: the IDL-generated helper of
 * TroubleTicketSystemI (only narrow, as the callers use it). */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

import org.omg.CORBA.BAD_PARAM;

/**
 * Helper for {@link TroubleTicketSystemI} references.
 */
public abstract class TroubleTicketSystemIHelper {

  /**
   * Narrows a CORBA object reference to a trouble ticket system.
   *
   * @param pObject the reference found in the naming service, may be null
   * @return the trouble ticket system, or null for a null reference
   * @throws BAD_PARAM the object is no trouble ticket system
   */
  public static TroubleTicketSystemI narrow(org.omg.CORBA.Object pObject) {
    if (pObject == null || pObject instanceof TroubleTicketSystemI) {
      return (TroubleTicketSystemI) pObject;
    }
    throw new BAD_PARAM("Not a TroubleTicketSystemI: " + pObject.getClass().getName());
  }
}
