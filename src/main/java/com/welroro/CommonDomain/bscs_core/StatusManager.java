package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.security.UserI;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for managing states. It provides functions to test
 * whether a transition from one state to another state is valid, list all user
 * defined states, ... etc. State management is based on a deterministic finit
 * automaton. A state transition is caused by a certain reason. The set of
 * valid reasons of a transition can be specified via the "registerTransition"
 * method of this classe. Transitions defined with no reason are only matched
 * by a null reason.
 * 
 * States are kept in a internal table. The indices in the table represent
 * the numbers of states and the values represent state descriptions. The
 * essential part is the state table: It is a matrix of all states. The table
 * indices correspond to the states numbers and the corresponding values are
 * state list. Use method "registerState" to define user specific states. The
 * minimum state number is 0.
 */
public class StatusManager extends AbstractDomainObject implements StatusManagerI, TransientObject {
	/** Id and version of this source. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/StatusManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Inner class representing a state transition.
	 */
	private static class ReasonStatePair {
		/**
		 * Immutable pair: one outgoing edge of a source state, the reason that permits it and the
		 * target state. A null reason marks an edge that needs no reason.
		 */
		private transient ReasonI _reason;
		private transient int _state;

		/**
		 * Constructor for the ReasonStatePair object.
		 */
		ReasonStatePair(ReasonI pReason, int pState) {
			_reason = pReason;
			_state = pState;
		}

		protected final ReasonI getReason() {
			return _reason;
		}

		protected final int getState() {
			return _state;
		}
	}

	/**
	 * Convert a BitSet of "pLength" bits representing states to an array of
	 * corresponding states.
	 */
	private static int[] bitsetToStateArray(BitSet pStateBitSet, int pLength) {
		// First pass counts the set bits so the result array can be sized exactly. Bits at index
		// pLength or above are ignored. Example: bits {1, 4} with pLength 6 give [1, 4], always in
		// ascending order.
		int arraySize = 0;
		for (int i = 0; i < pLength; i++) {
			if (pStateBitSet.get(i)) {
				arraySize++;
			}
		}

		int[] stateArray = new int[arraySize];
		int pos = 0;
		for (int i = 0; i < pLength; i++) {
			if (pStateBitSet.get(i)) {
				stateArray[pos++] = i;
			}
		}
		return stateArray;
	}

	// state table, maps states to the corresponding transition matrix
	// <list of set of (reason / following state pairs)>
	private transient List<List<ReasonStatePair>> _stateTable = new ArrayList<>();
	/**
	 * Defaults to an immutable empty list. setInitialReasons stores the caller's list reference as
	 * given.
	 */
	private transient List<ReasonI> _initialReasons = Collections.<ReasonI> emptyList();
	/**
	 * Kept index-aligned with _stateTable: the entry at state n is the description key of state n.
	 * getStateDescriptionI translates it through NLSAdministrator.
	 */
	private transient List<String> _stateDescriptions = new ArrayList<>();

	/**
	 * Counts the non-null entries of _stateTable. getAllStatesI sizes its result array from this
	 * count, so it must change only when a slot goes from null to a list.
	 */
	private transient int _stateCounter = 0;

	/** Standard initial reason. */
	private transient ReasonI _initialReason;

	/** Standard initial state -> 0 not specified by default. */
	private transient int _initialState;

	private transient boolean _isNullReasonAllowed;

	private static final int[] ZERO_INT_ARRAY = new int[0];

	/**
	 * Check whether the transition from "pState" to "pFollowState" is valid.
	 *
	 * @param pState
	 *            the source state of the transition
	 * @param pReason
	 *            reason for the transition
	 * @param pFollowState
	 *            the follow state of the transition
	 * @return <b>true</b> if the transition is valid.
	 * @throws ComponentException
	 */
	@Override
	public final boolean checkTransitionI(int pState, ReasonI pReason, int pFollowState) throws ComponentException, ValidationException {
		// This flag means an edge to pFollowState exists but its reason has not matched yet. It
		// decides which exception is thrown after the loop.
		boolean validTransition = false;
		final List<ReasonStatePair> transitionList = getTransitions(pState);

		for (ReasonStatePair p : transitionList) {
			if (p.getState() == pFollowState) {
				validTransition = true;

				// Reasons are matched by comparing getIDI() with ==, not by comparing the ReasonI
				// objects. A reason-less edge matches only a null reason.
				if (p.getReason() == null) {
					if (pReason == null) {
						return true;
					}
					continue; // a transition without reason only matches a null reason
				}

				if (pReason != null && (pReason.getIDI() == p.getReason().getIDI())) {
					return true;
				}
			}
		}

		// An edge exists but no reason matched. A null reason against reason-bearing edges gives a
		// ComponentException. A non-null reason that does not match gives a ValidationException
		// naming the reason.
		if (validTransition) {
			if (pReason == null) {
				throw new ComponentException("CMS.CommonDomain.NoReasonFoundForStateTransition");
			}
			throw new ValidationException("CommonDomain.InvalidReasonForStateTransition", new Object[] {
					pReason.getDescriptionI(), getStateDescriptionI(pState), getStateDescriptionI(pFollowState) });
		}

		// pFollowState is not reachable from pState under any reason.
		throw new ValidationException("CommonDomain.InvalidStateTransition", new Object[] { getStateDescriptionI(pState),
				getStateDescriptionI(pFollowState) });
	}

	/**
	 * Checks whether the transition list already holds the given reason /
	 * follow state pair.
	 *
	 * @param pTransitionList
	 * @param pReason
	 * @param pFollowState
	 * @return
	 * @throws ComponentException
	 */
	private static boolean contains(List<ReasonStatePair> pTransitionList, ReasonI pReason, int pFollowState) throws ComponentException,
			ValidationException {

		// Uses the same matching rule as checkTransitionI. A reason-less pair and a reason-bearing
		// pair are never equal.
		for (ReasonStatePair p : pTransitionList) {
			if (p.getReason() == null) {
				if (pReason == null && p.getState() == pFollowState) {
					return true;
				}
				continue; // a transition without reason only matches a null reason
			}

			if (pReason != null && (p.getReason().getIDI() == pReason.getIDI()) && p.getState() == pFollowState) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Create a initial status valued with this class initial state and reason
	 * values.
	 * 
	 * @return
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public StatusI createInitialStatusI(String pStatusClassName) throws ComponentException, ValidationException {
		// The class named by pStatusClassName must produce a Status, otherwise the cast throws
		// ClassCastException. The state is 0 unless setInitialStateI was called.
		Status status = (Status) AbstractFactory.createObject(pStatusClassName);
		status.setState(_initialState);
		status.setReason(_initialReason);
		return status;
	}

	/**
	 * Create a status valued with the given state and reason.
	 * 
	 * @return
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public StatusI createStatusI(String pStatusClassName, int pState, ReasonI pReason) throws ComponentException, ValidationException {
		Status status = (Status) AbstractFactory.createObject(pStatusClassName);
		status.setState(pState);
		status.setReason(pReason);
		return status;
	}

	/**
	 * Private helper to be able to register states from index 0.
	 * 
	 * @param pSize
	 */
	private final void ensureStateTableSize(int pSize) {
		// Pads both lists with nulls in step, so state n always has index n in each. A null slot
		// means "not registered". Example: size 2 and pSize 5 add 3 nulls. The lists never shrink.
		for (int i = pSize - _stateTable.size(); i > 0; i--) {
			_stateTable.add(null);
			_stateDescriptions.add(null);
		}
	}

	/**
	 * Returns all reachable follow states as integer array independent of the
	 * underlying legal reasons. That is a union over all outgoing edges of the
	 * state "pState".
	 * 
	 * @param pState
	 *            state for which follow states are required.
	 * @return the follow states.
	 * @throws ValidationException
	 */
	@Override
	public int[] getAllFollowStatesI(int pState) throws ValidationException {
		final List<ReasonStatePair> transitionList = getTransitions(pState);
		// Several edges to the same target, one per reason, collapse to one bit. The result
		// therefore holds no duplicates.
		BitSet followStates = new BitSet(_stateTable.size()); // no fixed array
																// size, hence
																// use BitSet
		for (ReasonStatePair p : transitionList) {
			followStates.set(p.getState());
		}
		return bitsetToStateArray(followStates, _stateTable.size());
	}

	public int[] checkPermissionForTransition(UserI pUser, int pState, int[] pFollowStates) throws ComponentException, ValidationException {
		// For an empty input the shared ZERO_INT_ARRAY is returned, not a new array.
		if (pFollowStates.length <= 0) {
			return ZERO_INT_ARRAY;
		}
		int[] ret = new int[pFollowStates.length];
		int cnt = 0;
		String permission = "";
		for (int i = 0; i < pFollowStates.length; i++) {
			switch (pFollowStates[i]) {
			// Moving to 2 from 3 is checked against the reactivation permission instead of the
			// activation permission.
			case ContractStatusI.Active: // Activation
				if (pState == ContractStatusI.Suspended) {
					permission = "PermContractReactivation";
				} else {
					permission = "PermContractActivation";
				}
				break;
			case ContractStatusI.Suspended: // Suspension
				permission = "PermContractSuspension";
				break;
			case ContractStatusI.Deactive: // Deactivation
				permission = "PermContractDeactivation";
				break;
			default:
				permission = "";
				break;
			}

			// Permitted states are kept in input order. Example: input [2, 3, 4] with only 2 and 4
			// permitted gives [2, 4].
			if (pUser.hasPermission(permission)) {
				ret[cnt] = pFollowStates[i];
				cnt++;
			}

		}

		// The array is trimmed to the permitted count. If nothing is permitted, the shared empty
		// array is returned.
		if (cnt < pFollowStates.length) {
			if (cnt == 0) {
				return ZERO_INT_ARRAY;
			}
			final int[] lTmp = new int[cnt];
			System.arraycopy(ret, 0, lTmp, 0, cnt);
			ret = lTmp;
		}
		return ret;
	}

	/**
	 * Returns all registered states as integer array.
	 * 
	 * @return the registered states.
	 * @throws ValidationException
	 */
	@Override
	public int[] getAllStatesI() throws ValidationException {
		// The array size relies on _stateCounter equalling the number of non-null slots. The loop
		// skips padding slots.
		int[] stateArray = new int[_stateCounter];
		int pos = 0;
		for (int i = 0; i < _stateTable.size(); i++) {
			if (_stateTable.get(i) != null) {
				stateArray[pos++] = i;
			}
		}
		return stateArray;
	}

	/**
	 * Returns all follow-states for a state. The following states depend on the
	 * legal reason. If "pReason" is null only follow states which don't have a
	 * specified reason are returned. If "pReason" is not null only follow-states
	 * with the same reason are returned.
	 * 
	 * @param pState
	 *            state for which follow states are required.
	 * @param pReason
	 *            The reason for the transition.
	 * @return The determined follow states.
	 * @throws ComponentException
	 */
	@Override
	public int[] getFollowStatesI(int pState, ReasonI pReason) throws ComponentException, ValidationException {
		final List<ReasonStatePair> transitionList = getTransitions(pState);
		BitSet followStates = new BitSet(_stateTable.size()); // no fixed array
																// size, hence
																// use BitSet
		for (ReasonStatePair p : transitionList) {
			// A null pReason selects only reason-less edges. A non-null pReason selects only edges
			// whose reason has the same getIDI().
			if (p.getReason() == null) {
				if (pReason == null) {
					followStates.set(p.getState());
				}
				continue;
			}

			if (pReason != null && (pReason.getIDI() == p.getReason().getIDI())) {
				followStates.set(p.getState());
			}
		}
		return bitsetToStateArray(followStates, _stateTable.size());
	}

	/**
	 * Get initial reason specified for this status manager. Returns null if no
	 * reason is specified.
	 */
	@Override
	public ReasonI getInitialReasonI() {
		return _initialReason;
	}

	/**
	 * Get initial state specified for this status manager.
	 */
	@Override
	public int getInitialStateI() {
		return _initialState;
	}

	/**
	 * Returns a vector of reasons corresponding to the transition from state
	 * "pState" to "pFollowState".
	 *
	 * @param pState
	 *            the transition source state
	 * @param pFollowState
	 *            the transition target state
	 * @return vector of Reason objects
	 * @throws ComponentException
	 */
	@Override
	public Vector<ReasonI> getReasonsForTransitionI(int pState, int pFollowState) throws ComponentException, ValidationException {
		Vector<ReasonI> reasons = new Vector<ReasonI>();
		final List<ReasonStatePair> transitionList = getTransitions(pState);
		// from vector of Pairs (ReasonStatePair) return vector of Reason where
		// followstate = pFollowState
		final Iterator<ReasonStatePair> iter = transitionList.iterator();
		while (iter.hasNext()) {
			final ReasonStatePair p = iter.next();
			// Reason-less edges are left out, so the Vector contains no null entries. It is empty
			// when the states are not connected. An unknown pState still throws.
			if (p.getReason() != null && p.getState() == pFollowState) {
				reasons.add(p.getReason());
			}
		}
		return reasons;
	}

	/**
	 * Returns the description of a state.
	 *
	 * @param pState
	 *            the number of the state
	 * @return the status description
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public String getStateDescriptionI(int pState) throws ComponentException, ValidationException {
		// throw ValidationException if State unknown
		getTransitions(pState);

		// The getTransitions call above makes an unknown state throw ValidationException instead
		// of IndexOutOfBoundsException here.
		return NLSAdministrator.getInstance().translate(_stateDescriptions.get(pState));
	}

	/**
	 * Get transition list for a source state.
	 *
	 * @param pState
	 *            the transition source state
	 * @throws ValidationException
	 */
	private List<ReasonStatePair> getTransitions(int pState) throws ValidationException {
		// Out-of-range numbers and null padding slots are both reported as an unknown state.
		if (pState >= 0 && pState < _stateTable.size()) {
			ensureStateTableSize(pState + 1);
			final List<ReasonStatePair> transitionList = _stateTable.get(pState);
			if (transitionList != null) {
				return transitionList;
			}
		}
		throw new ValidationException("CommonDomain.UnknownState", new Object[] { Integer.valueOf(pState) });
	}

	/**
	 * Checks whether a valid transition between two states exists. If so the
	 * method returns true else false
	 * 
	 * @param pState
	 * @param pNewState
	 * @return
	 * @throws ComponentException
	 */
	@Override
	public boolean isFollowStateI(int pState, int pNewState) throws ComponentException, ValidationException {
		final List<ReasonStatePair> transitionList = getTransitions(pState);
		// Reasons are ignored here. Any edge to pNewState counts.
		for (ReasonStatePair p : transitionList) {
			if (p.getState() == pNewState) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether status manager accepts null reason or not.
	 */
	@Override
	public final boolean isNullReasonAllowedI() throws ComponentException, ValidationException {
		return _isNullReasonAllowed;
	}

	/**
	 * Check whether a state is registered in this status manager.
	 * 
	 * @param pState
	 *            state to check
	 * @return <b>true</b> true if the the state number is valid, <b>false</b>
	 *         otherwise.
	 */

	@Override
	public boolean isRegisteredStateI(int pState) {
		if (pState >= 0 && pState < _stateTable.size() && _stateTable.get(pState) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Register a status for this status manager. A state that is already
	 * registered is left unchanged.
	 *
	 * @param pState
	 *            a state
	 * @param pStateDescription
	 *            the description of the state
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public synchronized void registerStateI(int pState, String pStateDescription) throws ComponentException, ValidationException {
		// the state number must be >= 0
		if (pState < 0) {
			// Negative state numbers are rejected because states are list indices.
			throw new ValidationException("CommonDomain.UnknownState", new Object[] { Integer.valueOf(pState) });
		}
		ensureStateTableSize(pState + 1);

		// Re-registering keeps the first description and leaves _stateCounter unchanged.
		if (_stateTable.get(pState) == null) {
			_stateTable.set(pState, new ArrayList<ReasonStatePair>(5));

			_stateDescriptions.set(pState, pStateDescription);
			_stateCounter++;
		}
	}

	/**
	 * Register all transition from status pState with the reasons in pReasons to
	 * the follow state pFollowState. The transitions are registered in the
	 * matrix and the reason / follow status is entered to a state transition
	 * list. The matrix is structured in form: index = from-status, value =
	 * list of Reason/following status pairs.
	 *
	 * @param pState
	 *            state from which the transition starts
	 * @param pReasons
	 *            Array of reasons for which the transition to the follow state
	 *            is valid.
	 * @param pFollowState
	 *            target state of the transition
	 * @throws ComponentException
	 */

	public synchronized void registerTransition(int pState, ReasonI[] pReasons, int pFollowState) throws ComponentException,
			ValidationException {
		// Each reason goes through registerTransitionI, so a null element is accepted only when
		// null reasons are allowed.
		for (int i = 0; i < pReasons.length; i++) {
			registerTransitionI(pState, pReasons[i], pFollowState);
		}
	}

	/**
	 * @param pState
	 * @param pReasons
	 * @param pFollowState
	 * @throws ComponentException
	 */

	public synchronized void registerTransition(int pState, List<Reason> pReasons, int pFollowState) throws ComponentException,
			ValidationException {

		for (ReasonI r : pReasons) {
			registerTransitionI(pState, r, pFollowState);
		}
	}

	/**
	 * Register a status transition. A transition consists of a source and a
	 * target state and a reason supporting the transition. If
	 * <code>pReason</code> is null this signals that no reason is required for
	 * the transition; this is only accepted if null reasons are allowed.
	 * Otherwise a reason object is identified by <code>pReason.getIDI</code>.
	 * 
	 * @param pState
	 * @param pReason
	 * @param pFollowState
	 * @throws ComponentException
	 */
	@Override
	public synchronized void registerTransitionI(int pState, ReasonI pReason, int pFollowState) throws ComponentException,
			ValidationException {

		// IF null is not an allowed reason code for this state manager throw
		// exception
		if (!isNullReasonAllowedI() && pReason == null) {
			// _isNullReasonAllowed is false until setNullReasonAllowedI(true) is called, so by
			// default every transition needs a reason.
			throw new ValidationException("CommonDomain.Parameter.IsNull");
		}

		final List<ReasonStatePair> transitionList = getTransitions(pState);

		// Duplicate (reason id, follow state) pairs are skipped, so each pair is stored once per
		// source state.
		if (!contains(transitionList, pReason, pFollowState)) {
			transitionList.add(new ReasonStatePair(pReason, pFollowState));
		}
	}

	/**
	 * Set initial reason to be used with this status manager.
	 *
	 * @param pReason
	 *            reason to be set as initial reason
	 * @throws ValidationException
	 */
	@Override
	public void setInitialReasonI(ReasonI pReason) throws ComponentException, ValidationException {
		_initialReason = pReason;
	}

	/**
	 * Set initial state to be used with this status manager.
	 *
	 * @param pState
	 *            state to be set as initial state
	 * @throws ValidationException
	 */
	@Override
	public synchronized void setInitialStateI(int pState) throws ValidationException {
		// getTransitions throws ValidationException for an unregistered state. In that case
		// _initialState keeps its previous value.
		if (getTransitions(pState) != null) { // test whether state is already
												// registered
			_initialState = pState;
		}
	}

	/**
	 * Setting the parameter <code>pNullReasonAllowed</code>, prepares this
	 * status manager to allow <code>null</code> as a valid reason. By default a
	 * status manager does not allow <code>null</code> as an acceptable reason
	 * for a transition; this must be explicitly enabled.
	 * 
	 * @param pNullReasonAllowed
	 */
	@Override
	public final void setNullReasonAllowedI(boolean pNullReasonAllowed) throws ComponentException, ValidationException {
		_isNullReasonAllowed = pNullReasonAllowed;
	}

	public void setInitialReasons(List<ReasonI> initialReasons) {
		_initialReasons = initialReasons;
	}

	@Override
	public List<ReasonI> getInitialReasonsI() {
		return _initialReasons;
	}
}
