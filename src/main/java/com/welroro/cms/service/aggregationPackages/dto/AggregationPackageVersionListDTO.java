/*
 * Holds one version entry of an aggregation package. AggregationPackagesReadOutPutDTO collects
 * these entries in its versionList. Every field is a nullable wrapper that is read and written
 * through plain accessors.
 */
package com.welroro.cms.service.aggregationPackages.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

@DTO
public class AggregationPackageVersionListDTO implements ValidateableDTO {


	protected Integer version;
	protected Date validFrom;
	protected Integer timeSlice;
	protected Integer retentionPeriod;
	protected Character notAggregationPackFlag;
	protected Character aggregationPrintedFlag;
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public Date getValidFrom() {
		return validFrom;
	}
	/**
	 * Stores the caller's Date reference as given, so later changes to that Date object show
	 * through this DTO.
	 */
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	public Integer getTimeSlice() {
		return timeSlice;
	}
	public void setTimeSlice(Integer timeSlice) {
		this.timeSlice = timeSlice;
	}
	public Integer getRetentionPeriod() {
		return retentionPeriod;
	}
	public void setRetentionPeriod(Integer retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}
	public Character getNotAggregationPackFlag() {
		return notAggregationPackFlag;
	}
	public void setNotAggregationPackFlag(Character notAggregationPackFlag) {
		this.notAggregationPackFlag = notAggregationPackFlag;
	}
	public Character getAggregationPrintedFlag() {
		return aggregationPrintedFlag;
	}
	public void setAggregationPrintedFlag(Character aggregationPrintedFlag) {
		this.aggregationPrintedFlag = aggregationPrintedFlag;
	}
	/**
	 * Has an empty body, so every field, including both flags, may be null and still pass
	 * validation.
	 */
	@Override
	public void validate() {
		
	}


}
