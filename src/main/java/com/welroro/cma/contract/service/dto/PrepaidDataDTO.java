/*
 * Carries a contract's prepaid data as a flat mutable bean. It holds a contract and a language
 * reference, a profile id, expiry and warning dates, a lifecycle state with its last transition,
 * event and transaction ids, and six Boolean flags. Each of the eleven lifecycle values, from the
 * active expiry date to the passive warning date, has a pending twin written through its own
 * setter. Nothing here moves pending values into current ones or clears either set, and every
 * accessor is a direct field read or write with no validation.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

@DTO
public class PrepaidDataDTO
{   
	private ReferenceDTO _contract;
    private ReferenceDTO _language;
    private Long _prepaidProfileId;
    /**
     * Uses java.util.Date, not Timestamp as DirectoryNumberDTO and FAFNumberDTO do. A
     * java.sql.Timestamp can still be passed, since it extends Date.
     */
    private Date _ivrBarringDate;
    /**
     * The four expiry dates are independent. No setter checks that the active, passive, inactive
     * and clearance dates fall in any order.
     */
    private Date _activeExpiryDate;
    private Date _passiveExpiryDate;
    private Date _inactiveExpiryDate;
    private Date _clearanceExpiryDate;
    /**
     * A raw Long code with no meaning attached here. Nothing checks that it agrees with
     * _lastLifecycleTrasitionId.
     */
    private Long _prepaidLifeCycleState;
    private Long _lastLifecycleTrasitionId;
    /**
     * _eventId, _eventDate and _transactionId are set separately. A DTO can hold an event id with
     * a null date, or the reverse.
     */
    private Long _eventId;
    private Date _eventDate;
    private Long _transactionId;
    /**
     * Keeps no link to _activeExpiryDate. Changing that date does not recompute this warning date.
     */
    private Date _warningBeforeActivateExpiryDate;
    private Date _warningBeforePassiveExpiryDate;
    /**
     * The pending fields mirror the current ones above one for one. A current getter never falls
     * back to the pending value when the current one is null.
     */
    private Date _pendingActiveExpiryDate;
    private Date _pendingPassiveExpiryDate;
    private Date _pendingInactiveExpiryDate;
    private Date _pendingClearanceExpiryDate;
    private Long _pendingPrepaidLifeCycleState;
    private Long _pendingLastLifecycleTrasitionId;
    private Long _pendingEventId;
    private Date _pendingEventDate;
    private Long _pendingTransactionId;
    private Date _pendingWarningBeforeActivateExpiryDate;
    private Date _pendingWarningBeforePassiveExpiryDate;
    /**
     * The flags are stored in fields prefixed _is but exposed through get and set pairs without
     * that prefix, for example getAccountActivated. Bean mappers therefore see properties such as
     * accountActivated. An unset flag is null, and unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean _isAccountActivated;
    private Boolean _isSupervisionWarningActive;
    private Boolean _isServiceFeeWarningActive;
    private Boolean _isSupervisionPeriodExpired;
    private Boolean _isServiceFeePeriodExpired;
    private Boolean _isBarredDueToNegativeBarring;

    public ReferenceDTO getContract()
    {
        return _contract;
    }
    public void setContract(ReferenceDTO pContract)
    {
        this._contract = pContract;
    }
    public ReferenceDTO getLanguage()
    {
        return _language;
    }
    public void setLanguage(ReferenceDTO pLanguage)
    {
        this._language = pLanguage;
    }
    public Long getPrepaidProfileId()
    {
        return _prepaidProfileId;
    }
    public void setPrepaidProfileId(Long pPrepaidProfileId)
    {
        this._prepaidProfileId = pPrepaidProfileId;
    }
    public Date getIvrBarringDate()
    {
        return _ivrBarringDate;
    }
    /**
     * Stores the caller's Date instance, and the getter hands out that same instance. A later
     * setTime on it changes this DTO's value too.
     */
    public void setIvrBarringDate(Date pIvrBarringDate)
    {
        this._ivrBarringDate = pIvrBarringDate;
    }
    public Date getActiveExpiryDate()
    {
        return _activeExpiryDate;
    }
    public void setActiveExpiryDate(Date pActiveExpiryDate)
    {
        this._activeExpiryDate = pActiveExpiryDate;
    }
    public Date getPassiveExpiryDate()
    {
        return _passiveExpiryDate;
    }
    public void setPassiveExpiryDate(Date pPassiveExpiryDate)
    {
        this._passiveExpiryDate = pPassiveExpiryDate;
    }
    public Date getInactiveExpiryDate()
    {
        return _inactiveExpiryDate;
    }
    public void setInactiveExpiryDate(Date pInactiveExpiryDate)
    {
        this._inactiveExpiryDate = pInactiveExpiryDate;
    }
    public Date getClearanceExpiryDate()
    {
        return _clearanceExpiryDate;
    }
    public void setClearanceExpiryDate(Date pClearanceExpiryDate)
    {
        this._clearanceExpiryDate = pClearanceExpiryDate;
    }
    public Long getPrepaidLifeCycleState()
    {
        return _prepaidLifeCycleState;
    }
    /**
     * Accepts any Long, including null and negative values. No transition is recorded
     * automatically, so _lastLifecycleTrasitionId has to be set with its own call.
     */
    public void setPrepaidLifeCycleState(Long pPrepaidLifeCycleState)
    {
        this._prepaidLifeCycleState = pPrepaidLifeCycleState;
    }
    public Long getLastLifecycleTrasitionId()
    {
        return _lastLifecycleTrasitionId;
    }
    public void setLastLifecycleTrasitionId(Long pLastLifecycleTrasitionId)
    {
        this._lastLifecycleTrasitionId = pLastLifecycleTrasitionId;
    }
    public Long getEventId()
    {
        return _eventId;
    }
    public void setEventId(Long pEventId)
    {
        this._eventId = pEventId;
    }
    public Date getEventDate()
    {
        return _eventDate;
    }
    public void setEventDate(Date pEventDate)
    {
        this._eventDate = pEventDate;
    }
    public Long getTransactionId()
    {
        return _transactionId;
    }
    public void setTransactionId(Long pTransactionId)
    {
        this._transactionId = pTransactionId;
    }
    public Date getWarningBeforeActivateExpiryDate()
    {
        return _warningBeforeActivateExpiryDate;
    }
    public void setWarningBeforeActivateExpiryDate(Date pWarningBeforeActivateExpiryDate)
    {
        this._warningBeforeActivateExpiryDate = pWarningBeforeActivateExpiryDate;
    }
    public Date getWarningBeforePassiveExpiryDate()
    {
        return _warningBeforePassiveExpiryDate;
    }
    public void setWarningBeforePassiveExpiryDate(Date pWarningBeforePassiveExpiryDate)
    {
        this._warningBeforePassiveExpiryDate = pWarningBeforePassiveExpiryDate;
    }
    public Date getPendingActiveExpiryDate()
    {
        return _pendingActiveExpiryDate;
    }
    public void setPendingActiveExpiryDate(Date pPendingActiveExpiryDate)
    {
        this._pendingActiveExpiryDate = pPendingActiveExpiryDate;
    }
    public Date getPendingPassiveExpiryDate()
    {
        return _pendingPassiveExpiryDate;
    }
    public void setPendingPassiveExpiryDate(Date pPendingPassiveExpiryDate)
    {
        this._pendingPassiveExpiryDate = pPendingPassiveExpiryDate;
    }
    public Date getPendingInactiveExpiryDate()
    {
        return _pendingInactiveExpiryDate;
    }
    public void setPendingInactiveExpiryDate(Date pPendingInactiveExpiryDate)
    {
        this._pendingInactiveExpiryDate = pPendingInactiveExpiryDate;
    }
    public Date getPendingClearanceExpiryDate()
    {
        return _pendingClearanceExpiryDate;
    }
    public void setPendingClearanceExpiryDate(Date pPendingClearanceExpiryDate)
    {
        this._pendingClearanceExpiryDate = pPendingClearanceExpiryDate;
    }
    public Long getPendingPrepaidLifeCycleState()
    {
        return _pendingPrepaidLifeCycleState;
    }
    /**
     * Does not touch _prepaidLifeCycleState. getPrepaidLifeCycleState and
     * getPendingPrepaidLifeCycleState can return different values at the same time.
     */
    public void setPendingPrepaidLifeCycleState(Long pPendingPrepaidLifeCycleState)
    {
        this._pendingPrepaidLifeCycleState = pPendingPrepaidLifeCycleState;
    }
    public Long getPendingLastLifecycleTrasitionId()
    {
        return _pendingLastLifecycleTrasitionId;
    }
    public void setPendingLastLifecycleTrasitionId(Long pPendingLastLifecycleTrasitionId)
    {
        this._pendingLastLifecycleTrasitionId = pPendingLastLifecycleTrasitionId;
    }
    public Long getPendingEventId()
    {
        return _pendingEventId;
    }
    public void setPendingEventId(Long pPendingEventId)
    {
        this._pendingEventId = pPendingEventId;
    }
    public Date getPendingEventDate()
    {
        return _pendingEventDate;
    }
    public void setPendingEventDate(Date pPendingEventDate)
    {
        this._pendingEventDate = pPendingEventDate;
    }
    public Long getPendingTransactionId()
    {
        return _pendingTransactionId;
    }
    /**
     * Independent of _transactionId. Setting the pending id leaves the current one unchanged.
     */
    public void setPendingTransactionId(Long pPendingTransactionId)
    {
        this._pendingTransactionId = pPendingTransactionId;
    }
    public Date getPendingWarningBeforeActivateExpiryDate()
    {
        return _pendingWarningBeforeActivateExpiryDate;
    }
    public void setPendingWarningBeforeActivateExpiryDate(Date pPendingWarningBeforeActivateExpiryDate)
    {
        this._pendingWarningBeforeActivateExpiryDate = pPendingWarningBeforeActivateExpiryDate;
    }
    public Date getPendingWarningBeforePassiveExpiryDate()
    {
        return _pendingWarningBeforePassiveExpiryDate;
    }
    public void setPendingWarningBeforePassiveExpiryDate(Date pPendingWarningBeforePassiveExpiryDate)
    {
        this._pendingWarningBeforePassiveExpiryDate = pPendingWarningBeforePassiveExpiryDate;
    }
	/**
	 * Returns the Boolean wrapper as stored, so callers get null rather than false when the flag
	 * was never set.
	 */
	public Boolean getAccountActivated()
	{
		return _isAccountActivated;
	}
	public void setAccountActivated(final Boolean accountActivated)
	{
		this._isAccountActivated = accountActivated;
	}
	public Boolean getSupervisionWarningActive()
	{
		return _isSupervisionWarningActive;
	}
	public void setSupervisionWarningActive(final Boolean supervisionWarningActive)
	{
		this._isSupervisionWarningActive = supervisionWarningActive;
	}
	public Boolean getServiceFeeWarningActive()
	{
		return _isServiceFeeWarningActive;
	}
	public void setServiceFeeWarningActive(final Boolean serviceFeeWarningActive)
	{
		this._isServiceFeeWarningActive = serviceFeeWarningActive;
	}
	public Boolean getSupervisionPeriodExpired()
	{
		return _isSupervisionPeriodExpired;
	}
	public void setSupervisionPeriodExpired(final Boolean supervisionPeriodExpired)
	{
		this._isSupervisionPeriodExpired = supervisionPeriodExpired;
	}
	public Boolean getServiceFeePeriodExpired()
	{
		return _isServiceFeePeriodExpired;
	}
	public void setServiceFeePeriodExpired(final Boolean serviceFeePeriodExpired)
	{
		this._isServiceFeePeriodExpired = serviceFeePeriodExpired;
	}
	public Boolean getBarredDueToNegativeBarring()
	{
		return _isBarredDueToNegativeBarring;
	}
	/**
	 * Independent of the other five flags. Setting it leaves them as they were.
	 */
	public void setBarredDueToNegativeBarring(final Boolean barredDueToNegativeBarring)
	{
		this._isBarredDueToNegativeBarring = barredDueToNegativeBarring;
	}
}
