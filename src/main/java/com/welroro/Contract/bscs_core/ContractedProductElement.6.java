package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeComparator;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.CPEAdvanceChargeI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementBaseI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
        ContractedElement, ExtendedReadWriteParameterizable {

    protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected Timestamp _lastBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected ContractedCompositePricingElement _contractedCompositePricingElement;

    protected ValueHolderInterface _contract = new ValueHolder();

    /**
     * Starts at Long.MIN_VALUE until a contract ID is assigned.
     */
    protected long _contractId = Long.MIN_VALUE;

    protected transient ContractedSimpleProduct _contractedSimpleProduct;

    /**
     * Collection holders start with an empty vector so a new object yields an empty list instead
     * of null.
     */
    protected ValueHolderInterface _contractedSellingData = new ValueHolder(new Vector(1));

    protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;

    protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;

    /**
     * Every element starts without a network command.
     */
    private transient NetworkCommandI _networkCommand = NetworkCommandI.NoCommand;

    protected ValueHolderInterface _currency = new ValueHolder();

    protected ValueHolderInterface _contractedDNProperties = new ValueHolder(new Vector(3));

    /**
     * Unlike the other collection holders, this one starts without a vector, so
     * getContractedPortProperties returns null on a new object until a value is set.
     */
    protected ValueHolderInterface _contractedPortProperties = new ValueHolder();

    protected ValueHolderInterface _closedUserGroups = new ValueHolder(new Vector(1));

    protected ValueHolderInterface _basicServiceGroups = new ValueHolder(new Vector(1));

    protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(3));

    protected ValueHolderInterface _cpeAdvanceCharge = new ValueHolder();

    protected ValueHolderInterface _cpeBase = new ValueHolder();

    /**
     * A DN block is resolved to its directory number. Any other resource is cast directly, so it
     * must implement ContractResourceI.
     */
    protected ContractResourceI getAssignableResource(ResourceI pResource) throws ComponentException,
            ValidationException {
        if (pResource.getResourceTypeI() == ResourceTypeI.dn_block) {
            return ((DirectoryNumberBlockI) pResource).getDirectoryNumberI();
        }

        return ((ContractResourceI) pResource);
    }

    /**
     * Returns stored basic service groups. Call this method to read and write operation.
     *
     * @return stored basic service groups.
     */
    @Override
    public Vector<ContractedBSGPropertiesI> getContractedBSGPropertiesI() {
        return (Vector<ContractedBSGPropertiesI>) FWValueHolder.getValue(_basicServiceGroups);
    }

    public Vector<ContractedBSGProperties> getContractedBSGProperties() {
        return (Vector<ContractedBSGProperties>) _basicServiceGroups.getValue();
    }

    public ContractedBSGPropertiesI getContractedBSGPropertiesI(BasicServiceGroupI pBSG) throws ComponentException,
            ValidationException {
        // Returns the first entry whose group equals pBSG, or null if none does. Every entry must
        // have a basic service group.
        Iterator<ContractedBSGProperties> properties = getContractedBSGProperties().iterator();
        while (properties.hasNext()) {
            ContractedBSGPropertiesI vProp = properties.next();
            BasicServiceGroupI bsg = vProp.getBasicServiceGroupI();
            if (bsg.equals(pBSG)) {
                return vProp;
            }
        }
        return null;
    }

    public ContractedCompositePricingElement getContractedCompositePricingElement() {
        return _contractedCompositePricingElement;
    }

    @Override
    public Vector<ContractedCUGPropertiesI> getContractedCUGPropertiesI() {
        return (Vector<ContractedCUGPropertiesI>) FWValueHolder.getValue(_closedUserGroups);
    }

    public Vector<ContractedCUGProperties> getContractedCUGProperties() {
        return (Vector<ContractedCUGProperties>) _closedUserGroups.getValue();
    }

    @Override
    public Vector<ContractedDNPropertiesI> getContractedDNPropertiesI() throws ComponentException {
        // Current DN properties are rebuilt before each read, so the returned vector reflects the
        // latest retrieval.
        retrieveCurrentContractedDNProperties();

        return (_currentContractedDNProperties);
    }

    public Vector<ContractedDNProperties> getContractedDNProperties() {
        return (Vector<ContractedDNProperties>) _contractedDNProperties.getValue();
    }

    public Vector<ContractedDNPropertiesI> getContractedDNPropertiesNoDeactive() throws ComponentException {
        Vector<ContractedDNPropertiesI> currentDNProperties = getContractedDNPropertiesI();
        Vector<ContractedDNPropertiesI> dnProperties = null;
        if (!currentDNProperties.isEmpty()) {
            int nr = currentDNProperties.size();
            dnProperties = new Vector<ContractedDNPropertiesI>(nr);
            for (int x = 0; x < nr; x++) {
                // The cast requires every current DN entry to be a ContractedDNProperties.
                ContractedDNProperties dnProp = (ContractedDNProperties) currentDNProperties.get(x);
                // keep only entries without a deactivation date
                if (NullConversion.isNull(dnProp.getDeactivationDateI())) {
                    dnProperties.add(dnProp);
                }
            }
        } else {

            // An empty input is returned as the same vector instance, not a new one.
            dnProperties = currentDNProperties;
        }
        return dnProperties;
    }

    /**
     * Fails instead of returning null when no current port properties could be retrieved.
     */
    @Override
    public Vector<ContractedPortPropertiesI> getContractedPortPropertiesI() throws ValidationException,
            ComponentException {
        retrieveCurrentContractedPortProperties();

        if (_currentContractedPortProperties == null) {
            throw new ComponentException("Contract.MissingContractedPortProperties");
        }
        return (_currentContractedPortProperties);
    }

    public Vector<ContractedPortProperties> getContractedPortProperties() {
        return (Vector<ContractedPortProperties>) _contractedPortProperties.getValue();
    }

    @Override
    public Vector<ContractedPricingElementI> getContractedPricingElementsI() throws ComponentException,
            ValidationException {
        // Requires the composite pricing element to have been set.
        return _contractedCompositePricingElement.getContractedPricingElements();
    }

    /**
     * Search Contracted***Properties  that have the pResource assigned at any time.
     *
     * @return RA corresponding to the provided resource or null if this resource is not found.
     */
    public ContractedResourceI getContractedResourceByResource(ResourceI pResource) throws ComponentException,
            ValidationException {
        Vector<? extends ContractedResourceI> vConResourcesList; // without dn blocks in case of dn resources types

        if (isDirectoryNumberType(pResource)) {
            vConResourcesList = getContractedDNPropertiesI();
        } else if (pResource.getResourceTypeI() == ResourceTypeI.port) {
            vConResourcesList = getContractedPortPropertiesI();
        } else if (pResource.getResourceTypeI() == ResourceTypeI.cug) {
            vConResourcesList = getContractedCUGPropertiesI();
        } else {
            // Resource types other than DN, DN block, port and CUG have no contracted properties
            // here, so null is returned.
            return null;
        }

        ContractedResourceI lFoundConProperties = null; // Found contracted resource properties
        Iterator<? extends ContractedResourceI> vIter = vConResourcesList.iterator();
        while (vIter.hasNext()) {
            ContractedResourceI vConPropertiesI = vIter.next();

            if (pResource.equals(vConPropertiesI.getResourceI())) { // found

                // When the same resource was assigned several times, the entry with the highest ID
                // wins, whatever its position in the list.
                if (lFoundConProperties == null) {
                    lFoundConProperties = vConPropertiesI; // cache 1st occurence
                } else if (vConPropertiesI.getIDI() > lFoundConProperties.getIDI()) {
                    lFoundConProperties = vConPropertiesI; // cache highest key value
                }
            }
        }

        return lFoundConProperties; //null --> not found
    }

    @Override
    public Vector<ContractedResourceI> getContractedResourcesI() throws ComponentException, ValidationException {
        Vector<ContractedResourceI> vCopyResources;
        NetworkServiceI vService = getNetworkService();
        // With no network service, or one without assignable resources, an empty vector is
        // returned and no resource properties are read.
        if (vService == null || vService.getAssignableResourcesI().length == 0) {
            return new Vector<ContractedResourceI>(0);
        }
        vCopyResources = new Vector<ContractedResourceI>();
        vCopyResources.addAll(getContractedDNPropertiesI());
        // getContractedPortPropertiesI throws when no current port properties could be retrieved,
        // so any service with assignable resources needs them.
        Vector<ContractedPortPropertiesI> vProperties = getContractedPortPropertiesI();
        if (vProperties.size() > 0) {
            vCopyResources.addAll(vProperties);
        }
        // CUG properties are added only when the service accepts CUG resources; DN and port
        // properties are always added.
        if (vService.isResourceAssignableI(ResourceTypeI.cug)) {
            vCopyResources.addAll(getContractedCUGPropertiesI());
        }
        return vCopyResources;
    }

    /**
     * Get selling data history
     *
     * @return selling data history
     */
    protected Vector<ContractedSellingData> getContractedSellingDataHistory() {
        return (Vector<ContractedSellingData>) _contractedSellingData.getValue();
    }

    /**
     * Returns selling data, that is valid for this date.
     *
     * @return selling data, that is valid for this date.
     */
    @Override
    public ContractedSellingDataI getContractedSellingDataI() throws ComponentException, ValidationException {
        // Only value-added services, or elements whose product element accepts port resources,
        // have selling data; all others get null without reading the history.
        if (!isValueAddedServiceI() && !getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
            return null;
        }
        Vector<ContractedSellingData> vSellingDatas = getContractedSellingDataHistory();

        final Timestamp vSysDate = ServerTime.getCurrentTime();
        ContractedSellingDataI vValidSellingData = null;
        Timestamp vValidDate = NullConversion.TIMESTAMP_NULL_VALUE;
        int lSize = vSellingDatas.size();
        // Entries whose valid-from date is after the current server time are skipped. Each
        // later-dated entry replaces the candidate. The first valid entry whose date is not later
        // than the candidate's is returned at once and ends the search. Example: valid-from days
        // 10, 20, 20 all in the past give the second day-20 entry; days 10, 20, 15 give the day-15
        // entry.
        for (int i = 0; i < lSize; i++) {
            ContractedSellingDataI vSellingData = (ContractedSellingDataI) vSellingDatas.get(i);
            // only entries that are already valid are considered
            Timestamp vTempDate = vSellingData.getValidFromDateI();
            if (!vTempDate.after(vSysDate)) {
                if (!vValidDate.before(vTempDate)) { // vTempDate <= vValidDate
                    vValidSellingData = vSellingData;
                    break;
                } else {
                    vValidDate = vTempDate;
                    vValidSellingData = vSellingData; // search until end of list because more actual entries may follow
                }
            }
        }
        return vValidSellingData;
    }

    /**
     * Returns the maximal sequence number of contracted selling data.
     *
     * @return the maximal sequence number of contracted selling data. If the contracted selling data does not exitst
     * returns 0
     */
    public long getContractedSellingDataMaxSeq() {
        // An empty history gives 0, and IDs of 0 or below never raise the maximum.
        Vector<ContractedSellingData> vSellingDatas = getContractedSellingDataHistory();

        long maxSeq = 0;

        int lSize = vSellingDatas.size();
        for (int i = 0; i < lSize; i++) {
            ContractedSellingData csd = vSellingDatas.get(i);

            if (csd.getIDI() > maxSeq) {
                maxSeq = csd.getIDI();
            }
        }
        return maxSeq;
    }

    /**
     * Returns contracted simple product.
     */
    @Override
    public ContractedSimpleProductI getContractedSimpleProductI() throws ComponentException, ValidationException {
        // Loaded once and cached in a transient field; the cache is not refreshed while it holds a
        // value.
        if (_contractedSimpleProduct == null) {
            retrieveContractedSimpleProduct();
            if (_contractedSimpleProduct == null) {
                // The message arguments call getLastSPEntry, which itself throws
                // ValidationException when no SP history entry matches.
                throw new ComponentException("Contract.MissingContractedSimpleProduct", new Object[]{
                        Long.valueOf(getContractId()), Long.valueOf(getLastSPEntry().getSPCodeI()),
                        Long.valueOf(getProductElementID())});
            }
        }
        return _contractedSimpleProduct;
    }

    /**
     * Returns contract of which this contracted product element is a part
     *
     * @return contract of which this contracted product element is a part
     * @throws ComponentException , ValidationException
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException {
        // A missing contract is reported as a ValidationException, not as null.
        final ContractI contract = (ContractI) _contract.getValue();
        if (contract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return contract;
    }

    public Contract getContract() throws ValidationException {
        final Contract contract = (Contract) _contract.getValue();
        if (contract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return contract;
    }

    public long getContractId() {
        return _contractId;
    }

    public CPEAdvanceChargeI getCpeAdvancedChargeI() {
        Object object = FWValueHolder.getValue(_cpeAdvanceCharge);
        return (CPEAdvanceChargeI) object;
    }

    public ContractedProductElementBaseI getCPEBase() {
        return (ContractedProductElementBaseI) _cpeBase.getValue();
    }

    /**
     * Returns Currency of this product interval
     *
     * @return Currency of this product interval
     */
    @Override
    public CurrencyI getCurrencyI() {
        return (CurrencyI) _currency.getValue();
    }

    /**
     * Returns the current parameter value nodes, marked as current and sorted.
     *
     * @return the sorted current parameter value nodes
     */
    protected Vector<ParameterValueNode> getCurrentParameterValueNodesSorted() {
        // Without a parameter value node ID an unmodifiable empty vector is returned, so callers
        // must not add to it.
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return UnmodifiableVector.emptyVector();
        }
        Vector<ParameterValueNode> parameterValueNodes = (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
        int size = parameterValueNodes.size();
        for (int i = (size - 1); i >= 0; i--) {
            ParameterValueNode node = (ParameterValueNode) parameterValueNodes.get(i);
            node.setParameterizable(this);
            node.setIsCurrent(true);
        }
        // Marks and sorts the holder's vector in place, so later reads of the holder see the
        // sorted order.
        Collections.sort(parameterValueNodes, ParameterValueNodeComparator.getInstance());
        return parameterValueNodes;
    }

    protected Vector<ParameterValueNode> getParameterValueNodes() {
        // Returns a fresh empty vector when there is no parameter value node ID, so additions to
        // it are not kept in the holder.
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<ParameterValueNode>(0);
        }
        return (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
    }

    @Override
    public Vector<ParameterValueNode> getCurrentParameterValueNodes() {
        // If there is no parameter value node id return empty parameter value nodes
        if (NullConversion.isNull(getParameterValueNodeId())) {
            // Only a clone for update gets a modifiable empty vector, so nodes can be added to it;
            // other callers get an unmodifiable one.
            if (isCloneForUpdate()) {
                return new Vector<ParameterValueNode>(3);
            } else {
                return UnmodifiableVector.emptyVector();
            }
        }
        Vector<ParameterValueNode> vParameterValueNodes = (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
        int lSize = vParameterValueNodes.size();
        for (int i = 0; i < lSize; i++) {
            ParameterValueNode vNode = vParameterValueNodes.get(i);
            vNode.setParameterizable(this);
        }

        return vParameterValueNodes;
    }

    @Override
    public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() throws ComponentException, ValidationException {
        // If there is no parameter value node id return empty parameter value nodes
        if (NullConversion.isNull(getParameterValueNodeId())) {
            // A fresh empty vector is returned, so nothing added to it reaches the holder.
            return new Vector<ParameterValueNodeI>(0);
        }
        // The holder's state is read before getValue, because getValue instantiates it and the
        // check below must know whether this call did the loading.
        boolean isInstantiated = _parameterValueNodes.isInstantiated();
        Vector<ParameterValueNodeI> vParameterValueNodes = (Vector<ParameterValueNodeI>) FWValueHolder.getValue(_parameterValueNodes);
        // Sorting and storing back happen only on the first load into a clone for update. Lists
        // already loaded keep their order. A single node needs no sort.
        if (!isInstantiated && isCloneForUpdate()) {
            if (vParameterValueNodes.size() > 1) { // Sort only if more than one
                Collections.sort(vParameterValueNodes, ParameterValueNodeComparator.getInstance());

                FWValueHolder.setValue(_parameterValueNodes, vParameterValueNodes, this);
            }
        }
        int vSize = vParameterValueNodes.size();
        int vRemovedMultipleEntries = 0;
        for (int i = 0; i < vSize; i++) {
            // Each removal shifts the later entries one place left, so the index is reduced by the
            // count removed so far. Example: with three nodes and index 1 removed, step i = 2
            // reads position 1, which now holds the former third node.
            ParameterValueNode vNode = (ParameterValueNode) vParameterValueNodes.get(i - vRemovedMultipleEntries);
            vNode.setParameterizable(this);
            vNode.setIsCurrent(true);

            // On multiple-entry nodes, only sequence number 1 stays in the returned vector; higher
            // sequence numbers are removed from it.
            if (vNode.getValueSequenceNumber() > 1 && vNode.isMultipleEntryParameterValueNode()) {
                if (vNode.getValueSequenceNumber() > 1) {
                    // Remove the entry from the list
                    vParameterValueNodes.remove(vNode);
                    vRemovedMultipleEntries++; // compensate the index shift caused by the removal
                }
            }
        }

        return vParameterValueNodes;
    }

    /**
     * Returns current SPHistory entry in contract.
     *
     * @return current SPHistory entry in contract.
     * @throws ComponentException , ValidationException
     */
    public SPHistoryI getCurrentSPEntry() throws ComponentException, ValidationException {
        // Uses the current server date as an int date; having no SP entry for that date counts as
        // a database inconsistency.
        SPHistoryI spHistoryI = getSPEntryForDate(ServerTime.getCurrentDateAsInt());
        if (spHistoryI == null) {
            throw new ValidationException("Contract.DatabaseInconsistent",
                    new Object[]{Long.toString(getProductElementID())});
        }
        return spHistoryI;
    }

    /**
     * Returns current status entry.
     *
     * @return current status entry.
     * @throws ComponentException , ValidationException
     */
    public CPEStatusHistoryI getCurrentStatusEntry() throws ComponentException, ValidationException {
        // The entry whose history number equals the element's status history number is current.
        // When none matches, a warning is logged before the exception.
        Vector<CPEStatusHistory> history = getStatusHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            CPEStatusHistory statusEntry = history.get(i);
            long histNo = statusEntry.getHistNoI();
            long currHistNo = getStatusHistNo();
            if (histNo == currHistNo) {
                return statusEntry;
            }
        }

        _log.warning("Inconsistent data found for CO_ID=" + getCustomerContract().getIDI() + ",SNCODE"
                + Long.toString(getProductElementID()));
        throw new ValidationException("Contract.DatabaseInconsistent",
                new Object[]{Long.toString(getProductElementID())});
    }

    /**
     * Returns current supported action.
     *
     * @return the current supported action
     * @throws ComponentException , ValidationException
     */
    @Override
    public PreDefinedActionI getCurrentSupportedAction() throws ComponentException, ValidationException {
        // The order of checks decides the action. A current state of 1 wins over any requested
        // state, and a requested state wins over the network command.
        int vCurrentState = getStateI();
        if (vCurrentState == 1) {
            return PreDefinedActionI.ServiceRegistration;
        }

        int lRequestedStateI = getRequestedStateI();
        if (lRequestedStateI == 4) {
            return PreDefinedActionI.ServiceErasure;
        }

        if (lRequestedStateI == 2) {
            return PreDefinedActionI.ServiceRegistration;
        }

        NetworkCommandI vCommand = getNetworkCommandI();
        switch (vCommand.value()) {
            case 1:
                return PreDefinedActionI.ServiceActivation;
            case 2:
                return PreDefinedActionI.ServiceDeactivation;
            case 3:
                return PreDefinedActionI.ServiceInterrogation;
            default:
                // A new element with no network command, state 2 and requested state 0 is still
                // reported as a registration rather than a change.
                if (isNew() && getStateI() == 2 && lRequestedStateI == 0) {
                    return PreDefinedActionI.ServiceRegistration;
                }
                return PreDefinedActionI.ServiceChange;
        }
    }

    public Contract getCustomerContract() throws ComponentException, ValidationException {
        return (Contract) getContractI();
    }

    @Override
    public int getEffectiveDateForRequestedStateI() throws ComponentException, ValidationException {
        // effective date of the pending status entry, otherwise Integer.MIN_VALUE for no state change
        CPEStatusHistoryI statusHist = getPendingStatusEntryI();

        // No pending status entry means no requested state change.
        if (statusHist == null) {
            return Integer.MIN_VALUE;
        }
        CPEStatusHistory lStatusEntry = (CPEStatusHistory) statusHist;
        return (lStatusEntry.getEffValidFromDate());
    }

    @Override
    public long getEffectiveDateTimeForStateI() throws ComponentException, ValidationException {
        return (getCurrentStatusEntry().getValidFromDateTimeI());
    }

    @Override
    public Vector<AbstractDomainObjectI> getHistoryI() {
        // This element exposes no generic history; getHistoryOfI gives the typed histories.
        return null;
    }

    @Override
    public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(Class<T> pClass) throws ComponentException {
        List<T> object;

        // Only DN properties, selling data and port properties have a history here; any other
        // class raises an out-of-range ComponentException.
        if (ContractedDNProperties.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedDNProperties);
        } else if (ContractedSellingData.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedSellingData);
        } else if (ContractedPortProperties.class.equals(pClass)) {
            object = (List<T>) FWValueHolder.getValue(_contractedPortProperties);
        } else {
            throw new ComponentException("CommonDomain.Parameter.OutOfRange", new Object[]{"Invalid classname"});
        }
        return object;
    }

    /**
     * Retrieves the associated HLR of the provided resource.
     *
     * @param pResource the resource instance
     * @return the corresponding HLR.
     * @throws ComponentException , ValidationException
     */
    protected HLRI getHLRofResource(ResourceI pResource) throws ComponentException, ValidationException {
        // Returns null for resources that are neither directory numbers nor ports, and for a DN
        // block without a directory number.
        HLRI vHLR = null;
        if (isDirectoryNumberType(pResource)) { // DN or DN block
            DirectoryNumberI vDirectoryNumber;
            // A DN block is resolved to its directory number, whose HLR is used.
            if (pResource.getResourceTypeI() == ResourceTypeI.dn_block) {
                vDirectoryNumber = ((DirectoryNumberBlockI) pResource).getDirectoryNumberI();
            } else {
                vDirectoryNumber = (DirectoryNumberI) pResource;
            }
            if (vDirectoryNumber != null) {
                vHLR = vDirectoryNumber.getHLRI();
            }
        } else if (pResource instanceof PortI) {
            // retrieve HLR of port
            PortI vPort = (PortI) pResource;
            vHLR = vPort.getHLRI();
        }
        return vHLR;
    }

    @Override
    public int getInstallationDateI() {
        // The stored timestamp is converted to the integer date form used by the int getters.
        return CAASDateConverter.toCAASDate(_installationDate);
    }

    @Override
    public int getLastBillingDateI() {
        return CAASDateConverter.toCAASDate(_lastBillingDate);
    }

    /**
     * Returns last SPHistory entry in contract.
     *
     * @return last SPHistory entry in contract.
     * @throws ComponentException , ValidationException
     */
    public SPHistoryI getLastSPEntry() throws ComponentException, ValidationException {
        Vector<SPHistory> history = getSPHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            SPHistory spEntry = history.get(i);
            // Matches on the SP history number, not on position in the list.
            if (spEntry.getHistNoI() == getSPHistNo()) {
                return spEntry;
            }
        }
        throw new ValidationException("Contract.DatabaseInconsistent", new Object[]{Long.valueOf(getProductElementID())});
    }

    /**
     * Returns last status entry.
     *
     * @return last status entry.
     * @throws ValidationException Last status entry not found (usually a database inconsistency)
     */
    public CPEStatusHistory getLastStatusEntry() throws ComponentException, ValidationException {
        Vector<CPEStatusHistory> history = getStatusHistory();
        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            CPEStatusHistory statusEntry = history.get(i);
            // Matches on the status history number, not on position in the list.
            if (statusEntry.getHistNoI() == getStatusHistNo()) {
                return statusEntry;
            }
        }
        throw new ValidationException("Contract.DatabaseInconsistent", new Object[]{Long.valueOf(getProductElementID())});
    }

    /**
     * Returns name of related product element.
     *
     * @return name of related product element.
     * @throws ComponentException , ValidationException
     */
    @Override
    public String getNameOfProductElementI() throws ComponentException, ValidationException {
        ProductElementI productElement = getProductElementI();
        return productElement.getNameI();
    }

    /**
     * Returns physical network command of product element.
     *
     * @return physical network command of product element.
     */
    @Override
    public NetworkCommandI getNetworkCommandI() {
        return _networkCommand;
    }

    /**
     * Returns product element as network service if it is a network service, otherwise null is returned.
     *
     * @return product element as network service if it is a network service, otherwise null is returned.
     * @throws ComponentException
     */
    @Override
    public NetworkServiceI getNetworkService() throws ComponentException, ValidationException {
        ProductElementTemplateI lTemplate = getProductElementI().getProductElementTemplateI();
        // Only templates that are network services are returned; all others give null.
        if (lTemplate instanceof NetworkServiceI) {
            return ((NetworkServiceI) lTemplate);
        } else {
            return null;
        }
    }

    @Override
    public ParameterValueNodeFactory getParameterValueNodeFactory() throws ComponentException {

        // The cast requires the framework factory to be a ParameterValueNodeFactory.
        return (ParameterValueNodeFactory) getParameterValueNodeFactoryI();
    }

}
