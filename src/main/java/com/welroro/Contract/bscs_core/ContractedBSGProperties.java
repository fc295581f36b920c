package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeComparator;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeHistoryInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedBSGProperties;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;

/**
 * ContractedBSGProperties domain class.
 * This component describes the relationship between a contracted basic service group
 * within a contracted composite product and the assigned contracted CUG.
 *
 */
@SuppressWarnings("unchecked")
public class ContractedBSGProperties extends AbstractDomainObject implements ContractedBSGPropertiesI, ExtendedReadWriteParameterizable {

    /** holds the WHAT_ID */
    public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedBSGProperties.java, , 4.31.37, 4.31.37, @" + "@4.31.37, 17-Jun-2021";

    /* holds the id of the related ContractedProductElement instance */
    protected long _productElementId = Long.MIN_VALUE;

    /* Holds the referenced profile. */
    protected ValueHolderInterface _profile = new ValueHolder();

    /**
     * Id of the preferred CUG, or Long.MIN_VALUE if none is assigned.
     */
    protected long _preferredCUGIndex = Long.MIN_VALUE;

    /**
     * Id of the requested preferred CUG. Long.MIN_VALUE means no request, and -1 means a pending
     * removal.
     */
    protected long _pendingPreferredCUGIndex = Long.MIN_VALUE;

    /**
     * Transient. It is set once a provisioning task has been registered by this instance.
     */
    protected transient boolean _isProvisioned;

    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /* holds the Id of the assigned BasicServiceGroup */
    protected long _id = Long.MIN_VALUE;

    /* holds a reference to the assigned ContractedProductElement */
    protected ValueHolderInterface _contractedProductElement = new ValueHolder();

    /* holds a reference to the assigned Contract */
    protected ValueHolderInterface _contract = new ValueHolder();

    /* holds a reference to the assigned BasicServiceGroup */
    protected ValueHolderInterface _basicServiceGroup = new ValueHolder();

    /**
     * The related task. hasPendingRequest reads its action id.
     */
    protected ValueHolderInterface _task = new ValueHolder();

    /* holds the list of ContractedCUGBSGProperties instances */
    protected ValueHolderInterface _contractedCUGBSGProperties = new ValueHolder(new Vector());

    /** Holds the current parameter value nodes. */
    protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(5));

    /** Holds the id for the related parameter value node. */
    protected long _parameterValueId = Long.MIN_VALUE;

    /**
     * Refers whether the predecessors of the current parameter value nodes are initialized.
     * This is a transient variable to inform the FES merge process that one should extract
     * the predecessors. If the field is set to <code>true</code> then one should extract
     * the predecessors; otherwise not.<br>
     * <b>Important notice:</b> The flag is set to <code>false</code> again in the method
     * {@link com.welroro.Contract.bscs_core.ContractedBSGProperties#postMerge()} after the
     * predecessors are extracted in the merging process.
     */
    protected transient boolean _historyOfParameterValueNodesInitialized;

    /**
     * Lists the product element's CUGs that are not OCB and have this BSG either assigned or
     * pending assignment. The else-if adds each CUG at most once.
     */
    @Override
    public Vector<ContractedCUGPropertiesI> getAssignablePreferredContractedCUGPropertiesI() throws ComponentException, ValidationException {

        Vector<ContractedCUGPropertiesI> assignable = new Vector<>();

        /* get all contracted CUG properties from contracted product element */
        Iterator<ContractedCUGPropertiesI> allCUGProps = getContractedProductElementI().getContractedCUGPropertiesI().iterator();
        while (allCUGProps.hasNext()) {
            ContractedCUGProperties cug = (ContractedCUGProperties) allCUGProps.next();

            // OCB CUGs can never become the preferred CUG.
            if (!cug.isOCB()) {
                if (cug.getBasicServiceGroupsI().contains(getBasicServiceGroupI())) {
                    assignable.add(cug);
                }
                else if (cug.getPendingBasicServiceGroupsI().contains(getBasicServiceGroupI())) {
                    assignable.add(cug);
                }
            }
        }

        return assignable;
    }

    /**
     * Returns the pending preferred ContractedCUGProperties object.
     * @return A ContractedCUGPropertiesI object is returned if a preferred CUG is requested else <code>null</code> is
     * returned.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.*/
    public ContractedCUGPropertiesI getPendingPreferredContractedCUGPropertiesI() throws ComponentException,
            ValidationException {

        // Long.MIN_VALUE means no pending request and -1 a pending removal; neither names a CUG.
        // Otherwise the id is looked up among all CUGs of the product element.
        if (NullConversion.isNull(_pendingPreferredCUGIndex) || _pendingPreferredCUGIndex == -1) {
            return null;
        }
        else {
            ContractedProductElementI vConProductElement = getContractedProductElementI();
            Vector<ContractedCUGPropertiesI> vList = vConProductElement.getContractedCUGPropertiesI();
            Iterator<ContractedCUGPropertiesI> vIter = vList.iterator();

            while (vIter.hasNext()) {
                ContractedCUGPropertiesI vProperties = vIter.next();
                if (vProperties.getIDI() == _pendingPreferredCUGIndex) {
                    return vProperties;
                }
            }
            // A pending index without a matching CUG is treated as inconsistent data.
            throw new ComponentException("CMS.Contract.ConsistencyCheckFailed", new Object[] { "Preferred index not found, data are inconsistent!" });
        }
    }

    protected long getProductElementId() {
        return _productElementId;
    }

    public ProfileI getProfileI() {
        return (ProfileI) FWValueHolder.getValue(_profile);
    }

    public void setProfileI(ProfileI pProfile) throws ComponentException, ValidationException {
        FWValueHolder.setValue(_profile, pProfile, this);
    }

    /**
     * Not supported; parameter changes are registered with the request data variant.
     * @param    pChangedNode Holds the new parameter setting.
     * @throws UnsupportedOperationException always.
     */
    @Override
    public void registerParameterChange(ParameterValueNode pChangedNode) throws ComponentException, ValidationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This hook method is called each time when a parameter in the BSG is changed.
     * The method registers a corresponding task for the assigned CUG and starts
     * the provisioning of the subscriber.
     * The task scheduling is delayed for attaching the request data.
     * @param    pValueNode Holds the new parameter setting.
     * @param    pInstance Holds the request data.
     * @param    pEffectiveDate Holds the effective date of the request.
     * @param    pRequestCode Holds the request code of the request.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ComponentException, ValidationException {
        // This is set only after setPendingPreferredContractedCUGProperties has registered a task
        // for this instance. After that, parameter changes register nothing more. The flag is
        // transient, so it is not kept across serialization.
        if (_isProvisioned) {
            // avoid duplicate provisioning
            return;
        }

        // A contract with pending requests rejects the change. The message carries the contract id
        // and public key.
        if (getCustomerContract().hasPendingRequests()) {
            throw new ValidationException("Contract.PendingRequests", new Object[] { Long.valueOf(getCustomerContract().getIDI()), getCustomerContract().getPublicKey() });
        }

        ContractedProductElementI vConProductElement = (ContractedProductElementI) getContractedElementI();
        int vCurrentState = vConProductElement.getStateI();
        // In any other state or requested state, the change is accepted without registering a
        // task.
        if (vCurrentState == ContractedProductElementI.Active && vConProductElement.getRequestedStateI() == ContractedProductElementI.Undefined) // do provisioning only if there
        // is no pending status request
        {
            ContractTaskHandler vTaskHandler = (getCustomerContract()).getContractTaskHandler();
            // Only one action is registered per task handler. If tasks are already registered,
            // this change adds none.
            if (!vTaskHandler.areTaskRegistered()) {
                String provisioningFlag = "Y";
                String ratingFlag = "N";
                // Rating is flagged only for a simple node of a rating-relevant parameter.
                if (pValueNode.getParameterI().isRatingRelevantI() && pValueNode.isSimpleParameterValueNode()) {
                    ratingFlag = "Y";
                }
                long vCurrentTime = ServerTime.getCurrentTimeAsLong();
                short vPriority = (ContractAdministrator.getInstance()).getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
                Vector contrCUGpropsListI = vConProductElement.getContractedCUGPropertiesI();
                // The task is attached to the first CUG of the product element. An empty list
                // makes firstElement throw NoSuchElementException.
                ContractedCUGPropertiesI contrCUGpropsI = (ContractedCUGPropertiesI) contrCUGpropsListI.firstElement();
                vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE, contrCUGpropsI, vCurrentTime, vPriority, TaskTypeI.Provisioning, provisioningFlag, ratingFlag,
                        pValueNode, pInstance, pEffectiveDate, pRequestCode);
            }
        }

    }

    public void setPendingPreferredCUGIndex(long index) {
        _pendingPreferredCUGIndex = index;
    }

    public void setPreferredCUGIndex(long index) {
        _preferredCUGIndex = index;
    }

    /**
     * set the identifier to the given 'pProductElementId'
     * @param pProductElementId contains the primary key of the listed ContractedProductElement
     * */
    protected void setProductElementId(long pProductElementId) {
        _productElementId = pProductElementId;
    }

    @Override
    public void addParameterValueNode(ParameterValueNodeI pParameterValueNode) throws ComponentException, ValidationException {
        Vector<ParameterValueNode> nodes = getCurrentParameterValueNodes();
        long parameterValueNodeId = getParameterValueNodeId();
        ParameterValueNode vNode = (ParameterValueNode) pParameterValueNode;
        // The first node added fixes the parameter value id from its virtual root id. Every later
        // node must carry the same root id, or a ValidationException is thrown before anything is
        // added.
        if (NullConversion.isNull(parameterValueNodeId)) {
            setParameterValueNodeId(vNode.getVirtualRootId());
        }
        else if (parameterValueNodeId != vNode.getVirtualRootId()) {
            throw new ValidationException("Contract.ParameterValueIdIsNotValid");
        }
        nodes.add(vNode);
        // For a persisted object whose nodes were never loaded, the lazy holder is marked as
        // loaded before the list is stored. This way a later database read cannot replace the list
        // built here. The cast assumes the holder of a non-new object is a DatabaseValueHolder.
        if (!_parameterValueNodes.isInstantiated() && !(isNew())) {
            ((DatabaseValueHolder) _parameterValueNodes).setInstantiated();
        }
        FWValueHolder.setValue(_parameterValueNodes, nodes, this);
    }

    @Override
    public boolean arePredecessorParameterValueNodesInitialized() {
        return _historyOfParameterValueNodesInitialized;
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PContractedBSGProperties.class);
    }

    /**
     * @return the assigned BasicServiceGroup
     */
    @Override
    public BasicServiceGroupI getBasicServiceGroupI() {
        return (BasicServiceGroupI) FWValueHolder.getValue(_basicServiceGroup);
    }

    /**
     * Returns the list of assigned contracted CUGs.
     * @return a vector of ContractedCUGPropertiesI objects
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    public Vector<ContractedCUGPropertiesI> getContractedCUGPropertiesI() throws ComponentException, ValidationException {
        Vector<ContractedCUGBSGPropertiesI> vCUGBSGListI = (Vector<ContractedCUGBSGPropertiesI>) _contractedCUGBSGProperties.getValue();
        int lSize = vCUGBSGListI.size();
        Vector<ContractedCUGPropertiesI> vCUGListI = new Vector<>(lSize);

        for (int i = 0; i < lSize; i++) {
            ContractedCUGBSGPropertiesI contrCugBsgPropsI = vCUGBSGListI.get(i);
            ContractedCUGPropertiesI contrCUGPropsI = contrCugBsgPropsI.getContractedCUGPropertiesI();

            // CUG-BSG links without a CUG are left out of the result.
            if (contrCUGPropsI != null) {
                vCUGListI.add(contrCUGPropsI);
            }
        }
        return vCUGListI;
    }

    public ContractedElementI getContractedElementI() throws ComponentException, ValidationException {
        return getContractedProductElementI();
    }

    /**
     * @return the related ContractedProductElement
     * @throws ValidationException
     * @throws ComponentException
     */
    public ContractedProductElement getContractedProductElementI() throws ComponentException, ValidationException {
        Contract vContract = getCustomerContract();
        ContractedCompositeProductI vConCompositeProductI = vContract.getContractedCompositeProductI();
        ContractedCompositeProduct vConCompositeProduct = (ContractedCompositeProduct) vConCompositeProductI;
        // The element is found by product element id and profile within the composite product.
        // Both must have been taken over from the element beforehand.
        ContractedProductElement vConProductElementI = vConCompositeProduct.getContractedProductElement(getProductElementId(), getProfileI());
        if (vConProductElementI == null) {
            throw new ValidationException("Contract.MissingContractedProductElement");
        }
        return vConProductElementI;
    }

    /**
     * Returns a collection with the current parameter value nodes of this
     * parameterizable sorted.
     *
     * @return The current parameter value nodes if any. For unsaved parameterizable
     *         an empty vector is returned.
     * @see com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterizableI#getCurrentParameterValueNodesI()
     */
    public Vector<ParameterValueNode> getCurrentParameterValueNodesSorted() {
        // Without a parameter value id, a fresh empty vector is returned and the holder is not
        // read.
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<>(0);
        }
        Vector<ParameterValueNode> vParameterValueNodes = (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
        int lSize = vParameterValueNodes.size();
        for (int i = 0; i < lSize; i++) {
            ParameterValueNode vNode = vParameterValueNodes.get(i);
            vNode.setParameterizable(this);
        }
        // Sorts the held vector in place, so later reads of the holder see this order.
        Collections.sort(vParameterValueNodes, ParameterValueNodeComparator.getInstance());

        return vParameterValueNodes;
    }

    /**
     * This internal method returns the current parameter value nodes for this parameterizable.
     * The property {@link com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode#_parameterizable ParameterValueNode.Parameterizable}
     * of the holding nodes is set to this parameterizable.
     *
     * @return          The current parameter value nodes if any. For unsaved parameterizables
     *                  an empty collection is returned.
     */
    @Override
    public Vector<ParameterValueNode> getCurrentParameterValueNodes() {
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<>(0);
        }
        Vector<ParameterValueNode> vParameterValueNodes = (Vector<ParameterValueNode>) FWValueHolder.getValue(_parameterValueNodes);
        Iterator<ParameterValueNode> vIter = vParameterValueNodes.iterator();
        ParameterValueNode vNode;
        while (vIter.hasNext()) {
            vNode = vIter.next();
            vNode.setParameterizable(this);
        }
        return vParameterValueNodes;
    }

    /**
     * Returns all current parameter value nodes of this parameterizable. Multiple entry
     * nodes with a value sequence number greater than one are removed from the list.
     *
     * @return          The current parameter value nodes if any. In case that no node
     *                  is given an empty list is returned.
     */
    @Override
    public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() {
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<>(0);
        }
        Vector<ParameterValueNodeI> vParameterValueNodes = (Vector<ParameterValueNodeI>) FWValueHolder.getValue(_parameterValueNodes);
        for (int vSize = vParameterValueNodes.size(), i = 0; i < vSize; i++) {
            ParameterValueNode vNode = (ParameterValueNode) vParameterValueNodes.get(i);
            vNode.setParameterizable(this);
            vNode.setIsCurrent(true);
            if (vNode.isMultipleEntryParameterValueNode() && vNode.getValueSequenceNumber() > 1) {
                // The node is removed from the same vector the value holder returned, so the size
                // and the index are both stepped back. The loop then re-reads the slot that the
                // next node has moved into. For example, with [A(seq 1), B(seq 2), C(seq 1)], B is
                // removed at i = 1, vSize becomes 2, and i returns to 1 to visit C. Without the
                // step back, C would be skipped.
                vParameterValueNodes.remove(vNode);
                --vSize;
                // the next node has moved to the current index
                --i;
            }
        }
        return vParameterValueNodes;
    }

    /**
     * Returns the current supported action.<br>
     * @see ReadWriteParameterizableI#getCurrentSupportedAction()
     */
    @Override
    public PreDefinedActionI getCurrentSupportedAction() {
        return PreDefinedActionI.InterCUGAssignment;
    }

    /**
     * Returns the related Contract.<br>
     * @return the related Contract
     * @throws ValidationException
     * @throws ComponentException
     */
    protected Contract getCustomerContract() throws ComponentException, ValidationException {
        // A missing contract is reported as a ValidationException, not as null.
        Contract lContract = (Contract) FWValueHolder.getValue(_contract);
        if (lContract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return lContract;
    }

    /**
     * Returns the identifier of the related basic service group.
     * @return the id of the related basic service group
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * This method returns the assigned NetworkService object.
     * @return The NetworkService if one is assigned, otherwise null
     *         is returned.
     * @see  ParameterizableI#getNetworkService()
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public NetworkServiceI getNetworkService() throws ComponentException, ValidationException {
        return getContractedProductElementI().getNetworkService();
    }

    /**
     * Returns the parameter value factory instance.
     *
     * @return           The valid instance or an exception has been thrown.
     * @exception ComponentException This exception is thrown if incorrect data has been used or an internal runtime
     *                  error occured (e.g. missing table data).
     */
    @Override
    public ParameterValueNodeFactory getParameterValueNodeFactory() throws ComponentException {
        return (ParameterValueNodeFactory) getParameterValueNodeFactoryI();
    }

    /**
     * Returns the parameter value factory instance.
     *
     * @return           The valid instance or an exception has been thrown.
     * @exception ComponentException This exception is thrown if incorrect data has been used or an internal runtime
     *                  error occured (e.g. missing table data).
     */
    @Override
    public ParameterValueNodeFactoryI getParameterValueNodeFactoryI() throws ComponentException {
        return ContractAdministrator.getInstance().getParameterValueNodeFactory();
    }

    /**
     * Returns the parameter value id for the given parameterizable.
     *
     * @return           For parameterizables with parameter values the valid id is
     *                  returned. Otherwise Long.MIN_VALUE is returned.
     */
    @Override
    public long getParameterValueNodeId() {
        return _parameterValueId;
    }

    /**
     * Returns the preferred contracted CUG.
     * @return The assigned preferred ContractedCUGProperties. If no preferred CUG is assigned
     * <code>null</code> is returned.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public ContractedCUGPropertiesI getPreferredContractedCUGPropertiesI() throws ComponentException, ValidationException {

        if ((NullConversion.isNull(_preferredCUGIndex))) {
            return null;
        }
        else {
            // Unlike the pending lookup, only CUGs linked to this BSG are searched here.
            Vector<ContractedCUGPropertiesI> vList = getContractedCUGPropertiesI();
            Iterator<ContractedCUGPropertiesI> vIter = vList.iterator();

            while (vIter.hasNext()) {
                ContractedCUGPropertiesI vProperties = vIter.next();
                if (vProperties.getIDI() == _preferredCUGIndex) {
                    return vProperties;
                }
            }

            // A preferred index without a matching linked CUG is treated as inconsistent data.
            throw new ComponentException("CMS.Contract.ConsistencyCheckFailed", new Object[] { "Preferred index not found, data are inconsistent!" });
        }

    }

    public TaskI getTaskI() {
        return (TaskI) FWValueHolder.getValue(_task);
    }

    /**
     * This method returns the assigned Technology represented by a TechnologyI object.
     *
     * @return          The assigned Technology for a parameterizable that has been initialized
     *                  with a technology (e.g. NetworkServiceDefinition, HardwareItem) or <code>null</code>
     *                  if no technology is registered.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     * @see                 com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterizableI#getTechnology()
     */
    @Override
    public TechnologyI getTechnology() throws ComponentException, ValidationException {
        Contract custContr = getCustomerContract();

        return custContr.getContractedCompositeProductI().getTechnologyI();
    }

    /**
     * Returns whether a preferred CUG change, a parameter change or a status change
     * of the contract or the contracted product element is pending.
     *
     * @return       <CODE>true</CODE> if a request is pending; otherwise <CODE>false</CODE> is returned.
     * @throws       ComponentException if the operation fails for an unexpected reason.
     * @throws       ValidationException if there was a business rule violation.
     */
    public boolean hasPendingRequest() throws ComponentException, ValidationException {

        // A pending preferred CUG change counts only while the element's current status state is
        // not 1.
        if (!(NullConversion.isNull(getPendingPreferredCUGIndexI()))) {
            CPEStatusHistoryI currStatus = getContractedProductElementI().getCurrentStatusEntry();
            if (currStatus.getStateI() != ContractedProductElementI.Onhold) {
                return true;
            }
        }

        if (hasPendingParameterValueNode()) {
            return true;
        }

        TaskI taskI = getTaskI();
        if (taskI != null) {
            int actionId = taskI.getActionIDI();
            // For activation or deactivation tasks, a pending contract status in state 2 or 4
            // counts as pending.
            if (actionId == TaskManagementSettings.CONTRACT_DEACTIVATION || actionId == TaskManagementSettings.CONTRACT_ACTIVATION) {
                ContractStatusI pendingStatus = getCustomerContract().getPendingStatusI();
                if (pendingStatus != null && (pendingStatus.getStateI() == ContractStatusI.Active || pendingStatus.getStateI() == ContractStatusI.Deactive)) {
                    return true;
                }
            }
            else if (actionId == TaskManagementSettings.PRODUCTELEMENT_ADDITION || actionId == TaskManagementSettings.PRODUCTELEMENT_DELETION) {
                CPEStatusHistoryI pendingPEStatus = getContractedProductElementI().getPendingStatusEntryI();
                if (pendingPEStatus != null && (pendingPEStatus.getStateI() == ContractedProductElementI.Active || pendingPEStatus.getStateI() == ContractedProductElementI.Deactive)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasPendingParameterValueNode() throws ComponentException, ValidationException {
        boolean hasPendingParamNodes = false;

        // Checks only the filtered list, so multiple-entry nodes with a sequence number above one
        // are not looked at.
        List<ParameterValueNodeI> paramNodesListI = getCurrentParameterValueNodesI();
        if (paramNodesListI.size() > 0) {
            Iterator<ParameterValueNodeI> iterI = paramNodesListI.iterator();
            while (iterI.hasNext()) {
                ParameterValueNodeI paramNodeI = iterI.next();
                if (paramNodeI.isRequestPendingI()) {
                    hasPendingParamNodes = true;
                    break;
                }
            }
        }
        return hasPendingParamNodes;
    }

    /**
     * This method initializes all nodes of the parameter tree.<br>
     *
     * @see                 ReadWriteParameterizableI#initDeepLevelParameterValueNodes()
     */
    @Override
    public void initDeepLevelParameterValueNodes() throws ComponentException, ValidationException {
        ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(this);
        Vector<ParameterValueNode> vTopLevelParameterValueNodes = getCurrentParameterValueNodesSorted();
        int lSize = vTopLevelParameterValueNodes.size();
        Vector<ParameterValueNode> vParameterValueNodes = null;
        for (int i = 0; i < lSize; i++) {
            ParameterValueNode lNode = vTopLevelParameterValueNodes.get(i);
            // The sub-nodes are read at most once, lazily, when the first composite top-level node
            // is met. All later nodes share the one iterator, so the sort at 606 fixes the order
            // in which it is consumed.
            if (lNode.isCompositeParameterValueNode() && vParameterValueNodes == null) {
                ArrayList<Long> vParam = new ArrayList<>(1);
                vParam.add(Long.valueOf(getParameterValueNodeId()));
                vParameterValueNodes = AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readAllSubParameterValueNodes", vParam);
                vInitializer.setIterator(vParameterValueNodes.iterator());
            }

            lNode.accept(vInitializer);
        }

        // Incomplete initialization is only logged, and only at FINE. The caller gets no
        // exception.
        if (!vInitializer.isDone() && _log.isLoggable(Level.FINE)) {
            _log.fine("There were problems during initialization of versioned nodes!");
        }
    }

    /**
     * This method initializes all the predecessors for the current instances for the whole
     * parameter tree.
     *
     * @see                 ReadWriteParameterizableI#initPredecessorParameterValueNodes()
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public void initPredecessorParameterValueNodes() throws ComponentException, ValidationException {
        ArrayList<Long> lParams = new ArrayList<>(1);
        lParams.add(Long.valueOf(getParameterValueNodeId()));
        // All old node versions under the current root id are read in one query and handed to the
        // initializer.
        Vector<ParameterValueNode> vParameterValueNodes = AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readAllOldParameterValueNodes", lParams);

        ParameterValueNodeHistoryInitializer vInitializer = new ParameterValueNodeHistoryInitializer(vParameterValueNodes, this);
        Vector<ParameterValueNodeI> vTopLevelParameterValueNodes = getCurrentParameterValueNodesI();
        ParameterValueNode vNode;
        Iterator<ParameterValueNodeI> vIter = vTopLevelParameterValueNodes.iterator();
        while (vIter.hasNext()) {
            vNode = (ParameterValueNode) vIter.next();
            vNode.accept(vInitializer);
        }

        // Incomplete history initialization is only logged. The flag below is still set, so
        // postMerge and postRefresh will clear the predecessors.
        if (!vInitializer.isDone()) {
            _log.warning("There were problems during initialization of versioned nodes!");
        }

        setPredecessorParameterValueNodesInitialized(true);
    }

    /**
     * Returns a flag whether the parameter of this parameterizable can be dynamically
     * updated.
     *
     * @return          <code>true</code> if all parameters can be dynamically updated,
     *                  otherwise <code>false</code>.
     * @see             com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable#isParameterChangeAllowed()
     */
    @Override
    public boolean isParameterChangeAllowed() {
        // Parameters may change only on a clone for update.
        return isCloneForUpdate();
    }

    /**
     * Returns a flag whether the parameter of this parameterizable can only be changed by
     * explicit request.
     *
     * @return          <code>true</code> if all all parameters can only be changed by request,
     *                  otherwise <code>false</code>.
     * @see         com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterizableI#isParameterRequestRequired()
     */
    @Override
    public boolean isParameterRequestRequired() {
        return true;
    }

    /**
     * Removes the parameter value node from the list of current value nodes.
     *
     * @param pParameterValueNode  The parameter value node to be removed. It has to be in
     *                             the set of current parameter value nodes.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public void removeParameterValueNode(ParameterValueNodeI pParameterValueNode) throws ComponentException, ValidationException {
        Vector<ParameterValueNodeI> vCurrentList = getCurrentParameterValueNodesI();
        if (!vCurrentList.contains(pParameterValueNode)) {
            // Fatal error: has to be in the current list!
            throw new ValidationException("Contract.ParameterValueIsNotInTheCurrentParameterValueList");
        }
        // The list is non-empty here, because the contains check passed. That means the id is set
        // and replaceParameterValueNodes(null) will not throw. It resets the id to Long.MIN_VALUE
        // without deleting records.
        if (vCurrentList.size() == 1) {
            // If the last parameter value node has been removed we also
            // remove the parameter value node id
            // but without deleting the list of parameter values from db.
            // We do the same as if replaceParameterValueNodes(null)is called.
            replaceParameterValueNodes(null);
        }
        else {
            // Remove old node from list with current nodes
            vCurrentList.remove(pParameterValueNode);
            FWValueHolder.setValue(_parameterValueNodes, vCurrentList, this);
        }
    }

    /**
     * Is called to replace all existing occurrences of the given older version of
     * a parameter value node with the given new version.
     *
     * <b>Important notice:</b> The new version of the parameter value node is added
     * to the end of the list. Therefore the ordering of the nodes has to be adapted.
     *
     * @param pOldParameterValueNodeI  The old parameter value node version to be replaced.
     * @param pNewParameterValueNodeI  The new parameter value node version.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    @Override
    public void replaceParameterValueNodeByNewVersion(ParameterValueNodeI pOldParameterValueNodeI, ParameterValueNodeI pNewParameterValueNodeI)
            throws ComponentException, ValidationException {
        // The order matters. If the old node is the only one, the remove resets the id to
        // Long.MIN_VALUE, and the add then takes over the new node's virtual root id. The new node
        // ends up last in the list.
        removeParameterValueNode(pOldParameterValueNodeI);
        addParameterValueNode(pNewParameterValueNodeI);
    }

    /**
     * Replaces the parameter value node id for the given parameterizable without deleting
     * any parameter value nodes.
     *
     * @param pParameterValueId    The parameter value id to be stored.
     */
    public void replaceParameterValueNodeId(long pParameterValueId) {
        _parameterValueId = pParameterValueId;
    }

    /*
     * (non-Javadoc)
     * @see com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable#replaceParameterValueNodes(java.util.Vector)
     */
    @Override
    public void replaceParameterValueNodes(Vector<ParameterValueNodeI> pParameterValueNodes) throws ComponentException, ValidationException {
        if (NullConversion.isNull(getParameterValueNodeId())) {
            throw new ValidationException("Contract.ParameterNotInitialized");
        }
        FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);
        if (pParameterValueNodes != null && pParameterValueNodes.size() > 0) {
            // Here the id becomes the first node's own id. setParameterValueNodes instead uses the
            // virtual root id.
            replaceParameterValueNodeId(((AbstractDomainObject) pParameterValueNodes.firstElement()).getIDI());
        }
        else {
            replaceParameterValueNodeId(Long.MIN_VALUE);
        }
    }

    /**
     * Sets the assigned basic service group and takes over its id.
     * @param pBasicServiceGroup The assigned basic service group.
     */
    public void setBasicServiceGroup(BasicServiceGroupI pBasicServiceGroup) throws ComponentException {
        FWValueHolder.setValue(_basicServiceGroup, pBasicServiceGroup, this);
        // The id is always taken from the BSG, so a null BSG throws a NullPointerException after
        // the holder has been set.
        _id = pBasicServiceGroup.getIDI();
    }

    /**
     * Sets the related ContractedProductElement and takes over its contract, product element id
     * and profile.
     *
     * @param pElement         The related contracted product element.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    public void setContractedProductElement(ContractedProductElement pElement) throws ComponentException, ValidationException {
        // Contract, product element id and profile are all taken over here.
        // getContractedProductElementI needs all three to find the element again.
        FWValueHolder.setValue(_contractedProductElement, pElement, this);
        setCustomerContract(pElement.getContractI());
        setProductElementId(pElement.getProductElementID());
        setProfileI(pElement.getProfileI());
    }

    /**
     * Sets the assigned Contract.
     * @param pContract        references the new assigned Contact
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * */
    protected void setCustomerContract(ContractI pContract) throws ComponentException {
        FWValueHolder.setValue(_contract, pContract, this);
    }

    /*
     * (non-Javadoc)
     * @see com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable#setParameterValueNodeId(long)
     */
    @Override
    public void setParameterValueNodeId(long pParameterValueId) throws ValidationException, ComponentException {
        // The root node record is deleted only when a set id is cleared to Long.MIN_VALUE.
        // Changing from one id to another deletes nothing.
        if (NullConversion.isNull(pParameterValueId) && !(NullConversion.isNull(_parameterValueId))) {
            // we ensure we have deleted the root node too
            AbstractDomainObject vADOI = AbstractFactory.getObjectFromID(ParameterValueNodesBase.class, new Serializable[] { _parameterValueId });
            AbstractDomainObject vADOIClone = vADOI.getInstanceForUpdate();
            vADOIClone.delete();
        }
        _parameterValueId = pParameterValueId;
    }

    /*
     * (non-Javadoc)
     * @see com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterizableI#setParameterValueNodes(java.util.Vector)
     */
    @Override
    public void setParameterValueNodes(Vector<ParameterValueNodeI> pParameterValueNodes) throws ComponentException, ValidationException {

        // Nodes may be set only once, while no parameter value id exists. A second call fails with
        // the contract and product element ids.
        if (!(NullConversion.isNull(getParameterValueNodeId()))) {
            ContractedProductElementI element = getContractedProductElementI();
            Long coID = element.getContractI().getIDI();
            Long elementId = element.getProductElementI().getIDI();
            throw new ValidationException("Contract.ParameterAlreadyInitialized", new Object[] { coID, elementId });
        }
        FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);
        // A null list, an empty list or a null first element leaves the id at Long.MIN_VALUE.
        // Since the id is already unset, nothing is deleted.
        if (pParameterValueNodes != null && pParameterValueNodes.size() > 0) {
            ParameterValueNodeI paramValueNodeI = pParameterValueNodes.firstElement();
            ParameterValueNode paramValueNode = (ParameterValueNode) paramValueNodeI;
            if (paramValueNode != null) {
                setParameterValueNodeId(paramValueNode.getVirtualRootId());
            }
            else {
                setParameterValueNodeId(Long.MIN_VALUE);
            }
        }
        else {
            setParameterValueNodeId(Long.MIN_VALUE);
        }
    }

    private void setPendingPreferredContractedCUGProperties(ContractedCUGPropertiesI pContractedCUGProperties, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ComponentException, ValidationException {

        // The state is read once, before any index changes. It decides both the branch taken and
        // whether a task is registered.
        int cpeState = getContractedProductElementI().getStateI();

        if (pContractedCUGProperties != null) {
            boolean isPrefCUGset = false;
            Vector<ContractedCUGPropertiesI> vList = getAssignablePreferredContractedCUGPropertiesI();

            Iterator<ContractedCUGPropertiesI> assignableCUGs = vList.iterator();
            while (assignableCUGs.hasNext()) {
                ContractedCUGPropertiesI cug = assignableCUGs.next();

                if (cug.equals(pContractedCUGProperties)) {
                    // In state 4 the preferred index is set directly, with no pending index and no
                    // task.
                    if (cpeState == ContractedProductElementI.Deactive) {
                        setPreferredCUGIndex(pContractedCUGProperties.getIDI());
                        return;
                    }
                    setPendingPreferredCUGIndex(pContractedCUGProperties.getIDI());
                    isPrefCUGset = true;
                    break;
                }
            }
            // A CUG that is not assignable to this BSG is rejected with its id.
            if (isPrefCUGset == false) {
                throw new ValidationException("Contract.InvalidPreferredCUG", new Object[] { Long.valueOf(pContractedCUGProperties.getIDI()) });
            }
        }
        else {
            // With a null argument, an existing preferred CUG is required unless the state is 1 or
            // a task was already registered. That CUG then becomes the subject of the task.
            if (cpeState != ContractedProductElementI.Onhold && !_isProvisioned) {
                if (getPreferredCUGIndexI() != Long.MIN_VALUE) {
                    pContractedCUGProperties = getPreferredContractedCUGPropertiesI();
                    if (pContractedCUGProperties == null) {
                        throw new ValidationException("Contract.InvalidPreferredCUG", new Object[] { "-1" });
                    }
                }
                else {
                    throw new ValidationException("Contract.InvalidPreferredCUG", new Object[] { "-1" });
                }
            }

            // In state 4 the preferred CUG is cleared at once instead of a removal being
            // requested.
            if (cpeState == ContractedProductElementI.Deactive) {
                setPreferredCUGIndex(Long.MIN_VALUE);
                return;
            }
            // -1 marks a pending removal of the preferred CUG, as distinct from Long.MIN_VALUE,
            // which means no request.
            setPendingPreferredCUGIndex(-1);
        }

        // This is the same condition as at 867, so the CUG passed below is never null. Setting
        // _isProvisioned limits this instance to one registration.
        if (cpeState != ContractedProductElementI.Onhold && !_isProvisioned) {
            // register the provisioning task only once
            ContractTaskHandler vTaskHandler = (getCustomerContract()).getContractTaskHandler();
            long vTime = ServerTime.getCurrentTimeAsLong();
            short vPriority = (ContractAdministrator.getInstance()).getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
            String provisioningFlag = "Y";
            String ratingFlag = "Y";
            vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE, pContractedCUGProperties, vTime, vPriority, TaskTypeI.Provisioning, provisioningFlag, ratingFlag, pInstance,
                    pEffectiveDate, pRequestCode);
            _isProvisioned = true;
        }

    }

    protected void setPredecessorParameterValueNodesInitialized(boolean pInitialized) {
        _historyOfParameterValueNodesInitialized = pInitialized;
    }

    /**
     * Sets the preferred contracted CUG. Depending on the state of the contracted product element
     * the CUG is assigned directly or requested and provisioned.
     * @param pContractedCUGProperties The ContractedCUGProperties may be null to use the preferred CUG.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.*/
    @Override
    public void setPreferredContractedCUGPropertiesI(ContractedCUGPropertiesI pContractedCUGProperties) throws ComponentException, ValidationException {
        // Without request data, the instance is null, the date is the timestamp null value and the
        // request code is empty.
        setPendingPreferredContractedCUGProperties(pContractedCUGProperties, null, NullConversion.TIMESTAMP_NULL_VALUE, "");
    }

    /**
     * Sets the preferred contracted CUG with the given request data. Depending on the state of the
     * contracted product element the CUG is assigned directly or requested and provisioned.
     * @param pContractedCUGProperties The ContractedCUGProperties may be null to use the preferred CUG.
     * @param pInstance The instance of the request.
     * @param pEffectiveDate The effective date of the request.
     * @param pRequestCode The request code.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.*/
    @Override
    public void setPreferredContractedCUGPropertiesI(ContractedCUGPropertiesI pContractedCUGProperties, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) throws ComponentException,
            ValidationException {
        setPendingPreferredContractedCUGProperties(pContractedCUGProperties, pInstance, pEffectiveDate, pRequestCode);
    }

    /**
     * Sets the related task.
     * @param pTask The related task.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * */
    @Override
    public void setTaskI(TaskI pTask) throws ComponentException {
        FWValueHolder.setValue(_task, pTask, this);
    }

    /**
     * Validates the parameters of this basic service group.
     * @throws ComponentException Throw to indicate a non-recoverable error.
     * @throws ValidationException This exception is thrown to inform a caller that there was a business
     * rule violation.
     */
    public void validateBasicServiceGroupParameters() throws ComponentException, ValidationException {
        validateParameterValueNodesI();
    }

    /**
     * Ensures that this service includes valid parameter values. If this is not the
     * case or there are other inconsistencies this method throws an exception.
     *
     * @throws       ComponentException
     * @throws       ValidationException if this service includes inconsistencies.
     *
     */
    @Override
    public void validateParameterValueNodesI() throws ComponentException, ValidationException {

        getParameterValueNodeFactory().getParameterValueNodeValidator().validateParameterValueNodes(this);
    }

    /**
     * Returns the index of the preferred contracted CUG.
     * @return The index of the assigned preferred CUG, or Long.MIN_VALUE if no preferred CUG is assigned.
     */
    @Override
    public long getPreferredCUGIndexI() {
        return _preferredCUGIndex;
    }

    /**
     * Returns the index of the pending preferred contracted CUG.
     * @return The index of the requested preferred CUG, Long.MIN_VALUE if no preferred CUG is requested,
     * or (-1) if the removal of the preferred CUG is pending.
     */
    @Override
    public long getPendingPreferredCUGIndexI() {
        return _pendingPreferredCUGIndex;
    }

    public void copyParameterValueNodes(ContractedBSGProperties pTargetBsgProp) throws ComponentException, ValidationException {

        long lParameterValueId = getParameterValueNodeId();
        if (!(NullConversion.isNull(lParameterValueId))) {

            // The current nodes are captured before the id may be reset below. Once the id is
            // Long.MIN_VALUE, getCurrentParameterValueNodesI returns an empty vector.
            Vector<ParameterValueNodeI> lParameterValueNodes = getCurrentParameterValueNodesI();
            ContractedProductElement cpe = (ContractedProductElement) getContractedElementI();

            // With the element in state 1, this object's id is cleared. Because it was set before,
            // setParameterValueNodeId also deletes the root node record.
            if (cpe.getStateI() == ContractedProductElementI.Onhold) {
                setParameterValueNodeId(Long.MIN_VALUE);
            }

            long lParameterValueIdNewProfile = pTargetBsgProp.getParameterValueNodeId();
            if (!NullConversion.isNull(lParameterValueIdNewProfile)) {

                // 1. reset the parameter value id of the target
                // 2. delete the parameter value node records of the target
                Vector<ParameterValueNodeI> lParamValueNodes = pTargetBsgProp.getCurrentParameterValueNodesI();
                pTargetBsgProp.setParameterValueNodeId(Long.MIN_VALUE);
                getParameterValueNodeFactory().deleteParameterValueNodes(lParamValueNodes, pTargetBsgProp);
                getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueIdNewProfile, pTargetBsgProp);

            }

            ReadWriteParameterizableI lContrCugPropI = pTargetBsgProp;
            getParameterValueNodeFactory().copyCurrentParameterValueNodesI(false, lContrCugPropI, lParameterValueNodes);

            // delete the old parameter value node records
            if (cpe.getStateI() == ContractedProductElementI.Onhold) {
                // The original object's id decides the cleanup. If it had none, only the node
                // entries are deleted. Otherwise the records under the old id are deleted as well.
                ContractedBSGProperties oldBsgProp = (ContractedBSGProperties) getOriginalObject();
                if (NullConversion.isNull(oldBsgProp.getParameterValueNodeId())) {
                    // do only delete table entries
                    getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueNodes, this);
                }
                else {
                    getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueNodes, this);
                    getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueId, this);
                }
            }
        }

    }

    /**
     * Initializes the given parameter value node with the profile, product element and contract
     * ids of the related contracted product element.<br>
     * @param pParameterValueNode The node to be initialized.
     * @throws ValidationException
     * @throws ComponentException
     */
    @Override
    public void initialize(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
        ContractedProductElement lContractedProductElement = (ContractedProductElement) getContractedElementI();
        // Each node carries the profile, product element and contract ids of the owning element.
        pParameterValueNode.setProfileId(lContractedProductElement.getProfileId());
        pParameterValueNode.setProductElementId(lContractedProductElement.getProductElementID());
        pParameterValueNode.setContractId(lContractedProductElement.getContractId());
    }

    /**This method returns a flag indicating whether parameter templates
     * are supported by the concrete parameterizable.<br>
     * @return <code>true</code> if parameter tmeplates are supported, otherwise
     *         <code>false</code> is returned.
     */
    @Override
    public boolean isParameterTemplateSupported() {
        return false;
    }

    /**Returns a flag indicating whether at least parameters for this object
     * can be assigned e.g. a NetworkService has been assigned.<br>
     * @return           <code>true</code> if parameter assignments can be made, otherwise <code>false</code> is returned.
     * @throws ValidationException
     * @throws ComponentException
     */
    @Override
    public boolean isParameterAssignable() throws ComponentException {
        return getNetworkService() != null;
    }

    /**
     * Without a network service, Long.MIN_VALUE is returned. Otherwise the index comes from the
     * main network service definition.
     */
    @Override
    public long getParameterIndexI(ParameterI pParameter) throws ComponentException {
        long lResult = Long.MIN_VALUE;
        NetworkServiceI networkService = getNetworkService();

        if (networkService != null) {
            lResult = networkService.getMainNetworkServiceDefinitionI().getParameterIndexI(pParameter);
        }

        return lResult;
    }

    @Override
    public String getNameI() throws ComponentException {
        return getContractedProductElementI().getNameOfProductElementI();
    }

    @Override
    public long getIdI() {
        // This returns the product element id, while getIDI returns the basic service group id.
        return getProductElementId();
    }

    @Override
    public ParameterTemplateI getStandardParameterTemplateI() {
        return null;
    }

    /**
     * Deletes the current parameter value nodes before deleting this object.
     */
    @Override
    public void delete() throws ComponentException {

        // Nodes are deleted before the object itself. Without an id, the empty list deletes
        // nothing.
        getParameterValueNodeFactory().deleteParameterValueNodes(getCurrentParameterValueNodes(), this);

        super.delete();
    }

    /** To reset the initialization state of the predecessors unless this object is a clone for update.
     */
    @Override
    public void postMerge() throws ComponentException, ValidationException {
        super.postMerge();

        // Remark: We may not call 'cleanTransientReferences' in clone!
        if (!isCloneForUpdate()) {
            // The flag is cleared after a merge only on the non-clone, so the clone keeps its
            // predecessors.
            cleanTransientReferences();
        }
    }

    /** Retrieves the parameter value nodes.<br>
     * @return For parameterizables with a parameter value node id, the parameter value nodes are returned. Otherwise an empty vector is returned.
     */
    protected Vector<ParameterValueNode> getParameterValueNodes() {
        if (NullConversion.isNull(getParameterValueNodeId())) {
            return new Vector<>(0);
        }
        return (Vector<ParameterValueNode>) _parameterValueNodes.getValue(); // we perform here no setting of a parameterizable!
    }

    /** To reset the initialization state of the predecessors
     */
    @Override
    public void postRefresh() {
        cleanTransientReferences();
    }

    /** Resets the initialization state of the predecessors and clean the predecessors.<br>
     */
    protected void cleanTransientReferences() {
        // The predecessors are dropped only if they were loaded, so they are read again on demand.
        if (_historyOfParameterValueNodesInitialized) {
            _historyOfParameterValueNodesInitialized = false; // reset value, isPredecessorsInitialized == false

            Vector<ParameterValueNode> vParamValueNodes = getParameterValueNodes();
            for (ParameterValueNode lParameterValueNode : vParamValueNodes) {
                lParameterValueNode.setPredecessors(null); // Predecessor detection is initialized on demand
            }
        }
    }
}
