/* Stand-in for the external address authentication system: its CORBA object interface
 * AddressAuthenticatorI, as the IDL compiler would generate it. */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * CORBA object reference of an external address authenticator.
 */
public interface AddressAuthenticatorI extends AddressAuthenticatorIOperations, org.omg.CORBA.Object,
    org.omg.CORBA.portable.IDLEntity {
}
