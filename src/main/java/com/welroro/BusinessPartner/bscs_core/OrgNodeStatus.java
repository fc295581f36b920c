/*
 * Holds an org node's lifecycle state (interested, active, suspended, deactivated) on top of
 * Status, plus the dates of its transitions and a not-validated flag. changeState delegates the
 * transition to Status and then stamps the date belonging to the new state, while _cstypeDate
 * records the time of every transition. Dates are stored as Timestamps, with NullConversion's null
 * value meaning not set, and are read as longs through CAASTimeConverter. New instances are
 * stamped in initialize, and postClone resets new cloned instances to the status manager's initial
 * state.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.persistence.POrgNodeStatus;
import com.welroro.CommonDomain.bscs_core.Status;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * OrgNodeStatus - extends Status - specifize functionality for org nodes
 */
public class OrgNodeStatus extends Status implements OrgNodeStatusI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Local aliases for the inherited Status constants, so the switches below can use them as case
     * labels.
     */
    private static final int STATE_INTERESTED = Interested;
    private static final int STATE_ACTIVE = Active;
    private static final int STATE_SUSPENDED = Suspended;
    private static final int STATE_DEACTIVATED = Deactive;

    /**
     * all states of org nodes
     */
    private static final int _states[] = {
    /* interested --> */STATE_INTERESTED, /* active --> */STATE_ACTIVE, /* deactivated --> */STATE_DEACTIVATED, /* suspended --> */STATE_SUSPENDED };

    /**
     * Each date stays at NullConversion.TIMESTAMP_NULL_VALUE until the matching transition
     * happens.
     */
    protected Timestamp _activationDate;
    protected Timestamp _deactivationDate;
    protected Timestamp _suspensionDate;
    protected Timestamp _reactivationDate;
    protected Timestamp _cstypeDate;
    // flag to mark orgnodes, which need to be validated
    protected String    _not_valid;

    /**
     * Constructor
     */
    public OrgNodeStatus()
    {
        super();
        _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _suspensionDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _reactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _cstypeDate = NullConversion.TIMESTAMP_NULL_VALUE;
        // _not_valid is "X" when the node is marked not validated and empty otherwise.
        _not_valid = "";
    }

    public void changeStateI(ReasonI pReason, int pFollowState) throws ComponentException, ValidationException
    {
        // Without a last billing date the transition is stamped with the current server time.
        changeState(pReason, pFollowState, null);
    }

    public void changeState(ReasonI pReason, int pFollowState, Timestamp pLastBillingDate) throws ComponentException,
            ValidationException
    {
        // Moving to any state other than interested clears the not-validated flag first; clearing
        // never throws, while setting it is allowed only in the interested state.
        if (pFollowState != STATE_INTERESTED)
        {
            // reset the not validated state of this node, cause it is
            // no longer unvalidated by state transition to
            // another customer state then interested
            setNotValidatedFlagI(false);
        }
        // Captured before the superclass call, which changes the state, so the switch can tell a
        // first activation from a reactivation.
        int vOldState = getStateI();

        super.changeStateI(pReason, pFollowState);

        Timestamp today = ServerTime.getCurrentTime();
        // A given last billing date replaces the server time as the effective date for every date
        // written below.
        if (!NullConversion.isNull(pLastBillingDate)) today = pLastBillingDate;
        _cstypeDate = today;

        // Example: a suspended node moved to active gets _reactivationDate and _cstypeDate set and
        // keeps its activation date; an active or deactivated node moved to active gets only
        // _cstypeDate.
        switch (pFollowState)
        {
            case STATE_ACTIVE:
                if (vOldState == STATE_INTERESTED)
                {
                    setActivationDate(today);
                }
                else if (vOldState == STATE_SUSPENDED)
                {
                    _reactivationDate = today;
                }
                break;
            case STATE_DEACTIVATED:
                _deactivationDate = today;
                break;
            case STATE_SUSPENDED:
                _suspensionDate = today;
                break;
            case STATE_INTERESTED:
                // no special dates for this state
                break;
            default:
                // Reached only after the superclass accepted the transition, when _cstypeDate has
                // already been written.
                throw new IllegalArgumentException("Unknown customer state " + pFollowState);
        }

    }

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(POrgNodeStatus.class);
    }

    public long getActivationDateI() throws ComponentException
    {
        // The date getters return the stored Timestamp converted by CAASTimeConverter, including
        // when it is still the null value.
        return CAASTimeConverter.toCAASTime(_activationDate);
    }

    public static int[] getAllStates()
    {
        return _states;
    }

    public long getCstypeDateI() throws ComponentException
    {
        return CAASTimeConverter.toCAASTime(_cstypeDate);
    }

    public long getDeactivationDateI() throws ComponentException
    {
        return CAASTimeConverter.toCAASTime(_deactivationDate);
    }

    public long getReactivationDateI() throws ComponentException
    {
        return CAASTimeConverter.toCAASTime(_reactivationDate);
    }

    /**
     * the org node specific StatusManager
     */
    public StatusManagerI getStatusManagerI()
    {
        return BusinessPartnerAdministrator.getOrgNodeStatusManager();
    }

    public long getSuspensionDateI() throws ComponentException
    {
        return CAASTimeConverter.toCAASTime(_suspensionDate);
    }

    public static String getNLSKeyForState(int pState)
    {
        switch (pState)
        {
            case STATE_INTERESTED:
                return "OrgNodeInterested";
            case STATE_ACTIVE:
                return "OrgNodeActive";
            case STATE_SUSPENDED:
                return "OrgNodeSuspended";
            case STATE_DEACTIVATED:
                return "OrgNodeDeactive";
        }
        return "unknown";
    }


    public void initialize()
    {
        // Only new objects are initialized; loaded ones keep their stored _cstypeDate.
        if (isNew())
        {
            super.initialize();
            _cstypeDate = ServerTime.getCurrentTime();
        }
    }

    public boolean isNotValidatedI()
    {
        return "X".equals(_not_valid);
    }

    public void postClone() throws ComponentException, ValidationException
    {
        // A new clone does not keep the source's state: it starts in the status manager's initial
        // state, and gets an activation date only if that state is active.
        if (isNew())
        {
            setState(getStatusManagerI().getInitialStateI());
            if (getStateI() == STATE_ACTIVE)
            { // the initial state is active
                setActivationDate(ServerTime.getCurrentTime());
            };
        }
    }

    public void setActivationDate(Timestamp pActivationDate)
    {
        _activationDate = pActivationDate;
    }

    public void setNotValidatedFlagI(boolean pFlag) throws ComponentException, ValidationException
    {
        // Only interested nodes may be marked not validated; setting the flag in any other state
        // throws ValidationException.
        if (pFlag && (getStateI() != STATE_INTERESTED))
        {
          throw new ValidationException("BusinessPartner.UnvalidatedSaveOnlyAllowedforInterestedNodes");
        }
        if (pFlag) _not_valid = "X";
        else       _not_valid = "";
    }

    /**
     * map the fixed state set to a printable character
     */
    public static char stateToChar(int pState)
    {
        // Unmapped values yield a blank character.
        switch (pState)
        {
            case STATE_INTERESTED:
                return 'i';
            case STATE_ACTIVE:
                return 'a';
            case STATE_SUSPENDED:
                return 's';
            case STATE_DEACTIVATED:
                return 'd';
        }
        return ' ';
    }
}
