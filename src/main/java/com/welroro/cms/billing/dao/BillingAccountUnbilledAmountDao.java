/*
 * Contract for reading a billing account's unbilled amounts as EclipseLink report query rows.
 */
package com.welroro.cms.billing.dao;

import com.welroro.Billing.bscs_core.external.BillingAccountI;

import java.util.List;

import org.eclipse.persistence.queries.ReportQueryResult;

public interface BillingAccountUnbilledAmountDao {
	public List<ReportQueryResult> getBillingAccountUnbilledAmountByComplexCondition(BillingAccountI billingAccount);
}
