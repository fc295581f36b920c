/*
 * Holds one row of the free unit change query, with every column kept as a String. The processor
 * later parses these to numbers for the order. The fields are named after the query's column
 * aliases, so a renamed alias leaves its field unset.
 */
package com.welroro.cms.batch.job.largeAccountFreeUnitChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

public class LargeAccountFreeUnitChangeItem extends BasicItemSupport
{
	private String contractId;
	private String contractCode;
	private String serviceId;
	private String profileId;
	private String tmcode;
	private String spcode;
	private String sccode;
	private String newFreeUnitPackageId;
	private String newFreeUnitPackageDes;

	public String getContractId()
	{
		return contractId;
	}

	public void setContractId(String pContractId)
	{
		contractId = pContractId;
	}

	public String getContractCode()
	{
		return contractCode;
	}

	public void setContractCode(String pContractCode)
	{
		contractCode = pContractCode;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(String pServiceId)
	{
		serviceId = pServiceId;
	}

	public String getProfileId()
	{
		return profileId;
	}

	public void setProfileId(String pProfileId)
	{
		profileId = pProfileId;
	}

	public String getTmcode()
	{
		return tmcode;
	}

	public void setTmcode(String tmcode)
	{
		this.tmcode = tmcode;
	}

	public String getSpcode()
	{
		return spcode;
	}

	public void setSpcode(String spcode)
	{
		this.spcode = spcode;
	}

	public String getSccode()
	{
		return sccode;
	}

	public void setSccode(String sccode)
	{
		this.sccode = sccode;
	}

	public String getNewFreeUnitPackageId()
	{
		return newFreeUnitPackageId;
	}

	public void setNewFreeUnitPackageId(String pNewFreeUnitPackageId)
	{
		newFreeUnitPackageId = pNewFreeUnitPackageId;
	}

	public String getNewFreeUnitPackageDes()
	{
		return newFreeUnitPackageDes;
	}

	public void setNewFreeUnitPackageDes(String newFreeUnitPackageDes)
	{
		this.newFreeUnitPackageDes = newFreeUnitPackageDes;
	}

	/**
	 * Prints the exit status, contract id, profile id, service id and new package id in that
	 * order. Each is followed by a comma, so the text always ends with one.
	 */
	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder();
		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(getContractId())).append(',');
		s.append(nullSafeGet(getProfileId())).append(',');
		s.append(nullSafeGet(getServiceId())).append(',');
		s.append(nullSafeGet(getNewFreeUnitPackageId())).append(',');
		return s.toString();
	}
}
