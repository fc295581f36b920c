/*
 * Carries the selection for a rate plan lookup: a mandatory customer key plus an optional customer
 * number, a rate plan code in internal and public form, and a market. validate runs
 * checkMandatoryPatameters, which looks only at customerId. tmCode, tmCodePub and marketid are
 * never checked, so a request carrying just tmCode still fails.
 */
package com.welroro.cms.service.laRateplans.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class LARateplanInputDTO implements ValidateableDTO{

	@NotNull
	protected Long customerId;
	protected String custNum;
	protected Long tmCode;
	protected String tmCodePub;
	protected Long marketid;
	
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public String getCustNum() {
		return custNum;
	}
	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}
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
	public Long getMarketid() {
		return marketid;
	}
	public void setMarketid(Long marketid) {
		this.marketid = marketid;
	}
	@Override
	public void validate() {
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {
		// Uses the same error key and CS_ID code as LAPromotionInputDTO, but with this DTO's name
		// so the message identifies which request type was rejected.
		if (SVLNullConversion.isNull((Object) this.customerId))
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_ID").setApplicationName("CMS").setAttributeName("customerId").setDtoName("LARateplanInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();		
	}
}
