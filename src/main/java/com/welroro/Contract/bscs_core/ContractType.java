/*
 * Holds one contract type's reference data, read through a persistence descriptor, and derives
 * from its short name which family the type belongs to: agreement, customer, content provider,
 * template or charging system. After a build or refresh, postBuild registers the instance in a
 * static short-name map and picks one of three shared status managers. Each status manager is a
 * state machine of contract states whose transitions are gated by reasons read when its holder
 * class first loads. Section lookups go through a lazily built name map, and the holder checks
 * compare a party's roles with the type's first and second party roles. resetStatusManager
 * rebuilds all three machines and re-points every cached type at the new ones.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.StatusManager;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PContractType;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.UsageData.bscs_core.UsageTypeConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A <code>ContractType</code> is used to distinguish between several kinds
 * of contracts by their short name.
 */
public class ContractType extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Static cache keyed by short name and filled only by postBuild. A later type with the same
	 * short name replaces the earlier entry, and postRefresh uses membership here to decide
	 * between a full postBuild and a status-manager refresh.
	 */
	private static final Map<String, ContractType> NAME_CONTRACT_TYPE_MAP = new HashMap<String, ContractType>();
	// instance variables
	protected long _id = Long.MIN_VALUE;
	protected String _description =
		"";
	protected String _shortName =	"";
	protected boolean _childContractType;
	protected boolean _billingRelevant;
	protected boolean _ratingRelevant;
	protected boolean _provisioningRelevant;
	protected boolean _reconciliationRelevant;
	protected boolean _creditMemoRelevant;
	protected boolean _isCommonRefData = false;
	// secondary account requirement
	protected char _secondaryBillingAccountFlag = Character.MAX_VALUE;
	/**
	 * Value holders are resolved through getValue() and cast in their getters; this one is cast to
	 * a List of UsageTypeConfiguration.
	 */
	protected ValueHolderInterface _allowedUsageTypeConfigurations =
		INIT_REF_DATA_VALUE_HOLDER;
	/**
	 * Resolved and cast to ContractType by getTemplateFor.
	 */
	private ValueHolderInterface _templateFor = INIT_REF_DATA_VALUE_HOLDER;
	/**
	 * These two codes serve both as values of _secondaryBillingAccountFlag and as purpose codes in
	 * getDefaultUsageTypes.
	 */
	protected static final char RECONCILIATION = 'R';
	protected static final char CREDIT_MEMO = 'C';
	protected boolean _hasResource = false;
	protected boolean _gmdSupported = false;
	protected boolean _isForDefaultIdentification = false;
	protected ValueHolderInterface _contractSectionTypes =
		INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * The party roles' short names are what the first and second contract holder checks look for
	 * on a party.
	 */
	protected ValueHolderInterface _firstPartyRole = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _secondPartyRole = INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * Transient and set only by initStatusManager, so it is null until postBuild, postRefresh or
	 * resetStatusManager runs for this instance.
	 */
	protected transient StatusManagerI _statusManager;

	// short name constants     
	public static final String SHNAME_NOCP = "NOCP";  // ContentProvider
	public static final String SHNAME_NOS = "NOS"; // Customer
	public static final String SHNAME_NOST = "NOST"; // Customer Template
	public static final String SHNAME_NOCS = "NOCS"; // Customer
	public static final String SHNAME_NOCST = "NOCST"; // Customer Template
	public static final String SHNAME_NOD = "NOD"; // Demo
	public static final String SHNAME_NOPAS = "NOPAS"; // Pre-activated Subscriber
	public static final String SHNAME_NORPITAP = "NORPITAP"; // Roaming In TAP-Collect
	public static final String SHNAME_NORPOTAP ="NORPOTAP"; // Roaming Out TAP-Collect
	public static final String SHNAME_NORPICIBER ="NORPICIBER"; // Roaming In CIBER
	public static final String SHNAME_NORPOCIBER ="NORPOCIBER"; // Roaming Out CIBER
	public static final String SHNAME_NORPICIBERCH ="NORPICIBERCH"; // Roaming In CIBER
	public static final String SHNAME_NORPOCIBERCH ="NORPOCIBERCH"; // Roaming Out CIBER
	public static final String SHNAME_NOICI ="NOICI"; // Intercarrier Incoming
	public static final String SHNAME_NOICO ="NOICO"; // Intercarrier Outgoing
	public static final String SHNAME_NOECI ="NOECI"; // Interconnect Partner Incoming
	public static final String SHNAME_NOECO ="NOECO"; // Interconnect Partner Outgoing
	public static final String SHNAME_NOSP ="NOSP"; // Service Provider
	public static final String SHNAME_NOMVNO = "NOMVNO"; // MVNO
	
	/**
	 * Transient flags derived from the short name in postBuild; they stay false until it runs.
	 */
	protected transient boolean _isAgreement;
	private transient boolean _isCustomerContract;		// does not include Demo Contracts
	private transient boolean _isContentProviderContract;
	/**
	 * Lazily built by getNameToContractSectionTypeMap and then kept for the life of the instance.
	 */
	private transient Map<String, ContractSectionType> _sectionNamesMap;
	/**
	 * Shared default: the first manager assigned by any initStatusManager call, re-pointed only by
	 * resetStatusManager.
	 */
	private static StatusManagerI _defaultStatusManager;

	/**
	 * Returns the descriptor registered for the persistence class PContractType rather than for
	 * this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractType.class);
	}


    public String getDescription()
    {
        return _description;
    }

    @Override
    public long getIDI()
    {
        return _id;
    }

    /**
     * Resolves the value holder and casts the result to a Vector of section types.
     */
    public Vector<ContractSectionType> getContractSectionTypes()
    {
        return (Vector<ContractSectionType>)_contractSectionTypes.getValue();
    }
    /**
     * Returns whether this is a "Normale Vertrags Art" (real ContractType) or
     * a "Komponeneten Art" (ChildContractType).
     *
     * @return boolean <code>true</code> if it is a "Komponeneten Art"
     */
    public boolean isChildContractType()
    {
        return _childContractType;
    }
    /**
     * Returns whether this ContractType is relevant for Rating.
     *
     * @return boolean <code>true</code> if Rating is relevant
     */
    public boolean isRatingRelevant()
    {
        return _ratingRelevant;
    }
    /**
     * Returns whether this ContractType is relevant for Billing.
     *
     * @return boolean <code>true</code> if Billing is relevant
     */
    public boolean isBillingRelevant()
    {
        return _billingRelevant;
    }
    /**
     * Returns whether this ContractType is relevant for Provisioning.
     *
     * @return boolean <code>true</code> if Provisioning is relevant
     */
    public boolean isProvisioningRelevant()
    {
        return _provisioningRelevant;
    }
    /**
     * Returns whether this ContractType is relevant for Reconciliation.
     *
     * @return boolean <code>true</code> if Reconciliation is relevant
     */
    public boolean isReconciliationRelevant()
    {
        return _reconciliationRelevant;
    }
    /**
     * Returns whether this ContractType is relevant for Credit Memo.
     *
     * @return boolean <code>true</code> if Credit Memo is relevant
     */
    public boolean isCreditMemoRelevant()
    {
        return _creditMemoRelevant;
    }
    /**
     * Returns whether this ContractType has resources.
     *
     * @return boolean <code>true</code> if Contract<->ContractedResource
     *         available
     */
    public boolean hasResource()
    {
        return _hasResource;
    }

    public List<UsageTypeConfiguration> getAllowedUsageTypeConfigurations() {
        return (List<UsageTypeConfiguration>)_allowedUsageTypeConfigurations.getValue();
    }
    /**
	 * liefert alle UsageTypes, fuer die das entsprechende Default-Flag der
	 * Konfiguration gesetzt ist. Liefert nie null.
	 * 
	 * @param pPurpose 'I' fuer Invoice, 'C' fuer CreditMemo, 'R' fuer Reconciliation
	 */
	public List<UsageType> getDefaultUsageTypes(char pPurpose) {
		List<UsageTypeConfiguration> allowedUsageTypeConfigs = getAllowedUsageTypeConfigurations();
		Iterator<UsageTypeConfiguration> iter = allowedUsageTypeConfigs.iterator();
		List<UsageType> defaultUsageTypes = new ArrayList<>();
		while (iter.hasNext()) {
			// for each configuration
			UsageTypeConfiguration config = iter.next();
			// 'I' is compared literally, while credit memo and reconciliation reuse the class
			// constants; a configuration with several defaults set still adds its usage type only
			// once per call.
			if ((pPurpose == 'I'
					&& config.isDefaultForInvoice())
					|| (pPurpose == CREDIT_MEMO
							&& config.isDefaultForCreditMemo())
					|| (pPurpose == RECONCILIATION
							&& config.isDefaultForReconciliation()))
					{
				defaultUsageTypes.add(config.getUsageType());
			}
		}
		return defaultUsageTypes;
	}
    
    public PartyRole getFirstPartyRole() {
        return (PartyRole)_firstPartyRole.getValue();
    }
    
    public PartyRole getSecondPartyRole() {
        return (PartyRole)_secondPartyRole.getValue();
    }
    
    public String getShortName() {
        return _shortName;
    }

    public boolean isCustomerContractType()
    {
        return _isCustomerContract;
    }

    public boolean isCustomerContractTemplateType() {
        return SHNAME_NOST.equals(getShortName()) || SHNAME_NOCST.equals(getShortName());
    }
    
    public boolean isContractAgreementType() {
        return _isAgreement;
    }
    
    public boolean isContentProviderType() {
        return _isContentProviderContract;
    }
    
    /**
     * Builds the map on first call from getContractSectionTypes and caches it, so later changes to
     * the section types are not reflected. Two section types with the same name leave only the
     * later one in the map.
     */
    private Map<String, ContractSectionType> getNameToContractSectionTypeMap() {
        // build in-memory cache
        if (_sectionNamesMap == null) {
            List<ContractSectionType> contractSectionTypeList = getContractSectionTypes();
            Iterator<ContractSectionType> contractSectionTypeIter = contractSectionTypeList.iterator();
            Map<String, ContractSectionType> map = new HashMap<String, ContractSectionType>();
            while (contractSectionTypeIter.hasNext()) {
                ContractSectionType contractSectionType = contractSectionTypeIter.next();
                map.put(contractSectionType.getName(), contractSectionType);
            }
            _sectionNamesMap = map;
        }
        return _sectionNamesMap;
    }

    /** @return the matching ContractSectionType for the given section name or null otherwise */
    public ContractSectionType getContractSectionTypeByName(String pName) {
        return getNameToContractSectionTypeMap().get(pName);
    }
    
    /**
     * Casts pParty to OrgNode, so the argument must be an OrgNode, then asks whether it holds a
     * role with the first party role's short name.
     */
    public boolean isValidForFirstContractHolder(OrgNodeI pParty) {
        OrgNode party = (OrgNode) pParty;
        return party.hasRole(getFirstPartyRole().getShname());
    }
    
    /**
     * Same as the first-holder test, but against the second party role.
     */
    public boolean isValidForSecondContractHolder(OrgNodeI pParty) {
        OrgNode party = (OrgNode) pParty;
        return party.hasRole(getSecondPartyRole().getShname());
    }
    
    /**
     * Throws a ValidationException carrying the party's public key and the required role's short
     * name when the role is missing; returns normally otherwise.
     */
    public void checkFirstContractHolder(OrgNodeI pParty) throws ValidationException {
        // check
        if (!isValidForFirstContractHolder(pParty)) {
            // not valid
            throw new ValidationException("CMS.Contract.FirstContractHolder.PartyRoleNotAssigned",
                new Object[] { pParty.getPublicKeyI(), getFirstPartyRole().getShname()});
        }
    }

    /**
     * Mirrors checkFirstContractHolder for the second party role, with its own message key.
     */
    public void checkSecondContractHolder(OrgNodeI pParty) throws ValidationException {
        // check
        if (!isValidForSecondContractHolder(pParty)) {
            // not valid
            throw new ValidationException("CMS.Contract.SecondContractHolder.PartyRoleNotAssigned",
                new Object[] { pParty.getPublicKeyI(), getSecondPartyRole().getShname()});
        }
    }
    
    /**
     * True exactly when the section name resolves through the cached name map.
     */
    public boolean isSectionUsed(String pName) {
        return getContractSectionTypeByName(pName) != null;
    }
    
    /**
     * Returns false for an unknown section instead of throwing; otherwise delegates to the section
     * type, passing this contract type so the subsection test can depend on it.
     */
    public boolean isSectionSubsectionUsed(String pSectionName, String pSubsectionName) {
        ContractSectionType contractSectionType = getContractSectionTypeByName(pSectionName);
        if (contractSectionType == null) return false;
        return contractSectionType.isSubsectionUsed(this, pSubsectionName);
    }
    
    /**
     * Same decision as isSectionSubsectionUsed but throws ComponentException: the section message
     * carries the section name and this short name, and the subsection message also carries the
     * subsection name.
     */
    public void checkSectionSubsectionUsed(String pSectionName, String pSubsectionName) throws ComponentException {
        ContractSectionType contractSectionType = getContractSectionTypeByName(pSectionName);
        if (contractSectionType == null)
            throw new ComponentException("CMS.Contract.Section.NotAllowed", new Object[] {
            pSectionName,
            getShortName()});
        if (!contractSectionType.isSubsectionUsed(this, pSubsectionName))
            throw new ComponentException("CMS.Contract.Section.Subsection.NotAllowed", new Object[] {
            pSectionName,
            pSubsectionName,
            getShortName()});
    }
    
    /**
     * Throws ValidationException, not ComponentException, using the same message key as the
     * missing-section case of checkSectionSubsectionUsed.
     */
    public void checkSectionUsed(String pName) throws ValidationException {
        if (!isSectionUsed(pName))
            throw new ValidationException("CMS.Contract.Section.NotAllowed", new Object[] { pName, getShortName()});
    }

    /**
     * Derives the type flags from the short name, registers this contract type
     * in the in-memory cache and initializes the status manager.
     */
    @Override
    public void postBuild() throws ComponentException, ValidationException {
        super.postBuild();
        String shortName = getShortName();
        // Agreement types are the roaming TAP and CIBER variants, service provider, interconnect
        // partner, intercarrier, content provider, MVNO and demo; NOCP is therefore both an
        // agreement and a content provider type.
        _isAgreement = SHNAME_NORPITAP.equals(shortName) || SHNAME_NORPOTAP.equals(shortName) 
        			|| SHNAME_NORPICIBER.equals(shortName) || SHNAME_NORPOCIBER.equals(shortName)
        			|| SHNAME_NORPICIBERCH.equals(shortName) || SHNAME_NORPOCIBERCH.equals(shortName) 
        			|| SHNAME_NOSP.equals(shortName) 
        			|| SHNAME_NOECI.equals(shortName) || SHNAME_NOECO.equals(shortName)
        			|| SHNAME_NOICI.equals(shortName) || SHNAME_NOICO.equals(shortName)
        			|| SHNAME_NOCP.equals(shortName) 
        			|| SHNAME_NOMVNO.equals(shortName)
        			|| SHNAME_NOD.equals(shortName);
        // Only NOS, NOPAS and NOCS count as customer contracts; the templates NOST and NOCST and
        // the demo type NOD do not.
        _isCustomerContract = SHNAME_NOS.equals(shortName) || SHNAME_NOPAS.equals(shortName) || SHNAME_NOCS.equals(shortName);
        _isContentProviderContract = SHNAME_NOCP.equals(shortName);
        
        // part of in-memory cache
        NAME_CONTRACT_TYPE_MAP.put(shortName, this);

        // Runs last because the choice of manager depends on the short name tests.
        initStatusManager();
    }
    
    /**
     * True only for NORPOTAP; NORPITAP and the CIBER variants return false.
     */
    public boolean isRoamingOutCollectAgreementType()
    {
        String shortName = getShortName();
        return ContractType.SHNAME_NORPOTAP.equals(shortName);
    }
    
    public boolean isInterconnectPartnerType() {
        String shortName = getShortName();
        return ContractType.SHNAME_NOECI.equals(shortName) || ContractType.SHNAME_NOECO.equals(shortName);
    }

    public boolean isCarrierType() {
        String shortName = getShortName();
        return ContractType.SHNAME_NOICI.equals(shortName) || ContractType.SHNAME_NOICO.equals(shortName);
    }

    /**
     * Runs postBuild if this contract type is not cached yet,
     * otherwise only re-initializes the status manager.
     */
    @Override
    public void postRefresh() throws ComponentException, ValidationException {
        super.postRefresh();
        // A type whose short name is not yet cached gets a full postBuild; a cached one only gets
        // a fresh status manager, and its flags and cache entry are left as they are.
        if (!NAME_CONTRACT_TYPE_MAP.containsKey(getShortName())) {
            postBuild();
        }
        else {
            initStatusManager();
        }
    }

    /**
     * Returns null for any name that no postBuild has registered.
     */
    public static ContractType getContractTypeByName(String pName) {
        return NAME_CONTRACT_TYPE_MAP.get(pName);
    }

    public boolean needsDefaultReconciliationAccount() {
        return (_secondaryBillingAccountFlag == RECONCILIATION);
    }

    public boolean needsDefaultCreditMemoAccount() {
        return (_secondaryBillingAccountFlag == CREDIT_MEMO);
    }

    public boolean isCommonReferenceData() {
        return _isCommonRefData;
    }
    
    /**
     * @return the contract template for this contract type if there is one
     *         assigned otherwise null
     */
    public ContractType getTemplateFor() {
        return (ContractType)_templateFor.getValue();
    }
    
	/**
	 * Rejects NOST and NOCST through the template test and NOCS through the explicit check; every
	 * other short name passes. The ValidationException is thrown without a throws clause here.
	 */
	public void checkTakeover()
	{
		if (isCustomerContractTemplateType()
				|| SHNAME_NOCS.equals(getShortName()))
		{
			throw new ValidationException("Contract.ContractTypeTakeoverNotAllowed");
		}
	}

    /**
     * Only NOCST; isCustomerContractTemplateType additionally accepts NOST.
     */
    public boolean isCSCustomerContractTemplateType() {
        return SHNAME_NOCST.equals(getShortName());
    }
    
    public boolean isCSCustomerContractType() {
        return SHNAME_NOCS.equals(getShortName());
    }
    
    /**
     * Both charging system short names; this selects the charging system manager in
     * initStatusManager unless the template test matches first.
     */
    public boolean isCSContractType() {
        return (SHNAME_NOCS.equals(getShortName()) || SHNAME_NOCST.equals(getShortName()));
    }
    
    public boolean isGmdSupported() {
       return _gmdSupported;
    }
    
    /**
     * @return true if the directory number should/can be replaced,
     *         <p>false otherwise</p>
     */
    public boolean isDirectoryNumberReplacementSupported() {
        // Example: NOS with a resource returns true, while NOCS with a resource returns false, as
        // does any type without a resource.
        return !isCSContractType() && hasResource();
    }
    
    /**
     * @return true if an active contract is allowed to move
     *         <p>false otherwise</p>
     */
    public boolean canMoveActive() {
        // Only NOCS contracts may move while active.
        return isCSCustomerContractType();
    }

    /** @return true if it is a special contract type for the default identification,
     *          <p>false otherwise</p>
     */
    public boolean isForDefaultIdentification()
    {
        return _isForDefaultIdentification;
    }

    public boolean isPreactivatedContract() {
    	return ContractType.SHNAME_NOPAS.equals(getShortName());
    }
    /**
     * @return the status manager used
     */
    public StatusManagerI getStatusManager() {
        return _statusManager;
    }
    
    /**
     * Initializes the status manager used for the Contract having the ContractType in question.
     */
    protected void initStatusManager() {
        // The template test runs first, so NOCST, which is both a template and a charging system
        // type, gets the template manager; NOCS gets the charging system manager and every other
        // short name the regular one.
        if (isCustomerContractTemplateType()) {
            _statusManager = TemplateContractStatusManagerInitializer.getStatusManager();
        }
        else if (isCSContractType()) {
            _statusManager = ChargingSystemContractStatusManagerInitializer.getStatusManager();
        }
        else {
            _statusManager = RegularContractStatusManagerInitializer.getStatusManager();
        }
        // The default is set only when still null, so the first type initialized decides which
        // family the default comes from.
        if (getDefaultStatusManager() == null) {
            _defaultStatusManager = _statusManager;
        }
    }
    
    /**
     * Reasons are reset first so the rebuilt machines read them again.
     */
    public static void resetStatusManager() {
        Reason.resetReasons();
        StatusManagerI lOldDefault = getDefaultStatusManager();
        // The old default's family is found by identity before the rebuild, because afterwards the
        // old instance no longer matches any holder.
        boolean lWasTemplate = lOldDefault != null && lOldDefault == TemplateContractStatusManagerInitializer.getStatusManager();
        boolean lWasCS = lOldDefault != null && lOldDefault == ChargingSystemContractStatusManagerInitializer.getStatusManager();
        ChargingSystemContractStatusManagerInitializer.resetStatusManager();
        TemplateContractStatusManagerInitializer.resetStatusManager();
        RegularContractStatusManagerInitializer.resetStatusManager();
        // With no old default it stays null and is not set here, since each initStatusManager call
        // below then assigns the first manager it picks.
        if (lOldDefault != null) {
            _defaultStatusManager = lWasTemplate ? TemplateContractStatusManagerInitializer.getStatusManager()
                : lWasCS ? ChargingSystemContractStatusManagerInitializer.getStatusManager()
                : RegularContractStatusManagerInitializer.getStatusManager();
        }
        // Every cached type is re-pointed at the new managers; types not in the cache keep their
        // old manager.
        Collection<ContractType> lValues = NAME_CONTRACT_TYPE_MAP.values();
        for (ContractType lContractType : lValues) {
            lContractType.initStatusManager();
        }
    }
    
    protected static StatusManagerI getDefaultStatusManager() {
        return _defaultStatusManager;
    }

    /** state machine for regular contract types */
    private static class RegularContractStatusManagerInitializer {
        /**
         * Created when the holder class is first used; volatile so a replacement by
         * resetStatusManager is seen by threads reading it later.
         */
        static volatile StatusManagerI _statusManager = createStatusManager();
        
        /**
         * Registers four states, starts new contracts in Onhold and adds the reason-gated
         * transitions among them.
         */
        private static StatusManagerI createStatusManager() {
            // State Manager and Transitions
            StatusManager statusManager = (StatusManager)AdministratorFactory.getInstance().getCommonDomainAdministrator().createStatusManager();
            
            // 1- register states
            statusManager.registerStateI(ContractStatusI.Active, "ContractActive");
            statusManager.registerStateI(ContractStatusI.Onhold, "ContractOnhold");
            statusManager.registerStateI(ContractStatusI.Suspended, "ContractSuspended");
            statusManager.registerStateI(ContractStatusI.Deactive, "ContractDeactive");
            // 2- define initial state and reason
            char REACTIVATING = 'r';
            statusManager.setInitialStateI(ContractStatusI.Onhold);
            List<Reason> initialReasonsList = Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Onhold));
            ReasonI initialReasonI = null;
            // find default initial reason and use last element as fallback
            for (int i = 0; i < initialReasonsList.size(); i++) {
                initialReasonI = initialReasonsList.get(i);
                if (initialReasonI.isDefaultI()) {
                    break;
                }
            }
            statusManager.setInitialReasonI(initialReasonI);
            statusManager.setInitialReasons((List) initialReasonsList);
            
            // 3- define Transitions
            statusManager.registerTransition(ContractStatusI.Onhold, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Active)),
                ContractStatusI.Active);
            statusManager.registerTransition(ContractStatusI.Suspended, Reason.readAllReasonsForTargetState(REACTIVATING), ContractStatusI.Active);
            statusManager.registerTransition(ContractStatusI.Suspended, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Deactive)),
                ContractStatusI.Deactive);
            statusManager.registerTransition(ContractStatusI.Active, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Suspended)),
                ContractStatusI.Suspended);
            statusManager.registerTransition(ContractStatusI.Active, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Deactive)),
                ContractStatusI.Deactive);
            
            return statusManager;
        }
        
        protected static StatusManagerI getStatusManager() {
            return _statusManager;
        }
        
        protected static void resetStatusManager() {
            _statusManager = createStatusManager();
        }
    }

    /** only uses onhold status, used for contract template types */
    private static class TemplateContractStatusManagerInitializer {
        static volatile StatusManagerI _statusManager = createStatusManager();
        
        private static StatusManagerI createStatusManager() {
            // State Manager and Transitions
            StatusManager statusManager = (StatusManager)AdministratorFactory.getInstance().getCommonDomainAdministrator().createStatusManager();
            
            // 1- register states
            statusManager.registerStateI(ContractStatusI.Onhold, "ContractOnhold");
            
            // 2- define initial state and reason
            statusManager.setInitialStateI(ContractStatusI.Onhold);
            // Initial reason chosen exactly as in the regular machine: first default, else last,
            // else null.
            List<Reason> initialReasonsList = Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Onhold));
            ReasonI initialReasonI = null;
            // find default initial reason and use last element as fallback
            for (int i = 0; i < initialReasonsList.size(); i++) {
                initialReasonI = initialReasonsList.get(i);
                if (initialReasonI.isDefaultI()) {
                    break;
                }
            }
            statusManager.setInitialReasonI(initialReasonI);
            statusManager.setInitialReasons((List) initialReasonsList);
            return statusManager;
        }
        
        protected static StatusManagerI getStatusManager() {
            return _statusManager;
        }
        
        protected static void resetStatusManager() {
            _statusManager = createStatusManager();
        }
    }
    
    /** NOCS, NOCST contract types */
    private static class ChargingSystemContractStatusManagerInitializer {
        static volatile StatusManagerI _statusManager = createStatusManager();
        
        private static StatusManagerI createStatusManager() {
            // State Manager and Transitions
            StatusManager statusManager = (StatusManager)AdministratorFactory.getInstance().getCommonDomainAdministrator().createStatusManager();
            
            // 1- register states
            statusManager.registerStateI(ContractStatusI.Active, "ContractActive");
            statusManager.registerStateI(ContractStatusI.Onhold, "ContractOnhold");
            statusManager.registerStateI(ContractStatusI.Suspended, "ContractSuspended");
            statusManager.registerStateI(ContractStatusI.Deactive, "ContractDeactive");
            // 2- define initial state and reason
            char REACTIVATING = 'r';
            statusManager.setInitialStateI(ContractStatusI.Onhold);
            // Same initial-reason search as the other two machines.
            List<Reason> initialReasonsList = Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Onhold));
            ReasonI initialReasonI = null;
            // find default initial reason and use last element as fallback
            for (int i = 0; i < initialReasonsList.size(); i++) {
                initialReasonI = initialReasonsList.get(i);
                if (initialReasonI.isDefaultI()) {
                    break;
                }
            }
            statusManager.setInitialReasonI(initialReasonI);
            statusManager.setInitialReasons((List) initialReasonsList);
            
            // 3- define Transitions
            statusManager.registerTransition(ContractStatusI.Onhold, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Active)),
                ContractStatusI.Active);
            // The same 'r' target-state reasons gate Suspended to Active here.
            statusManager.registerTransition(ContractStatusI.Suspended, Reason.readAllReasonsForTargetState(REACTIVATING), ContractStatusI.Active);
            statusManager.registerTransition(ContractStatusI.Suspended, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Deactive)),
                ContractStatusI.Deactive);
            statusManager.registerTransition(ContractStatusI.Active, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Suspended)),
                ContractStatusI.Suspended);
            statusManager.registerTransition(ContractStatusI.Active, Reason.readAllReasonsForTargetState(ContractStatus.stateToChar(ContractStatusI.Deactive)),
                ContractStatusI.Deactive);

            return statusManager;
        }

        protected static StatusManagerI getStatusManager() {
            return _statusManager;
        }
        
        protected static void resetStatusManager() {
            _statusManager = createStatusManager();
        }
    }
}
