/*
 * Abstract base for a contracted product that hangs under a parent composite product inside a
 * contract. It holds the id, the parent and the owning contract; the parent and contract getters
 * throw ValidationException while these are unset, whereas getParentI simply returns null. The
 * task is read through the parent, so the parent must be set before getTaskI is called. Adding,
 * replacing and removing resources always fail here with a not-supported ComponentException, and
 * most product attributes are abstract, left to concrete subclasses.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedCustomerProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Vector;

/**
 *
 * This is the general base class for all ContractedProducts
 *
 */
public abstract class ContractedCustomerProduct extends AbstractDomainObject implements ContractedElement,
    ContractedProduct, ContractedCustomerProductI {

	/**
	 * Identification string constant; no code in this class reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedCustomerProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Starts at Long.MIN_VALUE, and getIDI returns that value until an id is assigned; being
     * transient, it is skipped by Java serialization.
     */
    protected transient long _id = java.lang.Long.MIN_VALUE;
    /**
     * Null means the product has no parent. Nothing in this class assigns it, since setParent is
     * abstract.
     */
    protected ContractedCompositeProduct _parentContractedCompositeProduct;

    /**
     * Assigned only through setContract; getContract throws Contract.MissingContract while it is
     * still null.
     */
    protected Contract _contract;

    /**
     *
     * Returns the task of the parent ContractedCompositeProduct.
     *
     */
    @Override
    public TaskI getTaskI() throws ComponentException, ValidationException {
        // Has no task of its own, so with no parent this fails with the
        // Contract.MissingContractedCompositeProduct ValidationException from the getter rather
        // than returning null.
        return getContractedCompositeProductParentI().getTaskI();
    }

    @Override
    public abstract void setTaskI(TaskI task) throws ComponentException, ValidationException;

    @Override
    public abstract void setInstallationDateI(long installationDate);

    @Override
    public abstract void addInstallationContactI(PartyI person) throws ComponentException, ValidationException;

    @Override
    public abstract void removenstallationContactI(PartyI person) throws ComponentException, ValidationException;


    @Override
    public void replaceResourceI(ResourceI pOldResource, ResourceI pNewResource, KeyValueI[] pProperties,
            long pValidFromDate, ReasonI pReason) throws ComponentException, ValidationException {
        // Every call fails, whatever the arguments; a subclass that supports replacing resources
        // must override this method.
        throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "'ReplaceResource' not supported by this ContractedProduct!" });
    }

    @Override
    public void removeResourceI(ResourceI pResource, KeyValueI... pProperties) throws ComponentException, ValidationException {
        // Fails unconditionally, like replaceResourceI; the varargs properties are never looked
        // at.
        throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "'RemoveResource' not supported" });
    }

    @Override
    public ContractedResourceI addResourceI(ResourceI pResource) throws ComponentException, ValidationException {
        // Fails unconditionally, so nothing is ever returned from this level.
        throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "'addResource' not supported" });
    }

    /**
     *
     * Returns the parent ContractedCompositeProduct of this
     * ContractedCustomerProduct. If this ContractedCustomerProduct is
     * not a "child" of a ContractedCompositeProduct a ValidationException will
     * be thrown.
     *
     * @throws ComponentException
     * @throws ValidationException
     *
     */
    public ContractedCompositeProduct getParentContractedCompositeProduct() throws ComponentException, ValidationException {
        // Uses the key Contract.ContractedCompositeProduct.MissingParent, while
        // getContractedCompositeProductParentI uses a different key with a "Parent" argument, so
        // callers catching by message key see different errors for the same missing parent.
        if (_parentContractedCompositeProduct == null)
            throw new ValidationException("Contract.ContractedCompositeProduct.MissingParent");
        return _parentContractedCompositeProduct;
    }

    /**
     * Same check and key as getParentContractedCompositeProduct, but typed to the external
     * interface for callers outside the package.
     */
    public ContractedCompositeProductI getParentContractedCompositeProductI() throws ComponentException, ValidationException {
        if (_parentContractedCompositeProduct == null)
            throw new ValidationException("Contract.ContractedCompositeProduct.MissingParent");
        return _parentContractedCompositeProduct;
    }

    /**
     *
     * this method returns the parent of this contracted customerProduct;
     * a ValidationException is thrown if there is no parent
     *
     * @return ContractedCompositeProductI
     * @throws ComponentException
     * @throws ValidationException
     *
     */
    public ContractedCompositeProductI getContractedCompositeProductParentI() throws ComponentException, ValidationException {
        // The only parent getter whose exception carries an argument array; getTaskI depends on
        // this one.
        if (_parentContractedCompositeProduct == null)
            throw new ValidationException("Contract.MissingContractedCompositeProduct", new Object[] { "Parent" });
        return _parentContractedCompositeProduct;
    }

    /**
     *
     * Returns the parent ContractedCompositeProduct of this
     * ContractedCustomerProduct, or null if there is none.
     *
     */
    @Override
    public ContractedCustomerProductI getParentI() {
        // Performs no null check, unlike the other parent getters, so callers must handle a null
        // result for a top-level product.
        return _parentContractedCompositeProduct;
    }

    public boolean getAllowsChildrenI() {
        // Every instance reports that it may have children, and isLeafI reports false, even though
        // getProvisionableChildrenI returns null at this level.
        return true;
    }

    @Override
    public boolean isLeafI() {
        return false;
    }

    /**
     * Empty hook; calling it here has no effect.
     */
    protected void initialize() {
    }

    protected void setContract(Contract pContract) {
        // Stores the reference as given, including null, which makes later getContract calls throw
        // again.
        _contract = pContract;
    }

    /**
     *
     * Returns the id of this ContractedCustomerProduct.
     *
     */
    @Override
    public long getIDI() {
        // Returns Long.MIN_VALUE until an id has been set.
        return _id;
    }

    /**
     *
     * Returns a String that represents this ContractedCustomerProduct; it is
     * provided by the concrete implementation of this class
     * (<code>getNameOfProductI()</code>)
     *
     * @throws ComponentException
     * @throws ValidationException
     *
     */
    public String getLabelI() throws ComponentException, ValidationException {
        // The label is exactly the product name from the subclass, and any exception from
        // getNameOfProductI propagates unchanged.
        return this.getNameOfProductI();
    }

    /**
     * Not supported here; always returns null.
     *
     * @throws ComponentException
     *
     */
    @Override
    public Vector getHistoryI() throws ComponentException {
    	// Callers must treat the null as "no history" instead of iterating the result.
    	return null;
    }

    public abstract void accept(ContractVisitor visitor) throws ComponentException, ValidationException;

    /**
     *
     * @return always null at this level
     *
     */
    @Override
    public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException, ValidationException {
        // Returns null rather than an empty Vector, so callers that loop over the children need a
        // null check first.
        return null;
    }

    /**
     * Returns the Contract this ContractedCustomerProduct belongs to.
     *
     * @throws ComponentException
     *
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException {
        // Goes through getContract, so an unset contract raises ValidationException
        // Contract.MissingContract instead of returning null.
        return getContract();
    }

    /**
     * @returns the ResourceI found in the specified pContratctedResourcesProperties
     *          with the specified pType
     **/
    protected ResourceI retrieveResourceFromContractedResourcesProperties(
    		ContractedResourcesPropertiesI pContractedResourcesProperties, ResourceTypeI pType) throws ComponentException,
            ValidationException {
        // Despite its name, this variable holds whichever resource matches pType: storage medium,
        // port or equipment.
        com.welroro.Resource.bscs_core.external.ResourceI storageMediumI = null;
        // Types are compared by reference against the ResourceTypeI constants, so only those exact
        // instances match.
        if (pType == com.welroro.Resource.bscs_core.external.ResourceTypeI.storage_medium) {
            storageMediumI = pContractedResourcesProperties.getStorageMediumI();
        } else if (pType == com.welroro.Resource.bscs_core.external.ResourceTypeI.port) {
            storageMediumI = pContractedResourcesProperties.getPortI();
        } else if (pType == com.welroro.Resource.bscs_core.external.ResourceTypeI.equipment) {
            storageMediumI = pContractedResourcesProperties.getEquipmentI();
        }
        // For any other type, including a null pType, none of the branches runs, the properties
        // object is never touched and null is returned.
        return storageMediumI;
    }

    @Override
    public abstract ProductI getProductI() throws ComponentException, ValidationException;

    @Override
    public abstract Vector getContractedResourcesI() throws ComponentException,  ValidationException;

    @Override
    public abstract String getNameOfProductI() throws ComponentException, ValidationException;

    @Override
    public abstract long getInstallationDateI();

    @Override
    public abstract Vector<PartyI> getInstallationContactsI() throws ComponentException;

    public abstract void setInstallationContactsI(Vector<PartyI> persons) throws ComponentException, ValidationException;

    @Override
    public abstract void setNetworkI(NetworkI network) throws ComponentException, ValidationException;

    /**
     * Abstract, so each concrete subclass decides how the parent is stored.
     */
    public abstract void setParent(ContractedCompositeProductI parent) throws ComponentException, ValidationException;

    @Override
    public abstract void setPricingSchemeI(PricingSchemeI paramPricingSchemeI, PricingSchemeRoleI paramPricingSchemeRoleI) throws ComponentException,
            ValidationException;

    @Override
    public abstract int getValidFromDateOfPricingSchemeI();

    @Override
    public abstract boolean isDirectoryAddressOfResponsibleSelectedI();

    @Override
    public abstract void setDirectoryAddressOfResponsibleSelectedI(boolean paramBoolean);

    @Override
    public abstract boolean isListedOnOperatorDirectoryI();

    @Override
    public abstract void setListedOnOperatorDirectoryI(boolean paramBoolean);

    @Override
    public abstract boolean isListedOnPSTNDirectoryI();

    @Override
    public abstract void setListedOnPSTNDirectoryI(boolean paramBoolean);

    @Override
    public abstract boolean isCallsAnonymizationEnabledI();

    @Override
    public abstract AnonymizationPackageHandleI getContractAnonymizationPackageHandleI() throws ComponentException,
            ValidationException;

    @Override
    public abstract void setContractAnonymizationPackageHandleI(AnonymizationPackageHandleI paramAnonymizationPackageHandleI) throws ComponentException,
            ValidationException;

    @Override
    public abstract PricingSchemeI getPricingSchemeI(PricingSchemeRoleI pricingSchemeRole) throws ComponentException,
            ValidationException;

    @Override
    public abstract void setEquipmentTypeI(String paramString);

    @Override
    public abstract String getEquipmentTypeI();

    public abstract String getEquipmentStatusI();

    @Override
    public abstract TechnologyFlavourI getTechnologyFlavourI() throws ComponentException, ValidationException;

    @Override
    public abstract void setTechnologyFlavourI(TechnologyFlavourI paramTechnologyFlavourI) throws ComponentException, ValidationException;

    @Override
    public abstract TechnologyI getTechnologyI() throws ComponentException, ValidationException;

    @Override
    public abstract void setTechnologyI(TechnologyI technologyI) throws ComponentException, ValidationException;

    @Override
    public abstract void removeCarrierI(CarrierRoleI paramCarrierRoleI) throws ComponentException,
            ValidationException;

    public Contract getContract() throws ComponentException, ValidationException {
        // Unlike getContractI callers might expect, this never returns null: an unset contract
        // always ends in the ValidationException below.
        if (_contract == null)
            throw new com.welroro.ccb.func.ect.ValidationException("Contract.MissingContract");
        return _contract;
    }
}
