package com.welroro.cms.service.customerLevels.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class CustomerLevelsReadInputDTO implements ValidateableDTO {

	protected String partyType;

	/**
	 * Gets the partyType attribute value.
	 * @return The partyType attribute value.
	 */
	public String getPartyType() {
		return partyType;
	}

	/**
	 * Sets the partyType attribute value.
	 * @param partyType The partyType attribute value.
	 */
	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	/**
	 * Performs no checks, so a DTO with partyType left null still passes validation.
	 */
	public void validate(){ 
		
	}
}
