package com.welroro.cms.businessPartner.dao;

import com.welroro.BusinessPartner.bscs_core.OrgNode;

/**
 * Dao for Business Partner domain objects
 *
 */
public interface BusinessPartnerDao {
	
	/**
	 * Returns maximum hierarchical level for a customer
	 * @param pCustomerId
	 * @return
	 */
	public Long returnMaxLargeAccountLevel(Long pCustomerId);
	
	/**
	 * Returns an org node by customer id
	 * @param pCustomerId
	 * @param pErrorCode
	 * @return
	 */
	public OrgNode getOrgNodeById(Long pCustomerId, String pErrorCode);

    /**
     * Looks up an org node by customer code. The implementation returns null without querying when
     * the code is null.
     */
    public OrgNode getOrgNodeByCustomerCode(String pCustomerCode);
}
