package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface for the MoneyRoundingRule class.
 */
public interface MoneyRoundingRuleI extends AbstractDomainObjectI
{
  /**
   * Marker string in the @(#) form that the what utility searches for. Interface fields are
   * implicitly public static final, so these modifiers only restate that. The getters below and
   * roundAmountI may raise ComponentException or ValidationException, so callers must handle both
   * even for plain reads.
   */
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/MoneyRoundingRuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns the scope of this money rounding rule.
   * 
   * @return the scope.
   */
  short getScopeI() throws ComponentException, ValidationException;

  /**
   * Returns the rounding level of this money rounding rule.
   * 
   * @return the rounding level.
   */
  short getRoundingLevelI() throws ComponentException, ValidationException;

  /**
   * Returns the rounding exponent.
   * 
   * @return the rounding exponent.
   */
  int getRoundingExponentI() throws ComponentException, ValidationException;

  /**
   * Returns the rounding interval length.
   * 
   * @return the rounding interval length.
   */
  int getRoundingIntervalLengthI() throws ComponentException, ValidationException;

  /**
   * Returns the minimal rounding interval length.
   * 
   * @return the minimal rounding interval length.
   */
  int getMinimalRoundingIntervalLengthI() throws ComponentException, ValidationException;

  /**
   * Returns 'true' if using minimal rounding interval length when amount to round is
   * lower (for distribution or aggregation levels).
   * 
   * @return 'true' if using minimal rounding interval length, otherwise 'false'.
   */
  boolean isRoundedWhenMinimalIntervalLengthI() throws ComponentException, ValidationException;

  /**
   * Return the currency.
   * 
   * @return Returns the currency.
   */
  CurrencyI getCurrencyI() throws ComponentException, ValidationException;

  /**
   * Return the invoice scale.
   * 
   * @return Returns the invoice scale.
   */
  short getInvoiceScaleI() throws ComponentException, ValidationException;

  /**
   * Returns the amount rounded according to the rounding parameters of this rounding rule.
   * 
   * @param amount -
   *          the amount to round.
   * 
   * @return the rounded amount.
   */
  double roundAmountI(double amount) throws ComponentException, ValidationException;
} // interface
