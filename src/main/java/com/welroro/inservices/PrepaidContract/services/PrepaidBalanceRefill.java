/*
 * Handles the prepaid balance refill command for one contract. execute works on a clone of the
 * contract. For charging-system contracts it copies the input attributes into a
 * RefillPrepaidBalanceInputDTO and hands them to the injected external balance service. For other
 * contracts it validates an optional balance adjustment and the contract's prepaid profile and
 * lifecycle state, then builds a balance adjustment request through the cost control
 * administrator. It then may fire a lifecycle event on every prepaid profile that shares the
 * adjusted balance. The external balance service must be set through its setter before a
 * charging-system refill runs.
 */
package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.CostControl.bscs_core.services.ExternalBalanceService;
import com.welroro.Lifecycle.LifecycleTransaction;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.input.RefillPrepaidBalanceInputDTO;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
 * Exposed both as a Spring bean and through getInstance; either path runs the constructor, which
 * registers this object as the command implementation.
 */
@Service
public class PrepaidBalanceRefill extends CMSManagementService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/services/PrepaidBalanceRefill.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

  /**
   * Lazily created by getInstance; volatile so other threads see the published reference, while
   * creation itself is guarded by the synchronized getInstance.
   */
  protected static volatile PrepaidBalanceRefill _instance = null;

  protected static final String COMMAND_NAME = "PREPAID_BALANCE.REFILL";

  /**
   * Attribute names read from the input SVLObject; the expiry date, trigger flag and period keys
   * are public.
   */
  protected static final String CDF_PROFILE_ID = "PROFILE_ID";
  public static final String CDF_ACTIVE_EXP_DATE = "ACTIVE_EXP_DATE";
  protected static final String CDF_VALUE = "VALUE";
  public static final String CDF_PASSIVE_EXP_DATE = "PASSIVE_EXP_DATE";
  protected static final String CDF_SNCODE = "SNCODE";
  protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
  protected static final String CDF_REMARK = "REMARK";
  protected static final String CDF_REASON_ID = "REASON_ID";
  protected static final String CDF_PENDING_TR_INST_ID = "PENDING_TR_INST_ID";

  /**
   * Result codes thrown as ComponentException, each with the contract, service or key values
   * listed at the throw site.
   */
  protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";
  protected static final String RC_NOT_A_MONEY_WALLET = "IN.id0028";
  protected static final String RC_ADJUSTMENT_REASON_NOT_FOUND = "CMS.RC6760";
  protected static final String RC_UOM_NOT_FOUND = "CMS.RC6761";

  protected static final String RC_VOUCHER_TYPE_NOT_FOUND = "CMS.CostControl.VoucherTypeNotFound";

  /**
   * VOUCHER_TYPE_ID and VOUCHER_ID are read in both paths; VOUCHER_AMOUNT and VOUCHER_UMCODE only
   * in the local path, where the unit code decides between monetary and non-monetary adjustment.
   */
  protected static final String CDF_VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
  protected static final String CDF_VOUCHER_ID = "VOUCHER_ID";
  protected static final String CDF_VOUCHER_AMOUNT = "VOUCHER_AMOUNT";
  protected static final String CDF_VOUCHER_UMCODE = "VOUCHER_UMCODE";

  /**
   * Accepted values are 1, 2 and 3; only 2 and 3 let the period attributes below be read in the
   * local path.
   */
  public static final String CDF_TRIGGER_LC_FLAG = "TRIGGER_LC_FLAG";

  /**
   * Each period is paired with a type that the local path requires to be 'D' or 'M'.
   */
  public static final String CDF_ACTIVE_PERIOD = "ACTIVE_PERIOD";
  public static final String CDF_ACTIVE_PERIOD_TYPE = "ACTIVE_PERIOD_TYPE";
  public static final String CDF_PASSIVE_PERIOD = "PASSIVE_PERIOD";
  public static final String CDF_PASSIVE_PERIOD_TYPE = "PASSIVE_PERIOD_TYPE";

  protected static final String RC_CONTRACTED_MONEY_WALLET_NOT_FOUND = "CMS.Contract.ContratedMoneyWalletNotFound";
  /**
   * Null until setCsExternalBalanceService is called; used only for charging-system contracts.
   */
  protected ExternalBalanceService _csExternalBalanceService;

  public void setCsExternalBalanceService(ExternalBalanceService pExternalBalanceService) {
    _csExternalBalanceService = pExternalBalanceService;
  }

  /**
   * Every instance registers itself for both command versions on construction.
   */
  public PrepaidBalanceRefill() {
    initialize();
  }

  /**
   * Takes one of two exclusive paths: full delegation for charging-system contracts, or local
   * validation, adjustment request and lifecycle trigger; writes PENDING_TR_INST_ID to pOutput
   * only in the local path when a lifecycle transaction results.
   */
  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
          SVLObject pOutput)
          throws ComponentException {

    // All later changes, such as a contract type switch during activation, apply to this clone.
    Contract lContract = (Contract) getCustomerContractClone(pContext, pInput);

    long lContractId = lContract.getIDI();

    // No local validation is done on this path; the external service receives the attributes as
    // given.
    if (lContract.isChargingSystemContract()) {

      RefillPrepaidBalanceInputDTO lRefillDTO = new RefillPrepaidBalanceInputDTO();

      ReferenceDTO lContractDTO = new ReferenceDTO();
      lContractDTO.setPrivateKey(lContractId);
      lRefillDTO.setContract(lContractDTO);

      ReferenceDTO lTransactionCodeDTO = new ReferenceDTO();
      // TX_CODE_ID is mandatory only for charging-system contracts.
      lTransactionCodeDTO.setPrivateKey(getMandatoryLongValue("TX_CODE_ID", pInput));
      lRefillDTO.setTransactionCode(lTransactionCodeDTO);

      lRefillDTO.setVoucherId(getStringValue(CDF_VOUCHER_ID, pInput));

      // Refill profile and option references are attached only when the input carries a non-null
      // id.
      Long lRefillProfileId = (Long) pInput.getValue("REFILL_PROFILE_ID");
      if (!NullConversion.isNull(lRefillProfileId)) {
        ReferenceDTO lRefillProfileDTO = new ReferenceDTO();
        lRefillProfileDTO.setPrivateKey(lRefillProfileId);
        lRefillDTO.setRefillProfile(lRefillProfileDTO);
      }

      Long lRefillOptionId = (Long) pInput.getValue("REFILL_OPTION_ID");
      if (!NullConversion.isNull(lRefillOptionId)) {
        ReferenceDTO lRefillOptionDTO = new ReferenceDTO();
        lRefillOptionDTO.setPrivateKey(lRefillOptionId);
        lRefillDTO.setRefillOption(lRefillOptionDTO);
      }

      // Value, profile, reason and period attributes are passed as raw objects and stay null when
      // absent.
      lRefillDTO.setValue((Double) pInput.getValue(CDF_VALUE));

      Long lCurrencyId = (Long) pInput.getValue(CDF_CURRENCY_ID);
      if (lCurrencyId != null) {
        ReferenceDTO lCurrencyDTO = new ReferenceDTO();
        lCurrencyDTO.setPrivateKey(lCurrencyId);
        lRefillDTO.setCurrency(lCurrencyDTO);
      }

      lRefillDTO.setProfileId((Long) pInput.getValue(CDF_PROFILE_ID));
      lRefillDTO.setReasonId((Long) pInput.getValue(CDF_REASON_ID));
      lRefillDTO.setRemark(getStringValue(CDF_REMARK, pInput));

      // Expiry dates are converted and copied only when the attribute is set.
      if (pInput.isAttributeSet(CDF_ACTIVE_EXP_DATE)) {
        lRefillDTO.setActiveExpiryDate(getDateTimeValue(CDF_ACTIVE_EXP_DATE, pInput).getDateTime());
      }
      if (pInput.isAttributeSet(CDF_PASSIVE_EXP_DATE)) {
        lRefillDTO.setPassiveExpiryDate(getDateTimeValue(CDF_PASSIVE_EXP_DATE, pInput).getDateTime());
      }

      Long lVoucherTypeId = (Long) pInput.getValue(CDF_VOUCHER_TYPE_ID);
      if (lVoucherTypeId != null) {
        ReferenceDTO lVoucherTypeDTO = new ReferenceDTO();
        lVoucherTypeDTO.setPrivateKey(lVoucherTypeId);
        lRefillDTO.setVoucherType(lVoucherTypeDTO);

      }

      Integer lActivePeriod = (Integer) pInput.getValue(CDF_ACTIVE_PERIOD);
      lRefillDTO.setActivePeriod(lActivePeriod);

      lRefillDTO.setActivePeriodType((Character) pInput.getValue(CDF_ACTIVE_PERIOD_TYPE));

      lRefillDTO.setPassivePeriod((Integer) pInput.getValue(CDF_PASSIVE_PERIOD));
      lRefillDTO.setPassivePeriodType((Character) pInput.getValue(CDF_PASSIVE_PERIOD_TYPE));

      // Returns right after delegation, so no lifecycle event is triggered and nothing is written
      // to pOutput.
      _csExternalBalanceService.refillPrepaidBalance(lRefillDTO);
      return;
    }

    // Sentinel starting values that the later NullConversion.isNull checks test; they stay
    // unchanged when the matching input is absent.
    long lProfileId = Long.MIN_VALUE;
    double lValue = -Double.MAX_VALUE;

    long lSncode = Long.MIN_VALUE;
    long lCurrencyId = Long.MIN_VALUE;

    long lReasonId = Long.MIN_VALUE;
    String lRemark = "";

    int activePeriod = Integer.MIN_VALUE;
    char activePeriodType = Character.MAX_VALUE;

    int passivePeriod = Integer.MIN_VALUE;
    char passivePeriodType = Character.MAX_VALUE;

    boolean isPeriodSet = false;
    boolean lBalanceAdjustment = false;
    // A balance adjustment happens only when VALUE is present; profile, reason and currency then
    // become mandatory.
    if (pInput.isAttributeSet(CDF_VALUE)) {
      lValue = pInput.getFloatValue(CDF_VALUE);
      lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
      // Without SNCODE the first activated money wallet of the contracted composite product is
      // used; if the contract has none, the call fails with the contract id.
      if (pInput.hasValue(CDF_SNCODE)) {
        lSncode = getLongValue(CDF_SNCODE, pInput);
      } else {
        List<NetworkService> lActivatedMoneyWallets = lContract.getContractedCompositeProduct()
                .getActivatedMoneyWallets();
        if (lActivatedMoneyWallets.isEmpty()) {
          throw new ComponentException(RC_CONTRACTED_MONEY_WALLET_NOT_FOUND, new Object[] { Long.valueOf(lContractId) });
        }
        NetworkService lService = lActivatedMoneyWallets.get(0);
        lSncode = lService.getIDI();
      }
      lRemark = pInput.getStringValue(CDF_REMARK);
      lReasonId = getMandatoryLongValue(CDF_REASON_ID, pInput);
      lCurrencyId = getMandatoryLongValue(CDF_CURRENCY_ID, pInput);
      lBalanceAdjustment = true;
    }

    PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();

    // A null profile means the contract has no prepaid profile, so any lifecycle or expiry
    // attribute in the input is rejected.
    ContractedPrepaidProfile lCpp = lPcAdmin.getClonedContractedPrepaidProfile(lContract);
    int triggerLCFlag = Integer.MIN_VALUE;
    if (lCpp == null) {
      if ((pInput.isAttributeSet(CDF_ACTIVE_EXP_DATE)) || (pInput.isAttributeSet(CDF_PASSIVE_EXP_DATE))
              || (pInput.isAttributeSet(CDF_TRIGGER_LC_FLAG)) || (pInput.isAttributeSet(CDF_ACTIVE_PERIOD))
              || (pInput.isAttributeSet(CDF_ACTIVE_PERIOD_TYPE)) || (pInput.isAttributeSet(CDF_PASSIVE_PERIOD))
              || (pInput.isAttributeSet(CDF_PASSIVE_PERIOD_TYPE))) {
        throw new ComponentException("IN.id0026",
                new Object[] { Long.valueOf(lContract.getIDI()), lContract.getPublicKey() });
      }
    } else {
      // Setting the flag marks a period request, which later suppresses the lifecycle trigger
      // whenever a non-zero value is also adjusted.
      if (pInput.isAttributeSet(CDF_TRIGGER_LC_FLAG)) {
        triggerLCFlag = getMandatoryIntValue(CDF_TRIGGER_LC_FLAG, pInput);
        isPeriodSet = true;
        if (triggerLCFlag == 1) {
          // Example: flag 1 with no VALUE leaves lValue at -Double.MAX_VALUE, so the command ends
          // here without adjustment or lifecycle event.
          if ((NullConversion.isNull(lValue)) || (lValue == 0.0D)) {
            return;
          }
        } else if ((triggerLCFlag == 2) || (triggerLCFlag == 3)) {
          // For flags 2 and 3, each period type is optional, but once a type is given its period
          // value is mandatory and the type must be 'D' or 'M'.
          if (pInput.isAttributeSet(CDF_ACTIVE_PERIOD_TYPE)) {
            activePeriodType = getMandatoryCharValue(CDF_ACTIVE_PERIOD_TYPE, pInput);
            activePeriod = getMandatoryIntValue(CDF_ACTIVE_PERIOD, pInput);
            if ((activePeriodType != 'D') && (activePeriodType != 'M')) {
              throw new ComponentException(
                      "CMS.RC2018", new Object[] { CDF_ACTIVE_PERIOD_TYPE, "M,D" });
            }
          }
          if (pInput.isAttributeSet(CDF_PASSIVE_PERIOD_TYPE)) {
            passivePeriodType = getMandatoryCharValue(CDF_PASSIVE_PERIOD_TYPE, pInput);
            passivePeriod = getMandatoryIntValue(CDF_PASSIVE_PERIOD, pInput);
            if ((passivePeriodType != 'D') && (passivePeriodType != 'M')) {
              throw new ComponentException(
                      "CMS.RC2018", new Object[] { CDF_PASSIVE_PERIOD_TYPE, "M,D" });
            }
          }
        } else {
          throw new ComponentException("CMS.RC2018",
                  new Object[] { CDF_TRIGGER_LC_FLAG, "1,2,3" });
        }
      }

      // A pending lifecycle attribute history entry blocks the refill.
      if (lCpp.hasPendingPrepaidLCAttrHistoryEntry()) {

        throw new ComponentException("IN.id0018",
                new Object[] { String.valueOf(lContract.getIDI()), lContract.getPublicKey() });
      }

      // The current lifecycle state must not be among the states the settings disallow; with no
      // current entry this check is skipped.
      PrepaidLifecycleAttributeHistory lLcAttrHist = lCpp.getCurrentPrepaidLCAttrHistoryEntry();

      if (lLcAttrHist != null) {
        List<String> notAllowedStates = PrepaidContractSettings.getNotAllowedLifecycleStates();
        if (notAllowedStates.contains(lLcAttrHist.getLifecycleState().getName())) {
          throw new ComponentException("IN.id0041",
                  new Object[] { lLcAttrHist.getLifecycleState().getName() });
        }
      }
    }

    // Both stay null when no adjustment is requested; the lifecycle trigger then uses only the
    // contract's own profile.
    CommonRequest lRequest = null;
    ContractedProductElement lBalance = null;
    if (lBalanceAdjustment) {
      // Purpose 'C' is passed unchanged to the request generation.
      char lPurpose = 'C';
      if (!NullConversion.isNull(lSncode)) {

        // The product element is looked up by service and profile; it must exist and be a money
        // wallet.
        lBalance = CMSFacade.getContractedProductElement(lContract, lSncode, lProfileId);

        if (lBalance == null) {
          throw new ComponentException(RC_SERVICE_NOT_FOUND_IN_CONTRACT,
                  new Object[] { Long.valueOf(lSncode), Long.valueOf(lContractId) });
        }

        if (!CMSFacade.isMoneyWalletService(lBalance)) {
          throw new ComponentException(RC_NOT_A_MONEY_WALLET,
                  new Object[] { Long.valueOf(lContractId), lContract.getPublicKey(), Long.valueOf(lSncode),
                                 lBalance.getProductElementI().getShortNameI(), Long.valueOf(lProfileId) });
        }
      }

      // Throws the given result code if the reason id does not resolve.
      BalanceAdjustmentReason lReason = getAbstractDomainObjectIByID(
              BalanceAdjustmentReason.class, lReasonId, RC_ADJUSTMENT_REASON_NOT_FOUND);

      CurrencyAdministrator lCurrAdmin = CurrencyAdministrator.getInstance();

      // The currency must be valid, otherwise the call fails with the currency id.
      CurrencyI lCurrencyI = lCurrAdmin.getValidCurrencyById(lCurrencyId);
      if (lCurrencyI == null) {
        throw new ComponentException("CMS.RC6702", new Object[] { Long.valueOf(lCurrencyId) });
      }
      Currency lCurrency = (Currency) lCurrencyI;

      // The unit of measure is VOUCHER_UMCODE when given and the money unit otherwise.
      long lCurrencyUoMId = CMSFacade.getMoneyUOMId();
      long lUoMId = pInput.getLongValue(CDF_VOUCHER_UMCODE);
      UnitOfMeasure lUoM = null;

      if (!NullConversion.isNull(lUoMId)) {
        lUoM = getAbstractDomainObjectIByID(UnitOfMeasure.class, lUoMId, RC_UOM_NOT_FOUND);
      } else {
        lUoM = getAbstractDomainObjectIByID(UnitOfMeasure.class, lCurrencyUoMId, RC_UOM_NOT_FOUND);
      }

      // Compares the raw VOUCHER_UMCODE input with the money unit, not the lUoM chosen above.
      boolean isMonetary = lCurrencyUoMId == lUoMId;

      ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      // The transaction type is read by short description "REACT".
      Expression lExpr = lExpressionBuilder.get("_shortDescription").equal("REACT");
      PrepaidTransactionTypes lPrepaidTransactionTypes = (PrepaidTransactionTypes) AbstractFactory.readQueryObject(
              PrepaidTransactionTypes.class, lExpr);

      VoucherType voucherType = null;
      String voucherId = pInput.getStringValue(CDF_VOUCHER_ID);

      // Currency code and amount are taken from the voucher amount only when it is present; the
      // code is then resolved, and an unknown code throws.
      SVLMoney voucherAmountMoney = pInput.getMoneyValue(CDF_VOUCHER_AMOUNT);

      double voucherAmount = -Double.MAX_VALUE;
      String voucherCurrencyCode = "";
      if (!SVLNullConversion.isNull(voucherAmountMoney)) {
        voucherCurrencyCode = voucherAmountMoney.getCurrencyCode();
        voucherAmount = voucherAmountMoney.getAmount();
      }
      long lVoucherTypeId = pInput.getLongValue(CDF_VOUCHER_TYPE_ID);

      Currency voucherCurrency = null;

      if (!NullConversion.isNull(voucherCurrencyCode)) {
        CurrencyAdministrator currencyAdmin = CurrencyAdministrator.getInstance();
        voucherCurrency = (Currency) currencyAdmin.getCurrencyFromCodeI(voucherCurrencyCode);
        if (voucherCurrency == null) {
          throw new ComponentException("CMS.RC6702", new Object[] { voucherCurrencyCode });
        }
      }

      if (!NullConversion.isNull(lVoucherTypeId)) {
        voucherType = getAbstractDomainObjectIByID(VoucherType.class, lVoucherTypeId, RC_VOUCHER_TYPE_NOT_FOUND);
      }

      // Voucher type and voucher id must come together; for example, a type id without a voucher
      // id fails naming VOUCHER_ID, and the reverse fails naming VOUCHER_TYPE_ID.
      if ((voucherType != null) && (NullConversion.isNull(voucherId))) {
        throw new ComponentException("CMS.RC2000", new Object[] { CDF_VOUCHER_ID });
      }

      if ((voucherType == null) && (!NullConversion.isNull(voucherId))) {
        throw new ComponentException("CMS.RC2000", new Object[] { CDF_VOUCHER_TYPE_ID });
      }

      // The two calls differ only in their last two arguments: a monetary adjustment passes a
      // sentinel amount and no currency, while a non-monetary one passes the voucher amount and
      // voucher currency.
      if (isMonetary) {
        lRequest = CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(lBalance, lReason, lRemark,
                lValue, lUoM, lCurrency, lPurpose, Character.MAX_VALUE, lPrepaidTransactionTypes, false,
                Character.MAX_VALUE, voucherType, voucherId, null, NullConversion.TIMESTAMP_NULL_VALUE,
                NullConversion.TIMESTAMP_NULL_VALUE, NullConversion.TIMESTAMP_NULL_VALUE, activePeriod,
                activePeriodType, passivePeriod, passivePeriodType, triggerLCFlag,
                   -Double.MAX_VALUE, null);
      } else {
        lRequest = CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(lBalance, lReason, lRemark,
                lValue, lUoM, lCurrency, lPurpose, Character.MAX_VALUE, lPrepaidTransactionTypes, false,
                Character.MAX_VALUE, voucherType, voucherId, null, NullConversion.TIMESTAMP_NULL_VALUE,
                NullConversion.TIMESTAMP_NULL_VALUE, NullConversion.TIMESTAMP_NULL_VALUE, activePeriod,
                activePeriodType, passivePeriod, passivePeriodType, triggerLCFlag, voucherAmount, voucherCurrency);
      }
    }

    // Triggers the lifecycle only for a contract with a prepaid profile, only after a request was
    // built if an adjustment was asked for, and with a trigger flag only when no value or a zero
    // value was given; for example, flag 2 with VALUE 10 adjusts but fires no event.
    if (((!lBalanceAdjustment) || ((lBalanceAdjustment) && (lRequest != null))) &&
        ((!isPeriodSet) || (NullConversion.isNull(lValue)) || (lValue == 0.0D)) &&
        (lCpp != null)) {
      // Only the transaction of the requesting contract is reported back as the pending
      // transaction id.
      LifecycleTransaction lLCTransaction = triggerLifeCycle(pInput, lContract, lCpp, lBalance);
      if (lLCTransaction != null) {
        pOutput.setValue(CDF_PENDING_TR_INST_ID, lLCTransaction.getId());
      }
    }
  }

  /**
   * Fires "REF" on each profile, or "ACT" on a profile with no first activation timestamp, at one
   * shared timestamp. The profiles are all those sharing the adjusted balance, or just the given
   * profile when there is no balance. Only the requesting contract's transaction is returned; null
   * if none matched.
   */
  protected LifecycleTransaction triggerLifeCycle(SVLObject pInput, Contract pContract, ContractedPrepaidProfile pCpp,
                                                  ContractedProductElement pBalance) {
    long pCrtTime = ServerTime.getCurrentTimeAsLong();
    LifecycleTransaction lLCTransaction = null;
    PrepaidContractAdministrator lPrepaidAdministrator = PrepaidContractAdministrator.getInstance();

    List<ContractedPrepaidProfile> lContractPrepaidProfileList;
    if (pBalance != null) {
      lContractPrepaidProfileList = lPrepaidAdministrator.getContractedPrepaidProfiles(pBalance);
    } else {
      lContractPrepaidProfileList = new ArrayList<>(1);
      lContractPrepaidProfileList.add(pCpp);
    }
    Iterator<ContractedPrepaidProfile> lContractPrepaidProfileIter = lContractPrepaidProfileList.iterator();
    while (lContractPrepaidProfileIter.hasNext()) {
      ContractedPrepaidProfile lCurrProf = lContractPrepaidProfileIter.next();
      String lEvName = "REF";
      Contract lCurrContract = lCurrProf.getContract();
      // On first activation a contract of type "NOPAS" is switched to type "NOS" before the event
      // fires.
      if (NullConversion.isNull(lCurrProf.getFirstActivationTimestamp())) {
        lEvName = "ACT";

        if (lCurrContract.getContractType().equals(ContractType.getContractTypeByName("NOPAS"))) {
          ContractType contractType = ContractType.getContractTypeByName("NOS");
          lCurrContract.setContractType(contractType);
        }
      }

      // Transactions for other contracts sharing the balance are triggered but not returned.
      if (lCurrContract.equals(pContract)) {
        lLCTransaction = lPrepaidAdministrator.triggerLifecycleManager(lEvName, lCurrProf, pCrtTime, pInput, true);
      }

      else {
        lPrepaidAdministrator.triggerLifecycleManager(lEvName, lCurrProf, pCrtTime, pInput, true);
      }
    }

    return lLCTransaction;
  }

  /**
   * Registers this object under the same command for versions CMD_3_0 and CMD_4_0, so both
   * versions run the same execute logic.
   */
  public void initialize() {
    registerCommandImplementation("PREPAID_BALANCE.REFILL", "CMD_3_0", this);
    registerCommandImplementation("PREPAID_BALANCE.REFILL", "CMD_4_0", this);
  }

  /**
   * Synchronized lazy creation; the instance's constructor registers the command again.
   */
  public static synchronized PrepaidBalanceRefill getInstance() {
    if (_instance == null) {
      _instance = new PrepaidBalanceRefill();
    }
    return _instance;
  }
}
