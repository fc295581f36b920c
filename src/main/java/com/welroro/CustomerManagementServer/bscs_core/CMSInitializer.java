/*
 * Server startup hooks that work only on static singletons and keep no instance state.
 * beforeDatabaseConnect binds string keys to domain classes in the shared KeyMapper.
 * afterDatabaseConnect loads global flags and each area's settings from the Registry, reads system
 * configuration from the database, and loads topology and contract section data.
 * afterSoiInitialization starts a plugin administrator whose class is named in the Registry,
 * installs the extended error dictionary, attaches the business unit listener to the service
 * context and wires the exchange rate cache to its providers. Some failures are only logged while
 * others abort the hook as a SystemException, as noted at each step.
 */
package com.welroro.CustomerManagementServer.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.Department;
import com.welroro.BusinessPartner.bscs_core.MaritalStatus;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.bscs_core.AmountFunction;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.BusinessUnitSessionContextEventListener;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyDefinitionProvider;
import com.welroro.CommonDomain.bscs_core.ExchangeRateProvider;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSectionType;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractSubsectionType;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherActionType;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.FrameworkExtension.bscs_core.ExtendedErrorDictionary;
import com.welroro.Pricing.bscs_core.ChargeType;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.AnonymizationPackageTemplate;
import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPurpose;
import com.welroro.Product.bscs_core.ChargePlan;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamPurpose;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductSettings;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.Promotions.bscs_core.RuleModel;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UsageDataSettings;
import com.welroro.bscs.NativeAccess.NativeAccessSettings;
import com.welroro.ccb.common.currency.ExchangeRateCache;
import com.welroro.ccb.common.soiimpl.NvElementFactory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.DefaultServerStartupListener;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.cma.contract.domain.AccountHomeRegion;
import com.welroro.cma.contract.domain.Community;
import com.welroro.cma.contract.domain.EndOfCallNotification;
import com.welroro.cma.contract.domain.RefillOption;
import com.welroro.cma.contract.domain.RefillProfile;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.cma.crs.domain.TransactionCategory;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.cms.accounting.domain.AllocationTerms;

import java.util.logging.Logger;

/**
 * Startup listener subclass whose only field is the identification constant, so each hook acts on
 * shared singletons and calling one twice repeats its registrations and initializations.
 */
public class CMSInitializer extends DefaultServerStartupListener {

    /**
     * Identification string exposed as a public constant; no method of this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CustomerManagementServer/bscs_core/CMSInitializer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Retrieve all essential system settings from database at one place.
     */
    protected void initSystemConfiguration() {
        // system configuration codes read from MPSCFTAB
        String sql = "SELECT CFCODE, CFVALUE FROM MPSCFTAB WHERE CFCODE IN (1001,1000,11,90,91,92,180,181,182,183,184,185,186,10009)";
        // Only rows whose CFCODE is in the IN clause are selected, so a code missing from this
        // list is never passed to SystemConfiguration.initialize; because the method is protected,
        // a subclass can override it to run a different query.
        SystemConfiguration.initialize(sql);
    }
    
    /**
     * Initialize core components.
     */
    public void afterDatabaseConnect() {
        // initialize custadmin global access
        CustadminGlobal.initialize(Registry.getInstance());

        // Initialize settings
        initSystemConfiguration();
        // CustadminGlobal.initialize above catches and logs its own errors and keeps whatever
        // values were set before the failure. None of these settings calls is inside a try block,
        // so an exception from any of them ends this hook and leaves the later settings, the
        // topology load and the contract section load unrun. Every area reads from the same
        // Registry singleton.
        CostControlSettings.initialize(Registry.getInstance());
        TaskManagementSettings.initialize(Registry.getInstance());
        ContractSettings.initialize(Registry.getInstance());
        UsageDataSettings.initialize(Registry.getInstance());
        BusinessPartnerSettings.initialize(Registry.getInstance());
        ProductSettings.initialize(Registry.getInstance());
        NativeAccessSettings.initialize(Registry.getInstance());
        ChargingSystemSettings.initialize(Registry.getInstance());

        // Topology loading is best effort: getInstance is called only to create the administrator
        // and its result is discarded, and a ComponentException is logged as a warning while the
        // hook goes on.
        try {
            // load TopologyAdministrator
            TopologyAdministrator.getInstance();
        } catch (ComponentException e) {
            Logger.getLogger("SystemLog").warning("Error initializing topology area: " + e);
        }

        // Contract section and subsection types are mandatory: the ComponentException is logged
        // and then rethrown as an unchecked SystemException with the same error code and arguments
        // and the original as cause, which ends this hook.
        try {
            // read contract section and subsection types from DB
            ContractSectionType.initialize();
        } catch (ComponentException e) {
            Logger.getLogger("SystemLog").warning("Error initializing contract type data: " + e);
            throw new SystemException(e.getErrorCode(), e.getArguments(), e);
        }
    }

    /**
     * Initialize PluginAdministrator and general error handling.
     */
    public void afterSoiInitialization() {
        // The registry entry naming the plugin administrator class is optional; a lookup failure
        // is logged and leaves lNode null, which skips plugin initialization but not the rest of
        // this hook.
        RegistryEntry lNode;
        try {
            lNode = Registry.getInstance().
                    getEntry("/CMS Settings/Plugin Settings/PluginAdministrator");
        } catch (ComponentException e) {
            lNode = null;
            Logger.getLogger("SystemLog")
                  .warning("Error retrieving entry /CMS Settings/Plugin Settings/" +
                           "PluginAdministrator in Registry");
        }
        if (lNode != null) {
            try {
                // The registry value is trimmed so spaces around the class name do not break the
                // lookup; AbstractDomainObject then takes that class name and invokes its method
                // named initialize.
                String pluginAdminClassName = lNode.getValue().trim();
                AbstractDomainObject.lookupClassAndInvokeMethod(pluginAdminClassName,"initialize");
            } catch (ComponentException e) {
                // The logged text prefers the first nested exception's code and message. It falls
                // back to the cause's message when there are no nested exceptions, and otherwise
                // uses this exception's own code and message. For example, an exception with
                // nested exceptions N1 and N2 logs only N1's code and message, dropping N2 and the
                // outer message. The failure is logged as severe and not rethrown.
                ComponentException[] lExceptions = e.getNestedExceptions();
                String lMessage = e.getErrorCode() + '-' + e.getMessage();
                if (lExceptions.length > 0){
                    ComponentException e1 = lExceptions[0];
                    lMessage = e1.getErrorCode() + '-' + e1.getMessage();
                } else if (e.getCause() !=null) {
                    lMessage = e.getCause().getMessage();
                }
                Logger.getLogger("SystemLog").severe("Error initializing PluginAdministrator: "+ lMessage );

            } catch (SystemException e) {
                // A SystemException goes through the same message selection as the
                // ComponentException branch and is likewise swallowed, so a failing plugin
                // administrator does not stop the error dictionary and exchange rate setup that
                // follow.
                SystemException[] lExceptions = e.getNestedExceptions();
                String lMessage = e.getErrorCode() + '-' + e.getMessage();
                if (lExceptions.length > 0){
                    SystemException e1 = lExceptions[0];
                    lMessage = e1.getErrorCode() + '-' + e1.getMessage();
                } else if (e.getCause() !=null) {
                    lMessage = e.getCause().getMessage();
                }
                Logger.getLogger("SystemLog").severe("Error initializing PluginAdministrator: "+ lMessage );
            }
        }
        // Set delegate error dictionary to gain access to the customized CMS error dictionary
        ErrorDictionary lCurrentErrorDictionary = ErrorDictionary.getInstance();
        // A dictionary class still in the framework package "com.welroro.ccb.func." means nobody has
        // replaced the default. The extended CMS dictionary then becomes its delegate. Otherwise
        // the replacement is left in place, and the extended dictionary is set as the alternative
        // so CMS error codes still resolve to full messages.
        if (lCurrentErrorDictionary.getClass().getName().startsWith("com.welroro.ccb.func.")) { //NOPMD
            ErrorDictionary.setDelegate(ExtendedErrorDictionary.getExtendedInstance());
        } else {
            // Default error dictionary is already replaced. The alternative error dictionary will set so that
            // code will be shown with full error message
            NvElementFactory.instance().setAlternativeErrorDictionary(ExtendedErrorDictionary.getExtendedInstance());
            Logger.getLogger("SystemLog").info("Default error dictionary is already replaced. Alternative error "+
                                               "dictionary will be set so that CMS error code will be shown with full error message");
        }
        // The business unit listener singleton is added to the ServiceContext listeners. A static
        // setter then gives it the CMSUser class name together with the label CMSUser.
        ServiceContext.getListeners().addPropertyChangeListener(BusinessUnitSessionContextEventListener.getInstance());
        BusinessUnitSessionContextEventListener.setUserCtxInfo(CMSUser.CLASS_NAME, "CMSUser");
        
        // Both providers are fetched as singletons and set on the shared exchange rate cache. If
        // any step throws, the ComponentException is wrapped in a SystemException with the same
        // code and arguments and ends the hook, as the contract section load does. A failure after
        // the first setter leaves only the exchange rate provider set.
        try {
            ExchangeRateCache.getInstance().setExchangeRateProviderI(ExchangeRateProvider.getInstance());
            ExchangeRateCache.getInstance().setCurrencyDefinitionProviderI(CurrencyDefinitionProvider.getInstance());
        } catch ( ComponentException e ) {
            throw new SystemException(e.getErrorCode(), e.getArguments(), e);
        }
    }

    /**
     * Register necessary domain classes.
     */
    public void beforeDatabaseConnect() {
        // Each call binds one key name to a domain class in the shared KeyMapper singleton, so the
        // bindings apply server-wide. All keys here are distinct, but several classes are bound
        // under more than one key, as noted below.
        KeyMapper map = KeyMapper.getInstance();

        //Accounting Area:
        map.registerClassMapping("BANK", FinancialInstitution.class);
        map.registerClassMapping("PAYMENT_METHOD",PaymentMethod.class);

        //BusinessAccountingDomain Area:
        map.registerClassMapping("GL_ACCOUNT_PACKAGE", GLAccountPackage.class);
        map.registerClassMapping("JOBCOST", JobCost.class);

        //Billing Area:
        map.registerClassMapping("BILL_MEDIUM", BillMedium.class);
        map.registerClassMapping("BILLING_ACCOUNT", BillingAccount.class);

        //BusinessPartner Domain Area:
        map.registerClassMapping("COSTCENTER", Department.class);
        map.registerClassMapping("MARITAL_STATUS", MaritalStatus.class);
        // Key names follow the business term rather than the class: CUSTOMER resolves to OrgNode
        // and COSTCENTER to Department.
        map.registerClassMapping("CUSTOMER", OrgNode.class);
        map.registerClassMapping("PARTY_ROLE", PartyRole.class);
        map.registerClassMapping("TITLE", Title.class);

        //CommonDomain Area
        map.registerClassMapping("MARKET_PARAMETER", Parameter.class);
        map.registerClassMapping("BUSINESS_UNIT", BusinessUnit.class);
        map.registerClassMapping("COUNTRY", Country.class);

        //CommonDomain Area:
        map.registerClassMapping("CURRENCY", Currency.class);
        map.registerClassMapping("CONVERSION_RATE_TYPE", ExchangeRateType.class);

        //Contract Area:
        map.registerClassMapping("CONTRACT", Contract.class);
        // CONTRACT and CONTRACT_TEMPLATE both resolve to Contract, so templates and contracts
        // share one domain class.
        map.registerClassMapping("CONTRACT_TEMPLATE", Contract.class);
        map.registerClassMapping("CONTRACT_SECTION", ContractSectionType.class);
        map.registerClassMapping("CONTRACT_SUBSECTION", ContractSubsectionType.class);
        map.registerClassMapping("CONTRACT_TYPE", ContractType.class);
        map.registerClassMapping("INDIVIDUAL_MICRO_CELL", IndividualMicroCells.class);

        //Product Area:
        map.registerClassMapping("ANONYM_PACKAGE", AnonymizationPackageTemplate.class);
        map.registerClassMapping("BOP_MODE", BOPMode.class);
        map.registerClassMapping("BOP_PACK", BOPPackage.class);
        map.registerClassMapping("BOP_PURPOSE", BOPPurpose.class);
        map.registerClassMapping("INTERNAL_RATE_PLAN", CompositeProductHandle.class);
        map.registerClassMapping("TIME_PACK", PrepaidTimePackage.class);
        map.registerClassMapping("SERVICE", ProductElementTemplate.class);
        map.registerClassMapping("SERVICE_PACK", SimpleProductTemplate.class);
        map.registerClassMapping("FU_PACK", FreeUnitPackageTemplate.class);
        map.registerClassMapping("PROM_PACK",PromotionPackage.class);

        //Resource Area:
        map.registerClassMapping("GLOBAL_MICROCELL", Microcell.class);
        map.registerClassMapping("NUMBERING_PLAN", ResourceRegulation.class);
        map.registerClassMapping("VIRTUAL_PRIVATE_NETWORK", VirtualPrivateNetwork.class);

        //RiskManagement Area
        map.registerClassMapping("THRESHOLD", Threshold.class);

        //TaxManagement Area
        map.registerClassMapping("CUSTOMER_CATEGORY", CustomerCategory.class);

        //Topology Area
        map.registerClassMapping("PHYSICAL_HLR", HLR.class);
        map.registerClassMapping("LOGICAL_HLR", LogicalHLR.class);
        map.registerClassMapping("NETWORK", Network.class);
        // MARKET and SUB_MARKET resolve to TelecomTechnology and TelecomTechnologyFlavour, another
        // case where the key does not match the class name.
        map.registerClassMapping("MARKET", TelecomTechnology.class);
        map.registerClassMapping("SUB_MARKET", TelecomTechnologyFlavour.class);

        //UsageData Area
        map.registerClassMapping("LOGICAL_QUANTITY", LogicalQuantity.class);
        map.registerClassMapping("TAP_RECORD_TYPE", TAPRecordType.class);
        map.registerClassMapping("UOMT", UnitOfMeasure.class);

        //Framework Area
        map.registerClassMapping("LANGUAGE", Language.class);

        //CostControl Domain Area:
        map.registerClassMapping("PREPAID_TRANSACT_TYPE", PrepaidTransactionTypes.class);

        //TaxManagement Domain Area:
        map.registerClassMapping("JURISDICTION", Jurisdiction.class);

        //CommonDomain:
        map.registerClassMapping("BALANCE_ADJUSTMENT_REASON", BalanceAdjustmentReason.class);

        //BusinessAccountingDomain Area:
        map.registerClassMapping("PAYMENT_MODE", PaymentCondition.class);
        // The BOP_ keys reuse the classes already bound to INTERNAL_RATE_PLAN, SERVICE_PACK and
        // SERVICE, so each of those three classes is reachable under two keys.
        map.registerClassMapping("BOP_RATEPLAN", CompositeProductHandle.class);
        map.registerClassMapping("BOP_SERVICE_PACK", SimpleProductTemplate.class);
        map.registerClassMapping("BOP_SERVICE", ProductElementTemplate.class);

        //BSCS of Task Date Area
        map.registerClassMapping("INSTANCE", Instance.class);

        // BSCS of task Date Orderentry
        map.registerClassMapping("REQUEST_TYPE", PortingAction.class);
        // SOURCE_PLCODE and TARGET_PLCODE both resolve to Network, the class already bound to
        // NETWORK, so all three keys yield the same type.
        map.registerClassMapping("SOURCE_PLCODE", Network.class);
        map.registerClassMapping("TARGET_PLCODE", Network.class);
        map.registerClassMapping("GMD_REQUEST", ProvisioningRequestBase.class);

        // CostControl Voucher Domain
        map.registerClassMapping("VOUCHER_TYPE", VoucherType.class);
        map.registerClassMapping("VOUCHER_ACTION_TYPE", VoucherActionType.class);

        // CostControl Pricing Alternative Domain:
        map.registerClassMapping("PRICING_ALTERNATIVE", PricingAlternative.class);
        map.registerClassMapping("RESOURCE_STRUCTURE", ResourceStructure.class);
        // SEARCH_PARAMETER reuses TelecomTechnologyFlavour, which is also bound to SUB_MARKET
        // above.
        map.registerClassMapping("SEARCH_PARAMETER", TelecomTechnologyFlavour.class);
        map.registerClassMapping("PROMOTION_PLAN", PromotionPlan.class);
        // Community data
        map.registerClassMapping("CS_COM", Community.class);
        // CS_EoCN, like FAFCode below, is registered in mixed case exactly as written, unlike the
        // upper-case keys elsewhere in this method.
        map.registerClassMapping("CS_EoCN", EndOfCallNotification.class);
        map.registerClassMapping("CS_AHR", AccountHomeRegion.class);

        // CommonDomain:
        map.registerClassMapping("TRANSACTION_CODE", TransactionCode.class);
        map.registerClassMapping("TRANSACTION_TYPE", TransactionType.class);
        map.registerClassMapping("FAF_INDICATOR", FafIndicator.class);
        map.registerClassMapping("SERVICE_CLASS", ServiceClass.class);
        map.registerClassMapping("AMOUNT_FUNCTION", AmountFunction.class);

        map.registerClassMapping("TRANSACTION_CATEGORY", TransactionCategory.class);
        map.registerClassMapping("ACCOUNT_TYPE", AccountType.class);
        map.registerClassMapping("FAFCode", FafElement.class);
        map.registerClassMapping("REFILL_PROFILE", RefillProfile.class);
        map.registerClassMapping("REFILL_OPTION", RefillOption.class);
        map.registerClassMapping("AGGREGATION_PACKAGE", AggregationPackage.class);
        
        map.registerClassMapping("PAM_CLASS", PamClass.class);
        map.registerClassMapping("PAM_SCHEDULE", PamSchedule.class);
        map.registerClassMapping("PAM_PURPOSE", PamPurpose.class);
        
        //Pooled accounts
        map.registerClassMapping("CHARGE_PLAN", ChargePlan.class);
        map.registerClassMapping("SHARED_ACCOUNT_PACKAGE", SharedAccountPackage.class);

        map.registerClassMapping("REASON", Reason.class);
        
        // Balance allocation
        map.registerClassMapping("ALLOCATION_TERMS", AllocationTerms.class);
        
        map.registerClassMapping("RULE_MODEL", RuleModel.class);
        // beforeDatabaseConnect is the only method here that calls registerClassMapping, so a key
        // for a new domain class is added alongside these last bindings.
        map.registerClassMapping("CHARGE_TYPE", ChargeType.class);
    }
}
