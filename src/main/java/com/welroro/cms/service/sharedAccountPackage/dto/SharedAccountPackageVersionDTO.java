/*
 * Describes one version of a shared account package: its number, the date from which it applies
 * and its configs list.
 */
package com.welroro.cms.service.sharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;
import java.util.List;

@DTO
public class SharedAccountPackageVersionDTO implements ValidateableDTO {
	
	protected Long version;
	/**
	 * The Date is stored and returned as the same mutable object, not copied.
	 */
	protected Date validFrom;
	protected List<SharedAccountPackageConfigDTO> configs;
	
	
	public Long getVersion() {
		return version;
	}
	
	public void setVersion(Long version) {
		this.version = version;
	}
	
	public Date getValidFrom() {
		return validFrom;
	}
	
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	
	public List<SharedAccountPackageConfigDTO> getConfigs() {
		return configs;
	}
	
	public void setConfigs(List<SharedAccountPackageConfigDTO> configs) {
		this.configs = configs;
	}
	
	
	
	/**
	 * No checks, so version, validFrom and configs may each be null.
	 */
	public void validate() {
		
	}

}
