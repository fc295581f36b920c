package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.persistence.PBIDGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *
 *  This class implements the BILLING IDENTIFIER GROUP.
*/
public class BIDGroup extends AbstractDomainObject 
    implements ReadOnlyObject, ReferenceDataObject {

    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/BIDGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     *  Unique identifier of the billing identifier group.
     */
    protected long _id = Long.MIN_VALUE;

    /**
     *  The description of the billing identifier group.
     */
    protected String _description = "";

    /**
     *  Reference to the network the billing identifier group is belonging to.
     */
    protected long _networkId = Long.MIN_VALUE;

    /**
     *  The network the billing identifier group is belonging to.
     */
    protected ValueHolderInterface _network = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  a collection of billing identifier belonging to the group.
     */
    protected ValueHolderInterface _memberBids = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * The mapping is looked up through PBIDGroup, not BIDGroup.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBIDGroup.class);
    }

    /**
     * Returns the value of the '_description' property.
     * The description of the billing identifier group.
     *
     * @return the value of the '_description' property.
     */
    public String getDescriptionI() {
        return _description;
    }

    /**
     * Returns the value of the '_id' property.
     * Unique identifier of the billing identifier group.
     *
     * @return the value of the '_id' property.
     */
    @Override
    public long getIDI() {
        // Long.MIN_VALUE marks an unset id until loaded.
        return _id;
    }

    /**
     * Returns the value of the '_memberBids' property.
     * a collection of billing identifier belonging to the group.
     *
     * @return the value of the '_memberBids' property.
     */
    public Vector<AbstractDomainObjectI> getMemberBIDsI() {
        // Unchecked raw Vector cast. Members are typed only as AbstractDomainObjectI.
        return (Vector) (FWValueHolder.getValue(_memberBids));
    }

    /**
     * Returns the value of the '_network' property.
     * The network the billing identifier group is belonging to.
     *
     * @return the value of the '_network' property.
     */
    public NetworkI getNetworkI() {
        // Reads the relation holder, not _networkId. The two are separate fields, and this getter
        // never consults the id.
        return (com.welroro.Topology.bscs_core.external.NetworkI) 
            (FWValueHolder.getValue(_network));
    }
}
