package com.welroro.Resource.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.persistence.PPort;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PhysicalHLRAddressI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A Port in Resource is used to model the Resource type Port. A Port may be linked to a Storage Medium
 * and to a Directory Number and is addressed through a physical HLR address.
 *
 * @see StorageMedium
 */
public class Port extends ContractResource implements PortI, ReadParameterizable {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/Port.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected String _portNumber;
    protected ValueHolderInterface _storageMedium, _directoryNumber;
    protected Timestamp _activationDate, _deactivationDate;
    protected long _parameterValueId;
    protected ValueHolderInterface _parameterValueNodes;
    protected String _authenticationKey;
    protected String _encryptionKey;
    protected String _transportKey;
    protected long _capacity;
    protected long _availableCapacity;
    protected boolean _isExternal;

    protected ValueHolderInterface _physicalHLRAddress;

    public Port() {
        _portNumber = "";
        _storageMedium = new ValueHolder();
        _directoryNumber = new ValueHolder();
        _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        // Long.MIN_VALUE marks the node id and both capacities as unset. Capacity counting skips
        // an unset available capacity.
        _parameterValueId = Long.MIN_VALUE;
        // Starts with an empty vector so the node getters find a collection before anything is
        // set.
        _parameterValueNodes = new ValueHolder(new Vector(2));
        _authenticationKey = "";
        _encryptionKey = "";
        _transportKey = "";
        _capacity = Long.MIN_VALUE;
        _availableCapacity = Long.MIN_VALUE;
        _isExternal = true; /* Default value */
        _physicalHLRAddress = new ValueHolder();
    }

    @Override
    public boolean assignToContract(final long pContractId,
            final boolean pAssignLinkedResources)
            throws ComponentException, ValidationException {
        // Dates, the directory number link and capacity change only when the superclass reports a
        // successful assignment. A refused assignment leaves them as they were.
        final boolean isAssigned = super
                .assignToContract(pContractId, pAssignLinkedResources);

        if (isAssigned == true) {
            // Truncates the current time to whole minutes, e.g. 10:42:37.512 becomes 10:42:00.000.
            final Calendar lCalendar = Calendar.getInstance();
            lCalendar.set(Calendar.MILLISECOND, 0);
            lCalendar.set(Calendar.SECOND, 0);

            // Set activation date as current date (with seconds and milliseconds set to zero) and deactivation date to DateTime_Null
            setActivationDateI(lCalendar.getTimeInMillis());
            // Long.MIN_VALUE is the value these setters take for the null date and time.
            setDeactivationDateI(Long.MIN_VALUE);

            final DirectoryNumberI lDirectoryNumber = getDirectoryNumberI();
            // If the HLR port owner is 2, a directory number is set and the
            // technology is storage medium driven, reset the directory number
            if (getHLRI().getPortOwnerI() == HLRI.StorageMediumOwnsPort
                    && null != lDirectoryNumber && getNetworkI()
                    .getTelecomTechnologyI().isStorageMediumDrivenI()) {
                setDirectoryNumberI(null);
            }

            // Update state of the Port to active, if port capacity is supported
            updateContractResourceState(this, ResourceStateI.rs_active);

        }

        return isAssigned;
    }

    @Override
    public boolean deassignFromContract(final long pContractId,
            final boolean pDeassignLinkedResources) throws ComponentException,
            ValidationException {

        final boolean isDeassigned = super.deassignFromContract(pContractId,
                pDeassignLinkedResources);

        if (isDeassigned == true) {
            // Both dates are reset only after a successful deassignment.
            setActivationDateI(Long.MIN_VALUE);
            setDeactivationDateI(Long.MIN_VALUE);
            if (isPortCapacitySupportedByTheTechnology()) {
                incrementAvailableCapacity();
            }
        }

        return isDeassigned;
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPort.class);
    }

    /**
     * Returns the date and time the Port was activated.
     *
     * @return Returns the time or datetime_null if the Port is not active.
     * @see #setActivationDateI
     * @see #setStateI
     */
    @Override
    public long getActivationDateI() {
        return CAASTimeConverter.toCAASTime(_activationDate);
    }

    /**
     * Returns the date and time the Port was deactivated.
     *
     * @return Returns the time or datetime_null if no deactivation date is set.
     * @see #setDeactivationDateI
     * @see #setStateI
     */
    @Override
    public long getDeactivationDateI() {
        return CAASTimeConverter.toCAASTime(_deactivationDate);
    }

    @Override
    public String getDescriptionI() {
        return _portNumber;
    }

    @Override
    public DirectoryNumberI getDirectoryNumberI() {
        return (DirectoryNumberI) FWValueHolder.getValue(_directoryNumber);
    }

    @Override
    protected List<ContractResource> getLinkedResources()
            throws ComponentException, ValidationException {
        // For storage medium or equipment driven technologies, the superclass list is replaced
        // rather than extended. It becomes the storage medium, and for equipment driven ones the
        // directory number as well. If neither is linked, the superclass list is returned
        // unchanged.
        List list = super.getLinkedResources();
        TelecomTechnologyI technology = getNetworkI().getTelecomTechnologyI();
        if (technology.isStorageMediumDrivenI() || technology.isEquipmentDrivenI()) {
            StorageMediumI sm = getStorageMediumI();
            if (sm != null) {
                list = new ArrayList<ContractResource>(1);
                list.add(sm);
            }
            // The directory number counts as linked only for equipment driven technologies.
            if (technology.isEquipmentDrivenI()) {
                DirectoryNumberI dn = getDirectoryNumberI();
                if (dn != null) {
                    // A new list is needed only when no storage medium created one above.
                    // Otherwise the number is appended after the storage medium.
                    if (sm == null) {
                        list = new ArrayList<ContractResource>(1);
                    }
                    list.add(dn);
                }
            }
        }
        return list;
    }

    @Override
    public String getNameForPKey() { return "MAX_RA_PORT_ID"; }

    /**
     * Returns the Port Number.
     *
     * @return Returns Port Number.
     * @see #setPortNumberI
     */
    @Override
    public String getPortNumberI() {
        return _portNumber;
    }

    @Override
    public StorageMediumI getStorageMediumI() {
        return (StorageMediumI) FWValueHolder.getValue(_storageMedium);
    }

    @Override
    protected boolean isSharingAllowed() {
        // Sharing is allowed if either the superclass or the port template allows it. A missing
        // template leaves the superclass answer unchanged.
        boolean lSharingAllowed = super.isSharingAllowed();

        if (lSharingAllowed == false) {
            final PortTemplateI portTempl = (PortTemplateI) getResourceTemplateI();
            if (null != portTempl) {
                if (portTempl.isSharingAllowedI() == true) {
                    lSharingAllowed = true;
                }
            }
        }

        return lSharingAllowed;
    }

    @Override
    public boolean removeFromContract(long pContractId,
                                      ResourceRetentionTypeI pRetentionType, boolean pProvisioned,
                                      boolean pRemoveLinkedResource) throws ComponentException,
            ValidationException {
        // The numbering plan is looked up before the resource is removed from the contract.
        Network network = (Network) getNetworkI();
        ResourceRegulation resourceRegulation = (ResourceRegulation) getResourceRegulationI();
        NetworkNumberingPlan networkNumberingPlan = network.getNetworkNumberingPlan(resourceRegulation);
        // A missing numbering plan aborts before anything is removed from the contract.
        if (networkNumberingPlan == null) {
            throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase",
                    new Object[]{network.getShortDescriptionI(),
                            resourceRegulation.getDescriptionI()});
        }

        int resetPeriod = networkNumberingPlan.getResetPeriod();

        // A negative reset period forces NoRetention. The replaced value is what the superclass
        // receives and what drives the date handling below, so the caller's retention type is
        // ignored in both places.
        if (resetPeriod < 0) {
            pRetentionType = ResourceRetentionTypeI.NoRetention;
        }

        final boolean isRemoved = super.removeFromContract(pContractId,
                pRetentionType, pProvisioned, pRemoveLinkedResource);

        // When no storage medium is linked, the dates stay untouched even after a successful
        // removal.
        if (getStorageMediumI() == null) {
            return isRemoved;
        } else {
            if (isRemoved == true) {

                // Truncated to whole minutes, e.g. 10:42:37.512 becomes 10:42:00.000.
                final Calendar lCalendar = Calendar.getInstance();
                lCalendar.set(Calendar.MILLISECOND, 0);
                lCalendar.set(Calendar.SECOND, 0);

                // If retention type is NoRetention, reset the activation date
                // and set the deactivation date to the current date (with seconds and milliseconds set to zero)
                if (pRetentionType == ResourceRetentionTypeI.NoRetention) {
                    setActivationDateI(Long.MIN_VALUE);
                    setDeactivationDateI(lCalendar.getTimeInMillis());
                }
                // If retention type is Withhold, do the same
                else if (pRetentionType == ResourceRetentionTypeI.Withhold) {
                    setActivationDateI(Long.MIN_VALUE);
                    setDeactivationDateI(lCalendar.getTimeInMillis());
                }
                // Otherwise set both activation and deactivation date as invalid (default) date.
                else {
                    setActivationDateI(Long.MIN_VALUE);
                    setDeactivationDateI(Long.MIN_VALUE);
                }
            }
        }
        return isRemoved;
    }

    @Override
    public void setActivationDateI(final long pTime) {
        _activationDate = CAASTimeConverter.toTimestamp(pTime);
    }

    /**
     * Sets the date and time the Port was deactivated for the last time.
     *
     * @param pTime The deactivation time.
     * @see #getDeactivationDateI
     * @see #setStateI
     */
    @Override
    public void setDeactivationDateI(final long pTime) {
        _deactivationDate = CAASTimeConverter.toTimestamp(pTime);
    }

    /**
     * Sets Port Number.
     *
     * @param pNumber The new Port number.
     * @see #getPortNumberI
     */
    @Override
    public void setPortNumberI(final String pNumber) {
        _portNumber = pNumber;
    }

    /**
     * Sets the StorageMedium of this Port.
     */
    @Override
    public void setStorageMediumI(final StorageMediumI pStorageMedium)
            throws ComponentException, ValidationException {

        FWValueHolder.setValue(_storageMedium, pStorageMedium, this);

    }

    public void setDirectoryNumberI(DirectoryNumberI pDirectoryNumberI) throws ComponentException, ValidationException {
        FWValueHolder.setValue(_directoryNumber, pDirectoryNumberI, this);
    }

    @Override
    public void decrementAvailableCapacityI() throws ComponentException, ValidationException {
        // Counting is skipped while the available capacity is unset (Long.MIN_VALUE). Otherwise it
        // may not drop below zero, e.g. 1 becomes 0 and a further call throws.
        if (_availableCapacity != Long.MIN_VALUE) {
            if (_availableCapacity == 0) {
                throw new ValidationException("Resource.Port.AvailCapacity");
            }
            _availableCapacity--;
        }
    }

    /**
     * Getter method for attribute _authenticationKey.
     *
     * @return Returns the authentication key.
     */
    @Override
    public String getAuthenticationKeyI() {
        return _authenticationKey;
    }

    /**
     * Getter method for attribute _availableCapacity.
     *
     * @return Returns the available capacity.
     */
    @Override
    public long getAvailableCapacityI() {
        return _availableCapacity;
    }

    /**
     * Getter method for attribute _capacity.
     *
     * @return Returns the capacity.
     */
    @Override
    public long getCapacityI() {
        return _capacity;
    }

    /**
     * Getter method for attribute _encryptionKey.
     *
     * @return Returns the encryption key.
     */
    @Override
    public String getEncryptionKeyI() {
        return _encryptionKey;
    }

    /**
     * Gets the public key of the interface.
     */
    @Override
    public String getPublicKey() {
        return getPortNumberI();
    }

    /**
     * Getter method for attribute _transportKey.
     *
     * @return Returns the transport key.
     */
    @Override
    public String getTransportKeyI() {
        return _transportKey;
    }

    public void incrementAvailableCapacity() throws ComponentException, ValidationException {
        if (_availableCapacity != Long.MIN_VALUE) {
            // Available capacity may not grow past the capacity, e.g. capacity 5 with 5 available
            // throws.
            if (_availableCapacity >= _capacity) {
                throw new ValidationException("Resource.Port.ReachedPortCapacity");
            }
            _availableCapacity++;
        }
    }

    @Override
    public boolean isAllowedToBeUsedI(final long pContractId)
            throws ComponentException, ValidationException {
        // The capacity check can only turn the superclass answer from allowed to refused, never
        // the other way.
        boolean isAllowed = super.isAllowedToBeUsedI(pContractId);

        if (isAllowed == true) {
            // If port capacity is supported and available capacity of port is 0, reply that the resource
            // is not allowed to be used
            if ((true == isPortCapacitySupportedByTheTechnology()) && (_availableCapacity == 0)) {
                isAllowed = false;
            }
        }

        return isAllowed;
    }

    @Override
    public boolean isExternalI() {
        return _isExternal;
    }

    public void setExternalI(boolean pIsExternal) {
        _isExternal = pIsExternal;
    }

    /**
     * Decided solely by the capacity flag of the port template. Without a template, capacity is
     * never counted.
     */
    private boolean isPortCapacitySupportedByTheTechnology() {
        PortTemplateI templateI = (PortTemplateI) getResourceTemplateI();
        if (templateI != null) {
            return templateI.isPortCapacityUsedI();
        }
        return false;
    }

    /**
     * Setter method for attribute _authenticationKey.
     *
     * @param pKey The key to be set.
     */
    @Override
    public void setAuthenticationKeyI(final String pKey) {
        _authenticationKey = pKey;
    }

    /**
     * Setter method for attribute _availableCapacity.
     *
     * @param pAvailableCapacity The new available Capacity.
     * @throws ValidationException
     */
    @Override
    public void setAvailableCapacityI(final long pAvailableCapacity)
            throws ComponentException, ValidationException {
        // Accepts 0 to _capacity inclusive, e.g. capacity 10 accepts 0 to 10 and rejects -1 or 11.
        // While the capacity is unset (Long.MIN_VALUE), every value is rejected, so setCapacityI
        // must come first.
        if (pAvailableCapacity < 0) {
            throw new ValidationException("Resource.Port.AvailCapacity");
        }

        // The available capacity must not exceed the port capacity
        if (_capacity < pAvailableCapacity) {
            throw new ValidationException("Resource.Port.AvailCapacity");
        } else {
            _availableCapacity = pAvailableCapacity;
        }
    }

    /**
     * Setter method for attribute _capacity.
     *
     * @param pCapacity          The new port capacity.
     * @param pAvailableCapacity The new available Capacity.
     * @throws ValidationException
     */
    @Override
    public void setCapacityI(final long pCapacity, final long pAvailableCapacity)
            throws ComponentException, ValidationException {
        // Both values are set together and only if available does not exceed capacity, e.g. (10,
        // 4) is stored, while (4, 10) throws and leaves both fields unchanged.
        if (pCapacity < pAvailableCapacity) {
            throw new ValidationException("Resource.Port.AvailCapacity");
        } else {
            _capacity = pCapacity;
            _availableCapacity = pAvailableCapacity;
        }
    }

    /**
     * Setter method for attribute _encryptionKey.
     *
     * @param pKey The key to be set.
     */
    @Override
    public void setEncryptionKeyI(final String pKey) {
        _encryptionKey = pKey;
    }

    /**
     * Sets the physical HLR address determined by the given HLR and resource regulation.
     */
    @Override
    public void setPhysicalHLRAddressI(HLRI pHLR,
                                       ResourceRegulationI pResourceRegulation) throws ComponentException,
            ValidationException {
        if (pHLR == null) {
            throw new ValidationException("Resource.Port.HLRIsNull");
        }

        if (pResourceRegulation == null) {
            throw new ValidationException("Resource.Port.ResourceRegulationIsNull");
        }

        // Both arguments are required. The address is looked up on the HLR for the given
        // regulation, and an unknown pairing throws instead of clearing the current link.
        final PhysicalHLRAddressI vPHLR = pHLR.getPhysicalHLRAddressI(pResourceRegulation);

        if (vPHLR == null) {
            throw new ValidationException("Resource.Port.InvalidHLRAndResourceRegulation");
        } else {
            // getHLRI and getResourceRegulationI read back through this address, so it is the only
            // place a Port holds its HLR and regulation.
            FWValueHolder.setValue(_physicalHLRAddress, vPHLR, this);
        }
    }

    @Override
    public void setTemplateI(final ResourceTemplateI pTemplate) throws ComponentException,
            ValidationException {
        // A null template is rejected here, before the superclass is called.
        if (pTemplate == null) {
            throw new ValidationException("Resource.ContractResource.TemplateIsNull");
        } else {
            super.setTemplateI(pTemplate);
        }
    }

    /**
     * Setter method for attribute _transportKey.
     *
     * @param pKey The key to be set.
     */
    @Override
    public void setTransportKeyI(final String pKey) {
        _transportKey = pKey;
    }

    /**
     * Sets the state of the contract resource if port capacity is supported,
     * and updates the port capacity accordingly (decreased when the state is
     * rs_active, increased otherwise).
     */
    public void updateContractResourceState(final ContractResource resourceImpl,
                                            final ResourceStateI state) throws ComponentException,
            ValidationException {

        // Does nothing unless the port template uses capacity. Otherwise the state is set before
        // the counter moves, so a capacity error still leaves the new state set.
        if (isPortCapacitySupportedByTheTechnology() == true) {
            // The template check uses this Port, but state and capacity change on resourceImpl. It
            // must be a Port, or the casts throw ClassCastException.
            final PortI portHelper = (PortI) resourceImpl;
            portHelper.setStateI(state);
            // If it is "active" state, then port capacity is decreased
            if (state == ResourceStateI.rs_active) {
                portHelper.decrementAvailableCapacityI();
            }
            // Otherwise, port capacity is increased
            else {
                final Port obj = (Port) portHelper;
                obj.incrementAvailableCapacity();
            }
        }
    }

    @Override
    public Vector<ParameterValueNode> getCurrentParameterValueNodes() {
        // Unlike getCurrentParameterValueNodesI, this returns every node, including later entries
        // of multiple entry nodes, and does not check the node id. Each node is pointed back at
        // this Port before it is returned.
        Vector<ParameterValueNode> vParameterValueNodesI = (Vector) FWValueHolder
                .getValue(_parameterValueNodes);

        final Iterator<ParameterValueNode> vIter = vParameterValueNodesI.iterator();
        while (vIter.hasNext()) {
            final ParameterValueNode vNode = vIter.next();
            vNode.setParameterizable(this);
        }
        return vParameterValueNodesI;
    }

    /**
     * The set of current ParameterValueNodes. Multiple entry nodes with a
     * value sequence number greater than 1 are removed.
     */
    @Override
    public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() {
        Vector<ParameterValueNodeI> vParameterValueNodesI = null;

        // A node id of zero or below, including the unset Long.MIN_VALUE, yields an empty vector
        // without reading the holder.
        if (getParameterValueNodeId() > 0) {
            vParameterValueNodesI = new Vector((Vector) FWValueHolder
                    .getValue(_parameterValueNodes));

            final Iterator<ParameterValueNodeI> vIter = vParameterValueNodesI.iterator();
            while (vIter.hasNext()) {
                final ParameterValueNode vNode = (ParameterValueNode) vIter.next();
                vNode.setParameterizable(this);
                // Only the first entry of a multiple entry node is kept, e.g. sequence numbers 1,
                // 2 and 3 leave only 1.
                if (vNode.isMultipleEntryParameterValueNode()) {
                    if (vNode.getValueSequenceNumber() > 1) {
                        vIter.remove();
                    }
                }
            }
        } else {
            vParameterValueNodesI = new Vector<ParameterValueNodeI>(0);
        }
        return vParameterValueNodesI;
    }

    @Override
    public HLRI getHLRI() throws ComponentException, ValidationException {
        final PhysicalHLRAddressI vPHLR = (PhysicalHLRAddressI) FWValueHolder
                .getValue(_physicalHLRAddress);

        // Null when no physical HLR address is set.
        return (null != vPHLR) ? vPHLR.getHLRI() : null;
    }

    @Override
    public long getParameterValueNodeId() {
        return _parameterValueId;
    }

    @Override
    public ResourceRegulationI getResourceRegulationI()
            throws ComponentException, ValidationException {
        final PhysicalHLRAddressI vPHLR = (PhysicalHLRAddressI) FWValueHolder
                .getValue(_physicalHLRAddress);

        // Null when no physical HLR address is set.
        return (null != vPHLR) ? vPHLR.getResourceRegulationI() : null;
    }

    @Override
    public TechnologyI getTechnology() {
        final NetworkI vNetwork = getNetworkI();

        return vNetwork.getTelecomTechnologyI();
    }

    @Override
    public void initDeepLevelParameterValueNodes() throws ComponentException,
            ValidationException {
        // All sub nodes under this Port's node id are read in one query and handed to every
        // top-level node through the initializer.
        final ArrayList<Long> vParam = new ArrayList<Long>(1);
        vParam.add(getParameterValueNodeId());
        final Vector<ParameterValueNode> vParameterValueNodesI = AbstractFactory
                .readObjectsByQueryI(ParameterValueNode.class,
                        "readAllSubParameterValueNodes", vParam);
        final ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(
                vParameterValueNodesI, this);
        final Vector<ParameterValueNode> vTopLevelParameterValueNodes = getCurrentParameterValueNodes();
        final Iterator<ParameterValueNode> vIter = vTopLevelParameterValueNodes.iterator();
        while (vIter.hasNext()) {
            final ParameterValueNode vNode = vIter.next();
            vNode.accept(vInitializer);
        }
    }

    /**
     * This method removes the resource from a contract and updates port
     * capacity accordingly.
     *
     * @param pContractId     The contract identifier to free the resource.
     * @param pRetentionType  Retention type which defines how long a resource should
     *                        be retained.
     * @param pProvisioned    Indicates if resource was provisioned or not. If
     *                        <code>false</code> and port capacity is supported, the
     *                        available capacity is increased.
     * @return Returns <code>true</code>.
     * @see com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI
     */
    @Override
    public boolean removeFromContractI(final long pContractId,
                                       final ResourceRetentionTypeI pRetentionType, final boolean pProvisioned)
            throws ComponentException, ValidationException {
        // The superclass result is ignored. This method returns true or throws.
        super.removeFromContractI(pContractId, pRetentionType, pProvisioned);

        // Capacity is given back only for unprovisioned removals while capacity counting is on.
        if (!pProvisioned && isPortCapacitySupportedByTheTechnology()) {
            incrementAvailableCapacity();
        }
        return true;
    }

    @Override
    public void setHLRI(final HLRI pHLR) throws ComponentException,
            ValidationException {
        if (pHLR == null) {
            throw new ValidationException("Resource.Port.HLRIsNull");
        }

        // A regulation from the current address takes precedence over the template fallback below.
        ResourceRegulationI vRR = getResourceRegulationI();

        // Fall back to the resource regulation of the default port template of the technology
        if (vRR == null) {
            final NetworkI vNetwork = getNetworkI();

            if (vNetwork != null) {
                final TechnologyI vTech = vNetwork.getTelecomTechnologyI();

                if (vTech != null) {
                    final PortTemplateI vPT = PortTemplate.getDefault(vTech);

                    if (vPT != null) {
                        vRR = vPT.getResourceRegulationI();
                    }
                }
            }
        }

        // A null at any step of the fallback ends here.
        if (vRR == null) {
            throw new ValidationException("Resource.Port.ResourceRegulationIsNull");
        } else {
            setPhysicalHLRAddressI(pHLR, vRR);
        }
    }

    @Override
    public ResourceTypeI getResourceTypeI() {
        return ResourceTypeI.port;
    }
}
