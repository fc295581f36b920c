/*
 * Read-only release of a data exchange format with an ID, a code and a holder for its
 * DataExchangeFormatVersion. DataExchangeFormatVersion lists its releases, and CIBERRAgmntRule
 * points to one.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PDataExchangeFormatRelease;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DataExchangeFormatRelease extends AbstractDomainObject implements ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/DataExchangeFormatRelease.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // mappings
    public long _id = Long.MIN_VALUE;
    public String _code = "";
    public ValueHolderInterface _dataExchangeFormatVersion = new ValueHolder();

    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PDataExchangeFormatRelease.class);
    }

    public String getCode() {
        return _code;
    }

    public DataExchangeFormatVersion getDataExchangeFormatVersion() {
        // Reads the holder directly with getValue rather than through FWValueHolder, then casts
        // the result to the version type.
        return (DataExchangeFormatVersion)_dataExchangeFormatVersion.getValue();
    }

    @Override
    public long getId() {
        return _id;
    }
}
