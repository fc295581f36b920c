/*
 * Sums the unbilled amounts of one billing account per complex condition, counting only rows in
 * the account's primary document currency. The public method takes the unit of work from the
 * current transaction context and runs the report query built by the private helper. Each result
 * row holds the account id, the condition id and the summed amount.
 */
package com.welroro.cms.billing.dao.impl;

import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cms.billing.dao.BillingAccountUnbilledAmountDao;
import com.welroro.cms.billing.domain.BillingAccountUnbilledAmount;

import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;
import org.eclipse.persistence.queries.ReportQueryResult;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.springframework.stereotype.Repository;

@Repository("billingAccountUnbilledAmountDao")
public class BillingAccountUnbilledAmountDaoImpl extends DaoSupport implements BillingAccountUnbilledAmountDao
{

	@Override
	public List<ReportQueryResult> getBillingAccountUnbilledAmountByComplexCondition(BillingAccountI pBillingAccount)
	{
		UnitOfWork session = getTransactionContext().getUnitOfWork();

		List<ReportQueryResult> result;

		// The cast is unchecked; a ReportQuery returns its rows as ReportQueryResult objects, one
		// per group.
		result = (List<ReportQueryResult>) session.executeQuery(getBillingAccountUnbilledAmountByComplexConditionExpression(pBillingAccount));

		return result;
	}

	private ReportQuery getBillingAccountUnbilledAmountByComplexConditionExpression(BillingAccountI pBillingAccount)
	{
		ExpressionBuilder lBuilder = new ExpressionBuilder();
		Expression expr = lBuilder.get("_billingAccountId").equal(pBillingAccount.getIDI());

		// Both conditions must hold, so rows in other currencies are left out and amounts in
		// different currencies are never added together.
		expr = expr.and(lBuilder.get("_currencyId").equal(pBillingAccount.getPrimDocCurrencyI()));

		ReportQuery lQuery = new ReportQuery(BillingAccountUnbilledAmount.class, expr);

		lQuery.addAttribute("_billingAccountId");
		lQuery.addAttribute("_complexConditionId");

		// Every attribute added to the report that is not aggregated is also listed as a grouping
		// below; for example, three rows for condition 7 with amounts 10, 5 and 2.5 collapse into
		// one row with sum 17.5.
		lQuery.addSum("_unbilledAmount");

		lQuery.addGrouping("_billingAccountId");
		lQuery.addGrouping("_complexConditionId");

		return lQuery;
	}

	/**
	 * Protected, so a subclass can override where the unit of work comes from.
	 */
	protected TransactionContext getTransactionContext()
	{
		return TransactionContext.getCurrent();
	}

}
