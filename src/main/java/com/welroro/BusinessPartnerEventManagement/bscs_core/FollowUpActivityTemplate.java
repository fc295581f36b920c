package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PFollowUpActivityTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.ServerTime;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference data holding the flags and the day offset that FollowUpActivity consults. By
 * default code, user and date are all overwritable and none of them is mandatory.
 */
public class FollowUpActivityTemplate extends AbstractFollowUpActivity implements ReadOnlyObject,
    ReferenceDataObject {
    // ************************************************************
    // attributes

    /**
     * What-ID string.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
        "BusinessPartnerEventManagement/bscs_core/FollowUpActivityTemplate.java, " +
        ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates domain objects descriptors automatically.
     * 
     * @return RelationalDescriptor descriptor for the FollowUpActivityTemplate business object
     * @throws ComponentException error in building the pojo descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is resolved from the persistence class PFollowUpActivityTemplate.
        return lookupDescriptor(PFollowUpActivityTemplate.class);
    }

    // ************************************************************

    /** date offer from creation day in case of followUp creation from this template */
    protected int _dateOffset = 0;

    /** the user is mandatory within the creation of the follow up activity */
    protected boolean _userMandatory;

    /**
     * the user is overwritable within the creation of the follow up activity
     */
    protected boolean _userOverwritable = true;

    /** the date is mandatory within the creation of the follow up activity */
    protected boolean _dateMandatory;

    /**
     * the date is overwritable within the creation of the follow up activity
     */
    protected boolean _dateOverwritable = true;

    /** the code is mandatory within the creation of the follow up activity */
    protected boolean _codeMandatory;

    /**
     * the code is overwritable within the creation of the follow up activity
     */
    protected boolean _codeOverwritable = true;

    // ************************************************************
    // get operations

    /**
     * Returns the date offer.
     * 
     * @return Date date of the follow up activity
     */
    public long getDate() {
        // offset is not specified
        if ((_dateOffset == Integer.MIN_VALUE)) {
            // Integer.MIN_VALUE in _dateOffset marks an offset that is not configured. In that
            // case no date is derived, and Long.MIN_VALUE is returned instead.
            return Long.MIN_VALUE;
        }

        // The result is current server time plus whole days. For example, an offset of 2 adds
        // 172,800,000 ms.
        return ServerTime.getCurrentTimeAsLong() + getDateOffsetInMilliseconds();
    }

    /**
     * Get the date offset (in days).
     * 
     * @return int date offset in days
     */
    public int getDateOffset() {
        // if not configured, then no date will be added(?)
        if (_dateOffset == Integer.MIN_VALUE) {
            // An unconfigured offset counts as zero days here, whereas getDate reports no date at
            // all in that case.
            return 0;
        }
        return _dateOffset;
    }

    /**
     * Gets the offset as milliseconds, related to the current time.
     * 
     * @return long offset in milliseconds
     */
    public long getDateOffsetInMilliseconds() {
        // The cast to long comes before the multiplication to avoid int overflow. For example, 25
        // days is 2,160,000,000 ms, which exceeds Integer.MAX_VALUE.
        return ((long) getDateOffset()) * 24 * 60 * 60 * 1000;
    }

    // ************************************************************
    // state-dependent get operations

    /**
     * Checks if the code is mandatory.
     * 
     * @return true if code information has to be filled
     */
    public boolean isCodeMandatory() {
        return _codeMandatory;
    }

    /**
     * Can the code be set or overwritten.
     * 
     * @return true if code can be overwritten false otherwise
     */
    public boolean isCodeOverwritable() {
        return _codeOverwritable;
    }

    /**
     * Checks if the date is mandatory.
     * 
     * @return true if date information has to be filled
     */
    public boolean isDateMandatory() {
        return _dateMandatory;
    }

    /**
     * Can the date be set or overwritten.
     * 
     * @return true if date can be overwritten false otherwise
     */
    public boolean isDateOverwritable() {
        return _dateOverwritable;
    }

    /**
     * Checks if the user name is mandatory.
     * 
     * @return true if user name information has to be filled
     */
    public boolean isUserMandatory() {
        return _userMandatory;
    }

    /**
     * Can the user name be set or overwritten.
     * 
     * @return true if user name can be overwritten false otherwise
     */
    public boolean isUserOverwritable() {
        return _userOverwritable;
    }
}
