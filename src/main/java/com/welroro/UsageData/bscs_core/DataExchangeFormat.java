/*
 * Read-only mapping of a data exchange format: a description plus three holders that resolve
 * through FWValueHolder to the contract type, the format version and a market typed as Technology.
 * descriptor supplies the mapping from PDataExchangeFormat. Each getter only reads, and each cast
 * requires its holder to contain the named type.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.UsageData.bscs_core.persistence.PDataExchangeFormat;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DataExchangeFormat extends AbstractDomainObject implements ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/DataExchangeFormat.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // mappings
    protected String _description = "";
    /**
     * Holders start empty and are filled by the persistence mapping.
     */
    protected ValueHolderInterface _contractType = new ValueHolder();
    protected ValueHolderInterface _version = new ValueHolder();
    protected ValueHolderInterface _market = new ValueHolder();

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PDataExchangeFormat.class);
    }

    public String getDescription() {
        return _description;
    }

    /**
     * The market relation resolves to a Technology object.
     */
    public Technology getMarket() throws ComponentException {
        return (Technology) FWValueHolder.getValue(_market);
    }

    public ContractType getContractType() {
        return (ContractType)FWValueHolder.getValue(_contractType);
    }

    public DataExchangeFormatVersion getVersion() throws ComponentException {
        return (DataExchangeFormatVersion) FWValueHolder.getValue(_version);
    }
}
