package com.welroro.cms.service.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * DTO for search method for services
 */
@DTO
public class ServicesSearchInputDTO implements ValidateableDTO {
	
	/**
	 * Every Long identifier here has a String counterpart ending in Pub. This class neither
	 * requires one of the pair nor checks that both name the same object.
	 */
	protected Long marketId;
	protected String marketIdPub;
	protected Long rateplanId;
	protected String rateplanIdPub;
	protected String serviceDescription;
	protected Long serviceId;
	protected String serviceIdPub;
	protected Long simpleProductTemplateId;
	protected String simpleProductTemplateIdPub;
	/**
	 * Boxed like the other fields, so null can stand for an unused criterion.
	 */
	protected Character subType;

	/**
	 * getter for marketId
	 * @return marketId
	 */
	public Long getMarketId() {
		return marketId;
	}
	/**
	 * setter for marketId
	 * @param marketId
	 */
	public void setMarketId(Long marketId) {
		this.marketId = marketId;
	}
	/**
	 * getter for marketIdPub
	 * @return marketIdPub
	 */
	public String getMarketIdPub() {
		return marketIdPub;
	}
	/**
	 * setter for marketIdPub
	 * @param marketIdPub
	 */
	public void setMarketIdPub(String marketIdPub) {
		this.marketIdPub = marketIdPub;
	}
	/**
	 * getter for rateplanId
	 * @return rateplanId
	 */
	public Long getRateplanId() {
		return rateplanId;
	}
	/**
	 * setter for rateplanId
	 * @param rateplanId
	 */
	public void setRateplanId(Long rateplanId) {
		this.rateplanId = rateplanId;
	}
	/**
	 * getter for rateplanIdPub
	 * @return rateplanIdPub
	 */
	public String getRateplanIdPub() {
		return rateplanIdPub;
	}
	/**
	 * setter for rateplanIdPub
	 * @param rateplanIdPub
	 */
	public void setRateplanIdPub(String rateplanIdPub) {
		this.rateplanIdPub = rateplanIdPub;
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
	 * getter for simpleProductTemplateId
	 * @return simpleProductTemplateId
	 */
	public Long getSimpleProductTemplateId() {
		return simpleProductTemplateId;
	}
	/**
	 * setter for simpleProductTemplateId
	 * @param simpleProductTemplateId
	 */
	public void setSimpleProductTemplateId(Long simpleProductTemplateId) {
		this.simpleProductTemplateId = simpleProductTemplateId;
	}
	/**
	 * getter for simpleProductTemplateIdPub
	 * @return simpleProductTemplateIdPub
	 */
	public String getSimpleProductTemplateIdPub() {
		return simpleProductTemplateIdPub;
	}
	/**
	 * setter for simpleProductTemplateIdPub
	 * @param simpleProductTemplateIdPub
	 */
	public void setSimpleProductTemplateIdPub(String simpleProductTemplateIdPub) {
		this.simpleProductTemplateIdPub = simpleProductTemplateIdPub;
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
	 * Empty, so any combination of criteria passes, including a DTO with every field null. No
	 * search criterion is mandatory at this level.
	 */
	public void validate() {
	}
	

}
