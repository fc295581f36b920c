/*
 * Decides, for one contract, which services, free unit packages and individual micro cells to
 * activate or deactivate under the active cumulative rules, and can apply the result. Each rule is
 * a list of items where a smaller priority number outranks a larger one. A contracted element is
 * flagged when an active contracted element of higher priority exists in the same rule. A
 * requested element is refused when a higher-priority element is contracted or requested, and an
 * accepted one pushes out the contracted elements it outranks. A shared MultiKeyMap records which
 * rule item caused each change and is handed to the managers that apply the changes, and the
 * output lists keep only the first entry per element, so fill order decides which indicator is
 * reported.
 */
package com.welroro.cms.cumulativerule.service.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.IndividualMicroCellAdministrator;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Promotions.bscs_core.IndividualMicroCellTemplate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.cumulativerule.dao.CumulativeRuleDao;
import com.welroro.cms.cumulativerule.domain.CumulativeRule;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleFreeUnitManager;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleFreeUnitManager.FreeUnitPair;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleIndividualMicroCellManager;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager;
import com.welroro.cms.cumulativerule.service.CumulativeRuleService;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRuleExecuteOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceOutputDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.map.MultiKeyMap;
import org.springframework.stereotype.Service;

/**
 * This class executes cumulative rules.
 */
@Service("cumulativeRuleService")
public class CumulativeRuleServiceImpl extends ServiceSupport implements CumulativeRuleService{
	/**
	 * Source of the active rules, read once per execution and reused by every check.
	 */
	private CumulativeRuleDao _cumulativeRuleDAO;
	/**
	 * Resolves the contract id from the input into the contract whose elements are evaluated and
	 * changed.
	 */
	private ContractManager _contractManager;

	private CumulativeRuleIndividualMicroCellManager _individualMicroCellManager;
	private CumulativeRuleProductElementManager _productElementManager;
	/**
	 * Resolves the package behind a COFU-subtype contracted service, builds input service/package
	 * pairs, tests whether a pair is contracted, detects deactivation conflicts and applies free
	 * unit status changes.
	 */
	private CumulativeRuleFreeUnitManager _freeUnitManager;

	@Resource(name = "cumulativeRuleProductElementManager")
	@Mandatory
	public void setProductElementManager(CumulativeRuleProductElementManager pProductElementManager) {
		_productElementManager = pProductElementManager;
	}

	@Resource(name = "cumulativeRuleIndividualMicroCellManager")
	@Mandatory
	public void setIndividualMicroCellManager(CumulativeRuleIndividualMicroCellManager pIndividualMicroCellManager) {
		_individualMicroCellManager = pIndividualMicroCellManager;
	}

	@Resource(name = "cumulativeRuleFreeUnitManager")
	@Mandatory
	public void setFreeUnitManager(CumulativeRuleFreeUnitManager pFreeUnitManager) {
		_freeUnitManager = pFreeUnitManager;
	}

	@Resource
	@Mandatory
	public void setCumulativeRuleDao(CumulativeRuleDao pCumulativeRuleDAO) {
		_cumulativeRuleDAO = pCumulativeRuleDAO;
	}

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}

	/**
	 * Irregular contracted elements get their deactivation entries before any activation is
	 * considered. Because the output lists keep the first entry per element, an element flagged
	 * irregular keeps its deactivation indicator even if it is requested again in the same call.
	 */
	@Override
	public CumulativeRuleExecuteOutputDTO executeCumulativeRules(CumulativeRulesExecuteInputDTO pInput){
		// - Retrieves active {@link CumulativeRule}s
		// - Retrieves contracted services/individual micro cells of the contract in input
		// - Marks contracted elements violating a rule for deactivation
		// - Marks input elements allowed by the rules for activation and lower priority contracted elements for deactivation
		// - Applies the status changes unless running as simulation

		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC.getName(),"FUNC_FRMWK_SRV.id1103",
				new Object[]{LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC.getName()});

		// Input DTOs are reduced to ids and resolved to catalogue templates by the managers; free
		// unit input becomes a service/package pair so both ids can be matched against rule items.
		List<ProductElementTemplateI> inputServices = getInputServices(pInput.getServices());
		List<IndividualMicroCellTemplate> inputIndividualMicroCells = getInputIndividualMicroCells(pInput.getIndividualMicroCells());
		List<FreeUnitPair> inputFreeUnitPackages = getInputFreeUnitPackages(pInput.getFreeUnitPackages());

		List<CumulativeRulesExecuteServiceOutputDTO> outputServiceList = new ArrayList<>();
		List<CumulativeRulesExecuteFUPOutputDTO> outputFUPList = new ArrayList<>();
		List<CumulativeRulesExecuteIMCOutputDTO> outputIMCList = new ArrayList<>();

		// With no active rules nothing is flagged and every requested element passes
		// canBeActivated, so all of them are marked for activation.
		List<CumulativeRule> cumulativeRules = _cumulativeRuleDAO.getActiveCumulativeRules();

		List<AbstractDomainObjectI> lowerPriorityContractedProducts = new ArrayList<>();

		Contract contract = _contractManager.getContract(pInput.getContractId());

		List<ContractedProductElement> contractedServices = _productElementManager.getContractedServices(contract);
		// Micro cells come from the singleton administrator rather than from a cumulative-rule
		// manager.
		List<IndividualMicroCellsI> contractedIndividualMicroCells = getIndividualMicroCells(contract);

		List<AbstractDomainObjectI> contractedProducts = new ArrayList<>();
		List<AbstractDomainObjectI> contractedElementsToDisable = new ArrayList<>();

		// Keys are a category string ("SERVICE", "FREE_UNIT" or "MICRO_CELL") plus the element id,
		// package id or short description; the value is the rule item behind the change, and a
		// later put for the same key replaces the earlier item.
		MultiKeyMap usedCumulativeRules = new MultiKeyMap();

		// Services and micro cells share one list so items of either kind in the same rule can be
		// ranked against each other.
		contractedProducts.addAll(contractedServices);
		contractedProducts.addAll(contractedIndividualMicroCells);

		contractedElementsToDisable = getIrregularContractedElements(cumulativeRules, contractedProducts, usedCumulativeRules);
		markForDeactivation(contractedElementsToDisable, outputServiceList, outputFUPList, outputIMCList);

		// Once removed, flagged elements can no longer block a requested element as
		// higher-priority contracted items, are not counted as already contracted, and are not
		// collected again as lower-priority elements; removeAll drops every copy, so an element
		// flagged under several rules is fully removed.
		contractedProducts.removeAll(contractedElementsToDisable);

		//Retrieved from input
		for (ProductElementTemplateI service : inputServices){
			// Lower-priority contracted elements are collected only for requested elements that
			// pass, and only among elements still in contractedProducts.
			if (canBeActivated(service, cumulativeRules, contractedProducts, inputServices, inputFreeUnitPackages, inputIndividualMicroCells)) {
				addToOutputDTO(service, ACTIVATION_VALUE, outputServiceList);
				lowerPriorityContractedProducts.addAll(getLowerPriorityElements(service, cumulativeRules, contractedProducts, usedCumulativeRules));
			}
		}

		//Retrieved from input
		for (FreeUnitPair freeUnitPackage : inputFreeUnitPackages){
			if (canBeActivated(freeUnitPackage, cumulativeRules, contractedProducts, inputServices, inputFreeUnitPackages, inputIndividualMicroCells)) {
				addToOutputDTO(freeUnitPackage, ACTIVATION_VALUE, outputFUPList);
				lowerPriorityContractedProducts.addAll(getLowerPriorityElements(freeUnitPackage, cumulativeRules, contractedProducts, usedCumulativeRules));
			}
		}

		//Retrieved from input
		for (IndividualMicroCellTemplate individualMicroCell : inputIndividualMicroCells) {
			if (canBeActivated(individualMicroCell, cumulativeRules, contractedProducts, inputServices, inputFreeUnitPackages, inputIndividualMicroCells)) {
				// Micro cell output is keyed by short description, not by template id.
				addToOutputDTO(individualMicroCell.getShortDescription(), ACTIVATION_VALUE, outputIMCList);
				lowerPriorityContractedProducts.addAll(getLowerPriorityElements(individualMicroCell, cumulativeRules, contractedProducts, usedCumulativeRules));
			}
		}
		// These deactivation entries are added after all activations and irregular deactivations,
		// so an element already in an output list keeps its earlier entry.
		setLowerPriorityElementsForDeactivation(lowerPriorityContractedProducts, outputServiceList, outputFUPList, outputIMCList);
		// In simulation the lists are computed and returned without any status change.
		if (!pInput.getSimulation()){
			for (CumulativeRulesExecuteServiceOutputDTO serviceDTO : outputServiceList){
				_productElementManager.changeServiceStatus(serviceDTO, contract, usedCumulativeRules);
			}
			for (CumulativeRulesExecuteFUPOutputDTO freeUnitPackageDTO : outputFUPList){
				// A free unit deactivation is skipped when the manager reports a conflict with
				// another entry of the list; the entry still appears in the returned output with
				// its deactivation indicator.
				if (DEACTIVATION_VALUE == freeUnitPackageDTO.getStatusChangeIndicator().charValue()){
					if (_freeUnitManager.getDeactivationConflict(freeUnitPackageDTO, outputFUPList) != null ){
						continue;
					}
				}
				// The whole free unit list is passed along so the manager can relate this entry to
				// the others.
				_freeUnitManager.changeFreeUnitPackageStatus(freeUnitPackageDTO, contract, usedCumulativeRules, outputFUPList);
			}
			for (CumulativeRulesExecuteIMCOutputDTO individualMicroCellDTO : outputIMCList){
				_individualMicroCellManager.changeIndividualMicroCellStatus(individualMicroCellDTO, contract, usedCumulativeRules);
			}
		}

		CumulativeRuleExecuteOutputDTO cumulativeRuleExecuteOutputDTO = new CumulativeRuleExecuteOutputDTO();
		cumulativeRuleExecuteOutputDTO.setServices(outputServiceList);
		cumulativeRuleExecuteOutputDTO.setFreeUnitPackages(outputFUPList);
		cumulativeRuleExecuteOutputDTO.setIndividualMicroCells(outputIMCList);

		return cumulativeRuleExecuteOutputDTO;
	}

	/**
	 * COFU-subtype services go to the free unit list as a service/package pair, other services go
	 * to the service list by their template, and every other element is cast to a micro cell and
	 * listed by short description, so the input must hold only services and micro cells.
	 */
	private void markForDeactivation(List<AbstractDomainObjectI> pContractedElementsToDisable, List<CumulativeRulesExecuteServiceOutputDTO> pOutputServiceList,
									 List<CumulativeRulesExecuteFUPOutputDTO> pOutputFUPList, List<CumulativeRulesExecuteIMCOutputDTO> pOutputIMCList) {

		for (AbstractDomainObjectI elementToDisable : pContractedElementsToDisable) {
			if(elementToDisable instanceof ContractedProductElement){
				ContractedProductElement service = (ContractedProductElement) elementToDisable;
				// If it is not a FUP
				if(COFU_SUBTYPE != service.getServiceSubtypeI()){
					addToOutputDTO(service.getProductElementI().getProductElementTemplateI(), DEACTIVATION_VALUE, pOutputServiceList);
				} else {
					// The package contracted under this service supplies the package template that
					// is paired with the service template.
					FreeUnitPackage freeUnitPackage = _freeUnitManager.getContractedFreeUnit(service);
					FreeUnitPair freeUnitPair = new FreeUnitPair(service.getProductElementI().getProductElementTemplateI(), freeUnitPackage.getFreeUnitPackageTemplateI());
					addToOutputDTO(freeUnitPair, DEACTIVATION_VALUE, pOutputFUPList);
				}
			} else{
				IndividualMicroCellsI individualMicroCell = (IndividualMicroCellsI) elementToDisable;
				addToOutputDTO(individualMicroCell.getShortDescriptionI(), DEACTIVATION_VALUE, pOutputIMCList);
			}
		}
	}

	/**
	 * One manager lookup per input DTO, in input order; an empty input gives an empty list.
	 */
	private List<FreeUnitPair> getInputFreeUnitPackages(List<CumulativeRulesExecuteFUPInputDTO> pFreeUnitPackages) {
		List<FreeUnitPair> inputFreeUnits = new ArrayList<>();

		for (CumulativeRulesExecuteFUPInputDTO freeUnitPackage : pFreeUnitPackages) {
			inputFreeUnits.add(_freeUnitManager.getInputFreeUnitPackage(freeUnitPackage.getServiceCode(), freeUnitPackage.getFreeUnitPackageId()));
		}
		return inputFreeUnits;
	}

	/**
	 * Ids are gathered first so the manager resolves all templates in one call.
	 */
	private List<IndividualMicroCellTemplate> getInputIndividualMicroCells(List<CumulativeRulesExecuteIMCInputDTO> pIndividualMicroCells) {
		List<Long> individualMicroCellIds = new ArrayList<>();
		for (CumulativeRulesExecuteIMCInputDTO individualMicroCell : pIndividualMicroCells) {
			individualMicroCellIds.add(individualMicroCell.getImcTemplateId());
		}
		return _individualMicroCellManager.getInputIndividualMicroCells(individualMicroCellIds);
	}

	/**
	 * The service code of each input DTO is used as the template id to resolve.
	 */
	private List<ProductElementTemplateI> getInputServices(List<CumulativeRulesExecuteServiceInputDTO> pServices) {
		List<Long> inputTemplateIds = new ArrayList<>();
		for (CumulativeRulesExecuteServiceInputDTO service : pServices) {
			inputTemplateIds.add(service.getServiceCode());
		}
		return _productElementManager.getInputServices(inputTemplateIds);
	}

	/**
	 * Every contracted element is checked against every rule, so one violating several rules is
	 * added once per rule; callers tolerate the copies through output deduplication and removeAll.
	 * Example: rule items A at priority 1 and B at priority 2, both contracted and active: B is
	 * flagged, A is not.
	 */
	private List<AbstractDomainObjectI> getIrregularContractedElements(List<CumulativeRule> pCumulativeRules, List<AbstractDomainObjectI> pContractedProducts, MultiKeyMap pUsedCumulativeRules) {
		List<AbstractDomainObjectI> contractedElementsToDisable = new ArrayList<>();

		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();
			for (AbstractDomainObjectI contractedProduct : pContractedProducts) {
				if (contractedProduct instanceof ContractedProductElement &&
						isIrregularService(pContractedProducts, cumulativeRuleItems, contractedProduct, pUsedCumulativeRules)) {
					contractedElementsToDisable.add(contractedProduct);
				} else if (contractedProduct instanceof IndividualMicroCellsI &&
							isIrregularIndividualMicroCell(pContractedProducts, cumulativeRuleItems, contractedProduct, pUsedCumulativeRules)){
					contractedElementsToDisable.add(contractedProduct);
				}
			}
		}
		return contractedElementsToDisable;
	}

	/**
	 * Irregular when the short description matches an item of the rule and another item with a
	 * smaller priority number names an active contracted element. The micro cell's own state is
	 * not checked, and only the first matching item is recorded in the used-rule map.
	 */
	private boolean isIrregularIndividualMicroCell(List<AbstractDomainObjectI> pContractedProducts, List<CumulativeRuleItem> cumulativeRuleItems, AbstractDomainObjectI contractedProduct, MultiKeyMap pUsedCumulativeRules) {
		IndividualMicroCellsI individualMicroCell = (IndividualMicroCellsI) contractedProduct;
		String _shortDescription = individualMicroCell.getShortDescriptionI();
		for(CumulativeRuleItem item : cumulativeRuleItems){
			if(_shortDescription.equals(item.getIndividualMicroCellPubId()) &&
					!hasNoHigherPriorityContractedItem(item.getPriority(), cumulativeRuleItems, pContractedProducts)) {
				pUsedCumulativeRules.put("MICRO_CELL", individualMicroCell.getShortDescriptionI(), item);
				return true;
			}
		}
		return false;
	}

	/**
	 * Plain services match on service code only and are recorded under SERVICE by service id;
	 * COFU-subtype services must also match the contracted package id and are recorded under
	 * FREE_UNIT by package id. Both must themselves be active. Example: items service 10 at 1 and
	 * service 20 at 2, both active: 20 is irregular and ("SERVICE", 20) maps to its item.
	 */
	private boolean isIrregularService(List<AbstractDomainObjectI> pContractedProducts, List<CumulativeRuleItem> pCumulativeRuleItems, AbstractDomainObjectI pContractedProduct, MultiKeyMap pUsedCumulativeRules) {
		ContractedProductElement service = (ContractedProductElement) pContractedProduct;
		if (COFU_SUBTYPE != service.getServiceSubtypeI()){
			for (CumulativeRuleItem item : pCumulativeRuleItems) {
				if (service.getIdI() == item.getServiceCode() &&
						!hasNoHigherPriorityContractedItem(item.getPriority(), pCumulativeRuleItems, pContractedProducts)&&
						isActiveContractedElement(pContractedProduct)) {
					pUsedCumulativeRules.put("SERVICE", service.getIdI(), item);
					return true;
				}
			}
		} else {
			FreeUnitPackage freeUnitPackage = _freeUnitManager.getContractedFreeUnit(service);
			for (CumulativeRuleItem item : pCumulativeRuleItems) {
				if (freeUnitPackage.getIDI() == item.getFreeUnitPackid() &&
						service.getIdI() == item.getServiceCode() &&
						!hasNoHigherPriorityContractedItem(item.getPriority(), pCumulativeRuleItems, pContractedProducts)&&
						isActiveContractedElement(pContractedProduct)) {
					pUsedCumulativeRules.put("FREE_UNIT", freeUnitPackage.getIDI(), item);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param pLowerPriorityElements contracted elements with lower priority to be deactivated.
	 * @param pOutputServiceList service output list.
	 * @param pOutputFUPList free unit package output list.
	 * @param pOutputIMCList individual micro cell output list.
	 */
	private void setLowerPriorityElementsForDeactivation(List<AbstractDomainObjectI> pLowerPriorityElements, List<CumulativeRulesExecuteServiceOutputDTO> pOutputServiceList, List<CumulativeRulesExecuteFUPOutputDTO> pOutputFUPList, List<CumulativeRulesExecuteIMCOutputDTO> pOutputIMCList) {
		// Same mapping as markForDeactivation, applied to contracted elements outranked by
		// accepted requested elements.
		for (AbstractDomainObjectI lowerPriorityElement : pLowerPriorityElements) {
			if (lowerPriorityElement instanceof ContractedProductElement) {
				ContractedProductElement service = (ContractedProductElement) lowerPriorityElement;
				if (COFU_SUBTYPE != service.getServiceSubtypeI()) {
					addToOutputDTO(service.getProductElementI().getProductElementTemplateI(), DEACTIVATION_VALUE, pOutputServiceList);
				} else {
					FreeUnitPackage freeUnitPackage = _freeUnitManager.getContractedFreeUnit(service);
					FreeUnitPair freeUnitPair = new FreeUnitPair(service.getProductElementI().getProductElementTemplateI(), freeUnitPackage.getFreeUnitPackageTemplateI());
					addToOutputDTO(freeUnitPair, DEACTIVATION_VALUE, pOutputFUPList);
				}
			} else {
				IndividualMicroCellsI individualMicroCell = (IndividualMicroCellsI) lowerPriorityElement;
				addToOutputDTO(individualMicroCell.getShortDescriptionI(), DEACTIVATION_VALUE, pOutputIMCList);
			}
		}
	}

	/**
	 * @param pService to determine lower priority items.
	 * @param pCumulativeRules active cumulative rules.
	 * @param pContractedProducts to check if exists or not.
	 * @param pUsedCumulativeRules currently used cumulative rules.
	 * @return list of contracted product elements with lower priorities.
	 */
	private List<AbstractDomainObjectI> getLowerPriorityElements(ProductElementTemplateI pService, List<CumulativeRule> pCumulativeRules, List<AbstractDomainObjectI> pContractedProducts, MultiKeyMap pUsedCumulativeRules) {
		// Only items with no free unit package id count, so a plain service request does not
		// outrank anything through an item that names a package under the same service code.
		List<AbstractDomainObjectI> lowerProrityContractedElements = new ArrayList<>();
		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();

			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (pService.getIDI() == item.getServiceCode() &&
						NullConversion.isNull(item.getFreeUnitPackid())) {
					lowerProrityContractedElements.addAll(getLowerPriorityContractedElements(item.getPriority(), cumulativeRuleItems, pContractedProducts, pUsedCumulativeRules));
				}
			}
		}
		return lowerProrityContractedElements;
	}

	/**
	 * @param pFreeUnit to determine lower priority items.
	 * @param pCumulativeRules active cumulative rules.
	 * @param pContractedProducts to check if exists or not.
	 * @param pUsedCumulativeRules currently used cumulative rules.
	 * @return list of contracted product elements with lower priorities.
	 */
	private List<AbstractDomainObjectI> getLowerPriorityElements(FreeUnitPair pFreeUnit, List<CumulativeRule> pCumulativeRules, List<AbstractDomainObjectI> pContractedProducts, MultiKeyMap pUsedCumulativeRules) {
		// Both the service code and the package id of the pair must match the item.
		List<AbstractDomainObjectI> lowerProrityContractedElements = new ArrayList<>();
		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();

			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (pFreeUnit.getService().getIDI() == item.getServiceCode() &&
						pFreeUnit.getFreeUnitPackage().getIDI() == item.getFreeUnitPackid()) {
					lowerProrityContractedElements.addAll(getLowerPriorityContractedElements(item.getPriority(), cumulativeRuleItems, pContractedProducts, pUsedCumulativeRules));
				}
			}
		}
		return lowerProrityContractedElements;
	}

	/**
	 * @param pIndividualMicroCell to determine lower priority items.
	 * @param pCumulativeRules active cumulative rules.
	 * @param pContractedProducts to check if exists or not.
	 * @param pUsedCumulativeRules currently used cumulative rules.
	 * @return list of contracted product elements with lower priorities.
	 */
	private List<AbstractDomainObjectI> getLowerPriorityElements(IndividualMicroCellTemplate pIndividualMicroCell, List<CumulativeRule> pCumulativeRules, List<AbstractDomainObjectI> pContractedProducts, MultiKeyMap pUsedCumulativeRules) {
		// The requested micro cell's short description must be non-null, since equals is called on
		// it.
		List<AbstractDomainObjectI> lowerProrityContractedElements = new ArrayList<>();
		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();

			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (pIndividualMicroCell.getShortDescription().equals(item.getIndividualMicroCellPubId())) {
					lowerProrityContractedElements.addAll(getLowerPriorityContractedElements(item.getPriority(), cumulativeRuleItems, pContractedProducts, pUsedCumulativeRules));
				}
			}
		}
		return lowerProrityContractedElements;
	}

	/**
	 * Looks up items of the same rule whose priority number is larger. Example: with pPriority 2,
	 * items at 3 and 5 are looked up and items at 1 or 2 are ignored. Items with no contracted
	 * match are skipped, and the state of a found element is not checked. Each found element is
	 * recorded in the used-rule map under its category, replacing any earlier item for that key.
	 */
	private List<AbstractDomainObjectI> getLowerPriorityContractedElements(final long pPriority, final List<CumulativeRuleItem> pCumulativeRuleItems, List<AbstractDomainObjectI> pContractedProducts, MultiKeyMap pUsedCumulativeRules) {
		List<AbstractDomainObjectI> lowerPriorityElements = new ArrayList<>();
		for (CumulativeRuleItem cumulativeRuleItem : pCumulativeRuleItems) {
			if (cumulativeRuleItem.getPriority() > pPriority) {
				AbstractDomainObjectI lowerPriorityElement = getContractedProduct(cumulativeRuleItem, pContractedProducts);
				if (lowerPriorityElement != null) {
					lowerPriorityElements.add(lowerPriorityElement);
					if (lowerPriorityElement instanceof ContractedProductElement) {
						ContractedProductElement service = (ContractedProductElement) lowerPriorityElement;
						if (service.getServiceSubtypeI() != COFU_SUBTYPE) {
							pUsedCumulativeRules.put("SERVICE", service.getIdI(), cumulativeRuleItem);
						} else {
							FreeUnitPackage freeUnitPackage = _freeUnitManager.getContractedFreeUnit(service);
							pUsedCumulativeRules.put("FREE_UNIT", freeUnitPackage.getIDI(), cumulativeRuleItem);
						}
					}
					else{
						// The concrete type is safe here because getContractedProduct returns only
						// IndividualMicroCells for micro cell items.
						IndividualMicroCells individualMicroCell = (IndividualMicroCells) lowerPriorityElement;
						pUsedCumulativeRules.put("MICRO_CELL", individualMicroCell.getShortDescriptionI(), cumulativeRuleItem);
					}
				}
			}
		}
		return lowerPriorityElements;
	}

	/**
	 * The entry is built first and dropped if the list already holds the same service code, so the
	 * first indicator recorded for a service wins.
	 */
	private void addToOutputDTO(final ProductElementTemplateI pService, final char pStatusChangeIndicator, final List<CumulativeRulesExecuteServiceOutputDTO> pOutputServiceList) {
		CumulativeRulesExecuteServiceOutputDTO serviceOutputDTO = new CumulativeRulesExecuteServiceOutputDTO();
		serviceOutputDTO.setServiceCode(pService.getIDI());
		serviceOutputDTO.setServiceShortDescription(pService.getShortNameI());
		serviceOutputDTO.setStatusChangeIndicator(pStatusChangeIndicator);
		for(CumulativeRulesExecuteServiceOutputDTO outputDTO : pOutputServiceList){
			if(outputDTO.getServiceCode() == serviceOutputDTO.getServiceCode()){
				return;
			}
		}
		pOutputServiceList.add(serviceOutputDTO);
	}

	/**
	 * Deduplicates on the service code and package id together, so one service with two different
	 * packages yields two entries.
	 */
	private void addToOutputDTO(final FreeUnitPair pFreeUnitPackage, final char pStatusChangeIndicator, final List<CumulativeRulesExecuteFUPOutputDTO> pOutputFUPList) {
		CumulativeRulesExecuteFUPOutputDTO freeUnitOutputDTO = new CumulativeRulesExecuteFUPOutputDTO();
		freeUnitOutputDTO.setFreeUnitPackageId(pFreeUnitPackage.getFreeUnitPackage().getIDI());
		freeUnitOutputDTO.setFreeUnitPackageShortName(pFreeUnitPackage.getFreeUnitPackage().getShortDescriptionI());
		freeUnitOutputDTO.setServiceCode(pFreeUnitPackage.getService().getIDI());
		freeUnitOutputDTO.setStatusChangeIndicator(pStatusChangeIndicator);
		for(CumulativeRulesExecuteFUPOutputDTO outputDTO : pOutputFUPList){
			if(outputDTO.getServiceCode() == freeUnitOutputDTO.getServiceCode()
					&& outputDTO.getFreeUnitPackageId() == freeUnitOutputDTO.getFreeUnitPackageId()){
				return;
			}
		}
		pOutputFUPList.add(freeUnitOutputDTO);
	}

	/**
	 * Deduplicates on short description with equals; the first indicator recorded for a micro cell
	 * wins.
	 */
	private void addToOutputDTO(final String pIndividualMicroCellShortDescription, final char pStatusChangeIndicator, final List<CumulativeRulesExecuteIMCOutputDTO> pOutputIMCList) {
		CumulativeRulesExecuteIMCOutputDTO individualMicroCellOutputDTO = new CumulativeRulesExecuteIMCOutputDTO();
		individualMicroCellOutputDTO.setImcTemplateShortDes(pIndividualMicroCellShortDescription);
		individualMicroCellOutputDTO.setStatusChangeIndicator(pStatusChangeIndicator);
		for(CumulativeRulesExecuteIMCOutputDTO outputDTO : pOutputIMCList){
			if(outputDTO.getImcTemplateShortDes().equals(individualMicroCellOutputDTO.getImcTemplateShortDes())){
				return;
			}
		}
		pOutputIMCList.add(individualMicroCellOutputDTO);
	}

	/**
	 * Returns the first contracted element the item names, or null. An item with a service code is
	 * matched only against services: without a package id any service with that id matches,
	 * including COFU-subtype ones; with a package id only COFU-subtype services whose contracted
	 * package also matches. The micro cell pub id is consulted only when the service code is null.
	 */
	private AbstractDomainObjectI getContractedProduct(final CumulativeRuleItem pItem, final List<AbstractDomainObjectI> pContractedProducts) {
		if(!NullConversion.isNull(pItem.getServiceCode())){
			for(AbstractDomainObjectI contractedProduct : pContractedProducts){
				if(contractedProduct instanceof ContractedProductElement){
					ContractedProductElement service = (ContractedProductElement) contractedProduct;

					if(NullConversion.isNull(pItem.getFreeUnitPackid())){
						if(service.getIdI() == pItem.getServiceCode()){
							return service;
						}
					} else{
						if(COFU_SUBTYPE == service.getServiceSubtypeI()){
							FreeUnitPackage freeUnitPackage = _freeUnitManager.getContractedFreeUnit(service);
							if(service.getIdI() == pItem.getServiceCode() && freeUnitPackage.getIDI() == pItem.getFreeUnitPackid()){
								return service;
							}
						}
					}
				}
			}
		} else if (!NullConversion.isNull(pItem.getIndividualMicroCellPubId())){
			for (AbstractDomainObjectI contractedProduct : pContractedProducts) {
				if (contractedProduct instanceof IndividualMicroCells) {
					IndividualMicroCells individualMicroCell = (IndividualMicroCells) contractedProduct;
					if (individualMicroCell.getShortDescriptionI().equals(pItem.getIndividualMicroCellPubId())) {
						return individualMicroCell;
					}
				}
			}
		}
		return null;
	}

    /**
     * Delegates to the singleton administrator for the micro cells of the given contract.
     */
    private List<IndividualMicroCellsI> getIndividualMicroCells(final Contract pContract) {
        IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator.getInstance();
        return iMCAdmin.getIndividualMicroCellsI(pContract);
    }

    /**
     * Returns false as soon as an item with a smaller priority number names an active contracted
     * element, true otherwise, including for an empty item list. Items at the same priority are
     * never compared, so an element's own item cannot count. Example: items at 1, 3 and 4 with
     * pPriority 3: only the item at 1 is checked.
     */
    private boolean hasNoHigherPriorityContractedItem(final long pPriority, final List<CumulativeRuleItem> pCumulativeRuleItems, final List<AbstractDomainObjectI> pContractedProducts) {
        for(CumulativeRuleItem item : pCumulativeRuleItems){
            if(item.getPriority() < pPriority){
                if(isActiveContractedElement(getContractedProduct(item, pContractedProducts))){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null means no contracted match and counts as inactive; a service must be in the Active
     * state; any other non-null element, such as a micro cell, counts as active.
     */
    private boolean isActiveContractedElement(final AbstractDomainObjectI contractedElement) {
        if(NullConversion.isNull(contractedElement)){
            return false;
        }
        if(contractedElement instanceof ContractedProductElement){
            ContractedProductElement service = (ContractedProductElement) contractedElement;
            if(ContractedProductElementI.Active != service.getStateI()){
                return false;
            }
        }

        return true;
    }

	/**
	 * Returns false when any item of the rule with a smaller priority number is among the
	 * requested elements, true otherwise; callers negate the result. Requested elements sharing a
	 * priority never block each other.
	 */
	private boolean isHigherPriorityInputItem(final long pPriority, final List<CumulativeRuleItem> pCumulativeRuleItems, final List<ProductElementTemplateI> pInputServices,
                                              final List<IndividualMicroCellTemplate> pInputIndividualMicroCells, final List<FreeUnitPair> pInputFreeUnitPackages) {
		for(CumulativeRuleItem item : pCumulativeRuleItems){
			if(item.getPriority() < pPriority){
				if(isInCommandInput(item, pInputServices, pInputFreeUnitPackages, pInputIndividualMicroCells)){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The branch follows which item fields are set: service code alone means a plain service,
	 * service code plus package id means a free unit pair, and only a pub id means a micro cell,
	 * compared by short description.
	 */
	private boolean isInCommandInput(final CumulativeRuleItem pItem, final List<ProductElementTemplateI> pInputServices,
                                     final List<FreeUnitPair> pInputFreeUnitPackages, final List<IndividualMicroCellTemplate> pInputIndividualMicroCells) {

		if(!NullConversion.isNull(pItem.getServiceCode()) && NullConversion.isNull(pItem.getFreeUnitPackid())){
			for(ProductElementTemplateI service : pInputServices){
				if(service.getIDI() == pItem.getServiceCode()){
					return true;
				}
			}
		} else if(!NullConversion.isNull(pItem.getServiceCode()) && !NullConversion.isNull(pItem.getFreeUnitPackid())){
			for(FreeUnitPair freeUnitPackage : pInputFreeUnitPackages){
				if(freeUnitPackage.getService().getIDI() == pItem.getServiceCode() && freeUnitPackage.getFreeUnitPackage().getIDI() == pItem.getFreeUnitPackid()){
					return true;
				}
			}
		} else if (!NullConversion.isNull(pItem.getIndividualMicroCellPubId())){
			for(IndividualMicroCellTemplate individualMicroCell : pInputIndividualMicroCells){
				if(individualMicroCell.getShortDescription().equals(pItem.getIndividualMicroCellPubId())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Any item with this service code applies, whether or not it names a package. Because && binds
	 * tighter than ||, the isContracted call sits outside the item match and runs for every item
	 * of every rule: an already contracted service is refused whenever any rule has an item, and
	 * with no items the method returns true. Example: items S1 at 1 and S2 at 2, both requested
	 * and none contracted: S2 is refused because S1 is requested, and S1 passes.
	 */
	private boolean canBeActivated(final ProductElementTemplateI pService, final List<CumulativeRule> pCumulativeRule,
			final List<AbstractDomainObjectI> pContractedProducts, final List<ProductElementTemplateI> pInputServices, final List<FreeUnitPair> pInputFreeUnitPackages, final List<IndividualMicroCellTemplate> pInputIndividualMicroCells) {
		//Returns true if no cumulative rule item prevents the activation of the service
		for (CumulativeRule cumulativeRule : pCumulativeRule) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();
			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (item.getServiceCode() == pService.getIDI() &&
						(!hasNoHigherPriorityContractedItem(item.getPriority(), cumulativeRuleItems, pContractedProducts) ||
						!isHigherPriorityInputItem(item.getPriority(), cumulativeRuleItems, pInputServices, pInputIndividualMicroCells, pInputFreeUnitPackages)) ||
						_productElementManager.isContracted(pService, pContractedProducts)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same rule as the service overload, but the item must match both the service code and the
	 * package id, and contract membership is checked by the free unit manager.
	 */
	private boolean canBeActivated(final FreeUnitPair pFreeUnitPair, final List<CumulativeRule> pCumulativeRules,
			final List<AbstractDomainObjectI> pContractedProducts, final List<ProductElementTemplateI> pInputServices, final List<FreeUnitPair> pInputFreeUnitPackages, final List<IndividualMicroCellTemplate> pInputIndividualMicroCells) {
		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();
			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (item.getServiceCode() == pFreeUnitPair.getService().getIDI() &&
						item.getFreeUnitPackid() == pFreeUnitPair.getFreeUnitPackage().getIDI() &&
						(!hasNoHigherPriorityContractedItem(item.getPriority(), cumulativeRuleItems, pContractedProducts) ||
						!isHigherPriorityInputItem(item.getPriority(), cumulativeRuleItems, pInputServices, pInputIndividualMicroCells, pInputFreeUnitPackages)) ||
						_freeUnitManager.isContracted(pFreeUnitPair, pContractedProducts)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same rule as the service overload, matching items by short description against the pub id,
	 * with contract membership checked by the micro cell manager.
	 */
	private boolean canBeActivated(final IndividualMicroCellTemplate pIndividualMicroCell, final List<CumulativeRule> pCumulativeRules,
			final List<AbstractDomainObjectI> pContractedProducts, final List<ProductElementTemplateI> pInputServices, final List<FreeUnitPair> pInputFreeUnitPackages, final List<IndividualMicroCellTemplate> pInputIndividualMicroCells) {
		for (CumulativeRule cumulativeRule : pCumulativeRules) {
			List<CumulativeRuleItem> cumulativeRuleItems = cumulativeRule.getCumulativeRuleItems();
			for (CumulativeRuleItem item : cumulativeRuleItems) {
				if (pIndividualMicroCell.getShortDescription().equals(item.getIndividualMicroCellPubId()) &&
						(!hasNoHigherPriorityContractedItem(item.getPriority(), cumulativeRuleItems, pContractedProducts) ||
						!isHigherPriorityInputItem(item.getPriority(), cumulativeRuleItems, pInputServices, pInputIndividualMicroCells, pInputFreeUnitPackages)) ||
						_individualMicroCellManager.isContracted(pIndividualMicroCell, pContractedProducts)) {
					return false;
				}
			}
		}
		return true;
	}
}
