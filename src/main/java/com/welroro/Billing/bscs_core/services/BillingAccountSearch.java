/*
 * Answers the billing-account search command: execute reads the mode, an optional
 * invoicing-indicator filter and an optional result limit, asks the billing administrator for the
 * customer's applicable billing accounts, and turns each kept account into an output entry through
 * getSvlObject. The server time is read once per call and passed to getSvlObject, so the status
 * and split-billing flag of every entry are judged against the same instant. The constructor
 * registers the instance for two command versions, and getInstance lazily creates a shared
 * instance.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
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
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

public class BillingAccountSearch extends CMSManagementService
        implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountSearch.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Accepted MODE values, compared after the input is upper-cased; execute maps each to the
     * owned-only and active-only flags passed to the billing administrator.
     */
    private static final char MODE_OWNED    = 'O';
    private static final char MODE_LA_OWNED = 'L';
    private static final char MODE_USABLE   = 'U';

    protected static volatile BillingAccountSearch _instance;
    
    protected static final String COMMAND_NAME      = "BILLING_ACCOUNT.SEARCH";
    protected static final String CDF_MODE          = "MODE";
    protected static final String CDF_CS_ID_PUB     = "CS_ID_PUB";
    protected static final String CDF_RESULT_LIST   = "RESULT_LIST";
    protected static final String CDF_BILLING_ACCOUNT_NAME = "BILLING_ACCOUNT_NAME";
    protected static final String CDF_LAST_BILLED_DATE  = "LAST_BILLED_DATE";
    protected static final String CDF_PRIMARY_FLAG  = "PRIMARY_FLAG";
    protected static final String CDF_SPLIT_BILLING_FLAG  = "SPLIT_BILLING_FLAG";
    protected static final String CDF_BILLING_ACCOUNT_ID  = "BILLING_ACCOUNT_ID";
    protected static final String CDF_BILLING_ACCOUNT_CODE  = "BILLING_ACCOUNT_CODE";
    protected static final String CDF_STATUS        = "STATUS";
    protected static final String CDF_SRCH_COUNT    = "SRCH_COUNT";
    protected static final String CDF_INVOICING_IND = "INVOICING_IND";
    protected static final String CDF_PRIMARY_DOCUMENT_CURCY_ID = "PRIMARY_DOCUMENT_CURRENCY_ID";
    protected static final String CDF_INVOICE_TYPE_ID = "INVOICE_TYPE_ID";
    protected static final String CDF_INVOICE_TYPE_SHORT_DES = "SHORT_DES";
    protected static final String CDF_INVOICE_TYPE_DESCRIPTION = "INVOICE_TYPE_DESCRIPTION";
    protected static final String CDF_CURRENT_BALANCE = "CURRENT_BALANCE";
    protected static final String CDF_PREVIOUS_BALANCE = "PREVIOUS_BALANCE";
    private static final String CDF_DUNNING_FLAG    = "DUNNING_FLAG";    

    
    /**
     * Constructor.
     */
    public BillingAccountSearch() {
        initialize();
    }
    
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
        String lInvoicingInd = pInput.getStringValue(CDF_INVOICING_IND);
        // Zero, the default when SRCH_COUNT is absent, or any negative value means no limit on the
        // number of entries returned.
        int pLimit=0;
        if(pInput.isAttributeSet(CDF_SRCH_COUNT))
        	pLimit = pInput.getIntValue(CDF_SRCH_COUNT);
        // Upper-casing lets a lower-case mode such as 'o' select the same branch as 'O'.
        char lMode = Character.toUpperCase(getMandatoryCharValue(CDF_MODE, pInput));
        BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();
        
        OrgNodeI loOwner = getCustomer(pContext, pInput);
        
        // Stays null when no accounts are found, because the time is only needed to build entries.
        Timestamp loNow = null; // only if needed
        boolean lbOnlyOwned  = false;
        boolean lbOnlyActive = true;
        // Mode O includes inactive accounts and restricts to owned accounts only when the customer
        // is not a hierarchy member; a hierarchy member therefore gets every applicable account.
        if (lMode == MODE_OWNED) {
            if (!loOwner.isHierarchyMember()) {
                lbOnlyOwned = true;
            }
            lbOnlyActive = false;
        } else if (lMode == MODE_LA_OWNED) {
            // Mode L is only meaningful for hierarchy members, so any other customer is rejected
            // with the mode and its value as message arguments.
            if (!loOwner.isHierarchyMember()) {
                throw new ComponentException("CMS.BillingAccount.InvalidConditions", new Object[]{CDF_MODE, Character.valueOf(lMode)});
            }
            lbOnlyOwned = true;
            lbOnlyActive = false;
        } else if (lMode != MODE_USABLE) {
            throw new ComponentException("CMS.BillingAccount.InvalidConditions", new Object[]{CDF_MODE, Character.valueOf(lMode)});
        }
        
        Vector<BillingAccount> loBaColl = loBillAdminInstance.getApplicableBillingAccounts(loOwner, lbOnlyOwned, lbOnlyActive);
        // Assumed complete until the limit cuts the list short; with no accounts the output
        // carries only this flag and no RESULT_LIST.
        pOutput.setValue("SEARCH_IS_COMPLETE", true);
        if (loBaColl.isEmpty() == false) {
            loNow = ServerTime.getCurrentTime(); // used for status and split billing flag
            SVLObjectList lResultListOut = xfactory.createSVLObjectList();
            SVLObject lResultListOutEntry;
            Iterator<BillingAccount> lIter = loBaColl.iterator();
            int lCounter = 1;
            while (lIter.hasNext()) {
                BillingAccount lIterBa = lIter.next();
                // An account passes when no filter is given or when its invoicing indicator occurs
                // in the filter string, so a filter naming several indicators accepts any of them.
                if (NullConversion.isNull(lInvoicingInd) || lInvoicingInd.indexOf(lIterBa.getInvoiceIndicatorI())>=0)
                {
                	// The counter advances only when a limit is set and only for accounts that
                	// pass the filter; with a limit of 2 and three matching accounts, the first
                	// two are added at counts 1 and 2 and the third (count 3) marks the search
                	// incomplete.
                	if (pLimit <= 0 || lCounter++ <= pLimit) {
						lResultListOutEntry = getSvlObject(lIterBa, loNow);
						lResultListOut.add(lResultListOutEntry);
					} else {
						pOutput.setValue("SEARCH_IS_COMPLETE", false);
						while (lIter.hasNext()) {
							lIter.next();
						}
						break;
					}
                }
            }
            // Set even when the filter rejected every account, in which case the list is empty.
            pOutput.setValue(CDF_RESULT_LIST, lResultListOut);
        } // if lcoll
    } // Execute

	/**
	 * Builds the result entry for one billing account.
	 */
	protected SVLObject getSvlObject(BillingAccount pBillingAccount,
			Timestamp loNow) throws ComponentException {
		SVLObject lResultListOutEntry;
		lResultListOutEntry = xfactory.createSVLObject();
		lResultListOutEntry.setValue(CDF_BILLING_ACCOUNT_NAME, pBillingAccount.getDescriptionI());
		// The last-billed date is left out of the entry rather than sent as null when the account
		// has never been billed.
		if (!NullConversion.isNull(pBillingAccount.getLastBillDateI())) {
			lResultListOutEntry.setValue(CDF_LAST_BILLED_DATE, xfactory.createSVLDateTime(pBillingAccount.getLastBillDateI()));
		}
		if (pBillingAccount.getPrimaryFlagI() == BillingAccountI.FlagIsSetChar) {
		    lResultListOutEntry.setValue(CDF_PRIMARY_FLAG, true);
		}
		// SPLIT_BILLING_FLAG is absent when there are no explicit assignments, false when none is
		// valid now, and true as soon as one is; an assignment valid from yesterday with no end
		// date counts as valid.
		Vector<BillingAccountAssignment> loTmpColl = pBillingAccount.getExplicitAssignments();
		Iterator<BillingAccountAssignment> lExplAssignIter = loTmpColl.iterator();
		BillingAccountAssignment loTmpBaAssignment;
		while (lExplAssignIter.hasNext()) {
		    loTmpBaAssignment = lExplAssignIter.next();
		    lResultListOutEntry.setValue(CDF_SPLIT_BILLING_FLAG, false);
		    // split billing only if an explicit assignment is valid now
		    if ((NullConversion.isNull(loTmpBaAssignment.getValidToDateI())
		            || !loTmpBaAssignment.getValidToDateI().before(loNow))
		        && !loTmpBaAssignment.getValidFromDateI().after(loNow))
		    {
		        lResultListOutEntry.setValue(CDF_SPLIT_BILLING_FLAG, true);
		        break;
		    }
		}
		// Both the internal and public owner keys are sent, and likewise for the billing account
		// itself just below.
		lResultListOutEntry.setValue("CS_ID", pBillingAccount.getOwnerI().getIDI());
		lResultListOutEntry.setValue(CDF_CS_ID_PUB, pBillingAccount.getOwnerI().getPublicKeyI());
		lResultListOutEntry.setValue(CDF_BILLING_ACCOUNT_ID, pBillingAccount.getIDI());	
		lResultListOutEntry.setValue(CDF_BILLING_ACCOUNT_CODE, pBillingAccount.getPublicKeyI());
		// The status is evaluated at the same instant used for the split-billing check.
		lResultListOutEntry.setValue(CDF_STATUS, pBillingAccount.getStatusI(loNow));
		lResultListOutEntry.setValue(CDF_INVOICING_IND, pBillingAccount.getInvoiceIndicatorI());
		lResultListOutEntry.setValue("BM_ID", pBillingAccount.getBillMediumI());
		lResultListOutEntry.setValue(CDF_PRIMARY_DOCUMENT_CURCY_ID, pBillingAccount.getPrimDocCurrencyI());
		// Invoice type fields are added only when the account has an invoice type.
		if(pBillingAccount.getInvoiceType()!=null)
		{
			lResultListOutEntry.setValue(CDF_INVOICE_TYPE_ID, pBillingAccount.getInvoiceType().getInvoiceTypeId());
			lResultListOutEntry.setValue(CDF_INVOICE_TYPE_SHORT_DES, pBillingAccount.getInvoiceType().getInvoiceTypeIdPub());
			lResultListOutEntry.setValue(CDF_INVOICE_TYPE_DESCRIPTION, pBillingAccount.getInvoiceType().getDescription());
		}
		// balances and dunning flag only with the payment at billing account level licence
		if(LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL})){
			// The currency lookup is given an error key and runs even when both balances are null,
			// since its letter code is needed to express the amounts in the primary document
			// currency.
			CurrencyI lPrimDocCurrency = getAbstractDomainObjectIByID(Currency.class,pBillingAccount.getPrimDocCurrencyI(), "CMS.RC6702");
			if (!NullConversion.isNull(pBillingAccount.getCurrentBalance())) {
				SVLMoney lSvlMoney = xfactory.createSVLMoney(pBillingAccount.getCurrentBalance(), lPrimDocCurrency.getLetterCode());
				lResultListOutEntry.setValueIfNotNull(CDF_CURRENT_BALANCE,lSvlMoney);
			}
			if (!NullConversion.isNull(pBillingAccount.getPreviousBalance())) {
				SVLMoney lSvlMoney = xfactory.createSVLMoney(pBillingAccount.getPreviousBalance(), lPrimDocCurrency.getLetterCode());
				lResultListOutEntry.setValueIfNotNull(CDF_PREVIOUS_BALANCE,lSvlMoney);
			}
			lResultListOutEntry.setValue(CDF_DUNNING_FLAG,pBillingAccount.isDunningEnabled());
		}	
		return lResultListOutEntry;
	}
    
    public void initialize() {
        // The same handler serves both command versions; execute does not branch on the version.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
    }

    public static BillingAccountSearch getInstance() {
        // Created on first use; later calls return the same instance.
        if (_instance == null) {
            _instance = new BillingAccountSearch();
        }
        return(_instance);
    }
}
