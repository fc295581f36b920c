/*
 * Holds the string fields that one prepaid-balance refill needs, plus the status and error data
 * inherited from BasicItemSupport. The processor reads every field and parses it into the number,
 * date or character type the refill command expects, so each must hold text in that type's format.
 * Prototype scope makes the Spring container build a new instance each time one is requested, so
 * items never share state. toString reports only the outcome of a refill, not its input.
 */
package com.welroro.cms.batch.job.refillHybridContract.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Item carrying the data needed to refill the prepaid balance of a hybrid contract.
 * 
 */
@Component
@Scope(value = "prototype")
public class RefillHybridContractItem extends BasicItemSupport {

	/**
	 * Parsed to a Long for the refill command but written to the history row as the unparsed
	 * string.
	 */
	private String contractId;
	private String refillProfileId;
	private String refillOptionId;
	/**
	 * Parsed by the processor with the pattern yyyyMMdd, so it must be eight digits in that order.
	 */
	private String activeExpiryDate;
	private String activePeriod;
	/**
	 * Only the first character reaches the refill command, and an empty string makes charAt(0)
	 * throw.
	 */
	private String activePeriodType;
	private String currencyId;
	/**
	 * Parsed as a Double twice: once for the refill input and once for the history row's VALUE
	 * column.
	 */
	private String creditValue;
	/**
	 * Parsed as an Integer, so it must be a whole number, not a text flag such as "Y".
	 */
	private String triggerLCFlag;
	private String passivePeriod;
	/**
	 * Handled like activePeriod: an Integer parse for the period and the first character for its
	 * type.
	 */
	private String passivePeriodType;
	private String sncode;
	private String profileId;
	/**
	 * Parsed to a Long and set on the service accessor before the refill runs.
	 */
	private String businessUnitId;

	public RefillHybridContractItem() {
		super();
	}

	public String getContractId() {
		return contractId;
	}

	public String getRefillProfileId() {
		return refillProfileId;
	}

	public String getRefillOptionId() {
		return refillOptionId;
	}

	public String getActiveExpiryDate() {
		return activeExpiryDate;
	}

	public String getActivePeriod() {
		return activePeriod;
	}

	public String getActivePeriodType() {
		return activePeriodType;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public String getCreditValue() {
		return creditValue;
	}

	public String getTriggerLCFlag() {
		return triggerLCFlag;
	}

	public String getPassivePeriod() {
		return passivePeriod;
	}

	public String getPassivePeriodType() {
		return passivePeriodType;
	}

	public String getSncode() {
		return sncode;
	}

	public String getProfileId() {
		return profileId;
	}
	
	public String getBusinessUnitId() {
		return businessUnitId;
	}

	public void setContractId(String pContractId) {
		contractId = pContractId;
	}

	public void setRefillProfileId(String pRefillProfileId) {
		refillProfileId = pRefillProfileId;
	}

	public void setRefillOptionId(String pRefillOptionId) {
		refillOptionId = pRefillOptionId;
	}

	public void setActiveExpiryDate(String pActiveExpiryDate) {
		activeExpiryDate = pActiveExpiryDate;
	}

	public void setActivePeriod(String pActivePeriod) {
		activePeriod = pActivePeriod;
	}

	public void setActivePeriodType(String pActivePeriodType) {
		activePeriodType = pActivePeriodType;
	}

	public void setCurrencyId(String pCurrencyId) {
		currencyId = pCurrencyId;
	}

	public void setCreditValue(String pCreditValue) {
		creditValue = pCreditValue;
	}

	public void setTriggerLCFlag(String pTriggerLCFlag) {
		triggerLCFlag = pTriggerLCFlag;
	}

	public void setPassivePeriod(String pPassivePeriod) {
		passivePeriod = pPassivePeriod;
	}

	public void setPassivePeriodType(String pPassivePeriodType) {
		passivePeriodType = pPassivePeriodType;
	}

	public void setSncode(String pSncode) {
		sncode = pSncode;
	}

	public void setProfileId(String pProfileId) {
		profileId = pProfileId;
	}
	
	public void setBusinessUnitId(String pBusinessUnitId) {
		businessUnitId = pBusinessUnitId;
	}

	@Override
	public String toString() {

		StringBuilder s = new StringBuilder();

		// Builds "exitStatus,contractId,errorCode,message", passing each value through the
		// inherited nullSafeGet, so a result line still has four positions when some are unset.
		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(contractId)).append(',');
		s.append(nullSafeGet(getExceptionErrorCode())).append(',');
		s.append(nullSafeGet(getErrorMessage()));

		return s.toString();
	}
}
