/*
 * Carries a nullable Long private key and a nullable Integer public key. These are the same types
 * as the id and external key in the FAF indicator DTOs.
 */
package com.welroro.Contract.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class PamIndicatorDTO
{
	private Long _privateKey; /* A private key */
	private Integer _publicKey; /* A public key */

	public Long getPrivateKey()
	{
		return _privateKey;
	}

	public void setPrivateKey(Long pId)
	{
		_privateKey = pId;
	}

	public Integer getPublicKey()
	{
		return _publicKey;
	}

	public void setPublicKey(Integer pExternalKey)
	{
		_publicKey = pExternalKey;
	}

}
