package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractSectionI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.DataExchangeSectionI;
import com.welroro.Contract.bscs_core.external.InvoiceSectionI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Contract.bscs_core.external.ProductSectionI;
import com.welroro.Contract.bscs_core.persistence.PContract;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.Collections;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import java.util.HashMap;
import java.util.logging.Level;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CustomerTaskHandler;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.BusinessPartner.bscs_core.CorporateAccountManager;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.LogicalI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.HistoryI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.ccb.sfw.security.UserI;
import org.eclipse.persistence.queries.DirectReadQuery;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.persistence.PPamClass;
import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

/**
 * Persistent contract domain object, mapped through the PContract descriptor. Its sections hang
 * off a single composite contract section. Most type-dependent getters and setters read the
 * contract type, so a contract type must be set before they are used; with no type they fail on a
 * null dereference.
 */
public class Contract
        extends AbstractDomainObject
        implements ContractI {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/Contract.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The type is held in a value holder and is read through getValue() on each access.
     */
    ValueHolderInterface _contractType = new ValueHolder();
    protected Timestamp _timmGenerationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _expirationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * Long.MIN_VALUE marks a contract without an id until createUniqueId() or persistence sets
     * one.
     */
    public long _id = Long.MIN_VALUE;
    protected BigDecimal _recordVersion = Contract.INIT_REC_VERSION;
    protected String _code = "";
    protected String _type = "";
    protected String _agreementType = "";
    protected Date _signingDate = NullConversion.DATE_NULL_VALUE;
    protected Date _creationDate = NullConversion.DATE_NULL_VALUE;
    protected Timestamp _statusValidFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected ValueHolderInterface _contractHolder = new ValueHolder();
    protected ValueHolderInterface _firstContractHolder = new ValueHolder();
    protected CompositeContractSection _compositeContractSection;
    protected long _businessUnitId = Long.MIN_VALUE;
    protected String _description = "";
    protected Timestamp _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected String _userOfLastModification = "";
    protected transient ContractTaskHandler _contractTaskHandler;
    /**
     * Agreement contracts return null from the getters for these fields instead of the stored
     * value.
     */
    protected String _externalContractReferenceNo = "";
    protected String _nameOfContractRepresentative = "";
    protected String _idOfContractRepresentative = "";
    protected transient ContractStatus _currentStatus;
    protected transient ContractStatus _pendingStatus;
    /**
     * Both flags count as set only when they hold "X". The default "" means not set.
     */
    protected String _confirmationGenerated = "";
    protected String _notValidated = "";
    protected String _servicesAssigned = "";
    /**
     * The capacity of 6 is only an initial size for the status list; the list can grow beyond it.
     */
    protected ValueHolderInterface _contractStati = new ValueHolder(new Vector(6));

    /**
     * "R" marks a related or child contract and "M" a main contract. The default "" is neither.
     */
    protected String _relationType = "";
    private long _transactionId = Long.MIN_VALUE;
    public static final String REGULAR = "";
    public static final String MAIN = "M";
    public static final String RELATED = "R";
    private transient Contract _dependentContract;
    private transient boolean _isTakeoverContract;

	// lock for contracted product elements for update (balance creation)
	private transient ContractedProductElementLock _contractedProductElementsLock;
    public static final int GETBAL_ACT_ONLY = 1;
    public static final int GETBAL_ACT_ONHOLD = 2;
    public static final int GETBAL_ALL = 3;
    public static final String AGREEMENT_TYPE = "A";
    public static final String TEMPLATE_TYPE = "T";
    public static final String CONTENTPROVIDER_TYPE = "B";
    public static final String SALES_TYPE = "S";
    protected Date _trialPeriodStartDate;
    protected Date _trialPeriodEndDate;
    protected ValueHolderInterface _dealer = new ValueHolder();
    protected ValueHolderInterface _foreignNetwork = new ValueHolder();
    protected Date _earliestContractEndDate = NullConversion.DATE_NULL_VALUE;
    protected ValueHolderInterface _portingRequest = new ValueHolder(new Vector(1));
	/**
	 * <code>_prepaidContractTemplate</code> flags prepaid contract template contracts
	 * to be able to distinguish these contracts from other prepaid contracts
	 */
	protected String _prepaidContractTemplate = "";
	/**
	 * Starts as the stored disabled value, the same value that setCallDetail writes for 'N'.
	 */
	protected char _callDetail = Character.MAX_VALUE;	
    public static final char CALL_DETAIL_STMT_ON_REQUEST = 'R';
    public static final char CALL_DETAIL_STMT_PERIODICALLY = 'P';
    protected String _useUserInstallationAddress = "";
    protected long _billMediumId = Long.MIN_VALUE;
	/**
	 * Long.MIN_VALUE serves as the "not set" value for this ID, as it does for _templateId.
	 */
	protected long _notificationMediumId  = Long.MIN_VALUE;
    protected char _chargingPeriodAdjustmentReference = Character.MAX_VALUE;
    public static final char BILLING_PERIOD_REFERENCE_DATE = 'B';
    public static final char CONTRACT_ACTIVATION_DATE = 'A';
    protected Date _nextCutOffDate = NullConversion.DATE_NULL_VALUE;
    protected Date _lastCutOffDate = NullConversion.DATE_NULL_VALUE;
    protected Date _lastNotificationDate = NullConversion.DATE_NULL_VALUE;
    protected Date _chargeStartDate = NullConversion.DATE_NULL_VALUE;
    private transient ConcurrentRequestHandler _concurrentRequestHandler;
    protected boolean _isCommonRefData = false;
    private final ValueHolderInterface _contractedPromotionPlans = new ValueHolder(new Vector());
    protected static final String TICKLER_RERATING_SHORT_DESC = "CO FOR RERATING";
    protected static final String TICKLER_CALLDETAIL_SHORT_DESC = "CC CHARGE";
    protected static final String TICKLER_RERATING_LONG_DESC_MARK = "Contract is marked for re-rating";
    protected static final String TICKLER_RERATING_LONG_DESC_UNMARK = "Contract is unmarked for re-rating";
    protected static final String TICKLER_STATUS_NOTE = "NOTE";
    protected boolean _isReratingCandidate = false;
    protected ValueHolderInterface _billingLock = new ValueHolder();
    protected ValueHolderInterface _reratingLock = new ValueHolder();
    protected long _templateId = Long.MIN_VALUE;
    protected char _state = 'o';
    protected ValueHolderInterface _pamSchemes = new ValueHolder(new Vector());

	/**
	 * Pool of unassigned schemes that getFreePamScheme reuses before creating new ones.
	 */
	protected ValueHolderInterface _pamSchemesFree = new ValueHolder(new Vector<ContractPamScheme>());
    protected ValueHolderInterface _sharedAccountPackageAssignments = new ValueHolder(new Vector());
    protected String _extractionTag = "";
    protected Timestamp _extractionTagModifiedDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private static final String DEFAULT_EXTRACTION_TAG = "Postpaid";
    protected static final String RC_PAM_SCHEME_FAILED_TO_REGISTER_ON_BILLCYCLE_CHANGE = "CMS.Contract.PAMSchemeFailedToRegisterOnBillcycleChange";
    private static final int LEVEL_CONTRACT_UNKNOWN = 0;
    private static final int LEVEL_CONTRACT_NO = 1;
    private static final int LEVEL_CONTRACT_YES = 2;


    /**
     * Returns the _expirationDate in a CAAS date format -> The timezone specific date.
     * @return <code>int</code> -  the date as an int
     * @see CAASDateConverter#toCAASDate(Timestamp)
     */
    @Override
    public int getExpirationDateI() {
        // Agreement contracts keep no expiration date and report Integer.MIN_VALUE. Note that
        // getTIMMGenerationDateI reports 0 for agreements instead, so callers must test each
        // getter by its own rule.
        if (!isAgreementContract()) {
            return CAASDateConverter.toCAASDate(_expirationDate);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns the _timmGenerationDate in a CAAS time format, or 0 for agreement contracts.
     * @return <code>long</code> - the time as a long
     */
    @Override
    public long getTIMMGenerationDateI() {
        if (isAgreementContract()) {
            return 0L;
        }
        return CAASTimeConverter.toCAASTime(_timmGenerationDate);
    }

    /**
     * Sets the _expirationDate from a CAAS date; ignored for agreement contracts.
     * @param pDate the date as an int
     */
    @Override
    public void setExpirationDateI(int pDate) {
        // The value is silently dropped for agreement contracts. The contract type therefore has
        // to be set before this call, or the date is lost.
        if (!isAgreementContract()) {
            _expirationDate = CAASDateConverter.toTimestamp(pDate);
        }
    }

    /**
     * Unlike setExpirationDateI, this setter applies to agreement contracts as well.
     */
    public void setTIMMGenerationDate(long pDate) {
        _timmGenerationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    public void setStatusValidFromDate(Timestamp pDate) {
        _statusValidFromDate = pDate;
    }

    /**
     * Creates an unique id in the following sequence:
     * <ol>
     * <li>Gets an unique id</li>
     * <li>set the id to this instance.</li>
     * <li>register the id in the list of unique ids, that are alread in use.</li>
     * </ol>
     * @throws ComponentException
     */
    public void createUniqueId() throws ComponentException {
        // The id comes from the "MAX_CONTRACT_ID" key sequence. It must be stored in _id before
        // registration, because getIDI() reads that field.
        FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
        _id = pFactory.getNewPKeyValue("MAX_CONTRACT_ID");
        /* register the new id with the domain object */
        registerPrimaryKeyValues(new Serializable[] { getIDI() });
    }

    /**
     * This method returns the relational descriptor for this object.
     * @return <code>RelationalDescriptor</code> - the relational descriptor of this class
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PContract.class);
    }

    /**
     * Get the contract type, which is the class of contract
     * 
     * @no.complete
     *
     * @return com.welroro.Contract.bscs_core.ContractType The contract class of this
     *         contract.
     */
    public ContractType getContractType() {
        return (ContractType)(_contractType.getValue());
    }

    /**
     * Set the contract type, which is the class of contract
     * 
     * @no.complete
     *
     * @param pContractType com.welroro.Contract.bscs_core.ContractType
     *            The contract type, which is a contract class
     * @exception  ValidationException
     */
    public void setContractType(ContractType pContractType)
            throws ValidationException, ComponentException {
        // The holder is updated first, so a null type is still stored. A null type only clears the
        // agreement type and keeps the previous _type value, because the method returns before any
        // setTypeI call.
        FWValueHolder.setValue(_contractType, pContractType, this);
        
        if (pContractType == null) {
            _agreementType = "";
            return;
        }
        // Identify contract agreement type using contract type short name.
        String lShortName = pContractType.getShortName();
        // Maps the type short name to the agreement type code and the contract type letter. For
        // example, "NORPITAP" gives agreement type "RA" and type "A". "NOST" gives no agreement
        // type, marks a prepaid template and sets type "T". Every other short name, including
        // null, gives type "S" with an empty agreement type. "NOS" additionally clears the
        // template.
        if ("NORPICIBER".equals(lShortName)
                || "NORPICIBERCH".equals(lShortName)
                || "NORPOCIBER".equals(lShortName)
                || "NORPOCIBERCH".equals(lShortName)) {
            _agreementType = "CA";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NORPITAP".equals(lShortName) || "NORPOTAP".equals(lShortName)) {
            _agreementType = "RA";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOICI".equals(lShortName) || "NOICO".equals(lShortName)) {
            _agreementType = "IC";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOECI".equals(lShortName) || "NOECO".equals(lShortName)) {
            _agreementType = "EC";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOD".equals(lShortName)) {
            _agreementType = "DC";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOSP".equals(lShortName)) {
            _agreementType = "SP";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOCP".equals(lShortName)) {
            _agreementType = "CP";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOMVNO".equals(lShortName)) {
            _agreementType = "MO";
            setTypeI(AGREEMENT_TYPE);
        } else if ("NOST".equals(lShortName)) {
            _agreementType = "";
            setPrepaidContractTemplate(true);
            setTypeI(TEMPLATE_TYPE);
        } else {
            if ("NOS"
                .equals(lShortName)) {
                setTemplate(null);
            }
            _agreementType = "";
            setTypeI(SALES_TYPE);
        }
        
        // The common reference data flag is taken from the type only while the contract is new.
        // Changing the type of a persisted contract keeps its existing flag.
        if (isNew()) {
        	setIsCommonReferenceData(pContractType.isCommonReferenceData());
        }
        
    }

    /**
     * This method returns true if contract is customer contract (type 'C').
     * 
     * @no.complete
     * 
     * @return boolean The value, which shows that the contract is a customer contract.
     * 
     * @see ContractI#isCustomerContract()
     * 
     */
    @Override
    public boolean isCustomerContract() {
        ContractType contractType = getContractType();
        return contractType.isCustomerContractType();
    }

    /**
     * This method returns true if customer contract is agreement contract.
     * 
     * @no.complete
     * 
     * @return boolean The value, which shows that the contract is an agreement contract.
     * 
     */
    @Override
    public boolean isAgreementContract() {
        ContractType contractType = getContractType();
        return contractType.isContractAgreementType();
    }

    /**
     * This method returns true if a customer contract is MVNO agreement contract.
     * @return True if the contract is MVNO agreement.
     */
    public boolean isMVNOAgreementContract() {
        // The MVNO agreement is recognised only by the "NOMVNO" short name, which is the same name
        // that setContractType maps to agreement type "MO".
        return "NOMVNO".equals(getContractType().getShortName());
    }

    /**
     * This method returns true if customer contract is content provider contract.
     * @return True if the contract is a Content Provider contract.
     */
    public boolean isContentProviderContract() {
        ContractType contractType = getContractType();
        return contractType.isContentProviderType();
    }

    public static final String CUSTOMER_TYPE = "C";

    /**
     * Returns Vector of all Domain Objects aggregated by this Domain Object.
     * Returns an empty Vector if Domain Object hasn't any aggregated objects.
     *
     * @return Vector<AbstractDomainObject> - aggregated objects
     */
    @Override
    public Vector<AbstractDomainObject> getAggregatedObjects() {
        // The superclass may return null, so an empty vector is created instead. The composite
        // section is added so that it is processed along with this contract.
        Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
        if (vector == null) {
            vector = new Vector<AbstractDomainObject>(1);
        }
        if (_compositeContractSection != null) {
            vector.add(_compositeContractSection);
        }
        return vector;
    }

    /**
     * Returns BusinessUnitId of this contract.
     * 
     * @return long BusinessUnitId of this contract.
     */
    @Override
    public long getBusinessUnitId() {
        return _businessUnitId;
    }

    /**
     * Returns description of this contract.
     *
     * @no.complete
     * 
     * @return java.lang.String The description of the contract.
     */
    public String getDescription() {
        return _description;
    }


    @Override
    public String getTypeI() {
        return _type;
    }

    /*
     * Returns Composite Contract Section.
     */
    public CompositeContractSection getCompositeContractSection() {
        return _compositeContractSection;
    }

    /**
     * Get the contract holder, which is the owner of this contract.
     *
     * @no.complete
     * 
     * @return OrgNodeI The contract holder of this
     *         contract.
     */
    @Override
    public OrgNodeI getContractHolderI() {
        return (OrgNodeI)FWValueHolder.getValue(_contractHolder);
    }

    /**
     * Get the first contract holder, which is the owner of the contract at creation.
     *
     * @no.complete
     * 
     * @return OrgNodeI - The first contract holder of this
     *         contract at creation time.
     */
    public OrgNodeI getFirstContractHolderI() {
        return (OrgNodeI)FWValueHolder.getValue(_firstContractHolder);
    }

    /*
     * Get all ContractSections of all ContractSectionTypes
     * which contain this CompositeContractSection
     */
    @Override
    public Vector<ContractSectionI> getContractSectionsI()
            throws ComponentException, ValidationException {
        // This throws an unchecked IllegalArgumentException, while the data exchange and invoice
        // getters throw ComponentException for the same missing section. A caller that only
        // catches ComponentException will not catch this one.
        if (_compositeContractSection == null) {
            throw new IllegalArgumentException("Missing _compositeContractSection");
        }
        return _compositeContractSection.getContractSections();
    }

    /**
     * Returns the _creationDate in a CAAS date format -> The timezone specific date.
     * @return <code>int</code> -  the date as an int
     * @see CAASDateConverter#toCAASDate(Timestamp)
     */
    @Override
    public int getCreationDateI() {
        return CAASDateConverter.toCAASDate(_creationDate);
    }

    /**
     * Get the data exchange section of this contract.
     *
     * @no.complete
     * 
     * @return DataExchangeSectionI The data exchange section of this contract,
     *          possibly null.
     * @throws  ComponentException if the composite contract section is missing
     */
    @Override
    public DataExchangeSectionI getDataExchangeSectionI() throws ComponentException {
        if (_compositeContractSection == null) {
            throw new ComponentException(
                "Contract.MissingContractSection",
                new Object[] { "CompositeContractSection" });
        }
        // this can return null data exchange section object
        return _compositeContractSection.getDataExchangeSection();
    }

    /**
     * Returns the id of this contract.
     *
     * @no.complete
     *
     * @return        long - the id of this contract
     *
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * Returns the _modificationDate in a CAAS time format -> The timezone specific time.
     * @return <code>long</code> -  the date as a long
     * @see   CAASTimeConverter#toCAASTime(Timestamp)
     */
    @Override
    public long getModificationDateI() {
        return CAASTimeConverter.toCAASTime(_modificationDate);
    }

    /**
     * Returns the _userOfLastModification.
     * @return String - The User of the last modification of this object
     */
    @Override
    public String getUserOfLastModificationI() {
        return _userOfLastModification;
    }

    @Override
    public long getActivationDateI() {
        return CAASTimeConverter.toCAASTime(_activationDate);
    }

    /**
     * Returns the Active Dn Properties for this contract. 
     * if there is no Dn Properties then empty list will be returned.
     * @return list ContractedDNPropertiesI objects
     * @throws ComponentException in case of error.
     */
    public List<ContractedDNPropertiesI> getActiveDNProperties() throws ComponentException {
        List<ContractedDNPropertiesI> lActiveConDNPropertiesList = new ArrayList<ContractedDNPropertiesI>(5);
        //get ContractedCompositeProduct
        ContractedCompositeProduct lCCP = getContractedCompositeProduct();
        //get all ContractedProductElement
        Vector<ContractedProductElement> lCPEList = lCCP.getContractedProductElements();

        if (!lCPEList.isEmpty()) {
            Iterator<ContractedProductElement> lIterCPE = lCPEList.iterator();
            while (lIterCPE.hasNext()) {
                ContractedProductElement lCPE = lIterCPE.next();
                //get all active Dn properties for a ContractedProductElement 
                Vector<ContractedDNPropertiesI> lActiveContrDNProps = lCPE.getContractedDNPropertiesNoDeactive();
                //only if the CPE has Dn properties
                if (lActiveContrDNProps.size() > 0) {
                    // Properties of all product elements are collected into one list in element
                    // order. No duplicates are removed.
                    lActiveConDNPropertiesList.addAll(lActiveContrDNProps);
                }
            }//while
        }// if

        return lActiveConDNPropertiesList;
    }

    /**
     * Returns the Active Port Properties for this contract. 
     * if there is no Port Properties then empty list will be returned.
     * @return list ContractedPortPropertiesI objects
     * @throws ComponentException in case of error.
     */
    public List<ContractedPortPropertiesI> getActivePortProperties() throws ComponentException {
        List<ContractedPortPropertiesI> lActiveConPortPropertiesList = new ArrayList<ContractedPortPropertiesI>(5);
        //get ContractedCompositeProduct
        ContractedCompositeProduct lCCP = getContractedCompositeProduct();
        //get all ContractedProductElement
        Vector<ContractedProductElement> lCPEList = lCCP.getContractedProductElements();

        if (!lCPEList.isEmpty()) {
            Iterator<ContractedProductElement> lIterCPE = lCPEList.iterator();
            while (lIterCPE.hasNext()) {
                ContractedProductElement lCPE = lIterCPE.next();
                //get all Port properties for a ContractedProductElement
                Vector<ContractedPortPropertiesI> lAllContrPortProps = lCPE.getContractedPortPropertiesI();
                //get ContractedPortPropertiesI with no deactivation date
                for (int i = 0; i < lAllContrPortProps.size(); i++) {
                    ContractedPortPropertiesI lContrPortProp = lAllContrPortProps.get(i);
                    // A port property counts as active when its deactivation date is null by
                    // NullConversion's test. DN properties, by contrast, are filtered by
                    // getContractedDNPropertiesNoDeactive().
                    if (NullConversion.isNull(lContrPortProp.getDeactivationDateI())) {
                        lActiveConPortPropertiesList.add(lContrPortProp);
                    }
                }//for               

            }

        }// if

        return lActiveConPortPropertiesList;
    }



    /**
     * Get the invoice section of this contract.
     *
     * @no.complete
     * 
     * @return InvoiceSectionI The invoice section of this contract
     * @throws  ComponentException
     */
    @Override
    public InvoiceSectionI getInvoiceSectionI() throws ComponentException {
        if (_compositeContractSection == null) {
            throw new ComponentException(
                "Contract.MissingContractSection",
                new Object[] { "CompositeContractSection" });
        }
        return _compositeContractSection.getInvoiceSection();
    }

    /**
     * Get the payment section of this contract.
     *
     * @no.complete
     *
     * @return PaymentSectionI The payment section of this contract
     * @throws ComponentException
     */
    @Override
    public PaymentSectionI getPaymentSectionI() throws ComponentException {
        // This uses the same unchecked exception as getContractSectionsI, not the
        // ComponentException used by getInvoiceSectionI.
        if (_compositeContractSection == null) {
            throw new IllegalArgumentException("Missing _compositeContractSection");
        }
        return _compositeContractSection.getPaymentSection();
    }

    /**
     * Get the product section of this contract.
     *
     * @no.complete
     *
     * @return ProductSectionI The product section of this contract
     * @throws ComponentException
     */
    @Override
    public ProductSectionI getProductSectionI() throws ComponentException {
        if (_compositeContractSection == null) {
            throw new IllegalArgumentException("Missing _compositeContractSection");
        }
        return _compositeContractSection.getProductSection();
    }


    /**
     * Returns the _signingDate in a CAAS date format -> The timezone specific date.
     * @return <code>int</code> -  the date as an int
     * @see CAASDateConverter#toCAASDate(Timestamp)
     */
    @Override
    public int getSigningDateI() {
        return CAASDateConverter.toCAASDate(_signingDate);
    }

    /**
     * Set the BusinessUnitId of this contract to parameter.
     * @param  long BusinessUnitId of this contract to set
     * @throws ComponentException if the business unit cannot be assigned
     */
    public void setBusinessUnitId(long pBusinessUnitId) {
    	// The check runs before the assignment, so a rejected business unit leaves the previous id
    	// in place. The old unit for a reassignment is looked up through getBusinessUnitId(),
    	// which would be wrong if these two lines were swapped. The check's ComponentException
    	// leaves this method without a throws clause, so that exception type is unchecked and
    	// callers are not forced to handle it.
    	checkBusinessUnitAssignment(pBusinessUnitId);
        _businessUnitId = pBusinessUnitId;
    }

    /**
     * Checks if assigning contract to the business unit is possible based on licensing and based on BU first/maintenance
     * dedication. It throws ComponentException if not.
     * 
     * @param pBusinessUnitId - id of new business unit
     */
    private void checkBusinessUnitAssignment(long pBusinessUnitId) {
    	// With the MVNO license present, any business unit is accepted. Without it, a new contract
    	// must go to a first-dedicated unit. An existing contract on a first-dedicated unit may
    	// not move to a unit that is not first-dedicated. Moves away from a unit that is not
    	// first-dedicated are not restricted here.
    	boolean hasMvnoLicense = ContractAdministrator.getInstance().getLicenseUtils().checkLicense(
                LicenseInitializer.LicenseFeature.LHS_BSCS_MVNO_SUPPORT.getName());
    	if (!hasMvnoLicense) {
    		BusinessUnit newBusinessUnit = BusinessUnit.getBusinessUnitById(pBusinessUnitId);
    		if (isNew()) {
        		// new contract assignment
        		if (!newBusinessUnit.isFirstDedicated()) {
        			throw new ComponentException("CMA.CommonDomain.MVNONotSupported");
        		}
    		} else {
        		// existing contract reassignment
    			BusinessUnit oldBusinessUnit = BusinessUnit.getBusinessUnitById(getBusinessUnitId());
    			if (oldBusinessUnit.isFirstDedicated() && !newBusinessUnit.isFirstDedicated()) {
        			throw new ComponentException("CMA.CommonDomain.MVNONotSupported");
    			}
    		}
    	}
	}

	/**
     * Set the description of this contract.
     *
     * @no.complete
     * @param pDescription 
     *
     * @return No return value.
     */
    public void setDescription(String pDescription) {
        _description = pDescription;
    }

    /**
     * Sets the BusinessUnitId to the current business unit of the signed on user.
     * @throws ComponentException if no BusinessUnitId is assigned to the user
     */
    public void setBusinessUnitId() throws ComponentException {
        // The unit comes from the signed-on user, and it goes through the same license and
        // dedication check as an explicit id.
        CMSUserI cmsUser = CMSUser.getCMSUser();
        long lBusinessUnitId = cmsUser.checkCurrentBusinessUnit();
        setBusinessUnitId(lBusinessUnitId);
    }

    /**
     * Set the date that this contract has been signed.
     * @param  int pDate - the date as an int
     */
    @Override
    public void setSigningDateI(int pDate) {
        _signingDate = CAASDateConverter.toDate(pDate);
    }

    @Override
    public void setActivationDateI(long pDate) {
        _activationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    /**
     * Assigns a new contract code, if none is set yet, before insertion.
     * @throws ComponentException if a new code is requested and there are no further numbers available
     */
    @Override
    public void preInsert() throws ComponentException, ValidationException {
        // Passing null keeps any code already set and otherwise draws a new one from
        // "MAX_CO_CODE". This runs before super.preInsert() so that the code exists when the
        // insert is prepared.
        setPublicKey(null);
        super.preInsert();
    }

    /**
     * Returns the publicKey.
     * @return String The publicKey
     */
    @Override
    public String getPublicKey() {
        return _code;
    }

    @Override
    public String getPublicKeyI() {
        return _code;
    }

    /* @param pPubKey the code to use when the contract doesn't have a code yet;
       if null, a new code is generated */
    public void setPublicKey(String pPubKey)
            throws ComponentException {
        // A code, once set, is never replaced, and pPubKey is ignored in that case. Whether _code
        // counts as unset is decided by NullConversion, not by this class.
        if (NullConversion.isNull(_code)) {
            if (!NullConversion.isNull(pPubKey)) {
                _code = pPubKey;
            } else {
                // generate a new contract number
                _code = FWPrimaryKeyFactory.instance().getNewPKeyValueAsString("MAX_CO_CODE");
            }
        }
    }

    /**
     * Set the dependent Contract of this contract.
     * The dependent contract is only set for customer contracts.
     *
     * @param pContractI - Contract to set.
     */
    public void setDependentContract(Contract pContractI) {
        // The value is ignored for contracts that are not customer contracts. The field is
        // transient, so it is not kept when the object is serialized.
        if (isCustomerContract()) {
            _dependentContract = pContractI;
        }
    }

    /**
     * Get the dependent contract of this contract - NULL if there is no such contract
     * or this is not a customer contract.
     *
     * @return Contract - the dependent Contract 
     */
    public Contract getDependentContract() {
        // This returns null for contracts that are not customer contracts, even if a value was
        // stored while the type was still a customer type.
        if (isCustomerContract()) {
            return _dependentContract;
        } else {
            return null;
        }
    }

    public boolean areTasksGenerated() throws ValidationException, ComponentException {
        return getContractTaskHandler().areTaskRegistered();
    }

    /**
     * Returns the value, which shows whether the contract is takeover contract.
     * 
     * @return Takeover contract flag value.
     */
    public boolean isTakeoverContract() {
        return _isTakeoverContract;
    }
    
    /**
     * Sets the value, which show whether the contract is takeover contract.
     * 
     * @param pInd - takeover contract flag value.
     */
    public void setIsTakeoverContract(boolean pInd) {
        _isTakeoverContract = pInd;
    }    

    /**
     * Visitor pattern. Accepts a contract visitor and visits this contract and all other objects.
     * @param pVisitor The visitor
     * @throws ComponentException 
     */
    public void accept(ContractVisitor pVisitor) throws ComponentException, ValidationException {
        // The contract itself is visited first. isDone() is checked only once, right after that
        // visit, so a visitor that finishes later still receives every remaining section. The
        // composite section must be present, because it is dereferenced before the isDone() check.
        pVisitor.visitContract(this);

        // visit product section and sections in it
        ProductSection vProductSection = _compositeContractSection.getProductSection();
        if (pVisitor.isDone()) {
            return;
        }
        if (vProductSection != null) {
            // The contracted composite product is visited before the product section, and only
            // when the contract type uses that section and subsection pair.
            if (getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product")) {
	            ContractedCustomerProduct contractedCustomerProduct = vProductSection.getContractedCompositeProduct();
	            contractedCustomerProduct.accept(pVisitor);
            }
            vProductSection.accept(pVisitor);
        }

        // visit customization section and sections in it
        CustomizationSection customizationSection = _compositeContractSection.getCustomizationSection();
        if (customizationSection != null) {
            customizationSection.accept(pVisitor);
        }

        // visit data exchange section and sections in it
        DataExchangeSection dataExchangeSection = _compositeContractSection.getDataExchangeSection();
        if (dataExchangeSection != null) {
            dataExchangeSection.accept(pVisitor);
        }

        // visit general contract section and sections in it
        GeneralContractSection generalContractSection = _compositeContractSection.getGeneralContractSection();
        if (generalContractSection != null) {
            generalContractSection.accept(pVisitor);
        }

        // visit invoice section and sections in it
        InvoiceSection invoiceSection = _compositeContractSection.getInvoiceSection();
        if (invoiceSection != null) {
            invoiceSection.accept(pVisitor);
        }

        // visit payment section and sections in it
        PaymentSection paymentSection = _compositeContractSection.getPaymentSection();
        if (paymentSection != null) {
            paymentSection.accept(pVisitor);
        }
    }

    /**
     * Method to verify whether contract has services assigned.
     * Note: Should be used only for non agreement contracts<br>
     */
    @Override
    public boolean areServicesAssignedI() {

        if (isAgreementContract()) {
            return false;
        }
        // Only "Y" or "y" count as assigned; any other value, including an unset one, means no
        // services. Agreement contracts always report false.
        return "Y".equals(_servicesAssigned) || "y".equals(_servicesAssigned);
    }

	/**
	 * Validates the transition to the new state and appends a new contract status
	 * (pending if the contract type supports GMD, current otherwise).
	 */
	public List<ContractedProductElementI> changeStatus(	int pNewState, 
												ReasonI pReason,
												long pValidFromDate,
												KeyValueI[] pProperties,
												Instance pInstance, 
												Timestamp pEffectiveDate,
												String pRequestCode
										)	throws ComponentException, ValidationException {
		// Current and pending status are loaded together on first use, so a null _currentStatus
		// also means _pendingStatus has not been read yet.
		if (_currentStatus == null)
			retrieveCurrentAndPendingStatus ();

		// Only one pending status may exist at a time. For GMD contract types this also blocks a
		// second changeStatus on the same contract until the pending one is resolved.
		if (_pendingStatus != null)
			throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");

		ContractStatus currentStatus = _currentStatus;
		if (!currentStatus.isFollowStateI(pNewState))
			throw new ValidationException("Contract.InvalidState");

		// A contract on trial cannot go straight to state 3 (suspended).
		if (pNewState == 3){
			if(isOnTrialI())
				throw new ValidationException("Contract.InvalidState", new Object[]{"OnTrial->Suspended"});
		}			

		int vOldState = currentStatus.getStateI();

		// Any transition out of state 1 marks the contract as validated, including a failed
		// attempt that throws further down.
		if (vOldState == ContractStatusI.Onhold && pNewState != ContractStatusI.Onhold)
		    setNotValidatedI(false); //The contract has now been validated
		
		// For new -> active, a supplied effective date overwrites the valid-from date of the
		// status being left, not of the one created below.
		if(pNewState == ContractStatusI.Active && vOldState ==ContractStatusI.Onhold){ //for movement from new to active
		    //check if main contract is pending or not.
		    
			if(!NullConversion.isNull(pEffectiveDate)) //If effective date is supplied
		    {
		        ((ContractStatus)getCurrentStatusI()).setValidFromDate(pEffectiveDate.getTime()); //update the valid from date
		    }

			// A related (AL) contract can only be activated while its main contract is active and
			// has no pending requests.
			if (isALContractI())
			{
			    Contract mainContract= (Contract) getCompositeContractSection().getGeneralContractSection().getMainContract();
			    if (mainContract.getCurrentStatusI().getStateI()!=ContractStatusI.Active)
			        throw new ValidationException("Contract.MainContractIsNotActive", new Object[]{Long.valueOf(mainContract.getIDI()), mainContract.getPublicKeyI()});
			    
			    if (mainContract.hasPendingContractRequests())
			        throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");
			}
		}
		
		if (isMainContractI())
		{
			List<ContractI> childList = getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
			Iterator<ContractI> childIter = childList.iterator();

			// Children are checked only when the main contract actually enters state 3. Repeating
			// the current state skips the check. Each child must already be suspended or
			// deactivated and have no pending requests.
			if (pNewState == ContractStatusI.Suspended && vOldState != ContractStatusI.Suspended)
			{
				while (childIter.hasNext())
				{
				    Contract child = (Contract) childIter.next();
				    
					if ((child.getCurrentStatusI().getStateI() != ContractStatusI.Suspended) && (child.getCurrentStatusI().getStateI() != ContractStatusI.Deactive) )
								throw new ValidationException("CMS.Contract.RelatedContracts.ChildContractIsNeitherSuspendedNorDeactivated", new Object[]{getPublicKey(), child.getPublicKey()});

					if (child.hasPendingContractRequests())
						throw new ValidationException("Contract.NoStatusChangeWithPendingStatus");
				}
			}
			else if(pNewState == ContractStatusI.Deactive && vOldState != ContractStatusI.Deactive)
			{
		       // Deactivating a main contract requires every related contract to be deactivated
		       // (4) already.
		       while (childIter.hasNext())
		        {
		            Contract child = (Contract) childIter.next();
		            if(child.getCurrentStatusI().getStateI() != ContractStatusI.Deactive){
				    throw new ValidationException("CMS.Contract.RelatedContracts.ChildContractIsNotDeactivated",new Object[]{getPublicKey(),child.getPublicKeyI()});
				    }
				    if(child.hasPendingContractRequests()){
				        throw new ValidationException("CMS.Contract.NoStatusChangeWithPendingStatus");
				    }
		        }
			}
		}
		
		// The new status starts as a copy of the old state, and changeStateI then moves it to
		// pNewState. It is appended to the status list before its ID is assigned.
		ContractStatus pendingStatus = (ContractStatus)AbstractFactory.createObject(ContractStatus.class);
        Vector<ContractStatus> vContractStati = getContractStati();
        vContractStati.add(pendingStatus);
        setContractStati(vContractStati);  
        pendingStatus.setID(getNextContractStatusSeqNo());
        pendingStatus.setState (vOldState);
        pendingStatus.setContract (this);
        pendingStatus.changeStateI(pReason,pNewState);
        // With GMD the new status stays pending and _currentStatus keeps the old one. Otherwise it
        // becomes current immediately.
        if (getContractType().isGmdSupported ())
        {
            pendingStatus.setIsPendingI(true);
            _pendingStatus = pendingStatus;
        }
		else
		    _currentStatus = pendingStatus;

		// If the valid-from date falls on today's server date, the current server time is used
		// instead of the given time of day. For any other day the given timestamp is kept
		// unchanged.
		int vDate = CAASDateConverter.toCAASDate(pValidFromDate);

		long vTime;
		if (vDate != ServerTime.getCurrentDateAsInt())
			vTime = pValidFromDate;
		else
			vTime = ServerTime.getCurrentTimeAsLong();

		pendingStatus.setValidFromDate(vTime);
		
		
		// Contracted product elements are only processed for contract types using the composite
		// product subsection. All others return an empty list.
		if (getContractType().isSectionSubsectionUsed(
	            "Product Section", "Contracted composite product")){

				ChangeContractStatusVisitor lCreateChangeContractStatusVisitor = 
						VisitorFactory.getInstance().createChangeContractStatusVisitor(
	                    this, pNewState, vDate, pProperties, pReason.getIDI());
				accept(lCreateChangeContractStatusVisitor);
				return lCreateChangeContractStatusVisitor.getAddedContractedProductElements();
		}
		else{
			return Collections.emptyList();
		}

	}

	/**
	 * Checks the requested state transition, changes the status of this contract
	 * (and of its main/related contracts where needed) and registers the
	 * corresponding provisioning action.
	 */
	@Override
	public List<ContractedProductElementI> changeStatusI(
			int pNewState, 
			ReasonI pReason, 
			long pValidFromDate, 
			KeyValueI[] pProperties, 
			Instance pInstance, 
			Timestamp pEffectiveDate, 
			String pRequestCode) throws ComponentException, ValidationException {
		ContractStatusI currentStatus = getCurrentStatusI();
		int vOldState = currentStatus.getStateI();
		// Permission is checked before any other validation or change.
		checkPermissionForTransition(vOldState, pNewState);

		ContractAdministrator administrator = ContractAdministrator.getInstance();
		
		// A non-GMD AL contract being deactivated is unlinked from its main contract here, before
		// any of the checks below can still reject the change.
		if (isALContractI() && pNewState==ContractStatusI.Deactive && !this.getContractType().isGmdSupported()){
			//remove link with parent contract
			Contract mainContract = (Contract) getCompositeContractSection().getGeneralContractSection().getMainContract();
			mainContract.getCompositeContractSection().getGeneralContractSection().removeRelatedContract(this);
			
		}
		/*
		 * Check if open requests are attached to the contract.
		 */
		if (vOldState==ContractStatusI.Active && (pNewState == ContractStatusI.Suspended || pNewState == ContractStatusI.Deactive)){
			ContractAdministrator.getInstance().checkContractPendingRequests(this);
		}
		if ((pNewState == ContractStatusI.Deactive) && hasPendingBARequest()){
			throw new ValidationException("Contract.PendingBARequestOnConDeactivation",new Object[]{Long.valueOf(this.getIDI())});
		}
		//check service packages assigned to the account as shared node before deactivation
		if(pNewState == ContractStatusI.Deactive){
			checkSharedAccountPackageAssignmentsForContractDeactivation();
		}
		
		// A null valid-from date means "now". A date earlier than ServerTime.getCurrentDate() is
		// rejected.
		long vDate = pValidFromDate;
		if (NullConversion.isNull(pValidFromDate))
			vDate = ServerTime.getCurrentTimeAsLong();
		else if (vDate < ServerTime.getCurrentDate().getTime())
			//back-dated status changes are not allowed.
			throw new ValidationException("Contract.InvalidDate");
		
		// An active VPN subscriber contract with VPN members cannot be suspended or deactivated.
		// The member lists are capped by the ContractSettings limits. The message reads like
		// "external : 11,12 internal : 30".
		if (vOldState==ContractStatusI.Active && (pNewState == ContractStatusI.Deactive || pNewState == ContractStatusI.Suspended) && isVPNSubscriberContractI()) //is active and going to be deactivated or suspended//
		{
			List<Long> vExtMembers = administrator.//
					getVPNExternalMemberIds( //
							this.getVPNOwnershipI(), //
							this, //
							ContractSettings.MAXEXTERNALCONTRACTSINVPNERROMESSAGE //
					);
			List<Long> vIntMembers = administrator.//
							getVPNInternalMemberIds( //
									this.getVPNOwnershipI(), //
									this, //
									ContractSettings.MAXINTERNALCONTRACTSINVPNERROMESSAGE //
							);
			StringBuilder coIds = new StringBuilder();
			if(vExtMembers.size() > 0)
				coIds.append("external : ");
			for (int i = 0; i < vExtMembers.size(); i++) {
				Long value = vExtMembers.get(i);
				if (i > 0)
					coIds.append(",");
				coIds.append(value.longValue());
			}
			if(vIntMembers.size() > 0)
				coIds.append(" internal : ");
			for (int i = 0; i < vIntMembers.size(); i++) {
				Long value = vIntMembers.get(i);
				if (i > 0)
					coIds.append(",");
				coIds.append(value.longValue());
			}
			if (coIds.length() > 0)
				throw new ValidationException("CMS.Contract.VPNHasMembers",new Object[]{coIds.toString()});
		}
		//a vpn user contract can only be activated if a subscriber contract of each of its vpns is active
		if ((pNewState == ContractStatusI.Active) && (isVPNUserContractI()))	{
			Vector<VirtualPrivateNetworkI> vVPNMemberships = getVPNMembershipsI();
			Iterator<VirtualPrivateNetworkI> vIter = vVPNMemberships.iterator();
			while(vIter.hasNext()){
				VirtualPrivateNetworkI vVPN = vIter.next();
				//get associated agreement contacts:
				boolean bActiveVPNOwnerContract=false;
				ContractI[] aVPNSubsContract = administrator.getVPNAgreementsI(vVPN);
				Contract lCustomerContract = null;
				if (aVPNSubsContract.length <= 0) {
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive",new Object[]{Long.valueOf(vVPN.getIDI()),vVPN.getNameI()});
				}
				for (int i= 0; i < aVPNSubsContract.length; i++) {
					lCustomerContract = (Contract) aVPNSubsContract[i];
					//uncommitted changes of the subscriber contract are discarded
					if(lCustomerContract.hasPendingRequests()){
						//after refresh Instance, all the current object should be considered to be 'not exists'( i.e lCustomerContract)
						lCustomerContract.refreshObject();
						//therefore, the new object that already has the modification will be retrieved from the parameter
						AbstractDomainObject lClone = lCustomerContract.getInstanceForUpdate();
						//then the modified object is reverted
						TransactionContext.getCurrent().getUnitOfWork().revertObject(lClone);
					}
					if(lCustomerContract.getCurrentStatusI().getStateI() == ContractStatusI.Active){
						bActiveVPNOwnerContract = true;
						break;
					}
				}
				if (bActiveVPNOwnerContract == false)
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive",new Object[]{Long.valueOf(vVPN.getIDI()),vVPN.getNameI()});
			}
		}
		// Zero means no parent request. On activation it becomes the ID of a pending deactivation
		// task found by the visitor.
		long vParentRequest = 0;
		
		if (pNewState == ContractStatusI.Active) { //contract activation//
			
			//check not activating a parent contract with pending removal contracts.
			CheckContractActivationVisitor vVisitor = new CheckContractActivationVisitor();
			accept(vVisitor);
			TaskI vTask = vVisitor.getFoundPendingDeactivationRequest();
			if (vTask != null)
				vParentRequest = vTask.getIDI();
		}
		
		if (pNewState == ContractStatusI.Active && vOldState == ContractStatusI.Onhold//
				&& getContractType().isSectionSubsectionUsed(
	            "Product Section", "Contracted composite product")) {
			// Ensure the composite product is available at the status change date.
			CompositeProductI cp = (CompositeProductI) getContractedCompositeProductI().getProductI();
			CompositeProductAvailabilityPeriodI period = administrator.//
					getProductAdministrator().//
					getCurrentCompositeProductAvailabilityPeriodI(cp);

			if (period != null) {
				int lStatusChangeDate = CAASDateConverter.toCAASDate(vDate);
				int lAvailableFromI = period.getAvailableFromI();
				int lAvailableToI = period.getAvailableToI();
				// A bound equal to Integer.MIN_VALUE is open and is not checked. Both bounds are
				// compared as CAAS day numbers of the status change date.
				if ((lAvailableFromI != Integer.MIN_VALUE && lAvailableFromI > lStatusChangeDate)//
						|| (lAvailableToI != Integer.MIN_VALUE && lAvailableToI < lStatusChangeDate)) {

					long cpId = cp.getIDI();
					Date availDateFrom = CAASDateConverter.toDate(lAvailableFromI);
					Date availDateTo = CAASDateConverter.toDate(lAvailableToI);
					Date compareDate = CAASDateConverter.toDate(lStatusChangeDate);
					String sAvailDateFrom = availDateFrom.toString();
					String sAvailDateTo = availDateTo.toString();

					throw new ValidationException("Contract.ActionValidFromDateDoesNotMatchWithAvailabilityOfCompositeProduct", //
							new Object[] { sAvailDateFrom + "->" + sAvailDateTo, Long.valueOf(cpId), compareDate });
				}
			}
		}
		// Handle main/related contract cascading.
		List<ContractedProductElementI> lAdditinalContractedServices;
		// Because && binds tighter than ||, this means: a main contract being deactivated, or a
		// related contract being suspended or resumed from suspension. In these cases the whole
		// group changes together.
		if ((pNewState == ContractStatusI.Deactive && isMainContractI())//
				|| ((pNewState == ContractStatusI.Suspended// 
						|| pNewState == ContractStatusI.Active && vOldState == ContractStatusI.Suspended) && isRelatedContract())) {
			
			Contract mainContract;
			Vector<ContractI> relatedContracts;
			if (isMainContractI()) {
				mainContract = this;
				relatedContracts = getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
			} else {
				mainContract = (Contract) getCompositeContractSection().getGeneralContractSection().getMainContract();
				relatedContracts = mainContract.getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
			}

			//change the status of the related contracts and check status first
			for (Iterator<ContractI> iter = relatedContracts.iterator(); iter.hasNext();){
				Contract current = (Contract) iter.next();
				// New contracts (state 1) and contracts already in the target state are left
				// alone.
				if (current.getCurrentStatusI().getStateI() != ContractStatusI.Onhold && current.getCurrentStatusI().getStateI() != pNewState) {
					current.changeStatus(pNewState, pReason, vDate, pProperties, pInstance, pEffectiveDate, pRequestCode);
				}
			}

			// Only the main contract's added elements are returned. Those of the related contracts
			// are dropped.
			lAdditinalContractedServices = mainContract.changeStatus(//
					pNewState, //
					pReason, //
					vDate, //
					pProperties, //
					pInstance, //
					pEffectiveDate, 
					pRequestCode);

		} else {
			lAdditinalContractedServices = changeStatus(//
								pNewState, //
								pReason, //
								vDate, //
								pProperties, //
								pInstance, //
								pEffectiveDate, 
								pRequestCode);//
		}
		
		// Create the main task and send GMD calls
		if (pNewState == ContractStatusI.Active) { //contract activation//
			ContractedResourcesPropertiesI crp = null;
			// currentStatus still refers to the status read before the change, so its state equals
			// vOldState.
			if (currentStatus.getStateI() != ContractStatusI.Onhold) {
				ContractedCompositeProductI ccp = getContractedCompositeProductI();
				Vector<ContractedResourcesPropertiesI> lConResourcesProperties = ccp.getContractedResourcesPropertiesI();
				if (!lConResourcesProperties.isEmpty()){
					crp = lConResourcesProperties.get(0);
				}
			}
			
			short vPriority = ContractAdministrator.getInstance().//
					getCommonDomainAdministrator().//
					getUserPriorityI(GMDActionI.ActivateSubscription);

			// Reactivation is registered only when leaving a non-new state with at least one
			// resources-properties entry. Otherwise an activation is registered, flagged "S" for
			// IN contracts and "U" for all others.
			if (currentStatus.getStateI() != ContractStatusI.Onhold && crp != null){
				getContractTaskHandler().registerAction(//
						ContractSettings.CONTRACT_REACTIVATION, //
						new AbstractDomainObjectI[]{this}, //
						vDate, //
						vPriority, //
                        TaskTypeI.Provisioning,
                        null, //no parent task
						null, //taskDetails
						vParentRequest,
						pInstance,pEffectiveDate, 
						pRequestCode);
			} 
			else if(this.isINContract())
			{
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_ACTIVATION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					"S",pInstance,pEffectiveDate, 
					pRequestCode);
				
			}
			else {
				getContractTaskHandler().registerAction( //
						ContractSettings.CONTRACT_ACTIVATION, //
						new AbstractDomainObjectI[]{this}, //
						vDate, //
						vPriority, //
                        TaskTypeI.Provisioning,
                        null, //no parent task
						null, //taskDetails
						vParentRequest,
						"U",pInstance,pEffectiveDate, 
						pRequestCode);
			}
			
			// Only resuming from suspension raises the reactivation event.
			if (currentStatus.getStateI() == ContractStatusI.Suspended){
				EventHandler.getInstance().activateEvent(this, "Reactivation of a contract");
			}

		} else if (pNewState == ContractStatusI.Deactive) { //contract deactivation//
			short vPriority = ContractAdministrator.getInstance().//
					getCommonDomainAdministrator().//
					getUserPriorityI(GMDActionI.DeactivateSubscription);
			
			// Deactivating a suspended contract registers a transition action instead of a plain
			// deactivation.
			if (currentStatus.getStateI() == ContractStatusI.Suspended){
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_TRANSITION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate,
					pRequestCode);
			} else {
				getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_DEACTIVATION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate
					, pRequestCode);
			}
		} else if (pNewState == ContractStatusI.Suspended) { //contract suspension//
			
			// Suspension uses the DeactivateSubscription priority.
			short vPriority = ContractAdministrator.getInstance().//
			getCommonDomainAdministrator().//
			getUserPriorityI(GMDActionI.DeactivateSubscription);
			// The result of this call is not used.
			getContractedCompositeProductI();
			
			getContractTaskHandler().registerAction( //
					ContractSettings.CONTRACT_SUSPENSION, //
					new AbstractDomainObjectI[]{this}, //
					vDate, //
					vPriority, //
                    TaskTypeI.Provisioning,
                    null, //no parent task
					null, //taskDetails
					vParentRequest,
					pInstance,pEffectiveDate
					, pRequestCode);
			
			EventHandler.getInstance().activateEvent(this, "Temporary deactivation of a contract");
		}
		
		// Resuming from suspension reconfigures the PAM schedule. Any other transition except
		// suspension and deactivation reconfigures the PAM class.
		if(pNewState == ContractStatusI.Active && vOldState==ContractStatusI.Suspended ){
		    configurePamScheduleForBillCycleChange(true,false,this);
		}else if(pNewState != ContractStatusI.Suspended && pNewState !=ContractStatusI.Deactive){
		    configurePamClass(pInstance,pEffectiveDate,pRequestCode,null, false, false);
		}
		
		return lAdditinalContractedServices;
	}

	/**
	 * Checks that the contract agrees with its holder's state and with the sections its contract
	 * type uses.
	 */
	protected void checkConsistency() throws ComponentException, ValidationException {
		// "NOST" contracts additionally need an active holder (2), a technology and a passing
		// template consistency check.
		if ("NOST".equals(getContractType().getShortName())){
			int vCustomerState = getContractHolderI().getStatusI().getStateI();
			
			if (vCustomerState != OrgNodeStatusI.Active)
				throw new ValidationException(
						"CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
			
			TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
			if (vTechnology == null)
				throw new ValidationException("Contract.MissingTechnology");

			ContractTemplateConsistencyVisitor lVisitor = VisitorFactory.getInstance()
					.createContractTemplateConsistencyVisitor();
			accept(lVisitor);
			lVisitor.finishConsistencyCheck(); 
		}
		
		int vState = getCurrentStatusI().getStateI();
		int vCustomerState = getContractHolderI().getStatusI().getStateI();

		// A pending activation needs the holder to be in state 2.
		if (vCustomerState != OrgNodeStatusI.Active
				&& getPendingStatusI() != null
				&& getPendingStatusI().getStateI() == ContractStatusI.Active){
			
			throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
		}
		
		// Holder and contract states are accepted when the contract is suspended or deactivated,
		// or the holder is in state 2 or 3. Every other combination is rejected.
		if (vState != ContractStatusI.Deactive
			&& vCustomerState != OrgNodeStatusI.Active
			&& vState != ContractStatusI.Suspended
			&& vCustomerState != OrgNodeStatusI.Suspended)
			
		       throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
		
		
		ContractType contractType = getContractType();

		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Technology")){
		    
			TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
			if (vTechnology == null)
				throw new ValidationException("Contract.MissingTechnology");
		}

		// An alternative pricing scheme and a current BOP package version cannot coexist. This
		// case throws ComponentException, not ValidationException.
		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Alternate tariff")//
				&& getContractedCompositeProductI().
						getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme) != null
				&& getCurrentBOPPackageVersion()!=null){
			throw new ComponentException("Contract.ConsistencyCheckFailed.AlternateRatePlanAndBOPNotAllowed");
		}

		if (contractType.isSectionSubsectionUsed(
                "Product Section",
                "Contracted composite product")){
			

			/*
			 * The consistency visitors are run for all contracts except level contracts.
			 */
			if (!isLevelContractI()) {
				if (contractType.isContractAgreementType()) {
					AgreementContractConsistencyVisitor lVisitor = VisitorFactory.getInstance()
							.createAgreementContractConsistencyVisitor();
					accept(lVisitor);
					lVisitor.finishConsistencyCheck();
				} else {
					ContractConsistencyVisitor lVisitor = VisitorFactory.getInstance()
							.createContractConsistencyVisitor();
					accept(lVisitor);
					lVisitor.finishConsistencyCheck();
				}
			}
			
			OrgNodeI holderI = this.getContractHolderI();
			// A holder not allowed to have contracts may only carry product elements of service
			// subtype 'L'.
			if (!holderI.areContractsAllowedI()) {
				ContractedCompositeProduct vConProduct =
					getContractedCompositeProduct();
				Iterator<ContractedProductElement> lIter = vConProduct.getContractedProductElements().iterator();
				while (lIter.hasNext()) {
					ContractedProductElementI cpElementI = lIter.next();
					if(cpElementI.getServiceSubtypeI()!=NetworkServiceI.FREE_UNIT_TYPE_POFUL)
						 throw new ValidationException("Contract.OrgNodeNotAllowedToHaveContracts");
				}
			}
		}
	}

	




    /**
     * Technology, flavour and network validation run for every contract. A contract that is
     * neither a customer nor an agreement contract gets only these three checks.
     */
    @Override
    public void checkConsistencyI() throws ComponentException, ValidationException 
{
        ContractedCompositeProduct vProduct =
            getContractedCompositeProduct();
 
        vProduct.validateTechnology();
 
        vProduct.validateTechnologyFlavour();
 
        vProduct.validateNetwork();
 
        if (isCustomerContract()){
            checkConsistency();
        } else if (isAgreementContract()){
            checkAgreementConsistency();
        }
    }

    protected boolean isRelatedContract() {
        return "R".equals(_relationType);
    }

    /**
     * Throws ValidationException if the contract and holder states are incompatible, or if no
     * technology is set.
     */
    protected void checkAgreementConsistency() throws ComponentException, ValidationException {
        // check compatibility of states of contract and contract holder
        int vState = getCurrentStatusI().getStateI();
        int vCustomerState = getContractHolderI().getStatusI().getStateI();
        // The check fails only when both values differ from what is expected. A contract in state
        // 4 passes whatever the holder's state is, and a holder in state 2 passes with any
        // contract state.
        if (vState != ContractStatusI.Deactive && vCustomerState != OrgNodeStatusI.Active) {
            throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
        }

        // check incompleteness of agreement contract
        TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
        if (vTechnology == null) {
            throw new ValidationException("Contract.MissingTechnology");
        }
    }

    protected void cleanTransientReferences() {
        // clean up frequently accessed contract elements
        _currentStatus = null;
        _pendingStatus = null;

        // delegate
        getContractedCompositeProduct().cleanTransientReferences();
    }

    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // The superclass aggregates are created before the composite contract section.
        super.createAggregatedObjects();

        _compositeContractSection = createCompositeContractSection();
    }

    /**
     * The section must exist, either created by createAggregatedObjects or loaded, before the
     * parent link can be set.
     */
    public void initAggregationRelationship() {
        _compositeContractSection.setAggregatingParent(this);
    }

    protected CompositeContractSection createCompositeContractSection() throws ComponentException {
        return (CompositeContractSection) AbstractFactory.createAggregatedObject(this, CompositeContractSection.class);
    }

    protected void delete(KeyValueI... pProperties) throws ComponentException, ValidationException {
        // delete contracted composite product
        ContractedCompositeProduct vConProduct = getContractedCompositeProduct();
        // The contracted composite product is deleted first, then each contract section, then both
        // PAM scheme lists.
        vConProduct.delete(pProperties);

        // invokes delete of subordinated classes
        CompositeContractSection compContrSection = getCompositeContractSection();

        // delete subordinated classes
        compContrSection.getGeneralContractSection().delete(pProperties);
        compContrSection.getProductSection().delete(pProperties);
        compContrSection.getInvoiceSection().delete(pProperties);
        compContrSection.getDataExchangeSection().delete(pProperties);
        compContrSection.getPaymentSection().delete(pProperties);
        compContrSection.getCustomizationSection().delete(pProperties);

        //delete contractPamSchemes
        List<ContractPamScheme> pamSchemes = getPamSchemes();
        for (ContractPamScheme scheme : pamSchemes) {
            scheme.delete();
        }
        List<ContractPamScheme> pamSchemesFree = getPamSchemesFree();
        for (ContractPamScheme scheme : pamSchemesFree) {
            scheme.delete();
        }

        // register contract deletion event
        long timestamp = ServerTime.getCurrentTimeAsLong();
        AbstractDomainObjectI[] objects = new AbstractDomainObjectI[]{this};
        // The deletion event carries type 1011, the server time and this contract as its only
        // object. It is registered before the status, messages, relation and locks are removed.
        PluginEvent cmsEvent = new PluginEvent(PluginEvent.CONTRACT_DELETION, timestamp, objects);
        PluginAdministrator.getInstance().registerCMSEvent(cmsEvent);

        // delete current status
        getCurrentStatusI().delete();

        // delete business partner event messages
        Vector<BusinessPartnerEventMessageI> vTicklers = getBusinessPartnerEventMessages();
        Iterator<BusinessPartnerEventMessageI> vIter = vTicklers.iterator();
        AbstractDomainObjectI vADO = null;
        while (vIter.hasNext()) {
            vADO = vIter.next();
            // Messages read by query are deleted through their update instance, not the queried
            // object.
            vADO.getInstanceForUpdate().delete();
        }

        // delete contract relation
        if (getContractType().isSectionSubsectionUsed(
                "General Contract Section", "Contract relation")) {
            GeneralContractSection generalContractSection =
                    getCompositeContractSection().getGeneralContractSection();
            ContractRelation cRel = generalContractSection.getMainContractRelation();
            if (cRel != null) {
                ContractI mainContractI = cRel.getMainContract();
                Contract mainContract = (Contract) mainContractI;
                // The related contract is removed from the main contract's list before the
                // relation itself is deleted.
                mainContract.getCompositeContractSection()
                        .getGeneralContractSection().removeRelatedContract(this);
                // The relation may already be an update clone. Only a plain instance is swapped
                // for its update instance before deleting.
                if (!cRel.isCloneForUpdate()) {
                    vADO = cRel.getInstanceForUpdate();
                } else {
                    vADO = cRel;
                }
                vADO.delete();
            }
        }

        // remove reference to this contract from its ported requests
        // keep ported requests for later reference
        Vector<PortingRequest> requests = getPortingRequests();
        Iterator<PortingRequest> iterator = requests.iterator();
        PortingRequest portingRequest = null;
        while (iterator.hasNext()) {
            portingRequest = iterator.next();
            if (!portingRequest.isCloneForUpdate()) {
                portingRequest = (PortingRequest) portingRequest.getInstanceForUpdate();
            }
            portingRequest.setContract(null);
            // remove reference to this contract from its ported requests history
            // keep porting request histories for later reference
            HistoricalPortingRequest portingRequestHistory = null;
            List<HistoricalPortingRequest> historyList = portingRequest.getHistoricalPortingRequests();
            int lSize;
            if (!historyList.isEmpty()) {
                lSize = historyList.size();
                for (int i = 0; i < lSize; i++) {
                    portingRequestHistory = historyList.get(i);
                    if (!portingRequestHistory.isCloneForUpdate()) {
                        portingRequestHistory = (HistoricalPortingRequest) portingRequestHistory.getInstanceForUpdate();
                    }
                    // Porting request histories are kept. Long.MIN_VALUE is written in place of
                    // this contract's id so the history no longer points at the deleted contract.
                    portingRequestHistory.setContractIdI(Long.MIN_VALUE);
                }
            }
        }

        removeLocks();

        // The current status was deleted above. The cached status fields are cleared last so that
        // later access does not return the deleted objects.
        cleanTransientReferences();
    }

    /**
     * Either lock may be absent. Null means there is nothing to delete.
     */
    protected void removeLocks() {
        // delete billing lock
        BillingContractLock billingLock = getBillingLock();
        if (billingLock != null) {
            billingLock.delete();
        }
        // delete rerating lock
        ReratingContractLock reratingLock = getReratingLock();
        if (reratingLock != null) {
            reratingLock.delete();
        }
    }

    public Vector<BusinessPartnerEventMessageI> getBusinessPartnerEventMessages() throws ComponentException {
        ExpressionBuilder vExpressionBuilder = new ExpressionBuilder();
        // Messages are read fresh by the ContractID attribute on every call, so the result
        // reflects the database rather than a cached list.
        Expression vExpression = vExpressionBuilder.get("ContractID").equal(getIDI());
        return AbstractFactory.readQueryObjects(BusinessPartnerEventMessage.class, vExpression);
    }

    /**
     * CMS API
     *
     * @return The ContractedCompositeProduct assigned to the contract.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractedCompositeProductI getContractedCompositeProductI() throws ComponentException, ValidationException {
        ProductSectionI vProductSection = getProductSectionI();
        ProductSection lProductSection = (ProductSection) vProductSection;
        return lProductSection.getContractedCompositeProduct();
    }

    /**
     * @return The ContractedCompositeProduct assigned to the contract.
     * @throws ComponentException ValidationException
     */
    public ContractedCompositeProduct getContractedCompositeProduct()
            throws ComponentException, ValidationException {
        ProductSectionI vProductSection = getProductSectionI();
        ProductSection lProductSection = (ProductSection) vProductSection;
        return lProductSection.getContractedCompositeProduct();
    }

    /**
     * Returns all contract states.
     */
    public Vector<ContractStatus> getContractStati() {
        //-begin-DO NOT CHANGE THIS IN CASE YOU WANT VALUEHOLDER!!!
        return (Vector) FWValueHolder.getValue(_contractStati);
        //-end-DO NOT CHANGE THIS IN CASE YOU WANT VALUEHOLDER!!!
    }

    /**
     * CMS API
     * This method returns the current status of the contract.
     *
     * @return A contract status object.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractStatusI getCurrentStatusI() throws ComponentException, ValidationException {
        // if the current status contains no state, then
        // retrieve the current and the pending status
        if (_currentStatus == null) {
            // The current and pending status are filled together by one retrieval and cached in
            // transient fields. cleanTransientReferences resets both, so the next access reads
            // them again.
            retrieveCurrentAndPendingStatus();
        }
        return _currentStatus;
    }

    @Override
    public String getExternalContractReferenceNoI() {
        // Agreement contracts have no external reference number and always get null.
        if (isAgreementContract())
            return null;
        return _externalContractReferenceNo;
    }

    @Override
    public Vector getHistoryI() {
        // Always returns null. The status history is available through getHistoryOfI.
        return null;
    }

    public final ContractTaskHandler getContractTaskHandler()
            throws ComponentException, ValidationException {
        // The handler is transient and is never set by this class. Calling this before it has been
        // assigned throws ComponentException.
        if (_contractTaskHandler == null) {
            throw new ComponentException("Contract.MissingContractTaskHandler");
        }
        return _contractTaskHandler;
    }

    @Override
    public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(Class<T> pClassname)
            throws ComponentException {
        // Only ContractStatus history is supported. Any other class, including null, throws
        // ComponentException.
        if (!ContractStatus.class.equals(pClassname)) {
            throw new ComponentException("CommonDomain.Parameter.IsNull",
                    new Object[]{"Invalid classname"});
        }
        // The status vector is returned through an unchecked cast.
        return (List<T>) (List) getContractStati();
    }

    @Override
    public String getIdOfContractRepresentativeI() {
        if (isAgreementContract()) return null;
        return _idOfContractRepresentative;
    }

    @Override
    public String getNameOfContractRepresentativeI() {
        if (isAgreementContract()) return null;
        return _nameOfContractRepresentative;
    }

    /**
     * @return A contract status object if a pending status exists. Otherwise null is returned.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractStatusI getPendingStatusI() throws ComponentException, ValidationException {
        // if neither the current nor the pending status contain a state, then
        // retrieve the current and the pending status
        if (_pendingStatus == null && _currentStatus == null) {
            retrieveCurrentAndPendingStatus();
        }
        return _pendingStatus;
    }

    @Override
    public Vector<VirtualPrivateNetworkI> getVPNMembershipsI()
            throws ComponentException, ValidationException {
        // Agreement contracts get null here, not an empty vector.
        if (isAgreementContract()) return null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        // list of VPNs to return
        Vector<VirtualPrivateNetworkI> vResult = new Vector<VirtualPrivateNetworkI>(3);

        // ContractedProductElement element (subscribed NS or RS)
        ContractedProductElement contractedPE;
        // observed Network Service
        NetworkServiceI vNetworkService;
        Vector<ParameterValueNodeI> parameterValues;

        // to retrieve company admin numbers
        Iterator<ParameterValueNodeI> paramIterI;        // iterator over param values
        ParameterValueNodeI paramNodeI;
        ParameterValueNode paramNode;
        ProductAdministratorI vPAdmin;
        String VPNNumberString;
        ContractAdministrator vCoAdmin;
        VirtualPrivateNetworkI vVPN;
        VPNNumberI vVPNNumber;

        // to retrieve VPN membership instances associated with Dialnumbers
        ContractedDNPropertiesI pCDNProp; // VPN Contract Parameters with Dialnumber
        Iterator<ContractedDNPropertiesI> iter;
        Vector<ContractedDNPropertiesI> pCDNPList;


        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        Iterator<ContractedProductElement> iterPEs;

        if (!listPEs.isEmpty()) {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            while (iterPEs.hasNext()) {
                contractedPE = iterPEs.next();
                vNetworkService = contractedPE.getNetworkService();
                if (vNetworkService == null) {
                    continue;
                }
                // check VPN with the company administration
                if (vNetworkService.isVPNInternalAccessServiceI()) {
                    parameterValues = contractedPE.getCurrentParameterValueNodesI();

                    if (parameterValues.isEmpty())
                        throw new ComponentException("Contract.InvalidParameterList", new Object[]{"VPN Number"});

                    paramIterI = parameterValues.iterator();
                    vPAdmin = ContractAdministrator.getInstance().getProductAdministrator();
                    VPNNumberString = null;
                    while (paramIterI.hasNext()) {
                        // get contracted parameter value
                        paramNodeI = paramIterI.next();
                        // The contracted parameter with index 2 of the network service is taken as
                        // the VPN number. If the parameter list is empty or has no such parameter,
                        // an exception is thrown.
                        if ((vPAdmin.getParameterIndexI(vNetworkService, paramNodeI.getParameterI())) == 2) {
                            paramNode = (ParameterValueNode) paramNodeI;
                            VPNNumberString = paramNode.getStringValue();
                            break;
                        }
                    }
                    if (VPNNumberString == null)
                        throw new ComponentException("Contract.InvalidParameterList", new Object[]{"VPN Number"});

                    vCoAdmin = ContractAdministrator.getInstance();
                    long lResourceRegulationId =
                            ((ResourceAdministrator) vCoAdmin.getResourceAdministrator())
                                    .getVpnOwnerNumberResourceRegulation();
                    HashMap<String, Object> attr = new HashMap<String, Object>();
                    attr.put("ResourceRegulationId", Long.valueOf(lResourceRegulationId));
                    attr.put("Number", VPNNumberString);
                    // The VPN number is looked up under the VPN owner number resource regulation
                    // for this contract's technology flavour. Only the first hit is used, and no
                    // hit throws CMS.RC2018.
                    Vector<ResourceI> vList =
                            vCoAdmin.getResourceAdministrator().queryResourcesI(ResourceTypeI.vpn_number,
                                    QueryModeI.qm_vpn_user_contract,
                                    getContractedCompositeProductI().getTechnologyFlavourI().getIDI(),
                                    attr);
                    if (!vList.isEmpty()) {
                        vVPNNumber = (VPNNumberI) vList.firstElement();
                        vResult.add(vVPNNumber.getVirtualPrivateNetworkI());
                    } else {
                        throw new ComponentException("CMS.RC2018",
                                new Object[]{"VPN Number"});
                    }
                    // check VPN with public extenally public accessable network service
                } else if (vNetworkService.isVPNExternalAccessServiceI()) {
                    // For external access services only the first DN property's VPN is added. An
                    // empty DN property list adds nothing and does not fail.
                    pCDNPList = contractedPE.getContractedDNPropertiesI();
                    if (!pCDNPList.isEmpty()) {
                        iter = pCDNPList.iterator();
                        pCDNProp = iter.next();
                        vVPN = pCDNProp.getVPNI();
                        vResult.add(vVPN);
                    }
                }
            }
        }
        return vResult;
    }

    @Override
    public VirtualPrivateNetworkI getVPNOwnershipI()
            throws ComponentException, ValidationException {
        if (isAgreementContract()) return null;

        VirtualPrivateNetworkI ret = null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        ContractedProductElement contractedPEI;
        Iterator<ContractedDNPropertiesI> iter;
        Vector<ContractedDNPropertiesI> pCDNPList; // VPN Contract Parameters with Dialnumber
        ContractedDNPropertiesI pCDNProp;
        Iterator<ContractedProductElement> iterPEs;
        NetworkServiceI vNetworkService;

        // A contract without product elements cannot be checked for VPN ownership and fails
        // validation.
        if (listPEs.isEmpty()) {
            throw new ValidationException("Contract.InvalidVPNSubscriberContract",
                    new Object[]{Long.valueOf(getIDI()), getPublicKey()});
        } else {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            while (iterPEs.hasNext()) {
                // Next Product Element
                contractedPEI = iterPEs.next();
                vNetworkService = contractedPEI.getNetworkService();

                if (vNetworkService == null || !vNetworkService.isVPNAdministratorI()) continue;

                // The first VPN administrator element decides the result. It must carry at least
                // one DN property, since next() on an empty iterator throws
                // NoSuchElementException.
                pCDNPList = contractedPEI.getContractedDNPropertiesI();
                iter = pCDNPList.iterator();
                pCDNProp = iter.next();
                ret = pCDNProp.getVPNI();
                break;
            }
        }
        return ret;
    }


    @Override
    public VPNNumberI getVPNOwnershipVPNNumberI(VirtualPrivateNetworkI pVPN)
            throws ComponentException, ValidationException {
        if (isAgreementContract()) return null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();       // CCP
        // ContractedProductElement element (subscribed NS or RS)
        ContractedProductElement contractedPEI;

        Vector<ContractedDNPropertiesI> pCDNPList;
        ContractedDNPropertiesI pCDNProp; // VPN Contract Parameters with Dialnumber

        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        Iterator<ContractedProductElement> iterPEs;
        NetworkServiceI vNetworkService;

        if (listPEs.isEmpty()) {
            throw new ValidationException("Contract.InvalidVPNSubscriberContract",
                    new Object[]{Long.valueOf(getIDI()), getPublicKey()});
        } else {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            VPNNumberI ret = null;
            while (iterPEs.hasNext()) {
                contractedPEI = iterPEs.next();
                vNetworkService = contractedPEI.getNetworkService();
                if (vNetworkService == null || !vNetworkService.isVPNAdministratorI()) continue;

                pCDNPList = contractedPEI.getContractedDNPropertiesI();
                // firstElement() throws on an empty vector, so every VPN administrator element
                // must have a DN property.
                pCDNProp = pCDNPList.firstElement();

                //	select contracted VPN number based on given VPN instance
                if (pCDNProp.getVPNI().getIDI() == pVPN.getIDI()) {
                    ret = (VPNNumberI) pCDNProp.getDirectoryNumberI();
                    break;
                }
            }
            return ret;
        }
    }

    public boolean hasPendingContractRequests()
            throws ComponentException, ValidationException {
        ContractStatusI status = getCurrentStatusI();
        int state = status.getStateI();
        if (state == ContractStatusI.Deactive) {
            return false;
        }
        // States 4 and 1 and new contracts never count as pending, even if a pending status
        // exists.
        if (state == ContractStatusI.Onhold || isNew()) {
            return false;
        }
        // pending state present (changes such as barring/unbarring of contracts)
        if (status.isPendingI() || getPendingStatusI() != null) {
            return true;
        } else if (isCustomerContract()) {
            ContractedCompositeProduct compositeProduct = getContractedCompositeProduct();

            // pending composite product change
            if (compositeProduct.getPendingCompositeProductI() != null) {
                return true;
            }

            // change of LEC
            if (compositeProduct.getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier) != null) {
                return true;
            }

            // change of LDC
            if (compositeProduct.getRequestedCarrierI(CarrierRoleI.LongDistanceCarrier) != null) {
                return true;
            }

            // check for pending requests on any remaining resoruce
            Vector<ContractedResourcesPropertiesI> contrResPropListI = compositeProduct.getContractedResourcesPropertiesI();
            Iterator<ContractedResourcesPropertiesI> iterI = contrResPropListI.iterator();
            ContractedResourcesPropertiesI crpI;
            while (iterI.hasNext()) {
                crpI = iterI.next();
                // A requested state other than 0 counts as a pending request. Null entries are
                // skipped.
                if (crpI != null && crpI.getRequestedStateI() != ContractedResourcesPropertiesI.Undefined) {
                    return true;
                }
            }

            // check for pending tariff options entry
            if (compositeProduct.hasPendingTariffOptionsEntry()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This method checks if the current contract or any of the active contractedProductElements
     * of any contractedCompositeProduct has a pending status.
     *
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean hasPendingRequests()
            throws ComponentException, ValidationException {
        ContractStatusI status = getCurrentStatusI();
        int state = status.getStateI();
        if (state == ContractStatusI.Deactive) {
            return false;
        }
        // pending state present (changes such as barring/unbarring of contracts)
        if (status.isPendingI() || getPendingStatusI() != null) {
            // The level check keeps the message string from being built when FINE logging is off.
            if (_log.isLoggable(Level.FINE)) {
                _log.fine("Pending contract (status change) for CO_ID=" + getIDI());
            }
            return true;
        }
        // Unlike hasPendingContractRequests, state 1 is tested only after the pending status. A
        // state-1 contract with a pending status reports true here, and new contracts are not
        // excluded.
        if (state == ContractStatusI.Onhold) {
            return false;
        }
        if (isCustomerContract()) {
            // check if the contracted composite product has a pending status
            ContractedCompositeProduct compProduct = getContractedCompositeProduct();
            if (compProduct.hasPendingRequests()) {
                return true;
            }
            // check if any of the rating option versions has a pending status
            ProductSection prodSection = (ProductSection) getProductSectionI();
            List<ContractedRatingOptionVersion> contrRatingOptVersions = prodSection.getContractedRatingOptionVersions();
            for (ContractedRatingOptionVersion contrRatingOptVersion : contrRatingOptVersions) {
                if (contrRatingOptVersion.isPending()) {
                    return true;
                }
            }
            GeneralContractSection generalContractSection = getCompositeContractSection().getGeneralContractSection();
            if (generalContractSection.hasPendingRequest()) {
                return true;
            }
            if (hasPendingPamScheme()) {
                return true;
            }
        }
        return false;
    }

    /**
     * re-establish the relationships to the subsidiary contract sections
     */
    protected void initialize() throws ComponentException {
        // A missing composite section is only logged. Initialization then returns without an
        // exception, and the product section is not initialized.
        if (_compositeContractSection != null) {
            ProductSection productSection =
                    _compositeContractSection.getProductSection();
            if (productSection != null)
                productSection.initialize();
        } else {
            _log.severe("Contract package internal error during contract initialization: Contract structure corrupted.");
        }
    }

    /**
     * Returns whether the contract is a child contract.
     * Agreement contracts never are.
     */
    @Override
    public boolean isALContractI() {
        // This uses the same "R" test as isChildContract, but agreement contracts always answer
        // false.
        if (isAgreementContract()) return false;
        return isChildContract();
    }

    /**
     * Tests whether the given contract is a child contract.
     */
    public boolean isChildContract() {
        return "R".equals(_relationType);
    }

    @Override
    public String getRelationType() {
        return _relationType;
    }

    @Override
    public boolean isConfirmationGeneratedI() {
        if (isAgreementContract()) return false;
        return "X".equals(_confirmationGenerated);
    }

    @Override
    public boolean isMainContractI() {
        return "M".equals(_relationType);
    }

    @Override
    public boolean isNotValidatedI() {
        return "X".equals(_notValidated);
    }

    @Override
    public boolean isOnTrialI() throws ComponentException {
        // The comparison is inclusive, so the contract is still on trial on the trial period's end
        // date itself.
        return getCompositeContractSection().
                getProductSection().getTrialPeriodEndDate() >= ServerTime.getCurrentDateAsInt();
    }

    /**
     * If BSCS runs in storage medium driven mode, it is checked
     * whether the storage medium resource is connected to a
     * prepaid profile. If yes, the check returns
     * true, otherwise false.
     *
     * @return true if storage medium mode is used and if
     * a storage medium is connected to a prepaid profile,
     * false otherwise
     */
    public boolean isPreactivatedContract()
            throws ComponentException, ValidationException {
        boolean retValue = false;
        ContractedCompositeProductI ccpI = getContractedCompositeProductI();
        ContractedCompositeProduct ccp = (ContractedCompositeProduct) ccpI;
        TelecomTechnologyI vTechnology =
                (TelecomTechnologyI) getContractedCompositeProductI().getTechnologyI();

        // Only storage medium driven technologies are checked. Of their storage media only the
        // first is looked at, and an empty list yields false.
        if (vTechnology != null && vTechnology.isStorageMediumDrivenI()) {
            Vector<ResourceI> storageMediumList = ccp.getResourcesByTypeI(ResourceTypeI.storage_medium);
            // use always first storage medium
            if (!storageMediumList.isEmpty()) {
                StorageMediumI stMed = (StorageMediumI) storageMediumList.firstElement();
                PrepaidProfileI prepaidProfile = stMed.getPrepaidProfileI();

                if (prepaidProfile != null) retValue = true;
            }
        }
        return retValue;
    }

    @Override
    public boolean isPrepaidContractTemplateI() {
    	// Agreement contracts are never prepaid templates, whatever the flag holds.
    	if (isAgreementContract()) {
			return false;
		}
        return "X".equals(_prepaidContractTemplate);
    }

    
    @Override
    public boolean isRegularContractI() {
    	if (isAgreementContract()) {
			return false;
		}
   	 // A contract counts as regular only when it has no relation type, by NullConversion's null
   	 // rule.
   	 return NullConversion.isNull(_relationType);
    }

    
 
    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#isVPNSubscriberContractI()
     */
    @Override
    public boolean isVPNSubscriberContractI() throws ComponentException, ValidationException {
        // short circuit in case of agreement contract
        if (isAgreementContract()) {
            return false;
        }

        // Every product element counts here, whatever its state. This differs from
        // isVPNUserContractI.
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();

        if (!listPEs.isEmpty()) {
            Iterator<ContractedProductElement> iterPEs = listPEs.iterator();

            while (iterPEs.hasNext()) {
                ContractedProductElement contractedPEI = iterPEs.next();
                NetworkServiceI vNetworkService = contractedPEI.getNetworkService();
                
                if (vNetworkService != null && vNetworkService.isVPNAdministratorI()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#isVPNUserContractI()
     */
    @Override
    public boolean isVPNUserContractI() throws ComponentException, ValidationException {
        // short circuit in case of agreement contract
        if (isAgreementContract()) {
            return false;
        }
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();

        if (!listPEs.isEmpty()) {
            Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
            while (iterPEs.hasNext()) {
                ContractedProductElement contractedPE = iterPEs.next();
                // Elements in state 4 are skipped.
                int state = contractedPE.getStateI();
                if (state == ContractedProductElementI.Deactive) {
                    continue;
                }
                NetworkServiceI vService = contractedPE.getNetworkService();
                if (vService != null && vService.isVPNUserI()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a new contract gets a creation time, a unique ID, today as its signing date (as an int)
     * and the "Postpaid" extraction tag. A built existing contract keeps its stored values.
     */
    @Override
    public void postBuild() throws ComponentException {
        initialize();
        if (isNew()) {
            _creationDate = ServerTime.getCurrentTime();
            createUniqueId();
            setSigningDateI(ServerTime.getCurrentDateAsInt());
            setExtractionTag("Postpaid");
        }
    }

    /**
     * Called for every clone. The task handler and the concurrent request handler are created only
     * if missing and are bound to this contract.
     */
    @Override
    public void postClone() throws ComponentException {
        initialize();
        if (_contractTaskHandler == null) {
            _contractTaskHandler = (ContractTaskHandler) 
                AbstractFactory.createObject(ContractTaskHandler.class);
            _contractTaskHandler.setContract(this);
        }

        // a new contract gets an initial status
        if (getOriginalObject().isNew()) {
            ContractStatus vStatus = (ContractStatus) 
                AbstractFactory.createObject(ContractStatus.class);
            vStatus.setID(1L);
            _currentStatus = vStatus;
            Vector<ContractStatus> vContractStati = getContractStati();
            vContractStati.add(vStatus);
            setContractStati(vContractStati);
            vStatus.setContract(this);
        }

        // The product element lock is never carried over into a clone.
        _contractedProductElementsLock = null;
        if (_concurrentRequestHandler == null) {
            _concurrentRequestHandler = (ConcurrentRequestHandler)
                AbstractFactory.createObject(ConcurrentRequestHandler.class);
            _concurrentRequestHandler.setContract(this);
        }
    }

    /**
     * Runs only for a clone for update. The customer activation task must exist before this
     * contract's tasks are generated, because its ID becomes the parent request of the contract
     * activation.
     */
    @Override
    public void postValidate() throws ComponentException {
        if (isCloneForUpdate()) {

            if (_contractTaskHandler.areTaskRegistered()) {
                ActionDetailsI lContrActionDetailsI = _contractTaskHandler
                        .getActionDetails(ContractSettings.CONTRACT_ACTIVATION);

                // Takeover activation is the fallback when no regular contract activation is
                // registered.
                if (lContrActionDetailsI == null) {
                    lContrActionDetailsI = _contractTaskHandler.getActionDetails(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);
                }
                
                if (lContrActionDetailsI != null) {
                    OrgNode lContrHolder = (OrgNode) getContractHolderI();
                    CustomerTaskHandler lContrHolderTaskHandler = lContrHolder
                            .getCustomerTaskHandler();

                    // Generate the customer tasks if a customer activation is registered
                    if (lContrHolderTaskHandler.isCustomerActionRegistered(BusinessPartnerSettings.CUSTOMER_ACTIVATION)) {
                        lContrHolderTaskHandler.generateTasks();
                    } // isCustomerActionRegistered

                    //Now try to get the customer activation task
                    List<TaskI> lContrHolderTasks = lContrHolderTaskHandler
                            .getGeneratedTasks();

                    // Only the first generated task with the customer activation action ID is used
                    // as parent. If none is found, ParentRequest is left unchanged.
                    if (!lContrHolderTasks.isEmpty()) {
                        int lSize = lContrHolderTasks.size();
                        for (int i = 0; i < lSize; i++) {
                            TaskI lContrHolderTask = lContrHolderTasks
                                    .get(i);

                            if (lContrHolderTask.getActionIDI() == BusinessPartnerSettings.CUSTOMER_ACTIVATION) {
                                long lParentRequestId = lContrHolderTask
                                        .getIDI();

                                lContrActionDetailsI.ParentRequest = lParentRequestId;
                                break;
                            } // if
                        } // for i
                    } // if !lContrHolderTasks.isEmpty
                } // if lContrActionDetailsI != null
            } // if tasks are registered

            // The tasks of the dependent contract are generated before the
            // tasks of this contract.
            if (_dependentContract != null) {
                // This order must be kept: the dependent contract's tasks are generated first,
                // then this contract's tasks.
                _dependentContract.getContractTaskHandler().generateTasks();
            }
            _contractTaskHandler.generateTasks();

            // The modification date and user are stamped only when the clone was actually
            // modified.
            if (getModified()) {
                _modificationDate = ServerTime.getCurrentTime();
                _userOfLastModification = ServiceContext.getCurrent()
                        .getUser().getUsername();
            }

            // The creation event message is sent only once, for a contract that is new at
            // validation.
            if (isNew()) {
                ContractAdministrator administrator = ContractAdministrator.getInstance();
                administrator.createContractCreationEventMessage(this);
            }
        }
    }

    @Override
    public void refreshObject() throws ComponentException {
    	refreshObject(null);
    	
    }

    /**
     * Refreshes this contract and its related contracts. pContractToSkip is the contract that
     * started the chain. It keeps a main contract and its AL contracts from refreshing each other
     * forever.
     */
    protected void refreshObject(Contract pContractToSkip) throws ComponentException {
        // With a pending status, the refresh stops right after the base refresh if the status is
        // still pending. In that case the composite product, related contracts and PAM schemes are
        // not refreshed.
        if (getPendingStatusI() != null) {
            super.refreshObject();
            if (getPendingStatusI() != null) {
                return;
            }
        } else {
            super.refreshObject();
        }

        getContractedCompositeProductI().refreshObject();

        if (isMainContractI()) {
            if (getContractType().isSectionSubsectionUsed(
                    "General Contract Section",
                    "Contract relation")) {
                GeneralContractSection generalContractSection = getCompositeContractSection()
                        .getGeneralContractSection();
                Vector<ContractI> relatedContracts = generalContractSection
                        .getRelatedContracts();

                Iterator<ContractI> iter = relatedContracts.iterator();
                while (iter.hasNext()) {
                    Contract contract = (Contract) iter.next();
                    // When the refresh started at an AL contract, that contract is skipped and
                    // passed on. When it started here, this main contract becomes the contract to
                    // skip, so the AL contracts do not call back into it.
                    if (null != pContractToSkip) {
                    	if (pContractToSkip != contract) {
                    		contract.refreshObject(pContractToSkip);
                    	}
                    } else {
                    	contract.refreshObject(this);
                    }
                }
            }
        } else if (isALContractI()
                && (null == pContractToSkip)
                && getContractType()
                        .isSectionSubsectionUsed(
                                "General Contract Section",
                                "Contract relation")) {
            GeneralContractSection generalContractSection = getCompositeContractSection()
                    .getGeneralContractSection();
            Contract mainContr = (Contract) generalContractSection
                    .getMainContract();
            mainContr.refreshObject(this);
        }
        refreshPamSchemes();
    }

	/**
     * @see com.welroro.Contract.bscs_core.external.ContractI#replaceDealerI(com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI, boolean)
     */
    @Override
    public void replaceDealerI(DealerOrgNodeI pDealer, boolean pPropagateToResource)
            throws ComponentException, ValidationException {
        // Agreement contracts ignore the call. The dealer of the resources changes only when
        // pPropagateToResource is true.
        if (!isAgreementContract()) {
            setDealer(pDealer);
            if (pPropagateToResource) {
                ChangeDealerVisitor vVisitor = new ChangeDealerVisitor(pDealer);
                this.accept(vVisitor);
            }
        }
    }

    /**
     * Resolves the current and pending status once per instance; it does nothing while
     * _currentStatus is set. Among non-pending stati the highest ID wins as current, and among
     * pending stati the highest ID wins as pending. For example, stati with IDs 1 and 3 (not
     * pending) and 5 (pending) give current 3 and pending 5. It throws Contract.MissingStatus if
     * the list is empty or holds only pending stati.
     */
    public synchronized void retrieveCurrentAndPendingStatus() throws ComponentException,
            ValidationException {
        if (_currentStatus == null) {

            ContractStatus currentStatus = null;
            ContractStatus pendingStatus = null;
            ContractStatus status = null;
            ContractStatus tmpStatus = null;
            Vector<ContractStatus> stati = getContractStati();
            if (stati.isEmpty()) {
                throw new ComponentException("Contract.MissingStatus",
                        new Object[] { new Long(getIDI()) });
            }

            Iterator<ContractStatus> iterator = stati.iterator();
            while (iterator.hasNext()) {
                tmpStatus = iterator.next();
                // The running best of the same kind (pending or current) is picked, so pending and
                // current stati never compete with each other.
                if (tmpStatus.isPendingI()) {
                    status = pendingStatus;
                }
                else {
                    status = currentStatus;
                }
                if (status != null) {
                    if (tmpStatus.getIDI() > status.getIDI()) {
                        status = tmpStatus;
                    }
                }
                else {
                    status = tmpStatus;
                }
                if (tmpStatus.isPendingI())
                    pendingStatus = status;
                else
                    currentStatus = status;
            }
            if (currentStatus != null)
                _currentStatus = currentStatus;
            // An existing _pendingStatus is only replaced, never cleared, when no pending status
            // is found.
            if (pendingStatus != null)
                _pendingStatus = pendingStatus;

            if (_currentStatus == null) {
                throw new ComponentException("Contract.MissingStatus",
                        new Object[] { new Long(getIDI()) });
            }
        }
    }

    /**
     * Boolean flags are stored as "X" for true and "" for false.
     */
    public void setConfirmationGenerated(boolean pValue) {
        if (pValue) {
            _confirmationGenerated = "X";
        }
        else {
            _confirmationGenerated = "";
        }
    }

    /**
     * This method sets the given orgNode to be the first contract holder of the
     * contract.
     * 
     * @param pOrgNode The organizational node to be set as the first contract
     *            holder of the contract
     */
    public void setFirstContractHolder(OrgNodeI pOrgNode)
            throws ComponentException {
        FWValueHolder.setValue(_firstContractHolder, pOrgNode,
                this);
    }

    /**
     * This method sets the given orgNode to be the contract holder of the
     * contract
     * 
     * @param pOrgNode Organizational node
     */
    public void setContractHolder(OrgNodeI pOrgNode)
            throws ComponentException {
        FWValueHolder.setValue(_contractHolder, pOrgNode,
                this);
    }

    public void setContractStati(List<ContractStatus> pStati)
            throws ComponentException {
        FWValueHolder.setValue(_contractStati,
                pStati, this);
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setExternalContractReferenceNoI(String)
     */
    @Override
    public void setExternalContractReferenceNoI(String pExternalContractReferenceNo) {
        // Agreement contracts silently ignore this value, just like the other representative
        // setters.
        if (!isAgreementContract()) {
            _externalContractReferenceNo = pExternalContractReferenceNo;
        }
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setIdOfContractRepresentativeI(String)
     */
    @Override
    public void setIdOfContractRepresentativeI(String pIdOfContractRepresentative) {
        if (!isAgreementContract()) {
            _idOfContractRepresentative = pIdOfContractRepresentative;
        }
    }

    /**
     * This method sets the current status of the contract. This method should
     * not be used externally.
     * 
     * @param pStatus The new current status of this contract
     */
    public void setCurrentStatus(ContractStatus pStatus) {
        // Sets the field directly. It is not added to the stati list and no back-reference is set.
        _currentStatus = pStatus;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractI#setNameOfContractRepresentativeI(String)
     */
    @Override
    public void setNameOfContractRepresentativeI(String pNameOfContractRepresentative) {
        if (!isAgreementContract()) {
            _nameOfContractRepresentative = pNameOfContractRepresentative;
        }
    }

    public void setNotValidatedI(boolean pValue) throws ComponentException,
            ValidationException {
        // Setting the flag is allowed only while the current status is in state 1 or 4. Otherwise
        // ValidationException is thrown. Clearing the flag is always allowed.
        if (pValue) {
            if ((getCurrentStatusI().getStateI() == ContractStatusI.Onhold)
                    || (getCurrentStatusI().getStateI() == ContractStatusI.Deactive)) {
                _notValidated = "X";
            }
            else {
                throw new ValidationException(
                        "Contract.ContractStatusOnholdRequired");
            }
        }
        else {
            _notValidated = "";
        }
    }

    /* Sets the flag that marks the contract as a prepaid contract template.
     */
    public void setPrepaidContractTemplate(boolean vFlag) {
    	if (vFlag)
        {
            _prepaidContractTemplate = "X";
        }
        else
        {
        	_prepaidContractTemplate = "";
        }
    }

    /**
     * This method is used to set the attribute _relationType of the contract.
     * 
     * @param pRelationType
     */
    public void setRelationType(String pRelationType) {
        _relationType = pRelationType;
    }

    
    
    
    /**
     * Unlike the other flags, this one is stored as "Y" instead of "X".
     */
    public void setServicesAssigned(boolean pValue) {
        if (pValue) {
            _servicesAssigned = "Y";
        }
        else {
            _servicesAssigned = "";
        }
    }

    /**
     * Applies only to a modified AL contract. Its technology must equal the main contract's
     * technology. If it has a dealer, that dealer must equal the main contract's dealer. A failure
     * throws Contract.InvalidMainContract; otherwise the result is always true.
     */
    public boolean validateALContract() throws ComponentException, ValidationException {
    	boolean isValid = true;
        if (isALContractI() && getModified()) {
            if (!getContractedCompositeProductI().getTechnologyI().equals(
                    getCompositeContractSection().getGeneralContractSection()
                            .getMainContract().getContractedCompositeProductI()
                            .getTechnologyI())) {
                Contract cContr = (Contract) getCompositeContractSection()
                        .getGeneralContractSection().getMainContract();
                throw new ValidationException("Contract.InvalidMainContract",
                        new Object[] { new Long((cContr).getIDI()),
                                cContr.getPublicKey() });
            }
            OrgNodeI dealer = getDealer();
            if (dealer != null) {
                if (!dealer.equals(((Contract) getCompositeContractSection()
                        .getGeneralContractSection().getMainContract())
                        .getDealer())) {
                    Contract cContr = (Contract) getCompositeContractSection()
                            .getGeneralContractSection().getMainContract();
                    throw new ValidationException(
                            "Contract.InvalidMainContract", new Object[] {
                                    new Long((cContr).getIDI()),
                                    cContr.getPublicKey() });
                }
            }
        }
        return isValid;
    }

    /**
	 * This validity check is a part of the post-validation process of the byte
	 * code enhanced domain object. This validity check verifies if the phone
	 * numbers and porting requests associated with the given contract may be
	 * used. This method can be overloaded in order to provide for custom phone
	 * number checking.
	 */
    public boolean validateContract() throws ComponentException, ValidationException {
        // Only a clone for update is checked. Contracts flagged as not validated and takeover
        // contracts always pass. The method returns true or throws.
        if (isCloneForUpdate()) {
            // Takeover contracts are not validated here
            if (!isNotValidatedI() && !isTakeoverContract()) {
                // For a contract in state 4, any phone number whose porting request has the "PO"
                // action skips the rest of the check at once. This includes the rule that blocks
                // modification below.
                if (getCurrentStatusI().getStateI() == ContractStatusI.Deactive) {
                    ContractedCompositeProduct lCCP = getContractedCompositeProduct();
                    Vector<ContractedProductElement> lCPEList = lCCP.getContractedProductElements();
                    
                    if (!lCPEList.isEmpty()) {
                        Iterator<ContractedProductElement> lIterCPE = lCPEList.iterator();
                        
                        while (lIterCPE.hasNext()) {
                            ContractedProductElement lCPE = lIterCPE.next();
                            Vector<ContractedDNProperties> contrDNProps = lCPE.getContractedDNProperties();
                            
                            if (!contrDNProps.isEmpty()) {
                                // The porting request is linked directly
                                // at the Phone Number
                                Iterator<ContractedDNProperties> lIterator = contrDNProps.iterator();
                                
                                while (lIterator.hasNext()) {
                                    ContractedDNProperties dnProperties = lIterator.next();
                                    
                                    if (dnProperties.getDirectoryNumberI() instanceof PhoneNumber) {
                                        PhoneNumberPortingInformation info = ((PhoneNumber) dnProperties.getDirectoryNumberI()).getPortingInformation();
                                        if (info != null) {
                                            PortingRequest portingRequest = (PortingRequest) info
                                                    .getPortingRequest();
                                            if ((portingRequest != null)
                                                    && "PO".equals(((PortingAction) portingRequest
                                                            .getRequestActionI())
                                                            .getRequestActionShortDescr())) {
                                                // Next validation check shall
                                                // be skipped
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        } // while
                    }

                    // A deactivated contract may only be modified while its
                    // current status is new
                    if (getModified() && !getCurrentStatusI().isNew()) {
                        throw new ValidationException(
                                "CMS.Contract.ConsistencyCheckFailed.ModificationOfDeactiveContractNotAllowed");
                    }
                }
                else {
                    // For every other state, any active phone number with a "PI" porting request
                    // in status state 8 or 6 makes the contract fail validation.
                    checkConsistency();
                    List<ContractedDNPropertiesI> list = getActiveDNProperties();
                    
                    Iterator<ContractedDNPropertiesI> iter = list.iterator();
                    
                    while (iter.hasNext()) {
                            ContractedDNProperties dnProperties = (ContractedDNProperties) iter
                                    .next();
                            
                            if (dnProperties.getDirectoryNumberI() instanceof PhoneNumber) {
                                PortingRequest portingRequest = dnProperties.getPortingRequest();
                                if (portingRequest != null) {
                                    PhoneNumber number = (PhoneNumber) dnProperties.getDirectoryNumberI();
                                    if (       (portingRequest.getStatus().getStateI() == PortingRequestStatus.Faild)
                                            || (portingRequest.getStatus().getStateI() == PortingRequestStatus.Cancelled)) {
                                        if ("PI".equals(((PortingAction) portingRequest
                                                        .getRequestActionI())
                                                        .getRequestActionShortDescr())) {
                                            // The phone number is in an active
                                            // import porting process and must
                                            // not be used
                                            throw new ValidationException("CMS.TaskManagement.NumberIsNotAllowedToBeUsed", new Object[] { number.getNumberI() });
                                        }
                                    }
                                
                                }
                            }    
                    }
                }

            }
        } // if (isCloneForUpdate()) {
        return true;
    }

    /**
     * Returns true if contract rerating candidate flag has changed.
     * 
     * @return true if the flag has changed
     */
	protected boolean isReratingFlagChanged() throws ComponentException 
	{
		// Compares this clone with its original object. It is true only when the rerating
		// candidate flag differs between them.
		return ((Contract)getOriginalObject())._isReratingCandidate != _isReratingCandidate;
	}

    /**
	 * This validity check is a part of the post-validation process of the byte
	 * code enhanced domain object. This validity check verifies if the contract 
	 * is correctly assigned to the customer in order to facilitate invoicing, i.e. 
	 * if the customer has an invoice billing account and if the contract type 
	 * facilitates invoicing, the contract is assigned to the customer. The same is 
	 * true for reconciliation contracts assigned to reconciliation customers. This
	 * method can be overloaded in order to provide for custom billing account checking.
	 */
    public boolean validateBillingAccounts() throws ComponentException, ValidationException {
        // The checks run only when the pending status is in state 2. Otherwise the method returns
        // true without checking.
        if (getPendingStatusI() != null) {
            if (getPendingStatusI().getStateI() == ContractStatusI.Active) {
                //A contract in validated state implies some validity checks;
                //check whether billing accounts of given type are available
                //for contract holder or his payment responsible.
        
                //Check whether billing accounts match the contract type
                ContractType contractType = getContractType();
                
                BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
                OrgNode contractHolder = (OrgNode) getContractHolderI();
                List<BillingAccount> billAccList = billAdmin.getOwnedBillingAccounts(contractHolder); 
                // When the holder is not payment responsible, only the payment responsible's
                // billing accounts are considered, not the holder's own.
                if (!contractHolder.isPaymentResponsibleI()) {
                    //use the billing accounts of the payment responsible instead
                    billAccList = billAdmin.getOwnedBillingAccounts(contractHolder.getPaymentResponsibleI());
                }     
                
                Iterator<BillingAccount> billAccIter = billAccList.iterator();
                boolean hasInvoiceBA = false;
                boolean hasReconBA = false;
                boolean hasCreditMemoBA = false;
                BillingAccount billAcc;
                // Indicator 'I' marks an invoice account, 'R' a reconciliation account and 'C' a
                // credit memo account. Other indicators are ignored.
                while (billAccIter.hasNext()) {
                    billAcc = billAccIter.next();
                    if (billAcc.getInvoiceIndicatorI() == BillingAccountI.IndicatorInvoicing) {
                        hasInvoiceBA = true;
                    }
                    if (billAcc.getInvoiceIndicatorI() == BillingAccountI.IndicatorReconciliation) {
                        hasReconBA = true;
                    }
                    if (billAcc.getInvoiceIndicatorI() == BillingAccountI.IndicatorCreditMemo) {
                        hasCreditMemoBA = true;
                    }
                }
                // A leaf holder with a parent, or the home operator, is exempt from needing an
                // invoice account.
                boolean isLALeaf = contractHolder.isLeafI() && contractHolder.getParentI() != null;
                if (contractType.isBillingRelevant() && !hasInvoiceBA && !isLALeaf && !contractHolder.isHomeOperator()) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
                // A reconciliation account is required only when the type is reconciliation
                // relevant and not credit memo relevant. A credit memo account is required only in
                // the reverse case. A type with both flags needs neither account.
                if (!contractType.isCreditMemoRelevant() && contractType.isReconciliationRelevant() && !hasReconBA) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
                if (!contractType.isReconciliationRelevant() && contractType.isCreditMemoRelevant() && !hasCreditMemoBA) {
                    throw new ValidationException("Billing.BillingAccount.WrongForContractType", new Object[] {getPublicKey()});
                }
            }
        }
    	return true;
    }

	/**
	 * performs check after the change of the business unit
	 * @return true
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean validateBusinessUnit() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		// if the contract is terminated changing of BU is allowed
		int contractState = this.getCurrentStatusI().getStateI();
		// State 4 skips every check below, including the related-contract and holder checks. For a
		// new contract only the product and bill-medium checks are skipped; the related-contract
		// and holder checks still run.
		if (contractState == ContractStatusI.Deactive)
		{
			return isValid;
		}
		if (!this.isNew())
		{
			// perform check only if the business unit was changed
			Contract originalContract = (Contract) getOriginalObject();
			if (originalContract.getBusinessUnitId() != this.getBusinessUnitId())
			{
				// check main tariff
				if(this.getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
				{
					ContractedCompositeProduct contrCompProduct = this.getContractedCompositeProduct();
			    	CompositeProductI pendingComProd = contrCompProduct.getPendingCompositeProductI();
			    	CompositeProductTemplate compProdTemp;
			    	// A pending composite product takes precedence over the current one, so the
			    	// unit is checked against the template that is about to apply.
			    	if(pendingComProd!=null)
			    		compProdTemp = (CompositeProductTemplate)pendingComProd.getCompositeProductTemplateI();
			    	else
			    		compProdTemp = (CompositeProductTemplate)contrCompProduct.getCompositeProductI().getCompositeProductTemplateI();
			    	if(compProdTemp!=null)
			    	{
						if (!compProdTemp.isAssignedToBusinessUnit(this.getBusinessUnitId()))
						{
							throw new ValidationException("CMS.Contract.WrongBuUnit",
								new Object[]{"CompositeProduct (RP_CODE)", ((Long)compProdTemp.getIDI()),
								((Long)this.getBusinessUnitId())});
						}
			    	}
			    	// check alternative tariff
					if (this.getContractType().isSectionSubsectionUsed("Product Section", "Alternate tariff"))
					{
						PricingSchemeI psi = contrCompProduct.getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme);
						if(psi!=null)
						{
							ProductI product = psi.getProductI();
							if(product!=null)
							{
								compProdTemp = (CompositeProductTemplate)((CompositeProductI)product).getCompositeProductTemplateI();
								if(compProdTemp!=null)
								{
									if(!compProdTemp.isAssignedToBusinessUnit(this.getBusinessUnitId()))
									{
										throw new ValidationException("CMS.Contract.WrongBuUnit",
									                                  new Object[] {"Alternate CompositeProduct (ALT_RPCODE)", 
									                                                ((Long)compProdTemp.getIDI()), 
									                                                ((Long)this.getBusinessUnitId())});
									}
								}
							}
						}
					}
				}
				// A bill medium mismatch is raised as a ComponentException, unlike the product
				// checks, which raise ValidationException.
				if(!NullConversion.isNull(this.getBillMediumId()))
				{
					BillMedium lBillMedium = BillMedium.getBillMediumById(this.getBillMediumId());
					if (!lBillMedium.isAssignedToBusinessUnit(getBusinessUnitId()))
					{
						throw new ComponentException("CMS.BillingAccount.BillMediumNotValidForBU",
						                             new Object[] {((Long)lBillMedium.getIDI()),
						                                           lBillMedium.getShortDescription(),
		                                                           ((Long)this.getBusinessUnitId()),
		                                                           BusinessUnit.getBusinessUnitById(getBusinessUnitId())});
					}
				}
			}
		}
		// check related balances contracts
		CompositeContractSection compConSection = this.getCompositeContractSection();
		GeneralContractSection genConSection = compConSection.getGeneralContractSection();
		// check section if is defined on the contract type (not the case of prov. contracts)
		ContractType contractType = getContractType();
		ContractSectionType sectionType = contractType.getContractSectionTypeByName("General Contract Section");
		// Contract types without a general section skip both the related-contract check and the
		// holder check.
		if (sectionType != null)
		{
			List<ContractI> childList = genConSection.getRelatedContracts();
			if (childList != null)
			{
				Iterator<ContractI> childIter = childList.iterator();
				while (childIter.hasNext())
				{
					Contract childContract = (Contract) childIter.next();
					if (childContract.getBusinessUnitId() != this.getBusinessUnitId())
					{
						throw new ValidationException("CMS.Contract.RelatedContracts.DifferentBusinessUnits",
								                       new Object[] {this.getPublicKey(), childContract.getPublicKey()});
					}
				}
			}
			OrgNode secondContractHolder = (OrgNode)getContractHolderI();
			// Holders with party type "O" may belong to another business unit; every other holder
			// must match the contract's unit.
			if(!"O".equals(secondContractHolder.getPartyType()))
			{
				if(getBusinessUnitId() != secondContractHolder.getBusinessUnitId())
				{
					throw new ValidationException("CMS.Contract.SecondContractHolder.DifferentBusinessUnits", 
							                       new Object[] {this.getPublicKey(), secondContractHolder.getPublicKey()});
				}
			}
		}
		return isValid;
	}

	public boolean validateBalances() throws ComponentException, ValidationException
	{
		OrgNodeI secondContractHolder = this.getContractHolderI();
		if(secondContractHolder.isBusinessPartner())
		{
			// Any contract that names this one in a contract-number parameter makes this contract
			// a balance source, which is refused for business partner holders.
			String targetCoIds[] = getTargetContracts();
			int length = targetCoIds.length;
			
			if(length > 0)
			{
				throw new ValidationException("CMS.Contract.BalanaceSharingNotAllowedForBusinessPartnerContracts",
	                						   new Object[] {this.getPublicKey()});
			}
		}
		return true;
	}

	public boolean validateContractHolder() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		// check if dummy customer is connected in case of prepaid contract template
		if (this.isCloneForUpdate())
		{
			// validate customer number only if the contract holder is customer
			OrgNodeI vContractHolder = this.getContractHolderI();
			if(vContractHolder == null)
			{
				throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.MissingContractHolder");
			}
			else
			{
				// dummy customer is required for prepaid contract templates
				CustomerOrgNodeI vCustomer = (CustomerOrgNodeI)vContractHolder;
				// A prepaid contract template of a customer contract must be held by a dummy
				// customer.
				if(isCustomerContract() && isPrepaidContractTemplateI() && !vCustomer.isDummyCustomerI())
				{
					throw new ValidationException("CMS.Contract.DummyCustomerRequiredForTemplate");
				}
			}
		}
		return isValid;
	}

	/**
	 * This method creates a lock within the contracted product elements 
	 * in case of balance creation to prevent concurrent inserts from other 
	 * service contexts.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void createContractedProductElementsLock() throws ComponentException, ValidationException
	{
		// Check if contract is level contract or has at least one accounting contract
		if (_contractedProductElementsLock == null && (this.isLevelContractI() || this.getContractHolderI().hasParentI()))
		{
        	boolean lockPROFILE_SERVICE = ContractSettings.LOCK_PROFILE_SERVICE_FORUPDATE;
        	// Check if locking of PROFILE SERVICE is activated
        	if(lockPROFILE_SERVICE)
        	{
        		// select for update
        		_contractedProductElementsLock = (ContractedProductElementLock)AbstractFactory.createObject(ContractedProductElementLock.class);
        		// The lock is keyed by the contract id written as a decimal string.
        		_contractedProductElementsLock.setCoId(Long.toString(this.getIDI()));
        	}
		}
		return;
	}

	
	/**
	 *  Check if a business assignment (or disassignment) request exists
	 *  @return true if there is a request
	 *  @throws ComponentException
	 */
	public boolean hasPendingBARequest() throws ComponentException
	{
		long lContractId = getIDI();
		
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		Expression lExpression = (lExpressionBuilder.get("_contract").get("_id").equal(lContractId));
		// Only requests of this contract in status 2 or 4 count as pending; requests in any other
		// status are ignored.
		long lStatus[] = {2L, 4L};
		lExpression = lExpression.and(lExpressionBuilder.get("_status").in(lStatus));
		Vector<?> lCommonRequestListI = AbstractFactory.readQueryObjects(CommonRequest.class, lExpression);
		
		if(!lCommonRequestListI.isEmpty())
		{
			return true;
		}
		return false;		
	}

	public boolean isINContract() throws ComponentException, ValidationException
	{
		// for composite product section - original product section configuration stored in contract configuration
		if(!this.getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
		{
			return false;
		}
		
		int contractState = getCurrentStatusI().getStateI();
		
		// check only prepaid services
		ContractedCompositeProduct contractedCompositeProd = this.getContractedCompositeProduct();
		
		String nonExplPaymType = contractedCompositeProd.getNonexplServPaymentType();
		// A nonexplicit-service payment type of "R" makes the contract count as IN, whatever its
		// elements or state.
		if ("R".equals(nonExplPaymType))
		{
			return true;
		}

		Vector<ContractedProductElement> listPEs = contractedCompositeProd.getContractedProductElements();
    	if (!listPEs.isEmpty())
    	{
			Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
			while (iterPEs.hasNext())
			{
				ContractedProductElementI contractedPEI = iterPEs.next();
				// A prepaid element decides the result when the contract is in state 1, or when
				// the element itself is in neither state 1 nor state 4. Without such an element
				// the result is false.
				if (contractedPEI.isPrepaidI())
				{
					// the state of the contract and of the contract service is relevant
					if (contractState == ContractStatusI.Onhold)
					{
						return true;
					}
					int lContractServiceState = contractedPEI.getStateI();
					if (lContractServiceState != ContractedProductElementI.Onhold
							&& lContractServiceState != ContractedProductElementI.Deactive)
					{
						return true;
					}
				}			
			}
    	}    	
		return false;
	}

	
	/**
	 * Returns list of all service components that represents money wallets and
	 * which are posted on one of contracts resp.
	 * 1. funding contracts;
	 * 2. contracts of child-entities.
	 * @param boolean    pMoneyWalletsOnly If only money wallet services should be returned
	 *                                     true - only money wallets
	 *                                     false - all accounting services
	 * @param boolean    pContractOnly If only money wallet services related to the passed contract should be returned
	 *                                 true - return only money wallets related to one contract
	 *                                 false - return all related wallets (related also child contracts)
	 * @param int        pGetMode Mode of selection
	 * @return  List of service components
	 * @throws ComponentException
	 * @throws ValidationException
	 */
    public List<ContractedProductElement> getMonitoringBalances(boolean pMoneyWalletsOnly, boolean pContractOnly, int pGetMode) 
    	throws ComponentException, ValidationException
    {
    	ArrayList<ContractedProductElement> lBalList = new ArrayList<ContractedProductElement>();
    	// Get all contracts related to the contract holder
    	List<ContractI> lContracts = null;
    	if(!pContractOnly)
    	{
    		OrgNodeI lCustomer = this.getContractHolderI();
    		if(lCustomer.isResellerI() || lCustomer.isHomeOperator())
    		{
    			// Only one contract should be checked (this)
    			lContracts = new ArrayList<ContractI>(1);
    			lContracts.add(this);
    		}
    		else
    		{
    			// All contracts related to contract holder (customer/subscriber) AND the contract holder himself 
    			// has to be checked.
    			lContracts = ContractAdministrator.getInstance().getMonitoringRelevantContract(lCustomer);
    			// ContractHandler to be checked should be this one. This can especially happen in the case of
    			// contracts that have not been yet assigned to a customer
    			if(lContracts.isEmpty())
    			{
    				lContracts = new ArrayList<ContractI>(1);
    				lContracts.add(this);
    			}
    		}
    	}
    	else
    	{
    		// Only one contract should be checked (this)
    		lContracts = new ArrayList<ContractI>(1);
    		lContracts.add(this);
    	}
    	// Find all service components of kind money wallet posted on active contract
    	Iterator<ContractI> lContrIter = lContracts.iterator();
    	while (lContrIter.hasNext()) 
    	{
			ContractI lCrtContr = lContrIter.next();
			
			// Check status
			int lContractStateI = lCrtContr.getCurrentStatusI().getStateI();
			int lContractPendingState = 0;
			ContractStatusI lContractPendingStatus = lCrtContr.getPendingStatusI();
			if(lContractPendingStatus!=null)
				lContractPendingState = lContractPendingStatus.getStateI();

			// A contract is scanned only in these state and mode combinations: state 2 with no
			// pending status; state 2 with a pending status when pGetMode is 3 or the pending
			// state is 4; state 1 when pGetMode is 2 or 3; state 3 only when pGetMode is 3. Mode 3
			// admits the most contracts, and every other combination is skipped.
			if ((lContractStateI == ContractStatusI.Active && lContractPendingStatus == null) || 
				(lContractStateI == ContractStatusI.Active
						&& lContractPendingStatus != null && (pGetMode == GETBAL_ALL
						|| lContractPendingState == ContractStatusI.Deactive)) || 
				(lContractStateI == ContractStatusI.Onhold && (pGetMode == GETBAL_ACT_ONHOLD
				|| pGetMode == GETBAL_ALL))	|| 
                (lContractStateI == ContractStatusI.Suspended && pGetMode == GETBAL_ALL)	
			)
			{
				// Get composite product
				ContractedCompositeProduct lConCompProduct = (ContractedCompositeProduct)lCrtContr.getContractedCompositeProductI();
				// Find all service components of contract that represents money wallet
				Vector<ContractedProductElement> lConServices = lConCompProduct.getContractedProductElements();
				Iterator<ContractedProductElement> lServicesIter = lConServices.iterator();
				while (lServicesIter.hasNext()) 
				{
					ContractedProductElement lConProductElem = lServicesIter.next();
					// Get service definition
					ProductElementTemplateI lPet = lConProductElem.getProductElementI().getProductElementTemplateI();
					if (!lPet.isCostControlServiceI())
						continue;

					// Check state of service
					int lCurrentState = lConProductElem.getStateI();
					int lPendingState = lConProductElem.getRequestedStateI();
					HistoryI lPendingStatus = lConProductElem.getPendingStatusEntryI();

					// Relevant service components are only in the following state combinations
					if ((lCurrentState == ContractedProductElementI.Active && lPendingStatus == null) ||
						(lCurrentState == ContractedProductElementI.Active
								&& lPendingStatus != null 
								&& (pGetMode == GETBAL_ALL
								|| lContractPendingState == ContractStatusI.Deactive)) ||
						((lCurrentState == ContractedProductElementI.Onhold
						|| lCurrentState == ContractedProductElementI.Deactive) && lPendingState == ContractedProductElementI.Active) ||
						(lCurrentState == ContractedProductElementI.Onhold && (pGetMode == GETBAL_ACT_ONHOLD 
						|| pGetMode == GETBAL_ALL)) ||
						(lCurrentState == ContractedProductElementI.Suspended && (pGetMode == GETBAL_ALL))
						) 
					{
						// Check if ParameterValueNode is valid
						// Balance will be touched for balance transfer only if ParameterValueNode 
						// (contract number) points to a valid balance contract
						// Every wallet service is possible providing balance of type sharing. 
						// I.e. target contract balance contains pointer to a source contract balance.
						boolean lToBeAdded = false;
						// A cost control service template is cast to NetworkServiceI and its
						// package to CostControlPackage; any other type fails here with a
						// ClassCastException.
						NetworkServiceI lNWServI = (NetworkServiceI)lPet;
						CostControlPackage ccPack = (CostControlPackage)lNWServI.getCostControlPackageI();
						// An element on this very contract counts without any parameter when its
						// cost control package is self-monitoring or a contract balance. Elements
						// on other contracts count only if a contract-number parameter points back
						// to this contract.
						if(this.getIDI() == lCrtContr.getIDI() && 
							(ccPack.isSelfMonitoringBalance() || ccPack.isContractBalanceI()))
						{
							lToBeAdded = true;
						}
						else
						{
							// Get the valid version of service parameter at current(kernel) time
							Vector<ParameterValueNodeI> lParameters = lConProductElem.getCurrentParameterValueNodesI();
							// There should be only one parameter as we work only with wallets
							int lParamSize = lParameters.size();
							for (int i = 0; i < lParamSize; i++)
							{
								// Get parameter of service
								ParameterValueNodeI lParameterValueI = lParameters.get(i);
								// Check purpose. Get only C - contract number.
								if(lParameterValueI.getParameterI().getPurposeI() == Parameter.PURPOSE_CONTRIBUTION_LIST)
								{
									ParameterValueNode lParameterValue = (ParameterValueNode)lParameterValueI;
									if(!NullConversion.isNull(lParameterValue.getNumericValue()) &&
										(long)lParameterValue.getNumericValue() == this.getIDI())
									{
										lToBeAdded = true;
										break;
									}
								}
							}
						}
						// Insert into final list if added to ContractHandler and money wallet type matches
						if(lToBeAdded && (!pMoneyWalletsOnly || ccPack.isMoneyWalletI()))
						{
							lBalList.add(lConProductElem);
						}
					}
				}
			}
    	}
    	return lBalList;
    }

	// Internal levelContract flag
	private transient int _levelContractFlag = LEVEL_CONTRACT_UNKNOWN;

    
	/**
	 * Checks if this contract is a level contract.
	 * Determines it, if not yet done.
	 * @return true in case contract is level contract
	 * @throws ComponentException in case internal problem occurs
	 */
	@Override
	public boolean isLevelContractI() throws ComponentException, ValidationException
	{
		boolean ret = false;	
		// master contract of an agreement does not have levels
		// (wrong configuration in contract type in which master is master for another contract)
		if(isAgreementContract())
		{
			return false;
		}
		// check if flag needs to be set
		switch (_levelContractFlag)
		{
			// The flag is computed on demand. When the holder has a level, 1 is cached and false
			// is returned. When the holder's level is null, false is returned without caching, so
			// the next call asks the holder again.
			case LEVEL_CONTRACT_UNKNOWN: // Level flag not yet set
				// Determine if level contract
				OrgNodeI holder = getContractHolderI();
				long level = holder.getLevelI();
				if(NullConversion.isNull(level))
				{
					return false;
				}
				_levelContractFlag = LEVEL_CONTRACT_NO;
				ret = false;
				break;
			case LEVEL_CONTRACT_NO:
				ret = false;
				break;
            // Only a cached value of 2 yields true. Any value outside 0 to 2 throws.
            case LEVEL_CONTRACT_YES:
                ret = true;
				break;
			default :
				throw new IllegalArgumentException("Unknown level contract flag " + _levelContractFlag);
		}
		return ret;
	}

	/**
	 * Assigns the given OrgNode as contract holder. 
	 * In case the contract holder is already set, the given holder is compared
	 * and if different an exception is thrown.
	 * In case of the the same holder, nothing is done.
	 * @param pOrgNode Contract holder business partner
	 * @throws ComponentException In case the contract holder is already assigned or of other exceptions.
	 * @throws ValidationException In case the holder is a subscriber which is neither payment responsible nor corporate member
	 */
	@Override
	public void setContractHolderI(OrgNodeI pOrgNode) throws ComponentException, ValidationException
	{
		Contract vOriginalContract = (Contract)getOriginalObject();
		OrgNodeI vOriginalOrgNode = vOriginalContract.getContractHolderI();
		// a subscriber holder must be payment responsible or corporate member
		if(!pOrgNode.isPaymentResponsibleI() &&	(LogicalI._False == CorporateAccountManager.getInstance().isCorporateAccountMemberI(pOrgNode) && 
			pOrgNode.hasRole("Subscriber")))
		{
			throw new ValidationException("CMS.BusinessPartner.MustBePaymentResp", 
					                       							new Object[]{"Contract holder has SUBSCRIBER role"});
		}
		// A holder can be set only once. Passing the same holder again changes nothing, and a
		// different holder must go through takeover.
		if (!(vOriginalOrgNode == null))
		{
			// Holder already set -> equal?
			if (!vOriginalOrgNode.equals(pOrgNode))
			{
				throw new ComponentException("CMS.Contract.ContractHolderAlreadyAssigned", new Object[]{"Use 'takeover' functionality!"});
			}
		}
		else
		{
			setContractHolder(pOrgNode);
		}
	}

	protected String _archivingEnabled = "";

	
	public boolean isArchivingEnabled()
	{
		// The flag is stored as "X" or an empty string; any other stored value reads as false.
		return "X".equals(_archivingEnabled);
	}

	public void setArchivingEnabled(boolean pValue)
	{
		if(pValue) _archivingEnabled = "X";
		else _archivingEnabled = "";
	}

	@Override
	public boolean isArchivingEnabledI()
	{
		// always false for agreements
		if(isAgreementContract())
		{
			return false;
		}
		return isArchivingEnabled();
	}

	@Override
	public void setArchivingEnabledI(boolean pValue) throws ComponentException, ValidationException
	{
		// no action for agreements
		if(!isAgreementContract())
		{
			setArchivingEnabled(pValue);
			
			ContractTaskHandler vContractTaskHandler = getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET,
					new AbstractDomainObjectI[] { this }, vTime, vPriority, TaskTypeI.Provisioning,
					"N", "Y");
		}
		else
		{
			setArchivingEnabled(pValue);
		}
	}

	/**
	 * Checks if the current user has the permission to perform the desired contract status change.
	 * Also it is checked whether a change to pNewState is allowed.
	 * @param pOldState one of the constants defined in <tt>ContractStatusI</tt>
	 * @param pNewState one of the constants defined in <tt>ContractStatusI</tt>
	 * @throws ComponentException if not all preconditions for the method are fulfilled (internal error)
	 * @throws ValidationException if signalled state change not allowed by the system
	 */
	public void checkPermissionForTransition(int pOldState, int pNewState) 
	throws ComponentException, ValidationException
	{
		// first check actual transition
		ContractStatus currentStatus = (ContractStatus)getCurrentStatusI();
		// The transition is checked before the permission, so an illegal transition fails with
		// InvalidState even for a user who holds the permission.
		if (!currentStatus.isFollowStateI(pNewState))
		{
			throw new ValidationException("CMS.Contract.InvalidState");
		}
		
		// now check permission
		String permission = "";
		switch (pNewState)
		{
			case ContractStatusI.Active:
				// pOldState matters only here: going from state 3 to 2 needs the reactivation
				// permission instead of the activation permission.
				if (pOldState == ContractStatusI.Suspended)
				{
					permission = "PermContractReactivation";
				}
				else
				{
					permission = "PermContractActivation";
				}
				break;
			case ContractStatusI.Suspended:
				permission = "PermContractSuspension";
				break;
			case ContractStatusI.Deactive:
				permission = "PermContractDeactivation";
				break;
			default : 
				throw new IllegalArgumentException("Unknown new contract state " + pNewState);
		}
		
		UserI user = ServiceContext.getCurrent().getUser();
		// check if user has permission
		if (!user.hasPermission(permission))
		{
			throw new ValidationException("CMS.Contract.NoPermissionGranted.StatusChange", new Object[]{permission});
		}
	}

	
	/**                                                                                                          
	 * Generates set of target contracts where this contract is source contract 
	 * @return An array of the contract codes of the target contracts.
	 */
	public String[] getTargetContracts()
	{
		// #CO_ID is bound to this contract's id. Contracts with ch_status 'd' and services whose
		// current status is 'D' are excluded, and the codes come back ordered by co_code.
		String sql ="SELECT co.co_code from mkt_parameter p, parameter_value pv, contract_all co, profile_service ps, " + 
        		    "service_parameter sp, mpulknxv nxv, pr_serv_status_hist pssh "+ 
					"where p.purpose ='C' and "+
                    "pv.parameter_id=p.parameter_id and "+ 
					"prm_value_number=#CO_ID and "+ 
					"co.co_id=pv.co_id and "+
                    "ps.co_id=pv.co_id and "+
                    "co.ch_status!='d' and "+ 
                    "ps.status_histno=pssh.histno and "+ 
                    "pssh.status!='D' and "+ 
                    "ps.co_id= pssh.co_id and "+ 
                    "ps.sncode= pssh.sncode and "+ 
                    "ps.profile_id= pssh.profile_id and "+ 
                    "sp.svcode=nxv.sscode and "+ 
                    "nxv.sncode=ps.sncode and "+ 
                    "pv.prm_seqno=( select max(pv2.prm_seqno) from parameter_value pv2 where "+ 
                    "pv.parameter_id=pv2.parameter_id and "+   
					"pv.prm_value_id=pv2.prm_value_id and "+ 
					"pv.prm_no=pv2.prm_no and "+ 
					"pv.complex_seqno=pv2.complex_seqno and "+ 
					"pv.parent_seqno=pv2.parent_seqno and "+ 
					"pv.sibling_seqno=pv2.sibling_seqno and "+ 
					"pv.value_seqno=pv2.value_seqno) "+ 
					"order by co.co_code";
		
		ArrayList<Long> arguments = new ArrayList<Long>(1);
		DirectReadQuery query = new DirectReadQuery();
		query.setSQLString(sql);
		query.addArgument("CO_ID");
		arguments.add(this.getIDI());

		List<String> result = (List<String>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, arguments);
		
		// When no rows are found, an empty array is returned.
		int size = result.size();
		return result.toArray(new String[size]);
	}

	/**
	 * Returns BOP Package Version of active or current BOP Package
	 */
	public BOPPackageVersion getCurrentBOPPackageVersion() throws ComponentException, ValidationException
	{
		ContractedCompositeProduct conCompProd = this.getContractedCompositeProduct();
		List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
	    Iterator<ContractedProductElement> iter = conProdElems.iterator();
		BOPPackage bopPkg = null;
		BOPPackageVersion bopPkgVers = null;
	    while (iter.hasNext()) 
	    {
	    	ContractedProductElement conProdElem = iter.next();
	        NetworkServiceI networkService = conProdElem.getNetworkService();
	        if(networkService!=null && networkService.getSubtypeI()==NetworkServiceI.BOP_SERVICE_SUBTYPE)
	        {
	           List<ParameterValueNode> paramValNodes = conProdElem.getCurrentParameterValueNodes();
	           Iterator<ParameterValueNode> iter2 = paramValNodes.iterator();
	           CPEStatusHistoryI pendingStatus = conProdElem.getPendingStatusEntryI();
	           // Counts only subtype 'B' elements that have a current parameter and are either in
	           // state 1 with a pending state of 2, or in state 2 with nothing pending.
	           if (iter2.hasNext() && ((conProdElem.getStateI() == ContractedProductElementI.Onhold && pendingStatus!=null 
	        		   && pendingStatus.getStateI()==ContractedProductElementI.Active) || 
	        		   (conProdElem.getStateI() == ContractedProductElementI.Active && pendingStatus==null)))
	           {
	        	   // A second qualifying element throws, but only when the first one resolved to a
	        	   // package; a null lookup does not count as a hit.
	        	   if (bopPkg != null)
	        	   {
	        		   throw new ValidationException("CMS.Contract.SeveralActiveBOPServices",
	                                new Object[] {this.getIDI(),bopPkg.getLongDescription()});
	        	   }
	               ParameterValueNode paramValNode = iter2.next();
	               // The first parameter's numeric value is used as the package id. The method
	               // returns null when no element qualifies.
	               long bopPkgId = (long)paramValNode.getNumericValue();
	               bopPkg = (BOPPackage)AbstractFactory.getObjectFromID(BOPPackage.class,new Serializable[] {bopPkgId});
	               
	               if (bopPkg != null)
	            	   bopPkgVers = bopPkg.getCurrentVersion();  
	           }
	        }
	    }
	    return bopPkgVers;
	}

	
	/**
	 * Validates the BOP of a contract.
	 *
	 * @return true, if the configuration is OK; if not, the exception with the
	 * configuration errors is raised
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * when the BOP validation fails
   	 */
    public boolean validateBOP() throws com.welroro.ccb.func.ect.ComponentException, ValidationException
    {
	    java.util.List<String[]> errors = checkBOP();
		// All errors are wrapped into one exception. This method returns true or throws, and never
		// returns false.
		if (!errors.isEmpty()) {
			int size = errors.size();
			com.welroro.ccb.func.ect.ComponentException[] compExcs = new com.welroro.ccb.func.ect.ComponentException[size];
			
			for (int i = 0; i < size; i++) {
				String[] elem = errors.get(i);
				Object[] objArr = new Object[elem.length-1];
				System.arraycopy(elem, 0, objArr, 0, elem.length-1);
				// The last entry of each error array is the message-key suffix, and the rest
				// become message parameters. For example, {key, "A, B", "11"} gives
				// "CMS.BOP_CONFIG_ERROR_11" with parameters {key, "A, B"}. Each array must hold at
				// least one entry.
				compExcs[i] = new com.welroro.ccb.func.ect.ComponentException("CMS.BOP_CONFIG_ERROR_" + elem[elem.length-1], objArr);
			}
			ComponentException e = new com.welroro.ccb.func.ect.ComponentException("CMS.BOP_CONFIG_ERROR");
			e.addNestedExceptions(compExcs);
			throw e;
		}
		return true;
    }

	/**
	 * This method checks the direcory number limit and port limit for an assigned contract
	 * @exception ComponentException if a limit is exceeded
	 */
	public void checkAssignResourceLimits() throws ComponentException {

		ContractedCompositeProduct lCcp = getContractedCompositeProduct();

		int lDnLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getDnLimitI();

		int lDnBlockLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getDnBlockLimitI();

		// Integer.MIN_VALUE marks a limit that is not configured. When neither limit is
		// configured, the number list is not loaded at all.
		if ((lDnLimit != Integer.MIN_VALUE) || (lDnBlockLimit != Integer.MIN_VALUE)) {
			List<ContractedDNPropertiesI> lAllActiveConDNProperties = getActiveDNProperties();
			if(lAllActiveConDNProperties.size()>0) {
				int lDnNums = 0;
				int lDnBlocks = 0;
				ArrayList<PhoneNumberI> lDnBlocksConstPart = new ArrayList<PhoneNumberI>();

				for (int i = 0; i < lAllActiveConDNProperties.size(); i++) {
					ContractedDNProperties lcDNprop = (ContractedDNProperties) lAllActiveConDNProperties.get(i);
					DirectoryNumberI lDirNum = lcDNprop.getDirectoryNumberI();
					if (lDirNum instanceof PhoneNumberI)
					{
						PhoneNumberI lPhoneNum =(PhoneNumberI)lDirNum;
						// A block number counts once, however often it appears in the list, and
						// adds the count of its active blocks rather than one. Any other directory
						// number adds one to the single-number count.
						if (lPhoneNum.isBlockDirectoryNumberI()) {
							// check if the blockassigment is already added to the list. if not add it and
							// increase the directory number blocks counter with the size of the DirectoryNumberBlocks (activeBlocks for the blockassigment)
							if (!lDnBlocksConstPart.contains(lPhoneNum)) {
								lDnBlocksConstPart.add(lPhoneNum);
								List<DirectoryNumberBlockI> lCurrentlDirnumBlocks = lPhoneNum.getActiveDirectoryNumberBlocksI();
								if (!lCurrentlDirnumBlocks.isEmpty()) {
									lDnBlocks += lCurrentlDirnumBlocks.size();
								}
							}
						} else {
							lDnNums++;
						}
					} else {
						lDnNums++;
					}
				}
				if ((lDnLimit != Integer.MIN_VALUE) && (lDnNums > lDnLimit))
				{
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededDirnumAssignmentLimit", new Object[]{
						lDnLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });

				}
				if ((lDnBlocks > 0) && (lDnBlockLimit != Integer.MIN_VALUE) && (lDnBlocks > lDnBlockLimit))
				{
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededDirnumBlockAssignmentLimit", new Object[]{
							lDnBlockLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });

				}
			}
		}

		//check if port limit exists
		int lDnPortLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getPortLimitI();

		if (lDnPortLimit != Integer.MIN_VALUE) {
			List<ContractedPortPropertiesI> lAllActiveConPortProperties = getActivePortProperties();
			// A port limit of zero or below is never enforced.
			if(lAllActiveConPortProperties.size()>lDnPortLimit && lDnPortLimit >0)
			{
				throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededPortAssignmentLimit", new Object[]{
						lDnPortLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });
			}                
		}
	}


	/*
	 * this method checks the configuration of billing accounts.
	 * If a rule of an explicit billing account assignment template has a charge type,
	 * a profile or a service set, <br>
	 * then the method returns <code>FALSE</code>
	 *
	 * @return boolean
	 */
	protected boolean checkBillingAccountsForBOP() throws ComponentException {
		final BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
		final List<BillingAccountAssignment> billAccAssignList = billAdmin.getExplicitBillAccAssignments(getIDI(),
		                                                                                                ServerTime.getCurrentTime());
		final Iterator<BillingAccountAssignment> billAccAssignIter = billAccAssignList.iterator();
		boolean ok = true;
		// The check stops at the first assignment containing a rule that sets a charge type,
		// profile or service. Assignments without a template version are skipped, and an empty
		// list yields true.
		while (ok && billAccAssignIter.hasNext()) {
			final BillingAccountAssignment billAccAssign = billAccAssignIter.next();
			if (billAccAssign.getBillingAccAssignTemplateVersion() != null) {
				final List<BillingAccountAssignmentTemplateRule> rules = billAccAssign.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
				for (BillingAccountAssignmentTemplateRule rule : rules) {

					ok = ok && NullConversion.isNull(rule.getChargeTypeId()) && NullConversion.isNull(rule.getProfileId()) && NullConversion.isNull(rule.getService());
				}
			}
		}
		return ok;
	}

   /**
	 * The method checks if the BOP configuration is valid.<br>
	 * It returns a list of incorrect configurations.
	 * If the alternate tariff subsection is not used or no current BOP package version
	 * is found, an empty list is returned.
	 *
	 * @return List
	 */
	protected List<String[]> checkBOP() throws com.welroro.ccb.func.ect.ComponentException, ValidationException
	{
		BOPPackageVersion bopPkgVers = null;
		ContractType cType = getContractType();
		//first, check section "Product Section" if subsection "Altenate tariff" is used
		//if not, we don't have to check anything
		boolean checkTariff = cType.isSectionSubsectionUsed("Product Section", "Alternate tariff");
		// Contracts whose type does not use the alternate tariff subsection skip every check, so
		// the BOP package version is not even looked up.
		if (checkTariff == false) {
			return new ArrayList<String[]>(0);
		}
		// Elaborate the BOP package version only if the check is required
		bopPkgVers = getCurrentBOPPackageVersion();

		List<String[]> errors = null;
		if (bopPkgVers != null) {
			// Get all the active simple products of the contracted product
			ContractedCompositeProduct conCompProd = getContractedCompositeProduct();
			CompositeProduct compProd = null;

			// A pending composite product takes precedence over the current one for the service
			// configuration check.
			if (conCompProd.getPendingCompositeProductI() != null) {
				compProd = (CompositeProduct) conCompProd.getPendingCompositeProductI();
			} else {
				compProd = (CompositeProduct) conCompProd.getCompositeProductI();
			}

			final List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
			final Iterator<ContractedProductElement> iter = conProdElems.iterator();
			final ProductElement[] prodElems = new ProductElement[conProdElems.size()];
			final SimpleProduct[] simpleProds = new SimpleProduct[conProdElems.size()];
			int count = 0;
			errors = new ArrayList<String[]>(3);

			/* start of configuration overall section */
			/* only one profile is allowed per contract */
			if (conCompProd.getContractedProductElementMap().size() > 1) {
				throw new ValidationException("CMS.Contract.InvalidNumberOfProfiles");
			}
			if ((conCompProd.getContractedProductElementMap().get(TopologyAdministrator.getInstance().getDefaultProfileI()) == null)) {
				throw new ValidationException("CMS.Contract.InvalidProfile");
			}
			while (iter.hasNext()) {
				final ContractedProductElement conProdElem = iter.next();

				// Collect all the contracted simple products
				final CPEStatusHistoryI currStatus = conProdElem.getCurrentStatusEntry();
				final CPEStatusHistoryI pendingStatus = conProdElem.getPendingStatusEntryI();
				// Only elements whose current or pending status has state 2 are collected. They
				// fill the arrays from index 0, so slots past count stay null when any element is
				// skipped.
				if ((currStatus.getStateI() == ContractedProductElementI.Active) ||
				    ((pendingStatus != null) && (pendingStatus.getStateI() == ContractedProductElementI.Active))) {
					prodElems[count] = (ProductElement) conProdElem.getProductElementI();
					simpleProds[count] = (SimpleProduct) conProdElem.getSimpleProduct();
					// If the NS is "FreeUnit", then check if there is the related BOP package
					// or not
					final NetworkServiceI service = conProdElem.getNetworkService();
					count++;

                if (service != null && service.isFreeUnitTypeI()) {
						final List<ParameterValueNode> paramValNodes = conProdElem.getCurrentParameterValueNodes();
						final Iterator<ParameterValueNode> iter2 = paramValNodes.iterator();
						while (iter2.hasNext()) {
							final ParameterValueNode paramValNode = iter2.next();
							if (paramValNode.isSingleEntryParameterValueNode()) {
								// Each single-entry parameter value is read as a free unit package
								// template ID, and any fraction is dropped by the cast. An ID with
								// no template is ignored, and a template whose application method
								// is not "B" adds an error.
								final long fupPkgId = (long) paramValNode.getNumericValue();
								FreeUnitPackageTemplate fuPkg = (FreeUnitPackageTemplate)
								AbstractFactory.getObjectFromID(FreeUnitPackageTemplate.class,new Serializable[]{fupPkgId} );
								if (fuPkg != null && !"B".equals(fuPkg.getApplicationMethodI())) {

									errors.add(new String[]{getPublicKey(), fuPkg.getShortDescriptionI(),
											service.getShortNameI(), String.valueOf(BOPPackageVersion.BOP_ERROR_CO_HAS_EXPL_NON_BILLING_TIME_FUP)});
								}
							}
						}
					}
				}
			}

			errors.addAll(bopPkgVers.checkServiceConfiguration(compProd, simpleProds, prodElems));

			// check whether there are target contracts assigned
			final String[] coCodes = getTargetContracts();
			if (coCodes.length > 0) {
				// The codes are joined with ", ", so {"A","B"} becomes "A, B".
				final StringBuilder coCodesStr = new StringBuilder();
				for (int i = 0; i < coCodes.length; i++) {
					if (i > 0) {
						coCodesStr.append(", ");
					}
					coCodesStr.append(coCodes[i]);
				}
				errors.add(new String[]{getPublicKey(), coCodesStr.toString(),
				                        String.valueOf(BOPPackageVersion.BOP_ERROR_BOP_CONTRACT_CONTRIBUTES)});
			}

			// Unlike the other entries, this one carries only the public key besides its code.
			if (!checkBillingAccountsForBOP()) {
				errors.add(new String[]{getPublicKey(), String.valueOf(BOPPackageVersion.BOP_ERROR_BOP_CONTRACT_WRONG_BILLING_ACCOUNT)});
			}
		} else {
			errors = new ArrayList<String[]>(0);
		}
		return errors;
	}

	@Override
	public void setTypeI(String pType) {
		_type = pType;
	}

	/**
	 * Checks if a contracted product includes a service of subtype BOP.
	 *
	 * @return true if the contracted product includes a BOP service;
	 * otherwise false
	 */
	public boolean hasBOPService() throws ComponentException, ValidationException {
		final ContractedCompositeProduct conCompProd = getContractedCompositeProduct();
		final List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
		final Iterator<ContractedProductElement> iter = conProdElems.iterator();
		while (iter.hasNext()) {
			final ContractedProductElement conProdElem = iter.next();
			// The first element with service subtype 'B' is enough, and the remaining elements are
			// not checked.
			if (conProdElem.getServiceSubtypeI() == NetworkServiceI.BOP_SERVICE_SUBTYPE)
				return true;
		}
		return false;
	}

	/**
	 * Returns the CustomizationSectionI for this Contract.
	 */
	@Override
	public CustomizationSectionI getCustomizationSectionI()
	{
		// The composite contract section must be set before this is called.
		return _compositeContractSection.getCustomizationSection();
	}

	/** Returns the start date of best price guaranteed period
	 * @return the start date as CAAS date
	 */
	public int getTrialPeriodStartDate()
	{		        
		return CAASDateConverter.toCAASDate( _trialPeriodStartDate );
	}

	/** Sets the start date of best price guaranteed period
	 * @param pTrialStartDate the start date as CAAS date
	 */
	public void setTrialPeriodStartDate(int pTrialStartDate)
	{
		_trialPeriodStartDate = CAASDateConverter.toDate( pTrialStartDate );
	}

	/**
	 * Returns the end date of best price guaranteed period
	 * <p>
	 * @return the end date as CAAS date
	 */
	public int getTrialPeriodEndDate()
	{		        
		return CAASDateConverter.toCAASDate(_trialPeriodEndDate);
	}

	/** Sets the end date of best price guaranteed period and passes it on
	 * to the contracted product elements.
	 * <p>
	 * @param pTrialEndDate the end date as CAAS date
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setTrialPeriodEndDate(int pTrialEndDate) throws ComponentException, ValidationException
	{
		//verify validity of field if technology supports best price guaranteed feature:
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
    	TelecomTechnologyI technology = (TelecomTechnologyI)ccp.getTechnologyI();
	boolean isValidPeriod = true;

	//
	// check technology if it supports trial period or it is a contract agreement (which is technology independant); if not
	// check if the trial period end date, or its changed value, is a non-null value
	//
	ContractType contractType = getContractType();
	// If the technology does not support trial periods and the contract is not an agreement, only
	// an empty date is accepted. In that case the method returns without changing the field or any
	// element.
	if(contractType.isContractAgreementType()
            || technology == null || technology.isTrialPeriodSupportedI()
      ){
	   //proceed with the validation
	}
	else {
        if (NullConversion.isNull(pTrialEndDate)){
		  //all right
		  return;
        }
        else {
		  throw new ValidationException("CMS.Contract.TechnologyDoesNotSupportOnTrialContracts");
        }
      }
		int currentDate = ServerTime.getCurrentDateAsInt();
		Date vDate = CAASDateConverter.toDate( pTrialEndDate );
		// The end date must be unset or strictly after today, so a date equal to today is
		// rejected.
		isValidPeriod = pTrialEndDate == Integer.MIN_VALUE || 
						pTrialEndDate > currentDate; 
		
		if (!isValidPeriod)
			throw new ValidationException("CMS.Contract.InvalidTrialEndDate.LessThanCurrent", new Object[] {vDate});
		int expirationDate = getExpirationDateI();
		
		// On trial, the end date may not exceed a set expiration date. Otherwise the contract must
		// be in state 1 and have no expiration date at all, whatever end date is passed.
		if (isOnTrialI())
		{		
			// pTrialEndDate only has to be less or equal to expiration date, if expiration
			// date is not empty.				
			isValidPeriod = NullConversion.isNull(expirationDate) || 
							pTrialEndDate <= expirationDate; 	
			
			if (!isValidPeriod)
				throw new ValidationException("CMS.Contract.InvalidTrialEndDate.GreaterThanExpiration", 
											  new Object[] {vDate, CAASDateConverter.toDate( expirationDate)});
        }
        else
        {
			// If contract is not on trial, the trial end date may only be set
			// if the contract is on hold and no expiration date is specified.
			if (getCurrentStatusI().getStateI() != 1)
				throw new ValidationException("Contract.ContractStatusOnholdRequired");
			if (!NullConversion.isNull(expirationDate))
			{
				
				// if a trial end date was passed, display it so the user
				// knows the one he has set is wrong
			    if (Integer.MIN_VALUE == pTrialEndDate)
			        throw new ValidationException("CMS.Contract.InvalidTrialEndDate.GreaterThanExpiration", 
			                                      new Object[] {"", CAASDateConverter.toDate( expirationDate)});
			    else    
			        throw new ValidationException("Contract.InvalidTrialEndDate.GreaterThanExpiration", 
			                                      new Object[] {vDate, CAASDateConverter.toDate( expirationDate)});
			}
		}	
               // the trial date is also updated in the CPE's whose trial date is not set,
               // is earlier than the new one or equals the old one
        int oldTrialPeriodEndDate = CAASDateConverter.toCAASDate( _trialPeriodEndDate );
		// The old date is read before the field is overwritten, because the contracted product
		// element loop below compares each element's own date against it.
		_trialPeriodEndDate = CAASDateConverter.toDate( pTrialEndDate );
                // ***********************************************************
                // Best price guaranteed : raise action for trial end date
		short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
		    .getUserPriorityI( GMDActionI.ChangeMobileSubscription );
		getContractTaskHandler().registerAction( ContractSettings.CONTRACT_PARAMETERS_SET,
		                         new AbstractDomainObjectI[] {this}, currentDate, priority,
		                         TaskTypeI.Provisioning, "N", "Y");
                
                ContractTaskHandler vTaskHandler = getContractTaskHandler(); 
		// The same priority variable is reused, so the contract-level action above must be
		// registered before this reassignment. Each updated element gets its own action with this
		// priority.
		priority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ServiceControl);
		String provFlag = "N";
		String ratingFlag = "Y";
                
                Vector<ContractedProductElement> cpeList = ccp.getContractedProductElements();
                Iterator<ContractedProductElement> lIter = cpeList.iterator();
                
                while (lIter.hasNext())
                {
                        ContractedProductElement cpe  = lIter.next();
                        int lTrialPeriodEndDateI = cpe.getTrialPeriodEndDateI();
						// An element is moved to the new date if its date is unset, earlier than
						// the new date, or equal to the old contract date. With old 10 and new 20,
						// elements at 10 and 15 are updated and an element at 25 is kept. With old
						// 30 and new 20, an element at 30 is updated, but one at 25 is kept.
						if(NullConversion.isNull(lTrialPeriodEndDateI) || 
								lTrialPeriodEndDateI < pTrialEndDate || 
								lTrialPeriodEndDateI == oldTrialPeriodEndDate){
	                        vTaskHandler.registerAction( ContractSettings.SL_CHANGE_TRIAL_DATE, new AbstractDomainObjectI[] {this, cpe}, currentDate, priority,
	                                         TaskTypeI.Provisioning, provFlag, ratingFlag);
	                        cpe.setTrialPeriodEndDate(pTrialEndDate);
						}
                }
    }

    
	/**
	 * Sets the dealer OrgNode.
	 * Nothing is set if this contract is an agreement.
	 *
	 * @param dealer the dealer OrgNode entity
	 * @exception ComponentException if the dealer cannot be set
	 */
	public void setDealer( com.welroro.BusinessPartner.bscs_core.external.OrgNodeI dealer ) throws com.welroro.ccb.func.ect.ComponentException
	{
		// For agreement contracts the call is ignored silently, without throwing.
		if ( !isAgreementContract())
			FWValueHolder.setValue(_dealer, dealer, this );
	}

	/**
	 * Gets the dealer OrgNode.
	 *
	 * @return com.welroro.BusinessPartner.bscs_core.external.OrgNodeI the dealer OrgNode entity
	 * or null, if this contract is an agreement.
	 */
     
	public com.welroro.BusinessPartner.bscs_core.external.OrgNodeI getDealer()
    {
		// Agreement contracts always report no dealer, even if a value is held.
		if ( isAgreementContract())
			return null;
		return ( com.welroro.BusinessPartner.bscs_core.external.OrgNodeI ) FWValueHolder.getValue( _dealer );
    }

	/**
	 * Gets the ForeignNetwork for multi refinement networks
	 *
	 * @return the foreign network
	 */
    public com.welroro.Topology.bscs_core.Network getForeignNetwork()
    {
            return (com.welroro.Topology.bscs_core.Network) FWValueHolder.getValue(_foreignNetwork);
    }

	/**
	 * Sets the ForeignNetwork for multi refinement networks
	 *
	 */
    public void setForeignNetwork(Network pNetwork) throws ComponentException
    {
            FWValueHolder.setValue(_foreignNetwork, pNetwork, this);
    }

	public boolean hasPartyTypeAndRolePermission() throws ComponentException
    {
		CMSUserI user = CMSUser.getCMSUser();

		ContractType contractType = getContractType();
		// The contract holder must be an OrgNode, or this cast fails.
		OrgNode secondContractHolder = (OrgNode)getContractHolderI();

		long secondPartyRoleId = contractType.getSecondPartyRole().getId();
		// Only the first character of the holder's party type is used, so the party type must not
		// be empty.
		char secondPartyTypeId = secondContractHolder.getPartyType().charAt(0);

		return user.isAuthorizedForPartyRoleConfig(secondPartyTypeId, secondPartyRoleId);
	}

	public void checkPartyTypeAndRolePermission() throws ComponentException
    {
		if (!hasPartyTypeAndRolePermission()) {
			CMSUserI user = CMSUser.getCMSUser();
			ContractType contractType = getContractType();

			throw new ComponentException("CMS.Contract.UserNotAllowed",
					   new Object[] {user.getName(), getPublicKey(), contractType.getShortName()});
		}
	}

    @Override
    public void setCallDetail( char pCallDetailFlag )
    {
        // Only 'R', 'P', 'N' or a null value are accepted, and anything else throws.
        if (!NullConversion.isNull(pCallDetailFlag)  &&
             pCallDetailFlag != CALL_DETAIL_STMT_ON_REQUEST &&
             pCallDetailFlag != CALL_DETAIL_STMT_PERIODICALLY &&
             pCallDetailFlag != 'N')
        {
            throw new ComponentException("CMS.RC2018", new Object[]{"CALL_DETAIL", "P,R,N,NULL"});
        }

	/* 'N' is stored as disabled, i.e. as the null character value. */
		if (pCallDetailFlag == 'N') pCallDetailFlag = Character.MAX_VALUE;
		
       	// Ticklers are raised only for persisted contracts whose stored flag actually changes. New
       	// contracts just take the value.
       	if (!isNew()  && pCallDetailFlag != _callDetail) {
            createCallDetailChangeTickler(pCallDetailFlag);
    	}

        _callDetail = pCallDetailFlag;
    }

	
	protected void createCallDetailChangeTickler(char pCallDetailFlag) {
		SystemEventMessageDefinitionI definition = new SystemEventMessageDefinitionI();

		definition.OrgNode = getContractHolderI();
		definition.Contract = this;
		definition.ShortDescription = "CC CHARGE";
		
		if(NullConversion.isNull(pCallDetailFlag)) {
			definition.LongDescription = NLSAdministrator.getInstance().translate("nlsCallDetailDisabled");
		} else {
			definition.LongDescription = NLSAdministrator.getInstance().translate("nlsCallDetailEnabled", pCallDetailFlag);
		}
		
		definition.Status = "NOTE";
		definition.Priority = 4;

		BusinessPartnerEventManagementAdministrator.getInstance().createSystemEventMessageI(definition);
	}

    
    @Override
    public void setUseUserInstallationAddress( boolean pFlag )
    {
        if (pFlag)
        {
	    // The flag is stored as "X" for true and "" for false, and useUserInstallationAddress
	    // tests for "X".
	    _useUserInstallationAddress = "X";
	}
	else
        {
	    _useUserInstallationAddress = "";
	}
    }	

    
    @Override
    public void setBillMedium( long pBillMediumId )
    {
        _billMediumId = pBillMediumId;
    }

   
    @Override
    public char getCallDetail()
    {
		return _callDetail;
    }   

    @Override
    public boolean isCallDetailEnabled()
    {
		// Only 'R' and 'P' count as enabled, while the stored disabled value does not.
		if (_callDetail == CALL_DETAIL_STMT_ON_REQUEST || _callDetail == CALL_DETAIL_STMT_PERIODICALLY)
			return true;
		
		return false;
    }

    
    @Override
    public boolean useUserInstallationAddress()
    {
        return "X".equals(_useUserInstallationAddress);
    }

    
    @Override
    public long getBillMediumId()
    {
        return _billMediumId;
    }

    
	
	@Override
	public void postRefresh() throws ComponentException, ValidationException {
		cleanTransientReferences();

	}

	
	@Override
	public void postMerge() {
		cleanTransientReferences();
		// a merged new contract has new aggregated parts: link the contracted product again
		initialize();
	}

  
  /**
   * Checks whether the contract mixes prepaid and non-prepaid elements.
   */
	public boolean isMixedContract()throws ValidationException, ComponentException{
	//gets all contracted product elements per contract
	ContractedCompositeProduct contractedCompositeProd = getContractedCompositeProduct();
	// The first element that meets any of the conditions below decides the result, so reordering
	// the checks changes which path returns. An empty list yields false.
	Vector<ContractedProductElement> listPEs = contractedCompositeProd.getContractedProductElements();
	if(!listPEs.isEmpty()){
		//iterate through the product elements
		Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
		while(iterPEs.hasNext()){
						
			ContractedProductElementI contractedPEI = iterPEs.next();
												
			//get prepaid time pkg per contracted ProductElement
			if((contractedPEI.isPrepaidI()) && (contractedPEI.getPrepaidTimePackageI() != null)){
				return true;
				}
			// if not prepaid then check for a rating relevant network service
			if(!contractedPEI.isPrepaidI()){
				ProductElementTemplateI vTemplate = contractedPEI.getProductElementI().getProductElementTemplateI();
				if(vTemplate instanceof NetworkServiceI){
					NetworkService lNetworkService = (NetworkService)vTemplate;
					if(!contractedPEI.isValueAddedServiceI()){
						if(lNetworkService.isRatingRelevant()){
						return true;	
					}			
					}			
				}
			}
			// This check applies to every element, prepaid or not: any element without prepaid
			// access and subscription charges makes the contract mixed.
			if(!contractedPEI.hasPrepaidAccessAndSubscriptionCharges()){
				return true;
			}
		}
	}
		
	return false;
}

	/**
	 * Method checks if there is a pending product change request that will
	 * result in product change and / or service package change (change of value-added services)
	 * @return True  - There is a pending product change and / or service package change request
	 *         False - There is no product change or service package change request
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean hasProductChangeRequest() throws ComponentException, ValidationException{
		//It also checks if exist pending service of service package change request
		//that will result in change of value-added services
		ContractedCompositeProduct compositeProduct = getContractedCompositeProduct();
		if(compositeProduct.getPendingCompositeProductI() != null){
			return true;
		}
		if(compositeProduct.hasPendingSPchangeRequest()){
			return true;
		}
		return false;
	}

	public long getNextContractStatusSeqNo(){
		// initialize current and pending status if not already done
		if(_currentStatus == null){
			retrieveCurrentAndPendingStatus();
		}

		// A pending status takes precedence over the current one. For example, current ID 3 and
		// pending ID 4 give 5. The lazy load above runs again on every call while no current
		// status exists.
		if(_pendingStatus != null){
			// there is a pending status --> return its key + 1
			return _pendingStatus.getIDI() + 1;
		}
		else
			if(_currentStatus != null){
				// there is no pending status but a current status --> return its key + 1
				return _currentStatus.getIDI() + 1;
			}
			else{
				// there is no current/pending status (should not occur) --> return start value 1
				return 1;
			}
	}

	/**
	 * Returns the charging period adjustment reference.
	 * @return the charging period adjustment reference
	 */
	public char getChargingPeriodAdjustmentReference(){
		return _chargingPeriodAdjustmentReference;
	}

	public void setChargingPeriodAdjustmentReference(char pChargingPeriodAdjustmentReference){
		_chargingPeriodAdjustmentReference = pChargingPeriodAdjustmentReference;
	}

	/**
	 * @return Returns the _notificationMediumId.
	 */
	public long getNotificationMediumId(){
		return _notificationMediumId;
	}

	/**
	 * @param notificationMediumId The _notificationMediumId to set.
	 */
	public void setNotificationMediumId(long notificationMediumId){
		_notificationMediumId = notificationMediumId;
	}

	public java.util.Date getChargeStartDate(){
		return _chargeStartDate;
	}

	public void setChargeStartDate(java.util.Date pStartDate){
		_chargeStartDate = pStartDate;
	}

	public Date getLastCutOffDate(){
		return _lastCutOffDate;
	}

	public Date getLastNotificationDate(){
		return _lastNotificationDate;
	}

	public Date getNextCutOffDate(){
		return _nextCutOffDate;
	}

	public BigDecimal getRecVersion(){
		return _recordVersion;
	}

	public ConcurrentRequestHandler getConcurrentRequestHandler()
		throws ComponentException
	{
		// The handler is transient and is never assigned in this class, so a missing handler
		// raises an error instead of returning null.
		if(_concurrentRequestHandler == null)
		{
			throw new ComponentException("Contract.ConcurrentRequestHandlerMissing");
		}

		return _concurrentRequestHandler;
	}

	public void setEarliestContractEndDate(Date pEarliestContractEndDate){
		_earliestContractEndDate = pEarliestContractEndDate;
	}

	public Date getEarliestContractEndDate(){
		return _earliestContractEndDate;
	}

	public boolean isCommonReferenceData(){
		return _isCommonRefData;
	}

	public void setIsCommonReferenceData(boolean pIsCommonRefData)
		throws ValidationException, ComponentException
	{
		// Only a real change of the flag has any effect. New contracts skip the snapshot and only
		// existing ones register a CONTRACT_SNAPSHOT provisioning action.
		if(_isCommonRefData != pIsCommonRefData)
		{
			// reference data value has changed
			_isCommonRefData = pIsCommonRefData;
			if(!isNew())
			{
				// existing contract changed --> snapshot required
				ContractTaskHandler contractTaskHandler = getContractTaskHandler();
				long time = ServerTime.getCurrentTimeAsLong();
				short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
				contractTaskHandler.registerAction(TaskManagementSettings.CONTRACT_SNAPSHOT, new AbstractDomainObjectI[]{this}, time,
					priority, TaskTypeI.Provisioning, "N", "Y");
			}
		}
	}

	/** 
	 * @return a Vector of Port Requests linked to this Contract
	 */
	public Vector<PortingRequest> getPortingRequests(){
		return (Vector<PortingRequest> )FWValueHolder.getValue( _portingRequest);
	}

   /**
     * Adds the passed Porting Request for this Contract object
     *
     * @param pPortingRequest PortingRequest to be added
     *
     * @throws ComponentException
	 * @throws ValidationException
     */
	public void addPortingRequest( PortingRequest pPortingRequest ) throws ComponentException, ValidationException{
		Vector<PortingRequest> elementList = getPortingRequests();
	  	// The vector held by the value holder is modified in place and then written back. State 4
	  	// uses the holder's own setValue, and every other state uses FWValueHolder.setDirectValue
	  	// with this contract.
	  	elementList.add( pPortingRequest);

	   	// in state 4 the value is set on the holder itself, otherwise it is set directly
	   	if(getCurrentStatusI().getStateI() == ContractStatusI.Deactive)
	   		{
	   		_portingRequest.setValue(elementList);
	   		}
	   	else
	   		{
			  FWValueHolder.setDirectValue(_portingRequest,elementList,this);
	   		}

  }

	
	/**
	 * Returns the rerating candidate flag for the current contract.
	 *
	 * @return Returns the rerating candidate flag for the current contract.
	 */
    @Override
    public boolean isReratingCandidate() {
        return _isReratingCandidate;
    }

		
    /**
     * If pMark is true this method marks the current contract for rerating,
     * otherwise it unmarks it.
     * Before that it checks if the contract is eligible for rerating; a
     * positive pPositiveHistShift is used as timeout since the last status change.
     *
     * @param pMark shows if the contract should be marked for rerating or unmarked if false
     * @param pPositiveHistShift history shift timeout in days
     */
    @Override
    public void markForRerating( boolean pMark, int pPositiveHistShift) throws ComponentException, ValidationException {
    	// Validation runs before the flag is touched, so a rejected contract keeps its old flag
    	// and gets no tickler. The tickler is created on every accepted call, even when the flag
    	// value does not change.
    	validateCandidateForRerating(pPositiveHistShift);
        _isReratingCandidate = pMark;

        // creating events/ticklers
        createReratingTickler(pMark);
    }

		
		
    /**
     * This method checks if the current contract can be marked for rerating.
     * Acceptable contract states: 2 and 3. For state 4 a history shift
     * timeout can be provided.
     *
     * @param pDays history shift timeout in days
     */
    protected void validateCandidateForRerating(int pDays) throws ComponentException, ValidationException {
    	// Only contracts held by a customer can be marked or unmarked.
    	if(!getContractHolderI().isCustomer()){
    			throw new ValidationException("CMS.Contract.MarkCandidateForRerating.NotAllowedForNonSubscriberContract", 
    				new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});			
    	}
    	
        int status = getCurrentStatusI().getStateI();

        // State 4 is accepted only with a positive pDays; with pDays of 0 or less it falls into
        // the else branch and is rejected, because 4 is neither 2 nor 3.
        if ((status==ContractStatusI.Deactive) && (pDays>0)) {
            long date = getCurrentStatusI().getCreationDateI();
            long now = ServerTime.getCurrentTimeAsLong();         	
            // Worked example: pDays = 30 gives 30 * 24 * 3600 * 1000 = 2,592,000,000 ms, which
            // exceeds int range, so the 24L keeps the product in long arithmetic. The limit counts
            // from the current status's creation date, not its valid-from date, and a contract
            // exactly at the limit still passes because the test is strict.
            if (date + pDays*24L*3600*1000 <  now) {                	
              	throw new ValidationException("CMS.Contract.MarkCandidateForRerating.Status.Timeout", 
              			new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});
            }
        } else if ((status!=ContractStatusI.Active) && (status!=ContractStatusI.Suspended)) {
        		throw new ValidationException("CMS.Contract.MarkCandidateForRerating.Status.Invalid", 
        				new Object[]{Long.valueOf(getIDI()), getPublicKeyI()});        	
        }		
    }

    
    
    /**
     * Returns TRUE if the current contract is a subscriber contract, FALSE - otherwise
     * 
     * @return true if the current contract is a subscriber contract, false otherwise
     */
        @Override
        public boolean isSubscriberContract() {
        	String shName = getContractType().getShortName();
            // The short names are compared case-sensitively, and a null short name yields false.
            if ("NOS".equals(shName) || "NOST".equals(shName) || "NOPAS".equals(shName)) {
                return true;
            }
            else {
                return false;
            }
        }

        
    /**
     * Validates the contract. If only the rerating flag has changed,
     * the validation is skipped.
     *  
     * @return returns true if validated successfully
     */         
    @Override
    public boolean validateI() throws ValidationException, ComponentException{  
    	// Full validation is skipped only when the shortcut below confirms the rerating flag is
    	// the sole change.
    	if (checkReratingFlag()) return true;
        return super.validateI();
    }

    
    /**
     * Checks if the current changes modify only reratingFlag
     * 
     * @return true if only rerating flag , false otherwise
     */
    protected boolean checkReratingFlag() throws ComponentException{
        // short-cut mode only possible if current state is 4
        if(getCurrentStatusI().getStateI() == ContractStatusI.Deactive && !_valueHolderChanged)
        {
               String[] names = getModifiedCompareableAttributesNames();

                // The shortcut depends on the literal field name "_isReratingCandidate", so
                // renaming that field silently disables it. Any second modified attribute, or a
                // changed value holder (checked above), forces full validation.
                if(names.length == 1 && "_isReratingCandidate".equals(names[0]))
                {
                	return true;	
                }    	
        }
        return false;
    }

    
    
    
    /**
     * Returns BillingContractLock object.
     * 
     * This is not an owning side of bi-directional one-to-one relationship,
     * that means, that this value holder must be managed (set to <code>null</code>) 
     * from the owning side. Not supposed for public.  
     * 
     * @return BillingContractLock object
     */
      @Override
      public BillingContractLock getBillingLock(){
    	  return (BillingContractLock)FWValueHolder.getValue( _billingLock);      
      }

      
      /**
       * Returns ReratingContractLock object.
       * 
       * This is not an owning side of bi-directional one-to-one relationship,
       * that means, that this value holder must be managed (set to <code>null</code>) 
       * from the owning side. Not supposed for public.  
       * 
       * @return ReratingContractLock object
       */    
        @Override
        public ReratingContractLock getReratingLock(){
      	  return (ReratingContractLock)FWValueHolder.getValue( _reratingLock);      
        }

      
     
      public long getTemplateId(){
      	return _templateId;
      }

      
      public void setTemplateId(long pId){
      	_templateId = pId;
      }

      
      public void setTemplate(Contract pContract){
    	  // A null template resets the ID to Long.MIN_VALUE, the same value used initially for "no
    	  // template".
    	  _templateId = (null == pContract) ? Long.MIN_VALUE : pContract.getIDI();
      }

             
      /**
       * Additional actions before validation.
       */
      @Override
      public void preValidate() throws ValidationException, ComponentException {
    	  super.preValidate();
    	  // Both lock objects are created exactly once, for new contracts only, after the
    	  // superclass pre-validation. Existing contracts keep the locks already held in the value
    	  // holders.
    	  if (isNew()) {
    		  BillingContractLock bLock = (BillingContractLock) AbstractFactory.createObject(BillingContractLock.class);
    		  bLock.setContract(this);
    		  FWValueHolder.setValue(_billingLock, bLock, this);
    		  
    		  ReratingContractLock rLock = (ReratingContractLock) AbstractFactory.createObject(ReratingContractLock.class);
    		  rLock.setContract(this);
    		  FWValueHolder.setValue(_reratingLock, rLock, this);
    	  }
      }

     /** 
      * Creates an event/tickler for the NLS if the contract should be re-rated or not
      */
    protected void createReratingTickler(boolean pIsMarked) {
        NLSSystemEventMessageDefinitionI definition =  new NLSSystemEventMessageDefinitionI();
           
       	definition.OrgNode =  getContractHolderI();
        definition.Contract = this;
        definition.ShortDescription = "CO FOR RERATING";
        definition.LongDescription = (pIsMarked) ? "Contract is marked for re-rating" : "Contract is unmarked for re-rating";
        definition.Status = "NOTE";
        // Every rerating tickler is a NOTE with priority 4; only the long description differs
        // between marking and unmarking.
        definition.Priority = 4;
        BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    }

	  
	@Override
	public int getState(){		
		// The state is stored as a char and converted through ContractStatus in both directions.
		return ContractStatus.charToState(_state);
	}

	
	public void setState(int pState){
		_state = ContractStatus.stateToChar(pState);
		// The valid-from date is copied from the current status, so setState requires a current
		// status to exist.
		_statusValidFromDate = new Timestamp(getCurrentStatusI().getValidFromDateI());
	}

  
	/**
	 * @return the first status of the contract (sequence number 1),
	 * or null if there is none
	 */
	public ContractStatusI getFirstStatus() throws ComponentException, ValidationException {
		Iterator<ContractStatus> iterator;
		ContractStatusI firstStatus = null;

		Vector<ContractStatus> stati = getContractStati();
		ContractStatus tmpStatus;

		iterator = stati.iterator();
		while (iterator.hasNext()) {
        tmpStatus = iterator.next();
			// The first status is identified by ID 1, not by its position. The result is null if
			// no status has that ID.
			if(tmpStatus.getIDI() == 1)
			{
				firstStatus = tmpStatus;
				break;
			}
		}    	
		return firstStatus;
	}

 	
	/**
	 * @return Returns a Vector with ContractedPromotionPlan 
	 */
	public Vector<ContractedPromotionPlan> getContractedPromotionPlans() {
		return (Vector<ContractedPromotionPlan> )FWValueHolder.getValue( _contractedPromotionPlans);
	}

	/**
	 * Adds the passed ContractedPromotionPlan object to the Contract
	 * 
	 * @param pContractedPromotionPlan
	 */
	public void addContractedPromotionPlan(
		ContractedPromotionPlan pContractedPromotionPlan) {
	    // remove and add act on the held vector in place before it is written back. Removing a
	    // plan that is not present changes nothing but still writes the vector back.
	    Vector<ContractedPromotionPlan> contractedPromotionPlans = (Vector)_contractedPromotionPlans.getValue();
	    contractedPromotionPlans.add(pContractedPromotionPlan);
	    FWValueHolder.setDirectValue(_contractedPromotionPlans, contractedPromotionPlans, this);
	  }

	/**
	 * Removes the passed ContractedPromotionPlan from Contract
	 * 
	 * @param pContractedPromotionPlan
	 */
	public void removeContractedPromotionPlan(
		ContractedPromotionPlan pContractedPromotionPlan) {
		Vector<ContractedPromotionPlan> contractedPromotionPlans = (Vector)_contractedPromotionPlans.getValue();
		// Vector.remove drops only the first equal occurrence of the plan.
		contractedPromotionPlans.remove(pContractedPromotionPlan);
		FWValueHolder.setDirectValue(_contractedPromotionPlans, contractedPromotionPlans, this);
	  }


	@Override
	public boolean isChargingSystemContract(){
		// Agreement contracts are never charging-system contracts. A missing composite product
		// also yields false.
		if (isAgreementContract()) {
			return false;
		}
		CompositeProductI lCompositeProductI = getContractedCompositeProduct().getCompositeProductI();
		return lCompositeProductI != null && lCompositeProductI.isChargingSystemTypeI();
	}

	
	/**
	 * Returns instance of ProductElement, which has a ProductElementTemplate
	 * of the type NetworkService and NetworkService is a MainAccount.
	 * 
	 * @return ProductElement with MainAccount network service
	 */
	public ProductElement getProductElementForMainAccount() {
		// This scans the product definition's elements, not the contracted ones, and returns the
		// first main-account network service. It returns null when none matches.
		Vector<ProductElementI> productElements = getContractedCompositeProduct().getCompositeProductI().getProductElementsI();
    	for (ProductElementI productElement:productElements) {
    		ProductElementTemplateI productElementTemplate = productElement.getProductElementTemplateI();
    		if (productElementTemplate instanceof NetworkService) {
    			NetworkService networkService = (NetworkService)productElementTemplate;
    			if (networkService.isCSMainAccount()) {
    				return (ProductElement)productElement;
    			}
    		}
    	}
    	return null;
	}

	

	/**
	 * Returns the MSISDN of the latest deactivated DN.
	 *  
	 * @return MSISDN of the latest deactivated DN
	 */
	public String getLastDeactivatedMSISDN() {
		List<ContractedProductElement> lContractedProductElements = getContractedCompositeProduct().getContractedProductElements();
		if (lContractedProductElements.isEmpty()) {
			throw new ComponentException("CMS.Contract.Invalid", new Object[] {Long.valueOf(getIDI()), getPublicKey()});
		}
		for (ContractedProductElement lContractedProductElement:lContractedProductElements) {
			Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement.getContractedDNPropertiesI();
			if (!lContractedDNPropertiesI.isEmpty()) {
				// Only the first element that has DN properties is used, and its last entry is
				// taken. If no element has any, NoMSISDN is thrown; an empty element list throws
				// Contract.Invalid instead.
				DirectoryNumberI lDirectoryNumber = lContractedDNPropertiesI.get(lContractedDNPropertiesI.size() - 1).getDirectoryNumberI();
				return lDirectoryNumber.getNumberI();
			}
			
		}
		throw new ComponentException("CMS.Contract.NoMSISDN", new Object[] {Long.valueOf(getIDI()), getPublicKey()});
	}

	
	/**
	 * Configures PamClass for a rate plan change or a contract takeover,
	 * depending on the corresponding flags.
	 * 
	 * @param pInstance
	 * @param pEffectiveDate 
	 * @param pRequestCode
	 */
	public void configurePamClass(Instance pInstance, Timestamp pEffectiveDate, String pRequestCode,  
									CompositeProductI pCompositeProduct, boolean isRpChange, boolean isContrTO){
		// Only charging-system contracts that are not customer-contract-template types get a PAM
		// class configured.
		if (!isChargingSystemContract() || getContractType().isCustomerContractTemplateType()){
        	return;
        }

     	Vector<ContractedProductElementI> elements = getContractedCompositeProductI().getContractedProductElementsI();
		Iterator iterator = elements.iterator();
		ContractedProductElementI element;
		// The loop finds the first element with service subtype 'I'. If there is none, the method
		// returns without configuring anything.
		do {
			if(!iterator.hasNext())
				return;
			element = (ContractedProductElementI)iterator.next();
		} while(element.getServiceSubtypeI() != NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE);

		// The flags are only checked after the subtype 'I' element is found; with neither flag set
		// nothing is registered.
		if (!isRpChange && !isContrTO){
			return;
		}
		
        PamClass myPamClass = element.getProductElementI().getPamConfig().getPamClass();
        
        //Take PamSchedule of corresponding billcycle
        PamSchedule pamSchedule = getPamScheduleFromBillCycle();
        
        registerPamSchemeBillCycle(myPamClass, pamSchedule, (ContractedProductElement)element);
	}

	
	/**
	 * Configures PamSchedule after a bill cycle change, depending on the
	 * corresponding flags.
	 * 
	 * @param pIsContractReactivation
	 * @param pIsContractTakeover
	 * @param pCurrentContract
	 */
	public void configurePamScheduleForBillCycleChange(boolean pIsContractReactivation, boolean pIsContractTakeover, Contract pCurrentContract){
		// A plain bill cycle change (neither reactivation nor takeover) needs a charging-system
		// contract in state 2 with no pending requests. Any failing condition raises the same
		// pending-request error.
		if (!pIsContractReactivation && !pIsContractTakeover && (!isChargingSystemContract() || getState() != ContractStatusI.Active || this.hasPendingRequests())){
			throw new ComponentException("CMS.CustomerContractWithPendingRequest");
		}
		
		boolean isPamScheduleChanged = false;
		
		Timestamp effectiveDate =  ServerTime.getCurrentTime();
		
		Vector<ContractedProductElementI> elements = getContractedCompositeProductI().getContractedProductElementsI();
		PamSchedule newPamSchedule = this.getPamScheduleFromBillCycle();
		// The old schedule comes from pCurrentContract's bill cycle scheme, while the new one
		// comes from this contract's bill cycle.
		PamSchedule oldPamSchedule = pCurrentContract.getPamScheduleFromBillCycleScheme();
		
		// The schedule counts as changed when exactly one side is null or both exist with
		// different external keys. When both are null nothing has changed and the method returns
		// before registering anything.
		if ((null == oldPamSchedule && null != newPamSchedule) || (null != oldPamSchedule && null == newPamSchedule) ||
				(null!= oldPamSchedule && null != newPamSchedule && newPamSchedule.getExternalKey()!=oldPamSchedule.getExternalKey())) {
			isPamScheduleChanged = true;
		}
		
		if (!isPamScheduleChanged){
			return;
		}
		
		ContractedProductElementI cpePamInfoService = null;
		
		// The action is registered once, before any per-element schedule change is counted.
		registerActionForBillCycleChange(pIsContractTakeover, effectiveDate);
		
		for(ContractedProductElementI element: elements)
		{
			// There is no break, so the last element with subtype 'I' is the one passed on below;
			// it stays null if none exists. configurePamClass uses the first such element instead.
			if(element.getServiceSubtypeI() == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE)
				cpePamInfoService = element;
			
			NetworkService networkService = (NetworkService)((ContractedProductElement)element).getNetworkService();
			
			if (networkService != null && networkService.isCostControlServiceI()){
		          // A cost-control package's PAM class is counted only when its PAM config has no
		          // schedule of its own.
		          CostControlPackage ccPackage = (CostControlPackage) networkService.getCostControlPackageI();
		          if (ccPackage.getPamConfig() != null && ccPackage.getPamConfig().getPamSchedule() == null){
		        	  countPamScheduleChange(ccPackage.getPamConfig().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
		          }
            }
			
			ProductElementI pe = element.getProductElementI();
			// only PAM configurations without a fixed schedule follow the bill cycle schedule
			if (pe.getPamConfig() != null && pe.getPamConfig().getPamSchedule() == null){
				countPamScheduleChange(pe.getPamConfig().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
			}
			if (pe.getPamConfigRecCharge() != null && pe.getPamConfigRecCharge().getPamSchedule() == null){
				countPamScheduleChange(pe.getPamConfigRecCharge().getPamClass(), oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
			}
			
			/*
			 * The code below checks the PAM class and PAM schedule configured
			 * in the parameter values of a PAM special service
			 */
			if (networkService != null && networkService.isPamSpecialService()){
				// Long.MIN_VALUE marks a parameter as absent. If a parameter occurs more than
				// once, the later value overwrites the earlier one.
				long pamClassExternalKey = Long.MIN_VALUE;
				long pamScheduleExternalKey = Long.MIN_VALUE;
				Vector<ParameterValueNodeI> paramValues = element.getCurrentParameterValueNodesI();
				Iterator<ParameterValueNodeI> iter = paramValues.iterator();
				while(iter.hasNext()){
					ParameterValueNode value = (ParameterValueNode)iter.next();
					String parameterPublicKey =((Parameter)value.getParameterI()).getPublicKey();
					if ("PAM_CLASM".equals(parameterPublicKey)){
						// The numeric parameter value is truncated to a long external key.
						pamClassExternalKey = (long)value.getNumericValue();
					}
					else if ("PAM_SCHED".equals(parameterPublicKey)){
						pamScheduleExternalKey = (long)value.getNumericValue();
					}
				}
				PamClass pamClass = null;
				if (!(NullConversion.isNull(pamClassExternalKey))){
							pamClass = PPamClass.readObjectByExternalKey(pamClassExternalKey);
				}
				PamSchedule pamSchedule = null;
				if (!(NullConversion.isNull(pamScheduleExternalKey))){
							pamSchedule = (PamSchedule)AbstractFactory.getObjectFromPublicKey(PamSchedule.class, pamScheduleExternalKey);
				}
				
				//count the schedule change only if no PAM schedule is configured in the parameters
				if (pamClass!=null && pamSchedule==null){
					countPamScheduleChange(pamClass, oldPamSchedule, newPamSchedule,  (ContractedProductElement)element);
				}
				
			}
		}

		this.registerPamScheduleChanges(newPamSchedule, (ContractedProductElement)cpePamInfoService);
	}

	/**
	 * Register action for the date and activation mode provided.
	 * 
	 * @param pIsTakeover Indication if the contract takeover is running.
	 * @param pEffectiveDate The effective date when the actions should become active.
	 */
	private void registerActionForBillCycleChange(boolean pIsTakeover, Timestamp pEffectiveDate)
	{

		if (pIsTakeover)
		{
			//Get the related preallocated request id for the takeover
			// activation
			ActionDetailsI details =
					getContractTaskHandler().getActionDetails(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION);

			// The parent request id is read before details is reassigned by the registration
			// below.
			long parentRequestId = details.PreallocatedRequestId;

			//Register PSC with parent request id
			details =
					getContractTaskHandler().registerAction(TaskManagementSettings.PAM_SCHEME_CHANGE, new AbstractDomainObjectI [] { this },
							pEffectiveDate.getTime(), details.Priority, TaskTypeI.Provisioning, "Y", null, parentRequestId);

			// After registering, a new request id is preallocated on the returned details.
			details.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();

		}
		else
		{

			// Outside a takeover there is no parent request (0) and the priority is taken from the
			// subscription activation action.
			getContractTaskHandler().registerAction(

					TaskManagementSettings.PAM_SCHEME_CHANGE,
					new AbstractDomainObjectI [] { this },
					pEffectiveDate.getTime(),
					// user priority of the subscription activation action
					ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription),
					TaskTypeI.Provisioning,
					"Y",
					null,
					0L,
					null,
					pEffectiveDate,
					null

			);
		}
	}

	/**
	 * @param pTransactionId TransactionId
	 */
	public void setTransactionId(long pTransactionId)
	{
		this._transactionId = pTransactionId;
	}

	/**
	 * @return TransactionId
	 */
	public long getTransactionId()
	{
		return _transactionId;
	}

	/**
	 * Get a reference to the collection of personal account modules (PAMs) assigned to the contract.
	 * 
	 * @return Vector of ContractPamScheme.
	 */
	public Vector<ContractPamScheme> getPamSchemes()
	{
		return (Vector<ContractPamScheme>) FWValueHolder.getValue(_pamSchemes);
	}

	/**
	 * Get a reference to the collection of free personal account modules (PAMs) assigned to the
	 * contract.
	 * 
	 * @return Vector of ContractPamScheme.
	 */
	public Vector<ContractPamScheme> getPamSchemesFree()
	{
		return (Vector<ContractPamScheme>) FWValueHolder.getValue(_pamSchemesFree);
	}

	/**
	 * Returns PamScheme linked to the pamServiceId.
	 *
	 * @param pPamServiceId ID of the PamService
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamScheme(long pPamServiceId)
	{
		// An id that NullConversion treats as null matches no scheme.
		if (NullConversion.isNull(pPamServiceId))
		{
			return null;
		}

		List<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			if (pamScheme.getPamServiceId() == pPamServiceId)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Returns Pam scheme linked to the given Pam class and schedule parameters. <br />
	 * The returned Pam scheme will be determined as follow:<br />
	 * - If Pam schedule parameter is null then a Pam scheme with null schedule will be returned if
	 * existing.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamScheme(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		long pamClassId = pPamClass.getIDI();

		// Long.MIN_VALUE stands for no schedule here. When the schedule is null, the id branches
		// below are compared against this value.
		long pamScheduleId = Long.MIN_VALUE;
		if (pPamSchedule != null)
		{
			pamScheduleId = pPamSchedule.getIDI();
		}

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			// PAM class equal to PAM class for update, if existing, or
			// PAM class equal to PAM class current
			if (
					(pamScheme.getPamClassPending() != null && pamScheme.getPamClassPending().getIDI() == pamClassId)
							||
							(pamScheme.getPamClass() != null && pamScheme.getPamClassPending() == null && pamScheme.getPamClass().getIDI() == pamClassId)
				)
			{
				// PAM schedule parameter is null and PAM schedule for update
				// and PAM schedule is null
				if (
						(
								pamScheme.getPamSchedulePending() == null
										&&
										pamScheme.getPamSchedule() == null
										&&
										pPamSchedule == null
							)
								||
								// Pam schedule equal to Pam schedule for update,
								// if existing, or
								(pamScheme.getPamSchedulePending() != null && pamScheme.getPamSchedulePending().getIDI() == pamScheduleId)
								||
								// Pam schedule equal to Pam schedule current
								(pamScheme.getPamSchedule() != null && pamScheme.getPamSchedulePending() == null && pamScheme.getPamSchedule().getIDI() == pamScheduleId)
					)
				{
					return pamScheme;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the PAM Scheme currently active for the Pam class and Pam schedule given.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return The matching PAM scheme or null.
	 */
	public ContractPamScheme getPamSchemeCurrent(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes)
		{
			// Only current class and schedule are compared and pending values are ignored. A null
			// schedule matches only a scheme with no current schedule.
			if (pamScheme.getPamClass() != null &&
					pamScheme.getPamClass().getIDI() == pPamClass.getIDI() &&
					(
							(pamScheme.getPamSchedule() == null && pPamSchedule == null) ||
									(pamScheme.getPamSchedule() != null && pPamSchedule != null && pamScheme.getPamSchedule().getIDI() == pPamSchedule.getIDI())
					)
				)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Returns the PAM Scheme linked to the Pam class and schedule given by using the PAM class and
	 * schedule for update set on the entity.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The optional Pam schedule.
	 * @return The matching PAM scheme or null.
	 */
	public ContractPamScheme getPamSchemePending(PamClass pPamClass, PamSchedule pPamSchedule)
	{
		if (pPamClass == null)
		{
			return null;
		}

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes)
		{

			// Only the pending class and schedule are compared, so schemes without a pending class
			// never match.
			if (
					pamScheme.getPamClassPending() != null &&
							pamScheme.getPamClassPending().getIDI() == pPamClass.getIDI() &&
							(
									(pamScheme.getPamSchedulePending() == null && pPamSchedule == null)
											||
											(pamScheme.getPamSchedulePending() != null && pPamSchedule != null
													&&
													pamScheme.getPamSchedulePending().getIDI() == pPamSchedule.getIDI())
							)
				)
			{
				return pamScheme;
			}
		}

		return null;
	}

	/**
	 * Get a free PAM scheme instance <br />
	 * - Check if limit is reached, then generate error.<br />
	 * - If free PAM scheme are existing, then retrieve first free existing PAM scheme.<br />
	 * - Else create a new one. <br />
	 * - Add the PAM scheme to the collection of all PAM schemes.
	 * 
	 * @return new ContractPamScheme.
	 */
	protected ContractPamScheme getFreePamScheme()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		int size = pamSchemes.size();
		// Once 100 schemes are assigned, no further scheme is allocated and the error carries the
		// contract id and public key.
		if (size == 100)
		{
			throw new ComponentException("CMS.Contract.NoFreePAMServiceIdAwailable", new Object[] { getIDI(), getPublicKeyI() });
		}

		ContractPamScheme newPamScheme = null;
		Vector<ContractPamScheme> pamSchemesFree = getPamSchemesFree();
		int sizeFree = pamSchemesFree.size();
		// Manage one or more free PAM scheme
		if (sizeFree == 0)
		{
			// Only a brand-new scheme gets a freshly computed service id. A reused free scheme
			// keeps the id it already has.
			newPamScheme = (ContractPamScheme) AbstractFactory.createObject(ContractPamScheme.class);
			newPamScheme.setContract(this);

			//get the next PAMServiceId to assign from the PAMSchemes available
			newPamScheme.setPamServiceId(getNextPamServiceId());

		}
		else
		{
			// add PAM scheme from existing ones
			newPamScheme = pamSchemesFree.remove(0);
			FWValueHolder.setValue(_pamSchemesFree, pamSchemesFree, this);
		}

		// add PAM scheme to all PAM scheme collection
		pamSchemes.add(newPamScheme);
		// The scheme is added to the assigned collection last, after its service id was chosen, so
		// getNextPamServiceId never sees it.
		FWValueHolder.setValue(_pamSchemes, pamSchemes, this);

		return newPamScheme;
	}

	/**
	 * Determines the next pamServiceId from the PAMScheme collection. If the collection is empty or
	 * its last pamServiceId equals its size minus one, the size of the collection is returned,
	 * otherwise the lowest unused pamServiceId.
	 * 
	 * @return pamSchemeId
	 */
	private long getNextPamServiceId()
	{
		long nextPamServiceId = 0;

		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		// When the last id equals size minus one, the ids are taken to run densely from 0 upward,
		// so the size is the next id. For example, ids 0, 1, 2 give 3, and an empty collection
		// gives 0.
		if (!pamSchemes.isEmpty() && pamSchemes.lastElement().getPamServiceId() != pamSchemes.size() - 1)
		{
			List<Long> existingPAMServiceIds = new ArrayList<>();

			for (ContractPamScheme pamScheme : pamSchemes)
			{
				existingPAMServiceIds.add(pamScheme.getPamServiceId());
			}

			// Only ids 0 to size minus one are scanned. For example, ids 0, 1, 3 have size 3 and
			// last id 3, so i runs over 0, 1, 2 and returns 2, the first missing id.
			for (long i = 0; i < existingPAMServiceIds.size(); i++)
			{
				if (!existingPAMServiceIds.contains(i))
				{
					nextPamServiceId = i;
					break;
				}
			}
			return nextPamServiceId;
		}
		else
		{
			return pamSchemes.size();
		}

	}

	/**
	 * Register any PAM scheme for update changes.
	 * 
	 * @param pPamClass The Pam class.
	 * @param pPamSchedule The Pam schedule.
	 * @param pDelete Indication if the pam scheme must be deleted or not.
	 * @return The modified or created PamScheme.
	 */
	public ContractPamScheme registerPamScheme(PamClass pPamClass, PamSchedule pPamSchedule, boolean pDelete)
	{
		// Counter delta applied to the pending counter: one more use of the scheme, or one less
		// when deleting.
		int number = pDelete ? -1 : 1;
		// A missing schedule defaults to the one from the customer's bill cycle, so lookups and
		// registration use that schedule.
		if (null == pPamSchedule)
		{
			pPamSchedule = getPamScheduleFromBillCycle();
		}
		ContractPamScheme pamScheme = getPamScheme(pPamClass, pPamSchedule);

		// If nothing matches, a delete has nothing to decrement and returns null, while an add
		// takes a free or new scheme.
		if (pamScheme == null)
		{
			if (pDelete)
			{
				return null;
			}
			pamScheme = getFreePamScheme();
		}
		else if (!pamScheme.isCloneForUpdate())
		{
			// Changes are applied to the update instance, never to the read-only scheme, and an
			// existing update clone is reused.
			pamScheme = (ContractPamScheme) pamScheme.getInstanceForUpdate();

		}

		// Register pending pam scheme
		pamScheme.setPamClassPending(pPamClass);
		pamScheme.setPamSchedulePending(pPamSchedule);
		int counter = pamScheme.getCounter();
		int counterPending = pamScheme.getCounterPending();

		// The delta builds on the pending counter first, then the current counter, and otherwise
		// starts from the delta alone. For example, with counter 3 and no pending counter, an add
		// gives 4 and a delete gives 2.
		if (!NullConversion.isNull(counterPending))
		{
			pamScheme.setCounterPending(counterPending + number);
		}
		else if (!NullConversion.isNull(counter))
		{
			pamScheme.setCounterPending(counter + number);
		}
		else
		{
			pamScheme.setCounterPending(number);
		}

		// Reset the task of the PAM scheme
		pamScheme.setTaskI(null);

		return pamScheme;
	}

	/**
	 * Register any pam scheme bill cycle changes
	 *
	 * @param pPamClass pam class, optional
	 * @param pPamSchedule optional
	 * @param pDelete deletion allowed
	 * @return the current or new registered pam scheme
	 */
	private ContractPamScheme registerPamSchemeBillCycle(PamClass pPamClass, PamSchedule pPamSchedule, boolean pDelete)
	{
		boolean isChanged = false;
		ContractPamScheme pamScheme = getPamSchemeBillCycle();

		if (pamScheme == null)
		{
			// no bill cycle PAM scheme yet: create one unless deleting
			if (!pDelete)
			{
				pamScheme = getFreePamScheme();
				// A new bill cycle scheme always starts with exactly one pending use.
				pamScheme.setCounterPending(1);
				// Register pending pam scheme //nearly the same with
				// registerPamScheme
				pamScheme.setPamClassPending(pPamClass);
				pamScheme.setPamSchedulePending(pPamSchedule);
				isChanged = true;
			}
		}
		else
		{

			// pDelete is tested first, so the null class passed by the delete path never reaches
			// the getIDI comparison below.
			if (pDelete)
			{
				isChanged = true;
			}
			else if (
					null == pamScheme.getPamClass() || pamScheme.getPamClass().getIDI() != pPamClass.getIDI()
							|| (pPamSchedule == null && pamScheme.getPamSchedule() != null)
							|| (pPamSchedule != null
									&& (pamScheme.getPamSchedule() == null
											|| pamScheme.getPamSchedule().getIDI() != pPamSchedule.getIDI()
									)
							)
				)
			{
				isChanged = true;
			}

			if (isChanged)
			{
				if (!pamScheme.isCloneForUpdate())
				{
					pamScheme = (ContractPamScheme) pamScheme.getInstanceForUpdate();

				}
				pamScheme.setPamClassPending(pPamClass);
				pamScheme.setPamSchedulePending(pPamSchedule);
				// Unlike registerPamScheme, the bill cycle counter is set outright rather than
				// adjusted: 0 on delete and 1 otherwise.
				pamScheme.setCounterPending(pDelete ? 0 : 1);
			}
		}

		if (isChanged)
		{
			pamScheme.setTaskI(null);
			return pamScheme;
		}
		// Null means nothing changed. The caller adds a scheme to the provisionable children only
		// when it is not null.
		return null;
	}

	/**
	 * Switch all pending PAM scheme to new schedule.
	 * 
	 * @param pNewPamSchedule
	 */
	protected void registerPamScheduleChanges(PamSchedule pNewPamSchedule, ContractedProductElement pCpe)
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			int pendingCounter = pamScheme.getCounterPending();

			int currentCounter = pamScheme.getCounter();

			if (pamScheme.getPamClassPending() != null)
			{
				// A pending counter of 0 means the scheme is released. It is moved to the new
				// schedule with its current count, unless a current scheme for that class and
				// schedule already exists.
				if (pendingCounter == 0)
				{
					// check if we already have a current PAM scheme with the
					// PAM scheme and PAM class parameter
					ContractPamScheme existingPamScheme = getPamSchemeCurrent(pamScheme.getPamClass(), pNewPamSchedule);

					if (null == existingPamScheme)
					{
						pamScheme.setCounterPending(currentCounter);
						pamScheme.setPamSchedulePending(pNewPamSchedule);
					}
				}
				else if (pendingCounter < currentCounter)
				{
					// register as new allocation of Pam scheme
					ContractPamScheme newPamScheme = registerPamScheme(pamScheme.getPamClass(), pNewPamSchedule, false);

					int newPendingCounter = newPamScheme.getCounterPending();
					// if we have new PAM scheme free and no PAM scheme for update we can use it
					if (newPendingCounter == 0)
					{
						newPamScheme.setCounterPending(currentCounter - pendingCounter);
					}

					pCpe.getProvisionableChildrenList().add(newPamScheme);
				}

				pamScheme.setTaskI(null);
			}
		}
	}

	/**
	 * Check if we have a pam schedule change and count this .
	 * 
	 * @param pPamClass
	 * @param pOldPamSchedule
	 * @param pNewPamSchedule
	 */
	protected void countPamScheduleChange(PamClass pPamClass, PamSchedule pOldPamSchedule, PamSchedule pNewPamSchedule, ContractedProductElement pCpe)
	{
		// if we have different Pam schedule -> switch pending and current Pam schemes
		if (
				((pOldPamSchedule != null) && (pNewPamSchedule == null))
						|| ((pOldPamSchedule == null) && (pNewPamSchedule != null))
						|| ((pOldPamSchedule != null) && (pNewPamSchedule != null)
								&& (pOldPamSchedule.getIDI() != pNewPamSchedule.getIDI()))
			)
		{
			ContractPamScheme pamOldScheme = getPamSchemeCurrent(pPamClass, pOldPamSchedule);

			// current Pam scheme should exist.
			if (pamOldScheme == null)
			{
				throw new ComponentException("CMS.Contract.PAMSchemeFailedToRegisterOnBillcycleChange", new Object[] { getPublicKey() });
			}

			pamOldScheme.setPamClassPending(pPamClass);
			pamOldScheme.setPamSchedulePending(pOldPamSchedule);
			int counterPending = pamOldScheme.getCounterPending();
			if (NullConversion.isNull(counterPending))
			{
				counterPending = pamOldScheme.getCounter();
			}
			// The count moves from the old scheme to the new one. For example, with current
			// counters 2 and 4 and no pending values, the old scheme gets 1 and the new one gets
			// 5.
			counterPending--;
			pamOldScheme.setCounterPending(counterPending);
			pCpe.getProvisionableChildrenList().add(pamOldScheme);

		}

		// This part runs whether or not the schedule changed.
		ContractPamScheme pamNewScheme = getPamSchemeCurrent(pPamClass, pNewPamSchedule);

		if (pamNewScheme != null)
		{
			pamNewScheme.setPamClassPending(pPamClass);
			pamNewScheme.setPamSchedulePending(pNewPamSchedule);
			int newCounterPending = pamNewScheme.getCounterPending();

			if (NullConversion.isNull(newCounterPending))
			{
				// A scheme without a current class has no current use to build on, so its pending
				// count starts at 0.
				if (pamNewScheme.getPamClass() == null)
				{
					newCounterPending = 0;
				}
				else
				{
					newCounterPending = pamNewScheme.getCounter();
				}
			}

			newCounterPending++;
			pamNewScheme.setCounterPending(newCounterPending);
			pCpe.getProvisionableChildrenList().add(pamNewScheme);
		}
	}

	/**
	 * Registers or removes the PAM Scheme of BILL CYCLE or RECURRING CHARGE <br />
	 * If pPamClass is set then its added. If not deleted if there is an equal one already
	 * 
	 * 
	 * @param pPamClass pam class, optional
	 * @param pPamSchedule Pam schedule, optional
	 * @param pCpe Needed to add the returned pamScheme as provisionable child to PCE
	 */
	protected void registerPamSchemeBillCycle(PamClass pPamClass, PamSchedule pPamSchedule, ContractedProductElement pCpe)
	{
		ContractPamScheme pamScheme = null;

		// just set delete flag -> PamSCheme will be determined from list of
		// schemas
		if (pPamClass == null)
		{
			pamScheme = registerPamSchemeBillCycle(null, null, true);
		}
		else
		{
			pamScheme = registerPamSchemeBillCycle(pPamClass, pPamSchedule, false);
		}

		if (pamScheme != null)
		{
			pCpe.getProvisionableChildrenList().add(pamScheme);
		}
	}

	/**
	 * Returns the BILL CYCLE or RECURRING CHARGE PAM Scheme
	 * 
	 * @return ContractPamScheme
	 */
	public ContractPamScheme getPamSchemeBillCycle()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{

			// The current class is preferred and the pending class is the fallback, so a bill
			// cycle scheme registered but not yet active is still found. The first match is
			// returned.
			PamClass pamClass = pamScheme.getPamClass() != null ? pamScheme.getPamClass() : pamScheme.getPamClassPending();

			if (pamClass != null && (pamClass.getPamPurpose().isBillCycle() || pamClass.getPamPurpose().isRecurringCharge()))
			{
				return pamScheme;
			}

		}

		return null;
	}

	/**
	 * Refreshes the assigned PAM schemes and reloads the free PAM schemes of the contract.
	 */
	protected void refreshPamSchemes()
	{
		List<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pam : pamSchemes)
		{
			pam.refreshObject();
		}

		ArrayList<Long> lParams = new ArrayList<>(1);
		lParams.add(_id);

		// The free list is replaced with a fresh read for this contract id, so schemes taken from
		// the in-memory free list are no longer reflected in it.
		Vector<ContractPamScheme> pamSchemesFree = AbstractFactory.readObjectsByQueryI(ContractPamScheme.class,
				"readContractPamSchemesFree", lParams);

		_pamSchemesFree.setValue(pamSchemesFree);
	}

	/**
	 * Check if we have pending PAM scheme counter.
	 * 
	 * @return true/false
	 */
	protected boolean hasPendingPamScheme()
	{
		Vector<ContractPamScheme> pamSchemes = getPamSchemes();

		for (ContractPamScheme pamScheme : pamSchemes)
		{
			if (pamScheme.isPending())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Retrieve PAMSchedule specified in bill cycle.
	 * 
	 * @return The PamSchedule or null.
	 */
	public PamSchedule getPamScheduleFromBillCycle()
	{

		return getContractHolderI().getCustomerAccountI().getBillSpecificationI().getBillCycleI().getPamSchedule();
	}

	/**
	 * Retrieve PAMSchedule specified in PAM scheme bill cycle: Check first the current PAM schedule
	 * and then check the PAM schedule for update.
	 * 
	 * @return The PamSchedule or null.
	 */
	private PamSchedule getPamScheduleFromBillCycleScheme()
	{
		PamSchedule pamSchedule = null;

		ContractPamScheme pamSchemeBillCycle = getPamSchemeBillCycle();

		if (pamSchemeBillCycle != null)
		{
			pamSchedule = pamSchemeBillCycle.getPamSchedule();

			if (null == pamSchedule)
			{
				pamSchedule = pamSchemeBillCycle.getPamSchedulePending();
			}
		}

		return pamSchedule;
	}

	public List<SharedAccountPackageAssignment> getSharedAccountPackageAssignments()
	{
		return (List<SharedAccountPackageAssignment>) FWValueHolder.getValue(_sharedAccountPackageAssignments);
	}

	public List<SharedAccountPackageAssignment> getActiveSharedAccountPackageAssignments()
	{
		return getActiveSharedAccountPackageAssignmentsFiltered(null);
	}

	public List<SharedAccountPackageAssignment> getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role pFilter)
	{
		List<SharedAccountPackageAssignment> lActiveSharedAccountPackageAssignments = new ArrayList<SharedAccountPackageAssignment>();
		List<SharedAccountPackageAssignment> lSharedAccountPackageAssignments = getSharedAccountPackageAssignments();
		for (SharedAccountPackageAssignment sharedAccountAssignment : lSharedAccountPackageAssignments)
		{
			// Expired assignments are always skipped, and a null filter returns all unexpired
			// ones.
			if (sharedAccountAssignment.isExpired())
			{
				continue;
			}

			if (pFilter != null)
			{
				if (pFilter.isOwner() && !sharedAccountAssignment.isOwner())
				{
					continue;
				}

				if (pFilter.isParticipant() && !sharedAccountAssignment.isParticipation())
				{
					continue;
				}
			}

			lActiveSharedAccountPackageAssignments.add(sharedAccountAssignment);
		}

		return lActiveSharedAccountPackageAssignments;
	}

	public void setSharedAccountPackageAssignments(List<SharedAccountPackageAssignment> pSharedAccountPackageAssignments)
	{
		FWValueHolder.setValue(_sharedAccountPackageAssignments, pSharedAccountPackageAssignments, this);
	}

	public boolean isSharedAccountPackageOwner()
	{
		List<SharedAccountPackageAssignment> lSharedAccountPackageAssignments =
				getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role.OWNER);
		return !lSharedAccountPackageAssignments.isEmpty();
	}

	/**
	 * Checks the shared account assignments of the current contract if necessary for deactivation
	 * of the contract.
	 */
	private void checkSharedAccountPackageAssignmentsForContractDeactivation()
	{
		// handling for contract deactivation of shared account package owners
		// if there are still participants assigned the owner contract can't be deactivated
		List<SharedAccountPackageAssignment> sharedAccountPackageAssignments =
				getActiveSharedAccountPackageAssignmentsFiltered(SharedAccountPackageAssignment.Role.OWNER);
		for (SharedAccountPackageAssignment assignment : sharedAccountPackageAssignments)
		{
			// One owner assignment with participants blocks deactivation of the whole contract.
			if (assignment.hasParticipants())
			{
				throw new ComponentException("CMS.Contract.DeactivationOfSharedAccountOwner", new Object[] { assignment
						.getSharedAccountPackage().getShdes() });
			}
		}
	}

	/**
	 * Returns the value of the dynamic extraction tag.
	 *
	 * @return Dynamic extraction tag value
	 */
	public String getExtractionTag()
	{
		return _extractionTag;
	}

	/**
	 * Set the dynamic extraction tag of the contract together with its modification date. The
	 * value is only set if the dynamic configuration license is available.
	 *
	 * @param pExtractionTag Tag to be set
	 */
	public void setExtractionTag(String pExtractionTag)
	{
		// Without the license the call has no effect, and the modification date is left unchanged
		// as well.
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_DYNAMIC_CONFIGURATION_IN_TEH.getName()))
		{
			_extractionTag = pExtractionTag;
			_extractionTagModifiedDate = ServerTime.getCurrentTime();
		}
	}

	/**
	 * Returns the protection classification of the contract holder, which the contract always
	 * inherits.
	 */
	@Override
	public ProtectionClassification getProtectionClassification()
	{
		OrgNodeI customer = getContractHolderI();

		return customer.getProtectionClassification();
	}

	/**
	 * Does nothing: the protection classification is inherited from the contract holder.
	 *
	 * @param pProtectionClassification - ignored.
	 */
	@Override
	public void setProtectionClassification(ProtectionClassification pProtectionClassification)
	{
	}

	@Override
	public Protectable getParentNode()
	{
		return getContractHolderI();
	}

	@Override
	public String getResourceIdentifier()
	{
		// The first active directory number flagged as main is used. With none found, the result
		// is an empty string.
		List<ContractedDNPropertiesI> contractedDNProperties = getActiveDNProperties();

		for (ContractedDNPropertiesI dnProperties : contractedDNProperties)
		{
			if (dnProperties.isMainDirectoryNumberI())
			{
				DirectoryNumberI directoryNumber = dnProperties.getDirectoryNumberI();

				return directoryNumber.getNumberI();
			}
		}

		return "";
	}

	@Override
	public String getExternalIdentifier()
	{
		return getExternalContractIdentifer();
	}

	/**
	 * Get the identifier that has to be sent externally to other parties. It should be the directory
	 * number of the contract if existing, otherwise the publicKey.
	 *
	 * @return identifier
	 */
	private String getExternalContractIdentifer()
	{
		String directoryNumber = getResourceIdentifier();
		// The directory number is preferred. The public key is used when NullConversion reports
		// the number as null.
		if (!NullConversion.isNull(directoryNumber))
		{
			return directoryNumber;
		}

		return getObjectIdentifer();
	}

	@Override
	public String getObjectIdentifer()
	{
		return getPublicKey();
	}

}
