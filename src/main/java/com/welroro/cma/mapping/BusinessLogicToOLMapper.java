package com.welroro.cma.mapping;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.cma.contract.domain.MappedContract;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Date;
import java.util.List;

/**
 * BusinessLogicToOLMapper
 * Title: BusinessLogicToOLMapper.java
 * 
 * 説明： サブスクライバー更新用オーケストレーションマッパーです。
 */
public interface BusinessLogicToOLMapper {

  /**
   * Spi “modifyTemporaryRatePlan”
   * 
   * @param contract
   * @param rateplanCompositeObject
   * @param expiryDate
   */
  void modifyTemporaryRatePlan(Contract contract, CompositeProductI rateplanCompositeObject, Date expiryDate);

  /**
   * Spi “modifyNewRatePlan”
   * 
   * @param contract
   * @param rateplanCompositeObject
   * @param isAuditOk
   */
  void modifyNewRatePlan(Contract contract, CompositeProductI rateplanCompositeObject, Boolean isAuditOk);

  /**
   * Spi “modifyProfile”
   * 
   * @param contract
   */
  void modifyProfile(Contract contract);

  /**
   * Spi “deactivateContract”
   * 
   * @param contract
   */
  void deactivateContract(Contract contract);

  /**
   * Spi “modifySubscription”
   * 
   * @param mappedContract
   * @param subscriberLevelOCC
   * @param subscriberLevelIVRLanguage
   * @param subscriberLevelIdjustment
   */
  void modifySubscription(MappedContract mappedContract, Integer subscriberLevelOCC, IvrLanguage subscriberLevelIVRLanguage,
      Integer subscriberLevelIdjustment);

  /**
   * Spi “createSubContractLink”
   * 
   * @param contract
   * @param subContract
   */
  void createSubContractLink(Contract contract, Contract subContract);

  /**
   * 
   * Spi “createContract”
   * 
   * @param mappedContract
   */
  void createContract(MappedContract mappedContract);

  /**
   * Spi “activateHLRServices”
   * 
   * @param mappedContract
   * @param networkServicesToActivate
   */
  void activateHLRServices(Contract mappedContract, List<NetworkService> networkServicesToActivate);

  /**
   * Spi “deactivateHLRServices”
   * 
   * @param contract
   * @param networkServicesToDeactivate
   */
  void deactivateHLRServices(Contract contract, List<NetworkService> networkServicesToDeactivate);

  /**
   * Like modifySubscription and createContract, this takes a MappedContract rather than a
   * Contract; the region parameter is a boxed Integer, so it can arrive as null.
   */
  void modifyAccountHomeRegionParameter(MappedContract mappedContract, Integer accountHomeRegionParamForODAEnabledPrepaid);

  /**
   * The dates and Integer amounts are boxed, so a caller may pass null. An implementation must
   * check each one before unboxing or doing date arithmetic, or it will throw a
   * NullPointerException.
   */
  void modifyPrepaidData(MappedContract mappedContract, Date prepaidBalanceExpirationDate, Date subscriptionEndDate,
      Integer dataPackageRemainingBalance, Integer dataPackageQuota, TransactionType transactionType, TransactionCode transactionCode);
}
