/*
 * Holds the state of one SDP subscriber account as a mutable bean whose values move in and out
 * through paired getters and setters. It is the type that SDPSubscriberService takes for its
 * create, delete, update and link calls and returns from readSubscriber. Each field is a boxed
 * type or a reference, so null stands for a value that was never set rather than false or zero.
 * Setters store what they are given without copying it, and only setLanguageIDNew checks its
 * argument.
 */
package com.welroro.cma.air.service.dto.common;

import com.welroro.cma.csadapters.air.service.dto.common.AccountFlags;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;

import java.util.Date;
import java.util.List;

public class SDPSubscriber {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/air/service/dto/common/SDPSubscriber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The class declares no constructor and no initial values, so every field starts as null.
	 * Callers must expect null from any getter until its setter has run.
	 */
	private String _phoneNumber;
	private Boolean _firstIVRCallFlag;
	private Integer _languageIDNew;
	private Integer _serviceClassCurrent;
	private Integer _serviceClassOriginal;
	private Date _serviceClassTemporaryExpiryDate;
	private Integer _ussdEndOfCallNotificationID;
	private Integer _accountGroupID;
	/**
	 * Kept by reference: the list passed to setServiceOfferings and the one returned by
	 * getServiceOfferings are the same object, so changes made through either side show up in this
	 * subscriber.
	 */
	private List<ServiceOffering> _serviceOfferings;
	/**
	 * Shared in the same way as the service offerings list: no copy is made on set or get, and
	 * null is stored and returned as given.
	 */
	private List<CommunityInformation> _communityInformationCurrent;
	private Boolean _temporaryBlockedFlag;
	private Boolean _accountActivatedFlag;
	private Date _activationDate;
	private AccountFlags _accountFlags;
	private Boolean _masterSubscriberFlag;
	private String _masterAccountNumber;
	private Date _refillUnbarDateTime;
	private Integer _promotionAnnouncementCode;
	private String _promotionPlanID;
	private Date _promotionStartDate;
	private Date _promotionEndDate;
	private Date _supervisionExpiryDate;
	private Date _creditClearanceDate;
	private Date _serviceRemovalDate;
	private Date _serviceFeeExpiryDate;
	private Date _serviceClassChangeUnbarDate;
	/**
	 * The four period fields are plain integers with no unit or range checked here, so any value
	 * is accepted, including a negative one or null.
	 */
	private Integer _serviceFeePeriod;
	private Integer _supervisionPeriod;
	private Integer _serviceRemovalPeriod;
	private Integer _creditClearancePeriod;
	/**
	 * Currency and account value come in two numbered pairs, both held as strings with no parsing.
	 * A value such as "12.50" is stored exactly as given, and any numeric meaning is left to the
	 * code that reads it.
	 */
	private String _currency1;
	private String _accountValue1;
	private String _currency2;
	private String _accountValue2;
	private Integer _accountHomeRegion;
	private String _pinCode;
	private Long _sdpId;

	public String getPhoneNumber() {
		return _phoneNumber;
	}

	/**
	 * Stores the number as given; null and empty strings are both accepted.
	 */
	public void setPhoneNumber(final String number) {
		this._phoneNumber = number;
	}

	public Boolean getFirstIVRCallFlag() {
		return _firstIVRCallFlag;
	}

	/**
	 * Sets indicator whether this call is the first IVR call (IVR => interactive voice response).
	 * 
	 * @param callFlag
	 */
	public void setFirstIVRCallFlag(final Boolean callFlag) {
		this._firstIVRCallFlag = callFlag;
	}

	public Integer getLanguageIDNew() {
		return _languageIDNew;
	}

	/**
	 * Accepts null to clear the language, and any int except Integer.MIN_VALUE. Example:
	 * setLanguageIDNew(3) stores 3, while setLanguageIDNew(Integer.MIN_VALUE) throws
	 * IllegalArgumentException and leaves the previous value in place, because the check runs
	 * before the assignment.
	 */
	public void setLanguageIDNew(final Integer current) {
		// The null test comes first so that the comparison with MIN_VALUE never unboxes a null
		// Integer, which would throw NullPointerException.
		if (current != null && Integer.MIN_VALUE == current) {
			throw new IllegalArgumentException("The external IVR language identifier must not be set to " + current);
		}

		this._languageIDNew = current;
	}

	public Integer getServiceClassCurrent() {
		return _serviceClassCurrent;
	}

	public void setServiceClassCurrent(final Integer classCurrent) {
		this._serviceClassCurrent = classCurrent;
	}

	public Integer getServiceClassOriginal() {
		return _serviceClassOriginal;
	}

	public void setServiceClassOriginal(final Integer classOriginal) {
		this._serviceClassOriginal = classOriginal;
	}

	public Date getServiceClassTemporaryExpiryDate() {
		return _serviceClassTemporaryExpiryDate;
	}

	public void setServiceClassTemporaryExpiryDate(final Date classTemporaryExpiryDate) {
		this._serviceClassTemporaryExpiryDate = classTemporaryExpiryDate;
	}

	public Integer getUssdEndOfCallNotificationID() {
		return _ussdEndOfCallNotificationID;
	}

	public void setUssdEndOfCallNotificationID(final Integer endOfCallNotificationID) {
		this._ussdEndOfCallNotificationID = endOfCallNotificationID;
	}

	public Integer getAccountGroupID() {
		return _accountGroupID;
	}

	public void setAccountGroupID(final Integer groupID) {
		this._accountGroupID = groupID;
	}

	public List<ServiceOffering> getServiceOfferings() {
		return _serviceOfferings;
	}

	/**
	 * Holds the caller's list itself, not a copy.
	 */
	public void setServiceOfferings(final List<ServiceOffering> offerings) {
		this._serviceOfferings = offerings;
	}

	public List<CommunityInformation> getCommunityInformationCurrent() {
		return _communityInformationCurrent;
	}

	public void setCommunityInformationCurrent(final List<CommunityInformation> informationCurrent) {
		this._communityInformationCurrent = informationCurrent;
	}

	public Boolean getTemporaryBlockedFlag() {
		return _temporaryBlockedFlag;
	}

	public void setTemporaryBlockedFlag(final Boolean blockedFlag) {
		this._temporaryBlockedFlag = blockedFlag;
	}

	public Boolean getAccountActivatedFlag() {
		return _accountActivatedFlag;
	}

	public void setAccountActivatedFlag(final Boolean activatedFlag) {
		this._accountActivatedFlag = activatedFlag;
	}

	public Date getActivationDate() {
		return _activationDate;
	}

	public void setActivationDate(final Date date) {
		this._activationDate = date;
	}

	public AccountFlags getAccountFlags() {
		return _accountFlags;
	}

	public void setAccountFlags(final AccountFlags flags) {
		this._accountFlags = flags;
	}

	public Boolean getMasterSubscriberFlag() {
		return _masterSubscriberFlag;
	}

	public void setMasterSubscriberFlag(final Boolean subscriberFlag) {
		this._masterSubscriberFlag = subscriberFlag;
	}

	public String getMasterAccountNumber() {
		return _masterAccountNumber;
	}

	public void setMasterAccountNumber(final String accountNumber) {
		this._masterAccountNumber = accountNumber;
	}

	public Date getRefillUnbarDateTime() {
		return _refillUnbarDateTime;
	}

	public void setRefillUnbarDateTime(final Date unbarDateTime) {
		this._refillUnbarDateTime = unbarDateTime;
	}

	public Integer getPromotionAnnouncementCode() {
		return _promotionAnnouncementCode;
	}

	public void setPromotionAnnouncementCode(final Integer announcementCode) {
		this._promotionAnnouncementCode = announcementCode;
	}

	public String getPromotionPlanID() {
		return _promotionPlanID;
	}

	public void setPromotionPlanID(final String planID) {
		this._promotionPlanID = planID;
	}

	public Date getPromotionStartDate() {
		return _promotionStartDate;
	}

	public void setPromotionStartDate(final Date startDate) {
		this._promotionStartDate = startDate;
	}

	public Date getPromotionEndDate() {
		return _promotionEndDate;
	}

	public void setPromotionEndDate(final Date endDate) {
		this._promotionEndDate = endDate;
	}

	public Date getSupervisionExpiryDate() {
		return _supervisionExpiryDate;
	}

	public void setSupervisionExpiryDate(final Date expiryDate) {
		this._supervisionExpiryDate = expiryDate;
	}

	public Date getCreditClearanceDate() {
		return _creditClearanceDate;
	}

	public void setCreditClearanceDate(final Date clearanceDate) {
		this._creditClearanceDate = clearanceDate;
	}

	public Date getServiceRemovalDate() {
		return _serviceRemovalDate;
	}

	public void setServiceRemovalDate(final Date removalDate) {
		this._serviceRemovalDate = removalDate;
	}

	public Date getServiceFeeExpiryDate() {
		return _serviceFeeExpiryDate;
	}

	public void setServiceFeeExpiryDate(final Date feeExpiryDate) {
		this._serviceFeeExpiryDate = feeExpiryDate;
	}

	public Date getServiceClassChangeUnbarDate() {
		return _serviceClassChangeUnbarDate;
	}

	public void setServiceClassChangeUnbarDate(final Date classChangeUnbarDate) {
		this._serviceClassChangeUnbarDate = classChangeUnbarDate;
	}

	public Integer getServiceFeePeriod() {
		return _serviceFeePeriod;
	}

	public void setServiceFeePeriod(final Integer feePeriod) {
		this._serviceFeePeriod = feePeriod;
	}

	public Integer getSupervisionPeriod() {
		return _supervisionPeriod;
	}

	public void setSupervisionPeriod(final Integer period) {
		this._supervisionPeriod = period;
	}

	public Integer getServiceRemovalPeriod() {
		return _serviceRemovalPeriod;
	}

	public void setServiceRemovalPeriod(final Integer removalPeriod) {
		this._serviceRemovalPeriod = removalPeriod;
	}

	public Integer getCreditClearancePeriod() {
		return _creditClearancePeriod;
	}

	public void setCreditClearancePeriod(final Integer clearancePeriod) {
		this._creditClearancePeriod = clearancePeriod;
	}

	public String getCurrency1() {
		return _currency1;
	}

	/**
	 * The parameter has the same name as the field, so the field is reached through this; without
	 * it the assignment would only write the parameter back to itself.
	 */
	public void setCurrency1(final String _currency1) {
		this._currency1 = _currency1;
	}

	public String getAccountValue1() {
		return _accountValue1;
	}

	public void setAccountValue1(final String value1) {
		this._accountValue1 = value1;
	}

	public String getCurrency2() {
		return _currency2;
	}

	/**
	 * Shadowed in the same way as setCurrency1, so this is needed for the value to reach the
	 * field.
	 */
	public void setCurrency2(final String _currency2) {
		this._currency2 = _currency2;
	}

	public String getAccountValue2() {
		return _accountValue2;
	}

	public void setAccountValue2(final String value2) {
		this._accountValue2 = value2;
	}

	public Integer getAccountHomeRegion() {
		return _accountHomeRegion;
	}

	public void setAccountHomeRegion(final Integer homeRegion) {
		this._accountHomeRegion = homeRegion;
	}

	public String getPinCode() {
		return _pinCode;
	}

	/**
	 * Kept as a String, so leading zeros such as in "0042" survive unchanged.
	 */
	public void setPinCode(final String code) {
		this._pinCode = code;
	}

	public Long getSdpId() {
		return _sdpId;
	}

	/**
	 * Stored as a Long, so null is allowed.
	 */
	public void setSdpId(final Long pSdpId) {
		this._sdpId = pSdpId;
	}

}
