/*
 * Describes one owner of a promotion package by internal id, number and code, with no validation.
 * The number sits in the upper-case field CUSTNUM, so getCUSTNUM and setCUSTNUM give it the bean
 * property name CUSTNUM rather than custNum.
 */
package com.welroro.cms.service.laPromotions.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class LAPromotionOwnersOutputDTO implements ValidateableDTO{	
	
	protected Long customerId;
	protected String CUSTNUM;
	protected String custCode;
	
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public String getCUSTNUM() {
		return CUSTNUM;
	}
	public void setCUSTNUM(String custNum) {
		CUSTNUM = custNum;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	@Override
	public void validate() {
		
	}

}
