/*
 * Holds business partner configuration in static fields that initialize fills from the registry,
 * the database and the customer code strategy, and that static getters then hand to the rest of
 * the module. Each registry read goes through a readDefinition overload. When an entry is missing,
 * the overload logs at FINE and keeps the field's current value. Duplicate customer check criteria
 * live in two maps keyed by org node level text plus party type, and retrieveCriteriaFromMap turns
 * a level into such a key, with a wildcard fallback. Until initialize runs, callers see the
 * defaults assigned in the field declarations.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.RefreshManager;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BusinessPartnerSettings {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessPartnerSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Replaced in initialize by the customer code strategy's flat subscriber level, and
     * retrieveCriteriaFromMap compares against the current value, so whichever level is flat at
     * call time maps to the Flat key.
     */
    public static long FLAT_SUBSCRIBER_LEVEL = 0L;
    /**
     * ROOT_LEVEL and DEALER_ROOT_LEVEL keep these defaults until initialize reads them from the
     * customer code strategy, and they stay unchanged if that read throws first.
     */
    public static long ROOT_LEVEL = 1L;
    public static long DEALER_ROOT_LEVEL = 1L;
    /**
     * Key prefix used in the duplicate check criteria maps for flat customers.
     */
    protected static String DUPLICATE_CHECKER_FLAT_CUSTOMER_STRING = "Flat";
    /**
     * Default value for orgnodeLevels in registry
     */
    protected static String DUPLICATE_CHECKER_DEFAULT_WILDCARD = "*";
    /**
     * Fixed to the bill address role when the class loads; no registry entry changes it.
     */
    private static AddressRoleI _defaultAddressRole = AddressRoleI.from_int(AddressRoleI._BillAddressRole);

    // Duplicate Check Criteria settings

    /**
     * Is the duplicate check case sensitive
     */
    private static boolean _caseSensitiveDuplicateCheck;
    /**
     * Key-Ordnode level, values = list of criteria for Customer Duplicate Checker
     */
    // WARN: static !
    private static HashMap<String, String[]> _duplicateCheckCriteria = new HashMap<String, String[]>();
    /**
     * Key-Ordnode level, values = list of criteria for AddrRole Duplicate Checker
     */
    // WARN: static !
    private static HashMap<String, String[]> _duplicateCheckCriteria_AddrRole = new HashMap<String, String[]>();
    /**
     * Default of 50 unless the DuplicateCheckDefaultResultSetSize entry is present.
     */
    private static int _duplicateCheckDefaultResultsetSize = 50;

    /**
     * Stays 18 unless the minimumAge registry entry is present.
     */
    private static int _minimumAge = 18;
    private static boolean _isDefaultPasswordProvided = false;

    private static boolean _isBankCreationAllowed = false;

    /**
     * Default Party Role
     */
    private static PartyRole _defaultPartyRole;
    /**
     * Read from the DefaultPartyRole entry and matched case-insensitively against database party
     * roles; stays null when the entry is missing, so no role becomes the default.
     */
    private static String _defaultPartyRoleShName;
    public final static int NO_DEPENDENT_REQUEST = 0;
    public final static int ANY_ACTION = 0;
    /**
     * These action ids keep their defaults until initialize reads the matching actionId entry
     * under Task Management Settings.
     */
    public static int CUSTOMER_DATA_CHANGE = 42;
    public static int CUSTOMER_ATTRIBUTE_CHANGE = 62;
    public static int TAX_PARAM_CHANGE = 50;
    public static int CUSTOMER_ACTIVATION = 46;
    public static int FAMILY_ASSIGNMENT = 47;

    /**
     * Always part of the enabled roles string, and on its own it defines the mandatory roles.
     */
    public static final String ADDRESS_ROLES_ENABLED_DEFAULT = "BE";
    /**
     * Address Roles which are enabled for further processing.
     */
    protected static String _addressRolesEnabled = ADDRESS_ROLES_ENABLED_DEFAULT;

    protected static boolean _CustomerPasswordHiddenInTickler = false;

    protected static boolean _CreatePaymentArrangementAssignmentTickler = false;

    /**
     * initialize sets this back to true before reading it, so a missing registry entry yields true
     * again rather than a value left from an earlier run.
     */
    protected static boolean IS_OCC_RATEPLAN_MANDATORY = true;
    /**
     * Indicates if the associated fees are transferred to payment responsible too.
     */
    protected static boolean _transferFeesToPaymentResp = false;

    /**
     * Indicates if the associated fees created on payment responsible are transferred back when responsibility is turned off.
     */
    protected static boolean _transferFeesBackOnPaymentResp = false;
    /**
     * Supported customer states. The list is set up at initialization.
     */
    private static List<Integer> _supportedCustomerStates = new ArrayList<Integer>(5);
    /**
     * Initial customer state.
     */
    private static int _initialCustomerState = OrgNodeStatusI.Interested;

    /**
     * Indicator if the legacy validation is enabled or not.
     */
    public static boolean LEGACY_VALIDATOR_ENABLED = false;

    public static boolean isOCCRateplanMandatory(OrgNode pCustomer) {
        // The registry flag is consulted only when the customer's role requires an OCC rate plan;
        // otherwise the answer is false whatever the setting.
        if (!pCustomer.roleRequiresOCCRatePlan()) {
            return false;
        }

        return IS_OCC_RATEPLAN_MANDATORY;
    }

    /**
     * WARN: not thread safe, return object does not copy !
     */
    public static String[] getCriteriaForDuplicateCustomerCheck(long pOrgNodeLevelI, String pPartyType) {
        // Returns null when the map has neither a level-specific key nor a wildcard key for this
        // party type.
        return retrieveCriteriaFromMap(_duplicateCheckCriteria, pOrgNodeLevelI, pPartyType);
    }

    /**
     * WARN: not thread safe, return object does not copy !
     */
    public static String[] getAddrRoleCriteriaForDuplicateCustomerCheck(long pOrgNodeLevelI, String pPartyType) {
        return retrieveCriteriaFromMap(_duplicateCheckCriteria_AddrRole, pOrgNodeLevelI, pPartyType);
    }

    /**
     * Builds the key from the level and party type, e.g. level 2 with "C" gives "2C", and the flat
     * level with "C" gives "FlatC"; if that key is absent, "*C" is tried instead.
     */
    protected static String[] retrieveCriteriaFromMap(Map<String, String[]> pMap, long pOrgNodeLevel, String pPartyType) {
        String key = null;
        // Long.MIN_VALUE is handled like the flat subscriber level and also maps to the Flat
        // prefix.
        if (pOrgNodeLevel != Long.MIN_VALUE && pOrgNodeLevel != FLAT_SUBSCRIBER_LEVEL) {
            key = String.valueOf(pOrgNodeLevel);
        } else {
            key = DUPLICATE_CHECKER_FLAT_CUSTOMER_STRING;
        }
        key = key + pPartyType;
        // A key stored with an empty criteria value holds null, which this lookup treats like a
        // missing key and so falls through to the wildcard entry.
        String[] result = pMap.get(key);
        // if no list with specific OrgNodeLevel was found use the list with OrgNodeLevel = '*'
        if (result == null)
            return pMap.get(DUPLICATE_CHECKER_DEFAULT_WILDCARD + pPartyType);
        return result;
    }

    public static String[] getAddrRoleDefaultCriteriaForDuplicateCustomerCheck() {
        // Passing the flat level looks up "FlatC" first, then "*C".
        return getAddrRoleCriteriaForDuplicateCustomerCheck( FLAT_SUBSCRIBER_LEVEL, "C");
    }

    public static AddressRoleI getDefaultAddressRole() {
        return _defaultAddressRole;
    }

    /**
     * defaults values for flat Subscriber
     */
    public static String[] getDefaultCriteriaForDuplicateCustomerCheck() {
        // Same key order as the address role variant: "FlatC", then "*C".
        return getCriteriaForDuplicateCustomerCheck(FLAT_SUBSCRIBER_LEVEL, "C");
    }

    /**
     * Return the minimum age required for the customer.
     * 
     * @return Return the minimum age required
     */
    public static int getMinimumAge() {
        return _minimumAge;
    }

    /**
     * Calculates the number of org node levels between the two given levels. Examples: parentLevel = 1, childLevel = 2, no levels between, returns 0
     * parentLevel = 1, childLevel = 3, there is one level between, returns 1
     */
    public static long getNoOfLevelsBetween(long pParentLevel, long pChildLevel) {
        // Negative results clamp to zero, e.g. parent 3 and child 2 give 2 - 3 - 1 = -2, returned
        // as 0.
        long result = pChildLevel - pParentLevel - 1;
        return (result > 0) ? result : 0;
    }

    /**
     * Runs four independent try blocks for registry values, party roles, party types and org node
     * levels, so a failure in one block leaves the later blocks free to run. It then registers the
     * refresh and session listeners. Fields whose read is skipped keep their previous values.
     */
    public static void initialize(Registry pDict) {
        Logger logger = Logger.getLogger("SystemLog");
        if (logger.isLoggable(Level.FINER))
            logger.finer(" Initializing Business Partner settings.");

        try {
            // An exception anywhere in this block stops the remaining reads in it, so the settings
            // below keep their earlier values until the next initialize.
            _isBankCreationAllowed = readDefinition(pDict, "/CMS Settings/BankCreationAllowed", _isBankCreationAllowed);
            _defaultDeposit = readDefinition(pDict, "/CMS Settings/DefaultDeposit", _defaultDeposit);
            _defaultLimit = readDefinition(pDict, "/CMS Settings/DefaultLimit", _defaultLimit);
            // Read here so that the party role loop further down can match it; the loop must run
            // after this line.
            _defaultPartyRoleShName = readDefinition(pDict, "/CMS Settings/DefaultPartyRole", _defaultPartyRoleShName);

            _transferFeesToPaymentResp = readDefinition(pDict, "/CMS Settings/TransferFeesToPaymentResponsible", _transferFeesToPaymentResp);
            _transferFeesBackOnPaymentResp = readDefinition(pDict, "/CMS Settings/TransferFeesBackOnPaymentResponsibility",
                    _transferFeesBackOnPaymentResp);

            // Duplicate Check Criteria settings
            String path = "/CMS Settings/DuplicateCustomerCheck/CaseSensitive";
            // Governs whether callers compare duplicate check values with case taken into account;
            // missing entry keeps the current value.
            _caseSensitiveDuplicateCheck = readDefinition(pDict, path, _caseSensitiveDuplicateCheck);

            path = "/CMS Settings/DuplicateCustomerCheck/DuplicateCheckDefaultResultSetSize";
            _duplicateCheckDefaultResultsetSize = readDefinition(pDict, path, _duplicateCheckDefaultResultsetSize);

            //DuplicateCheck Criteria for Subscriber
            path = "/CMS Settings/DuplicateCustomerCheck/Subscriber";
            // The duplicate check nodes are looked up through Registry.getInstance(), while the
            // scalar settings are read through pDict.
            RegistryNode subscriberNode = Registry.getInstance().getNode(path);
            if (subscriberNode != null) {
                RegistryNode[] subsNodes = subscriberNode.listNodes();
                // Each child is named by a comma-separated level list such as "2,3" or "*", and
                // initializeDuplicateCheck files its entries under the party type "C".
                for (int i = 0; i < subsNodes.length; i++) {
                    RegistryNode node = subsNodes[i];
                    initializeDuplicateCheck(node, "C");
                }
            } else {
                if (logger.isLoggable(Level.FINE))
                    logger.fine("Registry entry '" + path + "' not found.");
            }

            //DuplicateCheck Criteria for Dealer
            path = "/CMS Settings/DuplicateCustomerCheck/Dealer";
            RegistryNode dealerNode = Registry.getInstance().getNode(path);
            if (dealerNode != null) {
                RegistryNode[] dealerNodes = dealerNode.listNodes();
                for (int i = 0; i < dealerNodes.length; i++) {
                    RegistryNode node = dealerNodes[i];
                    // Dealer criteria are stored under party type "B", the same type used for
                    // business partners below.
                    initializeDuplicateCheck(node, "B");
                }
            } else {
                if (logger.isLoggable(Level.FINE))
                    logger.fine("Registry entry '" + path + "' not found.");
            }

            //DuplicateCheck Criteria for Business partner    
            path = "/CMS Settings/DuplicateCustomerCheck/Business partner";
            RegistryNode busPartnerNode = Registry.getInstance().getNode(path);
            if (busPartnerNode != null) {
                RegistryNode[] busPartnerNodes = busPartnerNode.listNodes();
                for (int i = 0; i < busPartnerNodes.length; i++) {
                    RegistryNode node = busPartnerNodes[i];
                    // Runs after the Dealer nodes with the same "B" type, so a level named in both
                    // places ends up with the business partner values.
                    initializeDuplicateCheck(node, "B");
                }
            } else {
                if (logger.isLoggable(Level.FINE))
                    logger.fine("Registry entry '" + path + "' not found.");
            }

            // minimum age
            _minimumAge = readDefinition(pDict, "/CMS Settings/minimumAge", _minimumAge);

            _isDefaultPasswordProvided = readDefinition(pDict, "/CMS Settings/PasswordDefault", _isDefaultPasswordProvided);

            SUPPORT_TAX_EXEMPTION_ON_TAX_CODE = readDefinition(pDict, "/CMS Settings/SUPPORT_TAX_EXEMPTION_ON_TAX_CODE",
                    SUPPORT_TAX_EXEMPTION_ON_TAX_CODE);

            SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE = readDefinition(pDict, "/CMS Settings/SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE",
                    SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE);

            IS_OCC_RATEPLAN_MANDATORY = true;
            IS_OCC_RATEPLAN_MANDATORY = readDefinition(pDict, "/CMS Settings/IS_OCC_RATEPLAN_MANDATORY", IS_OCC_RATEPLAN_MANDATORY);

            // The registry value is appended to the defaults, e.g. "S" gives "BES"; a missing
            // entry appends the empty string and leaves "BE".
            _addressRolesEnabled = ADDRESS_ROLES_ENABLED_DEFAULT + readDefinition(pDict, "/CMS Settings/AddressRolesEnabled", "");

            // state event actions

            CUSTOMER_DATA_CHANGE = readDefinition(pDict, "/CMS Settings/Task Management Settings/CUSTOMER_DATA_CHANGE/actionId",
                    CUSTOMER_DATA_CHANGE);

            CUSTOMER_ATTRIBUTE_CHANGE = readDefinition(pDict, "/CMS Settings/Task Management Settings/CUSTOMER_ATTRIBUTE_CHANGE/actionId",
                    CUSTOMER_ATTRIBUTE_CHANGE);

            TAX_PARAM_CHANGE = readDefinition(pDict, "/CMS Settings/Task Management Settings/TAX_PARAM_CHANGE/actionId", TAX_PARAM_CHANGE);

            CUSTOMER_ACTIVATION = readDefinition(pDict, "/CMS Settings/Task Management Settings/CUSTOMER_ACTIVATION/actionId", CUSTOMER_ACTIVATION);

            FAMILY_ASSIGNMENT = readDefinition(pDict, "/CMS Settings/Task Management Settings/FAMILY_ASSIGNMENT/actionId", FAMILY_ASSIGNMENT);

            _CustomerPasswordHiddenInTickler = readDefinition(pDict, "/CMS Settings/HideCustomerPasswordInTickler",
                    _CustomerPasswordHiddenInTickler);

            _CreatePaymentArrangementAssignmentTickler = readDefinition(pDict, "/CMS Settings/CreatePaymentArrangementAssignmentTickler",
                    _CreatePaymentArrangementAssignmentTickler);

            // Last read of this block, so any earlier exception leaves it at its prior value.
            LEGACY_VALIDATOR_ENABLED = readDefinition(pDict, "/CMS Settings/LegacyValidationEnabled", LEGACY_VALIDATOR_ENABLED);

        } catch (Exception e) {
            logger.log(Level.WARNING, "error reading values for BusinessPartnerSettings: " + e, e);
        }

        // Called outside the try blocks, so it runs even if the registry reads failed, and any
        // exception it throws reaches the caller of initialize.
        initializeCustomerStates(pDict);

        try {
            // Each role's short name is compared case-insensitively against the fixed names, and a
            // match stores the role in the corresponding PartyRole static. The default role check
            // is a separate test, so one role can fill both a named static and the default. Names
            // that match nothing leave the statics untouched.
            List<PartyRole> partyRoles = AbstractFactory.readAllObjects(PartyRole.class);
            for (PartyRole partyRole : partyRoles) {
                if ("Dealer".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.DEALER_ROLE = partyRole;
                else if ("InterconnectInbound".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.INTERCONNECT_INBOUND_ROLE = partyRole;
                else if ("InterconnectOutbound".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.INTERCONNECT_OUTBOUND_ROLE = partyRole;
                else if ("NetworkProvider".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.NETWORK_PROVIDER_ROLE = partyRole;
                else if ("Pre-activeSubscriber".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.PREACTIVATED_SUBSCRIBER_ROLE = partyRole;
                else if ("RoamingIncollectCIBER".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.ROAMING_INCOLLECT_CIBER_ROLE = partyRole;
                else if ("RoamingOutcollectCIBER".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.ROAMING_OUTCOLLECT_CIBER_ROLE = partyRole;
                else if ("RoamingIncollectTAP".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.ROAMING_INCOLLECT_TAP_ROLE = partyRole;
                else if ("RoamingOutcollectTAP".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.ROAMING_OUTCOLLECT_TAP_ROLE = partyRole;
                else if ("ServiceProvider".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.SERVICE_PROVIDER_ROLE = partyRole;
                else if ("Subscriber".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.SUBSCRIBER_ROLE = partyRole;
                else if ("SubscriberTemplate".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.SUBSCRIBER_TEMPLATE_ROLE = partyRole;
                else if ("ContentProvider".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.CONTENT_PROVIDER_ROLE = partyRole;
                else if ("MVNO".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.MVNO_ROLE = partyRole;
                else if ("ExternalCarrierInbound".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.EXTERNAL_CARRIER_INBOUND_ROLE = partyRole;
                else if ("ExternalCarrierOutbound".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.EXTERNAL_CARRIER_OUTBOUND_ROLE = partyRole;
                else if ("CustomerTemplate".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.CUSTOMER_TEMPLATE_ROLE = partyRole;
                else if ("CSSubscriber".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.CS_SUBSCRIBER_ROLE = partyRole;
                else if ("CSSubscriberTemplate".equalsIgnoreCase(partyRole.getShname()))
                    PartyRole.CS_SUBSCRIBER_TEMPLATE_ROLE = partyRole;
                // the default party role is optional in the registry
                if (_defaultPartyRoleShName != null && _defaultPartyRoleShName.equalsIgnoreCase(partyRole.getShname()))
                    _defaultPartyRole = partyRole;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "error reading PartyRole - values from database: " + e.getMessage(), e);
        }

        try {
            List<PartyType> partyTypes = AbstractFactory.readAllObjects(PartyType.class);
            for (PartyType partyType : partyTypes) {
                // Short names are compared case-sensitively here, and only "C", "B" and "O" are
                // mapped to org node classes; other party types are skipped.
                if ("C".equals(partyType.getShname())) {
                    PartyType.setClassForId(partyType, AbstractDomainObject.lookupClass(CustomerOrgNode.class));
                } else if ("B".equals(partyType.getShname())) {
                    PartyType.setClassForId(partyType, AbstractDomainObject.lookupClass(BusinessPartnerOrgNode.class));
                } else if ("O".equals(partyType.getShname())) {
                    PartyType.setClassForId(partyType, AbstractDomainObject.lookupClass(OperatorOrgNode.class));
                }
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "error reading PartyType - values from database: " + e, e);
        }

        try {
            // Each level is fetched separately, so an exception on one leaves that level and the
            // ones after it at their previous values.
            FLAT_SUBSCRIBER_LEVEL = CustCodeStrategyHolder.getStrategy().getFlatSubscriberLevel();
            ROOT_LEVEL = CustCodeStrategyHolder.getStrategy().getRootLevel();
            DEALER_ROOT_LEVEL = CustCodeStrategyHolder.getStrategy().getDealerRootLevel();
        } catch (Exception e) {
            logger.log(Level.WARNING, "error reading OrgNode Levels values: " + e, e);
        }

        // initial setup of the listeners
        RefreshManager.registerRefreshEventListener(new RefreshReferenceObjectEventListener(), Title.class);
        // A new listener instance is created for each reference class on every call, and the
        // dealer session listener is the shared singleton.
        RefreshManager.registerRefreshEventListener(new RefreshReferenceObjectEventListener(), MaritalStatus.class);
        RefreshManager.registerRefreshEventListener(new RefreshReferenceObjectEventListener(), CustomerGroup.class);
        RefreshManager.registerRefreshEventListener(new RefreshReferenceObjectEventListener(), DealerSearchPermission.class);
        ServiceContext.getListeners().addPropertyChangeListener(DealerSessionContextEventListener.getInstance());

        if (logger.isLoggable(Level.FINER))
            logger.finer(" Business Partner settings OK.");
    }

    /**
     * Gets the supported customer states and the initial state. The supported states are written to an internal list while the initial state is stored
     * separately.
     */
    private static void initializeCustomerStates(Registry pDict) {
        // Clears the live list so repeated initialization does not accumulate states; the initial
        // state is not reset here and keeps its last value unless an entry marks another.
        getSupportedCustomerStates().clear();
        // Try to set customer states from CustomerStates definition
        RegistryNode lNode = pDict.getNode("/CMS Settings/CustomerStates");
        if (lNode != null) {
            RegistryEntry[] lEntries = lNode.listEntries();
            // When the node has entries but none has a recognized key, the list stays empty and
            // the method returns without the fallback below; only a missing node or one with no
            // entries registers all four states.
            if (lEntries.length > 0) {
                for (int i = 0; i < lEntries.length; i++) {
                    RegistryEntry lRegistryEntry = lEntries[i];
                    // Each entry is checked against all four names, and at most one name matches
                    // its exact, case-sensitive key.
                    checkAndRegisterState(lRegistryEntry, "Interested", OrgNodeStatusI.Interested);
                    checkAndRegisterState(lRegistryEntry, "Active", OrgNodeStatusI.Active);
                    checkAndRegisterState(lRegistryEntry, "Suspended", OrgNodeStatusI.Suspended);
                    checkAndRegisterState(lRegistryEntry, "Deactive", OrgNodeStatusI.Deactive);
                }
                // was set from Registry - return
                return;
            }
        }
        // the Registry does not contain definition for CustomerStates
        // register all states
        getSupportedCustomerStates().add(Integer.valueOf(OrgNodeStatusI.Interested));
        getSupportedCustomerStates().add(Integer.valueOf(OrgNodeStatusI.Active));
        getSupportedCustomerStates().add(Integer.valueOf(OrgNodeStatusI.Suspended));
        getSupportedCustomerStates().add(Integer.valueOf(OrgNodeStatusI.Deactive));
    }

    private static void checkAndRegisterState(RegistryEntry lRegistryEntry, String pStateToCheck, int pStateValue) {
        if (pStateToCheck.equals(lRegistryEntry.getKey())) {
            getSupportedCustomerStates().add(Integer.valueOf(pStateValue));
            // If several entries carry the value "initial", the one listed last wins.
            if ("initial".equals(lRegistryEntry.getValue())) {
                _initialCustomerState = pStateValue;
            }
        }
    }

    public static boolean isAutoSystemTicklerEnabled() {
        boolean enabled = false;
        try {
            // Any exception along the administrator chain makes the method report false.
            enabled = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().getEventMgmtAdministrator().isSystemEventMessageCreationEnabledI();
        } catch (Exception x) {
            return false;
        }
        return enabled;
    }

    public static boolean isBankCreationAllowed() {
        return _isBankCreationAllowed;
    }

    public static boolean isCaseSensitiveDuplicateCheck() {
        return _caseSensitiveDuplicateCheck;
    }

    public static boolean isDefaultPasswordNeeded() {
        return _isDefaultPasswordProvided;
    }

    public static boolean isTransferFeesToPaymResp() {
        return _transferFeesToPaymentResp;
    }

    public static boolean isTransferFeesBackOnPaymResp() {
        return _transferFeesBackOnPaymentResp;
    }

    /**
     * The int, String, boolean and float overloads share this pattern: a missing entry returns the
     * default and logs it, and a present entry is converted, with any conversion exception passed
     * up to initialize's catch.
     */
    protected static int readDefinition(Registry pDict, String pEntry, int pDefault) throws Exception {
        RegistryEntry lEntry = pDict.getEntry(pEntry);
        if (lEntry == null) {
            signalError(pEntry, pDefault);
            return pDefault;
        } else {
            return pDict.getEntry(pEntry).intValue();
        }
    }

    protected static String readDefinition(Registry pDict, String pEntry, String pDefault) throws Exception {
        RegistryEntry lEntry = pDict.getEntry(pEntry);
        if (lEntry == null) {
            signalError(pEntry, pDefault);
            return pDefault;
        } else {
            return pDict.getEntry(pEntry).getValue();
        }
    }

    private static boolean readDefinition(Registry pDict, String pEntry, boolean pDefault) throws Exception {
        RegistryEntry lEntry = pDict.getEntry(pEntry);
        if (lEntry == null) {
            signalError(pEntry, pDefault);
            return pDefault;
        } else {
            return lEntry.booleanValue();
        }
    }

    private static void signalError(String pEntry, Object pDefault) {
        if (Logger.getLogger("SystemLog").isLoggable(Level.FINE))
            Logger.getLogger("SystemLog").fine("Registry entry '" + pEntry + "' not found. Using default: '" + pDefault + "'");
    }

    /**
     * Splits on commas and trims each token, e.g. "name, birthdate ,city" gives three entries, the
     * middle one without spaces. An empty string gives null, while a string of only commas gives
     * an empty array.
     */
    private static String[] tokenize(String pValue) {
        if ("".equals(pValue)) {
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(pValue, ",");
        // Counting first sizes the array exactly, so the loop fills every slot.
        int size = tokenizer.countTokens();
        String[] vStringVector = new String[size];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            vStringVector[i] = tokenizer.nextToken().trim();
            i++;
        }
        return vStringVector;
    }

    /**
     * Read from the DefaultDeposit entry as a float and stays 0 when the entry is missing; the
     * limit below works the same way.
     */
    private static float _defaultDeposit = 0;

    private static float _defaultLimit = 0;

    /**
     * Support TaxExemption on JurisdictionType.
     */
    private static boolean SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE = false;

    /**
     * Support TaxExemption on TaxCode.
     */
    private static boolean SUPPORT_TAX_EXEMPTION_ON_TAX_CODE = false;

    public static float getDefaultDeposit() {
        return _defaultDeposit;
    }

    public static float getDefaultLimit() {
        return _defaultLimit;
    }

    private static float readDefinition(Registry pDict, String pEntry, float pDefault) throws Exception {
        RegistryEntry lEntry = pDict.getEntry(pEntry);
        if (lEntry == null) {
            signalError(pEntry, pDefault);
            return pDefault;
        } else {
            return pDict.getEntry(pEntry).floatValue();
        }
    }

    /**
     * Get support exemption on jurisdiction type.
     */
    public static boolean supportTaxExemptionOnJurisdictionType() {
        return SUPPORT_TAX_EXEMPTION_ON_JURISDICTION_TYPE;
    }

    /**
     * Get support exemption on tax code.
     */
    public static boolean supportTaxExemptionOnTaxCode() {
        return SUPPORT_TAX_EXEMPTION_ON_TAX_CODE;
    }

    /**
     * Reads one level node: its name gives the levels, and its Criteria and AddrRoles entries give
     * the values. Each level is stored under level plus party type, e.g. node "2,3" with Criteria
     * "a,b" and type "C" fills "2C" and "3C". Keys are only added or replaced, never removed, so a
     * later initialize keeps keys that the registry no longer names.
     */
    protected static void initializeDuplicateCheck(RegistryNode pNode, String pPartyType) {
        if (pNode != null) {
            String levelsString = pNode.getName();
            RegistryNode[] subNodes = pNode.listNodes();
            String[] levels = tokenize(levelsString);
            // Only leaf nodes are read; a node with child nodes contributes nothing, and entry
            // keys other than Criteria and AddrRoles are ignored.
            if (subNodes.length < 1) {
                RegistryEntry[] entries = pNode.listEntries();
                for (int j = 0; j < entries.length; j++) {
                    String key = entries[j].getKey();
                    String value = entries[j].getValue();
                    if ("Criteria".equals(key)) {
                        // TODO: what should we do with levels which are not existing -> sort of validation, remove if no segment matches
                        for (String level : levels) {
                            // The value is tokenized again for each level, so every key gets its
                            // own array rather than a shared one.
                            String[] criteria = tokenize(value); // Here in BusinessPartnerSettings SECOND TOKENIZING WITH , as delimiter
                            _duplicateCheckCriteria.put(level + pPartyType, criteria);
                        }
                    } else if ("AddrRoles".equals(key)) {
                        for (String level : levels) {
                            String[] addrRoles = tokenize(value); // Here in BusinessPartnerSettings SECOND TOKENIZING WITH , as delimiter
                            _duplicateCheckCriteria_AddrRole.put(level + pPartyType, addrRoles);
                        }
                    }
                }
            }
        }
    }

    public static PartyRole getDefaultPartyRole() {
        return _defaultPartyRole;
    }

    public static String getAddressRolesEnabled() {
        return _addressRolesEnabled;
    }

    /**
     * Returns the maximum resultset size used for queries triggered by validations.
     * 
     * @return Return the resultset size
     */
    public static int getDuplicateCheckDefaultResultsetSize() {
        return _duplicateCheckDefaultResultsetSize;
    }

    /**
     * Returns the supported states.
     * 
     * @return Return the states
     */
    public static List<Integer> getSupportedCustomerStates() {
        // Returns the live list that initializeCustomerStates clears and refills, so changes made
        // by callers affect every other caller.
        return _supportedCustomerStates;
    }

    /**
     * Returns the initial state.
     * 
     * @return Return the initial state
     */
    public static int getInitialCustomerState() {
        return _initialCustomerState;
    }

    /**
     * Gets the enabled address roles.
     * 
     * @return Return the enabled address roles
     */
    public static List<AddressRoleI> getEnabledAddressRoles() {
        List<AddressRoleI> enabledRoles = new ArrayList<AddressRoleI>();
        List<AddressRoleI> allAddressRoles = AddressRoleI.getAllAddressRoles();
        for (AddressRoleI addressRole : allAddressRoles) {
            // This is a substring test on the enabled string, so a role is included when the text
            // of its code appears anywhere in it, e.g. "BES" enables the roles with codes B, E and
            // S.
            if (_addressRolesEnabled.contains(String.valueOf(addressRole.getCode()))) {
                enabledRoles.add(addressRole);
            }
        }
        return enabledRoles;
    }

    /**
     * Gets the mandatory address roles.
     * 
     * @return Return the mandatory address roles.
     */
    public static List<AddressRoleI> getMandatoryAddressRoles() {
        List<AddressRoleI> mandatoryRoles = new ArrayList<AddressRoleI>();
        List<AddressRoleI> allAddressRoles = AddressRoleI.getAllAddressRoles();
        for (AddressRoleI addressRole : allAddressRoles) {
            // Uses only the fixed defaults, so registry additions to the enabled roles never
            // become mandatory.
            if (ADDRESS_ROLES_ENABLED_DEFAULT.contains(String.valueOf(addressRole.getCode()))) {
                mandatoryRoles.add(addressRole);
            }
        }
        return mandatoryRoles;
    }

    /**
     * Return if the customer password should be hidden in the tickler.
     * 
     * @return Return the customer password visibility
     */
    public static boolean isCustomerPasswordHiddenInTickler() {
        return _CustomerPasswordHiddenInTickler;
    }

    /**
     * Return if a tickler is created for payment arrangement assignments.
     * 
     * @return Return the setting
     */
    public static boolean isCreatePaymentArrangementAssignmentTickler() {
        return _CreatePaymentArrangementAssignmentTickler;
    }
}
