/*
 * Reads the bundle-instance history of one contract. getBundleInstanceHistory requires the
 * contract key, profile ID, sequence number and service code, confirms the contract through the
 * contract manager, then asks the bundle DAO for matching history rows and copies each into an
 * output DTO. Both collaborators come in through the annotated setters and must be set before the
 * read is called.
 */
package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.Contract.bscs_core.BundleInstanceHistory;
import com.welroro.Contract.bscs_core.services.ContractBundleHistoryReadService;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.service.contractBundleHistory.dto.BundleInstanceHistoryOutputDTO;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("ContractBundleHistoryReadService")
public class ContractBundleHistoryReadServiceImpl extends ServiceSupport implements ContractBundleHistoryReadService {

	protected ContractManager _contractManager;
	protected BundleDao _bundleDao;
	
	
	/**
	 * Setter injection for DAOs.
	 * @param pBundleDao The parameter pBundleDao.
	 */
	@Resource
	@Mandatory
	public void setBundleDao(BundleDao pBundleDao) {
		this._bundleDao = pBundleDao;
	}
	
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		this._contractManager = pContractManager;
	}

	/**
	 * @see com.welroro.Contract.bscs_core.services.ContractBundleHistoryReadService#getBundleInstanceHistory
	 */
	@Override
	public List<BundleInstanceHistoryOutputDTO> getBundleInstanceHistory(
			ReferenceDTO pContract, Long pProfileID, Long pSnCode, Long pSeqNo) {
		
		// Validate the input
		if(pContract == null || pContract.getPrivateKey() == null)
			throw new ComponentException("CMS.RC2000", new Object[] {"CO_ID"});
		// Checks run in a fixed order and the first missing value names the error, so a call
		// lacking both contract and profile reports CO_ID.
		if(pProfileID == null)
			throw new ComponentException("CMS.RC2000", new Object[] {"PROFILE_ID"});
		// The sequence number is checked before the service code, the reverse of their parameter
		// order.
		if(pSeqNo == null)
			throw new ComponentException("CMS.RC2000", new Object[] {"SEQ_NO"});
		if(pSnCode == null)
			throw new ComponentException("CMS.RC2000", new Object[] {"SNCODE"});
		
		// Verify the co_id exists on the system
		_contractManager.getContract(pContract.getPrivateKey());
		
		// The contract lookup above serves only as an existence check; its result is not used, and
		// the DAO is queried with the raw keys.
		List<BundleInstanceHistory> bundleHistory = _bundleDao.getBundleInstanceHistory(pContract.getPrivateKey(), pProfileID, pSnCode, pSeqNo);
		
		// Iterate over the list of bundle history entries and copy into the DTO
		List<BundleInstanceHistoryOutputDTO> resultList = new LinkedList<BundleInstanceHistoryOutputDTO>();
		
		// A null and an empty DAO result both end with an empty list, so callers never get null.
		if(bundleHistory != null && !bundleHistory.isEmpty()) {
			for(BundleInstanceHistory item : bundleHistory) {
				// Each history row becomes one DTO in DAO order, with only these seven fields
				// copied.
				BundleInstanceHistoryOutputDTO dto = new BundleInstanceHistoryOutputDTO();
				dto.setHistorySeqNo(item.getHistorySeqNo());
				dto.setPurchasedDate(item.getPurchasedDate());
				dto.setValidFromDate(item.getValidFromDate());
				dto.setValidToDate(item.getValidToDate());
				dto.setEntryDate(item.getEntryDate());
				dto.setStatus(item.getStatus());
				dto.setBundlePurchaseId(item.getBundlePurchaseId());
				resultList.add(dto);
			}
		}
		return resultList;
	}

}
