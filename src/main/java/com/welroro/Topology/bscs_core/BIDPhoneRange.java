package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.persistence.PBIDPhoneRange;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *
 *  This is a list of phone numbers which are belonging to the same categorisation in the field of billing (e.g. which are belonging to the same tax range or similar).
 */
public class BIDPhoneRange extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/BIDPhoneRange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     *  Unique identifier of each individual phone number range belonging to a BILLING IDENTIFIER (BID). 
     */
    protected long _id = Long.MIN_VALUE;

    /**
     *  Reference to the BILLING IDENTIFIER owning the range.
     */
    protected long _bidId = Long.MIN_VALUE;

    /**
     *  The date from which on the phone number range is valid.
     */
    protected Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     *  The first phone number of the phone number range.
     */
    protected String _beginPhoneNumber = "";

    /**
     *  The last phone number of the phone number range.
     */
    protected String _endPhoneNumber = "";

    /**
     *  The state or province in which the phone numbers of the range are used.
     */
    protected String _state = "";

    /**
     *  The ISO country code of the country of usage of the phone numbers of the range.
     */
    protected String _isoCountryCode = "";

    /**
     *  The city in which the phone numbers of the range are used.
     */
    protected String _city = "";

    /**
     *  The BILLING IDENTIFIER (BID) owning the phone number range.
     */
    protected ValueHolderInterface _BID = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * The mapping is looked up through PBIDPhoneRange.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBIDPhoneRange.class);
    }

    /**
     * Returns the value of the '_beginPhoneNumber' property.
     * The first phone number of the phone number range.
     *
     * @return the value of the '_beginPhoneNumber' property.
     */
    public String getBeginPhoneNumberI() {
        // Phone numbers are strings. String.compareTo orders "9" after "10", so range checks must
        // not compare unequal lengths lexically.
        return _beginPhoneNumber;
    }

    /**
     * Returns the value of the '_BID' property.
     * The BILLING IDENTIFIER (BID) owning the phone number range.
     *
     * @return the value of the '_BID' property.
     */
    public BID getBIDI() {
        // Reads the _BID relation, which is separate from the plain _bidId field.
        return (com.welroro.Topology.bscs_core.BID) 
            (FWValueHolder.getValue(_BID));
    }

    /**
     * Returns the value of the '_city' property.
     * The city in which the phone numbers of the range are used.
     *
     * @return the value of the '_city' property.
     */
    public String getCityI() {
        return _city;
    }

    /**
     * Returns the value of the '_effectiveDate' property.
     * The date from which on the phone number range is valid.
     *
     * @return the value of the '_effectiveDate' property.
     */
    public long getEffectiveDateI() {
        // An unset date holds NullConversion.TIMESTAMP_NULL_VALUE, not null, and that value is
        // what gets converted.
        return CAASTimeConverter.toCAASTime(_effectiveDate);
    }

    /**
     * Returns the value of the '_endPhoneNumber' property.
     * The last phone number of the phone number range.
     *
     * @return the value of the '_endPhoneNumber' property.
     */
    public String getEndPhoneNumberI() {
        // Same string rule as the begin number. An unset end is "", which sorts before any number.
        return _endPhoneNumber;
    }

    /**
     * Returns the value of the '_id' property.
     * Unique identifier of each individual phone number range belonging
     * to a BILLING IDENTIFIER (BID). 
     *
     * @return the value of the '_id' property.
     */
    @Override
    public long getIDI() {
        // Long.MIN_VALUE marks an unset id until loaded.
        return _id;
    }

    /**
     * Returns the value of the '_isoCountryCode' property.
     * The ISO country code of the country of usage of the phone numbers of the range.
     *
     * @return the value of the '_isoCountryCode' property.
     */
    public String getIsoCountryCodeI() {
        // Defaults to "" rather than null when no code is loaded.
        return _isoCountryCode;
    }

    /**
     * Returns the value of the '_state' property.
     * The state or province in which the phone numbers of the range are used.
     *
     * @return the value of the '_state' property.
     */
    public String getStateI() {
        return _state;
    }
}
