/*
 * Holds the filter and paging criteria for a credit-score batch-job search as protected fields
 * with plain get and set accessors, and nothing else. No field has an initial value, so a fresh
 * instance has every criterion null, and the class never fills in defaults. validate() performs no
 * checks at all, so any mix of set and unset criteria, including none, passes through this class
 * unchanged; any rule about which criteria may be combined must be enforced by the code that reads
 * it.
 */
package com.welroro.cms.service.batchJobCustomerCreditscore.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

@DTO
public class CreditScoreBatchJobSearchInputDTO  implements ValidateableDTO {

	/**
	 * Fields are protected rather than private, so subclasses and classes in the same package can
	 * read and write them without going through the accessors.
	 */
	protected Character customerStatus;
	protected String billcycle;
	/**
	 * rpCode and rpCodePub are separate Long and String fields with nothing linking them;
	 * marketId/marketIdPub and serviceId/serviceIdPub follow the same pattern, and either, both or
	 * neither of a pair may be set.
	 */
	protected Long rpCode;
	protected String rpCodePub;
	/**
	 * hasScore is a Boolean wrapper, so it has three states: true, false and null; unboxing it
	 * into a boolean while it is null throws a NullPointerException.
	 */
	protected Boolean hasScore;
	protected Date lastScoreDateTo;
	protected Character customerType;
	protected String customerGroup;
	protected Long marketId;
	protected String marketIdPub;
	protected Long serviceId;
	protected String serviceIdPub;
	/**
	 * The score bounds come as a Long pair and a String pair, and nothing here orders From before
	 * To, so numScoreFrom 500 with numScoreTo 100 is stored exactly as given.
	 */
	protected Long numScoreFrom;
	protected Long numScoreTo;
	protected String strScoreFrom;
	protected String strScoreTo;
	protected Boolean includeLARoot;
	protected Boolean includeLAPaymResp;
	protected Boolean includeLASub;
	/**
	 * maxResult and startIndex carry no bounds here: zero, negative or null values are all stored
	 * as passed.
	 */
	protected Long maxResult;
	protected Long startIndex;
	protected Boolean countOnly;

	public Character getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(Character customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getBillcycle() {
		return billcycle;
	}

	public void setBillcycle(String billcycle) {
		this.billcycle = billcycle;
	}

	public Long getRpCode() {
		return rpCode;
	}

	public void setRpCode(Long rpCode) {
		this.rpCode = rpCode;
	}

	public String getRpCodePub() {
		return rpCodePub;
	}

	public void setRpCodePub(String rpCodePub) {
		this.rpCodePub = rpCodePub;
	}

	public Boolean getHasScore() {
		return hasScore;
	}

	/**
	 * Returns the same field as getHasScore; the is-prefixed twins for includeLARoot,
	 * includeLAPaymResp, includeLASub and countOnly work the same way, so a change to one getter
	 * of a pair must be matched in the other.
	 */
	public Boolean isHasScore() {
		return hasScore;
	}

	public void setHasScore(Boolean hasScore) {
		this.hasScore = hasScore;
	}

	public Date getLastScoreDateTo() {
		return lastScoreDateTo;
	}

	public void setLastScoreDateTo(Date lastScoreDateTo) {
		this.lastScoreDateTo = lastScoreDateTo;
	}

	public Character getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Character customerType) {
		this.customerType = customerType;
	}

	public String getCustomerGroup() {
		return customerGroup;
	}

	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
	}

	public Long getMarketId() {
		return marketId;
	}

	public void setMarketId(Long marketId) {
		this.marketId = marketId;
	}

	public String getMarketIdPub() {
		return marketIdPub;
	}

	public void setMarketIdPub(String marketIdPub) {
		this.marketIdPub = marketIdPub;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceIdPub() {
		return serviceIdPub;
	}

	public void setServiceIdPub(String serviceIdPub) {
		this.serviceIdPub = serviceIdPub;
	}

	public Long getNumScoreFrom() {
		return numScoreFrom;
	}

	public void setNumScoreFrom(Long numScoreFrom) {
		this.numScoreFrom = numScoreFrom;
	}

	public Long getNumScoreTo() {
		return numScoreTo;
	}

	public void setNumScoreTo(Long numScoreTo) {
		this.numScoreTo = numScoreTo;
	}

	public String getStrScoreFrom() {
		return strScoreFrom;
	}

	public void setStrScoreFrom(String strScoreFrom) {
		this.strScoreFrom = strScoreFrom;
	}

	public String getStrScoreTo() {
		return strScoreTo;
	}

	public void setStrScoreTo(String strScoreTo) {
		this.strScoreTo = strScoreTo;
	}

	public Boolean getIncludeLARoot() {
		return includeLARoot;
	}

	public Boolean isIncludeLARoot() {
		return includeLARoot;
	}

	public void setIncludeLARoot(Boolean includeLARoot) {
		this.includeLARoot = includeLARoot;
	}

	public Boolean getIncludeLAPaymResp() {
		return includeLAPaymResp;
	}

	public Boolean isIncludeLAPaymResp() {
		return includeLAPaymResp;
	}

	public void setIncludeLAPaymResp(Boolean includeLAPaymResp) {
		this.includeLAPaymResp = includeLAPaymResp;
	}

	public Boolean getIncludeLASub() {
		return includeLASub;
	}

	public Boolean isIncludeLASub() {
		return includeLASub;
	}

	public void setIncludeLASub(Boolean includeLASub) {
		this.includeLASub = includeLASub;
	}

	public Long getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(Long maxResult) {
		this.maxResult = maxResult;
	}

	public Long getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Long startIndex) {
		this.startIndex = startIndex;
	}

	public Boolean getCountOnly() {
		return countOnly;
	}

	public Boolean isCountOnly() {
		return countOnly;
	}

	public void setCountOnly(Boolean countOnly) {
		this.countOnly = countOnly;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
	 */
	public void validate() { }


}
