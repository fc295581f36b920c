package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.HashMap;

/**
 * Properties of a resource contracted on a contract: the port, storage medium and equipment, plus
 * network, HLR, state and history sequence number. Relationships are lazily held in EclipseLink
 * value holders. Apart from the original port, they are read and written through FWValueHolder.
 */
@SuppressWarnings("rawtypes")
public class ContractedResourcesProperties extends AbstractDomainObject implements ContractedResourcesPropertiesI, com.welroro.Contract.bscs_core.ContractedResource {


    /**
     * Value of _state for a deleted resource, next to "O" and "R".
     */
    public static final String STATE_DELETED = "D";

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedResourcesProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Base error code used when no free resource could be found,
     * see {@link #getResourceNotFoundErrorCode}.
     */
    protected static final String RC_RESOURCE_NOT_FOUND = "RC6745";

    // CAAS fields
    protected java.math.BigDecimal _recordVersion = INIT_REC_VERSION;

    // Object's own fields
    protected java.sql.Timestamp _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected java.sql.Timestamp _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Integer.MIN_VALUE marks the number as not yet stamped. setSeqNo relies on this, and
     * getPredecessorI returns null for it.
     */
    protected int _seqNo = Integer.MIN_VALUE;

    /**
     * userOfLastModification
     */
    protected String _userOfLastModification = "";

    /**
     * creationDate
     */
    protected java.sql.Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * modificationDate
     */
    protected java.sql.Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * validFromDate
     */
    protected java.sql.Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * ID
     */
    protected long _id = Long.MIN_VALUE;

    /**
     * Serial number of the assigned storage medium.
     */
    protected String _storageMediumNo = "";

    /**
     * Requested state: "a" activate, "d" deactivate.
     */
    protected String _requestedState = "";

    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _equipment = new org.eclipse.persistence.indirection.ValueHolder();

    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _port = new org.eclipse.persistence.indirection.ValueHolder();

    // Relationship Implementations
    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _contract = new org.eclipse.persistence.indirection.ValueHolder();

    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _network = new org.eclipse.persistence.indirection.ValueHolder();

    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _physicalHLR = new org.eclipse.persistence.indirection.ValueHolder();

    /**
     * Cached storage medium, cleared on merge and refresh.
     */
    protected transient StorageMediumI _storageMedium;

    /**
     * O: Resource is originally assigned to this contracted device,
     * R: Resource is replaced,
     * D: Deleted
     */
    protected String _state = "O";

    @SuppressWarnings("rawtypes")
    protected org.eclipse.persistence.indirection.ValueHolderInterface _reason = new org.eclipse.persistence.indirection.ValueHolder();

    /**
     * Exposed as SIM ID through getSimID and setSimID.
     */
    protected int _runningNumber = Integer.MIN_VALUE;

    /**
     * Stores the originally assigned {@link PortI}
     */
    @SuppressWarnings("rawtypes")
    private org.eclipse.persistence.indirection.ValueHolderInterface _originalPort = new org.eclipse.persistence.indirection.ValueHolder();

    // Internal methods - protected -----------------------------------------------------

    /**
     * Accepting a ContractVisitor instance
     * @param pVisitor a ContractVisitor instance
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                operations of CCB classes that are used within the implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public void accept(com.welroro.Contract.bscs_core.ContractVisitor pVisitor) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        // Double dispatch: the visitor receives this object through its type-specific method.
        pVisitor.visitContractedResourcesProperties(this);
    }

    /**
     * changeStatus
     * @param pNewState int
     * @param pReason ReasonI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void changeStatus(int pNewState, ReasonI pReason) throws com.welroro.ccb.func.ect.ComponentException {
        // The reason is stored first, then the state. A new state of 7 marks the resource as
        // original ("O"), and any other value as replaced ("R").
        this.setReasonForReplacementI(pReason);
        this.setOriginalResource(pNewState == ContractedResourcesPropertiesI.Original);
    }

    /**
     * Generator methods - create a unique id for a new object
     * @return void
     */
    public void createUniqueId() {
        this._id = 1l;
    }

    /**
     * descriptor looks up the persistence descriptor of this class
     * @return RelationalDescriptor
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws com.welroro.ccb.func.ect.ComponentException {
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PContractedResourcesProperties.class);
    }

    /**
     * getActivationDateI returns the value of activationDate
     * @return long
     */
    public long getActivationDateI() {
        return CAASTimeConverter.toCAASTime(this._activationDate);
    }

    /**
     * getAllReasonsForReplacementI
     * @return java.util.Vector
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                operations of CCB classes that are used within the implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public java.util.Vector<ReasonI> getAllReasonsForReplacementI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        java.util.Vector reasons = com.welroro.CommonDomain.bscs_core.Reason.readAllReasonsForTargetState('e');
        return reasons;
    }

    /**
     * getContractedElementI returns ContractedElement
     * @return com.welroro.Contract.bscs_core.external.ContractedElementI
     * @throws com.welroro.ccb.func.ect.ComponentException Exception can be thrown by operations of CCB classes that are used within this class's
     * implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws a subclass of ValidationException
     */
    public com.welroro.Contract.bscs_core.external.ContractedElementI getContractedElementI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        // Needs the contract to be set; the contracted element is always that contract's composite
        // product.
        return this.getCustomerContract().getContractedCompositeProductI();
    }

    /**
     * getCreationDateI returns the value of creationDate
     * @return long
     */
    public long getCreationDateI() {
        return CAASTimeConverter.toCAASTime(this._creationDate);
    }

    public Contract getCustomerContract() {
        return (Contract) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._contract);
    }

    /**
     * getDeactivationDateI returns the value of deactivationDate
     * @return long
     */
    public long getDeactivationDateI() {
        return CAASTimeConverter.toCAASTime(this._deactivationDate);
    }

    /**
     * getEquipmentI returns the value of equipment
     * @return ResourceI
     */
    public com.welroro.Resource.bscs_core.external.ResourceI getEquipmentI() {
        return (com.welroro.Resource.bscs_core.external.ResourceI) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._equipment);
    }

    /**
     * getHLRI returns the value of the physical HLR
     * @return HLRI
     */
    public com.welroro.Topology.bscs_core.external.HLRI getHLRI() {
        return (com.welroro.Topology.bscs_core.external.HLRI) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._physicalHLR);
    }

    /**
     * getIDI returns the value of id
     * @return long
     */
    public long getIDI() {
        return this._id;
    }

    /**
     * getModificationDateI returns the value of modificationDate
     * @return long
     */
    public long getModificationDateI() {
        return CAASTimeConverter.toCAASTime(this._modificationDate);
    }

    /**
     * getNetworkI returns the value of network
     * @return com.welroro.Topology.bscs_core.external.NetworkI
     */
    public com.welroro.Topology.bscs_core.external.NetworkI getNetworkI() {
        return (com.welroro.Topology.bscs_core.external.NetworkI) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._network);
    }

    /**
     * getPortI returns port
     * @return PortI
     */
    public com.welroro.Resource.bscs_core.external.PortI getPortI() {
        return (com.welroro.Resource.bscs_core.external.PortI) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._port);
    }

    /**
     * getPortNoI returns port number
     * @return PortNo
     */
    public String getPortNoI() {
        com.welroro.Resource.bscs_core.external.PortI vPortI = this.getPortI();

        // An empty string stands for "no port assigned".
        if (vPortI != null) {
            return vPortI.getPortNumberI();
        } else {
            return "";
        }
    }

    /**
     * getPredecessorI
     * @return ContractedResourceI
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                operations of CCB classes that are used within the implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public ContractedResourceI getPredecessorI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        long vSeqNo = this.getSeqNo();

        // Sequence numbers 1 and below, including the unset value Integer.MIN_VALUE, have no
        // predecessor and give null.
        if (vSeqNo > 1) {
            vSeqNo = vSeqNo - 1;

            java.util.List<ContractedResourcesProperties> vList = this.getCustomerContract().
                                                                                                                     getContractedCompositeProductI().
                                                                                                                     getHistoryOfI(ContractedResourcesProperties.class);
            java.util.Iterator<ContractedResourcesProperties> vIter = vList.iterator();

            while (vIter.hasNext()) {
                ContractedResourcesProperties vConResProperties = vIter.next();

                // The predecessor is the history entry with the same ID and a sequence number one
                // lower, e.g. 2 for 3. If none is found, null is returned.
                if ((vConResProperties.getSeqNo() == vSeqNo) && (this.getIDI() == vConResProperties.getIDI())) {
                    return vConResProperties;
                }
            }
        }

        return null;
    }

    /**
     * getProvisionableChildrenI
     * @return java.util.Vector
     */
    public java.util.Vector<com.welroro.Contract.bscs_core.external.ProvisionableElementI> getProvisionableChildrenI() {
        return null;
    }

    public com.welroro.CommonDomain.bscs_core.external.ReasonI getReasonForReplacementI() {
        return (ReasonI) com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(this._reason);
    }

    /**
     * Returns the requested state of this contracted device.
     * 
     * @return 0 if no state is requested, 2 for activate or 4 for deactivate
     * @see ContractI#isGmdSupported
     */
    public int getRequestedState() {
        int vState = ContractedResourcesPropertiesI.Undefined;

        // A requested state counted as null by NullConversion yields 0. Only "a" (2) and "d" (4)
        // are mapped.
        if (NullConversion.isNull(this._requestedState)) return vState;

        // Change to  ProvisioningActionI.activate
        if ("a".equals(this._requestedState)) vState = ContractedResourcesPropertiesI.Active;

        // Change to  ProvisioningActionI.deactivate
        else if ("d".equals(this._requestedState)) vState = ContractedResourcesPropertiesI.Deactive;

        else {
            // Any other stored value fails with IllegalArgumentException. Building the message
            // needs a contract, since it includes the contract ID.
            throw new IllegalArgumentException("Unsupported request state " + this._requestedState

                                               + " for contracted device of contract with CO_ID=" + this.getCustomerContract().getIDI());
        }

        return vState;
    }

    /**
     * getRequestedStateI
     * @return int
     */
    public int getRequestedStateI() {
        return this.getRequestedState();
    }

    /**
     * getResource returns the resource of this ContractedResource.
     * Note: Every ContractedResource contains only one resource, see
     * PreviousResources quantity attribute or setResource().
     * @return ResourceI
     * @throws com.welroro.ccb.func.ect.ComponentException Exception can be thrown by operations of CCB classes that are used within this class's implementation
     * @throws com.welroro.ccb.func.ect.ValidationException throws this exception if the contracted product has no technology
     */
    public com.welroro.Resource.bscs_core.external.ResourceI getResource() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        // Assumes the contracted element is a ContractedCompositeProduct; the cast fails
        // otherwise.
        ContractedElementI vElement = this.getContractedElementI();

        ContractedCompositeProductI vConProduct = (ContractedCompositeProductI) vElement;
        ProductI vProduct = vConProduct.getProductI();
        TelecomTechnologyI vTechnology = (TelecomTechnologyI) vConProduct.getTechnologyI();

        // A product without technology cannot list assignable resource types.
        if (vTechnology == null) { throw new ValidationException("Contract.MissingTechnology"); }

        ResourceTypeI[] vResourceTypes = vProduct.getAssignableResourcesI(vTechnology);
        ResourceI vResource = null;

        // Types are tried in the order the product returns them, and the first type with an
        // assigned resource wins. Returns null when none is assigned.
        for (int i = 0; i < vResourceTypes.length; i++) {
            vResource = this.getResourceByType(vResourceTypes[i]);

            if (vResource != null) {
                break;
            }
        }

        return vResource;
    }

    /**
     * getResourceByType
     * @param pType ResourceTypeI
     * @return ResourceI
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                operations of CCB classes that are used within the implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public com.welroro.Resource.bscs_core.external.ResourceI getResourceByType(ResourceTypeI pType) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        ResourceI vResource = null;

        // Only port, storage medium and equipment are held here; any other type gives null.
        if (pType == ResourceTypeI.port) {
            vResource = this.getPortI();
        } else if (pType == ResourceTypeI.storage_medium) {
            vResource = this.getStorageMediumI();
        } else if (pType == ResourceTypeI.equipment) {
            vResource = this.getEquipmentI();
        }

        return vResource;
    }

    /**
     * getResourceI returns the resource of this ContractedResource.
     * @return com.welroro.Resource.bscs_core.external.ResourceI
     * @throws com.welroro.ccb.func.ect.ComponentException Exception can be thrown by operations of CCB classes that are used within this class's implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws a subclass of ValidationException
     */
    public com.welroro.Resource.bscs_core.external.ResourceI getResourceI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        return this.getResource();
    }

    /**
     * getResourceRetentionTypeI
     * @return ResourceRetentionTypeI
     */
    public ResourceRetentionTypeI getResourceRetentionTypeI() {
        ResourceRetentionTypeI lRetentionType;

        // Individual retention takes the default storage medium mode from ContractSettings;
        // otherwise no retention is applied.
        if (ResourceSettings.isIndividualResourceRetentionSupported()) lRetentionType = ContractSettings.DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE;
        else
            lRetentionType = ResourceRetentionTypeI.NoRetention;

        return lRetentionType;
    }

    /**
     * getResourceRoleI
     * @return ContractedResourceRoleI
     */
    public ContractedResourceRoleI getResourceRoleI() {
        return ContractedResourceRoleI.NoRole;
    }

    public int getSeqNo() {
        return this._seqNo;
    }

    /**
     * Returns the state of this object.
     * 
     * @return 'O' for an original resource, 'R' for a replaced resource or 'D' if deleted
     */
    public String getState() {
        return this._state;
    }

    /**
     * getStorageMediumI returns the storage medium of the port or this.storageMediumNo.
     * Beware: In case of a removable storage medium, the port is not assigned.
     * @return com.welroro.Resource.bscs_core.external.StorageMediumI
     * @throws com.welroro.ccb.func.ect.ComponentException Exception can be thrown by operations of CCB classes that are used within this class's implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws a subclass of ValidationException
     */
    public StorageMediumI getStorageMediumI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        StorageMediumI vStorageMedium = this._storageMedium;

        // Resolve lazily and cache in the transient field
        if (vStorageMedium == null) {
            PortI lPort = this.getPortI();

            if (lPort != null) {
                vStorageMedium = lPort.getStorageMediumI();
            }

            String storMedNo = this.getStorageMediumNoI();


            // The port's medium is kept only if its serial number equals _storageMediumNo.
            // Otherwise a medium is read by that stored number, provided NullConversion does not
            // count it as null. This also happens when there is no port or the port has no medium.
            // Example: port medium "A" with stored number "B" leads to a query for "B". A stored
            // number counted as null keeps whatever the port gave, possibly null.
            if (((vStorageMedium == null) || (!vStorageMedium.getSerialNumberI().equals(storMedNo))) && !NullConversion.isNull(storMedNo)) {
                com.welroro.Topology.bscs_core.external.NetworkI networkI = this.getNetworkI();

                // create an expression builder
                org.eclipse.persistence.expressions.ExpressionBuilder eb = new org.eclipse.persistence.expressions.ExpressionBuilder();

                org.eclipse.persistence.expressions.Expression exp1I = eb.get("_serialNumber").equal(storMedNo);

                // The query is narrowed to this object's network only when a network is set;
                // without one, only the serial number is compared.
                if (networkI != null) {
                    org.eclipse.persistence.expressions.Expression exp2I = eb.get("_network").get("_id").equal(networkI.getIDI());
                    exp1I = exp1I.and(exp2I);
                }

                vStorageMedium = (StorageMediumI) com.welroro.ccb.sfw.application.AbstractFactory.readQueryObject(com.welroro.Resource.bscs_core.StorageMedium.class, exp1I, true);

                // Use an instance for update if this object is a clone for update
                if ((vStorageMedium != null) && this.isCloneForUpdate() && !vStorageMedium.isCloneForUpdate()) {
                    vStorageMedium = (StorageMediumI) vStorageMedium.getInstanceForUpdate();
                }
            }

            // A null result is stored too, but a null cache is resolved again on the next call.
            // postMerge (for existing objects) and postRefresh clear this cache.
            this._storageMedium = vStorageMedium;
        }

        return vStorageMedium;
    }

    public String getStorageMediumNoI() {
        return this._storageMediumNo;
    }

    /**
     * getTaskI
     * @return TaskI
     */
    public com.welroro.TaskManagement.bscs_core.external.TaskI getTaskI() {
        return null;
    }

    /**
     * getUserOfLastModificationI returns the value of userOfLastModification
     * @return String
     */
    public String getUserOfLastModificationI() {
        return this._userOfLastModification;
    }

    /**
     * getValidFromDateI returns the value of validFromDate
     * @return long
     */
    public long getValidFromDateI() {
        return CAASTimeConverter.toCAASTime(this._validFromDate);
    }

    /**
     * most CAAS object are initialized by this method
     * if parent constructor is overwritten,
     * initialize() must be called at the end of the constructor
     * @return void
     */
    protected void initialize() {

        // Generate the unique ID
        if (isNew()) {
            // Only new objects get an ID here; loaded objects keep their stored one.
            this.createUniqueId();
        }
    }

    /**
     * isOriginalResourceI
     * @return boolean
     */
    public boolean isOriginalResourceI() {
        return "O".equals(this._state);
    }

    /**
     * postBuild
     * @return void
     */
    public void postBuild() {
        initialize();
    }

    /**
     * postMerge
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void postMerge() throws com.welroro.ccb.func.ect.ComponentException {
        super.postMerge();

        // Remove transient references if this object was already merged into DB once.
        if (!isNew()) {
            this.cleanTransientReferences();
        }
    }

    protected void cleanTransientReferences() {
        this._storageMedium = null;
    }

    /**
     * postValidate
     * @return void
     */
    public void postValidate() {
        // Timestamps change only when the object was modified.
        if (getModified()) {
            this._modificationDate = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTime();

            // The creation date equals the first modification date. The user name is written only
            // for new objects.
            if (isNew()) {
                this._creationDate = this._modificationDate;
                this._userOfLastModification = com.welroro.ccb.sfw.application.ServiceContext.getCurrent().getUser().getName();
            }
        }
    }

    /**
     * preValidate
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void preValidate() throws com.welroro.ccb.func.ect.ComponentException {
        // Runs for new objects only. Persisted rows keep the HLR and network they already have.
        if (isNew()) {
            com.welroro.Resource.bscs_core.external.ResourceI vResource = this.getResourceI();
            com.welroro.Topology.bscs_core.external.NetworkI vNetwork = this.getNetworkI();
            ContractedCompositeProductI vConCompProductI = (ContractedCompositeProductI) this.getContractedElementI();

            // The product's network stands in only when there is neither a resource nor a network.
            // If the product has none either, validation ends here and neither HLR nor network is
            // set.
            if ((vResource == null) && (vNetwork == null)) {
                vNetwork = vConCompProductI.getNetworkI();

                if (vNetwork == null) {
                    return;
                }
            }

            if (this.getHLRI() == null) {
                HLRI vHLR = null;
                java.util.Vector<ContractedProductElement> cpes = ((com.welroro.Contract.bscs_core.ContractedCompositeProduct) vConCompProductI).getContractedProductElements();
                java.util.Iterator<ContractedProductElement> iterator = cpes.iterator();

                // The loop stops at the first product element that decides the HLR. An element
                // with directory numbers decides by its first number, and one without them by its
                // first port. An element with neither is skipped. Numbers of regulation class "U"
                // or "O" are also skipped, so the next element is tried. vHLR can still be null
                // after the break if the deciding resource reports no HLR.
                while (iterator.hasNext()) {
                    com.welroro.Contract.bscs_core.external.ContractedProductElementI cpeI = iterator.next();

                    java.util.Vector<com.welroro.Resource.bscs_core.external.ResourceI> dn_list = cpeI.getResourcesByTypeI(ResourceTypeI.directory_number);

                    if (!dn_list.isEmpty()) {
                        DirectoryNumberI dirNum = (DirectoryNumberI) dn_list.firstElement();

                        // For a number reserved for porting, the HLR comes from the porting
                        // information's current logical HLR, not from the number itself.
                        if ((dirNum instanceof PhoneNumber) && ((PhoneNumber) dirNum).isReservedForPorting()) {
                            // Beim SalesOrderPortInI wird das alte DirNo
                            // Objekt einem Port zugewiesen. Der Port und das
                            // DirNO_Objekt haben die gleiche HLR

                            vHLR = ((PhoneNumber) dirNum).getPortingInformation().getCurrentLogicalHLR().getHLRI();
                        } else {

                            com.welroro.Resource.bscs_core.external.ResourceRegulationI resReg = dirNum.getResourceRegulationI();

                            if ("U".equals(resReg.getResourceRegulationClassI())) {
                                // private Rufnr. conCompp kann auf frei gesetzten HLR hängen
                                continue;
                            } else if ("O".equals(resReg.getResourceRegulationClassI())) {
                                // private Rufnr. conCompp kann auf frei gesetzten HLR hängen
                                continue;
                            } else {
                                vHLR = dirNum.getHLRI();
                            }
                        }
                    } else {
                        java.util.Vector<com.welroro.Resource.bscs_core.external.ResourceI> port_list = cpeI.getResourcesByTypeI(ResourceTypeI.port);

                        if (!port_list.isEmpty()) {
                            vHLR = ((com.welroro.Resource.bscs_core.external.PortI) port_list.firstElement()).getHLRI();
                        } else {
                            continue;
                        }
                    }

                    break;
                }

                // nur explizit -. ansonsten automatisch ueber Resource
                if (vHLR == null) vHLR = vNetwork.getHLRsI().firstElement();

                // vHLR is the HLR found above or, failing that, the first HLR of vNetwork.
                // Vector.firstElement throws NoSuchElementException when the network lists no HLR.
                this.setHLR(vHLR);
            }

            // The network is stored last, whether it came from this object or from the contracted
            // product.
            this.setNetworkI(vNetwork);
        }
    }

    /**
     * Replace the dealer of current contracted resource.
     * 
     * @param pDealer
     * @throws ComponentException
     * @throws ValidationException
     */
    public void replaceDealer(DealerOrgNodeI pDealer) throws ComponentException, ValidationException {

        ResourceI vResource = this.getResource();

        if (vResource instanceof ContractResourceI) {
            ContractResourceI vContractResource = (ContractResourceI) vResource;
            vContractResource.setDealerI(pDealer);
        }

    }

    /**
     * setActivationDate sets the value of activationDate
     * @param pDate long
     * @return void
     */
    public void setActivationDate(long pDate) {
        this._activationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    /**
     * setActivationDateI sets the value of activationDate
     * @param pDate long
     * @return void
     */
    public void setActivationDateI(long pDate) {
        this.setActivationDate(pDate);
    }

    /**
     * setContract sets the counterpart role customerContract
     * @param pCustomerContract Contract
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                operations of CCB classes that are used within the implementation
     */
    public void setContract(Contract pCustomerContract) throws com.welroro.ccb.func.ect.ComponentException {
        FWValueHolder.setValue(this._contract, pCustomerContract, this);
    }

    /**
     * setCreationDate
     * @param pCreationDate java.sql.Timestamp
     * @return void
     */
    protected void setCreationDate(java.sql.Timestamp pCreationDate) {
        this._creationDate = pCreationDate;
    }

    /**
     * setDeactivationDate sets the value of deactivationDate
     * @param pDate long
     * @return void
     */
    public void setDeactivationDate(long pDate) {
        this._deactivationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    /**
     * setDeactivationDateI sets the value of deactivationDate
     * @param pDate long
     * @return void
     */
    public void setDeactivationDateI(long pDate) {
        this.setDeactivationDate(pDate);
    }

    /**
     * setEquipmentI assigns equipment
     * @param pEquipment ResourceI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException Exception can be thrown by operations of CCB classes that are used within this class's
     * implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws a subclass of ValidationException
     */
    public void setEquipmentI(com.welroro.Resource.bscs_core.external.ResourceI pEquipment) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        // Assigning equipment twice is rejected; to replace it, the value holder must be cleared
        // by other means.
        if (this.getEquipmentI() != null) { throw new com.welroro.ccb.func.ect.ValidationException("Contract.EquipmentAlreadyAssigned"); }

        com.welroro.ccb.sfw.persistence.FWValueHolder.setValue(this._equipment, pEquipment, this);
    }

    /**
     * setHLR assigns hLR
     * @param pHLR HLRI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void setHLR(HLRI pHLR) throws com.welroro.ccb.func.ect.ComponentException {
        FWValueHolder.setValue(this._physicalHLR, pHLR, this);
    }

    /**
     * setHLRI assigns hLR
     * @param pHLR HLRI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public void setHLRI(HLRI pHLR) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        com.welroro.Resource.bscs_core.external.PortI vPort = this.getPortI();

        // With a port assigned, the HLR must equal the port's HLR. Without a port, any HLR is
        // accepted.
        if ((vPort != null) && !vPort.getHLRI().equals(pHLR)) { throw new com.welroro.ccb.func.ect.ValidationException("Contract.HLROfResourceNotCompatible"); }

        this.setHLR(pHLR);
    }

    /**
     * setNetworkI assigns network
     * @param pNetwork NetworkI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void setNetworkI(com.welroro.Topology.bscs_core.external.NetworkI pNetwork) throws com.welroro.ccb.func.ect.ComponentException {
        com.welroro.ccb.sfw.persistence.FWValueHolder.setValue(this._network, pNetwork, this);
    }

    /**
     * Sets state to "O" or "R" dependent on parameter.
     * 
     * @param pIsOriginal TRUE sets "O", FALSE sets "R"
     */
    public void setOriginalResource(boolean pIsOriginal) {
        if (pIsOriginal) {
            this._state = "O";
        } else {
            this._state = "R";
        }
    }

    /**
     * setPortI assigns port
     * @param pPort ResourceI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                    this exception
     */
    public void setPortI(com.welroro.Resource.bscs_core.external.ResourceI pPort) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        // A null argument also fails here, since instanceof is false for null.
        if (!(pPort instanceof PortI)) { throw new ValidationException("CMS.Contract.PortRequired"); }

        // A port can be assigned only once through this method.
        if (this.getPortI() != null) { throw new com.welroro.ccb.func.ect.ValidationException("Contract.PortAlreadyAssigned"); }

        com.welroro.Resource.bscs_core.external.PortI vPort = (com.welroro.Resource.bscs_core.external.PortI) pPort;
        this.setPort(vPort);
    }

    /**
     * setPredecessor
     * @param pConResource ContractedResourceI
     * @return void
     */
    public void setPredecessor(ContractedResourceI pConResource) {
    }

    /**
     * setReasonForReplacementI assigns reasonForReplacement role
     * @param pReason Reason
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException exception can be thrown
     */
    public void setReasonForReplacementI(com.welroro.CommonDomain.bscs_core.external.ReasonI pReason) throws com.welroro.ccb.func.ect.ComponentException {
        com.welroro.ccb.sfw.persistence.FWValueHolder.setValue(this._reason, pReason, this);
    }

    /**
     * setResource sets a resource.
     * @param pResource ResourceI
     * @return void
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException Subclasses:
     * Contract.InvalidResourceType=Invalid resource type.
     */
    public void setResource(com.welroro.Resource.bscs_core.external.ResourceI pResource) 
    
    
    throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

        // A null pResource throws NullPointerException here.
        ResourceTypeI vType = pResource.getResourceTypeI();

        // Dispatches on the numeric type value: 1 port, 2 storage medium, 4 equipment. Any other
        // value is rejected with Contract.InvalidResourceType.
        switch (vType.value()) {
            case ResourceTypeI._port:

                // Unlike setPortI, this path replaces an existing port without a check. It also
                // copies the port's storage medium, or clears the stored serial number if the port
                // has none.
                PortI vPort = (PortI) pResource;
                this.setPort(vPort);

                StorageMediumI vMedium = vPort.getStorageMediumI();
                this.setStorageMedium(vMedium);
                
                break;

            case ResourceTypeI._storage_medium:

                // A storage medium brings its port along only if it has one. The medium's network
                // is set afterwards, so it overrides the network taken from that port.
                vMedium = (StorageMediumI) pResource;

                vPort = vMedium.getPortI();
                if (vPort != null) this.setPort(vPort);
                this.setStorageMedium(vMedium);

                this.setNetworkI(vMedium.getNetworkI());

                break;

            case ResourceTypeI._equipment:
                // Equipment can be assigned only once; a second assignment throws
                // ValidationException.
                this.setEquipmentI(pResource);
                break;

            default:
                throw new ValidationException("Contract.InvalidResourceType");
        }

    }

    /**
     * setResourceI sets a resource.
     * 
     * @param pResource ResourceI
     * @throws ComponentException
     * @throws ValidationException
     */
    public void setResourceI(com.welroro.Resource.bscs_core.external.ResourceI pResource) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        this.setResource(pResource);
    }

    /**
     * setRoleI
     * @param pRole ContractedResourceRoleI
     * @return void
     */
    public void setRoleI(ContractedResourceRoleI pRole) {
    }

    /**
     * setSeqNo stamp a sequence number to this ContractedResourcesProperties object
     * 
     * @param pSeqNo the sequence number to set for this ContractedResourcesProperties object
     * @return void
     * @throws ComponentException
     */
    public void setSeqNo(int pSeqNo) throws ComponentException {
        // A sequence number can be stamped only while the current one counts as null under
        // NullConversion. A second call throws ComponentException.
        if (NullConversion.isNull(this._seqNo)) {
            this._seqNo = pSeqNo;
        } else {
            throw new com.welroro.ccb.func.ect.ComponentException("CommonDomain.Method.NotSupported", new Object[] { "SetSeqNo. Not supported yet!" });
        }
    }

    /**
     * setStorageMediumNoI
     * @param pStorageMediumNo String
     * @return void
     */
    public void setStorageMediumNoI(String pStorageMediumNo) {
        this._storageMediumNo = pStorageMediumNo;
    }

    /**
     * setTaskI
     * @param pTask TaskI
     * @return void
     */
    public void setTaskI(com.welroro.TaskManagement.bscs_core.external.TaskI pTask) {
    }

    /**
     * setValidFromDate sets the value of validFromDate
     * @param pDate long
     * @return void
     */
    protected void setValidFromDate(long pDate) {
        this._validFromDate = CAASTimeConverter.toTimestamp(pDate);
    }

    /**
     * @param pDate long
     * @return void
     */
    public void setValidFromDateI(long pDate) {
        setValidFromDate(pDate);

        ContractedCompositeProductI vConProductI = this.getCustomerContract().
                                                                                      getContractedCompositeProductI();
        ContractedCompositeProduct vConProduct = (ContractedCompositeProduct) vConProductI;
        // After the date change, the composite product's transient references are dropped, so
        // cached values are not reused. This requires a contract with a composite product.
        vConProduct.cleanTransientReferences();
    }

    /**
     * getProfileI
     * @return ProfileI
     */
    public ProfileI getProfileI() {
        return null;
    }

    /**
     * setLinkedResourceI
     * @param pLinkedNumber ResourceI
     * @return void
     */
    public void setLinkedResourceI(ResourceI pLinkedNumber) {
    }

    /**
     * Releases the currently assigned port and assigns the next free port
     * of the given HLR.
     * 
     * @param pHLR
     * @param pResourceType is this SIM or SM ?
     * @param pResourceRegulation
     * @param pProperties
     * @throws ComponentException
     * @throws ValidationException
     */
    public void setNotLinkedResource(HLRI pHLR, ResourceTypeI pResourceType, ResourceRegulationI pResourceRegulation, KeyValueI[] pProperties) throws ComponentException, ValidationException {

        // check if there is an already assigned port to contractedcompositeproduct 

        if (this.getPortI() != null) {

            // Order matters: the current port is released from the contract before a new one is
            // searched. Its retention type comes from pProperties, or
            // DEFAULT_PRODUCT_PORT_RETENTION_MODE when none is found. If the port cannot be
            // removed, ValidationException is thrown before anything new is assigned.
            ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(
                                                                                                                this.getPortI().getResourceTypeI(), pProperties);

            if (vRetentionType == null) {

                vRetentionType = ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE;

            }

            if (!((ContractResourceI) this.getPortI()).removeFromContractI(
                                                                          this.getCustomerContract().getIDI(), vRetentionType, true)) {
                throw new ValidationException("Contract.ResourceNotRemovableFromContract");
            }
        }

        // The next free port must match the network and HLR of pHLR and the given resource
        // regulation. The product's technology flavour is passed along as well.
        long vNetworkID = pHLR.getNetworkI().getIDI();
        long vHLRID = pHLR.getIDI();

        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("NetworkId", vNetworkID);
        attr.put("ResourceRegulationId", pResourceRegulation.getIDI());
        attr.put("HLRId", vHLRID);

        TechnologyFlavourI lTechnologyFlavourI = this.getCustomerContract().
                                                     getContractedCompositeProductI().getTechnologyFlavourI();

        // care: Resource can be only a SIM or a PortObject 
        com.welroro.Resource.bscs_core.external.ResourceI vResourceI = ContractAdministrator.getInstance().getResourceAdministrator().getNextResourceI(
                                                                                                         ResourceTypeI.port, QueryModeI.qm_normal, lTechnologyFlavourI.getIDI(), attr);


        // The lookup always asks for ResourceTypeI.port. pResourceType only picks the error code;
        // a type value of 2 gives "RC6745-002".
        if (vResourceI == null) { throw new ComponentException(getResourceNotFoundErrorCode(pResourceType)); }

        PortI vPort;

        // assignToContractI is called on an update instance; a result that is not one is converted
        // first.
        if (!vResourceI.isCloneForUpdate()) {
            vPort = (PortI) vResourceI.getInstanceForUpdate();
        }
        else {
            vPort = (PortI) vResourceI;
        }

        // assign the  port|SIM to contract 
        if (!vPort.assignToContractI(this.getCustomerContract().getIDI())) {
            throw new ValidationException("Contract.ResourceCouldNotBeAssigned", new Object[] { vResourceI.getPublicKey(),
                    vResourceI.getResourceTypeI().toString() });
        }
        // setPort also replaces network and HLR with those of the newly assigned port.
        this.setPort(vPort); // setzt dann auch die HLR

    }

    /**
     * Builds the not-found code from the type value, padded with zeros. Value 4 gives
     * "RC6745-004", value 12 gives "RC6745-012". A null type or a negative value leaves the plain
     * "RC6745".
     */
    public static String getResourceNotFoundErrorCode(ResourceTypeI type) {
        String code = RC_RESOURCE_NOT_FOUND;

        if (type != null) {
            int number = type.value();
            if (number < 10 && number >= 0) {
                code = code + "-00" + Integer.toString(number);
            } else if (number >= 10) {
                code = code + "-0" + Integer.toString(number);
            }
        }

        return code;
    }

    /**
     * @param pPort
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void setPort(PortI pPort) throws ComponentException, ValidationException {
        // Network and HLR are copied from the port before the port itself is stored. A null port
        // clears only the port; network and HLR keep their previous values.
        if (pPort != null) {
            this.setNetworkI(pPort.getNetworkI());
            this.setHLR(pPort.getHLRI());
        }

        FWValueHolder.setValue(this._port, pPort, this);
    }

    /**
     * Sets the requested state (2 activate, 4 deactivate) and, on deactivation,
     * removes the resource from the contract applying the retention type.
     * 
     * @param pState 2 for activate, 4 for deactivate
     * @param pProperties properties used to determine the retention type
     * @param pActionId the provisioning action
     * @see ContractI#isGmdSupported
     */
    protected void setRequestedState(int pState, KeyValueI[] pProperties, int pActionId) throws ComponentException, ValidationException {
        // With GMD support, only "a" or "d" is recorded here. Without it, activation changes
        // nothing and deactivation stamps the current server time as deactivation date.
        if (pState == ContractedResourcesPropertiesI.Active) {
            // activate
            if (this.getCustomerContract().getContractType().isGmdSupported()) {
                this._requestedState = "a";
            }
        } else if (pState == ContractedResourcesPropertiesI.Deactive) {
            // deactivate
            if (this.getCustomerContract().getContractType().isGmdSupported()) {
                this._requestedState = "d";
            }
            else {
                this.setDeactivationDate(ServerTime.getCurrentTimeAsLong());
            }

            // Level contracts keep their resources; no retention is applied.
            if (this.getCustomerContract().isLevelContractI()) {
                return;
            }

            ResourceI lResource = this.getResourceI();

            // Only resources implementing ContractResourceI can be removed from the contract.
            if (!(lResource instanceof ContractResourceI)) {
                return;
            }

            ContractResourceI vResource = (ContractResourceI) lResource;

            if ((vResource.getResourceTypeI() == ResourceTypeI.storage_medium) && (pActionId == ContractSettings.PRODUCT_PORT_CHANGE)) {
                // With no HLR assigned, retention below still runs.
                if ((this.getHLRI() != null) && ((this.getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) || (this.getHLRI().getPortOwnerI() == HLRI.NetworkOwnsPort))) {
                    // No resource retention for the storage medium on a port change for these port owners
                    return;
                }
            }

            // The retention type from pProperties takes precedence; otherwise
            // getResourceRetentionTypeI decides.
            ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(
                                                                                                                vResource.getResourceTypeI(), pProperties);

            if (vRetentionType == null) {
                vRetentionType = this.getResourceRetentionTypeI();
            }

            // A failed removal is only logged. The requested state or deactivation date set above
            // stays in place.
            if (!vResource.removeFromContractI(this.getCustomerContract().getIDI(), vRetentionType, this.getCustomerContract().getContractType().isGmdSupported())) {
                _log.warning("Could not perform resource retention for resource with id " + vResource.getIDI());
            }
        } else {
            throw new IllegalArgumentException("Unsupported request state " + pState + " for contracted device.");
        }
    }

    /**
     * Sets the requested state (2 activate, 4 deactivate) without resource retention.
     */
    protected void setRequestedState(int pState) throws ComponentException, ValidationException {
        // Same state handling as the variant with properties, but the resource is never removed
        // from the contract.
        if (pState == ContractedResourcesPropertiesI.Active) {
            // activate
            if (this.getCustomerContract().getContractType().isGmdSupported()) {
                this._requestedState = "a";
            }
        } else if (pState == ContractedResourcesPropertiesI.Deactive) {
            // deactivate
            if (this.getCustomerContract().getContractType().isGmdSupported()) {
                this._requestedState = "d";
            }
            else {
                this.setDeactivationDate(ServerTime.getCurrentTimeAsLong());
            }
        } else {
            throw new IllegalArgumentException("Unsupported request state " + pState + " for contracted device.");
        }
    }

    /**
     * @param pStorageMedium
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void setStorageMedium(StorageMediumI pStorageMedium) throws ComponentException, ValidationException {

        // A null medium clears the stored serial number, while the cached medium field is left
        // unchanged.
        if (pStorageMedium != null) {
            this.setStorageMediumNoI(pStorageMedium.getSerialNumberI());
            this._storageMedium = pStorageMedium;
        } else {
            this.setStorageMediumNoI("");

        }

    }

    /**
     * setVPNI
     * @param pVPN VirtualPrivateNetworkI
     * @return void
     */
    public void setVPNI(VirtualPrivateNetworkI pVPN) {
    }

    /**
     * postRefresh
     * @throws com.welroro.ccb.func.ect.ComponentException this exception can be thrown by
     *                 operations of CCB classes that are used within the implementation
     * @throws com.welroro.ccb.func.ect.ValidationException This class throws subclasses of
     *                     this exception
     */
    public void postRefresh() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        super.postRefresh();

        // Unlike postMerge, a refresh always drops the cached storage medium.
        cleanTransientReferences();
    }

    /**
     * getSimID
     * @return int
     */
    public int getSimID() {
        return this._runningNumber;
    }

    /**
     * setSimID
     * @param pRunningNumber int
     * @return void
     */
    public void setSimID(int pRunningNumber) {
        this._runningNumber = pRunningNumber;
    }

    public void setState(String pState) {
        this._state = pState;
    }

    public PortI getOriginalPort() {
        return (Port) this._originalPort.getValue();
    }

    public void setOriginalPort(PortI pPort) {
        this._originalPort.setValue(pPort);
    }

    // class specific methods -----------------------------------------------
}
