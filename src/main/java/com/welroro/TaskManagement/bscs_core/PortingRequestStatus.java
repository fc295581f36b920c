package com.welroro.TaskManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.Status;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.TaskManagement.bscs_core.persistence.PPortingRequestStatus;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Status of a porting request: its states, the one-letter code of each state, and the lookup of
 * the reason to use when entering a state.
 */
public class PortingRequestStatus extends Status
{
	public static final String 		WHAT_ID                  = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/"
			+ "bscs_core/PortingRequestStatus.java, , 4.31.37, "
			+ "4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The reason doesn't fit the state.
	 */
	public static final String		RC_TRANSITION_NOT_ALLOWED = "CMS.CommonDomain.NoReasonFoundForStateTransition";

	/**
	 * State: Null.
	 */
	public static final int   		Null 			= 0;
	
	/**
	 * State: Initiated.
	 */
	public static final int			Initiated		= 1;
	/**
	 * State: Accepted.
	 */
	public static final int			Accepted		= 2;
	/**
	 * State: Postponed.
	 */
	public static final int			Postponed		= 3;
	/**
	 * State: Rejected.
	 */
	public static final int			Rejected		= 4;
	/**
	 * State: Forwarded.
	 */
	public static final int			Forwarded		= 5;
	
	/**
	 * State: Cancelled.
	 */
	public static final int			Cancelled		= 6;
	/**
	 * State: Success.
	 */
	public static final int			Success		= 7;
	/**
	 * State: Faild.
	 */
	public static final int			Faild		= 8;

	/**
	 * Array of all valid states.
	 */
	private static final int[]		_states =	{
                                                		Initiated,
                                                		Accepted,
                                                		Postponed,
                                                		Rejected,
                                                		Forwarded,
                                                		Cancelled, 
                                                		Success, 
                                                		Faild
                                                	};
	/**
	 * Returns the descriptor of the domain object.
	 * 
	 * @return descriptor
	 * @throws ComponentException 
	 */
	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor( PPortingRequestStatus.class );
	}

	/**
	 * Returns an integer array containing all valid states in ascending numerical order.
	 * @return integer array
	 */
	public static int[] getAllStates()
	{
		// Returns the shared array itself, so a caller that writes into it changes the result for
		// every later caller.
		return _states;
	}

	/**
	 * Returns the helper retrieving possible states and transition rules.
	 */
	@Override
	public StatusManagerI getStatusManagerI()
		{
		return TaskManagementAdministrator.getPortingRequestStatusManager();
		}

	/**
	 * Abstract domain object post clone.
	 * @throws ValidationException 
	 * @throws ComponentException 
	 */
	@Override
	public void postClone() throws ComponentException, ValidationException
	{
		// Only a new status gets the initial state from the status manager. An existing status is
		// left unchanged.
		if ( isNew() )
		{
			setState( getStatusManagerI().getInitialStateI() );
		}
	}

	/**
	 * Converts a state to its character representation.
	 * @param pState The state to convert.
	 * @return The character representation.
	 */
	public static char stateToChar( int pState )
	{
		// Each state maps to its own letter, and charToState must stay the exact inverse, e.g.
		// Postponed 3 gives 'o', and 'o' gives 3. An unknown state gives a blank.
		switch ( pState )
		{
			case Initiated:
				return 'i';
			case Accepted:
				return 'a';
			case Postponed:
				return 'o';
			case Rejected:
				return 'r';
			case Forwarded:
				return 'f';
			case Cancelled : 
			    return 'c';
			case Success : 
			    return 's';
			case Faild : 
			    return 'l';
			default:
				return ' ';
		}
	}

    /**
     * Converts a character representation of a state to the constant numeric value.
     * Returns -1, when no state is matching the char parameter.
     * 
     * @param pStateAsChar  The character representation of the state.
     * @return The matching state constant. Returns -1 when no state is matched.
     */
	public static int charToState( char pStateAsChar )
	{
		// Any letter not listed, including the blank that stateToChar returns for an unknown
		// state, gives -1.
		switch( pStateAsChar )
		{
			case 'i':
				return Initiated;
			case 'a':
				return Accepted;
			case 'o' :
				return Postponed;
			case 'f':
				return Forwarded;
			case 'r' :
				return Rejected;
			case 'c' :
				return Cancelled;
			case 's' :
				return Success;
			case 'l' :
				return Faild;
			default :
				return -1;
		}
	}

	/**
	 * Returns the default reason for the request status. That is the reason which matches
	 * the state and which has the default flag set. This method ignores the 
	 * transition rules.
	 * @param pState  The requestState.
	 * @return A reason according to the internal implementation.
	 * @throws ComponentException When no reason is found.
	 */
	public static ReasonI getDefaultReasonForStatus( int pState )
	throws ComponentException
	{

		// Reasons are read by target state only, in scope "N", with the state passed as its
		// letter. An unknown state is therefore looked up with ' '.
		Vector<Reason> possibleReasons = Reason.readAllReasonsForTargetStateByScope( "N", stateToChar( pState ) );

		if ( possibleReasons.isEmpty() )
		{
			throw new ComponentException( RC_TRANSITION_NOT_ALLOWED );
		}

		// The first reason flagged as default wins. Otherwise the first reason in read order is
		// returned.
		ReasonI lFirstReason = null;
		ReasonI lReason = null;
		Iterator<Reason> iter = possibleReasons.iterator();
		while ( iter.hasNext() )
		{
			lReason = iter.next();
			if ( lReason.isDefaultI() )
			{
				return lReason;
			}
			if ( lFirstReason == null )
			{
				lFirstReason = lReason;
			}
		}

		if ( lFirstReason == null )
		{
			throw new ComponentException( RC_TRANSITION_NOT_ALLOWED );
		}

		return lFirstReason;
	}

	/**
	 * Returns the default reason for the status change.
	 * That is the reason which matches the state transition rules and which has the default flag set.
	 * @param pFromState  The state to transit from.
	 * @param pToState  The state to transit to.
	 * @return A default reason for the transition.
	 * @throws ComponentException When no reason is found.
	 */
	public static ReasonI getDefaultReasonForStatusChange( int pFromState, int pToState )
	throws ComponentException
	{
		// Unlike getDefaultReasonForStatus, each candidate must also pass checkTransitionI for
		// this pair of states.
		StatusManagerI statusManager = TaskManagementAdministrator.getPortingRequestStatusManager();

		// obtains a list of the possible reasons
		Vector<ReasonI> possibleReasons = statusManager.getReasonsForTransitionI( pFromState, pToState );

		if ( possibleReasons.isEmpty() )
		{
			throw new ComponentException( RC_TRANSITION_NOT_ALLOWED );
		}

		ReasonI lFirstReason = null;
		ReasonI lReason = null;
		Iterator<ReasonI> iter = possibleReasons.iterator();
		while ( iter.hasNext() )
		{
			lReason = iter.next();
			if ( statusManager.checkTransitionI( pFromState, lReason, pToState ) )
			{
				if ( lReason.isDefaultI() )
				{
					return lReason;
				}
				if ( lFirstReason == null )
				{ // save the first reason found
					lFirstReason = lReason;
				}
			}
		}

		// Reached when reasons exist for the pair but none of them passes the transition check.
		if ( lFirstReason == null )
		{
			throw new ComponentException( RC_TRANSITION_NOT_ALLOWED );
		}

		return lFirstReason;
	}

	/**
	 * Initializes the status.
	 * @param pState  The porting request state.
	 */
	public void initialize( int pState )
	{
		// Only a new status is set. For an existing one, both state and reason stay as they are.
		if ( isNew() )
		{
			setState( pState );

			// The reason depends on the target state alone; no transition rule is applied here.
			ReasonI reason = getDefaultReasonForStatus( pState );
			setReason( reason );
		}	
	}

	/**
	 * Returns true if the request status is in a final state. A final state means a state from which no state
	 * transition is allowed.
	 * @return true if final state.
	 */
	public boolean isFinalState()
	{
		// Success, Cancelled and Faild count as final. Every other state returns false.
		return ( getStateI() == Success || getStateI() == Cancelled || getStateI() == Faild );
	}	
}
