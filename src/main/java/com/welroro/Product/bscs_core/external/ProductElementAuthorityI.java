package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The product element authority defines the relation between product elements and price central.
 * It is used to find the product elements and their constituenting pricing elements for contract items
 * to be created. This relation can be used to check the contract attribute values for product item creation
 * and for these attributes to define which product element to choose according to their attributes.
 */
public interface ProductElementAuthorityI extends AbstractDomainObjectI {
    /**
     * This is an identification what-string, and as a constant expression it is copied into
     * referencing classes. getDescriptionI() below declares no checked exceptions.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementAuthorityI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
	/**
	 * provides description of this product element authority
	 * 
	 * @return description of product element authority
	 */
    public String getDescriptionI();

}
