package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

/**
 * Defines the access to the StatusManager object.
 */
public interface StatusManagerI extends AbstractDomainObjectI
{
  /**
   * Marker string in the @(#) form that the what utility searches for. States are plain int ids
   * that must be registered before transitions refer to them, and isRegisteredStateI tests for
   * that. Per the documented contracts, getAllStatesI returns null rather than an empty array when
   * nothing is registered, and getFollowStatesI returns null for an unknown state, so callers must
   * check for null before iterating. Whether a null reason is accepted in a transition depends on
   * the flag set through setNullReasonAllowedI. getReasonsForTransitionI returns a Vector, while
   * getInitialReasonsI returns a List.
   */
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/StatusManagerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * all states that can be reached from this particular state by any reason
   *
   * @param state -
   *          state to determine all following states for
   *
   * @return array of ids of follow states
   *
   * @throws ComponentException
   *           shouldn't happen
   * @throws ValidationException
   *           shouldn't happen
   */
  public int[] getAllFollowStatesI(int state) throws ComponentException, ValidationException;

  /**
   * all states registered for this statusmanager
   *
   * @return array of state-ids, null, if no state registered at all
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException
   *           shouldn't normally happen
   */
  public int[] getAllStatesI() throws ComponentException, ValidationException;

  /**
   * get array of all states which may follow the given state by the indicated reason
   *
   * @param state -
   *          current state
   * @param reason -
   *          given reason for transition
   *
   * @return array of indicated state-ids, null if state with indicated state-id does  not exists
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException
   *           shouldn't normally happen
   */
  public int[] getFollowStatesI(int state, ReasonI reason) throws ComponentException, ValidationException;

  /**
   * check follow state relation
   *
   * @param fromState -
   *          current state
   * @param toState -
   *          state to check
   *
   * @return true if state toState is reachable from fromState, else false
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException
   *           shouldn't normally happen
   */
  public boolean isFollowStateI(int fromState, int toState) throws ComponentException, ValidationException;

  /**
   * check if transition is defined from one state to another for a given reason
   *
   * @param fromState -
   *          origin state of transition
   * @param reason -
   *          reason for transition
   * @param toState -
   *          target state of transition
   *
   * @return true, if toState is reachable, else false
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException
   *           shouldn't normally happen
   */
  public boolean checkTransitionI(int fromState, ReasonI reason, int toState) throws ComponentException, ValidationException;

  /**
   * get the initial reason for initial status
   *
   * @return the initial reason for initial status
   */
  public ReasonI getInitialReasonI();

  /**
   * get the initial state value
   *
   * @return the initial state value
   */
  public int getInitialStateI();

  /**
   * get all reasons defined for indicated transition
   *
   * @param fromState -
   *          origin state of transition
   * @param toState -
   *          target state of transition
   *
   * @return vector containing all reasons for indicated transition
   *
   * @throws ComponentException 
   * @throws ValidationException 
   */
  public Vector<ReasonI> getReasonsForTransitionI(int fromState, int toState) throws ComponentException, ValidationException;

  /**
   * Gets description for the state identified by the given argument.
   *
   * @return the description or null if no description exists
   *
   * @throws ComponentException 
   * @throws ValidationException 
   */
  public String getStateDescriptionI(int state) throws ComponentException, ValidationException;

  /**
   * test, whether Reason may be null within a transition
   *
   * @return true, if Reason may be null else false
   *
   * @throws ComponentException 
   * @throws ValidationException 
   */
  public boolean isNullReasonAllowedI() throws ComponentException, ValidationException;

  /**
   * checks whether state-id to add already registered
   *
   * @param state -
   *          a statevalue
   *
   * @return true, if state already registered else false
   */
  public boolean isRegisteredStateI(int state);

  /**
   * register state-value of statemachine with this connected StatusManager
   *
   * @param state -
   *          the statevalue to register
   * @param description -
   *          description of this state, may be null
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException 
   */
  public void registerStateI(int state, String description) throws ComponentException, ValidationException;

  /**
   * register transition between two state-values for indicated reason
   *
   * @param fromState -
   *          origin state
   * @param reason -
   *          given reason for transition
   * @param toState -
   *          target state of transition
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException 
   */
  public void registerTransitionI(int fromState, ReasonI reason, int toState) throws ComponentException, ValidationException;

  /**
   * set the initial reason of this status manager
   *
   * @param reason -
   *          the initial reason for initial status
   *
   * @throws ValidationException
   *           shouln't normally happen
   * @throws ComponentException 
   */
  public void setInitialReasonI(ReasonI reason) throws ComponentException, ValidationException;

  /**
   * set initial state for this state manager
   *
   * @param state -
   *          the initial state-value
   *
   * @throws ValidationException
   *           shouln't normally happen
   * @throws ComponentException 
   */
  public void setInitialStateI(int state) throws ComponentException, ValidationException;

  /**
   * factory and initialization procedure for a new initial status
   *
   * @param stateDescription -
   *          description to create a status for
   *
   * @return StatusI the new initial status
   *
   * @throws ValidationException if a validation exception occurs
   * @throws ComponentException 
   */
  public StatusI createInitialStatusI(String stateDescription) throws ComponentException, ValidationException;

  /**
   * status factory method to create a status object
   *
   * @param stateDescription -
   *          description for this new state, may be null
   * @param state -
   *          the state
   * @param reason -
   *          reason for this transition
   *
   * @return a new status object
   *
   * @throws ValidationException -
   *           if object is not validate
   * @throws ComponentException 
   */
  public StatusI createStatusI(String stateDescription, int state, ReasonI reason) throws ComponentException, ValidationException;

  /**
   * set or reset flag to allow transitions with reason null from possible state or not
   *
   * @param condition -
   *          true, to set flag, else false
   *
   * @throws ComponentException
   *           shouldn't normally happen
   * @throws ValidationException 
   */
  public void setNullReasonAllowedI(boolean condition) throws ComponentException, ValidationException;
  
  /**
   * get all reasons defined for all transitions to the initial state
   *
   * @return list containing all reasons for all transitions to the initial state
   *
   */
  public List <ReasonI> getInitialReasonsI();

} // interface
