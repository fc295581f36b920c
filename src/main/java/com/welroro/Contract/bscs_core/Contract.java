package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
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
    protected String _externalContractReferenceNo = "";
    protected String _nameOfContractRepresentative = "";
    protected String _idOfContractRepresentative = "";
    protected transient ContractStatus _currentStatus;
    protected transient ContractStatus _pendingStatus;
    protected String _confirmationGenerated = "";
    protected String _notValidated = "";
    protected String _servicesAssigned = "";
    /**
     * The capacity of 6 is only an initial size for the status list; the list can grow beyond it.
     */
    protected ValueHolderInterface _contractStati = new ValueHolder(new Vector(6));
    protected String _relationType = "";
    private long _transactionId = Long.MIN_VALUE;
    public static final String REGULAR = "";
    public static final String MAIN = "M";
    public static final String RELATED = "R";
    private transient Contract _dependentContract;
    private transient boolean _isTakeoverContract;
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
    protected String _prepaidContractTemplate = "";
    protected char _callDetail = '\uffff';
    public static final char CALL_DETAIL_STMT_ON_REQUEST = 'R';
    public static final char CALL_DETAIL_STMT_PERIODICALLY = 'P';
    protected String _useUserInstallationAddress = "";
    protected long _billMediumId = Long.MIN_VALUE;
    protected long _notificationMediumId = Long.MIN_VALUE;
    protected char _chargingPeriodAdjustmentReference = '\uffff';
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
    protected ValueHolderInterface _pamSchemesFree = new ValueHolder(new Vector());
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
        CMSUser cmsUser = CMSUser.getCMSUser();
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

}
