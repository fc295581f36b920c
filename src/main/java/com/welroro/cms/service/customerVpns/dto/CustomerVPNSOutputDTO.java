package com.welroro.cms.service.customerVpns.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One VPN row returned by a customer VPN read. validate() is empty, so any field, including vpnId,
 * may be null.
 */
@DTO
public class CustomerVPNSOutputDTO implements ValidateableDTO {

	protected Long vpnId;
	protected String vpnName;
	/**
	 * coId and coCode are independent fields. Setting one never updates the other, so a producer
	 * must fill both when a consumer needs both.
	 */
	protected Long coId;
	protected String coCode;
	/**
	 * rateplanCode is a Long and rateplanCodePub a String. They are separate fields, and this
	 * class never converts one into the other.
	 */
	protected Long rateplanCode;
	protected String rateplanCodePub;
	protected String rateplanDescription;
	/**
	 * ownerCustomerId, ownerCustomerIdPub and ownerCustomerCode are likewise set separately. A
	 * consumer must not assume that one being present implies the others are.
	 */
	protected Long ownerCustomerId;
	protected String ownerCustomerIdPub;
	protected String ownerCustomerCode;
	protected Date activationDate;
	/**
	 * A boxed Long, so null (never set) stays distinct from 0.
	 */
	protected Long contractsNumber;

	/**
	 * @return the vpnId
	 */
	public Long getVpnId() {
		return vpnId;
	}

	/**
	 * @param vpnId
	 *            the vpnId to set
	 */
	public void setVpnId(Long vpnId) {
		this.vpnId = vpnId;
	}

	/**
	 * @return the vpnName
	 */
	public String getVpnName() {
		return vpnName;
	}

	/**
	 * @param vpnName
	 *            the vpnName to set
	 */
	public void setVpnName(String vpnName) {
		this.vpnName = vpnName;
	}

	/**
	 * @return the coId
	 */
	public Long getCoId() {
		return coId;
	}

	/**
	 * @param coId
	 *            the coId to set
	 */
	public void setCoId(Long coId) {
		this.coId = coId;
	}

	/**
	 * @return the coCode
	 */
	public String getCoCode() {
		return coCode;
	}

	/**
	 * @param coCode
	 *            the coCode to set
	 */
	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	/**
	 * @return the rateplanCode
	 */
	public Long getRateplanCode() {
		return rateplanCode;
	}

	/**
	 * @param rateplanCode
	 *            the rateplanCode to set
	 */
	public void setRateplanCode(Long rateplanCode) {
		this.rateplanCode = rateplanCode;
	}

	/**
	 * @return the rateplanCodePub
	 */
	public String getRateplanCodePub() {
		return rateplanCodePub;
	}

	/**
	 * @param rateplanCodePub
	 *            the rateplanCodePub to set
	 */
	public void setRateplanCodePub(String rateplanCodePub) {
		this.rateplanCodePub = rateplanCodePub;
	}

	/**
	 * @return the rateplanDescription
	 */
	public String getRateplanDescription() {
		return rateplanDescription;
	}

	/**
	 * @param rateplanDescription
	 *            the rateplanDescription to set
	 */
	public void setRateplanDescription(String rateplanDescription) {
		this.rateplanDescription = rateplanDescription;
	}

	/**
	 * @return the ownerCustomerId
	 */
	public Long getOwnerCustomerId() {
		return ownerCustomerId;
	}

	/**
	 * @param ownerCustomerId
	 *            the ownerCustomerId to set
	 */
	public void setOwnerCustomerId(Long ownerCustomerId) {
		this.ownerCustomerId = ownerCustomerId;
	}

	/**
	 * @return the ownerCustomerIdPub
	 */
	public String getOwnerCustomerIdPub() {
		return ownerCustomerIdPub;
	}

	/**
	 * @param ownerCustomerIdPub
	 *            the ownerCustomerIdPub to set
	 */
	public void setOwnerCustomerIdPub(String ownerCustomerIdPub) {
		this.ownerCustomerIdPub = ownerCustomerIdPub;
	}

	/**
	 * @return the ownerCustomerCode
	 */
	public String getOwnerCustomerCode() {
		return ownerCustomerCode;
	}

	/**
	 * @param ownerCustomerCode
	 *            the ownerCustomerCode to set
	 */
	public void setOwnerCustomerCode(String ownerCustomerCode) {
		this.ownerCustomerCode = ownerCustomerCode;
	}

	/**
	 * @return the activationDate
	 */
	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * @param activationDate
	 *            the activationDate to set
	 */
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}

	/**
	 * @return the contractsNumber
	 */
	public Long getContractsNumber() {
		return contractsNumber;
	}

	/**
	 * @param contractsNumber
	 *            the contractsNumber to set
	 */
	public void setContractsNumber(Long contractsNumber) {
		this.contractsNumber = contractsNumber;
	}

	/**
	 * Has no checks, so nothing here is mandatory, unlike CustomerVPNSInputDTO, where customerId
	 * is required.
	 */
	@Override
	public void validate() {

	}

}
