package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * This class is used as data transfer object to communicate with services/remote clients
 * 
 */
@DTO
public class CustomerDTO {
	
	/**
	 * Client identifier
	 */
	private Long _id;
	
	/**
	 * Client code
	 */
	private String _code;

	/**
	 * Id and code are stored independently; either may be null, and neither is checked against the
	 * other.
	 */
	public void setId(Long pId) {
		this._id = pId;
	}

	public Long getId() {
		return this._id;
	}

	public String getCode() {
		return _code;
	}

	public void setCode(String pCode) {
		this._code = pCode;
	}

}
