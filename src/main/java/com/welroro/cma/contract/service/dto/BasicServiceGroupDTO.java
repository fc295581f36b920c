/*
 * Plain mutable bean holding a basic service group's id and description; both stay null until set.
 */
package com.welroro.cma.contract.service.dto;

public class BasicServiceGroupDTO {

	private Long _id;
	
	private String _description;

	public Long getId() {
		return _id;
	}

	public void setId(Long pId) {
		_id = pId;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String pDescription) {
		_description = pDescription;
	}
	
	
	
	
}
