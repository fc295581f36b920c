/*
 * Read-only version of a data exchange format with a type, a version code, a description and its
 * list of releases. The type constants are values that _type can be compared against. getReleases
 * returns the release collection kept in _releases.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PDataExchangeFormatVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DataExchangeFormatVersion extends AbstractDomainObject implements ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/DataExchangeFormatVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // exchange format types
    public static final String TAP_TYPE = "TRAC";
    public static final String RAP_TYPE = "RAP";
    public static final String ASCII_TYPE = "ASCII";

    // mappings
    public long _id = Long.MIN_VALUE;
    public String _type = "";
    public long _versionCode = Long.MIN_VALUE;
    public String _description = "";
    /**
     * Starts holding an empty Vector of capacity 5, so getReleases yields an empty list rather
     * than null until the mapping supplies its own.
     */
    public ValueHolderInterface _releases = new ValueHolder(new Vector(5));

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PDataExchangeFormatVersion.class);
    }

    public String getDescription() {
        return _description;
    }

    /**
     * The version's identity comes from _id through getIDI.
     */
    @Override
    public long getIDI() {
        return _id;
    }

    public long getVersionCode() {
        return _versionCode;
    }

    public String getType() {
        return _type;
    }

    public List<DataExchangeFormatRelease> getReleases() {
        // The cast requires the holder to contain a Vector of DataExchangeFormatRelease.
        return (Vector<DataExchangeFormatRelease>)_releases.getValue();
    }
}
