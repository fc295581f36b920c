/* Stand-in for the external payment authentication system: its CORBA object interface
 * PaymentAuthenticatorI. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * CORBA object reference of an external payment authenticator.
 */
public interface PaymentAuthenticatorI extends PaymentAuthenticatorIOperations, org.omg.CORBA.Object,
    org.omg.CORBA.portable.IDLEntity {
}
