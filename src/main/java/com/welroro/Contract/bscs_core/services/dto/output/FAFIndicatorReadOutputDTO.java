/*
 * Carries an indicator's Long id, Integer external key and description, plus whether it has FAF
 * elements. The key pair matches FAFIndicatorReadInputDTO.
 */
package com.welroro.Contract.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class FAFIndicatorReadOutputDTO
{
	private Long _id; /* A private key */
	private Integer _externalKey; /* A public key */
	private String _description;
	/**
	 * A primitive boolean, so it defaults to false and cannot be null, unlike the other fields.
	 */
	private boolean _hasFafElements;

	public FAFIndicatorReadOutputDTO()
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

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String pDescription)
	{
		_description = pDescription;
	}

	/**
	 * The accessor is named hasFafElements rather than following the get/is pattern used by the
	 * other fields.
	 */
	public boolean hasFafElements()
	{
		return _hasFafElements;
	}

	public void setHasFafElements(boolean pHasFafElements)
	{
		_hasFafElements = pHasFafElements;
	}

}
