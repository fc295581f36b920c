/*
 * Read-only domain object for a benefit offering: descriptions, start and end dates, a duration
 * with a one-character type, two indicator flags, a notification expiration and a held list of
 * BenefitOfferingItem entries. Fields start at fixed initial values, and a caller can compare
 * against these to detect a field that was never filled. Those values are Long.MIN_VALUE for
 * numbers, Character.MAX_VALUE for the duration type, empty strings for text and
 * NullConversion.TIMESTAMP_NULL_VALUE for dates. The class declares getters only.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Promotions Component - building block BenefitOffering
 *
 * @see com.welroro.Promotions.bscs_core.BenefitOfferingItem
 */

public class BenefitOffering extends AbstractDomainObject implements ReferenceDataObject {

    private long _id = Long.MIN_VALUE;
    private String _description = "";
    private String _shortDescription = "";
    private Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private long _duration = Long.MIN_VALUE;
    private char _durationType = Character.MAX_VALUE;
    private boolean _applyToFixedInd = false;
    private boolean _allowReassignmentInd = false;
    private long _notificationExpiration = Long.MIN_VALUE;
    /**
     * Starts with an empty Vector inside an EclipseLink ValueHolder, so getBenefitOfferingItems
     * returns an empty list rather than null when nothing else has been placed in the holder.
     */
    private ValueHolderInterface _benefitOfferingItems = new ValueHolder(new Vector());


    public BenefitOffering() {
        // Empty Constructor
    }

    @Override
    public long getIDI() {
        return _id;
    }

    public String getDescription() {
        return _description;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    public Timestamp getEndDate() {
        return _endDate;
    }

    public Timestamp getStartDate() {
        return _startDate;
    }

    public long getDuration() {
        return _duration;
    }

    public char getDurationType() {
        return _durationType;
    }

    public boolean isApplyToFixedInd() {
        return _applyToFixedInd;
    }

    public boolean isAllowReassignmentInd() {
        return _allowReassignmentInd;
    }

    public long getNotificationExpiration() {
        return _notificationExpiration;
    }

    public List<BenefitOfferingItem> getBenefitOfferingItems() {
        // Unchecked cast of whatever the holder contains. The list itself is returned, not a copy,
        // so changes to it change this offering's items.
        return (List<BenefitOfferingItem>) _benefitOfferingItems.getValue();
    }

}
