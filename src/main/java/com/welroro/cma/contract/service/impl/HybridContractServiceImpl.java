package com.welroro.cma.contract.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.remoting.soi.AbstractHybridService;
import com.welroro.cma.contract.dao.ContractTypeDao;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ContractService;
import com.welroro.cma.contract.service.HybridContractService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Spring bean "hybridContractService". All four collaborators arrive through setter injection.
 */
@Service("hybridContractService")
public class HybridContractServiceImpl extends AbstractHybridService implements HybridContractService
{

	/**
	 * Set only by setContractTypeDao; null until the container injects it.
	 */
	private ContractTypeDao 		  _contractTypeDAO;

	private ContractManager           _contractManager;

	/** The domain service adapter delegate utilized by this service **/
	private DomainServiceAdapterDelegate _domainServiceAdapterDelegate;

	/**
	 * Set only by setContractService during injection.
	 */
	private ContractService    _contractService;

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager)
	{
		_contractManager = pContractManager;
	}
	/**
	 * Sets the Domain Service Adapter Delegate utilized by this service
	 * @param pDomainServiceAdapterDelegate
	 * 		the domain service adapter delegate to be utilized
	 */
	@Resource
	@Mandatory
	public void setDomainServiceAdapterDelegate(DomainServiceAdapterDelegate pDomainServiceAdapterDelegate)
	{
		this._domainServiceAdapterDelegate = pDomainServiceAdapterDelegate;
	}
	@Resource
	@Mandatory
	public void setContractService(ContractService pContractService) {
		_contractService = pContractService;
	}
	@Resource
    @Mandatory
    /**
     * Sets the contract type DAO to be utilized
     *
     * @param typeDAO
     *            the contract type DAO
     */
    public void setContractTypeDao(ContractTypeDao typeDAO)
    {
        _contractTypeDAO = typeDAO;
    }
}
