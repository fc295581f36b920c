package com.welroro.Product.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TechnologyI;

import java.util.List;

/**
 *
 * Main class for products. A product is an entity possibly consisting of product elements and describing a target service package <br>
 * From the marketing point of view packages are equivalent.
 * !This is one possible maintenance objects for simple products!<br>
 * !There is also another purposedly communication object for simple products by the interface {@link SimpleProductI}!
 * if not, the workflow isn't authorised<br>
 *
 *&nbsp;<br>
 * For efficiency reasons to get informations from this package by the used RMI connection use the
 * method {@link VersionedProductHandleI#getProductI(String)} and then to maintain this
 * package object locally, to avoid load and set network costs<br>
 *
 * <b>Example:</b> "Phone book" with e.g. entries <code>{Phone book subscribe, Phone book usage}</code> is a product. An appropriate product element would e.g. be
 * <code>Phone book subscribe for $ 10</code>
 * For an appropriate maintenance object see {@link ProductElementI}<br>
 * <br>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> Product / Access / Pure Package Mgmt. <br>
 * <b>&sect; ASP:</b> Client Access / Pure Package <br>
 * <b>&sect; FS:</b> Attach product package contracts <br>
 * <b>&sect; SFC:</b> PA2-20
 *
 */
public interface SimpleProductI extends ProductI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/SimpleProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the mandatory product elements of this product package.
     *
     * @return List of all mandatory product elements.
     *
     */
    List<ProductElementI> getMandatoryProductElementsI();

    /**
     * Returns the list of all mandatory product elements of this product package for a given technology.
     *
     * @param pTechnology is the given technology
     * @return List of all mandatory product elements for the given technology
     *
     */
    List<ProductElementI> getMandatoryProductElementsI(TechnologyI pTechnology);

    /**
     * Checks, if this product package has mandatory product elements.
     *
     * @return true - if this product package has mandatory product elements, otherwise - false.
     */
    boolean hasMandatoryProductElementsI();

    /**
     * Returns the reference SimpleProductTemplate to which this SimpleProduct belongs to.
     *
     * @return the reference SimpleProductTemplate to which this SimpleProduct belongs to.
     */
    SimpleProductTemplateI getSimpleProductTemplateI();

    /**
     * Returns the couple with the product handle of this product package object.
     *
     * @return the couple with the product handle of this product package object
     */
    SimpleProductHandleI getSimpleProductHandleI();

    /**
     * Checks, if the represented product belongs to the Aomoic Service Packages.
     * This is true, if it reference an atomic composite product.
     *
     * @return true - if the represented product belongs to the Aomoic Service Packages, false - otherwise.
     */
    boolean isAtomicServicePackage();

}
