/*
 * Read-only reference record for a unit of measure that also scales quantities by its conversion
 * factor. getConvertedValue multiplies by the factor of the conversion reached through
 * getConversionTo and getConvertedValueForDisplay divides by it, so the two invert each other;
 * internal units always use factor 1. Value holders link the unit to its logical quantity, its
 * outgoing conversion and the conversions that target it, and the I-suffixed and plain getters are
 * aliases of each other.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.UsageData.bscs_core.persistence.PUnitOfMeasure;
import com.welroro.ccb.common.conversion.UoMConversionI;
import com.welroro.ccb.common.conversion.UoMI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class UnitOfMeasure extends AbstractDomainObject
        implements UnitOfMeasureI, ReferenceDataObject, ReadOnlyObject, UoMI {
    public static final String WHAT_ID
            = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UnitOfMeasure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public long _id = Long.MIN_VALUE;
    public String _description = "";
    public String _shortDescription = "";
    public String _uom = "";
    public boolean _internalUoM = false;
    /**
     * All three relation holders start as the same inherited INIT_REF_DATA_VALUE_HOLDER object.
     */
    public ValueHolderInterface _logicalQuantity = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface _conversionTo = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface _conversionsFrom = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Message key passed to ComponentException when a non-internal unit has no conversion.
     */
    public static final String RC_NO_CONVERSION = "CMS.RC6859";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PUnitOfMeasure.class);
    }

    public String getDescriptionI() {
        return _description;
    }

    public boolean isTechnicalUoMI() {
        // Comparing from the constant side means a null _uom gives false instead of throwing.
        return "X".equals(_uom);
    }

    public String getShortDescriptionI() {
        return _shortDescription;
    }

    public long getIDI() {
        return _id;
    }

    public boolean isInternalUoM() {
        return _internalUoM;
    }

    public boolean isInternalUoMI() {
        return isInternalUoM();
    }

    public long getLogicalQuantityCode() {
        // Throws NullPointerException if the logical quantity holder yields null; isMonetary has
        // the same dependency.
        return getLogicalQuantity().getIDI();
    }

    public LogicalQuantity getLogicalQuantity() {
        return (LogicalQuantity) _logicalQuantity.getValue();
    }

    public UnitOfMeasureConversion getConversionTo() {
        return (UnitOfMeasureConversion) _conversionTo.getValue();
    }

    /*
     *
     * return conversions, whereby the receiver of the call is
     * the conversion target called uomTo (UnitOfMeasureConversion.unitOfMeasureTo)
     * uomFrom (UnitOfMeasureConversion.unitOfMeasure) is
     * a potential source uom that can be converted.
     */
    public Vector<UnitOfMeasureConversion> getConversionsFrom() {
        return (Vector<UnitOfMeasureConversion>) _conversionsFrom.getValue();
    }

    public double getConvertedValue(double pValue) throws ComponentException {
        // The factor stays 1 unless the unit is non-internal. Example: factor 60 and input 2.5
        // give 150.0.
        long conversionValue = (long) 1;
        UnitOfMeasureConversion conversion = getConversionTo();

        if (!isInternalUoM()) {
            // A non-internal unit without a conversion cannot be scaled, so it fails with
            // RC_NO_CONVERSION and the unit's description as the message argument.
            if (conversion == null) {
                throw new ComponentException(RC_NO_CONVERSION, new Object[]{getDescriptionI()});
            }

            conversionValue = conversion.getConversionValue();
        }

        return conversionValue * pValue;
    }

    public double getConvertedValueI(double pValue) throws ComponentException {
        return getConvertedValue(pValue);
    }

    /**
     * Inverse of getConvertedValue: 150.0 with factor 60 gives 2.5. Unlike that method, a missing
     * conversion never throws; the value is divided by 1 and returned as is.
     */
    public double getConvertedValueForDisplay(double pValue) {
        long conversionValue = 1L;

        UnitOfMeasureConversion conversion = getConversionTo();

        if (!isInternalUoM() && conversion != null) {
            conversionValue = conversion.getConversionValue();
        }

        // The long factor is widened to double, so a factor of 0 yields infinity or NaN rather
        // than an exception.
        return (pValue / conversionValue);
    }

    public double getConvertedValueForDisplayI(double pValue) {
        return getConvertedValueForDisplay(pValue);
    }

    public boolean isMonetary() {
        return getLogicalQuantity().isMonetary();
    }

    public String getDescription() {
        return getDescriptionI();
    }

    public long getUMCode() {
        return getIDI();
    }

    public List<UoMConversionI> getConversionListFrom() {
        // Reads the same holder as getConversionsFrom, typed as the shared conversion interface
        // that UnitOfMeasureConversion implements.
        return (Vector<UoMConversionI>) _conversionsFrom.getValue();
    }
}
