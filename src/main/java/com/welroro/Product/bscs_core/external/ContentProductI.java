package com.welroro.Product.bscs_core.external;

import com.welroro.Product.bscs_core.Offer;

import java.sql.Timestamp;

/**
 * Holds the mapping of a content product to a content offer.
 */
public interface ContentProductI {
	// --------------------------------------------------------------
	// ------------ PUBLIC OPERATIONS LIST (start) ------------------
	// --------------------------------------------------------------

	/**
	 * Returns the external key target.
	 * 
	 * @return external key
	 */
	public String getExternalKeyI();

	/**
	 * Returns the description which will be derived to service element definitions.
	 * 
	 * @return name
	 */
	public String getNameI();

	/**
	 * Returns the content offer of this content product.
	 * 
	 * @return offer
	 */
	public Offer getOffer();

	/**
	 * Returns the timestamp the content product will be published.
	 * 
	 * @return publishedDate
	 */
	public Timestamp getPublishedDate();

	/**
	 * Returns whether the content product is published.
	 * 
	 * @param activationDate
	 * @return true = is published, false = is not published
	 */
	public boolean isPublished(Timestamp activationDate);

	/**
	 * Returns the rateplan restriction flag for restricting the authorization
	 * service instance creation in case that an unstructured content product is ordered
	 * through a content offer.
	 * 
	 * @return rateplanRestricted
	 */
	boolean isRateplanRestricted();
	// --------------------------------------------------------------
	// ------------ PUBLIC OPERATIONS LIST (end) --------------------
	// --------------------------------------------------------------

}
