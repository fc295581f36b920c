package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PCreditCheckSettings;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Credit check settings of a contract: the enabled state, the validity
 * period, the credit limits for the periodical and the daily check (in clicks
 * and as flat amount) and up to three daily and three periodic thresholds.
 */
public class CreditCheckSettings extends AbstractDomainObject
    {
        /**
         * This string is never read inside this class.
         */
        public static final String WHAT_ID =
                "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CreditCheckSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

        /**
         * isEnabled compares against the exact, case-sensitive string "X", so any other content
         * reads as disabled. That includes the empty string set by the constructor and by
         * setEnabled(false).
         */
        public String _enabled;

        public Timestamp _startDate;

        public Timestamp _endDate;

        public int _creditLimitForPeriodicalCheckInClicks;

        public int _creditLimitForDailyCheckInClicks;

        public int _period;

        public double _creditLimitForPeriodicalCheckAsFlatAmount;

        public double _creditLimitForDailyCheckAsFlatAmount;

        /**
         * Three daily and three periodic threshold slots, each behind its own value holder. Adding
         * a fourth slot needs a new field, a holder in the constructor and a new case in both the
         * getter and the setter, because the switch statements reject any number outside 1 to 3.
         */
        public ValueHolderInterface _dailyThreshold1;
        public ValueHolderInterface _dailyThreshold2;
        public ValueHolderInterface _dailyThreshold3;

        public ValueHolderInterface _periodicThreshold1;
        public ValueHolderInterface _periodicThreshold2;
        public ValueHolderInterface _periodicThreshold3;

        public CreditCheckSettings()
            {
                super();

                // Until a setter runs, the getters return these starting values rather than zero.
                // getPeriod() and both click limits give Integer.MIN_VALUE (-2147483648), and both
                // flat-amount limits give -Double.MAX_VALUE. Code that compares a limit with 0
                // must allow for them.
                _enabled = "";
                _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
                _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
                _creditLimitForPeriodicalCheckInClicks = Integer.MIN_VALUE;
                _creditLimitForDailyCheckInClicks = Integer.MIN_VALUE;
                _period = Integer.MIN_VALUE;
                _creditLimitForPeriodicalCheckAsFlatAmount = -Double.MAX_VALUE;
                _creditLimitForDailyCheckAsFlatAmount = -Double.MAX_VALUE;

                // Each slot gets its own holder here, so the threshold accessors never pass a null
                // field to FWValueHolder.
                _dailyThreshold1 = new ValueHolder();
                _dailyThreshold2 = new ValueHolder();
                _dailyThreshold3 = new ValueHolder();
                _periodicThreshold1 = new ValueHolder();
                _periodicThreshold2 = new ValueHolder();
                _periodicThreshold3 = new ValueHolder();
            }

        /**
         * Returns the mapping registered for PCreditCheckSettings, not one built from this class.
         */
        public static RelationalDescriptor descriptor()
            throws ComponentException
            {
                return lookupDescriptor(PCreditCheckSettings.class);
            }

        /**
         * Returns credit limit value used for daily changes' check, as flat
         * amount value.
         * 
         * @return double flat amount used as credit limit value for daily
         * 		changes' check
         */
        public double getCreditLimitForDailyCheckAsFlatAmount()
            {
                return _creditLimitForDailyCheckAsFlatAmount;
            }

        /**
         * Returns credit limit value used for daily changes' check, in number
         * of clicks.
         * 
         * @return int credit limit value used for daily changes' check, in
         *         number of clicks
         */
        public int getCreditLimitForDailyCheckInClicks()
            {
                return _creditLimitForDailyCheckInClicks;
            }

        /**
         * Returns credit limit value used for periodical changes' check, as
         * flat amount value.
         * 
         * @return double flat amount used as credit limit value for periodical
         * 		changes' check
         */
        public double getCreditLimitForPeriodicalCheckAsFlatAmount()
            {
                return _creditLimitForPeriodicalCheckAsFlatAmount;
            }

        /**
         * Returns credit limit value used for periodical changes' check, in
         * number of clicks.
         * 
         * @return int credit limit value used for periodical changes' check, in
         *         number of clicks
         */
        public int getCreditLimitForPeriodicalCheckInClicks()
            {
                return _creditLimitForPeriodicalCheckInClicks;
            }

        /**
         * Returns daily threshold number pNo, which must be 1, 2 or 3; any other number throws
         * IllegalArgumentException instead of returning null. The final cast throws
         * ClassCastException if the holder carries an object that is not a ThresholdI.
         */
        public ThresholdI getDailyThreshold(int pNo)
            {
                Object vThreshold = null;

                switch (pNo) {
                case 1:
                    vThreshold = FWValueHolder.getValue(_dailyThreshold1);
                    break;
                case 2:
                    vThreshold = FWValueHolder.getValue(_dailyThreshold2);
                    break;
                case 3:
                    vThreshold = FWValueHolder.getValue(_dailyThreshold3);
                    break;
                default:
                    throw new IllegalArgumentException("Programming bug: invalid threshold number.");
                }

                return (ThresholdI) vThreshold;
            }

        /**
         * Returns the last day for which a credit check could be run.
         * 
         * @return int date value set as end date for running the contract check
         */
        public int getEndDate()
            {
                // The stored Timestamp is converted on every call, so the int returned is in the
                // form CAASDateConverter produces.
                return CAASDateConverter.toCAASDate(_endDate);
            }

        /**
         * Returns contract credit check period value.
         * 
         * @return int contract credit check period value
         */
        public int getPeriod()
            {
                return _period;
            }

        /**
         * Returns a periodic threshold set for credit check policy.
         * 
         * @param pNo the index of the threshold: 1, 2 or 3
         * @return one of the three periodic thresholds set for the credit check
         */
        public ThresholdI getPeriodicThreshold(int pNo)
            {
                Object vThreshold = null;

                switch (pNo) {
                case 1:
                    vThreshold = FWValueHolder.getValue(_periodicThreshold1);
                    break;
                case 2:
                    vThreshold = FWValueHolder.getValue(_periodicThreshold2);
                    break;
                case 3:
                    vThreshold = FWValueHolder.getValue(_periodicThreshold3);
                    break;
                default:
                    throw new IllegalArgumentException("Programming bug: invalid threshold number.");
                }

                return (ThresholdI) vThreshold;
            }

        /**
         * Returns the first day when a credit check could be run.
         * 
         * @return int date value set as start date for running the contract
         *         check
         */
        public int getStartDate()
            {
                return CAASDateConverter.toCAASDate(_startDate);
            }

        /**
         * Returns the credit check running state.
         * 
         * @return boolean <code>true</code> if this contract
         *         falls under credit check behaviour, <code>false</code>
         *         otherwise
         */
        public boolean isEnabled()
            {
                return "X".equals(_enabled);
            }

        /**
         * Sets credit limit value for daily changes' check using flat amount
         * value.
         * 
         * @param pCreditLimit of type double, indicating credit limit value for
         * 		daily changes' check, using flat amount value
         */
        public void setCreditLimitForDailyCheckAsFlatAmount(double pCreditLimit)
            {
                _creditLimitForDailyCheckAsFlatAmount = pCreditLimit;
            }

        /**
         * Sets credit limit value for daily changes' check.
         * 
         * @param pCreditLimit
         * 		of type int, indicating daily changes' check credit limit, in
         * 		number of clicks
         */
        public void setCreditLimitForDailyCheckInClicks(int pCreditLimit)
            {
                _creditLimitForDailyCheckInClicks = pCreditLimit;
            }

        /**
         * Sets credit limit value for periodical changes' check using flat
         * amount value.
         * 
         * @param pCreditLimit of type double, indicating credit limit value for
         * 		periodical changes' check, using flat amount value
         */
        public void setCreditLimitForPeriodicalCheckAsFlatAmount(double pCreditLimit)
            {
                _creditLimitForPeriodicalCheckAsFlatAmount = pCreditLimit;
            }

        /**
         * Sets credit limit value for periodical changes' check.
         * 
         * @param pCreditLimit of type int, indicating periodical changes' check
         * 		credit limit, in number of clicks
         */
        public void setCreditLimitForPeriodicalCheckInClicks(int pCreditLimit)
            {
                _creditLimitForPeriodicalCheckInClicks = pCreditLimit;
            }

        /**
         * Unlike the plain field setters, a threshold is stored through FWValueHolder.setValue
         * with this object as owner, which is why this method can throw ComponentException. A slot
         * number outside 1 to 3 throws IllegalArgumentException before anything is stored.
         */
        public void setDailyThreshold(ThresholdI pThreshold, int pNo)
            throws ComponentException
            {
                switch (pNo) {
                case 1:
                    FWValueHolder.setValue(_dailyThreshold1, pThreshold, this);
                    break;
                case 2:
                    FWValueHolder.setValue(_dailyThreshold2, pThreshold, this);
                    break;
                case 3:
                    FWValueHolder.setValue(_dailyThreshold3, pThreshold, this);
                    break;
                default:
                    throw new IllegalArgumentException("Programming bug: invalid threshold number.");
                }
            }

        /**
         * Sets the credit check running state.
         * 
         * @param pValue boolean value to set as "enabled" value:
         * 		<code>true</code> makes this contract fall under credit check
         * 		behaviour
         */
        public void setEnabled(boolean pValue)
            {
                // These are the only two values this class writes: "X" for true and an empty
                // string for false.
                if (pValue) {
                    _enabled = "X";
                }
                else {
                    _enabled = "";
                }
            }

        /**
         * Sets last day for which a credit check could be run.
         * 
         * @param pDate of type int, indicating date value to set as end date
         * 		for running the contract check
         */
        public void setEndDate(int pDate)
            {
                // The int date is kept as a Timestamp and getEndDate converts it back, so a round
                // trip passes through CAASDateConverter in both directions.
                _endDate = CAASDateConverter.toTimestamp(pDate);
            }

        /**
         * Sets contract credit check period value.
         * 
         * @param pPeriod of type int, indicating period for contract credit
         * 		check to set
         */
        public void setPeriod(int pPeriod)
            {
                _period = pPeriod;
            }

        /**
         * Sets a threshold for credit check policy.
         * 
         * @param pThreshold the threshold that needs to be set
         * @param pNo the index of the threshold: 1, 2 or 3
         */
        public void setPeriodicThreshold(ThresholdI pThreshold, int pNo)
            throws ComponentException
            {
                // Same slot rule as setDailyThreshold: only 1, 2 or 3 reach a holder.
                switch (pNo) {
                case 1:
                    FWValueHolder.setValue(_periodicThreshold1, pThreshold, this);
                    break;
                case 2:
                    FWValueHolder.setValue(_periodicThreshold2, pThreshold, this);
                    break;
                case 3:
                    FWValueHolder.setValue(_periodicThreshold3, pThreshold, this);
                    break;
                default:
                    throw new IllegalArgumentException("Programming bug: invalid threshold number.");
                }
            }

        /**
         * Sets the first day when a credit check could be run.
         * 
         * @param pDate of type int, indicating date value to set as start date
         * 		for running the contract check
         */
        public void setStartDate(int pDate)
            {
                _startDate = CAASDateConverter.toTimestamp(pDate);
            }
    }
