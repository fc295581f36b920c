/*
 * Handles incoming UDRs that ask to block or unblock a contract. A UDR whose modification change
 * code matches is marked processed, its contract is found by MSISDN, and the contract moves from
 * Active to Suspended or back. The reason for each change is read once from the database. Each
 * matching UDR runs in the current transaction context: it is committed after a status change and
 * rolled back on any rejection or exception. The injected helper opens the service accessor,
 * rejects bad UDRs, sets the process initiator and, in a finally block, restores the initiator and
 * disposes the accessor.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Defines the block contract UDR message listener.
 * 
 */
public class ContractBlockUnblockUdrMessageListener implements IUDRMessageListener
{
   /**
    * Module and version.
    */
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/"
      + "com/welroro/Contract/bscs_core/listeners/ContractBlockUnblockUdrMessageListener.java"
      + ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Shared system log. INFO messages explain why a UDR was rejected or skipped, and FINE messages
    * carry the full UDR and the planned status change.
    */
   protected static final Logger LOGGER =
      Logger.getLogger("SystemLog");
   protected static final boolean IS_LOGGABLE_INFO =
      LOGGER.isLoggable(Level.INFO);

   /**
    * Change code that selects this listener. It is compared with Short.equals, so the UDR value
    * must be a Short equal to 7 for the UDR to be handled.
    */
   private static final Short REQ_BLOCK_UNBLOCK = (short)7;
   /**
    * Values of the blocking indicator: 1 asks for a block (Active to Suspended) and 0 for an
    * unblock (Suspended to Active). Any other value changes nothing, and the transaction is still
    * committed.
    */
   private static final Short CONTRACT_BLOCK_ACTION = (short)1;
   private static final Short CONTRACT_UNBLOCK_ACTION = (short)0;
   /**
    * Field and attribute ids passed in pairs to UDR.getAttributeValue: the modification field with
    * its change code and blocking indicator members, and the subscriber number field with its
    * address member.
    */
   private static final long FIELD_CONTR_MODIFICATION = 479;
   private static final long FIELD_S_P_NUMBER = 10;
   private static final long ATTR_CHANGE_CODE = 835;
   private static final long ATTR_BLOCKING_IND = 834;
   private static final long ATTR_ADDRESS = 9;

   /**
    * Reasons attached to the block and unblock status changes; initializeReasons loads them lazily
    * and this listener instance keeps them for its lifetime.
    */
   private ReasonI _reasonBlock;
   private ReasonI _reasonUnblock;
   
   private ContractManager _contractManager = null;
   /**
    * Obtained once when the listener is built and used for every status change.
    */
   private ContractAdministrator _contractAdministrator =
      ContractAdministrator.getInstance();
   private UdrListenerCommonOperations _udrListenerCommonOperations = null;

    /**
     * Error code for a UDR that lacks the MSISDN or the blocking indicator; every other rejection
     * here uses the code BLERR.
     */
    private static final String PROCESSING_MISSING_FIELD_ERROR = "PMFER";
    private static final String ERR_CONTR_MODIFICATION_BLOCKING_IND_MISSING =
        "CONTR_MODIFICATION.BLOCKING_IND is missing";      
    private static final String ERR_PENDING_STATUS_CHANGE = "Pending status change";
    private static final String ERR_CONTRACT_NOT_ACTIVE = "Contract is not active";
    private static final String ERR_CONTRACT_NOT_SUSPENDED = "Contract is not suspended";
    private static final String ERR_NO_REASON_ID = "No REASON ID found for contract block/unblocking";

   /**
    * Defines the reason short descriptions.
    */
   private enum ReasonShortDesc
   {
      /**
       * Used for contract blocking.
       */
      RS_CS_BLOCK("TBLCK"),
      /**
       * Used for contract unblocking.
       */
      RS_CS_UNBLOCK("UBLCK");

      /**
       * Short description matched against the _shortDescription attribute of Reason when the
       * reasons are loaded.
       */
      private String csReason;

      ReasonShortDesc(
         final String csReason_)
      {
         csReason = csReason_;
      }
   }

   /**
    * This container method is used to set the contract manager.
    * @param pContractManager_ - the contract manager
    */
   @Resource
   @Mandatory
   public void setContractManager(
      final ContractManager pContractManager_)
   {
      // Must be set before any UDR arrives, because udrReceived uses it without a null check to
      // find the contract by MSISDN.
      this._contractManager = pContractManager_;
   }


   /**
    * This container method is used to set the UDR listener common operations helper.
    * 
    * @param pUdrListenerCommonOperations_ the UDR listener common operations helper
    */
   @Resource
   @Mandatory
   public void setUdrListenerCommonOperations(
      final UdrListenerCommonOperations pUdrListenerCommonOperations_)
   {
      // Must be set before any UDR arrives, because every matching UDR relies on this helper for
      // accessor setup, rejection, exception handling and initiator restore.
      this._udrListenerCommonOperations = pUdrListenerCommonOperations_;
   }

   /**
    * receives the UDR and 
    * 1. finds the contract 
    * 2. check the UDR for recognized field. 
    * 3. Call contractAdministration to changeContractState.
    * 
    * @param pUDR_ the UDR to be processed
    */
   @Override
   public void udrReceived(UDR pUDR_)
   {
       // The change code decides whether this UDR belongs to this listener. UDRs with another code
       // or no code are left untouched and are not even flagged as processed.
       final Object changeCode = pUDR_.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);

       LOGGER.info("Contract Block Unblock UDR recieved");
       
       LOGGER.fine("UDR Details" + pUDR_.toString());

       if (changeCode != null && REQ_BLOCK_UNBLOCK.equals(changeCode))
      {
         // Flagged as processed before any check, so a UDR that is later rejected, ignored or
         // fails is still treated as handled by this listener.
         pUDR_.setProcessedFlag();
         final ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
         // Transaction for this UDR; every exit path below ends it with either commit or rollback.
         final TransactionContext tx = TransactionContext.getCurrent();
         try
         {
            // Reasons are read once, on the first matching UDR, and kept for all later UDRs. The
            // lookup runs again while either is still null.
            if(_reasonBlock == null || _reasonUnblock == null)
            {
                initializeReasons();
                
                // If the lookup still finds no reason, the UDR is rejected permanently and rolled
                // back. The return still runs the finally block, and the next matching UDR retries
                // the lookup.
                if(_reasonBlock == null || _reasonUnblock == null)
                {
                    final String error = ERR_NO_REASON_ID;
                    _udrListenerCommonOperations.rejectPermanently("BLERR", error,
                            pUDR_);
                    tx.rollback();
                    LOGGER.info("The baseline setup of reasons for contract block/unblock in the database table" +
                            " REASONSTATUS_ALL is missing.");
                    return;
                }
            }   
                               
            final String msisdn = (String) pUDR_.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
            final Short csNewContractState = (Short) pUDR_.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_BLOCKING_IND);
            
           // When both values are missing, the MSISDN check wins, so the rejection text names the
           // MSISDN.
           if (msisdn == null || csNewContractState == null)
           {
                String error;
                if (msisdn == null)
                {
                    LOGGER.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
                    error = "MSISDN is missing";
                }
                else
                {
                    LOGGER.info("The received UDR is missing field.member CONTR_MODIFICATION.BLOCKING_IND");
                    error = ERR_CONTR_MODIFICATION_BLOCKING_IND_MISSING;
                }
               _udrListenerCommonOperations.rejectPermanently(PROCESSING_MISSING_FIELD_ERROR, error, pUDR_);
               tx.rollback();
               return;
           }

            final Contract contract = _contractManager.getContract(msisdn);

            // A contract with a pending status change is not touched. The thrown exception goes to
            // the catch block, which passes it to handleException and rolls back.
            if(contract.getPendingStatusI() != null)
            {
                throw new ComponentException(ERR_PENDING_STATUS_CHANGE, 
                    new Object[]{"There is a pending status change " + 
                    contract.getPendingStatusI().getStateDescriptionI() 
                    + " for contract " + contract.getPublicKey() + "."});
            }

            // contract states: 2 = active, 3 = suspended
            int currentState = contract.getCurrentStatusI().getStateI();
                                
            // Example: indicator 1 on an Active contract sets it to Suspended with the block
            // reason. On a Suspended contract the request is rolled back without a rejection, and
            // on any other state it is rejected with BLERR and rolled back.
            if(csNewContractState.equals(CONTRACT_BLOCK_ACTION))
            {
                if(currentState == ContractStatusI.Active)
                {
                    // The block path sets both session process and initiator to the
                    // external-application process, while the unblock path calls
                    // setProcessInitiator; the finally block restores the initiator in both cases.
                    _udrListenerCommonOperations.setSessionProcessAndInitiator(
                         TaskManagementSettings.getProcessInTheNameOfExternalApplication(), null);

                    LOGGER.log(Level.FINE, "Initiating contract status change for contract" 
                         + contract.getPublicKey() + "from" + contract.getCurrentStatusI().getStateDescriptionI() 
                         + "to SUPENDED with reason" + _reasonBlock.getDescriptionI());

                    _contractAdministrator.changeContractStatus(contract,
                         ContractStatusI.Suspended,
                         _reasonBlock);
                }
                else
                {
                    // an already suspended contract is not rejected
                    if(currentState != ContractStatusI.Suspended)
                    {
                       _udrListenerCommonOperations.rejectPermanently("BLERR", ERR_CONTRACT_NOT_ACTIVE,
                                pUDR_);
                    }
                    // Rolled back whether or not a rejection was recorded, so nothing from this
                    // request is stored for a contract that is not Active.
                    tx.rollback();
                    
                    LOGGER.info("The current actual status " +
                            contract.getCurrentStatusI().getStateDescriptionI() + " of contract " +
                            contract.getPublicKey() + " is not Active, as provided by the request");
                    return;
                }                 
            }
            else
                if(csNewContractState.equals(CONTRACT_UNBLOCK_ACTION))
                {
                    // Mirror of the block path: only a Suspended contract becomes Active, using
                    // the unblock reason.
                    if(currentState == ContractStatusI.Suspended)
                    {
                        _udrListenerCommonOperations.setProcessInitiator();
                        
                        LOGGER.log(Level.FINE, 
                                "Initiating contract status form ContractBlockUnblock listener change for contract" 
                                + contract.getPublicKey() + "from" + contract.getCurrentStatusI().getStateDescriptionI() 
                                + "to ACTIVE with reason" + _reasonUnblock.getDescriptionI());
                        
                        _contractAdministrator.changeContractStatus(contract,
                                ContractStatusI.Active,
                                _reasonUnblock);                        
                    }
                    else
                    {
                        // an already active contract is not rejected
                        if(currentState != ContractStatusI.Active)
                        {
                           _udrListenerCommonOperations.rejectPermanently("BLERR", ERR_CONTRACT_NOT_SUSPENDED,
                                    pUDR_);
                        }
                        tx.rollback();
                        
                        LOGGER.info("The current actual status " +
                                contract.getCurrentStatusI().getStateDescriptionI() + " of contract " +
                                contract.getPublicKey() + " is not Suspended, as provided by the request");
                        return;
                    } 
                }
            
            // Reached after a status change, or when the blocking indicator is neither 0 nor 1, in
            // which case a transaction with no change is committed.
            tx.commit();
            
         }
         catch (Exception e)
         {
            // Errors from the contract lookup, the pending-status check or the status change go to
            // the helper together with the UDR, and the transaction is then rolled back.
            _udrListenerCommonOperations.handleException(e, pUDR_, LOGGER);
             tx.rollback();
         }
         finally
         {
            // Runs after every path, including the early returns, so the initiator is restored and
            // the service accessor opened at the start is disposed.
            _udrListenerCommonOperations.restoreProcessInitiator();
            _udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
         }
      }
      }

   /**
    * Reads each reason with its own EclipseLink query on Reason, matching _shortDescription
    * against the enum's short description; the second query uses a fresh ExpressionBuilder.
    * udrReceived treats a null result for either reason as missing setup.
    */
   private void initializeReasons()
   {
        ExpressionBuilder exBuild = new ExpressionBuilder();
        Expression ex;

        ex = exBuild.get("_shortDescription").equal(ReasonShortDesc.RS_CS_BLOCK.csReason);
        _reasonBlock = (ReasonI) AbstractFactory.readQueryObject(Reason.class,ex);
        exBuild = new ExpressionBuilder();
        ex = exBuild.get("_shortDescription").equal(ReasonShortDesc.RS_CS_UNBLOCK.csReason);
        _reasonUnblock = (ReasonI) AbstractFactory.readQueryObject(Reason.class,ex);
   }
}
