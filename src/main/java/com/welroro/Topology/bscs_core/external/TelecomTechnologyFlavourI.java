package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * General preconditions und constraints:
 * 
 * - The technology flavour must be assigned to the respective technology.
 */
public interface TelecomTechnologyFlavourI extends TechnologyFlavourI {
    /**
     * getResourceSharingModeI returns a plain int. GlobalResourceSharing (1) and
     * ContractResourceSharing (2) below are the sharing modes this interface names, so compare the
     * result against these constants rather than the literals. The flavour must belong to its
     * technology, as the class comment requires. Otherwise its answers to isExternalI and
     * isSystemDeterminedI do not describe that technology.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TelecomTechnologyFlavourI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Constant to say that the resources are valid for all contracts and if one of these is used */
    public static final int GlobalResourceSharing = 1;

    /** Constant to say that resources are just unique for one contract. No other contract of the same customer is allowed to use again */
    public static final int ContractResourceSharing = 2;

    /**
     * Returns the ResourceSharingMode for the given ResourceType.
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract int getResourceSharingModeI(ResourceTypeI resType) throws ComponentException, ValidationException;

    /**
     * Returns true if the given resurce type and the given resource regulation is external, false otherwise. On the side of the
     * technology flavour the resource type attributes are not used to determine this.
     * 
     * @param resType
     * @param resRegulation
     * @return
     * @requires resType != null && resRegulation != null
     */
    public abstract boolean isExternalI(ResourceTypeI resType, ResourceRegulationI resRegulation) throws ComponentException, ValidationException;

    /**
     * Returns true if the online port number replacement (physically and nonphysically) is supported, otherwise not
     * 
     * @return
     * @requires true
     */
    public abstract boolean isPortReplacementSupportedI() throws ComponentException, ValidationException;

    /**
     * Returns true if the given ResourceType and ResourceRegulation are assigned to a system determined ressource for this technology.
     * 
     * @param resType
     * @param resRegulation
     * @return
     * @requires resType != null && resRegulation != null
     */
    public abstract boolean isSystemDeterminedI(ResourceTypeI resType, ResourceRegulationI resRegulation) throws ComponentException, ValidationException;

    /**
     * Returns all Issuer of the given ResourceType for this technology flavour.
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract Vector<ResourceIssuerI> getResourceIssuersI(ResourceTypeI resType)
            throws ComponentException, ValidationException;

    /**
     * Returns true if the LEC is supported for the current technology flavour.
     * 
     * @return
     */
    public abstract boolean isLECSupportedI() throws ComponentException, ValidationException;
}
