/*
 * Read-only reference data for a logical quantity, identified by its numeric code and classified
 * by a short description that is compared against the SHDES constants. getIDI reuses the code as
 * the object ID. isMonetary is the only classification test in this class.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PLogicalQuantity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class LogicalQuantity extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/LogicalQuantity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static final String LOGICAL_QUANTITY_SHDES_DURATION = "DUR";
    protected static final String LOGICAL_QUANTITY_SHDES_DATA_VOLUME = "DATAV";
    protected static final String LOGICAL_QUANTITY_SHDES_EVENT = "EVENT";
    protected static final String LOGICAL_QUANTITY_SHDES_MESSAGE = "MES";
    protected static final String LOGICAL_QUANTITY_SHDES_MONETARY = "MONEY";
    protected static final String LOGICAL_QUANTITY_SHDES_USG_COUNTER = "UCNT";
    protected static final String LOGICAL_QUANTITY_SHDES_UNDEFINED = "UNDEF";

    public long _code = Long.MIN_VALUE;
    public String _description = "";
    public String _shortDescription = "";
    /**
     * A boxed Integer defaulting to Integer.MIN_VALUE, so an unset key reads as that sentinel
     * rather than null.
     */
    private Integer _externalKey = Integer.MIN_VALUE;

    public long getCode() {
        return _code;
    }

    @Override
    public long getIDI() {
        // Because the code doubles as the ID, both read Long.MIN_VALUE before loading.
        return getCode();
    }

    public String getDescription() {
        return _description;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLogicalQuantity.class);
    }

    public boolean isMonetary() {
        // With the constant on the left, a null short description yields false instead of
        // throwing; for example "MONEY" gives true and "DUR" gives false.
        return LOGICAL_QUANTITY_SHDES_MONETARY.equals(getShortDescription());
    }

    public Integer getExternalKey() {
        return _externalKey;
    }

}
