package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface to the status of an object. implementations of this interface need to make sure to fill the
 * status manager if they want to use an own status manager
 */
public interface StatusI extends AbstractDomainObjectI
{
  /**
   * Marker string in the @(#) form that the what utility searches for. A status exposes its state
   * as an int, and its reason as a ReasonI. The follow-state queries here take no from-state,
   * because they ask about the current state. The StatusManagerI returned by getStatusManagerI is
   * the one whose registered states and transitions the answers depend on.
   */
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/StatusI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * change to another state, running through corresponding state transition.
   *
   * @param reason -
   *          the reason for the state transition
   * @param state -
   *          the state to change to
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   *
   */
  public void changeStateI(ReasonI reason, int state) throws ComponentException, ValidationException;

  /**
   * get the state of this status object
   *
   * @return state value of this status object
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public int getStateI() throws ComponentException, ValidationException;

  /**
   * get the reason for the state of this status object
   *
   * @return reason of last state transition
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public ReasonI getReasonI() throws ComponentException, ValidationException;

  /**
   * retrieve the statusmanager for this status
   *
   * @return Statusmanager of this status object
   */
  public StatusManagerI getStatusManagerI();

  /**
   * Gets description for current state.
   *
   * @return the description or null if no description exists
   *
   * @throws ComponentException 
   * @throws ValidationException 
   */
  public String getStateDescriptionI() throws ComponentException, ValidationException;

  /**
   * get all registered state-values
   *
   * @return array of state-values
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public int[] getAllStatesI() throws ComponentException, ValidationException;

  /**
   * all states that can be reached by any transition out of this state
   *
   * @return all following states independent of any reason
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public int[] getAllFollowStatesI() throws ComponentException, ValidationException;

  /**
   * all states that can be reached by this transition out of this state
   *
   * @param reason -
   *          reason of this transition
   *
   * @return all following states for indicated reason
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public int[] getFollowStatesI(ReasonI reason) throws ComponentException, ValidationException;

  /**
   * is given state reachable from this status object ?
   *
   * @param state -
   *          the state to test
   *
   * @return true, if state is one of all followstates, else false
   *
   * @throws ValidationException
   *           shouln't if component is set up correctly
   * @throws ComponentException
   *           is thrown if component is not set up correctly, text details this failure
   */
  public boolean isFollowStateI(int state) throws ComponentException, ValidationException;

} // interface
