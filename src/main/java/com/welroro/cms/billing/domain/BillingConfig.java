/*
 * Read-only configuration entry with a type, name, value and description. A nested enum pairs each
 * known parameter with a fixed code string, and isEnabled turns the text value into a flag.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import java.math.BigDecimal;

public class BillingConfig extends AbstractDomainObject implements ReadOnlyObject {

	private long _id = Long.MIN_VALUE;
	private char _type = Character.MAX_VALUE;
	private String _name = "";
	private String _value = "";
	private String _description = "";
	private BigDecimal _recordVersion = INIT_REC_VERSION;

	public long getId() {
		return _id;
	}

	public char getType() {
		return _type;
	}

	public String getName() {
		return _name;
	}

	public String getValue() {
		return _value;
	}

	public String getDescription() {
		return _description;
	}

	public boolean isEnabled(){
		// Matches "Y" without regard to case, so "y" and "Y" give true, while "N", "" or any other
		// text give false. A null value also gives false, because equalsIgnoreCase returns false
		// for null rather than throwing.
		return "Y".equalsIgnoreCase(getValue());
	}
	
	public enum BillingConfigParameter {

		FUTURE_DATED_BILLING_PERIOD_END_DATE("FC_6"), 
		FC_BCH_INV_REFNUM_RETRIEVAL("BCH_INV_REFNUM_RETRIEVAL"), 
		MAX_CONTRACT_NUMBER_PER_CDH_PACKAGE("CDH_TA_MAX_CONTRACTS"), 
		MAX_CHARGE_PART_NUMBER_PER_CDH_PACKAGE("CDH_TA_MAX_CHARGEPARTS"), 
		COLLECTION_REPORT_GROUPED_BY_BUSUNIT("CRP_GROUP_BY_BUSUNIT");

		private final String code;

		private BillingConfigParameter(String pCode) {
			this.code = pCode;
		}

		public String getCode() {
			return this.code;
		}
	}	
}
