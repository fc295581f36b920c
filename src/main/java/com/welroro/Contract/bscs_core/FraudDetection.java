/*
 * Holds the fraud-check state of one contract as a persisted domain object. That state is two
 * overflow timestamps, the date of the last change, two flags stored as "X" strings, accumulated
 * amounts for the daily and periodic checks, and daily and periodic thresholds held in value
 * holders. The accessors turn the timestamps into int dates through CAASDateConverter and the
 * flags into booleans. The record takes its ID from a contract through setContract.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.FraudDetectionI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Object: com.welroro.Contract.bscs_core.FraudDetection
 */

public class FraudDetection extends AbstractDomainObject implements FraudDetectionI {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FraudDetection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$	

    //-----------------------------------------------------------------------
    // Field definition
    //-----------------------------------------------------------------------

    public long _id = Long.MIN_VALUE;

    /**
     * Starts at the NullConversion null timestamp, so getDateOfLastChangesI converts that value
     * when no date has been set.
     */
    public Timestamp _dateOfLastChanges = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Only the exact string "X" reads as true in checkDailyUpdateFlagI; the empty default and any
     * other value read as false.
     */
    public String _dailyUpdateFlag = ""; // NOSONAR

    public Timestamp _periodicOverflowDate = NullConversion.TIMESTAMP_NULL_VALUE;

    public Timestamp _dailyOverflowDate = NullConversion.TIMESTAMP_NULL_VALUE;

    public String _isDailyCreditLimitExceeded = ""; // NOSONAR

    /**
     * Starts as an empty ValueHolder; getDetectedDailyTresholdI resolves it and casts the content
     * to ThresholdI, so content of any other type fails with a ClassCastException on read.
     */
    public ValueHolderInterface _detectedDailyTreshold = new ValueHolder();

    public ValueHolderInterface _detectedPeriodicTreshold = new ValueHolder();

    public BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Starts at -Double.MAX_VALUE, which its getter returns until another amount is stored.
     */
    public double _accumulatedAmountsForPeriodicCheck = -Double.MAX_VALUE;

    public double _accumulatedAmountsForDailyCheck = -Double.MAX_VALUE;


    //-----------------------------------------------------------------------
    // public interface
    //-----------------------------------------------------------------------

    public boolean checkDailyUpdateFlagI() {
        // Calling equals on the literal keeps a null flag from throwing and makes it read as
        // false.
        return ("X".equals(_dailyUpdateFlag)); //$NON-NLS-1$ 
    }

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PFraudDetection.class);
    }

    public int getDailyOverflowDateI() {
        return (CAASDateConverter.toCAASDate(_dailyOverflowDate));
    }

    public int getDateOfLastChangesI() {
        return (CAASDateConverter.toCAASDate(_dateOfLastChanges));
    }

    public ThresholdI getDetectedDailyTresholdI()
            throws ComponentException,ValidationException{
        // The holder is resolved through FWValueHolder each time this getter runs; an empty
        // holder's null content is returned as null, since casting null does not throw.
        Object vValue = FWValueHolder.getValue(_detectedDailyTreshold);
        return ((ThresholdI)vValue);
    }

    public ThresholdI getDetectedPeriodicTresholdI()
            throws ComponentException,ValidationException{
        Object vValue = FWValueHolder.getValue(_detectedPeriodicTreshold);
        return ((ThresholdI)vValue);
    }

    public long getIDI() {
        return (_id);
    }

    public int getPeriodicOverflowDateI() {
        return (CAASDateConverter.toCAASDate(_periodicOverflowDate));
    }

    public boolean isDailyCreditLimitExceededI() {
        return ("X".equals(_isDailyCreditLimitExceeded)); //$NON-NLS-1$
    }

    /**
     * Takes over the ID of the given contract.
     */
    public void setContract( Contract pContract ) {
        // Only the contract's ID is copied, so a null contract throws NullPointerException and
        // later changes to that contract are not seen here.
        _id = pContract.getIDI();
    }

    public double getAccumulatedAmountsForDailyCheckI() {
        return _accumulatedAmountsForDailyCheck;
    }

    public double getAccumulatedAmountsForPeriodicCheckI() {
        return _accumulatedAmountsForPeriodicCheck;
    }

}
