package com.welroro.cms.service.customerPromotions.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Carries the filter for reading a customer's promotions. validate() enforces nothing, so every
 * field may arrive null.
 */
@DTO
public class CustomerPromotionsReadInputDTO implements ValidateableDTO {

	protected ReferenceDTO customer;
	protected Date dateFrom;
	protected Date dateTo;
	protected Long ppPurpose;
	/**
	 * all and includeSubnodes are Boolean wrappers, so null is possible besides true and false.
	 * Each has a getX and an isX accessor that return the same field.
	 */
	protected Boolean all;
	protected Boolean includeSubnodes;

	/**
	 * @return the customer
	 */
	public ReferenceDTO getCustomer() {
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	public void setCustomer(ReferenceDTO customer) {
		this.customer = customer;
	}

	/**
	 * @return the dateFrom
	 */
	public Date getDateFrom() {
		return dateFrom;
	}

	/**
	 * @param dateFrom
	 *            the dateFrom to set
	 */
	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	/**
	 * @return the dateTo
	 */
	public Date getDateTo() {
		return dateTo;
	}

	/**
	 * @param dateTo
	 *            the dateTo to set
	 */
	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	/**
	 * @return the ppPurpose
	 */
	public Long getPpPurpose() {
		return ppPurpose;
	}

	/**
	 * @param ppPurpose
	 *            the ppPurpose to set
	 */
	public void setPpPurpose(Long ppPurpose) {
		this.ppPurpose = ppPurpose;
	}

	/**
	 * @return the all
	 */
	public Boolean getAll() {
		return all;
	}

	/**
	 * @return the all
	 */
	public Boolean isAll() {
		return all;
	}

	/**
	 * @param all
	 *            the all to set
	 */
	public void setAll(Boolean all) {
		this.all = all;
	}

	/**
	 * @return the includeSubnodes
	 */
	public Boolean getIncludeSubnodes() {
		return includeSubnodes;
	}

	/**
	 * @return the includeSubnodes
	 */
	public Boolean isIncludeSubnodes() {
		return includeSubnodes;
	}

	/**
	 * @param includeSubnodes
	 *            the includeSubnodes to set
	 */
	public void setIncludeSubnodes(Boolean includeSubnodes) {
		this.includeSubnodes = includeSubnodes;
	}

	/**
	 * Has no checks, so no field here is mandatory, unlike the other DTOs in this package whose
	 * validate() rejects null fields.
	 */
	@Override
	public void validate() {

	}

}
