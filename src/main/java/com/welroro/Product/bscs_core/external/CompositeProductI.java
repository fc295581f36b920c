package com.welroro.Product.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
 * The composite product is the central gateway
 * for an offer.
 * Composite product has a direct relationship to a composite
 * product template, which is used in order to
 *
 * a) default <br>
 * b) validate <br>
 * c) find out correct network services <br>
 * d) propose sub-product to be assigned <br>
 * e) find all packages for composite product <br>
 * f) find out the allowed business categories of a composite product <br>
 * g) find out all base packages of a composite product <br>
 */

public interface CompositeProductI extends ProductI
{

	/**
	 * Unique ID of this component
	 */
	final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CompositeProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns base currency.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return base currency of composite product
	 */
	public CurrencyI getCurrencyI() throws ComponentException, ValidationException;

	/**
	 * Return the associated CompositeProductTemplateI object.
	 * 
	 * @return Product template
	 */
	public CompositeProductTemplateI getCompositeProductTemplateI() throws ComponentException, ValidationException;

	/**
	 * Returns a child simple product based on specified SimpleProductTemplateI.
	 * 
	 * <br>
	 * <b>Note:</b> We may not throw an error, if no such child is available.
	 * 
	 * @param productTemplate
	 *            specified simple product template
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return simple product; <b>null</b> if none is available.
	 */
	public SimpleProductI getSimpleProductFromTemplateI(SimpleProductTemplateI productTemplate) throws ComponentException, ValidationException;

	/**
	 * Returns a child simple product based on specified ID.
	 * 
	 * <br>
	 * <b>Note:</b> We may not throw an error, if no such child is available.
	 * 
	 * @param productTemplateID
	 *            specified simple product template Id
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return simple product; <b>null</b> if none is available.
	 */
	public SimpleProductI getSimpleProductFromIDI(long productTemplateID) throws ComponentException, ValidationException;

	/**
	 * Returns the simple products assigned to the composite product
	 * 
	 * @return Simple products of product group
	 */
	public List<SimpleProductI> getSimpleProductsI();

	/**
	 * Indicates whether the composite product has any mandatory children.
	 * 
	 * @return indication of mandatory children
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public boolean hasMandatoryChildrenI() throws ComponentException, ValidationException;

	/**
	 * Returns all mandatory children, of this product group (at least one level).
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return mandatory children
	 * */
	public Vector<SimpleProductI> getMandatoryChildrenI() throws ComponentException, ValidationException;

	/**
	 * Indicates if specified object has a valid association with its product group and is in production.
	 * <p>
	 * A scope is valid for the composite if it was already available in the past, currently is or in the future will
	 * be.
	 * 
	 * @param inputObjects
	 *            input objects
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return valid indication
	 */
	public boolean isValidForI(List<AbstractDomainObjectI> inputObjects) throws ComponentException, ValidationException;

	/**
	 * Indicates whether this composite product is an OCC.
	 * <p>
	 * Please note: Not the ChargeableEvent is checked here, but a ChargingRelationship of type OCC is looked for.
	 * 
	 * @param chargeableEventScope
	 *            specified scope
	 * @return occ indication
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	public boolean isOCCI(ChargeableEventScopeI chargeableEventScope) throws ComponentException, ValidationException;

	/**
	 * Returns the associated composite product handle.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return composite product handle
	 */
	public CompositeProductHandleI getCompositeProductHandleI() throws ComponentException, ValidationException;

	/**
	 * Returns all available networks of this product group.
	 * 
	 * <br>
	 * <b>Note:</b> The result may be <b>null</b> if no network is available.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return available networks; <b>null</b> if none is available.
	 */
	public Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException;

	/**
	 * Returns all available technology flavours of this product group.
	 * 
	 * <br>
	 * <b>Note:</b> We may not throw an exception if no technology flavour is available.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return available technology flavours
	 */
	public Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException;

	/**
	 * Returns all available business categories of this element element definition.
	 * 
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return list of business categories
	 */
	public Vector<BusinessCategoryI> getBusinessCategoriesI() throws ComponentException, ValidationException;

	/**
	 * Returns all default for business categories of this element.
	 * <p>
	 * Similar semantic as for getBusinessCategoryI, only return value is differentiated.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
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
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return default for indication
	 */
	public boolean isDefaultForBusinessCategoryI(BusinessCategoryI businessCategory) throws ComponentException, ValidationException;

	/**
	 * Indicates whether this composite product is global, in other words if it is valid for the complete enterprise.
	 * <p>
	 * This is controlled by the availability of this product element, which can reference a product group status. If no
	 * status is available than product group is always valid.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return global indication
	 */
	public boolean isGlobalI() throws ComponentException, ValidationException;

	/**
	 * Returns the dn-block limit of this composite product.
	 * <p>
	 * In case that no dn-block limit is available, zero is returned.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return dn-block limit
	 */
	public int getDnBlockLimitI() throws ComponentException, ValidationException;

	/**
	 * Returns the dn limit of this composite product.
	 * <p>
	 * In case that no dn limit is available zero is returned.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return dn limit
	 */
	public int getDnLimitI() throws ComponentException, ValidationException;

	/**
	 * Returns the port limit of this composite product.
	 * <p>
	 * In case that no port limit is available zero is returned.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return port limit
	 */
	public int getPortLimitI() throws ComponentException, ValidationException;

	/**
	 * True in case that composite product can be used for prepayment.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 * @return indication of prepayment
	 */
	public boolean isUsedForPrepaymentI() throws ComponentException, ValidationException;

	/**
	 * Indicates that composite product has associated FUEvent VAS components.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return indication of free unit
	 */
	public boolean hasFUEventVASI() throws ComponentException, ValidationException;

	/**
	 * Returns service class extension for this composite product template
	 * 
	 * @return Serviceclass handle
	 */
	public ServiceClassI getServiceClassI();

	/**
	 * Returns type of composite product
	 * 
	 * @return Composite product template type
	 */
	public CompositeProductTemplateType getTypeI();

	/**
	 * Returns whether this product is of type content
	 * 
	 * 
	 * @return iscontent type indication
	 */
	public boolean isContentTypeI();

	/**
	 * Returns whether this product is of type mapping
	 * 
	 * 
	 * @return mappingt type indication
	 */
	public boolean isMappingTypeI();

	/**
	 * Returns whether this product is of type bscs
	 * 
	 * 
	 * @return bscs rateplan indication
	 */
	public boolean isBSCSTypeI();

	/**
	 * Returns whether this product is of type generic
	 * 
	 * 
	 * @return generic type indication
	 */
	public boolean isGenericTypeI();

	/**
	 * Returns whether this product is of type chargingsystem
	 * 
	 * 
	 * @return chargingsystem type indication
	 */
	public boolean isChargingSystemTypeI();

	/**
	 * Whether this rateplan is an external one
	 * 
	 * @return true if it is external rateplan otherwise false
	 */
	public boolean isExternalRateplanI();

	/**
	 * Indicates whether the product group has a multisim product element assigned
	 * @return True if the product group has a multi sim product element assigned, false otherwise.
	 * */
	public boolean hasMultiSIMProductElement();

	/**
	 * Returns the multi sim product element of the product group.
	 * @return the multi sim product element of the product group.
	 * */
	public ProductElementI getMultiSIMProductElement();
}
