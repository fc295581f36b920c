/*
 * Handles the write command for booking requests, which are one-off or periodic charges and
 * credits kept against a customer or contract. The execute method reads the command input, finds
 * the customer, contract, product element, chargeable event and optional accounting references,
 * then branches on ACTION_CODE. Update changes an existing request through
 * handleBookingRequestUpdate. Insert creates an invoice credit, call-record credit, service debit
 * or free-unit request through the booking request administrator. Delete removes the matching
 * requests. Validity dates are handled one way for CMD_2_0 and CMD_3_0 and another way for newer
 * versions, and free-unit inserts also run a stored procedure.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.services;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestAdministrator;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForCallRecord;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestForFreeUnitI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForCallRecordI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForInvoiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStatus;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.BillingContractLock;
import com.welroro.Contract.bscs_core.ReratingContractLock;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.ProductElementHandle;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductSettings;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.SettingsFactory;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ObjectLevelReadQuery;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.eclipse.persistence.sessions.server.ClientSession;

/**
 * Each construction calls initialize, which registers this object as the implementation of
 * BOOKING_REQUEST.WRITE for CMD_2_0, CMD_3_0 and CMD_4_0. Shared state lives in the static
 * _instance returned by getInstance; all request data stays in local variables of execute, so
 * concurrent calls share no per-request fields here.
 */
public class BookingRequestWrite extends CMSManagementService implements DomainServiceAdapter {
    ////
    //// Public
    ////

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/" + 
            "BookingRequest/bscs_core/services/" + 
            "BookingRequestWrite.java, , 4.31.37, 4.31.37, " +
            "@@4.31.37, 17-Jun-2021 \"";
    ////
    //// Protected
    ////
    protected static volatile BookingRequestWrite _instance;

    /**
     * Command name under which initialize registers every supported version.
     */
    protected static final String COMMAND_NAME = "BOOKING_REQUEST.WRITE";
    /**
     * The RC_ constants are message keys passed to ComponentException. The thrown error takes the
     * key's text, with the Object[] arguments filled in where a message has parameters.
     */
    protected static final String RC_CUSTOMER_IS_NOT_CONTRACT_OWNER = "RC6012-001";
    protected static final String RC_PARAMETER_MISSING = "RC2013";
    protected static final String RC_DATE_NOT_IN_PAST = "RC6297";
    protected static final String RC_CREDIT_CALL_NOTALLOWED_FOR_TELECOM_TECHNOLOGY = "RC2500";
    protected static final String RC_ZERO_OR_NEGATIVE_VALUE = "RC2501";
    protected static final String RC_NEGATIVE_VALUE_NOT_ALLOWED = "CMS.BookingRequest.negativeGroupIdNotAllowed";

    protected static final String RC_FEE_TYPE_IS_NOT_COMPATIBLE_WITH_SERVICE_CONFIGURATION = "CMS.BookingRequest.FeeTypeNotCompatibleWithServiceConfig";
    protected static final String RC_FEE_TYPE_IS_NOT_COMPATIBLE_WITH_NUMBER_OF_PERIODS = "CMS.BookingRequest.FeeTypeNotCompatibleWithNoOfPeriods";
    protected static final String RC_UPDATE_NOT_ALLOWED = "CMS.BookingRequest.UpdateNotAllowed";
    protected static final String RC_PERIOD_ZERO_OR_NEGATIVE = "CMS.BookingRequest.PeriodZeroOrNegative";
    /**
     * The CDF_ constants name attributes of the SVL input object; execute tests each with
     * isAttributeSet before reading it, unless the value is mandatory.
     */
    protected static final String CDF_RPCODE = "RPCODE";
    protected static final String CDF_SPCODE = "SPCODE";
    protected static final String CDF_SNCODE = "SNCODE";
    protected static final String CDF_RP_VSCODE = "RP_VSCODE";
    private static final String CDF_VALID_FROM = "VALID_FROM";
    private static final String CDF_PAYER_CS_ID = "PAYER_CUSTOMER_ID";
    /**
     * Allowed-range text shown in CMS.RC2002-001 when a valid-from date does not lie after the
     * customer's activation date, or when the activation date is still in the future.
     */
    private static final String LIMIT_FOR_VALID_FROM =  "> CSACTIVATIONDATE";
    private static final String CDF_NUM_PERIODS = "NUM_PERIODS";
    private static final String CDF_INITIAL_NUMBER_OF_PERIODS = "INITIAL_NUMBER_OF_PERIODS";
    private static final String CDF_NUMBER_OF_CHARGED_PERIODS = "NUMBER_OF_CHARGED_PERIODS";
    private static final String CDF_PERIOD_END_DATE = "PERIOD_END_DATE";
    private static final String CDF_FIRST_PERIOD_PRORATE = "FIRST_PERIOD_PRORATE";
    private static final String CDF_SEQNO = "SEQNO";
    private static final String CDF_AMOUNT = "AMOUNT";

    // GROUP_ID CDF
    protected static final String CDF_GROUP_ID = "GROUP_ID";

    /**
     * Maps the single-character ACTION_CODE values onto the three paths of execute: 'U' update,
     * 'I' insert and 'D' delete.
     */
    public enum ActionMode {
        UPDATE_ACTION('U'), INSERT_ACTION('I'), DELETE_ACTION('D');

        public char _actionMode;

        ActionMode(char pActionMode) {

            _actionMode = pActionMode;
        }

        /**
         * Gives the character compared directly with the char read from ACTION_CODE.
         */
        public char getValue() {

            return _actionMode;
        }
    }

    /**
     * Constructor for BookingRequestWrite.
     */
    public BookingRequestWrite() {

        // Registration happens in the constructor, so every instance created, including the one
        // built lazily by getInstance, registers itself for the three command versions.
        initialize();
    }

    /**
     * Verify whether the pPeriodEndDate specified is valid w.r.t pValidFromDateTime.
     * PeriodEndDate should be any sensible future date or, if validFromDateTime specified, then
     * future to validFrom.
     * 
     * @param pPeriodEndDate
     * @param pValidFromDateTime
     * @return true, if PeriodEndDate is valid else false.
     */
    public boolean isPeriodEndDateValid(SVLDateTime pPeriodEndDate, SVLDateTime pValidFromDateTime) {

        // When a valid-from is given, the end date must lie strictly after it. For example,
        // valid-from 10:00 and end 10:00 on the same day gives false. Without a valid-from, the
        // end must lie after the current system time. A non-null valid-from that is not before the
        // end never reaches the second test, because that test requires a null valid-from.
        if (pValidFromDateTime != null && pValidFromDateTime.before(pPeriodEndDate)) {
            return true;
        }
        else if (pValidFromDateTime == null
                 && pPeriodEndDate.getDateTime().getTime() > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
     *      java.lang.String,java.lang.String,
     *      com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion,
                        SVLObject pInput, SVLObject pOutput) throws ComponentException {
        // Numeric locals start at MIN_VALUE and strings at "" so that later checks such as "> 0"
        // or NullConversion.isNull can tell an absent attribute from a supplied one.
        long pCustomerId = Long.MIN_VALUE;
        long pEventCode = Long.MIN_VALUE;
        // One period is the default. It can become the NUM_PERIODS value, or -1 when only
        // PERIOD_END_DATE is supplied, which marks an open period count.
        int numberOfPeriods = 1;
        boolean pFirstPeriodProrate = false;
        SVLDateTime pPeriodEndDate = null;
        SVLDate pValidFrom = null;
        SVLDateTime pValidFromDateTime = null;
        String pGLCode = "";
        String pGLCodeDisc = "";
        String pGLCodeMin = "";
        String pRemark = "";
        long pSeqNo = Long.MIN_VALUE;
        String pBillFormat = "";
        int pCurrency = Integer.MIN_VALUE;
        long pJobCost = Long.MIN_VALUE;
        long pJobCostDisc = Long.MIN_VALUE;
        long pJobCostMin = Long.MIN_VALUE;
        long p_ba_id = Long.MIN_VALUE;
        String p_ba_code = "";
        String pSerCat_Code = "";
        String pServ_Code = "";
        String pServ_Type = "";
        boolean isOnlyContractOnContext = false;
        // A contract on the context only counts on its own when the input names neither contract
        // nor customer; otherwise the explicit IDs decide.
        AbstractDomainObjectI ado = pContext.getADO();
        if (ado instanceof ContractI) {
            if (!pInput.isAttributeSet("CO_ID") && !pInput.isAttributeSet("CS_ID")) {
                isOnlyContractOnContext = true;
            }

        }

        ContractI contractI = null;
        // get contract
        if (pInput.isAttributeSet("CO_ID") || isOnlyContractOnContext) {
            contractI = getCustomerContractClone(pContext, pInput);

        }

        // The customer is first taken from the service context. A CS_ID in the input overrides it
        // further down.
        OrgNode customer = getCustomerFromContext(pContext);

        // Runs before any fallback to the contract holder. It fails only if there is no CS_ID, no
        // customer on the context and no contract.
        checkCustomer(pInput, customer, contractI);

        if (customer != null) {
            // The customer is switched to its update instance so that changes made through it
            // during this call are written back.
            if (!customer.isCloneForUpdate())
                customer = (OrgNode)customer.getInstanceForUpdate();

        }
        else {
            // With no context customer and no CS_ID, the contract holder becomes the customer. If
            // there is no contract either, customer stays null and the check after CS_ID handling
            // throws CMS.RC2000.
            if (!pInput.isAttributeSet("CS_ID")) {
                if (contractI != null)
                    customer = (OrgNode)contractI.getContractHolderI();
            }

        }

        char pActionCode = getMandatoryCharValue("ACTION_CODE", pInput);

        if ((ActionMode.UPDATE_ACTION.getValue() != pActionCode)
            && (ActionMode.DELETE_ACTION.getValue() != pActionCode)
            && (ActionMode.INSERT_ACTION.getValue() != pActionCode)) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"ACTION_CODE", "I,D,U"});
        }

        // Read without an isAttributeSet test. Later branches test amount for null before using
        // it, except the call-record branch, which relies on its own AMOUNT/AMOUNT_REL check.
        SVLMoney amount = pInput.getMoneyValue("AMOUNT");

        if (pInput.isAttributeSet(CDF_NUM_PERIODS)) {
            numberOfPeriods = pInput.getIntValue(CDF_NUM_PERIODS);
        }

        // An explicit CS_ID replaces whatever customer was found so far with a clone loaded by ID,
        // reported as CMS.RC6701 if it does not exist.
        if (pInput.isAttributeSet("CS_ID")) {
            pCustomerId = pInput.getLongValue("CS_ID");

            // Get the clone object
            customer =
                    getClonedAbstractDomainObjectIByID(OrgNode.class, pCustomerId,
                                                                "CMS.RC6701");
        }
        else {
            if (customer == null) {
                throw new ComponentException("CMS.RC2000", new Object[]{"CS_ID"});
            }
        }

        // Update only needs the customer ID and the SEQNO in handleBookingRequestUpdate; none of
        // the product, fee or date validation below runs for it.
        if (ActionMode.UPDATE_ACTION.getValue() == pActionCode) {
            handleBookingRequestUpdate(pInput, customer.getIDI());

        }
        else {

            // FEE_CLASS and FEE_TYPE are mandatory for both insert and delete, because delete also
            // filters the requests it removes by them.
            int pFee_class = getMandatoryIntValue("FEE_CLASS", pInput);
            long pTmCode = Long.MIN_VALUE;
            long pSpCode = Long.MIN_VALUE;
            long pSnCode = Long.MIN_VALUE;
            long pVsCode = Long.MIN_VALUE;

            // Rate plan, product template, service and version codes are all optional. Each stays
            // Long.MIN_VALUE when absent, which fails every "> 0" test below.
            if (pInput.isAttributeSet(CDF_RPCODE)) {
                pTmCode = pInput.getLongValue(CDF_RPCODE);
            }

            if (pInput.isAttributeSet(CDF_SPCODE)) {
                pSpCode = pInput.getLongValue(CDF_SPCODE);
            }

            if (pInput.isAttributeSet(CDF_SNCODE)) {
                pSnCode = pInput.getLongValue(CDF_SNCODE);
            }

            if (pInput.isAttributeSet(CDF_RP_VSCODE)) {
                pVsCode = pInput.getLongValue(CDF_RP_VSCODE);

            }

            String pFeeType = getMandatoryStringValue("FEE_TYPE", pInput);

            if (pInput.isAttributeSet("EVENT_CODE")) {
                pEventCode = pInput.getLongValue("EVENT_CODE");
            }

            // Relative amount for call-record credits, read unconditionally. Its null form is
            // detected later with NullConversion.isNull.
            double amountRel = pInput.getFloatValue("AMOUNT_REL");

            // The customer's activation date is taken both as date-time and as plain date, for the
            // two generations of command version that validate valid-from differently.
            SVLDateTime customerActivationDateTime =
                    ExchangeFormatFactory.instance()
                                                      .createSVLDateTime(((OrgNodeStatus)customer.getStatusI()).
                                                                         getActivationDateI());

            SVLDate customerActivationDate =
                    ExchangeFormatFactory.instance()
                                                  .createSVLDate(((OrgNodeStatus)customer.getStatusI()).
                                                                 getActivationDateI());


            if (pInput.isAttributeSet(CDF_VALID_FROM)) {
                // Newer versions reject only a valid-from strictly before activation, so a
                // valid-from equal to activation passes. CMD_2_0 and CMD_3_0 also reject a date
                // equal to the activation date.
                if (versionNewerThan3(pCommandVersion)) {
                    pValidFromDateTime = pInput.getDateTimeValue(CDF_VALID_FROM);
                    if (pValidFromDateTime.before(customerActivationDateTime)) {
                        throw new ComponentException("CMS.RC2002-001",
                                                     new Object[]{CDF_VALID_FROM,
                                                                  LIMIT_FOR_VALID_FROM});
                    }
                }
                else {
                    pValidFrom = pInput.getDateValue(CDF_VALID_FROM);
                    if (pValidFrom.before(customerActivationDate) || pValidFrom.equals(customerActivationDate)) {
                        throw new ComponentException("CMS.RC2002-001",
                                                     new Object[]{CDF_VALID_FROM,
                                                                  LIMIT_FOR_VALID_FROM});
                    }

                }
            }


            // FIRST_PERIOD_PRORATE and PERIOD_END_DATE are used only when the add-on charges
            // license is present. Without it, both inputs are ignored without an error.
            if ((pInput.isAttributeSet(CDF_FIRST_PERIOD_PRORATE) ||
                 pInput.isAttributeSet(CDF_PERIOD_END_DATE)) &&
                LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CHARGES_FOR_ADD_ONS.getName())) {
                if (pInput.isAttributeSet(CDF_FIRST_PERIOD_PRORATE))
                    pFirstPeriodProrate = getBooleanValue(CDF_FIRST_PERIOD_PRORATE, pInput);
                if (pInput.isAttributeSet(CDF_PERIOD_END_DATE)) {
                    SVLDateTime lPeriodEndDate = pInput.getDateTimeValue(CDF_PERIOD_END_DATE);
                    // pValidFromDateTime is set only for newer versions, so for CMD_2_0 and
                    // CMD_3_0 the end date is compared with the current time instead of the
                    // supplied valid-from.
                    if (!isPeriodEndDateValid(lPeriodEndDate, pValidFromDateTime))
                        throw new ComponentException("CMS.RC2002-001",
                                                     new Object[]{CDF_PERIOD_END_DATE,
                                                                  ">= " + CDF_VALID_FROM});
                    pPeriodEndDate = lPeriodEndDate;
                    // An explicit NUM_PERIODS wins over the end date. Without it, -1 marks the
                    // count as open, which lets fee type R pass its period check below and keeps
                    // the insert branches from setting a period count.
                    if (!pInput.isAttributeSet(CDF_NUM_PERIODS)) {
                        numberOfPeriods = -1;
                    }
                }
            }

            // Optional general ledger codes and remark stay "" when absent; the lookups and
            // setters further down skip them through NullConversion.isNull.
            if (pInput.isAttributeSet("GLCODE"))
                pGLCode = pInput.getStringValue("GLCODE");
            if (pInput.isAttributeSet("GLCODEDISC"))
                pGLCodeDisc = pInput.getStringValue("GLCODEDISC");
            if (pInput.isAttributeSet("GLCODEMIN"))
                pGLCodeMin = pInput.getStringValue("GLCODEMIN");
            if (pInput.isAttributeSet("REMARK"))
                pRemark = pInput.getStringValue("REMARK");

            if (pInput.isAttributeSet(CDF_SEQNO)) {
                pSeqNo = pInput.getLongValue(CDF_SEQNO);
            }
            if (pInput.isAttributeSet("BILL_FORMAT")) {
                pBillFormat = pInput.getStringValue("BILL_FORMAT");
            }
            if (pInput.isAttributeSet("CURRENCY")) {
                pCurrency = pInput.getIntValue("CURRENCY");
            }
            if (pInput.isAttributeSet("SERVCAT_CODE")) {
                pSerCat_Code = pInput.getStringValue("SERVCAT_CODE");
            }
            if (pInput.isAttributeSet("SERV_CODE")) {
                pServ_Code = pInput.getStringValue("SERV_CODE");
            }
            if (pInput.isAttributeSet("SERV_TYPE")) {
                pServ_Type = pInput.getStringValue("SERV_TYPE");
            }
            if (pInput.isAttributeSet("JOBCOST")) {
                pJobCost = pInput.getLongValue("JOBCOST");
            }
            if (pInput.isAttributeSet("JOBCOSTDISC")) {
                pJobCostDisc = pInput.getLongValue("JOBCOSTDISC");
            }
            if (pInput.isAttributeSet("JOBCOSTMIN")) {
                pJobCostMin = pInput.getLongValue("JOBCOSTMIN");
            }
            if (pInput.isAttributeSet("BILLING_ACCOUNT_ID")) {
                p_ba_id = pInput.getLongValue("BILLING_ACCOUNT_ID");
            }
            if (pInput.isAttributeSet("BILLING_ACCOUNT_CODE")) {
                p_ba_code = pInput.getStringValue("BILLING_ACCOUNT_CODE");
            }
            // Zero and negative fee classes are rejected before FeeClassI.from_int is tried.
            // Values beyond the known classes surface as ArrayIndexOutOfBoundsException and are
            // reported with the same message.
            if (pFee_class <= 0) {
                throw new ComponentException("CMS.RC2002-001",
                                             new Object[]{"FEECLASS",
                                                          "1-5"});
            }

            try {
                FeeClassI.from_int(pFee_class);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ComponentException("CMS.RC2002-001", e,
                                             new Object[]{"FEECLASS",
                                                          "1-5"});
            }

            // 0 stands for "no contract". The owner check and the delete filter only use the
            // contract when this value is greater than 0.
            long pContractId;
            if (contractI != null) {
                pContractId = contractI.getIDI();
            }
            else {
                pContractId = 0;
            }

            // for selection of service and product
            ExpressionBuilder exprBuilder = new ExpressionBuilder();
            Expression expression = null;
            ProductElementI productElement = null;
            PricingElementCategoryI pec = null;
            JobCostI jobCOST = null;
            JobCostI jobCOSTDisc = null;
            JobCostI jobCOSTMin = null;

            // A product element is resolved only when a service code is given. With all three of
            // RPCODE, SPCODE and SNCODE, the handle for that exact combination is read. Otherwise
            // the service template is looked up and matched inside the contract's or customer's
            // composite product.
            if (pSnCode > 0) {
                // All three codes must be positive for the exact handle lookup. If one is missing,
                // the code falls back to the template search even if the others were supplied.
                if ((pTmCode > 0) && (pSpCode > 0)) {
                    // check relation between tmCode, spCode and snCode
                    expression = exprBuilder.get("_tmCode").equal(pTmCode);
                    expression = expression.and(exprBuilder.get("_spCode").equal(pSpCode));
                    expression = expression.and(exprBuilder.get("_snCode").equal(pSnCode));
                    ProductElementHandleI handle =
                        (ProductElementHandleI)AbstractFactory.readQueryObject(ProductElementHandle.class,
                                                                               expression);
                    if (handle == null) {
                        throw new ComponentException("CMS.RC6703-001",
                                                     new Object[]{
                                new Long(pSnCode),
                                new Long(pSpCode),
                                new Long(pTmCode)});
                    }
                    // A positive RP_VSCODE selects that version of the handle, and the version is
                    // kept in ado. Without it, the current released version is used.
                    if (pVsCode > 0) {
                        // retrieve product element
                        if ((ado = handle.getVersionI(pVsCode)) == null) {
                            throw new ComponentException("CMS.RC6703-002",
                                                         new Object[]{
                                    new Long(pSnCode),
                                    new Long(pSpCode),
                                    new Long(pTmCode),
                                    new Long(
                                            pVsCode)});
                        }
                        productElement = (ProductElementI)ado;

                    }
                    else
                        productElement = handle.getCurrentReleasedI();

                }
                else {
                    // try to get Product Element by SN_CODE
                    ProductElementTemplate lServiceTemplate =
                        getAbstractDomainObjectIByID(ProductElementTemplate.class,
                                                                             pSnCode,
                                                                             "CMS.RC6703");
                    // The contract's composite product is preferred. Without a contract, the
                    // customer's OCC product is searched for the first element built from the
                    // template.
                    CompositeProductI vCompProduct;
                    if (contractI != null) {
                        ContractedCompositeProductI vConCompProductI =
                            contractI.getContractedCompositeProductI();
                        vCompProduct = vConCompProductI.getCompositeProductI();

                    }
                    else {
                        vCompProduct = customer.getOCCProductI();
                    }
                    if (vCompProduct != null) {
                        productElement =
                                vCompProduct.getFirstProductElementFromTemplateI(lServiceTemplate);

                        if (productElement == null) {
                            throw new ComponentException("CMS.RC6703-001",
                                                         new Object[]{
                                    new Long(pSnCode), "*", new Long(vCompProduct.getIDI())});
                        }

                    }
                    else {
                        throw new ComponentException("CMS.RC6705",
                                                     new Object[]{NullConversion.getNullObject(Long.class)});
                    }
                }

                // The found element is refreshed so that its frequency indicator and pricing
                // elements are read from the database and not from a cached copy.
                if (!NullConversion.isNull(productElement)) {
                    productElement.refreshObject();
                }
                // Unless a product setting allows overwriting, a service whose frequency indicator
                // is 'O' accepts only fee type N. For example, FEE_TYPE R against such a service
                // is rejected.
                if (!ProductSettings._Occ_Bill_X_Times_Always_Allow_Overwrite) {
                    if ('O' == productElement.getFrequencyIndicatorI()) {

                        if (!"N".equalsIgnoreCase(pFeeType))
                            throw new ComponentException("CMS.BookingRequest.FeeTypeNotCompatibleWithServiceConfig",
                                                         new Object[]{pFeeType,
                                                                      productElement.getFrequencyIndicatorI()});
                    }
                }
                // These period rules run only when SNCODE was given. N requires exactly one
                // period, so NUM_PERIODS 3 with N fails. R fails for 1 or less, except for the -1
                // produced by a period end date without NUM_PERIODS.
                if ("N".equalsIgnoreCase(pFeeType) && numberOfPeriods != 1) {

                    throw new ComponentException("CMS.BookingRequest.FeeTypeNotCompatibleWithNoOfPeriods",
                                                 new Object[]{pFeeType, numberOfPeriods});
                }
                // R needs more than one period; -1 stands for a period end date without NUM_PERIODS
                if ("R".equalsIgnoreCase(pFeeType) && numberOfPeriods <= 1
                    && numberOfPeriods != -1) {

                    throw new ComponentException("CMS.BookingRequest.FeeTypeNotCompatibleWithNoOfPeriods",
                                                 new Object[]{pFeeType, numberOfPeriods});
                }
            }

            // The payment-responsible customer is used as the account of invoice credits and
            // supplies the last bill date for deletes.
            OrgNode payR_clone = (OrgNode)customer.getPaymentResponsibleI();

            ChargeableEventI chv = null;
            // check customer
            if (pContractId > 0) {
                // pContractId is positive only when contractI exists. The contract holder's ID
                // must then equal the resolved customer's ID, which catches a CS_ID that names
                // someone other than the contract owner.
                if (contractI != null)
                    if (contractI.getContractHolderI().getIDI() != customer.getIDI()) {
                        throw new ComponentException(RC_CUSTOMER_IS_NOT_CONTRACT_OWNER,
                                                     new Object[]{
                                new Long(customer.getIDI()), customer.getPublicKeyI(),
                                new Long(pContractId), contractI.getPublicKeyI()});
                    }
            }

            // event
            if (pEventCode > 0) {
                // With an explicit event code, the event must exist. It then either supplies the
                // product element or is checked against the element already found.
                chv =
                        (ChargeableEvent)getAbstractDomainObjectIByID(ChargeableEvent.class,
                                                                      pEventCode,
                                                                      "FUNC_FRMWK_SRV.id0041");

                // When no element was found, the first service mapped to the event is searched in
                // the composite product. An event with no services leaves productElement null.
                if (productElement == null) {
                    CompositeProductI vCompProduct;
                    if (contractI != null) {
                        ContractedCompositeProductI vConCompProductI =
                            contractI.getContractedCompositeProductI();
                        vCompProduct = vConCompProductI.getCompositeProductI();
                    }
                    else {
                        vCompProduct = customer.getOCCProductI();
                    }
                    if (vCompProduct != null) {
                        Vector<ServiceI> lServicesI = chv.getServicesI();

                        if (!lServicesI.isEmpty()) {
                            productElement =
                                    vCompProduct.getFirstProductElementFromTemplateI(lServicesI.get(0));

                            if (productElement == null) {
                                throw new ComponentException("CMS.RC6703-001",
                                                             new Object[]{
                                        new Long(pSnCode), "*", new Long(vCompProduct.getIDI())});
                            }
                            productElement.refreshObject();
                        }

                    }
                }
                else {
                    // check if selected service is within list of services from event
                    Vector<ServiceI> vEventServices = chv.getServicesI();
                    // An element found from SNCODE must belong to one of the event's services; a
                    // mismatch is reported as CMS.RC9001-003.
                    if (!vEventServices.contains(productElement.getProductElementTemplateI())) {
                        // error
                        throw new ComponentException("CMS.RC9001-003",
                                                     new Object[]{"Eventcode " + pEventCode +
                                                                  " does not map SNcode " + pSnCode +
                                                                  " in MPULKEXN"});
                    }
                }

            }
            else {
                // take the first chargeable event of the service
                if (productElement != null) {
                    // Without EVENT_CODE, the event defaults to the first chargeable event of the
                    // element's service. It stays null if the template is not a service or has no
                    // events.
                    ProductElementTemplateI prodElemTempl = productElement.getProductElementTemplateI();
                    if (prodElemTempl instanceof ServiceI) {
                        ServiceI service = (ServiceI)prodElemTempl;
                        Vector<ChargeableEventI> eventList = service.getChargeableEventsI();
                        if (!eventList.isEmpty()) {
                            chv = eventList.get(0);
                        }
                    }
                }
            }

            // pricing element category
            if (!NullConversion.isNull(pSerCat_Code) && !NullConversion.isNull(pServ_Code) &&
                !NullConversion.isNull(pServ_Type)) {
                // A pricing element category is read only when all three of SERVCAT_CODE,
                // SERV_CODE and SERV_TYPE are given. A query that matches nothing leaves pec null,
                // and no category is then set.
                Expression exprGl = exprBuilder.get("_serviceCategoryCode").equal(pSerCat_Code);
                exprGl = exprGl.and(exprBuilder.get("_serviceCode").equal(pServ_Code));
                exprGl = exprGl.and(exprBuilder.get("_serviceType").equal(pServ_Type));
                pec =
                        (PricingElementCategoryI)AbstractFactory.readQueryObject(PricingElementCategory.class,
                                                                                 exprGl);
            }

            // job cost
            if (pJobCost > 0) {
                // Each job cost reference is loaded only for a positive ID, and an unknown ID
                // raises FUNC_FRMWK_SRV.id0041. The same error key is used for the general ledger
                // accounts below.
                jobCOST =
                        (JobCost)getAbstractDomainObjectIByID(JobCost.class, pJobCost,
                                                              "FUNC_FRMWK_SRV.id0041");
            }
            if (pJobCostDisc > 0) {
                jobCOSTDisc =
                        (JobCost)getAbstractDomainObjectIByID(JobCost.class, pJobCostDisc,
                                                              "FUNC_FRMWK_SRV.id0041");
            }
            if (pJobCostMin > 0) {
                jobCOSTMin =
                        (JobCost)getAbstractDomainObjectIByID(JobCost.class, pJobCostMin,
                                                              "FUNC_FRMWK_SRV.id0041");
            }

            // gl accounts
            GeneralLedgerAccountI glAccount = null;
            GeneralLedgerAccountI glAccountDisc = null;
            GeneralLedgerAccountI glAccountMin = null;

            // Ledger accounts are looked up by their code as the key, one for the main amount, one
            // for the discount and one for the minimum commitment.
            if (!NullConversion.isNull(pGLCode)) {
                glAccount =
                        getAbstractDomainObjectI(GeneralLedgerAccount.class,
                                                                        new Serializable[]{pGLCode},
                                                                        "FUNC_FRMWK_SRV.id0041");
            }
            if (!NullConversion.isNull(pGLCodeDisc)) {
                glAccountDisc =
                        getAbstractDomainObjectI(GeneralLedgerAccount.class,
                                                                        new Serializable[]{pGLCodeDisc},
                                                                        "FUNC_FRMWK_SRV.id0041");
            }
            if (!NullConversion.isNull(pGLCodeMin)) {
                glAccountMin =
                        getAbstractDomainObjectI(GeneralLedgerAccount.class,
                                                                        new Serializable[]{pGLCodeMin},
                                                                        "FUNC_FRMWK_SRV.id0041");
            }

            // billing account
            BillingAccountI billAcc = null;
            // Either the ID or the code is enough to select a billing account; both are passed to
            // the lookup as they stand.
            if (p_ba_id > 0 || !NullConversion.isNull(p_ba_code)) {
                // get billing account
                billAcc = BillingAccount.getClonedObjectFromKeyI(p_ba_code, p_ba_id);
            }

            if (ActionMode.INSERT_ACTION.getValue() == pActionCode) {

                // Every insert variant is created through this administrator. When the order
                // trailer license is present, the group ID is set on the administrator before the
                // create call.
                BookingRequestAdministratorI admin =
                    AdministratorFactory.getInstance().getBookingRequestAdministrator();
                // With the license, a GROUP_ID that is set must not be negative. An absent
                // GROUP_ID is read as Long.MIN_VALUE, which skips the check and is still handed to
                // setGroupId. Without the license, supplying GROUP_ID at all is an error.
                if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName())) {
                    Long groupIdValue = pInput.getLongValue(CDF_GROUP_ID);
                    if (!groupIdValue.equals(Long.MIN_VALUE) && groupIdValue < 0) {
                        throw new ComponentException(RC_NEGATIVE_VALUE_NOT_ALLOWED,
                                                     new Object[]{CDF_GROUP_ID});
                    }
                    admin.setGroupId(groupIdValue);
                }
                else if (pInput.isAttributeSet(CDF_GROUP_ID)) {
                    throw new ComponentException("FUNC_FRMWK_SRV.id1104", new Object[]{CDF_GROUP_ID,
                                                                                       LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName()});
                }
                if (pFee_class == FeeClassI._credit_request_invoice) {
                    // create dynamic credit
                    long pInvoiceId = getMandatoryLongValue("IV_ID", pInput);
                    // Invoice credits are booked against the payment-responsible customer, not the
                    // resolved customer, and need the mandatory IV_ID of the invoice.
                    CreditRequestForInvoiceI crfi =
                        admin.createBookingRequestForInvoiceI(productElement, payR_clone,
                                                              contractI, numberOfPeriods,
                                                              pInvoiceId);

                    // jobcost, gl accounts
                    if (jobCOST != null) {
                        crfi.setJobCostI(jobCOST);
                    }
                    if (jobCOSTDisc != null) {
                        crfi.setJobCostDiscI(jobCOSTDisc);
                    }
                    if (jobCOSTMin != null) {
                        crfi.setJobCostMinComI(jobCOSTMin);
                    }

                    // The -1 open count and any other non-positive count leave the period count as
                    // set at creation. For fee type N it is forced to 1 further down anyway.
                    if (numberOfPeriods > 0) {
                        crfi.setNumberOfPeriodsI(numberOfPeriods);
                        crfi.setInitialNumberOfPeriodsI(numberOfPeriods);
                    }
                    if (pFirstPeriodProrate) {
                        crfi.setFirstPeriodProrateI(pFirstPeriodProrate);
                    }
                    if (pPeriodEndDate != null) {
                        crfi.setEndDatePeriodI(pPeriodEndDate.getTime());
                    }


                    // The given amount overrides the defined pricing type, and its currency is
                    // taken from the money value itself.
                    if (amount != null) {
                        crfi.setAmountForDefinedPricingTypeI(amount.getAmount());
                        CurrencyI curr = getCurrency(amount);
                        crfi.setCurrencyI(curr);
                    }

                    // set validFrom
                    int loiSystemDate = ServerTime.getCurrentDateAsInt();
                    // Newer versions store a full timestamp and also set the payer customer. Older
                    // versions store only the integer date.
                    if (versionNewerThan3(pCommandVersion)) {
                        if (pValidFromDateTime != null) {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(pValidFromDateTime.getDateTime());
                            // A valid-from earlier than today is rejected as RC6297. For example,
                            // yesterday's date fails, while an earlier time on today's date passes
                            // because only the date part is compared.
                            if (loiInputDate < loiSystemDate) {
                                throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                             new Object[]{CDF_VALID_FROM,
                                                                          pValidFromDateTime});
                            }
                            // timestamp
                            crfi.setValidFromDateI(CAASTimeConverter.toCAASTime(pValidFromDateTime.getDateTime()));
                        }
                        else {
                            // Without a valid-from, the request starts now. This is refused if the
                            // customer's activation date still lies in the future.
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(customerActivationDateTime.getDateTime());
                            if (loiInputDate > loiSystemDate) {
                                throw new ComponentException("CMS.RC2002-001",
                                                             new Object[]{CDF_VALID_FROM,
                                                                          LIMIT_FOR_VALID_FROM});
                            }
                            // current timestamp
                            crfi.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
                        }
                        // payer customer, if specified, otherwise the account owner
                        if (pInput.isAttributeSet(CDF_PAYER_CS_ID)) {
                            long payerCustomerId = pInput.getLongValue(CDF_PAYER_CS_ID);
                            crfi.setPayerCustomerId(payerCustomerId);
                        }
                        else {
                            crfi.setPayerCustomerId(((OrgNode)crfi.getAccountOwnerI()).getCustomerIdI());
                        }
                    }
                    else if (pValidFrom != null) {
                        // CMD_2_0 and CMD_3_0 store the converted date itself as valid-from, after
                        // the same not-in-the-past check.
                        int loiInputDate = CAASDateConverter.toCAASDate(pValidFrom.getDate());
                        if (loiInputDate < loiSystemDate) {
                            throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                         new Object[]{CDF_VALID_FROM, pValidFrom});
                        }
                        crfi.setValidFromDateI(loiInputDate);
                    }
                    else {
                        // Older versions without a valid-from store today's date as an integer,
                        // not a timestamp as the newer versions do.
                        int loiInputDate =
                            CAASDateConverter.toCAASDate(customerActivationDate.getDate());
                        if (loiInputDate > loiSystemDate) {
                            throw new ComponentException("CMS.RC2002-001",
                                                         new Object[]{CDF_VALID_FROM,
                                                                      LIMIT_FOR_VALID_FROM});
                        }
                        crfi.setValidFromDateI(ServerTime.getCurrentDateAsInt());
                    }

                    if (glAccount != null) {
                        crfi.setGeneralLedgerAccountI(glAccount);
                    }
                    if (glAccountDisc != null) {
                        crfi.setGeneralLedgerAccountDiscI(glAccountDisc);
                    }
                    if (glAccountMin != null) {
                        crfi.setGeneralLedgerAccountMinComI(glAccountMin);
                    }
                    if (pec != null) {
                        crfi.setPricingElementCategoryI(pec);
                    }
                    // The fee type is set last for this variant, so for N it resets the period
                    // counts to 1 even if NUM_PERIODS had set more. The N rule above, however, has
                    // already rejected such input when SNCODE was given.
                    if (!NullConversion.isNull(pFeeType)) {
                        crfi.setFeeTypeI(pFeeType);

                        // a non-recurring fee has exactly one period
                        if ("N".equals(pFeeType)) {
                            crfi.setNumberOfPeriodsI(1);
                            crfi.setInitialNumberOfPeriodsI(1);
                        }
                    }
                    // set Billing Account, if specified
                    if (null != billAcc) {
                        crfi.setBillingAccountI(billAcc);
                    }
                    if (!NullConversion.isNull(pRemark)) {
                        crfi.setRemarkI(pRemark);
                    }
                    if (!NullConversion.isNull(pBillFormat)) {
                        crfi.setBillFormatI(pBillFormat);
                    }

                }
                else if (pFee_class == FeeClassI._credit_request_callrecord) {
                    // check Telecom technology
                    if (!isCallRecordRequestAllowed(contractI)) {
                        throw new ComponentException(RC_CREDIT_CALL_NOTALLOWED_FOR_TELECOM_TECHNOLOGY);
                    }
                    // Call-record credits require a contract whose telecom technology supports
                    // crediting a call, and a resolved product element; otherwise the codes are
                    // reported as not found.
                    checkServiceAvailability(pInput, productElement);

                    // The record to credit is identified by its ID, sub ID, base part ID and
                    // charge part ID, all mandatory for this fee class.
                    long pRecordId = getMandatoryLongValue("RECORD_ID", pInput);
                    int pRecordSubId = getMandatoryIntValue("RECORD_SUB_ID", pInput);
                    int pBasePartId = getMandatoryIntValue("BASE_PART_ID", pInput);
                    int pChargePartId = getMandatoryIntValue("CHARGE_PART_ID", pInput);

                    // either an absolute or a relative amount is needed
                    if (!pInput.hasValue("AMOUNT") && !pInput.hasValue("AMOUNT_REL")) {
                        throw new ComponentException(RC_PARAMETER_MISSING,
                                                     new Object[]{"AMOUNT / AMOUNT_REL"});
                    }
                    // A set AMOUNT_REL makes the credit relative. It must be strictly positive, so
                    // 0 or -5 is rejected. The absolute amount and its currency are then not
                    // passed to the create call.
                    boolean isRel = !NullConversion.isNull(amountRel);
                    if (isRel && (amountRel <= 0)) {
                        throw new ComponentException(RC_ZERO_OR_NEGATIVE_VALUE);
                    }

                    // RERATE_SEQNO
                    int recordSeqno = Integer.MIN_VALUE;
                    // The mandatory rerate sequence number is checked in checkRerateType, which
                    // rejects odd values and records that have been rerated again.
                    recordSeqno = getMandatoryIntValue("RERATE_SEQNO", pInput);

                    // check if contract is not locked
                    if (contractI == null)
                        throw new ComponentException(RC_PARAMETER_MISSING,
                                                     new Object[]{"CO_ID"});

                    // Both contract locks are refreshed and locked without waiting. If another
                    // transaction holds the rows, the DatabaseException leaves them null, and the
                    // request fails as CMS.Contract.IsLocked instead of blocking.
                    ReratingContractLock reratingLock = contractI.getReratingLock();
                    BillingContractLock billingLock = contractI.getBillingLock();
                    // lock the contract explicitly against rerating and billing
                    try {
                        UnitOfWork uow =
                            TransactionContext.getCurrent().getUnitOfWork();
                        reratingLock =
                                (ReratingContractLock)uow.refreshAndLockObject(reratingLock,
                                                                               ObjectLevelReadQuery.LOCK_NOWAIT);
                        billingLock =
                                (BillingContractLock)uow.refreshAndLockObject(billingLock,
                                                                              ObjectLevelReadQuery.LOCK_NOWAIT);
                    } catch (DatabaseException dbe) {
                        // the locks could not be obtained
                        reratingLock = null;
                        billingLock = null;
                    }

                    // A billing lock that could be taken but is flagged as locked also refuses the
                    // credit, so no credit is written while billing is marked as running on the
                    // contract.
                    if (reratingLock == null
                        || billingLock == null || billingLock.isLocked())
                        throw new ComponentException("CMS.Contract.IsLocked");

                    // check provided record
                    checkRerateType(pContext, customer.getIDI(), pRecordId, pRecordSubId,
                                    recordSeqno);
                    // a rerate sequence number of 0 is passed on as NULL value
                    recordSeqno = recordSeqno == 0 ? Integer.MIN_VALUE : recordSeqno;

                    // Record_summary_id
                    long recordSummaryId = Long.MIN_VALUE;
                    // RECORD_SUMMARY_ID is optional and stays Long.MIN_VALUE when absent.
                    if (pInput.isAttributeSet("RECORD_SUMMARY_ID")) {
                        recordSummaryId = getLongValue("RECORD_SUMMARY_ID", pInput);
                    }

                    // create dynamic credit

                    CreditRequestForCallRecordI cdCdr;
                    // The relative flag selects between passing amountRel with no currency and
                    // passing the absolute amount with the currency of the money value.
                    cdCdr =
                            admin.createBookingRequestForCallRecordI(productElement, customer,
                                                                     contractI, numberOfPeriods,
                                                                     pRecordId, pRecordSubId,
                                                                     recordSeqno,
                                                                     recordSummaryId, pBasePartId,
                                                                     pChargePartId,
                                                                     isRel ?
                                                                     amountRel :
                                                                     amount.getAmount(),
                                                                     isRel ?
                                                                     null :
                                                                     getCurrency(amount), isRel);
                    // jobcost, gl accounts
                    if (jobCOST != null)
                        cdCdr.setJobCostI(jobCOST);
                    if (jobCOSTDisc != null)
                        cdCdr.setJobCostDiscI(jobCOSTDisc);
                    if (jobCOSTMin != null)
                        cdCdr.setJobCostMinComI(jobCOSTMin);
                    if (glAccount != null)
                        cdCdr.setGeneralLedgerAccountI(glAccount);
                    if (glAccountDisc != null)
                        cdCdr.setGeneralLedgerAccountDiscI(glAccountDisc);
                    if (glAccountMin != null)
                        cdCdr.setGeneralLedgerAccountMinComI(glAccountMin);

                    if (!NullConversion.isNull(pFeeType))
                        cdCdr.setFeeTypeI(pFeeType);


                    // When the usage fee can be overwritten, the amount is set and a missing
                    // CURRENCY falls back to the home currency. The unconditional setters after
                    // this block run last, so the stored amount and currency end up as the input
                    // amount and its own currency.
                    if (amount != null) {
                        PricingElementI pricingel_Usage = null;
                        pricingel_Usage = productElement.getPricingElementI(PreDefinedChargeTypeI.usage_fee);
                        if (pricingel_Usage != null) {
                            if (pricingel_Usage.isAmountOverwritableI()) {
                                cdCdr.setAmountForDefinedPricingTypeI(amount.getAmount());
                                if (pCurrency <= 0) {
                                    CurrencyI locCurrencyI;
                                    locCurrencyI =
                                            getCurrencyAdminstratorI().getCurrentHomeCurrencyI();
                                    pCurrency = (int)locCurrencyI.getIDI();
                                }
                            }

                            if (pCurrency > 0) {
                                CurrencyI curr =
                                    getCurrencyAdminstratorI().getCurrencyI(pCurrency);
                                cdCdr.setCurrencyI(curr);
                            }
                        }

                        // charge the amount passed via interface irrespective of whether
                        // the usage fee pricing element is overwritable
                        cdCdr.setAmountForDefinedPricingTypeI(amount.getAmount());

                        // Overrides any currency set just above with the one carried by the input
                        // amount.
                        CurrencyI curr = getCurrency(amount);
                        cdCdr.setCurrencyI(curr);
                    }

                    // back-dated requests are rejected: valid from is checked against the current date
                    if (versionNewerThan3(pCommandVersion)) {
                        // For call-record credits without a valid-from, no date is set here,
                        // unlike the other fee classes, which default to the current time.
                        if (pValidFromDateTime != null) {
                            int loiSystemDate = ServerTime.getCurrentDateAsInt();
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(pValidFromDateTime.getDateTime());
                            if (loiInputDate < loiSystemDate) {
                                throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                             new Object[]{CDF_VALID_FROM,
                                                                          pValidFromDateTime.getDateTime()});
                            }
                            // timestamp
                            cdCdr.setValidFromDateI(CAASTimeConverter.toCAASTime(pValidFromDateTime.getDateTime()));
                        }
                        // payer customer, if specified, otherwise the account owner
                        if (pInput.isAttributeSet(CDF_PAYER_CS_ID)) {
                            long payerCustomerId = pInput.getLongValue(CDF_PAYER_CS_ID);
                            cdCdr.setPayerCustomerId(payerCustomerId);
                        }
                        else {
                            cdCdr.setPayerCustomerId(((OrgNode)cdCdr.getAccountOwnerI()).getCustomerIdI());
                        }
                    }
                    else if (pValidFrom != null) {
                        // Old versions apply the same rule: a past valid-from date is rejected,
                        // and otherwise the integer date is stored.
                        int loiSystemDate = ServerTime.getCurrentDateAsInt();
                        int loiInputDate = CAASDateConverter.toCAASDate(pValidFrom.getDate());
                        if (loiInputDate < loiSystemDate) {
                            throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                         new Object[]{CDF_VALID_FROM,
                                                                      pValidFrom.getDate()});
                        }
                        cdCdr.setValidFromDateI(loiInputDate);
                    }
                    // remark
                    if (!NullConversion.isNull(pRemark))
                        cdCdr.setRemarkI(pRemark);
                    if (!NullConversion.isNull(pBillFormat))
                        cdCdr.setBillFormatI(pBillFormat);

                    if (pec != null) {
                        cdCdr.setPricingElementCategoryI(pec);
                    }
                    // The event may be null when neither EVENT_CODE nor a service event was
                    // available; it is set as found.
                    cdCdr.setChargeableEventI(chv);
                    // set Billing Account, if specified
                    if (null != billAcc) {
                        cdCdr.setBillingAccountI(billAcc);
                    }

                    // call record details
                    CreditRequestForCallRecord creditRequest = (CreditRequestForCallRecord)cdCdr;

                    // The cast to the concrete class is needed because directory number, device
                    // number and call date are set only on CreditRequestForCallRecord, not on its
                    // interface.
                    if (pInput.isAttributeSet("DIRNUM")) {
                        creditRequest.setDirectoryNumber(getStringValue("DIRNUM", pInput));
                    }
                    if (pInput.isAttributeSet("DEVICENUM")) {
                        creditRequest.setDeviceNumber(getStringValue("DEVICENUM", pInput));
                    }
                    if (pInput.isAttributeSet("CALL_DATE")) {
                        Date dateTime = getDateTimeValue("CALL_DATE", pInput).getDateTime();
                        creditRequest.setCallDate(dateTime);
                    }
                    if (pFirstPeriodProrate) {
                        cdCdr.setFirstPeriodProrateI(pFirstPeriodProrate);
                    }
                    if (pPeriodEndDate != null) {
                        cdCdr.setEndDatePeriodI(pPeriodEndDate.getTime());
                    }

                }
                else if ((pFee_class == FeeClassI._debit_request_service_internal) || (pFee_class == FeeClassI._debit_request_service_user)) {

                    // Service debits also require a product element. The fee class value, internal
                    // or user, is passed through as the FeeClassI instance.
                    checkServiceAvailability(pInput, productElement);

                    // The chargeable event chosen above, explicit or the service's first one, is
                    // attached at creation.
                    DebitRequestForServiceI service =
                        admin.createDebitRequestForServiceI(productElement,
                                                                                     customer,
                                                                                     contractI,
                                                                                     numberOfPeriods,
                                                                                     chv,
                                                                                     FeeClassI.from_int(pFee_class));

                    if (jobCOST != null) {
                        service.setJobCostI(jobCOST);
                    }
                    if (jobCOSTDisc != null) {
                        service.setJobCostDiscI(jobCOSTDisc);
                    }
                    if (jobCOSTMin != null) {
                        service.setJobCostMinComI(jobCOSTMin);
                    }
                    // The input amount is applied only if the service's event fee pricing element
                    // exists and can be overwritten; otherwise AMOUNT is ignored for debits.
                    if (amount != null) {
                        PricingElementI lEventPrice =
                            productElement.getPricingElementI(PreDefinedChargeTypeI.event_fee);
                        if (lEventPrice != null && lEventPrice.isAmountOverwritableI()) {
                            service.setAmountForDefinedPricingTypeI(amount.getAmount());
                            CurrencyI curr = getCurrency(amount);
                            service.setCurrencyI(curr);
                        }
                    }

                    // back-dated requests are rejected: valid from is checked against the current date
                    int loiSystemDate = ServerTime.getCurrentDateAsInt();
                    // Same validity rules as invoice credits. Newer versions store a timestamp or
                    // the current time, and older versions store the integer date or today's date.
                    if (versionNewerThan3(pCommandVersion)) {
                        if (pValidFromDateTime != null) {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(pValidFromDateTime.getDateTime());
                            if (loiInputDate < loiSystemDate) {
                                throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                             new Object[]{CDF_VALID_FROM,
                                                                          pValidFromDateTime});
                            }
                            // timestamp
                            service.setValidFromDateI(CAASTimeConverter.toCAASTime(pValidFromDateTime.getDateTime()));
                        }
                        else {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(customerActivationDateTime.getDateTime());
                            if (loiInputDate > loiSystemDate) {
                                throw new ComponentException("CMS.RC2002-001",
                                                             new Object[]{CDF_VALID_FROM,
                                                                          LIMIT_FOR_VALID_FROM});
                            }
                            // current timestamp
                            service.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
                        }
                        // payer customer, if specified, otherwise the account owner
                        if (pInput.isAttributeSet(CDF_PAYER_CS_ID)) {
                            long payerCustomerId = pInput.getLongValue(CDF_PAYER_CS_ID);
                            service.setPayerCustomerId(payerCustomerId);
                        }
                        else {
                            service.setPayerCustomerId(((OrgNode)service.getAccountOwnerI()).getCustomerIdI());
                        }
                    }
                    else {
                        if (pValidFrom != null) {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(pValidFrom.getDate());
                            if (loiInputDate < loiSystemDate) {
                                throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                             new Object[]{CDF_VALID_FROM,
                                                                          pValidFrom});
                            }
                            service.setValidFromDateI(loiInputDate);
                        }
                        else {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(customerActivationDate.getDate());
                            if (loiInputDate > loiSystemDate) {
                                throw new ComponentException("CMS.RC2002-001",
                                                             new Object[]{CDF_VALID_FROM,
                                                                          LIMIT_FOR_VALID_FROM});
                            }
                            service.setValidFromDateI(ServerTime.getCurrentDateAsInt());
                        }
                    }

                    if (glAccount != null) {
                        service.setGeneralLedgerAccountI(glAccount);
                    }
                    if (glAccountDisc != null) {
                        service.setGeneralLedgerAccountDiscI(glAccountDisc);
                    }
                    if (glAccountMin != null) {
                        service.setGeneralLedgerAccountMinComI(glAccountMin);
                    }

                    if (!NullConversion.isNull(pFeeType))
                        service.setFeeTypeI(pFeeType);
                    if (!NullConversion.isNull(pRemark))
                        service.setRemarkI(pRemark);
                    if (!NullConversion.isNull(pBillFormat))
                        service.setBillFormatI(pBillFormat);

                    if (pec != null) {
                        service.setPricingElementCategoryI(pec);
                    }

                    // Set Billing Account, if specified
                    if (null != billAcc) {
                        service.setBillingAccountI(billAcc);
                    }

                    if (pFirstPeriodProrate) {
                        service.setFirstPeriodProrateI(pFirstPeriodProrate);
                    }
                    if (pPeriodEndDate != null) {
                        service.setEndDatePeriodI(pPeriodEndDate.getTime());
                    }
                }
                else if (pFee_class == FeeClassI._booking_request_fu) {
                    // Free-unit requests are tied to a contract, because the stored procedure
                    // below creates the account for that contract's ID.
                    if (contractI == null) {
                        throw new ComponentException("CMS.RC2000",
                                                     new Object[]{"CO_ID"});
                    }

                    // Free-unit package keys stay at MIN_VALUE when absent and are passed
                    // unchanged to the definition lookup and to the create call.
                    int fu_seq = Integer.MIN_VALUE;
                    int fu_pkver = Integer.MIN_VALUE;
                    int fu_pkid = Integer.MIN_VALUE;
                    int fu_ver = Integer.MIN_VALUE;
                    // The lowest double is the absent marker, so the later "fu_Num > 0" test fails
                    // when FU_NUM is missing.
                    double fu_Num = -Double.MAX_VALUE;

                    if (pInput.isAttributeSet("FU_PKELSQ")) {
                        fu_seq = pInput.getIntValue("FU_PKELSQ");
                    }
                    if (pInput.isAttributeSet("FU_PKVER")) {
                        fu_pkver = pInput.getIntValue("FU_PKVER");
                    }
                    if (pInput.isAttributeSet("FU_PACK_ID")) {
                        fu_pkid = pInput.getIntValue("FU_PACK_ID");
                    }
                    if (pInput.isAttributeSet("FU_VER")) {
                        fu_ver = pInput.getIntValue("FU_VER");
                    }
                    if (pInput.isAttributeSet("FU_NUM")) {
                        fu_Num = pInput.getFloatValue("FU_NUM");
                    }

                    // The definition for package ID, package version, element sequence and element
                    // version supplies the default number of free units.
                    FreeUnitElementDefinition freeUnitElementDefinition =
                        BookingRequestAdministrator.getFreeUnitElementDefinition(fu_pkid,
                                                                                 fu_pkver,
                                                                                 fu_seq,
                                                                                 fu_ver);

                    if (freeUnitElementDefinition.isFreeUnit() && NullConversion.isNull(fu_Num)) {
                    }

                    // Like the service debit, this variant is created for the resolved customer,
                    // with the chosen event and the package keys.
                    BookingRequestForFreeUnitI freeUnitI =
                        admin.createBookingRequestForFreeUnitI(productElement, customer,
                                                               contractI, numberOfPeriods, chv,
                                                               fu_seq, fu_pkver, fu_ver, fu_pkid);

                    if (jobCOST != null) {
                        freeUnitI.setJobCostI(jobCOST);
                    }
                    if (jobCOSTDisc != null) {
                        freeUnitI.setJobCostDiscI(jobCOSTDisc);
                    }
                    if (jobCOSTMin != null) {
                        freeUnitI.setJobCostMinComI(jobCOSTMin);
                    }
                    if (!NullConversion.isNull(pFeeType)) {
                        freeUnitI.setFeeTypeI(pFeeType);
                    }

                    // The input amount is applied only if an event fee pricing element exists and
                    // can be overwritten. A missing CURRENCY then falls back to the home currency.
                    if (amount != null && productElement != null) {
                        PricingElementI pricingel_Event = null;
                        pricingel_Event =
                                productElement.getPricingElementI(PreDefinedChargeTypeI.event_fee);
                        if (null != pricingel_Event) {
                            if (pricingel_Event.isAmountOverwritableI()) {
                                freeUnitI.setAmountForDefinedPricingTypeI(amount.getAmount());
                                if (pCurrency <= 0) {
                                    CurrencyI locCurrencyI;
                                    locCurrencyI =
                                            getCurrencyAdminstratorI().getCurrentHomeCurrencyI();
                                    pCurrency = (int)locCurrencyI.getIDI();
                                }
                            }

                            if (pCurrency > 0) {
                                CurrencyI curr =
                                    getCurrencyAdminstratorI().getCurrencyI(pCurrency);
                                freeUnitI.setCurrencyI(curr);
                            }
                        }
                    }

                    // Besides setting valid-from, each branch records the effective date as
                    // java.sql.Date for the stored procedure call further down.
                    int loiSystemDate = ServerTime.getCurrentDateAsInt();
                    java.sql.Date date = null;
                    if (versionNewerThan3(pCommandVersion)) {
                        if (pValidFromDateTime != null) {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(pValidFromDateTime.getDateTime());
                            if (loiInputDate < loiSystemDate) {
                                throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                             new Object[]{CDF_VALID_FROM,
                                                                          pValidFromDateTime.getDateTime()});
                            }
                            freeUnitI.setValidFromDateI(CAASTimeConverter.toCAASTime(pValidFromDateTime.getDateTime()));
                            date =
                                    new java.sql.Date(pValidFromDateTime.getDateTime().getTime());
                        }
                        else {
                            int loiInputDate =
                                CAASDateConverter.toCAASDate(customerActivationDateTime.getDateTime());
                            if (loiInputDate > loiSystemDate) {
                                throw new ComponentException("CMS.RC2002-001",
                                                             new Object[]{CDF_VALID_FROM,
                                                                          LIMIT_FOR_VALID_FROM});
                            }
                            freeUnitI.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
                            date = new java.sql.Date(ServerTime.getCurrentDate().getTime());
                        }
                        // payer customer, if specified, otherwise the account owner
                        if (pInput.isAttributeSet(CDF_PAYER_CS_ID)) {
                            long payerCustomerId = pInput.getLongValue(CDF_PAYER_CS_ID);
                            freeUnitI.setPayerCustomerId(payerCustomerId);
                        }
                        else {
                            freeUnitI.setPayerCustomerId(((OrgNode)freeUnitI.getAccountOwnerI()).getCustomerIdI());
                        }
                    }
                    else if (pValidFrom != null) {
                        int loiInputDate = CAASDateConverter.toCAASDate(pValidFrom.getDate());
                        if (loiInputDate < loiSystemDate) {
                            throw new ComponentException(RC_DATE_NOT_IN_PAST,
                                                         new Object[]{CDF_VALID_FROM,
                                                                      pValidFrom.getDate()});
                        }
                        freeUnitI.setValidFromDateI(CAASDateConverter.toCAASDate(pValidFrom.getDate()));
                        date = new java.sql.Date(pValidFrom.getDate().getTime());
                    }
                    else {
                        int loiInputDate =
                            CAASDateConverter.toCAASDate(customerActivationDate.getDate());
                        if (loiInputDate > loiSystemDate) {
                            throw new ComponentException("CMS.RC2002-001",
                                                         new Object[]{CDF_VALID_FROM,
                                                                      LIMIT_FOR_VALID_FROM});
                        }
                        freeUnitI.setValidFromDateI(ServerTime.getCurrentDateAsInt());
                        date = new java.sql.Date(ServerTime.getCurrentDate().getTime());
                    }

                    if (glAccount != null) {
                        freeUnitI.setGeneralLedgerAccountI(glAccount);
                    }
                    if (glAccountDisc != null) {
                        freeUnitI.setGeneralLedgerAccountDiscI(glAccountDisc);
                    }
                    if (glAccountMin != null) {
                        freeUnitI.setGeneralLedgerAccountMinComI(glAccountMin);
                    }

                    if (!NullConversion.isNull(pRemark)) {
                        freeUnitI.setRemarkI(pRemark);
                    }

                    // The default count comes from the definition. A positive FU_NUM replaces it
                    // only when the event fee can be overwritten, after conversion through
                    // getValueForDisplay.
                    freeUnitI.setNumberOfFreeUnitsI(freeUnitElementDefinition.getNumberOfFreeUnitsI());
                    if (fu_Num > 0 && productElement != null) {
                        // check if event_fee pricing element is variable
                        PricingElementI lPricingElementEvent = null;
                        lPricingElementEvent =
                                productElement.getPricingElementI(PreDefinedChargeTypeI.event_fee);
                        if (null != lPricingElementEvent &&
                            lPricingElementEvent.isAmountOverwritableI()) {
                            double value =
                                freeUnitElementDefinition.getValueForDisplay(fu_Num);
                            freeUnitI.setNumberOfFreeUnitsI(value);
                        }
                    }

                    if (!NullConversion.isNull(pBillFormat)) {
                        freeUnitI.setBillFormatI(pBillFormat);
                    }

                    if (null != billAcc) {
                        freeUnitI.setBillingAccountI(billAcc);
                    }

                    // The count is truncated to int for the procedure; for example, 12.7 becomes
                    // 12.
                    int lFuNum = (int)freeUnitI.getNumberOfFreeUnitsI();
                    // Uses the contract ID, the effective date captured above and the package
                    // keys. The procedure commits through the client session before the prorate
                    // and end-date setters below run.
                    freeUnitCleanUp(contractI.getIDI(), date, fu_pkid, fu_pkver, fu_seq, fu_ver,
                                    lFuNum);

                    if (pFirstPeriodProrate) {
                        freeUnitI.setFirstPeriodProrateI(pFirstPeriodProrate);
                    }
                    if (pPeriodEndDate != null) {
                        freeUnitI.setEndDatePeriodI(pPeriodEndDate.getTime());
                    }
                }
            }
            else if (ActionMode.DELETE_ACTION.getValue() == pActionCode) {

                // Configuration setting for deleting billed OCC fees
                boolean lDeleteAlreadyBilledOCC =
                    SettingsFactory.getInstance().getAccountingSettings().isDeleteAlreadyBilledOCCEnabled();
                // get last bill date
                long lastBillDate =
                    payR_clone.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();


                // Deletes need a valid-from. For newer versions only pValidFromDateTime is filled,
                // and for older ones only pValidFrom, so the version test below picks the one that
                // was set.
                if (pValidFrom == null && pValidFromDateTime == null)
                    throw new ComponentException("CMS.RC2000",
                                                 new Object[]{CDF_VALID_FROM});
                long validFrom;
                // Both forms are turned into a CAAS time value so that they can be compared with
                // the last bill cycle date of the payment-responsible customer.
                if (versionNewerThan3(pCommandVersion)) {
                    validFrom = CAASTimeConverter.toCAASTime(pValidFromDateTime.getDateTime());
                }
                else {
                    validFrom = CAASTimeConverter.toCAASTime(pValidFrom.getDate());
                }
                // delete booking request
                if (lastBillDate != Long.MIN_VALUE &&
                    (validFrom < lastBillDate && (validFrom >= lastBillDate || !lDeleteAlreadyBilledOCC))) {

                    // Reached when a last bill date exists, valid-from lies before it and deleting
                    // already billed fees is disabled in the accounting settings. If the setting
                    // is enabled, billed fees can be deleted.
                    throw new ComponentException("CMS.RC9001-003", new Object[]{
                            "Can not delete billed OCC fee."});
                }
                else {
                    // Requests are selected by customer, fee class and fee type. SEQNO and
                    // contract narrow the search only when positive; without SEQNO, every matching
                    // request is deleted.
                    Expression exp =
                        exprBuilder.getField("CUSTOMER_ID").equal(customer.getIDI());
                    if (pSeqNo > 0) {
                        exp = exp.and(exprBuilder.get("_sequenceNumber").equal(pSeqNo));
                    }
                    if (pContractId > 0) {
                        exp = exp.and(exprBuilder.getField("CO_ID").equal(pContractId));
                    }
                    exp = exp.and(exprBuilder.getField("FEE_CLASS").equal(pFee_class));
                    exp = exp.and(exprBuilder.getField("FEE_TYPE").equal(pFeeType));

                    // restrict by tmcode, spcode and sncode, if given
                    if (!NullConversion.isNull(pTmCode)) {
                        // The product code filters are added only for codes that NullConversion
                        // does not report as null.
                        exp =
                                exp.and(exprBuilder.get("_compositeProductID").equal(pTmCode));
                    }
                    if (!NullConversion.isNull(pSpCode)) {
                        exp =
                                exp.and(exprBuilder.get("_simpleProductTemplateID").equal(pSpCode));
                    }
                    if (!NullConversion.isNull(pSnCode)) {
                        exp =
                                exp.and(exprBuilder.get("_productElementTemplateID").equal(pSnCode));
                    }
                    // When a positive SEQNO matches nothing, the delete fails. Without a SEQNO, an
                    // empty result just deletes nothing.
                    List<BookingRequest> brList =
                        AbstractFactory.readQueryObjects(BookingRequest.class, exp);
                    // throw an error, if a sequence number was specified, but no record
                    // matching criteria was found
                    if ((pSeqNo > 0) && brList.isEmpty()) {
                        throw new ComponentException("FUNC_FRMWK_SRV.id0041",
                                                     new Object[]{new Long(pSeqNo)});
                    }

                    // Each request is switched to its update instance before deleteI, so the
                    // deletion is tracked like the other changes of this call.
                    for (BookingRequestI book : brList) {
                        BookingRequestI book_clone =
                            (BookingRequestI)book.getInstanceForUpdate();
                        book_clone.deleteI();
                    }
                }
            }
        }
    }

    /**
     * Method handleBookingRequestUpdate. Updates amount, number of periods and group ID of an
     * existing booking request, as far as they are given in the Input SVL.
     * 
     * @param pInput : SVLObject
     * @param pCustomerId : ID of the customer owning the booking request
     */
    private void handleBookingRequestUpdate(SVLObject pInput, long pCustomerId) {

        // The booking request key is the owning customer's ID plus the mandatory SEQNO; a missing
        // SEQNO stops the update before any lookup.
        Serializable[] primaryKeys = {pCustomerId, getMandatoryLongValue(CDF_SEQNO, pInput)};

        BookingRequest bookingRequestUpdate =
            getClonedAbstractDomainObjectI(BookingRequest.class, primaryKeys,
                                           "FUNC_FRMWK_SRV.id0041");
        // The eligibility and license checks both run before any setter. A rejected update
        // therefore leaves the loaded request unchanged.
        checkFeeEligibilityForChange(pInput, bookingRequestUpdate);

        checkInputParametersForFeeChange(pInput);

        // Now check for each of the possible modifiable parameters
        if (pInput.isAttributeSet(CDF_AMOUNT)) {
            // Only the attributes present are changed. An update with none of AMOUNT, NUM_PERIODS
            // or GROUP_ID loads the request and changes nothing.
            bookingRequestUpdate.setAmountI(pInput.getMoneyValue(CDF_AMOUNT).getAmount());
        }

        if (pInput.isAttributeSet(CDF_NUM_PERIODS)) {
            int newPeriod = pInput.getIntValue(CDF_NUM_PERIODS);
            checkNewPeriodConsistency(newPeriod);
            bookingRequestUpdate.setNumberOfPeriodsI(newPeriod);
        }

        // ORDER trailer
        if (pInput.isAttributeSet(CDF_GROUP_ID)) {
            long groupId = pInput.getLongValue(CDF_GROUP_ID);
            checkGroupIdConsistency(groupId);
            bookingRequestUpdate.setGroupId(groupId);
        }

    }

    /**
     * Method checkNewPeriodConsistency. Checks whether the new value of period in the booking
     * request is consistent or not.
     * 
     * @param pNumberOfPeriods
     */
    protected void checkNewPeriodConsistency(int pNumberOfPeriods) {
        // Zero or negative new period counts are refused; for example, NUM_PERIODS 0 raises
        // RC_PERIOD_ZERO_OR_NEGATIVE.
        if (pNumberOfPeriods < 1) {
            throw new ComponentException(RC_PERIOD_ZERO_OR_NEGATIVE,
                                         new Object[]{CDF_NUM_PERIODS});
        }
    }

    /**
     * Method checkFeeEligibilityForChange. If amount, number of periods or group ID are to be
     * changed, the booking request must have at least one period left.
     * 
     * @param pInput : SVLObject
     * @param pBookingRequestUpdate : the booking request to be changed
     */
    protected void checkFeeEligibilityForChange(SVLObject pInput,
                                                BookingRequest pBookingRequestUpdate) {
        if (pInput.isAttributeSet(CDF_AMOUNT)
            || pInput.isAttributeSet(CDF_NUM_PERIODS) || pInput.isAttributeSet(CDF_GROUP_ID)) {
            // A stored period count of 0 or less blocks any change. For example, a request with
            // NUM_PERIODS 0 cannot get a new amount or group ID.
            if (pBookingRequestUpdate.getNumberOfPeriodsI() < 1) {
                throw new ComponentException(RC_UPDATE_NOT_ALLOWED);
            }
        }
    }

    /**
     * Method checkInputParametersForFeeChange. Checks the licenses needed for the parameters that
     * have been set.
     * 
     * @param pInput
     */
    protected void checkInputParametersForFeeChange(SVLObject pInput) {
        // Each modifiable attribute is checked against the license it needs. AMOUNT and
        // NUM_PERIODS need the corrective invoice license, and GROUP_ID needs the order trailer
        // license. The message key and attribute name are given for the report; the return value
        // is not used here.
        if (pInput.isAttributeSet(CDF_AMOUNT)) {
            LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName(),
                                            "FUNC_FRMWK_SRV.id1104", new Object[]{CDF_AMOUNT,
                                                                                   LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName()});
        }

        if (pInput.isAttributeSet(CDF_NUM_PERIODS)) {
            LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName(),
                                            "FUNC_FRMWK_SRV.id1104", new Object[]{CDF_NUM_PERIODS,
                                                                                   LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName()});
        }

        // ORDER TRAILER
        if (pInput.isAttributeSet(CDF_GROUP_ID)) {
            LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName(),
                                            "FUNC_FRMWK_SRV.id1104", new Object[]{CDF_GROUP_ID,
                                                                                   LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName()});
        }
    }

    /**
     * Checks whether the supplied group_id is in right form.
     * 
     * @param pGroupId : param to be verified
     */
    private void checkGroupIdConsistency(long pGroupId) {

        // Long.MIN_VALUE counts as invalid along with negatives, so an attribute read as the
        // absent marker is rejected, while 0 is accepted.
        if ((pGroupId == Long.MIN_VALUE) || (pGroupId < 0)) {
            throw new ComponentException(RC_NEGATIVE_VALUE_NOT_ALLOWED,
                                         new Object[]{CDF_GROUP_ID});
        }

    }

    /**
     * Method versionNewerThan3. The versions CMD_2_0 and CMD_3_0 are handled differently from the
     * newer versions.
     * 
     * @param pCommandVersion : String
     * @return boolean
     */
    private boolean versionNewerThan3(String pCommandVersion) {

        // Any version string other than CMD_2_0 or CMD_3_0 counts as newer, including CMD_4_0, an
        // unregistered version or null.
        return !("CMD_2_0".equals(pCommandVersion) || "CMD_3_0".equals(pCommandVersion));
    }

    /**
     * Method checkServiceAvailability. Throws an exception if no product element was found.
     * 
     * @param pInput data from pInput
     * @param productElement the product element found
     */
    protected void checkServiceAvailability(SVLObject pInput, ProductElementI productElement) {

        // With no element found, the codes are fetched as mandatory so the error can name them in
        // the order SN, SP, RP, VS. RP_VSCODE is optional and may be reported as its absent value.
        if (productElement == null) {

            // mandatory
            long lRpCode = getMandatoryLongValue(CDF_RPCODE, pInput);
            long lVsCode = getLongValue(CDF_RP_VSCODE, pInput);
            long lSpCode = getMandatoryLongValue(CDF_SPCODE, pInput);
            long lSnCode = getMandatoryLongValue(CDF_SNCODE, pInput);

            throw new ComponentException("CMS.RC6703-002", new Object[]{
                    lSnCode, lSpCode, lRpCode, lVsCode});
        }

    }

    /**
     * @param pInput
     * @param pCustomer
     * @param pContract
     * @throws ComponentException
     * @throws InvalidParameterTypeException
     */
    protected void checkCustomer(SVLObject pInput, CustomerOrgNodeI pCustomer,
                                 ContractI pContract) throws ComponentException,
            InvalidParameterTypeException {
        // The customer ID is Long.MIN_VALUE when no customer is given, so NullConversion.isNull
        // sees it as missing in the test below.
        long l_csid;

        if (pCustomer == null)
            l_csid = Long.MIN_VALUE;
        else
            l_csid = pCustomer.getIDI();

        if (!pInput.isAttributeSet("CS_ID") && NullConversion.isNull(l_csid)
            && (pContract == null)) {
            throw new ComponentException(RC_PARAMETER_MISSING, new Object[]{"CS_ID"});
        }
    }

    /**
     * Checks whether the telecom technology of the contract supports crediting a call.
     * 
     * @param pContract : ContractI
     * @return true, if crediting a call is supported
     * @throws ComponentException
     */
    protected boolean isCallRecordRequestAllowed(ContractI pContract) throws ComponentException {

        // Called before the locks are taken. A missing contract is therefore reported here as
        // CMS.RC9001-003, before the later CO_ID check would report it.
        if (pContract == null) {
            throw new ComponentException("CMS.RC9001-003",
                                         new Object[]{"Contract ID Required!"});
        }

        // The decision comes from the contract's network technology, reached through the
        // contracted composite product and its network.
        TelecomTechnologyI tech =
            ((pContract.getContractedCompositeProductI()).getNetworkI()).getTelecomTechnologyI();
        return tech.isCreditACallSupportedI();
    }

    /**
     * Calls the stored procedure FREEUNITLIB.CreateFUAccount for the free unit of the contract in
     * a separate transaction.
     * 
     * @param pionContractId: the ID of the contract
     * @param piodEffectiveDate: the effective date
     * @param pionFUPId: the id of the FUP
     * @param pionFUPVersion: the version of the FUP
     * @param pionFUPElement: the free unit package element number
     * @param pionFUPElementVersion: the free unit package element version
     * @param pionFUGrantInterval: the number of free units
     */
    protected void freeUnitCleanUp(long pionContractId, //1
    java.sql.Date piodEffectiveDate, //2
    int pionFUPId, //3
    int pionFUPVersion, //4
    int pionFUPElement, //5
    int pionFUPElementVersion, //6
    int pionFUGrantInterval //7
    ) {
        // The statement is prepared on the raw JDBC connection of the current client session,
        // inside a transaction begun on that session.
        CallableStatement cs = null;

        ClientSession session =
            TransactionContext.getCurrent().getDatabaseSession().getClientSession();
        try {
            // The seven parameters are bound in the procedure's declared order: contract,
            // effective date, package ID, package version, element, element version and number of
            // free units.
            session.beginTransaction();
            Connection connection = session.getAccessor().getConnection();
            cs =
                    connection.prepareCall("{call FREEUNITLIB.CreateFUAccount(?, ?, ?, ?, ?, ?, ?)}");
            cs.setLong(1, pionContractId);
            cs.setDate(2, piodEffectiveDate);
            cs.setInt(3, pionFUPId);
            cs.setInt(4, pionFUPVersion);
            cs.setInt(5, pionFUPElement);
            cs.setInt(6, pionFUPElementVersion);
            cs.setInt(7, pionFUGrantInterval);
            // executing
            cs.execute();

            session.commitTransaction();
            // Clearing the session after the commit tells the finally block that nothing is left
            // to roll back. Any failure before this line leaves it set, and the transaction is
            // then rolled back.
            session = null;
        } catch (SQLException e) {
            // SQL errors are logged and rethrown as SystemException. The finally blocks still
            // close the statement and roll back.
            _log.warning("Error while calling stored procedure 'FREEUNITLIB.CreateFUAccount':" +
                         e.getMessage());
            throw new SystemException("Accounting.Method.TransactionError", e,
                                      new Object[0]);
        } finally {
            // The nested finally makes sure the rollback runs even when closing the statement
            // throws.
            try {
                if (cs != null) {
                    try {
                        cs.close();
                    } catch (SQLException e) {
                        _log.warning("Error while closing statement for 'FREEUNITLIB.CreateFUAccount':" +
                                     e.getMessage());
                        throw new SystemException("Accounting.Method.TransactionError",
                                                  e, new Object[0]);
                    }
                }
            } finally {
                if (session != null) {
                    session.rollbackTransaction();
                }
            }
        }
    }

    /**
     * Check CDR for rerateability: the record must exist with the given rerate sequence number
     * and must not have been rerated again.
     * 
     * @param pContext : ServiceContext
     * @param pCustomerId
     * @param pCDRId
     * @param pCDRSubId
     * @param pRerateSeqno
     * @throws ComponentException
     */
    protected void checkRerateType(ServiceContext pContext, long pCustomerId, long pCDRId,
                                   long pCDRSubId, int pRerateSeqno) throws ComponentException {
        // odd rerate sequence numbers are not accepted
        if (pRerateSeqno % 2 != 0) {
            // Odd rerate sequence numbers are refused before any read. For example, 3 fails at
            // once, while 0 or 2 go on to the record lookup.
            throw new ComponentException("CMS.UsageData.CreditNotAllowed.NotRerateableRecord");
        }

        // Check if record is there
        SVLObject svlInput = xfactory.createSVLObject();

        // The same input object is reused for both reads: first with the given sequence number,
        // then with sequence number plus one.
        svlInput.setValue("CS_ID", pCustomerId);
        svlInput.setValue("CDR_ID", pCDRId);
        svlInput.setValue("SEARCH_LIMIT", 1);
        svlInput.setValue("CDR_SUB_ID", pCDRSubId);
        svlInput.setValue("RERATE_SEQNO", pRerateSeqno);
        SVLObject svlOutput = pContext.getServiceAccessor().execute("USAGE_DATA_RECORDS.READ", svlInput);
        // extract table
        SVLObjectList udrList = svlOutput.getSVLObjectList("OUTPUT");

        // No record with the given IDs and sequence number means there is nothing to credit.
        if (udrList.isEmpty()) {
            throw new ComponentException("CMS.UsageData.NotFound");
        }

        // check if rerated
        svlInput.setValue("RERATE_SEQNO", pRerateSeqno + 1);
        // A hit at the next sequence number, for example 3 when 2 was given, shows the record has
        // been rerated since. The older rating can then no longer be credited.
        svlOutput = pContext.getServiceAccessor().execute("USAGE_DATA_RECORDS.READ", svlInput);
        // extract table
        udrList = svlOutput.getSVLObjectList("OUTPUT");
        if (!udrList.isEmpty()) {

            throw new ComponentException("CMS.UsageData.CreditNotAllowed.NotRerateableRecord");
        }
    }

    /**
     * Registers the supported command versions.
     */
    public void initialize() {

        // The same instance serves all three versions, and execute branches on the version string
        // through versionNewerThan3.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
    }

    /**
     * Returns the instance.
     * 
     * @return BookingRequestWrite
     */
    public static BookingRequestWrite getInstance() {
        // The instance is created lazily on first request. Two threads that both see null here can
        // each construct one, and each construction registers itself again.
        if (_instance == null) {
            _instance = new BookingRequestWrite();
        }
        return _instance;
    }
}
