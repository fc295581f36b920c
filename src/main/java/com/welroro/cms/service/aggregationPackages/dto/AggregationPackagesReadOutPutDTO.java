package com.welroro.cms.service.aggregationPackages.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * Description: This is the ReadOutPut DTO for Aggregation Packages
 * 
 */
@DTO
public class AggregationPackagesReadOutPutDTO  implements ValidateableDTO {

	
	/**
	 * The package is carried as a ReferenceDTO, not as a full package object.
	 */
	protected ReferenceDTO aggregationPackage;
	protected String description;
	protected Character	purpose;
	protected Integer	aggregationBundleId;
	protected Integer	aggCycle;
	/**
	 * Stored and returned as the same list object, so changes by a caller show in this DTO.
	 */
	protected List<AggregationPackageVersionListDTO> versionList;
	
	/**
	 * @return the aggregationPackage
	 */
	public ReferenceDTO getAggregationPackage() {
		return aggregationPackage;
	}
	/**
	 * @param aggregationPackage the aggregationPackage to set
	 */
	public void setAggregationPackage(ReferenceDTO aggregationPackage) {
		this.aggregationPackage = aggregationPackage;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the purpose
	 */
	public Character getPurpose() {
		return purpose;
	}
	/**
	 * @param purpose the purpose to set
	 */
	public void setPurpose(Character purpose) {
		this.purpose = purpose;
	}
	/**
	 * @return the aggregationBundleId
	 */
	public Integer getAggregationBundleId() {
		return aggregationBundleId;
	}
	/**
	 * @param aggregationBundleId the aggregationBundleId to set
	 */
	public void setAggregationBundleId(Integer aggregationBundleId) {
		this.aggregationBundleId = aggregationBundleId;
	}
	/**
	 * @return the aggCycle
	 */
	public Integer getAggCycle() {
		return aggCycle;
	}
	/**
	 * @param aggCycle the aggCycle to set
	 */
	public void setAggCycle(Integer aggCycle) {
		this.aggCycle = aggCycle;
	}

	/**
	 * @return the versionList
	 */
	public List<AggregationPackageVersionListDTO> getVersionList() {
		return versionList;
	}
	/**
	 * @param versionList the versionList to set
	 */
	public void setVersionList(List<AggregationPackageVersionListDTO> versionList) {
		this.versionList = versionList;
	}
	/**
	 * Does nothing, and the entries in versionList are not validated from here either.
	 */
	@Override
	public void validate() {

	}

}
