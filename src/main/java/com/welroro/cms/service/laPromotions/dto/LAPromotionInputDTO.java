/*
 * Carries the customer key for a promotions lookup and rejects the request when that key is
 * absent. validate delegates to checkMandatoryPatameters, which tests only customerId, so custNum
 * is optional and a request that supplies custNum alone still fails validation.
 */
package com.welroro.cms.service.laPromotions.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class LAPromotionInputDTO implements ValidateableDTO {
	
	@NotNull
	protected Long customerId;
	protected String custNum;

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

	@Override
	public void validate() {
		checkMandatoryPatameters();
		
	}

	public void checkMandatoryPatameters() {
		// Raised with error key FUNC_FRMWK_CMN.id0216 and code CS_ID, tagged with this DTO's name
		// and the attribute name customerId so the error points at the missing field.
		if (SVLNullConversion.isNull((Object) this.customerId))
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_ID").setApplicationName("CMS").setAttributeName("customerId").setDtoName("LAPromotionInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();		
	}
}
