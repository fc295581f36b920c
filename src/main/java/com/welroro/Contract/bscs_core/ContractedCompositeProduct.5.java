package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {

    protected ValueHolderInterface _compositeProduct = new ValueHolder();
    protected long _alternativePricingScheme = Long.MIN_VALUE;
    protected ValueHolderInterface _preferredLongDistanceCarrier = new ValueHolder();
    protected ValueHolderInterface _requestedPreferredLongDistanceCarrier = new ValueHolder();
    protected ValueHolderInterface _localExchangeCarrier = new ValueHolder();
    protected ValueHolderInterface _requestedLocalExchangeCarrier = new ValueHolder();
    protected ValueHolderInterface _contractedResourcesProperties = new ValueHolder(new Vector(5));
    protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties; //lazy load
    protected transient Vector<ContractedResourcesPropertiesI> _currentContractResourcesPropertiesWithDeactivated; //lazy load

    protected ValueHolderInterface _installationContacts = new ValueHolder(new Vector(3));
    protected String _equipmentStatus = "";
    protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected String _equipmentType = "";
    protected Timestamp _validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;

    @Override
    public void replaceResourceI(ResourceI pOldResource, ResourceI pNewResource, KeyValueI[] pProperties, long pValidFromDate, ReasonI pReason, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ComponentException, ValidationException {

        int vActionID;
        ContractedResourcesProperties vNewConResources = null;

        //Get old properties
        ContractedResourcesProperties vOldConResources = getCurrentContractedResourcesProperties(pOldResource);

        // Read before replaceResource runs, so later steps use the storage medium number as it was
        // before the replacement.
        String oldStorageMediumNo = vOldConResources.getStorageMediumNoI();

        // Only the task registration uses this fallback time. replaceResource still receives the
        // original pValidFromDate, which may be null.
        long vTime = pValidFromDate;
        if (NullConversion.isNull(vTime)) {
            //Set Effective date to system date.
            vTime = ServerTime.getCurrentTimeAsLong();
        }

        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                .getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        vActionID = Integer.MIN_VALUE;
        boolean vProvSM = true;

        HLRI vHLR = vOldConResources.getHLRI();
        // Fails before anything is changed. Every later branch depends on the HLR port owner.
        if (vHLR == null) {
            throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
        }
        // no provisioning when the HLR port owner is 0 or 1 and a storage medium is replaced
        if (((vHLR.getPortOwnerI() == 0) || (vHLR.getPortOwnerI() == 1))
                && pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
            vProvSM = false;
        }

        //Get old resource and look if action id is port change or
        //storage medium change
        if (pOldResource.getResourceTypeI() == ResourceTypeI.port) {
            vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
        } else if (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
            vActionID = ContractSettings.PRODUCT_SM_CHANGE;
        } else {
            vActionID = ContractSettings.PRODUCT_DN_CHANGE;
        }

        createResourceReplacementEventMessage(pOldResource, pNewResource);

        if ((pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium)
                && (pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
            checkStorageMediumSupportAllClassFunctionalities(this.getContract(), (StorageMediumI) pNewResource);
        }

        vNewConResources = replaceResource(pOldResource, pNewResource, pProperties,
                pValidFromDate, pReason, vActionID);

        // The returned debit request is passed to the provisioning task as one of its objects.
        DebitRequestForServiceI debitRequest = EventHandler.getInstance().activateEvent(getContract(), "Replacement of a resource");

        //Transfer SIM ID, whenever storage medium is used.
        TelecomTechnology market = (TelecomTechnology) getTechnologyI();
        // The SIM ID is carried over only when the old properties have one. The old storage
        // medium's port is kept on the new properties so that port can be recycled.
        if (market.isStorageMediumDrivenI() && (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
            StorageMedium oldStorageMedium = (StorageMedium) pOldResource;
            if (!NullConversion.isNull(vOldConResources.getSimID())) {
                vNewConResources.setSimID(vOldConResources.getSimID());
            }

            //We have to set the port for the old SM for recycling.
            vNewConResources.setOriginalPort(oldStorageMedium.getPortI());
        }

        // When the new properties lack HLR, port or storage medium number, the old ones are kept.
        // The HLR comparison and the task below rely on this.
        if (vProvSM) {
            //Set the old HLR to the new contracted resource (if no new one is set)
            if (vNewConResources.getHLRI() == null) {
                vNewConResources.setHLR(vOldConResources.getHLRI());
            }

            if (vNewConResources.getPortI() == null) {
                //This is important in port switch action to keep the old port.
                vNewConResources.setPortI(vOldConResources.getPortI());
            }

            if (NullConversion.isNull(vNewConResources.getStorageMediumNoI()) && !NullConversion.isNull(oldStorageMediumNo)) {
                vNewConResources.setStorageMediumNoI(oldStorageMediumNo);
            }
        }


        int lCurrentState = getContract().getCurrentStatusI().getStateI();
        // unless the contract is in state 1, either switch the storage media directly
        // or request the new states of the new and old resources
        if (lCurrentState != 1) {
            if (((vHLR.getPortOwnerI() == 0) || (vHLR.getPortOwnerI() == 1))
                    && !NullConversion.isNull(oldStorageMediumNo)) {
                StorageMediumI oldStorageMedium = vOldConResources.getStorageMediumI();
                StorageMediumI newStorageMedium = vNewConResources.getStorageMediumI();
                oldStorageMedium.setStateI(ResourceStateI.rs_deactive);
                newStorageMedium.setStateI(ResourceStateI.rs_active);
            } else {
                vNewConResources.setRequestedState(2, pProperties, vActionID);
                vOldConResources.setRequestedState(4, pProperties, vActionID);
            }
        }

        // Both HLRs are non-null here: the old one was checked above, and when provisioning the
        // new one was filled from the old if missing. A differing HLR turns the action into a port
        // switch, which overrides the port, storage medium or number change chosen earlier.
        if (!vOldConResources.getHLRI().equals(vNewConResources.getHLRI()) && vProvSM) {
            vActionID = ContractSettings.PORT_SWITCH_CHANGE;
        }

        // By setting the old port as well, we can deactivate old port by the replacement process.
        if (vHLR.getPortOwnerI() == 2) {

            if (vActionID == ContractSettings.PRODUCT_SM_CHANGE
                    || vActionID == ContractSettings.PORT_SWITCH_CHANGE) {
                //The SM belongs to the port, so the change is handled as a port change.
                if (vActionID != ContractSettings.PORT_SWITCH_CHANGE) {
                    vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
                }

                //For new port resource must be set to the new resource!
                //If replace resource has already changed the resource, we use
                //the retrieved new resource for port.
                pNewResource = vNewConResources.getPortI();

                if (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
                    StorageMediumI vSM = (StorageMediumI) pOldResource;
                    pOldResource = vSM.getPortI();
                }
            }
        }

        if (vProvSM) {
            ContractTaskHandler vTaskHandler = getContract().getContractTaskHandler();
            // Only port owner 0 or 1 reaches the else branch. Because vProvSM is true there, this
            // happens only when the new resource is not a storage medium.
            if ((vHLR.getPortOwnerI() != 0) && (vHLR.getPortOwnerI() != 1)) {
                vTaskHandler.registerAction(vActionID,
                        new AbstractDomainObjectI[]{this.getContract(), vNewConResources, pOldResource, pNewResource, debitRequest},
                        vTime, vPriority, TaskTypeI.Provisioning, "Y", "Y", 0L,
                        pInstance, pEffectiveDate, pRequestCode);
            } else {
                vTaskHandler.registerAction(vActionID,
                        new AbstractDomainObjectI[]{this.getContract(), vNewConResources, pOldResource, pNewResource, debitRequest},
                        vTime, vPriority, TaskTypeI.Provisioning, "N", "", 0L,
                        pInstance, pEffectiveDate, pRequestCode);
            }
        }
    }

    /**
     * Determine and set the current contracted resource properties.
     *
     * Note: With a multi SIM license the ContractedResourcesProperties are
     * consolidated by ID and SIM ID, otherwise by ID only.
     *
     * @throws com.welroro.ccb.func.ect.ComponentException when properties are not accessible.
     */
    private void retrieveCurrentContractedResourcesProperties() throws ComponentException, ValidationException {
        // Both lists are built together and cached. They are rebuilt only while either one is
        // still null. An empty property list still caches two empty vectors.
        if ((_currentContractedResourcesProperties == null) ||
                (_currentContractResourcesPropertiesWithDeactivated == null)) {
            ContractedResourcesProperties contractedResourcesProperties;
            ContractedResourcesPropertiesI currentContractedResourcesProperties = null;
            long validFromDate;
            boolean hasToBeAdded;
            boolean hasMultiSimLicense;
            long systemDate = ServerTime.getCurrentTimeAsLong();

            Vector<ContractedResourcesProperties> propertiesList = this.getContractedResourcesProperties();
            Vector<ContractedResourcesPropertiesI> currentPropertiesList = new Vector<>();

            if (!propertiesList.isEmpty()) {
                Iterator<ContractedResourcesProperties> propertiesIterator = propertiesList.iterator();
                hasMultiSimLicense = isMultiSimLicenseAvaliable();
                while (propertiesIterator.hasNext()) {
                    contractedResourcesProperties = propertiesIterator.next();
                    validFromDate = contractedResourcesProperties.getValidFromDateI();
                    hasToBeAdded = true;

                    // Entries are the same when their IDs match and, with a multi SIM license
                    // only, their SIM IDs also match. Of entries effective at system date, the
                    // latest valid-from date wins. On equal dates the first one seen stays. For
                    // example, with system date 300, entries for ID 7 valid from 100, 200 and 400
                    // leave only the one valid from 200.
                    for (int i = 0; i < currentPropertiesList.size(); i++) {
                        currentContractedResourcesProperties = currentPropertiesList.get(i);

                        if ((contractedResourcesProperties.getIDI() == currentContractedResourcesProperties.getIDI())
                                && ( // Must we check SimID?
                                !hasMultiSimLicense
                                        || (
                                        contractedResourcesProperties.getSimID() == currentContractedResourcesProperties.getSimID())
                        )
                        ) {
                            if (validFromDate <= systemDate) {
                                if (validFromDate > currentContractedResourcesProperties.getValidFromDateI()) {
                                    currentPropertiesList.remove(currentContractedResourcesProperties);
                                } else {
                                    hasToBeAdded = false;
                                }
                            } else {
                                // An entry valid only in the future never displaces one already
                                // kept.
                                hasToBeAdded = false;
                            }
                        }
                    }

                    // Save property only if
                    //  -effective at system date
                    //  -not already in list
                    if ((validFromDate <= systemDate) && hasToBeAdded) {
                        currentPropertiesList.add(contractedResourcesProperties);
                    }
                }
            }
            // This list still holds entries that carry a deactivation date. The other cache drops
            // them.
            _currentContractResourcesPropertiesWithDeactivated = currentPropertiesList;

            //we have to remove here deactivate resources
            Vector<ContractedResourcesPropertiesI> currentPropertiesListWithoutDeactivated
                    = new Vector<>();
            for (ContractedResourcesPropertiesI crp : currentPropertiesList) {
                if (NullConversion.isNull(crp.getDeactivationDateI())) {
                    currentPropertiesListWithoutDeactivated.add(crp);
                }
            }
            _currentContractedResourcesProperties = currentPropertiesListWithoutDeactivated;
        }
    }

    public void setAlternateRateplan(CompositeProductI pAlternateRateplan)
            throws ComponentException, ValidationException {

        // A null rate plan clears the alternative pricing scheme through setPricingScheme. No
        // provisioning task is registered on this path.
        if (pAlternateRateplan != null) {

            Contract contract = this.getContract();
            contract.getContractType().checkSectionSubsectionUsed("Product Section", "Alternate tariff");

            long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

            //Get the template of the traffic rate plan and compare it to the current
            //templates assigned to business units.
            if (!((CompositeProductTemplate) pAlternateRateplan.getCompositeProductTemplateI()).isAssignedToBusinessUnit()) {
                throw new ValidationException("CMS.Contract.WrongBuUnit", new Object[]{"ALT_RPCODE", Long.valueOf(pAlternateRateplan.getIDI()), Long.valueOf(lBusinessUnitId)});
            }

            CompositeProductI lCurrentCompositeProduct = getCurrentCompositeProduct();

            List<CompositeProductI> alternateCompositeProductList = AdministratorFactory.getInstance().getProductAdministrator().getAlternateCompositeProductsI(lCurrentCompositeProduct);

            if (alternateCompositeProductList.isEmpty()) {
                throw new ValidationException("Contract.NoAlternateRateplanFound", new Object[]{Long.valueOf(lCurrentCompositeProduct.getIDI())});
            }

            int lSize = alternateCompositeProductList.size();

            // The plan is accepted only if it is among the alternates of the current composite
            // product, where a pending product takes precedence over the active one.
            for (int i = 0; i < lSize; i++) {
                CompositeProductI _curRp = alternateCompositeProductList.get(i);

                if (_curRp.getIDI() == pAlternateRateplan.getIDI()) {
                    checkCompositeProduct(pAlternateRateplan);
                    setPricingSchemeI(pAlternateRateplan.getPricingSchemeI(),
                            PricingSchemeRoleI.AlternativPricingScheme);
                    return;
                }
            }
            throw new ValidationException("Contract.NoAlternateRateplan",
                    new Object[]{Long.valueOf(pAlternateRateplan.getIDI()),
                            Long.valueOf(lCurrentCompositeProduct.getIDI())});

        } else {
            setPricingScheme(null,
                    PricingSchemeRoleI.AlternativPricingScheme);
        }
    }

    public CompositeProductI getCurrentCompositeProduct()
            throws ComponentException {
        // A pending composite product takes precedence over the assigned one.
        CompositeProductI lCompositeProduct = getPendingCompositeProductI();
        if (lCompositeProduct == null) {
            lCompositeProduct = getCompositeProductI();
        }

        return (lCompositeProduct);
    }

    /**
     * Stores the carrier directly, without a requested carrier or a provisioning task.
     */
    public void setCarrier(ContractI pCarrier, CarrierRoleI pRole)
            throws ComponentException, ValidationException {

        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            FWValueHolder.setValue(_preferredLongDistanceCarrier, pCarrier, this);
        } else {
            FWValueHolder.setValue(_localExchangeCarrier, pCarrier, this);
        }
    }

    @Override
    public void setCarrierI(ContractI pCarrier, CarrierRoleI pRole)
            throws ComponentException, ValidationException {

        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            if ((FWValueHolder.getValue(_preferredLongDistanceCarrier) != null)
                    && (FWValueHolder.getValue(_requestedPreferredLongDistanceCarrier) != null)) {

                throw new ComponentException("CommonDomain.Method.NotSupported", new Object[]{"SetCarrier"});
            }
        } else {
            if ((FWValueHolder.getValue(_localExchangeCarrier) != null)
                    || (FWValueHolder.getValue(_requestedLocalExchangeCarrier) != null)) {
                throw new ComponentException("CommonDomain.Method.NotSupported", new Object[]{"SetCarrier"});
            }
        }

        // The carrier is stored as requested, and a carrier change task is registered at current
        // server time.
        this.setRequestedCarrier(pCarrier, pRole);
        Contract vCustomerContract = getContract();
        ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
        long vTime = ServerTime.getCurrentTimeAsLong();
        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                .getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        vTaskHandler.registerAction(ContractSettings.CARRIER_CHANGE,
                new AbstractDomainObjectI[]{vCustomerContract, this}, vTime, vPriority,
                TaskTypeI.Provisioning, "Y", "N");
    }

    /**
     * Sets the contracted resources properties.
     * If existing old values will be overwritten.
     *
     * @param pContractedResourcesProperties the new contracted resources properties
     */
    public void setContractedResourcesProperties(Vector<ContractedResourcesProperties> pContractedResourcesProperties)
            throws ComponentException {

        // Replaces the whole vector. The cached current lists are not reset here.
        FWValueHolder.setValue(_contractedResourcesProperties, pContractedResourcesProperties, this);
    }

    @Override
    public void setEquipmentTypeI(String pEquipmentType) {
        _equipmentType = pEquipmentType;
    }

    public void setEquipmentStatus(String pEquipmentStatus) {
        _equipmentStatus = pEquipmentStatus;
    }

    @Override
    public void setInstallationDateI(long pDate) {
        _installationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    @Override
    public void setInstallationContactsI(Vector<PartyI> pContacts) throws ComponentException, ValidationException {
        // The contacts are rejected when the contract's technology does not support an
        // installation address.
        TelecomTechnologyI technology = (TelecomTechnologyI) getTechnologyI();

        if (!technology.isInstallationAddressSupportedI()) {
            throw new ComponentException("CMS.Contract.InstallationAddress.NotSupported");
        }

        FWValueHolder.setValue(_installationContacts, pContacts, this);
    }

    @Override
    public void setParent(ContractedCompositeProductI pParent) throws ComponentException, ValidationException {
        // Always rejected. A contracted composite product cannot have a parent.
        throw new ComponentException("Contract.ParentForContractedCustomerProductNotAllowed");
    }

    /**
     * Sets the pricing scheme to be used.
     *
     * @param pPricingScheme rate plan to be set
     * @param pRole          role of pricing scheme
     * @throws com.welroro.ccb.func.ect.ComponentException    general component error
     * @throws com.welroro.ccb.func.ect.ValidationException  validation error
     */
    public void setPricingScheme(PricingSchemeI pPricingScheme, PricingSchemeRoleI pRole) throws ComponentException, ValidationException {
        // For the main role, only the valid-from date is kept, taken from the scheme's version
        // date. A null scheme resets it to the null timestamp.
        if (pRole == PricingSchemeRoleI.PricingScheme) {
            if (pPricingScheme != null) {
                this._validFromDateOfPricingScheme = CAASDateConverter.toTimestamp(pPricingScheme.getVersionDateI());
            } else {
                this._validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;
            }
        } else if (pPricingScheme == null) {
            // Events fire only on a transition. Clearing deactivates usage only if a scheme was
            // set. Setting activates invocation and usage only if none was set. Swapping one
            // alternative for another fires no event.
            boolean vResetChargeCustomer = !NullConversion.isNull(_alternativePricingScheme);
            _alternativePricingScheme = Long.MIN_VALUE;
            if (vResetChargeCustomer) {
                EventHandler.getInstance().deactivateEvent(getContract(), "Usage of alternate rateplan");
            }
        } else {
            boolean vChargeCustomer = NullConversion.isNull(_alternativePricingScheme);
            _alternativePricingScheme = pPricingScheme.getIDI();
            if (vChargeCustomer) {
                EventHandler.getInstance().activateEvent(getContract(), "Invocation of alternate rateplan");
                EventHandler.getInstance().activateEvent(getContract(), "Usage of alternate rateplan");
            }
        }
    }

    @Override
    public void setPricingSchemeI(PricingSchemeI pPricingScheme, PricingSchemeRoleI pRole) throws ComponentException, ValidationException {
        // Assignability is checked only for the main role. The alternative role registers a
        // parameter task before the scheme is stored, including when the scheme is null.
        if (pRole == PricingSchemeRoleI.PricingScheme) {
            if (!ContractAdministrator.getInstance().getProductAdministrator().isAssignablePricingSchemeI(getProductI(), pPricingScheme)) {
                String errText
                        = "Contract.PricingSchemeNotAssignableToContract";
                throw new ValidationException(errText);
            }
        } else if (pRole == PricingSchemeRoleI.AlternativPricingScheme) {
            Contract vContract = this.getContract();
            ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
            long vTime = ServerTime.getCurrentTimeAsLong();
            short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                    .getUserPriorityI(GMDActionI.ServiceControl);
            vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET,
                    new AbstractDomainObjectI[]{vContract}, vTime, vPriority, TaskTypeI.Provisioning,
                    "N", "Y");
        }

        // This runs after validation or task registration, so a rejected main scheme leaves the
        // stored state untouched.
        setPricingScheme(pPricingScheme, pRole);
    }

    public void setProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
        // Only the product's handle is stored.
        FWValueHolder.setValue(_compositeProduct, pCompositeProduct.getCompositeProductHandleI(), this);
    }

    public void setProductI(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {

        // Setting the same product again is allowed. A different product than the one already
        // assigned is rejected.
        Object object = FWValueHolder.getValue(_compositeProduct);

        if ((object != null) && (!pCompositeProduct.equals(object))) {
            throw new ValidationException("Contract.CompositeProductCannotBeAdded");
        }
        setProduct(pCompositeProduct);
    }

    protected void setRequestedCarrier(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException {
        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            FWValueHolder.setValue(_requestedPreferredLongDistanceCarrier, pCarrier, this);
        } else {
            FWValueHolder.setValue(_requestedLocalExchangeCarrier, pCarrier, this);
        }

    }

    @Override
    public void setTaskI(TaskI pTask) throws ComponentException, ValidationException {
        // Without a pending contract status, the task is dropped.
        ContractStatusI vStatus = this.getContractI().getPendingStatusI();
        if (vStatus != null) {
            vStatus.setTaskI(pTask);
        }
    }
}
