/*
 * Read accessors for country reference data: name, several codes and formats, creation and
 * modification dates as int values, and address-validation and geocode hooks. None of its methods
 * declare checked exceptions.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CountryI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CountryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getNameI();

	String getISOCodeI();

	String getAccessCodeI();

	String getCountryCodeI();

	String getISO2CodeI();

	String getAddressDisplayFormatI();

	String getISOFormatI();

	int getModificationDateI();

	int getCreationDateI();

	String getJurdicExtractMethodI();

	String getAddrValidMethodI();

	String getPostalCodeFormatI();
	
  boolean hasAddressValidationMethodI();
  
  boolean supportsGeocodeExtractionI();
  
  /**
   * The only method here that takes an argument: the postal code to check.
   */
  boolean isValidPostCodeFormatI (String postCode);
  
}
