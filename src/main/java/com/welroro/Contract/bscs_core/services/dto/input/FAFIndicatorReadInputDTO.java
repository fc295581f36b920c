/*
 * Carries a Long id and an Integer external key, both nullable. No rule here ties the two
 * together. The same pair appears in FAFIndicatorReadOutputDTO and PamIndicatorDTO.
 */
package com.welroro.Contract.bscs_core.services.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class FAFIndicatorReadInputDTO
{
	private Long _id; /* A private key */
	private Integer _externalKey; /* A public key */

	public FAFIndicatorReadInputDTO()
	{
		super();
	}

	public Long getId()
	{
		return _id;
	}

	public void setId(Long pId)
	{
		_id = pId;
	}

	public Integer getExternalKey()
	{
		return _externalKey;
	}

	public void setExternalKey(Integer pExternalKey)
	{
		_externalKey = pExternalKey;
	}

}
