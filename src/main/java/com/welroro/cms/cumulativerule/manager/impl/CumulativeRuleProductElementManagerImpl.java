/*
 * Applies the service side of cumulative rules to a contract through the contract service layer.
 * changeServiceStatus is the entry point. For an activation it first adds the service when the
 * contract does not yet hold it, then writes it as active. For a deactivation it writes the
 * deactive state and records a CDS or CDE history entry. Before writing to a service the contract
 * already holds, and before every deactivation, CONTRACT_SERVICES.READ is consulted, and a pending
 * status aborts the change with RC_PENDING_REQUESTS. The remaining public methods look up
 * templates, contracted services and product elements for these paths and for callers.
 */
package com.welroro.cms.cumulativerule.manager.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.services.ContractServicesAdd;
import com.welroro.Contract.bscs_core.services.ContractServicesWrite;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleHistory;
import com.welroro.cms.cumulativerule.domain.CumulativeRuleItem;
import com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager;
import com.welroro.cms.cumulativerule.service.CumulativeRuleService;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceOutputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;
import org.springframework.stereotype.Component;

/**
 * Product Element Manager class - execute pair of cumulative rules.
 */
@Component("cumulativeRuleProductElementManager")
public class CumulativeRuleProductElementManagerImpl extends ManagerSupport implements CumulativeRuleProductElementManager {

	private static final String RC_ACTIVATION_FAILED = "CMS.CumulativeRule.ActivationFailed"; //"Service activation failed"

	private static final String RC_DEACTIVATION_FAILED = "CMS.CumulativeRule.DeactivationFailed"; //"Service deactivation failed"

	private static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";

	/**
	 * Raised when the contract service already has a pending status; deactivation rethrows it
	 * as-is rather than wrapping it.
	 */
	private static final String RC_PENDING_REQUESTS = "CMS.RC5008-002";


	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#changeServiceStatus(CumulativeRulesExecuteServiceOutputDTO, Contract, MultiKeyMap)
	 */
	public void changeServiceStatus(CumulativeRulesExecuteServiceOutputDTO pServiceDTO, Contract pContract, MultiKeyMap pUsedCumulativeRules) {

		// 'A' = add
		if (CumulativeRuleService.ACTIVATION_VALUE == pServiceDTO.getStatusChangeIndicator().charValue()) {

			// Activation chooses between completing a service the contract already holds (status
			// read first, no add) and adding a new one, where activateService is told false and
			// skips the pending-status read. Failures here are not caught, so no history entry is
			// written for activations.
			if (isContractedService(pServiceDTO.getServiceCode(),
					pContract)) {
				// the service is already contracted, but needs to be completed
				activateService(pServiceDTO.getServiceCode(),
						pContract,
						true);
			} else {
				// we have to add and activate the service
				addService(pServiceDTO.getServiceCode(),
						pContract);
				// activate the service
				activateService(pServiceDTO.getServiceCode(),
						pContract,
						false);
			}
		} else {
			// Rule item looked up under ("SERVICE", service code) so both history records can
			// refer to the rule that triggered the deactivation.
			CumulativeRuleItem cumulativeRuleItem = (CumulativeRuleItem) pUsedCumulativeRules.get(
					"SERVICE",
					pServiceDTO.getServiceCode());
			try {
				deactivateService(pServiceDTO.getServiceCode(),
						pContract);
				// A service deactivation was succesful - create History - Deactivation sucessful - CDS
				CumulativeRuleHistory cumulativeRuleHistory = (CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);
				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDS",
						NLSAdministrator.getInstance().translate("nlsServiceDeactivation"),
						pContract);
			} catch (RuntimeException e) {

				// The CDE record is committed in its own nested transaction before rethrowing, so
				// it is persisted separately from the interrupted surrounding work.
				TransactionContext historyTransactionContext = TransactionContext.getCurrent().createNestedTx();
				// service deactivation error - create History - Deactivation error - CDE
				CumulativeRuleHistory cumulativeRuleHistory = (CumulativeRuleHistory) this.createObject(CumulativeRuleHistory.class);
				cumulativeRuleHistory.fillCumulativeRuleHistory(cumulativeRuleItem,
						"CDE",
						NLSAdministrator.getInstance().translate("nlsServiceDeactivationError"),
						pContract);

				historyTransactionContext.commit();
				historyTransactionContext.destroy();

				// A pending-request error keeps its own code and arguments so the caller can tell
				// it apart; every other failure becomes RC_DEACTIVATION_FAILED with the service
				// short description.
				if (e instanceof ComponentException) {
					ComponentException componentException = (ComponentException) e;
					if (componentException.getErrorCode().equals(RC_PENDING_REQUESTS)) {
						throw e;
					}
				}

				throw new ComponentException(RC_DEACTIVATION_FAILED, new Object[] { pServiceDTO.getServiceShortDescription() });
			}
		}

	}

	/**
	 * Adds a service to a contract.
	 *
	 * @param pServiceCode Service code
	 * @param pContract Contract
	 */
	public void addService(Long pServiceCode, Contract pContract) {

		// Builds a CONTRACT_SERVICES.ADD request for one service. SNCODE is the service code,
		// SPCODE is the simple product template id of the matching product element in the
		// contract's composite product, and PROFILE_ID is the topology default profile.
		// getProductElement throws if the contract's product does not offer the service.
		SVLObject addService = ExchangeFormatFactory.instance().createSVLObject();
        addService.setValue("SNCODE",
                pServiceCode);
        ProductElementI serviceElement = getProductElement(pServiceCode,
                pContract);
        addService.setValue("SPCODE",
                serviceElement.getSimpleProductI().getSimpleProductTemplateI().getIDI());
        addService.setValue("PROFILE_ID",
                TopologyAdministrator.getInstance().getDefaultProfileI().getIDI());

        // List sized for its single entry; the request also carries CO_ID.
        SVLObjectList addServices = ExchangeFormatFactory.instance().createSVLObjectList(1);
        addServices.add(addService);
        SVLObject addInput = ExchangeFormatFactory.instance().createSVLObject();
        addInput.setValue("services",
                addServices);
        addInput.setValue("CO_ID",
                pContract.getIDI());
        // prepare the SVLObject for the output parameters
        SVLObject addOutput = ExchangeFormatFactory.instance().createSVLObject();

        ContractServicesAdd _serviceAdd = ContractServicesAdd.getInstance();
        _serviceAdd.execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.ADD",
                "CMD_5_0", addInput, addOutput);
	}

	/**
	 * Activates a service for a contract.
	 *
	 * @param pServiceCode Service code
	 * @param pContract Contract
	 * @param isServiceAssigned is the service already assigned to the contract
	 */
	public void activateService(Long pServiceCode, Contract pContract, boolean isServiceAssigned) {

		// pending status flag
		boolean pendingStatus = false;

		// The write request sets COS_PENDING_STATUS to the Active constant for this one service;
		// it is sent only when no pending status was found.
		SVLObject service = ExchangeFormatFactory.instance().createSVLObject();
        service.setValue("SNCODE",
                pServiceCode);
        // 2 = pending activation
        service.setValue("COS_PENDING_STATUS",
                ContractedProductElementI.Active);

        SVLObjectList inputServices = ExchangeFormatFactory.instance().createSVLObjectList(1);
        inputServices.add(service);

        SVLObject input = ExchangeFormatFactory.instance().createSVLObject();
        input.setValue("services",
                inputServices);
        input.setValue("CO_ID",
                pContract.getIDI());

        SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
        ContractServicesWrite _service = ContractServicesWrite.getInstance();

        // check if the service has pending status (this happens if it was activated,
        // but is waiting for the communication to be completed)
        if (isServiceAssigned) {
			// Only for a service already on the contract: its current record is read, and
			// pendingStatus becomes true if the first returned service has COS_PENDING_STATUS set
			// at all, whatever its value.
			SVLObject inputRead = ExchangeFormatFactory.instance().createSVLObject();
			inputRead.setValue("CO_ID",
					pContract.getIDI());
			inputRead.setValue("SNCODE",
					pServiceCode);
			SVLObject outputRead = ExchangeFormatFactory.instance().createSVLObject();
			ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.READ",
					"CMD_4_0", inputRead, outputRead);
			pendingStatus = outputRead.getSVLObjectList("services").get(0).isAttributeSet("COS_PENDING_STATUS");
		}

        // Write failures are rewrapped as RC_ACTIVATION_FAILED with the service code, while a
        // pending status raises RC_PENDING_REQUESTS with the contract id and public key.
        if (!pendingStatus) {
			try {
				_service.execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.WRITE",
						"CMD_4_0", input, output);
			} catch (RuntimeException e) {
				throw new ComponentException(RC_ACTIVATION_FAILED, new Object[] {pServiceCode});
			}
		} else {
        	throw new ComponentException(RC_PENDING_REQUESTS, new Object[] {pContract.getIDI(), pContract.getPublicKey()});
		}
	}

	/**
	 * Deactivates a service for a contract.
	 *
	 * @param pServiceCode Service code
	 * @param pContract Contract
	 */
	public void deactivateService(Long pServiceCode, Contract pContract) {

		// Mirrors activateService with the Deactive state, except that the status read is
		// unconditional and write failures are not wrapped here; changeServiceStatus converts
		// them.
		SVLObject service = ExchangeFormatFactory.instance().createSVLObject();
        // select only the desired service for deactivation
        service.setValue("SNCODE",
                pServiceCode);
        // 4 = pending deactivation
        service.setValue("COS_PENDING_STATUS",
                ContractedProductElementI.Deactive);

        SVLObjectList inputServices = ExchangeFormatFactory.instance().createSVLObjectList(1);
        inputServices.add(service);

        SVLObject input = ExchangeFormatFactory.instance().createSVLObject();
        input.setValue("services",
                inputServices);
        input.setValue("CO_ID",
                pContract.getIDI());

        SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
        ContractServicesWrite _service = ContractServicesWrite.getInstance();

        // check if the service has pending status (this happens if it was activated,
        // but is waiting for the communication to be completed)
        SVLObject inputRead = ExchangeFormatFactory.instance().createSVLObject();
        inputRead.setValue("CO_ID",
                pContract.getIDI());
        inputRead.setValue("SNCODE",
                pServiceCode);
        SVLObject outputRead = ExchangeFormatFactory.instance().createSVLObject();
        ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.READ",
        		"CMD_4_0", inputRead, outputRead);
        // As in activateService, only the first entry of the READ result is examined, and the test
        // is whether the attribute is present, not its value.
        boolean pendingStatus = outputRead.getSVLObjectList("services").get(0).isAttributeSet("COS_PENDING_STATUS");

        if (!pendingStatus) {
			_service.execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.WRITE",
					"CMD_4_0", input, output);
		} else {
        	throw new ComponentException(RC_PENDING_REQUESTS, new Object[] {pContract.getIDI(), pContract.getPublicKey()});
		}

	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#isDeactivated(Long, Contract)
	 */
	public boolean isDeactivated(Long pServiceCode, Contract pContract) {

		// True only when some contracted service has this id and is in the Deactive state; a
		// service held in any other state, or not held at all, gives false.
		List<ContractedProductElement> services = getContractedServices(pContract);
		for (ContractedProductElement service : services) {
			// state 4 = pending deactivation
			if(service.getIdI() == pServiceCode.longValue() && service.getStateI() == ContractedProductElementI.Deactive) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#isContracted(ProductElementTemplateI, List)
	 */
	public boolean isContracted(ProductElementTemplateI pService, List<AbstractDomainObjectI> pContractedProducts) {
		// Matches by product element template id rather than contracted element id, and only
		// Active elements count; elements of the same template in any other state give false.
		for (AbstractDomainObjectI contractedProduct : pContractedProducts) {
			if (contractedProduct instanceof ContractedProductElement) {
				ContractedProductElement service = (ContractedProductElement) contractedProduct;
				if (service.getProductElementI().getProductElementTemplateI().getIDI() == pService.getIDI() &&
						service.getStateI() == ContractedProductElementI.Active) {
					// if the service is in active state, it should be ignored by cumulative rules
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param pServiceCode Service code
	 * @param pContract Contract
	 * @return true if service is contracted
	 */
	private boolean isContractedService(Long pServiceCode, Contract pContract) {

		// Unlike isDeactivated and isContracted, any state counts here. A service still listed in
		// a non-active state is therefore treated as contracted and is activated in place instead
		// of being added again.
		List<ContractedProductElement> contractedServices = getContractedServices(pContract);

		for (ContractedProductElement service : contractedServices) {
			if (pServiceCode.longValue() == service.getIdI()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#getInputServices(List)
	 */
	public List<ProductElementTemplateI> getInputServices(List<Long> pServiceIds) {

		// Each id is loaded with RC_SERVICE_NOT_FOUND as the code for a missing template; input
		// order is kept and duplicates repeat.
		List<ProductElementTemplateI> services = new ArrayList<ProductElementTemplateI>();
		for (Long serviceId : pServiceIds) {
			ProductElementTemplateI service = (ProductElementTemplateI) this.getById(ProductElementTemplate.class,
					RC_SERVICE_NOT_FOUND,
					new Serializable[] { serviceId });
			services.add(service);
		}

		return services;
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#getContractedServices(Contract)
	 */
	public List<ContractedProductElement> getContractedServices(Contract pContract) {

		// The contract's composite product interface is cast to the concrete class to reach its
		// contracted product elements.
		ContractedCompositeProduct ccp = (ContractedCompositeProduct) pContract.getContractedCompositeProductI();
		return ccp.getContractedProductElements();
	}

	/**
	 * @see com.welroro.cms.cumulativerule.manager.CumulativeRuleProductElementManager#getProductElement(Long, Contract)
	 */
	public ProductElementI getProductElement(Long pServiceCode, Contract pContract) {

		// Resolves the template by id, then scans the composite product's product elements for the
		// same id. The loop does not stop at a match, so the last matching element is returned; no
		// match raises CMS.Contract.Rateplan.ServiceNotFound with the id and short name.
		ProductElementTemplate inputService = (ProductElementTemplate) this.getById(ProductElementTemplate.class,
				new Serializable[] { pServiceCode });

		ProductElementI outputService = null;
		List<ProductElementI> services = pContract.getContractedCompositeProduct().getCompositeProductI().getProductElementsI();
		for (ProductElementI service : services) {
			if (inputService.getIDI() == service.getIDI()) {
				outputService = service;
			}
		}

		if (outputService == null) {
			throw new ComponentException("CMS.Contract.Rateplan.ServiceNotFound",
					new Object[] { inputService.getIDI(), inputService.getShortNameI() });
		}

		return outputService;
	}
}
