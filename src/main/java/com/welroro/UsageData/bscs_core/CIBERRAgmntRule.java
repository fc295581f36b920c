/*
 * Read-only domain object mapped through the PCIBERRAgmntRule descriptor. It holds a rule's ID,
 * description and the IDs of its exchange format and release, plus holders from which the related
 * DataExchangeFormat and DataExchangeFormatRelease are read. Both object getters cast whatever
 * FWValueHolder.getValue yields from those holders.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PCIBERRAgmntRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CIBERRAgmntRule extends AbstractDomainObject implements ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CIBERRAgmntRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE marks an ID that was never loaded; both format IDs below use the same
     * default.
     */
    public long _id = Long.MIN_VALUE;
    public long _exchangeFormatId = Long.MIN_VALUE;
    public long _exchangeFormatReleaseId = Long.MIN_VALUE;
    public String _description = "";
    /**
     * These start as empty holders, are filled by the persistence mapping, and are read only
     * through the typed getters.
     */
    public ValueHolderInterface _exchangeFormat = new ValueHolder();
    public ValueHolderInterface _exchangeFormatRelease = new ValueHolder();

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCIBERRAgmntRule.class);
    }

    public CIBERRAgmntRule() {
        super();
    }

    public String getDescription() {
        return _description;
    }

    public long getExchangeFormatId() {
        return _exchangeFormatId;
    }

    public long getExchangeFormatReleaseId() {
        return _exchangeFormatReleaseId;
    }

    @Override
    public long getId() {
        return _id;
    }

    public DataExchangeFormat getExchangeFormat() {
        return (DataExchangeFormat) FWValueHolder.getValue(_exchangeFormat);
    }

    public DataExchangeFormatRelease getExchangeFormatRelease() {
        return (DataExchangeFormatRelease) FWValueHolder.getValue(_exchangeFormatRelease);
    }
}
