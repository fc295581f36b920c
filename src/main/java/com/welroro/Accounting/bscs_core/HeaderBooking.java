/*
 * Domain object for header bookings, mapped through PHeaderOrderBooking. It adds no fields of its
 * own and serves as the base of HeaderOrderBooking, which BusinessTransaction creates as its
 * aggregated part.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.HeaderBookingI;
import com.welroro.Accounting.bscs_core.persistence.PHeaderOrderBooking;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class HeaderBooking extends AbstractDomainObject implements HeaderBookingI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/HeaderBooking.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PHeaderOrderBooking.class);
  }
}
