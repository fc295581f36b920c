package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * DTO to hold input information for API "refillPrepaidBalance"<br>
 * 
 * @lhs.apiName RefillPrepaidBalanceInput
 * @lhs.objectType DTO
 * @lhs.external Y
 */

@DTO
public class RefillPrepaidBalanceInputDTO
{

	/**
	 * 
	 * @lhs.group Api log
	 * @lhs.ignore
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/RefillPrepaidBalanceInputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Contract whose prepaid balance is refilled.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _contract;

	/**
	 * This is a key field to identify the refill options
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _refillProfile;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _refillOption;

	/**
	 * This is to identify the assigns profile that is associated with the
	 * searched contract,However this is not a search parameter
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Long _profileId;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _service;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Double _value;

	/**
	 * Contract currency as an identification
	 *
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _currency;

	/**
	 * Is <tt>_value</tt> including tax?<br>
	 * <tt>true</tt> if gross indicator is set, <tt>false</tt> if net indicator
	 * is set.
	 *
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Boolean _grossIndicator;

	/**
	 * Reason identification
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Long _reasonId;
	/**
	 * Remark;
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _remark;

	/**
	 * The value of the active period of the refill
	 *
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _activeExpiryDate;

	/**
	 * The value of the passive period of the refill
	 *
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _passiveExpiryDate;

	/**
	 * Voucher type for which refill is being done.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _voucherType;

	/**
	 * Voucher Id for which refill is being done.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private String _voucherId;

	/**
	 * Flag indicating whether refill triggers life cycle change.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _triggerLCFlag;

	/**
	 * Active period number.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _activePeriod;

	/**
	 * Active period type.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character _activePeriodType;

	/**
	 * Passive period number.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Integer _passivePeriod;

	/**
	 * Passive period type.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character _passivePeriodType;

	/**
	 * Transaction data.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _transactionType;
	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _transactionCode;

	/**
	 * @return the Contract
	 */
	public ReferenceDTO getContract()
	{
		return _contract;
	}

	/**
	 * @param pContract
	 *            the _contract to set
	 */
	public void setContract(final ReferenceDTO pContract)
	{
		this._contract = pContract;
	}

	/**
	 * @return the Refill profile
	 */
	public ReferenceDTO getRefillProfile()
	{
		return _refillProfile;
	}

	/**
	 * @param pProfile
	 *            The _refill profile to set
	 */
	public void setRefillProfile(final ReferenceDTO pProfile)
	{
		this._refillProfile = pProfile;
	}

	/**
	 * @return the Refill option
	 */
	public ReferenceDTO getRefillOption()
	{
		return _refillOption;
	}

	/**
	 * @param pOption
	 *            The _refill option to set
	 */
	public void setRefillOption(final ReferenceDTO pOption)
	{
		this._refillOption = pOption;
	}

	/**
	 * @return Returns the _profileId
	 */
	public Long getProfileId()
	{
		return _profileId;
	}

	/**
	 * @param id
	 *            The _profileId to set
	 */
	public void setProfileId(final Long id)
	{
		_profileId = id;
	}

	/**
	 * @return the service
	 */
	public ReferenceDTO getService()
	{
		return _service;
	}

	/**
	 * @param pService
	 *            The service to set
	 */
	public void setService(final ReferenceDTO pService)
	{
		_service = pService;
	}

	/**
	 * @return the value
	 */

	public Double getValue()
	{
		// This is a boxed Double with no null check, even though the field is not tagged nullable.
		// Unboxing an unset value throws NullPointerException.
		return _value;
	}

	/**
	 * @param pValue
	 *            The value to set
	 */

	public void setValue(final Double pValue)
	{
		// There is no sign or range check. Whether the amount is gross or net depends on
		// _grossIndicator.
		_value = pValue;
	}

	/**
	 * @return Contract Currency
	 */
	public ReferenceDTO getCurrency()
	{
		return _currency;
	}

	/**
	 * @param pCurrency
	 *            The contract currency as an identification to set
	 */
	public void setCurrency(final ReferenceDTO pCurrency)
	{
		_currency = pCurrency;
	}

	/**
	 * @return Gross indicator
	 */
	public Boolean getGrossIndicator()
	{
		// Three states are possible here: true for gross, false for net, and null for unset. Only
		// the first two are described in the field comment.
		return _grossIndicator;
	}

	/**
	 * @param pIndicator
	 *            The gross indicator to set
	 */
	public void setGrossIndicator(final Boolean pIndicator)
	{
		// Null is stored unchecked, although the field is not tagged nullable.
		_grossIndicator = pIndicator;
	}

	/**
	 * @return Reason identification
	 */
	public Long getReasonId()
	{
		return _reasonId;
	}

	/**
	 * @param pReasonId
	 *            The reason Id to set
	 */
	public void setReasonId(final Long pReasonId)
	{
		// Null means no reason was given. 0 is kept as a distinct value.
		_reasonId = pReasonId;
	}

	/**
	 * @return The remark
	 */
	public String getRemark()
	{
		return _remark;
	}

	/**
	 * @param pRemark
	 *            The remark to set
	 */
	public void setRemark(final String pRemark)
	{
		_remark = pRemark;
	}

	/**
	 * @return activeExpiryDate The value of the active period of the refill
	 */
	public Date getActiveExpiryDate()
	{
		// The expiry date and _activePeriod with _activePeriodType are stored independently.
		// Nothing here stops both from being set.
		return _activeExpiryDate;
	}

	/**
	 * @param pExpiryDate
	 *            activeExpiryDate to set
	 */
	public void setActiveExpiryDate(final Date pExpiryDate)
	{
		// The Date is stored by reference, so later changes to the caller's object also change
		// this value.
		_activeExpiryDate = pExpiryDate;
	}

	/**
	 * @return passiveExpiryDate The value of the passive period of the refill
	 */
	public Date getPassiveExpiryDate()
	{
		return _passiveExpiryDate;
	}

	/**
	 * @param pExpiryDate
	 *            passiveExpiryDate to set
	 */
	public void setPassiveExpiryDate(final Date pExpiryDate)
	{
		_passiveExpiryDate = pExpiryDate;
	}

	/**
	 * @return Voucher Type identification
	 */
	public ReferenceDTO getVoucherType()
	{
		return _voucherType;
	}

	/**
	 * @param pType
	 *            The Voucher Type identification to set
	 */
	public void setVoucherType(final ReferenceDTO pType)
	{
		// The field is not tagged nullable, yet null is accepted here.
		_voucherType = pType;
	}

	/**
	 * @return Voucher Id identification
	 */
	public String getVoucherId()
	{
		return _voucherId;
	}

	/**
	 * @param pId
	 *            The Voucher Id identification to set
	 */
	public void setVoucherId(final String pId)
	{
		// Stored as given, without trimming or format check.
		_voucherId = pId;
	}

	/**
	 * @return Returns the _triggerLCFlag.
	 */
	public Integer getTriggerLCFlag()
	{
		return _triggerLCFlag;
	}

	/**
	 * @param flag
	 *            The _triggerLCFlag to set.
	 */
	public void setTriggerLCFlag(final Integer flag)
	{
		// This is an Integer, not a boolean, so any value is stored. Null means not given.
		_triggerLCFlag = flag;
	}

	/**
	 * @return Returns the _activePeriod of refill.
	 */
	public Integer getActivePeriod()
	{
		return _activePeriod;
	}

	/**
	 * @param period
	 *            The _activePeriod to set.
	 */
	public void setActivePeriod(final Integer period)
	{
		// The period count and its type have separate setters, and neither checks that the other
		// is present.
		_activePeriod = period;
	}

	/**
	 * @return Returns the _activePeriodType of refill.
	 */
	public Character getActivePeriodType()
	{
		return _activePeriodType;
	}

	/**
	 * @param periodType
	 *            The _activePeriodType to set.
	 */
	public void setActivePeriodType(final Character periodType)
	{
		// This is a boxed Character, so null is kept. Unboxing it into a char would throw
		// NullPointerException.
		_activePeriodType = periodType;
	}

	/**
	 * @return Returns the _passivePeriod of refill.
	 */
	public Integer getPassivePeriod()
	{
		return _passivePeriod;
	}

	/**
	 * @param period
	 *            The _passivePeriod to set.
	 */
	public void setPassivePeriod(final Integer period)
	{
		_passivePeriod = period;
	}

	/**
	 * @return Returns the _passivePeriodType of refill.
	 */
	public Character getPassivePeriodType()
	{
		return _passivePeriodType;
	}

	/**
	 * @param periodType
	 *            The _passivePeriodType to set.
	 */
	public void setPassivePeriodType(final Character periodType)
	{
		_passivePeriodType = periodType;
	}

	/**
	 * @return the transactionType
	 */
	public ReferenceDTO getTransactionType()
	{
		return _transactionType;
	}

	/**
	 * @param pType
	 *            the transactionType to set
	 */
	public void setTransactionType(final ReferenceDTO pType)
	{
		this._transactionType = pType;
	}

	/**
	 * @return the transactionCode
	 */
	public ReferenceDTO getTransactionCode()
	{
		return _transactionCode;
	}

	/**
	 * @param pCode
	 *            the transactionCode to set
	 */
	public void setTransactionCode(final ReferenceDTO pCode)
	{
		this._transactionCode = pCode;
	}
}
