package com.welroro.Contract.bscs_core.external;

import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * <style>
 * p.fig_title {text-align: center; font-weight: bold}
 * </style>
 * FraudDetection keeps the information about credit profile and
 * periodic limit feature for a <br>contract.
 * 
 */
public interface FraudDetectionI extends AbstractDomainObjectI
{
	/**
	 * Compile-time constant, inlined by readers. The dates in this interface are ints in YYYYMMDD
	 * form, so plain int comparison orders them chronologically. Subtraction does not give a day
	 * count: the 31st of one month to the 1st of the next is 0201 - 0131 = 70. The accumulated
	 * amounts are doubles. The daily and periodic thresholds are reported by separate getters.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/FraudDetectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns date of last changes on the contract level
	 * (tariffmodel/contractdetails). new periodic limit, new creditprofile,
	 * changed homezone or valuecode produces the date change too The date of
	 * the last change is evaluated on request.
	 * 
	 * 
	 * @return date within (YYYYMMDD) (Normal database date format)
	 */
	public int getDateOfLastChangesI() throws ComponentException,
			ValidationException;

	/**
	 * This method is to check if the call rated update at any time of the day
	 * then the daily credit limit feature date will be updated The following
	 * flag indicate whether the daily credit limit update should done /or not.
	 * Y- indicates the daily credit limit update can be done at any time of the
	 * day N- indicates the daily credit limit update should be done twice or
	 * once or so on a day
	 * 
	 * @return either true or false
	 */
	public boolean checkDailyUpdateFlagI() throws ComponentException,
			ValidationException;

	/**
	 * Returns date on which date the periodic credit limit is refreshed The
	 * periodic credit limit refresh date is calculated on request
	 * 
	 * @return date within (YYYYMMDD) (Normal database date format)
	 */
	public int getPeriodicOverflowDateI() throws ComponentException,
			ValidationException;

	/**
	 * Returns date on which date the daily credit limit is refreshed The daily
	 * credit limit refresh date is calculated on request
	 * 
	 * @return date within (YYYYMMDD) (Normal database date format)
	 */
	public int getDailyOverflowDateI() throws ComponentException,
			ValidationException;

	/**
	 * This method is to check whether the daily credit limit reached / exceed
	 * 
	 * @return either true or false
	 */
	public boolean isDailyCreditLimitExceededI() throws ComponentException,
			ValidationException;

	/**
	 * Returns when a daily credit limit is detected the details like This
	 * method returns the daily detected threshold level details
	 * 
	 * @return threshold
	 */
	public ThresholdI getDetectedDailyTresholdI()
			throws ComponentException, ValidationException;

	/**
	 * Returns when a periodic credit limit is detected the details like
	 * this method returns the periodic detected threshold level details
	 * 
	 * @return threshold
	 */
	public ThresholdI getDetectedPeriodicTresholdI()
			throws ComponentException, ValidationException;

	/**
	 * This method returns the accumulated amount for a periodic credit limit
	 * check
	 * 
	 * @return accumulated amounts for a periodic check
	 */
	public double getAccumulatedAmountsForPeriodicCheckI()
			throws ComponentException, ValidationException;

	/**
	 * This method returns the accumulated amount for a daily credit limit check
	 * The daily accumulated amounts check is evaluated only at transaction
	 * time: a periodic check is performed by a batch function
	 * 
	 * @return accumulated amounts for a daily check
	 */
	public double getAccumulatedAmountsForDailyCheckI()
			throws ComponentException, ValidationException;
}
