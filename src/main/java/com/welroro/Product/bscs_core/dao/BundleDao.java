/*
 * Declares lookups for bundle data. Composite products are found by id or public key, and one
 * fixed rate plan has its own lookup. Balance item definitions are filtered by content product id
 * and version, for dedicated accounts or usage counters. Bundle instance history is keyed by
 * contract, profile, service code and sequence number.
 */
package com.welroro.Product.bscs_core.dao;

import com.welroro.Contract.bscs_core.BundleInstanceHistory;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.external.CompositeProductI;

import java.util.List;
import java.util.Vector;

public interface BundleDao {

	public CompositeProductI getCompositeProduct(Long pId);

	public Vector<BalanceItemDefinition> getBalanceItemDefinitionsForDedicatedAccounts(Long pContentProductId,
			Long pContentProductVersion);

	public Vector<BalanceItemDefinition> getBalanceItemDefinitionsForUsageCounters(Long pContentProductId,
			Long pContentProductVersion);
	
	public CompositeProductI getCompositeProductByPublicKey(String pPublicKey);

	public CompositeProductI getCCPRatePlan();

	public List<BundleInstanceHistory> getBundleInstanceHistory(Long pContractID, Long pProfileID, Long pSnCode, Long pSeqNo);
	
}
