package com.welroro.cma.orchestration.service;

import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteDedicatedAccountsInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteUsageThresholdsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetPromotionCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetPromotionPlansInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetRefillOptionsInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetSubscriberSummaryInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseBscsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseCsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.input.RefillInput;
import com.welroro.cma.csadapters.air.service.dto.input.RunPeriodicAccountManagementInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccountManagementCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdatePromotionCountersInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdatePromotionPlanInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateServiceClassInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriberSegmentationInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriptionInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateUsageThresholdsAndCountersInput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteAccumulatorsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteDedicatedAccountsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteOfferOutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteUsageThresholdsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountManagementCountersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccumulatorsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetBalanceAndDateOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetFaFListOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionCountersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionPlansOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetRefillOptionsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetSubscriberSummaryOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetUsageThresholdsAndCountersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateBalanceAndDateOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateOfferOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateSubscriptionOutput;
import com.welroro.cma.csadapters.crs.service.dto.input.RetrieveDedicatedAccountHistoryInput;
import com.welroro.cma.csadapters.crs.service.dto.input.RetrieveMainAccountHistoryInput;
import com.welroro.cma.csadapters.crs.service.dto.output.RetrieveDedicatedAccountHistoryOutput;
import com.welroro.cma.csadapters.crs.service.dto.output.RetrieveMainAccountHistoryOutput;
import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.csadapters.ema.service.dto.input.IMSIChangeOverInput;
import com.welroro.cma.csadapters.vs.service.dto.input.GetVoucherDetailsInput;
import com.welroro.cma.csadapters.vs.service.dto.input.UpdateVoucherStateInput;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.cma.ema.dto.input.GetEmaServicesDTO;
import com.welroro.cma.ema.dto.input.ModifyEmaServiceParametersInputDTO;
import com.welroro.cma.ema.dto.input.ModifyEmaServicesInputDTO;
import com.welroro.cma.ema.dto.output.EmaSubscriberOutput;
import com.welroro.cma.orchestration.service.dto.input.ChangeCommunityInput;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.CreateSubContractLinkInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;

import org.springframework.stereotype.Service;

/**
 * Facade for all Orchestration Layer adaptor functionality.
 * 
 */
@Service
public interface OLAdapterFacade {

  /**
   * Interface fields are implicitly public, static and final, so this identifier is a compile-time
   * constant visible through every implementation.
   */
  @SuppressWarnings("unused")
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/OLAdapterFacade.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * deactivateContract
   * 
   * @param pRequest
   */
  public void deactivateContract(final DeactivateContractInput pRequest);

  /**
   * createSubContractLink
   * 
   * @param pRequest
   */
  public void createSubContractLink(final CreateSubContractLinkInput pRequest);

  /**
   * createContract
   * 
   * @param pRequest
   */
  public void createContract(final CreateContractInput pRequest);

  /**
   * Modify Service Offering
   * 
   * @param pRequest
   */
  public void modifyServiceOffering(final UpdateSubscriberSegmentationInput pRequest);

  /**
   * Modify Community
   * 
   * @param pRequest
   */
  public void modifyCommunity(final ChangeCommunityInput pRequest);

  /**
   * Modify Subscription
   * 
   * @param pRequest
   */
  public UpdateSubscriptionOutput modifySubscription(final UpdateSubscriptionInput pRequest);

  /**
   * Modify Accumulator
   * 
   * @param pRequest
   */
  public void modifyAccumulator(final UpdateAccumulatorsInput pRequest);

  /**
   * Modify Balance and date
   * 
   * @param pRequest
   * @return
   */
  public UpdateBalanceAndDateOutput modifyBalance(final UpdateBalanceAndDateInput pRequest);

  /**
   * do refill
   * 
   * @param pRequest
   */
  public void doRefill(final RefillInput pRequest);

  /**
   * Modify promotion counters
   * 
   * @param pRequest
   */
  public void modifyPromotionCounter(final UpdatePromotionCountersInput pRequest);

  /**
   * modify promotion plan
   * 
   * @param pRequest
   */
  public void modifyPromotionPlan(final UpdatePromotionPlanInput pRequest);

  /**
   * modify Voucher State
   * 
   * @param pRequest
   */
  public void modifyVoucherState(final UpdateVoucherStateInput pRequest);

  /**
   * replace SIM
   * 
   * @param pRequest
   */
  public void replaceSIM(final IMSIChangeOverInput pRequest);

  /**
   * modify Profile from EMA adapter with multiple operations
   * 
   * @param pModifyProfileRequest modify profile request
   */
  public void modifyProfile(final CommonEMAInput pModifyProfileRequest);

  /**
   * activate HLR Service from EMA adapter
   * 
   * @param pModifyProfileRequest modify HLR request
   */
  public void activateHLRService(final ModifyEmaServicesInputDTO pModifyProfileRequest);

  /**
   * deactivate HLR Service from EMA adapter
   * 
   * @param pModifyProfileRequest modify HLR request
   */
  public void deactivateHLRService(final ModifyEmaServicesInputDTO pModifyProfileRequest);
  
  
  /**
   * modify account details
   * 
   * @param pRequest
   */
  public void modifyAccountDetails(final UpdateAccountDetailsInput pRequest);

  /**
   * modify HLR service parameter from EMA adapter
   * 
   * @param pModifyProfileRequest modify HLR request
   */
  public void modifyHLRServiceParameter(final ModifyEmaServiceParametersInputDTO pModifyProfileRequest);

  /**
   * update FaF list
   * 
   * @param pRequest
   */
  public void modifyFaFList(final UpdateFaFListInput pRequest);

  /**
   * modify ServiceClass
   * 
   * @param pRequest
   */
  public void modifyServiceClass(final UpdateServiceClassInput pRequest);

  /**
   * Insert multi AT/AD list from SDP to SDP
   * 
   * @param pInput list AT/AD
   */
  public void createAfMultipleEntries(final String pInput);

  /**
   * Delete multi AT/AD list from SDP to SDP
   * 
   * @param pInput list AT/AD
   */
  public void deleteAfMultipleEntries(final String pInput);

  /**
   * update account management counters
   * 
   * @param pRequest
   */
  public void modifyAccountManagementCounters(final UpdateAccountManagementCountersInput pRequest);

  /**
   * delete dedicated accounts
   * 
   * @param pRequest
   * @return
   */
  public DeleteDedicatedAccountsOutput deleteDedicatedAccounts(final DeleteDedicatedAccountsInput pRequest);

  /**
   * delete accumulators
   * 
   * @param pRequest
   * @return
   */
  public DeleteAccumulatorsOutput deleteAccumulators(final DeleteAccumulatorsInput pRequest);

  /**
   * reset usage thresholds
   * 
   * @param pRequest
   * @return
   */
  public DeleteUsageThresholdsOutput resetUsageThresholds(final DeleteUsageThresholdsInput pRequest);

  /**
   * evaluate the PAM package to set up the account management state
   * 
   * @param pRequest
   */
  public void evaluatePamPackage(final RunPeriodicAccountManagementInput pRequest);

  /**
   * get voucher details
   * 
   * @param pRequest
   * @return
   */
  public GetVoucherDetailsOutput getVoucherDetails(final GetVoucherDetailsInput pRequest);

  /**
   * get HLR Services from EMA adaptor
   * 
   * @param pRequest
   * @return
   */
  public EmaSubscriberOutput getHLRServices(final GetEmaServicesDTO pRequest);

  /**
   * get main account history
   * 
   * @param pRequest
   * @return
   */
  public RetrieveMainAccountHistoryOutput getMainAccountHistory(final RetrieveMainAccountHistoryInput pRequest);

  /**
   * get dedicated account history
   * 
   * @param pRequest
   * @return
   */
  public RetrieveDedicatedAccountHistoryOutput getDedicatedAccountHistory(
      final RetrieveDedicatedAccountHistoryInput pRequest);

  /**
   * get subscription
   * 
   * @param pRequest
   * @return
   */
  public GetAccountDetailsOutput getSubscription(final GetAccountDetailsInput pRequest);

  /**
   * get FaF list
   * 
   * @param pRequest
   * @return
   */
  public GetFaFListOutput getFaFList(final GetFaFListInput pRequest);

  /**
   * get promotion plan
   * 
   * @param pRequest
   * @return
   */
  public GetPromotionPlansOutput getPromotionPlans(final GetPromotionPlansInput pRequest);

  /**
   * get balance and date
   * 
   * @param pRequest
   * @return
   */
  public GetBalanceAndDateOutput getBalance(final GetBalanceAndDateInput pRequest);

  /**
   * get accumulators
   * 
   * @param pRequest
   * @return
   */
  public GetAccumulatorsOutput getAccumulators(final GetAccumulatorsInput pRequest);

  /**
   * get promotion counters
   * 
   * @param pRequest
   * @return
   */
  public GetPromotionCountersOutput getPromotionCounters(final GetPromotionCountersInput pRequest);

  /**
   * get refill options
   * 
   * @param pRequest
   * @return
   */
  public GetRefillOptionsOutput getRefillOptions(final GetRefillOptionsInput pRequest);

  /**
   * get subscriber summary
   * 
   * @param pRequest
   * @return
   */
  public GetSubscriberSummaryOutput getSubscriberSummary(final GetSubscriberSummaryInput pRequest);

  /**
   * 
   * get SDP from AT/AD from SDP
   * 
   * @param pServiceId key
   * @return commonAF
   */
  public CommonAfDTO getSDPFromAf(final String pServiceId);

  /**
   * get account management counters
   * 
   * @param pRequest request
   * @return
   */
  public GetAccountManagementCountersOutput getAccountManagementCounters(final CommonAIRInput pRequest);

  /**
   * modify offer
   * 
   * @param pRequest offer
   * @return
   */
  public UpdateOfferOutput modifyOffer(final UpdateOfferInput pRequest);

  /**
   * delete offer
   * 
   * @param pRequest offer
   * @return
   */
  public DeleteOfferOutput deleteOffer(final DeleteOfferInput pRequest);

  /**
   * get offer
   * 
   * @param pRequest offer
   * @return
   */
  public GetOffersOutput getOffers(final GetOffersInput pRequest);

  /**
   * update a CS Controlled Offering
   * 
   * @param pRequest
   */
  public void purchaseCsControlledBundle(final PurchaseCsControlledBundleInput pRequest);

  /**
   * update a Biller Controlled Offering
   * 
   * @param pRequest
   */
  public UpdateOfferOutput purchaseBscsControlledBundle(final PurchaseBscsControlledBundleInput pRequest);

  /**
   * set usage thresholds and counters
   * 
   * @param pRequest request
   * @return
   */
  public GetUsageThresholdsAndCountersOutput modifyUsageThresholdsAndCounters(
      final UpdateUsageThresholdsAndCountersInput pRequest);

  /**
   * get usage thresholds and counters
   * 
   * @param pRequest request
   * @return
   */
  public GetUsageThresholdsAndCountersOutput getUsageThresholdsAndCounters(
      final GetUsageThresholdsAndCountersInput pRequest);

}
