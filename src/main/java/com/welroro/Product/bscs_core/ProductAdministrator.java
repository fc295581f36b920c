package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Pricing.bscs_core.ChargeType;
import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.ThresholdActionI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * Transient singleton for product lookups. It caches the global rateplans and chargeable events
 * found so far, for the life of the instance.
 */
public class ProductAdministrator extends AbstractDomainObject implements ProductAdministratorI, Singleton, 
																			TransientObject{
	
	public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro"+
	"/Product/bscs_core/ProductAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/* keep track whether there is a global product. */
	protected Boolean _hasGlobal;
	
	/* global product */
	public CompositeProductI _global;

	/* keep track whether there is a global I/O product. */
	protected Boolean _hasGlobalIO;

	/* global I/O product */
	public CompositeProductI _globalIO;

	// cache of the chargeable events already looked up by name
	protected Map<String,ChargeableEventI> _chargeableEvents = Collections.synchronizedMap(new HashMap<String,ChargeableEventI>());
	protected static ProductAdministrator  _instance;
	/* returns the unique instance of the ProductAdministrator */
	private static ProductAdministrator getInstance() {
		// The unlocked check avoids taking the lock on every call once the instance exists.
		// Creation itself goes through the synchronized newInstance.
		if (_instance == null) {
			// First time? Create the singleton
			_instance = newInstance();
		}
		return _instance;
	}
	
	/**
	 * The null check is repeated under the class lock, so a caller that passed the unlocked check
	 * in getInstance reuses an instance created meanwhile. The factory may return null, and then
	 * the protected constructor is used directly.
	 */
	private static synchronized ProductAdministrator newInstance() throws ComponentException {
		if (_instance == null) {
			_instance = (ProductAdministrator) AbstractFactory.createSingleton(ProductAdministrator.class.getName(),
							ProductAdministrator.class);
			if (_instance == null) {
				_instance = new ProductAdministrator();
			}
		}
		return _instance;
	}

	/**
	 * Constructs a new ProductAdministrator instance. This constructor has to be
	 * protected, because the creation of such instances is restricted.
	 */
	protected ProductAdministrator() {
		// make sure the network service administrator is created as well
		NetworkServiceAdministrator.getInstance();
		
	}
	
	/**
	 * Filters the rateplans a contract may change to according to the mapping
	 * of services.
	 * @param pContract    this is the Contract via which the rateplan change is
	 *                     taking place
	 * @param pComposites  this is original rateplan list
	 * @param pMappedServises mapping services during rateplan Change
	 * 
	 * @return the list of rateplan that can be changed.
	 */
	protected List<CompositeProductI> getRateplansForRPChange(ContractI pContract, List<CompositeProductI> pComposites,List<ProductElementTemplateI> pMappedServises)
			throws ValidationException, ComponentException {
		// The mapped services are used only for charging-system contract types. For every other
		// contract the services of the contract's own rateplan replace them.
		List<ProductElementTemplateI> services = pMappedServises;
		if(!((Contract) pContract).getContractType().isCSContractType()){
			  services = collectServicesForRateplanChange(pContract);
			 }
		List<CompositeProductI> validRateplans;
		Iterator<CompositeProductI> lIter;
		// With no services to check, the input list is returned unchanged, as the same object and
		// without the type comparison.
		if (services.isEmpty()) {
			validRateplans = pComposites;
		} else {
			lIter = pComposites.iterator();
			validRateplans = new ArrayList<CompositeProductI>(pComposites.size());
			CompositeProductI contractProduct = pContract.getContractedCompositeProductI().getCompositeProductI();
			while (lIter.hasNext()) {
				CompositeProduct locCurrCompProd = (CompositeProduct) lIter.next();
				/**
				 * the new rateplan must offer the services and be of the same
				 * type as the contract's rateplan.
				 */
				if (locCurrCompProd.hasProductElementTemplates(services)) {
					if (compareRateplansByType(contractProduct, locCurrCompProd)) {
						validRateplans.add(locCurrCompProd);
					}
				}
			}
		}
		return validRateplans;
	}
	
	/**
	 * @param pContract   this is the Contract via which the rateplan change is
	 *                    taking place
	 * @return the list of service templates of the contract's rateplan, except
	 *         terminated services.
	 */
	protected List<ProductElementTemplateI> collectServicesForRateplanChange(ContractI pContract)
			throws ComponentException, ValidationException {
		Vector<ContractedProductElementI> allServices = pContract.getContractedCompositeProductI().getContractedProductElementsI();
		List<ProductElementTemplateI> services = new ArrayList<ProductElementTemplateI>(allServices.size());
		ContractedProductElementI contrPE;
		Iterator<ContractedProductElementI> lIter = allServices.iterator();
		/**
		 * we need only the services of the contract's rateplan, except
		 * terminated services (state 4).
		 */
		while (lIter.hasNext()) {
			contrPE = lIter.next();
			// Services are collected once per contracted element, so a template used by several
			// elements appears several times.
			if (contrPE.getStateI() != ContractedProductElementI.Deactive) {
				services.add(contrPE.getProductElementI().getProductElementTemplateI());
			}
		}
		return services;
	}

	/**
	 * @param pCompositeProduct this is rateplan a subscriber is allowed to move to.
	 * @param pComposites this is original rateplan list
	 * @return the list of rateplan that can be changed according to
	 *         restriction of non-BSCS packages
	 */
	protected List<CompositeProductI> getRestrictedRateplans(CompositeProduct pCompositeProduct,List<CompositeProductI> pComposites)

	{
		List<CompositeProductI> validRateplans;
		if(pCompositeProduct != null) {	
			CompositeProduct locCurrCompProd;
			validRateplans = new ArrayList<CompositeProductI>(1);
			Vector<ProductElement> services;
			services = pCompositeProduct.getProductElements();
			Iterator<CompositeProductI> i = pComposites.iterator();
			while (i.hasNext()) {
				 locCurrCompProd = (CompositeProduct) i.next	();
				 if ((pCompositeProduct.getIDI() == locCurrCompProd.getIDI())
						&& ((pCompositeProduct.getVersionCodeI() == locCurrCompProd.getVersionCodeI()) 
								|| locCurrCompProd.hasProductElements(services))
					&& compareRateplansByType(pCompositeProduct, locCurrCompProd)) {
						validRateplans.add(locCurrCompProd);
						break;
					}				
			}	
		}else{
			validRateplans = pComposites;
		}
		return validRateplans;
	}

	/**
	 * @param pCriteria        search criteria
	 * @return the set of valid, active composite products valid with respect to the
	 *         given search criteria. Note: If the list of criteria is empty, all
	 *         current released composite products are returned.
	 */
	@Override 
	public List<CompositeProductI> findCompositeProductsByCriteriaI(
			List<AbstractDomainObjectI> pCriteria) throws ComponentException, ValidationException {
		List<CompositeProductI> composites = getCompositeProductsByPropertiesI();
		return getCompositeProductsValidForI(pCriteria, composites);
	}

	/**
	 * @param pCriteria         search criteria
	 * @param podtValidDate     valid date used to filter out composite
	 *                          product by its availability period
	 * @param pVpnOwnerContract <code>true</code>, if VPN marked rate plans are
	 *                          allowed.
	 * @param pFUserviceRelated FU-Services related filter to
	 *                          prevent OA activation of service for the same contract.
	 * @param pCompositeProduct this is rateplan a subscriber is allowed to move to.
	 * @return the set of valid, active composite products valid with respect to the
	 *         given search criteria. Note: If the list of criteria is empty, all
	 *         current released composite products are returned.
	 */
	@Override 
	public List<CompositeProductI> findCompositeProductsByCriteriaI(
			List<AbstractDomainObjectI> pCriteria, Date podtValidDate,
			boolean pVpnOwnerContract, char pFUserviceRelated, CompositeProduct pCompositeProduct,ContractI pContract) throws ComponentException,
			ValidationException {
		return findCompositeProductsByCriteriaI(pCriteria, podtValidDate, pVpnOwnerContract,
				pFUserviceRelated, pCompositeProduct, pContract,
				null);
	}

	/**
	 * Returns every other current released rateplan offering all service IDs of the given one;
	 * extra services are allowed. With services {1,2}, a rateplan with {1,2,3} is kept and one
	 * with {1,3} is dropped. A rateplan with no services makes every other released rateplan
	 * compatible. The given rateplan's own ID is always excluded.
	 */
	protected List<CompositeProductI> getAllowedRateplans(CompositeProduct pCompositeProduct) {
		List<CompositeProductI> composites = new ArrayList<CompositeProductI>();
		//check ids of all services and compare with the other released rateplans.
		long rateplanId = pCompositeProduct.getIDI();
		Vector<ProductElement> services = pCompositeProduct.getProductElements();
		// The map only removes duplicate service IDs, so each ID is searched once per candidate.
		Map<Long, Long> ids = new HashMap<Long, Long>();
		Iterator<ProductElement> iter = services.iterator();
		while (iter.hasNext()) {
			Long serviceId = iter.next().getIDI();
			ids.put(serviceId, serviceId);
		}
		Long[] serviceIds = new Long[ids.size()];
		Set<Long> keys = ids.keySet();
		keys.toArray(serviceIds);
		List<CompositeProductI> releasedRateplans = getCurrentReleasedCompositeProductsI();
		Iterator<CompositeProductI> iterCP = releasedRateplans.iterator();
		boolean rateplanIsCompatible;
		
		while (iterCP.hasNext()) {
			CompositeProduct rateplan = (CompositeProduct) iterCP.next();
			if (rateplan.getIDI() == rateplanId) {
				continue;
			}
			rateplanIsCompatible = true;
			Vector<ProductElement> services2 = rateplan.getProductElements();
			for (int i = 0; i < serviceIds.length; i++) {
				long serviceId = serviceIds[i];
				boolean serviceFound = false;
				iter = services2.iterator();
				while (iter.hasNext()) {
					if (iter.next().getIDI() == serviceId) {
						serviceFound = true;
						break;
					}
				}
				if (!serviceFound) {
					rateplanIsCompatible = false;
					break;
				}
			}
			if (rateplanIsCompatible)
				composites.add(rateplan);
		}
		return composites;
	}

	/**
	 * @param pMappedServises mapping services during rateplan Change
	 * @return the set of valid, active composite products valid with respect to the
	 *         given search criteria.
	 */
	@Override 
	public List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> pCriteria,
			Date podtValidDate, boolean pVpnOwnerContract, char pFUserviceRelated, CompositeProduct pCompositeProduct,
			ContractI pContract, List<ProductElementTemplateI> pMappedServises) throws ComponentException,
			ValidationException {
		return findCompositeProductsByCriteriaI(pCriteria, podtValidDate, pVpnOwnerContract, pFUserviceRelated,
				pCompositeProduct, pContract, pMappedServises, false, false);
	}

	/**
	 * @param podtValidDate       valid date used to filter out composite
	 *                            product by its availability period
	 * @param pVpnOwnerContract   <code>true</code>, if VPN marked rate plans are
	 *                            allowed.
	 * @param pFUserviceRelated   FU-Services related filter to
	 *                            prevent OA activation of service for the same
	 *                            contract.
	 * @param pCompositeProduct   this is rateplan a subscriber is allowed to move
	 *                            to.
	 * @param pCugOwnerContract   this is not null if dealing with CUG owner
	 *                            contract
	 * @param pIsBusinessPartner  this is flag of BP
	 * @param pMappedServises mapping services during rateplan Change
	 * 
	 * @return: the set of valid, active composite products valid with respect to
	 *          the given search criteria. Note: If the list of criteria is empty,
	 *          all current released composite products are returned.
	 */
	@Override 
	public List<CompositeProductI> findCompositeProductsByCriteriaI(List<AbstractDomainObjectI> pCriteria,
			Date podtValidDate, boolean pVpnOwnerContract, char pFUserviceRelated, CompositeProduct pCompositeProduct,
			ContractI pContract, List<ProductElementTemplateI> pMappedServises, boolean pCugOwnerContract,
			boolean pIsBusinessPartner) throws ComponentException, ValidationException {
		// 1. collect all composite products filtered by criteria
		List<CompositeProductI> composites = null;
		// A given rateplan is only a starting point if it is the current released version of its
		// handle. Any older or unreleased version yields an empty result. Candidates are then the
		// other released rateplans that offer all of its services.
		if (pCompositeProduct != null ) {
			if (!pCompositeProduct.equals(pCompositeProduct.getCompositeProductHandleI()
					.getCurrentReleasedI())) {
				return new ArrayList<CompositeProductI>(0);
			}
			composites = getAllowedRateplans(pCompositeProduct);
			if (composites.isEmpty()) {
				return new ArrayList<CompositeProductI>(0);
			}
		} else {
			composites = getCompositeProductsByPropertiesI();
		}
		// Criteria are applied before the date, type, VPN and free-unit filters below. An empty
		// criteria list keeps all candidates.
		composites = getCompositeProductsValidForI(pCriteria, composites);
		// 2. filter out composite products with unexceeded availability period
		int loiValidDate;
		// Both the given date and the server date become CAAS int dates, so they can be compared
		// directly with the availability bounds.
		if (!NullConversion.isNull(podtValidDate)) {
			loiValidDate = CAASDateConverter.toCAASDate(podtValidDate);
		} else {
			loiValidDate = ServerTime.getCurrentDateAsInt();
		}
		CompositeProductI locCurrCompProdI;
		CompositeProduct locCurrCompProd;
		CompositeProductAvailabilityPeriodI locAvailPeriodI;
		CompositeProductAvailabilityPeriod locAvailPeriod;
		ArrayList<CompositeProductI> lacValidCPs = new ArrayList<CompositeProductI>( // 
				composites.size());
		Iterator<CompositeProductI> i1 = composites.iterator();
		while (i1.hasNext()) {
			locCurrCompProdI = i1.next();
			// 2.1 get rate plan's template
			CompositeProductTemplateI locCompProdTemplate = //
			locCurrCompProdI.getCompositeProductTemplateI();
			// 2.2 get availability period
			locAvailPeriodI = locCompProdTemplate.getCurrentAvailabilityPeriodI();
			// A template with no current availability period counts as always available and is
			// never filtered out here.
			if (null == locAvailPeriodI) {
				// add if not set
				lacValidCPs.add(locCurrCompProdI);
				continue;
			}
			// 2.3 check the right one
			locAvailPeriod = (CompositeProductAvailabilityPeriod) locAvailPeriodI;
			// Both bounds are inclusive. With from 100 and to 200, the values 100 and 200 pass and
			// 201 does not. Without an end bound only the start is checked.
			if (NullConversion.isNull(locAvailPeriod.getAvailableToI())) {
				if (locAvailPeriod.getAvailableFromI() <= loiValidDate) {
					// add if right date
					lacValidCPs.add(locCurrCompProdI);
				}
			} else {
				if ((locAvailPeriod.getAvailableFromI() <= loiValidDate) && (loiValidDate <= locAvailPeriod
						.getAvailableToI())) {
					// add if right date
					lacValidCPs.add(locCurrCompProdI);
				}
			}
		}

		// keep only BSCS rateplans and rateplans with prepaid profiles
		composites = lacValidCPs;
		List<CompositeProductI> bscsOrPP = new ArrayList<CompositeProductI>();
		i1 = composites.iterator();
		while (i1.hasNext()) {
			locCurrCompProdI = i1.next();
			locCurrCompProd = (CompositeProduct) locCurrCompProdI;
			// Charging-system rateplans survive this step only if they carry at least one prepaid
			// profile. BSCS rateplans always pass.
			if (locCurrCompProd.isBSCSTypeI() || !locCurrCompProd.getPrepaidProfiles().isEmpty()) {
				bscsOrPP.add(locCurrCompProdI);
			}
		}
		composites = bscsOrPP;
		// filter out also not VPN owned composite products
		if (pVpnOwnerContract) {
			List<CompositeProductI> vpnValidCPs = new ArrayList<CompositeProductI>();
			Iterator<CompositeProductI> i2 = composites.iterator();
			while (i2.hasNext()) {
				locCurrCompProdI = i2.next();
				locCurrCompProd = (CompositeProduct) locCurrCompProdI;
				if (locCurrCompProd.isVpnOwnerProduct()) {
					vpnValidCPs.add(locCurrCompProdI);
				}
			}
			composites = vpnValidCPs;
		}
		// filter out FU composite products without FU Services
		if (!NullConversion.isNull(pFUserviceRelated) && composites.size() > 0) {
			List<CompositeProductI> FUValidCPs = new ArrayList<CompositeProductI>();
			Iterator<CompositeProductI> iterI = composites.iterator();
			while (iterI.hasNext()) {
				CompositeProduct cp = (CompositeProduct) iterI.next();
				Vector<ProductElement> cpeListI = cp.getProductElements();
				Iterator<ProductElement> iter2I = cpeListI.iterator();
				while (iter2I.hasNext()) {
					ProductElementI peI = iter2I.next();
					ProductElementTemplateI lPetI = peI.getProductElementTemplateI();
					if (lPetI instanceof NetworkServiceI) {
						NetworkServiceI networkServiceI = (NetworkServiceI) lPetI;
						// A NUL character selects any free-unit-type network service. Any other
						// character must equal the service subtype and also pass the market and
						// sub-market check that follows.
						if (pFUserviceRelated == '\0') {
							if (networkServiceI.isFreeUnitTypeI()) {
								// A rateplan can hold several qualifying services, so the contains
								// check keeps each rateplan in the result only once.
								if (!FUValidCPs.contains(cp)) {
									FUValidCPs.add(cp);
								}
							}

						} else if (networkServiceI.getSubtypeI() == pFUserviceRelated) {
							// true if no criteria is defined
							Boolean allowedForMarket = true;
							Boolean allowedForSubMarket = true;
							// This loop stops early. It ends at the first sub-market criterion
							// whose flavour is found, or at the first market criterion whose
							// technology differs. A sub-market criterion that is not found clears
							// allowedForSubMarket and moves on to the next criterion. A matching
							// market criterion, or any criterion that is neither kind, is skipped.
							// So criteria after the first decisive one are never examined.
							criteriaLoop: for (AbstractDomainObjectI criteria : pCriteria) {
								// ensure that FU Service offered in proper
								// submarket and market
								if (criteria instanceof TechnologyFlavourI) {
									Long subMarketID = ((TechnologyFlavourI) criteria).getIDI();
									Iterator iterator = networkServiceI.getTelecomTechnologyI().getTechnologyFlavoursI()
											.iterator();
									TechnologyFlavourI flavour;
									do {
										if (!iterator.hasNext()) {
											allowedForSubMarket = false;
											continue criteriaLoop;
										}
										flavour = (TechnologyFlavourI) iterator.next();
									} while (flavour.getIDI() != subMarketID.longValue());
								} else {
									if (!(criteria instanceof NetworkI)) {
										continue;
									}
									Long marketID = ((NetworkI) criteria).getTelecomTechnologyI().getIDI();
									if (networkServiceI.getTelecomTechnologyI().getIDI() == marketID.longValue())
										continue;
									allowedForMarket = false;
								}
								break;
							}

							if (false != allowedForMarket && false != allowedForSubMarket) {
								if (!FUValidCPs.contains(cp)) {
									FUValidCPs.add(cp);
								}
							}
						}
					}
				}
			}
			composites = FUValidCPs;
		}
		// The contract and the given rateplan decide last whether BSCS or charging-system
		// rateplans remain. This can still empty the list.
		return filterCompositeProducts(composites, pContract, pCompositeProduct, pVpnOwnerContract, pCugOwnerContract,
				pIsBusinessPartner);
	}

	/**
	 * Restricts the list to one rateplan family. Contract type "A" allows only BSCS. A
	 * charging-system contract allows only charging-system rateplans, and nothing at all for VPN
	 * or CUG owners or when the given rateplan is BSCS. Any other contract allows only BSCS, and
	 * nothing when the given rateplan is charging-system. Without a contract, the given rateplan
	 * picks the family. Without either, VPN, CUG or business partner callers get BSCS only. When
	 * no restriction applies, the input list itself is returned rather than a copy.
	 */
	protected List<CompositeProductI> filterCompositeProducts(List<CompositeProductI> pCompositeProductList,
			ContractI pContract, CompositeProductI pCompositeProduct, boolean pVpnOwnerContract,
			boolean pCugOwnerContract, boolean pIsBusinessPartner) {
		List<CompositeProductI> validRateplans;
		boolean onlyBSCSrateplans = false;
		boolean onlyCSrateplans = false;
		validRateplans = new ArrayList<CompositeProductI>();
		// with a contract, the rateplan type is restricted by the contract
		if (pContract != null) {
			if ("A".equals(pContract.getTypeI())) {
				onlyBSCSrateplans = true;
			} else if (((Contract) pContract).isChargingSystemContract()) {
				if (pVpnOwnerContract || pCugOwnerContract
						|| (pCompositeProduct != null && pCompositeProduct.isBSCSTypeI())) {
					return validRateplans;
				}
				onlyCSrateplans = true;
			} else {
				if (pCompositeProduct != null && pCompositeProduct.isChargingSystemTypeI()) {
					return validRateplans;
				}
				onlyBSCSrateplans = true;
			}
			// without a contract, the rateplan type is restricted by the given rateplan
		} else if (pCompositeProduct != null) {
			if (pCompositeProduct.isChargingSystemTypeI()) {
				if (pVpnOwnerContract || pCugOwnerContract) {
					return validRateplans;
				}
				onlyCSrateplans = true;
			} else {
				onlyBSCSrateplans = true;
			}
		} else if (pVpnOwnerContract || pCugOwnerContract || pIsBusinessPartner) {
			onlyBSCSrateplans = true;
		}
		// Filter by the type restriction determined above
		if (onlyBSCSrateplans || onlyCSrateplans) {
			CompositeProduct rateplan;
			for (Iterator<CompositeProductI> iter = pCompositeProductList.iterator(); iter.hasNext();) {
				rateplan = (CompositeProduct) iter.next();
				if ((onlyBSCSrateplans && rateplan.isBSCSTypeI())
						|| (onlyCSrateplans && rateplan.isChargingSystemTypeI())) {
					validRateplans.add(rateplan);
				}
			}
		} else {
			validRateplans = pCompositeProductList;
		}
		return validRateplans;
	}

	/**
	 * @param pCompProduct        composite product
	 * @return the list of all availability periods for the specified composite
	 *         product.
	 */
	@Override 
	public Vector<CompositeProductAvailabilityPeriodI> getAllCompositeProductAvailabilityPeriodsI(
			CompositeProductI pCompProduct) throws ComponentException, ValidationException {
		return pCompProduct.getCompositeProductTemplateI().getAvailabilityPeriodsI();
	}

	/**
	 * @param pProduct            product
	 * @return all the version of a given product.
	 */
	@Override 
	public Vector getAllVersionsForProductI(ProductI pProduct) throws ComponentException, ValidationException {
		// Anything that is not a composite product is treated as a simple product, and the cast
		// fails for any other product kind.
		if (pProduct instanceof CompositeProductI) {
			CompositeProductI composite = (CompositeProductI) pProduct;
			CompositeProductHandleI cPHandle = composite.getCompositeProductHandleI();

			return cPHandle.getAllVersionsI();
		}
		SimpleProductI simple = (SimpleProductI) pProduct;
		SimpleProductHandleI lSpHandle = simple.getSimpleProductHandleI();
		return lSpHandle.getAllVersionsI();
	}

	/**
	 *
	 * @param pTmcode     tmcode
	 * @return the replacement rate plan.
	 */
	protected List<CompositeProductI> getAlternateCompositeProducts(long pTmcode)
        throws ComponentException, ValidationException {

        ExpressionBuilder    builder = new ExpressionBuilder();
        Timestamp    aCurrentTimestamp = ServerTime.getCurrentDate();

        Expression listExpr1 = builder.get("_tmCode").equal(pTmcode);
        // A relationship is current only if its start date is set and not in the future, its end
        // date is absent or later than now, and it is assigned to a contract. The start bounds are
        // inclusive and the end bounds exclusive, so a relationship ending exactly now is
        // excluded.
        Expression listExpr2 = builder.get("_startDate").isNull().not();
        Expression listExpr3 = builder.get("_startDate").lessThanEqual(aCurrentTimestamp);
        // A null campaign start or end leaves that side of the campaign window open.
        Expression listExpr4 = builder.get("_startDateOfCompain").lessThanEqual(aCurrentTimestamp)
                     .or(builder.get("_startDateOfCompain").isNull());
        Expression listExpr5 = builder.get("_endDateOfCompain").greaterThan(aCurrentTimestamp)
        				.or(builder.get("_endDateOfCompain").isNull());
        Expression listExpr6 = builder.get("_endDate").isNull()
                              .or(builder.get("_endDate").greaterThan(aCurrentTimestamp));
        Expression listExpr7 = builder.get("_isAssignedToContract").equal(true);

        Expression listExpr = listExpr1.and(listExpr2).and(listExpr3).and(listExpr4).and(listExpr5).and(listExpr6).and(listExpr7);

        Vector<AlternateCompositeProductRelationship> alternateCompositeProductList =
			AbstractFactory.readQueryObjects(
			AlternateCompositeProductRelationship.class, listExpr);

		ArrayList<CompositeProductI> compositeProductList = new ArrayList<CompositeProductI>();

		for (Iterator<AlternateCompositeProductRelationship> iterator = alternateCompositeProductList.iterator();
																		iterator.hasNext();) {
			AlternateCompositeProductRelationshipI acpr = iterator.next();
			compositeProductList.add(acpr.getAlternateCompositeProductI());
		}
		return compositeProductList;
	}

	/**
	 * @param pCompositeProduct            master rateplan
	 * @return the replacement rate plans for the given rate plan.
	 */
	@Override 
	public List<CompositeProductI> getAlternateCompositeProductsI
								(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
		long pTmCode = pCompositeProduct.getIDI();
		return getAlternateCompositeProducts(pTmCode);
	}

	/**
	 * @param pProduct          problem product
	 * @return the list of assignable pricing schemes valid for the specified
	 *         product.
	 */
	@Override 
	public List<PricingSchemeI> getAssignablePricingSchemesI(ProductI pProduct) {
		// The result holds at most one scheme, the product's own, and is empty when the product
		// has none.
		PricingSchemeI ps = pProduct.getPricingSchemeI();
		ArrayList<PricingSchemeI> psList;
		if (ps != null) {
			psList = new ArrayList<PricingSchemeI>(1);
			psList.add(ps);
		} else {
			psList = new ArrayList<PricingSchemeI>(0);
		}
		return psList;
	}
	

	/**
	 * @param pChargeableEventName Name of chargeable event
	 * @return the specified Chargeable event
	 */
	protected ChargeableEventI getChargeableEventByDes(String pChargeableEventName)
		throws ComponentException, ValidationException {
		ChargeableEventI event = null;

		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_description").equal(pChargeableEventName);
		Vector<ChargeableEvent> eventListI =
			AbstractFactory.readQueryObjects(ChargeableEvent.class, expression);
		// Several events may share a description. The first one returned by the query is used, and
		// null is returned when none match.
		if (!eventListI.isEmpty()) {
			Iterator<ChargeableEvent> iterI = eventListI.iterator();
			if (iterI.hasNext()) {
				event = iterI.next();
			}
		}
		return event;
	}

	/**
	 * @param pEventId ID of chargeable event
	 * @return the specified Chargeable event
	 */
	protected ChargeableEventI getChargeableEventById(long pEventId)
		throws ComponentException, ValidationException {
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_id").equal(pEventId);

		return (ChargeableEventI) AbstractFactory.readQueryObject(ChargeableEvent.class, expression);
	}
	/**
	 * @param pChargeableEventName Name of chargeable event
	 * @return the specified Chargeable event
	 */
	@Override 
	public ChargeableEventI getChargeableEventByNameI(String pChargeableEventName)
		throws ComponentException, ValidationException {

		// look up the cached event first
		ChargeableEventI event = _chargeableEvents.get(pChargeableEventName);
		if (event != null)
			return event;
		
		/*
		 *  get the chargeable event using the id stores in the
		 *  the registry else use the description
		 */
		if (    "Temporary deactivation of a contract".equals(pChargeableEventName)
			 || "Reactivation of a contract".equals(pChargeableEventName)
			 || "Replacement of a directory number".equals(pChargeableEventName)
			 || "Replacement of a resource".equals(pChargeableEventName)
			 || "Micro cells maintenance".equals(pChargeableEventName)
			 || "IMC element insertion".equals(pChargeableEventName)
			 || "IMC element deletion".equals(pChargeableEventName)
			 || "IMC element change".equals(pChargeableEventName)
			 || "IMC scale factor change".equals(pChargeableEventName)
			 || "Itemized bill".equals(pChargeableEventName)
			 || "Itemized bill charge per line".equals(pChargeableEventName)
			 || "Invocation of alternate rateplan".equals(pChargeableEventName)
			 || "Usage of alternate rateplan".equals(pChargeableEventName)
			 || "Operator-assisted service activation".equals(pChargeableEventName)
			 || "Operator-assisted switch interrogation".equals(pChargeableEventName)
			 || "Operator-assisted service deactivation".equals(pChargeableEventName)
			 || "Change of free unit package".equals(pChargeableEventName)
			 || "Deactivation of free unit package".equals(pChargeableEventName)
			 || "Replacement of a Private Directory Number".equals(pChargeableEventName)
			 || "Directory number porting in charge".equals(pChargeableEventName)
			 || "Directory number porting out charge".equals(pChargeableEventName)){
			
			// Predefined event names are resolved through an ID stored under this registry path
			// rather than by description. A missing entry returns null and nothing is cached, so
			// the registry is read again on the next call.
			String path = "/CMS Settings/PredefinedChargeableEventName/"+
			pChargeableEventName;
			
			RegistryEntry myEntry = Registry.getInstance().getEntry(path);
			
			if (myEntry == null) {
        			    return null;
        		}
        		// get from registry the event id and
        		// retrieve the chargeable event
        		int eventId = myEntry.intValue();
        		
        		event = getChargeableEventById(eventId);
        } else {
        		
        		event = getChargeableEventByDes(pChargeableEventName);
        }
		
		// add the event into the cached set of events 
		if (event != null)
			_chargeableEvents.put(pChargeableEventName,event);

		return event;
	}

	/**
	 * @param pPreDefCharge        Pre Defined Charge type
	 * @return the Charge type object from the input pre defined charge type
	 */
	@Override 
	public ChargeTypeI getChargeTypeForI(PreDefinedChargeTypeI pPreDefCharge)
		throws ComponentException, ValidationException {

		// Reads all charge types and scans them in order. The first one whose predefined type
		// equals the argument is returned, or null if none matches.
		Vector<ChargeType> chargeTypes = AbstractFactory.readAllObjects(ChargeType.class);
		int lSize = chargeTypes.size();
		ChargeTypeI current;
		for (int i = 0; i < lSize; i++) {
			current = chargeTypes.get(i);
			if (current.getPreDefinedChargeTypeI().equals(pPreDefCharge)) {
				return current;
			}
		}
		return null;
	}
	
	/**
	 * @return all current released composite products.
	 */
	@Override 
	public List<CompositeProductI> getCompositeProductsByPropertiesI()
		throws ComponentException, ValidationException {
	    
		return getCurrentReleasedCompositeProductsI();
	}

	/**
	 * @param pValidFrom 
	 * @return All valid composite products valid
	 *          for the given date as int (yyyymmdd).
	 */
	@Override 
	public List<CompositeProductI> getCompositeProductsValidForDateI(int pValidFrom)
		throws ComponentException, ValidationException {

			ArrayList<CompositeProductI> compositeList = new ArrayList<CompositeProductI>();
	
			Vector<CompositeProductHandle> handles =
				AbstractFactory.readAllObjects(CompositeProductHandle.class);
			CompositeProductHandleI current;
			AbstractDomainObjectI ado;
	
			for (Iterator<CompositeProductHandle> i = handles.iterator(); i.hasNext();) {
				current = i.next();
				// Each handle contributes at most its version released for the given date, and
				// nothing when there is none.
				ado = current.getReleasedByDateI(pValidFrom);
				if (ado != null) {
					compositeList.add((CompositeProductI) ado);
				}
			}
			return compositeList;
	}

	@Override 
	public List<CompositeProductI> getCompositeProductsValidForI(
			List<AbstractDomainObjectI> pCriteria, List<CompositeProductI> pComposites)
			throws ComponentException, ValidationException {

			// An empty criteria list returns the input list itself rather than a copy, so callers
			// that change the result change the input.
			if (pCriteria.isEmpty()) {
				return pComposites;
			}

			List<CompositeProductI> validCPs = new ArrayList<CompositeProductI>();

		// evaluate the selected entries as a set of criteria
			CompositeProductI current;

			for (Iterator<CompositeProductI> i = pComposites.iterator(); i.hasNext();) {
				current = i.next();
				if (current.isValidForI(pCriteria)) {
					validCPs.add(current);
				}
			}
			return validCPs;
	}

	@Override 
	public List<AnonymizationPackageI> getCurrentAnonymizationPackagesI()
		throws ComponentException, ValidationException {
		Vector<AnonymizationPackageHandle> handles =
			AbstractFactory.readAllObjects(AnonymizationPackageHandle.class);
		int lSize = handles.size();
		ArrayList<AnonymizationPackageI> packageList = new ArrayList<AnonymizationPackageI>(lSize);
		AnonymizationPackageHandleI current;
		AnonymizationPackageI released;
		for (int i = 0; i < lSize; i++) {
			current = handles.get(i);
			released = current.getCurrentReleasedI();
			if (released != null) {
				packageList.add(released);
			}
		}
		return packageList;
	}

	@Override 
	public CompositeProductAvailabilityPeriodI
		getCurrentCompositeProductAvailabilityPeriodI(
			CompositeProductI pCompProduct)
			throws ComponentException, ValidationException {
		return
			pCompProduct.getCompositeProductTemplateI().getCurrentAvailabilityPeriodI();
	}

	@Override 
	public List<FreeUnitPackageI> getCurrentFreeUnitPackagesI()
		throws ComponentException, ValidationException {
		Vector<FreeUnitPackageHandle> handles =
			AbstractFactory.readAllObjects(FreeUnitPackageHandle.class);
		int lSize = handles.size();
		ArrayList<FreeUnitPackageI> packageList = new ArrayList<FreeUnitPackageI>(lSize);
		FreeUnitPackageHandleI current;
		FreeUnitPackageI released;
		for (int i = 0; i < lSize; i++) {
			current = handles.get(i);
			released = current.getCurrentReleasedI();
			if (released != null) {
				packageList.add(released);
			}
		}
		return packageList;
	}

	/**
	 * This method returns the list of all composite product traits in the scope
	 * of PSI which reflect the current state observed at the time of the call.
	 * As the composite products are part of version handles, the result list
	 * will return the product in it's last released (active) version. If there
	 * is no active version for a handle, the corresponding composite product
	 * will not be part of the result. Hence, there is a one to one relation
	 * between all the version handles of composite product (which have at least
	 * one active version) and the elements in the list.
	 *
	 * @return list of composite products traits
	 */
	@Override 
	public List<CompositeProductI> getCurrentReleasedCompositeProductsI()
	        throws ComponentException, ValidationException {
		// Handles without a current released version are skipped, so the result holds at most one
		// rateplan per handle.
		Vector<CompositeProductHandle> handles =
			AbstractFactory.readAllObjects(CompositeProductHandle.class);
		ArrayList<CompositeProductI> compositeList
				= new ArrayList<CompositeProductI>(handles.size());
		CompositeProductHandleI current;
		CompositeProductI released;
		for (int i = 0; i < handles.size(); i++) {
		    current = handles.get(i);
		    released = current.getCurrentReleasedI();
			current.getIDI();
		    if (released != null) {
				compositeList.add(released);
		    }
		}
		return compositeList;

	}

	@Override 
	public List<ProductElementI> getDependingProductElementsI(
		ProductElementI pRequiredPE, ProductI pProduct)
		throws ComponentException, ValidationException {
		
		/*
		 * OPTIMIZATION: only network services might have dependencies
		 * with other network services 
		 */
		if (!(pRequiredPE.getProductElementTemplateI() instanceof NetworkServiceI)) {
			return new ArrayList<ProductElementI>(0);
		}

		ArrayList<ProductElementI> dependingPEs = new ArrayList<ProductElementI>();
		ProductElementI currentPE;
		NetworkServiceI currentNWS;

		NetworkServiceI requiredNWS = (NetworkServiceI)pRequiredPE.getProductElementTemplateI();

		// iterate all product elements of the products to check if one of
		// them depends on the required service
		for (Iterator<ProductElement> i = ((Product)pProduct).getProductElements().iterator(); 
																			i.hasNext();) {
			currentPE = i.next();
			if (!(currentPE.getProductElementTemplateI() instanceof NetworkServiceI)) {
				continue;
			}
			currentNWS =
				(NetworkServiceI) currentPE.getProductElementTemplateI();

			// check if current service is dependent from the required one 
			if (currentNWS.dependsOnI(requiredNWS)) {
				// store this dependent product element
				dependingPEs.add(currentPE);
			}
		}

		return dependingPEs;
	}

	/**
	 * @return the current released global (i.e. non-individual) composite
	 *         product. Invoke this method with care as it will loop through all
	 *         (current) composite products to check whether one is a global one.
	 */
	@Override 
	public CompositeProductI getGlobalCompositeProductI()
		throws ComponentException, ValidationException {

		// The search runs once per singleton. Both a found product and the absence of one are
		// kept, so a global rateplan released later is not seen until the instance is recreated.
		// If several rateplans are global, the first in handle order wins.
		if (_hasGlobal == null) {
			List<CompositeProductI> allCP = getCurrentReleasedCompositeProductsI();
			CompositeProductI current;
	
			for (int i = 0; i < allCP.size(); i++) {
				current = allCP.get(i);
				if (current.isGlobalI()) {
					_global = current;
					_hasGlobal = Boolean.TRUE;
					return current;
				}
			}
			_hasGlobal = Boolean.FALSE;
		}
		return _global;
	}

	/**
	 * @return the current released global (i.e. non-individual)
	 *         I/O composite product. Invoke this method with care as
	 *         it will loop through all (current) composite products to
	 *         check whether one is a pre-rated TAP of a global
	 *         individual one.
	 */
	@Override 
	public CompositeProductI getGlobalIOCompositeProductI()
		throws ComponentException, ValidationException {

		// Same one-time caching as the global product. Here the first rateplan whose template is
		// pre-rated TAP is taken.
		if (_hasGlobalIO == null) {
			List<CompositeProductI> allCP = getCurrentReleasedCompositeProductsI();
			CompositeProductI current;
			CompositeProductTemplateI cpt;
	
			for (int i = 0; i < allCP.size(); i++) {
				current = allCP.get(i);
				cpt = current.getCompositeProductTemplateI();
				if (cpt.isPreratedTAPI()) {
					_globalIO = current;
					_hasGlobalIO = Boolean.TRUE;
					return current;
				}
			}
			_hasGlobalIO = Boolean.FALSE;
		}
		return _globalIO;
	}

	/**
	 * @param pScope               the scope of the DriverService within which the
	 *                             event is received
	 * @param pComposites
	 * @return all composite products to which the OCC can be applied. The OCC is
	 *         further defined by the specific scope when the product is in service
	 *         (usage based or volume commitment) or offline (setup, advice of
	 *         charge).
	 */
	@Override 
	public List<CompositeProductI> getOCCProductsI(ChargeableEventScopeI pScope, List<CompositeProductI> pComposites)
		throws ComponentException, ValidationException {

		CompositeProductI lProduct;
		ArrayList<CompositeProductI> occList = new ArrayList<CompositeProductI>();

		for (Iterator<CompositeProductI> i = pComposites.iterator(); i.hasNext();) {
			lProduct= i.next();
			// Each rateplan decides for itself whether the OCC applies within the given scope.
			if (lProduct.isOCCI(pScope)) {
				occList.add(lProduct);
			}
		}
		return occList;
	}

	/**
	 * @param p_service service
	 * @param p_param    definition parameter
	 * @return index of definition parameter.
	 */
	@Override 
	public long
		getParameterIndexI(NetworkServiceI p_service, ParameterI p_param)
			throws ComponentException, ValidationException {
		return
			p_service.getMainNetworkServiceDefinitionI()
				.getParameterIndexI(p_param);
			
	}

	/**
	 * @param pDependingPE        depending product element
	 * @param pProduct            product
	 * @return the set of product elements within the product which are required
	 *         for the depending product element. All returned product elements
	 *         must be enabled, if the product element is to be enabled as well.
	 */
	@Override 
	public List<ProductElementI> getRequiredProductElementsI(
			ProductElementI pDependingPE, ProductI pProduct)
        throws ComponentException, ValidationException {

		/*
		 * OPTIMIZATION: only network services might have dependencies
		 * with other network services 
		 */
		if (!(pDependingPE.getProductElementTemplateI() instanceof NetworkServiceI)) {
			return new ArrayList<ProductElementI>(0);
		}
		
		ArrayList<ProductElementI> requiredPEs = new ArrayList<ProductElementI>();
		ProductElementI currentPE;
		NetworkServiceI currentNWS;
		
		NetworkServiceI dependingNWS = 
			(NetworkServiceI) pDependingPE.getProductElementTemplateI();
		
		// iterate all product elements of the products to check if one of
        // them is a precondition of the depending service
		for (Iterator<ProductElementI> i = 
			 pProduct.getProductElementsI().iterator(); i.hasNext();) {
			currentPE = i.next();
			currentNWS = (NetworkServiceI) currentPE.getProductElementTemplateI();
			
			// check if depending service has current service as precondition
			if (dependingNWS.dependsOnI(currentNWS)) {
				// store this required product element
				requiredPEs.add(currentPE);
			}
		}
		return requiredPEs;		
	}

	/**
	 * @param product        problem product
	 * @param pricing        pricing scheme
	 * @return <code>true</code> if the pricing scheme is assignable to the
	 *         specified product.
	 */
	@Override 
	public boolean isAssignablePricingSchemeI(ProductI product, PricingSchemeI pricing) {
		// Assignable means equal to the product's own scheme. The argument must not be null
		// because equals is called on it.
		PricingSchemeI associatedPS = product.getPricingSchemeI();
		return pricing.equals(associatedPS);
	}

	/**
	 * Returns true, if the specified parameter of a network service is dependent
	 * on a predecessor of that service.
	 * This method helps to distinguish parameters which are filled out via
	 * a generic PDF just after creation of a new product element instance from
	 * parameters which are filled out with a "post-PDF", which is a PDF to modify
	 * parameters of an already existing instance.
	 * @param pNetworkServiceDefinition network service definition
	 * @param pParameter                parameter
	 * @return true, if the specified parameter of a network service is dependent
	 * on a predecessor of that service
	 */
	@Override 
	public boolean
		isParameterPredecessorDependentI(
			NetworkServiceDefinitionI pNetworkServiceDefinition,
			ParameterI pParameter)
				throws ComponentException, ValidationException {
		return
			pNetworkServiceDefinition
				.isParameterPredecessorDependentI(pParameter);
	}
	/**
	 * @return the list of Product Element Template consistency rules
	 */
	@Override 
	public Vector<ProductElementTemplateConsistencyRule> getProductElementTemplateDependencyRules()
        throws ComponentException {
        ReadAllQuery lReadAllQuery = new ReadAllQuery();
        // The rules come back in ascending SNCODE order.
        lReadAllQuery.addAscendingOrdering("SNCODE");
        lReadAllQuery.setReferenceClass(ProductElementTemplateConsistencyRule.class);

        return
			AbstractFactory.readQueryObjects(lReadAllQuery);
    }

	/**
	 * @param pSncode sncode        problem product element template
	 * @return the ProductElementTemplate
	 */
	@Override 
	public ProductElementTemplateI getProductElementTemplateI(long pSncode)
		throws ComponentException, ValidationException
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_id").equal(pSncode);
		return (ProductElementTemplateI) AbstractFactory.readQueryObject(ProductElementTemplate.class, expression);
	}

	/**
	 * @param pTmcode tmcode
	 * @param pSpcode spcode
	 * @param pSncode sncode        problem product element
	 * @return the ProductElementHandle
	 */
	@Override 
	public ProductElementHandleI getProductElementHandleI(long pTmcode, long pSpcode, long pSncode)
		throws ComponentException, ValidationException
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		// A product element handle is identified by the rateplan, service package and service code
		// together.
		Expression expression = eb.get("_tmCode").equal(pTmcode).and(eb.get("_spCode").equal(pSpcode)).and(eb.get("_snCode").equal(pSncode));
		return (ProductElementHandleI) AbstractFactory.readQueryObject(ProductElementHandle.class, expression);
	}
	
	/**
	 * @param pTemplate            problem product element template
	 * @param pTechFlavour         TechFlavour to check against
	 * @param pNetwork             Network to check against
	 * @return <code>true</code> if it's a valid network service temaplte for the
	 *         given sub-market or market
	 */
	@Override 
	public boolean isValidServiceTemplate(ProductElementTemplateI pTemplate,
					TechnologyFlavourI pTechFlavour,
					NetworkI pNetwork, List<AbstractDomainObjectI> pCriteria)
					throws ComponentException {

		// Rejects the template only when a market or sub-market is given and its service class is
		// set but matches neither the market's technology nor the flavour's technology. The
		// permanent VAS service class is exempt. Templates that pass are then checked against the
		// general criteria.
		long lSccode = pTemplate.getServiceClassIdI();
		//first check if the service is of the right type
		if (!NullConversion.isNull(lSccode)
			&&
			(pNetwork == null
			|| lSccode != pNetwork.getTelecomTechnologyI().getIDI())
			&&
			(pTechFlavour == null
			|| lSccode != pTechFlavour.getTechnologyI() .getIDI())
			&& lSccode != ProductSettings.PERM_VAS_SCCODE
			&& (pNetwork != null || pTechFlavour != null)) {
			return false;
		}
		return pTemplate.isValidForI(pCriteria);
	}

	/**
	 * @param pPriceGroupId this is an id of a Price Group
	 * @param pMarketId     this is an id of a market
	 * @return the default Rateplan for a given Price Group and a given market
	 */
	@Override 
	public DefaultRateplan getDefaultRateplan(long pMarketId,String pPriceGroupId) throws
	ComponentException {
		
		ExpressionBuilder exprBuilder;
		Expression expr;
		exprBuilder = new ExpressionBuilder();
		expr = exprBuilder.get("_sccode").equal(pMarketId);
		expr = expr.and(exprBuilder.get("_prgcode").equal(pPriceGroupId));
		return (DefaultRateplan) AbstractFactory.readQueryObject(
				DefaultRateplan.class, expr);
	}

	/**
	 * Rateplans are the same type when their type values are equal strings.
	 */
	private boolean compareRateplansByType(CompositeProductI pSourceRpType, CompositeProductI pTargetRpType) {
		String tmcodeTypeSource = pSourceRpType.getTypeI().getValue();
		String tmcodeTypeTarge = pTargetRpType.getTypeI().getValue();

		return tmcodeTypeSource.equals(tmcodeTypeTarge);
	}
	
	@Override 
	public ThresholdActionI getThresholdAction(
			long pServiceClassId,
			boolean pIsExternalKey,
			long pThresholdId,
			char pDirection)
			throws
				ComponentException,
				ValidationException{
		ThresholdActionI thresholdAction = null;
		ThresholdActionI tmp = null;
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression listExpr1 = builder.get("_thresholdId").equal(pThresholdId);
		Expression listExpr2 = builder.get("_direction").equal(pDirection);
		Expression listExpr;
		
		listExpr = listExpr1.and(listExpr2);
		
		Vector<ThresholdAction> thresholdActionList = AbstractFactory.readQueryObjects(ThresholdAction.class, listExpr);
		Iterator<ThresholdAction> iterator = thresholdActionList.iterator();
		while(iterator.hasNext()){
			tmp = iterator.next();
			// The flag chooses whether the service class is matched by its external key or by its
			// internal ID. The first matching action in query order is returned, or null if none
			// matches.
			if((pIsExternalKey && pServiceClassId == tmp.getServiceClassI().getExternalKey())
					||(!pIsExternalKey && pServiceClassId == tmp.getServiceClassI().getIDI())){
				thresholdAction = tmp;
				break;
			}
		}
		return thresholdAction;
	}
}
