package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.DefaultRateplan;
import com.welroro.Product.bscs_core.ProductElementTemplateConsistencyRule;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The Product Administrator is a singleton object which manages the product
 * tree and life cycle of products, composite products and product element
 * templates. <br>
 */
public interface ProductAdministratorI extends AbstractDomainObjectI {
    /**
     * This is a what-string identification constant, and its text is copied into every class that
     * references it. Dates in this interface come in three forms, and each value must be converted
     * to the form the method takes: getCompositeProductsValidForDateI takes an int, the
     * findCompositeProductsByCriteriaI overloads take a java.util.Date, and
     * getProductElementHandleI takes longs. The nine-argument findCompositeProductsByCriteriaI
     * declares no checked exceptions, unlike its shorter overloads.
     * getProductElementTemplateDependencyRules, isValidServiceTemplate and getDefaultRateplan
     * declare only ComponentException.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * This method either returns a version handle for the specific product or
     * the available version handles
     * 
     * @param product
     * @return Alternate version handles
     * @exception ComponentException
     * @exception ValidationException
     */
    public Vector getAllVersionsForProductI(ProductI product) throws ComponentException, ValidationException;

    /**
     * provides available composite products for which the current date lies
     * inside the availability period.<br>
     * 
     * @return Composite Products
     * @exception ComponentException
     * @exception ValidationException
     */
    public List<CompositeProductI> getCurrentReleasedCompositeProductsI() throws ComponentException, ValidationException;

    /**
     * provides available composite products for which the passed date lies
     * inside the availability period.<br>
     * 
     * @param date
     * @return Composite Products
     * @exception ComponentException
     * @exception ValidationException
     */
    public List<CompositeProductI> getCompositeProductsValidForDateI(int date) throws ComponentException, ValidationException;

    /**
     * A query method to find composite products valid for the specified characteristics 
     * of other objects.
     * <br>
     * If no objects are provided, all current composite products will be returned.<br> 
     * If no numbering plan is provided all composite products without a numbering plan and 
     * all composite products valid on the location of the given network will be returned.<br>
     * If neither a tariff model nor a rate Plan is specified, all composite products without a tariff model 
     * and without rate plans will be returned.<br> 
     * If a contract is provided, only composite products known to be valid for this contract will be returned.<br>
     * If a batch is provided, only composite products known to be valid for batch will be returned.<br>
     * If a network is provided, only composite products known to be valid for the CDN 
     * that is attached to this network will be returned.<br>
     * If a product element list is provided, only composite products containing this list
     * will be returned.
     * <br>
     * <br>
     * criteria - a vector of accounts, batches, contracts, directory numbers, customer, 
     * numbering plans, product element templates and similar usable domain objects<br>
     * productElementList - the product element templates the composite product should include, 
     * if none given, all composite products flagged as release interruptable are returned<br> 
     * 
     * @param criteria - the objects to be provided in context of the method call
     * @param productElementList
     * @return List of valid composite products
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<CompositeProductI> getCompositeProductsValidForI(List<AbstractDomainObjectI> criteria, List<CompositeProductI> productElementList) throws ComponentException, ValidationException;
    
    /**
     * A query method to find composite products other than the given one valid for the specified criteria.
     * <br>
     * If no objects are provided, all current composite products will be returned.<br> 
     * If no numbering plan is provided all composite products without a numbering plan will be returned<br>
     * If neither a tariff model nor a rate plan is specified, all composite products without a tariff model 
     * or rate plan will be returned.<br> 
     * If a contract is provided, only composite products known to be valid for this contract will be returned.<br>
     * If an OEB is provided, only composite products known to be valid for 
     * the tariff model of the OEB will be returned.<br>
     * If a network is provided, only composite products known to be valid 
     * for the a CDN attached will be returned.<br>
     * If a product element list is provided, only composite products containing this list
     * will be returned.
     * <br>
     * <br>
     * @param compositeProduct a composite product not to be returned 
     * - the objects to be provided in context of the method call.
     * @return the List of alternate Composite Products
     * @throws ComponentException, ValidationException
     */
    public List<CompositeProductI> getAlternateCompositeProductsI(CompositeProductI compositeProduct) throws ComponentException, ValidationException;
    
    /**
     * Provides available occ composite products for which the passed date lies
     * inside the availability period.<br>
     * 
     * @return List of OCC-Products
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<CompositeProductI> getOCCProductsI(ChargeableEventScopeI scope, 
            List<CompositeProductI> productElementList) throws ComponentException, ValidationException;
    
    /**
     * This method takes no arguments, so the caller cannot narrow the result; the criteria-based
     * finders in this interface accept filters. Like them, it returns CompositeProductI and
     * declares both checked exceptions.
     */
    public List<CompositeProductI> getCompositeProductsByPropertiesI() throws ComponentException, ValidationException;
    
    /**
     * A query method to find composite products for the given criteria
     * @param criteria
     * @return List of Composite Products
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> criteria) throws ComponentException, ValidationException;
    
    /**
     * @return the global composite product which contains product elements compatible with OCC
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public CompositeProductI getGlobalCompositeProductI() throws ComponentException, ValidationException;
    
    /**
     * @return the global composite product which contains product elements compatible with OICC
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public CompositeProductI getGlobalIOCompositeProductI() throws ComponentException, ValidationException;;
    
    /**
     * @param product
     * @return All assignable Pricing Schemes for given product
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<PricingSchemeI> getAssignablePricingSchemesI(ProductI product) throws ComponentException, ValidationException;
    
    
    /**
     * @param product
     * @param pricingScheme
     * @return if it is allowed to assigne a Scheme to a given Product
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean isAssignablePricingSchemeI(ProductI product, PricingSchemeI pricingScheme) throws ComponentException, ValidationException;
    
    /**
     * @param element
     * @param product
     * @return the required Product Elements for given product element and Productbja
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<ProductElementI> getRequiredProductElementsI(ProductElementI element, ProductI product) throws ComponentException, ValidationException;
    
    /**
     * @param element
     * @param product
     * @return the depending Product Elemente for 
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<ProductElementI> getDependingProductElementsI(ProductElementI element, ProductI product) throws ComponentException, ValidationException;
    
    /**
     * @param name
     * @return the Chargable Event
     * @throws ComponentException
     * @throws ValidationException
     */
    public ChargeableEventI getChargeableEventByNameI(String name) throws ComponentException, ValidationException; 
    
    /**
     * returns the charge type for a given pre-defined charge type which is valid for the configuration.
     * This method is called if a charge type is required. Normally this method is called for the default
     * charge types during price book creation and CMS or UDR pricing.
     * @return the valid charge types for pre-defined charge type. 
     * @param preDefinedChargeType - given pre-defined charge type
     * @throws ComponentException
     */
    public ChargeTypeI getChargeTypeForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * @return true if parameter and its predecessor are prededendent. Only parameters of the same network service definitions
     * can be predecessors of another parameter 
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean isParameterPredecessorDependentI(NetworkServiceDefinitionI nwD, ParameterI parameter ) throws ComponentException,ValidationException;
    
    /**
     * @param ns
     * @param parameter
     * @return The index of the given parameter in the given section
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public long getParameterIndexI(NetworkServiceI ns,ParameterI parameter) throws ComponentException, ValidationException;
    
    /**
     * provides current composite product availability period. It is
     * only allowed to create components on the basis of composite products
     * which are allowed for the current period. This availability period is defined
     * by the start date, and the interruption date.
     * 
     * @return current composite product availability period or null
     * @exception ComponentException
     * @exception ValidationException
     */
    public CompositeProductAvailabilityPeriodI getCurrentCompositeProductAvailabilityPeriodI(CompositeProductI compositeProduct) throws ComponentException, ValidationException;
    
    /**
     * provides all composite product availability periods.
     * <br>
     * returns vector with handles which can be used to
     * find the appropriate component<br>
     * 
     * @return handles for composite product availability periods
     * @TODO: check that method - handles are not defined in the domain
     * @exception ComponentException
     * @exception ValidationException
     */
    public Vector getAllCompositeProductAvailabilityPeriodsI(CompositeProductI compositeProduct) throws ComponentException, ValidationException;
    
    /**
     * A query method to find the currently valid AnonymizationPackages
     * @return List of currently valid unterminated Anonymisations
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<AnonymizationPackageI> getCurrentAnonymizationPackagesI() throws ComponentException, ValidationException;    
    
    /**
     * A query method to find the currently valid FreeUnitPackage
     * @return List of currently valid FreeUnitPackage
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<FreeUnitPackageI> getCurrentFreeUnitPackagesI() throws ComponentException, ValidationException;
    
    /**
     * This method either returns a version handle for the specific product
     * element or the available version handles. The structure is depending on
     * the version code given.
     * 
     * @param productElementId
     * @param versionCode - version code
     * @param versionDate - date to be used for versionDate and effectiveDate
     * 
     */
    public ProductElementHandleI getProductElementHandleI(long productElementId, 
    		long versionCode, long versionDate) throws ComponentException, ValidationException;
   
    
    /**
     * Returns the productElementTemplate for the given
     * productElementTemplateI Id
     * 
     * @param id
     * @return ProductElementTemplateI for the given id
     */
    public ProductElementTemplateI getProductElementTemplateI(long id) throws ComponentException, ValidationException;
    
    /**
     * Gets all defined ProductElementTemplate-Dependencies. 
     */
    Vector<ProductElementTemplateConsistencyRule> getProductElementTemplateDependencyRules() throws ComponentException;

    
    /**
     * This Method checks the data integrity for the given product element template for a specific technology flavour.
     * @param pet
     * @param tf
     * @param nt
     * @param objects
     * @return true if the service template is valid
     * @throws ComponentException
     */
     boolean isValidServiceTemplate(ProductElementTemplateI pet, TechnologyFlavourI tf, NetworkI nt, List<AbstractDomainObjectI> objects) throws ComponentException;
    
    /**
     * Queries the Composite products valid for the given list
     * 
     * @param context, e.g. BillCustomer, Account ...
     * @param date
     * @param interrupt
     * @param effective
     * @param compositeProduct
     * @param contract
     * @return a list of available CPs for this list of objects
     * @throws ComponentException
     * @throws ValidationException
     */
    List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> context,
                                                         Date date, 
                                                         boolean interrupt,
                                                         char effective,
                                                         CompositeProduct compositeProduct,
                                                         ContractI contract) throws ComponentException, ValidationException;
    
    /**
     * Queries the Composite products valid for the given list
     * 
     * @param context, e.g. BillCustomer, Account ...
     * @param date
     * @param interrupt
     * @param effective
     * @param compositeProduct
     * @param contract
     * @param peTemplateList
     * @return a list of available CPs for this list of objects
     * @throws ComponentException
     * @throws ValidationException
     */
    List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> context,
                                                                Date date, 
                                                                boolean interrupt,
                                                                char effective,
                                                                CompositeProduct compositeProduct,
                                                                ContractI contract, 
                                                                List<ProductElementTemplateI> peTemplateList) throws ComponentException, ValidationException;
    /**
     * Get the DefaultRateplan for the given Network Service Definition
     * and the given SimpleTariffModel
     *  
     * @param ntDef
     * @param stmName
     * @return the default rate plan
     */
    DefaultRateplan getDefaultRateplan(long ntDef, String stmName) throws ComponentException;

    /**
     * Queries the Composite products valid for the given list
     * 
     * @param context
     * @param date
     * @param interrupt
     * @param effective
     * @param compositeProduct
     * @param contract
     * @param peTemplateList
     * @param includeInactive
     * @param includeHidden
     * @return a list of available CPs for this list of objects
     */
    List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> context,
                                                                Date date, 
                                                                boolean interrupt,
                                                                char effective,
                                                                CompositeProduct compositeProduct,
                                                                ContractI contract, 
                                                                List<ProductElementTemplateI> peTemplateList,
                                                                boolean includeInactive,
                                                                boolean includeHidden );
    
    /**
     * Returns the ThresholdAction for the given ParameterID
     * @param paramID
     * @param actionType
     * @return ThresholdActionI for the given id
     */
    public ThresholdActionI getThresholdAction(long paramID, boolean actionType, long actionID, char param) throws ComponentException, ValidationException;
}
