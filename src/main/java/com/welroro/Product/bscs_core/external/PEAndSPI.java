package com.welroro.Product.bscs_core.external;

/**
 * PEAndSPI is a helper Class which contains a ProductElement and the associated SimpleProduct 
 */
public final class PEAndSPI {
    
    /**
     * This is the same what-string convention used elsewhere. The constant text is copied into
     * referencing classes, which keep the old value until they are rebuilt.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/PEAndSPI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Standard constructor
     */
    public PEAndSPI() {
    } 
    
    /**
     * Constructor
     * @param _productElement
     * @param _simpleProduct
     */
    public PEAndSPI(ProductElementI _productElement, SimpleProductI _simpleProduct) {
        // Both references are stored as passed, with no null check and no copy. The no-argument
        // constructor leaves both public fields null, so readers must allow for that.
        productElement = _productElement;
        simpleProduct = _simpleProduct;
    }
    
    /**
     * The ProductElement
     */
    public ProductElementI productElement;
    /**
     * The SimpleProduct
     */
    public SimpleProductI simpleProduct;
    
    /**
     * An empty array of PEAndSPI-Objects
     */
    public static final PEAndSPI[] EMPTY_ARRAY_PE_AND_SPI = new PEAndSPI[0];
}
