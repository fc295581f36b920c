/*
 * Serves the BILLING_ACCOUNT.READ command. execute reads a billing account code or id and a mode
 * from the input, loads the account and checks that its owner belongs to the current user's
 * business unit. It then passes the account to convertToSVLObject, which copies the account fields
 * and a list of its versions into the output. Mode A returns every version, while mode L returns
 * only the version current at server time. Balances and the dunning flag are written only when the
 * payment-at-billing-account-level license feature is active.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.commondomain.domain.InvoiceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingAccountRead extends CMSManagementService
        implements DomainServiceAdapter {

    public final static String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";



    /**
     * Holds the single instance handed out by getInstance; it is volatile so that other threads
     * see the assigned reference.
     */
    private static volatile BillingAccountRead _instance = null;

    // constants
    private static final String COMMAND_NAME = "BILLING_ACCOUNT.READ";

    /**
     * Each CDF_ constant is a field key, either read from the input SVLObject or written to the
     * output.
     */
    private static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";
    private static final String CDF_BILLING_ACCOUNT_CODE =
            "BILLING_ACCOUNT_CODE";
    private static final String CDF_MODE = "MODE";
    private static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    private static final String CDF_BILLING_ACCOUNT_NAME =
            "BILLING_ACCOUNT_NAME";
    private static final String CDF_PRIMARY_FLAG = "PRIMARY_FLAG";
    private static final String CDF_PRIMARY_DOCUMENT_CURCY_ID =
            "PRIMARY_DOCUMENT_CURRENCY_ID";
    private static final String CDF_PRIMARY_CONVRATETYPE_ID =
            "PRIMARY_CONVRATETYPE_ID";
    private static final String CDF_SECONDARY_DOCUMENT_CURCY_ID =
            "SECONDARY_DOCUMENT_CURRENCY_ID";
    private static final String CDF_SECONDARY_CONVRATETYPE_ID =
            "SECONDARY_CONVRATETYPE_ID";
    private static final String CDF_NUMBER_COPIES = "NUMBER_COPIES";
    private static final String CDF_FOREIGN_CURCY_LVL = "FOREIGN_CURCY_LVL";
    private static final String CDF_LAST_BILLED_DATE = "LAST_BILLED_DATE";
    private static final String CDF_INVOICING_IND = "INVOICING_IND";
    private static final String CDF_CALL_DETAILS_FLAG = "CALL_DETAILS_FLAG";
    private static final String CDF_CONTACT_SEQNO_TEMP = "CONTACT_SEQNO_TEMP";
    private static final String CDF_CONTACT_SEQNO = "CONTACT_SEQNO";
    private static final String CDF_LIST_OF_BILLING_ACCOUNT_VERSIONS =
            "LIST_OF_BILLING_ACCOUNT_VERSIONS";
    private static final String CDF_BILLING_ACCOUNT_VERSION =
            "BILLING_ACCOUNT_VERSION";
    private static final String CDF_VALID_FROM = "VALID_FROM";
    private static final String CDF_STATUS = "STATUS";
    private static final String CDF_JURISDICTION_ID = "JURISDICTION_ID";
    private static final String CDF_INCORPORATED_IND = "INCORPORATED_IND";
    private static final String CDF_INDIVIDUALTAX_FROM_IND =
            "INDIVIDUALTAX_FROM_IND";
    private static final String CDF_TAX_EXEMPTION_FROM_IND =
            "TAX_EXEMPTION_FROM_IND";
    private static final String CDF_GLCODE = "GLCODE";
    private static final String CDF_BALANCE_GLACODE = "BALANCE_GLACODE";
    private static final String CDF_PAYABLE_GLCODE = "PAYABLE_GLCODE";
    private static final String CDF_INVOICE_TYPE_ID = "INVOICE_TYPE_ID";
    private static final String CDF_CURRENT_BALANCE = "CURRENT_BALANCE";
    private static final String CDF_PREVIOUS_BALANCE = "PREVIOUS_BALANCE";
    private static final String CDF_DUNNING_FLAG = "DUNNING_FLAG";

    /**
     * These are the accepted MODE values, compared after upper-casing, so 'a' and 'l' are accepted
     * as well.
     */
    private static final char ALL_VERSIONS = 'A';
    private static final char LATEST_VERSIONS = 'L';

    /**
     * The instance is created on the first call, and its constructor runs initialize, so the
     * command is registered at that point.
     */
    public static BillingAccountRead getInstance() {
        if (_instance == null) {
            _instance = new BillingAccountRead();
        }
        return _instance;
    }

    /**
     * constructor
     */
    protected BillingAccountRead() {
        initialize();
    }

    /**
     * Registers this object as the implementation of BILLING_ACCOUNT.READ under service layer
     * version CMD_3_0.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }

    public void execute(ServiceContext pContext, String pCommandName,
            String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
                    throws ComponentException {
        // Either key may be missing from the input; both are passed together to getObjectFromKeyI,
        // which performs the lookup.
        String lBillingAccountCode =
                pInput.getStringValue(CDF_BILLING_ACCOUNT_CODE);
        Long lBillingAccountId =
                (Long) pInput.getValue(CDF_BILLING_ACCOUNT_ID);

        // MODE is mandatory. For example, 'l' becomes 'L' and selects the latest version only,
        // while 'x' becomes 'X' and raises InvalidConditions carrying the field name and the
        // rejected character.
        char lcMode = Character.toUpperCase(getMandatoryCharValue(CDF_MODE, pInput));
        if(lcMode != ALL_VERSIONS && lcMode != LATEST_VERSIONS) {
            throw new ComponentException("CMS.BillingAccount.InvalidConditions", new Object[]{CDF_MODE, Character.valueOf(lcMode)});
        }
        boolean lAllVersions = (lcMode == ALL_VERSIONS);

        BillingAccount loBillingAccount =
            BillingAccount.getObjectFromKeyI(lBillingAccountCode, lBillingAccountId);

        // check that the owner of the billing account is in the business unit of the user.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        // The owner's business unit must equal the one returned by checkCurrentBusinessUnit.
        // Otherwise WrongAccess is thrown with the owner id and the user's unit, and because
        // conversion comes later, nothing is written to the output.
        if (loBillingAccount.getOwnerI().getBusinessUnitId() != lBusinessUnitId){
            throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[]{"Customer",
                "id",
                Long.valueOf(loBillingAccount.getOwnerI().getIDI()),
                Long.valueOf(lBusinessUnitId)});
        }

        // The output is filled only after the mode and access checks have passed.
        convertToSVLObject(loBillingAccount, lAllVersions, pOutput);
    }



    /**
     * convert the billing account for the SVLObject
     * @param   pAllVersions   if true then all billing account versions are returned, else only the valid one
     */
    protected void convertToSVLObject(
        BillingAccount pBillingAccount,
        boolean pAllVersions,
        SVLObject pDest) throws ComponentException
    {
        // The owner's internal id and public key are always written. Most other fields are written
        // only when present, so a caller must read a missing key as unset.
        OrgNodeI lOwnerI = pBillingAccount.getOwnerI();
        pDest.setValue("CS_ID", lOwnerI.getIDI());
        pDest.setValue(CDF_CS_ID_PUB, lOwnerI.getPublicKeyI());

        if (!NullConversion.isNull(pBillingAccount.getDescriptionI())) {
            pDest.setValue(CDF_BILLING_ACCOUNT_NAME, pBillingAccount.getDescriptionI());
        }

        // The char flag is mapped to a boolean: FlagIsSetChar gives true, any other non-null char
        // gives false, and null leaves PRIMARY_FLAG absent.
        if (!NullConversion.isNull(pBillingAccount.getPrimaryFlagI())) {
            if (pBillingAccount.getPrimaryFlagI() == BillingAccountI.FlagIsSetChar) {
                pDest.setValue(CDF_PRIMARY_FLAG, true);
            } else {
                pDest.setValue(CDF_PRIMARY_FLAG, false);
            }
        }
        pDest.setValue(CDF_BILLING_ACCOUNT_CODE, pBillingAccount.getPublicKeyI());
        pDest.setValueIfNotNull("BM_ID", pBillingAccount.getBillMediumI());
        pDest.setValueIfNotNull(CDF_PRIMARY_DOCUMENT_CURCY_ID, pBillingAccount.getPrimDocCurrencyI());
        pDest.setValueIfNotNull(CDF_PRIMARY_CONVRATETYPE_ID, pBillingAccount.getPrimDocCurrConvRateTypeI());
        pDest.setValueIfNotNull(CDF_SECONDARY_DOCUMENT_CURCY_ID, pBillingAccount.getSecDocCurrencyI());
        pDest.setValueIfNotNull(CDF_SECONDARY_CONVRATETYPE_ID, pBillingAccount.getSecDocCurrConvRateTypeI());
        pDest.setValueIfNotNull(CDF_NUMBER_COPIES, pBillingAccount.getNumberCopiesI());
        pDest.setValueIfNotNull(CDF_FOREIGN_CURCY_LVL, pBillingAccount.getForeignCurrLevelI());

        // The primary document currency is looked up by id, with CMS.RC6702 passed as the error
        // code, so that its letter code can be used for both balances as SVLMoney. The lookup runs
        // even when both balances are null, and DUNNING_FLAG is always written inside this branch.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL)){
            CurrencyI lPrimDocCurrency = getAbstractDomainObjectIByID(Currency.class, pBillingAccount.getPrimDocCurrencyI(),"CMS.RC6702");
            if(!NullConversion.isNull(pBillingAccount.getCurrentBalance())){
               SVLMoney lSvlMoney = xfactory.createSVLMoney(pBillingAccount.getCurrentBalance(),lPrimDocCurrency.getLetterCode());
               pDest.setValueIfNotNull(CDF_CURRENT_BALANCE, lSvlMoney );}

            if(!NullConversion.isNull(pBillingAccount.getPreviousBalance())){
               SVLMoney lSvlMoney = xfactory.createSVLMoney(pBillingAccount.getPreviousBalance(),lPrimDocCurrency.getLetterCode());
               pDest.setValueIfNotNull(CDF_PREVIOUS_BALANCE, lSvlMoney);}
            pDest.setValue(CDF_DUNNING_FLAG, pBillingAccount.isDunningEnabled());

        }
        // The bill date is sent as an SVLDateTime, not as the raw value.
        if (!NullConversion.isNull(pBillingAccount.getLastBillDateI())) {
            pDest.setValue(CDF_LAST_BILLED_DATE, xfactory.createSVLDateTime(pBillingAccount.getLastBillDateI()));
        }

        pDest.setValueIfNotNull(CDF_INVOICING_IND, pBillingAccount.getInvoiceIndicatorI());

        // GL accounts are reported only by their code; a null account leaves the key absent.
        if (pBillingAccount.getGLAccount() != null) {
            pDest.setValue(CDF_GLCODE, pBillingAccount.getGLAccount().getCodeI());
        }

        if (pBillingAccount.getPayableGLAccount() != null){
            pDest.setValue(CDF_PAYABLE_GLCODE, pBillingAccount.getPayableGLAccount().getCodeI());
        }

        // Uses the same mapping as the primary flag: true only for FlagIsSetChar.
        if (!NullConversion.isNull(pBillingAccount.getCallDetailsFlagI())) {
            pDest.setValue(CDF_CALL_DETAILS_FLAG, pBillingAccount.getCallDetailsFlagI() == BillingAccountI.FlagIsSetChar);
        }

        // return the jurisdiction seqno
        pDest.setValueIfNotNull(CDF_CONTACT_SEQNO, pBillingAccount.getJurisdictionAddressSeqnoI());
        // The bill address seqno goes under CONTACT_SEQNO_TEMP, while the jurisdiction address
        // seqno above goes under CONTACT_SEQNO.
        pDest.setValueIfNotNull(CDF_CONTACT_SEQNO_TEMP, pBillingAccount.getBillAddressSeqnoI());

        // Only the invoice type's id is written, not the type object.
        if (!NullConversion.isNull(pBillingAccount.getInvoiceType())) {
            InvoiceType invoiceType = pBillingAccount.getInvoiceType();
            pDest.setValue(CDF_INVOICE_TYPE_ID, invoiceType.getInvoiceTypeId());
        }

        // Handled like the GL and payable accounts: the code is written only when the balance
        // account exists.
        if (pBillingAccount.getBalanceGLAccount() != null) {
            pDest.setValue(CDF_BALANCE_GLACODE, pBillingAccount.getBalanceGLAccount().getCodeI());
        }

        // In both branches this list drives the loop below; its emptiness decides whether a
        // version list is output at all.
        List<BillingAccountVersionI> lVersions;
        if(!pAllVersions){
            // return only the current billing account version
            lVersions = new ArrayList<>(1);
            // If no version is valid at the current server time, the list stays empty and
            // LIST_OF_BILLING_ACCOUNT_VERSIONS is omitted.
            BillingAccountVersionI lBaVersion = pBillingAccount.getCurrentVersionI(ServerTime.getCurrentTime());
            if (lBaVersion != null) lVersions.add(lBaVersion);
        } else {
            // return all versions
            lVersions =  pBillingAccount.getVersions();
        }

		// Each version becomes one SVLObject in iteration order. For example, mode A on an account
		// with three versions produces a three-entry list in the order returned by getVersions.
		if (!lVersions.isEmpty()) {
			Iterator<BillingAccountVersionI> iter = lVersions.iterator();
			SVLObjectList svlObjectList = xfactory.createSVLObjectList(lVersions.size());
			BillingAccountVersionI lBaVersion = null;
			while (iter.hasNext()) {
				SVLObject svlObject = xfactory.createSVLObject();
				lBaVersion = iter.next();
                // Every version field is optional in the entry, so an entry may carry only some of
                // these keys.
                svlObject.setValueIfNotNull(CDF_BILLING_ACCOUNT_VERSION, lBaVersion.getVersionI());
                if (!NullConversion.isNull(lBaVersion.getValidFromDateI())) {
                    svlObject.setValue(CDF_VALID_FROM, xfactory.createSVLDateTime(lBaVersion.getValidFromDateI()));
                }
				svlObject.setValueIfNotNull(CDF_STATUS, lBaVersion.getStatusI());
				// The jurisdiction is reported by its id only.
				if (lBaVersion.getJurisdictionI() != null) {
					svlObject.setValue(CDF_JURISDICTION_ID, lBaVersion.getJurisdictionI().getIDI());
				}
				svlObject.setValueIfNotNull(CDF_INCORPORATED_IND, lBaVersion.getIncorporatedIndI());
				svlObject.setValueIfNotNull(CDF_INDIVIDUALTAX_FROM_IND, lBaVersion.getIndividualTaxFromIndI());
				svlObject.setValueIfNotNull(CDF_TAX_EXEMPTION_FROM_IND,lBaVersion.getTaxExemptFromIndI());
				svlObjectList.add(svlObject);
            }

            // The list is attached only when it holds at least one entry.
            if (!svlObjectList.isEmpty()) {
                pDest.setValue(CDF_LIST_OF_BILLING_ACCOUNT_VERSIONS, svlObjectList);
            }
        }
    }

}
