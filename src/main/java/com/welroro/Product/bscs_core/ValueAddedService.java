package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Product.bscs_core.persistence.PValueAddedService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 *	Represents plain, 'No Package' Value Added Service.
 *  
 */
public class ValueAddedService extends Service implements ValueAddedServiceI
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ValueAddedService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /** 
   * 
   * This method returns the RelationalDescriptor for the persistent storage
   * of the object.
   *
   */
   
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PValueAddedService.class);
  }
  
  /**
   * Checks whether this service contains at least one F event
   * @return <code>true</code> if an event with scope F exists
   * @throws ComponentException
   * @throws ValidationException
   */
  @Override
  public boolean hasFUEventsI() throws ComponentException, ValidationException
  {
    Vector<ChargeableEventI> vEvents = getChargeableEventsI();
    // Stops at the first matching event. An empty event list returns false.
    Iterator<ChargeableEventI> vIter = vEvents.iterator();
    
    while (vIter.hasNext())
    {
      ChargeableEventI vChargeableEv = vIter.next();
      // Scope is compared ignoring case, so "f" also matches. Calling equalsIgnoreCase on the
      // literal makes a null scope count as no match.
      if ( "F".equalsIgnoreCase(vChargeableEv.getScopeI()) )
        return true;
    }
    return false;
  }
}
