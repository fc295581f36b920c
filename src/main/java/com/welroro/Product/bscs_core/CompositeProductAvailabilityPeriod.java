/*
 * Holds one availability window of a composite product as read-only reference data: an entry date,
 * available-from and available-to timestamps, a description and a user name. The persistence layer
 * fills the protected fields using the descriptor of PCompositeProductAvailabilityPeriod. The
 * interface getters hand dates out as ints from CAASDateConverter.toCAASDate rather than as
 * timestamps, and CompositeProductTemplate compares those ints with server time to decide
 * availability.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.persistence.PCompositeProductAvailabilityPeriod;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CompositeProductAvailabilityPeriod extends AbstractDomainObject implements CompositeProductAvailabilityPeriodI,
        ReadOnlyObject, ReferenceDataObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CompositeProductAvailabilityPeriod.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Architecture attributes
     */
    protected long _id = Long.MIN_VALUE; // KEY_ID

    /*
     * class specific attributes
     */
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;;
    /**
     * Dates start at the NullConversion null timestamp and are converted like any other value.
     * CompositeProductTemplate.isAvailableI checks the converted to-date with
     * NullConversion.isNull and treats such a window as open-ended.
     */
    protected Timestamp _availableFrom = NullConversion.TIMESTAMP_NULL_VALUE;;
    protected Timestamp _availableTo = NullConversion.TIMESTAMP_NULL_VALUE;;
    protected String _description = "";
    protected String _userName = "";

    /**
     * getter for descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCompositeProductAvailabilityPeriod.class);
    }

    @Override
    public int getAvailableFromI() {
        // CompositeProductTemplate.isAvailableI compares this int directly with
        // ServerTime.getCurrentDateAsInt.
        return CAASDateConverter.toCAASDate(_availableFrom);
    }

    @Override
    public int getAvailableToI() {
        return CAASDateConverter.toCAASDate(_availableTo);
    }

    @Override
    public String getDescriptionI() {
        return _description;
    }

    @Override
    public int getEntryDateI() {
        return CAASDateConverter.toCAASDate(_entryDate);
    }

    @Override
    public long getIDI() {
        return _id;
    }

    @Override
    public java.lang.String getUserNameI() {
        return _userName;
    }
}
