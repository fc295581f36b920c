/* Stand-in for the external trouble-ticket system: its CORBA object interface
 * TroubleTicketSystemI. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * CORBA object reference of an external trouble ticket system.
 */
public interface TroubleTicketSystemI extends TroubleTicketSystemIOperations, org.omg.CORBA.Object,
    org.omg.CORBA.portable.IDLEntity {
}
