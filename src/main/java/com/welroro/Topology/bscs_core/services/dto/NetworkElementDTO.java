/*
 * Carries a network element's ID and description between the service layer and its callers.
 */
package com.welroro.Topology.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class NetworkElementDTO
{
	/**
	 * The ID defaults to Long.MIN_VALUE and the description to an empty string until set.
	 */
	private long   _id   = Long.MIN_VALUE;
	private String _description = "";
	public long getId()
	{
		return _id;
	}
	public void setId(long pId)
	{
		this._id = pId;
	}
	public String getDescription()
	{
		return _description;
	}
	public void setDescription(String pDescription)
	{
		this._description = pDescription;
	}
}
