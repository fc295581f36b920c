package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.external.CommonRequestI;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequestHist;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.Record;

/**
 * History counterpart of CommonRequest under the same CommonRequestI interface. It differs in
 * three ways: its fields are public, it holds history request details, and its audit fields are
 * stamped only on insert.
 */
public class CommonRequestHist extends AbstractDomainObject implements CommonRequestI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/CommonRequestHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public ValueHolderInterface _requestBase = new ValueHolder();
    public ValueHolderInterface _network = new ValueHolder();
    public long _status = Long.MIN_VALUE;
    public Timestamp _lastModificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    public String _lastModificationUser = "";
    public ValueHolderInterface _orgNode = new ValueHolder();
    public ValueHolderInterface _contract = new ValueHolder();
    public Timestamp _insertionDate = NullConversion.TIMESTAMP_NULL_VALUE;
    public Timestamp _actionDate = NullConversion.TIMESTAMP_NULL_VALUE;
    public ValueHolderInterface _technology = new ValueHolder();
    public ValueHolderInterface _action = new ValueHolder();
    public ValueHolderInterface _errorText = new ValueHolder();
    public ValueHolderInterface _requestDetails = new ValueHolder();
    public long _taskId = Long.MIN_VALUE;

    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping is looked up under PCommonRequestHist, not under this class.
        return lookupDescriptor(PCommonRequestHist.class);
    }

    /**
     * Retrieve the 'Action' of this CommonRequestHist. The 'Action' is another business entity.
     * @return the 'Action' 
     */
    @Override
    public CommonRequestAction getAction() throws ComponentException {
        return (CommonRequestAction) FWValueHolder.getValue(_action);
    }

    /**
     * Retrieve the 'Contract' of this CommonRequestHist. The 'Contract' is another business entity.
     * @return the 'Contract' 
     */
    @Override
    public Contract getContract(){
      return (Contract)_contract.getValue();
    }

    /**
     * Retrieve the 'Error Text' of this CommonRequestHist. The 'Error Text' is another business entity.
     * @return the 'Error Text' 
     */
    @Override
    public CommonRequestErrorText getErrorText(){
      return (CommonRequestErrorText)_errorText.getValue();
    }

    /**
     * Retrieve the 'Insertion Date' of this CommonRequestHist.
     * @return the 'Insertion Date' 
     */
    @Override
    public Timestamp getInsertionDate(){
      return _insertionDate;
    }

    /**
     * Retrieve the 'Begin Execution' of this CommonRequestHist.
     * @return the 'Begin Execution' 
     */
    @Override
    public Timestamp getActionDate(){
      return _actionDate;
    }

    /**
     * Retrieve the 'Last Modification Date' of this CommonRequestHist.
     * @return the 'Last Modification Date' 
     */
    @Override
    public Timestamp getLastModificationDate(){
      return _lastModificationDate;
    }

    /**
     * Retrieve the 'Last Modification User' of this CommonRequestHist.
     * @return the 'Last Modification User' 
     */
    @Override
    public String getLastModificationUser(){
      return _lastModificationUser;
    }

    /**
     * Retrieve the 'Technology' of this CommonRequestHist. The 'Technology' is another business entity.
     * @return the 'Technology' 
     */
    @Override
    public Technology getTechnology(){
      return (Technology)_technology.getValue();
    }

    /**
     * Retrieve the 'Network' of this CommonRequestHist. The 'Network' is another business entity.
     * @return the 'Network' 
     */
    @Override
    public Network getNetwork(){
      return (Network)_network.getValue();
    }

    /**
     * Retrieve the 'Customer Org Node' of this CommonRequestHist. The 'Customer Org Node' is another business entity.
     * @return the 'Customer Org Node' 
     */
    @Override
    public OrgNode getCustomerOrgNode(){
      return (OrgNode)_orgNode.getValue();
    }

    /**
     * Retrieve the 'Request Base' of this CommonRequestHist. The 'Request Base' is another business entity.
     * @return the 'Request Base' 
     */
    @Override
    public CommonRequestBase getRequestBase(){
      return (CommonRequestBase)_requestBase.getValue();
    }

    /**
     * Retrieve the 'Status' of this CommonRequestHist.
     * @return the 'Status' 
     */
    @Override
    public long getStatus(){
      return _status;
    }

    /**
     * Retrieve the 'Request Details' of this CommonRequestHist. The 'Request Details' is another business entity.
     * @return the 'Request Details' 
     */
    @Override
    public BalanceAdjustmentRequestDetailsHist getRequestDetails(){
      // The holder must contain the history type BalanceAdjustmentRequestDetailsHist. A
      // non-history details object fails this cast.
      return (BalanceAdjustmentRequestDetailsHist)_requestDetails.getValue();
    }

    /**
     * Set the 'Request Details' of this CommonRequestHist to the specified value
     * @param pRequestDetails pRequestDetails to set, of type BalanceAdjustmentRequestDetailsHist
     */
    public void setRequestDetails(BalanceAdjustmentRequestDetailsHist pRequestDetails) throws ComponentException {
      // Relation setters go through FWValueHolder with this object as owner and can throw
      // ComponentException. Plain attribute setters assign the field directly.
      FWValueHolder.setValue(_requestDetails, pRequestDetails, this);
    }

    /**
     * Set the 'Action' of this CommonRequestHist to the specified value.
     * @param pAction the value to set
     */
    
    public void setAction(CommonRequestAction pAction) throws ComponentException {
        FWValueHolder.setValue(_action, pAction, this);
    }

    /**
     * Set the 'Contract' of this CommonRequestHist to the specified value.
     * @param pContract the value to set
     */
    
    public void setContract(Contract pContract) throws ComponentException {
        FWValueHolder.setValue(_contract, pContract, this);
    }

    /**
     * Set the 'Error Text' of this CommonRequestHist to the specified value.
     * @param pErrorText the value to set
     */
    
    public void setErrorText(CommonRequestErrorText pErrorText) throws ComponentException {
        FWValueHolder.setValue(_errorText, pErrorText, this);
    }

    /**
     * Set the 'Insertion Date' of this CommonRequestHist to the specified value
     * @param pInsertionDate pInsertionDate to set, of type Timestamp
     */
    public void setInsertionDate(Timestamp pInsertionDate) {
      // Unlike in CommonRequest, preInsert here leaves the insertion date alone, so the value set
      // here is kept through insert.
      _insertionDate = pInsertionDate;
    }

    /**
     * Set the 'Begin Execution' of this CommonRequestHist to the specified value
     * @param pActionDate pActionDate to set, of type Timestamp
     */
    public void setActionDate(Timestamp pActionDate) {
      // This is not defaulted on insert here. An action date that is never set stays at
      // TIMESTAMP_NULL_VALUE.
      _actionDate = pActionDate;
    }

    /**
     * Set the 'Last Modification Date' of this CommonRequestHist to the specified value
     * @param pLastModificationDate pLastModificationDate to set, of type Timestamp
     */
    public void setLastModificationDate(Timestamp pLastModificationDate) {
      // Any value set before insert is replaced by the current time in preInsert.
      _lastModificationDate = pLastModificationDate;
    }

    /**
     * Set the 'Last Modification User' of this CommonRequestHist to the specified value
     * @param lastModificationUser lastModificationUser to set, of type String
     */
    public void setLastModificationUser(String lastModificationUser) {
      _lastModificationUser = lastModificationUser;
    }

    /**
     * Set the 'Technology' of this CommonRequestHist to the specified value.
     * @param pTechnology the value to set
     */
    
    public void setTechnology(Technology pTechnology) throws ComponentException {
        FWValueHolder.setValue(_technology, pTechnology, this);
    }

    /**
     * Set the 'Network' of this CommonRequestHist to the specified value.
     * @param pNetwork the value to set
     */
    
    public void setNetwork(Network pNetwork) throws ComponentException {
        FWValueHolder.setValue(_network, pNetwork, this);
    }

    /**
     * Set the 'Customer Org Node' of this CommonRequestHist to the specified value.
     * @param pOrgNode the value to set
     */
    
    public void setOrgNode(OrgNode pOrgNode) throws ComponentException {
        FWValueHolder.setValue(_orgNode, pOrgNode, this);
    }

    /**
     * Set the 'Request Base' of this CommonRequestHist to the specified value.
     * @param pRequestBase the value to set
     */
    
    public void setRequestBase(CommonRequestBase pRequestBase) throws ComponentException {
        FWValueHolder.setValue(_requestBase, pRequestBase, this);
    }

    /**
     * Set the 'Status' of this CommonRequestHist to the specified value
     * @param pStatus pStatus to set, of type long
     */
    public void setStatus(long pStatus) {
      _status = pStatus;
    }

    /**
     * Super runs first, then the audit fields are stamped; this needs a service context holding a
     * user. There is no preUpdate override in this class, so later changes keep the insert-time
     * user and date unless they are set explicitly.
     */
    @Override
    public void preInsert() throws ComponentException, ValidationException {
        super.preInsert();
        _lastModificationDate = ServerTime.getCurrentTime();
        _lastModificationUser = ServiceContext.getCurrent().getUser().getName();
    }

    @Override
    public long getIDI() {
      // When the request base holder is backed by a database row, the ID is taken from that row's
      // REQUEST_ID without loading the base. The row is expected to hold a number there.
      if (_requestBase instanceof DatabaseValueHolder) {
        Record lRow = ((DatabaseValueHolder) _requestBase).getRow();
        if (lRow != null) {
          Number lTaskID = (Number)lRow.get("REQUEST_ID");
          return lTaskID.longValue();
        }
      }
      // On this path the request base must be set, since there is no marker return.
      return getRequestBase().getIDI();
    }

    /**
     * Returns the ID of the contract, read from the database row while the
     * contract is not yet loaded.
     */
    @Override
    public long getContractID() {
        // A row-backed holder answers from CO_ID without loading the contract. If that holder has
        // no row, the ID comes from the loaded contract, or Long.MIN_VALUE when no contract is set.
        if (_contract instanceof DatabaseValueHolder) {
            Record lRow = ((DatabaseValueHolder) _contract).getRow();
            if (lRow != null) {
                Number lTaskID = (Number)lRow.get("CO_ID");
                return lTaskID.longValue();
            }
            Contract lContract = getContract();
            return lContract != null ? lContract.getIDI() : Long.MIN_VALUE;
        } else {
            Contract contract = getContract();
            if (contract != null) {
                return contract.getIDI();
            }
            return Long.MIN_VALUE;
        }
    }

    /**
     * These start at marker values: Long.MIN_VALUE for the longs, Integer.MIN_VALUE for the worker
     * PID, and empty rather than null strings.
     */
    protected long _originalRequestId = Long.MIN_VALUE;
    protected long _originalRequestOwner = Long.MIN_VALUE;
    protected int _workerPid = Integer.MIN_VALUE;
    protected String _data1 = "";
    protected String _data2 = "";
    protected String _data3 = "";

    public long getOriginalRequestId() {
        return _originalRequestId;
    }

    public void setOriginalRequestId(long requestId) {
        _originalRequestId = requestId;
    }

    public long getOriginalRequestOwner() {
        return _originalRequestOwner;
    }

    public void setOriginalRequestOwner(long requestOwner) {
        _originalRequestOwner = requestOwner;
    }

    public int getWorkerPid() {
        return _workerPid;
    }

    public void setWorkerPid(int workerPid) {
        _workerPid = workerPid;
    }

    public String getData1() {
        return _data1;
    }

    public void setData1(String data1) {
        _data1 = data1;
    }

    public String getData2() {
        return _data2;
    }

    public void setData2(String data2) {
        _data2 = data2;
    }

    public String getData3() {
        return _data3;
    }

    public void setData3(String data3) {
        _data3 = data3;
    }

    public void setTaskId(long pTaskId) {
        _taskId = pTaskId;
    }

    public long getTaskId() {
        return _taskId;
    }
}
