/*
 * Read-only persisted record for one line of a payment term: target days, grace period and
 * discount rate, plus a link to its parent PaymentTermsI held in a ValueHolder. descriptor()
 * supplies the mapping from PPaymentTermItem, and PaymentTerms.getItems returns a Vector of these
 * records.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentTermItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PaymentTermItem extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "PaymentTermItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The numeric fields start at their type's lowest value, and for the discount rate that is the
   * most negative double. A value never filled in therefore differs from a real zero.
   */
  private long _id = Long.MIN_VALUE;
  /**
   * Starts as an empty ValueHolder, so getPaymentTerm returns null until a parent is set.
   */
  private ValueHolderInterface _term = new ValueHolder();
  private int _targetDays = Integer.MIN_VALUE;
  private int _gracePeriod = Integer.MIN_VALUE;
  private double _discountRate = -Double.MAX_VALUE;

  // ----------------------------------------------------------------------------------------------------

  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PPaymentTermItem.class);
  }

  // ----------------------------------------------------------------------------------------------------
  public long getId() {
    return _id;
  }

  /**
   * Returns the same id as getId.
   */
  public long getIDI() {
    return _id;
  }

  public PaymentTermsI getPaymentTerm() {
    // Casts whatever the holder contains to PaymentTermsI; content of any other type would throw
    // ClassCastException here.
    return (PaymentTermsI) _term.getValue();
  }

  public int getTargetDays() {
    return _targetDays;
  }

  public int getGracePeriod() {
    return _gracePeriod;
  }

  public double getDiscountRate() {
    return _discountRate;
  }
}
