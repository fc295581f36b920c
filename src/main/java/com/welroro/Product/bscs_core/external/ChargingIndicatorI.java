package com.welroro.Product.bscs_core.external;

/**
 * Interface for charging indicator
 */

public interface ChargingIndicatorI  {

	/**
	 * Unlike most accessors in this package, these declare no checked exceptions.
	 */
	public String getPublicKeyI();

	public String getDescriptionI();

}
