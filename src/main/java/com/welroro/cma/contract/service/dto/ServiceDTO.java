package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * {@link ServiceDTO} represents a Service. This DTO is used to transfer Service
 * related information between processes transparently.
 *
 */
@DTO
public class ServiceDTO {
    public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/ServiceDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** The Service. */
	private ReferenceDTO _service;

	/**
	 * The parameter value nodes of the Service. This field is optional. The same
	 * parameter can only be specified once.
	 */
	private List<ParameterValueNodeDTO> _parameterValueNodes;

	/** The Service Package this Service is part of. */
	private ReferenceDTO _servicePackage;

	/** The ID of the Service profile specified for this service */
	private Long _profileId;

	/** This flag indicates Prepaid mode for this Service */
	private Boolean _prepaid;

	/** The Prepaid Time Package being assigned to this Service */
	private ReferenceDTO _prepaidTimePackage;

	/**
	 * If there is a one time charge option and recurring charge option is there
	 * then if both options are configuered in Base price list then this field
	 * indicates which option is to be used. Possible Values are : 1: Total Charges
	 * should be of type one time. 2: Total Charges should be of type Recurring
	 * Charge last month. 3: Total Charges should be of type Recurring Charge for
	 * this month. 4: Total Charges should be of type Software Model.
	 */
	private Integer _onetimeAndRecurringChargesPaymentOption;

	/**
	 * This field gives charging Schedule , possible values are 'A' for Advanced
	 * Charges , 'N' for Normal charges , 'T' for Trial Charges, 'W' for Withdrawn
	 * prices
	 */
	private Character _chargingSchedule;

	/**
	 * Indicates, if service parameters exist or not. True = Parameters exist, False
	 * = no parameters exist
	 */
	private Boolean _serviceParameterIndicator;

	/** Calculated value of one time charges of the service */
	private Double _calculatedOneTimeCharge;

	/** The one time charge amount to be used for the service */
	private Double _oneTimeChargeAmount;

	/** OneTimeChargeType of given service */
	private String _oneTimeChargeType;

	/**
	 * The recurring charge amount of this Service. Only Non-Advance, Non-Database
	 * Recurring Charges are considered
	 */
	private Double _recurringCharge;

	/** Calculated value of recurring charges of the service */
	private Double _calculatedRecurringCharge;

	/** The overwritten Recurring Charges to be used for the service */
	private Double _overwrittenRecurringCharge;

	/**
	 * Flag to indicate whether the charges of this rateplan should be applied in
	 * initial billing period for the service or not. Determines if the service
	 * should be charged or not to the subscriber in the billing cycle in which it
	 * is introduced.
	 */
	private Boolean _initialChargePeriod;

	/** The access fee of the service */
	private Double _accessFee;

	/** Type of access fee to be overwritten for given service */
	private String _ovwAccessType;

	/** Period for which access fee is overwritten for given service */
	private Integer _ovwAccessPeriod;

	/**
	 * The advanced charges value of the prepaid recurring charges charged in
	 * advance for a given service
	 */
	private Double _advancedRecurringCharge;

	/** Denotes the access fee amount used like one time or recurring */
	private String _ovwAccessFeeAmountType;

	/**
	 * Period for which advanced charges are to be applied, e.g. advanced charges
	 * for 3 months, 6 months'
	 *
	 */
	private Integer _advancedRecurringChargePeriod;

	/** Calculated value of advanced recurring charges of the service */
	private Double _calculatedAdvanceRecurringCharge;

	/** Services Status */
	private Integer _serviceStatus;

	/**
	 * User reason of Service Life Cycle Manager
	 */
	private Long _userReason;
	
	/** User reason of Service Life Cycle Manager, which is pending for authorization
	 * process */
	private Long _pendingUserReason;

	/** Valid From */
	private Timestamp _validFrom;

	/** Last Activation Date */
	private Timestamp _lastActivationDate;

	/** Pending Status of service */
	private Integer _pendingServiceStatus;

	/** Date of last and actual action */
	private Timestamp _actionDate;

	/**
	 * Prepaid service deactivation reason: 1 = Company discontinued the product 2 =
	 * Subscriber cancelled the product 3 = Account holder usage policy
	 */
	private Integer _reason;

	/** The currency */
	private ReferenceDTO _currency;

	/** The last billing date of this service */
	private Timestamp _lastBillingDate;

	/** The Directory Numbers of this Service. */
	private List<DirectoryNumberDTO> _directoryNumbers;

	/** The ports assigned to this service. */
	private List<PortDTO> _ports;

	/** Indicator regarding pending requests */
	private Long _requestPending;

	/** quantity of the service */

	private Integer _quantity;

	/** Trial Period End Date */
	private Timestamp _trialPeriodEndDate;

	/** CUG Memeberships of the profile **/
	private List<CUGMembershipDTO> _cugMemeberships;

	/**
	 * The BSG Supplementary Service properties for the service. This field is
	 * optional.
	 */
	private List<BSGConfigurationDTO> _bsgProperties;

	public ReferenceDTO getService() {
		return _service;
	}

	public void setService(ReferenceDTO pService) {
		this._service = pService;
	}

	/**
	 * Returns the stored list, not a copy. The rule that a parameter appears only once is not
	 * enforced here, so callers must keep it.
	 */
	public List<ParameterValueNodeDTO> getParameterValueNodes() {
		return _parameterValueNodes;
	}

	public void setParameterValueNodes(List<ParameterValueNodeDTO> pParameterValueNodes) {
		this._parameterValueNodes = pParameterValueNodes;
	}

	public ReferenceDTO getServicePackage() {
		return _servicePackage;
	}

	public void setServicePackage(ReferenceDTO pServicePackage) {
		this._servicePackage = pServicePackage;
	}

	public Long getProfileId() {
		return _profileId;
	}

	public void setProfileId(Long pProfileId) {
		this._profileId = pProfileId;
	}

	/**
	 * Boolean wrapper, so null means not given and differs from false. Unboxing a null into
	 * boolean throws NullPointerException.
	 */
	public Boolean getPrepaid() {
		return _prepaid;
	}

	public void setPrepaid(Boolean pPrepaid) {
		this._prepaid = pPrepaid;
	}

	public ReferenceDTO getPrepaidTimePackage() {
		return _prepaidTimePackage;
	}

	public void setPrepaidTimePackage(ReferenceDTO pPrepaidTimePackage) {
		this._prepaidTimePackage = pPrepaidTimePackage;
	}

	public Integer getOnetimeAndRecurringChargesPaymentOption() {
		return _onetimeAndRecurringChargesPaymentOption;
	}

	/**
	 * No range check is made, so values outside 1 to 4, and null, are stored as given and
	 * consumers must handle them.
	 */
	public void setOnetimeAndRecurringChargesPaymentOption(Integer pOnetimeAndRecurringChargesPaymentOption) {
		this._onetimeAndRecurringChargesPaymentOption = pOnetimeAndRecurringChargesPaymentOption;
	}

	public Character getChargingSchedule() {
		return _chargingSchedule;
	}

	/**
	 * Any Character is accepted here, not only A, N, T or W.
	 */
	public void setChargingSchedule(Character pChargingSchedule) {
		this._chargingSchedule = pChargingSchedule;
	}

	/**
	 * This flag can disagree with the parameter value node list, because nothing in this class
	 * keeps the two in step.
	 */
	public Boolean getServiceParameterIndicator() {
		return _serviceParameterIndicator;
	}

	public void setServiceParameterIndicator(Boolean pServiceParameterIndicator) {
		this._serviceParameterIndicator = pServiceParameterIndicator;
	}

	/**
	 * Charge amounts are binary Double, so decimal amounts may not be exact: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round before comparing or showing totals.
	 */
	public Double getCalculatedOneTimeCharge() {
		return _calculatedOneTimeCharge;
	}

	public void setCalculatedOneTimeCharge(Double pCalculatedOneTimeCharge) {
		this._calculatedOneTimeCharge = pCalculatedOneTimeCharge;
	}

	public Double getOneTimeChargeAmount() {
		return _oneTimeChargeAmount;
	}

	public void setOneTimeChargeAmount(Double pOneTimeChargeAmount) {
		this._oneTimeChargeAmount = pOneTimeChargeAmount;
	}

	public String getOneTimeChargeType() {
		return _oneTimeChargeType;
	}

	public void setOneTimeChargeType(String pOneTimeChargeType) {
		this._oneTimeChargeType = pOneTimeChargeType;
	}

	public Double getRecurringCharge() {
		return _recurringCharge;
	}

	public void setRecurringCharge(Double pRecurringCharge) {
		this._recurringCharge = pRecurringCharge;
	}

	public Double getCalculatedRecurringCharge() {
		return _calculatedRecurringCharge;
	}

	public void setCalculatedRecurringCharge(Double pCalculatedRecurringCharge) {
		this._calculatedRecurringCharge = pCalculatedRecurringCharge;
	}

	/**
	 * The recurring, calculated and overwritten recurring charges are held side by side. Which of
	 * them applies is decided by the caller, never here.
	 */
	public Double getOverwrittenRecurringCharge() {
		return _overwrittenRecurringCharge;
	}

	public void setOverwrittenRecurringCharge(Double pOverwrittenRecurringCharge) {
		this._overwrittenRecurringCharge = pOverwrittenRecurringCharge;
	}

	public Boolean getInitialChargePeriod() {
		return _initialChargePeriod;
	}

	public void setInitialChargePeriod(Boolean pInitialChargePeriod) {
		this._initialChargePeriod = pInitialChargePeriod;
	}

	public Double getAccessFee() {
		return _accessFee;
	}

	public void setAccessFee(Double pAccessFee) {
		this._accessFee = pAccessFee;
	}

	public String getOvwAccessType() {
		return _ovwAccessType;
	}

	public void setOvwAccessType(String pOvwAccessType) {
		this._ovwAccessType = pOvwAccessType;
	}

	public Integer getOvwAccessPeriod() {
		return _ovwAccessPeriod;
	}

	public void setOvwAccessPeriod(Integer pOvwAccessPeriod) {
		this._ovwAccessPeriod = pOvwAccessPeriod;
	}

	public Double getAdvancedRecurringCharge() {
		return _advancedRecurringCharge;
	}

	public void setAdvancedRecurringCharge(Double pAdvancedRecurringCharge) {
		this._advancedRecurringCharge = pAdvancedRecurringCharge;
	}

	/**
	 * The period is stored as given, e.g. 3 or 6, and nothing here checks that it is positive or
	 * matches the advanced charge amount.
	 */
	public Integer getAdvancedRecurringChargePeriod() {
		return _advancedRecurringChargePeriod;
	}

	public void setAdvancedRecurringChargePeriod(Integer pAdvancedRecurringChargePeriod) {
		this._advancedRecurringChargePeriod = pAdvancedRecurringChargePeriod;
	}

	public Double getCalculatedAdvanceRecurringCharge() {
		return _calculatedAdvanceRecurringCharge;
	}

	public void setCalculatedAdvanceRecurringCharge(Double pCalculatedAdvanceRecurringCharge) {
		this._calculatedAdvanceRecurringCharge = pCalculatedAdvanceRecurringCharge;
	}

	/**
	 * Status and pending status are independent fields, and this class never moves a pending
	 * status into the current one.
	 */
	public Integer getServiceStatus() {
		return _serviceStatus;
	}

	public void setServiceStatus(Integer pServiceStatus) {
		this._serviceStatus = pServiceStatus;
	}

	public Long getUserReason() {
		return _userReason;
	}

	public void setUserReason(Long pUserReason) {
		this._userReason = pUserReason;
	}

	/**
	 * Timestamp is mutable and the same instance is returned, so calling setTime on the result
	 * changes this DTO as well.
	 */
	public Timestamp getValidFrom() {
		return _validFrom;
	}

	public void setValidFrom(Timestamp pValidFrom) {
		this._validFrom = pValidFrom;
	}

	public Timestamp getLastActivationDate() {
		return _lastActivationDate;
	}

	public void setLastActivationDate(Timestamp pLastActivationDate) {
		this._lastActivationDate = pLastActivationDate;
	}

	public Integer getPendingServiceStatus() {
		return _pendingServiceStatus;
	}

	public void setPendingServiceStatus(Integer pPendingServiceStatus) {
		this._pendingServiceStatus = pPendingServiceStatus;
	}

	public Timestamp getActionDate() {
		return _actionDate;
	}

	public void setActionDate(Timestamp pActionDate) {
		this._actionDate = pActionDate;
	}

	/**
	 * No check limits this to the reasons 1 to 3 listed on the field. Null and other values are
	 * kept as given.
	 */
	public Integer getReason() {
		return _reason;
	}

	public void setReason(Integer pReason) {
		this._reason = pReason;
	}

	public ReferenceDTO getCurrency() {
		return _currency;
	}

	public void setCurrency(ReferenceDTO pCurrency) {
		this._currency = pCurrency;
	}

	public Timestamp getLastBillingDate() {
		return _lastBillingDate;
	}

	public void setLastBillingDate(Timestamp pLastBillingDate) {
		this._lastBillingDate = pLastBillingDate;
	}

	/**
	 * These are DirectoryNumberDTO objects, unlike the plain string numbers in
	 * ServiceAndDirectoryNumbersDTO. The stored list itself is returned.
	 */
	public List<DirectoryNumberDTO> getDirectoryNumbers() {
		return _directoryNumbers;
	}

	public void setDirectoryNumbers(List<DirectoryNumberDTO> pDirectoryNumbers) {
		this._directoryNumbers = pDirectoryNumbers;
	}

	public String getOvwAccessFeeAmountType() {
		return _ovwAccessFeeAmountType;
	}

	public void setOvwAccessFeeAmountType(String pOvwAccessFeeAmountType) {
		this._ovwAccessFeeAmountType = pOvwAccessFeeAmountType;
	}

	public List<PortDTO> getPorts() {
		return _ports;
	}

	public void setPorts(List<PortDTO> pPorts) {
		this._ports = pPorts;
	}

	/**
	 * The indicator is a Long, not a Boolean, so any value may arrive. Null means it was not set.
	 */
	public Long getRequestPending() {
		return _requestPending;
	}

	public void setRequestPending(Long pRequestPending) {
		this._requestPending = pRequestPending;
	}

	public Integer getQuantity() {
		return _quantity;
	}

	/**
	 * Null, zero and negative quantities are all stored as given, since no check is made.
	 */
	public void setQuantity(Integer pQuantity) {
		this._quantity = pQuantity;
	}

	public Timestamp getTrialPeriodEndDate() {
		return _trialPeriodEndDate;
	}

	public void setTrialPeriodEndDate(Timestamp pTrialPeriodEndDate) {
		this._trialPeriodEndDate = pTrialPeriodEndDate;
	}

	/**
	 * The getter keeps the spelling Memeberships. Renaming it changes the JavaBeans property name
	 * derived from the getter.
	 */
	public List<CUGMembershipDTO> getCugMemeberships() {
		return _cugMemeberships;
	}

	public void setCugMemeberships(List<CUGMembershipDTO> pCugMemeberships) {
		this._cugMemeberships = pCugMemeberships;
	}

	/**
	 * @return the bsgProperties
	 */
	public List<BSGConfigurationDTO> getBsgProperties() {
		return _bsgProperties;
	}

	/**
	 * @param pBsgProperties the bsgProperties to set
	 */
	public void setBsgProperties(List<BSGConfigurationDTO> pBsgProperties) {
		this._bsgProperties = pBsgProperties;
	}

	/**
	 * This is separate from the user reason, and setting one never changes the other.
	 */
	public Long getPendingUserReason() {
		return _pendingUserReason;
	}

	public void setPendingUserReason(Long pPendingUserReason) {
		this._pendingUserReason = pPendingUserReason;
	}

}
