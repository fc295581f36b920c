/*
 * Data access for customer org nodes: a hierarchy query for the highest level at or below a
 * customer, plus lookups of a node by id or by customer code. The max-level query runs as raw SQL
 * read as a single value through the current transaction's query session, while the two lookups go
 * through the DaoSupport helpers.
 */
package com.welroro.cms.businessPartner.dao.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.dao.BusinessPartnerDao;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.springframework.stereotype.Repository;

/**
 * Dao to get and manipulate business partner DOmain objects
 */

@Repository("businessPartnerDao")
public class AbstractFactoryBusinessPartnerDao extends DaoSupport implements BusinessPartnerDao {
	/**
	 *
	 * @see com.welroro.cms.businessPartner.dao.BusinessPartnerDao#returnMaxLargeAccountLevel(Long)
	 */
	@Override
	public Long returnMaxLargeAccountLevel(Long pCustomerId) {

		// Returned unchanged when the query yields null, so callers get Long.MIN_VALUE rather than
		// null when no level is found.
		Long maxValue = Long.MIN_VALUE;
		// prepare SQL statement
		StringBuffer sqlBuffer = new StringBuffer("select max(cslevel) ");
		sqlBuffer.append("from customer_all ca ");
		// The walk starts at the given customer and moves down to each row whose CUSTOMER_ID_HIGH
		// points at the previous row, so the max covers the customer and its whole subtree.
		sqlBuffer.append("start with ca.customer_id = #customerId ");
		sqlBuffer.append("connect by prior ca.CUSTOMER_ID = ca.CUSTOMER_ID_HIGH");

		String sql = sqlBuffer.toString();

		// use of ValueReadQuery is enough, as we only want to read some values
		ValueReadQuery query = new ValueReadQuery(sql);
		query.addArgument("customerId");

		ArrayList<Long> values = new ArrayList<Long>(1);
		values.add(pCustomerId);

		// The named argument #customerId is bound from the one-element values list; the single
		// value comes back cast to String and is parsed below.
		String result = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(
				query, values);
		if (result != null) {
			maxValue = Long.valueOf(result);
		}

		return maxValue;
	}


	/**
	 * Return an org node by customer id
	 * @see com.welroro.cms.businessPartner.dao.BusinessPartnerDao#getOrgNodeById(Long,String)
	 */
    @Override
    public OrgNode getOrgNodeById(Long pCustomerId, String pErrorCode) {
        return (OrgNode) getById(OrgNode.class, pErrorCode, new Serializable[] { pCustomerId });

    }


    @Override
    public OrgNode getOrgNodeByCustomerCode(String pCustomerCode) {
        // A code that NullConversion treats as null returns null without running a query.
        if (NullConversion.isNull(pCustomerCode)) {
            return null;
        }
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        // Matches the mapped _custCode attribute and reads a single object.
        Expression expression = exprBuilder.get("_custCode").equal(pCustomerCode);
        return (OrgNode) readByQuery(OrgNode.class, expression);
    }
}
