/*
 * Holds reference data for a threshold, made of its id, the char codes for direction, action and
 * service type, a service code and a service class. The service class is resolved lazily through a
 * value holder, and the other getters return raw fields.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.Product.bscs_core.external.ThresholdActionI;
import com.welroro.Product.bscs_core.persistence.PThresholdAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**                
 * Determines what to do when a customer's threshold limit has been reached.
 */
public class ThresholdAction extends AbstractDomainObject implements ThresholdActionI, ReadOnlyObject, ReferenceDataObject
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ThresholdAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   protected long _thresholdId = Long.MIN_VALUE;
   /**
    * Each char code starts at Character.MAX_VALUE and each id at Long.MIN_VALUE, and the getters
    * return these initial values unchanged when a field was never populated.
    */
   protected char _direction = Character.MAX_VALUE;
   protected long _serviceClassId = Long.MIN_VALUE;
   /**
    * The service class id and the lazily resolved service class are kept separately;
    * getServiceClassI reads only the holder, not _serviceClassId.
    */
   protected ValueHolderInterface _serviceClass = INIT_REF_DATA_VALUE_HOLDER;
   protected char _action = Character.MAX_VALUE;
   protected long _sncode = Long.MIN_VALUE;
   protected char _serviceType = Character.MAX_VALUE;

   /** 
   * 
   * This method returns the RelationalDescriptor for the persistent storage
   * of the object.
   *
   */
   
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PThresholdAction.class);
  }
  
  @Override
  public ServiceClassI getServiceClassI() throws ComponentException, ValidationException 
  {
     return (ServiceClassI)FWValueHolder.getValue(_serviceClass);
  }
  
  @Override
  public long getThresholdIdI()
  {
    return _thresholdId;
  }
  
  /* (non-Javadoc)
   * @see com.welroro.Product.bscs_core.external.ThresholdActionI#getDirectionI()
   */
  @Override
  public char getDirectionI() {
    return _direction;
  }
  /* (non-Javadoc)
   * @see com.welroro.Product.bscs_core.external.ThresholdActionI#getActionI()
   */
  @Override
  public char getActionI() {
    return _action;
  }
  /* (non-Javadoc)
   * @see com.welroro.Product.bscs_core.external.ThresholdActionI#getSncodeI()
   */
  @Override
  public long getSncodeI() {
    return _sncode;
  }
  /* (non-Javadoc)
   * @see com.welroro.Product.bscs_core.external.ThresholdActionI#getServiceTypeI()
   */
  @Override
  public char getServiceTypeI() {
    return _serviceType;
  }
}
