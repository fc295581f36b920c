/*
 * Domain object for product element properties with no fields or behaviour of its own; it inherits
 * everything from AbstractDomainObject and serves as the ProductElementPropertiesI implementation.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * Database Products Product Element Props based class.
 */
public class ProductElementProperties extends AbstractDomainObject implements ProductElementPropertiesI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductElementProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
}
