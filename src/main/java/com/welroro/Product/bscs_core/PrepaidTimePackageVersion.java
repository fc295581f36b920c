/*
 * Read-only reference record for one version of a prepaid time package, holding id, version
 * number, status and valid-from timestamp. getValidFromDate converts the stored timestamp to a
 * CAAS time long on each call.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PPrepaidTimePackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PPrepaidTimePackageVersion

/**
 * Immutable class.
 */
public class PrepaidTimePackageVersion extends AbstractDomainObject implements
        ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PrepaidTimePackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected long _id = Long.MIN_VALUE;

    protected long _version = Long.MIN_VALUE;

    /**
     * Initialised to Character.MAX_VALUE, which getStatus returns unchanged if no status is
     * assigned.
     */
    protected char _status = Character.MAX_VALUE;

    /**
     * Starts at the framework's null timestamp value rather than Java null.
     */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Return the descriptor for this class
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPrepaidTimePackageVersion.class);
    }

    /**
     * Return the validFromDate
     */
    public long getValidFromDate() {
        // Converts on every call rather than caching, so the result follows the current
        // _validFromDate.
        return CAASTimeConverter.toCAASTime(_validFromDate);
    }

    /**
     * Return the status
     */
    public char getStatus() {
        return _status;
    }

}
