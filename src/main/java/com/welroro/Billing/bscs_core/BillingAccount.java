package com.welroro.Billing.bscs_core;

import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Billing.bscs_core.external.BillMediumI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.Billing.bscs_core.persistence.PBillingAccount;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.LocalizedBusinessEventMessageBuilder;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.CurrencyRole;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.commondomain.domain.InvoiceType;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.Record;

/**
 * A BillingAccount is responsible for billing a customer.
 * <p>
 * This is the standard BillingAccount implementation of the corresponding
 * BillingAccountI interface.
 *
 */
public class BillingAccount extends AbstractDomainObject implements BillingAccountI {
    /**
     * The version id of the class
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* TickleText format for billing account and first billing account as keys in TEXTRES. */
    protected static final String NLS_PRIMARY_BILLING_ACCOUNT = "nlsPrimaryBillingAccount";
    /**
     * The translated template may use {0} for the id and {1} for the account code.
     */
    protected static final String NLS_BILLING_ACCOUNT_NAME_TEMPLATE = "nlsBillingAccountParam";

    /** Maximum length for the description attribute */
    protected static final int MAX_DESCRIPTION_LENGTH = 30;

	/* NLS Keys */
	private static final String NLS_INVOICE_INDICATOR_CREDIT_MEMO = "nlsInvoiceIndicatorC";
	private static final String NLS_INVOICE_INDICATOR_INVOICING = "nlsInvoiceIndicatorI";
	private static final String NLS_INVOICE_INDICATOR_RECONCILIATION = "nlsInvoiceIndicatorR";
	private static final String NLS_NAME = "nlsName";
	private static final String NLS_PAYABLE_GL_ACCOUNT = "nlsPayableGLAccount";
	private static final String NLS_BALANCE_GL_ACCOUNT = "nlsBalanceGLAccount";
	private static final String NLS_GL_ACCOUNT = "nlsGLAccount";
	private static final String NLS_FOREIGN_CURR_LEVEL = "nlsForeignCurrLevel";
	private static final String NLS_SECONDARY_CONVERSION_RATE_TYPE = "nlsSecondaryConversionRateType";
	private static final String NLS_SECONDARY_INVOICE_CURRENCY = "nlsSecondaryInvoiceCurrency";
	private static final String NLS_PRIMARY_CONVERSION_RATE_TYPE = "nlsPrimaryConversionRateType";
	private static final String NLS_PRIMARY_INVOICE_CURRENCY = "nlsPrimaryInvoiceCurrency";
	private static final String NLS_BILL_MEDIUM = "nlsBillMedium";
	private static final String NLS_INVOICE_INDICATOR = "nlsInvoiceIndicator";
	private static final String NLS_NUMBER_OF_COPIES = "nlsNumberOfCopies";
	private static final String NLS_CALL_DETAILS = "nlsCallDetails";
	private static final String NLS_JURISDICTION_ADDRESS = "nlsJurisdictionAddress";
	private static final String NLS_BILL_ADDRESS = "nlsBillAddress";
	private static final String NLS_CREATION_DATE = "nlsCreationDate";

      public boolean _isDunningEnabled = false;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBillingAccount.class);
    }


    /**
     * Relations are held in value holders and read through getValue. The list holders start with
     * empty vectors, so the add methods also work on new objects.
     */
    protected ValueHolderInterface _owner = new ValueHolder();

    protected ValueHolderInterface _versions = new ValueHolder(new Vector(5));

    protected ValueHolderInterface _explicitAssignments = new ValueHolder(new Vector(5));

    protected ValueHolderInterface _paymentArrangements = new ValueHolder(new Vector(3));

    protected ValueHolderInterface _invoiceParty = new ValueHolder();

    protected ValueHolderInterface _jurisParty = new ValueHolder();

    /**
     * Long.MIN_VALUE marks an unset number throughout this class. Character.MAX_VALUE marks an
     * unset flag, and -Double.MAX_VALUE an unset balance. checkSetDefaults and
     * checkValidStateTransition test for exactly these values.
     */
    protected long _id = Long.MIN_VALUE;

    protected String _code = "";

    protected String _description = "";

    protected long _billMedium = Long.MIN_VALUE;

    protected ValueHolderInterface _invoiceType = new ValueHolder();

    protected long _primDocCurrency = Long.MIN_VALUE;

    protected long _primDocCurrConvRateType = Long.MIN_VALUE;

    protected long _secDocCurrency = Long.MIN_VALUE;

    protected long _secDocCurrConvRateType = Long.MIN_VALUE;

    /**
     * 'X' marks a primary account. Any other value means non-primary.
     */
    protected char _primaryFlag = Character.MAX_VALUE;

    protected long _numberCopies = Long.MIN_VALUE;

    protected char _invoiceIndicator = Character.MAX_VALUE;

    protected char _callDetailsFlag = Character.MAX_VALUE;

    protected long _foreignCurrLevel = Long.MIN_VALUE;

    protected Timestamp _lastBillDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected long _recordVersion = Long.MIN_VALUE;

    protected double _currentBalance = -Double.MAX_VALUE;

    protected double _previousBalance = -Double.MAX_VALUE;

    protected ValueHolderInterface _currentBillCycleAssignment = new ValueHolder();

    ValueHolderInterface _glAccount = new ValueHolder();

    protected ValueHolderInterface _balanceGLAccount = new ValueHolder();

    ValueHolderInterface _payableGLAccount = new ValueHolder();

    /**
     * Retrieves the BillingAccount object identified by its external key. Either
     * the code or id should be set whereas the id takes precedence.
     *
     * @param pPublicKey public key (account code)
     * @param pPrivateKey private key (primary key)
     * @return BillingAccount object
     * @throws ComponentException If no billing account object can be found.
     */
    public static BillingAccount getObjectFromKeyI(String pPublicKey, Long pPrivateKey) throws ComponentException {
        // Looks up by primary key when pPrivateKey is set, and by account code otherwise. With
        // neither key it throws. When both keys are given, the loaded account must also carry the
        // given code; otherwise the call fails with InconsistentKeysSpecified instead of returning
        // either match.
        BillingAccount loBillingAccount;

        if (!NullConversion.isNull(pPrivateKey)) {
            // primary key set for query!
            loBillingAccount = (BillingAccount)AbstractFactory.getObjectFromID(BillingAccount.class,
                                                                    new Serializable[] { pPrivateKey.longValue() });
            if (null == loBillingAccount) {
                // "<NULL>" stands in the message parameters for the key that was not supplied.
                throw new ComponentException("CMS.BillingAccount.NotFound", new Object[] { "<NULL>", pPrivateKey });
            }
        } // if

        else {
            if (NullConversion.isNull(pPublicKey)) {
                // neither private nor public key specified
                throw new ComponentException("CMS.BillingAccount.NoKeysSpecified");
            }
            // code (publickey) set for query!
            // we need to load BillingAccount by using the public code
            ExpressionBuilder exprbuilder = new ExpressionBuilder();
            // The expression names the mapped attribute "_code", so a rename of that field has to
            // be carried over here.
            Expression expression = exprbuilder.get("_code").equal(pPublicKey);
            loBillingAccount = (BillingAccount)AbstractFactory.readQueryObject(BillingAccount.class, expression);
            if (null == loBillingAccount) {
                throw new ComponentException("CMS.BillingAccount.NotFound", new Object[] { pPublicKey, "<NULL>" });
            }
        } // else

        // outcome: loBillingAccount

        if ((!NullConversion.isNull(pPrivateKey) && pPrivateKey.longValue() != loBillingAccount.getIDI())
            || (!NullConversion.isNull(pPublicKey) && !pPublicKey.equals(loBillingAccount.getPublicKeyI()))) {
            /* both keys set but don't point to the same billing account */
            throw new ComponentException("CMS.BillingAccount.InconsistentKeysSpecified", new Object[] {
                pPublicKey, Long.valueOf(pPrivateKey.longValue()) });
        }

        return loBillingAccount;
    }

    /**
     * Get the clone of BillingAccount object identified by the supplied key parameters.
     * Either the code or the id should be set, whereas the id takes precedence.
     *
     * @param pPublicKey public key
     * @param pPrivateKey private key
     * @return BillingAccount object
     * @throws ComponentException If no BillingAccount object can be found.
     */
    public static BillingAccount getClonedObjectFromKeyI(String pPublicKey, Long pPrivateKey)
        throws ComponentException {

        // Returns an instance that may be modified. An object already cloned for update is
        // returned as it is.
        BillingAccount lBillingAccount = getObjectFromKeyI(pPublicKey, pPrivateKey);
        if (!lBillingAccount.isCloneForUpdate()) {
            lBillingAccount = (BillingAccount)lBillingAccount.getInstanceForUpdate();
        }

        return lBillingAccount;

    }

    /**
     * Calculates an unique id and adds a key in the set of used ids. Used only
     * when instantiating a new object.
     *
     * @throws ComponentException if an error occurs during creating the unique id
     */
    protected void createUniqueId() throws ComponentException {
        // Draws the next value of the MAX_BILLING_ACCOUNT_ID counter and registers it as this
        // object's primary key. It is called from postBuild only for new objects, so a loaded
        // account keeps its stored id.
        FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();

        this._id = pFactory.getNewPKeyValue("MAX_BILLING_ACCOUNT_ID");
        registerPrimaryKeyValues(new Serializable[] { _id });
    }

    /**
     * The method checks and sets default values for fields where this is necessary.
     * <p>
     * Furthermore, for a primary billing account of an existing owner which is
     * active at the current time, an exception is generated if another active
     * primary billing account exists.
     *
     * @exception ComponentException if business logic not successful.
     * @exception ValidationException if validation rules are not fulfilled
     */
    @Override
    public void preWrite() throws ComponentException, ValidationException {
        // if we run in the creation phase, we check the attributes for correct
        // values. In the case of missing attributes, we set default values where possible
        if (isNew()) {
            // Defaults are applied only to new objects. An existing account with unset fields is
            // written as it stands.
            checkSetDefaults();
        }

        if (isPrimaryI()) {

            // The one-active-primary rule is enforced only when the owner already exists and this
            // account is active now. An account without versions counts as active.
            Timestamp loNow = ServerTime.getCurrentTime();
            // It is only possible to have exactly one active primary billing account
            if (!getOwnerI().isNew() && isActiveI(loNow) && existOtherActivePrimBa(loNow)) {
                throw new ComponentException("CMS.BillingAccount.PrimaryActiveBaExists");
            } // if

        } // if

    } // preWrite


    /**
     * This method checks and sets default values for fields where this is necessary.
     */
    public void checkSetDefaults() throws ComponentException, ValidationException {
        // Passing the current code keeps a code that is already set, and otherwise draws one from
        // the MAX_BILLING_ACCNT_CODE counter. This runs before the description default so that {1}
        // in the name template has a code.
        setPublicKeyI(this._code);

        // Only primary accounts get a default invoice indicator. A non-primary account keeps the
        // unset value and cannot be activated until one is set.
        if (Character.MAX_VALUE == this._invoiceIndicator) {
            // primary BAs have default invoice indicator 'I'
            if (this._primaryFlag == BillingAccountI.FlagIsSetChar) {
                this._invoiceIndicator = BillingAccountI.IndicatorInvoicing;
            }
        } // if

        if (NullConversion.isNull(this._description)) {
            this._description = this.determineDefaultDescription();
        }

        if (Long.MIN_VALUE == this._numberCopies) {
            this._numberCopies = 1;
        }
        // An unset level takes the system-wide foreign currency level.
        if (this._foreignCurrLevel == Long.MIN_VALUE) {
            this._foreignCurrLevel = SystemConfiguration.getForCurrLevel();
        }


        if (this._billMedium == Long.MIN_VALUE) {
            // An unset bill medium takes the default medium. The business-unit check of
            // setBillMediumI is not applied here.
            this._billMedium = BillMedium.getDefaultBillMedium(null).getIDI();
        }

        // BA defaults to the homecurrency and the currency role valid for actual date,
        // if nothing specified
        if (Long.MIN_VALUE == _primDocCurrency || Long.MIN_VALUE == _primDocCurrConvRateType) {
            // Currency and rate type are filled independently. A currency set by the caller is
            // kept while only a missing rate type is filled, and the other way round.
            CurrencyAdministrator loCurrAdmin = CurrencyAdministrator.getInstance();

            if (this._primDocCurrency == Long.MIN_VALUE) {
                // Primary document currency must be non-null
                CurrencyI loHomeCurr = loCurrAdmin.getCurrentHomeCurrencyI();
                setPrimDocCurrencyI(loHomeCurr.getIDI());
            } // if

            if (this._primDocCurrConvRateType == Long.MIN_VALUE) {
                // Primary document currency conversion rate type must be non-null
                CurrencyRole loHomeCurrRole = loCurrAdmin.getHomeCurrencyRole(ServerTime.getCurrentDateAsInt());
                // The rate type comes from the home currency role valid on the current server
                // date, whichever primary currency is set.
                setPrimDocCurrConvRateTypeI(loHomeCurrRole.getExchangeRateType().getIDI());
            } // if
        } // if

    }

    /**
     * Tries to generate a resonable default descriptions based on
     * the BAs attributes. Primary BAs of a customer get a diferent
     * name as non-primary ones.
     */
    protected String determineDefaultDescription() {
        // Builds a name from a translated template, with {0} as the id and {1} as the account
        // code, truncated to MAX_DESCRIPTION_LENGTH. The primary token is used only while this
        // primary account is the owner's only account. Otherwise the name template applies,
        // falling back to "Account {0}". A template with neither placeholder gets " {0}" appended.
        String lPattern;
        if (isPrimaryI() && (getOwnerI().getBillingAccountsI().size() == 1)) {
            // use the primary BA token, only if this primary BA is the only BA
            // of the individual customer
            lPattern = NLSAdministrator.getInstance().translate(BillingAccount.NLS_PRIMARY_BILLING_ACCOUNT);
            /* TODO: English fall-back text */
            if (NullConversion.isNull(lPattern)) {
                lPattern = "Primary account";
            }
        }
        else {
            lPattern = NLSAdministrator.getInstance().translate(NLS_BILLING_ACCOUNT_NAME_TEMPLATE);
            if (NullConversion.isNull(lPattern)) {
                /* TODO: use constants */
                // we need some meaningful and automatically generated default
                lPattern = "Account {0}";
            }
            else if (   (-1 == lPattern.indexOf("{0}"))
                     && (-1 == lPattern.indexOf("{1}"))) {
                /* no fromat-token found at all -> just append the IDI */
                lPattern += " {0}";
            }
        } // else

        // MessageFormat formats the id as a number with locale grouping and treats single quotes
        // in the template as quoting. For example, "Account {0}" with id 1234567 gives "Account
        // 1,234,567" in an English locale.
        String lDescription = MessageFormat.format(lPattern,
                                                     new Object[] {Long.valueOf(this.getIDI()),
                                                                   getPublicKeyI()});
        // Now trim the description to the allowed length
        if (lDescription.length() > MAX_DESCRIPTION_LENGTH) {
            // For example, a 36-character result keeps its first 30 characters, so the id or the
            // code can be cut short.
            lDescription = lDescription.substring(0, MAX_DESCRIPTION_LENGTH);
        } // if

        return lDescription;

    } // determineDefaultDescription

    @Override
    public void postBuild() throws ComponentException, ValidationException {
        // Only new objects get an id and entry date here. Loaded objects keep their stored values.
        if (isNew()) {
            this.createUniqueId();

            this._entryDate = ServerTime.getCurrentTime();
        } // if
    } // postBuild


    /**
     * Get the versions of a billing account. This is an internal method
     * for lazy instantiation.
     *
     * @return Vector - vector of BillingAccountVersion's
     */
    public Vector<BillingAccountVersionI> getVersions() {
        return (Vector)_versions.getValue();
    }


    /**
     * Gets the version of a BillingAccount which is valid on a specific date
     * @param pValidOn - date for which version should respectively is valid
     * @return version or null, if version object not found.
     */
    @Override
    public BillingAccountVersionI getCurrentVersionI(Timestamp pValidOn) {
        // Returns the version with the latest validFrom not after pValidOn, or null if none
        // qualifies or there are no versions. For example, with versions valid from T1 < T2 < T3
        // and pValidOn between T2 and T3, the T2 version is returned. A version starting exactly
        // at pValidOn counts. Of two versions with the same validFrom, the one earlier in the
        // vector wins.
        BillingAccountVersionI loMaxVersionFound = null;

        Vector<BillingAccountVersionI> coll = getVersions();
        Iterator<BillingAccountVersionI> iter = coll.iterator();
        while(iter.hasNext()) {
           BillingAccountVersionI version = iter.next();

           if(!version.getValidFromDateI().after(pValidOn)) {
              if (null ==loMaxVersionFound) {
                  loMaxVersionFound = version;
              }
              else {
                  if (loMaxVersionFound.getValidFromDateI().before(version.getValidFromDateI())) {
                      loMaxVersionFound = version;
                  }
              } //
           }
        }

        return loMaxVersionFound;
    }

    /**
     * Adds a new version to the billing account
     * @param pVersion - version object to be added, value is checked for null
     */
    @Override
    public void addVersionI(BillingAccountVersionI pVersion) {
        // Null and already contained versions are ignored. A version without a number gets the
        // highest existing number plus one: numbers 1, 2 and 5 lead to 6, and an empty list leads
        // to 1. An explicit number is kept as given, even if another version already has it.
        if (null != pVersion) {
            Vector<BillingAccountVersionI> loVersions = getVersions();
            if (!loVersions.contains(pVersion)) {
                if (NullConversion.isNull(pVersion.getVersionI())) {
                    /* maintain explicit versions themselves - if not set, assign */
                    int lSize = loVersions.size();
                    long lMaxVersion = 0;
                    for (int i = 0; i < lSize; i++) {
                        // Every stored version must be a BillingAccountVersion, because the cast
                        // applies to each entry.
                        BillingAccountVersion lBillingAccountVersion = (BillingAccountVersion)loVersions.get(i);
                        if (lBillingAccountVersion.getVersionI() > lMaxVersion ) {
                            lMaxVersion = lBillingAccountVersion.getVersionI();
                        }
                    } //

                    ((BillingAccountVersion)pVersion).setVersionI(lMaxVersion + 1);
                } // if

                loVersions.add(pVersion);
                _versions.setValue(loVersions);
            } //
        }
    }


    /**
     * Provides access to all explicitly configured assignments for this
     * billing account.<br>
     * This is an internal method for lazy instantiation.
     *
     * @return Vector of explicitly configured assignments for this billing account.
     */
    public Vector<BillingAccountAssignment> getExplicitAssignments() {
        return (Vector)_explicitAssignments.getValue();
    } // getExplicitAssignments


    /**
     * Sets an explicitly configured assignment for this billing account.
     *
     * @param pBaAssignment BillingAccountAssignment to be added
     */
    public void addAssignment(BillingAccountAssignment pBaAssignment) {
        // Null and already contained assignments are ignored.
        if (null != pBaAssignment) {
            Vector<BillingAccountAssignment> loAssignmentsColl = getExplicitAssignments();
            if (!loAssignmentsColl.contains(pBaAssignment)) {
                loAssignmentsColl.add(pBaAssignment);
                _explicitAssignments.setValue(loAssignmentsColl);
            }
        }
    }

    /**
     * Get the sequence number of the invoice receiving address
     *
     * @return Unique sequence number of the invoice receiving address
     * @throws ComponentException if an error occurs retrieving the invoice receiving address
     */
    @Override
    public long getBillAddressSeqnoI() throws ComponentException {
        PartyI loPartyI = this.getBillAddressI();
        if (null != loPartyI) {
           return loPartyI.getIDI();
        } else {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Get the invoice receiving address
     *
     * @return Invoice receiving address
     */
    @Override
    public PartyI getBillAddressI() {
        return (PartyI)_invoiceParty.getValue();
    }

    /**
     * Get the Bill Medium ID
     *
     * @return Bill Medium ID
     */
    @Override
    public long getBillMediumI() {
        return _billMedium;
    }


    /**
     * Retrieve the type of invoice.
     *
     * @return InvoiceType.
     */
    @Override
    public InvoiceType getInvoiceType() {
        return (InvoiceType)_invoiceType.getValue();
    }

    /**
     * Get the call details flag
     *
     * @return Call details flag ('X' is set, blank otherwise)
     */
    @Override
    public char getCallDetailsFlagI() {
        return _callDetailsFlag;
    }

    /**
     * @return Description of the billing account.
     */
    @Override
    public String getDescriptionI() {
        return _description;
    }

    /**
     * Get the date on which the BillingAccountI has made the first entry
     *
     * @return Date on which the BillingAccountI has made the first entry
     */
    @Override
    public Timestamp getEntryDateI() {
        return _entryDate;
    }

    /**
     * Get the level for the foreign currency conversion (see SystemConfiguration->getForCurLevel())
     *
     * @return level for the foreign currency conversion
     */
    @Override
    public long getForeignCurrLevelI() {
        return _foreignCurrLevel;
    }

    @Override
    public long getIDI() {
        return _id;
    }

    @Override
    public long getId() {
        return getIDI();
    }

    /**
     * Get the invoice indicator
     *
     * @return Invoice indicator
     */
    @Override
    public char getInvoiceIndicatorI() {
        return _invoiceIndicator;
    }

    /**
     * Get the sequence number of the jurisdation address
     *
     * @return Sequence number of the jurisdation address
     * @throws ComponentException if an error occurs when accessing the jurisdation address
     */
    @Override
    public long getJurisdictionAddressSeqnoI() throws ComponentException {
        PartyI loPartyI = this.getJurisdictionAddressI();
        if (null != loPartyI) {
           return loPartyI.getIDI();
        } else {
           return Long.MIN_VALUE;
        }
    }


    /**
     * Get the jurisdiction address
     *
     * @return Jurisdation address
     */
    @Override
    public PartyI getJurisdictionAddressI() {
        return (PartyI)_jurisParty.getValue();
    }



    /**
     * Get the date when the BillingAccountI has been last billed
     *
     * @return Date when the BillingAccountI has been last billed
     */
    @Override
    public Timestamp getLastBillDateI() {
        return _lastBillDate;
    }

    /**
     * Get the number of copies
     *
     * @return Number of copies
     */
    @Override
    public long getNumberCopiesI() {
        return _numberCopies;
    }

    /**
     * Get the OrgNode entity that the BillingAccount principally belongs to.
     *
     * @return OrgNode The principal owner of the billing account.
     */
    @Override
    public OrgNodeI getOwnerI() {
        return (OrgNodeI) _owner.getValue();
    }

    /**
     * Get the primary flag for this BillingAccountI, is 'X' if this is the primary
     * BillingAccountI, blank otherwise
     *
     * @return Primary flag
     */
    @Override
    public char getPrimaryFlagI() {
        return _primaryFlag;
    }

    /**
     * Returns true if this billing account is flagged as primary
     *
     * @return <code>true</code> if this billing account is flagged as primary
     */
    @Override
    public boolean isPrimaryI() {
        return _primaryFlag == BillingAccountI.FlagIsSetChar;
    }

    /**
     * Get the currency conversion rate type used for the primary document currency
     *
     * @return Currency conversion rate type used for the primary document currency
     */
    @Override
    public long getPrimDocCurrConvRateTypeI() {
        return _primDocCurrConvRateType;
    }

    /**
     * Get the identifier of the primary document currency
     *
     * @return Identifier of the primary document currency
     */
    @Override
    public long getPrimDocCurrencyI() {
        return _primDocCurrency;
    }

    /**
     *  Gets the currency conversion rate type used for the second invoice currency.
     *
     * @return Currency conversion rate type for second invoice currency or
     * Long.MIN_VALUE if not set.
     */
    @Override
    public long getSecDocCurrConvRateTypeI() {
        return _secDocCurrConvRateType;
    }


    /**
     * get ID of (optional) secondary currency used for invoicing
     *
     * @return currency ID for second currency or Long.MIN_VALUE if not set.
     */
    @Override
    public long getSecDocCurrencyI() {
        return _secDocCurrency;
    }


    @Override
    public String getPublicKeyI() {
        return _code;
    }

    /**
     * @return the public key (account code)
     */
    @Override
    public String getPublicKey() {
        return getPublicKeyI();
    }

    /**
     * Sets the account code of the new billing account (public key). If this is
     * not set or set to <code>null</code>, an account code will be generated
     * automatically.
     *
     * @param pPublicKey - account code to be used as new public key
     *                for the case, the public key is not set. The key must
     *                be a unique one not used for another billing account so far.
     * @throws ComponentException if an error occurs while setting the public key
     * @throws ValidationException if validation fails
     */
    @Override
    public void setPublicKeyI(String pPublicKey) throws ComponentException, ValidationException {
        // The code can be assigned only once: on a new object whose code is still unset. Later
        // calls, including on loaded accounts, are ignored without error. A null argument draws
        // the next code from the MAX_BILLING_ACCNT_CODE counter.
        if (this.isNew() && NullConversion.isNull(_code)) {
            if (NullConversion.isNull(pPublicKey)) {
                FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
                this._code = pFactory.getNewPKeyValueAsString("MAX_BILLING_ACCNT_CODE");
            }
            else {
                this._code = pPublicKey;
            } // else
        }

    } // setPublicKeyI



    /**
     * Checks the status at the specified datetime and returns it.
     *
     * @param pValidOn Date when the status is valid
     * @return Status
     */
    @Override
    public char getStatusI(Timestamp pValidOn) {
        if (NullConversion.isNull(pValidOn)) {
            pValidOn = ServerTime.getCurrentTime();
        } //
        BillingAccountVersion loValidOnVersion = (BillingAccountVersion)getCurrentVersionI(pValidOn);
        if (loValidOnVersion == null) {
            // An account without a version valid at that time reports ACTIVE, matching isActiveI.
            return BillingAccountVersionI.Active;
        }
        else {
            return loValidOnVersion.getStatusI();
        }
    }


    /**
     * Gets status that is valid at pDate as string.
     * @param pValidOn
     * @return textual status value
     */
     @Override
     public String getStatusAsStringI(Timestamp pValidOn) {
         if (NullConversion.isNull(pValidOn)) {
             pValidOn = ServerTime.getCurrentTime();
         } //

         BillingAccountVersion loValidOnVersion = (BillingAccountVersion)getCurrentVersionI(pValidOn);
         if (loValidOnVersion == null) {
             // Unlike getStatusI, the missing-version case is reported as "UNDEFINED", not as
             // ACTIVE.
             return "UNDEFINED";
         }
         else {
             return loValidOnVersion.getStatusAsStringI();
         }


     }


    /**
     * Set the sequence number of the invoice receiving address
     *
     * @param pSeqNo sequence number of the invoice receiving address
     * @throws ComponentException if a sequence number is specified, but no party can be found
     */
    @Override
    public void setBillAddressSeqnoI(long pSeqNo) throws ComponentException {
        // Long.MIN_VALUE clears the address. Other values below 1 are ignored and leave the
        // current address in place. Positive values are resolved among the owner's parties, so the
        // owner must be set first.
        if (Long.MIN_VALUE == pSeqNo) {
            _invoiceParty.setValue(null);
        }
        else if (pSeqNo < 1) {
            return;
        }
        else {
            PartyI loPartyI = getOwnerI().getPartyI(pSeqNo);
            _invoiceParty.setValue(loPartyI);
        }
    }


    /**
     * Set the invoice receiving address
     *
     * @param poPartyI invoice receiving address
     * @throws ComponentException if writing to the persitent store fails
     */
    @Override
    public void setBillAddressI(PartyI poPartyI) throws ComponentException {
        _invoiceParty.setValue(poPartyI);
    }

    /**
     * Set the bill medium
     *
     * @param pBillMedium bill medium
     * @throws ComponentException if the given bill medium is not assigned to the current business unit
     */
    @Override
    public void setBillMediumI(BillMediumI pBillMedium) throws ComponentException {
        BillMedium bm = (BillMedium)pBillMedium;
        // The medium must be assigned to the business unit of the current CMS user. On rejection
        // the stored medium is left unchanged.
        long buId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
        if (!bm.isAssignedToBusinessUnit(buId))
           throw new ComponentException("CMS.BillingAccount.BillMediumNotValidForBU", new Object[] {Long.valueOf(pBillMedium.getIDI()), bm.getShortDescription(),
                                                                                                    Long.valueOf(buId), BusinessUnit.getBusinessUnitById(buId).getShortDescription()});
        this._billMedium = pBillMedium.getIDI();
    }


    /**
     * Sets the type of invoice.
     *
     * @param pInvoiceType The type of invoice.
     */
    @Override
    public void setInvoiceType(InvoiceType pInvoiceType) {
        _invoiceType.setValue(pInvoiceType);
    }

    /**
     * Set the call details flag
     *
     * @param pCallDetailsFlag call details flag (set only to X if desired)
     */
    @Override
    public void setCallDetailsFlagI(char pCallDetailsFlag) {
        _callDetailsFlag = pCallDetailsFlag;
    }

    /**
     * Set the description; if none is given, a default description is determined
     *
     * @param pDescription description
     */
    @Override
    public void setDescriptionI(String pDescription) {
        // A null description is replaced by the generated default, which is truncated. An explicit
        // description is stored as given, without a length check.
        if (NullConversion.isNull(pDescription)) {
            this._description = this.determineDefaultDescription();
        } // if
        else {
            this._description = pDescription;
        } // else
    }

    /**
     * Set the level for the foreign currency conversion (see SystemConfiguration->getForCurLevel())
     *
     * @param pForeignCurrLevel level for the foreign currency conversion
     */
    @Override
    public void setForeignCurrLevelI(long pForeignCurrLevel) {
        this._foreignCurrLevel = pForeignCurrLevel;
    }

    /**
     * Set the invoice indicator
     *
     * @param pInvoiceIndicator invoice indicator
     */
    @Override
    public void setInvoiceIndicatorI(char pInvoiceIndicator) {
        _invoiceIndicator = pInvoiceIndicator;
    }

    /**
     * Set the jurisdiction address (by sequence number)
     *
     * @param pSeqNo sequence number of the jurisdiction address
     * @throws ComponentException if the sequence number cannot be resolved to a party
     */
    @Override
    public void setJurisdictionAddressSeqnoI(long pSeqNo) throws ComponentException {
        // Unlike the bill address, values below 1 other than Long.MIN_VALUE are passed to the
        // owner lookup. The owner must be set first.
        if (Long.MIN_VALUE == pSeqNo) {
           _jurisParty.setValue(null);
           return;
        }
        PartyI loPartyI = getOwnerI().getPartyI(pSeqNo);
        _jurisParty.setValue(loPartyI);
    }

    /**
     * Set the jurisdiction address
     *
     * @param poPartyI jurisdation address
     * @throws ComponentException if writing to the persitent store fails
     */
    @Override
    public void setJurisdictionAddressI(PartyI poPartyI) throws ComponentException {
        _jurisParty.setValue(poPartyI);
    }

    /**
     * Set the number of copies
     *
     * @param pNumberCopies number of copies
     */
    @Override
    public void setNumberCopiesI(long pNumberCopies) {
        this._numberCopies = pNumberCopies;
    }

    /**
     * Set the BillingAccountI owner
     *
     * @param pCustomer BillingAccountI owner object
     */
    @Override
    public void setOwnerI(OrgNodeI pCustomer) {
        // Links both directions: the owner also receives this account through addBillingAccountI.
        _owner.setValue(pCustomer);
        pCustomer.addBillingAccountI(this);
    }

    /**
     * Set the primary flag
     *
     * @param pPrimaryFlag primary flag (set only to X if desired)
     */
    @Override
    public void setPrimaryFlagI(char pPrimaryFlag) {
        _primaryFlag = pPrimaryFlag;
    }

    /**
     * Set the currency conversion rate type for the primary document currency
     *
     * @param pPrimDocCurrConvRateType currency conversion rate type for the primary document currency
     */
    @Override
    public void setPrimDocCurrConvRateTypeI(long pPrimDocCurrConvRateType) {
        this._primDocCurrConvRateType = pPrimDocCurrConvRateType;
    }

    /**
     * Set ID of primary currency used for invoicing
     *
     * @param pPrimDocCurrency currency ID
     */
    @Override
    public void setPrimDocCurrencyI(long pPrimDocCurrency) {
        _primDocCurrency = pPrimDocCurrency;
    }


    /**
     * set currency conversion rate type for second invoice currency
     *
     * @param pSecDocCurrConvRateType currency conversion rate type for second invoice currency
     */
    @Override
    public void setSecDocCurrConvRateTypeI(long pSecDocCurrConvRateType) {
        this._secDocCurrConvRateType = pSecDocCurrConvRateType;
    }

    /**
     * Set ID of (optional) secondary currency used for invoicing
     *
     * @param pSecDocCurrency currency ID
     */
    @Override
    public void setSecDocCurrencyI(long pSecDocCurrency) {
        _secDocCurrency = pSecDocCurrency;
    }


    /**
     * Checks if the state transition to the requested state is allowed regarding the current
     * state of the associated customer.
     * <p>
     * Setting it to CLOSED is only possible for an inactive account. Setting it to
     * INACTIVE requires that all explicit assignments of the account are finished.
     *
     * @param pcRequestedBAState - Requested state the Billing Account should change to.
     *
     * @param pbCheckSiblingBAs - If set to true, the other billing accounts of the same owner
     *                            are taken into account as well. Set to false, if used to create first (primary) BA.
     *
     * @exception ComponentException - if state change not possible. Exception message shows why not.
     */
    @Override
    public void checkValidStateTransitionI(char pcRequestedBAState, boolean pbCheckSiblingBAs) throws ComponentException {
        checkValidStateTransition(pcRequestedBAState, pbCheckSiblingBAs, ServerTime.getCurrentTime());
    }

    /**
     * Checks a move of this billing account to 'A', 'C' or 'I' against the owner's state, the
     * sibling accounts and this account's own settings, and throws on the first rule that fails.
     * The method also changes state. Activating a primary account marks the owner payment
     * responsible, and inactivating the primary account of a subordinate owner clears that flag.
     * Every call that gets through the checks records a status-change tickler. Any other requested
     * state passes without checks but still records the tickler.
     */
    public void checkValidStateTransition(char pcRequestedBAState, boolean pbCheckSiblingBAs, Timestamp pTime) throws ComponentException {
        // The owner state is read once and reused by every branch. Only 2 is accepted for
        // activation.
        int lStateI = getOwnerI().getStatusI().getStateI();
        /* check the status change of the billing account for validity */
        if (pcRequestedBAState == BillingAccountVersionI.Active) {
            // requested state is ACTIVE
            if (lStateI != OrgNodeStatusI.Active) {
                // BillingAccount only can be active if owner is active
                throw new ComponentException("CMS.RC9001-003", new Object[] { "Owning customer must be active" });
            } // if
            // Any of these fields still holding its unset value blocks activation.
            // checkSetDefaults fills all of them except the invoice indicator of a non-primary
            // account, which must be set explicitly before activating.
            if ((getPrimDocCurrencyI() == Long.MIN_VALUE)
                || (getPrimDocCurrConvRateTypeI() == Long.MIN_VALUE)
                || (getForeignCurrLevelI() == Long.MIN_VALUE)
                || (getBillMediumI() == Long.MIN_VALUE)
                || (getNumberCopiesI() == Long.MIN_VALUE)
                || (getInvoiceIndicatorI() == Character.MAX_VALUE)
            ) //
            {
                throw new ComponentException("CMS.RC9001-003", new Object[] { BillingAccount.class.getName(), getPublicKeyI() });
            } // if

            if (isPrimaryI()) {
                // The sibling check is skipped while the owner is new, so a first primary account
                // can be activated together with its owner.
                if (pbCheckSiblingBAs && !((AbstractDomainObject)getOwnerI()).isNew() && existOtherActivePrimBa(pTime)) {
                    throw new ComponentException("CMS.BillingAccount.PrimaryActiveBaExists");
                } // if
                // Further set the paymentResponsible flag at customer
                getOwnerI().setIsPaymentResponsibleI(true);

            } // if
            else {
                // A non-primary invoicing account needs an active primary sibling. With
                // pbCheckSiblingBAs false this branch always throws, so a first account activated
                // without sibling checks has to be primary or non-invoicing.
                if (getInvoiceIndicatorI() == BillingAccountI.IndicatorInvoicing) {
                    // a prim must exist and be active
                    if (!pbCheckSiblingBAs || !existOtherActivePrimBa(pTime)) {
                        // not allowed to have a non-primary account active
                        // without an active primary one
                        throw new ComponentException("CMS.BillingAccount.NoActiveBaSameOwner");
                    } // if
                } // if

            } // else

        }
        else if (pcRequestedBAState == BillingAccountVersionI.Closed) {
            // Only an INACTIVE account may be closed. An account without any valid version reports
            // 'A', so it cannot be closed directly.
            if (getStatusI(pTime) != BillingAccountVersionI.Inactive) {
                // defined for the moment as only allowed is: ACTIVE -> INACTIVE -> CLOSED state transition chain
                throw new ComponentException("CMS.BillingAccount.InvalidState", new Object[] { getStatusAsStringI(pTime) });
            } // if

            if (!getOwnerI().hasParentI()) {
                // check, if sufficient time has passed since the deactivation of the owner
                // however, we only consider top level customers here
                // TODO: maybe, if deactivating a parent also recursively deactivate children
                long llCdrMaxAgeDays = SystemConfiguration.getCdrMaxAge();
                // Days are converted to milliseconds in long arithmetic. For example, a maximum
                // age of 90 days gives 90 * 86,400,000 = 7,776,000,000 ms. With int operands the
                // product would overflow from 25 days on, since 25 * 86,400,000 exceeds
                // 2,147,483,647.
                long llCdrMaxAgeDaysMilliSecs = llCdrMaxAgeDays * 24L * 3600L * 1000L;
                long llDeactivation = ((OrgNodeStatusI)(getOwnerI().getStatusI())).getDeactivationDateI();
                // Closing is refused until the configured number of days has passed between the
                // owner's deactivation and pTime. Reaching exactly the limit is allowed.
                if ((pTime.getTime() - llDeactivation) < llCdrMaxAgeDaysMilliSecs) {
                    throw new ComponentException("CMS.BillingAccount.BaCloseCdrMaxAge", new Object[] { Long.valueOf(llCdrMaxAgeDays) });
                } //
            } // if
        }
        else if (pcRequestedBAState == BillingAccountVersionI.Inactive ) {
            // A primary invoicing account goes inactive last. No non-primary sibling may still be
            // active, and a top-level owner must already be out of states 2 and 3.
            if (isPrimaryI() && getInvoiceIndicatorI() == BillingAccountI.IndicatorInvoicing) {
                // set INACTIVE for prim inv BA
                if (pbCheckSiblingBAs && existOtherActiveNonPrimBa(pTime)) {
                    throw new ComponentException("CMS.BillingAccount.NonPrimaryActiveBaExists");
                }

                if (!getOwnerI().hasParentI() && ((lStateI == OrgNodeStatusI.Active) || (lStateI == OrgNodeStatusI.Suspended))) {
                    throw new ComponentException("CMS.BillingAccount.BaOwnerMustBeInactive");
                }

            } // if

            // requested state INACTIVE
            if (!isNew() && !checkAssignmentsFinished(pTime)) {
                // Assignments are only checked for accounts that already exist. An assignment
                // still open at pTime, or one without an end date, blocks the change.
                throw new ComponentException("CMS.BillingAccount.NotAllAssignmentsFinished");
            }

            // In owner states 4 and 1 both the fee check and the payment-responsibility change are
            // skipped.
            if ((lStateI != OrgNodeStatusI.Deactive) && (lStateI != OrgNodeStatusI.Interested)) {
                if (!getOwnerI().hasParentI()) {
                    // The account of a top-level owner may not go inactive while fee rows with a
                    // non-zero period still reference it.
                    if (!checkFeesI()) {
                        throw new ComponentException("CMS.BillingAccount.FeesStillExist");
                    }
                }
                else {
                    // a subordinate owner is no longer payment responsible
                    if (isPrimaryI()) {
                        getOwnerI().setIsPaymentResponsibleI(false);
                    }
                }
            } // if
        } // else

        // Record the status change as a tickler
        generateBillAccountStatusChangeTickler(pcRequestedBAState, pTime);
    } // checkValidStateTransition


    /**
     * Generate tickler describing the changes of the status.
     * @param pNewStatus
     */
     protected void generateBillAccountStatusChangeTickler(char pNewStatus, Timestamp pNow) {
         // Records the status change as a NOTE event of priority 5 on the owner. The long
         // description is a template whose %s slots are filled in order from NLSKeys. Each branch
         // must therefore keep the number of %s equal to the number of keys: two for 'A' and 'I',
         // three otherwise.
         NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();

         //set mandatory parameters
         definition.OrgNode = getOwnerI();

         //Define values directly (means values come from textres file)
         definition.Priority = 5;
         definition.Status = "NOTE";
         String   lsCustomerCode = getOwnerI().getCustCodeI();

         // Depending on the status the messages are different:
         definition.LongDescription = "%s: ".concat(lsCustomerCode).concat(" %s");

         // Activation and inactivation are logged as gaining or losing payment responsibility.
         // They are not logged as a state change with old and new values.
         if(pNewStatus == BillingAccountVersionI.Active) {
             definition.ShortDescription = "CC PAYMENT RESP ADD";
             definition.NLSKeys = new String[] {"customerCode", "paymentResponsibilityAdded"};
         }
         else if(pNewStatus == BillingAccountVersionI.Inactive){
             definition.ShortDescription = "CC PAYMENT RESP DEL";
             definition.NLSKeys = new String[] {"customerCode", "paymentResponsibilityRemoved"};
          }
         else {
             definition.ShortDescription = "CC P BILL ACC STATE";

             // BillingAccount State Change with old and new status
             String lsOldStatus = String.valueOf(getStatusI(pNow));
             // The old status is taken from the version valid at pNow. If a version with the new
             // status valid from pNow is already present, old and new show the same value.
             String lsNewStatus = String.valueOf(pNewStatus);
             definition.LongDescription = "%s: ".concat(lsCustomerCode).concat(" %s ").concat(lsOldStatus).concat(" %s ")
                     .concat(lsNewStatus);
             definition.NLSKeys = new String[] {"customerCode", "billingAccountSateChangeFrom", "billingAccountSateChangeTo"};
         }

       // Create an entry in the event table
       BusinessPartnerEventManagementAdministrator.getInstance()
              .createNLSSystemEventMessageI(definition);
     } // generateBillAccountStatusChangeTickler


    /**
     * Check if all fees are paid before inactivating the BA
     * @return <code>true</code> if there are no fees related to this Billing Account,
     * <code>false</code> otherwise
     */
    protected boolean checkFeesI() {
        if (isNew()) {
            // if in creation mode no fees might be connected to the BA!
            return true;
        } // if

        // count fees which are yet to be invoiced
        String lStatement = "SELECT COUNT(*) from FEES WHERE PERIOD <> 0 AND BILLING_ACCOUNT_ID = #BA_ID";

        // The account id is bound as the query argument BA_ID, not concatenated into the SQL text.
        ValueReadQuery lQuery = new ValueReadQuery(lStatement);
        lQuery.addArgument("BA_ID");

        ArrayList<Long> lParams = new ArrayList<Long>(1);
        lParams.add(Long.valueOf(this.getIDI()));
        Number result = (Number)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParams);

        // Any non-zero count makes the fee check fail.
        return (result.longValue() == 0);
    } // checkFeesI


    /**
     * Checks if all explicitly configured assignments are finished at the specified
     * point in time, i.e. have a validTo date not after it.
     *
     * @param pValidOn point in time, at which the check should be done
     *
     * @return true if ALL assignments are finished, false otherwise
     */
    public boolean checkAssignmentsFinished(Timestamp pValidOn) {
        // An assignment without an end date, or ending after pValidOn, is still open. One ending
        // exactly at pValidOn counts as finished. With no assignments the result is true.
        Vector<BillingAccountAssignment> coll = getExplicitAssignments();
        Iterator<BillingAccountAssignment> iter = coll.iterator();
        while(iter.hasNext()) {
           BillingAccountAssignment loBaAssignment = iter.next();
           // If it has no valid_to date OR the validTo is after the date we check for
           // the assignment is not finished
           if (NullConversion.isNull(loBaAssignment.getValidToDateI()) || loBaAssignment.getValidToDateI().after(pValidOn)) {
               return false;
           } // if

        } // while
        return true;
    } // checkAssignmentsFinished


    /**
     * Explicitly close all assignments on the validToDate specified.
     *
     * @param pEndDate validTo date to be set for all assignments that are not
     *                 closed on that date or earlier.
     */
    public void finishExplicitAssignmentsI(Timestamp pEndDate) {
       // Calls finish on every explicit assignment, including ones that already ended.
       Vector<BillingAccountAssignment> coll = getExplicitAssignments();
       Iterator<BillingAccountAssignment> iter = coll.iterator();
       while(iter.hasNext()) {
          BillingAccountAssignment loBaAssignment = iter.next();

          loBaAssignment.finish(pEndDate);
       } // while

    } // finishExplicitAssignmentsI


    /**
     * Allows to check if the status of this BillingAccount on a given date
     * shall be treated as ACTIVE. If no date is passed, actual server time is assumed.
     * @param pValidOnDate - date on which the check is valid, <code>null</code> if actual server time.
     *
     * @return true, if ACTIVE on specified date.
     */
    @Override
    public boolean isActiveI(Timestamp pValidOnDate) {
        if (NullConversion.isNull(pValidOnDate)) {
            pValidOnDate = ServerTime.getCurrentTime();
        } //

        BillingAccountVersion loValidOnVersion = (BillingAccountVersion)getCurrentVersionI(pValidOnDate);

        // If no versions is found, we should return active. This would e.g. be the case if the
        // BA does not have any versions and we try to just access the state
        if (loValidOnVersion == null) {
            return true;
        } // if
        else {
            return loValidOnVersion.getStatusI() == BillingAccountVersionI.Active;
        }
   } // isActiveI

    /**
     * Allows to check if the status of this BillingAccount on a given date
     * shall be treated as INACTIVE. If no date is passed, actual server time is assumed.
     * @param pValidOnDate - date on which the check is valid, <code>null</code> if actual server time.
     *
     * @return true, if INACTIVE on specified date.
     */
    @Override
    public boolean isInactiveI(Timestamp pValidOnDate) {
        if (NullConversion.isNull(pValidOnDate)) {
            pValidOnDate = ServerTime.getCurrentTime();
        } //

        BillingAccountVersion loValidOnVersion = (BillingAccountVersion)getCurrentVersionI(pValidOnDate);
        if (loValidOnVersion == null) {
            // Without a valid version the account is neither INACTIVE nor CLOSED, which agrees
            // with getStatusI returning 'A'.
            return false;
        } // if
        else {
            return loValidOnVersion.getStatusI() == BillingAccountVersionI.Inactive;
        }
   } // isInactiveI

    /**
     * Allows to check if the status of this BillingAccount on a given date
     * shall be treated as CLOSED. If no date is passed, actual server time is assumed.
     * @param pValidOnDate - date on which the check is valid, <code>null</code> if actual server time.
     *
     * @return true, if this BillingAccount is CLOSED on specified date.
     */
    @Override
    public boolean isClosedI(Timestamp pValidOnDate) {
        if (NullConversion.isNull(pValidOnDate)) {
            pValidOnDate = ServerTime.getCurrentTime();
        } //

        BillingAccountVersion loValidOnVersion = (BillingAccountVersion)getCurrentVersionI(pValidOnDate);

        if (loValidOnVersion == null) {
            return false;
        } // if
        else {
            return loValidOnVersion.getStatusI() == BillingAccountVersionI.Closed;
        }

    } // isClosedI


    /**
     * Checks if the associated customer has another active primary billing account, so
     * currently there is more than one active primary one.
     *
     * @param pValidOnDate
     *
     * @return <code>true</code> if an active primary billing account exists for customer,
     *         and the BA to be checked currently is not implied.
     * @throws ComponentException if no billing administrator can be retrieved
     * @throws ValidationException
     */
    public boolean existOtherActivePrimBa(Timestamp pValidOnDate) throws ComponentException, ValidationException {
        BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();
        Timestamp loWhen;
        if (NullConversion.isNull(pValidOnDate)) {
            loWhen = ServerTime.getCurrentTime();
        }
        else {
            loWhen = pValidOnDate;
        } //

        // Accounts are compared by id, so another copy of this same account is not counted as a
        // sibling. Siblings without a valid version count as active. A null date means the current
        // server time.
        Vector<BillingAccount> loOwnedBaColl = loBillAdminInstance.getOwnedBillingAccounts(getOwnerI());
        Iterator<BillingAccount> iter = loOwnedBaColl.iterator();
        while(iter.hasNext()) {
            BillingAccount pIterBa = iter.next();

            if (   pIterBa.isPrimaryI()
                && pIterBa.isActiveI(loWhen)
                && (pIterBa.getIDI() != this._id)) {
                // a second BA other than myself exists and is currently active
                return true;
            }
        } // while
        return false;
    } // existOtherActivePrimBa

    /**
     * Checks if the associated customer has another active NON-primary billing account, so
     * currently there is at least one active non-primary one.
     *
     * @param pValidOnDate
     *
     * @return <code>true</code> if an active non-primary billing account exists for customer,
     *         and the BA to be checked currently is not implied.
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean existOtherActiveNonPrimBa(Timestamp pValidOnDate) throws ComponentException, ValidationException {
        BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();
        Timestamp loWhen;
        if (NullConversion.isNull(pValidOnDate)) {
            loWhen = ServerTime.getCurrentTime();
        }
        else {
            loWhen = pValidOnDate;
        } //

        Vector<BillingAccount> loOwnedBaColl = loBillAdminInstance.getOwnedBillingAccounts(getOwnerI());
        Iterator<BillingAccount> iter = loOwnedBaColl.iterator();
        while(iter.hasNext()) {
            BillingAccount pIterBa = iter.next();
            // Uses the same id and activity rules as existOtherActivePrimBa, applied to
            // non-primary accounts.
            if (   !pIterBa.isPrimaryI()
                && pIterBa.isActiveI(loWhen)
                && (pIterBa.getIDI() != this._id)) {
                // a second BA other than myself exists and is currently active
                return true;
            } // if
        } // while
        return false;
    } // existOtherActiveNonPrimBa


    /**
     * get the value of the glAccount property
     *
     * @return the glAccount object
     */
    public GeneralLedgerAccountI getGLAccount() {
        return (GeneralLedgerAccountI)_glAccount.getValue();
    }

    /**
     * set the new value of the glAccount property
     *
     * @param pGLAccount new value of the glAccount property
     */
    public void setGLAccount(GeneralLedgerAccountI pGLAccount) throws ComponentException {

        FWValueHolder.setValue(_glAccount, pGLAccount, this);
    }

    /**
     * get the value of the balanceGLAccount property
     *
     * @return the balanceGLAccount object
     */
    public GeneralLedgerAccountI getBalanceGLAccount() {
        return (GeneralLedgerAccountI)_balanceGLAccount.getValue();
    } // getBalanceGLAccount

    /**
     * set the new value of the balanceGLAccount property
     *
     * @param pBalanceGLAccount new value of the balanceGLAccount property
     */
    public void setBalanceGLAccount(GeneralLedgerAccountI pBalanceGLAccount) throws ComponentException {
        // A balance account must be of type "L". Null is accepted and clears the account. Each
        // non-null argument must be a GeneralLedgerAccount for the type check to work.
        if ((null != pBalanceGLAccount)
            && (!"L".equals(((GeneralLedgerAccount)pBalanceGLAccount).getType()))) {

            throw new ComponentException("CMS.BillingAccount.BalanceGLAccountNotOfTypeLiability", new Object[] {pBalanceGLAccount.getCodeI() });
        } // if

        FWValueHolder.setValue(_balanceGLAccount, pBalanceGLAccount, this);
    } // setBalanceGLAccount

    /**
     * get the value of the payableGLAccount property
     *
     * @return the payableGLAccount object
     */
    public GeneralLedgerAccountI getPayableGLAccount() {
        return (GeneralLedgerAccountI)_payableGLAccount.getValue();
    }

    /**
     * set the new value of the payableGLAccount property
     *
     * @param pPayableGLAccount new value of the payableGLAccount property
     */
    public void setPayableGLAccount(GeneralLedgerAccountI pPayableGLAccount) throws ComponentException {

        FWValueHolder.setValue(_payableGLAccount, pPayableGLAccount, this);
    }

    // add a BAPA
    public  void addPaymentArrangement(BillingAccountPaymentArrangement pPaymentArrangement){
        // Unlike addAssignment, no null or duplicate check is made here.
        Vector<BillingAccountPaymentArrangement> paymentArrangements = getPaymentArrangements();
        paymentArrangements.add(pPaymentArrangement);
    } // addPaymentArrangement

    // get the BAPA
    public Vector<BillingAccountPaymentArrangement> getPaymentArrangements(){
      return (Vector)_paymentArrangements.getValue();
    } // getPaymentArrangements

    // remove BAPA
    public void removePaymentArrangement(BillingAccountPaymentArrangement pPaymentArrangement) {
        Vector<BillingAccountPaymentArrangement> paymentArrangements = getPaymentArrangements();
        // Removes the first equal entry only. An entry that is absent leaves the list unchanged.
        paymentArrangements.remove(pPaymentArrangement);
        _paymentArrangements.setValue(paymentArrangements);
    } // removePaymentArrangement


    /**
     * Gets the entity representing the latest billing cycle assignment history,
     * if it is already set.
     *
     * @return BillCycleAssignmentHistory with the latest history or null, if there has been none.
     */
    @Override
    public BillCycleAssignmentHistory getCurrentBillCycleAssignment() {
        return (BillCycleAssignmentHistory)_currentBillCycleAssignment.getValue();
    } // getCurrentBillCycleAssignment


    /**
     * Gets the ids of all invoices of this billing account.
     *
     * @return Vector of invoice ids.
     */
    public static Vector<Long> getInvoices(Long pBillingAccountID) {
        // Returns the OHXACT values of all ORDERHDR_ALL rows for the given account id, in the
        // order the database returns them. Returns an empty vector when there are none.
        Vector<Long> invoiceKeyList = new Vector<Long>();

        String lStatement = "SELECT OHXACT from ORDERHDR_ALL WHERE BILLING_ACCOUNT_ID = #BA_ID";

        DataReadQuery lQuery = new DataReadQuery(lStatement);
        ArrayList<Long> lParams = new ArrayList<Long>(1);

        lQuery.addArgument("BA_ID");
        lParams.add(pBillingAccountID);

        Vector<Record> rows = (Vector)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParams);

        for (Record row : rows) {
            // The column is read through Number, so any numeric type the driver returns converts
            // to Long.
            Long invoiceId = ((Number)row.get("OHXACT")).longValue();
            invoiceKeyList.add(invoiceId);
        }

        return invoiceKeyList;
    } // getInvoices


    /**
     * Creates a tickler describing the changes of this billing account, if
     * automatic system ticklers are enabled.
     *
     * @throws ValidationException if an error occurs during validation
     * @throws ComponentException if an error occurs during data manipulation/processing
     */
    @Override
    public void postValidate() throws ValidationException, ComponentException {
        // No NLSSystemEventMessage is created for the primary BillingAccount
        // of a new organizational node
        if (getOwnerI().isNew() && isPrimaryI()) {
            return;  // Don't create an NLS tickler
        }


        if (BusinessPartnerSettings.isAutoSystemTicklerEnabled()) {
            // The tickler heading is the generated default name, not the stored description.
            LocalizedBusinessEventMessageBuilder ticklerCreator = new LocalizedBusinessEventMessageBuilder(determineDefaultDescription());
            //2. Write translated text to tickler
            BusinessPartnerEventManagementAdministrator bpemAdmin = BusinessPartnerEventManagementAdministrator.getInstance();
            NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();

            // set mandatory parameters
            OrgNodeI vON = this.getOwnerI();
            vNLSDefinition.OrgNode = vON;


            //Define values directly (means values come from textres file)
            vNLSDefinition.Priority = 4;
            vNLSDefinition.Status   = "NOTE";

            // define the short description directly, because the blank is gone if
            // the short description gets derived from the text-resource-file
            vNLSDefinition.ShortDescription = "BA UPDATE";


            // add the description itself
            buildTicklerMessage(ticklerCreator);

            // add all versions
            Vector<BillingAccountVersionI> baversions = this.getVersions();
            // Version changes follow the account's own entries in the same tickler text.
            for (BillingAccountVersionI baver : baversions) {
               ((BillingAccountVersion)baver).buildTicklerMessage(ticklerCreator);
            } // for

            vNLSDefinition.LongDescription = ticklerCreator.getTicklerText();
            List<String> vNLSKeys = ticklerCreator.getNLSKeys();
            // The keys are copied only after all entries have been added, so keys from the account
            // and its versions are all included.
            vNLSDefinition.NLSKeys = vNLSKeys.toArray(new String[vNLSKeys.size()]);

            bpemAdmin.createNLSSystemEventMessageI(vNLSDefinition);
        } // if

    }


    /**
     * Builds the ticker text describing the changes of this BA.
     *
     * @param pTicklerCreator
     */
    public String buildTicklerMessage(LocalizedBusinessEventMessageBuilder pTicklerCreator) {
        // A new account lists every value. An existing account lists only the differences against
        // its original object.
        if (isNew()) {
            buildNewBillingAccountTicklerMessage(pTicklerCreator);
        } else {
            buildModifiedBillingAccountTicklerMessage(pTicklerCreator);
        } // if

        return pTicklerCreator.getTicklerText();

    } // buildTicklerMessage


    /**
     * Builds the ticker text describing the newly created Billing Account.
     *
     * @param pTicklerCreator
     */
    private String buildNewBillingAccountTicklerMessage(LocalizedBusinessEventMessageBuilder pTicklerCreator) {
        // Lookups that yield null are left out, as are unset addresses and GL accounts. The
        // call-details flag is shown as Y only for 'X'.
        pTicklerCreator.addNewValue(getEntryDateI(), NLS_CREATION_DATE);
        pTicklerCreator.addNewValue(isPrimaryI(), BillingAccount.NLS_PRIMARY_BILLING_ACCOUNT);
        if (getBillAddressI() != null) {
            pTicklerCreator.addNewValue(getBillAddressI().getDisplayNameI(), NLS_BILL_ADDRESS);
        } // if

        if (getJurisdictionAddressI() != null) {
            pTicklerCreator.addNewValue(getJurisdictionAddressI().getDisplayNameI(), NLS_JURISDICTION_ADDRESS);
        } // if

        pTicklerCreator.addNewValue((BillingAccountI.FlagIsSetChar == getCallDetailsFlagI()) ? "Y" : "N", NLS_CALL_DETAILS);
        pTicklerCreator.addNewValue(String.valueOf(getNumberCopiesI()), NLS_NUMBER_OF_COPIES);
        pTicklerCreator.addNewValue(NLSAdministrator.getInstance().translate(getInvoiceIndicatorNLSKey()), NLS_INVOICE_INDICATOR);

        BillMedium billMedium = BillMedium.getBillMediumById(getBillMediumI());
        if (billMedium != null) {
            pTicklerCreator.addNewValue(billMedium.getPublicKey(), NLS_BILL_MEDIUM);
        } // if

        CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(getPrimDocCurrencyI());
        if (currency != null) {
            pTicklerCreator.addNewValue(currency.getNameI(), NLS_PRIMARY_INVOICE_CURRENCY);
        } // if

        ExchangeRateTypeI convRateType = (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                       new Serializable[] {
                                                                                       getPrimDocCurrConvRateTypeI()});
        if (convRateType != null) {
            pTicklerCreator.addNewValue(convRateType.getDescriptionI(), NLS_PRIMARY_CONVERSION_RATE_TYPE);
        } // if

        // same for second...
        CurrencyI seccurrency = CurrencyAdministrator.getInstance().getCurrency(getSecDocCurrencyI());
        if (seccurrency != null) {
            pTicklerCreator.addNewValue(seccurrency.getNameI(), NLS_SECONDARY_INVOICE_CURRENCY);
        }

        ExchangeRateTypeI secconvRateType = (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                       new Serializable[] {
                                                                                       getSecDocCurrConvRateTypeI()});
        if (secconvRateType != null) {
            pTicklerCreator.addNewValue(secconvRateType.getDescriptionI(), NLS_SECONDARY_CONVERSION_RATE_TYPE);
        } // if


        pTicklerCreator.addNewValue(String.valueOf(getForeignCurrLevelI()), NLS_FOREIGN_CURR_LEVEL);

        if (getGLAccount() != null) {
            pTicklerCreator.addNewValue(getGLAccount().getCodeI(), NLS_GL_ACCOUNT);
        } // if

        if (getBalanceGLAccount() != null) {
            pTicklerCreator.addNewValue(getBalanceGLAccount().getCodeI(), NLS_BALANCE_GL_ACCOUNT);
        } // if

        if (getPayableGLAccount() != null) {
            pTicklerCreator.addNewValue(getPayableGLAccount().getCodeI(), NLS_PAYABLE_GL_ACCOUNT);
        } // if

        return pTicklerCreator.getTicklerText();

    } // buildNewBillingAccountTicklerMessage


    /**
     * Builds the ticker text describing the modifications to this Billing Account.
     *
     * @param pTicklerCreator
     */
    private String buildModifiedBillingAccountTicklerMessage(LocalizedBusinessEventMessageBuilder pTicklerCreator) {
        BillingAccount original = (BillingAccount)getOriginalObject();

        pTicklerCreator.addChangedValue(original.getDescriptionI(), this.getDescriptionI(), NLS_NAME);
        pTicklerCreator.addChangedValue(original.isPrimaryI(), isPrimaryI(), NLS_PRIMARY_BILLING_ACCOUNT);
        // Addresses are compared only when they are set on both sides, so adding or removing an
        // address is not logged.
        if ((null != original.getBillAddressI()) && (null != getBillAddressI())) {
            pTicklerCreator.addChangedValue(original.getBillAddressI().getDisplayNameI(), getBillAddressI().getDisplayNameI(), NLS_BILL_ADDRESS);
        } // if

        if ((null != original.getJurisdictionAddressI()) && (null != getJurisdictionAddressI())) {
            pTicklerCreator.addChangedValue(original.getJurisdictionAddressI().getDisplayNameI(),
                                            getJurisdictionAddressI().getDisplayNameI(), NLS_JURISDICTION_ADDRESS);
        } // if

        pTicklerCreator.addChangedValue((BillingAccountI.FlagIsSetChar == original.getCallDetailsFlagI()) ? "Y" : "N",
                                        (BillingAccountI.FlagIsSetChar == getCallDetailsFlagI()) ? "Y" : "N", NLS_CALL_DETAILS);

        pTicklerCreator.addChangedValue(String.valueOf(original.getNumberCopiesI()), String.valueOf(getNumberCopiesI()), NLS_NUMBER_OF_COPIES);

        if (original.getInvoiceIndicatorI() != this.getInvoiceIndicatorI()) {
            String stInvoiceIndicatorKey = getInvoiceIndicatorNLSKey();
            String stInvoiceIndicatorKeyold = original.getInvoiceIndicatorNLSKey();
            pTicklerCreator.addChangedValue(NLSAdministrator.getInstance().translate(stInvoiceIndicatorKeyold),
                                            NLSAdministrator.getInstance().translate(stInvoiceIndicatorKey),
                                            NLS_INVOICE_INDICATOR 
                                           );
        } // if

        // Lookup-based fields are compared by id first and resolved only when they differ. An id
        // that no longer resolves is shown as an empty string.
        if (original.getBillMediumI() != this.getBillMediumI()) {
            BillMedium originalbillMed = BillMedium.getBillMediumById(original.getBillMediumI());
            BillMedium billMed =  BillMedium.getBillMediumById(this.getBillMediumI());  // may be null when creating ticker for deletion
            String soldbillmed = (originalbillMed != null) ? originalbillMed.getPublicKey () : "";
            String snewbillmed = (billMed != null) ? billMed.getPublicKey() : "";
            pTicklerCreator.addChangedValue(soldbillmed, snewbillmed, NLS_BILL_MEDIUM);
        } // if

        if (original.getPrimDocCurrencyI() != this.getPrimDocCurrencyI()) {
            CurrencyI origCurrency = CurrencyAdministrator.getInstance().getCurrency(original.getPrimDocCurrencyI());
            CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(getPrimDocCurrencyI());  // may be null when creating tickler for deletion
            String oldCurrVal = (origCurrency != null) ? origCurrency.getNameI() : "";
            String newCurrencyVal = (currency != null) ? currency.getNameI() : "";

            pTicklerCreator.addChangedValue(oldCurrVal, newCurrencyVal, NLS_PRIMARY_INVOICE_CURRENCY);
        } // if

        if (original.getPrimDocCurrConvRateTypeI() != this.getPrimDocCurrConvRateTypeI()) {
            ExchangeRateTypeI origConvRateType = (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                                   new Serializable[] {
                                                                                                   original.getPrimDocCurrConvRateTypeI()});
            ExchangeRateTypeI convRateType =  (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                                 new Serializable[] {
                                                                                                 getPrimDocCurrConvRateTypeI()});
            String oldVal = (origConvRateType != null) ? origConvRateType.getDescriptionI() : "";
            String newVal = (convRateType != null) ? convRateType.getDescriptionI() : "";
            pTicklerCreator.addChangedValue(oldVal, newVal, NLS_PRIMARY_CONVERSION_RATE_TYPE);
        } // if

        // same for option 2. currency
        if (original.getSecDocCurrencyI() != this.getSecDocCurrencyI()) {
            CurrencyI origCurrency = CurrencyAdministrator.getInstance().getCurrency(original.getSecDocCurrencyI());
            CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(getSecDocCurrencyI());  // may be null when creating tickler for deletion
            String oldCurrVal = (origCurrency != null) ? origCurrency.getNameI() : "";
            String newCurrencyVal = (currency != null) ? currency.getNameI() : "";

            pTicklerCreator.addChangedValue(oldCurrVal, newCurrencyVal, NLS_SECONDARY_INVOICE_CURRENCY);
        } // if

        if (original.getSecDocCurrConvRateTypeI() != this.getSecDocCurrConvRateTypeI()) {
            ExchangeRateTypeI origConvRateType = (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                                   new Serializable[] {
                                                                                                   original.getSecDocCurrConvRateTypeI()});
            ExchangeRateTypeI convRateType =  (ExchangeRateTypeI)AbstractFactory.getObjectFromID(ExchangeRateType.class,
                                                                                                 new Serializable[] {
                                                                                                 getSecDocCurrConvRateTypeI()});
            String oldVal = (origConvRateType != null) ? origConvRateType.getDescriptionI() : "";
            String newVal = (convRateType != null) ? convRateType.getDescriptionI() : "";
            pTicklerCreator.addChangedValue(oldVal, newVal, NLS_SECONDARY_CONVERSION_RATE_TYPE);
        } // if


        pTicklerCreator.addChangedValue(String.valueOf(original.getForeignCurrLevelI()), String.valueOf(getForeignCurrLevelI()), NLS_FOREIGN_CURR_LEVEL);

        pTicklerCreator.addChangedValue((null != original.getGLAccount()) ? original.getGLAccount().getCodeI() : ""
                                       ,(null != getGLAccount()) ? getGLAccount().getCodeI() : "", NLS_GL_ACCOUNT);

        pTicklerCreator.addChangedValue((null != original.getBalanceGLAccount()) ? original.getBalanceGLAccount().getCodeI() : ""
                                       ,(null != this.getBalanceGLAccount()) ? this.getBalanceGLAccount().getCodeI() : "", NLS_BALANCE_GL_ACCOUNT);

        pTicklerCreator.addChangedValue((null != original.getPayableGLAccount()) ? original.getPayableGLAccount().getCodeI() : ""
                ,(null != getPayableGLAccount()) ? getPayableGLAccount().getCodeI() : "", NLS_PAYABLE_GL_ACCOUNT);

        return pTicklerCreator.toString();
    } // buildModifiedBillingAccountTicklerMessage


    /**
     * Returns the NLS Key corresponding to the invoice indicator of this BA.
     *
     * @return the NLS Key for the invoice indicator of this BA.
     */
    private String getInvoiceIndicatorNLSKey() {
        String stInvoiceIndicatorKey;

        char indicator = getInvoiceIndicatorI();
        // Any value other than 'I' or 'R', including the unset value, maps to the credit-memo key.
        switch (indicator) {
            case BillingAccountI.IndicatorInvoicing:
                stInvoiceIndicatorKey = BillingAccount.NLS_INVOICE_INDICATOR_INVOICING;
                break;
            case BillingAccountI.IndicatorReconciliation:
                stInvoiceIndicatorKey = BillingAccount.NLS_INVOICE_INDICATOR_RECONCILIATION;
                break;
            default:
                stInvoiceIndicatorKey = BillingAccount.NLS_INVOICE_INDICATOR_CREDIT_MEMO;
                break;
        } // switch

        return stInvoiceIndicatorKey;
    } // getInvoiceIndicatorNLSKey


    public boolean isDunningEnabled() {
        return _isDunningEnabled;
    }

    public void setIsDunningEnabled(boolean pIsDunningEnabled) {
        _isDunningEnabled = pIsDunningEnabled;
    }

    public double getCurrentBalance() {
        return this._currentBalance;
    }

    public void setCurrentBalance(double pValue) {
        this._currentBalance = pValue;
    }

    public double getPreviousBalance() {
        return this._previousBalance;
    }

    public void setPreviousBalance(double pValue) {
        this._previousBalance = pValue;
    }


} // class BillingAccount
