/*
 * Exposes a single remote command that reads the unbilled amount of a billing account.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.BillingAccountUnbilledAmountReadInputDTO;
import com.welroro.cms.service.billingAccountUnbilledAmount.dto.BillingAccountUnbilledAmountReadOutputDTO;

@SOICommandAdapter
public interface BillingAccountUnbilledAmountService {

	/**
	 * One input object yields one output object, not a list.
	 */
	@SOICommand(name = "BILLING_ACCOUNT_UNBILLED_AMOUNT.READ", version = "CMD_1_0")
	public BillingAccountUnbilledAmountReadOutputDTO readBillingAccountUnbilledAmount(
			BillingAccountUnbilledAmountReadInputDTO pInput);
}
