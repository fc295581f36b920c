/*
 * Answers read and search requests for rate plans (composite products), their simple products and
 * services, service dependencies, availability periods, anonymization packages, cost-control
 * threshold defaults and basic service groups. Each public request method takes a command version,
 * an input SVLObject and an output SVLObject. It checks the input attributes, resolves domain
 * objects through getAbstractDomainObjectIByID, the product administrator or stored queries, and
 * writes nested SVL lists into the output. Shared helpers such as getCompositeProduct,
 * getSimpleProduct and the fillSvlObject overloads turn domain objects into SVL entries, so
 * several requests produce the same field layout. Failures are reported by throwing
 * ComponentException with a return code and an argument array. The class keeps a lazily created
 * singleton, a static cached wildcard limit and a per-instance cached OrgNodeManager.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.Product.bscs_core.external.ContentProductServiceI;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.CostControlThresholdI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionActionI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateConsistencyRuleI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.businesspartner.manager.OrgNodeManager;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Product service bean. <br>
 * This class implements the businessfunctions for rateplan and services.
 */

public class ProductService extends DomainService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Attribute names of the CHARGES list built by the product-element fillSvlObject; each list
	 * entry carries CHARGE_TYPE_ID and, for priced charges, CHARGE_AMOUNT as money in the
	 * element's currency.
	 */
	protected static final String CDF_CHARGES = "CHARGES";

	protected static final String CDF_CHARGE_TYPE_ID= "CHARGE_TYPE_ID";

	protected static final String CDF_CHARGE_AMOUNT= "CHARGE_AMOUNT";

	/**
	 * NUM_ACTION carries the action IDs of a network service's main definition, while ACTION_ID is
	 * also the optional input of readAllowedServices that selects a predefined action for the
	 * parameter check.
	 */
	protected static final String CDF_NUM_ACTION = "NUM_ACTION";
	protected static final String CDF_ACTION_ID = "ACTION_ID";

	protected static final String CDF_CHARGE_AMOUNT_OVW= "CHARGE_AMOUNT_OVW";

	/**
	 * Return codes handed to ComponentException when a lookup by ID fails or an input attribute is
	 * rejected; each is passed as the first constructor argument together with an argument array
	 * naming the offending value.
	 */
	protected static final String RC_NETWORK_NOT_FOUND = "CMS.RC6711";
	
	
	public static final String RC_NO_CUSTOMERGROUP_FOUND = "CMS.RC6727";

	protected static final String RC_BUSINESSCATEGORY_NOT_FOUND = "CMS.RC6717";

	protected static final String RC_TECHNOLOGYFLAVOUR_NOT_FOUND = "CMS.RC6718";
	
	protected static final String RC_DEALERORGNODE_NOT_FOUND = "CMS.RC0096-002";

	protected static final String RC_ORGNODELEVEL_NOT_FOUND = "CMS.RC6716";

	protected static final String RC_PARAMETER_MISSING = "CMS.RC2013";

	protected static final String RC_PARAMETER_IS_INVALID = "CMS.RC6616";

	protected static final String RC_CONTRACT_TYPE_NOTFOUND = "CMS.Contract.ContractTypeNotFound";

	protected static final String RC_BASIC_SERVICE_GROUP_NOT_FOUND = "CMS.RC6772-008";
	
	protected static final String RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY = "RC2012";

	/**
	 * constants for SVL_Defines Infolists
	 */

	protected static final String CDF_RPCODE =
		"RPCODE";

	protected static final String CDF_AMOUNT =
			"AMOUNT";

	protected static final String CDF_AMTIND =
			"AMTIND";

	protected static final String CDF_FC_ID =
			"FC_ID";

	protected static final String CDF_FRQIND =
					"FRQIND";

	protected static final String CDF_SV_DES =
						"SV_DES";

	protected static final String CDF_CS_ID =
		"CS_ID";

	protected static final String RC_NO_BOTH_ATTRIBUTES = "CMS.RC8001";

	protected static final String RC_WRONG_EXT_SERVICE = "CMS.RC8003";

	/**
	 * Singleton handed out by getInstance and created on its first call; the constructor is
	 * protected, so other code reaches the service through getInstance or a subclass.
	 */
	private static volatile ProductService myInstance = null;

	/**
	 * Cached wildcard limit for the basic service group search. Integer.MIN_VALUE marks it as not
	 * loaded yet, so getWildcardLimit reads the registry only on the first call. The static field
	 * shares the value between all instances.
	 */
	private static int _wildcardLimit = Integer.MIN_VALUE;

	/**
	 * Spring bean looked up lazily by getOrgNodeManager and then reused; only the CS_ID branch of
	 * getCompositeProduct needs it, so requests without a customer ID never touch the application
	 * context.
	 */
	private OrgNodeManager _orgNodeManager;

	/**
	 * Constructor for ProductService.
	 */
	protected ProductService() {
		super();
	}

	/**
	 * Linear scan over pVASList comparing each entry's SNCODE with pSVCode. It returns true on the
	 * first hit and false for an empty list. readEventDrivenVAS calls it before each add, so each
	 * check costs one pass over the entries written so far.
	 */
	public boolean existService(SVLObjectList pVASList, long pSVCode) throws ComponentException {
		int lSize = pVASList.size();
		for (int i = 0; i < lSize; i++) {
			SVLObject vService = pVASList.get(i);
			if (getLongValue ("SNCODE", vService) == pSVCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the CompositeProductHandle by pCode, throwing when it does not exist, and then picks a
	 * version from it. A set pRP_VSCODE selects that exact version; otherwise the currently
	 * released version is used. In both cases a missing version raises ComponentException instead
	 * of returning null, so callers can use the result directly. Callers in this class pass
	 * Long.MIN_VALUE, the class's unset marker, to request the released version.
	 */
	public CompositeProductI getCompositeProduct (long pCode, long pRP_VSCODE)
		throws ComponentException {

		CompositeProductHandleI vCompositeProductHandle =
			getAbstractDomainObjectIByID (
					CompositeProductHandle.class,
					pCode,
					"CMS.RC6705");
		CompositeProductI vCompositeProduct;
		// Explicit version: the handle must hold it, and the error arguments carry both code and
		// version so the message names the exact pair that was not found.
		if (!NullConversion.isNull(pRP_VSCODE))
		{
			vCompositeProduct = vCompositeProductHandle.getVersionI(pRP_VSCODE);
			if (vCompositeProduct == null)
			{
				throw new ComponentException(
					"CMS.RC6705-001", new Object[] {Long.valueOf(pCode), Long.valueOf(pRP_VSCODE)});
			}
		}
		else
		{
			// No version given: a handle without a released version is reported with the same
			// return code as a handle that does not exist at all.
			vCompositeProduct = vCompositeProductHandle.getCurrentReleasedI();
			if (vCompositeProduct == null)
			{
				throw new ComponentException(
					"CMS.RC6705",
					new Object[] {Long.valueOf(pCode)});
			}
		}

		return vCompositeProduct;
	}

	/**
	 * Returns the myInstance.
	 *
	 * @return ProductService
	 */
	public static ProductService getInstance() {
		// Created on first use; every later call returns the same object.
		if (myInstance == null) {
			myInstance = new ProductService();
		}
		return myInstance;

	}

	/** 
	 * If a version code (RP_VSCODE) is set
	 * 		read the simple product by rate plan, simple product and version code.
	 *   else
	 *      get the simple product from the current released composite product.
	 */	 
	public SimpleProductI getSimpleProduct (long pRP_CODE, long pRP_VSCODE, long pSP_CODE)
		throws ValidationException, ComponentException {
		
		SimpleProductI        	lSimpleProduct;
		
		if ( !NullConversion.isNull(pRP_VSCODE) )
		{
			// The key is built in the order rate plan, simple product, version, which differs from
			// the parameter order where the version comes second.
			Long[] keyValues = { Long.valueOf( pRP_CODE ), Long.valueOf( pSP_CODE ), Long.valueOf( pRP_VSCODE)};
			lSimpleProduct = getAbstractDomainObjectI(SimpleProduct.class, keyValues, "CMS.RC6704-002");			
		}
		else
		{
			// The version is unset in this branch, so getCompositeProduct returns the released
			// version or throws; a missing child is then reported with the rate plan and simple
			// product codes. Example: RP 10, SP 3 gives the released version of plan 10, then its
			// child 3.
			CompositeProductI lCompositeProduct = getCompositeProduct(pRP_CODE, pRP_VSCODE) ;
			lSimpleProduct = lCompositeProduct.getSimpleProductFromIDI(pSP_CODE);
			if (lSimpleProduct == null)
			{
				throw new ComponentException(
						"CMS.RC6704-001",
						new Object[] {Long.valueOf(pRP_CODE), Long.valueOf(pSP_CODE)});
			}			
		}

		return lSimpleProduct;
	}

	

	/**
	 * get list of Anonymization Packages.
	 */
	public void readAnonymizationPackages(java.lang.String p_version,
			SVLObject p_input, SVLObject p_output) throws ComponentException {

		// Each filter takes part only when its attribute is present. With CONTRACT_APPLICABLE true
		// a package passes only if its template allows contracts, and with false only if it does
		// not. The same holds for DIRNUM_APPLICABLE and invisible numbers. With neither attribute
		// every current package is returned.
		boolean vContractApplicable = false;
		boolean vDirnumApplicable = false;
		
		boolean vContractValid = true;
		boolean vDirnumValid = true;
		
		if (p_input.isAttributeSet("CONTRACT_APPLICABLE")) {
			vContractApplicable = getBooleanValue("CONTRACT_APPLICABLE", p_input);
		}
		if (p_input.isAttributeSet("DIRNUM_APPLICABLE")) {
			vDirnumApplicable = getBooleanValue("DIRNUM_APPLICABLE", p_input);
		}

		SVLObjectList vAnonymPackages = xfactory.createSVLObjectList();
		// The list is attached to the output before it is filled, so the response carries
		// ANONYMIZATION_PACKAGE_LIST even when no package matches.
		p_output.setValue("ANONYMIZATION_PACKAGE_LIST", vAnonymPackages);

		ProductAdministratorI vProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();

		List<AnonymizationPackageI> vPackageList = vProductAdministrator.getCurrentAnonymizationPackagesI();

		Iterator<AnonymizationPackageI> vIterPL = vPackageList.iterator();

		while (vIterPL.hasNext()) {
			AnonymizationPackageI vAPackageI = vIterPL.next();
			AnonymizationPackageTemplateI vAPackageTemplateI = vAPackageI.getAnonymizationPackageTemplateI();
			
			if (p_input.isAttributeSet("CONTRACT_APPLICABLE")) {	
				if(vContractApplicable == vAPackageTemplateI.isAllowedForContractI()){
					vContractValid = true;
				} else {
					vContractValid = false;
				}
				
			}
			if (p_input.isAttributeSet("DIRNUM_APPLICABLE")) {
				if(vDirnumApplicable == vAPackageTemplateI.isAllowedForInvisibleNumberI()){
					vDirnumValid = true;
				} else {
					vDirnumValid = false;
				}
			}
			
			if (vContractValid && vDirnumValid) {
				
				SVLObject vAnonymPackage = xfactory.createSVLObject();
				vAnonymPackages.add(vAnonymPackage);
				// All three output fields come from the package template: its ID, its short
				// description as the public key, and its description.
				vAnonymPackage.setValue("AN_PACKAGE_ID", vAPackageTemplateI
							.getIDI());
				vAnonymPackage.setValue("AN_PACKAGE_ID_PUB", vAPackageTemplateI
							.getShortDescriptionI());
				vAnonymPackage.setValue("ANONYMIZATION_DESCRIPTION", vAPackageTemplateI
							.getDescriptionI());
			}
		}
	}

	/**
	 * get list of dependencies for a service. <br>
	 * If no service code is set, all the services which have dependencies
	 * are selected.
	 */
	public void readDependencies(
		java.lang.String p_version,
		SVLObject p_input,
		SVLObject p_output)
		throws ComponentException {

		long vSV_CODE = getLongValue("SNCODE", p_input);

		SVLObjectList vSVLDependencies = xfactory.createSVLObjectList();
		p_output.setValue("DEPENDENCIES", vSVLDependencies);

		// Single-service case: the template must exist, otherwise ComponentException. A template
		// without consistency rules returns with an empty DEPENDENCIES list rather than an owner
		// record with no entries.
		if (!NullConversion.isNull(vSV_CODE)) {
			ProductElementTemplate lTemplate =
				getAbstractDomainObjectIByID(
					ProductElementTemplate.class,
					vSV_CODE,
					"CMS.RC6703");
			Vector<ProductElementTemplateConsistencyRuleI> lList = lTemplate.getProductElementTemplateConsistencyRulesI();

			if (lList.isEmpty())
				return;

			//owner record
			SVLObject lSVLDependency = xfactory.createSVLObject();
			// One owner record holds every rule of this template as DEP_SNCODE and DEPENDENCY_TYPE
			// pairs; the record is added to the output after the loop.
			lSVLDependency.setValue("OWNER_SNCODE", lTemplate.getIDI());

			SVLObjectList lSVLOwnerDependencies = xfactory.createSVLObjectList();
			lSVLDependency.setValue("OWNER_DEPENDENCIES",	lSVLOwnerDependencies);

			Iterator<ProductElementTemplateConsistencyRuleI> lIter = lList.iterator();
			while (lIter.hasNext()) {
				ProductElementTemplateConsistencyRuleI lRule = lIter.next();
				//dependency record
				SVLObject lSVLOwnerDependency = xfactory.createSVLObject();
				lSVLOwnerDependencies.add(lSVLOwnerDependency);
				lSVLOwnerDependency.setValue("DEP_SNCODE", lRule.getDependsOn());
				lSVLOwnerDependency.setValue("DEPENDENCY_TYPE", lRule.getDependencyType());
			}
			vSVLDependencies.add(lSVLDependency);

		}
		else {
			// All-services case: rules are grouped into owner records by comparing each rule's
			// owner ID with the previous one, so only consecutive rules with the same owner share
			// a record. Example: owners 5, 5, 7 give two records, 5 with two entries and 7 with
			// one; owners 5, 7, 5 would give three records.
			Vector<ProductElementTemplateConsistencyRule> lList =
				AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateDependencyRules();

			Iterator<ProductElementTemplateConsistencyRule> lIter = lList.iterator();

			// Tracks the owner of the record being filled; lSVLOwnerDependencies is assigned when
			// a record is opened and receives entries until the owner changes.
			long lCurrentSNCODE = 0;
			SVLObjectList lSVLOwnerDependencies = null;

			while (lIter.hasNext()) {
				ProductElementTemplateConsistencyRuleI lRule = lIter.next();
				if (lCurrentSNCODE != lRule.getIDI()) {
					//not same service => write new record
					lCurrentSNCODE = lRule.getIDI();
					SVLObject lSVLDependency = xfactory.createSVLObject();
					vSVLDependencies.add(lSVLDependency);

					lSVLDependency.setValue("OWNER_SNCODE", lCurrentSNCODE);

					lSVLOwnerDependencies = xfactory.createSVLObjectList();
					lSVLDependency.setValue(
						"OWNER_DEPENDENCIES",
						lSVLOwnerDependencies);
				}

				//dependency record
				SVLObject lSVLOwnerDependency = xfactory.createSVLObject();
				lSVLOwnerDependencies.add(lSVLOwnerDependency);

				lSVLOwnerDependency.setValue("DEP_SNCODE", lRule.getDependsOn());
				lSVLOwnerDependency.setValue("DEPENDENCY_TYPE",lRule.getDependencyType());
			}
		}
	}

	/** 
	 * get a list of event services depending on given parameters.<br>
	 * optional parameters :<ul>
	 * <li>charge type of service</li>
	 * <li>service scope (consumer or service provider)</li>
	 * <li>rateplan code</li>
	 * <li>if any of the optional parameters has not been set all results<br>
	 * are accepted this parameter</li>
	 * </ul>
	 */ 
	//$codepro.audit.disable next line
	public void readEventDrivenVAS(
		java.lang.String p_version,
		SVLObject p_input,
		SVLObject p_output)
		throws ComponentException {


		// vScope stays empty and vChargeType stays Character.MAX_VALUE when their attributes are
		// absent; the vScopeSet and vChargeSet flags, not these values, decide whether a filter
		// applies.
		String vScope = "";
		char vChargeType = Character.MAX_VALUE;

		boolean vScopeSet = false;
		boolean vChargeSet = false;
		boolean vValidForScope = true;
		boolean vValidForCharge = true;

		if (p_input.isAttributeSet("EV_SCOPE")) {
			vScopeSet = true;
			char vEV_SCOPE = getCharValue("EV_SCOPE", p_input);
			// EV_SCOPE must be S, C or F in either case; anything else is rejected with the
			// allowed values as a message argument. The later comparisons also ignore case, so 's'
			// behaves like 'S'.
			vScope = String.valueOf(vEV_SCOPE);
			if ((!"S".equalsIgnoreCase(vScope))
				&& (!"C".equalsIgnoreCase(vScope)
					&& (!"F".equalsIgnoreCase(vScope)))) {
				throw new ComponentException(
					"CMS.RC2002-001",
					new Object[] { vScope, "S|C|F" });
			}
		}

		//set charge type
		if (p_input.isAttributeSet("ECHIND")) {
			vChargeSet = true;
			char vECHIND = getCharValue("ECHIND", p_input);
			// ECHIND is upper-cased before the check, so 'a' and 'r' are accepted and later
			// compared with the element's event charge indicator as 'A' and 'R'.
			vChargeType = Character.toUpperCase(vECHIND);
			if ('A' != vChargeType && 'R' != vChargeType) {
				throw new ComponentException(
					"CMS.RC2002-001",
					new Object[] { Character.valueOf(vChargeType), "A|R" });
			}
		}

		//get products composite
		SVLObjectList vVASList = xfactory.createSVLObjectList();
		p_output.setValue("EVAS_LIST", vVASList);

		// The rate plan is resolved through getCompositeProduct(SVLObject), which depends on the
		// CRM integration license and accepts CS_ID and/or RPCODE. The resolved ID is echoed as
		// RPCODE, so a caller who sent only CS_ID learns which plan was used.
		CompositeProductI compositeProduct = getCompositeProduct(p_input);
		List<ProductElementI> vProductElementList = compositeProduct.getProductElementsI();
		p_output.setValue(CDF_RPCODE, compositeProduct.getIDI());

		Iterator<ProductElementI> vIter = vProductElementList.iterator();

		while (vIter.hasNext()) {
			ProductElementI vProductElement = vIter.next();
			char serviceTypeInd = vProductElement.getServiceTypeIndicatorI();
			/**
			 *  get only external Value Added Services
			 */
			if (serviceTypeInd == 'E') {
				// Only elements with service type indicator 'E' reach this point. Their template
				// is cast to ValueAddedServiceI, so each such template must implement that
				// interface or the cast fails.
				ProductElementTemplateI vProductElementTemplateI =
					vProductElement.getProductElementTemplateI();
				ValueAddedServiceI vVAS =
					(ValueAddedServiceI) vProductElementTemplateI;
				// if necessary check scope

				vValidForScope = true;
				vValidForCharge = true;

				// Scope test: S accepts events with scope S, B or no scope, C accepts C, B or no
				// scope, and F accepts only F. One matching event is enough. A service with no
				// chargeable events fails whenever EV_SCOPE is given, because vValidForScope stays
				// false.
				if (vScopeSet) {
					vValidForScope = false;
					Vector<ChargeableEventI> vEvents = vVAS.getChargeableEventsI();
					Iterator<ChargeableEventI> vIterEv = vEvents.iterator();
					while (vIterEv.hasNext()) {
						ChargeableEventI vEvent = vIterEv.next();
						String vEventScope = vEvent.getScopeI();
						if ("S".equalsIgnoreCase(vScope)) {
							if ("S".equalsIgnoreCase(vEventScope)
								|| "B".equalsIgnoreCase(vEventScope)
								|| NullConversion.isNull(vEventScope)) {
								vValidForScope = true;
							}
						}
						if ("C".equalsIgnoreCase(vScope)) {
							if ("C".equalsIgnoreCase(vEventScope)
								|| "B".equalsIgnoreCase(vEventScope)
								|| NullConversion.isNull(vEventScope)) {
								vValidForScope = true;
							}
						}
						if ("F".equalsIgnoreCase(vScope)) {
							if ("F".equalsIgnoreCase(vEventScope)) {
								vValidForScope = true;
							}
						}
						// if one event is fitting, break the loop
						if (vValidForScope) {
							break;
						}
					} //next event
				}
				// The charge test compares the element's event charge indicator with the
				// upper-cased ECHIND; without ECHIND every element passes it.
				if (vChargeSet
					&& vProductElement.getEventChargeIndicatorI() != vChargeType) {
					vValidForCharge = false;
				}
				
				if (vValidForCharge && vValidForScope) {

					// Deduplicated by SNCODE. If the same service appears in several simple
					// products, only the first element met is written, with that element's SPCODE,
					// frequency, currency and prices.
					if (!existService(vVASList, vVAS.getIDI()))
					{
				
						//write to list
						SVLObject vService = xfactory.createSVLObject();
						vVASList.add(vService);
						vService.setValue("ECHIND", vProductElement.getEventChargeIndicatorI());
						vService.setValue("SPCODE", vProductElement.getSimpleProductI().getIDI());
						vService.setValue("SNCODE", vVAS.getIDI());
						vService.setValue(CDF_SV_DES, vVAS.getNameI());
						vService.setValue(CDF_FRQIND,vProductElement.getFrequencyIndicatorI());
						vService.setValue(CDF_FC_ID, vProductElement.getCurrencyI().getIDI() );
						
						// AMTIND and AMOUNT come from the event fee pricing element and are
						// omitted when there is none, while the service category fields come from
						// the access fee category instead.
						PricingElementI pricingElement = vProductElement.getPricingElementI(PreDefinedChargeTypeI.event_fee);
						if (pricingElement != null) {
							vService.setValue(CDF_AMTIND, pricingElement.getAmountIndicator());
							vService.setValue(CDF_AMOUNT, pricingElement.getAmountI());
						}
						PricingElementCategoryI lPricingElementCategory = vProductElement.getPricingElementCategoryForI(PreDefinedChargeTypeI.access_fee);
						if (lPricingElementCategory!=null)
						{
							vService.setValue("SERVCAT_CODE", lPricingElementCategory.getServiceCategoryCodeI());
							vService.setValue("SERV_CODE", lPricingElementCategory.getServiceCodeI());
							vService.setValue("SERV_TYPE", lPricingElementCategory.getServiceTypeI());
						}
						
						List<ChargeableEventI> events = vVAS.getChargeableEventsI();
						//$codepro.audit.disable constantName
						for (ChargeableEventI event : events) {
							vService.setValue("EVCODE", event.getIDI());
							vService.setValue("EV_DES",event.getDescriptionI());
						}
					}
				} // check scope
			} // get only external VAS
		}
	}
	/**
	 * 
	 * @return OrgNodeManager
	 */
	public OrgNodeManager getOrgNodeManager() {
		// Looked up by bean name from the Spring application context on first use and cached in
		// the instance; the cast requires the bean to be an OrgNodeManager.
		if(_orgNodeManager == null) {
			_orgNodeManager = (OrgNodeManager)ApplicationContextHolder.getApplicationContext().getBean("orgNodeManager");
		}
		return _orgNodeManager;
	}

	/*
	 * Get associated composite product for given input depending on applicable character.
	 * Throw an exception, if RPCODE attribute does not match to Occ's RateplanCode.
	 * */
	
	protected CompositeProductI getCompositeProduct(SVLObject pInput){
		
		// With the CRM integration license a caller may name the rate plan by customer (CS_ID), by
		// RPCODE or by both. Without the license RPCODE is mandatory and the customer path is not
		// offered.
		if 	(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName())) {
			
			// at least one of CS_ID and RPCODE must be provided
			if(!pInput.isAttributeSet(CDF_CS_ID) && !pInput.isAttributeSet(CDF_RPCODE)) {
				throw new ComponentException(RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY, new Object[] {CDF_CS_ID + ", " + CDF_RPCODE} );
			}
			
			// CS_ID wins over RPCODE: the customer's org node supplies its OCC product, and a
			// given RPCODE serves only as a cross-check. Example: CS_ID resolves to product 12;
			// RPCODE 12 returns product 12, while RPCODE 13 raises RC_PARAMETER_IS_INVALID naming
			// RPCODE.
			if (pInput.isAttributeSet(CDF_CS_ID)) {
				long customerId = getMandatoryLongValue(CDF_CS_ID, pInput);
				OrgNode customerOrgNode =  getOrgNodeManager().getOrgNode(customerId);
				CompositeProductI compositeProduct = customerOrgNode.getOCCProductI();
				
				// RPCODE is set, it should match OCC's product id
				
				if(pInput.isAttributeSet(CDF_RPCODE)){
					long rpCode = getLongValue(CDF_RPCODE, pInput);
					if (rpCode != compositeProduct.getIDI() ) {
					    throw new ComponentException( RC_PARAMETER_IS_INVALID , new Object[] { CDF_RPCODE } );					
					}
				}
				return compositeProduct;
			}
			
			// Licensed but no CS_ID: the earlier check guarantees that RPCODE is present here.
			return getCompositeProductByRPCode(pInput);
		}
	
		return getCompositeProductByRPCode(pInput);
	}
	
	
	protected CompositeProductI getCompositeProductByRPCode(SVLObject pInput){

		// RPCODE is read as mandatory, and Long.MIN_VALUE as the version makes getCompositeProduct
		// return the currently released version.
		long vRP_CODE = getMandatoryLongValue(CDF_RPCODE, pInput);		
		return getCompositeProduct( vRP_CODE, Long.MIN_VALUE);
		
	}

	/** 
	 * get list of rate plan code and name and from herein the valid rateplans with valid dates
	 * and users, who have either created or modified the rateplan<p>
	 * optional parameters :
	 * <li>rate-plan code</li>
	 * <li>only current availability period</li>
	 */ 
	//$codepro.audit.disable next line
	public void readRatePlanAvailabilityPeriods(java.lang.String p_version, SVLObject p_input, SVLObject p_output)
		throws ComponentException {


		long vRP_CODE = getLongValue(CDF_RPCODE,p_input);
		boolean vAV_CURR = getBooleanValue("AV_CURR", p_input);

		SVLObjectList vRatePlans = xfactory.createSVLObjectList();
		p_output.setValue("LIST_RP", vRatePlans);

		// get the list of rateplans depending on input.
		List<CompositeProductI> vCurrentCompositeProducts;
		// Without RPCODE all currently released rate plans are listed. With it only that plan is
		// used, and a plan not assigned to the user's business unit raises a WrongAccess error. In
		// the list case such plans are skipped by the check inside the loop.
		if (NullConversion.isNull(vRP_CODE))
		{
			ProductAdministratorI vProductAdministrator =AdministratorFactory.getInstance().getProductAdministrator();
			vCurrentCompositeProducts = vProductAdministrator.getCurrentReleasedCompositeProductsI();
		}
		else
		{
			// get composite product depending on code and version-code
			long vRP_VSCODE = Long.MIN_VALUE; 
			CompositeProductI vCP = getCompositeProduct(vRP_CODE, vRP_VSCODE);
			CompositeProductTemplate compProductTemp = (CompositeProductTemplate) vCP.getCompositeProductTemplateI();
			if(!compProductTemp.isAssignedToBusinessUnit()) {
				throw new ComponentException(
						"CMS.CommonDomain.WrongAccess",
						new Object[] { "CompositeProduct", "tmcode", Long.valueOf(vRP_CODE), Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit())});						
			}
			List<CompositeProductI> vResultList = new ArrayList<CompositeProductI>( 1 );
			vResultList.add( vCP );
			vCurrentCompositeProducts = vResultList;
		}
		Iterator<CompositeProductI> vIterRP = vCurrentCompositeProducts.iterator();
		while (vIterRP.hasNext()){
			CompositeProductI vCompositeProduct = vIterRP.next();
			CompositeProductTemplateI vCompositeProductTemplate = vCompositeProduct.getCompositeProductTemplateI();
			if(((CompositeProductTemplate) vCompositeProductTemplate).isAssignedToBusinessUnit()) {			
				//get list of available periods
				List<CompositeProductAvailabilityPeriodI> vAvailabilityPeriods;
				// AV_CURR false returns every availability period of the template. AV_CURR true
				// returns at most the current one, so a plan without a current period produces no
				// entry at all.
				if (!vAV_CURR) {
					vAvailabilityPeriods = vCompositeProductTemplate.getAvailabilityPeriodsI();
				} 
				else 
				{	
					// there may be 0 or 1 current availability period
					CompositeProductAvailabilityPeriodI vLastAP = vCompositeProductTemplate.getCurrentAvailabilityPeriodI();
					List<CompositeProductAvailabilityPeriodI> vResultList = new ArrayList<CompositeProductAvailabilityPeriodI>( 1 );
					if ( vLastAP != null ) vResultList.add( vLastAP );
					vAvailabilityPeriods = vResultList;
				}
	
				if (!vAvailabilityPeriods.isEmpty()){
					//get properties of composite product template
					Iterator<CompositeProductAvailabilityPeriodI> vIterAvailP = vAvailabilityPeriods.iterator();
					while (vIterAvailP.hasNext())
					{
						//create structure RPWAVAP
						SVLObject vRatePlan = xfactory.createSVLObject();
						// One LIST_RP entry is created per availability period, each with a
						// LIST_PER holding just that period. Example: a plan with three periods
						// yields three entries that all carry the same RPCODE.
						vRatePlans.add(vRatePlan);
						
						SVLObjectList vPERIODLIST = xfactory.createSVLObjectList();
						vRatePlan.setValue("LIST_PER",vPERIODLIST);
						
						SVLObject vAvailPeriod = xfactory.createSVLObject();
						vPERIODLIST.add(vAvailPeriod);
						
						CompositeProductAvailabilityPeriodI vAvPeriod = vIterAvailP.next();
	
						vRatePlan.setValue(CDF_RPCODE, vCompositeProductTemplate.getIDI());
						vAvailPeriod.setValue("AV_PERIOD_ID",vAvPeriod.getIDI());
						SVLDate entryDate = xfactory.createSVLDate(CAASDateConverter.toDate(vAvPeriod.getEntryDateI()));
						vAvailPeriod.setValue("ENTRY_DATE",entryDate);
						SVLDate avFrom = xfactory.createSVLDate(CAASDateConverter.toDate(vAvPeriod.getAvailableFromI()));
						vAvailPeriod.setValue("AV_FROM",avFrom);
						// AV_TO and PERIOD_DES are written only when present, so an open-ended
						// period has no AV_TO attribute.
						if (!NullConversion.isNull(CAASDateConverter.toDate(vAvPeriod.getAvailableToI())))
						{
							SVLDate avTo =xfactory.createSVLDate(CAASDateConverter.toDate(vAvPeriod.getAvailableToI()));
							vAvailPeriod.setValue("AV_TO",avTo);
						}										
						vAvailPeriod.setValue("USERNAME", vAvPeriod.getUserNameI());
						if(!NullConversion.isNull(vAvPeriod.getDescriptionI())){
							vAvailPeriod.setValue("PERIOD_DES", vAvPeriod.getDescriptionI());
						}
					}
				}
			}
		}
	}


	/**
	 * Send all available functionalities for each service.<br>
	 *
	 * Notice: no optional or mandatory attributes.<br>
	 *
	 */
	//$codepro.audit.disable next line
	public void readServiceFunctionalities(
		java.lang.String p_version,
		SVLObject p_input,
		SVLObject p_output)
		throws ComponentException {
		// Reads every NetworkService and writes only those with functionalities. Each becomes an
		// SNCODE and SV_DES header with a FUNC_LIST holding one entry per functionality parameter;
		// CF_DES is taken from the linked class functionality.
		Vector<NetworkService> vServices =
			AbstractFactory.readAllObjects(NetworkService.class);
		Iterator<NetworkService> vIter = vServices.iterator();

		SVLObjectList vSVLProductElements = xfactory.createSVLObjectList();
		p_output.setValue("SERVICES_LIST", vSVLProductElements);

		while (vIter.hasNext()) {
			NetworkServiceI vNetworkService = vIter.next();

			Vector<ClassFunctionalityParameterI> vServiceFunct = vNetworkService.getFunctionalitiesI();
			if (!vServiceFunct.isEmpty()) {
				//serviceHeader
				SVLObject svlService = xfactory.createSVLObject();
				vSVLProductElements.add(svlService);

				svlService.setValue("SNCODE", vNetworkService.getIDI());
				svlService.setValue(CDF_SV_DES, vNetworkService.getNameI());

				SVLObjectList vSVLFunctionalities =	xfactory.createSVLObjectList();
				SVLObject svlFunc = null;
	
				svlService.setValue(	"FUNC_LIST",	vSVLFunctionalities);
	
				Iterator<ClassFunctionalityParameterI> vIterFunc = vServiceFunct.iterator();
				while (vIterFunc.hasNext()) {
	
					svlFunc = xfactory.createSVLObject();
					vSVLFunctionalities.add(svlFunc);
					ClassFunctionalityParameterI vCF = vIterFunc.next();
					svlFunc.setValue("CF_ID", vCF.getIDI());
					svlFunc.setValue("CF_DES",vCF.getClassFunctionalityI().getDescriptionI());
					svlFunc.setValue("CFP_ID", vCF.getCFPIDI());
					svlFunc.setValue("CFP_NAME", vCF.getParameterNameI());
					svlFunc.setValue("CFP_VALUE", vCF.getParameterValueI());
					svlFunc.setValue("CFP_LEVEL", vCF.getParameterLevelI());
	
				}
			}
		}
	}

	/**
	 * Read service package names.<p>
	 * Notice: no optional or mandatory attributes.
	 */
	//$codepro.audit.disable next line
	public void readServicePackagesHistory(java.lang.String p_version, SVLObject p_input, SVLObject p_output)
		throws ComponentException {

		// read all current service packages
		SVLObjectList vSVLRatePlans = xfactory.createSVLObjectList();
		// Builds three nested levels: NUM_RP per released rate plan, NUM_RPVS per version from
		// getAllVersionsForProductI, and NUM_SP per simple product of that version.
		p_output.setValue("NUM_RP", vSVLRatePlans);

		ProductAdministratorI vProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
		List<CompositeProductI> vListCompositeProducts = vProductAdministrator.getCurrentReleasedCompositeProductsI();

		Iterator<CompositeProductI> vIterRP = vListCompositeProducts.iterator();
		while (vIterRP.hasNext())
		{
			//create structure RP
			SVLObject svlRatePlan = xfactory.createSVLObject();
			vSVLRatePlans.add(svlRatePlan);
			
			// update RP
			CompositeProductI vCompositeProduct = vIterRP.next();
			svlRatePlan.setValue(CDF_RPCODE, vCompositeProduct.getIDI());
			
			//create structure RPV
			SVLObjectList vSVLVersions = xfactory.createSVLObjectList();
			svlRatePlan.setValue("NUM_RPVS", vSVLVersions);
			
          Vector vListCompositeProductVersions = vProductAdministrator.getAllVersionsForProductI(vCompositeProduct);
          
          // A plan with no versions is only logged; its NUM_RP entry is still written, with an
          // empty NUM_RPVS list.
          if (vListCompositeProductVersions.isEmpty()) {
             _log.warning("Can not find a valid version for rate plan RPCODE=" + vCompositeProduct.getIDI() + ". Check the database.");
          }
          Iterator vIterRPVersions = vListCompositeProductVersions.iterator();
			while (vIterRPVersions.hasNext())
			{
			  // get each version of current rateplan
			  SVLObject svlRatePlanVersion = xfactory.createSVLObject();
			  vSVLVersions.add(svlRatePlanVersion);
			  
			  // get each service from each version
			  CompositeProductI vCompositeProductVersion = (CompositeProductI) vIterRPVersions.next();
			  // Each element of the raw version list is cast to CompositeProductI. Its version
			  // code identifies the entry, and its own children, not those of the released
			  // version, fill NUM_SP.
			  svlRatePlanVersion.setValue("RP_VSCODE", vCompositeProductVersion.getVersionCodeI() );
		
			  // create structure SP
			  SVLObjectList vSVLServices = xfactory.createSVLObjectList();
			  svlRatePlanVersion.setValue("NUM_SP", vSVLServices);

			  // update SP
			  List<SimpleProductI> vListSimpleProducts = getSimpleProducts(vCompositeProductVersion);
			  
			  // set service name for each version
			  Iterator<SimpleProductI> vIterSP = vListSimpleProducts.iterator();
			  while (vIterSP.hasNext())
			  {
				SVLObject svlService = xfactory.createSVLObject();
				vSVLServices.add(svlService);
				
				SimpleProductI vSimpleProduct = vIterSP.next();
				
				svlService.setValue("SPCODE", vSimpleProduct.getIDI());
				svlService.setValue("SP_SHDES", vSimpleProduct.getShortNameI());
				svlService.setValue("SP_DES", vSimpleProduct.getNameI() ); 
			  }
			}
		}
	}
	
	/**
	 * Return all simple products contained in CompositeProductI object.
	 * @param pCompositeProduct is a parent object
	 */
	public List<SimpleProductI> getSimpleProducts( CompositeProductI pCompositeProduct) throws ComponentException, ValidationException
	{
		// Copies the children by index from 0 to getChildCountI()-1 and keeps their order. Each
		// child is cast to SimpleProductI, so every child must be a simple product. A product with
		// no children yields an empty list.
		int numServices = pCompositeProduct.getChildCountI();
		List<SimpleProductI> vResultList = new ArrayList<SimpleProductI>( numServices );
		for (int i = 0; i < numServices; i++)
		{
			SimpleProductI vSimpleProduct = (SimpleProductI) pCompositeProduct.getChildAtI(i);
			vResultList.add(vSimpleProduct);
		}
		return vResultList;
	}

	/**
	 * Return all simple products templates contained in CompositeProductI object.
	 * @param pCompositeProduct is a parent object
	 */
	public List<SimpleProductTemplateI> getSimpleProductsTemplates( CompositeProductI pCompositeProduct) throws ComponentException, ValidationException
	{
		// Same traversal as getSimpleProducts, but each entry is the child's simple product
		// template rather than the child itself.
		int numServices = pCompositeProduct.getChildCountI();
		List<SimpleProductTemplateI> vResultList = new ArrayList<SimpleProductTemplateI>( numServices );
		for (int i = 0; i < numServices; i++)
		{
			SimpleProductI vSimpleProduct = (SimpleProductI) pCompositeProduct.getChildAtI(i);
			vResultList.add(vSimpleProduct.getSimpleProductTemplateI());
		}
		return vResultList;
	}


	/**
	 * Read detail data for services.<br>
	 * 
	 * optional parameters :<ul>
	 * <li>RPCODE and SPCODE must be set together; then the services of this simple product are read</li>
	 * <li>if SNCODE is set, only this service is read</li>
	 * <li>external product and service ids are mapped to internal codes</li></ul>
	 * input fields        : RPCODE,RP_VSCODE,SPCODE,SNCODE,EXT_PRODUCT_ID(_PUB),EXT_SERVICE_ID(_PUB)<p>
	 * 
	 * output fields       : NUM_SV
	 */
	public void readServices(
			java.lang.String pCommandVersion,
			SVLObject         p_input,
		    SVLObject         p_output)
		throws ComponentException
	{
		
		//get the ID's 
		long vRP_CODE= Long.MIN_VALUE;
		long vRP_VSCODE= Long.MIN_VALUE;
		long vSP_CODE= Long.MIN_VALUE;
		long vSV_CODE= Long.MIN_VALUE;
		long extProductId = Long.MIN_VALUE;
		String extProductPub = null;
		long extServiceId = Long.MIN_VALUE;
		String extServicePub = null;
		
		// Long.MIN_VALUE marks each code as not given. The two flags track RPCODE and SPCODE
		// separately because the external mapping below can set both codes even when the input had
		// neither.
		boolean vRP_CODEset = false;
		boolean vSP_CODEset = false;       
		
		if (p_input.isAttributeSet(CDF_RPCODE )){
			vRP_CODE =  getLongValue(CDF_RPCODE, p_input);
			vRP_CODEset = true;
		}
		if (p_input.isAttributeSet("RP_VSCODE")){
			vRP_VSCODE =  getLongValue("RP_VSCODE", p_input);
		}
		if (p_input.isAttributeSet("SPCODE")){
			vSP_CODE =  getLongValue("SPCODE", p_input);
			vSP_CODEset = true;
		}
		if (p_input.isAttributeSet("SNCODE")){
			vSV_CODE =  getLongValue("SNCODE", p_input);
		}
		
		// Any of the four external attributes switches the request to external mode; the _PUB
		// variants are strings that ProductMapping translates to internal keys.
		boolean external = false;
		ProductMapping prodMapping = null;
		if (p_input.isAttributeSet("EXT_PRODUCT_ID")){
			extProductId = getLongValue("EXT_PRODUCT_ID", p_input);	
			external = true;
		}
		if (p_input.isAttributeSet("EXT_PRODUCT_ID_PUB")){
			extProductPub = getStringValue("EXT_PRODUCT_ID_PUB", p_input);	
			external = true;
		}
		if (p_input.isAttributeSet("EXT_SERVICE_ID")){
			extServiceId =  getLongValue("EXT_SERVICE_ID", p_input);
			external = true;
		}
		if (p_input.isAttributeSet("EXT_SERVICE_ID_PUB")){	
			extServicePub =  getStringValue("EXT_SERVICE_ID_PUB", p_input);
			external = true;
		}

		
		// Internal service codes mapped from the requested external services; in external mode
		// only templates whose ID is in this list are written to NUM_SV.
		ArrayList<Long> internalServices = new ArrayList<Long>(5);

		if (external) {
			// Rejects combining external identifiers with internal codes, or an ID with its _PUB
			// variant, before any mapping is done.
			checkAttributeSetForExternal(p_input);
			prodMapping = ProductMapping.getInstance();
			
			if (extProductPub != null) {
				extProductId = prodMapping.getPublicToInternalKeyExtProduct(extProductPub);
			} 
			if (extServicePub != null) {
				extServiceId = 	prodMapping.getPublicToInternalKeyExtService(extServicePub);
			}
		
			long[] internalRPAndSP;
			SVLObject svlMappingEntry = null;
			ArrayList<Long> extServiceIds = new ArrayList<Long>(5);		

			//Only ExtServiceID was set			
			if (extProductId == Long.MIN_VALUE ) {
			    // Without an external product, the external service must exist in the mapping. No
			    // RPCODE or SPCODE is derived, so the service list later comes from all templates
			    // and is narrowed by the mapped internal codes.
			    Long lExtServiceId = Long.valueOf(extServiceId);
			    ArrayList<Long> extServices =
				    prodMapping.getExternalServices();
			    if (!extServices.contains(lExtServiceId)) {
				    throw new ComponentException("CMS.RC8000-001",
											 new Object[] { lExtServiceId });
                }
			    extServiceIds.add(lExtServiceId);

			} 
			// An external product maps to an internal rate plan and simple product pair, at index
			// 0 and 1 of internalRPAndSP, which then act like RPCODE and SPCODE input. Both
			// external keys are echoed, and the public key is derived when only the ID was sent.
			if (extProductId !=  Long.MIN_VALUE) 
			{
				
				p_output.setValue("EXT_PRODUCT_ID", extProductId);				

				if ( extProductPub == null )
				{
					extProductPub = prodMapping.getInternalToPublicKeyExtProduct(extProductId);
				}				
				p_output.setValue("EXT_PRODUCT_ID_PUB", extProductPub);				

				internalRPAndSP = prodMapping.getInternalRPAndSP(extProductId);
				// set attributes for internal service
				vRP_CODE = internalRPAndSP[0];				
				vSP_CODE = internalRPAndSP[1];
				
				vRP_CODEset = true;
				vSP_CODEset = true;				

				extServiceIds = prodMapping.getExternalServicesForProduct(extProductId);
				// With both product and service given, the service must belong to the product, and
				// the product's service list is narrowed to that one service. Example: product
				// services [7, 9] and service 9 give [9], while service 8 raises
				// RC_WRONG_EXT_SERVICE.
				if (extServiceId != Long.MIN_VALUE) {
					if (!extServiceIds.contains(extServiceId)) {
						throw new ComponentException(RC_WRONG_EXT_SERVICE,
								new Object[] { Long.valueOf(extServiceId), Long.valueOf(extProductId) });
					}else{
						extServiceIds = new ArrayList<Long>(1);
						extServiceIds.add(Long.valueOf(extServiceId));
					}
				}
			}
			
			// Writes one SV_MAPPING entry per external service and collects their internal codes.
			// The containsAll test skips only lists that are already fully present, so partial
			// overlaps may add duplicates; the list is only queried with contains, so the filter
			// result is the same.
			if (extServiceIds.size() > 0){
			
				SVLObjectList svlSVMapping = 
				xfactory.createSVLObjectList();
				p_output.setValue("SV_MAPPING", svlSVMapping);
				
				for(int i=0; i < extServiceIds.size(); i++)
       			{
					svlMappingEntry = xfactory.createSVLObject();
					svlSVMapping.add(svlMappingEntry);
					Long lExtServiceId = extServiceIds.get(i);
					String lExtServicePub = prodMapping.getInternalToPublicKeyExtService(lExtServiceId);  
					ArrayList<Long> internalServicesList = prodMapping.getInternalServices(lExtServiceId);
					fillSVMappingList(svlMappingEntry, prodMapping, lExtServiceId, lExtServicePub, internalServicesList);
					if (!internalServices.containsAll(internalServicesList)){
						internalServices.addAll(internalServicesList);
					}
				}
			}
		}
		
		// RPCODE and SPCODE must come together. External product mapping sets both flags, so these
		// checks fire only for internal input.
		if (!vRP_CODEset&&vSP_CODEset) {
			throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { "RPCODE" });
		} 
		if (vRP_CODEset&&!vSP_CODEset) {
			throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { "SPCODE" });
		}
		
		
		// Holds either ProductElementI items for a rate-plan specific read, or
		// ProductElementTemplate items for a single SNCODE or all templates; the loop below tells
		// them apart with instanceof.
		List vServices;
		//access product services and templates		
		if (vRP_CODEset&&vSP_CODEset) 
		{
			p_output.setValue(CDF_RPCODE, vRP_CODE);
			p_output.setValue("SPCODE", vSP_CODE);
			
			SimpleProductI vSimp = getSimpleProduct(vRP_CODE, vRP_VSCODE, vSP_CODE);		
			// With SNCODE the simple product must contain that service, otherwise an error names
			// service, simple product and rate plan. Without it all elements of the simple product
			// are listed.
			if (vSV_CODE != Long.MIN_VALUE) {
				 vServices = vSimp.getProductElementsFromIDI(vSV_CODE); // one Service. Test whether the service exists. 
	 	    	
	 			if (vServices.isEmpty())
					throw new ComponentException(
						"CMS.RC6703-001",
					new Object[] {
						Long.valueOf(vSV_CODE),
						Long.valueOf(vSP_CODE),
						Long.valueOf(vRP_CODE) });
					}
					else 
					{
						vServices = vSimp.getProductElementsI();   // All services in given Simple Product
					}
					p_output.setValue("SPCODE_PUB", vSimp.getShortNameI());
					p_output.setValue("RPCODE_PUB", vSimp.getParentI().getShortNameI());
					// RP_VSCODE in the output is the requested version, or the simple product's
					// own version code when none was requested.
					if (NullConversion.isNull(vRP_VSCODE)) {
						p_output.setValue("RP_VSCODE", vSimp.getVersionCodeI());
					}else {
						p_output.setValue("RP_VSCODE", vRP_VSCODE);
					}
		}
		else if (vSV_CODE != Long.MIN_VALUE) 
		{
			// Without a rate plan, a given SNCODE is read as a bare template, so no pricing fields
			// are written for it.
			vServices = new ArrayList(1);
			vServices.add(
				(ProductElementTemplate) getAbstractDomainObjectIByID(
					ProductElementTemplate.class,
						vSV_CODE,
						"CMS.RC6703")
				);
		}else {
			//get all templates
			vServices =
				AbstractFactory.readAllObjects(ProductElementTemplate.class);

		}
	
		Iterator vIter = vServices.iterator();
	
		SVLObjectList vSVLProductElements = xfactory.createSVLObjectList();
		p_output.setValue("NUM_SV", vSVLProductElements);
		while (vIter.hasNext())
		{
			ProductElementI vProductElement= null;
			ProductElementTemplateI vTemplate = null;
			//output each service/templates
			Object vCo = vIter.next();

			// For templates vProductElement stays null, which later skips the product-element
			// fillSvlObject; bare templates therefore never get CHARGES, deposit or accounting
			// fields.
			if (vCo instanceof ProductElementI) {
				vProductElement= (ProductElementI) vCo;
				vTemplate = vProductElement.getProductElementTemplateI();
			}else {
				vTemplate = (ProductElementTemplateI) vCo;
			}

			// for external requests only the mapped internal services are returned
			if (external && (internalServices.isEmpty() || !internalServices.contains(vTemplate.getIDI()))) {
				// In external mode an empty mapping list skips every row, so an external product
				// with no mapped services returns an empty NUM_SV.
				continue;
			}
			
			//serviceHeader
			SVLObject svlService = xfactory.createSVLObject();
			vSVLProductElements.add(svlService);

			svlService.setValue("SNCODE", vTemplate.getIDI());
			svlService.setValue("SNCODE_PUB", vTemplate.getShortNameI());
			svlService.setValue("SV_SHDES", vTemplate.getShortNameI());
			svlService.setValue(CDF_SV_DES, vTemplate.getNameI());
			if (!NullConversion.isNull(vTemplate.getProductElementTemplateTypeI())) {
				svlService.setValue("SV_TYPE", vTemplate.getProductElementTemplateTypeI());	
			}

			// BILLING_IND is read through the concrete ProductElementTemplate class, so the
			// template must be one.
			svlService.setValue("BILLING_IND", ((ProductElementTemplate)vTemplate).isBillingIndicator());
		
			
			// Type-specific fields: network services get the full network block including prepaid
			// support, content product services get their content product data, and any other
			// template is marked as not prepaid-supported.
			if (vTemplate instanceof NetworkServiceI) {

				NetworkService vNetworkService = (NetworkService) vTemplate;
				fillSvlObject(pCommandVersion, svlService, vNetworkService, vProductElement);
			}
			else if (vTemplate instanceof ContentProductServiceI) {
					ContentProductServiceI lContentProductService = (ContentProductServiceI) vTemplate;				
					fillSvlObject (svlService, lContentProductService);
			}
			else {
					svlService.setValue("PREPAID_SUPPORTED_IND", false);	
						
			}
			// PDE_IMPLICIT_IND is the inverse of contract assignability: a template that cannot be
			// assigned to a contract is reported as implicit.
			svlService.setValue("PDE_IMPLICIT_IND", !vTemplate.isAssignableToContractI());
			if (vTemplate instanceof ServiceI) {

				Service vService = (Service)vTemplate;
				svlService.setValue("SC_SCCODE", vService.getServiceClassIdI());
				// Service indicator A or R marks an event service, so ECHIND carries the indicator
				// and SRVIND is E; any other indicator gives SRVIND P and no ECHIND.
				char vTypeIndicator = vService.getServiceIndicatorI();
				if ('A' == vTypeIndicator
					|| 'R' == vTypeIndicator) {
					svlService.setValue("ECHIND", vTypeIndicator);
					svlService.setValue("SRVIND", 'E');
				} else {
					svlService.setValue("SRVIND", 'P');
				}
			}

			if (vProductElement!=null){
				fillSvlObject(svlService, vProductElement);
			}

		}
	}


	/**
	 * Writes the network-service block of one readServices row: resource structure, SC_SNIND,
	 * parameter template, basic service group, contract-type and VPN flags, numbering plans,
	 * subtype, resources, actions, cost-control package and prepaid support. pProductElement is
	 * null when a bare template is read; only fillServiceSubType receives it, and that method
	 * checks for null before using it.
	 */
	protected void fillSvlObject(String pCommandVersion, SVLObject svlService, NetworkService pNetworkService, ProductElementI pProductElement){
		ResourceStructureI resStructure = pNetworkService.getResourceStructure();
		if (resStructure != null) {
			svlService.setValue("RSCODE", resStructure.getIDI());
			svlService.setValue("RSCODE_PUB", resStructure.getShortDescription());
		}

		// SC_SNIND keeps U and E as they are and maps every other indicator to V.
		char vServiceType = pNetworkService.getServiceIndicatorI();
		if ('U' == vServiceType) {
			svlService.setValue("SC_SNIND", 'U');
		} else if ('E' == vServiceType) {
			svlService.setValue("SC_SNIND", 'E');
		} else {
			svlService.setValue("SC_SNIND", 'V');
		}
		// TEMPL_ID and TEMPL_ID_PUB are written only when the service has parameters and a
		// standard parameter template exists.
		boolean hasParameters = pNetworkService.hasParametersI();
		svlService.setValue("SERVICE_PARAMERTER_IND", hasParameters);
		if (hasParameters) {
			ParameterTemplateI paramTemplate = pNetworkService.getStandardParameterTemplateI();
			if (paramTemplate != null) {
				svlService.setValue("TEMPL_ID", paramTemplate.getIDI());
				svlService.setValue("TEMPL_ID_PUB", paramTemplate.getPublicKeyI());
			}
		}
		// The main network service definition is dereferenced without a null check, so each
		// network service read here needs one; BSG_ID is left out when that definition has no
		// basic service group.
		NetworkServiceDefinitionI vNetworkDefinition = pNetworkService.getMainNetworkServiceDefinitionI();
		BasicServiceGroupI vBasicGroup = vNetworkDefinition.getBasicServiceGroupI();
		if (vBasicGroup != null) {
			long lBSGId = vBasicGroup.getIDI();
			svlService.setValue("BSG_ID", lBSGId);
		}
		
		svlService.setValue("SV_MCOTYPE", pNetworkService.isAllowedForMainContractI());
		svlService.setValue("SV_RCOTYPE", pNetworkService.isAllowedForRegularContractI());
		svlService.setValue("SV_ALCOTYPE", pNetworkService.isAllowedForALContractI()); // A+L contract
		svlService.setValue("SUIP", pNetworkService.isAllowedForProfilesI());			
		svlService.setValue("VPN", pNetworkService.isVPNI());
		svlService.setValue("VPN_ADMINISTRATOR_IND", pNetworkService.isVPNAdministratorI());
		svlService.setValue("VPN_INTERNAL_ACCESS_IND", pNetworkService.isVPNInternalAccessServiceI());
		svlService.setValue("VPN_EXTERNAL_ACCESS_IND", pNetworkService.isVPNExternalAccessServiceI());
		svlService.setValue("VPN_OWNER_CONTRACT_IND", pNetworkService.isAllowedInVPNAdministratorContractI());
		svlService.setValue("VPN_USER_CONTRACT_IND", pNetworkService.isAllowedInVPNUserContractI());
		svlService.setValue("GPRS", pNetworkService.isGPRSServiceI());

		char lServiceType = pNetworkService.getServiceType();
		if (!NullConversion.isNull(lServiceType)) {
			svlService.setValue("SRV_TYPE", lServiceType);
		}
		svlService.setValue("VAS_MAPPING", pNetworkService.isVasMapping());
		
		if (pNetworkService.getPortNumberingPlanI() != null) {
			svlService.setValue("PORT_NPCODE", pNetworkService.getPortNumberingPlanI().getIDI());
			svlService.setValue("PORT_NPCODE_PUB", pNetworkService.getPortNumberingPlanI().getShortDescriptionI());
		}
		if (pNetworkService.getDirectoryNumberNumberingPlanI() != null) {
			svlService.setValue("DIRNUM_NPCODE", pNetworkService.getDirectoryNumberNumberingPlanI().getIDI());
			svlService.setValue("DIRNUM_NPCODE_PUB", pNetworkService.getDirectoryNumberNumberingPlanI().getShortDescriptionI());
		}
		// Only services with a subtype other than NoSubType get SRV_SUBTYPE; BOP mode details are
		// added inside fillServiceSubType.
		char lSubtypeI = pNetworkService.getSubtypeI();
		if (lSubtypeI != NetworkServiceI.NoSubType) {
			fillServiceSubType(svlService, pProductElement, lSubtypeI);
		}

		if (!NullConversion.isNull(pNetworkService.getLcmServiceType())) {
			svlService.setValue("LCM_SERVICE_TYPE", pNetworkService.getLcmServiceType());
		}

		svlService.setValue("SV_NET_PROV_REQ", pNetworkService.isProvisioningRequiredI());
		// RESOURCES lists each assignable resource type with a flag telling whether it is
		// mandatory; the attribute is absent when the array is empty.
		ResourceTypeI[] lSupportedTypes = pNetworkService.getAssignableResourcesI();
		if (lSupportedTypes.length > 0) {
			SVLObjectList vSVLResources = xfactory.createSVLObjectList(	lSupportedTypes.length);
			svlService.setValue("RESOURCES",vSVLResources);
			for (int vIndex = 0; vIndex < lSupportedTypes.length;vIndex++) {
				ResourceTypeI vResource = lSupportedTypes[vIndex];
				SVLObject svlResource = xfactory.createSVLObject(4);
				vSVLResources.add(svlResource);
				svlResource.setValue("RESOURCE_TYPE", vResource.value());
				svlResource.setValue("MANDATORY",pNetworkService.isResourceMandatoryI(vResource));
			}
		}

		// NUM_ACTION carries the action IDs of the main definition's actions and is left out when
		// there are none.
		Vector<NetworkServiceDefinitionActionI> lActions = pNetworkService.getMainNetworkServiceDefinitionI().getNetworkServiceDefinitionActionsI();
		if (!lActions.isEmpty()) {
			SVLObjectList lSvlActions = xfactory.createSVLObjectList(lActions.size());
			Iterator<NetworkServiceDefinitionActionI> lActionIter = lActions.iterator();
			while (lActionIter.hasNext()) {
				NetworkServiceDefinitionActionI lAction = lActionIter.next();
				SVLObject lSvlAction = xfactory.createSVLObject(2);
				lSvlAction.setValue(CDF_ACTION_ID, lAction.getActionIDI());
				lSvlActions.add(lSvlAction);
			}
			svlService.setValue(CDF_NUM_ACTION, lSvlActions);
		}

		// Cost-control fields are written only for a cost-control service that has a package; the
		// cast to CostControlPackage reaches fields that the interface lacks.
		if (pNetworkService.isCostControlServiceI()) {
			CostControlPackage ccPack = (CostControlPackage) pNetworkService.getCostControlPackageI();
			if (ccPack != null) {
				svlService.setValue("MONEY_WALLET", ccPack.isMoneyWalletI());
				svlService.setValue("SELF_MONITORING", ccPack.isSelfMonitoringBalance());
				svlService.setValue("CONTRACT_BALANCE", ccPack.isContractBalanceI());
				UnitOfMeasureI lUnitOfMeasure = ccPack.getUnitOfMeasure();
				if (lUnitOfMeasure != null) {
					svlService.setValue("UMCODE", lUnitOfMeasure.getIDI());
					svlService.setValue("UMCODE_PUB", lUnitOfMeasure.getShortDescriptionI());
				}

				svlService.setValue("CREDITABLE", ccPack.isCreditableI());
				svlService.setValue("SIMPLE_DISCOUNT", ccPack.isSimpleDiscount());

				svlService.setValue("BALANCE_TYPE", ccPack.getBalanceType());
				svlService.setValue("INDIVIDUAL_SUBSCRIPTION", ccPack.isIndividualSubscriptionI());
			}
		}
		
		//output field for prepaid support
		svlService.setValue("PREPAID_SUPPORTED_IND", pNetworkService.isPrepaidSupported());

	}

	/**
	 * Writes SRV_SUBTYPE and, for the BOP subtype with a product element present, the element's
	 * BOP mode ID and short description. The cast requires the element to be the concrete
	 * ProductElement.
	 */
	protected void fillServiceSubType(SVLObject svlService, ProductElementI pProductElement, char pSubtype) {
		svlService.setValue("SRV_SUBTYPE", pSubtype);
		if (pSubtype == NetworkServiceI.BOP_SERVICE_SUBTYPE && pProductElement!=null) {
			BOPMode bopMode = ((ProductElement)pProductElement).getBOPMode();
			if (bopMode!=null) {
				svlService.setValue("BOP_MODE_ID", bopMode.getId());
				svlService.setValue("BOP_MODE_ID_PUB", bopMode.getShortDescription());
			}
		}
	}
		
	/**
	 * Writes the rate-plan specific fields of one product element. These are a CHARGES list,
	 * deposit and initial credit as money, interval, proration and advance flags, AMTIND, general
	 * ledger and job cost codes for the access fee, and the USG and charging-schedule fields.
	 * Every money value uses the element's currency letter code.
	 */
	protected void fillSvlObject(SVLObject svlService, ProductElementI vProductElement){
				//   CHARGES
				SVLObjectList lChargeList = null;

				PricingElementI vPricingElement;

				vPricingElement =
					vProductElement.getPricingElementI(
						PreDefinedChargeTypeI.subscription_fee);

				CurrencyI vCurrency = vProductElement.getCurrencyI();
				String vLetterCode = vCurrency.getLetterCodeI();
				// CHARGES is created on the first charge found and reused afterwards. Entries
				// follow the fixed order subscription, event, access, advance access, usage, each
				// with its charge type ID. The differing capacity arguments are only initial
				// sizes. An element with no charges gets no CHARGES attribute.
				if (vPricingElement != null) {

					lChargeList = xfactory.createSVLObjectList(4);
					svlService.setValue(CDF_CHARGES, lChargeList);

					SVLObject lSubscriptionEntry = xfactory.createSVLObject();
					lChargeList.add(lSubscriptionEntry);

					SVLMoney vMoney =
						xfactory.createSVLMoney(
							vPricingElement.getAmountI(),
							vLetterCode);

					lSubscriptionEntry.setValue(
						CDF_CHARGE_TYPE_ID,
						vPricingElement.getChargeTypeI().getIDI());
					lSubscriptionEntry.setValue(
						CDF_CHARGE_AMOUNT,
						vMoney);
				}

				vPricingElement =
					vProductElement.getPricingElementI(
						PreDefinedChargeTypeI.event_fee);

				if (vPricingElement != null) {

					if (lChargeList == null) {
						lChargeList = xfactory.createSVLObjectList(4);
						svlService.setValue(CDF_CHARGES, lChargeList);
					}

					SVLObject lEventEntry = xfactory.createSVLObject();
					lChargeList.add(lEventEntry);
					SVLMoney vMoney =
						xfactory.createSVLMoney(
							vPricingElement.getAmountI(),
							vLetterCode);

					lEventEntry.setValue(
						CDF_CHARGE_TYPE_ID,
						vPricingElement.getChargeTypeI().getIDI());
					lEventEntry.setValue(
						CDF_CHARGE_AMOUNT,
						vMoney);
				}

				vPricingElement =
					vProductElement.getPricingElementI(
						PreDefinedChargeTypeI.access_fee);

				if (vPricingElement != null) {
					if (lChargeList == null) {
						lChargeList = xfactory.createSVLObjectList(3);
						svlService.setValue(CDF_CHARGES, lChargeList);
					}

					SVLObject lAccessEntry = xfactory.createSVLObject();
					lChargeList.add(lAccessEntry);

					SVLMoney vMoney =
						xfactory.createSVLMoney(
							vPricingElement.getAmountI(),
							vLetterCode);
					lAccessEntry.setValue(
						CDF_CHARGE_TYPE_ID,
						vPricingElement.getChargeTypeI().getIDI());
					lAccessEntry.setValue(
						CDF_CHARGE_AMOUNT,
						vMoney);
					// For access and advance access fees, an overwritten amount, when set, is
					// added as CHARGE_AMOUNT_OVW beside the standard amount; the cast to
					// PricingElement reaches that value.
					double overwrittenAmount = ((PricingElement)vPricingElement).getAmountOverwritten();
					if (!NullConversion.isNull(overwrittenAmount)){
						vMoney = xfactory.createSVLMoney(overwrittenAmount, vLetterCode);
						lAccessEntry.setValue(CDF_CHARGE_AMOUNT_OVW, vMoney);
					}
				}
				
				vPricingElement = vProductElement.getPricingElementI( PreDefinedChargeTypeI.advance_access_fee);
				if (vPricingElement != null) {
					if (lChargeList == null) {
						lChargeList = xfactory.createSVLObjectList(2);
						svlService.setValue(CDF_CHARGES, lChargeList);
					}
					SVLObject lAccessEntry = xfactory.createSVLObject();
					lChargeList.add(lAccessEntry);
					SVLMoney vMoney = xfactory.createSVLMoney(vPricingElement.getAmountI(), vLetterCode);
					lAccessEntry.setValue(CDF_CHARGE_TYPE_ID, vPricingElement.getChargeTypeI().getIDI());
					lAccessEntry.setValue(CDF_CHARGE_AMOUNT, vMoney);
					double overwrittenAmount = ((PricingElement)vPricingElement).getAmountOverwritten();
					if (!NullConversion.isNull(overwrittenAmount)){
						vMoney = xfactory.createSVLMoney(overwrittenAmount, vLetterCode);
						lAccessEntry.setValue(CDF_CHARGE_AMOUNT_OVW, vMoney);
					}
				}

				// A rating-relevant network service adds a usage entry that carries a charge type
				// ID but no amount.
				if (vProductElement
					.getProductElementTemplateI()	instanceof NetworkService) {

					NetworkService vNetworkService =
						(NetworkService) vProductElement.getProductElementTemplateI();

					if (vNetworkService.isRatingRelevant()) {

						if (lChargeList == null) {
							lChargeList = xfactory.createSVLObjectList(1);
							svlService.setValue(CDF_CHARGES, lChargeList);
						}

						SVLObject lUsageEntry = xfactory.createSVLObject();
						lChargeList.add(lUsageEntry);

						// usage charge type
						lUsageEntry.setValue(
							CDF_CHARGE_TYPE_ID,
							2L);

					}

				}

				// Deposit and initial credit are written as money attributes only when set.
				double depositAmount =
					vProductElement.getDepositAmountI();

				if (!NullConversion.isNull(depositAmount)) {

					setMoneyValue(
						"SV_DEPOSIT",
						svlService,
						depositAmount,
						vLetterCode);
				}
				double lInitialCredit = vProductElement.getInitialCreditI();
				if (!NullConversion.isNull(lInitialCredit)) {
					setMoneyValue("INITIAL_CREDIT", svlService, lInitialCredit,vLetterCode);
				}
				svlService.setValue("SV_CSIND", vProductElement.isMandatoryI());

				if (!NullConversion.isNull(vProductElement.getIntervalTypeI())) {
					svlService.setValue("INTERVAL_TYPE", vProductElement.getIntervalTypeI());
				} 

				if (!NullConversion.isNull(vProductElement.getIntervalI())) {
					svlService.setValue("INTERVAL", vProductElement.getIntervalI());
					
				} 

				char vProInd = vProductElement.getProrateIndicatorI();
				if (!NullConversion.isNull(vProInd)) {
					svlService.setValue("PROIND", vProInd);
					
				} 

				char vAdvInd = vProductElement.getAdvanceFlagI();
				if (!NullConversion.isNull(vAdvInd)) {
					svlService.setValue("ADVIND", vAdvInd);
					
				} 

				// SUSIND is true when charging is not suspended.
				svlService.setValue("SUSIND", !vProductElement.isChargeSuspendedI());

				//AMTIND : read from the first PRICING_ELEMENT
				Vector<PricingElementI> vListPricingElements = vProductElement.getPricingElementsI();
				// AMTIND is derived from the first pricing element only: C when its amount may be
				// overwritten, F otherwise. An element without pricing elements gets no AMTIND.
				if (!vListPricingElements.isEmpty()) {

					vPricingElement = vListPricingElements.get(0);
					if (vPricingElement.isAmountOverwritableI()) {
						svlService.setValue(CDF_AMTIND, 'C');
					} else {
						svlService.setValue(CDF_AMTIND, 'F');
					}
				}

			
				GeneralLedgerAccountI vGL;
				JobCostI vJC;
		
				// Accounting codes are taken from the access fee only; each of the six is written
				// only when the element has that account or job cost.
				vGL = vProductElement.getGeneralLedgerAccountForI(PreDefinedChargeTypeI.access_fee);
				if (vGL != null)
				{
					svlService.setValue("ACC_GLACCOUNT", vGL.getCodeI());
				}	

				vGL = vProductElement.getGeneralLedgerAccountDiscountForI(PreDefinedChargeTypeI.access_fee);
				if (vGL != null)
				{
					svlService.setValue("ACC_GLACCOUNT_DISC", vGL.getCodeI());
				}	

				vGL = vProductElement.getGeneralLedgerAccountCommitmentsForI(PreDefinedChargeTypeI.access_fee);
				if (vGL != null)
				{
					svlService.setValue("ACC_GLACCOUNT_MINCOM", vGL.getCodeI());
				}

				vJC = vProductElement.getJobCostForI(PreDefinedChargeTypeI.access_fee);
				if (vJC != null)
				{
					svlService.setValue("ACC_JOBCOST", vJC.getCodeI());
				}	

				vJC = vProductElement.getJobCostDiscountForI(PreDefinedChargeTypeI.access_fee);
				if (vJC != null)
				{
					svlService.setValue("ACC_JOBCOST_DISC", vJC.getCodeI());
				}	

				vJC = vProductElement.getJobCostCommitmentsForI(PreDefinedChargeTypeI.access_fee);
				if (vJC != null)
				{
					svlService.setValue("ACC_JOBCOST_MINCOM", vJC.getCodeI());
				}	
				
				
				//USG fields
				ProductElement pe = (ProductElement)vProductElement;
				// The remaining fields need the concrete ProductElement class, so the cast
				// requires every element passed here to be one.
				int defPaymCondUSGInd = pe.getUSGDefaultPaymentCondition();
				//set DefPaymentCondUSGInd
				if(!NullConversion.isNull(defPaymCondUSGInd)){
					svlService.setValue("DEF_PAYMENT_COND_USG_IND", defPaymCondUSGInd);
				}
				//set UsgPaymCondChngable
				boolean usgPaymCondChngable = pe.getUSGPaymentConditionChangableFlag();
				svlService.setValue("PAYMENT_COND_CHNG_USG_IND", usgPaymCondChngable);
//				set Prepaid Time      
				long ptpId = Long.MIN_VALUE;		
				// DEF_TIME_PACKAGE_USG is always written; it holds Long.MIN_VALUE when the element
				// has no default prepaid time package.
				PrepaidTimePackageI ptpI = pe.getDefaultPrepaidTimePackage();
				if (ptpI!=null) {
					ptpId = ptpI.getIDI();
				}
				svlService.setValue("DEF_TIME_PACKAGE_USG", ptpId);
//              set Period Type
				char periodType = pe.getOvwPeriodType();
				if(!NullConversion.isNull(periodType)){
					svlService.setValue("PERIOD_TYPE", periodType);
				}
//				set Period Length
				int periodLength = pe.getOvwPeriodLength();
				if(!NullConversion.isNull(periodLength)){
					svlService.setValue("PERIOD_LENGTH", periodLength);
				}
				
//				set Default payment conditions for one-time recurring charges
				int defCond =  pe.getDefPaymentCondOneTimeRec();
				if (!NullConversion.isNull(defCond)){
					svlService.setValue("DEF_PAYMENT_COND_ONETIME_REC_IND", defCond);
				}

//				set Default type of control
				int defTypeOfControl =  pe.getTypeOfControl();
				if (!NullConversion.isNull(defTypeOfControl)){
					svlService.setValue("DEF_TYPE_OF_CONTROL", defTypeOfControl);
				}

//				set charging schedule
				char defInd =  pe.getChargingSchedule();
				if (!NullConversion.isNull(defInd)){
					svlService.setValue("CHARGING_SCHEDULE", defInd);
				}
				
				char sFreqInd = pe.getFrequencyIndicatorI();
				if (!NullConversion.isNull(sFreqInd)){
					svlService.setValue("FREQUENCY_IND", sFreqInd);
				}				

				// Individual charging fields are added only under the individual charging license.
				if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())){
				    fillIndividualCharge(svlService, pe);
				}
			}

	/**
	 * Writes individual-charging fields, with the non-monthly recurring charges license deciding
	 * part of the set. Without that license WAIT_PERIOD_LENGTH is written when set; with it
	 * INITIAL_BILLING_DATE, as an SVL date-time, and DEACTIVATION_OPTION are written when set.
	 * IND_CHARGING, CHARGE_INTERVAL_LENGTH and CUSTOM_IND_CHARGING are handled the same way in
	 * both cases.
	 */
	protected void fillIndividualCharge(SVLObject svlService, ProductElement pProductElement) {
		boolean individualCharging = pProductElement.isIndividualCharging();
		if(!NullConversion.isNull(Boolean.valueOf(individualCharging))){
			svlService.setValue("IND_CHARGING", individualCharging);
		}
		int chargePeriodLength = pProductElement.getChargePeriodLength();
		if(!NullConversion.isNull(chargePeriodLength)){
			svlService.setValue("CHARGE_INTERVAL_LENGTH", chargePeriodLength);
		}
		
		if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES.getName())) {
			int waitPeriodLength = pProductElement.getWaitPeriodLength();
			if(!NullConversion.isNull(waitPeriodLength)){
				svlService.setValue("WAIT_PERIOD_LENGTH", waitPeriodLength);
			}
		} else {	

			Timestamp initialBillingDate = pProductElement.getInitialBillingDate();
			if(!NullConversion.isNull(initialBillingDate)){
				svlService.setValue("INITIAL_BILLING_DATE", xfactory.createSVLDateTime(initialBillingDate));
			}
			
			char deactivationOption = pProductElement.getDeactivationOption();
			if(!NullConversion.isNull(deactivationOption)){
				svlService.setValue("DEACTIVATION_OPTION", deactivationOption);
			}
		}
		
		
		boolean customizableCharging = pProductElement.isCustomizableCharging();
		if(!NullConversion.isNull(Boolean.valueOf(customizableCharging))){
			svlService.setValue("CUSTOM_IND_CHARGING", customizableCharging);
		}
	}

	/**
	 * Content product services are reported with no parameters and without prepaid support.
	 * CP_NAME and CP_EXT_KEY come from the linked content product, which must exist.
	 */
	protected void fillSvlObject(SVLObject svlService,ContentProductServiceI lContentProductService) {
		if (!NullConversion.isNull(lContentProductService
				.getProductElementTemplateTypeI())) {
			svlService.setValue("SV_TYPE", lContentProductService
					.getProductElementTemplateTypeI());
		}
		svlService.setValue("SERVICE_PARAMERTER_IND", false);
		svlService.setValue("SV_NET_PROV_REQ", lContentProductService
				.isProvisioningRequiredI());
		ContentProductI lContentProductI = lContentProductService
				.getContentProductI();
		svlService.setValue("CP_NAME", lContentProductI.getNameI());
		svlService.setValue("CP_EXT_KEY", lContentProductI
				.getExternalKeyI());
		svlService.setValue("PREPAID_SUPPORTED_IND", false);
	}

	/**
	 * Fills one SV_MAPPING entry with the external ID, its public key and an INT_SV list that
	 * crosses each internal service with the service's external resource types. Example: internal
	 * services [11, 12] and two resource types give four INT_SV entries. With no resource types
	 * there is one entry per internal service, holding SNCODE only.
	 */
	private void fillSVMappingList(SVLObject pSvlObject,
			ProductMapping pProductMapping,
			long pServiceId,
			String pServicePub,
			ArrayList<Long> pInternalServices)
			throws ComponentException {
		
		pSvlObject.setValue("EXT_SERVICE_ID", pServiceId);

		pSvlObject.setValue("EXT_SERVICE_ID_PUB", pServicePub);

		SVLObjectList svlIntServ = xfactory.createSVLObjectList();
		pSvlObject.setValue("INT_SV", svlIntServ);
		
		ArrayList<Long> externalResourceTypes = pProductMapping.getExternalResourceTypes(pServiceId);
		int lSize = externalResourceTypes.size();

		for (int j = 0; j < pInternalServices.size(); j++) {
			long internalService = pInternalServices.get(j).longValue();

			if (lSize == 0){
				SVLObject svlObject = xfactory.createSVLObject();
				svlIntServ.add(svlObject);
				svlObject.setValue("SNCODE", internalService);
			} else {	
				for (int k = 0; k < lSize; k ++ ) {
					SVLObject svlObject = xfactory.createSVLObject();
					svlIntServ.add(svlObject);
					svlObject.setValue("SNCODE", internalService);
					Long externalResourceType = externalResourceTypes.get(k);
	
	
					long[] internalResourceType = pProductMapping.getInternalResourceType(pServiceId, externalResourceType);
					long internalServiceFromMap = internalResourceType[0];
	
					// Resource fields are added only when this resource type maps to the current
					// internal service; otherwise the entry carries SNCODE alone. The resource
					// code is narrowed to int.
					if (internalService == internalServiceFromMap) {
						long resourceCode = internalResourceType[1];
						
						svlObject.setValue("EXT_RESOURCE_TYPE_ID", externalResourceType);
						svlObject.setValue("EXT_RESOURCE_TYPE_ID_PUB", pProductMapping.getInternalToPublicKeyExtResourceType(externalResourceType));
						svlObject.setValue("RESOURCE_TYPE_CODE", (int)resourceCode);
					}
				}		
			}
		}
	}	


    /**
     * Reports at most one conflicting attribute. Product keys must not be combined with each other
     * or with internal rate plan, simple product, version or service codes, including the NEW_ and
     * OLD_ variants. Service keys must not be combined with each other or with service, rate plan,
     * simple product, version or TEMPL_ID. Within each group the first conflict in the listed
     * order wins, and a conflict found in the service group replaces one from the product group.
     */
    public static void checkAttributeSetForExternal(SVLObject p_input) throws ComponentException {
		String wrongAttribute = null;
		String input = null;
		if (p_input.isAttributeSet("EXT_PRODUCT_ID") || p_input.isAttributeSet("EXT_PRODUCT_ID_PUB")) {
			input = "EXT_PRODUCT_ID";
			// input names the _PUB attribute when it is present; when both the ID and its _PUB
			// variant are set, the ID is reported as the wrong attribute.
			if (p_input.isAttributeSet("EXT_PRODUCT_ID_PUB")) {
				input = "EXT_PRODUCT_ID_PUB";
			} 
			if (p_input.isAttributeSet("EXT_PRODUCT_ID") && p_input.isAttributeSet("EXT_PRODUCT_ID_PUB") ) {
				wrongAttribute = "EXT_PRODUCT_ID";
			} else if (
			p_input.isAttributeSet("RPCODE")) {
				wrongAttribute = "RPCODE";	
			}else if (	
			p_input.isAttributeSet("NEW_RPCODE")) {
				wrongAttribute = "NEW_RPCODE";
			}else if (	
			p_input.isAttributeSet("SPCODE")) {
				wrongAttribute = "SPCODE";
			}else if (						
			p_input.isAttributeSet("NEW_SPCODE")) {
				wrongAttribute = "NEW_SPCODE";
			}else if (	
			p_input.isAttributeSet("OLD_SPCODE")) {
				wrongAttribute = "OLD_SPCODE";
			}else if (	
			p_input.isAttributeSet("SPCODE_PUB")) {
				wrongAttribute = "SPCODE_PUB";
			}else if (	
			p_input.isAttributeSet("RP_VSCODE")) {
				wrongAttribute = "RP_VSCODE";
			}else if (	
			p_input.isAttributeSet("RPCODE_PUB")) {
				wrongAttribute = "RPCODE_PUB";
			}else if (	
			p_input.isAttributeSet("SNCODE")) {
				wrongAttribute = "SNCODE";
			}else if (	
			p_input.isAttributeSet("SNCODE_PUB")) {
				wrongAttribute = "SNCODE_PUB";
			}
		}

		if (p_input.isAttributeSet("EXT_SERVICE_ID") || p_input.isAttributeSet("EXT_SERVICE_ID_PUB")) {
			input = "EXT_SERVICE_ID";
			if (p_input.isAttributeSet("EXT_SERVICE_ID_PUB")) {
				input = "EXT_SERVICE_ID_PUB";
			} 
			if (p_input.isAttributeSet("EXT_SERVICE_ID") && p_input.isAttributeSet("EXT_SERVICE_ID_PUB") ) {
				wrongAttribute = "EXT_SERVICE_ID";
			} else if (	
			p_input.isAttributeSet("SNCODE")) {
				wrongAttribute = "SNCODE";
			}else if (	
			p_input.isAttributeSet("SNCODE_PUB")) {
				wrongAttribute = "SNCODE_PUB";
			}else if (	
			p_input.isAttributeSet("RPCODE")) {
				wrongAttribute = "RPCODE";
			}else if (	
			p_input.isAttributeSet("SPCODE")) {
				wrongAttribute = "SPCODE";
			}else if (	
			p_input.isAttributeSet("SPCODE_PUB")) {
				wrongAttribute = "SPCODE_PUB";
			}else if (	
			p_input.isAttributeSet("RP_VSCODE")) {
				wrongAttribute = "RP_VSCODE";
			}else if (	
			p_input.isAttributeSet("RPCODE_PUB")) {
				wrongAttribute = "RPCODE_PUB";
			}else if (	
			p_input.isAttributeSet("TEMPL_ID")) {
				wrongAttribute = "TEMPL_ID";
			}
		}
		if (wrongAttribute != null) {
			throw new ComponentException(RC_NO_BOTH_ATTRIBUTES, new Object[] {input, wrongAttribute} );
		}	
	}



	/**
	 * Read defaults for cost control services. <br>
	 * 
	 * optional parameters : at most one of CO_ID, SV_LIST or BP_ID
	 */
	public void readThresholdDefaults(
		java.lang.String pVersion,
		SVLObject pInput,
		SVLObject pOutput)
		throws ComponentException {

		// Chooses the cost-control services to report from one source: the contract's services
		// (CO_ID), one balance item definition (BP_ID), the cost-control services in SV_LIST, or
		// all cost-control templates. Each becomes a DEFAULTS_LIST entry with SNCODE, logical
		// quantity, currency and a TH_LIST of threshold attributes from the package's released
		// version.
		long lCOID = Long.MIN_VALUE;
		SVLObjectList lServiceList = null;
		boolean lCOIDSet = false;
		long lBPID = Long.MIN_VALUE;
		boolean lBPIDSet = false;
		boolean lServiceListSet = false;

		// set the CO_ID, SV_LIST or BP_ID if set
		if (pInput.isAttributeSet("CO_ID")) {
			lCOID = getLongValue("CO_ID", pInput);
			lCOIDSet = true;
		}
		if (pInput.isAttributeSet("SV_LIST")) {
			lServiceList = getSVLObjectList("SV_LIST", pInput);
			lServiceListSet = true;
		}
		if (pInput.isAttributeSet("BP_ID")) {
			lBPID = getLongValue("BP_ID", pInput);
			lBPIDSet = true;
		}

		// at most one parameter may be set CO_ID or SV_LIST or BP_ID
		if ((lServiceListSet && lCOIDSet)
			|| (lServiceListSet && lBPIDSet)
			|| (lBPIDSet && lCOIDSet)) {
			// Any two of CO_ID, SV_LIST and BP_ID together are rejected.
			throw new ComponentException("CMS.RC2018");
		}

		List lCostControlServiceList;

		if (lCOIDSet) {
			// set only from CO_ID
			lCostControlServiceList =
				ContractAdministrator
					.getInstance()
					.getContractCostControlServices(lCOID);
		}
		else if (lBPIDSet) {
			// get cost control service from balance package identifier
			lCostControlServiceList = new ArrayList(1);
			// BP_ID path: the list holds a BalanceItemDefinition, which the output loop reads
			// through the lBPIDSet branch instead of as a network service.
			BalanceItemDefinition lBalanceDefinition =
				getAbstractDomainObjectIByID(
					BalanceItemDefinition.class,
					lBPID,
					"FUNC_FRMWK_SRV.id0041");
			lCostControlServiceList.add(lBalanceDefinition);
		} else {
			lCostControlServiceList = new ArrayList();
			//set from SV_LIST
			if (lServiceList != null && lServiceList.size() > 0) {
				// Services in SV_LIST that are not cost-control services are skipped, while an
				// unknown SNCODE raises an error. An empty SV_LIST falls through to the
				// all-services branch.
				int lSize = lServiceList.size();
				for (int i = 0; i < lSize; i++) {

					long lSVCode = lServiceList.get(i).getLongValue("SNCODE");
					ProductElementTemplateI lTemplate =
						getAbstractDomainObjectIByID(
							ProductElementTemplate.class,
							lSVCode,
							"CMS.RC6703");
					if (lTemplate.isCostControlServiceI()) {
						lCostControlServiceList.add(lTemplate);
					}
				}
			} else {
				//set from ALL services
				Vector<ProductElementTemplate> lService =AbstractFactory.readAllObjects(ProductElementTemplate.class);

				//check cost control services
				Iterator<ProductElementTemplate> lIter = lService.iterator();
				while (lIter.hasNext()) {
					ProductElementTemplateI lTemplate = lIter.next();
					if (lTemplate.isCostControlServiceI()) {
						lCostControlServiceList.add(lTemplate);
					}
				}
			}
		}

		// start fill th output
		SVLObjectList lSVLDefaults = xfactory.createSVLObjectList();
		pOutput.setValue("DEFAULTS_LIST", lSVLDefaults);

		//cost control services
		Iterator lIter = lCostControlServiceList.iterator();
		while (lIter.hasNext()) {
			SVLObject lSVLServiceData = xfactory.createSVLObject();
			lSVLDefaults.add(lSVLServiceData);

			//get service data
			CostControlPackageI lCostControlPackage;
			if (lBPIDSet) {
				BalanceItemDefinition lBalanceItemDefinition =
					(BalanceItemDefinition) lIter.next();

				lSVLServiceData.setValue("SNCODE",lBalanceItemDefinition.getId());
				lCostControlPackage = lBalanceItemDefinition.getCostControlPackage();

			} else {
				// Each entry from the CO_ID, SV_LIST or all-templates path is cast to
				// NetworkServiceI, so cost-control services must be network services.
				NetworkServiceI lNetworkServiceI =(NetworkServiceI) lIter.next();

				lSVLServiceData.setValue("SNCODE", lNetworkServiceI.getIDI());
				lCostControlPackage = lNetworkServiceI.getCostControlPackageI();
			}
			// Without a package only SNCODE is written. With one, TH_LIST is always present but
			// stays empty when the package has no released version.
			if (lCostControlPackage != null) {
				lSVLServiceData.setValue(
					"LQ_CODE",
					lCostControlPackage.getLogicalQuantityCodeI());

				CurrencyI lCurrency = lCostControlPackage.getCurrencyI();
				if (lCurrency != null) {
					lSVLServiceData.setValue("CURR_ID", lCurrency.getIDI());
				}

				SVLObjectList lSVLThresholds =xfactory.createSVLObjectList();
				lSVLServiceData.setValue("TH_LIST", lSVLThresholds);

				CostControlPackageVersionI lCostControlPackageVersion =lCostControlPackage.getCurrentReleasedI();

				if (lCostControlPackageVersion != null) {
					Vector<CostControlThresholdAttributeI> lThresholdAttributes = lCostControlPackageVersion.getCostControlThresholdAttributesI();

					Iterator<CostControlThresholdAttributeI> lThreshIter =lThresholdAttributes.iterator();
					while (lThreshIter.hasNext()) {
						SVLObject lSVLThresholdAttribute =xfactory.createSVLObject();
						lSVLThresholds.add(lSVLThresholdAttribute);

						CostControlThresholdAttributeI lThreshAttributeI =lThreshIter.next();

						CostControlThresholdAttribute lThreshAttribute =(CostControlThresholdAttribute) lThreshAttributeI;
						
						lSVLThresholdAttribute.setValue("VALUE",lThreshAttributeI.getValueI());
						lSVLThresholdAttribute.setValue("TYPE",lThreshAttributeI.getValueTypeI());

						//take threshold from attribute
						CostControlThresholdI lThreshold =lThreshAttributeI.getCostControlThresholdI();
						// The whole block below, including NAME and both unit conversions, runs
						// only when the attribute has a threshold; otherwise the entry holds just
						// VALUE and TYPE.
						if (lThreshold != null) {
							ParameterI lParameter =lThreshold.getParameterI();
							if (lParameter != null) {
								lSVLThresholdAttribute.setValue(
									"PR_ID",
									lParameter.getIDI());
							}

							lParameter =lThreshold.getTargetBalanceParameterI();
							if (lParameter != null) {
								lSVLThresholdAttribute.setValue(
									"TARGET_PR_ID",
									lParameter.getIDI());
							}

							lParameter =((CostControlThreshold) lThreshold)	.getBalanceAdjustmentParameterI();
							if (lParameter != null) {
								lSVLThresholdAttribute.setValue("BALADJUST_PR_ID",lParameter.getIDI());
							}

							// Discount value and type are added for DISCOUNT_FCT_TYPE, and alert
							// code and description for ALERT_FCT_TYPE when an alert exists.
							lSVLThresholdAttribute.setValue("FCT_TYPE",lThreshAttributeI.getFunctionTypeI());
							if (lThreshAttributeI.getFunctionTypeI() == CostControlThresholdAttribute.DISCOUNT_FCT_TYPE) {
								lSVLThresholdAttribute.setValue("DISCOUNT_VALUE",lThreshAttribute.getDiscountValue());
								lSVLThresholdAttribute.setValue("DISCOUNT_VALUE_TYPE",lThreshAttribute.getDiscountValueType());
							}
							if (lThreshAttributeI.getFunctionTypeI() == CostControlThresholdAttribute.ALERT_FCT_TYPE) {
								Alert lAlert = lThreshAttribute.getAlert();
								if (lAlert != null) {
									lSVLThresholdAttribute.setValue("ALERT_CODE", lAlert.getCode() );
									lSVLThresholdAttribute.setValue("ALERT_DES", lAlert.getDescription());
								}	

							}
								lSVLThresholdAttribute.setValue("NAME",lThreshold.getNameI());

								//BALADJUST_VALUE
								double lValue = lThreshAttribute.getBalanceAdjustValue(); 

								// If the balance-adjust display unit is not internal, its
								// conversion must exist, otherwise an error names the unit, and
								// the value is divided by the conversion value. Example: 2048 with
								// conversion value 1024 gives 2, and the internal unit's ID is
								// written as BALADJUST_UOM_CODE_INTERNAL.
								UnitOfMeasureI lUoM =lThreshAttribute.getBalanceAdjustDisplayUoM();
								if (lUoM != null) {
	
									//Convert BALADJUST_VALUE to the internal representation
									UnitOfMeasure displayUOM = (UnitOfMeasure)lUoM;
									if (!displayUOM.isInternalUoM()) {
										UnitOfMeasureConversion conversion =displayUOM.getConversionTo();
										if (conversion == null) {
											throw new ComponentException(
												"CMS.RC6859",
												new Object[] { displayUOM.getDescriptionI()});
										}
										UnitOfMeasure internalUOM =conversion.getUnitOfMeasureTo();
										lSVLThresholdAttribute.setValue(
												"BALADJUST_UOM_CODE_INTERNAL",
												internalUOM.getIDI());
										lValue /= conversion.getConversionValue();
									}

									lSVLThresholdAttribute.setValue("BALADJUST_UOM_CODE",lUoM.getIDI());
								}

								//Set BALADJUST_VALUE if it is not empty
								if (!NullConversion.isNull(lValue)) {
									// The adjustment currency is written only together with a set
									// adjustment value.
									lSVLThresholdAttribute.setValue("BALADJUST_VALUE",lValue);
									//BALADJUST_CURRENCY_ID
									lCurrency = lThreshAttribute.getBalanceAdjustCurrency();
									if (lCurrency != null) {
										lSVLThresholdAttribute.setValue("BALADJUST_CURRENCY_ID", lCurrency.getIDI());
									}
								}

								//VALUE_UOM_CODE
								lUoM = lThreshAttribute.getValueDisplayUoM();
								if (lUoM != null) {
									lSVLThresholdAttribute.setValue("VALUE_UOM_CODE", lUoM.getIDI());

									//Convert VALUE to the UOM_CODE
									UnitOfMeasure displayUOM = (UnitOfMeasure)lUoM;
									// When the value's display unit is not internal, the VALUE
									// written earlier is replaced by getValueI() divided by the
									// conversion value. lValue is reused here after its
									// balance-adjust use is finished.
									if (!displayUOM.isInternalUoM()) {
										UnitOfMeasureConversion conversion = displayUOM.getConversionTo();
										if (conversion == null) {
											throw new ComponentException(
													"CMS.RC6859",
													new Object[] { displayUOM.getDescriptionI()});
										}
										lValue = lThreshAttributeI.getValueI();
										lValue /= conversion.getConversionValue();
										lSVLThresholdAttribute.setValue("VALUE", lValue);
									}
								}
								 
								// set DISCOUNT_VALUE_UOM_CODE
								lUoM = lThreshAttribute.getDiscountValueDisplayUoM();
								if (lUoM != null) {
									lSVLThresholdAttribute.setValue(	"DISCOUNT_VALUE_UOM_CODE",	lUoM.getIDI());
								}
						}
					}
				}
			}
		}
	}	
	
	

	
	/**
	 * Read one basic service group.<br>
	 * mandatory parameter : BSG_ID
	 */
	public void readBasicServiceGroup(	java.lang.String p_version,SVLObject p_input,SVLObject p_output)	throws ComponentException {

		// SCCODE stays Long.MIN_VALUE and is still written when the group has no telecom
		// technology, unlike getSvlObject, which leaves SCCODE out in that case.
		long scCode = Long.MIN_VALUE;
					
		//get input params
		long pBSG_Id;
		pBSG_Id = getMandatoryLongValue("BSG_ID", p_input);
		// Negative IDs are rejected before the lookup.
		if (pBSG_Id < 0 )
		{
			throw new ComponentException("CMS.RC2002-001", new Object[] { Long.valueOf(pBSG_Id), ">0"});
		}	
	
		
		// get the BasicServiceGroup Object
		BasicServiceGroupI bsg = getAbstractDomainObjectIByID (
			BasicServiceGroup.class,
			pBSG_Id,
			RC_BASIC_SERVICE_GROUP_NOT_FOUND);

		
		//output response
		p_output.setValue("BSG_ID", pBSG_Id);
		
		//Set DESCRIPTION
		String description = bsg.getDescriptionI();
		p_output.setValue("DESCRIPTION", description);
		
		//get the bsg service Code
		String srvCode = bsg.getServiceCodeI();
		p_output.setValue( "SRV_CODE", srvCode);
		
		//get the bsg service indicator
		long srvInd = bsg.getServiceIndicatorI();
		p_output.setValue( "SRV_IND", srvInd);
		
		TelecomTechnologyI telTech = bsg.getTelecomTechnologyI();
		if ( telTech != null)
		{
			scCode = telTech.getIDI();
		}
		
		//get the SCCODE
		p_output.setValue( "SCCODE", scCode);
		
		//get the CUG
		String cugInd;
		// CUG_IND is encoded as Y or N, the same values that searchBasicServiceGroups accepts as a
		// filter.
		if ( bsg.isAssignableToCUGI() )
		{
			cugInd = "Y";
		}
		else
		{
			cugInd = "N";
		}
		p_output.setValue( "CUG_IND", cugInd);

		//set BSG Name
		String bsgName = bsg.getNameI();
		p_output.setValue( "BSG_NAME", bsgName);
		
		return;
	}


	/**
	 * Search basic service groups.<br>
	 * optional parameters : DESCRIPTION, BSG_NAME (wildcards ? and *), SRV_CODE, SRV_IND,
	 * SCCODE, CUG_IND, SRCH_COUNT
	 */
	//$codepro.audit.disable next line
	public void searchBasicServiceGroups(java.lang.String p_version, SVLObject p_input, SVLObject p_output) throws ComponentException  
	{
		// user parameters:
		String pDescription = ""; //description of the system category
		String pBSGName = ""; //basic service group name
		String pSrvCode = ""; //service code
		long pSrvInd = Long.MIN_VALUE; //service indicator
		long pSccode = Long.MIN_VALUE; //sccode
		String pCugInd = ""; //is BSG assigned to CUG rate plans
		int pLimit = 0;

		// Wildcards ? and * are translated to the SQL LIKE characters _ and %, but none may appear
		// at an index below the registry's wildcard limit. Example: limit 3 rejects 'AB?C' (index
		// 2) and accepts 'ABC*' (index 3); a limit of 0 accepts any position.
		int wildcardLimit = getWildcardLimit();
		boolean descriptionHasWildcard = false;
		boolean bsgNameHasWildcard = false;

		//get input params
		if (p_input.isAttributeSet("DESCRIPTION")) {

			pDescription = p_input.getStringValue("DESCRIPTION");
			int indexOfDescriptionWildcardOne = pDescription.indexOf('?');
			if (indexOfDescriptionWildcardOne > -1) {
				if (indexOfDescriptionWildcardOne < wildcardLimit) {
					throw new ComponentException("CMS.RC2018",
								     new Object[] { "DESCRIPTION" + " : " +  pDescription + " ,wildcard limit : " + wildcardLimit });
				}
				descriptionHasWildcard = true;
				pDescription = pDescription.replace('?', '_');
			}
			
			// The * check runs on the already translated string; each replace swaps one character
			// for one, so the indexes stay the same.
			int indexOfDescriptionWildcardAll = pDescription.indexOf('*');
			if (indexOfDescriptionWildcardAll > -1) {
				if (indexOfDescriptionWildcardAll < wildcardLimit) {
					throw new ComponentException("CMS.RC2018",
								     new Object[] { "DESCRIPTION" + " : " +  pDescription + " ,wildcard limit : " + wildcardLimit });
				}
				descriptionHasWildcard = true;
				pDescription = pDescription.replace('*', '%');
			}


		}		
		
		if (p_input.isAttributeSet("BSG_NAME")) {
			pBSGName = p_input.getStringValue("BSG_NAME");
			
			// BSG_NAME follows the same position rule and translation as DESCRIPTION.
			int indexOfBSGNameOne = pBSGName.indexOf('?');
			if (indexOfBSGNameOne > -1) {
				if (indexOfBSGNameOne < wildcardLimit) {
					throw new ComponentException("CMS.RC2018",
								     new Object[] { "BSG_NAME" + " : " +  pBSGName + " ,wildcard limit : " + wildcardLimit });
				}
				bsgNameHasWildcard = true;				
				pBSGName = pBSGName.replace('?', '_');
			}
			
			int indexOfBSGNameAll = pBSGName.indexOf('*');
			if (indexOfBSGNameAll > -1) {
				if (indexOfBSGNameAll < wildcardLimit) {
					throw new ComponentException("CMS.RC2018",
								     new Object[] { "BSG_NAME" + " : " +  pBSGName + " ,wildcard limit : " + wildcardLimit });
				}
				bsgNameHasWildcard = true;				
				pBSGName = pBSGName.replace('*', '%');
			}
		
		}		
		
		if (p_input.isAttributeSet("SRV_CODE")) {

			pSrvCode = p_input.getStringValue("SRV_CODE");
		}			

		if (p_input.isAttributeSet("SRV_IND")) {

			// SRV_IND and SCCODE must not be negative; Long.MIN_VALUE marks them as not given.
			pSrvInd = p_input.getLongValue("SRV_IND");
			if (pSrvInd < 0) {
				throw new ComponentException(
					"CMS.RC2002-001",
					new Object[] {Long.valueOf(pSrvInd), ">0"});
			}
		}			

		if (p_input.isAttributeSet("SCCODE")) {

			pSccode = p_input.getLongValue("SCCODE");
			if (pSccode < 0) {
				throw new ComponentException(
					"CMS.RC2002-001",
					new Object[] {Long.valueOf(pSccode), ">0"});
			}
		}			

		if (p_input.isAttributeSet("CUG_IND")) {

			pCugInd = p_input.getStringValue("CUG_IND");
			// CUG_IND is upper-cased in the English locale, so y and n are accepted and compared
			// as Y and N.
			pCugInd = pCugInd.toUpperCase(Locale.ENGLISH);
			if (!"Y".equals(pCugInd) && !"N".equals(pCugInd)) {
				throw new ComponentException(
					"CMS.RC2002-001",
					new Object[] { pCugInd, "Y, N" });
			}
		}
		
		
                 if (p_input.isAttributeSet("SRCH_COUNT")) {
                        // SRCH_COUNT limits the number of returned groups; the default 0 means no
                        // limit.
                        pLimit = p_input.getIntValue("SRCH_COUNT");
                    }
                    

		/**
		 * read BasicServiceGroups
		 */

		ExpressionBuilder ebI = new ExpressionBuilder();
		// Each given criterion is ANDed onto one EclipseLink expression over mapped attribute
		// names; a field with wildcards uses like, otherwise equal. With no criteria the
		// expression stays null and all groups are read.
		Expression expressionI = null;
		if (!NullConversion.isNull(pDescription))
		{
			if (descriptionHasWildcard) {
			   expressionI = (ebI.get("_description").like(pDescription));		
			} else {
			   expressionI = (ebI.get("_description").equal(pDescription));				
			}
		}
		
		if (!NullConversion.isNull(pBSGName))
		{
			if (expressionI == null) {
				if (bsgNameHasWildcard) {
					expressionI = (ebI.get("_bsgName").like(pBSGName));					
				} else {
					expressionI = (ebI.get("_bsgName").equal(pBSGName));						
				}
			} else {

				if (bsgNameHasWildcard) {
					expressionI = expressionI.and(ebI.get("_bsgName").like(pBSGName));					
				} else {
					expressionI = expressionI.and(ebI.get("_bsgName").equal(pBSGName));						
				}
			}
		}
		
		if (!NullConversion.isNull(pSrvCode))
		{
			if (expressionI == null)
			{
				expressionI =
					(ebI.get("_serviceCode").equal(pSrvCode));
			}
			else
			{
				expressionI = 
					expressionI.and(ebI.get("_serviceCode").equal(pSrvCode));
			}
		}					

		if (pSrvInd != Long.MIN_VALUE)
		{
			if (expressionI == null)
			{
				expressionI =
					(ebI.get("_serviceIndicator").equal(pSrvInd));
			}
			else
			{
				expressionI = 
					expressionI.and(ebI.get("_serviceIndicator").equal(pSrvInd));
			}
		}					

		if (pSccode != Long.MIN_VALUE)
		{
			if (expressionI == null)
			{
				expressionI =
					(ebI.get("_telecomTechnology").get("_id").equal(pSccode));
			}
			else
			{
				expressionI = 
					expressionI.and(ebI.get("_telecomTechnology").get("_id").equal(pSccode));
			}
		}					

		if (!NullConversion.isNull(pCugInd))
		{
			if (expressionI == null)
			{
				expressionI =
					(ebI.get("_cugIndicator")
						.equal(pCugInd));
			}
			else
			{
				expressionI = expressionI.and(
					ebI.get("_cugIndicator")
						.equal(pCugInd));
			}
		}

		Vector<BasicServiceGroup> bsgListI;
		if (expressionI != null)
		{
			bsgListI = AbstractFactory.readQueryObjects(BasicServiceGroup.class, expressionI);
		}
		else
		{ 
			bsgListI = AbstractFactory.readAllObjects(BasicServiceGroup.class);
		}
		
		SVLObjectList bsgOutList = xfactory.createSVLObjectList();
		p_output.setValue( "BasicServiceGroups", bsgOutList );
		
		// SEARCH_IS_COMPLETE starts true and is set to false only when SRCH_COUNT cuts off further
		// matches.
		p_output.setValue( "SEARCH_IS_COMPLETE", true); 
		
		Iterator<BasicServiceGroup> iteratorI = bsgListI.iterator();				
		int lCounter = 1;
		
		while (iteratorI.hasNext()) {
			
			BasicServiceGroupI bsgI = iteratorI.next();

			SVLObject currentBSG = getSvlObject(bsgI);
			
			bsgOutList.add(currentBSG);
			
            if (pLimit > 0) {
                // lCounter starts at 1 and is raised after each add. With SRCH_COUNT 2, the second
                // add makes it 3, so exactly two groups are returned and SEARCH_IS_COMPLETE is set
                // to false if further matches remain. A SRCH_COUNT of 0 or less returns every
                // match and leaves the flag true.
                if (++lCounter > pLimit && iteratorI.hasNext()) {
                	p_output.setValue( "SEARCH_IS_COMPLETE", false); 
                    while (iteratorI.hasNext()) {
                        iteratorI.next();
                    }
                    break;
                }
            }
		}

		return;
	}
		

	/**
	 * Converts one group into the SVL layout used by searchBasicServiceGroups; SCCODE is left out
	 * when the group has no telecom technology.
	 */
	protected SVLObject getSvlObject (BasicServiceGroupI pBasicServiceGroup){
		
		SVLObject currentBSG = xfactory.createSVLObject();

		long bsgId = pBasicServiceGroup.getIDI(); 
		currentBSG.setValue("BSG_ID", bsgId);
		
		String description = pBasicServiceGroup.getDescriptionI();
		currentBSG.setValue("DESCRIPTION", description);		

		String bsgName = pBasicServiceGroup.getNameI();
		currentBSG.setValue("BSG_NAME", bsgName);		

		String srvCode = pBasicServiceGroup.getServiceCodeI();
		currentBSG.setValue("SRV_CODE", srvCode);		
		
		long srvInd = pBasicServiceGroup.getServiceIndicatorI();
		currentBSG.setValue("SRV_IND", srvInd);		

		TelecomTechnologyI telTech = pBasicServiceGroup.getTelecomTechnologyI();		
		if (telTech != null)
		{
			currentBSG.setValue("SCCODE", telTech.getIDI());		
		}

		String cugInd;
		if (pBasicServiceGroup.isAssignableToCUGI())
		{
			cugInd = "Y";
		}
		else
		{
			cugInd = "N";
		}

		currentBSG.setValue("CUG_IND", cugInd);		
	
		return currentBSG;
	}
	
		
	/**
	 * Read allowed rateplans and services
	 */
	public void readAllowedServices(
		SVLObject p_input,
		SVLObject p_output )
		throws ComponentException {

		// Lists the simple products and services of a rate plan version that are allowed for the
		// given technology flavour, network, business category, contract type, BOP package and
		// contracting mode. The plan must be assigned to the user's business unit. If it is not
		// valid for the criteria, the output gets no RPCODE and no LIST_SP_CODE.
		BOPPackage bopPkg = null;
		BOPPackageVersion bopPkgVersion = null;

		if (p_input.isAttributeSet("BOP_PKG_ID")) {
		    long bopPkgId = p_input.getLongValue("BOP_PKG_ID");			
		    bopPkg = getAbstractDomainObjectIByID(
								 BOPPackage.class,
								 bopPkgId,
								 "CMS.RC2018"
								 );
			// Only the package's current version takes part in the BOP check below.
			bopPkgVersion = bopPkg.getCurrentVersion();
		}

		long vSP_CODE = Long.MIN_VALUE;

		long vTechnologyFlavourCode = Long.MIN_VALUE;
		long vNetworkCode = Long.MIN_VALUE;
		int vActionID = Integer.MIN_VALUE;
		String vContractType = "X";
		boolean contracting = false;

		// set mandatory parameter
		long vRP_CODE =  getMandatoryLongValue(CDF_RPCODE, p_input);	
		long vRP_VSCODE = getLongValue("RP_VSCODE", p_input);
		
		
		CompositeProductI compositeProduct = getCompositeProduct(vRP_CODE,vRP_VSCODE);	
		CompositeProductTemplate compProductTemp = (CompositeProductTemplate) compositeProduct.getCompositeProductTemplateI();
		
		if(!compProductTemp.isAssignedToBusinessUnit()) {
			throw new ComponentException(
					"CMS.CommonDomain.WrongAccess",
					new Object[] { "CompositeProduct", "tmcode", Long.valueOf(vRP_CODE), Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit())});						
		}

		// CONTRACT_TYPE_ID and PRG_CODE are read without an isAttributeSet check; the isNull tests
		// further down decide whether they filter.
		long vContractTypeId =  getLongValue("CONTRACT_TYPE_ID", p_input);

		if (p_input.isAttributeSet("SPCODE")) {
			vSP_CODE = getLongValue("SPCODE", p_input);
		}

		if (p_input.isAttributeSet("SUBM_ID")) {
			vTechnologyFlavourCode = getLongValue("SUBM_ID", p_input);
		}

		if (p_input.isAttributeSet("PLCODE")) {
			vNetworkCode = getLongValue("PLCODE", p_input);
		}

		String vBusinessCode = getStringValue("PRG_CODE", p_input);
		
		
		
		if (p_input.isAttributeSet(CDF_ACTION_ID)){
			vActionID = getIntValue(CDF_ACTION_ID, p_input);
		}
		 if (p_input.isAttributeSet("CONTRACT_TYPE")) {
			vContractType = String.valueOf(getCharValue(	"CONTRACT_TYPE",	p_input));
		}
                
                if (p_input.isAttributeSet("CONTRACTING")) {
			contracting = getBooleanValue("CONTRACTING",  p_input);
		}

		ContractType lContractType = null;
		if (!NullConversion.isNull(vContractTypeId)) {
			lContractType =	getAbstractDomainObjectIByID(
				ContractType.class,
				vContractTypeId,
				RC_CONTRACT_TYPE_NOTFOUND);
		}

		// Collects the technology flavour, network and business category objects that were given;
		// the same list serves the rate plan check (isValidForI) and the check of each service
		// template.
		ArrayList<AbstractDomainObjectI> vCriteria = new ArrayList<AbstractDomainObjectI>(3);

		TechnologyFlavourI vTechFlavour = null;
		if (!NullConversion.isNull(vTechnologyFlavourCode)) {

			vTechFlavour =
				getAbstractDomainObjectIByID(
					TechnologyFlavour.class,
					vTechnologyFlavourCode,
					RC_TECHNOLOGYFLAVOUR_NOT_FOUND);

			vCriteria.add(vTechFlavour);
		}

		NetworkI vNetwork = null;
		if (!NullConversion.isNull(vNetworkCode)) {

			vNetwork = getAbstractDomainObjectIByID(Network.class,vNetworkCode,RC_NETWORK_NOT_FOUND);

			vCriteria.add(vNetwork);
		}

		CustomerGroup vBusinessCategory = null;
		if (!NullConversion.isNull(
			vBusinessCode)) {

			vBusinessCategory =
				getAbstractDomainObjectI(
					CustomerGroup.class,
					new Serializable[] {vBusinessCode},
					RC_BUSINESSCATEGORY_NOT_FOUND);

			vCriteria.add(vBusinessCategory);
		}

		ProductAdministratorI vProductAdministrator =AdministratorFactory.getInstance().getProductAdministrator();

		if (compositeProduct.isValidForI(vCriteria)) {
			p_output.setValue(CDF_RPCODE, compositeProduct.getIDI());
			p_output.setValue("RPCODE_PUB", compositeProduct.getShortNameI());
			p_output.setValue("RP_VSCODE", compositeProduct.getVersionCodeI());

		//get ContractContent (list of simple products)

			Iterator<SimpleProductI> vIterSP;
			// With SPCODE only that simple product is examined, read through getSimpleProduct with
			// the same version; otherwise all simple products of the resolved version are.
			if (!NullConversion.isNull(vSP_CODE)) {
	
				
				// get simple product from CompositeProduct
				SimpleProductI vSimp =
					getSimpleProduct(vRP_CODE, vRP_VSCODE, vSP_CODE);
	
				List<SimpleProductI> vResultList = new ArrayList<SimpleProductI>( 1 );
				vResultList.add( vSimp );
				vIterSP = vResultList.iterator();	
			}
			else {
	
				// get simple product(s) from CompositeProduct
				List<SimpleProductI> listSimpleProducts = getSimpleProducts(compositeProduct);
				vIterSP = listSimpleProducts.iterator();	
	
			}
			
			// create RETURN-SP for simplecontract
			SVLObjectList vSVLListSimpleProducts = xfactory.createSVLObjectList();
			p_output.setValue("LIST_SP_CODE", vSVLListSimpleProducts);
			
			// create RETURN-PRODUCT-ELEMENT for simplecontract
			SVLObjectList vSVLListProductElements = null;
	
			while (vIterSP.hasNext()){
				
				// The simple product entry is created lazily on its first allowed service, so
				// simple products without allowed services do not appear in LIST_SP_CODE.
				SVLObject vSVLSimpleProduct = null;
				// traverse to list of services
				SimpleProductI simpleProduct = vIterSP.next();
				Vector<ProductElementI> vProductElements = simpleProduct.getProductElementsI();		
	
				Iterator<ProductElementI> vIter = vProductElements.iterator();
				
				while (vIter.hasNext()){
				
					ProductElementI vProductElement = vIter.next();
			
					// check each service description
					ProductElementTemplateI vTemplate =	vProductElement.getProductElementTemplateI();
					
					
					boolean fetchIsOk = false;
										
					fetchIsOk = vProductAdministrator.isValidServiceTemplate(vTemplate,vTechFlavour,vNetwork,vCriteria);															
	    		
					if (fetchIsOk) //this ProductElementTemplate must be included in the result
					{
						NetworkServiceI vNetworkService = null;
						// CONTRACT_TYPE V keeps only network services allowed in VPN administrator
						// contracts and A only those allowed for A+L contracts; for both,
						// templates that are not network services are dropped. The default X
						// applies no such filter.
						if (vTemplate instanceof NetworkServiceI) {
							vNetworkService = (NetworkServiceI)vTemplate;

							if ("V".equalsIgnoreCase(vContractType)
								&& !vNetworkService
									.isAllowedInVPNAdministratorContractI()) {
								continue;
							} else if ("A".equalsIgnoreCase(vContractType)) {
								if (vNetworkService != null
									&& !vNetworkService.isAllowedForALContractI()) {
									continue;
								}
							}
						} else {
							//A+L or VPN contract

							// if this is a A+L contract, skip services other than NetworkServiceI
							if ("A".equalsIgnoreCase(vContractType)) {
								continue;
							} else if ("V".equalsIgnoreCase(vContractType)) {
								//if this is a VPN contract, skip services other than NetworkServiceI
								continue;
							}
						}

						// With a contract type, agreement types other than content provider need
						// the Product Section and drop POFU and POFUL free-unit services. For
						// other types, BP-subtype services are dropped unless the type is content
						// provider, and CUG services unless the type is a customer contract or
						// customer contract template.
						if (lContractType != null
							&& lContractType.isContractAgreementType()
							&& !lContractType.isContentProviderType()) { 
							// contract agreement type contract
							if (!lContractType.isSectionUsed(
								"Product Section")) {
								continue;
							}
							if ( vNetworkService != null && ((vNetworkService.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFU) || (vNetworkService.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFUL)) ) {
								continue;
							}
						} else if (
							lContractType != null
								&& ((vNetworkService != null
									&& (vNetworkService.getSubtypeI() == NetworkServiceI.BP_SERVICE_SUBTYPE)
									&& !lContractType.isContentProviderType())
									||														
									(!lContractType.isCustomerContractType()
										&& !lContractType.isCustomerContractTemplateType()
										&& vNetworkService != null
										&& vNetworkService.isCUGServiceI()))) { 
									continue;
		
						}
										

						// skip services rejected by the BOP package
						if (bopPkgVersion != null) {
							// A non-zero result from the BOP version rejects the element; the
							// casts require the concrete product classes.
							if (bopPkgVersion.checkService
								((CompositeProduct) compositeProduct,
								 (SimpleProduct) simpleProduct,
								 (ProductElement) vProductElement)!=0) { 
								continue;
							}	
						}
						
						// while contracting skip mandatory and non-assignable services
						if (contracting){
							// While contracting, mandatory and non-assignable elements are left
							// out.
							if (vProductElement.isMandatoryI() || !vProductElement.getProductElementTemplateI().isAssignableToContractI()){
								continue;
							}
						}

						
						if (vSVLSimpleProduct == null) {
							//create Entries  SimpleProduct, SimpleProductData
							vSVLSimpleProduct = xfactory.createSVLObject();
							vSVLListSimpleProducts.add(vSVLSimpleProduct);
	
							vSVLSimpleProduct.setValue(
								"SPCODE",
								simpleProduct.getIDI());
							vSVLSimpleProduct.setValue(
								"SPCODE_PUB",
								simpleProduct.getShortNameI());
								vSVLListProductElements = xfactory.createSVLObjectList();
								vSVLSimpleProduct.setValue(
									"LIST_SN_CODE",
									vSVLListProductElements);
	
						}
						
						addServiceToList(vActionID, vProductElement, vSVLListProductElements);
						
					}					
				}
			}
		}		
			return;
	}

		
	/**
	 * Reads the limit from the registry once and caches it in the static field. A RuntimeException
	 * during the read yields 0, which lets wildcards appear at any position. Later calls return
	 * the cached value.
	 */
	public static int getWildcardLimit() {
		if (NullConversion.isNull(_wildcardLimit)) {
			try {
				_wildcardLimit = Registry.getInstance().getEntry("/CMS Settings/Product Settings/BasicServiceGroups Search/wildcardLimit").intValue();
			} catch (RuntimeException e) {
				_wildcardLimit = 0;
			} 
		} 
		return _wildcardLimit;
	}
	
	
	/**
	 * Adds SNCODE, SNCODE_PUB and SERVICE_PARAMERTER_IND for one element. The indicator is true
	 * when the element has parameters and either no ACTION_ID was given (Integer.MIN_VALUE) or the
	 * mapped predefined action has at least one parameter. Example: action 4 maps to
	 * ServiceActivation; if that action has no parameters the indicator is false.
	 */
	public void addServiceToList(int vActionID, ProductElementI pProductElement, SVLObjectList pSVLListProductElements)
			throws ComponentException {

			//create entry for the product element
			SVLObject vSVLProductElement = xfactory.createSVLObject();
			pSVLListProductElements.add(vSVLProductElement);

			vSVLProductElement.setValue(
				"SNCODE",
				pProductElement.getIDI());

			vSVLProductElement.setValue(
				"SNCODE_PUB",
				pProductElement.getShortNameI());

			boolean parameterInd = false;
			if(pProductElement.hasParametersI()){
				if(vActionID != Integer.MIN_VALUE){
					PreDefinedActionI preDefinedAction = getPredefinedAction(vActionID);
					Vector<ParameterI> actionListI = pProductElement.getParametersForActionI(preDefinedAction);
					if (!actionListI.isEmpty()){
						parameterInd = true;
					}
				}else{
					parameterInd = true;
				}
			}
			vSVLProductElement.setValue(
				"SERVICE_PARAMERTER_IND",
				parameterInd);
	}

	/**
	 * Maps the power-of-two action IDs 1, 2, 4, 8, 16 and 32 to predefined actions; any other
	 * value, including combinations such as 3, gives NotPreDefinedAction.
	 */
	public PreDefinedActionI getPredefinedAction(int pActionId) {
		
		PreDefinedActionI predefinedAction;
		switch (pActionId){
			case 1:
				predefinedAction = PreDefinedActionI.ServiceRegistration;
				break;
			case 2:
				predefinedAction = PreDefinedActionI.ServiceErasure;
				break;
			case 4:
				predefinedAction = PreDefinedActionI.ServiceActivation;
				break;
			case 8:
				predefinedAction = PreDefinedActionI.ServiceDeactivation;
				break;
			case 16:
				predefinedAction = PreDefinedActionI.ServiceInterrogation;
				break;
			case 32:
				predefinedAction = PreDefinedActionI.ServiceChange;
				break;
			default: 
				predefinedAction = PreDefinedActionI.NotPreDefinedAction;
		}
		return predefinedAction;
	}

}
