/*
 * Read-only record for one unit conversion: its id is the source unit code, it holds an integer
 * factor and a value holder for the target unit. UnitOfMeasure reads the factor through
 * getConversionValue when scaling values, and getTargetInternalUoM exposes the target unit through
 * the UoMI interface.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PUnitOfMeasureConversion;
import com.welroro.ccb.common.conversion.UoMConversionI;
import com.welroro.ccb.common.conversion.UoMI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class UnitOfMeasureConversion extends AbstractDomainObject implements ReadOnlyObject, UoMConversionI {
    public static final String WHAT_ID
            = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UnitOfMeasureConversion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public long _id = Long.MIN_VALUE; // Umcode
    /**
     * Long.MIN_VALUE until set; UnitOfMeasure multiplies and divides by this value directly.
     */
    public long _conversionValue = Long.MIN_VALUE;
    public ValueHolderInterface _unitOfMeasureTo = new ValueHolder();

    public static RelationalDescriptor descriptor() throws ComponentException {
        // Unlike the other records, the descriptor comes from
        // PUnitOfMeasureConversion.descriptor() rather than lookupDescriptor.
        return PUnitOfMeasureConversion.descriptor();
    }

    public long getIDI() {
        return _id;
    }

    public long getUmcodeFrom() {
        return getIDI(); // umcode == uom code 'from'
    }

    public long getConversionValue() {
        return _conversionValue;
    }

    public UnitOfMeasure getUnitOfMeasureTo() {
        return (UnitOfMeasure) _unitOfMeasureTo.getValue();
    }

    public UoMI getTargetInternalUoM() {
        return getUnitOfMeasureTo();
    }
}
