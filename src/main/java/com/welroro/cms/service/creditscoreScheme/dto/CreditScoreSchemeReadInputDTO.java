/*
 * Request bean for reading a credit score scheme, holding one String field and an empty
 * validate(), so any value, including null, passes.
 */
package com.welroro.cms.service.creditscoreScheme.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class CreditScoreSchemeReadInputDTO implements ValidateableDTO {
	
	protected String noArgument;

	public String getNoArgument() {
		return noArgument;
	}

	public void setNoArgument(String noArgument) {
		this.noArgument = noArgument;
	}
	
	public void validate() {
    }

}
