/*
 * Changes the expiry dates tied to a lifecycle event of a prepaid contract by triggering that
 * event again with new dates. The contract is loaded through the injected contract manager, must
 * be a charging system contract, and is switched to an update clone. Its contracted prepaid
 * profile must exist and have no pending lifecycle transaction. Each supplied date passes through
 * the injected converter into an SVL object, which goes to the prepaid administrator together with
 * the event's name.
 */
package com.welroro.inservices.PrepaidContract.services.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.services.LifeCycleEventService;
import com.welroro.inservices.PrepaidContract.services.dto.input.LifeCycleEventWriteInputDTO;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service implementation for lifecycle event related services
 */
@Service
public class LifeCycleEventServiceImpl extends ServiceSupport implements LifeCycleEventService {

   /**
	 * Holds the instance of ContractManager.
	 */
   protected ContractManager _contractManager;

   /**
	 * Holds the instance of XmlRpcBeanConverter.
	 */
   protected XmlRpcBeanConverter _xmlRpcBeanConverter;

   /**
	 * Sets the contractManager.
	 * @param pContractManager The contractManager to set.
	 */
   @Resource
   @Mandatory
   public void setContractManager(ContractManager pContractManager) {
      // Injected by the container and marked mandatory; modifyLifeCycleEvent reads the contract
      // through it, so it must be set before that call.
      _contractManager = pContractManager;
   }

   /**
    * Setter injection for property xmlRpcBeanConverter.
    * @param pXmlRpcBeanConverter Property xmlRpcBeanConverter.
    */
   @Resource
   @Mandatory
   public void setXmlRpcBeanConverter(XmlRpcBeanConverter pXmlRpcBeanConverter) {
      // Injected the same way; every expiry date given in the input goes through it before being
      // stored in the lifecycle input object.
      _xmlRpcBeanConverter = pXmlRpcBeanConverter;
   }

   /**
    * @see com.welroro.inservices.PrepaidContract.services.LifeCycleEventService#modifyLifeCycleEvent(com.welroro.inservices.PrepaidContract.services.dto.input.LifeCycleEventWriteInputDTO)
    */
   @Override
   public void modifyLifeCycleEvent(LifeCycleEventWriteInputDTO pInput) {
      // Needs both the input and its contract reference to be non-null, since the private key is
      // read from that reference.
      Contract lContract = _contractManager.getContract(pInput.getContract().getPrivateKey());

      // Only charging system contracts accept this change; any other type is rejected before the
      // profile or the event is looked up.
      if (!lContract.isChargingSystemContract()) { throw new ComponentException("CMS.Contract.WrongBSCSContractType"); }
      // A contract that already is an update clone is kept as it is; otherwise an update instance
      // replaces it.
      if (!lContract.isCloneForUpdate()) {
         lContract = (Contract)lContract.getInstanceForUpdate();
      }

      // Fetch the contracted profile and check that there is no pending lifecycle transaction
      PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
      ContractedPrepaidProfile lCpp = lPcAdmin.getContractedPrepaidProfile(lContract);
      if (null == lCpp) {
         throw new ComponentException("IN.id0026", new Object[]{Long.valueOf(lContract.getIDI()), lContract.getPublicKey()});
      }
      // Rejecting here keeps a second status change from starting while one is still pending.
      if (lCpp.hasPendingPrepaidLCAttrHistoryEntry()) {
         // the lifecycle contains a pending status change transaction
         throw new ComponentException("IN.id0018", new Object[]{Long.valueOf(lContract.getIDI()), lContract.getPublicKey()});
      }
      long lTimestamp = ServerTime.getCurrentTimeAsLong();

      // The id comes straight from the input; the message key passed with it is used when no event
      // matches.
      LifecycleEvent event = getById(LifecycleEvent.class, "CMS.EventNotFound", new Serializable[]{pInput.getEventId()});

      // Only dates the caller set are added, so an input with all four dates null yields an empty
      // object that is still passed on.
      ExchangeFormatFactory lXFactory = ExchangeFormatFactory.instance();
      SVLObject lSVLObject = lXFactory.createSVLObject();
      if (pInput.getActiveExpiryDate() != null) {
         Date lExpDate = _xmlRpcBeanConverter.ensureMaxDateThreshold(pInput.getActiveExpiryDate());
         lSVLObject.setValue("ACTIVE_EXP_DATE", lXFactory.createSVLDateTime(lExpDate));
      }
      if (pInput.getPassiveExpiryDate() != null) {
         Date lExpDate = _xmlRpcBeanConverter.ensureMaxDateThreshold(pInput.getPassiveExpiryDate());
         lSVLObject.setValue("PASSIVE_EXP_DATE", lXFactory.createSVLDateTime(lExpDate));
      }
      if (pInput.getInactiveExpiryDate() != null) {
         Date lExpDate = _xmlRpcBeanConverter.ensureMaxDateThreshold(pInput.getInactiveExpiryDate());
         lSVLObject.setValue("INACTIVE_EXP_DATE", lXFactory.createSVLDateTime(lExpDate));
      }
      if (pInput.getClearanceExpiryDate() != null) {
         Date lExpDate = _xmlRpcBeanConverter.ensureMaxDateThreshold(pInput.getClearanceExpiryDate());
         lSVLObject.setValue("CLEARANCE_EXP_DATE", lXFactory.createSVLDateTime(lExpDate));
      }
      // The event's own name selects the action, stamped with the server time taken above; the
      // returned transaction is not passed back to the caller.
      lPcAdmin.triggerLifecycleManager(event.getName(), lCpp, lTimestamp, lSVLObject, true);

   }

}
