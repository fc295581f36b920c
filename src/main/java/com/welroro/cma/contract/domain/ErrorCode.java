/*
 * Collects the string keys that code passes when raising exceptions, grouped into
 * contract-creation and contract-deletion errors. Each constant is only a key and holds no message
 * text. Callers and message tables must match the literal value, not the constant's name.
 */
package com.welroro.cma.contract.domain;

/**
 * Return codes for CMS exceptions.
 */
public class ErrorCode
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/ErrorCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Errors that may occur at contract creation.
     */
    public static final String RC_CONTRACT_NOT_FOUND = "CMS.RC6700";
    /**
     * Unlike most keys here, this one has no CMS. prefix, so anything matching on it must use the
     * bare form.
     */
    public static final String RC_CONTRACT_NOT_FOUND_IN_CONTEXT = "RC6500";
    public static final String RC_UOM_NOT_FOUND = "CMS.RC6761";
    public static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";
    public static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";
    /**
     * Suffixed keys mark narrower cases. RC6703 is the plain service-not-found key and RC6703-001
     * is its rate-plan variant, so the two must not be swapped.
     */
    public static final String RC_SERVICE_NOT_FOUND_IN_RATE_PLAN = "CMS.RC6703-001";
    public static final String RC_SERVICEPKG_NOT_FOUND_IN_RATEPLAN = "CMS.RC6704-001";
    /**
     * Some keys are dotted descriptive names rather than numeric codes, and both forms are used
     * side by side.
     */
    public static final String RC_CONTRACT_TYPE_NOT_FOUND = "CMS.Contract.ContractTypeNotFound";
    public static final String RC_RATE_PLAN_NOT_FOUND = "CMS.RC6705";
    public static final String RC_LANGUAGE_NOT_FOUND = "CMS.RC6722";
    public static final String RC_CURRENCY_CODE_NOT_FOUND = "CMS.RC6702";
    public static final String RC_CURRENCY_NOT_FOUND = "CMS.RC6762";
    public static final String RC_COMPOSITE_PRODUCT_INVALID = "CMS.RC6000";
    public static final String RC_INVALID_RATE_PLAN_TYPE = "CMA.Contract.InvalidRatePlanType";
    public static final String RC_PARTY_ROLE_NOT_ASSIGNED = "CMS.Contract.SecondContractHolder.PartyRoleNotAssigned";
    public static final String RC_REASON_NOT_FOUND = "CMS.RC6707";
    public static final String RC_INVALID_ACTION = "CMS.RC6298";
    public static final String RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED = "CMS.RC6600";
    public static final String RC_CONTRACT_NO_MSISDN = "CMA.Contract.NoMSISDN";
    public static final String RC_INVALID_BALANCE_SERVICE = "CMA.Contract.InvalidBalanceService";
    public static final String RC_INVALID_PURPOSE = "CMA.Contract.Balance.InvalidPurpose";
    /**
     * This balance key uses the CMS prefix while the neighbouring balance keys use CMA, so each
     * literal must be copied exactly.
     */
    public static final String RC_INVALID_VALUE = "CMS.Contract.Balance.InvalidValue";
    public static final String RC_AMBIGUOUS_EXPIRY_DATE = "CMA.Contract.Balance.AmbiguousExpiryDate";
    public static final String RC_AMBIGUOUS_SUPERVISION_EXPIRY_DATE = "CMA.Contract.Balance.AmbiguousSupervisionExpiryDate";
    public static final String RC_AMBIGUOUS_SERVICE_FEE_EXPIRY_DATE = "CMA.Contract.Balance.AmbiguousServiceFeeExpiryDate";
    public static final String RC_NO_EXPLICIT_HLR_SERVICE_SUBSCRIPTION = "CMA.Contract.Template.NoExplicitHLRServiceSubscription";
    public static final String RC_NO_CORE_AUTHORITY_CLASS = "CMS.RC3033";
    /**
     * Carries the RC2002 base with a -001 suffix; the bare base code is not defined in this class.
     */
    public static final String RC_PARAMETER_VALUE_OUT_OF_RANGE = "CMS.RC2002-001";
    public static final String RC_USER_NOT_ALLOWED_FOR_TEMPLATES = "CMS.RC6601";
    public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";
    public static final String RC_CHANGE_SERVICE_NOT_ALLOWED = "CMA.Contract.ChangeServiceNotAllowed";
    public static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018"; 
    //Balance transfer account group
    public static final String RC_ACCOUNT_GROUP_NOT_FOUND = "CMA.AccountGroupNotFound";
    /**
     * The balance-transfer reference keys start here, and each ends in NotFound for the reference
     * type it names.
     */
    public static final String RC_PROMOTION_PLAN_NOT_FOUND = "CMA.PromotionPlanNotFound";
    public static final String RC_TRANSACTION_TYPE_NOT_FOUND = "CMA.TransactionTypeNotFound";
    public static final String RC_TRANSACTION_CODE_NOT_FOUND = "CMA.TransactionCodeNotFound";
    public static final String RC_REFILL_OPTION_NOT_FOUND = "CMA.RefillOptionNotFound";
    public static final String RC_REFILL_PROFILE_NOT_FOUND = "CMA.RefillProfileNotFound";
    public static final String RC_NO_EXPLICIT_CONTRACT_MODIFICATION = "CMA.Contract.ExplicitModificationNotAllowed";
    // new CMA classes
    public static final String RC_COMMUNITY_NOT_FOUND = "CMA.CommunityNotFound";
    /**
     * Two distinct keys cover this reference: one for a value that is not found and one for a
     * value that is mandatory.
     */
    public static final String RC_ENDOFCALLNOTIFICATION_NOT_FOUND = "CMA.EndOfCallNotificationNotFound";
    public static final String RC_ENDOFCALLNOTIFICATION_MANDATORY = "CMA.Contract.EndOfCallNotificationMandatory";
    public static final String RC_ACCOUNTHOMEREGION_NOT_FOUND = "CMA.AccountHomeRegionNotFound";
    public static final String RC_INVALID_CREDIT_CLEARENCE_DATE = "CMA.Contract.CreditClearanceDate.Invalid";
    public static final String RC_INVALID_SERVICE_REMOVAL_DATE = "CMA.Contract.ServiceRemovalDate.Invalid";

    /**
     * Distinct from the literal key CMA.DatabaseInconsistent, which the template creation visitor
     * throws when no active-state reasons exist; the two keys are not interchangeable.
     */
    public static final String RC_DATABASE_INCONSISTENT = "CMS.RC2017";

    /**
     * Errors that may occur at contract deletion.
     */
    public static final String RC_INVALID_REASON = "RC6004-003";

}
