package com.welroro.cms.cumulativerule.manager.impl;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.services.ContractServiceParametersWrite;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleHistory;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleFreeUnitManager;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager;
import com.welroro.cms.cumulativerule.service.CumulativeRuleService;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPOutputDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.map.MultiKeyMap;
import org.springframework.stereotype.Component;

/**
 * Manager Implementation for Managing Free Unit Packages for Cumulative Rules
 * Processing.
 */
@Component("cumulativeRuleFreeUnitManager")
public class CumulativeRuleFreeUnitManagerImpl extends ManagerSupport
		implements CumulativeRuleFreeUnitManager {

	/** Refernce for CumulativeRuleProductElementManager */
	private CumulativeRuleProductElementManager _productElementManager;

	/** Constants for the Initialize Value */
	private static final char INITIALIZE_VALUE = 'i';

	/** Constants for the Modify Value */
	private static final char MODIFY_VALUE = 'm';

	/** Return codes used when a lookup by id fails */
	private static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";
	private static final String RC_NO_FUP_FOUND = "CMS.RC6746";

	/**
	 * Sets the CumulativeRuleProductElementManager
	 *
	 * @param pProductElementManager
	 *            - required Reference
	 */
	@Resource
	@Mandatory
	public void setProductElementManager(
			CumulativeRuleProductElementManager pProductElementManager) {
		this._productElementManager = pProductElementManager;
	}

	/**
	 * Changes Free Unit Package Status Depending on the Output DTO.
	 *
	 * @param pFreeUnitPackageDTO
	 *            - the output DTO.
	 * @param pContract
	 *            - the input contract.
	 * @param pUsedCumulativeRules
	 *            - the used cumulative rules, needed for history entries
	 * @param pOutputFUPList
	 *            - all output FUPs, used to detect deactivation conflicts
	 */
	@Override
	public void changeFreeUnitPackageStatus(
			CumulativeRulesExecuteFUPOutputDTO pFreeUnitPackageDTO,
			Contract pContract, MultiKeyMap pUsedCumulativeRules,
			List<CumulativeRulesExecuteFUPOutputDTO> pOutputFUPList) {

		// Only 'A' activates. Any other indicator, including an unknown one, takes the
		// deactivation branch.
		if (CumulativeRuleService.ACTIVATION_VALUE == pFreeUnitPackageDTO
				.getStatusChangeIndicator()) {

			// The service is added before initializeParameters and modifyParameters run, because
			// both read the service's product element from the contract. The parameters are first
			// initialized ('i') and then given the package id ('m'). Activation comes last.
			if (!this.contractContainsCOFU(pContract, pFreeUnitPackageDTO.getServiceCode())) {

				// Adds the Service
				this._productElementManager.addService(pFreeUnitPackageDTO.getServiceCode(),
						pContract);

				this.initializeParameters(pFreeUnitPackageDTO.getServiceCode(), pContract);

				this.modifyParameters(pFreeUnitPackageDTO, pContract);

				// Activates the Service
				this._productElementManager.activateService(pFreeUnitPackageDTO.getServiceCode(),
						pContract, false);

			} else if (this._productElementManager.isDeactivated(pFreeUnitPackageDTO
					.getServiceCode(), pContract)) {

				// Activates the Service
				this._productElementManager.activateService(pFreeUnitPackageDTO.getServiceCode(),
						pContract, true);

				// On reactivation, the parameters are rewritten only when the contracted package
				// differs from the one in the DTO.
				if (!this.matchingContractedFreeUnit(pFreeUnitPackageDTO, pContract)) {
					this.modifyParameters(pFreeUnitPackageDTO, pContract);
				}
			} else {

                // For an already active service, the package parameter is always overwritten. Any
                // other output entry with the same service code is then logged with its own rule
                // item.
                this.modifyParameters(pFreeUnitPackageDTO, pContract);

                CumulativeRulesExecuteFUPOutputDTO deactivationConflict =
                        this.getDeactivationConflict(pFreeUnitPackageDTO, pOutputFUPList);

                if (deactivationConflict != null) {
                    this.logFreeUnitDeactivationConflict(deactivationConflict, pContract,
                            pUsedCumulativeRules);
                }
            }
		} else {

			// Deactivation happens only if the service still carries the package named in the DTO.
			// If the service now holds another package, or the service is not contracted, nothing
			// is changed and no history is written.
			if (!this.matchingContractedFreeUnit(pFreeUnitPackageDTO, pContract)) {
				return;
			}

			// Get the cumulative rule item used for the specified Free Unit
			// Package
			CumulativeRuleItem cumulativeRuleItem = (CumulativeRuleItem) pUsedCumulativeRules.get(
					"FREE_UNIT", pFreeUnitPackageDTO
							.getFreeUnitPackageId());

			// Deactivates the Service
			try {
				this._productElementManager
						.deactivateService(pFreeUnitPackageDTO.getServiceCode(), pContract);

				// A "CDS" history entry is created only after deactivateService has returned
				// without throwing.
				CumulativeRuleHistory cumulativeRuleHistory =
						(CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);

				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDS", NLSAdministrator
								.getInstance().translate(
										"nlsServiceDeactivation"), pContract);

			} catch (RuntimeException e) {

				// If the service cannot be deactivated, log this in the history
				// within a nested transaction.

				TransactionContext historyTransactionContext =
						TransactionContext.getCurrent().createNestedTx();

				CumulativeRuleHistory cumulativeRuleHistory =
						(CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);

				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDE", NLSAdministrator.getInstance()
								.translate("nlsServiceDeactivationError"),
						pContract);

				historyTransactionContext.commit();
				historyTransactionContext.destroy();
			}
		}
	}

    /**
     * Returns the first entry in pOutputFUPList that has the same service code but a different
     * package id, or null if there is none. For an 'A' input this is the other entry; for any
     * other indicator it is the input itself. Objects.equals makes two null service codes count as
     * equal.
     */
    @Override
    public CumulativeRulesExecuteFUPOutputDTO getDeactivationConflict(
            CumulativeRulesExecuteFUPOutputDTO pFreeUnitPackageDTO,
            List<CumulativeRulesExecuteFUPOutputDTO> pOutputFUPList) {

        for (CumulativeRulesExecuteFUPOutputDTO freeUnitPackageDTO : pOutputFUPList) {

            // A conflict occurs, when two FUPs with the same service are used
            if (Objects.equals(pFreeUnitPackageDTO.getServiceCode(), freeUnitPackageDTO.getServiceCode())
                    && !Objects.equals(pFreeUnitPackageDTO.getFreeUnitPackageId(), freeUnitPackageDTO
                            .getFreeUnitPackageId())) {

                // return the FUP which won't be deactivated -> to log a
                // historymessage in the case the FUP isn't deactivated because
                // of a conflict
                if (CumulativeRuleService.ACTIVATION_VALUE == pFreeUnitPackageDTO
                        .getStatusChangeIndicator()) {
                    return freeUnitPackageDTO;
                }
                return pFreeUnitPackageDTO;
            }
        }
        return null;
    }

	/**
	 * Initializes the Free Unit Package Parameters.
	 *
	 * @param pServiceCode
	 *            - the service Code
	 * @param pContract
	 *            - the input contract.
	 */
	private void initializeParameters(Long pServiceCode, Contract pContract) {

		// Initialization sends only COS_ACTION 'i', with no parameter position or value, for the
		// service's simple product template and the default profile.
		SVLObject input = ExchangeFormatFactory.instance().createSVLObject();

		input.setValue("SNCODE", pServiceCode);

		ProductElementI serviceElement = this._productElementManager.getProductElement(
				pServiceCode, pContract);

		input.setValue("SPCODE", serviceElement.getSimpleProductI()
				.getSimpleProductTemplateI().getIDI());

		input.setValue("PROFILE_ID", TopologyAdministrator.getInstance()
				.getDefaultProfileI().getIDI());

		SVLObject parameter = ExchangeFormatFactory.instance().createSVLObject();

		// INITIALIZE_VALUE is passed as a char, the same type used for MODIFY_VALUE in
		// modifyParameters.
		parameter.setValue("COS_ACTION", INITIALIZE_VALUE);

		SVLObjectList parameters = ExchangeFormatFactory.instance().createSVLObjectList(1);

		parameters.add(parameter);

		input.setValue("PARAM_VALUES", parameters);

		input.setValue("CO_ID", pContract.getIDI());

		SVLObject output = ExchangeFormatFactory.instance().createSVLObject();

		ContractServiceParametersWrite _serviceParameter =
				ContractServiceParametersWrite.getInstance();

		_serviceParameter.execute(ServiceContext.getCurrent(),
				"CONTRACT_SERVICE_PARAMETERS.WRITE",
				"CMD_1_0", input, output);

	}

	/**
	 * Checks if a Contract contains a COFU Service with the given Code.
	 *
	 * @param pContract
	 *            - the input contract.
	 * @param pSncode
	 *            - the Service Code
	 * @return true if the contract has the Service
	 */
	private boolean contractContainsCOFU(Contract pContract, long pSncode) {

		List<ContractedProductElement> services =
				this._productElementManager.getContractedServices(pContract);

		for (ContractedProductElement service : services) {

			// Only services of subtype 'C' are considered. The Long service code passed in is
			// unboxed, so a null code throws NullPointerException.
			if (CumulativeRuleService.COFU_SUBTYPE == service.getServiceSubtypeI()) {

				if (service.getIdI() == pSncode) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks whether a Pair of Service and Free Unit Package is contracted
	 * and active among the given contracted products.
	 *
	 * @param pFreeUnitPair
	 *            - the service, free unit package pair.
	 * @param pContractedProducts
	 *            - the contracted products.
	 * @return true if the pair is contracted and active
	 */
	@Override
	public boolean isContracted(FreeUnitPair pFreeUnitPair,
			List<AbstractDomainObjectI> pContractedProducts) {

		for (AbstractDomainObjectI contractedProduct : pContractedProducts) {

			if (contractedProduct instanceof ContractedProductElement) {

				ContractedProductElement service = (ContractedProductElement) contractedProduct;

				if (CumulativeRuleService.COFU_SUBTYPE == service.getServiceSubtypeI()) {

					FreeUnitPackage freeUnitPackage = this.getContractedFreeUnit(service);

					// All three must hold: the same service template, the same package template,
					// and state 2. The first match ends the search. getContractedFreeUnit runs for
					// every 'C' service before the ids are compared, so a broken parameter on any
					// such service throws here.
					if ((service.getProductElementI().getProductElementTemplateI().getIDI() == pFreeUnitPair
							.getService().getIDI())
							&& (freeUnitPackage
									.getFreeUnitPackageTemplateI().getIDI() == pFreeUnitPair
									.getFreeUnitPackage().getIDI())
							&& (ContractedProductElementI.Active == service.getStateI())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Gets the FreeUnitPackage Which is contracted by the given Contracted
	 * Product Element.
	 *
	 * @param pContractService
	 *            - the ContractedProductElement.
	 * @return the FreeUnitPackage
	 */
	@Override
	public FreeUnitPackage getContractedFreeUnit(ContractedProductElement pContractService) {
		// read the contract service parameters holding the free unit package id
		ParameterService parameterService = ParameterService.getInstance();

		SVLObject input = ExchangeFormatFactory.instance().createSVLObject();
		SVLObject output = ExchangeFormatFactory.instance().createSVLObject();

		input.setValue("SPCODE", pContractService.getSimpleProduct()
				.getIDI());
		input.setValue("PROFILE_ID", pContractService.getProfileId());
		input.setValue("SNCODE", pContractService.getIdI());
		input.setValue("CO_ID", pContractService.getContract().getIDI());

		parameterService.readContractServiceParameter("CMD_1_0", input, output,
				pContractService.getContract());

		// The package id is the first VALUE of the first NUM_PARAMS entry, parsed as a long; for
		// example, "4711" gives 4711. A non-numeric value throws NumberFormatException.
		long fupId = Long.parseLong(output
				.getSVLObjectList("NUM_PARAMS").get(0)
				.getSVLObjectList("MULT_VALUES").get(0).getStringValue("VALUE"));

		FreeUnitPackageHandle fuHandle =
				(FreeUnitPackageHandle) this.getById(FreeUnitPackageHandle.class, RC_NO_FUP_FOUND, new Serializable[]{
					Long.valueOf(fupId)});

		// The handle is resolved to its currently released package, so the id compared by callers
		// is that version's id.
		return (FreeUnitPackage) fuHandle.getCurrentReleasedI();
	}

	/**
	 * Gets the Information of a Service Code, FUP ID pair.
	 *
	 * @param pServiceCode
	 *            - the Service Code.
	 * @param pFreeUnitPackageId
	 *            - the Free Unit Package id.
	 * @return the pair
	 */
	@Override
	public FreeUnitPair getInputFreeUnitPackage(Long pServiceCode, Long pFreeUnitPackageId) {

		// A missing service or package template fails with RC_SERVICE_NOT_FOUND or
		// RC_NO_FUP_FOUND, checked in that order.
		ProductElementTemplateI service =
				(ProductElementTemplateI) this.getById(ProductElementTemplate.class, RC_SERVICE_NOT_FOUND,
						new Serializable[]{pServiceCode});

		FreeUnitPackageTemplateI freeUnitPackage =
				(FreeUnitPackageTemplateI) this.getById(FreeUnitPackageTemplate.class, RC_NO_FUP_FOUND, new Serializable[]{
					pFreeUnitPackageId});

		return new FreeUnitPair(service, freeUnitPackage);
	}

	/**
	 * Checks if the DTO output value matches a contracted Free Unit.
	 *
	 * @param pFreeUnitPackageDTO
	 *            - the DTO Free Unit.
	 * @param pContract
	 *            - the active Contract.
	 * @return matches
	 */
	private boolean matchingContractedFreeUnit(
			CumulativeRulesExecuteFUPOutputDTO pFreeUnitPackageDTO, Contract pContract) {

		// Get all Contracted Services of the input Contract
		List<ContractedProductElement> services =
				this._productElementManager.getContractedServices(pContract);

		for (ContractedProductElement service : services) {

			// A null service code in the DTO throws NullPointerException here. Every contracted
			// service with that code is checked, and it returns true at the first one whose
			// package matches.
			if (service.getIdI() == pFreeUnitPackageDTO.getServiceCode().longValue()) {

				// Get the Contracted Free Unit by a Contracted Service
				FreeUnitPackage freeUnitPackage = this.getContractedFreeUnit(service);

				// Checks if the given FUP is the contracted one
				// -> return value is true
				if (pFreeUnitPackageDTO.getFreeUnitPackageId().longValue() == freeUnitPackage
						.getIDI()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * creates a history entry, when a FUP cannot be deactivated because of a
	 * conflict with an FUP, which input Status was 'add'.
	 *
	 * @param pFreeUnitPackageDTO
	 *            - the fup which must be deactivated
	 * @param pContract
	 *            - the contract, needed to create the history
	 * @param pUsedCumulativeRules
	 *            - to get the used cumulative rule for a history entry
	 */
	private void logFreeUnitDeactivationConflict(
			CumulativeRulesExecuteFUPOutputDTO pFreeUnitPackageDTO, Contract pContract,
			MultiKeyMap pUsedCumulativeRules) {

		// The entry uses the "CDS" code and the same deactivation text as a successful
		// deactivation. The rule item is looked up by the package id of the entry passed in, and
		// may be null.
		CumulativeRuleItem cumulativeRuleItem = (CumulativeRuleItem) pUsedCumulativeRules.get(
				"FREE_UNIT", pFreeUnitPackageDTO
						.getFreeUnitPackageId());

		CumulativeRuleHistory cumulativeRuleHistory =
				(CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);

		cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
				"CDS", NLSAdministrator.getInstance()
						.translate("nlsServiceDeactivation"), pContract);

	}

	/**
	 * Modifies the COFU parameters for the assigned FreeUnit of the given
	 * service.
	 *
	 * @param pFreeUnitPackageDTO
	 *            - the fup
	 * @param pContract
	 *            - the contract
	 */
	private void modifyParameters(CumulativeRulesExecuteFUPOutputDTO pFreeUnitPackageDTO,
			Contract pContract) {

		// Get the FreeUnitPackageTemplate of the CumulativeRuleExecuteFup out
		// DTO
		FreeUnitPackageTemplate freeUnitPackage =
				(FreeUnitPackageTemplate) this.getById(FreeUnitPackageTemplate.class, new Serializable[]{pFreeUnitPackageDTO
					.getFreeUnitPackageId()});

		SVLObject input = ExchangeFormatFactory.instance().createSVLObject();

		input.setValue("SNCODE", pFreeUnitPackageDTO.getServiceCode());

		ProductElementI serviceElement = this._productElementManager.getProductElement(
				pFreeUnitPackageDTO.getServiceCode(), pContract);

		input.setValue("SPCODE", serviceElement.getSimpleProductI()
				.getSimpleProductTemplateI().getIDI());

		// The default profile is always used, whatever profile the contracted service has.
		// getContractedFreeUnit reads the parameters with the service's own profile id instead.
		input.setValue("PROFILE_ID", TopologyAdministrator.getInstance()
				.getDefaultProfileI().getIDI());

		SVLObject parameter = ExchangeFormatFactory.instance().createSVLObject();

		// Every position field is fixed at 1, so exactly one parameter with one value is written.
		// That VALUE is the template id, which getContractedFreeUnit later parses back.
		parameter.setValue("COS_ACTION", MODIFY_VALUE);
		parameter.setValue("PRM_NO", 1L);
		parameter.setValue("COMPLEX_NO", 1L);
		parameter.setValue("COMPLEX_LEVEL", 1L);
		parameter.setValue("SIBLING_NO", 1L);
		parameter.setValue("PARENT_NO", 1L);

		SVLObject targetParameter = ExchangeFormatFactory.instance().createSVLObject();

		targetParameter.setValue("TARGET_SIBLING_NO", 1L);
		SVLObjectList multValues = ExchangeFormatFactory.instance().createSVLObjectList(1);
		SVLObject multValue = ExchangeFormatFactory.instance().createSVLObject();
		multValue.setValue("VALUE", freeUnitPackage.getIDI());
		multValue.setValue("VALUE_DES", freeUnitPackage.getDescriptionI());
		multValues.add(multValue);
		targetParameter.setValue("MULT_VALUES", multValues);

		SVLObjectList targetParameters = ExchangeFormatFactory.instance().createSVLObjectList(1);
		targetParameters.add(targetParameter);
		parameter.setValue("TARGET_PARAM_VALUES", targetParameters);

		SVLObjectList parameters = ExchangeFormatFactory.instance().createSVLObjectList(1);

		parameters.add(parameter);

		input.setValue("PARAM_VALUES", parameters);

		input.setValue("CO_ID", pContract.getIDI());

		SVLObject output = ExchangeFormatFactory.instance().createSVLObject();

		ContractServiceParametersWrite contractParametersWrite =
				ContractServiceParametersWrite.getInstance();

		contractParametersWrite.execute(ServiceContext.getCurrent(),
				"CONTRACT_SERVICE_PARAMETERS.WRITE",
				"CMD_1_0", input, output);

	}
}
