package com.welroro.RiskManagement.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.BankInstituteI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListEntryInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListEntryOutputI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListSearcherExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListSearcherIOperations;
import com.welroro.RiskManagement.bscs_core.corba.external.PaymentAuthenticatorExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.PaymentAuthenticatorI;
import com.welroro.RiskManagement.bscs_core.corba.external.PaymentAuthenticatorIHelper;
import com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputI;
import com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder;
import com.welroro.RiskManagement.bscs_core.external.BankAccountDataI;
import com.welroro.RiskManagement.bscs_core.external.BlackListEntryI;
import com.welroro.RiskManagement.bscs_core.external.CreditCardDataI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.RiskManagementAdministratorI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.omg.CORBA.LongHolder;

/**
 * RiskManagementAdministrator provides functionality which is related to the risk management
 * of a service provider.
 *
 * 
 * @aggregation n:m com.welroro.RiskManagement.Threshold
 */
public class RiskManagementAdministrator extends AbstractDomainObject implements Singleton, TransientObject, RiskManagementAdministratorI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/RiskManagementAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The singleton is created lazily by newInstance(). Once set, it is never reset in this class.
     */
    private static volatile RiskManagementAdministrator _instance;
    /**
     * The default true is overwritten in newInstance() from the registry, and it becomes false
     * when the registry entry is missing.
     */
    private boolean _performCreditCardValidation = true;
    /**
     * Appears only as a message argument in the error paths of the external blacklist search.
     */
    private static volatile String _externalBlackListSearcherName;
    /**
     * Caches the searcher constructor across all instances. It stays null until the first external
     * search with a configured name.
     */
    private static volatile Constructor<?> _externalBlackListSearcherConstructor;
    /**
     * Holds the searcher created by the most recent external blacklist search.
     */
    protected ExternalBlackListSearcherIOperations _externalBlackListSearcherI;

    /**
     * Check if the passed String of digits has a valid checksum.
     * @param pDigits String of digits to be checked
     * @return <code>true</code> if the digits are OK, <code>false</code> otherwise.
     */
    public boolean areValidDigits(String pDigits) {
        // Luhn-style check: the last character is the check digit, and the digits before it are
        // weighted 2, 1, 2, 1 … going right to left. A null input throws NullPointerException
        // here.
        int tmpVal = 0;
        int curDigit = 0;
        int factor = 0;
        int sum = 0;
        int length = pDigits.length();

        // A string of zero or one characters has no payload in front of the check digit, so it is
        // rejected with false.
        if (length > 1) {
            factor = 2;
            // The walk starts at length - 2, the digit just left of the check digit, which always
            // gets factor 2. Worked example "79927398713": the payload read right to left is
            // 1,7,8,9,3,7,2,9,9,7, the weighted digit sums add up to 67, and the check digit is 3.
            for (int i = length - 2; i >= 0; --i) {
                curDigit = Character.digit(pDigits.charAt(i), 10);
                tmpVal = curDigit * factor;
                // Sum the decimal points digits
                if (tmpVal > 9)
                    sum = sum + 1 + tmpVal % 10;
                else
                    sum = sum + tmpVal;
                // Toggling the factor after every digit keeps the 2, 1, 2, 1 pattern aligned to
                // the right end, whatever the total length.
                if (factor == 2) {
                    factor = 1;
                }
                else {
                    factor = 2;
                }
            }

            // Calculate and compare the checksum with the checkdigit char
            int checkDigit = (10 - (sum % 10)) % 10;
            return checkDigit == Character.digit(pDigits.charAt(length - 1), 10);
        }
        return false;
    }

    /**
     * Authorize bank account existence.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pAccountData bank account data to authorize
     * @param pOutput authorization result object
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void authorizeBankAccountExistenceI(BankAccountDataI pAccountData, AuthorizationOutputIHolder pOutput) throws ComponentException, ValidationException {
        // The authenticator name decides the route on each call. A non-empty name sends the
        // request to the CORBA object of that name, and "" uses a local PaymentAuthenticator.
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                // The naming service lookup and narrow are repeated on every call. No reference to
                // the external authenticator is kept between calls.
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder output = null;
                // The CORBA holder has its own type. Its value is converted into the internal
                // AuthorizationOutputI before it is stored in pOutput.
                output = new com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder();
                externalAuthenticator.authorizeBankAccountExistenceI(convertInput(pAccountData), output);
                pOutput.value = convertOutput(output.value);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            // A new local authenticator is created for each call. It fills pOutput directly, with
            // no conversion step.
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            authenticator.authorizeBankAccountExistenceI(pAccountData, pOutput);
        }
    }


    /**
     * Authorize bank account existence.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pPaymentArrangement
     * @return the resulting PaymentTypeAuthorization object
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     */
    @Override
    public PaymentTypeAuthorizationI authorizeBankAccountI(PaymentArrangementI pPaymentArrangement) throws ComponentException, ValidationException {
        AuthorizationOutputIHolder output = new AuthorizationOutputIHolder();

        // The bank data is built from the arrangement, authorized, and the result is then written
        // into the authorization object the arrangement already holds.
        this.authorizeBankAccountExistenceI(this.createBankAccountData(pPaymentArrangement), output);

        return this.createAuthorizationObject(pPaymentArrangement, output.value);
    }


    /**
     * Authorize bank account transaction.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pAccountData bank account data to authorize
     * @param pAmount amount of authorization
     * @param pOutput authorization result object
     * @return unique reference of transaction
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public long authorizeBankAccountTransactionI(BankAccountDataI pAccountData, double pAmount, AuthorizationOutputIHolder pOutput) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder output = null;
                output = new com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder();
                // The external authenticator returns the transaction reference through this
                // holder. That reference is the value later passed to commit or reverse.
                LongHolder lTransactionNumber = new LongHolder();
                externalAuthenticator.authorizeBankAccountTransactionI(convertInput(pAccountData), pAmount, output, lTransactionNumber);
                pOutput.value = convertOutput(output.value);
                // The output is converted before the return, so pOutput is already set whenever a
                // transaction number is handed back.
                return lTransactionNumber.value;
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            // On the local route the transaction number comes straight from PaymentAuthenticator.
            return authenticator.authorizeBankAccountTransactionI(pAccountData, pAmount, pOutput);
        }
    }


    /**
     * Authorize credit card existence.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pCardData credit card data to authorize
     * @param pOutput authorization result object
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void authorizeCreditCardExistenceI(CreditCardDataI pCardData, AuthorizationOutputIHolder pOutput) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder output = null;
                output = new com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder();
                externalAuthenticator.authorizeCreditCardExistenceI(convertInput(pCardData), output);
                pOutput.value = convertOutput(output.value);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            authenticator.authorizeCreditCardExistenceI(pCardData, pOutput);
        }
    }


    /**
     * Authorize credit card existence.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pPaymentArrangement
     * @return the resulting PaymentTypeAuthorization object
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     */
    @Override
    public PaymentTypeAuthorizationI authorizeCreditCardI(PaymentArrangementI pPaymentArrangement) throws ComponentException, ValidationException {
        AuthorizationOutputIHolder output = new AuthorizationOutputIHolder();

        // Same flow as authorizeBankAccountI. The card data goes through createCreditCardData, so
        // ValidThru reaches the authenticator reordered month first.
        this.authorizeCreditCardExistenceI(this.createCreditCardData(pPaymentArrangement), output);

        return this.createAuthorizationObject(pPaymentArrangement, output.value);
    }


    /**
     * Authorize credit card transaction.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pCardData credit card data to authorize
     * @param pAmount amount of authorization
     * @param pOutput authorization result object
     * @return unique reference of transaction
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public long authorizeCreditCardTransactionI(CreditCardDataI pCardData, double pAmount, AuthorizationOutputIHolder pOutput) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder output = null;
                output = new com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder();
                LongHolder lTransactionNumber = new LongHolder();
                // The transaction number comes back through the LongHolder, just as for bank
                // account transactions.
                externalAuthenticator.authorizeCreditCardTransactionI(convertInput(pCardData), pAmount, output, lTransactionNumber);
                pOutput.value = convertOutput(output.value);
                return lTransactionNumber.value;
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            return authenticator.authorizeCreditCardTransactionI(pCardData, pAmount, pOutput);
        }
    }


    /**
     * Commit transaction.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pTransactionNumber transaction identifier to commit
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void commitBankAccountTransactionI(long pTransactionNumber) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // The commit goes to the external authenticator named in the registry at the
                // moment of the call, which need not be the one that authorized the transaction.
                externalAuthenticator.commitBankAccountTransactionI(pTransactionNumber);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            // The commit on the local route uses a new PaymentAuthenticator object, so the
            // transaction number is the only link to the earlier authorization.
            authenticator.commitBankAccountTransactionI(pTransactionNumber);
        }
    }


    /**
     * Commit transaction.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pTransactionNumber transaction identifier to commit
     * @throws com.welroro.ccb.func.ect.ComponentException internal service errors
     * @throws com.welroro.ccb.func.ect.ValidationException validation errors
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void commitCreditCardTransactionI(long pTransactionNumber) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // Failures are wrapped in the same way as for the bank account commit.
                externalAuthenticator.commitCreditCardTransactionI(pTransactionNumber);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            authenticator.commitCreditCardTransactionI(pTransactionNumber);
        }
    }


    /**
     * Convert internal bank account data input object into external one.
     * @param pInternal bank account data
     * @return converted CORBA wrapper object
     * @sivic:privilege access="nobody"
     */
    protected com.welroro.RiskManagement.bscs_core.corba.external.BankAccountDataI convertInput(BankAccountDataI pInternal) {
        com.welroro.RiskManagement.bscs_core.corba.external.BankAccountDataI externalInput = new com.welroro.RiskManagement.bscs_core.corba.external.BankAccountDataI();

        // BankId is a primitive and is copied as is. Long.MIN_VALUE from createBankAccountData
        // reaches the external side unchanged.
        externalInput.BankId = pInternal.BankId;
        // CORBA string members cannot carry null, so each missing string is sent as "" instead.
        if (pInternal.BankCode != null) externalInput.BankCode = pInternal.BankCode; else externalInput.BankCode = "";
        if (pInternal.BankName != null) externalInput.BankName = pInternal.BankName; else externalInput.BankName = "";
        if (pInternal.BankZip != null) externalInput.BankZip = pInternal.BankZip; else externalInput.BankZip = "";
        if (pInternal.BankCity != null) externalInput.BankCity = pInternal.BankCity; else externalInput.BankCity = "";
        if (pInternal.BankStreet != null) externalInput.BankStreet = pInternal.BankStreet; else externalInput.BankStreet = "";
        if (pInternal.BankStreetNumber != null) externalInput.BankStreetNumber = pInternal.BankStreetNumber; else externalInput.BankStreetNumber = "";
        if (pInternal.BankState != null) externalInput.BankState = pInternal.BankState; else externalInput.BankState = "";
        if (pInternal.BankCounty != null) externalInput.BankCounty = pInternal.BankCounty; else externalInput.BankCounty = "";
        if (pInternal.BankCountry != null) externalInput.BankCountry = pInternal.BankCountry; else externalInput.BankCountry = "";
        if (pInternal.BankSwiftCode != null) externalInput.BankSwiftCode = pInternal.BankSwiftCode; else externalInput.BankSwiftCode = "";
        if (pInternal.AccountNumber != null) externalInput.AccountNumber = pInternal.AccountNumber; else externalInput.AccountNumber = "";
        if (pInternal.SubAccountNumber != null) externalInput.SubAccountNumber = pInternal.SubAccountNumber; else externalInput.SubAccountNumber = "";
        if (pInternal.AccountOwner != null) externalInput.AccountOwner = pInternal.AccountOwner; else externalInput.AccountOwner = "";
        if (pInternal.ValidThru != null) externalInput.ValidThru = pInternal.ValidThru; else externalInput.ValidThru = "";
        if (pInternal.Username != null) externalInput.Username = pInternal.Username; else externalInput.Username = "";

        return externalInput;
    }


    /**
     * Convert internal credit card data input object into external one.
     *
     * @param pInternal input object to be converted
     * @return CORBA representation of input
     * @sivic:privilege access="nobody"
     */
    protected com.welroro.RiskManagement.bscs_core.corba.external.CreditCardDataI convertInput(CreditCardDataI pInternal) {
        com.welroro.RiskManagement.bscs_core.corba.external.CreditCardDataI externalInput = null;

        externalInput = new com.welroro.RiskManagement.bscs_core.corba.external.CreditCardDataI();

        // Nulls become "" for the same CORBA marshalling reason as in the bank account converter.
        if (pInternal.CreditCardCompany != null) externalInput.CreditCardCompany = pInternal.CreditCardCompany; else externalInput.CreditCardCompany = "";
        if (pInternal.AccountNumber != null) externalInput.AccountNumber = pInternal.AccountNumber; else externalInput.AccountNumber = "";
        if (pInternal.AccountOwner != null) externalInput.AccountOwner = pInternal.AccountOwner; else externalInput.AccountOwner = "";
        if (pInternal.ValidThru != null) externalInput.ValidThru = pInternal.ValidThru; else externalInput.ValidThru = "";
        if (pInternal.Username != null) externalInput.Username = pInternal.Username; else externalInput.Username = "";
        return externalInput;
    }


    /**
     * Convert a CORBA result object into an internal one.
     * @param pExternal external result object
     * @return converted internal result object
     * @sivic:privilege access="nobody"
     */
    protected AuthorizationOutputI convertOutput(com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputI pExternal) {
        AuthorizationOutputI output = null;

        output = new AuthorizationOutputI();
        // Fields are copied one to one with no null replacement. Results coming from CORBA always
        // carry non-null strings.
        output.AuthorizationOk = pExternal.AuthorizationOk; 
        output.AuthorizationDate = pExternal.AuthorizationDate; 
        output.AuthorizationCode = pExternal.AuthorizationCode; 
        output.CreditLimit = pExternal.CreditLimit; 
        output.AuthorizationPhoneNumber = pExternal.AuthorizationPhoneNumber; 
        output.Remark = pExternal.Remark; 
        return output;
    }


    /**
     * Prepare bank account data for authentication or payment transaction.
     * @param pArrangement payment arrangement
     * @return BankAccountDataI object
     * @throws ComponentException service error occured
     * @throws ValidationException input validation error occured
     * @sivic:privilege access="nobody"
     * @sivic:create entity="com.welroro.RiskManagement.BankAccountData"
     */
    private BankAccountDataI createBankAccountData(PaymentArrangementI pArrangement) throws ComponentException, ValidationException {
        BankAccountDataI account = new BankAccountDataI();
        FinancialInstitutionI lInstitut = pArrangement.getFinancialInstitutionI();
        CountryI country = pArrangement.getBankCountryI();

        // Only a BankInstituteI supplies id, code, SWIFT code and name. Any other institution
        // type, or none, leaves these as placeholders.
        if (lInstitut instanceof BankInstituteI) {
            BankInstituteI bank = (BankInstituteI) lInstitut;
            account.BankId = bank.getIDI();
            account.BankCode = bank.getCodeI();
            account.BankSwiftCode = bank.getSwiftCodeI();
            account.BankName = bank.getNameI();
        }
        else {
            // Long.MIN_VALUE stands for "no bank institute" in BankId.
            account.BankId = Long.MIN_VALUE;
            account.BankCode = "";
            account.BankSwiftCode = "";
            account.BankName = "";
        }
        account.BankZip = pArrangement.getBankZipI();
        account.BankCity = pArrangement.getBankCityI();
        account.BankStreet = pArrangement.getBankStreetI();
        account.BankStreetNumber = pArrangement.getBankStreetNoI();
        account.BankState = pArrangement.getBankStateI();
        account.BankCounty = pArrangement.getBankCountyI();
        // A missing country is sent as "", while the other address fields are passed on as the
        // arrangement returns them.
        if (country == null) account.BankCountry = ""; else account.BankCountry = country.getNameI();
        account.AccountNumber = pArrangement.getAccountNoI();
        account.SubAccountNumber = pArrangement.getSubaccountNoI();
        account.AccountOwner = pArrangement.getAccountOwnerI();
        account.ValidThru = pArrangement.getValidThruDateI();
        // The current service user is recorded with every request, so this needs an active
        // ServiceContext.
        account.Username = ServiceContext.getCurrent().getUser().getName();
        return account;
    }


    /**
     * Prepare credit card data for authentication or payment transaction.
     * @param pArrangement payment arrangement
     * @return CreditCardDataI object
     * @throws ComponentException service error occured
     * @throws ValidationException input validation error occured
     * @sivic:privilege access="nobody"
     * @sivic:create entity="com.welroro.RiskManagement.CreditCardData"
     */
    private CreditCardDataI createCreditCardData(PaymentArrangementI pArrangement) throws ComponentException, ValidationException {
        CreditCardDataI card = new CreditCardDataI();

        // A financial institution must be attached to the arrangement. Its name is sent as the
        // card company.
        card.CreditCardCompany = pArrangement.getFinancialInstitutionI().getNameI();
        card.AccountNumber = pArrangement.getAccountNoI();
        card.AccountOwner = pArrangement.getAccountOwnerI();
        card.ValidThru = pArrangement.getValidThruDateI();
        if(! NullConversion.isNull(card.ValidThru)) {
            // ValidThru is read year first ("YY/MM" or "YYMM") and rebuilt month first with no
            // separator. For example "25/12" and "2512" both become "1225".
            int index = card.ValidThru.indexOf('/');
            int length = card.ValidThru.length();
            String sYear;
            String sMonth;

            // find separator if any
            if (index == -1) {
                // Without a '/', the first two characters are taken as the year, so the value must
                // have at least two characters or substring throws
                // StringIndexOutOfBoundsException.
                index = 2;
                sYear = card.ValidThru.substring(0,index);
                sMonth = card.ValidThru.substring(index, length);
            }
            else {
                sYear = card.ValidThru.substring(0,index);
                // index + 1 skips the separator itself. Everything after it, of any length,
                // becomes the month part.
                sMonth = card.ValidThru.substring(index + 1,length);
            }
            // The concatenation drops the separator: month first, then year.
            card.ValidThru = sMonth + sYear;
        }
        // The current service user is recorded here as well, which also requires an active
        // ServiceContext.
        card.Username = ServiceContext.getCurrent().getUser().getName();
        return card;
    }


    /**
     * Retrieve the daily thresholds.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>CCBFCT_CCBADMIN</td><td>SERIAL_READ</td></tr>
     * </table><br> 
     * @sivic:privilege access="CCBFCT_CCBADMIN" serial="r"
     * @return daily thresholds
     * @throws ComponentException service error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public ThresholdI[] getDailyThresholdI() throws ComponentException {
        // "D", "O" and "P" are the stored values of the threshold _type attribute. Each public
        // getter maps to one of them.
        return getThresholdByType("D");
    }


    /**
     * Get the singleton instance.
     * @return RiskManagementAdministrator instance
     * @throws ComponentException error during creation
     * @sivic:privilege access="nobody"
     */
    public static RiskManagementAdministrator getInstance() throws ComponentException {
        // The unsynchronized null test is only a fast path. newInstance() is synchronized and
        // tests again before creating anything.
        if (_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }


    /**
     * Retrieve the open amount thresholds.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>CCBFCT_CCBADMIN</td><td>SERIAL_READ</td></tr>
     * </table><br> 
     * @sivic:privilege access="CCBFCT_CCBADMIN" serial="r"
     * @return open amount thresholds
     * @throws ComponentException database or reflection error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public ThresholdI[] getOpenAmountThresholdI() throws ComponentException {
        return getThresholdByType("O");
    }


    /**
     * Retrieve the periodic thresholds.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>CCBFCT_CCBADMIN</td><td>SERIAL_READ</td></tr>
     * </table><br> 
     * @sivic:privilege access="CCBFCT_CCBADMIN" serial="r"
     * @return periodic thresholds
     * @throws ComponentException database or reflection error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public ThresholdI[] getPeriodicThresholdI() throws ComponentException {
        return getThresholdByType("P");
    }


    /**
     * Fetch the DB for thresholds of intended type.
     * @param thresholdType type of desired thresholds.
     * @return array of threshold objects
     * @throws ComponentException
     * @sivic:privilege access="nobody"
     * @sivic:use entity="com.welroro.RiskManagement.Threshold"
     */
    private ThresholdI[] getThresholdByType(String thresholdType) throws ComponentException {
        ExpressionBuilder eb = new ExpressionBuilder();
        // The query matches _type exactly. An unknown type code returns no rows and ends in the
        // NotFound exception below.
        Expression expression = eb.get("_type").equal(thresholdType);
        @SuppressWarnings("unchecked") // Type is determined by expression
        Vector<ThresholdI> list = AbstractFactory.readQueryObjects(Threshold.class, expression);

        // An empty result is reported as an error rather than returned as an empty array.
        if (list.isEmpty()) {
            throw new ComponentException("RiskManagement.Search.NotFound",
                                           new Object[] {"Threshold", "available thresholds"});
        }
        // The zero-length array only supplies the element type. toArray allocates one of the
        // correct size.
        return list.toArray(new ThresholdI[0]);
    }


    /**
     * Check this combination of party information is on the BlackList or not.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>CCBFCT_RISKMGNT</td><td></td></tr>
     * <tr><td>CCBFCT_CCBADMIN</td><td></td></tr>
     * </table><br> 
     * @sivic:privilege access="CCBFCT_CCBADMIN,CCBFCT_RISKMGNT"
     * @sivic:use entity="com.welroro.RiskManagement.BlackListEntry"
     * @param taxRegNo TAX-code of stakeholder
     * @param name name of stakeholder
     * @param zip zip code of stakeholder
     * @param city city of stakeholder
     * @param street street of stakeholder
     * @param idNo identity number of stakeholder
     * @param bankAccountNo bank account number of stakeholder
     * @return <code>true</code> if on the list, <code>false</code> in other case
     * @throws ComponentException service error occured
     * @throws ValidationException input validation error
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public boolean isOnBlackListI(String taxRegNo, String name, String zip, String city, String street, String idNo, String bankAccountNo) throws ComponentException, ValidationException {
        // Depending on configuration, this checks either the external searcher or the local table,
        // never both.
        Vector<ExternalBlackListEntryOutputI> vBlackList = searchForBlackListEntry(taxRegNo, name, zip, city, street, idNo, bankAccountNo);

        // Any match at all, in any one criterion, counts as blacklisted.
        if (!vBlackList.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Validate the bank account data of party.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pParty the party to check for
     * @param pPaymentArrangement the payment arrangement to validate
     * @return <code>true</code>, if the account data is valid, otherwise <code>false</code>.
     * @throws com.welroro.ccb.func.ect.ComponentException service error occured
     * @throws com.welroro.ccb.func.ect.ValidationException input validation error
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     */
    @Override
    public boolean isValidBankAccountDataI(PartyI pParty, PaymentArrangementI pPaymentArrangement) throws ComponentException, ValidationException {
        // Only the arrangement is used to build the data that is checked.
        return this.isValidBankAccountI(this.createBankAccountData(pPaymentArrangement));
    }


    /**
     * Check if details passed in the input are OK according to intended use.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="com.welroro.RiskManagement.PaymentAuthenticator"
     * @sivic:create entity="com.welroro.RiskManagement.PaymentAuthenticator"
     * @param pAccountData bank account data object
     * @return <code>true</code> if data is valid, <code>false</code> otherwise
     * @throws ComponentException database error occured
     * @throws ValidationException input validation error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public boolean isValidBankAccountI(BankAccountDataI pAccountData) throws ComponentException, ValidationException {
        boolean valid;
        // Same routing as the authorize methods: a registry name selects the CORBA authenticator,
        // "" selects the local one.
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // The input is converted first so that null strings become "" before marshalling.
                valid = externalAuthenticator.isValidBankAccountI(convertInput(pAccountData));
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            valid = authenticator.isValidBankAccountI(pAccountData);
        }
        return valid;
    }


    /**
     * Validate the credit card data of party.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pParty the party to check for
     * @param pPaymentArrangement the payment arrangement to validate
     * @return <code>true</code>, if the credit card data is valid, otherwise <code>false</code>.
     * @throws com.welroro.ccb.func.ect.ComponentException service error occured
     * @throws com.welroro.ccb.func.ect.ValidationException input validation error
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     */
    @Override
    public boolean isValidCreditCardDataI(PartyI pParty, PaymentArrangementI pPaymentArrangement) throws ComponentException, ValidationException {
        // The data goes through createCreditCardData, so ValidThru is checked in month-first form.
        return this.isValidCreditCardI(this.createCreditCardData(pPaymentArrangement));
    }


    /**
     * Check if details passed in the input are OK according to intended use.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @sivic:privilege access="anyrole"
     * @param pCardData credit card data object
     * @return <code>true</code> if data is valid, <code>false</code> otherwise
     * @throws ComponentException database error occured
     * @throws ValidationException input validation error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public boolean isValidCreditCardI(CreditCardDataI pCardData) throws ComponentException, ValidationException {
        boolean valid;
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // The card data is converted before marshalling, as for bank accounts.
                valid = externalAuthenticator.isValidCreditCardI(convertInput(pCardData));
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            valid = authenticator.isValidCreditCardI(pCardData);
        }
        return valid;
    }


    /**
     * Validates the threshold.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pThreshold the threshold to validate
     * @return always <code>true</code> in this implementation.
     * @throws ComponentException database error occured
     * @throws ValidationException input validation error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     */
    @Override
    public boolean isValidThresholdI(ThresholdI pThreshold) throws ComponentException, ValidationException {
        // Every threshold is accepted. No attribute of pThreshold is checked.
        return true;
    }


    /**
     * Look for the name of the payment authenticator to use.
     * <p>If not set, an empty string is returned.
     * @return name of payment authenticator to use, may be an empty string
     * @sivic:privilege access="nobody"
     */
    private String lookupPaymentAuthenticator() {
        try {
            // The registry is read on every call, so a change of the entry takes effect with the
            // next operation without a restart.
            return Registry.getInstance().getEntry("/CMS Settings/ExternalPaymentAuthenticatorName").getValue();
        }
        catch (ComponentException e) {
            // A missing entry yields "", which every caller treats as "use the local
            // PaymentAuthenticator".
            return "";
        }
    }


    /**
    * Create singleton either by setting it in the transient cache (or create a new one)
     * @sivic:privilege access="nobody"
    */
    private static synchronized RiskManagementAdministrator newInstance() throws ComponentException {
        // The second null check inside the synchronized method means that when two callers pass
        // the outer check together, only the first one creates the instance.
        if (_instance == null) {
            RiskManagementAdministrator instance;
            try {
                // The factory may hand back an existing or newly registered singleton. A null
                // result falls through to plain construction.
                instance = (RiskManagementAdministrator) AbstractFactory.createSingleton(
                        RiskManagementAdministrator.class.getName(),
                        RiskManagementAdministrator.class);

                if (instance == null) {
                    instance = new RiskManagementAdministrator();
                }
            }
            catch (ComponentException e) {
                // A factory failure is logged and rethrown, so getInstance() fails and _instance
                // stays unset.
                _log.severe("Unable to create a singleton instance! Risk management is not working correctly!");
                throw e;
            }

            // The flag is read from the registry only once, when the singleton is created. Later
            // changes to the entry are not seen by this instance.
            try {
                instance._performCreditCardValidation =
                    Registry.getInstance().getEntry("/CMS Settings/PerformCreditCardValidation").booleanValue();
            }
            catch (ComponentException e) {
                // A missing registry entry switches credit card validation off, which differs from
                // the field's initial true.
                instance._performCreditCardValidation = false;
            }
            _instance = instance;
        }
        return _instance;
    }


    /**
     * Reverse the transaction denoted by the parameter.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pTransactionNumber The unique reference of transaction
     * @throws com.welroro.ccb.func.ect.ComponentException service error occured
     * @throws com.welroro.ccb.func.ect.ValidationException input validation error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void reverseBankAccountTransactionI(long pTransactionNumber) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // The reversal is sent to whichever external authenticator is configured when this
                // call is made.
                externalAuthenticator.reverseBankAccountTransactionI(pTransactionNumber);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            // Reversal on the local route, with a new PaymentAuthenticator object.
            authenticator.reverseBankAccountTransactionI(pTransactionNumber);
        }
    }


    /**
     * Reverse the transaction denoted by the parameter.
     * <br><br><b>Access:</b><br>
     * <table border="1">
     * <tr><th>Role</th><th>Object privilege</th></tr>
     * <tr><td>The entity is executable for any caller.</td><td></td></tr>
     * </table><br> 
     * @param pTransactionNumber The unique reference of transaction
     * @throws com.welroro.ccb.func.ect.ComponentException service error occured
     * @throws com.welroro.ccb.func.ect.ValidationException input validation error occured
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     * @sivic:privilege access="anyrole"
     * @sivic:use entity="PaymentAuthenticator"
     * @sivic:create entity="PaymentAuthenticator"
     */
    @Override
    public void reverseCreditCardTransactionI(long pTransactionNumber) throws ComponentException, ValidationException {
        String authenticatorName = lookupPaymentAuthenticator();
        if (! "".equals(authenticatorName)) {
            try {
                PaymentAuthenticatorI externalAuthenticator = PaymentAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(CORBAAdapter.instance().getInitialNamingContext(), authenticatorName));
                // The same routing and exception wrapping as the bank account reversal.
                externalAuthenticator.reverseCreditCardTransactionI(pTransactionNumber);
            }
            catch (PaymentAuthenticatorExceptionI e) {
                throw new ComponentException("RiskManagement.ExternalAuthenticationFailure", e,
                                                 new Object[] {e.reasonCode, e.reasonMessage});
            }
            catch (Exception e) {
                throw new ComponentException("RiskManagement.FailedToFindExternalAuthenticator", e,
                                                 new Object[] {authenticatorName, e.getMessage()});
            }
        }
        else {
            PaymentAuthenticator authenticator = (PaymentAuthenticator) AbstractFactory.createObject(PaymentAuthenticator.class);
            authenticator.reverseCreditCardTransactionI(pTransactionNumber);
        }
    }


    /**
     * Searches BlackListEntries for the passed fields. The given criteria are combined with OR.
     * @param taxRegNo TAX registration number
     * @param name name
     * @param zip zip code, only used together with street
     * @param city city
     * @param street street, only used together with zip
     * @param idNo identity number
     * @param bankAccountNo bank account number
     * @return a List of found blacklist entries.
     * @throws ComponentException error during a database operation
     * @throws ValidationException
     * @sivic:privilege access="nobody"
     * @sivic:use entity="com.welroro.RiskManagement.BlackListEntry"
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public Vector<BlackListEntryI> searchForBlackListEntryByDetailsI(String taxRegNo, String name, String zip, String city, String street, String idNo, String bankAccountNo) throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        ArrayList<Expression> vector = new ArrayList<Expression>(7);

        // A null argument means "criterion not used". An empty string is still used and is matched
        // case-insensitively.
        if (taxRegNo != null) {
            Expression e = builder.get("_taxRegNo").equalsIgnoreCase(taxRegNo);
            vector.add(e);
        }

        if (name != null) {
            Expression e = builder.get("_name").equalsIgnoreCase(name);
            vector.add(e);
        }

        // Street and zip form a single criterion joined with AND. Either one alone is ignored.
        if (street != null && zip!= null) {
            Expression e = builder.get("_street").equalsIgnoreCase(street).
                                   and(builder.get("_zip").equalsIgnoreCase(zip));
            vector.add(e);
        }

        if (idNo != null) {
            Expression e = builder.get("_idNo").equalsIgnoreCase(idNo);
            vector.add(e);
        }

        if (bankAccountNo != null) {
            Expression e = builder.get("_bankAccountNo").equalsIgnoreCase(bankAccountNo);
            vector.add(e);
        }

        // City counts as a criterion on its own, independent of street and zip.
        if (city != null) {
            Expression e = builder.get("_city").equalsIgnoreCase(city);
            vector.add(e);
        }

        Vector<BlackListEntryI> list;

        // With no criteria at all, the database is not queried and an empty vector is returned.
        if(vector.isEmpty()) {
            list = new Vector<BlackListEntryI>(0);
        }
        else {
            // The criteria are folded into one OR expression. For example, three criteria give ((a
            // OR b) OR c), so a row matching any one of them is returned.
            Expression expression = vector.get(0);
            for (int i = 1; i < vector.size(); i++) {
                expression = expression.or(vector.get(i));
            }

            @SuppressWarnings("unchecked") // Type is determined by expression
            Vector<BlackListEntryI> lList = AbstractFactory.readQueryObjects(BlackListEntry.class, expression);
            list = lList;
        }

        return list;
    }

    /**
     * Searches BlackListEntries for the passed fields.
     * @param pParty Party's fields inclusive address fields are used for search.
     * @param pPaymentArrangement arrangement further used for search.
     * @return a List of found blacklist entries.
     * @throws ComponentException error during a database operation
     * @throws ValidationException
     * @sivic:privilege access="nobody"
     * @sivic:use entity="com.welroro.RiskManagement.BlackListEntry"
     * @ejb:interface-method
     * @ejb:transaction type="${transaction.read-only}"
     */
    @Override
    public Vector<BlackListEntryI> searchForBlackListEntryI(PartyI pParty, PaymentArrangementI pPaymentArrangement) throws ComponentException, ValidationException {
        // A missing party is a programming error and is rejected before any lookup. The postal
        // address must also be present.
        if (pParty == null) {
            throw new IllegalArgumentException("Mandatory party not passed.");
        }

        String taxRegNo = null;
        PostalAddressI postalAddress = pParty.getPostalAddressI();
        String street = postalAddress.getStreetI();
        String zip = postalAddress.getZIPI();

        String name;
        // Companies are matched by tax registration number and full name.
        if (pParty.isCompanyI()) {
            taxRegNo = pParty.getTaxRegNoI();
            name = pParty.getNameI();
        }
        else if (pParty.isNaturalPersonI()) {
            // Natural persons are matched by last name only. No tax number is used for them.
            name = pParty.getLastNameI();
        }
        else {
            // A party that is neither a company nor a natural person cannot be searched and is
            // reported as not found.
            throw new ComponentException("RiskManagement.Search.NotFound", new Object[] {"Natural Person", "Party"});
        }

        //
        // Search for blackListedCustomer
        //
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression exp = null;
        ArrayList<Expression> vector = new ArrayList<Expression>(5);

        if (taxRegNo != null) {
            exp = builder.get("_taxRegNo").equalsIgnoreCase(taxRegNo);
            vector.add(exp);
        }

        if (name != null) {
            exp = builder.get("_name").equalsIgnoreCase(name);
            vector.add(exp);
        }

        // The address criterion needs both street and zip. This method takes neither city, id
        // number nor bank account into account.
        if (street != null && zip != null) {
            exp = builder.get("_street").equalsIgnoreCase(street).
                                   and(builder.get("_zip").equalsIgnoreCase(zip));
            vector.add(exp);
        }

        Vector<BlackListEntryI> list;

        // When neither name nor address criteria are available, the result is an empty vector and
        // no query is issued.
        if(vector.isEmpty()) {
            list = new Vector<BlackListEntryI>(0);
        }
        else {
            // The criteria are OR-combined, as in searchForBlackListEntryByDetailsI.
            Expression expression = vector.get(0);
            for (int i = 1; i < vector.size(); i++) {
                expression = expression.or(vector.get(i));
            }

            @SuppressWarnings("unchecked") // Type is determined by expression
            Vector<BlackListEntryI> lBlackListEntries = AbstractFactory.readQueryObjects(BlackListEntry.class, expression);
            list = lBlackListEntries;
        }

        return list;
    }


    /**
     * Returns the _performCreditCardValidation.
     * @return boolean
     * @sivic:privilege access="nobody"
     * @ejb:interface-method view-type="local"
     */
    public boolean isPerformCreditCardValidation() {
        return _performCreditCardValidation;
    }


    /**
     * Fill the authorization object attached to the payment arrangement.
     * @param pPaymentArrangement PaymentArrangement object to attach authorization
     * @param pOutput object containing authorization result
     * @exception ComponentException
     * @exception ValidationException
     * @return A PaymentTypeAuthorizationI object.
     * @sivic:privilege access="nobody"
     * @sivic:create entity="PaymentTypeAuthorization" pattern="factory"
     */
    private PaymentTypeAuthorizationI createAuthorizationObject(PaymentArrangementI pPaymentArrangement, AuthorizationOutputI pOutput) throws ComponentException, ValidationException {
        // The arrangement's existing authorization object is changed in place and returned. No new
        // object is created, so the arrangement must already hold one.
        PaymentTypeAuthorizationI auth = pPaymentArrangement.getPaymentTypeAuthorizationI();

        // All six result fields are overwritten, including with whatever the authenticator left
        // unset.
        auth.setIsOkI(pOutput.AuthorizationOk);
        auth.setDateOfAuthorizationI(pOutput.AuthorizationDate);
        auth.setCodeI(pOutput.AuthorizationCode);
        auth.setCreditI(pOutput.CreditLimit);
        auth.setPhoneNoI(pOutput.AuthorizationPhoneNumber);
        auth.setRemarkI(pOutput.Remark);
        return auth;
    }


    /**
     * Convert internal credit score input object into external one.
     * @param pInternalInput credit score input data
     * @return converted CORBA wrapper object
     * @sivic:privilege access="nobody"
     */
    protected CreditScoreInputI convertInput(com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI pInternalInput) {
        CreditScoreInputI externalInput = null;

        externalInput = new CreditScoreInputI();
        // Strings go through the null-to-"" mapping for CORBA. Numeric and boolean fields are
        // copied as they are.
        if (pInternalInput.Mode != null) externalInput.Mode = pInternalInput.Mode; else externalInput.Mode = "";
        if (pInternalInput.Username != null) externalInput.Username = pInternalInput.Username; else externalInput.Username = "";
        externalInput.ExternalCreditScoring = pInternalInput.ExternalCreditScoring;
        externalInput.CustomerId = pInternalInput.CustomerId;
        if (pInternalInput.CustomerCode != null) externalInput.CustomerCode = pInternalInput.CustomerCode; else  externalInput.CustomerCode = "";
        if (pInternalInput.CustomerType != null) externalInput.CustomerType = pInternalInput.CustomerType; else externalInput.CustomerType = "";
        externalInput.PaymentResponsible = pInternalInput.PaymentResponsible;
        externalInput.Taxable = pInternalInput.Taxable;
        externalInput.DunningEnabled = pInternalInput.DunningEnabled;
        externalInput.Employee = pInternalInput.Employee;
        if (pInternalInput.Collector != null) externalInput.Collector = pInternalInput.Collector; else  externalInput.Collector = "";
        externalInput.DealerId = pInternalInput.DealerId;
        if (pInternalInput.CostCenterCode != null) externalInput.CostCenterCode = pInternalInput.CostCenterCode; else  externalInput.CostCenterCode = "";
        externalInput.PaymentMode = pInternalInput.PaymentMode;
        externalInput.PaymentTermsId = pInternalInput.PaymentTermsId;
        if (pInternalInput.BankAccountNumber != null) externalInput.BankAccountNumber = pInternalInput.BankAccountNumber; else externalInput.BankAccountNumber = "";
        if (pInternalInput.BankAccountOwner != null) externalInput.BankAccountOwner = pInternalInput.BankAccountOwner; else externalInput.BankAccountOwner = "";
        if (pInternalInput.BankAccountValidThru != null) externalInput.BankAccountValidThru = pInternalInput.BankAccountValidThru; else externalInput.BankAccountValidThru = "";
        if (pInternalInput.BankSubAccountNumber != null) externalInput.BankSubAccountNumber = pInternalInput.BankSubAccountNumber; else externalInput.BankSubAccountNumber = "";
        if (pInternalInput.BankName != null) externalInput.BankName = pInternalInput.BankName; else externalInput.BankName = "";
        if (pInternalInput.BankStreet != null) externalInput.BankStreet = pInternalInput.BankStreet; else externalInput.BankStreet = "";
        if (pInternalInput.BankCity != null) externalInput.BankCity = pInternalInput.BankCity; else externalInput.BankCity = "";
        if (pInternalInput.BankState != null) externalInput.BankState = pInternalInput.BankState; else externalInput.BankState = "";
        if (pInternalInput.BankZip != null) externalInput.BankZip = pInternalInput.BankZip; else externalInput.BankZip = "";
        externalInput.BankId = pInternalInput.BankId;
        if (pInternalInput.Name != null) externalInput.Name = pInternalInput.Name; else externalInput.Name = "";
        if (pInternalInput.FirstName != null) externalInput.FirstName = pInternalInput.FirstName; else externalInput.FirstName = "";
        if (pInternalInput.LastName != null) externalInput.LastName = pInternalInput.LastName; else externalInput.LastName = "";
        if (pInternalInput.Street != null) externalInput.Street = pInternalInput.Street; else externalInput.Street = "";
        if (pInternalInput.StreetNumber != null) externalInput.StreetNumber = pInternalInput.StreetNumber; else externalInput.StreetNumber = "";
        if (pInternalInput.Zip != null) externalInput.Zip = pInternalInput.Zip; else externalInput.Zip = "";
        if (pInternalInput.City != null) externalInput.City = pInternalInput.City; else externalInput.City = "";
        if (pInternalInput.State != null) externalInput.State = pInternalInput.State; else externalInput.State = "";
        if (pInternalInput.TelephoneNumber != null) externalInput.TelephoneNumber = pInternalInput.TelephoneNumber; else externalInput.TelephoneNumber = "";
        if (pInternalInput.TelephoneNumber2 != null) externalInput.TelephoneNumber2 = pInternalInput.TelephoneNumber2; else externalInput.TelephoneNumber2 = "";
        externalInput.AddressSince = pInternalInput.AddressSince;
        if (pInternalInput.JobDescription != null) externalInput.JobDescription = pInternalInput.JobDescription; else externalInput.JobDescription = "";
        if (pInternalInput.MaritalStatus != null) externalInput.MaritalStatus = pInternalInput.MaritalStatus; else externalInput.MaritalStatus = "";
        // The birthdate is sent as epoch milliseconds from the converted Date. This line relies on
        // the converter returning a Date for the given value.
        externalInput.Birthdate = CAASDateConverter.toDate(pInternalInput.Birthdate).getTime();
        if (pInternalInput.Sex != null) externalInput.Sex = pInternalInput.Sex; else externalInput.Sex = "";
        if (pInternalInput.Nationality != null) externalInput.Nationality = pInternalInput.Nationality; else externalInput.Nationality = "";
        if (pInternalInput.SocialSecurityNumber != null) externalInput.SocialSecurityNumber = pInternalInput.SocialSecurityNumber; else externalInput.SocialSecurityNumber = "";
        if (pInternalInput.DriversLicenseNumber != null) externalInput.DriversLicenseNumber = pInternalInput.DriversLicenseNumber; else externalInput.DriversLicenseNumber = "";
        if (pInternalInput.CompanyRegistrationNumber != null) externalInput.CompanyRegistrationNumber = pInternalInput.CompanyRegistrationNumber; else externalInput.CompanyRegistrationNumber = "";
        if (pInternalInput.CompanyTaxNumber != null) externalInput.CompanyTaxNumber = pInternalInput.CompanyTaxNumber; else externalInput.CompanyTaxNumber = "";
        if (pInternalInput.Trade != null) externalInput.Trade = pInternalInput.Trade; else externalInput.Trade = "";
        if (pInternalInput.Remark1 != null) externalInput.Remark1 = pInternalInput.Remark1; else externalInput.Remark1 = "";
        if (pInternalInput.Remark2 != null) externalInput.Remark2 = pInternalInput.Remark2; else externalInput.Remark2 = "";
        return externalInput;
    }


    /**
     * Credit score request. Does nothing in this implementation.
     * @param input Credit score input data.
     * @sivic:privilege access="anyrole"
     */
    public void requestCreditScoreI(CreditScoreInputI input) {
    }


    /**
     * Execute credit score. Does nothing in this implementation.
     * @param input Credit score input data.
     * @param outputHolder Credit score output data.
     * @sivic:privilege access="CCBFCT_CCBADMIN" serial="w"
     */
    public void performCreditScoreI(CreditScoreInputI input, CreditScoreOutputIHolder outputHolder) {
    }


    /**
     * Receive credit score result for a customer id. Does nothing in this implementation.
     * @param cust_id Customer Id used to get credit score result
     * @param outputHolder Credit score output data.
     * @sivic:privilege access="nobody"
     */
    public void getCreditScoreResultI(long cust_id, CreditScoreOutputIHolder outputHolder) {
    }


    /**
     * Convert a CORBA result object into an internal one.
     *
     * @param pExternalOutput external result object
     * @return converted internal result object
     * @sivic:privilege access="nobody"
     */
    protected CreditScoreOutputI convertOutput(com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputI pExternalOutput) {
        // This is a plain field copy from the CORBA result, with no null handling.
        CreditScoreOutputI output = new CreditScoreOutputI();
        output.CreditScore = pExternalOutput.CreditScore;
        output.CreditStatus = pExternalOutput.CreditStatus;
        output.CreditAmount = pExternalOutput.CreditAmount;
        output.DepositAmount = pExternalOutput.DepositAmount;
        output.PaymentMode = pExternalOutput.PaymentMode;
        output.Remark = pExternalOutput.Remark;
        output.Threshold1 = pExternalOutput.Threshold1;
        output.Threshold2 = pExternalOutput.Threshold2;
        output.Threshold3 = pExternalOutput.Threshold3;
        output.CreditScoreDate = pExternalOutput.CreditScoreDate;
        output.DunningMode = pExternalOutput.DunningMode;
        return output;
    }


    /**
     * Look for the name of the external blacklist searcher to use.
     * <p>If not set, an empty string is returned.
     * @return name of external blacklist searcher
     */
    private String getExternalBlackListSearcherName() {
        try {
            // The name is read fresh from the registry on each call, and a missing entry yields
            // "".
            return Registry.getInstance().getEntry("/CMS Settings/ExternalBlackListSearcherName").getValue();
        }
        catch (ComponentException e) {
            return "";
        }
    }


    /**
     * Searches the external blacklist and returns all members that match the search criterias.
     *
     * @param taxRegNo TAX registration number
     * @param name customers name
     * @param zip Postal Code
     * @param city City
     * @param street Street name
     * @param idNo  IDno of customer
     * @param bankAccountNo Bank account number of customer
     * @return a Vector of found blacklist entries. Possibly empty if no match was found.
     * @throws ValidationException search error
     */
    public Vector<ExternalBlackListEntryOutputI> searchForExternalBlackListEntryByDetails(String taxRegNo,
            String name, String zip, String city, String street, String idNo, String bankAccountNo)
            throws ValidationException {

        Vector<ExternalBlackListEntryOutputI> vExtBlackList = new Vector<ExternalBlackListEntryOutputI>();

        // The registry is read again on each call (here and in the lookup below). The external
        // search runs only while a searcher name is configured. Otherwise the result stays an
        // empty vector.
        if (!NullConversion.isNull(getExternalBlackListSearcherName())) {
            _externalBlackListSearcherName = getExternalBlackListSearcherName();
            try {
                // The constructor is resolved once and kept in a static field for the whole class.
                // A later change of the registered searcher name does not switch classes once this
                // field is set.
                if (_externalBlackListSearcherConstructor == null) {
                    Class<?> pSearcherClass = lookupClassByName(getExternalBlackListSearcherName());
                    _externalBlackListSearcherConstructor = pSearcherClass.getConstructor(_nullClassField);
                }
                // A fresh searcher object is built for every search and stored in the instance
                // field, replacing the one from the previous call.
                _externalBlackListSearcherI = (ExternalBlackListSearcherIOperations) _externalBlackListSearcherConstructor.newInstance(_nullObjectField);
                ExternalBlackListEntryInputI searchCriteriaI = new ExternalBlackListEntryInputI();
                // The criteria are handed over as given, nulls included. Unlike the CORBA input
                // converters, no null becomes an empty string here.
                searchCriteriaI.taxRegNo = taxRegNo;
                searchCriteriaI.name = name;
                searchCriteriaI.zip = zip;
                searchCriteriaI.city = city;
                searchCriteriaI.street = street;
                searchCriteriaI.idNo = idNo;
                searchCriteriaI.bankAccountNo = bankAccountNo;

                ExternalBlackListEntryOutputI[] arExtBlackListOutp = _externalBlackListSearcherI.searchExternalBlackListI(searchCriteriaI);

                for (int c=0;c < arExtBlackListOutp.length;c++) {
                    vExtBlackList.add(arExtBlackListOutp[c]);
                }
            }
            catch (ExternalBlackListSearcherExceptionI e) {
                throw new ValidationException("RiskManagement.InternalError", e,
                                                new Object[] {_externalBlackListSearcherName,e.getMessage()});
            }
            catch (Exception e) {
                throw new ValidationException("RiskManagement.InternalError", e,
                                                new Object[] {_externalBlackListSearcherName,e.getMessage()});
            }
        }

        return vExtBlackList;
    }


    /**
     * Selects the appropriate blacklist searcher , restores search results and returns them as a vector of BlackListEntryOuputI objects.
     *
     * @param taxRegNo TAX-code of stakeholder
     * @param name name of stakeholder
     * @param zip zip code of stakeholder
     * @param city city of stakeholder
     * @param street street of stakeholder
     * @param idNo identity number of stakeholder
     * @param bankAccountNo bank account number of stakeholder
     * @throws ComponentException search error
     * @throws ValidationException search error
     * @return All found blacklist entries, a vector with no elements is returned in case no match was found.
     * @sivic:privilege access="CCBFCT_RISKMGNT,CCBFCT_CCBADMIN"
     * @sivic:use entity="com.welroro.RiskManagement.BlackListEntry"
     */
    public Vector<ExternalBlackListEntryOutputI> searchForBlackListEntry(String taxRegNo,
            String name, String zip, String city, String street, String idNo, String bankAccountNo)
            throws ValidationException, ComponentException {

        Vector<ExternalBlackListEntryOutputI> vBlackList = null;

        // A configured external searcher replaces the local table entirely. In that case the
        // BlackListEntry rows are never queried.
        if (!"".equals(getExternalBlackListSearcherName())) {
            vBlackList = searchForExternalBlackListEntryByDetails(taxRegNo, name, zip, city, street, idNo, bankAccountNo);
        }
        else {
            vBlackList = new Vector<ExternalBlackListEntryOutputI>();


            Vector<BlackListEntryI> blackListListI = searchForBlackListEntryByDetailsI(taxRegNo, name, zip, city, street, idNo, bankAccountNo);

            if(!blackListListI.isEmpty()) {
                Iterator<BlackListEntryI> iterI = blackListListI.iterator();
                while (iterI.hasNext()) {
                    // Local entries are cast to the concrete BlackListEntry, so the query for
                    // BlackListEntry.class must keep returning that class.
                    BlackListEntry blackListEntry = (BlackListEntry) iterI.next();
                    // Each local row is copied into the external output shape, so callers get the
                    // same element type from either source.
                    ExternalBlackListEntryOutputI extBlackListEntryI = new ExternalBlackListEntryOutputI();
                    extBlackListEntryI.bankAccountNo = blackListEntry.getBankAccountNoI();
                    extBlackListEntryI.city = blackListEntry.getCityI();
                    extBlackListEntryI.idNo = blackListEntry.getIdNoI();
                    extBlackListEntryI.media = blackListEntry.getMediaI();
                    extBlackListEntryI.name = blackListEntry.getNameI();
                    extBlackListEntryI.noOfLines = blackListEntry.getNoOfLinesI();
                    extBlackListEntryI.startDate = blackListEntry.getStartDateI();
                    extBlackListEntryI.status = blackListEntry.getStatusI();
                    extBlackListEntryI.stopDate = blackListEntry.getStopDateI();
                    extBlackListEntryI.street = blackListEntry.getStreetI();
                    extBlackListEntryI.taxRegNo = blackListEntry.getTaxRegNoI();
                    extBlackListEntryI.type = blackListEntry.getTypeI();
                    extBlackListEntryI.userId = blackListEntry.getUserIdI();
                    extBlackListEntryI.zip = blackListEntry.getZipI();
                    vBlackList.add(extBlackListEntryI);
                }
            }
        }

        return vBlackList;
    }
}
