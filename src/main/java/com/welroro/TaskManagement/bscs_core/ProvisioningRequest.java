/*
 * Builds, cancels and describes provisioning requests that carry a contract, customer or
 * product-element event to network, rating and charging processing. initialize fills a new request
 * from an ActionDetailsI. It sets the status, parent link, user, target, network element and
 * technology, then the data1 to data3 payload and the provisioning, rating, FUOM and charging
 * flags per action ID. setDataValues and setData3FieldWithSDPId supply the contract-specific
 * payload. preInsert and preUpdate stamp the dates and settle the initiator.
 * checkCancelFeasibility asks a stored procedure whether cancelling is allowed, and cancel marks
 * the request canceled and raises a tickler describing it.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.services.SessionChange;
import com.welroro.Contract.bscs_core.BSCSSdpIdResoverStrategyImpl;
import com.welroro.Contract.bscs_core.CPEAttrHistoryNoNetProvisioning;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.Contract.bscs_core.SDPResolverStrategyFactory;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.FrameworkExtension.bscs_core.StringHelper;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestI;
import com.welroro.TaskManagement.bscs_core.external.RequestActionI;
import com.welroro.TaskManagement.bscs_core.persistence.PProvisioningRequest;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.SwitchRequestDefinitionI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.topology.domain.SdpHostConfig;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
* A provisioning request is initiated by certain events in CMS as,
* for example, when contract is activated. It selects the invocation
* of the corresponding Service Adapter functionality for communication
* with customer network equipment.
*/
public class ProvisioningRequest extends Request implements ProvisioningRequestI {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ProvisioningRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * If for some technology the activation request should not be sent to the NA - 
   * No network elements are defined for such technology then.
   */
  public static final String BYPASS = "BYPASS";

  /**
   * Default network element id.
   */
  private static final String SWT_DEF ="SWT_DEF";

  /**
   * Time of the last modification.
   */
  protected Timestamp _lastModificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /** get the network */
  protected ValueHolderInterface _network = new ValueHolder();

  /**
   * The userName is provided to the NPP so that the NA can log the user who initiated the request.
   * Defined as attribute which can be set manually.
   */
  protected String _userName = "";

  /** Number of VMD retries */
  protected int _noOfVMDRetries = 0;

  /** Number of GMD retries */
  protected int _noOfGMDRetries = 0;

  /** Technology affected by this request */
  protected ValueHolderInterface _technology = new ValueHolder();

  /** Creation time of the request. */
  protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
   * Notified stored procedure flag.
   */
  protected String _notifiedStoredProcedure = "";

  /**
   * Saves the number of the CMS process which executes the request.
   */
  protected long _workerProcessId = 0;

  /** Identifies the GMD trigger. */
  protected String _inTrigger = "";

  /** FUOM library flag, set to Y for free unit product elements. */
  protected String _fuomLibFlag = "";

  /**
  * Time stamp that indicates when the state transition defined by this request had to be performed.
  */
  protected Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
  * Specifics of the request - optional
  */
  protected final ValueHolderInterface _instance = new ValueHolder();

  /**
  * Business process object the request is belong to - optional
  */
  protected String _target = "";

  /**
  * Business transaction belong to business process object - optional
  */
  protected String _subTarget = "";

  /**
  * Who has created the request
  */
  protected int _initiator = 0;

  /**
  * Force the initiator of the request
  * Integer.MIN_VALUE is considered as not set
  */
  protected int _forceInitiator = Integer.MIN_VALUE;

  /**
  * Request specific data field 1.
  */
  protected String _data1 = "";

  /**
  * Request specific data field 2.
  */
  protected String _data2 = "";

  /**
  * Request specific data field 3.
  */
  protected String _data3 = "";

  /**
  * Holds the reference to the error code.
  */
  protected int _errorCode=0;

  /**
  * Network element to be informed
  */
  protected String _networkElementId = SWT_DEF ;

  /**
   * Field holds parent request ID if the current request is linked
   */
  public long _parentRequest = Long.MIN_VALUE;

  /**
  * Flag indicates if the request needs to be run through C2O.
  */
  protected String _provisioning = "";

  /**
  * Indicates if the request needs to be rated.
  */
  protected String _rating = "";

  /**
  * Flag indicates if the request should be send to the online charging system. 
  */
  protected String _onlineChargingFlag = "";

  /**
  * Flag indicates if the request should be send to the offline charging system.
  */
  protected String _offlineChargingFlag = "";
  
  /**
   * OFFLINE_CHARGING_ENABLED
   */
  protected static final String OFFLINE_CHARGING_ENABLED = "Y";
  
  /**
   * OFFLINE_CHARGING_DISABLED
   */
  protected static final String OFFLINE_CHARGING_DISABLED = "N";

  /**
  * ONLINE_CHARGING_SERVICE_CHARGE
  */
  protected static final String ONLINE_CHARGING_SERVICE_CHARGE = "S";
  
  /**
  * ONLINE_CHARGING_UDR_CHARGE
  */
  protected static final String ONLINE_CHARGING_UDR_CHARGE = "U";
  
  /**
  * ONLINE_CHARGING_TAKEOVER
  */
  protected static final String ONLINE_CHARGING_TAKEOVER = "CB";
  
  /**
   * DATE-Formatter
   */
  private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US); 
  
  /** Value set in onlineChargingFlag to indicate that only end effective dates of sub-ordinate elements must be patched */
  protected static final String PATCH_CHILDRENS_EFFECTIVE_DATE = "PCED";
  
  /**
   * Value set in _data3 field to indicate that the current delete action must not be cancelled.
   */
  private static final String CANCEL_PROHIBITED="CANCEL_PROHIBITED";
  
  /**
   * reserved resources, pause of change
   */
  protected String _resPause = "";
  
  /**
   * Creates ticklers related to the request being canceled.
   * 
   * @throws ComponentException
   * @throws ValidationException
   */
  protected void createEventMessagesForCancelRequest() throws ComponentException, ValidationException {
    // Builds ticklers at priority 5 with status NOTE, choosing the wording by this request's
    // action ID; actions outside the four handled groups produce none. In every branch the long
    // description holds literal %s markers followed by values, and the number of markers matches
    // the number of NLSKeys entries, so keys line up with markers in order. Adding a line with a
    // new %s therefore needs a matching key at the same position in the array.
    OrgNodeI coOrgNode = getOrgNodeI();
    ContractI contractI = getContractI();
    RequestActionI reqAction = getRequestActionI();
    String lActionDesc = reqAction.getRequestActionDescrI();
    int lAction = getActionIDI();
    int lTicklerPriority = 5;
    // Contract status changes report the contract number, the current and pending status, the
    // pending reason, the action text and this request's ID: five markers for five keys.
    if ((lAction == TaskManagementSettings.CONTRACT_ACTIVATION) || (lAction == TaskManagementSettings.CONTRACT_SUSPENSION) ||
      (lAction == TaskManagementSettings.CONTRACT_REACTIVATION) || (lAction == TaskManagementSettings.CONTRACT_DEACTIVATION) ||
      (lAction == TaskManagementSettings.CONTRACT_TRANSITION)) {
      
      NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
      definition.ShortDescription = "CC CANCEL COSTATCHNG";
      definition.OrgNode = coOrgNode;
      definition.Status = "NOTE";
      definition.Priority = 5;
      definition.Contract = contractI;
      StringBuilder buffer = new StringBuilder();
      ContractStatusI currentStatus = contractI.getCurrentStatusI();
      ContractStatusI pendingStatus = contractI.getPendingStatusI();
      // Without a pending status entry there is no target state to show, so the method logs a
      // warning and returns without creating any tickler.
      if (pendingStatus == null) {
        _log.warning("Unable to create CC CANCEL COSTATCHNG tickler for contract CO_ID=" + contractI.getIDI() + ", since no pending entry in CONTRACT_HISTORY found.");
        return;
      }
      buffer.append("%s ");
      buffer.append(contractI.getPublicKeyI());
      buffer.append("\r\n%s: ");
      buffer.append(currentStatus.getStateDescriptionI());
      buffer.append(" -> ");
      buffer.append(pendingStatus.getStateDescriptionI());
      buffer.append("\r\n%s: ");
      buffer.append(pendingStatus.getReasonI().getDescriptionI());
      buffer.append("\r\n%s: ");
      buffer.append(lActionDesc);
      buffer.append("\r\n%s: ");
      buffer.append(getIDI());
      definition.NLSKeys = new String[]{"nlsContractNumber","nlsStatus","nlsReason", "nlsRequestAction", "nlsRequestCanceled"};
      definition.LongDescription = buffer.toString();
      BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    } else if ((lAction == TaskManagementSettings.PRODUCTELEMENT_ADDITION) || (lAction == TaskManagementSettings.PRODUCTELEMENT_DELETION) ||
      (lAction == TaskManagementSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE)) {
        
        // Product element actions collect only the contracted product elements whose pending
        // status entry was created by a task carrying this request's ID, so elements changed by
        // other requests are not reported.
        ArrayList<ContractedProductElement> cpeList = new ArrayList<ContractedProductElement>();
        ContractedCompositeProduct ccp = (ContractedCompositeProduct)contractI.getContractedCompositeProductI();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        if (!listPEs.isEmpty()) {
          for (ContractedProductElement contractedPE : listPEs) {
            if (contractedPE.hasPendingStatus()) {
              // The pending entry and its task are both null-checked before the ID comparison, so
              // an element whose pending entry has no task is skipped instead of failing.
              if ((contractedPE.getPendingStatusEntryI() != null) &&
                  (contractedPE.getPendingStatusEntryI().getTaskI() != null) &&
                  (contractedPE.getPendingStatusEntryI().getTaskI().getIDI() == getIDI())) {
                cpeList.add(contractedPE);
              }
            }
          }        
        }
        // One tickler per matching element. The '%s. %s' pair is filled by the activation or
        // deactivation key plus the product element key, picked from the element's requested
        // state. Example: two matching elements, one requested Active and one not, give one
        // nlsActivation tickler and one nlsDeactivation tickler.
        if (!cpeList.isEmpty()) {
          for (ContractedProductElement cpe : cpeList) {
          NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
          definition.ShortDescription = "CC CANCEL SVSTATCHNG";
          definition.OrgNode = coOrgNode;
          definition.Status = "NOTE";
          definition.Priority = 5;
          definition.Contract = contractI;
          StringBuilder buffer = new StringBuilder();
          buffer.append("%s ");
          buffer.append(contractI.getPublicKeyI());
          buffer.append("\r\n%s. %s: ");
          buffer.append(cpe.getNameOfProductElementI());
          buffer.append("\r\n%s: ");
          buffer.append(lActionDesc);
          buffer.append("\r\n%s: ");
          buffer.append(getIDI());
          definition.LongDescription = buffer.toString();
          
          if (cpe.getRequestedStateI() == ContractedProductElementI.Active) {
            definition.NLSKeys = new String[]{"nlsContractNumber","nlsActivation","nlsProductElement", "nlsRequestAction", "nlsRequestCanceled"};
          } else {
            definition.NLSKeys = new String[]{"nlsContractNumber","nlsDeactivation","nlsProductElement", "nlsRequestAction", "nlsRequestCanceled"};
          }
          definition.LongDescription = buffer.toString();
          BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
          }
        } else {
          // When no element points back to this request, a shorter tickler with only contract
          // number, action text and request ID is still raised: three markers for three keys.
          NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
          definition.ShortDescription = "CC CANCEL SVSTATCHNG";
          definition.OrgNode = coOrgNode;
          definition.Status = "NOTE";
          definition.Priority = 5;
          definition.Contract = contractI;
          StringBuilder buffer = new StringBuilder();
          buffer.append("%s ");
          buffer.append(contractI.getPublicKeyI());
          buffer.append("\r\n%s: ");
          buffer.append(lActionDesc);
          buffer.append("\r\n%s: ");
          buffer.append(getIDI());
          definition.NLSKeys = new String[]{"nlsContractNumber", "nlsRequestAction", "nlsRequestCanceled"};
          definition.LongDescription = buffer.toString();
          BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
        } 
    } else if (lAction == TaskManagementSettings.RATE_PLAN_CHANGE) {
      // Rate plan changes report the current and pending composite product names: seven markers
      // for seven keys. nlsCompositeProduct appears twice because both product names carry that
      // label.
      NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
      definition.ShortDescription = "CC CANCEL TM CHNG";
      definition.OrgNode = coOrgNode;
      definition.Status = "NOTE";
      definition.Priority = 5;
      definition.Contract = contractI;
      StringBuilder buffer = new StringBuilder();
      CompositeProductI pendingCompProduct = (contractI.getContractedCompositeProductI()).getPendingCompositeProductI();
      // No pending composite product means there is nothing to describe, so a warning is logged
      // and no tickler is created.
      if (pendingCompProduct == null) {
        _log.warning("Unable to create CC CANCEL TM CHNG tickler for contract CO_ID=" + contractI.getIDI() + ", since no pending rateplan change information found.");
        return;
      }
      buffer.append("%s ");
      buffer.append(contractI.getPublicKeyI());
      buffer.append("\r\n%s -> ");
      buffer.append((contractI.getContractedCompositeProductI()).getNameOfProductI());
      buffer.append(" %s. %s %s -> ");
      buffer.append(pendingCompProduct.getNameI());
      buffer.append("\r\n%s: ");
      buffer.append(lActionDesc);
      buffer.append("\r\n%s: ");
      buffer.append(getIDI());
      definition.NLSKeys = new String[]{"nlsContractNumber", "nlsCompositeProduct", "nlsExchanged", "nlsReplacement", "nlsCompositeProduct", "nlsRequestAction", "nlsRequestCanceled"};
      definition.LongDescription = buffer.toString();
      BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    } else if ((lAction == TaskManagementSettings.PRODUCT_DN_CHANGE) ||
      (lAction == TaskManagementSettings.PRODUCT_SM_CHANGE) ||
      (lAction == TaskManagementSettings.PRODUCT_PORT_CHANGE) ||
      (lAction == TaskManagementSettings.PORT_SWITCH_CHANGE)) {
        
      // Resource replacements start with an empty fourth key that each sub-branch fills with the
      // resource label while also setting the short description. The last line shows _data1 ->
      // _data2. For contract requests, setDataValues fills these during initialize: numbers for DN
      // change, serial numbers or IDs for storage medium change, resource IDs for port changes.
      NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
      definition.OrgNode = coOrgNode;
      definition.Status = "NOTE";
      definition.Priority = 5;
      definition.Contract = contractI;
      StringBuilder buffer = new StringBuilder();
      String oldRes = _data1;
      String newRes = _data2;
      definition.NLSKeys = new String[]{"nlsContractNumber", "nlsRequestAction", "nlsRequestCanceled",""};
      buffer.append("%s ");
      buffer.append(contractI.getPublicKeyI());
      buffer.append("\r\n%s: ");
      buffer.append(lActionDesc);
      buffer.append("\r\n%s: ");
      buffer.append(getIDI());
      // Both port-related actions use the nlsPort label but keep separate short descriptions.
      if (lAction == TaskManagementSettings.PRODUCT_DN_CHANGE) {
        definition.ShortDescription = "CC CANCEL DN REPL";
        definition.NLSKeys[definition.NLSKeys.length -1] = "nlsDirectoryNumber";
      } else if (lAction == TaskManagementSettings.PRODUCT_SM_CHANGE) {
        definition.ShortDescription = "CC CANCEL SM REPL";
        definition.NLSKeys[definition.NLSKeys.length -1] = "nlsStorageMedium";
      } else if (lAction == TaskManagementSettings.PRODUCT_PORT_CHANGE) {
        definition.ShortDescription = "CC CANCEL PORT REPL";
        definition.NLSKeys[definition.NLSKeys.length -1] = "nlsPort";
      } else if (lAction == TaskManagementSettings.PORT_SWITCH_CHANGE) {
        definition.ShortDescription = "CC CANCEL SMHLR REPL";
        definition.NLSKeys[definition.NLSKeys.length -1] = "nlsPort";
      }
      buffer.append("\r\n%s: ");
      buffer.append(oldRes);
      buffer.append(" -> ");
      buffer.append(newRes);
      definition.LongDescription = buffer.toString();
      BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    }
  }
  
  /**
   * Executes cancel operation
   */
  @Override
  public void cancel() throws ComponentException, ValidationException {
    // The canceled status and modification time are set before the tickler is built. The tickler
    // text reads the action ID, request ID, data fields and the contract's pending state, not this
    // status, so this order does not alter its content.
    _status = TaskManagementSettings.GMD_REQUEST_CANCELED;
    _lastModificationDate = ServerTime.getCurrentTime();
    // A CancelRequestCall is created through the factory and given this request's ID with a worker
    // process ID of 0.
    CancelRequestCall crq = (CancelRequestCall)AbstractFactory.createObject(CancelRequestCall.class);
    // Creating tickler related to request being canceled.
    createEventMessagesForCancelRequest();
    crq.setRequest(_requestId);
    crq.setWorkerPid(0L);
  }
  
  /**
   * Asks the stored procedure contract.CheckRequestToCancel for a verdict on this request ID. Only
   * REQ_CANCEL_ALLOWED returns true. Every other outcome, including an unrecognised or null code,
   * throws a ValidationException, so the method never returns false. An SQLException from this
   * first call is logged and rethrown as a ComponentException carrying the request ID.
   */
  @Override
  public boolean checkCancelFeasibility() throws ComponentException, ValidationException {
    String returnCode = "";
    Connection con = null;
    CallableStatement cs = null;
    try {
      con = AbstractFactory.getJDBCConnection();
      // Parameter 1 passes the request ID, and the VARCHAR in parameter 2 is the verdict code
      // compared below.
      cs = con.prepareCall("{call sysadm.contract.CheckRequestToCancel(?, ?, ?)}");
      cs.setLong(1, _requestId);
      cs.registerOutParameter(2, java.sql.Types.VARCHAR);
      cs.registerOutParameter(3, java.sql.Types.NUMERIC);
      cs.execute();
      returnCode = cs.getString(2);
    } catch (SQLException e) {
      _log.log(Level.WARNING, "Error calling stored procedure contract.CheckRequestToCancel.", e);
      throw new ComponentException("TaskManagement.CancelRequestNotAllowed.PLSQLerror", e, new Object[]{getIDI(), e});
    } finally {
      // Statement and connection are closed in separate try blocks, so a failure closing the
      // statement still lets the connection close. Close errors are only logged.
      try {
        if (cs != null) cs.close();
      } catch (SQLException e) {
        _log.log(Level.WARNING, "checkCancelFeasibility", e);
      }
      try {
        if (con != null) con.close();
      } catch (SQLException e) {
        _log.log(Level.WARNING, "checkCancelFeasibility", e);
      }
    }
    if ("REQ_CANCEL_ALLOWED".equals(returnCode)) {
      return true;
    }
    
    if ("REQ_STATUS_INCORRECT".equals(returnCode)) {
      throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.ReqStatusIncorrect",new Object[] {getIDI()});
    } else if ("REQ_IS_LINKED".equals(returnCode)) {
      // The linked case reports _parentRequest, which holds Long.MIN_VALUE when no parent was set.
      throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.ReqIsLinked",new Object[] {_parentRequest, getIDI()});
    } else if ("REQ_IS_RATING_ONLY".equals(returnCode)) {
      throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.ReqIsRatingOnly",new Object[] {getIDI()});
    } else if ("REQ_CHILD_CANCEL_NO".equals(returnCode)) {
      // For REQ_CHILD_CANCEL_NO, a second procedure, contract.GetReqChildrenPreventingCancel,
      // returns the blocking child requests as one string for the message. The ValidationException
      // thrown inside the try passes through, because only SQLException is caught. If the lookup
      // itself fails with SQLException, that is logged and execution falls through to the
      // UnknownError exception at the end.
      try {
        con = AbstractFactory.getJDBCConnection();
        cs = con.prepareCall("{call sysadm.contract.GetReqChildrenPreventingCancel(?,?)}");
        cs.setLong(1, _requestId);
        cs.registerOutParameter(2, java.sql.Types.VARCHAR);
        cs.execute();
        String requests = cs.getString(2);
        throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.ReqChildCancelNo",new Object[] {requests, getIDI()});
      } catch (SQLException e) {
        _log.log(Level.WARNING, "Error while calling stored procedure 'contract.GetReqChildrenPreventingCancel'" + e.getMessage(), e);
      } finally {
        try {
          if (cs != null) cs.close();
        } catch (SQLException e) {
          _log.log(Level.WARNING, "checkCancelFeasibility", e);
        }
        try {
          if (con != null) con.close();
        } catch (SQLException e) {
          _log.log(Level.WARNING, "Error while closing connetion after calling stored procedure 'contract.GetReqChildrenPreventingCancel'" + e.getMessage(), e);
        }
      }
    } else if ("REQ_IS_PROCESSED".equals(returnCode)) {
      throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.ReqIsProcessed",new Object[] {getIDI()});
    }
    // Reached for any code not matched above, including null, and after a failed child lookup.
    throw new ValidationException("CMS.TaskManagement.CancelRequestNotAllowed.UnknownError",new Object[] {getIDI()});
  }
  
  /**
   * Returns the RDBMS descriptor of this ACM entity.
   * @return the RDBMS descriptor.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    // Resolves the persistence descriptor registered for PProvisioningRequest.
    return lookupDescriptor(PProvisioningRequest.class);
  }
  
  /** 
  * Returns the action date as
  * CAAS time.
  */
  @Override
  public long getActionDateI() {
    // Dates are held as java.sql.Timestamp fields and converted to the CAAS long form at the
    // interface boundary.
    return CAASTimeConverter.toCAASTime(_actionDate);
  }
  
  @Override
  public long getCreationDateI() {
    return CAASTimeConverter.toCAASTime(_creationDate);
  }
  
  /**
   * Inverse of getCreationDateI: turns a CAAS time value back into the stored Timestamp.
   */
  public void setCreationDate(long pTimestamp) {
    _creationDate = CAASTimeConverter.toTimestamp(pTimestamp);
  }
  
  /**
   * @see ProvisioningRequestI#getLastModificationDateI
   */
  @Override
  public long getLastModificationDateI() {
    return CAASTimeConverter.toCAASTime(_lastModificationDate);
  }
  
  /** 
   * returns the network
   */
  @Override
  public NetworkI getNetworkI() {
    // Network and technology live in value holders read through FWValueHolder; setNetwork and
    // setTechnology write them with this object as owner.
    return (NetworkI)FWValueHolder.getValue(_network);
  }
  
  /** Retrieves the number of GMD retries. */
  @Override
  public int getNoOfGMDRetriesI() {
    return _noOfGMDRetries;
  }
  
  /** Retrieves the number of VMD retries. */
  @Override
  public int getNoOfVMDRetriesI() {
    return _noOfVMDRetries;
  }
  
  /** Retrieves the notified stored procedure flag. */
  @Override
  public String getNotifiedStoredProcedureI() {
    return _notifiedStoredProcedure;
  }
  
  /** 
   * returns the technology
   */
  @Override
  public TechnologyI getTechnologyI() {
    return (TechnologyI)FWValueHolder.getValue(_technology);
  }
  
  /**
   * This method is invoked preceding the insertion of the ACM entity to
   * the database.
   * @exception com.welroro.ccb.func.ect.ComponentException There was a internal technical problem in the component.
   */
  @Override
  public void preInsert() throws ComponentException, ValidationException {
    // The creation date is derived only when not yet set. A linked request whose parent can be
    // loaded takes over the parent's creation date when the parent has one, so parent and child
    // share one creation time; otherwise the current server time remains. Example: parent created
    // at T, child inserted later, gives the child creation date T. The parent's target and sub
    // target are cleared at the same time.
    if (NullConversion.isNull(_creationDate)) {
      _creationDate = ServerTime.getCurrentTime();
      // getParentRequestI yields Long.MIN_VALUE for unlinked requests, so this test is false for
      // them.
      if (getParentRequestI() > 0L) {
        ProvisioningRequest parentRequest = (ProvisioningRequest) AbstractFactory.getNewObjectFromID(ProvisioningRequest.class, new Serializable[]{getParentRequestI() });
        if (parentRequest != null) {
            if (!NullConversion.isNull(parentRequest.getCreationDateI())) {
                _creationDate = CAASTimeConverter.toTimestamp(parentRequest.getCreationDateI());
            }
            // reset target and sub target of the parent request
            parentRequest.setTarget("");
            parentRequest.setSubTarget("");
        }
      }
    }
    // The modification date starts equal to the creation date, and an action date earlier than
    // creation is lifted to it. Example: an action date one hour before creation becomes the
    // creation time; a later action date is kept unchanged.
    _lastModificationDate = _creationDate;
    // If action date is set to the past set action date to creation date 
    if (_actionDate.before(_creationDate)) {
        _actionDate = _creationDate;
    }
    // initiator is set implicitly for contract deactivation and PAM scheme change requests
    if ((_actionId == TaskManagementSettings.CONTRACT_DEACTIVATION) || (_actionId == TaskManagementSettings.PAM_SCHEME_CHANGE)) {
      setInitiator(SessionChange.INITIATOR_CUSTCARE);
    } else {
    // Otherwise the initiator comes from the INITIATOR entry of the factory context map, which
    // must be an Integer, and defaults to SessionChange.INITIATOR_CUSTCARE when absent. A forced
    // initiator other than Integer.MIN_VALUE, as set by initialize, replaces the context value.
    Object initiatorObj = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
    int initiator = ( initiatorObj != null ? ((Integer)initiatorObj).intValue() : SessionChange.INITIATOR_CUSTCARE );
    
    if (getForceInitiator() != Integer.MIN_VALUE){
      initiator = getForceInitiator();
    }
    setInitiator(initiator );
    }
    // The superclass hook runs last, after dates and initiator are settled.
    super.preInsert();
  }
  
  /**
   * This method is invoked preceding the update of a ACM entity.
   * @exception com.welroro.ccb.func.ect.ComponentException There was a internal technical problem in the component.
   */
  @Override
  public void preUpdate() throws ComponentException, ValidationException {
    //the modification date should not be the passed with CAAS creation date
    //since C2O execution may lead to several updates of request, so current date should be used every time
    if (getModified()) {
      // Only a modified object gets a fresh modification time; an update without changes keeps the
      // earlier stamp.
      _lastModificationDate = ServerTime.getCurrentTime();
    }
    super.preUpdate();
  }
  
  /**
   *  set the network
   *
   */
  public void setNetwork(NetworkI pNetwork)  throws ComponentException, ValidationException {
    FWValueHolder.setValue(_network,pNetwork,this);
  }
  
  /**
   * set the technology
   *
   */
  public void setTechnology(TechnologyI pTechnology)  throws ComponentException, ValidationException {
    FWValueHolder.setValue(_technology,pTechnology,this);
  }
  
  /**
   * Changes the user which is passed to the Service Adapter and/
   * or corresponding NPP.
   * Only possible for a new request.
   */
  protected void setUser(UserI pUser) throws ComponentException {
    // Only a new request with a non-null user takes a user name. A null user or an existing
    // request both raise ComponentException. initialize calls this, so it needs a new request and
    // a current session user.
    if( isNew() && pUser!=null) {
      setUserName(pUser.getName());
      
    } else {
      throw new ComponentException("CommonDomain.InternalError",new Object[] {"Not possible to change a request."});
    }
  }
  @Override
  public RequestActionI getRequestActionI() throws ComponentException, ValidationException {
    //getRequestAction from cache
    Object obj = FWValueHolder.getValue(_requestAction);
    //if no value get from query
    if(obj ==null) {
      // Without a cached request action, reads the ProvisioningRequestAction whose _id equals this
      // request's action ID. The result is returned without being stored in _requestAction, so
      // each call without a cached value queries again.
      int actionId = getActionIDI();
      ExpressionBuilder exprBuilder = new ExpressionBuilder();
      Expression expression = exprBuilder.get("_id").equal(actionId);
      obj = AbstractFactory.readQueryObject(ProvisioningRequestAction.class , expression);
    }
    return (RequestActionI)obj;
  }
  /**
  * Returns all GMD request responses (there is possibility to get more than one GMD request response for one GMD request)
  */
  protected Vector<GMDResponse> getGMDResponse(long pRequestID) throws ComponentException{
    // Reads every GMDResponse whose _request equals the given ID; the ID is a parameter, so any
    // request's responses can be fetched, not only this one's.
    ExpressionBuilder eBuilder = new ExpressionBuilder();
    Expression expression = eBuilder.get("_request").equal(pRequestID);
    return AbstractFactory.readQueryObjects(GMDResponse.class,expression);
  }
  
  /**
   * Returns parent request id
   * @return
   */
  @Override
  public long getParentRequestI() {
    // Any non-positive stored value, including 0, is reported as Long.MIN_VALUE, the no-parent
    // marker used across this class.
    if(_parentRequest > 0) {
      return _parentRequest;
    }
    else {
      return Long.MIN_VALUE;
    }
  }
  
  /**
   * Returns provisioning flag
   * @return
   */
  @Override
  public String getProvisioningFlagI() {
    return _provisioning;
  }
  
  /**
   * Returns FUOM lib flag
   * @return
   */
  public String getFUOMLibFlag(){
    return _fuomLibFlag;
  }

  /**
   * @return Returns the _inTrigger.
   */
  public String getInTrigger() {
    return _inTrigger;
  }

  /**
   * Sets the _inTrigger.
   * @param pInTrigger The _inTrigger to set.
   */
  public void setInTrigger(String pInTrigger) {
    this._inTrigger = pInTrigger;
  }
  
  /**
   * Returns rating flag
   * @return
   */
  @Override
  public String getRatingFlagI() {
    return _rating;
  }
  
  
  /**
   * Returns the same _requestId as getIDI.
   */
  public long getRequestIdI() {
    return _requestId;
  }
  
  /**
  * Initialize task.
  *
  * @param pADO object contains all mandatory fields
  * @param pActionDetails descriptor of current action.
  * @param pRelatedActions list of other actions related to current.
  */
  public void initialize(AbstractDomainObjectI pADO, ActionDetailsI pActionDetails, java.util.List<ActionDetailsI> pRelatedActions) throws ComponentException, ValidationException {
    // Fills the request in a fixed order. First come base initialisation, the forced initiator,
    // the INSERTED status, the parent link, the user and the process target. Next are the porting
    // check and network element selection for contracts. Then per-action payload and flags are set
    // in two separate if-else chains, so one action can match a branch in each. Trigger, instance,
    // effective date and request code come last.
    int pActionId = pActionDetails.ActionId;
    super.initialize(pADO,pActionId);
    // Integer.MIN_VALUE means not forced; preInsert later prefers a forced value over the context
    // initiator.
    if (pActionDetails.getForceInitiator() != Integer.MIN_VALUE){
      this.setForceInitiator(pActionDetails.getForceInitiator());
    }
    // set the initial task status change
    setStatus(TaskManagementSettings.GMD_REQUEST_INSERTED);
    // Parent IDs of 0 or below are stored as Long.MIN_VALUE, matching getParentRequestI.
    if (pActionDetails.ParentRequest <= 0L) {
      _parentRequest = Long.MIN_VALUE;
    } else {
      _parentRequest = pActionDetails.ParentRequest;
    }
    // store user name on request
    setUser(ServiceContext.getCurrent().getUser());
    
    // set the process
    String process = pActionDetails.getProcess();
    // The process string falls back to the PROCESS entry of the factory context map. It is split
    // at the first underscore into target and sub target, but only when that underscore is neither
    // the first nor the last character. Example: A_B_C gives target A and sub target B_C, while
    // _AB or AB_ leaves both unchanged.
    if (process == null) {
      process = (String)ServiceContext.getFactoryContext().getMap().get("PROCESS");
    }
    if (process != null) {
      int pos = process.indexOf('_');
      if ((pos != -1) && (pos > 0) && (pos < process.length()-1)) {
        setTarget(process.substring(0,pos));
        setSubTarget(process.substring(pos+1));
      }
    }
    
    // dependent dn properties can have network relevant status
    if (pActionDetails.ActionId == TaskManagementSettings.CONTRACT_ACTIVATION
      || pActionDetails.ActionId == TaskManagementSettings.PRODUCTELEMENT_ADDITION
      || pActionDetails.ActionId == TaskManagementSettings.PRODUCT_DN_CHANGE 
      || pActionDetails.ActionId == TaskManagementSettings.PRODUCTELEMENT_DN_ADDITION ) {
      Contract contract;
      // For parameter-value actions the contract is reached through the contracted product element
      // in PK slot 1. Otherwise PK slot 0 must hold the Contract itself, or the cast fails.
      if (pActionDetails.PKObjects[0] instanceof ParameterValueNode
        && pActionDetails.PKObjects.length > 1
        && pActionDetails.PKObjects[1] instanceof ContractedProductElement) {
        ContractedProductElement contrProdElem = (ContractedProductElement)pActionDetails.PKObjects[1];
        contract = (Contract)contrProdElem.getContractI();
      } else {
        contract = (Contract)pActionDetails.PKObjects[0];
      }
      
      // DN numbers reserved for porting by a PI or SBI porting request which is not in state 7 reset the request status to 0
      
      List<ContractedDNPropertiesI> list = contract.getActiveDNProperties();
      
      // Any active DN reserved for a PI or SBI porting request that has not reached Success moves
      // this request to PENDING. For DN additions each phone number also drives the payload.
      // Charging system contracts copy the provisioning flag from the action, and other contracts
      // may get an SDP key in data3.
      for (ContractedDNPropertiesI lContractedDNPropertiesI : list) {
        ContractedDNProperties dnProperties = (ContractedDNProperties) lContractedDNPropertiesI;
        if (dnProperties.getDirectoryNumberI() instanceof PhoneNumber) {
          PhoneNumber number = (PhoneNumber) dnProperties.getDirectoryNumberI();
          PhoneNumberPortingInformation info = number.getPortingInformation();
          if(info != null) {
            PortingRequest portingRequest = (PortingRequest) info.getPortingRequest();
            if (portingRequest != null && portingRequest.getStatus().getStateI() != PortingRequestStatus.Success) {
              if (number.isReservedForPorting() && ("PI".equals(((PortingAction) portingRequest.getRequestActionI()).getRequestActionShortDescr()) || "SBI".equals(((PortingAction) portingRequest.getRequestActionI()).getRequestActionShortDescr()))) { // it must follow specific pattern of actions
                setStatus(TaskManagementSettings.GMD_REQUEST_PENDING);
              }
            }
          }
          // if contract is a charging system contract the provisioning flag is taken, otherwise the SDP id is stored
          if (pActionDetails.ActionId == TaskManagementSettings.PRODUCTELEMENT_DN_ADDITION) {
            if  (contract.isChargingSystemContract()) {
              setProvisioningFlag(pActionDetails.ProvisioningFlag);
            } else {
              this.setData3FieldWithSDPId(contract, number);
            }
          }
          
        }
        
        
      }
    }
    
    // If current business object is a Contract, the network element is taken from the HLR of its contracted resources.
    if (pADO instanceof Contract ) {
      // Contract requests take technology and network from the contracted product and the org node
      // from the contract holder.
      Contract contract = (Contract)pADO;
      ContractedProductI lConCustomerProduct = contract.getProductSectionI().getContractedProductI();
      ContractType contractType = contract.getContractType();
      TechnologyI lTechnologyI = lConCustomerProduct.getTechnologyI();
      setTechnology(lTechnologyI);
      setNetwork(lConCustomerProduct.getNetworkI());
      setOrgNode(contract.getContractHolderI());
      
      // Network delivery needs all four conditions: the contract type uses the composite product
      // subsection, market bypass is off for the technology, the type is provisioning relevant,
      // and the action does not ask for bypass. The switch ID of the HLR on the first contracted
      // resources properties entry then becomes the network element. firstElement throws if that
      // list is empty.
      if (contractType.isSectionSubsectionUsed("Product Section", "Contracted composite product")&& !TaskManagementAdministrator.getInstance().isMarketBypassActive(getTechnologyI()) && contractType.isProvisioningRelevant() && !pActionDetails.BypassFlag){
        
          ContractedCompositeProductI pCCP =(ContractedCompositeProductI)lConCustomerProduct;
          
          Vector<ContractedResourcesPropertiesI> vConResProperties = pCCP.getContractedResourcesPropertiesI();
          ContractedResourcesPropertiesI vConProperty = vConResProperties.firstElement();
          HLRI vHLR = vConProperty.getHLRI();
          setNetworkElementId(vHLR.getSwitchIdI());
          // if is AUC changed and the hlr does not support it - set to bypass.
          if (pActionId == TaskManagementSettings.CONTRACT_TRANSITION) {
            // A contract transition on an HLR without suspension support becomes
            // INSERTED_BYPASSED, while the network element stays the HLR switch.
            if (!vHLR.isSuspensionSupportedI()) {
              setStatus(TaskManagementSettings.GMD_REQUEST_INSERTED_BYPASSED);
            }
          }
      } else {
        // Only an INSERTED status turns into INSERTED_BYPASSED, so a PENDING status set by the
        // porting check survives. The network element becomes BYPASS in either case.
        if (TaskManagementSettings.GMD_REQUEST_INSERTED == getStatusI() ) {
          setStatus(TaskManagementSettings.GMD_REQUEST_INSERTED_BYPASSED);
        }
        
        // no HLR - no request send to NA. Contract becomes BYPASSED.
        setNetworkElementId(BYPASS);
      }
      
      // Payload fields from setDataValues are filled only for contract requests; other objects get
      // data fields from the branches below. An unset action date defaults to the current server
      // time.
      setDataValues(pActionDetails);
      
      if (NullConversion.isNull(_actionDate)) {
        _actionDate = ServerTime.getCurrentTime();
      }
      
      this._requestId = getRequestIdI();
      
    } else if (pActionDetails.ActionId == TaskManagementSettings.CUSTOMER_DATA_CHANGE) {
      // Customer data changes bypass the network and take org node and technology from PK slots 0
      // and 2.
      setNetworkElementId(BYPASS);
      setOrgNode((OrgNodeI)pActionDetails.PKObjects[0]);
      setTechnology((TechnologyI)pActionDetails.PKObjects[2]);
    } else if (pActionDetails.ActionId == TaskManagementSettings.CUSTOMER_ATTRIBUTE_CHANGE) {
      setNetworkElementId(BYPASS);
      setOrgNode((OrgNodeI)pActionDetails.PKObjects[0]);
      // Attribute changes store the IDs of the PK objects in slots 1 and 2 as text in data1 and
      // data2.
      _data1 = String.valueOf(pActionDetails.PKObjects[1].getIDI());
      _data2 = String.valueOf(pActionDetails.PKObjects[2].getIDI());
    } else if (pActionDetails.ActionId == TaskManagementSettings.CUSTOMER_ACTIVATION) {
      setNetworkElementId(BYPASS);
      setOrgNode((OrgNodeI)pActionDetails.PKObjects[0]);
      // Customer activation stores the current family ID in data2; the cast requires the org node
      // to be an OrgNode. data3 is filled only when an individual taxation exists.
      _data2 = String.valueOf(((OrgNode)getOrgNodeI()).getCurrentFamilyAssignment().getFamilyId());
      IndividualTaxationI indTax = getOrgNodeI().getCustomerAccountI().getCurrentIndividualTaxationI();
      if (indTax != null) {
        // Data of the individual taxation is passed on:
        // customer category, incorporated flag, jurisdiction and valid from date
        StringBuilder lBuffer = new StringBuilder();
        if (indTax.getCustomerCategoryI() != null) {
          lBuffer.append(indTax.getCustomerCategoryI().getCodeI());
        } else {
          lBuffer.append("NULL");
        }
        // data3 holds comma-separated fields: the category code or NULL, X or NULL for
        // incorporated, the jurisdiction ID or NULL, and the valid-from date as yyyyMMddHHmmss.
        lBuffer.append(',').append((indTax.isIncorporatedI() ? "X" : "NULL"));
        
        if (indTax.getJurisdictionI()!= null) {
          lBuffer.append(',').append(indTax.getJurisdictionI().getIDI());
        } else {
          lBuffer.append(",NULL");
        }
        
        Timestamp ts = CAASDateConverter.toTimestamp(indTax.getValidFromDateI());
        lBuffer.append(',');
        // SimpleDateFormat is not thread-safe, so the shared static formatter is used under a lock
        // on itself; the tax change branch below takes the same lock.
        synchronized(DATE_FORMATTER) {
          lBuffer.append(DATE_FORMATTER.format(ts));
        }
        
        _data3 = lBuffer.toString();
      }
    } else if (pActionDetails.ActionId == TaskManagementSettings.FAMILY_ASSIGNMENT) {
      setNetworkElementId(BYPASS);
      setOrgNode((OrgNodeI)pActionDetails.PKObjects[0]);
      // With exactly two PK objects, only the new family goes to data2. With more, slot 1 supplies
      // the family for data1 and slot 2 the family for data2.
      if(pActionDetails.PKObjects.length==2) {
        FamilyAssignment assignment = (FamilyAssignment)pActionDetails.PKObjects[1];
        _data2 = String.valueOf(assignment.getFamily().getIDI());
      } else {
        FamilyAssignment assignment = (FamilyAssignment)pActionDetails.PKObjects[1];
        _data1 = String.valueOf(assignment.getFamily().getIDI());
        assignment = (FamilyAssignment)pActionDetails.PKObjects[2];
        _data2 = String.valueOf(assignment.getFamily().getIDI());
      }
    } else if (pActionId == TaskManagementSettings.TAX_PARAM_CHANGE){
      setNetworkElementId(BYPASS);
      setOrgNode((OrgNodeI)pActionDetails.PKObjects[0]);
      // Tax parameter changes build data3 in the same comma-separated layout as customer
      // activation, but from the taxation in PK slot 1 and without checking it for null.
      IndividualTaxationI indTax = (IndividualTaxationI)pActionDetails.PKObjects[1];   
      StringBuilder lBuffer = new StringBuilder();
      if (indTax.getCustomerCategoryI() != null) {
        lBuffer.append(indTax.getCustomerCategoryI().getCodeI());
      } else {
        lBuffer.append("NULL");
      }
      
      lBuffer.append(',').append((indTax.isIncorporatedI() ? "X" : "NULL"));
      
      if (indTax.getJurisdictionI()!= null) {
        lBuffer.append(',').append(indTax.getJurisdictionI().getIDI());
      } else {
        lBuffer.append(",NULL");
      }
      
      Timestamp ts = CAASDateConverter.toTimestamp(indTax.getValidFromDateI());
      lBuffer.append(',');
      synchronized(DATE_FORMATTER) {
        lBuffer.append(DATE_FORMATTER.format(ts));
      }
      
      _data3 = lBuffer.toString();
    }  else if (pActionId == TaskManagementSettings.CUSTOMER_BILLCYCLE_CHANGE){
      // Bill cycle changes keep the default element SWT_DEF instead of BYPASS and mark the stored
      // procedure as not notified. data1 gets the old cycle from PK slot 2 and data2 the new cycle
      // from slot 1.
      CustomerOrgNodeI cust = (CustomerOrgNodeI)pActionDetails.PKObjects[0];
      BillCycleI newBillCycle = (BillCycleI)pActionDetails.PKObjects[1];
      BillCycleI oldBillCycle = (BillCycleI)pActionDetails.PKObjects[2];
      _notifiedStoredProcedure = "N";
      _data1 = oldBillCycle.getBillCycleIdI();
      _data2 = newBillCycle.getBillCycleIdI();
      setNetworkElementId(SWT_DEF);
      setOrgNode(cust);
    }
    // The second chain sets flags independently of the branch taken above. Attribute, IOT,
    // main-DN-flag and DN-deletion actions copy rating and provisioning flags straight from the
    // action details.
    if (pActionId==TaskManagementSettings.PRODUCTELEMENT_ATTR_ADDITION ||
        pActionId==ContractSettings.PRODUCTELEMENT_ATTR_SET ||
        pActionId==ContractSettings.GLOBAL_IOT_ADDITION ||
        pActionDetails.ActionId == TaskManagementSettings.MAIN_DN_FLAG_CHANGE ||
        pActionDetails.ActionId == TaskManagementSettings.PRODUCTELEMENT_DN_DELETION) {
      setRatingFlag(pActionDetails.RatingFlag);
      setProvisioningFlag(pActionDetails.ProvisioningFlag);
    } else if (pActionId==TaskManagementSettings.CONTRACT_ACCOUNT_CHANGE ||
    pActionId==TaskManagementSettings.CONTRACT_CARRY_OVER_CHANGE) {
      // Account and carry-over changes bypass the network and take technology, network, holder and
      // contract from the contract in PK slot 0.
      ContractI contr = (ContractI)pActionDetails.PKObjects[0];
      ContractedProductI conCustomerProduct = contr.getProductSectionI().getContractedProductI();
      _notifiedStoredProcedure = "N";
      setNetworkElementId(BYPASS);
      setTechnology(conCustomerProduct.getTechnologyI());
      setNetwork(conCustomerProduct.getNetworkI());
      setOrgNode(contr.getContractHolderI());
      setContract(contr);
    } else if (pActionId==TaskManagementSettings.CUSTOMER_LA_STRUCTURE_CHANGE) {
      CustomerOrgNodeI cust = (CustomerOrgNodeI)pActionDetails.PKObjects[0];
      _notifiedStoredProcedure = "N";
      setNetworkElementId(SWT_DEF);
      setOrgNode(cust);
    } else if (pActionId==TaskManagementSettings.PRODUCT_PORT_CHANGE) {
      ContractI contr = (ContractI)pActionDetails.PKObjects[0];
      // Port changes on AL contracts get provisioning flag N; other contracts keep whatever flag
      // was set before.
      if (contr.isALContractI()) {
        setProvisioningFlag("N");
      }
    } else if (pActionId==TaskManagementSettings.PRODUCTELEMENT_PARAMETER_CHANGE) {
      // Free Unit Management (FUOM)
      setRatingFlag(pActionDetails.RatingFlag);
      setProvisioningFlag(pActionDetails.ProvisioningFlag);
      // Parameter changes on a free unit element set the FUOM flag and force rating to N,
      // overriding the rating flag copied just above.
      ContractedProductElement cpe = (ContractedProductElement )pActionDetails.PKObjects[1];
      if (cpe.isFreeUnitType()) {
        setFUOMLibFlag("Y");
        setRatingFlag("N");
      }
    } else if ((pActionId==TaskManagementSettings.PRODUCTELEMENT_ADDITION)) {
      // Product element addition scans every related action. It notes free unit elements and
      // rating-relevant or provisioning-relevant elements, and may set the online service charge
      // flag.
      boolean existRatingRelevantActions = false;
      boolean existNetworkRelevantActions = false;
      int lSize = pRelatedActions.size();
      boolean isPreactivated = ((Contract)getContractI()).getContractType().isPreactivatedContract();
      
      for (int i=0; i<lSize; i++) {
        ActionDetailsI lActionDetails = pRelatedActions.get(i);
        ContractedProductElement cpe = (ContractedProductElement)lActionDetails.PKObjects[1];
        // Free Unit Management (FUOM)
        if(cpe.isFreeUnitType()) {
          setFUOMLibFlag("Y");
        }
        if (cpe.getProductElementI().isRatingRequestRequiredI(cpe.getCustomerContract().getContractedCompositeProductI().getTechnologyI())) {
          existRatingRelevantActions = true;
        }
        
        if (cpe.isProvisioningRequired()) {
          existNetworkRelevantActions = true;
        }
        
        // no online service charge for preactivated contracts or when it is already set
        if (!isPreactivated && !ONLINE_CHARGING_SERVICE_CHARGE.equals(getOnlineChargingFlag())) {
          boolean initialActivation = false;
          int state = cpe.getStateI();
          int requestedState = cpe.getRequestedStateI();
          
          // Initial activation means the element moves from Onhold to Active; only
          // billing-relevant elements of that kind are examined further.
          if (state==ContractedProductElementI.Onhold && requestedState==ContractedProductElementI.Active) {
            initialActivation = true;
          }
          
          if (initialActivation && cpe.isBillingRelevant()) {
            CPEAttrHistoryNoNetProvisioning currentAttrEntryNNP = cpe.getCurrentAttrEntryNNP();
            Contract contract = (Contract)pActionDetails.PKObjects[0];
            char chargingSchedule;
            // The charging schedule comes from the current no-net-provisioning attribute entry
            // when present, else from the product element. A schedule other than billing on a
            // contract outside the charging system sets online charging to S. Through the
            // condition above, this also stops the check for the remaining actions.
            if(currentAttrEntryNNP!=null) {
              chargingSchedule = currentAttrEntryNNP.getChargingSchedule();
            } else {
              chargingSchedule = ((ProductElement)cpe.getProductElementI()).getChargingSchedule();
            }
            
            if (chargingSchedule != ProductElement.CHARGING_SCHEDULE_BILLING && false == contract.isChargingSystemContract()) {
              setOnlineChargingFlag(ONLINE_CHARGING_SERVICE_CHARGE);
            }
            setRatingFlag(pActionDetails.RatingFlag);
            setProvisioningFlag(pActionDetails.ProvisioningFlag);
            
          }
        }
      }
      // With more than one related action and any rating or network relevance, both flags are
      // cleared, discarding values set inside the loop. Example: three related actions with one
      // rating-relevant element give empty rating and provisioning flags. A single action instead
      // copies the action's flags when present.
      if (pRelatedActions.size()>1 && (existRatingRelevantActions || existNetworkRelevantActions)) {
        setProvisioningFlag("");
        setRatingFlag("");
      } else {
        if(pActionDetails.RatingFlag!="" && pActionDetails.RatingFlag!=null ){
          setRatingFlag(pActionDetails.RatingFlag);
        }
        if(pActionDetails.ProvisioningFlag!="" && pActionDetails.ProvisioningFlag!=null ){
          setProvisioningFlag(pActionDetails.ProvisioningFlag);
        }
      }
    } else if (pActionId==TaskManagementSettings.PRODUCTELEMENT_DELETION) {
      // look for a network service PE and a free unit type PE
      boolean fulfilledConditionForNetworkService = false;
      boolean fulfilledConditionForFUType = false;
      
      // Deletion scans related actions, skipping entries whose PK slot 1 is a composite product. A
      // network service element pending for reason SPChange writes CANCEL_PROHIBITED to data3, and
      // a free unit element sets the FUOM flag. The scan stops once both have been seen.
      for (Iterator iterator = pRelatedActions.iterator(); iterator.hasNext(); ) {
        ActionDetailsI actionDetails = (ActionDetailsI) iterator.next();
        if (actionDetails.PKObjects[1] instanceof CompositeProductI) continue; // in case of rateplan change
        ContractedProductElement contractedProductElement = (ContractedProductElement) actionDetails.PKObjects[1];
        // The pending status entry is dereferenced for every network service element, so such
        // elements need a pending entry at this point.
        if (contractedProductElement.isNetworkService() && contractedProductElement.getPendingStatusEntryI().getReasonI() == ContractedProductElementI.Reason_SPChange) {
          this.setData3(CANCEL_PROHIBITED);
          fulfilledConditionForNetworkService = true;
        }
        if (contractedProductElement.isFreeUnitType()) {
          setFUOMLibFlag("Y");
          fulfilledConditionForFUType = true;
        }
        if (fulfilledConditionForNetworkService && fulfilledConditionForFUType) {
          break;
        }
      }
    } else if (pActionId == TaskManagementSettings.GMD_REQUEST_UPDATE_PURCHASED_BUNDLE) {
      // Purchased bundle updates bypass the network and carry the bundle's service code, profile
      // ID and sequence number in data1 to data3.
      setNetworkElementId(BYPASS);
      ContractI contract = (ContractI) pActionDetails.PKObjects[0];
      ContractedBundle contractedBundle = (ContractedBundle) pActionDetails.PKObjects[1];
      
      setContract(contract);
      setOrgNode(contract.getContractHolderI());
      
      _data1 = String.valueOf(contractedBundle.getServiceCode());
      _data2 = String.valueOf(contractedBundle.getProfileId());
      _data3 = String.valueOf(contractedBundle.getSeqNo());
    } 
    else if (TaskManagementSettings.CHARGING_REQUEST == pActionId ) {
      //Online charging
      setOnlineChargingFlag(ONLINE_CHARGING_UDR_CHARGE);
    } 
    else if (pActionId == TaskManagementSettings.CONTRACT_LIFE_CYCLE_CHANGE) {
      //check whether charge start date has been set
      Contract contract = (Contract) pActionDetails.PKObjects[0];
      // Offline charging is enabled only when the charge start date goes from unset in the
      // original object to set in the current one. Otherwise the flag keeps its previous value.
      Contract lOriginalContract = (Contract) contract.getOriginalObject();
      if (NullConversion.isNull(lOriginalContract.getChargeStartDate())
               && !NullConversion.isNull(contract.getChargeStartDate())) {
        setOfflineChargingFlag(true);
      }
    } 
    else if ((TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION == pActionId) || 
             (TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION == pActionId)) {
      // Takeovers copy both flags. Activation on a contract outside the charging system also sets
      // the CB online charging flag.
      Contract contract = (Contract) pActionDetails.PKObjects[0];
      setProvisioningFlag(pActionDetails.ProvisioningFlag);
      setRatingFlag(pActionDetails.RatingFlag);
      // Online charging only for none charging system contracts
      if (TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION == pActionId && false == contract.isChargingSystemContract()) {
        setOnlineChargingFlag(ONLINE_CHARGING_TAKEOVER);
      }
    } 
    else if (pActionId == TaskManagementSettings.SERVICE_CLASS_CHANGE) {
       setOnlineChargingFlag(PATCH_CHILDRENS_EFFECTIVE_DATE);
    }
    else if (pActionId == TaskManagementSettings.CHANGE_SUBSCRIBER_LANGUAGE) {
      // Language changes store old and new ISO codes in data1 and data2, skipping a null side, and
      // use the customer in PK slot 1 as org node.
      CustomerOrgNodeI customer = (CustomerOrgNodeI) pActionDetails.PKObjects[1];
      LanguageI oldLanguage = (LanguageI) pActionDetails.PKObjects[2];
      LanguageI newLanguage = (LanguageI) pActionDetails.PKObjects[3];
      if (oldLanguage != null) {
        _data1 = oldLanguage.getISOCodeI();
      }
      if (newLanguage != null) {
        _data2 = newLanguage.getISOCodeI();
      }
      setProvisioningFlag(pActionDetails.ProvisioningFlag);
      setOrgNode(customer);
    }
    
    // Trigger, instance and effective date apply to every action. Instance and effective date are
    // copied even when the action details hold null.
    if ( !NullConversion.isNull(pActionDetails.INTrigger) ) {
      setInTrigger(pActionDetails.INTrigger);
    }
    
    setInstance(pActionDetails.getInstance());
    
    setEffectiveDate(pActionDetails.getEffectiveDate());
    //this is gmd extension request and code has been defined for it and request exists in this call
    //otherwise code defined earlier, if any
    if (!NullConversion.isNull(pActionDetails.getRequestCode()) && getRequest() != null) {
      ((ProvisioningRequestBase) getRequest()).setCode(pActionDetails.getRequestCode());
    }
  }
  
  /**
   * Sets the data3 field.
   */
  private void setData3(String pData3){
    _data3 = pData3;
  }
  
  @Override
  public boolean isAlternateLineI() {
    // True only while data3 holds AL, which setDataValues writes first. A later data3 assignment
    // in the same call replaces it, such as S for an HLR without suspension, an SDP key or D.
    return  "AL".equals(this._data3);
  }
  /**
  * Method sets specific data values. The values are sent to various
  * distinction systems - like SWT-Messenger or wireless mobility Service Adapters.
  *
  * @param pActionDetails descriptor of current action
  */
  protected void setDataValues(ActionDetailsI pActionDetails) throws ComponentException, ValidationException {
    // Fills data1 to data3 and some flags for contract requests, choosing the layout by action ID.
    // The branches are mutually exclusive, and the AL marker is written before any of them.
    int pActionId = pActionDetails.ActionId;
    if(pActionDetails.AlternateLine){
      _data3 = "AL";
    }
    if ((TaskManagementSettings.CONTRACT_ACTIVATION == pActionId) || (TaskManagementSettings.CONTRACT_REACTIVATION == pActionId)) {
      // Activation and reactivation send N in data1. data2 becomes SDP under two conditions. For
      // contracts outside the charging system, any stored SDP ID triggers it. For charging system
      // contracts, it takes an active DN that the AF places on a different SDP.
      _data1 = "N";
      Contract vContract = (Contract) pActionDetails.PKObjects[0];
      long sdpId = vContract.getContractedCompositeProduct().getSdpId();
      
      if (vContract.isChargingSystemContract()) {
        if (!NullConversion.isNull(sdpId)) {
          OLAdapterFacade olAdapterFacade = (OLAdapterFacade) ApplicationContextHolder.getApplicationContext().getBean("olAdapterFacade");
          List<ContractedDNPropertiesI> list = vContract.getActiveDNProperties();
          for (ContractedDNPropertiesI dnProperties : list) {
            CommonAfDTO sdp;
            // afSdpId stays Long.MIN_VALUE when the AF returns no SDP key or does not know the
            // number yet, so such a number counts as a mismatch. Example: a stored SDP ID of 12
            // with AF keys resolving to 12 for every DN leaves data2 unchanged. One DN unknown to
            // the AF gives SDP.
            long afSdpId = Long.MIN_VALUE;
            try {
              sdp = this.getSDPFromAf(dnProperties.getDirectoryNumberI().getNumberI(), olAdapterFacade);
              if (sdp != null) {
                String afSdpKey = sdp.getSDPId();
                if (!NullConversion.isNull(afSdpKey)) {
                  SdpHostConfig sdpRow = (SdpHostConfig) AbstractFactory.getObjectFromPublicKey(SdpHostConfig.class, afSdpKey);
                  afSdpId = sdpRow.getIDI();
                }
              }
            } catch (ComponentException e) {
              // Only a MsisdnNotFound error is tolerated as not yet provisioned; any other
              // ComponentException ends initialisation.
              if (e.getErrorCode().endsWith("MsisdnNotFound")) {
                if (_log.isLoggable(Level.FINE)) {
                  _log.fine("Number" + dnProperties.getDirectoryNumberI().getNumberI() + " is not provisioned at AF yet.");
                }
              } else {
                throw e;
              }
            }
            if (sdpId != afSdpId) {
              this._data2 = "SDP";
              break;
            }
          }
        }
      } else {
        if (!NullConversion.isNull(sdpId)) {
          this._data2 = "SDP";
        }
      }
      
      if (TaskManagementSettings.CONTRACT_ACTIVATION == pActionId) {
        // The last PK object may be an HLR. When it cannot suspend, data3 becomes S, replacing any
        // AL marker. Reactivation skips this check.
        if (pActionDetails.PKObjects[pActionDetails.PKObjects.length - 1] instanceof HLRI) {
          HLRI lHlr = (HLRI) pActionDetails.PKObjects[pActionDetails.PKObjects.length - 1];
          if (!lHlr.isSuspensionSupportedI()) {
            _data3 = "S";
          }
        }
      } 
    } else if (TaskManagementSettings.CONTRACT_DEACTIVATION == pActionId) {
      // Deactivation sends a single space in data1 and applies the same HLR suspension check as
      // activation.
      _data1 = " ";
      if (pActionDetails.PKObjects[pActionDetails.PKObjects.length - 1] instanceof HLRI) {
        HLRI lHlr = (HLRI) pActionDetails.PKObjects[pActionDetails.PKObjects.length - 1];
        if (!lHlr.isSuspensionSupportedI()) {
          _data3 = "S";
        }
      }
    } else if (
    (TaskManagementSettings.CONTRACT_SUSPENSION == pActionId) ||
    (TaskManagementSettings.CONTRACT_TRANSITION == pActionId) ||
    (TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION == pActionId)) {
      _data1 = " ";
    } else if (
    (TaskManagementSettings.PRODUCT_RESOURCE_CHANGE == pActionId) || (TaskManagementSettings.PORT_SWITCH_CHANGE == pActionId) || (TaskManagementSettings.PRODUCT_PORT_CHANGE == pActionId)) {
      // Resource and port changes store the IDs of the old and new resources from PK slots 2 and
      // 3; a null side leaves its field unchanged.
      AbstractDomainObjectI lOldResource = pActionDetails.PKObjects[2];
      AbstractDomainObjectI lNewResource = pActionDetails.PKObjects[3];
      if(lOldResource != null)
        _data1 = String.valueOf(lOldResource.getIDI());
      if(lNewResource != null)
        _data2 = String.valueOf(lNewResource.getIDI());
      
      if (TaskManagementSettings.PORT_SWITCH_CHANGE == pActionId) {
        // For port switch changes, every new DN entry whose predecessor resource is a different
        // object from its DN passes through setData3FieldWithSDPId. The break leaves only the
        // inner loop, so a later product element can overwrite data3.
        ContractI contract = (ContractI) pActionDetails.PKObjects[0];
        ContractedCompositeProductI compositeProduct = contract.getContractedCompositeProductI();
        Vector<ContractedProductElementI> productElements = compositeProduct.getContractedProductElementsI();
        for (ContractedProductElementI cpe : productElements) {
          if (!cpe.getContractedDNPropertiesI().isEmpty()) {
            List<ContractedDNPropertiesI> cntrDNPList = cpe.getContractedDNPropertiesI();
            
            // find out if old and new msisdn are different,
            // if yes than set data_3 to sdpid value
            for (ContractedDNPropertiesI c : cntrDNPList) {
              
              if (c.isNew()) {
                DirectoryNumberI newMsisdn = c.getDirectoryNumberI();
                ContractedResourceI lContractedDNProperties = c.getPredecessorI();
                
                ResourceI oldMsisdn = null;
                
                if (lContractedDNProperties != null) {
                  oldMsisdn = lContractedDNProperties.getResourceI(); 
                }
                
                if (oldMsisdn != newMsisdn)  {
                  setData3FieldWithSDPId(contract, newMsisdn);
                  if (!NullConversion.isNull(_data3)) {
                    break;
                  }
                }
              }
            }
            
          }
        }
      }
    } else if (TaskManagementSettings.PRODUCT_SM_CHANGE == pActionId) {
      // Storage medium changes prefer serial numbers and fall back to resource IDs for other
      // resource types.
      ContractResourceI lOld = (ContractResourceI)pActionDetails.PKObjects[2];
      ContractResourceI lNew = (ContractResourceI)pActionDetails.PKObjects[3];
      if (pActionDetails.PKObjects[2] instanceof StorageMediumI) {
        StorageMediumI lOldResource = (StorageMediumI)lOld;
        _data1 = lOldResource.getSerialNumberI();
      } else if (lOld != null) {
        _data1 = String.valueOf(lOld.getIDI());
      }
      if (pActionDetails.PKObjects[3] instanceof StorageMediumI) {
        StorageMediumI lNewResource = (StorageMediumI)lNew;
        _data2 = lNewResource.getSerialNumberI();
      } else if (lNew != null) {
        _data2 = String.valueOf(lNew.getIDI());
      }
    } else if (TaskManagementSettings.PRODUCT_DN_CHANGE == pActionId) {
      // DN changes send old and new numbers and let setData3FieldWithSDPId decide an SDP key for
      // the new number.
      DirectoryNumberI lOldResource = (DirectoryNumberI)pActionDetails.PKObjects[2];
      DirectoryNumberI lNewResource = (DirectoryNumberI)pActionDetails.PKObjects[3];
      _data1 = lOldResource.getNumberI();
      _data2 = lNewResource.getNumberI();
      setData3FieldWithSDPId((ContractI)pActionDetails.PKObjects[0], lNewResource);
    } else if ((TaskManagementSettings.MICROCELL_ADDITION == pActionId) || (TaskManagementSettings.MICROCELL_DELETION == pActionId) || (TaskManagementSettings.MICROCELL_CHANGE_PARAMETERS == pActionId) || (TaskManagementSettings.MICROCELL_CHANGE_NUMBERS == pActionId)) {
      // Micro cell actions carry the ID of the IndividualMicroCells or FafElement in PK slot 1 in
      // data1. For an external rate plan, micro cell entries also force provisioning Y and rating
      // N.
      if(pActionDetails.PKObjects[1] instanceof IndividualMicroCells){
        IndividualMicroCells iMC =(IndividualMicroCells)(pActionDetails.PKObjects[1]);
        if(iMC!=null)
          _data1 = String.valueOf(iMC.getIDI());
        
        ContractI lContract = (ContractI)pActionDetails.PKObjects[0];
        if(lContract.getContractedCompositeProductI().getCompositeProductI().isExternalRateplanI()){
          setProvisioningFlag("Y");
          setRatingFlag("N");
        }
      } else if (pActionDetails.PKObjects[1] instanceof FafElement) {
        FafElement fafElement = (FafElement)(pActionDetails.PKObjects[1]);
        if (fafElement!=null) {
          _data1 = String.valueOf(fafElement.getIDI());
        }
      }
    } else if (
    (TaskManagementSettings.PRODUCTELEMENT_STATUS_CHANGE == pActionId) || (TaskManagementSettings.PRODUCTELEMENT_INTERROGATION == pActionId)  ) {
      if (pActionDetails.PKObjects[1] instanceof ContractedProductElementI) {
        ContractedProductElementI cpeI = (ContractedProductElementI) pActionDetails.PKObjects[1];
        // Network commands decide the text. Interrogate leaves data1 and marks the stored
        // procedure not notified, while SwitchOff and SwitchOn send DEACTIVATED or ACTIVATED in
        // data1. Each of the three sends the product element ID in data2.
        NetworkCommandI netCommandI = cpeI.getNetworkCommandI();
        if (netCommandI == NetworkCommandI.Interrogate) {
          _data2 = String.valueOf(cpeI.getProductElementI().getIDI());
          _notifiedStoredProcedure = "N";
        } else if (netCommandI == NetworkCommandI.SwitchOff){
          _data1 = "DEACTIVATED";
          _data2 = String.valueOf(cpeI.getProductElementI().getIDI());
        } else if (netCommandI == NetworkCommandI.SwitchOn){
          _data1 = "ACTIVATED";
          _data2 = String.valueOf(cpeI.getProductElementI().getIDI());
        }
      }
    } else if (TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION == pActionId) {
      _data1 = "N";
    }
    else if (TaskManagementSettings.RATE_PLAN_CHANGE == pActionId ||
    TaskManagementSettings.SERVICE_CLASS_CHANGE==pActionId ) {
      //Old CompositeProduct
      _data1 = String.valueOf(pActionDetails.PKObjects[2].getIDI());
      //Actual/new CompositeProduct
      _data2 = String.valueOf(pActionDetails.PKObjects[3].getIDI());
      // data1 and data2 hold the old and new composite product IDs, and a non-null fifth PK object
      // sets data3 to D. The rating flag is taken only when it is N, and only rate plan changes
      // copy the provisioning flag.
      if (pActionDetails.PKObjects.length > 4 && pActionDetails.PKObjects[4] != null ) {
        _data3 = "D";
      }
      if("N".equals(pActionDetails.RatingFlag)){
        setRatingFlag(pActionDetails.RatingFlag);
      }
      if( TaskManagementSettings.RATE_PLAN_CHANGE == pActionId ) {
        setProvisioningFlag(pActionDetails.ProvisioningFlag);
      }
    }
    else if (TaskManagementSettings.CONTRACT_SWITCH_REQUEST ==  pActionId) {
      // Switch requests build data1 from the command template, replacing $1$ and $2$ with the
      // first port number or the main DN of the profile in PK slot 2, as the definition's flags
      // choose. Example: template CMD $1$ $2$, flag 1 set to port P7 and flag 2 to DN 555, gives
      // CMD P7 555. A missing port or DN inserts an empty string.
      SwitchRequestDefinitionI swReqDefI =  (SwitchRequestDefinitionI)pActionDetails.PKObjects[1];
      String  switchCmd = swReqDefI.getSwitchReqCmdI();
      ContractI custContrI = (ContractI)pActionDetails.PKObjects[0];
      String portNum = "";
      String dirNum = ""; 
      
      Vector<ResourceI> resListI = custContrI.getContractedCompositeProductI().getResourcesByTypeI(ResourceTypeI.port);
      if (!resListI.isEmpty()){
        PortI portI = (PortI)resListI.firstElement();
        portNum = portI.getPortNumberI();
      }
      
      if (swReqDefI.isFlag1ReplaceWithDNI() || swReqDefI.isFlag2ReplaceWithDNI()){
        ContractedDNPropertiesI contrMainDNProp = custContrI.getContractedCompositeProductI().getMainDNPropertiesByProfileI((ProfileI)(pActionDetails.PKObjects[2]));
        if (contrMainDNProp!=null){
                                DirectoryNumberI contrManDN = contrMainDNProp.getDirectoryNumberI();
                                dirNum = contrManDN.getNumberI();
        }
      }
      
      _data1 = switchCmd;
      if (swReqDefI.isFlag1ReplaceWithPortI()){
        _data1 = StringHelper.replace(_data1,"$1$", portNum);
      } else if (swReqDefI.isFlag1ReplaceWithDNI()){
        _data1 = StringHelper.replace(_data1,"$1$", dirNum);
      }
      
      if (swReqDefI.isFlag2ReplaceWithPortI()){
        _data1 = StringHelper.replace(_data1,"$2$", portNum);
      } else if (swReqDefI.isFlag2ReplaceWithDNI()){
        _data1 = StringHelper.replace(_data1,"$2$", dirNum);
      }
      _notifiedStoredProcedure ="N";
    }
    else if (TaskManagementSettings.CHARGING_REQUEST == pActionId) {
      // Charging requests carry the IDs of PK slots 0 and 1.
      _data1 = String.valueOf(pActionDetails.PKObjects[0].getIDI()); 
      _data2 = String.valueOf(pActionDetails.PKObjects[1].getIDI());
    }
    else if (ContractSettings.PRODUCTELEMENT_PORT_ADDITION == pActionDetails.ActionId || 
             ContractSettings.PRODUCTELEMENT_PORT_DELETION == pActionDetails.ActionId) {
      // Port additions and deletions carry the port ID only when PK slot 1 is a contracted
      // resources properties entry.
      if (pActionDetails.PKObjects[1] instanceof  ContractedResourcesPropertiesI) {
        ContractedResourcesPropertiesI coResProp = (ContractedResourcesPropertiesI)pActionDetails.PKObjects[1];
        _data1 = String.valueOf(coResProp.getPortI().getIDI());
      }  
    }
  }
  
  /**
   * Writes an SDP key into data3 only for contracts outside the charging system, and only when the
   * resolver strategy is a BSCSSdpIdResoverStrategyImpl and the system is responsible for CS
   * routing. Any ComponentException from the AF lookup is logged at FINE and treated as no answer.
   */
  protected void setData3FieldWithSDPId(ContractI pContract, DirectoryNumberI newMsisdn) {
    if (!pContract.isChargingSystemContract() && (SDPResolverStrategyFactory.getStrategy() instanceof BSCSSdpIdResoverStrategyImpl) && SystemConfiguration.isCSRoutingResponsible()) {
      CommonAfDTO sdpNew = null;
      OLAdapterFacade olAdapterFacade = (OLAdapterFacade) ApplicationContextHolder.getApplicationContext().getBean("olAdapterFacade");
      try {
        sdpNew = this.getSDPFromAf(newMsisdn.getNumberI(), olAdapterFacade);
      } catch (ComponentException e) {
        if (_log.isLoggable(Level.FINE)) {
          _log.fine("Number" + newMsisdn.getNumberI() + " is not provisioned at AF yet.");
        }
      }
      // No AF answer, an empty AF key, or an AF key different from the default SDP's external key
      // all select the default key. Only an AF key equal to the default yields an empty key. data3
      // is written only when NullConversion.isNull rejects the chosen key.
      SdpHostConfig lBscsDefaultSdp = TopologyAdministrator.getInstance().getBscsDefaultSdp();
      String afSdpKeyNew;
      if (sdpNew != null) {
        afSdpKeyNew = sdpNew.getSDPId();
        if (afSdpKeyNew == null || afSdpKeyNew.isEmpty()) {
          afSdpKeyNew = lBscsDefaultSdp.getExternalKey();
        } else if (!afSdpKeyNew.equals(lBscsDefaultSdp.getExternalKey())) {
          afSdpKeyNew = lBscsDefaultSdp.getExternalKey();
        } else {
          afSdpKeyNew = "";
        }
      } else {
        afSdpKeyNew = lBscsDefaultSdp.getExternalKey();
      }
      if (!NullConversion.isNull(afSdpKeyNew)) {
        _data3 = afSdpKeyNew;
      }
    }
    
  }
  
  /**
   * Both SDP checks in this class go through this protected method rather than calling the facade
   * directly.
   */
  protected CommonAfDTO getSDPFromAf(String pMsisdn, OLAdapterFacade pOlAdapterFacade) {
    return pOlAdapterFacade.getSDPFromAf(pMsisdn);
  }
  
  /**
   * Sets FUOM lib flag
   */
  public void setFUOMLibFlag(String pFUOMlibFlag){
    _fuomLibFlag = pFUOMlibFlag;
  }
  
  /**
   * Set provisioning flag.
   */
  protected void setProvisioningFlag(String pProvisioning){
    _provisioning = pProvisioning;
  }
  
  /**
   * Set rating flag.
   */
  protected void setRatingFlag(String pRating){
    _rating = pRating;
  }
  
  public void setRequestId(long pRequestId) {
    _requestId = pRequestId;
  }
  /**
   * The request ID also serves as this domain object's ID.
   */
  @Override
  public long getIDI() {
    return _requestId;
  }
  
  /**Sets    the number of GMD retries.
   * @param noOfGMDRetries */
  public void setNoOfGMDRetries(int noOfGMDRetries) {
    _noOfGMDRetries = noOfGMDRetries;
  }
  
  /**Sets the number of VMD retries.
   * @param noOfVMDRetries */
  public void setNoOfVMDRetries(int noOfVMDRetries) {
    _noOfVMDRetries = noOfVMDRetries;
  }  
  
  /** Returns the userName which is passed to the NPP.
   * @return _userName
   */
  @Override
  public String getUserNameI() {
    return _userName;
  }
  
  /**
   * see setUser(UserI pUser)
   * @param pUserName used to store the userName.
   */
  public void setUserName(String pUserName) {
    _userName = pUserName;
  }

  /**
   * BYPASS keeps the request away from network elements, and SWT_DEF is the default element.
   */
  protected void setNetworkElementId(String pNetworkElementId) {
    _networkElementId = pNetworkElementId;
  }

  /**
   * Returns the online charging flag
   * @return
   */
  public String getOnlineChargingFlag() {
    return _onlineChargingFlag;
  }
  
  /**
   * @param pOnlineChargingFlag String
   */
  public void setOnlineChargingFlag(String pOnlineChargingFlag) {
    _onlineChargingFlag = pOnlineChargingFlag;
  }
  
  public java.sql.Timestamp getEffectiveDate() {
    return _effectiveDate;
  }

  public void setEffectiveDate(java.sql.Timestamp pEffectiveDate) {
    _effectiveDate = pEffectiveDate;
  }
  
  /**
  * Get the instance object
  * @return Instance instance
  */
  public com.welroro.Topology.bscs_core.Instance getInstance() {
    // Unlike network and technology, the instance holder is read and written directly rather than
    // through FWValueHolder.
    return (com.welroro.Topology.bscs_core.Instance)_instance.getValue();
  }

  /**
  * Set instance onbject 
  * @param pInstance Instance
  */
  public void setInstance(com.welroro.Topology.bscs_core.Instance pInstance) {
    _instance.setValue(pInstance);
  }

  /**
  * Get error description by error code
  * @return String error description
  */
  public String getErrorDescription() {
    String errorText = null;
    // An error code of zero means no error and yields null. Otherwise the message is looked up
    // under CMS.GMDEXT plus the code in the default locale. Example: code 42 reads key
    // CMS.GMDEXT.42.
    if (_errorCode != 0 ) {
      errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.GMDEXT."+_errorCode,_nullStringField, Locale.getDefault());
    }
    return errorText;
  }

  /**
  * Get the business process object
  * @return String target
  */
  public String getTarget() {
    return _target;
  }

  /**
  * Set business process object
  * @param pTarget String
  */
  public void setTarget(String pTarget) {
    _target = pTarget;
  }

  /**
  * Get the business transaction from business process object
  * @return String SubTarget
  */
  public String getSubTarget() {
    return _subTarget;
  }

  /**
  * Set business transaction inside the business process object
  * @param pSubTarget String
  */
  public void setSubTarget(String pSubTarget) {
    _subTarget = pSubTarget;
  }
  

  /**
   * @param pOfflineChargingFlag boolean
   */
  public void setOfflineChargingFlag(boolean pOfflineChargingFlag) {
    // Maps true to Y and false to N. Within this class only the life cycle branch of initialize
    // calls it, so the field otherwise stays empty.
    if (pOfflineChargingFlag) {
      _offlineChargingFlag = OFFLINE_CHARGING_ENABLED;
    } else {
      _offlineChargingFlag = OFFLINE_CHARGING_DISABLED;
    }
  }
  
  /**
   * Returns the offline charging flag
   * @return
   */
  public String getOfflineChargingFlag() {
    return _offlineChargingFlag;
  }

  /**
  * Get initiator of the request
  * @return int initiator
  */
  public int getInitiatorI() {
    return _initiator;
  }

  /**
  * Set initiator of the request
  * @param initiator int
  */
  public void setInitiator(int initiator) {
    _initiator = initiator;
  }

  /**
   * Get forced initiator for the request
   * @return forced initiator
   */
  public int getForceInitiator() {
    return _forceInitiator;
  }
  
  /**
   * Set forced initiator for the request
   * @param pForceInitiator forced initiator
   */
  public void setForceInitiator(int pForceInitiator) {
    _forceInitiator = pForceInitiator;
  }
  
  public long getWorkerProcessId() {
    return _workerProcessId;
  }

  /**
  * Get data1
  * @return String the data1 for C2O
  */
  public String getData1() {
    // The meaning of data1 to data3 depends on the action ID; the branches of initialize and
    // setDataValues define each layout.
    return _data1;
  }

  /**
  * Get data2
  * @return String the data2 for C2O
  */
  public String getData2() {
    return _data2;
  }

  /**
  * Get data3
  * @return String the data3 for C2O
  */
  public String getData3() {
    return _data3;
  }

  /**
  * Get error code
  * @return int the code of occurred error
  */
  public int getErrorCode() {
    return _errorCode;
  }
  
  /**
   * Network element to be informed
   * @return
   */
  public String getNetworkElementId() {
    return _networkElementId;
  }
  public void setResPause(String pResPause) {
	  _resPause = pResPause;
  }
  
  public String getResPause() { return _resPause; }
}
