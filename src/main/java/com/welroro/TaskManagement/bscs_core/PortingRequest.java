/*
 * Models a porting request for a directory number, linked to a request base, a contract, a logical
 * HLR and source and target networks, with a status aggregate and a list of history entries. One
 * of the initialize overloads builds it: each links the request base, copies the id and dates,
 * fills the relation holders and opens a current history entry through
 * createHistoricalPortingRequest. On save, preValidate stamps the audit fields and refreshes the
 * current history entry. It may also push the status forward through TaskManagementAdministrator,
 * using flags from a PortableNetworkConfiguration. It rejects a Postponed request that has no
 * remarks.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.EventHandler;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.PortingRequestI;
import com.welroro.TaskManagement.bscs_core.external.RequestBaseI;
import com.welroro.TaskManagement.bscs_core.persistence.PPortingRequest;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PortableNetworkConfiguration;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The request action is read as a PortingAction, and its short description ("PI", "PO", "SBI" or
 * "SBO") decides which charge event, automatic status steps and configuration flags apply.
 */
public class PortingRequest extends com.welroro.TaskManagement.bscs_core.Request implements PortingRequestI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Aggregated status created in createAggregatedObjects. Its state gates the automatic accept
     * and finish steps, the history refresh and the Postponed remark check in preValidate.
     */
    protected PortingRequestStatus _status;

    protected Timestamp _transmitDate;

    protected String _errorCode;

    protected String _errorDescription;

    /**
     * The audit fields are written only in preValidate and are exposed through the entry and
     * modify getters further down.
     */
    protected String _creationUser;

    protected Timestamp _creationDate;

    protected String _modificationUser;

    protected Timestamp _modificationDate;

    /**
     * Lazy relation holders. Writes go through FWValueHolder.setValue with this object as owner,
     * and reads go through FWValueHolder.getValue, except getLogicalHLR, which reads its holder
     * directly.
     */
    protected ValueHolderInterface _logicalHLR = new ValueHolder();

    /**
     * Set from the CAAS action date in both initialize overloads; only the HashMap overload trims
     * it with ServerTime.trim.
     */
    protected Date _portingDate;

    protected ValueHolderInterface _sourcePlcode = new ValueHolder();

    protected ValueHolderInterface _targetPlcode = new ValueHolder();

    /**
     * Starts as a holder around an empty Vector, so getHistoricalPortingRequests returns a list
     * that can be appended to even before anything is loaded.
     */
    protected ValueHolderInterface _historicalPortingRequests = new ValueHolder(new Vector());

    protected ValueHolderInterface _directoryNumber = new ValueHolder();

    /**
     * Current history entry, kept transient. createHistoricalPortingRequest creates or
     * reinitialises it, and preValidate refreshes it and uses it to decide whether automatic steps
     * run.
     */
    private transient HistoricalPortingRequest _historicalPortingRequest;

    /**
     * Cancelling has no effect for this request type, and checkCancelFeasibility below always
     * reports it as possible.
     */
    @Override
    public void cancel() throws ComponentException, ValidationException {
    }

    @Override
    public boolean checkCancelFeasibility() throws ComponentException, ValidationException {
        return true;
    }

    /**
     * Returns the cached action if the holder has one. Otherwise it queries the PortingAction
     * whose _id equals getActionIDI() and caches it. If no row matches, it returns null and the
     * next call queries again.
     */
    @Override
    public RequestAction getRequestActionI() throws ComponentException, ValidationException {
        Object obj = FWValueHolder.getValue(_requestAction);
        if (obj == null) {
            int actionId = getActionIDI();

            ExpressionBuilder exprBuilder = new ExpressionBuilder();
            Expression expression = exprBuilder.get("_id").equal(actionId);
            PortingAction lPortingAction = (PortingAction) AbstractFactory.readQueryObject(PortingAction.class,
                    expression);
            if (lPortingAction != null) {
                FWValueHolder.setValue(_requestAction, lPortingAction, this);
                obj = lPortingAction;
            }

        }
        return (RequestAction) obj;
    }

    /**
     * Gives the mapping descriptor registered for the persistence class PPortingRequest.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PPortingRequest.class);
    }

    /**
     * After base initialization, a contract argument becomes this request's contract, which also
     * fills the org node and history ids. The request is then registered on that contract; any
     * other object type gets only the base initialization.
     */
    @Override
    public void initialize(AbstractDomainObjectI pADO, int pActionId) throws ComponentException, ValidationException {
        super.initialize(pADO, pActionId);
        if (pADO instanceof ContractI) {
            setContract((ContractI) pADO);
            ((Contract) pADO).addPortingRequest(this);
        }
    }

    /**
     * Source and target networks are read only from their holders and stay null until one of the
     * setters below fills them.
     */
    @Override
    public NetworkI getSourceNetworkI() throws ComponentException {
        return (NetworkI) FWValueHolder.getValue(_sourcePlcode);
    }

    @Override
    public NetworkI getTargetNetworkI() throws ComponentException {
        return (NetworkI) FWValueHolder.getValue(_targetPlcode);
    }

    /**
     * PKObjects is positional: slot 0 contract, 1 directory number, 2 logical HLR, 3 source
     * network, 4 target network. The request base must be a PortingRequestBase; it gets a back
     * link, and its id becomes this request's id.
     */
    public void initialize(RequestBaseI pRequestBase, ActionDetailsI pDetails) throws ComponentException,
            ValidationException {

        ((PortingRequestBase) pRequestBase).setPortingRequest(this);
        setRequestBase(pRequestBase);
        setId(pRequestBase.getIDI());
        _actionId = pDetails.ActionId;
        setOrgNode(pDetails);
        setDirectoryNumber(pDetails);
        setLogicalHLR(pDetails);
        setSourcePlcode(pDetails);
        setTargetPlcode(pDetails);
        setActionDate(pDetails.ActionDate);
        // ActionDate is narrowed to int for CAASDateConverter. The same value also becomes the
        // action date above.
        setPortingDate(CAASDateConverter.toDate((int) pDetails.ActionDate));
        // Opens the current history entry once every field above is set, so the snapshot sees the
        // complete request.
        createHistoricalPortingRequest(false);

    }

    /**
     * The org node becomes the holder of the contract in slot 0. This sets only the org node, not
     * the contract holder.
     */
    private void setOrgNode(ActionDetailsI pDetails) throws ComponentException, ValidationException {
        AbstractDomainObjectI[] ado = pDetails.PKObjects;
        if ((ado != null) && (ado[0] instanceof ContractI)) {
            ContractI contract = (ContractI) ado[0];
            OrgNodeI pOrgNode = contract.getContractHolderI();

            FWValueHolder.setValue(_orgNode, pOrgNode, this);
        }
    }

    /**
     * Slot 3 holds the source network. A null or a non-network value in that slot leaves the
     * holder as it was.
     */
    private void setSourcePlcode(ActionDetailsI pDetails) throws ComponentException {
        AbstractDomainObjectI[] ado = pDetails.PKObjects;
        if ((ado != null) && (ado[3] instanceof NetworkI)) {
            NetworkI network = (NetworkI) ado[3];
            FWValueHolder.setValue(_sourcePlcode, network, this);
        }
    }

    /**
     * Slot 4 holds the target network, with the same rule: a value that is not a NetworkI is
     * ignored.
     */
    private void setTargetPlcode(ActionDetailsI pDetails) throws ComponentException {
        AbstractDomainObjectI[] ado = pDetails.PKObjects;
        if ((ado != null) && (ado[4] instanceof NetworkI)) {
            NetworkI network = (NetworkI) ado[4];
            FWValueHolder.setValue(_targetPlcode, network, this);
        }
    }

    public DirectoryNumberI getDirectoryNumberI() {
        return (DirectoryNumberI) FWValueHolder.getValue(_directoryNumber);
    }

    /**
     * Slot 1 holds the directory number, and any value that is not a DirectoryNumberI is ignored.
     */
    private void setDirectoryNumber(ActionDetailsI pDetails) throws ComponentException {
        AbstractDomainObjectI[] ado = pDetails.PKObjects;
        if (ado[1] instanceof DirectoryNumberI) {
            FWValueHolder.setValue(_directoryNumber, ado[1], this);
        }
    }

    /**
     * A null argument is ignored, so an existing link survives. The stored value is what
     * getRequest, getRequestBase and getIDI later read.
     */
    public void setRequestBase(RequestBaseI requestBase) throws ComponentException {
        if (requestBase != null) {
            FWValueHolder.setValue(_request, requestBase, this);
        }
    }

    /**
     * The base aggregates are created first, and then the status object is added through the
     * factory.
     */
    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        super.createAggregatedObjects();

        _status = (PortingRequestStatus) AbstractFactory.createAggregatedObject(this, PortingRequestStatus.class);
    }

    /**
     * Does not call super. The vector holds only the status, or is empty while the status is not
     * yet created.
     */
    @Override
    public java.util.Vector<AbstractDomainObject> getAggregatedObjects() {
        Vector<AbstractDomainObject> vector = new Vector<AbstractDomainObject>(1);

        if (_status != null) {
            vector.add(_status);
        }
        return vector;
    }

    public PortingRequestStatus getStatus() {
        return _status;
    }

    public void setTransmitDate(java.sql.Timestamp pTransmitDate) {
        _transmitDate = pTransmitDate;
    }

    public java.sql.Timestamp getTransmitDate() {
        return _transmitDate;
    }

    public void setErrorCode(java.lang.String pErrorCode) {
        _errorCode = pErrorCode;
    }

    public java.lang.String getErrorCode() {
        return _errorCode;
    }

    public void setErrorDescription(java.lang.String pErrorDescription) {
        _errorDescription = pErrorDescription;
    }

    public java.lang.String getErrorDescription() {
        return _errorDescription;
    }

    /**
     * The entry and modify getters expose the audit fields that preValidate fills; they return
     * null until that first runs.
     */
    public String getEntryUserName() {
        return _creationUser;
    }

    public java.sql.Timestamp getEntryDate() {
        return _creationDate;
    }

    public String getModifyUserName() {
        return _modificationUser;
    }

    public java.sql.Timestamp getModifyDate() {
        return _modificationDate;
    }

    /**
     * "PI" and "PO" each map to a charge event name; for other actions the name stays null. The
     * event fires only when a contract exists and its contracted composite product reports
     * hasOnlyPostpaidCPEsForMNP.
     */
    public void activatePortingEvent() throws ComponentException, ValidationException {
        String event = null;

        if ("PI".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr()))
            event = "Directory number porting in charge";

        if ("PO".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr()))
            event = "Directory number porting out charge";

        Contract contract = (Contract) getContractI();

        if ((contract != null)
                && ((ContractedCompositeProduct) contract.getContractedCompositeProductI()).hasOnlyPostpaidCPEsForMNP())

            EventHandler.getInstance().activateEvent(contract, event);
    }

    public PortingRequestBase getRequestBase() {
        Object object = FWValueHolder.getValue(_request);
        return ((PortingRequestBase) object);
    }

    public Date getPortingDate() {
        return _portingDate;
    }

    public void setPortingDate(Date pDate) {
        _portingDate = pDate;
    }

    /**
     * Decides whether this save may move the status forward automatically. "PI" depends on the
     * contract's product, "SBI" and "SBO" always qualify, and all other actions do nothing. Each
     * successful step also records a new history entry.
     */
    protected void createAutomaticHistoricalPortingRequest() throws ComponentException {
        HistoricalPortingRequest historicalPortingRequest;
        String portingActionDesc = ((PortingAction) getRequestActionI()).getRequestActionShortDescr();
        boolean bCreateRequest = false;

        if ("PI".equals(portingActionDesc)) {
            boolean noChargeableEvent = true;
            Contract contract = (Contract) getContractI();

            // The contract is switched to its update instance, so the composite product is read
            // from the copy being edited.
            if ((contract != null) && !contract.isCloneForUpdate())
                contract = (Contract) contract.getInstanceForUpdate();

            ContractedCompositeProduct ccp = null;

            if (contract != null)
                ccp = (ContractedCompositeProduct) contract.getContractedCompositeProductI();

            if (ccp != null) {
                ChargeableEventI eventI = AdministratorFactory.getInstance().getProductAdministrator()
                        .getChargeableEventByNameI("Directory number porting in charge");
                CompositeProductI vCompProduct = ccp.getCompositeProductI();
                Vector<ProductElementI> vEventServices = vCompProduct.getProductElementsForEventI(eventI);

                noChargeableEvent = vEventServices.isEmpty();

                // The condition reduces to postpaid-only OR no product element for the porting-in
                // charge. Example: not postpaid-only with no such element gives true; not
                // postpaid-only with one element gives false and no automatic step.
                if (ccp.hasOnlyPostpaidCPEsForMNP() || (!ccp.hasOnlyPostpaidCPEsForMNP() && noChargeableEvent)) {
                    bCreateRequest = true;
                }
            } else {
                // With no contracted composite product there is nothing to check, so the automatic
                // steps are allowed.
                bCreateRequest = true;
            }
        } else if ("SBI".equals(portingActionDesc) || "SBO".equals(portingActionDesc)) {
            bCreateRequest = true;
        }

        if (bCreateRequest) {
            Network sourceNetwork = (Network) getSourceNetworkI();
            Network targetNetwork = (Network) getTargetNetworkI();
            // A directory number must be set here. Its resource regulation and both networks must
            // be non-null before any configuration is looked up.
            ResourceRegulation resourceRegulation = (ResourceRegulation) getDirectoryNumberI().getResourceRegulationI();

            if ((sourceNetwork != null) && (targetNetwork != null) && (resourceRegulation != null)) {

                // porting in/out reads the configuration from the source side, snap back from the target side
                PortableNetworkConfiguration portableNetworkConf;
                if ("PI".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr())
                        || "PO".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr())) {
                    portableNetworkConf = (PortableNetworkConfiguration) sourceNetwork
                            .getTargetPortableNetworkConfiguration(resourceRegulation, targetNetwork);
                } else {
                    portableNetworkConf = (PortableNetworkConfiguration) targetNetwork
                            .getTargetPortableNetworkConfiguration(resourceRegulation, sourceNetwork);
                }

                // Both flags default to false, so an action without a matching branch below gets
                // no automatic step.
                boolean automaticAccept = false;
                boolean automaticFinish = false;

                if ("PI".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr())) {
                    automaticAccept = portableNetworkConf.isAutomaticImportAccept();
                    automaticFinish = portableNetworkConf.isAutomaticImportFinish();
                } else if ("SBI".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr())) {
                    automaticAccept = portableNetworkConf.isAutomaticSnapBackInAccept();
                    automaticFinish = portableNetworkConf.isAutomaticSnapBackInFinish();
                } else if ("SBO".equals(((PortingAction) getRequestActionI()).getRequestActionShortDescr())) {
                    automaticAccept = portableNetworkConf.isAutomaticSnapBackOutAccept();
                    automaticFinish = portableNetworkConf.isAutomaticSnapBackOutFinish();
                }

                PortingRequestStatus status = getStatus();

                // Only an Initiated status is moved to Accepted. The administrator call passes the
                // target state as a char, with null, false or Long.MIN_VALUE for the other
                // arguments.
                if (automaticAccept && (status.getStateI() == PortingRequestStatus.Initiated)) {

                    boolean valid = TaskManagementAdministrator.getInstance().modifyPortingRequest(

                            this, true,
                            null,
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Accepted),
                            Long.MIN_VALUE,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false);

                    // A successful step is recorded as a new history entry. A rejected step puts
                    // the status back to Initiated.
                    if (valid) {
                        historicalPortingRequest = (HistoricalPortingRequest) AbstractFactory
                                .createObject(HistoricalPortingRequest.class);
                        historicalPortingRequest.initialize(this);
                    } else {
                        status.setState(PortingRequestStatus.Initiated);
                    }
                }

                // Re-reading the status lets an accept that just succeeded allow the finish step
                // in the same call: with both flags set, Initiated goes to Accepted and then to
                // Success.
                status = getStatus();

                if (automaticFinish && (status.getStateI() == PortingRequestStatus.Accepted)) {

                    boolean valid = TaskManagementAdministrator.getInstance().modifyPortingRequest(

                            this, true,
                            null,
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Success),
                            Long.MIN_VALUE,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false);

                    if (valid) {
                        historicalPortingRequest = (HistoricalPortingRequest) AbstractFactory
                                .createObject(HistoricalPortingRequest.class);
                        historicalPortingRequest.initialize(this);
                    } else {
                        // A rejected finish leaves the request in Accepted.
                        status.setState(PortingRequestStatus.Accepted);
                    }
                }
            }
        }
    }

    /**
     * The audit fields, history refresh and automatic steps run only when the object is modified.
     * The Postponed remark check at the end runs on every validation.
     */
    @Override
    public void preValidate() throws ComponentException, ValidationException {
        super.preValidate();

        if (getModified()) {

            if (isNew()) {
                // A new request takes its creation date from the request base entry date, and the
                // modification pair starts equal to the creation pair.
                _creationUser = ServiceContext.getCurrent().getUser().getName();
                _creationDate = getRequest().getEntryDateI();
                _modificationUser = _creationUser;
                _modificationDate = _creationDate;
            } else {
                _modificationUser = ServiceContext.getCurrent().getUser().getName();
                _modificationDate = ServerTime.getCurrentTime();
            }

            // The current entry is re-snapshotted before updateUserDate. Automatic steps are tried
            // only from Initiated or Accepted, and only when a current entry exists.
            if (_historicalPortingRequest != null) {

                _historicalPortingRequest.initialize(this);

                _historicalPortingRequest.updateUserDate();
                if (getStatus().getStateI() == PortingRequestStatus.Initiated
                        || getStatus().getStateI() == PortingRequestStatus.Accepted) {
                    createAutomaticHistoricalPortingRequest();
                }
            }

            // Every stored history entry gets its user and date refreshed, not just the current
            // one.
            List<HistoricalPortingRequest> historyList = getHistoricalPortingRequests();
            Iterator<HistoricalPortingRequest> iter = historyList.iterator();
            while (iter.hasNext()) {
                HistoricalPortingRequest portingRequestHistory = iter.next();
                portingRequestHistory.updateUserDate();
            }
        }

        // A Postponed request needs at least one remark on its current history entry. A null or
        // empty list fails with the message key below.
        if ((getStatus().getStateI() == PortingRequestStatus.Postponed) && (_historicalPortingRequest != null)) {
            List<PortingRequestRemark> remarkList = _historicalPortingRequest.getPortingRequestRemarks();
            if (remarkList == null || remarkList.isEmpty()) {
                throw new ComponentException("CMS.TaskManagement.PortingRemarkIsMissing");
            }
        }
    }

    /**
     * Fills the request from a parameter map keyed "DN_ID", "SRC_PLCODE", "DEST_PLCODE", "HMCODE"
     * and "CO_ID". A missing key leaves that relation unset, and each value is cast to the
     * expected interface. pErrorText must not be null.
     */
    public void initialize(PortingRequestBase pRequestBase, int pActionId, int pPortingDate, String pErrorCode,
            String pErrorText, HashMap<String, AbstractDomainObjectI> pValidParameter) throws ComponentException,
            ValidationException {

        pRequestBase.setPortingRequest(this);
        setRequestBase(pRequestBase);
        setId(pRequestBase.getIDI());
        setActionDate(pPortingDate);
        _actionId = (pActionId);

        _portingDate = ServerTime.trim(CAASDateConverter.toDate(pPortingDate));

        _errorCode = pErrorCode;
        // The description is capped at 2000 characters; for example, a 2500-character text keeps
        // its first 2000.
        if (pErrorText.length() > 2000) {
            _errorDescription = pErrorText.substring(0, 2000);
        } else {
            _errorDescription = pErrorText;
        }

        Object obj = pValidParameter.get("DN_ID");
        if (obj != null) {
            DirectoryNumberI dirnum = (DirectoryNumberI) obj;
            // The directory number and the contract are switched to update instances before they
            // are linked.
            if (!dirnum.isCloneForUpdate())
                dirnum = (DirectoryNumberI) dirnum.getInstanceForUpdate();
            setDirectoryNumber(dirnum);
        }

        obj = pValidParameter.get("SRC_PLCODE");
        if (obj != null) {
            NetworkI network = (NetworkI) obj;
            setSourcePlcode(network);
        }

        obj = pValidParameter.get("DEST_PLCODE");
        if (obj != null) {
            NetworkI network = (NetworkI) obj;
            setTargetPlcode(network);
        }

        obj = pValidParameter.get("HMCODE");
        if (obj != null) {
            LogicalHLRI logicalHLR = (LogicalHLRI) obj;
            setLogicalHLR(logicalHLR);
        }

        obj = pValidParameter.get("CO_ID");
        if (obj != null) {
            ContractI contract = (ContractI) obj;
            if (!contract.isCloneForUpdate())
                contract = (ContractI) contract.getInstanceForUpdate();
            // Going through setContract also fills the org node and stamps the contract and
            // customer ids on the history entries.
            setContract(contract);
        }

        createHistoricalPortingRequest(false);
    }

    /**
     * Reads the holder directly rather than through FWValueHolder.
     */
    public LogicalHLRI getLogicalHLR() {
        return (LogicalHLRI) _logicalHLR.getValue();
    }

    /**
     * Slot 2 holds the logical HLR. A null array or a non-HLR value leaves the holder unchanged.
     */
    private void setLogicalHLR(ActionDetailsI pDetails) throws ComponentException {
        AbstractDomainObjectI[] ado = pDetails.PKObjects;
        if ((ado != null) && (ado[2] instanceof LogicalHLRI)) {
            FWValueHolder.setValue(_logicalHLR, ado[2], this);
        }
    }

    /**
     * A snapshot is taken when the request is new or modified, or when the status state, transmit
     * date, porting date or external request id differs from the original. Dates are compared with
     * != and the id with equals. Short-circuiting skips the original objects when isNew() or
     * getModified() already holds.
     */
    public void createHistoricalPortingRequest(boolean replaceCurrent) throws ComponentException, ValidationException {
        if (isNew() || getModified()

                || ((PortingRequestStatus) getStatus().getOriginalObject()).getStateI() != getStatus().getStateI()

                || ((PortingRequest) getOriginalObject()).getTransmitDate() != _transmitDate

                || ((PortingRequest) getOriginalObject()).getPortingDate() != _portingDate

                || !((PortingRequestBase) getRequestBase().getOriginalObject())
                        .getExternalRequestId().equals(getRequestBase().getExternalRequestId())) {

            // With replaceCurrent false, an existing current entry is reused and re-snapshotted;
            // with true, a fresh entry replaces it.
            if ((_historicalPortingRequest == null) || replaceCurrent) {
                _historicalPortingRequest = (HistoricalPortingRequest) AbstractFactory
                        .createObject(HistoricalPortingRequest.class);
            }
            _historicalPortingRequest.initialize(this);
        }
    }

    /**
     * Returns the transient current entry, which is null until createHistoricalPortingRequest has
     * created one.
     */
    public HistoricalPortingRequest getCurrentHistoricalRequest() {
        return _historicalPortingRequest;
    }

    /**
     * The id comes from the request base, the same value that the initialize overloads pass to
     * setId.
     */
    @Override
    public long getIDI() {
        return getRequest().getIDI();
    }

    /**
     * Returns the list stored in the holder, not a copy, so adding to it changes the request's
     * history.
     */
    public List<HistoricalPortingRequest> getHistoricalPortingRequests() {
        return (List<HistoricalPortingRequest>) _historicalPortingRequests.getValue();
    }

    /**
     * Appends a history entry and returns its position. A null entry throws, and an entry that
     * already has a sequence number is not added again; its number is returned. Otherwise the
     * holders are flagged as changed and the new size is returned, for example 3 for the third
     * entry.
     */
    public long addHistoricalPortingRequest(HistoricalPortingRequest pHistoricalPortingRequest)
            throws ComponentException {
        if (pHistoricalPortingRequest == null) {
            throw new ComponentException("CMS.Contract.HistoricalPortingRequest.Invalid");
        }

        if (!NullConversion.isNull(pHistoricalPortingRequest.getSeqNo())) {
            return pHistoricalPortingRequest.getSeqNo();
        }

        List<HistoricalPortingRequest> history = getHistoricalPortingRequests();

        history.add(pHistoricalPortingRequest);

        setValueHoldersChanged(true);

        return history.size();
    }

    /**
     * Public setter for a PhoneNumber. Unlike the PKObjects variant it stores the value without a
     * type check, and null is stored too.
     */
    public void setDirectoryNumber(PhoneNumber pPhoneNumber) throws ComponentException {
        FWValueHolder.setValue(_directoryNumber, pPhoneNumber, this);
    }

    /**
     * The org node is taken from the contract holder only if none is set yet. The contract is
     * stored even when null, and a non-null contract has its id and its holder's id stamped on
     * every history entry through update instances.
     */
    @Override
    public void setContract(ContractI pContract) throws ComponentException, ValidationException {
        if (pContract != null && getOrgNodeI() == null) {
            setOrgNode(pContract.getContractHolderI());
        }

        FWValueHolder.setValue(_contract, pContract, this);

        if (pContract != null) {
            long coId = pContract.getIDI();
            long cuId = pContract.getContractHolderI().getIDI();
            List<HistoricalPortingRequest> historyList = getHistoricalPortingRequests();
            Iterator<HistoricalPortingRequest> iter = historyList.iterator();
            while (iter.hasNext()) {
                HistoricalPortingRequest portingRequestHistory = iter.next();
                if (!portingRequestHistory.isCloneForUpdate()) {
                    portingRequestHistory = (HistoricalPortingRequest) portingRequestHistory.getInstanceForUpdate();
                }
                portingRequestHistory.setContractIdI(coId);
                portingRequestHistory.setCustomerIdI(cuId);
            }
        }
    }

    /**
     * True only for the "PI" and "SBI" actions; this needs a resolvable request action.
     */
    public boolean isImportRequest() {
        String requestType = ((PortingAction) getRequestActionI()).getRequestActionShortDescr();
        return ("PI".equals(requestType) || "SBI".equals(requestType));
    }

    /**
     * The private setters below serve the map-based initialize and store their argument through
     * FWValueHolder as given.
     */
    private void setDirectoryNumber(DirectoryNumberI pDirectoryNumberI) throws ComponentException {
        FWValueHolder.setValue(_directoryNumber, pDirectoryNumberI, this);
    }

    private void setLogicalHLR(LogicalHLRI pLogicalHLRI) throws ComponentException {
        FWValueHolder.setValue(_logicalHLR, pLogicalHLRI, this);
    }

    private void setSourcePlcode(NetworkI pNetworkI) throws ComponentException {
        FWValueHolder.setValue(_sourcePlcode, pNetworkI, this);
    }

    private void setTargetPlcode(NetworkI pNetworkI) throws ComponentException {
        FWValueHolder.setValue(_targetPlcode, pNetworkI, this);
    }

}
