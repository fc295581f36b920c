package com.welroro.cma.contract.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.remoting.soi.AbstractHybridService;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ExternalBalanceService;
import com.welroro.cma.contract.service.HybridBalanceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Spring bean "hybridBalanceService". Its collaborators arrive through the annotated setters
 * below, not through a constructor.
 */
@Service("hybridBalanceService")
public class HybridBalanceServiceImpl extends AbstractHybridService implements
		HybridBalanceService
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/HybridBalanceServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Set only by setContractManager; null until the container injects it.
	 */
	private ContractManager	_contractManager;

	/**
	 * The domain service adapter delegate utilized by this service
	 */
	private DomainServiceAdapterDelegate	_domainServiceAdapterDelegate;

	/**
	 * Set only by setExternalBalanceService during injection.
	 */
	private ExternalBalanceService	_externalBalanceService;

	/**
	 * Sets the contract manager utilized by this service
	 *
	 * @param pContractManager
	 *            the contract manager utilized by this service
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}

	/**
	 * Sets the Domain Service Adapter Delegate utilized by this service
	 *
	 * @param pDomainServiceAdapterDelegate
	 *            the domain service adapter delegate to be utilized
	 */

	@Resource
	@Mandatory
	public void setDomainServiceAdapterDelegate(
			DomainServiceAdapterDelegate pDomainServiceAdapterDelegate) {
		this._domainServiceAdapterDelegate = pDomainServiceAdapterDelegate;
	}

	/**
	 * Sets the external balance service to be utilized by this service
	 *
	 * @param pExternalBalanceService
	 *            the external balance service to utilize
	 */
	@Resource
	@Mandatory
	public void setExternalBalanceService(
			ExternalBalanceService pExternalBalanceService) {
		_externalBalanceService = pExternalBalanceService;
	}

}
