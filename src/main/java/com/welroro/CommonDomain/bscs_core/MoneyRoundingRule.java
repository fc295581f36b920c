/*
 * Rounds a money amount to a multiple of a configured interval, using a rule held as read-only
 * reference data mapped through the PMoneyRoundingRule descriptor. roundAmountI scales the stored
 * interval length and minimal interval length by ten to the rounding exponent. It then builds
 * decimal strings with doubleToString to cut out the part of the amount from the interval's
 * leading digit place downward, and compares that remainder with the minimal length. Above the
 * minimum, or at it when the flag is X or Y, the amount is rounded to the nearest interval
 * multiple; otherwise it is cut toward zero to a multiple.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.MoneyRoundingRuleI;
import com.welroro.CommonDomain.bscs_core.persistence.PMoneyRoundingRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class MoneyRoundingRule
  extends AbstractDomainObject
  implements MoneyRoundingRuleI, ReadOnlyObject, ReferenceDataObject
{
 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/MoneyRoundingRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
 /**
  * Numeric fields start at MIN_VALUE and the flag at empty text; the getters return them as
  * stored, with the short getters narrowing the int by cast.
  */
 protected int _scope = Integer.MIN_VALUE;
 protected long _technologyId = Long.MIN_VALUE;
 protected int _roundingLevel = Integer.MIN_VALUE;
 protected int _roundingExponent = Integer.MIN_VALUE;
 protected int _roundingIntervalLength = Integer.MIN_VALUE;
 protected int _minimalRoundingIntervalLength = Integer.MIN_VALUE;
 protected String _isRoundedWhenMinimalIntervalLength = "";
 protected ValueHolderInterface _currency = new ValueHolder();
 protected int _invoiceScale = Integer.MIN_VALUE;
 
 public static RelationalDescriptor descriptor()
   throws ComponentException
 {
   return lookupDescriptor(PMoneyRoundingRule.class);
 }
 
 /**
  * NumberFormat never switches to exponent notation, unlike Double.toString (0.0001 gives
  * "1.0E-4"), so the digit scan in roundAmountI sees plain digits. The output always has a '.'
  * decimal point with at least one fraction digit and no grouping separators.
  */
 protected String doubleToString(double pDouble)
 {
   NumberFormat format = NumberFormat.getNumberInstance(Locale.ROOT);
   format.setGroupingUsed(false);
   format.setMinimumFractionDigits(1);
   format.setMaximumFractionDigits(30);
   format.setRoundingMode(RoundingMode.HALF_UP);
   return format.format(pDouble);
 }
 
 @Override
public CurrencyI getCurrencyI()
 {
   return (CurrencyI)FWValueHolder.getValue(_currency);
 }
 
 @Override
public short getInvoiceScaleI()
 {
   return (short)_invoiceScale;
 }
 
 @Override
public int getMinimalRoundingIntervalLengthI()
 {
   return _minimalRoundingIntervalLength;
 }
 
 @Override
public int getRoundingExponentI()
 {
   return _roundingExponent;
 }
 
 @Override
public int getRoundingIntervalLengthI()
 {
   return _roundingIntervalLength;
 }
 
 @Override
public short getRoundingLevelI()
 {
   return (short)_roundingLevel;
 }
 
 @Override
public short getScopeI()
 {
   return (short)_scope;
 }
 
 @Override
public boolean isRoundedWhenMinimalIntervalLengthI()
 {
   // Only the exact upper-case values X and Y count as set; empty or any other text gives false,
   // so a remainder exactly equal to the minimal length is then truncated.
   return ("X".equals(_isRoundedWhenMinimalIntervalLength)) || ("Y".equals(_isRoundedWhenMinimalIntervalLength));
 }
 
 @Override
public double roundAmountI(double pAmount)
 {
   double amount = pAmount;
   

   // scale both interval lengths by 10^|exponent|
   int c = _roundingExponent < 0 ? -_roundingExponent : _roundingExponent;
   double decPot = 1.0D;
   
   // Example: exponent -2 gives decPot 100, so an interval length of 5 becomes 0.05 and a minimal
   // length of 3 becomes 0.03.
   for (int i = 0; i < c; i++) {
     decPot *= 10.0D;
   }
   double intervalLength = _roundingIntervalLength;
   if (_roundingExponent < 0) {
     intervalLength /= decPot;
   } else {
     intervalLength *= decPot;
   }
   double minimalRoundingIntervalLength = _minimalRoundingIntervalLength;
   
   if (_roundingExponent < 0) {
     minimalRoundingIntervalLength /= decPot;
   } else {
     minimalRoundingIntervalLength *= decPot;
   }
   
   String strIntervalLength = doubleToString(intervalLength);
   
   // position of the first significant digit of the interval length relative to the decimal point
   int leftBoundary = 0;
   
   for (boolean foundNonZero = false; 
       (leftBoundary < strIntervalLength.length()) && (!foundNonZero); leftBoundary++) {
     foundNonZero = (strIntervalLength.charAt(leftBoundary) != '0') && 
       (strIntervalLength.charAt(leftBoundary) != '.');
   }
   // Turns the scan index into a digit place: for "0.05" the loop ends at 4, so 4-1-1 gives 2
   // (hundredths); "0.5" gives 1, "5.0" gives -1 and "50.0" gives -2.
   leftBoundary = leftBoundary - 1 - strIntervalLength.indexOf('.');
   String strAmount = doubleToString(amount);
   // Finds that digit place in the amount's string: 12.347 has its point at index 2, so interval
   // 0.05 gives lb 4 and interval 5 gives lb 1.
   int lb = leftBoundary + strAmount.indexOf('.');
   
   // the part of the amount below the interval length's leading digit
   String strNormAmount = null;
   if (leftBoundary < 0) {
     // Interval of one unit or more: the substring from lb keeps the digits from that place on,
     // e.g. "2.347" for amount 12.347 and interval 5, which is the amount modulo 10.
     strNormAmount = strAmount.substring(lb < 0 ? 0 : lb);
   }
   else if (lb > strAmount.length() - 1) {
     // The interval's leading digit lies beyond the amount's last printed fraction digit, so the
     // remainder counts as zero.
     strNormAmount = "0.0";
   } else {
     // Prefixes zeros so the tail keeps its place value: interval 0.05 and amount 12.347 give
     // "0.0" plus "47", i.e. 0.047, the amount modulo 0.1.
     StringBuilder prefix = new StringBuilder("0.");
     for (int i = 1; i < leftBoundary; i++) {
       prefix.append('0');
     }
     strNormAmount = prefix.append(
       strAmount.substring(lb < 0 ? 0 : lb)).toString();
   }
   double normAmount = Double.parseDouble(strNormAmount);
   

   double roundedAmount;
   
   if ((normAmount > minimalRoundingIntervalLength) || (
     (normAmount >= minimalRoundingIntervalLength) && 
     (isRoundedWhenMinimalIntervalLengthI()))) {
     // Example: 0.047 exceeds 0.03, so 12.347 / 0.05 = 246.94 rounds half up to 247 and the result
     // is 12.35.
     double factor = amount / intervalLength;
     double intFactor = Math.round(factor);
     roundedAmount = intervalLength * intFactor;
   } else {
     double factor = amount / intervalLength;
     // The long cast drops the fraction toward zero: with a remainder below the minimum, 246.94
     // becomes 246 and the result 12.30.
     double intFactor = (long)factor;
     roundedAmount = intervalLength * intFactor;
   }
   return roundedAmount;
 }
 
}
