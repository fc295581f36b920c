package com.welroro.cms.service.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * DTO for search service for services
 */
@DTO
public class ServicesSearchOutputDTO implements ValidateableDTO {
	
	/**
	 * One result row. serviceId and serviceIdPub are carried side by side, and subType has the
	 * same name and type as the search criterion.
	 */
	protected Long serviceId;
	protected String serviceIdPub;
	protected String serviceDescription;
	protected Character subType;
	
	/**
	 * getter for serviceId
	 * @return serviceId
	 */
	public Long getServiceId() {
		return serviceId;
	}
	
	/**
	 * setter for serviceId
	 * @param serviceId
	 */
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	
	/**
	 * getter for serviceIdPub
	 * @return serviceIdPub
	 */
	public String getServiceIdPub() {
		return serviceIdPub;
	}
	
	/**
	 * setter for serviceIdPub
	 * @param serviceIdPub
	 */
	public void setServiceIdPub(String serviceIdPub) {
		this.serviceIdPub = serviceIdPub;
	}
	
	/**
	 * getter for serviceDescription
	 * @return serviceDescription
	 */
	public String getServiceDescription() {
		return serviceDescription;
	}
	
	/**
	 * setter for serviceDescription
	 * @param serviceDescription
	 */
	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}
	
	/**
	 * getter for subType
	 * @return subType
	 */
	public Character getSubType() {
		return subType;
	}
	
	/**
	 * setter for subType
	 * @param subType
	 */
	public void setSubType(Character subType) {
		this.subType = subType;
	}

	/**
	 * Empty, so result rows are never checked and any field may come back null.
	 */
	public void validate() {
		
	}

}
