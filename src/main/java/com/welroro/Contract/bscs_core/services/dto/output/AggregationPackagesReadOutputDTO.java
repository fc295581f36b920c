/*
 * Describes one aggregation package for the read output. It holds a reference, a Long id and an
 * Integer bundle id, the cycle, a short and a long description, and the purpose. It also holds the
 * list of its versions as AggregationPackageVersionListDTO entries. Every field starts as null and
 * is set through plain setters.
 */
package com.welroro.Contract.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO
public class AggregationPackagesReadOutputDTO
{
	/**
	 * The reference and _aggregationPackageId are set separately; nothing here keeps them
	 * consistent.
	 */
	private ReferenceDTO _aggregationPackage;
	private String _shortDescription;
	private Long _aggregationPackageId;
	/**
	 * An Integer, unlike the Long package id, so values must fit in the int range.
	 */
	private Integer _aggregationBundleId;
	private Integer _aggCycle;
	private String _description;
	private Character _purpose;
	/**
	 * Stored by reference and null until set; an empty list and an unset list are distinct states.
	 */
	private List<AggregationPackageVersionListDTO> _versionList;

	public AggregationPackagesReadOutputDTO()
	{
		super();
	}

	public ReferenceDTO getAggregationPackage()
	{
		return _aggregationPackage;
	}

	public void setAggregationPackage(ReferenceDTO pAggregationPackage)
	{
		_aggregationPackage = pAggregationPackage;
	}

	public Long getAggregationPackageId()
	{
		return _aggregationPackageId;
	}

	public void setAggregationPackageId(Long pAggregationPackageId)
	{
		_aggregationPackageId = pAggregationPackageId;
	}

	public Integer getAggregationBundleId()
	{
		return _aggregationBundleId;
	}

	public void setAggregationBundleId(Integer pAggregationBundleId)
	{
		_aggregationBundleId = pAggregationBundleId;
	}

	public Integer getAggCycle()
	{
		return _aggCycle;
	}

	public void setAggCycle(Integer pAggCycle)
	{
		_aggCycle = pAggCycle;
	}

	public String getShortDescription()
	{
		return _shortDescription;
	}

	public void setShortDescription(String pShortDescription)
	{
		_shortDescription = pShortDescription;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String pDescription)
	{
		_description = pDescription;
	}

	public Character getPurpose()
	{
		return _purpose;
	}

	public void setPurpose(Character pPurpose)
	{
		_purpose = pPurpose;
	}

	public List<AggregationPackageVersionListDTO> getVersionList()
	{
		return _versionList;
	}

	public void setVersionList(List<AggregationPackageVersionListDTO> pVersionList)
	{
		_versionList = pVersionList;
	}

}
