package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.POrderLimit;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This entity describes the maximum port resources a dealer may order per network.
 */
public class OrderLimit extends AbstractDomainObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrderLimit.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public ValueHolderInterface _dealer = new ValueHolder();

    public ValueHolderInterface _network = new ValueHolder();

    /**
     * Long.MIN_VALUE until a limit is set or loaded.
     */
    public long _maxPorts = Long.MIN_VALUE;

    /**
     * Long.MIN_VALUE until a limit is set or loaded. getMaxDirnums and setMaxDirnums read and
     * write this field.
     */
    public long _maxDirectoryNumbers = Long.MIN_VALUE;

    /**
     * Information for Object Manager, which table is used for object
     * 
     *
     * @return Information used to find table for object
     * @throws ComponentException 
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(POrderLimit.class);
    }

    /**
     * @return the dealer of this order limit
     */
    public OrgNode getOrgNode() {
        Object object = FWValueHolder.getValue(_dealer);
        // The dealer holder must contain an OrgNode. Any other type fails this cast.
        return (OrgNode) object;
    }

    /**
     * @return the network of this order limit
     */
    public Network getNetwork() {
        Object object = FWValueHolder.getValue(_network);
        // The network holder must contain a Network, or this cast fails.
        return (Network) object;
    }

    /**
     * @return the maximum number of ports
     */
    public long getMaxPorts() {
        return _maxPorts;
    }

    /**
     * @return the maximum number of directory numbers
     */
    public long getMaxDirnums() {
        return _maxDirectoryNumbers;
    }

    /**
     * @param pOrgNode the dealer
     */
    public void setOrgNode(OrgNode pOrgNode) throws ComponentException {
        // Only an OrgNode is accepted, which keeps the cast in getOrgNode valid.
        FWValueHolder.setValue(_dealer, pOrgNode, this);
    }

    /**
     * @param pNetwork
     */
    public void setNetwork(Network pNetwork) throws ComponentException {
        FWValueHolder.setValue(_network, pNetwork, this);
    }

    /**
     * @param pMaxPorts
     */
    public void setMaxPorts(long pMaxPorts) {
        _maxPorts = pMaxPorts;
    }

    /**
     * @param pMaxDirnums
     */
    public void setMaxDirnums(long pMaxDirnums) {
        _maxDirectoryNumbers = pMaxDirnums;
    }

}
