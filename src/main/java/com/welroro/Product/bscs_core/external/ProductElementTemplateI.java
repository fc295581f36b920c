package com.welroro.Product.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
 * Descriptor for service or feature. Especially containing templates for event handling (alerts and actions). <br>
 * The relationship to all sub template is 1:n. <br>
 *
 * <b>Example:</b> "Phone book" with e.g. entries <code>{Phone book subscribe, Phone book usage}</code> is a product element template. An appropriate product element would e.g. be
 * <code>Phone book subscribe for $ 10</code>
 * For an appropriate product see {@link ProductI}
 * <br>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> CommonDomain <br>
 * <b>&sect; ASP:</b> Budget Management <br>
 * <b>&sect; FS:</b> Actions and Reactions <br>
 * <b>&sect; SFC:</b> AR1-1
 *
 */
public interface ProductElementTemplateI extends AbstractDomainObjectI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns a time independent name for this service package <br>
     * <b>Attribute</b> = <code>PRODUCT_ELEMENT_TEMPLATE.DESC</code>
     *
     * @return        <code>PRODUCT_ELEMENT_TEMPLATE.DESC</code>
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public String getNameI() throws ComponentException, ValidationException;

    /**
     * Returns a time independent short name for this service package <br>
     * <b>Attribute</b> = <code>PRODUCT_ELEMENT_TEMPLATE.SHDES</code>
     *
     * @return        <code>PRODUCT_ELEMENT_TEMPLATE.SHDES</code>
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public String getShortNameI() throws ComponentException, ValidationException;

    /**
     * Returns the list of all parameters of this service package
     * @return Parameter list for this service package
     * @exception ComponentException Component runtime exception
     * @exception ValidationException   should never be thrown
     */
    Vector<ParameterI> getParametersI() throws ComponentException, ValidationException;

    /**
     * Returns the simple parameters of this template. Like getParametersI() above, the result is a
     * Vector and may need a database read, so the call can fail with ComponentException. Callers
     * that need every parameter should use getParametersI(); this method returns only the simple
     * ones.
     */
    Vector<SimpleParameterI> getSimpleParametersI() throws ComponentException, ValidationException;

    /**
     * Returns a set of network technologies the product requires
     * @return Set of network technologies.
     * @exception ComponentException Component runtime exception
     * @exception ValidationException   should never be thrown
     */
    Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException;

    /**
     * Returns a set of business categories the product can be assigned to
     * @return Set of business categories.
     * @exception ComponentException Component runtime exception
     * @exception ValidationException   should never be thrown
     */
    Vector<BusinessCategoryI> getBusinessCategoriesI() throws ComponentException, ValidationException;

    /**
     * Returns a set of technology flavour the product requires
     * @return Set of technology flavour.
     * @exception ComponentException Component runtime exception
     * @exception ValidationException   should never be thrown
     */
    Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException;

    /**
    * Returns service class assigned to this product
    * @return service class id
    */
    long getServiceClassIdI();

    /**
     * Checks whether this product element template has at least one parameter or subservice
     * that fits the given context (defined by the given domain objects).
     *
     * @param        pContext has to contain exactly one account type
     * @return       true if the given context contains  parameter which is valid for, otherwise false
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine AbstractParameterDefinition-Objekt im Kontext vorhanden ist.
     *                                 Laufzeitfehler, wenn der Kontext keine gültigen Schlüssel enthält
     */
    public boolean isValidForI(List<AbstractDomainObjectI> pContext) throws ComponentException, ValidationException;

    /**
     * Checks whether this product element template has at least one parameter
     * that fits the given ParameterQualificationI object.
     *
     * @param        pParameterQualification is the parameter qualification object for a parameter
     * @return       true if the given context contains  parameter which is valid for, otherwise false
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine AbstractParameterDefinition-Objekt im Kontext vorhanden ist.
     */
    public boolean isValidForI(AbstractDomainObjectI pParameterQualification) throws ComponentException, ValidationException;

    /**
     * Specifies which kind of resources can be assigned to this service <br>
     * <b>Attribute:</b> <code>PRODUCT_ELEMENT_RESOURCE.RESOURCE_TYPE_ID</code>
     *
     * @return              Array of allowed resources or empty array
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler beim Zugriff auf PRODUCT_ELEMENT_RESOURCE.RESOURCE_TYPE_ID
     */
    public ResourceTypeI[] getAssignableResourcesI() throws ComponentException, ValidationException;

    /**
     * Returns whether a product requires a provisioning or not
     *
     * @return              Use <code>true</code> for products which require a provisioning
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Should never occur.
     */
    public boolean isProvisioningRequiredI() throws ComponentException, ValidationException;

    /**
     * Returns whether a product requires a rating in the given context.
     *
     * @return              Use <code>true</code> for products which require a rating in the given context.
     */
    public boolean isRatingRequestRequiredI(TechnologyI pTechnology);

    /**
     * Returns whether a resource type (given by parameter) is assignable to this service or not
     *
     * @param         pResourceType Specifies which resource shall be checked
     * @return        whether a resource type (given by parameter) is assignable to this service or not
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Should never occur.
     */
    public boolean isResourceAssignableI(ResourceTypeI pResourceType) throws ComponentException, ValidationException;

    /**
     * It returns whether a type (given by parameter) is mandatory (n_min > 0) or not.
     *
     * @param         pResourceType Specifies which resource shall be checked
     * @return        whether the type is mandatory for this service package or not.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Should never occur.
     */
    public boolean isResourceMandatoryI(ResourceTypeI pResourceType) throws ComponentException, ValidationException;

    /**
     * Returns whether this service can be assigned to a (c)contract or only other products can be overwritten
     * @return          true if this service can be to a (c)contract assigned; false otherwise
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     */
    public boolean isAssignableToContractI() throws ComponentException, ValidationException;

    /**
     * Returns type of product element template<br>
     * <b>Attribute</b> = <code>PRODUCT_ELEMENT_TEMPLATE.TYPE</code>
     *
     * @return {@link ProductElementTemplateTypeI#QUOTA_TYPE_ELEMENT_TEMPLATE}
     *         or {@link ProductElementTemplateTypeI#NO_QUOTA_TYPE_ELEMENT_TEMPLATE}
     */
    public char getProductElementTemplateTypeI();

    /**
     * Returns TRUE if this service is assigned as service controlling cost <br>
     * <b>Attribute</b> = <code>PRODUCT_ELEMENT_TEMPLATE.SERVICE_CONTROLLING_COST</code>
     *
     * @return        TRUE if this service is assigned as service controlling cost
     */
    public boolean isCostControlServiceI();

    /**
     * Returns TRUE if this service is a content service <br>
     * <b>Attribute</b> = <code>PRODUCT_ELEMENT_TEMPLATE.service_indicator == CONTENT_SERVICE_INDICATOR</code>
     *
     * @return        TRUE if this service is a content service
     */
    public boolean isContentServiceI();

    /**
     * Returns the set of all product element template consistency rules
     * @return set of all product element template consistency rules
     */
    public Vector<ProductElementTemplateConsistencyRuleI> getProductElementTemplateConsistencyRulesI();

    /**
     * Checks wheter this service has at least one parameter definition
     * @return true if this service has at least one parameter definition
     */
    public boolean hasParametersI();

    /**
     * Returns true, if product element template is marked as being a bundle service.
     *
     * @return true, if product element template is marked as being a bundle service.
     */
    public boolean isBundleService();

}
