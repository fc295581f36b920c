package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.io.Serializable;

/**
 * Service to activate a Prepaid Profile
 */
public class PrepaidSubscriptionActivate extends CMSManagementService implements DomainServiceAdapter {


   /**
    * WhatID constant according to SPF rules
    */
   public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/services/PrepaidSubscriptionActivate.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

   /** Singleton instance */
   protected static volatile PrepaidSubscriptionActivate _instance;

   /**
    * SpecID of this service
    *
    * @commandcategory Prepaid Contract Management
    * @scopeparameter CO_ID (Long), Contract Internal ID
    * @inputparameter CO_ID_PUB (String), Contract Public Key
    * @inputparameter CS_ID (Long), optional customer id
    * @inputparameter START_LC (Boolean), Whether or not the lifecycle should be started. By default, it is started for contracts that are not charging system contracts
    * @outputparameter CO_ID (Long), Internal Contract ID
    * @outputparameter CO_ID_PUB (String), Public Key of contract
    * @outputparameter PENDING_TR_INST_ID (Long), the id of the pending lc transaction instance, if one was created
    */
   protected static final String COMMAND_NAME = "PREPAID_SUBSCRIPTION.ACTIVATE";


   // Constants for Input/Output data
   protected static final String CDF_PENDING_TR_INST_ID = "PENDING_TR_INST_ID";
   protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
   protected static final String CDF_START_LC = "START_LC";

   /** the constructor
    */
   public PrepaidSubscriptionActivate() {
      super();
      // Registers the service
      initialize();
   }

   /**
    * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
    */
   @Override
   public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

      // Get contract from input
      Contract lContract = (Contract)getCustomerContractClone(pContext, pInput);

      // A null profile is allowed at this point; the branch below decides whether the contract may
      // be activated without one.
      PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
      ContractedPrepaidProfile lCpp = lPcAdmin.getContractedPrepaidProfile(lContract);
      // without a profile the holder must be of party type "O" and the contract must not require a profile
      if (null == lCpp) {
         // Without a profile, only a holder whose party type is "O" may go on, and the holder is
         // assumed to be an OrgNode.
         OrgNode lContractHolder = (OrgNode)lContract.getContractHolderI();
         if (!"O".equals(lContractHolder.getPartyType())) {
            throw new ComponentException("IN.id0026", new Object[]{lContract.getIDI(), lContract.getPublicKey()});
         } else if (lContract.isChargingSystemContract() || (lContract.isINContract() && !lContract.isMixedContract() && PrepaidContractSettings.PROFILE_IS_MANDATORY)) {
            // Even with an "O" holder, a profile is required for charging system contracts, and
            // for IN contracts that are not mixed when PROFILE_IS_MANDATORY is set.
            throw new ValidationException("IN.id0039");
         }
      } else {
         // A pending lifecycle transaction is checked before the state check, so it is the error
         // reported when both apply.
         if (lCpp.hasPendingPrepaidLCAttrHistoryEntry()) {
            // the lifecycle has a pending status change transaction
            throw new ComponentException("IN.id0018", new Object[]{lContract.getIDI(), lContract.getPublicKey()});
         }
         PrepaidLifecycleAttributeHistory lHistEntry = lCpp.getLastPrepaidLCAttrHistoryEntry();
         // Activation is only allowed when the last history entry is in state "N". A profile with
         // no history entry at all is rejected the same way.
         if (lHistEntry == null || !lHistEntry.getLifecycleState().getName().equals("N")) {
            throw new ComponentException("IN.id0027", new Object[]{"N"});
         }
      }

      // The type is set before any takeover, so the takeover receives the contract with type "NOS"
      // already set.
      ContractType contractType = ContractType.getContractTypeByName("NOS");
      lContract.setContractType(contractType);

      // Holders with the role "ServiceProvider" skip the takeover, and CS_ID is then ignored.
      if (!lContract.getContractHolderI().hasRole("ServiceProvider"))
      {
         long csid = pInput.getLongValue("CS_ID");
         // A CS_ID that is absent (null per NullConversion) or equal to the current holder's id
         // leaves the contract where it is.
         if (!NullConversion.isNull(csid) && lContract.getContractHolderI().getIDI() != csid)
         { // the given customer differs from the contract holder, so the contract is taken over by the given customer
            CustomerOrgNodeI custOrgNodeI = (CustomerOrgNodeI)getCustomerClone(ServiceContext.getCurrent(), pInput);

            if (!custOrgNodeI.isCustomer()) // if the given party is not a customer throw Exception
            {
               // The error carries the requested customer id, not the holder's id.
               throw new ComponentException("CMS.RC6701", new Object[]{Long.valueOf(csid)});
            }

            CMSFacade facade = CMSFacade.getInstance();
            // From here lContract is the contract returned by the takeover, and all outputs and
            // the ADO refer to it.
            lContract = (Contract)facade.takeoverContract(lContract, custOrgNodeI);

            // reload the profile for the taken over contract
            if (lCpp != null) {
               // The profile is reloaded by the new contract id, so the lifecycle below runs on
               // the taken-over contract's profile. When there was no profile, none is loaded.
               lCpp = (ContractedPrepaidProfile)AbstractFactory.getObjectFromID(ContractedPrepaidProfile.class, new Serializable[]{lContract.getIDI()});
            }
         }
      }

      // Contracts without a profile never start a lifecycle and never output PENDING_TR_INST_ID.
      if (lCpp != null) {
         // by default the lifecycle is started for contracts that are not charging system contracts
         boolean lStartLifeCycle = !lContract.isChargingSystemContract();

         // in case the input parameter START_LC is set
         if (pInput.isAttributeSet(CDF_START_LC)) {
            lStartLifeCycle = pInput.getBooleanValue(CDF_START_LC);
            // An explicit false is always accepted. An explicit true is rejected for charging
            // system contracts, where the default is already false.
            if (lStartLifeCycle && lContract.isChargingSystemContract()) { throw new ComponentException("CMS.RC2018", new Object[]{CDF_START_LC}); }
         }

         if (lStartLifeCycle) {
            long lTimestamp = ServerTime.getCurrentTimeAsLong();
            // Start the lifecycle
            LifecycleTransaction lLcTransaction = lPcAdmin.triggerLifecycleManager("ACT", lCpp, lTimestamp, pInput, true);
            // The trigger may return no transaction, and then PENDING_TR_INST_ID is left unset.
            if (lLcTransaction != null) {
               // output the id of the pending transaction
               pOutput.setValue(CDF_PENDING_TR_INST_ID, lLcTransaction.getId());
            }
         }
      }

      pOutput.setValue("CO_ID", Long.valueOf(lContract.getIDI()));
      pOutput.setValue(CDF_CO_ID_PUB, lContract.getPublicKeyI());
      // The contract is set as the ADO after all changes, including a takeover.
      pContext.setADO(lContract);

   }

   /**
    * Initialisation of the service. Registers the implementations
    * for the different versions of the service.
    */
   public void initialize() {
      // Registers the implementation for a specific version
      // [SPF] Registration of methods
      registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
      // Both command versions are served by this same instance and the same execute method.
      registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
   }

   /** the only instance to retrieve
    * @return the single instance of this class
    */
   public static PrepaidSubscriptionActivate getInstance() {
      // The first call creates the instance, and its constructor registers the command versions.
      if (_instance == null) {
         _instance = new PrepaidSubscriptionActivate();
      }
      return _instance;
   }

}
