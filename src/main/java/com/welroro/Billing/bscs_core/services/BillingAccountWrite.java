/*
 * Handles the billing-account write command: it either creates a new billing account with its
 * first version for a customer, or updates an existing one, as chosen by the mandatory create flag
 * in the input. execute first reads every input attribute, then normalises and validates the
 * indicator fields. It then branches to build or load the account, and afterwards applies the
 * shared optional settings to the account and to one target version: invoice type, addresses,
 * primary flag, payment terms, bill medium, currencies, tax indicators and status. On update, a
 * new version is appended only when an address sequence number, the status or a tax indicator
 * differs from the current version; otherwise the current version is changed in place. The
 * account's public key and id are written to the output.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountVersion;
import com.welroro.Billing.bscs_core.external.BillMediumI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.commondomain.domain.InvoiceType;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

/**
 * Command service registered with the dispatcher under one command name for two command versions;
 * getInstance hands out one shared instance of it.
 */
public class BillingAccountWrite extends CMSManagementService implements DomainServiceAdapter
{
    
    // ----------------------------------------
    // public static ids
    // ----------------------------------------
    public static final String WHAT_ID = "@(#) "
            + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountWrite.java"
            + ", , 4.31.37, 4.31.37 " + "@@" + "4.31.37" + " 17-Jun-2021 \"";
    
    // ----------------------------------------
    // member variable
    // ----------------------------------------
    
    protected static volatile BillingAccountWrite _instance = null;
    
    // ----------------------------------------
    // constants
    // ----------------------------------------
    
    protected static final String COMMAND_NAME = "BILLING_ACCOUNT.WRITE";
    
    /**
     * Mandatory input flag: true creates a new billing account, false updates an existing one.
     */
    protected static final String CDF_CREATE_FLAG = "CREATE";
    
    protected static final String CDF_TAX_EXEMPTION_FROM_IND = "TAX_EXEMPTION_FROM_IND";
    
    protected static final String CDF_PRIMARY_DOCUMENT_CURCY_ID = "PRIMARY_DOCUMENT_CURRENCY_ID";
    
    protected static final String CDF_BILLING_ACCOUNT_NAME = "BILLING_ACCOUNT_NAME";
    
    protected static final String CDF_BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";
    
    protected static final String CDF_STATUS = "STATUS";
    
    protected static final String CDF_CONTACT_SEQNO_TEMP = "CONTACT_SEQNO_TEMP";
    
    protected static final String CDF_CONTACT_SEQNO = "CONTACT_SEQNO";
    
    protected static final String CDF_SECONDARY_CONVRATETYPE_ID = "SECONDARY_CONVRATETYPE_ID";
    
    protected static final String CDF_BILL_MEDIUM_ID = "BM_ID";
    
    protected static final String CDF_CUSTOMER_ID = "CS_ID";
    
    protected static final String CDF_FOREIGN_CURCY_LVL = "FOREIGN_CURCY_LVL";
    
    protected static final String CDF_NUMBER_COPIES = "NUMBER_COPIES";
    
    protected static final String CDF_PRIMARY_FLAG = "PRIMARY_FLAG";
    
    /**
     * Only accepted together with a status; when true, a version created on update starts at the
     * owner's last bill cycle date instead of the current time.
     */
    protected static final String CDF_USE_LAST_BILL_DATE = "USE_LAST_BILL_DATE";
    
    protected static final String CDF_PRIMARY_CONVRATETYPE_ID = "PRIMARY_CONVRATETYPE_ID";
    
    protected static final String CDF_TERMCODE = "TERMCODE";
    
    protected static final String CDF_INVOICING_IND = "INVOICING_IND";
    
    protected static final String CDF_PAYMENT_SEQNO = "PAYMENT_SEQNO";
    
    protected static final String CDF_SECONDARY_DOCUMENT_CURCY_ID = "SECONDARY_DOCUMENT_CURRENCY_ID";
    
    protected static final String CDF_INDIVIDUALTAX_FROM_IND = "INDIVIDUALTAX_FROM_IND";
    
    protected static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";
    
    protected static final String CDF_CALL_DETAILS_FLAG = "CALL_DETAILS_FLAG";
    
    protected static final String CDF_BILLING_ACCOUNT_VERSION = "BILLING_ACCOUNT_VERSION";
    
    /**
     * Numeric id of the invoice type; when it is absent the account's invoice type is cleared, on
     * create and on update alike.
     */
    protected static final String CDF_INVOICE_TYPE = "INVOICE_TYPE_ID";
    
    private static final String CDF_DUNNING_FLAG = "DUNNING_FLAG";
    
    private static final String CDF_GLCODE = "GLCODE";

    /**
     * Unlike the other GL code keys, the presence of this key matters: a key that is set but holds
     * null clears the balance GL account, while an absent key leaves it unchanged.
     */
    private static final String BALANCE_GLACODE = "BALANCE_GLACODE";
    
    private static final String CDF_PAYABLEGLCODE = "PAYABLE_GLCODE";
    
    /**
     * Error code raised when the given bill medium id cannot be found.
     */
    protected static final String RC_NO_BILL_MEDIUM_FOUND = "CMS.Billing.BillMediumNotFound";
    
    // ----------------------------------------
    // public functions
    // ----------------------------------------
    
    /** Constructor. */
    public BillingAccountWrite()
    {
        // Registration with the dispatcher happens in the constructor, so each new instance
        // registers itself for both command versions.
        initialize();
    }
    
    /**
     * @param pContext : service context. This object holds information about
     *            call context, user and caller
     * @param pCommandName : name of the command called by the client
     * @param pCommandVersion : version of the command called by the client
     * @param pInput : input parameters of the command called by the client
     * @param pOutput : initial output parameters
     */
    @Override
    public void execute(
            ServiceContext pContext, String pCommandName, String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException
    {
        // Version that receives this call's status, tax and jurisdiction values: the new version
        // on create, and on update either the current version or a fresh copy of it when a change
        // is detected.
        BillingAccountVersionI loBillingAccountVersion = null;
        // Customer node that owns the account; on update it is taken from the loaded account
        // rather than from the input.
        OrgNodeI loOwner = null;
        // secure access
        BillingAdministratorI loBillAdminInstance = AdministratorFactory
                .getInstance().getBillingAdministrator();
        
        // The create flag is read through the inherited mandatory-value helper, so a create
        // request is told apart from an update before anything else is read.
        boolean lbCreateBillingAccount = getMandatoryBooleanValue(
                CDF_CREATE_FLAG, pInput);
        char lTaxExemptionFromInd = pInput
                .getCharValue(CDF_TAX_EXEMPTION_FROM_IND);
        long lPrimaryDocumentCurcyId = pInput
                .getLongValue(CDF_PRIMARY_DOCUMENT_CURCY_ID);
        String lBillingAccountName = pInput
                .getStringValue(CDF_BILLING_ACCOUNT_NAME);
        String lBillingAccountCode = pInput
                .getStringValue(CDF_BILLING_ACCOUNT_CODE);
        char lStatus = pInput.getCharValue(CDF_STATUS);
        boolean useLastBillDate = false;
        // Using the last bill date needs an explicit status: when the status equals 0xffff and the
        // flag is given as true, the request fails with CMS.RC2000 naming the STATUS attribute.
        if (lStatus == 0xffff && pInput.isAttributeSet(CDF_USE_LAST_BILL_DATE)
                && getBooleanValue(CDF_USE_LAST_BILL_DATE, pInput))
        {
            throw new ComponentException("CMS.RC2000", new Object []
            { CDF_STATUS });
        }
        // The last-bill-date flag is read only when a status is given; otherwise it stays false.
        if (lStatus != 0xffff)
        {
            useLastBillDate = getBooleanValue(CDF_USE_LAST_BILL_DATE, pInput);
        }

        // Zero means the temporary contact was not given; later steps compare against zero to
        // decide whether to check it for changes and whether to store it.
        long lContactSeqnoTemp = 0;
        if (pInput.isAttributeSet(CDF_CONTACT_SEQNO_TEMP))
        {
            lContactSeqnoTemp = pInput.getLongValue(CDF_CONTACT_SEQNO_TEMP);
            // A given non-null temporary contact sequence number must be at least 1; for example 0
            // or -2 fails with CMS.RC2002-001, quoting the value and the rule ">0".
            if (!NullConversion.isNull(lContactSeqnoTemp)
                    && (lContactSeqnoTemp < 1))
            {
                throw new ComponentException("CMS.RC2002-001", new Object []
                { CDF_CONTACT_SEQNO_TEMP + " : " + lContactSeqnoTemp + ">0" });
            }
        }
        // As with the temporary contact, zero stands for "not given" and skips the jurisdiction
        // address handling further down.
        long lContactSeqno = 0;
        if (pInput.isAttributeSet(CDF_CONTACT_SEQNO))
        {
            lContactSeqno = pInput.getLongValue(CDF_CONTACT_SEQNO);
        }
        long lSecondaryConvratetypeId = pInput
                .getLongValue(CDF_SECONDARY_CONVRATETYPE_ID);
        long lBillMediumId = pInput.getLongValue(CDF_BILL_MEDIUM_ID);
        long lForeignCurcyLvl = pInput.getLongValue(CDF_FOREIGN_CURCY_LVL);
        long lNumberCopies = pInput.getLongValue(CDF_NUMBER_COPIES);
        boolean lPrimaryFlag = pInput.getBooleanValue(CDF_PRIMARY_FLAG);
        long lPrimaryConvratetypeId = pInput
                .getLongValue(CDF_PRIMARY_CONVRATETYPE_ID);
        long lPaymentTermCode = pInput.getLongValue(CDF_TERMCODE);
        char lInvoicingInd = pInput.getCharValue(CDF_INVOICING_IND);
        long lSecondaryDocumentCurcyId = pInput
                .getLongValue(CDF_SECONDARY_DOCUMENT_CURCY_ID);
        char lIndividualtaxFromInd = pInput.getCharValue(CDF_INDIVIDUALTAX_FROM_IND);
        long lBillingAccountId = pInput.getLongValue(CDF_BILLING_ACCOUNT_ID);
        boolean lCallDetailsFlag = pInput
                .getBooleanValue(CDF_CALL_DETAILS_FLAG);
        String lAssetGLCode = pInput.getStringValue(CDF_GLCODE);
        long lInvoiceType = pInput.getLongValue(CDF_INVOICE_TYPE);
        String lBalanceGLCode = null;
        boolean isBalanceGLCodeSet = false;
        // The balance GL code gets a separate presence flag so that an explicit null can clear the
        // account later; a plain null check could not tell that case apart from an absent key.
        if (pInput.isAttributeSet(BALANCE_GLACODE))
        {
            isBalanceGLCodeSet = true;
            lBalanceGLCode = pInput.getStringValue(BALANCE_GLACODE);
        }
        String lPayableGLCode = pInput.getStringValue(CDF_PAYABLEGLCODE);
        // Uppercase
        lTaxExemptionFromInd = Character.toUpperCase(lTaxExemptionFromInd);
        // Upper-casing the indicator characters makes lower-case input compare equal to the
        // upper-case constants used by the checks below.
        lStatus = Character.toUpperCase(lStatus);
        lInvoicingInd = Character.toUpperCase(lInvoicingInd);
        lIndividualtaxFromInd = Character.toUpperCase(lIndividualtaxFromInd);
        // set defaults
        if (lbCreateBillingAccount)
        {
            // Defaults are filled in only on create and before validation, so a new version always
            // carries both tax indicators and the checks below see the defaults.
            if (SVLNullConversion.isNull(lIndividualtaxFromInd))
            {
                lIndividualtaxFromInd = BillingAccountVersionI.IndividualTaxCustomer;
            }
            if (SVLNullConversion.isNull(lTaxExemptionFromInd))
            {
                lTaxExemptionFromInd = BillingAccountVersionI.TaxExemptCustomer;
            }
        }
        // validate tax indicators and foreign currency level
        if ((!SVLNullConversion.isNull(lIndividualtaxFromInd))
                && ((lIndividualtaxFromInd != BillingAccountVersionI.IndividualTaxCustomer)
                        && (lIndividualtaxFromInd != BillingAccountVersionI.IndividualTaxBillingAccount)))
        {
            // Reached when an individual-tax indicator is given that is neither the customer nor
            // the billing-account variant; the tax-exemption indicator below follows the same
            // two-value rule.
            throw new ComponentException(
                    "CMS.BillingAccount.InvalidIndividualTaxFromInd",
                    new Object []
                    { new Character(lIndividualtaxFromInd) });
        }
        if ((!SVLNullConversion.isNull(lTaxExemptionFromInd))
                && ((lTaxExemptionFromInd != BillingAccountVersionI.TaxExemptCustomer)
                        && (lTaxExemptionFromInd != BillingAccountVersionI.TaxExemptBillingAccount)))
        {
            throw new ComponentException(
                    "CMS.BillingAccount.InvalidTaxExemptionFromInd",
                    new Object []
                    { new Character(lTaxExemptionFromInd) });
        }
        // The foreign currency level, when given, must be either the invoice-total or the
        // invoice-item conversion level.
        if (!SVLNullConversion.isNull(lForeignCurcyLvl)
                && (lForeignCurcyLvl != BillingAccountI.ConversionLevel_InvoiceTotal)
                && (lForeignCurcyLvl != BillingAccountI.ConversionLevel_InvoiceItem))
        {
            throw new ComponentException(
                    "CMS.BillingAccount.InvalidForrCurrLevel",
                    new Object []
                    { new Long(lForeignCurcyLvl) });
        }
        // Stays null on create and is set to the server time only on update; the primary-flag
        // checks further down receive it as is.
        Timestamp loNow = null;
        BillingAccount loBillingAccount;
        BillingAccountVersionI loCurrentBillingAccountVersion;
        if (lbCreateBillingAccount) // Create new Account
        {
            // synchronize change
            if (useLastBillDate)
            {
                // With the last bill date requested, the customer is loaded, refreshed and turned
                // into an update instance unless it already is one; otherwise a customer clone is
                // fetched instead.
                loOwner = getCustomer(pContext, pInput);
                loOwner.refreshObject();
                if (!loOwner.isCloneForUpdate())
                {
                    loOwner = (OrgNodeI) loOwner.getInstanceForUpdate();
                }
            }
            else
            {
                loOwner = getCustomerClone(pContext, pInput);
            }
            // On create the invoicing indicator is mandatory and must be invoicing, reconciliation
            // or credit memo; a primary account additionally needs invoicing, so a primary
            // credit-memo account is rejected.
            if (!SVLNullConversion.isNull(lInvoicingInd))
            {
                if ((lInvoicingInd != BillingAccountI.IndicatorInvoicing)
                        && (lInvoicingInd != BillingAccountI.IndicatorReconciliation)
                        && (lInvoicingInd != BillingAccountI.IndicatorCreditMemo))
                {
                    throw new ComponentException(
                            "CMS.BillingAccount.InvalidInvoicingIndicator",
                            new Object []
                            { new Character(lInvoicingInd) });
                }
                // Check invoicing indicator for primary
                if (lPrimaryFlag
                        && (lInvoicingInd != BillingAccountI.IndicatorInvoicing))
                {
                    throw new ComponentException(
                            "CMS.BillingAccount.InvalidInvoicingIndicator",
                            new Object []
                            { new Character(lInvoicingInd) });
                }
            }
            else
            {
                throw new ComponentException("CMS.RC2000", new Object []
                { CDF_INVOICING_IND });
            } // use new default
            // A new account without a status starts as inactive.
            if (SVLNullConversion.isNull(lStatus))
            {
                lStatus = BillingAccountVersionI.Inactive;
            }
            // create new
            loBillingAccount = (BillingAccount) AbstractFactory
                    .createObject(BillingAccount.class);
            // Account and first version are created through the factory and linked in both
            // directions before the owner is attached; this first version gets no valid-from date
            // here.
            loBillingAccountVersion = (BillingAccountVersionI) AbstractFactory
                    .createObject(BillingAccountVersion.class);
            loBillingAccountVersion.setBillingAccountI(loBillingAccount);
            loBillingAccountVersion.setStatusI(lStatus);
            loBillingAccountVersion.setIndividualTaxFromIndI(lIndividualtaxFromInd);
            loBillingAccountVersion.setTaxExemptFromIndI(lTaxExemptionFromInd);
            loBillingAccount.addVersionI(loBillingAccountVersion);
            loBillingAccount.setOwnerI(loOwner);
            loCurrentBillingAccountVersion = loBillingAccountVersion;
            if (!SVLNullConversion.isNull(lBillingAccountCode))
            {
                loBillingAccount.setPublicKeyI(lBillingAccountCode);
            }
            else
            {
                // no code given: use an empty code
                loBillingAccount.setPublicKeyI("");
            }
            loBillingAccount.setInvoiceIndicatorI(lInvoicingInd);
            // Asset and payable GL accounts are looked up and set only when a code is given; an
            // unknown code fails with the matching not-found error.
            if (!NullConversion.isNull(lAssetGLCode))
            {
                GeneralLedgerAccountI assetGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                { lAssetGLCode }
                , "CMS.BillingAccount.AssetGLAccountNotFound");
                loBillingAccount.setGLAccount(assetGLAccount);
            }
            // For example, a request that carries BALANCE_GLACODE with a null value clears the
            // balance GL account, while a request without the key keeps whatever account is
            // already set.
            if (isBalanceGLCodeSet)
            {
                if (!NullConversion.isNull(lBalanceGLCode))
                {
                    GeneralLedgerAccountI balanceGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                            { lBalanceGLCode }
                    , "CMS.BillingAccount.BalanceGLAccountNotFound");
                    loBillingAccount.setBalanceGLAccount(balanceGLAccount);
                }
                else
                {
                    loBillingAccount.setBalanceGLAccount(null);
                }
            }
            if (!NullConversion.isNull(lPayableGLCode))
            {
                GeneralLedgerAccountI payableGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                        { lPayableGLCode }
                , "CMS.BillingAccount.PayableGLAccountNotFound");
                loBillingAccount.setPayableGLAccount(payableGLAccount);
            }
        }
        else
        // use existing one ( check for changes and create new versions if
        // changed )
        {
            // get current date in ccb format
            loNow = ServerTime.getCurrentTime();
            // update existing one
            if (NullConversion.isNull(lBillingAccountId)
                    && NullConversion.isNull(lBillingAccountCode))
            {
                // caller updates billing account but doesn't specify
                // billing account identifiers
                OrgNodeI lOrgNode = getCustomerClone(pContext, pInput);
                BillingAdministratorI billAdmin = AdministratorFactory
                        .getInstance().getBillingAdministrator();
                // use the primary one or return null
                loBillingAccount = billAdmin.getOwnedPrimaryBillingAccount(lOrgNode);
                // A customer with no primary billing account leaves nothing to update, so the
                // request fails with NoKeysSpecified.
                if (loBillingAccount == null)
                {
                    throw new ComponentException(
                            "CMS.BillingAccount.NoKeysSpecified");
                }
            }
            else
            {
                loBillingAccount = BillingAccount
                        .getClonedObjectFromKeyI(lBillingAccountCode,
                                lBillingAccountId);
            }
            // check for invalid change of invoice indicator
            if (!SVLNullConversion.isNull(lInvoicingInd)
                    && (lInvoicingInd != loBillingAccount.getInvoiceIndicatorI()))
            {
                // The invoicing indicator cannot change on update: a given value must match the
                // stored one, and afterwards the stored value is used so that the later
                // primary-flag and payment-term rules see the real indicator.
                throw new ComponentException(
                        "CMS.BillingAccount.InvalidConditions",
                        new Object []
                        { CDF_INVOICING_IND, new Character(lInvoicingInd) });
            }
            lInvoicingInd = loBillingAccount.getInvoiceIndicatorI();
            // Check invoicing indicator for primary
            if (lPrimaryFlag
                    && (lInvoicingInd != BillingAccountI.IndicatorInvoicing))
            {
                // Same rule as on create: an account requested as primary must be an invoicing
                // account.
                throw new ComponentException(
                        "CMS.BillingAccount.InvalidConditions",
                        new Object []
                        { CDF_INVOICING_IND, new Character(lInvoicingInd) });
            }
            loOwner = loBillingAccount.getOwnerI();
            if (!NullConversion.isNull(lAssetGLCode))
            {
                GeneralLedgerAccountI assetGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                { lAssetGLCode }
                , "CMS.BillingAccount.AssetGLAccountNotFound");
                loBillingAccount.setGLAccount(assetGLAccount);
            }
            if (isBalanceGLCodeSet)
            {
                if (!NullConversion.isNull(lBalanceGLCode))
                {
                    GeneralLedgerAccountI balanceGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                            { lBalanceGLCode }
                    , "CMS.BillingAccount.BalanceGLAccountNotFound");
                    loBillingAccount.setBalanceGLAccount(balanceGLAccount);
                }
                else
                {
                    loBillingAccount.setBalanceGLAccount(null);
                }
            }
            if (!NullConversion.isNull(lPayableGLCode))
            {
                GeneralLedgerAccountI payableGLAccount = getAbstractDomainObjectI(GeneralLedgerAccount.class, new Serializable []
                        { lPayableGLCode }
                , "CMS.BillingAccount.PayableGLAccountNotFound");
                loBillingAccount.setPayableGLAccount(payableGLAccount);
            }
            // The caller's current business unit must match the owner's; otherwise the update
            // fails with WrongAccess, naming the customer id and the unit.
            long lBusinessUnitId = CMSUser.getCMSUser()
                    .checkCurrentBusinessUnit();
            if (loOwner.getBusinessUnitId() != lBusinessUnitId)
            {
                throw new ComponentException("CMS.CommonDomain.WrongAccess",
                        new Object []
                        { "Customer", "id", loOwner.getIDI(),
                                lBusinessUnitId });
            }
            // The version valid at the current server time is the base for any change; a missing
            // version stops the update before anything else is read from it.
            loCurrentBillingAccountVersion = loBillingAccount
                    .getCurrentVersionI(ServerTime.getCurrentTime());
            loBillingAccountVersion = loCurrentBillingAccountVersion;
            if (loCurrentBillingAccountVersion == null)
            {
                throw new ComponentException(
                        "CMS.BillingAccount.NoCurrentVersionFound");
            }
            // A closed account accepts no further writes; the error carries the status as text.
            if (loCurrentBillingAccountVersion.getStatusI() == BillingAccountVersionI.Closed)
            {
                throw new ComponentException(
                        "CMS.BillingAccount.InvalidState",
                        new Object []
                        { loCurrentBillingAccountVersion.getStatusAsStringI() });
            }
        }
        // -----------------------------
        // inv type
        // -----------------------------
        if (!NullConversion.isNull(lInvoiceType))
        {
            // A given invoice type is loaded and switched to an update instance before it is
            // attached; with no invoice type in the input, the link is cleared instead.
            InvoiceType invoiceType = this
                    .getAbstractDomainObjectI(InvoiceType.class,
                            (new Serializable []
                            { lInvoiceType }),
                            "CMS.InvoiceType.InvoiceTypeNotFound");
            if (!invoiceType.isCloneForUpdate())
            {
                invoiceType = (InvoiceType) invoiceType
                        .getInstanceForUpdate();
            }
            
            loBillingAccount.setInvoiceType(invoiceType);
        }
        else
        {
            loBillingAccount.setInvoiceType(null);
        }
        // detect address changes on existing
        if (!lbCreateBillingAccount)
        {
            // The first difference found is enough: the else-if chain stops there, and a null
            // target version marks that a new version must be created. For example, a stored
            // Active status with an input Inactive status leads to a new version; if nothing
            // differs, the current version is edited in place.
            if ((lContactSeqno != 0)
                    && (lContactSeqno != loBillingAccount
                            .getJurisdictionAddressSeqnoI()))
            {
                loBillingAccountVersion = null;
            } // contact dirty, push new version later
            else if ((lContactSeqnoTemp != 0)
                    && (lContactSeqnoTemp != loBillingAccount
                            .getBillAddressSeqnoI()))
            {
                loBillingAccountVersion = null;
            }
            else if (!SVLNullConversion.isNull(lStatus)
                    && (lStatus != loCurrentBillingAccountVersion
                            .getStatusI()))
            {
                loBillingAccountVersion = null;
            }
            else if (!SVLNullConversion.isNull(lIndividualtaxFromInd)
                    && (lIndividualtaxFromInd != loCurrentBillingAccountVersion
                    .getIndividualTaxFromIndI()))
            {
                loBillingAccountVersion = null;
            }
            else if (!SVLNullConversion.isNull(lTaxExemptionFromInd)
                    && (lTaxExemptionFromInd != loCurrentBillingAccountVersion
                            .getTaxExemptFromIndI()))
            {
                loBillingAccountVersion = null;
            }
            // create new version only if something has changed
            if (loBillingAccountVersion == null)
            {
                // The new version starts as a copy of the current one, so only the values set
                // later in this call differ from it.
                loBillingAccountVersion = (BillingAccountVersionI) AbstractFactory
                        .createObject(BillingAccountVersion.class);
                loBillingAccountVersion
                        .copyFromI(loCurrentBillingAccountVersion);
                // new valid from date
                Timestamp validFrom = loNow;
                // The new version is valid from this call's server time unless the last bill date
                // was requested.
                if (useLastBillDate)
                {
                    // The last bill cycle date comes from the owner's customer-account bill
                    // specification; if it is the null timestamp value, the customer has never
                    // been billed and the request fails with NotBilled.
                    validFrom = CAASTimeConverter.toTimestamp(loOwner
                            .getCustomerAccount().getBillSpecificationI()
                            .getLastBillCycleDateI());
                    if (validFrom == NullConversion.TIMESTAMP_NULL_VALUE)
                    {
                        throw new ComponentException(
                                "CMS.BusinessPartner.NotBilled", new Object []
                                { new Long(loOwner.getIDI()),
                                        loOwner.getPublicKeyI() });
                    }
                }
                // business logic
                loBillingAccountVersion.setValidFromDateI(validFrom);
                // join them
                loBillingAccountVersion.setBillingAccountI(loBillingAccount);
                // The new version is linked to the account and added to it, and the current
                // version stays attached as well.
                loBillingAccount.addVersionI(loBillingAccountVersion);
            }
        }
        // A given contact sequence number is stored as the jurisdiction address reference; the
        // owner must have a party with that number, otherwise NoPartyFound is raised with the
        // number.
        if (lContactSeqno != 0) // if specified, we must verify it
        {
            loBillingAccount.setJurisdictionAddressSeqnoI(lContactSeqno);
            if (!NullConversion.isNull(lContactSeqno))
            {
                // uses clone
                PartyI loPartyI = loOwner.getPartyI(lContactSeqno);
                if (loPartyI == null)
                {
                    throw new ComponentException(
                            "CMS.BillingAccount.NoPartyFound",
                            new Object []
                            { CDF_CONTACT_SEQNO, new Long(lContactSeqno) });
                }
                // process the address of the specified contact
                // use secured administrator
                Jurisdiction loJurisdiction = null;
                // The party's address is processed through the billing administrator fetched at
                // the start, and the jurisdiction and incorporated indicator are then written to
                // the target version.
                loBillAdminInstance.processAddress(loPartyI,
                        loJurisdiction, false);
                char lcIncorporated = 0xffff;
                loBillingAccountVersion.setJurisdictionI(loJurisdiction);
                loBillingAccountVersion.setIncorporatedIndI(lcIncorporated);
            }
        }
        // A given temporary contact sequence number is stored as the bill address reference
        // without any further lookup.
        if (lContactSeqnoTemp != 0)
        { //if specified save value
            loBillingAccount.setBillAddressSeqnoI(lContactSeqnoTemp);
        }
        // The description is overwritten only when a name is given.
        if (!SVLNullConversion.isNull(lBillingAccountName))
        {
            loBillingAccount.setDescriptionI(lBillingAccountName);
        }
        // if the primary flag is changed, check conditions for primary flag
        if (pInput.isAttributeSet(CDF_PRIMARY_FLAG)
                && (lPrimaryFlag != loBillingAccount.isPrimaryI())
                && (loBillingAccount.isActiveI(loNow)
                        || (lStatus == BillingAccountVersionI.Active)))
        {
            // A change of the primary flag is checked only when the flag is given, differs from
            // the stored one, and the account is active at loNow or is being made active. Becoming
            // primary fails if another active primary account exists; dropping primary fails if
            // another active non-primary account exists.
            if ((lPrimaryFlag && loBillingAccount
                    .existOtherActivePrimBa(loNow))
                    || (!lPrimaryFlag && loBillingAccount
                            .existOtherActiveNonPrimBa(loNow)))
            {
                throw new ComponentException(
                        "CMS.BillingAccount.InvalidState", new Object []
                        { new Character(BillingAccountVersionI.Active) });
            }
        }
        // set primary flag if specified
        if (pInput.isAttributeSet(CDF_PRIMARY_FLAG) && lPrimaryFlag
                && (lInvoicingInd == BillingAccountI.IndicatorInvoicing))
        {
            // The primary flag is set only for invoicing accounts; the checks above already
            // rejected primary requests for other indicators.
            loBillingAccount.setPrimaryFlagI(BillingAccountI.FlagIsSetChar);
        }
        else if (pInput.isAttributeSet(CDF_PRIMARY_FLAG)
                && (!lPrimaryFlag))
        {
            // A primary flag given as false writes Character.MAX_VALUE; an absent flag leaves the
            // stored value untouched.
            loBillingAccount.setPrimaryFlagI(Character.MAX_VALUE);
        }
        // payment terms only for invoicing billing accounts
        if (lInvoicingInd == BillingAccountI.IndicatorInvoicing)
        {
            // Payment terms apply only to invoicing accounts and are set by id through the billing
            // administrator; an unknown id fails with PaymentTermsNotFound.
            if (!SVLNullConversion.isNull(lPaymentTermCode))
            {
                PaymentTermsI term = getAbstractDomainObjectIByID(PaymentTerms.class, lPaymentTermCode, "CMS.Accounting.PaymentTermsNotFound");
                loBillAdminInstance.setTermCodeI(loBillingAccount, term);
            }
        }
        if (!SVLNullConversion.isNull(lBillMediumId))
        {
            // An unknown bill medium id fails with RC_NO_BILL_MEDIUM_FOUND.
            BillMediumI l_billMedium = getAbstractDomainObjectIByID(BillMedium.class, lBillMediumId, RC_NO_BILL_MEDIUM_FOUND);
            loBillingAccount.setBillMediumI(l_billMedium);
        }
        
        // The primary conversion rate type is stored before the currency block below, so a rate
        // type sent in the same request is the one used to convert the balances.
        if (!SVLNullConversion.isNull(lPrimaryConvratetypeId))
        {
            loBillingAccount
                    .setPrimDocCurrConvRateTypeI(lPrimaryConvratetypeId);
        }
        
        // When a primary document currency is given and the billing-account payment feature is
        // licensed, the current and previous balances are converted from the stored currency to
        // the new one at the current date. The new currency id is stored whether or not the
        // feature is licensed.
        if (!SVLNullConversion.isNull(lPrimaryDocumentCurcyId))
        {
            
            if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL))
            {
                CurrencyI lCurrentPrimDocCurrency = CurrencyAdministrator
                        .getInstance().getCurrency(
                                loBillingAccount.getPrimDocCurrencyI());
                CurrencyI lTargetPrimDocCurrency = CurrencyAdministrator
                        .getInstance().getCurrency(lPrimaryDocumentCurcyId);
                
                // A null balance is left as it is; a non-null one is converted and then rounded
                // with the target currency's precision rule, so the stored amount fits the new
                // currency.
                if (!NullConversion.isNull(loBillingAccount.getCurrentBalance()))
                {
                    double lConvertedAmount = CurrencyConverter.getInstance().convert(
                            loBillingAccount.getCurrentBalance(),
                            lCurrentPrimDocCurrency,
                            lTargetPrimDocCurrency,
                            ServerTime.getCurrentDate(),
                            loBillingAccount.getPrimDocCurrConvRateTypeI());
                    
                    lConvertedAmount = lTargetPrimDocCurrency.roundToCurrentPrecisionI(lConvertedAmount);
                    
                    loBillingAccount.setCurrentBalance(lConvertedAmount);
                }
                if (!NullConversion.isNull(loBillingAccount.getPreviousBalance()))
                {
                    double lConvertedAmount = CurrencyConverter.getInstance().convert(
                            loBillingAccount.getPreviousBalance(),
                            lCurrentPrimDocCurrency,
                            lTargetPrimDocCurrency,
                            ServerTime.getCurrentDate(),
                            loBillingAccount.getPrimDocCurrConvRateTypeI());
                    
                    lConvertedAmount = lTargetPrimDocCurrency.roundToCurrentPrecisionI(lConvertedAmount);
                    
                    loBillingAccount.setPreviousBalance(lConvertedAmount);
                }
            }
            
            loBillingAccount.setPrimDocCurrencyI(lPrimaryDocumentCurcyId);
        }if (!SVLNullConversion.isNull(lSecondaryDocumentCurcyId))
        {
            loBillingAccount.setSecDocCurrencyI(lSecondaryDocumentCurcyId);
        }
        if (!SVLNullConversion.isNull(lSecondaryConvratetypeId))
        {
            loBillingAccount.setSecDocCurrConvRateTypeI(lSecondaryConvratetypeId);
        }
        if (!SVLNullConversion.isNull(lNumberCopies))
        {
            loBillingAccount.setNumberCopiesI(lNumberCopies);
        }
        // Secondary currency, secondary rate type, number of copies and foreign currency level are
        // each written only when given, so an absent value keeps the stored one.
        if (!SVLNullConversion.isNull(lForeignCurcyLvl))
        {
            loBillingAccount.setForeignCurrLevelI(lForeignCurcyLvl);
        }
        // ---------------------------
        // call details flag
        // ---------------------------
        if (pInput.isAttributeSet(CDF_CALL_DETAILS_FLAG)
                && lCallDetailsFlag)
        {
            // The call-details flag follows the primary-flag pattern: it is set when given as
            // true, written as Character.MAX_VALUE when given as false, and left untouched when
            // absent.
            loBillingAccount.setCallDetailsFlagI(BillingAccountI.FlagIsSetChar);
        }
        else if (pInput.isAttributeSet(CDF_CALL_DETAILS_FLAG)
                && (!lCallDetailsFlag))
        {
            loBillingAccount.setCallDetailsFlagI(Character.MAX_VALUE);
        }
        // Account defaults are filled in after all account-level setters and before the version's
        // tax indicators and status are written.
        loBillingAccount.checkSetDefaults();
        // Given tax indicators go to the target version; without one, an update carries over the
        // current version's value, which keeps a freshly copied version consistent with its base.
        if (!SVLNullConversion.isNull(lIndividualtaxFromInd))
        {
            loBillingAccountVersion.setIndividualTaxFromIndI(lIndividualtaxFromInd);
        }
        else
        {
            if (lbCreateBillingAccount)
            {
                loBillingAccountVersion.setIndividualTaxFromIndI(BillingAccountVersionI.IndividualTaxCustomer);
            }
            else
            {
                loBillingAccountVersion.setIndividualTaxFromIndI(loCurrentBillingAccountVersion.getIndividualTaxFromIndI());
            }
        }
        if (!SVLNullConversion.isNull(lTaxExemptionFromInd))
        {
            loBillingAccountVersion.setTaxExemptFromIndI(lTaxExemptionFromInd);
        }
        else
        {
            if (lbCreateBillingAccount)
            {
                loBillingAccountVersion
                        .setTaxExemptFromIndI(BillingAccountVersionI.TaxExemptCustomer);
            }
            else
            {
                loBillingAccountVersion.setTaxExemptFromIndI(loCurrentBillingAccountVersion.getTaxExemptFromIndI());
            }
        }
        // The payment responsible is read before and after the status is written, because the
        // booking-request transfer below needs both the old and the new one.
        OrgNodeI lOldPaymentResponsible = loOwner.getPaymentResponsibleI();
	    if (!SVLNullConversion.isNull(lStatus))
	    {
	      // change version status
	        if (lStatus != loCurrentBillingAccountVersion.getStatusI())
	        {
	            // A status transition is validated only when it differs from the current version's
	            // status; the target version then gets the requested status, or the current one
	            // when none is given.
	            loBillingAccount.checkValidStateTransitionI(lStatus, true);
	        }
	      loBillingAccountVersion.setStatusI(lStatus);
	    }
	    else
	    {
	        loBillingAccountVersion.setStatusI(loCurrentBillingAccountVersion.getStatusI());
	    }
        OrgNodeI newPaymentResponsible = loOwner.getPaymentResponsibleI();
	    // For the primary billing account: on status 'I' transfer booking
	    // requests to the payment responsible, on status 'A' transfer them
	    // back to the owner
	    if (loBillingAccount.isPrimaryI())
	    {
	      // The transfer depends on the requested status, not on whether it changed. Inactive
	      // moves the booking requests of all accounts owned by the customer to the new payment
	      // responsible, if the setting allows it, the owner has a parent and a payment
	      // responsible exists. Active moves the requests tied to the owner and to the old payment
	      // responsible's primary account back to the owner.
	      if ( lStatus == BillingAccountVersionI.Inactive )
	      {
	        if ( BusinessPartnerSettings.isTransferFeesToPaymResp()
	              && loOwner.hasParentI() && (newPaymentResponsible != null))
	        {
            Vector billingAccountsList = loBillAdminInstance.getOwnedBillingAccounts(loOwner);
            List<BookingRequestI> vBookingRequests = AdministratorFactory.getInstance().getBookingRequestAdministrator()
                .getBookingRequestsFromBillingAccountsI(billingAccountsList);
            AdministratorFactory.getInstance().getBookingRequestAdministrator().transferBookingRequestsI(vBookingRequests, newPaymentResponsible);
	        }
	      }
	      else if ( lStatus == BillingAccountVersionI.Active )
	      {
	        if ( BusinessPartnerSettings.isTransferFeesBackOnPaymResp()
	              && lOldPaymentResponsible != null )
	        {
            OrgNode owner = (OrgNode) loOwner;
            BillingAccount paymRespPrimBillAccount = loBillAdminInstance
                    .getOwnedPrimaryBillingAccount(lOldPaymentResponsible);
            List<BookingRequestI> vBookingRequests = AdministratorFactory.getInstance().getBookingRequestAdministrator()
                        .getBookingRequestsFromCustomerAndBillingAccountI(
                                                          owner,
                                                          paymRespPrimBillAccount);
            AdministratorFactory.getInstance().getBookingRequestAdministrator().transferBookingRequestsI(vBookingRequests, owner);
	        }
	      }
	    }
        //Set the dunning flag if dunning process is relevant and DUNNING flag is set
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL) && pInput.isAttributeSet(CDF_DUNNING_FLAG))
        {
            // The dunning flag is written only when the billing-account payment feature is
            // licensed and the attribute is present in the input.
            loBillingAccount.setIsDunningEnabled(pInput.getBooleanValue(CDF_DUNNING_FLAG));
        }
        // returns primary key
        pOutput.setValue(CDF_BILLING_ACCOUNT_CODE,
                loBillingAccount.getPublicKeyI());
        // Both the public key and the id are returned, so a caller that sent neither, or only one,
        // can still identify the account written.
        pOutput.setValue(CDF_BILLING_ACCOUNT_ID, loBillingAccount.getIDI());
    }
    
    /**
     * Registers this instance as the implementation of the command for CMD_3_0 and CMD_4_0; both
     * versions are served by the same execute.
     */
    public void initialize()
    {
        // register myself , commandname, implementation version and
        // service class to a dispatcher
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
    }
    
    /**
     * Returns one shared instance, created on the first call; creating it also registers the
     * commands through the constructor.
     */
    public static BillingAccountWrite getInstance()
    {
        if (_instance == null)
        {
            _instance = new BillingAccountWrite();
        }
        return _instance;
    }
}
