/*
 * Holds read-only reference data of limits (port, DN, DN block) for the tariff plan whose id is
 * _tmCode. Each limit field starts at Integer.MIN_VALUE, and the accessors return the raw field.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PTariffPlanLimit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * TariffPlanLimit       
 */
public class TariffPlanLimit extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/TariffPlanLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /** 
   * 
   * This method returns the RelationalDescriptor for the persistent storage
   * of the object.
   *
   */
   
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PTariffPlanLimit.class);
  }
  /*
   * Member variables
   */
   
  public long _tmCode = Long.MIN_VALUE;
  /**
   * These fields are public and start at Integer.MIN_VALUE, so callers see that value for a limit
   * that was never populated.
   */
  public int _portLimit = Integer.MIN_VALUE;
  public int _dnLimit = Integer.MIN_VALUE;
  public int _dnBlockLimit = Integer.MIN_VALUE;
  /*
   * Accessors
   */
   
  public int getDnBlockLimit()
  {
    return _dnBlockLimit;
  }
   
  public int getDnLimit()
  {
    return _dnLimit;
  }
   
  @Override
  public long getIDI()
  {
    // The id is the tariff plan code, so there is at most one limit object per id in any id-keyed
    // lookup.
    return _tmCode;
  }
   
  public int getPortLimit()
  {
    return _portLimit;
  }
  
}
