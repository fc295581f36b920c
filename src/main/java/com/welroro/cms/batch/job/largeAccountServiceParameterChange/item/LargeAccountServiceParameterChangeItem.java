/*
 * Holds one row of the service parameter change query as strings: contract id and code, service,
 * rate plan, profile, spcode and sccode. The fields are named after that query's column aliases,
 * so a renamed alias leaves its field unset.
 */
package com.welroro.cms.batch.job.largeAccountServiceParameterChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

/**
 * 
 * Description: Item for the mass change of service parameter
 *
 */
public class LargeAccountServiceParameterChangeItem extends BasicItemSupport {
	private String contractId;
	private String contractCode;
	private String serviceId;
	private String tmcode;
	private String profileId;
	private String spcode;
	private String sccode;
	
	public String getContractCode() {
		return contractCode;
	}
	public void setContractCode(String pContractCode) {
		contractCode = pContractCode;
	}
	
	public String getContractId() {
		return contractId;
	}
	public void setContractId(String pContractId) {
		contractId = pContractId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getTmcode() {
		return tmcode;
	}
	public void setTmcode(String tmcode) {
		this.tmcode = tmcode;
	}
	public String getProfileId() {
		return profileId;
	}
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	public String getSpcode() {
		return spcode;
	}
	public void setSpcode(String spcode) {
		this.spcode = spcode;
	}
	public String getSccode() {
		return sccode;
	}
	public void setSccode(String sccode) {
		this.sccode = sccode;
	}
	
	/**
	 * Prints only the contract id, with no exit status or other ids.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(nullSafeGet(getContractId()));
		
		return s.toString();
	}
}
