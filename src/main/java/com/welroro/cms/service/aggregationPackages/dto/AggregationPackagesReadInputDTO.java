package com.welroro.cms.service.aggregationPackages.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Description DTO for input parameters of Aggregation Packages
 *
 */
@DTO
public class AggregationPackagesReadInputDTO implements ValidateableDTO
{

	protected Character	purpose;

	
	public AggregationPackagesReadInputDTO()
	{
	}
	
	/**
	 * @return the purpose
	 */
	public Character getPurpose()
	{
		return purpose;
	}

	/**
	 * @param purpose
	 *           the purpose to set
	 */
	public void setPurpose(Character purpose)
	{
		this.purpose = purpose;
	}

	/**
	 * No checks are made, so purpose may be null.
	 */
	@Override
	public void validate()
	{		
	}

}
