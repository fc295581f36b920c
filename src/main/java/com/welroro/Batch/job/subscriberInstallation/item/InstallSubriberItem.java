/*
 * Holds one subscriber's installation data as a prototype-scoped Spring bean, so each injection
 * gets a new instance. Its exit status and the nullSafeGet helper come from BasicItemSupport. The
 * provisioning writer reads contract code, MSISDN, SIM number, IMSI and contract template key from
 * it, and only items whose exit status is COMPLETED are written. toString renders most of the
 * fields as one comma-separated line.
 */
package com.welroro.Batch.job.subscriberInstallation.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Subscriber data container class
 *
 */

@Component(value="installSubscriberItem")
@Scope("prototype")
public class InstallSubriberItem extends BasicItemSupport{
	/**
	 * Fixed serial version for the item's serialized form; changing the field set without updating
	 * it can break reading previously serialized items.
	 */
	private static final long serialVersionUID = -4753342259798369495L;
	private String msisdnNumber;
	private String masterNumber;
	private String imsiNumber;
	private String simNumber;
	private String puk1; 					// PIN Unblocking Key 1
	private String puk2;					// PIN Unblocking Key 2
	private String promotionPlan;
	private String promotionStartDate;
	private String promotionEndDate;
	/**
	 * Boxed, so it can be null as well as true or false; toString passes it through nullSafeGet
	 * like the other fields.
	 */
	private Boolean temporaryBlockingStatus;
	private String customerTemplatePubKey;
	private String contractTemplatePubKey;
	/**
	 * Part of toString output, unlike contractId and contractCode, which never appear there.
	 */
	private Long accountGroupId;
	private Long contractId;
	private String contractCode;

	public String getMsisdnNumber() {
		return msisdnNumber;
	}

	public void setMsisdnNumber(final String pMsisdnNumber) {
		this.msisdnNumber = pMsisdnNumber;
	}

	public String getMasterNumber() {
		return masterNumber;
	}

	public void setMasterNumber(final String pMasterNumber) {
		this.masterNumber = pMasterNumber;
	}

	/**
	 * The writer uses this IMSI both as the per-item port value and, for the first completed item,
	 * to look up the switch id.
	 */
	public String getImsiNumber() {
		return imsiNumber;
	}

	public void setImsiNumber(final String pImsiNumber) {
		this.imsiNumber = pImsiNumber;
	}

	/**
	 * Written by the writer as the storage medium value of the request.
	 */
	public String getSimNumber() {
		return simNumber;
	}

	public void setSimNumber(final String pSimNumber) {
		this.simNumber = pSimNumber;
	}

	public String getPuk1() {
		return puk1;
	}

	public void setPuk1(final String pPuk1) {
		this.puk1 = pPuk1;
	}

	public String getPuk2() {
		return puk2;
	}

	public void setPuk2(final String pPuk2) {
		this.puk2 = pPuk2;
	}

	public String getPromotionPlan() {
		return promotionPlan;
	}

	public void setPromotionPlan(final String pPromotionPlan) {
		this.promotionPlan = pPromotionPlan;
	}

	public String getPromotionStartDate() {
		return promotionStartDate;
	}

	public void setPromotionStartDate(final String pPromotionStartDate) {
		this.promotionStartDate = pPromotionStartDate;
	}

	public String getPromotionEndDate() {
		return promotionEndDate;
	}

	public void setPromotionEndDate(final String pPromotionEndDate) {
		this.promotionEndDate = pPromotionEndDate;
	}

	public Boolean getTemporaryBlockingStatus() {
		return temporaryBlockingStatus;
	}

	public void setTemporaryBlockingStatus(final Boolean pTemporaryBlockingStatus) {
		this.temporaryBlockingStatus = pTemporaryBlockingStatus;
	}

	/**
	 * Emits 14 values joined by 13 commas with no trailing comma: exit status first, then master
	 * number before MSISDN, and the account group id between puk2 and the promotion plan. This
	 * order differs from the field declarations. contractId and contractCode are omitted. Every
	 * value goes through nullSafeGet, so null fields do not break the line.
	 */
	@Override
	public String toString() {
		final StringBuilder s = new StringBuilder();
		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(masterNumber)).append(',');
		s.append(nullSafeGet(msisdnNumber)).append(',');
		s.append(nullSafeGet(imsiNumber)).append(',');
		s.append(nullSafeGet(simNumber)).append(',');
		s.append(nullSafeGet(puk1)).append(',');
		s.append(nullSafeGet(puk2)).append(',');
		s.append(nullSafeGet(accountGroupId)).append(',');
		s.append(nullSafeGet(promotionPlan)).append(',');
		s.append(nullSafeGet(promotionStartDate)).append(',');
		s.append(nullSafeGet(promotionEndDate)).append(',');
		s.append(nullSafeGet(temporaryBlockingStatus)).append(',');
		s.append(nullSafeGet(customerTemplatePubKey)).append(',');
		s.append(nullSafeGet(contractTemplatePubKey));
		return s.toString();
	}

	/**
	 * Public key used once, for the first completed item, to load the contract template that
	 * builds the shared request.
	 */
	public String getContractTemplatePubKey() {
		return contractTemplatePubKey;
	}

	public void setContractTemplatePubKey(final String pContractTemplatePubKey) {
		this.contractTemplatePubKey = pContractTemplatePubKey;
	}

	/**
	 * Appears in toString output; the provisioning writer does not read it.
	 */
	public String getCustomerTemplatePubKey() {
		return customerTemplatePubKey;
	}

	public void setCustomerTemplatePubKey(final String pCustomerTemplatePubKey) {
		this.customerTemplatePubKey = pCustomerTemplatePubKey;
	}

	public Long getAccountGroupId() {
		return accountGroupId;
	}

	public void setAccountGroupId(final Long pAccountGroupId) {
		this.accountGroupId = pAccountGroupId;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(final Long pContractId) {
		this.contractId = pContractId;
	}

	/**
	 * Set per item by the writer as the contract's public key in each emitted request fragment.
	 */
	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(final String pContractCode) {
		this.contractCode = pContractCode;
	}

}
