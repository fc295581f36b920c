package com.welroro.Product.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeLevelI;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
 * Product template is an <code>abstract</code> interface
 * <p>
 * This interface is use for product template management.<br>
 * <p>
 * Product template has an available period:<br/>
 * The following properties need to be handled: <li> During the available period composite products can be derived from
 * it.</li> <li> Products that are available must have a parent .</li> <li> A product is either valid or not valid. A
 * product that is not valid must have no children.</li> Available period are grouped in the "CompositeProductTemplate".<br/>
 * <p>
 */
public interface CompositeProductTemplateI extends AbstractDomainObjectI {
	/**
	 * Unique ID of this component
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CompositeProductTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// --------------------------------------------------------------
	// ------------ PUBLIC OPERATIONS LIST (start) ------------------
	// --------------------------------------------------------------

	/**
	 * Returns all available networks of this product group.
	 * 
	 * <br>
	 * <b>Note:</b> The result may be <b>null</b> if no network is available.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return available networks; <b>null</b>
	 */
	public Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException;

	/**
	 * Returns all available org node levels of this element definition.
	 * 
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return list of org node levels
	 */
	public Vector<OrgNodeLevelI> getOrgNodeLevelsI() throws ComponentException, ValidationException;

	/**
	 * Returns all available technology flavours of this product group.
	 * 
	 * <br>
	 * <b>Note:</b> We may not throw an exception if no technology flavour is available.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return available technology flavours
	 */
	public Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException;

	/**
	 * Returns all available business categories of this element element definition.
	 * 
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return list of business categories
	 */
	public Vector<BusinessCategoryI> getBusinessCategoriesI() throws ComponentException, ValidationException;

	/**
	 * Returns all default for business categories of this element.
	 * <p>
	 * Similar semantic as for getBusinessCategoryI, only return value is differentiated.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return list of business categories
	 */
	public Vector<BusinessCategoryI> getDefaultForBCI() throws ComponentException, ValidationException;

	/**
	 * Returns whether default for specified business category.
	 * 
	 * Is a "syntactic sugar" that is only delegating to getDefaultForBCI.
	 * 
	 * @param businessCategory
	 *            business category
	 * @throws ValidationException,
	 *             ComponentException
	 * @return default for indication
	 */
	public boolean isDefaultForBusinessCategoryI(BusinessCategoryI businessCategory) throws ComponentException, ValidationException;

	/**
	 * Indicates whether this composite product is global, in other words if it is valid for the
	 * complete enterprise.
	 * <p>
	 * This is controlled by the availability of this product element, which can reference a product
	 * group status. If no status is available than product group is always valid.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return global indication
	 */
	public boolean isGlobalI() throws ComponentException, ValidationException;

	/**
	 * True in case that composite product can be used for prepayment.
	 * 
	 * @throws ValidationException,
	 *             ComponentException
	 * @return indication of prepayment
	 */
	public boolean isUsedForPrepaymentI() throws ComponentException, ValidationException;

	/**
	 * Returns whether composite product template is active.
	 * <p>
	 * A composite product template is in production if its current availability period has status
	 * "active".
	 * 
	 * @return on production status
	 */
	public boolean isInProductionI() throws ComponentException, ValidationException;

	/**
	 * Returns the dn-block limit of this composite product template.
	 * <p>
	 * In case that no dn-block limit is available, zero is returned.
	 * 
	 * @throws ValidationException,
	 *             ComponentException
	 * @return dn-block limit
	 */
	public int getDnBlockLimitI() throws ComponentException, ValidationException;

	/**
	 * Returns the dn limit of this composite product template.
	 * <p>
	 * In case that no dn limit is available zero is returned.
	 * 
	 * @throws ValidationException,
	 *             ComponentException
	 * @return dn limit
	 */
	public int getDnLimitI() throws ComponentException, ValidationException;

	/**
	 * Returns the port limit of this composite product template.
	 * <p>
	 * In case that no port limit is available zero is returned.
	 * 
	 * @throws ValidationException,
	 *             ComponentException
	 * @return port limit
	 */
	public int getPortLimitI() throws ComponentException, ValidationException;

	/**
	 * Returns name of composite product template.
	 * 
	 * @throws ValidationException,
	 *             ComponentException
	 * @return name of composite product template
	 */
	public String getNameI() throws ComponentException, ValidationException;

	/**
	 * Returns short name of composite product template.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return short name of composite product template
	 */
	public String getShortNameI() throws ComponentException, ValidationException;

	/**
	 * Returns the current availability information of this composite product template.
	 * <p>
	 * Returns the current availability period; this is the one which is active now.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return object of type CompositeProductAvailabilityPeriodI
	 */
	public CompositeProductAvailabilityPeriodI getCurrentAvailabilityPeriodI() throws ComponentException, ValidationException;

	/**
	 * Returns all availability information objects of this composite product template.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return a set of objects of type CompositeProductAvailabilityPeriodI
	 */
	public Vector<CompositeProductAvailabilityPeriodI> getAvailabilityPeriodsI() throws ComponentException, ValidationException;

	/**
	 * Returns whether this composite product template is available now.
	 * <p>
	 * A composite product is available if a it has a current availability period.
	 * <p>
	 * Availability in this context means: can be used to form products.
	 * @throws ComponentException,
	 *             ValidationException
	 */
	public boolean isAvailableI() throws ComponentException, ValidationException;

	/**
	 * Returns whether bscs product is a PDE Template.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return indication of in PDE
	 */
	public boolean isOriginatedFromPDEI() throws ComponentException, ValidationException;

	/**
	 * Returns flag for pre-rated TAP product templates.
	 * 
	 * @throws ComponentException,
	 *             ValidationException
	 * @return indication of preRated TAP template
	 */
	public boolean isPreratedTAPI() throws ComponentException, ValidationException;

	/**
	 * Returns the contract obligation of this composite product template: its ID, version,
	 * valid-from date and a duration split into years, months, weeks and days. Unlike most
	 * operations of this interface it declares only ComponentException, not ValidationException.
	 * The method name also has no trailing "I", so search for it by its exact name.
	 */
	public ContractObligationI getContractObligation() throws ComponentException;

	/**
	 * Returns service class extension for this composite product template
	 * 
	 * @return Serviceclass handle
	 */
	ServiceClassI getServiceClassI();

	/**
	 * Returns type of composite product
	 * 
	 * @return Composite product template type
	 */
	CompositeProductTemplateType getTypeI();

	/**
	 * Returns whether this product is of type content
	 * 
	 * 
	 * @return iscontent type indication
	 */
	boolean isContentTypeI();

	/**
	 * Returns whether this product is of type mapping
	 * 
	 * @return mappingt type indication
	 */
	boolean isMappingTypeI();

	/**
	 * Returns whether this product is of type bscs
	 * 
	 * @return bscs rateplan indication
	 */
	boolean isBSCSTypeI();

	/**
	 * Returns whether this product is of type generic
	 * 
	 * @return generic type indication
	 */
	boolean isGenericTypeI();

	/**
	 * Returns whether this product is of type chargingsystem
	 * 
	 * @return chargingsystem type indication
	 */
	boolean isChargingSystemTypeI();

	/**
	 * Method getPaymentMethod
	 * 
	 * @return char
	 */
	char getPaymentMethod();

	/**
	 * Method getSharedAccountPackages
	 * 
	 * @return List<SharedAccountPackage>
	 */
	List<SharedAccountPackage> getSharedAccountPackages();

	/**
	 * check whether the product can share account with other product
	 * 
	 * @param freeUnitPackageId
	 *            free unit package id
	 * @return boolean whether the product can share account with other free unit package
	 */
	boolean isSharedAccountPackageAssigned(long freeUnitPackageId);
}
