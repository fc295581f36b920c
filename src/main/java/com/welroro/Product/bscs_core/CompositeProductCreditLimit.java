/*
 * Carries one credit-limit row of a composite product as read-only reference data, mapped through
 * the descriptor of PCompositeProductCreditLimit. The getters return the start and end dates as
 * ints via CAASDateConverter, return the limit amounts and the day count as stored, and turn the
 * flag into a boolean.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PCompositeProductCreditLimit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CompositeProductCreditLimit extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CompositeProductCreditLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Architecture attributes
     */
    protected long _id = Long.MIN_VALUE; // KEY_ID
    /*
     * class specific attributes
     */
    protected long _versCode = Long.MIN_VALUE;
    protected Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected double _creditLimit = -Double.MAX_VALUE;
    protected int _clDays = Integer.MIN_VALUE;
    protected String _kvFlag = "";
    protected double _credLimDayly = -Double.MAX_VALUE;

    // ---------------------------------------------------------------------------------------------
    /**
     * getter for descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCompositeProductCreditLimit.class);
    }

    @Override
    public long getIDI() {
        return _id;
    }

    public int getStartDate() {
        return CAASDateConverter.toCAASDate(_startDate);
    }

    public int getEndDate() {
        return CAASDateConverter.toCAASDate(_endDate);
    }

    public double getCreditLimitForPeriodicalFlatAmount() {
        return _creditLimit;
    }

    public int getCreditLimitsDays() {
        return _clDays;
    }

    public double getCreditLimitForDaylyPeriodicalFlatAmount() {
        return _credLimDayly;
    }

    public boolean isChangeable() {
        // Only the exact upper-case string "Y" counts; "y", the empty default or any other value
        // gives false.
        return "Y".equals(_kvFlag);
    }
}
