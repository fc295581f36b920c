package com.welroro.Contract.bscs_core.services;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStatus;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.ResourceRetentionUtils;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.scheduler.CumulativeRulesJobScheduler;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ContractWrite extends CMSManagementService implements DomainServiceAdapter {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractWrite.java,"
          + " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  protected static volatile ContractWrite _instance;

  // command name
  protected static final String COMMAND_NAME = "CONTRACT.WRITE";

  protected static final String CDF_DEALER = "DEALER_ID";
  protected static final String CDF_REASON = "REASON";
  protected static final String CDF_VALID_FROM = "VALID_FROM";
  protected static final String CDF_CO_STATE = "CO_STATUS";
  protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
  protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";
  protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
  protected static final String CDF_EARLIEST_END_DATE = "EARLIEST_END_DATE";
  protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
  protected static final String CDF_IVR_LANG_ID = "IVR_LANG_ID";

  /** add CO_NONEXPL_SERV_PAYMENT_TYPE - Contract Non-usage-related Service Payment Type*/
  public static final char NONEXPL_DEFAULT = 'D';

  public static final char NONEXPL_PREPAID = 'R';
  public static final char NONEXPL_POSTPAID = 'O';

  /** the return code for BIDGroupNotFoundException */
  protected static final String RC_BID_GROUP_NOTFOUND =
      "CMS.Contract.BidGroupNotFound";

  public ContractWrite() {
    initialize();
  }

  /**
   * Executes the CONTRACT.WRITE command: updates the attributes of a contract that are set in
   * the input and, if CO_STATUS is set, changes the status of the contract. Services that were
   * assigned automatically by the status change are returned in "AutoAssignedServices".
   */
  @Override
public void execute(ServiceContext pContext, String pCommandName,
      String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
      throws ComponentException {

    // All changes below are made on this object, which is handed to the context at the end.
    Contract contract = getContractClone(pContext, pInput);

    final ContractType contractTypeObj = contract.getContractType();

    // these attributes are only allowed for subscriber contracts
    if (  ( !contract.isSubscriberContract())
       && (( pInput.isAttributeSet("PRERATED_TAP_RP") ) ||
           ( pInput.isAttributeSet("CO_OP_DIR") )      ||
           ( pInput.isAttributeSet("CO_PSTN_DIR")  ) )
      ) {
        throw new ComponentException("CMS.Contract.ParameterNotAllowedForNonSubscriberContracts",
            new Object[] { contract.getPublicKey() });
    }

    // If no account package was provided it is necessary to check
    // if one was set before
    boolean isContentProvider =  contractTypeObj.isSectionSubsectionUsed(
        "General Contract Section", "Accounting package");

    // get ACC_PACK_ID
    if (pInput.isAttributeSet("ACC_PACK_ID")) {
      // check if provision of account package is allowed
      contractTypeObj.checkSectionSubsectionUsed("General Contract Section",
          "Accounting package");

      long accPackId = getLongValue("ACC_PACK_ID", pInput);

      GLAccountPackage accountPackage = getAbstractDomainObjectIByID(
          GLAccountPackage.class, accPackId,
          "CMS.Accounting.AccountingPackageNotFound");

      // set the accounting package
      GeneralContractSection generalSection =
          contract.getCompositeContractSection().getGeneralContractSection();

      // for content contracts only provision of valid account packages
      // is allowed

      if (contractTypeObj.isContentProviderType()) {
        Timestamp currentDate = ServerTime.getCurrentDate();

        // A content provider contract may only take a package whose current version exists and is
        // valid now. The version's valid-to may be null. Packages of type "T" are refused.
        if (null == accountPackage.getCurrentVersion()
            || accountPackage.getCurrentVersion().getValidFrom().after(
                currentDate)
            || ( !NullConversion.isNull(accountPackage.getCurrentVersion()
                .getValidTo())
                && accountPackage.getCurrentVersion().getValidTo().before(
                    currentDate)) || "T".equals(accountPackage.getType())) {
          throw new ComponentException(
              "CMS.Accounting.GLAccountPackageNotValid", new Object[] { accountPackage
                  .getDescription() });
        }
      }

      generalSection.setAccountingPackage(accountPackage);

    } else {
      // an accounting package is required but none was set
      if (isContentProvider
          && null == contract.getCompositeContractSection()
              .getGeneralContractSection().getAccountingPackage()) {
        throw new ComponentException("CMS.RC2000", new Object[] { "ACC_PACK_ID" });
      }
    }

    // get CO_SIGNED_DATE , CAAS-Format, YYYYMMDD, Integer
    if (pInput.isAttributeSet("CO_SIGNED_DATE")) {
      int date = getCAASDateValue("CO_SIGNED_DATE", pInput);

      contract.setSigningDateI(date);
    }

    // get DESCRIPTION
    if (pInput.isAttributeSet("DESCRIPTION")) {
      String description = getStringValue("DESCRIPTION", pInput);

      // for contracts of type "A" an empty description is ignored
      if ("A".equals(contract.getTypeI())) {
        if ( !NullConversion.isNull(description)) {
          contract.setDescription(description);
        }
      } else {
        contract.setDescription(description);
      }
    }

    // get the PaymentSection which is used for some of the following
    // parameters
    PaymentSectionI paymentSection = contract.getPaymentSectionI();

    // get CURRENCY_ID
    if (pInput.isAttributeSet("CURRENCY_ID")) {
      long currId = getLongValue("CURRENCY_ID", pInput);

      CurrencyI curr = CurrencyAdministrator.getInstance()
          .getValidCurrencyById( currId );

      if ( null == curr ) {
        throw new ComponentException ("CMS.RC6762",
            new Object[] {Long.valueOf(currId)});
      }
      paymentSection.setInputCurrencyI(curr);
    }

    ContractService contractService = ContractService.getInstance();

    Contract theContract = contract;

    CMSUserI lUser = CMSUser.getCMSUser();

    // get DEALER_ID
    if (pInput.isAttributeSet(CDF_DEALER)) {
      long dealerId = getLongValue(CDF_DEALER, pInput);

      // A non-null dealer is refused for a reseller holder. A dealer-assigned user may only set
      // dealers assigned to him. Other users only need the dealer to exist.
      if ( !NullConversion.isNull(dealerId)) {
        if (contract.getContractHolderI().isResellerI()) {
          // You have tried to add a dealer to a partner, this is not
          // allowed.
          throw new ComponentException("CMS.RC6800-002" );
        }
        // a user assigned to dealers may only use his own dealers
        if (lUser.isAssignedToDealer()) {
          if ( !lUser.isAssignedToDealer(dealerId)) {
            // User '_0' may not assign contracts to dealer '_1'
            throw new ComponentException(
                "CMS.RC0096-003", new Object[] { lUser.getName(), Long
                    .valueOf(dealerId) });
          }

          OrgNodeI dealerOrgNode = getClonedAbstractDomainObjectIByID(
              BusinessPartnerOrgNode.class, dealerId,
              "CMS.RC6701");

          theContract.getCompositeContractSection()
              .getGeneralContractSection().setDealer(dealerOrgNode);
        } // end if lUser.isAssignedToDealer
        else {
          // at least make sure that a valid BP has been passed
          OrgNodeI dealerOrgNode = getClonedAbstractDomainObjectIByID(
              BusinessPartnerOrgNode.class, dealerId,
              "CMS.RC6701");

          theContract.getCompositeContractSection()
              .getGeneralContractSection().setDealer(dealerOrgNode);

        } // end else part of lUser.isAssignedToDealer()
      } // end if dealerID not null
      else {
        // check if the Reseller tries to reset the dealer, which is
        // not allowed
        if ( !contract.getContractHolderI().isResellerI()) {
          theContract.getCompositeContractSection()
              .getGeneralContractSection().setDealer(null);
        }

      } // end if dealerID = null
    } // end if CDF_DEALER is set

    // Contracted Composite Product for changes with CO_EQUIPMENT_STATUS or PRERATED_TAP_RP
    ContractedCompositeProductI compositeProduct = theContract.getContractedCompositeProductI();

    // get CALL_DETAIL
    if (pInput.isAttributeSet("CALL_DETAIL")) {
      contract.setCallDetail(pInput.getCharValue("CALL_DETAIL"));
    }

    // get BM_ID
    if (pInput.isAttributeSet("BM_ID")) {
      long lBmId = pInput.getLongValue("BM_ID");

      // A null bill medium skips the lookup and business unit check, and is stored as is.
      if ( !NullConversion.isNull(lBmId)) {
        BillMedium bm = getAbstractDomainObjectIByID(
            BillMedium.class, lBmId,
            "CMS.BillingAccount.BillMediumNotValidForBU");

        // check if the bill medium is assigned to the contract's BU
        if ( !bm.isAssignedToBusinessUnit(contract.getBusinessUnitId())) {
          throw new ComponentException(
              "CMS.BillingAccount.BillMediumNotValidForBU",
              new Object[] { Long.valueOf(bm.getIDI()),
                  bm.getShortDescription(),
                  Long.valueOf(contract.getBusinessUnitId()),
                  BusinessUnit.getBusinessUnitById(contract
                      .getBusinessUnitId()) });
        }
      }

      contract.setBillMedium(lBmId);
    }

    // get Notification-Bill-Medium-ID
    if (pInput.isAttributeSet("NOTIFICATION_MEDIUM_ID")) {

      BillMedium bm = getAbstractDomainObjectIByID(
          BillMedium.class,
          pInput.getLongValue("NOTIFICATION_MEDIUM_ID"),
          "CMS.Billing.BillMediumNotFound");

      if ( !bm.isAssignedToBusinessUnit(contract.getBusinessUnitId())) {
        throw new ComponentException(
            "CMS.BillingAccount.BillMediumNotValidForBU",
            new Object[] { Long.valueOf(bm.getIDI()),
                bm.getShortDescription(),
                Long.valueOf(contract.getBusinessUnitId()),
                BusinessUnit.getBusinessUnitById(contract
                    .getBusinessUnitId()) });
      } else if ( !"NOT".equals(bm.getPurpose())) {
        throw new ComponentException(
            "CMS.BillingAccount.WrongPurposeOfBillMedium",
            new Object[] { Long.valueOf(bm.getIDI()),
                bm.getShortDescription(),
                "NOT" });
      }
      contract.setNotificationMediumId(pInput
          .getLongValue("NOTIFICATION_MEDIUM_ID"));
    }

    // get Charging_Period_Adjustment_Reference -
    // CHARGING_PERIOD_ADJUSTMENT_REFERENCE
    if ( pInput.isAttributeSet("CHARGING_PERIOD_ADJUSTMENT_REFERENCE")) {

      char chargingPeriodAdjustmentReference = pInput
          .getCharValue("CHARGING_PERIOD_ADJUSTMENT_REFERENCE");

      // Only 'B' and 'A' are accepted.
      if (chargingPeriodAdjustmentReference != Contract.BILLING_PERIOD_REFERENCE_DATE
          && chargingPeriodAdjustmentReference != Contract.CONTRACT_ACTIVATION_DATE) {
        throw new ComponentException("CMS.RC2014",
            new Object[] { "CHARGING_PERIOD_ADJUSTMENT_REFERENCE",
                Character.valueOf(chargingPeriodAdjustmentReference) });
      }
      contract.setChargingPeriodAdjustmentReference(
          chargingPeriodAdjustmentReference);
    }

    // get COMMON_REF_DATA
    if (pInput.isAttributeSet("COMMON_REF_DATA")) {
      boolean isCommonRefData = pInput.getBooleanValue("COMMON_REF_DATA");
      theContract.setIsCommonReferenceData(isCommonRefData);
    }

    // get EARLIEST_END_DATE
    changeEarliestEndDate(pInput, contract);

    // set the ivr language
    if (pInput.isAttributeSet(CDF_IVR_LANG_ID)) {
      long lIvrLanguageId = pInput.getLongValue(CDF_IVR_LANG_ID);
      IvrLanguage lIvrLanguage = getAbstractDomainObjectIByID(
          IvrLanguage.class, lIvrLanguageId, "IN.id0013");

      GeneralContractSection generalSection =
          contract.getCompositeContractSection()
              .getGeneralContractSection();

      generalSection.setIvrLanguageI(lIvrLanguage);

    }

    // get IVR_BARRING_DATE
    if (pInput.isAttributeSet("IVR_BARRING_DATE")) {
      SVLDateTime barringDate = getDateTimeValue("IVR_BARRING_DATE",
          pInput);
      GeneralContractSection generalSection =
          contract.getCompositeContractSection().getGeneralContractSection();

      // A null barring date is stored as the null date value.
      if (barringDate == null) {
        generalSection.setIvrBarringDate(NullConversion.DATE_NULL_VALUE);
      } else {
        generalSection.setIvrBarringDate(barringDate.getDateTime());
      }
    }

    // installation address flag, only allowed if the technology supports installation addresses
    if (pInput.isAttributeSet("USERINSTALLATION_ADR")) {

      // The technology of the contracted composite product must support installation addresses,
      // whatever flag value is given.
      if ( !((TelecomTechnologyI)compositeProduct.getTechnologyI())
          .isInstallationAddressSupportedI()) {
        throw new ComponentException(
              "CMS.Contract.InstallationAddress.NotSupported");
      }

      contract.setUseUserInstallationAddress(pInput
          .getBooleanValue("USERINSTALLATION_ADR"));
    }

    // get ALT_RPCODE - alternate rate plan
    if (pInput.isAttributeSet("ALT_RPCODE")) {
      long lArpCode = getLongValue("ALT_RPCODE", pInput);
      ContractedCompositeProduct rateplan =
          theContract.getContractedCompositeProduct();

      // A null alternate rate plan code removes the alternate rate plan.
      if ( !NullConversion.isNull(lArpCode)) {

        CompositeProductI alternateRatePlan = contractService.getCompositeProduct(lArpCode);

        rateplan.setAlternateRateplan(alternateRatePlan);
      } else {
        rateplan.setAlternateRateplan(null);
      }
    }

    // get CO_ARCHIVE
    if (pInput.isAttributeSet("CO_ARCHIVE")) {
      theContract.getCompositeContractSection()
          .getGeneralContractSection().setArchivingEnabled(
              getBooleanValue("CO_ARCHIVE", pInput));
    }

    // get CO_OP_DIR - Listed in Directory - This parameter is only
    // valid for subscribers contracts
    if (pInput.isAttributeSet("CO_OP_DIR")) {
      compositeProduct.setListedOnOperatorDirectoryI(
          getBooleanValue("CO_OP_DIR", pInput));
    }


    // get CO_PSTN_DIR - Listed in PSTN - This parameter is only valid
    // for subscribers contracts
    if (pInput.isAttributeSet("CO_PSTN_DIR")) {
      compositeProduct.setListedOnPSTNDirectoryI(
          getBooleanValue("CO_PSTN_DIR", pInput));
    }


    // get AN_PACKAGE_ID
    if (pInput.isAttributeSet("AN_PACKAGE_ID")) {
      long id = getMandatoryLongValue("AN_PACKAGE_ID", pInput);

      // A null package id removes the anonymization package.
      if ( !NullConversion.isNull(id)) {
        // Load AnonymizationPackageHandle
        AnonymizationPackageHandleI anonymPackage =
            getAbstractDomainObjectIByID(
                AnonymizationPackageHandle.class, id,
                "CMS.RC6625-001");
        // Set AnonymizationPackageHandle
        compositeProduct.setContractAnonymizationPackageHandleI(anonymPackage);
      } else {
        // Remove AnonymizationPackageHandle
        compositeProduct.setContractAnonymizationPackageHandleI( null );
      }
    }


    // get CO_TRIAL_END_DATE
    int trialEndDate = Integer.MIN_VALUE;

    int trialStartDate = Integer.MIN_VALUE;

    if (pInput.isAttributeSet("CO_TRIAL_END_DATE")) {
      trialEndDate = getCAASDateValue("CO_TRIAL_END_DATE", pInput);
      contract.getCompositeContractSection().getProductSection()
          .setTrialPeriodEndDate(trialEndDate);
    }

    // get CO_TRIAL_START_DATE
    if (pInput.isAttributeSet("CO_TRIAL_START_DATE")) {
      trialStartDate = getCAASDateValue("CO_TRIAL_START_DATE", pInput);
      contract.getCompositeContractSection().getProductSection()
          .setTrialPeriodStartDate(trialStartDate);
    }

    // Only dates given in this same input are compared; dates already stored on the contract are
    // not read. If only the end date is given, trialStartDate stays Integer.MIN_VALUE, so end <
    // start can never hold. An end date one day before a start date given with it is rejected.
    // Both setters have already run when this throws.
    if ((  pInput.isAttributeSet("CO_TRIAL_END_DATE")
        || pInput.isAttributeSet("CO_TRIAL_START_DATE"))
        && ! NullConversion.isNull(trialEndDate)
        && (trialEndDate < trialStartDate)) {
      throw new ComponentException(
          "CMS.Contract.InvalidTrialDates.EndDateBeforeStartDate",
          new Object[] { CAASDateConverter
              .toDate(trialStartDate),
              CAASDateConverter.toDate(trialEndDate) });
    }

    // get HOME_BID_GROUP_ID
    if (pInput.isAttributeSet("HOME_BID_GROUP_ID")) {
      long id = getLongValue("HOME_BID_GROUP_ID", pInput);

      // A null BID group id leaves the stored group unchanged; it cannot be cleared here. The same
      // holds for the foreign group.
      if ( !NullConversion.isNull(id)) {
        BIDGroup lBIDGroup =  getClonedAbstractDomainObjectIByID(
            BIDGroup.class, id, RC_BID_GROUP_NOTFOUND);

        theContract.getCompositeContractSection()
            .getGeneralContractSection().setHomeBIDGroup(lBIDGroup);
      }
    }

    // get FOREIGN_BID_GROUP_ID
    if (pInput.isAttributeSet("FOREIGN_BID_GROUP_ID")) {
      long id = getLongValue("FOREIGN_BID_GROUP_ID", pInput);

      if ( !NullConversion.isNull(id)) {
        BIDGroup lBIDGroup =  getClonedAbstractDomainObjectIByID(
            BIDGroup.class, id, RC_BID_GROUP_NOTFOUND);
        theContract
            .getCompositeContractSection()
            .getGeneralContractSection()
            .setForeignBIDGroup(lBIDGroup);
      }
    }

    // get CO_EQUIPMENT_STATUS
    if (pInput.isAttributeSet("CO_EQUIPMENT_STATUS")) {
      ContractedCompositeProduct ccp = (ContractedCompositeProduct)compositeProduct;
      ccp.setEquipmentStatus(getStringValue("CO_EQUIPMENT_STATUS", pInput));
    }

    // add CO_NONEXPL_SERV_PAYMENT_TYPE - Contract Non-usage-related
    // Service Payment Type
    if (pInput.isAttributeSet("CO_NONEXPL_SERV_PAYMENT_TYPE")) {

      char chPaymType = getCharValue("CO_NONEXPL_SERV_PAYMENT_TYPE",
          pInput);

      // Only 'R', 'O' and 'D' are accepted. The value is read again when stored.
      if (chPaymType != NONEXPL_PREPAID && chPaymType != NONEXPL_POSTPAID
          && chPaymType != NONEXPL_DEFAULT) {
        throw new ComponentException("CMS.RC2018",
            new Object[] { "CO_NONEXPL_SERV_PAYMENT_TYPE" });
      }
      ContractedCompositeProduct cp = (ContractedCompositeProduct)compositeProduct;
      cp.setNonexplServPaymType( String.valueOf(
                    getCharValue("CO_NONEXPL_SERV_PAYMENT_TYPE", pInput)) );
    }

    // check the possible access for this contract
    OrgNodeI orgNodeI = contract.getContractHolderI();
    // Dealer-assigned users may only change reseller-held contracts of customers assigned to them.
    // Contract agreement types are exempt. This runs after the setters, but before any status
    // change.
    if ( !contract.getContractType().isContractAgreementType() &&
        (orgNodeI.isResellerI()) && lUser.isAssignedToDealer()) {
      if ( !lUser.isAssignedToDealer(orgNodeI.getCustomerIdI())) {
        String username = lUser.getName();
        String publicKeyOrgNode = orgNodeI.getPublicKeyI();
        throw new ComponentException("CMS.RC0096-004",
            new Object[] { username, Long.valueOf(orgNodeI.getCustomerIdI()),
                publicKeyOrgNode });
      }
    }

    // get PRERATED_TAP_RP, not supported for reseller contracts
    if (pInput.isAttributeSet("PRERATED_TAP_RP")) {
      // The section check comes before the reseller check. A type without the subsection fails
      // first.
      contractTypeObj.checkSectionSubsectionUsed("Product Section",
          "Contracted composite product");

      if (contract.getContractHolderI().isResellerI()) {
        throw new ComponentException(
            "Contract.IOTForServiceProviderNotSupported", new Object[] {
                Long.valueOf(contract.getIDI()), contract.getPublicKeyI() });
      }
      theContract.getContractedCompositeProductI().setUsePreRatedTapRPI(
          getBooleanValue("PRERATED_TAP_RP", pInput));
    }

    // SDP_ID is silently ignored for contracts that are not charging system contracts.
    if(pInput.isAttributeSet("SDP_ID")) {
      if (theContract.isChargingSystemContract()) {
        theContract.getContractedCompositeProduct().setSdpId( getLongValue("SDP_ID", pInput ) );
      }
    }
    // a reason is only allowed together with a status
    if ( !pInput.isAttributeSet(CDF_CO_STATE) && pInput.isAttributeSet( CDF_REASON ) ) {
      throw new ComponentException("CMS.RC2013",new Object[] {CDF_CO_STATE});
    }

    // changing of the Contract Status
    if ( pInput.isAttributeSet(CDF_CO_STATE) ) {

      // Status settings are not possible for contract templates.
      if (theContract.isPrepaidContractTemplateI()) {
        // Templates are refused before the status value is even read.
        throw new ComponentException( "CMS.RC6600" );
      }
      int newState = getMandatoryIntValue( CDF_CO_STATE, pInput );

      // Long.MIN_VALUE marks a missing VALID_FROM. It is passed on unchanged to the status change
      // and to the concurrent handler.
      long validFromDate = Long.MIN_VALUE;

      ContractStatusI contractStatus = theContract.getCurrentStatusI();

      int oldState = contractStatus.getStateI();

      StatusManagerI statusManager = contractStatus.getStatusManagerI();

      //VALID_FROM
      SVLDateTime svlDate = getDateTimeValue( CDF_VALID_FROM, pInput );

      if ( null != svlDate ) {

        validFromDate = CAASTimeConverter.toCAASTime( svlDate.getDateTime() );

      }

      //getting the effective date
      Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;

      Instance mobileVirtualNetworkOperator = null;
      String requestCode = "";

      // Any one of EFFECTIVE_DATE, INSTANCE_ID or REQUEST_ID_PUB switches to the instance path.
      // checkInstanceAttributes is called first, before the three values are read.
      if ( pInput.isAttributeSet(CDF_EFFECTIVE_DATE) ||
           pInput.isAttributeSet(CDF_INSTANCE_ID) ||
           pInput.isAttributeSet(CDF_REQUEST_ID_PUB) ) {

        ContractService.checkInstanceAttributes(pInput);

        effectiveDate = new Timestamp(
            getDateTimeValue(CDF_EFFECTIVE_DATE,
            pInput).getTime());

        long id = getLongValue(CDF_INSTANCE_ID, pInput);

        mobileVirtualNetworkOperator = getAbstractDomainObjectIByID(
            Instance.class, id, "CMS.Contract.InstanceNotFound");

        requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);

        // VALID_FROM and the effective date exclude each other. This check comes after the
        // instance lookup, so an unknown instance is reported first.
        if ( null != svlDate ) {

          throw new ComponentException("CMS.Contract.MVNO.EffectiveDateMismatch", new Object[] { CDF_VALID_FROM });
        }

        // status change from 1 to 2
        if (oldState == ContractStatusI.Onhold && newState == ContractStatusI.Active) {
          // set the valid from date of all the services to the effective date
          @SuppressWarnings("unchecked")
          List<ContractedProductElement> contractedServices = ((ContractedCompositeProduct)compositeProduct).
            getContractedProductElements();

          for (ContractedProductElement service : contractedServices) {
            CPEStatusHistory currentStatus = (CPEStatusHistory)service.getCurrentStatusEntry();

            // Check whether the status history entry is for update
            currentStatus = currentStatus.isCloneForUpdate()
              ? currentStatus
              : (CPEStatusHistory) currentStatus.getInstanceForUpdate();

            // Set the new valid from date for the status
            currentStatus.setValidFromDate(effectiveDate.getTime());
          }
        }

        // check the dates of the contract against the effective date
        checkConsistencyForMVNOInstance(contract, newState, effectiveDate);
      }

      // Retention modes are only passed on for a status change to 4;
      // in all other cases the retention attributes are ignored.
      KeyValueI[] retentionModes;
      // For state 4, the deactivation permission is checked before the porting request is attached
      // to a directory number.
      if ( newState == ContractStatusI.Deactive ) {

        checkContractDeactivation(contract);

        processPortingRequest(pInput, contract);

        // The four slots are fixed: 0 device retention, 1 directory number retention, 2 porting
        // retention, 3 per-storage-medium list. Any slot whose attribute has no value stays null
        // and is passed on as null.
        retentionModes = new KeyValueI[4];

        if (pInput.hasValue("CO_DEV_RETENTION")) {
          int value = getMandatoryIntValue("CO_DEV_RETENTION", pInput);
          contractService.validateRetentionMode(value);

          // Retention for storage mediums
          KeyValueI keyValue = new KeyValueI(
              "PRODUCT_STORAGEMEDIUM_RETENTION_MODE", String.valueOf(value));

          retentionModes[0] = keyValue;
        }

        if (pInput.hasValue("CO_DN_RETENTION")) {
          int value = getMandatoryIntValue("CO_DN_RETENTION", pInput);
          contractService.validateRetentionMode(value);

          // Retention for DN of the contract
          KeyValueI keyValue = new KeyValueI(
              "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE", String.valueOf(value));

          retentionModes[1] = keyValue;
        }

        if (pInput.hasValue("CO_PORT_RETENTION")) {
          int value = getMandatoryIntValue("CO_PORT_RETENTION", pInput);
          contractService.validateRetentionMode(value);

          // Retention for number porting
          KeyValueI keyValue = new KeyValueI(
              "PRODUCT_PORT_RETENTION_MODE", String.valueOf(value));

          retentionModes[2] = keyValue;
        }

        if (pInput.hasValue("CO_DEV_RETENTIONS")) {
          SVLObjectList storageMediumsRententionMode = pInput.getSVLObjectList("CO_DEV_RETENTIONS");

          // An empty CO_DEV_RETENTIONS list leaves slot 3 null. A non-empty list is validated
          // entry by entry before it is stored as one string.
          if (!storageMediumsRententionMode.isEmpty()) {
            for (SVLObject retentionMode : storageMediumsRententionMode) {
              contractService.validateRetentionMode(retentionMode.getIntValue("RETENTION"));
            }

            // Retention for the single storage mediums
            KeyValueI keyValue = new KeyValueI(
                "PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
                ResourceRetentionUtils.convertSVLObjectListToString(
                    storageMediumsRententionMode));

            retentionModes[3] = keyValue;
          }
        }

      } else {
        // For every other target state, retention attributes in the input are ignored.
        retentionModes = KeyValueI.EMPTY_ARRAY_KEY_VALUEI;
      }

      // concurrent request handling
      boolean isConcurrentRequestHandling = false;
      if (TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {
        // With concurrent request handling on, the old state passed to the handler can differ from
        // oldState. If a pending status already targets newState, the current state is used. If
        // there is no pending status and the contract already has newState, the state before it in
        // the status list is used. For example, with a status list of 1 then 2, nothing pending
        // and a request for 2, tmpOldState becomes 1. With a single status entry it stays
        // oldState.
        int tmpOldState = oldState;
        if (null != theContract.getPendingStatusI() && theContract.getPendingStatusI().getStateI() == newState) {
          tmpOldState = theContract.getCurrentStatusI().getStateI();
        } else if (null == theContract.getPendingStatusI() && newState == theContract.getCurrentStatusI().getStateI()) {
          @SuppressWarnings("unchecked")
          List<ContractStatus> statusList =  theContract.getContractStati();
          if (statusList.size() > 1) {
            tmpOldState = statusList.get(statusList.size() - 2).getStateI();
          }
        }
        // When the handler takes the transition, the reason is looked up for tmpOldState, not
        // oldState. Only this path runs then, so changeStatusI is not called and no
        // AutoAssignedServices are returned.
        if (theContract.getConcurrentRequestHandler().isHandled(theContract.getContractType(), tmpOldState, newState, null, null)) {
          isConcurrentRequestHandling = true;
          ReasonI reason = retrieveReason( pInput, newState, tmpOldState, statusManager );
          theContract.getConcurrentRequestHandler().createAndProcess(
              tmpOldState, newState, reason.getIDI(), Long.MIN_VALUE, null, null, "NONE",
              retentionModes, CAASTimeConverter.toTimestamp(validFromDate),
              mobileVirtualNetworkOperator, effectiveDate, requestCode);
        }
      }

      // Exactly one of the two paths changes the status. This one uses the untouched oldState from
      // the current status.
      if (!isConcurrentRequestHandling) {
        // just change the status once please
        ReasonI reason = retrieveReason( pInput, newState, oldState, statusManager );
        List<ContractedProductElementI> lAutomaticallyAddedServices =
              theContract.changeStatusI( newState, reason, validFromDate, retentionModes,
                                         mobileVirtualNetworkOperator, effectiveDate, requestCode);
    
        // The output list is set only when services were added automatically.
        if(!lAutomaticallyAddedServices.isEmpty()){
       	  // set output container with automatically assigned services
       	  SVLObjectList automaticallyAddedServicesSVLObjectList = xfactory.createSVLObjectList(lAutomaticallyAddedServices.size());
       	  pOutput.setValue("AutoAssignedServices", automaticallyAddedServicesSVLObjectList);
          for (ContractedProductElementI cpe : lAutomaticallyAddedServices) {
            SVLObject automaticallyAddedServiceSVLObject = getSvlObject(cpe);
            automaticallyAddedServicesSVLObjectList.add(automaticallyAddedServiceSVLObject);
          }
        }
      }
    }

    // If action 34 has no details on this handler yet, a parent provisioning action is registered
    // with the current time and the user's service control priority. Otherwise a task is generated
    // for the existing action.
    ContractTaskHandler contrTaskHandler = contract.getContractTaskHandler();
    ActionDetailsI actionDetailsI = contrTaskHandler.getActionDetails(TaskManagementSettings.CONTRACT_PARAMETERS_SET);
    if(actionDetailsI == null){
      long vTime = ServerTime.getCurrentTimeAsLong();
      short vPriority = ContractAdministrator.getInstance().
      getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

      actionDetailsI = contrTaskHandler.registerParentAction(
          ContractSettings.CONTRACT_PARAMETERS_SET, new AbstractDomainObjectI[]{contract},
          vTime, vPriority, TaskTypeI.Provisioning,
          "N",
          "N");
    }else{
      TaskManagementAdministratorI taskAdminI = TaskManagementAdministrator.getInstance();
      taskAdminI.generateTaskI(contract, actionDetailsI);
    }

    // The changed contract is handed to the context before the cumulative rules job is scheduled
    // for it.
    pContext.setADO(contract);

    // schedule the Cumulative Rules Job for the contract
    scheduleCumulativeRulesJob(contract);

  } //  execute()

  /**
   * Schedule cumulative rules job for the contract.
   *
   * @param pContractI the contract entity
   */
  private void scheduleCumulativeRulesJob(final ContractI pContractI) {
    CumulativeRulesJobScheduler scheduler =
          ApplicationContextHolder.getApplicationContext().getBean(CumulativeRulesJobScheduler.class);

    scheduler.scheduleJob(pContractI);
  }

  /**
   * Each automatically added service is returned as its simple product id and product element id.
   */
  private SVLObject getSvlObject(final ContractedProductElementI pConProductElement) {
    SVLObject cpeSVLObject = xfactory.createSVLObject();
    cpeSVLObject.setValue("SPCODE", pConProductElement.getContractedSimpleProductI().getSimpleProductI().getIDI());
    cpeSVLObject.setValue("SNCODE",pConProductElement.getProductElementI().getIDI());
    return cpeSVLObject;
  }
  /**
   * Method to retrieve the reason
   * @param pInput  -CDF to search the reason
   * @param pNewState the new status
   * @param pOldState the old status
   * @param pStatusManager status manager containing the reasons
   * @return the reason specified in the CDF, otherwise the default reason or the first reason
   *         valid for the transition
   */
  protected ReasonI retrieveReason(
      SVLObject pInput, int pNewState,int pOldState, StatusManagerI pStatusManager)
  throws ComponentException,ValidationException {

    ReasonI lReason;
    // An explicit reason must exist and be valid for this transition. It is not replaced by a
    // default.
    if ( pInput.isAttributeSet( CDF_REASON ) ) {

      long reasonId = getMandatoryLongValue( CDF_REASON, pInput );
      lReason = getAbstractDomainObjectIByID( Reason.class, reasonId, "CMS.RC6707" );

      if ( ! pStatusManager.checkTransitionI( pOldState, lReason, pNewState )) {
        throw new ComponentException(
            "CMS.RC6004-003",
            new Object[]{Long.valueOf(getMandatoryLongValue( CDF_REASON, pInput ))} );
      }
    }
    else
    {
      Vector<ReasonI> possibleReasons = pStatusManager.getReasonsForTransitionI(pOldState, pNewState);

      if ( possibleReasons.isEmpty() ) {
        throw new ComponentException( "CMS.RC6707");
      }

      // Among reasons valid for the transition, the first default reason wins. Otherwise the first
      // valid one in list order is used. If the list is empty or none is valid, CMS.RC6707 is
      // thrown.
      Iterator<ReasonI> iter = possibleReasons.iterator();
      ReasonI lFirstReason = null;
      while (iter.hasNext()) {
        ReasonI lReason1 = iter.next();
        if ( pStatusManager.checkTransitionI(pOldState, lReason1, pNewState)) {
          if ( lReason1.isDefaultI() ) {
            return lReason1;
          }
          else if ( null == lFirstReason ) {
            lFirstReason = lReason1;
          }
        }
      }
      if ( null == lFirstReason ) {
        throw new ComponentException( "CMS.RC6707");
      }
      else {
        lReason = lFirstReason;
      }
    }
    return lReason;
  }
  /**
   * Checks the consistency in case of MVNO instance, since we have an "inconsistent" date/time model
   * by several date fields
   *
   * In Detail, the following checks are performed:
   * - For a status change from 1 to 2, check whether the activation date of the contract holder is lower
   *   or equal to the effective date.
   * - For a status change from 1 to 2, check whether the version date of the rate plan is lower or equal
   *   to the effective date.
   * - For other status changes (except 1 to 4), check whether the valid from date of the current contract
   *   status, of the contracted services and of their parameter values are lower or equal to the
   *   effective date.
   *
   * NOTE: If any of these conditions is not fulfilled, an exception will be thrown
   *
   * @param pContract the contract to be analyzed
   * @param pNewState that status that will be assigned
   * @param pEffectiveDate the effective date for the provisioning request
   * @throws ComponentException in case any problem occures due to incosistent fields (as specified above)
   *  when assigning a status to a contract
   */
  protected void checkConsistencyForMVNOInstance(final ContractI pContract, final int pNewState,
      final Timestamp pEffectiveDate)
      throws ComponentException {
    // The whole check is skipped when there is no current instance or the virtual network feature
    // is off.
    if (null != SystemConfiguration.getCurrentInstance()) {
      // check whether mobile virtual network operator feature is available
      if (SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler()) {

        ContractedCompositeProductI ccp = pContract.getContractedCompositeProductI();
        ContractStatusI currentStatus = pContract.getCurrentStatusI();
        int currentState = currentStatus.getStateI();
        long effectiveDate = pEffectiveDate.getTime();

        // The state compared here is the contract's current state, the same value execute holds as
        // oldState. Equal times pass every check in this method; only a later date fails.
        if (currentState == ContractStatusI.Onhold && pNewState == ContractStatusI.Active) {
          // check whether the activation date of the contract holder is lower or equal to the effective date
          long activationDate = ((OrgNodeStatus)pContract.getContractHolderI().getStatusI()).getActivationDateI();
          if (activationDate > effectiveDate) {
            throw new ComponentException("CMS.Contract.MVNO.ActivationDateIsGreater", new Object[] {
              new Date(activationDate), pEffectiveDate
            });
          }
          // just check whether release date of rate plan version is lower or equal to the effective date
          int rateplanVersiondate = ccp.getCompositeProductI().getVersionDateI();
          // The rate plan version date is a CAAS day value. It is turned into milliseconds before
          // comparing with the effective date.
          long lRateplanVersionDateInMillis = CAASDateConverter.toMilliSeconds(rateplanVersiondate);
          if (lRateplanVersionDateInMillis > effectiveDate) {
            throw new ComponentException("CMS.Contract.MVNO.RatePlanVersionReleaseDateIsGreater", new Object[] {
              new Date(lRateplanVersionDateInMillis), pEffectiveDate
            });
          }
        } else if (!(currentState == ContractStatusI.Onhold && pNewState == ContractStatusI.Deactive)) {
          // check whether effective date is greater or equal than the valid from date of the
          // current status
          if (currentStatus.getValidFromDateI() > effectiveDate) {
            throw new ComponentException("CMS.Contract.MVNO.StatusChangeDateIsGreater", new Object[] {
              new Date(currentStatus.getValidFromDateI()), pEffectiveDate
            });
          }

          // check whether effective date is greater or equal than each valid from dates of the contracted services
          @SuppressWarnings("unchecked")
          List<ContractedProductElement> contractedServices = ((ContractedCompositeProduct)ccp).
            getContractedProductElements();

          for (ContractedProductElement service : contractedServices) {
            long validFrom = service.getCurrentStatusEntry().getValidFromDateTimeI();
            if (validFrom > effectiveDate) {
              ProductElementTemplateI pet = service.getProductElementI().getProductElementTemplateI();
              throw new ComponentException("CMS.Contract.MVNO.ServiceValidFromDateIsGreater", new Object[] {
                Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(), new Date(validFrom), pEffectiveDate
              });
            } else {
              // check whether the parameter values valid from timestamp is also okay with the effective date
              @SuppressWarnings("unchecked")
              List<ParameterValueNode> params = service.getCurrentParameterValueNodes();
              for (ParameterValueNode param : params) {
                if (param.getValidFromDateI() > effectiveDate) {
                  ProductElementTemplateI pet = service.getProductElementI().getProductElementTemplateI();
                  ParameterI parameter = param.getParameterI();
                  throw new ComponentException(
                      "CMS.Contract.MVNO.ServiceParamValueValidFromDateIsGreater", new Object[] {
                        Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(), Long.valueOf(
                          parameter.getIDI()), parameter.getParameterDescriptionI(), new Date(
                              param.getValidFromDateI()), pEffectiveDate
                      });
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Processes the porting requests.
   *
   * @param pInput the command input
   * @param contract the contract entity
   * @throws ComponentException if an error occurs
   */
  protected void processPortingRequest(final SVLObject pInput, final Contract contract)
      throws ComponentException {

    // The status is read from the input again here. The porting request is handled only when it is
    // 4 and PORTING_REQUEST_ID is set.
    if ((pInput.getIntValue(CDF_CO_STATE) == ContractStatusI.Deactive) && pInput.isAttributeSet(
        CDF_PORTING_REQUEST_ID)) {
      // should be only done for status change to 4 and if set
      long requestID = pInput.getLongValue(CDF_PORTING_REQUEST_ID);

      PortingRequest request = PortingRequestService.getInstance().getPortingRequest(requestID);
      if (null == request) {
        throw new ComponentException("CMS.TaskManagement.PortingRequest.NotFound", new Object[] {
          Long.valueOf(requestID)
        });
      }
      // check whether the number is in the contract
      long dnID = request.getDirectoryNumberI().getIDI();

      boolean found = false;
      // Only active directory number properties are searched. The request is attached to the first
      // match, as an update instance.
      for (Iterator<ContractedDNPropertiesI> iter = contract.getActiveDNProperties().iterator(); iter.hasNext();) {
        ContractedDNProperties dnProperties = (ContractedDNProperties)iter.next();
        if (dnID == dnProperties.getDirectoryNumberI().getIDI()) {
          // ok, assign it to dn properties
          PortingRequest req = request.isCloneForUpdate() ? request : (PortingRequest)request.getInstanceForUpdate();
          dnProperties.setPortingRequest(req);
          found = true;

          break;
        }
      }
      if ( !found) {
        throw new ComponentException("CMS.Contract.PortingRequestDirectoryNumber.NotFound", new Object[] {
          Long.valueOf(request.getDirectoryNumberI().getIDI()), request.getDirectoryNumberI().
            getNumberI()
        });
      }
    }
  }


  protected void changeEarliestEndDate(final SVLObject pInput,
                                     final Contract contract) throws ComponentException {
    if (pInput.isAttributeSet(CDF_EARLIEST_END_DATE)) {
      int oldState = contract.getCurrentStatusI().getStateI();
      // The earliest end date cannot be changed in states 1 and 4, even to null.
      if( (oldState == ContractStatusI.Onhold) || (oldState == ContractStatusI.Deactive) ) {
        throw new ComponentException("CMS.Contract.EarliestEndDate.NotChangeable.ContractStatus");
      }
      // changing the date of an existing contract requires a permission
      if(!contract.isNew() && !ServiceContext.getCurrent().getUser()
         .hasPermission("PermContractModificationOfEarliestCoEndDate")) {
        throw new ComponentException("CMS.Contract.NoPermissionGranted.EarliestEndDateChange");
      }
      // A null value clears the date. A date before the current server time is rejected.
      if(NullConversion.isNull(pInput.getDateValue(CDF_EARLIEST_END_DATE))) {
        contract.setEarliestContractEndDate(NullConversion.DATE_NULL_VALUE);
      } else {
        Date date = pInput.getDateValue(CDF_EARLIEST_END_DATE).getDate();
        if(date.before(ServerTime.getCurrentDate())) {
          throw new ComponentException("CMS.Contract.EarliestEndDate.BeforeToday");
        }
        contract.setEarliestContractEndDate(date);
      }
    }
  }

    /**
     * Checks if the contract can be deactivated.
     *
     * This is only possible if no earliest contract end date is set, if it has already been reached or
     * if the user has the permission {@code PermContractDeactivationWithNotPassedEarliestCoEndDate}.
     *
     * @param contract the contract
     * @throws ComponentException if the contract can not be deactivated
     */
  protected void checkContractDeactivation(final Contract contract)
      throws ComponentException {
    // Deactivation passes when no earliest end date is set, when that date is not after now, or
    // when the user has the permission.
    if(!NullConversion.isNull(contract.getEarliestContractEndDate()) &&
       ServerTime.getCurrentDate().before(contract.getEarliestContractEndDate()) &&
       !ServiceContext.getCurrent().getUser().hasPermission("PermContractDeactivationWithNotPassedEarliestCoEndDate") ) {
          throw new ComponentException("CMS.Contract.NoPermissionGranted.ContractDeactivationBeforeEarliestEndDate");
       }
  }

  /**
   * Initialize the service command implementation.
   * 
   * @soi.hide
   */
  public void initialize() {
    // The same implementation serves both command versions.
    registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
  }

  /**
   * Returns the instance of this singleton class.
   * 
   * @return the instance of this singleton class
   */
  public static ContractWrite getInstance() {
    // lazy initialization of singleton instance
    if (null == _instance) {
      _instance = new ContractWrite();
    }
    return _instance;
  }

} // end class
