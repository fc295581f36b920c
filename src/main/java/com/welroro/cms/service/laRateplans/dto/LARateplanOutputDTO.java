/*
 * Returns one rate plan by internal tmCode and public tmCodePub together with contractsNumber.
 * validate is empty, so any field may be null and nothing is checked before the DTO is sent back.
 */
package com.welroro.cms.service.laRateplans.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class LARateplanOutputDTO implements ValidateableDTO {
	
	protected Long tmCode;
	protected String tmCodePub;
	protected Long contractsNumber;
	
	
	public Long getTmCode() {
		return tmCode;
	}
	public void setTmCode(Long tmCode) {
		this.tmCode = tmCode;
	}
	public String getTmCodePub() {
		return tmCodePub;
	}
	public void setTmCodePub(String tmCodePub) {
		this.tmCodePub = tmCodePub;
	}
	public Long getContractsNumber() {
		return contractsNumber;
	}
	public void setContractsNumber(Long contractsNumber) {
		this.contractsNumber = contractsNumber;
	}
	@Override
	public void validate() {
		
	}

}
