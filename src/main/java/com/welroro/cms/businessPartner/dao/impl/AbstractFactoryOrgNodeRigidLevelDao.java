/*
 * Reads the rigid level configuration for org nodes and derives the next numeric customer-code key
 * for a new node. Level lookups go through the DaoSupport helpers and are filtered or keyed in
 * memory; getNewKeyForCustCode takes the node's level, runs a SQL max over its siblings' codes and
 * checks the result against the level's range end. The node passed in must already carry a level
 * and a parent.
 */
package com.welroro.cms.businessPartner.dao.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ValueReadQuery;
import org.springframework.stereotype.Repository;

/**
 * Dao for accessing OrgNodeRigidLevel domain object.
 */
@Repository("orgNodeRigidLevelDao")
public class AbstractFactoryOrgNodeRigidLevelDao extends DaoSupport implements OrgNodeRigidLevelDao {
    private static final String OBJECT_NOT_FOUND = "FUNC_FRMWK_SRV.id0041";

	private static final String MAX_NODE_NUMBER_REACHED = "CMS.BusinessPartner.LargeAccount.MaxNodeNumberReached";
	/**
	 * Spliced into the SQL text so that INSTR searches for the last dot in each code.
	 */
	private static final char CUSTOMER_CODE_SEPARATOR = '.';

    /**
     * @see com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao#getAllLevels()
     */
    @Override
    public List<OrgNodeRigidLevel> getAllLevels() {
        return getAll(OrgNodeRigidLevel.class);
    }

    /**
     * @see com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao#getLevelById(Long)
     */
    @Override
    public OrgNodeRigidLevel getLevelById(Long pLevelCode) {
        // Uses the required lookup and passes OBJECT_NOT_FOUND as the message code for the
        // not-found case.
        return (OrgNodeRigidLevel) getRequiredById(OrgNodeRigidLevel.class, OBJECT_NOT_FOUND,
                new Serializable[] { pLevelCode });
    }

    /**
     * @see com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao#getLevelsByOrgNodeType(OrgNodeLevel.OrgNodeType)
     */
    @Override
    public List<OrgNodeRigidLevel> getLevelsByOrgNodeType(
            OrgNodeLevel.OrgNodeType pOrgNodeType) {
        // Filters all levels in memory; node types are compared with ==, and no match yields an
        // empty list.
        List<OrgNodeRigidLevel> entries = getAll(OrgNodeRigidLevel.class);
        List<OrgNodeRigidLevel> result = new ArrayList<OrgNodeRigidLevel>();
        OrgNodeRigidLevel entry;
        for (int i = 0; i < entries.size(); i++) {
            entry = entries.get(i);
            if (entry.getOrgNodeType() == pOrgNodeType) {
                result.add(entry);
            }
        }
        return result;
    }

	/**
	 * @see com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao#getAllLevelsMap()
	 */
	@Override
	public Map<Long, OrgNodeRigidLevel> getAllLevelsMap() {
		Map<Long, OrgNodeRigidLevel> levelConfigMap = new HashMap<Long, OrgNodeRigidLevel>();
		List<OrgNodeRigidLevel> entries = getAllLevels();
		for (OrgNodeRigidLevel entry : entries) {
			// The string level code is parsed into a Long key; two entries with the same code
			// leave only the later one in the map.
			levelConfigMap.put(Long.valueOf(entry.getCsLevelCode()), entry);
		}
		return levelConfigMap;
	}

	/**
	 * @see com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao#getNewKeyForCustCode(OrgNode)
	 */
	@Override
	public String getNewKeyForCustCode(OrgNode pOrgNode) {
		OrgNodeRigidLevel level = getLevelById(pOrgNode.getLevelI());
		String rangeBegin = String.valueOf(level.getRangeBegin());
		// Siblings are the rows sharing the parent's customer id and the node's level code; the
		// range begin serves as the result when there are none.
		long newKey = getNewKeyForCustCode(pOrgNode.getParentI().getIDI(), level
				.getCsLevelCode(), rangeBegin);
		// For example, with a range end of 99 and siblings whose largest suffix is 99, the new key
		// is 100 and the exception is thrown with the level's code, description and range end.
		if (newKey > level.getRangeEnd().intValue()) {
		    throw new ComponentException(
		    		AbstractFactoryOrgNodeRigidLevelDao.MAX_NODE_NUMBER_REACHED,
					new Object[] {level.getCsLevelCode(),
							level.getCsLevelDescription(),
							level.getRangeEnd() });
		}
		return String.valueOf(newKey);
	}

    /**
	 * Calculates the next new key for given node. The parent node customer Id is used as well as the requested
	 * nodes' level.
	 * 
	 * @param pParentNodeCustomerId
	 * @param pLevelCode
	 * @param pDefaultCode
	 * @return
	 */
	protected long getNewKeyForCustCode(long pParentNodeCustomerId, String pLevelCode, String pDefaultCode) {

		// Takes the text after the last dot of each sibling code, converts it to a number and
		// returns the maximum plus one, or the default itself when no sibling rows exist; codes
		// 1.2.3 and 1.2.7 give 8.
		String sqlStatement = new StringBuilder().append(
				"SELECT NVL (MAX (TO_NUMBER (SUBSTR (CUSTCODE, INSTR (CUSTCODE, '").append(
				AbstractFactoryOrgNodeRigidLevelDao.CUSTOMER_CODE_SEPARATOR)
				.append(
						"', -1, 1) + 1) + 1)), ").append(pDefaultCode).append(") CUSTCODE").append(
						" FROM CUSTOMER_ALL").append(
						" WHERE CUSTOMER_ID_HIGH = #CS_ID_HIGH AND CSLEVEL = #CSLEVEL")
				.toString();

		ValueReadQuery readQuery = new ValueReadQuery(sqlStatement);
		List<Serializable> arguments = new ArrayList<Serializable>(2);
		arguments.add(pParentNodeCustomerId);
		readQuery.addArgument("CS_ID_HIGH");
		arguments.add(pLevelCode);
		readQuery.addArgument("CSLEVEL");

		// Arguments bind in the order the names were added, CS_ID_HIGH then CSLEVEL, and the value
		// comes back from the unit of work as a Number.
		return ((Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(readQuery,
				arguments)).longValue();
	}
}
