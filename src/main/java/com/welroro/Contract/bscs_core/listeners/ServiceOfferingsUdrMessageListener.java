/*
 * Handles incoming UDRs whose change code is the Short value 5. It flags the UDR as processed,
 * opens a service accessor and marks the process initiator, then loads the contract for the MSISDN
 * in the UDR and runs a ServiceOfferingsProcessingVisitor over it. The transaction commits only
 * when the visitor's postVisit returns true. A missing MSISDN rejects the UDR permanently, and any
 * exception goes to handleException. Cleanup runs in the finally blocks. The three injected
 * collaborators must be set before udrReceived is called.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.manager.ServiceOfferingManager;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.logging.Logger;

import javax.annotation.Resource;

public class ServiceOfferingsUdrMessageListener implements IUDRMessageListener {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/ServiceOfferingsUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   protected static final Logger _log = Logger.getLogger("SystemLog");
   /**
    * Short.equals matches only a Short, so a change code stored as an Integer 5 would not select
    * this branch.
    */
   private static final Short REQ_SERV_OFFERING_CHANGE = (short)5;
   /**
    * These ids are used as (field, attribute) pairs with getAttributeValue: the change code is
    * read from (479, 835) and the MSISDN from (10, 9).
    */
   private static final long FIELD_CONTR_MODIFICATION = 479L;
   private static final long FIELD_S_P_NUMBER = 10L;
   private static final long ATTR_CHANGE_CODE = 835L;
   private static final long ATTR_ADDRESS = 9L;
   private ServiceOfferingManager _serviceOfferingManager;
   private ContractManager _contractManager;
   private UdrListenerCommonOperations _udrListenerCommonOperations;
   private static final String PROCESSING_MISSING_FIELD_ERROR = "PMFER";

   @Resource
   @Mandatory
   public void setServiceOfferingManager(ServiceOfferingManager pServiceOfferingManager) {
      this._serviceOfferingManager = pServiceOfferingManager;
   }

   @Resource
   @Mandatory
   public void setContractManager(ContractManager pContractManager) {
      this._contractManager = pContractManager;
   }

   @Resource
   @Mandatory
   public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations) {
      this._udrListenerCommonOperations = pUdrListenerCommonOperations;
   }

   public void udrReceived(UDR pUDR) {
      // Any other change code, or none, returns without flagging the UDR as processed.
      Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);
      if (changeCode != null) {
         if (REQ_SERV_OFFERING_CHANGE.equals(changeCode)) {
             _log.info("Initiating Service Offering Bit Change process");
            _log.fine("UDR Details" + pUDR.toString());
            // The flag is set before any validation, so UDRs that are later rejected or fail also
            // count as processed.
            pUDR.setProcessedFlag();
            ServiceObjectImpl serviceObject = this._udrListenerCommonOperations.initServiceAccessor();

            try {
               this._udrListenerCommonOperations.setProcessInitiator();
               Object msisdn = pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
               if (msisdn == null) {
                  _log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
                  this._udrListenerCommonOperations.rejectPermanently("PMFER", "MSISDN is missing", pUDR);
                  return;
               }

               Contract contract = this._contractManager.getContract((String)msisdn);
               // The visitor always works on an update instance; a contract that is not already
               // one is replaced by the result of getInstanceForUpdate.
               if (!contract.isCloneForUpdate()) {
                  contract = (Contract)contract.getInstanceForUpdate();
               }

               ServiceOfferingsProcessingVisitor conVisitor = new ServiceOfferingsProcessingVisitor(pUDR, this._serviceOfferingManager, this._udrListenerCommonOperations);
               contract.accept(conVisitor);
               // postVisit decides whether the visitor's changes are kept; when it returns false,
               // nothing is committed and the rollback below discards the work.
               if (conVisitor.postVisit(contract)) {
                  TransactionContext.getCurrent().commit();
               }
            } catch (Exception e) {
               this._udrListenerCommonOperations.handleException(e, pUDR, _log);
            } finally {
               // Rollback runs on every path, including after a commit or a rejection. The nested
               // finally restores the initiator and disposes the accessor even if the rollback
               // throws.
               try {
                  TransactionContext.getCurrent().rollback();
               } finally {
                  this._udrListenerCommonOperations.restoreProcessInitiator();
                  this._udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
               }
            }
         }

      }
   }
}
