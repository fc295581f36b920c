/* Stand-in for the server side of the CORBA interface BusinessPartnerEventManagementSystemI: the
 * servant through which the ORB hands the external trouble-ticket system's calls to the
 * implementation, each call running in a service context of its own as a served operation does. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

import com.welroro.ccb.sfw.application.ServiceContext;

import org.omg.CORBA.LocalObject;

/**
 * Serves {@link BusinessPartnerEventManagementSystemI} by the given implementation. To be bound in
 * the naming context under {@link #NAME}.
 */
public class BusinessPartnerEventManagementSystemITie extends LocalObject implements BusinessPartnerEventManagementSystemI {

  private static final long serialVersionUID = 1L;

  /** Name under which the server's event management is bound. */
  public static final String NAME = "BusinessPartnerEventManagementSystem";

  /** The implementation. */
  private final BusinessPartnerEventManagementSystemIOperations _delegate;

  /**
   * @param pDelegate the implementation
   */
  public BusinessPartnerEventManagementSystemITie(BusinessPartnerEventManagementSystemIOperations pDelegate) {
    _delegate = pDelegate;
  }

  @Override
  public void closeEventMessageI(String pTroubleTicketId) throws TroubleTicketExceptionI {
    ServiceContext.setCurrent(ServiceContext.createNew());
    try {
      _delegate.closeEventMessageI(pTroubleTicketId);
    } finally {
      ServiceContext.unsetCurrent();
    }
  }
}
