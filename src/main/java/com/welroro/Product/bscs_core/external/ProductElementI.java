package com.welroro.Product.bscs_core.external;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
 * Product element is the maximum of chargeable and treatable entity for a product.
 * It accumulates chargeable data, includes provisioning data, holds components realization, has parameter values and allows definition of market positions.
 * Some product elements define subscribable entities through the definition of network services, which are supported by the ValueAddedService business object.
 * At the time of this writing all objects which can be used in operative business operations are implemented with ProductElement business object.
 * The parameter details will reside in another business object, which defines use of the service, i.e. the direction it should go - exclusive or broadcast.
 * <br>
 * A detailed description about version control is available under <code>com.welroro.Product.bscs_core.VersionedObjectI</code>
 * <br>
 * The ProductElement Classdiagram can be found in the com.welroro.Product.bscs_core.Version.
 * It represents the Domain Object ProductElementI, its handle, and a session bean, which realizes the interface for default versioned object
 * <br>
 * <br>
 * A Version contains rows for: <br>
 * TechnoFlavour 
 * <br>
 * <br>
 * A ProductElement is uniquely identified through:<br>
 * name<br>                               
 * keyIn<br>
 * keyEx<br>
 * bus_rel_start_period<br>
 * bus_rel_stop_period<br>
 * customerType<br>
 * type<br>
 * 
 */
public interface ProductElementI extends AbstractDomainObjectI {

    /**
     * This what-string constant is copied into classes that reference it. A few accessors here
     * declare no checked exceptions: getProductElementTemplateI, getPricingElementsI,
     * getVersionCodeI, and everything from isRatingRequestRequiredI onward. The rest declare
     * ComponentException and ValidationException.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Provides the product element template of this product element
     * @return product element template
     * 
     */
    public ProductElementTemplateI getProductElementTemplateI();
    
    /**
     * Provides simpleProduct which controls this product element
     * @return simpleProduct
     * @throws ComponentException
     * @throws ValidationException
     */
    public SimpleProductI getSimpleProductI() throws ComponentException, ValidationException;

    /**
     * Provides product element authority for this product element.
     * @return product element authority.
     * @throws ComponentException
     * @throws ValidationException
     * @TODO: check returning ProductCentral ProductElement Authority AbstractDomainObject
     */
    public ProductElementAuthorityI getProductElementAuthorityI() throws ComponentException, ValidationException;

    /**
     * Provides bearer capabilities for this product element
     * @return List of Bearer capabilities 
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<BearerCapabilitiesI> getBearerCapabilitiesI() throws ComponentException, ValidationException;

    /**
     * reurns all available pricing elements
     * @return pricing elements
     * @TODO: check domain javadocs: is com.welroro.Pricing.rtbm_core.PricingElement correct ?
     */
    public Vector<PricingElementI> getPricingElementsI();

    /**
     * Provides PricingElement which can charge specific charge type
     * @throws ComponentException
     * @throws ValidationException
     */
    public PricingElementI getPricingElementI(PreDefinedChargeTypeI chargeType) throws ComponentException, ValidationException;

    /**
     * provides the parameters which are assignable to this product element.
     * @throws ComponentException
     * @throws ValidationException
     * @TODO: check refered parameter-class in javadoc
     */
    public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException;

    /**
     * provides the parameters which are assignable to this product element on contract item level for this contract type.
     * @param action
     * @return vector with parameters.
     * @throws ComponentException
     * @throws ValidationException
     */
    public Vector<ParameterI> getParametersForActionI(PreDefinedActionI action) throws ComponentException, ValidationException;

    /**
     * Provides Simple parameters for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public Vector<SimpleParameterI> getSimpleParametersI() throws ComponentException, ValidationException;

    /**
     * provides list with product elements for this product element from which product element is ditetermined
     * @param product
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<ProductElementI> getMasterProductElementsI(ProductI product) throws ComponentException, ValidationException;

    /**
     * provides list with depending product elements for this product element
     * @param product
     * @throws ComponentException
     * @throws ValidationException
     */
    public List<ProductElementI> getDependingProductElementsI(ProductI product) throws ComponentException, ValidationException;

    /**
     * provides resources types for which this product element can be used to trigger administrative changes to the resource.
     * @TODO: check domain javadocs: is handle meant technical only or domain object of type ResourceTypeHandleI possible ?
     */
    public ResourceTypeI[] getAssignableResourcesI() throws ComponentException, ValidationException;

    /**
     * provides assignable state for resource type suggested.
     * @param resourceType
     * @TODO: check domain javadocs: is handle meant technical only or domain object of type ResourceTypeHandleI possible ?
     */
    public boolean isResourceAssignableI(ResourceTypeI resourceType) throws ComponentException, ValidationException;

    /**
     * provides mandatory state for resource type suggested, should have been already checked that it belongs to assignable resource types.
     * @param resourceType
     * @TODO: check domain javadocs: is handle meant technical only or domain object of type ResourceTypeHandleI possible ?
     */
    public boolean isResourceMandatoryI(ResourceTypeI resourceType) throws ComponentException, ValidationException;

    /**
     * Is creating of items for this product element mandatory during contract creation.
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean isMandatoryI() throws ComponentException, ValidationException;
    
    /**
     * Provides whether Provisioning must be performed or not<br>
     */
    public boolean isProvisioningRequiredI() throws ComponentException, ValidationException;
    
    /**
     * provides information whether triggering OCC is allowed for this product element
     * 
     * @return flag
     */
    public boolean isOCCI(ChargeableEventScopeI scope) throws ComponentException, ValidationException;
    
    /**
     * provides name of this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getNameI() throws ComponentException, ValidationException;

    /**
     * provides short name of this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getShortNameI() throws ComponentException, ValidationException;

	/**
	 * The version code is a long, matching the versionCode argument of
	 * ProductAdministratorI.getProductElementHandleI. getVersionDateI() returns an int, which
	 * widens without loss to that method's long versionDate.
	 */
	public long getVersionCodeI();

    /**
     * provides frequency indicator for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getFrequencyIndicatorI() throws ComponentException, ValidationException;

    /**
     * provides service type indicator for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getServiceTypeIndicatorI() throws ComponentException, ValidationException;

    /**
     * provides indicator whether prorating is done for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getProrateIndicatorI() throws ComponentException, ValidationException;

    /**
     * provides flag if an advance period is required
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getAdvanceFlagI() throws ComponentException, ValidationException;

    /**
     * @return true if charge is suspended. No charges will be performed for this product element.
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean isChargeSuspendedI() throws ComponentException, ValidationException;

    /**
     * provides bill format of this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getBillFormatI() throws ComponentException, ValidationException;

    /**
     * provides event charge indicator for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getEventChargeIndicatorI() throws ComponentException, ValidationException;

    /**
     * provides pre defined charge type
     * @param chargeType - pre defined charge type.
     * @TODO: check ChargeType is VersionedObject.
     * @throws ComponentException
     * @throws ValidationException
     */
    public GeneralLedgerAccountI getGeneralLedgerAccountForI(PreDefinedChargeTypeI chargeType) throws ComponentException, ValidationException;

    /**
     * provides pre defined discount charge type
     * @param preDefinedChargeType - 
     * @TODO: check ChargeType is VersionedObject.
     * @throws ComponentException
     * @throws ValidationException
     */
    public GeneralLedgerAccountI getGeneralLedgerAccountDiscountForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * provides pre defined discount charge type
     * @param preDefinedChargeType
     * @TODO: check ChargeType is VersionedObject.
     * @throws ComponentException
     * @throws ValidationException
     */
    public GeneralLedgerAccountI getGeneralLedgerAccountCommitmentsForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * provides job cost id for pre-defined charge type
     * @param preDefinedChargeType
     * @TODO: check that domain object-documentation
     * @throws ComponentException
     * @throws ValidationException
     */
    public JobCostI getJobCostForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * provides job cost id for discounts chargeable for pre-defined charge type
     * @param preDefinedChargeType
     * @TODO: check that domain object-documentation
     * @throws ComponentException
     * @throws ValidationException
     */
    public JobCostI getJobCostDiscountForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * provides job cost id for pre-defined charge type
     * @param preDefinedChargeType
     * @TODO: check that domain object-documentation
     * @throws ComponentException
     * @throws ValidationException
     */
    public JobCostI getJobCostCommitmentsForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * Provides  pricing element category.
     * @param preDefinedChargeType
     * @TODO: check that domain object-documentation
     * @throws ComponentException
     * @throws ValidationException
     */
    public PricingElementCategoryI getPricingElementCategoryForI(PreDefinedChargeTypeI preDefinedChargeType) throws ComponentException, ValidationException;

    /**
     * provides allowance to user really to ask the contract to administer customer.
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean hasUserAuthorityI() throws ComponentException, ValidationException;

    /**
     * provides amount of deposit charged for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public double getDepositAmountI() throws ComponentException, ValidationException;

    /**
     * provides type of interval used for charging this product element instances
     */
    public char getIntervalTypeI() throws ComponentException, ValidationException;

    /**
     * provides interval used for charging this product element instances
     * @throws ComponentException
     * @throws ValidationException
     */
    public int getIntervalI() throws ComponentException, ValidationException;

    /**
     * provides version date of this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public int getVersionDateI() throws ComponentException, ValidationException;

    /**
     * provides currency used for this product element
     * @throws ComponentException
     * @throws ValidationException
     */
    public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
    
    /**
     * returns true if an external rating request is always required for the given technology
     * @param technology
     */
    public boolean isRatingRequestRequiredI(TechnologyI technology);
    
    /**
     * returns the initial credit limit for OfflineOnline ProductElement
     */
    public double getInitialCreditI();
    
    /**
     * returns true if ProductElement has ProductElementParameters
     */
    public boolean hasParametersI();
    
    /**
     * returns true if ProductElement is a EventService
     */
    public boolean isEventServiceI();
    
    /**
     * returns the Offer Id to which this ProductElement belongs
     */
    public long getOfferId(); 
    
    /**
     * returns the account id to which this ProductElement belongs
     */
    public long getAccountId();
    
    /**
     * returns the ContentProduct reference for a reusable content product
     */
    public ContentProductI getOfferContentProduct();

    public PamConfigurationI getPamConfig();
    
    /**
     * This is a second accessor of the same type, distinct from getPamConfig(). Call the one whose
     * configuration is needed rather than using one result in place of the other.
     */
    public PamConfigurationI getPamConfigRecCharge();
}
