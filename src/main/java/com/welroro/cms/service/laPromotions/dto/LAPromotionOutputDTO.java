/*
 * Returns one promotion package with its short description and the customers sharing it, held as a
 * list of LAPromotionOwnersOutputDTO. validate is empty, so every field, including the list, may
 * be null when returned.
 */
package com.welroro.cms.service.laPromotions.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class LAPromotionOutputDTO implements ValidateableDTO{


	protected Long promotionPackageId;
	protected String shortDescription;
	protected List<LAPromotionOwnersOutputDTO> ownersList;
	
	public Long getPromotionPackageId() {
		return promotionPackageId;
	}
	public void setPromotionPackageId(Long promotionPackageId) {
		this.promotionPackageId = promotionPackageId;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
	 * in this DTO.
	 */
	public List<LAPromotionOwnersOutputDTO> getOwnersList() {
		return ownersList;
	}
	public void setOwnersList(List<LAPromotionOwnersOutputDTO> ownersList) {
		this.ownersList = ownersList;
	}
	@Override
	public void validate() {
		
	}
}
