/*
 * Carries a single nullable Character purpose. It has the same type as the purpose field of
 * AggregationPackagesReadOutputDTO.
 */
package com.welroro.Contract.bscs_core.services.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class AggregationPackagesReadInputDTO
{
	private Character _purpose;

	public AggregationPackagesReadInputDTO()
	{
		super();
	}

	public void setPurpose(Character pPurpose)
	{
		_purpose = pPurpose;
	}

	public Character getPurpose()
	{
		return _purpose;
	}

}
