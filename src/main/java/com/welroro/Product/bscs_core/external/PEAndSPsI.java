package com.welroro.Product.bscs_core.external;

import java.util.List;

/**
 * PEAndSPsI is a helper Class which contains a ProductElement and the associated SimpleProducts 
 */
public final class PEAndSPsI {
    
    /**
     * This is a constant identification string. Classes that read it hold their own copy until
     * they are rebuilt.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/PEAndSPsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Standard constructor
     */
    public PEAndSPsI() {
    } 
    
    /**
     * Constructor
     * @param _productElement
     * @param _simpleProducts
     */
    public PEAndSPsI(ProductElementI _productElement, List _simpleProducts) {
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through simpleProducts. As a raw List its elements are not type-checked. The
        // no-argument constructor leaves both fields null.
        productElement = _productElement;
        simpleProducts = _simpleProducts;
    }
    
    /**
     * The ProductElement
     */
    public ProductElementI productElement;
    /**
     * The SimpleProducts
     */
    public List simpleProducts;
}
