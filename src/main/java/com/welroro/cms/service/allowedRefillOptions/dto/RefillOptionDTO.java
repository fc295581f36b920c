package com.welroro.cms.service.allowedRefillOptions.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class RefillOptionDTO implements ValidateableDTO
{

	/**
	 * All three fields are mandatory and checked by checkMandatoryPatameters.
	 */
	@NotNull protected Long id;
    @NotNull protected Long refillOption;
	@NotNull protected String description;
	/**
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id)
	{
		this.id = id;
	}
	/**
	 * @return the refillOption
	 */
	public Long getRefillOption()
	{
		return refillOption;
	}
	/**
	 * @param refillOption the refillOption to set
	 */
	public void setRefillOption(Long refillOption)
	{
		this.refillOption = refillOption;
	}
	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
	 */
	@Override
	public void validate()
	{
	    // Checks id, then refillOption, then description.
	    checkMandatoryPatameters();
	}

	
	
	/*
	 * This method is used to throw an exception if any mandatory parameters are missing
	 */
	
	public void checkMandatoryPatameters()
	{
		// Error keys do not match attribute names: id is reported as REFILL_OPTION_ID and
		// refillOption as REFILL_OPTION_ID_PUB.
		if ( SVLNullConversion.isNull( (Object) id)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","REFILL_OPTION_ID").setApplicationName("CMS").setAttributeName("id").setDtoName("RefillOptionDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if ( SVLNullConversion.isNull( (Object) refillOption)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","REFILL_OPTION_ID_PUB").setApplicationName("CMS").setAttributeName("refillOption").setDtoName("RefillOptionDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if ( SVLNullConversion.isNull( (Object) description)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","DESCRIPTION").setApplicationName("CMS").setAttributeName("description").setDtoName("RefillOptionDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
	}
	
}
