package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.persistence.PBID;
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
 *  This entity describes a telecom business identifier.
 */
public class BID extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/BID.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     *  Unique identifier of the BILLING IDENTIFIER (BID).
     */
    protected long _id = Long.MIN_VALUE;

    /**
     *  The technology type of the BID.
     */
    protected String _bidType = "";

    /**
     *  An alphanumeric string, describing additional information about the BID.
     */
    protected String _bidDescription = "";

    /**
     *  The NETWORK ownning the BILLING IDENTIFIER.
     */
    protected ValueHolderInterface _network = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  The parent billing identifier.
     */
    protected ValueHolderInterface _parentSID = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  The billing identifier group the BID belongs to.
     */
    protected ValueHolderInterface _bidGroup = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  The CGI range belonging to the BID.
     */
    protected ValueHolderInterface _bidCGIRanges = INIT_REF_DATA_VALUE_HOLDER;

    /**
     *  A list of phone number range which are belonging to the BID.
     */
    protected ValueHolderInterface _bidPhoneNumberRanges = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * The mapping is looked up through the persistence class PBID, not through BID itself.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBID.class);
    }

    /**
     * Returns the value of the '_bidGroup' property.
     * The billing identifier group the BID belongs to.
     *
     * @return the value of the '_bidGroup' property.
     */
    public BIDGroup getBIDGroupI() {
        // Until loaded, every reference holder is the shared INIT_REF_DATA_VALUE_HOLDER. An
        // unloaded BID reads whatever that shared holder yields.
        return (com.welroro.Topology.bscs_core.BIDGroup) 
            (FWValueHolder.getValue(_bidGroup));
    }

    /**
     * Returns the value of the '_bidType' property.
     * The technology type of the BID.
     *
     * @return the value of the '_bidType' property.
     */
    public String getBIDTypeI() {
        return _bidType;
    }

    /**
     * Returns the value of the '_bidCGIRanges' property.
     * The CGI range belonging to the BID.
     *
     * @return the value of the '_bidCGIRanges' property.
     */
    public Vector<AbstractDomainObjectI> getCGIRangesI() {
        // Unchecked cast of a raw Vector. Element types are not verified here, only where each
        // element is cast on use.
        return (Vector) 
            (FWValueHolder.getValue(_bidCGIRanges));
    }

    /**
     * Returns the value of the '_bidDescription' property.
     * An alphanumeric string, describing additional information about the BID.
     *
     * @return the value of the '_bidDescription' property.
     */
    public String getDescriptionI() {
        return _bidDescription;
    }

    /**
     * Returns the value of the '_id' property.
     * Unique identifier of the BILLING IDENTIFIER (BID).
     *
     * @return the value of the '_id' property.
     */
    @Override
    public long getIDI() {
        // Long.MIN_VALUE until the row is loaded. That marks an unset id, since 0 could be a real
        // key.
        return _id;
    }

    /**
     * Returns the value of the '_network' property.
     * The NETWORK ownning the BILLING IDENTIFIER.
     *
     * @return the value of the '_network' property.
     */
    public NetworkI getNetworkI() {
        // Reads the network relation. The owning network's id is not kept as a separate field in
        // this class.
        return (com.welroro.Topology.bscs_core.external.NetworkI) 
            (FWValueHolder.getValue(_network));
    }

    /**
     * Returns the value of the '_parentSID' property.
     * The parent billing identifier.
     *
     * @return the value of the '_parentSID' property.
     */
    public BID getParentSIDI() {
        // The parent is itself a BID, so the same getters apply one level up.
        return (com.welroro.Topology.bscs_core.BID) 
            (FWValueHolder.getValue(_parentSID));
    }

    /**
     * Returns the value of the '_bidPhoneNumberRanges' property.
     * A list of phone number range which are belonging to the BID.
     *
     * @return the value of the '_bidPhoneNumberRanges' property.
     */
    public Vector<AbstractDomainObjectI> getPhoneNumberRangesI() {
        // Unchecked raw Vector cast. Elements are phone number ranges, typed only as
        // AbstractDomainObjectI.
        return (Vector) (FWValueHolder.getValue(_bidPhoneNumberRanges));
    }
}
