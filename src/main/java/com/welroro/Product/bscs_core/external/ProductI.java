package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CrossDomainTreeNodeI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**<br>
 * Product descripting the target service package. <br>
 *
 * <br>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> Product <br>
 * <b>&sect; ASP:</b> Childproduct <br>
 * <b>&sect; FS:</b> Childproducts <br>
 * <b>&sect; SFC:</b> CH1-1
 *
 */
public interface ProductI extends AbstractDomainObjectI, CrossDomainTreeNodeI<ProductI, ProductI> {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns a time independent name for this service package <br>
     * <b>Attribute</b> = <code>PRODUCT.DESC</code>
     *
     * @return        <code>PRODUCT.DESC</code>
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public String getNameI() throws ComponentException, ValidationException;

    /**
     * Returns a time independent short name for this service package <br>
     * <b>Attribute</b> = <code>PRODUCT.SHDES</code>
     *
     * @return        <code>PRODUCT.SHDES</code>
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  entfällt
     */
    public String getShortNameI() throws ComponentException, ValidationException;

    /**
     * Checks whether the indicated product element can be assigned to this service package<br>
     * !Don't use this method directly! Use {@link VersionedProductHandleI#isAssignableProductElementI(String)} instead!
     *
     * @param        pProductElement is the indicated product element
     * @return       TRUE if the indicated product element can be assigned, otherwise FALSE
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  ValidationException Cardinalitaeten der Relation
     *                                 PRODUCT_ELEMENT.PRODUCT_ELEMENT_TEMPLATE werden nicht eingehalten.
     */
    public boolean isAssignableProductElementI(ProductElementI pProductElement) throws ComponentException, ValidationException;

    /**
     * Checks whether this package (product) can get a resource of the given type and technology assigned to it.
     * This will be checked by the parameter qualification of the related item classes. The database stores this
     * information within the parameter qualification items as assignable resource type definition. These definitions
     * are linked to resource assigments of packages (the product elements). The definitions define also the assigment
     * parameters (which method to use, which technology) and ensure that only one resource was assigned to one
     * resource of the same type and technology within a package of this product.
     *
     * <p><b>Side effects and involved components</b>
     * Of course, there might just be no corrsponding resource type for the pResourceType parameter defined in
     * the database - that would result in a false return value.<br>
     *
     * @param        pTechnology is the aimed technology
     * @param        pResourceType is the resource type that shall be assigned
     * @return       TRUE if the indicated resource type can be assigned to the indicated technology, otherwise FALSE
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Cardinality of the relation PRODUCT_ELEMENT.prductelementTemplatePD
     * are not satisfied.
     * @see com.welroro.Product.bscs_core.ProductElementI#isAllowedResourceTypeOfProduct(String, String)
     */
    public boolean isAssignableResourceI(TechnologyI pTechnology,
            ResourceTypeI pResourceType) throws ComponentException, ValidationException;


    /**
     * Returns all resource types that can be assigned to an element of this service for the given technology.
     *
     * @param        pTechnology is the aimed technology
     * @return       Array of assignable resourcetypes or empty array; never null
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException     no checking needed
     * @see com.welroro.Product.bscs_core.ProductI#isAssignableResourceI(String, String)
     * @exception ValidationException It is not possible to convert given api technology id into a technology object.
     */
    public ResourceTypeI[] getAssignableResourcesI(TechnologyI pTechnology) throws ComponentException, ValidationException;

    /**
     * Returns the set of all included product elements. For efficiency reasons use preferable getProductelementsFromTemplateI with only one template.<br>
     * !Don't use this method directly! Use {@link VersionedProductHandleI#getProductElementsI()} instead!
     *
     * @return        Returns the set of all included product elements.
     */
    public Vector<ProductElementI> getProductElementsI();

    /**
     * Returns the set of all included product elements from the requested template <br>
     *
     * @param    pPETemplate for which product elements are requested.
     * @return   Returns the set of all included product elements that belong to the template
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  ValidationException Cardinalitaeten der Relation PRODUCT_ELEMENT.product_element_template
     * or PRODUCT_ELEMENT.productelementTemplatePD werden nicht eingehalten.
     */
    public Vector<ProductElementI> getProductElementsFromTemplateI(ProductElementTemplateI pPETemplate) throws ComponentException, ValidationException;

    /**
     * Returns the list of all included product elements from the template id as long. <br>
     * This look up is both working for entries either as current entries of convered product elements.
     *
     * @param pPeTemplateID as the template id as long for the product elements that are searched for.
     * @return Returns the list of all included product elements from the template id as long.
     *
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Cardinalitaeten der Relation PRODUCT_ELEMENT.product_element_template
     * or PRODUCT_ELEMENT.productelementTemplatePD werden nicht eingehalten.
     */
    Vector<ProductElementI> getProductElementsFromIDI(long pPeTemplateID) throws ComponentException, ValidationException;

    /**
     * Returns all product elements for a chargeable event <br>
     * !Don't use this method directly! Use {@link VersionedProductHandleI#getProductElementsForEventI(ChargeableEventI)} instead!
     *
     * @return       all product elements for a chargeable event
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     */
    Vector<ProductElementI> getProductElementsForEventI(ChargeableEventI pChargeableEvent) throws ComponentException;

    /**
     * Returns version date of this service package in JulianString <br>
     * <b>Attribute</b> = <code>PRODUCT.VERSION_DATE</code>
     *
     * @return        Versionsdate of this service package.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn das Versionsdatum nicht gesetzt ist
     */
    public int getVersionDateI() throws ComponentException, ValidationException;

    /**
     * Returns version Id of this service package <br>
     *
     * @return version Id of this service package
     */
    public long getVersionCodeI();

    /**
    * Returns pricing scheme assigned to this product <br>
    * @return ignore / count / prepay / elektronic request
    */
    public PricingSchemeI getPricingSchemeI();

    /**
     * Checks, if this Product entity contains provided ProductElementTemplate.
     * @param pPeTemplate - ProductElementTemplate to check for.
     *
     * @return true, if this Product entity contains provided ProductElementTemplate, false - otherwise.
     *
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     */
    public boolean hasProductElementI(ProductElementTemplateI pPeTemplate) throws ComponentException;

    /**
     * Returns reference of the first ProductElement found for the given ProductElementTemplate.<br>
     * !Don't use this method directly! Use {@link VersionedProductHandleI#getFirstProductElementFromTemplateI(ProductElementTemplateI)} instead!
     *
     * @param pPeTempl - serch filter
     * @return reference of the first ProductElement found for the given ProductElementTemplate.
     */
    public ProductElementI getFirstProductElementFromTemplateI(ProductElementTemplateI pPeTempl);

    /**
     * Checks, if product contains product element assigned to requested template and offer id.
     *
     * @param pTemplate search template for product elements
     * @param pOfferId offer id for product elements
     * @return true, if product element exists for template and offerId, false otherwise
     * @exception ComponentException Database exception
     */
    boolean hasProductElementWithSameOfferId(ProductElementTemplateI pTemplate, Long pOfferId)
            throws ComponentException;
}
