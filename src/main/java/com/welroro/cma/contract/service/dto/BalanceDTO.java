/*
 * Mutable transfer object for one contract balance. It holds primary and secondary values and
 * currencies, a balance type code, validity dates, unit and quantity references, and two account
 * management counters. Setters store whatever they are given without checks, so every field may be
 * null. Reference fields use the remoting ReferenceDTO, a different type from the common
 * ReferenceDTO taken by the service interfaces.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;

import java.util.Date;

@DTO
public class BalanceDTO  {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/BalanceDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Service Characteristic
	 */
	private ReferenceDTO _service;

	/**
	 * Credit Value
	 */
	private Double _creditValue;
	
	/**
	 * Secondary Credit Value
	 */
	private Double _secondaryCreditValue;
	
	/**
	 * Balance Secondary Actual Value
	 */
	private Double _secondaryActualValue;
	
	/**
	 * Balance Actual Value
	 */
	private Double _actualValue;
	
	/**
	 * Profile Id
	 */
	private Long _profileId;
	
	/**
	 * Currency
	 */
	private ReferenceDTO _currency;

	/**
	 * Secondary Currency
	 */
	private ReferenceDTO _secondaryCurrency;
	
	/**
	 * Creditable
	 */
	private Boolean _creditable;
	
	/**
	 * BALANCE_TYPE (1000= Main Account, 1001= Dedicated Account, 1002= Accumulator, 
	 *                  1003= Promotion Refill Counter, 1004= Promotion Refill Value,
	 *                  1005= Promotion Progression Counter, 1006= Promotion Progression Value,
	 *                  1007= Account Management Counter)
	 */
	private Long _balanceType;

	/**
	 * Reset Date
	 */
	private Date _resetDate;
	
	/**
	 * Start Date
	 */
	private Date _startDate;
	
	/**
	 * Expiry Date 
	 */
	private Date _expiryDate;	
	
	/**
	 * BSCS Unit of Measure
	 */
	private ReferenceDTO _uomt;
	
	/**
	 * Logical Quantity
	 */
	private ReferenceDTO _logicalQuantity;
	
	/**
	 * Created In SDP
	 */
	private Boolean _createdInSDP;
	
	/**
	 * Remaining value of Account Management Total Counter Balance
	 */
	private Long _accountManagementTotalCounter;

    /**
     * Remaining value of Account Management Period Counter Balance
     */
	private Long _accountManagementPeriodCounter;
	
    /**
     * Codes for _balanceType, as listed in its field comment. Compare them with equals, not ==.
     * These values lie outside the guaranteed Long cache, so a boxed 1000L and this constant can
     * be distinct objects and == may be false.
     */
    public final static Long BALANCE_TYPE_MAIN_ACCOUNT               = 1000L;
    public final static Long BALANCE_TYPE_DEDICATED_ACCOUNT          = 1001L;
    public final static Long BALANCE_TYPE_ACCUMULATOR                = 1002L;
    public final static Long BALANCE_TYPE_PROMOTION_REFILL_COUNTER   = 1003L;
    public final static Long BALANCE_TYPE_PROMOTION_REFILL_VALUE     = 1004L;
    public final static Long BALANCE_TYPE_PROMOTION_PROGRESSION_COUNTER = 1005L;
    public final static Long BALANCE_TYPE_PROMOTION_PROGRESSION_VALUE   = 1006L;
    public final static Long BALANCE_TYPE_ACCOUNT_MANAGEMENT_COUNTER    = 1007L;
 
	
	/**
	 * Returns the raw code. Nothing checks that it matches one of the constants above, so callers
	 * must handle unknown codes and null.
	 */
	public Long getBalanceType() {
		return _balanceType;
	}

	public void setBalanceType(Long pBalanceType) {
		_balanceType = pBalanceType;
	}

	/**
	 * This is a Boolean wrapper, so callers must test for null first; unboxing an unset value
	 * throws NullPointerException.
	 */
	public Boolean getCreditable() {
		return _creditable;
	}
	
	public void setCreditable(Boolean pCreditable) {
		_creditable = pCreditable;
	}
	
	public ReferenceDTO getCurrency() {
		return _currency;
	}
	
	/**
	 * Setting the currency leaves the secondary currency untouched. Primary and secondary fields
	 * are independent, with separate setters.
	 */
	public void setCurrency(ReferenceDTO pCurrency) {
		_currency = pCurrency;
	}

	public ReferenceDTO getService() {
		return _service;
	}

	public void setService(ReferenceDTO pService) {
		_service = pService;
	}

	public Double getCreditValue() {
		return _creditValue;
	}

	public void setCreditValue(Double pCreditValue) {
		_creditValue = pCreditValue;
	}

	public Long getProfileId() {
		return _profileId;
	}

	public void setProfileId(Long pProfileId) {
		_profileId = pProfileId;
	}

	public Date getResetDate() {
		return _resetDate;
	}

	public void setResetDate(Date pResetDate) {
		_resetDate = pResetDate;
	}

	public Date getStartDate() {
		return _startDate;
	}

	/**
	 * Dates are stored and returned by reference, so changing a Date after a set or get also
	 * changes this DTO.
	 */
	public void setStartDate(Date pStartDate) {
		_startDate = pStartDate;
	}

	public Date getExpiryDate() {
		return _expiryDate;
	}

	public void setExpiryDate(Date pExpiryDate) {
		_expiryDate = pExpiryDate;
	}
	
	public ReferenceDTO getUomt() {
		return _uomt;
	}

	public void setUomt(ReferenceDTO pUomt) {
		_uomt = pUomt;
	}

	public Double getActualValue() {
		return _actualValue;
	}

	/**
	 * Actual and credit values are separate fields. Nothing here computes one from the other or
	 * checks their signs.
	 */
	public void setActualValue(Double pActualValue) {
		_actualValue = pActualValue;
	}

	public Double getSecondaryCreditValue() {
		return _secondaryCreditValue;
	}

	public void setSecondaryCreditValue(Double creditValue) {
		_secondaryCreditValue = creditValue;
	}
	
	public ReferenceDTO getSecondaryCurrency() {
		return _secondaryCurrency;
	}

	public void setSecondaryCurrency(ReferenceDTO currency) {
		_secondaryCurrency = currency;
	}

	/**
	 * The counters are Long, unlike the Double value fields, so they hold whole numbers only.
	 */
	public Long getAccountManagementTotalCounter() {
		return _accountManagementTotalCounter;
	}

	public void setAccountManagementTotalCounter(
			Long pAccountManagementTotalCounter) {
		_accountManagementTotalCounter = pAccountManagementTotalCounter;
	}

	public Long getAccountManagementPeriodCounter() {
		return _accountManagementPeriodCounter;
	}

	public void setAccountManagementPeriodCounter(
			Long pAccountManagementPeriodCounter) {
		_accountManagementPeriodCounter = pAccountManagementPeriodCounter;
	}

	public Double getSecondaryActualValue() {
		return _secondaryActualValue;
	}

	public void setSecondaryActualValue(Double pSecondaryActualValue) {
		_secondaryActualValue = pSecondaryActualValue;
	}

	public ReferenceDTO getLogicalQuantity() {
		return _logicalQuantity;
	}

	public void setLogicalQuantity(ReferenceDTO pLogicalQuantity) {
		_logicalQuantity = pLogicalQuantity;
	}

	/**
	 * Null, true and false are three distinct states here; Boolean.TRUE.equals(getCreatedInSDP())
	 * treats null as false.
	 */
	public Boolean getCreatedInSDP() {
		return _createdInSDP;
	}

	public void setCreatedInSDP(Boolean pCreatedInSDP) {
		_createdInSDP = pCreatedInSDP;
	}
	
}
