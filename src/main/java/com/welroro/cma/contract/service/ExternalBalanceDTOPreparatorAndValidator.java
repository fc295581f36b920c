/*
 * Contract for turning dedicated account data, product components and history records into
 * cost-control balance DTOs. fillDedicatedAccounts works on whole lists. The other methods each
 * handle one account, one database record or one history lookup.
 */
package com.welroro.cma.contract.service;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.services.dto.BalanceDTO;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;

import java.util.List;

import org.eclipse.persistence.sessions.Record;

/**
 * BalanceDTO here is the cost-control type, not com.welroro.cma.contract.service.dto.BalanceDTO.
 */
public interface ExternalBalanceDTOPreparatorAndValidator {
	/**
	 * Returns nothing, so its output can reach callers only through the lists and objects passed
	 * in.
	 */
	void fillDedicatedAccounts(List<ProductElementI> productComponents,
			List<DedicatedAccount> result, List<BalanceDTO> balances,
			boolean isFutureDated, Contract contract, List<Long> idRequests,
			List<Long> idDetails);

	BalanceDTO fillSingleDedicatedAccount(DedicatedAccount source,
			Contract contract, NetworkService networkService,
			String valueRecordKey, String valueRecordTypeKey);

	/**
	 * Reads one value from a raw persistence Record and returns it as text.
	 */
	String getDedicatedAccountValue1(Record rec);

	String getBalanceValueFromHisotry(Contract contract,
			NetworkService networkService);

	void setHistoryDetailsToBalance(List<Long> idRequests,
			List<Long> idDetails, BalanceDTO balance);
}
