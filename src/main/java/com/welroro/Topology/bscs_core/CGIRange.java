package com.welroro.Topology.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.Topology.bscs_core.persistence.PCGIRange;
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
 *  The cell global identity (CGI) range defines the area in which a MSC unambiguously identifies VLR's or HLR's in case of inter-BSC location updates for calls directed to subscribers (MSISDN) being active in HPLMN. With increasing number of BSC's in a MSC (e.g. in Low Capacity MSC) the ambiguity of location areas (LAC) is reached and additional unique BSC identifiers have to be evaluated by the MSC for unambiguous resource allocation. If a country has a number plan which uses the Network Destination Codes, the coverage of cell identities (CGI's, GCI's) shall refer to the same area as the network destination code range belonging to this country.
 */
public class CGIRange extends AbstractDomainObject 
    implements ReferenceDataObject, ReadOnlyObject {

    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/CGIRange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     *  Reference to the CGI range entry in another billing system of the operator (e.g. Billing Warehouse). 
     */
    protected long _id = Long.MIN_VALUE;

    /**
     *  The date from which on the CGI range entry is valid.
     */
    protected Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     *  Starting point of the CGI range.
     */
    protected String _beginCGI = "";

    /**
     *  End point of the CGI range.
     */
    protected String _endCGI = "";

    /**
     *  The time zone within which the CGI range is used.
     */
    protected long _timezoneId = Long.MIN_VALUE;

    /**
     *  The state or province in which the phone numbers of the range are used.
     */
    protected String _state = "";

    /**
     *  The county in which the phone numbers of the range are used.
     */
    protected String _county = "";

    /**
     *  The city in which the phone numbers of the range are used.
     */
    protected String _city = "";

    /**
     *  The jurisdiction owning the CGI range.
     */
    protected ValueHolderInterface _Jurisdiction = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * The mapping is looked up through PCGIRange.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCGIRange.class);
    }

    /**
     * Returns the value of the '_beginCGI' property.
     * Starting point of the CGI range.
     *
     * @return the value of the '_beginCGI' property.
     */
    public String getBeginCGIRangeI() {
        // Despite the name, this returns only the starting CGI as a string, not a range.
        return _beginCGI;
    }

    /**
     * Returns the value of the '_city' property.
     * The city in which the phone numbers of the range are used.
     *
     * @return the value of the '_city' property.
     */
    public String getCityI() {
        // City, county and state default to "" rather than null when unset.
        return _city;
    }

    /**
     * Returns the value of the '_county' property.
     * The county in which the phone numbers of the range are used.
     *
     * @return the value of the '_county' property.
     */
    public String getCountyI() {
        return _county;
    }

    /**
     * Returns the value of the '_effectiveDate' property.
     * The date from which on the CGI range entry is valid.
     *
     * @return the value of the '_effectiveDate' property.
     */
    public long getEffectiveDateI() {
        // An unset date holds NullConversion.TIMESTAMP_NULL_VALUE, not null, and that value is
        // what gets converted.
        return CAASTimeConverter.toCAASTime(_effectiveDate);
    }

    /**
     * Returns the value of the '_endCGI' property.
     * End point of the CGI range.
     *
     * @return the value of the '_endCGI' property.
     */
    public String getEndCGIRangeI() {
        // Both CGI bounds are strings. A lexical comparison orders "9" after "10" unless the
        // lengths match.
        return _endCGI;
    }

    /**
     * Returns the value of the '_id' property.
     * Reference to the CGI range entry in another billing system of
     * the operator (e.g. Billing Warehouse). 
     *
     * @return the value of the '_id' property.
     */
    @Override
    public long getIDI() {
        // This field is returned as the range's own identifier. Long.MIN_VALUE means unset.
        return _id;
    }

    /**
     * Returns the value of the '_Jurisdiction' property.
     * The jurisdiction owning the CGI range.
     *
     * @return the value of the '_Jurisdiction' property.
     */
    public JurisdictionI getJurisdictionI() {
        // The jurisdiction belongs to the TaxManagement component and is returned only through its
        // interface JurisdictionI.
        return (com.welroro.TaxManagement.bscs_core.external.JurisdictionI) 
            (FWValueHolder.getValue(_Jurisdiction));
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

    /**
     * Returns the value of the '_timezoneId' property.
     * The time zone within which the CGI range is used.
     *
     * @return the value of the '_timezoneId' property.
     */
    public long getTimeZoneI() {
        // Returns the raw time zone id, not a zone object. Long.MIN_VALUE means unset.
        return _timezoneId;
    }
}
