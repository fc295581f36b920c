/* Stand-in for the external ISO postal address generator: the operations of its CORBA
 * IsoPostalAddressGeneratorI interface. */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Operations of an ISO postal address generator. The implementing class is named in registry
 * entry "/CMS Settings/ExternalIsoPostalAddressGeneratorName" and needs a no-argument constructor.
 */
public interface IsoPostalAddressGeneratorIOperations {

  /**
   * Formats the given address parts into six address lines.
   *
   * @param pInput the address parts
   * @return the six lines, none of them null
   * @throws IsoPostalAddressGenerationExceptionI the address cannot be formatted
   */
  OutputIsoPostalAddressInfoI generateISOPostalAddressI(InputIsoPostalAddressInfoI pInput)
      throws IsoPostalAddressGenerationExceptionI;
}
