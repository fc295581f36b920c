package com.welroro.Product.bscs_core.external;

/**
 * Models a versioned handle to a Component Product Element
 */
public interface ProductElementHandleI extends VersionedObjectHandleI<ProductElementI> {
    /**
     * This what-string constant is copied into every class that references it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
