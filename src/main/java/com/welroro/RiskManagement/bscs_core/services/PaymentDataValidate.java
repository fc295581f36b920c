/*
 * Implements the PAYMENT_DATA.VALIDATE command in version CMD_1_0. execute reads optional input
 * attributes and builds either a credit card record or a bank account record. It then asks
 * RiskManagementAdministrator whether that record is valid and writes the boolean to IS_VALID. A
 * stored bank given by BANK_ID picks the path: a CreditCardCompany leads to the card check, while
 * any other bank, or no bank at all, leads to the bank account check. Each constructed instance
 * registers itself for the command, and getInstance keeps one shared instance.
 */
package com.welroro.RiskManagement.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.BankInstitute;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.CreditCardCompany;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.RiskManagement.bscs_core.RiskManagementAdministrator;
import com.welroro.RiskManagement.bscs_core.external.BankAccountDataI;
import com.welroro.RiskManagement.bscs_core.external.CreditCardDataI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.io.Serializable;

/**
 * This service validates the account information given.
 */
public class PaymentDataValidate extends DomainService implements
        DomainServiceAdapter {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/services/PaymentDataValidate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Class attributes -------------------
     */

    /** The instance */
    protected static volatile PaymentDataValidate _instance;

    protected static final String COMMAND_NAME = "PAYMENT_DATA.VALIDATE";
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /*
     * CDF names
     */

    /** Input CDF name */
    protected static final String CDF_BANK_ID = "BANK_ID";
    /** Input CDF name */
    protected static final String CDF_CSP_ACCOWNER = "CSP_ACCOWNER";
    /** Input CDF name */
    protected static final String CDF_CSP_ACCNO = "CSP_ACCNO";
    /** Input CDF name */
    protected static final String CDF_CSP_CCVALIDDTO = "CSP_CCVALIDDT";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKCODE = "CSP_BANKCODE";
    /** Input CDF name */
    protected static final String CDF_CSP_SWIFTCODE = "CSP_SWIFTCODE";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKCITY = "CSP_BANKCITY";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKZIP = "CSP_BANKZIP";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKSTREET = "CSP_BANKSTREET";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKSTREETNO = "CSP_BANKSTREETNO";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKNAME = "CSP_BANKNAME";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKCOUNTY = "CSP_BANKCOUNTY";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKSTATE = "CSP_BANKSTATE";
    /** Input CDF name */
    protected static final String CDF_CSP_BANKCOUNTRY = "CSP_BANKCOUNTRY";

    /** Output CDF name */
    protected static final String CDF_IS_VALID = "IS_VALID";

    /*
     * Return codes
     */
    protected static final String RC_BANK_NOT_FOUND = "RC6724";
    /**
     * These are the return codes passed to the bank and country lookups in execute.
     */
    protected static final String RC_COUNTRY_NOT_FOUND = "RC6725";

    /*
     * Constructors -------------
     */

    /** Public constructor */
    public PaymentDataValidate() {
        super();
        // Registration happens in the constructor, so every new instance registers itself as the
        // command's implementation, not only the one made by getInstance.
        initialize();
    }

    /*
     * public/protected methods ------------------------
     */

    /**
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(
     *      com.welroro.ccb.sfw.application.ServiceContext, java.lang.String,
     *      java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     *      com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName,
            String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException {

        RiskManagementAdministrator riskMgmntAdmin = RiskManagementAdministrator
                .getInstance();

        FinancialInstitution bank = null;
        if (pInput.isAttributeSet(CDF_BANK_ID)) {
            long bankId = pInput.getLongValue(CDF_BANK_ID);
            // The bank is loaded by its id as a FinancialInstitution, with RC_BANK_NOT_FOUND
            // passed as the return code. When BANK_ID is absent, bank stays null and the bank
            // account path is taken using the bank fields from the input.
            bank = getAbstractDomainObjectI(
                    FinancialInstitution.class, new Serializable[] { bankId },
                    RC_BANK_NOT_FOUND);
        }

        // Owner, number, validity and bank code default to empty strings when their attributes are
        // not set.
        String accountOwner = "";
        if (pInput.isAttributeSet(CDF_CSP_ACCOWNER)) {
            accountOwner = pInput.getStringValue(CDF_CSP_ACCOWNER);
        }

        String accountNo = "";
        if (pInput.isAttributeSet(CDF_CSP_ACCNO)) {
            accountNo = pInput.getStringValue(CDF_CSP_ACCNO);
        }

        String validThru = "";
        if (pInput.isAttributeSet(CDF_CSP_CCVALIDDTO)) {
            validThru = pInput.getStringValue(CDF_CSP_CCVALIDDTO);
        }

        String bankcode = "";
        if (pInput.isAttributeSet(CDF_CSP_BANKCODE)) {
            bankcode = pInput.getStringValue(CDF_CSP_BANKCODE);
        }

        boolean result = false;

        // instanceof is false for null, so a missing bank falls through to the bank account
        // branch.
        if (bank instanceof CreditCardCompany) {

            CreditCardDataI card = new CreditCardDataI();
            // The card record carries the company's name, not its id, and the user name comes from
            // the current service context rather than from the input.
            card.CreditCardCompany = bank.getNameI();
            card.AccountNumber = accountNo;
            card.AccountOwner = accountOwner;
            card.ValidThru = validThru;

            card.Username = ServiceContext.getCurrent().getUser().getName();

            result = riskMgmntAdmin.isValidCreditCardI(card);
        } else {
            BankAccountDataI account = new BankAccountDataI();

            if (bank != null) {
                // Any stored institution that is not a CreditCardCompany is read as a
                // BankInstitute here, and its stored details are used in place of any bank fields
                // in the input.
                BankInstitute bankInstitute = (BankInstitute) bank;
                account.BankId = bankInstitute.getIDI();
                account.BankName = bankInstitute.getNameI();
                account.BankCode = bankInstitute.getCodeI();
                account.BankSwiftCode = bankInstitute.getSwiftCodeI();
                account.BankZip = bankInstitute.getZipI();
                account.BankCity = bankInstitute.getCityI();
                account.BankStreet = bankInstitute.getStreetI();
                account.BankStreetNumber = bankInstitute.getStreetNoI();
                account.BankState = bankInstitute.getStateI();
                account.BankCounty = bankInstitute.getCountyI();
                // The stored bank's country is optional, and when it is absent BankCountry keeps
                // the new object's default.
                if (bankInstitute.getCountryI() != null) {
                    account.BankCountry = bankInstitute.getCountryI().getNameI();
                }

            } else {
                // With no stored bank there is no id to copy, so BankId gets Long.MIN_VALUE. The
                // remaining bank fields come from the input, and each defaults to an empty string.
                account.BankId = Long.MIN_VALUE;
                account.BankCode = bankcode;

                if (pInput.isAttributeSet(CDF_CSP_BANKNAME)) {
                    account.BankName = pInput.getStringValue(CDF_CSP_BANKNAME);
                } else {
                    account.BankName = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_SWIFTCODE)) {
                    account.BankSwiftCode = pInput
                            .getStringValue(CDF_CSP_SWIFTCODE);
                } else {
                    account.BankSwiftCode = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKZIP)) {
                    account.BankZip = pInput.getStringValue(CDF_CSP_BANKZIP);
                } else {
                    account.BankZip = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKCITY)) {
                    account.BankCity = pInput.getStringValue(CDF_CSP_BANKCITY);
                } else {
                    account.BankCity = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKSTREET)) {
                    account.BankStreet = pInput
                            .getStringValue(CDF_CSP_BANKSTREET);
                } else {
                    account.BankStreet = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKSTREETNO)) {
                    account.BankStreetNumber = pInput
                            .getStringValue(CDF_CSP_BANKSTREETNO);
                } else {
                    account.BankStreetNumber = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKSTREETNO)) {
                    account.BankStreetNumber = pInput
                            .getStringValue(CDF_CSP_BANKSTREETNO);
                } else {
                    account.BankStreetNumber = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKCOUNTY)) {
                    account.BankCounty = pInput.getStringValue(CDF_CSP_BANKCOUNTY);
                } else {
                    account.BankCounty = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKSTATE)) {
                    account.BankState = pInput.getStringValue(CDF_CSP_BANKSTATE);
                } else {
                    account.BankState = "";
                }

                if (pInput.isAttributeSet(CDF_CSP_BANKCOUNTRY)) {
                    // CSP_BANKCOUNTRY carries a country id, not a name. The Country is loaded with
                    // RC_COUNTRY_NOT_FOUND as the return code, and its name is what gets stored.
                    long lCountryId = pInput.getLongValue(CDF_CSP_BANKCOUNTRY);
                    Country country = getAbstractDomainObjectI(
                            Country.class, new Serializable[] { lCountryId },
                            RC_COUNTRY_NOT_FOUND);
                    account.BankCountry = country.getNameI();
                } else {
                    account.BankCountry = "";
                }

            }

            account.AccountNumber = accountNo;
            // The input bank code is used as SubAccountNumber on both bank paths, even when
            // BankCode came from the stored bank.
            account.SubAccountNumber = bankcode;
            account.AccountOwner = accountOwner;
            account.ValidThru = validThru;

            account.Username = ServiceContext.getCurrent().getUser().getName();

            result = riskMgmntAdmin.isValidBankAccountI(account);
        }

        // Both branches assign result, so IS_VALID reports the administrator's verdict for
        // whichever record was built.
        pOutput.setValue(CDF_IS_VALID, result);
    }

    /**
     * Registers this service's command implementation.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * Returns the instance of the service.
     * 
     * @return the instance
     */
    public static PaymentDataValidate getInstance() {
        // The unlocked first check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance,
        // since each of those would register itself.
        if (_instance == null) {
            synchronized (PaymentDataValidate.class) {
                if (_instance == null) {
                    _instance = new PaymentDataValidate();
                }
            }
        }
        return _instance;
    }
}
