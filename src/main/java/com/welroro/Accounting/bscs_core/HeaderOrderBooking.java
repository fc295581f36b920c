/*
 * Header booking that carries the total, open and discount amounts in document currency, each
 * returned by its getter exactly as stored.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.HeaderOrderBookingI;

public class HeaderOrderBooking extends HeaderBooking implements HeaderOrderBookingI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/HeaderOrderBooking.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * -Double.MAX_VALUE marks an amount that was never loaded, distinct from zero, so callers must
   * not treat it as a real figure or add it into sums.
   */
  protected double _totalInvoiceAmntDocCurr = -Double.MAX_VALUE;
  protected double _currentAmntDocCurr = -Double.MAX_VALUE;
  protected double _discountAmntDocCurr = -Double.MAX_VALUE;

  @Override
  public double getHeaderBookingDiscountAmountDocI()
  {
    return this._discountAmntDocCurr;
  }

  @Override
  public double getHeaderBookingOpenAmountDocI()
  {
    return this._currentAmntDocCurr;
  }

  @Override
  public double getHeaderBookingTotalAmountDocI()
  {
    return this._totalInvoiceAmntDocCurr;
  }
}
