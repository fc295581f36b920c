/* Stand-in for the CORBA interface BusinessPartnerEventManagementSystemI, which this server serves
 * to the external trouble-ticket system. */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * CORBA object reference of the server's business partner event management, as the external
 * trouble ticket system calls it.
 */
public interface BusinessPartnerEventManagementSystemI extends BusinessPartnerEventManagementSystemIOperations,
    org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
