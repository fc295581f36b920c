/*
 * Holds the result of reading one shared account package: its identifiers, texts, related offer
 * ids and a list of versions, each a SharedAccountPackageVersionDTO with its own configs. validate
 * checks nothing, so every field, including versions, may be null.
 */
package com.welroro.cms.service.sharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class SharedAccountPackageReadOutputDTO implements ValidateableDTO {
	
	protected Long sharedAccountPackageId;
	protected String shdes;
	protected String description;
	protected Long providerOfferId;
	protected Long sharedOfferId;
	/**
	 * Both accessors pass the list reference straight through, so changes the caller makes to the
	 * list after setVersions show up in this DTO.
	 */
	protected List<SharedAccountPackageVersionDTO> versions;
	
	
	public Long getSharedAccountPackageId() {
		return sharedAccountPackageId;
	}
	
	public void setSharedAccountPackageId(Long sharedAccountPackageId) {
		this.sharedAccountPackageId = sharedAccountPackageId;
	}
	
	public String getShdes() {
		return shdes;
	}
	
	public void setShdes(String shdes) {
		this.shdes = shdes;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Long getProviderOfferId() {
		return providerOfferId;
	}
	
	public void setProviderOfferId(Long providerOfferId) {
		this.providerOfferId = providerOfferId;
	}
	
	public Long getSharedOfferId() {
		return sharedOfferId;
	}
	
	public void setSharedOfferId(Long sharedOfferId) {
		this.sharedOfferId = sharedOfferId;
	}
	
	public List<SharedAccountPackageVersionDTO> getVersions() {
		return versions;
	}
	
	public void setVersions(List<SharedAccountPackageVersionDTO> versions) {
		this.versions = versions;
	}
	
	
	/**
	 * Empty, so neither this object nor the nested versions are checked.
	 */
	public void validate() {
	}

}
