package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.BankInstitute;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.BankInstituteI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodConfigurationProfileI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.BusinessPartner.bscs_core.persistence.PPaymentArrangement;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * PaymentArrangement represents a payment method of an organization node of a customer.
 */
public class PaymentArrangement extends AbstractDomainObject implements PaymentArrangementI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static final String RC_BANK_NOT_FOUND = "RC6724";

    /**
     * Payment id, separate from _id. It stays Long.MIN_VALUE until postBuild draws one for a new
     * instance from the "MAX_PAYMENT_ID" key sequence, or until setPaymentId sets it.
     */
    private long _paymentId = Long.MIN_VALUE;

    /**
     * Identifier of this instance; Long.MIN_VALUE while not yet assigned.
     */
    protected long _id;

    /**
     * The financial institution of this payment arrangement (N:1).
     */
    protected ValueHolderInterface _financialInstitution;

    /**
     * The payment method of this payment arrangement (N:1).
     */
    protected ValueHolderInterface _paymentMethod;

    /**
     * Aggregated payment type authorization (1:1).
     */
    protected PaymentTypeAuthorization _paymentTypeAuthorization;

    /**
     * The customer this PaymentArrangement belongs to (N:1).
     */
    protected ValueHolderInterface _customerOrgNode;
    
    /**
     * Record state flag: "" as constructed, "X" once postValidate sees an update of a persisted
     * row, and "D" after setIsDeleted. postValidate never turns "D" back into "X".
     */
    protected String _modified;

    /**
     * Optional. The owner of the account.
     */
    protected String _accountOwner;

    /**
     * Mandatory. The account number.
     */
    protected String _accountNo;
    
    /**
     * The bank code lives on this arrangement itself; unlike the other bank fields, getBankCodeI
     * never reads it from the financial institution. setSubaccountNoI writes this same field.
     */
    protected String _bankCode;

    /**
     * This and the following plain bank fields count only while no financial institution is
     * assigned. Once one is set, the getters return the institution's values instead.
     */
    protected String _bankName;

    protected String _bankZip;

    protected String _bankCity;

    /**
     * the street (bank data)
     */
    protected String _bankStreet;

    /**
     * the state (bank data)
     */
    protected String _bankState;

    /**
     * the county (bank data)
     */
    protected String _bankCounty;

    /**
     * the street number (bank data)
     */
    protected String _bankStreetNo;

    /**
     * the country (bank data)
     */
    protected ValueHolderInterface _bankCountry;

    /**
     * Optional. The expiration date of an order.
     */
    protected String _validThruDate;

    /**
     * Optional. This amount indicates the largest amount allowed
     * for the order.
     */
    protected double _ceilingAmount;

    protected BigDecimal _recordVersion;

    protected Timestamp _creationDate;

    protected Timestamp _modificationDate;

    protected String _userOfLastModification;

    /**
     * Used for system tickler message at time of save.
     */
    protected transient StringBuilder _ccPaymentTicklerText;

    /**
     * Used in conjunction with _ccPaymentTicklerText: contains the NLS keys of the text parameters.
     */
    protected transient ArrayList<String> _ccPaymentNLSKeys;

    /**
     * Mandatory. The order number.
     */
    protected String _orderNo;

    /**
     * Optional. The Swiftcode of the Banks.
     */
    protected String _swiftcode;

    /**
     * Optional. The control key of the Bank.
     */
    protected String _bankControlKey;

    /**
     * Optional. The Currency in this Payment should be made in.
     */
    protected ValueHolderInterface _currency;

    /**
     * The date from when this payment arrangement is valid.
     */
    private Date _validFrom;

    /**
     * Aggregated object
     */
    private ValueHolderInterface _customerPaymentArrangement;

    /**
     * The billing account payment arrangements using this payment arrangement.
     */
    private ValueHolderInterface _billingAccountPaymentArrangement;

    /*
     * Initialisation ---------------------------------------------------------------------------------------------
     */

    protected final static String RC_MISMATCHED_FINANCIALINSTITUTION = "CMS.RC6404";


    /**
     * Default constructor
     */
    public PaymentArrangement()
    {
        // Long.MIN_VALUE marks "no id yet". setNextSequenceNumberI skips arrangements that still
        // carry it when it looks for the highest pending id.
        _id = Long.MIN_VALUE;
        _financialInstitution = new ValueHolder();
        _paymentMethod = new ValueHolder();
        _customerOrgNode = new ValueHolder();
        _accountOwner = "";
        _accountNo = "";
        _bankCode = "";
        _bankName = "";
        _bankZip = "";
        _bankCity = "";
        _bankStreet = "";
        _bankState = "";
        _bankCounty = "";
        _bankStreetNo = "";
        _bankCountry = new ValueHolder();
        _validThruDate = "";
        // -Double.MAX_VALUE is the starting ceiling amount. preValidate and validateCeilingAmount
        // test the value with NullConversion.isNull rather than against a fixed number.
        _ceilingAmount = -Double.MAX_VALUE;
        _modified = "";
        _recordVersion = INIT_REC_VERSION;
        _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _userOfLastModification = "";
        _orderNo = "";
        _swiftcode = "";
        _bankControlKey = "";
        _currency = new ValueHolder();
        _validFrom = NullConversion.DATE_NULL_VALUE;
        // Both back-reference collections start as empty vectors with initial capacity 3, so the
        // add and remove helpers and isUsed work on a fresh instance without a null check.
        _customerPaymentArrangement = new ValueHolder(new Vector(3));
        _billingAccountPaymentArrangement = new ValueHolder(new Vector(3));
    }


    /*
     * Public methods ---------------------------------------------------------------------------------------------
     */

    /**
     * Add a new 'text line' to the collected PaymentArrangement tickler message.
     *
     * @param  pOld  the last value
     * @param  pNew  the current value
     * @param  pLabel  text label (will be transformed into NLS, after/on saving)
     */
    protected final void addPaymentTicklerText(String pOld, String pNew, String pLabel)
    {
        // An entry is written only when the values differ: one is null and the other is not, or
        // both are set and unequal. Two nulls or equal strings add nothing. NullConversion.isNull
        // decides what counts as null.
        if (   (!NullConversion.isNull(pOld)) && NullConversion.isNull(pNew)
            || NullConversion.isNull(pOld) && (!NullConversion.isNull(pNew))
            || (!NullConversion.isNull(pOld)) && (!NullConversion.isNull(pNew)) && !pOld.equals(pNew))
        {
            // Entries are separated by CRLF, and the first entry gets no leading separator.
            if (_ccPaymentTicklerText.length() != 0)
            {
                _ccPaymentTicklerText.append("\r\n");
            }
            // Each entry holds one "%s" placeholder for the label, and the label key is added to
            // _ccPaymentNLSKeys in the same step, so the n-th placeholder matches the n-th key.
            // preValidate must have created both collectors before this is called. Example: old
            // "123", new "456" and label "nlsAccountNo" give "%s:  123  ->  456" plus the key
            // "nlsAccountNo".
            _ccPaymentTicklerText.append("%s:  ").append(pOld)
                                 .append("  ->  ").append(pNew);
            _ccPaymentNLSKeys.add(pLabel);
        }
    }

    /**
     * Single-value form, used for a newly created arrangement. It writes "%s:  value" with its
     * label key, and writes nothing when pNew is null in the NullConversion sense.
     */
    protected final void addPaymentTicklerText(String pNew, String pLabel)
    {
        if (!NullConversion.isNull(pNew))
        {
            if (_ccPaymentTicklerText.length() != 0)
            {
                _ccPaymentTicklerText.append("\r\n");
            }
            _ccPaymentTicklerText.append("%s:  ").append(pNew);
            _ccPaymentNLSKeys.add(pLabel);
        }
    }


    /**
     * The object validation before create a payment.
     *
     * @throws ValidationException
     * @throws ComponentException
     */
    public void casValidate() throws ComponentException, ValidationException
    {
        // A payment method is mandatory, because every later branch reads its code.
        PaymentMethodI vPaymentMethod = getPaymentMethodI();
        if (vPaymentMethod == null)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[] {"PaymentMethod"});
        }

        // the B-field (_bankdataHandling) in table xstatus
        if ("B".equals(SystemConfiguration.getBankdataHandling()))
        {
            // check for payment type filetransfer and none cash collection
            if ("R".equals(vPaymentMethod.getCodeI()))
            {
                // check whether the bank code and bank name are entered or not
                if (getFinancialInstitutionI() == null)
                {
                    // With handling "B", code "R" requires a financial institution.
                    throw new ValidationException(RC_MISMATCHED_FINANCIALINSTITUTION,
                                                  new Object[] {
                                                      getPaymentMethodI().getNameI(),
                                                      "no financial institution" });
                }
            }
            // for other payment type other than filetransfer, we do not keep this information
            else if (getFinancialInstitutionI() != null)
            {
                // With handling "B", every code other than "R" must have no financial institution.
                throw new ValidationException(RC_MISMATCHED_FINANCIALINSTITUTION,
                                              new Object[] {
                                                  getPaymentMethodI().getNameI(),
                                                  "a financial institution" });
            }
        }
        else if ("A".equals(SystemConfiguration.getBankdataHandling()))
        {
            // check for payment type filetransfer and none cash collection
            if ("R".equals(vPaymentMethod.getCodeI()))
            {
                // check whether the bank code and bank name are entered or not
                if (getFinancialInstitutionI() == null)
                {
                    // With handling "A", only code "R" is checked. Other codes may carry a
                    // financial institution or not.
                    throw new ValidationException(RC_MISMATCHED_FINANCIALINSTITUTION,
                                                  new Object[] {
                                                      getPaymentMethodI().getNameI(),
                                                      "no financial institution" });
                }
            }
        }
        else
        {
            // Any handling value other than "A" or "B", null included, is rejected. The "A".equals
            // and "B".equals calls are null-safe.
            throw new ValidationException("BusinessPartner.Attribute.Invalid",
                                          new Object[] {
                                              SystemConfiguration.getBankdataHandling(),
                                              "BANKDATAHANDLING"});
        }
    }



    /**
     * Sets up the PaymentTypeAuthorization.<br>
     */
    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException
    {
        super.createAggregatedObjects();

		// Runs after the superclass has set up its own aggregates. getAggregatedObjects and
		// validatePaymentTypeAuthorization both handle a null authorization if this was never
		// called.
		_paymentTypeAuthorization = (PaymentTypeAuthorization) AbstractFactory.createAggregatedObject(this,
                                                                                     PaymentTypeAuthorization.class);
    }

    /**
     * Creates a new BankInstituteI from the bank data of this arrangement or gets an
     * existing instance with the same bank code and name from the database.
     */
    protected void createBankInstitute() throws ComponentException, ValidationException
    {
        // Both values come through the getters. The code is always the local field; the name comes
        // from an assigned financial institution if there is one.
        String vBankCode = getBankCodeI();
        String vBankName = getBankNameI();

        //  bank code mandatory
        if (NullConversion.isNull(vBankCode))
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankCode"});
        }

        //  bank name mandatory
        if (NullConversion.isNull(vBankName))
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankName"});
        }

        // The code and name checks above run before the lookup, so the query never runs with a
        // missing code or name.
        final PaymentConfigurationAdministrator vPaymentConfigurationAdmin =
                                                    PaymentConfigurationAdministrator.getInstance();

        // look up banks with the entered bank code and name

        final Vector<Record> vBanks = vPaymentConfigurationAdmin.getBankInstitutesByCodeAndNameI(vBankCode, vBankName);
        // With no matching bank, a new one may be created only when the settings allow bank
        // creation. When the business-unit license feature is on, the customer must also belong to
        // the current user's business unit.
        if (vBanks.isEmpty())
        {
            // no instance found,
            if (!BusinessPartnerSettings.isBankCreationAllowed())
            {
                throw new ValidationException("BusinessPartner.NotMatchedFinancialInst",
                                              new Object[] {
                                                  getPaymentMethodI().getNameI(),
                                                  "a financial institution"
                                              });
            }
            // the customer must belong to the business unit of the current user
            if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName()))
            {
                Long cmsUserBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
                // Requires a customer org node to be set. A customer without a business unit is
                // refused, just like one in a different unit.
                Long customerBusinessUnitId = ((OrgNode) _customerOrgNode.getValue()).getBusinessUnitId();

                if (customerBusinessUnitId == null || !customerBusinessUnitId.equals(cmsUserBusinessUnitId))
                {
                    String msg = ((OrgNode) _customerOrgNode.getValue()).getCustCodeI();
                    throw new ValidationException("CMS.CommonDomain.WrongAccess.Customer", new Object[]
                    { msg, cmsUserBusinessUnitId });
                }
            }

            //  transient bank instance with unique key
            BankInstituteI vBankI = (BankInstituteI) AbstractFactory.createObject(BankInstitute.class);
            // Must happen before setFinancialInstitutionI: once the institute is assigned, the
            // bank getters read from it instead of from the local fields.
            vBankI.setCodeI(vBankCode);
            vBankI.setNameI(vBankName);
            vBankI.setStreetI(getBankStreetI());
            vBankI.setStreetNoI(getBankStreetNoI());
            vBankI.setCountryI(getBankCountryI());
            vBankI.setCityI(getBankCityI());
            vBankI.setCountyI(getBankCountyI());
            vBankI.setStateI(getBankStateI());
            vBankI.setZipI(getBankZipI());
            vBankI.setSwiftCodeI(getSwiftcodeI());
            setFinancialInstitutionI(vBankI);
        }
        else
        {
            // retrieve existing instance and lock it
            Record attrNames = vBanks.get(0);
            // When several banks match, the first row wins, and only its BANK_ID is used.
            Number bankId = (Number)attrNames.get("BANK_ID");
            BankInstituteI vBank = (BankInstituteI) AbstractFactory.getObjectFromID(BankInstitute.class,
                                                                                    new Serializable[] {bankId});
            // The update-locked instance replaces the looked-up one before it is assigned, so the
            // arrangement refers to the locked instance.
            vBank = (BankInstituteI)vBank.getInstanceForUpdate();
            setFinancialInstitutionI(vBank);
        }
    }

    /**
     * Allocates a new payment arrangement id and assigns it to this instance.
     *
     * @throws ComponentException
     */
    protected void createUniqueId() throws ComponentException
    {
        // Draws the id from the persistence layer. setNextSequenceNumberI calls this only for the
        // first new arrangement of an already saved customer account.
        _id = PPaymentArrangement.getNewPaymentArrangementID(this);
    }


    /**
     * Returns the descriptor for the PaymentArrangement object.
     *
     * @return a RelationalDescriptor object
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPaymentArrangement.class);
    }

    /**
     * Returns the account number.
     *
     * @return account number (String)
     */
    @Override
    public String getAccountNoI()
    {
        return (_accountNo);
    }

    /**
     * Returns the owner of the account.
     *
     * @return account owner (String)
     */
    @Override
    public String getAccountOwnerI()
    {
        return (_accountOwner);
    }

    /**
     * Returns aggregated objects<br>.
     *
     * @return Vector
     */
    @Override
    public Vector<AbstractDomainObject> getAggregatedObjects()
    {
        // The superclass may return null, in which case a fresh vector is used.
        Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
        if (vector == null)
        {
            vector = new Vector<>(1);
        }
        if (_paymentTypeAuthorization != null)
        {
            vector.add(_paymentTypeAuthorization);
        }
        return vector;
    }

    /**
     * Returns the city of the bank.
     *
     * @return bank's city (String)
     */
    @Override
    public String getBankCityI()
    throws ComponentException, ValidationException
    {
        // An assigned financial institution takes precedence over the local bank field. The same
        // rule holds for the name, county, state, street, street number, zip and country getters.
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankCity;
        }
        else
        {
            return result.getCityI();
        }
    }

    /**
     * Returns the code of the bank.
     *
     * @return bank's code (String)
     */
    @Override
    public String getBankCodeI()
        throws ComponentException, ValidationException
    {
        // Always returns the local field, even when a financial institution is assigned.
        return _bankCode;
    }

    /**
     * Get the control key used to verify the account. Not all account types have
     * a control key.
     *
     * @return control key
     */
    @Override
    public String getBankControlKeyI()
    {
        return _bankControlKey;
    }

    /**
     * Returns the country of the bank.
     * The return value can be null.
     *
     * @return bank's country (CountryI)
     */
    @Override
    public CountryI getBankCountryI()
    throws ComponentException, ValidationException
    {
        CountryI result = null;
        // Returns the institution's country when one is assigned, otherwise the locally held
        // country, which may be null.
        FinancialInstitutionI vFinancialInstitution = getFinancialInstitutionI();

        if (vFinancialInstitution == null)
        {
             result = (CountryI)
                      FWValueHolder.getValue(_bankCountry);

            return result;
        }

        result = vFinancialInstitution.getCountryI();
        return result;
    }

    /**
     * Returns the county where the bank is located.
     *
     * @return bank's county (String)
     */
    @Override
    public String getBankCountyI()
    throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankCounty;
        }
        else
        {
            return result.getCountyI();
        }
    }

    /**
     * Returns the name of the bank.
     *
     * @return bank's name (String)
     */
    @Override
    public String getBankNameI()
        throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankName;
        }
        else
        {
            return result.getNameI();
        }
    }

    /**
     * Returns the bank's state.
     *
     * @return bank's state (String)
     */
    @Override
    public String getBankStateI()
        throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankState;
        }
        else
        {
            return result.getStateI();
        }
    }

    /**
     * Returns the street of the bank.
     *
     * @return bank's street (String)
     */
    @Override
    public String getBankStreetI()
        throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankStreet;
        }
        else
        {
            return result.getStreetI();
        }
    }

    /**
     * Returns the street number of the bank's location.
     *
     * @return bank's street number (String)
     */
    @Override
    public String getBankStreetNoI()
        throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankStreetNo;
        }
        else
        {
            return result.getStreetNoI();
        }
    }

    /**
     * Returns the bank's zip code.
     *
     * @return bank's zip code (String)
     */
    @Override
    public String getBankZipI()
        throws ComponentException, ValidationException
    {
        FinancialInstitutionI result = getFinancialInstitutionI();

        if (result == null)
        {
            return _bankZip;
        }
        else
        {
            return result.getZipI();
        }
    }

    /**
     * Returns the ceiling amount.
     *
     * @return ceiling amount (double)
     */
    @Override
    public double getCeilingAmountI()
    {
        return _ceilingAmount;
    }

    /**
     * Returns the creation date.
     *
     * @return creation date (long)
     */
    @Override
    public long getCreationDateI()
    {
        return CAASTimeConverter.toCAASTime(_creationDate);
    }

    /**
     * Returns the currency in which bill is created.
     *
     * @return currency (CurrencyI)
     */
    @Override
    public CurrencyI getCurrencyI()
    {
        return (CurrencyI)
               FWValueHolder.getValue(_currency);
    }

    /**
     * Returns the Customer of this PaymentArrangment.
     *
     * @return Customer
     */
    public CustomerOrgNodeI getCustomerOrgNode()
    {
        return (CustomerOrgNodeI)
        		FWValueHolder.getValue(_customerOrgNode);
    }

    /**
     * Returns the Customer of this PaymentArrangment.
     *
     * @return Customer
     */
    @Override
    public CustomerOrgNodeI getCustomerOrgNodeI()
    {
        return (CustomerOrgNodeI)
        		FWValueHolder.getValue(_customerOrgNode);
    }
    /**
     * Returns the financial institution of this PaymentArrangement.
     *
     * @return the financial institution, or null
     */
    @Override
    public FinancialInstitutionI getFinancialInstitutionI()
    {
        return (FinancialInstitutionI)
               FWValueHolder.getValue(_financialInstitution);
    }

    /**
     * Returns the internal ID of PaymentArrangement.
     *
     * @return an internal ID
     */
    @Override
    public long getIDI()
    {
        return (_id);
    }


    /**
     * Returns the modification date.
     *
     * @return modification date as a time object
     */
    @Override
    public long getModificationDateI()
    {
        return CAASTimeConverter.toCAASTime(_modificationDate);
    }

    /**
     * Returns On Order Number of Customer.
     *
     * @return Order No
     */
    @Override
    public String getOrderNoI()
    {
        return (_orderNo);
    }

    /**
     * Returns the PaymentMethodI used for creating bill.
     *
     * @return payment method (PaymentMethod)
     */
    @Override
    public PaymentMethodI getPaymentMethodI()
    {
        return (PaymentMethodI) FWValueHolder.getValue(_paymentMethod);
    }


    /**
     * Returns the payment type authorization of this PaymentArrangement.
     *
     * @return  PaymentTypeAuthorizationI, or null
     */
    @Override
    public PaymentTypeAuthorizationI getPaymentTypeAuthorizationI()
    {
        return _paymentTypeAuthorization;
    }

    /**
     * Returns the bank code of the PaymentArrangement.
     *
     * @return sub account number
     * @deprecated
     */
    @Override
    @Deprecated
    public String getSubaccountNoI()
    {
        // Deprecated alias: the sub-account number is the bank code field.
        return _bankCode;
    }

    /**
     * Returns the Swiftcode of the PaymentArrangement.
     *
     * @return Swiftcode (String)
     */
    @Override
    public String getSwiftcodeI()
        throws ComponentException, ValidationException
    {
        String result = "";
        FinancialInstitutionI lFinancialInstitution = getFinancialInstitutionI();

        // Only a BankInstituteI supplies a swift code. Any other financial institution yields "",
        // and the local _swiftcode is used only when no institution is assigned.
        if ( lFinancialInstitution instanceof BankInstituteI )
        {
            BankInstituteI vBankInstitution = (BankInstituteI) lFinancialInstitution;

            result = vBankInstitution.getSwiftCodeI();
        }
        else if ( lFinancialInstitution == null )
        {
            result = _swiftcode;
        }

        return result;
    }

    /**
     * Returns the user of the last change to a record.
     *
     * @return user who was last to change record (String)
     */
    @Override
    public String getUserOfLastModificationI()
    {
        return _userOfLastModification;
    }

    /**
     * Returns the formatted date. The format is 'YYMM', for instance '0104' is Apr 2001.
     *
     * @return validThruDate
     */
    @Override
    public String getValidThruDateI()
    {
        return (_validThruDate);
    }

    /**
     * Navigate within the domain model to check whether this payment arrangement is actually used.
     *
     * @return true when this payment arrangement is actually used, false otherwise
     */
    @Override
    public boolean isActuallyUsedI()
        throws ComponentException
    {
        // Requires a customer org node; the check itself is delegated to the customer account.
        return getCustomerOrgNodeI().getCustomerAccount().isActuallyUsedI(this);
    }

    /**
     * Returns a flag indicating whether PaymentArrangement is deleted.
     *
     * @return true if deleted flag is set
     */
    @Override
    public boolean isDeletedI()
    {
        // Deleted and modified exclude each other, because both read the single _modified flag.
        return "D".equals(_modified);
    }

    /**
     * Returns a flag indicating whether PaymentArrangement is modified.
     *
     * @return true if modified flag is set
     */
    @Override
    public boolean isModifiedI()
    {
        return "X".equals(_modified);
    }


    /*
     * Actions (callbacks) ----------------------------------------------------------------------------------------
     */

    /**
     * Assigns a new payment id to new instances.
     */
    @Override
    public void postBuild()
            throws ComponentException, ValidationException
    {
        super.postBuild();

        if (isNew())
        {
            // Drawn only for new instances, before the primary key values are registered.
            _paymentId = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_PAYMENT_ID");
            registerPrimaryKeyValues(getPrimaryKeyValues());
        }
    }

    /**
     * This method prepares the object for update or insert and sets the modified state.
     *
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postValidate
     */
    @Override
    public void postValidate()
        throws ComponentException, ValidationException
    {
        if (isNew())
        {
            // The creation date is set once, on insert only.
            _creationDate = ServerTime.getCurrentTime();
        }
        if (getModified())
        {
            // Modification date and user are stamped whenever the framework reports changes, on
            // insert as well as on update.
            _modificationDate = ServerTime.getCurrentTime();
            _userOfLastModification = ServiceContext.getCurrent().getUser().getName();
            // define the modified status of the record in case of update, not insert
            if ((!isNew()) && (!"D".equals(_modified)))
            {
                // "X" marks an update. Inserts keep "", and deleted rows keep "D".
                _modified = "X";
            }
        }

        // tickler text has been collected in preValidate
        if (_ccPaymentTicklerText != null && _ccPaymentTicklerText.length() > 0)
        {
            // define and save NLS information about the modified account
            final BusinessPartnerEventManagementAdministratorI vBPEMAdmin =
                                                   BusinessPartnerEventManagementAdministrator.getInstance();

            // A tickler message is written only when preValidate collected text. The buffer is
            // null when tickler messages are disabled, or when both the arrangement and its
            // customer are new.
            final NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();
            vNLSDefinition.OrgNode   = getCustomerOrgNodeI();
            vNLSDefinition.Priority  = 4;
            vNLSDefinition.Status    = "NOTE";
            vNLSDefinition.ShortDescription = "CC PAYMENT";
            vNLSDefinition.LongDescription  = _ccPaymentTicklerText.toString();
            // The key array keeps the order of the "%s" placeholders in the text.
            final int vSize = _ccPaymentNLSKeys.size();
            final String[] vNLSKeys = _ccPaymentNLSKeys.toArray(new String[vSize]);
            vNLSDefinition.NLSKeys = vNLSKeys;

            vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
        }
    }

    /**
     * Validates the bank data handling, which may create a BankInstitute,
     * and collects the system tickler text describing the changes.
     *
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#preValidate
     */
    @Override
    public void preValidate()
        throws ComponentException, ValidationException
    {
        super.preValidate();

        // Deleted arrangements skip both the bank handling and the tickler.
        if (isDeletedI())
        {
            return;
        }

        // Runs before the tickler comparison, so a bank institute created here already shows up in
        // the financial institution and bank entries.
        validateBankDataHandling();
        // check the system setting EnableSystemTicklerMessages
        if (BusinessPartnerSettings.isAutoSystemTicklerEnabled())
        {
            if (!isNew())
            {
                // Fresh collectors on each call, so text from an earlier validation is not
                // repeated.
                _ccPaymentNLSKeys    = new ArrayList<>();
                _ccPaymentTicklerText = new StringBuilder(32);

                // get the original PaymentArrangement
                // in order to compare
                PaymentArrangement origPayment =
                                       (PaymentArrangement) getOriginalObject();

                // first Account No
                String oldVal = origPayment.getAccountNoI();
                String newVal = getAccountNoI();
                addPaymentTicklerText(oldVal, newVal, "nlsAccountNo");

                // Account Owner
                oldVal = origPayment.getAccountOwnerI();
                newVal = getAccountOwnerI();
                addPaymentTicklerText(oldVal, newVal, "nlsAccountOwner");


                // Related objects are compared by name. A missing institution becomes null, so an
                // assignment or a removal is still reported.
                final FinancialInstitutionI origFinancialInstitution =
                                                origPayment.getFinancialInstitutionI();
                final FinancialInstitutionI financialInstitution =
                                                getFinancialInstitutionI();

                if (origFinancialInstitution == null)
                {
                    oldVal = null;
                }
                else
                {
                    oldVal = origFinancialInstitution.getNameI();
                }
                if (financialInstitution == null)
                {
                    newVal = null;
                }
                else
                {
                    newVal = financialInstitution.getNameI();
                }
                addPaymentTicklerText(oldVal, newVal, "nlsFinancialInstitution");


                // An unset ceiling amount is reported as null rather than as its marker value.
                if (NullConversion.isNull(origPayment.getCeilingAmountI()))
                {
                    oldVal = null;
                }
                else
                {
                    oldVal = String.valueOf(origPayment.getCeilingAmountI());
                }
                if (NullConversion.isNull(getCeilingAmountI()))
                {
                    newVal = null;
                }
                else
                {
                    newVal = String.valueOf(getCeilingAmountI());
                }
                addPaymentTicklerText(oldVal, newVal, "nlsCeilingAmount");


                oldVal = origPayment.getValidThruDateI();
                newVal = getValidThruDateI();
                // The comparison runs in both directions, so a change from or to null is caught.
                // Only then are both values turned into MMYY for display, e.g. "2604" shows as
                // "0426".
                if (   (oldVal != null) && !oldVal.equals(newVal)
                    || ((newVal != null) && !newVal.equals(oldVal)))
                {
                    oldVal = getValidThroughExternalRepresentation(oldVal);
                    newVal = getValidThroughExternalRepresentation(newVal);

                    addPaymentTicklerText(oldVal, newVal, "nlsValidThruDate");
                }


                // Sub-account number and bank code read the same field. The bank name and address
                // entries come from the financial institution when one is set, so switching
                // institutions changes those entries too.
                oldVal = origPayment.getSubaccountNoI();
                newVal = getSubaccountNoI();
                addPaymentTicklerText(oldVal, newVal, "nlsSubaccountNo");


                oldVal = origPayment.getBankNameI();
                newVal = getBankNameI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankName");


                oldVal = origPayment.getBankStreetNoI();
                newVal = getBankStreetNoI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankStreetNo");


                oldVal = origPayment.getBankStreetI();
                newVal = getBankStreetI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankStreet");


                oldVal = origPayment.getBankCityI();
                newVal = getBankCityI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankCity");


                oldVal = origPayment.getBankStateI();
                newVal = getBankStateI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankState");


                oldVal = origPayment.getBankZipI();
                newVal = getBankZipI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankZip");


                oldVal = origPayment.getBankCountyI();
                newVal = getBankCountyI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankCounty");

                final CountryI origCountry = origPayment.getBankCountryI();
                final CountryI country = getBankCountryI();
                if (origCountry == null)
                {
                    oldVal = null;
                }
                else
                {
                    oldVal = origCountry.getNameI();
                }
                if (country == null)
                {
                    newVal = null;
                }
                else
                {
                    newVal = country.getNameI();
                }
                addPaymentTicklerText(oldVal, newVal, "nlsBankCountry");


                oldVal = origPayment.getBankControlKeyI();
                newVal = getBankControlKeyI();
                addPaymentTicklerText(oldVal, newVal, "nlsBankControlKey");


                oldVal = origPayment.getOrderNoI();
                newVal = getOrderNoI();
                addPaymentTicklerText(oldVal, newVal, "nlsOrderNo");


                final PaymentMethodI origPaymentMethod =
                                                origPayment.getPaymentMethodI();
                final PaymentMethodI paymentMethod =
                                                getPaymentMethodI();
                if (origPaymentMethod == null)
                {
                    oldVal = null;
                }
                else
                {
                    oldVal = origPaymentMethod.getNameI();
                }
                if (paymentMethod == null)
                {
                    newVal = null;
                }
                else
                {
                    newVal = paymentMethod.getNameI();
                }
                addPaymentTicklerText(oldVal, newVal, "nlsPaymentMethod");


                // Usage is reported as "Y" or "N", so it always gives a comparable pair. The
                // original arrangement also needs a customer org node for this call.
                if (origPayment.isActuallyUsedI())
                {
                    oldVal = "Y";
                }
                else
                {
                    oldVal = "N";
                }
                if (isActuallyUsedI())
                {
                    newVal = "Y";
                }
                else
                {
                    newVal = "N";
                }
                addPaymentTicklerText(oldVal, newVal, "nlsActuallyUsed");

                final CurrencyI origCurrency = origPayment.getCurrencyI();
                final CurrencyI currency = getCurrencyI();

                if (origCurrency == null)
                {
                    oldVal = null;
                }
                else
                {
                    oldVal = origCurrency.getNameI();
                }
                if (currency == null)
                {
                    newVal = null;
                }
                else
                {
                    newVal = currency.getNameI();
                }
                addPaymentTicklerText(oldVal, newVal, "nlsCurrency");

                final Date lOldDate = origPayment.getValidFrom();
                final Date lNewDate = getValidFrom();
                // Both dates must be non-null; the constructor starts _validFrom at
                // NullConversion.DATE_NULL_VALUE. Values are formatted with the medium date and
                // time style of the caller's locale.
                if (!lOldDate.equals(lNewDate))
                {
                    final DateFormat lFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                                          ServiceContext.getCurrent().getLocale());
                    addPaymentTicklerText(lFormat.format(lOldDate), lFormat.format(lNewDate), "nlsValidFrom");
                }
            }
            else if (!getCustomerOrgNode().isNew()) // is new PaymentArrangement with an existing (means saved)
            {                                       // customer.
                // A new arrangement of an already saved customer lists each set value once. A new
                // arrangement of a new customer produces no tickler.
                _ccPaymentNLSKeys    = new ArrayList<>();
                _ccPaymentTicklerText = new StringBuilder(32);

                // Account No
                String newVal = getAccountNoI();
                // There is no old value here, so the single-value form skips null values.
                addPaymentTicklerText(newVal, "nlsAccountNo");

                // Account Owner
                newVal = getAccountOwnerI();
                addPaymentTicklerText(newVal, "nlsAccountOwner");

                final FinancialInstitutionI financialInstitution = getFinancialInstitutionI();
                if (financialInstitution != null)
                {
                    newVal = financialInstitution.getNameI();
                    addPaymentTicklerText(newVal, "nlsFinancialInstitution");
                }
                if (!NullConversion.isNull(getCeilingAmountI()))
                {
                    newVal = String.valueOf(getCeilingAmountI());
                    addPaymentTicklerText(newVal, "nlsCeilingAmount");
                }

                newVal = getValidThruDateI();
                // Converted to MMYY, as in the update branch.
                newVal = getValidThroughExternalRepresentation(newVal);

                addPaymentTicklerText(newVal, "nlsValidThruDate");

                newVal = getSubaccountNoI();
                addPaymentTicklerText(newVal, "nlsSubaccountNo");


                newVal = getBankNameI();
                addPaymentTicklerText(newVal, "nlsBankName");


                newVal = getBankStreetNoI();
                addPaymentTicklerText(newVal, "nlsBankStreetNo");


                newVal = getBankStreetI();
                addPaymentTicklerText(newVal, "nlsBankStreet");


                newVal = getBankCityI();
                addPaymentTicklerText(newVal, "nlsBankCity");


                newVal = getBankStateI();
                addPaymentTicklerText(newVal, "nlsBankState");


                newVal = getBankZipI();
                addPaymentTicklerText(newVal, "nlsBankZip");


                newVal = getBankCountyI();
                addPaymentTicklerText(newVal, "nlsBankCounty");

                final CountryI country = getBankCountryI();
                if (country != null)
                {
                    newVal = country.getNameI();
                    addPaymentTicklerText(newVal, "nlsBankCountry");
                }

                newVal = getBankControlKeyI();
                addPaymentTicklerText(newVal, "nlsBankControlKey");


                newVal = getOrderNoI();
                addPaymentTicklerText(newVal, "nlsOrderNo");


                final PaymentMethodI paymentMethod = getPaymentMethodI();
                if (paymentMethod != null)
                {
                    newVal = paymentMethod.getNameI();
                    addPaymentTicklerText(newVal, "nlsPaymentMethod");
                }


                if (isActuallyUsedI())
                {
                    newVal = "Y";
                }
                else
                {
                    newVal = "N";
                }
                addPaymentTicklerText(newVal, "nlsActuallyUsed");

                final CurrencyI currency = getCurrencyI();
                if (currency != null)
                {
                    newVal = currency.getNameI();
                    addPaymentTicklerText(newVal, "nlsCurrency");
                }

                // No null check here, so getValidFrom must return a Date.
                final Date lNewDate = getValidFrom();
                final DateFormat lFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                                      ServiceContext.getCurrent().getLocale());
                addPaymentTicklerText(lFormat.format(lNewDate), "nlsValidFrom");
            }
        }
    }

    /**
     * Method to adapt the order of the validthrudate
     * @param pNewVal String
     */
    public String getValidThroughExternalRepresentation(String pNewVal)
    {
        // Swaps the two halves of a 4-character value, turning stored YYMM into MMYY: "2604"
        // becomes "0426". Null or any other length is returned unchanged.
        if ((pNewVal != null) && (pNewVal.length() == 4))
        {
            return pNewVal.substring(2) + pNewVal.substring(0,2);
        }
        return pNewVal;
    }


    /*
     * Setter ----------------------------------------------------------------------------------------------------
     */

    /**
     * Sets the account number.
     *
     * @param pAccountNo
     */
    @Override
    public void setAccountNoI(String pAccountNo)
    {
        _accountNo = pAccountNo;
    }

    /**
     * Sets the owner of the account.
     *
     * @param pAccountOwner
     */
    @Override
    public void setAccountOwnerI(String pAccountOwner)
    {
        _accountOwner = pAccountOwner;
    }


    /**
     * Sets the city that the bank is located in.
     *
     * @param pBankCity
     */
    @Override
    public void setBankCityI(String pBankCity)
    {
        _bankCity = pBankCity;
    }

    /**
     * Sets the bank's code.
     *
     * @param pBankCode
     */
    @Override
    public void setBankCodeI(String pBankCode)
    {
        _bankCode = pBankCode;
    }


    /**
     * Set the control key used to verify the account.
     *
     * @param pBankControlKey  a new control key
     */
    @Override
    public void setBankControlKeyI(String pBankControlKey)
    {
        _bankControlKey = pBankControlKey;
    }

    /**
     * Sets the country that the bank is located in.
     *
     * @param pBankCountry  a CountryI object
     */
    @Override
    public void setBankCountryI(CountryI pBankCountry)
    throws ComponentException
    {
        FWValueHolder.setValue(_bankCountry, pBankCountry, this);
    }

    /**
     * Sets the county that the bank is located in.
     *
     * @param pBankCounty
     */
    @Override
    public void setBankCountyI(String pBankCounty)
    {
        _bankCounty = pBankCounty;
    }

    /**
     * Sets the bank's name.
     *
     * @param pBankName
     */
    @Override
    public void setBankNameI(String pBankName)
    {
        _bankName = pBankName;
    }

    /**
     * Sets the bank's state.
     *
     * @param pBankState
     */
    @Override
    public void setBankStateI(String pBankState)
    {
        _bankState = pBankState;
    }

    /**
     * Sets the street of the bank.
     *
     * @param pBankStreet
     */
    @Override
    public void setBankStreetI(String pBankStreet)
    {
        _bankStreet = pBankStreet;
    }

    /**
     * Sets the street number of the bank's location address.
     *
     * @param pBankStreetNo
     */
    @Override
    public void setBankStreetNoI(String pBankStreetNo)
    {
        _bankStreetNo = pBankStreetNo;
    }

    /**
     * Sets the zip code of the bank.
     *
     * @param pBankZip
     */
    @Override
    public void setBankZipI(String pBankZip)
    {
        _bankZip = pBankZip;
    }

    /**
     * Sets the ceiling amount.
     *
     * @param pCeilingAmount
     */
    @Override
    public void setCeilingAmountI(double pCeilingAmount)
    {
        _ceilingAmount = pCeilingAmount;
    }

    /**
     * Sets the currency used for billing.
     *
     * @param pCurrency  a CurrencyI object
     */
    @Override
    public void setCurrencyI(CurrencyI pCurrency)
         throws ComponentException
    {
        FWValueHolder.setValue(_currency, pCurrency, this);
    }

    /**
     * Sets the Customer of this PaymentArrangement.
     *
     * @param pCustomerOrgNode
     */

    public void setCustomerOrgNode(OrgNodeI pCustomerOrgNode)
        throws ComponentException, ValidationException
    {
    	// A null customer is rejected, so this setter never clears the customer link.
    	if (pCustomerOrgNode == null)
    	{
    		throw new ValidationException("BusinessPartner.Parameter.Invalid",
    									new Object[] {"CustomerOrgNode"});
    	}

    	FWValueHolder.setValue(_customerOrgNode, pCustomerOrgNode, this);
    }

    /**
     * Sets the expiration date.
     *
     * @param pDate
     */
    @Override
    public void setExpirationDateI(int pDate)
        throws ComponentException, ValidationException
    {
        Calendar calendar = Calendar.getInstance();

        // pDate is converted by CAASDateConverter and read with the default-zone Calendar.
        calendar.setTime(CAASDateConverter.toDate(pDate));

        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        // Takes the last two digits of the year. This needs a four-digit year, because
        // substring(2,4) throws for a shorter one.
        String res = (String.valueOf(year)).substring(2,4);

        // Pads the month to two digits: March 2027 gives "27" + "0" + "3" = "2703".
        if (month < 10)
        {
            res = res + "0";
        }

        res = res + String.valueOf(month);
        // Goes through the validating setter, so an expiration in a past month is rejected.
        setValidThruDateI(res);
    }

    /**
     *  Sets the Financial institution of this PaymentArrangement.
     *
     * @param pFinancialInstitution
     */
    @Override
    public void setFinancialInstitutionI(FinancialInstitutionI pFinancialInstitution)
    throws ComponentException
    {
        // This assignment also decides which bank data the getters return (see getBankCityI).
        FWValueHolder.setValue(_financialInstitution,
                               pFinancialInstitution,
                               this);


    }

    /**
     * Sets the id without drawing a new one. copy uses it to take over the source's id.
     */
    public void setId(long pId)
    {
        _id = pId;
    }


    /**
     * Marks the PaymentArrangement as deleted.
     */
    public void setIsDeleted()
    {
        _modified = "D";
    }

    /**
     * Determines the next sequence number for the payment order.
     * Only new payment orders get a new sequence number.
     * The first new payment order of a new customer account gets the value 1.
     */
    @Override
    public void setNextSequenceNumberI() throws ValidationException, ComponentException
    {
       // Requires a customer org node whose customer account is a CustomerAccount; the numbering
       // below works only on that account's payment arrangements.
       OrgNode l_customerOrgNode  = (OrgNode)_customerOrgNode.getValue();
       CustomerAccount l_customerAccount = (CustomerAccount) l_customerOrgNode.getCustomerAccountI();
       //карта для нового платежа
       if (this.isNew())
       {
           // Only new arrangements that already have a number are scanned for the highest pending
           // id; persisted ones do not take part.
           long l_maxSeqNo = 0;
           Vector<PaymentArrangementI> vArrangement = l_customerAccount.getPaymentArrangements();
           PaymentArrangement l_arrangement = null;
           // find the highest id already assigned to a new PaymentArrangement
           for (Iterator<PaymentArrangementI> iterator = vArrangement.iterator(); iterator.hasNext();) {
        	   // This instance may be in the list itself; while it has no number, its
        	   // Long.MIN_VALUE id is excluded by the checks below.
        	   l_arrangement = (PaymentArrangement)iterator.next();
        	   //поиск максимального ID - тоесть нижняя граница очереди для ID
               if (   l_arrangement.isNew()
                    && l_maxSeqNo < l_arrangement.getIDI()
                    && l_arrangement.getIDI() != Long.MIN_VALUE)
               {
                   l_maxSeqNo = l_arrangement.getIDI();
               }
           }
           //первое сохранение новый customer уже существует - формирование очереди ID для платежных карт
           if (!l_customerAccount.isNew() && l_maxSeqNo==0)
           {
               // A saved account with no numbered pending arrangement: the first new one draws a
               // persistent id through createUniqueId.
               this.createUniqueId();
           }
           //ID для первой новой карты
           else if (l_customerAccount.isNew() && l_maxSeqNo==0)
           {
               // On a new account, numbering starts at 1.
               _id = 1;
           }
           //верхняя граница очереди для ID
           else if(l_maxSeqNo!=0)
           {
               // Later new arrangements continue from the highest pending id. Pending ids 1 and 2
               // give 3, and a drawn id of 500 gives 501 for the next one.
               _id = l_maxSeqNo +1;
           }
       }
       else if (l_customerAccount.isNew())
       {
          // An arrangement that is already persisted cannot belong to an account that is still
          // new. A persisted arrangement on a saved account keeps its id unchanged.
          throw new ComponentException("BusinessPartner.CannotBeAssigned",
                                       new Object[] {"PaymentArrangement"});

       }
    }

    /**
     * Sets On Order Number of Customer.
     *
     * @param pOrderNo order number
     */
    @Override
    public void setOrderNoI(String pOrderNo)
    {
        _orderNo = pOrderNo;
    }

    /**
     * Sets PaymentMethodI used for creating bill.
     *
     * @param pPaymentMethod
     */
    @Override
    public void setPaymentMethodI(PaymentMethodI pPaymentMethod)
    throws ComponentException
    {
        FWValueHolder.setValue(_paymentMethod,
                               pPaymentMethod,
                               this);



    }

    /**
     * Sets the bank code of the PaymentArrangement.<br>
     *
     * @param pBankCode
     * @deprecated
     */
    @Override
    @Deprecated
    public void setSubaccountNoI(String pBankCode)
    {
        // Deprecated alias that writes the bank code field.
        _bankCode = pBankCode;
    }

    /**
     * Sets the Swiftcode of the PaymentArrangement.
     *
     * @param pSwiftcode (String)
     */
    @Override
    public void setSwiftcodeI(String pSwiftcode)
    {
        _swiftcode = pSwiftcode;
    }

    /**
     * Sets the formatted date. The format is 'YYMM', for instance '0104' is Apr 2001.
     * The date must not be earlier than the current month.
     * @param pValidThruDate
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public void setValidThruDateI(String pValidThruDate)
        throws ComponentException, ValidationException
    {
        //проверка правильности длины строки
        if (NullConversion.isNull(pValidThruDate))
        {
        }
        else if (pValidThruDate.length() != 4)
        {
            // Null passes without checks and is stored as given. Any non-null value must have
            // exactly four characters.
            throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                          new Object[]{"Valid thru date format (YYMM)",
                                                       pValidThruDate});
        }
        else
        {
            // all four characters must be digits
            for (int i=0; i <4; i++)
            {
                // Character.isDigit also accepts non-ASCII digits; getNumericValue then reads
                // their numeric value.
                if (!Character.isDigit(pValidThruDate.charAt(i)))
                {
                    throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                                  new Object[]{"Valid thru date format (YYMM)",
                                                               pValidThruDate});
                }

            }
            //т.к начальный цикл 2000 - дата до 2050
            int vYear = 10 * Character.getNumericValue(pValidThruDate.charAt(0))
                        + Character.getNumericValue(pValidThruDate.charAt(1));
            // Two-digit years 50-99 map to 1950-1999 and 00-49 map to 2000-2049. "4912" is
            // December 2049; "5012" is December 1950 and is then rejected as past.
            if (vYear>=50)
            {
                vYear +=1900;
            }
            else
            {
                vYear +=2000;
            }

            // The month must be 01-12, so "2613" and "2600" both fail.
            int vMonth = Character.getNumericValue(pValidThruDate.charAt(2))*10
                         + Character.getNumericValue(pValidThruDate.charAt(3));

            if (vMonth<1 || vMonth>12)
            {
                throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                              new Object[]{"Valid thru date format (YYMM)",
                                                           pValidThruDate});
            }
            //вышел ли срок действия  , т.е. меньше чем текущий месяц
            Calendar vToday = Calendar.getInstance();
            int vCurrYear   = vToday.get(Calendar.YEAR);
            int vCurrMonth  = vToday.get(Calendar.MONTH)+1;

            // The current month itself is still accepted; only earlier months fail. The comparison
            // uses the default-zone Calendar.
            if (   vYear < vCurrYear
                || (   (vYear == vCurrYear)
                    && (vMonth < vCurrMonth)))
            {
                throw new ValidationException("BusinessPartner.ValidThruDateEarlierThanToday",
                                              new Object[]{pValidThruDate});
            }
        }
        //validation is ok
        _validThruDate = pValidThruDate;
    }

    /**
     * Sets the formatted date without validation. The format is 'YYMM',
     * for instance '0104' is Apr 2001.
     */
    public void setValidThruDate(String pValidThruDate) throws ComponentException,
                                                               ValidationException
    {
        // No format or expiry check is done here; unlike setValidThruDateI, this accepts any
        // string, including expired dates.
        _validThruDate = pValidThruDate;
    }
    /**
     * Check, if the accountNo is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateAccountNo()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethod vPaymentMethod = (PaymentMethod) vPM;
            // The payment method's own arrangement check runs first. A failure there is reported
            // under accountNo as a missing mandatory value. The cast requires the method to be a
            // PaymentMethod.
            isValid = vPaymentMethod.validatePaymentArrangement(null, this);

            PaymentMethodConfigurationProfileI vPMCP =

                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getAccountNoConfigurationI();

                // Whether a field is mandatory comes from the payment method's configuration
                // profile; with no method or no profile, the field is optional. The other validate
                // methods follow the same pattern.
                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_accountNo))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            // The method never returns false; an invalid value always raises an exception instead.
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"accountNo"});
        }

        return isValid;
    }

    /**
     * Check, if the accountOwner is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateAccountOwner()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                        vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getAccountOwnerConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_accountOwner))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"accountOwner"});
        }

        return isValid;
    }

    /**
     * Check the bank city in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */

    public boolean validateBankCity()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }
        // An assigned financial institution supplies the bank data, so the local field is not
        // checked.
        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }
        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =

                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankCityConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankCity))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankCity"});
        }

        return isValid;
    }

    /**
     * Check the bank code in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankCode()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }
        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }
        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getSubaccountNoConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankCode))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"subAccountNo(bankCode)"});
        }

        return isValid;
    }


    /**
     * Check the bank country in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankCountry()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        CountryI vCountry = null;
        String value;


        // No institution is assigned at this point, so this reads the local country.
        vCountry = getBankCountryI();
        if (vCountry == null)
        {
           value = null;
        }
        else
        {
            // Any country maps to a non-null marker, so the same isNull test as for the string
            // fields applies.
            value = "X";
        }

        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankCountryConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(value))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankCountry"});
        }

        return isValid;
    }

    /**
     * Check the bank county in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankCounty()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }
        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankCountyConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankCounty))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankCounty"});
        }

        return isValid;
    }

    /**
     * Validate the bank data handling<br>
     * - Creates a BankInstitute if bank data handling is "A", the payment type code
     * is "X" and no financial institution is assigned.<br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public void validateBankDataHandling()
        throws ComponentException, ValidationException
    {
        // casValidate runs first, so a missing payment method fails before its code is read below.
        casValidate();
        // With handling "A", a bank institute is built from the local bank data only when the
        // payment code is "X" and no financial institution is assigned. Every other code, and any
        // already assigned institution, leaves the data as it is.
        if ("A".equals(SystemConfiguration.getBankdataHandling()))
        {
            //точные значения типов платежа
            String lPaymentTypeCode = getPaymentMethodI().getCodeI();
            if (   ("P".equals(lPaymentTypeCode) )
                || ("B".equals(lPaymentTypeCode) )
                || (!"X".equals(lPaymentTypeCode) )
                   //bank data
                || (   getFinancialInstitutionI() != null))
            {
            }
            else
            {
                createBankInstitute();
            }
        }
    }

    /**
     * Check the bank name in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankName()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankNameConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankName))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankName"});
        }

        return isValid;
    }

    /**
     * Check the bank state in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankState()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankStateConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankState))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankState"});
        }

        return isValid;
    }

    /**
     * Check the bank street in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankStreet()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =

                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankStreetConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankStreet))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankStreet"});
        }

        return isValid;
    }

    /**
     * Check the bank streetNo in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankStreetNo()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =

                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankStreetNoConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankStreetNo))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankStreetNo"});
        }

        return isValid;
    }

    /**
     * Check the bank zip code in case no financial institution is assigned.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateBankZip()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =

                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getBankZipConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_bankZip))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"bankZip"});
        }

        return isValid;
    }

    /**
     * Check, if the ceiling amount is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or NULL <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateCeilingAmount()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        //  payment method "R" is not checked for a ceiling amount
        if ("R".equals(getPaymentMethodI().getCodeI()))
        {
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getCeilingAmountConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    if (NullConversion.isNull(_ceilingAmount))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"ceilingAmount"});
        }

        return isValid;
    }


    /**
     * Check the sanity of the assigned FinancialInstitutionI, if any.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateFinancialInstitution()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        boolean isValid = true;

        FinancialInstitutionI vFinancialInstitution =
                        getFinancialInstitutionI();

        if (vFinancialInstitution == null)
        {
            return true;
        }

        PaymentMethodI vPaymentMethod = getPaymentMethodI();

        // the id of the financial institution must fit the payment method
        if (   "R".equals(vPaymentMethod.getCodeI())
            && (vFinancialInstitution.getIDI() >= 0))
        {
            // For code "R" the institution id must be negative.
            throw new ValidationException("BusinessPartner.Attribute.Invalid",
                                          new Object[]{"FinancialInstitution"});
        }

        if (   !"R".equals(vPaymentMethod.getCodeI())
            && (vFinancialInstitution.getIDI() <= 0))
        {
            // For every other code the institution id must be positive, so an id of 0 fails for
            // every code.
            throw new ValidationException("BusinessPartner.Attribute.Invalid",
                                          new Object[]{"FinancialInstitution"});
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"FinancialInstituition"});
        }
        return isValid;
    }

    /**
     * Check, if the orderNo is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateOrderNo()
        throws ComponentException, ValidationException
    {
        // Deleted instances are checked here too; only an assigned financial institution ends the
        // check early.
        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;

        if (isValid)
        {
            PaymentMethodI vPM = getPaymentMethodI();

            if (vPM != null)
            {
                PaymentMethodConfigurationProfileI vPMCP =
                                vPM.getPaymentMethodConfigurationProfileI();

                if (vPMCP != null)
                {
                    String vStr = vPMCP.getOrderNumberConfigurationI();

                    if (vPMCP.isMandatoryI(vStr))
                    {
                        if (NullConversion.isNull(_orderNo))
                        {
                            isValid = false;
                        }
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"orderNo is missing"});
        }

        return isValid;
    }



    /**
     * Check, if the paymentTypeAuthorization is valid.<br>
     *
     * @return always true<br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validatePaymentTypeAuthorization()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        if (_paymentTypeAuthorization != null)
        {
            // Delegates to the aggregated authorization. Any failure surfaces as its exception;
            // this method itself always returns true.
            _paymentTypeAuthorization.validateI();
        }

        return true;
    }


    /**
     * Check, if the swiftCode is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateSwiftCode()
        throws ComponentException, ValidationException
    {
        if (getFinancialInstitutionI() != null)
        {
            // bank details are provided by the financial institution
            return true;
        }

        boolean isValid = true;

        if (isValid)
        {
            PaymentMethodI vPM = getPaymentMethodI();

            if (vPM != null)
            {
                PaymentMethodConfigurationProfileI vPMCP =
                                vPM.getPaymentMethodConfigurationProfileI();

                if (vPMCP != null)
                {
                    String vStr = vPMCP.getSwiftCodeConfigurationI();

                    if (vPMCP.isMandatoryI(vStr))
                    {
                        // Reads the local field directly, since no institution is assigned here.
                        if (NullConversion.isNull(_swiftcode))
                        {
                            isValid = false;
                        }

                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"swiftcode is missing"});
        }
        return isValid;
    }



    /**
     * Check, if the ValidThruDate is filled.<br>
     *
     * @return true - field can be NULL OR isValid == true and filled<br>
     *         false - field may not be NULL OR isValid == false or empty <br>
     *
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean validateValidThruDate()
        throws ComponentException, ValidationException
    {
        if (isDeletedI())
        {
            return true;
        }

        //  the ValidThruDate is only checked for payment method "R"
        if (!"R".equals(getPaymentMethodI().getCodeI()))
        {
            // For every code other than "R", the date is not checked.
            return true;
        }

        boolean isValid = true;
        PaymentMethodI vPM = getPaymentMethodI();

        if (vPM != null)
        {
            PaymentMethodConfigurationProfileI vPMCP =
                            vPM.getPaymentMethodConfigurationProfileI();

            if (vPMCP != null)
            {
                String vStr = vPMCP.getValidThruDateConfigurationI();

                if (vPMCP.isMandatoryI(vStr))
                {
                    // Only presence is checked here; format and expiry are checked in
                    // setValidThruDateI.
                    if (NullConversion.isNull(_validThruDate))
                    {
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
        {
            throw new ValidationException("BusinessPartner.MissingMandatory",
                                          new Object[]{"validThruDate is missing"});
        }

        return isValid;
    }



    /**
     * Set the payment id.
     *
     * @param pPaymentId
     */
    public void setPaymentId(long pPaymentId)
    {
        _paymentId = pPaymentId;
    }

    /**
     * Get the payment id.
     *
     * @return payment id
     */
    public long getPaymentId()
    {
        return _paymentId;
    }


    /**
     * Set the date for the payment order.
     *
     * @param pValidFrom  a new date
     * @throws ComponentException
     */
    public void setValidFrom(Date pValidFrom)
        throws ComponentException
    {
        _validFrom = pValidFrom;
    }

    /**
     * Get the date for the payment order.
     *
     * @return date
     */
    public Date getValidFrom()
    {
        return _validFrom;
    }

    /**
     * Add a billing account payment arrangement to this payment arrangement.
     * @param pPaymentArrangement to be added
     */
    public void addPaymentArrangement(BillingAccountPaymentArrangement pPaymentArrangement)
    {
        Vector<PaymentArrangementAssignment> paymentArrangements = getBillingAccountPaymentArrangement();
        // Adds without a duplicate check, then writes the list back through the value holder.
        paymentArrangements.add(pPaymentArrangement);
        _billingAccountPaymentArrangement.setValue(paymentArrangements);
    }

    /**
     * Add a customer payment arrangement to this payment arrangement.
     *
     * @param pPaymentArrangement to be added
     */
    public void addPaymentArrangement(CustomerPaymentArrangement pPaymentArrangement)
    {
        Vector<CustomerPaymentArrangement> paymentArrangements = getCustomerPaymentArrangement();
        paymentArrangements.add(pPaymentArrangement);
        _customerPaymentArrangement.setValue(paymentArrangements);
    }

    /**
     * Remove a customer payment arrangement from this payment arrangement.
     * @param pPaymentArrangement
     */
    protected void removePaymentArrangement(CustomerPaymentArrangement pPaymentArrangement)
    {
        Vector<CustomerPaymentArrangement> paymentArrangements = getCustomerPaymentArrangement();
        // Vector.remove drops only the first equal element; an absent element leaves the list
        // unchanged.
        paymentArrangements.remove(pPaymentArrangement);
        _customerPaymentArrangement.setValue(paymentArrangements);

    }

    /**
     * Remove a billing account payment arrangement from this payment arrangement.
     * @param pPaymentArrangement
     */
    public void removePaymentArrangement(BillingAccountPaymentArrangement pPaymentArrangement)
    {
        Vector<PaymentArrangementAssignment> paymentArrangements = getBillingAccountPaymentArrangement();
        paymentArrangements.remove(pPaymentArrangement);
        _billingAccountPaymentArrangement.setValue(paymentArrangements);
    }

    /**
     * Return the customer payment arrangements using this payment arrangement.
     *
     * @return Vector of customer payment arrangements
     */
    public Vector<CustomerPaymentArrangement> getCustomerPaymentArrangement()
    {
        return (Vector<CustomerPaymentArrangement>) _customerPaymentArrangement.getValue();
    }

    /**
     * Return the billing account payment arrangements using this payment arrangement.
     *
     * @return Vector of billing account payment arrangements
     */
    public Vector<PaymentArrangementAssignment> getBillingAccountPaymentArrangement()
    {
        return (Vector<PaymentArrangementAssignment>) _billingAccountPaymentArrangement.getValue();
    }


    /**
     * Copy the data of an existing PaymentArrangement into this one.
     * @param pPaymentArrangement
     * @throws ComponentException
     */
    public void copy(PaymentArrangementI pPaymentArrangement) throws ComponentException
    {

	    // The source's id is taken over as well, so both objects carry the same id afterwards.
	    this.setId(pPaymentArrangement.getIDI());
	    this.setAccountNoI(pPaymentArrangement.getAccountNoI());
	    this.setAccountOwnerI(pPaymentArrangement.getAccountOwnerI());
	    // Bank fields are read through the source's getters, so when the source has an
	    // institution, the values come from that institution.
	    this.setBankCityI(pPaymentArrangement.getBankCityI());
	    this.setBankCodeI(pPaymentArrangement.getBankCodeI());
	    this.setBankControlKeyI(pPaymentArrangement.getBankControlKeyI());
	    // A null country in the source leaves this instance's country untouched, while the other
	    // fields are always overwritten.
	    if (pPaymentArrangement.getBankCountryI() != null)
	    {
	        this.setBankCountryI(pPaymentArrangement.getBankCountryI());
	    }
	    this.setBankCountyI(pPaymentArrangement.getBankCountyI());
	    this.setBankNameI(pPaymentArrangement.getBankNameI());
	    this.setBankStateI(pPaymentArrangement.getBankStateI());
	    this.setBankStreetI(pPaymentArrangement.getBankStreetI());
	    this.setBankStreetNoI(pPaymentArrangement.getBankStreetNoI());
	    this.setBankZipI(pPaymentArrangement.getBankZipI());
	    this.setCeilingAmountI(pPaymentArrangement.getCeilingAmountI());
	    this.setCurrencyI(pPaymentArrangement.getCurrencyI());
	    this.setFinancialInstitutionI(pPaymentArrangement.getFinancialInstitutionI());
	    this.setOrderNoI(pPaymentArrangement.getOrderNoI());
	    this.setPaymentMethodI(pPaymentArrangement.getPaymentMethodI());
	    this.setSwiftcodeI(pPaymentArrangement.getSwiftcodeI());
	    // Uses the validating setter, so an expired or malformed date in the source aborts the
	    // copy partway, after the earlier fields have already been overwritten.
	    this.setValidThruDateI(pPaymentArrangement.getValidThruDateI());
    }

    /**
     * Checks whether this PaymentArrangement is assigned to a customer or
     * billing account payment arrangement.
     * @return true if this PaymentArrangement is used
     */
    public boolean isUsed()
    {
        // Counts as used once either collection has an entry. This is separate from
        // isActuallyUsedI, which asks the customer account.
        return (   !getCustomerPaymentArrangement().isEmpty()
                || !getBillingAccountPaymentArrangement().isEmpty());
    }

}
