package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.external.RequestActionI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.logging.Level;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * An abstract entity class for concurrent requests.
 */

public abstract class AbstractConcurrentRequest extends Request {

	/**
	 * Version stamp string kept in the class file; no code here reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/AbstractConcurrentRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private ValueHolderInterface _concurrentRequestBase = new ValueHolder();

	private String _creationUser = "";

	private Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	private String _modificationUser = "";

	private String _process = "";

	private String _command = "";

	private String _data1 = "";

	private String _data2 = "";

	private String _data3 = "";

	/**
	 * Equals Short.MIN_VALUE. postBuild replaces it with 2 only for new objects, so other
	 * instances keep it until setProvisioningRequestStatus is called.
	 */
	private short _provisioningRequestStatus = Short.MIN_VALUE;

	private Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

	private String _retentionModesStr = "";

	/**
	 * Both reason IDs start at Long.MIN_VALUE. getReason and getUserReason look up whatever ID is
	 * stored, so they run even when no ID has been set.
	 */
	private long _reasonId = Long.MIN_VALUE;
	
	private long _userReasonId = Long.MIN_VALUE;

	private ValueHolderInterface _profile = new ValueHolder();
	
	private ValueHolderInterface _productElementTemplate = new ValueHolder(); 

	/**
	 * Whether the concurrent request has been provisioned.
	 */

	private boolean _isProvisioned = false;
	
	/**
	 * isProvisioned also reads this ID, so setting it can make the request count as provisioned
	 * while the flag is still false.
	 */
	private long _provisioningRequestId = Long.MIN_VALUE;

	/**
	 * Retrieves the sequence no of the concurrent request.
	 */

	public long getSeqNo() {
		// The sequence number is kept in the inherited request ID, so it is also the value getIDI
		// returns.
		return _requestId;
	}

	/**
	 * Set the sequence no of the concurrent request
	 * 
	 * @param pSeqNo
	 *            the new sequence no
	 */

	public void setSeqNo(long pSeqNo) {
		_requestId = pSeqNo;
	}

	/**
	 * Retrieves the IDI.
	 * 
	 * @return the IDI.
	 */

	@Override
	public long getIDI() {
		return getSeqNo();
	}

	/**
	 * Retrieves the org node for which the concurrent request is responsible.
	 */

	public OrgNode getOrgNode() {
		return (OrgNode) FWValueHolder.getValue(_orgNode);
	}

	/**
	 * Set the org node for which the concurrent request is responsible.
	 * 
	 * @param pOrgNode
	 *            the new org node
	 */

	public void setOrgNode(OrgNode pOrgNode) throws ComponentException {
		FWValueHolder.setValue(_orgNode, pOrgNode,this);
	}

	/**
	 * Retrieves the contract for which the concurrent request is responsible.
	 */

	public Contract getContract() {
		return (Contract) FWValueHolder.getValue(_contract);
	}

	/**
	 * Set the contract for which the concurrent request is responsible.
	 * 
	 * @param pContract
	 *            the new contract
	 */

	public void setContract(Contract pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract,this);
	}

	/**
	 * Retrieves the base object holding some values of the concurrent request.
	 */

	public ConcurrentRequestBase getConcurrentRequestBase() {
		return (ConcurrentRequestBase) _concurrentRequestBase.getValue();
	}

	/**
	 * Set the base object holding some values of the concurrent request.
	 * 
	 * @param pRequestBase
	 *            the new request base object
	 */

	public void setConcurrentRequestBase(ConcurrentRequestBase pRequestBase) throws ComponentException {
		FWValueHolder.setValue(_concurrentRequestBase, pRequestBase,this);
		// The base object's sequence number replaces this request's own. The holder is written
		// first, so a null base fails here with the holder already changed.
		setSeqNo(pRequestBase.getSeqNo());
	}

	/**
	 * Retrieves the date at which the concurrent request has been created.
	 */

	public Timestamp getCreationDate() {
		// The creation date is kept in the inherited action date field; there is no separate field
		// for it.
		return _actionDate;
	}

	/**
	 * Set the date at which the concurrent request has been created.
	 * 
	 * @param pCreationDate
	 *            the new creation date
	 */

	public void setCreationDate(Timestamp pCreationDate) {
		_actionDate = pCreationDate;
	}

	/**
	 * Retrieves the user who created the concurrent request.
	 */

	public String getCreationUser() {
		return _creationUser;
	}

	/**
	 * Set the user who created the concurrent request.
	 * 
	 * @param pCreationUser
	 *            the new creation user
	 */

	public void setCreationUser(String pCreationUser) {
		_creationUser = pCreationUser;
	}

	/**
	 * Retrieves the date at which the concurrent request has been modified most
	 * recently.
	 */

	public Timestamp getModificationDate() {
		return _modificationDate;
	}

	/**
	 * Set the date at which the concurrent request has been modified most
	 * recently.
	 * 
	 * @param pModificationDate
	 *            the new modification date
	 */

	public void setModificationDate(Timestamp pModificationDate) {
		_modificationDate = pModificationDate;
	}

	/**
	 * Retrieves the user who modified the concurrent request most recently.
	 */

	public String getModificationUser() {
		return _modificationUser;
	}

	/**
	 * Set the user who modified the concurrent request most recently.
	 * 
	 * @param pModificationUser
	 *            the new modification user
	 */

	public void setModificationUser(String pModificationUser) {
		_modificationUser = pModificationUser;
	}

	/**
	 * Retrieves the process which created the concurrent request.
	 */

	public String getProcess() {
		return _process;
	}

	/**
	 * Retrieves the target of the process which created the concurrent request.
	 */

	public String getTarget() {
		// Splits the process name at its first underscore. "AB_CD" gives target "AB" and "A_B_C"
		// gives "A". With no underscore the whole name is the target. "_AB" or "AB_" gives "".
		if (!NullConversion.isNull(_process)) {
			int pos = _process.indexOf('_');
			if (pos != -1 && pos > 0 && pos < _process.length() - 1) {
				return _process.substring(0, pos);
			}
			if (pos == -1 && _process.length() > 0) {
				return _process;
			}
		}
		return "";
	}

	/**
	 * Retrieves the subtarget of the process which created the concurrent
	 * request.
	 */

	public String getSubTarget() {
		if (!NullConversion.isNull(_process)) {
			int pos = _process.indexOf('_');
			// The subtarget is everything after the first underscore, so "A_B_C" gives "B_C". A
			// name with no underscore, or with one only at the start or end, gives "".
			if (pos != -1 && pos > 0 && pos < _process.length() - 1) {
				return _process.substring(pos + 1);
			}
		}
		return "";
	}

	/**
	 * Set the process which created the concurrent request.
	 * 
	 * @param pProcess
	 *            the new process
	 */

	public void setProcess(String pProcess) {
		_process = pProcess;
	}

	/**
	 * Retrieves the provisioning request action chosen for the concurrent
	 * request
	 */

	public ProvisioningRequestAction getAction() {
		return (ProvisioningRequestAction) FWValueHolder.getValue(_requestAction);
	}

	/**
	 * Set the provisioning request action chosen for the concurrent request.
	 * 
	 * @param pAction
	 *            the new action
	 */

	public void setAction(ProvisioningRequestAction pAction) throws ComponentException {
		FWValueHolder.setValue(_requestAction, pAction,this);
		// The action ID is narrowed to int. The holder is written before this line, so a null
		// action fails here after the holder has been set.
		_actionId = (int) pAction.getIDI();
	}

	/**
	 * Retrieves the command which has been used for creating the corresponding
	 * PCCC command(s).
	 */

	public String getCommand() {
		return _command;
	}

	/**
	 * Set the command which has been used for creating the corresponding PCCC
	 * command(s).
	 * 
	 * @param pCommand
	 *            the new command
	 */

	public void setCommand(String pCommand) {
		_command = pCommand;
	}

	/**
	 * Retrieves the data string 1 which has been used for creating the
	 * corresponding PCCC command(s).
	 */

	public String getData1() {
		return _data1;
	}

	/**
	 * Set the data string 1 which has been used for creating the corresponding
	 * PCCC command(s).
	 * 
	 * @param pData1
	 *            the new data string 1
	 */

	public void setData1(String pData1) {
		_data1 = pData1;
	}

	/**
	 * Retrieves the data string 2 which has been used for creating the
	 * corresponding PCCC command(s).
	 */

	public String getData2() {
		return _data2;
	}

	/**
	 * Set the data string 2 which has been used for creating the corresponding
	 * PCCC command(s).
	 * 
	 * @param pData2
	 *            the new data string 2
	 */

	public void setData2(String pData2) {
		_data2 = pData2;
	}

	/**
	 * Retrieves the data string 3 which has been used for creating the
	 * corresponding PCCC command(s).
	 */

	public String getData3() {
		return _data3;
	}

	/**
	 * Set the data string 3 which has been used for creating the corresponding
	 * PCCC command(s).
	 * 
	 * @param pData3
	 *            the new data string 3
	 */

	public void setData3(String pData3) {
		_data3 = pData3;
	}

	/**
	 * Retrieves the date, at which the concurrent request should become active.
	 */

	public Timestamp getValidFromDate() {
		return _validFromDate;
	}

	/**
	 * Set the date, at which the concurrent request should become active.
	 * 
	 * @param pValidFromDate
	 *            the new valid from date
	 */

	public void setValidFromDate(Timestamp pValidFromDate) {
		_validFromDate = pValidFromDate;
	}

	/**
	 * Retrieves the status of the corresponding provisioning request.
	 */

	public short getProvisioningRequestStatus() {
		return _provisioningRequestStatus;
	}

	/**
	 * Set the status of the corresponding provisioning request.
	 * 
	 * @param pProvisioningRequestStatus
	 *            the new status
	 */

	public void setProvisioningRequestStatus(short pProvisioningRequestStatus) {
		_provisioningRequestStatus = pProvisioningRequestStatus;
	}

	/**
	 * Retrieves the retention modes which should be shown in the confirmation
	 * dialog, i.e., the modes which may be changed by the user, in the format
	 * str1,str2,...
	 */

	public String getRetentionModesStr() {
		return _retentionModesStr;
	}

	/**
	 * Set the retention modes which should be shown in the confirmation dialog,
	 * i.e., the modes which may be changed by the user, in the format
	 * str1,str2,...
	 */
	public void setRetentionModesStr(String pRetentionModesStr) {
		_retentionModesStr = pRetentionModesStr;
	}

	/**
	 * Retrieves the retention modes which should be shown in the confirmation
	 * dialog, i.e., the modes which may be changed by the user.
	 * 
	 * @return an array of key values.
	 */

	public KeyValueI[] getRetentionModes() {
		// Parses the stored comma-separated string on every call, so changes to the returned array
		// are not written back.
		return ConcurrentRequestHelper.convertRetentionModesStringToArray(getRetentionModesStr());
	}

	/**
	 * Set the retention modes which should be shown in the confirmation
	 * dialog, i.e., the modes which may be changed by the user.
	 * 
	 * @param pRetentionModes
	 *            an array of key values.
	 */

	public void setRetentionModes(KeyValueI... pRetentionModes) {
		// Replaces the whole stored string; the modes from before are not merged in.
		_retentionModesStr = ConcurrentRequestHelper.convertRetentionModesArrayToString(pRetentionModes);
	}

	/**
	 * Retrieves the reason ID of the appropriate retention action to be used.
	 */

	public long getReasonId() {
		return _reasonId;
	}
	/**
	 * Retrieves the reason of the appropriate retention action to be used.
	 */
	public Reason getReason() throws ComponentException {
		return (Reason)AbstractFactory.getObjectFromID(Reason.class, new Serializable[] { getReasonId() });
	}

	/**
	 * Set the reason ID of the appropriate retention action to be used.
	 * 
	 * @param pReasonId
	 *            the new reason ID
	 */

	public void setReasonId(long pReasonId) {
		_reasonId = pReasonId;
	}

	/**
	 * Retrieves the user reason ID of the appropriate retention action to be used.
	 */

	public long getUserReasonId() {
		return _userReasonId;
	}

	/**
	 * Retrieves the user reason of the appropriate retention action to be used.
	 */
	public Reason getUserReason() throws ComponentException {
		return (Reason)AbstractFactory.getObjectFromID(Reason.class, new Serializable[] { getUserReasonId() });
	}
	
	/**
	 * Set the user reason ID of the appropriate retention action to be used.
	 * 
	 * @param pUserReasonId
	 *            the new manual reason ID
	 */

	public void setUserReasonId(long pUserReasonId) {
		_userReasonId = pUserReasonId;
	}
		
	/**
	 * Retrieves the profile of the concurrent request.
	 */

	public ProfileI getProfile() {
		return (ProfileI) FWValueHolder.getValue(_profile);
	}

	/**
	 * Set the profile of the concurrent request.
	 * 
	 * @param pProfile
	 *            the new profile
	 */

	public void setProfile(ProfileI pProfile) throws ComponentException {
		FWValueHolder.setValue(_profile, pProfile,this);
	}

	/**
	 * Retrieves the product element template of the concurrent request.
	 */
	public ProductElementTemplateI getProductElementTemplate() {
		return (ProductElementTemplateI) FWValueHolder.getValue(_productElementTemplate);
	}
	
	/**
	 * Set the product element template of the concurrent request.
	 * @param pProductElementTemplate
	 * 			the new product element template
	 */	
	public void setProductElementTemplate(ProductElementTemplateI pProductElementTemplate) throws ComponentException{
		FWValueHolder.setValue(_productElementTemplate, pProductElementTemplate,this);

	}
	
	/**
	 * Retrieves the status of the concurrent request.
	 */

	public short getConcurrentRequestStatus() {
		// Narrows the inherited status to short. The values used in this class are 0, which is
		// unexecuted and the only value cancel accepts, and 2, which means canceled.
		return (short) _status;
	}

	/**
	 * Tells whether the concurrent request has been canceled.
	 */

	public boolean isCanceled() { 
		return _status == ConcurrentRequestStatus.CANCELLED;
	}

	/**
	 * Tells whether this concurrent request has been provisioned.
	 */

	public boolean isProvisioned() {
		// True if either the flag is set or a provisioning request ID is present, whichever way
		// the ID was set.
		return _isProvisioned || !NullConversion.isNull(getProvisioningRequestId());
	}
	
	/**
	 * Set the isProvisioned flag of the concurrent request.
	 */
	public void setIsProvisioned(boolean pIsProvisioned) {
		_isProvisioned = pIsProvisioned;
	}

	/**
	 * Set the status of the concurrent request.
	 * 
	 * @param pConcurrentRequestStatus
	 *            the new status
	 */

	public void setConcurrentRequestStatus(short pConcurrentRequestStatus) throws ComponentException {
		// Every status change also stamps the current server time and the current user as the last
		// modification.
		_status = pConcurrentRequestStatus;
		setModificationDate(ServerTime.getCurrentTime());
		setModificationUser(CMSUser.getCMSUser().getName());
	}

	/**
	 * Transfer the data of the current concurrent request into the supplied
	 * concurrent request object.
	 * 
	 * @param pCopy
	 *            the concurrent request object to be filled with the values.
	 */

	public void copyInto(AbstractConcurrentRequest pCopy) throws ComponentException {
		ProvisioningRequestAction action = getAction();
		pCopy.setAction(action);
		// Setting the status stamps the copy with the current time and user. The source's values
		// are copied in at lines 630-631, which must stay after this call or they would be
		// overwritten.
		pCopy.setConcurrentRequestStatus(getConcurrentRequestStatus());
		pCopy.setCommand(getCommand());
		Contract contract = getContract();
		// The copy is given an update instance of the contract unless it already holds one. A null
		// contract fails here.
		if (!contract.isCloneForUpdate()) {
			contract = (Contract) contract.getInstanceForUpdate();
		}
		pCopy.setContract(contract);
		pCopy.setCreationDate(getCreationDate());
		pCopy.setCreationUser(getCreationUser());
		pCopy.setData1(getData1());
		pCopy.setData2(getData2());
		pCopy.setData3(getData3());
		pCopy.setModificationDate(getModificationDate());
		pCopy.setModificationUser(getModificationUser());
		OrgNode orgNode = getOrgNode();
		// The org node is handled the same way as the contract, and a null org node fails here as
		// well.
		if (!orgNode.isCloneForUpdate()) {
			orgNode = (OrgNode) orgNode.getInstanceForUpdate();
		}
		pCopy.setOrgNode(orgNode);
		pCopy.setProcess(getProcess());
		ProductElementTemplateI prodElemTempl = getProductElementTemplate(); 
		pCopy.setProductElementTemplate(prodElemTempl);
		ProfileI profile = getProfile();
		pCopy.setProfile(profile);
		pCopy.setProvisioningRequestStatus(getProvisioningRequestStatus());
		pCopy.setReasonId(getReasonId());
		pCopy.setUserReasonId(getUserReasonId());
		pCopy.setRetentionModesStr(getRetentionModesStr());
		// The sequence number is copied directly. The copy's concurrent request base is never set,
		// so the base and this number can differ.
		pCopy.setSeqNo(getSeqNo());
		pCopy.setValidFromDate(getValidFromDate());
		// The derived value is copied, so the copy's flag is true if the source only has a
		// provisioning request ID. The ID itself is not copied.
		pCopy.setIsProvisioned(isProvisioned());
	}

	@Override
	public void postBuild() throws ComponentException {
		// Defaults are applied only to new objects; objects that are loaded keep the values they
		// were stored with. The process comes from the "PROCESS" entry of the factory context map.
		if (isNew()) {
			setConcurrentRequestStatus(ConcurrentRequestStatus.UNEXECUTED);
			setCreationDate(ServerTime.getCurrentTime());
			setCreationUser(CMSUser.getCMSUser().getName());
			setProcess((String)ServiceContext.getFactoryContext().getMap().get("PROCESS"));
			setProvisioningRequestStatus((short) 2);
		}
	}

	/**
	 * Concurrent requests never report cancel feasibility through this check.
	 */

	@Override
	public boolean checkCancelFeasibility() {
		return false;
	}

	/**
	 * Reads the same holder as getAction, but typed to the interface.
	 */
	@Override
	public RequestActionI getRequestActionI() {
		return (RequestActionI) FWValueHolder.getValue(_requestAction);
	}

	@Override
	public void cancel() throws ComponentException {
		// This check runs only when assertions are enabled.
		assert !NullConversion.isNull(getConcurrentRequestStatus());
		// Only unexecuted requests (status 0) may be canceled. Any other status is logged at INFO
		// and rejected before anything is changed.
		if (getConcurrentRequestStatus() != ConcurrentRequestStatus.UNEXECUTED) {
			if (_log.isLoggable(Level.INFO)) {
				_log.info("Concurrent request " + getIDI()
						+ " can not be canceled, since its status is not 'unexecuted', but is " + getStatusI());
			}
			throw new ComponentException("CMS.ConcurrentRequest.CannotCancel",
					new Object[] { getIDI() });
		}

		setModificationDate(ServerTime.getCurrentTime());
		setModificationUser(CMSUser.getCMSUser().getName());
		// Status 2 is the value isCanceled tests for.
		setConcurrentRequestStatus(ConcurrentRequestStatus.CANCELLED);

		NotifyCancelConcurrentRequestCall call = (NotifyCancelConcurrentRequestCall) AbstractFactory
				.createObject(NotifyCancelConcurrentRequestCall.class);
		call.setSeqNo(getSeqNo());

	}
	
	public long getProvisioningRequestId() {
		return _provisioningRequestId;
	}

	public void setProvisioningRequestId(long pRequestId) {
		_provisioningRequestId = pRequestId;
	}
}
