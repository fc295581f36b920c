/*
 * Reads a contract's status history and its device (resource properties) history and writes both
 * as lists into the output. execute loads the contract, converts each status entry and each device
 * entry through the matching getSvlObject overload, and finally stores the contract as the
 * context's ADO. Each list and its count field are written only when that history has entries.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class ContractHistoryRead extends CMSManagementService implements DomainServiceAdapter {


    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  /**
   * Lazily created by getInstance and reused by later calls.
   */
  protected static volatile ContractHistoryRead _instance;

  protected static final String COMMAND_NAME = "CONTRACT_HISTORY.READ";

  
  public ContractHistoryRead() {
    initialize();
  }

  public void execute(ServiceContext pContext, String pCommandName,
      String pCommandVersion, SVLObject pInput, SVLObject pOutput)
      throws ComponentException {
    Contract contract = getContract( pContext, pInput );
   List<ContractStatus> vContractStati = contract.getHistoryOfI(ContractStatus.class);
    
    // With no status history, neither NUM_STATES nor contract_history is written.
    if (!vContractStati.isEmpty()) {
      pOutput.setValue("NUM_STATES", vContractStati.size());
      SVLObjectList svl_historyList = xfactory.createSVLObjectList();
      pOutput.setValue("contract_history", svl_historyList);
        Iterator<ContractStatus> iter = vContractStati.iterator();
        while (iter.hasNext()) {
          ContractStatusI status = iter.next();
          SVLObject svl_historyItem = getSvlObject(status);
          svl_historyList.add(svl_historyItem);
        }
    } //if

    ContractedCompositeProductI comp = contract.getContractedCompositeProductI();
    // Device history comes from the contracted composite product, not from the contract itself.
    List<ContractedResourcesProperties> vContractDeviceStati = comp.getHistoryOfI(ContractedResourcesProperties.class);
      // As with the status history, DEVICES_NUM and contract_device_history are omitted when the
      // device history is empty.
      if (!vContractDeviceStati.isEmpty()) {
        pOutput.setValue("DEVICES_NUM", vContractDeviceStati.size());
        SVLObjectList svl_historyList = xfactory.createSVLObjectList();
        pOutput.setValue("contract_device_history", svl_historyList);
          Iterator<ContractedResourcesProperties> iter = vContractDeviceStati.iterator();
          while (iter.hasNext()) {
              ContractedResourcesProperties status = iter.next();
              SVLObject svl_historyItem = getSvlObject(status);
              svl_historyList.add(svl_historyItem);
          }
      } //if
    
    // The loaded contract is handed back to the context after both histories are read.
    pContext.setADO(contract);
  }

  
  /**
   * Maps one device history entry; timestamps are written with time precision, the HLR is written
   * as its ID, and REASON only appears when a replacement reason exists.
   */
  protected SVLObject getSvlObject(ContractedResourcesProperties pResourceProperties) {
    SVLObject svl_historyItem = xfactory.createSVLObject();
    svl_historyItem.setValue("DEVICE_ID",
                pResourceProperties.getIDI());
    setCAASTimeValue("DEVICE_VALID_FROM", svl_historyItem,  pResourceProperties.getValidFromDateI());
    setCAASTimeValue( "DEVICE_ENTRY_DATE", svl_historyItem,
                      pResourceProperties.getCreationDateI());
    setCAASTimeValue( "DEVICE_MOD_DATE",  svl_historyItem,
                      pResourceProperties.getModificationDateI());
    svl_historyItem.setValue("DEVICE_SEQNO", pResourceProperties.getSeqNo());
    svl_historyItem.setValue("DEVICE_STATUS", pResourceProperties.getState());
    svl_historyItem.setValue("DEVICE_PORT", pResourceProperties.getPortNoI());
    svl_historyItem.setValue("DEVICE_SM_NUM", pResourceProperties.getStorageMediumNoI());
    svl_historyItem.setValue("DEVICE_USER_LAST_MOD",
                pResourceProperties.getUserOfLastModificationI());
    svl_historyItem.setValue("HLCODE", pResourceProperties.getHLRI().getIDI());
    ReasonI lReason = pResourceProperties.getReasonForReplacementI();
    if ( lReason != null ) {
      svl_historyItem.setValue("REASON", lReason.getIDI());
    }

    return svl_historyItem;

  }
  
  
  /**
   * Maps one status entry; the state is written in its character form and CONTRACT_PENDING is
   * written only for pending entries, so it is absent rather than false otherwise.
   */
  protected SVLObject getSvlObject(ContractStatusI status) {
      SVLObject svl_historyItem = xfactory.createSVLObject();
      svl_historyItem.setValue("CONTRACT_STATUS", ContractStatus.stateToChar(status.getStateI()));
      svl_historyItem.setValue("CONTRACT_REASON", status.getReasonI().getIDI());
      svl_historyItem.setValue("CONTRACT_USER_LAST_MOD", status.getUserOfLastModificationI());
      setCAASTimeValue("CONTRACT_VALID_FROM", svl_historyItem, status.getValidFromDateI());
      setCAASTimeValue("CONTRACT_ENTRY_DATE",    svl_historyItem, status.getCreationDateI());
      if (status.isPendingI()) {
          svl_historyItem.setValue("CONTRACT_PENDING",true);
      }
      return svl_historyItem;
  }

  public void initialize() {
    // Registered for command version CMD_2_0.
    registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
  }

  public static ContractHistoryRead getInstance() {
    if (_instance == null) {
      _instance = new ContractHistoryRead();
    }
    return _instance;
  }

}
