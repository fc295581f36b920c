/*
 * Reference-data object for a cost control package version that exposes its reset period, its
 * valid-from date and its lazily resolved threshold attributes. getResetPeriodDaysI turns the
 * reset period type and value into a number of days. Type 'D' uses the value directly, while 'Y'
 * and 'M' delegate to getDaysPerYearPeriod and getDaysPerMonthPeriod, which walk a Calendar
 * forward from an int date and add up the actual year or month lengths. Int dates and timestamps
 * are converted with CAASDateConverter, and the mapping metadata comes from the descriptor looked
 * up for PCostControlPackageVersion.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.persistence.PCostControlPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>Title: CostControlPackageVersion</p>
 */

public class CostControlPackageVersion extends AbstractDomainObject implements ReferenceDataObject, CostControlPackageVersionI {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CostControlPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Fields start at extreme sentinel values instead of zero and keep them until they are
     * populated.
     */
    protected long _id = Long.MIN_VALUE;
    protected long _version = Long.MIN_VALUE;    
    /**
     * With the initial sentinel type, getResetPeriodDaysI matches none of 'D', 'Y' or 'M' and
     * returns the raw reset period value.
     */
    protected char _resetPeriodType = Character.MAX_VALUE;
    protected int _resetPeriodValue = Integer.MIN_VALUE;

    /**
     * Holds the threshold attribute collection, which is read only when
     * getCostControlThresholdAttributesI resolves it through FWValueHolder.
     */
    protected ValueHolderInterface _costControlThresholdAttributes = INIT_REF_DATA_VALUE_HOLDER;
    protected java.sql.Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
        
    /**
     * default constructor
     */
    public CostControlPackageVersion() {
    }
    
    /**
     * initializes the meta data of the CostControlPackageVersion domain object.
     */
    public static RelationalDescriptor descriptor() throws ComponentException{
        return lookupDescriptor(PCostControlPackageVersion.class);
    }
    
 /**
  * gets the CostControlPackageVersion ID.
  */
  public long getIDI()
  {
    return _id;
  }
  
  public java.util.Vector<CostControlThresholdAttributeI> getCostControlThresholdAttributesI() throws com.welroro.ccb.func.ect.ComponentException,
                                                                                                com.welroro.ccb.func.ect.ValidationException
  {
    // Unchecked cast: the holder's value is taken to be a Vector of threshold attributes.
    return (java.util.Vector<CostControlThresholdAttributeI>) FWValueHolder.getValue(_costControlThresholdAttributes);
  }
  
  public char getResetPeriodTypeI()
  {
    return _resetPeriodType;
  }
        
  public int getResetPeriodValueI()
  {
    return _resetPeriodValue;    
  }

  /**
   * Sums the actual day counts of getResetPeriodValueI consecutive calendar years, starting with
   * the year that contains pDate. Example: a value of 2 with pDate in a leap year gives 366 plus
   * 365 for the next year, 731. For a value of 1 or less the loop never runs, and only the days of
   * pDate's own year are returned.
   */
  public int getDaysPerYearPeriod(int pDate)
  {
      int daysPerYearPeriod;
      // The calendar uses the default time zone, which decides the year and month the converted
      // instant falls in.
      java.util.Calendar lCalendar = java.util.Calendar.getInstance();
      
      lCalendar.setTimeInMillis(CAASDateConverter.toMilliSeconds(pDate));
      
      // get number of days in the current year
      daysPerYearPeriod = lCalendar.getActualMaximum(java.util.Calendar.DAY_OF_YEAR);

      for (int i = 1; i < getResetPeriodValueI(); i++)
      {
          lCalendar.add(java.util.Calendar.YEAR,1);

          daysPerYearPeriod += lCalendar.getActualMaximum(java.util.Calendar.DAY_OF_YEAR);
      }
      
      return daysPerYearPeriod;
  }

  /**
   * Month counterpart of getDaysPerYearPeriod. Example: a value of 3 starting in a 31-day month
   * followed by a 30-day and a 31-day month gives 31 + 30 + 31 = 92. A value of 1 or less returns
   * only the length of pDate's month.
   */
  public int getDaysPerMonthPeriod(int pDate)
  {
      int daysPerMonthPeriod;
      java.util.Calendar lCalendar = java.util.Calendar.getInstance();
      
      lCalendar.setTimeInMillis(CAASDateConverter.toMilliSeconds(pDate));
      
      // get number of days in the current month
      daysPerMonthPeriod = lCalendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

      for (int i = 1; i < getResetPeriodValueI(); i++)
      {
          // Calendar.add may clamp the day of month, for example from 31 to 30, but
          // getActualMaximum depends only on the month reached, so the sum is unaffected.
          lCalendar.add(java.util.Calendar.MONTH,1);

          daysPerMonthPeriod += lCalendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
      }
      
      return daysPerMonthPeriod;
  }
  
  /**
   * Converts the reset period into days for the period that starts at pDate. Any type other than
   * 'D', 'Y' or 'M' falls back to the same raw value that 'D' returns.
   */
  public int getResetPeriodDaysI(int pDate)
  {
      char lType = getResetPeriodTypeI();

      if ('D' == lType)
      {
          // For example, type 'D' with value 7 returns 7 whatever pDate is.
          return getResetPeriodValueI();
      }
      else if ('Y' == lType)
      {
          return getDaysPerYearPeriod(pDate);
      }
      else if ('M' == lType)
      {
          return getDaysPerMonthPeriod(pDate);
      }

      return getResetPeriodValueI();
  }

 /**
  * gets the valid from date of the package version as int date.
  */

  public int getValidFromDateI() throws com.welroro.ccb.func.ect.ComponentException,
                              com.welroro.ccb.func.ect.ValidationException
  { return CAASDateConverter.toCAASDate(_validFromDate);
  }
}
