/*
 * Loads the active cumulative rules through the injected abstract factory. It filters them with an
 * EclipseLink expression on the rule's mapped start and end date fields. The factory setter is
 * marked mandatory, and the query uses it without a null check.
 */
package com.welroro.cms.cumulativerule.dao.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.cumulativerule.dao.CumulativeRuleDao;
import com.welroro.cms.cumulativerule.domain.CumulativeRule;

import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

@Repository("cumulativeRuleDao")
public class CumulativeRuleDaoImpl implements CumulativeRuleDao {
    private IAbstractFactory _abstractFactory;

    /**
     * @param pAbstractFactory the _abstractFactory to set
     */
    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
        _abstractFactory = pAbstractFactory;
    }

    /* (non-Javadoc)
     * @see com.welroro.cms.cumulativerule.dao.CumulativeRuleDao#getActiveCumulativeRules()
     */
    @Override
    public List<CumulativeRule> getActiveCumulativeRules() {
        // The expression is rebuilt on every call, so each query uses the server date at call
        // time.
        return _abstractFactory.readQueryObjects(CumulativeRule.class, getActiveCumulativeRulesExpression());
    }
    
    /**
     * @return rules whose validity period contains the current server date
     */
    private Expression getActiveCumulativeRulesExpression() {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // Both bounds are inclusive: a rule whose start and end date both equal today still counts
        // as active.
        Expression startExpression = expressionBuilder.get("_startDate").lessThanEqual(ServerTime.getCurrentDate());
        Expression endExpression = expressionBuilder.get("_endDate").greaterThanEqual(ServerTime.getCurrentDate());
        return startExpression.and(endExpression);
    }
}
