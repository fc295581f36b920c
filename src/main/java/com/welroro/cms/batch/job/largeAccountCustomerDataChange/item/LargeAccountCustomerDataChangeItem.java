/*
 * Batch item carrying the id of one customer that the data change job updates.
 */
package com.welroro.cms.batch.job.largeAccountCustomerDataChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

public class LargeAccountCustomerDataChangeItem extends 
											BasicItemSupport {
	/**
	 * Kept as text; the processor parses it with Long.parseLong, so it must hold digits.
	 */
	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String pCustomerId) {
		this.customerId = pCustomerId;
	}

	@Override
	public String toString() {
		return "LargeAccountCustomerDataChangeItem [customerId="
				+ customerId + "]";
	}

	
	
}
