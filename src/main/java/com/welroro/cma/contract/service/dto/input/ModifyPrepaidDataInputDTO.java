package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * DTO to hold input information for API "modifyPrepaidData"<br>
 * 
 * @lhs.apiName ModifyPrepaidDataInput
 * @lhs.objectType DTO
 * @lhs.external Y
 */
@DTO
public class ModifyPrepaidDataInputDTO
{
	/**
	 * Prepaid expiration dates.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _activeExpirationDate;
	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _passiveExpirationDate;
	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _inactiveExpirationDate;
	/**
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date _clearanceExpirationDate;
	/**
	 * Contract ID.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _contract;
	/**
	 * IVR language.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _ivrLanguage;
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
	 * @return the activeExpirationDate
	 */
	public Date getActiveExpirationDate()
	{
		// The four expiration dates are independent, and no ordering between them is checked here.
		return _activeExpirationDate;
	}

	/**
	 * @param pExpirationDate
	 *            activeExpirationDate to set
	 */
	public void setActiveExpirationDate(final Date pExpirationDate)
	{
		// The Date is stored by reference, so later changes to the caller's object also change
		// this value.
		this._activeExpirationDate = pExpirationDate;
	}

	/**
	 * @return the passiveExpirationDate
	 */
	public Date getPassiveExpirationDate()
	{
		return _passiveExpirationDate;
	}

	/**
	 * @param pExpirationDate
	 *            passiveExpirationDate to set
	 */
	public void setPassiveExpirationDate(final Date pExpirationDate)
	{
		this._passiveExpirationDate = pExpirationDate;
	}

	/**
	 * @return the inactiveExpirationDate
	 */
	public Date getInactiveExpirationDate()
	{
		return _inactiveExpirationDate;
	}

	/**
	 * @param pExpirationDate
	 *            inactiveExpirationDate to set
	 */
	public void setInactiveExpirationDate(final Date pExpirationDate)
	{
		this._inactiveExpirationDate = pExpirationDate;
	}

	/**
	 * @return the clearanceExpirationDate
	 */
	public Date getClearanceExpirationDate()
	{
		return _clearanceExpirationDate;
	}

	/**
	 * @param pExpirationDate
	 *            clearanceExpirationDate to set
	 */
	public void setClearanceExpirationDate(final Date pExpirationDate)
	{
		this._clearanceExpirationDate = pExpirationDate;
	}

	/**
	 * @return the _contract
	 */
	public ReferenceDTO getContract()
	{
		return _contract;
	}

	/**
	 * @param _contract
	 *            the _contract to set
	 */
	public void setContract(final ReferenceDTO _contract)
	{
		// The parameter shadows the field, so the "this." prefix is what makes the assignment
		// reach the field. Without it, the parameter would only be assigned to itself.
		this._contract = _contract;
	}

	/**
	 * @return the ivrLanguage
	 */
	public ReferenceDTO getIvrLanguage()
	{
		return _ivrLanguage;
	}

	/**
	 * @param pLanguage
	 *            ivrLanguage to set
	 */
	public void setIvrLanguage(final ReferenceDTO pLanguage)
	{
		this._ivrLanguage = pLanguage;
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
		// Type and code are separate references. Setting one neither sets nor clears the other.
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
