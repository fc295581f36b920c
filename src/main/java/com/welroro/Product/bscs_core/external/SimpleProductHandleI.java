package com.welroro.Product.bscs_core.external;

/**
 *
 * Foundation for simple products and for atomic products <br>
 * From the marketing point of view packages are equivalent.
 * !This is the only purposedly communication object for simple products!<br>
 * !There are also maintenance objects for this object by the interfaces {@link ProductI} and after the authorisation {@link SimpleProductI}!
 *
 *&nbsp;<br>
 * For efficiency reasons to get informations from this package by the used RMI connection use the
 * method {@link VersionedProductHandleI#getProductI(long)} and then to maintain this
 * package object locally, to avoid load and set network costs<br>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> Product <br>
 */
public interface SimpleProductHandleI extends VersionedObjectHandleI<SimpleProductI> {
    /**<br>
     * ID of this item<br>
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/SimpleProductHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the id of the composite product that this simple product handle is linked to. The
     * value is a primitive long, so the method never returns null.
     */
    public long getCompositeProductIdI();

}
