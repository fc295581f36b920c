/* Stand-in for the external address authentication system: the operations of its CORBA
 * AddressAuthenticatorI interface, as the IDL compiler would generate them. */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Operations of an external address authenticator, reached through the naming service under the
 * name in registry entry "/CMS Settings/ExternalAddressAuthenticatorName".
 */
public interface AddressAuthenticatorIOperations {

  /**
   * Validates one address and returns its normalized form.
   *
   * @param pInput the address to validate
   * @param pOutput receives the validated address
   * @throws AuthenticationExceptionI the address is not valid
   */
  void authenticateI(InputAddressInfoI pInput, OutputAddressInfoIHolder pOutput) throws AuthenticationExceptionI;

  /**
   * Searches the addresses matching the given criteria.
   *
   * @param pInput the search criteria
   * @param pOutput receives the matching addresses
   * @return the number of matches
   * @throws AuthenticationExceptionI the search could not be done
   */
  int searchI(InputAddressInfoI pInput, OutputAddressInfoISeqHolder pOutput) throws AuthenticationExceptionI;
}
