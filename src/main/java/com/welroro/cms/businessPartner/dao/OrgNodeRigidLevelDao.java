package com.welroro.cms.businessPartner.dao;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevel;

import java.util.List;
import java.util.Map;

/**
 * Dao for access OrgNodeLevelConfig.
 */
public interface OrgNodeRigidLevelDao {

    /**
     * Get all defined available levels
     * @return
     */
    public List<OrgNodeRigidLevel> getAllLevels();

    /**
     * Get OrgNodeRigidLevel for levelId
     * @param pLevelCode
     * @return
     */
    public OrgNodeRigidLevel getLevelById(Long pLevelCode);

	/**
     * Get OrgNodeRigidLevels for requested node type
     * @param pOrgNodeType
     * @return
     */
    public List<OrgNodeRigidLevel> getLevelsByOrgNodeType(OrgNodeLevel.OrgNodeType pOrgNodeType);
    
    /**
     * Calculates the next customer customer_code key for node
     * @param pOrgNode
     * @return
     */
    public String getNewKeyForCustCode(OrgNode pOrgNode);

	/**
     * Get all defined levels rigid configs.
     * 
     * @return Map with key csLevelCode
     */
    public Map<Long, OrgNodeRigidLevel> getAllLevelsMap();
}
