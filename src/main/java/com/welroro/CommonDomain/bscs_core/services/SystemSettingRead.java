/*
 * Answers the SYSTEM_SETTING.READ command by gathering system-wide configuration values from
 * several settings holders and the registry, and returning them as a flat list of key/value
 * entries. One shared instance is created lazily through getInstance. Its constructor registers it
 * as the handler for that command under version CMD_1_0. Each call to execute reads no input,
 * builds a fresh list under the output field "values", and appends one two-field entry per setting
 * in a fixed order. Three protected helpers read single registry entries and fall back to defaults
 * when an entry is missing: FAF number scope, default directory number search size, and extended
 * contribution list parameter handling.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementSystem;
import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.CommonDomainService;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Product.bscs_core.ProductSettings;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.SettingsFactory;

import java.util.logging.Level;

/**
* <b>Command:</b> SYSTEM_SETTING.READ<br>
* <br>
* <b>Input: </b><br>
* <table border="1" cellspacing="2" cellpadding="1" width="75%">
* <tr><th>Key</th><th>Keydescription/Comment</th>
* <th>Required</th><th>Type</th><th>Length</th><th>Comment</th></tr>
* <tr><td>&nbsp;</td><td>No input is required</td>
* <td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td><td>&nbsp;</td></tr>  
* </table><br><br><br>
* <b>Output: </b><br>
* <table border="1" cellspacing="2" cellpadding="1" width="75%">
* <tr><th>Key</th><th>Keydescription/Comment</th>
* <th>Required</th><th>Type</th><th>Length</th><th>Comment</th></tr>
* <tr><td>values</td><td>list of system parameter(Key/Value combination </td>
* <td>item</td><td>list</td><td>&nbsp;</td><td>each entry in this list is the system parameter value<br>
* represented by a key/value combination.</td></tr>  
* </table><br><br><br>
 */
public class SystemSettingRead extends  DomainService implements DomainServiceAdapter
{

  /**
   * These credit scoring keys are private and go out verbatim as output keys. Each one pairs with
   * one SystemConfiguration getter near the end of execute.
   */
  private static final String CRED_SCORING_IXC = "CRED_SCORING_IXC";
  private static final String CRED_SCORING_EXIST_CST = "CRED_SCORING_EXIST_CST";
  private static final String CRED_SCORING_NEW_CST = "CRED_SCORING_NEW_CST";
  private static final String CRED_SCORING_MANUAL = "CRED_SCORING_MANUAL";
  private static final String CRED_SCORING_CRB = "CRED_SCORING_CRB";
  private static final String CRED_SCORING_CSP = "CRED_SCORING_CSP";

  /**
   * What-ID for tracing
   */
  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/SystemSettingRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

  /**
   * Set only inside the synchronized getInstance. It is volatile so that a thread reading the
   * field directly sees the reference after it has been published.
   */
  protected static volatile SystemSettingRead _instance;
  /**
   * Command name that initialize registers with the framework. A request must use exactly this
   * string to reach execute.
   */
  protected static final String COMMAND_NAME                     = "SYSTEM_SETTING.READ";
  /**
   * Field names used inside every output entry. KEY holds one of the setting names declared below,
   * and VALUE holds its value, usually converted to a string.
   */
  protected static final String CDF_KEY                          = "KEY";
  protected static final String CDF_VALUE                        = "VALUE";
  // out attributes
  protected static final String CDF_VALUES                       = "values";
  /**
   * From here on, the string values are the exact keys clients receive. Renaming a constant is
   * harmless, but changing its string changes what callers must look up.
   */
  protected static final String MULTI_SINGLE_COMPANY             = "MultiOrSingleCompany";
  protected static final String PRICING_TYPE                     = "PricingType";
  protected static final String POSTING_TYPE                     = "PostingType";
  protected static final String PASSWORD_DEFAULT                 = "PasswordDefault";
  protected static final String BANKDATAHANDLING                 = "BankDataHandling";
  protected static final String BANK_CREATION_ALLOWED            = "BankCreationAllowed";
  protected static final String SUPPORT_EXTERNAL_TTS             = "ExternalTroubleTicketSystemSupported";
  protected static final String MAX_ANONYM_NUMBERS               = "maxAnonymousNumbers";
  protected static final String MAX_INDIVIDUAL_MICRO_CELLS       = "maxIndividualMicroCells";
  protected static final String MAX_INDIVIDUAL_MICRO_CELL_MEMBERS= "maxIndividualMicroCellMembers";
  protected static final String MAX_CUSTOMER_B_NUMBERS           = "maxCustomerLevelBNumbers";
  protected static final String MAX_CONTRACT_B_NUMBERS           = "maxContractLevelBNumbers";
  protected static final String SP_CHANGE_FULL_COVERAGE          = "SPChangeFullCoverage";
  protected static final String SP_CHANGE_ASSIGN_ADD_SERVICES    = "SPChangeAssignAdditionalServices";
  protected static final String CHECK_CONTRACT_OPEN_AMOUNTS      = "CheckContractOpenAmounts";
  protected static final String CHECK_PAYRESP_OPEN_AMOUNTS       = "CheckPaymentResponsibleOpenAmounts";
  protected static final String PROVISIONING_CHANGE_SERVICE_PARAM= "ProvisioningChangeServiceParameters";
  /**
   * These retention-mode keys are filled from the value() of the matching ContractSettings object,
   * not from the object itself.
   */
  protected static final String DEFAULT_PRODUCT_PORT_RETENTION_MODE = "DefaultProductPortRetentionMode";
  protected static final String DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE = "DefaultProductStorageMediumRetentionMode";
  protected static final String DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE = "DefaultProductElementDirectoryNumberRetentionMode";
  protected static final String DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE            = "DefaultProductElementPortRetentionMode";
  protected static final String DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE = "DefaultProductElementInstanceIdentifierRetentionMode";
  protected static final String CHECK_FIRST_BCHRUN               =  "CheckForFirstBillRun";
  protected static final String CHECK_MAX_FU_ALLOWED             = "CheckMaximumFreeUnitsAllowed";
  protected static final String RP_CHECK_AVAIL_CONTRACT_ACTIVATION  = "RateplanAvailabilityPeriodCheckAgainstContractActivationDate";
  protected static final String IMPLICIT_SERVICE_DEF_PAYMENT_TYPE   = "implServDefaultPaymentType";
  protected static final String DUPLICATE_CUSTOMER_CHECK            = "DuplicateCustomerCheck";
  protected static final String DUPLICATE_CUSTOMER_CHECK_CASE_SENSITIVE = "DuplicateCustomerCheckCaseSensitive";
  protected static final String SP_CHECK_PRODUCT                    = "SpCheckProduct";

  /**
   * Taxation keys. Type and date come straight from SystemConfiguration; the exemption flags come
   * from BusinessPartnerSettings as booleans.
   */
  protected static final String TAXATION_TYPE                       = "TaxationType";
  protected static final String TAXATION_DATE                       = "TaxationDate";
  protected static final String SUPPORT_TAX_EXEMPTION_ON_TAX_CODE   = "TaxExemptionOnTaxCode";
  protected static final String SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE = "TaxExemptionOnJurisdictionType";
  protected static final String GL_ACCOUNT_OVERRIDE_ALLOWED         = "GLAccountOverrideAllowed";
  protected static final String IND_MICRO_DEF_SCALE_FACTOR          = "IndividualMicroCellsDefaultScalefactor";
  protected static final String BOP_ENABLED                          = "BOPEnabled";
  protected static final String PREPAID_CREDIT_TRANSFER_ENABLED         = "PrepaidCreditTransferEnabled";
  protected static final String PREPAID_PRICING_TYPE                    = "PrepaidPricingType";
  protected static final String OCC_BILL_X_TIMES_ALWAYS_ALLOW_OVERWRITE = "OCC_Bill_X_Times_Always_Allow_Overwrite";
  protected static final String CREDITSCORINGMODE                       = "CreditScoringMode";
  protected static final String MAX_IMC_SCALEFACTOR                     = "MaxImcScaleFactor";
  protected static final String INDIVIDUAL_RESOURCE_RETENTION_ENABLED   = "IndividualResourceRetentionSupportedEnabled";
  /**
   * Unlike most keys, this one and the next use the same upper-case text as their constant names,
   * so the output key reads exactly as shown.
   */
  protected static final String CHARGING_SCHEDULE_ALLOW_OVERWRITE       = "CHARGING_SCHEDULE_ALLOW_OVERWRITE";
  protected static final String DEFAULT_DIRNUM_SEARCH_RESULTSET_SIZE    = "DEFAULT_DIRNUM_SEARCH_RESULTSET_SIZE";
  protected static final String ADDRESS_ROLES_ENABLED                   = "AddressRolesEnabled";
  protected static final String GLOBAL_MICROCELL_DEFAULT_SCALING_FACTOR = "GlobalMicroCellDefaultScalingFactor";
  protected static final String GLOBAL_MICROCELL_MAX_ALLOWED_SCALING_FACTOR = "GlobalMicroCellMaxAllowedScalingFactor";

  protected static final String FAF_NUMBER_SCOPE                        = "FafNumberScope";

  /**
   * Reported as true or false, depending on whether CommonDomainService finds the interconnect
   * license.
   */
  protected static final String LHS_BSCS_INTERCONNECT      = "LHS_BSCS_INTERCONNECT";
  protected static final String DEFAULT_CUG_RETENTION_MODE              = "DefaultCugRetentionMode";
  protected static final String EXT_CONTR_LIST_PARAM_HANDLING           = "ExtendedContributionListParameterHandling";

  protected static final String MAX_CUSTOMER_LEVEL                      = "MaxCustomerLevel";

  protected static final String CDR_MAX_AGE                      = "CdrMaxAge";

  protected static final String ROUTING_RESPONSIBLE              = "RoutingResponsible";
  protected static final String CS_IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES = "CS_IncludeDayInPrepaidLifecycleExpirationDates";
  protected static final String MAX_CONTR_SIM_COUNT                       = "MAX_CONTR_SIM_COUNT";
  /**
   * The key text is the same as the constant name. The value is either a boolean flag or the
   * number of zones from SystemConfiguration.
   */
  private static final String CS_AF                                       = "CS_AF";
  private static final String CS_AF_ZONES                                 = "CS_AF_ZONES";
  protected static final String CONTACT_UPDATE_COLLECTIONS				= "CONTACT_UPDATE_COLLECTIONS";

  /**
   * Creates the service and registers the command implementation.
   */
  public SystemSettingRead()
  {
    super();
    // Registration is done in the constructor, so every instance that is constructed, including
    // the one built by getInstance, registers itself for the command.
    initialize();
  }

  /* (non-Javadoc)
   * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
   */
  @Override
  public void execute(ServiceContext pContext, String pCommandName,
      String pCommandVersion, SVLObject pInput, SVLObject pOutput)
      throws CommandVersionNotSupportedException, ComponentException {

    // create the SOI structure for output
 // set multi / single company
    SVLObjectList lValueListOut = xfactory.createSVLObjectList(65);
    // The command takes no input. The same output keys are produced on every call, and only the
    // values change as the underlying configuration changes.
    pOutput.setValue(CDF_VALUES, lValueListOut);

    // Each setting gets a fresh two-field object that is created, added to the list, then given
    // its key and value. Reusing the previous object instead of creating a new one would overwrite
    // the entry already added.
    SVLObject lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MULTI_SINGLE_COMPANY);
    // Deployment mode is reduced to one letter: M for a multi-company deployment, S otherwise.
    if (SystemConfiguration.isMultiCompanyDeployment())
    {
      lValueOutEntry.setValue(CDF_VALUE, "M");
    }
    else
    {
      lValueOutEntry.setValue(CDF_VALUE, "S");
    }


    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, PRICING_TYPE);
    // The pricing type is passed on as SystemConfiguration returns it, with no String.valueOf
    // conversion.
    lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getPricingType());


    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, POSTING_TYPE);
    lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getPostingType());

    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, PASSWORD_DEFAULT);
    // Boolean flags are turned into text by String.valueOf, so VALUE carries the string true or
    // false, and clients compare text rather than booleans.
    lValueOutEntry.setValue(CDF_VALUE
          , String.valueOf(BusinessPartnerSettings.isDefaultPasswordNeeded()));

    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, BANKDATAHANDLING);
    lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getBankdataHandling());

    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, BANK_CREATION_ALLOWED);
    lValueOutEntry.setValue(CDF_VALUE
          , String.valueOf(BusinessPartnerSettings.isBankCreationAllowed()));

    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SUPPORT_EXTERNAL_TTS);
    // Unlike the static flags around it, this value is fetched from the event-management singleton
    // at call time, so any exception it raises ends execute before the remaining entries are
    // added.
    lValueOutEntry.setValue(CDF_VALUE
          , String.valueOf(BusinessPartnerEventManagementSystem.getInstance().isExternalTTSSupported()));

    //maxAnonymousNumbers
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MAX_ANONYM_NUMBERS);
    // The contract limits come from static ContractSettings fields and are rendered with
    // String.valueOf; for example, a limit of 10 becomes the string 10.
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXANONYMOUSNUMBERS));

    //maxIndividualMicroCells
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MAX_INDIVIDUAL_MICRO_CELLS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXINDIVIDUALMICROCELLS));

    //maxIndividualMicroCellMembers
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MAX_INDIVIDUAL_MICRO_CELL_MEMBERS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXINDIVIDUALMICROCELLMEMBERS));

    //maxCustomerLevelBNumbers
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MAX_CUSTOMER_B_NUMBERS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXCUSTOMERLEVELBNUMBERS));

    //maxContractLevelBNumbers
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, MAX_CONTRACT_B_NUMBERS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXCONTRACTLEVELBNUMBERS));

    //SPChangeFullCoverage
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SP_CHANGE_FULL_COVERAGE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.SPCHANGE_FULLCOVERAGE));

    //SPChangeAssignAdditionalServices
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SP_CHANGE_ASSIGN_ADD_SERVICES);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.SPCHANGE_ASSIGN_ADDITIONALSERVICES));

    //CheckContractOpenAmounts
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, CHECK_CONTRACT_OPEN_AMOUNTS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.CHECK_CONTRACT_OPENAMOUNTS));

    // CheckPaymentResponsibleOpenAmounts
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, CHECK_PAYRESP_OPEN_AMOUNTS);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.CHECK_PAYMENTRESPONSIBLE_OPENAMOUNTS));

    //ProvisioningChangeServiceParameters
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, PROVISIONING_CHANGE_SERVICE_PARAM);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.PROVISION_CHANGE_SERVICE_PARAMETERS));

    //DefaultProductPortRetentionMode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, DEFAULT_PRODUCT_PORT_RETENTION_MODE);
    // The VALUE is the result of value() on the retention-mode setting, passed through
    // String.valueOf, so clients get that code rather than the setting object's own string form.
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE.value()));

    //DefaultProductStorageMediumRetentionMode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE.value()));

    //DefaultProductElementDirectoryNumberRetentionMode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE);
    lValueOutEntry.setValue(CDF_VALUE,
        String.valueOf(ContractSettings.DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE.value()));

    //DefaultProductElementInstanceIdentifierRetentionMode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE);
    lValueOutEntry.setValue(CDF_VALUE,
        String.valueOf(ContractSettings.DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE.value()));

    //DefaultProductElementPortRetentionMode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE.value()));

    //CheckForFirstBillRun
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, CHECK_FIRST_BCHRUN);
    // The contract-related flags from here to SpCheckProduct are static ContractSettings fields,
    // rendered the same way as the limits above.
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.CHECKFORFIRSTBCHRUN));

    //CheckMaximumFreeUnitsAllowed
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, CHECK_MAX_FU_ALLOWED);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAXIMUMFREEUNITSALLOWEDCHECK));

    //RateplanAvailabilityPeriodCheckAgainstContractActivationDate
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, RP_CHECK_AVAIL_CONTRACT_ACTIVATION);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.RATEPLAN_AVAIL_PERIOD_CHECK_AGAINST_CONTR_ACTIV_DATE));

    //implServDefaultPaymentType
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, IMPLICIT_SERVICE_DEF_PAYMENT_TYPE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.DEFAULT_IMPL_SERV_PAYM_TYPE));

    //DuplicateCustomerCheckCaseSensitive
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    // Reports only the case-sensitivity flag of the duplicate customer check. The
    // DUPLICATE_CUSTOMER_CHECK key itself is not emitted by execute.
    lValueOutEntry.setValue(CDF_KEY, DUPLICATE_CUSTOMER_CHECK_CASE_SENSITIVE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(BusinessPartnerSettings.isCaseSensitiveDuplicateCheck()));

    //SpCheckProduct
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SP_CHECK_PRODUCT);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.SPCHECKPRODUCT));

    //taxation type
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, TAXATION_TYPE);
    // Taxation type and date are passed through as returned, without String.valueOf, unlike the
    // neighbouring boolean flags.
    lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getTaxationType());

    //taxation date
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, TAXATION_DATE);
    lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getTaxationDate());

    //SupportTaxExemptionOnTaxCode
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SUPPORT_TAX_EXEMPTION_ON_TAX_CODE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(BusinessPartnerSettings.supportTaxExemptionOnTaxCode()));

    //supportTaxExemptionOnJurisdictionType
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE);
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(BusinessPartnerSettings.supportTaxExemptionOnJurisdictionType()));

    //GlAccountOverrideAllowed
    lValueOutEntry = xfactory.createSVLObject(4);
    lValueListOut.add(lValueOutEntry);
    lValueOutEntry.setValue(CDF_KEY, GL_ACCOUNT_OVERRIDE_ALLOWED);
    // The GL account flag is read from the accounting settings obtained through SettingsFactory on
    // each call, not from a static field.
    lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SettingsFactory.getInstance().getAccountingSettings().isGLAccountsOverrideAllowed()));

    //IndividualMicroCellsDefaultScalefactor
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, IND_MICRO_DEF_SCALE_FACTOR);
        // The default individual micro cell scaling factor comes from ContractSettings.
        // MaxImcScaleFactor further down reports the separate check factor.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.INDIVIDUALMICROCELLDEFAULTSCALINGFACTOR));
    // BOP_enabled
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, BOP_ENABLED);
        // BOP and prepaid credit transfer flags come from SystemConfiguration on each call and are
        // rendered as true or false.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.isBOPEnabled()));

    // Prepaid credit transfer
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, PREPAID_CREDIT_TRANSFER_ENABLED);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.isCreditTransferEnabled()));

    // Prepaid pricing type
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, PREPAID_PRICING_TYPE);
        // The getter name is used as it stands. Its result is turned into text with String.valueOf
        // like the flags above.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.getPrepaidPicingType()));

    //OCCBillXTimesAlwaysAllowOverwrite
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, OCC_BILL_X_TIMES_ALWAYS_ALLOW_OVERWRITE);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ProductSettings._Occ_Bill_X_Times_Always_Allow_Overwrite));
        // Credit Scoring Mode
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CREDITSCORINGMODE);
        // The credit scoring mode is read straight from the registry on every call rather than
        // from a settings holder.
        RegistryEntry lCreditScoreEntry = Registry.getInstance().getEntry("/CMS Settings/CreditScoreType");
        // A missing registry entry is not replaced by a default: null is passed as the VALUE, so
        // clients may receive this key without a usable value.
        String sCreditScoreType = (lCreditScoreEntry != null) ? lCreditScoreEntry.getValue() : null;
        lValueOutEntry.setValue(CDF_VALUE, sCreditScoreType);
        //ChargingScheduleAllowOverwrite
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CHARGING_SCHEDULE_ALLOW_OVERWRITE);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ProductSettings.CHARGING_SCHEDULE_ALLOW_OVERWRITE));
        //MaxImcScaleFactor
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, MAX_IMC_SCALEFACTOR);
        // The factor is held as a double before formatting, so String.valueOf yields decimal text;
        // for example, a factor of 2 is sent as 2.0.
        double sMaxImcScaleFactor = ContractSettings.INDIVIDUALMICROCELLCHECKSCALINGFACTOR;
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(sMaxImcScaleFactor));
        //ChargingScheduleAllowOverwrite
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CHARGING_SCHEDULE_ALLOW_OVERWRITE);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ProductSettings.CHARGING_SCHEDULE_ALLOW_OVERWRITE));

    //IndividualResourceRetentionSupported
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, INDIVIDUAL_RESOURCE_RETENTION_ENABLED);
        // The individual resource retention flag is asked of ResourceSettings at call time and
        // sent as true or false.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ResourceSettings.isIndividualResourceRetentionSupported()));

    // read default dirnum search rs size
        SVLObject lDirnumSearchSizeEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lDirnumSearchSizeEntry);
        // The size is computed before the key is set. The helper catches its own read failures and
        // falls back through two registry paths down to 50.
        int lResultSetSize = getDefaultDirnumSearchResultSetSize();
        lDirnumSearchSizeEntry.setValue(CDF_KEY, DEFAULT_DIRNUM_SEARCH_RESULTSET_SIZE);
        lDirnumSearchSizeEntry.setValue(CDF_VALUE, String.valueOf(lResultSetSize));

        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, ADDRESS_ROLES_ENABLED);
        // The address roles flag comes from BusinessPartnerSettings and is rendered with
        // String.valueOf.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(BusinessPartnerSettings.getAddressRolesEnabled()));

        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CS_AF);
        // The CS_AF flag and the zone count below both come from SystemConfiguration. The zone
        // count is sent as its decimal text.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.isAFEnabled()));

        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CS_AF_ZONES);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.getAFNoOfZones()));

    // get microcell default scale factor
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, GLOBAL_MICROCELL_DEFAULT_SCALING_FACTOR);
        // The global micro cell default and maximum scale factors are looked up through
        // ResourceSettings on each call, not taken from cached ContractSettings fields.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ResourceSettings.lookupGlobalMicrocellDefaultScaleFactor()));

    // get microcell maxallowed scale factor
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, GLOBAL_MICROCELL_MAX_ALLOWED_SCALING_FACTOR);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ResourceSettings.lookupGlobalMicrocellMaxAllowedScaleFactor()));

        //read FAF Number Scope
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, FAF_NUMBER_SCOPE);
        // A missing FAF entry gives 1, but a ComponentException from the registry read propagates
        // out of execute, and the command fails without finishing the list.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(getFafNumberScope()));

        //LHS_BSCS_INTERCONNECT
        lValueOutEntry = xfactory.createSVLObject(4);
        // Here the key and value are set before the entry is added. Its position in the list is
        // still right after FafNumberScope.
        lValueOutEntry.setValue(CDF_KEY, LHS_BSCS_INTERCONNECT);
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(CommonDomainService.isInterconnectLicenseAvailable()));
        lValueListOut.add(lValueOutEntry);

        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, DEFAULT_CUG_RETENTION_MODE);
        // CUG retention is reported through value(), like the product retention modes above.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ResourceSettings.getDefaultCUGResourceRetention().value()));

        //ExtendedContributionListParameterHandling
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, EXT_CONTR_LIST_PARAM_HANDLING);
        // Sent as the raw registry text, so VALUE may hold whatever string is stored there. It
        // falls back to false when the entry is missing or unreadable.
        lValueOutEntry.setValue(CDF_VALUE, lookupIsExtendedContributionListParameterHandling());

        // maximum customer level
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, MAX_CUSTOMER_LEVEL);
        // Maximum customer level from SystemConfiguration, sent as decimal text.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(SystemConfiguration.getMaxCustomerLevel()));

        // credit scoring settings
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_CSP);
        // Each credit scoring value is passed on exactly as its SystemConfiguration getter returns
        // it, with no conversion or default.
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringCSP());
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_CRB);
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringCrB());
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_MANUAL);
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringManual());
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_NEW_CST);
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringNewCst());
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_EXIST_CST);
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringExistCst());
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CRED_SCORING_IXC);
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCreditScoringIxc());

        // CDR max age
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CDR_MAX_AGE);
        // The CDR maximum age is also passed through as returned, without String.valueOf.
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.getCdrMaxAge());

        // routing responsible system
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, ROUTING_RESPONSIBLE);
        // Routing responsibility is reported as the text BSCS when this system is responsible, and
        // CS otherwise.
        if (SystemConfiguration.isBSCSRoutingResponsible())
        {
          lValueOutEntry.setValue(CDF_VALUE, "BSCS");
        }
        else
        {
          lValueOutEntry.setValue(CDF_VALUE, "CS");
        }

        // contact update for collections
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CONTACT_UPDATE_COLLECTIONS);
        // Passed without String.valueOf, so VALUE receives whatever type isContactUpdateEnabled
        // returns, unlike the neighbouring flags.
        lValueOutEntry.setValue(CDF_VALUE, SystemConfiguration.isContactUpdateEnabled());

        // include day in prepaid lifecycle expiration dates
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, CS_IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES);
        // A static ChargingSystemSettings flag, sent as true or false.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ChargingSystemSettings.IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES));

        // maximum SIM cards per contract
        lValueOutEntry = xfactory.createSVLObject(4);
        lValueListOut.add(lValueOutEntry);
        lValueOutEntry.setValue(CDF_KEY, MAX_CONTR_SIM_COUNT);
        // This is the last entry. A setting added below it will appear at the end of the list.
        lValueOutEntry.setValue(CDF_VALUE, String.valueOf(ContractSettings.MAX_SIM_CARDS));
  }

    /**
     * Gets the number scope for faf (friends and family) dial numbers
     *
     * @return the configured number scope, or 1 if no registry entry exists
     * @throws ComponentException if the registry cannot be read
     */
    protected int getFafNumberScope() throws ComponentException
    {
        // A null entry is treated as the missing case. A registry failure instead throws
        // ComponentException to the caller, which is execute.
        RegistryEntry entry = Registry.getInstance().getEntry("CMA Settings/FAFNumberScope");
        if (entry != null)
        {
            // The entry is converted with intValue, so the registry text must hold a whole number.
            return entry.intValue();
        }
        else
        {
            // read of number scope failed, use default
            _log.warning("No registry entry found for '/CMA Settings/FAFNumberScope'");
            // Fallback scope of 1, returned after a warning is logged, so execute can still report
            // a value.
            return 1;
        }
    }

    /**
     * Gets the default dirnum search result set size
     *
     * @return the default search result set size
     */
    protected int getDefaultDirnumSearchResultSetSize()
    {
        // first try to get value from DirNum hierarchy
        int iResultSetSize = 50;
        // On success this replaces the initial 50. If getEntry returns null, calling intValue on
        // it throws NullPointerException, which the catch below handles like any other read
        // failure.
        try {
            iResultSetSize = (Registry.getInstance().getEntry("/CMS Settings/Resource Settings/Directory Number Search/DefaultResultSetSize")).intValue();
        }
        catch (Exception t)
        {
            // problem reading registry entry? -> default to CMS-Settings/ResourceSettings
            if (_log.isLoggable(Level.INFO))
            {
                _log.info("No registry entry found for 'CMS Settings/Resource Settings/Directory Number Search/DefaultResultSetSize\nusing value from global configuration CMS Settings/ResourceSettings/Resource Search/DefaultResultSetSize");
            }

            try {
                // The second lookup uses the general resource search size, with the same null and
                // failure handling as the first.
                iResultSetSize = (Registry.getInstance().getEntry("/CMS Settings/Resource Settings/Resource Search/DefaultResultSetSize")).intValue();
            }
            catch (Exception t2)
            {
                // problem reading registry entry? -> default to final fallback
                if (_log.isLoggable(Level.INFO))
                {
                    _log.info("No registry entry found for 'CMS Settings/ResourceSettings/Resource Search/DefaultResultSetSize\nDefault size of 50 used instead");
                }

                // The final fallback: with neither entry present, both lookups throw and the
                // method returns 50, so it never throws and always yields a number.
                iResultSetSize = 50;
            }
        }

        // This returns the directory number value if readable, else the general resource value,
        // else 50.
        return iResultSetSize;
    }


    /**
     * Reads the extended contribution list parameter handling flag,
     * falling back to "false" if the entry is missing or unreadable.
     */
    protected String lookupIsExtendedContributionListParameterHandling()
    {
        // Each path below assigns a value, so the method never returns the initial null on its
        // own.
        String lRetVal = null;

        RegistryEntry lEntry = null;

        try
        {
            // This is an absolute registry path, looked up fresh on every call.
            lEntry = Registry.getInstance().getEntry("/CMS Settings/ExtendedContributionListParameterHandling");

            if (lEntry != null)
            {
                // The stored text is returned unchanged; it is not checked to be true or false.
                lRetVal = lEntry.getValue();
            }
            else
            {
                // A missing entry reads as the string false, the same as a failed read.
                lRetVal = Boolean.FALSE.toString();
            }
        }
        catch (ComponentException e)
        {
            // Only ComponentException is mapped to false. Any other runtime exception from the
            // registry propagates to execute.
            lRetVal = Boolean.FALSE.toString();
        }

        return lRetVal;
    }

    /**
     * Synchronized so that concurrent first calls create, and therefore register, only one
     * instance. Later calls return the cached instance.
     */
    public static synchronized SystemSettingRead getInstance()
    {
        if(_instance == null)
        {
            _instance = new SystemSettingRead();
        }
       return _instance;
    }

    /* (non-Javadoc)
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
     */
    public void initialize() {
        // Registers this object as the implementation of SYSTEM_SETTING.READ version CMD_1_0.
        // Because the constructor calls this method, an override in a subclass runs before that
        // subclass's own field initializers.
        registerCommandImplementation
        (COMMAND_NAME, "CMD_1_0", this);
    }

}
