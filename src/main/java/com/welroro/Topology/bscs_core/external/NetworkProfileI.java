package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This class contains informations about Profiles used in the system. This class is used in order to
 * instantiate the EAOs and rate plan profiles in the system.
 *
 * @config.persistent
 * @system.Role (
 *      name="SystemRole",
 *       description="Enables the execution of the service.")
 * @system.UserRole (
 *      name="PartnerRole")
 */
public interface NetworkProfileI extends AbstractDomainObjectI {
    /**
     * Links one network to one profile. Each side is exposed twice: the network as a getNetworkI
     * reference beside the long getPlcodeI, and the profile as a getProfileI reference beside the
     * long getProfileIDI. An implementation must keep each reference and its long value in
     * agreement. NetworkI.getProfilesI returns these link objects, and ProfileI.getNetworksI goes
     * the other way. Every getter may throw ComponentException or ValidationException.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/NetworkProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the description of the NetworkProfile.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDescriptionI() throws ComponentException, ValidationException ;
    /**
     * Returns the network reference.
     * @return The reference to the Network.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integaity violation.
     */
    NetworkI getNetworkI() throws ComponentException, ValidationException ;
    /**
     * Returns the plCode of the NetworkProfile.
     * @return long value.
     * @exception ComponentException
     * @exception ValidationException
     */
    long getPlcodeI() throws ComponentException, ValidationException ;
    /**
     * Returns the  profile value.
     * @return Profile reference.
     * @see com.welroro.Topology.bscs_core.external.ProfileI
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integaity violation.
     */
    ProfileI getProfileI() throws ComponentException, ValidationException ;
    /**
     * Returns the profile identifier value.
     * @return long value.
     * @exception ComponentException
     * @exception ValidationException
     */
    long getProfileIDI() throws ComponentException, ValidationException ;
    /**
     * Returns the ShortDescription of the NetworkProfile.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getShortDescriptionI() throws ComponentException, ValidationException ;
}
