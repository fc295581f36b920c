/*
 * Serves as a base for domain objects that hold a numeric state and the reason for reaching it,
 * with allowed transitions decided by the StatusManagerI a subclass supplies. Queries and changes
 * ask the manager first, then filter through checkTransition, a hook that accepts every state
 * unless overridden. initialize, also run after cloning, gives a new object the manager's initial
 * state and reason. setState reuses shared boxed Integers for states 0 to 10.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public abstract class Status
  extends AbstractDomainObject
  implements StatusI
{
 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/Status.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
 public static final Integer NULL_STATE = NullConversion.getNullObject(Integer.class);
 public ValueHolderInterface _reason = new ValueHolder();
 /**
  * Holds NULL_STATE until initialize or setState assigns a state.
  */
 public Integer _state = NULL_STATE;
 


 @Override
 public void changeStateI(ReasonI pReason, int pFollowState)
   throws ComponentException, ValidationException
 {
   // When the manager rejects the transition, the call returns with no change and no error; only a
   // rejection by checkTransition throws.
   if (getStatusManagerI().checkTransitionI(getStateI(), pReason, pFollowState)) {
     if (checkTransition(pFollowState)) {
       setState(pFollowState);
       setReason(pReason);
     } else {
       throw new ValidationException("CommonDomain.InvalidStateTransition", 
         new Object[] { getStateDescriptionI(), 
         getStatusManagerI().getStateDescriptionI(pFollowState) });
     }
   }
 }
 
 /**
  * Subclass veto applied after the manager's rules in changeStateI, isFollowStateI and both
  * follow-state lists.
  */
 protected boolean checkTransition(int pNewState)
   throws ComponentException, ValidationException
 {
   return true;
 }
 
 @Override
 public int[] getAllFollowStatesI()
   throws ComponentException, ValidationException
 {
   int[] states = getStatusManagerI().getAllFollowStatesI(getStateI());
   return buildFollowStatesArray(states);
 }
 
 @Override
 public int[] getAllStatesI()
   throws ComponentException, ValidationException
 {
   return getStatusManagerI().getAllStatesI();
 }
 
 @Override
 public int[] getFollowStatesI(ReasonI pReason)
   throws ComponentException, ValidationException
 {
   int[] states = getStatusManagerI().getFollowStatesI(getStateI(), 
     pReason);
   return buildFollowStatesArray(states);
 }
 
 // keeps only the states that pass checkTransition; rejected ones are marked with Integer.MIN_VALUE
 private int[] buildFollowStatesArray(int... states)
 {
   // Writes the marker into the array the manager returned and hands that same array back when
   // nothing is rejected; e.g. {2,5,7} with 5 rejected gives {2,7}.
   int stateCounter = 0;
   for (int i = 0; i < states.length; i++)
   {
     if (checkTransition(states[i])) {
       stateCounter++;
     } else {
       states[i] = Integer.MIN_VALUE;
     }
   }
   if (stateCounter == states.length) {
     return states;
   }
   int[] result = new int[stateCounter];
   stateCounter = 0;
   for (int i = 0; i < states.length; i++) {
     if (states[i] != Integer.MIN_VALUE) {
       result[(stateCounter++)] = states[i];
     }
   }
   return result;
 }
 
 @Override
 public ReasonI getReasonI()
   throws ComponentException, ValidationException
 {
   return (ReasonI)FWValueHolder.getValue(_reason);
 }
 
 @Override
 public String getStateDescriptionI()
   throws ComponentException, ValidationException
 {
   return getStatusManagerI().getStateDescriptionI(getStateI());
 }
 
 @Override
 public int getStateI()
   throws ComponentException, ValidationException
 {
   return _state.intValue();
 }
 
 @Override
 public abstract StatusManagerI getStatusManagerI();
 
 public void initialize()
 {
   // Only new objects are reset, so loaded objects keep their stored state and reason.
   if (isNew())
   {
     StatusManagerI lStatusManagerI = getStatusManagerI();
     setState(lStatusManagerI.getInitialStateI());
     setReason(lStatusManagerI.getInitialReasonI());
   }
 }
 
 @Override
 public boolean isFollowStateI(int pNewState)
   throws ComponentException, ValidationException
 {
   return (getStatusManagerI().isFollowStateI(getStateI(), pNewState)) && 
     (checkTransition(pNewState));
 }
 
 @Override
 public void postClone()
   throws ComponentException, ValidationException
 {
   // A clone that reports isNew starts again from the manager's initial state and reason.
   initialize();
 }
 
 public final void setReason(ReasonI pReason)
   throws ComponentException
 {
   FWValueHolder.setValue(_reason, pReason, this);
 }
 
 public final void setState(int pState)
 {
   try
   {
     // States 0 to 10 reuse the shared Integer; any other value, negatives included, throws here
     // and is logged and boxed afresh.
     _state = STATES_CACHE[pState];
   }
   catch (ArrayIndexOutOfBoundsException e)
   {
     _log.warning("Invalid state " + pState + ". This state is not in the state cache!");
     _state = Integer.valueOf(pState);
   }
 }
 
 /**
  * Indexed by state value, so each entry must equal its own index.
  */
 public static final Integer[] STATES_CACHE = {
   Integer.valueOf(0), 
   Integer.valueOf(1), 
   Integer.valueOf(2), 
   Integer.valueOf(3), 
   Integer.valueOf(4), 
   Integer.valueOf(5), 
   Integer.valueOf(6), 
   Integer.valueOf(7), 
   Integer.valueOf(8), 
   Integer.valueOf(9), 
   Integer.valueOf(10) };
}
