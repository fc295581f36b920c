package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;
import java.util.List;

/**
 * DTO to hold input information for API "modifyContractedServices"<br>
 * 
 * @lhs.apiName ModifyContractedServicesInputService
 * @lhs.objectType DTO
 * @lhs.external Y
 */
@DTO
public class ModifyContractedServicesInputServiceDTO
{
	/**
	 * 
	 * @lhs.group Api log
	 * @lhs.ignore
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractedServicesInputServiceDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _service;

	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _externalService;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _action;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Long _profileId;
	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _pendingServiceStatus;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Long _reason;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _pendingStatusDate;
	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Double _oneTimeCharge;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _oneTimeChargeType;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Double _recurringCharge;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _recurringChargeType;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _recurringChargePeriod;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _quantity;

	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _trialPeriodEndDate;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Double _advanceRecurringCharge;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _advanceRecurringChargeType;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _advanceRecurringChargePeriod;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private String _CUGAction;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private List<ModifyContractedServicesInputCUGMembershipDTO> _CUGMemberships;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private List<ModifyContractedServicesInputBSGConfigurationDTO> _BSGConfiguration;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Integer _paymentConditionForUsageCharges;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _timePackage;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Integer _paymentConditionForOneTimeAndRecurringCharges;

	/**
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character _chargingSchedule;

	/**
	 * @return the service
	 */
	public ReferenceDTO getService()
	{
		return _service;
	}

	/**
	 * @param pService
	 *            the service to set
	 */
	public void setService(final ReferenceDTO pService)
	{
		// Stored as given. This class does not tie it to _externalService, so both, one or neither
		// may be set.
		this._service = pService;
	}
	/**
	 * @return the timePackage
	 */
	public ReferenceDTO getTimePackage()
	{
		return _timePackage;
	}
	/**
	 * @param pTimePackage
	 *            the timePackage to set
	 */
	public void setTimePackage(final ReferenceDTO pTimePackage)
	{
		this._timePackage = pTimePackage;
	}
	/**
	 * @return the profileId
	 */
	public Long getProfileId()
	{
		return _profileId;
	}

	/**
	 * @param pProfileId
	 *            the profileId to set
	 */
	public void setProfileId(final Long pProfileId)
	{
		// Null and 0 stay distinct here. Null means no profile id was given, while 0 is passed on
		// as a value.
		this._profileId = pProfileId;
	}

	/**
	 * @return the _chargingSchedule
	 */
	public Character getChargingSchedule()
	{
		return _chargingSchedule;
	}
	/**
	 * @param pChargingSchedule
	 *            the ChargingSchedule to set
	 */
	public void setChargingSchedule(final Character pChargingSchedule)
	{
		// This is a boxed Character, so null is kept and means no charging schedule was given.
		// Unboxing it into a char would throw NullPointerException.
		_chargingSchedule = pChargingSchedule;
	}

	/**
	 * @return the _recurringCharge
	 */
	public Double getRecurringCharge()
	{
		return _recurringCharge;
	}
	/**
	 * @param pRecurringCharge
	 *            the RecurringCharge to set
	 */
	public void setRecurringCharge(final Double pRecurringCharge)
	{
		// Null means no recurring charge was given, while 0.0 is a real amount and is passed on
		// unchanged. No sign check or rounding is applied here.
		_recurringCharge = pRecurringCharge;
	}

	/**
	 * @return the pendingServiceStatus
	 */
	public Integer getPendingServiceStatus()
	{
		return _pendingServiceStatus;
	}

	/**
	 * @param pPendingServiceStatus
	 *            the pending Service Status to set
	 */
	public void setPendingServiceStatus(final Integer pPendingServiceStatus)
	{
		this._pendingServiceStatus = pPendingServiceStatus;
	}

	/**
	 * @return the reason
	 */
	public Long getReason()
	{
		return _reason;
	}

	/**
	 * @param pReason
	 *            the reason to set
	 */
	public void setReason(final Long pReason)
	{
		this._reason = pReason;
	}

	/**
	 * @return the quantity
	 */
	public Integer getQuantity()
	{
		return _quantity;
	}

	/**
	 * @param pQuantity
	 *            the quantity to set
	 */
	public void setQuantity(final Integer pQuantity)
	{
		// Null means no quantity was given. Zero and negative values are not rejected by this
		// setter.
		this._quantity = pQuantity;
	}
	/**
	 * @return the trialPeriod end date
	 */
	public Date getTrialPeriodEndDate()
	{
		return _trialPeriodEndDate;
	}

	/**
	 * @param pTrialPeriodEndDate
	 *            the trialPeriod end date to set
	 */
	public void setTrialPeriodEndDate(final Date pTrialPeriodEndDate)
	{
		// The Date is stored by reference, so later changes to the caller's object also change
		// this end date.
		this._trialPeriodEndDate = pTrialPeriodEndDate;
	}

	/**
	 * @return the _externalService
	 */
	public ReferenceDTO getExternalService()
	{
		return _externalService;
	}

	/**
	 * @param pExtService
	 *            the _externalService to set
	 */
	public void setExternalService(final ReferenceDTO pExtService)
	{
		this._externalService = pExtService;
	}

	/**
	 * @return the action
	 */
	public String getAction()
	{
		return _action;
	}

	/**
	 * @param pAction
	 *            the action to set
	 */
	public void setAction(final String pAction)
	{
		this._action = pAction;
	}

	/**
	 * @return the pendingStatusDate
	 */
	public Date getPendingStatusDate()
	{
		return _pendingStatusDate;
	}

	/**
	 * @param pDate
	 *            the pendingStatusDate to set
	 */
	public void setPendingStatusDate(final Date pDate)
	{
		// Stored by reference, like the other dates in this class. Null is accepted.
		this._pendingStatusDate = pDate;
	}

	/**
	 * @return the oneTimeCharge
	 */
	public Double getOneTimeCharge()
	{
		return _oneTimeCharge;
	}

	/**
	 * @param pCharge
	 *            the oneTimeCharge to set
	 */
	public void setOneTimeCharge(final Double pCharge)
	{
		// Amount and type are set independently. Nothing here requires _oneTimeChargeType once a
		// charge is set.
		this._oneTimeCharge = pCharge;
	}

	/**
	 * @return the oneTimeChargeType
	 */
	public String getOneTimeChargeType()
	{
		return _oneTimeChargeType;
	}

	/**
	 * @param pOneTimeChargeType
	 *            the oneTimeChargeType to set
	 */
	public void setOneTimeChargeType(final String pOneTimeChargeType)
	{
		this._oneTimeChargeType = pOneTimeChargeType;
	}

	/**
	 * @return the ChargeType
	 */
	public String getRecurringChargeType()
	{
		return _recurringChargeType;
	}

	/**
	 * @param pChargeType
	 *            the RecurringChargeType to set
	 */
	public void setRecurringChargeType(final String pChargeType)
	{
		this._recurringChargeType = pChargeType;
	}

	/**
	 * @return the Charge Period
	 */
	public Integer getRecurringChargePeriod()
	{
		return _recurringChargePeriod;
	}

	/**
	 * @param pChargePeriod
	 *            the RecurringCharge Period to set
	 */
	public void setRecurringChargePeriod(final Integer pChargePeriod)
	{
		// Stored without a range check. Null means no period was given.
		this._recurringChargePeriod = pChargePeriod;
	}

	/**
	 * @return the advanceRecurringCharge
	 */
	public Double getAdvanceRecurringCharge()
	{
		return _advanceRecurringCharge;
	}

	/**
	 * @param pCharge
	 *            the advanceRecurringCharge to set
	 */
	public void setAdvanceRecurringCharge(final Double pCharge)
	{
		// This is independent of _recurringCharge, and setting one never touches the other.
		this._advanceRecurringCharge = pCharge;
	}

	/**
	 * @return the advanceRecurringChargeType
	 */
	public String getAdvanceRecurringChargeType()
	{
		return _advanceRecurringChargeType;
	}

	/**
	 * @param pChargeType
	 *            the advanceRecurringChargeType to set
	 */
	public void setAdvanceRecurringChargeType(final String pChargeType)
	{
		this._advanceRecurringChargeType = pChargeType;
	}

	/**
	 * @return the advance Charge Period
	 */
	public Integer getAdvanceRecurringChargePeriod()
	{
		return _advanceRecurringChargePeriod;
	}

	/**
	 * @param pChargePeriod
	 *            the advanceRecurringCharge Period to set
	 */
	public void setAdvanceRecurringChargePeriod(final Integer pChargePeriod)
	{
		this._advanceRecurringChargePeriod = pChargePeriod;
	}

	/**
	 * Get CUG action
	 *
	 * @return CUG action
	 */
	public String getCUGAction()
	{
		return _CUGAction;
	}

	/**
	 * Set CUG action
	 *
	 * @param action
	 *            action Null means no CUG related action
	 */
	public void setCUGAction(final String action)
	{
		_CUGAction = action;
	}

	/**
	 * Get CUG memberships
	 *
	 * @return the CUG memberships
	 */
	public List<ModifyContractedServicesInputCUGMembershipDTO> getCUGMemberships()
	{
		// The live list is returned. Null and an empty list are both possible and are kept
		// distinct.
		return _CUGMemberships;
	}

	/**
	 * Set CUG memberships
	 *
	 * @param pCUGmemberships
	 *            the CUG memberships
	 */
	public void setCUGMemberships(final List<ModifyContractedServicesInputCUGMembershipDTO> pCUGmemberships)
	{
		// The caller's list is stored by reference, not copied.
		_CUGMemberships = pCUGmemberships;
	}

	/**
	 * Get Balance Shift Group configurations
	 *
	 * @return List of BSGConfiguration
	 */
	public List<ModifyContractedServicesInputBSGConfigurationDTO> getBSGConfiguration()
	{
		return _BSGConfiguration;
	}

	/**
	 * Set Balance Shift Group configurations
	 *
	 * @param pBSGConfiguration the Balance Shift Group configurations
	 */
	public void setBSGConfiguration(final List<ModifyContractedServicesInputBSGConfigurationDTO> pBSGConfiguration)
	{
		// The caller's list is stored by reference, not copied. Null is accepted.
		_BSGConfiguration = pBSGConfiguration;
	}

	/**
	 * Get the payment condition for usage charges
	 *
	 * @return the condition
	 */
	public Integer getPaymentConditionForUsageCharges()
	{
		return _paymentConditionForUsageCharges;
	}

	/**
	 * Set the payment condition for usage charges
	 *
	 * @param pCondition
	 *            the condition
	 */
	public void setPaymentConditionForUsageCharges(final Integer pCondition)
	{
		_paymentConditionForUsageCharges = pCondition;
	}

	/**
	 * Get the payment condition for one time and recurring charges
	 *
	 * @return the condition
	 */
	public Integer getPaymentConditionForOneTimeAndRecurringCharges()
	{
		return _paymentConditionForOneTimeAndRecurringCharges;
	}

	/**
	 * Set the payment condition for one time and recurring
	 * charges
	 *
	 * @param pCondition
	 *            the condition
	 */
	public void setPaymentConditionForOneTimeAndRecurringCharges(final Integer pCondition)
	{
		// Null means no condition was given. The code value is not validated here.
		_paymentConditionForOneTimeAndRecurringCharges = pCondition;
	}
}
