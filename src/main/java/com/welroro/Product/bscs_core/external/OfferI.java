package com.welroro.Product.bscs_core.external;

/**
 * The External Interface for offers
 */
public interface OfferI {
    /**
     * Neither method of this interface declares checked exceptions, unlike most accessors in this
     * package.
     */
    public String getPublicKeyI();

    public String getDescriptionI();
}
