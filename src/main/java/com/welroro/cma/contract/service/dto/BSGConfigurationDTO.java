/*
 * Plain mutable bean for a configuration entry: an id and description plus the id and name of a
 * preferred CUG. No setter validates its input.
 */
package com.welroro.cma.contract.service.dto;

public class BSGConfigurationDTO {

	private Long _id;
	
	private String _description;
	
	/**
	 * This is a wrapper type, so it stays null until a preferred CUG id is set.
	 */
	private Long _preferedCUGId;
	
	private String _preferedCUGName;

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

	public Long getPreferedCUGId() {
		return _preferedCUGId;
	}

	public void setPreferedCUGId(Long pPreferedCUGId) {
		_preferedCUGId = pPreferedCUGId;
	}

	public String getPreferedCUGName() {
		return _preferedCUGName;
	}

	public void setPreferedCUGName(String pPreferedCUGName) {
		_preferedCUGName = pPreferedCUGName;
	}
	
	
}
