package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PCPEStatusHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * One entry in the status history of a contracted product element (table PR_SERV_STATUS_HIST).
 * The states are those of {@link ContractedProductElementI}: 1 on hold ('O'), 2 active ('A'),
 * 3 suspended ('S'), 4 deactive ('D') and 5 invisible, which is stored as an active entry ('A')
 * with reason {@link ContractedProductElementI#Reason_InvisibleService}.
 * <p>
 * An entry without valid-from date is pending: it waits for its provisioning request, which
 * carries the effective date set by {@link #setEffValidFromDate(int)}.
 */
public class CPEStatusHistory extends History implements CPEStatusHistoryI
{
    /**
     * Name of the sequence that numbers these history entries.
     */
    private static final String SEQUENCE_NAME = "PR_SERV_STATUS_HISTNO";

    /**
     * All states. Invisible precedes active, so that the descriptor's converter, which keeps the
     * last state per character, reads 'A' as active; {@link #getStateI()} then tells the two apart
     * by the reason.
     */
    protected static final int[] _states = { ContractedProductElementI.Onhold, ContractedProductElementI.Invisible,
            ContractedProductElementI.Active, ContractedProductElementI.Suspended, ContractedProductElementI.Deactive };

    /** The profile id of the product element. */
    protected long _profileId = Long.MIN_VALUE;

    /** The date this entry was made. */
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** The date the status takes effect; the null timestamp value while the entry is pending. */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** The state as stored (see {@link #_states}). */
    protected int _status = Integer.MIN_VALUE;

    /** The reason of the status change (Reason_ codes of ContractedProductElementI). */
    protected int _reason = Integer.MIN_VALUE;

    /** The reason given by the user, Long.MIN_VALUE if none. */
    protected long _userReason = Long.MIN_VALUE;

    /**
     * Effective date (CAAS date) requested for a pending entry. Not persistent: it only serves the
     * request generation of the current transaction.
     */
    protected int _effValidFromDate = Integer.MIN_VALUE;

    /**
     * Default constructor.
     */
    public CPEStatusHistory()
    {
        super();
    }

    /**
     * Creates an entry for the given product element.
     *
     * @param pContractId the id of the contract
     * @param pProfileId the id of the profile
     * @param pSnCode the id of the network service
     */
    public CPEStatusHistory(Long pContractId, Long pProfileId, Long pSnCode)
    {
        _contractId = pContractId;
        _profileId = pProfileId;
        _snCode = pSnCode;
    }

    /**
     * Returns the descriptor.
     *
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PCPEStatusHistory.class);
    }

    /**
     * Returns all states, in the order the descriptor registers their characters.
     *
     * @return the states
     */
    public static int[] getAllStates()
    {
        return _states;
    }

    /**
     * Translates a state into the character stored in STATUS.
     *
     * @param pState the state
     * @return the character
     */
    public static char stateToChar(int pState)
    {
        switch (pState)
        {
            case ContractedProductElementI.Onhold:
                return 'O';
            case ContractedProductElementI.Active:
            case ContractedProductElementI.Invisible:
                return 'A';
            case ContractedProductElementI.Suspended:
                return 'S';
            case ContractedProductElementI.Deactive:
                return 'D';
            default:
                throw new IllegalArgumentException("Unknown service state " + pState);
        }
    }

    /**
     * Translates a stored STATUS character and REASON into the state.
     *
     * @param pStateAsChar the character stored in STATUS
     * @param pReason the reason stored in REASON
     * @return the state
     */
    public static int charToState(char pStateAsChar, int pReason)
    {
        switch (pStateAsChar)
        {
            case 'O':
                return ContractedProductElementI.Onhold;
            case 'A':
                return pReason == ContractedProductElementI.Reason_InvisibleService
                        ? ContractedProductElementI.Invisible : ContractedProductElementI.Active;
            case 'S':
                return ContractedProductElementI.Suspended;
            case 'D':
                return ContractedProductElementI.Deactive;
            default:
                throw new IllegalArgumentException("Unknown service state " + pStateAsChar);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSequenceName()
    {
        return SEQUENCE_NAME;
    }

    /**
     * Sets the entry date for new objects.
     */
    @Override
    public void postBuild()
    {
        super.postBuild();
        if (isNew())
        {
            _entryDate = ServerTime.getCurrentTime();
        }
    }

    /**
     * Returns the product element of this entry.
     *
     * @return ContractedProductElementI
     * @throws ComponentException
     */
    @Override
    public ContractedProductElementI getCpeI() throws ComponentException
    {
        return (ContractedProductElementI) AbstractFactory.getObjectFromID(ContractedProductElement.class,
                new Serializable[] { _contractId, _snCode, _profileId });
    }

    /**
     * Returns the contract of this entry.
     *
     * @return the contract
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException
    {
        return getCpeI().getContractI();
    }

    /**
     * @return the entry date as CAAS date
     */
    @Override
    public int getEntryDateI()
    {
        return CAASDateConverter.toCAASDate(_entryDate);
    }

    /**
     * @return the entry date as CAAS time
     */
    @Override
    public long getEntryDateTimeI()
    {
        return CAASTimeConverter.toCAASTime(_entryDate);
    }

    /**
     * @return the profile id
     */
    @Override
    public long getProfileIdI()
    {
        return _profileId;
    }

    /**
     * Returns the state; an active entry with reason "invisible service" is invisible.
     *
     * @return the state
     */
    @Override
    public int getStateI()
    {
        if (_status == ContractedProductElementI.Active && _reason == ContractedProductElementI.Reason_InvisibleService)
        {
            return ContractedProductElementI.Invisible;
        }
        return _status;
    }

    /**
     * Sets the state.
     *
     * @param pState the state
     */
    public void setStateI(int pState)
    {
        _status = pState;
    }

    /**
     * @return the valid-from date as CAAS date, Integer.MIN_VALUE while pending
     */
    @Override
    public int getValidFromDateI()
    {
        return CAASDateConverter.toCAASDate(_validFromDate);
    }

    /**
     * @return the valid-from date as CAAS time, Long.MIN_VALUE while pending
     */
    @Override
    public long getValidFromDateTimeI()
    {
        return CAASTimeConverter.toCAASTime(_validFromDate);
    }

    /**
     * @return the valid-from date, the null timestamp value while pending
     */
    public Timestamp getValidFromDate()
    {
        return _validFromDate;
    }

    /**
     * Sets the valid-from date.
     *
     * @param pDate the date as CAAS date
     */
    public void setValidFromDate(int pDate)
    {
        _validFromDate = CAASDateConverter.toTimestamp(pDate);
    }

    /**
     * Sets the valid-from date.
     *
     * @param pDateTime the date as CAAS time
     */
    public void setValidFromDate(long pDateTime)
    {
        _validFromDate = CAASTimeConverter.toTimestamp(pDateTime);
    }

    /**
     * @return the effective date requested for a pending entry, as CAAS date
     */
    public int getEffValidFromDate()
    {
        return _effValidFromDate;
    }

    /**
     * Sets the effective date requested for a pending entry.
     *
     * @param pDate the date as CAAS date
     */
    public void setEffValidFromDate(int pDate)
    {
        _effValidFromDate = pDate;
    }

    /**
     * @return the reason
     */
    @Override
    public int getReasonI()
    {
        return _reason;
    }

    /**
     * Sets the reason.
     *
     * @param pReason the reason
     */
    @Override
    public void setReasonI(int pReason)
    {
        _reason = pReason;
    }

    /**
     * Sets the reason.
     *
     * @param pReason the reason
     */
    public void setReason(int pReason)
    {
        _reason = pReason;
    }

    /**
     * @return the user reason, Long.MIN_VALUE if none
     */
    @Override
    public long getUserReason()
    {
        return _userReason;
    }

    /**
     * Sets the user reason.
     *
     * @param pUserReason the user reason
     */
    @Override
    public void setUserReason(long pUserReason) throws ComponentException
    {
        _userReason = pUserReason;
    }
}
