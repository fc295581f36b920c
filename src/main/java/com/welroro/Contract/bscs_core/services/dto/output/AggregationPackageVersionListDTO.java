/*
 * Describes one version of an aggregation package: its version number, valid-from date, time
 * slice, retention period and two Character flags. It is the element type of the version list in
 * AggregationPackagesReadOutputDTO. All fields are nullable objects.
 */
package com.welroro.Contract.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.Date;

@DTO
public class AggregationPackageVersionListDTO
{
	private Integer _version;
	/**
	 * Date is mutable and is stored and returned by reference, so changing the returned Date
	 * changes this object.
	 */
	private Date _validFrom;
	private Integer _timeSlice;
	/**
	 * Both Character flags are nullable, so an unset flag is null rather than a default character.
	 */
	private Character _notAggregationPackFlag;
	private Character _aggregationPrintedFlag;
	private Integer _retentionPeriod;

	public AggregationPackageVersionListDTO()
	{
		super();
	}

	public Integer getVersion()
	{
		return _version;
	}

	public void setVersion(Integer pVersion)
	{
		_version = pVersion;
	}

	public Date getValidFrom()
	{
		return _validFrom;
	}

	public void setValidFrom(Date pValidFrom)
	{
		_validFrom = pValidFrom;
	}

	public Integer getTimeSlice()
	{
		return _timeSlice;
	}

	public void setTimeSlice(Integer pTimeSlice)
	{
		_timeSlice = pTimeSlice;
	}

	public Integer getRetentionPeriod()
	{
		return _retentionPeriod;
	}

	public void setRetentionPeriod(Integer pRetentionPeriod)
	{
		_retentionPeriod = pRetentionPeriod;
	}

	public void setNotAggregationPackFlag(Character _notAggregationPackFlag) {
		this._notAggregationPackFlag = _notAggregationPackFlag;
	}

	public Character getNotAggregationPackFlag() {
		return _notAggregationPackFlag;
	}

	public void setAggregationPrintedFlag(Character _aggregationPrintedFlag) {
		this._aggregationPrintedFlag = _aggregationPrintedFlag;
	}

	public Character getAggregationPrintedFlag() {
		return _aggregationPrintedFlag;
	}
}
