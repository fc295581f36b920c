/* Stand-in for the charging system's AIR adapter (account information and refill): answers every AIR request from the charging system (its database tables). */
package com.welroro.cma.csadapters.air.service;

import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.common.AccountFlags;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import com.welroro.cma.csadapters.air.service.dto.common.MessageCapability;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.air.service.dto.common.RefillBarAction;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceClassAction;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUsageThresholdInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThreshold;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThresholdUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteDedicatedAccountsInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteUsageThresholdsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetPromotionPlansInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetRefillOptionsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetSubscriberSummaryInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.InstallSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.LinkSubordinateSubscriber;
import com.welroro.cma.csadapters.air.service.dto.input.NewSubscriptionInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseBscsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseCsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.input.RefillInput;
import com.welroro.cma.csadapters.air.service.dto.input.RunPeriodicAccountManagementInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateCommunityListInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateServiceClassInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriberSegmentationInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriptionInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.output.CommonAIROutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteOfferOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteDedicatedAccountsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteSubscriberOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteUsageThresholdsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccumulatorsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetBalanceAndDateOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetFaFListOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionPlansOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetRefillOptionsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetSubscriberSummaryOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetUsageThresholdsAndCountersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.InstallSubscriberOutput;
import com.welroro.cma.csadapters.air.service.dto.output.ResponseCode;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateBalanceAndDateOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateCommunityListOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateOfferOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateServiceClassOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateSubscriberSegmentationOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateSubscriptionOutput;
import com.welroro.cma.csadapters.common.configuration.CsAdapterPropertyHolder;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.common.state.ChargingSystem.Subscriber;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The AIR adapter: reads and changes subscribers of the {@link ChargingSystem}. A
 * request for a number that is not installed fails with AirException
 * {@link ResponseCode#SubscriberNotFound} (102). Successful answers carry response code 0, or 1/2
 * when the supervision/service fee period has expired. Changes are recorded with the
 * {@link CsAdapterTransactionContext} so a rollback undoes them. The stand-in has no tariff, so a
 * charged request costs nothing.
 */
@Component("airAdapterFacade")
public class AirAdapterFacade {

   /** Days before an expiry in which the warning flags are set. */
   private static final int WARNING_DAYS = 7;

   /** Most FaF numbers a subscriber may hold. */
   private static final int MAX_FAF_NUMBERS = 10;

   /** Most communities a subscriber may belong to. */
   private static final int MAX_COMMUNITIES = 3;

   /** FaF owner of a subscriber-level number. */
   private static final String FAF_SUBSCRIBER = "Subscriber";

   /** The adapters' transaction context. */
   private CsAdapterTransactionContext _transactionContext;

   /**
    * @param pTransactionContext the adapters' transaction context
    */
   @Resource
   public void setCsAdapterTransactionContext(final CsAdapterTransactionContext pTransactionContext) {
      _transactionContext = pTransactionContext;
   }

   // ------------------------------------------------------------------ subscriber life cycle

   /**
    * Installs a subscriber (XML-RPC "InstallSubscriber").
    *
    * @param pInput the subscriber's number, service class and settings
    * @return the answer
    */
   public InstallSubscriberOutput installSubscriber(final InstallSubscriberInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         install(pInput);
         return answer(new InstallSubscriberOutput(), null);
      }
   }

   /**
    * Installs a subscriber with its community list, PAM services and promotion plan (orchestration
    * layer "createContract").
    *
    * @param pInput the new subscription
    * @return the answer
    */
   public InstallSubscriberOutput createSubscription(final NewSubscriptionInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = install(pInput);
         List<CommunityInformation> communities = pInput.getCommunityInformationNew() != null
               ? pInput.getCommunityInformationNew() : pInput.getCommunityInformationCurrent();
         subscriber.communities = communities(communities);
         for (PamInformation pam : ChargingSystem.copyAll(pInput.getPamInformationList())) {
            subscriber.pamServices.add(pam);
         }
         return answer(new InstallSubscriberOutput(), subscriber);
      }
   }

   /**
    * Removes a subscriber (XML-RPC "DeleteSubscriber", orchestration layer "deactivateContract").
    * Later requests for the number answer "subscriber not found".
    *
    * @param pInput the subscriber
    * @return the answer
    */
   public DeleteSubscriberOutput deleteSubscription(final DeleteSubscriberInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         subscriber(pInput);
         change(pInput, pInput.getSubscriberNumber());
         cs().putSubscriber(pInput.getSubscriberNumber(), null);
         return answer(new DeleteSubscriberOutput(), null);
      }
   }

   /**
    * Makes a subscriber a subordinate of a master account, whose account it then uses (XML-RPC
    * "LinkSubordinateSubscriber").
    *
    * @param pInput the subscriber and the master account number
    * @return the answer
    */
   public CommonAIROutput createSubAccount(final LinkSubordinateSubscriber pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         if (pInput.getMasterAccountNumber() == null || cs().getSubscriber(pInput.getMasterAccountNumber()) == null) {
            throw new AirException(ResponseCode.MasterAccountNotFound.getCode(), pInput.getMasterAccountNumber());
         }
         change(pInput, subscriber.number);
         subscriber.masterAccountNumber = pInput.getMasterAccountNumber().equals(subscriber.number)
               ? null : pInput.getMasterAccountNumber();
         return answer(new CommonAIROutput(), subscriber);
      }
   }

   // ------------------------------------------------------------------ account details

   /**
    * Reads the account details (XML-RPC "GetAccountDetails", orchestration layer
    * "getSubscription").
    *
    * @param pInput the subscriber; PAM services are listed when requested
    * @return the details
    */
   public GetAccountDetailsOutput readSubscription(final GetAccountDetailsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         Subscriber account = cs().getAccount(subscriber);
         GetAccountDetailsOutput output = new GetAccountDetailsOutput();
         output.setServiceClassCurrent(subscriber.getServiceClassCurrent());
         output.setServiceClassOriginal(subscriber.serviceClassOriginal);
         output.setServiceClassTemporaryExpiryDate(subscriber.serviceClassTemporary == null ? null : subscriber.serviceClassTemporaryExpiryDate);
         output.setLanguageIDCurrent(subscriber.languageID);
         output.setUssdEndOfCallNotificationID(subscriber.ussdEndOfCallNotificationID);
         output.setAccountGroupID(subscriber.accountGroupID);
         output.setAccountHomeRegion(subscriber.accountHomeRegion);
         output.setTemporaryBlockedFlag(Boolean.valueOf(subscriber.temporaryBlocked));
         output.setMasterSubscriberFlag(Boolean.valueOf(account == subscriber));
         output.setMasterAccountNumber(account.number);
         output.setActivationDate(account.activationDate);
         output.setAccountFlags(flags(account));
         output.setCurrency1(currency(account));
         output.setAccountValue1(ChargingSystem.text(account.mainBalance));
         output.setSupervisionExpiryDate(account.supervisionExpiryDate);
         output.setServiceFeeExpiryDate(account.serviceFeeExpiryDate);
         output.setCreditClearanceDate(plusDays(account.supervisionExpiryDate, account.creditClearancePeriod));
         output.setServiceRemovalDate(plusDays(account.serviceFeeExpiryDate, account.serviceRemovalPeriod));
         output.setCreditClearancePeriod(account.creditClearancePeriod);
         output.setServiceRemovalPeriod(account.serviceRemovalPeriod);
         output.setRefillUnbarDateTime(account.refillBarred ? account.refillUnbarDateTime : null);
         PromotionPlanInformation plan = currentPromotionPlan(account);
         if (plan != null) {
            output.setPromotionPlanID(plan.getPromotionPlanID());
            output.setPromotionStartDate(plan.getPromotionStartDate());
            output.setPromotionEndDate(plan.getPromotionEndDate());
         }
         output.setServiceOfferings(ChargingSystem.copyAll(subscriber.serviceOfferings));
         output.setCommunityInformationCurrent(ChargingSystem.copyAll(subscriber.communities));
         if (Boolean.TRUE.equals(pInput.getRequestPamInformationFlag())) {
            output.setPamInformationList(ChargingSystem.copyAll(account.pamServices));
         }
         return answer(output, account);
      }
   }

   /**
    * Reads what is needed to install the subscriber again elsewhere (orchestration layer
    * "getSubscriberSummary").
    *
    * @param pInput the subscriber
    * @return the summary
    */
   public GetSubscriberSummaryOutput readSubscriberSummary(final GetSubscriberSummaryInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         Subscriber account = cs().getAccount(subscriber);
         GetSubscriberSummaryOutput output = new GetSubscriberSummaryOutput();
         output.setServiceClassCurrent(subscriber.getServiceClassCurrent());
         output.setLanguageIDCurrent(subscriber.languageID);
         output.setUssdEndOfCallNotificationID(subscriber.ussdEndOfCallNotificationID);
         output.setAccountGroupID(subscriber.accountGroupID);
         output.setAccountHomeRegion(subscriber.accountHomeRegion);
         output.setTemporaryBlockedFlag(Boolean.valueOf(subscriber.temporaryBlocked));
         PromotionPlanInformation plan = currentPromotionPlan(account);
         if (plan != null) {
            output.setPromotionPlanID(plan.getPromotionPlanID());
            output.setPromotionStartDate(plan.getPromotionStartDate());
            output.setPromotionEndDate(plan.getPromotionEndDate());
         }
         output.setServiceOfferings(ChargingSystem.copyAll(subscriber.serviceOfferings));
         output.setCommunityInformationCurrent(ChargingSystem.copyAll(subscriber.communities));
         output.setPamInformationList(ChargingSystem.copyAll(account.pamServices));
         output.setAccumulatorInformation(account.accumulators.isEmpty() ? null : ChargingSystem.copyAll(account.accumulators));
         output.setFafInformationList(subscriber.fafNumbers.isEmpty() ? null : ChargingSystem.copyAll(subscriber.fafNumbers));
         return answer(output, account);
      }
   }

   /**
    * Changes account settings that are given (XML-RPC "UpdateAccountDetails", orchestration layer
    * "modifyAccountDetails").
    *
    * @param pInput the subscriber and the new settings
    * @return the answer
    */
   public UpdateAccountDetailsOutput writeAccountDetails(final UpdateAccountDetailsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         change(pInput, subscriber.number);
         subscriber.languageID = pick(pInput.getLanguageIDNew(), subscriber.languageID);
         subscriber.ussdEndOfCallNotificationID = pick(pInput.getUssdEndOfCallNotificationID(), subscriber.ussdEndOfCallNotificationID);
         subscriber.accountHomeRegion = pick(pInput.getAccountHomeRegion(), subscriber.accountHomeRegion);
         subscriber.pinCode = pick(pInput.getPinCode(), subscriber.pinCode);
         return answer(new UpdateAccountDetailsOutput(), subscriber);
      }
   }

   /**
    * Changes subscription settings that are given, and applies a refill barring action
    * (orchestration layer "modifySubscription").
    *
    * @param pInput the subscriber and the changes
    * @return the refill barring state after the change
    */
   public UpdateSubscriptionOutput writeSubscription(final UpdateSubscriptionInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         Subscriber account = cs().getAccount(subscriber);
         change(pInput, subscriber.number);
         change(pInput, account.number);
         subscriber.accountGroupID = pick(pInput.getAccountGroupID(), subscriber.accountGroupID);
         subscriber.languageID = pick(pInput.getLanguageIDNew(), subscriber.languageID);
         if (pInput.getTemporaryBlockedFlag() != null) {
            subscriber.temporaryBlocked = pInput.getTemporaryBlockedFlag().booleanValue();
         }
         if (pInput.getRefillBarAction() == RefillBarAction.BAR) {
            account.refillBarred = true;
            account.refillUnbarDateTime = pInput.getRefillUnbarDateTime();
         } else if (pInput.getRefillBarAction() == RefillBarAction.CLEAR) {
            account.refillBarred = false;
            account.refillUnbarDateTime = null;
            account.refillFraudCount = 0;
         } else if (pInput.getRefillBarAction() == RefillBarAction.STEP) {
            account.refillFraudCount++;
         }
         UpdateSubscriptionOutput output = new UpdateSubscriptionOutput();
         output.setRefillFraudCount(Integer.valueOf(account.refillFraudCount));
         output.setRefillUnbarDateTime(refillBarred(account) ? account.refillUnbarDateTime : null);
         return answer(output, account);
      }
   }

   /**
    * Changes the service class (XML-RPC "UpdateServiceClass", orchestration layer
    * "modifyServiceClass"). SetOriginal replaces the original class (and drops a temporary one
    * when no temporary class is given), SetTemporary sets a temporary class with its expiry, Set
    * does both. Without an action the new class becomes the original class.
    *
    * @param pInput the subscriber and the classes
    * @return the answer
    */
   public UpdateServiceClassOutput writeServiceClass(final UpdateServiceClassInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         if (pInput.getServiceClassCurrent() != null && !pInput.getServiceClassCurrent().equals(subscriber.getServiceClassCurrent())) {
            throw new AirException(ResponseCode.OtherError.getCode(), subscriber.number, pInput.getServiceClassCurrent());
         }
         change(pInput, subscriber.number);
         ServiceClassAction action = pInput.getServiceClassAction();
         if (action != ServiceClassAction.SetTemporary && pInput.getServiceClassNew() != null) {
            subscriber.serviceClassOriginal = pInput.getServiceClassNew();
            if (pInput.getServiceClassTemporaryNew() == null) {
               subscriber.serviceClassTemporary = null;
               subscriber.serviceClassTemporaryExpiryDate = null;
            }
         }
         if (action == ServiceClassAction.SetTemporary || action == ServiceClassAction.Set) {
            subscriber.serviceClassTemporary = pInput.getServiceClassTemporaryNew();
            subscriber.serviceClassTemporaryExpiryDate = pInput.getServiceClassTemporaryNewExpiryDate();
         }
         return answer(new UpdateServiceClassOutput(), subscriber);
      }
   }

   /**
    * Changes the account group and/or the service offerings (XML-RPC
    * "UpdateSubscriberSegmentation", orchestration layer "modifyServiceOffering"). Given
    * offerings replace the state of the offerings with the same id.
    *
    * @param pInput the subscriber and the changes
    * @return the answer
    */
   public UpdateSubscriberSegmentationOutput writeSegmentation(final UpdateSubscriberSegmentationInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         change(pInput, subscriber.number);
         subscriber.accountGroupID = pick(pInput.getAccountGroupID(), subscriber.accountGroupID);
         if (pInput.getServiceOfferings() != null) {
            setServiceOfferings(subscriber, pInput.getServiceOfferings());
         }
         return answer(new UpdateSubscriberSegmentationOutput(), subscriber);
      }
   }

   /**
    * Replaces the community list (XML-RPC "UpdateCommunityList", orchestration layer
    * "modifyCommunity").
    *
    * @param pInput the subscriber and the new list (at most three)
    * @return the answer
    */
   public UpdateCommunityListOutput writeCommunities(final UpdateCommunityListInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         change(pInput, subscriber.number);
         subscriber.communities = communities(pInput.getCommunityInformationNew());
         return answer(new UpdateCommunityListOutput(), subscriber);
      }
   }

   // ------------------------------------------------------------------ balances and dates

   /**
    * Reads the main and dedicated accounts and the life-cycle dates (orchestration layer
    * "getBalance").
    *
    * @param pInput the subscriber
    * @return the balances
    */
   public GetBalanceAndDateOutput readBalance(final GetBalanceAndDateInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         GetBalanceAndDateOutput output = new GetBalanceAndDateOutput();
         output.setCurrency1(currency(account));
         output.setAccountValue1(ChargingSystem.text(account.mainBalance));
         output.setSupervisionExpiryDate(account.supervisionExpiryDate);
         output.setServiceFeeExpiryDate(account.serviceFeeExpiryDate);
         output.setCreditClearanceDate(plusDays(account.supervisionExpiryDate, account.creditClearancePeriod));
         output.setServiceRemovalDate(plusDays(account.serviceFeeExpiryDate, account.serviceRemovalPeriod));
         List<DedicatedAccount> accounts = new ArrayList<DedicatedAccount>();
         for (DedicatedAccount da : account.dedicatedAccounts) {
            if (da.getProductID() == null) {
               accounts.add(reported(da));
            }
         }
         output.setDedicatedAccountInformation(accounts);
         return answer(output, account);
      }
   }

   /**
    * Adjusts the main account, dedicated accounts and life-cycle dates (orchestration layer
    * "modifyBalance"). A relative amount adds to the balance, a new value replaces it; dates are
    * set absolutely or moved by a number of days. The activation flag of the message capability
    * activates an installed account.
    *
    * @param pInput the subscriber and the adjustments
    * @return the answer
    */
   public UpdateBalanceAndDateOutput writeBalance(final UpdateBalanceAndDateInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         activate(account, pInput.getMessageCapabilityFlag());
         if (pInput.getAdjustmentAmountRelative() != null) {
            account.mainBalance = account.mainBalance.add(ChargingSystem.amount(pInput.getAdjustmentAmountRelative()));
         }
         account.supervisionExpiryDate = moveDate(pInput.getSupervisionExpiryDate(), pInput.getSupervisionExpiryDateRelative(), account.supervisionExpiryDate);
         account.serviceFeeExpiryDate = moveDate(pInput.getServiceFeeExpiryDate(), pInput.getServiceFeeExpiryDateRelative(), account.serviceFeeExpiryDate);
         account.creditClearancePeriod = pick(pInput.getCreditClearancePeriod(), account.creditClearancePeriod);
         account.serviceRemovalPeriod = pick(pInput.getServiceRemovalPeriod(), account.serviceRemovalPeriod);
         if (pInput.getDedicatedAccountUpdateInformation() != null) {
            for (DedicatedAccountUpdateInformation update : pInput.getDedicatedAccountUpdateInformation()) {
               updateDedicatedAccount(account, update, update.getProductID());
            }
         }
         return answer(new UpdateBalanceAndDateOutput(), account);
      }
   }

   /**
    * Refills the account (orchestration layer "doRefill"): by voucher, whose value is added and
    * which becomes used, or by amount. Refills are refused while barred.
    *
    * @param pInput the subscriber and the refill
    * @return the answer
    */
   public CommonAIROutput refill(final RefillInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         if (refillBarred(account)) {
            throw new AirException(ResponseCode.OtherError.getCode(), account.number);
         }
         BigDecimal amount;
         GetVoucherDetailsOutput voucher = null;
         if (pInput.getVoucherActivationCode() != null) {
            voucher = usableVoucher(pInput.getVoucherActivationCode());
            amount = ChargingSystem.amount(voucher.getValue());
         } else {
            amount = ChargingSystem.amount(pInput.getTransactionAmount());
         }
         change(pInput, account.number);
         activate(account, pInput.getMessageCapabilityFlag());
         account.mainBalance = account.mainBalance.add(amount);
         if (voucher != null) {
            if (_transactionContext != null) {
               _transactionContext.beforeChange(ChargingSystem.VS + voucher.getSerialNumber(), pInput.isCompensationable());
            }
            voucher.setState(ChargingSystem.VOUCHER_USED);
            voucher.setSubscriberId(account.number);
            voucher.setTimestamp(new Date());
            voucher.setOperatorId(pInput.getOriginOperatorID());
         }
         return answer(new CommonAIROutput(), account);
      }
   }

   /**
    * Reads the refill options of a voucher: the option the voucher's value refills with, its
    * voucher group when numeric (orchestration layer "getRefillOptions").
    *
    * @param pInput the subscriber and the voucher activation code
    * @return the options
    */
   public GetRefillOptionsOutput readRefillOptions(final GetRefillOptionsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         GetVoucherDetailsOutput voucher = usableVoucher(pInput.getVoucherActivationCode());
         List<Integer> options = new ArrayList<Integer>();
         if (voucher.getVoucherGroup() != null && voucher.getVoucherGroup().matches("\\d+")) {
            options.add(Integer.valueOf(voucher.getVoucherGroup()));
         }
         GetRefillOptionsOutput output = new GetRefillOptionsOutput();
         output.setRefillOptions(options);
         return answer(output, account);
      }
   }

   /**
    * Purchases a bundle the charging system controls: a refill with the bundle's refill profile
    * and amount (orchestration layer "purchaseCsControlledBundle").
    *
    * @param pInput the subscriber and the purchase
    * @return the answer
    */
   public CommonAIROutput purchaseCsControlledBundle(final PurchaseCsControlledBundleInput pInput) {
      RefillInput refill = new RefillInput();
      refill.setSubscriberNumber(pInput.getSubscriberNumber());
      refill.setOriginOperatorID(pInput.getOriginOperatorID());
      refill.setCompensationable(pInput.isCompensationable());
      refill.setRefillProfileID(pInput.getRefillProfileID());
      refill.setTransactionAmount(pInput.getTransactionAmount());
      refill.setTransactionCurrency(pInput.getTransactionCurrency());
      return refill(refill);
   }

   // ------------------------------------------------------------------ accumulators

   /**
    * Reads the accumulators (orchestration layer "getAccumulators").
    *
    * @param pInput the subscriber
    * @return the accumulators
    */
   public GetAccumulatorsOutput readAccumulators(final GetAccumulatorsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         GetAccumulatorsOutput output = new GetAccumulatorsOutput();
         output.setAccumulatorInformation(ChargingSystem.copyAll(account.accumulators));
         return answer(output, account);
      }
   }

   /**
    * Sets or adjusts accumulators; an accumulator not held yet is created (orchestration layer
    * "modifyAccumulator").
    *
    * @param pInput the subscriber and the changes
    * @return the answer
    */
   public CommonAIROutput writeAccumulators(final UpdateAccumulatorsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         if (pInput.getAccumulatorInformation() != null) {
            for (UpdateAccumulatorsInput.AccumulatorInformation update : pInput.getAccumulatorInformation()) {
               GetAccumulatorsOutput.AccumulatorInformation accumulator = null;
               for (GetAccumulatorsOutput.AccumulatorInformation held : account.accumulators) {
                  if (held.getAccumulatorID().equals(update.getAccumulatorID())) {
                     accumulator = held;
                  }
               }
               if (accumulator == null) {
                  accumulator = new GetAccumulatorsOutput.AccumulatorInformation();
                  accumulator.setAccumulatorID(update.getAccumulatorID());
                  accumulator.setAccumulatorValue(Integer.valueOf(0));
                  accumulator.setAccumulatorStartDate(new Date());
                  account.accumulators.add(accumulator);
               }
               if (update.getAccumulatorValueAbsolute() != null) {
                  accumulator.setAccumulatorValue(update.getAccumulatorValueAbsolute());
               }
               if (update.getAccumulatorValueRelative() != null) {
                  accumulator.setAccumulatorValue(Integer.valueOf(accumulator.getAccumulatorValue().intValue()
                        + update.getAccumulatorValueRelative().intValue()));
               }
               accumulator.setAccumulatorStartDate(pick(update.getAccumulatorStartDate(), accumulator.getAccumulatorStartDate()));
            }
         }
         return answer(new CommonAIROutput(), account);
      }
   }

   // ------------------------------------------------------------------ FaF list

   /**
    * Reads the FaF numbers (orchestration layer "getFaFList"); requested owner 1 lists the
    * subscriber's numbers, 2 the account's, 3 (or none) both.
    *
    * @param pInput the subscriber and the owner
    * @return the numbers
    */
   public GetFaFListOutput readFaFList(final GetFaFListInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         int owner = pInput.getRequestedOwner() == null ? 3 : pInput.getRequestedOwner().intValue();
         List<FafInformation> numbers = new ArrayList<FafInformation>();
         for (FafInformation faf : subscriber.fafNumbers) {
            boolean subscriberLevel = FAF_SUBSCRIBER.equals(faf.getOwner());
            if ((owner & (subscriberLevel ? 1 : 2)) != 0) {
               numbers.add(ChargingSystem.copy(faf));
            }
         }
         GetFaFListOutput output = new GetFaFListOutput();
         output.setFafInformationList(numbers);
         output.setFafChargingNotAllowedFlag(Boolean.FALSE);
         output.setFafMaxAllowedNumbersReachedFlag(Boolean.valueOf(subscriber.fafNumbers.size() >= MAX_FAF_NUMBERS));
         return answer(output, subscriber);
      }
   }

   /**
    * Adds ("ADD"), replaces the indicator and owner of ("SET") or deletes ("DELETE") FaF numbers
    * (orchestration layer "modifyFaFList").
    *
    * @param pInput the subscriber, the action and the numbers
    * @return the answer
    */
   public CommonAIROutput writeFaFList(final UpdateFaFListInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber subscriber = subscriber(pInput);
         List<FafInformation> numbers = pInput.getFafInformationList() == null
               ? Collections.<FafInformation>emptyList() : pInput.getFafInformationList();
         if ("ADD".equals(pInput.getFafAction()) && subscriber.fafNumbers.size() + numbers.size() > MAX_FAF_NUMBERS) {
            throw new AirException(ResponseCode.OtherError.getCode(), subscriber.number);
         }
         change(pInput, subscriber.number);
         for (FafInformation faf : numbers) {
            Iterator<FafInformation> held = subscriber.fafNumbers.iterator();
            while (held.hasNext()) {
               if (held.next().getFafNumber().equals(faf.getFafNumber())) {
                  held.remove();
               }
            }
            if (!"DELETE".equals(pInput.getFafAction())) {
               FafInformation added = ChargingSystem.copy(faf);
               added.setOwner(faf.getOwner() == null ? FAF_SUBSCRIBER : faf.getOwner());
               subscriber.fafNumbers.add(added);
            }
         }
         return answer(new CommonAIROutput(), subscriber);
      }
   }

   // ------------------------------------------------------------------ offers

   /**
    * Reads the offers (orchestration layer "getOffers"), filtered by the offer type pattern;
    * inactive offers only when requested, their dedicated accounts only when requested.
    *
    * @param pInput the subscriber and the filters
    * @return the offers
    */
   public GetOffersOutput readOffers(final GetOffersInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         String filter = pInput.getOfferRequestedTypeFlag();
         List<OfferInformation> offers = new ArrayList<OfferInformation>();
         for (OfferInformation offer : account.offers) {
            int type = offer.getOfferType().intValue();
            boolean selected = filter == null || (type < filter.length() && filter.charAt(type) == '1');
            boolean active = offerState(offer) == 0;
            if (selected && (active || Boolean.TRUE.equals(pInput.getRequestInactiveOffersFlag()))) {
               OfferInformation reported = ChargingSystem.copy(offer);
               reported.setOfferState(Integer.valueOf(offerState(offer)));
               if (Boolean.TRUE.equals(pInput.getRequestDedicatedAccountDetailsFlag())) {
                  List<DedicatedAccount> das = new ArrayList<DedicatedAccount>();
                  for (DedicatedAccount da : account.dedicatedAccounts) {
                     if (da.getProductID() != null && da.getProductID().equals(offer.getProductID())) {
                        das.add(reported(da));
                     }
                  }
                  reported.setDedicatedAccountInformation(das);
               }
               offers.add(reported);
            }
         }
         GetOffersOutput output = new GetOffersOutput();
         output.setOfferInformation(offers);
         return answer(output, account);
      }
   }

   /**
    * Creates or changes an offer (orchestration layer "modifyOffer"): the instance with the given
    * product id, else the one instance of the offer, else a new instance.
    *
    * @param pInput the subscriber and the offer
    * @return the offer and the product id of its instance
    */
   public UpdateOfferOutput writeOffer(final UpdateOfferInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         OfferInformation offer = findOffer(account, pInput.getOfferID(), pInput.getProductID());
         if (offer == null) {
            offer = newOffer(account, pInput.getOfferID(),
                  pInput.getOfferType() == null ? OfferInformation.OfferType.ACCOUNT_OFFER.getValue() : pInput.getOfferType().intValue());
         }
         offer.setOfferProviderID(pick(pInput.getOfferProviderID(), offer.getOfferProviderID()));
         setOfferPeriod(offer, pick(pInput.getStartDateTime(), pInput.getStartDate()), pick(pInput.getExpiryDateTime(), pInput.getExpiryDate()));
         return offerAnswer(offer, account);
      }
   }

   /**
    * Purchases an offer instance with the validity and dedicated accounts the biller computed
    * (orchestration layer "purchaseBscsControlledBundle"). Every purchase makes a new instance
    * with its own product id; its dedicated accounts are the instance's own.
    *
    * @param pInput the subscriber and the purchase
    * @return the offer and the product id of the new instance
    */
   public UpdateOfferOutput purchaseBscsControlledBundle(final PurchaseBscsControlledBundleInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         OfferInformation offer = newOffer(account, pInput.getOfferID(), OfferInformation.OfferType.TIMER.getValue());
         setOfferPeriod(offer, pick(pInput.getStartDateTime(), new Date()), pInput.getExpiryDateTime());
         if (pInput.getDedicatedAccountUpdateInformation() != null) {
            for (DedicatedAccountUpdateInformation update : pInput.getDedicatedAccountUpdateInformation()) {
               DedicatedAccount da = updateDedicatedAccount(account, update, offer.getProductID());
               da.setStartDate(pick(da.getStartDate(), offer.getStartDateTime()));
               da.setExpiryDate(pick(da.getExpiryDate(), offer.getExpiryDateTime()));
            }
         }
         return offerAnswer(offer, account);
      }
   }

   /**
    * Deletes an offer: the instance with the given product id, or every instance of the offer,
    * with the instances' own dedicated accounts (orchestration layer "deleteOffer").
    *
    * @param pInput the subscriber and the offer
    * @return the answer
    */
   public DeleteOfferOutput deleteOffer(final DeleteOfferInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         if (findOffer(account, pInput.getOfferID(), pInput.getProductID()) == null) {
            throw new AirException(ResponseCode.OfferNotFound.getCode(), account.number, pInput.getOfferID());
         }
         change(pInput, account.number);
         Iterator<OfferInformation> offers = account.offers.iterator();
         while (offers.hasNext()) {
            OfferInformation offer = offers.next();
            if (offer.getOfferID().equals(pInput.getOfferID())
                  && (pInput.getProductID() == null || pInput.getProductID().equals(offer.getProductID()))) {
               offers.remove();
               Iterator<DedicatedAccount> das = account.dedicatedAccounts.iterator();
               while (das.hasNext()) {
                  if (offer.getProductID().equals(das.next().getProductID())) {
                     das.remove();
                  }
               }
            }
         }
         return answer(new DeleteOfferOutput(), account);
      }
   }

   /**
    * Deletes dedicated accounts of the account (those not owned by an offer instance) with the
    * given ids (orchestration layer "deleteDedicatedAccounts").
    *
    * @param pInput the subscriber and the dedicated account ids
    * @return the answer
    */
   public DeleteDedicatedAccountsOutput deleteDedicatedAccounts(final DeleteDedicatedAccountsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         if (pInput.getDedicatedAccountIDs() == null || pInput.getDedicatedAccountIDs().isEmpty()) {
            throw new AirException(ResponseCode.InvalidParameter.getCode(), account.number);
         }
         change(pInput, account.number);
         Iterator<DedicatedAccount> das = account.dedicatedAccounts.iterator();
         while (das.hasNext()) {
            DedicatedAccount da = das.next();
            if (da.getProductID() == null && pInput.getDedicatedAccountIDs().contains(da.getDedicatedAccountID())) {
               das.remove();
            }
         }
         return answer(new DeleteDedicatedAccountsOutput(), account);
      }
   }

   // ------------------------------------------------------------------ usage counters and thresholds

   /**
    * Reads the usage counters (orchestration layer "getUsageThresholdsAndCounters").
    *
    * @param pInput the subscriber
    * @return the counters
    */
   public GetUsageThresholdsAndCountersOutput readUsageThresholdsAndCounters(final GetUsageThresholdsAndCountersInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         GetUsageThresholdsAndCountersOutput output = new GetUsageThresholdsAndCountersOutput();
         output.setUsageCounterUsageThresholdInformation(ChargingSystem.copyAll(account.usageCounters));
         return answer(output, account);
      }
   }

   /**
    * Sets or adjusts usage counters and sets usage thresholds (orchestration layer
    * "modifyUsageThresholdsAndCounters").
    *
    * @param pInput the subscriber and the changes
    * @return the counters after the change
    */
   public GetUsageThresholdsAndCountersOutput writeUsageThresholdsAndCounters(final UpdateUsageThresholdsAndCountersInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         if (pInput.getUsageCounterUpdateInformation() != null) {
            for (UsageCounterUpdateInformation update : pInput.getUsageCounterUpdateInformation()) {
               UsageCounterUsageThresholdInformation counter = null;
               for (UsageCounterUsageThresholdInformation held : account.usageCounters) {
                  if (held.getUsageCounterID().equals(update.getUsageCounterID()) && Objects.equals(held.getProductID(), update.getProductID())) {
                     counter = held;
                  }
               }
               if (counter == null) {
                  counter = new UsageCounterUsageThresholdInformation();
                  counter.setUsageCounterID(update.getUsageCounterID());
                  counter.setProductID(update.getProductID());
                  account.usageCounters.add(counter);
               }
               counter.setUsageCounterValue(adjust(counter.getUsageCounterValue(), update.getUsageCounterValueNew(), update.getAdjustmentUsageCounterValueRelative()));
               counter.setUsageCounterMonetaryValue1(adjust(counter.getUsageCounterMonetaryValue1(), update.getUsageCounterMonetaryValueNew(),
                     update.getAdjustmentUsageCounterMonetaryValueRelative()));
            }
         }
         if (pInput.getUsageThresholdUpdateInformation() != null) {
            for (UsageThresholdUpdateInformation update : pInput.getUsageThresholdUpdateInformation()) {
               removeThreshold(account, update.getUsageThresholdID());
               account.usageThresholds.add(ChargingSystem.copy(update));
            }
         }
         GetUsageThresholdsAndCountersOutput output = new GetUsageThresholdsAndCountersOutput();
         output.setUsageCounterUsageThresholdInformation(ChargingSystem.copyAll(account.usageCounters));
         return answer(output, account);
      }
   }

   /**
    * Removes usage thresholds (orchestration layer "resetUsageThresholds").
    *
    * @param pInput the subscriber and the thresholds
    * @return the answer
    */
   public DeleteUsageThresholdsOutput deleteUsageThresholds(final DeleteUsageThresholdsInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         if (pInput.getUsageThresholds() != null) {
            for (UsageThreshold threshold : pInput.getUsageThresholds()) {
               removeThreshold(account, threshold.getUsageThresholdID());
            }
         }
         return answer(new DeleteUsageThresholdsOutput(), account);
      }
   }

   // ------------------------------------------------------------------ PAM and promotion plans

   /**
    * Runs a PAM service now: its last evaluation date becomes now; a service the subscriber does
    * not have yet is added (orchestration layer "evaluatePamPackage").
    *
    * @param pInput the subscriber and the PAM service
    * @return the answer
    */
   public CommonAIROutput runPeriodicAccountManagement(final RunPeriodicAccountManagementInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         change(pInput, account.number);
         PamInformation pam = null;
         for (PamInformation held : account.pamServices) {
            if (held.getPamServiceID().equals(pInput.getPamServiceID())) {
               pam = held;
            }
         }
         if (pam == null) {
            pam = new PamInformation();
            pam.setPamServiceID(pInput.getPamServiceID());
            account.pamServices.add(pam);
         }
         pam.setLastEvaluationDate(new Date());
         return answer(new CommonAIROutput(), account);
      }
   }

   /**
    * Reads the promotion plans.
    *
    * @param pInput the subscriber
    * @return the plans
    */
   public GetPromotionPlansOutput readPromotionPlans(final GetPromotionPlansInput pInput) {
      try (ChargingSystem.Request request = cs().request()) {
         Subscriber account = cs().getAccount(subscriber(pInput));
         GetPromotionPlansOutput output = new GetPromotionPlansOutput();
         output.setPromotionPlanInformation(ChargingSystem.copyAll(account.promotionPlans));
         return answer(output, account);
      }
   }

   // ------------------------------------------------------------------ helpers

   /**
    * @return the charging system
    */
   private static ChargingSystem cs() {
      return ChargingSystem.getInstance();
   }

   /**
    * @param pInput a request
    * @return the subscriber it names
    * @throws AirException 102 if the number is not installed
    */
   private static Subscriber subscriber(final CommonAIRInput pInput) {
      Subscriber subscriber = pInput.getSubscriberNumber() == null ? null : cs().getSubscriber(pInput.getSubscriberNumber());
      if (subscriber == null) {
         throw new AirException(ResponseCode.SubscriberNotFound.getCode(), pInput.getSubscriberNumber());
      }
      return subscriber;
   }

   /**
    * Records a record before a change, for a rollback.
    *
    * @param pInput the request (its compensationable flag)
    * @param pNumber the subscriber changed
    */
   private void change(final CommonAIRInput pInput, final String pNumber) {
      if (_transactionContext != null) {
         _transactionContext.beforeChange(ChargingSystem.AIR + pNumber, pInput.isCompensationable());
      }
   }

   /**
    * Installs a subscriber from an install request.
    *
    * @param pInput the request
    * @return the new subscriber
    */
   private Subscriber install(final InstallSubscriberInput pInput) {
      String number = pInput.getSubscriberNumber();
      if (number == null || pInput.getServiceClassNew() == null) {
         throw new AirException(ResponseCode.InvalidParameter.getCode(), number);
      }
      if (cs().getSubscriber(number) != null) {
         throw new AirException(ResponseCode.SubscriberAlreadyInstalled.getCode(), number);
      }
      change(pInput, number);
      Subscriber subscriber = new Subscriber();
      subscriber.number = number;
      subscriber.serviceClassOriginal = pInput.getServiceClassNew();
      subscriber.languageID = pInput.getLanguageIDNew();
      subscriber.ussdEndOfCallNotificationID = pInput.getUssdEndOfCallNotificationID();
      subscriber.accountGroupID = pInput.getAccountGroupID();
      subscriber.accountHomeRegion = pInput.getAccountHomeRegion();
      subscriber.pinCode = pInput.getPinCode();
      subscriber.temporaryBlocked = Boolean.TRUE.equals(pInput.getTemporaryBlockedFlag());
      subscriber.currency = CsAdapterPropertyHolder.getSetting("AIR/Currency", "EUR");
      String master = pInput.getMasterAccountNumber();
      subscriber.masterAccountNumber = master == null || master.isEmpty() || master.equals(number) ? null : master;
      if (Boolean.TRUE.equals(pInput.getAccountActivatedFlag())) {
         subscriber.activationDate = new Date();
      }
      if (pInput.getServiceOfferings() != null) {
         setServiceOfferings(subscriber, pInput.getServiceOfferings());
      }
      if (pInput.getPromotionPlanID() != null) {
         subscriber.promotionPlans.add(new PromotionPlanInformation(pInput.getPromotionPlanID(), pInput.getPromotionStartDate(),
               pInput.getPromotionEndDate()));
      }
      cs().putSubscriber(number, subscriber);
      return subscriber;
   }

   /**
    * Fills the response code of an answer: 1 or 2 when the supervision or service fee period of
    * the account has expired, else 0.
    *
    * @param <T> answer type
    * @param pOutput the answer
    * @param pAccount the account, or null
    * @return the answer
    */
   private static <T extends CommonAIROutput> T answer(final T pOutput, final Subscriber pAccount) {
      ResponseCode code = ResponseCode.Successful;
      if (pAccount != null && expired(pAccount.supervisionExpiryDate)) {
         code = ResponseCode.SuccessfulSupervisionPeriodExpired;
      } else if (pAccount != null && expired(pAccount.serviceFeeExpiryDate)) {
         code = ResponseCode.SuccessfulServiceFeePeriodExpired;
      }
      pOutput.setResponseCode(Integer.valueOf(code.getCode()));
      return pOutput;
   }

   /**
    * @param pOffer an offer instance
    * @param pAccount its account
    * @return the answer naming the offer and the instance
    */
   private static UpdateOfferOutput offerAnswer(final OfferInformation pOffer, final Subscriber pAccount) {
      UpdateOfferOutput output = new UpdateOfferOutput();
      output.setOfferID(pOffer.getOfferID());
      output.setProductID(pOffer.getProductID());
      return answer(output, pAccount);
   }

   /**
    * @param pAccount an account
    * @return its flags, computed from activation, balance and dates
    */
   private static AccountFlags flags(final Subscriber pAccount) {
      AccountFlags flags = new AccountFlags();
      flags.setActivationStatusFlag(Boolean.valueOf(pAccount.activationDate != null));
      flags.setNegativeBarringStatusFlag(Boolean.valueOf(pAccount.mainBalance.signum() < 0));
      flags.setSupervisionPeriodExpiryFlag(Boolean.valueOf(expired(pAccount.supervisionExpiryDate)));
      flags.setServiceFeePeriodExpiryFlag(Boolean.valueOf(expired(pAccount.serviceFeeExpiryDate)));
      flags.setSupervisionPeriodWarningActiveFlag(Boolean.valueOf(warning(pAccount.supervisionExpiryDate)));
      flags.setServiceFeePeriodWarningActiveFlag(Boolean.valueOf(warning(pAccount.serviceFeeExpiryDate)));
      return flags;
   }

   /**
    * @param pDate an expiry date, may be null
    * @return whether it has passed
    */
   private static boolean expired(final Date pDate) {
      return pDate != null && !pDate.after(new Date());
   }

   /**
    * @param pDate an expiry date, may be null
    * @return whether it lies within the warning days ahead
    */
   private static boolean warning(final Date pDate) {
      return pDate != null && !expired(pDate) && !pDate.after(plusDays(new Date(), Integer.valueOf(WARNING_DAYS)));
   }

   /**
    * @param pDate a date, may be null
    * @param pDays days to add, may be null
    * @return the moved date, or null when either is null
    */
   private static Date plusDays(final Date pDate, final Integer pDays) {
      if (pDate == null || pDays == null) {
         return null;
      }
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(pDate);
      calendar.add(Calendar.DAY_OF_MONTH, pDays.intValue());
      return calendar.getTime();
   }

   /**
    * @param pAbsolute new date, may be null
    * @param pRelativeDays days to move the old date (from today when there is none), may be null
    * @param pOld the old date
    * @return the new date; the infinite date clears it
    */
   private static Date moveDate(final Date pAbsolute, final Integer pRelativeDays, final Date pOld) {
      Date result = pOld;
      if (pAbsolute != null) {
         result = XmlRpcBeanConverter.INFINITE_DATE.equals(pAbsolute) ? null : pAbsolute;
      }
      if (pRelativeDays != null) {
         result = plusDays(result == null ? new Date() : result, pRelativeDays);
      }
      return result;
   }

   /**
    * @param <T> value type
    * @param pNew the new value, may be null
    * @param pOld the old value
    * @return the new value if given, else the old one
    */
   private static <T> T pick(final T pNew, final T pOld) {
      return pNew != null ? pNew : pOld;
   }

   /**
    * @param pOld the old value (text)
    * @param pNew a new value, may be null
    * @param pRelative an adjustment, may be null
    * @return the value after setting and adjusting, or the old value when neither is given
    */
   private static String adjust(final String pOld, final String pNew, final String pRelative) {
      if (pNew == null && pRelative == null) {
         return pOld;
      }
      BigDecimal value = pNew != null ? ChargingSystem.amount(pNew) : ChargingSystem.amount(pOld);
      return ChargingSystem.text(value.add(ChargingSystem.amount(pRelative)));
   }

   /**
    * @param pAccount an account
    * @return the currency of its main account
    */
   private static String currency(final Subscriber pAccount) {
      return pAccount.currency;
   }

   /**
    * Activates an installed account when the message capability asks for it.
    *
    * @param pAccount the account
    * @param pCapability the message capability, may be null
    */
   private static void activate(final Subscriber pAccount, final MessageCapability pCapability) {
      if (pAccount.activationDate == null && pCapability != null && Boolean.TRUE.equals(pCapability.getAccountActivationFlag())) {
         pAccount.activationDate = new Date();
      }
   }

   /**
    * @param pAccount an account
    * @return whether refills are barred now (a barring ends at its unbar date)
    */
   private static boolean refillBarred(final Subscriber pAccount) {
      return pAccount.refillBarred && (pAccount.refillUnbarDateTime == null || pAccount.refillUnbarDateTime.after(new Date()));
   }

   /**
    * @param pActivationCode a voucher activation code
    * @return the voucher, available and not expired
    * @throws AirException if there is no such voucher or it cannot be used
    */
   private static GetVoucherDetailsOutput usableVoucher(final String pActivationCode) {
      GetVoucherDetailsOutput voucher = cs().getVoucherByActivationCode(pActivationCode);
      if (voucher == null) {
         throw new AirException(ResponseCode.VoucherNotFound.getCode(), pActivationCode);
      }
      if (!ChargingSystem.VOUCHER_AVAILABLE.equals(voucher.getState()) || expired(voucher.getExpiryDate())) {
         throw new AirException(ResponseCode.VoucherNotAvailable.getCode(), pActivationCode);
      }
      return voucher;
   }

   /**
    * @param pAccount an account
    * @return its promotion plan in effect now (or the latest one), null if it has none
    */
   private static PromotionPlanInformation currentPromotionPlan(final Subscriber pAccount) {
      PromotionPlanInformation result = null;
      Date now = new Date();
      for (PromotionPlanInformation plan : pAccount.promotionPlans) {
         boolean started = plan.getPromotionStartDate() == null || !plan.getPromotionStartDate().after(now);
         boolean ended = plan.getPromotionEndDate() != null && plan.getPromotionEndDate().before(now);
         if (result == null || (started && !ended)) {
            result = plan;
         }
      }
      return result == null ? null : ChargingSystem.copy(result);
   }

   /**
    * @param pCommunities requested communities, may be null
    * @return the first three communities with an id, as copies
    */
   private static List<CommunityInformation> communities(final List<CommunityInformation> pCommunities) {
      List<CommunityInformation> result = new ArrayList<CommunityInformation>();
      if (pCommunities != null) {
         for (CommunityInformation community : pCommunities) {
            if (community != null && community.getCommunityID() != null && result.size() < MAX_COMMUNITIES) {
               result.add(ChargingSystem.copy(community));
            }
         }
      }
      return result;
   }

   /**
    * Sets the state of the given service offerings; other offerings keep theirs.
    *
    * @param pSubscriber the subscriber
    * @param pOfferings the offerings
    */
   private static void setServiceOfferings(final Subscriber pSubscriber, final List<ServiceOffering> pOfferings) {
      for (ServiceOffering offering : pOfferings) {
         Iterator<ServiceOffering> held = pSubscriber.serviceOfferings.iterator();
         while (held.hasNext()) {
            if (held.next().getServiceOfferingID().equals(offering.getServiceOfferingID())) {
               held.remove();
            }
         }
         ServiceOffering stored = ChargingSystem.copy(offering);
         stored.setServiceOfferingActiveFlag(Boolean.valueOf(Boolean.TRUE.equals(offering.getServiceOfferingActiveFlag())));
         pSubscriber.serviceOfferings.add(stored);
      }
      pSubscriber.serviceOfferings.sort((a, b) -> a.getServiceOfferingID().compareTo(b.getServiceOfferingID()));
   }

   /**
    * Sets or adjusts one dedicated account (the sub account with the current start and expiry date
    * of the change, when given), creating it when it is not held yet.
    *
    * @param pAccount the account
    * @param pUpdate the change
    * @param pProductID the offer instance owning the dedicated account, or null
    * @return the dedicated account after the change
    */
   private static DedicatedAccount updateDedicatedAccount(final Subscriber pAccount, final DedicatedAccountUpdateInformation pUpdate,
         final Integer pProductID) {
      DedicatedAccount da = null;
      for (DedicatedAccount held : pAccount.dedicatedAccounts) {
         if (held.getDedicatedAccountID().equals(pUpdate.getDedicatedAccountID()) && Objects.equals(held.getProductID(), pProductID)
               && (pUpdate.getCurrentStartDate() == null || pUpdate.getCurrentStartDate().equals(held.getStartDate()))
               && (pUpdate.getCurrentExpiryDate() == null || pUpdate.getCurrentExpiryDate().equals(held.getExpiryDate()))) {
            da = held;
         }
      }
      if (da == null) {
         da = new DedicatedAccount();
         da.setDedicatedAccountID(pUpdate.getDedicatedAccountID());
         da.setProductID(pProductID);
         da.setDedicatedAccountValue1("0");
         pAccount.dedicatedAccounts.add(da);
      }
      da.setDedicatedAccountValue1(adjust(da.getDedicatedAccountValue1(), pUpdate.getDedicatedAccountValueNew(), pUpdate.getAdjustmentAmountRelative()));
      da.setDedicatedAccountUnitType(pick(pUpdate.getDedicatedAccountUnitType(), da.getDedicatedAccountUnitType()));
      if (pUpdate.getStartDate() != null) {
         da.setStartDate(pUpdate.getStartDate().after(XmlRpcBeanConverter.DATE_BEGINING_OF_TIME) ? pUpdate.getStartDate() : null);
      }
      da.setExpiryDate(moveDate(pUpdate.getExpiryDate(), pUpdate.getAdjustmentDateRelative(), da.getExpiryDate()));
      return da;
   }

   /**
    * @param pDedicatedAccount a held dedicated account
    * @return the copy reported to a caller
    */
   private static DedicatedAccount reported(final DedicatedAccount pDedicatedAccount) {
      DedicatedAccount result = ChargingSystem.copy(pDedicatedAccount);
      result.setIsFromChargingSystem(Boolean.TRUE);
      return result;
   }

   /**
    * @param pAccount an account
    * @param pOfferID an offer id
    * @param pProductID an instance, or null for any (only one instance may exist then)
    * @return the instance, or null
    */
   private static OfferInformation findOffer(final Subscriber pAccount, final Integer pOfferID, final Integer pProductID) {
      OfferInformation result = null;
      for (OfferInformation offer : pAccount.offers) {
         if (offer.getOfferID().equals(pOfferID) && (pProductID == null || pProductID.equals(offer.getProductID()))) {
            result = offer;
         }
      }
      return result;
   }

   /**
    * Adds a new offer instance.
    *
    * @param pAccount the account
    * @param pOfferID the offer
    * @param pOfferType the offer type
    * @return the instance
    */
   private static OfferInformation newOffer(final Subscriber pAccount, final Integer pOfferID, final int pOfferType) {
      if (pOfferID == null) {
         throw new AirException(ResponseCode.InvalidParameter.getCode(), pAccount.number);
      }
      OfferInformation offer = new OfferInformation();
      offer.setOfferID(pOfferID);
      offer.setOfferType(Integer.valueOf(pOfferType));
      offer.setProductID(cs().nextProductID());
      pAccount.offers.add(offer);
      return offer;
   }

   /**
    * Sets the validity of an offer; timer offers keep date and time, others whole days. The
    * infinite date means no expiry.
    *
    * @param pOffer the offer
    * @param pStart new start, may be null (keeps the old one, else now)
    * @param pExpiry new expiry, may be null (keeps the old one)
    */
   private static void setOfferPeriod(final OfferInformation pOffer, final Date pStart, final Date pExpiry) {
      Date start = pStart != null ? pStart : pick(pOffer.getStartDateTime(), new Date());
      Date expiry = pExpiry == null ? pOffer.getExpiryDateTime() : XmlRpcBeanConverter.INFINITE_DATE.equals(pExpiry) ? null : pExpiry;
      pOffer.setStartDateTime(start);
      pOffer.setExpiryDateTime(expiry);
      pOffer.setStartDate(dayOf(start));
      pOffer.setExpiryDate(dayOf(expiry));
   }

   /**
    * @param pDate a date and time, may be null
    * @return the start of its day, or null
    */
   private static Date dayOf(final Date pDate) {
      if (pDate == null) {
         return null;
      }
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(pDate);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTime();
   }

   /**
    * @param pOffer an offer instance
    * @return 0 while it is valid now, else 1
    */
   private static int offerState(final OfferInformation pOffer) {
      Date now = new Date();
      boolean started = pOffer.getStartDateTime() == null || !pOffer.getStartDateTime().after(now);
      boolean expired = pOffer.getExpiryDateTime() != null && !pOffer.getExpiryDateTime().after(now);
      return started && !expired ? 0 : 1;
   }

   /**
    * @param pAccount an account
    * @param pThresholdID a usage threshold id
    */
   private static void removeThreshold(final Subscriber pAccount, final Integer pThresholdID) {
      Iterator<UsageThresholdUpdateInformation> held = pAccount.usageThresholds.iterator();
      while (held.hasNext()) {
         if (held.next().getUsageThresholdID().equals(pThresholdID)) {
            held.remove();
         }
      }
   }
}
