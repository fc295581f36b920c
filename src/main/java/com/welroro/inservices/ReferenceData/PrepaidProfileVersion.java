/*
 * Read-only record of one version of a prepaid profile, carrying an effective date, a version
 * number and durations for initial, refill, balance clearing, service removal and expiration
 * warning phases. Each duration is an int count paired with a char unit, and the renewal method is
 * an int; the class defines constants for both kinds of value. Every method returns its field as
 * it is, without converting units or replacing initial values. PrepaidProfile hands out instances
 * of this class from its version vectors.
 */
package com.welroro.inservices.ReferenceData;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.persistence.PPrepaidProfileVersion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PrepaidProfileVersion extends AbstractDomainObject implements ReadOnlyObject
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/PrepaidProfileVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Values defined for the char unit fields below; no getter compares against them, so a unit
     * field may still hold Character.MAX_VALUE or any other char.
     */
    public static final char PERIOD_TYPE_MONTH = 'M';
    public static final char PERIOD_TYPE_DAY = 'D';

    /**
     * Values defined for _renewalMethod; getRenewalMethod returns the raw int, which is
     * Integer.MIN_VALUE until assigned and is never checked against these three.
     */
    public static final int REN_METH_CRT_DATE = 1;
    public static final int REN_METH_ACT_EXP = 2;
    public static final int REN_METH_BEST = 3;

    /**
     * Initial values are out-of-range markers: Long.MIN_VALUE and Integer.MIN_VALUE for numbers,
     * Character.MAX_VALUE for units, and NullConversion.DATE_NULL_VALUE for the date. Callers
     * should test for them before using a value as a real count or date.
     */
    protected long _prepaidProfileId = Long.MIN_VALUE;
    protected long _version = Long.MIN_VALUE;
    protected Date _effectiveDate = NullConversion.DATE_NULL_VALUE;
    protected int _initActivePeriod = Integer.MIN_VALUE;
    protected char _initActivePeriodType = Character.MAX_VALUE;
    protected int _initPassivePeriod = Integer.MIN_VALUE;
    protected char _initPassivePeriodType = Character.MAX_VALUE;
    protected int _refillActivePeriod = Integer.MIN_VALUE;
    protected char _refillActivePeriodType = Character.MAX_VALUE;
    protected int _refillPassivePeriod = Integer.MIN_VALUE;
    protected char _refillPassivePeriodType = Character.MAX_VALUE;
    protected int _balClearPeriod = Integer.MIN_VALUE;
    protected char _balClearPeriodType = Character.MAX_VALUE;
    protected int _servRemovalPeriod = Integer.MIN_VALUE;
    protected char _servRemovalPeriodType = Character.MAX_VALUE;
    protected int _renewalMethod = Integer.MIN_VALUE;
    protected boolean _deletedInd = false;
    protected int _warningBeforeActiveExpiration = Integer.MIN_VALUE;
    protected char _warningBeforeActiveExpirationType = Character.MAX_VALUE;
    protected int _warningBeforePassiveExpiration = Integer.MIN_VALUE;
    protected char _warningBeforePassiveExpirationType = Character.MAX_VALUE;

    /**
     * descriptor
     *
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPrepaidProfileVersion.class);
    }

    /**
     * getBalClearPeriod
     *
     * @return int
     */
    public int getBalClearPeriod()
    {
        // Read together with getBalClearPeriodType, because the count has no meaning without its
        // unit char.
        return _balClearPeriod;
    }

    /**
     * getBalClearPeriodType
     *
     * @return char
     */
    public char getBalClearPeriodType()
    {
        return _balClearPeriodType;
    }

    /**
     * isDeletedInd
     *
     * @return boolean
     */
    public boolean isDeletedInd()
    {
        return _deletedInd;
    }

    /**
     * getInitActivePeriod
     *
     * @return int
     */
    public int getInitActivePeriod()
    {
        // Follows the same count-plus-unit pairing as the balance clearing period and is read with
        // getInitActivePeriodType.
        return _initActivePeriod;
    }

    /**
     * getInitActivePeriodType
     *
     * @return char
     */
    public char getInitActivePeriodType()
    {
        return _initActivePeriodType;
    }

    /**
     * getInitPassivePeriod
     *
     * @return int
     */
    public int getInitPassivePeriod()
    {
        return _initPassivePeriod;
    }

    /**
     * getInitPassivePeriodType
     *
     * @return char
     */
    public char getInitPassivePeriodType()
    {
        return _initPassivePeriodType;
    }

    /**
     * getPrepaidProfileId
     *
     * @return long
     */
    public long getPrepaidProfileId()
    {
        // Repeats the owning profile's id as a plain long; nothing here checks that it matches
        // PrepaidProfile.getPrepaidProfileId.
        return _prepaidProfileId;
    }

    /**
     * getRefillActivePeriod
     *
     * @return int
     */
    public int getRefillActivePeriod()
    {
        return _refillActivePeriod;
    }

    /**
     * getRefillActivePeriodType
     *
     * @return char
     */
    public char getRefillActivePeriodType()
    {
        return _refillActivePeriodType;
    }

    /**
     * getRefillPassivePeriod
     *
     * @return int
     */
    public int getRefillPassivePeriod()
    {
        return _refillPassivePeriod;
    }

    /**
     * getRefillPassivePeriodType
     *
     * @return char
     */
    public char getRefillPassivePeriodType()
    {
        return _refillPassivePeriodType;
    }

    /**
     * getRenewalMethod
     *
     * @return int
     */
    public int getRenewalMethod()
    {
        return _renewalMethod;
    }

    /**
     * getServRemovalPeriod
     *
     * @return int
     */
    public int getServRemovalPeriod()
    {
        return _servRemovalPeriod;
    }

    /**
     * getServRemovalPeriodType
     *
     * @return char
     */
    public char getServRemovalPeriodType()
    {
        return _servRemovalPeriodType;
    }

    /**
     * getEffectiveDate
     *
     * @return Date
     */
    public Date getEffectiveDate()
    {
        // Returns the stored Date object rather than a copy, so modifying the result modifies this
        // version's effective date.
        return _effectiveDate;
    }

    /**
     * getVersion
     *
     * @return long
     */
    public long getVersion()
    {
        return _version;
    }

    /**
     * getWarningBeforeActiveExpiration
     *
     * @return int
     */
    public int getWarningBeforeActiveExpiration()
    {
        // Warning periods follow the same pairing: this count goes with
        // getWarningBeforeActiveExpirationType, and the passive one goes with its own type getter.
        return _warningBeforeActiveExpiration;
    }

    /**
     * getWarningBeforeActiveExpirationType
     *
     * @return char
     */
    public char getWarningBeforeActiveExpirationType()
    {
        return _warningBeforeActiveExpirationType;
    }

    /**
     * getWarningBeforePassiveExpiration
     *
     * @return int
     */
    public int getWarningBeforePassiveExpiration()
    {
        return _warningBeforePassiveExpiration;
    }

    /**
     * getWarningBeforePassiveExpirationType
     *
     * @return char
     */
    public char getWarningBeforePassiveExpirationType()
    {
        return _warningBeforePassiveExpirationType;
    }
}
